/*
 * Collects the inputs for an Excel export of approval data: column title/model-key pairs, a query
 * wrapper, a numeric data type and the showAll flag.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

public class ApprovalExportExcelVo {
    /**
     * 是否展示所有数据
     */
    private Boolean showAll;
    /**
     * A primitive int, so it reads 0 when never set, while the Boolean showAll stays null in that
     * case.
     */
    private int dataType;
    /**
     * Each entry pairs a column title with a model key. The list order is kept as given.
     */
    private List<TitleAndModelKey> modelKeyList;
    private QueryParamWapper wapper;

    public List<TitleAndModelKey> getModelKeyList() {
        return modelKeyList;
    }

    public void setModelKeyList(List<TitleAndModelKey> modelKeyList) {
        this.modelKeyList = modelKeyList;
    }

    public Boolean getShowAll() {
        return showAll;
    }

    public void setShowAll(Boolean showAll) {
        this.showAll = showAll;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public QueryParamWapper getWapper() {
        return wapper;
    }

    public void setWapper(QueryParamWapper wapper) {
        this.wapper = wapper;
    }
}
