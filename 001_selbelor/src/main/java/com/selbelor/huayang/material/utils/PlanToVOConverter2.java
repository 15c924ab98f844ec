/*
 * Turns a flat list of MaterialPlan records into one MaterialPlanData row per material-supplier
 * pair over a fixed run of days. In transform, records are grouped under a
 * "materialCode-supCompanyCode" key in a TreeMap, and each group is sorted with the shared
 * comparator. complete then rebuilds each group with one plan per day, filling gaps from the
 * group's first record. groupMaterialVO builds the row with per-day number lists and running owe
 * totals, plus on-way data from PurchaseOrderItemService. setMaterialPlanOweMaterial is a separate
 * path that writes running owe totals straight onto the entities, without filling days.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.material.controller.vo.MaterialPlanData;
import com.selbelor.huayang.material.controller.vo.PlanData;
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
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.http.client.utils.CloneUtils;

public class PlanToVOConverter2 {


    /**
     * Plans are matched to days by this day-level string, so two plan dates on the same day with
     * different times count as the same day.
     */
    public static final String DATEFORMATE = "yyyyMMdd";
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DATEFORMATE);

    /**
     * Shared by every sort here; transform relies on it putting the earliest planDate first when
     * no start date is given.
     */
    public static MaterialPlanComparetor comparator = new MaterialPlanComparetor();

    /**
     * 主方法
     *
     * @param materialPlans
     * @param startDate
     * @param days
     * @param numTypeList
     * @return
     */
    public static List<MaterialPlanData> transform(List materialPlans, Date startDate, Integer days, String[] numTypeList) throws CloneNotSupportedException {

        // The order of the labels decides the order of the numbers in each day's numList.
        List<String> temp = Arrays.asList(numTypeList);
        return transform(materialPlans, startDate, days, temp);
    }

    public static List<MaterialPlanData> transform(List materialPlans, Date startDate, Integer days, List<String> numTypeList) throws CloneNotSupportedException {

        // An empty or null input yields null, not an empty list, so callers must check for null.
        if (CollectionUtils.isEmpty(materialPlans)) {
            return null;
        }

        if (days == null) {
            days = MaterialPlanConstant.PLAN_DAYS;
        }

        // This sorts the caller's list in place and assumes every element is a MaterialPlan.
        if (startDate == null) { //取日期中的最小一天
            Collections.sort(materialPlans, comparator);
            MaterialPlan plan = (MaterialPlan) materialPlans.get(0);
            startDate = plan.getPlanDate();
        }

        // 按物料分组
        Map<String, List<MaterialPlan>> materialPlanGroup = groupMaterial(materialPlans);

        // 排序
        materialPlanGroup = sort(materialPlanGroup);

        // 补全缺失日期的计划
        materialPlanGroup = complete(materialPlanGroup, startDate, days);

        // 转换为VO
        Map<String, List<MaterialPlanData>> materialPlanVoGroup = groupMaterialVO(materialPlanGroup, startDate, numTypeList);

        if (MapUtils.isEmpty(materialPlanVoGroup)) {
            return null;
        }

        // With days = 3, the list holds the start day and the next two days as yyyyMMdd strings,
        // matching the keys of each row's dateAndNum.
        List<String> dateList = new ArrayList<String>();
        for (int i = 0; i < days; i++) {
            Date date = DateUtils.addDays(startDate, i);
            dateList.add(DateFormatUtils.format(date, DATEFORMATE));
        }

        List<MaterialPlanData> voList = new ArrayList<MaterialPlanData>();

        // The TreeMap yields rows in ascending key order, that is by material code and then
        // supplier code.
        Iterator<String> keyIterator = materialPlanVoGroup.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            List<MaterialPlanData> list = materialPlanVoGroup.get(key);

            voList.addAll(list); // 在for循环中，将多个list合并成一个
        }

        // Every row gets the same dateList instance, so a change made through one row shows in all
        // of them.
        for (MaterialPlanData vo : voList) {
            vo.setDateList(dateList);
        }

        return voList;
    }

    /**
     * 根据planDate正向排序
     *
     * @param materialPlanGroup
     * @return
     */
    public static Map<String, List<MaterialPlan>> sort(Map<String, List<MaterialPlan>> materialPlanGroup) {
        // The group lists are sorted in place, and the same map is returned.
        Iterator<String> keyIterator = materialPlanGroup.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();

            List<MaterialPlan> materialList = materialPlanGroup.get(key);

            Collections.sort(materialList, comparator);
        }

        return materialPlanGroup;
    }

    /**
     * Each group becomes a single-element list holding one MaterialPlanData, keyed by the same
     * material-supplier key.
     */
    private static Map<String, List<MaterialPlanData>> groupMaterialVO(Map<String, List<MaterialPlan>> materialPlanGroup, Date startDate, List<String> numTypeList) throws CloneNotSupportedException {
        if (MapUtils.isEmpty(materialPlanGroup)) {
            return null;
        }

        Map<String, List<MaterialPlanData>> map = new TreeMap<String, List<MaterialPlanData>>();

        Iterator<String> keyIterator = materialPlanGroup.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();

            // The material and supplier codes come from splitting the key built in groupMaterial
            // at "-".
            String materialCode = key.split("-")[0];
            String supCompanyCode = key.split("-")[1];

            List<MaterialPlan> list = materialPlanGroup.get(key);
            // After complete, the first element is the plan for the start day, so its identity and
            // stock fields seed the row.
            MaterialPlanData yesterdayPlanOwe = createTemplatePlan(list.get(0));

            //计算欠交数量的时候需要用到，所以需要 onwayQuantity
            PurchaseOrderItem item = queryOnwanQuantity(materialCode, supCompanyCode);//获得在途数



            List<MaterialPlanData> voList = new ArrayList<MaterialPlanData>();


            MaterialPlanData voForDemand = getMaterialVO(list, numTypeList, yesterdayPlanOwe);

            voForDemand.setOnwayQuantity(item.getOnwayQuantity());

            voForDemand.setMaterialSupCode(item.getSupMaterialCode());

            voList.add(voForDemand);

            map.put(key, voList);//key是 物料编码-供应商编码

        }

        return map;
    }

    /**
     * Only descriptive and stock fields are copied; status, per-day numbers and send status are
     * set later by getMaterialVO on a clone of this object.
     */
    private static MaterialPlanData createTemplatePlan(MaterialPlan templatePlan) {
        MaterialPlanData vo = new MaterialPlanData();

        vo.setPurUserId(templatePlan.getPurUserId());
        vo.setPurUserName(templatePlan.getPurUserName());
        vo.setSupCompanyId(templatePlan.getSupCompanyId());
        vo.setSupCompanyCode(templatePlan.getSupCompanyCode());
        vo.setSupCompanyName(templatePlan.getSupCompanyName());
        vo.setSupUserId(templatePlan.getSupUserId());
        vo.setSupUserName(templatePlan.getSupUserName());
        vo.setMaterialId(templatePlan.getMaterialId());
        vo.setMaterialCode(templatePlan.getMaterialCode());
        vo.setMaterialName(templatePlan.getMaterialName());
        vo.setMaterialDesc(templatePlan.getMaterialDesc());
        vo.setIsJit(templatePlan.getIsJit());
        vo.setHandleDays(templatePlan.getHandleDays());
        vo.setMob(templatePlan.getMob());
        vo.setSafeStock(templatePlan.getSafeStock());
        vo.setSupCompanyStock(templatePlan.getSupCompanyStock());
        vo.setBadMaterialStock(templatePlan.getBadMaterialStock());
        vo.setGoodMaterialStock(templatePlan.getGoodMaterialStock());
        vo.setSupRemark(templatePlan.getSupRemark());
        vo.setPurRemark(templatePlan.getPurRemark());
        vo.setSendTime(templatePlan.getSendTime());
        vo.setCreateTime(templatePlan.getCreateTime());
        vo.setUpdateTime(templatePlan.getUpdateTime());
        vo.setPlanVersion(templatePlan.getPlanVersion());
        vo.setOrderOnwayQuantity(templatePlan.getOrderOnwayQuantity());

        return vo;
    }

    /**
     * The service is fetched from the Spring context on every call, since this is a static utility
     * with no injected beans.
     */
    private static PurchaseOrderItem queryOnwanQuantity(String materialCode, String supCompanyCode) {
        PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
        return purchaseOrderItemService.queryByMaterialCode(materialCode, supCompanyCode);
    }

    /**
     * Walks one sorted, completed group day by day and builds a PlanData per day, whose numList
     * follows numTypeList. The three owe totals are running sums across the days. They advance
     * only inside their own switch case, so a total whose label is absent stays zero. A label
     * given twice adds that day's amount twice.
     */
    private static MaterialPlanData getMaterialVO(List<MaterialPlan> list, List<String> numTypeList, MaterialPlanData yesterdayPlanOwe) throws CloneNotSupportedException {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }


        // The template is cloned, so the template object itself stays unchanged.
        MaterialPlanData vo = yesterdayPlanOwe.clone();


        // This starts as 0 and becomes 1 if any day in the group has reject status.
        vo.setIsReject(0);

        //计算欠数
        BigDecimal planOweNum = new BigDecimal(0);
        BigDecimal demandOweNum = new BigDecimal(0);

        // Undelivered quantity adds supply and subtracts net receipts. For example, supply 10,
        // received 7 and returned 1 gives 10 - (7 - 1) = 4.
        BigDecimal receiveOweNum = new BigDecimal(0);
        Map<String, PlanData> dateAndNum = new HashMap<>();//存每天的和所有需要的数量


        // Stays 1 only if no day has sendStatus equal to Constant.NO_INT; it becomes the row's
        // sendStatus of 1 or 0.
        int flag = 1;
        for (int i = 0; i < list.size(); i++) {
            MaterialPlan tmp = list.get(i);

            //过程变量
            //各种数据
            BigDecimal demandNum = tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum();
            BigDecimal supplyNum = tmp.getSupplyNum() == null ? new BigDecimal(0) : tmp.getSupplyNum();
            BigDecimal planNum = tmp.getPlanNum() == null ? new BigDecimal(0) : tmp.getPlanNum();
            BigDecimal receiveNum = tmp.getReceivedQuantity() == null ? new BigDecimal(0) : tmp.getReceivedQuantity();
            BigDecimal returnNum = tmp.getReturnQuantity() == null ? new BigDecimal(0) : tmp.getReturnQuantity();
            //日期
            String dateStr = DateFormatUtils.format(tmp.getPlanDate(), DATEFORMATE);

            //存储每天的数
            List<BigDecimal> numList = new ArrayList<>();
            PlanData num = new PlanData();
            num.setId(tmp.getId());//计划id
            num.setStatus(tmp.getStatus());
            num.setSendStatus(tmp.getSendStatus());

            if (tmp.getStatus().equals(MaterialPlanStatusEnum.STATUS_REJECT.getStatus())) {//设置拒绝标志位
                vo.setIsReject(1);

            }

            //只要有一天未下发，flag 置为 0
            if (flag == 1 && tmp.getSendStatus().equals(Constant.NO_INT)) {
                flag = 0;
            }

            // An empty or null numTypeList leaves each numList empty, and an unknown label adds a
            // zero.
            for (int j = 0; CollectionUtils.isNotEmpty(numTypeList) && j < numTypeList.size(); j++) {//根据用户选的显示数据数量，赋对应的值

                BigDecimal numTemp = new BigDecimal(0);
                switch (numTypeList.get(j)) {
                    case "实际需求":
                        numTemp = tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum();
                        break;
                    case "交货排期":
                        numTemp = tmp.getPlanNum() == null ? new BigDecimal(0) : tmp.getPlanNum();
                        break;
                    case "供应商回复":
                        numTemp = supplyNum;
                        break;
                    case "排期欠料":
                        planOweNum = planOweNum.add(supplyNum.subtract(planNum));
                        numTemp = planOweNum;
                        break;
                    case "实际欠料":
                        demandOweNum = demandOweNum.add(supplyNum.subtract(demandNum));
                        numTemp = demandOweNum;
                        break;
                    case "欠交数量":
                        receiveOweNum = receiveOweNum.add(supplyNum).subtract(receiveNum.subtract(returnNum));
                        numTemp = receiveOweNum;
                        break;
                    default:
                        break;
                }
                numList.add(numTemp);

            }

            num.setNumList(numList);

            // Days are keyed by yyyyMMdd, so a later plan on the same day replaces the earlier
            // entry.
            dateAndNum.put(dateStr, num);

        }

        vo.setDateAndNum(dateAndNum);
        if (flag == 0) {
            vo.setSendStatus(0);//有没下发
        } else if (flag == 1) {
            vo.setSendStatus(1);//全部下发
        }

        return vo;
    }

    /**
     * 按物料编码
     *
     * @param materialPlans
     * @return
     */

    public static Map<String, List<MaterialPlan>> groupMaterial(List<MaterialPlan> materialPlans) {
        if (CollectionUtils.isEmpty(materialPlans)) {
            return null;
        }

        // A null code becomes the text "null" in the key through string concatenation. Plans in a
        // group keep their input order until sort runs.
        Map<String, List<MaterialPlan>> map = new TreeMap<String, List<MaterialPlan>>();

        for (MaterialPlan plan : materialPlans) {
            String key = plan.getMaterialCode() + "-" + plan.getSupCompanyCode();

            List<MaterialPlan> list = map.get(key);
            if (list == null) {
                list = new ArrayList<MaterialPlan>();
                map.put(key, list);
            }
            list.add(plan);
        }
        return map;
    }

    /**
     * Replaces each group with a new list of exactly days entries, one per day from startDate. An
     * existing plan is used where the day matches; otherwise a clone of the group's first record
     * is used. Plans dated outside the window are left out of the new list.
     */
    public static Map<String, List<MaterialPlan>> complete(Map<String, List<MaterialPlan>> map, Date startDate, Integer days) throws CloneNotSupportedException {
        if (MapUtils.isEmpty(map)) {
            return null;
        }

        List<MaterialPlan> missDay = new ArrayList<MaterialPlan>();
        Iterator<String> keyIterator = map.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();

            List<MaterialPlan> list = map.get(key);

            if (CollectionUtils.isEmpty(list)) {
                continue;
            }

            List<MaterialPlan> planList = new ArrayList<MaterialPlan>();

            MaterialPlan templatePlan = list.get(0);

            // The parameter is reassigned, so when no start date is passed, the first group's
            // first plan date is used for every later group. transform always passes a non-null
            // date.
            if (startDate == null) {
                startDate = templatePlan.getPlanDate();
            }

            for (int i = 0; i < days; i++) {
                Date date = DateUtils.addDays(startDate, i); // 当前日期
                String dateStr = DateFormatUtils.format(date, DATEFORMATE); // 格式化为字符串

                MaterialPlan plan = getFromList(list, dateStr);

                if (plan != null) {

                    // Existing entities are changed here: a missing planNum is filled with the
                    // suggested value.
                    if (plan.getPlanNum() == null) {//如果这一天某物料的排期数量不存在
                        // Lookups search the original group list, so synthesized days count as
                        // having no demand.
                        plan.setPlanNum(getAdvicePlanNumByHandleDays(list, startDate, date, templatePlan.getHandleDays())); // 计算排期数量
                    }
                    planList.add(plan);
                } else { // 需要补全

                    // 补全planDate, clone一份
                    MaterialPlan newPlan = (MaterialPlan) CloneUtils.clone(templatePlan); // 使用第一条记录作为模板
                    // The synthesized day gets no id of its own, rather than the template's.
                    newPlan.setId(null);
                    newPlan.setPlanNum(getAdvicePlanNumByHandleDays(list, startDate, date, templatePlan.getHandleDays())); // 计算排期数量
                    newPlan.setDemandNum(new BigDecimal(0)); // 需求量为 0
                    newPlan.setSupplyNum(new BigDecimal(0)); // 供应商回复量为 0
                    newPlan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus()); // 状态
                    newPlan.setSendStatus(Constant.NO_INT); // 下发状态
                    newPlan.setPlanDate(date); // 日期
                    newPlan.setIsEnabled(Constant.YES_INT); // 有效

                    planList.add(newPlan);

                    missDay.add(newPlan);
                }
            }

            map.put(key, planList);
        }

        return map;
    }

    /**
     * 根据开始计算的时间+处理天数 计算排期数量
     *
     * @param list
     * @param startDate 开始计算的时间
     * @param date
     * @param handleDays
     * @return
     */
    private static BigDecimal getAdvicePlanNumByHandleDays(List<MaterialPlan> list, Date startDate, Date date, Integer handleDays) {
        BigDecimal planNum = new BigDecimal(0);
        if (handleDays == null) {
            return planNum;
        }
        if (!DateUtils.isSameDay(startDate, date)) { // 这个日期不是开始计算的第一天
            Date targetDate = DateUtils.addDays(date, handleDays); // 日期往后推t+N
            MaterialPlan plan = getFromList(list, DateFormatUtils.format(targetDate, DATEFORMATE)); // 获取计划
            if (plan == null || plan.getDemandNum() == null) {
                return planNum;
            }

            return plan.getDemandNum(); // 返回计划
        } else { // 这个日期是开始计算的第一天,需要累加
            for (int i = 0; i < handleDays; i++) {
                String dateStr = DateFormatUtils.format(DateUtils.addDays(date, i), DATEFORMATE);
                MaterialPlan plan = getFromList(list, dateStr);

                if (plan == null || plan.getDemandNum() == null) {
                    continue;
                }

                planNum = planNum.add(plan.getDemandNum());
            }
        }

        return planNum;
    }

    /**
     * This is a linear scan that returns the first plan whose planDate formats to the given day
     * string. A lookup in complete therefore costs a pass over the group each time.
     */
    private static MaterialPlan getFromList(List<MaterialPlan> list, String date) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        for (MaterialPlan plan : list) {
            if(plan.getPlanDate() == null) continue;

            String planDateStr = DateFormatUtils.format(plan.getPlanDate(), DATEFORMATE);
            if (planDateStr.equals(date)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Unlike getMaterialVO, both owe totals are always computed here, and no days are filled in.
     * Onway quantity, supplier material code and the running totals are written onto the caller's
     * entity objects. The entities are then returned flattened in key order.
     */
    public static List setMaterialPlanOweMaterial(List materialPlanList){

        if (CollectionUtils.isEmpty(materialPlanList)) {
            return null;
        }

        // 按物料分组
        Map<String, List<MaterialPlan>> materialPlanGroup = groupMaterial(materialPlanList);
        // 排序
        materialPlanGroup = sort(materialPlanGroup);
        Iterator<String> keyIterator = materialPlanGroup.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            List<MaterialPlan> list = materialPlanGroup.get(key);

            String materialCode = key.split("-")[0];
            String supCompanyCode = key.split("-")[1];

            // Each group triggers one service lookup.
            PurchaseOrderItem item = queryOnwanQuantity(materialCode, supCompanyCode);//获得在途数

            BigDecimal planOweNum = new BigDecimal(0);//计划欠料
            BigDecimal demandOweNum = new BigDecimal(0);//实际欠料


            MaterialPlan tmp = null;
            // 过程变量
            // 各种数据
            BigDecimal demandNum = BigDecimal.ZERO;
            BigDecimal supplyNum = BigDecimal.ZERO;
            BigDecimal planNum = BigDecimal.ZERO;

            for (int i = 0; i < list.size(); i++) {
                tmp = list.get(i);

                //为在途赋值
                list.get(i).setOnwayQuantity(item.getOnwayQuantity());
                list.get(i).setMaterialSupCode(item.getSupMaterialCode());

                demandNum = tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum();
                supplyNum = tmp.getSupplyNum() == null ? new BigDecimal(0) : tmp.getSupplyNum();
                planNum = tmp.getPlanNum() == null ? new BigDecimal(0) : tmp.getPlanNum();

                // 计算欠料
                planOweNum = planOweNum.add(supplyNum.subtract(planNum));//用供应商回复的数量 - 排期数量
                demandOweNum = demandOweNum.add(supplyNum.subtract(demandNum));//用供应商回复的量 - 实际需求

                list.get(i).setPlanOweNum(planOweNum);//计划欠料
                list.get(i).setDemandOweNum(demandOweNum);//实际欠料

            }
        }

        // The returned list holds the same entity objects in TreeMap key order, each group sorted
        // by date.
        List<MaterialPlan> voList = new ArrayList<MaterialPlan>();

        Iterator<String> keyIt = materialPlanGroup.keySet().iterator();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            List<MaterialPlan> list = materialPlanGroup.get(key);
            voList.addAll(list);
        }
        return voList;
    }
}
