package com.selbelor.huayang.token.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.token.service.TokenService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Hands out tokens at token/front/getToken. Checking the account is left to TokenService.
 */
@RestController
@RequestMapping("token")
public class TokenController {

    @Resource
    private TokenService tokenService;

    /**
     * A token for the account (login name and password), valid 20 minutes, for the routes marked RequireToken.
     */
    @RequestMapping("front/getToken")
    public ResponseResult<String> getToken(String accountId, String password) {
        return ResponseResult.success(tokenService.getToken(accountId, password));
    }
}
