package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L004. */
public class OrderItemDetailL004 extends OrderItemDetail {
}
