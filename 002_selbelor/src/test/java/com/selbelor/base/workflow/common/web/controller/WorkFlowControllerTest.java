package com.selbelor.base.workflow.common.web.controller;

import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.util.Collections;
import java.util.UUID;

import javax.annotation.Resource;

import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** Approval processes on the Activiti engine: started by a bill, listed as the approver's task, approved or rejected. */
@SpringBootTest
@AutoConfigureMockMvc
class WorkFlowControllerTest {

    private static final String KEY = "w7TestApproval";

    @Resource
    private MockMvc mvc;
    @Resource
    private WorkFlowService workFlowService;
    @Resource
    private RepositoryService repositoryService;
    @Resource
    private RuntimeService runtimeService;
    @Resource
    private TaskService taskService;

    private final String billNo = "W7-" + UUID.randomUUID();

    /** start -> one task for ${approver} -> end, deployed as IncludeApprovalServiceImpl deploys its processes */
    private ProcessInstance start(String approver) {
        // The definition is deployed only if none exists under KEY, so later starts and later runs
        // reuse it.
        if (repositoryService.createProcessDefinitionQuery().processDefinitionKey(KEY).count() == 0) {
            Process process = new Process();
            process.setId(KEY);
            StartEvent startEvent = new StartEvent();
            startEvent.setId("start");
            UserTask task = new UserTask();
            task.setId("approve");
            task.setName("审批");
            // Resolved when the task is created, from the approver process variable set further
            // down in start.
            task.setAssignee("${approver}");
            EndEvent endEvent = new EndEvent();
            endEvent.setId("end");
            process.addFlowElement(startEvent);
            process.addFlowElement(task);
            process.addFlowElement(endEvent);
            process.addFlowElement(new SequenceFlow("start", "approve"));
            process.addFlowElement(new SequenceFlow("approve", "end"));
            BpmnModel model = new BpmnModel();
            model.addProcess(process);
            // Gives each element a diagram position before the model is deployed.
            new BpmnAutoLayout(model).execute();
            repositoryService.createDeployment().addBpmnModel(KEY + ".bpmn", model).deploy();
        }
        ProcessStartVO vo = ProcessStartVO.newInstance(KEY, billNo, "bill-id", "bill?no=" + billNo);
        vo.setProcessVariable(Collections.singletonMap("approver", approver));
        return workFlowService.startProcess(vo);
    }

    @AfterEach
    void stop() {
        workFlowService.stopProcess(KEY, billNo);
    }

    private String todoTaskId(MockHttpSession session) throws Exception {
        String body = mvc.perform(post("/workFlow/service/findTodoTask").session(session)
                        .param("processDefinitionKey", KEY).param("businessKey", billNo))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.rowCount").value(1))
                .andExpect(jsonPath("$.data.queryResult[0].businessId").value("bill-id"))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data.queryResult[0].taskId");
    }

    @Test
    void approverSeesTheTaskAndApprovingEndsTheProcess() throws Exception {
        // The task goes to U0001, and the admin session is expected to list it.
        ProcessInstance instance = start("U0001");
        MockHttpSession session = LoginSessions.admin(mvc);
        String taskId = todoTaskId(session);

        mvc.perform(post("/workFlow/service/completeTask").session(session).param("taskId", taskId).param("pass", "true"))
                .andExpect(jsonPath("$.code").value("200"));
        // With its only task done, the process reaches its end and no instance is left.
        assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(instance.getId()).count());
    }

    @Test
    void aTaskOfAnotherUserIsNeitherListedNorCompleted() throws Exception {
        ProcessInstance instance = start("someone-else");
        MockHttpSession session = LoginSessions.admin(mvc);
        // A task assigned to someone-else does not show up for the admin, even when filtered only
        // by the business key.
        mvc.perform(post("/workFlow/service/findTodoTask").session(session).param("businessKey", billNo))
                .andExpect(jsonPath("$.data.rowCount").value(0));

        // The task ID is read from the engine directly, since the list gives none.
        String taskId = taskService.createTaskQuery().processInstanceId(instance.getId()).singleResult().getId();
        // Completing another user's task is answered with a code other than 200.
        mvc.perform(post("/workFlow/service/completeTask").session(session).param("taskId", taskId).param("pass", "false"))
                .andExpect(jsonPath("$.code").value(not("200")));
        // The instance is still running.
        assertEquals(1, runtimeService.createProcessInstanceQuery().processInstanceId(instance.getId()).count());
    }
}
