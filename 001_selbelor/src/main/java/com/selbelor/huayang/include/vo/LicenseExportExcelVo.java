/*
 * Collects the inputs for a license data export: column title/model-key pairs, a query wrapper and
 * three filters, dataType, type and isValid.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

public class LicenseExportExcelVo {
    /**
     * A String here, whereas ApprovalExportExcelVo declares its dataType as an int, so the two
     * cannot be used interchangeably.
     */
    private String dataType;
    /**
     * Integer wrappers, so null (not given) is distinct from 0. The allowed values of type and
     * isValid are not defined in this class.
     */
    private Integer type;
    private Integer isValid;
    private List<TitleAndModelKey> modelKeyList;
    private QueryParamWapper wapper;

    public String getDataType() {
        return dataType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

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
