/*
 * Checks the temporary-supplier endpoints against the real database through MockMvc. The first
 * test saves a minimal application, checks the draft relation it creates, reads the application
 * back and then changes the relation's status. The second test registers a stranger company and
 * checks that its user got the seeded role and that one relation was made. Both tests find their
 * rows through a random name that is used as the company full name, the application's supplier
 * name and the user's nick name. `removeRows` deletes through that name, with T_COMPANY deleted
 * last because the other deletes reach their rows through it.
 */
package com.selbelor.huayang.supplier.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Temporary suppliers: a first save creates the company, a draft SAP relation and the application; a status change
 * moves the relation; a stranger registered gets the stranger supplier role (seeded) and its SAP relation.
 */
@SpringBootTest
@AutoConfigureMockMvc
class TemporarySupControllerTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String name = "X3-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Subquery fragment that selects the company by the run's name. The company rows must
        // outlive every delete that uses it.
        String companyId = " in (select ID from T_COMPANY where COMPANY_FULL_NAME = ?)";
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where COMPANY_ID" + companyId, name);
        jdbcTemplate.update("delete from T_COMPANY_PARTNER where PARTNER_COMPANY_ID" + companyId, name);
        jdbcTemplate.update("delete from T_USER_ROLE where USER_ID in (select ID from T_USER where NICK_NAME = ?)", name);
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where COMPANY_ID" + companyId, name);
        jdbcTemplate.update("delete from T_USER where NICK_NAME = ?", name);
        jdbcTemplate.update("delete from T_SUPPLIER_APPLY_TEMP where SUP_COMPANY_NAME = ?", name);
        jdbcTemplate.update("delete from T_COMPANY where COMPANY_FULL_NAME = ?", name);
    }

    @Test
    void firstSaveMakesDraftRelationAndDeleteMarksIt() throws Exception {
        MockHttpSession session = LoginSessions.admin(mvc);
        // A minimal body is enough for a first save, which creates the company, the relation and
        // the application together.
        mvc.perform(post("/temporarySup/service/saveTemp").param("type", "temporary").session(session)
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"supCompanyName\":\"" + name + "\",\"supCompanyShortName\":\"S\",\"firstClassification\":\"5\",\"contacts\":\"Li\"}"))
                .andExpect(jsonPath("$.code").value("200"));
        String applyId = jdbcTemplate.queryForObject("select ID from T_SUPPLIER_APPLY_TEMP where SUP_COMPANY_NAME = ?", String.class, name);
        // The relation is tied to the application through SUPPLIER_APPLY_ID. A first save leaves
        // it as a draft with TEMP_STATUS -2 and IS_PRODUCT_MATERIAL "N".
        var relation = jdbcTemplate.queryForMap("select ID, TEMP_STATUS, IS_PRODUCT_MATERIAL from T_COMPANY_SAP_RELATION where SUPPLIER_APPLY_ID = ?", applyId);
        Assertions.assertEquals(-2, ((Number) relation.get("TEMP_STATUS")).intValue());
        Assertions.assertEquals("N", relation.get("IS_PRODUCT_MATERIAL"));

        // Reads the saved application back by its ID and checks the name and contact fields.
        mvc.perform(post("/temporarySup/service/getTempTemporarySupVOBySapCode").param("supplierApplyId", applyId).session(session))
                .andExpect(jsonPath("$.data.supCompanyName").value(name))
                .andExpect(jsonPath("$.data.contacts").value("Li"));

        // The body is a JSON array of relation IDs. The type value is what ends up in TEMP_STATUS,
        // here 1.
        mvc.perform(post("/temporarySup/service/changeStatus").param("type", "1").session(session)
                .contentType(MediaType.APPLICATION_JSON).content("[\"" + relation.get("ID") + "\"]"))
                .andExpect(jsonPath("$.code").value("200"));
        Assertions.assertEquals(1, jdbcTemplate.queryForObject(
                "select TEMP_STATUS from T_COMPANY_SAP_RELATION where ID = ?", Integer.class, relation.get("ID")));
    }

    @Test
    void strangeCompanyGetsTheStrangerRoleAndItsSapRelation() throws Exception {
        // The full name doubles as the new user's nick name, which the role query below relies on.
        mvc.perform(post("/temporarySup/service/createStrangeCompany").session(LoginSessions.admin(mvc))
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"companyFullName\":\"" + name + "\",\"companyName\":\"S\",\"mobilephone\":\"13800000000\"}"))
                .andExpect(jsonPath("$.code").value("200"));
        Assertions.assertEquals("strangerSupplier", jdbcTemplate.queryForObject("select R.ROLE_CODE from T_ROLE R"
                + " join T_USER_ROLE UR on UR.ROLE_ID = R.ID join T_USER U on U.ID = UR.USER_ID where U.NICK_NAME = ?", String.class, name));
        // Exactly one SAP relation is made for the new company.
        Assertions.assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_COMPANY_SAP_RELATION where COMPANY_ID in"
                + " (select ID from T_COMPANY where COMPANY_FULL_NAME = ?)", Integer.class, name));
    }
}
