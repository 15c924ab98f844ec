/*
 * Web-service endpoint that searches confirmed loading orders by filter fields and returns them
 * with their items filled in. queryLoadOrder unpacks the parameter object into query, which builds
 * the criteria and rejects a call that sets no filter. It then loads the matching orders and, for
 * each order in parallel, attaches its items with source-area names turned into codes from the
 * invoice_country_code dictionary group. After that it rewrites each item's supplier attachment as
 * a comma-joined list of file paths. Any exception is returned as a result with code 500 instead
 * of being thrown.
 */
package com.selbelor.huayang.loading.service.impl;

import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.service.LoadingItemService;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.vo.LoadingItemAttachmentVO;
import com.selbelor.huayang.loading.vo.LoadingOrderQueryParam;
import com.selbelor.huayang.loading.vo.ResponseResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("loadingItemService")
@WebService(name = "loadingItemService", serviceName = "loadingItemService", targetNamespace = "http://service.LoadingOrder.huayang.selbelor.com/", endpointInterface = "com.selbelor.huayang.loading.service.LoadingItemService")
public class LoadingItemServiceImpl implements LoadingItemService {

	private static Logger logger = LoggerFactory.getLogger(LoadingItemServiceImpl.class);

	@Resource
	protected LoadingOrderService loadingService;
	@Resource
	protected DeliveryOrderService deliveryOrderService;
	@Resource
	protected LoadingOrderItemService loadingOrderItemService;
	@Resource
	protected DicGroupItemService dicGroupItemService;
	@Resource
	protected DicGroupService dicGroupService;

	//附件目录前缀
	private static String getPreFilePath() {
		// Reads the resource.location property on every call; setSupAttachment puts this prefix
		// and a slash in front of each file's relative path.
		return SpringContextHolder.getProperty("resource.location");
	}

	@Override
	public ResponseResult queryLoadOrder(LoadingOrderQueryParam param) {
		try {
			ResponseResult result = query(param.getLoadingNo(), param.getSupCompanyName(), param.getUserName(), param.getConfirmStatus(), param.getExpectDeliveryDay(), param.getExpectDeliveryEndDay(),
					param.getExpectArriveDay(), param.getCarNum(), param.getDriverName(), param.getDriverIdCard(), param.getLastUpdateTime(), param.getCreateTime());
			return result;
		} catch (Exception e) {
			ResponseResult result = new ResponseResult();
			result.setCode("500");
			result.setMsg(e.getMessage());
			return result;
		}
	}

