/*
 * Stores and edits purchase forecast rows, each keyed by material code, supplier company code and
 * demand date (plus project on import), and moves them through a purchasing cycle. Rows start at
 * status 1 with send status 0. Sending marks them sent. The supplier's reply sets status 2. The
 * purchaser's confirm or reject sets 3 or 4 and clears the send flag again. Every read marked
 * cacheable goes through the "purchaseForecast" cache, and every write marked to evict clears all
 * of its entries. Sending also hands the rows to the supplier-side service and notifies each
 * supplier's main user on a thread pool. A new plan version re-stamps the coming 26 weeks, backs
 * them up to history and deletes everything else for the chosen suppliers.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.huayang.purchase.dao.PurchaseForecastMapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.entity.PurchaseForecastExample;
import com.selbelor.huayang.purchase.service.PurchaseForecastHisService;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.service.PurchaseForecastSupplierService;
import com.selbelor.huayang.purchase.utils.PurForecastConstant;
import com.selbelor.huayang.purchase.vo.sap.PurForecastRowIdVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

@Service("purchaseForecastService")
public class PurchaseForecastServiceImpl implements PurchaseForecastService {

	private static Logger log = LoggerFactory.getLogger(PurchaseForecastServiceImpl.class);
	
	/**
	 * Send-status value written by sendToSupply for rows that have gone to the supplier; NO_INT is
	 * the matching not-sent value.
	 */
	public static final Integer YES_INT = 1;
	
	public static final Integer NO_INT = 0;
	
	@Resource
	protected PurchaseForecastMapper purchaseForecastMapper;
	
	@Resource
	protected UserService userService;
	
	@Resource
	protected CompanyUserRefService companyUserRefService;
	
	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected PurchaseForecastHisService  purchaseForecastHisService;
	
	@Resource
	protected GenerateCodeService generateCodeService;
	
	@Resource
	protected PurchaseForecastSupplierService purchaseForecastSupplierService;
	
	/**
	 * Pool that runs the supplier notification in sendToSupply, so message sending happens off the
	 * caller's thread after the database writes.
	 */
	@Resource
	protected ThreadPoolTaskExecutor defaultThreadPool;
	
    /**
     * Inserts only the non-null fields of the row, then drops every cached forecast query, because
     * any cached list could now be stale.
     */
    @Override
    @CacheEvict(value = "purchaseForecast", allEntries = true)
    public void addObj(PurchaseForecast t) {
        purchaseForecastMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "purchaseForecast", allEntries = true)
    public void deleteObjById(String id) {
        purchaseForecastMapper.deleteByPrimaryKey(id);
    }

    /**
     * Selective update by primary key: null fields of the argument leave the stored columns
     * unchanged. A blank id is rejected before any SQL runs.
     */
    @Override
    @CacheEvict(value = "purchaseForecast", allEntries = true)
    public void modifyObj(PurchaseForecast t) {
    	if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        purchaseForecastMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Results are cached under a key built by the redisKeyGenerator bean and stay until any
     * evicting write clears the whole cache.
     */
    @Override
    @Cacheable(value = "purchaseForecast", keyGenerator = "redisKeyGenerator")
    public PurchaseForecast queryObjById(String id) {
        return purchaseForecastMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseForecast", keyGenerator = "redisKeyGenerator")
    public List<PurchaseForecast> queryAllObjByExample(PurchaseForecastExample example) {
        return purchaseForecastMapper.selectByExample(example);
    }

    /**
     * Fills the PageView carried inside the example with this page's rows and returns that same
     * object, so the example must carry a non-null PageView.
     */
    @Override
    @Cacheable(value = "purchaseForecast", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseForecast> queryObjByPage(PurchaseForecastExample example) {
        PageView<PurchaseForecast> pageView = example.getPageView();
        pageView.setQueryResult(purchaseForecastMapper.selectByExampleByPage(example));
        return pageView;
    }

	/**
	 * Upserts imported rows. A row whose project, supplier code, material and demand date already
	 * exist only refreshes good stock, bad stock and demand quantity. A new row is inserted as
	 * status 1, not sent. Rows with a blank category are skipped entirely, and an empty or null
	 * list only logs a warning.
	 */
	@Override
	public void importPurForecasts(List<PurchaseForecast> purForecasts) {
		if (CollectionUtils.isEmpty(purForecasts)) {
			log.warn("错误！采购预测数据为空！！");
			return;
		}
		for (PurchaseForecast purchaseForecast : purForecasts) {
			//包材特殊处理
			if (StringUtils.isBlank(purchaseForecast.getCategory())) {
				continue;
			}
			//先判断数据是否已存在，如果存在则更新供应商从中获取的量数据，并且不更新计划版本、工厂、项目、物料等信息；
			PurchaseForecastExample example = new PurchaseForecastExample();
			PurchaseForecastExample.Criteria criteria = example.createCriteria();
			criteria.andProjectIdEqualTo(purchaseForecast.getProjectId())
				.andSupCompanyCodeEqualTo(purchaseForecast.getSupCompanyCode())
				.andMaterialCodeEqualTo(purchaseForecast.getMaterialCode())
				.andDemandDateEqualTo(purchaseForecast.getDemandDate());
			// The count only chooses between update and insert; if several stored rows share the
			// four keys, the update below changes all of them.
			int count = purchaseForecastMapper.countByExample(example);
			if (count > 0) {
				PurchaseForecast temp = new PurchaseForecast();
				//供应商维护的字段也需要跟着刷新
				temp.setGoodMaterialStock(purchaseForecast.getGoodMaterialStock());
				temp.setBadMaterialStock(purchaseForecast.getBadMaterialStock());
				//需求量需要进行刷新
				temp.setDemandNum(purchaseForecast.getDemandNum());
				// Selective update by the same example: a null stock or demand value in the import
				// keeps the stored value instead of clearing it.
				purchaseForecastMapper.updateByExampleSelective(temp, example);
				continue;
			}
			//状态默认可用，未发送
			purchaseForecast.setStatus(1);
			purchaseForecast.setSendStatus(0);
			this.addObj(purchaseForecast);
		}
	}

	/**
	 * Reports the shortage for the week before startDate. The date is cut to midnight, so a
	 * Wednesday 14:30 start searches from the previous Wednesday 00:00 up to, but not including,
	 * this Wednesday 00:00. The first row found is returned as-is when its demand and plan-owe
	 * figures are already set. Otherwise its shortage is recomputed from the mapper's sums; a
	 * zero-quantity placeholder is used when no row exists.
	 */
	@Override
	public PurchaseForecast queryLastWeekOweNum(String materialCode, String supCompanyCode, Date startDate) {
		startDate = DateUtils.truncate(startDate, Calendar.DATE);
		Date lastWeek = DateUtils.addWeeks(startDate, -1);
		//存在计算结果，直接返回
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andMaterialCodeEqualTo(materialCode)
			.andSupCompanyCodeEqualTo(supCompanyCode).andDemandDateGreaterThanOrEqualTo(lastWeek).andDemandDateLessThan(startDate);
		List<PurchaseForecast> list = this.queryAllObjByExample(example);
		// Only the first row in the mapper's result order is inspected; later rows in the same
		// week are ignored.
		if (CollectionUtils.isNotEmpty(list) && list.get(0).getDemandNum() != null 
				&& list.get(0).getPlanOweNum() != null) {
			return list.get(0);
		}
		//未促使数据，需要重新计算
		PurchaseForecast pf = null;
		if (CollectionUtils.isNotEmpty(list)) {
			pf = list.get(0);
		}else{
			//当前的数据获取不到，新建数量为0的数据
			pf = new PurchaseForecast();
			pf.setPurNum(new BigDecimal(0));
			pf.setPlanNum(new BigDecimal(0));
			pf.setSupplyNum(new BigDecimal(0));
		}
		// Sums come back in a map keyed sumPurNum, sumPlanNum and sumSupplyNum; a null map or
		// missing key counts as zero.
		Map<String, BigDecimal> result = purchaseForecastMapper.selectSumNum(materialCode, supCompanyCode, startDate);
		BigDecimal sumPurNum = new BigDecimal(0);
		BigDecimal sumPlanNum = new BigDecimal(0);
		BigDecimal sumSupplyNum = new BigDecimal(0);
		if (result != null) {
			if (result.get("sumPurNum") != null) {
				sumPurNum = result.get("sumPurNum");
			}
			if (result.get("sumPlanNum") != null) {
				sumPlanNum = result.get("sumPlanNum");
			}
			if (result.get("sumSupplyNum") != null) {
				sumSupplyNum = result.get("sumSupplyNum");
			}
		}
		// Shortages are supply minus the other quantity. With supply 80, purchase 100 and plan 90,
		// demandOweNum is -20 and planOweNum is -10.
		pf.setDemandOweNum(sumSupplyNum.subtract(sumPurNum));
		pf.setPlanOweNum(sumSupplyNum.subtract(sumPlanNum));
		//目的就是更新缺货的数据
		if (StringUtils.isNotBlank(pf.getId())) {
			purchaseForecastMapper.updateByPrimaryKeySelective(pf);
		}
		return pf;
	}
	
	/**
	 * Changes one row's purchase quantity by id and puts the row back to status 1, not sent, so it
	 * must be sent to the supplier again. A blank remark defaults to a note naming the user's
	 * nickname.
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void modifyPurNum(String id, BigDecimal purNum, String userId, String purRemark) {
		PurchaseForecast pf = this.queryObjById(id);
		if (pf == null) {
			throw new NullPointerException("该采购预测数据不存在");
		}
		User user = userService.queryObjById(userId);
		purRemark = StringUtils.defaultIfBlank(purRemark, "[" + user.getNickName() + "]修改计划数量。");
		PurchaseForecast p = new PurchaseForecast();
		p.setId(id);
		p.setPurNum(purNum);
		p.setRemark(purRemark);
		p.setSendStatus(Constant.NO_INT);
		p.setStatus(1);
		if (user != null) {
			p.setPurUserId(user.getId());
			p.setPurUserName(user.getNickName());
		}
		this.modifyObj(p);
	}

	/**
	 * Sends the listed material and supplier combinations to suppliers. It refuses if any matching
	 * row still awaits the purchaser's decision (status 2). Otherwise it marks matching rows as
	 * sent with the current time, copies the rows to the supplier side, then notifies suppliers
	 * asynchronously. Duplicate codes in the list are collapsed.
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void sendToSupply(final List<PurForecastRowIdVO> rowIdList, final Company purCompany, final User purUser) {
		if (CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		for (PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if (!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if (!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		//需求 发送的时候，要检查是否存在，已发生，未反馈的数据，不允许操作
		PurchaseForecastExample example = new PurchaseForecastExample();
		// The IN filters form a cross product: materials [A,B] with suppliers [S1,S2] match all
		// four pairs, not just the pairs in the list.
		example.createCriteria().andStatusEqualTo(2).andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList);
		if (purchaseForecastMapper.countByExample(example) > 0) {
			throw new CommonException("26周的采购预测数据还有未确认或驳回的数据,无法发送给供应商,请处理全部26周数据");
		}
		// clear() drops the previous criteria, so the update filter below does not keep the status
		// = 2 condition and covers every row of the pairs regardless of status.
		example.clear();
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList);
		PurchaseForecast pf = new PurchaseForecast();
		pf.setSendStatus(YES_INT);
		pf.setSendTime(new Date());
		//如果未进行维护的数据，在计划期间，也应该跟着发送给供应商
		purchaseForecastMapper.updateByExampleSelective(pf, example);
		
		//将数据插入到供应商库中
		purchaseForecastSupplierService.receiveFromPurchase(rowIdList);
		//发送消息给供应商
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToSupply(rowIdList, purCompany, purUser);
			}
		});
	}
	
	/**
	 * Confirms (status 3) or rejects (status 4) rows by id. First it fails if any id is unsent and
	 * not already decided. Then it fails if any sent row has not been answered by the supplier
	 * (status other than 2). All listed ids get the new status, send status 0, the purchaser and a
	 * fixed remark.
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void isConfirm(List<String> purForeIds, String userId, boolean isConfirm) {
		//检查是否发送给供应商了
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andIdIn(purForeIds).andSendStatusEqualTo(PurForecastConstant.NO_INT).andStatusNotEqualTo(3).andStatusNotEqualTo(4);
		if (purchaseForecastMapper.countByExample(example) > 0) {
			String opration = isConfirm ? "确认" : "驳回";
			throw new CommonException("采购预测尚未发送给供应商，无法"+opration);
		}
		//供应商是否已经回复
		example.clear();
		example.createCriteria().andIdIn(purForeIds).andSendStatusEqualTo(PurForecastConstant.YES_INT).andStatusNotEqualTo(2);
		if (purchaseForecastMapper.countByExample(example) > 0) {
			String opration = isConfirm ? "确认" : "驳回";
			throw new CommonException("采购预测数据已经发送到供应商，供应商尚未回复，无法"+opration);
		}
		User user = userService.queryObjById(userId);
		PurchaseForecast pf = new PurchaseForecast();
		pf.setPurUserId(user.getId());
		pf.setPurUserName(user.getNickName());
		pf.setSendStatus(PurForecastConstant.NO_INT);
		String remark = null;
		if (isConfirm) {
			pf.setStatus(3);
			remark = "[" + user.getNickName() + "]确认计划。";
			pf.setRemark(remark);
			
		}else{
			pf.setStatus(4);
			remark = "[" + user.getNickName() + "]驳回计划。";
			pf.setRemark(remark);
		}
		example.clear();
		example.createCriteria().andIdIn(purForeIds);
		purchaseForecastMapper.updateByExampleSelective(pf, example);
	}
	
	/**
	 * Records the supplier's delivery quantity and moves the row to status 2; confirmed rows
	 * (status 3) are refused. A status-1 row gets a selective update. Any other status rewrites
	 * the whole loaded row through updateByPrimaryKey, also resetting createTime to now. A blank
	 * remark defaults to a note with the user's nickname.
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void modifySupplyNum(String id, BigDecimal supplyNum, String userId,String remark) {
		PurchaseForecast pf = this.queryObjById(id);
		if (pf == null) {
			throw new NullPointerException("该采购预测数据不存在");
		}
		if (3 == pf.getStatus()) {
			throw new CommonException("该采购预测数据已经确认，无法在修改了");
		}
		User user = userService.queryObjById(userId);
		remark = StringUtils.defaultIfBlank(remark, "[" + user.getNickName() + "]填写交货数量。");
		if (1 == pf.getStatus()) {
			PurchaseForecast temp = new PurchaseForecast();
			temp.setId(id);
			temp.setSupplyNum(supplyNum);
			temp.setStatus(2);
			temp.setRemark(remark);
			temp.setSupUserId(user.getId());
			temp.setSupUserName(user.getNickName());
			this.modifyObj(temp);
		}else {
			pf.setSupplyNum(supplyNum);
			pf.setCreateTime(new Date());
			pf.setStatus(2);
			pf.setRemark(remark);
			pf.setSupUserId(user.getId());
			pf.setSupUserName(user.getNickName());
			purchaseForecastMapper.updateByPrimaryKey(pf);
		}
	}
	
	/**
	 * Deletes rows of the given suppliers whose demand date is before today's midnight, so today's
	 * rows stay; an empty or null list does nothing.
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void removeExpiredData(List<String> supCompanyCodeList) {
		if (CollectionUtils.isEmpty(supCompanyCodeList)) {
			return;
		}
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andDemandDateLessThan(DateUtils.truncate(new Date(), Calendar.DATE));
		purchaseForecastMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void receiveReplyFromSupply(List<PurForecastRowIdVO> rowIdList) {
		if (CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		for (PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if (StringUtils.isNotBlank(supCompanyCode) && !supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if (StringUtils.isNotBlank(materialCode) && !materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		purchaseForecastMapper.updateSupplyNumFromSupplier(materialCodeList, supCompanyCodeList);
	}
	/**
	 * 采购员修改采购预测
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void modifyPurNum(List<PurchaseForecast> purForeList, String userId, String purRemark) {
		if (CollectionUtils.isEmpty(purForeList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		for (PurchaseForecast pf : purForeList) {
			if (StringUtils.isNotBlank(pf.getId())) {
				PurchaseForecast tmp = this.queryObjById(pf.getId());
				if (!supCompanyCodeList.contains(tmp.getSupCompanyCode())) {
					supCompanyCodeList.add(tmp.getSupCompanyCode());
				}
				if (!materialCodeList.contains(tmp.getMaterialCode())) {
					materialCodeList.add(tmp.getMaterialCode());
				}
				this.modifyPurNum(pf.getId(), pf.getPurNum(), userId, purRemark);
				continue;
			}
			this.modifyPurNum(pf.getMaterialCode(), pf.getSupCompanyCode(), pf.getDemandDate(), pf.getPurNum(), userId, pf.getRemark());
			if (!supCompanyCodeList.contains(pf.getSupCompanyCode())) {
				supCompanyCodeList.add(pf.getSupCompanyCode());
			}
			if (!materialCodeList.contains(pf.getMaterialCode())) {
				materialCodeList.add(pf.getMaterialCode());
			}
		}
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList);
		PurchaseForecast pf = new PurchaseForecast();
		pf.setSendStatus(0);
		pf.setStatus(1);
		purchaseForecastMapper.updateByExampleSelective(pf, example);
	}
	/**
	 * 采购员修改采购预测的采购量（通过三要素）
	 */
	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void modifyPurNum(String materialCode, String supCompanyCode, Date demandDate, BigDecimal purNum,
			String userId, String remark) {
		// All three keys are required; the exception text echoes exactly what was received so the
		// caller can see which part was missing.
		if (StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || demandDate == null) {
			throw new CommonException("参数不全，传入的参数内容是 物料编码[" + materialCode + "], 供应商编码[" + supCompanyCode + "]" + ", 计划日期[" + demandDate + "]");
		}
		User user = userService.queryObjById(userId);
		remark = StringUtils.defaultIfBlank(remark, "[" + user.getNickName() + "]修改预测排期数量。");
		PurchaseForecast tmp = new PurchaseForecast();
		tmp.setPurNum(purNum);
		tmp.setRemark(remark);
		tmp.setSendStatus(Constant.NO_INT);
		tmp.setStatus(1);
		if (user != null) {
			tmp.setPurUserId(user.getId());
			tmp.setPurUserName(user.getNickName());
		}
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andMaterialCodeEqualTo(materialCode).andSupCompanyCodeEqualTo(supCompanyCode)
			.andDemandDateEqualTo(demandDate);
		// The filter has no project, so every row with this material, supplier and demand date is
		// updated, across all projects.
		purchaseForecastMapper.updateByExampleSelective(tmp, example);
	}

	@Override
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	public void confirmBatchPurForecast(List<PurForecastRowIdVO> rowIdList, String userId, boolean isConfirm) {
		if (CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(4);
		statusList.add(3);
		List<String> materialCodeList = new ArrayList<String>();
		List<String> supCompanyCodeList = new ArrayList<String>();
		for (PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();
			if (!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}
			if (!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		//检查是否发送给供应商了
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList).andSendStatusEqualTo(PurForecastConstant.NO_INT)
			.andStatusNotEqualTo(3).andStatusNotEqualTo(4);
		if (purchaseForecastMapper.countByExample(example) > 0) {
			String opration = isConfirm ? "确认" : "驳回";
			throw new CommonException("采购预测数据尚未发送给供应商，无法"+opration);
		}
		//供应商是否已经回复
		example.clear();
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList).andSendStatusEqualTo(PurForecastConstant.YES_INT).andStatusEqualTo(2);
		// or() adds a second criteria group, so a row matches when either group matches.
		example.or().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList).andSendStatusEqualTo(PurForecastConstant.NO_INT).andStatusIn(statusList);
		String operatorStr = "操作";
		if (isConfirm) {
			operatorStr = "确认";
		}else {
			operatorStr = "驳回";
		}
		// Unlike the first check, this passes on a count of one or more and fails only when no
		// qualifying row exists.
		if (purchaseForecastMapper.countByExample(example) == 0) {
			throw new CommonException("采购预测数据已经发送到供应商，供应商尚未回复，无法"+operatorStr);
		}
		User user = userService.queryObjById(userId);
		PurchaseForecast p = new PurchaseForecast();
		p.setPurUserId(user.getId());
		p.setPurUserName(user.getNickName());
		p.setSendStatus(PurForecastConstant.NO_INT);
		String remark = null;
		if (isConfirm) {
			p.setStatus(3);
			remark = "[" + user.getNickName() + "]确认计划。";
			p.setRemark(remark);
		}else{
			p.setStatus(4);
			remark = "[" + user.getNickName() + "]驳回计划。";
			p.setRemark(remark);
		}
		statusList = new ArrayList<Integer>();
		statusList.add(1);
		statusList.add(2);
		statusList.add(4);
		example.clear();
		// Updates rows with status 1, 2 or 4, or any unsent row. Thus a row already confirmed (3)
		// and still marked sent keeps its state, while a rejected row can be turned into a
		// confirmed one.
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList).andStatusIn(statusList);
		example.or().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList).andSendStatusEqualTo(PurForecastConstant.NO_INT);
		purchaseForecastMapper.updateByExampleSelective(p, example);
	}
	
	/**
	 * Sends one message per supplier code: it finds the company whose SAP code equals the key,
	 * takes the first match and its main user, and skips the supplier when either lookup finds
	 * nothing. The body lists each material code in 【】 brackets; sender is purCompany's code and
	 * purUser.
	 */
	private void sendMessageToSupply(final List<PurForecastRowIdVO> rowIdList, Company purCompany, User purUser) {
		Map<String, List<String>> companyAndMaterial = groupMaterial(rowIdList);
		if (MapUtils.isEmpty(companyAndMaterial)) {
			return;
		}
		Iterator<String> iterator = companyAndMaterial.keySet().iterator();
		while (iterator.hasNext()) {
			String companySapCode = iterator.next();
			CompanyExample example = new CompanyExample();
			example.createCriteria().andCompanySapCodeEqualTo(companySapCode);
			List<Company> list = companyService.queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(list)) {
				continue;
			}
			User user = companyUserRefService.queryMainUserOfCompany(list.get(0).getId());
			if (user == null) {
				continue;
			}
			List<String> materialList = companyAndMaterial.get(companySapCode);
			StringBuffer materialNameList = new StringBuffer();
			// The null or empty check sits in the loop condition, so a supplier with no materials
			// still gets a message with an empty body.
			for (int i = 0; CollectionUtils.isNotEmpty(materialList) && i < materialList.size(); i++) {
				String materialCodeAndName = materialList.get(i);
				//规格如下：materialCode__materialName; 获取物料编码，中间以两个下划线拼接
				String materialCode = null;
				if (materialCodeAndName.contains("__")) {
					// Keeps the text before the first "__": "M1__Bolt" becomes "M1", so the body
					// gains 【M1】; a value without "__" is used whole.
					materialCode = materialCodeAndName.split("__")[0];
				}else{
					materialCode = materialCodeAndName;
				}
				materialNameList.append("【").append(materialCode).append("】");
			}
			Message<String> message = new Message<String>(purCompany.getCompanyCode(),
					purUser.getId(), user.getId(), "FORECASET_SEND", MessageLevelEnum.MIDDLE, materialNameList.toString());
			MessageSendUtils.sendMessage(message);
		}
	}
	
	/**
	 * 按照供应商进行分组，物料
	 * @param rowIdList
	 * @return
	 */
	private Map<String,List<String>> groupMaterial(final List<PurForecastRowIdVO> rowIdList){
		// Maps each supplier code to its distinct material codes in first-seen order; a null
		// supplier code also becomes a key, since HashMap allows it.
		Map<String,List<String>> companyAndMaterial = new HashMap<String, List<String>>();
		for (PurForecastRowIdVO vo : rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			List<String> materalCodeList = companyAndMaterial.get(supCompanyCode);
			if (materalCodeList == null) {
				materalCodeList = new ArrayList<String>();
			}
			companyAndMaterial.put(supCompanyCode, materalCodeList);
			String materialCode = vo.getMaterialCode();
			if (materalCodeList.contains(materialCode)) {
				continue;
			}
			materalCodeList.add(materialCode);
		}
		return companyAndMaterial;
	}
	/**
	 * 生成最新的采购预测
	 * @param supCompanyCodeList 被选择的供应商列表
	 */
	@Transactional
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	@Override
	public List<PurchaseForecast> createNewVersion(List<String> supCompanyCodeList) {
		//sap中获取的数据都是近26周的
		int weeks = 26;
		//获取当前日期
		Date startDate = DateUtils.truncate(new Date(),Calendar.DATE);
		// DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7. A Thursday (5) therefore moves
		// back 3 days, Saturday back 5, Sunday back 6, and Monday (2) stays.
		Calendar c = Calendar.getInstance();
		c.setTime(startDate);
		int  weekday = c.get(Calendar.DAY_OF_WEEK);
		//周二至周六回退到本周一，周日回退6天到本周一
		if (weekday >= 3 && weekday <= 7) {
			startDate = DateUtils.addDays(startDate, -(weekday - 2));
		}else if (weekday == Calendar.SUNDAY) {
			startDate = DateUtils.addDays(startDate, -6);
		}
		//周一
		log.debug("startDate:" + startDate);
		//往后推26周
		Date endDate = DateUtils.addWeeks(startDate, weeks);
		log.debug("endDate:" + endDate);
		//生成新的版本号
		String version = generateCodeService.getNextCode("PURCHASE_FORECAST_VERSION");
		//将计划期间的数据备份到历史表中
		purchaseForecastHisService.backupForNewVersion(supCompanyCodeList, startDate, endDate, version);
		//采购预测表中需要更新的数据，直接将数据更新到新的版本中，且状态为可用
		PurchaseForecastExample example = new PurchaseForecastExample();
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
				.andDemandDateGreaterThanOrEqualTo(startDate).andDemandDateLessThan(endDate);
		PurchaseForecast pf = new PurchaseForecast();
		pf.setPlanVersion(version);
		//这个版本的状态为可用
		pf.setStatus(1);
		// Every row in the window for these suppliers takes the new version and status 1; send
		// status and quantities are untouched, since the update is selective.
		purchaseForecastMapper.updateByExampleSelective(pf, example);
		//进行删除其他已经过期的数据或者版本
		example.clear();
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
			.andPlanVersionNotEqualTo(version);
		//需要删除过期的数据，不需要删除版本 为空的数据，这个数据是不用拉取数据的
		example.or().andSupCompanyCodeIn(supCompanyCodeList).andDemandDateLessThan(startDate);
		// After re-stamping, only rows inside the window carry the new version. Rows of these
		// suppliers past endDate, or dated before this Monday, fall under the delete.
		purchaseForecastMapper.deleteByExample(example);
		//同步采购预测供应商数据
		purchaseForecastSupplierService.updateToNewVersion(supCompanyCodeList,version);
		List<PurchaseForecast> list = purchaseForecastMapper.selectByExample(example);
		return list;
	}

	@Override
	@Cacheable(value = "purchaseForecast", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseForecast> findMaterialCodeListByPage(PurchaseForecastExample example) {
		 PageView<PurchaseForecast> pageView = example.getPageView();
		 pageView.setQueryResult(purchaseForecastMapper.findMaterialCodeListByPage(example));
	     return pageView;
	}
	
	
	
	
	@CacheEvict(value = "purchaseForecast", allEntries = true)
	@Transactional
	public void addAll(List<PurchaseForecast> purchaseForecasts) {
		if (CollectionUtils.isEmpty(purchaseForecasts)) {
			return;
		}
		for (PurchaseForecast pur : purchaseForecasts) {
			purchaseForecastMapper.insertSelective(pur);
		}
	}

	@CacheEvict(value = "purchaseForecast", allEntries = true)
	@Override
	public void deleteByExample(PurchaseForecastExample example) {
		// Requires at least one criteria group, so an empty example cannot turn into a delete of
		// every forecast row.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		purchaseForecastMapper.deleteByExample(example);
	}

}
