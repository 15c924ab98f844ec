/*
 * Static helpers that read the login user from SecurityContextHolder; every helper starts from
 * getLoginUser, so none caches the user and each reflects the current authentication.
 */
package com.selbelor.base.auth.utils;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 当前登录用户：spring security 上下文中的 principal
 */
public class SpringSecurityUtils {

    /**
     * 当前登录用户，未登录时为 null
     */
    public static User getLoginUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // An anonymous or other non-User principal counts as not logged in, so the id and name
        // helpers return null for it.
        if (authentication == null || !(authentication.getPrincipal() instanceof User)) {
            return null;
        }
        return (User) authentication.getPrincipal();
    }

    public static String getLoginUserId() {
        User user = getLoginUser();
        return user == null ? null : user.getId();
    }

    /**
     * 当前登录用户的登录名（工号）
     */
    public static String getLoginUserName() {
        User user = getLoginUser();
        return user == null ? null : user.getLoginName();
    }

    public static List<Role> getLoginUserRoleList() {
        User user = getLoginUser();
        // Returns a new empty list when there is no user or no role list, so callers can iterate
        // without a null check; otherwise it returns the user's own list.
        if (user == null || user.getRoleList() == null) {
            return new ArrayList<Role>();
        }
        return user.getRoleList();
    }

    public static List<String> getLoginUserRoleIdList() {
        List<String> roleIds = new ArrayList<String>();
        for (Role role : getLoginUserRoleList()) {
            roleIds.add(role.getId());
        }
        return roleIds;
    }

    /**
     * 当前登录用户是否系统管理员
     */
    public static boolean isManagerLoginUser() {
        // True only if one of the login user's role ids equals the manager role's id; with no
        // login user the id list is empty and the result is false.
        return getLoginUserRoleIdList().contains(AuthConstant.SYS_MANAGER_ROLE.getId());
    }
}
