/*
 * Declares issuing a token from account credentials and verifying a token.
 */
package com.selbelor.huayang.token.service;

public interface TokenService {
    String getToken(String accountId, String password);
    boolean verify(String token);
}
