/*
 * Talks to the mini-program HTTP API configured in MiniProperties to obtain an access token and
 * generate unlimited QR codes. getAccessToken serves the token from Redis under the key
 * "accessToken" and only calls requestAccessToken on a miss, caching the result for the configured
 * number of minutes. requestAccessToken retries through recursion while the API reports busy,
 * counting attempts in a per-thread counter that getAccessToken resets to zero. getUnlimitedQRCode
 * fetches a token and posts the caller's JSON, returning the image stream or null, and
 * getUnlimitedQRCodeAsBase64 turns that stream into MIME Base64 PNG text.
 */
package com.selbelor.huayang.scan.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.scan.config.MiniProperties;
import com.selbelor.huayang.scan.service.MiniService;
import com.selbelor.huayang.utils.HttpUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class MiniServiceImpl implements MiniService {


    protected static Logger logger = LoggerFactory.getLogger(MiniServiceImpl.class);

    @Autowired
    private MiniProperties miniProperties;


    @Autowired
    @Qualifier("scanRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * Holds the retry count per thread, so concurrent token requests on different threads do not
     * share or reset each other's attempts.
     */
    private static ThreadLocal<Integer> retryCount = new ThreadLocal<>();

    /**
     * MIME Base64 breaks output into lines of at most 76 characters, separated here by a single
     * '\n' rather than CRLF.
     */
    private static Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[]{'\n'});


    /**
     * 获取accessToken，如果没有则请求，然后保存
     */
    @Override
    public String getAccessToken() {
        // Resetting the counter here is what lets requestAccessToken read it without a null check,
        // so each top-level call gets a fresh retry budget.
        retryCount.set(0);
        String accessToken = (String) redisTemplate.opsForValue().get("accessToken");
        if (accessToken == null) {
            accessToken = requestAccessToken();
            // The cache lifetime comes from the configured expire value, read as minutes.
            redisTemplate.opsForValue().set("accessToken", accessToken, miniProperties.getExpire(), TimeUnit.MINUTES);
        }
        return accessToken;
    }


    /**
     * 请求接口获取accessToken，系统繁忙时按配置的间隔和次数重试
     */
    @Override
    public String requestAccessToken() {
        // With a configured retry count of 2, calls run at counts 0, 1 and 2, so three requests go
        // out before the fourth call returns null.
        if (retryCount.get() > miniProperties.getRetryCount()) {
            return null;
        }
        String url = miniProperties.getApiHost() + "/cgi-bin/token";
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "client_credential");
        map.put("appid", miniProperties.getAppId());
        map.put("secret", miniProperties.getAppSecret());
        String res = HttpUtils.doGet(HttpUtils.buildUrl(url, map), null);
        if (res != null) {
            JSONObject jsonObject = JSONObject.parseObject(res);
            Integer errcode = jsonObject.getInteger("errcode");
            String errmsg = jsonObject.getString("errmsg");
            // An errcode of -1 means busy and triggers a retry; any other errcode is logged and
            // ends with null, and a body with no errcode is read as a successful token response.
            if (errcode != null) {
                if (errcode == -1) {
                    // The loop only repeats when the sleep is interrupted, in which case it sleeps
                    // again before the counter is raised and the request is retried.
                    while (true) {
                        try {
                            logger.error("获取accessToken失败,系统繁忙,重试次数 {}", retryCount.get());
                            Thread.sleep(miniProperties.getRetryInterval());
                            retryCount.set(retryCount.get() + 1);
                            return requestAccessToken();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    logger.error("获取accessToken失败,错误代码{},错误信息{}", errcode, errmsg);
                    return null;
                }
            }
            return jsonObject.getString("access_token");
        }
        return null;
    }


    /**
     * 获取小程序二维码
     */
    @Override
    public InputStream getUnlimitedQRCode(JSONObject jsonObject) {
        String url = miniProperties.getApiHost() + "/wxa/getwxacodeunlimit";
        Map<String, String> map = new HashMap<>();
        // The token travels as a query parameter, while the caller's JSON is sent unchanged as the
        // POST body.
        map.put("access_token", getAccessToken());
        HttpResponse httpResponse = HttpUtils.doPostAsHttpResponse(HttpUtils.buildUrl(url, map), null, jsonObject.toJSONString());
        if (httpResponse != null) {
            try {
                if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    logger.error("[获取小程序二维码]请求接口失败,请求状态码->{}", httpResponse.getStatusLine().getStatusCode());
                    return null;
                }
                Header header = httpResponse.getFirstHeader("Content-Type");
                if (header != null) {
                    String contentType = header.getValue();
                    logger.info("[获取小程序二维码]返回数据,Content-Type->{}", contentType);
                    // A JSON content type means the API returned an error object instead of image
                    // bytes, so it is logged and null is returned.
                    if (contentType.contains("json")) {
                        String json = EntityUtils.toString(httpResponse.getEntity());
                        com.alibaba.fastjson.JSONObject res = com.alibaba.fastjson.JSONObject.parseObject(json);
                        logger.error("[获取小程序二维码]失败原因,errcode->{},errmsg->{}", res.getString("errcode"), res.getString("errmsg"));
                        return null;
                    }
                    // The raw entity stream goes back unread, so the caller must consume it.
                    return httpResponse.getEntity().getContent();
                }
                logger.error("[获取小程序二维码]Content-Type返回类型不明确");
                return null;
            } catch (IOException e) {
                logger.error("参数{},生成小程序二维码失败", jsonObject);
                return null;
            }
        }
        return null;
    }


    /**
     * 获取小程序二维码 base64字符串
     */
    @Override
    public String getUnlimitedQRCodeAsBase64(JSONObject jsonObject) {
        ByteArrayOutputStream bos = null;
        BufferedImage image = null;
        try {
            InputStream inputStream = getUnlimitedQRCode(jsonObject);
            if (inputStream == null) {
                throw new CommonException("获取base64二维码失败");
            }
            // The image is decoded and re-encoded, so the Base64 result is always PNG whatever
            // format the API returned.
            image = ImageIO.read(inputStream);
            bos = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bos);
            byte[] imageBytes = bos.toByteArray();
            return encoder.encodeToString(imageBytes);
        } catch (IOException e) {
            logger.error("获取base64二维码失败", e);
            // IO failures while reading or re-encoding are logged with the cause and surface as
            // the same CommonException as a missing stream.
            throw new CommonException("获取base64二维码失败");
        }
    }


}
