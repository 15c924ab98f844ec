/*
 * Builds the Spring Security user for a login name from the core user record and that user's
 * roles.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.service.user.UserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * Loads the login user with its roles; the role names are its authorities, as
 * SingleLoginController sets them.
 */
@Service("customUserDetailsService")
public class CustomUserDetailsService implements UserDetailsService {

    @Resource
    private UserService userService;

    @Resource
    private RoleService roleService;

    @Override
    public User loadUserByUsername(String username) {
        com.selbelor.base.core.entity.user.User user = userService.findByUserLoginName(username);
        // An unknown login name ends the lookup with UsernameNotFoundException, so no role query
        // is made for it.
        if (user == null) {
            throw new UsernameNotFoundException(String.format("用户[%s]不存在", username));
        }
        User loginUser = new User();
        // Properties with matching names and compatible types are copied from the core user onto
        // the security User. The roles and authorities are filled in afterwards.
        BeanUtils.copyProperties(user, loginUser);
        List<Role> roles = roleService.queryUserOwnRoles(user.getId());
        Collection<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
        // Each role becomes one authority named by its role name, in the order roleService returns
        // the roles. For example, roles A and B give authorities A and B.
        for (Role role : roles) {
            authorities.add(new SimpleGrantedAuthority(role.getRoleName()));
        }
        loginUser.setRoleList(roles);
        loginUser.setAuthorities(authorities);
        return loginUser;
    }
}
