package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L002. */
public class OrderItemDetailL002 extends OrderItemDetail {
}
