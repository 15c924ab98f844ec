/*
 * Holds one WeChat official account as WxMpServiceUtils needs it: the app id and secret for API
 * calls, the token and AES key for server messages, and the original id that AccountConfigService
 * looks accounts up by.
 */
package com.selbelor.base.wechat.account.entity;

/**
 * A WeChat official account: its original id (gh_...), app id and secret, and the token and AES key of its
 * server messages.
 */
public class AccountConfig {

    /**
     * Row id; WxMpServiceUtils keys its cached clients by appId, not by this id.
     */
    private String id;

    private String originId;

    private String appId;

    private String appSecret;

    private String token;

    private String aesKey;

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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }
}
