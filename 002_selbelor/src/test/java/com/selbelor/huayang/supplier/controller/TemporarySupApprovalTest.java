/*
 * Drives a temporary supplier application through the whole approval chain using HTTP calls, the
 * Activiti task service and direct table reads. Save, apply, completeTask and toSap all share one
 * admin session. Between these steps the test reads T_SUPPLIER_APPLY_TEMP to check the process
 * instance ID, the stored request and its URL parameters, and the status moving through 3 and then
 * 6. Outgoing HTTP from the shared RestTemplate bean is sent into MockMvc only for the toSap call
 * and restored afterwards. `removeRows` stops any started process and deletes every row found
 * through the random supplier name.
 */
package com.selbelor.huayang.supplier.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.activiti.engine.TaskService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.client.MockMvcClientHttpRequestFactory;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/**
 * A temporary supplier's application: sent for approval it starts the lsgyssp process (one task, the
 * sender's); approved through that task (status 3), writing it to SAP posts the stored request to the
 * program's own create, which gets the supplier a code of its kind (trade style 1: kind 3) and marks
 * the application written. The program's call to itself goes through MockMvc here.
 */
@SpringBootTest
@AutoConfigureMockMvc
class TemporarySupApprovalTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private TaskService taskService;
    @Resource
    private WorkFlowService workFlowService;
    /**
     * The program's own RestTemplate bean. Its request factory is swapped for the duration of
     * toSap.
     */
    @Resource
    private RestTemplate restTemplate;

    /**
     * Random name used as the supplier's name, the company's full name and the user's nick name,
     * so the cleanup can find every row the run created.
     */
    private final String name = "H15-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void removeRows() {
        // Stops the lsgyssp process for each application that got a bill number, so no running
        // instance is left pointing at the rows deleted below.
        jdbcTemplate.queryForList("select APPLY_BILL_NO from T_SUPPLIER_APPLY_TEMP where SUP_COMPANY_NAME = ? and APPLY_BILL_NO is not null",
                String.class, name).forEach(billNo -> workFlowService.stopProcess("lsgyssp", billNo));
        // SQL fragment reused by several deletes to reach rows through the company's full name.
        // T_COMPANY must therefore be deleted last, and the user roles must go before the users
        // they are found through.
        String companyId = " in (select ID from T_COMPANY where COMPANY_FULL_NAME = ?)";
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where COMPANY_ID" + companyId, name);
        jdbcTemplate.update("delete from T_COMPANY_PARTNER where PARTNER_COMPANY_ID" + companyId, name);
        jdbcTemplate.update("delete from T_USER_ROLE where USER_ID in (select ID from T_USER where NICK_NAME = ?)", name);
        jdbcTemplate.update("delete from T_COMPANY_USER_REF where COMPANY_ID" + companyId, name);
        jdbcTemplate.update("delete from T_USER where NICK_NAME = ?", name);
        jdbcTemplate.update("delete from T_SUPPLIER_APPLY_TEMP where SUP_COMPANY_NAME = ?", name);
        jdbcTemplate.update("delete from T_COMPANY where COMPANY_FULL_NAME = ?", name);
    }

    /**
     * With a null id this builds a first-save body. With an id it also names the saved application
     * and its company, so apply acts on that same record.
     */
    private String application(String id, String companyId) {
        return "{" + (id == null ? "" : "\"id\":\"" + id + "\",\"supCompanyId\":\"" + companyId + "\",")
                + "\"supCompanyName\":\"" + name + "\",\"supCompanyShortName\":\"H15\",\"supCompanyEnglishName\":\"H15 Ltd\","
                + "\"firstClassification\":\"1\",\"secondClassification\":\"11\",\"tradeStyle\":\"1\",\"tradeStyleDesc\":\"domestic\",\"secondClassificationDesc\":\"parts\",\"sapIndustryDesc\":\"electronics\",\"productTypeFirstCognizance\":2,\"productTypeFirst\":\"P1\",\"productTypeFirstDesc\":\"boards\",\"productTypeSecondCognizance\":0,\"productTypeThirdCognizance\":0,\"productTypeFourthCognizance\":0,\"productTypeFifthCognizance\":0,"
                + "\"contacts\":\"Li\",\"corporationLegalPerson\":\"Wang\",\"mobilePhone\":\"13800000000\",\"telephone\":\"021-1\","
                + "\"fax\":\"021-2\",\"email\":\"h15@localhost\",\"website\":\"www.h15.example\",\"supCompanyAddress\":\"Road 1\","
                + "\"countryCode\":\"CN\",\"area\":\"31\",\"companyCode\":\"3010\",\"purchaseOrganization\":\"3010\","
                + "\"supplierDevelopLeader\":\"Zhao\",\"companyType\":\"1\",\"companyTypeDesc\":\"production\","
                + "\"industryCode\":\"I1\",\"industryDesc\":\"electronics\",\"sapIndustryCode\":\"E1\",\"taxRate\":\"J1\","
                + "\"taxRateDesc\":\"13%\",\"orderCurren\":\"CNY\",\"balanceStyle\":\"0001\",\"businessLicenseNumber\":\"91310000H15\","
                + "\"approveSendReason\":\"new supplier\"}";
    }

    @Test
    void approvalStartsTheProcessAndTheApprovedApplicationIsWrittenToSap() throws Exception {
        // One logged-in session carries every call below, so each step runs as the same user.
        MockHttpSession session = LoginSessions.admin(mvc);
        // The save response holds the new application ID and the ID of the company it created.
        String saved = mvc.perform(post("/temporarySup/service/saveTemp").param("type", "temporary").session(session)
                        .contentType(MediaType.APPLICATION_JSON).content(application(null, null)))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(saved, "$.data.id");
        String companyId = JsonPath.read(saved, "$.data.supCompanyId");
        // The status is set to 1 in the database directly, not through an endpoint, before the
        // application is sent for approval.
        jdbcTemplate.update("update T_SUPPLIER_APPLY_TEMP set APPROVE_STATUS = 1 where ID = ?", id);

        String started = mvc.perform(post("/temporarySup/service/apply").param("type", "temporary").param("extend", "false")
                        .session(session).contentType(MediaType.APPLICATION_JSON).content(application(id, companyId)))
                .andExpect(jsonPath("$.code").value("200"))
                .andReturn().getResponse().getContentAsString();
        // The apply response data is the ID of the started process instance.
        String instanceId = JsonPath.read(started, "$.data");
        assertEquals(1, taskService.createTaskQuery().processInstanceId(instanceId).count());
        // The application row must now point at the process and keep the request for later replay.
        // The body length above 100 shows the full JSON was stored, and the URL parameters are
        // kept as a query string.
        Map<String, Object> row = jdbcTemplate.queryForMap(
                "select APPROVE_FLOW_ID, APPROVE_REQUEST, APPROVE_REQUEST_URLPARAMS from T_SUPPLIER_APPLY_TEMP where ID = ?", id);
        assertEquals(instanceId, row.get("APPROVE_FLOW_ID"));
        assertTrue(((String) row.get("APPROVE_REQUEST")).length() > 100);
        assertEquals("?type=temporary&extend=false", row.get("APPROVE_REQUEST_URLPARAMS"));

        // its approver (the sender) approves the task: the listener marks the application approved (3)
        String taskId = taskService.createTaskQuery().processInstanceId(instanceId).taskAssignee("U0001").singleResult().getId();
        // pass=true approves the task, and the status then becomes 3.
        mvc.perform(post("/workFlow/service/completeTask").session(session).param("taskId", taskId).param("pass", "true"))
                .andExpect(jsonPath("$.code").value("200"));
        assertEquals(3, jdbcTemplate.queryForObject("select APPROVE_STATUS from T_SUPPLIER_APPLY_TEMP where ID = ?", Integer.class, id));
        // Saves the current factory so it can be restored whatever toSap does.
        ClientHttpRequestFactory http = restTemplate.getRequestFactory();
        // Outgoing calls from the RestTemplate now run as MockMvc requests, so the stored request
        // is replayed against this same application.
        restTemplate.setRequestFactory(new MockMvcClientHttpRequestFactory(mvc));
        try {
            mvc.perform(post("/temporarySup/service/toSap").session(session)
                            .contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id + "\"}"))
                    .andExpect(jsonPath("$.code").value("200"));
        } finally {
            // The bean is shared by the Spring context, so leaving the MockMvc factory in place
            // would redirect other tests' HTTP calls.
            restTemplate.setRequestFactory(http);
        }
        row = jdbcTemplate.queryForMap("select APPROVE_STATUS, SUP_COMPANY_SAP_CODE from T_SUPPLIER_APPLY_TEMP where ID = ?", id);
        // Status 6 shows the application has been written. The SAP code's first digit follows the
        // trade style, and the code itself is the failure message.
        assertEquals(6, ((Number) row.get("APPROVE_STATUS")).intValue());
        assertTrue(((String) row.get("SUP_COMPANY_SAP_CODE")).startsWith("3"), (String) row.get("SUP_COMPANY_SAP_CODE"));
    }
}
