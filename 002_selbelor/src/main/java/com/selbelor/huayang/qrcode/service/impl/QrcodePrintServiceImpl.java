/*
 * Keeps QR print records, turns each into box rows with RID numbers, and renders box, pallet and
 * outsourcing-order labels as PDFs. Saving goes through saveWithBoxes: records are completed and
 * counted, then inserted in a batch. Under a Redis lock keyed by the current company's SRM code,
 * each record is then split into inner boxes and, when asked, outer boxes, each taking the next
 * serial from that SRM code's T_RID_CODE row. The lock is released only after the transaction
 * completes. Printing rereads boxes from the current or history table and joins their print
 * record.
 */
package com.selbelor.huayang.qrcode.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.utils.LockUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDoExample;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;
import com.selbelor.huayang.assistorder.service.AssistOrderBodyService;
import com.selbelor.huayang.assistorder.service.AssistOrderHeadService;
import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.delivery.utils.DeliveryOrderPrintUtils;
import com.selbelor.huayang.qrcode.dao.DeliveryPackingMapper;
import com.selbelor.huayang.qrcode.dao.QrcodePrintMapper;
import com.selbelor.huayang.qrcode.dao.RidCodeMapper;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.pojo.QrcodePrintExample;
import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;
import com.selbelor.huayang.qrcode.util.JedisUtils;
import com.selbelor.huayang.qrcode.util.TableNameEnum;
import com.selbelor.huayang.utils.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;

/**
 * Print records (总记录) and their box codes, the RID serial numbers and the QR label PDFs.
 * A RID is A (inner box) or C (outer box) + SAP code + yyMMdd + a 5-digit serial; the serial is kept per
 * supplier (T_RID_CODE, by SRM code) and starts again at 1 on a new day. Labels are one page each of the
 * size asked for ("80*80": width*height in mm), the QR code beside the label's lines.
 */
@Service
public class QrcodePrintServiceImpl implements QrcodePrintService {

    @Resource
    private QrcodePrintMapper qrcodePrintMapper;

    @Resource
    private DeliveryPackingMapper deliveryPackingMapper;

    @Resource
    private RidCodeMapper ridCodeMapper;

    @Resource
    private SupplierMaterialService supplierMaterialService;

    @Resource
    private MaterialService materialService;

    @Resource
    private AssistOrderHeadService assistOrderHeadService;

    @Resource
    private AssistOrderBodyService assistOrderBodyService;

    @Override
    public void addObj(QrcodePrint obj) {
        qrcodePrintMapper.insertSelective(obj);
    }

    @Override
    public void deleteObjById(String objId) {
        qrcodePrintMapper.deleteByPrimaryKey(objId);
    }

    @Override
    public void modifyObj(QrcodePrint obj) {
        qrcodePrintMapper.updateByPrimaryKeySelective(obj);
    }

    @Override
    public QrcodePrint queryObjById(String objId) {
        return qrcodePrintMapper.selectByPrimaryKey(objId);
    }

    @Override
    public List<QrcodePrint> queryAllObjByExample(QrcodePrintExample example) {
        return qrcodePrintMapper.selectByExample(example);
    }

