/*
 * Turns purchase forecast records into one display row per material and supplier pair, laid out
 * over a grid of consecutive weeks. The transform pipeline runs in a fixed order. It groups
 * records by material and supplier code and sorts each group by demand date. It then fills the
 * weekly grid, so each group gets exactly one record per week slot. Finally it builds one row per
 * group, with per-date figures, a merged send status and order item data from
 * PurchaseOrderItemService. The grid fill and the running shortfall figures depend on the sorted,
 * completed lists built by the earlier steps.
 */
package com.selbelor.huayang.purchase.utils;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.vo.sap.PurData;
import com.selbelor.huayang.purchase.vo.sap.PurchaseForecastData;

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

/**
 * 采购需求计划转换所有工具类
 */
public class PurForecastTransformUtils {
	
	/**
	 * Day-precision key used to match a forecast to a week slot and to key each row's per-date
	 * figures, so the time of day is ignored when matching.
	 */
	public static final String DATEFORMATE = "yyyyMMdd";
	/**
	 * Format for the send, create and update timestamps copied into display rows as strings.
	 */
	public static final String DATETIMEFORMATE = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Orders forecasts by demand date ascending. The sorted lists that complete and the running
	 * shortfall totals rely on depend on it.
	 */
	public static PurchaseForecastComparetor comparator = new PurchaseForecastComparetor();
	public static PurchaseForecastService service;
	
	static {
		// Resolved once from the Spring context when the class is first initialised.
		service = SpringContextHolder.getOneBean(PurchaseForecastService.class);
	}
	
	/**
	 * 采购数据转vo,并且日期格式化
	 * @param purchaseForecasts
	 * @param startDate --日期集合开始日期
	 * @param weeks --日期集合周数
	 * @param numTypeList --展示的数据类型
	 * @return
	 * @throws CloneNotSupportedException
	 */
	public static List<PurchaseForecastData> transform(List purchaseForecasts, Date startDate, int weeks, 
			String[] numTypeList) throws CloneNotSupportedException {
		// Converts the array to a list view and delegates, so both overloads behave identically.
		List<String> temp = Arrays.asList(numTypeList);
		return transform(purchaseForecasts, startDate, weeks, temp);
	}
	
	/**
	 * 采购数据转vo,并且日期格式化
	 * @param purchaseForecasts --采购需求计划
	 * @param startDate --日期集合开始日期
	 * @param weeks --日期集合周数
	 * @param numTypeList --展示的数据类型
	 * @return
	 * @throws CloneNotSupportedException
	 */
	public static List<PurchaseForecastData> transform(List purchaseForecasts, Date startDate, int weeks, List<String> numTypeList) throws CloneNotSupportedException {
		// Empty input yields null rather than an empty list, so callers must null-check.
		if (CollectionUtils.isEmpty(purchaseForecasts)) {
			return null;
		}
		
		if (startDate == null) {
			// Sorts the caller's list in place and takes the earliest demand date as the grid
			// start.
			Collections.sort(purchaseForecasts, comparator);
			PurchaseForecast pf = (PurchaseForecast)purchaseForecasts.get(0);
			startDate = pf.getDemandDate();
		}
		
		// 物料+供应商分组存map
		Map<String, List<PurchaseForecast>> purForecastGroup = groupPurForecasts(purchaseForecasts);
		
		// 每个组中按需求日期排序
		purForecastGroup = sort(purForecastGroup);
		
		// 补全日期
		purForecastGroup = complete(purForecastGroup, startDate, weeks);
		
		// 封装数据
		Map<String, List<PurchaseForecastData>> groupPurForecastVO = groupPurForecastVO(purForecastGroup, startDate, numTypeList);
		if (MapUtils.isEmpty(groupPurForecastVO)) {
			return null;
		}
		
		// Builds one shared list of week-slot labels; with weeks = 3 it holds the start date and
		// the dates 7 and 14 days later, all as yyyyMMdd.
		List<String> dateList = new ArrayList<String>(); 
		for (int i = 0; i < weeks; i++) {
			Date date = DateUtils.addWeeks(startDate, i);
			dateList.add(DateFormatUtils.format(date, DATEFORMATE));
		}
		List<PurchaseForecastData> voList = new ArrayList<PurchaseForecastData>();
		
		// The map is a TreeMap, so rows come out in ascending material-supplier key order.
		Iterator<String> it = groupPurForecastVO.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			List<PurchaseForecastData> list = groupPurForecastVO.get(key);
			voList.addAll(list);
		}
		
