/*
 * Declares the operations on the 赤橙黄绿名单: a paged query, adding one TAdayoAccessSpecialList entry,
 * and deleting entries by a list of ids.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.entity.TAdayoAccessSpecialList;

import java.util.List;

/**
 * 赤橙黄绿名单
 */
public interface AccessSpecialListService {

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    void add(TAdayoAccessSpecialList specialList);

    void delete(List<String> ids);
}
