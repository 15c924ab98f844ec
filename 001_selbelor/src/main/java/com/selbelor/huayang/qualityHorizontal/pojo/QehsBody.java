/*
 * Holds one supplier line of a QEHS bill as a serializable bean, with its state taken from the
 * nested Status codes; getNameByCode turns a stored state into its display text.
 */
package com.selbelor.huayang.qualityHorizontal.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * One supplier line of a QEHS bill, linked to its head by the bill number.
 */
public class QehsBody implements Serializable {

    private String id;

    private String billNo;

    private String companyId;

    private String companyName;

    private String sqe;

    /**
     * Stores a Status code from 0 to 3, not the enum itself, so persisting and comparing use plain
     * integers.
     */
    private Integer state;

    private Integer hasEnable;

    private Date createTime;

    /**
     * Fixed, so serialized instances stay readable after recompiles that keep the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public enum Status {

        NOT_SEND(0, "未对策"),
        CLOSE(1, "关闭"),
        SUP_CONFIRM(2, "待供方确认"),
        PUR_CONFIRM(3, "待采购方确认");

        public final Integer code;

        public final String desc;

        Status(Integer code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Scans every constant and compares with Integer.equals, which matches by value even
         * outside the small cached range where == would fail. getNameByCode(2) returns "待供方确认",
         * while an unknown code or null falls through to the empty string.
         */
        public static String getNameByCode(Integer code) {
            for (Status status : values()) {
                if (status.code.equals(code)) {
                    return status.desc;
                }
            }
            return "";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSqe() {
        return sqe;
    }

    public void setSqe(String sqe) {
        this.sqe = sqe;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getHasEnable() {
        return hasEnable;
    }

    public void setHasEnable(Integer hasEnable) {
        this.hasEnable = hasEnable;
    }

    /**
     * Returns the stored Date instance itself, so changing it through the getter also changes this
     * bean.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
