/*
 * Checks the DicUtils lookups against the real dictionary tables. Each test creates groups and
 * items through the services and queries DicUtils by group code. The rows are deleted again after
 * each test, since no transaction rolls them back.
 */
package com.selbelor.base.core.utils.dictonary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** Dictionary lookups by group code against the dictionary tables. */
@SpringBootTest
@AutoConfigureMockMvc
class DicUtilsTest {

    @Resource
    private DicGroupService dicGroupService;
    @Resource
    private DicGroupItemService dicGroupItemService;

    /**
     * Random codes, new for each test instance, keep these groups apart from existing ones and
     * from earlier runs.
     */
    private final String taxGroup = "tax_" + UUID.randomUUID();
    private final String otherGroup = "other_" + UUID.randomUUID();
    /**
     * Set only once a test creates the group; a null id means there is nothing to delete.
     */
    private String taxGroupId;
    private String otherGroupId;

    /**
     * Reads the id from the object after addObj, so this depends on addObj filling it in.
     */
    private String group(String code) {
        DicGroup group = new DicGroup();
        group.setCode(code);
        group.setName(code);
        dicGroupService.addObj(group);
        return group.getId();
    }

    private void item(String groupId, String code, String name, String value) {
        DicGroupItem item = new DicGroupItem();
        item.setGroupId(groupId);
        item.setCode(code);
        item.setName(name);
        item.setValue(value);
        dicGroupItemService.addObj(item);
    }

    @AfterEach
    void removeGroups() {
        for (String groupId : new String[] {taxGroupId, otherGroupId}) {
            if (groupId != null) {
                DicGroupItemExample example = new DicGroupItemExample();
                example.createCriteria().andGroupIdEqualTo(groupId);
                dicGroupItemService.deleteByExample(example);
                dicGroupService.deleteObjById(groupId);
            }
        }
    }

    @Test
    void looksUpItemsWithinTheNamedGroup() {
        taxGroupId = group(taxGroup);
        otherGroupId = group(otherGroup);
        item(taxGroupId, "J1", "13%税", "13%");
        item(taxGroupId, "J0", "免税", "0%");
        // The second group reuses code J1. The lookup in taxGroup must still return the tax item,
        // which shows lookups are scoped by group.
        item(otherGroupId, "J1", "other", "13%");

        assertEquals("13%税", DicUtils.getDicGroupItemByCode(taxGroup, "J1").getName());
        assertEquals("J0", DicUtils.getDicGroupItemByValue(taxGroup, "0%").getCode());
        // An unknown code or value gives null instead of throwing.
        assertNull(DicUtils.getDicGroupItemByCode(taxGroup, "J9"));
        assertNull(DicUtils.getDicGroupItemByValue(taxGroup, "6%"));
        // Counts only the two items of taxGroup, not the one in otherGroup.
        assertEquals(2, DicUtils.getDicGroupItemsByGroupCode(taxGroup).size());
        // An unknown group code gives an empty list, not null.
        assertTrue(DicUtils.getDicGroupItemsByGroupCode("no_such_group").isEmpty());
    }
}
