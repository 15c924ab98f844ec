/*
 * Runs one purchase-forecast import for a single company and material pair and reports the outcome
 * through a shared queue. run passes the codes held in progress and the stored rows to the
 * service, then records either success or the exception on progress. Finally it queues that same
 * progress object. The service is looked up from the Spring context once, when the class is
 * initialized.
 */
package com.selbelor.huayang.forecast.utils;

import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.service.PurForecastService;
import com.selbelor.huayang.material.utils.ImportResult;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 预测导入任务。
 */
public class ForecastImportTask implements Runnable {

	/**
	 * 日志记录器。
	 */
	private static Logger log = LoggerFactory.getLogger(ForecastImportTask.class);
	/**
	 * 预测服务接口。
	 */
	private static PurForecastService purForecastService = SpringContextHolder.getOneBean(PurForecastService.class);
	/**
	 * 导入数据的进度情况，可以用来提取关键字信息。
	 */
	private ImportResult progress;
	/**
	 * 导入的预测数据。
	 */
	private List<PurForecast> planList;
	/**
	 * 导入的结果记录队列。
	 */
	private BlockingQueue<ImportResult> importQueue;
	
	/**
	 * 构造函数。
	 * @param progress
	 * @param planList
	 * @param importQueue
	 */
	public ForecastImportTask(ImportResult progress, List<PurForecast> planList, 
			BlockingQueue<ImportResult> importQueue) {
		this.progress = progress;
		this.planList = planList;
		this.importQueue = importQueue;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// The key joins company and material code with a hyphen and is used only in log messages.
		String key = ForecastToVOConverter.getKey(progress.getCompanySapCode(), progress.getMaterialSapCode());
		try {
			log.info("开始导入[{}]条采购预测数据,编码[{}}]", planList.size(), key);
			purForecastService.importPurForecasts(
					progress.getCompanySapCode(), 
					progress.getMaterialSapCode(), 
					planList);
			progress.setSuccess(true);
		} catch(Exception e) {
			progress.setSuccess(false);
			progress.setFailError(e);
		} finally {
			try {
				// This runs in finally, so the consumer gets one result per task whether the
				// import succeeded or failed. If the thread is interrupted while waiting for queue
				// space, the result is not queued and is only logged.
				importQueue.put(progress);
				log.info("把采购预测[{}]放到队列", key);
			} catch (InterruptedException e) {
				log.error("【严重】把采购预测放到队列失败", e);
			}
			log.debug("结束导入[{}]条采购预测数据,编码[{}}],耗时[{}]ms", planList.size(), key, (System.currentTimeMillis()-startTime));
		}
	}

}
