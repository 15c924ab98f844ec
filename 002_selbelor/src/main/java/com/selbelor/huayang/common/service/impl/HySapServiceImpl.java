/*
 * Routes each SOAP notification from the external system by its webService code to one of several
 * import services or to a user-disable action. Most import codes hand their work to the shared
 * thread pool and return a success result at once, so the caller learns only that the job started.
 * Where a finish callback is used, it reports the imported total, or -1 on failure, under the
 * caller's keyId. The sample-data and user-disable codes run synchronously in the request thread.
 * An unknown code yields an error result that names it.
 */
package com.selbelor.huayang.common.service.impl;

import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.service.InquiryWaitMaterialService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.backorder.service.BackOrderImportService;
import com.selbelor.huayang.common.service.CallSapServiceFinish;
import com.selbelor.huayang.common.service.HySapService;
import com.selbelor.huayang.common.vo.sap.AbstractResultVO;
import com.selbelor.huayang.common.vo.sap.ResultFactory;
import com.selbelor.huayang.material.service.MaterialEvidenceImportService;
import com.selbelor.huayang.material.service.MaterialImportService;
import com.selbelor.huayang.purchase.event.OrderAutoPushEvent;
import com.selbelor.huayang.purchase.service.PurOrderChangeImportService;
import com.selbelor.huayang.purchase.service.PurOrderImportService;
import com.selbelor.huayang.sample.service.ImportPlmSampleDataService;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Registered both as a Spring bean and as a JAX-WS endpoint whose operation contract comes from
 * the HySapService interface.
 */
@Service(value = "hySapService")
@WebService(
        name = "hySoapService",
        serviceName = "HySapService",
        targetNamespace = "http://service.huayang.selbelor.com/",
        endpointInterface = "com.selbelor.huayang.common.service.HySapService"
)
public class HySapServiceImpl implements HySapService {

 	private static final Logger logger = LoggerFactory.getLogger(HySapServiceImpl.class);
 	
 	private static int countPoImport = 0;

    @Autowired
    private CallSapServiceFinish callSapServiceFinish;
    
    @Autowired
	private MaterialImportService materialSoapService;
    
    @Autowired
   	private MaterialEvidenceImportService materialEvidenceImportService;
       
    
    @Autowired
   	private PurOrderChangeImportService purOrderChangeImportService;
    
   
    @Autowired
    private ImportPlmSampleDataService importPlmSampleDataService;

    @Autowired
	private PurOrderImportService purOrderSoapService;

    @Autowired
    private BackOrderImportService backOrderImportService;
    
    @Autowired
    private InquiryWaitMaterialService inquiryWaitMaterialService;
    
    /**
     * Shared by every asynchronous branch below, so a slow import delays the others queued behind
     * it in this pool.
     */
    @Resource
	private ThreadPoolTaskExecutor defaultThreadPool;

	@Resource
	private UserService userService;
	@Resource
	private CompanyService companyService;
	
	@Resource
	private PurchaseOrderService purchaseOrderService;
  	@Resource
	protected OrderComandInvoker invoker;
    
