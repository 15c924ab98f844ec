/*
 * Spring MVC controller under the deliveryOrder path for delivery-order work: Excel exports of
 * delivery lines and label packages, PDF printing, Hong Kong arrival marking, paged queries,
 * revocation, automatic creation and calls from outside systems. The query handlers build a
 * DeliveryOrderExample, narrow it to the current company when CompanyUtils.isSupCompany() is true,
 * query through DeliveryOrderService and wrap the result in ResponseResult. The two line exports
 * share exportExcel and createTitleAndModelKey, and print fills supplier names through
 * setPrintCompanyName and findCompanyFullNameBySapCode. Many other endpoints only hand their input
 * to InvoiceService, DeliveryAutoService or DeliveryOrderAutoService, and errors surface as
 * CommonException.
 */
package com.selbelor.huayang.delivery.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyAddress;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanyAddressService;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.purchase.web.controller.DeliveryOrderController;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrder2WMSDTO;
import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrderAutoDTO;
import com.selbelor.huayang.delivery.entity.DeliveryOrderPrint;
import com.selbelor.huayang.delivery.entity.DeliveryPackagePrint;
import com.selbelor.huayang.delivery.entity.LabelPackage;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.delivery.service.DeliveryOrderAutoService;
import com.selbelor.huayang.delivery.service.DeliveryOrderRestService;
import com.selbelor.huayang.delivery.service.InvoiceService;
import com.selbelor.huayang.delivery.service.impl.DeliveryOrderWMSServiceImpl;
import com.selbelor.huayang.delivery.utils.DeliveryOrderPrintUtils;
import com.google.zxing.WriterException;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 发货单头
 */
@Api(value = "发货单头")
@Controller
@RequestMapping("deliveryOrder")
public class DeliveryOrderForAdayoController{

	private static Logger LOGGER = LoggerFactory.getLogger(DeliveryOrderForAdayoController.class);

	@Resource
	protected CompanyPurRefService companyPurRefService;

	@Resource
	protected DeliveryOrderService deliveryOrderService;
	
	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;
	
	@Resource
	protected InvoiceService invoiceService;
	
	@Resource
	protected CompanyAddressService companyAddressService;
	
	@Resource
	protected UserService userService;
	
	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected CompanyMapper companyMapper;
    
    @Resource
    protected CompanySapRelationService companySapRelationService;
	
    /**
     * Concrete WMS service; only order uses it, passing receipt data to its modify method.
     */
    @Resource
    DeliveryOrderWMSServiceImpl deliveryOrderWMSService;
    
    @Resource
    DeliveryOrderRestService deliveryOrderRestService;
    
    @Resource
    protected DeliveryAutoService deliveryAutoService;

    @Resource
    protected DeliveryOrderAutoService deliveryOrderAutoService;
    
	/**
	 * Binds every Date request parameter of this controller with the pattern yyyy-MM-dd HH:mm:ss.
	 * The true argument of CustomDateEditor lets an empty value bind as null instead of failing
	 * the request.
	 */
	@InitBinder
	public void initBinder(WebDataBinder binder, WebRequest request) {
		// SimpleDateFormat is not thread-safe, so each binder gets its own instance and none is
		// shared across requests.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
	}
    
