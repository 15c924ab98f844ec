/*
 * Seeds one access collection and a chain of rows behind it: a delivery order, its item, a
 * supplier order item in warehouse group W4TL, and two access areas of that group. It then checks
 * the details the endpoint builds from them, where only the enabled area appears, together with
 * the on-duty user's nickname and phone. A second test requests an access authorisation code and
 * checks that its base64 payload decodes to an image. The cleanup deletes each seeded row by its
 * fixed ID, and the areas by group prefix.
 */
package com.selbelor.huayang.access.controller;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The one-person-one-car code: its details name, for each warehouse group of its delivery orders,
 * the enabled access area and the person on duty.
 */
@SpringBootTest
@AutoConfigureMockMvc
class AccessCollectionControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_COLLECTION where ID = 'W4T-COL'");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER where ID = 'W4T-DO'");
        jdbcTemplate.update("delete from T_DELIVERY_ORDER_ITEM where ID = 'W4T-DOI'");
        jdbcTemplate.update("delete from T_SUPPLIER_ORDER_ITEM where ID = 'W4T-SOI'");
        jdbcTemplate.update("delete from T_ADAYO_ACCESS_AREA where LOGGR like 'W4T%'");
    }

    @Test
    void detailsNameTheAreaAndThePersonOnDuty() throws Exception {
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_COLLECTION (ID, ACCESS_COMPANY, DELIVERY_TYPE, EXPRESS_NUMBER, "
                + "COMPANY_CODE, FINISH_FLAG, SUBMIT_FLAG) values ('W4T-COL', '示例', 2, 'SF001', '50000000', 0, 0)");
        // The delivery order links to the collection through ACCESS_ID, its item links to it, and
        // the item links to the supplier order item through PUR_ORDER_ITEM_ID. That chain leads
        // from the collection to group W4TL.
        jdbcTemplate.update("insert into T_DELIVERY_ORDER (ID, ACCESS_ID) values ('W4T-DO', 'W4T-COL')");
        jdbcTemplate.update("insert into T_DELIVERY_ORDER_ITEM (ID, DELIVERY_ORDER_ID, PUR_ORDER_ITEM_ID) "
                + "values ('W4T-DOI', 'W4T-DO', 'W4T-SOI')");
        jdbcTemplate.update("insert into T_SUPPLIER_ORDER_ITEM (ID, LOGGR) values ('W4T-SOI', 'W4TL')");
        // Both areas are in W4TL, but only A is enabled (JUDGE_ENABLE 1), so the address list
        // should hold A alone.
        jdbcTemplate.update("insert into T_ADAYO_ACCESS_AREA (ID, LOGGR, JUDGE_ENABLE, AREA_NUM, AREA_PLATE, BUILD_NUM, "
                + "LAYER_NUM, OUT_PLATE, IN_PLATE, DUTY, DUTY_PHONE) values "
                + "('W4T-AREA1', 'W4TL', 1, 'A', '1', '2', '3', 'O', 'I', 'admin', '123'), "
                + "('W4T-AREA2', 'W4TL', 0, 'B', '1', '2', '3', 'O', 'I', 'admin', '456')");
        // DUTY holds the login name admin while the address shows the user's nickname, so the
        // nickname is read from T_USER rather than written into the test.
        String nickName = jdbcTemplate.queryForObject("select NICK_NAME from T_USER where LOGIN_NAME = 'admin'",
                String.class);

        // The expected address is built from area A: the group in brackets, then AREA_NUM,
        // AREA_PLATE, BUILD_NUM, LAYER_NUM, OUT_PLATE and IN_PLATE with the fixed words between
        // them, then the nickname followed by DUTY_PHONE 123.
        mvc.perform(post("/accessCollection/getAccessCollectionByAccessId").session(LoginSessions.admin(mvc))
                        .param("accessId", "W4T-COL"))
                .andExpect(jsonPath("$.data.accessDetailVo.expressNumber").value("SF001"))
                .andExpect(jsonPath("$.data.accessDetailVo.addressList.length()").value(1))
                .andExpect(jsonPath("$.data.accessDetailVo.addressList[0]")
                        .value("[W4TL]A区1号门2号楼3楼O门I, " + nickName + "123"));
    }

    @Test
    void accessAuthCodeIsAMiniProgramCodeImage() throws Exception {
        String body = mvc.perform(post("/accessCollection/generateAccessAuth").session(LoginSessions.admin(mvc)))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        String base64 = JsonPath.read(body, "$.data.accessAuthWechatQR");
        // The MIME decoder accepts line breaks in the base64 text. ImageIO.read returns null when
        // no reader recognises the bytes, so a non-null result means they form an image.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))));
    }
}
