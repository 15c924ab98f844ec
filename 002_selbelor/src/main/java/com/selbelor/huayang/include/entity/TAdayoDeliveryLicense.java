/*
 * Plain serializable bean for one delivery-license row. It holds company and material descriptors,
 * BigDecimal quantities, dates, and a delivery plan spread over 41 columns. There is no logic
 * beyond one getter and one setter per field, each storing or returning the reference unchanged. A
 * Date taken from a getter and then modified therefore changes the record too. All fields start
 * null, including the quantities and plan columns, so code that adds them up must treat null as
 * absent rather than as zero.
 */
package com.selbelor.huayang.include.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Delivery license of one supplier (SAP code) and material: the quantity it may still deliver.
 */
public class TAdayoDeliveryLicense implements Serializable {
    private String id;
    private Date latesDate;
    /**
     * preDay is a BigDecimal, not an integer count, so a fractional value is kept as given.
     */
    private BigDecimal preDay;
    private String materialCode;
    private String fbkv1;
    /**
     * onWayNum and the other quantities in this class are BigDecimal, so sums and differences keep
     * exact decimal values. Compare them with compareTo, because equals also compares scale: 2.0
     * and 2.00 are not equal.
     */
    private BigDecimal onWayNum;
    private BigDecimal waitOnWayNum;
    private BigDecimal licenseNum;
    private String loggr;
    private BigDecimal stockNum;
    private BigDecimal needNum;
    /**
     * preDate, latesDate and createDate are java.util.Date values, so they carry a time of day as
     * well as a date.
     */
    private Date preDate;
    private BigDecimal minNum;
    private BigDecimal wholeNum;
    private BigDecimal lossNum;
    /**
     * companySapCode, companyCode and companyId are separate Strings; the bean never derives one
     * from another, so each must be set to match the same supplier.
     */
    private String companySapCode;
    private String companyCode;
    private String companyName;
    private String companyId;
    private String materialName;
    private String createUser;
    private Date createDate;
    private String fbkv2;
    private String supModel;
    private String supplierMaterial;
    private String supplierMaterialDesc;
    /**
     * haspull is a Long rather than a long, so an unset value is null, and unboxing it in a
     * comparison such as haspull == 1 throws NullPointerException.
     */
    private Long haspull;
    private BigDecimal total;
    /**
     * Nothing in this bean computes uncreatedOnWayNum or lockNum; they hold whatever a query or
     * caller sets.
     */
    private BigDecimal uncreatedOnWayNum;
    private BigDecimal lockNum;
    /**
     * The plan's columns, in the order of DeliveryLicenseService3Impl.getDynamicDate's dates: dN is what
     * is to be delivered from day N on (days 1 to 30, then the weeks from day 31 and the 30-day spans
     * from day 87) beyond the columns before it.
     */
    private BigDecimal d1;
    /**
     * d2 to d30 follow d1 one day each: column dN holds day N alone, so a quantity due on day 12
     * sits in d12.
     */
    private BigDecimal d2;
    private BigDecimal d3;
    private BigDecimal d4;
    private BigDecimal d5;
    private BigDecimal d6;
    private BigDecimal d7;
    private BigDecimal d8;
    private BigDecimal d9;
    private BigDecimal d10;
    private BigDecimal d11;
    private BigDecimal d12;
    private BigDecimal d13;
    private BigDecimal d14;
    private BigDecimal d15;
    private BigDecimal d16;
    private BigDecimal d17;
    private BigDecimal d18;
    private BigDecimal d19;
    private BigDecimal d20;
    private BigDecimal d21;
    private BigDecimal d22;
    private BigDecimal d23;
    private BigDecimal d24;
    private BigDecimal d25;
    private BigDecimal d26;
    private BigDecimal d27;
    private BigDecimal d28;
    private BigDecimal d29;
    private BigDecimal d30;
    /**
     * The daily columns stop here and the weekly ones begin: d31 covers days 31 to 37, the seven
     * days before d38 starts.
     */
    private BigDecimal d31;
    /**
     * Each weekly column starts seven days after the previous one: 31, 38, 45, 52, 59, 66, 73 and
     * 80, eight weeks in all. A quantity due on day 40 falls in d38, whose week is days 38 to 44.
     */
    private BigDecimal d38;
    private BigDecimal d45;
    private BigDecimal d52;
    private BigDecimal d59;
    private BigDecimal d66;
    private BigDecimal d73;
    /**
     * The last weekly column covers days 80 to 86, ending just before the first 30-day span at day
     * 87.
     */
    private BigDecimal d80;
    /**
     * The 30-day spans run as follows: d87 covers days 87 to 116, d117 covers days 117 to 146, and
     * d147 covers days 147 to 176. A quantity due on day 100 therefore belongs in d87. With the 30
     * daily and 8 weekly columns, this makes 41 plan columns.
     */
    private BigDecimal d87;
    private BigDecimal d117;
    private BigDecimal d147;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getLatesDate() {
        return latesDate;
    }

