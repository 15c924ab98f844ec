/*
 * Turns a flat list of purchase forecasts into front-end rows: one row per quantity type for each
 * material and supplier pair, each row mapping weekly date strings to a quantity. transform drives
 * the whole path: it picks a start date, groups forecasts by material code and supplier code,
 * sorts each group with the shared comparator, pads every group to exactly one entry per week, and
 * then builds the rows from a per-group template plus one purchase order item lookup. Padding must
 * run before rows are built, because the shortfall rows are running totals summed in list order.
 * Every returned row gets the same list of week header dates.
 */
package com.selbelor.huayang.purchase.utils;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.vo.sap.PlanNum;
import com.selbelor.huayang.purchase.vo.sap.PurchaseForecastVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.http.client.utils.CloneUtils;

public class PurForecastSupplierTransformUtils2 {
	public static final String DATEFORMATE = "yyyyMMdd";
	public static final String DATETIMEFORMATE = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Shared by transform and sort, so the start-date choice and the order inside each group
	 * follow the same ordering.
	 */
	public static PurchaseForecastComparetor comparator = new PurchaseForecastComparetor();
	
	public static PurchaseForecastService service = SpringContextHolder.getOneBean(PurchaseForecastService.class);
	
	/**
	 * 将预测列表按给定的数量类型转换成前端VO列表
	 * @param purchaseForecasts 订单预测列表
	 * @return
	 */
	public static List<PurchaseForecastVO> transform(List purchaseForecasts, Date startDate, int weeks, String[] numTypeList) throws CloneNotSupportedException {
		List<String> temp = Arrays.asList(numTypeList);
		return transform(purchaseForecasts, startDate, weeks, temp);
	}
	
