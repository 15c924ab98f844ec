package com.selbelor.base.material.entity;

/**
 * SAP's quality data of a material: storage validity and ESD/MSD levels.
 */
public class QGPItem {

    /**
     * This class has no projectId or companyId, unlike the other entities here.
     */
    private String id;

    /** the material code as SAP keeps it (padded) */
    private String matnr;

    /** the storage validity */
    private String agp;

    /**
     * esdlv and msdlv, like agp, are kept as strings; parse them before numeric comparison.
     */
    private String esdlv;

    private String msdlv;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatnr() {
        return matnr;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public String getAgp() {
        return agp;
    }

    public void setAgp(String agp) {
        this.agp = agp;
    }

    public String getEsdlv() {
        return esdlv;
    }

    public void setEsdlv(String esdlv) {
        this.esdlv = esdlv;
    }

    public String getMsdlv() {
        return msdlv;
    }

    public void setMsdlv(String msdlv) {
        this.msdlv = msdlv;
    }
}
