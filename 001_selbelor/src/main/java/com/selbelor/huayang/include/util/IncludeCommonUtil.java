/*
 * Yields the current user's login name from SpringSecurityUtils, or the literal "system" when no
 * user is logged in.
 */
package com.selbelor.huayang.include.util;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.user.User;

import org.springframework.stereotype.Component;

@Component
public class IncludeCommonUtil {
    public static String getCreateUser(){

        //当前人名称
        User user = SpringSecurityUtils.getLoginUser();
        String createUser = null;

        if(user!=null){
            createUser = user.getLoginName();
        }else{
            createUser = "system";
        }
        return createUser;
    }
}
