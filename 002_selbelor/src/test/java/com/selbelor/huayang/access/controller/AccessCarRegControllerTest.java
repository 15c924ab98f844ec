/*
 * Runs a car registration through upload, save, list, change and delete over HTTP with the admin
 * session, and checks the uploaded image directly at its preview address. The upload returns an
 * image name. The preview URL plus that name must answer 200 after the upload and 404 after the
 * delete. Every plate used starts with 粤LW4T, so the cleanup removes them by that prefix. A second
 * test checks that a plate breaking the plate rule is refused.
 */
package com.selbelor.huayang.access.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The car registration screen: the image goes to the access-control server (the stand-in host),
 * the car is saved, found by page with its image address, changed, and deleted with its image.
 */
@SpringBootTest
@AutoConfigureMockMvc
class AccessCarRegControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    /**
     * The image name returned by the upload is appended directly to this value to form the preview
     * address.
     */
    @Value("${scan.access.headImgPreviewUrl}")
    private String previewUrl;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_CAR_REG where CAR_NUM like '粤LW4T%'");
    }

    private ResultActions call(String path, String body, String... params) throws Exception {
        var request = post("/accessCarReg/" + path).session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON).content(body);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * Opens a plain HTTP connection to the preview address and returns only its status code; no
     * body is read.
     */
    private int imageStatus(String name) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(previewUrl + name).openConnection();
        return connection.getResponseCode();
    }

    /**
     * A like filter on carNum with LW4T, the part that follows the province character in the
     * plates used here.
     */
    private static final String BY_CAR =
            "{\"queryParams\":[{\"property\":\"carNum\",\"condition\":\"like\",\"value\":\"LW4T\"}]}";

    @Test
    void uploadSaveFindChangeAndDelete() throws Exception {
        // The file part is named "file" and holds three bytes whose content is not checked here;
        // only the name the upload returns is used later.
        String upload = mvc.perform(multipart("/accessCarReg/uploadCarImg")
                        .file(new MockMultipartFile("file", "w4t.png", "image/png", new byte[] {1, 2, 3}))
                        .session(LoginSessions.admin(mvc)))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        String image = JsonPath.read(upload, "$.data");
        assertThat(imageStatus(image)).isEqualTo(200);

        // The body is a list. An entry without an id creates a car for company 50000000 with the
        // uploaded image name as headImg.
        call("save", "[{\"companyCode\":\"50000000\",\"carNum\":\"粤LW4T01\",\"headImg\":\"" + image + "\"}]")
                .andExpect(jsonPath("$.code").value("200"));
        // The saved car comes back with createType 1 and an image address equal to the preview URL
        // plus the image name.
        String page = call("selectByPage", BY_CAR, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].createType").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].carImageUrl").value(previewUrl + image))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(page, "$.data.queryResult[0].id");

        // The change sends only the id and a new plate. The headImg check below shows that the
        // stored image name is kept when the change leaves it out.
        call("save", "[{\"id\":\"" + id + "\",\"carNum\":\"粤LW4T02\"}]");
        call("selectByPage", BY_CAR, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.queryResult[0].carNum").value("粤LW4T02"))
                .andExpect(jsonPath("$.data.queryResult[0].headImg").value(image));

        // Delete receives the image name along with the id; afterwards the preview address answers
        // 404, so the delete also removes the image from the preview host.
        call("delete", "[{\"id\":\"" + id + "\",\"headImg\":\"" + image + "\"}]").andExpect(jsonPath("$.code").value("200"));
        call("selectByPage", BY_CAR, "pageNo", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.rowCount").value(0));
        assertThat(imageStatus(image)).isEqualTo(404);
    }

    @Test
    void plateNumberMustFollowTheRule() throws Exception {
        // A plate that the plate rule rejects gets this message back.
        call("save", "[{\"carNum\":\"粤I12345\"}]")
                .andExpect(jsonPath("$.msg").value("车牌号不符合规则"));
    }
}
