package com.selbelor.huayang.delivery.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExample;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExtend;

import java.util.List;

/**
 * The suppliers' label print records: made from delivery orders or by hand, printed as QR labels (PDF)
 * and exported box by box.
 */
public interface LabelPrintRecordService extends BaseService<LabelPrintRecord, LabelPrintRecordExample, String> {

    /** the records of the lines of the delivery orders (ids), made once per delivery order */
    List<LabelPrintRecord> createPrintDataDelivery(List<String> ids);

    /** saves, as not printed, the records of the list that belong to the company */
    List<LabelPrintRecord> saveLabelPrintRecord(String projectId, Company company, List<LabelPrintRecord> items);

    /** prints the labels of the company's records of the list into a PDF and marks the records printed */
    List<FileData> printQrCode(String printType, List<LabelPrintRecord> items, String projectId, Company company) throws Exception;

    /** the records of the ids */
    List<LabelPrintRecord> exportToExcel(List<String> ids);

    /** one label per inner box of the company's records of the list */
    List<LabelPrintRecordExtend> innerBoxList(String printType, List<LabelPrintRecord> items, String projectId, Company company);

    /** one label per outer box of the company's records of the list */
    List<LabelPrintRecordExtend> outterBoxBoxList(String printType, List<LabelPrintRecord> items, String projectId, Company company);
}
