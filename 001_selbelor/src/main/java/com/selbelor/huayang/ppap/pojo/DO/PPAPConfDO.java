/*
 * Holds one PPAP configuration entry: audit times and users, an output position, name and
 * explanation, two Long-valued settings and five Long level values. It only stores values; nothing
 * here checks them or relates one to another.
 */
package com.selbelor.huayang.ppap.pojo.DO;

import java.util.Date;

public class PPAPConfDO {

    private String id;

    /**
     * createTime and updateTime are mutable Date objects returned as stored, so changing one
     * through its getter changes this entry.
     */
    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    /**
     * outIndex is a boxed Long and null until set; unboxing a null, as in a comparison with a
     * long, throws NullPointerException.
     */
    private Long outIndex;

    private String outName;

    private String outExplain;

    /**
     * isDelable and operatorable are Long, not Boolean, so tests must compare values, e.g.
     * Long.valueOf(1).equals(getIsDelable()), which gives false for null instead of throwing.
     */
    private Long isDelable;

    private Long operatorable;

    /**
     * level1 to level5 are separate boxed Longs with no range check, and any of them may be null.
     */
    private Long level1;

    private Long level2;

    private Long level3;

    private Long level4;

    private Long level5;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Long getOutIndex() {
        return outIndex;
    }

    public void setOutIndex(Long outIndex) {
        this.outIndex = outIndex;
    }

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public String getOutExplain() {
        return outExplain;
    }

    public void setOutExplain(String outExplain) {
        this.outExplain = outExplain;
    }

    public Long getIsDelable() {
        return isDelable;
    }

    public void setIsDelable(Long isDelable) {
        this.isDelable = isDelable;
    }

    public Long getOperatorable() {
        return operatorable;
    }

    public void setOperatorable(Long operatorable) {
        this.operatorable = operatorable;
    }

    public Long getLevel1() {
        return level1;
    }

    public void setLevel1(Long level1) {
        this.level1 = level1;
    }

    public Long getLevel2() {
        return level2;
    }

    public void setLevel2(Long level2) {
        this.level2 = level2;
    }

    public Long getLevel3() {
        return level3;
    }

    public void setLevel3(Long level3) {
        this.level3 = level3;
    }

    public Long getLevel4() {
        return level4;
    }

    public void setLevel4(Long level4) {
        this.level4 = level4;
    }

    public Long getLevel5() {
        return level5;
    }

    public void setLevel5(Long level5) {
        this.level5 = level5;
    }
}
