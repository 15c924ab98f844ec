package com.selbelor.huayang.inquiry.entity;

/** The detail of an order item kept by detail template L007. */
public class OrderItemDetailL007 extends OrderItemDetail {
}
