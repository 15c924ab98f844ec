package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 按钮
 */
public interface ButtonService extends BaseService<Button, ButtonExample, String> {

    /**
     * 把角色有权限的按钮放入菜单；目标角色与当前角色不同时标记目标角色是否已授权
     */
    void setAuthDataInMenu(List<Menu> allMenu, List<String> currentRoleIds, List<String> targetRoleIds);

    /**
     * 删除菜单下的按钮
     */
    void deleteObjByMenuId(String menuId);
}
