package com.selbelor.huayang.config;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.utils.encryption.DESUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;

/**
 * Session login. Paths with front/ (login, token and the interfaces that outside systems call)
 * and the SOAP endpoints are open; every other path needs a logged-in session, else 401.
 * CSRF is off: the clients post JSON, and LoginByOpenIdAdayoService posts the login form
 * without a token.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfig {

    /** The key that SingleLoginController.getPassword decrypts the stored passwords with. */
    private static final String PASSWORD_KEY = "<DES_KEY>";

    @Resource
    private UserDetailsService customUserDetailsService;

    @Resource
    private ObjectMapper objectMapper;

    /**
     * This must match the path of the CXF servlet, or the SOAP endpoints fall under the login
     * rule.
     */
    @Value("${cxf.path:/services}")
    private String cxfPath;

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, AuthenticationManager authenticationManager)
            throws Exception {
        // permitAll comes before anyRequest. /error is open so the error page that sendError
        // forwards to is not refused a second time. Requests without a session get a bare 401
        // rather than a redirect to a login page.
        http.csrf().disable()
                .authenticationManager(authenticationManager)
                .authorizeRequests()
                .antMatchers("/**/front/**", cxfPath + "/**", "/error").permitAll()
                .anyRequest().authenticated()
                .and()
                .exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED))
                .and()
                // the form that LoginByOpenIdAdayoService posts (username, password); it reads a
                // status of 400 or more as a failed login
                .formLogin().loginProcessingUrl("/loginForSpringSecurity")
                .successHandler((request, response, authentication) -> {
                    // The body is a ResponseResult whose data is the session id. Form login runs
                    // the session strategy before this handler, so it is the id that holds the
                    // login.
                    response.setContentType(MediaType.APPLICATION_JSON_VALUE);
                    response.setCharacterEncoding("UTF-8");
                    objectMapper.writeValue(response.getWriter(),
                            ResponseResult.success(request.getSession().getId()));
                })
                .failureHandler((request, response, exception) -> response
                        .sendError(HttpServletResponse.SC_UNAUTHORIZED, exception.getMessage()));
        return http.build();
    }

    /**
     * Checks a login name and a plain password (SingleLoginController, LoginByOpenIdAdayoService)
     * against the user as customUserDetailsService loads it; the principal is the
     * com.selbelor.base.auth.entity.User.
     */
    @Bean
    public AuthenticationManager authenticationManager() {
        // Only the password check is replaced; DaoAuthenticationProvider still loads the user and
        // checks whether it is locked, disabled or expired. No PasswordEncoder is involved.
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider() {
            @Override
            protected void additionalAuthenticationChecks(UserDetails userDetails,
                    UsernamePasswordAuthenticationToken authentication) {
                Object presented = authentication.getCredentials();
                // A missing credential and a stored password that cannot be decrypted (null) both
                // fail here. The cast needs customUserDetailsService to return
                // com.selbelor.base.auth.entity.User.
                if (presented == null || !presented.toString().equals(plainPassword((User) userDetails))) {
                    throw new BadCredentialsException("用户名或密码错误");
                }
            }
        };
        provider.setUserDetailsService(customUserDetailsService);
        return new ProviderManager(provider);
    }

    /**
     * The password as stored: DES of the plain password, or with a password key DES of (DES of
     * the plain password + the key).
     */
    private static String plainPassword(User user) {
        // With a blank stored password the result is null, which no presented password equals.
        if (StringUtils.isBlank(user.getPassword())) {
            return null;
        }
        try {
            // If stored = DES(DES("abc") + k), the first decrypt gives DES("abc") + k. replace
            // then removes every k, and the second decrypt gives "abc".
            String password = DESUtils.decrypt(user.getPassword(), PASSWORD_KEY);
            if (StringUtils.isNotBlank(user.getPasswordKey())) {
                password = DESUtils.decrypt(password.replace(user.getPasswordKey(), ""), PASSWORD_KEY);
            }
            return password;
        } catch (Exception e) {
            // Any decryption failure counts as no password, so the login ends as bad credentials
            // and not as a server error.
            return null;
        }
    }
}
