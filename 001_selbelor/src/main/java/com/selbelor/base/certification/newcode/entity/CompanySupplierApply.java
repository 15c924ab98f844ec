/*
 * Holds one supplier code application as a plain bean of private fields, each with a getter and
 * setter, and with no logic or checks of its own. Most fields are Strings. approveStatus and
 * isEnable are Integers, each of the five product type levels has an Integer cognizance flag
 * beside its String code and description, and updateTime is the only Date.
 * CompanySupplierApplyExample filters these records by approve status, id, enable flag, SAP code
 * and SRM code. CompanySupplierApplyExt extends this class, so every field here is also carried by
 * that subclass.
 */
package com.selbelor.base.certification.newcode.entity;

import java.util.Date;

/**
 * A supplier's application for a supplier code (SRM and SAP), with the supplier data sent to SAP.
 */
public class CompanySupplierApply {

    /**
     * String key of the record, matching the key type of the service interface.
     * CompanySupplierApplyExample.andIdEqualTo matches it against the ID column.
     */
    private String id;

    /**
     * Integer state of the application, of the same type as the states in CompanyNewCodeApplyEnum,
     * which run from 0 for a draft to 4. andApproveStatusEqualTo filters on it through the
     * APPROVE_STATUS column.
     */
    private Integer approveStatus;

    /**
     * Integer enable flag, matched by andIsEnableEqualTo on IS_ENABLE. Contacts and
     * CompanyRawMaterial carry an Integer flag with the same name.
     */
    private Integer isEnable;

    /**
     * andSupCompanySrmCodeEqualTo matches this value.
     * CompanySupplierApplyService.updateBySupCompanySrmCode updates every application selected
     * that way, so one change can reach several rows that share the same SRM code.
     */
    private String supCompanySrmCode;

    /**
     * Free text. No list of allowed values is kept in this class.
     */
    private String area;

    private String balanceStyle;

    /**
     * Text of the balance style, set apart from its code, so changing one leaves the other as it
     * was. The other code and description pairs in this class work the same way.
     */
    private String balanceStyleDesc;

    /**
     * Kept as a String, so leading zeros and letters in the number are stored as given.
     */
    private String businessLicenseNumber;

    /**
     * Phone of the business contact named in businessName.
     */
    private String businessMobilePhone;

    private String businessName;

    /**
     * Stored on its own: this class does not derive it from supCompanySrmCode or
     * supCompanySapCode.
     */
    private String companyCode;

    private String companyType;

    /**
     * Text of companyType, set separately from the code.
     */
    private String companyTypeDesc;

    /**
     * A String code, with no lookup or check made here.
     */
    private String countryCode;

    private String createBillUserName;

    /**
     * Not checked for format by this class.
     */
    private String email;

    /**
     * Held apart from supCompanySapCode. Only supCompanySapCode is filtered, by
     * andSupCompanySapCodeIn.
     */
    private String extSupCompanySapCode;

    private String fax;

    /**
     * One of three classification codes (first, second and third). Only secondClassification has a
     * description field beside it.
     */
    private String firstClassification;

    private String industryCode;

    /**
     * Text of industryCode. It is held apart from the sapIndustryCode pair, so the two industry
     * pairs can differ.
     */
    private String industryDesc;

    private String orderCurren;

    /**
     * The product type has five levels, First to Fifth. Each level has a code, an Integer
     * cognizance flag and a description, all set independently. The fields are declared in
     * alphabetical order, not in level order, so Fifth comes before First.
     */
    private String productTypeFifth;

    /**
     * Integer flag that can be null. Nothing ties it to the code or description of the same level.
     */
    private Integer productTypeFifthCognizance;

    private String productTypeFifthDesc;

    /**
     * Code of the first level. Its flag and description follow, as for the other levels.
     */
    private String productTypeFirst;

    private Integer productTypeFirstCognizance;

    private String productTypeFirstDesc;

    /**
     * Code of the fourth level, with its own flag and description below.
     */
    private String productTypeFourth;

    private Integer productTypeFourthCognizance;

    private String productTypeFourthDesc;

    /**
     * Code of the second level, with its own flag and description below.
     */
    private String productTypeSecond;

    private Integer productTypeSecondCognizance;

    private String productTypeSecondDesc;

    /**
     * Code of the third level, with its own flag and description below.
     */
    private String productTypeThird;

    private Integer productTypeThirdCognizance;

    private String productTypeThirdDesc;

    /**
     * Set by callers. Nothing here fills it from the current project.
     */
    private String projectId;

    /**
     * Held as a String, so no number or period is parsed from it here.
     */
    private String purchaseCycle;

    private String purchaseOrganization;

    private String remark;

    /**
     * A second industry code, kept beside industryCode. sapIndustryDesc holds its text.
     */
    private String sapIndustryCode;

    private String sapIndustryDesc;

