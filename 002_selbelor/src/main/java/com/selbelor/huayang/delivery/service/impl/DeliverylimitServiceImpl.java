/*
 * Answers three questions about one delivery order number: which purchase-order lines of a
 * material may be merged onto it, which materials can still be added, and how much of a material
 * may still be created. The first two methods follow the same path. They collect candidate
 * purchase-order lines and add back lines that were saved on the delivery order but have left the
 * caller's list. They fill in bstae and loggr, then test each candidate with a fixed chain of
 * judge functions against the lines now on the form. Candidates that pass become delivery-order
 * lines grouped into nested maps by order number and line number.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.DeliveryOrderItemUtil;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.base.purchase.utils.SupplierOrderItemUtil;
import com.selbelor.base.purchase.vo.WhetherTogether;
import com.selbelor.huayang.delivery.service.DeliverylimitService;
import com.selbelor.huayang.include.Enum.SapTypeEnum;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.vo.LicenseLockVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring-managed service whose fields are only injected collaborators and a logger; every query
 * scopes itself through CompanyUtils and ProjectUtils at call time rather than through stored
 * state.
 */
@Service
public class DeliverylimitServiceImpl implements DeliverylimitService {
    @Resource
    private SupplierOrderItemService supplierOrderItemService;

    @Resource
    private SupplierOrderService supplierOrderService;

    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    private DeliveryOrderService deliveryOrderService;

    @Resource
    private IncludeApprovalService approvalService;

    /**
     * Returns LicenseLockVo rows through selectLockByExample; the methods below use it both to
     * find materials with an allowance above zero and to read one material's allowance.
     */
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;

    @Autowired
    @Qualifier("includeRedisTemplate")
    private static RedisTemplate redisTemplate;

    /**
     * Used only by getAllowTogetherOrder, to record why a candidate line could not be merged.
     */
    private static Logger logger = LoggerFactory.getLogger(DeliverylimitServiceImpl.class);


    /**
     * 根据orderNo获取supplierOrder
     *
     * @param orderNo
     * @return
     */
    private SupplierOrder getSupplierOrderByOrderNo(String orderNo) {
        // Matches on order number and the enabled flag 1 only, with no company or project filter,
        // so the number alone has to identify a single enabled order.
        SupplierOrderExample supplierOrderExample = new SupplierOrderExample();
        supplierOrderExample.createCriteria().andOrderNoEqualTo(orderNo)
                .andIsEnableEqualTo(1);
        List<SupplierOrder> supplierOrderList = supplierOrderService.queryAllObjByExample(supplierOrderExample);
        // Zero matches and several matches both raise CommonException, so any value this method
        // returns is the one enabled order.
        if (CollectionUtils.isEmpty(supplierOrderList)) {
            String msg = String.format("根据采购订单号->%s，无法找到订单数据", orderNo);
            throw new CommonException(msg);
        }
        if (supplierOrderList.size() > 1) {
            String msg = String.format("根据采购订单号->%s,获取到多条订单数据", orderNo);
            throw new CommonException(msg);
        }
        SupplierOrder supplierOrder = supplierOrderList.get(0);
        return supplierOrder;
    }


