package com.selbelor.huayang.harmfulReport.Enum;

import java.util.HashMap;
import java.util.Map;

/**
 * Report status codes of a harmful-substance report row, each paired with its display text.
 */
public enum ReportStatusEnum {
    INVALID(0l,"无效"),
    VALID(1l,"有效"),
    DELAY(2l,"已延期")
    ;
    /**
     * Code-to-text lookup, filled once when the class loads; get returns null for a code not
     * listed here.
     */
    public static Map<Long,String> MAPPING = new HashMap();
    static {
        for (ReportStatusEnum value : values()) {
            MAPPING.put(value.getCode(), value.getValue());
        }
    }

    ReportStatusEnum(Long code,String value){
        this.code = code;
        this.value = value;
    }
    private Long code;
    private String value;

    /**
     * The code is a Long, so compare codes with equals rather than ==.
     */
    public Long getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
