/*
 * Builds the tree of menus of one type that a set of roles may use, and marks which of them a
 * second set of roles holds. Roles other than the system manager are limited to menu ids from
 * RoleRight rows whose type equals the menu type, narrowed to the company main user's menus when
 * isSupCompany is set. The loaded menus are flagged and linked into a sorted tree from the entries
 * whose parentId is "1". They are then passed as a flat list to the button and operator services,
 * which attach their data. The Button and menu-tip methods of the interface do nothing or return
 * null here.
 */
package com.selbelor.base.menu.service.impl;

import com.selbelor.base.auth.dao.MenuMapper;
import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.OperatorService;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.MenuComparator;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyRoleMapper;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.menu.service.HyButtonService;
import com.selbelor.base.menu.service.HyMenuService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class HyMenuServiceImpl implements HyMenuService {

    private static final int MAX_CALLCOUNT = 5;

    @Resource
    private MenuMapper menuMapper;
    @Resource
    private RoleRightService roleRightService;
    @Resource
    private OperatorService operatorService;
    @Resource
    private HyButtonService hyButtonService;
    @Resource
    protected CompanyUserRefService companyUserRefService;

    @Resource
    private CompanyRoleMapper companyRoleMapper;

    @Resource
    protected UserService userService;

    @Resource
    protected CompanyService companyService;

    @Override
    @Cacheable(value = "menu", keyGenerator = "redisKeyGenerator")
    public List<Menu> queryAuthedMenuForRoleIds(List<String> roleIds, String menuType, boolean isSupCompany) {
        // Passing the same list as current and target roles means the menu and button steps leave
        // the authorized flags unset.
        return queryAllMenuWithAuthRoleIds(roleIds, roleIds, menuType, isSupCompany);
    }

    @Override
    @Cacheable(value = "menu", keyGenerator = "redisKeyGenerator")
    public List<Menu> queryAllMenuWithAuthRoleIds(List<String> currentRoleIds, List<String> targetRoleIds, String menuType, boolean isSupCompany) {
        // Empty roles or a blank type throw CommonException; no grants or no matching menus give
        // null rather than an empty list.
        if (CollectionUtils.isEmpty(currentRoleIds)) {
            throw new CommonException("当前角色为空");
        }
        if (StringUtils.isBlank(menuType)) {
            throw new CommonException("菜单类型不能为空");
        }

        MenuExample menuExample = new MenuExample();
        MenuExample.Criteria criteria = menuExample.createCriteria();
        criteria.andMenuTypeEqualTo(menuType);
        //不是系统管理员
        if (!currentRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            List<String> currentMenuIds = queryMenuIdByRoleId(currentRoleIds, menuType);
            if (CollectionUtils.isEmpty(currentMenuIds)) {
                return null;
            }
            // filterMenuBasedOnMain edits currentMenuIds in place, so the id filter set next uses
            // the narrowed list.
            if (isSupCompany) {
                //过滤掉不是主账号菜单
                filterMenuBasedOnMain(currentMenuIds, menuType);
            }
            criteria.andIdIn(currentMenuIds);
        }
        List<Menu> currentMenus = queryAllObjByExample(menuExample);
        if (CollectionUtils.isEmpty(currentMenus)) {
            return null;
        }
        //currentRoleIds和 targetRoleIds 不相等，且不包含 系统管理员
        if (!targetRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            // For example, with current roles {r1} and target roles {r2}, a menu granted only to
            // r1 gets authorized false, and one granted to r2 gets true.
            if (!currentRoleIds.equals(targetRoleIds)) {
                List<String> targetMenuId = queryMenuIdByRoleId(targetRoleIds, menuType);
                for (Menu menu : currentMenus) {
                    menu.setAuthorized(targetMenuId.contains(menu.getId()));
                }
            }
        }
        List<Menu> allMenu = new ArrayList<Menu>();
        for (Menu menu : currentMenus) {
            // Only menus whose parentId is "1" become roots; a menu whose parent is absent from
            // currentMenus is left out of the tree.
            if (!"1".equals(menu.getParentId())) {
                continue;
            }
            allMenu.add(menu);
            List<Menu> children = findChildren(menu, currentMenus);
            menu.setChildren(children);
        }
        //菜单排序
        Collections.sort(allMenu, new MenuComparator());
        //此处只是做权限方面的设置
        //把按钮跟对应菜单组到一起
        hyButtonService.setAuthDataInMenu(currentMenus, currentRoleIds, targetRoleIds, isSupCompany);
        //设置操作权限
        operatorService.setAuthDataInMenu(currentMenus, currentRoleIds, targetRoleIds);
        // The tree holds the same Menu objects as currentMenus, so the buttons and operators
        // attached through the flat list appear in the returned tree.
        return allMenu;
    }

    private List<String> queryMenuIdByRoleId(List<String> roleIds, String menuType) {
        // Unlike buttons, menu grants use the menu type itself as the RoleRight type; an id
        // repeats when several roles grant the same menu.
        RoleRightExample roleRightExample = new RoleRightExample();
        roleRightExample.createCriteria().andRoleIdIn(roleIds).andTypeEqualTo(menuType);
        List<RoleRight> roleRightList = roleRightService.queryAllObjByExample(roleRightExample);

        List<String> authMenuIds = new ArrayList<String>();
        for (RoleRight roleRight : roleRightList) {
            authMenuIds.add(roleRight.getKeyId());
        }
        return authMenuIds;
    }

    @Cacheable(value = "menu", keyGenerator = "redisKeyGenerator")
    public List<Menu> queryAllObjByExample(MenuExample example) {
        return menuMapper.selectByExample(example);
    }

    /**
     * Works depth-first: each call scans the whole flat list for direct children, recurses into
     * each one and sorts that level with MenuComparator. Parent links must be acyclic, or the
     * recursion never ends. For example, A under "1" and B under A yield A with child B.
     */
    private List<Menu> findChildren(Menu parent, List<Menu> currentMenus) {

        List<Menu> allMenu = new ArrayList<Menu>();
        for (Menu child : currentMenus) {
            if (!parent.getId().equals(child.getParentId())) {
                continue;
            }
            allMenu.add(child);
            List<Menu> children = findChildren(child, currentMenus);
            child.setChildren(children);
        }
        Collections.sort(allMenu, new MenuComparator());
        return allMenu;
    }

    public void addAll(List<Button> arg0) {

    }

    @Override
    public void addObj(Button arg0) {

    }

    @Override
    public void deleteByExample(ButtonExample arg0) {

    }

    @Override
    public void deleteObjById(String arg0) {

    }

    @Override
    public void modifyObj(Button arg0) {

    }

    @Override
    public List<Button> queryAllObjByExample(ButtonExample arg0) {

        return null;
    }

    @Override
    public Button queryObjById(String arg0) {

        return null;
    }

    @Override
    public PageView<Button> queryObjByPage(ButtonExample arg0) {

        return null;
    }

    @Override
    public List<Menu> queryMenuTip(List<String> paramList, String paramString) {
        return null;
    }

    /**
     * Applies the same main-account rule as the button filter: the main user keeps all ids, while
     * others keep only ids also granted to the main user's roles.
     */
    public void filterMenuBasedOnMain(List<String> currentMenuIds, String menuType) {
        User loginUser = SpringSecurityUtils.getLoginUser();
        String companyId = companyUserRefService.queryCompanyIdOfUser(loginUser.getId());
        com.selbelor.base.core.entity.user.User user = companyUserRefService.queryMainUserOfCompany(companyId);
        if (loginUser.getLoginName().equals(user.getLoginName())) {
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(user.getId());
        List<String> roleIds = companyRoleMapper.selectByUserIds(userIds).stream().map(Role::getId).collect(Collectors.toList());
        List<String> parentMenuIds = queryMenuIdByRoleId(roleIds, menuType);
        if (CollectionUtils.isNotEmpty(currentMenuIds)) {
            //取交集，保留同时包含的菜单id
            currentMenuIds.removeIf(next -> !parentMenuIds.contains(next));
        }
    }
}
