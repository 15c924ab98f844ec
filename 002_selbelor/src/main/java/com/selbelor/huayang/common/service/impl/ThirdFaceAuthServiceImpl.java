/*
 * Checks a caller's account and password against the credentials configured under the
 * third.api.access properties. It returns true only when both match exactly, with case-sensitive
 * comparison.
 */
package com.selbelor.huayang.common.service.impl;

import com.selbelor.huayang.common.service.ThirdFaceAuthService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("thirdFaceAuthService")
public class ThirdFaceAuthServiceImpl implements ThirdFaceAuthService{

	@Value("${third.api.access.username:}")
	private String username;
	
	@Value("${third.api.access.password:}")
	private String password;
	
	@Override
	public boolean authUsernameAndPasswd(String account, String passwd) {
		// Null or empty inputs are rejected before any comparison with the configured values.
		if(StringUtils.isEmpty(account) || StringUtils.isEmpty(passwd)) {
			return false;
		}
		if(username.equals(account) && password.equals(passwd)){
			return true;
		}else {
			return false;
		}
	}

}
