/*
 * Declares paged search, status update, bulk delete and an id-based change for TAdayoMiniAuth
 * records. Each change returns a String.
 */
package com.selbelor.huayang.scan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.entity.TAdayoMiniAuth;

import java.util.List;

/**
 * 接口
 */
public interface MiniAuthService {
    PageView<TAdayoMiniAuth> findByPage(int pageNo, int pageSize, QueryParamWapper paramWapper);

    String updateStatus(TAdayoMiniAuth miniAuth, Integer status);

    String deleteByIds(List<TAdayoMiniAuth> miniAuthList);

    String changeHkReceiptPass(String id);
}
