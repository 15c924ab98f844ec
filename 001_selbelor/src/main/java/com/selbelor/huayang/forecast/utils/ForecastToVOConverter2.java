/*
 * Turns flat monthly purchase forecast entities into horizontal rows: one row per
 * supplier–material pair and requested quantity type, each holding a month-keyed map of
 * quantities. transform fixes the start month, groups entities under a "supplierCode-materialCode"
 * key and sorts each group with the shared comparator. It then pads every group to exactly the
 * requested number of months and builds one VO per quantity type from a template copied off the
 * group's first entity. Each group costs one purchase order line lookup through the Spring
 * context. setMaterialPlanOweMaterial reuses the grouping and sorting to write the running
 * shortage onto the entities themselves.
 */
package com.selbelor.huayang.forecast.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.vo.PurForecastVO;
import com.selbelor.huayang.material.controller.vo.PlanNum;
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
 * 采购预测实体转换为采购预测VO
 */
public class ForecastToVOConverter2 {

	private static Logger logger = LoggerFactory
			.getLogger(ForecastToVOConverter2.class);

	/**
	 * Shared by transform, sort and setMaterialPlanOweMaterial, so every group is ordered the same
	 * way before months are matched or shortages accumulated.
	 */
	public static PurForecastComparetor comparator = new PurForecastComparetor();
	/**
	 * Month granularity used for every date comparison and map key here; dates within the same
	 * month compare equal.
	 */
	public final static String DATEFORMATE = "yyyyMM";

	/**
	 * 将查询的计划数据，根据条件转化为 横版数据。
	 * 
	 * @param materialPlans
	 * @param startDate
	 *            如果需要固定的起始日期，则传入起始日期，否则：传入null，则混版将以数据中最小的日期为起始日期
	 * @param months
	 *            传入需要展示多少个月，如果 预测周期为12个月，但需要展示9个月的数据，则传入9； 如果传入null,则默认展示12个月的数据
	 * @param numTypeList
	 *            需要展示的数量类型，传入null，则不展示任何数量类型；比如 预测排期、供应商回复、预测欠料 等类型
	 * @return List<PurForecastVO>
	 * @throws CloneNotSupportedException
	 */
	public static List<PurForecastVO> transform(List materialPlans,
			Date startDate, Integer months, String[] numTypeList) throws CloneNotSupportedException {
		// 将字符串数组转化为集合
		List<String> temp = numTypeList == null ? null : Arrays.asList(numTypeList);
		// A null type array stays null, so the list overload builds VOs with no quantity rows.
		return transform(materialPlans, startDate, months, temp);
	}

