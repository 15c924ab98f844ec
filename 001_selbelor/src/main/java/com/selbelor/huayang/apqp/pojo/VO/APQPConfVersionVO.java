/*
 * Declares two private String fields, id and version, both initially null.
 */
package com.selbelor.huayang.apqp.pojo.VO;

/**
 * 提示、判断版本信息
 */
public class APQPConfVersionVO {

    private String id;
    private String version;
}
