/*
 * Authenticates an external caller by username and password and, on success, opens a fresh HTTP
 * session and stores a random token in it. It returns the session id and the token as JSON. On
 * failure both values stay null, and the caller gets the same two keys with null values.
 */
package com.selbelor.huayang.common.controller;

import com.selbelor.huayang.common.service.ThirdFaceAuthService;
import com.selbelor.huayang.common.vo.sap.ThirdAuthInfoVO;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * 对外身份认证处理
 */
@Controller
@RequestMapping("thirdFaceAuth/front")
public class ThirdFaceAuthController {

    private static Logger log= LoggerFactory.getLogger(ThirdFaceAuthController.class);

    @Autowired
    private ThirdFaceAuthService thirdFaceAuthService;

    /**
     * 通过用户名、密码校验用户有效性
     * @param authInfo 用户信息：用户名和密码
     * @param request
     * @return
     */
    @RequestMapping(value = "/auth", consumes="application/json", produces="application/json")
    @ResponseBody
    public Map<String, String> auth(@RequestBody ThirdAuthInfoVO authInfo, HttpServletRequest request){
        Map<String, String> map = new HashMap<>();
        String sessionId = null;
        String token = null;

        String account = authInfo.getUsername();
        String passwd = authInfo.getPassword();
        // The credential check is delegated entirely to ThirdFaceAuthService. Only its boolean
        // result decides whether a session and token are issued.
        boolean b = thirdFaceAuthService.authUsernameAndPasswd(account, passwd);
        if(b){
            // Any session held before login is discarded and a new one is created, so the session id
            // read here always belongs to a session started after authentication.
            if (request.getSession(false) != null) {
                request.getSession(false).invalidate();
            }
            request.getSession(true);
            // This reads the id of the session created just above, because the current request now
            // refers to it.
            sessionId = RequestContextHolder.currentRequestAttributes().getSessionId();
            // A random UUID is 36 characters with four hyphens, so removing them leaves a
            // 32-character hex token.
            token = UUID.randomUUID().toString().replaceAll("-", "");
            // The token is kept server-side under the session attribute "token" and is bound to
            // the new session id.
            request.getSession().setAttribute("token", token);
        }

        // Only whether each value was issued is logged, not the session id or the token itself.
        log.info("sessionId issued={}", sessionId != null);
        log.info("token issued={}", token != null);

        map.put("sessionId", sessionId);
        map.put("token", token);
        return map;
    }

}
