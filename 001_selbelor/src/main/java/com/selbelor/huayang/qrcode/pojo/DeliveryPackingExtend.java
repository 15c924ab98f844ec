package com.selbelor.huayang.qrcode.pojo;

/**
 * A box code as the print screens show it: with the print record's supplier
 * material description and version, the LN (SAP code, expiry, batch) and spec (MSD/ESD/LED/PCB
 * levels) contents, and for a pallet the big bar code (content and base64 image).
 */
public class DeliveryPackingExtend extends DeliveryPacking {

    /**
     * From the print record; DeliveryPacking has the supplier material code and version but no
     * description.
     */
    private String supplierMaterialDesc;

    private String sver;

    private String ln;

    /**
     * One text for the levels that QrcodePrint keeps apart as msdlv, esdlv, ledlv and pcblv.
     */
    private String spec;

    private String bigBarCodeContent;

    private String bigBarCodeImagePath;

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public String getSver() {
        return sver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBigBarCodeContent() {
        return bigBarCodeContent;
    }

    public void setBigBarCodeContent(String bigBarCodeContent) {
        this.bigBarCodeContent = bigBarCodeContent;
    }

    public String getBigBarCodeImagePath() {
        return bigBarCodeImagePath;
    }

    public void setBigBarCodeImagePath(String bigBarCodeImagePath) {
        this.bigBarCodeImagePath = bigBarCodeImagePath;
    }
}
