/*
 * Posts an empty JSON object to the SAP log edit endpoint as an authenticated admin and checks how
 * a CommonException reaches the caller. The response is HTTP 200, and the failure is carried in
 * the body as code "500", with the exception's message in msg.
 */
package com.selbelor.base.core.web.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/** A CommonException thrown by a controller reaches the caller as a failed ResponseResult. */
@SpringBootTest
@AutoConfigureMockMvc
class ExceptionAdviceTest {

    @Resource
    private MockMvc mockMvc;

    /**
     * The user and csrf post-processors get the request past Spring Security so the controller
     * itself runs; without them the security filter would answer first and the advice would never
     * be reached.
     */
    @Test
    void commonExceptionBecomesFailedResult() throws Exception {
        // SapLogController.edit throws CommonException("id 为空，保存失败") for a log without an id
        mockMvc.perform(post("/sapLog/service/edit").with(user("admin")).with(csrf())
                        .contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("500"))
                .andExpect(jsonPath("$.msg").value("id 为空，保存失败"));
    }
}
