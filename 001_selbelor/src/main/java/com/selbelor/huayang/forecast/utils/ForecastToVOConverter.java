/*
 * Turns flat lists of purchase forecasts into view rows with one column per month. transform
 * groups forecasts by a supplier-material key and sorts each group with comparator. It then has
 * complete fill missing months with zero placeholders. Finally it builds one PurForecastData per
 * group, whose dateAndNum maps each yyyyMM month to the requested quantities.
 * setMaterialPlanOweMaterial reuses the same grouping and sorting, but writes running shortage
 * totals directly onto the entities. Keys are built by getKey and later split on the hyphen to
 * recover the two codes.
 */
package com.selbelor.huayang.forecast.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.vo.PurForecastData;
import com.selbelor.huayang.material.controller.vo.PlanData;
import com.selbelor.huayang.material.utils.MaterialPlanStatusEnum;

import java.math.BigDecimal;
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

/**
 * 采购预测转换工具类，包括了采购预测分组，采购预测排序，采购预测前端vo转换
 */
public class ForecastToVOConverter {
	
	private static Logger logger = LoggerFactory.getLogger(ForecastToVOConverter.class);

	/**
	 * 比较 器
	 */
	public static PurForecastComparetor comparator = new PurForecastComparetor();
	
	/**
	 * 时间格式化的格式。
	 */
	public static final String DATEFORMATE = "yyyyMM";
	
	/**
	 * Array form of transform: the names are wrapped as a fixed-size list view and forwarded
	 * unchanged.
	 */
	public static List<PurForecastData> transform(List materialPlans, Date startDate, Integer months, String[] numTypeList) throws CloneNotSupportedException {
		List<String> temp = Arrays.asList(numTypeList);
		return transform(materialPlans, startDate, months, temp);
	}

