/*
 * Keeps the supplier follow-up rows of purchase forecasts in step with the forecast side, and lets
 * suppliers enter and send their supply quantities. receiveFromPurchase refreshes ordered
 * quantities and inserts missing rows, keyed by material code and supplier company code;
 * updateToNewVersion archives, deletes and rebuilds a supplier's rows through it. Suppliers change
 * quantities through the modifySupplyNum overloads until a row reaches status 2 (sent) or 3
 * (confirmed). sendToPurchase marks the matching rows as sent, reports back to the forecast
 * service and notifies the buyer on the thread pool. Every public write clears the whole
 * purchaseForecastSupplier cache, and the public queries are cached in it.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.huayang.purchase.dao.PurchaseForecastSupplierMapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplier;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplierExample;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.service.PurchaseForecastSupHisService;
import com.selbelor.huayang.purchase.service.PurchaseForecastSupplierService;
import com.selbelor.huayang.purchase.vo.sap.PurForecastRowIdVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 采购预测供应商跟进业务接口实现类
 *
 */
@Service(value = "defaultPurchaseForecastSupplierService")
public class PurchaseForecastSupplierServiceImpl implements PurchaseForecastSupplierService {
	
	/**
	 * Receives the supplier reply once sendToPurchase has marked rows as sent.
	 */
	@Resource
	private PurchaseForecastService purchaseForecastService;
	
	/**
	 * Resolves userId to a nickname for default remarks and the supplier user fields.
	 */
	@Resource
	protected UserService userService;
	
	/**
	 * Archives the current rows before updateToNewVersion deletes them.
	 */
	@Resource
	protected PurchaseForecastSupHisService purchaseForecastSupHisService;

	@Resource
	protected PurchaseForecastSupplierMapper purchaseForecastSupplierMapper;
	
