/*
 * Hands out one WeChat API client per app id. Each client is built the first time it is asked for,
 * from an AccountConfig, and is then kept in a static concurrent map, so every caller shares it
 * and its access token. Each client's HTTP client has a route planner. The planner sends
 * connections meant for the WeChat API host to the host in the wechat.mp.apiHost setting and
 * leaves other hosts alone.
 */
package com.selbelor.base.wechat.common;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.wechat.account.entity.AccountConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.chanjar.weixin.common.util.http.apache.ApacheHttpClientBuilder;
import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.protocol.HttpContext;

/**
 * The WeChat API client of an official account, one per app id (it keeps the access token). The
 * client library names the WeChat API host in its request addresses; its requests go to the host
 * of the setting wechat.mp.apiHost instead (default the WeChat API itself).
 */
public class WxMpServiceUtils {

    private static final String WECHAT_API_HOST = "api.weixin.qq.com";

    /**
     * Keyed by app id. Entries are never removed, so a changed secret, token or apiHost setting
     * only affects app ids that are not cached yet.
     */
    private static final Map<String, WxMpService> SERVICES = new ConcurrentHashMap<>();

    public static WxMpService getWxMpServiceByAccount(AccountConfig accountConfig) {
        // A null account, as AccountConfigService returns for an unknown original id, ends here
        // with CommonException.
        if (accountConfig == null) {
            throw new CommonException("微信公众号未配置");
        }
        // ConcurrentHashMap rejects a null key, so an account with no app id throws
        // NullPointerException. computeIfAbsent runs the builder only when the key is absent, so
        // concurrent callers get the same client.
        return SERVICES.computeIfAbsent(accountConfig.getAppId(), appId -> {
            WxMpInMemoryConfigStorage config = new WxMpInMemoryConfigStorage();
            config.setAppId(accountConfig.getAppId());
            config.setSecret(accountConfig.getAppSecret());
            config.setToken(accountConfig.getToken());
            config.setAesKey(accountConfig.getAesKey());
            config.setApacheHttpClientBuilder(new ApiHostClientBuilder(
                    HttpHost.create(SpringContextHolder.getProperty("wechat.mp.apiHost", "https://" + WECHAT_API_HOST))));
            WxMpService service = new WxMpServiceImpl();
            service.setWxMpConfigStorage(config);
            return service;
        });
    }

    /** A client whose requests to the WeChat API host are sent to the given host. */
    private static class ApiHostClientBuilder implements ApacheHttpClientBuilder {

        private final HttpHost apiHost;

        ApiHostClientBuilder(HttpHost apiHost) {
            this.apiHost = apiHost;
        }

        @Override
        public CloseableHttpClient build() {
            // Passing null lets DefaultRoutePlanner use its default scheme-port resolver.
            return HttpClients.custom().setRoutePlanner(new DefaultRoutePlanner(null) {
                @Override
                public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context)
                        throws HttpException {
                    // Only the connection target is swapped; a request to any other host keeps its
                    // own route.
                    return super.determineRoute(WECHAT_API_HOST.equals(target.getHostName()) ? apiHost : target,
                            request, context);
                }
            }).build();
        }

        /**
         * The proxy and SSL factory settings from the library are accepted and dropped, so the
         * built client uses the HttpClients defaults for both.
         */
        @Override
        public ApacheHttpClientBuilder httpProxyHost(String httpProxyHost) {
            return this;
        }

        @Override
        public ApacheHttpClientBuilder httpProxyPort(int httpProxyPort) {
            return this;
        }

        @Override
        public ApacheHttpClientBuilder httpProxyUsername(String httpProxyUsername) {
            return this;
        }

        @Override
        public ApacheHttpClientBuilder httpProxyPassword(String httpProxyPassword) {
            return this;
        }

        @Override
        public ApacheHttpClientBuilder sslConnectionSocketFactory(SSLConnectionSocketFactory sslConnectionSocketFactory) {
            return this;
        }
    }
}
