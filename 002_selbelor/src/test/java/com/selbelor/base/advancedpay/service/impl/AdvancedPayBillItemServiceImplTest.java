/*
 * Checks, in the full Spring context, that an advance payment bill item taken into a checked bill
 * is released when that checked bill is rejected. The test inserts an enabled, unchecked item
 * under a bill id unique to this test instance and marks it as belonging to checked bill C1. It
 * then calls rejectAdvancedItemByCheckedIds and expects the item back at status NO with its
 * checked fields cleared. After each test, every item under the bill id is deleted.
 */
package com.selbelor.base.advancedpay.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.core.utils.Constant;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** An advance payment item taken into a checked bill is freed again when the bill is rejected. */
@SpringBootTest
@AutoConfigureMockMvc
class AdvancedPayBillItemServiceImplTest {

    @Resource
    private AdvancedPayBillItemService advancedPayBillItemService;

    /**
     * The random UUID keeps this test's items apart from other rows, and the cleanup deletes by
     * this id alone.
     */
    private final String payBillId = "W7-" + UUID.randomUUID();

    @AfterEach
    void remove() {
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andAdvancedPayBillIdIn(Collections.singletonList(payBillId));
        advancedPayBillItemService.deleteByExample(example);
    }

    @Test
    void takenIntoACheckedBillAndFreedWhenItIsRejected() {
        AdvancedPayBillItem item = new AdvancedPayBillItem();
        item.setAdvancedPayBillId(payBillId);
        item.setIsEnable(Constant.YES_INT);
        item.setCheckedBillStatus(Constant.NO_INT);
        advancedPayBillItemService.addObj(item);

        // as CheckedBillSapController.updateAdvancedBillInfo takes it into checked bill C1
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        // Only enabled items with this id are matched, and the selective update writes just the
        // three checked-bill fields.
        example.createCriteria().andIdIn(Collections.singletonList(item.getId())).andIsEnableEqualTo(Constant.YES_INT);
        AdvancedPayBillItem record = new AdvancedPayBillItem();
        record.setCheckedBillId(payBillId + "-C1");
        record.setCheckedBillNo("C1");
        record.setCheckedBillStatus(Constant.YES_INT);
        advancedPayBillItemService.updateByExampleSelective(record, example);
        assertEquals("C1", advancedPayBillItemService.queryObjById(item.getId()).getCheckedBillNo());

        // The checked bill id passed here is the one written above, so only this item should be
        // released.
        advancedPayBillItemService.rejectAdvancedItemByCheckedIds(Collections.singletonList(payBillId + "-C1"));
        AdvancedPayBillItemExample free = new AdvancedPayBillItemExample();
        free.createCriteria().andAdvancedPayBillIdIn(Collections.singletonList(payBillId))
                .andCheckedBillStatusEqualTo(Constant.NO_INT);
        List<AdvancedPayBillItem> freed = advancedPayBillItemService.queryAllObjByExample(free);
        // Exactly one item must be back at status NO, with both the checked bill id and the
        // checked bill number null.
        assertEquals(1, freed.size());
        assertNull(freed.get(0).getCheckedBillId());
        assertNull(freed.get(0).getCheckedBillNo());
    }
}
