package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L006. */
public class OrderItemDetailL006 extends OrderItemDetail {
}
