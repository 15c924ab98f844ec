/*
 * Company service over CompanyMapper and CompanyPartnerMapper. Keyed, list, page, code and
 * child-company reads are cached in the company cache through redisKeyGenerator, and each company
 * write clears all entries. Partner role updates and the SAP partner query bypass the cache, and
 * getCompanyBySrmCode forwards to queryCompanyByCode.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.service.CompanyService;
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

@Service("companyService")
public class CompanyServiceImpl implements CompanyService {

    @Resource
    protected CompanyMapper companyMapper;

    @Resource
    protected CompanyPartnerMapper companyPartnerMapper;

    /**
     * All entries are cleared because the cache holds lists, pages and code lookups that may
     * include this company.
     */
    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void addObj(Company t) {
        companyMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void deleteObjById(String id) {
        companyMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void modifyObj(Company t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public Company queryObjById(String id) {
        return companyMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public List<Company> queryAllObjByExample(CompanyExample example) {
        return companyMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public PageView<Company> queryObjByPage(CompanyExample example) {
        PageView<Company> pageView = example.getPageView();
        pageView.setQueryResult(companyMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "company", allEntries = true)
    public void deleteByExample(CompanyExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyMapper.deleteByExample(example);
    }

    /**
     * Matches on company code and caches the result per key from redisKeyGenerator.
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public Company queryCompanyByCode(String companyCode) {
        CompanyExample example = new CompanyExample();
        example.createCriteria().andCompanyCodeEqualTo(companyCode);
        List<Company> list = companyMapper.selectByExample(example);
        // Several companies with the same code yield only the first in select order; none gives
        // null.
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public Company getCompanyBySrmCode(String srmCode) {
        // The call stays inside this object, so under Spring's default proxy-based caching it
        // bypasses the company cache and queries each time.
        return queryCompanyByCode(srmCode);
    }

    @Override
    public List<Company> querySapPartnerByExample(String purCompanyId, CompanyExample example,
            List<String> partnerRoleCodes) {
        return companyMapper.selectSapPartnerByExample(purCompanyId, example, partnerRoleCodes);
    }

    /**
     * Not cached, and it leaves the company cache alone even though it changes partner rows.
     */
    @Override
    public void updatePartnerRole(CompanyPartner companyPartner, CompanyPartnerExample example) {
        // Empty criteria are refused before the time is touched; then a missing change time
        // becomes now, while one the caller set is kept.
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        if (companyPartner.getChangeTime() == null) {
            companyPartner.setChangeTime(new Date());
        }
        companyPartnerMapper.updateByExampleSelective(companyPartner, example);
    }

    /**
     * Lists the direct children only, companies whose parent id equals the given id; the result is
     * cached like the other company reads and dropped by any company write.
     */
    @Override
    @Cacheable(value = "company", keyGenerator = "redisKeyGenerator")
    public List<Company> queryChildCompany(String companyId) {
        CompanyExample example = new CompanyExample();
        example.createCriteria().andParentIdEqualTo(companyId);
        return companyMapper.selectByExample(example);
    }
}
