/*
 * Declares menu queries that take role ids and a superior-company flag: the full menu tree marked
 * with authorization for those roles, only the menus authorized to them, and tip data for given
 * menu ids.
 */
package com.selbelor.base.menu.service;

import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface HyMenuService extends BaseService<Button, ButtonExample, String> {

    List<Menu> queryAllMenuWithAuthRoleIds(List<String> roleIdList, List<String> authedMenuIdList,String menuType, boolean isSup);

    List<Menu> queryAuthedMenuForRoleIds(List<String> roleIdList, String menuType, boolean isSup);

    List<Menu> queryMenuTip(List<String> menuIdList, String tipKey);
}
