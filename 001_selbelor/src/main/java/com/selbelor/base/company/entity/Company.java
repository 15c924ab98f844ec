/*
 * Holds one company record as a flat bean with no logic. Each getter returns what its setter
 * stored, nothing is validated, and every field is null until set, including the Integer and
 * BigDecimal ones. Many values come as a code field plus a matching description field, such as
 * taxType with taxTypeDesc or industryCode with industryDesc. The two halves of each pair are
 * independent, so changing a code leaves its description unchanged. Product types run five levels
 * deep, and each level has a String code, a description and an Integer cognizance field.
 */
package com.selbelor.base.company.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A company: the purchasing company or a supplier, with its SRM code, SAP code and master data.
 */
public class Company {

    /**
     * Plain String keys with no format check; an empty string is kept as given and is distinct
     * from null.
     */
    private String id;

    private String projectId;

    /**
     * Only the parent's id is stored, not a Company object, so reaching the parent needs a
     * separate lookup by this value.
     */
    private String parentId;

    /**
     * companyCode, companySapCode and sapSupplierCode have no link between them: each is set and
     * read separately, so filling one never fills another.
     */
    private String companyCode;

    private String companySapCode;

    private String sapSupplierCode;

    /**
     * companyName, companyFullName and englishCompanyName are separate Strings, and none falls
     * back to another when null.
     */
    private String companyName;

    private String companyFullName;

    private String englishCompanyName;

    /**
     * An Integer, not a boolean, so null is a separate state. Unboxing it, as in int e =
     * company.getIsEnable(), throws NullPointerException on a fresh object. The same holds for the
     * other Integer fields.
     */
    private Integer isEnable;

    /**
     * The getter returns the stored Date instance itself, so changes a caller makes to it show up
     * in this company.
     */
    private Date createTime;

    private String password;

    /**
     * The code half of a code and description pair. taxTypeDesc is set on its own, so after
     * setTaxType the description may still describe the old code.
     */
    private String taxType;

    /**
     * mobilephone, telephone and fax are free Strings with no format check, so spaces, dashes and
     * leading zeros are kept as given.
     */
    private String mobilephone;

    private String taxTypeDesc;

    /**
     * deliveryMode and orderCurren follow the same code-plus-description pattern as taxType, each
     * with its own Desc field kept separately.
     */
    private String deliveryMode;

    private String deliveryModeDesc;

    private String orderCurren;

    private String orderCurrenDesc;

    /**
     * contacts, email and address are free text with no check here; email is not parsed or
     * validated.
     */
    private String contacts;

    private String email;

    private String address;

    private String purchasingStaff;

    private String telephone;

    private String corporationLegalPerson;

    /**
     * The first of five Integer cognizance fields, one per product type level. They sit apart from
     * the productTypeFirst to productTypeFifth codes below, and nothing here keeps a level's
     * cognizance in step with its code.
     */
    private Integer productTypeFirstCognizance;

    private Integer productTypeSecondCognizance;

    private Integer productTypeThirdCognizance;

    private Integer productTypeFourthCognizance;

    private Integer productTypeFifthCognizance;

    /**
     * An Integer whose values are not limited here; null and any int value pass through.
     */
    private Integer execution;

    /**
     * A BigDecimal with no range or scale enforced. Compare it with compareTo, because equals
     * treats 1.0 and 1.00 as different.
     */
    private BigDecimal supCompanyCoefficient;

    /**
     * The description for productTypeFirst, declared apart from its code further down. Field order
     * has no effect, but whoever sets the pair must keep the two halves in step.
     */
    private String productTypeFirstDesc;

    /**
     * industryCode and industryDesc form another independent code and description pair.
     */
    private String industryCode;

    private String industryDesc;

    /**
     * A String here, unlike the BigDecimal tax of the checked bill views, so moving a value
     * between them needs an explicit conversion; taxDesc is its separate description.
     */
    private String tax;

    /**
     * payConditionsDesc pairs with payConditionsCode, and paymentPeriodDesc with paymentPeriod,
     * both declared further down; each description is set independently of its code.
     */
    private String payConditionsDesc;

    private String paymentPeriodDesc;

    /**
     * An Integer, so null is distinct from every number; no value is ever assigned to it by this
     * class.
     */
    private Integer isWriteSapSuccess;

    /**
     * Codes for the five product type levels, each followed by its Desc field except the first,
     * whose description is declared above. No level is checked against the level above it.
     */
    private String productTypeFirst;

    private String productTypeSecond;

    private String productTypeSecondDesc;

