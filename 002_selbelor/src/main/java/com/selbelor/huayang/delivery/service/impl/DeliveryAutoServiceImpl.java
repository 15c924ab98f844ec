/*
 * Checks supplier-submitted delivery rows (material code plus quantity) against the company's open
 * supplier order items, imports such rows from an .xls upload, exports them to a stored .xls file,
 * and turns fully valid rows into delivery orders. The import and check entry points run
 * checkDelivery or checkDeliveryNew, which annotate each MaterialItem in place with an index, an
 * error code and a message. The autoCreate methods repeat that check under a Redis lock keyed by
 * company code, and they create orders only when every row comes out NOERROR. autoCreateNew also
 * stores one approval record per DataVo that checkDeliveryNew computed.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.enumclass.MaterialItemCheckEnum;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.Enum.SapTypeEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.qrcode.util.JedisUtils;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import redis.clients.jedis.Jedis;

/**
 * Stateless Spring service: all per-call state lives in the MaterialItem list passed in, which the
 * check methods modify in place.
 */
@Service
public class DeliveryAutoServiceImpl implements DeliveryAutoService {

	/**
	 * Source of the open order rows that both check methods compare uploaded rows against.
	 */
	@Resource
	protected SupplierOrderItemService supplierOrderItemService;

	@Resource
	protected DeliveryOrderService deliveryOrderService;

	/**
	 * Computes over-delivery figures for a DataVo, resolves SAP codes and purchasing users, and
	 * stores approval records.
	 */
	@Resource
	protected IncludeApprovalService includeApprovalService;

	/**
	 * Supplies the flags that can disable either auto-create path.
	 */
	@Resource
	protected IncludeConfigService configService;

	@Resource
	protected CompanyService companyService;

	/**
	 * Resolves a SAP supplier code to a company in checkDeliveryNew.
	 */
	@Resource
	protected CompanySapRelationService sapRelationService;

	@Resource
	protected TAdayoIncludeApprovalMapper includeApprovalMapper;

	private static Logger LOGGER = LoggerFactory.getLogger(DeliveryAutoServiceImpl.class);

	/**
	 * Runs the legacy check on the caller's list and returns that same list, now carrying index,
	 * haveError and checkResult on each row.
	 */
	@Override
	public List<MaterialItem> checkMaterialItem(List<MaterialItem> materialItems,String type) {
		checkDelivery(materialItems,type);
		return materialItems;
	}