    /**
     * Exports the lines of matching delivery orders to an .xls file and returns its FileData. The
     * JSON filter is parsed into a QueryParamWapper and added on top of fixed conditions, and a
     * supplier user only sees its own company's orders. The lines come from one query over all
     * matched order ids.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/downloadExcel")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel(String queryParams) {
    	// Rejects a blank filter and an empty JSON object such as "{ }", since the pattern allows
    	// whitespace between the braces. A filter with any key passes, so the check does not
    	// itself require a time range.
    	if(StringUtils.isBlank(queryParams) || queryParams.matches("\\{\\s*\\}")) {
			throw new CommonException("为了避免导出所有数据过大，请在查询条件中设置时间范围。");
		}

    	DeliveryOrderExample example = new DeliveryOrderExample();
		// Fixed conditions: delivery status other than UN_SENT, type DELIVERY and enabled flag
		// YES. User conditions can only narrow this set further.
		DeliveryOrderExample.Criteria cri = example.createCriteria()
				.andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue())
				.andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue())
				.andIsEnableEqualTo(Constant.YES_INT);

		// Supplier users are held to their own company id; other users get no company condition
		// here.
		if(CompanyUtils.isSupCompany()){
			cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		}
		
		// Bad JSON and a failure while mapping the wrapper onto the example both become the same
		// format error, with the cause kept.
		try {
			QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
			CriteriaUtils.addExample(example, queryParamWapper);
		} catch (Exception e) {
			throw new CommonException("查询条件格式有误", e);
		}
		List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
		List<String> idList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
		DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
		itemExample.createCriteria().andDeliveryOrderIdIn(idList);
		// Sorting by order number, then line number, keeps each order's lines together in the
		// sheet, in the same order as its first two columns.
		itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
		List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);
		
		FileData fileData = null;
		// Errors from jxl, IO or parsing become a CommonException whose message carries the
		// original text.
		try {
			fileData = exportExcel(itemList);
		} catch (WriteException | IOException | ParseException e) {
			throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
		}
        return ResponseResult.success(fileData);
    }
    
    /**
     * Writes the given lines to a new stored .xls file and adds a TOTAL row holding the sums of
     * delivery and pack quantities. The file is created through the configured file manager, is
     * not encrypted and expires 30 minutes after creation. The list must not be null; an empty
     * list still gives a file whose TOTAL row shows 0 and 0.
     */
    private FileData exportExcel(List<DeliveryOrderItem> itemList) throws IOException, RowsExceededException, WriteException, ParseException {
    	// A blank delivery material name falls back to the Chinese name, so the material-name
    	// column is filled. This changes the caller's item objects in place.
    	for (DeliveryOrderItem item : itemList) {
    		item.setDeliveryMaterialName(StringUtils.defaultIfBlank(item.getDeliveryMaterialName(), item.getChineseName()));
    	}
    	
    	// Sums the delivery quantities, and orElse gives ZERO for an empty list. For example,
    	// lines of 10 and 2.5 give 12.5.
    	BigDecimal totalQuantity = itemList.stream().map(DeliveryOrderItem::getDeliveryQuantity).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
    	// Null pack quantities are skipped, and the rest pass through a BigDecimal constructor
    	// before summing. For example, pack counts 3, null and 4 give 7.
    	BigDecimal totalPackQuantity = itemList.stream().map(DeliveryOrderItem::getPackQuantity).filter(q -> q != null).map(BigDecimal::new).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
    	
    	// The timestamp has minute precision, so two exports in the same minute get the same
    	// display name.
    	String filename = MessageFormat.format("送货单_{0}", DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
    	
    	FileData excel = new FileData();
        excel.setProjectId(ProjectUtils.getProjectId());
        excel.setCompanyId(CompanyUtils.currentCompanyId());
        excel.setFileName(filename + ".xls");
        excel.setFileSuffix("xls");
        excel.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The expiry limits how long the exported file is kept by the file manager.
        excel.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
    	
    	// The file manager opens the stream for this FileData. The method closes it itself at the
    	// end, after the workbook.
    	OutputStream outputStream = FileManagerFactory.getFileManager().createOutputStream(excel);
    	List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
    	WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, itemList, "送货单明细", "送货单明细", 0);
    	WritableSheet sheet = writableWorkbook.getSheet(0);
    	// Zero-based row for the totals, two past the item count. For example, with 3 items the
    	// TOTAL row is row 5.
    	int indexOfEnd = itemList.size() + 2;
    	
		// The totals row uses a gray, thin-bordered, 12-point format of its own, separate from
		// whatever style exportDataToExcel applies to the data rows.
		WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(new WritableFont(WritableFont.createFont("微软雅黑"), 12));
		defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
		defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		// Totals are written as text Label cells, not numeric cells, at fixed column indexes. They
		// therefore depend on the column order built by createTitleAndModelKey.
		Label totalQuantityLabel = new Label(5, indexOfEnd, totalQuantity.toString(), defaultHeadTitleFormat);
		sheet.addCell(totalQuantityLabel);
		Label totalPackQuantityLabel = new Label(8, indexOfEnd, totalPackQuantity.toString(), defaultHeadTitleFormat);
		sheet.addCell(totalPackQuantityLabel);
		Label headLabel = new Label(1, indexOfEnd, "TOTAL", defaultHeadTitleFormat);
		sheet.addCell(headLabel);

		// Order matters: the workbook is written before the stream is flushed, and the workbook is
		// closed before the stream, so jxl finishes its output before the target stream closes.
		writableWorkbook.write();
		outputStream.flush();
    	writableWorkbook.close();
    	outputStream.close();
        return excel;
    }
    
