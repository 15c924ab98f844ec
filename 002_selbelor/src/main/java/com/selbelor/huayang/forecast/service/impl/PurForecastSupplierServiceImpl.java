/*
 * Supplier-side service for purchase forecast rows: suppliers record reply quantities, take in
 * plan data pushed by the buyer, and send replies back. Rows arrive through receiveFromPurchase,
 * or through updateToNewVersion, which copies the suppliers' rows to history, deletes them, then
 * reloads from the plan table. modifySupplyNum edits quantities only while a row is neither
 * replied nor confirmed, and it marks the row unsent. sendToPurchase checks the version and each
 * material's state, marks rows replied and sent, notifies PurForecastService, then posts a message
 * on a pool thread. Every write clears the whole purForecastSupplier cache region.
 */
package com.selbelor.huayang.forecast.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.forecast.dao.PurForecastMapper;
import com.selbelor.huayang.forecast.dao.PurForecastSupplierMapper;
import com.selbelor.huayang.forecast.entity.PurForecastExample;
import com.selbelor.huayang.forecast.entity.PurForecastSupplier;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierExample;
import com.selbelor.huayang.forecast.service.PurForecastService;
import com.selbelor.huayang.forecast.service.PurForecastSupplierHisService;
import com.selbelor.huayang.forecast.service.PurForecastSupplierService;
import com.selbelor.huayang.forecast.utils.PurForecastRowIdVO;
import com.selbelor.huayang.material.utils.MaterialPlanStatusEnum;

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

@Service("defaultPurForecastSupplierService")
public class PurForecastSupplierServiceImpl implements PurForecastSupplierService {
	
	@Resource
	protected PurForecastMapper purForecastMapper;
	
	/**
	 * Notified with the sent row ids near the end of sendToPurchase, after the supplier rows are
	 * marked replied.
	 */
	@Resource
	protected PurForecastService purForecastService;
	
	@Resource
	protected PurForecastSupplierMapper purForecastSupplierMapper;
	
	/**
	 * Runs sendMessageToPurchase off the calling thread, so an exception while sending a message
	 * does not reach the caller or undo sendToPurchase's update.
	 */
	@Resource
	protected ThreadPoolTaskExecutor defaultThreadPool;
	
	@Resource
	protected PurForecastSupplierHisService purForecastSupplierHisService;

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void addObj(PurForecastSupplier t) {
		purForecastSupplierMapper.insertSelective(t);
	}

