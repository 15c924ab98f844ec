/*
 * Keeps purchase forecast rows, one per material, supplier company code and plan date, and moves
 * them through import, versioning, sending to suppliers, supplier replies and purchaser confirm or
 * reject. Import enables the material's rows, inserts rows dated after the latest stored plan date
 * and updates quantities on the others. createNewVersion stamps the current planning window with a
 * new version code, and sendToSupply and the confirm methods then change send and reply status,
 * keeping the supplier-side service in step. Every write evicts the whole purForecast cache, and
 * the query methods cache their results under keys from redisKeyGenerator. Supplier notifications
 * are built and sent on a thread pool.
 */
package com.selbelor.huayang.forecast.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.forecast.dao.PurForecastMapper;
import com.selbelor.huayang.forecast.dao.PurForecastSupplierMapper;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastExample;
import com.selbelor.huayang.forecast.entity.PurForecastSupplier;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierExample;
import com.selbelor.huayang.forecast.service.PurForecastHisService;
import com.selbelor.huayang.forecast.service.PurForecastService;
import com.selbelor.huayang.forecast.service.PurForecastSupplierService;
import com.selbelor.huayang.forecast.utils.ForecastToVOConverter;
import com.selbelor.huayang.forecast.utils.PurForecastConstant;
import com.selbelor.huayang.forecast.utils.PurForecastPrintUtils;
import com.selbelor.huayang.forecast.utils.PurForecastRowIdVO;
import com.selbelor.huayang.forecast.vo.ForecastDateAndNum;
import com.selbelor.huayang.forecast.vo.PurForecastPrintVO;
import com.selbelor.huayang.material.utils.MaterialPlanStatusEnum;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurForecastService")
public class PurForecastServiceImpl implements PurForecastService{
	private static Logger logger = LoggerFactory.getLogger(PurForecastServiceImpl.class);
	
	/**
	 * Shared by every thread. Each use is wrapped in synchronized (formatter) because
	 * SimpleDateFormat is not thread-safe.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
	
	@Resource
    protected PurForecastMapper purForecastMapper;
	
	@Resource
    protected PurForecastSupplierMapper purForecastSupplierMapper;
	
	@Resource
	protected PurForecastSupplierService purForecastSupplierService;
	
	@Resource
	protected UserService userService;
	
	@Resource
    protected ContactsService contactsService;
	
	@Resource
	protected CompanySapRelationService companySapRelationService;
		
	@Resource
	protected CompanyUserRefService companyUserRefService;
	
	@Resource
	protected PurForecastHisService purForecastHisService;
	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected GenerateCodeService generateCodeService;
	
	/**
	 * Runs sendMessageToSupply after sendToSupply has made its updates, so the caller does not
	 * wait for company lookups or message sending.
	 */
	@Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;
	
	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void addObj(PurForecast t) {
		purForecastMapper.insertSelective(t);
	}
	
