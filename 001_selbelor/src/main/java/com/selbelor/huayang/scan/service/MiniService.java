package com.selbelor.huayang.scan.service;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

/**
 * 小程序服务接口
 */
public interface MiniService {
    /**
     * 获取小程序接口凭证
     * @return
     */
    String getAccessToken();

    /**
     * 实际请求小程序接口令牌
     * @return
     */
    String requestAccessToken();

    /**
     * 获取小程序二维码
     * @param jsonObject
     * @return
     */
    InputStream getUnlimitedQRCode(JSONObject jsonObject);

    /**
     * 获取小程序二维码并以图片的 base64编码格式返回
     * @param jsonObject
     * @return
     */
    String getUnlimitedQRCodeAsBase64(JSONObject jsonObject);
}
