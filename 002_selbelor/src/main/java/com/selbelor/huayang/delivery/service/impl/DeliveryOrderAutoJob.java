/*
 * Runs one scheduled pass that turns the delivery licenses of a single fixed supplier into
 * delivery orders. execute holds a Redisson lock for that supplier, checks that licenses were
 * calculated today, confirms the supplier's open purchase orders for the licensed materials,
 * validates those materials and creates the delivery orders. It then posts each resulting row to
 * the OA service through getOAResponse, stores the id it returns, and links every new order to a
 * fresh collection record. All of this runs in one Spring transaction; any exception marks it
 * rollback-only, sends a failure mail and is rethrown as CommonException.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ConfirmTheWholeOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.enumclass.MaterialItemCheckEnum;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;
import com.selbelor.base.utils.LockUtils;
import com.selbelor.huayang.delivery.dao.DeliveryToSupMapper;
import com.selbelor.huayang.delivery.entity.DeliveryToSup;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.service.DeliveryLicenseService;
import com.selbelor.huayang.include.service.DeliveryLicenseService3;
import com.selbelor.huayang.restCloud.config.RestCloudProperties;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryCollectionDao;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;
import com.selbelor.huayang.utils.HttpUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Component
public class DeliveryOrderAutoJob {

	private static Logger logger = LoggerFactory.getLogger(DeliveryOrderAutoJob.class);

	/**
	 * Prefix for the Redisson lock name; execute appends the supplier SAP code, so runs for the
	 * same supplier share one lock even across application instances.
	 */
	static String LOCK_KEY = "AUTO_DELIVER_LOCK_";

	@Resource
	DeliveryLicenseService deliveryLicenseService;

	@Resource
	DeliveryLicenseService3 deliveryLicenseService3;

	@Resource
	CompanyService companyService;

	@Resource
	private TAdayoDeliveryLicenseMapper licenseMapper;

	@Resource
	DeliveryAutoService deliveryAutoService;

	@Resource
	DeliveryToSupMapper deliveryToSupMapper;

	@Resource
	RedissonClient redissonClient;

	@Resource
	protected SupplierOrderService supplierOrderService;

	@Resource
	protected SupplierOrderItemService supplierOrderItemService;

	@Resource
	protected OrderComandInvoker orderComandInvoker;

	@Resource
	private MailUtil mailUtil;

	@Resource
	private UserService userService;

	@Resource
	private RestCloudService restCloudService;
	@Resource
	private RestCloudProperties restCloudProperties;

	@Resource
	TAdayoDeliveryCollectionDao tAdayoDeliveryCollectionDao;

	@Resource
	DeliveryOrderService deliveryOrderService;

	@Resource
	DeliveryOrderItemService deliveryOrderItemService;

	@Resource
	private ThreadPoolTaskExecutor taskExecutor;

	/**
	 * rollbackFor Exception makes checked exceptions roll back too; every failure below ends in a
	 * throw, so nothing is committed unless the whole run gets through.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void execute() throws Exception {

		logger.info("理想创建送货单定时任务,开始执行...");

		// The lock is taken before the try, but lock() is inside it, so the finally block also
		// runs if acquiring the lock throws.
		RLock rLock = redissonClient.getLock(LOCK_KEY + "1001104");
		try {
			// Without a lease the lock's watchdog keeps it while this run lasts, however long its
			// remote calls take.
			rLock.lock();

			// The enabled admin account is the user the order confirmations are issued as; the
			// first match is taken.
			UserExample userExample = new UserExample();
			userExample.createCriteria().andLoginNameEqualTo("admin").andIsEnableEqualTo(1);
			List<User> users = userService.queryAllObjByExample(userExample);

			//采购公司
			Company purCompany = companyService.queryCompanyByCode("50000000");
			String purCompanyId = purCompany.getId();

			//获取供应商账号
			CompanyExample companyExample = new CompanyExample();
			CompanyExample.Criteria criteria = companyExample.createCriteria();
			criteria.andCompanySapCodeEqualTo("1001104");
			// Every partner role is accepted here, so the supplier is found whatever its
			// qualification state; the first company returned is used as the supplier for the rest
			// of the run.
			List<String> list = Arrays.asList(PartnerRoleEnum.QUALIFIED.getCode(),
					PartnerRoleEnum.POTENIAL.getCode(),
					PartnerRoleEnum.STRANGER.getCode(),
					PartnerRoleEnum.ELIMINATE.getCode(),
					PartnerRoleEnum.BOUNDED.getCode(),
					PartnerRoleEnum.WAIT_ELIMINATE.getCode(),
					PartnerRoleEnum.NO_CERTIFICATION.getCode(),
					PartnerRoleEnum.TEMPORARY.getCode(),
					PartnerRoleEnum.ASSIST.getCode()
			);
			List<Company> companies = companyService.querySapPartnerByExample(purCompanyId, companyExample, list);
			Company supCompany = companies.get(0);

			//先查询当前日期是否存在许可单，不存在，则重新计算；存在，则不需要计算,自动回签和创建送货单以许可单为基准
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date curentDate = sdf.parse(sdf.format(new Date()));
			TAdayoDeliveryLicenseExample tAdayoDeliveryLicenseExample = new TAdayoDeliveryLicenseExample();
			TAdayoDeliveryLicenseExample.Criteria tAdayoDeliveryLicenseExampleCriteria = tAdayoDeliveryLicenseExample.createCriteria();
			tAdayoDeliveryLicenseExampleCriteria.andCompanySapCodeEqualTo("1001104");
			tAdayoDeliveryLicenseExampleCriteria.andCreateDateGreaterThanOrEqualTo(curentDate);
			List<TAdayoDeliveryLicense> licenses = licenseMapper.selectByExample(tAdayoDeliveryLicenseExample);

			// No license created today means the licenses have not been calculated yet, so none
			// are used.
			if (CollectionUtils.isEmpty(licenses)) {

				//异步重新计算许可数
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						deliveryLicenseService3.initDeliveryLicense(null, false, "sup", "", supCompany);
					}
				});
				executorService.shutdown();

				// The run fails deliberately so the failure mail goes out; a later run can proceed
				// once licenses dated today exist.
				logger.info("理想创建送货单定时任务自动创建送货单失败-许可数未计算");
				throw new CommonException("理想创建送货单定时任务自动创建送货单失败-许可数未计算");
			}

			String companySapCode = supCompany.getCompanySapCode();
			// This second query has no date filter: it takes every license of the supplier with a
			// positive license number.
			tAdayoDeliveryLicenseExample = new TAdayoDeliveryLicenseExample();
			tAdayoDeliveryLicenseExampleCriteria = tAdayoDeliveryLicenseExample.createCriteria();
			tAdayoDeliveryLicenseExampleCriteria.andCompanySapCodeEqualTo("1001104");
			tAdayoDeliveryLicenseExampleCriteria.andLicenseNumGreaterThan(BigDecimal.ZERO);
			licenses = licenseMapper.selectByExample(tAdayoDeliveryLicenseExample);

			List<String> materialNoList = new ArrayList<>();
			List<MaterialItem> materialItems = new ArrayList<>();
			for (int i = 0; i < licenses.size(); i++) {

				TAdayoDeliveryLicense tAdayoDeliveryLicense = licenses.get(i);

				// Only material codes with this prefix are turned into delivery items, each with
				// its license number as the delivery quantity.
				if (tAdayoDeliveryLicense.getMaterialCode().startsWith("91")) {
					MaterialItem materialItem = new MaterialItem();
					materialItem.setMaterialCode(tAdayoDeliveryLicense.getMaterialCode());
					materialItem.setDeliveryQuantity(tAdayoDeliveryLicense.getLicenseNum());
					materialItems.add(materialItem);
					// A material with no supplier material record is still added to the items, but
					// its code is also collected so the run can fail below.
					List<SupplierMaterial> materials = deliveryToSupMapper.selectLastSupplierMaterial(companySapCode, tAdayoDeliveryLicense.getMaterialCode());
					if (CollectionUtils.isEmpty(materials)) {
						materialNoList.add(tAdayoDeliveryLicense.getMaterialCode());
					}
				}
			}

			// All unmaintained codes are reported together, joined with HTML line breaks for the
			// mail body, instead of failing on the first one.
			if (!CollectionUtils.isEmpty(materialNoList)) {
				String msg = String.join("<br/>", materialNoList);
				logger.info("理想创建送货单定时任务自动创建送货单失败-[{}]-未维护客户型号:[{}]", companySapCode, msg);
				throw new CommonException("自动创建送货单失败-[" + companySapCode + "]-未维护客户型号:" + msg);
			}

			// Reached when licenses exist but none has the required material code prefix.
			if (CollectionUtils.isEmpty(materialItems)) {
				logger.info("理想创建送货单定时任务自动创建送货单失败-[{}]-无料号有许可数", companySapCode);
				throw new CommonException("自动创建送货单失败-[" + companySapCode + "]-无料号有许可数");
			}

			//获取需要回签的订单信息
			List<String> materialsCode = materialItems.stream().map(MaterialItem::getMaterialCode).collect(Collectors.toList());
			SupplierOrderItemExample supplierOrderItemExample = new SupplierOrderItemExample();
			SupplierOrderItemExample.Criteria supplierOrderItemExampleCriteria = supplierOrderItemExample.createCriteria();
			// Status 1 selects order items still waiting for the supplier's confirmation, limited
			// to the licensed materials of this supplier.
			supplierOrderItemExampleCriteria.andOrderStatusEqualTo(1);
			supplierOrderItemExampleCriteria.andMaterialCodeIn(materialsCode);
			supplierOrderItemExampleCriteria.andSapSupCompanyCodeEqualTo("1001104");
			List<SupplierOrderItem> supplierOrderItems = supplierOrderItemService.queryAllObjByExample(supplierOrderItemExample);

			//回签订单
			if (!CollectionUtils.isEmpty(supplierOrderItems)) {

				// One order can have several matching items, so order numbers are deduplicated
				// before loading the orders.
				List<String> orderNos = supplierOrderItems.stream().map(SupplierOrderItem::getOrderNo).distinct().collect(Collectors.toList());
				logger.info("理想创建送货单定时任务自动创建送货单-自动回签[{}]", String.join(",", orderNos));

				SupplierOrderExample supplierOrderExample = new SupplierOrderExample();
				SupplierOrderExample.Criteria supplierOrderExampleCriteria = supplierOrderExample.createCriteria();
				supplierOrderExampleCriteria.andCompanySapCodeEqualTo("1001104");
				supplierOrderExampleCriteria.andOrderStatusEqualTo(1);
				supplierOrderExampleCriteria.andOrderNoIn(orderNos);
				List<SupplierOrder> supplierOrders = supplierOrderService.queryAllObjByExample(supplierOrderExample);
				if (!CollectionUtils.isEmpty(supplierOrders)) {

					for (int i = 0; i < supplierOrders.size(); i++) {

						// The status is set to confirmed on the entity before the whole-order
						// confirm command is built from it and run as the supplier company and
						// admin user.
						supplierOrders.get(i).setOrderStatus(PurchaseOrderStatusEnum.CONFIRM.getValue());
						AbstractOrderCommand<String> command = (AbstractOrderCommand) new ConfirmTheWholeOrderCommand(supplierOrders.get(i));
						command.setSupCompany(supCompany);
						command.setSupUser(users.get(0));
						orderComandInvoker.invoke(command);
					}
				}
			}

			// Validation runs after the confirmations, so orders confirmed above in this
			// transaction are part of what the check sees.
			List<MaterialItem> check = deliveryAutoService.checkMaterialItemNew(materialItems, "D", companySapCode);

			// For example, if three items fail with one code and one with another, count is 4 and
			// error holds two codes, so two messages are reported.
			long count = check.stream().filter(e -> e.getHaveError() != MaterialItemCheckEnum.NOERROR.getHaveError()).count();
			List<Integer> error = check.stream().filter(e -> e.getHaveError() != MaterialItemCheckEnum.NOERROR.getHaveError()).map(MaterialItem::getHaveError).distinct().collect(Collectors.toList());
			if (count > 0) {//校验失败
				List<String> msgError = new ArrayList<>();
				// Each distinct error code is mapped to its check message once; a code outside the
				// six listed values adds no message.
				for (int i = 0; i < error.size(); i++) {

					if (error.get(i).equals(MaterialItemCheckEnum.ERROR1.getHaveError())) {
						msgError.add(MaterialItemCheckEnum.ERROR1.getCheckResult());
					} else if (error.get(i).equals(MaterialItemCheckEnum.ERROR2.getHaveError())) {
						msgError.add(MaterialItemCheckEnum.ERROR2.getCheckResult());
					} else if (error.get(i).equals(MaterialItemCheckEnum.ERROR3.getHaveError())) {
						msgError.add(MaterialItemCheckEnum.ERROR3.getCheckResult());
					} else if (error.get(i).equals(MaterialItemCheckEnum.ERROR4.getHaveError())) {
						msgError.add(MaterialItemCheckEnum.ERROR4.getCheckResult());
					} else if (error.get(i).equals(MaterialItemCheckEnum.ERROR5.getHaveError())) {
						msgError.add(MaterialItemCheckEnum.ERROR5.getCheckResult());
					} else if (error.get(i).equals(MaterialItemCheckEnum.ERROR6.getHaveError())) {
						msgError.add(MaterialItemCheckEnum.ERROR6.getCheckResult());
					}
				}

				String msg = String.join(",", msgError);
				logger.info("理想创建送货单定时任务自动创建送货单-[{}]-物料检验失败:[{}]", companySapCode, msg);
				throw new CommonException("理想创建送货单定时任务自动创建送货单-" + companySapCode + "-物料检验失败:" + msg);
			}

			Date currentDate = new Date();
			// The same timestamp is passed for both time arguments, so the start and end of the
			// creation window are the same instant.
			List<DeliveryOrder> deliveryOrders = deliveryAutoService.autoCreateNew("D", currentDate.getTime(), currentDate.getTime(), materialItems, supCompany);
			List<String> deliveryOrderNolist = deliveryOrders.stream().map(DeliveryOrder::getDeliveryOrderNo).collect(Collectors.toList());

			List<DeliveryToSup> oaData = new ArrayList<>();
			for (int i = 0; i < deliveryOrderNolist.size(); i++) {

				String orderNo = deliveryOrderNolist.get(i);
				// Each created delivery order must have rows in the supplier delivery view; a
				// number with none fails the whole run and rolls back the created orders.
				List<DeliveryToSup> data = deliveryToSupMapper.selectVDelivery2SupOri(orderNo);
				if (CollectionUtils.isEmpty(data)) {
					logger.info("理想创建送货单定时任务自动创建送货单失败-[{}]-未找到单据:[{}]", companySapCode, orderNo);
					throw new CommonException("理想创建送货单定时任务自动创建送货单失败," + companySapCode + "未找到单据" + orderNo);
				}
				// The insert is called only after the select has found rows for that delivery
				// order number.
				deliveryToSupMapper.insertVDelivery2SupOri(orderNo);
				oaData.addAll(data);
			}

			// Each row is sent to the OA service one at a time; the positive id returned is stored
			// as a string against that row, and any failed call aborts the run.
			for (int i = 0; i < oaData.size(); i++) {
				Integer oaid = getOAResponse(oaData.get(i), companySapCode);
				deliveryToSupMapper.updateDelivery2Sup(oaid + "", oaData.get(i));
			}

			for (int i = 0; i < deliveryOrders.size(); i++) {

				String deliveryOrderNo = deliveryOrders.get(i).getDeliveryOrderNo();

				//使用送货单归集初始化
				TAdayoDeliveryCollection tAdayoDeliveryCollection = new TAdayoDeliveryCollection();
				tAdayoDeliveryCollection.setCompanySrmCode(supCompany.getCompanyCode());
				tAdayoDeliveryCollection.setCompanyId(supCompany.getId());
				tAdayoDeliveryCollection.setCollectionNum(1L);
				tAdayoDeliveryCollectionDao.insertSelective(tAdayoDeliveryCollection);
				// The id is read back from the entity after the insert, so the mapper must fill in
				// the generated key.
				String collectionId = tAdayoDeliveryCollection.getId();

				DeliveryOrder deliveryOrder = new DeliveryOrder();
				deliveryOrder.setCollectionId(collectionId);
				// Delivery orders are marked for automatic receipt along with their new collection
				// id.
				deliveryOrder.setAllowAutoReceive("Y");
				DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
				DeliveryOrderExample.Criteria deliveryOrderExampleCriteria = deliveryOrderExample.createCriteria();
				deliveryOrderExampleCriteria.andDeliveryOrderNoEqualTo(deliveryOrderNo);
				deliveryOrderService.modifyByExample(deliveryOrder, deliveryOrderExample);

				// Every item of the delivery order gets the same fixed brand and source area.
				DeliveryOrderItem record = new DeliveryOrderItem();
				record.setBrand("ADAYO");
				record.setSourceArea("中国");

				DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
				DeliveryOrderItemExample.Criteria deliveryOrderItemExampleCriteria = deliveryOrderItemExample.createCriteria();
				deliveryOrderItemExampleCriteria.andDeliveryOrderNoEqualTo(deliveryOrderNo);

				deliveryOrderItemService.updateDeliveryOrderItem(record, deliveryOrderItemExample);

			}
		} catch (Exception e) {
			// Marking rollback-only undoes the confirmations, created orders and inserts of this
			// run even though the exception is caught here.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			// The mail template gets the exception's message as its body text, together with a
			// fixed tip line and subject.
			Map<String, Object> data = new HashMap<>();
			data.put("defaultMsg", e.getLocalizedMessage());
			data.put("tip", "理想创建送货单定时任务自动创建送货单失败,原因如下:");
			data.put("subject", "理想创建送货单定时任务自动创建送货单失败通知");
			List<MimeMessage> mimeMessageList = new ArrayList<>();
			MimeMessage mimeMessage = mailUtil.getToMailListWithFile(Arrays.asList("ops@mail.example"),
					data, "TABLE_DEFAULT", null);
			mimeMessageList.add(mimeMessage);
			if (CollectionUtils.isNotEmpty(mimeMessageList)) {
				mailUtil.sendSimpleMailAll(mimeMessageList);
			}

			e.printStackTrace();
			// The exception is rethrown as CommonException with only its message, so the scheduler
			// also sees the run as failed.
			throw new CommonException(e.getLocalizedMessage());
		} finally {
			//释放锁
			LockUtils.unlockAfterCompletion(rLock);
		}
	}

	/**
	 * Posts one delivery row to the OA service and returns the positive integer the service
	 * answers with; any other outcome throws CommonException, which execute turns into a rollback.
	 */
	public Integer getOAResponse(DeliveryToSup item, String companySapCode) {

		// The token is refreshed before every call, so each request carries a current identity
		// token in its header.
		restCloudService.refreshToke();
		String url = restCloudProperties.getHost() + restCloudProperties.getOaNotinceOrder();
		logger.info("开始请求OA传送送货单信息----" + url);
		JSONObject header = new JSONObject();
		header.put("identitytoken", restCloudService.getToken());

		JSONObject requestData = new JSONObject();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Both the create date and the shipping date are taken from the row's shipping date and
		// formatted as yyyy-MM-dd.
		requestData.put("F_CreateDate", sdf.format(item.getShippingDate()));
		requestData.put("F_ShippingDate", sdf.format(item.getShippingDate()));
		requestData.put("F_Shipmentype", "0");
		requestData.put("F_DataSource", "1");
		requestData.put("F_ExternalOrderNo", item.getDeliveryOrderNo());
		JSONObject data = new JSONObject();
		// The quantity is sent as a string; the customer item code and supplier SAP code identify
		// the line.
		data.put("B_BIPlanNum", item.getQty() + "");
		data.put("B_ProductNum", item.getAdayoItemCode());
		data.put("B_SupplierNum", companySapCode);
		requestData.put("data", data);

		String result = HttpUtils.doPost(url, header, requestData.toJSONString());

		logger.info("[{}]请求OA传送送货单信息->{},响应结果-->{}", item.getDeliveryOrderNo(), requestData.toJSONString(), result);
		String msg = "";
		// A null result from the HTTP call is treated as no response and fails the run.
		if (result == null) {
			msg = String.format("请求OA传送送货单信息无响应结果");
			logger.error(msg);
			throw new CommonException(msg);
		}

		JSONObject res = JSONObject.parseObject(result);
		// The id is read from the ns1:out field; a missing field or a value of 0 or less both mean
		// the OA service rejected the row.
		Integer out = res.getInteger("ns1:out");
		if (out == null) {
			msg = String.format("请求OA传送送货单信息失败,返回信息%s", result);
			logger.error(msg);
			throw new CommonException(msg);
		} else if (out <= 0) {
			msg = String.format("请求OA传送送货单信息失败,返回信息%s", result);
			logger.error(msg);
			throw new CommonException(msg);
		}
		return out;
	}
}
