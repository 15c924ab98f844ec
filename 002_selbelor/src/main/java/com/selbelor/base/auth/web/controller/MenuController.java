/*
 * Serves menu maintenance over HTTP under the "menu/service/" prefix: adding, deleting, modifying
 * and fetching one menu, a paged search, and a menu list tagged with a role's authorization. Each
 * handler forwards to the injected MenuService and wraps the result in a ResponseResult. The write
 * handlers return success with no data. No handler catches exceptions, so a failing service call
 * leaves the method before any success result is built.
 */
package com.selbelor.base.auth.web.controller;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.auth.service.MenuService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("权限管理-菜单维护")
@Controller
@RequestMapping("menu")
public class MenuController {

    @Autowired
    private MenuService menuService;

    @ApiOperation(value = "添加菜单", httpMethod = "POST")
    @RequestMapping("service/addMenu")
    @ResponseBody
    public ResponseResult<String> addMenu(@RequestBody Menu menu) {
        this.menuService.addObj(menu);
        return ResponseResult.<String>success();
    }

    /** 删除菜单和它的子菜单 */
    @ApiOperation(value = "删除菜单", httpMethod = "POST")
    @RequestMapping("service/deleteMenu")
    @ResponseBody
    public ResponseResult<String> deleteMenu(@ApiParam("菜单id") @RequestParam(required = true) String menuId) {
        this.menuService.deleteObjById(menuId);
        return ResponseResult.<String>success();
    }

    @ApiOperation(value = "修改菜单", httpMethod = "POST")
    @RequestMapping("service/modifyMenu")
    @ResponseBody
    public ResponseResult<String> modifyMenu(@RequestBody Menu menu) {
        this.menuService.modifyObj(menu);
        return ResponseResult.<String>success();
    }

    @ApiOperation(value = "查询菜单详情", httpMethod = "GET")
    @RequestMapping("service/queryMenuById")
    @ResponseBody
    public ResponseResult<Menu> queryMenuById(@ApiParam("菜单id") @RequestParam(required = true) String menuId) {
        // The lookup result is wrapped without a null check, so whatever queryObjById returns,
        // null included, is reported as success.
        return ResponseResult.<Menu>success(this.menuService.queryObjById(menuId));
    }

    @ApiOperation(value = "分页查询菜单", httpMethod = "POST")
    @RequestMapping("service/queryAllMenuByPage")
    @ResponseBody
    public ResponseResult<PageView<Menu>> queryAllMenuByPage(
            @ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件") @RequestBody(required = false) List<QueryParam> queryParams) {
        // pageNo and pageSize fall back to 1 and 10 when absent, so a bare request asks for page 1
        // of 10 rows. The body is optional, so queryParams is null when none is sent and is passed
        // to CriteriaUtils as such.
        MenuExample menuExample = new MenuExample();
        // The page has to be on the example before queryObjByPage runs, because the paged services
        // in these files read it back with getPageView() and fill it with the rows.
        menuExample.setPageView(new PageView<>(pageNo, pageSize));
        CriteriaUtils.addCriterion(menuExample.createCriteria(), queryParams);
        return ResponseResult.<PageView<Menu>>success(this.menuService.queryObjByPage(menuExample));
    }

    /** 当前用户的菜单树，标记角色是否已授权 */
    @ApiOperation(value = "查询所有菜单，并标记角色是否已授权", httpMethod = "GET")
    @RequestMapping("service/queryAllMenuWithAuthTag")
    @ResponseBody
    public ResponseResult<List<Menu>> queryAllMenuWithAuthTag(@ApiParam("角色id") @RequestParam(required = true) String roleId,
            @ApiParam("菜单类型") String menuType) {
        // The first argument is the role id list of the logged-in user, taken from
        // SpringSecurityUtils. The second wraps the requested roleId in an immutable one-element
        // list, so roleId "r1" gives ["r1"]. menuType has no annotation, so Spring binds it from a
        // request parameter of that name and leaves it null when absent.
        List<Menu> menus = this.menuService.queryAllMenuWithAuthRoleIds(SpringSecurityUtils.getLoginUserRoleIdList(),
                Collections.singletonList(roleId), menuType);
        return ResponseResult.<List<Menu>>success(menus);
    }
}
