/*
 * Decides whether a supplier's shipment of a material goes beyond planned demand, records
 * over-delivery approval requests that run through generated Activiti approval chains, and
 * rebuilds per-supplier delivery licenses from SAP demand, stock and in-transit figures.
 * setOverInfo is the hub: under a Redisson lock keyed by material and SRM code, it refreshes the
 * license, gathers the MD04 or MD04W demand list and feeds getFinalPlan, getStartAndTotalOverNum
 * and the forecast helpers to fill one DataVo. addApproval reuses that result, picks approvers
 * with getUserList, starts a process through startProcess and inserts the row.
 * allowOrRejectApproval then advances or deletes that process, while subtractNum and returnNum
 * move useNum on approval rows under the same lock key. License calculation shares per-call caches
 * held in ThreadLocal maps, which initThreadLocalAndReturn must install before getDeliveryLicense
 * or calculateDeliveryLicense run and clears afterwards.
 */
package com.selbelor.huayang.include.service.impl;
import cn.hutool.core.date.DateUtil;
import com.alibaba.fastjson.JSONObject;
import com.qqt.message.client.JsonUtil;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.material.vo.PriceVo;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.enumclass.MaterialItemCheckEnum;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.Enum.ConfigEnum;
import com.selbelor.huayang.include.Enum.LicenseSourceEnum;
import com.selbelor.huayang.include.Enum.SapTypeEnum;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeAmountMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeExMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeMatMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludePackMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeSupMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmount;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmountExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.entity.TAdayoIncludeMatExample;
import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.entity.TAdayoIncludePackExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeSup;
import com.selbelor.huayang.include.entity.TAdayoIncludeSupExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeDateService;
import com.selbelor.huayang.include.service.IncludeMatService;
import com.selbelor.huayang.include.service.IncludeParameterService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.util.IncludeCommonUtil;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.include.vo.AllowOrRejectVo;
import com.selbelor.huayang.include.vo.ApprovalDetail;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.LicenseLockVo;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import com.selbelor.huayang.utils.CommonUtils;
import com.selbelor.huayang.utils.DateXUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;
import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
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
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.image.HMProcessDiagramGenerator;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.cursor.Cursor;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Approval-quota service: whole-pack purchase and supply plans, the final plan
 * for a material, SAP code resolution and consumption of approved quantities.
 */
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
    /**
     * Source of the per material-and-supplier locks that serialize the over-delivery calculation
     * with the quantity updates in subtractNum, addApproval and returnNum, and of the per-bill
     * locks in allowOrRejectApproval.
     */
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

    /**
     * Pattern array for DateUtils.parseDate when calculateDeliveryLicense turns the start-plan day
     * string back into a Date before deriving the latest delivery date.
     */
    private static String[] yyyyMMddStr = new String[]{"yyyyMMdd"};
    /**
     * Read once by reflection. getApprovalDetail copies each task-local variable whose key equals
     * one of these field names into an ApprovalDetail, so a renamed field no longer receives its
     * value.
     */
    private final static Field[] ApprovalDetailFields = ApprovalDetail.class.getDeclaredFields();
    // 判断匹配的正则表达式
    private static Pattern yyyyMMddPattern = Pattern.compile("^\\d{8}$");
    /**
     * Together with the pattern above, this routes SAP date strings in getNeedList and
     * getWNeedList: eight digits go to the SimpleDateFormat below, dash-separated dates go to
     * hutool's DateUtil, and anything else goes to DateXUtils with an English month-name pattern.
     */
    private static Pattern yyyy_MM_dd_Pattern = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})$");
    /**
     * One static formatter shared by both need-list parsers and by calculateDeliveryLicense, which
     * uses it to build the holiday-map key for today.
     */
    private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Captures the text between braces in a user-task assignee such as ${workNo_2}, yielding
     * workNo_2; getImage splits that on the underscore to find the matching workName variable.
     */
    private static Pattern pattern = Pattern.compile("(?<=\\{)\\S+(?=\\})");
    /**
     * 日志打印
     */
    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    /**
     * 临时保存供应商数据CompanySapRelation
     */
    private ThreadLocal<Map<String, CompanySapRelation>> sapRelationMapThreadLocal = new ThreadLocal<>();
    /**
     * 保存物料描述数据
     */
    private ThreadLocal<Map<String, String>> materialNameMapThreadLocal = new ThreadLocal<>();
    /**
     * 需求数量
     */
    private ThreadLocal<Map<String, BigDecimal>> needNumMapThreadLocal = new ThreadLocal<>();
    /**
     * 工厂库存Map
     */
    private ThreadLocal<Map<String, BigDecimal>> stockMapThreadLocal = new ThreadLocal<>();
    /**
     * 在途Map
     */
    private ThreadLocal<Map<String, BigDecimal>> onWayMapThreadLocal = new ThreadLocal<>();
    /**
     * 待上架Map
     */
    private ThreadLocal<Map<String, BigDecimal>> waitOnWayMapThreadLocal = new ThreadLocal<>();
    /**
     * 最小包装量Map
     */
    private ThreadLocal<Map<String, BigDecimal>> minPackMapThreadLocal = new ThreadLocal<>();
    /**
     * 整包量Map
     */
    private ThreadLocal<Map<String, WholePackVo>> wholePackMapThreadLocal = new ThreadLocal<>();
    /**
     * 供应商物料Map
     */
    private ThreadLocal<Map<String, SupplierMaterial>> supplierMaterialMapThreadLocal = new ThreadLocal<>();
    /**
     * 物料主数据
     */
    private ThreadLocal<Map<String, Material>> materialMapThreadLocal = new ThreadLocal<>();
    /**
     * Holiday lookup keyed by yyyyMMdd strings. Unlike the other caches, initThreadLocalAndReturn
     * loads it only when absent, and calculateDeliveryLicense loads a fresh copy when it finds it
     * unset.
     */
    private ThreadLocal<Map<String, String>> holidayMapThreadLocal = new ThreadLocal<>();


    @Override
    public List<TAdayoIncludeApproval> selectByExample(TAdayoIncludeApprovalExample example) {
        return includeApprovalMapper.selectByExample(example);
    }

    /**
     * Builds the approval history for one process instance from Activiti history, ordered by task
     * end time. Tasks completed through allowOrRejectApproval carry task-local variables and are
     * mapped onto ApprovalDetail by field name. A task without them is listed as pending, with its
     * task name as approver, only while the process has no delete reason. A rejection deletes the
     * instance with a reason, so its still-open task is left out instead of showing as pending.
     */
    @Override
    public List<ApprovalDetail> getApprovalDetail(String instanceId) {
        List<HistoricTaskInstance> taskInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(instanceId).includeTaskLocalVariables().orderByHistoricTaskInstanceEndTime().asc().list();
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(instanceId).singleResult();
        String deleteReason = historicProcessInstance.getDeleteReason();
        // An instance with no historic tasks at all is reported as an error rather than as an
        // empty list.
        if (CollectionUtils.isEmpty(taskInstances)) {
            throw new CommonException("未获取到审批详情");
        }
        List<ApprovalDetail> approvalDetailList = new ArrayList<>();
        try {
            for (
                    HistoricTaskInstance historicTaskInstance : taskInstances) {
                Map<String, Object> localVariables = historicTaskInstance.getTaskLocalVariables();
                ApprovalDetail detail = new ApprovalDetail();
                // A task with no local variables has never been completed through
                // allowOrRejectApproval, so there is no decision to copy.
                if (localVariables == null || localVariables.size() == 0) {
                    if (StringUtils.isEmpty(deleteReason)) {
                        detail.setApprovalUser(historicTaskInstance.getName());
                        detail.setApprovalStatus("待处理");
                        approvalDetailList.add(detail);
                    }
                    continue;
                }
                // Fields with no matching variable are set to null. A variable whose type does not
                // fit the field makes set throw IllegalArgumentException, which the catch below
                // turns into a generic failure message.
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

    /**
     * Streams a PNG of the process definition found by processKey. Each user task is renamed to
     * the approver name stored in the instance's variables, every activity in the instance history
     * is highlighted, and the active ones are passed separately as current.
     */
    @Override
    public void getImage(String instanceId, String processKey, HttpServletResponse httpResponse) {
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().processDefinitionKeyLike(processKey).singleResult();
        // A key that matches no definition ends here with a CommonException before any output is
        // written.
        if (processDefinition == null) {
            throw new CommonException("根据流程key未获取到定义流程");
        }
        BpmnModel bpmnModel = repositoryService.getBpmnModel(processDefinition.getId());
        HMProcessDiagramGenerator diagramGenerator = (HMProcessDiagramGenerator) processEngineConfiguration.getProcessDiagramGenerator();
        //变更节点名称
        HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(instanceId).includeProcessVariables().singleResult();
        Map<String, Object> processVariables = historicProcessInstance.getProcessVariables();

        // Task names in the generated model are expressions such as ${workName_0}. They are
        // replaced with the names stored at process start so the picture shows people instead of
        // variable references.
        List<org.activiti.bpmn.model.Process> processList = bpmnModel.getProcesses();
        for (org.activiti.bpmn.model.Process process : processList) {
            for (FlowElement flowElement : process.getFlowElements()) {
                if (flowElement instanceof UserTask) {
                    UserTask userTask = (UserTask) flowElement;
                    String workNo = userTask.getAssignee();
                    Matcher matcher = pattern.matcher(workNo);
                    if (matcher.find()) {
                        String matchWorkNo = matcher.group(0);
                        // For workNo_0 the split yields 0, so the name comes from the variable
                        // workName_0, which startProcess stores next to workNo_0.
                        String seq = matchWorkNo.split("_")[1];
                        String workNameKey = String.format("workName_%s", seq);
                        userTask.setName(String.valueOf(processVariables.get(workNameKey)));
                    }
                }
            }
        }

        //正在执行节点
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(instanceId).includeProcessVariables().singleResult();
        List<String> highLightedCurrentActivities = new ArrayList<>();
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
        for (HistoricActivityInstance hi : historicActivityInstanceList) {
            String taskKey = hi.getActivityId();
            highLightedActivitis.add(taskKey);
        }
        try {
            // The first list marks every visited activity and the last list marks the activities
            // still running; the fonts and the scale of 1.0 go straight to the generator.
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
     * Builds the approval query for the logged-in user. dataType 1 is the purchaser view; any
     * other value is the supplier view, limited to the current company's still-valid rows of
     * operation type sup. The query-parameter wrapper is added last to every variant.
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
                // Among leaders and admins, login name u0000 gets the same two-branch default view
                // as an ordinary user, and other leaders see only rows awaiting them. With showAll
                // neither adds criteria, so only the wrapper filters the result.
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
        // The page view is attached to the example, so the paged mapper queries read paging from
        // it and results are set back on the same object.
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoIncludeApprovalExample approvalExample = initApprovalExample(showAll, dataType, wapper);
        approvalExample.setPageView(pageView);
        List<TAdayoIncludeApproval> approvalList;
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

                // Rows missing any of the three figures keep allowSendNum unset. Example: sendNum
                // 100, startOverNum 40 and finalOverNum 25 give 100 - (40 - 25) = 85, because the
                // part of the request the approvers cut is taken off the shipment.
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

    /**
     * Runs the full over-delivery calculation through setOverInfo, then adds the enabled
     * material's name and specification from the first match and the company id and name looked up
     * by SRM code. When no enabled material is found, the name fields keep whatever the caller
     * passed.
     */
    @Override
    public DataVo getData(DataVo dataVo) {
        setOverInfo(dataVo);
        //获取物料名称
        MaterialExample materialExample = new MaterialExample();
        materialExample.createCriteria().andIsEnableEqualTo(1)
                .andMaterialCodeEqualTo(dataVo.getMaterialCode());
        List<Material> materialList = materialMapper.selectByExample(materialExample);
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

    /**
     * Same as getData, plus, when approval is needed, the approver chain that getUserList would
     * pick for a supplier submission, without starting any process or saving anything.
     */
    @Override
    public DataVo getTestData(DataVo dataVo) {
        DataVo data = getData(dataVo);
        if (data.getApproval()) {
            String companyCode = dataVo.getCompanySrmCode();
            Company company = companyService.getCompanyBySrmCode(companyCode);
            Director director = getPurUser(company);
            List<String> userList = getUserList(data, director.getLoginName(), "sup");
            data.setUserList(userList);
        }
        return data;
    }

    /**
     * Fills the DataVo with every figure that decides whether a supplier's shipment needs
     * over-delivery approval. SRM code, SAP code, material code and a positive sendNum are
     * required; planDay and lossAmount fall back to configuration when absent. All the work runs
     * under the material-and-SRM lock. Any exception is logged and rethrown as CommonException,
     * including a NumberFormatException from a plan day that is neither numeric nor x, and the
     * lock is released in finally.
     */
    @Override
    public void setOverInfo(DataVo dataVo) {
        String companySrmCode = dataVo.getCompanySrmCode();
        String materialCode = dataVo.getMaterialCode();
        BigDecimal sendNum = dataVo.getSendNum();
        String companySapCode = dataVo.getCompanySapCode();
        String planDay = dataVo.getPlanDay();
        BigDecimal lossAmount = dataVo.getLossAmount();
        // 数据校验
        if (StringUtils.isEmpty(companySrmCode)) {
            throw new CommonException("SRM编码不能为空");
        }
        if (StringUtils.isEmpty(companySapCode)) {
            throw new CommonException("SAP编码不能为空");
        }
        if (StringUtils.isEmpty(materialCode)) {
            throw new CommonException("料号不能为空");
        }
        if (sendNum == null) {
            throw new CommonException("发货数量不能为空");
        }
        // compareTo >= 0 rejects zero as well as negatives, so a sendNum of 0 fails here.
        if (BigDecimal.ZERO.compareTo(sendNum) >= 0) {
            throw new CommonException("发货数量不能小于等于0");
        }
        // 锁定料号和供应商
        String materialAndSrmCode = materialCode + "_" + companySrmCode;
        RLock rLock = redissonClient.getLock(Config.APPROVAL_LOCK_KEY + materialAndSrmCode);

        try {
            // 上锁以后50秒自动解锁
            rLock.lock(50, TimeUnit.SECONDS);

            // 锁住供应商和工厂后，同步一下证照占用临时表和证照表，保证使用的是最新的数据
            this.refreshLicenseBySapCodeAndMaterialCode(companySapCode, materialCode);

            // 在更新的基础上 锁住同供应商的证照，占用额度
            TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
            licenseExample.createCriteria().andMaterialCodeEqualTo(materialCode)
                    .andCompanySapCodeEqualTo(companySapCode);
            // Only the first returned row is read. With no rows every lock figure stays zero, and
            // an allowCreateNum of zero means any positive sendNum exceeds it in
            // getStartAndTotalOverNum.
            List<LicenseLockVo> licenseLockVoList = licenseMapper.selectLockByExample(licenseExample);
            BigDecimal lockNum = BigDecimal.ZERO;
            BigDecimal allowCreateNum = BigDecimal.ZERO;
            BigDecimal adviceNum = BigDecimal.ZERO;
            // 已创建交货单数量
            BigDecimal createDeliveryNum = BigDecimal.ZERO;
            // 待送货占用额度
            BigDecimal awaitDeliveryNum = BigDecimal.ZERO;
            BigDecimal computeLicenseNum = BigDecimal.ZERO;

            if (CollectionUtils.isNotEmpty(licenseLockVoList)) {
                allowCreateNum = licenseLockVoList.get(0).getAllowCreateNum();
                lockNum = licenseLockVoList.get(0).getLockNum();
                adviceNum = licenseLockVoList.get(0).getAdviceNum();
                createDeliveryNum = licenseLockVoList.get(0).getCreateDeliveryNum();
                awaitDeliveryNum = licenseLockVoList.get(0).getAwaitDeliveryNum();
                computeLicenseNum = licenseLockVoList.get(0).getComputeLicenseNum();
            }
            dataVo.setLockNum(lockNum);
            dataVo.setAllowCreateNum(allowCreateNum);
            dataVo.setAdviceNum(adviceNum);
            dataVo.setCreateDeliveryNum(createDeliveryNum);
            dataVo.setAwaitDeliveryNum(awaitDeliveryNum);
            dataVo.setComputeLicenseNum(computeLicenseNum);

            // 未传入时取配置的提前天数和损耗比
            MatAndSupConfigVo matAndSupConfig = this.getMatAndSupConfig(companySapCode, materialCode);
            if (StringUtils.isEmpty(planDay)) {
                planDay = matAndSupConfig.getPlanDay();
            }
            if (lossAmount == null) {
                lossAmount = matAndSupConfig.getLossAmount();
            }

            dataVo.setPlanDay(planDay);
            dataVo.setLossAmount(lossAmount);

            // 在途库存
            BigDecimal onWayNum = this.getOnWayNum(materialCode);
            dataVo.setOnWayNum(onWayNum);

            // 未投料数
            BigDecimal awaitUse = this.getAwaitUse(materialCode);
            dataVo.setAwaitUse(awaitUse);

            // 待接收数
            BigDecimal awaitApproval = this.getAwaitApproval(materialCode);
            dataVo.setAwaitApproval(awaitApproval);

            // 本次超交
            BigDecimal overNum = BigDecimal.ZERO;

            // 如果提前天数=x，则本次超交是0。证照占用额度可增加的值是0，无需审批。
            if ("x".equalsIgnoreCase(planDay)) {
                dataVo.setOverNum(overNum);
                dataVo.setApproval(false);
                dataVo.setDeductionValue(BigDecimal.ZERO);
                dataVo.setMsg("【无需审批】提前天数为x");
                logger.info("[审批数据]供应商->{},物料号->{},提前天数为x,无需审批", companySapCode, materialCode);
                return;
            }

            // 获取料号
            logger.info("[审批数据]原始料号->{}", materialCode);
            // The padded code is what the stock, demand, outsourcing and minimum-pack queries
            // take; the unpadded code is used for in-transit, awaiting-use and approval figures.
            String padMaterialCode = materialMapper.padMaterialCode(materialCode);
            logger.info("[审批数据]填充料号->{}", padMaterialCode);
            // 库存
            BigDecimal stock = stockService.getStockByPadMaterialCode(padMaterialCode);
            dataVo.setStock(stock);

            // 未审批交货
            BigDecimal unApprovalDelivery = this.getUnApprovalDelivery(materialCode);
            dataVo.setUnApprovalDelivery(unApprovalDelivery);

            // 判断此物料号，是否存在委外需求，如果存在委外需求，那么执行MD04W
            Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
            Date now = new Date();
            List<NeedVo> needVoList;
            List<NeedVo> baugrList;
            if (count > 0) {
                logger.info("【供应商库存判断】物料号->{},存在委外需求数量->{},执行MD04W", materialCode, count);
                needVoList = this.getWNeedList(padMaterialCode);
                baugrList = this.getNeedList(padMaterialCode);
            } else {
                logger.info("【供应商库存判断】物料号->{},不存在委外需求,执行MD04", materialCode);
                // 获取需求列表
                needVoList = this.getNeedList(padMaterialCode);
                baugrList = needVoList;
            }

            dataVo.setNeedVoList(needVoList);

            // baugr数量
            Date overThreeMonth = DateUtils.addDays(now, 90);
            BigDecimal baugrNum = this.getBaugrNum(baugrList, overThreeMonth);
            dataVo.setMaterialUniversal(baugrNum.toString());

            // MD04-供应商缺料数量
            BigDecimal planNum = this.getPlanNumByPreDayWithNegate(needVoList, stock, now, Integer.valueOf(planDay));
            dataVo.setPlanNum(planNum);
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],SAP欠料数[{}]",
                    companySapCode, materialCode, planNum);

            // Stored in fbkv1: the first demand date at which stock plus in-transit runs negative,
            // or the no-shortage text that getStartPlanNum returns.
            String startPlanNum = this.getStartPlanNum(needVoList, stock.add(onWayNum));
            dataVo.setFbkv1(startPlanNum);

            // 物料信息-单价
            BigDecimal unitPrice = includeMatService.getUnitPrice(padMaterialCode);
            dataVo.setUnitPrice(unitPrice);

            // 物料信息-最小包装
            BigDecimal minPack = this.getMinPack(padMaterialCode);
            dataVo.setMinPack(minPack);

            // 预计使用日期
            BigDecimal quantity = sendNum.add(dataVo.getOnWayNum()).add(dataVo.getStock());
            String consumptionDateStr = this.getConsumptionDate(needVoList, quantity);
            dataVo.setConsumptionDate(consumptionDateStr);

            // 获取最终计划
            DataVo finalPlan = this.getFinalPlan(planNum, lossAmount, onWayNum, minPack);
            BigDecimal supFinalPlanNum = finalPlan.getSupFinalPlanNum();
            BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],供方计划数[{}],购方计划数[{}]",
                    companySapCode, materialCode, supFinalPlanNum, finalPlanNum);

            // 净需求
            BigDecimal pureNeed = this.getPureNeed(planNum, onWayNum);
            dataVo.setPureNeed(pureNeed);
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],finalPlanNum[{}],sendNum[{}],awaitUse[{}]," +
                            "awaitApproval[{}],allowCreateNum[{}],pureNeed[{}],lossAmount[{}]",
                    companySapCode, materialCode, finalPlanNum, sendNum, awaitUse, awaitApproval, allowCreateNum, pureNeed, lossAmount);

            // startOverNum is copied below into overNum, startOverNum and finalOverNum alike, so a
            // new request starts with its final figure equal to the requested one.
            DataVo startAndTotalOverNum = this.getStartAndTotalOverNum(finalPlanNum, unitPrice, sendNum, awaitUse, awaitApproval, allowCreateNum, pureNeed, lossAmount);
            BigDecimal totalNum = startAndTotalOverNum.getTotalNum();
            BigDecimal totalOverPayment = startAndTotalOverNum.getTotalOverPayment();
            BigDecimal startOverNum = startAndTotalOverNum.getStartOverNum();
            BigDecimal startOverPayment = startAndTotalOverNum.getStartOverPayment();
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],totalNum[{}],totalOverPayment[{}]," +
                            "startOverNum[{}],startOverPayment[{}]",
                    companySapCode, materialCode, totalNum, totalOverPayment, startOverNum, startOverPayment);
            dataVo.setHaveErrorMsg(startAndTotalOverNum.getHaveErrorMsg());

            // 整包需求
            WholePackVo wholePackVo = this.getWholePackNum(companySapCode, materialCode);
            BigDecimal wholePack = wholePackVo.getWholePackNum();
            Boolean existWholePack = wholePackVo.getExistWholePack();

            // 算法计算出的整包需求
            DataVo calWholePackPlan = this.getWholePackPlan(Integer.valueOf(planDay), needVoList, stock, lossAmount, onWayNum, minPack, now, wholePack);
            BigDecimal purWholePackPlanNum = calWholePackPlan.getPurWholePackPlanNum();
            BigDecimal supWholePackPlanNum = calWholePackPlan.getSupWholePackPlanNum();

            dataVo.setFinalPlanNum(finalPlanNum);
            dataVo.setSupFinalPlanNum(supFinalPlanNum);
            dataVo.setOverNum(startOverNum);
            dataVo.setStartOverNum(startOverNum);
            dataVo.setStartOverPayment(startOverPayment);
            dataVo.setFinalOverNum(startOverNum);
            dataVo.setFinalOverPayment(startOverPayment);
            dataVo.setTotalNum(totalNum);
            dataVo.setTotalOverPayment(totalOverPayment);
            dataVo.setWholePack(wholePack);
            dataVo.setExistWholePack(existWholePack);
            dataVo.setPurWholePackPlanNum(purWholePackPlanNum);
            dataVo.setSupWholePackPlanNum(supWholePackPlanNum);

            // 证照占用额度可增加的值
            DataVo calculateDeductionValue = this.calculateAllowCreateDeductionValue(sendNum, awaitUse, pureNeed);
            dataVo.setDeductionValue(calculateDeductionValue.getDeductionValue());

            // Approval is required only for a positive immediate over-delivery; exactly zero
            // counts as needing no approval.
            if (startOverNum.compareTo(BigDecimal.ZERO) > 0) {
                dataVo.setApproval(true);
                dataVo.setMsg("[需审批]当次超交大于0");
            } else {
                dataVo.setApproval(false);
                dataVo.setMsg("[无需审批]当次超交小于0");
            }

            // The three forecasts repeat the total over-delivery calculation for shortages 3 and 7
            // days ahead and at month end, storing negatives as zero. getForecastNum reads
            // unitPrice, sendNum, awaitUse, awaitApproval, minPack, lossAmount and onWayNum back
            // from dataVo, so these calls must stay after those setters.
            BigDecimal overThree = this.getPlanNumByPreDayWithNegate(needVoList, stock, now, 3);
            // 预测提前3天超交
            BigDecimal forecastThreeNum = this.getForecastNum(overThree, allowCreateNum, lossAmount, onWayNum, dataVo);
            if (BigDecimal.ZERO.compareTo(forecastThreeNum) > 0) {
                dataVo.setOverTen1(BigDecimal.ZERO);
            } else {
                dataVo.setOverTen1(forecastThreeNum);
            }

            BigDecimal overTen = this.getPlanNumByPreDayWithNegate(needVoList, stock, now, 7);
            BigDecimal forecastSevenNum = this.getForecastNum(overTen, allowCreateNum, lossAmount, onWayNum, dataVo);
            if (BigDecimal.ZERO.compareTo(forecastSevenNum) > 0) {
                dataVo.setOverTen(BigDecimal.ZERO);
            } else {
                dataVo.setOverTen(forecastSevenNum);
            }

            Date overMonthDay = DateXUtils.getCurrentMonthLastday();
            BigDecimal overMonth = this.getPlanNumByDateWithNegate(needVoList, stock, overMonthDay);
            BigDecimal forecastMonthNum = this.getForecastNum(overMonth, allowCreateNum, lossAmount, onWayNum, dataVo);
            if (BigDecimal.ZERO.compareTo(forecastMonthNum) > 0) {
                dataVo.setOverMonth(BigDecimal.ZERO);
            } else {
                dataVo.setOverMonth(forecastMonthNum);
            }

            // The next-month shortage is negated before being passed in the finalPlanNum position,
            // and only the totalNum of the result is kept, for getUserList's consumption test.
            BigDecimal nextMonthPlanNum = this.getPlanNumByDateWithNegate(needVoList, stock, DateXUtils.getNextMonthLastDay(now));
            nextMonthPlanNum = nextMonthPlanNum.negate();
            DataVo nextMonthTotal = this.getStartAndTotalOverNum(nextMonthPlanNum, unitPrice, sendNum, awaitUse, awaitApproval, allowCreateNum, pureNeed, lossAmount);
            BigDecimal nextMonthTotalNum = nextMonthTotal.getTotalNum();
            dataVo.setNextMonthTotalNum(nextMonthTotalNum);
        } catch (Exception e) {
            // Validation failures from the helpers arrive here too and keep their original message
            // in the rethrown CommonException.
            logger.error("获取超交信息失败", e);
            throw new CommonException(e.getMessage());
        } finally {
            // 释放锁
            rLock.unlock();
        }
    }

    /**
     * Turns the MD04W REST response for one padded material into NeedVo rows, one per OUT_DATA
     * item, in response order. Each quantity is the negated sum of MENGE3 and MENGE4, and the date
     * comes from DATUV2 parsed by one of three formats. A null DATUV2 leaves the date null, which
     * the summing helpers later log and skip.
     */
    @Override
    public List<NeedVo> getWNeedList(String padMaterialCode) {
        // 创建一个格式化器，指定所需的格式
        DateTimeFormatter df = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US);

        List<NeedVo> needVoList = new ArrayList<>();
        JSONObject md04W = restCloudService.getZSRMMD04W(Arrays.asList(padMaterialCode));
        List<JSONObject> mdpsxW = md04W.getJSONArray("OUT_DATA").toJavaList(JSONObject.class);
        for (JSONObject item : mdpsxW) {
            BigDecimal menge3 = item.getBigDecimal("MENGE3");
            BigDecimal menge4 = item.getBigDecimal("MENGE4");
            Integer nlfzt = item.getInteger("NLFZT");
            // With NLFZT other than 1 only negative MENGE values survive, since positives are
            // zeroed. Example: MENGE3 5 and MENGE4 -3 become 0 and -3, giving a need of 3.
            Boolean flag = nlfzt == 1;
            // NLFZT不为1时，正数量置为0
            if (!flag) {
                if (BigDecimal.ZERO.compareTo(menge3) < 0) {
                    menge3 = BigDecimal.ZERO;
                }
                if (BigDecimal.ZERO.compareTo(menge4) < 0) {
                    menge4 = BigDecimal.ZERO;
                }
            }
            String datuv2Str = item.getString("DATUV2");
            Date dat00 = null;
            if (datuv2Str != null) {
                if (yyyyMMddPattern.matcher(datuv2Str).matches()) {
                    try {
                        dat00 = yyyyMMdd.parse(datuv2Str);
                    } catch (ParseException e) {
                        String msg = String.format("MD04W日期格式转换错误->%s", e.getMessage());
                        throw new CommonException(msg);
                    }
                } else if (yyyy_MM_dd_Pattern.matcher(datuv2Str).matches()) {
                    dat00 = DateUtil.parse(datuv2Str);
                } else {
                    // Strings fitting neither numeric pattern are parsed with the English
                    // month-name pattern built at the top.
                    dat00 = DateXUtils.parse(datuv2Str, df);
                }
            }
            NeedVo needVo = new NeedVo();
            needVo.setDate(dat00);
            needVo.setNum(menge3.add(menge4).negate());
            needVo.setMaterial(padMaterialCode);
            needVoList.add(needVo);
        }
        return needVoList;
    }

    /**
     * Reads the MD04 REST response and keeps only ET_MDPSX rows whose PLUMI is "-" or whose DEL12
     * starts with 108 or 120. A null response returns null rather than an empty list: the
     * plan-number helpers treat null as empty, while getWholePackPlan throws on it.
     */
    @Override
    public List<NeedVo> getNeedList(String padMaterialCode) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US);
        List<NeedVo> needVoList = new ArrayList<>();
        JSONObject md04 = restCloudService.getMD04(Arrays.asList(padMaterialCode));
        if(md04==null){
            return null;
        }
        List<JSONObject> mdpsx = md04.getJSONArray("ET_MDPSX").toJavaList(JSONObject.class);
        for (JSONObject item :mdpsx){
            String plumi = item.getString("PLUMI");
            boolean flag1 = "-".equals(plumi);
            String del12 = item.getString("DEL12");
            boolean flag2 = del12!=null && (del12.startsWith("108") || del12.startsWith("120"));
            if(flag1||flag2){
                NeedVo needVo = new NeedVo();
                String dat00Str = item.getString("DAT00");
                String mng01Str = item.getString("MNG01");
                String baugr = item.getString("BAUGR");
                // Rows without a date or quantity string are dropped even when they passed the
                // filter.
                if(dat00Str==null||mng01Str==null){
                    continue;
                }
                BigDecimal mng01 ;
                // For DEL12 rows the PLUMI sign is placed in front of the quantity and the result
                // negated, so PLUMI "+" with MNG01 "40" becomes -40. A row matching both filters
                // also takes this branch, so PLUMI "-" with 40 becomes +40; rows kept only for the
                // "-" sign use MNG01 unchanged.
                if(flag2){
                    String temp = plumi+mng01Str;
                    mng01 = new BigDecimal(temp).negate();
                }else {
                    mng01 = new BigDecimal(mng01Str);
                }
                Date dat00;
                if(yyyyMMddPattern.matcher(dat00Str).matches()){
                    try {
                        dat00=yyyyMMdd.parse(dat00Str);
                    } catch (ParseException e) {
                        String msg = String.format("MD04日期格式转换错误->%s",e.getMessage());
                        throw new CommonException(msg);
                    }
                }else if(yyyy_MM_dd_Pattern.matcher(dat00Str).matches()){
                    dat00 = DateUtil.parse(dat00Str);
                }
                else {
                    dat00 = DateXUtils.parse(dat00Str,df);
                }

                needVo.setDate(dat00);
                needVo.setNum(mng01);
                needVo.setBaugr(baugr);
                needVo.setMaterial(padMaterialCode);
                needVoList.add(needVo);

            }
        }
        return needVoList;
    }

    /**
     * 计算总计划数
     * @param needVoList
     * @param stock
     * @return
     */
    private BigDecimal getPlanNumAllWithNegate(List<NeedVo> needVoList, BigDecimal stock) {
        BigDecimal planNum = BigDecimal.ZERO;
        if(CollectionUtils.isEmpty(needVoList)){
            return planNum;
        }
        for (NeedVo needVo : needVoList){
            BigDecimal num = needVo.getNum();
            planNum = planNum.add(num);
        }
        // Total demand minus stock with no date cut-off; for example, demands of 30 and 50 against
        // stock of 60 give 20. An empty or null list returns zero, not the negated stock.
        return stock.subtract(planNum).negate();
    }

    @Override
    public BigDecimal getPlanNumByPreDayWithNegate(List<NeedVo> needVoList, BigDecimal stock, Date now, int preDay) {
        Date preDate = includeDateService.getDateByPreDay(now, preDay);
        return getPlanNumByDateWithNegate(needVoList, stock, preDate);
    }

    @Override
    public BigDecimal getPlanNumByDateWithNegate(List<NeedVo> needVoList, BigDecimal stock, Date date) {
        BigDecimal planNum = BigDecimal.ZERO;
        if(CollectionUtils.isEmpty(needVoList)){
            return planNum;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");

        for (NeedVo needVo : needVoList){
            String preDate = DateXUtils.format(date, yyyyMMdd);
            // Rows with a null date are logged and skipped rather than ending the sum.
            if(needVo.getDate()==null){
                String msg = String.format("[需求日期为空]料号->%s，数量->%s", needVo.getMaterial(), needVo.getNum());
                logger.error(msg);
                continue;
            }
            String needDate = DateXUtils.format(needVo.getDate(), yyyyMMdd);
            BigDecimal num = needVo.getNum();
            // The loop stops at the first later-dated row, so rows after it are ignored even if
            // their dates fall before the cut-off; the list is treated as sorted by date.
            if(needDate.compareTo(preDate)>0){
                break;
            }
            planNum = planNum.add(num);
        }

        return stock.subtract(planNum).negate();
    }

    @Override
    public DataVo getFinalPlanByMaterialCodeAndSapCode(String materialCode, String companySapCode, Date now) {
        //获取物料与供应商配置
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);
        String planDay = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        logger.info("[获取计划数]原始料号->{}",materialCode);
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        logger.info("[获取计划数]填充料号->{}",padMaterialCode);

        BigDecimal onWayNum = getOnWayNum(materialCode);

        BigDecimal minPack = getMinPack(padMaterialCode);
        BigDecimal stock = stockService.getStockByPadMaterialCode(padMaterialCode);
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        List<NeedVo> needVoList;
        if (count > 0) {
            needVoList = getWNeedList(padMaterialCode);
        } else {
            needVoList = getNeedList(padMaterialCode);
        }
        BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList,stock,now,Integer.valueOf(planDay));

        return getFinalPlan(planNum,lossAmount,onWayNum,minPack);
    }

    /**
     * 计算到达日期之间的用料批次数量
     *
     * @param needVoList
     * @param date
     * @return
     */
    private BigDecimal getBaugrNum(List<NeedVo> needVoList, Date date) {
        BigDecimal baugrNum = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(needVoList)) {
            return baugrNum;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        String dateStr = DateXUtils.format(date, yyyyMMdd);
        // Keeps rows with a non-empty BAUGR dated on or before the cut-off and groups them by
        // BAUGR, so the result is the number of distinct BAUGR values, not a quantity; three rows
        // sharing two values give 2.
        Map<String, List<NeedVo>> stringListMap = needVoList.stream().filter(item -> {
            if (StringUtils.isEmpty(item.getBaugr())) {
                return false;
            }
            if (dateStr.compareTo(DateXUtils.format(item.getDate(), yyyyMMdd)) >= 0) {
                return true;
            }
            return false;
        }).collect(Collectors.groupingBy(item -> item.getBaugr()));
        return new BigDecimal(stringListMap.size());
    }

    /**
     * 获取预测消耗时间
     *
     * @param needVoList
     * @param quantity
     * @return
     */
    private String getConsumptionDate(List<NeedVo> needVoList, BigDecimal quantity) {
        if (CollectionUtils.isEmpty(needVoList)) {
            String consumptionDateStr = String.format("无需求，%s无法消耗完", quantity);
            return consumptionDateStr;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        // Each need is subtracted in order, and the first date where the running quantity reaches
        // zero or less is returned as yyyyMMdd. If it never does, the message carries what is
        // left; for example, 100 against needs of 30 and 40 leaves 30.
        for (NeedVo needVo : needVoList) {
            quantity = quantity.subtract(needVo.getNum());
            if (BigDecimal.ZERO.compareTo(quantity) >= 0) {
                return DateXUtils.format(needVo.getDate(), yyyyMMdd);
            }
        }

        String consumptionDateStr = String.format("%s无法消耗完", quantity);
        return consumptionDateStr;
    }

    /**
     * 计算预测的累计超交数量
     *
     * @param planNum          SAP欠料数量
     * @param allowCreateNum   缩短后，到货时可建单数量
     * @param lossAmount       备损
     * @return
     */
    private BigDecimal getForecastNum(BigDecimal planNum, BigDecimal allowCreateNum, BigDecimal lossAmount, BigDecimal onWayNum, DataVo temp) {
        temp.getLossAmount();

        // The plan is rebuilt from the DataVo's own loss, in-transit and minimum pack, while
        // pureNeed uses the onWayNum argument; setOverInfo passes the same in-transit value both
        // ways. The returned total is sendNum - pureNeed - lossAmount for this horizon's shortage.
        DataVo finalPlan = getFinalPlan(planNum, temp.getLossAmount(), temp.getOnWayNum(), temp.getMinPack());
        BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();
        //纯交货需求：SAP欠料数量-在途数
        BigDecimal pureNeed = getPureNeed(planNum, onWayNum);
        DataVo dataVo = getStartAndTotalOverNum(finalPlanNum, temp.getUnitPrice(), temp.getSendNum(), temp.getAwaitUse(), temp.getAwaitApproval(),
                allowCreateNum,pureNeed,lossAmount);

        //累计超交数量
        BigDecimal totalNum = dataVo.getTotalNum();
        return totalNum;
    }

    /**
     * 供方发货数量满足交货多下去的抵扣量
     *
     * @param sendNum
     * @param awaitUse
     * @return
     */
    private DataVo calculateAllowCreateDeductionValue(BigDecimal sendNum, BigDecimal awaitUse, BigDecimal pureNeed) {
        BigDecimal deductionValue;
        // Returns the smaller of awaitUse and sendNum - pureNeed. Example: sendNum 100, pureNeed
        // 70 and awaitUse 50 give 30, while awaitUse 20 gives 20. When pureNeed exceeds sendNum
        // the difference is negative and is returned as it is.
        if (awaitUse.compareTo(sendNum.subtract(pureNeed)) > 0) {
            deductionValue = sendNum.subtract(pureNeed);
        } else {
            deductionValue = awaitUse;
        }
        DataVo dataVo = new DataVo();
        dataVo.setDeductionValue(deductionValue);
        return dataVo;
    }

    /**
     * 供方发货数量小于交货多下去的抵扣量
     *
     * @param finalPlanNum
     * @param sendNum
     * @param awaitUse
     * @return
     */
    private DataVo calculateDeductionValue(BigDecimal finalPlanNum, BigDecimal sendNum, BigDecimal awaitUse) {
        if (awaitUse == null) {
            throw new CommonException("待消耗超交为空，无法计算抵扣值");
        }
        if (sendNum == null) {
            throw new CommonException("发货数为空，无法计算抵扣值");
        }
        if (finalPlanNum == null) {
            throw new CommonException("购方计划数为空，无法计算抵扣值");
        }

        // Returns sendNum - finalPlanNum when that is zero or negative, and zero otherwise, so the
        // result never rises above zero. For example, 80 - 100 gives -20, while 120 - 100 gives 0.
        BigDecimal deductionValue = sendNum.subtract(finalPlanNum);
        if (BigDecimal.ZERO.compareTo(deductionValue) < 0) {
            deductionValue = BigDecimal.ZERO;
        }
        DataVo dataVo = new DataVo();
        dataVo.setDeductionValue(deductionValue);
        return dataVo;
    }

    /**
     * 计算纯交货需求
     * @param planNum
     * @param onWayNum
     * @return
     */
    private BigDecimal getPureNeed(BigDecimal planNum, BigDecimal onWayNum) {
        if (planNum == null) {
            throw new CommonException("SAP欠料数为空，无法计算纯交货需求");
        }
        if (onWayNum == null) {
            throw new CommonException("在途为空，无法计算纯交货需求");
        }
        // Example: a shortage of 120 with 50 in transit leaves 70; a negative result means
        // in-transit stock already covers the shortage.
        return planNum.subtract(onWayNum);
    }

    /**
     * 从纯交货需求中计算当次超交和累计超交
     *
     * @param finalPlanNum   计算结果
     * @param unitPrice      移动平均价
     * @param sendNum        发货数
     * @param awaitUse       待消耗超交
     * @param awaitApproval  待审批超交
     * @param allowCreateNum 后移后，到货时可建单数量
     * @param pureNeed       纯交货需求
     * @param lossAmount     供方备损
     * @return
     */
    private DataVo getStartAndTotalOverNum(BigDecimal finalPlanNum, BigDecimal unitPrice, BigDecimal sendNum, BigDecimal awaitUse, BigDecimal awaitApproval,
                                           BigDecimal allowCreateNum, BigDecimal pureNeed,BigDecimal lossAmount) {
        if (awaitApproval == null) {
            throw new CommonException("待审批超交为空，当次超交和累计超交计算无法执行");
        }
        if (finalPlanNum == null) {
            throw new CommonException("购方计划数为空，无法计算当次超交和累计超交");
        }
        if (unitPrice == null) {
            throw new CommonException("移动平均价为空，无法计算当次超交和累计超交");
        }
        if (sendNum == null) {
            throw new CommonException("发货数为空，无法计算当次超交和累计超交");
        }
        if (awaitUse == null) {
            throw new CommonException("待消耗超交为空，无法计算当次超交和累计超交");
        }
        if (allowCreateNum == null) {
            throw new CommonException("允许建单数为空，无法计算当次超交和累计超交");
        }
        DataVo dataVo = new DataVo();

        // 累计超交 = 发货数 - 纯交货需求 - 备损
        BigDecimal totalOverNum = sendNum.subtract(pureNeed).subtract(lossAmount);

        // 当次超交（实超值）
        BigDecimal startOverNum;
        // At or below allowCreateNum the result is zero or negative; for example, 100 against 120
        // gives -20, which setOverInfo reads as needing no approval.
        if(sendNum.compareTo(allowCreateNum) <= 0){
            startOverNum = sendNum.subtract(allowCreateNum);
        }else{//sendNum>allowCreateNum
            // Above allowCreateNum, the formula depends on whether loss plus awaitUse exceeds it.
            // Example: sendNum 100, allowCreateNum 30, lossAmount 10, awaitUse 25 and pureNeed 40
            // give 100 - 40 - 25 - 10 = 25. With allowCreateNum 50 instead, 35 does not exceed it,
            // so the result is 100 - 50 = 50.
            if(allowCreateNum.compareTo(lossAmount.add(awaitUse)) < 0){
                // sendNum > allowCreateNum && allowCreateNum < lossAmount+awaitUse  实超值 = 发货数-纯交货需求-待消耗超交-备损
                startOverNum = sendNum.subtract(pureNeed).subtract(awaitUse).subtract(lossAmount);
            }else{
                // sendNum > allowCreateNum && allowCreateNum >= lossAmount+awaitUse  实超值 = 发货数-允许建单数
                startOverNum = sendNum.subtract(allowCreateNum);
            }
        }

        // setScale(3, 4) uses rounding mode 4, HALF_UP, so a payment of 12.3456 becomes 12.346.
        BigDecimal totalOverPayment = totalOverNum.multiply(unitPrice).setScale(3, 4);
        BigDecimal startOverPayment = startOverNum.multiply(unitPrice).setScale(3, 4);
        dataVo.setTotalNum(totalOverNum);
        dataVo.setTotalOverPayment(totalOverPayment);
        dataVo.setStartOverNum(startOverNum);
        dataVo.setStartOverPayment(startOverPayment);

        //判断是否有待审超交，如果存在待审超交，则需要完成后处理才能继续建单
        if (BigDecimal.ZERO.compareTo(awaitApproval) != 0) {
            dataVo.setHaveErrorMsg("超交且有待审超交，审批完才能继续建单");
            return dataVo;
        }

        return dataVo;
    }

    /**
     * 供方计划数和购方计划数获取
     *
     * @param planNum
     * @param lossAmount
     * @param onWayNum
     * @param minPack
     * @return
     */
    @Override
    public DataVo getFinalPlan(BigDecimal planNum, BigDecimal lossAmount, BigDecimal onWayNum, BigDecimal minPack) {
        if (planNum == null) {
            throw new CommonException("SAP欠料数为空，无法计算供方计划数、购方计划数");
        }
        if (lossAmount == null) {
            throw new CommonException("备损为空，无法计算供方计划数、购方计划数");
        }
        if (onWayNum == null) {
            throw new CommonException("在途数量为空，无法计算供方计划数、购方计划数");
        }
        if (minPack == null) {
            throw new CommonException("最小包装为空，无法计算供方计划数、购方计划数");
        }
        if (BigDecimal.ZERO.compareTo(minPack) == 0) {
            throw new CommonException("最小包装为0，无法计算供方计划数、购方计划数");
        }
        DataVo finalPlan = new DataVo();
        //SAP欠料数-在途数量
        BigDecimal supFinalPlanNum = planNum.subtract(onWayNum);
        supFinalPlanNum = supFinalPlanNum.divide(minPack, 0, 0);
        supFinalPlanNum = supFinalPlanNum.multiply(minPack);

        //(SAP欠料数+备损-在途数量)/最小包装(向上取整)*最小包装
        BigDecimal finalPlanNum = planNum.add(lossAmount).subtract(onWayNum);
        finalPlanNum = finalPlanNum.divide(minPack, 0, 0);
        finalPlanNum = finalPlanNum.multiply(minPack);

        finalPlan.setFinalPlanNum(finalPlanNum);
        finalPlan.setSupFinalPlanNum(supFinalPlanNum);

        return finalPlan;
    }

	@Override
	public DataVo querySupFinalPlanByMaterialCode(String materialCode, String type) {
		// 0.供应商信息
        Company company = CompanyUtils.currentCompany();
        if (company == null){
            throw new CommonException("无法获取当前供应商");
        }
        logger.info("[审批数据]原始料号->{}", materialCode);

        // 1.料号
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        logger.info("[审批数据]填充料号->{}", padMaterialCode);

        String companySrmCode = company.getCompanyCode();
        String companySapCode = getSapCodeBySrmCodeAndType(companySrmCode, type);

        // 2.备损，关联计算天数
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);
        String planDay = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }

        // 3.在途
        BigDecimal onWayNum = getOnWayNum(materialCode);


        // 4.最小包装
        BigDecimal minPack = getMinPack(padMaterialCode);

        // 5.库存
		BigDecimal stock = stockService.getStockByMaterialCode(materialCode);

        // 5.需求列表
        List<NeedVo> needVoList;
        // 存在委外需求时走md04w
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        if (count > 0) {
            logger.info("【根据物料号获取供方计划数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = getWNeedList(padMaterialCode);
        } else {
            needVoList = getNeedList(padMaterialCode);
        }

        // 6.计划数
        BigDecimal planNum;
        // 计划天数为x时算所有
        if ("x".equalsIgnoreCase(planDay)) {
            planNum = getPlanNumAllWithNegate(needVoList, stock);
        } else {
            // 否则按计划天数计算
            planNum = getPlanNumByPreDayWithNegate(needVoList, stock, new Date(), Integer.valueOf(planDay));
        }
        // 7.审批数计算
        return getFinalPlan(planNum, lossAmount, onWayNum, minPack);
		
	}

    /**
     * Computes whole-pack plan figures. The purchaser figure is the larger of two purchaser plan
     * numbers, one at the configured plan day and one at the PARAMSA day count from
     * IncludeParameterService. The supplier figure rounds the plan-day purchaser number up to
     * whole packs. Example: a plan-day figure of 100, a PARAMSA figure of 140 and a pack of 60
     * give purchaser 140 and supplier 2 packs, so 120.
     */
    private DataVo getWholePackPlan(Integer preDay, List<NeedVo> needVoList, BigDecimal stock,
                                    BigDecimal lossAmount, BigDecimal onWayNum, BigDecimal minPack, Date now,
                                    BigDecimal wholePack) {

        if (needVoList == null) {
            throw new CommonException("需求列表为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (stock == null) {
            throw new CommonException("库存为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (lossAmount == null) {
            throw new CommonException("备损为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (onWayNum == null) {
            throw new CommonException("在途为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (minPack == null) {
            throw new CommonException("最小包装为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (wholePack == null) {
            throw new CommonException("整包数为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (BigDecimal.ZERO.compareTo(wholePack) == 0) {
            throw new CommonException("整包数为0，无法计算整包购方计划数、整包供方计划数");
        }
        // 按参数A配置的天数获取审批数
        Integer paramsA = new Integer(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSA.getCode()));
        BigDecimal paramsAPlanNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, paramsA);
        DataVo paramsAFinalPlan = getFinalPlan(paramsAPlanNum, lossAmount, onWayNum, minPack);
        BigDecimal paramsAFinalPlanNum = paramsAFinalPlan.getFinalPlanNum();

        // 按照配置天数获取审批数
        BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, preDay);
        DataVo finalPlan = getFinalPlan(planNum, lossAmount, onWayNum, minPack);
        BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();

        // 取大值
        BigDecimal purWholePackPlanNum;
        if (finalPlanNum.compareTo(paramsAFinalPlanNum) > 0){
            purWholePackPlanNum = finalPlanNum;
        } else {
            purWholePackPlanNum = paramsAFinalPlanNum;
        }
        
        // 整包供方计划数 = 向上取整(审批数/每包数量)*每包数量
        BigDecimal supWholePackPlanNum = finalPlanNum.divide(wholePack, 0, BigDecimal.ROUND_UP).multiply(wholePack);

        DataVo wholePackPlan = new DataVo();
        wholePackPlan.setPurWholePackPlanNum(purWholePackPlanNum);
        wholePackPlan.setSupWholePackPlanNum(supWholePackPlanNum);
        return wholePackPlan;
    }

	@Override
	public String getSapCodeBySrmCodeAndType(String companyCode, String type) {
		//1. 获取基础数据
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSapSupplierCodeIsNotNull()
                .andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);

        String msg;
        if (CollectionUtils.isEmpty(sapRelationList)) {
            msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,未获取到相关数据", companyCode);
            throw new CommonException(msg);
        }
        String sapCode;
        //2. 分类型获取
        //2.1 根据供方/委外获取
        if (SapTypeEnum.DELIVERY.getType().equals(type)) {
    		// 以1开头为正式的，以3开头为临时的，多条报错
        	List<CompanySapRelation> qualifiedSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("1"))
	                .collect(Collectors.toList());
        	List<CompanySapRelation> tempSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("3"))
	                .collect(Collectors.toList());
            //2.2 如果正式内购的SAP编码不为空，返回第一条，若大于1条，报错
            if (CollectionUtils.isNotEmpty(qualifiedSapList)) {
                if (qualifiedSapList.size() > 1) {
                    msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取正式内购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = qualifiedSapList.get(0).getSapSupplierCode();
            }
            //2.3 否则返回临时内购的第一条，若大于1条，报错
            else {
            	if (tempSapList.size() > 1) {
            		msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取临时内购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = tempSapList.get(0).getSapSupplierCode();
            }
		}
        else if (SapTypeEnum.INVOICE.getType().equals(type)) {
        	// 以2开头为正式的，以4开头为临时的，多条报错
        	List<CompanySapRelation> qualifiedSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("2"))
	                .collect(Collectors.toList());
        	List<CompanySapRelation> tempSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("4"))
	                .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qualifiedSapList)) {
                if (qualifiedSapList.size() > 1) {
                    msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取正式外购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = qualifiedSapList.get(0).getSapSupplierCode();
            } else {
            	if (tempSapList.size() > 1) {
            		msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取临时外购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = tempSapList.get(0).getSapSupplierCode();
            }
        } else {
            msg = String.format("【根据类型和SRM编码获取SAP编码】未知类型->%s", type);
            throw new CommonException(msg);
        }
        logger.info("【根据类型和SRM编码获取SAP编码】SRM编码->{},类型->{},获取到SAP编码->{}", companyCode, type, sapCode);
        return sapCode;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void subtractNum(List<DataVo> dataVoList) {
		if (CollectionUtils.isEmpty(dataVoList)) {
			return;
		}
		Company company = CompanyUtils.currentCompany();
        if (company == null){
            throw new CommonException("未获取到当前供应商");
        }
		for (DataVo dataVo : dataVoList) {
			String materialCode = dataVo.getMaterialCode();
	        String companySrmCode = company.getCompanyCode();
	        BigDecimal num = dataVo.getUseNum();
			// 校验数据
	        if (StringUtils.isEmpty(materialCode)) {
                throw new CommonException("物料编码为空");
            }
			if (StringUtils.isEmpty(companySrmCode)) {
                throw new CommonException("供应商SRM编码为空");
            }
			if (num == null) {
				throw new CommonException("消耗数量为空");
			}
			// 判断扣减的数量
			if (BigDecimal.ZERO.compareTo(num) > 0) {
				logger.info("[超交审批消耗]供应商->{},物料号->{},无法消耗小于0的数量->{}，跳过处理", companySrmCode, materialCode, num);
				continue;
			} else if (BigDecimal.ZERO.compareTo(num) == 0) {
				logger.info("[超交审批消耗]供应商编码->{},物料号->{},消耗数量为0，跳过处理", companySrmCode, materialCode);
				continue;
			}
			// 按物料号+供应商加锁
			String materialAndSrmCode = materialCode + "_" + companySrmCode;
			RLock rLock = redissonClient.getLock(Config.APPROVAL_LOCK_KEY + materialAndSrmCode);
			try {
				
		// 分布式锁
				rLock.lock(50, TimeUnit.SECONDS);
				//2. 数据库修改，根据物料号+供应商
				List<TAdayoIncludeApproval> approvalList = 
						includeApprovalMapper.getVaildApproval(materialCode, companySrmCode, "asc");
				if (CollectionUtils.isEmpty(approvalList)) {
					logger.info("[超交审批消耗]供应商编码->{},物料号->{},无可消耗数量", companySrmCode, materialCode);
					throw new CommonException(companySrmCode+"-"+materialCode+"无可消耗数量");
				}
				List<TAdayoIncludeApproval> eachNumList = new ArrayList<TAdayoIncludeApproval>();
				for (TAdayoIncludeApproval tAdayoIncludeApproval : approvalList) {
					BigDecimal finalOverNum = tAdayoIncludeApproval.getFinalOverNum();
					BigDecimal useNum = tAdayoIncludeApproval.getUseNum();
					// 2.1 剩余审批
					BigDecimal availableNum = finalOverNum.subtract(useNum);
					if(BigDecimal.ZERO.compareTo(availableNum) >= 0) {
						continue;
					}
					// 2.2 比消耗大
					if(availableNum.compareTo(num) >= 0) {
						tAdayoIncludeApproval.setUseNum(useNum.add(num));
						eachNumList.add(tAdayoIncludeApproval);
						num = BigDecimal.ZERO;
						break;
					}
					// 2.3 比消耗小
					tAdayoIncludeApproval.setUseNum(useNum.add(availableNum));
					eachNumList.add(tAdayoIncludeApproval);
					num = num.subtract(availableNum);
				}
				// Updates are collected and written only after the whole amount is covered, so a
				// shortfall throws before any row of this item changes.
				if (BigDecimal.ZERO.compareTo(num) != 0) {
					throw new CommonException( "待消耗数量不足");
				}
				for (TAdayoIncludeApproval tAdayoIncludeApproval : eachNumList) {
					includeApprovalMapper.updateByPrimaryKeySelective(tAdayoIncludeApproval);
				}
			} catch (Exception e) {
				logger.error("减少数量失败", e);
				throw new CommonException(e.getMessage());
			} finally {
				rLock.unlock();
			}
		}
	}

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean addApproval(List<DataVo> dataVoList, String type, String sapCode) {
        String operationType = null;
        Company company = null;
        if (StringUtils.isNotBlank(sapCode)) {
            operationType = "pur";
            CompanySapRelation sapRelation = sapRelationService.findBySapSupplierCode(sapCode);
            if (null == sapRelation) {
                throw new CommonException("未获取到当前供应商");
            }
            company = companyService.queryObjById(sapRelation.getCompanyId());
            if (company == null) {
                throw new CommonException("未获取到当前供应商");
            }
        } else {
            operationType = "sup";
            company = CompanyUtils.currentCompany();
            if (company == null) {
                throw new CommonException("未获取到当前供应商");
            }
            // Only a null sapCode takes the company's stored code; a blank one goes straight to
            // the relation lookup below.
            if (sapCode == null) {
                sapCode = company.getCompanySapCode();
            }
            if (StringUtils.isBlank(sapCode)) {
                if (StringUtils.isBlank(company.getCompanyCode())) {
                    throw new CommonException("供应商SRM编码为空");
                }
                sapCode = getSapCodeBySrmCodeInSapRelation(company.getCompanyCode());
            }
            if (StringUtils.isBlank(sapCode)) {
                throw new CommonException("供应商sap编码为空");
            }
        }

        for (DataVo dataVo : dataVoList) {
            Integer haveError = dataVo.getHaveError();
            BigDecimal deductionValue = dataVo.getDeductionValue();
            //校验当前交货行是否可以提交审批的错误码
            List<MaterialItem> paramList = new ArrayList<>();
            MaterialItem item = new MaterialItem();
            item.setMaterialCode(dataVo.getMaterialCode());
            item.setDeliveryQuantity(dataVo.getSendNum());
            item.setDeliveryAmount(dataVo.getDeliveryAmount());
            paramList.add(item);
            String checkType = null;
            if ("I".equals(type)) {
                checkType = "Invoice";
            }
            List<MaterialItem> resultItemList = deliveryAutoService.checkMaterialItemNew(paramList, checkType, sapCode);
            for (MaterialItem materialItem : resultItemList) {
                // Any check result other than these two codes blocks submission, with the check's
                // own message.
                Integer[] canApproval = {MaterialItemCheckEnum.ERROR3.getHaveError(), MaterialItemCheckEnum.ERROR6.getHaveError()};
                List<Integer> haveErrorList = Arrays.asList(canApproval);
                if (!haveErrorList.contains(materialItem.getHaveError())) {
                    throw new CommonException(materialItem.getCheckResult() + "，无法提交超交审批");
                }
            }
            String materialCode = dataVo.getMaterialCode();
            BigDecimal sendNum = dataVo.getSendNum();
            if (StringUtils.isEmpty(materialCode)) {
                throw new CommonException("物料号不能为空");
            }
            if (sendNum == null) {
                throw new CommonException("发货数量不能为空");
            }
            if (BigDecimal.ZERO.compareTo(sendNum) >= 0) {
                throw new CommonException("发货数量不能小于等于0");
            }
            //获取SAP成本价和标准价
            List<PriceVo> price = tAdayoIncludeExMapper.getRtxPrice(materialCode);
            if (CollectionUtils.isEmpty(price)) {
                throw new CommonException("未查询到价格数据");
            }
            if (price.size() != 1) {
                throw new CommonException("价格数据存在多个");
            }
            PriceVo priceVo = price.get(0);
            // Rejected only when both prices are missing or not positive; one positive price is
            // enough.
            if (((priceVo.getVerpr() == null || BigDecimal.ZERO.compareTo(priceVo.getVerpr()) >= 0))
                    && ((priceVo.getStprs() == null || BigDecimal.ZERO.compareTo(priceVo.getStprs()) >= 0))) {
                throw new CommonException("SAP的成本价和标准价不能都为0");
            }
            //物料是拉动生产用料时，不允许超交
            TAdayoIncludeMatExample matExample = new TAdayoIncludeMatExample();
            matExample.createCriteria()
                    .andIsEnableEqualTo(1L)
                    .andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode())
                    .andCompanySapCodeEqualTo(sapCode)
                    .andMaterialCodeEqualTo(materialCode);
            List<TAdayoIncludeMat> includeMatList = includeMatMapper.selectByExample(matExample);
            // Only the first matching approved material configuration is checked for the pull
            // flag.
            if (!CollectionUtils.isEmpty(includeMatList) && includeMatList.get(0).getHaspull().longValue() == 1L) {
                throw new CommonException("拉动生产用料,不允许超交。");
            }
            //先计算再新增
            String materialAndSrmCode = materialCode + "_" + company.getCompanyCode();
            //初始化分布式redission锁（物料）
            RLock rLock = redissonClient.getLock(Config.APPROVAL_LOCK_KEY + materialAndSrmCode);
            try {
                //指定锁定50s
                rLock.lock(50L, TimeUnit.SECONDS);
                //获取有效数据后更新
                DataVo temp = new DataVo();
                temp.setMaterialCode(materialCode);
                temp.setCompanySrmCode(company.getCompanyCode());
                // The type-specific SAP code from getSapCodeBySrmCodeAndType drives the
                // calculation, and it can differ from the sapCode used above for the delivery
                // check and the pull-flag lookup.
                String companySapCode = getSapCodeBySrmCodeAndType(company.getCompanyCode(), type);
                temp.setCompanySapCode(companySapCode);
                temp.setSendNum(sendNum);
                // getData recomputes every figure under the lock, so the request rests on fresh
                // numbers rather than on those the caller displayed.
                DataVo result = getData(temp);
                if (BigDecimal.ZERO.compareTo(result.getAwaitApproval()) < 0) {
                    String msg = String.format("物料->%s,超交审批中，不允许提交新的申请", materialCode);
                    throw new CommonException(msg);
                }
                if (BigDecimal.ZERO.compareTo(result.getStartOverNum()) >= 0) {
                    throw new CommonException("无法提交审批，当次超交数不能小于等于0");
                }

                // Example: sendNum 50 with a computed immediate over-delivery of 80 is stored as
                // 50, and the payment becomes 50 times the unit price, rounded half-up to three
                // places.
                if (result.getStartOverNum().compareTo(result.getSendNum()) > 0) {
                    logger.info("[特殊逻辑]供应商->{},{},物料号->{},发货数量->{},当次超交数量->{},当次超交大于发货数，则当次超交置为发货数",
                            result.getCompanySrmCode(), result.getCompanySapCode(), result.getMaterialCode(), result.getSendNum(), result.getStartOverNum());
                    result.setStartOverNum(result.getSendNum());
                    result.setFinalOverNum(result.getSendNum());
                    BigDecimal startOverPayment = result.getSendNum().multiply(result.getUnitPrice()).setScale(3, BigDecimal.ROUND_HALF_UP);
                    result.setStartOverPayment(startOverPayment);
                }
                TAdayoIncludeApproval approval = new TAdayoIncludeApproval();

                // Copies each property whose name and type match between DataVo and the approval
                // entity; a property renamed on only one side is silently not copied.
                BeanUtils.copyProperties(result, approval);

                String billNo = "IA" + configService.getSequence();
                approval.setBillNo(billNo);
                Director director = getPurUser(company);
                approval.setPurUser(director.getNickName());
                approval.setPurUserNo(director.getLoginName());
                approval.setStatus(ApprovalStatusEnum.APPROVING.getCode());
                approval.setIsEnable(1);
                approval.setUseNum(BigDecimal.ZERO);
                Date now = new Date();
                // The default views in initApprovalExample show the request only while this
                // validity date lies in the future.
                Date vaild = DateUtils.addDays(now, Config.VAILD_DAY);
                approval.setCreateDate(now);
                approval.setVaildDate(vaild);
                approval.setCreateName("sup".equals(operationType) ? approval.getCompanyName() : SpringSecurityUtils.getLoginUser().getNickName());
                approval.setOperationType(operationType);

                logger.info("供应商名称->{},供应商编码->{},料号->{},超交审批提交审批流程,数据->{}", company.getCompanyName(), company.getCompanyCode(), materialCode, JSONObject.toJSONString(approval));
                // Approvers are chosen from the total over-delivery payment, the total quantity
                // and the next-month total in result.
                List<String> userList = getUserList(result, approval.getPurUserNo(), operationType);

                // startProcess runs before the insert because it fills instanceId, processKey and
                // the current-approver fields on the entity; if it throws, no row is inserted.
                startProcess(approval, userList);

                includeApprovalMapper.insertSelective(approval);
            } catch (Exception e) {
                logger.error("新增审批失败", e);
                throw new CommonException(e.getMessage());
            } finally {
                //释放锁
                rLock.unlock();
            }
        }
        return true;
    }

    /**
     * Applies the same prefix rule as the delivery type of getSapCodeBySrmCodeAndType, codes
     * starting with 1 before those starting with 3, except that finding neither returns null,
     * which addApproval then reports as a missing SAP code.
     */
    private String getSapCodeBySrmCodeInSapRelation(String companyCode) {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andSapSupplierCodeIsNotNull().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(sapRelationList)) {
            String msg = String.format("【根据SRM编码获取SAP编码】根据SRM编码->%s,未获取到相关数据", companyCode);
            throw new CommonException(msg);
        }
        String sapCode = null;
        List<CompanySapRelation> qualifiedSapList = sapRelationList.stream().filter(item -> item.getSapSupplierCode().startsWith("1")).collect(Collectors.toList());
        List<CompanySapRelation> tempSapList = sapRelationList.stream().filter(item -> item.getSapSupplierCode().startsWith("3")).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(qualifiedSapList)) {
            if (qualifiedSapList.size() > 1) {
                String msg = String.format("【根据SRM编码获取SAP编码】根据SRM编码->%s,获取正式内贸SAP编码存在多条", companyCode);
                throw new CommonException(msg);
            }
            sapCode =  qualifiedSapList.get(0).getSapSupplierCode();
        } else {
            if (tempSapList.size() > 1) {
                String msg = String.format("【根据SRM编码获取SAP编码】根据SRM编码->%s,获取临时内贸SAP编码存在多条", companyCode);
                throw new CommonException(msg);
            }
            // 无正式或临时编码时返回空，由调用方处理
            if (tempSapList.isEmpty()) {
                return null;
            }
            sapCode = tempSapList.get(0).getSapSupplierCode();
        }
        return sapCode;
    }

    @Override
    public Boolean addApprovalByActiveHyperCrossing(List<DataVo> dataVoList, String type, String sapCode) {
        return null;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean returnNum(List<DeliveryOrderItem> deliveryOrderItemList) {
        Company company = CompanyUtils.currentCompany();
        String companySrmCode = company.getCompanyCode();
        String companyName = company.getCompanyName();
        if (CollectionUtils.isEmpty(deliveryOrderItemList)) {
            return false;
        }
        List<String> dnoList = deliveryOrderItemList.stream().map(item ->
                item.getDeliveryOrderNo()).distinct().collect(Collectors.toList());
        logger.info("[归还数量]送货单号->{},开始归还数量", JSONObject.toJSONString(dnoList));
        Map<String, List<DeliveryOrderItem>> listMap = deliveryOrderItemList
                .stream()
                .collect(Collectors.groupingBy(item -> item.getMaterialNo()));
        for (Map.Entry<String, List<DeliveryOrderItem>> entry : listMap.entrySet()) {
            String materialCode = entry.getKey();
            BigDecimal returnNum = BigDecimal.ZERO;
            for (DeliveryOrderItem item : entry.getValue()) {
                returnNum = returnNum.add(item.getDeliveryQuantity());
            }
            logger.info("[归还数量] 供应商编码->{},供应商名称->{},物料号->{},需归还数量->{}", companySrmCode, companyName, materialCode, returnNum);
            String materialAndSrmCode = materialCode + "_" + companySrmCode;
            //初始化分布式redission锁（物料）
            RLock rLock = redissonClient.getLock(Config.APPROVAL_LOCK_KEY + materialAndSrmCode);
            try {
                //指定锁定50s
                rLock.lock(50L, TimeUnit.SECONDS);
                //获取有效的超交审批单，并字段降序排列。
                List<TAdayoIncludeApproval> approvalList = includeApprovalMapper.getVaildApproval(materialCode, companySrmCode, "desc");
                if (CollectionUtils.isEmpty(approvalList)) {
                    logger.info("供应商编码->{},供应商名称->{},物料号->{},无可归还数量", companySrmCode, companyName, materialCode);
                    continue;
                }
                List<TAdayoIncludeApproval> updateList = new ArrayList<>();
                // Example: returning 30 against useNum values of 20 and then 15 sets the first to
                // 0, leaving 10, and the second to 5. Rows whose useNum is already zero are passed
                // over.
                for (TAdayoIncludeApproval approval : approvalList) {
                    BigDecimal useNum = approval.getUseNum();
                    if (BigDecimal.ZERO.compareTo(returnNum) == 0) {
                        break;
                    } else if (BigDecimal.ZERO.compareTo(useNum) == 0) {
                        continue;
                    } else if (useNum.compareTo(returnNum) < 0) {
                        returnNum = returnNum.subtract(useNum);
                        logger.info("[归还数量] 物料号->{},审批单号->{},归还数量->{}", materialCode, approval.getBillNo(), returnNum);
                        approval.setUseNum(BigDecimal.ZERO);
                        updateList.add(approval);
                    } else {
                        approval.setUseNum(useNum.subtract(returnNum));
                        logger.info("[归还数量] 物料号->{},审批单号->{},归还数量->{}", materialCode, approval.getBillNo(), returnNum);
                        updateList.add(approval);
                        returnNum = BigDecimal.ZERO;
                        break;
                    }
                }

                for (TAdayoIncludeApproval approval : updateList) {
                    includeApprovalMapper.updateByPrimaryKeySelective(approval);
                }
            } catch (Exception e) {
                logger.error("归还数量失败", e);
                throw new CommonException(e.getMessage());
            } finally {
                //释放锁
                rLock.unlock();
            }
        }
        return true;
    }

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
			// The lock key is the bill number alone, not the material-and-SRM key that the
			// quantity methods use.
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

				// singleResult expects one open task per instance, which matches the linear chains
				// that createDeployment builds.
				Task task = taskService.createTaskQuery().processInstanceId(instanceId).includeProcessVariables().singleResult();
				if (task == null) {
					throw new CommonException("未获取到审批任务");
				}
				String assignee = task.getAssignee();
				// When the open task's assignee differs from the stored approver, the row is left
				// unchanged and no error is raised.
				if (assignee.equalsIgnoreCase(approverNo)) {
					Map<String, String> localValue = new HashMap<>();
					localValue.put(Config.COMPLETE_TIME, DateXUtils.format(now));
					localValue.put(Config.APPROVAL_USER, approverName);
					localValue.put(Config.TASK_MSG, taskMsg);
					String approvalStatus = "allow".equals(type) ? "同意" : "拒绝";
					localValue.put(Config.APPROVAL_STATUS, approvalStatus);
					taskService.setVariablesLocal(task.getId(), localValue);
					// The process variables read with the task are passed back when it is
					// completed.
					taskService.complete(task.getId(), task.getProcessVariables());

					BigDecimal finalOverNum = approval.getFinalOverNum();
					BigDecimal startOverNum = approval.getStartOverNum();
					if (finalOverNum == null) {
						String msg = String.format("单号->%s,审批执行数不能为空", approval.getBillNo());
						throw new CommonException(msg);
					}
					// finalOverNum must lie between 0 and startOverNum; for example, a
					// startOverNum of 40 allows any value from 0 to 40.
					if (BigDecimal.ZERO.compareTo(finalOverNum) > 0) {
						String msg = String.format("单号->%s,审批执行数不能为负数", approval.getBillNo());
						throw new CommonException(msg);
					}

					if (finalOverNum.compareTo(startOverNum) > 0) {
						String msg = String.format("单号->%s,审批执行数不能大于申请超交数", approval.getBillNo());
						throw new CommonException(msg);
					}
					// No rounding is applied here, unlike the three-place payments set in
					// getStartAndTotalOverNum.
					approval.setFinalOverPayment(finalOverNum.multiply(approval.getUnitPrice()));
					Integer currentApproverSeq = approval.getCurrentApproverSeq();
					// Sequences 1 to 4 each have their own reason column; a higher sequence stores
					// no reason.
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
						// After the last task completes, the runtime query returns null, which
						// marks the request approved. Otherwise the next task's assignee and name
						// become the current approver.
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
						// The sequence advances on every approval, including the last, so it ends
						// one past the number of levels.
						approval.setCurrentApproverSeq(approval.getCurrentApproverSeq() + 1);
					}
					// 拒绝
					if ("reject".equals(type)) {
						ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(instanceId).singleResult();
						if (processInstance != null) {
							// Deleting with a reason is what getApprovalDetail checks to hide the
							// task that is still open.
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

	/**
	 * Derives the license quantity from demand up to preDayInteger. A positive supplier plan leads
	 * to the whole-pack figures. If the supplier whole-pack figure exceeds the purchaser one by
	 * more than PARAMSC and by more than wholePackNum times PARAMSB, the smaller purchaser figure
	 * is used; otherwise the supplier one is. A non-positive supplier plan or a negative result
	 * gives zero. Example: supplier 200, purchaser 120, PARAMSC 50, pack 40 and PARAMSB 1 give a
	 * gap of 80, above both limits, so 120.
	 */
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

	/**
	 * Builds one unsaved license row for a padded material and an optional padded SAP code. It
	 * reads the ThreadLocal caches installed by initThreadLocalAndReturn, so it fails on the first
	 * cache access if called outside that wrapper. Stock, need, in-transit, waiting quantity,
	 * minimum pack and whole pack are cached for the call chain, while the uncreated in-transit
	 * figure is queried every time. Pull materials pick the demand date from stock-day settings
	 * instead of the plan day.
	 */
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
		// Without a SAP code there is no emnfr lookup, the whole pack is 1 and no latest delivery
		// date is derived.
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
		// Pull example: 3 minimum stock days plus 2 adjust days take demand up to the date
		// getDateByPreDay gives for five days ahead.
		if (hasPull == 1) {

			//拉动物料的日期计算方式 用最小库存天数+调整天数
			BigDecimal minStockDayBd = new BigDecimal(matAndSupConfig.getMinStockDay()) ;
			BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
			BigDecimal calDay = minStockDayBd.add(adjustDayBd);
			preDate = includeDateService.getDateByPreDay(now, calDay.intValue());
		} else {
			preDate = includeDateService.getDateByPreDay(now, Integer.valueOf(preDayInteger));
		}
		// The key embeds Date.toString of the cut-off, so a cached need is reused only for the
		// same material and the same computed date.
		String needNumKey = padMaterialCode + "_" + preDate;
		BigDecimal needNum = needNumMap.get(needNumKey);
		if (needNum == null) {
			needNum = getNeedNum(needVoList, preDate);
			needNumMap.put(needNumKey, needNum);
		}
		boolean pullLicenseZeroflag = false;
		//拉动物料根据库存来判断是否取用最大天数来计算
		if (hasPull == 1) {
			// When stock falls short of that demand, the horizon switches to maximum stock days
			// plus adjust days, which also replaces preDayInteger for the license calculation,
			// while needNum keeps the minimum-stock value. Otherwise the license is forced to
			// zero.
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
		// getUncreatedOnWayNum reads this relation's company code, so a relation must already be
		// cached under this SAP code; getDeliveryLicense caches it before calling in.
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
		// No license is computed when today's yyyyMMdd key is in the holiday map, or for a pull
		// material with enough stock; the license then stays zero.
		if (!pullLicenseZeroflag && holidayMap.get(yyyyMMdd.format(now)) == null) {
			licenseNum = calculateLicenseNum(needVoList, wholePackNum,
					stock,
					lossAmount,
					onWayNum,
					minPack,
					preDayInteger, now);
		}
		if (companySapCode != null && BigDecimal.ZERO.compareTo(licenseNum) != 0) {
			// A latest delivery date is derived only for a license with a SAP code and a non-zero
			// quantity when a shortage date exists. Starting from the first date stock plus
			// in-transit turns negative, it moves by the configured day count for the one emnfr
			// value checked here, or by -1 through getDateByPreDay for all others, and fbkv1
			// records which branch ran.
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
					// A date that does not parse is only logged, leaving latesDate unset.
					e.printStackTrace();
					logger.error("最迟送达时间无法转换->{}",startPlanNum);
				}
			}

		}
		// For pull materials with a positive license, this replaces any date set above with the
		// current moment.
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

    /**
     * Computes and stores the license for one material and supplier pair, replacing any existing
     * row for the same unpadded pair. It resolves and caches the SAP relation, material name,
     * supplier material and material master data in the ThreadLocal maps, and reads plan day, loss
     * and pull flag from configuration. It then chooses MD04W or MD04 demand and hands the rest to
     * calculateDeliveryLicense. Codes are stored with leading zeros stripped.
     */
    private TAdayoDeliveryLicense getDeliveryLicense(String padMaterialCode, String padSapCode,
                                                             String createUser, Date now, String source) {

        Map<String, CompanySapRelation> sapRelationMap = sapRelationMapThreadLocal.get();
        Map<String, String> materialNameMap = materialNameMapThreadLocal.get();
        Map<String, SupplierMaterial> supplierMaterialMap = supplierMaterialMapThreadLocal.get();
        Map<String, Material> materialMap = materialMapThreadLocal.get();

        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = CommonUtils.leftTrimZero(padSapCode);

        CompanySapRelation sapRelation = sapRelationMap.get(companySapCode);
        if (sapRelation == null) {
            sapRelation = sapRelationService.findBySapSupplierCode(companySapCode);
            if (sapRelation == null) {
                // A missing relation is an error only for the LOCK source; other sources skip the
                // pair by returning null.
                if (LicenseSourceEnum.LOCK.getValue().equals(source)) {
                    String msg = String.format("【初始化发货许可】SAP编码->%s无对应数据", companySapCode);
                    throw new CommonException(msg);
                }
                logger.info("【初始化发货许可】SAP编码->{}无对应数据", companySapCode);
                return null;
            }
            sapRelationMap.put(companySapCode, sapRelation);
        }

        String materialName = materialNameMap.get(materialCode);
        if (materialName == null) {
            List<String> materialNameList = materialMapper.getMaterialName(padMaterialCode);
            if (CollectionUtils.isEmpty(materialNameList)) {
                materialName = "";
            } else {
                materialName = materialNameList.get(0);
            }
            materialNameMap.put(materialCode, materialName);
        }

        // 供货计划天数
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);

        String planDayStr = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        long hasPull = matAndSupConfig.getHaspull();
        if (StringUtils.isEmpty(planDayStr)) {
            planDayStr = "1";
        }

        //未维护损耗数量时按0处理
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }

        // A non-numeric plan day such as x skips non-pull materials by returning null; pull
        // materials continue to the parseInt call below.
        if (!CommonUtils.isNumeric(planDayStr) && hasPull != 1) {
            return null;
        }
        // 查询是否含有委外需求
        List<NeedVo> needVoList;
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        if (count > 0) {
            logger.info("【发货许可数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = this.getWNeedList(padMaterialCode);
        } else {
            needVoList = this.getNeedList(padMaterialCode);
        }
        //供应商物料
        String sapCode_materialCode_key = companySapCode + "_" + materialCode;
        SupplierMaterial supplierMaterial = supplierMaterialMap.get(sapCode_materialCode_key);
        if (supplierMaterial == null) {
        	SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
        	supplierMaterialExample.createCriteria().andMaterialCodeEqualTo(materialCode).andCompanySapCodeEqualTo(companySapCode);
        	List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
            if (CollectionUtils.isEmpty(supplierMaterialList)) {
				supplierMaterial = new SupplierMaterial();
			} else {
				supplierMaterial = supplierMaterialList.get(0);
			}
            supplierMaterialMap.put(sapCode_materialCode_key, supplierMaterial);
        }
        
//        查询一些物料信息
        Material material = materialMap.get(materialCode);
        if (material == null) {
        	MaterialExample materialExample = new MaterialExample();
        	MaterialExample.Criteria criteria = materialExample.createCriteria();
        	criteria.andMaterialCodeEqualTo(materialCode);
            List<Material> materialList = materialMapper.selectByExample(materialExample);
            if (CollectionUtils.isEmpty(materialList)) {
				material = new Material();
			} else {
				material = materialList.get(0);
			}
            materialMap.put(materialCode, material);
        }
        

        TAdayoDeliveryLicense license = calculateDeliveryLicense(matAndSupConfig, padMaterialCode, padSapCode, needVoList, now, Integer.parseInt(planDayStr), lossAmount, hasPull);
        license.setHaspull(hasPull);
        // A blank logistics group is stored as NOT.
        if(StringUtils.isBlank(material.getLogProGroup())){
            license.setLoggr("NOT");
        }else{
            license.setLoggr(material.getLogProGroup());
        }

        license.setLossNum(lossAmount);
        license.setCompanySapCode(companySapCode);
        license.setCompanyCode(sapRelation.getCompanyCode());
        license.setCompanyName(sapRelation.getCompanyFullName());
        license.setCompanyId(sapRelation.getCompanyId());
        license.setMaterialName(materialName);
        license.setCreateUser(createUser);
        license.setCreateDate(new Date());
        license.setFbkv2(source);
        license.setMaterialCode(materialCode);
        license.setSupModel(supplierMaterial.getSupModel());
        license.setSupplierMaterial(supplierMaterial.getSupplierMaterial());
        license.setSupplierMaterialDesc(supplierMaterial.getMaterialDesc());
        license.setId(UUIDGenerator.generateUUID());

        // 已存在同供应商同物料的许可时先删除再插入
        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        licenseExample.createCriteria().andCompanySapCodeEqualTo(license.getCompanySapCode())
                .andMaterialCodeEqualTo(license.getMaterialCode());
        // Count, delete and insert all match on the same SAP and material code, so afterwards the
        // pair has only the newly generated row.
        Long haveCount = licenseMapper.countByExample(licenseExample);
        if (haveCount.intValue() == 0) {
            licenseMapper.insertSelective(license);
        } else {
            licenseMapper.deleteByExample(licenseExample);
            licenseMapper.insertSelective(license);
        }
        return license;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void getDeliveryLicenseBySapCode(String sapCode, String createUser) {
        initThreadLocalAndReturn(str -> {
            Cursor<Map<String, String>> zgemm526;
            if ("all".equals(sapCode)) {
                zgemm526 = includeApprovalMapper.getZGEMM526();
            } else {
                zgemm526 = includeApprovalMapper.getZGEMM526BySapCode(sapCode);
            }
            Date now = new Date();
            try {
                // A failure on any row stops the remaining rows and is rethrown as a generic
                // CommonException.
                zgemm526.forEach(item -> {
                    String padMaterialCode = item.get("MATNR");
                    String padSapCode = item.get("LIFNR");
                    this.getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, "zgemm526");
                });
            } catch (Exception e) {
                logger.error("[初始化发货许可异常]", e);
                throw new CommonException("[初始化发货许可异常]");
            } finally {
                try {
                    if (zgemm526.isOpen()) {
                        zgemm526.close();
                        logger.info("[初始化发货许可异常]关闭zgemm526游标成功");
                    }
                } catch (IOException e) {
                    logger.error("[初始化发货许可异常]关闭游标失败", e);
                    throw new CommonException("[初始化发货许可异常]关闭游标失败");
                }
            }
            return null;
        });
    }

    @Override
    public void getDeliveryLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode, String createUser) {
        initThreadLocalAndReturn(str -> {
            List<Map<String, String>> zgemm526 = includeApprovalMapper.getZGEMM526BySapCodeAndMaterialCode(sapCode, materialCode);
            Date now = new Date();
            String source;
            if (CollectionUtils.isNotEmpty(zgemm526)) {
                source = "zgemm526";
            } else {
                source = "unZgemm526";
            }
            String padMaterialCode = materialMapper.padMaterialCode(materialCode);
            String padSapCode = sapRelationService.padSapCode(sapCode);
            this.getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, source);
            return null;
        });
    }

    @Override
    public void refreshLicenseBySapList(List<String> sapList) {
        for (String sapCode : sapList) {
        	String redisKey = null;
        	try {
        		redisKey = RedisKeyUtils.judgeCanCalDeliveryLicense(sapCode);
        		this.getDeliveryLicenseBySapCode(sapCode, IncludeCommonUtil.getCreateUser());
        	} finally {
        		if (redisKey != null) {
        			RedisKeyUtils.getRedisTemplate().delete(redisKey);
        		}
        	}
        }
    }

    @Override
    public void refreshLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode) {
    	String redisKey = null;
    	try {
    		redisKey = RedisKeyUtils.judgeCanCalDeliveryLicense(sapCode);
    		this.getDeliveryLicenseBySapCodeAndMaterialCode(
    				sapCode, materialCode, IncludeCommonUtil.getCreateUser());
    	} finally {
    		if (redisKey != null) {
    			RedisKeyUtils.getRedisTemplate().delete(redisKey);
    		}
    	}
        
    }

    @Override
    public <T> T initThreadLocalAndReturn(Function<String, T> function) {
        try {
            sapRelationMapThreadLocal.set(new HashMap<>());
            materialNameMapThreadLocal.set(new HashMap<>());
            needNumMapThreadLocal.set(new HashMap<>());
            stockMapThreadLocal.set(new HashMap<>());
            onWayMapThreadLocal.set(new HashMap<>());
            waitOnWayMapThreadLocal.set(new HashMap<>());
            minPackMapThreadLocal.set(new HashMap<>());
            wholePackMapThreadLocal.set(new HashMap<>());
            supplierMaterialMapThreadLocal.set(new HashMap<>());
            materialMapThreadLocal.set(new HashMap<>());
            if (holidayMapThreadLocal.get() == null) {
                holidayMapThreadLocal.set(includeDateService.getHoliday());
            }
            
            return function.apply(null);
        } finally {
            sapRelationMapThreadLocal.remove();
            materialNameMapThreadLocal.remove();
            needNumMapThreadLocal.remove();
            stockMapThreadLocal.remove();
            onWayMapThreadLocal.remove();
            waitOnWayMapThreadLocal.remove();
            minPackMapThreadLocal.remove();
            wholePackMapThreadLocal.remove();

            materialMapThreadLocal.remove();

            holidayMapThreadLocal.remove();
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public TAdayoDeliveryLicense getOneDeliveryLicense(
            String material, String sapCode, String createUser, Date now, String source) {
        // Pads both codes, then computes and stores one license in its own cache scope; the result
        // is null when getDeliveryLicense skips the pair.
        return initThreadLocalAndReturn(str -> {
            String padMaterialCode = materialMapper.padMaterialCode(material);
            String padSapCode = sapRelationService.padSapCode(sapCode);
            return getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, source);
        });
    }

    /**
     * Delegates to the mapper's initDeliveryLicenseProcedure with the SAP code and an empty
     * message string.
     */
    @Override
    public void initDeliveryLicense(String sapCode) {
        String msg = "";
        // 要初始化的数据
        includeApprovalMapper.initDeliveryLicenseProcedure(sapCode, msg);
    }

    @Override
    public JSONObject getLicenseByMaterialCodeAndPreDayList(String sapCode, String materialCode, List<Integer> preDayList) {

        if (CollectionUtils.isEmpty(preDayList)) {
            throw new CommonException("提前天数未设置");
        }
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        // 查询是否含有委外需求
        List<NeedVo> needVoList;
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        if (count > 0) {
            logger.info("【发货许可数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = this.getWNeedList(padMaterialCode);
        } else {
            needVoList = this.getNeedList(padMaterialCode);
        }

        Date now = new Date();
        JSONObject jsonObject = new JSONObject();
        List<TAdayoDeliveryLicense> licenseList = new ArrayList<>();
        BigDecimal stock = BigDecimal.ZERO;
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(sapCode, materialCode);
        // 获取供货计划天数
        String planDayStr = matAndSupConfig.getPlanDay();
        // 当前物料和供应商的损耗数量
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        long hasPull = matAndSupConfig.getHaspull();
        if (StringUtils.isEmpty(planDayStr)) {
            planDayStr = "1";
        }
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }

        // A non-numeric plan day without the pull flag returns null instead of a JSON object.
        if (!CommonUtils.isNumeric(planDayStr) && hasPull != 1) {
            return null;
        }
        initThreadLocalAndReturn(str -> {
            for (Integer preDay : preDayList) {
                // 按提前天数计算许可数据
                TAdayoDeliveryLicense license = calculateDeliveryLicense(
                        matAndSupConfig, padMaterialCode, null, needVoList, now, preDay, BigDecimal.ZERO, hasPull);
                licenseList.add(license);
            }
            return 1;
        });

        if (CollectionUtils.isNotEmpty(licenseList)) {
            stock = licenseList.get(0).getStockNum();
        }
        jsonObject.put("licenseList", licenseList);
        jsonObject.put("materialCode", materialCode);
        jsonObject.put("stock", stock);
        return jsonObject;
    }

    @Override
    public void initOtherLicense() {
        String msg = "";
        // 要初始化的数据
        includeApprovalMapper.initOtherLicense(msg);
    }

    @Override
    public BigDecimal getNeedNum(List<NeedVo> needVoList, Date date) {
        BigDecimal result = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(needVoList)) {
            return BigDecimal.ZERO;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (NeedVo needVo : needVoList) {
            if (needVo.getDate() == null) {
                logger.error("[获取需求数]物料->{},需求日期为空,跳过", needVo.getMaterial());
                continue;
            }
            String preDate = DateXUtils.format(date, yyyyMMdd);
            String needDate = DateXUtils.format(needVo.getDate(), yyyyMMdd);
            BigDecimal num = needVo.getNum();
            if (needDate.compareTo(preDate) > 0) {
                // 需求时间已经大于预期时间, 结束累计
                break;
            }
            result = result.add(num);
        }
        return result;
    }

    @Override
    public void exportExcel(ApprovalExportExcelVo approvalExportExcelVo, HttpServletResponse httpResponse) {
        //获取表头字段和查询条件
        Boolean showAll = approvalExportExcelVo.getShowAll();
        int dataType = approvalExportExcelVo.getDataType();
        QueryParamWapper wapper = approvalExportExcelVo.getWapper();

        //查询参数初始化
        TAdayoIncludeApprovalExample approvalExample = initApprovalExample(showAll,dataType,wapper);

        //查询数据
        List<TAdayoIncludeApproval> approvalList;
        // No PageView is attached to this example, unlike in selectByPage.
        if(dataType == 1){
            approvalList = includeApprovalMapper.selectByExampleByPage(approvalExample);
        }else{
            approvalList = includeApprovalMapper.selectByExampleSupByPage(approvalExample);
        }

        List<TitleAndModelKey> titleAndModelKeys = approvalExportExcelVo.getModelKeyList();
        for (TitleAndModelKey titleAndModelKey : titleAndModelKeys){
            if("status".equals(titleAndModelKey.getModelKey())){
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<Long>() {
                    @Override
                    public String convert(Long aLong, Object o, int i) {
                        return ApprovalStatusEnum.MAPPING.get(aLong);
                    }
                });
            }
        }

        try{
            //创建excel
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("超交审批.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition",header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");

            OutputStream outputStream;
            outputStream = httpResponse.getOutputStream();

            //创建Workbook
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,titleAndModelKeys,approvalList,"超交审批",null,0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        }catch (Exception e){
            logger.error("导出excel失败",e);
            throw new CommonException("导出excel失败");
        }

    }

    /**
     * <p>
     * 导出送货明细
     * </p>
     *
     * @return
     */
    @Override
    public FileData exportIncludeExcel(String queryParams) {
        if (StringUtils.isBlank(queryParams) || queryParams.matches("\\{\\s*\\}")) {
            throw new CommonException("为了避免导出所有数据过大，请在查询条件中设置时间范围。");
        }
        DeliveryOrderExample example = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria cri = example.createCriteria().andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue()).andIsEnableEqualTo(Constant.YES_INT)
                .andDeliveryOverEqualTo(1);
        if (CompanyUtils.isSupCompany()) {
            cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        }

        try {
            QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        } catch (Exception e) {
            throw new CommonException("查询条件格式有误", e);
        }
        List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
        List<String> idList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdIn(idList);
        itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);

        FileData fileData;
        try {
            fileData = exportDeliveryExcel(itemList);
        } catch (WriteException | IOException | ParseException e) {
            throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
        }
        return fileData;
    }

    @Override
    public Boolean operateIncludeDeliveryAmount(List<String> idList, String operate, BigDecimal updateNum) {
        return true;
    }

    /**
     * <p>
     * 获取该条明细的剩余可抵扣量
     * </p>
     *
     * @param deliveryQuantity
     * @param allowCreateNum
     * @return
     */
    @Override
    public BigDecimal getAllowCreateDeductionValue(BigDecimal deliveryQuantity, BigDecimal allowCreateNum) {

        if (deliveryQuantity == null) {
            throw new CommonException("发货数为空，无法计算允许建单数抵扣");
        }

        if (allowCreateNum == null) {
            throw new CommonException("允许建单数为空，无法计算允许建单数抵扣");
        }

        // 生成发货单的数量-允许建单数
        BigDecimal sub = deliveryQuantity.subtract(allowCreateNum);
        //大于0才需要返回抵扣量
        if (BigDecimal.ZERO.compareTo(sub) > 0) {
            sub = BigDecimal.ZERO;
        }
        return sub;
    }

    /**
     * Prints how ROUND_DOWN and ROUND_UP treat 0, -1.01 and 1.01. ROUND_UP moves away from zero,
     * giving -2 and 2, while ROUND_DOWN truncates to -1 and 1; rounding mode 0 in getFinalPlan is
     * ROUND_UP.
     */
    public static void main(String[] args){
        BigDecimal number = new BigDecimal("0");
        number = number.setScale(0, BigDecimal.ROUND_DOWN);
        System.out.println("0向下取整 " + number);
        number = new BigDecimal("0");
        number = number.setScale(0, BigDecimal.ROUND_UP);
        System.out.println("0向上取整 " + number);
        number = new BigDecimal("-1.01");
        number = number.setScale(0, BigDecimal.ROUND_DOWN);
        System.out.println("-1.01向下取整 " + number);
        number = new BigDecimal("-1.01");
        number = number.setScale(0, BigDecimal.ROUND_UP);
        System.out.println("-1.01向上取整 " + number);
        number = new BigDecimal("1.01");
        number = number.setScale(0, BigDecimal.ROUND_DOWN);
        System.out.println("1.01向下取整 " + number);
        number = new BigDecimal("1.01");
        number = number.setScale(0, BigDecimal.ROUND_UP);
        System.out.println("1.01向上取整 " + number);
    }

    /**
     * 判断是否存在整包数量
     * @param companySapCode
     * @return
     */
    private WholePackVo getWholePackNum(String companySapCode, String materialCode) {
        //获取有效的整包数量
        TAdayoIncludePackExample packExample = new TAdayoIncludePackExample();
        packExample.createCriteria().andCompanySapCodeEqualTo(companySapCode)
                .andMaterialCodeEqualTo(materialCode).andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode());
        List<TAdayoIncludePack> packList = includePackMapper.selectByExample(packExample);
        WholePackVo wholePackVo = new WholePackVo();
        // Only the first approved pack row is used. Without one, the pack is 1 and existWholePack
        // is false, so the default never makes later division by the pack fail.
        if (!CollectionUtils.isEmpty(packList)) {
            //如果存在整包数量
            wholePackVo.setWholePackNum(packList.get(0).getWholePackNum());
            wholePackVo.setExistWholePack(true);
        }else {
            //不存在整包数量，后续计算按一件算
            wholePackVo.setWholePackNum(new BigDecimal(1));
            wholePackVo.setExistWholePack(false);
        }
        return wholePackVo;
    }

    /**
     * <p>
     * excel导出
     * </p>
     *
     * @return
     */
    private FileData exportDeliveryExcel(List<DeliveryOrderItem> itemList) throws IOException, RowsExceededException, WriteException, ParseException {
        for (DeliveryOrderItem item : itemList) {
            // Lines without a delivery material name fall back to chineseName.
            item.setDeliveryMaterialName(StringUtils.defaultIfBlank(item.getDeliveryMaterialName(), item.getChineseName()));
        }
        // A missing pack quantity is left out of the pack total; both totals are zero for an empty
        // list.
        BigDecimal totalQuantity = itemList.stream().map(DeliveryOrderItem::getDeliveryQuantity).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal totalPackQuantity = itemList.stream().map(DeliveryOrderItem::getPackQuantity).filter(q -> q != null).map(BigDecimal::new).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        String filename = MessageFormat.format("送货单_{0}", DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
        FileData excel = new FileData();
        excel.setProjectId(ProjectUtils.getProjectId());
        excel.setCompanyId(CompanyUtils.currentCompanyId());
        excel.setFileName(filename + ".xls");
        excel.setFileSuffix("xls");
        excel.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The stored file expires 30 minutes after creation.
        excel.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
        OutputStream outputStream = FileManagerFactory.getFileManager().createOutputStream(excel);
        List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, itemList, "送货单明细", "送货单明细", 0);
        WritableSheet sheet = writableWorkbook.getSheet(0);
        // The totals row goes at index size + 2; column 5 lines up with the deliveryQuantity
        // column of createTitleAndModelKey, and column 1 carries the TOTAL label.
        int indexOfEnd = itemList.size() + 2;
        WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(new WritableFont(WritableFont.createFont("微软雅黑"), 12));
        defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
        defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        Label totalQuantityLabel = new Label(5, indexOfEnd, totalQuantity.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalQuantityLabel);
        Label totalPackQuantityLabel = new Label(8, indexOfEnd, totalPackQuantity.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalPackQuantityLabel);
        Label headLabel = new Label(1, indexOfEnd, "TOTAL", defaultHeadTitleFormat);
        sheet.addCell(headLabel);
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return excel;
    }

    /**
     * <p>
     * 送货单导出字段映射
     * </p>
     *
     * @return
     */
    private List<TitleAndModelKey> createTitleAndModelKey() {
        // Column order here sets the sheet layout, so the fixed column indexes of the totals row
        // depend on it; quantity and pack count show 0 when empty.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单行项号", "deliveryOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "purOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项", "purOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialNo"));
        TitleAndModelKey deliveryQuantity = ExcelUtils.createTitleAndModelKey("数量", "deliveryQuantity");
        deliveryQuantity.setDefaultValue("0");
        titleAndModelKeys.add(deliveryQuantity);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "deliveryMaterialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料规格描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "supplierMaterialNumber"));
        TitleAndModelKey packQuantity = ExcelUtils.createTitleAndModelKey("箱数", "packQuantity");
        packQuantity.setDefaultValue("0");
        titleAndModelKeys.add(packQuantity);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }

    /**
     * Picks the approver chain for an over-delivery request from the levels configured for
     * operationType, in sequence order. Each visited level adds its approver, the purchasing owner
     * for level 1. The walk goes on to the next level only while all of the current level's limits
     * are exceeded: payment outside [startAmount, endAmount), total over-delivery above quantity,
     * and from level 2 on the consumption test. Exceeding all limits at level 3 throws; running
     * out of levels returns every level's approver.
     */
    private List<String> getUserList(DataVo dataVo, String purUser, String operationType) {
        //采购流程审批--超交金额
        BigDecimal approvalAmount = dataVo.getTotalOverPayment();
        if (StringUtils.isEmpty(purUser)) {
            logger.error("采购担当为空，无法获取审批流程");
            throw new CommonException("采购担当为空，无法获取审批流程");
        }

        if (approvalAmount == null) {
            logger.error("审批金额为空，无法获取审批流程");
            throw new CommonException("审批金额为空，无法获取审批流程");
        }

        //审批人员
        List<String> userList = new ArrayList<>();

        //采用一个随机key作为日志键
        String uuidKey = UUID.randomUUID().toString();

        //查询出多级审批设置
        TAdayoIncludeAmountExample amountExample = new TAdayoIncludeAmountExample();
        amountExample.createCriteria().andOperationTypeEqualTo(operationType);
        amountExample.setOrderByClause("sequence_no asc");
        List<TAdayoIncludeAmount> amountList = includeAmountMapper.selectByExample(amountExample);

        if (CollectionUtils.isEmpty(amountList)) {
            throw new CommonException("未配置审批层级");
        }

        //可建单最小数
        BigDecimal currentTotalNum = dataVo.getTotalNum();
        //百分比参数
        BigDecimal one = new BigDecimal(1);
        BigDecimal hundred = new BigDecimal(100);

        String sapCode = dataVo.getCompanySapCode();
        String srmCode = dataVo.getCompanySrmCode();
        String materialCode = dataVo.getMaterialCode();
        BigDecimal nextMonthTotalNum = dataVo.getNextMonthTotalNum();

        //分析审批类型层级
        for (TAdayoIncludeAmount amount : amountList) {
            //金额范围属性
            BigDecimal startAmount = amount.getStartAmount();
            BigDecimal endAmount = amount.getEndAmount();
            //数量范围属性
            BigDecimal quantity = amount.getQuantity();
            //消耗比例属性
            BigDecimal consumptionRatio = amount.getConsumptionRatio();
            //当前层级
            int sequence = amount.getSequenceNo().intValue();
            String workNum;
            //采购担当作为第一级审批
            if (sequence == 1) {
                workNum = purUser;
            } else {
                workNum = amount.getApprovalUser();
            }
            userList.add(workNum);

            //判断是否需要多级审批（是否在阈值区间）--金额范围超出阈值
            Boolean flag1 = (approvalAmount.compareTo(startAmount) < 0 || approvalAmount.compareTo(endAmount) >= 0);
            //发货数量大于最小数量
            Boolean flag2 = currentTotalNum.compareTo(quantity) > 0;

            //采购担当按金额和最小数量放行（注：二级及二级以上额外判断消耗比例）
            if (sequence == 1) {
                logger.info("【获取审批人员】【{}】层级->{},SRM编码->{},SAP编码->{},物料号->{},金额范围超出->{},数量范围超出->{}",
                        uuidKey, sequence, srmCode, sapCode, materialCode, flag1, flag2);
                // When either limit holds, the purchasing owner alone approves and the loop breaks
                // with one approver.
                if (flag1 & flag2) {
                    continue;
                }
            } else {
                //经过上一层级审核后的可建单量
                BigDecimal tempNum = quantity.multiply((one.subtract(consumptionRatio.divide(hundred, 3, RoundingMode.HALF_UP))));
                //判断是否超过消耗比例 (经过上一级审批通过得出的可建单量是否满足下月可建单数量)
                Boolean flag3 = tempNum.compareTo(nextMonthTotalNum) < 0;
                logger.info("【获取审批人员】【{}】层级->{},SRM编码->{},SAP编码->{},物料号->{},金额范围超出->{},数量范围超出->{},消耗比例超出->{}",
                        uuidKey, sequence, srmCode, sapCode, materialCode, flag1, flag2, flag3);

                if (flag1 & flag2 & flag3) {
                    if (sequence == 3) {
                        throw new CommonException("超出北辰审批范围，无法提交超交申请");
                    }
                    continue;
                }
            }
            //获取到了审批链(超出任意一级阈值)
            break;
        }
        return userList;
    }

    @Override
    public Director getPurUser(Company company) {
        if (company == null) {
            logger.error("无法获取供应商信息");
            throw new CommonException("无法获取供应商信息");
        }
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
        // A null sum from the mapper means no in-transit quantity and becomes zero; this query
        // takes the material alone, unlike getOnWayNum2, which also takes a SAP code.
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
        // Same null-to-zero rule as getOnWayNum, narrowed by the SAP code passed in, which is null
        // when calculateDeliveryLicense has no supplier.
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
        // A null waiting quantity becomes zero; calculateDeliveryLicense caches the result per
        // material.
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
        // Collects every enabled SAP code of the relation's company, so the uncreated in-transit
        // total covers all of that company's codes, not only the one being licensed. A company
        // with no non-blank code throws.
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andCompanyCodeEqualTo(sapRelation.getCompanyCode()).andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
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
        // A null sum counts as zero, and a negative sum is rejected with an exception that stops
        // the calculation.
        BigDecimal awaitUse = includeApprovalMapper.getAwaitUseAll(materialCode);
        if (awaitUse == null) {
            awaitUse = BigDecimal.ZERO;
        }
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
        // Same rule as getAwaitUse: null becomes zero and a negative total is rejected.
        // getStartAndTotalOverNum and addApproval both look at whether this value is non-zero.
        BigDecimal awaitApproval = includeApprovalMapper.getAwaitApprovalAll(materialCode);
        if (awaitApproval == null) {
            awaitApproval = BigDecimal.ZERO;
        }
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
        // Null becomes zero, and a negative sum is rejected before it reaches the DataVo.
        BigDecimal unApprovalDelivery = includeApprovalMapper.getUnApprovalDelivery(materialCode);
        if (unApprovalDelivery == null) {
            unApprovalDelivery = BigDecimal.ZERO;
        }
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
        // Exactly one minimum-pack row is required. A stored zero is replaced by 1, so
        // getFinalPlan's zero check is never reached through this path and plans then round to
        // whole units.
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
        // recorded on the approval, at level 1.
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
                approval.setCurrentApproverSeq(1);
            }
            // workNo_i and workName_i fill the ${workNo_i} assignee and ${workName_i} name
            // expressions of the i-th task, and getImage reads workName_i back.
            String workNoKey = String.format("workNo_%s", i);
            String workNameKey = String.format("workName_%s", i);
            value.put(workNoKey, workNo);
            value.put(workNameKey, user.getNickName());
        }
        // The bill number is the business key; the returned instance id and the definition key are
        // stored on the approval so allowOrRejectApproval can find its tasks.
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
        // Builds and deploys a linear BPMN model: start, then size user tasks over_approval_0 to
        // over_approval_n-1 in order, then end. For example, size 2 gives start, task 0, task 1,
        // end.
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
            // More than one of these conditions can hold for the same index; with size 1, task 0
            // gets both the start and the end flow.
            if (i == 0) {
                process.addFlowElement(new SequenceFlow("over_approval_start", userTaskId));
            }
            if (i - 1 >= 0) {
                String preUserTaskId = String.format("over_approval_%s", i - 1);
                process.addFlowElement(new SequenceFlow(preUserTaskId, userTaskId));
            }
            if (i == size - 1) {
                process.addFlowElement(new SequenceFlow(userTaskId, "over_approval_end"));
            }
        }
        // Auto layout adds diagram coordinates to the model, which getImage's diagram generator
        // draws from.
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
            // Unlike getConsumptionDate, this needs a strictly negative remainder. Quantity 70
            // against needs of 30 and 40 reaches exactly 0 and returns the no-shortage text, while
            // a third need would return that need's date.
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
