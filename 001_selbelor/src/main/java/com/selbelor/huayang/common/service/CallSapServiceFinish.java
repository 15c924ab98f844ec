/*
 * Single callback taking a delivery id and an integer status and returning a boolean.
 */
package com.selbelor.huayang.common.service;

public interface CallSapServiceFinish {
    boolean invokeFinish(String deliveryId,int status);
}
