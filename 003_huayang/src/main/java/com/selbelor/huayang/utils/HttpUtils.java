package com.selbelor.huayang.utils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP calls to the outside servers (RestCloud, OA, the access-control server, WeChat). The
 * String methods give the response body, or null when no response came; the body is JSON text.
 */
public class HttpUtils {

    private static final Logger logger = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * One pooled client serves every call and is never closed. By the builder's defaults it holds
     * at most 2 connections per host and 20 in total; a call beyond that waits up to 10 s for a
     * free one. Connecting may take 10 s, and up to 60 s may pass between data packets.
     */
    private static final CloseableHttpClient CLIENT = HttpClients.custom()
            .setDefaultRequestConfig(RequestConfig.custom()
                    .setConnectTimeout(10000).setConnectionRequestTimeout(10000).setSocketTimeout(60000).build())
            .build();

    /**
     * The url with the parameters appended as an encoded query string.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        try {
            URIBuilder builder = new URIBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // addParameter appends, so any query already in the url is kept. A null value
                    // gives the name without "=".
                    builder.addParameter(entry.getKey(), entry.getValue());
                }
            }
            return builder.build().toString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("url格式不正确:" + url, e);
        }
    }

    public static String doGet(String url, Map<String, Object> headers) {
        HttpGet get = new HttpGet(url);
        addHeaders(get, headers);
        return execute(get);
    }

    /**
     * Posts the JSON text with the given headers.
     */
    public static String doPost(String url, Map<String, Object> headers, String json) {
        return execute(post(url, headers, json));
    }

    /**
     * Posts the JSON text and hands back the whole response (the caller reads status and body);
     * null when no response came. The body is read into memory and the connection given back to
     * the pool, so a caller that never reads the body to its end or closes it holds no connection.
     */
    public static HttpResponse doPostAsHttpResponse(String url, Map<String, Object> headers, String json) {
        // try-with-resources closes the response before it is returned, which is why the entity is
        // buffered first. Status, headers and buffered body stay readable afterwards.
        try (CloseableHttpResponse response = CLIENT.execute(post(url, headers, json))) {
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        } catch (IOException e) {
            logger.error("http请求失败,url->{}", url, e);
            return null;
        }
    }

    private static HttpPost post(String url, Map<String, Object> headers, String json) {
        HttpPost post = new HttpPost(url);
        addHeaders(post, headers);
        // A null json posts without a body.
        if (json != null) {
            post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        }
        return post;
    }

    private static void addHeaders(HttpRequestBase request, Map<String, Object> headers) {
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // setHeader replaces an earlier header of the same name. A null value is sent as
                // the text "null".
                request.setHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    private static String execute(HttpRequestBase request) {
        try {
            // The handler reads the entity to its end, and the client then gives the connection
            // back. A status of 300 or more is only logged; its body, e.g. a 500 error page, is
            // still returned.
            return CLIENT.execute(request, response -> {
                String body = response.getEntity() == null ? null
                        : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                if (response.getStatusLine().getStatusCode() >= 300) {
                    logger.error("http请求返回状态码->{},url->{},返回->{}", response.getStatusLine().getStatusCode(),
                            request.getURI(), body);
                }
                return body;
            });
        } catch (IOException e) {
            logger.error("http请求失败,url->{}", request.getURI(), e);
            return null;
        }
    }
}