    private String secondClassification;

    /**
     * Text of secondClassification. It is the only classification with a description field here.
     */
    private String secondClassificationDesc;

    /**
     * Kept as a String, like supplierDevelopLeader.
     */
    private String sqaLeader;

    private String supCompanyAddress;

    /**
     * Kept beside supCompanyName and supCompanyShortName, so the supplier has three names here.
     */
    private String supCompanyEnglishName;

    /**
     * Id of the supplier company. Contacts and CompanyRawMaterial link to a supplier through a
     * field with the same name.
     */
    private String supCompanyId;

    private String supCompanyName;

    /**
     * A String, like the SAP supplier code that SupplierDataSendToSapService.sendSupplierDataToSap
     * returns. andSupCompanySapCodeIn matches records whose code is any value in a list.
     */
    private String supCompanySapCode;

    /**
     * The short name, kept apart from the full name in supCompanyName.
     */
    private String supCompanyShortName;

    /**
     * Plain String with no list of allowed groups here.
     */
    private String supplierAccountGroup;

    private String supplierDevelopLeader;

    /**
     * A String, not an enum, so any value is accepted.
     */
    private String supplierType;

    /**
     * Held as a String, not a number, so no arithmetic is done on it here. taxRateDesc holds its
     * text.
     */
    private String taxRate;

    private String taxRateDesc;

    private String telephone;

    /**
     * A String code. ClassificationThreeEnum maps codes "1" to "4" to the text shown for a third
     * classification, and getValue returns that text.
     */
    private String thirdClassification;

    private String tradeStyle;

    /**
     * Text of tradeStyle, set separately from the code.
     */
    private String tradeStyleDesc;

    /**
     * The only Date field. This class does not set it, so callers must update it themselves.
     */
    private Date updateTime;

    /**
     * Free text, not checked for format.
     */
    private String website;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBalanceStyle() {
        return balanceStyle;
    }

    public void setBalanceStyle(String balanceStyle) {
        this.balanceStyle = balanceStyle;
    }

    public String getBalanceStyleDesc() {
        return balanceStyleDesc;
    }

