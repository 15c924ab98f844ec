/*
 * Pulls material master records from a remote SOAP endpoint and stores them as Material rows. The
 * connection settings come from the service_sap resource bundle, loaded once when the class is
 * initialized. The single method builds a request, with Basic auth when a username is configured.
 * It writes a SapLog row before the call and updates the same log id afterwards. On a 2xx response
 * it works out the owning company, finds or creates a category for each item, maps each item onto
 * a Material and passes the whole list to MaterialService.importMaterial in one call.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.service.SapLogService;
import com.selbelor.huayang.material.service.MaterialImportService;
import com.selbelor.huayang.material.vo.sap.TableOfZsrmMatnrS;
import com.selbelor.huayang.material.vo.sap.ZsrmMatnrOutResponse;
import com.selbelor.huayang.material.vo.sap.ZsrmMatnrS;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("materialSoapService")
public class MaterialImportServiceImpl implements MaterialImportService {

	private static Logger log = LoggerFactory.getLogger(MaterialImportServiceImpl.class);

	@Autowired
	private MaterialService materialService;
	@Autowired
	private MaterialCategoryService materialCategoryService;
	@Autowired
	private CompanyService companyService;
	@Autowired
	private SapLogService sapLogService;

	/**
	 * Shared by every call and never reassigned after the static block sets them.
	 */
	private static String serviceUrl;
	private static String serviceNameSpace;
	private static String serviceMethod;
	private static String username;
	private static String password;

	static {

		// getBundle and getString throw MissingResourceException if the bundle or any of the five
		// keys is missing, which fails class initialization, so this bean cannot be created.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		serviceUrl = rb.getString("soap.face.material.url");
		serviceNameSpace = rb.getString("soap.face.material.ns");
		serviceMethod = rb.getString("soap.face.material.method");
		username = rb.getString("soap.face.material.username");
		password = rb.getString("soap.face.material.password");
	}

	/**
	 * 根据SoapFace的方式，请求SAP的物料数据接口，带入传入的物料编码
	 * 
	 * @param materialCode：物料编码，为空时传空字符串
	 */
	@Override
	public int initMaterialDataBySoapFace(String inDate, String materialCode) {

		// Returns the number of items mapped, 0 when the HTTP status is outside 200-299, and -1
		// when any exception is thrown anywhere in the body.
		try {

			HttpRequest request = HttpClientFactory.createSoapRequest();
			request.setUrl(serviceUrl);

			if (!StringUtils.isEmpty(serviceNameSpace)) {
				request.setNamespace(serviceNameSpace);
			}

			// The header is added only for a non-empty username; username and password are
			// trimmed, joined by a colon and Base64-encoded, e.g. "u:p" becomes "Basic dTpw".
			if (!StringUtils.isEmpty(username)) {
				String src = username.trim() + ":" + password.trim();
				String encoding = new String(Base64.encodeBase64(src.getBytes()));
				Map<String, String> headers = new HashMap<>();
				headers.put("Authorization", "Basic " + encoding);
				request.addHeaders(headers);
			}

			request.setMethodName(serviceMethod);

			// A LinkedHashMap keeps insertion order, so the pairs reach setPairParams as InDate,
			// InMatnr, OutMatnr; OutMatnr is always sent empty.
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("InDate", inDate);
			// A null or empty material code is sent as an empty string rather than null.
			params.put("InMatnr", (materialCode == null || materialCode.length() == 0) ? "" : materialCode);
			params.put("OutMatnr", "");

			request.setPairParams(params);

			// 记录log
			String id = UUIDGenerator.generateUUID();
			// The request parameters are logged before execute, so a call that throws still leaves
			// this row; finishLog below reuses the same id for the follow-up modifyObj.
			SapLog sapLog = new SapLog(id, "物料导入接口", new Date(), params.toString(), null, null, null);
			sapLogService.addObj(sapLog);

			HttpCallbackResultVO<ZsrmMatnrOutResponse> vo = request.execute(ZsrmMatnrOutResponse.class);

			// finishLog fills only the status, an empty string and the finish time; the raw
			// response body is attached only in the failure branch.
			SapLog finishLog = new SapLog(id, null, null, null, "" + vo.getStatus(), "", new Date());
			// A status of 404 or 500 returns 0 before any company, category or material is
			// touched; 200 through 299 continue.
			if (vo.getStatus() < 200 || vo.getStatus() > 299) {
				log.error("--> http status {}", vo.getStatus());
				log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
				log.error("--> error {}", vo.getError());

				finishLog.setResponseData(vo.getResponse());
				sapLogService.modifyObj(finishLog);
				return 0;
			}
			sapLogService.modifyObj(finishLog);

			// 先写死公司信息
			String projectId = "6";
			// These ids are used only when the company lookup below finds no row; otherwise the
			// first matching company's project and id replace them.
			String companyId = "1";
			CompanyExample companyExample = new CompanyExample();
			CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
			companyCriteria.andCompanyCodeEqualTo("50000000");
			List<Company> companyList = companyService.queryAllObjByExample(companyExample);
			if (companyList != null && companyList.size() > 0) {
				Company c = companyList.get(0);
				projectId = c.getProjectId();
				companyId = c.getId();
			}

			// Stays 0 when the result, its OutMatnr table or the item list is null, so an empty
			// but successful response also returns 0.
			int total = 0;// 总数

			ZsrmMatnrOutResponse matnrOutResponse = vo.getResult();
			log.info("从SAP获取物料主数据：matnrOutResponse == null ? {}", matnrOutResponse == null);
			if (null != matnrOutResponse) {
				TableOfZsrmMatnrS outMatnr = matnrOutResponse.getOutMatnr();
				log.info("从SAP获取物料主数据：outMatnr == null ? {}", outMatnr == null);
				if (null != outMatnr) {
					List<ZsrmMatnrS> items = outMatnr.getItem();
					log.info("从SAP获取物料主数据：items == null ? {}", items == null);
					List<Material> materialList = new ArrayList<>();
					if (items != null) {
						log.info("从SAP获取物料主数据：items.size = {}", items.size());
						// Whole seconds, used only for the elapsed-time log after the import.
						long startTime = System.currentTimeMillis() / 1000;
						log.info("物料主数据操作开始时间：{}", startTime);
						for (ZsrmMatnrS item : items) {
							Material material = new Material();

							log.info("物料编码：{}, 物料描述：{}", item.getMatnr(), item.getMaktx());

							material.setProjectId(projectId);
							material.setCompanyId(companyId);
							// 物料分类
							String categoryId = "";
							// The category is looked up once per item by project, company and the
							// item's Matkl; when none is found, one is inserted before the
							// material is built.
							MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
							MaterialCategoryExample.Criteria materialCategoryCriteria = materialCategoryExample
									.createCriteria();
							materialCategoryCriteria.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId)
									.andCategoryCodeEqualTo(item.getMatkl());
							List<MaterialCategory> materialCategoryList = materialCategoryService
									.queryAllObjByExample(materialCategoryExample);
							if (materialCategoryList != null && materialCategoryList.size() > 0) {
								log.info("存在物料分类");
								// 存在
								MaterialCategory materialCategory = materialCategoryList.get(0);
								categoryId = materialCategory.getId();
							} else {
								log.info("不存在物料分类");
								// 不存在
								MaterialCategory materialCategory = new MaterialCategory();
								// A new category gets a random UUID and uses Matkl as both its
								// code and its name.
								categoryId = UUIDGenerator.generateUUID();
								materialCategory.setId(categoryId);
								materialCategory.setProjectId(projectId);
								materialCategory.setCompanyId(companyId);
								materialCategory.setCategoryCode(item.getMatkl());
								materialCategory.setCategoryName(item.getMatkl());
								materialCategory.setCreateTime(new Date());
								materialCategory.setUpdateTime(new Date());
								materialCategoryService.addObj(materialCategory);

								log.info("自动添加物料分类成功");
							}

							// 物料分类
							material.setCategoryId(categoryId);
							material.setCategoryName(item.getMatkl());
							// 物料名称
							material.setMaterialName(item.getNormt());
							// 物料编码
							// 去掉物料前面的0
							if (org.apache.commons.lang.StringUtils.isNotBlank(item.getMatnr())) {
								// Leading zeros are stripped, e.g. "000012340" becomes "12340" and
								// "0000" becomes ""; a blank Matnr leaves the material code unset.
								material.setMaterialCode(item.getMatnr().replaceAll("^0+", ""));
							}
							// 描述/规格
							material.setMaterialSpecification(item.getMaktx());
							material.setDescription(item.getMaktx());
							// 含税价格
							if (item.getStprs() != null) {
								material.setPrice(item.getStprs());
							}
							material.setCreateTime(new Date());
							material.setUpdateTime(new Date());
							material.setCreateUserName(item.getEkgrp());
							// Every imported material is enabled; the numeric SAP fields below are
							// turned into text by concatenating them with an empty string.
							material.setIsEnable(1);

							// 重量
							material.setWeight(item.getNtgew() + "");
							// 工厂
							material.setFactoryName(item.getWerks());
							// 基本单位
							material.setBasicUnit(item.getMeins());
							// 订单单位
							material.setOrderUnit(item.getBstme());
							// 采购类型
							material.setPurchaseType(item.getBeskz());
							// 收货处理时间（天）
							material.setReceiptProcessingTime(item.getWebaz() + "");
							// 外部仓库号
							material.setExternalWarehouse(item.getLgfsb());
							// 最小包装量
							material.setMinimumPackingQuantity(item.getMinpack() + "");
							// 最小订单量
							material.setMinimunOrderQuantity(item.getMinord() + "");
							// 价格单位
							material.setPriceUnit(item.getPeinh() + "");
							// 类型标识
							material.setMaterialType(item.getMtart());
							// 安全库存
							material.setSafeStock(item.getEisbe() + "");
							// 正常价
							material.setNormalPrice(item.getStprs());
							// 住处
							material.setAccommodation(item.getLabor());
							// 储存条件
							material.setStorageCondition(item.getRaube());
							// 标识
							material.setSignature(item.getQybs());
							// 装运组
							material.setEmbarkationGroup(item.getLadgr());
							// 采购代码（推荐）
							material.setPurchaseCode(item.getEkwsl());
							// 源清单
							material.setSourceList(item.getKordb());
							// 创建时间
							material.setSapCreateTime(new Date());
							// 更新时间
							material.setSapUpdateTime(new Date());

							// 删除标识
							material.setSapDeleteTag(item.getLvorm());

							// 物流大组
							material.setLogProGroup(item.getLoggr());

							// total is logged before it is incremented, so the first item logs 0;
							// after the loop total equals items.size().
							log.info("materialList加入 {} 条物料", total);
							total++;
							materialList.add(material);
						}
						log.info("开始导入物料");
						// Materials are persisted only here, in one batch after the loop, while
						// categories were already added one at a time inside it.
						this.materialService.importMaterial(materialList);
						
						long endTime = System.currentTimeMillis() / 1000;
						log.info("物料主数据操作结束时间：{}", endTime);
						// Elapsed time in whole seconds, from the two second-truncated timestamps.
						log.info("物料主数据操作结束时间：{}", endTime - startTime);
					}
				}
			}
			return total;
		} catch (Exception e) {
			// Any exception, from the request, a lookup, a category insert or importMaterial, ends
			// in -1.
			e.printStackTrace();
			log.error("导入物料出错。 {}", e);
			return -1;
		}
	}

}
