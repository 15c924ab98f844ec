/*
 * Manages loading orders. It provides CRUD through the mappers, a paged listing that attaches
 * items, plans and a derived CIQ flag, merging several orders into one, and rescheduling plan
 * dates. tranferK3 reloads the order and checks its confirm and K3 status. It then goes through
 * sendK3Packing and sendK3, which build packing lines from invoiceService, copy plan data into
 * them with setAndUpdateInvoiceList, save a bill in K3, mark the order as sent and mail an Excel
 * list on threadPoolTaskExecutor. receivedK3Customs takes customs numbers back from K3, writes
 * them to delivery items, loading items and invoice-list rows, and posts the changed ones to a WMS
 * endpoint. reEmailNotify resends the mail for orders already sent.
 */
package com.selbelor.huayang.loading.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.mail.dao.MailSendUserMapper;
import com.selbelor.base.msg.mail.entity.MailSendUser;
import com.selbelor.base.msg.mail.entity.MailSendUserExample;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.msg.mail.utils.SendUserEnum;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.huayang.delivery.dao.TAdayoInvoiceListMapper;
import com.selbelor.huayang.delivery.entity.LabelPackage;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceList;
import com.selbelor.huayang.delivery.service.InvoiceService;
import com.selbelor.huayang.loading.dao.LoadingOrderItemMapper;
import com.selbelor.huayang.loading.dao.LoadingOrderMapper;
import com.selbelor.huayang.loading.dao.LoadingPlanMapper;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.service.LoadingPlanService;
import com.selbelor.huayang.loading.vo.LoadingOrderVo;
import com.selbelor.huayang.loading.vo.ReceivedK3CustomsVo;
import com.selbelor.huayang.loading.vo.SendCustomsToWmsVo;
import com.selbelor.huayang.utils.HttpUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.WriterException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import jxl.write.WriteException;

import kingdee.bos.webapi.client.K3CloudApiClient;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("defaultLoadingOrderService")
public class LoadingOrderServiceImpl implements LoadingOrderService {

    private static Logger LOGGER = LoggerFactory.getLogger(LoadingOrderServiceImpl.class);
    private static BigDecimal divide1000 = new BigDecimal(1000);

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by request threads and
     * by the mail task submitted to threadPoolTaskExecutor in sendK3, so it is used only through
     * formatDate, which synchronizes on it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Resource
    protected LoadingOrderMapper loadingOrderMapper;

    @Resource
    protected LoadingPlanService loadingPlanService;

    @Resource
    private LoadingOrderItemService loadingOrderItemService;

    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    private LoadingOrderItemMapper loadingOrderItemMapper;

    @Resource
    private LoadingPlanMapper loadingPlanMapper;

    @Resource
    private TAdayoInvoiceListMapper invoiceListMapper;

    @Resource
    private InvoiceService invoiceService;

    @Resource
    private MailUtil mailUtil;

    @Resource
    private MailSendUserMapper mailSendUserMapper;

    @Resource
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Loaded once, when the class is initialized; receivedK3Customs reads the WMS URL key from it
     * on each call. ResourceBundle.getBundle throws MissingResourceException if service_wms cannot
     * be found, so the class itself would fail to initialize.
     */
    private static ResourceBundle wmsbundle = ResourceBundle.getBundle("service_wms");

    @Override
    public void addObj(LoadingOrder t) {
        loadingOrderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        loadingOrderMapper.deleteByPrimaryKey(id);
    }

