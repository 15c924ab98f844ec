/*
 * Manages loading-plan rows derived from delivery orders: creating them, scheduling a plan time,
 * resetting, revoking, re-assigning store numbers and exporting them. Creation copies each
 * delivery order into a plan and stamps the matching invoice-list rows, and store-number edits
 * write the plan, invoice-list and delivery-order tables together. Listing and export select
 * unscheduled, unconfirmed plans that are either HK-flagged or urgent, then pass them through
 * setLoadingPlanOtherData, which attaches delivery items, a CIQ flag and invoice totals in place.
 * Methods annotated with CacheEvict empty the whole loadingPlan cache after they run.
 */
package com.selbelor.huayang.loading.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.delivery.dao.TAdayoInvoiceListMapper;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceList;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceListExample;
import com.selbelor.huayang.loading.dao.LoadingPlanMapper;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingPlanService;
import com.selbelor.huayang.loading.vo.BatchUpdateVo;
import com.selbelor.huayang.loading.vo.ExportExcel;
import com.selbelor.huayang.qrcode.pojo.K3MaterialCIQ;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Registered under the bean name loadingPlanService; each dependency below is injected by name or
 * type through Resource.
 */
@Service("loadingPlanService")
public class LoadingPlanServiceImpl implements LoadingPlanService {

    @Resource
    protected LoadingPlanMapper loadingPlanMapper;

    @Resource
    protected DeliveryOrderService deliveryOrderService;

    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    protected DeliveryPackingService deliveryPackingService;

    /**
     * Invoice-list rows are matched to plans by delivery number: they are stamped when plans are
     * created, rewritten when store numbers change, and summed for gross weight and package count
     * during enrichment.
     */
    @Resource
    protected TAdayoInvoiceListMapper invoiceListMapper;

    @Resource
    protected DeliveryOrderMapper deliveryOrderMapper;


