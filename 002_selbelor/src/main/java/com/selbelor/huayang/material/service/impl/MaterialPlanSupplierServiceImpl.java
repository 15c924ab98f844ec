/*
 * Keeps the supplier-side copy of delivery plans: rows are pulled in from the purchaser's plans,
 * edited by the supplier, replied back, and replaced when a new plan version arrives. Reads go
 * through the Spring cache "materialPlanSupplier", and every write method evicts all of its
 * entries, so no cached row or page outlives a change. A reply flows from sendToPurchase through
 * validation against both plan tables, a bulk status update, a sync into MaterialPlanService and
 * an asynchronous message to the purchasing user. A version change backs up the current rows
 * through the history service, deletes them and receives the purchaser's rows again.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.material.controller.vo.MaterialPlanRowIdVO;
import com.selbelor.huayang.material.dao.MaterialPlanMapper;
import com.selbelor.huayang.material.dao.MaterialPlanSupplierMapper;
import com.selbelor.huayang.material.entity.MaterialPlanExample;
import com.selbelor.huayang.material.entity.MaterialPlanSupplier;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierExample;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.material.service.MaterialPlanSupplierHisService;
import com.selbelor.huayang.material.service.MaterialPlanSupplierService;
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

@Service("defaultMaterialPlanSupplierService")
public class MaterialPlanSupplierServiceImpl implements MaterialPlanSupplierService {

	@Resource
	protected UserService userService;

	@Resource
	protected MaterialPlanSupplierMapper materialPlanSupplierMapper;

	@Resource
	private GenerateCodeService generateCodeService;

	@Resource
	private MaterialPlanMapper materialPlanMapper;

	@Resource
	protected MaterialPlanService materialPlanService;
	
	@Resource
	protected MaterialPlanSupplierHisService materialPlanSupplierHisService;

	/**
	 * Used only to send the reply notification off the calling thread, so message delivery does
	 * not hold up sendToPurchase.
	 */
	@Resource
	protected ThreadPoolTaskExecutor defaultThreadPool;

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void addObj(MaterialPlanSupplier t) {
		// The selective insert writes only the non-null fields of t, leaving database defaults for
		// the rest.
		materialPlanSupplierMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void deleteObjById(String id) {
		materialPlanSupplierMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void modifyObj(MaterialPlanSupplier t) {
		// Without an id the selective update would have no row to target, so it is refused here;
		// the id-based modifySupplyNum relies on this check.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		materialPlanSupplierMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * The cache key comes from redisKeyGenerator; the cached value stays until any write in this
	 * service evicts the whole cache.
	 */
	@Override
	@Cacheable(value = "materialPlanSupplier", keyGenerator = "redisKeyGenerator")
	public MaterialPlanSupplier queryObjById(String id) {
		return materialPlanSupplierMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialPlanSupplier", keyGenerator = "redisKeyGenerator")
	public List<MaterialPlanSupplier> queryAllObjByExample(MaterialPlanSupplierExample example) {
		return materialPlanSupplierMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialPlanSupplier", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPlanSupplier> queryObjByPage(MaterialPlanSupplierExample example) {
	// The example must carry a PageView; the same object is filled with the page's rows and
	// returned.
	PageView<MaterialPlanSupplier> pageView = example.getPageView();
	pageView.setQueryResult(materialPlanSupplierMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void receiveFromPurchase(List<MaterialPlanRowIdVO> rowIdList) {

		// A null or empty list returns without any database call.
		if (CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();

		// Collects distinct, non-blank codes; e.g. rows (M1,S1), (M2,S1), (M1,S2) give materials
		// [M1,M2] and suppliers [S1,S2]. The pairing within each row is not kept, since the mapper
		// receives the two lists separately.
		for (MaterialPlanRowIdVO vo: rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();

			if (StringUtils.isNotBlank(supCompanyCode) && (!supCompanyCodeList.contains(supCompanyCode))) {
				supCompanyCodeList.add(supCompanyCode);
			}

			if (StringUtils.isNotBlank(materialCode) && (!materialCodeList.contains(materialCode))) {
				materialCodeList.add(materialCode);
			}
		}
		// 更新已经存在的
		materialPlanSupplierMapper.updatePlanNumFromPurchase(materialCodeList, supCompanyCodeList);

		// 有新的计划时，从采购计划插入
		List<String> newPlanIds = materialPlanSupplierMapper.selectNewPlanIds(materialCodeList, supCompanyCodeList);
		if (CollectionUtils.isNotEmpty(newPlanIds)) {
			materialPlanSupplierMapper.insertFromPurchasePlan(materialCodeList, supCompanyCodeList);
		}
	}
	
	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void modifySupplyNum(String planId, BigDecimal supplyNum, User user, String remark) {
		// Fetching the service bean lets the call go through the Spring proxy, so the @Cacheable
		// lookup applies and old may come from the cache.
		MaterialPlanSupplier old = SpringContextHolder.getOneBean(MaterialPlanSupplierService.class)
				.queryObjById(planId);
		if (old == null) {
			throw new CommonException("该交货计划不存在");
		}

		// A plan already replied to the purchaser, or confirmed, is frozen for the supplier. Only
		// plans in other statuses can be edited here.
		if (MaterialPlanStatusEnum.STATUS_REPLY.getStatus().equals(old.getStatus())
				|| MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus().equals(old.getStatus())) {
			throw new CommonException("该交货计划已经回复给采购商，无法修改");
		}
		
		remark = StringUtils.defaultIfBlank(remark, "[" + (user != null ? user.getNickName() : "") + "]填写交货数量。");

		// tmp carries only the fields to change. Status goes back to unreplied and sendStatus to
		// NO, so an edited plan must be sent to the purchaser again.
		MaterialPlanSupplier tmp = new MaterialPlanSupplier();
		tmp.setId(planId);
		tmp.setSupplyNum(supplyNum);
		tmp.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
		tmp.setSendStatus(Constant.NO_INT);
		if (user != null) {
			tmp.setSupUserId(user.getId());
			tmp.setSupUserName(user.getNickName());
		}
		modifyObj(tmp);
	}
	
	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void modifySupplyNum(String materialCode, String supCompanyCode, Date planDate,
			BigDecimal supplyNum, User user, String remark) {
		// All three keys are required because together they select the rows to update; a null
		// supplyNum is simply skipped by the selective update.
		if (StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || planDate == null) {
			throw new CommonException("参数不全，传入的参数内容是 物料编码[" + materialCode + "], 供应商编码[" + supCompanyCode + "], 计划日期[" + planDate + "]");
		}

		remark = StringUtils.defaultIfBlank(remark, "[" + (user != null ? user.getNickName() : "") + "]修改交货数量。");
		
		MaterialPlanSupplier tmp = new MaterialPlanSupplier();
		tmp.setSupplyNum(supplyNum);
		tmp.setSendStatus(Constant.NO_INT);
		if (user != null) {
			tmp.setSupUserId(user.getId());
			tmp.setSupUserName(user.getNickName());
		}

		// Here the freeze on replied and confirmed plans is applied in the WHERE clause, so such
		// rows are skipped without an error, unlike the id-based variant. Status is left unchanged
		// on the matched rows.
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		List<Integer> statusList = new ArrayList<>();
		statusList.add(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
		statusList.add(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		example.createCriteria().andMaterialCodeEqualTo(materialCode)
				.andSupCompanyCodeEqualTo(supCompanyCode)
				.andPlanDateEqualTo(planDate)
				.andStatusNotIn(statusList);
		materialPlanSupplierMapper.updateByExampleSelective(tmp, example);
	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void modifySupplyNum(List<MaterialPlanSupplier> planList, User user, String remark) {
		if (CollectionUtils.isEmpty(planList)) {
			return;
		}

		// Each entry is routed by whether it has an id; an exception from any entry stops the loop
		// for the entries after it.
		for (MaterialPlanSupplier tmp : planList) {
			if (StringUtils.isNotBlank(tmp.getId())) { // id不为空
				modifySupplyNum(tmp.getId(), tmp.getSupplyNum(), user, remark);
			} else {
				modifySupplyNum(
						tmp.getMaterialCode(),
						tmp.getSupCompanyCode(),
						tmp.getPlanDate(),
						tmp.getSupplyNum(),
						user,
						remark);
			}
		}

	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void sendToPurchase(List<MaterialPlanRowIdVO> rowIdList, int isJit, String version, User supUser, Company supCompany) {

		if (CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();

		for (MaterialPlanRowIdVO vo: rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();

			// Unlike the receive methods, blank or null codes are not filtered out here.
			if (!supCompanyCodeList.contains(supCompanyCode)) {
				supCompanyCodeList.add(supCompanyCode);
			}

			if (!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}

		// 采购商已经创建了新的计划,提示供应商回复提示
		MaterialPlanExample materialPlanExample = new MaterialPlanExample();
		// At least one purchaser plan for these suppliers must match this JIT flag and version;
		// zero means the purchaser has moved to a newer plan, so the reply is refused.
		materialPlanExample.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit).andPlanVersionEqualTo(version);
		if (materialPlanMapper.countByExample(materialPlanExample) == 0) {
			throw new CommonException("采购商已经创建了新的交货计划,请等待采购商发送新的交货计划数据");
		}

		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		// 校验该供应商，该物料是否要进行回复
		for (MaterialPlanRowIdVO vo : rowIdList) {
			// The example is reused across iterations, so its criteria are cleared before each new
			// set is added.
			example.clear();
			example.createCriteria().andMaterialCodeEqualTo(vo.getMaterialCode())
					.andSupCompanyCodeEqualTo(vo.getSupCompanyCode())
					.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus())
					.andIsJitEqualTo(isJit)
					.andPlanVersionEqualTo(version);
			// A count of zero means every supplier row of this material and version is already
			// confirmed.
			if(materialPlanSupplierMapper.countByExample(example) == 0){
				throw new CommonException("物料 " + vo.getMaterialCode() + "已全部确定,无需再次回复!");
			}
			// 提示该物料采购商已经发送了新的排期数据
			materialPlanExample.clear();
			materialPlanExample.createCriteria().andMaterialCodeEqualTo(vo.getMaterialCode())
					.andSupCompanyCodeEqualTo(vo.getSupCompanyCode())
					.andStatusEqualTo(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus())
					.andSendStatusEqualTo(Constant.NO_INT)
					.andIsJitEqualTo(isJit)
					.andPlanVersionEqualTo(version);
			// An unreplied, unsent purchaser row means the purchaser changed the schedule after
			// sending it, so the supplier must wait for the resend.
			if (materialPlanMapper.countByExample(materialPlanExample) > 0) {
				throw new CommonException("物料 " + vo.getMaterialCode() + "已修改了新的排期数量,请等待采购商重新发送数据");
			}
	 	}

		example.clear();
		// The bulk update matches the material and supplier code lists and excludes confirmed
		// rows; it has no JIT or version condition.
		example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
				.andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());

		MaterialPlanSupplier planSupplier = new MaterialPlanSupplier();
		planSupplier.setSendStatus(Constant.YES_INT);
		planSupplier.setStatus(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
		// The same timestamp is stamped on every row updated in this reply.
		planSupplier.setSendTime(new Date());
		
		materialPlanSupplierMapper.updateByExampleSelective(planSupplier, example);
		
		// 将回复数据同步到采购商的交货计划
		materialPlanService.receiveReplyFromSupply(rowIdList);

		// 发消息通知给采购员
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				sendMessageToPurchase(rowIdList, isJit, supCompany, supUser);
			}
		});
	}

	/**
	 * Builds one message listing the replied materials and addresses it to a purchasing user found
	 * on those plans.
	 */
	private void sendMessageToPurchase(List<MaterialPlanRowIdVO> rowIdList, int isJit, Company supCompany, User supUser) {
		String supCompanyCode = null;
		String srmCompanyCode = null;
		List<String> materialCodeList = new ArrayList<>();
		// supCompanyCode and srmCompanyCode keep the values of the last row; materials from rows
		// of other suppliers are then looked up under that last supplier code.
		for (MaterialPlanRowIdVO vo : rowIdList) {
			supCompanyCode = vo.getSupCompanyCode();
			srmCompanyCode = vo.getSrmCompanyCode();
			String materialCode = vo.getMaterialCode();
			if (!materialCodeList.contains(materialCode)) {
				materialCodeList.add(materialCode);
			}
		}
		if (CollectionUtils.isEmpty(materialCodeList)) {
			return;
		}

		List<MaterialPlanSupplier> materialPlanList = new ArrayList<>();
		for (int index = 0; index < materialCodeList.size(); index++) {
			// 每个物料仅取一条
			PageView<MaterialPlanSupplier> pageView = new PageView<MaterialPlanSupplier>(1, 1);
			MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
			example.createCriteria().andMaterialCodeEqualTo(materialCodeList.get(index)).andSupCompanyCodeEqualTo(supCompanyCode);
			example.setPageView(pageView);
			List<MaterialPlanSupplier> planList = materialPlanSupplierMapper.selectByExampleByPage(example);
			if (CollectionUtils.isNotEmpty(planList)) {
				materialPlanList.add(planList.get(0));
			}
		}
		if (CollectionUtils.isEmpty(materialPlanList)) {
			return;
		}

		String purUserId = null;
		StringBuffer materialInfo = new StringBuffer();
		for (int i = 0; i < materialPlanList.size(); i++) {
			// The first non-blank purUserId wins; e.g. plans with purUserId null, "u2", "u3" send
			// to "u2". Every material is still listed, as in 【M1-name1】【M2-name2】.
			if (StringUtils.isBlank(purUserId)) {
				purUserId = materialPlanList.get(i).getPurUserId();
			}
			materialInfo.append("【").append(materialPlanList.get(i).getMaterialCode()).append("-")
					.append(materialPlanList.get(i).getMaterialName()).append("】");
		}

		// With no purchasing user on any sampled plan there is no recipient, so nothing is sent.
		if (StringUtils.isBlank(purUserId)) {
			return;
		}

		Map<String, String> data = new HashMap();
		data.put("srmCompanyCode", srmCompanyCode);
		data.put("materialInfo", materialInfo.toString());
		// supCompany and supUser are dereferenced here and below, so both must be non-null.
		data.put("supCompanyName", supCompany.getCompanyName());

		Message<Map> message = null;
		// The JIT flag picks the message type; any value other than YES_INT sends the regular plan
		// reply.
		if (Constant.YES_INT.equals(isJit)) {
			message = new Message(supCompany.getCompanyCode(), supUser.getId(), purUserId, "JIT_PLAN_REPLY", MessageLevelEnum.MIDDLE, data);
		} else {
			message = new Message(supCompany.getCompanyCode(), supUser.getId(), purUserId, "PLAN_REPLY", MessageLevelEnum.MIDDLE, data);
		}

		MessageSendUtils.sendMessage(message);
	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void updateToNewVersion(List<String> supCompanyCodeList, List<MaterialPlanRowIdVO> rowIdList, String version, int isJit) {

		// 根据供应商和是否JIT备份当前的交货计划数据
		materialPlanSupplierHisService.backupForNewVersion(supCompanyCodeList, isJit);

		// 删除构件交货表中的交货计划数据（全部）
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		// Deletes every row of these suppliers for the JIT flag, whatever the material, status or
		// version.
		example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit);
		materialPlanSupplierMapper.deleteByExample(example);

		// 重新从采购计划接收数据
		receiveFromPurchaseForCreateVersion(rowIdList);
	}

	@Override
	@Cacheable(value = "materialPlanSupplier", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPlanSupplier> findMaterialCodeListByPage(MaterialPlanSupplierExample example) {
		PageView<MaterialPlanSupplier> pageView = example.getPageView();
		pageView.setQueryResult(materialPlanSupplierMapper.findMaterialCodeListByPage(example));
		return pageView;
	}

	/**
	 * 接收到采购商的通知
	 */
	@Override
	@Transactional
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void receiveFromPurchaseForCreateVersion(List<MaterialPlanRowIdVO> rowIdList) {

		// Same steps as receiveFromPurchase; only the insert differs, using
		// insertFromPurchasePlanForCreateVersion for the new-version load.
		if (CollectionUtils.isEmpty(rowIdList)) {
			return;
		}
		List<String> materialCodeList = new ArrayList<>();
		List<String> supCompanyCodeList = new ArrayList<>();

		for (MaterialPlanRowIdVO vo: rowIdList) {
			String supCompanyCode = vo.getSupCompanyCode();
			String materialCode = vo.getMaterialCode();

			if (StringUtils.isNotBlank(supCompanyCode) && (!supCompanyCodeList.contains(supCompanyCode))) {
				supCompanyCodeList.add(supCompanyCode);
			}

			if (StringUtils.isNotBlank(materialCode) && (!materialCodeList.contains(materialCode))) {
				materialCodeList.add(materialCode);
			}
		}
		// 更新已经存在的
		materialPlanSupplierMapper.updatePlanNumFromPurchase(materialCodeList, supCompanyCodeList);

		// 有新的计划时，从采购计划插入
		List<String> newPlanIds = materialPlanSupplierMapper.selectNewPlanIds(materialCodeList, supCompanyCodeList);
		if (CollectionUtils.isNotEmpty(newPlanIds)) {
			materialPlanSupplierMapper.insertFromPurchasePlanForCreateVersion(materialCodeList, supCompanyCodeList);
		}
	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void addSupRemark(MaterialPlanRowIdVO vo){
		MaterialPlanSupplierExample example = new MaterialPlanSupplierExample();
		example.clear();
		// The remark is set on every row of that material and supplier, regardless of plan date,
		// status or version.
		example.createCriteria()
				.andMaterialCodeEqualTo(vo.getMaterialCode())
				.andSupCompanyCodeEqualTo(vo.getSupCompanyCode());
		MaterialPlanSupplier mps = new MaterialPlanSupplier();
		mps.setSupRemark(vo.getSupRemark());
		materialPlanSupplierMapper.updateByExampleSelective(mps,example);

	}

	/**
	 * Rows are inserted one at a time; called through the Spring proxy, the transaction rolls back
	 * earlier inserts if a later one fails.
	 */
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	@Transactional
	public void addAll(List<MaterialPlanSupplier> planList) {

		if (CollectionUtils.isEmpty(planList)) {
			return;
		}

		for (MaterialPlanSupplier plan : planList) {
			materialPlanSupplierMapper.insertSelective(plan);
		}
	}

	@Override
	@CacheEvict(value = "materialPlanSupplier", allEntries = true)
	public void deleteByExample(MaterialPlanSupplierExample example) {
		// 根据条件删除，条件不能为空
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		materialPlanSupplierMapper.deleteByExample(example);
		
	}
}
