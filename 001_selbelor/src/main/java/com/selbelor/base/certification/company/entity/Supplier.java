/*
 * Carries one supplier under its SAP code for the certification screens. It adds contact,
 * certificate, approval, classification and qualification fields to what CompanySapRelation holds,
 * with plain getters and setters and no logic. Each setter stores its argument as given, so null
 * clears a value and the Date fields share the caller's object. Three certificate kinds each get a
 * parallel triple of end time, file name and name, named after the IATF16949, ISO9001 and ISO14000
 * codes of CertificateTypeCodeEnum. Classification comes in numbered slots: four firstCompanyType
 * values share one description, and five secondCompanyType values each have their own.
 */
package com.selbelor.base.certification.company.entity;

import com.selbelor.base.company.entity.CompanySapRelation;

import java.util.Date;

/**
 * A supplier company under its SAP code, with the supplier data that the certification screens show.
 */
public class Supplier extends CompanySapRelation {

    /**
     * A contact triple of name, email and telephone. juridicalPerson repeats it but names its
     * email field juridicalPersonMail, while supplierManager and supplierQualifyManager have only
     * a name and an email.
     */
    private String businessManager;

    private String businessManagerEmail;

    private String businessManagerTel;

    /**
     * A certificate triple of end time, file name and name, repeated for ISO14000 and ISO9001.
     * These fields start with a lowercase i before the uppercase standard name, so the accessors
     * read getIATF16949EndTime. java.beans.Introspector keeps IATF16949EndTime as the property
     * name because its first two letters are uppercase, so tools that match properties to field
     * names may not pair them.
     */
    private Date iATF16949EndTime;

    private String iATF16949FileName;

    private String iATF16949Name;

    /**
     * Same shape as the IATF16949 triple, under the same naming rule for accessors and bean
     * properties.
     */
    private Date iSO14000EndTime;

    private String iSO14000FileName;

    private String iSO14000Name;

    private Date iSO9001EndTime;

    private String iSO9001FileName;

    private String iSO9001Name;

    private String juridicalPerson;

    private String juridicalPersonMail;

    private String juridicalPersonTel;

    private String supplierManager;

    private String supplierManagerEmail;

    /**
     * Name and email only, with no telephone field, like supplierManager.
     */
    private String supplierQualifyManager;

    private String supplierQualifyManagerEmail;

    /**
     * approveFlowId, approveUserName, changeRemark and changeTime are plain values with no link to
     * one another here; setting one leaves the others unchanged.
     */
    private String approveFlowId;

    private String approveUserName;

    private String changeRemark;

    /**
     * A Date kept by reference. The setter stores the caller's object and the getter returns it,
     * so changing it outside this class changes this bean too.
     */
    private Date changeTime;

    /**
     * A description with no matching code field in this class, unlike the first and second company
     * types below.
     */
    private String classificationThreeDesc;

    /**
     * Kept as its own String next to what CompanySapRelation holds. Nothing in this class fills it
     * from the inherited values, so callers must set it themselves.
     */
    private String companySapRelationId;

    /**
     * Four numbered first-level type slots share one firstCompanyTypeDesc, while the five
     * second-level slots below each have their own description. The slots are independent Strings
     * and may be null in any mix.
     */
    private String firstCompanyType1;

    private String firstCompanyType2;

    private String firstCompanyType3;

    private String firstCompanyType4;

    /**
     * One description for all four first-level slots; nothing here builds it from their values.
     */
    private String firstCompanyTypeDesc;

    /**
     * Stored as given, like qijianType; nothing in this class checks either against a list of
     * codes.
     */
    private String gongyingshangType;

    /**
     * An Integer, so it may be null. Unboxing a null to int, as in a comparison with ==, throws
     * NullPointerException.
     */
    private Integer isUnqualified;

    /**
     * Shares its name with CompanyAuth.partnerRoleCode, but nothing here copies a value between
     * the two classes.
     */
    private String partnerRoleCode;

    private String qijianType;

    /**
     * Slot n here pairs with secondCompanyTypeDesc n below, for n from 1 to 5. A slot and its
     * description are set separately, so one can change without the other.
     */
    private String secondCompanyType1;

    private String secondCompanyType2;

    private String secondCompanyType3;

    private String secondCompanyType4;

    private String secondCompanyType5;

    private String secondCompanyTypeDesc1;

    private String secondCompanyTypeDesc2;

    private String secondCompanyTypeDesc3;

    private String secondCompanyTypeDesc4;

    private String secondCompanyTypeDesc5;

    /**
     * A value and description pair, set separately like the type slots.
     */
    private String serviceCategory;

    private String serviceCategoryDesc;

    /**
     * This field name is shared with CompanyAuth, CompanyProductCognize and BiddingSupplier, which
     * query or store supplier links by it. Here it is filled only through its setter.
     */
    private String supCompanyId;

