/*
 * Plain data holder that pairs a material id with a list of BigDecimal quantities and two integer
 * status codes, all described for Swagger.
 */
package com.selbelor.huayang.purchase.vo.sap;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

public class PurData {

    @ApiModelProperty("物料主键")
    private String id;

    @ApiModelProperty("数量")
    List<BigDecimal> numList;
    
    @ApiModelProperty("计划状态:1 未回复，2已回复，3已确认，4已驳回")
	private Integer status;
	
	@ApiModelProperty("送货状态")
	private Integer sendStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<BigDecimal> getNumList() {
		return numList;
	}

	public void setNumList(List<BigDecimal> numList) {
		this.numList = numList;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}
	
	

}
