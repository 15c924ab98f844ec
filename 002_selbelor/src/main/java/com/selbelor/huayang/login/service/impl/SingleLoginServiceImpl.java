/*
 * Issues and checks short-lived encrypted tokens. getToken compares the caller's credentials with
 * SSO_USER and SSO_PWD, which are read once from the single_login resource bundle when the class
 * loads. It then DES-encrypts a string holding the user name, an expiry time and a random UUID.
 * login decrypts such a token and accepts it only while it is unexpired and was issued for the
 * same user name; tokens are never stored.
 */
package com.selbelor.huayang.login.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.login.service.SingleLoginService;

import java.util.ResourceBundle;

import org.springframework.stereotype.Service;

@Service("SingleLoginService")
public class SingleLoginServiceImpl implements SingleLoginService {

    private static String SSO_USER;
    private static String SSO_PWD;

    static {
        // A missing bundle or key throws here and stops the class from initializing.
        ResourceBundle rb = ResourceBundle.getBundle("single_login");
        SSO_USER = rb.getString("SSO_USER");
        SSO_PWD = rb.getString("SSO_PWD");
    }

    @Override
    public String getToken(String ssoUser, String ssoPwd, String userName) throws Exception {
        if (!SSO_USER.equals(ssoUser)) {
            throw new CommonException("账号不存在!");
        }
        if (!SSO_PWD.equals(ssoPwd)) {
            throw new CommonException("密码错误!");
        }
        long now = System.currentTimeMillis();
        //30分钟过期
        long expired = now + 30 * 60 * 1000;
        String uuid = UUIDGenerator.generateUUID();
        // login reads field 0 as the user name and field 1 as the expiry; the UUID only makes each
        // token differ.
        String tokenUnEny = userName + "%" + expired + "%" + uuid;
        String token = DESUtils.encrypt(tokenUnEny);
        return token;
    }

    @Override
    public boolean login(String userName, String token) throws Exception {
        String tokenUnEny = DESUtils.decrypt(token);
        Long expired = Long.valueOf(tokenUnEny.split("%")[1]);
        if (expired < System.currentTimeMillis()){
            return false;
        }
        String un = String.valueOf(tokenUnEny.split("%")[0]);
        if (!un.equals(userName)){
            return false;
        }

        return true;
    }
}