		for (PurchaseForecastData vo : voList) {
			// Every row receives the same list instance, not a copy.
			vo.setDateList(dateList);
		}
		return voList;
	}
	
	/**
	 * 对采购需求计划分组
	 * @param purForecastList
	 * @return
	 */
	private static Map<String, List<PurchaseForecast>> groupPurForecasts(List<PurchaseForecast> purForecastList) {
		if (CollectionUtils.isEmpty(purForecastList)) {
			return null;
		}
		
		// 按物料+供应商分配数据
		Map<String, List<PurchaseForecast>> map = new TreeMap<String, List<PurchaseForecast>>();
		for (PurchaseForecast purchaseForecast : purForecastList) {
			// A null code becomes the text "null" in the key.
			String key = purchaseForecast.getMaterialCode() + "-" +  purchaseForecast.getSupCompanyCode();
			List<PurchaseForecast> list = map.get(key);
			if (list == null) {
				list = new ArrayList<PurchaseForecast>();
				map.put(key, list);
			}
			list.add(purchaseForecast);
		}
		return map;
	}
	
	/**
	 * Returns the first record whose demand date falls on the given yyyyMMdd day, skipping records
	 * with no date.
	 */
	private static PurchaseForecast getFromList(List<PurchaseForecast> list, String date) {
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		for (PurchaseForecast pf : list) {
			if (pf.getDemandDate() == null) {
				continue;
			}
			String planDateStr = DateFormatUtils.format(pf.getDemandDate(), DATEFORMATE);
			if (planDateStr.equals(date)) {
				return pf;
			}
		}
		return null;
	}
	
	/**
	 * 封装map,key为物料-供应商
	 * @param purForeMap
	 * @param startDate
	 * @param numTypeList
	 * @throws CloneNotSupportedException
	 */
	private static Map<String, List<PurchaseForecastData>> groupPurForecastVO(Map<String, List<PurchaseForecast>> purForeMap, 
			Date startDate, List<String> numTypeList) throws CloneNotSupportedException {
		Map<String, List<PurchaseForecastData>> map = null;
		if (MapUtils.isEmpty(purForeMap)) {
			return null;
		}
		
		map = new TreeMap<String, List<PurchaseForecastData>>();
		Iterator<String> keyIterator = purForeMap.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			// The codes are read from the group's first forecast rather than parsed from the key.
			String materialCode = purForeMap.get(key).get(0).getMaterialCode();
			String supCompanyCode = purForeMap.get(key).get(0).getSupCompanyCode();
			List<PurchaseForecast> purList = purForeMap.get(key);
			
			PurchaseForecastData yesterdayPlanOwe = createTemplatePf(purList.get(0));
			// One order item lookup per group. A missing item or missing values leave the on-way
			// quantity at zero and the supplier material code empty.
			PurchaseOrderItem orderItem = addDeliveriedNumAndSupMaterialCode(materialCode, supCompanyCode);
			BigDecimal onwayquantity = new BigDecimal(0);
			String supMaterialCode = "";
			if (orderItem != null) {
				BigDecimal onwayQ = orderItem.getOnwayQuantity();
				if (onwayQ != null) {
					onwayquantity = onwayQ;
				}
				if (StringUtils.isNotBlank(orderItem.getSupMaterialCode())) {
					supMaterialCode = orderItem.getSupMaterialCode();
				}
			}
			
			List<PurchaseForecastData> voList = new ArrayList<PurchaseForecastData>();
			PurchaseForecastData v = transformToPurForecastVO(purList, numTypeList, yesterdayPlanOwe);
			v.setSupMaterialCode(supMaterialCode);
			v.setDeliveredNum(onwayquantity);
			
			voList.add(v);
			
			map.put(key, voList);
		}
		return map;
	}
	
	/**
	 * Builds one row from a group's weekly records. It copies the template, collects the requested
	 * figures per date and merges the send statuses.
	 */
	private static PurchaseForecastData transformToPurForecastVO(List<PurchaseForecast> list, List<String> numTypeList, 
			PurchaseForecastData template) throws CloneNotSupportedException {
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		PurchaseForecastData vo = template.clone();
		vo.setIsReject(0);
		BigDecimal demandOweNum = new BigDecimal(0);
		BigDecimal planOweNum = new BigDecimal(0);
		
		Map<String, PurData> dateAndNum = new HashMap<String, PurData>();
		// Becomes 0 as soon as any record's send status equals Constant.NO_INT, and is never set
		// back.
		int flag = 1;//1: 全部已发送, 0: 存在未发送的记录
		for (int i = 0; i < list.size(); i++) {
			PurchaseForecast tmp = list.get(i);
			
			BigDecimal supplyNum = tmp.getSupplyNum() == null ? new BigDecimal(0) : tmp.getSupplyNum();
			String dateStr = DateFormatUtils.format(tmp.getDemandDate(), DATEFORMATE);
			List<BigDecimal> numList = new ArrayList<BigDecimal>();
			
			PurData num = new PurData();
			num.setId(tmp.getId());
			num.setStatus(tmp.getStatus());
			num.setSendStatus(tmp.getSendStatus());
			// A single record with status 4 marks the whole row as rejected.
			if (tmp.getStatus().intValue() == 4) {
				vo.setIsReject(1);
			}
			if(flag==1&&tmp.getSendStatus().equals(Constant.NO_INT)){
				flag=0;
			}
			// Position j in numList matches position j in numTypeList. An unrecognised label
			// leaves a zero in that slot.
			for (int j = 0;  CollectionUtils.isNotEmpty(numTypeList) && j < numTypeList.size(); j++) {
				BigDecimal numTemp = new BigDecimal(0);
				
				switch (numTypeList.get(j)) {
				case "订单需求":
					numTemp = tmp.getDemandNum() == null ? new BigDecimal(0) : tmp.getDemandNum();
					break;
				case "预测需求":
					numTemp = tmp.getPlanNum() == null ? new BigDecimal(0) : tmp.getPlanNum();
					break;
				case "预测排期":
					numTemp = tmp.getPurNum() == null ? new BigDecimal(0) : tmp.getPurNum();
					break;
				case "供应商回复":
					numTemp = supplyNum;
					break;
				case "排期欠料":
					// Missing values are written back to the entity as zero, so this mutates the
					// caller's records.
					if (tmp.getSupplyNum() == null) {
						tmp.setSupplyNum(new BigDecimal(0));
					}
					if (tmp.getPurNum()== null) {
						tmp.setPurNum(new BigDecimal(0));
					}
					// Running total over the date-sorted list. With supply 5 and scheduled 8 in
					// week one, then supply 10 and scheduled 4 in week two, the slots show -3 and
					// then 3.
					demandOweNum = demandOweNum.add(tmp.getSupplyNum().subtract(tmp.getPurNum()));
					numTemp = demandOweNum;
					break;
				case "预测欠料":
					if (tmp.getSupplyNum() == null) {
						tmp.setSupplyNum(new BigDecimal(0));
					}
					if (tmp.getPlanNum()== null) {
						tmp.setPlanNum(new BigDecimal(0));
					}
					// Same running total as the schedule shortfall, but measured against the
					// forecast quantity. With supply 5 and forecast 2, the first slot shows 3.
					planOweNum = planOweNum.add(tmp.getSupplyNum().subtract(tmp.getPlanNum()));
					numTemp = planOweNum;
					break;
					default:break;
				}
				numList.add(numTemp);
			}
			num.setNumList(numList);
			// After complete, each grid date occurs once per group, so no entry is overwritten.
			dateAndNum.put(dateStr, num);
		}
		vo.setDateAndNum(dateAndNum);
		
		// 合并状态
		if (flag==0) {
			vo.setSendStatus(0);
		}else if(flag==1){
			vo.setSendStatus(1);
		}
		
		return vo;
	}
	
	/**
	 * Bulk variant that writes the on-way quantity and supplier material code onto every record of
	 * each group. It uses the first record's codes for one lookup per group.
	 */
	public static void addDeliveriedNumAndSupMaterialCode(Map<String, List<PurchaseForecast>> purForecastGroup) {
		if (MapUtils.isEmpty(purForecastGroup)) {
			return;
		}
		Set<String> keySets = purForecastGroup.keySet();
		Iterator<String> it = keySets.iterator();
		while(it.hasNext()) {
			String key = it.next();
			List<PurchaseForecast> list = purForecastGroup.get(key);
			PurchaseForecast pf = list.get(0);
			// Groups whose first record lacks either code are left untouched.
			if (StringUtils.isBlank(pf.getMaterialCode()) || StringUtils.isBlank(pf.getSupCompanyCode())) {
				continue;
			}
			PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
			PurchaseOrderItem item = purchaseOrderItemService.queryByMaterialCode(pf.getMaterialCode(), pf.getSupCompanyCode());
			// An item is applied only if it carries a supplier material code or an on-way
			// quantity. If it carries only the code, the quantity set on the records is null.
			if (item == null || (StringUtils.isBlank(item.getSupMaterialCode()) && null == item.getOnwayQuantity())) {
				continue;
			}
			for (PurchaseForecast p : list) {
				p.setDeliveredNum(item.getOnwayQuantity());
				p.setSupMaterialCode(item.getSupMaterialCode());
			}
		}
	}
	
	/**
	 * Thin lookup used once per group by groupPurForecastVO. The caller handles a null result.
	 */
	public static PurchaseOrderItem addDeliveriedNumAndSupMaterialCode(String materialCode, String supCompanyCode) {
		PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
		return purchaseOrderItemService.queryByMaterialCode(materialCode, supCompanyCode);
	}
	
	/**
	 * 同一组中,需求日期按从小到大排序
	 * @param group
	 * @return
	 */
	public static Map<String, List<PurchaseForecast>> sort(Map<String, List<PurchaseForecast>> group) {
		// Sorts each list in place and returns the same map instance.
		Iterator<String> keyIt = group.keySet().iterator();
		while (keyIt.hasNext()) {
			String key = keyIt.next();
			List<PurchaseForecast> list = group.get(key);
			Collections.sort(list, comparator);
		}
		return group;
	}
	
	/**
	 * 补全集合
	 * @param map
	 * @param startDate --起始日期
	 * @param weeks --补全多少周的日期
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	public static Map<String, List<PurchaseForecast>> complete(Map<String, List<PurchaseForecast>> map, 
			Date startDate, int weeks) throws CloneNotSupportedException {
		if (MapUtils.isEmpty(map)) {
			return null;
		}
		
		// Replacing the value of an existing key is not a structural change, so the put below is
		// allowed during this key iteration.
		Iterator<String> keyIterator = map.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			List<PurchaseForecast> list = map.get(key);
			if (CollectionUtils.isEmpty(list)) {
				continue;
			}
			
			List<PurchaseForecast> pfList = new ArrayList<PurchaseForecast>();
			PurchaseForecast tempPf = list.get(0);
			// Falls back to this group's first record date only when the caller passes no start
			// date. The fallback value then carries over to the later groups in the loop.
			if (startDate == null) {
				startDate = tempPf.getDemandDate();
			} 
			// Each group's new list has exactly weeks entries, one per slot. Records whose demand
			// date is not on a slot day are left out.
			for (int i = 0; i < weeks; i++) {
				Date date = DateUtils.addWeeks(startDate, i);
				String dateStr = DateFormatUtils.format(date, DATEFORMATE);
				PurchaseForecast p = getFromList(list, dateStr);
				if (p != null) {
					pfList.add(p);
				} else {
					// Filler keeps the first record's descriptive fields, but gets a null id, zero
					// quantities, status 1 and send status 0 for the empty week. CloneUtils clones
					// via the object's clone method and throws CloneNotSupportedException if it
					// cannot.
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
			map.put(key, pfList);
		}
		return map;
	}
	
	/**
	 * Copies the shared descriptive fields of a group into a fresh row template. Timestamps become
	 * strings in DATETIMEFORMATE.
	 */
	private static PurchaseForecastData createTemplatePf(PurchaseForecast templatePf) {
		PurchaseForecastData vo = new PurchaseForecastData();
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
		vo.setMaterialDesc(templatePf.getMaterialDesc());
		vo.setIsJit(templatePf.getIsJit());
		vo.setSafeStock(templatePf.getSafeMaterialStock());
		vo.setSupCompanyStock(templatePf.getSupMaterialStock());
		vo.setBadMaterialStock(templatePf.getBadMaterialStock());
		vo.setGoodMaterialStock(templatePf.getGoodMaterialStock());
		if (templatePf.getSendTime() != null) {
			vo.setSendTime(DateFormatUtils.format(templatePf.getSendTime(), DATETIMEFORMATE));
		}
		if (templatePf.getSendTime() != null) {
			vo.setSendTime(DateFormatUtils.format(templatePf.getSendTime(), DATETIMEFORMATE));
		}
		vo.setCreateTime(DateFormatUtils.format(templatePf.getCreateTime(), DATETIMEFORMATE));
		vo.setUpdateTime(DateFormatUtils.format(templatePf.getUpdateTime(), DATETIMEFORMATE));
		vo.setPlanVersion(templatePf.getPlanVersion());
		return vo;
	}
}
