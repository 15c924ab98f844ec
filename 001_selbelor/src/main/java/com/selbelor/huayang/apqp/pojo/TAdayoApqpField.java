/*
 * Stores one extra string key/value pair for the head named by headId. Several rows with one
 * headId and different fieldKey values together have the shape of APQPHeadDO's dynamicFields map.
 */
package com.selbelor.huayang.apqp.pojo;

public class TAdayoApqpField {

    private String id;

    private String headId;

    private String fieldKey;

    private String fieldValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
