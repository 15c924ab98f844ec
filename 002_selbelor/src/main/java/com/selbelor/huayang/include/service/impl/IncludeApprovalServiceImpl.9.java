package com.selbelor.huayang.include.service.impl;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeMatMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeSupMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.entity.TAdayoIncludeMatExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeSup;
import com.selbelor.huayang.include.entity.TAdayoIncludeSupExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import com.selbelor.huayang.utils.DateXUtils;
import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;
    @Resource
    private TAdayoIncludeMatMapper includeMatMapper;
    @Resource
    private TAdayoIncludeSupMapper includeSupMapper;
    @Resource
    private IncludeConfigService configService;
    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private CompanySapRelationService sapRelationService;

    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private RepositoryService repositoryService;
    @Resource
    private RuntimeService runtimeService;
    @Resource
    private UserService userService;

    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    @Override
    public Director getPurUser(Company company) {
        if (company == null) {
            logger.error("无法获取供应商信息");
            throw new CommonException("无法获取供应商信息");
        }
        // Takes the purchasing directors of the company. When the configured ignore login is set,
        // that login is dropped, compared without regard to case. The first remaining entry is
        // returned, so the mapper's ordering decides who is chosen.
        List<Director> directorList = companyMapper.selectDirectorByCompanyId(Config.PUR_DEPART_CODE, company.getId());
        if (CollectionUtils.isEmpty(directorList)) {
            throw new CommonException(String.format("srm编码->%s，采购担当不存在", company.getCompanyCode()));
        }
        String ignoreUser = configService.selectByKey(Config.PUR_IGNORE_KEY);
        if (!StringUtils.isEmpty(ignoreUser)) {
            directorList = directorList.stream().filter(item -> !ignoreUser.equalsIgnoreCase(item.getLoginName())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(directorList)) {
                throw new CommonException(String.format("srm编码->%s，忽略对应人员后采购担当为空", company.getCompanyCode()));
            }
        }
        return directorList.get(0);
    }

    @Override
    public int insertLogSelective(TAdayoIncludeApproval record) {
        return includeApprovalMapper.insertLogSelective(record);
    }

    /**
     * 在途数
     *
     * @param materialCode 物料
     * @return
     */
    private BigDecimal getOnWayNum(String materialCode) {
        // A null result, such as a sum over no rows, is returned as zero so callers can do
        // arithmetic without null checks.
        BigDecimal onWayNum = includeApprovalMapper.getOnWayNum(materialCode);
        if (onWayNum == null) {
            onWayNum = BigDecimal.ZERO;
        }
        return onWayNum;
    }

    /**
     * 在途数（按供应商SAP编码）
     *
     * @param materialCode
     * @param sapCode
     * @return
     */
    private BigDecimal getOnWayNum2(String materialCode, String sapCode) {
        BigDecimal onWayNum = includeApprovalMapper.getOnWayNum2(materialCode, sapCode);
        if (onWayNum == null) {
            onWayNum = BigDecimal.ZERO;
        }
        return onWayNum;
    }

    /**
     * 待在途数
     *
     * @param materialCode
     * @param sapCode
     * @return
     */
    private BigDecimal getWaitOnWayNum(String materialCode, String sapCode) {
        BigDecimal onWayNum = includeApprovalMapper.getWaitOnWayNum(materialCode, sapCode);
        if (onWayNum == null) {
            onWayNum = BigDecimal.ZERO;
        }
        return onWayNum;
    }

    /**
     * 准入许可没创建的在途数
     *
     * @param materialCode
     * @param sapRelation
     * @return
     */
    private BigDecimal getUncreatedOnWayNum(String materialCode, CompanySapRelation sapRelation) {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andCompanyCodeEqualTo(sapRelation.getCompanyCode()).andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
        // Collects the distinct, non-blank SAP supplier codes of every enabled relation for the
        // same SRM company, not just the given relation. An empty result is treated as an error
        // rather than as zero.
        List<String> sapCodeList = sapRelationList.stream().map(CompanySapRelation::getSapSupplierCode).distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(sapCodeList)) {
            String msg = String.format("根据SRM编码->%s, 查询sap编码为空", sapRelation.getCompanyCode());
            throw new CommonException(msg);
        }
        BigDecimal uncreatedOnWayNum = licenseMapper.getUncreatedOnWayNum(sapCodeList, materialCode);
        return uncreatedOnWayNum == null ? BigDecimal.ZERO : uncreatedOnWayNum;
    }

    /**
     * 待消耗
     *
     * @param materialCode 物料
     * @return
     */
    @Override
    public BigDecimal getAwaitUse(String materialCode) {
        BigDecimal awaitUse = includeApprovalMapper.getAwaitUseAll(materialCode);
        if (awaitUse == null) {
            awaitUse = BigDecimal.ZERO;
        }
        // A null sum from the mapper counts as zero, but a negative total is rejected as
        // inconsistent data instead of being clamped.
        if (BigDecimal.ZERO.compareTo(awaitUse) > 0) {
            throw new CommonException("待消耗的审批数量小于0");
        }
        return awaitUse;
    }

    /**
     * 待审批
     *
     * @param materialCode 物料
     * @return
     */
    @Override
    public BigDecimal getAwaitApproval(String materialCode) {
        BigDecimal awaitApproval = includeApprovalMapper.getAwaitApprovalAll(materialCode);
        if (awaitApproval == null) {
            awaitApproval = BigDecimal.ZERO;
        }
        // As with getAwaitUse, a null result becomes zero and a negative result raises an error.
        if (BigDecimal.ZERO.compareTo(awaitApproval) > 0) {
            throw new CommonException("待审批超交数小于0");
        }
        return awaitApproval;
    }

    /**
     * 待审超交中发货数
     *
     * @param materialCode
     * @return
     */
    private BigDecimal getUnApprovalDelivery(String materialCode) {
        BigDecimal unApprovalDelivery = includeApprovalMapper.getUnApprovalDelivery(materialCode);
        if (unApprovalDelivery == null) {
            unApprovalDelivery = BigDecimal.ZERO;
        }
        // A null result becomes zero and a negative result raises an error.
        if (BigDecimal.ZERO.compareTo(unApprovalDelivery) > 0) {
            throw new CommonException("待审超交中发货数小于0");
        }
        return unApprovalDelivery;
    }

    /**
     * 最小包装
     *
     * @param padMaterialCode
     * @return
     */
    private BigDecimal getMinPack(String padMaterialCode) {
        List<BigDecimal> minPackList = materialMapper.getMinPack(padMaterialCode);
        if (CollectionUtils.isEmpty(minPackList)) {
            String msg = String.format("物料号->%s,无最小包装", padMaterialCode);
            throw new CommonException(msg);
        }
        if (minPackList.size() != 1) {
            String msg = String.format("物料号->%s,最小包装数量存在多个", padMaterialCode);
            throw new CommonException(msg);
        }
        BigDecimal minPack = minPackList.get(0);
        // A minimum pack of zero is replaced by 1, which keeps it usable as a divisor or multiple.
        // Exactly one pack value must exist for the material.
        if (BigDecimal.ZERO.compareTo(minPack) == 0) {
            minPack = new BigDecimal("1");
        }
        return minPack;
    }

    /**
     * 审批流程
     *
     * @param approval
     * @param userList
     */
    private void startProcess(TAdayoIncludeApproval approval, List<String> userList) {
        if (CollectionUtils.isEmpty(userList)) {
            throw new CommonException("审批节点不能为空");
        }
        /**
         * 流程key
         */
        String processDefinitionKey = Config.PROCESS_KEY + "_" + userList.size();
        /**
         * 流程定义查询对象
         */
        List<ProcessDefinition> processDefinitionList = repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey).list();
        if (CollectionUtils.isEmpty(processDefinitionList)) {
            createDeployment(processDefinitionKey, userList.size());
        }
        /**
         * 流程变量
         */
        Map<String, Object> value = new HashMap<>();
        value.put("approvalNo", approval.getBillNo());
        // The loop checks every approver before the instance starts, so a null login name or an
        // unknown user aborts with no process started. Index 0 becomes the current approver
        // recorded on the approval.
        for (int i = 0; i < userList.size(); i++) {
            String workNo = userList.get(i);
            if (workNo == null) {
                String msg = String.format("第%s层，审批人工号为空", i + 1);
                throw new CommonException(msg);
            }
            User user = userService.findByUserLoginName(workNo);
            if (user == null) {
                String msg = String.format("未找到账号->%s的用户信息", workNo);
                throw new CommonException(msg);
            }
            if (i == 0) {
                approval.setCurrentApproverNo(workNo);
                approval.setCurrentApproverName(user.getNickName());
            }
            String workNoKey = String.format("workNo_%s", i);
            String workNameKey = String.format("workName_%s", i);
            value.put(workNoKey, workNo);
            value.put(workNameKey, user.getNickName());
        }
        // The bill number is used as the business key. Process key and instance id are written
        // back onto the approval only after the start succeeds, and this method does not persist
        // them.
        ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(processDefinitionKey, approval.getBillNo(), value);
        logger.info("流程实例ID->{}", processInstance.getId());
        logger.info("流程定义ID->{}", processInstance.getProcessDefinitionId());
        approval.setProcessKey(processDefinitionKey);
        approval.setInstanceId(processInstance.getId());
    }

    /**
     * 流程模型及定义
     *
     * @param processDefinitionKey
     * @param size
     * @return
     */
    private Deployment createDeployment(String processDefinitionKey, int size) {
        // Builds a linear BPMN chain start -> over_approval_0 -> ... -> over_approval_{size-1} ->
        // end. Each task's assignee and name are expressions resolved from the workNo_i /
        // workName_i variables that startProcess fills, so the indices here and there must stay in
        // step.
        BpmnModel model = new BpmnModel();
        org.activiti.bpmn.model.Process process = new org.activiti.bpmn.model.Process();
        process.setId(processDefinitionKey);
        process.setName("超交审批流程");
        model.addProcess(process);
        StartEvent startEvent = new StartEvent();
        startEvent.setId("over_approval_start");
        process.addFlowElement(startEvent);
        EndEvent endEvent = new EndEvent();
        endEvent.setId("over_approval_end");
        process.addFlowElement(endEvent);

        for (int i = 0; i < size; i++) {
            UserTask userTask = new UserTask();
            String assignee = String.format("${workNo_%s}", i);
            userTask.setAssignee(assignee);
            String name = String.format("${workName_%s}", i);
            userTask.setName(name);
            String userTaskId = String.format("over_approval_%s", i);
            userTask.setId(userTaskId);
            process.addFlowElement(userTask);
            if (i == 0) {
                process.addFlowElement(new SequenceFlow("over_approval_start", userTaskId));
            }
            if (i - 1 >= 0) {
                String preUserTaskId = String.format("over_approval_%s", i - 1);
                process.addFlowElement(new SequenceFlow(preUserTaskId, userTaskId));
            }
            // When size is 1, the single task links both from start and to end, because the
            // conditions for i == 0 and i == size - 1 both hold.
            if (i == size - 1) {
                process.addFlowElement(new SequenceFlow(userTaskId, "over_approval_end"));
            }
        }
        // Auto layout adds diagram information to the model before deployment; the model is
        // deployed under the resource name key + ".bpmn".
        BpmnAutoLayout bpmnAutoLayout = new BpmnAutoLayout(model);
        bpmnAutoLayout.execute();
        //部署流程定义
        Deployment deployment = repositoryService.createDeployment().addBpmnModel(processDefinitionKey + ".bpmn", model).name(processDefinitionKey + "_deployment").deploy();
        logger.info("流程定义ID->{}", deployment.getId());
        logger.info("流程定义名称->{}", deployment.getName());
        return deployment;
    }

    /**
     * 获取启动计划日
     *
     * @param needVoList
     * @param quantity   - 申请数量
     * @return
     */
    private String getStartPlanNum(List<NeedVo> needVoList, BigDecimal quantity) {
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        if (CollectionUtils.isNotEmpty(needVoList)) {
            for (NeedVo needVo : needVoList) {
                quantity = quantity.subtract(needVo.getNum());
                if (BigDecimal.ZERO.compareTo(quantity) > 0) {
                    return DateXUtils.format(needVo.getDate(), yyyyMMdd);
                }
            }
        }
        return "无";
    }

    /**
     * 查询物料（优先）/供应商配置参数
     *
     * @param companySapCode
     * @param materialCode
     * @return
     */
    private MatAndSupConfigVo getMatAndSupConfig(String companySapCode, String materialCode) {
        /*默认值*/
        String planDay = "1";
        /*默认值*/
        BigDecimal lossAmount = BigDecimal.ZERO;
        TAdayoIncludeMatExample matExample = new TAdayoIncludeMatExample();
        matExample.createCriteria().andIsEnableEqualTo(1L).andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode()).andCompanySapCodeEqualTo(companySapCode).andMaterialCodeEqualTo(materialCode);
        List<TAdayoIncludeMat> includeMatList = includeMatMapper.selectByExample(matExample);
        /*默认值-是否已拉料*/
        long hasPull = 0L;
        /*默认值-最大库存天数*/
        String maxStockDay = "0";
        /*默认值-最小库存天数*/
        String minStockDay = "0";
        /*默认值-调整周期*/
        String adjustDay = "0";
        if (CollectionUtils.isEmpty(includeMatList)) {
            TAdayoIncludeSupExample supExample = new TAdayoIncludeSupExample();
            supExample.createCriteria().andIsEnableEqualTo(1L).andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode()).andCompanySapCodeEqualTo(companySapCode);
            List<TAdayoIncludeSup> includeSupList = includeSupMapper.selectByExample(supExample);
            if (CollectionUtils.isEmpty(includeSupList)) {
                planDay = "1";
                lossAmount = BigDecimal.ZERO;
            } else {
                if (includeSupList.size() > 1) {
                    String msg = String.format("【供应商SAP编码->%s】供应商级纳入参数存在多条数据", companySapCode);
                    logger.error(msg);
                    throw new CommonException(msg);
                }
                TAdayoIncludeSup includeSup = includeSupList.get(0);
                // The value "x" is passed through as the plan day and lossAmount keeps its current
                // value. Otherwise planDay is print-order day plus receiving day; for example, "2"
                // and "3" give "5". These strings and the loss amount must parse as BigDecimal, or
                // a NumberFormatException is thrown.
                if ("x".equalsIgnoreCase(includeSup.getPrintOrderDay())) {
                    planDay = "x";
                } else {
                    BigDecimal temp1 = new BigDecimal(includeSup.getPrintOrderDay());
                    BigDecimal temp2 = new BigDecimal(includeSup.getReceivingDay());
                    planDay = temp1.add(temp2).toString();
                    lossAmount = new BigDecimal(includeSup.getLossAmount());
                }
            }
        } else {
            if (includeMatList.size() > 1) {
                String msg = String.format("【供应商SAP编码->%s,料号->%s】料号级纳入参数存在多条数据", companySapCode, materialCode);
                logger.error(msg);
                throw new CommonException(msg);
            }
            TAdayoIncludeMat includeMat = includeMatList.get(0);
            // Stock days, adjust day and haspull come only from the material row. On the supplier
            // path they keep their defaults of "0" and 0.
            hasPull = includeMat.getHaspull();
            maxStockDay = includeMat.getMaxStockDay();
            minStockDay = includeMat.getMinStockDay();
            adjustDay = includeMat.getAdjustDay();
            if ("x".equalsIgnoreCase(includeMat.getPrintOrderDay())) {
                planDay = "x";
            } else {
                BigDecimal temp1 = new BigDecimal(includeMat.getPrintOrderDay());
                BigDecimal temp2 = new BigDecimal(includeMat.getReceivingDay());
                planDay = temp1.add(temp2).toString();
                lossAmount = new BigDecimal(includeMat.getLossAmount());
            }
        }
        MatAndSupConfigVo configVo = new MatAndSupConfigVo();
        configVo.setPlanDay(planDay);
        configVo.setLossAmount(lossAmount);
        configVo.setHaspull(hasPull);
        configVo.setMaxStockDay(maxStockDay);
        configVo.setMinStockDay(minStockDay);
        configVo.setAdjustDay(adjustDay);
        return configVo;
    }
}
