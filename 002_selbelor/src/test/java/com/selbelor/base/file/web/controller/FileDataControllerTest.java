/*
 * Drives the file endpoints through MockMvc, with an admin session from LoginSessions for the
 * service paths. The first test uploads a text file and checks the response fields and the stored
 * row. It then downloads the file from the front path without a session, compares the bytes,
 * deletes the file, and checks that the row is gone and a second download gets 404. The second
 * test uploads an HTML page and checks that displaying it sends a sandbox Content-Security-Policy
 * header, then deletes it.
 */
package com.selbelor.base.file.web.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

/** Files: an upload stored through the file manager and its row, then downloaded and deleted. */
@SpringBootTest
@AutoConfigureMockMvc
class FileDataControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @Test
    void uploadDownloadAndDelete() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // Non-ASCII characters encoded as UTF-8 let the byte comparison catch any re-encoding
        // between upload and download.
        byte[] content = "供应商 W1 file test".getBytes(StandardCharsets.UTF_8);
        // The upper-case extension shows that fileName keeps the name as uploaded while fileSuffix
        // is reported in lower case.
        String body = mvc.perform(multipart("/fileData/service/upload")
                        .file(new MockMultipartFile("file", "report.TXT", "text/plain", content)).session(session))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.fileName").value("report.TXT"))
                .andExpect(jsonPath("$.data.fileSuffix").value("txt"))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(body, "$.data.id");
        // fileUrl is the display path plus the id, with no leading slash.
        assertEquals(JsonPath.read(body, "$.data.fileUrl"), "fileData/service/display/" + id);
        // The row is read straight through JdbcTemplate, so this check does not depend on the
        // service's own read path.
        assertEquals(4, jdbcTemplate.queryForObject("select SAVE_TYPE from T_FILE_DATA where ID = ?", Integer.class, id));

        // The front download path is called without the session, so it must serve the file to an
        // unauthenticated request.
        byte[] downloaded = mvc.perform(get("/fileData/front/download/" + id))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        assertArrayEquals(content, downloaded);

        mvc.perform(get("/fileData/service/deletedFile/" + id).session(session))
                .andExpect(jsonPath("$.code").value("200"));
        // After the delete, the row count is 0 and the same download answers 404, not an error or
        // an empty body.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_FILE_DATA where ID = ?", Integer.class, id));
        mvc.perform(get("/fileData/front/download/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void anUploadedPageIsShownInASandbox() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        String body = mvc.perform(multipart("/fileData/service/upload")
                        .file(new MockMultipartFile("file", "notice.html", "text/html", "<p>notice</p>".getBytes(StandardCharsets.UTF_8)))
                        .session(session))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(body, "$.data.id");
        // A bare sandbox directive makes a browser treat the uploaded page as its own unique
        // origin and block its scripts.
        mvc.perform(get("/fileData/front/display/" + id)).andExpect(header().string("Content-Security-Policy", "sandbox"));
        // Deletes the upload so it does not stay behind; the result is not checked.
        mvc.perform(get("/fileData/service/deletedFile/" + id).session(session));
    }
}