	/**
	 * Returns null for an empty input or when no groups come out. Otherwise rows come out in the
	 * TreeMap's key order, and within one group in numTypeList order.
	 */
	public static List<PurchaseForecastVO> transform(List purchaseForecasts, Date startDate, int weeks, List<String> numTypeList) throws CloneNotSupportedException{
		if(CollectionUtils.isEmpty(purchaseForecasts)) {
			return null;
		}
		// With no start date, the caller's list is sorted in place and the first element's demand
		// date becomes the first week column.
		if(startDate == null) {
			Collections.sort(purchaseForecasts, comparator);
			PurchaseForecast pf = (PurchaseForecast) purchaseForecasts.get(0);
			startDate = pf.getDemandDate();
		}
		Map<String, List<PurchaseForecast>> purForecastGroup = groupPurForecasts(purchaseForecasts);
		purForecastGroup = sort(purForecastGroup);

		// After this call each group holds exactly weeks entries, one per column date. Forecasts
		// whose demand date falls on no column date are dropped.
		purForecastGroup = complete(purForecastGroup, startDate, weeks);
		Map<String, List<PurchaseForecastVO>> groupPurForecastVO = groupPurForecastVO(purForecastGroup, startDate, numTypeList);
		if(MapUtils.isEmpty(groupPurForecastVO)) {
			return null;
		}
		// 返回组到前端VO
		List<String> dateList = new ArrayList<String>();
		// 构建日期头
		for(int i=0;i<weeks;i++) {
			Date date = DateUtils.addWeeks(startDate, i);
			dateList.add(DateFormatUtils.format(date, DATEFORMATE));
		}
		//组包成记录到list
		List<PurchaseForecastVO> voList = new ArrayList<PurchaseForecastVO>();
		Iterator<String> it = groupPurForecastVO.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			List<PurchaseForecastVO> list = groupPurForecastVO.get(key);
			voList.addAll(list);
		}
		for(PurchaseForecastVO vo : voList) {
			// All rows receive the same dateList instance.
			vo.setDateList(dateList);
		}
		return voList;
	}
	
	/**
	 * 将purForecastList按物料号和供应商编码进行分组
	 * @param purForecastList 订单预测列表
	 * @return
	 */
	private static Map<String, List<PurchaseForecast>> groupPurForecasts(List<PurchaseForecast> purForecastList) {
		// Material "M1" with supplier "S1" gives the key "M1-S1". A null code becomes the text
		// "null" through string concatenation. The TreeMap iterates keys in string order, and each
		// group keeps input order until sort runs.
		if(CollectionUtils.isEmpty(purForecastList)) {
			return null;
		}
		Map<String, List<PurchaseForecast>> map = new TreeMap<String, List<PurchaseForecast>>();
		for(PurchaseForecast purchaseForecast : purForecastList) {
			String key = purchaseForecast.getMaterialCode() + "-" + purchaseForecast.getSupCompanyCode();
			List<PurchaseForecast> list = map.get(key);
			if(list == null) {
				list = new ArrayList<PurchaseForecast>();
				map.put(key, list);
			}
			list.add(purchaseForecast);
		}
		return map;
	}
	
	/**
	 * 根据日期从给定的List中获取对应的PurchaseForecast
	 * @param list 预测列表
	 * @param date 日期 格式yyyyMMdd
	 * @return
	 */
	private static PurchaseForecast getFromList(List<PurchaseForecast> list, String date) {
		// Matches on the yyyyMMdd string, so the time of day is ignored. Forecasts without a
		// demand date are skipped, and the first match in list order wins.
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		for(PurchaseForecast pf : list) {
			if(pf.getDemandDate() == null)
				continue;
			String planDateStr = DateFormatUtils.format(pf.getDemandDate(), DATEFORMATE);
			if(planDateStr.equals(date)) {
				return pf;
			}
		}
		return null;
	}
	
	/**
	 * 将通过purchaseForecast进行分组的数据转换成前端VO:不包括datelist
	 * @param purForeMap
	 * @param startDate
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	private static Map<String, List<PurchaseForecastVO>> groupPurForecastVO(Map<String, List<PurchaseForecast>> purForeMap, Date startDate,List<String> numTypeList) throws CloneNotSupportedException {
		// For each group, the template comes from the first forecast. The onway quantity defaults
		// to zero and the supplier material code to an empty string when the order item or its
		// field is missing. An empty numTypeList leaves every group with no rows, so transform
		// then returns an empty list rather than null.
		if(MapUtils.isEmpty(purForeMap)) {
			return null;
		}
		Map<String, List<PurchaseForecastVO>> map = new TreeMap<String, List<PurchaseForecastVO>>();
		Iterator<String> keyIterator = purForeMap.keySet().iterator();
		while(keyIterator.hasNext()) {
			String key = keyIterator.next();
			// The codes are read from the group's first forecast rather than parsed from the key.
			String materialCode = purForeMap.get(key).get(0).getMaterialCode();
			String supCompanyCode = purForeMap.get(key).get(0).getSupCompanyCode();
			List<PurchaseForecast> purList = purForeMap.get(key);
			PurchaseForecastVO yesterdayPlanOwe = createTemplatePf(purList.get(0));
			// The purchase order item is queried once per group, not once per quantity type.
			PurchaseOrderItem orderItem = addDeliveriedNumAndSupMaterialCode(materialCode, supCompanyCode);
			BigDecimal onwayquantity = new BigDecimal(0);
			String supMaterialCode = "";
			if(orderItem != null) {
				BigDecimal onwayQ = orderItem.getOnwayQuantity();
				if(onwayQ != null) {
					onwayquantity = onwayQ;
				}
				if(StringUtils.isNotBlank(orderItem.getSupMaterialCode())) {
					supMaterialCode = orderItem.getSupMaterialCode();
				}
			}
			
			List<PurchaseForecastVO> voList = new ArrayList<PurchaseForecastVO>();
			for(int i=0; CollectionUtils.isNotEmpty(numTypeList) && i<numTypeList.size();i++) {
				PurchaseForecastVO v = transformToPurForecastVO(purList, numTypeList.get(i), yesterdayPlanOwe);
				v.setSupMaterialCode(supMaterialCode);
				v.setDeliveredNum(onwayquantity);
				voList.add(v);
			}
			map.put(key, voList);
		}
		return map;
	}
	
	/**
	 * 将给定的List<PurchaseForecast> 转换成前端所需的数据格式
	 * @param list
	 * @param numType
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	private static PurchaseForecastVO transformToPurForecastVO(List<PurchaseForecast> list, String numType, PurchaseForecastVO template) throws CloneNotSupportedException {
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		PurchaseForecastVO vo = template.clone();

		// Both totals build up across the weeks of the group, in list order.
		BigDecimal demandOweNum = new BigDecimal(0);  //排期欠料
		BigDecimal planOweNum = new BigDecimal(0);  //预测欠料
		Map<String, PlanNum> dateAndNum = new HashMap<String, PlanNum>();
		for(int i=0;i<list.size();i++) {
			PurchaseForecast tmp = list.get(i);
			BigDecimal supplyNum = tmp.getSupplyNum();
			if(supplyNum == null) {
				supplyNum = new BigDecimal(0);
			}
			PlanNum num = new PlanNum();
			// After complete, every entry has a demand date that sits on a column, so each
			// formatted string is a header date.
			String dateStr = DateFormatUtils.format(tmp.getDemandDate(), DATEFORMATE);
			num.setDate(dateStr);
			num.setId(tmp.getId());
			num.setStatus(tmp.getStatus());
			num.setSendStatus(tmp.getSendStatus());
			// A numType that matches no case leaves the PlanNum's num unset, but the PlanNum is
			// still put in the map.
			switch(numType) {
				case "订单需求" : 
					num.setNum(tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum());
					break;
				case "预测需求" : 
					num.setNum(tmp.getPlanNum() == null ? new BigDecimal(0) : tmp.getPlanNum());
					break;
				case "预测排期" : 
					num.setNum(tmp.getPurNum() == null ? new BigDecimal(0) : tmp.getPurNum());
					break;
				case "供应商回复" : 
					num.setNum(supplyNum);
					break;
				// Each cell is the running total of supplyNum minus purNum over the weeks so far,
				// not that week's own difference. For example, supply 10 against 8 scheduled gives
				// 2, and a next week of 5 against 9 gives 2 + (5 - 9) = -2. Null quantities are
				// set to zero on the forecast entity itself.
				case "排期欠料" :
					if(tmp.getSupplyNum() == null) {
						tmp.setSupplyNum(new BigDecimal(0));
					}
					if(tmp.getPurNum() == null) {
						tmp.setPurNum(new BigDecimal(0));
					}
					demandOweNum = demandOweNum.add(tmp.getSupplyNum().subtract(tmp.getPurNum()));
					num.setNum(demandOweNum);
					break;
				// Same running total as above, but planNum is subtracted instead of purNum. Nulls
				// are again written back as zero on the entity.
				case "预测欠料":
					if(tmp.getSupplyNum() == null) {
						tmp.setSupplyNum(new BigDecimal(0));
					}
					if(tmp.getPlanNum() == null) {
						tmp.setPlanNum(new BigDecimal(0));
					}
					planOweNum = planOweNum.add(tmp.getSupplyNum().subtract(tmp.getPlanNum()));
					num.setNum(planOweNum);
					break;
			}
			// Keys are column dates, and complete leaves one entry per week, so no key is
			// overwritten.
			dateAndNum.put(dateStr, num);
		}
		vo.setDateAndNum(dateAndNum);
		vo.setNumType(numType);
		return vo;
	}
	
	/**
	 *  获取已交付数量【给出提示，是从po上获取的数据】
	 */
	public static void addDeliveriedNumAndSupMaterialCode(Map<String, List<PurchaseForecast>> purForecastGroup) {
		// Copies the order item's onway quantity and supplier material code onto every forecast of
		// a group. Groups whose first forecast lacks a material or supplier code are skipped.
		// Nothing is copied when the item is missing or has neither value. Both fields are copied
		// together, so one of them may be set to null.
		if(MapUtils.isEmpty(purForecastGroup)) {
			return;
		}
		Set<String> keySets = purForecastGroup.keySet();
		Iterator<String> it = keySets.iterator();
		while(it.hasNext()) {
			String key = it.next();
			List<PurchaseForecast> list = purForecastGroup.get(key);
			PurchaseForecast pf = list.get(0);
			if(StringUtils.isBlank(pf.getMaterialCode()) || StringUtils.isBlank(pf.getSupCompanyCode())) {
				continue;
			}
			PurchaseOrderItemService purchaseOrderItemService = (PurchaseOrderItemService) SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
			//查找物料对应的采购订单
			PurchaseOrderItem item = purchaseOrderItemService.queryByMaterialCode(pf.getMaterialCode(), pf.getSupCompanyCode());
			
			if(item != null && (StringUtils.isNotBlank(item.getSupMaterialCode()) || null != item.getOnwayQuantity())) {
				for(PurchaseForecast p : list) {
					p.setDeliveredNum(item.getOnwayQuantity());
					p.setSupMaterialCode(item.getSupMaterialCode());
				}
			}
		}
	}
	
	/**
	 *  获取已交付数量【给出提示，是从po上获取的数据】
	 */
	public static PurchaseOrderItem addDeliveriedNumAndSupMaterialCode(String materialCode, String supCompanyCode) {
		// The service bean is looked up on each call. The returned item may be null, which
		// groupPurForecastVO allows for.
		PurchaseOrderItemService purchaseOrderItemService = (PurchaseOrderItemService) SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
		//查找物料对应的采购订单
		return purchaseOrderItemService.queryByMaterialCode(materialCode, supCompanyCode);
	}
	
	/**
	 * 对按物料分组的Map中进行排序
	 * @param group
	 * @return
	 */
	public static Map<String, List<PurchaseForecast>> sort(Map<String, List<PurchaseForecast>> group) {
		// Sorts each group's list in place and returns the same map.
		Iterator<String> keyIt = group.keySet().iterator();
		while(keyIt.hasNext()) {
			String key = keyIt.next();
			List<PurchaseForecast> list = group.get(key);
			Collections.sort(list, comparator);
		}
		return group;
	}
	
	/**
	 * 根据给定的startDate到后面多少周(startdate + weeks - 1)，自动补齐list中没有的周。
	 * @param map
	 * @param startDate
	 * @param weeks 查几列
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	public static Map<String, List<PurchaseForecast>> complete(Map<String, List<PurchaseForecast>> map, Date startDate, int weeks) throws CloneNotSupportedException {
		// Builds a new list per group with one entry per week from startDate. Each entry is the
		// existing forecast on that column date, or a clone of the group's first forecast with id
		// null, all four quantities zero, status 1, sendStatus 0 and the column date. For example,
		// weeks 3 with forecasts only in weeks 0 and 2 gives existing, filler, existing.
		if(MapUtils.isEmpty(map)) {
			return null;
		}
		Iterator<String> keyIterator = map.keySet().iterator();
		while(keyIterator.hasNext()) {
			String key = keyIterator.next();
			List<PurchaseForecast> list = map.get(key);
			if(CollectionUtils.isEmpty(list)) {
				continue;
			}
			List<PurchaseForecast> pfList = new ArrayList<PurchaseForecast>();
			PurchaseForecast tempPf = list.get(0);
			// Once set here, startDate keeps the first group's date for all remaining groups.
			if(startDate == null) {
				startDate = tempPf.getDemandDate();
			}
			for(int i=0;i<weeks;i++) {
				Date date = DateUtils.addWeeks(startDate, i);
				String dateStr = DateFormatUtils.format(date, DATEFORMATE);
				PurchaseForecast p = getFromList(list, dateStr);
				if(p != null) {
					pfList.add(p);
				} else {
					PurchaseForecast newPf = (PurchaseForecast) CloneUtils.clone(tempPf);
					newPf.setId(null);
					newPf.setPlanNum(new BigDecimal(0));
					newPf.setDemandNum(new BigDecimal(0));
					newPf.setSupplyNum(new BigDecimal(0));
					newPf.setPurNum(new BigDecimal(0));	
					newPf.setStatus(1);	
					newPf.setSendStatus(0);	
					newPf.setDemandDate(date);
					pfList.add(newPf);
				}
			}
			// Replacing the value of an existing key does not change the map's structure, so the
			// key iterator stays valid.
			map.put(key, pfList);
		}
		return map;
	}
	
	/**
	 * 获取模板对象：主要是用户数据信息 
	 * @param templatePf
	 * @return
	 */
	private static PurchaseForecastVO createTemplatePf(PurchaseForecast templatePf) {
		// Copies the user, supplier, material and stock fields shared by every row of the group.
		// Times become yyyy-MM-dd HH:mm:ss strings, and sendTime is set only when present.
		PurchaseForecastVO vo = new PurchaseForecastVO();
		vo.setPurUserId(templatePf.getPurUserId());
		vo.setPurUserName(templatePf.getPurUserName());
		vo.setSupCompanyId(templatePf.getSupCompanyId());
		vo.setSupCompanyCode(templatePf.getSupCompanyCode());
		vo.setSupCompanyName(templatePf.getSupCompanyName());
		vo.setSupUserId(templatePf.getSupUserId());
		vo.setSupUserName(templatePf.getSupUserName());
		vo.setMaterialId(templatePf.getMaterialId());
		vo.setMaterialCode(templatePf.getMaterialCode());
		vo.setMaterialName(templatePf.getMaterialName());
		//是否是jit
		vo.setIsJit(templatePf.getIsJit());
		//安全库存
		vo.setSafeStock(templatePf.getSafeMaterialStock());
		//供应商库存
		vo.setSupCompanyStock(templatePf.getSupMaterialStock());
		//不良品库存
		vo.setBadMaterialStock(templatePf.getBadMaterialStock());
		//良品库存
		vo.setGoodMaterialStock(templatePf.getGoodMaterialStock());
		if(templatePf.getSendTime() != null) {
			vo.setSendTime(DateFormatUtils.format(templatePf.getSendTime(), DATETIMEFORMATE));
		}
		if(templatePf.getSendTime() != null) {
			vo.setSendTime(DateFormatUtils.format(templatePf.getSendTime(), DATETIMEFORMATE));
		}
		vo.setCreateTime(DateFormatUtils.format(templatePf.getCreateTime(), DATETIMEFORMATE));
		vo.setUpdateTime(DateFormatUtils.format(templatePf.getUpdateTime(), DATETIMEFORMATE));
		
		return vo;
	}
}
