/*
 * Manages packaging-scheme bills, each a master row plus detail rows linked by scheme number,
 * through form edits, Excel import and export, a send and reject review step, and an Activiti
 * approval process. Adding, importing, or editing an approved bill leaves it NOT_SEND. Send moves
 * it to NOT_APPROVAL, and reject moves it to APPROVAL_FAIL. Starting approval sets APPROVAL, and
 * task events end it in APPROVAL_SUCCESS or APPROVAL_FAIL. Editing or re-importing an approved
 * bill first copies it into the history table under a timestamp version, and final approval copies
 * master and details into the FIN tables read by the "show" views. Approval, task events and
 * updates on one scheme number are serialized by a Redisson lock named after that number, and each
 * approver signs through reflection using field names that the process variables map to the
 * approver's user id.
 */
package com.selbelor.huayang.packScheme.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.dao.dictionary.DicGroupItemMapper;
import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.dao.FileDataMapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.base.workflow.listener.WorFlowTransferListener;
import com.selbelor.base.workflow.listener.WorkFlowTransferEvent;
import com.selbelor.base.workflow.utils.WorkFlowTransferEnum;
import com.selbelor.huayang.packScheme.Enum.BillStatusEnum;
import com.selbelor.huayang.packScheme.Enum.PackSchemeTableNameEnum;
import com.selbelor.huayang.packScheme.dao.TAdayoPackSchemeDetailsMapper;
import com.selbelor.huayang.packScheme.dao.TAdayoPackSchemeMapper;
import com.selbelor.huayang.packScheme.dao.TAdayoPackSchemeSignconfigMapper;
import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetails;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetailsExample;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeExample;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeSignconfig;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeSignconfigExample;
import com.selbelor.huayang.packScheme.service.PackSchemeSequenceService;
import com.selbelor.huayang.packScheme.service.PackSchemeService;
import com.selbelor.huayang.packScheme.util.ExcelUtil;
import com.selbelor.huayang.packScheme.vo.SignDataVo;
import com.selbelor.huayang.utils.CommonUtils;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Acts as three things at once: the bill service, the listener for approval task events (approval
 * passes this class as the process listener class), and the listener that rewires signing data
 * when a task is transferred to another user.
 */
@Service
public class PackSchemeServiceImpl implements PackSchemeService, ITaskListener, WorFlowTransferListener {


    /**
     * Gives a 14-digit timestamp down to the second. It is used both as the history version string
     * and inside uploaded picture file names, so two history copies or pictures made within the
     * same second get the same value.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * Used by importExcel to find the bean field named by each picture-map key, so that key must
     * match a declared String field of TAdayoPackScheme.
     */
    private static final Class packSchemeClass = TAdayoPackScheme.class;//类对象

    @Resource
    private CompanySapRelationMapper companySapRelationMapper;

    @Resource
    private TAdayoPackSchemeMapper schemeMapper;

    @Resource
    private TAdayoPackSchemeDetailsMapper schemeDetailsMapper;

    @Resource
    private PackSchemeSequenceService packSchemeSequenceService;

    /**
     * Supplies the per-scheme locks; the lock name is the bare scheme number, so every method
     * locking the same number contends for the same lock.
     */
    @Resource
    private RedissonClient redissonClient;

    @Resource
    private DicGroupMapper dicGroupMapper;

    @Resource
    private DicGroupItemMapper dicGroupItemMapper;

    @Resource
    private FileDataMapper fileDataMapper;

    @Resource
    private CompanyMapper companyMapper;

    /**
     * Starts the approval process in approval(); the returned process instance id is stored on the
     * bill.
     */
    @Resource
    private WorkFlowService workFlowService;

    /**
     * Its rows are the full approval configuration; getSignData reads every row, with no filter.
     */
    @Resource
    private TAdayoPackSchemeSignconfigMapper schemeSignconfigMapper;

    /**
     * Used only by the transfer listener to hand a task to a new assignee.
     */
    @Resource
    private TaskService taskService;

    /**
     * Used only by the transfer listener to read and move process variables keyed by user id.
     */
    @Resource
    private RuntimeService runtimeService;
    /**
     * Dictionary group code under which the Excel template is registered; importExcelTemplate
     * creates or updates it and the three export methods look it up.
     */
    private static final String PACK_SCHEME_EXCEL = "pack_scheme_excel";

    /**
     * Item code inside that group; the item's value is the FileData id of the stored template
     * workbook.
     */
    private static final String EXCEL_TEMPLATE = "excel_template";

    protected Logger logger = LoggerFactory.getLogger(PackSchemeServiceImpl.class);

    /**
     * 备份至历史表
     *
     * @param packScheme
     */
    private void toHistory(TAdayoPackScheme packScheme) {
        // Computed once so the master copy and every detail copy carry the same version, which is
        // what getDataByVersionAndNo later matches on.
        String version = DateXUtils.format(new Date(), DATE_TIME_FORMATTER);
        TAdayoPackScheme packSchemeHis = new TAdayoPackScheme();
        // Clearing the id keeps the insert from reusing the live row's primary key; the copy is
        // then redirected to the history table through its table name.
        BeanUtils.copyProperties(packScheme, packSchemeHis);
        packSchemeHis.setId(null);
        packSchemeHis.setVersion(version);
        packSchemeHis.setTableName(PackSchemeTableNameEnum.HIS.getTableName());
        schemeMapper.insertSelective(packSchemeHis);
        TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
        // Details are read from the live detail table by scheme number, so the history snapshot
        // reflects what is stored, not what the caller is about to submit.
        detailsExample.createCriteria().andSchemeNoEqualTo(packScheme.getSchemeNo());
        List<TAdayoPackSchemeDetails> detailsList = schemeDetailsMapper.selectByExample(detailsExample);
        if (!CollectionUtils.isEmpty(detailsList)) {
            for (TAdayoPackSchemeDetails details : detailsList) {
                // Each detail loses its id and gains the shared version before going to the
                // history detail table; the scheme number is reset to the master's, which is the
                // same value it was selected by.
                details.setId(null);
                details.setSchemeNo(packScheme.getSchemeNo());
                details.setVersion(version);
                schemeDetailsMapper.insertToHistorySelective(details);
            }
        }
    }