    private String productTypeThird;

    private String productTypeThirdDesc;

    private String productTypeFourth;

    private String productTypeFourthDesc;

    private String productTypeFifth;

    private String productTypeFifthDesc;

    /**
     * firstCompanyType and companyType are separate Strings; setting one leaves the other
     * unchanged.
     */
    private String firstCompanyType;

    private String fax;

    /**
     * Stored as a String, so leading zeros and letters in the number are kept.
     */
    private String businessLicenseNumber;

    /**
     * businessType, delegateType and industrialType are further classification Strings. None has a
     * description field of its own, and none is checked against a list.
     */
    private String businessType;

    /**
     * Stored on its own; this class has no matching classification fields for other levels.
     */
    private String classificationThree;

    private String companyType;

    /**
     * country and province are free Strings; nothing checks that the province lies in the country.
     */
    private String country;

    private String delegateType;

    /**
     * A String, not a flag, so any text is accepted.
     */
    private String externalManufacturer;

    /**
     * groupCode and purchasingGroup are plain String codes with no lookup here.
     */
    private String groupCode;

    private String industrialType;

    private String payConditionsCode;

    private String paymentPeriod;

    private String province;

    /**
     * A String, not a number, so no arithmetic or range check applies to it here.
     */
    private String purchaseCycle;

    private String purchasingGroup;

    /**
     * sqaLeader and supplierDevelopLeader hold free text; no user record is linked.
     */
    private String sqaLeader;

    private String supplierDevelopLeader;

    private String taxDesc;

    /**
     * Kept as given, without parsing or checking.
     */
    private String website;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getSapSupplierCode() {
        return sapSupplierCode;
    }