    /**
     * Rejects a blank id before updating, so a missing key can never become an unrestricted
     * update; the selective update writes only the fields of t that are set.
     */
    @Override
    public void modifyObj(LoadingOrder t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        loadingOrderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public LoadingOrder queryObjById(String id) {
        return loadingOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<LoadingOrder> queryAllObjByExample(LoadingOrderExample example) {
        return loadingOrderMapper.selectByExample(example);
    }

    /**
     * The example must already carry a PageView, as findByPage sets one; the paged rows are stored
     * into that same PageView, which is what the caller gets back.
     */
    @Override
    public PageView<LoadingOrder> queryObjByPage(LoadingOrderExample example) {
        PageView<LoadingOrder> pageView = example.getPageView();
        List<LoadingOrder> orderList = loadingOrderMapper.selectByExampleByPage(example);
        pageView.setQueryResult(orderList);
        return pageView;
    }

    @Override
    public void modifyByExample(LoadingOrderExample loadingOrderExample, LoadingOrder loadingOrder) {
        loadingOrderMapper.updateByExampleSelective(loadingOrder, loadingOrderExample);
    }

    /**
     * Returns null when no order has this number; when several share it, the first row the mapper
     * returns wins.
     */
    @Override
    public LoadingOrder queryObjByLoadingNo(String loadingNo) {
        LoadingOrderExample example = new LoadingOrderExample();
        example.createCriteria().andLoadingNoEqualTo(loadingNo);
        List<LoadingOrder> list = loadingOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Pure delegation to invoiceService, which builds the print files for the given loading order
     * ids.
     */
    @Override
    public List<FileData> packageListPrint(List<String> loadingOrderIds) throws InterruptedException, IOException, WriterException, ParseException, WriteException {
        List<FileData> fileDataList = invoiceService.loadingOrderPrint2(loadingOrderIds);
        return fileDataList;
    }

    @Override
    public List<FileData> packageListPrintBySup(List<String> deliveryOrderIds) throws InterruptedException, IOException, WriterException, ParseException, WriteException {
        List<FileData> fileDataList = invoiceService.loadingOrderPrint2BySup(deliveryOrderIds);
        return fileDataList;
    }

    /**
     * The argument is used only for its id; the order is re-read so the checks run on the stored
     * confirm and K3 status rather than on whatever the caller sent. It must be confirmed (status
     * 1) and not yet sent (K3 status not 1); sendK3 sets K3 status to 1, which blocks a second
     * transfer.
     */
    @Override
    @Transactional
    public void tranferK3(LoadingOrder loadingOrder) throws InterruptedException, WriterException, WriteException, ParseException, IOException {
        loadingOrder = loadingOrderMapper.selectByPrimaryKey(loadingOrder.getId());
        if (loadingOrder.getConfirmStatus() != 1) {
            throw new CommonException("未确认上料，不允许传K3，请确认");
        }
        if (loadingOrder.getK3Status() == 1) {
            throw new CommonException("已经传递过K3,不允许再传");
        }
        sendK3Packing(loadingOrder);
    }

    /**
     * Sorts by LOADING_NO descending and applies the optional wapper filters, then, for every
     * order on the page, loads its items (with the K3 material CIQ data) and its loading plans and
     * derives a CIQ flag for the order and for each plan.
     */
    @Override
    public PageView<LoadingOrder> findByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        LoadingOrderExample example = new LoadingOrderExample();
        example.setOrderByClause("LOADING_NO DESC");
        example.setPageView(new PageView<LoadingOrder>(pageNo, pageSize));
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<LoadingOrder> pageData = queryObjByPage(example);


        pageData.getQueryResult().stream().forEach(loadingOrder -> {
            LoadingOrderItemExample orderItemExample = new LoadingOrderItemExample();
            orderItemExample.createCriteria().andLoadingIdEqualTo(loadingOrder.getId());
            List<LoadingOrderItem> loadingOrderItems = loadingOrderItemMapper.selectByExampleWithK3MaterialCIQ(orderItemExample);
            loadingOrder.setLoadingOrderItemList(loadingOrderItems);
            List<LoadingPlan> loadingPlans = loadingPlanService.queryObjByLoadingOrderId(loadingOrder.getId());
            //判断是否有CIQ号
            if (!CollectionUtils.isEmpty(loadingOrderItems)) {
                // CIQ rule: any item "1" gives "1", otherwise any "-1" gives "-1", otherwise "0";
                // an order with no items gets "-1". Example: items with flags 0, -1, 1 give "1";
                // 0, -1 give "-1"; 0, 0 give "0".
                long yesCount = loadingOrderItems.stream().filter(deliveryOrderItem -> "1".equals(deliveryOrderItem.getHasCIQ())).count();
                long unNotCount = loadingOrderItems.stream().filter(deliveryOrderItem -> "-1".equals(deliveryOrderItem.getHasCIQ())).count();
                if (yesCount > 0) {
                    loadingOrder.setHasCIQ("1");
                } else if (unNotCount > 0) {
                    loadingOrder.setHasCIQ("-1");
                } else {
                    loadingOrder.setHasCIQ("0");
                }
            } else {
                loadingOrder.setHasCIQ("-1");
            }
            //单独显示下子单据是否有CIQ
            Map<String, List<LoadingOrderItem>> map = loadingOrderItems.stream().collect(Collectors.groupingBy(LoadingOrderItem::getInvoiceNo));
            loadingPlans.forEach(loadingPlan -> {
                // The same rule is applied per plan; a plan whose delivery order number matches no
                // item gets "-1".
                List<LoadingOrderItem> deliveryOrderItems = map.get(loadingPlan.getDeliveryOrderNo());
                if (!CollectionUtils.isEmpty(deliveryOrderItems)) {
                    long subYesCount = deliveryOrderItems.stream().filter(deliveryOrderItem -> "1".equals(deliveryOrderItem.getHasCIQ())).count();
                    long subUnNotCount = deliveryOrderItems.stream().filter(deliveryOrderItem -> "-1".equals(deliveryOrderItem.getHasCIQ())).count();
                    if (subYesCount > 0) {
                        loadingPlan.setHasCIQ("1");
                    } else if (subUnNotCount > 0) {
                        loadingPlan.setHasCIQ("-1");
                    } else {
                        loadingPlan.setHasCIQ("0");
                    }
                } else {
                    loadingPlan.setHasCIQ("-1");
                }
            });
            loadingOrder.setLoadingPlanList(loadingPlans);
        });

        return pageData;
    }


    /**
     * Needs at least two orders and re-reads them from storage; if any has already been sent to K3
     * the whole merge is refused. Items and plans are moved onto one target order and the other
     * headers are deleted, all in one transaction that rolls back on any exception. Every
     * loadingOrderItem cache entry is evicted because item ownership changes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(value = "loadingOrderItem", allEntries = true)
    public String mergeOrder(List<LoadingOrder> loadingOrderList) {
        if (CollectionUtils.isEmpty(loadingOrderList)) {
            throw new CommonException("数据为空，无法合并");
        }
        if (loadingOrderList.size() <= 1) {
            throw new CommonException("一份数据无需合并");
        }
        loadingOrderList = reloadLoadingOrders(loadingOrderList);
        long count = loadingOrderList.stream().filter((item1) -> {
            return item1.getK3Status() == 1;
        }).count();
        if (count != 0L) {
            throw new CommonException("包含已传递K3数据，无法合并上料单");
        }
        List<String> loadingNoList = loadingOrderList.stream().map((item1) -> {
            return item1.getLoadingNo();
        }).sorted().collect(Collectors.toList());
        User user = SpringSecurityUtils.getLoginUser();
        LOGGER.info("[合并单]用户->{}，开始合并单号->{}", user.getLoginName(), loadingNoList);
        // The target is the smallest loading number in string order. Example: L003, L001, L002
        // keep L001 and merge L002 and L003 into it. Being a string sort, "L10" comes before "L9".
        String loadingNo = loadingNoList.get(0);
        LoadingOrderExample loadingOrderExample = new LoadingOrderExample();
        loadingOrderExample.createCriteria().andLoadingNoEqualTo(loadingNo);
        List<LoadingOrder> selectOneList = this.loadingOrderMapper.selectByExample(loadingOrderExample);
        if (CollectionUtils.isEmpty(selectOneList)) {
            String msg = String.format("单号->%s,未找到数据，无法合并", loadingNo);
            throw new CommonException(msg);
        } else {
            LoadingOrder selectOne = selectOneList.get(0);
            // If every entry carries the target's number (the same order listed twice), this list
            // is empty and the merge is refused.
            List<String> needMergeNoList = loadingNoList.stream().filter((item1) -> {
                return !loadingNo.equals(item1);
            }).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(needMergeNoList)) {
                throw new CommonException("需要合并的单号为空");
            } else {
                // Items are matched by the merged orders' loading numbers and rewritten with the
                // target's id and number, so they keep nothing that points at the headers deleted
                // below.
                LoadingOrderItemExample loadingOrderItemExample = new LoadingOrderItemExample();
                loadingOrderItemExample.createCriteria().andLoadingNoIn(needMergeNoList);
                LoadingOrderItem item = new LoadingOrderItem();
                item.setLoadingId(selectOne.getId());
                item.setLoadingNo(selectOne.getLoadingNo());
                this.loadingOrderItemMapper.updateByExampleSelective(item, loadingOrderItemExample);
                // Plans are matched by order id, including the target's own id; for the target's
                // plans this rewrite changes nothing.
                List<String> loadingOrderIdList = loadingOrderList.stream().map(LoadingOrder::getId).collect(Collectors.toList());
                LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
                loadingPlanExample.createCriteria().andLoadingOrderIdIn(loadingOrderIdList);
                LoadingPlan loadingPlan = new LoadingPlan();
                loadingPlan.setLoadingOrderId(selectOne.getId());
                this.loadingPlanService.modifyByExample(loadingPlan, loadingPlanExample);
                // The example is emptied first so that the delete condition comes only from
                // needMergeNoList and cannot match the target order, which is kept.
                loadingOrderExample.clear();
                loadingOrderExample.createCriteria().andLoadingNoIn(needMergeNoList);
                // Only the merged headers are deleted, after their items and plans already point
                // at the target.
                this.loadingOrderMapper.deleteByExample(loadingOrderExample);
                return "操作成功";
            }
        }
    }





    /**
     * Validates the input, re-reads the orders and refuses the whole batch, listing every
     * offending number, if any order is already in K3. For each order it then sets the new plan
     * time on its items (by loading number) and on the plans whose delivery order number equals
     * one of those items' invoice numbers.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(value = "loadingOrderItem", allEntries = true)
    public String updateLoadingPlanDate(LoadingOrderVo loadingOrderVo) {
        List<LoadingOrder> loadingOrderList = loadingOrderVo.getLoadingOrderList();
        Date loadingPlanTime = loadingOrderVo.getLoadingPlanTime();
        if (CollectionUtils.isEmpty(loadingOrderList)) {
            throw new CommonException("操作数据不能为空");
        }
        if (loadingPlanTime == null) {
            throw new CommonException("计划上料日期不能为空");
        }
        loadingOrderList = reloadLoadingOrders(loadingOrderList);

        //判断是否有单据已经传递K3，已经传递K3不允许修改日期
        List<String> loadingNoList = loadingOrderList.stream().filter(item -> item.getK3Status() == 1).map(item -> item.getLoadingNo()).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(loadingNoList)) {
            String msg = String.format("上料单号->【%s】,已传递K3，无法修改计划上料日期", loadingNoList);
            throw new CommonException(msg);
        }
        for (LoadingOrder loadingOrder : loadingOrderList) {
            String loadingNo = loadingOrder.getLoadingNo();
            LoadingOrderItemExample loadingOrderItemExample = new LoadingOrderItemExample();
            loadingOrderItemExample.createCriteria().andLoadingNoEqualTo(loadingNo);
            LoadingOrderItem temp = new LoadingOrderItem();
            temp.setLoadingPlanTime(loadingPlanTime);
            loadingOrderItemMapper.updateByExampleSelective(temp, loadingOrderItemExample);
            // Items are read again after the update only to collect their invoice numbers; an
            // order without items updates no plans.
            List<LoadingOrderItem> loadingOrderItemList = loadingOrderItemMapper.selectByExample(loadingOrderItemExample);
            if (!CollectionUtils.isEmpty(loadingOrderItemList)) {
                List<String> invoiceNoList = loadingOrderItemList.stream().map(item -> item.getInvoiceNo()).collect(Collectors.toList());
                LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
                loadingPlanExample.createCriteria().andDeliveryOrderNoIn(invoiceNoList);
                LoadingPlan loadingPlanTemp = new LoadingPlan();
                loadingPlanTemp.setLoadingPlanTime(loadingPlanTime);
                loadingPlanMapper.updateByExampleSelective(loadingPlanTemp, loadingPlanExample);
            }
        }
        return "操作成功";
    }

    /**
     * Entries are customs numbers returned by K3, and each srmId is an invoice-list primary key,
     * the same id sendK3 sends as F_SRMID. The K3 number of the first entry is written to every
     * updated invoice-list row. Updates run in one transaction; a blank srmId, a failed WMS call
     * or any exception undoes them all.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String receivedK3Customs(List<ReceivedK3CustomsVo> receivedK3CustomsVoList) {
        if (CollectionUtils.isEmpty(receivedK3CustomsVoList)) {
            String msg = "[接收K3报关信息]数据不能为空";
            LOGGER.error(msg);
            return "[接收K3报关信息]数据不能为空";
        }

        // Taken from the first entry only; the list is known to be non-empty at this point.
        ReceivedK3CustomsVo customsVo = receivedK3CustomsVoList.get(0);
        String k3No = customsVo.getK3No();
        List<SendCustomsToWmsVo> sendCustomsToWmsVoList = new ArrayList<>();
        LoadingOrderItemExample loadingOrderItemExample = new LoadingOrderItemExample();
        // Both examples are reused across loop iterations and cleared before each use, so criteria
        // from an earlier entry never carry over.
        DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
        LOGGER.info("[接收K3报关信息]上料清单号->{},开始设置报关单号行项号", k3No);

        for (ReceivedK3CustomsVo receivedK3CustomsVo : receivedK3CustomsVoList) {
            String srmId = receivedK3CustomsVo.getSrmId();
            if (StringUtils.isEmpty(srmId)) {
                String msg = "[接收K3报关信息]上料清单明细ID不能为空";
                LOGGER.error(msg);
                // Returns, not throws; the transaction is marked rollback-only so updates already
                // made for earlier entries in the loop are not committed.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return "[接收K3报关信息]上料清单明细ID不能为空";
            }
            TAdayoInvoiceList invoiceList = invoiceListMapper.selectByPrimaryKey(srmId);
            // An unknown id is only logged and skipped, so the other entries are still processed.
            if (invoiceList == null) {
                String msg = String.format("[接收K3报关信息]上料清单明细ID->%s,未找到对应信息", srmId);
                LOGGER.error(msg);
                continue;
            }

            // An entry is skipped only when all three keys are empty; if just one is empty, the
            // criteria below still compare against it.
            if (StringUtils.isEmpty(invoiceList.getDeliveryNo()) && StringUtils.isEmpty(invoiceList.getPurOrderNo())
                    && StringUtils.isEmpty(invoiceList.getPurOrderItemNo())) {
                String msg = String.format("[接收K3报关信息]上料清单明细ID->%s,对应的送货单号、采购订单号、采购订单行号为空", srmId);
                LOGGER.error(msg);
                continue;
            }

            //更新送货单行项目
            DeliveryOrderItem deliveryOrderItemTemp = new DeliveryOrderItem();
            deliveryOrderItemTemp.setCustomsNo(receivedK3CustomsVo.getNo());
            deliveryOrderItemTemp.setCustomsItemNo(receivedK3CustomsVo.getItemNo());
            deliveryOrderItemExample.clear();
            deliveryOrderItemExample.createCriteria().andDeliveryOrderNoEqualTo(invoiceList.getDeliveryNo()).andPurOrderNoEqualTo(invoiceList.getPurOrderNo()).andPurOrderItemNoEqualTo(invoiceList.getPurOrderItemNo());
            deliveryOrderItemService.modifyByExample(deliveryOrderItemTemp, deliveryOrderItemExample);


            //更新上料单行项目
            LoadingOrderItem loadingOrderItemTemp = new LoadingOrderItem();
            loadingOrderItemTemp.setCustomsNo(receivedK3CustomsVo.getNo());
            loadingOrderItemTemp.setCustomsItemNo(receivedK3CustomsVo.getItemNo());
            loadingOrderItemExample.clear();
            // A loading item is found by its invoice number, which holds the delivery order
            // number, together with the purchase order number and item number.
            loadingOrderItemExample.createCriteria().andInvoiceNoEqualTo(invoiceList.getDeliveryNo()).andPurchaseOrderNoEqualTo(invoiceList.getPurOrderNo()).andPurchaseOrderItemNoEqualTo(invoiceList.getPurOrderItemNo());
            loadingOrderItemService.modifyByExample(loadingOrderItemExample, loadingOrderItemTemp);

            //更新清单明细
            TAdayoInvoiceList temp = new TAdayoInvoiceList();
            temp.setId(srmId);
            temp.setCustomsNo(receivedK3CustomsVo.getNo());
            temp.setCustomsItemNo(receivedK3CustomsVo.getItemNo());
            temp.setK3No(k3No);
            invoiceListMapper.updateByPrimaryKeySelective(temp);


            // invoiceList still holds the values read before the update above, so this compares
            // old and new. Example: a stored customs number A with item 1 and incoming A and 1
            // means the row is rewritten but not sent to WMS.
            if (StringUtils.equals(invoiceList.getCustomsNo(), receivedK3CustomsVo.getNo()) && StringUtils.equals(invoiceList.getCustomsItemNo(), receivedK3CustomsVo.getItemNo())) {
                //没有就行变化不需要同步信息
                continue;
            }
            SendCustomsToWmsVo customsToWmsVo = new SendCustomsToWmsVo();
            customsToWmsVo.setCiqno(receivedK3CustomsVo.getNo());
            customsToWmsVo.setItemno(receivedK3CustomsVo.getItemNo());
            // Unlike the invoice-list row, each WMS record carries its own entry's K3 number.
            customsToWmsVo.setK3no(receivedK3CustomsVo.getK3No());
            customsToWmsVo.setDno(invoiceList.getDeliveryNo());
            customsToWmsVo.setOrderNo(invoiceList.getPurOrderNo());
            customsToWmsVo.setOrderItemno(invoiceList.getPurOrderItemNo());

            sendCustomsToWmsVoList.add(customsToWmsVo);
        }
        // The WMS call runs inside the open transaction, and an empty reply or any code other than
        // "1" throws, so no customs update is committed unless WMS accepted the changes.
        if (CollectionUtils.isNotEmpty(sendCustomsToWmsVoList)) {

            String json = JSONArray.toJSONString(sendCustomsToWmsVoList);
            LOGGER.info("[接收K3报关信息]开始同步数据到WMS,参数->{}",json);
            String aeodownUrl = wmsbundle.getString("adayo.order.asn.aeodown.url");
            String resultJson = HttpUtils.doPost(aeodownUrl, null, json);
            if(StringUtils.isEmpty(resultJson)){
                String msg = "[接收K3报关信息]请求WMS接口失败,返回结果为NULL";
                LOGGER.error(msg);
                throw new CommonException(msg);
            }
            JSONObject result = JSONObject.parseObject(resultJson);
            String code = result.getString("code");
            String message = result.getString("message");
            if ("1".equals(code)) {
                return "操作成功";
            } else {
                String msg = String.format("[接收K3报关信息]请求WMS接口失败,返回code->%s,message->%s", code, message);
                LOGGER.error(msg);
                throw new CommonException(msg);
            }

        }
        // Reached when every entry was skipped or unchanged; the caller gets a different string
        // from the success one, and the rewrites of unchanged rows are still committed.
        return "重复提交";
    }


    /**
     * Each order is re-read and must already be in K3. Packages are regenerated and plan data
     * re-applied, then the Excel list is mailed to the INVOICE_K3 recipients. The first failure is
     * wrapped and thrown, which stops the loop; mails already sent for earlier orders stay sent.
     */
    @Override
    public String reEmailNotify(List<LoadingOrder> loadingOrderList) {
        User user = SpringSecurityUtils.getLoginUser();
        if (CollectionUtils.isNotEmpty(loadingOrderList)) {
            for (LoadingOrder temp : loadingOrderList) {
                try {
                    LoadingOrder loadingOrder = loadingOrderMapper.selectByPrimaryKey(temp.getId());
                    if (loadingOrder.getK3Status() != 1) {
                        String msg = String.format("单号->%s，未传递K3，无法补发邮件", loadingOrder.getLoadingNo());
                        throw new CommonException(msg);
                    }

                    LOGGER.info("[补发传递K3邮件]操作人->{},开始补发邮件,上料清单单号->{}", user.getLoginName(), loadingOrder.getLoadingNo());
                    List<LabelPackage> labelPackages = invoiceService.loadingOrder(Arrays.asList(loadingOrder.getId()));
                    // Re-applies store number, HK arrival date and plan time, so the packages
                    // carry the plan time used in the mail text and the Excel shows current plan
                    // data.
                    setAndUpdateInvoiceList(labelPackages);
                    // Total package count across all lines. Example: lines with 3 and 5 packages
                    // give 8, passed as the summary row's size to the Excel builder.
                    BigDecimal size = BigDecimal.ZERO;
                    for (LabelPackage labelPackage : labelPackages) {
                        size = size.add(labelPackage.getTotalPackages());
                    }
                    LabelPackage sumLabelPackage = new LabelPackage();
                    sumLabelPackage.setSize(size);
                    ByteArrayOutputStream outputStream = invoiceService.getInvoiceListExcel(labelPackages, sumLabelPackage);

                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outputStream.toByteArray());


                    MailSendUserExample sendUserExample = new MailSendUserExample();
                    sendUserExample.createCriteria().andBussinessCodeEqualTo(SendUserEnum.INVOICE_K3.getKey());
                    List<MailSendUser> mailSendUserList = mailSendUserMapper.selectByExample(sendUserExample);
                    // With no recipients configured nothing is sent, and the order still counts as
                    // done.
                    if (CollectionUtils.isNotEmpty(mailSendUserList)) {
                        List<String> mailList = mailSendUserList.stream().map(item -> item.getEmail()).collect(Collectors.toList());
                        Map<String, String> dataMap = new HashMap();
                        // Uses the first package's plan time; if no enabled plan filled it in,
                        // formatting throws and the resend fails through the catch below.
                        String planTime = formatDate(labelPackages.get(0).getLoadingPlanTime());
                        String msg = String.format("K3上料单号->%s,计划上料时间->%s", loadingOrder.getK3No(), planTime);
                        dataMap.put("defaultMsg", msg);
                        dataMap.put("tip", "SRM香港上料通知");
                        dataMap.put("subject", "SRM香港上料通知");

                        Map<String, InputStream> fileMap = new HashMap();
                        fileMap.put("上料清单.xls", byteArrayInputStream);
                        MimeMessage mimeMessage = mailUtil.getToMailListWithFile(mailList, dataMap, "TABLE_DEFAULT", fileMap);
                        mailUtil.sendSimpleMailAll(Arrays.asList(mimeMessage));
                    }
                    // The streams are closed only on the success path.
                    outputStream.close();
                    byteArrayInputStream.close();
                } catch (Exception e) {
                    String msg = String.format("邮件补发失败,失败原因->%s", e.getMessage());
                    LOGGER.error("[补发传递K3邮件]邮件补发失败", e);
                    throw new CommonException(msg);
                }
            }

        }

        return "操作成功";
    }


    /**
     * Inserts every order in one transaction; a null or empty list does nothing.
     */
    @Transactional
    public void addAll(List<LoadingOrder> loadingOrderList) {
        if (CollectionUtils.isEmpty(loadingOrderList)) {
            return;
        }

        for (LoadingOrder order : loadingOrderList) {
            loadingOrderMapper.insertSelective(order);
        }
    }

    @Override
    public void deleteByExample(LoadingOrderExample example) {
        // Refuses an example without criteria, so this delete can never remove every loading
        // order.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        loadingOrderMapper.deleteByExample(example);
    }


    /**
     * Builds the packing lines for one order and fails if there are none. The lines are logged as
     * JSON, then synced by sendK3; any exception from serialization or sendK3 is logged and
     * rethrown as a CommonException carrying the cause's message.
     */
    private void sendK3Packing(LoadingOrder loadingOrder) throws InterruptedException, WriterException, WriteException, ParseException, IOException {
        List<LabelPackage> labelPackagesAll = invoiceService.loadingOrder(Arrays.asList(loadingOrder.getId()));
        if (CollectionUtils.isEmpty(labelPackagesAll)) {
            throw new CommonException("传递K3失败,未生成上料清单");
        }

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            String json = objectMapper.writeValueAsString(labelPackagesAll);
            LOGGER.info("原生成包装明细JSON：" + json);
            sendK3(labelPackagesAll, loadingOrder);

        } catch (Exception e) {
            LOGGER.error("传递K3失败", e);
            throw new CommonException("传递K3失败," + e.getMessage());
        }
    }

