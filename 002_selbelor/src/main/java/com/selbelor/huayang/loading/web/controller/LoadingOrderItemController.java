/*
 * Serves loading-order item lines over HTTP in three ways: a paged JSON query, a lookup by
 * loading-order header id, and an .xls download. The paged query and the export both build a
 * LoadingOrderItemExample with the same sort order and an optional filter wrapper, then pass it to
 * LoadingOrderItemService; the export fetches every matching row rather than one page.
 * exportToExcel sets download headers on the servlet response. It then hands sheet layout to
 * exportLoadingOrderItems, which maps each column to a model key and has ExcelUtils build the
 * workbook on the response stream.
 */
package com.selbelor.huayang.loading.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.utils.ConfirmStatusConverter;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.qqt.utils.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "香港上料-上料单行")
@Controller
@RequestMapping("loadingOrderItem")
public class LoadingOrderItemController {

	/**
	 * Every query in this controller goes through this one injected service; the controller keeps
	 * no other state.
	 */
	@Resource
	protected LoadingOrderItemService loadingOrderItemService;

	@ApiOperation(value = "查询已确认的上料单行", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", value = "所在页", paramType = "query", dataType = "String", defaultValue = "0", required = false),
			@ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10", required = false),
			@ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 LoadingOrderItem", paramType = "body", dataType = "QueryParamWapper", required = false)})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<LoadingOrderItem>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		// Each request gets a fresh example that carries paging, sort order and filters together
		// into queryObjByPage.
		LoadingOrderItemExample example = new LoadingOrderItemExample();
		// The defaults of 0 and 10 apply when the client omits pageNo or pageSize, so a bare
		// request gets page 0 with 10 rows.
		example.setPageView(new PageView(pageNo, pageSize));
		// Rows are sorted by loading number descending, then by project id ascending within each
		// number. exportToExcel uses the same clause, so a download lists rows in the same order
		// as the paged view.
		example.setOrderByClause("LOADING_NO DESC, LOADING_PROJECT_ID ASC");
		// The body is optional; with no body no filter is added and the query covers all items,
		// still paged.
		if (wapper != null) 
			CriteriaUtils.addExample(example, wapper);
		
		PageView<LoadingOrderItem> pageData = loadingOrderItemService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "根据上料单头，查询上料单行", httpMethod = "POST")
	@RequestMapping(value = "service/findByLoadingOrderId")
	@ResponseBody
	public ResponseResult<List<LoadingOrderItem>> findByLoadingOrderId(String id) {
		// The id arrives as a plain request parameter rather than a body and goes to the service
		// unchanged; the result is the full list for that header, with no paging.
		return ResponseResult.success(loadingOrderItemService.queryObjByLoadingOrderId(id));
	}

	@ApiOperation(value = "导出excel", httpMethod = "POST")
	@ApiImplicitParams(
			@ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 LoadingOrderItem", paramType = "body", dataType = "QueryParamWapper", required = false))
	@RequestMapping(value = "service/exportToExcel")
	@ResponseBody
	public void exportToExcel(@RequestParam(required = false) String wapper, HttpServletResponse response)
			throws JsonParseException, JsonMappingException, IOException {

		// This is the same example setup as findByPage but without a PageView, so
		// queryAllObjByExample below returns every matching row.
		LoadingOrderItemExample example = new LoadingOrderItemExample();
		example.setOrderByClause("LOADING_NO DESC, LOADING_PROJECT_ID ASC");
		// Here the filter comes as a JSON string in a request parameter rather than a request
		// body, so JsonUtil parses it into a QueryParamWapper first. A blank or absent value skips
		// filtering and exports all items.
		if (StringUtils.isNotBlank(wapper)) 
			CriteriaUtils.addExample(example, JsonUtil.convertValue(wapper, QueryParamWapper.class));
		
		// The query runs outside the try block, so a failure here propagates to the caller instead
		// of producing the 417 status below.
		List<LoadingOrderItem> loadingOrderItems = loadingOrderItemService.queryAllObjByExample(example);
		try {

			// reset() clears any buffered content and headers, so the download headers set below
			// start from an empty response.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			// The Chinese file name is percent-encoded as UTF-8 so that it fits in the ASCII
			// header value.
			header.append("filename=\"" + URLEncoder.encode("上料单明细.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			WritableWorkbook writableWorkbook = exportLoadingOrderItems(outputStream, loadingOrderItems);
			// write() serializes the built sheet into outputStream and must run before the
			// workbook is closed. flush then pushes the bytes to the client before the workbook
			// and stream are released.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			// Any failure while setting headers or writing the workbook is printed to stderr and
			// reported to the client only as HTTP status 417.
			e.printStackTrace();
			response.setStatus(417);
		}
	}

	/**
	 * Builds the column list and asks ExcelUtils to write the items into a new workbook on
	 * outputStream, returning the workbook so the caller controls the write and close order. Each
	 * TitleAndModelKey pairs a header title with a model key. The three-argument form is used only
	 * for the three columns that also get converters.
	 */
	private WritableWorkbook exportLoadingOrderItems(OutputStream outputStream, List<LoadingOrderItem> loadingOrderItems)
			throws IOException, RowsExceededException, WriteException, ParseException {

		// One converter with the date-only pattern yyyy-MM-dd serves both date columns in both
		// directions.
		DateConverter dateConverter = new DateConverter("yyyy-MM-dd");
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("上料单号", "loadingNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("上料单项目", "loadingProjectId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("INVOICE号码", "invoiceNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("INVOICE项目", "invoiceProjectId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票号", "invoice"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包装件数", "packQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单", "purchaseOrderNo"));
		// The status column gets its own ConfirmStatusConverter instance for each direction,
		// unlike the date columns, which share a single converter.
		TitleAndModelKey confirmStatus = ExcelUtils.createTitleAndModelKey("上料单状态", "confirmStatus", true);
		confirmStatus.setToObjConverter(new ConfirmStatusConverter());
		confirmStatus.setToStrConverter(new ConfirmStatusConverter());
		titleAndModelKeys.add(confirmStatus);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单项", "purchaseOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中文名称", "chinesename"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商料号", "purCompanyMaterialNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "num"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价（不含税单价）", "noTaxPrice"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency"));
		TitleAndModelKey receiveDate = ExcelUtils.createTitleAndModelKey("香港到货时间", "receiveDate", true);
		receiveDate.setToStrConverter(dateConverter);
		receiveDate.setToObjConverter(dateConverter);
		titleAndModelKeys.add(receiveDate);
		TitleAndModelKey loadingPlanTime = ExcelUtils.createTitleAndModelKey("计划上料时间", "loadingPlanTime", true);
		loadingPlanTime.setToStrConverter(dateConverter);
		loadingPlanTime.setToObjConverter(dateConverter);
		titleAndModelKeys.add(loadingPlanTime);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料重量（净重）", "weight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("型号", "model"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原产地", "sourceArea"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌类型", "brandType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总净重KG", "totalNetWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总毛重KG", "totalGrossWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("车牌号", "car"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("司机", "driverName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("身份证", "idCard"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货工厂名称", "factoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购方收货工厂", "factoryCode"));
		// The list is passed in the order it was built, and the sheet title matches the base name
		// of the downloaded file.
		WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, loadingOrderItems, "上料单明细", null, 0);
		return writableWorkbook;
	}
}
