package com.selbelor.base.checked.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.vo.CheckedBillItemPrintVO;
import com.selbelor.base.checked.vo.CheckedBillPurModifyVO;
import com.selbelor.base.checked.vo.CheckedBillSupModifyVO;
import com.selbelor.base.checked.vo.CheckedBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;

import java.util.List;

/**
 * Checked (reconciliation) bills: the supplier saves, edits and sends one, the purchaser edits,
 * confirms or rejects it, the supplier abolishes or deletes it; each step is told to the other
 * side.
 */
public interface CheckedBillService extends BaseService<CheckedBill, CheckedBillExample, String> {

    /** The supplier's remarks, amounts and verdicts on the items and deductions of an unsent bill. */
    void supModifyBillData(CheckedBillSupModifyVO vo, User user);

    /** The amounts the purchaser confirms on the items of a sent, unconfirmed bill. */
    void purModifyBillData(CheckedBillPurModifyVO vo, User user);

    /** Fails when the supplier (its SAP code) still has an unconfirmed bill. */
    void isCreateCheckedBill(CheckedBill bill);

    /** The bills with their items as one Excel workbook, a sheet a bill. */
    FileData print(String projectId, Company company, List<String> ids);

    /** The difference the purchaser sets on a sent, unconfirmed bill. */
    void addDifferenceTotal(User user, CheckedBill bill);

    /**
     * Message events do not follow CheckedBillConfirmStatusEnum. Reject is event 3 but status 2,
     * confirm is event 2 but status 1, and abolish is event 1 but status 3. Mixing the two
     * numberings tells the other side the wrong step.
     */
    void rejectCheckedBill(User user, List<String> ids, List<CheckedBill> billList);

    void confirmCheckedBill(User user, List<String> ids, List<CheckedBill> billList);

    /**
     * Items of an abolished bill may be taken into a new bill again.
     */
    void abolishCheckedBill(User user, List<String> ids, List<CheckedBill> billList);

    /**
     * Sends a single bill to the purchaser; sendCheckedBillForSupCompany takes several.
     */
    void sendToPurById(CheckedBill bill);

    void sendCheckedBillForSupCompany(List<String> ids, List<CheckedBill> billList);

    /** Deletes unsent bills. */
    void deleteCheckedBillByIds(User user, List<String> ids);

    /** Tells the purchasing users of each bill's supplier of the event (0 send, 1 abolish, 2 confirm, 3 reject). */
    void sendMessageToPur(List<CheckedBill> list, int event, Company company);

    /** Tells the users of each bill's supplier of the event (0 send, 1 abolish, 2 confirm, 3 reject). */
    void sendMessageToSup(List<CheckedBill> list, int event, Company company);

    List<CheckedBillVO> transToCheckedBillVo(List<CheckedBill> list);

    List<CheckedBillItemPrintVO> transToCheckedPrintItemVO(List<CheckedBillItem> list);
}