    /**
     * Logs in to K3 and builds one save request with a header and one entry line per package. When
     * the bill number comes back, the order is marked as sent and the mail is submitted.
     * setAndUpdateInvoiceList runs before the login result is checked, so invoice-list rows are
     * updated even when login fails.
     */
    private void sendK3(List<LabelPackage> labelPackagesAll, LoadingOrder loadingOrder) throws Exception {
        K3CloudApiClient client = new K3CloudApiClient("http://erp.example/K3Cloud/");
        boolean flag = client.login("YOUR_ACCT_ID", "YOUR_USERNAME", "YOUR_PASSWORD", 2052);
        setAndUpdateInvoiceList(labelPackagesAll);
        // Uses the first package's plan time as the bill date; with no enabled loading plan it is
        // null and formatting it throws.
        Date planDate = labelPackagesAll.get(0).getLoadingPlanTime();
        if (flag) {
            // These parameters and the Model below are serialized into the JSON body of the save
            // call.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("Creator", "");
            params.put("NeedReturnFields", new ArrayList<>());
            params.put("IsDeleteEntry", "true");
            params.put("SubSystemId", "");
            params.put("IsVerifyBaseDataField", "false");
            params.put("IsEntryBatchFill", "true");
            params.put("ValidateFlag", "true");
            params.put("NumberSearch", "true");
            params.put("InterationFlags", "");


            HashMap<String, Object> model = new HashMap<>();//Model
            model.put("FBillNo", "");
            model.put("FBILLDATE", formatDate(planDate));
            // The remark carries the SRM loading number, which links the K3 bill back to this
            // order.
            model.put("FREMARK_H", "SRM传递K3 SRM上料单号->" + loadingOrder.getLoadingNo());

            List<HashMap<String, Object>> arr = new ArrayList<HashMap<String, Object>>();
            // One entry per package, in list order; FORDER is 1-based, so three packages give "1",
            // "2" and "3".
            for (int i = 0; i < labelPackagesAll.size(); i++) {
                LabelPackage labelPackage = labelPackagesAll.get(i);
                HashMap<String, Object> FEntity = new HashMap<>();//FEntity
                FEntity.put("FORDER", String.valueOf(i + 1));
                FEntity.put("FPONO", labelPackage.getPurOrderNo());
                FEntity.put("FPOSEQ", labelPackage.getPurOrderItemNo());
                HashMap<String, Object> FNUMBER1 = new HashMap<>();
                FNUMBER1.put("FNUMBER", labelPackage.getMaterialNo());
                FEntity.put("FMATERIALID", FNUMBER1);
                HashMap<String, Object> FSUPID = new HashMap<>();
                FSUPID.put("FNUMBER", labelPackage.getCompanySapCode());
                FEntity.put("FSUPID", FSUPID);

                FEntity.put("FSUPBRAND", labelPackage.getBrand());
                FEntity.put("FSUPITEMCODE", labelPackage.getSupplierMaterialCode());
                FEntity.put("FLEW", labelPackage.getWeight());
                HashMap<String, Object> FCURRENCY = new HashMap<>();
                FCURRENCY.put("FNUMBER", labelPackage.getCurrency());
                FEntity.put("FCURRENCY", FCURRENCY);
                HashMap<String, Object> FUNITID = new HashMap<>();
                FUNITID.put("FNUMBER", labelPackage.getOrderUnit());
                FEntity.put("FUNITID", FUNITID);
                FEntity.put("FQTY", labelPackage.getTotalQuantity());
                HashMap<String, Object> FORIGINID = new HashMap<>();
                FORIGINID.put("FName", labelPackage.getOrigin());
                FEntity.put("FORIGINID", FORIGINID);
                FEntity.put("FBOXNO", labelPackage.getOutpackingNumber());
                FEntity.put("FNUM", labelPackage.getTotalPackages());

                // The pattern keeps at least ten and at most eleven fraction digits. Example: a
                // gross weight of 12.5 becomes "12.5000000000".
                DecimalFormat decimalFormat = new DecimalFormat("0.0000000000#");
                String FGWSUM = decimalFormat.format(labelPackage.getGrossWeight());
                FEntity.put("FGWSUM", FGWSUM);
                FEntity.put("FINVOICENO", labelPackage.getDeliveryNo());
                FEntity.put("FREMARK_L", labelPackage.getInvoiceNo());
                // A package with no HK arrival date, because no enabled plan matched it, is sent
                // with an empty string.
                if (labelPackage.getHkArrivalDate() != null) {
                    FEntity.put("FTOTIME", formatDate(labelPackage.getHkArrivalDate()));
                } else {
                    FEntity.put("FTOTIME", "");
                }

                FEntity.put("FVEHICLENUM", StringUtils.defaultIfBlank(loadingOrder.getCarNumber(), ""));
                FEntity.put("FCARDNO", "");
                FEntity.put("FSTATUS_L", "已到货");
                FEntity.put("FCARDQTY", "");
                FEntity.put("F_Stock_No", labelPackage.getStoreNo());
                FEntity.put("F_ItemNO", labelPackage.getDeliveryOrderItemNo());

                // The package id is the invoice-list key; K3 returns it as srmId, which
                // receivedK3Customs uses to find the row.
                FEntity.put("F_SRMID", labelPackage.getId());
                arr.add(FEntity);
            }
            model.put("FEntity", arr);
            params.put("Model", model);
            ObjectMapper objectMapper = new ObjectMapper();


            String json = objectMapper.writeValueAsString(params);
            if(StringUtils.isEmpty(json)){
                throw new CommonException(loadingOrder.getLoadingNo() + "构建传递K3参数失败");
            }
            LOGGER.info(loadingOrder.getLoadingNo() + "传递K3请求参数：" + json);
            String k3Result = client.save("PABR_IEM_IM_Feeding", json);
            LOGGER.info(loadingOrder.getLoadingNo() + "传递K3返回结果：" + k3Result);
            if (StringUtils.isEmpty(k3Result)) {
                throw new CommonException("K3接口返回为空");
            }

            // The reply is read along the path Result, then ResponseStatus, then IsSuccess, and
            // each missing level throws. On failure the Errors array as JSON becomes the exception
            // message.
            JSONObject res = JSONObject.parseObject(k3Result);
            JSONObject result = res.getJSONObject("Result");
            if (result == null) {
                throw new CommonException("Result返回为空");
            }
            JSONObject responseStatus = result.getJSONObject("ResponseStatus");
            if (responseStatus == null) {
                throw new CommonException("ResponseStatus返回为空");
            }

            Boolean isSuccess = responseStatus.getBoolean("IsSuccess");
            if (isSuccess == null) {
                throw new CommonException("IsSuccess返回为空");
            }

            if (!isSuccess) {
                JSONArray errors = responseStatus.getJSONArray("Errors");
                throw new CommonException(errors.toJSONString());
            } else {
                // The bill number K3 assigned; it is stored with K3 status 1, which makes
                // tranferK3 refuse a resend and lets reEmailNotify work.
                String k3No = result.getString("Number");
                if (StringUtils.isEmpty(k3No)) {
                    throw new CommonException("获取K3单号为空");
                }

                //更新状态
                LoadingOrder newLoadingOrder = new LoadingOrder();
                newLoadingOrder.setId(loadingOrder.getId());
                newLoadingOrder.setK3Status(1);
                newLoadingOrder.setK3No(k3No);
                loadingOrderMapper.updateByPrimaryKeySelective(newLoadingOrder);
                //发送邮件通知
                threadPoolTaskExecutor.submit(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            LOGGER.info("[传递K3邮件提醒]开始发送邮件提醒,单号->{},单号ID->{}", loadingOrder.getLoadingNo(), loadingOrder.getId());
                            List<LabelPackage> labelPackages = invoiceService.loadingOrder(Arrays.asList(loadingOrder.getId()));
                            BigDecimal size = BigDecimal.ZERO;
                            for (LabelPackage labelPackage : labelPackages) {
                                size = size.add(labelPackage.getTotalPackages());
                            }
                            LabelPackage sumLabelPackage = new LabelPackage();
                            sumLabelPackage.setSize(size);
                            ByteArrayOutputStream outputStream = invoiceService.getInvoiceListExcel(labelPackages, sumLabelPackage);

                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outputStream.toByteArray());

                            MailSendUserExample sendUserExample = new MailSendUserExample();
                            sendUserExample.createCriteria().andBussinessCodeEqualTo(SendUserEnum.INVOICE_K3.getKey());
                            List<MailSendUser> mailSendUserList = mailSendUserMapper.selectByExample(sendUserExample);
                            if (CollectionUtils.isEmpty(mailSendUserList)) {
                                LOGGER.error("[传递K3邮件提醒]获取发送邮件人员配置失败，无法发送提醒邮件");
                            } else {
                                List<String> mailList = mailSendUserList.stream().map(item -> item.getEmail()).collect(Collectors.toList());
                                Map<String, String> dataMap = new HashMap();
                                // k3No and planDate come from the enclosing method; the plan date
                                // was read before the request was built.
                                String msg = String.format("K3上料单号->%s,计划上料时间->%s", k3No, formatDate(planDate));
                                dataMap.put("defaultMsg", msg);
                                dataMap.put("tip", "SRM香港上料通知");
                                dataMap.put("subject", "SRM香港上料通知");
                                Map<String, InputStream> fileMap = new HashMap();
                                fileMap.put("上料清单.xls", byteArrayInputStream);
                                MimeMessage mimeMessage = mailUtil.getToMailListWithFile(mailList, dataMap, "TABLE_DEFAULT", fileMap);
                                mailUtil.sendSimpleMailAll(Arrays.asList(mimeMessage));
                            }
                            outputStream.close();
                            byteArrayInputStream.close();
                        } catch (Exception e) {
                            LOGGER.error("[传递K3邮件提醒]邮件发送失败", e);
                            throw new CommonException("[传递K3邮件提醒]邮件发送失败");
                        }
                    }
                });

            }
        } else {
            // A failed login throws, so no request is built or sent.
            throw new CommonException("K3认证失败");
        }
    }

    private String formatDate(Date date) {
        synchronized (sdf) {
            return sdf.format(date);
        }
    }

    /**
     * Returns the stored copy of each order, found by id when one is given and by loading number
     * otherwise, so status checks never rely on values the client sent. An order that cannot be
     * found aborts the caller with its loading number in the message.
     */
    private List<LoadingOrder> reloadLoadingOrders(List<LoadingOrder> loadingOrderList) {
        List<LoadingOrder> storedList = new ArrayList<>();
        for (LoadingOrder item : loadingOrderList) {
            LoadingOrder stored = StringUtils.isNotBlank(item.getId())
                    ? loadingOrderMapper.selectByPrimaryKey(item.getId())
                    : queryObjByLoadingNo(item.getLoadingNo());
            if (stored == null) {
                throw new CommonException(String.format("单号->%s,未找到数据", item.getLoadingNo()));
            }
            storedList.add(stored);
        }
        return storedList;
    }

    /**
     * For each package, finds the first enabled plan (isEnable 1) for its delivery number and
     * copies the plan's store number and HK arrival time to the invoice-list row and to the
     * package. The plan time is set on the package only. Packages with no enabled plan are skipped
     * and keep their values.
     */
    private void setAndUpdateInvoiceList(List<LabelPackage> labelPackagesAll) {
        if (CollectionUtils.isEmpty(labelPackagesAll)) {
            return;
        }
        Map<String, LoadingPlan> loadingPlanMap = new HashMap();

        for (LabelPackage labelPackage : labelPackagesAll) {
            String dno = labelPackage.getDeliveryNo();
            // Plans found are cached per delivery number so that lines sharing a delivery query
            // only once; a delivery with no plan is not cached and is queried again for each of
            // its lines.
            LoadingPlan loadingPlan = loadingPlanMap.get(dno);
            if (loadingPlan == null) {
                LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
                loadingPlanExample.createCriteria().andDeliveryOrderNoEqualTo(labelPackage.getDeliveryNo()).andIsEnableEqualTo(1);
                List<LoadingPlan> loadingPlanList = loadingPlanService.queryAllObjByExample(loadingPlanExample);
                if (!CollectionUtils.isEmpty(loadingPlanList)) {
                    loadingPlan = loadingPlanList.get(0);
                    loadingPlanMap.put(dno, loadingPlan);
                } else {
                    continue;
                }
            }
            TAdayoInvoiceList invoiceList = new TAdayoInvoiceList();
            // The package id is the invoice-list primary key, so this selective update writes only
            // the two plan fields onto that row.
            invoiceList.setId(labelPackage.getId());
            invoiceList.setHkArrivalDate(loadingPlan.getArriveHkTime());
            invoiceList.setStoreNo(loadingPlan.getStoreNo());
            invoiceListMapper.updateByPrimaryKeySelective(invoiceList);
            labelPackage.setStoreNo(loadingPlan.getStoreNo());
            labelPackage.setHkArrivalDate(loadingPlan.getArriveHkTime());
            labelPackage.setLoadingPlanTime(loadingPlan.getLoadingPlanTime());
        }
    }



}
