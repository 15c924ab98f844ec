package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L003. */
public class OrderItemDetailL003 extends OrderItemDetail {
}
