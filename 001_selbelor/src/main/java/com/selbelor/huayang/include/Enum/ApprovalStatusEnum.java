package com.selbelor.huayang.include.Enum;

import java.util.HashMap;
import java.util.Map;

/**
 * Status of an include approval (T_ADAYO_INCLUDE_APPROVAL.STATUS, a Long code).
 */
public enum ApprovalStatusEnum {
    /**
     * The codes are the stored values, not the order of the constants. Changing a code misreads
     * rows already saved.
     */
    APPROVING(0L, "审批中"),
    APPROVED(1L, "审批通过"),
    REJECT(2L, "审批驳回");

    /** code -> text, used by the approval export */
    public static final Map<Long, String> MAPPING = new HashMap<>();

    static {
        // Filled once when the class is initialised. MAPPING.get on an unknown code returns null.
        for (ApprovalStatusEnum e : values()) {
            MAPPING.put(e.code, e.desc);
        }
    }

    private final Long code;
    private final String desc;

    ApprovalStatusEnum(Long code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Long getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
