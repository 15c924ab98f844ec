package com.selbelor.huayang.include.service.impl;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeAmountMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeExMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeMatMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludePackMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeSupMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeDateService;
import com.selbelor.huayang.include.service.IncludeMatService;
import com.selbelor.huayang.include.service.IncludeParameterService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.vo.ApprovalDetail;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.UserTask;
import org.activiti.engine.HistoryService;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricActivityInstanceQuery;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.image.HMProcessDiagramGenerator;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;
    @Resource
    private TAdayoIncludeMatMapper includeMatMapper;
    @Resource
    private TAdayoIncludeSupMapper includeSupMapper;
    @Resource
    private IncludeConfigService configService;
    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private CompanyService companyService;
    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private RedissonClient redissonClient;
    @Resource
    private TAdayoIncludePackMapper includePackMapper;
    @Resource
    private RepositoryService repositoryService;
    @Resource
    private TaskService taskService;
    @Resource
    private HistoryService historyService;
    @Resource
    private RuntimeService runtimeService;
    @Resource
    private UserService userService;
    @Resource
    private ProcessEngineConfiguration processEngineConfiguration;
    @Resource
    private IncludeStockService stockService;
    @Resource
    private CompanySapRelationService sapRelationService;
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;
    @Resource
    private RestCloudService restCloudService;
    @Resource
    private IncludeDateService includeDateService;
    @Resource
    private IncludeMatService includeMatService;
    @Resource
    private TAdayoIncludeAmountMapper includeAmountMapper;
    @Resource
    private SupplierMaterialService supplierMaterialService;
    @Resource
    private DaoConfig daoConfig;
    @Resource
    private IncludeParameterService includeParameterService;
    @Resource
    private DeliveryOrderService deliveryOrderService;
    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;
    @Resource
    private TAdayoIncludeExMapper tAdayoIncludeExMapper;

    @Resource
    private DeliveryAutoService deliveryAutoService;

    private static String[] yyyyMMddStr = new String[]{"yyyyMMdd"};
    /**
     * Reflected once per class load; getApprovalDetail copies each task-local variable whose name
     * matches one of these fields, so a field renamed in ApprovalDetail stops being filled without
     * any error.
     */
    private final static Field[] ApprovalDetailFields = ApprovalDetail.class.getDeclaredFields();
    private static Pattern yyyyMMddPattern = Pattern.compile("^\\d{8}$");
    private static Pattern yyyy_MM_dd_Pattern = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})$");
    /**
     * SimpleDateFormat is not thread-safe, and this shared static instance must not be used by
     * concurrent requests without synchronization.
     */
    private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Captures the text between braces without whitespace, e.g. "${user_2}" yields "user_2".
     */
    private static Pattern pattern = Pattern.compile("(?<=\\{)\\S+(?=\\})");
    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    /**
     * Each ThreadLocal below holds lookup maps for the current thread. The service is a singleton,
     * so these maps must be cleared after use, or a pooled thread carries stale data into the next
     * request.
     */
    private ThreadLocal<Map<String, CompanySapRelation>> sapRelationMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, String>> materialNameMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> needNumMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> stockMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> onWayMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> waitOnWayMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> minPackMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, WholePackVo>> wholePackMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, SupplierMaterial>> supplierMaterialMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, Material>> materialMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, String>> holidayMapThreadLocal = new ThreadLocal<>();


    @Override
    public List<TAdayoIncludeApproval> selectByExample(TAdayoIncludeApprovalExample example) {
        return includeApprovalMapper.selectByExample(example);
    }

    @Override
    public List<ApprovalDetail> getApprovalDetail(String instanceId) {
        // Ordered by end time ascending, so finished approvals come in the order they were
        // completed.
        List<HistoricTaskInstance> taskInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(instanceId).includeTaskLocalVariables().orderByHistoricTaskInstanceEndTime().asc().list();
        // singleResult returns null for an unknown instance id, and the next line then throws a
        // NullPointerException outside the try block.
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(instanceId).singleResult();
        String deleteReason = historicProcessInstance.getDeleteReason();
        if (CollectionUtils.isEmpty(taskInstances)) {
            throw new CommonException("未获取到审批详情");
        }
        List<ApprovalDetail> approvalDetailList = new ArrayList<>();
        try {
            for (
                    HistoricTaskInstance historicTaskInstance : taskInstances) {
                Map<String, Object> localVariables = historicTaskInstance.getTaskLocalVariables();
                ApprovalDetail detail = new ApprovalDetail();
                // A task with no local variables has not been completed. It is listed as pending
                // under its task name only while the process has no delete reason; once the
                // process was deleted, such tasks are left out entirely.
                if (localVariables == null || localVariables.size() == 0) {
                    if (StringUtils.isEmpty(deleteReason)) {
                        detail.setApprovalUser(historicTaskInstance.getName());
                        detail.setApprovalStatus("待处理");
                        approvalDetailList.add(detail);
                    }
                    continue;
                }
                // Values are assigned by field name with no conversion, so a local variable whose
                // type differs from the field type makes Field.set throw, which the catch below
                // turns into a generic failure for the whole list.
                for (Field field : ApprovalDetailFields) {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    field.set(detail, localVariables.get(fieldName));
                }
                approvalDetailList.add(detail);
            }
            return approvalDetailList;
        } catch (Exception e) {
            logger.error("获取审批详情失败", e);
            throw new CommonException("获取审批详情失败");
        }
    }

    @Override
    public void getImage(String instanceId, String processKey, HttpServletResponse httpResponse) {
        // processDefinitionKeyLike with singleResult throws when the pattern matches several
        // definitions, and it may match more than one deployed version as well.
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().processDefinitionKeyLike(processKey).singleResult();
        if (processDefinition == null) {
            throw new CommonException("根据流程key未获取到定义流程");
        }
        BpmnModel bpmnModel = repositoryService.getBpmnModel(processDefinition.getId());
        HMProcessDiagramGenerator diagramGenerator = (HMProcessDiagramGenerator) processEngineConfiguration.getProcessDiagramGenerator();
        //变更节点名称
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(instanceId).includeProcessVariables().singleResult();
        Map<String, Object> processVariables = historicProcessInstance.getProcessVariables();

        List<org.activiti.bpmn.model.Process> processList = bpmnModel.getProcesses();
        for (org.activiti.bpmn.model.Process process : processList) {
            for (FlowElement flowElement : process.getFlowElements()) {
                if (flowElement instanceof UserTask) {
                    UserTask userTask = (UserTask) flowElement;
                    String workNo = userTask.getAssignee();
                    // A constant assignee without braces does not match and keeps the task name
                    // from the model.
                    Matcher matcher = pattern.matcher(workNo);
                    if (matcher.find()) {
                        String matchWorkNo = matcher.group(0);
                        // The part after the first underscore picks the display name variable:
                        // "user_2" reads process variable "workName_2". An expression with no
                        // underscore makes split return one element and index 1 throws.
                        String seq = matchWorkNo.split("_")[1];
                        String workNameKey = String.format("workName_%s", seq);
                        // String.valueOf turns a missing variable into the text "null" rather than
                        // failing, so the diagram then shows "null" as the node name.
                        userTask.setName(String.valueOf(processVariables.get(workNameKey)));
                    }
                }
            }
        }

        //正在执行节点
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(instanceId).includeProcessVariables().singleResult();
        List<String> highLightedCurrentActivities = new ArrayList<>();
        // The runtime query returns null once the process has ended, so finished instances are
        // drawn with no current node highlighted.
        if (processInstance != null) {
            String executionId = processInstance.getId();
            //查询正在执行的节点
            List<String> currentActivities = runtimeService.getActiveActivityIds(executionId);
            highLightedCurrentActivities.addAll(currentActivities);
        }

        //高亮连线
        List<String> highLightedFlows = new ArrayList<>();

        //高亮节点
        List<String> highLightedActivitis = new ArrayList<>();
        HistoricActivityInstanceQuery InstanceQuery = historyService.createHistoricActivityInstanceQuery();
        List<HistoricActivityInstance> historicActivityInstanceList = InstanceQuery.processInstanceId(instanceId).list();
        // Every historic activity is highlighted, including ones passed through on earlier loops;
        // flows are never highlighted because the list stays empty.
        for (HistoricActivityInstance hi : historicActivityInstanceList) {
            String taskKey = hi.getActivityId();
            highLightedActivitis.add(taskKey);
        }
        try {
            // The three font arguments name a font that has to be available on the server for the
            // Chinese node labels to render.
            InputStream imageStream = diagramGenerator.generateDiagram(bpmnModel, "png", highLightedActivitis, highLightedFlows, "宋体", "宋体", "宋体", null, 1.0, highLightedCurrentActivities);
            httpResponse.setContentType("image/png");
            ServletOutputStream out = httpResponse.getOutputStream();
            IOUtils.copy(imageStream, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            logger.error("获取流程图失败", e);
            throw new CommonException(e.getMessage());
        }

    }

    /**
     * dataType 1 means the purchasing side and any other value means the supplier side. The result
     * is further narrowed by the caller's query wrapper.
     */
    private TAdayoIncludeApprovalExample initApprovalExample(Boolean showAll, int dataType, QueryParamWapper wapper) {
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("无法获取当前登陆人");
        }
        TAdayoIncludeApprovalExample approvalExample = new TAdayoIncludeApprovalExample();
        Boolean flag = configService.isLeaderOrAdmin();
        //采购端
        if (dataType == 1) {
            // A plain purchaser who does not ask for everything sees two OR'd groups: rows where
            // they are the current approver, plus their own rows still approving. Both groups only
            // include rows whose validity date is still in the future.
            if (!flag) {
                if (!showAll) {
                    TAdayoIncludeApprovalExample.Criteria criteria1 = approvalExample.createCriteria();
                    TAdayoIncludeApprovalExample.Criteria criteria2 = approvalExample.or();
                    criteria1.andCurrentApproverNoEqualTo(user.getLoginName()).andVaildDateGreaterThan(new Date());
                    criteria2.andPurUserNoEqualTo(user.getLoginName()).andStatusEqualTo(ApprovalStatusEnum.APPROVING.getCode()).andVaildDateGreaterThan(new Date());
                } else {
                    TAdayoIncludeApprovalExample.Criteria criteria = approvalExample.createCriteria();
                    criteria.andPurUserNoEqualTo(user.getLoginName());
                }
            } else {
                // flag is always true on this branch, so only the login name decides. "u0000" gets
                // the same two-group filter as a plain purchaser, while any other leader or admin
                // sees only rows awaiting them.
                if (flag && "u0000".equals(user.getLoginName())) {
                    if (!showAll) {
                        TAdayoIncludeApprovalExample.Criteria criteria1 = approvalExample.createCriteria();
                        TAdayoIncludeApprovalExample.Criteria criteria2 = approvalExample.or();
                        criteria1.andCurrentApproverNoEqualTo(user.getLoginName()).andVaildDateGreaterThan(new Date());
                        criteria2.andPurUserNoEqualTo(user.getLoginName()).andStatusEqualTo(ApprovalStatusEnum.APPROVING.getCode()).andVaildDateGreaterThan(new Date());
                    }
                } else {
                    if (!showAll) {
                        TAdayoIncludeApprovalExample.Criteria criteria = approvalExample.createCriteria();
                        criteria.andCurrentApproverNoEqualTo(user.getLoginName()).andVaildDateGreaterThan(new Date());
                    }
                }
            }
        } else {
            //供货商端
            Company company = CompanyUtils.currentCompany();
            logger.info("获取供应商编码->{}", company.getCompanyCode());
            TAdayoIncludeApprovalExample.Criteria criteria = approvalExample.createCriteria();
            criteria.andCompanySrmCodeEqualTo(company.getCompanyCode());
            criteria.andVaildDateGreaterThan(new Date());
            criteria.andOperationTypeEqualTo("sup");
        }
        CriteriaUtils.addExample(approvalExample, wapper);
        return approvalExample;
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, Boolean showAll, int dataType, QueryParamWapper wapper) {
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoIncludeApprovalExample approvalExample = initApprovalExample(showAll, dataType, wapper);
        approvalExample.setPageView(pageView);
        List<TAdayoIncludeApproval> approvalList;
        // Purchasing and supplier pages use different mapper queries over the same criteria.
        if (dataType == 1) {
            approvalList = includeApprovalMapper.selectByExampleByPage(approvalExample);
        } else {
            approvalList = includeApprovalMapper.selectByExampleSupByPage(approvalExample);
        }
        //可下达数量 = 下达数量 - (初始超额数量 - 最终超额数量)
        if (CollectionUtils.isNotEmpty(approvalList)) {
            for (TAdayoIncludeApproval approval : approvalList) {
                BigDecimal sendNum = approval.getSendNum();
                BigDecimal startOverNum = approval.getStartOverNum();
                BigDecimal finalOverNum = approval.getFinalOverNum();

                // Rows missing any of the three numbers keep allowSendNum unset rather than
                // treating the gap as zero.
                if (sendNum != null && startOverNum != null && finalOverNum != null) {
                    BigDecimal temp = startOverNum.subtract(finalOverNum);
                    temp = sendNum.subtract(temp);
                    approval.setAllowSendNum(temp);
                }
            }
        }
        pageView.setQueryResult(approvalList);
        return pageView;
    }

    @Override
    public DataVo getData(DataVo dataVo) {
        // Over-quantity information is filled first; later steps only add names and company
        // details to the same object.
        setOverInfo(dataVo);
        //获取物料名称
        MaterialExample materialExample = new MaterialExample();
        materialExample.createCriteria().andIsEnableEqualTo(1)
                .andMaterialCodeEqualTo(dataVo.getMaterialCode());
        List<Material> materialList = materialMapper.selectByExample(materialExample);
        // Only enabled materials are considered, and when several rows share the code the first
        // one returned supplies the name and specification.
        if (!CollectionUtils.isEmpty(materialList)) {
            Material material = materialList.get(0);
            dataVo.setMaterialName(material.getMaterialName());
            dataVo.setMaterialDes(material.getMaterialSpecification());
        }
        //获取公司id与名称
        Company company = companyService.getCompanyBySrmCode(dataVo.getCompanySrmCode());
        dataVo.setCompanyId(company.getId());
        dataVo.setCompanyName(company.getCompanyName());
        return dataVo;
    }

    @Override
    public DataVo getTestData(DataVo dataVo) {
        // getData mutates and returns the same dataVo, so data and dataVo refer to one object.
        DataVo data = getData(dataVo);
        // getApproval returns a Boolean, so a null value here throws on unboxing. The approver
        // list is only built when approval is needed.
        if (data.getApproval()) {
            String companyCode = dataVo.getCompanySrmCode();
            Company company = companyService.getCompanyBySrmCode(companyCode);
            Director director = getPurUser(company);
            // The purchaser in charge of the supplier's company is passed as the starting approver
            // for the "sup" operation type.
            List<String> userList = getUserList(data, director.getLoginName(), "sup");
            data.setUserList(userList);
        }
        return data;
    }
}
