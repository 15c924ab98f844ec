package com.selbelor.huayang.packScheme.dao;

import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeSequence;

/**
 * The daily serial numbers of the packing scheme numbers.
 */
public interface TAdayoPackSchemeSequenceMapper {
    /**
     * Counts the code's serial number up by one, back to 1 on a new day.
     */
    int nextSequence(String code);

    /**
     * Read right after nextSequence to get the new serial number and its day.
     */
    TAdayoPackSchemeSequence selectByCode(String code);
}
