package com.selbelor.base.inquiry;

/**
 * The detail of one order item, kept by the detail template (L001, L002...) that the item's template
 * names; its content is the template's property values.
 */
public interface IOrderItemDetail extends ITarget {
}
