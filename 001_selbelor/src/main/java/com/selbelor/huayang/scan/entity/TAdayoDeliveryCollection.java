package com.selbelor.huayang.scan.entity;

/**
 * 送货单集合: the delivery orders whose boxes the mini-program collects under one QR code (img, base64); historyDate is set once its boxes are moved to the history table.
 */
public class TAdayoDeliveryCollection {

    private String id;

    private String companyId;

    private String companySrmCode;

    /**
     * This is a boxed Long, so it can be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Long collectionNum;

    private String img;

    /**
     * Kept as a String rather than a Date, so any parsing or ordering is left to the caller.
     */
    private String historyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public Long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }
}
