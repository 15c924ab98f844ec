/*
 * Declares a token lookup by credentials and a login check by account and token.
 */
package com.selbelor.huayang.login.service;

public interface SingleLoginService {
	String getToken(String username, String password, String appId) throws Exception;

	boolean login(String elsAccount, String token) throws Exception;
}
