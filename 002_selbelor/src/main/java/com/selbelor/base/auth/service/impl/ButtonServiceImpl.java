/*
 * Loads, saves and deletes button records through ButtonMapper, caching reads under "button" and
 * clearing both the "button" and "menu" caches on each write. The main path is setAuthDataInMenu:
 * it collects the menu ids and asks queryByRoleIds for the buttons in those menus. That query
 * keeps only the buttons the current roles hold, trims them to the main account's rights through
 * filterBtnBasedOnMain, and then marks each one as authorized or not for the target roles.
 * setButtonListInMenu then attaches the result to the menus. A role's right to a button is a
 * RoleRight row with type "buttons" whose keyId is the button id.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.ButtonMapper;
import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.ButtonService;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyRoleMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.RoleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultButtonService")
public class ButtonServiceImpl implements ButtonService {

    @Resource
    protected ButtonMapper buttonMapper;

    @Resource
    private RoleRightService roleRightService;

    @Autowired
    protected RoleService roleService;

    @Resource
    protected CompanyUserRefService companyUserRefService;

    @Resource
    private CompanyRoleMapper companyRoleMapper;

    @Resource
    protected UserService userService;

    @Resource
    protected CompanyService companyService;

    @Override
    @CacheEvict(value = { "button",
            "menu" }, allEntries = true)
    public void addObj(Button button) {
        // Code and menuId must both be non-blank before anything is written; both timestamps are
        // filled here so callers need not supply them.
        Assert.isNotBlank(button.getBtnCode(), "code值不能为空");
        Assert.isNotBlank(button.getMenuId(), "menuId不能为空");
        button.setCreateTime(new Date());
        button.setUpdateTime(new Date());
        buttonMapper.insertSelective(button);
    }

    @Override
    @Transactional
    @CacheEvict(value = { "button",
            "menu" }, allEntries = true)
    public void deleteObjById(String id) {
        // @Transactional groups the button delete and the role-right delete below, so a failure in
        // the second can roll back the first.
        buttonMapper.deleteByPrimaryKey(id);
        // 连同 role_rights表里的数据一起删除
        RoleRightExample roleRightExample = new RoleRightExample();
        // Button rights are matched by keyId equal to the button id plus type "buttons", the same
        // pair that queryButtonIdsByRoleIds reads.
        roleRightExample.createCriteria().andKeyIdEqualTo(id).andTypeEqualTo("buttons");
        roleRightService.deleteByExample(roleRightExample);
    }

    @Override
    @CacheEvict(value = { "button",
            "menu" }, allEntries = true)
    public void modifyObj(Button t) {
        // A blank id is rejected before the update; the selective update then writes only the
        // non-null fields of t.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        t.setUpdateTime(new Date());
        buttonMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "button", keyGenerator = "redisKeyGenerator")
    public Button queryObjById(String id) {
        return buttonMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "button", keyGenerator = "redisKeyGenerator")
    public List<Button> queryAllObjByExample(ButtonExample example) {
        return buttonMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "button", keyGenerator = "redisKeyGenerator")
    public PageView<Button> queryObjByPage(ButtonExample example) {
        // The example must carry a non-null PageView; the page of rows is stored into that same
        // object, which is then returned and cached.
        PageView<Button> pageView = example.getPageView();
        pageView.setQueryResult(buttonMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void setAuthDataInMenu(List<Menu> allMenu, List<String> currentRoleIds, List<String> targetRoleIds) {
        // With no menus or no current roles the menus are left unchanged; targetRoleIds is not
        // checked here but must be non-null, because queryByRoleIds calls contains on it.
        if (CollectionUtils.isEmpty(allMenu) || CollectionUtils.isEmpty(currentRoleIds)) {
            return;
        }
        List<String> menuIdList = allMenu.stream().map(Menu::getId).collect(Collectors.toList());
        // 查询出当前角色对应的所有功能，将其设置到对应的菜单中
        List<Button> allButtons = queryByRoleIds(currentRoleIds, targetRoleIds, menuIdList);
        // A null or empty result leaves every menu's button list as it was.
        if (!CollectionUtils.isEmpty(allButtons)) {
            setButtonListInMenu(allMenu, allButtons);
        }
    }

    /**
     * 将功能数据放入菜单中
     * 
     * @param allMenu
     * @param allButtonList
     */
    private void setButtonListInMenu(List<Menu> allMenu, List<Button> allButtonList) {
        // Buttons already in a menu's list are kept and matching ones are appended. For example,
        // with menus A and B and buttons x and y in A and z in B, A gains x and y and B gains z.
        if (CollectionUtils.isEmpty(allMenu) || CollectionUtils.isEmpty(allButtonList)) {
            return;
        }
        for (Iterator<Menu> menuIterator = allMenu.iterator(); menuIterator.hasNext();) {
            Menu menu = menuIterator.next();
            // 获取这个菜单的按钮
            List<Button> buttonsInMenu = menu.getButtonList();
            // A null list is replaced, so each visited menu ends up with a non-null button list.
            if (buttonsInMenu == null) {
                buttonsInMenu = new ArrayList<Button>();
                menu.setButtonList(buttonsInMenu);
            }
            // 将属于该菜单的按钮放入菜单
            for (Iterator<Button> buttonIterator = allButtonList.iterator(); buttonIterator.hasNext();) {
                Button button = buttonIterator.next();
                if (menu.getId().equals(button.getMenuId())) {
                    buttonsInMenu.add(button);
                }
            }
            menu.setButtonList(buttonsInMenu);

        }
    }

    /**
     * 根据当前登录账号的角色和目标账号的角色来获取功能权限
     * 
     * @param currentRoleIds 当前登录账号的角色
     * @param targetRoleIds 目标账号的角色
     * @param menuIdList 编辑菜单的id集合
     * @return 要编辑的菜单下的所有功能
     */
    private List<Button> queryByRoleIds(List<String> currentRoleIds, List<String> targetRoleIds, List<String> menuIdList) {
        // Returns null rather than an empty list; the caller treats both the same through isEmpty.
        if (CollectionUtils.isEmpty(currentRoleIds)) {
            return null;
        }
        // 要编辑菜单的所有功能
        ButtonExample operatorExample = new ButtonExample();
        ButtonExample.Criteria criteria = operatorExample.createCriteria();
        // Only buttons that belong to the menus being edited are selected.
        criteria.andMenuIdIn(menuIdList);

        // 系统管理员角色不需要判断是否有权限
        if (!currentRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            // 根据当前账号的角色来判断是否有功能权限
            List buttonList = queryButtonIdsByRoleIds(currentRoleIds);
            // A current user whose roles grant no buttons gets null, so no menu receives buttons.
            if (CollectionUtils.isEmpty(buttonList)) {
                return null;
            }
            criteria.andIdIn(buttonList);
        }
        List buttonList = buttonMapper.selectByExample(operatorExample);
        // Removes, in place, any button the company's main account lacks; this runs before the
        // empty check, so the filter can empty the list.
        filterBtnBasedOnMain(buttonList);
        if (CollectionUtils.isEmpty(buttonList)) {
            return buttonList;
        }

        // 若目标用户不是系统管理员，并且两人角色不同的时候，才需设置权限
        if (!targetRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())
                && !currentRoleIds.equals(targetRoleIds)) {
            List<String> targetButtonIds = queryButtonIdsByRoleIds(targetRoleIds);
            for (int i = 0; i < buttonList.size(); i++) {
                Button button = (Button) buttonList.get(i);
                button.setAuthorized(targetButtonIds.contains(button.getId()));
            }
        }

        return buttonList;
    }

    /**
     * 查询角色拥有的功能id
     * 
     * @param roleIds 角色id集合
     * @return 功能id集合
     */
    private List<String> queryButtonIdsByRoleIds(List<String> roleIds) {
        // Never returns null. A button granted by several roles appears once per role, which is
        // harmless for the contains checks that use this list.
        if (CollectionUtils.isEmpty(roleIds)) {
            return new ArrayList<String>();
        }
        RoleRightExample roleRightExample = new RoleRightExample();
        roleRightExample.createCriteria().andRoleIdIn(roleIds).andTypeEqualTo("buttons");
        List<RoleRight> roleRightList = roleRightService.queryAllObjByExample(roleRightExample);
        if (CollectionUtils.isEmpty(roleRightList)) {
            return new ArrayList<String>();
        }
        List<String> buttonIds = new ArrayList<String>();
        for (Iterator<RoleRight> roleRightIterator = roleRightList.iterator(); roleRightIterator.hasNext();) {
            RoleRight roleRight = roleRightIterator.next();
            buttonIds.add(roleRight.getKeyId());
        }
        return buttonIds;
    }

    @Override
    @CacheEvict(value = { "button",
            "menu" }, allEntries = true)
    public void deleteObjByMenuId(String menuId) {
        // Removes every button of the menu in one statement; unlike deleteObjById, this method
        // deletes no role_rights rows.
        ButtonExample buttonExample = new ButtonExample();
        buttonExample.createCriteria().andMenuIdEqualTo(menuId);
        buttonMapper.deleteByExample(buttonExample);
    }

    @Override
    @CacheEvict(value = { "button",
            "menu" }, allEntries = true)
    public void deleteByExample(ButtonExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requiring at least one criteria group keeps an empty example from deleting the whole
        // table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        buttonMapper.deleteByExample(example);
    }

    @CacheEvict(value = { "button",
            "menu" }, allEntries = true)
    @Transactional
    public void addAll(List<Button> list) {
        // Records are inserted one at a time inside a single transaction; a null or empty list
        // does nothing.
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(record -> buttonMapper.insertSelective(record));
        }
    }

    /**
     * 对于非主账号，从主账号的权限中过滤出自己的权限
     *
     */
    public void filterBtnBasedOnMain(List<Button> currentButtons) {
        // Needs a logged-in user; that user's company decides whether any filtering happens.
        User loginUser = SpringSecurityUtils.getLoginUser();
        String companyId = companyUserRefService.queryCompanyIdOfUser(loginUser.getId());

        //当前登录的用户不是超级企业
        if (!isSupCompany(companyId)) {
            //获取主账号
            com.selbelor.base.core.entity.user.User user = companyUserRefService.queryMainUserOfCompany(companyId);

            //当前登录的用户就是主账号，不用进行过滤
            if (loginUser.getLoginName().equals(user.getLoginName())) {
                return;
            }

            List<String> userIds = new ArrayList<>();
            userIds.add(user.getId());
            // Collects the main account's role ids, whose button rights set the upper bound for
            // the other users of the company.
            List<String> roleIds = companyRoleMapper.selectByUserIds(userIds).stream().map(Role::getId).collect(Collectors.toList());

            //获取主账号的权限
            List<String> parentMenuIds = queryButtonIdsByRoleIds(roleIds);
            if (CollectionUtils.isNotEmpty(currentButtons)) {
                // parentMenuIds holds button ids; each button the main account lacks is removed,
                // so the list passed in must be mutable.
                currentButtons.removeIf(next -> !parentMenuIds.contains(next.getId()));
            }
        }
    }

    public boolean isSupCompany(String currentCompanyId) {
        // Returns true when the company is the project's root company or one of the companies
        // queryChildCompany returns for it.
        String rootCompanyId = ProjectUtils.getProject().getCompanyId();

        if (rootCompanyId.equals(currentCompanyId)) {
            return true;
        }

        List<Company> childern = companyService.queryChildCompany(rootCompanyId);

        if (CollectionUtils.isEmpty(childern)) {
            return false;
        }

        for (Company company : childern) {
            if (company.getId().equals(currentCompanyId)) {
                return true;
            }
        }

        return false;
    }
}
