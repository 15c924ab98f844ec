package com.selbelor.huayang.qrcode.pojo;

/**
 * K3 Cloud's CIQ flag of a material: cisccode 1 when the material needs a CIQ (inspection) code, 0 when not.
 */
public class K3MaterialCIQ {

    private String materialNo;

    /**
     * Text, not a number: test with "1".equals(cisccode), which also gives false for null.
     */
    private String cisccode;

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getCisccode() {
        return cisccode;
    }

    public void setCisccode(String cisccode) {
        this.cisccode = cisccode;
    }
}