	/**
	 * Runs the buyer notification off the caller's thread, so sending the message does not hold up
	 * sendToPurchase.
	 */
	@Resource
	protected ThreadPoolTaskExecutor defaultThreadPool;
	
	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void addObj(PurchaseForecastSupplier t) {
		purchaseForecastSupplierMapper.insertSelective(t);
	}

	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void deleteObjById(String id) {
		purchaseForecastSupplierMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void modifyObj(PurchaseForecastSupplier t) {
		// A blank id leaves no row to target, so the update is refused before it reaches the
		// mapper.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		purchaseForecastSupplierMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "purchaseForecastSupplier", keyGenerator = "redisKeyGenerator")
	public PurchaseForecastSupplier queryObjById(String id) {
		return purchaseForecastSupplierMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "purchaseForecastSupplier", keyGenerator = "redisKeyGenerator")
	public List<PurchaseForecastSupplier> queryAllObjByExample(PurchaseForecastSupplierExample example) {
		return purchaseForecastSupplierMapper.selectByExample(example);
	}

	@Cacheable(value = "purchaseForecastSupplier", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseForecastSupplier> queryObjByPage(PurchaseForecastSupplierExample example) {
		// The PageView carried by the example is filled with this page's rows and returned itself,
		// so the caller must set it on the example first.
		PageView<PurchaseForecastSupplier> pageView = example.getPageView();
		pageView.setQueryResult(purchaseForecastSupplierMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void receiveFromPurchase(List<PurForecastRowIdVO> rowIdList) {
		// A null or empty list changes nothing and makes no mapper call.
		if(CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		// Collects distinct non-blank codes; rows (M1,S1), (M1,S2), (M2,S1) give materials [M1,M2]
		// and suppliers [S1,S2]. The mapper receives these two lists, not the original pairs.
		for (PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(StringUtils.isNotBlank(supCompanyCode) && !supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if(StringUtils.isNotBlank(materialCode) && !materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		//更新采购开单信息 --> 开单数量
		purchaseForecastSupplierMapper.updatePurNumFromPurchase(materialCodeList, supCompanyCodeList);
		
		//采购预测提交时生成采购预测供应商跟进表中没有的数据时，需要插入数据
		List<String> newPurForeIds = purchaseForecastSupplierMapper.selectNewPurForecastIds(materialCodeList, supCompanyCodeList);
		// The insert runs only when the selection finds forecasts that have no follow-up row yet;
		// it is given the two code lists, not the ids that were found.
		if(CollectionUtils.isNotEmpty(newPurForeIds)) {
			purchaseForecastSupplierMapper.insertFromPurForecast(materialCodeList, supCompanyCodeList);
		}
		
	}

	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void sendToPurchase(List<PurForecastRowIdVO> rowIdList) {
		// A null or empty list sends nothing and notifies no one.
		if(CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		// Unlike receiveFromPurchase, this loop also keeps blank or null codes in the lists.
		for (PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			
			if(!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		// Rows already at status 3 (confirmed) are left alone. All other matching rows become
		// status 2 (sent), and their send flag and send time are set in one selective update.
		PurchaseForecastSupplierExample example = new PurchaseForecastSupplierExample();
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
				.andStatusNotEqualTo(3);
		
		PurchaseForecastSupplier pfs = new PurchaseForecastSupplier();
		pfs.setStatus(2);
		pfs.setSendStatus(PurchaseForecastServiceImpl.YES_INT);
		pfs.setSendTime(new Date());
		purchaseForecastSupplierMapper.updateByExampleSelective(pfs, example);
		// The forecast side is told synchronously, after the local update; only the buyer message
		// runs asynchronously.
		purchaseForecastService.receiveReplyFromSupply(rowIdList);
		
		// The task keeps a reference to rowIdList, so callers should not change that list after
		// this call while the task may still read it.
		defaultThreadPool.execute(new Runnable() {
			public void run() {
				sendMessageToPurchase(rowIdList);
			}
		});
	}

	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void modifySupplyNum(String id, BigDecimal supplyNum, String userId, String remark) {
		// Loads the row so its status can be checked; a missing row is reported as a
		// NullPointerException.
		PurchaseForecastSupplier  pf =queryObjById(id);
		if(pf == null) {
			throw new NullPointerException("该采购预测数据不存在");
		}
		// Status 2 (sent) and status 3 (confirmed) lock the quantity. The status must be non-null
		// here, or intValue throws.
		if(2 == pf.getStatus().intValue()) {
			throw new CommonException("该采购预测数据已经发送出去，无法在修改了");
		}

		if(3 == pf.getStatus().intValue()) {
			throw new CommonException("该采购预测数据已经确认，无法在修改了");
		}
		
		User user = (User) userService.queryObjById(userId);
		// An unknown userId falls back to the raw userId in the default remark.
		remark = StringUtils.defaultIfBlank(remark, "[" + (user != null ? user.getNickName() : userId) + "]填写交货数量。");
		
		// Builds a sparse update with only the id, quantity, remark, send flag and, if the user
		// exists, the supplier user fields, so the selective update leaves every other column as
		// it is. Resetting the send status marks the new quantity as not yet sent.
		PurchaseForecastSupplier pfs = new PurchaseForecastSupplier();
		pfs.setId(id);
		pfs.setSupplyNum(supplyNum);
		pfs.setRemark(remark);
		pfs.setSendStatus(Constant.NO_INT);
		
		if(user != null) {
			pfs.setSupUserId(user.getId());
			pfs.setSupUserName(user.getNickName());
		}
		
		modifyObj(pfs);
		
	}
	
	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void modifySupplyNum(List<PurchaseForecastSupplier> purForeList, String userId, String remark) {
		if(CollectionUtils.isEmpty(purForeList)) {
			return;
		}
		// Each entry picks its overload by id. With an id, the single row is looked up and its
		// status is checked; without one, rows are matched by material, supplier and demand date.
		for(PurchaseForecastSupplier temp : purForeList) {
			if(StringUtils.isNotBlank(temp.getId())) {
				//传入主键id时，计划日期可以不传递
				modifySupplyNum(temp.getId(), temp.getSupplyNum(), userId, remark);
			}else {
				modifySupplyNum(temp.getMaterialCode(), temp.getSupCompanyCode(),temp.getDemandDate(), temp.getSupplyNum(), userId, remark);
			}
			
		}
	}
	
	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void modifySupplyNum(String materialCode,String supCompanyCode,Date demandDate, BigDecimal supplyNum, String userId, String remark) {
		// All three keys are required, because together they select the rows to update; the
		// message echoes the values received.
		if(StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || demandDate == null){
			throw new CommonException("参数不全，传入的参数内容是 物料编码["+materialCode+"], 供应商编码["+supCompanyCode+"], 计划日期["+demandDate+"]");
		}
		User user = (User) userService.queryObjById(userId);
		// As in the id variant, a blank remark with an unknown userId falls back to the raw
		// userId.
		remark = StringUtils.defaultIfBlank(remark, "[" + (user != null ? user.getNickName() : userId) + "]修改交货数量。");
		PurchaseForecastSupplier tmp = new PurchaseForecastSupplier();
		tmp.setSupplyNum(supplyNum);
		tmp.setRemark(remark);
		tmp.setSendStatus(Constant.NO_INT);
		if(user != null){
			tmp.setSupUserId(user.getId());
			tmp.setSupUserName(user.getNickName());
		}
 		PurchaseForecastSupplierExample example = new PurchaseForecastSupplierExample();
 		
 		// Unlike the id overload, rows at status 2 or 3 are filtered out instead of raising an
 		// error. Locked rows are skipped silently, and every unlocked row sharing the three keys
 		// is updated.
 		List<Integer> statusList = new ArrayList<Integer>();
 		statusList.add(3);
 		statusList.add(2);
 		example.createCriteria().andMaterialCodeEqualTo(materialCode).andSupCompanyCodeEqualTo(supCompanyCode)
			.andDemandDateEqualTo(demandDate).andStatusNotIn(statusList);
 		
 		purchaseForecastSupplierMapper.updateByExampleSelective(tmp, example);
		
		
	}
	
	/**
	 * 供应商点击发送之后  发送到采购员处 
	 * @param rowIdList
	 */
	private void sendMessageToPurchase(List<PurForecastRowIdVO> rowIdList) {
		// supCompanyCode ends up holding the last row's value, so the whole list is handled as one
		// supplier's rows.
		String supCompanyCode = null;
		List<String> materialCodeList = new ArrayList<String>();
		for (PurForecastRowIdVO vo : rowIdList) {
			supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		
		if(CollectionUtils.isEmpty(materialCodeList)) {
			return;
		}
		List<PurchaseForecastSupplier> pfsList = new ArrayList<PurchaseForecastSupplier>();
		// Each distinct material issues its own paged query, and only the first row returned is
		// kept.
		for (int index = 0; index <  materialCodeList.size() ; index++) {
			PageView<PurchaseForecastSupplier> pageView = new PageView<PurchaseForecastSupplier>(1, 1);
			
			PurchaseForecastSupplierExample example = new PurchaseForecastSupplierExample();
			example.createCriteria()
					.andMaterialCodeEqualTo(materialCodeList.get(index))
					.andSupCompanyCodeEqualTo(supCompanyCode);
			
			example.setPageView(pageView);
			List<PurchaseForecastSupplier> pfs = purchaseForecastSupplierMapper.selectByExampleByPage(example);
			if(CollectionUtils.isNotEmpty(pfs)) {
				pfsList.add(pfs.get(0));
			}
		}
		
		if(CollectionUtils.isEmpty(pfsList)) {
			return;
		}
		
		// The buyer is taken from the first kept row with a non-blank purUserId. materialInfo
		// lists every kept row, e.g. 【M1-Bolt】【M2-Nut】.
		String purUserId = null;
		StringBuffer materialInfo = new StringBuffer();
		for (int i = 0; i < pfsList.size(); i++) {
			if(StringUtils.isBlank(purUserId)) {
				purUserId = pfsList.get(i).getPurUserId();
			}
			
			materialInfo.append("【").append(pfsList.get(i).getMaterialCode()).append("-").append(pfsList.get(i).getMaterialName()).append("】");
			
		}
		// Without a buyer there is no receiver, so no message is sent.
		if(StringUtils.isBlank(purUserId)) {
			return;
		}
		Map<String, String> data = new HashMap<String, String>();
		// The supplier name comes from the first kept row.
		data.put("supCompanyName", pfsList.get(0).getSupCompanyName());
		data.put("materialInfo", materialInfo.toString());
		
		// The message has business type FORECASET_SEND and goes to the buyer under the supplier's
		// company code; its data map supplies supCompanyName and materialInfo.
		Message<Map<String, String>> message = Message.init(data)
				.setCompanyCode(supCompanyCode)
				.addReceiverId(purUserId)
				.setBusinessTypeCode("FORECASET_SEND")
				.setMsgLevel(MessageLevelEnum.MIDDLE);
		MessageSendUtils.sendMessage(message);
	}
	
	/**
	 * 预测数据更新到新版本
	 */
	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	public void updateToNewVersion(List<String> supCompanyCodeList, String version){
		//采购预测供应商跟进数据备份到 历史表
		purchaseForecastSupHisService.backupForNewVersion(supCompanyCodeList);
		
		//采购预测供应商跟进数据按供应商删除
		PurchaseForecastSupplierExample example = new PurchaseForecastSupplierExample();
		// The order matters: rows are archived before this delete, and they are rebuilt afterwards
		// from the forecast data.
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList);
		purchaseForecastSupplierMapper.deleteByExample(example);
		
		//采购预测数据同步
		List<PurForecastRowIdVO> rowIdList = new ArrayList<PurForecastRowIdVO>();
		
		// Builds one row id per supplier with no material code. receiveFromPurchase drops null
		// material codes, so its mapper calls get an empty material list together with the
		// supplier list.
		for (String supCompanyCode : supCompanyCodeList) {
			PurForecastRowIdVO vo = new PurForecastRowIdVO();
			vo.setSupCompanyCode(supCompanyCode);
			rowIdList.add(vo);
		}
		
		receiveFromPurchase(rowIdList);
	}
	
	@Cacheable(value = "purchaseForecastSupplier", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseForecastSupplier> findMaterialCodeListByPage(PurchaseForecastSupplierExample example) {
		// As in queryObjByPage, the example's PageView must be set; it is filled and returned.
		PageView<PurchaseForecastSupplier> pageView = example.getPageView();
		pageView.setQueryResult(purchaseForecastSupplierMapper.findMaterialCodeListByPage(example));
		return pageView;
	}
	
	@CacheEvict(value = "purchaseForecastSupplier", allEntries=true)
	@Transactional
	public void addAll(List<PurchaseForecastSupplier> supplierList) {
		if(CollectionUtils.isEmpty(supplierList)){
			return;
		}
		// The inserts run one by one inside one transaction, so a failure rolls back the rows
		// inserted earlier in the same call.
		for (PurchaseForecastSupplier supp : supplierList) {
			purchaseForecastSupplierMapper.insertSelective(supp);
		}
	}

	@Override
	@CacheEvict(value = "purchaseForecastSupplier", allEntries = true)
	public void deleteByExample(PurchaseForecastSupplierExample example){
		// Refuses an example without criteria, so an unfiltered delete cannot reach the mapper.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		purchaseForecastSupplierMapper.deleteByExample(example);
	}
}