    public void setLatesDate(Date latesDate) {
        this.latesDate = latesDate;
    }

    public BigDecimal getPreDay() {
        return preDay;
    }

    public void setPreDay(BigDecimal preDay) {
        this.preDay = preDay;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getFbkv1() {
        return fbkv1;
    }

    public void setFbkv1(String fbkv1) {
        this.fbkv1 = fbkv1;
    }

    public BigDecimal getOnWayNum() {
        return onWayNum;
    }

    public void setOnWayNum(BigDecimal onWayNum) {
        this.onWayNum = onWayNum;
    }

    public BigDecimal getWaitOnWayNum() {
        return waitOnWayNum;
    }

    public void setWaitOnWayNum(BigDecimal waitOnWayNum) {
        this.waitOnWayNum = waitOnWayNum;
    }

    public BigDecimal getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(BigDecimal licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getLoggr() {
        return loggr;
    }

    public void setLoggr(String loggr) {
        this.loggr = loggr;
    }

    public BigDecimal getStockNum() {
        return stockNum;
    }

    public void setStockNum(BigDecimal stockNum) {
        this.stockNum = stockNum;
    }

    public BigDecimal getNeedNum() {
        return needNum;
    }

    public void setNeedNum(BigDecimal needNum) {
        this.needNum = needNum;
    }

    public Date getPreDate() {
        return preDate;
    }

    public void setPreDate(Date preDate) {
        this.preDate = preDate;
    }

    public BigDecimal getMinNum() {
        return minNum;
    }

    public void setMinNum(BigDecimal minNum) {
        this.minNum = minNum;
    }

    public BigDecimal getWholeNum() {
        return wholeNum;
    }

    public void setWholeNum(BigDecimal wholeNum) {
        this.wholeNum = wholeNum;
    }

    public BigDecimal getLossNum() {
        return lossNum;
    }

    public void setLossNum(BigDecimal lossNum) {
        this.lossNum = lossNum;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getFbkv2() {
        return fbkv2;
    }

    public void setFbkv2(String fbkv2) {
        this.fbkv2 = fbkv2;
    }

    public String getSupModel() {
        return supModel;
    }

    public void setSupModel(String supModel) {
        this.supModel = supModel;
    }

    public String getSupplierMaterial() {
        return supplierMaterial;
    }

    public void setSupplierMaterial(String supplierMaterial) {
        this.supplierMaterial = supplierMaterial;
    }

    public String getSupplierMaterialDesc() {
        return supplierMaterialDesc;
    }

    public void setSupplierMaterialDesc(String supplierMaterialDesc) {
        this.supplierMaterialDesc = supplierMaterialDesc;
    }

    public Long getHaspull() {
        return haspull;
    }

    public void setHaspull(Long haspull) {
        this.haspull = haspull;
    }

    /**
     * total is stored, not derived: nothing here keeps it equal to any sum of the plan columns or
     * other quantities.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getUncreatedOnWayNum() {
        return uncreatedOnWayNum;
    }

    public void setUncreatedOnWayNum(BigDecimal uncreatedOnWayNum) {
        this.uncreatedOnWayNum = uncreatedOnWayNum;
    }

    public BigDecimal getLockNum() {
        return lockNum;
    }

    public void setLockNum(BigDecimal lockNum) {
        this.lockNum = lockNum;
    }

    public BigDecimal getD1() {
        return d1;
    }

    public void setD1(BigDecimal d1) {
        this.d1 = d1;
    }

    public BigDecimal getD2() {
        return d2;
    }

    public void setD2(BigDecimal d2) {
        this.d2 = d2;
    }

    public BigDecimal getD3() {
        return d3;
    }

    public void setD3(BigDecimal d3) {
        this.d3 = d3;
    }

    public BigDecimal getD4() {
        return d4;
    }

    public void setD4(BigDecimal d4) {
        this.d4 = d4;
    }

    public BigDecimal getD5() {
        return d5;
    }

    public void setD5(BigDecimal d5) {
        this.d5 = d5;
    }

    public BigDecimal getD6() {
        return d6;
    }

    public void setD6(BigDecimal d6) {
        this.d6 = d6;
    }

    public BigDecimal getD7() {
        return d7;
    }

    public void setD7(BigDecimal d7) {
        this.d7 = d7;
    }

    public BigDecimal getD8() {
        return d8;
    }

    public void setD8(BigDecimal d8) {
        this.d8 = d8;
    }

    public BigDecimal getD9() {
        return d9;
    }

    public void setD9(BigDecimal d9) {
        this.d9 = d9;
    }

    public BigDecimal getD10() {
        return d10;
    }

    public void setD10(BigDecimal d10) {
        this.d10 = d10;
    }

    public BigDecimal getD11() {
        return d11;
    }

    public void setD11(BigDecimal d11) {
        this.d11 = d11;
    }

    public BigDecimal getD12() {
        return d12;
    }

    public void setD12(BigDecimal d12) {
        this.d12 = d12;
    }

    public BigDecimal getD13() {
        return d13;
    }

    public void setD13(BigDecimal d13) {
        this.d13 = d13;
    }

    public BigDecimal getD14() {
        return d14;
    }

    public void setD14(BigDecimal d14) {
        this.d14 = d14;
    }

    public BigDecimal getD15() {
        return d15;
    }

    public void setD15(BigDecimal d15) {
        this.d15 = d15;
    }

    public BigDecimal getD16() {
        return d16;
    }

    public void setD16(BigDecimal d16) {
        this.d16 = d16;
    }

    public BigDecimal getD17() {
        return d17;
    }

    public void setD17(BigDecimal d17) {
        this.d17 = d17;
    }

    public BigDecimal getD18() {
        return d18;
    }

    public void setD18(BigDecimal d18) {
        this.d18 = d18;
    }

    public BigDecimal getD19() {
        return d19;
    }

    public void setD19(BigDecimal d19) {
        this.d19 = d19;
    }

    public BigDecimal getD20() {
        return d20;
    }

    public void setD20(BigDecimal d20) {
        this.d20 = d20;
    }

    public BigDecimal getD21() {
        return d21;
    }

    public void setD21(BigDecimal d21) {
        this.d21 = d21;
    }

    public BigDecimal getD22() {
        return d22;
    }

    public void setD22(BigDecimal d22) {
        this.d22 = d22;
    }

    public BigDecimal getD23() {
        return d23;
    }

    public void setD23(BigDecimal d23) {
        this.d23 = d23;
    }

    public BigDecimal getD24() {
        return d24;
    }

    public void setD24(BigDecimal d24) {
        this.d24 = d24;
    }

    public BigDecimal getD25() {
        return d25;
    }

    public void setD25(BigDecimal d25) {
        this.d25 = d25;
    }

    public BigDecimal getD26() {
        return d26;
    }

    public void setD26(BigDecimal d26) {
        this.d26 = d26;
    }

    public BigDecimal getD27() {
        return d27;
    }

    public void setD27(BigDecimal d27) {
        this.d27 = d27;
    }

    public BigDecimal getD28() {
        return d28;
    }

    public void setD28(BigDecimal d28) {
        this.d28 = d28;
    }

    public BigDecimal getD29() {
        return d29;
    }

    public void setD29(BigDecimal d29) {
        this.d29 = d29;
    }

    public BigDecimal getD30() {
        return d30;
    }

    public void setD30(BigDecimal d30) {
        this.d30 = d30;
    }

    /**
     * The plan accessors do no arithmetic: a column returns exactly what was set, and no accessor
     * adds up the columns or checks them against licenseNum or any other quantity.
     */
    public BigDecimal getD31() {
        return d31;
    }

    public void setD31(BigDecimal d31) {
        this.d31 = d31;
    }

    public BigDecimal getD38() {
        return d38;
    }

    public void setD38(BigDecimal d38) {
        this.d38 = d38;
    }

    public BigDecimal getD45() {
        return d45;
    }

    public void setD45(BigDecimal d45) {
        this.d45 = d45;
    }

    public BigDecimal getD52() {
        return d52;
    }

    public void setD52(BigDecimal d52) {
        this.d52 = d52;
    }

    public BigDecimal getD59() {
        return d59;
    }

    public void setD59(BigDecimal d59) {
        this.d59 = d59;
    }

    public BigDecimal getD66() {
        return d66;
    }

    public void setD66(BigDecimal d66) {
        this.d66 = d66;
    }

    public BigDecimal getD73() {
        return d73;
    }

    public void setD73(BigDecimal d73) {
        this.d73 = d73;
    }

    public BigDecimal getD80() {
        return d80;
    }

    public void setD80(BigDecimal d80) {
        this.d80 = d80;
    }

    public BigDecimal getD87() {
        return d87;
    }

    public void setD87(BigDecimal d87) {
        this.d87 = d87;
    }

    public BigDecimal getD117() {
        return d117;
    }

    public void setD117(BigDecimal d117) {
        this.d117 = d117;
    }

    /**
     * d147 is the last plan column; a quantity due after day 176 has no column of its own in this
     * bean.
     */
    public BigDecimal getD147() {
        return d147;
    }

    public void setD147(BigDecimal d147) {
        this.d147 = d147;
    }
}
