package com.selbelor.base.workflow.common.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * What starts an approval process: the process definition key, the bill number as business key,
 * the bill's id, the page that shows the bill, further process variables and the ITaskListener
 * bean class that hears of each approval step.
 */
public class ProcessStartVO {

    private String processDefinitionKey;

    private String businessKey;

    /**
     * WorkOrderVo reads these back from the process variables WorkFlowService.BUSINESS_ID and URL.
     */
    private String businessId;

    private String url;

    /**
     * Starts empty, not null, so callers can put variables straight into getProcessVariable().
     */
    private Map<String, Object> processVariable = new HashMap<String, Object>();

    /**
     * A bean class, not an instance; WorkFlowService.LISTENER_CLASS names the process variable
     * that holds it.
     */
    private Class<?> listenerClass;

    /**
     * Leaves processVariable empty and listenerClass null; set these before startProcess when
     * needed.
     */
    public static ProcessStartVO newInstance(String processDefinitionKey, String businessKey, String businessId, String url) {
        ProcessStartVO vo = new ProcessStartVO();
        vo.setProcessDefinitionKey(processDefinitionKey);
        vo.setBusinessKey(businessKey);
        vo.setBusinessId(businessId);
        vo.setUrl(url);
        return vo;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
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

    public Map<String, Object> getProcessVariable() {
        return processVariable;
    }

    public void setProcessVariable(Map<String, Object> processVariable) {
        this.processVariable = processVariable;
    }

    public Class<?> getListenerClass() {
        return listenerClass;
    }

    public void setListenerClass(Class<?> listenerClass) {
        this.listenerClass = listenerClass;
    }
}
