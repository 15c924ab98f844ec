package com.selbelor.base.company.utils;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.SpringSecurityUtils;

/**
 * Rules on the logged-in user.
 */
public class UserUtils {

    /** The code of the role of the leaders, who see the data of every supplier. */
    public static final String LEADER_ROLE_CODE = "leader";

    /**
     * Whether the logged-in user is a leader: has the leader role, or is the system manager.
     */
    public static boolean isLeaderOfLoginUser() {
        // The manager counts as a leader without holding the role, so the role list is not read.
        if (SpringSecurityUtils.isManagerLoginUser()) {
            return true;
        }
        for (Role role : SpringSecurityUtils.getLoginUserRoleList()) {
            // Exact, case-sensitive match; the constant comes first so a role with a null code
            // does not throw.
            if (LEADER_ROLE_CODE.equals(role.getRoleCode())) {
                return true;
            }
        }
        return false;
    }
}
