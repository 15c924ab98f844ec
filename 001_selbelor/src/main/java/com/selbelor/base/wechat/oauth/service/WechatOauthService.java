package com.selbelor.base.wechat.oauth.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What is done with the openid that WeChat's web authorisation gave (WechatOAuthController), e.g.
 * logging in the user bound to it.
 */
public interface WechatOauthService {

    /**
     * openId is the user's id within the official account that ran the authorisation.
     */
    void handleForOpenId(String openId, Map<String, String> paramsMap, HttpServletRequest request,
            HttpServletResponse response);
}