	/**
	 * Each non-blank filter adds an equality or date-range condition and sets isHaveParams; if
	 * none was set the method throws, so an unfiltered search never reaches the database.
	 */
	private ResponseResult query(String loadingNo, String supCompanyName, String userName, Integer confirmStatus, String expectDeliveryDay, String expectDeliveryEndDay, String expectArriveDay,
								 String carNum, String driverName, String driverIdCard, String lastUpdateTime, String createTime) {
		LoadingOrderExample example = new LoadingOrderExample();
		LoadingOrderExample.Criteria cri = example.createCriteria();
		boolean isHaveParams = false;
		if (StringUtils.isNotBlank(loadingNo)) {
			isHaveParams = true;
			cri.andLoadingNoEqualTo(loadingNo);
		}
		if (StringUtils.isNotBlank(supCompanyName)) {
			isHaveParams = true;
			cri.andSupCompanyNameEqualTo(supCompanyName);
		}
		if (StringUtils.isNotBlank(userName)) {
			isHaveParams = true;
			cri.andUserNameEqualTo(userName);
		}
		// A null confirmStatus does not count as a filter: it falls back to Constant.YES_INT, so a
		// call whose only value is a null status still fails the no-parameter check below.
		if (confirmStatus != null) {
			cri.andConfirmStatusEqualTo(confirmStatus);
			isHaveParams = true;
		} else {
			cri.andConfirmStatusEqualTo(Constant.YES_INT); //默认查所有已确认的装货订单
		}
		if (StringUtils.isNotBlank(carNum)) {
			cri.andCarNumberEqualTo(carNum);
			isHaveParams = true;
		}
		if (StringUtils.isNotBlank(driverName)) {
			cri.andDriverEqualTo(driverName);
			isHaveParams = true;
		}
		if (StringUtils.isNotBlank(driverIdCard)) {
			cri.andIdCardEqualTo(driverIdCard);
			isHaveParams = true;
		}
		// The start and end delivery days must be given together, or the method throws; the range
		// itself is applied only when both are non-blank.
		if (StringUtils.isNotEmpty(expectDeliveryDay) && StringUtils.isEmpty(expectDeliveryEndDay)) {
			throw new CommonException("预计发货起始时间不能为空");
		}
		if (StringUtils.isNotEmpty(expectDeliveryEndDay) && StringUtils.isEmpty(expectDeliveryDay)) {
			throw new CommonException("预计发货截止时间不能为空");
		}
		if (StringUtils.isNotBlank(expectDeliveryDay) && StringUtils.isNotBlank(expectDeliveryEndDay)) {
			Date expectDeliveryTimeObj, expectDeliveryTimeEndObj;
			try {
				// Both days are parsed with the yyyy-MM-dd pattern, and any ParseException is
				// rethrown as a CommonException.
				expectDeliveryTimeObj = DateUtils.parseDate(expectDeliveryDay, new String[]{"yyyy-MM-dd"});
				expectDeliveryTimeEndObj = DateUtils.parseDate(expectDeliveryEndDay, new String[]{"yyyy-MM-dd"});
			} catch (ParseException e) {
				throw new CommonException("日期格式不正确，格式为 yyyy-MM-dd");
			}
			// Both bounds parse to midnight, so the range runs up to the next midnight after the
			// end date to cover the whole end day.
			cri.andExpectedDeliveryTimeGreaterThanOrEqualTo(expectDeliveryTimeObj);
			cri.andExpectedDeliveryTimeLessThan(DateUtils.addDays(expectDeliveryTimeEndObj, 1));
			isHaveParams = true;
		}

		// The arrival day is matched against the expected delivery time column and covers that one
		// calendar day, from its midnight to the next; if a delivery range is also given, both
		// ranges must hold.
		if (StringUtils.isNotBlank(expectArriveDay)) {
			Date expectArriveTimeObj;
			try {
				expectArriveTimeObj = DateUtils.parseDate(expectArriveDay, new String[]{"yyyy-MM-dd"});
			} catch (ParseException e) {
				throw new CommonException("日期格式不正确，格式为 yyyy-MM-dd");
			}
			cri.andExpectedDeliveryTimeGreaterThanOrEqualTo(expectArriveTimeObj);
			cri.andExpectedDeliveryTimeLessThan(DateUtils.addDays(expectArriveTimeObj, 1));
			isHaveParams = true;
		}
		if (StringUtils.isNotBlank(lastUpdateTime)) {
			Date expectArriveTimeObj;
			try {
				expectArriveTimeObj = DateUtils.parseDate(lastUpdateTime, new String[]{"yyyy-MM-dd"});
			} catch (ParseException e) {
				throw new CommonException("时间格式不正确，格式为 yyyy-MM-dd");
			}
			// This filter has only a lower bound, so it matches every order updated on or after
			// midnight of the given day.
			cri.andUpdateTimeGreaterThanOrEqualTo(expectArriveTimeObj);
			isHaveParams = true;
		}
		if (StringUtils.isNotBlank(createTime)) {
			Date createTimeObj;
			try {
				createTimeObj = DateUtils.parseDate(createTime, new String[]{"yyyy-MM-dd"});
			} catch (ParseException e) {
				throw new CommonException("时间格式不正确，格式为 yyyy-MM-dd");
			}
			// The created-day filter, like the arrival filter, keeps only orders whose created
			// time falls on the given day.
			cri.andCreatdTimeGreaterThanOrEqualTo(createTimeObj);
			cri.andCreatdTimeLessThan(DateUtils.addDays(createTimeObj, 1));
			isHaveParams = true;
		}

		if (!isHaveParams) {
			throw new CommonException("没接收到传入的查询参数，没有结果返回");
		}
		//查询满足条件的装货订单
		List<LoadingOrder> loadOrderList = loadingService.queryAllObjByExample(example);
		logger.debug(loadOrderList + "");
		//没查询到
		if (CollectionUtils.isEmpty(loadOrderList)) {
			// No match is still a success, with an empty list, not an error.
			return ResponseResult.success(new ArrayList<>());
		}
		logger.debug(loadOrderList.size() + "");
		//查询原产地字典组
		String sourceAreaGroupId = getSourceAreaGroupId();
		// Orders run concurrently, but within one order the items must be loaded first, because
		// setSupAttachment walks the item list that setLoadingItemList has just set.
		loadOrderList.parallelStream().forEach((loadOrder) -> {
			// 查询子项
			setLoadingItemList(loadOrder, sourceAreaGroupId);
			// 设置供应商附件
			setSupAttachment(loadOrder);
		});
		// 使用List包装装货订单
		ArrayList<LoadingOrder> result = new ArrayList<>(loadOrderList);
		logger.debug(loadOrderList + "");
		return ResponseResult.success(result);
	}

