package com.selbelor.huayang.include.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.vo.PriceVo;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.enumclass.MaterialItemCheckEnum;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeExMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeMatMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.entity.TAdayoIncludeMatExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.DataVo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;

    @Resource
    private TAdayoIncludeMatMapper includeMatMapper;

    @Resource
    private IncludeConfigService configService;

    @Resource
    private CompanyService companyService;

    @Resource
    private RedissonClient redissonClient;

    @Resource
    private CompanySapRelationService sapRelationService;

    @Resource
    private TAdayoIncludeExMapper tAdayoIncludeExMapper;

    @Resource
    private DeliveryAutoService deliveryAutoService;

    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);


    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean addApproval(List<DataVo> dataVoList, String type, String sapCode) {
        String operationType = null;
        Company company = null;
        // A non-blank SAP code means a purchaser submits for that supplier; otherwise the current
        // logged-in supplier submits for itself.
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
            // Only a null sapCode is replaced by the company's own SAP code; a blank one skips
            // this and goes straight to the relation lookup below.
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
            // The check is run per row with a single-item list; only error codes ERROR3 and ERROR6
            // may go on to approval, and any other result aborts the whole batch.
            List<MaterialItem> resultItemList = deliveryAutoService.checkMaterialItemNew(paramList, checkType, sapCode);
            for (MaterialItem materialItem : resultItemList) {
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
            // The sent quantity must be strictly positive.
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
            // The request is rejected only when both the SAP cost price and the standard price are
            // missing or not positive; one positive price is enough.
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
            // Only the first enabled, approved include-material row for this supplier code and
            // material is checked; a haspull value of 1 blocks over-delivery outright, before any
            // lock is taken or any sequence number is consumed.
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
                // The SAP code used for the calculation is looked up again from the SRM code and
                // the type, and can differ from the sapCode used in the checks above.
                String companySapCode = getSapCodeBySrmCodeAndType(company.getCompanyCode(), type);
                temp.setCompanySapCode(companySapCode);
                temp.setSendNum(sendNum);
                DataVo result = getData(temp);
                // Any quantity still awaiting approval rejects a new request, so at most one
                // approving bill exists per supplier and material while the lock is held.
                if (BigDecimal.ZERO.compareTo(result.getAwaitApproval()) < 0) {
                    String msg = String.format("物料->%s,超交审批中，不允许提交新的申请", materialCode);
                    throw new CommonException(msg);
                }
                if (BigDecimal.ZERO.compareTo(result.getStartOverNum()) >= 0) {
                    throw new CommonException("无法提交审批，当次超交数不能小于等于0");
                }

                // When the computed over-delivery exceeds the quantity being sent, it is capped at
                // the sent quantity and the payment is recomputed from it; for example, 12 over
                // against 10 sent at unit price 2.5 gives 10 and payment 25.000 at three decimals,
                // half-up.
                if (result.getStartOverNum().compareTo(result.getSendNum()) > 0) {
                    logger.info("[特殊逻辑]供应商->{},{},物料号->{},发货数量->{},当次超交数量->{},当次超交大于发货数，则当次超交置为发货数",
                            result.getCompanySrmCode(), result.getCompanySapCode(), result.getMaterialCode(), result.getSendNum(), result.getStartOverNum());
                    result.setStartOverNum(result.getSendNum());
                    result.setFinalOverNum(result.getSendNum());
                    BigDecimal startOverPayment = result.getSendNum().multiply(result.getUnitPrice()).setScale(3, BigDecimal.ROUND_HALF_UP);
                    result.setStartOverPayment(startOverPayment);
                }
                TAdayoIncludeApproval approval = new TAdayoIncludeApproval();

                // Copies the computed figures into the bill before the bill-specific fields below
                // overwrite status, enable flag, used quantity and dates.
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
                Date vaild = DateUtils.addDays(now, Config.VAILD_DAY);
                approval.setCreateDate(now);
                approval.setVaildDate(vaild);
                // A supplier submission records the company name as creator; a purchaser
                // submission records the logged-in user's nickname.
                approval.setCreateName("sup".equals(operationType) ? approval.getCompanyName() : SpringSecurityUtils.getLoginUser().getNickName());
                approval.setOperationType(operationType);

                logger.info("供应商名称->{},供应商编码->{},料号->{},超交审批提交审批流程,数据->{}", company.getCompanyName(), company.getCompanyCode(), materialCode, JSONObject.toJSONString(approval));
                List<String> userList = getUserList(result, approval.getPurUserNo(), operationType);

                // The process is started before the row is inserted, so a failure there leaves no
                // bill, and the transaction rolls back earlier rows in this batch.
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
    
    private String getSapCodeBySrmCodeInSapRelation(String companyCode) {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andSapSupplierCodeIsNotNull().andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(sapRelationList)) {
            String msg = String.format("【根据SRM编码获取SAP编码】根据SRM编码->%s,未获取到相关数据", companyCode);
            throw new CommonException(msg);
        }
        String sapCode = null;
        // SAP supplier codes starting with "1" are formal codes and take priority; codes starting
        // with "3" are temporary and are used only when no formal code exists.
        List<CompanySapRelation> qualifiedSapList = sapRelationList.stream().filter(item -> item.getSapSupplierCode().startsWith("1")).collect(Collectors.toList());
        List<CompanySapRelation> tempSapList = sapRelationList.stream().filter(item -> item.getSapSupplierCode().startsWith("3")).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(qualifiedSapList)) {
            // More than one code of the chosen kind is ambiguous and rejected rather than picking
            // one.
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
        // An empty list returns false without touching any bill; the current company is read
        // first, so a missing company fails before this check.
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
                // With no valid bill the material is skipped and the others are still processed.
                if (CollectionUtils.isEmpty(approvalList)) {
                    logger.info("供应商编码->{},供应商名称->{},物料号->{},无可归还数量", companySrmCode, companyName, materialCode);
                    continue;
                }
                List<TAdayoIncludeApproval> updateList = new ArrayList<>();
                // Bills arrive in descending order, and the returned quantity is taken from each
                // bill's used quantity until it is used up; for example, returning 8 against used
                // quantities 5 and 6 sets the first to 0 and the second to 3.
                for (TAdayoIncludeApproval approval : approvalList) {
                    BigDecimal useNum = approval.getUseNum();
                    // Stops once nothing remains to return; bills with nothing used are skipped
                    // without being updated.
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

                // Only bills whose used quantity changed are written back.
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
  
}
