package com.selbelor.huayang.scan.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The WeChat mini-program account (scan.mini.*): the WeChat API address, app id and secret, how
 * long an access token is kept (minutes), and how often and at what interval (ms) a busy token
 * request is retried.
 */
@Component
@ConfigurationProperties(prefix = "scan.mini")
public class MiniProperties {

    /**
     * This default applies unless scan.mini.api-host overrides it.
     */
    private String apiHost = "https://api.weixin.qq.com";

    private String appId;

    private String appSecret;

    /**
     * Primitive fields default to 0 when scan.mini.* leaves them out. appId and appSecret stay
     * null in that case.
     */
    private long expire;

    private int retryCount;

    private long retryInterval;

    public String getApiHost() {
        return apiHost;
    }

    /**
     * Spring Boot binds through these setters. Without a setter, the property keeps its default.
     */
    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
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

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }
}
