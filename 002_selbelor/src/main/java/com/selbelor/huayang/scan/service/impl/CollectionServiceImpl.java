/*
 * Issues and checks packaging QR codes for delivery orders, and pages through the collection
 * records those codes point to. checkQR and checkCollectId take a per-order Redisson lock,
 * validate the order and its item lines, and bind the order to a collection row, creating and
 * binding one when none exists. checkQR also returns a mini-program QR image, cached in the row's
 * img column by generateCollectionQR. verifyDeliveryQR builds a JSON list of unsent order numbers,
 * stores it in Redis under its MD5 hash, and returns a QR code whose scene is that hash.
 */
package com.selbelor.huayang.scan.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.dao.DeliveryOrderItemMapper;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.utils.LockUtils;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryCollectionDao;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollectionExample;
import com.selbelor.huayang.scan.service.CollectionService;
import com.selbelor.huayang.scan.service.MiniService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CollectionServiceImpl implements CollectionService {

    @Resource
    private TAdayoDeliveryCollectionDao tAdayoDeliveryCollectionDao;

    @Resource
    private DeliveryOrderService deliveryOrderService;

    @Resource
    private DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    private DeliveryOrderItemMapper deliveryOrderItemMapper;

    @Autowired
    private MiniService miniService;

    /**
     * Locks come from the scan-specific Redisson client, so they serialize only callers that use
     * this same client and key.
     */
    @Autowired
    @Qualifier("scanRedissonClient")
    private RedissonClient redissonClient;


    @Autowired
    @Qualifier("scanRedisTemplate")
    private RedisTemplate redisTemplate;
    /**
     * The collection record paging query also shares the transactions and lock-free path of the
     * other data-access calls in this class.
     */
    protected Logger logger = LoggerFactory.getLogger(CollectionServiceImpl.class);

    @Override
    public PageView<TAdayoDeliveryCollection> selectCollectionByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        PageView<TAdayoDeliveryCollection> pageView = new PageView(pageNo, pageSize);
        TAdayoDeliveryCollectionExample tAdayoDeliveryCollectionExample = new TAdayoDeliveryCollectionExample();
        tAdayoDeliveryCollectionExample.setPageView(pageView);
        CriteriaUtils.addExample(tAdayoDeliveryCollectionExample, wapper);
        pageView.setQueryResult(tAdayoDeliveryCollectionDao.selectByExampleByPage(tAdayoDeliveryCollectionExample));
        return pageView;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String checkQR(String id) {
        // The lock is keyed by the delivery order id, so two concurrent calls for the same order
        // cannot both see an empty collectionId and each insert a collection row.
        RLock rLock = redissonClient.getLock(id);
        try {
            // The one-minute lease makes Redisson release the lock by itself if it is never
            // unlocked.
            rLock.lock(1, TimeUnit.MINUTES);
            DeliveryOrder deliveryOrder = deliveryOrderMapper.selectByPrimaryKey(id);
            if (deliveryOrder == null) {
                throw new CommonException("未找到送货单");
            } else if (StringUtils.isEmpty(deliveryOrder.getpBatch())) {
                throw new CommonException("批次号为空，无法生成二维码，请填写批次号后操作");
            }
            // This is the number of item lines missing brand or origin; any value other than zero
            // rejects the order before a code is made.
            Integer count = deliveryOrderItemMapper.getBrandAndOriginNullById(id);
            if (count != 0) {
                throw new CommonException("送货单行项产地和品牌不能为空,请完善后操作");
            }
            String cid = deliveryOrder.getCollectionId();
            if (StringUtils.isEmpty(cid)) {
                //没有collectionId 生成码，写入数据库collection表，送货单绑定collection表ID
                Company company = CompanyUtils.currentCompany();
                TAdayoDeliveryCollection tAdayoDeliveryCollection = new TAdayoDeliveryCollection();
                tAdayoDeliveryCollection.setCompanySrmCode(company.getCompanyCode());
                tAdayoDeliveryCollection.setCompanyId(company.getId());
                // A new collection row starts with collectionNum 1.
                tAdayoDeliveryCollection.setCollectionNum(1L);
                tAdayoDeliveryCollectionDao.insertSelective(tAdayoDeliveryCollection);
                // The update object carries only the id and the new collectionId, so the binding
                // is written without copying the other fields read above.
                DeliveryOrder temp = new DeliveryOrder();
                temp.setId(deliveryOrder.getId());
                temp.setCollectionId(tAdayoDeliveryCollection.getId());
                deliveryOrderService.modifyObj(temp);
                logger.info("送货单ID->{},送货单号->{}，绑定collectionId->{}", deliveryOrder.getId(), deliveryOrder.getDeliveryOrderNo(), tAdayoDeliveryCollection.getId());
                // The collection id is read from the row object after insertSelective, and the
                // same id becomes the QR scene.
                return generateCollectionQR(tAdayoDeliveryCollection.getId());
            }
            //已有collectionId 查询数据库，无图片时重新生成二维码
            TAdayoDeliveryCollection tAdayoDeliveryCollection = tAdayoDeliveryCollectionDao.selectByPrimaryKey(cid);
            // The img column works as a cache: a stored image is returned as is, and a null image
            // is regenerated and saved.
            if (tAdayoDeliveryCollection.getImg() == null) {
                return generateCollectionQR(cid);
            } else {
                return tAdayoDeliveryCollection.getImg();
            }

        } catch (Exception e) {
            // Every failure, validation errors included, is logged and rethrown as a
            // CommonException that keeps only the original message.
            logger.error("生成包装明细二维码失败", e);
            throw new CommonException(e.getMessage());
        } finally {
            LockUtils.unlockAfterCompletion(rLock);
        }
    }


    @Override
    public String verifyDeliveryQR(List<DeliveryOrder> deliveryOrderList) {
        List<String> dnos = new ArrayList<>();
        for (DeliveryOrder deliveryOrder : deliveryOrderList) {
            // Every order must be in UN_SENT status and already have a collectionId.
            if (!DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
                String msg = String.format("送货单号->%s非未发货状态", deliveryOrder.getDeliveryOrderNo());
                throw new CommonException(msg);
            }
            if (StringUtils.isEmpty(deliveryOrder.getCollectionId())) {
                String msg = String.format("送货单号->%s无collectionID，未收集二维码", deliveryOrder.getDeliveryOrderNo());
                throw new CommonException(msg);
            }
            dnos.add(deliveryOrder.getDeliveryOrderNo());
        }
        // For orders D1 and D2 the payload is {"type":1,"data":["D1","D2"]}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 1);
        jsonObject.put("data", dnos);
        String jsonData = jsonObject.toJSONString();
        // The 32-character MD5 hex of the payload is both the Redis key and the QR scene; the same
        // order numbers in the same order give the same key, so a repeat call overwrites that
        // entry and restarts its expiry.
        String redisKey = DigestUtils.md5Hex(jsonData);
        return generateVerifyDeliveryQR(redisKey, jsonData);
    }

    @Override
    public String checkCollectId(String id) {
        RLock rLock = redissonClient.getLock(id);
        try {
            rLock.lock(1, TimeUnit.MINUTES);
            DeliveryOrder deliveryOrder = deliveryOrderMapper.selectByPrimaryKey(id);
            if (deliveryOrder == null) {
                throw new CommonException("未找到送货单");
            }
            Integer count = deliveryOrderItemMapper.getBrandAndOriginNullById(id);
            if (count != 0) {
                throw new CommonException("送货单行项产地和品牌不能为空,请完善后操作");
            }
            String cid = deliveryOrder.getCollectionId();
            // An order that is already bound returns its id right away, without a new row.
            if (!StringUtils.isEmpty(cid)) {
                return cid;
            }
            //没有collectionId 写入数据库collection表，送货单绑定collection表ID
            Company company = CompanyUtils.currentCompany();
            TAdayoDeliveryCollection tAdayoDeliveryCollection = new TAdayoDeliveryCollection();
            tAdayoDeliveryCollection.setCompanySrmCode(company.getCompanyCode());
            tAdayoDeliveryCollection.setCompanyId(company.getId());
            tAdayoDeliveryCollection.setCollectionNum(1L);
            tAdayoDeliveryCollectionDao.insertSelective(tAdayoDeliveryCollection);
            DeliveryOrder temp = new DeliveryOrder();
            temp.setId(deliveryOrder.getId());
            temp.setCollectionId(tAdayoDeliveryCollection.getId());
            deliveryOrderService.modifyObj(temp);
            logger.info("外协送货单ID->{},送货单号->{}，绑定collectionId->{}", deliveryOrder.getId(), deliveryOrder.getDeliveryOrderNo(), tAdayoDeliveryCollection.getId());
            return tAdayoDeliveryCollection.getId();

        } catch (Exception e) {
            logger.error("生成外协送货单绑定collectionId失败", e);
            throw new CommonException(e.getMessage());
        } finally {
            // The lock is released directly here, not through LockUtils as in checkQR.
            rLock.unlock();
        }
    }


    /**
     * The collection id is the scene with no page set, and the returned Base64 image is also
     * written to the row's img column so later checkQR calls return it without a new request.
     */
    private String generateCollectionQR(String cid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene", cid);
        String base64 = miniService.getUnlimitedQRCodeAsBase64(jsonObject);
        TAdayoDeliveryCollection temp = new TAdayoDeliveryCollection();
        temp.setId(cid);
        temp.setImg(base64);
        tAdayoDeliveryCollectionDao.updateByPrimaryKeySelective(temp);
        return base64;
    }


    /**
     * The QR code opens the scanVerify page with the hash as its scene, and the order list itself
     * is kept in Redis.
     */
    private String generateVerifyDeliveryQR(String redisKey, String jsonData) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene", redisKey);
        jsonObject.put("page", "pages/scanVerify/index");
        String base64 = miniService.getUnlimitedQRCodeAsBase64(jsonObject);
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        // The payload expires after two hours, after which the hash in a scanned code no longer
        // finds its entry in Redis.
        valueOperations.set(redisKey, jsonData, 2, TimeUnit.HOURS);
        return base64;
    }


}
