package com.selbelor.base.inquiry;

import java.util.Map;

/**
 * A row of an inquiry that a template describes (an order item, an item's detail): besides its own
 * columns it carries the values of the template's properties that are not among them, by property
 * code. PropertyValueUtils stores and loads those values by the row's id.
 */
public interface ITarget {

    /**
     * The key that PropertyValueUtils stores and loads this row's property values under.
     */
    String getId();

    Map<String, String> getPropertyValues();

    /**
     * Keys are property codes; the values are kept as strings whatever the property's type.
     */
    void setPropertyValues(Map<String, String> propertyValues);
}
