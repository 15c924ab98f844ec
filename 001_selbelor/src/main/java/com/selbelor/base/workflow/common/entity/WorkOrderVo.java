/*
 * Flattens an Activiti task, its process instance and two variable maps into one bean, the element
 * type of the page that WorkFlowService.findTodoTask returns. The two public constructors take a
 * running or a historic process instance and differ only in where the business key comes from.
 * Both first run the private constructor. It copies the task fields and reads the bill id, the
 * bill page, the pass flag and the approval remark out of the maps.
 */
package com.selbelor.base.workflow.common.entity;

import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.Date;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.TaskInfo;

/**
 * One task of an approval process, open or done, with the bill it approves.
 */
public class WorkOrderVo {

    private String taskId;

    private String taskName;

    private String assignee;

    private Date createTime;

    /**
     * Stays null unless the task given is a HistoricTaskInstance, since only that type supplies an
     * end time.
     */
    private Date endTime;

    private String processInstanceId;

    private String processDefinitionId;

    /**
     * The business key of the process instance, which ProcessStartVO fills with the bill number.
     */
    private String businessKey;

    /**
     * businessId and url come from the process variables WorkFlowService.BUSINESS_ID and
     * WorkFlowService.URL. Both stay null when no process variable map is given.
     */
    private String businessId;

    private String url;

    /**
     * pass and approveDesc come from the task variables "pass" and "approveDesc" and stay null
     * when no task variable map is given.
     */
    private Boolean pass;

    private String approveDesc;

    /**
     * Leaves every field null; the fields are then filled through the setters.
     */
    public WorkOrderVo() {
    }

    /**
     * For a running process. process must not be null, since its business key is read after the
     * shared constructor returns.
     */
    public WorkOrderVo(TaskInfo task, ProcessInstance process, Map<String, Object> processVariables, Map<String, Object> taskVariables) {
        this(task, processVariables, taskVariables);
        this.businessKey = process.getBusinessKey();
    }

    /**
     * For a process read from history. The same null rule holds for process.
     */
    public WorkOrderVo(TaskInfo task, HistoricProcessInstance process, Map<String, Object> processVariables, Map<String, Object> taskVariables) {
        this(task, processVariables, taskVariables);
        this.businessKey = process.getBusinessKey();
    }

    /**
     * task must not be null. Either map may be null, and then the fields that map feeds stay null.
     */
    private WorkOrderVo(TaskInfo task, Map<String, Object> processVariables, Map<String, Object> taskVariables) {
        this.taskId = task.getId();
        this.taskName = task.getName();
        this.assignee = task.getAssignee();
        this.createTime = task.getCreateTime();
        this.processInstanceId = task.getProcessInstanceId();
        this.processDefinitionId = task.getProcessDefinitionId();
        // A running Task is not a HistoricTaskInstance, so it leaves endTime unset.
        if (task instanceof org.activiti.engine.history.HistoricTaskInstance) {
            this.endTime = ((org.activiti.engine.history.HistoricTaskInstance) task).getEndTime();
        }
        if (processVariables != null) {
            // These casts throw ClassCastException if a variable holds another type, e.g. a
            // businessId stored as a Long.
            this.businessId = (String) processVariables.get(WorkFlowService.BUSINESS_ID);
            this.url = (String) processVariables.get(WorkFlowService.URL);
        }
        if (taskVariables != null) {
            // A missing key yields null, which the Boolean field can hold. A primitive boolean
            // field would throw NullPointerException on unboxing.
            this.pass = (Boolean) taskVariables.get("pass");
            this.approveDesc = (String) taskVariables.get("approveDesc");
        }
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getPass() {
        return pass;
    }

    public void setPass(Boolean pass) {
        this.pass = pass;
    }

    public String getApproveDesc() {
        return approveDesc;
    }

    public void setApproveDesc(String approveDesc) {
        this.approveDesc = approveDesc;
    }
}
