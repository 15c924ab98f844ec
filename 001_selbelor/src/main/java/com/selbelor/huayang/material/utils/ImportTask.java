/*
 * Imports the plans for one company and material pair on a worker thread and reports the outcome.
 * run passes the list to MaterialPlanService.importMaterialPlan and marks the shared ImportResult
 * as succeeded, or as failed with the exception. Its finally block then puts the result on the
 * queue whether or not the import threw. A consumer waiting for one result per task is therefore
 * not left waiting when an import fails.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.service.MaterialPlanService;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportTask implements Runnable{
	private static Logger log = LoggerFactory.getLogger(ImportTask.class);
	/**
	 * Looked up once, when the class is first initialised, so the Spring context must be ready
	 * before the first ImportTask is used.
	 */
	private static MaterialPlanService materialPlanService = (MaterialPlanService) SpringContextHolder.getOneBean(MaterialPlanService.class);
	private ImportResult progress;
	private List<MaterialPlan> planList;
	private BlockingQueue<ImportResult> importQueue;

	public ImportTask(ImportResult progress, List<MaterialPlan> planList,
			BlockingQueue<ImportResult> importQueue) {
		this.progress = progress;
		this.planList = planList;
		this.importQueue = importQueue;
	}

	@Override
	public void run() {
		long l1 = System.currentTimeMillis();
		String key = PlanToVOConverter.getKey(progress.getCompanySapCode(),progress.getMaterialSapCode());
		try {
			log.info("开始导入[{}]条交货计划,编码[{}}]",planList.size(),key);
			materialPlanService.importMaterialPlan(progress.getCompanySapCode(),progress.getMaterialSapCode(),planList);
			progress.setSuccess(true);
		} catch (Exception e) {
			progress.setSuccess(false);
			progress.setFailError(e);
		}finally{
			try {
				importQueue.put(progress);
				log.info("把交货计划[{}]放到队列",key);
			} catch (InterruptedException e) {
				log.error("【严重】把交货计划放到队列失败",e);
			}
			log.debug("结束导入[{}]条交货计划,编码[{}}],耗时[{}]ms",planList.size(),key,System.currentTimeMillis()-l1);
		}
		
	}

}
