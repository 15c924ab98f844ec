/*
 * Spring AOP around-advice on UserServiceImpl.disableUserById. It reads the first argument as the
 * target user id and compares it with the logged-in user's id. When the two match it throws before
 * the real method runs, and otherwise it proceeds. Every failure, including ones from the real
 * method, reaches the caller as a CommonException.
 */
package com.selbelor.huayang.user.aspect;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class UserDisableAspect {
    private static Logger logger = LoggerFactory.getLogger(UserDisableAspect.class);

    @Pointcut("execution(* com.selbelor.base.core.service.user.impl.UserServiceImpl.disableUserById(..))")
    public void pointCut() {
    }

    @Around(value = "pointCut()")
    public Object process(ProceedingJoinPoint joinPoint) {
        logger.info("开始校验是否禁用自己的账号");
        Object[] args = joinPoint.getArgs();
        // The target method must take at least one argument, or indexing the first one throws.
        String userId = String.valueOf(args[0]);
        if (userId == null) {
            throw new CommonException("用户ID为空，无法操作");
        }
        try {
            User user = SpringSecurityUtils.getLoginUser();
            if (user == null) {
                throw new CommonException("无法获取当前操作用户");
            }
            // The compare uses String equals on the login user's id, so that id must be non-null.
            if (user.getId().equals(userId)) {
                throw new CommonException("无法禁用自己");
            } else {
                // Proceeds with the same argument array, so the target receives its arguments
                // unchanged.
                Object res = joinPoint.proceed(args);
                return res;
            }
        } catch (Throwable e) {
            throw new CommonException(e.getMessage());
        }
    }
}
