/*
 * Lists the bill states with Long codes 0 to 5 and Chinese labels, and builds MAPPING from code to
 * label once, when the class loads.
 */
package com.selbelor.huayang.harmfulReport.Enum;

import java.util.HashMap;
import java.util.Map;

public enum BillStatusEnum {
    UN_SEND(0l,"未发送"),
    AWAIT_SUP_COMMIT(1l,"待供方提交"),
   AWAIT_PUR_COMMIT(2l,"待购方确认"),
    REJECT(3l,"已驳回"),
    CONFIRMED(4l,"已确认"),
    INVALID(5l,"已作废")
    ;
   /**
    * Keys are Long, so MAPPING.get(3L) gives REJECT's label, but get(3) with an int key finds
    * nothing.
    */
   public static Map<Long,String> MAPPING = new HashMap();
   static {
       for (BillStatusEnum value : values()) {
            MAPPING.put(value.getCode(), value.getValue());
       }
   }
    BillStatusEnum(Long code,String value){
        this.code = code;
        this.value = value;
    }
     private Long code;
     private String value;

    public Long getCode() {
        return code;
    }

    /**
     * MAPPING keeps the codes read at class load, so a code changed here does not move its entry.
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