	/**
	 * Reads the single uploaded .xls into MaterialItem rows using the two-column layout from
	 * createAutoTitleAndModelKey, then runs the legacy check. A parse failure is only logged here,
	 * unlike importDataNew, which rethrows it.
	 */
	@Override
	public List<MaterialItem> importData(MultipartHttpServletRequest request,String type) {
		List<MaterialItem> materialItems = null;
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		List<TitleAndModelKey> titleAndModelKeys = createAutoTitleAndModelKey();
		try {
			materialItems = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys,
					MaterialItem.class);
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("导入失败", e);
		}
		checkDelivery(materialItems,type);
		return materialItems;
	}

	/**
	 * Writes the rows to a new .xls in file storage and returns its FileData, which expires two
	 * days after creation. On any failure it sets HTTP status 417 and still returns whatever
	 * FileData was built.
	 */
	@Override
	public FileData exportData(List<MaterialItem> materialItems,HttpServletResponse response)
			throws WriteException, IOException {
		WritableWorkbook writableWorkbook = null;
		OutputStream outputStream = null;
		List<FileData> fileDatalist = new ArrayList<FileData>();
		FileData fileData = null;
		try {
			fileData = new FileData();
			String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
			fileData.setProjectId(ProjectUtils.getProjectId());
			fileData.setCompanyId(CompanyUtils.currentCompanyId());
			fileData.setFileName(MessageFormat.format("EXECL自动创建送货单导入模板-{0}", dateStr) + ".xls");
			fileData.setFileSuffix("xls");
			fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
			fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
			// Writing an empty stream first registers the file with the file manager, so that
			// toFile() below resolves to a real path that the workbook can be written into.
			fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")),
					fileData);
			outputStream = new FileOutputStream(fileData.toFile());
			List<TitleAndModelKey> titleAndModelKeys = createAutoTitleAndModelKey();
			writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialItems,
					"自动创建送货单", null, 0);
			writableWorkbook.write();
			outputStream.flush();
			fileDatalist.add(fileData);
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(417);
		}finally {
			// The workbook is closed before its underlying stream, so jxl can finish writing into
			// a stream that is still open.
			if (writableWorkbook != null) {
				writableWorkbook.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		return fileData;
	}

	/**
	 * Creates delivery orders from the rows through the legacy check, without approval records.
	 * startDate and endDate are epoch milliseconds. Only one call per company code can run at a
	 * time, because a second call fails fast instead of waiting for the lock.
	 */
	@Override
	public List<DeliveryOrder> autoCreate(String type, long startDate, long endDate,
			List<MaterialItem> materialItems) {
		TAdayoCreateDeliveryConfig deliveryConfig = configService.getCreateDeliveryConfig();
		// A flag value of 1 blocks this path for the whole call, before any lock is taken.
		if (deliveryConfig.getAutoCreateDisable() == 1) {
			throw new CommonException("无权限操作，请联系对应的采购担当");
		}
		Jedis jedis = JedisUtils.getJedis();
		String code = CompanyUtils.currentCompany().getCompanyCode();
		List<DeliveryOrder> data = null;
		boolean locked = false;
		try {
			// The lock key and its value are the same string. If the lock is not acquired, the
			// call throws instead of retrying.
			locked = JedisUtils.tryGetDistributedLock(jedis, "AUTO_DELIVERY_LOCK_" + code,
					"AUTO_DELIVERY_LOCK_" + code);
			if (locked) {
				// The check runs on a copy of the list, but the copy holds the same MaterialItem
				// objects, so the caller's rows still receive the error annotations.
				List<MaterialItem> checkItems = new ArrayList<>();
				checkItems.addAll(materialItems);
				checkDelivery(checkItems,type);
				List<Integer> integers = checkItems.stream().map(MaterialItem::getHaveError).distinct()
						.collect(Collectors.toList());
				// Orders are created only if exactly one distinct haveError value exists and it is
				// NOERROR. An empty list gives zero distinct values, so it fails with the same
				// exception as a list with bad rows.
				if (integers.size() == 1 && integers.get(0).equals(MaterialItemCheckEnum.NOERROR.getHaveError())) {
					data = deliveryOrderService.autoCreateDeliveryOrder(materialItems, type, new Date(startDate),
							new Date(endDate), false, null,null);
					if (!CollectionUtils.isEmpty(data)) {
						List<String> dnoList = data.stream().map(item -> item.getDeliveryOrderNo()).collect(Collectors.toList());
						LOGGER.info("[创建送货单途径] 自动创建送货单(不含超交审批)->[{}]",dnoList);
					}
				} else {
					throw new CommonException("创建失败，请检查行项");
				}

			} else {
				LOGGER.info("[{}]自动创建送货单操作进行中,,请勿重复操作,请1分钟后再试...", code);
				throw new CommonException("自动创建送货单操作进行中,请勿重复操作,请1分钟后再试...");
			}
		} catch (Exception e) {
			throw new CommonException(e.getMessage());
		} finally {
			LOGGER.info("[{}]自动创建送货单操作进行中,释放锁...", code);
			// Only a call that acquired the lock releases it, so a rejected concurrent call cannot
			// free another call's lock.
			if (locked) {
				JedisUtils.tryReleaseDistributedLock(jedis, "AUTO_DELIVERY_LOCK_" + code);
			}
		}
		return data;
	}

	/**
	 * Checks with the over-delivery logic for the current company. A null sapCode makes
	 * checkDeliveryNew use CompanyUtils.currentCompany().
	 */
	@Override
	public List<MaterialItem> checkMaterialItemNew(List<MaterialItem> materialItems, String type) {
		 checkDeliveryNew(materialItems,type,null);
		return materialItems;
	}

	@Override
	public List<MaterialItem> checkMaterialItemNew(List<MaterialItem> materialItems, String type,String sapcode) {
		 checkDeliveryNew(materialItems,type,sapcode);
		return materialItems;
	}

	/**
	 * Delegates unchanged to the three-argument checkMaterialItemNew, so it returns the same
	 * annotated list.
	 */
	@Override
	public List<MaterialItem> checkHyperCrossingMaterialItem(List<MaterialItem> materialItems, String type, String sapCode) {
		return this.checkMaterialItemNew(materialItems,type,sapCode);
	}

	/**
	 * Same as importData, except that a parse failure becomes a CommonException and the check is
	 * the over-delivery variant for the current company.
	 */
	@Override
	public List<MaterialItem> importDataNew(MultipartHttpServletRequest request,String type) {
		List<MaterialItem> materialItems = null;
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		List<TitleAndModelKey> titleAndModelKeys = createAutoTitleAndModelKey();
		try {
			materialItems = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys,
					MaterialItem.class);
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("导入失败", e);
			throw new CommonException(e.getMessage());
		}
		checkDeliveryNew(materialItems,type,null);
		return materialItems;
	}

	/**
	 * Creates delivery orders with the over-delivery check, then stores approval records. When
	 * supCompany is given, both the lock and the check use that supplier rather than the logged-in
	 * company.
	 */
	@Override
	public List<DeliveryOrder> autoCreateNew(String type, long startDate, long endDate,
											 List<MaterialItem> materialItems,Company supCompany) {
		TAdayoCreateDeliveryConfig deliveryConfig = configService.getCreateDeliveryConfig();
		// This path is governed by its own flag, separate from the autoCreateDisable flag used by
		// autoCreate.
		if (deliveryConfig.getAutoLimitCreateDisable() == 1) {
			throw new CommonException("无权限操作，请联系对应的采购担当");
		}
		Jedis jedis = JedisUtils.getJedis();
		String code = null ;
		if (supCompany != null){
			code = supCompany.getCompanyCode();
		}else {
			code = CompanyUtils.currentCompany().getCompanyCode();
		}
		List<DeliveryOrder> data = null;
		boolean locked = false;
		try {
			locked = JedisUtils.tryGetDistributedLock(jedis, "AUTO_DELIVERY_LOCK_" + code,
					"AUTO_DELIVERY_LOCK_" + code);
			if (locked) {
				List<MaterialItem> checkItems = materialItems.stream().collect(Collectors.toList());
				List<DataVo> dataVoList = null;
				// Passing the supplier's SAP code makes checkDeliveryNew look the company up
				// through the SAP relation instead of the session.
				if (supCompany != null){
					dataVoList = checkDeliveryNew(checkItems,type,supCompany.getCompanySapCode());
				}else {
					dataVoList = checkDeliveryNew(checkItems,type,null);
				}
				List<Integer> integers = checkItems.stream().map(MaterialItem::getHaveError).distinct()
						.collect(Collectors.toList());
				if (integers.size() == 1 && integers.get(0).equals(MaterialItemCheckEnum.NOERROR.getHaveError())) {
					// The boolean argument is false when supCompany is given and true otherwise,
					// and both branches pass "1" as the last argument.
					if (supCompany != null){
						data = deliveryOrderService.autoCreateDeliveryOrder(materialItems, type, new Date(startDate),
								new Date(endDate), false, supCompany,"1");
					}else {
						data = deliveryOrderService.autoCreateDeliveryOrder(materialItems, type, new Date(startDate),
								new Date(endDate), true, supCompany,"1");
					}
					if (!CollectionUtils.isEmpty(data)) {
						List<String> dnoList = data.stream().map(item -> item.getDeliveryOrderNo()).collect(Collectors.toList());
						LOGGER.info("[创建送货单途径] 自动创建送货单(含超交审批)->[{}]",dnoList);
					}
					// This block is reached only when every row is NOERROR. Each DataVo therefore
					// comes from a row whose approval flag was false or whose plan day was "x",
					// because rows that need approval carry ERROR3. These records are written
					// after the orders above were created.
					if (CollectionUtils.isNotEmpty(dataVoList)) {
						Company company = null;
						if (supCompany != null){
							company = supCompany;
						}else {
							company = CompanyUtils.currentCompany();
						}
						// One APPROVING record is written per DataVo, with a zero used amount and
						// a fresh UUID. The purchasing user is looked up again on each iteration.
						for (DataVo dataVo : dataVoList) {
							TAdayoIncludeApproval approval = new TAdayoIncludeApproval();
							BeanUtils.copyProperties(dataVo, approval);
							Director director = includeApprovalService.getPurUser(company);
							approval.setPurUser(director.getNickName());
							approval.setPurUserNo(director.getLoginName());
							approval.setStatus(ApprovalStatusEnum.APPROVING.getCode());
							approval.setIsEnable(1);
							approval.setUseNum(BigDecimal.ZERO);
							Date now = new Date();
							// The record stays valid for Config.VAILD_DAY days counted from its
							// creation time.
							Date vaild = DateUtils.addDays(now, Config.VAILD_DAY);
							approval.setCreateDate(now);
							approval.setVaildDate(vaild);
							approval.setId(UUIDGenerator.generateUUID());
							includeApprovalService.insertLogSelective(approval);
						}
					}
				} else {
					throw new CommonException("创建失败，请检查行项");
				}

			} else {
				LOGGER.info("[{}]自动创建送货单操作进行中,,请勿重复操作,请1分钟后再试...", code);
				throw new CommonException("自动创建送货单操作进行中,请勿重复操作,请1分钟后再试...");
			}
		} catch (Exception e) {
			throw new CommonException(e.getMessage());
		} finally {
			LOGGER.info("[{}]自动创建送货单操作进行中,释放锁...", code);
			if (locked) {
				JedisUtils.tryReleaseDistributedLock(jedis, "AUTO_DELIVERY_LOCK_" + code);
			}
		}
		return data;
	}

	/**
	 * Defines the two-column layout shared by import and export: the material code column maps to
	 * materialCode and the delivery quantity column to deliveryQuantity.
	 */
	private List<TitleAndModelKey> createAutoTitleAndModelKey() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialCode"));
		TitleAndModelKey deliveryQuantity = ExcelUtils.createTitleAndModelKey("发货数", "deliveryQuantity");
		// With a default of "0", a row whose quantity cell is blank falls into the non-positive
		// quantity branch (ERROR5) of both checks.
		deliveryQuantity.setDefaultValue("0");
		titleAndModelKeys.add(deliveryQuantity);
		return titleAndModelKeys;
	}

	/**
	 * Requires exactly one uploaded file. An empty map throws with code file_isNull, and more than
	 * one file is rejected.
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		} else if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		// Since the map holds exactly one entry here, the loop leaves that single file in file.
		while (keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}
		// The check uses a case-sensitive endsWith, so a name ending in ".XLS" is rejected.
		if (!file.getOriginalFilename().endsWith(".xls")) {
			throw new CommonException("导入文件的格式不正确，目前只支持xls");
		}

		return file;
	}

	/**
	 * Validates each row against the current company's open order items and writes index,
	 * haveError, checkResult and deliveryAmount onto the row.
	 */
	private void checkDelivery(List<MaterialItem> materialItems,String type) {
		SupplierOrderItemExample example = new SupplierOrderItemExample();
		// The ordering makes each material's list in the map start with its lowest order item
		// number. groupingBy keeps the query's order inside each group.
		example.setOrderByClause("MATERIAL_CODE ASC, ORDER_ITEM_NO ASC");
		if ("Invoice".equals(type)){
			example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
				.andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andInterTypeEqualTo("3");
		}else {
			example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
					.andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andDeliveryAmountGreaterThan(0L)
					.andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue());
			// Under SQL rules a not-equal test drops rows with a null interType, so this OR branch
			// adds those rows back with the same company, project and positive-amount filters.
			example.or().andCompanyIdEqualTo(CompanyUtils.currentCompanyId())
					.andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andDeliveryAmountGreaterThan(0L)
					.andInterTypeIsNull();
		}

		List<MaterialItem> items = supplierOrderItemService.querySupplierOrderItemAllMaterial(example);
		Map<String, List<MaterialItem>> map = items.stream()
				.collect(Collectors.groupingBy(MaterialItem::getMaterialCode));

		// Counts each material code and keeps the codes that appear more than once. For rows A, B,
		// A the count for A is 2, so both A rows are marked ERROR1, while B passes on to the next
		// check.
		List<String> materialCodeList = materialItems.stream().map(MaterialItem::getMaterialCode)
				.collect(Collectors.toMap(s -> s, t -> 1, Integer::sum)).entrySet().stream().filter(s->s.getValue()>1).map(Map.Entry::getKey).collect(Collectors.toList());
		for (int i = 0; i < materialItems.size(); i++) {
			MaterialItem materialItem = materialItems.get(i);
			materialItem.setIndex(i + 1);
			// Each row starts as NOERROR, so a row from an earlier run that now passes has any
			// earlier error cleared.
			materialItem.setHaveError(MaterialItemCheckEnum.NOERROR.getHaveError());
			materialItem.setCheckResult(MaterialItemCheckEnum.NOERROR.getCheckResult());
			// The checks run in this order, and the first failure wins: unknown material (ERROR4),
			// duplicated code (ERROR1), non-positive quantity (ERROR5), then quantity above the
			// available amount (ERROR2).
			if (!map.containsKey(materialItem.getMaterialCode())) {
				materialItem.setHaveError(MaterialItemCheckEnum.ERROR4.getHaveError());
				materialItem.setCheckResult(materialItem.getMaterialCode()+MaterialItemCheckEnum.ERROR4.getCheckResult());
			} else if (materialCodeList.contains(materialItem.getMaterialCode())) {
				materialItem.setHaveError(MaterialItemCheckEnum.ERROR1.getHaveError());
				materialItem.setCheckResult(MaterialItemCheckEnum.ERROR1.getCheckResult());
			}else if(materialItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO)<=0){
				materialItem.setHaveError(MaterialItemCheckEnum.ERROR5.getHaveError());
				materialItem.setCheckResult(MaterialItemCheckEnum.ERROR5.getCheckResult());
			} else {
				// Only the first order item for the code is compared. If its delivery amount is
				// 100, a quantity of 120 gets ERROR2, while 80 passes.
				List<MaterialItem> materialItemList = map.get(materialItem.getMaterialCode());
				MaterialItem item = materialItemList.get(0);
				if (materialItem.getDeliveryQuantity().compareTo(item.getDeliveryAmount()) > 0) {
					materialItem.setHaveError(MaterialItemCheckEnum.ERROR2.getHaveError());
					materialItem.setCheckResult(MaterialItemCheckEnum.ERROR2.getCheckResult());
				}
				// The available amount is copied onto the row even when ERROR2 was set, so the
				// caller can see the limit that was exceeded.
				materialItem.setDeliveryAmount(item.getDeliveryAmount());
			}
		}
	}

	/**
	 * 校验物料行项，并计算超交审批信息
	 */
	private List<DataVo> checkDeliveryNew(List<MaterialItem> materialItems,String type,String sapCode) {
		// When sapCode is not blank, the company comes from the SAP relation, and a missing
		// relation or company throws. Otherwise the session's current company is used.
		Company company;
		if (StringUtils.isNotBlank(sapCode)) {
			CompanySapRelation sapRelation = sapRelationService.findBySapSupplierCode(sapCode);
			if (null == sapRelation) {
				throw new CommonException("该供应商编码不存在");
			}
			company = companyService.queryObjById(sapRelation.getCompanyId());
			if (null == company) {
				throw new CommonException("该供应商编码不存在");
			}
		} else {
			company = CompanyUtils.currentCompany();
		}
		SupplierOrderItemExample example = new SupplierOrderItemExample();
		example.setOrderByClause("MATERIAL_CODE ASC, ORDER_ITEM_NO ASC");
		// Invoice checks look only at interType "3" rows and do not require a positive delivery
		// amount. Other types use the same two-branch filter as checkDelivery.
		if ("Invoice".equals(type)) {
			example.createCriteria().andCompanyIdEqualTo(company.getId())
					.andProjectIdEqualTo("6")
					.andInterTypeEqualTo("3");
		} else {
			example.createCriteria().andCompanyIdEqualTo(company.getId())
					.andProjectIdEqualTo("6")
					.andDeliveryAmountGreaterThan(0L)
					.andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue());
			example.or().andCompanyIdEqualTo(company.getId())
					.andProjectIdEqualTo("6")
					.andDeliveryAmountGreaterThan(0L)
					.andInterTypeIsNull();
		}

		List<MaterialItem> items = supplierOrderItemService.querySupplierOrderItemAllMaterial(example);
		Map<String, List<MaterialItem>> map = items.stream()
				.collect(Collectors.groupingBy(MaterialItem::getMaterialCode));

		// Duplicate detection works the same way as in checkDelivery. Rows are not reset to
		// NOERROR first: each branch below sets haveError itself.
		List<String> materialCodeList = materialItems.stream().map(MaterialItem::getMaterialCode)
				.collect(Collectors.toMap(s -> s, t -> 1, Integer::sum)).entrySet().stream().filter(s -> s.getValue() > 1).map(Map.Entry::getKey).collect(Collectors.toList());

		List<DataVo> dataVoList = new ArrayList<>();

		List<String> overApproval = new ArrayList<>();

		int index = 1;
		for (MaterialItem materialItem : materialItems) {
			materialItem.setIndex(index++);
			if (!map.containsKey(materialItem.getMaterialCode())) {
				materialItem.setHaveError(MaterialItemCheckEnum.ERROR4.getHaveError());
				materialItem.setCheckResult(materialItem.getMaterialCode() + MaterialItemCheckEnum.ERROR4.getCheckResult());
			} else if (materialCodeList.contains(materialItem.getMaterialCode())) {
				materialItem.setHaveError(MaterialItemCheckEnum.ERROR1.getHaveError());
				materialItem.setCheckResult(MaterialItemCheckEnum.ERROR1.getCheckResult());
			} else if (materialItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) <= 0) {
				materialItem.setHaveError(MaterialItemCheckEnum.ERROR5.getHaveError());
				materialItem.setCheckResult(MaterialItemCheckEnum.ERROR5.getCheckResult());
			} else {
				List<MaterialItem> materialItemList = map.get(materialItem.getMaterialCode());
				// Past the quantity limit, the row is sent to setOverInfo for over-delivery
				// figures, and a DataVo is kept only for rows that passed every earlier check.
				MaterialItem item = materialItemList.get(0);
				if (materialItem.getDeliveryQuantity().compareTo(item.getDeliveryAmount()) > 0) {
					materialItem.setHaveError(MaterialItemCheckEnum.ERROR2.getHaveError());
					materialItem.setCheckResult(MaterialItemCheckEnum.ERROR2.getCheckResult());
				} else {
					DataVo dataVo = new DataVo();
					dataVo.setMaterialCode(materialItem.getMaterialCode());
					dataVo.setCompanySrmCode(company.getCompanyCode());
					dataVo.setSendNum(materialItem.getDeliveryQuantity());
					String companySapCode;
					// The SAP code lookup uses the invoice type for "Invoice" requests and the
					// delivery type for all other requests.
					if ("Invoice".equals(type)) {
						companySapCode = includeApprovalService.getSapCodeBySrmCodeAndType(company.getCompanyCode(), SapTypeEnum.INVOICE.getType());
					} else {
						companySapCode = includeApprovalService.getSapCodeBySrmCodeAndType(company.getCompanyCode(), SapTypeEnum.DELIVERY.getType());
					}
					dataVo.setCompanySapCode(companySapCode);
					// setOverInfo fills the DataVo's computed figures and approval decision, and
					// the block below copies those figures onto the row for display.
					includeApprovalService.setOverInfo(dataVo);
					//--------------------------------赋值------------------------------------
					materialItem.setOnWayNum(dataVo.getOnWayNum());
					materialItem.setOverNum(dataVo.getStartOverNum());
					materialItem.setDeductionValue(dataVo.getDeductionValue());
					materialItem.setAwaitUse(dataVo.getAwaitUse());
					materialItem.setAwaitApproval(dataVo.getAwaitApproval());
					materialItem.setLossAmount(dataVo.getLossAmount());
					materialItem.setSupFinalPlanNum(dataVo.getSupFinalPlanNum());
					materialItem.setLockNum(dataVo.getLockNum());
					materialItem.setAllowCreateNum(dataVo.getAllowCreateNum());

					materialItem.setComputeLicenseNum(dataVo.getComputeLicenseNum());
					materialItem.setCreateDeliveryNum(dataVo.getCreateDeliveryNum());
					materialItem.setAwaitDeliveryNum(dataVo.getAwaitDeliveryNum());
					materialItem.setAdviceNum(dataVo.getAdviceNum());

					materialItem.setFinalPlanNum(dataVo.getFinalPlanNum());
					materialItem.setTotalOverNum(dataVo.getTotalNum());
					materialItem.setApproval(dataVo.getApproval());
					dataVoList.add(dataVo);
					//--------------------------------赋值---------------------------------------------
					if (dataVo.getApproval() == false) {
						materialItem.setHaveError(MaterialItemCheckEnum.NOERROR.getHaveError());
						materialItem.setCheckResult(MaterialItemCheckEnum.NOERROR.getCheckResult());
						LOGGER.info("[物料->{},供应商编码->{},发货数量->{},无需审批,原因->{}", materialItem.getMaterialCode(), company.getCompanyCode(), materialItem.getDeliveryQuantity(), dataVo.getMsg());
					} else if ("x".equalsIgnoreCase(dataVo.getPlanDay())) {
						materialItem.setHaveError(MaterialItemCheckEnum.NOERROR.getHaveError());
						materialItem.setCheckResult(MaterialItemCheckEnum.NOERROR.getCheckResult());
						LOGGER.info("[物料->{},供应商编码->{},发货数量->{}]提前天数为x,不限制数量，无需审批", materialItem.getMaterialCode(), company.getCompanyCode(), materialItem.getDeliveryQuantity());
					} else if (dataVo.getApproval()) {
						materialItem.setHaveError(MaterialItemCheckEnum.ERROR3.getHaveError());
						if (dataVo.getHaveErrorMsg() == null) {
							materialItem.setCheckResult(MaterialItemCheckEnum.ERROR3.getCheckResult());
						} else {
							materialItem.setCheckResult(dataVo.getHaveErrorMsg());
						}
					} else {
						materialItem.setHaveError(MaterialItemCheckEnum.NOERROR.getHaveError());
						materialItem.setCheckResult(MaterialItemCheckEnum.NOERROR.getCheckResult());
					}
				}
				materialItem.setDeliveryAmount(item.getDeliveryAmount());
			}
		}
		// The returned DataVos cover every row that reached setOverInfo, whether or not that row
		// needed approval.
		return dataVoList;
	}


}
