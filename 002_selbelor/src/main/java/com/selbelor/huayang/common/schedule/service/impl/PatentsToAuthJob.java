/*
 * Copies patent certificates into the supplier certificate (CompanyAuth) records. execute runs
 * patentsToAuth, which takes the patents returned by selectToAuth and resolves each patent's
 * supplier company by code, logging and skipping unknown codes. It then passes each patent and its
 * company to addOrUpdateCompanyAuth. That method finds the certificate record by patent id, so a
 * patent that was already synced is updated in place rather than added again.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.service.CompanyPatentsService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.exception.CommonException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description : 专利证书定时同步到供应商体系证书
 */
@Component
public class PatentsToAuthJob {
    @Resource
    private CompanyPatentsService companyPatentsService;
    @Resource
    private CompanyAuthService companyAuthService;
    @Resource
    private CompanyService companyService;

    protected Logger logger = LoggerFactory.getLogger(PatentsToAuthJob.class);

    /**
     * Any failure is logged with its cause and replaced by a CommonException. execute declares no
     * checked exceptions, so CommonException is unchecked, and rollbackFor = Exception.class marks
     * the transaction for rollback on it.
     */
    @Transactional(rollbackFor = Exception.class)
    public void execute() {
        logger.info("开始执行专利证书到供应商体系证书任务,执行时间-->{}", LocalDateTime.now());
        try {
            patentsToAuth();
        } catch (Exception e) {
            logger.error("执行专利证书到供应商体系证书任务失败", e);
            throw new CommonException("执行专利证书到供应商体系证书任务失败");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void patentsToAuth() {
        List<CompanyPatents> companyPatents = companyPatentsService.selectToAuth();
        if (CollectionUtils.isNotEmpty(companyPatents)) {
            for (CompanyPatents companyPatent : companyPatents) {
                Company company = companyService.queryCompanyByCode(companyPatent.getSupCompanyCode());
                // A missing supplier skips only that patent; the remaining patents are still
                // processed.
                if (company == null) {
                    logger.error("供应商-->{},不存在", companyPatent.getSupCompanyCode());
                    continue;
                }
                // Every synced patent is recorded with the QUALIFIED partner role.
                addOrUpdateCompanyAuth(companyPatent, company, PartnerRoleEnum.QUALIFIED);
            }
        }
    }

    public void addOrUpdateCompanyAuth(CompanyPatents companyPatents, Company company, PartnerRoleEnum partnerRoleEnum) {
        CompanyAuthExample companyAuthExample = new CompanyAuthExample();
        companyAuthExample.createCriteria().andPatentIdEqualTo(companyPatents.getId());
        List<CompanyAuth> companyAuths = companyAuthService.queryAllObjByExample(companyAuthExample);
        CompanyAuth companyAuth;
        Boolean add;
        // With no existing record, a new one is created that carries the patent id, so the next
        // run finds it. If several records share the patent id, only the first one returned is
        // updated.
        if (CollectionUtils.isEmpty(companyAuths)) {
            companyAuth = new CompanyAuth();
            companyAuth.setPatentId(companyPatents.getId());
            add = true;
        } else {
            companyAuth = companyAuths.get(0);
            add = false;
        }
        companyAuth.setCompanyCode(company.getCompanyCode());
        companyAuth.setCompanyName(company.getCompanyName());
        companyAuth.setSupCompanyId(company.getId());
        companyAuth.setCompanyFullName(company.getCompanyFullName());
        companyAuth.setPartnerRoleCode(partnerRoleEnum.getCode());
        companyAuth.setPartnerRoleName(partnerRoleEnum.getName());
        companyAuth.setCertificateFile(companyPatents.getPatentFile());
        // Expiry is compared by calendar day in the system time zone. An end day of yesterday
        // gives 1, and an end day of today gives 0 because today is not before today. With no end
        // time the flag is left unchanged, so an existing record keeps its earlier value.
        if(companyPatents.getEndTime() != null){
            LocalDate expired = companyPatents.getEndTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate now = LocalDate.now();
            if(expired.isBefore(now)){
                companyAuth.setIsExpired(1);
            }else{
                companyAuth.setIsExpired(0);
            }
        }
        companyAuth.setFinishFlag(companyPatents.getFinishFlag());
        companyAuth.setRemark(companyPatents.getPatentValue());
        companyAuth.setEndTime(companyPatents.getEndTime());
        //专利证书的证书类型为other
        companyAuth.setCertificateTypeCode("other");
        companyAuth.setCertificateName(companyPatents.getPatentName());
        companyAuth.setPatentDesc(companyPatents.getPatentDesc());
        companyAuth.setCertificationAuthority(companyPatents.getPatentOrganization());
        // The create and update times copy the patent's own timestamps rather than the time of
        // this sync.
        companyAuth.setUpdateTime(companyPatents.getUpdateTime());
        companyAuth.setCreateTime(companyPatents.getCreateTime());
        companyAuth.setProjectId("6");
        companyAuth.setIsEnable(1);
        // The add flag chosen above decides between insert and update. Every field set above is
        // written the same way in both cases.
        if (add) {
            companyAuthService.addObj(companyAuth);
        } else {
            companyAuthService.modifyObj(companyAuth);
        }
    }
}
