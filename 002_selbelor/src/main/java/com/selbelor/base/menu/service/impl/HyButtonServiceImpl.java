/*
 * Stores buttons through ButtonMapper and decides which buttons each menu shows to a set of roles.
 * Every write evicts all entries of the "button" and "menu" caches, while single, list and page
 * reads are cached in "button". A role's right to a button is a RoleRight row whose type is
 * "buttons" and whose keyId is the button id. setAuthDataInMenu collects the menu ids,
 * queryByRoleIds loads the allowed buttons (optionally narrowed to those of the company's main
 * user), and setButtonListInMenu attaches them to their menus.
 */
package com.selbelor.base.menu.service.impl;

import com.selbelor.base.auth.dao.ButtonMapper;
import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyRoleMapper;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.menu.service.HyButtonService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HyButtonServiceImpl implements HyButtonService {

    @Resource
    protected ButtonMapper buttonMapper;

    @Resource
    private RoleRightService roleRightService;

    @Resource
    protected CompanyUserRefService companyUserRefService;

    @Resource
    private CompanyRoleMapper companyRoleMapper;

    @Override
    @CacheEvict(value = {"button", "menu"}, allEntries = true)
    public void addObj(Button button) {
        // Code and menu id must be non-blank before the insert; both timestamps are set here, so
        // callers need not supply them.
        Assert.isNotBlank(button.getBtnCode(), "code");
        Assert.isNotBlank(button.getMenuId(), "menuId");
        button.setCreateTime(new Date());
        button.setUpdateTime(new Date());
        buttonMapper.insertSelective(button);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"button", "menu"}, allEntries = true)
    public void deleteObjById(String id) {
        // In one transaction, deletes the button and every RoleRight row of type "buttons"
        // pointing at it, so no role keeps a grant to a removed id.
        buttonMapper.deleteByPrimaryKey(id);
        RoleRightExample roleRightExample = new RoleRightExample();
        roleRightExample.createCriteria().andKeyIdEqualTo(id).andTypeEqualTo("buttons");
        roleRightService.deleteByExample(roleRightExample);
    }

    @Override
    @CacheEvict(value = {"button", "menu"}, allEntries = true)
    public void modifyObj(Button t) {
        // A blank id fails before any database call instead of issuing an update with no key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id");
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
        // The query result is stored in the example's own PageView, which is then returned; an
        // example without a PageView fails with NullPointerException here.
        PageView<Button> pageView = example.getPageView();
        pageView.setQueryResult(buttonMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void setAuthDataInMenu(List<Menu> allMenu, List<String> currentRoleIds, List<String> targetRoleIds, boolean isSupCompany) {

        // Nothing changes when either list is empty; only buttons belonging to the given menus are
        // queried.
        if (CollectionUtils.isEmpty(allMenu) || CollectionUtils.isEmpty(currentRoleIds)) {
            return;
        }
        List<String> menuIdList = allMenu.stream().map(Menu::getId).collect(Collectors.toList());
        List<Button> allButtons = queryByRoleIds(currentRoleIds, targetRoleIds, menuIdList, isSupCompany);
        if (CollectionUtils.isEmpty(allButtons)) {
            return;
        }
        setButtonListInMenu(allMenu, allButtons);
    }

    /**
     * Appends each button to the menu whose id equals its menuId, keeping the SORT_NO order of the
     * query. Buttons already on a menu stay, a null list is replaced by a new one, and every menu
     * is compared with every button.
     */
    private void setButtonListInMenu(List<Menu> allMenu, List<Button> allButtonList) {
        if (CollectionUtils.isEmpty(allMenu) || CollectionUtils.isEmpty(allButtonList)) {
            return;
        }
        for (Menu menu : allMenu) {
            List<Button> buttonsInMenu = menu.getButtonList();
            if (buttonsInMenu == null) {
                buttonsInMenu = new ArrayList<Button>();
                menu.setButtonList(buttonsInMenu);
            }
            for (Button button : allButtonList) {
                if (menu.getId().equals(button.getMenuId())) {
                    buttonsInMenu.add(button);
                }
            }
            menu.setButtonList(buttonsInMenu);
        }
    }

    /**
     * For the system manager role, returns every button of the menus; otherwise returns only
     * buttons granted to currentRoleIds, and null when no grant exists.
     */
    private List<Button> queryByRoleIds(List<String> currentRoleIds, List<String> targetRoleIds, List<String> menuIdList, boolean isSupCompany) {
        if (CollectionUtils.isEmpty(currentRoleIds)) {
            return null;
        }
        ButtonExample operatorExample = new ButtonExample();
        ButtonExample.Criteria criteria = operatorExample.createCriteria();
        operatorExample.setOrderByClause(" SORT_NO ASC");
        criteria.andMenuIdIn(menuIdList);
        if (!currentRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            List<String> currentButtonIds = queryButtonIdsByRoleIds(currentRoleIds);
            if (CollectionUtils.isEmpty(currentButtonIds)) {
                return null;
            }
            // More than 1000 ids are split into OR'd criteria groups, each repeating the menu
            // filter so that no group widens the result; for example, 2500 ids give groups of
            // 1000, 1000 and 500 ids.
            if (currentButtonIds.size() <= 1000) {
                criteria.andIdIn(currentButtonIds);
            } else {
                ButtonExample.Criteria chunkCriteria = criteria;
                while (currentButtonIds.size() > 0) {
                    int toIndex = Math.min(currentButtonIds.size(), 1000);
                    chunkCriteria.andIdIn(currentButtonIds.subList(0, toIndex));
                    currentButtonIds = currentButtonIds.subList(toIndex, currentButtonIds.size());
                    if (currentButtonIds.size() > 0) {
                        chunkCriteria = operatorExample.or().andMenuIdIn(menuIdList);
                    }
                }
            }

        }
        List<Button> buttonList = buttonMapper.selectByExample(operatorExample);
        // The main-account filter runs before the authorized flags are set, so a removed button is
        // never flagged.
        if (isSupCompany) {
            filterBtnBasedOnMain(buttonList);
        }
        if (CollectionUtils.isEmpty(buttonList)) {
            return buttonList;
        }
        // authorized is set only when the target roles lack the system manager role and differ
        // from the current roles; otherwise buttons are returned with the flag untouched.
        if (!targetRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            if (!currentRoleIds.equals(targetRoleIds)) {
                List<String> targetButtonIds = queryButtonIdsByRoleIds(targetRoleIds);
                for (int i = 0; i < buttonList.size(); i++) {
                    Button button = buttonList.get(i);
                    button.setAuthorized(targetButtonIds.contains(button.getId()));
                }
                return buttonList;
            }
            return buttonList;
        }
        return buttonList;
    }

    /**
     * Never returns null; an id appears once for each role granting it, which the contains checks
     * ignore.
     */
    private List<String> queryButtonIdsByRoleIds(List<String> roleIds) {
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
        for (RoleRight roleRight : roleRightList) {
            buttonIds.add(roleRight.getKeyId());
        }
        return buttonIds;
    }

    @Override
    @CacheEvict(value = {"button", "menu"}, allEntries = true)
    public void deleteObjByMenuId(String menuId) {
        ButtonExample buttonExample = new ButtonExample();
        buttonExample.createCriteria().andMenuIdEqualTo(menuId);
        buttonMapper.deleteByExample(buttonExample);
    }

    @Override
    @CacheEvict(value = {"button", "menu"}, allEntries = true)
    public void deleteByExample(ButtonExample example) {
        // An example with no criteria group is rejected, so this call cannot delete every button.
        Assert.isNotNull(example, "");
        Assert.isNotEmpty(example.getOredCriteria(), "");
        buttonMapper.deleteByExample(example);
    }

    @CacheEvict(value = {"button", "menu"}, allEntries = true)
    @Transactional
    public void addAll(List<Button> list) {
        // Records are inserted one by one in a single transaction, without the checks and
        // timestamps that addObj applies.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> buttonMapper.insertSelective(record));
    }

    /**
     * A user whose login name equals the company main user's keeps all buttons. Anyone else keeps
     * only buttons granted to the main user's roles, which are removed in place from the given
     * list. If those roles grant no buttons, the list is emptied.
     */
    public void filterBtnBasedOnMain(List<Button> currentButtons) {
        User loginUser = SpringSecurityUtils.getLoginUser();
        String companyId = companyUserRefService.queryCompanyIdOfUser(loginUser.getId());
        com.selbelor.base.core.entity.user.User user = companyUserRefService.queryMainUserOfCompany(companyId);
        if (loginUser.getLoginName().equals(user.getLoginName())) {
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(user.getId());
        List<String> roleIds = companyRoleMapper.selectByUserIds(userIds).stream().map(Role::getId).collect(Collectors.toList());
        List<String> mainBtnIds = queryButtonIdsByRoleIds(roleIds);
        if (CollectionUtils.isNotEmpty(currentButtons)) {
            currentButtons.removeIf(next -> !mainBtnIds.contains(next.getId()));
        }
    }
}
