/*
 * Serves three paged listings: platform allocations, platform priorities and access control
 * records. All three are built the same way. A PageView is made for the requested page and
 * attached to a new example. The caller's query wrapper is applied to that example through
 * CriteriaUtils, and the matching mapper's rows are stored back into the same PageView, which is
 * returned untyped. The methods share no state beyond the three injected mappers and do not call
 * one another.
 */
package com.selbelor.huayang.visitor.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.visitor.dao.AccessControlMapper;
import com.selbelor.huayang.visitor.dao.PlatformAllocationMapper;
import com.selbelor.huayang.visitor.dao.PlatformPriorityMapper;
import com.selbelor.huayang.visitor.entity.AccessControl;
import com.selbelor.huayang.visitor.entity.AccessControlExample;
import com.selbelor.huayang.visitor.entity.PlatformAllocation;
import com.selbelor.huayang.visitor.entity.PlatformAllocationExample;
import com.selbelor.huayang.visitor.entity.PlatformPriority;
import com.selbelor.huayang.visitor.entity.PlatformPriorityExample;
import com.selbelor.huayang.visitor.service.VisitorService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class VisitorServiceImpl implements VisitorService {

    /**
     * Each of the three mappers serves exactly one of the methods below.
     */
    @Resource
    private PlatformAllocationMapper platformAllocationMapper;

    @Resource
    private PlatformPriorityMapper platformPriorityMapper;

    @Resource
    private AccessControlMapper accessControlMapper;

    @Override
    public PageView selectPlatformAllocationPage(int pageNo, int pageSize, QueryParamWapper queryParams) {
        PageView<PlatformAllocation> pageView = new PageView<>(pageNo, pageSize);
        PlatformAllocationExample example = new PlatformAllocationExample();
        // The paged select receives the page settings and the filters only through this one
        // example object.
        example.setPageView(pageView);
        CriteriaUtils.addExample(example, queryParams);
        pageView.setQueryResult(platformAllocationMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public PageView selectPlatformPriorityByPage(int pageNo, int pageSize, QueryParamWapper queryParams) {
        PageView<PlatformPriority> pageView = new PageView<>(pageNo, pageSize);
        PlatformPriorityExample example = new PlatformPriorityExample();
        example.setPageView(pageView);
        CriteriaUtils.addExample(example, queryParams);
        pageView.setQueryResult(platformPriorityMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public PageView selectAccessControlByPage(int pageNo, int pageSize, QueryParamWapper queryParams) {
        PageView<AccessControl> pageView = new PageView<>(pageNo, pageSize);
        AccessControlExample example = new AccessControlExample();
        example.setPageView(pageView);
        CriteriaUtils.addExample(example, queryParams);
        pageView.setQueryResult(accessControlMapper.selectByExampleByPage(example));
        return pageView;
    }
}
