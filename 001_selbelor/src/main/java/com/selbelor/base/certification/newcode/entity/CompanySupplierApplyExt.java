/*
 * Extends the supplier application with three more String fields, so it carries every application
 * field plus these. CompanySupplierApplyExtService stores and reads records of this type.
 */
package com.selbelor.base.certification.newcode.entity;

/**
 * The extended supplier data of an application, kept for another SAP supplier code.
 */
public class CompanySupplierApplyExt extends CompanySupplierApply {

    /**
     * CompanySupplierApplyExtExample adds no condition on this field.
     */
    private String searchItem;

    /**
     * Product type code and description kept as a pair, beside the five levels inherited from
     * CompanySupplierApply.
     */
    private String productTypeEchoCode;

    private String productTypeEchoDesc;

    public String getSearchItem() {
        return searchItem;
    }

    public void setSearchItem(String searchItem) {
        this.searchItem = searchItem;
    }

    public String getProductTypeEchoCode() {
        return productTypeEchoCode;
    }

    public void setProductTypeEchoCode(String productTypeEchoCode) {
        this.productTypeEchoCode = productTypeEchoCode;
    }

    public String getProductTypeEchoDesc() {
        return productTypeEchoDesc;
    }

    public void setProductTypeEchoDesc(String productTypeEchoDesc) {
        this.productTypeEchoDesc = productTypeEchoDesc;
    }
}
