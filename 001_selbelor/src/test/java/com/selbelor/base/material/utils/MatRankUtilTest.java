/*
 * Calls the static formatters with a one-entry level list and checks what remains of the raw rank
 * text.
 */
package com.selbelor.base.material.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** SAP's ESD/MSD levels as the QGP query hands them on: the note in brackets goes, the level is checked. */
class MatRankUtilTest {

    /**
     * Only code 1A is a valid level in these tests.
     */
    private final List<DicGroupItem> levels = Collections.singletonList(level("1A"));

    private static DicGroupItem level(String code) {
        DicGroupItem item = new DicGroupItem();
        item.setCode(code);
        return item;
    }

    @Test
    void theNoteInBracketsIsCutAndTheLevelChecked() {
        // The check ignores case, but the result keeps the input's case: 1a passes and comes back
        // as 1a.
        assertEquals("1a", MatRankUtil.formatEsdRank("10000001", levels, "1a(敏感)"));
        // Full-width brackets are cut as well as ASCII ones.
        assertEquals("1A", MatRankUtil.formatMsdRank("10000001", levels, "1A（车规）"));
        // 无 gives an empty string instead of failing the level check.
        assertEquals("", MatRankUtil.formatMsdRank("10000001", levels, "无(none)"));
        // A level not in the list throws.
        assertThrows(CommonException.class, () -> MatRankUtil.formatEsdRank("10000001", levels, "3"));
    }
}
