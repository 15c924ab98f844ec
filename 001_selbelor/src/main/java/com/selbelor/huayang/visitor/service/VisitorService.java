package com.selbelor.huayang.visitor.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;

/**
 * Paged queries for platform allocation, platform priority and access control records. Each
 * returns a PageView for the page chosen by pageNo and pageSize.
 */
public interface VisitorService {


    /**
     * 分页查询 访客被访人平台分配表单据
     *
     * @param pageNo         页码
     * @param pageSize       每页条数
     * @param queryParams    查询条件 （"like_","=_"这种写法支持)
     */
    public PageView selectPlatformAllocationPage(int pageNo, int pageSize,
                                                 QueryParamWapper queryParams);

    /**
     * 分页查询 被访人平台优先级表单据
     * @param pageNo         页码
     * @param pageSize       每页条数
     * @param queryParams    查询条件 （"like_","=_"这种写法支持)
     */
    PageView selectPlatformPriorityByPage(int pageNo, int pageSize, QueryParamWapper queryParams);


    /**
     * 分页查询 门禁用户设备表单据
     * @param pageNo         页码
     * @param pageSize       每页条数
     * @param queryParams    查询条件 （"like_","=_"这种写法支持)
     */
    PageView selectAccessControlByPage(int pageNo, int pageSize, QueryParamWapper queryParams);
}