	/**
	 * 将查询的计划数据，根据条件转化为 横版数据。
	 * 
	 * @param materialPlans
	 * @param startDate
	 *            如果需要固定的起始日期，则传入起始日期，否则：传入null，则混版将以数据中最小的日期为起始日期
	 * @param months
	 *            传入需要展示多少个月，如果 预测周期为12个月，但需要展示9个月的数据，则传入9； 如果传入null,则默认展示12个月的数据
	 * @param numTypeList
	 *            需要展示的数量类型，传入null，则不展示任何数量类型；比如 预测排期、供应商回复、预测欠料 等类型
	 * @return List<PurForecastVO>
	 * @throws CloneNotSupportedException
	 */
	public static List<PurForecastVO> transform(List materialPlans,
			Date startDate, Integer months, List<String> numTypeList) throws CloneNotSupportedException {
		logger.debug("将采购预测数据转化为横版数据!");
		// 数据为空，则返回空
		if (CollectionUtils.isEmpty(materialPlans)) {
			// Empty or null input yields null rather than an empty list, so callers must
			// null-check.
			return null;
		}

		// 展示月份为空，则默认 展示系统设置的 预测周期中的月份数量
		if (months == null) {
			// Without an explicit count the window covers the default forecast period of 12
			// months.
			months = PurForecastConstant.PLAN_MONTH;
		}

		// 开始日期为空，则默认最早的预测数据的日期 为开始日期
		if (startDate == null) {
			// 排序
			Collections.sort(materialPlans, comparator);
			// Whichever entity the comparator puts first supplies the start month, and the later
			// padding window is anchored to it.
			PurForecast plan = (PurForecast) materialPlans.get(0);
			startDate = plan.getPlanDate();
		}

		// 分组（每一组为一个物料） , 物料作为Key
		Map<String, List<PurForecast>> materialPlanGroup = groupMaterial(materialPlans);
		// 排序（用于后面数据补漏）
		materialPlanGroup = sort(materialPlanGroup);

		// 补漏（当预测数据不全时，用0去填充 所缺的月份数据 ）
		materialPlanGroup = complete(materialPlanGroup, startDate, months);

		// 将预测实体 转化为 横版数据 (List<PurForecastVO> , 根据数量类型 , 进行拆分）
		Map<String, List<PurForecastVO>> materialPlanVoGroup = groupMaterialVO(
				materialPlanGroup, startDate, numTypeList);
		// Only reached when there were no groups; a non-null but empty numTypeList still gives a
		// map whose lists are empty, so the method then returns an empty list rather than null.
		if (MapUtils.isEmpty(materialPlanVoGroup)) {
			return null;
		}

		// 赋值横版数据的月份
		List<String> dateList = new ArrayList<String>();
		// Headers are derived from the same start and count as the padding, so position i in
		// dateList matches the padded month i. For example, a start in November with months 3
		// gives November, December and the next January, formatted yyyyMM.
		for (int i = 0; i < months; i++) {
			Date date = DateUtils.addMonths(startDate, i);
			dateList.add(DateFormatUtils.format(date, DATEFORMATE));
		}
		List<PurForecastVO> voList = new ArrayList<PurForecastVO>();
		// The map is a TreeMap, so the output lists groups in ascending key order, and within a
		// group the VOs follow the order of numTypeList.
		Iterator<String> keyIterator = materialPlanVoGroup.keySet().iterator();

		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			List<PurForecastVO> list = materialPlanVoGroup.get(key);
			voList.addAll(list);
		}

		for (PurForecastVO vo : voList) {
			// Every VO receives the same list instance, so changing one VO's dateList changes them
			// all.
			vo.setDateList(dateList);
		}

