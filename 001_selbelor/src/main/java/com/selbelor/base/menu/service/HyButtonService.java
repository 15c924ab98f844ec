/*
 * Declares Button services keyed by String ids, adding the attachment of role authorization data
 * to a menu tree and the removal of buttons by menu id.
 */
package com.selbelor.base.menu.service;

import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface HyButtonService extends BaseService<Button, ButtonExample, String> {

    void setAuthDataInMenu(List<Menu> treeList, List<String> roleIdList, List<String> authedMenuIdList, boolean isSup);

    void deleteObjByMenuId(String menuId);
}
