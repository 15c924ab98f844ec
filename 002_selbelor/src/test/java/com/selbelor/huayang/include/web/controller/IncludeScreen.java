/*
 * Wraps the POST routes of one include screen under "/path/service/route", all sent with one
 * session. That session is either the administrator's, logged in by the short constructor, or one
 * passed in. call sends a JSON body and parameters, download asserts an Excel response and returns
 * its bytes, and upload sends bytes back as a multipart file. Tests chain them as export and then
 * import.
 */
package com.selbelor.huayang.include.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import com.selbelor.huayang.login.controller.LoginSessions;

import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The routes of one include screen (/path/service/..), called by the seeded administrator, a leader, unless a session is given. */
class IncludeScreen {

    private final MockMvc mvc;
    private final String path;
    private final MockHttpSession session;

    IncludeScreen(MockMvc mvc, String path) throws Exception {
        // Logs in once when the screen is built, so every call on this instance reuses that
        // session.
        this(mvc, path, LoginSessions.admin(mvc));
    }

    /** The screen as the user of this session sees it. */
    IncludeScreen(MockMvc mvc, String path, MockHttpSession session) {
        this.mvc = mvc;
        this.path = path;
        this.session = session;
    }

    /** A JSON body (or none) and name/value parameters. */
    ResultActions call(String route, String body, String... params) throws Exception {
        // The route is appended to the screen's path, so "includeMat" and "selectByPage" give
        // /includeMat/service/selectByPage.
        MockHttpServletRequestBuilder request = post("/" + path + "/service/" + route).session(session);
        if (body != null) {
            // With a null body no content type is set and the request goes as plain parameters.
            request.contentType(MediaType.APPLICATION_JSON).content(body);
        }
        // Parameters are read as name, value pairs: ("materialCode", key) sets materialCode=key.
        // An odd count runs past the end of the array on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /** The .xls file that a route writes. */
    byte[] download(String route, String body, String... params) throws Exception {
        // The content type must match exactly, charset included, or the call fails before any
        // bytes are returned.
        return call(route, body, params).andExpect(header().string("Content-Type", "application/vnd.ms-excel;charset=UTF-8"))
                .andReturn().getResponse().getContentAsByteArray();
    }

    ResultActions upload(String route, byte[] xls) throws Exception {
        // The file goes in a multipart part named "file" with the name import.xls, with the same
        // session as the other calls.
        return mvc.perform(multipart("/" + path + "/service/" + route)
                .file(new MockMultipartFile("file", "import.xls", "application/vnd.ms-excel", xls)).session(session));
    }
}
