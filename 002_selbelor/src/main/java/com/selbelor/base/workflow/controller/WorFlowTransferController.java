/*
 * Exposes the workflow transfer service over HTTP under the worFlowTransfer path. Each handler
 * passes its input straight to WorFlowTransferService and wraps the result with
 * ResponseResult.success, so service exceptions are not caught here.
 */
package com.selbelor.base.workflow.controller;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;
import com.selbelor.base.workflow.common.service.WorFlowTransferService;
import com.selbelor.base.workflow.vo.TransferVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("worFlowTransfer")
public class WorFlowTransferController {

	@Resource
	private WorFlowTransferService worFlowTransferService;
	
	/**
	 * The TransferVo is read from the request body.
	 */
	@RequestMapping("transfer")
	public ResponseResult<String> transfer(@RequestBody TransferVo transferVo) {
		return ResponseResult.success(worFlowTransferService.transfer(transferVo));
	}
	
	@RequestMapping("getAllUser")
	public ResponseResult<List<Director>> getAllUser() {
		return ResponseResult.success(worFlowTransferService.getAllUser());
	}
	
	/**
	 * Spring rejects a request that lacks processInstanceId before the service is called. No HTTP
	 * method is set, so any method maps here.
	 */
	@RequestMapping("service/findDetailForProcessById")
	public ResponseResult<List<WorkOrderVo>> findTaskListForProcess(@RequestParam(required = true) String processInstanceId) {
		return ResponseResult.success(worFlowTransferService.findTaskListForProcess(processInstanceId));
	}
}