    @Override
    public PageView<QrcodePrint> queryObjByPage(QrcodePrintExample example) {
        // The page view travels inside the example and only its rows are set here, so the caller
        // must have put one on the example.
        PageView<QrcodePrint> pageView = example.getPageView();
        pageView.setQueryResult(qrcodePrintMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(QrcodePrintExample example) {
        qrcodePrintMapper.deleteByExample(example);
    }

    /**
     * Saves the print records with their box codes (总记录及各记录); the records get their ids here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addAll(List<QrcodePrint> list) {
        saveWithBoxes(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void modifyAllObj(List<QrcodePrint> list) {
        // One timestamp serves the whole batch; the selective update leaves fields that are null
        // on each record untouched.
        Date now = new Date();
        for (QrcodePrint qrcodePrint : list) {
            qrcodePrint.setUpdateTime(now);
            qrcodePrint.setUpdateUser(SpringSecurityUtils.getLoginUserId());
            qrcodePrintMapper.updateByPrimaryKeySelective(qrcodePrint);
        }
    }

    /**
     * Labels of the box codes of the given print records: type 0 the inner boxes, 1 the outer boxes, 2 all.
     */
    @Override
    public List<FileData> printQrCode(int type, List<QrcodePrint> printList, int hasSave, String size, String channelTag) throws Exception {
        List<DeliveryPacking> boxes = new ArrayList<>();
        for (QrcodePrint qrcodePrint : printList) {
            DeliveryPackingExample example = new DeliveryPackingExample();
            example.setOrderByClause("RID ASC");
            // Each record's boxes come in RID order, so labels print in serial order, record by
            // record.
            example.createCriteria().andQridEqualTo(qrcodePrint.getId());
            boxes.addAll(deliveryPackingMapper.selectByExample(example));
        }
        // Type 2 marks a box with no outer carton above it, so it prints with either choice; any
        // type other than 0 or 1 prints all three.
        List<Long> types = type == 0 ? Arrays.asList(0L, 2L) : type == 1 ? Arrays.asList(1L, 2L) : Arrays.asList(0L, 1L, 2L);
        return printBoxes(boxes, types, TableNameEnum.DeliveryPacking.getName(), size);
    }

    /**
     * Takes the supplier's lock (the arguments of JedisUtils.tryGetDistributedLock: the SRM code and the
     * SAP code) and gives the RID prefix of today: A + SAP code + yyMMdd.
     */
    @Override
    public String getRidSerialNumberPrefix(Jedis jedis, String LOCK_KEY, String requestId) {
        // The lock is taken under LOCK_KEY with requestId as its value; failure means another save
        // under the same key is running, and the caller gets an error instead of waiting.
        if (!JedisUtils.tryGetDistributedLock(jedis, LOCK_KEY, requestId)) {
            throw new CommonException("RID流水号正在生成，请稍后再试");
        }
        // The prefix is built from requestId, which saveWithBoxes passes as the SAP code.
        return ridPrefix(requestId);
    }

    /**
     * The next RID serial of the supplier (by SRM code), 1 on its first use of a day. The caller writes the
     * serial + 1 back once it has used it.
     */
    @Override
    public long getRidSerialNumberSuffix(String serialNumberPrefix) {
        RidCodeExample example = new RidCodeExample();
        // Despite its name, the argument is matched against the SRM code column; the row holds the
        // next unused serial and the time it was last written.
        example.createCriteria().andCompanySrmCodeEqualTo(serialNumberPrefix);
        List<RidCode> ridCodes = ridCodeMapper.selectByExample(example);
        Date now = new Date();
        RidCode ridCode = new RidCode();
        // The prepared row serves both the first insert and the reset, in each case with serial 1
        // and the current time.
        ridCode.setSuffixindex(1L);
        ridCode.setUpdateTime(now);
        if (CollectionUtils.isEmpty(ridCodes)) {
            ridCode.setCompanySrmCode(serialNumberPrefix);
            ridCodeMapper.insertSelective(ridCode);
            return 1L;
        }
        RidCode current = ridCodes.get(0);
        // A row with no serial or no time, or written on an earlier day, is reset to 1, so the
        // first box of a day takes serial 1 whatever count the day before reached.
        if (current.getSuffixindex() == null || current.getUpdateTime() == null || !DateUtils.isSameDay(current.getUpdateTime(), now)) {
            ridCodeMapper.updateByExampleSelective(ridCode, example);
            return 1L;
        }
        // Only read here; nextSerial writes the following value once this one is used.
        return current.getSuffixindex();
    }

    /**
     * The next temporary box serial under the key (A + SAP code + yyMMdd), counted in Redis.
     */
    @Override
    public long getBoxSerialNumber(String LOCK_KEY) {
        Jedis jedis = JedisUtils.getJedis();
        try {
            // INCR is atomic in Redis, so concurrent callers under the same key get distinct
            // numbers.
            long serial = jedis.incr(LOCK_KEY);
            if (serial == 1L) {
                // Only the call that created the key sets its expiry, so the counter lives two
                // days from its first use; a later day has a new key that starts at 1.
                jedis.expire(LOCK_KEY, 2 * 24 * 3600);
            }
            return serial;
        } finally {
            JedisUtils.close(jedis);
        }
    }

    @Override
    public List<FileData> printQrCodeAll(List<DeliveryPacking> printList, String size, Boolean history, String channel) throws Exception {
        return printBoxes(printList, Arrays.asList(0L, 1L, 2L), tableName(history), size);
    }

    @Override
    public List<FileData> printQrCodeOut(List<DeliveryPacking> printList, String size, Boolean history, String channel) throws Exception {
        // Outer prints include type 2 boxes, which stand alone with no outer carton.
        return printBoxes(printList, Arrays.asList(1L, 2L), tableName(history), size);
    }

    @Override
    public List<FileData> printQrCodeIn(List<DeliveryPacking> printList, String size, Boolean history, String channel) throws Exception {
        // Inner prints include type 2 boxes as well, since they are also the inner package.
        return printBoxes(printList, Arrays.asList(0L, 2L), tableName(history), size);
    }

    /**
     * One label for each pallet number of the given boxes.
     */
    @Override
    public List<FileData> printPalletNumberCode(List<DeliveryPacking> printList, String size, Boolean history) throws Exception {
        // A linked set keeps each pallet number once, in the order its first box appears.
        Set<String> pallets = new LinkedHashSet<>();
        // Boxes are reread, so the pallet numbers are those stored in the chosen table rather than
        // those sent in.
        for (DeliveryPacking box : reread(printList, tableName(history))) {
            if (StringUtils.isNotBlank(box.getPalletNumber())) {
                pallets.add(box.getPalletNumber());
            }
        }
        if (pallets.isEmpty()) {
            // Returns null rather than an empty list when no box has a pallet number.
            return null;
        }
        List<DeliveryPackingExtend> labels = new ArrayList<>();
        for (String pallet : pallets) {
            DeliveryPackingExtend label = new DeliveryPackingExtend();
            label.setPalletNumber(pallet);
            // The pallet number is both the barcode text and the QR content.
            label.setBigBarCodeContent(pallet);
            label.setBigBarCodeImagePath(DeliveryOrderPrintUtils.getBase64QrcCode(pallet));
            labels.add(label);
        }
        return new ArrayList<>(Arrays.asList(DeliveryOrderPrintUtils.generateDeliveryOrderPalletNumberPdf(size, labels)));
    }

    /**
     * One label for each outsourcing material issue order, its QR code the order number.
     */
    @Override
    public List<FileData> printQrCode(List<AssistOrderHeadDo> assistOrderHeads, String size) throws Exception {
        List<List<String>> labels = new ArrayList<>();
        for (AssistOrderHeadDo given : assistOrderHeads) {
            // A head given without an id, or not stored, is printed as sent in, so an unsaved head
            // still gets a label.
            AssistOrderHeadDo head = given.getId() == null ? null : assistOrderHeadService.queryObjById(given.getId());
            if (head == null) {
                head = given;
            }
            if (StringUtils.isBlank(head.getOrderNo())) {
                throw new CommonException("外协发料单号不能为空");
            }
            // The first value becomes the QR content; the rest are the label's text lines, left
            // empty where a field is null.
            labels.add(Arrays.asList(head.getOrderNo(), "NO: " + head.getOrderNo(),
                    "SUPPLIER: " + StringUtils.defaultString(head.getCompanyCode()) + " " + StringUtils.defaultString(head.getCompanyName()),
                    "STATUS: " + StringUtils.defaultString(head.getStatus()),
                    "DATE: " + (head.getCreateTime() == null ? "" : DateFormatUtils.format(head.getCreateTime(), "yyyy-MM-dd"))));
        }
        return writeLabels("外协发料单", size, labels);
    }

    /**
     * Fills the imported rows from the supplier's material table and counts their boxes; nothing is saved.
     */
    @Override
    public List<QrcodePrint> dealWithExcelData(List<QrcodePrint> datas) {
        // Every row is matched against the current company's supplier material table.
        Company company = CompanyUtils.currentCompany();
        for (QrcodePrint data : datas) {
            if (StringUtils.isBlank(data.getMaterial())) {
                throw new CommonException("客户物料编码CPN不能为空");
            }
            SupplierMaterialExample example = new SupplierMaterialExample();
            // The material code is trimmed before matching, and the first match wins.
            example.createCriteria().andCompanyIdEqualTo(company.getId()).andMaterialCodeEqualTo(data.getMaterial().trim());
            List<SupplierMaterial> materials = supplierMaterialService.queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(materials)) {
                throw new CommonException("物料[" + data.getMaterial() + "]未找到物料信息对照表数据");
            }
            SupplierMaterial material = materials.get(0);
            fillCompany(data, company);
            data.setMaterial(material.getMaterialCode());
            data.setMaterialId(material.getMaterialId());
            data.setMaterialDesc(material.getMaterialDesc());
            data.setMaterialVersion(material.getMaterialVersion());
            data.setSupplierMaterialId(material.getMaterialId());
            data.setSupplierMaterialCode(material.getSupplierMaterial());
            data.setSupplierMaterialDesc(material.getSupplierMaterialDesc());
            data.setSver(material.getVersion());
            data.setMsdlv(material.getMsdRank());
            data.setEsdlv(material.getEsdRank());
            data.setLedlv(material.getLedRank());
            data.setPcblv(material.getPcbRank());
            // countBoxes also rejects rows whose quantity, or quantity per inner package, is
            // missing or not above zero.
            countBoxes(data);
        }
        return datas;
    }

    /**
     * The box codes with the print record's supplier material, LN and spec contents; their materials are
     * added to found.
     */
    @Override
    public List<DeliveryPackingExtend> findMaterialQrcode(List<DeliveryPacking> updates, HashSet<String> found) {
        Map<String, QrcodePrint> prints = new HashMap<>();
        List<DeliveryPackingExtend> result = new ArrayList<>();
        for (DeliveryPacking box : updates) {
            // Each print record is read once per call, however many boxes share it.
            QrcodePrint qrcodePrint = prints.computeIfAbsent(box.getQrid(), qrcodePrintMapper::selectByPrimaryKey);
            result.add(extend(box, qrcodePrint));
            // found collects the materials of all boxes passed, for the caller to use after the
            // call.
            found.add(box.getMaterialNo());
        }
        return result;
    }

    /**
     * The QR contents of old label print records, as box codes; their materials are added to found.
     */
    @Override
    public List<DeliveryPackingExtend> findMaterialOldQrcode(List<LabelPrintRecord> printList, HashSet<String> found) {
        List<DeliveryPackingExtend> result = new ArrayList<>();
        for (LabelPrintRecord record : printList) {
            DeliveryPackingExtend extend = new DeliveryPackingExtend();
            extend.setDeliveryOrderNo(record.getDeliveryOrderNo());
            extend.setMaterialNo(record.getMaterial());
            extend.setMaterialDesc(record.getMaterialDesc());
            extend.setMaterialVersion(record.getMaterialVersion());
            extend.setSupplierMaterialCode(record.getSupplierMaterial());
            extend.setSupplierMaterialDesc(record.getSupplierMaterialDesc());
            extend.setBrand(record.getBrand());
            extend.setOrigin(record.getProductArea());
            extend.setProductBatch(record.getProductBatch());
            extend.setProductDate(record.getProductDate());
            extend.setTotalQuantity(record.getInnerPackageQuantity());
            extend.setNetWeight(record.getNetWeight());
            extend.setGrossWeight(record.getGrossWeight());
            extend.setCompanyId(record.getCompanyId());
            extend.setCompanySapCode(record.getCompanySapCode());
            extend.setSver(record.getVersion());
            // An empty middle part is passed, so SAP code 1234567 and batch B1 give the LN
            // "1234567&&B1".
            extend.setLn(formatContent(record.getCompanySapCode(), "", record.getProductBatch()));
            extend.setSpec(formatContent(record.getMsdRank(), record.getEsdRank(), record.getLedRank(), record.getPcbRank()));
            result.add(extend);
            found.add(record.getMaterial());
        }
        return result;
    }

    /**
     * The print rows of an outsourcing material issue order (by its id), one for each of its lines; not saved.
     */
    @Override
    public List<QrcodePrint> createQrcodeItem(String number) {
        // The argument is the head's id, not its order number.
        AssistOrderHeadDo head = assistOrderHeadService.queryObjById(number);
        if (head == null) {
            throw new CommonException("外协发料单不存在");
        }
        AssistOrderBodyDoExample example = new AssistOrderBodyDoExample();
        // Takes the lines of this one head; each line gives one unsaved row with its material and
        // quantity, and the supplier comes from the head.
        example.createCriteria().andHeadIdIn(Arrays.asList(head.getId()));
        List<QrcodePrint> items = new ArrayList<>();
        for (AssistOrderBodyDo body : assistOrderBodyService.queryAllObjByExample(example)) {
            QrcodePrint item = new QrcodePrint();
            item.setCompanyId(head.getCompanyId());
            item.setCompanyCode(head.getCompanyCode());
            item.setSupplierName(head.getCompanyName());
            item.setMaterial(body.getMaterialCode());
            item.setMaterialDesc(body.getMaterialName());
            item.setDeliveryQuantity(body.getQuantity());
            items.add(item);
        }
        return items;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addItemAll(List<QrcodePrint> printList) {
        // Same save path as addAll.
        saveWithBoxes(printList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addItemAllNil(List<QrcodePrint> printList) {
        saveWithBoxes(printList);
    }

    /**
     * Saves the records, then under the supplier's lock gives each its inner boxes (每内包装数 each, the
     * last one the rest) and, when it has a quantity per outer box, the outer boxes that hold them.
     */
    private void saveWithBoxes(List<QrcodePrint> printList) {
        // The company and user are read once for the whole batch.
        Company company = CompanyUtils.currentCompany();
        String userId = SpringSecurityUtils.getLoginUserId();
        Date now = new Date();
        for (QrcodePrint qrcodePrint : printList) {
            // Ids given by the caller are kept; new ones are drawn so that the boxes can refer to
            // their record.
            if (qrcodePrint.getId() == null) {
                qrcodePrint.setId(UUIDGenerator.generateUUID());
            }
            fillCompany(qrcodePrint, company);
            // Counting before any insert means one invalid row rejects the whole batch before
            // anything is written.
            countBoxes(qrcodePrint);
            String prefix = ridPrefix(qrcodePrint.getCompanySapCode());
            // The prefix is A, the SAP code and six date digits, so 14 characters require a
            // 7-character SAP code; any other length stops the save before the insert.
            if (prefix.length() != 14) {
                throw new CommonException("生成流水号失败,生成前缀[" + prefix + "]不等于14位");
            }
            qrcodePrint.setCreateTime(now);
            qrcodePrint.setCreateUser(userId);
            qrcodePrint.setUpdateTime(now);
            qrcodePrint.setUpdateUser(userId);
        }
        // Records are inserted before the lock is taken; if the lock fails, the exception rolls
        // them back under the transaction of the public callers.
        qrcodePrintMapper.insertBatch(printList);
        Jedis jedis = JedisUtils.getJedis();
        try {
            // The lock key is the current company's SRM code and its value the first record's SAP
            // code; the returned prefix is not used, since each record builds its own.
            getRidSerialNumberPrefix(jedis, company.getCompanyCode(), printList.get(0).getCompanySapCode());
        } catch (RuntimeException e) {
            // The connection is closed here only on failure; on success it stays open for the
            // release.
            JedisUtils.close(jedis);
            throw e;
        }
        try {
            for (QrcodePrint qrcodePrint : printList) {
                // All records take serials from the same SRM code row, so this loop must stay
                // under the lock.
                createBoxes(qrcodePrint, company.getCompanyCode());
            }
        } finally {
            // The lock is released after the transaction ends, so the next save reads the serial
            // row already committed; outside a transaction it is released at once.
            LockUtils.afterCompletion(() -> JedisUtils.tryReleaseDistributedLock(jedis, company.getCompanyCode()));
        }
    }

    private void createBoxes(QrcodePrint qrcodePrint, String srmCode) {
        String sapCode = qrcodePrint.getCompanySapCode();
        String prefix = ridPrefix(sapCode);
        // Without a positive quantity per outer box, every box is a type 2 box with its own size
        // and gross weight.
        BigDecimal perOuter = qrcodePrint.getOutterPackageQuantity();
        boolean hasOuter = perOuter != null && perOuter.signum() > 0;
        BigDecimal rest = qrcodePrint.getDeliveryQuantity();
        BigDecimal perInner = new BigDecimal(qrcodePrint.getInnerPackageQuantity());
        BigDecimal weight = materialWeight(qrcodePrint.getMaterial());
        DeliveryPacking outer = null;
        List<DeliveryPacking> boxes = new ArrayList<>();
        while (rest.signum() > 0) {
            // Each inner box takes the quantity per inner package, and the last takes the rest: 25
            // at 10 each gives 10, 10 and 5.
            BigDecimal quantity = rest.min(perInner);
            // A new outer box is opened when there is none yet, or when this inner box would push
            // it past the quantity per outer box. With 25 pieces, 10 per inner box and 20 per
            // outer box, the first outer box takes 10+10 and the second takes the last 5.
            if (hasOuter && (outer == null || outer.getTotalQuantity().add(quantity).compareTo(perOuter) > 0)) {
                // An outer RID is the same prefix with its leading A turned into C, using the next
                // serial from the same counter as the inner boxes.
                outer = box(qrcodePrint, 1L, prefix.replaceFirst("A", "C") + nextSerial(srmCode));
                // The temporary box number is the prefix without its A plus the 5-digit Redis
                // counter under the prefix, so it counts per SAP code and day, apart from the
                // RIDs.
                outer.setTempBoxNo(prefix.substring(1) + StringUtils.leftPad(String.valueOf(getBoxSerialNumber(prefix)), 5, "0"));
                // The outer box's quantity and net weight start at zero and grow as inner boxes
                // are put into it.
                outer.setTotalQuantity(BigDecimal.ZERO);
                outer.setNetWeight(BigDecimal.ZERO);
                // Gross weight, dimensions and volume go on the outer box when there is one, and
                // on each inner box otherwise.
                outer.setGrossWeight(qrcodePrint.getGrossWeight());
                outer.setLength(qrcodePrint.getLength());
                outer.setWidth(qrcodePrint.getWidth());
                outer.setHeight(qrcodePrint.getHeight());
                outer.setVolume(volume(qrcodePrint));
                boxes.add(outer);
            }
            DeliveryPacking inner = box(qrcodePrint, hasOuter ? 0L : 2L, prefix + nextSerial(srmCode));
            inner.setTotalQuantity(quantity);
            // Grams per piece times quantity, over 1000, gives kilograms at three decimals: 12.5 g
            // for 10 pieces gives 0.125.
            inner.setNetWeight(weight.multiply(quantity).divide(new BigDecimal(1000)).setScale(3, RoundingMode.HALF_UP));
            if (hasOuter) {
                // The inner box points at its outer box and shares its temporary box number.
                inner.setPid(outer.getId());
                inner.setTempBoxNo(outer.getTempBoxNo());
                outer.setTotalQuantity(outer.getTotalQuantity().add(quantity));
                outer.setNetWeight(outer.getNetWeight().add(inner.getNetWeight()));
            } else {
                inner.setGrossWeight(qrcodePrint.getGrossWeight());
                inner.setLength(qrcodePrint.getLength());
                inner.setWidth(qrcodePrint.getWidth());
                inner.setHeight(qrcodePrint.getHeight());
                inner.setVolume(volume(qrcodePrint));
            }
            boxes.add(inner);
            rest = rest.subtract(quantity);
        }
        // Boxes are inserted one by one after all are built, each outer box before the inner boxes
        // it holds.
        for (DeliveryPacking box : boxes) {
            deliveryPackingMapper.insertSelective(box);
        }
    }

    /**
     * The material's weight in grams a piece (material master), 0 when it has none, as the scan imports take it.
     */
    private BigDecimal materialWeight(String materialCode) {
        MaterialExample example = new MaterialExample();
        // Only enabled materials count, and the first one found is used.
        example.createCriteria().andMaterialCodeEqualTo(materialCode).andIsEnableEqualTo(1);
        List<Material> materials = materialService.queryAllObjByExample(example);
        String weight = materials.isEmpty() ? null : materials.get(0).getWeight();
        // A missing or non-numeric weight counts as 0, so net weights become 0 instead of failing.
        return CommonUtils.isNumeric(weight) ? new BigDecimal(weight) : BigDecimal.ZERO;
    }

    private DeliveryPacking box(QrcodePrint qrcodePrint, Long type, String rid) {
        DeliveryPacking box = new DeliveryPacking();
        box.setId(UUIDGenerator.generateUUID());
        box.setQrid(qrcodePrint.getId());
        box.setType(type);
        box.setRid(rid);
        box.setMaterialNo(qrcodePrint.getMaterial());
        box.setMaterialDesc(qrcodePrint.getMaterialDesc());
        box.setMaterialVersion(qrcodePrint.getMaterialVersion());
        box.setSupplierMaterialCode(qrcodePrint.getSupplierMaterialCode());
        box.setSupplierMaterialVersion(qrcodePrint.getSupplierMaterialVersion());
        box.setProductBatch(qrcodePrint.getProductBatch());
        box.setProductDate(qrcodePrint.getProductDate());
        if (qrcodePrint.getInvalidDate() != null) {
            // The expiry date is stored as yyyyMMdd text.
            box.setInvalidDate(DateFormatUtils.format(qrcodePrint.getInvalidDate(), "yyyyMMdd"));
        }
        box.setBrand(qrcodePrint.getBrand());
        box.setOrigin(qrcodePrint.getOrigin());
        // A new box starts with nothing delivered and packing not finished.
        box.setDeliveryQuantity(0L);
        box.setFinishPack(Short.valueOf("0"));
        box.setCompanyId(qrcodePrint.getCompanyId());
        box.setCompanySrmCode(qrcodePrint.getCompanyCode());
        box.setCompanySapCode(qrcodePrint.getCompanySapCode());
        box.setCreateTime(qrcodePrint.getCreateTime());
        box.setCreateUser(qrcodePrint.getCreateUser());
        box.setUpdateTime(qrcodePrint.getUpdateTime());
        box.setUpdateUser(qrcodePrint.getUpdateUser());
        return box;
    }

    /**
     * The supplier's next RID serial as 5 digits; the serial + 1 is written back.
     */
    private String nextSerial(String srmCode) {
        // Reading the serial and writing it back both happen under the lock held by saveWithBoxes.
        long suffixIndex = getRidSerialNumberSuffix(srmCode);
        String suffix = StringUtils.leftPad(String.valueOf(suffixIndex), 5, "0");
        // Serials above 99999 no longer fit in five digits, so one supplier gets at most 99999
        // boxes a day.
        if (suffix.length() > 5) {
            throw new CommonException("操作失败，当前生成流水号[" + suffix + "]超过5位,今日流水号已用完");
        }
        RidCodeExample example = new RidCodeExample();
        example.createCriteria().andCompanySrmCodeEqualTo(srmCode);
        RidCode ridCode = new RidCode();
        // The stored value becomes the next serial to use.
        ridCode.setSuffixindex(suffixIndex + 1);
        ridCode.setUpdateTime(new Date());
        ridCodeMapper.updateByExampleSelective(ridCode, example);
        return suffix;
    }

    private static String ridPrefix(String sapCode) {
        // The date part is the server's current date, so the prefix changes at midnight.
        return "A" + sapCode + DateFormatUtils.format(new Date(), "yyMMdd");
    }

    private static void fillCompany(QrcodePrint qrcodePrint, Company company) {
        // Only empty fields are filled; values the caller gives are kept.
        if (qrcodePrint.getCompanyId() == null) {
            qrcodePrint.setCompanyId(company.getId());
        }
        if (qrcodePrint.getCompanyCode() == null) {
            qrcodePrint.setCompanyCode(company.getCompanyCode());
        }
        if (qrcodePrint.getCompanySapCode() == null) {
            qrcodePrint.setCompanySapCode(company.getCompanySapCode());
        }
        if (qrcodePrint.getSupplierName() == null) {
            qrcodePrint.setSupplierName(company.getCompanyName());
        }
    }

    /**
     * Inner boxes: delivery quantity / quantity per inner package, rounded up; outer boxes likewise.
     */
    private static void countBoxes(QrcodePrint qrcodePrint) {
        BigDecimal quantity = qrcodePrint.getDeliveryQuantity();
        BigDecimal perInner = StringUtils.isBlank(qrcodePrint.getInnerPackageQuantity()) ? null
                : new BigDecimal(qrcodePrint.getInnerPackageQuantity().trim());
        if (quantity == null || quantity.signum() <= 0 || perInner == null || perInner.signum() <= 0) {
            throw new CommonException("物料[" + qrcodePrint.getMaterial() + "]的发货数量和每内包装数必须大于0");
        }
        // The trimmed number replaces the text, so " 10 " is stored as "10".
        qrcodePrint.setInnerPackageQuantity(perInner.toPlainString());
        // Rounded up so that a partly filled box counts: 25 at 10 per inner box gives 3.
        qrcodePrint.setInnerBoxQuantity(quantity.divide(perInner, 0, RoundingMode.UP));
        BigDecimal perOuter = qrcodePrint.getOutterPackageQuantity();
        // A missing or non-positive quantity per outer box gives 0 outer boxes.
        qrcodePrint.setOutterBoxQuantity(perOuter == null || perOuter.signum() <= 0 ? BigDecimal.ZERO
                : quantity.divide(perOuter, 0, RoundingMode.UP));
    }

    private static BigDecimal volume(QrcodePrint qrcodePrint) {
        if (qrcodePrint.getLength() == null || qrcodePrint.getWidth() == null || qrcodePrint.getHeight() == null) {
            return null;
        }
        // Null when any dimension is missing; otherwise the product, in whatever unit the
        // dimensions carry.
        return qrcodePrint.getLength().multiply(qrcodePrint.getWidth()).multiply(qrcodePrint.getHeight());
    }

    private static String tableName(Boolean history) {
        // Null counts as false and reads the current table.
        return Boolean.TRUE.equals(history) ? TableNameEnum.DeliveryPackingHis.getName() : TableNameEnum.DeliveryPacking.getName();
    }

    /**
     * The boxes as stored in the table (the given row where it is not found).
     */
    private List<DeliveryPacking> reread(List<DeliveryPacking> boxes, String tableName) {
        List<DeliveryPacking> result = new ArrayList<>();
        for (DeliveryPacking box : boxes) {
            // A box without an id, or not found in the table, is kept as passed in.
            DeliveryPacking stored = box.getId() == null ? null : deliveryPackingMapper.selectByIdAndTableName(box.getId(), tableName);
            result.add(stored == null ? box : stored);
        }
        return result;
    }

    /**
     * One label for each box of the given types; null when there is none.
     */
    private List<FileData> printBoxes(List<DeliveryPacking> printList, List<Long> types, String tableName, String size) throws Exception {
        Map<String, QrcodePrint> prints = new HashMap<>();
        List<List<String>> labels = new ArrayList<>();
        for (DeliveryPacking box : reread(printList, tableName)) {
            // Boxes of another type, with no type or with no RID are left out.
            if (box.getType() == null || !types.contains(box.getType()) || StringUtils.isBlank(box.getRid())) {
                continue;
            }
            // Print records are read once each; a box with no print record prints without LN, spec
            // and supplier description.
            QrcodePrint qrcodePrint = box.getQrid() == null ? null : prints.computeIfAbsent(box.getQrid(), qrcodePrintMapper::selectByPrimaryKey);
            DeliveryPackingExtend extend = extend(box, qrcodePrint);
            // The RID is the QR content and also the first text line.
            List<String> label = new ArrayList<>(Arrays.asList(extend.getRid(), "RID: " + extend.getRid()));
            if (extend.getType() == 1L) {
                DeliveryPackingExample example = new DeliveryPackingExample();
                example.setTableName(tableName);
                example.createCriteria().andPidEqualTo(extend.getId());
                // The inner boxes of an outer box are those whose pid is its id, in the same
                // table.
                List<DeliveryPacking> inner = deliveryPackingMapper.selectByExampleAndTable(example);
                if (extend.getTotalQuantity() == null) {
                    // When the outer box has no stored total, the total is the sum of its inner
                    // boxes' quantities, with nulls skipped.
                    extend.setTotalQuantity(inner.stream().map(DeliveryPacking::getTotalQuantity)
                            .filter(q -> q != null).reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                label.add("BOXES: " + inner.size());
            } else if (StringUtils.isNotEmpty(extend.getPid())) {
                // An inner box in an outer box shows the outer RID, which is empty when the outer
                // row is gone.
                DeliveryPacking parent = deliveryPackingMapper.selectByIdAndTableName(extend.getPid(), tableName);
                label.add("OUTER RID: " + (parent == null ? "" : parent.getRid()));
            }
            label.addAll(Arrays.asList("CPN: " + text(extend.getMaterialNo()) + " " + text(extend.getMaterialVersion()),
                    "DESC: " + text(extend.getMaterialDesc()),
                    "SPN: " + text(extend.getSupplierMaterialCode()) + " " + text(extend.getSver()),
                    "QTY: " + text(extend.getTotalQuantity()),
                    "BATCH: " + text(extend.getProductBatch()),
                    "DATE: " + (extend.getProductDate() == null ? "" : DateFormatUtils.format(extend.getProductDate(), "yyyyMMdd"))
                            + "  EXP: " + text(extend.getInvalidDate()),
                    "BRAND: " + text(extend.getBrand()) + "  ORIGIN: " + text(extend.getOrigin()),
                    "LN: " + text(extend.getLn()),
                    "SPEC: " + text(extend.getSpec()),
                    "G.W.(KG): " + text(extend.getGrossWeight())));
            labels.add(label);
        }
        if (labels.isEmpty()) {
            // Returns null rather than an empty list when no box matched.
            return null;
        }
        return writeLabels("二维码", size, labels);
    }

    /**
     * The box with its print record's supplier material description and version, its LN (SAP code, expiry,
     * batch) and spec (MSD, ESD, LED, PCB levels).
     */
    private static DeliveryPackingExtend extend(DeliveryPacking box, QrcodePrint qrcodePrint) {
        DeliveryPackingExtend extend = new DeliveryPackingExtend();
        BeanUtils.copyProperties(box, extend);
        if (qrcodePrint != null) {
            extend.setSupplierMaterialDesc(qrcodePrint.getSupplierMaterialDesc());
            extend.setSver(qrcodePrint.getSver());
            // LN is the SAP code, expiry date and batch joined by "&"; spec is the four levels
            // joined the same way.
            extend.setLn(formatContent(qrcodePrint.getCompanySapCode(), extend.getInvalidDate(), qrcodePrint.getProductBatch()));
            extend.setSpec(formatContent(qrcodePrint.getMsdlv(), qrcodePrint.getEsdlv(), qrcodePrint.getLedlv(), qrcodePrint.getPcblv()));
        }
        return extend;
    }

    /**
     * The values joined with "&", blank for null (as DeliveryPackingServiceImpl shows them).
     */
    private static String formatContent(String... values) {
        String[] data = new String[values.length];
        StringBuilder format = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Builds the pattern "{0}&{1}&{2}" for three values.
            format.append(i == 0 ? "" : "&").append("{").append(i).append("}");
            // Blank values become empty, so ("1234567", null, "B1") gives "1234567&&B1".
            data[i] = StringUtils.defaultIfBlank(values[i], "");
        }
        // The values are passed as arguments rather than put into the pattern, so braces or quotes
        // in them print as they are.
        return MessageFormat.format(format.toString(), (Object[]) data);
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        // BigDecimals lose trailing zeros and exponents: 5.000 prints as 5, and 1E+2 as 100.
        return value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value.toString();
    }

    /**
     * A PDF of one page per label: the QR code of the label's first value beside its other lines.
     */
    private static List<FileData> writeLabels(String title, String size, List<List<String>> labels) throws Exception {
        // The file name is the title plus the current time to the minute; the PDF belongs to the
        // current project and company.
        return new ArrayList<>(Arrays.asList(DeliveryOrderPrintUtils.generateLabelPdf(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(),
                title + "_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"), size, labels)));
    }
}
