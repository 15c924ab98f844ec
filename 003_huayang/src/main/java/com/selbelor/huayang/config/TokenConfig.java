/*
 * Acts both as the MVC configurer and as the interceptor it registers, so preHandle runs before
 * each request mapped to a controller method.
 */
package com.selbelor.huayang.config;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.token.annotation.RequireToken;
import com.selbelor.huayang.token.service.TokenService;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The routes marked {@link RequireToken} (interfaces that outside systems call) are served only with a
 * valid token of TokenService in the "token" header; /token/front/getToken gives one for an account.
 */
@Configuration
public class TokenConfig implements WebMvcConfigurer, HandlerInterceptor {

    @Resource
    private TokenService tokenService;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Added without path patterns, so it applies to all mapped paths; methods without the
        // annotation pass unchecked.
        registry.addInterceptor(this);
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Other handlers, such as static resources, are not HandlerMethod instances and go
        // through.
        if (handler instanceof HandlerMethod) {
            RequireToken requireToken = ((HandlerMethod) handler).getMethodAnnotation(RequireToken.class);
            String token = request.getHeader("token");
            // Checked only when the annotation is present with required true; a blank header or a
            // token that verify rejects ends the request with CommonException.
            if (requireToken != null && requireToken.required() && (StringUtils.isBlank(token) || !tokenService.verify(token))) {
                throw new CommonException("token无效");
            }
        }
        // true lets the request continue to the handler.
        return true;
    }
}
