/*
 * Tests how deductions follow the checked bill they were settled in. Every deduction is tied to
 * one checked-bill id per test instance. The bill helper builds enabled, unconfirmed deductions,
 * ofBill reads them back by that id, and an after-each hook deletes them through the service. One
 * test walks the confirm, abolish and delete steps in order. The other checks the rule that a
 * disputed deduction must carry the supplier's remark.
 */
package com.selbelor.base.deduction.service.impl;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.deduction.utils.DeductionStatusEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** The deductions settled in a checked bill follow the bill: confirmed, abolished or deleted with it. */
@SpringBootTest
@AutoConfigureMockMvc
class DeductionBillServiceImplTest {

    @Resource
    private DeductionBillService deductionBillService;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own UUID and sees
     * only the deductions it inserted.
     */
    private final String checkedBillId = "W7-" + UUID.randomUUID();

    /**
     * Every deduction starts enabled and unconfirmed, so the statuses asserted later can only come
     * from the service calls.
     */
    private DeductionBill bill(String no, Integer verifyStatus, String supRemark) {
        DeductionBill bill = new DeductionBill();
        bill.setDeductionBillNo(no);
        bill.setCheckedBillId(checkedBillId);
        bill.setVerifyStatus(verifyStatus);
        bill.setSupRemark(supRemark);
        bill.setIsEnable(Constant.YES_INT);
        bill.setConfirmStatus(DeductionStatusEnum.STATUS_UNCONFIRM.getStatus());
        return bill;
    }

    private List<DeductionBill> ofBill() {
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedBillId);
        return deductionBillService.queryAllObjByExample(example);
    }

    @AfterEach
    void remove() {
        // Cleanup uses the service's own delete by checked id. It also runs after the first test
        // has already deleted its rows, and then it finds nothing to remove.
        deductionBillService.deleteDeductionByCheckedIds(Collections.singletonList(checkedBillId));
    }

    @Test
    void confirmThenAbolishThenDeleteWithTheCheckedBill() {
        deductionBillService.insertBatchDeductionList(Arrays.asList(bill("D1", Constant.YES_INT, null), bill("D2", Constant.YES_INT, null)));
        List<String> ids = Collections.singletonList(checkedBillId);

        deductionBillService.confirmDeductionByCheckedIds(ids);
        // Both D1 and D2 must now be confirmed and have checked status YES.
        for (DeductionBill bill : ofBill()) {
            assertEquals(DeductionStatusEnum.STATUS_CONFIRM.getStatus(), bill.getConfirmStatus());
            assertEquals(Constant.YES_INT, bill.getCheckedStatus());
        }
        // Abolishing sets the abolish status and also disables each deduction (isEnable NO).
        deductionBillService.abolishDeductionByCheckedIds(ids);
        for (DeductionBill bill : ofBill()) {
            assertEquals(DeductionStatusEnum.STATUS_ABOLISH.getStatus(), bill.getConfirmStatus());
            assertEquals(Constant.NO_INT, bill.getIsEnable());
        }
        deductionBillService.deleteDeductionByCheckedIds(ids);
        assertTrue(ofBill().isEmpty());
    }

    @Test
    void aDisputedDeductionNeedsTheSuppliersRemark() {
        // D1 has verify status YES and needs no remark, and D2 is disputed but has a remark, so
        // the check passes.
        deductionBillService.insertBatchDeductionList(Arrays.asList(bill("D1", Constant.YES_INT, null), bill("D2", Constant.NO_INT, "数量不符")));
        assertDoesNotThrow(() -> deductionBillService.isExistNotRemarkDedutcion(checkedBillId));

        // D3 is disputed, and its remark is a single space; the check now throws, so a blank
        // remark counts as missing, not only a null one.
        deductionBillService.insertBatchDeductionList(Collections.singletonList(bill("D3", Constant.NO_INT, " ")));
        assertThrows(CommonException.class, () -> deductionBillService.isExistNotRemarkDedutcion(checkedBillId));
    }
}