	/**
	 * 返回所有的数据集合。
	 * @param materialPlans
	 * @param startDate
	 * @param months
	 * @param numTypeList
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	public static List<PurForecastData> transform(List materialPlans, 
			Date startDate, 
			Integer months, List<String> numTypeList) throws CloneNotSupportedException {
		logger.debug("将采购预测数据转化为横版数据!");
		// An empty or null input yields null rather than an empty list, so callers must check for
		// null.
		if(CollectionUtils.isEmpty(materialPlans)){
			return null;
		}
		if(months==null) {
			months = PurForecastConstant.PLAN_MONTH;
		}
		if(startDate==null) {
			// Without a start date, the whole input list is sorted in place with comparator, which
			// reorders the caller's list. The date of the first plan after sorting becomes the
			// window start.
			Collections.sort(materialPlans, comparator);
			PurForecast plan = (PurForecast) materialPlans.get(0);
			startDate = plan.getPlanDate();
		}
		
		// Sorting comes before complete, so that each group's first entry, used as the placeholder
		// template, and the first entry matched per month are both taken from sorted order.
		Map<String, List<PurForecast>> materialPlanGroup = groupMaterial(materialPlans);
		materialPlanGroup = ForecastToVOConverter.sort(materialPlanGroup);
		materialPlanGroup = ForecastToVOConverter.complete(materialPlanGroup, startDate, months);
		Map<String, List<PurForecastData>> materialPlanVoGroup = groupMaterialVO(materialPlanGroup, startDate, numTypeList);
		if(MapUtils.isEmpty(materialPlanVoGroup)){
			return null;
		}
		
		// Header months are rebuilt from the same start and count that complete used. For example,
		// a November start with months 3 gives yyyyMM labels for November, December and January of
		// the next year.
		List<String> dateList = new ArrayList();
		for(int i=0; i<months; i++){
			Date date = DateUtils.addMonths(startDate, i);
			dateList.add(DateFormatUtils.format(date, DATEFORMATE));
		}
		List<PurForecastData> voList = new ArrayList();
		
		// Rows come out in TreeMap order, that is, sorted by the supplier-material key string,
		// with one row per group.
		for ( Iterator<String> keyIterator = materialPlanVoGroup.keySet().iterator(); keyIterator.hasNext(); ) {
			String key = keyIterator.next();
			List<PurForecastData> list = materialPlanVoGroup.get(key);
			voList.addAll(list);
		}
		// Every row receives the same dateList instance.
		for(PurForecastData vo : voList){
			vo.setDateList(dateList);
		}
		return voList;
	}
	
	/**
	 * 根据物料分组。<br>
	 * 把每组采购预测转换成PurForecastData放到map里，map的key和List<PurForecast>的key对应.<br>
	 * @param materialPlanGroup
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	private static Map<String, List<PurForecastData>> groupMaterialVO(Map<String, List<PurForecast>> materialPlanGroup, 
			Date startDate, 
			List<String> numTypeList) throws CloneNotSupportedException {
		//传入的参数。
		if(MapUtils.isEmpty(materialPlanGroup)){
			// Empty input gives null. Otherwise there is one entry per group, stored in a TreeMap
			// so that iteration follows key order.
			return null;
		}
		//返回的参数。
		//map_key是分组关键字。map_value是该分组下的vo。
		Map<String, List<PurForecastData>> map = new TreeMap<String, List<PurForecastData>>();
		
		//逻辑步骤。
		//1.得到keyIterator。
		//2.基于key，得到分组后的vo。
		//3.保存vo到List<PurForecastData>对象。
		//4.添加List<PurForecastData>到map对象。
		for ( Iterator<String> keyIterator = materialPlanGroup.keySet().iterator(); keyIterator.hasNext(); ) {
			String key = keyIterator.next();
			// The key is split on "-", assuming neither code contains a hyphen; the first part is
			// treated as supplier code and the second as material code, the same order
			// groupMaterial passes to getKey.
			String materialCode = key.split("-")[1];
			String supCompanyCode = key.split("-")[0];
			List<PurForecast> list = materialPlanGroup.get(key);
			// The template copies header fields from the group's first entry, which after complete
			// is the entry for the first month of the window.
			PurForecastData  yesterdayPlanOwe =  createTemplatePlan(list.get(0));
			//基于供应商和物料编码获取数据。
			PurchaseOrderItem item = queryOnwanQuantity(materialCode, supCompanyCode);
			//封装vo。
			List<PurForecastData> voList = new ArrayList<PurForecastData>();
			// Each group contributes a single-element list, and the order-item lookup above costs
			// one service query per group.
			PurForecastData voForDemand = getMaterialVO(list, numTypeList, yesterdayPlanOwe);
			// A group with no matching order item gets no supplier material code.
			voForDemand.setMaterialSupCode(item == null ? null : item.getSupMaterialCode());
			voList.add(voForDemand);
			map.put(key, voList);
		}
		return map;
	}

	/**
	 * 获取物料信息。
	 * @param list 采购预测中的基础数据
	 * @param numTypeList 显示的字段名称列表，用来过滤只需要显示的字段名称，就是中文名称。<br>
	 * @param yesterdayPlanOwe 由第一条采购预测生成的模板数据。
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	private static PurForecastData getMaterialVO(List<PurForecast> list, List<String> numTypeList, PurForecastData yesterdayPlanOwe) throws CloneNotSupportedException {
		//防御性编程。
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		// Each call works on a clone, so the template passed in is left unmodified.
		PurForecastData  vo = yesterdayPlanOwe.clone();
		// isReject starts at 0 and becomes 1 if any entry in the group has the reject status.
		vo.setIsReject(0);
		//已经欠料信息。
		BigDecimal planOweNum = new BigDecimal(0);
		Map<String, PlanData> dateAndNum = new HashMap();
		// flag stays 1 only while no entry has send status Constant.NO_INT. A single unsent entry
		// sets it to 0 for the whole row.
		int flag = 1;
		//某个物料编码对应多条采购预测，需要按照采购预测日期封装周和供应商回复信息。
		//1.获取需要字段key。
		//2.把数据封封装到Map中。
		for(int i = 0; i<list.size(); i++){
			PurForecast tmp = list.get(i);//循环中是一条采购预测数据。
			BigDecimal supplyNum = (tmp.getSupplyNum()==null)?(new BigDecimal(0)):(tmp.getSupplyNum());
			BigDecimal planNum = (tmp.getPlanNum()==null)?(new BigDecimal(0)):(tmp.getPlanNum());
			//基于采购预测VO的日期属性获取vo保存的日期字符串。			
			String dateStr = DateFormatUtils.format(tmp.getPlanDate(), DATEFORMATE);
			//Key对应的数据库中的单个字段值(供应商回复、预测排期、预测欠料)。
			List<BigDecimal> numList = new ArrayList<BigDecimal>();
			//存储采购预测的时间字段和它对应的信息。
			PlanData num = new PlanData();
			//包括采购ID、状态，发送状态等。
			num.setId(tmp.getId());
			num.setStatus(tmp.getStatus());
			num.setSendStatus(tmp.getSendStatus());
			// Precondition: status and sendStatus must be non-null, because equals is called on
			// them. Placeholders created by complete always set both.
			if(tmp.getStatus().equals(MaterialPlanStatusEnum.STATUS_REJECT.getStatus())) {
				vo.setIsReject(1);
			}
			//获取已发送与未发送状态。
			//判断逻辑为遍历单个物料的所有采购预测数据，如果都是已发送(为1)，则为flag 1，否则为 flag 0
			if(flag == 1 && tmp.getSendStatus().equals(Constant.NO_INT)) {
				flag =0;
			}
			//遍历需要显示的字段列表，并从弃中取出对应的值。
			for(int j = 0; CollectionUtils.isNotEmpty(numTypeList)&&(j<numTypeList.size()); j++){
				// numList gets one value per requested name, in numTypeList order. Names that
				// match no case add zero, so positions stay aligned with the column names.
				BigDecimal numTemp = new BigDecimal(0);
				//取出需要显示字段的名称，并从排期中取出对应的值。
				switch(numTypeList.get(j)){
					case("预测排期") : {
						numTemp = (tmp.getPlanNum()==null)?(new BigDecimal(0)):(tmp.getPlanNum()); 
						break;
					}
					case("供应商回复") : {
						numTemp = supplyNum; 
						break;
					}
					// The shortage is a running total over the group's months in list order, and
					// it only accumulates when this name is requested. For example, supply 10 and
					// plan 15 gives -5; a following supply 20 and plan 10 gives 5.
					case("预测欠料") : {
						//预测欠料=预测欠料累积+当前供应商回复-预测排期。                                                                                                                         
						planOweNum = planOweNum.add(supplyNum.subtract(planNum)); 
						numTemp = planOweNum; 
						break;
					}
					default : {break;}
				}
				numList.add(numTemp);
			}
			num.setNumList(numList);
			// Keyed by yyyyMM, so a later entry for the same month replaces an earlier one. After
			// complete, each month occurs once.
			dateAndNum.put(dateStr, num);
		}
		vo.setDateAndNum(dateAndNum);
		if(flag == 0) {
			vo.setSendStatus(0);
		}else if (flag == 1){
			vo.setSendStatus(1);
		}
		return vo;
	}
	
	/**
	 * 查询在途订单数量
	 * @param materialCode 物料编码
	 * @param supCompanyCode 供应商SAP编码
	 * @return
	 */
	private static PurchaseOrderItem queryOnwanQuantity(String materialCode, String supCompanyCode) {
		// The service bean is fetched from the Spring context on every call.
		PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
		return purchaseOrderItemService.queryByMaterialCode(materialCode, supCompanyCode);
	}

