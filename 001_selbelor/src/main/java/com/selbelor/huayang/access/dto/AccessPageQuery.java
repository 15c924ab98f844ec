/*
 * Holds the filter fields of the visit application list query: the visit order id, the supplier
 * SRM code, part of the supplier name, the status and the visit type.
 */
package com.selbelor.huayang.access.dto;

/**
 * 来访申请列表的查询条件
 */
public class AccessPageQuery {

    private String id;    //访问单ID
    private String companyCode;    //供应商SRM编码
    private String companyName;    //供应商名称（模糊）
    /**
     * status and type are boxed Integers, so either can be null; unboxing a null one throws
     * NullPointerException.
     */
    private Integer status;    //状态
    private Integer type;    //来访类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
