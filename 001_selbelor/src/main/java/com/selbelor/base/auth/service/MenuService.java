package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 菜单
 */
public interface MenuService extends BaseService<Menu, MenuExample, String> {

    /**
     * The menu tree of the current roles, each menu marked whether the target roles hold it.
     */
    List<Menu> queryAllMenuWithAuthRoleIds(List<String> currentRoleIds, List<String> targetRoleIds, String menuType);
}
