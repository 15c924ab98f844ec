/*
 * Provides single-sign-on entry points under oauth2/front/. getToken checks that the local user
 * exists and is enabled, then asks SingleLoginService for a token. login checks a user name and
 * token with that service and, on success, signs the user into Spring Security and redirects the
 * browser. defaultLogin gets the token itself and returns the session id instead of redirecting.
 * Local sign-in re-authenticates through the AuthenticationManager with the user's decrypted
 * stored password, attaches role authorities, and stores the security context in the HTTP session.
 */
package com.selbelor.huayang.login.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.huayang.login.service.SingleLoginService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value ="单点登录")
@Controller
@RequestMapping("oauth2")
public class SingleLoginController {

    private static final Logger logger = LoggerFactory.getLogger(SingleLoginController.class);

    // 单点登录服务接口类
    @Resource
    private SingleLoginService singleLoginService;
    
    @Resource
    protected AuthenticationManager authenticationManager;

    @Autowired
    private RoleService roleService;
    
    @Resource
    private UserService userService;
    
    @ApiOperation(value = "获取当前登录用户的token", httpMethod = "GET")
    @RequestMapping(value = "front/getToken")
    @ResponseBody
    public ResponseResult<String> getToken(String ssoUser,String ssoPwd,String userName) throws Exception {
    	Assert.isNotBlank(ssoUser, "用户名不能为空");
    	Assert.isNotBlank(ssoPwd, "密码不能为空");
    	Assert.isNotBlank(userName, "工号不能为空");
    	
    	User user = userService.findByUserLoginName(userName);
		if (user == null) {
			throw new CommonException(String.format("登录失败，原因是用户[%s]找不到", userName));
		}
		// isEnable must equal Constant.YES_INT. A null value also fails here, because equals is
		// called on the constant.
		if (!Constant.YES_INT.equals(user.getIsEnable())) {
			throw new CommonException(String.format("登录失败，该用户已被禁用"));
		}
        // The caller passes this token, together with the same userName, to front/login, which is
        // the sequence defaultLogin performs internally.
        String token = singleLoginService.getToken(ssoUser,ssoPwd,userName);
        return ResponseResult.success(token);
    }
    
    @ApiOperation(value = "登录", httpMethod = "GET")
    @RequestMapping(value = "/front/login")
    @ResponseBody
    public ResponseResult<String> login(String userName,String token, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	Assert.isNotBlank(userName, "工号不能为空");
    	Assert.isNotBlank(token, "秘钥不能为空");
		boolean isValid = false;
    	// 远程登录
		try {
			// Any exception from the remote check is logged and counted as a failed login, so the
			// caller is redirected rather than shown an error.
			isValid = singleLoginService.login(userName, token);
		} catch (Exception e) {
			logger.error("远程登录失败", e);
		}
    	// 验证不通过跳转退出页面，通过后跳转登录成功页面
		if (!isValid) {
			// On failure the browser is sent to the project's logout page; on success it goes to
			// the login success page.
			response.sendRedirect(ProjectUtils.getProject().getLogoutSuccessPage());
			return ResponseResult.success();
		}
		
		// This path does not look up the local user before the remote check, so a missing user
		// surfaces here as a CommonException only after the token has been accepted.
		authByUsername(userName, request, response);
		response.sendRedirect(ProjectUtils.getProject().getLoginSuccessPage()); 
        return ResponseResult.success();
    }
    
