/*
 * Service for the link between SRM company codes and SAP supplier codes. Standard CRUD goes
 * through CompanySapRelationMapper behind the companySapRelation cache: keyed, list and page reads
 * are cached, and each write, the example update included, clears every entry. The finder methods
 * build their own example, take the first match and are not cached, and padSapCode turns numeric
 * SAP codes into the ten-digit zero-padded form.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("companySapRelationService")
public class CompanySapRelationServiceImpl implements CompanySapRelationService {

    /** SAP keeps a numeric supplier code (LIFNR) left-padded with zeros to this length. */
    private static final int SAP_CODE_LENGTH = 10;

    @Resource
    protected CompanySapRelationMapper companySapRelationMapper;

    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void addObj(CompanySapRelation t) {
        // A missing create time is set to the current time before the insert; a time set by the
        // caller is kept.
        if (t.getCreateTime() == null) {
            t.setCreateTime(new Date());
        }
        companySapRelationMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void deleteObjById(String id) {
        companySapRelationMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void modifyObj(CompanySapRelation t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companySapRelationMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companySapRelation", keyGenerator = "redisKeyGenerator")
    public CompanySapRelation queryObjById(String id) {
        return companySapRelationMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companySapRelation", keyGenerator = "redisKeyGenerator")
    public List<CompanySapRelation> queryAllObjByExample(CompanySapRelationExample example) {
        return companySapRelationMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companySapRelation", keyGenerator = "redisKeyGenerator")
    public PageView<CompanySapRelation> queryObjByPage(CompanySapRelationExample example) {
        PageView<CompanySapRelation> pageView = example.getPageView();
        pageView.setQueryResult(companySapRelationMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void deleteByExample(CompanySapRelationExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companySapRelationMapper.deleteByExample(example);
    }

    /**
     * When several relations share the code, only the first row in select order is returned; no
     * match gives null.
     */
    @Override
    public CompanySapRelation findBySapSupplierCode(String sapSupplierCode) {
        CompanySapRelationExample example = new CompanySapRelationExample();
        example.createCriteria().andSapSupplierCodeEqualTo(sapSupplierCode);
        return first(companySapRelationMapper.selectByExample(example));
    }

    /**
     * Both the SRM company code and the SAP supplier code must match; like the single-code finder,
     * it returns the first row or null.
     */
    @Override
    public CompanySapRelation findBySrmCodeAndSapCode(String srmCode, String sapCode) {
        CompanySapRelationExample example = new CompanySapRelationExample();
        example.createCriteria().andCompanyCodeEqualTo(srmCode).andSapSupplierCodeEqualTo(sapCode);
        return first(companySapRelationMapper.selectByExample(example));
    }

    /**
     * A missing relation gives null rather than an exception, so callers must check the result.
     */
    @Override
    public String findCompanyCodeBySapSupplierCode(String sapSupplierCode) {
        CompanySapRelation relation = findBySapSupplierCode(sapSupplierCode);
        return relation == null ? null : relation.getCompanyCode();
    }

    @Override
    public String padSapCode(String sapCode) {
        // Null and any code holding a non-digit, such as "A12", come back unchanged.
        if (sapCode == null || !sapCode.matches("\\d+")) {
            return sapCode;
        }
        // Pads on the left to ten characters, so "4711" becomes "0000004711"; a code that already
        // has ten or more digits is returned as is, never cut.
        return StringUtils.leftPad(sapCode, SAP_CODE_LENGTH, '0');
    }

    @Override
    public String getEmnfrByPadSapCode(String padSapCode) {
        // Does no padding itself; the argument reaches the trade style query exactly as given.
        return companySapRelationMapper.selectTradeStyleDescBySapCode(padSapCode);
    }

    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void modifyByExample(CompanySapRelation record, CompanySapRelationExample example) {
        // An example with no criteria groups is refused before the mapper runs, and in that case
        // the cache is not cleared, because eviction happens only after a normal return.
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        companySapRelationMapper.updateByExampleSelective(record, example);
    }

    /**
     * Runs the same select as queryAllObjByExample, but without the cache, so each call goes to
     * the mapper.
     */
    @Override
    public List<CompanySapRelation> queryCompanyAddressByExample(CompanySapRelationExample example) {
        return companySapRelationMapper.selectByExample(example);
    }

    @Override
    public List<CompanySapRelation> queryByPartner(CompanySapRelationExample example,
            CompanyPartnerExample partnerExample, String companyFullName) {
        return companySapRelationMapper.selectByPartner(example, partnerExample, companyFullName);
    }

    @Override
    public List<CompanySapRelation> queryCompanyByRoleListAndExample(CompanySapRelationExample example,
            List<String> roleList) {
        return companySapRelationMapper.selectByRoleList(example, roleList);
    }

    /**
     * Paged form of the role-list query; unlike queryObjByPage it returns the plain list and never
     * touches a PageView.
     */
    @Override
    public List<CompanySapRelation> queryCompanyByRoleListAndExampleByPage(CompanySapRelationExample example,
            List<String> roleList) {
        return companySapRelationMapper.selectByRoleListByPage(example, roleList);
    }

    private CompanySapRelation first(List<CompanySapRelation> list) {
        // A null or empty list gives null; otherwise element 0.
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }
}
