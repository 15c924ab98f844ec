/*
 * Login user for Spring Security: it extends the base user with a role list and granted
 * authorities and answers the UserDetails checks, and SpringSecurityUtils reads it back as the
 * security context's principal.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 登录用户：spring security 的 principal
 */
public class User extends com.selbelor.base.core.entity.user.User implements UserDetails {

    private static final long serialVersionUID = 1L;

    /** 用户的角色 */
    private List<Role> roleList;

    /**
     * Starts as an empty list, so getAuthorities returns null only if setAuthorities was given
     * null.
     */
    private Collection<? extends GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();

    public List<Role> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<Role> roleList) {
        this.roleList = roleList;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(Collection<? extends GrantedAuthority> authorities) {
        this.authorities = authorities;
    }

    /**
     * The login name serves as the security username.
     */
    @Override
    public String getUsername() {
        return getLoginName();
    }

    /**
     * Expiry, locking and credential expiry are not tracked, so these three checks always pass.
     */
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    /**
     * 被禁用的用户不能登录
     */
    @Override
    public boolean isEnabled() {
        // A null enable flag compares unequal to Constant.YES_INT, so such a user is disabled.
        return Constant.YES_INT.equals(getIsEnable());
    }
}