    /**
     * 校验供应商能否新增和维护
     *
     * @param tableType
     * @param packScheme
     */
    private void supAddOrUpdateLimit(String tableType, TAdayoPackScheme packScheme) {
        // For tableType "sup" the SAP code must belong to the logged-in company; for any other
        // value it must belong to some enabled supplier relation. In both branches the submitted
        // supplier name must exactly equal the relation's full name, and the bill's company code
        // and id are overwritten from the resolved data, so callers rely on this method mutating
        // packScheme.
        if ("sup".equals(tableType)) {
            Company company = CompanyUtils.currentCompany();
            if (company == null) {
                throw new CommonException("未获取到当前登录信息");
            }
            CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
            // Only the first matching relation is used below when several rows share the company
            // and SAP code.
            sapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode()).andSapSupplierCodeEqualTo(packScheme.getCompanySapCode());
            List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(sapRelationExample);
            if (companySapRelations.size() == 0) {
                String msg = String.format("SAP编码->[%s]非本供应商", packScheme.getCompanySapCode());
                throw new CommonException(msg);
            }
            CompanySapRelation companySapRelation = companySapRelations.get(0);
            if (!ObjectUtil.equal(packScheme.getCompanyName(), companySapRelation.getCompanyFullName())) {
                throw new CommonException("供应商名称须为全称：" + companySapRelation.getCompanyFullName());
            }
            // Overwriting with the session company is what lets updateData compare the stored
            // owner against the current supplier.
            packScheme.setCompanyCode(company.getCompanyCode());
            packScheme.setComapnyId(company.getId());
        } else {
            CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
            // Any enabled relation with this SAP code is accepted, and the bill is attributed to
            // that relation's company.
            sapRelationExample.createCriteria().andIsEnableEqualTo(1).andSapSupplierCodeEqualTo(packScheme.getCompanySapCode());
            List<CompanySapRelation> sapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
            if (CollectionUtils.isEmpty(sapRelationList)) {
                throw new CommonException(String.format("SAP编码->[%s]不存在", packScheme.getCompanySapCode()));
            }
            CompanySapRelation sapRelation = sapRelationList.get(0);
            packScheme.setComapnyId(sapRelation.getCompanyId());
            packScheme.setCompanyCode(sapRelation.getCompanyCode());
            // The company fields are already set when this check fails, but the exception aborts
            // the caller anyway.
            if (!ObjectUtil.equal(packScheme.getCompanyName(), sapRelation.getCompanyFullName())) {
                throw new CommonException("供应商名称须为全称：" + sapRelation.getCompanyFullName());
            }
        }
    }

    /**
     * 审批
     *
     * @param processDefinition
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String approval(SignDataVo signDataVo, String processDefinition) {
        // Handles a batch inside one transaction: the first failing bill throws and rolls back
        // status changes made for earlier bills in the same call. Each bill is processed under its
        // own scheme lock, leased for 50 seconds.
        List<TAdayoPackScheme> adayoPackSchemeList = signDataVo.getAdayoPackSchemeList();
        // Caller-supplied process variables; listen(TaskOperateEvent) later expects an entry per
        // approver user id holding a map with fieldName and fieldDateName. The same map object is
        // reused and re-marked for every bill in the batch.
        Map<String, Object> configDataMapping = signDataVo.getConfigDataMapping();
        if (CollectionUtils.isEmpty(adayoPackSchemeList)) {
            throw new CommonException("所选数据为空，无法审批");
        }
        for (TAdayoPackScheme adayoPackScheme : adayoPackSchemeList) {
            String schemeNo = adayoPackScheme.getSchemeNo();
            if (StringUtils.isEmpty(schemeNo)) {
                throw new CommonException("单号不存在，无法提交审批");
            }
            RLock rLock = redissonClient.getLock(schemeNo);
            try {
                rLock.lock(50, TimeUnit.SECONDS);
                // The bill is reloaded by id so status checks use the stored state rather than the
                // client's copy.
                TAdayoPackScheme scheme = schemeMapper.selectByPrimaryKey(adayoPackScheme.getId());
                if (scheme == null) {
                    throw new CommonException("[部品包装方案]未找到相关数据");
                }
                // Only the three statuses tested here are refused; any other status passes, for
                // example NOT_APPROVAL after send or APPROVAL_FAIL after a rejection.
                if (BillStatusEnum.NOT_SEND.getCode().equals(scheme.getBillStatus())) {
                    throw new CommonException("[部品包装方案]单据未发送，无法提交审批");
                }
                if (BillStatusEnum.APPROVAL.getCode().equals(scheme.getBillStatus())) {
                    throw new CommonException("[部品包装方案]单据审批中，无法提交审批");
                }
                if (BillStatusEnum.APPROVAL_SUCCESS.getCode().equals(scheme.getBillStatus())) {
                    throw new CommonException("[部品包装方案]单据已审批通过，无法提交审批");
                }
                TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
                detailsExample.createCriteria().andSchemeNoEqualTo(scheme.getSchemeNo());
                List<TAdayoPackSchemeDetails> detailList = schemeDetailsMapper.selectByExample(detailsExample);

                // Validates the stored master and stored details; a bill with no detail rows is
                // refused here because the detail check throws on an empty list.
                vaildPackScheme(scheme);
                vaildPackSchemeDetail(detailList);
                logger.info("[部品包装方案]启动审批流程");
                // The business key is the scheme number and the business id is the row id;
                // listen(TaskOperateEvent) uses the key for its lock and the id for its updates.
                ProcessStartVO vo = ProcessStartVO.newInstance(processDefinition, scheme.getSchemeNo(), scheme.getId(), "packSchemePur?schemeNo=" + scheme.getSchemeNo() + "&operateType=view");
                // Stores this class's name in the process variables under the
                // WorkFlowTransferClass key, next to the per-approver signing entries.
                configDataMapping.put(WorkFlowTransferEnum.WorkFlowTransferClass.getName(), this.getClass().getName());
                vo.setProcessVariable(configDataMapping);
                vo.setListenerClass(this.getClass());

                ProcessInstance startProcess = workFlowService.startProcess(vo);
                // Status and process instance id are written only when a process instance comes
                // back; a null result leaves the bill's status unchanged without error.
                if (startProcess != null) {
                    TAdayoPackScheme temp = new TAdayoPackScheme();
                    temp.setId(scheme.getId());
                    temp.setBillStatus(BillStatusEnum.APPROVAL.getCode());
                    temp.setApproveflowid(startProcess.getProcessInstanceId());
                    schemeMapper.updateByPrimaryKeySelective(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new CommonException(e.getMessage());
            } finally {
                rLock.unlock();
            }
        }
        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void listen(TaskOperateEvent taskOperateEvent) {
        // The business key is the scheme number set when approval() started the process, so it
        // names the same lock approval and updates use.
        String schemeNo = taskOperateEvent.getBusinessKey();
        if (StringUtils.isEmpty(schemeNo)) {
            throw new CommonException("单号不存在，无法执行审批操作");
        }
        RLock rLock = redissonClient.getLock(schemeNo);
        try {
            rLock.lock(50, TimeUnit.SECONDS);
            // A finished, rejected process only marks the bill APPROVAL_FAIL and records no
            // signature.
            if (taskOperateEvent.isFinished() && !taskOperateEvent.isPass()) {
                TAdayoPackScheme packScheme = new TAdayoPackScheme();
                packScheme.setId(taskOperateEvent.getBusinessId());
                packScheme.setBillStatus(BillStatusEnum.APPROVAL_FAIL.getCode());
                schemeMapper.updateByPrimaryKeySelective(packScheme);
                return;
            }
            // The user id selects this approver's signing entry from the process variables; the
            // nickname is what gets written into the signature field.
            String userId = taskOperateEvent.getAssigneeUser().getId();
            String userName = taskOperateEvent.getAssigneeUser().getNickName();
            if (userId == null) {
                throw new CommonException("[部品包装方案]无法获取审批操作人");
            }
            Map<String, Object> configDataMapping = taskOperateEvent.getCurrentProcess().getProcessVariables();
            // Throws NullPointerException, wrapped below as CommonException, when the process has
            // no entry for this user id, for instance after a reassignment that did not move the
            // entry.
            Map<String, String> configData = (Map<String, String>) configDataMapping.get(userId);
            String fieldName = configData.get("fieldName");
            String fieldDateName = configData.get("fieldDateName");

            logger.info("[部品包装方案]获取审批字段名->{}", fieldName);
            //动态设置签名
            TAdayoPackScheme packScheme = new TAdayoPackScheme();
            packScheme.setId(taskOperateEvent.getBusinessId());
            // Field names come from configuration; an unknown name raises NoSuchFieldException,
            // and the target fields must accept a String and a Date respectively or set() fails.
            Field field = TAdayoPackScheme.class.getDeclaredField(fieldName);
            Field fieldDate = TAdayoPackScheme.class.getDeclaredField(fieldDateName);
            field.setAccessible(true);
            fieldDate.setAccessible(true);
            field.set(packScheme, userName);
            fieldDate.set(packScheme, new Date());
            //审批通过
            if (taskOperateEvent.isFinished() && taskOperateEvent.isPass()) {
                packScheme.setBillStatus(BillStatusEnum.APPROVAL_SUCCESS.getCode());
                packScheme.setFinishDate(new Date());
                schemeMapper.updateByPrimaryKeySelective(packScheme);
                TAdayoPackScheme temp = schemeMapper.selectByPrimaryKey(packScheme.getId());
                //删除finData主表
                TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
                // Deleting the FIN master by scheme number before inserting keeps one FIN row per
                // scheme; the inserted copy keeps the live row's id.
                example.createCriteria().andSchemeNoEqualTo(temp.getSchemeNo());
                example.setTableName(PackSchemeTableNameEnum.FIN.getTableName());
                schemeMapper.deleteByExample(example);
                temp.setTableName(PackSchemeTableNameEnum.FIN.getTableName());
                schemeMapper.insertSelective(temp);
                //插入finData明细
                TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
                detailsExample.createCriteria().andSchemeNoEqualTo(temp.getSchemeNo());
                // Details are read from the live table before the FIN details are deleted with the
                // same criteria, then re-inserted one by one with fresh ids.
                List<TAdayoPackSchemeDetails> detailsList = schemeDetailsMapper.selectByExample(detailsExample);
                //删除finData明细
                schemeDetailsMapper.deleteFinDataByExample(detailsExample);
                for (TAdayoPackSchemeDetails details : detailsList) {
                    details.setId(null);
                    schemeDetailsMapper.insertToFinSelective(details);
                }

            } else {
                // Intermediate approval steps only record this approver's name and date.
                schemeMapper.updateByPrimaryKeySelective(packScheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        } finally {
            rLock.unlock();
        }
    }

    /**
     * 获取审批数据
     *
     * @return
     */
    @Override
    public List<SignDataVo> getSignData() {
        // Each configuration row becomes one entry with its department, the signature and date
        // field names, and that department's directors as candidate approvers. The call fails as a
        // whole if there is no configuration or if any department has no director.
        List<TAdayoPackSchemeSignconfig> signconfigList = schemeSignconfigMapper.selectByExample(new TAdayoPackSchemeSignconfigExample());
        if (CollectionUtils.isEmpty(signconfigList)) {
            throw new CommonException("[部品包装方案]未获取到审批配置");
        }
        List<SignDataVo> dataVoList = new ArrayList<>();
        for (TAdayoPackSchemeSignconfig item : signconfigList) {
            SignDataVo dataVo = new SignDataVo();
            dataVo.setDepartmentCode(item.getDepartCode());
            dataVo.setDepartmentName(item.getDepartName());
            dataVo.setFieldName(item.getSignName());
            dataVo.setFieldDateName(item.getSignDateName());

            List<Director> directorList = companyMapper.selectDirectorByCode(dataVo.getDepartmentCode());
            if (CollectionUtils.isEmpty(directorList)) {
                String msg = String.format("部门编码->%s,部门名称->%s下无审批人", dataVo.getDepartmentCode(), dataVo.getDepartmentName());
                throw new CommonException(msg);
            }
            dataVo.setUserList(directorList);
            dataVoList.add(dataVo);
        }
        return dataVoList;
    }

    /**
     * 更新
     *
     * @param tableType
     * @param packScheme
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateData(String tableType, TAdayoPackScheme packScheme) {
        //更新明细数据
        String schemeNo = packScheme.getSchemeNo();
        // Locks on the submitted scheme number. The inner try turns every failure into
        // CommonException with the original message, and the outer finally always releases the
        // lock.
        if (StringUtils.isEmpty(schemeNo)) {
            throw new CommonException("单号不存在，无法更新数据");
        }
        RLock rLock = redissonClient.getLock(schemeNo);
        try {
            try {
                rLock.lock(50, TimeUnit.SECONDS);
                // The submitted master is validated before company resolution, which rewrites its
                // company code and id.
                vaildPackScheme(packScheme);
                supAddOrUpdateLimit(tableType, packScheme);
                TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
                example.createCriteria().andSchemeNoEqualTo(packScheme.getSchemeNo());
                List<TAdayoPackScheme> list = schemeMapper.selectByExample(example);
                if (CollectionUtils.isEmpty(list)) {
                    throw new CommonException("未找到原始版本，无法执行修改操作");
                }
                // Only the first row with this scheme number is used as the stored original; the
                // update later targets that row's id.
                TAdayoPackScheme item = list.get(0);
                // For suppliers, the stored company must equal the company just set by
                // supAddOrUpdateLimit, which is the session company, so a supplier can edit only
                // its own bills.
                if ("sup".equals(tableType) && !ObjectUtil.equal(item.getCompanyCode(), packScheme.getCompanyCode())) {
                    throw new CommonException("[部品包装方案]非本供应商单据，无法修改");
                }
                // Nulling the status means the selective update keeps the stored status unless the
                // approved-bill branch below sets NOT_SEND.
                packScheme.setBillStatus(null);
                //当是已审批通过的单据,则备份至history，并重置为未发送状态
                if (BillStatusEnum.APPROVAL_SUCCESS.getCode().equals(item.getBillStatus())) {
                    toHistory(item);
                    packScheme.setBillStatus(BillStatusEnum.NOT_SEND.getCode());
                }
                if (BillStatusEnum.APPROVAL.getCode().equals(item.getBillStatus())) {
                    throw new CommonException("[部品包装方案]单据审核中，无法修改");
                }
                packScheme.setId(item.getId());
                try {
                    schemeMapper.updateByPrimaryKeySelective(packScheme);
                } catch (Exception e) {
                    logger.error("[部品包装方案]更新异常->{}", e.getMessage());
                    // A unique-constraint violation is reported as a duplicate of material number
                    // plus SAP code, the same pair addData and importExcel check for duplicates.
                    if (e.getCause() instanceof SQLIntegrityConstraintViolationException) {
                        String msg = String.format("远航料号->%s，SAP编码->%s已存在，无法操作", packScheme.getAdayoMaterial(), packScheme.getCompanySapCode());
                        throw new CommonException(msg);
                    }
                    throw new CommonException(e.getMessage());
                }
                TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
                detailsExample.createCriteria().andSchemeNoEqualTo(schemeNo);
                // Details are compared by their JSON text: an empty list becomes "", otherwise
                // every property of every row is serialized. If the client returns exactly the
                // rows it loaded, the strings match and the details are left untouched; any change
                // to any property, including ids or dates, makes them differ.
                List<TAdayoPackSchemeDetails> sqlDetailsList = schemeDetailsMapper.selectByExample(detailsExample);
                String sqlDetailsListStr;
                if (CollectionUtils.isEmpty(sqlDetailsList)) {
                    sqlDetailsListStr = "";
                } else {
                    sqlDetailsListStr = JSONArray.toJSONString(sqlDetailsList);
                }
                List<TAdayoPackSchemeDetails> detailsList = packScheme.getDetailList();
                String detailsListStr;
                if (CollectionUtils.isEmpty(detailsList)) {
                    detailsListStr = "";
                } else {
                    detailsListStr = JSONArray.toJSONString(detailsList);
                }
                //数据变化时才变更明细数据
                if (!sqlDetailsListStr.equals(detailsListStr)) {
                    //删除明细
                    schemeDetailsMapper.deleteByExample(detailsExample);
                    User user = SpringSecurityUtils.getLoginUser();
                    if (!CollectionUtils.isEmpty(detailsList)) {
                        //校验明细
                        vaildPackSchemeDetail(detailsList);
                        //插入新明细
                        for (TAdayoPackSchemeDetails details : detailsList) {
                            // Ids are cleared so the database assigns new ones, and the scheme
                            // number is forced to the locked one regardless of what each row
                            // carried.
                            details.setId(null);
                            details.setSchemeNo(schemeNo);
                            details.setCreateUser(user.getLoginName());
                            schemeDetailsMapper.insertSelective(details);
                        }
                    }
                }
                return "操作成功";
            } catch (Exception e) {
                logger.error("更新失败", e);
                throw new CommonException(e.getMessage());
            }
        } finally {
            rLock.unlock();
        }
    }

    /**
     * 新增
     *
     * @param tableType
     * @param packScheme
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addData(String tableType, TAdayoPackScheme packScheme) {
        // Runs without a scheme lock because the scheme number is newly generated below.
        vaildPackScheme(packScheme);
        User user = SpringSecurityUtils.getLoginUser();
        Date now = new Date();
        // The sequence is drawn before the duplicate check, so a rejected add still calls the
        // sequence service.
        String schemeNo = packSchemeSequenceService.getSequence();
        TAdayoPackSchemeExample packSchemeExample = new TAdayoPackSchemeExample();
        // A bill is unique per SAP supplier code and material number in the live table.
        packSchemeExample.createCriteria().andCompanySapCodeEqualTo(packScheme.getCompanySapCode()).andAdayoMaterialEqualTo(packScheme.getAdayoMaterial());
        List<TAdayoPackScheme> adayoPackSchemeList = schemeMapper.selectByExample(packSchemeExample);
        if (!CollectionUtils.isEmpty(adayoPackSchemeList)) {
            throw new CommonException("对应数据已存在，无法新增");
        }
        packScheme.setSchemeNo(schemeNo);
        // Resolving the company after assigning the scheme number fills the company code and id
        // that the details below copy.
        supAddOrUpdateLimit(tableType, packScheme);
        // The supplier signature is prefilled from the form's filler name with the current time as
        // its date.
        packScheme.setSupSign(packScheme.getEditUser());
        packScheme.setSupSignDate(now);
        packScheme.setCreateDate(now);
        packScheme.setCreateUser(user.getLoginName());
        packScheme.setBillStatus(BillStatusEnum.NOT_SEND.getCode());
        packScheme.setCommitDate(now);
        schemeMapper.insertSelective(packScheme);
        List<TAdayoPackSchemeDetails> detailsList = packScheme.getDetailList();
        if (!CollectionUtils.isEmpty(detailsList)) {
            // Details are validated after the master insert; a failure throws and the transaction
            // removes that insert.
            vaildPackSchemeDetail(detailsList);
            for (TAdayoPackSchemeDetails details : detailsList) {
                details.setSchemeNo(packScheme.getSchemeNo());
                details.setComapnyId(packScheme.getComapnyId());
                details.setCompanyCode(packScheme.getCompanyCode());
                details.setCompanySapCode(packScheme.getCompanySapCode());
                details.setCompanyName(packScheme.getCompanyName());
                details.setCreateDate(now);
                details.setCreateUser(user.getLoginName());
                schemeDetailsMapper.insertSelective(details);
            }
        }
        return "操作成功";
    }

    /**
     * 删除数据
     *
     * @param packSchemeList
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoPackScheme> packSchemeList) {
        // All bills are checked before anything is deleted, so one bill in approval or already
        // approved blocks the whole batch.
        if (CollectionUtils.isEmpty(packSchemeList)) {
            throw new CommonException("操作数据不能为空");
        }
        List<String> idList = new ArrayList<>();
        List<String> schemeNoList = new ArrayList<>();
        for (TAdayoPackScheme packScheme : packSchemeList) {
            String id = packScheme.getId();
            String schemeNo = packScheme.getSchemeNo();
            if (id == null) {
                throw new CommonException("主键不能为空，无法删除");
            }
            if (schemeNo == null) {
                throw new CommonException("单号不能为空");
            }
            // Status is read from the stored row, but the details are later deleted by the scheme
            // numbers the client sent.
            TAdayoPackScheme scheme = schemeMapper.selectByPrimaryKey(id);
            if (Arrays.asList(BillStatusEnum.APPROVAL.getCode(), BillStatusEnum.APPROVAL_SUCCESS.getCode()).contains(scheme.getBillStatus())) {
                String msg = String.format("单号->%s状态非法，无法删除", scheme.getSchemeNo());
                throw new CommonException(msg);
            }
            idList.add(id);
            schemeNoList.add(schemeNo);
        }
        // No table name is set on these examples, unlike the history and FIN paths, so history
        // versions and FIN copies are not part of this delete.
        TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
        example.createCriteria().andIdIn(idList);
        schemeMapper.deleteByExample(example);
        TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
        detailsExample.createCriteria().andSchemeNoIn(schemeNoList);
        schemeDetailsMapper.deleteByExample(detailsExample);
        return "操作成功";
    }

    /**
     * 根据版本和单号获取数据
     *
     * @param schemeNo
     * @param version
     * @return
     */
    @Override
    public TAdayoPackScheme getDataByVersionAndNo(String schemeNo, String version) {
        // "now" reads the live master and live details. Any other value is treated as a history
        // version and must match both scheme number and version in the history tables, for example
        // a 14-digit timestamp returned by getVersionList.
        if ("now".equals(version)) {
            TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
            example.createCriteria().andSchemeNoEqualTo(schemeNo);
            List<TAdayoPackScheme> tAdayoPackSchemeList = schemeMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(tAdayoPackSchemeList)) {
                throw new CommonException("版本不存在");
            }
            TAdayoPackScheme packScheme = tAdayoPackSchemeList.get(0);
            TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
            detailsExample.createCriteria().andSchemeNoEqualTo(schemeNo);
            List<TAdayoPackSchemeDetails> detailsList = schemeDetailsMapper.selectByExample(detailsExample);
            packScheme.setDetailList(detailsList);
            return packScheme;
        } else {
            TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
            example.createCriteria().andSchemeNoEqualTo(schemeNo).andVersionEqualTo(version);
            example.setTableName(PackSchemeTableNameEnum.HIS.getTableName());
            List<TAdayoPackScheme> tAdayoPackSchemeList = schemeMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(tAdayoPackSchemeList)) {
                throw new CommonException("版本不存在");
            }
            TAdayoPackScheme packScheme = tAdayoPackSchemeList.get(0);
            TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
            detailsExample.createCriteria().andSchemeNoEqualTo(schemeNo).andVersionEqualTo(version);
            // History details are read through their own select, filtered by the same scheme
            // number and version that toHistory stamped.
            List<TAdayoPackSchemeDetails> detailsList = schemeDetailsMapper.selectHisByExample(detailsExample);
            packScheme.setDetailList(detailsList);
            return packScheme;
        }
    }

    @Override
    public List<String> getVersionList(String schemeNo) {
        // "now" is inserted at index 0 so the current version comes first; this needs the mapper
        // to return a modifiable list.
        List<String> versionList = schemeMapper.getVersionList(schemeNo);
        versionList.add(0, "now");
        return versionList;
    }


    /**
     * 根据版本和单号删除
     *
     * @param schemeNo
     * @param version
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteDataByVersionAndNo(String schemeNo, String version) {
        // Deletes only the history master row matching both keys; this method issues no delete for
        // the history details of that version.
        TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
        example.createCriteria().andSchemeNoEqualTo(schemeNo).andVersionEqualTo(version);
        example.setTableName(PackSchemeTableNameEnum.HIS.getTableName());
        schemeMapper.deleteByExample(example);
        return "操作成功";
    }

    /**
     * 按照条件分页查询
     *
     * @param pageNo
     * @param pageSize
     * @param tableType
     * @param wapper
     * @return
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, String tableType, QueryParamWapper wapper) {
        // The page settings travel on the example to selectByExampleByPage, which fills nothing
        // until the query runs; the result list is then attached to the same PageView.
        TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
        PageView pageView = new PageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        example.setPageView(pageView);
        TAdayoPackSchemeExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        // Suppliers are limited to their own company code through the criteria created above; this
        // needs a logged-in company.
        if ("sup".equals(tableType)) {
            Company company = CompanyUtils.currentCompany();
            criteria.andCompanyCodeEqualTo(company.getCompanyCode());
        }
        // "show" reads the FIN table of approved copies; every other table type reads the live
        // table with the same filters.
        if ("show".equals(tableType)) {
            example.setTableName(PackSchemeTableNameEnum.FIN.getTableName());
            List<TAdayoPackScheme> list = schemeMapper.selectByExampleByPage(example);
            pageView.setQueryResult(list);
            return pageView;
        }
        List<TAdayoPackScheme> list = schemeMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * 根据excel导入数据
     *
     * @param tableType 表类型
     * @param request   请求参数
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(String tableType, MultipartHttpServletRequest request) {
        // The request must carry exactly one .xlsx file. Only the first sheet is read, and
        // ExcelUtil extracts the master fields and the detail rows from it.
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        String schemeNo;
        try {
            XSSFWorkbook workBook = new XSSFWorkbook(file.getInputStream());
            XSSFSheet sheet = workBook.getSheetAt(0);
            TAdayoPackScheme packScheme = ExcelUtil.getPackSchemeData(sheet);
            List<TAdayoPackSchemeDetails> detailsList = ExcelUtil.getPackSchemeDetailList(sheet);
            TAdayoPackSchemeExample packSchemeExample = new TAdayoPackSchemeExample();
            // Import acts as an upsert on the SAP code plus material pair: an existing bill is
            // replaced, otherwise a new scheme number is generated.
            packSchemeExample.createCriteria().andCompanySapCodeEqualTo(packScheme.getCompanySapCode()).andAdayoMaterialEqualTo(packScheme.getAdayoMaterial());
            List<TAdayoPackScheme> adayoPackSchemeList = schemeMapper.selectByExample(packSchemeExample);
            if (!CollectionUtils.isEmpty(adayoPackSchemeList)) {
                TAdayoPackScheme adayoPackScheme = adayoPackSchemeList.get(0);
                //存在，则根据SAP编码和料号覆盖
                schemeNo = adayoPackScheme.getSchemeNo();
                // The approved state is snapshotted before the delete; bills in approval are
                // refused, and that throw rolls back this snapshot too.
                if (BillStatusEnum.APPROVAL_SUCCESS.getCode().equals(adayoPackScheme.getBillStatus())) {
                    //已审批通过则备份至history
                    toHistory(adayoPackScheme);
                }
                if (BillStatusEnum.APPROVAL.getCode().equals(adayoPackScheme.getBillStatus())) {
                    throw new CommonException("[部品包装方案]单据审核中，无法导入覆盖");
                }
                schemeMapper.deleteByExample(packSchemeExample);
                TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
                detailsExample.createCriteria().andSchemeNoEqualTo(schemeNo);
                schemeDetailsMapper.deleteByExample(detailsExample);
            } else {
                schemeNo = packSchemeSequenceService.getSequence();
            }
            packScheme.setSchemeNo(schemeNo);
            supAddOrUpdateLimit(tableType, packScheme);
            packScheme.setSupSign(packScheme.getEditUser());
            packScheme.setSupSignDate(now);
            packScheme.setCreateDate(now);
            packScheme.setCreateUser(user.getLoginName());

            packScheme.setBillStatus(BillStatusEnum.NOT_SEND.getCode());
            packScheme.setCommitDate(now);
            // The imported workbook itself is stored, and the master's excel file field holds a
            // JSON array containing that single FileData.
            FileData fileData = uploadExcelFile(file);
            JSONArray excelFileList = new JSONArray();
            excelFileList.add(fileData);
            packScheme.setExcelFile(excelFileList.toJSONString());

            //图片
            Map<String, List<PictureData>> pictureMap = ExcelUtil.getPicture(sheet);
            if (pictureMap != null) {
                // Compared against POI's suggested extension, so only pictures reported as "jpeg"
                // or "png" are accepted.
                List<String> imageAllow = Arrays.asList("jpeg", "png");//允许上传的图片格式
                // A first pass checks every entry before any picture is uploaded, so one bad
                // picture fails the import before any picture file is written.
                for (Map.Entry<String, List<PictureData>> item : pictureMap.entrySet()) {
                    List<PictureData> value = item.getValue();
                    String key = item.getKey();
                    if (CollectionUtils.isEmpty(value)) {
                        throw new CommonException(key + "上传图片为空");
                    }
                    for (PictureData pictureData : value) {
                        if (!imageAllow.contains(pictureData.suggestFileExtension())) {
                            String msg = String.format("不支持图片格式->[%s],请使用[jpeg]或[png]", pictureData.suggestFileExtension());
                            throw new CommonException(msg);
                        }
                    }
                }
                for (Map.Entry<String, List<PictureData>> item : pictureMap.entrySet()) {
                    String key = item.getKey();
                    List<PictureData> value = item.getValue();
                    if (CollectionUtils.isEmpty(value)) {
                        continue;
                    }
                    for (PictureData pictureData : value) {
                        FileData result = uploadPictureFile(pictureData, schemeNo);
                        Field field = packSchemeClass.getDeclaredField(key);
                        field.setAccessible(true);
                        // Appends to whatever the field already holds: with two png pictures under
                        // one key, the field goes from null to a one-element array and then to a
                        // two-element array.
                        String fileList = (String) field.get(packScheme);
                        JSONArray jsonArray;
                        if (fileList == null) {
                            jsonArray = new JSONArray();
                        } else {
                            jsonArray = JSONArray.parseArray(fileList);
                        }
                        jsonArray.add(result);
                        field.set(packScheme, jsonArray.toJSONString());
                    }
                }
            }
            // Master validation runs only after the company, signature and file fields are filled,
            // and after the uploads.
            vaildPackScheme(packScheme);
            schemeMapper.insertSelective(packScheme);
            // Unlike addData, import requires at least one detail row, because the check below
            // throws on an empty list.
            vaildPackSchemeDetail(detailsList);
            for (TAdayoPackSchemeDetails details : detailsList) {
                details.setSchemeNo(packScheme.getSchemeNo());
                details.setComapnyId(packScheme.getComapnyId());
                details.setCompanyCode(packScheme.getCompanyCode());
                details.setCompanySapCode(packScheme.getCompanySapCode());
                details.setCompanyName(packScheme.getCompanyName());
                details.setCreateDate(now);
                details.setCreateUser(user.getLoginName());
                schemeDetailsMapper.insertSelective(details);
            }
            return "导入成功";
        } catch (Exception e) {
            e.printStackTrace();
            String msg = String.format("导入失败->[%s]", e.getMessage());
            throw new CommonException(msg);
        }


    }

    /**
     * 根据传入数据导出excel
     *
     * @param tableType
     * @param packScheme
     * @param httpResponse
     */
    @Override
    public void exportExcel2(String tableType, TAdayoPackScheme packScheme, HttpServletResponse httpResponse) {
        // Exports the master object exactly as the caller sent it, adding only details read by its
        // scheme number: FIN details for "show", live details otherwise.
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo(PACK_SCHEME_EXCEL);
        List<DicGroup> groupList = dicGroupMapper.selectByExample(dicGroupExample);
        if (CollectionUtils.isEmpty(groupList)) {
            throw new CommonException("未找到导出模板配置[未找到pack_scheme_excel字典组]");
        }
        DicGroup dicGroup = groupList.get(0);
        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId()).andCodeEqualTo(EXCEL_TEMPLATE);
        List<DicGroupItem> dicGroupItemList = dicGroupItemMapper.selectByExample(dicGroupItemExample);
        if (CollectionUtils.isEmpty(dicGroupItemList)) {
            throw new CommonException("未找到导出模板配置[未找到excel_template编码]");
        }
        DicGroupItem dicGroupItem = dicGroupItemList.get(0);
        // Template lookup chain: dictionary group, then item by code, then the FileData row whose
        // id is the item's value.
        FileData fileData = fileDataMapper.selectByPrimaryKey(dicGroupItem.getValue());
        if ("show".equals(tableType)) {
            TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
            detailsExample.createCriteria().andSchemeNoEqualTo(packScheme.getSchemeNo());
            List<TAdayoPackSchemeDetails> list = schemeDetailsMapper.selectFinByExample(detailsExample);
            packScheme.setDetailList(list);
        } else {
            TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
            detailsExample.createCriteria().andSchemeNoEqualTo(packScheme.getSchemeNo());
            List<TAdayoPackSchemeDetails> list = schemeDetailsMapper.selectByExample(detailsExample);
            packScheme.setDetailList(list);
        }

        try {
            InputStream inputStream = FileManagerFactory.getFileManager().read(fileData);
            XSSFWorkbook workBook = new XSSFWorkbook(inputStream);

            // ExcelUtil fills the template workbook with the bill, and the result is streamed to
            // the response.
            workBook = ExcelUtil.exportExcel(workBook, packScheme);

            StringBuffer header = new StringBuffer("attachment;");
            // The download name is the scheme number plus .xlsx, URL-encoded as UTF-8 for the
            // header.
            header.append("filename=\"" + URLEncoder.encode(packScheme.getSchemeNo() + ".xlsx", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            workBook.write(outputStream);
            workBook.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("[部品包装方案]导出excel失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * 导出excel
     *
     * @param tableType
     * @param schemeNo
     * @param version
     * @param httpResponse
     */
    @Override
    public void exportExcel(String tableType, String schemeNo, String version, HttpServletResponse httpResponse) {
        //查询模板
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo(PACK_SCHEME_EXCEL);
        List<DicGroup> groupList = dicGroupMapper.selectByExample(dicGroupExample);
        if (CollectionUtils.isEmpty(groupList)) {
            throw new CommonException("未找到导出模板配置[未找到pack_scheme_excel字典组]");
        }
        DicGroup dicGroup = groupList.get(0);
        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId()).andCodeEqualTo(EXCEL_TEMPLATE);
        List<DicGroupItem> dicGroupItemList = dicGroupItemMapper.selectByExample(dicGroupItemExample);
        if (CollectionUtils.isEmpty(dicGroupItemList)) {
            throw new CommonException("未找到导出模板配置[未找到excel_template编码]");
        }
        DicGroupItem dicGroupItem = dicGroupItemList.get(0);
        FileData fileData = fileDataMapper.selectByPrimaryKey(dicGroupItem.getValue());
        TAdayoPackScheme packScheme;
        // "show" reads the FIN master and FIN details. Other types go through
        // getDataByVersionAndNo, so version may be "now" or a history timestamp, and an unknown
        // version fails with the same not-found message.
        if ("show".equals(tableType)) {
            TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
            example.setTableName(PackSchemeTableNameEnum.FIN.getTableName());
            example.createCriteria().andSchemeNoEqualTo(schemeNo);
            List<TAdayoPackScheme> tAdayoPackSchemes = schemeMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(tAdayoPackSchemes)) {
                throw new CommonException("该条数据不存在，无法导出");
            }
            packScheme = tAdayoPackSchemes.get(0);
            TAdayoPackSchemeDetailsExample detailsExample = new TAdayoPackSchemeDetailsExample();
            detailsExample.createCriteria().andSchemeNoEqualTo(schemeNo);
            List<TAdayoPackSchemeDetails> list = schemeDetailsMapper.selectFinByExample(detailsExample);
            packScheme.setDetailList(list);
        } else {
            packScheme = getDataByVersionAndNo(schemeNo, version);
        }

        try {
            InputStream inputStream = FileManagerFactory.getFileManager().read(fileData);
            XSSFWorkbook workBook = new XSSFWorkbook(inputStream);

            workBook = ExcelUtil.exportExcel(workBook, packScheme);

            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode(packScheme.getSchemeNo() + ".xlsx", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            workBook.write(outputStream);
            workBook.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("[部品包装方案]导出excel失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * 导出excel模板
     *
     * @param httpResponse
     */
    @Override
    public void exportExcelTemplate(HttpServletResponse httpResponse) {
        // Sends the stored template unchanged, copying raw bytes in 4096-byte chunks without
        // opening it as a workbook.
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo(PACK_SCHEME_EXCEL);
        List<DicGroup> groupList = dicGroupMapper.selectByExample(dicGroupExample);
        if (CollectionUtils.isEmpty(groupList)) {
            throw new CommonException("未找到导出模板配置[未找到pack_scheme_excel字典组]");
        }
        DicGroup dicGroup = groupList.get(0);
        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId()).andCodeEqualTo(EXCEL_TEMPLATE);
        List<DicGroupItem> dicGroupItemList = dicGroupItemMapper.selectByExample(dicGroupItemExample);
        if (CollectionUtils.isEmpty(dicGroupItemList)) {
            throw new CommonException("未找到导出模板配置[未找到excel_template编码]");
        }
        DicGroupItem dicGroupItem = dicGroupItemList.get(0);
        FileData fileData = fileDataMapper.selectByPrimaryKey(dicGroupItem.getValue());
        try {
            InputStream inputStream = FileManagerFactory.getFileManager().read(fileData);
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("部品包装方案模板.xlsx", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            // read returns -1 at end of stream; each chunk writes only the n bytes actually read.
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("[部品包装方案]导出excel模板失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * 导入excel模板
     *
     * @param request excel文件
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcelTemplate(MultipartHttpServletRequest request) {
        // Stores the uploaded .xlsx as a new file, then points the template dictionary item at it.
        // This covers three cases: no group yet, creating group and item; a group without the
        // item, creating the item; or an existing item, replacing only its value.
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        String fileDataId;
        FileData fileData = uploadExcelFile(file);
        fileDataId = fileData.getId();
        //更新或新增dic字典组数据
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo(PACK_SCHEME_EXCEL);
        List<DicGroup> groupList = dicGroupMapper.selectByExample(dicGroupExample);
        if (CollectionUtils.isEmpty(groupList)) {
            DicGroup dicGroup = new DicGroup();
            dicGroup.setId(UUIDGenerator.generateUUID());
            dicGroup.setCode(PACK_SCHEME_EXCEL);
            dicGroup.setName("部品包装方案excel模板");
            dicGroup.setDescription("部品包装方案excel模板");
            dicGroupMapper.insertSelective(dicGroup);
            DicGroupItem dicGroupItem = new DicGroupItem();
            dicGroupItem.setId(UUIDGenerator.generateUUID());
            dicGroupItem.setGroupId(dicGroup.getId());
            dicGroupItem.setCode(EXCEL_TEMPLATE);
            dicGroupItem.setDescription("部品包装方案excel模板");
            dicGroupItem.setName("部品包装方案excel模板");
            dicGroupItem.setValue(fileDataId);
            dicGroupItemMapper.insertSelective(dicGroupItem);
        } else {
            DicGroup dicGroup = groupList.get(0);
            DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
            dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId()).andCodeEqualTo(EXCEL_TEMPLATE);
            List<DicGroupItem> dicGroupItemList = dicGroupItemMapper.selectByExample(dicGroupItemExample);
            if (CollectionUtils.isEmpty(dicGroupItemList)) {
                DicGroupItem dicGroupItem = new DicGroupItem();
                dicGroupItem.setId(UUIDGenerator.generateUUID());
                dicGroupItem.setGroupId(dicGroup.getId());
                dicGroupItem.setCode(EXCEL_TEMPLATE);
                dicGroupItem.setDescription("部品包装方案excel模板");
                dicGroupItem.setName("部品包装方案excel模板");
                dicGroupItem.setValue(fileDataId);
                dicGroupItemMapper.insertSelective(dicGroupItem);
            } else {
                DicGroupItem dicGroupItem = dicGroupItemList.get(0);
                dicGroupItem.setValue(fileDataId);
                dicGroupItemMapper.updateByPrimaryKeySelective(dicGroupItem);
            }
        }
        return "操作成功";
    }

    /**
     * 发送数据
     *
     * @param packSchemeList
     */

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String send(List<TAdayoPackScheme> packSchemeList) {
        // Moves bills from NOT_SEND or APPROVAL_FAIL to NOT_APPROVAL and saves the remarks.
        // Remarks are required, and any invalid bill aborts the whole batch.
        if (CollectionUtils.isEmpty(packSchemeList)) {
            throw new CommonException("发送数据不能为空");
        }

        for (TAdayoPackScheme packScheme : packSchemeList) {
            List<Long> allow = Arrays.asList(BillStatusEnum.NOT_SEND.getCode(), BillStatusEnum.APPROVAL_FAIL.getCode());
            // A missing id is treated like a missing row, so neither reaches the status check.
            TAdayoPackScheme scheme = packScheme.getId() == null ? null : schemeMapper.selectByPrimaryKey(packScheme.getId());
            if (scheme == null) {
                throw new CommonException("[部品包装方案]未找到相关数据");
            }
            if (!allow.contains(scheme.getBillStatus())) {
                String msg = String.format("单号->%s,单据状态非法,无法发送", scheme.getSchemeNo());
                throw new CommonException(msg);
            }
            if (StringUtils.isEmpty(packScheme.getRemarks())) {
                String msg = String.format("单号->%s,备注为空，无法发送", packScheme.getSchemeNo());
                throw new CommonException(msg);
            }
            TAdayoPackScheme temp = new TAdayoPackScheme();
            temp.setId(packScheme.getId());
            temp.setRemarks(packScheme.getRemarks());
            temp.setBillStatus(BillStatusEnum.NOT_APPROVAL.getCode());
            schemeMapper.updateByPrimaryKeySelective(temp);
        }
        return "操作成功";
    }

    /**
     * 驳回数据
     *
     * @param packSchemeList
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String reject(List<TAdayoPackScheme> packSchemeList) {
        // The reverse step of send: only NOT_APPROVAL bills may be rejected, which marks them
        // APPROVAL_FAIL and requires non-empty remarks.
        if (CollectionUtils.isEmpty(packSchemeList)) {
            throw new CommonException("驳回数据不能为空");
        }
        //检查状态是否合法
        for (TAdayoPackScheme packScheme : packSchemeList) {
            TAdayoPackScheme scheme = packScheme.getId() == null ? null : schemeMapper.selectByPrimaryKey(packScheme.getId());
            if (scheme == null) {
                throw new CommonException("[部品包装方案]未找到相关数据");
            }
            if (!BillStatusEnum.NOT_APPROVAL.getCode().equals(scheme.getBillStatus())) {
                String msg = String.format("单号->%s,非未审批状态，无法驳回数据", scheme.getSchemeNo());
                throw new CommonException(msg);
            }
            if (StringUtils.isEmpty(packScheme.getRemarks())) {
                String msg = String.format("单号->%s,备注为空，无法驳回", packScheme.getSchemeNo());
                throw new CommonException(msg);
            }
            TAdayoPackScheme temp = new TAdayoPackScheme();
            temp.setId(packScheme.getId());
            temp.setRemarks(packScheme.getRemarks());
            temp.setBillStatus(BillStatusEnum.APPROVAL_FAIL.getCode());
            schemeMapper.updateByPrimaryKeySelective(temp);
        }
        return "操作成功";
    }

    /**
     * 导出展示汇总
     *
     * @param tableType
     * @param wapper
     * @param httpResponse
     */
    @Override
    public void summaryExportExcel(String tableType, QueryParamWapper wapper, HttpServletResponse httpResponse) {
        // Builds the same filters as selectByPage but without paging, so every matching row is
        // exported.
        TAdayoPackSchemeExample example = new TAdayoPackSchemeExample();
        TAdayoPackSchemeExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        if ("sup".equals(tableType)) {
            Company company = CompanyUtils.currentCompany();
            criteria.andCompanyCodeEqualTo(company.getCompanyCode());
        }
        if ("show".equals(tableType)) {
            example.setTableName(PackSchemeTableNameEnum.FIN.getTableName());
        }
        List<TAdayoPackScheme> dataList = schemeMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(dataList)) {
            throw new CommonException("数据为空无法导出");
        }
        int sequence = 1;
        for (TAdayoPackScheme packScheme : dataList) {
            // Live rows have no version, so they are labelled "now" to match the version naming
            // used by getVersionList.
            if (packScheme.getVersion() == null) {
                packScheme.setVersion("now");
            }
            // Row numbers start at 1 in query order, stored as strings for the sequence column.
            packScheme.setSequence(sequence + "");
            sequence++;
        }

        try {
            // Resetting clears any headers or buffered output already on the response before the
            // .xls download headers are set.
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("部品包装方案展示汇总.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            List<TitleAndModelKey> titleAndModelKeys = createDownLoadExcelSummary();
            // Writes an old-format .xls through jxl, one row per bill, with columns taken from
            // createDownLoadExcelSummary.
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,
                    titleAndModelKeys, dataList, "部品包装方案展示汇总", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * 生成下载excel中的东西
     *
     * @return
     */
    private List<TitleAndModelKey> createDownLoadExcelSummary() {
        // Each entry pairs a column title with a TAdayoPackScheme property name, and the list
        // order is the column order in the sheet.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Dates are formatted as year-month-day hours:minutes:seconds, and a null date gives an
        // empty cell.
        ObjToStrConverter<Date> dateConverter = (date, o, i) -> {
            if (date == null) {
                return "";
            }
            return simpleDateFormat.format(date);
        };
        // Status codes are turned into labels through BillStatusEnum.MAPPING; a null code gives an
        // empty cell.
        ObjToStrConverter<Long> billStatusConverter = (aLong, o, i) -> {
            if (aLong == null) {
                return "";
            }
            return BillStatusEnum.MAPPING.get(aLong);
        };

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("序号", "sequence"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("远航料号", "adayoMaterial"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDes"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SRM编码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("流程单号", "schemeNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("提交日期", "commitDate", dateConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据状态", "billStatus", billStatusConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("批准日期", "finishDate", dateConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("历史版本", "version"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料长度：mm", "materialLength"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料宽度：mm", "materialWidth"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料高度：mm", "materialHeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料重量：g", "materialWeight"));

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装类型", "innerPackType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装长度：mm", "innerPackLength"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装宽度：mm", "innerPackWidth"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装高度：mm", "innerPackHeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装数量：EA", "innerPackQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装毛重：g", "innerPackWeight"));

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外包装类型", "outerPackType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外包装长度：mm", "outerPackLength"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外包装宽度：mm", "outerPackWidth"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外包装高度：mm", "outerPackHeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外包装数量：EA", "outerPackQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外包装毛重：Kg", "outerPackWeight"));


        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("整托长度：mm", "palletLength"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("整托宽度：mm", "palletWidth"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("整托高度：mm", "palletHeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("托盘每层摆放箱数", "palletEachLayer"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("托盘放置层数", "palletLayer"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("整托盘包装数量：EA", "palletQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("整托盘毛重：Kg", "palletWeight"));
        return titleAndModelKeys;
    }

    //校验文件
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        // An empty map fails with the "file_isNull" code, and more than one file is refused.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        // With exactly one entry guaranteed above, the loop leaves file set to that entry.
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        // The check is on the original filename and is case-sensitive, so a name ending in ".XLSX"
        // is refused.
        if (!file.getOriginalFilename().endsWith(".xlsx")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xlsx");
        }
        return file;
    }

    //上传excel文件
    private FileData uploadExcelFile(MultipartFile file) {
        // Uses the extension from the original filename, and a name without one is refused.
        String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
        if (StringUtils.isEmpty(fileSuffix)) {
            throw new CommonException("不接受后缀名为空的文件", "file_upload_not_accepted");
        }
        FileData fileUpload = new FileData();
        fileUpload.setProjectId(ProjectUtils.getProjectId());
        fileUpload.setCompanyId("50000000");
        fileUpload.setUserId(SpringSecurityUtils.getLoginUserId());
        fileUpload.setFileName(file.getOriginalFilename());
        fileUpload.setFileSuffix(fileSuffix);
        fileUpload.setIsEncrypt("0");
        try {
            // The file manager persists the bytes and returns the stored FileData, whose id
            // callers keep as a reference; an IOException becomes CommonException.
            FileData result = FileManagerFactory.getFileManager().write(file, fileUpload);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            String msg = String.format("写入excel失败->%s", e.getMessage());
            throw new CommonException(msg);
        }
    }

    //上传excel中的图片文件
    private FileData uploadPictureFile(PictureData pictureData, String schemeNo) {
        FileData fileUpload = new FileData();
        fileUpload.setProjectId(ProjectUtils.getProjectId());
        fileUpload.setCompanyId("50000000");
        fileUpload.setUserId(SpringSecurityUtils.getLoginUserId());
        String fileSuffix = pictureData.suggestFileExtension();
        // Picture names are built rather than taken from the workbook: scheme number, hyphen,
        // 14-digit timestamp, dot, suggested extension.
        String fileName = schemeNo + "-" + DateXUtils.format(new Date(), DATE_TIME_FORMATTER) + "." + fileSuffix;
        fileUpload.setFileName(fileName);
        fileUpload.setFileSuffix(fileSuffix);
        fileUpload.setIsEncrypt("0");
        // The picture bytes are already in memory, so they are wrapped in a byte stream for the
        // file manager.
        InputStream inputStream = new ByteArrayInputStream(pictureData.getData());
        try {
            FileData result = FileManagerFactory.getFileManager().write(inputStream, fileUpload);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            String msg = String.format("写入图片失败->%s", e.getMessage());
            throw new CommonException(msg);
        }
    }

    //校验包装明细
    private void vaildPackSchemeDetail(List<TAdayoPackSchemeDetails> detailsList) {
        // An empty or null list is refused. Rows are reported with a 1-based index, so a blank
        // specification in the second row gives a message naming row 2.
        if (CollectionUtils.isEmpty(detailsList)) {
            throw new CommonException("[明细数据]不能为空");
        }
        for (int i = 0; i < detailsList.size(); i++) {
            TAdayoPackSchemeDetails details = detailsList.get(i);
            int index = i + 1;
            if (StringUtils.isEmpty(details.getName())) {
                throw new CommonException("[明细数据]第" + index + "行，名称不能为空");
            }
            if (StringUtils.isEmpty(details.getSpecification())) {
                throw new CommonException("[明细数据]第" + index + "行，规格不能为空");
            }
            if (StringUtils.isEmpty(details.getMaterialQuality())) {
                throw new CommonException("[明细数据]第" + index + "行，材质不能为空");
            }
            if (StringUtils.isEmpty(details.getQuantity())) {
                throw new CommonException("[明细数据]第" + index + "行，数量不能为空");
            }
            if (StringUtils.isEmpty(details.getUnitPrice())) {
                throw new CommonException("[明细数据]第" + index + "行，单位不能为空");
            }
            if (StringUtils.isEmpty(details.getUnitPriceNoTax())) {
                throw new CommonException("[明细数据]第" + index + "行，不含税单价不能为空");
            }
        }
    }

    //校验包装主表
    private void vaildPackScheme(TAdayoPackScheme packScheme) {
        // Checks run in a fixed order and stop at the first failure, so only one problem is
        // reported per call.
        if (packScheme == null) {
            throw new CommonException("数据不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getAdayoMaterial())) {
            throw new CommonException("远航料号不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getSupMaterial())) {
            throw new CommonException("供应商料号不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getMaterialName())) {
            throw new CommonException("物料名称不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getMaterialDes())) {
            throw new CommonException("物料描述不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getUseModel())) {
            throw new CommonException("使用机型不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getCompanyName())) {
            throw new CommonException("供应商名称不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getCompanySapCode())) {
            throw new CommonException("供应商编码不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getProductAddress())) {
            throw new CommonException("生产详细地址不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getArrivalMode())) {
            throw new CommonException("到厂方式不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getTrafficMode())) {
            throw new CommonException("运输方式不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getEditUser())) {
            throw new CommonException("填表人不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPhone())) {
            throw new CommonException("联系电话不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getEmail())) {
            throw new CommonException("邮箱不能为空");
        }
        // The format check runs only after the empty check, so isEmail never receives null or an
        // empty string.
        if (!isEmail(packScheme.getEmail())) {
            throw new CommonException("邮箱格式不正确");
        }
        if (StringUtils.isEmpty(packScheme.getPackMode())) {
            throw new CommonException("包装方案类别不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getRohsTag())) {
            throw new CommonException("ROHS标识不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getMaterialLength())) {
            throw new CommonException("物料长度不能为空");
        }
        // Only material dimensions and weight and the outer pack fields are checked as numeric;
        // the inner pack and pallet fields only need to be non-empty.
        if (!CommonUtils.isNumeric(packScheme.getMaterialLength())) {
            throw new CommonException("物料长度非数字");
        }
        if (StringUtils.isEmpty(packScheme.getMaterialWidth())) {
            throw new CommonException("物料宽度不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getMaterialWidth())) {
            throw new CommonException("物料宽度非数字");
        }
        if (StringUtils.isEmpty(packScheme.getMaterialHeight())) {
            throw new CommonException("物料高度不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getMaterialHeight())) {
            throw new CommonException("物料高度非数字");
        }
        if (StringUtils.isEmpty(packScheme.getMaterialWeight())) {
            throw new CommonException("物料重量不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getMaterialWeight())) {
            throw new CommonException("物料重量非数字");
        }
        if (StringUtils.isEmpty(packScheme.getInnerPackType())) {
            throw new CommonException("内包装类型不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getInnerPackLength())) {
            throw new CommonException("内包装长度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getInnerPackWidth())) {
            throw new CommonException("内包装宽度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getInnerPackHeight())) {
            throw new CommonException("内包装高度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getInnerPackQuantity())) {
            throw new CommonException("内包装数量不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getInnerPackWeight())) {
            throw new CommonException("内包装毛重不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getOuterPackType())) {
            throw new CommonException("外包装类型不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getOuterPackLength())) {
            throw new CommonException("外包装长度不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getOuterPackLength())) {
            throw new CommonException("外包装长度非数字");
        }
        if (StringUtils.isEmpty(packScheme.getOuterPackWidth())) {
            throw new CommonException("外包装宽度不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getOuterPackWidth())) {
            throw new CommonException("外包装宽度非数字");
        }
        if (StringUtils.isEmpty(packScheme.getOuterPackHeight())) {
            throw new CommonException("外包装高度不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getOuterPackHeight())) {
            throw new CommonException("外包装高度非数字");
        }
        if (StringUtils.isEmpty(packScheme.getOuterPackQuantity())) {
            throw new CommonException("外包装数量不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getOuterPackQuantity())) {
            throw new CommonException("外包装数量非数字");
        }
        if (StringUtils.isEmpty(packScheme.getOuterPackWeight())) {
            throw new CommonException("外包装毛重不能为空");
        }
        if (!CommonUtils.isNumeric(packScheme.getOuterPackWeight())) {
            throw new CommonException("外包装毛重非数字");
        }
        if (StringUtils.isEmpty(packScheme.getPalletLength())) {
            throw new CommonException("整托长度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPalletWidth())) {
            throw new CommonException("整托宽度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPalletHeight())) {
            throw new CommonException("整托高度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPalletEachLayer())) {
            throw new CommonException("托盘每层摆放箱数不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPalletLayer())) {
            throw new CommonException("托盘放置层数不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPalletQuantity())) {
            throw new CommonException("整托盘包装数量不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPalletWeight())) {
            throw new CommonException("整托盘毛重不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getLimitHeight())) {
            throw new CommonException("限高（层数）不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getTemperature())) {
            throw new CommonException("温度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getHumidity())) {
            throw new CommonException("湿度不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getAntiStatic())) {
            throw new CommonException("防静电不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPart())) {
            throw new CommonException("零件说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getInnerLay())) {
            throw new CommonException("内部摆放说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPreventiveMeasure())) {
            throw new CommonException("防磕碰措施说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPackStatus())) {
            throw new CommonException("包装箱打包情况说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getTag())) {
            throw new CommonException("标贴、标识说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getFinalPack())) {
            throw new CommonException("最后包装方式说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPackChange())) {
            throw new CommonException("包装是否工程变更不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getPackChangeExplain())) {
            throw new CommonException("工程变更说明不能为空");
        }
        if (StringUtils.isEmpty(packScheme.getDeliveryCheckItem())) {
            throw new CommonException("出货检查项目不能为空");
        }
    }

    /**
     * 判断邮箱格式
     *
     * @param str
     * @return
     */
    private boolean isEmail(String str) {
        // Requires at least one character on each side of an "@" across the whole string: "a@b"
        // passes, "@b" and "a@" fail, and no dot is needed.
        Pattern pattern = Pattern.compile("(.+)@(.+)");
        return pattern.matcher(str).matches();
    }

    @Override
    public void listen(WorkFlowTransferEvent transferEvent) {
        // Reassigns an approval task while keeping its signing configuration. The entry stored
        // under the old assignee's id is removed and stored again under the new assignee's id, so
        // listen(TaskOperateEvent) can find it when the new user acts.
        if (transferEvent == null) {
            throw new CommonException("转办事件为空");
        }
        Task task = transferEvent.getTask();
        User assigneeUser = transferEvent.getAssigneeUser();
        if (task == null) {
            throw new CommonException("转办任务为空");
        }
        if (assigneeUser == null) {
            throw new CommonException("转办人为空");
        }
        String processInstanceId = task.getProcessInstanceId();
        // Process variables must be requested explicitly with includeProcessVariables for
        // getProcessVariables to return them.
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).includeProcessVariables().singleResult();
        Map<String, Object> processVariables = processInstance.getProcessVariables();
        // Read before removal, because the old assignee's entry is deleted on the next call.
        Map<String, String> mapping = (Map<String, String>) processVariables.get(task.getAssignee());
        runtimeService.removeVariable(processInstanceId, task.getAssignee());
        runtimeService.setVariable(processInstanceId, assigneeUser.getId(), mapping);

        // The task is handed over only after the variables have been moved.
        taskService.setAssignee(task.getId(), assigneeUser.getId());
    }

}
