/*
 * Holds one supplier application record as a plain serializable bean, where each private field is
 * reached only through its own getter and setter pair. No accessor validates, trims, copies or
 * derives anything, so every value, null included, passes through unchanged. Codes and their
 * descriptions, such as tradeStyle and tradeStyleDesc or each productType level and its Desc, are
 * separate fields, and nothing here keeps them consistent. The accessor names follow the JavaBeans
 * pattern, so tools that map properties by reflection take the property names from them.
 */
package com.selbelor.huayang.supplier.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * @description 供应商临时表
 */
public class SupplierApplyTemp implements Serializable{

    /**id**/
    private String id;
    /**接口标识**/
    private String projectId;
    /**采购组织企业ID**/
    private String purCompanyId;
    /**采购方企业编码**/
    private String purCompanySrmCode;
    /**采购方企业名**/
    private String purCompanyName;
    /**采购方企业简称**/
    private String purCompanyShortName;
    /**供应商企业ID**/
    private String supCompanyId;
    /**供应商企业SAP编码**/
    private String supCompanySapCode;
    /**供应商企业编码**/
    private String supCompanySrmCode;
    /**供应商企业名**/
    private String supCompanyName;
    /**供应商企业简称**/
    private String supCompanyShortName;
    /**供应商企业英文名**/
    private String supCompanyEnglishName;
    /**供应商企业英文简称**/
    private String supCompanyEnglishShortName;
    /**供应商企业地址**/
    private String supCompanyAddress;
    /**供应商企业英文地址**/
    private String supCompanyEnglishAddress;
    /**申请单号**/
    private String applyBillNo;
    /**企业性质**/
    private String companyType;
    /**营业执照号**/
    private String businessLicenseNumber;
    /**供应商货物类别**/
    private String productServiceType;
    /**供应商货物或服务描述/业务描述**/
    private String productServiceDesc;
    /**手机**/
    private String mobilephone;
    /**电话**/
    private String telephone;
    /**传真**/
    private String fax;
    /**邮箱**/
    private String email;
    /**网址**/
    private String website;
    /**默认税率**/
    private String taxRate;
    /**采购货币**/
    private String orderCurren;
    /**送货方式**/
    private String tradeStyle;
    /**送货方式描述**/
    private String tradeStyleDesc;
    /**结算方式**/
    private String balanceStyle;
    /**采购周期**/
    private String purchaseCycle;
    /**其他信息**/
    private String otherInfo;
    /**一级大品类**/
    private String firstClassification;
    /**二级大品类**/
    private String secondClassification;
    /**二级大品类描述**/
    private String secondClassificationDesc;
    /**三级大品类**/
    private String thirdClassification;
    /**四级大品类**/
    private String fouthClassification;
    /**公司代码**/
    private String companyCode;
    /**采购组织**/
    private String purchaseOrganization;
    /**供应商账户组**/
    private String supplierAccountGroup;
    /**搜索项**/
    private String searchItem;
    /**国家编码**/
    private String countryCode;
    /**地区**/
    private String area;
    /**集团编码**/
    private String groupCode;
    /**法定代表人**/
    private String representName;
    /**行业编码**/
    private String industryCode;
    /**行业描述**/
    private String industryDesc;
    /**SAP行业代码**/
    private String sapIndustryCode;
    /**SAP行业描述**/
    private String sapIndustryDesc;
    /**申请人**/
    private String proposer;
    /**供应商类别**/
    private String supplierType;
    /**申请单创建人**/
    private String createBillUserName;
    /**申请单创建日期**/
    private Date createBillTime;
    /**审批意见**/
    private String approveSuggestion;
    /**联系人**/
    private String contacts;
    /**审批人**/
    private String approveUserName;
    /**审批时间**/
    private Date approveTime;
    /**审批状态**/
    private Integer approveStatus;
    /**是否启用**/
    private Integer isEnable;
    /**备注**/
    private String remark;
    /**创建时间**/
    private Date createTime;
    /**更新时间**/
    private Date updateTime;
    /**外部供应商特有SAP编码**/
    private String extSupCompanySapCode;
    /**地区描述**/
    private String areaName;
    /**企业性质描述**/
    private String companyTypeDesc;
    /**结算方式描述**/
    private String balanceStyleDesc;
    /**供应商开发负责人**/
    private String supplierDevelopLeader;
    /**SQA负责人**/
    private String sqaLeader;
    /**操作状态**/
    private Integer operateStatus;
    /**默认税率描述**/
    private String taxRateDesc;


