package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L008. */
public class OrderItemDetailL008 extends OrderItemDetail {
}
