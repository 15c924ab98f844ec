package com.selbelor.huayang.sequence.enums;

/**
 * Sequence types numbered by SequenceService.
 */
public enum SequenceTypeEnum {

    /** bill numbers of material loss relations (LDSS + day + number) */
    MATLOSSREL("matloss_rel");

    /**
     * This string is what gets compared with the TYPE column, and it differs from name().
     */
    private final String type;

    SequenceTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
