/*
 * Exposes role create, delete, update and list endpoints under "role", each delegating to
 * RoleService and wrapping its outcome in a ResponseResult. Project id, creator and manager status
 * come from the current login and project context, not from the request. Delete and modify both
 * refuse system-level roles unless the caller is a manager. The paged query returns roles of the
 * current project together with roles that have no project id.
 */
package com.selbelor.base.auth.web.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("权限管理-角色管理")
@Controller
@RequestMapping("role")
public class RoleController {

    /**
     * Single service used for every role read and write in this controller.
     */
    @Autowired
    private RoleService roleService;
    /**
     * 添加角色
     * @param role
     * @return
     */
    @ApiOperation(value = "添加角色", httpMethod = "POST")
    @RequestMapping("service/addRole")
    @ResponseBody
    public ResponseResult<String> addRole(@RequestBody Role role) {
        // Any id sent in the body is discarded before saving; project and creator are filled from
        // the current context, so a client cannot set them.
        role.setId(null);
        role.setProjectId(ProjectUtils.getProjectId());
        role.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        this.roleService.addObj(role);
        return ResponseResult.<String>success();
    }

    /**
     * 删除角色
     * @param roleId
     * @return
     */
    @ApiOperation(value = "删除角色", httpMethod = "POST")
    @RequestMapping("service/deleteRole")
    @CacheEvict(value = "menu", allEntries = true)
    @ResponseBody
    public ResponseResult<String> deleteRole(@ApiParam("角色id") @RequestParam(required = true) String roleId) {
        // Loaded first so a missing id is reported as do_not_exists and so the stored role level,
        // not one from the request, is checked.
        Role role = this.roleService.queryObjById(roleId);
        if(role == null) {
            throw new CommonException("该数据不存在","do_not_exists", new Object[]{"角色数据"});
        }
        // 如果是系统级别角色，则只有管理员才能修改
        if(Role.ROLE_LEVEL_SYS.equals(role.getRoleLevel()) && !SpringSecurityUtils.isManagerLoginUser()) {
            // Only system-level roles are guarded; other roles can be deleted by any caller that
            // reaches this endpoint.
            throw new CommonException("该角色是系统角色无法修改", "can_not_delete_sys_role");
        }
        // The "menu" cache is cleared of all entries after this method returns normally; when an
        // exception is thrown above, no eviction happens.
        this.roleService.deleteObjById(roleId);
        return ResponseResult.<String>success();
    }

    /**
     * 修改角色信息
     * @param role
     * @return
     */
    @ApiOperation(value = "修改角色信息", httpMethod = "POST")
    @RequestMapping("service/modifyRole")
    @ResponseBody
    public ResponseResult<String> modifyRole(@RequestBody Role role) {
        // The stored row supplies the role level for the check and the project and company kept
        // below.
        Role temp = this.roleService.queryObjById(role.getId());
        // 如果是系统级别角色，则只有管理员才能修改
        if(Role.ROLE_LEVEL_SYS.equals(temp.getRoleLevel()) && !SpringSecurityUtils.isManagerLoginUser()) {
            throw new CommonException("该角色是系统角色无法修改", "can_not_delete_sys_role");
        }

        role.setRoleLevel(null);// 等级不允许修改
        // Project and company are copied from the stored row, so a request cannot move the role to
        // another project or company.
        role.setProjectId(temp.getProjectId());
        role.setCompanyId(temp.getCompanyId());
        this.roleService.modifyObj(role);
        return ResponseResult.<String>success();
    }


    /**
     * 查询所有角色，并标记该用户是否已授权
     * @param userId
     * @return
     */
    @ApiOperation(value = "查询所有角色，并标记是否已授权", httpMethod = "GET")
    @RequestMapping("service/queryAllRoleWithAuthTag")
    @ResponseBody
    public ResponseResult<List<Role>> queryAllRoleWithAuthTag(@ApiParam("用户id") String userId) {
        // A blank user id is rejected before any query is made.
        if(StringUtils.isBlank(userId)) {
            throw new CommonException("id为空，不能操作", "id_is_blank");
        }

        // Passing null as the example asks for all roles, across every project.
        List<Role> allRoles = this.roleService.queryAllObjByExample(null);
        List<Role> rolesOfUser = this.roleService.queryUserOwnRoles(userId);

        // With no roles granted, the list is returned without setting the authorized flag on any
        // role.
        if(CollectionUtils.isEmpty(rolesOfUser)) {
            return ResponseResult.<List<Role>>success(allRoles);
        }

        // Example: user roles {r1, r3} and all roles {r1, r2, r3} mark r1 and r3 authorized and r2
        // not; each check scans this list.
        List<String> roleIdsOfUser = new ArrayList<>();
        for (Role role : rolesOfUser) {
            roleIdsOfUser.add(role.getId());
        }

        for (Role role : allRoles) {
            role.setAuthorized(roleIdsOfUser.contains(role.getId()));
        }

        return ResponseResult.<List<Role>>success(allRoles);
    }

    /**
     * 根据项目id分页查询角色
     *
     * @param pageNo
     * @param pageSize
     * @param queryParams
     * @return
     */
    @ApiOperation(value = "分页查询所有的角色", httpMethod = "POST")
    @RequestMapping("service/queryAllRoleByPage")
    @ResponseBody
    public ResponseResult<PageView<Role>> queryAllRoleByPage(
            @ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam("查询条件") @RequestBody(required = false) List<QueryParam> queryParams) {
        // Page number and size default to 1 and 10 when absent.
        RoleExample roleExample = new RoleExample();
        roleExample.setPageView(new PageView<>(pageNo, pageSize));

        RoleExample.Criteria criteria = roleExample.createCriteria();
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        // Opens a second criteria group joined by OR, giving (project = current) OR (project IS
        // NULL).
        RoleExample.Criteria or = roleExample.or();
        or.andProjectIdIsNull();//基础项目的角色信息也要查询出来

        if (CollectionUtils.isNotEmpty(queryParams)) {
            //添加查询条件
            CriteriaUtils.addCriterion(criteria, queryParams);
            // The same filters go into both groups; otherwise roles without a project would match
            // regardless of the filters.
            CriteriaUtils.addCriterion(or, queryParams);
        }
        // Newest roles come first.
        roleExample.setOrderByClause("CREATE_TIME DESC");
        PageView<Role> pageData = this.roleService.queryObjByPage(roleExample);
        return ResponseResult.<PageView<Role>>success(pageData);
    }
}
