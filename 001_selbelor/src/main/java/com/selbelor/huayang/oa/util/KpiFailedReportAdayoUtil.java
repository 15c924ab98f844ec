/*
 * Talks to the OA server's REST API in two stages. `regist` sends a freshly generated RSA public
 * key and gets back the server's public key and secret. `getoken` calls `regist`, stores those two
 * values in the static `SYSTEM_CACHE`, encrypts the secret with the server key and applies for a
 * token. `finishRestful` and `appealRestful` each fetch a new token first and only then read the
 * cached server key, so the key they use always belongs to the token just issued. Each of them
 * then posts an encrypted user id, the request id and a remark as form data to `domain + api` and
 * returns the raw response body.
 */
package com.selbelor.huayang.oa.util;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KpiFailedReportAdayoUtil {

    // 先注册，获取ec服务器的公钥和令牌
    private static final Map<String,String> SYSTEM_CACHE = new HashMap<>();
    private static final String APPID = "YOUR_APP_ID";
    private static final String userId = "22384";
    private static Logger logger = LoggerFactory.getLogger(KpiFailedReportAdayoUtil.class);

    /**
     * 注册
     * @param address domain
     * @return
     */
    public static Map<String , Object> regist(String address){
        // A new key pair is created on every call, and only its public half is sent, in the `cpk`
        // header.
        RSA rsa = new RSA();
        String publicKey = rsa.getPublicKeyBase64();
        rsa.getPrivateKeyBase64();

        // Registration waits at most 2000 ms; the token request below sets no timeout of its own.
        String data = HttpRequest
                .post(address+"/api/ec/dev/auth/regist")
                .header("appid",APPID)
                .header("cpk",publicKey)
                .timeout(2000)
                .execute()
                .body();
        // The body is parsed as a JSON object, and only its key names are logged.
        Map<String, Object> datas = JSONUtil.parseObj(data);
        logger.info("调用ECOLOGY系统接口进行注册响应结果=>{}",datas.keySet());

        return datas;
    }

    /**
     * 获取令牌
     * @param address domain
     * @return
     */
    public static Map<String , Object> getoken(String address){
        Map<String, Object> res = regist(address);
        // `nullToEmpty` stores "" instead of null when `spk` or `secrit` is missing from the
        // response, so the cache never holds null for these keys.
        SYSTEM_CACHE.put("SERVER_PUBLIC_KEY",StrUtil.nullToEmpty((String) res.get("spk")));
        SYSTEM_CACHE.put("SERVER_SECRET",StrUtil.nullToEmpty((String) res.get("secrit")));

        String secret = SYSTEM_CACHE.get("SERVER_SECRET");
        String spk = SYSTEM_CACHE.get("SERVER_PUBLIC_KEY");

        // This instance is built with the server public key only, so it is used just to encrypt
        // with `KeyType.PublicKey`.
        RSA rsa = new RSA(null,spk);
        String encryptSecret = rsa.encryptBase64(secret, CharsetUtil.CHARSET_UTF_8, KeyType.PublicKey);

        // The secret goes out RSA-encrypted in the `secret` header, with 3600 in the `time`
        // header.
        String data = HttpRequest
                .post(address+"/api/ec/dev/auth/applytoken")
                .header("appid",APPID)
                .header("secret", encryptSecret)
                .header("time","3600")
                .execute()
                .body();
        Map<String, Object> datas = JSONUtil.parseObj(data);
        logger.info("获取token-{}" , datas.keySet());
        return datas;
    }


    /**
     * 单据完结
     * @param domain
     * @param api
     * @param requestId
     * @param remark
     * @return
     */
    public static String finishRestful(String domain, String api, Integer requestId, String remark){
        logger.info("单据完结，开始调用OA完结接口，requestId为->{}",requestId);
        logger.info("url->{}",domain+api);
        logger.info("userId->{}",userId);
        logger.info("参数requestId->{}",requestId);
        logger.info("参数 remark->{}",remark);
        // Every call registers and applies for a token anew, so one completion makes three HTTP
        // requests in a row.
        String token = (String) getoken(domain).get("token");
        String spk = SYSTEM_CACHE.get("SERVER_PUBLIC_KEY");
        RSA rsa = new RSA(null,spk);
        // The server expects the user id RSA-encrypted with its public key in the `userid` header,
        // like the secret in the token request.
        String encryptUserid = rsa.encryptBase64(userId, CharsetUtil.CHARSET_UTF_8, KeyType.PublicKey);
        String data = HttpRequest
                .post(domain + api)
                .header("appid", APPID)
                .header("token", token)
                .header("userid", encryptUserid)
                .header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .form("detailData","")
                .form("mainData", "")
                .form("remark", remark)
                .form("requestId", requestId)
                .execute()
                .body();
        logger.info("单据完结，结束调用OA完结接口，结果为-->{}",data);
        try {
            // The method pauses 2 seconds after the response before returning; if the thread is
            // interrupted, the stack trace is printed and the body is still returned.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 申诉
     * @param domain
     * @param api
     * @param requestId
     * @return
     */
    public static String appealRestful(String domain, String api, int requestId, String remark){
        logger.info("供应商提交申诉，开始调用OA申诉接口，requestId为->{}",requestId);
        logger.info("url->{}",domain+api);
        logger.info("userId->{}",userId);
        logger.info("参数requestId->{}",requestId);
        logger.info("参数 remark->{}",remark);
        // The flow matches `finishRestful`, except that it sends an empty `otherParams` field in
        // place of the main and detail data and has no pause at the end.
        String token = (String) getoken(domain).get("token");
        String spk = SYSTEM_CACHE.get("SERVER_PUBLIC_KEY");
        logger.info("密钥-->{}",spk);
        RSA rsa = new RSA(null,spk);
        String encryptUserid = rsa.encryptBase64(userId, CharsetUtil.CHARSET_UTF_8, KeyType.PublicKey);
        String data = HttpRequest
                .post(domain + api)
                .header("appid", APPID)
                .header("token", token)
                .header("userid", encryptUserid)
                .header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .form("otherParams","")
                .form("remark", remark)
                .form("requestId", requestId)
                .execute()
                .body();
        logger.info("供应商提交申诉，结束调用OA申诉接口，结果为-->{}",data);
        return data;
    }

}
