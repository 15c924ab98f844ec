package com.selbelor.base.company.entity;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The user roles that see the documents of every company (setting roleContainConfig.roleCodes,
 * role codes separated by commas).
 */
@Component
public class RoleContainConfig {

    /**
     * The empty default binds an unset property to an empty array, so isContains returns false.
     */
    @Value("${roleContainConfig.roleCodes:}")
    private String[] roleCodes;

    /**
     * Whether one of the roles is one of the configured roles.
     */
    public boolean isContains(List<String> roles) {
        if (roles == null || roleCodes == null) {
            return false;
        }
        for (String roleCode : roleCodes) {
            // Each code is trimmed so a list written as "a, b" still matches the role "b".
            if (roles.contains(roleCode.trim())) {
                return true;
            }
        }
        return false;
    }
}