	/**
	 * Copies header fields only. Per-month quantities, the reject flag and the send status are set
	 * afterwards in getMaterialVO.
	 */
	private static PurForecastData createTemplatePlan(PurForecast templatePlan){
		PurForecastData vo = new PurForecastData();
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
		vo.setSafeStock(templatePlan.getSafeStock());
		vo.setSupCompanyStock(templatePlan.getSupCompanyStock());
		vo.setGoodMaterialStock(templatePlan.getGoodMaterialStock());
		vo.setSupRemark(templatePlan.getSupRemark());
		vo.setPurRemark(templatePlan.getPurRemark());
		vo.setSendTime(templatePlan.getSendTime());
		vo.setCreateTime(templatePlan.getCreateTime());
		vo.setUpdateTime(templatePlan.getUpdateTime());
		vo.setPlanVersion(templatePlan.getPlanVersion());
		vo.setOnwayQuantity(templatePlan.getOnwayQuantity());
		vo.setPurLt(templatePlan.getPurLt());
		return vo;
	}
	
	/**
	 * 根据供应商和物料分组。<br>
	 * @param purForecasts
	 * @return
	 */
	public static Map<String, List<PurForecast>> groupMaterial(List<PurForecast> purForecasts) {
		// Empty input gives null. Entries are grouped by getKey(supCompanyCode, materialCode) in a
		// TreeMap, and input order is kept within each group. For example, supplier S1 with
		// materials M1 and M2 gives keys "S1-M1" and "S1-M2".
		if(CollectionUtils.isEmpty(purForecasts)) {
			return null;
		}
		
		Map<String, List<PurForecast>> map = new TreeMap<String, List<PurForecast>>();
		for(PurForecast pf : purForecasts) {
			String key = getKey(pf.getSupCompanyCode(), pf.getMaterialCode());
			List<PurForecast> list = map.get(key);
			if(list==null) {
				list = new ArrayList<PurForecast>();
				map.put(key, list);
			}
			list.add(pf);
		}
		return map;
	}
	
