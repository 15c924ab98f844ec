/*
 * Carries one supplier company's record as seen against SAP. It holds identifiers and codes, names
 * in local and English form, and status values. It also holds classification and five product-type
 * levels, each with a description and a cognizance value. Location in local and English form, tax,
 * trade, delivery and payment terms, and contact data complete it. Every getter returns its field
 * and every setter replaces it, with no validation, defaulting or derived values, so a field stays
 * null until it is set. Coded fields come in pairs of a code and a Desc text that are set
 * independently.
 */
package com.selbelor.base.company.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A supplier company under one SAP supplier code, with its supply data.
 */
public class CompanySapRelation {

    /**
     * Id of this record itself; companyId, companyCode and the SAP codes are separate fields, and
     * none of them is derived from it.
     */
    private String id;

    /**
     * The example class can filter records on this project id with an equality test.
     */
    private String projectId;

    private String companyId;

    /**
     * companyCode, companySapCode and sapSupplierCode are three independent codes; each setter
     * changes only its own field, so the caller must keep them in step.
     */
    private String companyCode;

    private String companySapCode;

    /**
     * The example class can test this code for equality, a list, null, not null or a like pattern,
     * so queries can select a null code as its own case.
     */
    private String sapSupplierCode;

    /**
     * The short, full, full English and English names are four separate fields, and setting one
     * never fills another.
     */
    private String companyName;

    private String companyFullName;

    private String companyFullEnName;

    private String englishCompanyName;

    /**
     * An Integer rather than an int, so null means not set; this class gives no meaning to
     * particular numbers, and the example class filters it by equality.
     */
    private Integer isEnable;

    /**
     * Dates are stored and returned by reference, so changing a Date after passing it to a setter,
     * or after getting it back, changes this record as well; the same holds for writeSapTime.
     */
    private Date createTime;

    /**
     * Held as a plain id string; the example class can select rows where it equals a value or is
     * not null.
     */
    private String supplierApplyId;

    /**
     * A Short, so it holds -32768 to 32767, while approveStatus is an Integer; both stay null
     * until set.
     */
    private Short tempStatus;

    /**
     * An Integer, so it is null until set; no allowed set of status numbers is enforced here.
     */
    private Integer approveStatus;

    /** The role name of the company as a partner: filled by CompanySapRelationMapper.getCompanyByRoleCode, not a column. */
    private String partnerRoleName;

    /**
     * This description and supplierType further down are set separately and are not checked
     * against each other.
     */
    private String supplierTypeDesc;

    private String classificationThree;

    /**
     * firstCompanyType goes with firstCompanyTypeExplain below, and secondCompanyType goes with
     * secondCompanyTypeDesc; each text is set on its own.
     */
    private String firstCompanyType;

    /**
     * A String rather than a flag type; the example class tests it for equality with a string or
     * for null, so null and any text are separate cases.
     */
    private String isProductMaterial;

    private String businessType;

    /**
     * BigDecimal keeps the decimal exactly, so 0.13 stays 0.13 rather than a binary approximation.
     * Compare values with compareTo, because equals also checks scale and finds 0.13 and 0.130
     * unequal.
     */
    private BigDecimal taxRate;

    private String firstCompanyTypeExplain;

    /**
     * This is the first of five product-type levels. Each level has a code, a Desc text and an
     * Integer cognizance field, such as productTypeFirst, productTypeFirstDesc and
     * productTypeFirstCognizance, all set one by one.
     */
    private String productTypeFirst;

    private String productTypeFirstDesc;

    private String productTypeSecond;

    private String productTypeSecondDesc;

    /**
     * Kept apart from createTime; neither time is set from the other here.
     */
    private Date writeSapTime;

    /**
     * provinceEn, cityEn and areaEn hold English forms next to province, city and area; nothing
     * here translates or copies between the two sets.
     */
    private String provinceEn;

    private String productTypeThird;

    private String productTypeThirdDesc;

    private String supplierType;

    private String province;

    private String city;

    private String area;

    /**
     * One free-text address; the per-language addresses in CompanyAddress are a separate bean, and
     * nothing here keeps the two in line.
     */
    private String address;

    private String areaEn;

    private String cityEn;

    /**
     * The fourth product-type level; its Desc and cognizance fields are productTypeFourthDesc and
     * productTypeFourthCognizance.
     */
    private String productTypeFourth;

    private String productTypeFourthDesc;

    private String secondCompanyType;

    /**
     * A Short, which the example class filters by equality on the column FOUR_MSELECTED.
     */
    private Short fourMSelected;

    private String productTypeFifth;

