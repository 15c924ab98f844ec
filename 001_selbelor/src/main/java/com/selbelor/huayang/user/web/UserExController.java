/*
 * Serves two JSON endpoints under the user path. One returns the user list for a company and falls
 * back to the caller's current company when no id is given. The other reports whether the
 * logged-in user holds the system manager role. The first hands the company id to the injected
 * extended user service. The second reads the login roles through the Spring Security helper and
 * answers with either a plain success result or a result carrying code 201.
 */
package com.selbelor.huayang.user.web;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.huayang.user.service.UserExService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/*
* USER表接口扩展
* 主要特殊查询
* */
@Api(value = "扩展USER查询接口")
@Controller
@RequestMapping("user")
public class UserExController {


    @Resource
    private UserExService userExService;

    @ApiOperation(value = "查询当前公司所有分配了部门的员工", httpMethod = "GET")
    @RequestMapping(value = "service/findAllUserInCompany")
    @ResponseBody
    public ResponseResult<List<User>> findAddUserInCompany(@RequestParam(required = false) String companyId) {
        // A missing companyId parameter arrives as null and is replaced by the caller's current
        // company; an empty string is passed on unchanged.
        companyId = (companyId == null) ? CompanyUtils.currentCompanyId() : companyId;
        List<User> userList = userExService.findAddUserInCompany(companyId);
        return ResponseResult.success(userList);
    }

    @ApiOperation(value = "检查是否系统管理员", httpMethod = "GET")
    @RequestMapping(value = "service/checkIsManager")
    @ResponseBody
    private ResponseResult<String> checkIsManager() {
        List<Role> loginUserRoleList = SpringSecurityUtils.getLoginUserRoleList();
        // Roles are reduced to their codes so the check below compares codes rather than Role
        // objects.
        List<String> roleCodeList = loginUserRoleList.stream().map(Role::getRoleCode).collect(Collectors.toList());
        // flag is true when the manager role code is absent, so it marks the denied case.
        boolean flag = !roleCodeList.contains(AuthConstant.SYS_MANAGER_ROLE.getRoleCode());
        // A user with no roles at all also lands in the denied branch.
        if(CollectionUtils.isEmpty(roleCodeList) || flag) {
            ResponseResult<String> result = new ResponseResult<>();
            // Denial is reported in the body with code 201 and a message, not by throwing.
            result.setCode("201").setMsg("权限不足，无法操作！");
            return result;
        }
        return ResponseResult.success();
    }

}
