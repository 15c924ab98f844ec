/*
 * Declares a single paged query over the 备案审批流程 records, filtered by a QueryParamWapper.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;

/**
 * 备案审批流程
 */
public interface AccessRegApprovalService {

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);
}
