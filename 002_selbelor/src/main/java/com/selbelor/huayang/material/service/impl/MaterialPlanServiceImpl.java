/*
 * Manages delivery-plan rows, each tied to a material code, a supplier company code, a plan date
 * and an isJit flag. Imported data becomes rows through importMaterialPlan. createNewVersion backs
 * rows up, stamps a version number, prunes old rows and computes suggested plan quantities.
 * sendToSupply marks rows as sent and notifies the supplier in the background. Supplier replies
 * come back through receiveReplyFromSupply, and the purchaser then confirms or rejects through
 * confirmPlan or confirmBatchPlan. Cached reads share the "materialPlan" cache, which most writing
 * methods clear in full.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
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
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.material.controller.vo.MaterialPlanRowIdVO;
import com.selbelor.huayang.material.dao.MaterialPlanMapper;
import com.selbelor.huayang.material.dao.MaterialPlanSupplierMapper;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanExample;
import com.selbelor.huayang.material.entity.MaterialPlanSupplier;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierExample;
import com.selbelor.huayang.material.entity.MaterialPlanTemp;
import com.selbelor.huayang.material.service.MaterialPlanHisService;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.material.service.MaterialPlanSupplierService;
import com.selbelor.huayang.material.service.MaterialPlanTempService;
import com.selbelor.huayang.material.utils.MaterialPlanConstant;
import com.selbelor.huayang.material.utils.MaterialPlanStatusEnum;

import java.math.BigDecimal;
import java.text.ParseException;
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

/**
 * Several batch operations reduce their input rows to two de-duplicated lists, one of material
 * codes and one of supplier codes, and then query with an IN condition on each. They therefore act
 * on every pairing of the two lists across all plan dates. For example, input pairs (M1,S1) and
 * (M2,S2) also reach any stored (M1,S2) and (M2,S1) rows.
 */
@Service("materialPlanService")
public class MaterialPlanServiceImpl implements MaterialPlanService {
    private static Logger logger = LoggerFactory.getLogger(MaterialPlanServiceImpl.class);

    @Resource
    protected MaterialPlanMapper materialPlanMapper;

    @Resource
    protected UserService userService;

    @Resource
    protected CompanySapRelationService companySapRelationService;

    /**
     * Receives the suggested plan quantities computed by the setSuggetPlanNum methods.
     */
    @Resource
    protected MaterialPlanTempService materialPlanTempService;

    @Resource
    protected CompanyUserRefService companyUserRefService;

    @Resource
    protected CompanyService companyService;

    /**
     * Supplier-side plan table; sendToSupply checks it for an existing version, and
     * importEmptyMaterailPlan disables its rows.
     */
    @Resource
    protected MaterialPlanSupplierMapper materialPlanSupplierMapper;

    /**
     * Supplies the version number that createNewVersion stamps on plan rows, taken from the
     * MATERIAL_PLAN_VERSION sequence.
     */
    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected MaterialPlanSupplierService materialPlanSupplierService;

    /**
     * Copies the current plan window into history before createNewVersion overwrites it.
     */
    @Resource
    protected MaterialPlanHisService materialPlanHisService;