    /**
     * 根据订单号和行项号，获取supplierOrderItem
     *
     * @param deliveryOrderItem
     * @return
     */
    private SupplierOrderItem getSupplierOrderItemByDeliveryItem(DeliveryOrderItem deliveryOrderItem) {
        // Both numbers are needed to find a line; if either is empty the method returns null
        // instead of querying, and the stream callers below filter such rows out first.
        String orderNo = deliveryOrderItem.getPurOrderNo();
        String orderItemNo = deliveryOrderItem.getPurOrderItemNo();
        if (StringUtils.isNotEmpty(orderNo) && StringUtils.isNotEmpty(orderItemNo)) {
            SupplierOrderItemExample example = new SupplierOrderItemExample();
            // Unlike the order lookup, this query is limited to the current project as well as to
            // enabled rows.
            example.createCriteria().andOrderNoEqualTo(orderNo)
                    .andOrderItemNoEqualTo(orderItemNo)
                    .andIsEnableEqualTo(1)
                    .andProjectIdEqualTo(ProjectUtils.getProjectId());
            List<SupplierOrderItem> supplierOrderItemList = supplierOrderItemService.queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(supplierOrderItemList)) {
                String msg = String.format("根据采购订单号->%s,采购订单行项号->%s,无法找到订单行项数据", orderNo, orderItemNo);
                throw new CommonException(msg);
            }
            if (supplierOrderItemList.size() > 1) {
                String msg = String.format("根据采购订单号->%s,采购订单行项号->%s,获取到多条订单行项数据", orderNo, orderItemNo);
                throw new CommonException(msg);
            }
            SupplierOrderItem supplierOrderItem = supplierOrderItemList.get(0);
            //获取orderType
            SupplierOrder supplierOrder = getSupplierOrderByOrderNo(orderNo);
            // The header's voucher type is copied onto the line as orderType, which orderTypeJudge
            // later compares; this costs one extra header query per line.
            supplierOrderItem.setOrderType(supplierOrder.getVoucherType());
            return supplierOrderItem;
        }
        // Reached only when the order number or line number is empty.
        return null;
    }


    /**
     * 对原送货单中未出现在现有行项里的行项，生成对应的采购订单行项，
     * 并把原送货数量加回到订单行项的可交数量上
     *
     * @param oldDeliveryOrderItemList：送货单原行项
     * @param deliveryOrderItemList：现有送货单行项
     * @return
     */
    private List<SupplierOrderItem> getOldSupplierOrderItemList(List<DeliveryOrderItem> oldDeliveryOrderItemList,
                                                                List<DeliveryOrderItem> deliveryOrderItemList) {
        // Collects the purchase-order lines behind saved delivery lines that no longer appear on
        // the form, so their quantity counts as deliverable again.
        List<SupplierOrderItem> oldSupplierOrderItemList = new ArrayList<>();
        //校验送货单上的每一个行项是否已被包含在现有行项中了
        if (CollectionUtils.isNotEmpty(oldDeliveryOrderItemList)) {
            for (DeliveryOrderItem oldDeliveryOrderItem : oldDeliveryOrderItemList) {
                boolean flag = false;
                // A saved line counts as still present when some current row has the same order
                // number and line number; StringUtils.equals treats two nulls as equal.
                for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItemList) {
                    if (StringUtils.equals(deliveryOrderItem.getPurOrderNo(), oldDeliveryOrderItem.getPurOrderNo())
                            && StringUtils.equals(deliveryOrderItem.getPurOrderItemNo(), oldDeliveryOrderItem.getPurOrderItemNo())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    //送货单的原有行项在新的行项内没有校验到
                    SupplierOrderItem supplierOrderItem = getSupplierOrderItemByDeliveryItem(oldDeliveryOrderItem);
                    // Example: a dropped saved line delivered 30 against an order line whose
                    // deliverable amount now reads 20, so the candidate carries 50, as those 30
                    // are free again.
                    supplierOrderItem.setDeliveryAmount(oldDeliveryOrderItem.getDeliveryQuantity()
                            .add(supplierOrderItem.getDeliveryAmount()));
                    oldSupplierOrderItemList.add(supplierOrderItem);
                }
            }
        }
        // Runs even for an empty list; it fills bstae and loggr, which bstaeJudge and loggrJudge
        // compare later.
        deliveryOrderService.setSupplierOrderItemBstaeAndLoggr(oldSupplierOrderItemList);
        return oldSupplierOrderItemList;
    }


    /**
     * Returns a map from order number to a map from line number to the delivery-order lines built
     * from passing candidates. It throws when dno is null or no candidate line exists, and returns
     * an empty map when the form has no rows to compare against.
     */
    @Override
    public Map getAllowTogetherOrder(List<DeliveryOrderItem> deliveryOrderItemList, String dno, String type
            , String materialCode) {
        //判断送货单号不能为空
        if (dno == null) {
            throw new CommonException("送货单号不能为空");
        }
        SupplierOrderItemExample example = new SupplierOrderItemExample();
        //判断如果选了订单号，必须选择订单行项号
        int index = 1;
        // index counts form rows from 1 so the error names the row as the user sees it; a row with
        // an order number but no line number is rejected, a row with neither passes.
        if (CollectionUtils.isNotEmpty(deliveryOrderItemList)) {
            for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItemList) {
                String orderNo = deliveryOrderItem.getPurOrderNo();
                String orderItemNo = deliveryOrderItem.getPurOrderItemNo();
                if (StringUtils.isNotEmpty(orderNo) && StringUtils.isEmpty(orderItemNo)) {
                    String msg = String.format("第%s行，不允许只选择订单号，请选择订单项后操作", index);
                    throw new CommonException(msg);
                }
                index++;
            }
        }
        //发票需要进行筛选
        if ("invoice".equals(type)) {
            // For invoices only lines with inter type "3" and this material qualify, with no check
            // on the remaining amount.
            example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andInterTypeEqualTo("3")
                    .andMaterialCodeEqualTo(materialCode);
        } else {
            //查询出同料号下数量大于0的订单行项
            example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andDeliveryAmountGreaterThan(0L)
                    .andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue())
                    .andMaterialCodeEqualTo(materialCode);
            // In SQL a not-equal test is never true for NULL, so this OR group adds the lines
            // whose inter type is null, which the first group's not-FOR_HK test would miss.
            example.or().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andDeliveryAmountGreaterThan(0L)
                    .andInterTypeIsNull()
                    .andMaterialCodeEqualTo(materialCode);
        }
        //-----校验送货单上已有的行项是否被校验过
        //1、获取送货单上已有该料的行项
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        // Only saved, enabled lines of this delivery order and this material are read, matching
        // the material scope of the candidate query.
        itemExample.createCriteria().andIsEnableEqualTo(1)
                .andDeliveryOrderNoEqualTo(dno)
                .andMaterialNoEqualTo(materialCode);
        // These saved lines are compared with the caller's rows so that lines removed on the form
        // give their quantity back to the candidate pool.
        List<DeliveryOrderItem> oldDeliveryOrderItemList = deliveryOrderItemService.queryAllObjByExample(itemExample);
        //2、将原有行项转换成采购订单行项，未在现行项里面校验的行项
        List<SupplierOrderItem> oldSupplierOrderItemList = getOldSupplierOrderItemList(oldDeliveryOrderItemList, deliveryOrderItemList);
        //---原有送货单行项已校验完成
        //获取采购订单行项集合
        List<SupplierOrderItem> supplierOrderItemList = supplierOrderItemService.queryAllSupplierOrderItemByMaterial(example);
        //批量设置订单行项的bstae和loggr
        deliveryOrderService.setSupplierOrderItemBstaeAndLoggr(supplierOrderItemList);
        //合并原有行项和采购订单的行项
        List<SupplierOrderItem> allSupplierOrderItemList = new ArrayList<>();
        // Freed lines go first, then the queried ones; the same purchase-order line can come from
        // both lists, and would then show up twice in one line-number group of the result.
        allSupplierOrderItemList.addAll(oldSupplierOrderItemList);
        allSupplierOrderItemList.addAll(supplierOrderItemList);
        // An empty pool means nothing of this material can be delivered, reported as an error
        // rather than an empty map.
        if (CollectionUtils.isEmpty(allSupplierOrderItemList)) {
            String msg = String.format("料号->%s，无多余订单可交", materialCode);
            throw new CommonException(msg);
        }
        // Candidates are only judged when the form already has rows; otherwise this stays empty
        // and the method returns an empty map.
        List<DeliveryOrderItem> newDeliveryOrderItemList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(deliveryOrderItemList)) {
            List<SupplierOrderItem> nowSupplierOrderItemList = new ArrayList<>();
            // Rows without both numbers are skipped, so only fully chosen rows become the
            // reference lines the judges compare against.
            deliveryOrderItemList.stream()
                    .filter(deliveryOrderItem -> {
                        String orderNo = deliveryOrderItem.getPurOrderNo();
                        String orderItemNo = deliveryOrderItem.getPurOrderItemNo();
                        if (StringUtils.isNotEmpty(orderNo) && StringUtils.isNotEmpty(orderItemNo)) {
                            return true;
                        } else {
                            return false;
                        }
                    })
                    .forEach(item -> {
                        SupplierOrderItem supplierOrderItem = getSupplierOrderItemByDeliveryItem(item);
                        nowSupplierOrderItemList.add(supplierOrderItem);
                    });
            // The reference lines need bstae and loggr too, since the judges compare them with the
            // candidates'.
            deliveryOrderService.setSupplierOrderItemBstaeAndLoggr(nowSupplierOrderItemList);
            //创建判断方法集合
            List<BiFunction<SupplierOrderItem,
                    List<SupplierOrderItem>, WhetherTogether>> judgeList = Arrays.asList(
                    SupplierOrderItemUtil.poJudge,
                    SupplierOrderItemUtil.priceAndMaterialJudge,
                    SupplierOrderItemUtil.sapCodeJudge,
                    SupplierOrderItemUtil.orderTypeJudge,
                    SupplierOrderItemUtil.loggrJudge,
                    SupplierOrderItemUtil.bstaeJudge,
                    SupplierOrderItemUtil.currencyJudge,
                    SupplierOrderItemUtil.assistMaterialJudge
            );
            //遍历全部的订单行项，和现在送货单上的订单行项进行比对
            for (SupplierOrderItem supplierOrderItem : allSupplierOrderItemList) {
                // execute gets the whole judge list, the candidate and all reference lines; the
                // WhetherTogether it returns has a pass flag and, on failure, a message.
                WhetherTogether whetherTogether = SupplierOrderItemUtil.execute(judgeList, supplierOrderItem
                        , nowSupplierOrderItemList);
                //通过所有校验将订单行添加到可合单列表中
                if (whetherTogether.getFlag()) {
                    //通过订单号获取supplierOrder
                    SupplierOrder supplierOrder = getSupplierOrderByOrderNo(supplierOrderItem.getOrderNo());
                    //将订单行项转为送货单行项
                    DeliveryOrderItem deliveryOrderItem = deliveryOrderService.convertDeliveryOrderItem(supplierOrderItem, supplierOrder);
                    //获取供应商物料信息
                    deliveryOrderItem = deliveryOrderService.setSupplierMaterial(deliveryOrderItem, supplierOrderItem.getVersion());
                    // A passing line is turned into a delivery-order line from the line plus its
                    // order header, then given supplier material data for the line's version.
                    newDeliveryOrderItemList.add(deliveryOrderItem);
                } else {
                    // Failed candidates are left out of the result; only their message is logged.
                    logger.error(whetherTogether.getMsg());
                }
            }
        }
        Map stringMapMap = newDeliveryOrderItemList.stream().collect(Collectors.groupingBy(item -> item.getPurOrderNo(),
                Collectors.groupingBy(item -> item.getPurOrderItemNo())));
        return stringMapMap;
    }

    /**
     * Returns "materialAllCreate", a list of material codes that can still be added; only the full
     * path also adds "materialMapping", keyed material then order number then line number.
     */
    @Override
    public Map getAllowTogetherMaterial(List<DeliveryOrderItem> deliveryOrderItemList,
                                        String dno, String type) {
        //判断送货单号不能为空
        if (dno == null) {
            throw new CommonException("送货单号不能为空");
        }
        //判断如果选了料号，必须选择订单号和行项号
        int index = 1;
        // The rule here is the reverse of getAllowTogetherOrder: a row that names a material must
        // also name its order and line, counted from row 1.
        if (CollectionUtils.isNotEmpty(deliveryOrderItemList)) {
            for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItemList) {
                String orderNo = deliveryOrderItem.getPurOrderNo();
                String orderItemNo = deliveryOrderItem.getPurOrderItemNo();
                String materialNo = deliveryOrderItem.getMaterialNo();
                if (StringUtils.isNotEmpty(materialNo) && (StringUtils.isEmpty(orderNo) || StringUtils.isEmpty(orderItemNo))) {
                    String msg = String.format("第%s行，不允许只选择料号，请选择订单号和行项号后操作", index);
                    throw new CommonException(msg);
                }
                index++;
            }
        }
        Company company = CompanyUtils.currentCompany();
        //查询License表查询有剩余备货的零件
        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        // Candidate materials start with those whose license for the current company code still
        // allows creating more than zero.
        licenseExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode())
                .andAllowCreateNumGreaterThan(BigDecimal.ZERO);
        List<LicenseLockVo> licenseLockVoList = licenseMapper.selectLockByExample(licenseExample);
        //收集零件编码，用在往下查到的订单行项集合中
        List<String> materialCodeList = licenseLockVoList.stream().map(item -> item.getMaterialCode())
                .collect(Collectors.toList());
        //结果列表
        Map<String, Object> map = new HashMap<>();
        // items stays empty on each early return, so "materialAllCreate" is an empty list whenever
        // nothing qualifies.
        List<String> items = new ArrayList<>();
        //零件编号集合为空时初始化
        if (materialCodeList == null) {
            materialCodeList = new ArrayList<>();
        }
        //查询出送货单上已有行项的零件，加入零件集合
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        // Unlike getAllowTogetherOrder, every saved, enabled line of the delivery order is read,
        // whatever its material.
        itemExample.createCriteria().andIsEnableEqualTo(1)
                .andDeliveryOrderNoEqualTo(dno);
        List<DeliveryOrderItem> oldDeliveryOrderItemList = deliveryOrderItemService.queryAllObjByExample(itemExample);
        if (CollectionUtils.isNotEmpty(oldDeliveryOrderItemList)) {
            //原有行项零件加入集合并去重
            List<String> oldMaterialCodeList = oldDeliveryOrderItemList.stream().map(item -> item.getMaterialNo())
                    .collect(Collectors.toList());
            materialCodeList.addAll(oldMaterialCodeList);
            // Example: license materials [A, B] and saved materials [B, C] merge to [A, B, C];
            // distinct keeps first-seen order.
            materialCodeList = materialCodeList.stream().distinct().collect(Collectors.toList());
        }
        //如果为空，返回全部不能创建
        if (CollectionUtils.isEmpty(materialCodeList)) {
            // With no license material and no saved line there is nothing to check, so the result
            // holds only the empty list.
            map.put("materialAllCreate", items);
            return map;
        }
        //将原有行项转换成采购订单行项，此时未在现行项里面校验的行项
        List<SupplierOrderItem> oldSupplierOrderItemList = getOldSupplierOrderItemList(oldDeliveryOrderItemList, deliveryOrderItemList);
        // Same candidate filters as getAllowTogetherOrder, but over the whole material list
        // through an IN condition.
        SupplierOrderItemExample example = new SupplierOrderItemExample();
        //发票需要进行筛选
        if ("invoice".equals(type)) {
            example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andInterTypeEqualTo("3")
                    .andMaterialCodeIn(materialCodeList);
        } else {
            //查询出同料号下数量大于0的订单行项
            example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andDeliveryAmountGreaterThan(0L)
                    .andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue())
                    .andMaterialCodeIn(materialCodeList);
            // Covers lines with a null inter type, which the not-equal test above cannot match in
            // SQL.
            example.or().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
                    .andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andDeliveryAmountGreaterThan(0L)
                    .andInterTypeIsNull()
                    .andMaterialCodeIn(materialCodeList);
        }
        //获取采购订单行项集合
        List<SupplierOrderItem> supplierOrderItemList = supplierOrderItemService.queryAllSupplierOrderItemByMaterial(example);
        //批量设置订单行项的bstae和loggr
        deliveryOrderService.setSupplierOrderItemBstaeAndLoggr(supplierOrderItemList);
        //合并原有行项和采购订单的行项
        List<SupplierOrderItem> allSupplierOrderItemList = new ArrayList<>();
        // Freed saved lines come first, then the queried lines for all candidate materials.
        allSupplierOrderItemList.addAll(oldSupplierOrderItemList);
        allSupplierOrderItemList.addAll(supplierOrderItemList);
        // No candidate line at all yields the empty material list rather than an exception.
        if (CollectionUtils.isEmpty(allSupplierOrderItemList)) {
            //如果为全部的行项为空，返回空集合
            map.put("materialAllCreate", items);
            return map;
        }
        //新建一个列表存放，可以交付的
        List<DeliveryOrderItem> canCreateSupplierOrderItem = new ArrayList<>();
        // Without form rows to compare against, nothing is judged and both result entries come
        // back empty.
        if (CollectionUtils.isNotEmpty(deliveryOrderItemList)) {
            List<SupplierOrderItem> nowSupplierOrderItemList = new ArrayList<>();
            deliveryOrderItemList.stream()
                    .filter(deliveryOrderItem -> {
                        String orderNo = deliveryOrderItem.getPurOrderNo();
                        String orderItemNo = deliveryOrderItem.getPurOrderItemNo();
                        if (StringUtils.isNotEmpty(orderNo) && StringUtils.isNotEmpty(orderItemNo)) {
                            return true;
                        } else {
                            return false;
                        }
                    })
                    .forEach(item -> {
                        SupplierOrderItem supplierOrderItem = getSupplierOrderItemByDeliveryItem(item);
                        nowSupplierOrderItemList.add(supplierOrderItem);
                    });
            deliveryOrderService.setSupplierOrderItemBstaeAndLoggr(nowSupplierOrderItemList);
            //创建判断方法集合
            List<BiFunction<SupplierOrderItem,
                    List<SupplierOrderItem>, WhetherTogether>> judgeList = Arrays.asList(
                    SupplierOrderItemUtil.poJudge,
                    SupplierOrderItemUtil.priceAndMaterialJudge,
                    SupplierOrderItemUtil.sapCodeJudge,
                    SupplierOrderItemUtil.orderTypeJudge,
                    SupplierOrderItemUtil.loggrJudge,
                    SupplierOrderItemUtil.bstaeJudge,
                    SupplierOrderItemUtil.currencyJudge,
                    SupplierOrderItemUtil.assistMaterialJudge
            );
            //遍历全部的订单行项，和现在送货单上的订单行项进行比对
            for (SupplierOrderItem supplierOrderItem : allSupplierOrderItemList) {
                // Same judge chain and reference lines as in getAllowTogetherOrder; here failing
                // candidates are dropped without logging.
                WhetherTogether whetherTogether = SupplierOrderItemUtil.execute(judgeList, supplierOrderItem
                        , nowSupplierOrderItemList);
                //通过所有校验将订单行添加到可合单列表中
                if (whetherTogether.getFlag()) {
                    //通过订单号获取supplierOrder
                    SupplierOrder supplierOrder = getSupplierOrderByOrderNo(supplierOrderItem.getOrderNo());
                    //将订单行项转为送货单行项
                    DeliveryOrderItem deliveryOrderItem = deliveryOrderService.convertDeliveryOrderItem(supplierOrderItem, supplierOrder);
                    //获取供应商物料信息
                    deliveryOrderItem = deliveryOrderService.setSupplierMaterial(deliveryOrderItem, supplierOrderItem.getVersion());
                    canCreateSupplierOrderItem.add(deliveryOrderItem);
                }
            }
        }
        //汇总可创建的零件及其订单行项映射
        Map materialMapping = new HashMap<>();
        if (CollectionUtils.isNotEmpty(canCreateSupplierOrderItem)) {
            // Each material appears once, in the order its first passing line was found.
            items = canCreateSupplierOrderItem.stream()
                    .map(item -> item.getMaterialNo())
                    .distinct()
                    .collect(Collectors.toList());
            // Example: passing lines x (M1, P1, 10) and y (M1, P1, 20) give {M1: {P1: {10: [x],
            // 20: [y]}}}.
            materialMapping = canCreateSupplierOrderItem.stream()
                    .collect(Collectors.groupingBy(item -> item.getMaterialNo(),
                            Collectors.groupingBy(item -> item.getPurOrderNo(),
                                    Collectors.groupingBy(item -> item.getPurOrderItemNo()))));
        }
        map.put("materialAllCreate", items);
        map.put("materialMapping", materialMapping);
        return map;
    }

    /**
     * Returns "quantity" as saved quantity plus license allowance minus the quantity on the form
     * for one material; an empty material code or dno gives zero.
     */
    @Override
    public Map getAllowCreateNum(List<DeliveryOrderItem> deliveryOrderItemList, String dno,
                                 String type, String materialCode) {
        String key = "quantity";
        Map<String, Object> result = new HashMap<>();
        if (StringUtils.isEmpty(materialCode)) {
            result.put(key, BigDecimal.ZERO);
            return result;
        }
        // The current company is needed only when the SAP code has to be looked up because the
        // delivery order is not saved yet.
        Company company = CompanyUtils.currentCompany();
        if (StringUtils.isEmpty(dno)) {
            result.put(key, BigDecimal.ZERO);
            return result;
        }
        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        deliveryOrderExample.createCriteria().andDeliveryOrderNoEqualTo(dno)
                .andIsEnableEqualTo(Constant.YES_INT);
        // The SAP company code comes from the saved order when there is one; otherwise a number
        // starting with "I" uses the invoice mapping and any other uses the delivery mapping.
        DeliveryOrder dataBaseDeliveryOrder = deliveryOrderService.selectByDno(dno);
        String companySapCode;
        if (dataBaseDeliveryOrder != null) {
            companySapCode = dataBaseDeliveryOrder.getCompanyCode();
        } else if (dno.startsWith("I")) {
            companySapCode = approvalService.getSapCodeBySrmCodeAndType(company.getCompanyCode(), SapTypeEnum.INVOICE.getType());
        } else {
            companySapCode = approvalService.getSapCodeBySrmCodeAndType(company.getCompanyCode(), SapTypeEnum.DELIVERY.getType());
        }
        //计算原有送货单上该料号的数量
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andIsEnableEqualTo(1)
                .andDeliveryOrderNoEqualTo(dno)
                .andMaterialNoEqualTo(materialCode);
        // Saved, enabled lines of this material are summed per material; a missing entry counts as
        // zero.
        List<DeliveryOrderItem> oldItemList = deliveryOrderItemService.queryAllObjByExample(itemExample);
        Map<String, BigDecimal> oldMap = DeliveryOrderItemUtil.getMaterialAndNum(oldItemList);
        BigDecimal oldNum = oldMap.get(materialCode);
        if (oldNum == null) {
            oldNum = BigDecimal.ZERO;
        }

        //现在送货单上的该料号数量
        List<DeliveryOrderItem> newList = deliveryOrderItemList.stream()
                .filter(item -> StringUtils.isNotEmpty(item.getMaterialNo()) && item.getDeliveryQuantity() != null)
                .collect(Collectors.toList());
        // Only form rows with a material and a non-null quantity are counted, so blank rows add
        // nothing to newNum.
        Map<String, BigDecimal> newMap = DeliveryOrderItemUtil.getMaterialAndNum(newList);
        BigDecimal newNum = newMap.get(materialCode);
        if (newNum == null) {
            newNum = BigDecimal.ZERO;
        }
        //获取最新的可交数量
        approvalService.refreshLicenseBySapCodeAndMaterialCode(companySapCode, materialCode);
        // The license is refreshed for this SAP code and material just before reading it, so the
        // allowance used is the latest one.
        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        licenseExample.createCriteria().andMaterialCodeEqualTo(materialCode).andCompanySapCodeEqualTo(companySapCode);
        List<LicenseLockVo> licenseLockVoList = licenseMapper.selectLockByExample(licenseExample);
        BigDecimal allowCreateNum = BigDecimal.ZERO;
        if (CollectionUtils.isNotEmpty(licenseLockVoList)) {
            // Only the first matching license row is used; with none the allowance stays zero.
            allowCreateNum = licenseLockVoList.get(0).getAllowCreateNum();
        }
        // Example: saved 30, allowance 50, form 40 gives 40. No floor is applied, so a form above
        // saved plus allowance gives a negative number.
        BigDecimal num = oldNum.add(allowCreateNum).subtract(newNum);
        result.put(key, num);
        return result;

    }
}
