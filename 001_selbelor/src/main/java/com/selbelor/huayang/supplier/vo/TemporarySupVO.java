package com.selbelor.huayang.supplier.vo;

import com.selbelor.huayang.supplier.entity.SupplierApplyTemp;

/**
 * A supplier application as the temporary/assist supplier pages edit it: the application row plus
 * the company master fields shown beside it (legal person, mobile phone).
 */
public class TemporarySupVO extends SupplierApplyTemp {

    /**
     * Kept fixed so serialized copies stay compatible when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This and mobilePhone come from the company master for display. They are not application
     * columns.
     */
    private String corporationLegalPerson;

    private String mobilePhone;

    public String getCorporationLegalPerson() {
        return corporationLegalPerson;
    }

    public void setCorporationLegalPerson(String corporationLegalPerson) {
        this.corporationLegalPerson = corporationLegalPerson;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
