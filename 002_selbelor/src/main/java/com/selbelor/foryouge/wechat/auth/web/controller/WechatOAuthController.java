/*
 * Handles the WeChat web-authorization callback: the path segment carries a Base64-encoded state
 * and the query carries the code. The code is exchanged only once the session already holds a
 * captcha attribute. Until then, the controller expires stale session cookies or primes the
 * captcha through its own captcha endpoint using the browser's headers. It then redirects back to
 * itself with the same code, businessKey and an incremented redirectTimes. Once the session is
 * ready, the state's APPID selects the account config, the code is traded for an openId and a
 * login bean handles it, and the browser goes to the state's TU target if that target lies on this
 * server.
 */
package com.selbelor.foryouge.wechat.auth.web.controller;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.wechat.account.entity.AccountConfig;
import com.selbelor.base.wechat.account.service.AccountConfigService;
import com.selbelor.base.wechat.common.WxMpServiceUtils;
import com.selbelor.base.wechat.oauth.service.WechatOauthService;
import com.selbelor.foryouge.wechat.auth.component.LoginByOpenIdAdayoService;
import com.selbelor.foryouge.wechat.constant.WxConstants;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.chanjar.weixin.common.exception.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.result.WxMpOAuth2AccessToken;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * ClassName: WechatOAuthController <br/>
 * Function: 微信网页授权，获取 openId 并登录。<br/>
 * 第一步：获取code和state<br/>
 * 第二部：通过 code和 state获取 openId，由 {@link WechatOauthService} 的实现类完成登陆逻辑 <br/>
 * 登陆后的重定向地址可通过 state 参数中的 TU 指定（本服务器的路径或页面）。
 */
@Api(value = "微信网页授权——获取OpenId")
@Controller
public class WechatOAuthController {

    private static final Logger LOGGER = LoggerFactory.getLogger(WechatOAuthController.class);
    private static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * 登陆后重定向的 页面
     */
    private static final String DEFAULT_PAGE = "";
    /**
     * Finds each key:value pair in non-JSON state; the value is taken lazily up to the next comma
     * or closing brace, so a pair is found only when one follows it. Example: "{APPID:gh1,TU:/a}"
     * yields APPID=gh1 and TU=/a.
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("((\\w+):(.+?))[\\,\\}]");
    private static Pattern POST_PATTERN = Pattern.compile("(localhost|127\\.0\\.0\\.1)");

    /**
     * Used both to spot session cookies that belong to another session and to build the cookie
     * header sent to the captcha endpoint.
     */
    @Value("${http.session.cookie.name:JSESSIONID}")
    private String cookieName;
    @Value("${http.session.cookie.path:/}")
    private String cookiePath;

    @Resource
    private AccountConfigService accountConfigService;

    /**
     * redirect 超过5次认为系统异常
     */
    private static final int REDIRECT_LIMIT = 5;

    /**
     * 1. 根据accountconfig信息，获取 wxMpService
     * 2. 用wxMpservice 根据 code 获取 openId
     * 3. 用 openId 登陆
     * 4. session 中没有验证码时，清除重复的 session cookie 或初始化验证码，然后重定向回本方法
     *
     * @return 重定向视图
     */
    @RequestMapping("/wechatOAuth/front/oauth2Openid/{params}")
    public ModelAndView receiveCode(@PathVariable("params") String params, String code, String businessKey,
            Integer redirectTimes,
            HttpServletRequest request, HttpServletResponse response) throws WxErrorException, ClientProtocolException,
            IOException {
        // getSession() creates a session when none exists, so this id is the one later compared
        // against incoming cookies.
        LOGGER.debug("session:{}, received code:{}, params:{}", request.getSession().getId(), code, params);
        Map<String, String> paramsMap = getParamsMapFromState(params);
        // 记录当前请求的参数，以便在重定向后重新调用本方法
        Map<String, Object> redirectParam = new HashMap<String, Object>(4);
        // For a redirect view, Spring appends these model entries to the target as query
        // parameters, which is how they reach the next pass.
        redirectParam.put("businessKey", businessKey);

        // The first call arrives without redirectTimes and gets 0; each self-redirect sends the
        // value back to be incremented.
        redirectTimes = avoidTooManyRedirects(redirectTimes);

        // 验证码为空说明 session 需要重新获取
        if (ObjectUtils.isEmpty(request.getSession().getAttribute("captcha"))) {
            // The code is carried forward unexchanged so the next pass can still trade it for an
            // openId.
            redirectParam.put("code", code);
            redirectParam.put("redirectTimes", redirectTimes);
            // When stale cookies were expired, the browser drops them before following the
            // redirect. The captcha is primed only when there was nothing to expire.
            if (!invalidateDuplicateSessionCookie(request, response)) {
                initCaptcha(request, response);
            }
            // getRequestURL excludes the query string, so the target is this same callback with
            // the same state segment, and its parameters are rebuilt from redirectParam.
            return new ModelAndView(request.getRequestURL().insert(0, "redirect:").toString(), redirectParam);
        }
        AccountConfig accountConfig = accountConfigService.queryByOriginId(paramsMap.get("APPID"));
        WxMpService mpService = WxMpServiceUtils.getWxMpServiceByAccount(accountConfig);
        // A failed exchange throws WxErrorException out of the handler; no login or redirect
        // happens.
        WxMpOAuth2AccessToken token = mpService.oauth2getAccessToken(code);
        String receivedOpenId = token.getOpenId();
        LOGGER.debug("obtained openId from mpServer: {}", receivedOpenId);
        handleWithOpenidAndParamsMap(receivedOpenId, paramsMap, request, response);
        return new ModelAndView(getRedirectUrl(request, paramsMap), redirectParam);
    }


