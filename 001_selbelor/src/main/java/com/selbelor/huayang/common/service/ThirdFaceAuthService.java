package com.selbelor.huayang.common.service;

/**
 * 到供应链认证账号密码情况
 */
public interface ThirdFaceAuthService {
	
	/**
	 * 认证账号密码是否正确
	 * @param username 配置用户名
	 * @param passwd 密码
	 * @return true(密码正确) or false(密码错误)
	 */
	public boolean authUsernameAndPasswd(String username,String passwd);
}