	/**
	 * Column definitions for the delivery-line export, in sheet order. Each one pairs a header
	 * text with a DeliveryOrderItem property name. exportExcel writes its totals at fixed column
	 * indexes, so inserting or moving entries here shifts where those totals land relative to the
	 * headers.
	 */
	private List<TitleAndModelKey> createTitleAndModelKey() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单行项号", "deliveryOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "purOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项", "purOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialNo"));
		// The quantity column shows "0" through its default value when a line has no delivery
		// quantity.
		TitleAndModelKey deliveryQuantity = ExcelUtils.createTitleAndModelKey("数量", "deliveryQuantity");
		deliveryQuantity.setDefaultValue("0");
		titleAndModelKeys.add(deliveryQuantity);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "deliveryMaterialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料规格描述", "materialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "supplierMaterialNumber"));
		// Pack quantity also defaults to "0", matching the null pack counts that exportExcel skips
		// when summing.
		TitleAndModelKey packQuantity = ExcelUtils.createTitleAndModelKey("箱数", "packQuantity");
		packQuantity.setDefaultValue("0");
		titleAndModelKeys.add(packQuantity);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		
		return titleAndModelKeys;
	}
    
    /**
     * Exports the lines of the chosen delivery orders by id. The same supplier restriction as
     * downloadExcel applies, but there is no status, type or enabled condition and no user filter.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/downloadExcelBySelect")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelBySelect(@RequestBody List<String> idList) {
		// A null or empty id list is rejected before any query runs.
		Assert.isNotEmpty(idList, "送货单数据不能为空");

		DeliveryOrderExample example = new DeliveryOrderExample();
		DeliveryOrderExample.Criteria cri = example.createCriteria().andIdIn(idList);
		if(CompanyUtils.isSupCompany()){
			cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		}
		List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
		List<String> invalidDeliveryOrderList = deliveryOrderList.stream()
				.filter(deliveryOrder -> DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus()))
				.map(DeliveryOrder::getDeliveryOrderNo).collect(Collectors.toList());
		List<String> orderIdList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
		
		List<DeliveryOrderItem> itemList = new ArrayList<>();
		// Ids that do not exist, or that belong to another supplier, drop out of the query. When
		// none remain, the line query is skipped and the export still runs on an empty list,
		// giving a file with only the totals row.
		if (CollectionUtils.isNotEmpty(orderIdList)) {
			DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
			itemExample.createCriteria().andDeliveryOrderIdIn(orderIdList);
			itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
			itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);
		}
		
		FileData fileData = null;
		try {
			fileData = exportExcel(itemList);
		} catch (WriteException | IOException | ParseException e) {
			throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
		}
        return ResponseResult.success(fileData);
    }

    /**
     * Builds one PDF per requested print object and returns them in request order. For each one,
     * header fields come from the stored order, while lines and purchaser id come from the
     * request. Receipt quantities, receiving address, supplier contact, company names and
     * purchaser contact are then filled in before DeliveryOrderPrintUtils renders the PDF in the
     * requested size type. A failed check throws, so the whole batch fails and no list is
     * returned.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/print")
    @ResponseBody
    public ResponseResult<List<FileData>> print(@RequestBody List<DeliveryOrderPrint> deliveryOrderPrints) throws WriterException, IOException, InterruptedException, IllegalAccessException, InvocationTargetException {
    	List<FileData> fileDataList = new ArrayList<>();
    	for (DeliveryOrderPrint deliveryOrderPrint :deliveryOrderPrints) {
    		DeliveryOrder deliveryOrder = deliveryOrderService.queryDeliveryOrderId(deliveryOrderPrint.getId());

    		if(null != deliveryOrder){
				LOGGER.info( "[送货单打印]打印单号->{}", deliveryOrder.getDeliveryOrderNo());
			}

    		// An order still in UN_SENT status cannot be printed, and this stops the whole batch.
    		if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
        		throw new CommonException("未发货的送货单，不可打印！");
        	}
    		// Copies the stored order's properties onto the request object, except items and
    		// purCompanyId. Those two keep the values the client sent, and every other header
    		// field is overwritten from the database.
    		BeanUtils.copyProperties(deliveryOrder, deliveryOrderPrint, "items", "purCompanyId");
    		List<DeliveryOrderItem> items = deliveryOrderPrint.getItems();
    		if (CollectionUtils.isEmpty(items)) {
    			throw new CommonException("没有查询到数据", "not_query_to_data");
    		}
    		// Refreshes receipt quantities from the stored lines, matched by line id. A requested
    		// line with no stored match keeps the receipt quantity the client sent.
    		List<DeliveryOrderItem> realItemList = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrderPrint.getId());
    		items.forEach(toBePrintedItem -> {
    			realItemList.stream().filter(realItem -> realItem.getId().equals(toBePrintedItem.getId()))
    			.findAny()
    			.ifPresent(realItem -> toBePrintedItem.setReceiptQuantity(realItem.getReceiptQuantity()));
    		});
    		
    		// purCompanyId was excluded from the copy, so it must come from the request body; a
    		// blank one fails the print.
    		if (StringUtils.isBlank(deliveryOrderPrint.getPurCompanyId())) {
				throw new CommonException("送货单中缺乏采购商的信息", "not_query_to_data");
			}
    		// When no receiving address is set, it is looked up by the purchaser company id, with
    		// the first line's SAP purchaser company code as address code and an empty language
    		// code. The first address in zh-CN is used, and if none is in zh-CN the address stays
    		// blank.
    		if(StringUtils.isBlank(deliveryOrderPrint.getReceiveAddress())){
                String addressCode = items.get(0).getSapPurCompanyCode();
                String companyId = deliveryOrderPrint.getPurCompanyId();
                String languageCode = "";
                List<CompanyAddress> companyAddressList = companyAddressService.queryByCompanyIdAndAddressCodeAndLanguageCode(companyId,addressCode,languageCode);
				if(CollectionUtils.isNotEmpty(companyAddressList)){
					for(CompanyAddress companyAddress:companyAddressList){
						if("zh-CN".equals(companyAddress.getLanguageCode())){
							deliveryOrderPrint.setReceiveAddress(companyAddress.getAddress());
							break;
						}
					}
				}
            }
    		
			// Supplier phone prefers the fixed telephone and falls back to the mobile phone when
			// that is blank.
			Company company = companyService.queryObjById(deliveryOrderPrint.getCompanyId());
			deliveryOrderPrint.setSupplierTel(StringUtils.defaultIfBlank(company.getTelephone(), company.getMobilephone()));
			deliveryOrderPrint.setSupplierPerson(company.getContacts());
			deliveryOrderPrint.setCompanyName(deliveryOrder.getCompanyName());
			// Sets the Chinese and English supplier names from the SAP relation of the order's
			// company code.
			setPrintCompanyName(deliveryOrderPrint);
			// purchasingStaff is matched as a login name. The first matching user supplies a
			// nickname, or the login name if the nickname is blank, plus a mobile phone shown as
			// empty when null. With no matching user, only the login name is printed and the
			// purchaser phone is left unset.
			String purchasingStaff = company.getPurchasingStaff();
			if(StringUtils.isNotBlank(purchasingStaff)){
				UserExample example = new UserExample();
				example.createCriteria().andLoginNameEqualTo(purchasingStaff);
				List<User> userInfo= userService.queryAllObjByExample(example);
				if(CollectionUtils.isNotEmpty(userInfo)){
					if(StringUtils.isBlank(userInfo.get(0).getNickName())){
						deliveryOrderPrint.setPurchasePerson(purchasingStaff);
					}else{
						deliveryOrderPrint.setPurchasePerson(userInfo.get(0).getNickName());
					}
					deliveryOrderPrint.setPurchaseTel(userInfo.get(0).getMobilePhone() == null ? "":userInfo.get(0).getMobilePhone());
				}else{
					deliveryOrderPrint.setPurchasePerson(purchasingStaff);
				}
				
			}
			FileData fileData = DeliveryOrderPrintUtils.generateDeliveryOrderPdf(deliveryOrderPrint,deliveryOrderPrint.getPrintSizeType());
			
			fileDataList.add(fileData);
    	}
    	
		return ResponseResult.success(fileDataList);
    }
    
    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF(新)。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/print2")
    @ResponseBody
    public ResponseResult<List<FileData>> print2(@RequestBody List<DeliveryPackagePrint> deliveryOrderPrints) throws WriterException, IOException, InterruptedException, IllegalAccessException, InvocationTargetException {
    	List<FileData> fileDatas = invoiceService.deliveryOrderPrint2(deliveryOrderPrints);
		return ResponseResult.success(fileDatas);
    }
    
	/**
	 * 设置打印公司名称
	 * @param deliveryOrderPrint
	 */
	private void setPrintCompanyName(DeliveryOrderPrint deliveryOrderPrint) {
		// Looks up the relation by the order's supplier SAP code. A non-blank full name from the
		// relation wins over the company name. A blank English full name is stored as an empty
		// string. With no relation, only the Chinese name is set and the English name keeps
		// whatever value it already had.
		CompanySapRelation sapRelation = findCompanyFullNameBySapCode(deliveryOrderPrint.getCompanyCode());
		if(sapRelation != null){
			if(StringUtils.isBlank(sapRelation.getCompanyFullName())){
				deliveryOrderPrint.setSupplierCompanyChinessName(deliveryOrderPrint.getCompanyName());
			}else{
				deliveryOrderPrint.setSupplierCompanyChinessName(sapRelation.getCompanyFullName());
			}
			deliveryOrderPrint.setSupplierCompanyEnglishName(StringUtils.defaultIfBlank(sapRelation.getCompanyFullEnName(), ""));
		}else{
			//将company表中的name作为打印中文名称
			deliveryOrderPrint.setSupplierCompanyChinessName(deliveryOrderPrint.getCompanyName());;
		}
	}

	/**
	 * 在供应商主数据关系表中根据供应商sapCode获取供应商关系
	 */
	private CompanySapRelation findCompanyFullNameBySapCode(String companySapCode) {
		// Returns the first relation when several share the SAP code. It returns null when none
		// match, and setPrintCompanyName handles that case.
		CompanySapRelationExample example = new CompanySapRelationExample();
		example.createCriteria().andSapSupplierCodeEqualTo(companySapCode);
		List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return null;
		}
		return list.get(0);
	}
    
  
    /**
     * Test endpoint that renders one uploaded HTML file into a PDF with the chosen page layout and
     * returns the stored file. Exactly one multipart file is accepted, it must have a file
     * extension, and its bytes are decoded as UTF-8.
     */
    @ApiOperation(httpMethod = "POST", value = "测试pdf生成功能，传入html生成pdf")
    @RequestMapping("service/testprint")
    @ResponseBody
    public ResponseResult<FileData> testprint(
    		@ApiParam("PDF类型:A4, A5, PACKING_LIST, QRCODE_SMALL, QRCODE_LARGE ") @RequestParam(required = true)String type,
    		MultipartHttpServletRequest request) throws UnsupportedEncodingException, IOException, InterruptedException {
    	Map<String, MultipartFile> fileMap = request.getFileMap();
    	if(MapUtils.isEmpty(fileMap)){
			throw new CommonException("上传文件为空", "file_isNull");
		}
		Set<String> fileKeySet = fileMap.keySet();
		// More than one uploaded part is refused, even when the files differ.
		if(fileKeySet.size() > 1){
			throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
		}
		
		MultipartFile multifile = null;
		Iterator<String> keyIterator = fileKeySet.iterator();
		// With the size checked above, this loop visits the single entry and keeps its file.
		while(keyIterator.hasNext()){
			multifile = (MultipartFile) fileMap.get(keyIterator.next());
		}
		
		// An absent or zero-length upload is refused with the same message and code as the
		// multiple-file case.
		if(multifile == null || multifile.isEmpty()){
			throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
		}
		
		String fileSuffix = FilenameUtils.getExtension(multifile.getOriginalFilename());
		if(StringUtils.isBlank(fileSuffix)){
			throw new CommonException("不接受后缀名为空的文件", "file_upload_not_accepted");
		}
		
		String html = new String(multifile.getBytes(), "UTF-8");
		
		// The target PDF entry is created through DeliveryOrderPrintUtils with fixed arguments,
		// and the HTML is then rendered into its local file.
		FileData pdfFile = DeliveryOrderPrintUtils.createEmptyPdf("6", "20170701054612-901656210d5542639", "测试文件");
		File file = pdfFile.toFile();
		// Case-sensitive match on type. The size-based cases pass a width and a height, for
		// example 70 by 45 for QRCODE_SMALL, and the named cases pass a page size plus a flag. An
		// unmatched type skips rendering and still returns the created file.
		switch (type) {
			case "Letter2":
				HtmlToPdfUtils.generatePdf(html, file, 216f, 139.5f, "测试Letter2");
				break;
			case "Letter":
				HtmlToPdfUtils.generatePdf(html, file, "Letter", true, "测试Letter");
				break;
			case "A4":
				HtmlToPdfUtils.generatePdf(html, file, "A4", true, "测试A4");
				break;
			case "A5":
				HtmlToPdfUtils.generatePdf(html, file, "A5", false, "测试A5");
				break;
			case "INVOCIE":
				HtmlToPdfUtils.generatePdf(html, file, "A4", false, "测试invoice");
				break;
			case "PACKING_LIST":
				HtmlToPdfUtils.generatePdf(html, file, "A4", false, "测试packinglist");
				break;
			case "QRCODE_SMALL":
				HtmlToPdfUtils.generatePdf(html, file, 70f, 45f, "测试二维码70x45");
				break;
			case "QRCODE_LARGE":
				HtmlToPdfUtils.generatePdf(html, file, 80f, 80f, "测试二维码80x80");
				break;

			default:
				break;
		}
		return ResponseResult.success(pdfFile);
    }
    
    /**
     * Pages invoice-type orders for the Hong Kong arrival screen. They must be enabled, not yet
     * marked HK, not urgent and already sent, and status value 3 is also excluded. pageNo and
     * pageSize build the PageView.
     */
    @ApiOperation(httpMethod = "POST", value = "查询香港到货发货头")
	@RequestMapping("service/findByPageForHK")
	@ResponseBody
	public ResponseResult<PageView<DeliveryOrder>> findByPageForHK(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
	                                                               @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
	                                                               @ApiParam(value = "显示所有", defaultValue = "false") @RequestParam(defaultValue = "false") Boolean allShow,
	                                                               @ApiParam("查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false)QueryParamWapper wapper) {
		CompanyUtils.currentCompanyId();
		ProjectUtils.getProjectId();
		String loginUserId = SpringSecurityUtils.getLoginUserId();
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.setPageView(new PageView(pageNo, pageSize));
		DeliveryOrderExample.Criteria criteria = example.createCriteria();

		criteria.andIsEnableEqualTo(Constant.YES_INT);
		criteria.andDeliveryStatusNotIn(Arrays.asList(3));
		criteria.andTypeEqualTo(DeliveryTypeEnum.INVOICE.getValue());
		criteria.andIsHkEqualTo(HKStatusEnum.UN_HK.getValue());
		criteria.andUrgentlyNotEqualTo(1L);
		criteria.andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue());
		
		// Unless allShow is true, results are limited to companies linked to the login user. With
		// no linked company, an empty PageView is returned and no order query runs.
		if(!allShow) {
			//根据当前登录人信息，查询关联的公司
			List<Company> companyList = companyMapper.selectCompanyByUserId(loginUserId);
			if(CollectionUtils.isEmpty(companyList)) {
				//没有关联的公司，返回空数据
				return ResponseResult.success(new PageView<DeliveryOrder>());
			}
			
			List<String> companyIdList = companyList.stream().map(Company::getId).collect(Collectors.toList());
			criteria.andCompanyIdIn(companyIdList);
		}

		// The optional filter is applied after the fixed conditions, so it can only narrow them.
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}

		example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
		PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
		// The loaded page is passed to DeliveryOrderController.completeItemInfo before it is
		// returned.
		DeliveryOrderController.completeItemInfo(pageData.getQueryResult());
		
		return ResponseResult.success(pageData);
	}
    
    @ApiOperation(httpMethod = "POST", value = "香港到货：入参（发货单头id数组）")
    @RequestMapping("service/updateForHK")
    @ResponseBody
	public ResponseResult<String> updateForHK(@RequestBody List<String> deliveryOrderIdList) {
    	// Marks the given order ids as arrived in Hong Kong through InvoiceService. This method
    	// does no existence or status check of its own.
    	invoiceService.updateForHk(deliveryOrderIdList);
    	return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "香港到货：入参（发货单头id数组）")
    @RequestMapping("service/updateForHK2")
    @ResponseBody
    public ResponseResult<String> updateForHK2(@RequestBody List<DeliveryOrder> deliveryOrderList,
    		@RequestParam(defaultValue = "0") int isUrgently) {
    	// isUrgently is 1 for urgent, and any other value counts as not urgent. The urgent reason
    	// is read from the first order in the body and applies to the whole batch.
    	invoiceService.updateForHk(deliveryOrderList, isUrgently == 1, deliveryOrderList.get(0).getUrgentlyReason());
    	return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "香港到货：入参（invoice单号）")
    @RequestMapping("service/updateForHKByInvoiceNo")
    @ResponseBody
    public ResponseResult<String> updateForHK(String invoiceNo) {
    	// Finds enabled orders whose number equals the trimmed invoice number and rejects the call
    	// when none exist. Only the first match is checked for an existing HK mark, and then all
    	// matches are updated.
    	Assert.isNotBlank(invoiceNo, "invoice单号不能为空");
    	DeliveryOrderExample example = new DeliveryOrderExample();
    	example.createCriteria().andDeliveryOrderNoEqualTo(invoiceNo.trim()).andIsEnableEqualTo(Constant.YES_INT);
    	List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
    	Assert.isNotEmpty(deliveryOrderList, "该INVOICE单号不存在");
    	DeliveryOrder deliveryOrder = deliveryOrderList.get(0);
    	if(deliveryOrder.getIsHk() != null && HKStatusEnum.HK.getValue().equals(deliveryOrder.getIsHk())) {
    		throw new CommonException("该INVOICE单已经到货");
    	}
    	
    	List<String> deliveryOrderIdList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
    	invoiceService.updateForHk(deliveryOrderIdList);
    	return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "香港到货：入参（invoice单号）")
    @RequestMapping("service/updateForHKByInvoiceNo2")
    @ResponseBody
    public ResponseResult<String> updateForHK(@RequestParam(required = true) String invoiceNo, 
    		@RequestParam(defaultValue = "0") int isUrgently, @RequestBody DeliveryOrder urgentlyReason) {
    	// Same lookup and HK check as updateForHKByInvoiceNo. The matched orders are updated with
    	// an urgent flag (1 means urgent) and the reason carried in the body's urgentlyReason
    	// field.
    	Assert.isNotBlank(invoiceNo, "invoice单号不能为空");
    	DeliveryOrderExample example = new DeliveryOrderExample();
    	example.createCriteria().andDeliveryOrderNoEqualTo(invoiceNo.trim()).andIsEnableEqualTo(Constant.YES_INT);
    	List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
    	Assert.isNotEmpty(deliveryOrderList, "该INVOICE单号不存在");
    	DeliveryOrder deliveryOrder = deliveryOrderList.get(0);
    	if(deliveryOrder.getIsHk() != null && HKStatusEnum.HK.getValue().equals(deliveryOrder.getIsHk())) {
    		throw new CommonException("该INVOICE单已经到货");
    	}
    	
    	List<String> deliveryOrderIdList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
    	invoiceService.updateForHk(deliveryOrderList, isUrgently == 1, urgentlyReason.getUrgentlyReason());
    	return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-自动创建送货单")
    @RequestMapping("service/autoCreateNew")
    @ResponseBody
    public ResponseResult<List<DeliveryOrder>> autoCreateNew(@RequestParam(required = false)String type,
			@RequestParam(required = true)long startDate,@RequestParam(required = true)long endDate,@RequestBody List<MaterialItem> materialItems){
    	// The date range arrives as two required long values and is passed unchanged to
    	// autoCreateNew, with null as its last argument.
    	return ResponseResult.success(deliveryAutoService.autoCreateNew(type,startDate,endDate,materialItems,null));
    }
    
    @ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-导入自动创建的清单")
    @RequestMapping("service/importDataNew")
    @ResponseBody
    public ResponseResult<List<MaterialItem>> importDataNew(MultipartHttpServletRequest request,String type) {
    	// Parsing of the uploaded list for the new automatic-creation flow happens inside
    	// DeliveryAutoService.importDataNew.
    	return ResponseResult.success(deliveryAutoService.importDataNew(request,type));
    }
    
    @ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-检查填写是否有误")
    @RequestMapping("service/checkMaterialItemNew")
    @ResponseBody
    public ResponseResult<List<MaterialItem>> checkMaterialItemNew(@RequestBody List<MaterialItem> materialItems,
			@RequestParam(required = false)String type)throws Exception{
    	// Validation of the filled-in material items for the new flow is done by
    	// DeliveryAutoService, which returns the checked items.
    	return ResponseResult.success(deliveryAutoService.checkMaterialItemNew(materialItems,type));
    }
    
    @ApiOperation(httpMethod = "POST", value = "超交审批-主动超交-检查填写是否有误")
    @RequestMapping("/service/checkHyperCrossingMaterialItem")
    @ResponseBody
    public ResponseResult<List<MaterialItem>> checkHyperCrossingMaterialItem(@RequestBody List<MaterialItem> materialItems,
                                                            @RequestParam(required = false)String type,String sapCode)throws Exception{
        // Checks items for an active over-delivery request; the optional type and the sapCode are
        // passed on to the service as given.
        return ResponseResult.success(deliveryAutoService.checkHyperCrossingMaterialItem(materialItems,type,sapCode));
    }
    
    @ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-自动创建送货单")
	@RequestMapping("service/autoCreate")
	@ResponseBody
	public ResponseResult<List<DeliveryOrder>> autoCreate(@RequestParam(required = false)String type,
			@RequestParam(required = true)long startDate,@RequestParam(required = true)long endDate,@RequestBody List<MaterialItem> materialItems){
		// Older automatic-creation flow; the same inputs as autoCreateNew go to
		// DeliveryAutoService.autoCreate, which takes no fifth argument.
		return ResponseResult.success(deliveryAutoService.autoCreate(type,startDate,endDate,materialItems));
	}
    
    @ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-导入自动创建的清单")
	@RequestMapping("service/importData")
	@ResponseBody
	public ResponseResult<List<MaterialItem>> importData(MultipartHttpServletRequest request,String type) {
    	// Older import flow, handed to DeliveryAutoService.importData with the optional type.
    	return ResponseResult.success(deliveryAutoService.importData(request,type));
	}
	

	@ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-检查填写是否有误")
	@RequestMapping("service/checkMaterialItem")
	@ResponseBody
	public ResponseResult<List<MaterialItem>> checkMaterialItem(@RequestBody List<MaterialItem> materialItems,
			@RequestParam(required = false)String type)throws Exception{
    	// Older validation flow; checked exceptions from the service propagate out of the handler.
    	return ResponseResult.success(deliveryAutoService.checkMaterialItem(materialItems,type));
	}

	@ApiOperation(httpMethod = "POST", value = "供应商送货-自动创建送货单-导出自动创建的清单")
	@RequestMapping("service/exportData")
	@ResponseBody
	public ResponseResult<FileData> exportData(@RequestBody List<MaterialItem> materialItems, 
			HttpServletResponse response) throws IOException, WriteException {
		// The export is produced by DeliveryAutoService, which receives the servlet response along
		// with the items.
		return ResponseResult.success(deliveryAutoService.exportData(materialItems,response));
	}

    @ApiOperation(httpMethod = "POST", value = "外部系统创建送货单")
    @RequestMapping(value = "front/surfaceCreate")
    @ResponseBody
    public ResponseResult<List<DeliveryOrder>> surfaceCreate(@RequestBody(required = true)List<DeliveryOrder> deliveryOrders,@RequestParam(required = true)String type,@RequestParam(required = true)String system) throws Exception {
        // Orders sent by an outside system are created through createDeliveryOrderByOut, with the
        // required type and system passed on unchanged.
        List<DeliveryOrder> orders = deliveryOrderService.createDeliveryOrderByOut(deliveryOrders,type,system);
        return ResponseResult.success(orders);
    }

    @ApiOperation(httpMethod = "POST", value = "供应商系统创建送货单(含包装明细)并发货")
    @RequestMapping(value = "service/autoCreateDelivery")
    @ResponseBody
    public ResponseResult<DeliveryOrder> autoCreateDelivery(@RequestBody List<DeliveryOrderAutoDTO> data) {
        // Creates and ships an order with its packaging details. The supplier, its purchaser
        // company and the acting user all come from the current login session.
        return ResponseResult.success(deliveryOrderAutoService.autoCreateDelivery(data, CompanyUtils.getPurCompanyOfCurrentCompany(),
                CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser()));
    }

    @ApiOperation(httpMethod = "POST", value = "供应商系统绑定送货单包装明细并发货")
    @RequestMapping(value = "front/bindPackage")
    @ResponseBody
    public ResponseResult<String> bindPackage(@RequestParam String token, @RequestBody List<DeliveryOrderAutoDTO> data) {
        // The supplier comes from the token, and the acting user is the one whose login name
        // equals that supplier's company code. The purchaser still comes from
        // CompanyUtils.getPurCompanyOfCurrentCompany().
        Company supCompany = supplierOfToken(token);
        deliveryOrderAutoService.bindPackage(data, CompanyUtils.getPurCompanyOfCurrentCompany(), supCompany,
                userService.findByUserLoginName(supCompany.getCompanyCode()));
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "手动推送送货单到OA")
    @RequestMapping(value = "service/pushOrder2OA")
    @ResponseBody
    public ResponseResult<String> pushOrder2OA(@RequestParam String deliveryOrderNo) {
        // Pushes the order with this number to OA through DeliveryOrderAutoService, regardless of
        // any earlier push.
        deliveryOrderAutoService.pushOrder2OA(deliveryOrderNo);
        return ResponseResult.success();
    }

    /**
     * The supplier whose system sends this USB-key token, with the token's SAP code, as /relation/front/importQRid
     * resolves it.
     */
    private Company supplierOfToken(String token) {
        // A blank SAP code means the token is not recognised, and the call fails with the token in
        // the message.
        String sapCode = deliveryOrderAutoService.selectCompanyByUsbKey(token);
        if (StringUtils.isBlank(sapCode)) {
            throw new CommonException("未识别Token:" + token);
        }
        // Only enabled relations with that SAP code count. The first relation's company code
        // selects the Company, and the SAP code is set on the returned object for later steps to
        // read.
        CompanySapRelationExample example = new CompanySapRelationExample();
        example.createCriteria().andCompanySapCodeEqualTo(sapCode).andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySapRelation> sapRelations = companySapRelationService.queryAllObjByExample(example);
        Assert.isNotEmpty(sapRelations, "SAP编码为空");
        Company company = companyService.queryCompanyByCode(sapRelations.get(0).getCompanyCode());
        company.setCompanySapCode(sapCode);
        return company;
    }

    @ApiOperation(httpMethod = "POST", value = "收货接口")
    @RequestMapping(value = "front/service/order")
    @ResponseBody
    public ResponseResult<String> order(@RequestBody(required = true)List<DeliveryOrder2WMSDTO> deliveryOrders) throws Exception {
        // Receipt data from the warehouse system is applied through the WMS service. On success
        // the caller gets a fixed success message.
        deliveryOrderWMSService.modify(deliveryOrders);
        return ResponseResult.success("收货成功");
    }
    
    /**
     * Writes the label packages that InvoiceService builds for the given print objects into an
     * .xls file that expires after two days. On any failure the stack trace is printed, the
     * response status is set to 417, and the success wrapper is still returned with the FileData
     * built so far.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商送货-导出底层信息")
    @RequestMapping("service/exportBasePackages")
    @ResponseBody
    public ResponseResult<FileData> exportBasePackages(@RequestBody List<DeliveryPackagePrint> deliveryOrderPrints,HttpServletResponse response) throws IOException, WriteException{
    	WritableWorkbook writableWorkbook = null;
		OutputStream outputStream = null;
		List<FileData> fileDatalist = new ArrayList<FileData>();
        FileData fileData = null;
		try {
			fileData = new FileData();
            String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
	        fileData.setProjectId(ProjectUtils.getProjectId());
	        fileData.setCompanyId(CompanyUtils.currentCompanyId());
	        fileData.setFileName(MessageFormat.format("底层信息-{0}", dateStr) + ".xls");
	        fileData.setFileSuffix("xls");
	        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
	        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
			// Storing an empty stream first registers the file with the file manager and gives
			// back the FileData. Its local file is then opened and filled below.
			fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
			outputStream = new FileOutputStream(fileData.toFile());
	    	List<TitleAndModelKey> titleAndModelKeys = createBasePackagesTitleAndModelKey();
			List<LabelPackage> labelPackages = invoiceService.printBasePackages(deliveryOrderPrints);
	    	writableWorkbook= ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, labelPackages, "底层信息", null,0);
	    	writableWorkbook.write();
			outputStream.flush();
			fileDatalist.add(fileData);
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(417);
		} finally {
			// Runs on both success and failure, closing the workbook before the stream. A failure
			// before either object exists leaves it null and skips its close.
			if (writableWorkbook != null) {
				writableWorkbook.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}		
		return ResponseResult.success(fileData);
    }
    
	/**
	 * Column definitions for LabelPackage rows, in sheet order. supModel is the only entry created
	 * with a third false argument.
	 */
	private List<TitleAndModelKey> createBasePackagesTitleAndModelKey() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装RID号", "rid"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料号", "materialNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商代码", "companySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supplierFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商简称", "supplier"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "purOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行项号", "purOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户规格描述", "materialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单位", "orderUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装RID物料数量", "totalQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格", "sumPrice"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "origin"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商料号", "supplierMaterialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商规格描述", "supplierMaterialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原厂型号", "supModel",false));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("星河物料版本", "materialVersion"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("批次号", "productBatch"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("生产日期", "productDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("存储有效月", "saveExpired"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("失效日期", "invalidDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("软件版本", "sver"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MSL等级", "msdlv"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("ESD等级", "esdlv"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PCB等级", "pcblv"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("LED等级", "ledlv"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱RID号", "outterRid"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("箱号", "outpackingNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱长(cm)", "length"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱宽(cm)", "width"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱高(cm)", "height"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱体积(m)", "volumeStr"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单重(g)", "weight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("净重(kg)", "grossWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("毛重(kg)", "netWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("卡板号", "palletNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建人", "createUser"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间", "createTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("更新用户", "updateUser"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("更新时间", "updateTime"));
		return titleAndModelKeys;
	}
	
	/**
	 * Handles revocation of an in-transit order. The stored order must exist and, for supplier
	 * users, belong to the current company; otherwise the caller gets a not-found error. Only the
	 * id, hasRevoke and, on approval, the delivery status are set on the object passed to
	 * modifyObj.
	 */
	@ApiOperation(httpMethod = "POST", value = "供应商送货-撤销在途状态")
	@RequestMapping(value = "service/revoke")
	@ResponseBody
	public ResponseResult<String> revoke(@RequestBody DeliveryOrder deliveryOrder,
			@RequestParam(required = true)Integer type) throws Exception {
		DeliveryOrder storedOrder = deliveryOrderService.queryDeliveryOrderId(deliveryOrder.getId());
		if (storedOrder == null || (CompanyUtils.isSupCompany() && !CompanyUtils.currentCompanyId().equals(storedOrder.getCompanyId()))) {
			throw new CommonException("送货单不存在");
		}
		// A fresh object replaces the request body, so no other field sent by the client is set on
		// the saved object.
		deliveryOrder = new DeliveryOrder();
		deliveryOrder.setId(storedOrder.getId());
		// hasRevoke starts at 0, so both approval and rejection clear a pending request; only type
		// 2 sets it to 1.
		deliveryOrder.setHasRevoke(0);
		//type: 1同意撤销 2申请撤销 其他拒绝撤销
		if(type == 1){
			LOGGER.info("同意撤销id:"+deliveryOrder.getId());
			// The revoke call to DeliveryOrderRestService runs first. If it throws, modifyObj is
			// never reached and nothing is saved.
			deliveryOrderRestService.revoke(deliveryOrder, "作废发货单");
			deliveryOrder.setDeliveryStatus(1);
		}else if(type == 2){
			LOGGER.info("申请撤销id:"+deliveryOrder.getId());
			deliveryOrder.setHasRevoke(1);
		}else{
			LOGGER.info("拒绝撤销id:"+deliveryOrder.getId());
		}
		deliveryOrderService.modifyObj(deliveryOrder);
        return ResponseResult.success(deliveryOrder.getId());
    }
	
    /**
     * Pages orders of every type in the current project, enabled only, newest first. Companies
     * linked to the login user come from CompanyPurRefService, and with none the data is null.
     * When UserUtils.isLeaderOfLoginUser() is true, all companies in the project are shown;
     * otherwise only the linked ones.
     */
    @ApiOperation(httpMethod = "POST", value = "查询所有送货单,不区分D开头还是I开头")
    @RequestMapping("service/findDIByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                         @ApiParam("查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false)QueryParamWapper wapper) {
    	List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);  
    	if(CollectionUtils.isEmpty(companyList)){
    		return ResponseResult.success(null);
    	}
    	DeliveryOrderExample example = new DeliveryOrderExample();
    	example.setPageView(new PageView(pageNo, pageSize));
    	CompanyUtils.currentCompanyId();
        String projectId = ProjectUtils.getProjectId();
        
		DeliveryOrderExample.Criteria criteria = example.createCriteria();
		SpringSecurityUtils.getLoginUser();
		if (!UserUtils.isLeaderOfLoginUser()) {
			criteria.andCompanyIdIn(companyList.stream().map(Company::getId).collect(Collectors.toList()));			
		}
    	criteria.andProjectIdEqualTo(projectId);
	    criteria.andIsEnableEqualTo(Constant.YES_INT);

        // The optional filter is added after the project and enabled conditions, so it can only
        // narrow them.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        return ResponseResult.success(pageData);
    }
    
    @ApiOperation(httpMethod = "POST", value = "底层信息定时写表")
    @RequestMapping("front/service/insertPackages")
    @ResponseBody
    public ResponseResult<String> insertPackages(@RequestParam(required = true)String deliveryNo) {
    	// Matches by order number alone, without an enabled condition, so disabled orders with
    	// that number are included.
    	DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
    	DeliveryOrderExample.Criteria criteria = deliveryOrderExample.createCriteria();
    	criteria.andDeliveryOrderNoEqualTo(deliveryNo);
    	List<DeliveryOrder> deliveryOrders = deliveryOrderService.queryAllObjByExample(deliveryOrderExample);
    	List<DeliveryPackagePrint> deliveryOrderPrints = new ArrayList<DeliveryPackagePrint>();
    	// Each matched order becomes a DeliveryPackagePrint carrying only its id and number, which
    	// is what printBasePackages receives.
    	for(int i=0;i<deliveryOrders.size();i++) {
    		DeliveryPackagePrint deliveryPackagePrint = new DeliveryPackagePrint();
    		deliveryPackagePrint.setId(deliveryOrders.get(i).getId());
    		deliveryPackagePrint.setDeliveryOrderNo(deliveryOrders.get(i).getDeliveryOrderNo());
    		deliveryOrderPrints.add(deliveryPackagePrint);
    	}
    	List<LabelPackage> labelPackages = invoiceService.printBasePackages(deliveryOrderPrints);
    	// Inserts only when at least one label package was produced. The method answers success
    	// whether or not anything was stored.
    	if(!CollectionUtils.isEmpty(labelPackages)) {
    		invoiceService.insertPackages(labelPackages);
    	}else {
    		ResponseResult.fail(ResponseCode.Data_Error);
    	}
    	return ResponseResult.success();
    }

}
