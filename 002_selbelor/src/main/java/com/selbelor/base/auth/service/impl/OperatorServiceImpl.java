/*
 * Maintains operators and attaches them to menus for role authorization. Every write clears the
 * whole "menu" cache, so cached menu data is rebuilt after operators change. setAuthDataInMenu
 * first selects the operators of the given menus. It narrows them to those the current roles are
 * granted, unless a current role is the system manager, and marks them against the target roles'
 * grants when needed. It then stores each menu's operators in that menu's operator list. Grants
 * are role rights of type RIGHT_TYPE, read through RoleRightService.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.OperatorMapper;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.Operator;
import com.selbelor.base.auth.entity.OperatorExample;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.service.OperatorService;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class OperatorServiceImpl implements OperatorService {

    /** 角色权限中操作的类型 */
    private static final String RIGHT_TYPE = "operators";

    @Resource
    private OperatorMapper operatorMapper;

    @Resource
    private RoleRightService roleRightService;

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void addObj(Operator operator) {
        // An operator is only inserted with a menu id, because setAuthDataInMenu groups operators
        // by menu.
        Assert.isNotBlank(operator.getMenuId(), "menuId不能为空");
        operatorMapper.insertSelective(operator);
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void deleteObjById(String id) {
        operatorMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void modifyObj(Operator operator) {
        Assert.isNotBlank(operator.getId(), "id为空，无法更新");
        operatorMapper.updateByPrimaryKeySelective(operator);
    }

    @Override
    public Operator queryObjById(String id) {
        return operatorMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Operator> queryAllObjByExample(OperatorExample example) {
        return operatorMapper.selectByExample(example);
    }

    @Override
    public PageView<Operator> queryObjByPage(OperatorExample example) {
        PageView<Operator> pageView = example.getPageView();
        pageView.setQueryResult(operatorMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void deleteByExample(OperatorExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        operatorMapper.deleteByExample(example);
    }

    @Override
    public void setAuthDataInMenu(List<Menu> allMenu, List<String> currentRoleIds, List<String> targetRoleIds) {
        // With no menus or no current roles, the menus are returned untouched and keep whatever
        // operator lists they already had.
        if (CollectionUtils.isEmpty(allMenu) || CollectionUtils.isEmpty(currentRoleIds)) {
            return;
        }
        List<String> menuIds = allMenu.stream().map(Menu::getId).collect(Collectors.toList());
        OperatorExample operatorExample = new OperatorExample();
        OperatorExample.Criteria criteria = operatorExample.createCriteria().andMenuIdIn(menuIds);
        // 系统管理员拥有全部操作
        if (!currentRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            // A caller without the system manager role sees only operators granted to one of its
            // roles. With no grants at all, the method returns before any menu gets an operator
            // list.
            List<String> currentOperatorIds = queryOperatorIdsByRoleIds(currentRoleIds);
            if (CollectionUtils.isEmpty(currentOperatorIds)) {
                return;
            }
            criteria.andIdIn(currentOperatorIds);
        }
        List<Operator> operators = operatorMapper.selectByExample(operatorExample);
        // 目标角色不是系统管理员且与当前角色不同时，标记目标角色是否已授权
        if (!targetRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId()) && !currentRoleIds.equals(targetRoleIds)) {
            List<String> targetOperatorIds = queryOperatorIdsByRoleIds(targetRoleIds);
            for (Operator operator : operators) {
                operator.setAuthorized(targetOperatorIds.contains(operator.getId()));
            }
        }
        // Every menu is compared with every operator, and a menu with no matching operator gets an
        // empty list, not null. Example: operators O1 on M1 and O2 on M2 give M1 the list [O1].
        for (Menu menu : allMenu) {
            List<Operator> operatorsInMenu = new ArrayList<Operator>();
            for (Operator operator : operators) {
                if (menu.getId().equals(operator.getMenuId())) {
                    operatorsInMenu.add(operator);
                }
            }
            menu.setOperatorList(operatorsInMenu);
        }
    }

    private List<String> queryOperatorIdsByRoleIds(List<String> roleIds) {
        List<String> operatorIds = new ArrayList<String>();
        // Null or empty role ids give an empty list without a query.
        if (CollectionUtils.isEmpty(roleIds)) {
            return operatorIds;
        }
        RoleRightExample roleRightExample = new RoleRightExample();
        roleRightExample.createCriteria().andRoleIdIn(roleIds).andTypeEqualTo(RIGHT_TYPE);
        // A key id is added once per granting row, so an operator granted by two roles is listed
        // twice. The callers only use contains and an IN condition, which treat the duplicate like
        // a single entry.
        for (RoleRight roleRight : roleRightService.queryAllObjByExample(roleRightExample)) {
            operatorIds.add(roleRight.getKeyId());
        }
        return operatorIds;
    }
}
