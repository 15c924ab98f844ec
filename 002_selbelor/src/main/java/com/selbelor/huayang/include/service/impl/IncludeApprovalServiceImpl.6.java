package com.selbelor.huayang.include.service.impl;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.Enum.ConfigEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeDateService;
import com.selbelor.huayang.include.service.IncludeParameterService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.vo.AllowOrRejectVo;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.selbelor.huayang.utils.CommonUtils;
import com.selbelor.huayang.utils.DateXUtils;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

	@Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;

	@Resource
	private RedissonClient redissonClient;

	@Resource
	private TaskService taskService;

	@Resource
	private RuntimeService runtimeService;

	@Resource
	private IncludeStockService stockService;
	@Resource
	private CompanySapRelationService sapRelationService;
	@Resource
	private IncludeDateService includeDateService;
	@Resource
	private DaoConfig daoConfig;
	@Resource
	private IncludeParameterService includeParameterService;

	private static String[] yyyyMMddStr = {"yyyyMMdd"};
	private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);
	private ThreadLocal<Map<String, CompanySapRelation>> sapRelationMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, BigDecimal>> needNumMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, BigDecimal>> stockMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, BigDecimal>> onWayMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, BigDecimal>> waitOnWayMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, BigDecimal>> minPackMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, WholePackVo>> wholePackMapThreadLocal = new ThreadLocal<>();
	private ThreadLocal<Map<String, String>> holidayMapThreadLocal = new ThreadLocal<>();


	@Transactional(rollbackFor = Exception.class)
	@Override
	public Boolean allowOrRejectApproval(AllowOrRejectVo allowOrRejectVo, String type, Boolean isSchedule){

		List<TAdayoIncludeApproval> approvalList = allowOrRejectVo.getApprovalList();
		String taskMsg = allowOrRejectVo.getTaskMsg();

		if (CollectionUtils.isEmpty(approvalList)) {
			throw new CommonException("审批数据不能为空");
		}

		if (StringUtils.isEmpty(taskMsg)) {
			throw new CommonException("备注不能为空");
		}
		Date now = new Date();
		String workNo = "";
		if (!isSchedule) {
			User user = SpringSecurityUtils.getLoginUser();
			if (user == null) {
				throw new CommonException("无法获取当前操作人");
			}
			workNo = user.getLoginName();
		}
		for (TAdayoIncludeApproval approval : approvalList) {

			if (!ApprovalStatusEnum.APPROVING.getCode().equals(approval.getStatus())) {
				throw new CommonException("单据状态非法，无法操作");
			}
			String billNo = approval.getBillNo();
			RLock rLock = redissonClient.getLock(billNo);
			try{

				//加锁
				rLock.lock(50, TimeUnit.SECONDS);
				String approverNo = approval.getCurrentApproverNo();
				String approverName = approval.getCurrentApproverName();
				if (!isSchedule && !workNo.equalsIgnoreCase(approverNo)) {
					throw new CommonException("当前审批人不匹配，无法审批");
				}
				String instanceId = approval.getInstanceId();

				Task task = taskService.createTaskQuery().processInstanceId(instanceId).includeProcessVariables().singleResult();
				if (task == null) {
					throw new CommonException("未获取到审批任务");
				}
				String assignee = task.getAssignee();
				if (assignee.equalsIgnoreCase(approverNo)) {
					Map<String, String> localValue = new HashMap<>();
					localValue.put(Config.COMPLETE_TIME, DateXUtils.format(now));
					localValue.put(Config.APPROVAL_USER, approverName);
					localValue.put(Config.TASK_MSG, taskMsg);
					String approvalStatus = "allow".equals(type) ? "同意" : "拒绝";
					localValue.put(Config.APPROVAL_STATUS, approvalStatus);
					taskService.setVariablesLocal(task.getId(), localValue);
					taskService.complete(task.getId(), task.getProcessVariables());

					BigDecimal finalOverNum = approval.getFinalOverNum();
					BigDecimal startOverNum = approval.getStartOverNum();
					if (finalOverNum == null) {
						String msg = String.format("单号->%s,审批执行数不能为空", approval.getBillNo());
						throw new CommonException(msg);
					}
					if (BigDecimal.ZERO.compareTo(finalOverNum) > 0) {
						String msg = String.format("单号->%s,审批执行数不能为负数", approval.getBillNo());
						throw new CommonException(msg);
					}

					if (finalOverNum.compareTo(startOverNum) > 0) {
						String msg = String.format("单号->%s,审批执行数不能大于申请超交数", approval.getBillNo());
						throw new CommonException(msg);
					}
					approval.setFinalOverPayment(finalOverNum.multiply(approval.getUnitPrice()));
					Integer currentApproverSeq = approval.getCurrentApproverSeq();
					if (currentApproverSeq == 1) {
						approval.setReason1(allowOrRejectVo.getTaskMsg());
					}
					if (currentApproverSeq == 2) {
						approval.setReason2(allowOrRejectVo.getTaskMsg());
					}
					if (currentApproverSeq == 3) {
						approval.setReason3(allowOrRejectVo.getTaskMsg());
					}
					if (currentApproverSeq == 4) {
						approval.setReason4(allowOrRejectVo.getTaskMsg());
					}
					// 同意
					if ("allow".equals(type)) {
						ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(instanceId).singleResult();
						if (processInstance == null || processInstance.isEnded()) {
							approval.setCurrentApproverName("");
							approval.setCurrentApproverNo("");
							approval.setStatus(ApprovalStatusEnum.APPROVED.getCode());
							approval.setCompleteDate(now);
						} else {
							Task nextTask = taskService.createTaskQuery().processInstanceId(instanceId).singleResult();
							String nextTaskAssignee = nextTask.getAssignee();
							String nextTaskName = nextTask.getName();
							approval.setCurrentApproverNo(nextTaskAssignee);
							approval.setCurrentApproverName(nextTaskName);
						}
						approval.setCurrentApproverSeq(approval.getCurrentApproverSeq() + 1);
					}
					// 拒绝
					if ("reject".equals(type)) {
						ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(instanceId).singleResult();
						if (processInstance != null) {
							runtimeService.deleteProcessInstance(instanceId, "停止审批");
						}
						approval.setCurrentApproverName("");
						approval.setCurrentApproverNo("");
						approval.setStatus(ApprovalStatusEnum.REJECT.getCode());
					}
					includeApprovalMapper.updateByPrimaryKeySelective(approval);
				}

			}catch (Exception e){
				logger.error("批准操作失败",e);
				String msg = String.format("批准操作失败->[%s]",e.getMessage());
				throw new CommonException(msg);
			}finally {
				rLock.unlock();
			}

		}
		return true;
	}
	private BigDecimal calculateLicenseNum(List<NeedVo> needVoList,
										   BigDecimal wholePackNum,
										   BigDecimal stock,
										   BigDecimal lossAmount,
										   BigDecimal onWayNum,
										   BigDecimal minPack,
										   Integer preDayInteger,
										   Date now){

		BigDecimal licenseNum;
		BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, preDayInteger);
		DataVo finalPlan = getFinalPlan(planNum, lossAmount, onWayNum, minPack);
		BigDecimal supFinalPlanNum = finalPlan.getSupFinalPlanNum();
		if (supFinalPlanNum.compareTo(BigDecimal.ZERO) > 0) {
			DataVo wholePackPlan = getWholePackPlan(preDayInteger, needVoList, stock, lossAmount, onWayNum, minPack, now, wholePackNum);
			BigDecimal supWholePackPlanNum = wholePackPlan.getSupWholePackPlanNum();
			BigDecimal purWholePackPlanNum = wholePackPlan.getPurWholePackPlanNum();
			BigDecimal paramsC = new BigDecimal(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSC.getCode()));
			BigDecimal paramsB = new BigDecimal(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSB.getCode()));
			if (supWholePackPlanNum.subtract(purWholePackPlanNum).compareTo(paramsC) > 0) {
				if (supWholePackPlanNum.subtract(purWholePackPlanNum).compareTo(wholePackNum.multiply(paramsB)) > 0) {
					licenseNum = purWholePackPlanNum;
				} else {
					licenseNum = supWholePackPlanNum;
				}
			} else {
				licenseNum = supWholePackPlanNum;
			}
		} else {
			licenseNum = BigDecimal.ZERO;
		}
		//负数直接让他等于0
		if (BigDecimal.ZERO.compareTo(licenseNum) > 0) {
			licenseNum = BigDecimal.ZERO;
		}

		logger.info("[初始化发货许可],planNum[{}],finalPlan[{}],supFinalPlanNum[{}]", planNum, finalPlan, supFinalPlanNum);
		return licenseNum;
	}
	private TAdayoDeliveryLicense calculateDeliveryLicense(MatAndSupConfigVo matAndSupConfig,
														   String padMaterialCode,
														   String padSapCode,
														   List<NeedVo> needVoList,
														   Date now,
														   Integer preDayInteger,
														   BigDecimal lossAmount,long hasPull){
		Map<String, BigDecimal> needNumMap = needNumMapThreadLocal.get();
		Map<String, BigDecimal> stockMap = stockMapThreadLocal.get();
		Map<String, BigDecimal> onWayMap = this.onWayMapThreadLocal.get();
		Map<String, BigDecimal> waitOnWayMap = this.waitOnWayMapThreadLocal.get();
		Map<String, BigDecimal> minPackMap = minPackMapThreadLocal.get();
		Map<String, WholePackVo> wholePackMap = wholePackMapThreadLocal.get();
		Map<String, CompanySapRelation> sapRelationMap = sapRelationMapThreadLocal.get();
		Map<String, String> holidayMap = holidayMapThreadLocal.get();
		if (holidayMap == null) {
			holidayMap = includeDateService.getHoliday();
		}
		String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
		String companySapCode = null;
		String emnfr = null;
		if (padSapCode != null) {
			companySapCode = CommonUtils.leftTrimZero(padSapCode);
			emnfr = sapRelationService.getEmnfrByPadSapCode(padSapCode);
		}

		// 库存
		BigDecimal stock = stockMap.get(padMaterialCode);
		if (stock == null) {
			stock = stockService.getStockByPadMaterialCode(padMaterialCode);
			stockMap.put(padMaterialCode, stock);
		}
		//默认预计天数日期
		Date preDate = null;
		//拉动物料 的物料计算日期
		Integer pullPreDayInerger = preDayInteger;
		if (hasPull == 1) {

			//拉动物料的日期计算方式 用最小库存天数+调整天数
			BigDecimal minStockDayBd = new BigDecimal(matAndSupConfig.getMinStockDay()) ;
			BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
			BigDecimal calDay = minStockDayBd.add(adjustDayBd);
			preDate = includeDateService.getDateByPreDay(now, calDay.intValue());
		} else {
			preDate = includeDateService.getDateByPreDay(now, Integer.valueOf(preDayInteger));
		}
		String needNumKey = padMaterialCode + "_" + preDate;
		BigDecimal needNum = needNumMap.get(needNumKey);
		if (needNum == null) {
			needNum = getNeedNum(needVoList, preDate);
			needNumMap.put(needNumKey, needNum);
		}
		boolean pullLicenseZeroflag = false;
		//拉动物料根据库存来判断是否取用最大天数来计算
		if (hasPull == 1) {
			if (stock.compareTo(needNum) < 0) {
				BigDecimal maxStockDayBd = new BigDecimal(matAndSupConfig.getMaxStockDay()) ;
				BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
				BigDecimal calDay = maxStockDayBd.add(adjustDayBd);
				pullPreDayInerger = calDay.intValue();
				preDayInteger = pullPreDayInerger;
				preDate = includeDateService.getDateByPreDay(now, pullPreDayInerger);
			} else {
				//拉动物料 库存不小于需求 直接标记许可数为0；
				pullLicenseZeroflag = true;
			}
		}

		// 在途
		BigDecimal onWayNum = onWayMap.get(materialCode);
		if (onWayNum == null) {
			//按物料编码和供应商编码取在途
			onWayNum = getOnWayNum2(materialCode,companySapCode);
			onWayMap.put(materialCode, onWayNum);
		}

		// 等待发货
		BigDecimal waitOnWayNum = waitOnWayMap.get(materialCode);
		if (waitOnWayNum == null) {
			//待发货按供应商编码区分
			waitOnWayNum = getWaitOnWayNum(materialCode,companySapCode);
			waitOnWayMap.put(materialCode, waitOnWayNum);
		}
		CompanySapRelation sapRelation = sapRelationMap.get(companySapCode);
		// 未生成在途
		BigDecimal uncreatedOnWayNum = getUncreatedOnWayNum(materialCode, sapRelation);
		// 最小包装量
		BigDecimal minPack = minPackMap.get(padMaterialCode);
		if (minPack == null) {
			minPack = getMinPack(padMaterialCode);
			minPackMap.put(padMaterialCode, minPack);
		}
		// 整包数
		TAdayoDeliveryLicense license = new TAdayoDeliveryLicense();
		BigDecimal wholePackNum = null;
		if (companySapCode != null) {
			String sapCode_materialCode_key = companySapCode + "_" + materialCode;
			WholePackVo wholePackVo = wholePackMap.get(sapCode_materialCode_key);
			if (wholePackVo == null) {
				wholePackVo = getWholePackNum(companySapCode,materialCode);
				if (wholePackVo == null) {
					wholePackVo = new WholePackVo();
				}
				wholePackMap.put(sapCode_materialCode_key, wholePackVo);
			}
			wholePackNum = wholePackVo.getWholePackNum();
		} else {
			wholePackNum = new BigDecimal(1);
		}

		BigDecimal licenseNum = BigDecimal.ZERO;
		if (!pullLicenseZeroflag && holidayMap.get(yyyyMMdd.format(now)) == null) {
			licenseNum = calculateLicenseNum(needVoList, wholePackNum,
					stock,
					lossAmount,
					onWayNum,
					minPack,
					preDayInteger, now);
		}
		if (companySapCode != null && BigDecimal.ZERO.compareTo(licenseNum) != 0) {
			String startPlanNum =  getStartPlanNum(needVoList, stock.add(onWayNum));
			if(!"无".equals(startPlanNum)){
				try {
					Date date = DateUtils.parseDate(startPlanNum,yyyyMMddStr);
					//交香港按配置的提前天数计算最迟送达日期
					if("交香港".equals(emnfr)){
						Integer hkLatesDate = this.daoConfig.getDeliveryLicenseHKLatesDate();
						if(hkLatesDate==null){
							throw new CommonException("未配置交香港提前天数");
						}
						Date latesDate = includeDateService.getDateByPreDay(date, hkLatesDate);
						license.setLatesDate(latesDate);
						//标记是否是交香港 1：是交香港，0：不是交香港
						license.setFbkv1("1");
					}else{
						Date latesDate = includeDateService.getDateByPreDay(date, -1);
						license.setLatesDate(latesDate);
						//标记是否是交香港 1：是交香港，0：不是交香港
						license.setFbkv1("0");
					}

				} catch (ParseException e) {
					e.printStackTrace();
					logger.error("最迟送达时间无法转换->{}",startPlanNum);
				}
			}

		}
		if (hasPull == 1 && licenseNum.compareTo(BigDecimal.ZERO) > 0) {
			//拉动物料且许可数大于0，则直接设置最迟交货期为当天
			license.setLatesDate(now);
		}
		license.setLicenseNum(licenseNum);
		license.setStockNum(stock);
		license.setOnWayNum(onWayNum);
		license.setWaitOnWayNum(waitOnWayNum);
		license.setUncreatedOnWayNum(uncreatedOnWayNum);
		license.setMinNum(minPack);
		license.setNeedNum(needNum);
		if (hasPull == 1) {
			license.setPreDay(new BigDecimal(pullPreDayInerger));
		} else {
			license.setPreDay(new BigDecimal(preDayInteger));
		}
		license.setPreDay(new BigDecimal(preDayInteger));
		license.setWholeNum(wholePackNum);
		license.setPreDate(preDate);
		logger.info("[初始化发货许可],物料[{}],许可数[{}],需求数[{}],提前天数[{}],提前天数日期[{}],库存[{}],在途[{}],待点发货[{}],最小包装[{}],整包数[{}],是否拉动物料[{}]",
				padMaterialCode,
				license.getLicenseNum(),
				license.getNeedNum(),
				license.getPreDay(),
				license.getPreDate(),
				license.getStockNum(),
				license.getOnWayNum(),
				license.getWaitOnWayNum(),
				license.getMinNum(),
				license.getWholeNum(),
				hasPull
		);
		return license;
	}

}
