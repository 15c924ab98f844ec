/*
 * Declares paged search, add, status update and bulk delete for TAdayoScanUser records. It also
 * reads a user's permissions as JSON and adds permissions to a user from a list of ids.
 */
package com.selbelor.huayang.scan.service;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.entity.TAdayoScanUser;

import java.util.List;

/**
 * 接口
 */
public interface ScanUserService {

    PageView<TAdayoScanUser> findByPage(int pageNo, int pageSize, QueryParamWapper paramWapper);

    String addUser(TAdayoScanUser user);

    String updateStatus(TAdayoScanUser user, Integer status);

    String deleteByIds(List<TAdayoScanUser> userList);

    JSONObject getPermission(String userId);

    String addPermission(List<String> idList, String userId);
}