    /**
     * Paired with isUnqualified in name only; setting either leaves the other as it was.
     */
    private String unqualifiedReply;

    public String getBusinessManager() {
        return businessManager;
    }

    public void setBusinessManager(String businessManager) {
        this.businessManager = businessManager;
    }

    public String getBusinessManagerEmail() {
        return businessManagerEmail;
    }

    public void setBusinessManagerEmail(String businessManagerEmail) {
        this.businessManagerEmail = businessManagerEmail;
    }

    public String getBusinessManagerTel() {
        return businessManagerTel;
    }

    public void setBusinessManagerTel(String businessManagerTel) {
        this.businessManagerTel = businessManagerTel;
    }

    /**
     * Returns the stored Date object itself, so changing the result changes this bean.
     */
    public Date getIATF16949EndTime() {
        return iATF16949EndTime;
    }

    public void setIATF16949EndTime(Date iATF16949EndTime) {
        this.iATF16949EndTime = iATF16949EndTime;
    }

    public String getIATF16949FileName() {
        return iATF16949FileName;
    }

    public void setIATF16949FileName(String iATF16949FileName) {
        this.iATF16949FileName = iATF16949FileName;
    }

    public String getIATF16949Name() {
        return iATF16949Name;
    }

    public void setIATF16949Name(String iATF16949Name) {
        this.iATF16949Name = iATF16949Name;
    }

    public Date getISO14000EndTime() {
        return iSO14000EndTime;
    }

    public void setISO14000EndTime(Date iSO14000EndTime) {
        this.iSO14000EndTime = iSO14000EndTime;
    }

    public String getISO14000FileName() {
        return iSO14000FileName;
    }

    public void setISO14000FileName(String iSO14000FileName) {
        this.iSO14000FileName = iSO14000FileName;
    }

    public String getISO14000Name() {
        return iSO14000Name;
    }

    public void setISO14000Name(String iSO14000Name) {
        this.iSO14000Name = iSO14000Name;
    }

    public Date getISO9001EndTime() {
        return iSO9001EndTime;
    }

    public void setISO9001EndTime(Date iSO9001EndTime) {
        this.iSO9001EndTime = iSO9001EndTime;
    }

    public String getISO9001FileName() {
        return iSO9001FileName;
    }

    public void setISO9001FileName(String iSO9001FileName) {
        this.iSO9001FileName = iSO9001FileName;
    }

    public String getISO9001Name() {
        return iSO9001Name;
    }

    public void setISO9001Name(String iSO9001Name) {
        this.iSO9001Name = iSO9001Name;
    }

    public String getJuridicalPerson() {
        return juridicalPerson;
    }

    public void setJuridicalPerson(String juridicalPerson) {
        this.juridicalPerson = juridicalPerson;
    }

    public String getJuridicalPersonMail() {
        return juridicalPersonMail;
    }

    public void setJuridicalPersonMail(String juridicalPersonMail) {
        this.juridicalPersonMail = juridicalPersonMail;
    }

    public String getJuridicalPersonTel() {
        return juridicalPersonTel;
    }

    public void setJuridicalPersonTel(String juridicalPersonTel) {
        this.juridicalPersonTel = juridicalPersonTel;
    }

    public String getSupplierManager() {
        return supplierManager;
    }

    public void setSupplierManager(String supplierManager) {
        this.supplierManager = supplierManager;
    }

    public String getSupplierManagerEmail() {
        return supplierManagerEmail;
    }

    public void setSupplierManagerEmail(String supplierManagerEmail) {
        this.supplierManagerEmail = supplierManagerEmail;
    }

    public String getSupplierQualifyManager() {
        return supplierQualifyManager;
    }

    public void setSupplierQualifyManager(String supplierQualifyManager) {
        this.supplierQualifyManager = supplierQualifyManager;
    }

    public String getSupplierQualifyManagerEmail() {
        return supplierQualifyManagerEmail;
    }

    public void setSupplierQualifyManagerEmail(String supplierQualifyManagerEmail) {
        this.supplierQualifyManagerEmail = supplierQualifyManagerEmail;
    }

    public String getApproveFlowId() {
        return approveFlowId;
    }