    /**采购产品一级品类编码**/
    private String productTypeFirst;
    /**采购产品一级品类描述**/
    private String productTypeFirstDesc;
    /**一级品类认知**/
    private Integer productTypeFirstCognizance;


    /**采购产品二级品类编码**/
    private String productTypeSecond;
    /**采购产品二级品类描述**/
    private String productTypeSecondDesc;
    /**二级品类认知**/
    private Integer productTypeSecondCognizance;


    /**采购产品三级品类编码**/
    private String productTypeThird;
    /**采购产品三级品类描述**/
    private String productTypeThirdDesc;
    /**三级品类认知**/
    private Integer productTypeThirdCognizance;


    /**采购产品四级品类编码**/
    private String productTypeFourth;
    /**采购产品四级品类描述**/
    private String productTypeFourthDesc;
    /**四级品类认知**/
    private Integer productTypeFourthCognizance;


    /**采购产品五级品类编码**/
    private String productTypeFifth;
    /**采购产品五级品类描述**/
    private String productTypeFifthDesc;
    /**五级品类认知**/
    private Integer productTypeFifthCognizance;

    /**采购产品品类回显编码**/
    private String productTypeEchoCode;
    /**采购产品品类回显描述**/
    private String productTypeEchoDesc;

    /**创建审批流ID**/
    private String approveFlowId;

    /**申请人手机号**/
    private String businessMobilePhone;
    /**申请人**/
    private String businessName;
    /**审批请求URL参数*/
    private String approveRequestUrlparams;
    /**审批撤回原因*/
    private String approveSendReason;
    /**是否接口调用审批*/
    private String approveRequest;

    /**
     * Fixes the serialization identity at 1L instead of letting the JVM compute it from the class
     * shape. Adding a field keeps older serialized forms readable, with the new field left null,
     * but changing a field's type breaks them.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Returns whatever id was last set; the class never generates one, so a newly constructed
     * instance reports null here.
     */
    public String getId() {
        return id;
    }

    /**
     * Accepts any string, including null or empty, and enforces no uniqueness or format at this
     * level.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * These two methods define the bean property projectId, and renaming either one changes the
     * name that reflection-based mappers look for.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    /**
     * The purchaser is described by several independent fields (id, SRM code, name, short name).
     * Setting one leaves the others untouched, so a caller filling a record must set each one it
     * needs.
     */
    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurCompanyShortName() {
        return purCompanyShortName;
    }

    public void setPurCompanyShortName(String purCompanyShortName) {
        this.purCompanyShortName = purCompanyShortName;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    /**
     * The supplier has both supCompanySapCode and supCompanySrmCode, plus extSupCompanySapCode
     * further down; each is stored separately and none is derived from another.
     */
    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    /**
     * The name and the short name are independent, so a null short name is not filled in from the
     * full name.
     */
    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanyShortName() {
        return supCompanyShortName;
    }

    public void setSupCompanyShortName(String supCompanyShortName) {
        this.supCompanyShortName = supCompanyShortName;
    }

    /**
     * The English name, English short name and English address are optional strings alongside the
     * plain ones, and nothing here falls back to the other form when one is null.
     */
    public String getSupCompanyEnglishName() {
        return supCompanyEnglishName;
    }

    public void setSupCompanyEnglishName(String supCompanyEnglishName) {
        this.supCompanyEnglishName = supCompanyEnglishName;
    }

    public String getSupCompanyEnglishShortName() {
        return supCompanyEnglishShortName;
    }

    public void setSupCompanyEnglishShortName(String supCompanyEnglishShortName) {
        this.supCompanyEnglishShortName = supCompanyEnglishShortName;
    }

    public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress;
    }

