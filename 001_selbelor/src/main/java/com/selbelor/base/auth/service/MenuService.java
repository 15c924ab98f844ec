package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 菜单
 */
public interface MenuService extends BaseService<Menu, MenuExample, String> {
}
