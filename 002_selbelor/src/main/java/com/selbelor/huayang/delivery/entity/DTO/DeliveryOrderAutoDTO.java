/*
 * Carries one packing row as Jackson reads and writes it. The class annotation makes Jackson use
 * the fields directly and ignore the getters and setters, so every JSON key is exactly an
 * upper-case field name such as COMPANY_CODE. Without it, Jackson would name the properties after
 * the getters and lowercase their leading capitals. The accessors are plain and serve Java code
 * only, and nothing is checked or converted on set.
 */
package com.selbelor.huayang.delivery.entity.DTO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of packing that an outside system sends to create or fill a delivery order: the carton and
 * barcode, the supplier's item code, the quantity and production data, and the customer's ASN. The
 * names are the ones the sending system uses, in its JSON too.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class DeliveryOrderAutoDTO {

    /**
     * Renaming a field changes its JSON key, because the key is the field name itself.
     */
    private String COMPANY_CODE;
    private String ADAYOME_ITEM_CODE;
    private String CUSTOM_ITEM_CODE;
    private String CUSTOM_ASNNO;
    /**
     * Line numbers such as CUSTOM_ASNLINE, ADAYOME_SAP_DNLINE and POLINE are held as strings, so
     * leading zeros and any letters are kept as sent.
     */
    private String CUSTOM_ASNLINE;
    private String CUSTOM_LOCATION_CODE;
    /**
     * The two Date fields are read and written in whatever date format the ObjectMapper in use is
     * configured for, since the class sets none.
     */
    private Date ADAYOME_SHIPPING_DATE;
    private String ADAYOME_SAP_DNNO;
    private String ADAYOME_SAP_DNLINE;
    private String ADAYOME_SAP_WO;
    private String DATE_CODE;
    private String LINE_CODE;
    private String PALLET_CODE;
    /**
     * CARTON_CODE, PALLET_CODE and BARCODE are independent strings, and nothing here ties a
     * barcode to its carton or pallet.
     */
    private String CARTON_CODE;
    private String BARCODE;
    private Date PRODUCE_DATE;
    /**
     * QTY is a BigDecimal, so a fractional quantity keeps its exact decimal value and scale.
     */
    private BigDecimal QTY;
    private String SVER;
    /**
     * BONDED_FLG is kept as text, and the class gives its values no meaning.
     */
    private String BONDED_FLG;
    private String FORYOU_ITEM_CODE;
    private String PONO;
    private String POLINE;
    private String LGORT;
    private String FORYOUGE_ASNNO;

    /**
     * The accessors return and take references as they are; Date is mutable, so a caller that
     * changes a returned date changes this object too.
     */
    public String getCOMPANY_CODE() {
        return COMPANY_CODE;
    }

    public void setCOMPANY_CODE(String COMPANY_CODE) {
        this.COMPANY_CODE = COMPANY_CODE;
    }

    public String getADAYOME_ITEM_CODE() {
        return ADAYOME_ITEM_CODE;
    }

    public void setADAYOME_ITEM_CODE(String ADAYOME_ITEM_CODE) {
        this.ADAYOME_ITEM_CODE = ADAYOME_ITEM_CODE;
    }

    public String getCUSTOM_ITEM_CODE() {
        return CUSTOM_ITEM_CODE;
    }

    public void setCUSTOM_ITEM_CODE(String CUSTOM_ITEM_CODE) {
        this.CUSTOM_ITEM_CODE = CUSTOM_ITEM_CODE;
    }

    public String getCUSTOM_ASNNO() {
        return CUSTOM_ASNNO;
    }

    public void setCUSTOM_ASNNO(String CUSTOM_ASNNO) {
        this.CUSTOM_ASNNO = CUSTOM_ASNNO;
    }

    public String getCUSTOM_ASNLINE() {
        return CUSTOM_ASNLINE;
    }

    public void setCUSTOM_ASNLINE(String CUSTOM_ASNLINE) {
        this.CUSTOM_ASNLINE = CUSTOM_ASNLINE;
    }

    public String getCUSTOM_LOCATION_CODE() {
        return CUSTOM_LOCATION_CODE;
    }

    public void setCUSTOM_LOCATION_CODE(String CUSTOM_LOCATION_CODE) {
        this.CUSTOM_LOCATION_CODE = CUSTOM_LOCATION_CODE;
    }

    public Date getADAYOME_SHIPPING_DATE() {
        return ADAYOME_SHIPPING_DATE;
    }

    public void setADAYOME_SHIPPING_DATE(Date ADAYOME_SHIPPING_DATE) {
        this.ADAYOME_SHIPPING_DATE = ADAYOME_SHIPPING_DATE;
    }

    public String getADAYOME_SAP_DNNO() {
        return ADAYOME_SAP_DNNO;
    }

    public void setADAYOME_SAP_DNNO(String ADAYOME_SAP_DNNO) {
        this.ADAYOME_SAP_DNNO = ADAYOME_SAP_DNNO;
    }

    public String getADAYOME_SAP_DNLINE() {
        return ADAYOME_SAP_DNLINE;
    }

    public void setADAYOME_SAP_DNLINE(String ADAYOME_SAP_DNLINE) {
        this.ADAYOME_SAP_DNLINE = ADAYOME_SAP_DNLINE;
    }

    public String getADAYOME_SAP_WO() {
        return ADAYOME_SAP_WO;
    }

    public void setADAYOME_SAP_WO(String ADAYOME_SAP_WO) {
        this.ADAYOME_SAP_WO = ADAYOME_SAP_WO;
    }

    public String getDATE_CODE() {
        return DATE_CODE;
    }

    public void setDATE_CODE(String DATE_CODE) {
        this.DATE_CODE = DATE_CODE;
    }

    public String getLINE_CODE() {
        return LINE_CODE;
    }

    public void setLINE_CODE(String LINE_CODE) {
        this.LINE_CODE = LINE_CODE;
    }

    public String getPALLET_CODE() {
        return PALLET_CODE;
    }

    public void setPALLET_CODE(String PALLET_CODE) {
        this.PALLET_CODE = PALLET_CODE;
    }

    public String getCARTON_CODE() {
        return CARTON_CODE;
    }

    public void setCARTON_CODE(String CARTON_CODE) {
        this.CARTON_CODE = CARTON_CODE;
    }

    public String getBARCODE() {
        return BARCODE;
    }

    public void setBARCODE(String BARCODE) {
        this.BARCODE = BARCODE;
    }

    public Date getPRODUCE_DATE() {
        return PRODUCE_DATE;
    }

    public void setPRODUCE_DATE(Date PRODUCE_DATE) {
        this.PRODUCE_DATE = PRODUCE_DATE;
    }

    /**
     * BigDecimal is immutable, so a returned quantity cannot be altered through this getter.
     */
    public BigDecimal getQTY() {
        return QTY;
    }

    public void setQTY(BigDecimal QTY) {
        this.QTY = QTY;
    }

    public String getSVER() {
        return SVER;
    }

    public void setSVER(String SVER) {
        this.SVER = SVER;
    }

    public String getBONDED_FLG() {
        return BONDED_FLG;
    }

    public void setBONDED_FLG(String BONDED_FLG) {
        this.BONDED_FLG = BONDED_FLG;
    }

    public String getFORYOU_ITEM_CODE() {
        return FORYOU_ITEM_CODE;
    }

    public void setFORYOU_ITEM_CODE(String FORYOU_ITEM_CODE) {
        this.FORYOU_ITEM_CODE = FORYOU_ITEM_CODE;
    }

    public String getPONO() {
        return PONO;
    }

    public void setPONO(String PONO) {
        this.PONO = PONO;
    }

    public String getPOLINE() {
        return POLINE;
    }

    public void setPOLINE(String POLINE) {
        this.POLINE = POLINE;
    }

    public String getLGORT() {
        return LGORT;
    }

    public void setLGORT(String LGORT) {
        this.LGORT = LGORT;
    }

    /**
     * FORYOUGE_ASNNO is a separate key from CUSTOM_ASNNO, and both are kept as sent.
     */
    public String getFORYOUGE_ASNNO() {
        return FORYOUGE_ASNNO;
    }

    public void setFORYOUGE_ASNNO(String FORYOUGE_ASNNO) {
        this.FORYOUGE_ASNNO = FORYOUGE_ASNNO;
    }
}