    public String getSupCompanyEnglishAddress() {
        return supCompanyEnglishAddress;
    }

    public void setSupCompanyEnglishAddress(String supCompanyEnglishAddress) {
        this.supCompanyEnglishAddress = supCompanyEnglishAddress;
    }

    /**
     * The application number is stored as given; nothing here checks it against id or projectId or
     * guarantees that it is unique.
     */
    public String getApplyBillNo() {
        return applyBillNo;
    }

    public void setApplyBillNo(String applyBillNo) {
        this.applyBillNo = applyBillNo;
    }

    /**
     * The text for companyType lives in companyTypeDesc further down, and the two only agree if
     * callers set both.
     */
    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    /**
     * The business licence number is kept as a String, so leading zeros and letters survive, and
     * no checksum or length rule is applied.
     */
    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getProductServiceType() {
        return productServiceType;
    }

    public void setProductServiceType(String productServiceType) {
        this.productServiceType = productServiceType;
    }

    public String getProductServiceDesc() {
        return productServiceDesc;
    }

    public void setProductServiceDesc(String productServiceDesc) {
        this.productServiceDesc = productServiceDesc;
    }

    /**
     * The property name is mobilephone with a lowercase p, unlike businessMobilePhone below; the
     * two are independent fields with their own accessors.
     */
    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    /**
     * Contact fields such as fax, email and website accept any text, including empty strings, and
     * no format is checked.
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * taxRate is a String rather than a number, so any arithmetic needs the caller to parse it
     * first; its text is held separately in taxRateDesc.
     */
    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * The property is spelled orderCurren, and bean mappers match on that exact spelling.
     */
    public String getOrderCurren() {
        return orderCurren;
    }

