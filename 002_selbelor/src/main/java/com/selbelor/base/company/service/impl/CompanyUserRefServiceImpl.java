/*
 * Keeps the links between users and companies through CompanyUserRefMapper, one row per user and
 * company pair. Every write method evicts the whole "companyUserRef" cache. The by-id, by-example,
 * paged and user-to-company reads are served from that cache, with keys made by the
 * redisKeyGenerator bean, so a write made through this service is seen by the next cached read.
 * The main-user, user-list and user-id lookups by company are not cached and reach the mapper on
 * every call.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyUserRefMapper;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("companyUserRefService")
public class CompanyUserRefServiceImpl implements CompanyUserRefService {

    @Resource
    protected CompanyUserRefMapper companyUserRefMapper;

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void addObj(CompanyUserRef t) {
        companyUserRefMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void deleteObjById(String id) {
        companyUserRefMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void modifyObj(CompanyUserRef t) {
        // A null, empty or whitespace id is refused with a NullPointerException before the mapper
        // runs, so no update is issued without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyUserRefMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public CompanyUserRef queryObjById(String id) {
        return companyUserRefMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public List<CompanyUserRef> queryAllObjByExample(CompanyUserRefExample example) {
        return companyUserRefMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyUserRef> queryObjByPage(CompanyUserRefExample example) {
        // The example must carry a PageView or this line throws. The mapper statement name ends in
        // ByPage, so PageInterceptor sets the page view's row count and limits the query to its
        // page before the rows are stored here.
        PageView<CompanyUserRef> pageView = example.getPageView();
        pageView.setQueryResult(companyUserRefMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void deleteByExample(CompanyUserRefExample example) {
        // An example with no criteria is rejected, which keeps a delete from reaching every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyUserRefMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void addUserIntoCompany(String userId, String companyId) {
        // No existing row for the same user and company is looked up before the insert.
        Assert.isNotBlank(userId, "用户id不能为空");
        Assert.isNotBlank(companyId, "企业id不能为空");
        CompanyUserRef ref = new CompanyUserRef();
        ref.setUserId(userId);
        ref.setCompanyId(companyId);
        companyUserRefMapper.insertSelective(ref);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public String queryCompanyIdOfUser(String userId) {
        CompanyUserRefExample example = new CompanyUserRefExample();
        example.createCriteria().andUserIdEqualTo(userId);
        List<CompanyUserRef> list = companyUserRefMapper.selectByExample(example);
        // No order is set, so when a user has several links the company id comes from whichever
        // row the database returns first; a user with no link gives null.
        return CollectionUtils.isEmpty(list) ? null : list.get(0).getCompanyId();
    }

    @Override
    public User queryMainUserOfCompany(String companyId) {
        return companyUserRefMapper.selectMainUserOfCompany(companyId);
    }

    @Override
    public List<User> queryUserListOfCompany(String companyId) {
        return companyUserRefMapper.selectUserListOfCompany(companyId);
    }

    /**
     * Collects only the user ids from the company's link rows, in query order; a company without
     * links gives an empty list, and the result is not cached.
     */
    @Override
    public List<String> queryUserOfCompany(String companyId) {
        CompanyUserRefExample example = new CompanyUserRefExample();
        example.createCriteria().andCompanyIdEqualTo(companyId);
        List<String> userIds = new ArrayList<String>();
        for (CompanyUserRef ref : companyUserRefMapper.selectByExample(example)) {
            userIds.add(ref.getUserId());
        }
        return userIds;
    }
}
