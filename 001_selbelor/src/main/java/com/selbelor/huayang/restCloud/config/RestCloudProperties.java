/*
 * Holds the settings for a remote REST service: host, token lifetime, login credentials and the
 * URLs of several endpoints. Spring injects each one from a res.* property when the bean is
 * created. Other beans read the values through the getters, and the setters let a value be
 * replaced after injection.
 */
package com.selbelor.huayang.restCloud.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RestCloudProperties {
    /**
     * None of these placeholders gives a default value after a colon.
     */
    @Value("${res.host}")
    private String host;
    /**
     * Spring converts the res.tokenExpire text to a Long, so a non-numeric value stops the bean
     * from being created.
     */
    @Value("${res.tokenExpire}")
    private Long tokenExpire;
    @Value("${res.loginUrl}")
    private String loginUrl;
    @Value("${res.userName}")
    private String userName;
    @Value("${res.passWord}")
    private String passWord;
    @Value("${res.burnInfoUrl}")
    private String burnInfoUrl;
    /**
     * The field name differs from its property key (res.oAuploadFileUrl), and the getter and
     * setter follow the field name.
     */
    @Value("${res.oAuploadFileUrl}")
    private String oauploadFileUrl;
    @Value("${res.md04Url}")
    private String md04Url;
    @Value("${res.md04WUrl}")
    private String md04WUrl;

    /**
     * Injected from res.oaNotinceOrderUrl, while the field and its accessors drop the Url suffix.
     */
    @Value("${res.oaNotinceOrderUrl}")
    private String oaNotinceOrder;


    public String getMd04WUrl() {
        return md04WUrl;
    }

    public void setMd04WUrl(String md04WUrl) {
        this.md04WUrl = md04WUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Long getTokenExpire() {
        return tokenExpire;
    }

    public void setTokenExpire(Long tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getBurnInfoUrl() {
        return burnInfoUrl;
    }

    public void setBurnInfoUrl(String burnInfoUrl) {
        this.burnInfoUrl = burnInfoUrl;
    }

    public String getOauploadFileUrl() {
        return oauploadFileUrl;
    }

    public void setOauploadFileUrl(String oauploadFileUrl) {
        this.oauploadFileUrl = oauploadFileUrl;
    }

    public String getMd04Url() {
        return md04Url;
    }

    public void setMd04Url(String md04Url) {
        this.md04Url = md04Url;
    }

    public String getOaNotinceOrder() {
        return oaNotinceOrder;
    }

    public void setOaNotinceOrder(String oaNotinceOrder) {
        this.oaNotinceOrder = oaNotinceOrder;
    }

}
