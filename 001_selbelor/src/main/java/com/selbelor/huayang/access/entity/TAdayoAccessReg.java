/*
 * Holds one visitor registration for a supplier company together with its approval progress: the
 * person's name, ID card and photo, a registration status and an approval status, the approvers
 * and roles, the current level and approver, and the approval and validity dates. The approval
 * chain is stored twice, once as pipe-separated lists and once as four fixed approver fields.
 * Callers must keep these, the level count and the current level consistent, because this class
 * only stores values.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 访客备案
 */
public class TAdayoAccessReg implements Serializable {

    private String id;    //主键
    private String companyId;    //公司ID
    private String companyCode;    //公司SRM编码
    private String nickName;    //姓名
    private String idCard;    //身份证号
    private String headImg;    //头像路径
    /**
     * Stored as an Integer code, so an unknown value or null is kept as is; approvalStatus below
     * works the same way.
     */
    private Integer status;    //备案状态 AccessRegStatusEnum
    private Integer approvalStatus;    //审批状态 AccessRegApprovalStatusEnum
    /**
     * For three approvers a, b and c the text is a|b|c; approvalLevelList uses the same separator
     * for the roles.
     */
    private String approvalList;    //审批人（|分隔）
    private String approvalLevelList;    //审批角色（|分隔）
    /**
     * Since currentApprovalLevel counts from 0, a chain of 3 levels runs through levels 0, 1 and
     * 2, so level 2 is the last.
     */
    private Integer totalApprovalLevel;    //审批总级数
    private Integer currentApprovalLevel;    //当前审批级别（从0开始）
    /**
     * Kept as its own field beside approvalList and currentApprovalLevel and not derived from them
     * here, so any change to the level also needs this field set.
     */
    private String currentApproval;    //当前审批人
    /**
     * Only four per-level slots exist, for levels one to four; a fifth level would appear only in
     * approvalList.
     */
    private String approval1;    //第一级审批人
    private String approval2;    //第二级审批人
    private String approval3;    //第三级审批人
    private String approval4;    //第四级审批人
    /**
     * Marks when approval passed; effectiveTime and expirationTime bound when the registration
     * applies, and this class does not check their order.
     */
    private Date approvalDate;    //审批通过时间
    private Date effectiveTime;    //生效时间
    private Date expirationTime;    //失效时间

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

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(String approvalList) {
        this.approvalList = approvalList;
    }

    public String getApprovalLevelList() {
        return approvalLevelList;
    }

    public void setApprovalLevelList(String approvalLevelList) {
        this.approvalLevelList = approvalLevelList;
    }

    public Integer getTotalApprovalLevel() {
        return totalApprovalLevel;
    }

    public void setTotalApprovalLevel(Integer totalApprovalLevel) {
        this.totalApprovalLevel = totalApprovalLevel;
    }

    public Integer getCurrentApprovalLevel() {
        return currentApprovalLevel;
    }

    public void setCurrentApprovalLevel(Integer currentApprovalLevel) {
        this.currentApprovalLevel = currentApprovalLevel;
    }

    public String getCurrentApproval() {
        return currentApproval;
    }

    public void setCurrentApproval(String currentApproval) {
        this.currentApproval = currentApproval;
    }

    public String getApproval1() {
        return approval1;
    }

    public void setApproval1(String approval1) {
        this.approval1 = approval1;
    }

    public String getApproval2() {
        return approval2;
    }

    public void setApproval2(String approval2) {
        this.approval2 = approval2;
    }

    public String getApproval3() {
        return approval3;
    }

    public void setApproval3(String approval3) {
        this.approval3 = approval3;
    }

    public String getApproval4() {
        return approval4;
    }

    public void setApproval4(String approval4) {
        this.approval4 = approval4;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }
}
