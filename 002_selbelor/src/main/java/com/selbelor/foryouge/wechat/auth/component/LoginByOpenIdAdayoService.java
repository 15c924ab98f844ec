/*
 * Logs a WeChat user into the web application by openId: the bound member record leads to a User,
 * whose stored password is decrypted and replayed as a form login. The login is an HTTP POST to
 * the application's own /loginForSpringSecurity endpoint, carrying the browser's headers and
 * session cookie, so the authentication the endpoint creates is stored in the caller's session.
 * The order of steps in handleForOpenId matters: member lookup, binding check, user lookup, then
 * the internal login.
 */
package com.selbelor.foryouge.wechat.auth.component;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.service.WxMemberService;
import com.selbelor.base.wechat.oauth.service.WechatOauthService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class LoginByOpenIdAdayoService implements WechatOauthService {

    private static Logger LOGGER = LoggerFactory.getLogger(LoginByOpenIdAdayoService.class);
    @Autowired
    private WxMemberService wxMemberService;
    @Autowired
    private UserService userService;
    @Autowired
    protected RoleService roleService;
    @Autowired
    protected AuthenticationManager authenticationManager;
    /**
     * Name of the session cookie to send when the browser's request had no cookie header; defaults
     * to JSESSIONID.
     */
    @Value("${http.session.cookie.name:JSESSIONID}")
    private String cookieName;

    /**
     * 根据 openId 查找绑定的用户，并以该用户登录
     */
    @Override
    public void handleForOpenId(String openId, Map<String, String> paramsMap, HttpServletRequest request,
            HttpServletResponse response) {
        WxMember wxMember = wxMemberService.queryByOpenId(openId);
        // An unknown openId is rejected with an exception.
        if (wxMember == null) {
            LOGGER.warn("根据openid 查找 wxMember失败。 openid:{}", openId);
            throw new CommonException("非法用户");
        }
        // A member with a blank memberId has no linked User, so the login cannot go on.
        if (StringUtils.isBlank(wxMember.getMemberId())) {
            LOGGER.warn("wxMember 没有绑定MemberId。 openid:{}", openId);
            throw new CommonException("请确认此微信用户与SRM系统中的用户已绑定");
        }
        User user = userService.queryObjById(wxMember.getMemberId());
        // Unlike the two cases above, a missing User ends the call quietly: nothing is thrown and
        // no login happens.
        if (user == null) {
            LOGGER.warn("wxMember 绑定的User 为空。userId{}, openid:{}", wxMember.getMemberId(), openId);
            return;
        }
        try {
            loginByUserPersistent(user, request, response);
        } catch (IOException e) {
            throw new CommonException(e.getMessage());
        }
    }

    public void handleForWxUser(WxMpUser wxUser, Map<String, String> paramsMap, HttpServletRequest request,
            HttpServletResponse response){

    }

    /**
     * Authenticates in-process with the login name and decrypted password. It then replaces the
     * principal's authorities with the names of the roles roleService returns for the user id, and
     * stores the result in the current SecurityContext.
     */
    private void loginByUser(User user, HttpServletRequest request, HttpServletResponse response) {
        Authentication authentication =
                new UsernamePasswordAuthenticationToken(user.getLoginName(), getPassword(user));
        Authentication authResult = authenticationManager.authenticate(authentication);
        // Cast assumes the AuthenticationManager returns the auth User entity as principal; any
        // other principal type throws ClassCastException.
        com.selbelor.base.auth.entity.User userAuthed = (com.selbelor.base.auth.entity.User)authResult.getPrincipal();
        Collection<GrantedAuthority> roleList = new ArrayList<GrantedAuthority>();
        for (Role grantedAuthority : roleService.queryUserOwnRoles(user.getId())) {
            roleList.add(new SimpleGrantedAuthority(grantedAuthority.getRoleName()));
        }
        userAuthed.setAuthorities(roleList);
        SecurityContextHolder.getContext().setAuthentication(authResult);
    }

    private void loginByUserPersistent(User user, HttpServletRequest request, HttpServletResponse response)
            throws ClientProtocolException, IOException {
        String loginUrl = getUrl(request) + "/loginForSpringSecurity";
        HttpPost post = new HttpPost(loginUrl);
        // Headers are copied first so the browser's session cookie travels with the POST and the
        // endpoint logs in that same session.
        copyHeader(post, request);
        try (CloseableHttpClient client = HttpClients.createDefault()) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", user.getLoginName()));
        params.add(new BasicNameValuePair("password", getPassword(user)));
        // Forwards the captcha stored in this session, or an empty string if none, so the
        // endpoint's captcha field gets this session's stored value.
        params.add(new BasicNameValuePair("captcha", Objects.toString(request.getSession().getAttribute("captcha"),
                "")));
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        try (CloseableHttpResponse res = client.execute(post)) {
        // Only status 400 and above counts as failure; any 2xx or 3xx response is taken as a
        // successful login.
        if (res.getStatusLine().getStatusCode() >= 400) {
            throw new CommonException("内部时登陆出错");
        }
        }
        }
    }

    /**
     * Rejects a blank stored password, then DES-decrypts it. If the user has a passwordKey, every
     * occurrence of that key is removed from the first plaintext and the rest is decrypted a
     * second time. Any failure becomes CommonException.
     */
    private String getPassword(User user) {
        Assert.isNotBlank(user.getPassword(), "账号异常");
        String password = null;
        try {
            password = DESUtils.decrypt(user.getPassword(), "changeme");
            if (StringUtils.isNotBlank(user.getPasswordKey())) {
                password = password.replace(user.getPasswordKey(), "");
                password = DESUtils.decrypt(password, "changeme");
            }
        } catch (Exception e) {
            throw new CommonException("账号异常", e);
        }
        return password;
    }

    /**
     * Copies a Set-Cookie style header to the browser. For "JSESSIONID=abc; Path=/x" it keeps
     * "JSESSIONID=abc", then splits at the first '=' into name JSESSIONID and value abc. The
     * cookie gets the request's server name as domain and "/" as path.
     */
    private void updateCookie(HttpServletRequest request, HttpServletResponse response, Header header) {
        String cookieStr = StringUtils.substringBefore(header.getValue(), ";");
        String cookieName = StringUtils.substringBefore(cookieStr, "=");
        String cookieValue = StringUtils.substringAfter(cookieStr, "=");
        LOGGER.debug("obtain new session cookie, value {}", cookieStr);
        Cookie sessionCookie = new Cookie(cookieName, cookieValue);
        sessionCookie.setDomain(request.getServerName());
        sessionCookie.setPath("/");
        response.addCookie(sessionCookie);
    }

    private String getUrl(HttpServletRequest request) {
        String url = request.getRequestURI();
        String serverName = request.getScheme() + "://" + request.getLocalName() + ":" + request.getLocalPort();
        String appName = url.substring(0, url.indexOf("/", 2));
        return serverName + appName;
    }

    /**
     * Copies every browser header onto the outgoing request.
     */
    private void copyHeader(HttpRequestBase httpRequestBase, HttpServletRequest request) {
        boolean needAddCookie = true;
        Enumeration<String> e = request.getHeaderNames();
        while (e.hasMoreElements()) {
            String tmpHeader = e.nextElement();
            String tmpHeaderValue = request.getHeader(tmpHeader);
            // The cookie header is matched case-insensitively.
            if ("cookie".equalsIgnoreCase(tmpHeader)) {
                needAddCookie = false;
            }
            httpRequestBase.addHeader(tmpHeader, tmpHeaderValue);
            LOGGER.debug("the header from browser {} : {}", tmpHeader, tmpHeaderValue);
        }
        if (needAddCookie) {
            // With no cookie header, the session id is sent under cookieName. getSession() creates
            // a session if none exists, so the internal login always targets a real session.
            httpRequestBase.addHeader("cookie", cookieName + "=" + request.getSession().getId());
            LOGGER.debug("add header cookie, value {}", request.getSession().getId());
        }
    }
}