    public void setSapSupplierCode(String sapSupplierCode) {
        this.sapSupplierCode = sapSupplierCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public String getEnglishCompanyName() {
        return englishCompanyName;
    }

    public void setEnglishCompanyName(String englishCompanyName) {
        this.englishCompanyName = englishCompanyName;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getTaxTypeDesc() {
        return taxTypeDesc;
    }

    public void setTaxTypeDesc(String taxTypeDesc) {
        this.taxTypeDesc = taxTypeDesc;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDeliveryModeDesc() {
        return deliveryModeDesc;
    }

    public void setDeliveryModeDesc(String deliveryModeDesc) {
        this.deliveryModeDesc = deliveryModeDesc;
    }

    public String getOrderCurren() {
        return orderCurren;
    }

    public void setOrderCurren(String orderCurren) {
        this.orderCurren = orderCurren;
    }

    public String getOrderCurrenDesc() {
        return orderCurrenDesc;
    }

    public void setOrderCurrenDesc(String orderCurrenDesc) {
        this.orderCurrenDesc = orderCurrenDesc;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPurchasingStaff() {
        return purchasingStaff;
    }

    public void setPurchasingStaff(String purchasingStaff) {
        this.purchasingStaff = purchasingStaff;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCorporationLegalPerson() {
        return corporationLegalPerson;
    }

    public void setCorporationLegalPerson(String corporationLegalPerson) {
        this.corporationLegalPerson = corporationLegalPerson;
    }

    public Integer getProductTypeFirstCognizance() {
        return productTypeFirstCognizance;
    }

    public void setProductTypeFirstCognizance(Integer productTypeFirstCognizance) {
        this.productTypeFirstCognizance = productTypeFirstCognizance;
    }

    public Integer getProductTypeSecondCognizance() {
        return productTypeSecondCognizance;
    }

    public void setProductTypeSecondCognizance(Integer productTypeSecondCognizance) {
        this.productTypeSecondCognizance = productTypeSecondCognizance;
    }

    public Integer getProductTypeThirdCognizance() {
        return productTypeThirdCognizance;
    }

    public void setProductTypeThirdCognizance(Integer productTypeThirdCognizance) {
        this.productTypeThirdCognizance = productTypeThirdCognizance;
    }

    public Integer getProductTypeFourthCognizance() {
        return productTypeFourthCognizance;
    }

    public void setProductTypeFourthCognizance(Integer productTypeFourthCognizance) {
        this.productTypeFourthCognizance = productTypeFourthCognizance;
    }

    public Integer getProductTypeFifthCognizance() {
        return productTypeFifthCognizance;
    }

    public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
        this.productTypeFifthCognizance = productTypeFifthCognizance;
    }

    public Integer getExecution() {
        return execution;
    }

    public void setExecution(Integer execution) {
        this.execution = execution;
    }

    public BigDecimal getSupCompanyCoefficient() {
        return supCompanyCoefficient;
    }

    public void setSupCompanyCoefficient(BigDecimal supCompanyCoefficient) {
        this.supCompanyCoefficient = supCompanyCoefficient;
    }

    public String getProductTypeFirstDesc() {
        return productTypeFirstDesc;
    }

    public void setProductTypeFirstDesc(String productTypeFirstDesc) {
        this.productTypeFirstDesc = productTypeFirstDesc;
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

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getPayConditionsDesc() {
        return payConditionsDesc;
    }

    public void setPayConditionsDesc(String payConditionsDesc) {
        this.payConditionsDesc = payConditionsDesc;
    }

    public String getPaymentPeriodDesc() {
        return paymentPeriodDesc;
    }

    public void setPaymentPeriodDesc(String paymentPeriodDesc) {
        this.paymentPeriodDesc = paymentPeriodDesc;
    }

    public Integer getIsWriteSapSuccess() {
        return isWriteSapSuccess;
    }

    public void setIsWriteSapSuccess(Integer isWriteSapSuccess) {
        this.isWriteSapSuccess = isWriteSapSuccess;
    }

    public String getProductTypeFirst() {
        return productTypeFirst;
    }

    public void setProductTypeFirst(String productTypeFirst) {
        this.productTypeFirst = productTypeFirst;
    }

    public String getProductTypeSecond() {
        return productTypeSecond;
    }

    public void setProductTypeSecond(String productTypeSecond) {
        this.productTypeSecond = productTypeSecond;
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

    public String getProductTypeThirdDesc() {
        return productTypeThirdDesc;
    }

    public void setProductTypeThirdDesc(String productTypeThirdDesc) {
        this.productTypeThirdDesc = productTypeThirdDesc;
    }

    public String getProductTypeFourth() {
        return productTypeFourth;
    }

    public void setProductTypeFourth(String productTypeFourth) {
        this.productTypeFourth = productTypeFourth;
    }

    public String getProductTypeFourthDesc() {
        return productTypeFourthDesc;
    }

    public void setProductTypeFourthDesc(String productTypeFourthDesc) {
        this.productTypeFourthDesc = productTypeFourthDesc;
    }

    public String getProductTypeFifth() {
        return productTypeFifth;
    }

    public void setProductTypeFifth(String productTypeFifth) {
        this.productTypeFifth = productTypeFifth;
    }

    public String getProductTypeFifthDesc() {
        return productTypeFifthDesc;
    }

    public void setProductTypeFifthDesc(String productTypeFifthDesc) {
        this.productTypeFifthDesc = productTypeFifthDesc;
    }

    public String getFirstCompanyType() {
        return firstCompanyType;
    }

    public void setFirstCompanyType(String firstCompanyType) {
        this.firstCompanyType = firstCompanyType;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getClassificationThree() {
        return classificationThree;
    }

    public void setClassificationThree(String classificationThree) {
        this.classificationThree = classificationThree;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDelegateType() {
        return delegateType;
    }

    public void setDelegateType(String delegateType) {
        this.delegateType = delegateType;
    }

    public String getExternalManufacturer() {
        return externalManufacturer;
    }

    public void setExternalManufacturer(String externalManufacturer) {
        this.externalManufacturer = externalManufacturer;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getIndustrialType() {
        return industrialType;
    }

    public void setIndustrialType(String industrialType) {
        this.industrialType = industrialType;
    }

    public String getPayConditionsCode() {
        return payConditionsCode;
    }

    public void setPayConditionsCode(String payConditionsCode) {
        this.payConditionsCode = payConditionsCode;
    }

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPurchaseCycle() {
        return purchaseCycle;
    }

    public void setPurchaseCycle(String purchaseCycle) {
        this.purchaseCycle = purchaseCycle;
    }

    public String getPurchasingGroup() {
        return purchasingGroup;
    }

    public void setPurchasingGroup(String purchasingGroup) {
        this.purchasingGroup = purchasingGroup;
    }

    public String getSqaLeader() {
        return sqaLeader;
    }

    public void setSqaLeader(String sqaLeader) {
        this.sqaLeader = sqaLeader;
    }

    public String getSupplierDevelopLeader() {
        return supplierDevelopLeader;
    }

    public void setSupplierDevelopLeader(String supplierDevelopLeader) {
        this.supplierDevelopLeader = supplierDevelopLeader;
    }

    public String getTaxDesc() {
        return taxDesc;
    }

    public void setTaxDesc(String taxDesc) {
        this.taxDesc = taxDesc;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