    /**
     * Trace: incoming null gives 0, and incoming 4 gives 5, which is allowed. Incoming 5 gives 6,
     * which exceeds REDIRECT_LIMIT and throws.
     */
    private Integer avoidTooManyRedirects(Integer redirectTimes) {
        // 支持上限5次redirect，防止死循环
        redirectTimes = redirectTimes == null ? 0 : redirectTimes + 1;
        if (redirectTimes > REDIRECT_LIMIT) {
            throw new CommonException("系统异常，请清除浏览器cookie重试");
        }
        return redirectTimes;
    }

    /**
     * 解析 Base64 编码的 state：包含引号时按 json 解析，否则按 key:value 形式解析
     */
    private Map<String, String> getParamsMapFromState(String params) {
        // Blank input returns null rather than this map. A failed JSON parse is only logged, and
        // the empty map is returned.
        Map<String, String> paramsMap = new Hashtable<String, String>();
        if (StringUtils.isBlank(params)) {
            return null;
        }
        byte[] byteArray = Base64.decodeBase64(params);
        params = new String(byteArray);
        // 如果是json类型
        if (params.contains("\"")) {
            try {
                paramsMap = objectMapper.readValue(params, Map.class);
                LOGGER.debug("get map from json :" + paramsMap);
            } catch (IOException e) {
                LOGGER.warn("解析微信返回的state失败", e);
            }
        } else { // 如果是 xx:yyy,AA:BBB形式
            Pattern tuPattern = NUMBER_PATTERN;
            Matcher tuMatcher = tuPattern.matcher(params);
            while (tuMatcher.find()) {
                String key = tuMatcher.group(2);
                String value = tuMatcher.group(3);
                // group(3) needs at least one character, so Hashtable never receives a null value
                // here.
                if (StringUtils.isNotBlank(key)) {
                    paramsMap.put(key, value);
                }
            }
        }
        return paramsMap;
    }

    /**
     * 获取类似 redirect:/index.html 的 location
     *
     * @param request   当前httpServletRequest
     * @param paramsMap url params参数
     */
    private String getRedirectUrl(HttpServletRequest request, Map<String, String> paramsMap) {
        String targetUrl = null;
        String redirectType = null;
        if (paramsMap != null) {
            targetUrl = paramsMap.get("TU");
            // redirectType defaults to redirect, but only an explicit forward survives the check
            // below.
            redirectType = paramsMap.getOrDefault("redirectType", "redirect");
        }
        String serverName = StringUtils.substringBefore(
                StringUtils.substringBetween(request.getRequestURL().toString(), "://", "/"), ":");
        // 重定向到首页：TU 不是本服务器的路径或页面时也是如此
        if (StringUtils.isBlank(targetUrl) || !isOnThisServer(targetUrl, serverName)) {
            // A blank or foreign TU is replaced by the bare host name followed by DEFAULT_PAGE.
            targetUrl = serverName + DEFAULT_PAGE;
        }
        // Any value but forward, including null when paramsMap is null, becomes
        // WxConstants.DEFAULT_REDIRECT_TYPE.
        if (!"forward".equals(redirectType)) {
            redirectType = WxConstants.DEFAULT_REDIRECT_TYPE;
        }
        LOGGER.debug("obtained redirect URL: {}:{}", redirectType, targetUrl);
        return redirectType + ":" + targetUrl;
    }