    @ApiOperation(value = "登录", httpMethod = "GET")
    @RequestMapping(value = "front/defaultLogin")
    @ResponseBody
    public ResponseResult<String> login2(String userName, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	Assert.isNotBlank(userName, "工号不能为空");
    	User user = userService.findByUserLoginName(userName);
		if (user == null) {
			throw new CommonException(String.format("登录失败，原因是用户[%s]找不到", userName));
		}
		if (!Constant.YES_INT.equals(user.getIsEnable())) {
			throw new CommonException(String.format("登录失败，该用户已被禁用"));
		}
    	// The SSO credentials are fixed here, so this endpoint needs only the user name.
    	String token = singleLoginService.getToken("<SSO_USER>","<SSO_PASSWORD>", userName);
    	// A blank token from the service stops the request before the remote login is attempted.
    	Assert.isNotBlank(token, "秘钥不能为空");
		boolean isValid = false;
    	// 远程登录
		try {
			isValid = singleLoginService.login(userName, token);
		} catch (Exception e) {
			logger.error("远程登录失败", e);
		}
    	// 验证不通过跳转退出页面
		if (!isValid) {
			response.sendRedirect(ProjectUtils.getProject().getLogoutSuccessPage());
			return ResponseResult.success();
		}
		
		authByUsername(userName, request, response);
		
		HttpSession session = request.getSession();
		// Unlike front/login, no redirect is sent. The caller receives the id of the session,
		// which now holds the security context set by authByUsername.
		return ResponseResult.success(session.getId());
    }
    
    /**
     * Resolves the login name to the core User and signs that user in, raising CommonException
     * when no user matches.
     */
    private void authByUsername(String loginName,HttpServletRequest request,HttpServletResponse response) {
		User user = userService.findByUserLoginName(loginName);
		if (user == null) {
			throw new CommonException(String.format("登录失败，原因是 user id[%s] 用户找不到", loginName));
		}
		loginByUser(user, request, response);
	}
    
    private void loginByUser(User user, HttpServletRequest request, HttpServletResponse response) {
		// The stored password is decrypted so the AuthenticationManager can check it as it would a
		// normal form login; if authentication fails, Spring Security's exception propagates to
		// the caller.
		Authentication authentication = new UsernamePasswordAuthenticationToken(user.getLoginName(), 
				getPassword(user));
		Authentication authResult = authenticationManager.authenticate(authentication);
		// The principal is cast to the auth module's User type, so authentication must return that
		// type or a ClassCastException follows.
		com.selbelor.base.auth.entity.User userAuthed = (com.selbelor.base.auth.entity.User) authResult.getPrincipal();
		
		// 加载用户角色信息
		Collection<GrantedAuthority> roleList = new ArrayList<GrantedAuthority>();
		List<Role> userRoleList = roleService.queryUserOwnRoles(user.getId());
		// Each role's name becomes a SimpleGrantedAuthority. With no roles, setAuthorities is
		// skipped and the principal keeps the authorities it came back with.
		if (!CollectionUtils.isEmpty(userRoleList)) {
			for(Role grantedAuthority : userRoleList) {
				roleList.add(new SimpleGrantedAuthority(grantedAuthority.getRoleName()));
			}
			userAuthed.setAuthorities(roleList);
		} else {
			logger.info("[单点登录]用户->{}，角色为空，跳过设置角色", user.getLoginName());
		}
		SecurityContextHolder.getContext().setAuthentication(authResult);
		// Storing the context under SPRING_SECURITY_CONTEXT, the session key Spring Security's
		// session-based context repository reads, keeps the user signed in on later requests in
		// the same session.
		request.getSession().setAttribute(
				"SPRING_SECURITY_CONTEXT",
				SecurityContextHolder.getContext());
	}
    
    // 解密得到用户明文密码
	private String getPassword(User user) {
    	// 验证帐号
		Assert.isNotBlank(user.getPassword(), "帐号异常");
    	// 解密
		String password = null;
		try {
			// The stored value is DES-decrypted with the fixed key. When a passwordKey is set,
			// every occurrence of it is removed from that result and the remainder is decrypted a
			// second time, so both layers must succeed.
			password = DESUtils.decrypt(user.getPassword(), "<DES_KEY>");
			if (StringUtils.isNotBlank(user.getPasswordKey())) {
				password = password.replace(user.getPasswordKey(), "");
				password = DESUtils.decrypt(password, "<DES_KEY>");
			}
			return password;
		} catch (Exception e) {
			// Any exception during decryption or key removal is rethrown as the same
			// CommonException with the original as its cause.
			throw new CommonException("帐号异常", e);
		}
    }
}
