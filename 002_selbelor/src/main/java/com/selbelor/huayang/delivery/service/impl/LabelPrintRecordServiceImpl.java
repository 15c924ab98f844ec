/*
 * Keeps label print records in their table and turns them into QR labels. Records come either from
 * delivery orders or from a list the caller sends, and both ways store them as not printed.
 * printQrCode splits each record into inner-box and outer-box labels, gives every label a fresh
 * RID from a per-supplier serial, renders all labels into one PDF and then marks the stored
 * records printed. The operations that take a Company first keep only that company's records from
 * the list.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.utils.MaterailUtils;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.huayang.delivery.dao.LabelPrintRecordMapper;
import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExample;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExtend;
import com.selbelor.huayang.delivery.service.LabelPrintRecordService;
import com.selbelor.huayang.delivery.utils.DeliveryOrderPrintUtils;
import com.selbelor.huayang.delivery.utils.LabelPrintRecordStatusEnum;
import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;
import com.selbelor.huayang.qrcode.service.RidCodeService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class LabelPrintRecordServiceImpl implements LabelPrintRecordService {

    /** label size (width*height in mm) when a record names none */
    private static final String DEFAULT_PRINT_SIZE = "70*45";

    @Resource
    private LabelPrintRecordMapper labelPrintRecordMapper;

    @Resource
    private DeliveryOrderService deliveryOrderService;

    @Resource
    private DeliveryPackageService deliveryPackageService;

    @Resource
    private RidCodeService ridCodeService;

    /**
     * Read only by nextRid, to run each serial increment in a transaction of its own.
     */
    @Resource
    private PlatformTransactionManager transactionManager;

    /**
     * createTime is filled only when the caller left it null, so a time already set by
     * saveLabelPrintRecord stands. The insert is selective, so null fields are not written.
     */
    @Override
    public void addObj(LabelPrintRecord record) {
        if (record.getCreateTime() == null) {
            record.setCreateTime(new Date());
        }
        labelPrintRecordMapper.insertSelective(record);
    }

    @Override
    public void deleteObjById(String id) {
        labelPrintRecordMapper.deleteByPrimaryKey(id);
    }

    /**
     * An id is required and updateTime is always stamped. Because the update is selective, fields
     * left null stay as stored; printQrCode relies on this when it passes a record holding only
     * id, status and print time.
     */
    @Override
    public void modifyObj(LabelPrintRecord record) {
        Assert.isNotBlank(record.getId(), "id 为空，无法更新");
        record.setUpdateTime(new Date());
        labelPrintRecordMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public LabelPrintRecord queryObjById(String id) {
        return labelPrintRecordMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<LabelPrintRecord> queryAllObjByExample(LabelPrintRecordExample example) {
        return labelPrintRecordMapper.selectByExample(example);
    }

    /**
     * The example must carry the page view, because the result is set on it and returned.
     */
    @Override
    public PageView<LabelPrintRecord> queryObjByPage(LabelPrintRecordExample example) {
        PageView<LabelPrintRecord> pageView = example.getPageView();
        return pageView.setQueryResult(labelPrintRecordMapper.selectByExampleByPage(example));
    }

    /**
     * At least one criteria group is required before anything is deleted.
     */
    @Override
    public void deleteByExample(LabelPrintRecordExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        labelPrintRecordMapper.deleteByExample(example);
    }

    /**
     * Works one delivery order at a time. An unknown id aborts the call, and the transaction rolls
     * back any records already inserted. An order whose number already has records adds those,
     * sorted by delivery line number, and gets no new ones. Otherwise one record is inserted per
     * delivery line. Calling twice with the same ids therefore returns the same records without
     * duplicating them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<LabelPrintRecord> createPrintDataDelivery(List<String> ids) {
        List<LabelPrintRecord> records = new ArrayList<>();
        for (String id : ids) {
            DeliveryOrder deliveryOrder = deliveryOrderService.queryDeliveryOrderId(id);
            if (deliveryOrder == null) {
                throw new CommonException("送货单不存在");
            }
            LabelPrintRecordExample example = new LabelPrintRecordExample();
            example.createCriteria().andDeliveryOrderNoIn(Arrays.asList(deliveryOrder.getDeliveryOrderNo()));
            example.setOrderByClause("DELIVERY_ORDER_ITEM_NO ASC");
            List<LabelPrintRecord> existing = labelPrintRecordMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(existing)) {
                records.addAll(existing);
                continue;
            }
            for (DeliveryOrderItem item : deliveryOrder.getItems()) {
                LabelPrintRecord record = fromDeliveryItem(deliveryOrder, item);
                addObj(record);
                records.add(record);
            }
        }
        return records;
    }

    /** a record over a delivery line: one inner box holds what one of its packages holds */
    private LabelPrintRecord fromDeliveryItem(DeliveryOrder deliveryOrder, DeliveryOrderItem item) {
        LabelPrintRecord record = new LabelPrintRecord();
        record.setProjectId(deliveryOrder.getProjectId());
        record.setCompanyId(deliveryOrder.getCompanyId());
        record.setCompanySapCode(deliveryOrder.getCompanyCode());
        record.setCompanyName(deliveryOrder.getCompanyName());
        record.setPurCompanyName(item.getPurCompanyName());
        record.setDeliveryOrderId(deliveryOrder.getId());
        record.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
        record.setDeliveryOrderItemNo(item.getDeliveryOrderItemNo());
        record.setPurchaseOrderNo(item.getPurOrderNo());
        record.setPurchaseOrderItemNo(item.getPurOrderItemNo());
        record.setMaterial(item.getMaterialNo());
        record.setMaterialDesc(item.getMaterialDesc());
        record.setSupplierMaterial(item.getSupplierMaterialNumber());
        record.setSupplierMaterialDesc(item.getSupplierMaterialName());
        record.setBrand(item.getBrand());
        record.setProductArea(item.getSourceArea());
        // Material version and the MSD, ESD, LED and PCB ranks come from the supplier's material
        // master. With no match they stay null, and label() prints them as empty parts of SPEC.
        SupplierMaterial supplierMaterial = MaterailUtils.querySupplierMaterial(deliveryOrder.getCompanyId(),
                deliveryOrder.getCompanyCode(), item.getMaterialNo(), null);
        if (supplierMaterial != null) {
            record.setMaterialVersion(supplierMaterial.getMaterialVersion());
            record.setVersion(supplierMaterial.getVersion());
            record.setMsdRank(supplierMaterial.getMsdRank());
            record.setEsdRank(supplierMaterial.getEsdRank());
            record.setLedRank(supplierMaterial.getLedRank());
            record.setPcbRank(supplierMaterial.getPcbRank());
        }
        record.setQuantity(item.getDeliveryQuantity());
        // With no usable package, the whole delivered quantity is one inner box. Example: 500
        // delivered with a first package of 100 gives innerPackageQuantity 100 and five inner
        // labels.
        record.setInnerPackageQuantity(item.getDeliveryQuantity());
        List<DeliveryPackage> packages = deliveryPackageService.queryByDeliveryOrderItemId(item.getId());
        // Only the first package is read, and only a positive quantity replaces the default. The
        // outer package quantity is never set here, so outterBoxBoxList makes no labels for these
        // records.
        if (CollectionUtils.isNotEmpty(packages) && packages.get(0).getDeliveryQuantity() != null
                && packages.get(0).getDeliveryQuantity().signum() > 0) {
            record.setInnerPackageQuantity(packages.get(0).getDeliveryQuantity());
            record.setGrossWeight(packages.get(0).getGrossWeight());
        }
        // The production date is the day the record is made, and it becomes the date part of the
        // LN line.
        record.setProductDate(new Date());
        record.setPrintSize(DEFAULT_PRINT_SIZE);
        record.setPrintStatus(LabelPrintRecordStatusEnum.UN_PRINT.getValue());
        record.setCreateUser(SpringSecurityUtils.getLoginUserName());
        return record;
    }

    /**
     * Records of other companies are dropped without an error. Each kept record is checked, then
     * stored as a new row whose company fields come from the given company, not from the record.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<LabelPrintRecord> saveLabelPrintRecord(String projectId, Company company, List<LabelPrintRecord> items) {
        List<LabelPrintRecord> saved = new ArrayList<>();
        for (LabelPrintRecord item : ofCompany(items, company)) {
            Assert.isNotBlank(item.getMaterial(), "物料编码不能为空");
            // Both quantities must be positive, because boxes() divides the quantity by the inner
            // package quantity.
            if (item.getQuantity() == null || item.getQuantity().signum() <= 0) {
                throw new CommonException(String.format("物料 %s 的数量必须大于0", item.getMaterial()));
            }
            if (item.getInnerPackageQuantity() == null || item.getInnerPackageQuantity().signum() <= 0) {
                throw new CommonException(String.format("物料 %s 的内箱数量必须大于0", item.getMaterial()));
            }
            // Clearing the id keeps a record sent back with an id from carrying that id into the
            // insert.
            item.setId(null);
            item.setProjectId(projectId);
            item.setCompanyId(company.getId());
            item.setCompanySapCode(company.getCompanySapCode());
            item.setCompanyName(company.getCompanyName());
            item.setPrintSize(StringUtils.defaultIfBlank(item.getPrintSize(), DEFAULT_PRINT_SIZE));
            item.setPrintStatus(LabelPrintRecordStatusEnum.UN_PRINT.getValue());
            item.setPrintTime(null);
            item.setCreateUser(SpringSecurityUtils.getLoginUserName());
            item.setCreateTime(new Date());
            addObj(item);
            saved.add(item);
        }
        return saved;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<FileData> printQrCode(String printType, List<LabelPrintRecord> items, String projectId, Company company) throws Exception {
        // Records with an id are reloaded, so stored values are printed rather than the caller's
        // copy, and ids that no longer exist are dropped. Records without an id are printed as
        // sent and are not marked printed afterwards.
        List<LabelPrintRecord> records = ofCompany(items.stream()
                .map(item -> StringUtils.isBlank(item.getId()) ? item : queryObjById(item.getId()))
                .filter(record -> record != null).collect(Collectors.toList()), company);
        // Inner-box labels come first, then outer-box labels, each group in record order.
        List<LabelPrintRecordExtend> labels = new ArrayList<>(innerBoxList(printType, records, projectId, company));
        labels.addAll(outterBoxBoxList(printType, records, projectId, company));
        // This is also reached when none of the records belongs to the company.
        if (labels.isEmpty()) {
            throw new CommonException("没有可打印的二维码数据");
        }
        List<List<String>> lines = new ArrayList<>();
        for (LabelPrintRecordExtend label : labels) {
            // A label holds exactly one of the two quantities, because each box method nulls the
            // other.
            BigDecimal quantity = label.getInnerPackageQuantity() != null ? label.getInnerPackageQuantity() : label.getOutterPackageQuantity();
            lines.add(Arrays.asList(label.getBigBarCodeContent(), "RID: " + label.getRid(), "P/N: " + StringUtils.defaultString(label.getMaterial()),
                    "QTY: " + quantity.stripTrailingZeros().toPlainString(), "LN: " + label.getLn(),
                    "SPN: " + StringUtils.defaultString(label.getSupplierMaterial()), "SPEC: " + label.getSpec()));
        }
        // All labels go into one PDF. Its label size is taken from the first record, and its file
        // name carries the print time to the second.
        FileData pdf = DeliveryOrderPrintUtils.generateLabelPdf(projectId, company.getId(), "二维码-" + DateFormatUtils.format(new Date(), "yyyyMMddHHmmss"),
                StringUtils.defaultIfBlank(records.get(0).getPrintSize(), DEFAULT_PRINT_SIZE), lines);
        Date now = new Date();
        // RIDs drawn for these labels stay counted even if this transaction rolls back, because
        // nextRid commits them separately.
        for (LabelPrintRecord record : records) {
            if (StringUtils.isNotBlank(record.getId())) {
                LabelPrintRecord printed = new LabelPrintRecord();
                printed.setId(record.getId());
                printed.setPrintStatus(LabelPrintRecordStatusEnum.PRINTED.getValue());
                printed.setPrintTime(now);
                modifyObj(printed);
            }
        }
        return new ArrayList<>(Arrays.asList(pdf));
    }

    /**
     * Returns the records of the ids, oldest first; nothing is written to a sheet here.
     */
    @Override
    public List<LabelPrintRecord> exportToExcel(List<String> ids) {
        LabelPrintRecordExample example = new LabelPrintRecordExample();
        example.createCriteria().andIdIn(ids);
        example.setOrderByClause("CREATE_TIME ASC");
        return labelPrintRecordMapper.selectByExample(example);
    }

    /**
     * Each record gives one label per inner box, and each label gets its own RID. A record gives
     * none when its quantity or inner package quantity is missing or not positive.
     */
    @Override
    public List<LabelPrintRecordExtend> innerBoxList(String printType, List<LabelPrintRecord> items, String projectId, Company company) {
        List<LabelPrintRecordExtend> labels = new ArrayList<>();
        for (LabelPrintRecord record : ofCompany(items, company)) {
            for (BigDecimal quantity : boxes(record.getQuantity(), record.getInnerPackageQuantity())) {
                LabelPrintRecordExtend label = label(record, company);
                label.setInnerPackageQuantity(quantity);
                label.setOutterPackageQuantity(null);
                label.setBigBarCodeContent(content(label, quantity));
                labels.add(label);
            }
        }
        return labels;
    }

    /**
     * Same as innerBoxList but driven by the outer package quantity, so records without one give
     * no outer labels.
     */
    @Override
    public List<LabelPrintRecordExtend> outterBoxBoxList(String printType, List<LabelPrintRecord> items, String projectId, Company company) {
        List<LabelPrintRecordExtend> labels = new ArrayList<>();
        for (LabelPrintRecord record : ofCompany(items, company)) {
            for (BigDecimal quantity : boxes(record.getQuantity(), record.getOutterPackageQuantity())) {
                LabelPrintRecordExtend label = label(record, company);
                label.setOutterPackageQuantity(quantity);
                label.setInnerPackageQuantity(null);
                label.setBigBarCodeContent(content(label, quantity));
                labels.add(label);
            }
        }
        return labels;
    }

    /** the records of the company: by id, or by SAP code where the record names no company */
    private List<LabelPrintRecord> ofCompany(List<LabelPrintRecord> items, Company company) {
        // A null list or company gives an empty list, which printQrCode reports as nothing to
        // print.
        if (items == null || company == null) {
            return new ArrayList<>();
        }
        // A record's own company id decides; the SAP code counts only when that id is blank. A
        // record carrying another company's id is dropped even if its SAP code matches.
        return items.stream().filter(item -> StringUtils.isNotBlank(item.getCompanyId())
                ? item.getCompanyId().equals(company.getId())
                : StringUtils.equals(item.getCompanySapCode(), company.getCompanySapCode())).collect(Collectors.toList());
    }

    /** the quantities of the boxes that hold the total, perBox each and the rest in the last one (none without perBox) */
    private static List<BigDecimal> boxes(BigDecimal total, BigDecimal perBox) {
        List<BigDecimal> boxes = new ArrayList<>();
        if (total == null || perBox == null || perBox.signum() <= 0) {
            return boxes;
        }
        // Example: total 250 with perBox 100 gives count 3 (250/100 rounded up) and boxes 100,
        // 100, 50. Total 200 gives 100, 100. Total 0 gives no box.
        int count = total.divide(perBox, 0, RoundingMode.CEILING).intValue();
        BigDecimal rest = total;
        for (int i = 0; i < count; i++) {
            // as written (100, not 100.000000 as read from the table)
            boxes.add(new BigDecimal(rest.min(perBox).stripTrailingZeros().toPlainString()));
            // rest drops below perBox only before the last pass, where min takes the remainder.
            rest = rest.subtract(perBox);
        }
        return boxes;
    }

    /** a label of the record with a new RID and the lines it shows */
    private LabelPrintRecordExtend label(LabelPrintRecord record, Company company) {
        LabelPrintRecordExtend label = new LabelPrintRecordExtend();
        // Copies the record's fields, its id included, into the label by matching property names.
        BeanUtils.copyProperties(record, label);
        String sapCode = StringUtils.defaultIfBlank(record.getCompanySapCode(), company.getCompanySapCode());
        // Each call draws a new serial, so every label gets its own RID, not every record.
        label.setRid(nextRid(company.getCompanyCode(), sapCode));
        String productDate = record.getProductDate() == null ? "" : DateFormatUtils.format(record.getProductDate(), "yyyyMMdd");
        // LN joins SAP code, production date and batch with '#' and keeps empty parts, so a label
        // with no batch ends in a bare '#'.
        label.setLn(String.join("#", StringUtils.defaultString(sapCode), productDate, StringUtils.defaultString(record.getProductBatch())));
        // The four ranks are joined the same way, so a record with no ranks prints SPEC as '###'.
        label.setSpec(String.join("#", StringUtils.defaultString(record.getMsdRank()), StringUtils.defaultString(record.getEsdRank()),
                StringUtils.defaultString(record.getLedRank()), StringUtils.defaultString(record.getPcbRank())));
        return label;
    }

    /** what the label's QR code holds: RID, material, quantity, supplier code#production date#batch, order and line */
    private static String content(LabelPrintRecordExtend label, BigDecimal quantity) {
        // A missing material or order number leaves an empty field, so the content always has six
        // comma-separated fields.
        return String.join(",", label.getRid(), StringUtils.defaultString(label.getMaterial()), quantity.stripTrailingZeros().toPlainString(),
                label.getLn(), StringUtils.defaultString(label.getPurchaseOrderNo()), StringUtils.defaultString(label.getPurchaseOrderItemNo()));
    }

    /** the next RID of the supplier: SAP code, date (yyMMdd) and the supplier's serial number (T_RID_CODE) */
    private synchronized String nextRid(String companySrmCode, String sapCode) {
        // the serial is counted in a transaction of its own, committed before the next caller reads it
        TransactionTemplate transaction = new TransactionTemplate(transactionManager);
        // REQUIRES_NEW suspends the caller's transaction, so the increment commits on its own. The
        // synchronized method keeps two threads using this bean from reading the same serial.
        transaction.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        RidCode next = transaction.execute(status -> {
            RidCodeExample example = new RidCodeExample();
            example.createCriteria().andCompanySrmCodeEqualTo(companySrmCode);
            List<RidCode> codes = ridCodeService.queryAllObjByExample(example);
            RidCode code;
            // A supplier's first RID creates its row with serial 1.
            if (codes.isEmpty()) {
                code = new RidCode();
                code.setCompanySrmCode(companySrmCode);
                code.setSuffixindex(1L);
                code.setUpdateTime(new Date());
                ridCodeService.addObj(code);
            } else {
                // Only the first matching row is used. Its increment is built on a fresh object
                // holding just the id, the new serial and the time.
                code = new RidCode();
                code.setId(codes.get(0).getId());
                code.setSuffixindex(codes.get(0).getSuffixindex() + 1);
                code.setUpdateTime(new Date());
                ridCodeService.modifyObj(code);
            }
            return code;
        });
        // The serial is left-padded to six digits: serial 42 gives the SAP code, then yyMMdd, then
        // 000042. The serial is not reset when the date changes, and past 999999 it simply grows
        // longer.
        return StringUtils.defaultString(sapCode) + DateFormatUtils.format(new Date(), "yyMMdd")
                + StringUtils.leftPad(String.valueOf(next.getSuffixindex()), 6, '0');
    }
}
