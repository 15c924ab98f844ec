package com.selbelor.base.wechat.member.entity;

/**
 * A WeChat user (openId) of an official account (originId) and the SRM user it is bound to (memberId = user id).
 */
public class WxMember {

    private String id;

    private String originId;

    /**
     * WeChat gives one person a different openid in each official account, so openId belongs with
     * originId.
     */
    private String openId;

    /**
     * WxMemberService.queryByMemberId finds the binding from this.
     */
    private String memberId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