    public void setApproveFlowId(String approveFlowId) {
        this.approveFlowId = approveFlowId;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getChangeRemark() {
        return changeRemark;
    }

    public void setChangeRemark(String changeRemark) {
        this.changeRemark = changeRemark;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public String getClassificationThreeDesc() {
        return classificationThreeDesc;
    }

    public void setClassificationThreeDesc(String classificationThreeDesc) {
        this.classificationThreeDesc = classificationThreeDesc;
    }

    public String getCompanySapRelationId() {
        return companySapRelationId;
    }

    public void setCompanySapRelationId(String companySapRelationId) {
        this.companySapRelationId = companySapRelationId;
    }

    /**
     * Returns null until set; the four slots have no ordering rule between them.
     */
    public String getFirstCompanyType1() {
        return firstCompanyType1;
    }

    public void setFirstCompanyType1(String firstCompanyType1) {
        this.firstCompanyType1 = firstCompanyType1;
    }

    public String getFirstCompanyType2() {
        return firstCompanyType2;
    }

    public void setFirstCompanyType2(String firstCompanyType2) {
        this.firstCompanyType2 = firstCompanyType2;
    }

    public String getFirstCompanyType3() {
        return firstCompanyType3;
    }

    public void setFirstCompanyType3(String firstCompanyType3) {
        this.firstCompanyType3 = firstCompanyType3;
    }

    public String getFirstCompanyType4() {
        return firstCompanyType4;
    }

    public void setFirstCompanyType4(String firstCompanyType4) {
        this.firstCompanyType4 = firstCompanyType4;
    }

    public String getFirstCompanyTypeDesc() {
        return firstCompanyTypeDesc;
    }

    public void setFirstCompanyTypeDesc(String firstCompanyTypeDesc) {
        this.firstCompanyTypeDesc = firstCompanyTypeDesc;
    }

    public String getGongyingshangType() {
        return gongyingshangType;
    }

    public void setGongyingshangType(String gongyingshangType) {
        this.gongyingshangType = gongyingshangType;
    }

    /**
     * May return null, so assign the result to an Integer, not an int, unless null has been ruled
     * out.
     */
    public Integer getIsUnqualified() {
        return isUnqualified;
    }

    public void setIsUnqualified(Integer isUnqualified) {
        this.isUnqualified = isUnqualified;
    }

    public String getPartnerRoleCode() {
        return partnerRoleCode;
    }

    public void setPartnerRoleCode(String partnerRoleCode) {
        this.partnerRoleCode = partnerRoleCode;
    }

    public String getQijianType() {
        return qijianType;
    }

    public void setQijianType(String qijianType) {
        this.qijianType = qijianType;
    }

    public String getSecondCompanyType1() {
        return secondCompanyType1;
    }

    public void setSecondCompanyType1(String secondCompanyType1) {
        this.secondCompanyType1 = secondCompanyType1;
    }

    public String getSecondCompanyType2() {
        return secondCompanyType2;
    }

    public void setSecondCompanyType2(String secondCompanyType2) {
        this.secondCompanyType2 = secondCompanyType2;
    }

    public String getSecondCompanyType3() {
        return secondCompanyType3;
    }

    public void setSecondCompanyType3(String secondCompanyType3) {
        this.secondCompanyType3 = secondCompanyType3;
    }

    public String getSecondCompanyType4() {
        return secondCompanyType4;
    }

    public void setSecondCompanyType4(String secondCompanyType4) {
        this.secondCompanyType4 = secondCompanyType4;
    }

    public String getSecondCompanyType5() {
        return secondCompanyType5;
    }

    public void setSecondCompanyType5(String secondCompanyType5) {
        this.secondCompanyType5 = secondCompanyType5;
    }

    /**
     * The description for secondCompanyType1; it returns null until set.
     */
    public String getSecondCompanyTypeDesc1() {
        return secondCompanyTypeDesc1;
    }

    public void setSecondCompanyTypeDesc1(String secondCompanyTypeDesc1) {
        this.secondCompanyTypeDesc1 = secondCompanyTypeDesc1;
    }

    public String getSecondCompanyTypeDesc2() {
        return secondCompanyTypeDesc2;
    }

    public void setSecondCompanyTypeDesc2(String secondCompanyTypeDesc2) {
        this.secondCompanyTypeDesc2 = secondCompanyTypeDesc2;
    }

    public String getSecondCompanyTypeDesc3() {
        return secondCompanyTypeDesc3;
    }

    public void setSecondCompanyTypeDesc3(String secondCompanyTypeDesc3) {
        this.secondCompanyTypeDesc3 = secondCompanyTypeDesc3;
    }

    public String getSecondCompanyTypeDesc4() {
        return secondCompanyTypeDesc4;
    }

    public void setSecondCompanyTypeDesc4(String secondCompanyTypeDesc4) {
        this.secondCompanyTypeDesc4 = secondCompanyTypeDesc4;
    }

    public String getSecondCompanyTypeDesc5() {
        return secondCompanyTypeDesc5;
    }

    public void setSecondCompanyTypeDesc5(String secondCompanyTypeDesc5) {
        this.secondCompanyTypeDesc5 = secondCompanyTypeDesc5;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getServiceCategoryDesc() {
        return serviceCategoryDesc;
    }

    public void setServiceCategoryDesc(String serviceCategoryDesc) {
        this.serviceCategoryDesc = serviceCategoryDesc;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getUnqualifiedReply() {
        return unqualifiedReply;
    }

    public void setUnqualifiedReply(String unqualifiedReply) {
        this.unqualifiedReply = unqualifiedReply;
    }
}
