/*
 * Spring MVC controller for label print records that carry QR code data. It deletes records,
 * queries them and creates or prints labels through LabelPrintRecordService, and exports inner and
 * outer box sheets as an .xls download. The three query endpoints add the current company id to
 * their criteria. The create and purPrintFromUser endpoints split the incoming items by company
 * and call the service once per group. The two export endpoints build inner and outer box lists
 * while holding a shared lock. exportInnerBox then creates the workbook, exportOuterBox adds a
 * second sheet to it, and the caller writes and closes the workbook after both.
 */
package com.selbelor.huayang.delivery.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExample;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExtend;
import com.selbelor.huayang.delivery.service.LabelPrintRecordService;
import com.selbelor.huayang.delivery.utils.LabelPrintRecordStatusEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "标签打印记录")
@Controller
@RequestMapping("labelPrintRecord")
public class LabelPrintRecordController {

    private static Logger logger = LoggerFactory.getLogger(LabelPrintRecordController.class);

    /**
     * String literals are interned, so this monitor is shared by every instance of this controller
     * and by any other code that synchronizes on an equal literal. The export endpoints hold it
     * while building the inner and outer box lists, so those service calls never run concurrently
     * from these endpoints.
     */
    private static final String CUTTENT_LOCK = "lockThis";

    /**
     * Does persistence, generates print data and PDF files, and builds the inner and outer box
     * rows used by the Excel export.
     */
    @Resource
    protected LabelPrintRecordService labelPrintRecordService;

    /**
     * Resolves the Company passed to the service, either by a record's company id or by its SAP
     * code.
     */
    @Resource
    protected CompanyService companyService;

    /**
     * 根据id删除二维码打印记录
     */
    @ApiOperation(value = "删除二维码打印记录", httpMethod = "POST")
    @RequestMapping(value = "/service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // Rejects a blank id before any service call, using message key id_is_blank.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }
        labelPrintRecordService.deleteObjById(id);
        return ResponseResult.success();
    }

