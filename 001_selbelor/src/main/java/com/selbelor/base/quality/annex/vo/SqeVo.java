/*
 * Carries one user as a plain id, login name and nickname with getters and setters;
 * QualityService.getSqeList returns a list of these.
 */
package com.selbelor.base.quality.annex.vo;

/**
 * A supplier quality engineer (SQE): a user with the SQE role.
 */
public class SqeVo {

    private String userId;

    private String loginName;

    /**
     * nickName is kept apart from loginName, and neither is checked for null or empty here.
     */
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
