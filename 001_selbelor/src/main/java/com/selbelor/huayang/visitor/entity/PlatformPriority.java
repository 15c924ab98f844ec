/*
 * Holds one per-interviewee platform priority record: the interviewee's address code, name and job
 * number, a special platform, ten ranked platform choices, and creation and update dates. It is a
 * plain serializable bean whose only behaviour is in its setters. Each String setter trims
 * surrounding whitespace and keeps null as null, so values read back never carry leading or
 * trailing blanks, while the two Date fields are stored as given.
 */
package com.selbelor.huayang.visitor.entity;

import java.io.Serializable;
import java.util.Date;

public class PlatformPriority implements Serializable {
    /**
     * id
     */
    private String id;

    /**
     * 被访人地址编号
     */
    private String intervieweeAddressCode;

    /**
     * 被访人
     */
    private String intervieweeName;

    /**
     * 特殊分配平台
     */
    private String specialPlatform;

    /**
     * 第一顺位平台
     */
    private String oneChoicePlatform;

    /**
     * 第二顺位平台
     */
    private String towChoicePlatform;

    /**
     * 第三顺位平台
     */
    private String threeChoicePlatform;

    /**
     * 第四顺位平台
     */
    private String fourChoicePlatform;

    /**
     * 第五顺位平台
     */
    private String fiveChoicePlatform;

    /**
     * 第六顺位平台
     */
    private String sixChoicePlatform;

    /**
     * 第七顺位平台
     */
    private String sevenChoicePlatform;

    /**
     * 第八顺位平台
     */
    private String eightChoicePlatform;

    /**
     * 第九顺位平台
     */
    private String nineChoicePlatform;

    /**
     * 第十顺位平台
     */
    private String tenChoicePlatform;

    /**
     * 创建日期
     */
    private Date createdDate;

    /**
     * 更新日期
     */
    private Date updatedDate;

    /**
     * 被访人工号
     */
    private String intervieweeJobNo;

    public String getId() {
        return id;
    }

    /**
     * Trimming means an id set as " P01 " is stored as "P01"; a null id stays null instead of
     * causing a NullPointerException.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getIntervieweeAddressCode() {
        return intervieweeAddressCode;
    }

    /**
     * Input " A12 " is stored as "A12", and an all-blank code becomes the empty string, not null.
     */
    public void setIntervieweeAddressCode(String intervieweeAddressCode) {
        this.intervieweeAddressCode = intervieweeAddressCode == null ? null : intervieweeAddressCode.trim();
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName == null ? null : intervieweeName.trim();
    }

    public String getSpecialPlatform() {
        return specialPlatform;
    }

    public void setSpecialPlatform(String specialPlatform) {
        // Kept apart from the ten ranked choices; this class sets no order between it and them.
        this.specialPlatform = specialPlatform == null ? null : specialPlatform.trim();
    }

    public String getOneChoicePlatform() {
        return oneChoicePlatform;
    }

    /**
     * The ten ranked choice setters all trim alike, and nothing here checks that ranks are filled
     * in order or that a platform is not repeated across ranks, so gaps and duplicates are
     * accepted.
     */
    public void setOneChoicePlatform(String oneChoicePlatform) {
        this.oneChoicePlatform = oneChoicePlatform == null ? null : oneChoicePlatform.trim();
    }

    public String getTowChoicePlatform() {
        return towChoicePlatform;
    }

    public void setTowChoicePlatform(String towChoicePlatform) {
        this.towChoicePlatform = towChoicePlatform == null ? null : towChoicePlatform.trim();
    }

    public String getThreeChoicePlatform() {
        return threeChoicePlatform;
    }

    public void setThreeChoicePlatform(String threeChoicePlatform) {
        this.threeChoicePlatform = threeChoicePlatform == null ? null : threeChoicePlatform.trim();
    }

    public String getFourChoicePlatform() {
        return fourChoicePlatform;
    }

    public void setFourChoicePlatform(String fourChoicePlatform) {
        this.fourChoicePlatform = fourChoicePlatform == null ? null : fourChoicePlatform.trim();
    }

    public String getFiveChoicePlatform() {
        return fiveChoicePlatform;
    }

    public void setFiveChoicePlatform(String fiveChoicePlatform) {
        this.fiveChoicePlatform = fiveChoicePlatform == null ? null : fiveChoicePlatform.trim();
    }

    public String getSixChoicePlatform() {
        return sixChoicePlatform;
    }

    public void setSixChoicePlatform(String sixChoicePlatform) {
        this.sixChoicePlatform = sixChoicePlatform == null ? null : sixChoicePlatform.trim();
    }

    public String getSevenChoicePlatform() {
        return sevenChoicePlatform;
    }

    public void setSevenChoicePlatform(String sevenChoicePlatform) {
        this.sevenChoicePlatform = sevenChoicePlatform == null ? null : sevenChoicePlatform.trim();
    }

    public String getEightChoicePlatform() {
        return eightChoicePlatform;
    }

    public void setEightChoicePlatform(String eightChoicePlatform) {
        this.eightChoicePlatform = eightChoicePlatform == null ? null : eightChoicePlatform.trim();
    }

    public String getNineChoicePlatform() {
        return nineChoicePlatform;
    }

    public void setNineChoicePlatform(String nineChoicePlatform) {
        this.nineChoicePlatform = nineChoicePlatform == null ? null : nineChoicePlatform.trim();
    }

    public String getTenChoicePlatform() {
        return tenChoicePlatform;
    }

    public void setTenChoicePlatform(String tenChoicePlatform) {
        this.tenChoicePlatform = tenChoicePlatform == null ? null : tenChoicePlatform.trim();
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Date is mutable and the reference is kept as passed, so changing the caller's Date
     * afterwards also changes this field; no null check applies.
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Nothing here sets this automatically; it holds whatever the caller supplies, null included.
     */
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getIntervieweeJobNo() {
        return intervieweeJobNo;
    }

    /**
     * A job number given as "007 " is stored as "007", keeping its leading zeros because it stays
     * a String.
     */
    public void setIntervieweeJobNo(String intervieweeJobNo) {
        this.intervieweeJobNo = intervieweeJobNo == null ? null : intervieweeJobNo.trim();
    }
}