    public void setOrderCurren(String orderCurren) {
        this.orderCurren = orderCurren;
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

    /**
     * tradeStyleDesc is not computed from tradeStyle; changing the code through this setter leaves
     * the old description in place until setTradeStyleDesc is also called.
     */
    public void setTradeStyleDesc(String tradeStyleDesc) {
        this.tradeStyleDesc = tradeStyleDesc;
    }

    /**
     * The matching text, balanceStyleDesc, is declared near the end of the class, and the setter
     * below updates only the code.
     */
    public String getBalanceStyle() {
        return balanceStyle;
    }

    public void setBalanceStyle(String balanceStyle) {
        this.balanceStyle = balanceStyle;
    }

    public String getPurchaseCycle() {
        return purchaseCycle;
    }

    /**
     * purchaseCycle is held as text, so any numeric use needs the caller to parse it, and a
     * non-numeric value is stored without complaint.
     */
    public void setPurchaseCycle(String purchaseCycle) {
        this.purchaseCycle = purchaseCycle;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * The classification levels are independent strings with no parent-child check, so a second
     * level can be set while the first is null.
     */
    public String getFirstClassification() {
        return firstClassification;
    }

    public void setFirstClassification(String firstClassification) {
        this.firstClassification = firstClassification;
    }

    public String getSecondClassification() {
        return secondClassification;
    }

    public void setSecondClassification(String secondClassification) {
        this.secondClassification = secondClassification;
    }

    /**
     * Only the second classification level has a description field; the first, third and fouth
     * levels hold codes alone.
     */
    public String getSecondClassificationDesc() {
        return secondClassificationDesc;
    }

    public void setSecondClassificationDesc(String secondClassificationDesc) {
        this.secondClassificationDesc = secondClassificationDesc;
    }

    public String getThirdClassification() {
        return thirdClassification;
    }

    public void setThirdClassification(String thirdClassification) {
        this.thirdClassification = thirdClassification;
    }

    /**
     * Keeps the fouth spelling of its field, so the bean property is fouthClassification, and
     * callers and mapping files must use that exact name.
     */
    public String getFouthClassification() {
        return fouthClassification;
    }

    public void setFouthClassification(String fouthClassification) {
        this.fouthClassification = fouthClassification;
    }

    /**
     * companyCode and purchaseOrganization are free strings, and nothing in this class relates
     * them to purCompanyId.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getPurchaseOrganization() {
        return purchaseOrganization;
    }

    public void setPurchaseOrganization(String purchaseOrganization) {
        this.purchaseOrganization = purchaseOrganization;
    }

    public String getSupplierAccountGroup() {
        return supplierAccountGroup;
    }

    public void setSupplierAccountGroup(String supplierAccountGroup) {
        this.supplierAccountGroup = supplierAccountGroup;
    }

    public String getSearchItem() {
        return searchItem;
    }

    public void setSearchItem(String searchItem) {
        this.searchItem = searchItem;
    }

    /**
     * countryCode, area and areaName are separate fields; the text for area lives in areaName,
     * declared much later, and neither is derived from the other.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getRepresentName() {
        return representName;
    }

    public void setRepresentName(String representName) {
        this.representName = representName;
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

    /**
     * industryCode/industryDesc and sapIndustryCode/sapIndustryDesc form two parallel
     * code-and-text pairs, and each of the four is set on its own.
     */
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

    /**
     * proposer and createBillUserName are stored separately, so the applicant and the bill's
     * creator can differ, or either one can be null.
     */
    public String getProposer() {
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getCreateBillUserName() {
        return createBillUserName;
    }

    public void setCreateBillUserName(String createBillUserName) {
        this.createBillUserName = createBillUserName;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * this record's bill creation time.
     */
    public Date getCreateBillTime() {
        return createBillTime;
    }

    /**
     * Stores the caller's Date reference directly, so later changes made through the caller's
     * handle show up here.
     */
    public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    public String getApproveSuggestion() {
        return approveSuggestion;
    }

    public void setApproveSuggestion(String approveSuggestion) {
        this.approveSuggestion = approveSuggestion;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    /**
     * approveUserName, approveTime and approveStatus are set independently; recording an approval
     * means calling each setter, since none updates another.
     */
    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    /**
     * Keeps the caller's Date instance, so reusing one Date object for several records shares it
     * between them.
     */
    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    /**
     * approveStatus is a boxed Integer and may be null; unboxing it into an int, for example in a
     * switch or a comparison with a primitive, throws NullPointerException.
     */
    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * The field is an Integer, not a primitive boolean, so the JavaBeans property is named
     * isEnable and is read through getIsEnable, not through an isEnable-style boolean getter.
     */
    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Neither timestamp is set automatically. Construction leaves both null, and the setters don't
     * touch each other, so updateTime is not refreshed when other fields change.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getExtSupCompanySapCode() {
        return extSupCompanySapCode;
    }

    public void setExtSupCompanySapCode(String extSupCompanySapCode) {
        this.extSupCompanySapCode = extSupCompanySapCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCompanyTypeDesc() {
        return companyTypeDesc;
    }

    public void setCompanyTypeDesc(String companyTypeDesc) {
        this.companyTypeDesc = companyTypeDesc;
    }

    public String getBalanceStyleDesc() {
        return balanceStyleDesc;
    }

    public void setBalanceStyleDesc(String balanceStyleDesc) {
        this.balanceStyleDesc = balanceStyleDesc;
    }

    /**
     * Both leader fields are plain strings holding whatever identifier callers choose; no lookup
     * or format check happens here.
     */
    public String getSupplierDevelopLeader() {
        return supplierDevelopLeader;
    }

    public void setSupplierDevelopLeader(String supplierDevelopLeader) {
        this.supplierDevelopLeader = supplierDevelopLeader;
    }

    public String getSqaLeader() {
        return sqaLeader;
    }

    public void setSqaLeader(String sqaLeader) {
        this.sqaLeader = sqaLeader;
    }

    public Integer getOperateStatus() {
        return operateStatus;
    }

    /**
     * Accepts any Integer, including null and values outside whatever set callers use, and checks
     * no range.
     */
    public void setOperateStatus(Integer operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getTaxRateDesc() {
        return taxRateDesc;
    }

    public void setTaxRateDesc(String taxRateDesc) {
        this.taxRateDesc = taxRateDesc;
    }

    /**
     * Each product-type level from First to Fifth has a code, a Desc and an Integer Cognizance.
     * The three fields are separate, so setting a code clears neither its description nor its
     * cognizance.
     */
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

    /**
     * Cognizance is an Integer that starts as null, so code that unboxes it must handle the unset
     * case.
     */
    public Integer getProductTypeFirstCognizance() {
        return productTypeFirstCognizance;
    }

    public void setProductTypeFirstCognizance(Integer productTypeFirstCognizance) {
        this.productTypeFirstCognizance = productTypeFirstCognizance;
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

    public Integer getProductTypeSecondCognizance() {
        return productTypeSecondCognizance;
    }

    /**
     * The same boxed-Integer rule as the first level applies: null means unset, and unboxing null
     * throws.
     */
    public void setProductTypeSecondCognizance(Integer productTypeSecondCognizance) {
        this.productTypeSecondCognizance = productTypeSecondCognizance;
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

    public Integer getProductTypeThirdCognizance() {
        return productTypeThirdCognizance;
    }

    public void setProductTypeThirdCognizance(Integer productTypeThirdCognizance) {
        this.productTypeThirdCognizance = productTypeThirdCognizance;
    }

    /**
     * Spelled Fourth here, unlike fouthClassification above; the two are unrelated fields with
     * different property names.
     */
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

    public Integer getProductTypeFourthCognizance() {
        return productTypeFourthCognizance;
    }

    public void setProductTypeFourthCognizance(Integer productTypeFourthCognizance) {
        this.productTypeFourthCognizance = productTypeFourthCognizance;
    }

    /**
     * The fifth level follows the same three-field pattern as the first four, and nothing limits
     * which levels are filled or requires them to be filled in order.
     */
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

    public Integer getProductTypeFifthCognizance() {
        return productTypeFifthCognizance;
    }

    public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
        this.productTypeFifthCognizance = productTypeFifthCognizance;
    }

    /**
     * productTypeEchoCode and productTypeEchoDesc are stored separately from the five levels and
     * are not assembled from them here.
     */
    public String getProductTypeEchoCode() {
        return productTypeEchoCode;
    }

    public void setProductTypeEchoCode(String productTypeEchoCode) {
        this.productTypeEchoCode = productTypeEchoCode;
    }

    public String getProductTypeEchoDesc() {
        return productTypeEchoDesc;
    }

    public void setProductTypeEchoDesc(String productTypeEchoDesc) {
        this.productTypeEchoDesc = productTypeEchoDesc;
    }

    /**
     * Stays null until a caller sets it, and nothing here ties it to approveStatus or approveTime.
     */
    public String getApproveFlowId() {
        return approveFlowId;
    }

    public void setApproveFlowId(String approveFlowId) {
        this.approveFlowId = approveFlowId;
    }

    /**
     * businessName and businessMobilePhone are separate from proposer and mobilephone, and each
     * pair of accessors reads and writes only its own field.
     */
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

    public String getApproveSendReason() {
        return approveSendReason;
    }

    /**
     * Overwrites any earlier reason, and no history of previous values is kept.
     */
    public void setApproveSendReason(String approveSendReason) {
        this.approveSendReason = approveSendReason;
    }

    /**
     * approveRequest is a String, not a Boolean, so whatever flag values callers use are compared
     * as text, and null is possible.
     */
    public String getApproveRequest() {
        return approveRequest;
    }

    public void setApproveRequest(String approveRequest) {
        this.approveRequest = approveRequest;
    }

    /**
     * The accessors for approveRequestUrlparams come last although the field is declared before
     * approveSendReason; declaration order has no effect on property lookup.
     */
    public String getApproveRequestUrlparams() {
        return approveRequestUrlparams;
    }

    /**
     * Stores the parameter string as passed, without splitting, encoding or validating it.
     */
    public void setApproveRequestUrlparams(String approveRequestUrlparams) {
        this.approveRequestUrlparams = approveRequestUrlparams;
    }
}