    /**
     * Only exportExcel logs, recording the cause before replacing it with a generic export error.
     */
    protected static Logger logger = LoggerFactory.getLogger(LoadingPlanServiceImpl.class);


    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    public void addObj(LoadingPlan t) {
        // The caller's object is inserted as given; unlike the batch creation path, no duplicate
        // check by delivery order number is made here.
        loadingPlanMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    public void deleteObjById(String id) {
        loadingPlanMapper.deleteByPrimaryKey(id);
    }

    /**
     * 批量一键安排计划
     *
     * @param loadingPlanList
     */
    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    @Transactional
    public void arrangePlan(List<LoadingPlan> loadingPlanList) {
        // Each element is validated before its own update, so a missing id or time stops the loop
        // there; because the method is transactional, rows already updated in the same call are
        // rolled back with it.
        loadingPlanList.stream().forEach(loadingPlan -> {
            Assert.isNotNull(loadingPlan.getId(), "ID不能为空");
            Assert.isNotNull(loadingPlan.getLoadingPlanTime(), "上料计划时间不能为空");
            // A fresh object carrying only the id and plan time is written, so no other field the
            // caller sent reaches the update.
            LoadingPlan temp = new LoadingPlan();
            temp.setId(loadingPlan.getId());
            temp.setLoadingPlanTime(loadingPlan.getLoadingPlanTime());
            loadingPlanMapper.updateByPrimaryKeySelective(temp);
        });
    }

    @Override
    public LoadingPlan queryObjById(String id) {
        return loadingPlanMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<LoadingPlan> queryAllObjByExample(LoadingPlanExample example) {
        return loadingPlanMapper.selectByExample(example);
    }

    @Override
    public PageView<LoadingPlan> queryObjByPage(LoadingPlanExample example) {
        // The example must already carry a PageView; the same object is returned with the page's
        // rows set on it.
        PageView<LoadingPlan> pageView = example.getPageView();
        pageView.setQueryResult(loadingPlanMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    public void addLoadingPlanListByReceiveOrderIds(List<DeliveryOrder> deliveryOrderList) {

        // Each delivery order becomes one plan by copying same-named properties, then the
        // plan-specific fields are overwritten below.
        List<LoadingPlan> loadingPlanList = deliveryOrderList.stream().map(deliveryOrder -> {
            LoadingPlan loadingPlan = new LoadingPlan();
            try {
                BeanUtils.copyProperties(deliveryOrder, loadingPlan);
            } catch (Exception e) {
                // Any copy failure is rethrown unchecked, which aborts the whole mapping before
                // anything is inserted.
                throw new RuntimeException(e);
            }
            // Clearing the id keeps the delivery order's own id from being reused as the plan's
            // key.
            loadingPlan.setId(null);
            // Arrival in HK is taken as the moment the plan is generated; plan time stays empty
            // and status unconfirmed until arrangePlan or a batch update schedules it.
            loadingPlan.setArriveHkTime(new Date());
            loadingPlan.setLoadingPlanTime(null);
            loadingPlan.setLoadingStatus(Constant.NO_INT);
            //未安排计划
            loadingPlan.setLoadingStatus(Constant.NO_INT);
            loadingPlan.setLastUpdateTime(new Date());
            loadingPlan.setStoreNo(deliveryOrder.getStoreNo());
            return loadingPlan;
        }).collect(Collectors.toList());

        // An empty input list fails here, before any database write.
        Assert.isNotEmpty(loadingPlanList, "生成的上料计划为空");

        loadingPlanList.stream().forEach(loadingPlan -> {
            LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
            loadingPlanExample.createCriteria().andDeliveryOrderNoEqualTo(loadingPlan.getDeliveryOrderNo());
            List<LoadingPlan> temp = loadingPlanMapper.selectByExample(loadingPlanExample);
            // A delivery order number that already has a plan is skipped, so calling this twice
            // for the same order creates one plan, not two.
            if (CollectionUtils.isEmpty(temp)) {
                loadingPlanMapper.insertSelective(loadingPlan);
            }
            // The invoice-list update runs even when the insert was skipped, so a repeat call
            // still refreshes the store number and resets the HK arrival date to now.
            TAdayoInvoiceListExample listExample = new TAdayoInvoiceListExample();
            listExample.createCriteria().andDeliveryNoEqualTo(loadingPlan.getDeliveryOrderNo());
            TAdayoInvoiceList adayoInvoiceList = new TAdayoInvoiceList();
            adayoInvoiceList.setStoreNo(loadingPlan.getStoreNo());
            adayoInvoiceList.setHkArrivalDate(new Date());
            invoiceListMapper.updateByExampleSelective(adayoInvoiceList, listExample);
        });
    }

    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    public void modifyObj(LoadingPlan t) {
        // Without an id the selective update would have no key to match, so it is rejected up
        // front.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        loadingPlanMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    public void modifyByExample(LoadingPlan loadingPlan, LoadingPlanExample loadingPlanExample) {
        loadingPlanMapper.updateByExampleSelective(loadingPlan, loadingPlanExample);
    }


    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    @Transactional
    public void resetPlan(List<String> loadingPlanIds) {
        Assert.isNotEmpty(loadingPlanIds, "上料清单不能为空");
        loadingPlanIds.forEach(loadingPlanId -> {
            // The full row is loaded first because updateByPrimaryKey writes every column; the
            // other fields go back unchanged while time, status and loading order id are cleared,
            // returning the plan to the unscheduled pool that getDataByPage lists.
            LoadingPlan loadingPlan = queryObjById(loadingPlanId);
            loadingPlan.setLoadingPlanTime(null);
            loadingPlan.setLoadingStatus(Constant.NO_INT);
            loadingPlan.setLoadingOrderId(null);
            loadingPlanMapper.updateByPrimaryKey(loadingPlan);
        });
    }

    /**
     * @param id 上料单id
     *
     * @return 上料清单
     */
    @Override
    public List<LoadingPlan> queryObjByLoadingOrderId(String id) {
        // Returns every plan attached to the given loading order id.
        LoadingPlanExample example = new LoadingPlanExample();
        example.createCriteria().andLoadingOrderIdEqualTo(id);
        return loadingPlanMapper.selectByExample(example);
    }

    @Override
    public String updatePlanTime(LoadingPlan loadingPlan) {
        // Time is checked before id, so a request missing both reports the missing date.
        if (loadingPlan.getLoadingPlanTime() == null) {
            throw new CommonException("更新日期不能为空");
        }
        if (StringUtils.isEmpty(loadingPlan.getId())) {
            throw new CommonException("主键不能为空");
        }
        // The caller's whole object goes to the selective update, so any other populated field is
        // written too, not only the plan time.
        loadingPlanMapper.updateByPrimaryKeySelective(loadingPlan);
        return "操作成功";
    }

    @Override
    public PageView<LoadingPlan> getDataByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        LoadingPlanExample example = new LoadingPlanExample();
        //分页
        PageView pageView = new PageView(pageNo, pageSize);
        example.setPageView(pageView);
        //排序
        example.setOrderByClause(" DELIVERY_ORDER_NO DESC");
        //普通状态
        LoadingPlanExample.Criteria criteria = example.createCriteria();
        // First branch: no plan time yet, flagged as HK, unconfirmed.
        criteria.andLoadingPlanTimeIsNull();
        criteria.andIsHkEqualTo(HKStatusEnum.HK.getValue());
        criteria.andLoadingStatusEqualTo(Constant.NO_INT);
        if (wapper != null) {
            // The caller's filters are added to each OR branch separately; adding them to only one
            // would let the other branch bypass them.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        //加急状态
        LoadingPlanExample.Criteria criteria21 = example.or();
        // Second branch: urgent plans with no plan time and unconfirmed status are listed even
        // when not HK-flagged.
        criteria21.andLoadingPlanTimeIsNull();
        criteria21.andUrgentlyEqualTo(1L);
        criteria21.andLoadingStatusEqualTo(Constant.NO_INT);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria21, wapper);
        }
        PageView<LoadingPlan> pageData = queryObjByPage(example);

        List<LoadingPlan> loadingPlans = pageData.getQueryResult();
        // Enrichment mutates the page's plan objects in place, so the list set below already
        // carries items, CIQ flag and totals.
        if (!CollectionUtils.isEmpty(loadingPlans)) {
            setLoadingPlanOtherData(loadingPlans);
        }
        pageView.setQueryResult(loadingPlans);
        return pageView;
    }

    @Override
    public List<LoadingPlan> findByStatusYesPage(String loadingOrderId, QueryParamWapper wapper) {
        LoadingPlanExample example = new LoadingPlanExample();
        example.setOrderByClause(" DELIVERY_ORDER_NO DESC");
        // Plans already given a time but not yet confirmed and not attached to any loading order,
        // either with a null loading order id or the value N.
        example.createCriteria().andLoadingPlanTimeIsNotNull()
                .andLoadingStatusEqualTo(Constant.NO_INT)
                .andLoadingOrderIdIsNull();

        example.or().andLoadingPlanTimeIsNotNull()
                .andLoadingStatusEqualTo(Constant.NO_INT)
                .andLoadingOrderIdEqualTo("N");

        // When a loading order id is given, its own unconfirmed plans are OR'd in, so the list
        // contains both free plans and those already on that order.
        if (StringUtils.isNotBlank(loadingOrderId)) {
            example.or().andLoadingPlanTimeIsNotNull()
                    .andLoadingOrderIdEqualTo(loadingOrderId)
                    //查询单据确认状态为否的
                    .andLoadingStatusEqualTo(Constant.NO_INT);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        List<LoadingPlan> loadingPlans = queryAllObjByExample(example);
        if (!CollectionUtils.isEmpty(loadingPlans)) {
            setLoadingPlanOtherData(loadingPlans);
        }
        return loadingPlans;
    }

    @Override
    public void exportExcel(ExportExcel exportExcel) {
        QueryParamWapper wapper = exportExcel.getWapper();
        List<TitleAndModelKey> titleAndModelKeys = exportExcel.getTitleAndModelKeys();

        // The response is taken from the current request's thread-bound attributes, so this method
        // only works inside a web request.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletResponse response = servletRequestAttributes.getResponse();
        // These stay at column 0 when the num or sumGrossWeight key is absent from the requested
        // columns.
        Integer grossWeightColIndex = 0;
        Integer boxSumColIndex = 0;
        DateConverter dateConverter = new DateConverter("yyyy-MM-dd");
        // Assigns a display converter to each known column key and records where the box and
        // weight totals belong.
        for (int i = 0; i < titleAndModelKeys.size(); i++) {
            TitleAndModelKey titleAndModelKey = titleAndModelKeys.get(i);
            //字典转换
            if ("hasCIQ".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<String>() {
                    @Override
                    public String convert(String s, Object obj, int rowIndex) {
                        // Values match the flags set by setLoadingPlanOtherData: 1 is yes, -1
                        // cannot be confirmed, anything else including 0 is no.
                        if ("1".equals(s)) {
                            return "是";
                        } else if ("-1".equals(s)) {
                            return "无法确认";
                        } else {
                            return "否";
                        }
                    }
                });
            }
            if ("urgently".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<Long>() {
                    @Override
                    public String convert(Long s, Object obj, int rowIndex) {
                        // 1 means urgent, which matches the urgent branch of the query below; any
                        // other value prints no.
                        if (s.intValue() == 1) {
                            return "是";
                        } else {
                            return "否";
                        }
                    }
                });
            }
            if ("loadingStatus".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<Integer>() {
                    @Override
                    public String convert(Integer s, Object obj, int rowIndex) {
                        // Status 1 is shown as confirmed, anything else as unconfirmed.
                        if (s.intValue() == 1) {
                            return "已确认";
                        } else {
                            return "未确认";
                        }
                    }
                });
            }
            if ("deliveryStatus".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<Integer>() {
                    @Override
                    public String convert(Integer s, Object obj, int rowIndex) {
                        return DeliveryStatusEnum.mapping.get(s);
                    }
                });
            }
            if ("isHk".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<Integer>() {
                    @Override
                    public String convert(Integer s, Object obj, int rowIndex) {
                        return HKStatusEnum.mapping.get(s);
                    }
                });
            }
            if ("createTime".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(dateConverter);
            }
            if ("loadingPlanTime".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(dateConverter);
            }
            if ("arriveHkTime".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(dateConverter);
            }
            if ("expectDeliveryTime".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(dateConverter);
            }
            if ("expectArriveTime".equals(titleAndModelKey.getModelKey())) {
                titleAndModelKey.setToStrConverter(dateConverter);
            }

