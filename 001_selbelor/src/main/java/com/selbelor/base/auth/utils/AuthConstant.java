/*
 * Holds one shared Role describing the system manager, filled in once when the class loads.
 */
package com.selbelor.base.auth.utils;

import com.selbelor.base.auth.entity.Role;

/**
 * 权限常量
 */
public class AuthConstant {

    /**
     * 系统管理员角色：拥有全部菜单、按钮和操作（db/auth.sql 中的角色数据）
     */
    public static final Role SYS_MANAGER_ROLE = new Role();

    static {
        // SpringSecurityUtils.isManagerLoginUser compares the login user's role ids with this id.
        SYS_MANAGER_ROLE.setId("R0001");
        SYS_MANAGER_ROLE.setRoleCode("SYS_MANAGER");
        SYS_MANAGER_ROLE.setRoleName("系统管理员");
        SYS_MANAGER_ROLE.setRoleLevel(Role.ROLE_LEVEL_SYS);
    }
}
