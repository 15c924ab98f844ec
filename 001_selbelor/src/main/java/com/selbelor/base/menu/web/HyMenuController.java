/*
 * Serves two GET endpoints under hyMenu/service for the logged-in user. One passes the user's role
 * ids, a menu type and whether the current company is the superior one to HyMenuService, and
 * returns the authorized menus. The other gathers task tips from every ITaskTipGenerator bean in
 * the Spring context into one list.
 */
package com.selbelor.base.menu.web;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.menu.service.HyMenuService;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 自定义菜单controller
 *
 */
@Api("权限管理-菜单管理")
@Controller
@RequestMapping("hyMenu")
public class HyMenuController {

    /** 自定义菜单service **/
    @Autowired
    private HyMenuService hyMenuService;

    /**
     * 查询当前用户的菜单
     */
    @ApiOperation(value = "查询当前用户的菜单", httpMethod = "GET")
    @RequestMapping("service/queryMenuForCurrentUser")
    @ResponseBody
    public ResponseResult<List<Menu>> queryMenuForCurrentUser(String menuType) {
        // isBlank also treats null and whitespace-only values as missing, so all of these fall
        // back to "menu".
        if (StringUtils.isBlank(menuType)) {
            menuType = "menu";
        }
        List<String> roleId = SpringSecurityUtils.getLoginUserRoleIdList();
        List<Menu> list = hyMenuService.queryAuthedMenuForRoleIds(roleId, menuType, CompanyUtils.isSupCompany());

        return ResponseResult.success(list);

    }

    /**
     * 查询当前用户的待办提示：每个 ITaskTipGenerator 为当前用户和公司生成的提示
     */
    @ApiOperation(value = "查询当前用户的待办提示", httpMethod = "GET")
    @RequestMapping("service/queryTaskTipForCurrentUser")
    @ResponseBody
    public ResponseResult<List<TaskTip>> queryTaskTipForCurrentUser() {
        List<TaskTip> tips = new ArrayList<>();
        // Generators are fetched from the context on every call instead of being injected, so each
        // bean of that type contributes.
        for (ITaskTipGenerator generator : SpringContextHolder.getBeans(ITaskTipGenerator.class).values()) {
            List<TaskTip> list = generator.generate(CompanyUtils.isSupCompany(), SpringSecurityUtils.getLoginUser(),
                    CompanyUtils.currentCompany());
            // A generator may return null and is then skipped; with no generators the response
            // carries an empty list.
            if (list != null) {
                tips.addAll(list);
            }
        }
        return ResponseResult.success(tips);
    }

}
