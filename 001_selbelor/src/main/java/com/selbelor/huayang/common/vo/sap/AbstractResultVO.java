/*
 * Base type for the answers returned to SAP calls: a code, its text and an optional message, set
 * through the constructors or the setters. The nested CodeEnum pairs the two codes, S and E, with
 * their texts. The class is Serializable with a fixed version id.
 */
package com.selbelor.huayang.common.vo.sap;

import java.io.Serializable;

/**
 * Result of a SOAP call from SAP: a code, its description and an optional message.
 */
public abstract class AbstractResultVO implements Serializable {
    /**
     * A fixed version id keeps serialized results readable for as long as the fields still match.
     */
    private static final long serialVersionUID = 1L;

    private String code;

    private String des;

    private String message;

    public AbstractResultVO() {
    }

    /**
     * Leaves message null; use the three-argument constructor to carry a message.
     */
    public AbstractResultVO(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public AbstractResultVO(String code, String des, String message) {
        this.code = code;
        this.des = des;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public enum CodeEnum {
        /**
         * Each constant gives its code letter through getValue and its text through getDes; ERROR
         * gives "E" and "失败", ready to pass to the two-argument constructor.
         */
        SUCCESS("S", "成功"), ERROR("E", "失败");

        private String value;

        private String des;

        CodeEnum(String value, String des) {
            this.value = value;
            this.des = des;
        }

        public String getValue() {
            return value;
        }

        public String getDes() {
            return des;
        }
    }
}
