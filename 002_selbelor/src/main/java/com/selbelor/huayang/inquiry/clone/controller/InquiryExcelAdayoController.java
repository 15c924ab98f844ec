/*
 * Spring MVC controller for the inquiry and quotation Excel exchange: it serves a blank import
 * template, parses uploaded sheets into order lines, and exports supplier quotations,
 * purchase-order lines and quote-line details as .xls files. The export paths load lines through
 * the injected services. They turn dictionary codes into display names in qureyData, build a
 * column list from the template's property definitions, and write the sheet into a FileData entry
 * that FileManagerFactory creates with an expiry time. The supplier import path runs the other
 * way: it decrypts the upload, reads rows with import columns, turns display names back into codes
 * in queryGroupCode, and merges each row into the stored line with the same material description
 * through initData.
 */
package com.selbelor.huayang.inquiry.clone.controller;

import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.command.sup.SupViewDetailCommand;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.MaterielParityExample;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.enumclass.ReadWriteTypeEnum;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.inquiry.utils.excel.OrderItemExcelUtils;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.inquiry.constant.ExcelTemplatePathEnum;
import com.selbelor.huayang.inquiry.util.DicGroupConvertorUtils;
import com.selbelor.huayang.inquiry.util.ErpSystemPriceConvertor;
import com.selbelor.huayang.inquiry.util.ExportParam;
import com.selbelor.huayang.inquiry.util.OperationTypeConvertor;
import com.selbelor.huayang.inquiry.util.OrderExportExcelUtils;
import com.selbelor.huayang.inquiry.util.QuotationStatusConvertor;
import com.selbelor.huayang.inquiry.util.QuoteTypeConvertor;
import com.selbelor.huayang.inquiry.util.TrueAndFalseConverter;
import com.selbelor.huayang.util.DecryptFileUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api("询报价-导入导出")
@Controller
@RequestMapping("inquiryExcelAdayo")
public class InquiryExcelAdayoController {

    /**
     * Keys of the otherProp map that exportPurOrder hands to ExportParam.setOther: the purchaser
     * and supplier department names go under the first two, and the first business condition under
     * the third.
     */
    private static final String PUR_DEPARTMENT_STR = "purDepartmentName";
    private static final String SUP_DEPARTMENT_STR = "supDepartmentName";
    private static final String CONDITION_STR = "inquiryBusiCondition";

    /**
     * Accepted values of the tplType request parameter, compared after upper-casing; any other
     * value falls back to the electronic template.
     */
    private static final String ELECTRONICS_TYPE = "ELECTRONICS";
    private static final String PLASTIC_TYPE = "PLASTIC";
    private static final String STRUCTURE_TYPE = "STRUCTURE";

    /**
     * Gives access to commands and to the template, supplier-order, ladder and parity services
     * used throughout the endpoints.
     */
    @Resource
    protected InquiryCommandInvoker invoker;

    @Resource
    protected CompanyService companyService;

    @Resource
    protected UserService userService;

    @Resource
    protected InquirySupOrderService inquirySupOrderService;

    @Resource
    protected DepartmentService departmentService;

    @Resource
    protected OrderItemM001Service orderItemM001Service;

    @Resource
    protected DicGroupItemService dicGroupItemService;

    @Resource
    protected DicGroupService dicGroupService;

    @Resource
    protected PurOrderService purOrderService;

    /**
     * One shared instance; uploadMaterialExcelBySup synchronizes on it, so only one decryption
     * runs at a time across requests.
     */
    @Resource
    protected DecryptFileUtils decryptFileUtils;

    /**
     * Only the parse failure in uploadMaterialExcelBySup is logged here; other failures print a
     * stack trace or propagate to the caller.
     */
    Logger logger = LoggerFactory.getLogger(InquiryExcelAdayoController.class);

    /**
     * 下载导入模板
     *
     * @throws RowsExceededException
     * @throws WriteException
     * @throws IOException
     * @throws ParseException
     */
    @ApiOperation(httpMethod = "POST", value = "下载导入模板")
    @RequestMapping("service/downloadExcel")
    @ResponseBody
    public String downloadExcel(@RequestParam(required = true) String templateId, HttpServletResponse response) throws RowsExceededException, WriteException, IOException, ParseException {
        // The name is the template title followed by an eight-digit yyyyMMdd stamp, so downloads
        // on the same day get the same name.
        String fileName = String.format("物料清单模板%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
        // Headers must be set before any template bytes are written, because once the body starts
        // flowing the response is committed and later header changes are ignored.
        setDownloadHeader(fileName, response);
        // The template workbook built for templateId is streamed straight into the response body
        // rather than stored.
        OrderItemExcelUtils.export(templateId, response.getOutputStream());
        // Returning null leaves the bytes already written to the stream as the whole response; no
        // JSON body is added.
        return null;
    }

    /**
     * 上传导入数据
     *
     * @throws Exception
     */
    @ApiOperation(httpMethod = "POST", value = "上传excel导入数据")
    @RequestMapping("service/uploadForImportExcel")
    @ResponseBody
    public ResponseResult<List<? extends ITarget>> uploadForImportExcel(@RequestParam(required = true) String templateId,
            MultipartHttpServletRequest request) throws Exception {
        // Every uploaded part is keyed by its form field name.
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // Exactly one file is required: an empty map and a map with two or more entries both fail
        // before any parsing.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }

        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }

        // With the size fixed at one, the loop below visits a single key, so file ends up holding
        // the only uploaded part.
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> fileKeyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (fileKeyIterator.hasNext()) {
            String fileKey = fileKeyIterator.next();
            file = fileMap.get(fileKey);
        }
        List<? extends ITarget> iTargets = null;
        try {
            // Rows are converted into target objects using the column layout of templateId. An
            // IllegalArgumentException from the parser becomes a message about the template
            // format, and other exceptions propagate unchanged.
            iTargets = OrderItemExcelUtils.importFromExcel(templateId, file.getInputStream());
        } catch (IllegalArgumentException e) {
            throw new CommonException("EXCEL表格式异常,请按照EXCEL模板格式填写");
        }
        // The parsed rows are only returned to the caller; nothing is stored in this method.
        return ResponseResult.success(iTargets);
    }