	/**
	 * 获取关键字信息。
	 * @param companySapCode
	 * @param materialSapCode
	 * @return
	 */
	public static String getKey(String companySapCode, String materialSapCode) {
		// A null code becomes the text "null". Codes containing a hyphen split into more than two
		// parts, which getCompanySapCodeAndMaterialSapCode rejects.
		return companySapCode + "-" + materialSapCode;
	}
	
	/**
	 * 按照采购预测日期升序排列
	 * 
	 * @param purForecastGroup
	 * @return
	 */
	public static Map<String, List<PurForecast>> sort(Map<String, List<PurForecast>> purForecastGroup) {
		// Sorts each group's list in place and returns the same map object.
		for ( Iterator<String> keyIterator = purForecastGroup.keySet().iterator(); keyIterator.hasNext(); ) {
			String key = keyIterator.next();
			List<PurForecast> purForecastList = purForecastGroup.get(key);

			Collections.sort(purForecastList, comparator);
		}
		return purForecastGroup;
	}

	/*
	 * 对采购预测完整性的补充。
	 * 因为excel可以只填一个物料3个月的预测，或者隔着一个月填写预测。
	 * 但是给供应商展示表格的时候是前端根据map生成的，map可能只有物料的2个月的预测。
	 * 所以为了方便前端的展示，这个方法把缺省的预测填充上，但并不会入库。
	 */
	/**
	 * 返回补全数据后的map。
	 * 更新存放新的map值。
	 * @param map
	 * @param startMonth
	 * @param months
	 */
	public static Map<String, List<PurForecast>> complete(Map<String, List<PurForecast>> map, Date startMonth, Integer months) throws CloneNotSupportedException {
		// An empty map gives null.
		if(MapUtils.isEmpty(map)) {
			return null;
		}
		
		List<PurForecast> missMonth = new ArrayList<PurForecast>();
		for ( Iterator<String> keyIterator = map.keySet().iterator(); keyIterator.hasNext(); ) {
			String key = keyIterator.next();
			List<PurForecast> list = map.get(key);
			//list：同一个物料的预测数据。
			if(CollectionUtils.isEmpty(list)) {
				continue;
			}
			List<PurForecast> planList = new ArrayList<PurForecast>();
			PurForecast templatePlan = list.get(0);
			// A null start is taken from the first group's first entry. Because startMonth is not
			// reset afterwards, that start is reused for all later groups.
			if(startMonth==null) {
				startMonth = templatePlan.getPlanDate();
			}
			// The rebuilt list has exactly months entries, in month order. Entries whose month
			// falls outside the window are left out, and when several entries share a month only
			// the first found is kept.
			for(int i=0; i<months; i++){
				Date date = DateUtils.addMonths(startMonth, i);
				//将某一个具体时间转化为字符串格式。
				String dateStr = DateFormatUtils.format(date, DATEFORMATE);
				PurForecast plan = getFromList(list, dateStr);
				//如果不为null。
				if (plan != null) {
					planList.add(plan);
				} else {
					// A missing month gets a clone of the first entry with no id, zero quantities,
					// unreplied and unsent status, and that month's date. These placeholders only
					// go into the returned map.
					PurForecast newPlan = (PurForecast) CloneUtils.clone(templatePlan);
					//预测ID为空。		
					newPlan.setId(null);
					//采购计划中的预测数量和供应商的回复数量。
					newPlan.setPlanNum(BigDecimal.ZERO);
					newPlan.setSupplyNum(BigDecimal.ZERO);
					newPlan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
					newPlan.setSendStatus(Constant.NO_INT);
					newPlan.setPlanDate(date);
					newPlan.setIsEnabled(Constant.YES_INT);
					
					planList.add(newPlan);
					missMonth.add(newPlan);
				}
			}
			// Replacing the value of an existing key is not a structural change to the TreeMap, so
			// the key iterator stays valid.
			map.put(key, planList);
		}
		
		return map;
	}
	
