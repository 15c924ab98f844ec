/*
 * Completes a one-task approval on Activiti and reads its history through the transfer endpoint.
 * The test deploys the process under KEY if it is missing and starts it for a random bill with
 * U0001 as approver. It then completes the task as admin with pass set and a description, and
 * expects one history entry carrying both.
 */
package com.selbelor.base.workflow.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** The history of an approval process: each done task with its approver shown as login name and nick name. */
@SpringBootTest
@AutoConfigureMockMvc
class WorFlowTransferControllerTest {

    /**
     * A key of its own, apart from WorkFlowControllerTest's, so the two tests' processes never
     * share a definition.
     */
    private static final String KEY = "w7TestHistory";

    @Resource
    private MockMvc mvc;
    @Resource
    private WorkFlowService workFlowService;
    @Resource
    private RepositoryService repositoryService;
    @Resource
    private TaskService taskService;

    @Test
    void theHistoryNamesTheApprover() throws Exception {
        // Deployed only once per database; the model is start, one task for ${approver}, then end.
        if (repositoryService.createProcessDefinitionQuery().processDefinitionKey(KEY).count() == 0) {
            Process process = new Process();
            process.setId(KEY);
            StartEvent start = new StartEvent();
            start.setId("start");
            UserTask task = new UserTask();
            task.setId("approve");
            task.setName("审批");
            // Filled in from the approver variable that the start below sets to U0001.
            task.setAssignee("${approver}");
            EndEvent end = new EndEvent();
            end.setId("end");
            process.addFlowElement(start);
            process.addFlowElement(task);
            process.addFlowElement(end);
            process.addFlowElement(new SequenceFlow("start", "approve"));
            process.addFlowElement(new SequenceFlow("approve", "end"));
            BpmnModel model = new BpmnModel();
            model.addProcess(process);
            // Gives each element a diagram position before deployment.
            new BpmnAutoLayout(model).execute();
            repositoryService.createDeployment().addBpmnModel(KEY + ".bpmn", model).deploy();
        }
        // A random W7- bill number serves as the business key; completing the single task ends the
        // process.
        ProcessStartVO vo = ProcessStartVO.newInstance(KEY, "W7-" + UUID.randomUUID(), "bill-id", "bill");
        vo.setProcessVariable(Collections.singletonMap("approver", "U0001"));
        ProcessInstance instance = workFlowService.startProcess(vo);
        MockHttpSession session = LoginSessions.admin(mvc);
        String taskId = taskService.createTaskQuery().processInstanceId(instance.getId()).singleResult().getId();
        // approveDesc is sent with the completion and comes back in the history.
        mvc.perform(post("/workFlow/service/completeTask").session(session).param("taskId", taskId).param("pass", "true")
                .param("approveDesc", "同意")).andExpect(jsonPath("$.code").value("200"));

        // One task was done, so the history holds one entry: its assignee shown with an admin_
        // prefix, its description, and pass true.
        mvc.perform(post("/worFlowTransfer/service/findDetailForProcessById").session(session)
                        .param("processInstanceId", instance.getId()))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].assignee").value(org.hamcrest.Matchers.startsWith("admin_")))
                .andExpect(jsonPath("$.data[0].approveDesc").value("同意"))
                .andExpect(jsonPath("$.data[0].pass").value(true));
    }
}
