/*
 * Lists five approval states, each with a Long code from 0 to 4 and a Chinese label, and builds
 * MAPPING from code to label once at class load.
 */
package com.selbelor.huayang.packScheme.Enum;

import java.util.HashMap;
import java.util.Map;

public enum BillStatusEnum {
    /**
     * 未审批
     */
    NOT_APPROVAL(0L, "未审批"),
    /**
     * 审批中
     */
    APPROVAL(1L, "审批中"),
    /**
     * 审批未通过
     */
    APPROVAL_FAIL(2L, "审批未通过"),
    /**
     * 审批通过
     */
    APPROVAL_SUCCESS(3L, "审批通过"),
    /**
     * 未发送
     */
    NOT_SEND(4L, "未发送");

    public static Map<Long, String> MAPPING = new HashMap<Long, String>();

    static {

        // This block can call values() because enum constants are created before the static block
        // runs. The codes are unique, so no entry is overwritten: MAPPING.get(3L) gives "审批通过",
        // while get(3) with an Integer key finds nothing.
        for (BillStatusEnum item : BillStatusEnum.values()) {
            MAPPING.put(item.getCode(), item.getValue());
        }

    }

    private Long code;

    private String value;

    BillStatusEnum(Long code, String value) {
        this.code = code;
        this.value = value;
    }

    public Long getCode() {
        return code;
    }

    /**
     * MAPPING is filled only once, so values changed through these setters are not reflected in
     * it.
     */
    public void setCode(Long code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