	/**
	 * Inserts the whole list in one insertBatch call, unlike addList, which splits the rows into
	 * batches of 12. Rows that already have an id keep it.
	 */
	@Transactional
	@CacheEvict(value = "purForecast", allEntries = true)
	public void addAll(List<PurForecast> list) {
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		//为每个主键赋值
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purForecastMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void deleteObjById(String id) {
		purForecastMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void modifyObj(PurForecast t) {
		// Without an id the selective update would have no primary key to match, so it is rejected
		// here.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		purForecastMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "purForecast", keyGenerator = "redisKeyGenerator")
	public PurForecast queryObjById(String id) {
		return purForecastMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "purForecast", keyGenerator = "redisKeyGenerator")
	public List<PurForecast> queryAllObjByExample(PurForecastExample example) {
		return purForecastMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "purForecast", keyGenerator = "redisKeyGenerator")
	public PageView<PurForecast> queryObjByPage(PurForecastExample example) {
		// Returns the example's own PageView with the query result attached, so paging settings
		// come from the caller.
		PageView<PurForecast> pageView = example.getPageView();
		pageView.setQueryResult(purForecastMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "purForecast", allEntries = true)
	public void importPurForecasts(String companySapCode, String materialSapCode, List<PurForecast> planList) {
		if(CollectionUtils.isEmpty(planList)) {
			logger.warn("采购预测导入数据为空，无需操作，直接返回");
			return;
		}		
		setEnabledSapMaterial(companySapCode, materialSapCode);
		//查询上次采购预测date日期
		Date lastPlanDateInDb = purForecastMapper.selectLastPlanDate(materialSapCode, companySapCode);		
		//过滤新的数据
		filteNewPlan(planList, lastPlanDateInDb);
		//更新数量字段
		importPlanNum(planList);
	}
	
	/**
	 * Sets isEnabled to YES on every row for this supplier and material pair. This undoes a
	 * disable by importEmptyPurForecast when the material is imported again.
	 */
	public void setEnabledSapMaterial(String companySapCode,String materialSapCode) {
		logger.info("【开始修改物料数据isEnabled为1,供应商为[{}],物料号为[{}]",companySapCode,materialSapCode);
		PurForecastExample example = new PurForecastExample();
		example.createCriteria().andSupCompanyCodeEqualTo(companySapCode).andMaterialCodeEqualTo(materialSapCode);
		PurForecast pf = new PurForecast();
		pf.setIsEnabled(Constant.YES_INT);
		purForecastMapper.updateByExampleSelective(pf, example);
	}
	
	/**
	 * 
	 * 方法的简要描述:过滤新数据
	 * 方法的语法: filteNewPlan
	 * 方法的返回值: void
	 * @param planList
	 * @param lastPlanDateInDb
	 */
	private void filteNewPlan(List<PurForecast> planList, Date lastPlanDateInDb) {
		if(CollectionUtils.isEmpty(planList)) {
			return;
		}
		List<PurForecast> newPlanList = new ArrayList<>();
		for(PurForecast plan : planList) {
			// The date is truncated to the day and written back into the row, so the insert and
			// the planDate equality match in importPlanNum both use the midnight value.
			Date planDate = DateUtils.truncate(plan.getPlanDate(), Calendar.DATE);
			plan.setPlanDate(planDate);
			//如果数据库的最大的时间>=当前日期，说明该日期的数据已经导入过
			if(lastPlanDateInDb !=null && lastPlanDateInDb.getTime() >= planDate.getTime()) {
				continue;
			}
			// New rows start unreplied and unsent with no supply quantity, whatever the imported
			// object held.
			plan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
			plan.setSendStatus(Constant.NO_INT);
			plan.setSupplyNum(null);
			newPlanList.add(plan);
		}
		//操作需要倒入的数据
		if(CollectionUtils.isEmpty(newPlanList)) {
			return;
		}
		// Taking the inserted rows out leaves planList holding only the rows that importPlanNum
		// should update.
		planList.removeAll(newPlanList);
		addList(newPlanList);
		logger.debug("【采购预测数据导入】插入新数据[{}]条", newPlanList.size());
	}
	
	@Override
	@Transactional
	@CacheEvict(value = "purForecast", allEntries = true)
	public void addList(List<PurForecast> newDataList) {
		if(CollectionUtils.isEmpty(newDataList)) {
			return;
		}
		//初始化ID
		for(PurForecast plan : newDataList) {
			if(StringUtils.isBlank(plan.getId())) {
				plan.setId(UUIDGenerator.generateUUID());
			}
		}
		int size = newDataList.size();
		// Rows are inserted 12 at a time. Example: 30 rows gives ceil(2.5) = 3 passes over [0,12),
		// [12,24) and [24,30). The last pass always ends at size, so a short final batch is
		// covered. With exactly 12 rows there is one pass, ending at 12.
		double insertTime = Math.ceil(size / 12.0);
		for(int i = 0; i < insertTime; i++) {
			int startIndex = i * 12;
			int endIndex = i == (insertTime -1) ? size : startIndex + 12;
			List<PurForecast> list = newDataList.subList(startIndex, endIndex);
			purForecastMapper.insertBatch(list);
		}
	}
	
	private void importPlanNum(List<PurForecast> planList) {
		if(CollectionUtils.isEmpty(planList)) {
			return;
		}
		for(PurForecast plan : planList) {
			// Only the four quantity fields are set on the update template, so the selective
			// update leaves status, send state and remarks of the stored row as they were.
			PurForecast tmp = new PurForecast();
			tmp.setPlanNum(plan.getPlanNum());
			tmp.setSafeStock(plan.getSafeStock());
			tmp.setGoodMaterialStock(plan.getGoodMaterialStock());
			tmp.setOnwayQuantity(plan.getOnwayQuantity());
			PurForecastExample example = new PurForecastExample();
			// Matches on material, supplier and the day-truncated plan date set in filteNewPlan. A
			// row with no stored match updates nothing.
			example.createCriteria().andMaterialCodeEqualTo(plan.getMaterialCode())
					.andSupCompanyCodeEqualTo(plan.getSupCompanyCode())
					.andPlanDateEqualTo(plan.getPlanDate());
			purForecastMapper.updateByExampleSelective(tmp, example);
		}
	}

	@Override
	@Cacheable(value = "purForecast", keyGenerator = "redisKeyGenerator")
	public PageView<String> findMaterialCodeListByPage(PurForecastExample example) {
		// Builds a new PageView from the example's page number and size. rowCount is copied from
		// the example's page view after the mapper query, so it holds whatever value the query
		// left there.
		PageView<String> pageView = new PageView<>(example.getPageView().getPageNo(), example.getPageView().getPageSize());
		pageView.setQueryResult(purForecastMapper.findMaterialCodeListByPage(example));
		pageView.setRowCount(example.getPageView().getRowCount());
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "purForecast", allEntries = true)
	public void importEmptyPurForecast(String companySapCode, List<String> materialSapCodeList) throws CloneNotSupportedException {
		if(CollectionUtils.isEmpty(materialSapCodeList)) {
			return;
		}
		//在流水中标记isEnabled为0，即无效
		PurForecastExample materialPlanExample = new PurForecastExample();
		materialPlanExample.createCriteria().andSupCompanyCodeEqualTo(companySapCode)
					.andMaterialCodeIn(materialSapCodeList);
		PurForecast tmp = new PurForecast();
		tmp.setIsEnabled(Constant.NO_INT);
		purForecastMapper.updateByExampleSelective(tmp, materialPlanExample);
		//在供应商里面也同样更新
		PurForecastSupplierExample materialPlanSupplierExample = new PurForecastSupplierExample();
		materialPlanSupplierExample.createCriteria().andSupCompanyCodeEqualTo(companySapCode)
					.andMaterialCodeIn(materialSapCodeList);
		PurForecastSupplier mps = new PurForecastSupplier();
		mps.setIsEnabled(Constant.NO_INT);
		purForecastSupplierMapper.updateByExampleSelective(mps, materialPlanSupplierExample);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void confirmBatchPlan(List<PurForecastRowIdVO> rowIdList, String userId, boolean isConfirm) {
		if(CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<Integer> statusList = new ArrayList<>();
		statusList.add(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
		statusList.add(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
		// The codes are gathered into two separate IN lists. Every later query therefore matches
		// every combination of the gathered materials and suppliers, not only the pairs given in
		// rowIdList.
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();
		for(PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if(!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		/*
		 * 查询选择的数据是否已经发送给供应商 如果有存在只要有一个没有发送给供应商就返回不给操作
		 * 找到维度是物料、供应商、发送状态未发送 存在某条件 
		 * */
		PurForecastExample example = new PurForecastExample();
		// Finds unsent rows that are neither confirmed nor rejected. Any such row means the
		// forecast has not reached the supplier yet, and the whole call is refused.
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
			.andSendStatusEqualTo(Constant.NO_INT).andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus())
			.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
	
		if(purForecastMapper.countByExample(example) > 0) {
			String opration = isConfirm?"确认":"驳回";
			throw new CommonException("采购预测数据尚未发送给供应商，无法"+opration+"");
		}	
		/*
		 * 找到维度是物料、供应商、发送状态已发送，回复状态已回复 存在
		 * 找到维度是物料、供应商、发送状态未发送
		 * */
		example.clear();
		// Counts rows that are sent and replied, or unsent and already confirmed or rejected. A
		// count of zero means nothing is ready to act on, so the call fails with the "sent but not
		// replied" message.
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
			.andSendStatusEqualTo(Constant.YES_INT).andStatusEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		example.or().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
			.andSendStatusEqualTo(Constant.NO_INT).andStatusIn(statusList);
		String operatorStr = "操作";
		if(isConfirm){
			operatorStr= "确认";
		}else{
			operatorStr= "驳回";
		}
		if(purForecastMapper.countByExample(example) == 0) {
			throw new CommonException("采购预测数据已经发送到供应商，供应商尚未回复，无法"+operatorStr);
		}
		// The user is loaded by id and used without a null check, so an unknown userId fails here
		// before any update.
		User user = (User)userService.queryObjById(userId);
		PurForecast materialPlan = new PurForecast();
		materialPlan.setPurUserId(user.getId());
		materialPlan.setPurUserName(user.getNickName());
		// Send status returns to unsent, so the rows must be sent again through sendToSupply
		// before the supplier sees the new state.
		materialPlan.setSendStatus(Constant.NO_INT);
		String remark = null;
		if(isConfirm) {
			materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
			remark = "["+user.getNickName()+"]确认采购预测数据。";
			materialPlan.setPurRemark(remark);
		}else {
			materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
			remark = "["+user.getNickName()+"]驳回采购预测数据。";
			materialPlan.setPurRemark(remark);
		}		
		//只操作本供应商，且已回复或未回复的数据
		statusList = new ArrayList<>();
		statusList.add(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		statusList.add(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		statusList.add(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
		example.clear();
		// The update covers rows that are unreplied, replied or rejected, plus any unsent row, for
		// the same material and supplier combinations. Confirmed rows that were already sent are
		// left unchanged.
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
			.andStatusIn(statusList);
		example.or().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
			.andSendStatusEqualTo(Constant.NO_INT);
		purForecastMapper.updateByExampleSelective(materialPlan, example);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void confirmPlan(List<String> planIdList, String userId, boolean isConfirm) {
		PurForecastExample example = new PurForecastExample();
		example.createCriteria().andIdIn(planIdList)
					.andSendStatusEqualTo(Constant.NO_INT)
					.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus())
					.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
		if(purForecastMapper.countByExample(example) > 0) {
			String opration = isConfirm?"确认":"驳回";
			throw new CommonException("采购预测数据尚未发送给供应商，无法"+opration);
		}
		
		
		example.clear();
		// Any sent row that is not in the replied state blocks the whole operation, so every
		// selected row must be either replied or already handled and unsent.
		example.createCriteria().andIdIn(planIdList)
					.andSendStatusEqualTo(Constant.YES_INT)
					.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		if(purForecastMapper.countByExample(example) > 0) {
			String opration = isConfirm?"确认":"驳回";
			throw new CommonException("采购预测数据已经发送到供应商，供应商尚未回复，无法"+opration);
		}
		
		User user = (User)userService.queryObjById(userId);
		PurForecast materialPlan = new PurForecast();
		materialPlan.setPurUserId(user.getId());
		materialPlan.setPurUserName(user.getNickName());
		materialPlan.setSendStatus(Constant.NO_INT);
		String remark = null;
		if(isConfirm) {
			materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
			remark = "["+user.getNickName()+"]确认采购预测数据。";
			materialPlan.setPurRemark(remark);
		}else {
			materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
			remark = "["+user.getNickName()+"]驳回采购预测数据。";
			materialPlan.setPurRemark(remark);
		}
		
		example.clear();
		example.createCriteria().andIdIn(planIdList);
		purForecastMapper.updateByExampleSelective(materialPlan, example);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void sendToSupply(List<PurForecastRowIdVO> rowIdList, String version, User purUser, Company purCompany) {
		if(CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();
		for(PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if(!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		PurForecastSupplierExample materialPlanSupplierExample = new PurForecastSupplierExample();
		materialPlanSupplierExample.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionEqualTo(version);
		if(purForecastSupplierMapper.countByExample(materialPlanSupplierExample) == 0) {
			PurForecastExample example = new PurForecastExample();
			example.createCriteria()
						.andMaterialCodeIn(materialCodeList)
						.andSupCompanyCodeIn(supCompanyCodeList)
						.andPlanVersionEqualTo(version);
			PurForecast plan = new PurForecast();
			plan.setSendStatus(Constant.YES_INT);
			plan.setSendTime(new Date());
			// The login user is read here, in the request thread. The async task gets the
			// purchaser only through the purUser argument.
			plan.setPurUserId(SpringSecurityUtils.getLoginUser().getId());
			purForecastMapper.updateByExampleSelective(plan, example);
			purForecastSupplierService.updateToNewVersion(supCompanyCodeList, rowIdList, version);
			//异步发送消息
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendMessageToSupply(rowIdList, purCompany, purUser);
				}
			});
			return;
		}
		//判断12个月数据的回复状态
		PurForecastExample example = new PurForecastExample();
		example.createCriteria().andStatusEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus())
						.andMaterialCodeIn(materialCodeList)
						.andSupCompanyCodeIn(supCompanyCodeList)
						.andPlanVersionEqualTo(version);
		// Rows still in the replied state have not been confirmed or rejected by the purchaser, so
		// sending is refused until each one is handled.
		if(purForecastMapper.countByExample(example) > 0) {
			throw new CommonException("12个月的采购预测还有未确认或驳回的数据,无法发送给供应商,请处理全部12个月的数据");
		}
		example.clear();
		example.createCriteria()
					.andMaterialCodeIn(materialCodeList)
					.andSupCompanyCodeIn(supCompanyCodeList);
		PurForecast plan = new PurForecast();
		plan.setSendStatus(Constant.YES_INT);
		plan.setSendTime(new Date());
		plan.setPurUserId(SpringSecurityUtils.getLoginUser().getId());
		purForecastMapper.updateByExampleSelective(plan, example);
		purForecastSupplierService.receiveFromPurchase(rowIdList);
		//异步发送消息
			defaultThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					sendMessageToSupply(rowIdList, purCompany, purUser);
				}
			});
	}
	
	/**
	 * Groups rows by their first row's srmCompanyCode and calls itself for the rows of other
	 * companies. Each recursion handles at least one company, so it ends. Example: rows for
	 * companies A, B, A, C send one message to A covering two rows, then recurse on B and C.
	 */
	private void sendMessageToSupply(List<PurForecastRowIdVO> rowIdList, Company purCompany, User purUser) {
		Map<String,List<String>> companyAndMaterial = groupMaterial(rowIdList);
		// groupMaterial adds a key for every row, so this map is empty only when rowIdList is
		// empty.
		if(MapUtils.isEmpty(companyAndMaterial)) {
			return;
		}
		// The recipient is the main user of the company with the first row's srmCompanyCode; rows
		// of other companies are sent in a separate message to their own company. If the company
		// or its main user is missing, no message is sent to that company.
		String srmCompanyCode = rowIdList.get(0).getSrmCompanyCode();
		List<PurForecastRowIdVO> sameRows = new ArrayList<>();
		List<PurForecastRowIdVO> otherRows = new ArrayList<>();
		for(PurForecastRowIdVO vo : rowIdList) {
			if(StringUtils.equals(srmCompanyCode, vo.getSrmCompanyCode())) {
				sameRows.add(vo);
			}else {
				otherRows.add(vo);
			}
		}
		if(!otherRows.isEmpty()) {
			sendMessageToSupply(otherRows, purCompany, purUser);
		}
		// The map is rebuilt from this company's rows only, so the message lists only the
		// materials of its own rows.
		companyAndMaterial = groupMaterial(sameRows);
		CompanyExample companyExample = new CompanyExample();
		companyExample.createCriteria().andCompanyCodeEqualTo(srmCompanyCode);
		List<Company> companyList = companyService.queryAllObjByExample(companyExample);
		if(CollectionUtils.isEmpty(companyList)) {
			return;
		}
		Company company = companyList.get(0);
		// The message goes only to the company's main user. A company code with no company or no
		// main user is skipped without error.
		User user = companyUserRefService.queryMainUserOfCompany(company.getId());
		if(user==null) {
			return;
		}
		StringBuffer materialNameList = new StringBuffer();
		Iterator<String> iterator = companyAndMaterial.keySet().iterator();
		while(iterator.hasNext()) {
			String companySapCode = iterator.next();
			List<String> materialCodeList = companyAndMaterial.get(companySapCode);
			for(int i = 0; CollectionUtils.isNotEmpty(materialCodeList) &&  i < materialCodeList.size(); i++) {
				String materialCode = materialCodeList.get(i);
				materialNameList.append("【").append(materialCode);
                PurForecastExample example = new PurForecastExample();
                example.createCriteria().andMaterialCodeEqualTo(materialCode).andSupCompanyCodeEqualTo(companySapCode);
                // A single-row page is read only to get a material name. The text then shows each
                // material as 【code-name】, or 【code】 when no forecast row exists.
                example.setPageView(new PageView(1, 1));
                List<PurForecast> planList = purForecastMapper.selectByExampleByPage(example);
                if (CollectionUtils.isNotEmpty(planList)) {
                    materialNameList.append("-").append(planList.get(0).getMaterialName());
                }
                materialNameList.append("】");
			}
		}
		Message<String> message = null;
		message = new Message<String>(purCompany.getCompanyCode(), purUser.getId(), user.getId(), "FORECASET_SEND",MessageLevelEnum.HIGH,materialNameList.toString());
		MessageSendUtils.sendMessage(message);
	}
	
	/**
	 * <pre>
	 *  方法的简要描述:以公司物料数据分组消息列表
	 *  方法的语法: groupMaterial
	 *  方法的返回值: Map<String,List<String>>
	 *  参数：@param rowIdList
	 *  参数：@return
	 * </pre>
	 * 
	 */
	private Map<String,List<String>> groupMaterial(List<PurForecastRowIdVO> rowIdList){
		Map<String,List<String>> companyAndMaterial = new HashMap<>();
		for(PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			List<String> materalCodeList = companyAndMaterial.get(supCompanyCode);
			if(materalCodeList==null) {
				materalCodeList = new ArrayList<>();
			}
			// Put runs on every row, which also stores a newly created list. For an existing key
			// it puts back the same list.
			companyAndMaterial.put(supCompanyCode, materalCodeList);
			String materialCode = vo.getMaterialCode();
			if(materalCodeList.contains(materialCode)) {
				continue;
			}
			materalCodeList.add(materialCode);
		}
		return companyAndMaterial;
	}

	@Override
	@Transactional
	@CacheEvict(value = "purForecast", allEntries = true)
	public List<PurForecast> createNewVersion(List<String> supCompanyCodeList, String companyCode) {
		long startTime = System.currentTimeMillis();
		logger.info("【采购预测,开始创建版本】账号为[{}]",companyCode);
		Date startMonth = null, endMonth = null;
		try {
			synchronized (formatter) {
				// Formatting to yyyyMM and parsing back drops the day and time. Example: any
				// moment in March gives March 1 at 00:00. endMonth is PLAN_MONTH months later, and
				// the window excludes it.
				startMonth = formatter.parse(formatter.format(new Date()));
			}
			endMonth = DateUtils.addMonths(startMonth, PurForecastConstant.PLAN_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//生成版本名称
		String version = generateCodeService.getNextCode("PURCHASE_FORECAST_VERSION");
		//备份上个版本
		purForecastHisService.backupForNewVersion(supCompanyCodeList, startMonth, endMonth, version, companyCode);
		//初始化计划周期内的数据
		PurForecastExample example = new PurForecastExample();
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanDateGreaterThanOrEqualTo(startMonth).andPlanDateLessThan(endMonth);
		PurForecast plan = new PurForecast();
		plan.setPlanVersion(version);
		plan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		plan.setSendStatus(Constant.NO_INT);
		plan.setSendTime(null);
		plan.setSupRemark("");
		// Uses updatePlanToNewVersion rather than a selective update. sendTime is null and
		// supRemark is empty, so these values reset the fields only if that mapper statement
		// writes them.
		purForecastMapper.updatePlanToNewVersion(plan, example);
		//删除旧版本、过期及无效的数据
		example.clear();
		// The three OR groups delete rows of these suppliers that are not on the new version, are
		// dated before the window start, or are disabled. Rows past the window end keep their old
		// version and so are removed by the first group.
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionNotEqualTo(version);
		example.or().andSupCompanyCodeIn(supCompanyCodeList).andPlanDateLessThan(startMonth);
		example.or().andSupCompanyCodeIn(supCompanyCodeList).andIsEnabledEqualTo(Constant.NO_INT);
		purForecastMapper.deleteByExample(example);
		//返回数据
		example.clear();
		example.setOrderByClause("MATERIAL_CODE ASC");
		// Reads back the rows still holding a version, ordered by material code, after the deletes
		// have run.
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionIsNotNull();
		List<PurForecast> list = purForecastMapper.selectByExample(example);
		long endTime = System.currentTimeMillis();
		logger.info("【采购预测创建版本结束】,账户号为[{}],所用时间为[{}]",companyCode,endTime-startTime);
		return list;
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void receiveReplyFromSupply(List<PurForecastRowIdVO> rowIdList) {
		if(CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();
		for(PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if(!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if(!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		purForecastMapper.updateSupplyNumFromSupplier(materialCodeList, supCompanyCodeList);
	}
	
	@Override
	@Transactional
	@CacheEvict(value = "purForecast", allEntries = true)
	public void modifyPlanNum(List<PurForecast> planList, User user, String purRemark) {
		// Each row is edited either by id, when it has one, or by material, supplier and plan
		// date. Afterwards every row of the touched materials and suppliers is reset to unsent and
		// unreplied, not only the edited rows.
		if(CollectionUtils.isEmpty(planList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();
		//记录修改的供应商和物料的信息
		for(PurForecast plan: planList) {
			//修改的数据为已经存在的数据
			if(StringUtils.isNotBlank(plan.getId())) {
				// The stored row supplies the supplier and material codes, since an edit by id may
				// not carry them. An id that finds no row fails here on the null result.
				PurForecast tmp = queryObjById(plan.getId());
				if(!supCompanyCodeList.contains(tmp.getSupCompanyCode())) {
					supCompanyCodeList.add(tmp.getSupCompanyCode());
				}
				if(!materialCodeList.contains(tmp.getMaterialCode())) {
					materialCodeList.add(tmp.getMaterialCode());
				}
				modifyPlanNum(plan.getId(), plan.getPlanNum(), user, purRemark);
			}else {//手动添加的新数据
				// This path issues only an update matched on material, supplier and date, so it
				// changes a row only where one already exists for that key.
				modifyPlanNum(plan.getMaterialCode(), plan.getSupCompanyCode(), plan.getPlanDate(), plan.getPlanNum(), user, purRemark);
				if(!supCompanyCodeList.contains(plan.getSupCompanyCode())) {
					supCompanyCodeList.add(plan.getSupCompanyCode());
				}
				if(!materialCodeList.contains(plan.getMaterialCode())) {
					materialCodeList.add(plan.getMaterialCode());
				}
			}
		}
		//将本次修改的数据的状态修改为未回复
		PurForecastExample example = new PurForecastExample();
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList);
		PurForecast record = new PurForecast();
		// Literal 0 here plays the same role as Constant.NO_INT in the other methods.
		record.setSendStatus(0);
		record.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		purForecastMapper.updateByExampleSelective(record, example);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void modifyPlanNum(String planId, BigDecimal planNum, User user, String remark) {
		// A blank remark is replaced with a generated one built from the user's nick name.
		remark = StringUtils.defaultIfBlank(remark, "["+user.getNickName() + "]修改预测排期数量。");
		PurForecast tmp = new PurForecast();
		tmp.setId(planId);
		tmp.setPlanNum(planNum);
		tmp.setPurRemark(remark);
		tmp.setSendStatus(Constant.NO_INT);
		tmp.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		if(user != null) {
			tmp.setPurUserId(user.getId());
			tmp.setPurUserName(user.getNickName());
		}
		// Goes through modifyObj, so a blank planId is rejected by its assertion.
		modifyObj(tmp);
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void modifyPlanNum(String materialCode, String supCompanyCode, Date planDate, BigDecimal planNum, User user, String remark) {
		// All three key parts are required. Without them the example could match many rows, or
		// none.
		if(StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || planDate == null) {
			throw new CommonException("参数不全，传入的参数内容是 物料编码["+materialCode+"], 供应商编码["+supCompanyCode+"], 计划日期["+planDate+"]");
		}
		remark = StringUtils.defaultIfBlank(remark, "["+user.getNickName() + "]修改预测排期数量。");
		PurForecast tmp = new PurForecast();
		tmp.setPlanNum(planNum);
		tmp.setPurRemark(remark);
		tmp.setSendStatus(Constant.NO_INT);
		tmp.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		if(user != null) {
			tmp.setPurUserId(user.getId());
			tmp.setPurUserName(user.getNickName());
		}
		PurForecastExample example = new PurForecastExample();
		example.createCriteria().andMaterialCodeEqualTo(materialCode)
									.andSupCompanyCodeEqualTo(supCompanyCode).andPlanDateEqualTo(planDate);
		// Every row matching the material, supplier and plan date receives the new quantity,
		// unsent status and unreplied status.
		purForecastMapper.updateByExampleSelective(tmp, example);
	}

	@Override
	public FileData print(String projectId,String companyCode, String planVersion) {
		CompanyExample example = new CompanyExample();
		example.createCriteria().andCompanyCodeEqualTo(companyCode).andIsEnableEqualTo(Constant.YES_INT);
		List<Company> list = companyService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			throw new CommonException("找不到对应的供应商!");
		}
		Company company = list.get(0);
		String contact = getCompanyContact(company);
		List<PurForecastPrintVO> voList = generatePrintData(planVersion);
		if(CollectionUtils.isEmpty(voList)) {
			throw new CommonException("转换的数据为空!");
		}
		List<String> dateList = new ArrayList<>();
		// Headers come only from the first line, so every line is printed against the months of
		// the first material group.
		List<ForecastDateAndNum> dateAndNum = voList.get(0).getDateAndNum();
		if(CollectionUtils.isNotEmpty(dateAndNum)) {
			for(ForecastDateAndNum data : dateAndNum) {
				dateList.add(data.getDate());
			}
		}
		Map<String,Object> params = new HashMap<>();
		params.put("company", company);
		params.put("voList", voList);
		params.put("dateList", dateList);
		params.put("planVersion", planVersion);
		params.put("contact", contact);
		
		logger.debug("【采购预测模板打印】打印的参数为[{}]",params.toString());
		FileData fileData  = null;
		try {
			 fileData = PurForecastPrintUtils.generatePdf(projectId, company, params, "A4");
			 return fileData;
		} catch (Exception e) {
			// Any failure while generating the PDF is replaced by a CommonException, and the
			// original exception is not passed on.
			throw new CommonException("生成pdf文件出错!");
		}
	}
	
	private String getCompanyContact(Company company) {
		// Falls back to an empty string when the company has no enabled contact.
		String contact = "";
		ContactsExample example = new ContactsExample();
		example.createCriteria().andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);
		List<Contacts> list = contactsService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(list)) {
			contact = list.get(0).getName();
		}
		return contact;
	}
	
	/**
	 * Loads enabled rows of the version through the cached query, then groups and sorts them with
	 * ForecastToVOConverter. Each group becomes one line whose material fields come from the
	 * group's first row.
	 */
	private List<PurForecastPrintVO> generatePrintData(String planVersion){
		PurForecastExample example = new PurForecastExample();
		example.createCriteria()
				.andPlanVersionEqualTo(planVersion)
				.andIsEnabledEqualTo(Constant.YES_INT);
		List<PurForecast> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			throw new CommonException("当前版本找不到数据");
		}
		Map<String,List<PurForecast>> purForecastGroup = ForecastToVOConverter.groupMaterial(list);
		purForecastGroup = ForecastToVOConverter.sort(purForecastGroup);
		Set<String> keySet = purForecastGroup.keySet();
		Iterator<String> it = keySet.iterator();
		List<PurForecastPrintVO> voList = new ArrayList<>();
		while(it.hasNext()) {
			String key = it.next();
			List<PurForecast> purList = purForecastGroup.get(key);
			if(CollectionUtils.isEmpty(purList)) {
				throw new CommonException("查询到分组数据为空!");
			}
			PurForecast tmp = purList.get(0);
			PurForecastPrintVO vo = new PurForecastPrintVO();
			vo.setMaterialCode(tmp.getMaterialCode());
			vo.setMaterialDesc(tmp.getMaterialDesc());
			vo.setMaterialName(tmp.getMaterialName());
			//循环放入6个月
			List<ForecastDateAndNum> dateAndNum = new ArrayList<>();
			// Only the first six entries of each group after sorting are printed. A group with
			// fewer than six rows prints only the rows it has.
			for(int i=0 ; i<6 && i<purList.size(); i++) {
				PurForecast forecast = purList.get(i);
				ForecastDateAndNum data = new ForecastDateAndNum();
				//日期格式化为yyyyMM的样式
				synchronized (formatter) {
					data.setDate(formatter.format(forecast.getPlanDate()));
				}
				data.setNum(forecast.getPlanNum());
				dateAndNum.add(data);
			}
			vo.setDateAndNum(dateAndNum);
			voList.add(vo);
		}
		return voList;
	}

	@Override
	@CacheEvict(value = "purForecast", allEntries = true)
	public void deleteByExample(PurForecastExample example) {
		// Requires at least one criteria group, so an empty example cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		purForecastMapper.deleteByExample(example);
	}

}
