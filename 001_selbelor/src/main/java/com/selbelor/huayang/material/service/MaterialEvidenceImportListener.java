/*
 * Imports material evidence on a background thread fed by a queue. When Spring supplies the
 * application context, setApplicationContext creates the queue and starts one thread. That thread
 * takes each item in turn, imports it through MaterialEvidenceImportService, and reports the count
 * through CallSapServiceFinish. Callers enqueue work with offer, which returns at once.
 */
package com.selbelor.huayang.material.service;

import com.selbelor.huayang.common.service.CallSapServiceFinish;
import com.selbelor.huayang.material.vo.sap.MaterialEvidenceQueueItem;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class MaterialEvidenceImportListener implements ApplicationContextAware{
	private static Logger log = LoggerFactory.getLogger(MaterialEvidenceImportListener.class);
	
	/**
	 * Null until setApplicationContext runs, so offer must not be called before then.
	 */
	private LinkedBlockingQueue<MaterialEvidenceQueueItem> queue = null;
	
	@Autowired
	private CallSapServiceFinish callSapServiceFinish;
	
	@Autowired
	private MaterialEvidenceImportService materialEvidenceImportService;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		log.info("===>  Import Material Evidence strart....");
		queue = new LinkedBlockingQueue<>();
		
		Runnable run = new Runnable(){
			public void run() {
				MaterialEvidenceQueueItem item = null;
				// Each failure is logged and the loop takes the next item, so one bad item does
				// not stop later imports.
				while (true) {
					try {
						item = queue.take();
						String keyId = item.getKeyId();
						String materialEviNo = item.getMaterialEviNo();
						
						log.info("--------------begin import material Evidence----------------------");
						log.info("material keyid = {}", keyId);
						log.info("material materialEviNo = {}", materialEviNo);
						
						int total = materialEvidenceImportService.importSapMaterialEvidence(materialEviNo, keyId);
						
						// The finish call is made only when at least one record was imported; a
						// result of zero or below skips it.
						if (total > 0) {
							callSapServiceFinish.invokeFinish(keyId, total);
						}
						log.info("--------------finish import material ----------------------");
					} catch (InterruptedException e) {
						e.printStackTrace();
						log.info("导入物料凭证数据线程报错");
					} catch (RuntimeException e) {
						log.error("material evidence import failed", e);
					}
				}
			}
			
		};
		
		new Thread(run).start();
	}

	public void offer(MaterialEvidenceQueueItem item){
		// The queue is created without a capacity bound, so offer adds the item without waiting.
		queue.offer(item);
	}
}
