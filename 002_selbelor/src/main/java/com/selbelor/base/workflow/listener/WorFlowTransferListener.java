/*
 * Callback contract that a transfer listener implements to carry out a task transfer.
 */
package com.selbelor.base.workflow.listener;

public interface WorFlowTransferListener {

	/**
	 * 监听实现转办逻辑
	 */
	void listen(WorkFlowTransferEvent event);
	
}
