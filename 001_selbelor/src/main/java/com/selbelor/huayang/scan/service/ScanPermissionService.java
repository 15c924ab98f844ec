/*
 * Declares paged search plus add, update and bulk delete for TAdayoScanPermission records. Each
 * change returns a String, and the delete takes whole entities.
 */
package com.selbelor.huayang.scan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.entity.TAdayoScanPermission;

import java.util.List;

/**
 * 接口
 */
public interface ScanPermissionService {

    PageView<TAdayoScanPermission> findByPage(int pageNo, int pageSize, QueryParamWapper paramWapper);

    String addPermission(TAdayoScanPermission permission);

    String updatePermission(TAdayoScanPermission permission);

    String deleteByIds(List<TAdayoScanPermission> permissionList);
}
