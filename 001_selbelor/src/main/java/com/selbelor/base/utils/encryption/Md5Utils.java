package com.selbelor.base.utils.encryption;

import com.alibaba.fastjson.JSON;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 of an object's JSON form, used to build cache keys from query examples.
 */
public class Md5Utils {

    public static String md5Object(Object obj) {
        // Objects with equal JSON text share a hash; null fields, which fastjson leaves out, do
        // not change it.
        return DigestUtils.md5Hex(JSON.toJSONString(obj));
    }
}
