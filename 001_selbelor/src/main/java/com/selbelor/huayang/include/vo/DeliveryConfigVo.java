/*
 * Holds a query wrapper together with SAP codes and SRM codes, each kept as a single String.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.base.core.utils.query.QueryParamWapper;

public class DeliveryConfigVo {
    private QueryParamWapper wapper;
    /**
     * Despite the List name this is one String. Any splitting into separate codes is not done in
     * this class.
     */
    private String sapCodeList;
    /**
     * Same shape as sapCodeList. It is null when not set and is not parsed here.
     */
    private String srmCodeList;

    public String getSrmCodeList() {
        return srmCodeList;
    }

    public void setSrmCodeList(String srmCodeList) {
        this.srmCodeList = srmCodeList;
    }

    public QueryParamWapper getWapper() {
        return wapper;
    }

    public void setWapper(QueryParamWapper wapper) {
        this.wapper = wapper;
    }

    public String getSapCodeList() {
        return sapCodeList;
    }

    public void setSapCodeList(String sapCodeList) {
        this.sapCodeList = sapCodeList;
    }
}
