/*
 * Records one SAP interface call as a serializable bean holding the interface name, request time
 * and data, response status and data, and finish time. A log can be built empty and filled through
 * setters, or in one step through the seven-argument constructor. The Swagger ApiModelProperty
 * labels describe each field in generated API documentation.
 */
package com.selbelor.huayang.log.entity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * One call to a SAP interface: what was sent and when, and what came back (T_BASE_SAP_LOG).
 */
public class SapLog implements Serializable {

    /**
     * Set explicitly so the serialization id does not change on recompiling; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    private String id;

    @ApiModelProperty("接口名称")
    private String interfaceName;

    @ApiModelProperty("请求时间")
    private Date requestTime;

    @ApiModelProperty("请求数据")
    private String requestData;

    @ApiModelProperty("响应状态")
    private String responseStatus;

    @ApiModelProperty("响应数据")
    private String responseData;

    /**
     * Nothing here checks that finishTime is not earlier than requestTime, and no duration is
     * computed.
     */
    @ApiModelProperty("完成时间")
    private Date finishTime;

    /**
     * For frameworks and setter-based filling; every field starts null.
     */
    public SapLog() {
    }

    /**
     * Arguments follow the field order; id, interfaceName, requestData, responseStatus and
     * responseData are all Strings, and the two times are both Dates, so swapped arguments of the
     * same type still compile.
     */
    public SapLog(String id, String interfaceName, Date requestTime, String requestData, String responseStatus,
            String responseData, Date finishTime) {
        this.id = id;
        this.interfaceName = interfaceName;
        this.requestTime = requestTime;
        this.requestData = requestData;
        this.responseStatus = responseStatus;
        this.responseData = responseData;
        this.finishTime = finishTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }
}
