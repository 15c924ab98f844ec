/*
 * Spring MVC endpoints under "QRcode" that save, list, export and print QR-code labels for inner
 * boxes, outer boxes and pallets, and that answer two lookups for MES. Summary print records go
 * through QrcodePrintService, while individual box rows are read and edited through
 * DeliveryPackingService. Most queries are example objects scoped to the caller's company unless
 * that company's code is "50000000". Box rows live in a live table or a history table: a delivery
 * collection with a non-empty historyDate, or an explicit history flag, switches to the history
 * table. Listing endpoints enrich each page in place, and the Excel import and export take their
 * column lists from the helpers at the end.
 */
package com.selbelor.huayang.qrcode.controller;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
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
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExample;
import com.selbelor.huayang.delivery.service.LabelPrintRecordService;
import com.selbelor.huayang.delivery.utils.DeliveryOrderPrintUtils;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.pojo.QrcodePrintExample;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;
import com.selbelor.huayang.qrcode.util.JedisUtils;
import com.selbelor.huayang.qrcode.util.TableNameEnum;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryCollectionDao;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.Sheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import redis.clients.jedis.Jedis;

/**
 * Holds no per-request state of its own; each handler works from its arguments, the injected
 * services and the current company from CompanyUtils.
 */
@Api(value = "QRCode接口")
@Controller
@RequestMapping("QRcode")
public class QRcodeController {

    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * Saves the summary records and builds the label files; most print endpoints end in one of its
     * print methods.
     */
    @Resource
    QrcodePrintService qrcodePrintService;

    /**
     * Reads and edits individual box rows, including the table-name-aware queries that let the
     * same code read the live or the history packing table.
     */
    @Resource
    DeliveryPackingService deliveryPackingService;

    @Resource
    DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    DeliveryOrderService deliveryOrderService;

    /**
     * Sequence source for pallet numbers and MES RIDs; each loop iteration below draws a fresh
     * code from it.
     */
    @Resource
    private GenerateCodeService generateCodeService;

    @Resource
    protected LabelPrintRecordService labelPrintRecordService;

    /**
     * Read only to fetch a collection's historyDate, which decides whether box rows are taken from
     * the history table.
     */
    @Resource
    protected TAdayoDeliveryCollectionDao tAdayoDeliveryCollectionDao;

    @Resource
    protected CompanyPurRefService companyPurRefService;




    @ApiOperation(value = "查询内外箱二维码打印总记录表", httpMethod = "POST")
    @RequestMapping(value = "service/findQRcode")
    @ResponseBody
    public ResponseResult<PageView<QrcodePrint>> findQRcode(@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
                                                            @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                            @RequestBody(required = false) QueryParamWapper wapper) {
        //设置分页
        QrcodePrintExample example = new QrcodePrintExample();
        // Newest summary records come first.
        example.setOrderByClause("CREATE_TIME DESC");
        // PageView carries the requested page number and page size into the query.
        example.setPageView(new PageView(pageNo, pageSize));
        QrcodePrintExample.Criteria criteria = example.createCriteria();

        Company company = CompanyUtils.currentCompany();
        // A caller whose company code is anything but "50000000" sees only rows carrying its own
        // company id; that one code sees rows of every company.
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }

