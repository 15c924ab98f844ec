/*
 * Carries column title/model-key pairs and a query wrapper for an Excel export.
 * ApprovalExportExcelVo and LicenseExportExcelVo carry the same pair along with extra filters.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

public class ExportExcelVo {
    /**
     * List order is kept as given. It is stored by reference and may be null.
     */
    private List<TitleAndModelKey> modelKeyList;
    private QueryParamWapper wapper;

    public List<TitleAndModelKey> getModelKeyList() {
        return modelKeyList;
    }

    public void setModelKeyList(List<TitleAndModelKey> modelKeyList) {
        this.modelKeyList = modelKeyList;
    }

    public QueryParamWapper getWapper() {
        return wapper;
    }

    public void setWapper(QueryParamWapper wapper) {
        this.wapper = wapper;
    }
}