	/**
	 * 检查是否有指定月份的采购计划数据。
	 * 如果没有则返回null
	 * 
	 * @param list
	 * @param date
	 * @return
	 */
	private static PurForecast getFromList(List<PurForecast> list, String date) {
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		
		for (PurForecast plan : list) {
			//防止出现空指针错误。
			if(plan.getPlanDate()==null) {
				// Entries without a plan date are skipped. Matching compares yyyyMM strings, so
				// any day within the month matches.
				continue;
			}
			String planDateStr = DateFormatUtils.format(plan.getPlanDate(), DATEFORMATE);
			if(planDateStr.equals(date)) {
				return plan;
			}
		}
		return null;
	}

	/**
	 * 从关键字里面获取物料编码和供应商编码。
	 * @param key
	 * @return
	 */
	public static String[] getCompanySapCodeAndMaterialSapCode(String key) {
		// Requires exactly two non-blank parts. For example, "S1-M1" returns S1 and M1, while
		// "S1-" (one part) or "S1-M-1" (three parts) throws CommonException.
		String[] result = key.split("-");
		if(result == null || result.length != 2 || StringUtils.isBlank(result[0]) || StringUtils.isBlank(result[1])) {
			throw new CommonException("该采购预测数据，缺乏供应商编码或者物料编码.["+key+"]");
		}
		return result;
	}
	
	
	/**
	 * Unlike transform, groups are not completed, so only existing entries get totals and empty
	 * months add nothing. Each entity is changed in place: it receives the supplier material code
	 * and a cumulative total of supply minus plan. The entities are then returned flattened in key
	 * order.
	 */
	public static List setMaterialPlanOweMaterial(List materialPlanList){
		if(CollectionUtils.isEmpty(materialPlanList)) {
			return null;
		}
		Map<String, List<PurForecast>> materialPlanGroup = groupMaterial(materialPlanList);
		materialPlanGroup = sort(materialPlanGroup);
		
		for ( Iterator<String> keyIterator = materialPlanGroup.keySet().iterator(); keyIterator.hasNext(); ) {
			String key = keyIterator.next();
			List<PurForecast> list = materialPlanGroup.get(key);
			String materialCode = key.split("-")[1];
			String supCompanyCode = key.split("-")[0];
			PurchaseOrderItem item = queryOnwanQuantity(materialCode, supCompanyCode);
			// The total is reset for each group, so it never carries over between
			// supplier-material pairs. It is accumulated for every entry, regardless of which
			// columns are displayed.
			BigDecimal planOweNum = new BigDecimal(0);
			PurForecast tmp = null;
			BigDecimal supplyNum = BigDecimal.ZERO;
			BigDecimal planNum = BigDecimal.ZERO;
			for(int i = 0; i < list.size(); i++) {
				tmp = list.get(i);
				list.get(i).setMaterialSupCode(item == null ? null : item.getSupMaterialCode());
				supplyNum = (tmp.getSupplyNum()==null)?(new BigDecimal(0)):(tmp.getSupplyNum());
				planNum = (tmp.getPlanNum()==null)?(new BigDecimal(0)):(tmp.getPlanNum());
				planOweNum = planOweNum.add(supplyNum.subtract(planNum));
				list.get(i).setPlanOweNum(planOweNum);	
			}
		}
		List<PurForecast> voList = new ArrayList();
		for ( Iterator<String> keyIt = materialPlanGroup.keySet().iterator(); keyIt.hasNext(); ) {
			String key = keyIt.next();
			List<PurForecast> list = materialPlanGroup.get(key);
			voList.addAll(list);
		}
		return voList;
	}


}