	/**
	 * For each item, run concurrently, looks up its delivery order by the item's delivery order
	 * id. When the supplier attachment JSON contains the text attachment, the item's supAttachment
	 * is replaced by full file paths, taking only the first file of each entry. Items whose
	 * delivery order is missing or lacks that text keep their current value.
	 */
	private void setSupAttachment(LoadingOrder loadOrder) {
		//查询附件
		loadOrder.getLoadingOrderItemList().parallelStream().forEach((loadOrderItem) -> {
			DeliveryOrder deliveryOrder = deliveryOrderService.queryObjById(loadOrderItem.getDeliveryOrderId());
			if (deliveryOrder != null && StringUtils.isNotBlank(deliveryOrder.getSupAttachment()) && deliveryOrder.getSupAttachment().contains("attachment")) {
				//获取供应商上传的附件
				StringBuffer filePathBuffer = new StringBuffer();
				try {
					List<LoadingItemAttachmentVO> supAttachmentList = (List<LoadingItemAttachmentVO>) JsonUtils.convertCollection(deliveryOrder.getSupAttachment(),
							List.class, null, LoadingItemAttachmentVO.class);

					if (CollectionUtils.isNotEmpty(supAttachmentList)) {
						for (LoadingItemAttachmentVO vo : supAttachmentList) {
							if (CollectionUtils.isNotEmpty(vo.getAttachment())) {
								FileData fileData = vo.getAttachment().get(0);
								// Example: prefix /res, relative path a/ and rename f.pdf append
								// /res/a/f.pdf followed by a comma; no separator is added between
								// the relative path and the file name.
								filePathBuffer.append(getPreFilePath() + "/" + fileData.getLocalRelatPath() + fileData.getFileRename() + ",");
							}
						}
					}
				} catch (Exception e) {
					// A conversion failure is only printed; the item then gets whatever paths were
					// appended before it, possibly an empty string.
					e.printStackTrace();
				}
				//转换附件
				String file = filePathBuffer.toString();
				//去掉结尾“,”
				loadOrderItem.setSupAttachment(file.isEmpty() ? file : file.substring(0, file.length() - 1));
			}
		});
	}

	/**
	 * 查询子表数据
	 *
	 * @param sourceAreaGroupId 字典组id
	 */
	private void setLoadingItemList(LoadingOrder loadOrder, String sourceAreaGroupId) {
		// Goes through the cached item service, so repeated searches for the same order can reuse
		// its item list.
		List<LoadingOrderItem> loadingOrderItems = loadingOrderItemService.queryObjByLoadingOrderId(loadOrder.getId());
		if (CollectionUtils.isNotEmpty(loadingOrderItems)) {
			//转换原产地
			for (LoadingOrderItem loadingOrderItem : loadingOrderItems) {
				// Blank source areas are left as they are; a non-blank name with no dictionary
				// match becomes an empty string.
				if (StringUtils.isBlank(loadingOrderItem.getSourceArea())) {
					continue;
				}
				String sourceAreaCode = getSourceAreaCode(loadingOrderItem.getSourceArea(), sourceAreaGroupId);
				loadingOrderItem.setSourceArea(sourceAreaCode);
			}
		}
		// The list is attached even when it is empty, and setSupAttachment then iterates it.
		loadOrder.setLoadingOrderItemList(loadingOrderItems);
	}

	/**
	 * 获取原产地字典组的ID
	 */
	private String getSourceAreaGroupId() {
		DicGroupExample dicGroupExample = new DicGroupExample();
		dicGroupExample.createCriteria().andCodeEqualTo("invoice_country_code");
		List<DicGroup> groupList = dicGroupService.queryAllObjByExample(dicGroupExample);
		if (CollectionUtils.isEmpty(groupList)) {
			throw new CommonException("原产地字典为空");
		}
		// If several groups share the code, the first one returned is used.
		DicGroup dicGroup = groupList.get(0);
		return dicGroup.getId();
	}

	/**
	 * 根据字典组ID和原产地名称查询原产地代码
	 */
	private String getSourceAreaCode(String sourceArea, String groupId) {
		DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
		// Runs one dictionary query per item that has a source area and matches on the exact name
		// within the group.
		dicGroupItemExample.createCriteria().andGroupIdEqualTo(groupId).andNameEqualTo(sourceArea);
		List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(dicGroupItemExample);
		if (CollectionUtils.isEmpty(dicGroupItems)) {
			return "";
		}
		DicGroupItem dicGroupItem = dicGroupItems.get(0);
		return dicGroupItem.getCode();
	}
}
