package com.selbelor.base.company.entity.dto;

/**
 * A user who looks after something: id, login name and nick name.
 */
public class Director {

    /**
     * Id of the user, not of what the user looks after; nothing here links back to that.
     */
    private String id;

    private String nickName;

    private String loginName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