		return voList;
	}

	/**
	 * 将预测实体 转化为 横版数据 (List<PurForecastVO> , 根据数量类型 , 进行拆分）
	 * 
	 * @param materialPlanGroup
	 *            预测映射 （key = 供应商编码-物料号 , value = 预测数据 ）
	 * @param startDate
	 *            起始日期
	 * @param numTypeList
	 *            展示数量（需要展示的数量类型，传入null，则不展示任何数量类型；比如 预测排期、供应商回复、预测欠料 等类型）
	 * @return
	 * @throws CloneNotSupportedException 
	 */
	private static Map<String, List<PurForecastVO>> groupMaterialVO(
			Map<String, List<PurForecast>> materialPlanGroup, Date startDate,
			List<String> numTypeList) throws CloneNotSupportedException {
		// 为空则返回空
		if (MapUtils.isEmpty(materialPlanGroup)) {
			return null;
		}

		// TreeMap keeps the groups sorted by their "supplier-material" key.
		Map<String, List<PurForecastVO>> map = new TreeMap<String, List<PurForecastVO>>();
		Iterator<String> keyIterator = materialPlanGroup.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			// 切割 Key
			String materialCode = key.split("-")[1];
			// The split assumes neither code contains a hyphen; otherwise index 1 holds only part
			// of the material code.
			String supCompanyCode = key.split("-")[0];
			List<PurForecast> list = materialPlanGroup.get(key);
			// 用于填充模板的 该物料的预测数据
			PurForecastVO yesterdayPlanOwe = createTemplatePlan(list.get(0));

			// 查询采购订单行（用于获取物料供应商编码）
			PurchaseOrderItem item = queryOnwanQuantity(materialCode,
					supCompanyCode);

			List<PurForecastVO> voList = new ArrayList<PurForecastVO>();
			// 针对 需求的个数，分别处理，得出每一个需求的 PurForecastVO
			for (int i = 0; (CollectionUtils.isNotEmpty(numTypeList) && i < numTypeList
					.size()); i++) {
				// One VO per requested type, each cloned from the same template so shared header
				// fields are identical across the group's rows.
				PurForecastVO voForDemand = getMaterialVO(list, numTypeList.get(i),
						yesterdayPlanOwe);
				// 物料供应商编码
				voForDemand.setMaterialSupCode(item.getSupMaterialCode());
				voList.add(voForDemand);
			}

			// 分类别后的集合
			map.put(key, voList);

		}
		return map;

	}

	/**
	 * 处理每一类型的 PurForecastVO
	 * 
	 * @param list
	 *            属于某一物料的预测实体
	 * @param numType
	 *            属于需要展示的 某个类型（比如 预测排期 、 供应商回复 、预测欠料 ）
	 * @param template
	 *            用于填充数据的模板
	 * @return 预测实体对应的 横版VO
	 * @throws CloneNotSupportedException 
	 */

	private static PurForecastVO getMaterialVO(List<PurForecast> list,
			String numType, PurForecastVO template) throws CloneNotSupportedException {
		// 如果集合为空, 则返回空
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		// 克隆模板
		PurForecastVO vo = template.clone();
		// 存放 Key （日期） Value （每个月的数量）
		BigDecimal planOweNum = new BigDecimal(0);
		// Keyed by yyyyMM; after padding there is one entity per month, so no entry is
		// overwritten.
		Map<String, PlanNum> dateAndNum = new HashMap<String, PlanNum>();

		for (int i = 0; i < list.size(); i++) {
			PurForecast tmp = list.get(i);
			
			BigDecimal supplyNum = (tmp.getSupplyNum() == null) ? new BigDecimal(0)
					: tmp.getSupplyNum();
			BigDecimal planNum = (tmp.getPlanNum() == null) ? new BigDecimal(0)
					: tmp.getPlanNum();

			String dateStr = DateFormatUtils.format(tmp.getPlanDate(),
					DATEFORMATE);

			PlanNum num = new PlanNum();
			num.setDate(dateStr);
			num.setId(tmp.getId());
			num.setStatus(tmp.getStatus());
			num.setSendStatus(tmp.getSendStatus());
			
			// A type string other than the three handled cases leaves num without a quantity but
			// still adds it to the map.
			switch (numType) {
			case "预测排期":
				if (tmp.getPlanNum() != null) {
					num.setNum(tmp.getPlanNum());
				} else {
					num.setNum(new BigDecimal(0));
				}
				break;
			case "供应商回复":
				num.setNum(supplyNum);
				break;
			case "预测欠料":
				// (上月欠料总和 + 本月回复 - 本月排期）
				planOweNum = planOweNum.add(supplyNum).subtract(planNum);
				num.setNum(planOweNum);
				break;
			}
			// Every month appears in the map whatever the type, carrying the entity's id and
			// statuses so the row can be traced back to its source record.
			dateAndNum.put(dateStr, num);

		}
		vo.setDateAndNum(dateAndNum);
		vo.setNumType(numType);
		return vo;
		
	}

	/**
	 * 根据物料号和供应商编码查询采购订单行
	 */
	private static PurchaseOrderItem queryOnwanQuantity(String materialCode, String supCompanyCode) {
		// The bean is fetched from the Spring context on each call because this static utility has
		// no injected dependencies.
		PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
		return purchaseOrderItemService.queryByMaterialCode(materialCode, supCompanyCode);
	}

	/**
	 * 构建橫版數據的模版 (用於本版一些基本數據的賦值 ， 比如供應商和物料信息等 )
	 * 
	 * @param templatePlan
	 * @return
	 */
	private static PurForecastVO createTemplatePlan(PurForecast templatePlan) {
		// Only header fields are copied; per-month quantities, date, id and statuses are filled in
		// later for each VO.
		PurForecastVO vo = new PurForecastVO();

		// 賦值基本數據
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
		vo.setPurLt(templatePlan.getPurLt());// 周期
		return vo;
	}

	/**
	 * 分组（每一組爲一個物料）
	 * 
	 * @param purForecasts
	 * @return 物料Map , key 用 供应商编码和物料号 切制构成
	 */
	public static Map<String, List<PurForecast>> groupMaterial(
			List<PurForecast> purForecasts) {
		// 如果數據爲空的話，返回空
		if (CollectionUtils.isEmpty(purForecasts)) {
			return null;
		}

		Map<String, List<PurForecast>> map = new TreeMap<String, List<PurForecast>>();
		for (PurForecast pf : purForecasts) {
			// String concatenation turns a null code into the text "null", so entities missing a
			// code still group together under a key such as "null-M1".
			String key = getKey(pf.getSupCompanyCode(), pf.getMaterialCode());
			List<PurForecast> list = map.get(key);
			if (list == null) {
				list = new ArrayList<PurForecast>();
				map.put(key, list);
			}
			// Within a group the input order is kept until sort reorders it.
			list.add(pf);
		}
		return map;
	}

	/**
	 * 生成映射的purForecastGroup key ： 供应商编码-物料号
	 */
	public static String getKey(String companySapCode, String materialSapCode) {
		// The hyphen joins the two codes; getCompanySapCodeAndMaterialSapCode and the inline
		// splits depend on it.
		return companySapCode + "-" + materialSapCode;
	}

	/**
	 * 排序
	 * 
	 * @param purForecastGroup
	 * @return
	 */
	public static Map<String, List<PurForecast>> sort(
			Map<String, List<PurForecast>> purForecastGroup) {
		Iterator<String> keyIterator = purForecastGroup.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			List<PurForecast> purForecastList = purForecastGroup.get(key);
			// Sorts each group's list in place, so the caller's map and lists are modified as well
			// as returned.
			Collections.sort(purForecastList, comparator);
		}

		return purForecastGroup;
	}

	/**
	 * 欠月对象补齐
	 * 本物料的第一条数据为模板，缺少的月份用数量为0的预测数据填充
	 * 
	 * @param map
	 * @param startMonth 开始月份，为空则取物料中的第一条数据的月份
	 * @param months 需要展示的月份数量
	 * @return 补齐后的预测映射
	 * @throws CloneNotSupportedException 
	 */
	public static Map<String, List<PurForecast>> complete(
			Map<String, List<PurForecast>> map, Date startMonth,
			Integer months) throws CloneNotSupportedException {

		if (MapUtils.isEmpty(map)) {
			return null;
		}
		// 保存缺少的月份（是预测周期里面的，不在预测数据对应的月份，)
		List<PurForecast> missMonth = new ArrayList<PurForecast>();
		Iterator<String> keyIterator = map.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			List<PurForecast> list = map.get(key);

			if (CollectionUtils.isEmpty(list)) {
				continue;
			}

			// 將塡充好數據的集合存放進新的集合
			List<PurForecast> planList = new ArrayList<PurForecast>();
			// 以集合的第一個對象作為模版
			PurForecast templatePlan = list.get(0);

			// 如果开始月为空，则选取物料中的最小月为开始月
			if (startMonth == null) {
				// Assigned to the parameter, so once the first non-empty group sets it, every
				// later group uses the same start month.
				startMonth = templatePlan
						.getPlanDate();
			}

			// 填充 模版
			for (int i = 0; i < months; i++) {
				// 按照展示月份的数量计算日期
				Date date = DateUtils.addMonths(startMonth, i);
				// 转换为String
				String dateStr = DateFormatUtils.format(date, DATEFORMATE);

				// 当List有这个月的预测，那么直接赋值
				PurForecast plan = getFromList(list, dateStr);
				if (plan != null) {
					planList.add(plan);
				} else {
					// 克隆模版
					PurForecast newPlan = (PurForecast) CloneUtils
							.clone(templatePlan);

					// The id is cleared and the quantities are zeroed so the filler carries none
					// of the template's identity or numbers, only its descriptive data.
					newPlan.setId(null);
					newPlan.setPlanNum(BigDecimal.ZERO);
					newPlan.setSupplyNum(BigDecimal.ZERO);
					newPlan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY
							.getStatus());
					newPlan.setSendStatus(Constant.NO_INT);
					newPlan.setPlanDate(date);
					newPlan.setIsEnabled(Constant.YES_INT);

					planList.add(newPlan);
					missMonth.add(newPlan);
				}
			}

			// 賦值
			map.put(key, planList);
		}

		return map;
	}

	/**
	 * 根據月份（yyyyMM）獲取某個月預測數據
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
			// Entities without a date can never match a month and are skipped.
			if (plan.getPlanDate() == null) {
				continue;
			}
			String planDateStr = DateFormatUtils.format(plan.getPlanDate(),
					DATEFORMATE);
			if (planDateStr.equals(date)) {
				return plan;
			}
		}
		return null;
	}

	/**
	 * 根据Map中的key，拆分出 供应商编码 和 物料编码
	 * 
	 * @param key
	 * @return String[2], String[0]=供应商编码,string[1]=物料编码
	 */
	public static String[] getCompanySapCodeAndMaterialSapCode(String key) {
		String[] result = key.split("-");
		// Rejects keys that do not split into exactly two non-blank parts. For example, "-M9"
		// splits to an empty part and "S1-" splits to a single element, so both throw.
		if (result == null || result.length != 2
				|| StringUtils.isBlank(result[0])
				|| StringUtils.isBlank(result[1])) {
			throw new CommonException("该采购预测数据，缺乏供应商编码或者物料编码.["
					+ key + "]");
		}
		return result;
	}

	/**
	 * 按物料分组排序后，计算每条预测数据的预测欠料并设置物料供应商编码
	 * 
	 * @param materialPlanList
	 *            采购预测数据
	 * @return
	 */
	public static List setMaterialPlanOweMaterial(
			List materialPlanList) {
		if (CollectionUtils.isEmpty(materialPlanList)) {
			return null;
		}
		// 分组（每一组为一个物料） , 物料作为Key
		Map<String, List<PurForecast>> materialPlanGroup = groupMaterial(materialPlanList);
		
		// 排序 升序排序
		materialPlanGroup = sort(materialPlanGroup);
		
		Iterator<String> keyIterator = materialPlanGroup.keySet().iterator();
		// 当前处理的预测数据
		PurForecast tmp = null;
		while (keyIterator.hasNext()) {

			String key = keyIterator.next();
			List<PurForecast> list = materialPlanGroup.get(key);
			
			String materialCode = key.split("-")[1];
			String supCompanyCode = key.split("-")[0];
			
			PurchaseOrderItem item = queryOnwanQuantity(materialCode, supCompanyCode);
			
			// 上月欠料总和
			BigDecimal planOweNum = new BigDecimal(0);
			
			// 赋值预测欠料
			BigDecimal supplyNum = BigDecimal.ZERO;
			BigDecimal planNum = BigDecimal.ZERO;
			for (int i = 0; i < list.size(); i++) {
				// 初始化参数值
				tmp = list.get(i);
				// Mutates the input entities, so the caller's objects gain the supplier material
				// code and the owed quantity.
				list.get(i).setMaterialSupCode(item.getSupMaterialCode());
				// 保存数据
				supplyNum = (tmp.getSupplyNum() == null) ? new BigDecimal(0)
						: tmp.getSupplyNum();
				planNum = (tmp.getPlanNum() == null) ? new BigDecimal(0) : tmp
						.getPlanNum();
						// (上月欠料总和 + 本月回复 - 本月排期）
				planOweNum = planOweNum.add(supplyNum.subtract(planNum));
				
				list.get(i).setPlanOweNum(planOweNum);
			}
		}
		// 分类别后的集合
		List<PurForecast> voList = new ArrayList<PurForecast>();

		Iterator<String> keyIt = materialPlanGroup.keySet().iterator();
		while (keyIt.hasNext()) {
			String key = keyIt.next();
			List<PurForecast> list = materialPlanGroup.get(key);
			// Concatenates the groups in ascending key order, each already sorted by the
			// comparator.
			voList.addAll(list);
		}
		return voList;
	}

}
