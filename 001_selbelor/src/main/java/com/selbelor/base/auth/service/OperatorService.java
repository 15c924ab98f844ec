package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.Operator;
import com.selbelor.base.auth.entity.OperatorExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 菜单下的操作
 */
public interface OperatorService extends BaseService<Operator, OperatorExample, String> {

    /**
     * 把角色有权限的操作放入菜单；目标角色与当前角色不同时标记目标角色是否已授权
     */
    void setAuthDataInMenu(List<Menu> allMenu, List<String> currentRoleIds, List<String> targetRoleIds);
}
