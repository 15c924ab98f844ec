/*
 * Turns flat material plan rows into display rows. Plans are grouped by a supplier-and-material
 * key, and each group is padded to exactly one plan per day over a fixed window. Each group then
 * becomes one VO per requested quantity type, holding a map from day to quantity. transform runs
 * the steps in order: group, sort with the shared comparator, complete the missing days, convert
 * to VOs, then attach the day labels. Missing days are cloned from the group's first plan, with a
 * suggested plan quantity taken from demand and the group's handle days. The key helpers build and
 * split the joined key, and other callers use them to list supplier and material codes from
 * grouped data.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.material.controller.vo.MaterialPlanData;
import com.selbelor.huayang.material.controller.vo.MaterialPlanVO;
import com.selbelor.huayang.material.controller.vo.PlanNum;
import com.selbelor.huayang.material.entity.MaterialPlan;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.http.client.utils.CloneUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanToVOConverter {

    /**
     * Day-level pattern used for every date key and label; because plans are matched through this
     * string, time of day never matters.
     */
    public static final String DATEFORMATE = "yyyyMMdd";

    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Shared comparator for every in-place sort of plans; the default start date and each group's
     * template plan depend on the order it gives.
     */
    public static MaterialPlanComparetor comparator = new MaterialPlanComparetor();

    private static Logger logger = LoggerFactory.getLogger(PlanToVOConverter.class);

    /**
     * Array form of transform; the array is wrapped as a fixed-size list view and passed on.
     */
    public static List<MaterialPlanVO> transform(List materialPlans, Date startDate, Integer days, String[] numTypeList)
            throws CloneNotSupportedException {
        List<String> temp = Arrays.asList(numTypeList);
        return transform(materialPlans, startDate, days, temp);
    }

    /**
     * 将数据库的物料计划存转换成VO对象
     *
     * @param materialPlans 数据库List
     * @param startDate     开始时间
     * @param days          转换的物料计划的天数
     * @param numTypeList   数量列表
     * @return 转换之后的数据
     * @throws CloneNotSupportedException
     */
    public static List<MaterialPlanVO> transform(List materialPlans, Date startDate, Integer days,
            List<String> numTypeList) throws CloneNotSupportedException {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (CollectionUtils.isEmpty(materialPlans)) {
            return null;
        }
        // 1. 如果天数为空，则使用默认的计划天数
        if (days == null) {
            days = MaterialPlanConstant.PLAN_DAYS;
        }
        // 2. 如果startDate为空，则从第一个物料计划的日期为开始日期
        if (startDate == null) {
            // Sorts the caller's list in place; the start date becomes the plan date of whichever
            // plan the comparator puts first.
            Collections.sort(materialPlans, comparator);
            MaterialPlan plan = (MaterialPlan) materialPlans.get(0);
            startDate = plan.getPlanDate();
        }
        // 3. 对物料计划按照供应商，物料进行分组
        Map<String, List<MaterialPlan>> materialPlanGroup = groupMaterial(materialPlans);
        // 4. 对每个组的物料计划按照日期进行排序
        materialPlanGroup = sort(materialPlanGroup);
        // 5. 对分组好的物料按照规定的日期长度进行补充，如果有日期没有，则需要补充（补充的物料：数量是0）
        materialPlanGroup = complete(materialPlanGroup, startDate, days);
        // 6. 将每个分组的物料计划转换成VO对象
        Map<String, List<MaterialPlanVO>> materialPlanVoGroup = groupMaterialVO(materialPlanGroup, startDate,
                numTypeList);
        if (MapUtils.isEmpty(materialPlanVoGroup)) {
            return null;
        }
        // 7. 将物料计划的天数写进去，需要处理一下天数
        List<String> dateList = new ArrayList<>();
        // Builds one label per day starting at startDate, in the same format as the keys of each
        // VO's date map; for example, days 3 gives the start day and the two days after it.
        for (int i = 0; i < days; i++) {
            Date date = DateUtils.addDays(startDate, i);
            dateList.add(DateFormatUtils.format(date, DATEFORMATE));
        }
        // 8. 转换Map对象为LIst对象
        List<MaterialPlanVO> voList = new ArrayList<MaterialPlanVO>();
        // TreeMap iteration yields VOs ordered by key, and within one key in the order of the
        // requested quantity types.
        for (Iterator<String> keyIterator = materialPlanVoGroup.keySet().iterator(); keyIterator.hasNext(); ) {
            String key = keyIterator.next();
            List<MaterialPlanVO> list = materialPlanVoGroup.get(key);
            voList.addAll(list);
        }
        // Every VO gets the same day labels.
        for (MaterialPlanVO vo : voList) {
            vo.setDateList(dateList);
        }
        // 9.返回
        return voList;
    }

    /**
     * 对每个组内的物料中的物料计划按照日期进行排序，要对传入的分组物料进行修改
     *
     * @param materialPlanGroup 物料分组列表
     * @return 返回按照日期排序好的信息
     */
    public static Map<String, List<MaterialPlan>> sort(Map<String, List<MaterialPlan>> materialPlanGroup) {
        // Sorts each group's list in place; the returned map is the argument itself.
        for (Iterator<String> keyIterator = materialPlanGroup.keySet().iterator(); keyIterator.hasNext(); ) {
            String key = keyIterator.next();
            List<MaterialPlan> materialList = materialPlanGroup.get(key);
            Collections.sort(materialList, comparator);
        }
        return materialPlanGroup;
    }

    /**
     * 将MaterialPlan相关的数据转换成VO对象
     *
     * @param group 分组好的物料计划
     * @return 转换好的VO对象列表
     * @throws CloneNotSupportedException 复制异常
     */
    private static Map<String, List<MaterialPlanVO>> groupMaterialVO(Map<String, List<MaterialPlan>> group,
            Date startDate, List<String> numTypeList) throws CloneNotSupportedException {
        if (MapUtils.isEmpty(group)) {
            return null;
        }
        Map<String, List<MaterialPlanVO>> map = new TreeMap<>();
        // 遍历map
        for (Iterator<String> keyIterator = group.keySet().iterator(); keyIterator.hasNext(); ) {
            // 获取Key和其对应的数据
            String key = keyIterator.next();
            // Splitting the key gives back the supplier and material codes; a malformed key throws
            // CommonException here.
            String[] result = getCompanySapCodeAndMaterialSapCode(key);
            String supCompanyCode = result[0];
            String materialCode = result[1];
            List<MaterialPlan> list = group.get(key);
            // 创建一个临时计划，可以给其他计划复制（
            MaterialPlanVO yesterdayPlanOwe = createTemplatePlan(list.get(0));
            // 再给VO转换之前， 先将在途信息设置起来
            BigDecimal onwayquantity = queryOnwanQuantity(materialCode, supCompanyCode);
            List<MaterialPlanVO> voList = new ArrayList<MaterialPlanVO>();
            // 复制多个模板计划
            for (int i = 0; CollectionUtils.isNotEmpty(numTypeList) && i < numTypeList.size(); i++) {
                MaterialPlanVO voForDemand = getMaterialVO(list, numTypeList.get(i), yesterdayPlanOwe);
                voForDemand.setOnwayQuantity(onwayquantity);
                voList.add(voForDemand);
            }
            map.put(key, voList);

        }
        return map;

    }

    /**
     * 创建一个临时的物料计划，用于复制数据
     *
     * @return 创建好的模板物料计划
     */
    private static MaterialPlanVO createTemplatePlan(MaterialPlan templatePlan) {
        // Copies only header fields such as people, supplier, material, stock, remarks, times,
        // send status and version. Id, plan date and per-day quantities are not copied, because
        // they go into each VO's date map instead.
        MaterialPlanVO vo = new MaterialPlanVO();
        // 设置采购方人员
        vo.setPurUserId(templatePlan.getPurUserId());
        vo.setPurUserName(templatePlan.getPurUserName());
        // 设置供应商信息
        vo.setSupCompanyId(templatePlan.getSupCompanyId());
        vo.setSupCompanyCode(templatePlan.getSupCompanyCode());
        vo.setSupCompanyName(templatePlan.getSupCompanyName());
        vo.setSupUserId(templatePlan.getSupUserId());
        vo.setSupUserName(templatePlan.getSupUserName());
        // 设置物料相关信息
        vo.setMaterialId(templatePlan.getMaterialId());
        vo.setMaterialCode(templatePlan.getMaterialCode());
        vo.setMaterialName(templatePlan.getMaterialName());
        vo.setMaterialDesc(templatePlan.getMaterialDesc());
        vo.setIsJit(templatePlan.getIsJit());
        // 处理天数
        vo.setHandleDays(templatePlan.getHandleDays());
        // 设置mob等信息
        vo.setMob(templatePlan.getMob());
        vo.setSafeStock(templatePlan.getSafeStock());
        vo.setSupCompanyStock(templatePlan.getSupCompanyStock());
        vo.setBadMaterialStock(templatePlan.getBadMaterialStock());
        vo.setGoodMaterialStock(templatePlan.getGoodMaterialStock());
        // 设置备注
        vo.setSupRemark(templatePlan.getSupRemark());
        vo.setPurRemark(templatePlan.getPurRemark());
        // 设置时间相关信息
        vo.setSendTime(templatePlan.getSendTime());
        vo.setCreateTime(templatePlan.getCreateTime());
        vo.setUpdateTime(templatePlan.getUpdateTime());
        // 设置状态
        vo.setSendStatus(templatePlan.getSendStatus());
        // 设置版本号
        vo.setPlanVersion(templatePlan.getPlanVersion());
        // 设置订单的在途数量
        vo.setOrderOnwayQuantity(templatePlan.getOrderOnwayQuantity());
        return vo;
    }

    /**
     * 从订单中心定位到采购订单物料表，获取指定物料的在途数量
     *
     * @param materialCode   物料号
     * @param supCompanyCode 供应商编码
     * @return 物料在途数量
     */
    private static BigDecimal queryOnwanQuantity(String materialCode, String supCompanyCode) {
        // The service is fetched from the Spring context on each call rather than held by this
        // static class.
        PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder
                .getOneBean(PurchaseOrderItemService.class);
        PurchaseOrderItem purchaseOrderItem = purchaseOrderItemService.queryByMaterialCode(materialCode,
                supCompanyCode);
        BigDecimal onwayQuantity = purchaseOrderItem.getOnwayQuantity();
        // A null on-way quantity is reported as zero.
        if (onwayQuantity == null) {
            return new BigDecimal(0);
        }
        return onwayQuantity;
    }

    /**
     * 按照给定的数量类别转换成VO
     *
     * @param list    List列表
     * @param numType 数量类别
     * @return 该数量类别对应的VO物料计划
     * @throws CloneNotSupportedException 复制异常
     */
    private static MaterialPlanVO getMaterialVO(List<MaterialPlan> list, String numType, MaterialPlanVO template)
            throws CloneNotSupportedException {
        // Returns null for an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // Each quantity type works on its own clone of the template, so one group's VOs share
        // header values but each gets its own date map and type.
        MaterialPlanVO vo = template.clone();
        // 设置数量
        BigDecimal planOweNum = new BigDecimal(0);
        BigDecimal demandOweNum = new BigDecimal(0);
        BigDecimal receiveOweNum = new BigDecimal(0);
        Map<String, PlanNum> dateAndNum = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            MaterialPlan tmp = list.get(i);
            // 如果为空，就给设置为零
            BigDecimal demandNum = tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum();
            BigDecimal supplyNum = tmp.getSupplyNum() == null ? new BigDecimal(0) : tmp.getSupplyNum();
            BigDecimal planNum = tmp.getPlanNum() == null ? new BigDecimal(0) : tmp.getPlanNum();
            BigDecimal receiveNum = tmp.getReceivedQuantity() == null ? new BigDecimal(0) : tmp.getReceivedQuantity();
            BigDecimal returnNum = tmp.getReturnQuantity() == null ? new BigDecimal(0) : tmp.getReturnQuantity();
            PlanNum num = new PlanNum();
            String dateStr = DateFormatUtils.format(tmp.getPlanDate(), DATEFORMATE);
            num.setDate(dateStr);
            num.setId(tmp.getId());
            num.setStatus(tmp.getStatus());
            num.setSendStatus(tmp.getSendStatus());
            // The first three labels copy one day's value (demand, plan or supply); the last three
            // store a running balance up to and including that day.
            switch (numType) {
                case "实际需求":
                    num.setNum(tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum());
                    break;
                case "交货排期":
                    if (tmp.getPlanNum() != null) {
                        num.setNum(tmp.getPlanNum());
                    } else {
                        num.setNum(new BigDecimal(0));
                    }
                    break;
                case "供应商回复":
                    num.setNum(supplyNum);
                    break;
                case "排期欠料":
                    // Supply 5 and plan 3 on day one give 2; supply 0 and plan 4 on day two give 2
                    // + 0 - 4 = -2, so a negative value means supply is behind the plan so far.
                    planOweNum = planOweNum.add(supplyNum).subtract(planNum);
                    num.setNum(planOweNum);
                    break;
                case "实际欠料":
                    // Same running balance, measured against demand instead of plan.
                    demandOweNum = demandOweNum.add(supplyNum).subtract(demandNum);
                    num.setNum(demandOweNum);
                    break;
                case "欠交数量":
                    // Returns are taken off the received quantity before it is subtracted: supply
                    // 10, received 6 and returned 1 give 10 - 5 = 5 still owed after that day.
                    receiveOweNum = receiveOweNum.add(supplyNum).subtract(receiveNum.subtract(returnNum));
                    num.setNum(receiveOweNum);
                    break;
                // An unknown label leaves the entry's quantity unset but still records date, id
                // and statuses.
                default:
            }
            // Entries are keyed by day string, so a later plan on the same day would replace an
            // earlier one.
            dateAndNum.put(dateStr, num);
        }
        // 将转换的数量信息设置到模板对象上
        vo.setDateAndNum(dateAndNum);
        // 设置数量类型
        vo.setNumType(numType);
        return vo;
    }

    /**
     * 将列表按照供应商和物料进行分组构造一个HashMap对象
     *
     * @param materialPlans 物料计划
     * @return hashMap对象
     */
    public static Map<String, List<MaterialPlan>> groupMaterial(List<MaterialPlan> materialPlans) {
        // An empty or null input returns null.
        if (CollectionUtils.isEmpty(materialPlans)) {
            return null;
        }
        // TreeMap keeps groups ordered by key string; plans keep their input order inside each
        // group.
        Map<String, List<MaterialPlan>> map = new TreeMap<String, List<MaterialPlan>>();
        for (MaterialPlan plan : materialPlans) {
            String key = getKey(plan.getSupCompanyCode(), plan.getMaterialCode());
            // 尝试从map中获取对应的list
            List<MaterialPlan> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                map.put(key, list);
            }
            // 给把物料计划添加进去
            list.add(plan);
        }
        return map;
    }

    /**
     * 对map中的每个list中，同一个物料，在每天是否存在
     *
     * @param map       待检测的用于显示的对象
     * @param startDate 开始时间
     * @param days      天数
     * @return 添加了缺失天数的map
     * @throws CloneNotSupportedException 如果clone失败抛出异常
     */
    public static Map<String, List<MaterialPlan>> complete(Map<String, List<MaterialPlan>> map, Date startDate,
            Integer days) throws CloneNotSupportedException {
        if (MapUtils.isEmpty(map)) {
            return null;
        }
        // 定义一个列表用于存储缺失的数据
        List<MaterialPlan> missDay = new ArrayList<>();
        for (Iterator<String> keyIterator = map.keySet().iterator(); keyIterator.hasNext(); ) {
            String key = keyIterator.next();
            List<MaterialPlan> list = map.get(key);
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            // 定义一个计划的列表，用于存放处理好的数据
            List<MaterialPlan> planList = new ArrayList<>();
            // 从物料计划中获取模板物料计划
            MaterialPlan templatePlan = list.get(0);
            // 如果startDate==null，就有第一个日期开始
            if (startDate == null) {
                // A null start date is taken from the first group's first plan, and that date is
                // then kept for every later group because the parameter itself is reassigned.
                startDate = templatePlan.getPlanDate();
            }
            // 遍历天数，并且判断哪天的物料不存在，如果不存在，插入一条数据
            for (int i = 0; i < days; i++) {
                Date date = DateUtils.addDays(startDate, i);
                String dateStr = DateFormatUtils.format(date, DATEFORMATE);
                // Only the first plan matching the day is kept; other plans on the same day are
                // not carried into the new list.
                MaterialPlan plan = getFromList(list, dateStr);
                // 如果不为空，就把信息添加到列表中
                if (plan != null) {
                    // An existing plan without a plan quantity is given the suggested value in
                    // place, which changes the caller's object.
                    if (plan.getPlanNum() == null) {
                        plan.setPlanNum(
                                getAdvicePlanNumByHandleDays(list, startDate, date, templatePlan.getHandleDays()));
                    }
                    planList.add(plan);
                } else {
                    // 添加一条数据线
                    MaterialPlan newPlan = (MaterialPlan) CloneUtils.clone(templatePlan);
                    // The id is cleared so the copy does not carry the template's id. Demand and
                    // supply are reset to zero, status is set to unreplied, and the date is moved
                    // to the missing day.
                    newPlan.setId(null);
                    // The suggestion is computed from the group's original list, so it only sees
                    // demand of plans that existed before padding.
                    newPlan.setPlanNum(getAdvicePlanNumByHandleDays(list, startDate, date, templatePlan.getHandleDays()));
                    newPlan.setDemandNum(new BigDecimal(0));
                    newPlan.setSupplyNum(new BigDecimal(0));
                    newPlan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
                    newPlan.setSendStatus(Constant.NO_INT);
                    newPlan.setPlanDate(date);
                    newPlan.setIsEnabled(Constant.YES_INT);
                    planList.add(newPlan);
                    missDay.add(newPlan);
                }
            }
            // 把原始数据更新，用新的数据替换掉
            map.put(key, planList);
        }
        // 返回
        return map;
    }

    /**
     * 从分组的信息中获取供应商列表
     *
     * @return 返回供应商列表
     */
    public static List<String> getCompanySapCodeList(Map<String, List<MaterialPlanData>> group) {
        // 如果group为空,就无法找到任何供应商，返回null
        if (MapUtils.isEmpty(group)) {
            logger.warn("group is empty, can not find any company sap code");
            return null;
        }
        List<String> result = new ArrayList<>();
        // One entry is added per key, so a supplier with several materials appears once for each
        // material.
        for (Iterator<String> keyIterator = group.keySet().iterator(); keyIterator.hasNext(); ) {
            String key = keyIterator.next();
            result.add(getCompanySapCodeAndMaterialSapCode(key)[0]);
        }
        return result;
    }

    /**
     * 从分组的信息中给定获取物料代码列表
     *
     * @return 返回物料代码列表
     */
    public static List<String> getMaterialSapCodeList(Map<String, List<MaterialPlanData>> group, String companySapCode) {
        // 如果group为空或供应商编码为空,就无法找到物料，返回null
        if (MapUtils.isEmpty(group) || StringUtils.isBlank(companySapCode)) {
            logger.warn("Can not find any group for company[{0}], in group. Group is empty[{1}]", companySapCode,
                    MapUtils.isEmpty(group));
            return null;
        }
        // The supplier part of each key must equal companySapCode exactly, including case.
        List<String> result = new ArrayList<>();
        for (Iterator<String> keyIterator = group.keySet().iterator(); keyIterator.hasNext(); ) {
            String key = keyIterator.next();
            // Only material codes of keys belonging to the given company are returned.
            String[] codes = getCompanySapCodeAndMaterialSapCode(key);
            if (companySapCode.equals(codes[0])) {
                result.add(codes[1]);
            }
        }
        return result;
    }

    public static String getKey(String companySapCode, String materialSapCode) {
        // A null code is joined as the text null, and codes containing a hyphen make keys that
        // getCompanySapCodeAndMaterialSapCode rejects.
        return companySapCode + "-" + materialSapCode;
    }

    /**
     * 从Key获取SapCode
     */
    public static String[] getCompanySapCodeAndMaterialSapCode(String key) {
        String[] resutl = key.split("-");
        // split drops trailing empty parts, so A- gives one part and fails the length check. -B
        // gives a blank first part, and A-B-C gives three parts, so all three throw.
        if (resutl == null || resutl.length != 2 || StringUtils.isBlank(resutl[0]) || StringUtils.isBlank(resutl[1])) {
            throw new CommonException("该交货计划，缺乏供应商编码或者物料编码." + "[" + key + "]");
        }
        return resutl;
    }

    /**
     * 计算建议的计划需求量 ，x=startDate计算前handleDays个的需求量和,x!=startDate计算date+handleDays的需求量
     *
     * @return 如果是handleDays=0，需求计划为0
     */
    private static BigDecimal getAdvicePlanNumByHandleDays(List<MaterialPlan> list, Date startDate, Date date,
            Integer handleDays) {
        BigDecimal planNum = new BigDecimal(0);
        // A null handleDays gives zero.
        if (handleDays == null) {
            return planNum;
        }
        // 如果日期不相同，那么去date+handleDays，否则，获取后的days数据和
        if (!DateUtils.isSameDay(startDate, date)) {
            // handleDays is non-null here and in the loop below.
            Date targetDate = DateUtils.addDays(date, handleDays);
            // 日期
            MaterialPlan plan = getFromList(list, DateFormatUtils.format(targetDate, DATEFORMATE));
            if (plan != null && plan.getDemandNum() != null) {
                return plan.getDemandNum();
            } else {
                return planNum;
            }
        }
        // 如果日期相同，从当前时间向后计算，如果handleDays=0，需求就是0
        for (int i = 0; i < handleDays; i++) {
            Date targetDate = DateUtils.addDays(date, i);
            // 日期
            String dateStr = DateFormatUtils.format(targetDate, DATEFORMATE);
            MaterialPlan plan = getFromList(list, dateStr);
            if (plan != null && plan.getDemandNum() != null) {
                planNum = planNum.add(plan.getDemandNum());
            }
        }
        return planNum;
    }

    /**
     * 获取在list中，计划日期与给定日期相同的第一个MaterialPlan
     */
    private static MaterialPlan getFromList(List<MaterialPlan> list, String date) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (MaterialPlan plan : list) {
            // Plans without a date never match.
            if (plan.getPlanDate() == null) {
                continue;
            }
            String planDateStr = DateFormatUtils.format(plan.getPlanDate(), DATEFORMATE);
            // Dates are compared as day strings, so the first plan on the same calendar day
            // matches whatever its time.
            if (planDateStr.equals(date)) {
                return plan;
            }
        }
        return null;
    }
}
