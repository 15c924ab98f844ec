package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L009. */
public class OrderItemDetailL009 extends OrderItemDetail {
}
