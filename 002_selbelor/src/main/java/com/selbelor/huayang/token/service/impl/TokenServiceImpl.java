/*
 * Issues and checks API tokens kept in Redis through the "scanRedisTemplate" template. getToken
 * looks up the user by login name, encrypts the given password with DES under a fixed key the same
 * way the stored value was built, and compares the two strings. On a match it stores a fresh token
 * string as both key and value with a 20-minute expiry. verify reports a token as valid exactly
 * while that Redis key exists.
 */
package com.selbelor.huayang.token.service.impl;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.token.service.TokenService;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class TokenServiceImpl implements TokenService {

    private static Logger logger = LoggerFactory.getLogger(TokenServiceImpl.class);

    /**
     * 密码加密密钥（占位值）
     */
    private static final String PASSWORD_PROP_KEY = "changeme";

    @Autowired
    @Qualifier("scanRedisTemplate")
    private RedisTemplate redisTemplate;

    @Autowired
    private UserService userService;

    @Override
    public String getToken(String userName, String password) {
        // Spring's StringUtils.isEmpty rejects only null and "", so a whitespace-only name or
        // password passes on to the lookup.
        if (StringUtils.isEmpty(userName)) {
            throw new CommonException("账号不能为空");
        }
        if (StringUtils.isEmpty(password)) {
            throw new CommonException("密码不能为空");
        }
        User user = userService.findByUserLoginName(userName);
        if (user == null) {
            // The unknown account name is logged, but the client gets the same message as for a
            // wrong password.
            logger.error("账号->{},用户信息不存在", userName);
            throw new CommonException("账号密码错误");
        }
        String salt = user.getPasswordKey();
        String encodedPassword = user.getPassword();
        try {
            // With a salt, the check value is encrypt(encrypt(password) + salt); for salt "ab"
            // that is encrypt(encrypt(p) + "ab"). Without a salt, it is encrypt(p).
            if (salt != null) {
                password = DESUtils.encrypt(password, PASSWORD_PROP_KEY) + salt;
            }

            String encOrig = DESUtils.encrypt(password, PASSWORD_PROP_KEY);

            // This is an exact string match against the stored encoded password.
            if (!encodedPassword.equals(encOrig)) {
                throw new CommonException("账号密码错误");
            }
            // The token has the form ApiToken_<userName>_<uuid>, so each call yields a new token
            // while earlier ones stay valid until they expire.
            String token = "ApiToken" + "_" + userName + "_" + UUIDGenerator.generateUUID();
            ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
            // The expiry counts from issue; verify only reads the key and does not extend it.
            valueOperations.set(token, token, 20, TimeUnit.MINUTES);
            return token;
        } catch (CommonException e) {
            throw e;
        } catch (Exception e) {
            logger.error("获取token,解密失败", e);
            throw new CommonException("解密失败");
        }
    }

    /**
     * 验证token
     *
     * @param token
     */
    @Override
    public boolean verify(String token) {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String value=valueOperations.get(token);
        // get returns null once the entry has expired or was never written, so any stored value
        // counts as valid.
        if (value == null) {
            return false;
        }
        return true;
    }
}