    /**
     * 是否本服务器的路径（以一个 / 开头）或主机为本服务器的 http(s) 地址
     */
    private boolean isOnThisServer(String url, String serverName) {
        if (url.startsWith("/")) {
            // Paths beginning with "//" or "/\" are rejected because browsers read them as
            // references to another host.
            return !url.startsWith("//") && !url.startsWith("/\\");
        }
        try {
            URI uri = new URI(url);
            // Relative text such as "index.html" has no scheme and is rejected; the port is not
            // compared, only the scheme and host.
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && serverName.equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * 所有的逻辑都由实现 WechatOauthService 等登陆服务类去完成
     *
     * @see LoginByOpenIdAdayoService
     */
    private void handleWithOpenidAndParamsMap(String openId, Map<String, String> paramsMap,
                                              HttpServletRequest request, HttpServletResponse response) {
        ApplicationContext applicationContext = SpringContextHolder.getApplicationContext();
        // The login bean is looked up from the context on each call. It receives the openId, the
        // decoded state and the live request and response, so it can set session data or cookies
        // before the redirect view renders.
        WechatOauthService wechatOauthService = applicationContext.getBean(LoginByOpenIdAdayoService.class);
        if (ObjectUtils.isEmpty(wechatOauthService)) {
            return;
        }
        wechatOauthService.handleForOpenId(openId, paramsMap, request, response);
    }

    private void initCaptcha(HttpServletRequest request, HttpServletResponse response)
            throws ClientProtocolException, IOException {
        // The random number makes every captcha URL distinct. The call targets this application's
        // own captcha endpoint so the captcha is stored in the session.
        String captchaUrl = new StringBuilder()
                .append(getUrl(request))
                .append("/captcha/front/getCaptcha")
                .append("?")
                .append(Math.random())
                .toString();
        HttpGet get = new HttpGet(captchaUrl);
        // Copying the browser's headers, including a cookie naming the current session id, binds
        // the server-side call to the browser's session.
        copyHeader(get, request);
        // Only the status is logged; the response body is not used, and try-with-resources closes
        // both the response and the client.
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
                CloseableHttpResponse captchaResponse = httpClient.execute(get)) {
            LOGGER.debug("captcha response status: {}", captchaResponse.getStatusLine());
        }
        LOGGER.debug("inited captcha");
    }

    private String getUrl(HttpServletRequest request) {
        String uri = request.getRequestURI();
        String serverName = StringUtils.substringBefore(request.getRequestURL().toString(), uri);
        String appName = uri.substring(0, uri.indexOf("/", 2));
        return serverName + appName;
    }


    private void copyHeader(HttpRequestBase httpRequestBase, HttpServletRequest request) {
        Enumeration<String> e = request.getHeaderNames();
        while (e.hasMoreElements()) {
            String tmpHeader = e.nextElement();
            String tmpHeaderValue = request.getHeader(tmpHeader);
            if ("cookie".equalsIgnoreCase(tmpHeader)) {
                // The current session cookie is added before the browser's own cookie header, so
                // the captcha endpoint sees this session id.
                httpRequestBase.addHeader("cookie", cookieName + "=" + request.getSession().getId());
                LOGGER.debug("add cookie getting from request to header , value {}", request.getSession().getId());
            }
            httpRequestBase.addHeader(tmpHeader, tmpHeaderValue);
            LOGGER.debug("the header from browser {} : {}", tmpHeader, tmpHeaderValue);
        }
    }

    /**
     * Builds TU as this callback URL with the map's "params" value and forces a plain redirect. It
     * mutates the given map.
     */
    private void setRedirect(HttpServletRequest request, Map<String, String> paramsMap) {
        String serverContextPath = getUrl(request);
        String redirectUrl = new StringBuilder()
                .append(serverContextPath)
                .append("/wechatOAuth/front/oauth2Openid")
                .append("/")
                .append(paramsMap.get("params"))
                .toString();
        paramsMap.put("TU", redirectUrl);
        paramsMap.put("redirectType", "redirect");
        LOGGER.debug("set redirect url: {}", redirectUrl);
    }

    /**
     * 把不属于当前 session 的 session cookie 都重置
     *
     * @return 是否进行了重置session的操作，如果是，则需要再次调用 controller
     */
    private boolean invalidateDuplicateSessionCookie(HttpServletRequest request, HttpServletResponse response) {
        // Returns false when the request has no cookies, so the caller primes the captcha instead.
        boolean needRedirect = false;
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            LOGGER.debug("the cookie of request {} is empty", request.getSession().getId());
            return needRedirect;
        }
        // 上一次session缓存的验证码在当前的 session 中不存在，所以过滤所有非当前 session 的 cookie
        for (Cookie tmp : cookies) {
            // Each session-named cookie whose value differs from the current id is sent back with
            // max-age 0. The cookie path and domain are set so the browser matches and deletes the
            // copy it holds.
            if (cookieName.equals(tmp.getName()) && !request.getSession().getId().equals(tmp.getValue())) {
                tmp.setMaxAge(0);
                tmp.setPath(cookiePath);
                tmp.setDomain(getCookieDomain(request));
                response.addCookie(tmp);
                needRedirect = true;
                LOGGER.debug("invalidate cookie session id={}, domain={}, path={}",
                        tmp.getValue(), tmp.getDomain(), tmp.getPath());
            }
        }
        return needRedirect;
    }

    private String getCookieDomain(HttpServletRequest request) {
        // The default pattern keeps a dot and the last two labels: "a.b.shop.test" gives
        // ".shop.test". A two-label host such as "shop.test" does not match.
        String cookieDomainPattern = SpringContextHolder.getProperty("http.session.cookie.domain.pattern",
                "^.+?(\\.\\w+\\.[a-z]+)$");
        Matcher matcher;
        String domain = "";
        if (request.getServerName().contains("localhost") || request.getServerName().contains("127.0.0.1")) {
            matcher = POST_PATTERN.matcher(request.getServerName());
        } else {
            matcher = Pattern.compile(cookieDomainPattern).matcher(request.getServerName());
        }
        // Without a match, the initial domain value is logged and returned unchanged.
        if (matcher.matches()) {
            return matcher.group(1);
        }
        LOGGER.debug("the domain of cookie is {}", domain);
        return domain;
    }
}