    public void setBalanceStyleDesc(String balanceStyleDesc) {
        this.balanceStyleDesc = balanceStyleDesc;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessMobilePhone() {
        return businessMobilePhone;
    }

    public void setBusinessMobilePhone(String businessMobilePhone) {
        this.businessMobilePhone = businessMobilePhone;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyTypeDesc() {
        return companyTypeDesc;
    }

    public void setCompanyTypeDesc(String companyTypeDesc) {
        this.companyTypeDesc = companyTypeDesc;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreateBillUserName() {
        return createBillUserName;
    }

    public void setCreateBillUserName(String createBillUserName) {
        this.createBillUserName = createBillUserName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtSupCompanySapCode() {
        return extSupCompanySapCode;
    }

    public void setExtSupCompanySapCode(String extSupCompanySapCode) {
        this.extSupCompanySapCode = extSupCompanySapCode;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFirstClassification() {
        return firstClassification;
    }

    public void setFirstClassification(String firstClassification) {
        this.firstClassification = firstClassification;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryDesc() {
        return industryDesc;
    }

    public void setIndustryDesc(String industryDesc) {
        this.industryDesc = industryDesc;
    }

    public String getOrderCurren() {
        return orderCurren;
    }

    public void setOrderCurren(String orderCurren) {
        this.orderCurren = orderCurren;
    }

    public String getProductTypeFifth() {
        return productTypeFifth;
    }

    public void setProductTypeFifth(String productTypeFifth) {
        this.productTypeFifth = productTypeFifth;
    }

    public Integer getProductTypeFifthCognizance() {
        return productTypeFifthCognizance;
    }

    public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
        this.productTypeFifthCognizance = productTypeFifthCognizance;
    }

    public String getProductTypeFifthDesc() {
        return productTypeFifthDesc;
    }

    public void setProductTypeFifthDesc(String productTypeFifthDesc) {
        this.productTypeFifthDesc = productTypeFifthDesc;
    }

    public String getProductTypeFirst() {
        return productTypeFirst;
    }

    public void setProductTypeFirst(String productTypeFirst) {
        this.productTypeFirst = productTypeFirst;
    }

    public Integer getProductTypeFirstCognizance() {
        return productTypeFirstCognizance;
    }

    public void setProductTypeFirstCognizance(Integer productTypeFirstCognizance) {
        this.productTypeFirstCognizance = productTypeFirstCognizance;
    }

    public String getProductTypeFirstDesc() {
        return productTypeFirstDesc;
    }

    public void setProductTypeFirstDesc(String productTypeFirstDesc) {
        this.productTypeFirstDesc = productTypeFirstDesc;
    }

    public String getProductTypeFourth() {
        return productTypeFourth;
    }

    public void setProductTypeFourth(String productTypeFourth) {
        this.productTypeFourth = productTypeFourth;
    }

    public Integer getProductTypeFourthCognizance() {
        return productTypeFourthCognizance;
    }

    public void setProductTypeFourthCognizance(Integer productTypeFourthCognizance) {
        this.productTypeFourthCognizance = productTypeFourthCognizance;
    }

    public String getProductTypeFourthDesc() {
        return productTypeFourthDesc;
    }

    public void setProductTypeFourthDesc(String productTypeFourthDesc) {
        this.productTypeFourthDesc = productTypeFourthDesc;
    }

    public String getProductTypeSecond() {
        return productTypeSecond;
    }

    public void setProductTypeSecond(String productTypeSecond) {
        this.productTypeSecond = productTypeSecond;
    }

    public Integer getProductTypeSecondCognizance() {
        return productTypeSecondCognizance;
    }

    public void setProductTypeSecondCognizance(Integer productTypeSecondCognizance) {
        this.productTypeSecondCognizance = productTypeSecondCognizance;
    }

    public String getProductTypeSecondDesc() {
        return productTypeSecondDesc;
    }

    public void setProductTypeSecondDesc(String productTypeSecondDesc) {
        this.productTypeSecondDesc = productTypeSecondDesc;
    }

    public String getProductTypeThird() {
        return productTypeThird;
    }

    public void setProductTypeThird(String productTypeThird) {
        this.productTypeThird = productTypeThird;
    }

    public Integer getProductTypeThirdCognizance() {
        return productTypeThirdCognizance;
    }

    public void setProductTypeThirdCognizance(Integer productTypeThirdCognizance) {
        this.productTypeThirdCognizance = productTypeThirdCognizance;
    }

    public String getProductTypeThirdDesc() {
        return productTypeThirdDesc;
    }

    public void setProductTypeThirdDesc(String productTypeThirdDesc) {
        this.productTypeThirdDesc = productTypeThirdDesc;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurchaseCycle() {
        return purchaseCycle;
    }

    public void setPurchaseCycle(String purchaseCycle) {
        this.purchaseCycle = purchaseCycle;
    }

    public String getPurchaseOrganization() {
        return purchaseOrganization;
    }

    public void setPurchaseOrganization(String purchaseOrganization) {
        this.purchaseOrganization = purchaseOrganization;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSapIndustryCode() {
        return sapIndustryCode;
    }

    public void setSapIndustryCode(String sapIndustryCode) {
        this.sapIndustryCode = sapIndustryCode;
    }

    public String getSapIndustryDesc() {
        return sapIndustryDesc;
    }

    public void setSapIndustryDesc(String sapIndustryDesc) {
        this.sapIndustryDesc = sapIndustryDesc;
    }

    public String getSecondClassification() {
        return secondClassification;
    }

    public void setSecondClassification(String secondClassification) {
        this.secondClassification = secondClassification;
    }

    public String getSecondClassificationDesc() {
        return secondClassificationDesc;
    }

    public void setSecondClassificationDesc(String secondClassificationDesc) {
        this.secondClassificationDesc = secondClassificationDesc;
    }

    public String getSqaLeader() {
        return sqaLeader;
    }

    public void setSqaLeader(String sqaLeader) {
        this.sqaLeader = sqaLeader;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public String getSupCompanyEnglishName() {
        return supCompanyEnglishName;
    }

    public void setSupCompanyEnglishName(String supCompanyEnglishName) {
        this.supCompanyEnglishName = supCompanyEnglishName;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyShortName() {
        return supCompanyShortName;
    }

    public void setSupCompanyShortName(String supCompanyShortName) {
        this.supCompanyShortName = supCompanyShortName;
    }

    public String getSupplierAccountGroup() {
        return supplierAccountGroup;
    }

    public void setSupplierAccountGroup(String supplierAccountGroup) {
        this.supplierAccountGroup = supplierAccountGroup;
    }

    public String getSupplierDevelopLeader() {
        return supplierDevelopLeader;
    }

    public void setSupplierDevelopLeader(String supplierDevelopLeader) {
        this.supplierDevelopLeader = supplierDevelopLeader;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxRateDesc() {
        return taxRateDesc;
    }

    public void setTaxRateDesc(String taxRateDesc) {
        this.taxRateDesc = taxRateDesc;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getThirdClassification() {
        return thirdClassification;
    }

    public void setThirdClassification(String thirdClassification) {
        this.thirdClassification = thirdClassification;
    }

    public String getTradeStyle() {
        return tradeStyle;
    }

    public void setTradeStyle(String tradeStyle) {
        this.tradeStyle = tradeStyle;
    }

    public String getTradeStyleDesc() {
        return tradeStyleDesc;
    }

    public void setTradeStyleDesc(String tradeStyleDesc) {
        this.tradeStyleDesc = tradeStyleDesc;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
