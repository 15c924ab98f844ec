/*
 * Reads and writes departments through DepartmentMapper. Each write evicts all entries of the
 * "department" cache, and by-id, by-example and paged reads are cached under keys from the
 * redisKeyGenerator bean. The two user-to-department lookups bypass that cache and run their
 * mapper query on every call.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.DepartmentMapper;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("departmentService")
public class DepartmentServiceImpl implements DepartmentService {

    @Resource
    protected DepartmentMapper departmentMapper;

    @Override
    @CacheEvict(value = "department", allEntries = true)
    public void addObj(Department t) {
        departmentMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "department", allEntries = true)
    public void deleteObjById(String id) {
        departmentMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "department", allEntries = true)
    public void modifyObj(Department t) {
        // Null, empty or whitespace ids are rejected with a NullPointerException, so the update
        // always carries a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        departmentMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
    public Department queryObjById(String id) {
        return departmentMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
    public List<Department> queryAllObjByExample(DepartmentExample example) {
        return departmentMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
    public PageView<Department> queryObjByPage(DepartmentExample example) {
        // Needs a PageView on the example; the ByPage statement is paged by PageInterceptor, which
        // also sets the row count, and the rows are stored in that same object.
        PageView<Department> pageView = example.getPageView();
        pageView.setQueryResult(departmentMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "department", allEntries = true)
    public void deleteByExample(DepartmentExample example) {
        // Refuses an example without criteria so the delete cannot cover the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        departmentMapper.deleteByExample(example);
    }

    @Override
    public List<User> queryUsersInDepartmentByDid(String departmentId) {
        // Not cached, so each call queries the mapper afresh.
        return departmentMapper.selectUsersInDepartment(departmentId);
    }

    @Override
    public Department queryDepartmentOfUser(String userId) {
        return departmentMapper.selectDepartmentOfUser(userId);
    }
}