	/**
	 * webService selects the branch, and a null value makes the string switch throw
	 * NullPointerException. param1 carries the payload or identifier, param2 is used only by the
	 * material import, and param3 is only logged.
	 */
	@Override
	public AbstractResultVO notify(final String keyId, String webService, final String param1, 
			String param2, String param3) {

		logger.info("HySapService接口调用--> keyId[{}],webService[{}],param1[{}],param2[{}],param3[{}]", keyId, webService, param1, param2, param3);
		AbstractResultVO vo = null;
		switch (webService) {
			case "ZSRM_MATNR_OUT": /* 物料数据 */
				// The task captures keyId and the params, which must be final or effectively final
				// for the lambda. The returned result does not wait for the task.
				defaultThreadPool.execute(() -> {
					logger.info("--> Material Import thread have start....");
					try {
						int total = materialSoapService.initMaterialDataBySoapFace(param1, param2);
						// The finish callback receives the row count on success. The catch below
						// sends -1 so the caller can tell a failed job from an empty one.
						callSapServiceFinish.invokeFinish(keyId, total);
					} catch (Exception e) {
						e.printStackTrace();
						logger.error("导入物料单数据出错。 {}", e);
						callSapServiceFinish.invokeFinish(keyId, -1);
					}
					logger.info("--> Material import finish.");
				});
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始调用物料主数据接口");
				return vo;
			case "ZSRM_PO_OUT": /* 采购订单 */
			    defaultThreadPool.execute(() -> {
					logger.info("--> begin import purchase order.");
					try {
						// param1 serves both as import input and as the order number tested by the
						// prefix check below.
						int total = purOrderSoapService.initPurOrderDataBySoapFace(keyId, param1);
						logger.info("--> call finish interface. keyId = " + keyId + " " + countPoImport + "次");
						callSapServiceFinish.invokeFinish(keyId, total);
						
						// 76开头的订单发布自动推送事件
						if (param1.startsWith("76")){
							logger.info("采购订单[{}]，76订单推送自动发布事件", param1);
							// The event is published only after the finish callback, carrying the
							// order number and the fixed code "6". For example, param1
							// "7600001234" publishes it, while "4500001234" is only logged.
							OrderAutoPushEvent orderAutoPushEvent = new OrderAutoPushEvent(param1, "6");
							SpringContextHolder.getApplicationContext().publishEvent(orderAutoPushEvent);
						}else{
							logger.info("采购订单[{}]，非76订单不自动发布", param1);
						}
					} catch (Exception e) {
						logger.info("导入采购订单数据采购订单[{}]出错订单,KEYID[{}]", param1, keyId);
						e.printStackTrace();
						logger.error("导入采购订单数据出错。 {}", e);
						callSapServiceFinish.invokeFinish(keyId, -1);
					}
					logger.info("--> finish import purchase order.");
				});
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始调用PO采购单数据接口");
				return vo;
			case "ZSRM_MBLNR_OUT": /* 物料凭证 */
				defaultThreadPool.execute(() -> {
					logger.info("============== 开始导入物料凭证=============");
					try {
						// Unlike most other branches, no finish callback is made here; keyId is
						// passed into the import service instead. Only InterruptedException is
						// caught, so other exceptions leave the task unlogged by this code.
						materialEvidenceImportService.importSapMaterialEvidence(param1,keyId);
					} catch (InterruptedException e) {
						logger.error("导入物料凭证数据出错。 {}", e);
					}
					logger.info("==============物料凭证调用完毕===========");
				});
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始调用物料凭证接口");
				return vo;
			case "ZSRM_PO_RETURN": /* 退货单 */
			    defaultThreadPool.execute(() -> {
					logger.info("--> begin import backorder.");
					try {
						// This follows the same pattern as the purchase order import, with the
						// total or -1 reported under keyId.
						int total = backOrderImportService.initDataFromSap(keyId, param1);
						logger.info("--> call finish interface. keyId = " + keyId + " " + countPoImport + "次");
						callSapServiceFinish.invokeFinish(keyId, total);
					} catch (Exception e) {
						logger.error("导入退货单数据出错。 {}", e);
						callSapServiceFinish.invokeFinish(keyId, -1);
					}
					logger.info("--> finish import backorder.");
				});
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始调用退货单接口");
				return vo;
			case "ZSRM_POCHG_APP": /* 采购订单变更申请 */
			    defaultThreadPool.execute(() -> {
					logger.info("--> begin purchase order change.");
					try {
						// Here keyId is used only for the finish callback, not by the import
						// itself.
						int total = purOrderChangeImportService.initPurOrderChangeBySoapFace(param1);
						logger.info("--> call finish interface. keyId = " + keyId + " " + countPoImport + "次");
						callSapServiceFinish.invokeFinish(keyId, total);
					} catch (Exception e) {
						logger.error("导入采购订单变更申请数据出错。 {}", e);
						callSapServiceFinish.invokeFinish(keyId, -1);
					}
					logger.info("--> finish purchase order change.");
				});
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始调用采购订单变更申请接口");
				return vo;
			case "ZSRM_WAIT_MATERIAL": /* 询价单待询物料 */
			    defaultThreadPool.execute(() -> {
					try {
						// No finish callback is made, so a failure is visible only in the log.
						inquiryWaitMaterialService.initDataFromPLM(param1);
					} catch (Exception e) {
						logger.error("询价单待询价物料导入数据出错。 {}", e);
					}
				});
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始导入待询价物料数据");
				return vo;

			case "ZSRM_SAMPLE_DATA":
				// This runs in the request thread. Any failure is rethrown as CommonException to
				// the SOAP caller instead of being returned as an error result.
				try {
					importPlmSampleDataService.importPlmSampleData(param1);
				} catch (Exception e) {
					logger.error("从PLM导入样品数据接口出错。 {}", e);
					throw new CommonException("PLM传递参数有误!");
				}
				vo = ResultFactory.createSucessResult();
				vo.setMessage("已经开始从PLM导入样品数据");
				return vo;

			case "DISABLE_USER":
				// A blank login name gets an error result with no message set.
				if (StringUtils.isBlank(param1)) {
					return ResultFactory.createErrorResult();
				}
				User user = userService.findByUserLoginName(param1);
				vo = ResultFactory.createSucessResult();
				// A missing user and an already disabled user both get a success result with an
				// explanatory message, so repeating the call does no harm.
				if (user == null) {
					logger.warn("{} 用户不存在", param1);
					vo.setMessage("用户不存在");
					return vo;
				}
				// equals on the constant makes a null isEnable fall through to disabling the user.
				if (Constant.NO_INT.equals(user.getIsEnable())) {
					logger.warn("{} 用户已经是禁用状态.", param1);
					vo.setMessage("用户已经是禁用状态");
					return vo;
				}
				userService.disableUserById(user.getId());
				vo.setMessage("已禁用：" + param1);
				return vo;
			default:
				// Unknown codes get an error result whose message echoes the received code.
				vo = ResultFactory.createErrorResult();
				vo.setMessage("没有这个参数[" + webService + "]");
				return vo;
		}
	}
}
