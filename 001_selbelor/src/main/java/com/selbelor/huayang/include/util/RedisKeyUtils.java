/*
 * Builds and checks Redis keys that act as flags for two jobs: a license refresh for one SAP code,
 * and an automatic delivery creation mode for one user and type. Spring passes a RedisTemplate to
 * the instance setter, which stores it in a static field. All the static helpers depend on that
 * field, so they only work once Spring has created this component. judgeCanCalDeliveryLicense
 * claims a refresh slot. closeAutoCreateDeliveryNew clears a user's auto-creation keys, but only
 * where the stored value equals the session's sid.
 */
package com.selbelor.huayang.include.util;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.Enum.AutoCreateDeliveryNewTypeEnum;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

@Component
public class RedisKeyUtils {
    /**
     * Static so the static methods can reach it. It stays null until Spring calls
     * setRedisTemplate, and any helper called before then fails on it.
     */
    private static RedisTemplate redisTemplate;

    @Autowired
    @Qualifier("includeRedisTemplate")
    public void setRedisTemplate(RedisTemplate redisTemplate){
        // The qualifier picks the bean named includeRedisTemplate. Writing an instance-injected
        // value into a static field means the last bean instance to be wired wins.
        RedisKeyUtils.redisTemplate=redisTemplate;
    }

    /**
     * Nothing in this class writes this value or the one below, so the getters always return these
     * initial strings.
     */
    private static String redisAllKey = "all_deliveryLicense";

    private static String initAllKey="all";

    public static String getRedisAllKey(){
        return redisAllKey;
    }

    public static String getInitAllKey(){
        return initAllKey;
    }

    public static RedisTemplate getRedisTemplate(){
        return redisTemplate;
    }

    /**
     * Claims the key DeliveryLicense_<sapCode> with setIfAbsent, storing the key as its own value,
     * and returns the key so the caller can delete it when done. If the key already exists, it
     * throws a CommonException naming the SAP code. No expiry is set here, so the key stays until
     * it is deleted. A null sapCode throws before Redis is touched.
     */
    public static String judgeCanCalDeliveryLicense(String sapCode) {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String redisKey = getCalDeliveryLicenseRedisKey(sapCode);
        boolean result = valueOperations.setIfAbsent(redisKey, redisKey);
        if (!result) {
            String msg = String.format("正在刷新->%s许可数,请勿重复提交请求", sapCode);
            throw new CommonException(msg);
        }

        return redisKey;
    }

    public static String getCalDeliveryLicenseRedisKey(String sapCode) {
        if (sapCode != null) {
            // For example, sapCode 1000 gives DeliveryLicense_1000, which
            // getAllCalDeliveryLicenseRedisKey's pattern matches.
            String redisKey = String.format("DeliveryLicense_%s", sapCode);
            return redisKey;
        } else {
            throw new CommonException("SAP编码不能为空");
        }
    }

    public static String getOpenAutoCreateDeliveryNewRedisKey(String userName, String autoCreateDeliveryNewType) {
        // The string is built before the null check. A null type is not rejected: user u1 with a
        // null type gives AutoCreateDeliveryNew_u1-null.
        String temp = userName + "-" + autoCreateDeliveryNewType;
        if (userName != null) {
            String redisKey = String.format("AutoCreateDeliveryNew_%s", temp);
            return redisKey;
        } else {
            throw new CommonException("用户不能为空");
        }
    }

    public static Set<String> getAllCalDeliveryLicenseRedisKey() {
        // Returns every key matching the prefix pattern, using Redis's key pattern matching over
        // the whole keyspace of this template's connection.
        return redisTemplate.keys("DeliveryLicense_*");
    }

    public static Set<String> getAllOpenAutoCreateDeliveryNewRedisKey() {
        return redisTemplate.keys("AutoCreateDeliveryNew_*");
    }

    /**
     * 若当前会话的sid与redis中开启自动创建的sid一致则删除相应的redisKey
     *
     * @param session
     */
    public static void closeAutoCreateDeliveryNew(WebSocketSession session) {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        // String.valueOf turns a missing attribute into the text "null", not a null reference. A
        // session without userName therefore passes the null check and builds
        // AutoCreateDeliveryNew_null-<type> keys.
        String sid = String.valueOf(session.getAttributes().get("sid"));
        String userName = String.valueOf(session.getAttributes().get("userName"));

        String invoiceKey = RedisKeyUtils.getOpenAutoCreateDeliveryNewRedisKey(userName, AutoCreateDeliveryNewTypeEnum.INVOICE.getType());
        String deliveryKey = RedisKeyUtils.getOpenAutoCreateDeliveryNewRedisKey(userName, AutoCreateDeliveryNewTypeEnum.DELIVERY.getType());

        // Both values are read before any delete, and each key is checked and removed on its own,
        // so one may be cleared while the other stays.
        String invoiceRedisSid = valueOperations.get(invoiceKey);
        String deliveryRedisSid = valueOperations.get(deliveryKey);
        // The sid match stops one session from clearing a mode that a different session of the
        // same user turned on. A missing key reads as null and is skipped.
        if (invoiceRedisSid != null && sid.equals(invoiceRedisSid)) {
            redisTemplate.delete(invoiceKey);
        }

        if (deliveryRedisSid != null && sid.equals(deliveryRedisSid)) {
            redisTemplate.delete(deliveryKey);
        }

    }
}