        // The caller's extra conditions are added after the company scope, and a null body adds
        // none.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<QrcodePrint> data = qrcodePrintService.queryObjByPage(example);
        return ResponseResult.success(data);
    }


    @ApiOperation(value = "更新总记录", httpMethod = "POST")
    @RequestMapping(value = "service/updateQRcode")
    @ResponseBody
    public ResponseResult<List<QrcodePrint>> updateQRcode(@RequestBody List<QrcodePrint> items) {
        // A null or empty body is rejected before the service is touched; otherwise the whole list
        // goes to modifyAllObj and the success carries no data.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        qrcodePrintService.modifyAllObj(items);
        return ResponseResult.success(null);
    }


    @ApiOperation(value = "保存二维码信息，总记录及各记录", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<List<QrcodePrint>> create(@RequestBody List<QrcodePrint> items) {
        // The same empty check as the update; addAll receives the full list and nothing is
        // returned in the body.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        qrcodePrintService.addAll(items);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "未上SRM的供应商公司自打印使用", httpMethod = "POST")
    @RequestMapping(value = "service/createBySelf")
    @ResponseBody
    public ResponseResult<List<FileData>> createBySelf(@RequestBody List<QrcodePrint> items,
                                                       @ApiParam(value = "打印类型,0为内箱打印,1外箱打印,2内外箱", defaultValue = "2") @RequestParam(defaultValue = "2") int type,
                                                       @ApiParam(value = "是否已经保存", defaultValue = "0") @RequestParam(defaultValue = "0") int hasSave,
                                                       @ApiParam(value = "打印尺寸", defaultValue = "2") @RequestParam(defaultValue = "80*80") String size,
                                                       @RequestParam(defaultValue = "1") String channelTag) throws Exception {
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        // The records are saved before printing so the print step runs on the rows just added, and
        // it gets type, hasSave, size and channelTag unchanged.
        qrcodePrintService.addAll(items);
        List<FileData> data = qrcodePrintService.printQrCode(type, items, hasSave, size,channelTag);

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "EXECL导入", httpMethod = "POST")
    @RequestMapping(value = "service/importFromExcel")
    @ResponseBody
    public ResponseResult<List<QrcodePrint>> importFromExcel(MultipartHttpServletRequest request) throws Exception {
        //获取文件
        List<QrcodePrint> data = null;
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // vaildFile throws unless exactly one .xls file was uploaded, so file is never null past
        // this point.
        MultipartFile file = vaildFile(fileMap);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            // Rows are mapped onto QrcodePrint objects by the import column list, and the
            // service's processed list is what the caller gets back.
            List<QrcodePrint> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, QrcodePrint.class);
            //处理相关的业务
            data = qrcodePrintService.dealWithExcelData(list);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from parsing or processing becomes a CommonException
            // with the same message, so the client sees a business error.
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success(data);
    }

    @ApiOperation(value = "EXECL导入模板", httpMethod = "POST")
    @RequestMapping(value = "service/downloadExcel")
    @ResponseBody
    public ResponseResult<List<FileData>> downloadExcel2(@RequestBody List<QrcodePrint> items,
                                                         HttpServletResponse response) throws Exception {
        // Produces the import template as an .xls built from the posted items. Failures are
        // printed and set HTTP status 417, but the method still returns a success body, and that
        // list is empty because the record is added only after the workbook has been flushed.
        WritableWorkbook writableWorkbook = null;
        OutputStream outputStream = null;
        List<FileData> fileDatalist = new ArrayList<>();
        FileData fileData = null;
        try {
            fileData = new FileData();
            // The file name ends in today's date in yyyyMMdd form, and the file record expires two
            // days after creation.
            String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
            fileData.setProjectId(ProjectUtils.getProjectId());
            fileData.setCompanyId(CompanyUtils.currentCompanyId());
            fileData.setFileName(MessageFormat.format("EXECL导入模板-{0}", dateStr) + ".xls");
            fileData.setFileSuffix("xls");
            fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
            fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
            // Writing an empty stream lets the file manager create the record and its backing file
            // first, and toFile() then gives the file the workbook is written into.
            fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);

            outputStream = new FileOutputStream(fileData.toFile());
            List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
            // The template columns come from createExcelHeaderColumn, the same list the import
            // reads, so a filled template can be imported back; the sheet goes at index 0.
            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, items, "EXECL导入模板", null, 0);
            writableWorkbook.write();
            outputStream.flush();

            fileDatalist.add(fileData);

        } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(417);
        } finally {
            // The workbook is closed before its underlying stream, and both are closed even when
            // an earlier step threw; a null means that step was never reached.
            if (writableWorkbook != null) {
                writableWorkbook.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return ResponseResult.success(fileDatalist);
    }

    @ApiOperation(value = "输出二维码信息", httpMethod = "POST")
    @RequestMapping(value = "service/printFromUser")
    @ResponseBody
    public ResponseResult<List<FileData>> printFromUser(@RequestBody List<QrcodePrint> items,
                                                        @ApiParam(value = "打印类型,0为内箱打印,1外箱打印,2内外箱", defaultValue = "2") @RequestParam(defaultValue = "2") int type,
                                                        @ApiParam(value = "是否已经保存", defaultValue = "0") @RequestParam(defaultValue = "0") int hasSave,
                                                        @ApiParam(value = "打印尺寸", defaultValue = "2") @RequestParam(defaultValue = "80*80") String size,
                                                        @RequestParam(defaultValue = "1") String channelTag) throws Exception {
        // Existing summary records are printed without saving; an empty selection gets the
        // "请选择要打印的内容" message instead of the generic empty-data one.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("请选择要打印的内容", "base_canot_be_null", new Object[]{"数据"});
        }
        List<FileData> data = qrcodePrintService.printQrCode(type, items, hasSave, size,channelTag);

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "输出二维码信息,非总记录", httpMethod = "POST")
    @RequestMapping(value = "service/printQrcode")
    @ResponseBody
    public ResponseResult<List<FileData>> printQrcode(@RequestBody List<DeliveryPacking> items,
                                                        @ApiParam(value = "打印类型,0为内箱打印,1外箱打印,2内外箱", defaultValue = "2") @RequestParam(defaultValue = "2") int type,
                                                      @RequestParam(required = false) Boolean history,
                                                      @RequestParam(required = false) String collectionId,
                                                        @RequestParam(defaultValue = "80*80") String size,@RequestParam(defaultValue = "1")String channel) throws Exception {
        // Prints individual box rows rather than summary records.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }

        List<FileData> data = null;

        // A collection can only switch history on: if it exists and its historyDate is non-empty,
        // history becomes true; otherwise the request's value, which may be null, passes through.
        if(collectionId != null){
            TAdayoDeliveryCollection tAdayoDeliveryCollection = tAdayoDeliveryCollectionDao.selectByPrimaryKey(collectionId);

            if(tAdayoDeliveryCollection != null){
                String historyDate = tAdayoDeliveryCollection.getHistoryDate();

                if(!StringUtils.isEmpty(historyDate)){
                    history = true;
                }
            }
        }

        // type picks the service call: 0 inner labels, 1 outer labels, 2 both, and 10 inner labels
        // with the channel forced to "10" whatever channel was sent.
        if (type == 0) {
            data = qrcodePrintService.printQrCodeIn(items, size,history,channel);
        } else if (type == 1) {
            data = qrcodePrintService.printQrCodeOut(items, size,history,channel);
        } else if (type == 2) {
            data = qrcodePrintService.printQrCodeAll(items, size,history,channel);
        }else if(type == 10){
            data = qrcodePrintService.printQrCodeIn(items, size,history,"10");
        }

        // Any other type leaves data null, as does a null result from the service, and the caller
        // gets a No_Exist failure instead of an exception.
        if (data == null) {
            return ResponseResult.fail(ResponseCode.No_Exist, null);
        }

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "创建卡板二维码信息", httpMethod = "POST")
    @RequestMapping(value = "service/createPalletNumberCode")
    @ResponseBody
    public ResponseResult<List<FileData>> createPalletNumberCode(@RequestParam(defaultValue = "1", required = false) int count,
                                                                 @RequestParam(defaultValue = "80*80", required = false) String size) throws Exception {
        // Generates count new pallet numbers and one PDF that holds all of their labels.
        List<FileData> fileDataList = new ArrayList<>();

        List<DeliveryPackingExtend> palletNumberCodeList = new ArrayList<>();
        // With count 0 or less the loop never runs, no PDF is built and the empty list ends in the
        // "未找到生成二维码数据" error.
        for (int i = 0; i < count; i++) {
            String code = generateCodeService.getNextCode("QRCODE_PALLETNUMBER_CODE");
            // The first three characters of the sequence code are replaced by "P", so a
            // 12-character code gives a 10-character pallet number.
            code = "P"+code.substring(3);

            DeliveryPackingExtend deliveryPackingExtend = new DeliveryPackingExtend();
            deliveryPackingExtend.setPalletNumber(code);
            //大条码内容与卡板号一致
            deliveryPackingExtend.setBigBarCodeContent(code);
            // The QR image is kept as a Base64 string of the pallet number itself, the same text
            // as the big bar code content.
            String bigBarCodeBase64 = DeliveryOrderPrintUtils.getBase64QrcCode(code);
            deliveryPackingExtend.setBigBarCodeImagePath(bigBarCodeBase64);
            palletNumberCodeList.add(deliveryPackingExtend);
        }

        FileData boxPrintFileData = null;
        if(CollectionUtils.isNotEmpty(palletNumberCodeList)){
            // All pallets share one PDF at the requested size; a null from the builder leaves the
            // list empty and ends in the same error as an empty count.
            boxPrintFileData =  DeliveryOrderPrintUtils.generateDeliveryOrderPalletNumberPdf(size,palletNumberCodeList);
            if(boxPrintFileData != null){
                fileDataList.add(boxPrintFileData);
            }
        }

        if (fileDataList.size() <= 0) {
            throw new CommonException("二维码打印失败，未找到生成二维码数据");
        }
        return ResponseResult.success(fileDataList);
    }

    @ApiOperation(value = "输出卡板二维码信息", httpMethod = "POST")
    @RequestMapping(value = "service/printPalletNumberCode")
    @ResponseBody
    public ResponseResult<List<FileData>> createPalletNumberCode(@RequestBody List<DeliveryPacking> items,
                                                                 @RequestParam(required = false) Boolean history,
                                                                 @RequestParam(defaultValue = "80*80",required = false) String size) throws Exception {
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }

        List<FileData> data = null;

        data = qrcodePrintService.printPalletNumberCode(items, size,history);

        // A null result from the service becomes a No_Exist failure, not an exception.
        if (data == null) {
            return ResponseResult.fail(ResponseCode.No_Exist, null);
        }

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "根据二维码记录表查询产生的内外箱数据", httpMethod = "POST")
    @RequestMapping(value = "service/findDetailedByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryPackingExtend>> findDetailedByPage(@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
                                                                              @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                              @RequestParam(required = false, defaultValue = "0") int type,
                                                                              @RequestParam(required = true) String id,
                                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        //设置分页
        DeliveryPackingExample example = new DeliveryPackingExample();
        // Pages the box rows of one summary record in RID order.
        example.setOrderByClause("RID ASC");
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryPackingExample.Criteria criteria = example.createCriteria();
        // Rows belong to the summary record whose id is given, through their qrid column.
        criteria.andQridEqualTo(id);

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The id is passed to queryVOByPage again beside the example, which already filters on it.
        PageView<DeliveryPackingExtend> data = deliveryPackingService.queryVOByPage( id,example);
        return ResponseResult.success(data);
    }

    @ApiOperation(value = "查询内外箱记录表", httpMethod = "POST")
    @RequestMapping(value = "service/findPackageDetailedByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryPacking>> findPackageDetailedByPage(@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
                                                                               @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                               @RequestParam(required = false, defaultValue = "999") int type,
                                                                               @RequestParam(required = false, defaultValue = "0") int hk,
                                                                               @RequestParam(required = false) Boolean history,
                                                                               @RequestParam(required = false, value = "collectionId") String collectionId,
                                                                               @RequestBody(required = false) QueryParamWapper wapper) {
        //设置分页
        DeliveryPackingExample example = new DeliveryPackingExample();
        // Pages box rows for the packing list and then enriches the page in place. Without a
        // collection id the filter is rid not null, an optional type and the company scope, and
        // the history flag picks the table; with one, those conditions are dropped for a
        // collection filter and the collection's historyDate picks the table.
        example.setPageView(new PageView(pageNo, pageSize));

        DeliveryPackingExample.Criteria criteria = example.createCriteria();
        criteria.andRidIsNotNull();

        // Here type 2 keeps every row except type 2, while 1 and 0 keep only that type; the
        // default 999 adds no type condition.
        if (type == 2) {
            criteria.andTypeNotEqualTo(2L);
        } else if (type == 1) {
            criteria.andTypeEqualTo(1L);
        } else if (type == 0) {
            criteria.andTypeEqualTo(0L);
        }
        Company company = CompanyUtils.currentCompany();
        // hk equal to 1 lifts the company scope for any caller, in addition to the "50000000"
        // company.
        if (!"50000000".equals(company.getCompanyCode()) && hk != 1) {
            criteria.andCompanyIdEqualTo(company.getId());
        }

        String tableName = TableNameEnum.DeliveryPacking.getName();
        if(collectionId != null){
            // clear() drops the conditions built above, so the order and paging are set again and
            // only the collection filter below applies, plus any wapper conditions added later.
            example.clear();
            example.setOrderByClause("RID ASC");
            example.setPageView(new PageView(pageNo, pageSize));

            // For any type but 0, the default 999 included, the filter is (collection and type 1)
            // OR (collection and type 2), each company-scoped when the scope applies; criteriaTwo
            // joins as the second alternative through example.or.
            if (type != 0) {
                DeliveryPackingExample.Criteria criteriaOne = example.createCriteria();
                DeliveryPackingExample.Criteria criteriaTwo = example.createCriteria();
                criteriaOne.andCollectionIdEqualTo(collectionId).andTypeEqualTo(1L);
                criteriaTwo.andCollectionIdEqualTo(collectionId).andTypeEqualTo(2L);
                if (!"50000000".equals(company.getCompanyCode()) && hk != 1) {
                    criteriaOne.andCompanyIdEqualTo(company.getId());
                    criteriaTwo.andCompanyIdEqualTo(company.getId());
                }
                example.or(criteriaTwo);


            } else {
                // Type 0 asks only for the inner boxes of the collection.
                DeliveryPackingExample.Criteria criteriaZero = example.createCriteria();
                criteriaZero.andCollectionIdEqualTo(collectionId).andTypeEqualTo(0L);
                if (!"50000000".equals(company.getCompanyCode()) && hk != 1) {
                    criteriaZero.andCompanyIdEqualTo(company.getId());
                }
            }


            // With a collection id the history request parameter is ignored; only a non-empty
            // historyDate on the stored collection moves the query to the history table, and an
            // unknown id keeps the live table.
            TAdayoDeliveryCollection tAdayoDeliveryCollection = tAdayoDeliveryCollectionDao.selectByPrimaryKey(collectionId);

            if(tAdayoDeliveryCollection != null){
                String historyDate = tAdayoDeliveryCollection.getHistoryDate();

                if(!StringUtils.isEmpty(historyDate)){
                    tableName = TableNameEnum.DeliveryPackingHis.getName();
                }
            }
        }else{
            // Without a collection, only an explicit true selects the history table; null and
            // false both keep the live table.
            if(Boolean.TRUE.equals(history)){
                tableName = TableNameEnum.DeliveryPackingHis.getName();
            }
        }

        // Wapper conditions are added after the clear, so they take part in both branches.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        // The table name is set once every condition is chosen, and the same name is reused for
        // the per-row parent and child lookups so a history page is enriched from the history
        // table.
        example.setTableName(tableName);

        PageView<DeliveryPacking> data = deliveryPackingService.queryTableByPage(example);

        List<DeliveryPacking> deliveryPackings = data.getQueryResult();

        // packingMap caches outer boxes by id for this page only, so inner boxes that share one
        // parent cost a single lookup.
        Map<String,DeliveryPacking> packingMap = new HashMap<>();
        String finalTableName = tableName;
        deliveryPackings.stream().forEach(deliveryPacking -> {
            // Type 0 rows with a pid take their parent's RID as outterRid; type 2 rows and type 0
            // rows without a pid are left as they are here.
            if (deliveryPacking.getType() != 1) {
                if (deliveryPacking.getType() == 0) {
                    if (deliveryPacking.getPid() != null) {
                        DeliveryPacking packing = null;
                        if(packingMap.get(deliveryPacking.getPid()) != null){
                            packing = packingMap.get(deliveryPacking.getPid());
                        }else{
                            packing = deliveryPackingService.queryObjByIdAndTableName(deliveryPacking.getPid(), finalTableName);

                            if(packing != null){
                                packingMap.put(packing.getId(),packing);
                            }
                        }

                        deliveryPacking.setOutterRid(packing.getRid());
                    }
                }
            } else {
                // For an outer box (type 1), every row whose pid equals its id is read from the
                // same table and their net weights are summed into the returned object; nothing is
                // written back here.
                DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
                DeliveryPackingExample.Criteria deliveryPackingExampleCriteria = deliveryPackingExample.createCriteria();
                deliveryPackingExampleCriteria.andPidEqualTo(deliveryPacking.getId());

                deliveryPackingExample.setTableName(finalTableName);

                List<DeliveryPacking> list = deliveryPackingService.queryAllObjByExampleAndTable(deliveryPackingExample);
                if (!CollectionUtils.isEmpty(list)) {
                    BigDecimal sum = list.stream().map(DeliveryPacking::getNetWeight).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // The sum is rounded half up to three decimals; children of 1.2345 and 0.5
                    // give 1.7345, which becomes 1.735.
                    sum = sum.setScale(3, BigDecimal.ROUND_HALF_UP);
                    deliveryPacking.setNetWeight(sum);
                }

            }
            // The volume string joins the dimensions with "X", for example 40X30X20, and stays
            // unset when any dimension is null.
            if (deliveryPacking.getLength() != null && deliveryPacking.getWidth() != null && deliveryPacking.getHeight() != null) {
                deliveryPacking.setVolumeStr(deliveryPacking.getLength() + "X" + deliveryPacking.getWidth() + "X" + deliveryPacking.getHeight());
            }
        });

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "查询内外箱记录表-混装专用", httpMethod = "POST")
    @RequestMapping(value = "service/showPackageDetailedByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryPacking>> showPackageDetailedByPage(@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
                                                                               @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                               @RequestParam(required = false, defaultValue = "999") int type,
                                                                               @RequestParam(required = false, defaultValue = "0") int hk,
                                                                               @RequestParam(required = false) Boolean history,
                                                                               @RequestParam(required = false, value = "collectionId") String collectionId,
                                                                               @RequestBody(required = false) QueryParamWapper wapper) {
        //设置分页
        DeliveryPackingExample example = new DeliveryPackingExample();
        // Packing list for mixed packing: only type 2 rows, newest first and then by RID, with the
        // same table choice and per-row enrichment as findPackageDetailedByPage.
        example.setOrderByClause("CREATE_TIME DESC,RID ASC");
        example.setPageView(new PageView(pageNo, pageSize));

        DeliveryPackingExample.Criteria criteria = example.createCriteria();
        criteria.andTypeEqualTo(2L);
        // The collection id is added to the existing criteria instead of replacing them, so the
        // type 2 and company conditions still apply.
        if (collectionId != null) {
            criteria.andCollectionIdEqualTo(collectionId);
        }


        Company company = CompanyUtils.currentCompany();
        // The same rule as the general list: hk equal to 1 or the "50000000" company removes the
        // company condition.
        if (!"50000000".equals(company.getCompanyCode()) && hk != 1) {
            criteria.andCompanyIdEqualTo(company.getId());
        }

        String tableName = TableNameEnum.DeliveryPacking.getName();
        // The table is chosen as in the general list: the stored collection's historyDate when an
        // id is given, otherwise the history flag.
        if(collectionId != null){
            TAdayoDeliveryCollection tAdayoDeliveryCollection = tAdayoDeliveryCollectionDao.selectByPrimaryKey(collectionId);

            if(tAdayoDeliveryCollection != null){
                String historyDate = tAdayoDeliveryCollection.getHistoryDate();

                if(!StringUtils.isEmpty(historyDate)){
                    tableName = TableNameEnum.DeliveryPackingHis.getName();
                }
            }
        }else{
            if(Boolean.TRUE.equals(history)){
                tableName = TableNameEnum.DeliveryPackingHis.getName();
            }
        }

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        example.setTableName(tableName);

        PageView<DeliveryPacking> data = deliveryPackingService.queryTableByPage(example);

        List<DeliveryPacking> deliveryPackings = data.getQueryResult();


        // Parents are cached by id for this page, so shared outer boxes are read once from the
        // chosen table.
        Map<String,DeliveryPacking> packingMap = new HashMap<>();
        String finalTableName = tableName;
        deliveryPackings.stream().forEach(deliveryPacking -> {
            if (deliveryPacking.getType() != 1) {
                if (deliveryPacking.getType() == 0) {
                    if (deliveryPacking.getPid() != null) {
                        DeliveryPacking packing = null;
                        if(packingMap.get(deliveryPacking.getPid()) != null){
                            packing = packingMap.get(deliveryPacking.getPid());
                        }else{
                            packing = deliveryPackingService.queryObjByIdAndTableName(deliveryPacking.getPid(), finalTableName);
                            if(packing != null){
                                packingMap.put(packing.getId(),packing);
                            }
                        }

                        deliveryPacking.setOutterRid(packing.getRid());
                    }
                }
            } else {
                // Child rows are looked up by pid in the same table as the page, and their net
                // weights are summed and rounded as in the general list.
                DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
                DeliveryPackingExample.Criteria deliveryPackingExampleCriteria = deliveryPackingExample.createCriteria();
                deliveryPackingExampleCriteria.andPidEqualTo(deliveryPacking.getId());
                deliveryPackingExample.setTableName(finalTableName);

                List<DeliveryPacking> list = deliveryPackingService.queryAllObjByExampleAndTable(deliveryPackingExample);
                if (!CollectionUtils.isEmpty(list)) {
                    BigDecimal sum = list.stream().map(DeliveryPacking::getNetWeight).reduce(BigDecimal.ZERO, BigDecimal::add);
                    sum = sum.setScale(3, BigDecimal.ROUND_HALF_UP);
                    deliveryPacking.setNetWeight(sum);
                }

            }
            // All three dimensions must be present for the volume string, for example 40X30X20.
            if (deliveryPacking.getLength() != null && deliveryPacking.getWidth() != null && deliveryPacking.getHeight() != null) {
                deliveryPacking.setVolumeStr(deliveryPacking.getLength() + "X" + deliveryPacking.getWidth() + "X" + deliveryPacking.getHeight());
            }
        });

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "查询对应内箱记录表", httpMethod = "POST")
    @RequestMapping(value = "service/findPackageDetailed")
    @ResponseBody
    public ResponseResult<List<DeliveryPacking>> findPackageDetailed(@RequestBody(required = false) QueryParamWapper wapper) {
        // Returns every matching box row without paging, in RID order; with no wapper that is all
        // of the company's rows, or all rows for the "50000000" company.
        DeliveryPackingExample example = new DeliveryPackingExample();
        example.setOrderByClause("RID ASC");
        DeliveryPackingExample.Criteria criteria = example.createCriteria();

        Company company = CompanyUtils.currentCompany();
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        List<DeliveryPacking> data = deliveryPackingService.queryAllObjByExample(example);
        return ResponseResult.success(data);
    }

    @ApiOperation(value = "用于根据RID查询外箱", httpMethod = "POST")
    @RequestMapping(value = "service/findDetailedInOutterByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryPackingExtend>> findDetailedInOutterByPage(@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
                                                                                      @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                                      @RequestParam(required = true, defaultValue = "0") int type,
                                                                                      @RequestParam(required = false, value = "collectionId") String collectionId,
                                                                                      @RequestBody(required = false) QueryParamWapper wapper) {
        //设置分页
        DeliveryPackingExample example = new DeliveryPackingExample();
        // Pages box rows with the highest RID first and hands type and the example to
        // queryVOByPage.
        example.setOrderByClause("RID DESC");
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryPackingExample.Criteria criteria = example.createCriteria();

        Company company = CompanyUtils.currentCompany();
        // Unlike the packing lists there is no hk override, so only the "50000000" company escapes
        // the company scope.
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
            // When a wapper arrives without queryParams and type is 1, only rows without a pid are
            // kept; a null wapper adds no such condition.
            if (wapper.getQueryParams() == null && type == 1) {
                criteria.andPidIsNull();
            }
        }
        // A collection id replaces the conditions above with (collection and type 1) OR
        // (collection and type 2), company-scoped except for "50000000"; the wapper and pid
        // conditions are not added back.
        if(collectionId != null){
            example.clear();
            DeliveryPackingExample.Criteria criteriaOne = example.createCriteria();
            DeliveryPackingExample.Criteria criteriaTwo = example.createCriteria();
            criteriaOne.andCollectionIdEqualTo(collectionId).andTypeEqualTo(1L);
            criteriaTwo.andCollectionIdEqualTo(collectionId).andTypeEqualTo(2L);
            if (!"50000000".equals(company.getCompanyCode())) {
                criteriaOne.andCompanyIdEqualTo(company.getId());
                criteriaTwo.andCompanyIdEqualTo(company.getId());
            }
            example.or(criteriaTwo);
        }


        PageView<DeliveryPackingExtend> data = deliveryPackingService.queryVOByPage( type, example);
        return ResponseResult.success(data);
    }

    @ApiOperation(value = "查询内外箱二维码记录表", httpMethod = "POST")
    @RequestMapping(value = "service/findPackageByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryPacking>> findPackageByPage(@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
                                                                       @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                       @RequestParam(required = false, defaultValue = "0") int type,
                                                                       @RequestBody(required = false) QueryParamWapper wapper) {
        //设置分页
        DeliveryPackingExample example = new DeliveryPackingExample();
        // Pages box rows in RID order with no company scope at all.
        example.setOrderByClause("RID ASC");
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryPackingExample.Criteria criteria = example.createCriteria();
        // type 1 keeps only rows without a pid; any other type adds nothing before the wapper
        // conditions.
        if (type == 1) {
            criteria.andPidIsNull();
        }

        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PageView<DeliveryPacking> data = deliveryPackingService.queryObjByPage(example);
        return ResponseResult.success(data);
    }

    @ApiOperation(value = "修改", httpMethod = "POST")
    @RequestMapping(value = "service/editDetailedPacking")
    @ResponseBody
    public ResponseResult<DeliveryPackingExtend> editDetailedPacking(@RequestBody(required = false) List<DeliveryPacking> items) {
        // The list goes to modifyAllObj as received, and the success carries no data.
        deliveryPackingService.modifyAllObj(items);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "修改毛重和体积", httpMethod = "POST")
    @RequestMapping(value = "service/editGrossWeightAndVolume")
    @ResponseBody
    public ResponseResult<String> editGrossWeightAndVolume(@RequestBody List<DeliveryPacking> deliveryPackings) {
        // The body is whatever string the service returns for the updated gross weights and
        // volumes.
        return ResponseResult.success(deliveryPackingService.editGrossWeightAndVolume(deliveryPackings));
    }

    @ApiOperation(value = "移出", httpMethod = "POST")
    @RequestMapping(value = "service/removePacking")
    @ResponseBody
    public ResponseResult<DeliveryPackingExtend> removePacking(@RequestBody(required = true) List<DeliveryPacking> items) {
        // removeObj works on the posted objects, while deletePacking below works on a single id.
        deliveryPackingService.removeObj(items);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "删除", httpMethod = "POST")
    @RequestMapping(value = "service/deletePacking")
    @ResponseBody
    public ResponseResult<DeliveryPackingExtend> deletePacking(@RequestParam(required = true) String id) {
        // Deletes the row with this id through the service; the success carries no data.
        deliveryPackingService.deleteObjById(id);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "包装明细导出Excel", httpMethod = "POST")
    @RequestMapping(value = "service/exportToExcel")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel(@RequestBody(required = true) List<String> ids) throws Exception {
        // Exports the box rows with the given ids to an .xls file named "包装明细" plus today's date.
        DeliveryPackingExample example = new DeliveryPackingExample();
        DeliveryPackingExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids);
        List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(example);
        Map<String,DeliveryPacking> packingMap = new HashMap<>();
        // Inner boxes with a pid get outterRid from their parent, read by id from the live table
        // only and cached for this request; outer boxes keep their stored net weight, with no
        // child sum as in the lists.
        deliveryPackings.stream().forEach(deliveryPacking -> {
            if (deliveryPacking.getType() != 1) {
                if (deliveryPacking.getType() == 0) {
                    if (deliveryPacking.getPid() != null) {
                        DeliveryPacking packing = null;
                        if(packingMap.get(deliveryPacking.getPid()) != null){
                            packing = packingMap.get(deliveryPacking.getPid());
                        }else{
                            packing = deliveryPackingService.queryObjById(deliveryPacking.getPid());
                            if(packing != null){
                                packingMap.put(packing.getId(),packing);
                            }
                        }

                        deliveryPacking.setOutterRid(packing.getRid());
                    }
                }
            }
        });
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
        String fileName = "包装明细";
        // headTitle and sheetName are both "包装明细", and the rows go on sheet 0 using the
        // createExcelHeader columns.
        FileData fileData = createExcelFileOutputStream(titleAndModelKeys, deliveryPackings, fileName, fileName, 0);

        return ResponseResult.success(fileData);
    }

    @ApiOperation(value = "提供给MES的物料信息查询接口", httpMethod = "POST")
    @RequestMapping(value = "front/findMaterialQrcode")
    @ResponseBody
    public ResponseResult<List<DeliveryPackingExtend>> findMaterialQrcode(@RequestBody(required = true) QueryParamWapper wapper) {
        // For MES, finds one QR code record per material of the received delivery order items that
        // match the wapper. It works in stages: packing rows of the deliveries' collections, label
        // print records of deliveries without a collection, the newest label print record per
        // still-missing material, and any packing row of the material. materialExit is handed to
        // each service call, and the later stages use it to skip materials already covered.
        List<DeliveryPackingExtend> data = new ArrayList<>();


        DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
        // Newest deliveries come first, and groupingBy keeps that order inside each group, so the
        // first item of each material is from its latest delivery.
        deliveryOrderItemExample.setOrderByClause("DELIVERY_DATE DESC,DELIVERY_ORDER_NO DESC");
        DeliveryOrderItemExample.Criteria criteria = deliveryOrderItemExample.createCriteria();
        // Only order items whose delivery status equals 3 are considered, together with any wapper
        // conditions.
        criteria.andDeliveryStatusEqualTo(3);
        if (wapper != null) {
            CriteriaUtils.addExample(deliveryOrderItemExample, wapper);
        }


        List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderItemService.queryAllObjByExample(deliveryOrderItemExample);

        if (CollectionUtils.isEmpty(deliveryOrderItems)) {
            throw new CommonException("未找到最近收货的送货单订单行项");
        }


        // materials holds each material number once, in first-seen order.
        List<String> materials = deliveryOrderItems.stream().map(DeliveryOrderItem::getMaterialNo).distinct().collect(Collectors.toList());
        Map<String, List<DeliveryOrderItem>> map = deliveryOrderItems.stream().collect(Collectors.groupingBy(DeliveryOrderItem::getMaterialNo));

        Set<Map.Entry<String, List<DeliveryOrderItem>>> set = map.entrySet();
        Iterator<Map.Entry<String, List<DeliveryOrderItem>>> iterator = set.iterator();


        // Only the first item's delivery order id is kept for each material, so one order is
        // chosen per material and one order may appear for several materials.
        List<String> deliveryOrderIds = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, List<DeliveryOrderItem>> entry = iterator.next();
            List<DeliveryOrderItem> value = entry.getValue();
            deliveryOrderIds.add(value.get(0).getDeliveryOrderId());
        }

        if (CollectionUtils.isEmpty(deliveryOrderIds)) {
            throw new CommonException("未找到最近收货的送货单");
        }

        // The chosen delivery orders are loaded in one query; an empty result raises
        // "未找到最近收货的送货单2".
        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria orderExampleCriteria = deliveryOrderExample.createCriteria();
        orderExampleCriteria.andIdIn(deliveryOrderIds);

        List<DeliveryOrder> deliveryOrders = deliveryOrderService.queryAllObjByExample(deliveryOrderExample);

        if (CollectionUtils.isEmpty(deliveryOrders)) {
            throw new CommonException("未找到最近收货的送货单2");
        }

        HashSet materialExit = new HashSet<>();
        // Orders are split on whether collectionId is blank, and the two groups go through
        // different lookups.
        List<DeliveryOrder> deliveryOrdershaveColl = deliveryOrders.stream().filter(deliveryOrder -> !StringUtils.isBlank(deliveryOrder.getCollectionId())).collect(Collectors.toList());
        List<String> collections = deliveryOrdershaveColl.stream().map(DeliveryOrder::getCollectionId).distinct().collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(collections)) {
            // Packing rows must belong to one of those collections, carry one of the found
            // materials, have a qrid and be of type 0 or 2.
            DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
            DeliveryPackingExample.Criteria deliveryPackingExampleCriteria = deliveryPackingExample.createCriteria();
            deliveryPackingExampleCriteria.andCollectionIdIn(collections);
            deliveryPackingExampleCriteria.andMaterialNoIn(materials);
            deliveryPackingExampleCriteria.andQridIsNotNull();
            // 只要当内箱/内外箱的数据
            deliveryPackingExampleCriteria.andTypeIn(Arrays.asList(0L, 2L));

            List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);

            if (!CollectionUtils.isEmpty(deliveryPackings)) {
                List<DeliveryPackingExtend> deliveryPackingExtends = qrcodePrintService.findMaterialQrcode(deliveryPackings,materialExit);
                if (!CollectionUtils.isEmpty(deliveryPackingExtends)) {
                    // The service result is grouped by material and only the first entry of each
                    // group is kept, so this stage adds at most one record per material.
                    Map<String, List<DeliveryPackingExtend>> extendsMap = deliveryPackingExtends.stream().collect(Collectors.groupingBy(DeliveryPacking::getMaterialNo));
                    Set<Map.Entry<String, List<DeliveryPackingExtend>>> extendSet = extendsMap.entrySet();
                    Iterator<Map.Entry<String, List<DeliveryPackingExtend>>> extendIterator = extendSet.iterator();
                    while (extendIterator.hasNext()) {
                        Map.Entry<String, List<DeliveryPackingExtend>> entry = extendIterator.next();
                        List<DeliveryPackingExtend> value = entry.getValue();
                        data.add(value.get(0));
                    }
                }
            }


        }
        List<DeliveryOrder> deliveryOrdersNoColl = deliveryOrders.stream().filter(deliveryOrder -> StringUtils.isBlank(deliveryOrder.getCollectionId())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(deliveryOrdersNoColl)) {
            // Orders without a collection are matched to label print records by their delivery
            // order number.
            List<String> deliveryOrdersNoNoColl = deliveryOrdersNoColl.stream().map(DeliveryOrder::getDeliveryOrderNo).collect(Collectors.toList());

            LabelPrintRecordExample labelPrintRecordExample = new LabelPrintRecordExample();
            LabelPrintRecordExample.Criteria labelPrintRecordExampleCriteria = labelPrintRecordExample.createCriteria();
            labelPrintRecordExampleCriteria.andDeliveryOrderNoIn(deliveryOrdersNoNoColl);
            List<LabelPrintRecord> labelPrintRecords = labelPrintRecordService.queryAllObjByExample(labelPrintRecordExample);

            if (!CollectionUtils.isEmpty(labelPrintRecords)) {
                List<DeliveryPackingExtend> deliveryPackingExtends = qrcodePrintService.findMaterialOldQrcode(labelPrintRecords,materialExit);
                if (!CollectionUtils.isEmpty(deliveryPackingExtends)) {
                    // Same reduction as the collection stage: one record per material from the
                    // label print results.
                    Map<String, List<DeliveryPackingExtend>> extendsMap = deliveryPackingExtends.stream().collect(Collectors.groupingBy(DeliveryPacking::getMaterialNo));
                    Set<Map.Entry<String, List<DeliveryPackingExtend>>> extendSet = extendsMap.entrySet();
                    Iterator<Map.Entry<String, List<DeliveryPackingExtend>>> extendIterator = extendSet.iterator();
                    while (extendIterator.hasNext()) {
                        Map.Entry<String, List<DeliveryPackingExtend>> entry = extendIterator.next();
                        List<DeliveryPackingExtend> value = entry.getValue();
                        data.add(value.get(0));
                    }
                }
            }
            // This fallback runs only when some orders had no collection; for each material not
            // yet in materialExit it reads the label print history by material, newest first, in a
            // page of ten.
            for(int i = 0 ;i <materials.size();i++){
                //尚未找到条码的物料，取最近一条打印记录
                if(!materialExit.contains(materials.get(i))){
                    labelPrintRecordExample = new LabelPrintRecordExample();
                    //设置分页
                    labelPrintRecordExample.setPageView(new PageView(1, 10));
                    labelPrintRecordExample.setOrderByClause("CREATE_TIME DESC");
                     labelPrintRecordExampleCriteria = labelPrintRecordExample.createCriteria();
                    labelPrintRecordExampleCriteria.andMaterialEqualTo(materials.get(i));

                    PageView<LabelPrintRecord> pageView = labelPrintRecordService.queryObjByPage(labelPrintRecordExample);

                    List<LabelPrintRecord> labelPrintRecordsOld = pageView.getQueryResult();

                    if(!CollectionUtils.isEmpty(labelPrintRecordsOld)){
                        // Only the newest record is passed on as a one-element list, and
                        // everything the service returns for it is added without the per-material
                        // grouping used elsewhere.
                        labelPrintRecordsOld = Arrays.asList(labelPrintRecordsOld.get(0));
                        List<DeliveryPackingExtend> deliveryPackingExtends = qrcodePrintService.findMaterialOldQrcode(labelPrintRecordsOld,materialExit);
                        if (!CollectionUtils.isEmpty(deliveryPackingExtends)) {
                            data.addAll(deliveryPackingExtends);
                        }
                    }

                }
            }
        }
        // Materials already in materialExit are dropped, and each one left is searched in all
        // packing rows of that material with a qrid and type 0 or 2, with no collection or company
        // limit.
        materials.removeAll(materialExit);
        for(int i = 0 ;i <materials.size();i++){
            DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
            DeliveryPackingExample.Criteria deliveryPackingExampleCriteria = deliveryPackingExample.createCriteria();
            deliveryPackingExampleCriteria.andMaterialNoEqualTo(materials.get(i));
            deliveryPackingExampleCriteria.andQridIsNotNull();
            // 只要当内箱/内外箱的数据
            deliveryPackingExampleCriteria.andTypeIn(Arrays.asList(0L, 2L));

            List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);

            if (!CollectionUtils.isEmpty(deliveryPackings)) {
                List<DeliveryPackingExtend> deliveryPackingExtends = qrcodePrintService.findMaterialQrcode(deliveryPackings,materialExit);
                if (!CollectionUtils.isEmpty(deliveryPackingExtends)) {
                    // As in the first stage, one record per material is kept from each
                    // per-material result.
                    Map<String, List<DeliveryPackingExtend>> extendsMap = deliveryPackingExtends.stream().collect(Collectors.groupingBy(DeliveryPacking::getMaterialNo));
                    Set<Map.Entry<String, List<DeliveryPackingExtend>>> extendSet = extendsMap.entrySet();
                    Iterator<Map.Entry<String, List<DeliveryPackingExtend>>> extendIterator = extendSet.iterator();
                    while (extendIterator.hasNext()) {
                        Map.Entry<String, List<DeliveryPackingExtend>> entry = extendIterator.next();
                        List<DeliveryPackingExtend> value = entry.getValue();
                        data.add(value.get(0));
                    }
                }
            }
        }


        return ResponseResult.success(data);
    }

    @ApiOperation(value = "提供给MES的创建Rid接口", httpMethod = "POST")
    @RequestMapping(value = "front/createRid")
    @ResponseBody
    public ResponseResult<List<String>> createRid(@RequestParam(required = true, name = "code") String code,
                                                  @RequestParam(defaultValue = "1", required = false) int count,
                                                  @RequestParam(required = false, defaultValue = "MES_GENERATE_CODE") String codeName) {
        // Builds count RIDs for MES from a fixed code of exactly seven characters and the codeName
        // sequence; any other length is rejected before a sequence code is drawn.
        if (code.length() != 7) {
            throw new CommonException("提供的固定码必须7位，当前固定码：" + code + " 位数:" + code.length());
        }

        List<String> rids = new ArrayList<>();
        boolean islimit = false;
        // Each sequence code is read as a leading character, an eight-character yyyyMMdd date and
        // a suffix.
        for (int i = 0; i < count; i++) {
            if(islimit){
                break;
            }
            String prefix = generateCodeService.getNextCode(codeName);
            String first = prefix.substring(0, 1);
            //YYYYMMDD
            String dateStr = prefix.substring(1, 9);
            String dateNumber = "";
            String index = prefix.substring(9);
            // A "00000" suffix causes another code to be drawn in its place and sets islimit, so
            // this RID is the last one produced even if count asked for more.
            if ("00000".equals(index)) {//取过最后一位了
                prefix = generateCodeService.getNextCode(codeName);
                first = prefix.substring(0, 1);
                //YYYYMMDD
                dateStr = prefix.substring(1, 9);

                index = prefix.substring(9);
                islimit = true;
            }

            // The RID is the leading character, the fixed code, the date without its first two
            // digits, and the suffix; with a five-character suffix that is 1 + 7 + 6 + 5 = 19
            // characters.
            dateNumber = dateStr.substring(2);
            String rid = first + code + dateNumber + index;
            // Any other suffix length gives a length other than 19 and aborts the whole request,
            // so no partial list is returned.
            if(rid.length() != 19 ){
                throw new CommonException("生成条码错误，生成的条码出现不足19位的数据,原生成流程码："+prefix +" 调整后的码:" + rid);
            }
            rids.add(rid);
        }
        // The list is empty only when count is 0 or less, because each iteration either adds a RID
        // or throws.
        if(CollectionUtils.isEmpty(rids)){
            throw new CommonException("生成条码错误，未生成的条码或条码已超出当天上限");
        }
        return ResponseResult.success(rids);
    }

    @ApiOperation(value = "redis锁测试接口", httpMethod = "POST")
    @RequestMapping(value = "service/testLock")
    @ResponseBody
    public ResponseResult<String> testLock(@RequestParam(required = true, name = "code") String code) {
        // Takes a Redis lock keyed by code with code as its value, and releases it in finally
        // whether or not it was taken.
        String msg = "未释放锁";

        Jedis jedis = JedisUtils.getJedis();
        try {
            // Failure to get the lock raises "未获取到锁"; that exception and any other are rethrown as
            // a CommonException with the same message, so the release message reaches the caller
            // only after a successful acquire.
            if (!JedisUtils.tryGetDistributedLock(jedis, code, code)) {
                throw new CommonException("未获取到锁");
            }
        } catch (Exception e) {
            throw new CommonException(e.getMessage());
        }finally {
            JedisUtils.tryReleaseDistributedLock(jedis, code);
            msg = "释放锁成功："+ code;
        }

        return ResponseResult.success(msg);
    }

    @ApiOperation(value = "外协构建打印条码行", httpMethod = "POST")
    @RequestMapping(value = "service/createQrcodeItem")
    @ResponseBody
    public ResponseResult<List<QrcodePrint>> createQrcodeItem(String id) {
       // id is a plain request parameter, not a body, and the service's rows are returned as it
       // builds them.
       List<QrcodePrint> data = qrcodePrintService.createQrcodeItem(id);
        return ResponseResult.success(data);
    }


    @ApiOperation(value = "保存外协二维码信息，总记录及各记录", httpMethod = "POST")
    @RequestMapping(value = "service/create2")
    @ResponseBody
    public ResponseResult<List<QrcodePrint>> create2(@RequestBody List<QrcodePrint> items) {
        // Same empty check as create, but the records are saved through addItemAll instead of
        // addAll.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        qrcodePrintService.addItemAll(items);
        return ResponseResult.success(null);
    }



    @ApiOperation(value = "外协无中生有方式打印条码", httpMethod = "POST")
    @RequestMapping(value = "service/createBySelf2")
    @ResponseBody
    public ResponseResult<List<FileData>> createBySelf2(@RequestBody List<QrcodePrint> items,
                                                       @ApiParam(value = "打印类型,0为内箱打印,1外箱打印,2内外箱", defaultValue = "2") @RequestParam(defaultValue = "2") int type,
                                                       @ApiParam(value = "是否已经保存", defaultValue = "0") @RequestParam(defaultValue = "0") int hasSave,
                                                       @ApiParam(value = "打印尺寸", defaultValue = "2") @RequestParam(defaultValue = "80*80") String size,
                                                       @RequestParam(defaultValue = "1") String channelTag) throws Exception {
        // Saves the records with addItemAll, loads every box row whose qrid is a saved record's id
        // with one query per record, and prints them all as inner and outer labels with history
        // false; type and hasSave do not enter this path.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        qrcodePrintService.addItemAll(items);
        //获取打印所需的打印项(一级/二级)
        List<DeliveryPacking> deliveryPackings = new ArrayList<>();

        for(int i =0; i< items.size();i++){
            //获取打印项
            DeliveryPackingExample example = new DeliveryPackingExample();
            DeliveryPackingExample.Criteria criteria = example.createCriteria();
            // The query uses each item's id as it stands after addItemAll, so the save must have
            // set ids for any rows to be found.
            criteria.andQridEqualTo(items.get(i).getId());

            deliveryPackings.addAll(deliveryPackingService.queryAllObjByExample(example));
        }

        List<FileData> data = qrcodePrintService.printQrCodeAll(deliveryPackings,size,false,channelTag);

        return ResponseResult.success(data);
    }

    @ApiOperation(value = "无中生有方式打印条码", httpMethod = "POST")
    @RequestMapping(value = "service/createBySelfNil2")
    @ResponseBody
    public ResponseResult<List<FileData>> createBySelfNil2(@RequestBody List<QrcodePrint> items,
                                                        @ApiParam(value = "打印类型,0为内箱打印,1外箱打印,2内外箱", defaultValue = "2") @RequestParam(defaultValue = "2") int type,
                                                        @ApiParam(value = "是否已经保存", defaultValue = "0") @RequestParam(defaultValue = "0") int hasSave,
                                                        @ApiParam(value = "打印尺寸", defaultValue = "2") @RequestParam(defaultValue = "70*45") String size,
                                                        @RequestParam(defaultValue = "1") String channelTag) throws Exception {
        // Same flow as createBySelf2, but the records are saved through addItemAllNil and the
        // default label size is 70*45.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        qrcodePrintService.addItemAllNil(items);
        //获取打印所需的打印项(一级/二级)
        List<DeliveryPacking> deliveryPackings = new ArrayList<>();

        for(int i =0; i< items.size();i++){
            //获取打印项
            DeliveryPackingExample example = new DeliveryPackingExample();
            DeliveryPackingExample.Criteria criteria = example.createCriteria();
            criteria.andQridEqualTo(items.get(i).getId());

            // Rows from every record are gathered into one list so that all labels come out of a
            // single print call.
            deliveryPackings.addAll(deliveryPackingService.queryAllObjByExample(example));
        }

        List<FileData> data = qrcodePrintService.printQrCodeAll(deliveryPackings,size,false,channelTag);

        return ResponseResult.success(data);
    }


    private FileData createExcelFileOutputStream(List<TitleAndModelKey> titleAndModelKeys,
                                                 List<DeliveryPacking> deliveryPackings,
                                                 String headTitle, String sheetName, int sheetIndex) throws IOException, WriteException, ParseException {
        // Registers an empty .xls named after headTitle and today's yyyyMMdd date, expiring in two
        // days, writes the workbook for the given rows into its backing file and returns the
        // record.
        FileData fileData = new FileData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        fileData.setFileName(MessageFormat.format(headTitle + "-{0}", dateStr) + ".xls");
        fileData.setFileSuffix("xls");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
        // The empty write creates the file record first, and toFile() then gives the file the
        // workbook output goes to.
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
        FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, deliveryPackings, sheetName, null, sheetIndex);
        // The workbook is written and the stream flushed before both are closed; any failure
        // propagates to the caller as one of the declared exceptions.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();

        return fileData;
    }

    public static List<TitleAndModelKey> createExcelHeader() {
        // Export column list for box rows in sheet order from RID to creation date. One yyyy-MM-dd
        // converter serves both date columns in both directions; every other column uses the
        // default handling of ExcelUtils.
        DateConverter dateConverter = new DateConverter();
        dateConverter.setDateFormat("yyyy-MM-dd");

        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("RID", "rid"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱RID", "outterRid"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("箱号", "outpackingNumber"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料编码CPN", "materialNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码SPN", "supplierMaterialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "origin"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("生产批次", "productBatch"));

        // Production date is formatted through the shared date converter both when writing and
        // when reading.
        TitleAndModelKey changeTime = ExcelUtils.createTitleAndModelKey("生产日期", "productDate");
        changeTime.setToObjConverter((StrToObjConverter) dateConverter);
        changeTime.setToStrConverter((ObjToStrConverter) dateConverter);
        titleAndModelKeys.add(changeTime);

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("失效日期", "invalidDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "totalQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("净重(KG)", "netWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("毛重(KG)", "grossWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("体积", "volume"));

        // Creation date uses the same converter instance as the production date.
        TitleAndModelKey createTime = ExcelUtils.createTitleAndModelKey("创建日期", "createTime");
        createTime.setToObjConverter((StrToObjConverter) dateConverter);
        createTime.setToStrConverter((ObjToStrConverter) dateConverter);
        titleAndModelKeys.add(createTime);
        return titleAndModelKeys;
    }

    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        // An empty or null file map is rejected with the file_isNull code.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }

        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        // With exactly one entry left, the loop leaves file pointing at that single upload.
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }

        // The suffix check is case-sensitive, so "a.XLS" and "a.xlsx" are both rejected.
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }

        return file;
    }

    private List<TitleAndModelKey> createExcelHeaderColumn() {
        // Import column list: a production date column with a strict parser, then material, brand,
        // origin, batch, quantity and weight columns matched by title to QrcodePrint fields.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        // The formatter is created per call, so one import shares it across its rows while
        // separate requests each get their own.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        TitleAndModelKey titleAndModelKey = ExcelUtils.createTitleAndModelKey("生产日期（格式2022-01-31)", "productDate");
        titleAndModelKey.setToObjConverter(new StrToObjConverter() {
            @Override
            public Object convert(String s, List list, Sheet sheet) throws Exception {
                // A blank cell becomes null; otherwise the text must have exactly 10 characters,
                // so a month written as 1 instead of 01 shortens it to 9 and is rejected before
                // parsing.
                if (!org.apache.commons.lang.StringUtils.isEmpty(s)) {
                    try {
                        if (s.length() != 10) {
                            throw new CommonException("格式不正确,应为yyyy-MM-dd");
                        }
                        return simpleDateFormat.parse(s);
                    } catch (Exception e) {
                        // Every failure, including the length check's own exception, is rethrown
                        // as a CommonException carrying the original message.
                        throw new CommonException(e.getMessage());
                    }
                }
                return null;
            }
        });

        titleAndModelKeys.add(titleAndModelKey);
        // The material code is read into the material field, while the export list uses materialNo
        // for the same title.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料编码CPN", "material"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "origin"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("生产批次", "productBatch"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发货数量", "deliveryQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("每内包装数", "innerPackageQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("每外箱数", "outterPackageQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("每外箱毛重(KG)", "grossWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("每内箱毛重(KG)", "grossWeightInner"));

        return titleAndModelKeys;
    }


}
