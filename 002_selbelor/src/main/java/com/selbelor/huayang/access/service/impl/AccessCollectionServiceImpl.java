/*
 * Groups a single supplier's delivery orders into one access record and reads it back with visit
 * details. generateAccessCollection checks the input and builds an ID from the current company's
 * code, today's date and a sequence number. It then reuses or creates the record under that ID,
 * and for a new record stores a barcode and a mini-program QR code for it. It points every order
 * at the ID and deletes any earlier record left with no orders. getAccessCollectionByAccessId
 * rebuilds the detail, including addresses worked out from the orders' warehouse groups. A
 * separate authorization QR code is cached in Redis under one fixed key.
 */
package com.selbelor.huayang.access.service.impl;

import cn.hutool.core.collection.ListUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.huayang.access.dao.TAdayoAccessAreaMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessCollectionMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessRelMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessArea;
import com.selbelor.huayang.access.entity.TAdayoAccessAreaExample;
import com.selbelor.huayang.access.entity.TAdayoAccessCollection;
import com.selbelor.huayang.access.entity.TAdayoAccessRelExample;
import com.selbelor.huayang.access.enums.DeliveryTypeEnum;
import com.selbelor.huayang.access.service.AccessCollectionService;
import com.selbelor.huayang.access.util.QRCodeUtils;
import com.selbelor.huayang.access.vo.AccessCollectionVo;
import com.selbelor.huayang.access.vo.AccessDetailVo;
import com.selbelor.huayang.dao.CommonDao;
import com.selbelor.huayang.scan.service.MiniService;
import com.selbelor.huayang.sequence.service.SequenceService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccessCollectionServiceImpl implements AccessCollectionService {

    @Resource
    private DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    private TAdayoAccessRelMapper accessRelMapper;

    @Resource
    private TAdayoAccessAreaMapper adayoAccessAreaMapper;

    @Resource
    private TAdayoAccessCollectionMapper accessCollectionMapper;

    @Resource
    private MiniService miniService;

    @Resource
    @Qualifier("scanRedisTemplate")
    private RedisTemplate scanRedisTemplate;

    @Resource
    private SequenceService sequenceService;

    @Resource
    private CommonDao commonDao;

    @Resource
    private CompanyService companyService;

    /**
     * Redis key that holds the shared authorization QR code. It is written once, when the key is
     * missing, with no expiry set.
     */
    private static String AccessAuthWechatQR = "AccessAuthWechatQR";

    private static String desKey="<DES_KEY>";
    /**
     * Sequence type given to sequenceService, so access IDs draw from their own counter.
     */
    private static String sequenceType = "access_collection";
    /**
     * One SimpleDateFormat is shared by all calls on this singleton service, and SimpleDateFormat
     * keeps mutable state, so each call formats while holding the instance's lock.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    //访问id：公司编码 + 日期 + 三位流水号
    private String generationAccessId() {
        // Reads the company of the current login, not the supplier that owns the orders. So the ID
        // prefix comes from whoever makes the call.
        Company company = CompanyUtils.currentCompany();
        String srmCode = company.getCompanyCode();
        //当前日期
        String dateStr;
        synchronized (simpleDateFormat) {
            dateStr = simpleDateFormat.format(new Date());
        }
        //查询返回当前流水号，自增
        Integer sequence = sequenceService.getSequenceByType(sequenceType);
        // Pads to at least three digits and never cuts. Sequence 7 gives "007", while sequence
        // 1234 stays "1234" and makes the ID one character longer.
        String serial = StringUtils.leftPad(sequence.toString(), 3, "0");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(srmCode).append(dateStr).append(serial);
        return stringBuffer.toString();
    }

    @Override
    public Map<String, Object> getCurrentCompanyInfo() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("company",CompanyUtils.currentCompany());
        return objectMap;
    }

    /**
     * One transaction covers the record insert, the order reassignment and the cleanup of old
     * records, and any exception rolls all of them back. This includes the lookup at the end, so a
     * missing warehouse-group setup undoes the whole call.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Map<String,Object> generateAccessCollection(AccessCollectionVo accessCollectionVo) {
        List<String> dnoList = accessCollectionVo.getDnoList();
        if (CollectionUtils.isEmpty(dnoList)) {
            throw new CommonException("送货单合集为空");
        }
        Date accessArrivalDate = accessCollectionVo.getAccessArrivalDate();//访问到达时间
        Date accessDeliveryDate = accessCollectionVo.getAccessDeliveryDate();//访问出发时间
        String deliveryAddress = accessCollectionVo.getDeliveryAddress();
        Integer deliveryType = accessCollectionVo.getDeliveryType();
        String expressNumber = accessCollectionVo.getExpressNumber();
        String expressCompany = accessCollectionVo.getExpressCompany();
        String accessComapny = accessCollectionVo.getAccessComapny();
        if (accessDeliveryDate ==  null){
            throw new CommonException("出发时间不能为空");
        }
        if (accessArrivalDate == null){
            throw new CommonException("到达时间不能为空");
        }
        if(StringUtils.isEmpty(deliveryAddress)){
            throw new CommonException("出发地点不能为空");
        }
        if(deliveryType == null){
            throw new CommonException("送货方式不能为空");
        }
        if(StringUtils.isEmpty(accessComapny)){
            throw new CommonException("受访单位不能为空");
        }
        // Only express delivery also needs a tracking number and a courier company. Other delivery
        // types keep whatever these fields hold, even empty.
        if(deliveryType == DeliveryTypeEnum.EXPRESS_DELIVERY.getValue()){
            if(StringUtils.isEmpty(expressNumber)){
                throw new CommonException("快递单号不能为空");
            }
            if(StringUtils.isEmpty(expressCompany)){
                throw new CommonException("快递公司不能为空");
            }
        }
        // The ID depends only on the caller's company, the date and the sequence, so it is built
        // before any order is loaded. Each call takes a new sequence value, even when a later
        // check fails.
        String newAccessId = generationAccessId();

        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        deliveryOrderExample.createCriteria().andDeliveryOrderNoIn(dnoList);
        // Numbers that match no order are dropped without error. The call fails only when none of
        // the numbers match.
        List<DeliveryOrder> deliveryOrderList = deliveryOrderMapper.selectByExample(deliveryOrderExample);
        if (CollectionUtils.isEmpty(deliveryOrderList)) {
            throw new CommonException("根据单号未找到单据信息");
        }
        // Every order must belong to one supplier: a set with two company IDs fails here. That
        // single ID and its company then fill the supplier fields of the record.
        Set<String> companyIdSet = deliveryOrderList.stream().map(DeliveryOrder::getCompanyId).collect(Collectors.toSet());
        if (companyIdSet.size() > 1) {
            throw new CommonException("只能选择同一供应商的送货单");
        }
        ArrayList<String> companyIdList = ListUtil.toList(companyIdSet);
        String companyId = companyIdList.get(0);
        Company company = companyService.queryObjById(companyId);
        if (null == company) {
            throw new CommonException("供应商公司信息异常");
        }
        String companyCode = company.getCompanyCode();
        List<String> accessIdList = new ArrayList<>();//访问id集合
        // An order that is fully received blocks the whole call. An order already tied to a
        // finished or submitted record also blocks it. Otherwise the order's old ID is remembered
        // for cleanup, and an ID shared by several orders is remembered once per order.
        for (DeliveryOrder deliveryOrder : deliveryOrderList) {
            String dno = deliveryOrder.getDeliveryOrderNo();
            Integer deliveryStatus = deliveryOrder.getDeliveryStatus();
            String accessId = deliveryOrder.getAccessId();
            if (DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryStatus)) {
                String msg = String.format("送货单单号->%s已收货，无法操作", dno);
                throw new CommonException(msg);
            }
            if (StringUtils.isNotEmpty(accessId)) {
                TAdayoAccessCollection temp = accessCollectionMapper.selectByPrimaryKey(accessId);
                if (temp.getFinishFlag() == 1) {
                    String msg = String.format("送货单->%s,访问已结束，无法操作", dno);
                    throw new CommonException(msg);
                }
                if (temp.getSubmitFlag() == 1) {
                    String msg = String.format("送货单->%s,访问已提交，无法操作", dno);
                    throw new CommonException(msg);
                }
                accessIdList.add(accessId);
            }
        }
        // If the new ID already names a record, that record is reused as it is, after the same
        // finished and submitted checks. The dates, address and delivery fields sent in this call
        // are then not written.
        TAdayoAccessCollection newAccess = accessCollectionMapper.selectByPrimaryKey(newAccessId);
        if (newAccess != null) {
            if (newAccess.getFinishFlag() == 1) {
                String msg = String.format("访问id->%s,访问已结束，无法操作", newAccessId);
                throw new CommonException(msg);
            }
            if (newAccess.getSubmitFlag() == 1) {
                String msg = String.format("访问id->%s,访问已提交，无法操作", newAccessId);
                throw new CommonException(msg);
            }
        } else {
            newAccess = new TAdayoAccessCollection();
            newAccess.setId(newAccessId);
            newAccess.setFinishFlag(0);
            newAccess.setSubmitFlag(0);
            newAccess.setCreateDate(new Date());
            newAccess.setArrivalDate(accessArrivalDate);
            newAccess.setDeliveryDate(accessDeliveryDate);
            newAccess.setDeliveryAddress(deliveryAddress);
            newAccess.setDeliveryType(deliveryType);
            newAccess.setExpressNumber(expressNumber);
            newAccess.setExpressCompany(expressCompany);
            newAccess.setAccessCompany(accessComapny);
            newAccess.setCompanyCode(companyCode);
            newAccess.setCompanyId(companyId);
            newAccess.setCompanyName(company.getCompanyName());

            // The row is inserted first and the two codes are stored by a second update. The
            // barcode simply encodes the access ID at 160 by 64.
            accessCollectionMapper.insertSelective(newAccess);
            //生成一个合并的二维码
            String mergeStr = newAccessId;
            String mergeQR = QRCodeUtils.generateOneDimensionalCodeBase64(mergeStr, 160, 64);
            newAccess.setMergeQrcode(mergeQR);

            //生成访问二维码
            String accessWechatQR = generateAccessWechatQR(newAccessId);
            newAccess.setWechatQrcode(accessWechatQR);

            accessCollectionMapper.updateByPrimaryKeySelective(newAccess);
        }
        //循环更新关联关系
        for (DeliveryOrder deliveryOrder : deliveryOrderList) {
            // Only the accessId is set on a fresh object. With a selective update, the order's
            // other columns stay as they were.
            DeliveryOrder temp = new DeliveryOrder();
            temp.setId(deliveryOrder.getId());
            temp.setAccessId(newAccessId);
            deliveryOrderMapper.updateByPrimaryKeySelective(temp);
        }
        // An old record is removed only when no order points at it any more. If record A held
        // orders 1 and 2 and only order 1 moved, the count is 1 and A stays.
        if (CollectionUtils.isNotEmpty(accessIdList)) {
            for (String accessIdItem : accessIdList) {
                // The example is reused, so clear() drops the order-number filter before the
                // accessId filter is added.
                deliveryOrderExample.clear();
                deliveryOrderExample.createCriteria().andAccessIdEqualTo(accessIdItem);
                int count = deliveryOrderMapper.countByExample(deliveryOrderExample);
                if (count == 0) {
                    deleteCollectionAndRelByAccessId(accessIdItem);
                }
            }
        }
        // Reads the result back through the detail method. That method fails when the orders have
        // no warehouse group set up, and the transaction then rolls back.
        return getAccessCollectionByAccessId(newAccess.getId());
    }

    public static void main(String[] args) {
        // Prints the Base64 of a one-dimensional code for a fixed sample value at 200 by 60.
        String mergeQR = QRCodeUtils.generateOneDimensionalCodeBase64("5000000020231207080", 200, 60);
        System.out.println(mergeQR);
    }

    @Override
    public Map<String, Object> generateAccessAuth() {
        // The authorization QR code carries no per-access data, so one image can serve every
        // caller. Only the first call that finds the key empty asks the mini-program service for
        // it.
        ValueOperations<String, String> valueOperations = scanRedisTemplate.opsForValue();
        String base64 = valueOperations.get(AccessAuthWechatQR);
        if (base64 == null) {
            base64 = generateAccessAuthWechatQR();
            valueOperations.set(AccessAuthWechatQR, base64);
        }
        Map<String,Object> result = new HashMap<>();
        result.put("accessAuthWechatQR",base64);
        return result;
    }

    /**
     * Builds one line per enabled area setting that matches the warehouse-group codes of the
     * orders under this access ID. Codes with no enabled setting are skipped quietly, as long as
     * at least one code matches.
     */
    private List<String> getAreaDetail(String accessId) {
        if (StringUtils.isEmpty(accessId)) {
            throw new CommonException("accessId为空，受访人信息生成失败");
        }
        List<String> loggrList = deliveryOrderMapper.getLoggrByAccessId(accessId);
        //过滤空的仓管组编码
        loggrList = loggrList.stream().filter(p -> StringUtils.isNotBlank(p)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(loggrList)) {
            String msg = String.format("accessId->%s,无仓管组编码", accessId);
            throw new CommonException(msg);
        }
        //去重
        loggrList = loggrList.stream().distinct().collect(Collectors.toList());
        TAdayoAccessAreaExample example = new TAdayoAccessAreaExample();
        example.createCriteria().andLoggrIn(loggrList).andJudgeEnableEqualTo(Constant.YES_INT);
        List<TAdayoAccessArea> adayoAccessAreaList = adayoAccessAreaMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(adayoAccessAreaList)) {
            String msg = String.format("仓管组->%s配置缺失，请联系采购处理", loggrList);
            throw new CommonException(msg);
        }
        List<String> adrressList = new ArrayList<>();//地点的详细地址
        for (TAdayoAccessArea adayoAccessArea : adayoAccessAreaList) {
            // Area 1, gate 2, building 3, floor 4, door 5 and inner plate 6 fill the pattern in
            // that order. With group L1, the line becomes "[L1]" plus that address, then ", ",
            // then the name, then the phone with no separator.
            String address = String.format("%s区%s号门%s号楼%s楼%s门%s"
                    , adayoAccessArea.getAreaNum()
                    , adayoAccessArea.getAreaPlate()
                    , adayoAccessArea.getBuildNum()
                    , adayoAccessArea.getLayerNum()
                    , adayoAccessArea.getOutPlate()
                    , adayoAccessArea.getInPlate());
            String workNo = adayoAccessArea.getDuty();
            if (StringUtils.isEmpty(workNo)) {
                String msg = String.format("仓管组->%s，负责人工号不能为空", adayoAccessArea.getLoggr());
                throw new CommonException(msg);
            }
            // The work number is uppercased before the name lookup. When several names come back,
            // the first one is used.
            List<String> nameByWorkNoList = commonDao.getNameByWorkNo(workNo.toUpperCase());
            if (CollectionUtils.isEmpty(nameByWorkNoList)) {
                String msg = String.format("工号->%s不正确，无法查询对应人员信息", workNo);
                throw new CommonException(msg);
            }
            String nickName = nameByWorkNoList.get(0);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[").append(adayoAccessArea.getLoggr()).append("]").append(address).append(", ").append(nickName).append(adayoAccessArea.getDutyPhone());
            adrressList.add(stringBuilder.toString());
        }
        return adrressList;
    }

    /**
     * The addresses are not stored on the record. They are worked out on every call from the
     * orders that now point at this ID, so moving orders changes the result.
     */
    @Override
    public Map<String, Object> getAccessCollectionByAccessId(String accessId) {
        TAdayoAccessCollection adayoAccessCollection = accessCollectionMapper.selectByPrimaryKey(accessId);
        if (adayoAccessCollection == null) {
            throw new CommonException("根据访问ID未获取到访问信息");
        }
        AccessDetailVo accessDetailVo = new AccessDetailVo();
        accessDetailVo.setAccessBase64(adayoAccessCollection.getWechatQrcode());
        accessDetailVo.setAccessMergeBase64(adayoAccessCollection.getMergeQrcode());
        accessDetailVo.setCurrentAccessID(adayoAccessCollection.getId());
        accessDetailVo.setAccessComapny(adayoAccessCollection.getAccessCompany());
        accessDetailVo.setDeliveryType(adayoAccessCollection.getDeliveryType());
        accessDetailVo.setExpressNumber(adayoAccessCollection.getExpressNumber());
        accessDetailVo.setExpressCompany(adayoAccessCollection.getExpressCompany());
        accessDetailVo.setDeliveryAddress(adayoAccessCollection.getDeliveryAddress());
        accessDetailVo.setAccessDeliveryDate(adayoAccessCollection.getDeliveryDate());
        accessDetailVo.setAccessArrivalDate(adayoAccessCollection.getArrivalDate());
        List<String> addressList = getAreaDetail(accessId);
        accessDetailVo.setAddressList(addressList);
        accessDetailVo.setCompanyCode(adayoAccessCollection.getCompanyCode());
        Map<String,Object> result = new HashMap<>();
        result.put("accessDetailVo",accessDetailVo);
        return result;
    }

    /**
     * An empty ID deletes nothing, and the method returns 1 in every case. The delivery orders'
     * accessId values are not cleared here.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Integer deleteCollectionAndRelByAccessId(String accessId) {
        if (StringUtils.isEmpty(accessId)) {
            return 1;
        }
        // The record is deleted before the link rows whose accessCollectionId matches, and both
        // deletes share the transaction.
        accessCollectionMapper.deleteByPrimaryKey(accessId);
        TAdayoAccessRelExample relExample = new TAdayoAccessRelExample();
        relExample.createCriteria().andAccessCollectionIdEqualTo(accessId);
        accessRelMapper.deleteByExample(relExample);
        return 1;
    }

    private String generateAccessWechatQR(String accessId) {
        JSONObject jsonObject = new JSONObject();
        // The scene carries the access ID, so the page opened from this code knows which access
        // record to load.
        jsonObject.put("scene", accessId);
        jsonObject.put("page", "pages/access/index");
        String base64 = miniService.getUnlimitedQRCodeAsBase64(jsonObject);
        return base64;
    }

    private String generateAccessAuthWechatQR() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", "pages/accessMapping/index");
        // The scene is fixed, so every call builds the same request. This is why
        // generateAccessAuth can cache one image.
        jsonObject.put("scene", "accessAuth");
        String base64 = miniService.getUnlimitedQRCodeAsBase64(jsonObject);
        return base64;
    }


}
