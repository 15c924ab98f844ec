package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L005. */
public class OrderItemDetailL005 extends OrderItemDetail {
}
