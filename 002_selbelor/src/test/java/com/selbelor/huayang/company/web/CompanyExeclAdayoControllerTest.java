/*
 * One Spring Boot test of the account export. It posts an empty JSON array with an admin session
 * and a CSRF token, and reads the file description from the response. The workbook is then opened
 * with jxl from the file that FileData.toFile locates.
 */
package com.selbelor.huayang.company.web;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.login.controller.LoginSessions;

import javax.annotation.Resource;

import jxl.Workbook;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/** The export of the user accounts of other companies than the current one, as an Excel file. */
@SpringBootTest
@AutoConfigureMockMvc
class CompanyExeclAdayoControllerTest {

    @Resource
    private MockMvc mvc;

    @Test
    void exportsTheAccountsOfOtherCompanies() throws Exception {
        // The body is kept as a string so that JsonPath can read several fields from it.
        String body = mvc.perform(post("/company/service/execl/exprotExecl").session(LoginSessions.admin(mvc)).with(csrf())
                .contentType(MediaType.APPLICATION_JSON).content("[]"))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        FileData fileData = new FileData();
        // Only the stored path and the renamed file name are copied, since those are what toFile
        // needs to find the file.
        fileData.setLocalRelatPath(JsonPath.read(body, "$.data.localRelatPath"));
        fileData.setFileRename(JsonPath.read(body, "$.data.fileRename"));
        assertTrue(JsonPath.<String>read(body, "$.data.fileName").endsWith(".xls"));
        Workbook workbook = Workbook.getWorkbook(fileData.toFile());
        // Two or more rows on the first sheet, so the export is expected to hold more than a
        // single row.
        assertTrue(workbook.getSheet(0).getRows() >= 2);
    }
}