    private String secondCompanyTypeDesc;

    private String productTypeFifthDesc;

    private String actingBrand;

    /**
     * A String, so letters and leading zeros in a licence number are kept as given.
     */
    private String businessLicenseNumber;

    private String businessTypeDesc;

    private String companyType;

    private String companyTypeDesc;

    /**
     * deliveryMode pairs with deliveryModeDesc in the same code-and-Desc way as businessType,
     * companyType, industrialType and tradeStyle.
     */
    private String deliveryMode;

    private String deliveryModeDesc;

    /**
     * Contact fields such as email, fax, mobilephone, telephone and website are plain strings with
     * no format check.
     */
    private String email;

    private String fax;

    /**
     * industrialType and industryCode are two separate classifications, each with its own Desc
     * field.
     */
    private String industrialType;

    private String industrialTypeDesc;

    private String industryCode;

    private String industryDesc;

    private String mobilephone;

    /**
     * orderCurren and orderCurrenDesc follow the code-and-Desc pairing, and no list of currency
     * codes is checked.
     */
    private String orderCurren;

    private String orderCurrenDesc;

    /**
     * payConditionsCode and payConditionsDesc are likewise set independently of each other.
     */
    private String payConditionsCode;

    private String payConditionsDesc;

    /**
     * Held as text, so a cycle is stored as given and never parsed into a number here.
     */
    private String purchaseCycle;

    /**
     * salesman and salesmanPhone are separate strings, so clearing one leaves the other as it was.
     */
    private String salesman;

    private String salesmanPhone;

    /**
     * sqaLeader and supplierDevelopLeader are plain strings with no lookup here.
     */
    private String sqaLeader;

    private String supplierDevelopLeader;

    private String taxDesc;

    /**
     * taxRateCode and the numeric taxRate are not converted into each other here, so setting one
     * leaves the other unchanged.
     */
    private String taxRateCode;

    private String taxRateDesc;

    /**
     * taxType and taxTypeDesc form another code-and-Desc pair.
     */
    private String taxType;

    private String taxTypeDesc;

    private String telephone;

    private String tradeStyle;

    private String tradeStyleDesc;

    private String website;

    /**
     * An Integer, so it is null until set; there is one such cognizance field for each of the five
     * product-type levels, from First to Fifth.
     */
    private Integer productTypeFirstCognizance;

    private Integer productTypeSecondCognizance;

    private Integer productTypeThirdCognizance;

    private Integer productTypeFourthCognizance;

    /**
     * Last of the five cognizance fields, matching productTypeFifth and productTypeFifthDesc.
     */
    private Integer productTypeFifthCognizance;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getCompanyFullEnName() {
        return companyFullEnName;
    }

    public void setCompanyFullEnName(String companyFullEnName) {
        this.companyFullEnName = companyFullEnName;
    }

    public String getEnglishCompanyName() {
        return englishCompanyName;
    }

    public void setEnglishCompanyName(String englishCompanyName) {
        this.englishCompanyName = englishCompanyName;
    }

    /**
     * Returns the boxed Integer; comparing two results with == compares references and can fail
     * outside the cached range -128 to 127, so use equals.
     */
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

    public String getSupplierApplyId() {
        return supplierApplyId;
    }

    public void setSupplierApplyId(String supplierApplyId) {
        this.supplierApplyId = supplierApplyId;
    }

    /**
     * Unboxing the result to short throws NullPointerException while the field is still null.
     */
    public Short getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(Short tempStatus) {
        this.tempStatus = tempStatus;
    }

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getPartnerRoleName() {
        return partnerRoleName;
    }

    public void setPartnerRoleName(String partnerRoleName) {
        this.partnerRoleName = partnerRoleName;
    }

    public String getSupplierTypeDesc() {
        return supplierTypeDesc;
    }

    public void setSupplierTypeDesc(String supplierTypeDesc) {
        this.supplierTypeDesc = supplierTypeDesc;
    }

    public String getClassificationThree() {
        return classificationThree;
    }

    public void setClassificationThree(String classificationThree) {
        this.classificationThree = classificationThree;
    }

    public String getFirstCompanyType() {
        return firstCompanyType;
    }

    public void setFirstCompanyType(String firstCompanyType) {
        this.firstCompanyType = firstCompanyType;
    }

    public String getIsProductMaterial() {
        return isProductMaterial;
    }