    /**
     * 导出询价单的数据
     *
     * @throws Exception
     */
    @ApiOperation(httpMethod = "POST", value = "导出询价单的数据")
    @RequestMapping("service/exportPurOrder")
    @ResponseBody
    public ResponseResult<List<FileData>> exportPurOrder(@RequestBody List<String> supOrderIdList, HttpServletResponse response,
            @ApiParam(value = "导出模板类型", defaultValue = "ELECTRONICS") @RequestParam(required = false, defaultValue = "ELECTRONICS") String tplType)
            throws RowsExceededException, WriteException, IOException, ParseException, InterruptedException,
            IllegalArgumentException, IllegalAccessException {

        // A null or empty id list is rejected here with the given message before anything is
        // loaded.
        Assert.isNotEmpty(supOrderIdList, "请选择要导出的单据");
        List<FileData> fileDataList = new ArrayList<>(supOrderIdList.size());
        // Orders are handled one at a time. An exception for any of them aborts the whole request,
        // so no partial file list is returned.
        supOrderIdList.stream().forEach(supOrderId -> {
            // Loads the full supplier order with its line items through the command invoker; the
            // status checks below need both.
            InquirySupOrder supOrder = invoker.invoke(new SupViewDetailCommand(supOrderId));
            // An order that was never quoted cannot be exported.
            if (InquiryQuoteStatus.UNQUOTED.getCode().equals(supOrder.getQuoteStatus())) {
                throw new CommonException("询价单号：" + supOrder.getOrderNo() + "的供应商：" + supOrder.getSupCompanySrmCode() + "报价单还没有报价，无法导出");
            }

            // An order in requote status can still be exported as long as at least one line is
            // quoted or requoted. For example, lines with statuses unquoted and requoted pass,
            // while lines that are all unquoted fail.
            if (InquiryQuoteStatus.REQUOTE.getCode().equals(supOrder.getQuoteStatus())) {
                //判断行里面是否部分物料报价，若都不存在“已报价”或“重新报价”的行则提示
                boolean noneExistQuotedItem = supOrder.getItemList().stream().noneMatch(item -> InquiryQuoteStatus.QUOTED.getCode().equals(item.getQuotationStatus())
                        || InquiryQuoteStatus.REQUOTED.getCode().equals(item.getQuotationStatus()));
                if (noneExistQuotedItem) {
                    throw new CommonException("询价单号：" + supOrder.getOrderNo() + "的供应商：" + supOrder.getSupCompanySrmCode() + "报价单还没有报价，无法导出");
                }
            }
            TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());
            // Either user may have no department; Optional turns that case into an empty string in
            // otherProp instead of a null.
            Optional<Department> purDepartment = Optional.ofNullable(departmentService.queryDepartmentOfUser(supOrder.getPurUserId()));
            Optional<Department> supDepartment = Optional.ofNullable(departmentService.queryDepartmentOfUser(supOrder.getSupUserId()));
            HashMap<String, Object> otherProp = new HashMap<>();
            otherProp.put(PUR_DEPARTMENT_STR, purDepartment.map(Department::getDepartmentName).orElse(""));
            otherProp.put(SUP_DEPARTMENT_STR, supDepartment.map(Department::getDepartmentName).orElse(""));
            // The key gets only the first business condition, and only when the list has entries;
            // otherwise the key is absent from otherProp.
            if (!CollectionUtils.isEmpty(supOrder.getBusiConditions())) {
                try {
                    DicGroupConvertorUtils.code2Value(supOrder.getBusiConditions().get(0), new HashMap<>());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                otherProp.put(CONDITION_STR, supOrder.getBusiConditions().get(0));
            }
            ExcelTemplatePathEnum pathEnum;
            // tplType defaults to ELECTRONICS when it is not sent. Upper-casing lets "plastic"
            // match PLASTIC_TYPE, and an unknown value such as "METAL" falls back to the
            // electronic template path.
            switch (tplType.toUpperCase()) {
                case ELECTRONICS_TYPE:
                    pathEnum = ExcelTemplatePathEnum.ELECTRONIC;
                    break;
                case PLASTIC_TYPE:
                    pathEnum = ExcelTemplatePathEnum.PLASTIC;
                    break;
                case STRUCTURE_TYPE:
                    pathEnum = ExcelTemplatePathEnum.STRUCTURE;
                    break;
                default:
                    pathEnum = ExcelTemplatePathEnum.ELECTRONIC;
            }

            // The export parameters bundle the purchaser, supplier company, template
            // configuration, order and extra properties; pathEnum decides which template file the
            // workbook is filled from.
            Workbook workbook = OrderExportExcelUtils.export(
                    ExportParam.create(pathEnum)
                            .setPurUser((User) userService.queryObjById(supOrder.getPurUserId()))
                            .setSupCompany(companyService.queryObjById(supOrder.getSupCompanyId()))
                            .setTemplateConf(templateConf)
                            .setSupOrder(supOrder)
                            .setOther(otherProp)
                            .build()
            );
            // The name joins supplier name, template type name and the yyyyMMdd stamp, so two
            // exports of the same supplier and type on one day get the same name.
            String fileName = String.format("%s_报价单_%s_%s.xls", supOrder.getSupCompanyName(), pathEnum.getTplTypeName(), DateFormatUtils.format(new Date(), "yyyyMMdd"));
            FileData fileData = new FileData();
            try {
                // createEmptyPdf creates an empty storage entry that expires after 30 minutes; the
                // workbook is then written into the local file behind that entry.
                fileData = createEmptyPdf(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(), fileName);
                File file = fileData.toFile();
                FileOutputStream fos = new FileOutputStream(file);
                // The stream and workbook are closed here only on success; any failure in this
                // block becomes a message that names the order number.
                workbook.write(fos);
                fos.flush();
                fos.close();
                workbook.close();

            } catch (Exception e) {
                e.printStackTrace();
                throw new CommonException("询价单号：" + supOrder.getOrderNo() + "的报价单导出失败");
            }
            // fileData is added only after its write succeeds, so the list follows the order of
            // supOrderIdList.
            fileDataList.add(fileData);
        });
        return ResponseResult.success(fileDataList);
    }