            if ("num".equals(titleAndModelKey.getModelKey())) {
                boxSumColIndex = i;
            }
            if ("sumGrossWeight".equals(titleAndModelKey.getModelKey())) {
                grossWeightColIndex = i;
            }
        }

        List<LoadingPlan> loadingPlans;
        // With selectExport 0 the same two-branch filter as getDataByPage is run without paging,
        // so every matching plan is exported; otherwise the caller's own list is exported as sent.
        if (exportExcel.getSelectExport() == 0) {
            LoadingPlanExample example = new LoadingPlanExample();
            //排序
            example.setOrderByClause(" DELIVERY_ORDER_NO DESC");
            //普通状态
            LoadingPlanExample.Criteria criteria = example.createCriteria();
            criteria.andLoadingPlanTimeIsNull();
            criteria.andIsHkEqualTo(HKStatusEnum.HK.getValue());
            criteria.andLoadingStatusEqualTo(Constant.NO_INT);
            if (wapper != null) {
                CriteriaUtils.addCriterion(criteria, wapper);
            }
            //加急状态
            LoadingPlanExample.Criteria criteria21 = example.or();
            criteria21.andLoadingPlanTimeIsNull();
            criteria21.andUrgentlyEqualTo(1L);
            criteria21.andLoadingStatusEqualTo(Constant.NO_INT);
            if (wapper != null) {
                CriteriaUtils.addCriterion(criteria21, wapper);
            }
            loadingPlans = queryAllObjByExample(example);
            if (!CollectionUtils.isEmpty(loadingPlans)) {
                setLoadingPlanOtherData(loadingPlans);
            } else {
                // An empty list keeps the writer and the totals loop working when nothing matches.
                loadingPlans = new ArrayList<>();
            }
        } else {
            loadingPlans = exportExcel.getLoadingPlanList();
        }
        BigDecimal totalBoxSum = BigDecimal.ZERO;
        BigDecimal totalGrossWeight = BigDecimal.ZERO;
        // Null weights or box counts are skipped rather than counted as zero, e.g. weights 10.5,
        // null and 2 give 12.5.
        for (LoadingPlan loadingPlan : loadingPlans) {
            if (loadingPlan.getSumGrossWeight() != null) {
                totalGrossWeight = totalGrossWeight.add(loadingPlan.getSumGrossWeight());
            }
            if (loadingPlan.getNum() != null) {
                totalBoxSum = totalBoxSum.add(loadingPlan.getNum());
            }
        }
        try {
            // Reset drops anything already buffered so the attachment headers below are the first
            // thing sent.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The file name is URL-encoded as UTF-8 so its non-ASCII characters survive in the
            // header.
            header.append("filename=\"" + URLEncoder.encode("上料计划编排" + ".xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, loadingPlans,
                    "上料计划编排", null, 0);

            WritableSheet sheet = writableWorkbook.getSheet(0);

            // Plan count plus one, e.g. row 4 for three plans, leaving row 0 for the titles and
            // rows 1 to n for the data.
            int indexOfEnd = loadingPlans.size() + 1;

            //写尾部
            WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(new WritableFont(WritableFont.createFont("微软雅黑"), 12));
            defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
            defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            // The TOTAL label always goes in column 0 of the footer row.
            Label headLabel = new Label(0, indexOfEnd, "TOTAL", defaultHeadTitleFormat);
            sheet.addCell(headLabel);

            Label totalGrossWeightLabel = new Label(grossWeightColIndex, indexOfEnd, totalGrossWeight.toString(), defaultHeadTitleFormat);

            Label totalBoxSumLabel = new Label(boxSumColIndex, indexOfEnd, totalBoxSum.toString(), defaultHeadTitleFormat);
            sheet.addCell(totalGrossWeightLabel);
            sheet.addCell(totalBoxSumLabel);

            // The workbook must be written before the stream is flushed and both are closed, or
            // the file reaches the client incomplete.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();

        } catch (Exception e) {
            // Any failure, including an I/O error mid-write, is logged with its cause and surfaced
            // as a generic export failure.
            logger.error("上料计划编排导出失败", e);
            throw new CommonException("导出失败");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String revokePlan(List<LoadingPlan> loadingPlanList) {

        // An empty or null list is rejected before any change.
        if (CollectionUtils.isEmpty(loadingPlanList)) {
            throw new CommonException("无数据，无法撤销");
        }

        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();

        for (LoadingPlan loadingPlan : loadingPlanList) {
            // The example is reused across iterations, so its previous criteria are cleared before
            // this plan's delivery order number is added.
            deliveryOrderExample.clear();
            deliveryOrderExample.createCriteria().andDeliveryOrderNoEqualTo(loadingPlan.getDeliveryOrderNo());
            //更新送达单
            DeliveryOrder deliveryOrder = new DeliveryOrder();
            // The matching delivery order loses its store number and is marked not in HK, undoing
            // what plan creation relied on, and then the plan row itself is deleted; with
            // rollbackFor Exception a failure on any plan undoes all earlier ones.
            deliveryOrder.setStoreNo("");
            deliveryOrder.setIsHk(HKStatusEnum.UN_HK.getValue());
            deliveryOrderMapper.updateByExampleSelective(deliveryOrder, deliveryOrderExample);

            loadingPlanMapper.deleteByPrimaryKey(loadingPlan.getId());
        }
        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String batchUpdatePlanTime(BatchUpdateVo batchUpdateVo) {

        List<LoadingPlan> loadingPlanList = batchUpdateVo.getLoadingPlanList();
        Date loadingTime = batchUpdateVo.getLoadingPlanTime();

        if (CollectionUtils.isEmpty(loadingPlanList)) {
            throw new CommonException("操作数据不能为空");
        }

        if (loadingTime == null) {
            throw new CommonException("计划上料时间不能为空");
        }

        // All chosen plans get the same time in a single update matched by id.
        List<String> idList = loadingPlanList.stream().map((item) -> item.getId()).collect(Collectors.toList());
        LoadingPlanExample example = new LoadingPlanExample();
        example.createCriteria().andIdIn(idList);

        LoadingPlan temp = new LoadingPlan();
        temp.setLoadingPlanTime(loadingTime);

        loadingPlanMapper.updateByExampleSelective(temp, example);

        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String batchUpdateStoreNo(BatchUpdateVo batchUpdateVo) {
        List<LoadingPlan> loadingPlanList = batchUpdateVo.getLoadingPlanList();
        String storeNo = batchUpdateVo.getStoreNo();
        if (CollectionUtils.isEmpty(loadingPlanList)) {
            throw new CommonException("操作数据不能为空");
        }
        // Trimming first means a blank store number such as three spaces becomes empty and is
        // rejected below, and " A1 " is stored as A1.
        if(storeNo != null) {
            storeNo = storeNo.trim();
        }
        if (StringUtils.isEmpty(storeNo)) {
            throw new CommonException("入仓号不能为空");
        }
        // Plans without a delivery order number are dropped; if none remain there is nothing to
        // match and the call fails.
        List<String> dnos = loadingPlanList.stream().filter((item) -> item.getDeliveryOrderNo() != null)
                .map((item) -> item.getDeliveryOrderNo()).collect(Collectors.toList());

        if(CollectionUtils.isEmpty(dnos)) {
            throw new CommonException("送货单号不能为空");
        }
        // The store number is written to plans, invoice-list rows and delivery orders sharing
        // these delivery order numbers, all inside one transaction so the three tables stay
        // consistent.
        LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
        loadingPlanExample.createCriteria().andDeliveryOrderNoIn(dnos);
        LoadingPlan loadingPlan = new LoadingPlan();
        loadingPlan.setStoreNo(storeNo);
        loadingPlanMapper.updateByExampleSelective(loadingPlan, loadingPlanExample);

        TAdayoInvoiceListExample invoiceListExample = new TAdayoInvoiceListExample();
        invoiceListExample.createCriteria().andDeliveryNoIn(dnos);
        TAdayoInvoiceList invoiceList = new TAdayoInvoiceList();
        invoiceList.setStoreNo(storeNo);
        invoiceListMapper.updateByExampleSelective(invoiceList, invoiceListExample);
        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        deliveryOrderExample.createCriteria().andDeliveryOrderNoIn(dnos);
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setStoreNo(storeNo);
        deliveryOrderMapper.updateByExampleSelective(deliveryOrder, deliveryOrderExample);
        return "操作成功";
    }

    /**
     * Fills in items, CIQ flag, package count and gross weight on each plan in place; the caller's
     * list is both input and output.
     */
    private void setLoadingPlanOtherData(List<LoadingPlan> loadingPlans) {
        List<String> ids = loadingPlans.stream().map(LoadingPlan::getDeliveryOrderNo).collect(Collectors.toList());

        DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
        DeliveryOrderItemExample.Criteria criteria1 = deliveryOrderItemExample.createCriteria();
        criteria1.andDeliveryOrderNoIn(ids);
        // One query fetches the items of every plan at once by delivery order number.
        List<DeliveryOrderItem> orderItems = deliveryOrderItemService.queryAllObjByExample(deliveryOrderItemExample);

        if (CollectionUtils.isEmpty(orderItems)) {
            // With no items at all the method returns early, leaving every plan without CIQ flag,
            // items or totals.
            return;
        }
        // Caches the CIQ result per material number so repeated materials query the packing
        // service once.
        Map<String, K3MaterialCIQ> k3MaterialCIQHashMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(orderItems)) {
            orderItems.forEach((deliveryOrderItem) -> {
                List<K3MaterialCIQ> k3MaterialCIQs = null;
                if (k3MaterialCIQHashMap.get(deliveryOrderItem.getMaterialNo()) != null) {
                    K3MaterialCIQ k3MaterialCIQ = k3MaterialCIQHashMap.get(deliveryOrderItem.getMaterialNo());
                    deliveryOrderItem.setHasCIQ(k3MaterialCIQ.getCisccode());
                } else {
                    k3MaterialCIQs = deliveryPackingService.queryAllObjByMaterialNo(deliveryOrderItem.getMaterialNo());
                    if (CollectionUtils.isNotEmpty(k3MaterialCIQs)) {
                        // One match gives its code; several matches are recorded as -1, meaning
                        // cannot be confirmed. No match caches nothing, leaves the item's flag
                        // untouched, and the next item with that material queries again.
                        if (k3MaterialCIQs.size() == 1) {
                            k3MaterialCIQHashMap.put(deliveryOrderItem.getMaterialNo(), k3MaterialCIQs.get(0));
                            deliveryOrderItem.setHasCIQ(k3MaterialCIQs.get(0).getCisccode());
                        } else if (k3MaterialCIQs.size() > 1) {
                            //返回无法确认
                            K3MaterialCIQ k3MaterialCIQ = new K3MaterialCIQ();
                            k3MaterialCIQ.setCisccode("-1");
                            k3MaterialCIQHashMap.put(deliveryOrderItem.getMaterialNo(), k3MaterialCIQ);
                            deliveryOrderItem.setHasCIQ(k3MaterialCIQ.getCisccode());
                        }
                    }
                }
            });
        }
        // Items are grouped by delivery order number so each plan picks up only its own.
        Map<String, List<DeliveryOrderItem>> map = orderItems.stream().collect(Collectors.groupingBy(DeliveryOrderItem::getDeliveryOrderNo));

        loadingPlans.forEach(loadingPlan -> {
            List<DeliveryOrderItem> deliveryOrderItems = map.get(loadingPlan.getDeliveryOrderNo());
            if (!CollectionUtils.isEmpty(deliveryOrderItems)) {
                // The plan flag takes the strongest item flag: any 1 gives 1, else any -1 gives
                // -1, else 0; e.g. items flagged 0 and -1 give -1.
                List<DeliveryOrderItem> items = deliveryOrderItems.stream().filter(deliveryOrderItem -> "1".equals(deliveryOrderItem.getHasCIQ())).collect(Collectors.toList());
                List<DeliveryOrderItem> items2 = deliveryOrderItems.stream().filter(deliveryOrderItem -> "-1".equals(deliveryOrderItem.getHasCIQ())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(items)) {
                    loadingPlan.setHasCIQ("1");
                } else if (CollectionUtils.isNotEmpty(items2)) {
                    loadingPlan.setHasCIQ("-1");
                } else {
                    loadingPlan.setHasCIQ("0");
                }
            } else {
                // A plan with no items is marked -1 rather than 0, since nothing shows whether it
                // needs CIQ.
                loadingPlan.setHasCIQ("-1");
            }
            loadingPlan.setItems(deliveryOrderItems);

            //获取数据
            TAdayoInvoiceListExample listExample = new TAdayoInvoiceListExample();
            listExample.createCriteria().andDeliveryNoEqualTo(loadingPlan.getDeliveryOrderNo());
            // One invoice-list query per plan supplies its totals.
            List<TAdayoInvoiceList> invoiceListList = invoiceListMapper.selectByExample(listExample);

            BigDecimal sumGrossWeight = BigDecimal.ZERO;
            BigDecimal num = BigDecimal.ZERO;

            if (!CollectionUtils.isEmpty(invoiceListList)) {
                // Gross weights and package counts are summed over the plan's invoice rows, e.g.
                // weights 3.2 and 4.8 give 8.0; a plan with no rows keeps zero for both.
                sumGrossWeight = invoiceListList.stream().map(item -> item.getGrossWeight()).reduce(BigDecimal.ZERO, BigDecimal::add);
                num = invoiceListList.stream().map(item -> item.getTotalPackages()).reduce(BigDecimal.ZERO, BigDecimal::add);
            }
            loadingPlan.setNum(num);
            loadingPlan.setSumGrossWeight(sumGrossWeight);
        });
    }

    @CacheEvict(value = "loadingPlan", allEntries = true)
    @Transactional
    public void addAll(List<LoadingPlan> loadingPlanList) {
        // A null or empty list is a silent no-op; otherwise every plan is inserted within one
        // transaction, so a failed insert rolls back the others.
        if (CollectionUtils.isEmpty(loadingPlanList)) {
            return;
        }
        for (LoadingPlan plan : loadingPlanList) {
            loadingPlanMapper.insertSelective(plan);
        }
    }

    @Override
    @CacheEvict(value = "loadingPlan", allEntries = true)
    public void deleteByExample(LoadingPlanExample loadingPlanExample) {
        // An example with no criteria is refused, since it would otherwise match and delete every
        // plan row.
        Assert.isNotEmpty(loadingPlanExample.getOredCriteria(), "删除的条件不能为空");
        loadingPlanMapper.deleteByExample(loadingPlanExample);
    }

}
