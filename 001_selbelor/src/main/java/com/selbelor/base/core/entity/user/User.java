/*
 * A user account: login name, nickname, the stored password with its key, contact details, an
 * enabled flag, the project code it belongs to, free extra info and its creation time. UserService
 * looks users up by login name and disables them by id. UserCreatedEvent carries a new User as its
 * event source. The class is Serializable, so its fields must themselves stay serializable.
 */
package com.selbelor.base.core.entity.user;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户
 */
public class User implements Serializable {

    /**
     * Fixed at 1 so serialized users stay readable after compatible changes; changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    /** 登录帐号（工号） */
    private String loginName;

    /** 昵称 */
    private String nickName;

    /** 密码：DES 加密后的值 */
    private String password;

    /** 密码盐 */
    private String passwordKey;

    private String email;

    private String mobilePhone;

    /** 是否启用，Constant.YES_INT 为启用 */
    private Integer isEnable;

    private String projectCode;

    private String extInfo;

    /**
     * Date is mutable and is stored and returned as the same instance, so a caller that changes
     * the returned Date also changes this user.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordKey() {
        return passwordKey;
    }

    public void setPasswordKey(String passwordKey) {
        this.passwordKey = passwordKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    /**
     * Integer, so it can be null; Constant.YES_INT.equals(isEnable) tests for enabled without
     * risking an unboxing NullPointerException.
     */
    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