    /**
     * Runs supplier notifications after sendToSupply has updated the rows, so the caller does not
     * wait for message delivery.
     */
    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void addObj(MaterialPlan t) {
        // Selective insert: null fields are left out of the insert, and unlike addList no id is
        // generated here.
        materialPlanMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void deleteObjById(String id) {
        // A blank id is rejected before any database call, with a NullPointerException rather than
        // a CommonException.
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialPlanMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void modifyObj(MaterialPlan t) {
        // Callers such as modifyPlanNum pass sparse objects; the selective update writes only the
        // non-null fields, so every other column keeps its stored value.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialPlanMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialPlan", keyGenerator = "redisKeyGenerator")
    public MaterialPlan queryObjById(String id) {
        return materialPlanMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialPlan", keyGenerator = "redisKeyGenerator")
    public List<MaterialPlan> queryAllObjByExample(MaterialPlanExample example) {
        return materialPlanMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialPlan", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialPlan> queryObjByPage(MaterialPlanExample example) {
        // The caller must attach a PageView to the example; that same object is filled with the
        // page's rows and returned.
        PageView<MaterialPlan> pageView = example.getPageView();
        pageView.setQueryResult(materialPlanMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void modifyPlanNum(String materialPlanId, BigDecimal planNum, User user, String remark) {
        // When no remark is given, one naming the user's nickname is recorded.
        remark = StringUtils.defaultIfBlank(remark, "[" + user.getNickName() + "]修改计划数量。");
        MaterialPlan tmp = new MaterialPlan();
        tmp.setId(materialPlanId);
        tmp.setPlanNum(planNum);
        tmp.setPurRemark(remark);
        // A changed quantity makes the row unsent and unreplied again, so it has to be sent to the
        // supplier a second time.
        tmp.setSendStatus(Constant.NO_INT);
        tmp.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
        if (user != null) {
            tmp.setPurUserId(user.getId());
            tmp.setPurUserName(user.getNickName());
        }
        modifyObj(tmp);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void modifyPlanNum(String materialCode, String supCompanyCode, Date planDate, BigDecimal planNum,
            User user, String remark) {
        // All three keys are required because the update matches by value; without them the
        // selective update could reach far more rows.
        if (StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || planDate == null) {
            throw new CommonException("参数不全，传入的参数内容是 物料编码[" + materialCode + "], 供应商编码[" + supCompanyCode + "], 计划日期["
                + planDate + "]");
        }
        remark = StringUtils.defaultIfBlank(remark, "[" + user.getNickName() + "]修改计划数量。");
        MaterialPlan tmp = new MaterialPlan();
        tmp.setPlanNum(planNum);
        tmp.setPurRemark(remark);
        tmp.setSendStatus(Constant.NO_INT);
        tmp.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
        if (user != null) {
            tmp.setPurUserId(user.getId());
            tmp.setPurUserName(user.getNickName());
        }
        MaterialPlanExample example = new MaterialPlanExample();
        example.createCriteria().andMaterialCodeEqualTo(materialCode).andSupCompanyCodeEqualTo(supCompanyCode)
            .andPlanDateEqualTo(planDate);
        // Every row sharing this material, supplier and date is updated, which may be more than
        // one row.
        materialPlanMapper.updateByExampleSelective(tmp, example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void modifyPlanNum(List<MaterialPlan> planList, User user, String purRemark) {
        if (CollectionUtils.isEmpty(planList)) {
            return;
        }
        List<String> materialCodeList = new ArrayList<String>();
        List<String> supCompanyCodeList = new ArrayList<String>();
        for (MaterialPlan plan : planList) {
            if (StringUtils.isNotBlank(plan.getId())) {
                // Rows sent by id may carry only the id and the new quantity, so the stored row is
                // read to learn its material and supplier codes.
                MaterialPlan tmp = queryObjById(plan.getId());
                if (!supCompanyCodeList.contains(tmp.getSupCompanyCode())) {
                    supCompanyCodeList.add(tmp.getSupCompanyCode());
                }
                if (!materialCodeList.contains(tmp.getMaterialCode())) {
                    materialCodeList.add(tmp.getMaterialCode());
                }
                modifyPlanNum(plan.getId(), plan.getPlanNum(), user, purRemark);
            } else {
                // Rows without an id are located by material code, supplier code and plan date
                // instead.
                modifyPlanNum(plan.getMaterialCode(), plan.getSupCompanyCode(), plan.getPlanDate(),
                    plan.getPlanNum(), user, purRemark);
                if (!supCompanyCodeList.contains(plan.getSupCompanyCode())) {
                    supCompanyCodeList.add(plan.getSupCompanyCode());
                }
                if (!materialCodeList.contains(plan.getMaterialCode())) {
                    materialCodeList.add(plan.getMaterialCode());
                }
            }
        }
        // 相关物料和供应商的计划全部重置为未发送、待回复
        MaterialPlanExample example = new MaterialPlanExample();
        // The reset covers every date of every pairing of the collected codes, not just the edited
        // rows. For example, editing one date of (M1,S1) resets all (M1,S1) dates to unsent and
        // unreplied.
        example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList);
        MaterialPlan record = new MaterialPlan();
        record.setSendStatus(0);
        record.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
        materialPlanMapper.updateByExampleSelective(record, example);
    }

    /**
     * 根据用户确认或者驳回的操作，修改本地交货计划的状态及信息
     */
    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void confirmPlan(List<String> planIdList, String userId, boolean isConfirm) {
        // 判断传入的交货计划单有没有被发送给供应商的
        MaterialPlanExample example = new MaterialPlanExample();
        // First check: a listed row that is still unsent may pass only if it is already confirmed
        // or rejected. Any other unsent row aborts the call before anything is written.
        example.createCriteria().andIdIn(planIdList).andSendStatusEqualTo(Constant.NO_INT)
            .andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus())
            .andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
        if (materialPlanMapper.countByExample(example) > 0) {
            String opration = isConfirm ? "确认" : "驳回";
            throw new CommonException("交货计划尚未发送给供应商，无法" + opration);
        }
        // 判断传入的交货计划单供应商有没有回复的
        example.clear();
        // Second check: every listed row that has been sent must be in the replied state. Rows
        // passing both checks are either sent and replied, or unsent and already confirmed or
        // rejected.
        example.createCriteria().andIdIn(planIdList).andSendStatusEqualTo(Constant.YES_INT)
            .andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
        if (materialPlanMapper.countByExample(example) > 0) {
            String opration = isConfirm ? "确认" : "驳回";
            throw new CommonException("交货计划已经发送到供应商，供应商尚未回复，无法" + opration);
        }

        // 批量修改交货计划的状态及采购信息
        User user = userService.queryObjById(userId);
        MaterialPlan materialPlan = new MaterialPlan();
        materialPlan.setPurUserId(user.getId());
        materialPlan.setPurUserName(user.getNickName());
        // After confirmation or rejection the row counts as unsent again, which lets the first
        // check above accept it on a later call.
        materialPlan.setSendStatus(Constant.NO_INT);
        String remark = null;
        if (isConfirm) {
            materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
            remark = "[" + user.getNickName() + "]确认计划。";
            materialPlan.setPurRemark(remark);
        } else {
            materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
            remark = "[" + user.getNickName() + "]驳回计划。";
            materialPlan.setPurRemark(remark);
        }
        example.clear();
        // All listed ids get the same user, status and remark in one update.
        example.createCriteria().andIdIn(planIdList);
        materialPlanMapper.updateByExampleSelective(materialPlan, example);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void confirmBatchPlan(List<MaterialPlanRowIdVO> rowIdList, String userId, boolean isConfirm) {
        if (CollectionUtils.isEmpty(rowIdList)) {
            return;
        }
        // 判断传入的交货计划单有没有被发送给供应商的
        List<Integer> statusList = new ArrayList<Integer>();
        statusList.add(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
        statusList.add(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());

        List<String> materialCodeList = new ArrayList<String>();
        List<String> supCompanyCodeList = new ArrayList<String>();

        for (MaterialPlanRowIdVO vo : rowIdList) {
            String supCompanyCode = vo.getSupCompanyCode();
            String materialCode = vo.getMaterialCode();
            if (!supCompanyCodeList.contains(supCompanyCode)) {
                supCompanyCodeList.add(supCompanyCode);
            }
            if (!materialCodeList.contains(materialCode)) {
                materialCodeList.add(materialCode);
            }
        }

        MaterialPlanExample example = new MaterialPlanExample();

        // Any unsent, undecided row among the pairings aborts the call, in the same way as the
        // first check of confirmPlan.
        example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andSendStatusEqualTo(Constant.NO_INT)
            .andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus())
            .andStatusNotEqualTo(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
        if (materialPlanMapper.countByExample(example) > 0) {
            String opration = isConfirm ? "确认" : "驳回";
            throw new CommonException("交货计划尚未发送给供应商，无法" + opration);
        }
        // 判断传入的交货计划单供应商有没有回复的
        example.clear();
        example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andSendStatusEqualTo(Constant.YES_INT)
            .andStatusEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
        // The two criteria groups are ORed. The count is of rows that are either sent and replied,
        // or unsent and already confirmed or rejected.
        example.or().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andSendStatusEqualTo(Constant.NO_INT).andStatusIn(statusList);

        String operatorStr = "操作";
        if (isConfirm) {
            operatorStr = "确认";
        } else {
            operatorStr = "驳回";
        }
        // Here the call aborts only when no acceptable row exists. A single replied row lets the
        // update proceed, even if other sent rows of the pairings are still awaiting a reply.
        if (materialPlanMapper.countByExample(example) == 0) {
            throw new CommonException("交货计划已经发送到供应商，供应商尚未回复，无法" + operatorStr);
        }

        // 批量修改交货计划的状态及采购信息
        User user = userService.queryObjById(userId);
        MaterialPlan materialPlan = new MaterialPlan();
        materialPlan.setPurUserId(user.getId());
        materialPlan.setPurUserName(user.getNickName());
        materialPlan.setSendStatus(Constant.NO_INT);

        String remark = null;
        if (isConfirm) {
            materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_CONFIRM.getStatus());
            remark = "[" + user.getNickName() + "]确认计划。";
            materialPlan.setPurRemark(remark);
        } else {
            materialPlan.setStatus(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
            remark = "[" + user.getNickName() + "]驳回计划。";
            materialPlan.setPurRemark(remark);
        }

        statusList = new ArrayList<Integer>();
        statusList.add(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
        statusList.add(MaterialPlanStatusEnum.STATUS_REPLY.getStatus());
        statusList.add(MaterialPlanStatusEnum.STATUS_REJECT.getStatus());
        example.clear();
        // Rows that are unreplied, replied or rejected are updated, as are all unsent rows. A sent
        // row that is already confirmed is therefore left as it is, while a rejected one becomes
        // confirmed when isConfirm is true.
        example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andStatusIn(statusList);
        example.or().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andSendStatusEqualTo(Constant.NO_INT);
        materialPlanMapper.updateByExampleSelective(materialPlan, example);
    }

    /**
     * 把选中的计划发送给供应商处。
     */
    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void sendToSupply(final List<MaterialPlanRowIdVO> rowIdList, final int isJit,
            final String version, final User purUser, final Company purCompany) {
        if (CollectionUtils.isEmpty(rowIdList)) {
            return;
        }
        List<String> materialCodeList = new ArrayList<String>();
        List<String> supCompanyCodeList = new ArrayList<String>();

        for (MaterialPlanRowIdVO vo : rowIdList) {
            String supCompanyCode = vo.getSupCompanyCode();
            String materialCode = vo.getMaterialCode();
            if (!supCompanyCodeList.contains(supCompanyCode)) {
                supCompanyCodeList.add(supCompanyCode);
            }
            if (!materialCodeList.contains(materialCode)) {
                materialCodeList.add(materialCode);
            }
        }

        // 供应商计划表中还没有该版本时，按新版本发送
        MaterialPlanSupplierExample materialPlanSupplierExample = new MaterialPlanSupplierExample();
        // The existence check uses only the supplier codes, JIT flag and version; material codes
        // are not part of it.
        materialPlanSupplierExample.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
            .andIsJitEqualTo(isJit).andPlanVersionEqualTo(version);
        // No supplier-side rows for this version yet: the rows are sent as a new version, and the
        // replied-state check further down is skipped.
        if (materialPlanSupplierMapper.countByExample(materialPlanSupplierExample) == 0) {
            MaterialPlanExample example = new MaterialPlanExample();
            example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
                .andIsJitEqualTo(isJit).andPlanVersionEqualTo(version);
            MaterialPlan plan = new MaterialPlan();
            plan.setSendStatus(Constant.YES_INT);
            plan.setSendTime(new Date());
            // The recorded purchasing user id comes from the logged-in user; the purUser argument
            // is used only as the message sender.
            plan.setPurUserId(SpringSecurityUtils.getLoginUser().getId());
            materialPlanMapper.updateByExampleSelective(plan, example);// 真正更改发送状态，以便之后供应商看到这条交货计划

            // Brings the supplier-side table up to this version for the given rows before the
            // notification is queued.
            materialPlanSupplierService.updateToNewVersion(supCompanyCodeList, rowIdList, version, isJit);

            // The notification is queued only after the updates, so a failure while sending the
            // message does not undo them.
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessageToSupply(rowIdList, isJit, purCompany, purUser);
                }
            });
            // Returning here keeps the existing-version path below from running a second update
            // and a second notification.
            return;
        }


        MaterialPlanExample example = new MaterialPlanExample();
        // While any row of these pairings on this version is still in the replied state, the
        // purchaser must confirm or reject it before resending. This check does not filter on the
        // JIT flag.
        example.createCriteria().andStatusEqualTo(MaterialPlanStatusEnum.STATUS_REPLY.getStatus())
            .andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andPlanVersionEqualTo(version);
        if (materialPlanMapper.countByExample(example) > 0) {
            throw new CommonException("42天的交货计划还有未确认或驳回的数据,无法发送给供应商,请处理全部42天数据");
        }
        example.clear();
        // Only rows of these material and supplier codes on this version and isJit flag are marked
        // sent.
        example.createCriteria().andMaterialCodeIn(materialCodeList).andSupCompanyCodeIn(supCompanyCodeList)
            .andIsJitEqualTo(isJit).andPlanVersionEqualTo(version);
        MaterialPlan plan = new MaterialPlan();
        plan.setSendStatus(Constant.YES_INT);
        plan.setSendTime(new Date());
        plan.setPurUserId(SpringSecurityUtils.getLoginUser().getId());
        // The same sent-state update as the new-version branch, followed by the supplier-side
        // receive step instead of a version upgrade.
        materialPlanMapper.updateByExampleSelective(plan, example);// 真正更改发送状态，以便之后供应商看到这条交货计划

        materialPlanSupplierService.receiveFromPurchase(rowIdList);

        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                sendMessageToSupply(rowIdList, isJit, purCompany, purUser);
            }
        });
    }

    /**
     * Groups the material codes by supplier code, each list free of duplicates and in input order.
     * For example, rows (S1,M1), (S1,M1), (S2,M3) give S1→[M1] and S2→[M3]. Being a HashMap, the
     * order of suppliers when iterated is unspecified.
     */
    private Map<String, List<String>> groupMaterial(List<MaterialPlanRowIdVO> rowIdList) {
        Map<String, List<String>> companyAndMaterial = new HashMap<String, List<String>>();

        for (MaterialPlanRowIdVO vo : rowIdList) {
            String supCompanyCode = vo.getSupCompanyCode();
            List<String> materalCodeList = companyAndMaterial.get(supCompanyCode);
            if (materalCodeList == null) {
                materalCodeList = new ArrayList<String>();
            }
            // Putting the list back when it is already present is harmless; the call matters only
            // for a newly created list.
            companyAndMaterial.put(supCompanyCode, materalCodeList);

            String materialCode = vo.getMaterialCode();
            if (materalCodeList.contains(materialCode)) {
                continue;
            }
            materalCodeList.add(materialCode);
        }

        return companyAndMaterial;
    }

    // 发送消息给供应方
    private void sendMessageToSupply(List<MaterialPlanRowIdVO> rowIdList, int isJit, Company purCompany,
            User purUser) {

        Map<String, List<String>> companyAndMaterial = groupMaterial(rowIdList);
        if (MapUtils.isEmpty(companyAndMaterial)) {
            return;
        }
        // Only the first row's srmCompanyCode selects the recipient company, so the whole batch
        // goes to one company's main user.
        String srmCompanyCode = rowIdList.get(0).getSrmCompanyCode();

        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanyCodeEqualTo(srmCompanyCode);
        List<Company> companyList = companyService.queryAllObjByExample(companyExample);
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }
        Company company = companyList.get(0);
        // When the company has no main user, nothing is sent and nothing is reported.
        User user = companyUserRefService.queryMainUserOfCompany(company.getId());
        if (user == null) {
            return;
        }

        // Builds text such as 【M1-Name1】【M2】; a material name is appended only when a plan row is
        // found for that material and supplier.
        StringBuffer materialNameList = new StringBuffer();
        Iterator<String> iterator = companyAndMaterial.keySet().iterator();
        while (iterator.hasNext()) {
            String companySapCode = iterator.next();
            List<String> materialCodeList = companyAndMaterial.get(companySapCode);
            for (int i = 0; CollectionUtils.isNotEmpty(materialCodeList) && i < materialCodeList
                .size(); i++) {
                String materialCode = materialCodeList.get(i);
                materialNameList.append("【").append(materialCode);

                MaterialPlanExample example = new MaterialPlanExample();
                example.createCriteria().andMaterialCodeEqualTo(materialCode)
                    .andSupCompanyCodeEqualTo(companySapCode);
                // A one-row page is enough because only the material name of any matching row is
                // needed.
                example.setPageView(new PageView<MaterialPlan>(1, 1));
                List<MaterialPlan> planList = materialPlanMapper.selectByExampleByPage(example);
                if (CollectionUtils.isNotEmpty(planList)) {
                    materialNameList.append("-").append(planList.get(0).getMaterialName());
                }
                materialNameList.append("】");
            }
        }

        Message<String> message = null;
        // The message type is JIT_PLAN_SEND when isJit equals Constant.YES_INT, and PLAN_SEND
        // otherwise.
        if (Constant.YES_INT.equals(isJit)) {
            message = new Message<String>(purCompany.getCompanyCode(), purUser.getId(), user.getId(),
                "JIT_PLAN_SEND", MessageLevelEnum.HIGH, materialNameList.toString());
        } else {
            message = new Message<String>(purCompany.getCompanyCode(), purUser.getId(), user.getId(),
                "PLAN_SEND", MessageLevelEnum.HIGH, materialNameList.toString());
        }
        MessageSendUtils.sendMessage(message);
    }

    @Override
    @Cacheable(value = "materialPlan", keyGenerator = "redisKeyGenerator")
    public MaterialPlan queryMaterialPlan(String materialId, String supCompanyId, String planDate) {
        // Blank ids return null with a warning instead of throwing.
        if (StringUtils.isBlank(materialId) || StringUtils.isBlank(supCompanyId)) {
            logger.warn("参数异常，物料id[" + materialId + "], 供应商id[" + supCompanyId + "]");
            return null;
        }
        Date startDate = null;
        Date yesterday = null;
        try {
            startDate = DateUtils.parseDate(planDate, new String[]{"yyyy-MM-dd"});

            // The window runs from D−1 inclusive to D exclusive, so for planDate D the row found
            // is the one dated the day before D.
            yesterday = DateUtils.addDays(startDate, -1);
        } catch (ParseException e) {
            logger.warn("参数异常，解析时间出错, planDate[" + planDate + "]");
            return null;
        }

        MaterialPlanExample example = new MaterialPlanExample();
        example.createCriteria().andMaterialIdEqualTo(materialId).andSupCompanyIdEqualTo(supCompanyId)
            .andPlanDateGreaterThanOrEqualTo(yesterday).andPlanDateLessThan(startDate);
        // When several rows fall in the window, the first one returned is used.
        List<MaterialPlan> list = queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void addList(List<MaterialPlan> newDataList) {
        if (CollectionUtils.isEmpty(newDataList)) {
            return;
        }
        for (MaterialPlan plan : newDataList) {
            // The ids are written onto the caller's objects, so after the call the caller can see
            // which id each row got.
            if (StringUtils.isBlank(plan.getId())) {
                plan.setId(UUIDGenerator.generateUUID());
            }
        }
        int size = newDataList.size();
        // Inserts in chunks of 42. For example, 100 rows give ceil(100/42)=3 batches: [0,42),
        // [42,84) and [84,100).
        double insertTime = Math.ceil((double) size / 42); // 分批插入，每批42条
        for (int i = 0; i < insertTime; i++) {
            int startIndex = i * 42;
            // The last batch ends at size, which also covers an exact multiple: 84 rows give
            // batches [0,42) and [42,84).
            int endIndex = i == insertTime - 1 ? size : startIndex + 42;
            List<MaterialPlan> list = newDataList.subList(startIndex, endIndex);
            materialPlanMapper.insertBatch(list);
        }
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void removeExpiredData(List<String> supCompanyCodeList) {
        if (CollectionUtils.isEmpty(supCompanyCodeList)) {
            return;
        }
        MaterialPlanExample example = new MaterialPlanExample();
        // Rows dated before today's midnight in the server's default time zone are deleted;
        // today's rows are kept.
        example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanDateLessThan(DateUtils.truncate(new Date(), Calendar.DATE));
        materialPlanMapper.deleteByExample(example);
    }


    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void receiveReplyFromSupply(List<MaterialPlanRowIdVO> rowIdList) {
        if (CollectionUtils.isEmpty(rowIdList)) {
            return;
        }
        List<String> materialCodeList = new ArrayList<String>();
        List<String> supCompanyCodeList = new ArrayList<String>();

        // Only the de-duplicated code lists reach the mapper, which copies the supply numbers from
        // the supplier side.
        for (MaterialPlanRowIdVO vo : rowIdList) {
            String supCompanyCode = vo.getSupCompanyCode();
            String materialCode = vo.getMaterialCode();
            if (!supCompanyCodeList.contains(supCompanyCode)) {
                supCompanyCodeList.add(supCompanyCode);
            }
            if (!materialCodeList.contains(materialCode)) {
                materialCodeList.add(materialCode);
            }
        }

        materialPlanMapper.updateSupplyNumFromSupplier(materialCodeList, supCompanyCodeList);
    }


    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    @Transactional
    public List<MaterialPlan> createNewVersion(List<String> supCompanyCodeList, int isJit, String companyCode) {
        long startTime = System.currentTimeMillis();
        logger.info("【交货计划,开始创建版本】账号为[{}]", companyCode);
        // The plan window is [today, today+PLAN_DAYS), both ends at midnight.
        Date today = DateUtils.truncate(new Date(), Calendar.DATE);
        Date endDay = DateUtils.addDays(today, MaterialPlanConstant.PLAN_DAYS);
        // 生成版本号
        String version = generateCodeService.getNextCode("MATERIAL_PLAN_VERSION");
        // 把数据备份到历史表中
        materialPlanHisService.backupForNewVersion(supCompanyCodeList, today, endDay, version, isJit, companyCode);
        // 把计划期内的数据版本号置为当前的版本号，状态置为待回复
        MaterialPlanExample example = new MaterialPlanExample();
        // Only rows inside the window and with this JIT flag receive the new version.
        example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanDateGreaterThanOrEqualTo(today)
            .andPlanDateLessThan(endDay).andIsJitEqualTo(isJit);
        MaterialPlan plan = new MaterialPlan();
        plan.setPlanVersion(version);
        plan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
        plan.setSendStatus(Constant.NO_INT); // 单据变成最新版本的时候，要更改发送状态
        plan.setSendTime(null); // 单据变成最新版本的时候，要清空发送时间
        plan.setSupRemark(""); // 清空供应商备注
        materialPlanMapper.updatePlanToNewVersion(plan, example);

        example.clear();
        // Three ORed groups: another version, a date before today, or disabled. A row outside the
        // window that carries an earlier version number keeps it, and the first group removes it.
        example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andPlanVersionNotEqualTo(version)
            .andIsJitEqualTo(isJit);
        example.or().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit)
            .andPlanDateLessThan(today);
        example.or().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit)
            .andIsEnabledEqualTo(Constant.NO_INT);
        // 删除旧版本、过期及未启用的计划数据
        materialPlanMapper.deleteByExample(example);

        example.clear();
        example.setOrderByClause("MATERIAL_CODE ASC");
        example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit)
                .andPlanVersionIsNotNull();
        materialPlanMapper.findMaterialCodeForPlan(example);

        List<MaterialPlanTemp> tempList = new ArrayList<>();

        // Runs after the pruning, so only rows that survived contribute demand to the suggested
        // quantities.
        setSuggetPlanNum(supCompanyCodeList, isJit);
        materialPlanTempService.importMaterialPlanTempList(tempList);
        // 返回最终的交货计划数据
        List<MaterialPlan> list = materialPlanMapper.selectByExample(example);
        long endTime = System.currentTimeMillis();
        logger.info("【交货计划创建版本结束】,账户号为[{}],所用时间为[{}]", companyCode, endTime - startTime);
        return list;
    }

    /**
     * When false, rows that already have a plan quantity keep it and are not sent to the temp
     * table. The only assignment shown is true.
     */
    private boolean isCoverOldPlanNum = true;//推荐计划量是否需要覆盖原有计划量


    /**
     * Rolling suggestion per material. With D(j) the cumulative demand through day j+handleDay−1
     * (capped at the last day) and P the quantities already planned, day j plans (D(j)−P) rounded
     * up to a whole number of packs of mob, or 0 if that is negative.
     */
    private  void   setSuggetPlanNum(List<String> supCompanyCodeList, Integer isJit) {

        MaterialPlanExample example = new MaterialPlanExample();
        example.setOrderByClause("MATERIAL_CODE ASC");
        example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit)
                .andPlanVersionIsNotNull();
        // Material codes of the suppliers with this JIT flag that have a version, in ascending
        // order.
        List<String> materialList = materialPlanMapper.findMaterialCodeForPlan(example);
        List<MaterialPlanTemp> tempList = new ArrayList<>();


        for (int i = 0; i < materialList.size(); i++) {//按照物料维度推荐计划量

            example.clear();
            example.setOrderByClause("PLAN_DATE ASC");
            // This query filters on isJit like the material list above, so only rows of this kind
            // are summed for a material.
            example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
                    .andMaterialCodeEqualTo(materialList.get(i)).andPlanVersionIsNotNull()
                    .andIsJitEqualTo(isJit);
            // Rows ordered by date, so index j is the j-th plan day of this material.
            List<MaterialPlan> mpList = materialPlanMapper.findMaterialPlansForPlanNumByExample(example);

            if (CollectionUtils.isEmpty(mpList)) {
                logger.debug("跳过了");
                continue;
            }

            MaterialPlan tmp = mpList.get(0);
            // Pack size comes from the first row, taken as a whole number; a zero is replaced by 1
            // so the division below cannot fail.
            BigDecimal mob = new BigDecimal(tmp.getMob().intValue());//获取最小包装数量
            if (mob.compareTo(new BigDecimal(0)) == 0) {
                mob = new BigDecimal(1);
            }
            // A missing handling-day count is treated as one day.
            Integer handleDay = tmp.getHandleDays() == null ? 1 : tmp.getHandleDays();

            BigDecimal sumDemandNum = BigDecimal.ZERO;//总共的需求量
            BigDecimal sumPlanNum = BigDecimal.ZERO;//总共的计划量
            for (int j = 0; j < mpList.size(); j++) {//按日期滚动计算每天的计划量
                MaterialPlanTemp mpTemp = new MaterialPlanTemp();
                mpTemp.setId(mpList.get(j).getId());
                mpTemp.setMaterialCode(mpList.get(j).getMaterialCode());
                mpTemp.setSupCompanyCode(mpList.get(j).getSupCompanyCode());
                BigDecimal planNum = new BigDecimal(0);


                // Trace with handleDay=2, mob=10 and demands 5,12,7,0. Day 0: sum 17, plan 20. Day
                // 1: add 7, sum 24, 24−20=4, plan 10. Day 2: add 0, 24−30<0, plan 0. Day 3: fewer
                // than 2 days remain, so nothing is added and the plan is 0.
                if (j == 0) {
                    // On the first day the demand of the first handleDay days is summed. Example:
                    // handleDay=3 and demands 10,20,30 give sumDemandNum=60. A list shorter than
                    // handleDay is summed whole.
                    List<MaterialPlan> list = mpList.subList(0, Math.min(j + handleDay, mpList.size()));
                    for (int k = 0; k < list.size(); k++) {
                        sumDemandNum = sumDemandNum.add(list.get(k).getDemandNum());
                    }
                } else if ((mpList.size() - j) >= handleDay) {
                    // Each later day adds the demand of the day handleDay−1 ahead, as long as that
                    // day exists in the list.
                    sumDemandNum = sumDemandNum.add(mpList.get(j + handleDay - 1).getDemandNum());
                }

                //计算滚动天数之后的第一天的计划量
                BigDecimal result = sumDemandNum.subtract(sumPlanNum);
                if (result.compareTo(BigDecimal.ZERO) < 0) {//如果计算的结果小于0，代表前面的计划量已经超前了，后面就按0来算
                    planNum = BigDecimal.ZERO;
                } else {//如果计算的结果大于0，代表前面的计划量没有走完，后面要加上这个计划量,进行取整
                    // With scale 0, ROUND_UP rounds any positive remainder up to the next whole
                    // pack: 4/10 gives 1 pack, and 1 times 10 gives 10.
                    planNum = result.divide(mob, 0, BigDecimal.ROUND_UP).multiply(mob);
                }

                //如果是重复生成计划，在不覆盖计划量的情况下，需要保留旧的计划量
                if (isCoverOldPlanNum == false && mpList.get(j).getPlanNum() != null) {
                    // The preserved old quantity still counts toward sumPlanNum, so later days
                    // plan only the shortfall beyond it.
                    planNum = mpList.get(j).getPlanNum();
                } else {//其他情况重算推荐计划量
                    mpTemp.setPlanNum(planNum);
                    tempList.add(mpTemp);

                }
                // Accumulates the quantity used, kept or recomputed, so the next day subtracts it
                // from cumulative demand.
                sumPlanNum = sumPlanNum.add(planNum);

            }

        }
        // All suggestions of all materials are handed to the temp service in one call.
        materialPlanTempService.importMaterialPlanTempList(tempList);

    }



    /**
     * A second suggestion method, driven by given plan rows. It has no JIT filter and recomputes
     * the cumulative demand from the start for each day.
     */
    public void  setSuggetPlanNum(List<String> supCompanyCodeList, List<MaterialPlan> subPlanList ) {


        System.out.println("subPlanList的长度：" + subPlanList.size());
        List<MaterialPlanTemp> tempList = new ArrayList<>();

        for (int i = 0; i < subPlanList.size(); i++) {
            MaterialPlanExample example = new MaterialPlanExample();
            example.setOrderByClause("PLAN_DATE ASC");
            example.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
                    .andMaterialCodeEqualTo(subPlanList.get(i).getMaterialCode()).andPlanVersionIsNotNull();
            // Rows are selected by the material of the i-th given plan, so a material listed
            // several times is computed several times.
            List<MaterialPlan> mpList = materialPlanMapper.findMaterialPlansForPlanNumByExample(example);

            if (CollectionUtils.isEmpty(mpList)) {
                logger.debug("跳过了");
                continue;
            }
            MaterialPlan tmp = mpList.get(0);
            BigDecimal mob = new BigDecimal(tmp.getMob().intValue());//获取最小包装数量
            Integer handleDay = tmp.getHandleDays();
            for (int j = 0; j < mpList.size(); j++) {
                MaterialPlanTemp mpTemp = new MaterialPlanTemp();
                mpTemp.setId(mpList.get(j).getId());
                mpTemp.setMaterialCode(mpList.get(j).getMaterialCode());
                mpTemp.setSupCompanyCode(mpList.get(j).getSupCompanyCode());
                BigDecimal planNum = new BigDecimal(0);


                // Stops when fewer than handleDay days follow day j. For example, with 5 days and
                // handleDay=2, days 0, 1 and 2 are computed, and day 3 stops the loop because only
                // one day follows it.
                if ((mpList.size() - (j + 1)) < handleDay) {
                    break;//如果剩下的需求不够滚动天数，就停止计算
                }
                BigDecimal sumDemandNum = new BigDecimal(0);
                // Sums the demand of days 0 through j+handleDay−1.
                List<MaterialPlan> list = mpList.subList(0, j + handleDay);
                for (int k = 0; k < list.size(); k++) {
                    sumDemandNum = sumDemandNum.add(list.get(k).getDemandNum());
                }


                if (j == 0) {
                    BigDecimal tmpNum = sumDemandNum.divide(mob, 0, BigDecimal.ROUND_UP);
                    planNum = tmpNum.multiply(mob);
                } else {
                    // Earlier rows of this list hold plan quantities written in previous
                    // iterations, so those quantities are what gets summed here.
                    List<MaterialPlan> divideList = mpList.subList(0, j);//获取第这天之前的所有计划量
                    BigDecimal waitNum = new BigDecimal(0);
                    //如果第这天之前的需求总和>当天的之后的计划总和就可以按照最小包装生成当天的计划量
                    //否则就置0
                    for (int k = 0; k < divideList.size(); k++) {
                        waitNum = waitNum.add(divideList.get(k).getPlanNum());
                    }
                    // When the demand so far is below the quantity already planned, this day gets
                    // zero plan and zero supply. Trace with handleDay=1, mob=10 and demands
                    // 5,3,20,1: day 0 gives 10; day 1 has sum 8, below 10, so 0; day 2 has sum 28,
                    // 28−10=18, which gives 20.
                    if (sumDemandNum.compareTo(waitNum) == -1) {
                        mpList.get(j).setPlanNum(new BigDecimal(0));//计划量
                        mpList.get(j).setSupplyNum(new BigDecimal(0));
                        mpTemp.setPlanNum(mpList.get(j).getPlanNum());
                        mpTemp.setSupplyNum(mpList.get(j).getSupplyNum());
                        tempList.add(mpTemp);
                        continue;
                    }
                    BigDecimal subNum = sumDemandNum.subtract(waitNum);
                    BigDecimal tmpNum = subNum.divide(mob, 0, BigDecimal.ROUND_UP);
                    planNum = tmpNum.multiply(mob);
                }

                // Writing the quantity back onto the list entry makes it count toward later days'
                // totals; the supply number is set equal to the plan number.
                mpList.get(j).setPlanNum(planNum);//计划量
                mpList.get(j).setSupplyNum(planNum);
                mpTemp.setPlanNum(mpList.get(j).getPlanNum());
                mpTemp.setSupplyNum(mpList.get(j).getSupplyNum());
                tempList.add(mpTemp);
            }
        }
        materialPlanTempService.importMaterialPlanTempList(tempList);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void editReceiveQuantity(String materialCode, String supCompanyCode, BigDecimal receiveQuantity,
            Date planDate) {
        if (StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || receiveQuantity == null
            || planDate == null) {
            logger.warn("交货计划中更新收货数量失败，原因:参数异常 materialCode[{0}], supCompanyCode[{1}], planDate[{2}]",
                materialCode, supCompanyCode, planDate);
            return;
        }
        MaterialPlanExample example = new MaterialPlanExample();
        // The date is cut to midnight so it matches stored plan dates, which filteNewPlan also
        // truncates on import.
        example.createCriteria().andMaterialCodeEqualTo(materialCode).andSupCompanyCodeEqualTo(supCompanyCode)
            .andPlanDateEqualTo(DateUtils.truncate(planDate, Calendar.DATE));
        List<MaterialPlan> list = materialPlanMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            logger.warn("交货计划中更新收货数量失败，原因:不存在交货计划 materialCode[{0}], supCompanyCode[{1}], planDate[{2}]",
                materialCode, supCompanyCode, planDate);
            return;
        }
        // The quantity is an increment: an old value of 30 plus a received 20 writes 50. A missing
        // old value counts as zero.
        BigDecimal oldReceiveQuantity = list.get(0).getReceivedQuantity();
        if (oldReceiveQuantity == null) {
            oldReceiveQuantity = BigDecimal.ZERO;
        }
        MaterialPlan record = new MaterialPlan();
        record.setReceivedQuantity(receiveQuantity.add(oldReceiveQuantity));
        // The summed value goes to every row that matches, computed from the first row's old
        // value.
        materialPlanMapper.updateByExampleSelective(record, example);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void editBackQuantity(String materialCode, String supCompanyCode, BigDecimal returnQuantity,
            Date planDate) {
        if (StringUtils.isBlank(materialCode) || StringUtils.isBlank(supCompanyCode) || returnQuantity == null
            || planDate == null) {
            logger.warn("交货计划中更新退货数量失败，原因:参数异常 materialCode[{0}], supCompanyCode[{1}], planDate[{2}]",
                materialCode, supCompanyCode, planDate);
            return;
        }
        MaterialPlanExample example = new MaterialPlanExample();
        example.createCriteria().andMaterialCodeEqualTo(materialCode).andSupCompanyCodeEqualTo(supCompanyCode)
            .andPlanDateEqualTo(DateUtils.truncate(planDate, Calendar.DATE));
        List<MaterialPlan> list = materialPlanMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            logger.warn("交货计划中更新退货数量失败，原因:不存在交货计划 materialCode[{0}], supCompanyCode[{1}], planDate[{2}]",
                materialCode, supCompanyCode, planDate);
            return;
        }
        // Same accumulation as editReceiveQuantity, but for returned quantity; a missing old value
        // counts as zero.
        BigDecimal oldReturnQuantity = list.get(0).getReturnQuantity();
        if (oldReturnQuantity == null) {
            oldReturnQuantity = BigDecimal.ZERO;
        }
        MaterialPlan record = new MaterialPlan();
        record.setReturnQuantity(returnQuantity.add(oldReturnQuantity));
        materialPlanMapper.updateByExampleSelective(record, example);
    }

    @Override
    @Cacheable(value = "materialPlan", keyGenerator = "redisKeyGenerator")
    public PageView<String> findMaterialCodeListByPage(MaterialPlanExample example) {
        // A new string page is built from the example's page number and size, because the result
        // is a list of material codes rather than plan rows.
        PageView<String> pageView = new PageView<String>(example.getPageView().getPageNo(),
            example.getPageView().getPageSize());
        pageView.setQueryResult(materialPlanMapper.findMaterialCodeListByPage(example));
        // The row count is read after the query, so any count the paging query records on the
        // example's page view is picked up.
        pageView.setRowCount(example.getPageView().getRowCount());
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void importMaterialPlan(String companySapCode, String materialSapCode,
            List<MaterialPlan> planList) {
        // Runs in one transaction, so a failure in any step undoes the enable flag, the inserts
        // and the updates together.
        if (CollectionUtils.isEmpty(planList)) {
            logger.warn("交货计划导入数据为空，无需操作，直接返回");
            return;
        }
        // 1. 将物料标识为已经启用
        setEnabledSapMaterial(companySapCode, materialSapCode);
        // 2. 过滤掉最后计划日期之前的数据
        Date lastPlanDateInDb = materialPlanMapper.selectLastPlanDate(materialSapCode,
                companySapCode);
        // Inserts rows dated after that day and removes them from planList, so the steps below see
        // only dates already stored.
        filteNewPlan(planList, lastPlanDateInDb);
        // 3. 过滤掉需求数量为0的数据
        filteZeroPlan(companySapCode, materialSapCode, planList);
        // 4. 导入需求数量，安全库存，成品数量，坏品数量，包装比例，处理时间
        importDemandNum(planList);
    }

    /**
     * Enables every stored date of this supplier and material pair. It is public but has no cache
     * eviction of its own.
     */
    public void setEnabledSapMaterial(String companySapCode, String materialSapCode) {
        logger.info("【开始修改物料数据isEnabled为1,供应商为[{}],物料号为[{}]", companySapCode, materialSapCode);
        MaterialPlanExample example = new MaterialPlanExample();
        example.createCriteria().andSupCompanyCodeEqualTo(companySapCode)
            .andMaterialCodeEqualTo(materialSapCode);
        MaterialPlan mp = new MaterialPlan();
        mp.setIsEnabled(Constant.YES_INT);
        materialPlanMapper.updateByExampleSelective(mp, example);
    }

    /**
     * Updates the stock and demand fields by material, supplier and exact plan date; the selective
     * update leaves null fields of the imported row unchanged.
     */
    private void importDemandNum(List<MaterialPlan> planList) {
        if (CollectionUtils.isEmpty(planList)) {
            return;
        }
        for (MaterialPlan plan : planList) {
            MaterialPlan tmp = new MaterialPlan();
            tmp.setDemandNum(plan.getDemandNum());
            tmp.setSafeStock(plan.getSafeStock());
            tmp.setGoodMaterialStock(plan.getGoodMaterialStock());
            tmp.setBadMaterialStock(plan.getBadMaterialStock());
            tmp.setMob(plan.getMob());
            tmp.setHandleDays(plan.getHandleDays());
            tmp.setOrderOnwayQuantity(plan.getOrderOnwayQuantity());
            MaterialPlanExample example = new MaterialPlanExample();
            example.createCriteria().andMaterialCodeEqualTo(plan.getMaterialCode())
                .andSupCompanyCodeEqualTo(plan.getSupCompanyCode()).andPlanDateEqualTo(plan.getPlanDate());
            materialPlanMapper.updateByExampleSelective(tmp, example);
        }
    }

    private void filteZeroPlan(String companySapCode, String materialSapCode,
            List<MaterialPlan> planList) {
        if (CollectionUtils.isEmpty(planList)) {
            return;
        }
        List<MaterialPlan> zeroList = new ArrayList<>();
        List<Date> planDateList = new ArrayList<>();
        for (MaterialPlan plan : planList) {
            // Rows with zero demand are collected together with their day-truncated dates.
            if (BigDecimal.ZERO.compareTo(plan.getDemandNum()) == 0) {
                MaterialPlan tmp = new MaterialPlan();
                tmp.setDemandNum(plan.getDemandNum());
                tmp.setSafeStock(plan.getSafeStock());
                tmp.setGoodMaterialStock(plan.getGoodMaterialStock());
                tmp.setBadMaterialStock(plan.getBadMaterialStock());
                tmp.setMob(plan.getMob());
                tmp.setHandleDays(plan.getHandleDays());
                tmp.setIsJit(plan.getIsJit());
                tmp.setOrderOnwayQuantity(plan.getOrderOnwayQuantity());
                zeroList.add(tmp);
                // 更新数量为0的数据
                planDateList.add(DateUtils.truncate(plan.getPlanDate(), Calendar.DATE));
            }
        }
        if (CollectionUtils.isEmpty(zeroList)) {
            return;
        }
        planList.removeAll(zeroList);

        MaterialPlanExample example = new MaterialPlanExample();
        example.createCriteria().andSupCompanyCodeEqualTo(companySapCode)
            .andMaterialCodeEqualTo(materialSapCode).andPlanDateIn(planDateList);
        // One update writes the values of the first zero-demand row to every collected date. For
        // example, zero demand on D1 and D2 with different safe stock values gives both dates D1's
        // values.
        materialPlanMapper.updateByExampleSelective(zeroList.get(0), example);
    }

    private void filteNewPlan(List<MaterialPlan> planList, Date lastPlanDateInDb) {
        if (CollectionUtils.isEmpty(planList)) {
            return;
        }
        // 日期转换，并且把之前的数据过滤掉
        List<MaterialPlan> newPlanList = new ArrayList<>();
        for (MaterialPlan plan : planList) {
            // Each plan date is truncated to the day in place, so later steps match stored rows by
            // the day alone.
            Date planDate = DateUtils.truncate(plan.getPlanDate(), Calendar.DATE);
            plan.setPlanDate(planDate);
            // A date on or before the last stored day is left for the update steps. For example,
            // with last stored day D, dates D and D−1 stay in planList and D+1 is inserted.
            if (lastPlanDateInDb != null && lastPlanDateInDb.getTime() >= planDate.getTime()) {
                continue;
            }
            // New rows start unreplied and unsent, with no plan or supply quantity, until a
            // version is created.
            plan.setStatus(MaterialPlanStatusEnum.STATUS_UNREPLY.getStatus());
            plan.setSendStatus(Constant.NO_INT);
            plan.setPlanNum(null);
            plan.setSupplyNum(null);
            newPlanList.add(plan);
        }
        if (CollectionUtils.isEmpty(newPlanList)) {
            return;
        }
        // The new rows are the same objects as those in planList, so this removes exactly them
        // from it.
        planList.removeAll(newPlanList);

        // addList assigns UUIDs to the new rows and inserts them in batches of 42.
        addList(newPlanList);
        logger.debug("【交货计划导入】插入新数据[{}]条", newPlanList.size());
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void importEmptyMaterailPlan(String companySapCode, List<String> materialSapCodeList)
            throws CloneNotSupportedException {
        // The two disabling updates run in one transaction, so the plan table and the supplier
        // table stay in step.
        if (CollectionUtils.isEmpty(materialSapCodeList)) {
            return;
        }
        // 将本地物料数据置为不生效
        MaterialPlanExample materialPlanExample = new MaterialPlanExample();
        materialPlanExample.createCriteria().andSupCompanyCodeEqualTo(companySapCode)
            .andMaterialCodeIn(materialSapCodeList);
        MaterialPlan tmp = new MaterialPlan();
        tmp.setIsEnabled(Constant.NO_INT);
        // Existing rows of these materials are marked disabled; createNewVersion later deletes
        // disabled rows.
        materialPlanMapper.updateByExampleSelective(tmp, materialPlanExample);

        // 将物料供应商表的数据置为不启用
        MaterialPlanSupplierExample materialPlanSupplierExample = new MaterialPlanSupplierExample();
        materialPlanSupplierExample.createCriteria().andSupCompanyCodeEqualTo(companySapCode)
            .andMaterialCodeIn(materialSapCodeList);
        MaterialPlanSupplier mps = new MaterialPlanSupplier();
        mps.setIsEnabled(Constant.NO_INT);
        materialPlanSupplierMapper.updateByExampleSelective(mps, materialPlanSupplierExample);
    }

    @CacheEvict(value = "materialPlan", allEntries = true)
    public void addAll(List<MaterialPlan> materialPlanList) {
        if(CollectionUtils.isEmpty(materialPlanList)){
            return;
        }
        // Unlike addList, no ids are assigned and all rows go in one batch.
        materialPlanMapper.insertBatch(materialPlanList);
    }

    @Override
    @CacheEvict(value = "materialPlan", allEntries = true)
    public void deleteByExample(MaterialPlanExample example) {
        // An example without any criteria group is refused, because deleting by it could match
        // every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialPlanMapper.deleteByExample(example);
    }
}