    public void setIsProductMaterial(String isProductMaterial) {
        this.isProductMaterial = isProductMaterial;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * BigDecimal is immutable, so handing out the stored instance cannot change this record.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * Stores the given BigDecimal as is, with no rounding or change of scale.
     */
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getFirstCompanyTypeExplain() {
        return firstCompanyTypeExplain;
    }

    public void setFirstCompanyTypeExplain(String firstCompanyTypeExplain) {
        this.firstCompanyTypeExplain = firstCompanyTypeExplain;
    }

    public String getProductTypeFirst() {
        return productTypeFirst;
    }

    public void setProductTypeFirst(String productTypeFirst) {
        this.productTypeFirst = productTypeFirst;
    }

    public String getProductTypeFirstDesc() {
        return productTypeFirstDesc;
    }

    public void setProductTypeFirstDesc(String productTypeFirstDesc) {
        this.productTypeFirstDesc = productTypeFirstDesc;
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

    public Date getWriteSapTime() {
        return writeSapTime;
    }

    public void setWriteSapTime(Date writeSapTime) {
        this.writeSapTime = writeSapTime;
    }

    public String getProvinceEn() {
        return provinceEn;
    }

    public void setProvinceEn(String provinceEn) {
        this.provinceEn = provinceEn;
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

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaEn() {
        return areaEn;
    }

    public void setAreaEn(String areaEn) {
        this.areaEn = areaEn;
    }

    public String getCityEn() {
        return cityEn;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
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

    public String getSecondCompanyType() {
        return secondCompanyType;
    }

    public void setSecondCompanyType(String secondCompanyType) {
        this.secondCompanyType = secondCompanyType;
    }

    /**
     * As with tempStatus, unboxing a null result to short throws NullPointerException.
     */
    public Short getFourMSelected() {
        return fourMSelected;
    }

    public void setFourMSelected(Short fourMSelected) {
        this.fourMSelected = fourMSelected;
    }

    public String getProductTypeFifth() {
        return productTypeFifth;
    }

    public void setProductTypeFifth(String productTypeFifth) {
        this.productTypeFifth = productTypeFifth;
    }

    public String getSecondCompanyTypeDesc() {
        return secondCompanyTypeDesc;
    }

    public void setSecondCompanyTypeDesc(String secondCompanyTypeDesc) {
        this.secondCompanyTypeDesc = secondCompanyTypeDesc;
    }

    public String getProductTypeFifthDesc() {
        return productTypeFifthDesc;
    }

    public void setProductTypeFifthDesc(String productTypeFifthDesc) {
        this.productTypeFifthDesc = productTypeFifthDesc;
    }

    public String getActingBrand() {
        return actingBrand;
    }

    public void setActingBrand(String actingBrand) {
        this.actingBrand = actingBrand;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessTypeDesc() {
        return businessTypeDesc;
    }

    public void setBusinessTypeDesc(String businessTypeDesc) {
        this.businessTypeDesc = businessTypeDesc;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getIndustrialType() {
        return industrialType;
    }

    public void setIndustrialType(String industrialType) {
        this.industrialType = industrialType;
    }

    public String getIndustrialTypeDesc() {
        return industrialTypeDesc;
    }

    public void setIndustrialTypeDesc(String industrialTypeDesc) {
        this.industrialTypeDesc = industrialTypeDesc;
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

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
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

    public String getPayConditionsCode() {
        return payConditionsCode;
    }

    public void setPayConditionsCode(String payConditionsCode) {
        this.payConditionsCode = payConditionsCode;
    }

    public String getPayConditionsDesc() {
        return payConditionsDesc;
    }

    public void setPayConditionsDesc(String payConditionsDesc) {
        this.payConditionsDesc = payConditionsDesc;
    }

    public String getPurchaseCycle() {
        return purchaseCycle;
    }

    public void setPurchaseCycle(String purchaseCycle) {
        this.purchaseCycle = purchaseCycle;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getSalesmanPhone() {
        return salesmanPhone;
    }

    public void setSalesmanPhone(String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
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

    public String getTaxRateCode() {
        return taxRateCode;
    }

    public void setTaxRateCode(String taxRateCode) {
        this.taxRateCode = taxRateCode;
    }

    public String getTaxRateDesc() {
        return taxRateDesc;
    }

    public void setTaxRateDesc(String taxRateDesc) {
        this.taxRateDesc = taxRateDesc;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxTypeDesc() {
        return taxTypeDesc;
    }

    public void setTaxTypeDesc(String taxTypeDesc) {
        this.taxTypeDesc = taxTypeDesc;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Returns the boxed value; check for null before unboxing, since nothing here defaults it to
     * zero.
     */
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

    /**
     * Like every setter here, it overwrites the field with no check, null included.
     */
    public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
        this.productTypeFifthCognizance = productTypeFifthCognizance;
    }
}
