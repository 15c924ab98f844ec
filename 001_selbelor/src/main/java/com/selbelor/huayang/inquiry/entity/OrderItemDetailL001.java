package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L001. */
public class OrderItemDetailL001 extends OrderItemDetail {
}
