/*
 * Checks that IdCardHandlerAspect clears ID card numbers from the results of methods marked
 * @IdCardHide, depending on who is logged in. Each test calls screenAs, which stores a User with
 * the chosen login name in the Spring Security context and wraps a Screen in an AspectJ proxy. The
 * test then inspects results returned through that proxy, and the context is cleared after each
 * test.
 */
package com.selbelor.huayang.access.aspect;

import static org.assertj.core.api.Assertions.assertThat;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.access.vo.AccessPersonVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/** Methods marked @IdCardHide give the ID card numbers only to admin and user01. */
class IdCardHandlerAspectTest {

    /**
     * Fixed data source for the aspect. One method returns a paged list of value objects and the
     * other returns a plain map, so both result shapes are covered.
     */
    public static class Screen {
        @IdCardHide
        public ResponseResult<PageView<AccessPersonVo>> page() {
            AccessPersonVo person = new AccessPersonVo();
            person.setNickName("张三");
            person.setIdCard("11010519491231002X");
            PageView<AccessPersonVo> pageView = new PageView<>(1, 10);
            List<AccessPersonVo> rows = new ArrayList<>();
            rows.add(person);
            pageView.setQueryResult(rows);
            return ResponseResult.success(pageView);
        }

        @IdCardHide
        public ResponseResult<Map<String, Object>> map() {
            Map<String, Object> row = new HashMap<>();
            row.put("idCard", "11010519491231002X");
            row.put("name", "张三");
            return ResponseResult.success(row);
        }
    }

    /**
     * The login name is the only input that differs between the tests. AspectJProxyFactory applies
     * the aspect's advice to calls made through the proxy, and calling a plain Screen would skip
     * the advice.
     */
    private Screen screenAs(String loginName) {
        User user = new User();
        user.setLoginName(loginName);
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null));
        AspectJProxyFactory factory = new AspectJProxyFactory(new Screen());
        factory.addAspect(new IdCardHandlerAspect());
        return factory.getProxy();
    }

    /**
     * SecurityContextHolder keeps the authentication per thread by default, so clearing it stops
     * one test's login from leaking into the next.
     */
    @AfterEach
    void logout() {
        SecurityContextHolder.clearContext();
    }

    @Test
    void supplierGetsNoIdCard() {
        Screen screen = screenAs("51000001");
        assertThat(screen.page().getData().getQueryResult().get(0).getIdCard()).isNull();
        assertThat(screen.page().getData().getQueryResult().get(0).getNickName()).isEqualTo("张三");
        // The map keeps the idCard key with a null value instead of dropping it, and the other
        // entries are left unchanged.
        assertThat(screen.map().getData()).containsEntry("idCard", null).containsEntry("name", "张三");
    }

    @Test
    void adminGetsTheIdCard() {
        assertThat(screenAs("admin").page().getData().getQueryResult().get(0).getIdCard())
                .isEqualTo("11010519491231002X");
    }
}
