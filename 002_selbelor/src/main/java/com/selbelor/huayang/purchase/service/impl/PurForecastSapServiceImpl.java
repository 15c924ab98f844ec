/*
 * Pulls purchase forecasts for a list of supplier companies from a SAP SOAP service, turns each
 * returned row into a PurchaseForecast, and hands them to PurchaseForecastService for import.
 * getSapPurForecasetedData builds and sends the request, keeps only rows dated this week's Monday
 * or later, then groups the rows by material and supplier. It sorts each group with the shared
 * comparator and pads the group to one entry per week for 26 weeks from getStartDate. Each padded
 * group is submitted to the thread pool as a separate import task. Connection settings are read
 * once from the "service_sap" resource bundle when the class loads.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.service.PurForecastSapService;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.utils.PurchaseForecastComparetor;
import com.selbelor.huayang.purchase.vo.sap.fc.TableOfZsrmFcSch;
import com.selbelor.huayang.purchase.vo.sap.fc.ZsrmFcSch2;
import com.selbelor.huayang.purchase.vo.sap.fc.ZsrmFcSchResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.http.client.utils.CloneUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service("purForecastSapService")
public class PurForecastSapServiceImpl implements PurForecastSapService {
	private static Logger log = LoggerFactory.getLogger(PurForecastSapServiceImpl.class);

	/**
	 * Shared by every call to sort. The ordering it imposes is defined by
	 * PurchaseForecastComparetor.
	 */
	public static PurchaseForecastComparetor comparator = new PurchaseForecastComparetor();// 此类用于对采购预测进行排序

	/**
	 * Prepended to each company SAP code before it is sent as a Lifnr value.
	 */
	private static final String PREFIX = "000";
	private static final String IN_WEEKS = "3010";
	/**
	 * Number of weekly slots that complete produces per material and supplier group.
	 */
	private static final int WEEKS = 26;
	/**
	 * Single static formatter, shared by all calls, used to parse the SAP demand date strings.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	public static final String DATEFORMATE = "yyyy-MM-dd";
	private static final int UN_SEND_STATUS = 0;// 预测发送状态:未发送
	private static final int UNREPLY_STATUS = 1;// 预测状态:未回复

	private static final String P_DEMAND = "P";// 客户需求类型
	private static final String F_DEMAND = "F";// 公司预测需求类型
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	@Autowired
	private PurchaseForecastService purchaseForecastService;

	@Autowired
	private CompanyService companyService;
	@Resource
	protected ThreadPoolTaskExecutor defaultThreadPool;

	private static String serviceUrl;
	private static String serviceNameSpace;
	private static String serviceMethod;
	private static String username;
	private static String password;

	static {
		// Runs once at class load. A missing bundle or key throws here, so the service class
		// cannot be initialised.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		serviceUrl = rb.getString("soap.face.zsrmfcsch.url");
		serviceNameSpace = rb.getString("soap.face.zsrmfcsch.ns");
		serviceMethod = rb.getString("soap.face.zsrmfcsch.method");
		username = rb.getString("soap.face.zsrmfcsch.username");
		password = rb.getString("soap.face.zsrmfcsch.password");
	}

	@Override
	public int getSapPurForecasetedData(List<Company> inLifnrs) {
		// A null or empty supplier list returns 0 without any SOAP call.
		if (CollectionUtils.isEmpty(inLifnrs)) {
			return 0;
		}
		log.info("PurForecastSapServiceImpl--->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
		HttpRequest request = HttpClientFactory.createSoapRequest();
		request.setUrl(serviceUrl);
		if (!StringUtils.isEmpty(serviceNameSpace)) {
			request.setNamespace(serviceNameSpace);
		}

		if (!StringUtils.isEmpty(username)) {
			// Builds the HTTP Basic credential "user:password" and Base64-encodes it. getBytes()
			// with no argument uses the platform default charset.
			String src = username.trim() + ":" + password.trim(); // 用户名:密码
			String encoding = new String(org.apache.commons.codec.binary.Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}

		request.setMethodName(serviceMethod);
		// Connect, pool-wait and read timeouts are each 30 seconds.
		request.setConnectTimeout(30 * 1000);
		request.setConnectionRequestTimeout(30 * 1000);
		request.setSocketTimeout(30 * 1000);
		// 拼接service参数列表
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append("<InEkgrp></InEkgrp>");
		sbBuffer.append("<InLifnr>");
		// 供应商
		for (Company company : inLifnrs) {
			// One item element per supplier; for example, a company SAP code "12345" is sent as
			// "00012345".
			sbBuffer.append("<item><Lifnr>" + PREFIX + company.getCompanySapCode() + "</Lifnr></item>");
		}
		sbBuffer.append("</InLifnr>");
		// The plant element is filled from the IN_WEEKS constant.
		sbBuffer.append("<InWerks>" + IN_WEEKS + "</InWerks>");
		sbBuffer.append("<OutData></OutData>");
		request.setXmlParams(sbBuffer.toString());

		HttpCallbackResultVO<ZsrmFcSchResponse> vo = request.execute(ZsrmFcSchResponse.class);
		// Only a 2xx status is parsed. Anything else is logged in the else branch and counts as
		// zero imported rows.
		if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			List<PurchaseForecast> purForecastList = new ArrayList<PurchaseForecast>();
			ZsrmFcSchResponse zsrmFcSchResponse = vo.getResult();
			if (zsrmFcSchResponse != null) {
				TableOfZsrmFcSch outFcData = zsrmFcSchResponse.getOutData();
				if (outFcData != null) {
					List<ZsrmFcSch2> items = outFcData.getItem();
					if (items != null) {
						// These stay empty when no company with code "50000000" exists, and every
						// forecast then carries empty project and company ids.
						String ProjectId = "";
						String companyId = "";
						// 先查询采购组织的相关信息
						CompanyExample companyExample = new CompanyExample();
						CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
						companyCriteria.andCompanyCodeEqualTo("50000000");
						List<Company> companyList = companyService.queryAllObjByExample(companyExample);
						if (companyList != null && companyList.size() > 0) {
							Company c = companyList.get(0);
							ProjectId = c.getProjectId();
							companyId = c.getId();
						}

						for (ZsrmFcSch2 item : items) {

							String demandDate = item.getDat00();// 需求日期
							// 需求日期不为空时，进行后续数据代入
							if (StringUtils.isBlank(demandDate)) {
								continue;
							} else {// 当日期不为空时，需要校验需求日期是否早于本周一
								// Same Monday calculation as getStartDate, repeated for each row.
								Date monday = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
								Calendar c = Calendar.getInstance();
								c.setTime(monday);
								int weekday = c.get(Calendar.DAY_OF_WEEK);// 因为按周为第一天的情况，在不同的国家，不同，所以此处显示按第几天，1代表周日，2代表周一如此类推
								if (weekday >= 3 && weekday <= 7) {// 选择日期为周二到周六时，减去差的天数到周一
									monday = DateUtils.addDays(monday, -(weekday - 2));
								} else if (weekday == 1) {// 选择日期为周日时直接减去6天到周一
									monday = DateUtils.addDays(monday, -6);
								}
								log.info("开始日期：" + DateFormatUtils.format(monday, DATEFORMATE));
								SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMATE);
								String monDay = dateFormat.format(monday);
								// Compares yyyy-MM-dd strings character by character, which gives
								// chronological order when the SAP date uses the same zero-padded
								// layout. A demand date before this Monday is dropped; a date on
								// or after Monday is kept.
								if (monDay.compareTo(demandDate) > 0) {
									log.debug(item.getMatnr().replaceAll("^0+", "") + "," + "日期为：" + item.getDat00() + "," + "已过期,不会导入");
									continue;
								} else {
									String supCompanyCode = "";
									if (StringUtils.isNotBlank(item.getLifnr())) {
										// Leading zeros are stripped, so "00012345" becomes
										// "12345". That stripped code becomes part of the grouping
										// key.
										supCompanyCode = item.getLifnr().replaceAll("^0+", "");
									}

									// 1.1 采购组织相关设置
									PurchaseForecast purchaseForecast = new PurchaseForecast();
									purchaseForecast.setProjectId(ProjectId);
									purchaseForecast.setPurCompanyId(companyId);
									purchaseForecast.setPurCompanyCode("50000000");
									purchaseForecast.setSupCompanyCode(supCompanyCode);
									purchaseForecast.setSupCompanyName(item.getSname());
									// 1.2 物料相关设置
									if (StringUtils.isNotBlank(item.getMatnr())) {
										purchaseForecast.setMaterialCode(item.getMatnr().replaceAll("^0+", ""));
									}
									purchaseForecast.setMaterialName(item.getMaktx());
									purchaseForecast.setIndustry(item.getWerks());
									// 2.需求日期
									try {
										// If parsing fails, the stack trace is printed and the
										// demand date stays unset. getFromList later skips records
										// with no date.
										purchaseForecast.setDemandDate(formatter.parse(demandDate));
									} catch (ParseException e) {
										e.printStackTrace();
									}
									// 3.采购组
									purchaseForecast.setDepartmentName(item.getEkgrp());

									// 4.如果有存在jit,则设置为jit
									if (StringUtils.isNotBlank(item.getJit())) {
										// Only the exact substrings "JIT" or "jit" set the flag,
										// so a value like "Jit" gives 0.
										if (item.getJit().contains("JIT") || item.getJit().contains("jit")) {
											purchaseForecast.setIsJit(1);
										} else {
											purchaseForecast.setIsJit(0);
										}
									} else {
										purchaseForecast.setIsJit(0);
									}

									// 5.计划交货天数
									if (item.getPlifz() != null) {
										// planDays takes the integer value of the lead time and
										// purLt its string form.
										purchaseForecast.setPlanDays(item.getPlifz().intValue());
										purchaseForecast.setPurLt(item.getPlifz() + "");
									}

									// 6.安全库存
									purchaseForecast.setSafeMaterialStock(item.getEisbe());

									// 7.物料库存为lpkc
									purchaseForecast.setGoodMaterialStock(item.getLpKc());
									// 7.不合格物料为lpkc
									purchaseForecast.setBadMaterialStock(item.getLpKc());
									// 7.供应商库存为Okc
									purchaseForecast.setSupMaterialStock(item.getOKc());

									// 8.需求数量
									if (StringUtils.isNotBlank(item.getCategory())) {
										// 如果是客户的要货
										if (item.getCategory().contains(P_DEMAND)) {
											// The else-if means a category containing both "P" and
											// "F" is treated only as a customer demand.
											purchaseForecast.setDemandNum(item.getBdmng());// 需求数量
																							// 客户的预测量
										}
										// 否则如果是公司的预测量
										else if (item.getCategory().contains(F_DEMAND)) {
											// A company forecast fills both the plan quantity and
											// the initial purchase quantity with the same amount.
											// demandNum is left unset in this case.
											purchaseForecast.setPlanNum(item.getBdmng());// 公司预测数量
																							// 采购计划数
											purchaseForecast.setPurNum(item.getBdmng());// 设置初始值
																						// 采购数等于公司预测数
										}
									}

									// 9.需求类型等
									purchaseForecast.setCategory(item.getCategory());
									purchaseForecast.setRemark(item.getRmk());
									purchaseForecast.setStatus(UNREPLY_STATUS);// 1代表未回复
									purchaseForecast.setSendStatus(UN_SEND_STATUS);// 0发送状态为未发送
									purchaseForecast.setCreateTime(new Date());
									purchaseForecast.setUpdateTime(new Date());
									purForecastList.add(purchaseForecast);
								}
							}
						}
						log.info("数量为：" + purForecastList.size());
						// Every row was blank or expired, so no grouping or import tasks are
						// started.
						if (CollectionUtils.isEmpty(purForecastList)) {
							return 0;
						}
						// 进行数组分组并排序,以物料和供应商id进行区分
						Map<String, List<PurchaseForecast>> purForecastGroupTemp = groupPurForecasts(purForecastList);
						// sort在原集合上排序,返回的是同一个引用
						Map<String, List<PurchaseForecast>> purForecastGroup = sort(purForecastGroupTemp);
						// 把每一个数组都补全26周的数据
						try {
							// Groups are padded from this week's Monday. If cloning fails part
							// way, groups handled before the failure are already replaced, and the
							// rest keep their unpadded lists.
							complete(purForecastGroup, getStartDate(), WEEKS);
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
						Iterator<String> iterator = purForecastGroup.keySet().iterator();
						// 遍历相同的key,也就是物料和供应商
						while (iterator.hasNext()) {// 遍历相同的key的每一行,存入线程池
							// The anonymous Runnable captures this iteration's list. Each material
							// and supplier group is imported on its own pool thread, and this
							// method returns without waiting for the imports.
							List<PurchaseForecast> importList = purForecastGroup.get(iterator.next());
							defaultThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									purchaseForecastService.importPurForecasts(importList);
								}
							});

						}
					}
				}
			}
			// Reports the number of rows built from the SAP response, not counting the filler
			// weeks added by complete. It is 0 when the response, its out data or its items are
			// null.
			return purForecastList.size();
		} else {
			// 请求未正常返回时可根据HTTP状态码自行处理
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			return 0;
		}

	}

	/**
	 * @Description 根据物料编号和供应商进行分组
	 * @Param [purForecastList]
	 * @Return java.util.Map<java.lang.String, java.util.List < com.selbelor.huayang.purchase.entity.PurchaseForecast>>
	 */
	private static Map<String, List<PurchaseForecast>> groupPurForecasts(List<PurchaseForecast> purForecastList) {
		// getSapPurForecasetedData returns before calling this with an empty list, so the null
		// here is never passed to sort.
		if (CollectionUtils.isEmpty(purForecastList)) {
			return null;
		}
		// A TreeMap iterates keys in ascending string order, so groups are padded and submitted in
		// key order.
		Map<String, List<PurchaseForecast>> map = new TreeMap<String, List<PurchaseForecast>>();
		for (PurchaseForecast purchaseForecast : purForecastList) {
			// Key joins material code and supplier code, for example "4711-12345". A missing
			// material code shows as "null" in the key.
			String key = purchaseForecast.getMaterialCode() + "-" + purchaseForecast.getSupCompanyCode();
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
	 * @param group:
	 * @return java.util.Map<java.lang.String, java.util.List < com.selbelor.huayang.purchase.entity.PurchaseForecast>>
	 * @Description 按照日期排序
	 */
	public static Map<String, List<PurchaseForecast>> sort(Map<String, List<PurchaseForecast>> group) {
		// Sorts each group's list in place. The returned map is the same object that was passed
		// in.
		Iterator<String> keyIt = group.keySet().iterator();
		while (keyIt.hasNext()) {
			String key = keyIt.next();
			List<PurchaseForecast> list = group.get(key);
			Collections.sort(list, comparator);
		}
		return group;
	}

	/**
	 * @param map:
	 * @return java.util.Map<java.lang.String, java.util.List < com.selbelor.huayang.purchase.entity.PurchaseForecast>>
	 * @Description 从起始周开始按周补全数据 集合元素
	 */
	public static Map<String, List<PurchaseForecast>> complete(Map<String, List<PurchaseForecast>> map, Date startDate, int weeks) throws CloneNotSupportedException {
		// Returns null on a null or empty map. The caller ignores the return value and reads the
		// map it passed in.
		if (MapUtils.isEmpty(map)) {
			return null;
		}
		Iterator<String> keyIterator = map.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			// Each non-empty list is replaced by a new list of exactly `weeks` entries.
			List<PurchaseForecast> list = map.get(key);
			if (CollectionUtils.isEmpty(list)) {
				continue;
			}
			List<PurchaseForecast> pfList = new ArrayList<PurchaseForecast>();
			// The first record of each group is the template for filler weeks, so filler rows
			// inherit its material, supplier and company fields.
			PurchaseForecast tempPf = list.get(0);
			if (startDate == null) {
				// The parameter itself is reassigned. Once set from the first group's date, that
				// same date is reused for every later group.
				startDate = tempPf.getDemandDate();
			}
			for (int i = 0; i < weeks; i++) {
				// Slot i is startDate plus i weeks. From a Monday start, slot 2 is the Monday two
				// weeks later. A record dated any other weekday matches no slot and is left out of
				// the new list.
				Date date = DateUtils.addWeeks(startDate, i);
				String dateStr = DateFormatUtils.format(date, "yyyy-MM-dd");
				PurchaseForecast p = getFromList(list, dateStr);
				if (p != null) {
					pfList.add(p);
				} else {
					// A week with no record gets a copy of the template with a fresh id and all
					// quantities set to zero. Its reply status is reset to unreplied and its send
					// status to unsent.
					PurchaseForecast newPf = (PurchaseForecast) CloneUtils.clone(tempPf);
					newPf.setId(UUIDGenerator.generateUUID());
					newPf.setDemandNum(new BigDecimal(0));
					newPf.setPlanNum(new BigDecimal(0));
					newPf.setSupplyNum(new BigDecimal(0));
					newPf.setPurNum(new BigDecimal(0));
					newPf.setStatus(UNREPLY_STATUS);
					newPf.setSendStatus(UN_SEND_STATUS);
					newPf.setDemandDate(date);
					pfList.add(newPf);
				}
			}
			// Replacing the value of an existing key adds no key, so the running key iteration is
			// not disturbed.
			map.put(key, pfList);
		}
		return map;

	}

	/**
	 * Matches on calendar day only, since both sides are formatted as yyyy-MM-dd and time of day
	 * is ignored. Returns the first match, or null when no record falls on that day.
	 */
	private static PurchaseForecast getFromList(List<PurchaseForecast> list, String date) {
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		for (PurchaseForecast pf : list) {
			if (pf.getDemandDate() == null) {
				continue;
			}
			String planDateStr = DateFormatUtils.format(pf.getDemandDate(), "yyyy-MM-dd");
			if (planDateStr.equals(date)) {
				return pf;
			}
		}
		return null;
	}

	/**
	 * Returns midnight of the Monday of the current week. DAY_OF_WEEK is 1 for Sunday and 2 for
	 * Monday, so a Monday stays unchanged and Saturday (7) goes back 5 days. Sunday goes back 6
	 * days, so a week runs Monday to Sunday.
	 */
	public Date getStartDate() {
		Date startDate = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
		Calendar c = Calendar.getInstance();
		c.setTime(startDate);
		int weekday = c.get(Calendar.DAY_OF_WEEK);// 因为按周为第一天的情况，在不同的国家，不同，所以此处显示按第几天，1代表周日，2代表周一如此类推
		if (weekday >= 3 && weekday <= 7) {// 选择日期为周二到周六时，减去差的天数到周一
			startDate = DateUtils.addDays(startDate, -(weekday - 2));
		} else if (weekday == 1) {// 选择日期为周日时直接减去6天到周一
			startDate = DateUtils.addDays(startDate, -6);
		}
		log.info("开始日期：" + DateFormatUtils.format(startDate, DATEFORMATE));
		return startDate;
	}
}