	@Transactional
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void addAll(List<PurForecastSupplier> list) {
		// Null or empty input returns early; otherwise blank ids are filled with UUIDs on the
		// caller's objects before the batch insert.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purForecastSupplierMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void deleteObjById(String id) {
		purForecastSupplierMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void modifyObj(PurForecastSupplier t) {
		// A blank id is rejected before the update, so only id-keyed partial updates are issued.
		Assert.isNotBlank(t.getId(),"id 为空，无法修改");
		purForecastSupplierMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value={ "purForecastSupplier"},keyGenerator="redisKeyGenerator")
	public PurForecastSupplier queryObjById(String id) {
		return purForecastSupplierMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value={ "purForecastSupplier"},keyGenerator="redisKeyGenerator")
	public List<PurForecastSupplier> queryAllObjByExample(PurForecastSupplierExample example) {
		return purForecastSupplierMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value={ "purForecastSupplier"},keyGenerator="redisKeyGenerator")
	public PageView<PurForecastSupplier> queryObjByPage(PurForecastSupplierExample example) {
		// The example must carry a PageView; it receives the rows and is the object returned.
		PageView<PurForecastSupplier> pageView = example.getPageView();
		pageView.setQueryResult(purForecastSupplierMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void modifySupplyNum(String planId, BigDecimal supplyNum,User user, String remark) {
		// The bean is fetched through the Spring context, not by calling this method directly.
		// That way the cacheable queryObjById goes through the proxy. A row that is already
		// replied or confirmed cannot be changed.
		PurForecastSupplier old = SpringContextHolder.getOneBean(PurForecastSupplierService.class).queryObjById(planId);
		// A missing row is an error here, unlike the key-based overload, which updates nothing
		// when no row matches.
		if(old==null){
			throw new CommonException("该采购预测数据不存在!");
		}
		if(MaterialPlanStatusEnum.STATUS_REPLY.getStatus().equals(old.getStatus())
				|| MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus().equals(old.getStatus())){
			throw new CommonException("该采购预测数据已经回复给采购商，无法修改");
		}
		remark = StringUtils.defaultIfBlank(remark, "["+(user != null ? user.getNickName() : "")+"]填写回复数量。");
		//更新供应商回复数量
		PurForecastSupplier tmp = new PurForecastSupplier();
		tmp.setId(planId);
		tmp.setSupplyNum(supplyNum);
		// Saving a quantity sets the row back to unreplied and unsent, so it must pass through
		// sendToPurchase again; fields left null are not written by the selective update.
		tmp.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		tmp.setSendStatus(Constant.NO_INT);
		if(user!=null){
			tmp.setSupUserId(user.getId());
			tmp.setSupUserName(user.getNickName());
		}
		// Called on this object directly, so modifyObj's own eviction is bypassed; this method's
		// eviction covers it.
		modifyObj(tmp);
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void modifySupplyNum(String materialCode, String supCompanyCode, Date planDate, BigDecimal supplyNum,User user, String remark) {
		// All three keys are required because they form the only filter; the message echoes what
		// was received, e.g. a null date appears as 计划日期[null].
		if(StringUtils.isBlank(materialCode) ||
				StringUtils.isBlank(supCompanyCode) ||
				planDate==null ){
			throw new CommonException("参数不全，传入的参数内容是 物料编码["+materialCode+"], "
					+ "供应商编码["+supCompanyCode+"], "
					+ "计划日期["+planDate+"]");
		}
		
		remark = StringUtils.defaultIfBlank(remark, "["+(user != null ? user.getNickName() : "")+"]修改回复数量。");
		PurForecastSupplier tmp = new PurForecastSupplier();
		tmp.setSupplyNum(supplyNum);
		// Status is left null here, so the selective update keeps each row's current status and
		// only sets quantity, send flag and supplier user.
		tmp.setSendStatus(Constant.NO_INT);
		if(user!=null){
			tmp.setSupUserId(user.getId());
			tmp.setSupUserName(user.getNickName());
		}
		PurForecastSupplierExample example = new PurForecastSupplierExample();
		List<Integer> statusList = new ArrayList<Integer>();
		// Replied and confirmed rows are excluded in the query instead of raising an error, so a
		// call that matches only such rows changes nothing and returns normally.
		statusList.add(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
		statusList.add(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		example.createCriteria().andMaterialCodeEqualTo(materialCode)
		.andSupCompanyCodeEqualTo(supCompanyCode)
		.andPlanDateEqualTo(planDate)
		.andStatusNotIn(statusList);
		purForecastSupplierMapper.updateByExampleSelective(tmp, example);
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void modifySupplyNum(List<PurForecastSupplier> planList, User user, String purRemark) {
		if(CollectionUtils.isEmpty(planList)){
			return;
		}
		
		// Rows with an id use the id overload, others the material, supplier and date overload.
		// These calls stay inside this object, so this method's single eviction replaces theirs.
		// The first row that throws stops the loop and leaves earlier rows updated unless the
		// caller runs this in a transaction.
		for(PurForecastSupplier tmp : planList){
			// 如果主键不为空，则按照主键更新
			if(StringUtils.isNotBlank(tmp.getId())){
				modifySupplyNum(tmp.getId(), tmp.getSupplyNum(), user, purRemark);
			}else{
				// 如果主键为空，则按照物料编码、供应商编码、计划日期进行修改
				modifySupplyNum(tmp.getMaterialCode(),
						tmp.getSupCompanyCode(),
						tmp.getPlanDate(),
						tmp.getSupplyNum(), 
						user, purRemark);
			}
		}
	}
	
	/**
	 * 发布新版本，旧数据备份到历史表里面，这些供应商的数据也清空。之后，直接从计划表中获取最新数据
	 */
	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void updateToNewVersion(List<String> supCompanyCodeList,List<PurForecastRowIdVO> rowIdList,String version) {
		// 将旧数据备份到历史表里面
		purForecastSupplierHisService.backupForNewVersion(supCompanyCodeList);
		// 清空这些供应商的数据
		PurForecastSupplierExample example2 = new PurForecastSupplierExample();
		// The delete uses exactly the supplier codes the backup above received, so rows are copied
		// to history before they are removed.
		example2.createCriteria().andSupCompanyCodeIn(supCompanyCodeList);
		// receiveFromPurchaseForCreateVersion is then called on this object directly, so its
		// @Transactional is not applied through the proxy on this path.
		purForecastSupplierMapper.deleteByExample(example2);
		// 从采购商接收数据
		receiveFromPurchaseForCreateVersion(rowIdList);
	}
	
	/**
	 * 接受从采购发送的数据
	 * 将从采购发送的数据更新到供应商表里面，采购新增的物料数据则插入
	 */
	@Override
	@Transactional
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void receiveFromPurchase(List<PurForecastRowIdVO> rowIdList) {
		if(CollectionUtils.isEmpty(rowIdList)){
			return;
		}
		// If every row has blank codes, both lists stay empty and are still passed to the mapper.
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		// Blank codes are skipped and repeats dropped in first-seen order: rows (S1,M1), (S1,M2),
		// (S1,M1) give suppliers [S1] and materials [M1,M2].
		for(PurForecastRowIdVO vo : rowIdList){
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(StringUtils.isNotBlank(supCompanyCode) &&
					!supCompanyCodeList.contains(supCompanyCode)){
				supCompanyCodeList.add(supCompanyCode);
			}
			if(StringUtils.isNotBlank(materialCode) &&
					!materialCodeList.contains(materialCode)){
				materialCodeList.add(materialCode);
			}
		}
		
		//更新供应商采购数据
		purForecastSupplierMapper.updatePlanNumFromPurchase(materialCodeList, supCompanyCodeList);
		
		//插入采购新增的物料数据
		List<String> newPlanIds = purForecastSupplierMapper.selectNewPlanIds(materialCodeList, supCompanyCodeList);
		// The insert runs only when selectNewPlanIds returns at least one id; the ids are not
		// passed on, and the insert takes the same two code lists.
		if(CollectionUtils.isNotEmpty(newPlanIds)){
			purForecastSupplierMapper.insertFromPurchasePlan(materialCodeList, supCompanyCodeList);
		}
	}
	
	/**
	 * 接受从采购发送的数据（创建新版本时使用）
	 * 将从采购发送的数据更新到供应商表里面，采购新增的物料数据则插入
	 */
	@Override
	@Transactional
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void receiveFromPurchaseForCreateVersion(List<PurForecastRowIdVO> rowIdList) {
		if(CollectionUtils.isEmpty(rowIdList)){
			return;
		}
		// Same steps as receiveFromPurchase; only the insert statement differs.
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		for(PurForecastRowIdVO vo : rowIdList){
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(StringUtils.isNotBlank(supCompanyCode) &&
					!supCompanyCodeList.contains(supCompanyCode)){
				supCompanyCodeList.add(supCompanyCode);
			}
			if(StringUtils.isNotBlank(materialCode) &&
					!materialCodeList.contains(materialCode)){
				materialCodeList.add(materialCode);
			}
		}
		
		//更新供应商采购数据
		purForecastSupplierMapper.updatePlanNumFromPurchase(materialCodeList, supCompanyCodeList);
		
		//插入采购新增的物料数据
		List<String> newPlanIds = purForecastSupplierMapper.selectNewPlanIds(materialCodeList, supCompanyCodeList);
		if(CollectionUtils.isNotEmpty(newPlanIds)){
			// Uses the create-version insert, the one path updateToNewVersion reaches after
			// deleting the suppliers' rows.
			purForecastSupplierMapper.insertFromPurchasePlanForCreateVersion(materialCodeList, supCompanyCodeList);
		}
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void addSupRemark(PurForecastRowIdVO vo) {
		PurForecastSupplierExample mps = new PurForecastSupplierExample();
		mps.clear();
		// Matches on material and supplier only, so the remark is written to every row of that
		// pair whatever its plan date or status; only supRemark is set, so other columns stay as
		// they are.
		mps.createCriteria().andMaterialCodeEqualTo(vo.getMaterialCode())
							.andSupCompanyCodeEqualTo(vo.getSupCompanyCode());
		  
		PurForecastSupplier mp = new PurForecastSupplier();
		mp.setSupRemark(vo.getSupRemark());
		purForecastSupplierMapper.updateByExampleSelective(mp, mps);
	}

	/**
	 * 将供应商回复的数据发送给采购商
	 */
	@Override
	@Transactional
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void sendToPurchase(List<PurForecastRowIdVO> rowIdList,String version,
			User supUser,Company supCompany) {
		if(CollectionUtils.isEmpty(rowIdList)){
			return;
		}
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		for(PurForecastRowIdVO vo : rowIdList){
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(!supCompanyCodeList.contains(supCompanyCode)){
				supCompanyCodeList.add(supCompanyCode);
			}
			if(!materialCodeList.contains(materialCode)){
				materialCodeList.add(materialCode);
			}
		}
		
		//发送之前先校验数据：版本是否仍存在、物料是否已全部确定、是否有新的排期数量
		PurForecastExample materialPlanExample = new PurForecastExample ();
		// Zero plan rows for these suppliers under the given version means the buyer has since
		// created a new forecast, so the reply is refused.
		materialPlanExample.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
		.andPlanVersionEqualTo(version);
		if (purForecastMapper.countByExample(materialPlanExample) == 0){
			throw new CommonException("采购商已经创建了新的采购预测数据,请等待采购商发送新的采购预测数据");
		} 
		PurForecastSupplierExample example = new PurForecastSupplierExample();
		for(PurForecastRowIdVO vo : rowIdList){
			// One example is reused for every row; clear() drops the previous row's criteria
			// before the new ones are built.
			example.clear();
			example.createCriteria()
			.andMaterialCodeEqualTo(vo.getMaterialCode())
			.andSupCompanyCodeEqualTo(vo.getSupCompanyCode())
			.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus())
			.andPlanVersionEqualTo(version);
			// A material counts as fully settled when none of its rows is left unconfirmed. Sending
			// again is then refused.
			if(purForecastSupplierMapper.countByExample(example)==0){
				throw new CommonException("物料 " + vo.getMaterialCode()+ "已全部确定,无需再次回复!");
			}
			//判断是否有多条未回复状态且未发送的记录
			materialPlanExample.clear();
			materialPlanExample.createCriteria()
			.andMaterialCodeEqualTo(vo.getMaterialCode())
			.andSupCompanyCodeEqualTo(vo.getSupCompanyCode())
			.andStatusEqualTo(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus())
			.andSendStatusEqualTo(Constant.NO_INT)
			.andPlanVersionEqualTo(version);
			// An unreplied, unsent plan row means the buyer changed the schedule. The supplier must
			// wait for the buyer to resend.
			if(purForecastMapper.countByExample(materialPlanExample)>0){
				throw new CommonException("物料 " + vo.getMaterialCode()+ "已修改了新的排期数量,请等待采购商重新发送数据");
			}
		}
		
		// All checks finish before any row changes, so a refusal leaves the table untouched. The
		// update matches every combination of the collected materials and suppliers, with no
		// version filter: rows (S1,M1) and (S2,M2) also reach (S1,M2) and (S2,M1) where such rows
		// exist.
		example.clear();
		example.createCriteria()
		.andMaterialCodeIn(materialCodeList)
		.andSupCompanyCodeIn(supCompanyCodeList)
		.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
		
		PurForecastSupplier planSupplier = new PurForecastSupplier();
		// Matched rows become replied and sent, stamped with the current time; confirmed rows keep
		// their state because the example excludes them.
		planSupplier.setSendStatus(Constant.YES_INT);
		planSupplier.setStatus(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		planSupplier.setSendTime(new Date());
		purForecastSupplierMapper.updateByExampleSelective(planSupplier, example);
		
		//通知采购方接收回复
		purForecastService.receiveReplyFromSupply(rowIdList);
		
		// The message runs on the pool thread, so a failure while sending it is not reported to
		// the caller.
		defaultThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				sendMessageToPurchase(rowIdList,supCompany,supUser);
			}
		});
	}

	/**
	 * Builds one notification for the buyer user from the first stored row of each material;
	 * supCompany and supUser are dereferenced with no null check, so both must be set.
	 */
	private void sendMessageToPurchase(List<PurForecastRowIdVO> rowIdList, Company supCompany, User supUser) {
		String supCompanyCode = null;
		String srmCompanyCode = null;
		List<String> materialCodeList = new ArrayList<String>();
		
		// supCompanyCode and srmCompanyCode keep the last row's values, so every material lookup
		// and the message use that single supplier and buyer company.
		for(PurForecastRowIdVO vo : rowIdList){
			supCompanyCode = vo.getSupCompanyCode();
			srmCompanyCode = vo.getSrmCompanyCode();
			
			String materialCode = vo.getMaterialCode();
			
			if(!materialCodeList.contains(materialCode)){
				materialCodeList.add(materialCode);
			}
		}
		
		if(CollectionUtils.isEmpty(materialCodeList)){
			return;
		}
		
		List<PurForecastSupplier> materialPlanList = new ArrayList<PurForecastSupplier>();
		for(int index=0;index<materialCodeList.size();index++){
			// Each material is looked up under that one supplier code, and only the first row
			// returned is kept.
			PageView<PurForecastSupplier> pageView = new PageView<PurForecastSupplier>(1,1);
			PurForecastSupplierExample example = new PurForecastSupplierExample();
			example.createCriteria()
			.andMaterialCodeEqualTo(materialCodeList.get(index))
			.andSupCompanyCodeEqualTo(supCompanyCode);
			example.setPageView(pageView);
			List<PurForecastSupplier> planList = purForecastSupplierMapper.selectByExampleByPage(example);
			if(CollectionUtils.isNotEmpty(planList)){
				materialPlanList.add(planList.get(0));
			}
		}
		
		if(CollectionUtils.isEmpty(materialPlanList)){
			return;
		}
		
		String purUserId = null;
		StringBuffer materialInfo = new StringBuffer();
		for(int i=0;i<materialPlanList.size();i++){
			// purUserId comes from the first listed row that has one; the text names every kept
			// material, e.g. 【M1-Bolt】【M2-Nut】.
			if(StringUtils.isBlank(purUserId)){
				purUserId = materialPlanList.get(i).getPurUserId();
			}
			materialInfo.append("【")
			.append(materialPlanList.get(i).getMaterialCode())
			.append("-")
			.append(materialPlanList.get(i).getMaterialName())
			.append("】");
		}
		// With no buyer user found there is no recipient, so nothing is sent.
		if(StringUtils.isBlank(purUserId)){
			return;
		}
		
		Map<String,String> data = new HashMap<String,String>();
		data.put("srmCompanyCode", srmCompanyCode);
		data.put("materialInfo", materialInfo.toString());
		data.put("supCompanyName", supCompany.getCompanyName());
		
		// The supplier company and user are the sender and purUserId the receiver; data carries
		// the buyer company code, the material text and the supplier name.
		Message<Map> message = new Message<Map>(supCompany.getCompanyCode(),
				supUser.getId(),
				purUserId,
				"FORECASET_SEND",
				MessageLevelEnum.MIDDLE,data);
		MessageSendUtils.sendMessage(message);
	}

	@Override
	@Cacheable(value={ "purForecastSupplier"},keyGenerator="redisKeyGenerator")
	public PageView<PurForecastSupplier> findMaterialCodeListByPage(PurForecastSupplierExample example) {
		// The example's PageView receives the rows and is returned as is; the result is cached
		// under the example through redisKeyGenerator.
		PageView<PurForecastSupplier> pageView = example.getPageView();
		pageView.setQueryResult(purForecastSupplierMapper.findMaterialCodeListByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value={ "purForecastSupplier"}, allEntries=true)
	public void deleteByExample(PurForecastSupplierExample example) {
		// An example with no criteria list is refused before the mapper is called.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		purForecastSupplierMapper.deleteByExample(example);
	}

}