    /**
     * 导出询价单的数据
     *
     * @throws Exception
     */
    @ApiOperation(httpMethod = "POST", value = "导出询价单的数据2")
    @RequestMapping("service/exportPurOrderExcel")
    @ResponseBody
    public ResponseResult<FileData> exportPurOrderExcel(HttpServletResponse response, @RequestBody(required = false) QueryParamWapper wapper)
            throws Exception {

        // An example with no criteria matches all purchase orders until restrictions are added.
        PurOrderExample purOrderExample = new PurOrderExample();
        List<String> roleCodeList = SpringSecurityUtils.getLoginUserRoleIdList();
        // 如果是系统管理员则不限制条件
        if (CollectionUtils.isEmpty(roleCodeList) || !roleCodeList.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
            // Users without the system manager role, including users with no roles at all, only
            // see orders where they are the purchaser.
            purOrderExample.createCriteria().andPurUserIdEqualTo(SpringSecurityUtils.getLoginUserId());
        }
        // Extra filters from the request body are merged into the same example; a missing body
        // keeps only the role restriction.
        if (wapper != null) {
            CriteriaUtils.addExample(purOrderExample, wapper);
        }
        List<PurOrder> purOrderList = purOrderService.queryAllObjByExample(purOrderExample);
        List<OrderItemM001> list = new ArrayList<>();
        // Order numbers go into an IN clause of at most 1000 entries per query; below 1000 orders
        // a single query is enough.
        if (purOrderList.size() < 1000) {
            ArrayList<String> orderonList = new ArrayList<>();
            OrderItemM001Example example = new OrderItemM001Example();
            OrderItemM001Example.Criteria criteria = example.createCriteria();
            for (int i = 0; i < purOrderList.size(); i++) {
                orderonList.add(purOrderList.get(i).getOrderNo());
            }
            criteria.andOrderNoIn(orderonList);
            list = orderItemM001Service.queryAllObjByExample(example);
        } else {
            //进行分页处理
            int mod = purOrderList.size() / 1000;
            // mod + 1 batches of up to 1000 each. For example, 2500 orders give mod 2 and three
            // passes over indexes 0–999, 1000–1999 and 2000–2499; the last batch size is 2500 −
            // 2000 = 500.
            for (int i = 0; i < mod + 1; i++) {
                ArrayList<String> orderonList = new ArrayList<>();
                OrderItemM001Example example = new OrderItemM001Example();
                OrderItemM001Example.Criteria criteria = example.createCriteria();
                // size is the number of orders left for this batch, capped at 1000; the inner loop
                // reads indexes i*1000 up to i*1000 + size − 1.
                int size = purOrderList.size() - i * 1000 > 1000 ? 1000 : purOrderList.size() - i * 1000;
                for (int k = (i * 1000); k < (size + i * 1000); k++) {
                    orderonList.add(purOrderList.get(k).getOrderNo());
                }
                criteria.andOrderNoIn(orderonList);
                // Each batch's lines are appended, so the rows follow batch order.
                list.addAll(orderItemM001Service.queryAllObjByExample(example));
            }
        }

        ExportParams entity = new ExportParams();
        entity.setTitle("询价单EXCEL导出");
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();

        // Fixed column layout: each entry pairs a header title with the OrderItemM001 property
        // read for that column, and the columns appear in this order.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("询价单号", "orderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品名", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计价单位", "valuationUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税码", "saleTaxCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("未税单价", "untaxedUnitPrice"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原厂型号", "originalModelOrName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MOQ", "moq"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MPQ", "mpq"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("部品量产时间", "partsProductionTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应保障截止时间", "supGuaranteeEndTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("存储有效期", "saveExpired"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("器件等级", "deviceLevel"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格有效起始日期", "priceValidTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格有效截止日期", "priceExpiredTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购周期", "leadTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原始制造商", "originalManufacturer"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单重", "singleWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单重单位", "singleUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员名称", "purUserName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建日期", "createTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否导入SAP", "isImportSap"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        // This file entry expires two days after creation.
        FileData fileData = new FileData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        fileData.setFileName(MessageFormat.format("询价单-{0}", dateStr) + ".xls");
        fileData.setFileSuffix("xls");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));//保留两天的数据
        // Writing an empty stream first creates the storage record and its backing file; the
        // workbook then overwrites that file through toFile.
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
        FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
        // The arguments follow the same order as in createExcelFileOutputStream: sheet title, head
        // title, then sheet index 0.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "询价单", "询价单EXCEL导出", 0);
        // The workbook must be written before it is closed, and the stream flushed before it is
        // closed; otherwise the file on disk stays empty or partial.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return ResponseResult.success(fileData);
    }

    /**
     * 创建临时的空excel文件
     *
     * @param filename
     * @return
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private FileData createEmptyPdf(String projectId, String companyId, String filename) throws UnsupportedEncodingException, IOException {
        // 创建临时的空文件，30分钟后过期
        FileData pdfFile = new FileData();
        // Builds the metadata for an empty xls entry and has the file manager create it;
        // exportPurOrder then writes into fileData.toFile().
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename);
        pdfFile.setFileSuffix("xls");
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // Unlike the two-day files of the other exports, these entries expire 30 minutes after
        // creation.
        pdfFile.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
        FileManagerFactory.getFileManager().createEmptyFile(pdfFile);
        return pdfFile;
    }

    /**
     * Marks the response as a downloadable attachment. The file name is URL-encoded as UTF-8 so
     * Chinese characters survive in the header, and URLEncoder turns a space into '+'.
     */
    private void setDownloadHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
        // 设置超链接下载头,excel默认下载位置和文件名
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        // The character encoding and content type are set together so the container does not fall
        // back to its default charset.
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/octet-stream;charset=UTF-8");
    }

    /**
     * Exports purchaser-side details for the given line ids, writing one sheet row per line, or
     * one row per ladder step for ladder-quoted lines.
     */
    @ApiOperation(httpMethod = "POST", value = "导出询价单的数据excel")
    @RequestMapping("service/downloadExcelByPur")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelByPur(@RequestBody List<OrderItemM001> itemList) throws Exception {
        // Every submitted line needs an id and a template id; a single blank value rejects the
        // whole request before any query runs.
        Assert.isNotEmpty(itemList, "请选择需要导出的数据");
        itemList.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId()) || StringUtils.isBlank(item.getTemplateId())) {
                throw new CommonException("所传参数中报价单行ID及模板ID不能为空");
            }
        });
        // Duplicate ids are removed, so the same line sent twice is loaded only once.
        List<String> itemIdList = itemList.stream().map(OrderItemM001::getId).distinct().collect(Collectors.toList());
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andIdIn(itemIdList);
        List<OrderItemM001> list = orderItemM001Service.queryAllObjByExample(example);
        // 字段定义查询
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_ITEM.getCode());
        // 阶梯报价
        List<OrderItemM001> allList = Collections.synchronizedList(new ArrayList<>());
        // qureyData runs on a parallel stream and appends to allList from several threads, which
        // is why allList is synchronized. The row order therefore does not follow the query order.
        list.parallelStream().forEach(item -> qureyData(item, allList));

        // The column layout comes from the template of the first submitted line, so every line is
        // exported with that template's columns.
        List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys(itemList.get(0).getTemplateId());

        String fileName = String.format("报价单行详情%s", DateFormatUtils.format(new Date(), "yyyyMMdd"));
        // The sheet title and head title are the same string, so the stored file is named 报价单行详情
        // plus the date, a hyphen, the date again and .xls.
        FileData fileData = createExcelFileOutputStream(titleAndModelKeys, allList, fileName, fileName, 0);
        return ResponseResult.success(fileData);
    }

    /**
     * Exports supplier-side line details for one or more supplier orders; the template of the
     * first order drives both the line lookup and the columns.
     */
    @ApiOperation(httpMethod = "POST", value = "导出询价单的数据excel")
    @RequestMapping("service/downloadExcelBySup")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelBySup(@RequestBody List<String> supOrderIdList) throws Exception {
        Assert.isNotEmpty(supOrderIdList, "参数不能为空，导出失败");
        // Only the first order is loaded to find the template. The lines of every id are then read
        // through that template's order-item service.
        InquirySupOrder supOrder = invoker.getInquirySupOrderService().queryObjById(supOrderIdList.get(0));
        Assert.isNotNull(supOrder, "根据所传参数查询报价数据为空，导出失败");
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());
        List<OrderItemM001> itemList = new ArrayList<>();
        supOrderIdList.stream().forEach(supOrderId -> {
            List<OrderItemM001> items = templateConf.getOrderItemService().queryBySupOrderId(supOrderId);
            itemList.addAll(items);
        });
        // 阶梯报价
        List<OrderItemM001> allList = Collections.synchronizedList(new ArrayList<>());
        if (CollectionUtils.isNotEmpty(itemList)) {
            itemList.parallelStream().forEach(item -> qureyData(item, allList));
        }
        // Sorting by sortNo gives a fixed order after the parallel fill. Rows with equal sortNo,
        // such as the ladder rows of one line, keep their insertion order because List.sort is
        // stable.
        allList.sort(Comparator.comparingInt(OrderItemM001::getSortNo));

        // Columns come from createTitleAndModelKeysBySup, which decides access from readType
        // rather than purReadType.
        List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeysBySup(itemList.get(0).getTemplateId());

        String fileName = String.format("报价单行详情%s", DateFormatUtils.format(new Date(), "yyyyMMdd"));
        FileData fileData = createExcelFileOutputStream(titleAndModelKeys, allList, fileName, fileName, 0);
        return ResponseResult.success(fileData);
    }

    /**
     * Prepares one line for export and adds one or more rows to allList; the item itself is
     * changed in place.
     */
    private void qureyData(OrderItemM001 item, List<OrderItemM001> allList) {
        // Dictionary codes are replaced with display names. A code with no dictionary entry
        // becomes an empty string, and a blank field is left as it is; queryGroupCode does the
        // reverse on import.
        if (StringUtils.isNotBlank(item.getDeviceLevel())) {
            DicGroupItem dicGroupItem = dicGroupItemService.queryItems("device_level", item.getDeviceLevel());
            if (null != dicGroupItem) {
                item.setDeviceLevel(dicGroupItem.getName());
            } else {
                item.setDeviceLevel("");
            }
        }
        if (StringUtils.isNotBlank(item.getUnit())) {
            DicGroupItem dicGroupItem = dicGroupItemService.queryItems("unit", item.getUnit());
            if (null != dicGroupItem) {
                item.setUnit(dicGroupItem.getName());
            } else {
                item.setUnit("");
            }
        }
        if (StringUtils.isNotBlank(item.getMeasurementUnit())) {
            DicGroupItem dicGroupItem = dicGroupItemService.queryItems("measurementUnit", item.getMeasurementUnit());
            if (null != dicGroupItem) {
                item.setMeasurementUnit(dicGroupItem.getName());
            } else {
                item.setMeasurementUnit("");
            }
        }
        // singleUnit is looked up in the same unit dictionary as unit.
        if (StringUtils.isNotBlank(item.getSingleUnit())) {
            DicGroupItem dicGroupItem = dicGroupItemService.queryItems("unit", item.getSingleUnit());
            if (null != dicGroupItem) {
                item.setSingleUnit(dicGroupItem.getName());
            } else {
                item.setSingleUnit("");
            }
        }

        //设置实际单价
        if (null != item.getUntaxedUnitPrice() && null != item.getValuationUnit() && 0 != item.getValuationUnit().intValue()) {
            // Actual unit price = untaxed price divided by the integer part of the valuation unit,
            // at 4 decimals with half-up rounding; 10.00 with valuation unit 3 gives 3.3333. A
            // missing price, a missing unit, or a unit whose integer part is 0 (such as 0.5) gives
            // zero instead.
            BigDecimal actualUnitPrice = item.getUntaxedUnitPrice().divide(new BigDecimal(item.getValuationUnit().intValue()), 4, BigDecimal.ROUND_HALF_UP);
            item.setActualUnitPrice(actualUnitPrice);
        } else {
            item.setActualUnitPrice(BigDecimal.ZERO);
        }
        // 阶梯报价按每个阶梯拆分为多行
        if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(item.getQuoteType())) {
            // A ladder-quoted line becomes one row per ladder, each a property copy of the line
            // that carries that ladder's untaxed price as ladderPrice, so three ladders give three
            // rows. If no ladders are found, the line adds no row at all.
            List<InquiryQuoteLadder> ladderList = invoker.getInquiryQuoteLadderService().queryByOrderItemId(item.getId());
            if (CollectionUtils.isNotEmpty(ladderList)) {
                ladderList.stream().forEach(ladder -> {
                    OrderItemM001 m001 = new OrderItemM001();
                    // A fresh object per ladder is needed; reusing item would leave every row
                    // holding the last ladder price.
                    BeanUtils.copyProperties(item, m001);
                    m001.setLadderPrice(ladder.getUntaxedUnitPrice());
                    allList.add(m001);
                });
            }
        } else {
            allList.add(item);
        }
    }

    /**
     * excel数据导入
     *
     * @param request
     * @param supOrderId
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "供应商报价单信息excel导入", httpMethod = "POST")
    @RequestMapping("service/uploadMaterialExcelBySup")
    @ResponseBody
    public ResponseResult<List<OrderItemM001>> uploadMaterialExcelBySup(MultipartHttpServletRequest request,
            @RequestParam(required = true) String supOrderId) throws Exception {
        // Supplier import: check the quote deadline, load the stored lines with their ladders,
        // details and parity prices, then parse the upload and merge its rows into those lines.
        Assert.isNotBlank(supOrderId, "供应商询价单ID不能为空，导入失败");
        InquirySupOrder supOrder = invoker.getInquirySupOrderService().queryObjById(supOrderId);
        Assert.isNotNull(supOrder, "根据所传参数查询报价数据为空，导入失败");

        // The deadline and the current time are both formatted to yyyy-MM-dd and parsed back,
        // which drops the time of day. An order whose deadline is today at 09:00 can still be
        // imported at 18:00 today, and is refused from the next day on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String quoteEnd = sdf.format(supOrder.getQuoteEndDate());
        long quoteEndTime = sdf.parse(quoteEnd).getTime();
        // 获取当前系统时间
        String now = sdf.format(new Date());
        long nowTime = sdf.parse(now).getTime();
        if (nowTime > quoteEndTime) {
            throw new CommonException("报价截止时间已过，不能导入报价");
        }

        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());
        List<OrderItemM001> itemList = templateConf.getOrderItemService().queryBySupOrderId(supOrderId);
        // Each stored line is enriched before the merge because initData copies these related
        // values from the stored line into the result.
        itemList.forEach(item1 -> {
            // 阶梯报价-数据查询
            if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(item1.getQuoteType())) {
                List<InquiryQuoteLadder> ladderList = invoker.getInquiryQuoteLadderService().queryByOrderItemId(item1.getId());
                item1.setInquiryQuoteLadders(ladderList);
            }
            // Line details are loaded only when the template enables them.
            if (Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable())) {
                IOrderItemDetailService service = templateConf.getTplOrderItemDetail().getOrderItemDetailService();
                item1.setOrderItemDetail(service.queryObjByOrderItemId(item1.getId()));
            }
            //混供价格
            MaterielParityExample example3 = new MaterielParityExample();
            // Parity prices are loaded for every line, whatever its quote type.
            example3.createCriteria().andOrderItemIdEqualTo(item1.getId());
            item1.setMaterielParitys(invoker.getMaterielParityService().queryAllObjByExample(example3));
        });

        Map<String, MultipartFile> fileMap = request.getFileMap();
        // Same single-file rule as uploadForImportExcel: zero files or several files are rejected.
        MultipartFile file = vaildFile(fileMap);

        InputStream fileStream = null;

        //解密文件时加锁
        synchronized (decryptFileUtils) {
            // Decryption runs while holding the lock on the shared decryptFileUtils, so concurrent
            // uploads decrypt one at a time; the parsing below happens outside the lock.
            fileStream = decryptFileUtils.decryptFromSteam(file.getInputStream(), null);
        }

        // Import columns follow the template of the first stored line and use converters that turn
        // cell text into objects.
        List<TitleAndModelKey> titleAndModelKeys =
                createTitleAndModelKeysImport(itemList.get(0).getTemplateId());
        List<OrderItemM001> list = new ArrayList<>();
        try {
            // Any parse failure is logged with its stack trace and rethrown carrying only the
            // original message.
            list = ExcelUtils.importExcelDataToMap(fileStream, 0, 1, 0, titleAndModelKeys, OrderItemM001.class);
        } catch (Exception e) {
            logger.error("导入异常：", e);
            throw new CommonException(e.getMessage());
        }
        // A sheet with no data rows is rejected.
        Assert.isNotEmpty(list, "导入数据为空，操作失败");
        // 报价导入数据校验
        list.stream().forEach(m001 -> {
            // 物料描述用于与报价行匹配，不能为空
            if (StringUtils.isBlank(m001.getMaterialDesc())) {
                throw new CommonException("物料描述不能为空");
            }
            // 不含税价只允许两位小数
            if (m001.getUntaxedUnitPrice() != null) {
                // The check works on the text of the fractional part. 12.345 gives remainder
                // 0.345, text "0.345" and digits "345", three of them, so it is rejected; 12.3
                // gives "3" and passes. Trailing zeros count, so 12.300 is rejected too.
                BigDecimal fractionalPart = m001.getUntaxedUnitPrice().remainder(BigDecimal.ONE);
                String str = fractionalPart.toString();
                String[] strArr = str.split("\\."); //点号转义
                if (strArr.length > 1 && strArr[1].length() >= 3) {
                    throw new CommonException("不含税价只能两位小数，若多于两位小数，请用计量单位处理");
                }
            }
            // 不含税价(运费)只允许两位小数
            if (m001.getShipUntaxedUnitPrice() != null) {
                BigDecimal fractionalPart = m001.getShipUntaxedUnitPrice().remainder(BigDecimal.ONE);
                String str = fractionalPart.toString();
                String[] strArr = str.split("\\.");//点号转义
                if (strArr.length > 1 && strArr[1].length() >= 3) {
                    throw new CommonException("不含税价(运费)只能两位小数，若多于两位小数，请用计量单位处理");
                }
            }
        });
        //按物料描述去重
        list = list.stream().collect(
                Collectors.collectingAndThen(Collectors.toCollection(
                        () -> new TreeSet<>(Comparator.comparing(OrderItemM001::getMaterialDesc))), ArrayList::new));

        //将导入的数据赋值给itemList
        for (OrderItemM001 item : itemList) {
            // Rows were deduplicated by material description, keeping the first row seen for each
            // description and sorting by it, so each stored line matches at most one imported row.
            // Stored lines with no match keep their values.
            for (OrderItemM001 it : list) {
                if (item.getMaterialDesc().equals(it.getMaterialDesc())) {
                    // initData rewrites item in place, so the changes show up in itemList, which
                    // is the list this method returns.
                    initData(item, it);
                }
            }
        }

        // Property values are filled on the merged stored lines. The response returns them, and
        // nothing is saved in this method.
        PropertyValueUtils.queryAndSetValue(itemList, PropertyDefTplType.ORDER_ITEM.getCode());
        return ResponseResult.success(itemList);
    }

    /**
     * Finds a dictionary item by group code and display name. It returns null when the group or
     * the name is not found, and throws when either lookup finds more than one row.
     */
    public DicGroupItem queryItemsByName(String dicGroupCode, String name) {

        // Blank arguments, including empty and whitespace-only strings, are reported as
        // NullPointerException.
        if (StringUtils.isBlank(dicGroupCode) || StringUtils.isBlank(name)) {
            throw new NullPointerException("dicGroupCode, name参数都不能为空");
        }

        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo(dicGroupCode);
        List<DicGroup> groupList = dicGroupService.queryAllObjByExample(dicGroupExample);
        if (CollectionUtils.isEmpty(groupList)) {
            return null;
        }
        if (groupList.size() > 1) {
            throw new RuntimeException("数据异常，dicGroupCode下,数据多于一条");
        }

        DicGroup dicGroup = groupList.get(0);

        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        // Items are matched by name within the group's id, the inverse of the code-based
        // queryItems used on export.
        dicGroupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId()).andNameEqualTo(name);
        List<DicGroupItem> dicGroupItemList = dicGroupItemService.queryAllObjByExample(dicGroupItemExample);
        if (CollectionUtils.isEmpty(dicGroupItemList)) {
            return null;
        }
        if (dicGroupItemList.size() > 1) {
            throw new RuntimeException("数据异常，dicGroupCode name 下,数据多于一条");
        }
        return dicGroupItemList.get(0);
    }

    //初始化数据
    private void initData(OrderItemM001 item, OrderItemM001 importItem) {
        // The merge works through a scratch object: imported values are copied in first, then the
        // stored line's identity, ownership and related data are put back, and finally the result
        // is copied over item.
        OrderItemM001 newItem = new OrderItemM001();
        //设置实际单价
        if (null != importItem.getUntaxedUnitPrice() && null != importItem.getValuationUnit() && 0 !=
                importItem.getValuationUnit().intValue()) {
            // The actual unit price is recomputed from the imported values with the same rule as
            // in qureyData, so 7.50 over valuation unit 2 gives 3.7500. When the rule does not
            // apply, the value the row already holds is kept.
            importItem.setActualUnitPrice(importItem.getUntaxedUnitPrice().divide(new BigDecimal(importItem.getValuationUnit().intValue()), 4, BigDecimal.ROUND_HALF_UP));
        }

        // Display names must become codes before the copy; otherwise the names would land in the
        // stored line's code fields.
        queryGroupCode(importItem);
        // Spring's copyProperties also copies null values, so a property with no value from the
        // sheet ends up null unless it is restored below.
        BeanUtils.copyProperties(importItem, newItem);
        //保留原报价行中不由导入覆盖的数据
        newItem.setInquiryQuoteLadders(item.getInquiryQuoteLadders());
        // Every field restored here keeps its stored value even when the sheet has a column for
        // it.
        newItem.setCreateTime(item.getCreateTime());
        newItem.setId(item.getId());
        newItem.setIsEnable(item.getIsEnable());
        newItem.setIsImportSap(item.getIsImportSap());
        newItem.setMaterialCode(item.getMaterialCode());
        newItem.setMaterialDesc(item.getMaterialDesc());
        newItem.setMaterialName(item.getMaterialName());
        newItem.setOrderItemNo(item.getOrderItemNo());
        newItem.setOrderNo(item.getOrderNo());
        newItem.setPurOrderId(item.getPurOrderId());
        newItem.setPurUserId(item.getPurUserId());
        newItem.setPurUserName(item.getPurUserName());
        newItem.setSortNo(item.getSortNo());
        newItem.setSupCompanyId(item.getSupCompanyId());
        newItem.setSupCompanyName(item.getSupCompanyName());
        newItem.setSupCompanySapCode(item.getSupCompanySapCode());
        newItem.setSupCompanySrmCode(item.getSupCompanySrmCode());
        newItem.setSupOrderId(item.getSupOrderId());
        newItem.setSupTempCompanyId(item.getSupTempCompanyId());
        newItem.setSupUserId(item.getSupUserId());
        newItem.setSupUserName(item.getSupUserName());
        newItem.setTemplateId(item.getTemplateId());
        newItem.setTargetId(item.getTargetId());
        newItem.setWaitMaterialId(item.getWaitMaterialId());
        newItem.setQuotationStatus(item.getQuotationStatus());
        newItem.setIsOrderItemDetailEnable(item.getIsOrderItemDetailEnable());
        newItem.setOrderItemDetail(item.getOrderItemDetail());
        newItem.setMaterielParitys(item.getMaterielParitys());
        newItem.setErpSystemPriceComparison(item.getErpSystemPriceComparison());
        newItem.setTargetPriceComparison(item.getTargetPriceComparison());
        newItem.setQuoteType(item.getQuoteType());

        // Copying into item instead of replacing it keeps the same object inside itemList.
        BeanUtils.copyProperties(newItem, item);
    }

    /**
     * Maps display names read from the sheet to dictionary codes. A name with no dictionary entry
     * clears the field to null, and blank fields stay as they are.
     */
    private void queryGroupCode(OrderItemM001 item) {
        if (StringUtils.isNotBlank(item.getRdprf())) {
            // queryItemsByName throws when a group code or a name is duplicated in the dictionary,
            // which aborts the whole import.
            DicGroupItem dicGroupItem = queryItemsByName("RDPRF", item.getRdprf());
            if (null != dicGroupItem) {
                item.setRdprf(dicGroupItem.getCode());
            } else {
                item.setRdprf(null);
            }
        }
        if (StringUtils.isNotBlank(item.getDeviceLevel())) {
            DicGroupItem dicGroupItem = queryItemsByName("device_level", item.getDeviceLevel());
            if (null != dicGroupItem) {
                item.setDeviceLevel(dicGroupItem.getCode());
            } else {
                item.setDeviceLevel(null);
            }
        }
        if (StringUtils.isNotBlank(item.getUnit())) {
            DicGroupItem dicGroupItem = queryItemsByName("unit", item.getUnit());
            if (null != dicGroupItem) {
                item.setUnit(dicGroupItem.getCode());
            } else {
                item.setUnit(null);
            }
        }
        if (StringUtils.isNotBlank(item.getMeasurementUnit())) {
            DicGroupItem dicGroupItem = queryItemsByName("measurementUnit", item.getMeasurementUnit());
            if (null != dicGroupItem) {
                item.setMeasurementUnit(dicGroupItem.getCode());
            } else {
                item.setMeasurementUnit(null);
            }
        }
        if (StringUtils.isNotBlank(item.getSingleUnit())) {
            DicGroupItem dicGroupItem = queryItemsByName("unit", item.getSingleUnit());
            if (null != dicGroupItem) {
                item.setSingleUnit(dicGroupItem.getCode());
            } else {
                item.setSingleUnit(null);
            }
        }
    }

    /**
     * Builds the import columns: an orderNo column first, then one column per property the
     * supplier may both read and write, in sortNo order.
     */
    private List<TitleAndModelKey> createTitleAndModelKeysImport(String templateId) {
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(templateId);
        // A template without line property definitions cannot produce columns.
        Assert.isNotEmpty(templateConf.getOrderItemPropertyDefList(), "模板的字段定义不能为空");
        List<PropertyDef> list = templateConf.getOrderItemPropertyDefList().stream()
                .sorted(Comparator.comparing(PropertyDef::getSortNo))
                .collect(Collectors.toList());
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("询价单号", "orderNo"));
        for (PropertyDef propertyDef : list) {
            // 只有读写权限才会导入导出
            if (ReadWriteTypeEnum.BOTH_TYPE.getCode().equals(propertyDef.getReadType())) {
                // The ladder property maps to a single ladderPrice column instead of its own code.
                if ("inquiryQuoteLadders".equals(propertyDef.getCode())) { //阶梯报价
                    titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("阶梯价格", "ladderPrice"));
                } else { // 普通字段
                    TitleAndModelKey titleAndModelKey =
                            ExcelUtils.createTitleAndModelKey(propertyDef.getDisplayName(), propertyDef.getCode());
                    // Date columns use yyyy-MM-dd in both directions.
                    if ("date".equals(propertyDef.getType())) {
                        DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
                        titleAndModelKey.setToObjConverter((StrToObjConverter) dateConverter);
                        titleAndModelKey.setToStrConverter((ObjToStrConverter) dateConverter);
                    }
                    // For these three codes only the text-to-object converter is set, matching the
                    // import direction where cell text is read into line properties.
                    if ("unableToQuote".equals(propertyDef.getCode())) {
                        TrueAndFalseConverter tf = new TrueAndFalseConverter();
                        titleAndModelKey.setToObjConverter(tf);
                    } else if ("erpSystemPriceComparison".equals(propertyDef.getCode())) {
                        ErpSystemPriceConvertor esp = new ErpSystemPriceConvertor();
                        titleAndModelKey.setToObjConverter(esp);
                    } else if ("quoteType".equals(propertyDef.getCode())) {
                        QuoteTypeConvertor type = new QuoteTypeConvertor();
                        titleAndModelKey.setToObjConverter(type);
                    }
                    titleAndModelKeys.add(titleAndModelKey);
                }
            }
        }
        return titleAndModelKeys;
    }


    //验证上传的文件
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        // Returns the single uploaded file; an empty map or more than one part fails with the same
        // messages as uploadForImportExcel.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }

        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }

        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            file = fileMap.get(key);
        }
        return file;
    }

    /**
     * 自定义表头
     *
     * @param templateId
     * @return
     */
    private List<TitleAndModelKey> createTitleAndModelKeysBySup(String templateId) {
        // Same column rules as the import builder, driven by readType, but the three special codes
        // get object-to-text converters for writing cells.
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(templateId);
        Assert.isNotEmpty(templateConf.getOrderItemPropertyDefList(), "模板的字段定义不能为空");
        List<PropertyDef> list = templateConf.getOrderItemPropertyDefList().stream()
                .sorted(Comparator.comparing(PropertyDef::getSortNo))
                .collect(Collectors.toList());
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("询价单号", "orderNo"));
        for (PropertyDef propertyDef : list) {
            // 只有读写权限才会导入导出
            if (ReadWriteTypeEnum.BOTH_TYPE.getCode().equals(propertyDef.getReadType())) {
                if ("inquiryQuoteLadders".equals(propertyDef.getCode())) { //阶梯报价
                    titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("阶梯价格", "ladderPrice"));
                } else { // 普通字段
                    // Built directly instead of through ExcelUtils.createTitleAndModelKey, with
                    // the title and model key set by hand.
                    TitleAndModelKey titleAndModelKey = new TitleAndModelKey();
                    titleAndModelKey.setModelKey(propertyDef.getCode());
                    titleAndModelKey.setTitle(propertyDef.getDisplayName());

                    if ("date".equals(propertyDef.getType())) {
                        DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
                        titleAndModelKey.setToObjConverter((StrToObjConverter) dateConverter);
                        titleAndModelKey.setToStrConverter((ObjToStrConverter) dateConverter);
                    }
                    if ("unableToQuote".equals(propertyDef.getCode())) {
                        TrueAndFalseConverter tf = new TrueAndFalseConverter();
                        titleAndModelKey.setToStrConverter(tf);
                    } else if ("erpSystemPriceComparison".equals(propertyDef.getCode())) {
                        ErpSystemPriceConvertor esp = new ErpSystemPriceConvertor();
                        titleAndModelKey.setToStrConverter(esp);
                    } else if ("quoteType".equals(propertyDef.getCode())) {
                        QuoteTypeConvertor type = new QuoteTypeConvertor();
                        titleAndModelKey.setToStrConverter(type);
                    }
                    titleAndModelKeys.add(titleAndModelKey);
                }
            }
        }
        return titleAndModelKeys;
    }

    /**
     * excel文件输出流文件
     *
     * @param titleAndModelKeys
     * @param list
     * @param sheetTitle
     * @param headTitle
     * @param sheetIndex
     * @throws Exception
     */
    private FileData createExcelFileOutputStream(List<TitleAndModelKey> titleAndModelKeys,
            List<OrderItemM001> list, String sheetTitle,
            String headTitle, int sheetIndex) throws Exception {
        // Creates a two-day storage entry named headTitle-yyyyMMdd.xls by writing an empty stream,
        // then writes the sheet at sheetIndex into its backing file with no separate head title.
        FileData fileData = new FileData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        fileData.setFileName(MessageFormat.format(headTitle + "-{0}", dateStr) + ".xls");
        fileData.setFileSuffix("xls");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));//保留两天的数据
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
        FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,
                titleAndModelKeys, list, sheetTitle, null, sheetIndex);
        // Write, flush and close must happen in this order for the file to hold the finished
        // workbook.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return fileData;
    }

    /**
     * Purchaser export columns: operation, status, purchaser remark and order number come first
     * with fixed titles. Template properties the purchaser may read and write follow, decided by
     * purReadType rather than readType.
     */
    private List<TitleAndModelKey> createTitleAndModelKeys(String templateId) {
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(templateId);
        Assert.isNotEmpty(templateConf.getOrderItemPropertyDefList(), "模板的字段定义不能为空");
        List<PropertyDef> list = templateConf.getOrderItemPropertyDefList().stream()
                .sorted(Comparator.comparing(PropertyDef::getSortNo))
                .collect(Collectors.toList());
        List<com.selbelor.base.utils.excel.TitleAndModelKey> titleAndModelKeys = new ArrayList<>();

        // 操作
        TitleAndModelKey operationKey = ExcelUtils.createTitleAndModelKey("操作", "operation");
        // Operation and status values are turned into display text when the cells are written.
        OperationTypeConvertor operationTypeConvertor = new OperationTypeConvertor();
        operationKey.setToStrConverter(operationTypeConvertor);
        titleAndModelKeys.add(operationKey);

        // 状态
        TitleAndModelKey quotationStatusKey = ExcelUtils.createTitleAndModelKey("状态", "quotationStatus");
        QuotationStatusConvertor quotationStatusConvertor = new QuotationStatusConvertor();
        quotationStatusKey.setToStrConverter(quotationStatusConvertor);
        titleAndModelKeys.add(quotationStatusKey);

        // 备注说明
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注说明", "purRemark"));

        // 询价单号
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("询价单号", "orderNo"));

        for (PropertyDef propertyDef : list) {
            // 只有读写权限才会导入导出
            if (ReadWriteTypeEnum.BOTH_TYPE.getCode().equals(propertyDef.getPurReadType())) {
                if ("inquiryQuoteLadders".equals(propertyDef.getCode())) { //阶梯报价
                    titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("阶梯价格", "ladderPrice"));
                } else if ("orderItemDetail".equals(propertyDef.getCode())) { //询价单明细数据不导出
                    continue;
                } else { // 普通字段
                    TitleAndModelKey titleAndModelKey = new TitleAndModelKey();
                    titleAndModelKey.setModelKey(propertyDef.getCode());
                    titleAndModelKey.setTitle(propertyDef.getDisplayName());

                    if ("date".equals(propertyDef.getType())) {
                        DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
                        titleAndModelKey.setToObjConverter((StrToObjConverter) dateConverter);
                        titleAndModelKey.setToStrConverter((ObjToStrConverter) dateConverter);
                    }
                    // 无法报价 true false
                    if ("unableToQuote".equals(propertyDef.getCode())) {
                        TrueAndFalseConverter tf = new TrueAndFalseConverter();
                        titleAndModelKey.setToStrConverter(tf);
                    } else if ("erpSystemPriceComparison".equals(propertyDef.getCode())) {
                        ErpSystemPriceConvertor esp = new ErpSystemPriceConvertor();
                        titleAndModelKey.setToStrConverter(esp);
                    } else if ("quoteType".equals(propertyDef.getCode())) {
                        QuoteTypeConvertor type = new QuoteTypeConvertor();
                        titleAndModelKey.setToStrConverter(type);
                    }
                    titleAndModelKeys.add(titleAndModelKey);
                }
            }
        }
        return titleAndModelKeys;
    }
}
