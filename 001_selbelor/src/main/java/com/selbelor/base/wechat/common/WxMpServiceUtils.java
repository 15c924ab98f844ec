package com.selbelor.base.wechat.common;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.wechat.account.entity.AccountConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;

/**
 * The WeChat API client of an official account, one per app id (it keeps the access token).
 */
public class WxMpServiceUtils {

    private static final Map<String, WxMpService> SERVICES = new ConcurrentHashMap<>();

    public static WxMpService getWxMpServiceByAccount(AccountConfig accountConfig) {
        if (accountConfig == null) {
            throw new CommonException("微信公众号未配置");
        }
        return SERVICES.computeIfAbsent(accountConfig.getAppId(), appId -> {
            WxMpInMemoryConfigStorage config = new WxMpInMemoryConfigStorage();
            config.setAppId(accountConfig.getAppId());
            config.setSecret(accountConfig.getAppSecret());
            config.setToken(accountConfig.getToken());
            config.setAesKey(accountConfig.getAesKey());
            WxMpService service = new WxMpServiceImpl();
            service.setWxMpConfigStorage(config);
            return service;
        });
    }
}
