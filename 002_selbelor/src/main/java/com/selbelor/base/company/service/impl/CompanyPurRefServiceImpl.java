/*
 * Service for CompanyPurRef rows that also reads companies linked to a user. Its CRUD methods
 * delegate to CompanyPurRefMapper behind a Spring cache named companyPurRef: reads are cached
 * under keys from the redisKeyGenerator bean, and each of the four writes clears the whole cache.
 * The two company methods go to CompanyMapper and are not cached.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPurRefMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("companyPurRefService")
public class CompanyPurRefServiceImpl implements CompanyPurRefService {

    @Resource
    protected CompanyPurRefMapper companyPurRefMapper;

    @Resource
    protected CompanyMapper companyMapper;

    /**
     * All entries are cleared because cached list and page results can hold the changed row under
     * keys that cannot be worked out from this argument.
     */
    @Override
    @CacheEvict(value = "companyPurRef", allEntries = true)
    public void addObj(CompanyPurRef t) {
        companyPurRefMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyPurRef", allEntries = true)
    public void deleteObjById(String id) {
        companyPurRefMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyPurRef", allEntries = true)
    public void modifyObj(CompanyPurRef t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyPurRefMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * A repeat call with the same id is served from the cache without a query until a write clears
     * it.
     */
    @Override
    @Cacheable(value = "companyPurRef", keyGenerator = "redisKeyGenerator")
    public CompanyPurRef queryObjById(String id) {
        return companyPurRefMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyPurRef", keyGenerator = "redisKeyGenerator")
    public List<CompanyPurRef> queryAllObjByExample(CompanyPurRefExample example) {
        return companyPurRefMapper.selectByExample(example);
    }

    /**
     * The whole PageView is cached, result list included; the example's own PageView is filled in
     * place and returned.
     */
    @Override
    @Cacheable(value = "companyPurRef", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyPurRef> queryObjByPage(CompanyPurRefExample example) {
        PageView<CompanyPurRef> pageView = example.getPageView();
        pageView.setQueryResult(companyPurRefMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companyPurRef", allEntries = true)
    public void deleteByExample(CompanyPurRefExample example) {
        // If the assert throws, the cache is not cleared, since Spring's default eviction runs
        // only after the method completes normally.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyPurRefMapper.deleteByExample(example);
    }

    @Override
    public List<Company> queryAllCompanyByUserId(String userId, CompanyExample example) {
        return companyMapper.selectCompanyByUserIdAndExample(userId, example);
    }

    /**
     * Wraps each company linked to the user in a new FriendGroup holding only that company, in the
     * mapper's order; with no companies the result is an empty list, never null.
     */
    @Override
    public List<FriendGroup> querySupplyFriendGroup(String userId) {
        List<FriendGroup> groups = new ArrayList<FriendGroup>();
        for (Company company : companyMapper.selectCompanyByUserId(userId)) {
            FriendGroup group = new FriendGroup();
            group.setCompany(company);
            groups.add(group);
        }
        return groups;
    }
}
