/*
 * Holds one entry of an origin list: a code with its name in simplified Chinese, traditional
 * Chinese and English. It implements Serializable with a fixed version id, so instances can be
 * written with Java serialization.
 */
package com.selbelor.huayang.scan.entity;

import java.io.Serializable;

/**
 * 产地清单
 */
public class TAdayoOrigin implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 编码
     */
    private String code;
    /**
     * 简体中文
     */
    private String sChinese;

    /**
     * 繁体中文
     */
    private String tChinese;

    /**
     * 英文
     */
    private String english;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The accessors keep the field's lowercase first letter after get and set, which gives names
     * such as getsChinese and settChinese.
     */
    public String getsChinese() {
        return sChinese;
    }

    public void setsChinese(String sChinese) {
        this.sChinese = sChinese;
    }

    public String gettChinese() {
        return tChinese;
    }

    public void settChinese(String tChinese) {
        this.tChinese = tChinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