    /**
     * 批量删除二维码打印记录
     */
    @ApiOperation(value = "批量删除二维码打印记录", httpMethod = "POST")
    @RequestMapping(value = "/service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty or missing list is rejected before anything is deleted.
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("id列表为空，操作失败", "id_is_blank");
        }
        // Ids are deleted one at a time in list order. A blank id in the middle throws only after
        // every earlier id has already been passed to deleteObjById.
        for (String id : ids) {
            if (StringUtils.isBlank(id)) {
                throw new CommonException("id为空，操作失败", "id_is_blank");
            }
            labelPrintRecordService.deleteObjById(id);
        }
        return ResponseResult.success();
    }


    /**
     * 二维码记录查询条件
     *
     * @param pageNo    当前页数
     * @param pageSize  每页数量
     * @param wapper    查询条件
     */
    @ApiOperation(value = "二维码打印记录，查询条件暂定为客户、客户名称、采购订单、物料编码、供应商物料编码、打印状态（下拉列表）、创建日期", httpMethod = "POST")
    @RequestMapping(value = "/service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<LabelPrintRecord>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                 @ApiParam(value = "查询条件,属性名请参考 LabelPrintRecord") @RequestBody(required = false) QueryParamWapper wapper) {
        LabelPrintRecordExample example = new LabelPrintRecordExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Newest prints come first, and CREATE_TIME breaks ties between records with the same
        // PRINT_TIME.
        example.setOrderByClause(" PRINT_TIME DESC , CREATE_TIME DESC ");
        LabelPrintRecordExample.Criteria criteria = example.createCriteria();
        // The body is optional. Without it, only the company filter below applies.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // Added to the same Criteria after the user conditions, so it is ANDed with them and
        // results stay within the caller's company.
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        PageView<LabelPrintRecord> pageData = labelPrintRecordService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 查询全部未打印的二维码记录
     *
     * @param wapper    查询条件
     */
    @ApiOperation(value = "二维码未打印记录,区别于二维码记录是，查询全部，不分页", httpMethod = "POST")
    @RequestMapping(value = "/service/findAll")
    @ResponseBody
    public ResponseResult<List<LabelPrintRecord>> findAll(@ApiParam(value = "查询条件,属性名请参考 LabelPrintRecord") @RequestBody(required = false) QueryParamWapper wapper) {
        // No PageView is set here, so the service returns every matching row instead of one page.
        LabelPrintRecordExample example = new LabelPrintRecordExample();
        LabelPrintRecordExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // Only unprinted records are returned, whatever conditions the body supplies.
        criteria.andPrintStatusEqualTo(LabelPrintRecordStatusEnum.UN_PRINT.getValue());
        List<LabelPrintRecord> pageData = labelPrintRecordService.queryAllObjByExample(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "供应商送货-送货单管理-打印内箱二维码,生成数据以供打印。参数送货单头（包含里面的行数据）id数组", httpMethod = "POST")
    @RequestMapping(value = "/service/createPrintDataForDelivery")
    @ResponseBody
    public ResponseResult<List<LabelPrintRecord>> createPrintDataDelivery(@RequestBody List<String> ids) {
        List<LabelPrintRecord> list = new ArrayList<LabelPrintRecord>();
        // Rejected with the generic base_canot_be_null key, passing "数据" as the message argument.
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("数据不能为空", "base_canot_be_null",new Object[]{"数据"});
        }
        list = labelPrintRecordService.createPrintDataDelivery(ids);
        return ResponseResult.success(list);
    }


    @ApiOperation(value = "通过物料号查询打印记录", httpMethod = "POST")
    @RequestMapping(value = "/service/findByMaterial")
    @ResponseBody
    public ResponseResult<PageView<LabelPrintRecord>> findByMaterial(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                     @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                     @ApiParam("物料号") String material) {
        // A blank material number fails before querying, with the do_not_exists key.
        if (StringUtils.isBlank(material)) {
            throw new CommonException("查询失败,物料号不存在", "do_not_exists",new Object[]{"物料号"});
        }
        LabelPrintRecordExample example = new LabelPrintRecordExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Exact match on material within the current company. No order clause is set, so row order
        // is left to the query.
        example.createCriteria().andMaterialEqualTo(material).andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        PageView<LabelPrintRecord> pageData = labelPrintRecordService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    @ApiOperation(value = "手工打印二维码，保存二维码数据", httpMethod = "POST")
    @RequestMapping(value = "/service/create")
    @ResponseBody
    public ResponseResult<List<LabelPrintRecord>> create(@RequestBody List<LabelPrintRecord> items) {
        // An empty list fails fast. Otherwise items are saved in groups, one service call per
        // company.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        // companyIdList holds company ids already handled, companySapCodeList holds SAP codes
        // already handled, and companyList holds companies already saved through the SAP code
        // path.
        List<Company> companyList = new ArrayList<>();
        List<String> companyIdList = new ArrayList<>();
        List<String> companySapCodeList = new ArrayList<>();
        List<LabelPrintRecord> list = new ArrayList<>();
        // For items [A(c1), B(sap s1), C(c1), D(sap s1)], index 0 saves [A,C] under c1, index 1
        // saves [B,D] under the company with code s1, and indexes 2 and 3 are skipped. The result
        // is therefore A, C, B, D.
        for (int i = 0; i < items.size(); i++) {
            if (StringUtils.isNotBlank(items.get(i).getCompanyId())) {
                if (!companyIdList.contains(items.get(i).getCompanyId())) {
                    companyIdList.add(items.get(i).getCompanyId());
                    Company company = companyService.queryObjById(items.get(i).getCompanyId());
                    // All items with this company id are saved together on the first time the id
                    // is seen, so later items with the same id add nothing.
                    List<LabelPrintRecord> labelPrintRecords = labelPrintRecordService.saveLabelPrintRecord(ProjectUtils.getProjectId(), company, filterByCompanyId(items, items.get(i).getCompanyId()));
                    list.addAll(labelPrintRecords);
                }
            } else if (!companySapCodeList.contains(items.get(i).getCompanySapCode())) {
                companySapCodeList.add(items.get(i).getCompanySapCode());
                CompanyExample companyExample = new CompanyExample();
                companyExample.createCriteria().andCompanySapCodeEqualTo(items.get(i).getCompanySapCode());
                // Takes the first company with that SAP code. An empty result makes get(0) throw,
                // and nothing further in the request is saved.
                Company company = companyService.queryAllObjByExample(companyExample).get(0);
                List<LabelPrintRecord> companyItems = new ArrayList<>();
                for (LabelPrintRecord item : items) {
                    // Only items that also lack a company id join this group. Items with a company
                    // id were already saved through the branch above.
                    if (StringUtils.isBlank(item.getCompanyId()) && StringUtils.equals(items.get(i).getCompanySapCode(), item.getCompanySapCode())) {
                        companyItems.add(item);
                    }
                }
                // If this SAP code resolves to a Company already in companyList (by equals), this
                // group's items are not saved.
                if (!companyList.contains(company)) {
                    List<LabelPrintRecord> labelPrintRecords = labelPrintRecordService.saveLabelPrintRecord(ProjectUtils.getProjectId(), company, companyItems);
                    list.addAll(labelPrintRecords);
                    companyList.add(company);
                }
            }
        }
        return ResponseResult.success(list);
    }


     @ApiOperation(value = "打印二维码，输出到pdf", httpMethod = "POST")
     @RequestMapping(value = "/service/printFromUser")
     @ResponseBody
    public ResponseResult<List<FileData>> printFromUser(@ApiParam(value = "打印类型,默认0为送货单打印，1为手工打印", defaultValue = "0") @RequestParam(defaultValue = "0") String printType,
                                                        @ApiParam("打印数据") @RequestBody List<LabelPrintRecord> items) throws Exception {
        logger.info("二维码打印开始");
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null",new Object[]{"数据"});
        }
        // Every item is printed under the current session's company, whatever companyId each item
        // carries.
        List<FileData> fileDataList = labelPrintRecordService.printQrCode(printType, items, ProjectUtils.getProjectId(), CompanyUtils.currentCompany());
        logger.info("二维码结束");
        return ResponseResult.success(fileDataList);
    }

    @ApiOperation(value = "打印二维码，输出到pdf", httpMethod = "POST")
    @RequestMapping(value = "/service/purPrintFromUser")
    @ResponseBody
    public ResponseResult<List<FileData>> purPrintFromUser(@ApiParam(value = "打印类型,默认0为送货单打印，1为手工打印", defaultValue = "0") @RequestParam(defaultValue = "0") String printType,
                                                        @ApiParam("打印数据") @RequestBody List<LabelPrintRecord> items) throws Exception {
        logger.info("二维码打印开始");
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null",new Object[]{"数据"});
        }
        List<FileData> fileDataList = new ArrayList<>();
        List<String> companyIdList = new ArrayList<>();
        // Items are split by their own companyId, and one service call is made per distinct id, in
        // order of first appearance. Items with a null id form one group, because contains and
        // StringUtils.equals both treat two nulls as equal.
        for (int i = 0; i < items.size(); i++) {
            if (!companyIdList.contains(items.get(i).getCompanyId())) {
                companyIdList.add(items.get(i).getCompanyId());
                Company company = companyService.queryObjById(items.get(i).getCompanyId());
                // Each group gets its own Company, so the files returned are concatenated group by
                // group.
                List<FileData> tempFileDataList = labelPrintRecordService.printQrCode(printType, filterByCompanyId(items, items.get(i).getCompanyId()), ProjectUtils.getProjectId(), company);
                fileDataList.addAll(tempFileDataList);
            }
        }
        logger.info("二维码结束");
        return ResponseResult.success(fileDataList);
    }


    @ApiOperation(value = "手工打印二维码，输出到EXCEL", httpMethod = "GET")
    @RequestMapping(value = "/service/exportToExcel")
    @ResponseBody
    public void exportToExcel(@ApiParam(value = "打印类型,默认0为送货单打印，1为手工打印", defaultValue = "0") @RequestParam(defaultValue = "0") String printType,
                              @ApiParam(value = "表主键ID列表，多个用英文逗号(,)隔开", defaultValue = "") String ids, HttpServletResponse response) {
        // Spring's isEmpty is true for null or "". The ids are split on commas, so "a,,b" yields
        // a, "", b, and String.split drops trailing empty strings such as the one in "a,b,".
        if (!org.springframework.util.StringUtils.isEmpty(ids)) {
            String idArray[] = ids.split(",");
            List<String> idList = new ArrayList<String>();
            for (String id : idArray) {
                idList.add(id);
            }
            // Loads the stored records for the given ids.
            List<LabelPrintRecord> lists = labelPrintRecordService.exportToExcel(idList);
            String projectId = ProjectUtils.getProjectId();
            List<LabelPrintRecordExtend> innerBoxList = null;
            List<LabelPrintRecordExtend> outtererBoxList = null;
            // Each iteration queries the record's company and rebuilds both lists from the whole
            // record list, overwriting the previous result. The lists written out are therefore
            // those built with the company of the last record. If no records come back, both lists
            // stay null.
            for (LabelPrintRecord labelPrintRecord : lists) {
                Company company = companyService.queryObjById(labelPrintRecord.getCompanyId());
                synchronized (CUTTENT_LOCK) {
                    innerBoxList = labelPrintRecordService.innerBoxList(printType, lists, projectId, company);
                    outtererBoxList = labelPrintRecordService.outterBoxBoxList(printType, lists, projectId, company);
                }
            }

            try {
                // Clears any buffered content and headers so that only the workbook bytes and the
                // headers below are sent.
                response.reset();
                StringBuffer header = new StringBuffer("attachment;");
                // The file name is URL-encoded in UTF-8 so that its Chinese characters can travel
                // in the Content-Disposition header.
                header.append("filename=\"" + URLEncoder.encode("手工打印二维码.xls", "UTF-8") + "\";");
                response.setHeader("Content-Disposition", header.toString());
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/vnd.ms-excel");
                OutputStream outputStream = response.getOutputStream();
                // The inner box sheet creates the workbook on the response stream, and the outer
                // box sheet is added to that same workbook. Both sheets must be added before
                // write(), which emits the file.
                WritableWorkbook writableWorkbook = exportInnerBox(outputStream, innerBoxList);
                exportOuterBox(outputStream, outtererBoxList, writableWorkbook);

                writableWorkbook.write();
                outputStream.flush();
                writableWorkbook.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
            }

        } else {
            // A missing or empty ids parameter fails before any lookup.
            throw new CommonException("数据不能为空", "base_canot_be_null",new Object[]{"数据"});
        }
    }

    @ApiOperation(value = "手工打印二维码，输出到EXCEL2", httpMethod = "GET")
    @RequestMapping(value = "/service/exportToExcel2")
    @ResponseBody
    public void exportToExcel2(@ApiParam(value = "打印类型,默认0为送货单打印，1为手工打印", defaultValue = "0") @RequestParam(defaultValue = "0") String printType,
                               @ApiParam(value = "表主键ID列表，多个用英文逗号(,)隔开", defaultValue = "") String ids, HttpServletResponse response) {
        if (!org.springframework.util.StringUtils.isEmpty(ids)) {
            String idArray[] = ids.split(",");
            List<String> idList = new ArrayList<String>();
            for (String id : idArray) {
                idList.add(id);
            }
            // Unlike exportToExcel, this variant generates print data from the ids with the same
            // service call as createPrintDataForDelivery, rather than loading stored records.
            List<LabelPrintRecord> lists = labelPrintRecordService.createPrintDataDelivery(idList);
            // One company, the current session's, is used for all rows, so both lists are built
            // once under the lock.
            Company company = CompanyUtils.currentCompany();
            String projectId = ProjectUtils.getProjectId();
            List<LabelPrintRecordExtend> innerBoxList = null;
            List<LabelPrintRecordExtend> outtererBoxList = null;
            synchronized (CUTTENT_LOCK) {
                innerBoxList = labelPrintRecordService.innerBoxList(printType, lists, projectId, company);
                outtererBoxList = labelPrintRecordService.outterBoxBoxList(printType, lists, projectId, company);
            }

            try {
                response.reset();
                StringBuffer header = new StringBuffer("attachment;");
                header.append("filename=\"" + URLEncoder.encode("手工打印二维码.xls", "UTF-8") + "\";");
                response.setHeader("Content-Disposition", header.toString());
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/vnd.ms-excel");
                OutputStream outputStream = response.getOutputStream();
                WritableWorkbook writableWorkbook = exportInnerBox(outputStream, innerBoxList);
                exportOuterBox(outputStream, outtererBoxList, writableWorkbook);

                writableWorkbook.write();
                outputStream.flush();
                writableWorkbook.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
            }

        } else {
            throw new CommonException("数据不能为空", "base_canot_be_null",new Object[]{"数据"});
        }
    }


    /**
     * Keeps items whose companyId equals the given one, in their original order. A null id matches
     * items whose id is also null.
     */
    private List<LabelPrintRecord> filterByCompanyId(List<LabelPrintRecord> items, String companyId) {
        List<LabelPrintRecord> result = new ArrayList<>();
        for (LabelPrintRecord item : items) {
            if (StringUtils.equals(companyId, item.getCompanyId())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Each entry pairs a column title with the property read from each LabelPrintRecordExtend row.
     * The quantity column reads innerPackageQuantity. The workbook is returned unwritten, so
     * exportOuterBox can add its sheet before the caller writes it.
     */
    private WritableWorkbook exportInnerBox(OutputStream outputStream, List<LabelPrintRecordExtend> innerBoxList) throws IOException, RowsExceededException, WriteException, ParseException {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("标签RID", "rid"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料编码", "material"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单件数量", "innerPackageQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商代码#生产日期#批次", "ln"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料编码", "supplierMaterial"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MSD等级#ESD等级#LED等级#PCB等级", "spec"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库二维码", "bigBarCodeContent"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建日期", "createTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "productArea"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("华阳物料版本", "materialVersion"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "purchaseOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单行号", "purchaseOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("软件版本", "version"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MSD等级", "msdRank"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("LED等级", "ledRank"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PCB等级", "pcbRank"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("打印尺寸", "printSize"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("打印日期", "printTime"));
        // Creates the workbook on the given stream with the inner box rows in a sheet named A内箱.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, innerBoxList, "A内箱", null, 0);
        return writableWorkbook;
    }

    /**
     * Uses the inner box columns with two differences: the quantity column reads
     * outterPackageQuantity, and gross and net weight come before print size. This gives 22
     * columns in all. The sheet is added to the passed workbook, and the caller still has to write
     * and close it.
     */
    private void exportOuterBox(OutputStream outputStream, List<LabelPrintRecordExtend> outtererBoxList, WritableWorkbook writableWorkbook) throws RowsExceededException, WriteException, IOException, ParseException {
        List<TitleAndModelKey> titleAndModelKeys;
        titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("标签RID", "rid"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料编码", "material"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单件数量", "outterPackageQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商代码#生产日期#批次", "ln"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料编码", "supplierMaterial"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MSD等级#ESD等级#LED等级#PCB等级", "spec"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库二维码", "bigBarCodeContent"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建日期", "createTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "productArea"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("华阳物料版本", "materialVersion"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "purchaseOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单行号", "purchaseOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("软件版本", "version"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MSD等级", "msdRank"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("LED等级", "ledRank"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PCB等级", "pcbRank"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("毛重", "grossWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("净重", "netWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("打印尺寸", "printSize"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("打印日期", "printTime"));
        // The outer box rows go into a sheet named B外箱 in the same workbook.
        ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, outtererBoxList, "B外箱", null, 1, writableWorkbook);
    }
}
