/*
 * Validates rows describing inner and outer packing boxes, taken from an uploaded .xls sheet or an
 * API payload, and turns accepted rows into QR print records and box packing records inserted in
 * batches of up to 1000. Both entry points lock the company in Redis, load origin dictionaries
 * into static maps, prime ThreadLocal caches and serial counters, check every row with vaildData,
 * and call inputData only if no row failed. vaildData must run first: it trims and converts
 * fields, fills the material caches and sums outer-box totals through pushOutBox, which the record
 * builders read later. The finally blocks remove the ThreadLocal maps and lists.
 */
package com.selbelor.huayang.scan.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.dao.dictionary.DicGroupItemMapper;
import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.common.MaterialConfig;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.dao.SupplierMaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.QGPItem;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.utils.LockUtils;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.delivery.service.DeliveryOrderAutoService;
import com.selbelor.huayang.qrcode.dao.QrcodePrintMapper;
import com.selbelor.huayang.qrcode.dao.RidCodeMapper;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;
import com.selbelor.huayang.qrcode.util.JedisUtils;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryPackingDao;
import com.selbelor.huayang.scan.dao.TAdayoOriginDao;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryPacking;
import com.selbelor.huayang.scan.entity.TAdayoOrigin;
import com.selbelor.huayang.scan.entity.TAdayoOriginExample;
import com.selbelor.huayang.scan.service.ImportExcelService;
import com.selbelor.huayang.scan.vo.QRExcelData;
import com.selbelor.huayang.scan.vo.QRIDCreateData;
import com.selbelor.huayang.scan.vo.TAdayoDeliveryPackingVo;
import com.selbelor.huayang.utils.CommonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import redis.clients.jedis.Jedis;

/**
 * Spring service bean whose instance fields are injected mappers and services; per-import working
 * state lives in static ThreadLocals bound to the request thread, plus the static COUNTRY and
 * codeOriginMapping maps, which are reassigned at the start of every import rather than held per
 * thread.
 */
@Service
public class ImportExcelServiceImpl implements ImportExcelService {


    @Resource
    private SupplierMaterialMapper supplierMaterialMapper;
    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private DicGroupItemMapper dicGroupItemMapper;
    @Resource
    private DicGroupMapper dicGroupMapper;
    @Resource
    private CompanySapRelationMapper companySapRelationMapper;
    /**
     * Supplies the starting RID serial suffix for a company and, in generateTempBox, the serial
     * for a temporary box prefix.
     */
    @Resource
    private QrcodePrintService qrcodePrintService;
    @Resource
    private QrcodePrintMapper qrcodePrintMapper;
    /**
     * Used for RID existence checks, per-material inspection status and the batched insert of box
     * records.
     */
    @Resource
    private TAdayoDeliveryPackingDao deliveryPackingDao;
    /**
     * Holds the per-company RID suffix index; generateRid and inputData write the next free index
     * back through it.
     */
    @Resource
    private RidCodeMapper ridCodeMapper;
    @Resource
    private TAdayoOriginDao adayoOriginDao;
    /**
     * getMaterialIsSAPSource() decides in vaildData whether ESD and MSD ranks from the SAP QGP
     * item replace the supplier-material values or only fill blank ones.
     */
    @Resource
    private DaoConfig daoConfig;
    @Resource
    private DeliveryOrderAutoService deliveryOrderAutoService;
    @Resource
    private CompanyService companyService;


    /**
     * Code of the dictionary group whose items map country names to origin codes; getCountry
     * queries by it and the origin error messages quote it.
     */
    private static String INVOICE_COUNTRY_CODE = "ste_country";
    /**
     * Fixed purchaser id and name, written onto every QrcodePrint built by createQRPrint.
     */
    private static String PUR_COMPANY_CODE = "50000000";
    private static String PUR_COMPANY_NAME = "Example Purchaser Ltd";
    protected Logger logger = LoggerFactory.getLogger(ImportExcelServiceImpl.class);
    /**
     * 简单的日期格式
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 简单的日期格式
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * 供应商物料
     */
    private static ThreadLocal<Map<String, SupplierMaterial>> supMaterialThreadLocal = new ThreadLocal<>();


    /**
     * 物料主数据
     */
    private static ThreadLocal<Map<String, Material>> baseMaterialThreadLocal = new ThreadLocal<>();

    /**
     * QR
     */
    private static ThreadLocal<Map<String, QrcodePrint>> qrThreadLocal = new ThreadLocal<>();

    /**
     * Sap
     */
    private static ThreadLocal<List<CompanySapRelation>> sapThreadLocal = new ThreadLocal<>();
    /**
     * SAP supplier codes that a row's sapCode must be among; importExcel fills it with all enabled
     * codes of the company, importQRid with the single distinct code found in the payload.
     */
    private static ThreadLocal<List<String>> sapCodeThreadLocal = new ThreadLocal<>();
    private static ThreadLocal<Long> currentSerialNumberThreadLocal = new ThreadLocal<>();

    /**
     * 最大流水号
     */
    private static ThreadLocal<Long> maxSerialNumberThreadLocal = new ThreadLocal<>();

    /**
     * 当外箱号不为空时 外箱RID为key 外箱不存在时 则flag为key
     */
    private static ThreadLocal<Map<String, TAdayoDeliveryPackingVo>> outBoxThreadLocal = new ThreadLocal<>();

    private static ThreadLocal<Map<String, String>> outBoxMatBatchThreadLocal = new ThreadLocal<>();

    /**
     * key = sapCode+"_"+materialNo value = 检验标记
     */
    private static ThreadLocal<Map<String, Integer>> inspectThreadLocal = new ThreadLocal<>();

    /**
     * key=小写产地 value=产地编码
     */
    private static Map<String, String> COUNTRY;

    /**
     * key = 产地编码
     */
    private static Map<String, TAdayoOrigin> codeOriginMapping;


    /**
     * Handles an uploaded sheet: resolves the current company and its enabled SAP relations,
     * locks, reads the single .xls file, validates every row with importType "0", then either
     * streams an error workbook and marks the transaction rollback-only, or persists everything
     * through inputData and writes a JSON success result. Output goes straight to the current HTTP
     * response, so nothing is returned. Any exception, including one from the lock or the parser,
     * is logged and rethrown as CommonException, which rolls the transaction back through
     * rollbackFor.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importExcel(MultipartHttpServletRequest request) {
        // The response comes from the request context because only the multipart request is passed
        // in; both the error workbook and the JSON result are written to it.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletResponse response = servletRequestAttributes.getResponse();
        // Without a logged-in supplier company there is nothing to key the lock or the RID serial
        // on, so this fails before any lock is taken.
        Company company = CompanyUtils.currentCompany();
        if (company == null) {
            throw new CommonException("无法获取当前供应商信息");
        }
        // getCompanySapRelation throws when the company has no enabled relation, so get(0) below
        // always finds an element; the first relation's SAP supplier code is only passed to the
        // lock call.
        List<CompanySapRelation> sapRelations = getCompanySapRelation(company);
        sapThreadLocal.set(sapRelations);
        CompanySapRelation companySapRelation = sapRelations.get(0);
        Jedis jedis = JedisUtils.getJedis();
        WritableWorkbook writableWorkbook = null;
        OutputStream outputStream = null;
        PrintWriter writer = null;
        // The Redis lock keyed by the company code is taken before anything is read, so the
        // serial-suffix read below and the RID allocation in inputData both fall inside it.
        try {
            // 尝试获取分布式锁
            JedisUtils.tryGetDistributedLock(jedis, company.getCompanyCode(), companySapRelation.getSapSupplierCode());

            Map<String, MultipartFile> fileMap = request.getFileMap();
            // vaildFile guarantees exactly one file whose name ends with ".xls".
            MultipartFile file = vaildFile(fileMap);
            // Reloaded on every import, so dictionary edits reach the next run; vaildData reads
            // both maps to turn a country name into its simplified Chinese origin name.
            COUNTRY = getCountry();
            codeOriginMapping = getCodeOriginMapping();
            // Both counters start at the stored suffix; vaildRid raises the maximum whenever a
            // supplied RID carries a larger serial, and inputData writes that maximum + 1 back at
            // the end.
            Long serialNumberSuffix = qrcodePrintService.getRidSerialNumberSuffix(company.getCompanyCode());
            currentSerialNumberThreadLocal.set(serialNumberSuffix);
            maxSerialNumberThreadLocal.set(serialNumberSuffix);
            // Fresh empty caches for this import; vaildData, inputData and the box builders read
            // them through get() with no null check, so they must be set before the first row is
            // validated.
            Map<String, Material> baseMaterial = new HashMap<>();
            baseMaterialThreadLocal.set(baseMaterial);
            Map<String, SupplierMaterial> supMaterial = new HashMap<>();
            supMaterialThreadLocal.set(supMaterial);
            Map<String, QrcodePrint> qrMap = new HashMap<>();
            qrThreadLocal.set(qrMap);
            Map<String, TAdayoDeliveryPackingVo> flagMap = new HashMap<>();
            outBoxThreadLocal.set(flagMap);
            Map<String, String> outBoxMatBatchMap = new HashMap<>();
            outBoxMatBatchThreadLocal.set(outBoxMatBatchMap);
            Map<String, Integer> inspectMap = new HashMap<>();
            inspectThreadLocal.set(inspectMap);
            List<String> sapCodes = sapRelations.stream().map(CompanySapRelation::getSapSupplierCode).collect(Collectors.toList());
            sapCodeThreadLocal.set(sapCodes);
            // The same column list drives parsing here and, with one extra column appended, the
            // error report, so titles and property names stay aligned between the two.
            List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
            List<QRExcelData> errorData = new ArrayList<>();
            // Each sheet row is mapped onto a QRExcelData through the property names paired with
            // the column titles in titleAndModelKeys.
            List<QRExcelData> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, QRExcelData.class);
            // Every row is validated instead of stopping at the first failure, so the report lists
            // all bad rows; vaildData also mutates valid rows (trimmed values, parsed date,
            // dimensions, origin name) and builds the outer-box map that inputData needs.
            for (QRExcelData qrExcelData : list) {
                if (vaildData(qrExcelData, "0")) {
                    errorData.add(qrExcelData);
                }
            }
            // A single failing row blocks the whole import; only the failing rows are exported,
            // each with its collected messages.
            if (!CollectionUtils.isEmpty(errorData)) {
                logger.error("校验异常数据{}条", errorData.size());
                // The appended column reads each row's errorMessage StringBuilder; the converter
                // renders a null builder as an empty cell.
                TitleAndModelKey error = ExcelUtils.createTitleAndModelKey("导入错误信息", "errorMessage");
                ObjToStrConverter<StringBuilder> strConverter = new ObjToStrConverter<StringBuilder>() {
                    @Override
                    public String convert(StringBuilder stringBuilder, Object o, int i) {
                        if (stringBuilder != null) {
                            return stringBuilder.toString();
                        }
                        return "";
                    }
                };
                error.setToStrConverter(strConverter);
                titleAndModelKeys.add(error);
                // reset clears headers and buffered content before the binary attachment is
                // written.
                response.reset();
                StringBuffer header = new StringBuffer("attachment;");
                // The non-ASCII file name is URL-encoded as UTF-8 so it survives inside the
                // Content-Disposition header.
                header.append("filename=\"" + URLEncoder.encode("导入异常报告.xls", "UTF-8") + "\";");
                response.setHeader("Content-Disposition", header.toString());
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/vnd.ms-excel");
                outputStream = response.getOutputStream();
                writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, errorData, "导入异常报告", null, 0);
                writableWorkbook.write();
                outputStream.flush();
                // Rollback is flagged rather than thrown, so the workbook already written to the
                // response reaches the client instead of an error reply.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            } else {
                // Only reached when no row carries an error message.
                inputData(list, company);
                response.setCharacterEncoding("utf-8");
                response.setContentType("application/json; charset=utf-8");
                writer = response.getWriter();
                ResponseResult responseResult = ResponseResult.success("操作成功");
                writer.write(JSONObject.toJSONString(responseResult));
            }
        } catch (Exception e) {
            // The original message is kept in the CommonException text; because the transaction
            // rolls back on any Exception, nothing inserted by inputData survives a failure.
            logger.error("导入异常", e);
            throw new CommonException("导入异常：" + e.getMessage());
        } finally {
            // Releasing the Redis lock is handed to LockUtils.afterCompletion as a callback
            // instead of being called inline here.
            LockUtils.afterCompletion(() -> JedisUtils.tryReleaseDistributedLock(jedis, company.getCompanyCode()));
            // Clearing the ThreadLocals on every exit keeps a pooled request thread from carrying
            // this import's caches into the next request.
            supMaterialThreadLocal.remove();
            baseMaterialThreadLocal.remove();
            sapThreadLocal.remove();
            sapCodeThreadLocal.remove();
            outBoxThreadLocal.remove();
            qrThreadLocal.remove();
            currentSerialNumberThreadLocal.remove();
            inspectThreadLocal.remove();
            outBoxMatBatchThreadLocal.remove();
            // IOException and WriteException from closing are only printed, so they do not replace
            // an exception already propagating from the try block.
            try {
                if (writableWorkbook != null) {
                    writableWorkbook.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes an empty workbook whose header row comes from createExcelHeaderColumn, the same list
     * importExcel parses with, so a sheet filled from this template maps column by column onto
     * QRExcelData. Failures are printed and swallowed, leaving the response in whatever state it
     * reached.
     */
    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        try {
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            outputStream = response.getOutputStream();
            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList(), "混包导入创建RID模板", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API counterpart of importExcel. companyCode is matched against the relation's SAP code,
     * every payload row must carry that same SAP code, and the company is loaded from the
     * relation. Rows are validated with importType "1", and the distinct error messages are joined
     * and thrown instead of being returned as a sheet. Persisting goes through the same inputData
     * path.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importQRid(QRIDCreateData qridCreateData, String companyCode) {
        logger.info(companyCode + "执行导入条码:" + JSONObject.toJSONString(qridCreateData));
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andCompanySapCodeEqualTo(companyCode).andIsEnableEqualTo(1);
        List<CompanySapRelation> sapRelations = companySapRelationMapper.selectByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(sapRelations)) {
            throw new CommonException("SAP编码为空");
        }
        // Distinct SAP codes of the rows; a payload with no rows yields an empty list and ends in
        // the "SAP code empty" branch at the bottom.
        List<String> sapCodes = qridCreateData.getData().stream().map(QRExcelData::getSapCode).distinct().collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(sapCodes)) {
            // Example: rows carrying "1234567" and "7654321" give two distinct codes and fail
            // here; rows all carrying the token's code pass on to the equality check.
            if (sapCodes.size() > 1) {
                throw new CommonException("SAP编码只能一个");
            }
            if (!companyCode.equals(sapCodes.get(0))) {
                throw new CommonException("token与SAP编码不对应");
            }
            // The loaded Company gets companyCode as both of its SAP codes in memory; inputData
            // and the record builders read only its id, name and company code.
            Company company = companyService.queryCompanyByCode(sapRelations.get(0).getCompanyCode());
            company.setCompanySapCode(companyCode);
            company.setSapSupplierCode(companyCode);

            // sapCodeThreadLocal receives the payload's single code, so vaildData accepts only
            // that code.
            sapThreadLocal.set(sapRelations);
            CompanySapRelation companySapRelation = sapRelations.get(0);
            Jedis jedis = JedisUtils.getJedis();
            WritableWorkbook writableWorkbook = null;
            OutputStream outputStream = null;
            PrintWriter writer = null;
            // Here both lock arguments, and the serial suffix below, are keyed by the relation's
            // company code.
            try {
                // 尝试获取分布式锁
                JedisUtils.tryGetDistributedLock(jedis, companySapRelation.getCompanyCode(), companySapRelation.getCompanyCode());
                COUNTRY = getCountry();
                codeOriginMapping = getCodeOriginMapping();
                Long serialNumberSuffix = qrcodePrintService.getRidSerialNumberSuffix(companySapRelation.getCompanyCode());
                currentSerialNumberThreadLocal.set(serialNumberSuffix);
                maxSerialNumberThreadLocal.set(serialNumberSuffix);
                Map<String, Material> baseMaterial = new HashMap<>();
                baseMaterialThreadLocal.set(baseMaterial);
                Map<String, SupplierMaterial> supMaterial = new HashMap<>();
                supMaterialThreadLocal.set(supMaterial);
                Map<String, QrcodePrint> qrMap = new HashMap<>();
                qrThreadLocal.set(qrMap);
                Map<String, TAdayoDeliveryPackingVo> flagMap = new HashMap<>();
                outBoxThreadLocal.set(flagMap);
                Map<String, String> outBoxMatBatchMap = new HashMap<>();
                outBoxMatBatchThreadLocal.set(outBoxMatBatchMap);
                Map<String, Integer> inspectMap = new HashMap<>();
                inspectThreadLocal.set(inspectMap);
                sapCodeThreadLocal.set(sapCodes);
                List<QRExcelData> list = qridCreateData.getData();
                List<QRExcelData> errorData = new ArrayList<>();
                for (QRExcelData qrExcelData : list) {
                    if (vaildData(qrExcelData, "1")) {
                        errorData.add(qrExcelData);
                    }
                }
                if (!CollectionUtils.isEmpty(errorData)) {
                    // Messages go into a HashSet, so identical ones collapse and the joined order
                    // is not defined; most API-mode messages end with ";" and name the RID or
                    // material.
                    List<StringBuilder> stringBuilders = errorData.stream().map(QRExcelData::getErrorMessage).collect(Collectors.toList());
                    HashSet<String> msgSet = new HashSet<>();
                    for (int i = 0; i < stringBuilders.size(); i++) {
                        msgSet.add(stringBuilders.get(i).toString());
                    }
                    // putErrorMsg adds no padding in API mode, so joining with "" yields one
                    // continuous message.
                    String msg = String.join("", msgSet);

                    logger.error("接口导入条码校验异常数据{}条,{}", errorData.size(), msg);
                    throw new CommonException(msg);
                } else {
                    inputData(list, company);
                }
            } catch (Exception e) {
                logger.error("接口导入条码异常", e);
                // Rollback is flagged explicitly, and the rethrown CommonException also triggers
                // it through rollbackFor.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                throw new CommonException("导入异常：" + e.getMessage());
            } finally {
                // Same deferred lock release and ThreadLocal clean-up as importExcel, keyed by the
                // relation's company code.
                LockUtils.afterCompletion(() -> JedisUtils.tryReleaseDistributedLock(jedis, companySapRelation.getCompanyCode()));
                supMaterialThreadLocal.remove();
                baseMaterialThreadLocal.remove();
                sapThreadLocal.remove();
                sapCodeThreadLocal.remove();
                outBoxThreadLocal.remove();
                qrThreadLocal.remove();
                currentSerialNumberThreadLocal.remove();
                inspectThreadLocal.remove();
                outBoxMatBatchThreadLocal.remove();
                try {
                    if (writableWorkbook != null) {
                        writableWorkbook.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            throw new CommonException("SAP编码为空");
        }

    }


    public static void main(String[] args) {
        String a = null;
        String b = "3";
        System.out.println(a + b);
    }


    /**
     * 校验rid
     *
     * @param rid
     * @param type
     * @param sapCode
     * @return
     */
    private String vaildRid(String rid, Integer type, String sapCode, String importType) {
        // Collects every problem with one RID rather than stopping at the first; an empty result
        // means it passed. A type 1 (outer) RID must start with "C", any other type with "A"; the
        // whole must be 19 characters and everything after the first character numeric. Only
        // numeric RIDs get the database and SAP checks and have their serial tracked. importType
        // "1" puts the RID into each message, "0" uses generic text.
        StringBuilder msg = new StringBuilder();
        if (type == 1) {
            if (!rid.startsWith("C")) {
                if ("1".equals(importType)) {
                    msg.append(rid + "不是C开头;");
                } else {
                    msg.append("RID不是C开头；");
                }
            }
        } else {
            if (!rid.startsWith("A")) {
                if ("1".equals(importType)) {
                    msg.append(rid + "不是A开头;");
                } else {
                    msg.append("RID不是A开头；");
                }
            }
        }
        // The layout mirrors generateRid: 1 letter + 7-character SAP code + 6-digit yyMMdd +
        // 5-digit serial = 19.
        if (rid.length() != 19) {
            if ("1".equals(importType)) {
                msg.append(rid + "长度不是19位;");
            } else {
                msg.append("RID长度不是19位；");
            }
        }
        if (!CommonUtils.isNumeric(rid.substring(1))) {
            if ("1".equals(importType)) {
                msg.append(rid + "第2-18位包含非数字;");
            } else {
                msg.append("RID第2-18位包含非数字；");
            }
        } else {
            // An existing packing row with this RID (count 1) is reported as already present.
            Integer count = deliveryPackingDao.getCountByRID(rid);
            if (count == 1) {
                if ("1".equals(importType)) {
                    msg.append(rid + "已存在;");
                } else {
                    msg.append("RID已存在；");
                }
            }
            // Characters 2 to 8: for "A1234567" + yyMMdd + "00042" this is "1234567", which must
            // equal the row's trimmed SAP code.
            String ridSap = rid.substring(1, 8);
            if (!ridSap.equals(sapCode)) {
                if ("1".equals(importType)) {
                    msg.append(rid + "第2-8位SAP编码与SAP编码不匹配;");
                } else {
                    msg.append("RID第2-8位SAP编码与SAP编码不匹配");
                }

            }
            // substring(14) is the 5-digit serial; for the RID above it is 42, and if 42 exceeds
            // the tracked maximum the maximum becomes 42.
            long serialNumber = Long.valueOf(rid.substring(14));
            if (serialNumber > maxSerialNumberThreadLocal.get()) {
                maxSerialNumberThreadLocal.set(serialNumber);
            }
        }
        // Each message carries its own separator, so trim only drops surrounding whitespace; ""
        // signals no problem.
        return msg.toString().trim();
    }

    /**
     * Treats a null operand as zero, e.g. null + 5 = 5, so merging quantities does not fail on a
     * missing value.
     */
    private BigDecimal addNum(BigDecimal val1, BigDecimal val2) {
        if (val1 == null) {
            val1 = BigDecimal.ZERO;
        }
        if (val2 == null) {
            val2 = BigDecimal.ZERO;
        }
        BigDecimal temp = val1.add(val2);
        return temp;
    }


    /**
     * 开始录入数据
     *
     * @param qrExcelDataList 遍历
     */
    private void inputData(List<QRExcelData> qrExcelDataList, Company company) {
        // Builds records from validated rows in two passes. The first merges rows into one
        // QrcodePrint per material/origin/brand/production-date key and creates each row's inner
        // box plus the outer box it belongs to; the second appends all completed outer boxes,
        // inserts boxes and QR prints in chunks of 1000, and advances the stored RID suffix past
        // any serial seen in supplied RIDs.
        Map<String, QrcodePrint> qrcodePrintMap = qrThreadLocal.get();
        List<TAdayoDeliveryPackingVo> packingList = new ArrayList<>();
        qrExcelDataList.forEach(t -> {
            StringBuffer stringBuffer = new StringBuffer();
            // The key uses the origin already replaced by its simplified Chinese name and the raw
            // productDate text, so rows differing only in RID, batch or quantity share one QR
            // print.
            stringBuffer.append(t.getMaterialNo()).append("_").append(t.getOrigin()).
                    append("_").append(t.getBrand()).append("_").append(t.getProductDate());
            String qrCodePrintKey = stringBuffer.toString();
            QrcodePrint qrcodePrint = qrcodePrintMap.get(qrCodePrintKey);
            // Example: three rows with the same key and totals 100, 50 and 30 produce one
            // QrcodePrint with deliveryQuantity 180 and innerBoxQuantity 3; innerPackageQuantity
            // keeps the first row's 100.
            if (qrcodePrint == null) {
                qrcodePrint = createQRPrint(t, company);
                qrcodePrintMap.put(qrCodePrintKey, qrcodePrint);
            } else {
                //数量相加
                BigDecimal deliveryQuantity = qrcodePrint.getDeliveryQuantity();
                BigDecimal total = t.getTotal();
                qrcodePrint.setDeliveryQuantity(addNum(deliveryQuantity, total));
                //内箱
                BigDecimal innerBoxQuantity = qrcodePrint.getInnerBoxQuantity();
                qrcodePrint.setInnerBoxQuantity(addNum(innerBoxQuantity, new BigDecimal(1)));
            }
            // Box relationships accepted by vaildData: both RIDs give an inner box under that
            // outer RID; inner RID plus flag gives an inner box under the flag's outer box; inner
            // RID alone gives a standalone inner box; flag alone gives an outer box and an inner
            // box with a generated RID.
            String inRid = t.getInRid();
            String outRid = t.getOutRid();
            String flag = t.getFlag();
            // createOutBox returns the same object for every row of one outer box; only the first
            // call fills it in, later calls just provide it for linking.
            if (!StringUtils.isEmpty(inRid) && !StringUtils.isEmpty(outRid)) {
                TAdayoDeliveryPackingVo out = createOutBox(t, qrcodePrint, company);
                TAdayoDeliveryPackingVo in = createInBox(t, qrcodePrint, out, company);
                packingList.add(in);
            }
            if (!StringUtils.isEmpty(inRid) && StringUtils.isEmpty(outRid)) {
                if (!StringUtils.isEmpty(flag)) {
                    TAdayoDeliveryPackingVo out = createOutBox(t, qrcodePrint, company);
                    TAdayoDeliveryPackingVo in = createInBox(t, qrcodePrint, out, company);
                    packingList.add(in);
                } else {
                    TAdayoDeliveryPackingVo in = createInBox(t, qrcodePrint, null, company);
                    packingList.add(in);
                }
            }
            if (StringUtils.isEmpty(inRid) && StringUtils.isEmpty(outRid)) {
                if (!StringUtils.isEmpty(flag)) {
                    TAdayoDeliveryPackingVo out = createOutBox(t, qrcodePrint, company);
                    TAdayoDeliveryPackingVo in = createInBox(t, qrcodePrint, out, company);
                    packingList.add(in);
                }
            }
        });
        // Outer boxes go into the same insert list as inner boxes; each map entry was created by
        // pushOutBox during validation and completed by createOutBox.
        Map<String, TAdayoDeliveryPackingVo> outBoxMap = outBoxThreadLocal.get();
        if (outBoxMap.size() != 0) {
            List<TAdayoDeliveryPackingVo> outBoxs = new ArrayList<>(outBoxMap.values());
            packingList.addAll(outBoxs);
        }
        // One QR print per merge key, collected from the map after all rows have added their
        // quantities.
        List<QrcodePrint> qrcodePrintList = new ArrayList<>(qrcodePrintMap.values());

        // Boxes are inserted before QR prints, both inside the surrounding transaction.
        List<List<TAdayoDeliveryPackingVo>> groupPackList = splitList(packingList, 1000);
        for (List<TAdayoDeliveryPackingVo> item : groupPackList) {
            deliveryPackingDao.insertBatch(item);
        }

        List<List<QrcodePrint>> groupQRcodeList = splitList(qrcodePrintList, 1000);
        for (List<QrcodePrint> item : groupQRcodeList) {
            qrcodePrintMapper.insertBatch(item);
        }

        // Re-reads the suffix after generateRid has advanced it. Example: if the stored suffix is
        // now 120 and a supplied RID ended in 00150, max is 150, so 151 is stored and later
        // generated RIDs cannot repeat serial 150; if max is not larger, the stored value stays.
        long serialNumberSuffix = qrcodePrintService.getRidSerialNumberSuffix(company.getCompanyCode());
        long max = maxSerialNumberThreadLocal.get();
        if (max > serialNumberSuffix) {
            RidCodeExample example = new RidCodeExample();
            RidCodeExample.Criteria criteria = example.createCriteria();
            criteria.andCompanySrmCodeEqualTo(company.getCompanyCode());
            RidCode ridCode = new RidCode();
            ridCode.setSuffixindex(max + 1);
            ridCode.setUpdateTime(new Date());
            ridCodeMapper.updateByExampleSelective(ridCode, example);
        }

    }

    /**
     * 进行集合分组
     *
     * @param list
     * @param groupSize
     * @param <T>
     * @return
     */

    private <T> List<List<T>> splitList(List<T> list, int groupSize) {
        // Ceiling division gives the group count: 2500 items with groupSize 1000 give (2500 + 999)
        // / 1000 = 3 groups, [0,1000), [1000,2000) and [2000,2500); an empty list gives 0 groups,
        // so no empty batch insert is issued. Each group is a subList view of the input, not a
        // copy.
        int length = list.size();
        // 计算可以分成多少组
        int num = (length + groupSize - 1) / groupSize;
        List<List<T>> newList = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            // 开始位置
            int fromIndex = i * groupSize;
            // 结束位置
            int toIndex = (i + 1) * groupSize < length ? (i + 1) * groupSize : length;
            newList.add(list.subList(fromIndex, toIndex));
        }
        return newList;
    }


    /**
     * Builds one QrcodePrint from the first row of its merge key. The SupplierMaterial comes from
     * the cache vaildData filled under sapCode + materialNo, with saveExpired and the ESD and MSD
     * ranks already taken from the SAP QGP item, so this must run after validation.
     */
    private QrcodePrint createQRPrint(QRExcelData qrExcelData, Company company) {
        Map<String, SupplierMaterial> supMap = supMaterialThreadLocal.get();
        SupplierMaterial supplierMaterial = supMap.get(qrExcelData.getSapCode() + qrExcelData.getMaterialNo());
        String id = UUIDGenerator.generateUUID();
        QrcodePrint qrcodePrint = new QrcodePrint();
        qrcodePrint.setId(id);
        qrcodePrint.setCompanyId(company.getId());
        qrcodePrint.setSupplierName(company.getCompanyName());
        qrcodePrint.setCompanySapCode(qrExcelData.getSapCode());
        qrcodePrint.setCompanyCode(company.getCompanyCode());

        qrcodePrint.setSupplierMaterialId(supplierMaterial.getMaterialId());
        qrcodePrint.setSupplierMaterialCode(supplierMaterial.getSupplierMaterial());
        qrcodePrint.setSupplierMaterialDesc(supplierMaterial.getSupplierMaterialDesc());

        qrcodePrint.setPurCompanyId(PUR_COMPANY_CODE);
        qrcodePrint.setPurCompanyName(PUR_COMPANY_NAME);
        qrcodePrint.setMaterialId(supplierMaterial.getMaterialId());
        qrcodePrint.setMaterial(supplierMaterial.getMaterialCode());
        qrcodePrint.setMaterialDesc(supplierMaterial.getMaterialDesc());

        qrcodePrint.setMaterialVersion(supplierMaterial.getMaterialVersion());
        qrcodePrint.setBrand(qrExcelData.getBrand());
        qrcodePrint.setOrigin(qrExcelData.getOrigin());
        qrcodePrint.setProductBatch(qrExcelData.getProductBatch());
        qrcodePrint.setProductDate(qrExcelData.getpDate());

        // Quantities start with this row; inputData adds later rows' totals and one inner box
        // each. Outer package and outer box counts stay zero.
        qrcodePrint.setInnerPackageQuantity(qrExcelData.getTotal().toString());
        qrcodePrint.setDeliveryQuantity(qrExcelData.getTotal());
        qrcodePrint.setOutterPackageQuantity(BigDecimal.ZERO);
        qrcodePrint.setInnerBoxQuantity(new BigDecimal(1));
        qrcodePrint.setOutterBoxQuantity(BigDecimal.ZERO);
        qrcodePrint.setGrossWeight(qrExcelData.getGrossWeight());
        qrcodePrint.setImportType(1L);
        // Net weight in kg is the single weight in grams times quantity divided by 1000, e.g. 2.5
        // g × 400 = 1000 g gives 1.000. Dividing by 1000 always terminates, so the unscaled divide
        // cannot throw; missing values count as zero.
        BigDecimal weight = qrExcelData.getSingleWeight();
        if (weight == null) {
            weight = BigDecimal.ZERO;
        }
        BigDecimal total = qrExcelData.getTotal();
        if (total == null) {
            total = BigDecimal.ZERO;
        }
        weight = weight.multiply(total).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP);
        qrcodePrint.setNetWeight(weight);
        // Shelf life is counted in months. A value with no fractional part (12 or 12.00) gives
        // production date + 12 months − 1 day. A fractional value such as 6.5 adds the whole 6
        // months, subtracts one day, then adds 0.5 × 30 = 15 days.
        BigDecimal expired = supplierMaterial.getSaveExpired();
        //如果expired没有小数
        if (!(expired.scale() != 0 && expired.stripTrailingZeros().scale() > 0)) {
            Date date = DateUtils.addMonths(qrExcelData.getpDate(), expired.intValue());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);
            Date df = calendar.getTime();
            logger.info("导入物料[{}]失效时间[{}]", qrcodePrint.getMaterial(), df);
            qrcodePrint.setInvalidDate(df);
        } else {
            BigDecimal expiredInt = expired.setScale(0, RoundingMode.DOWN);
            Date date = DateUtils.addMonths(qrExcelData.getpDate(), expired.intValue());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);
            Date df = calendar.getTime();
            BigDecimal fractionalPart = expired.subtract(expiredInt);
            BigDecimal bd30 = new BigDecimal("30");
            fractionalPart = fractionalPart.multiply(bd30);
            Date finalDf = DateUtils.addDays(df, fractionalPart.intValue());
            logger.info("导入物料[{}]失效时间[{}]", qrcodePrint.getMaterial(), finalDf);
            qrcodePrint.setInvalidDate(finalDf);
        }
        qrcodePrint.setSver(supplierMaterial.getVersion());
        qrcodePrint.setMsdlv(supplierMaterial.getMsdRank());
        qrcodePrint.setEsdlv(supplierMaterial.getEsdRank());
        qrcodePrint.setPcblv(supplierMaterial.getPcbRank());
        qrcodePrint.setLedlv(supplierMaterial.getLedRank());
        qrcodePrint.setHavePackage(Short.valueOf("0"));
        qrcodePrint.setLength(qrExcelData.getLength());
        qrcodePrint.setWidth(qrExcelData.getWidth());
        qrcodePrint.setHeight(qrExcelData.getHeight());
        // Audit fields share one timestamp and the logged-in user id.
        Date now = new Date();
        String userId = SpringSecurityUtils.getLoginUserId();
        qrcodePrint.setCreateTime(now);
        qrcodePrint.setCreateUser(userId);
        qrcodePrint.setUpdateTime(now);
        qrcodePrint.setUpdateUser(userId);
        return qrcodePrint;
    }


    /**
     * Completes the outer box pushOutBox created for this row's key (outer RID if given, else the
     * flag). An entry with finish 0 is filled once: id, a generated "C" RID when none was
     * supplied, dimensions, volume and gross weight from this row, a temporary box number and the
     * QR print id; finish then becomes 1, so later rows of the same box get it back unchanged and
     * the first row's dimensions stand.
     */
    private TAdayoDeliveryPackingVo createOutBox(QRExcelData qrExcelData, QrcodePrint qrcodePrint, Company company) {
        Map<String, TAdayoDeliveryPackingVo> outBoxMap = outBoxThreadLocal.get();
        String outRid = qrExcelData.getOutRid();
        String flag = qrExcelData.getFlag();
        String key;
        TAdayoDeliveryPackingVo outBox;
        if (!StringUtils.isEmpty(outRid)) {
            key = outRid;
            outBox = outBoxMap.get(key);
        } else {
            key = flag;
            outBox = outBoxMap.get(key);
        }
        if (outBox == null || outBox.getFinish() != 1) {
            String id = UUIDGenerator.generateUUID();
            if (StringUtils.isEmpty(outBox.getRid())) {
                String rid = generateRid(qrExcelData.getSapCode(), company.getCompanyCode(), 1);
                logger.info("生成外箱RID->{}", rid);
                outBox.setRid(rid);
            }
            outBox.setId(id);
            outBox.setCompanyId(company.getId());
            outBox.setCompanySrmCode(company.getCompanyCode());
            outBox.setCompanySapCode(qrExcelData.getSapCode());
            // Volume is the product of this row's dimensions, e.g. 40 × 30 × 20 = 24000; rows
            // without a volume column have 0 in each, giving 0.
            BigDecimal volume = qrExcelData.getLength().multiply(qrExcelData.getWidth())
                    .multiply(qrExcelData.getHeight());
            outBox.setVolume(volume);
            outBox.setLength(qrExcelData.getLength());
            outBox.setWidth(qrExcelData.getWidth());
            outBox.setHeight(qrExcelData.getHeight());
            if (qrExcelData.getGrossWeight() == null) {
                outBox.setGrossWeight(BigDecimal.ZERO);
            } else {
                outBox.setGrossWeight(qrExcelData.getGrossWeight());
            }
            // The temporary box number is copied onto every inner box linked to this outer box in
            // createInBox, tying them together alongside pid.
            String tempBox = generateTempBox(qrExcelData.getSapCode(), company.getCompanyCode());
            logger.info("生成临时内外箱关联码->{}", tempBox);
            outBox.setTempBoxNo(tempBox);
            // Type 1 marks an outer box; createInBox uses 0 for an inner box inside an outer box
            // and 2 for a standalone one.
            outBox.setType(1L);
            String userId = SpringSecurityUtils.getLoginUserId();
            Date now = new Date();
            outBox.setCreateUser(userId);
            outBox.setCreateTime(now);
            outBox.setUpdateUser(userId);
            outBox.setUpdateTime(now);
            outBox.setFinishPack(Short.valueOf("0"));
            outBox.setQrid(qrcodePrint.getId());
            outBox.setFinish(1);
            outBoxMap.put(key, outBox);
            return outBox;
        } else {
            return outBox;
        }
    }

    /**
     * 创建内箱数据
     *
     * @param qrExcelData
     * @param qrcodePrint
     * @param out
     * @return
     */
    private TAdayoDeliveryPackingVo createInBox(QRExcelData qrExcelData, QrcodePrint qrcodePrint, TAdayoDeliveryPacking out, Company company) {
        // Builds one inner box record per row. The RID is the supplied inner RID or a newly
        // generated "A" RID. Material fields come from the QR print and shelf life from the cached
        // SupplierMaterial; when an outer box is given, dimensions and gross weight are zeroed
        // because the outer box carries them.
        Map<String, SupplierMaterial> supMap = supMaterialThreadLocal.get();
        SupplierMaterial supplierMaterial = supMap.get(qrExcelData.getSapCode() + qrExcelData.getMaterialNo());
        TAdayoDeliveryPackingVo in = new TAdayoDeliveryPackingVo();
        String id = UUIDGenerator.generateUUID();
        String rid;
        if (StringUtils.isEmpty(qrExcelData.getInRid())) {
            rid = generateRid(qrExcelData.getSapCode(), company.getCompanyCode(), 0);
            logger.info("生成内箱RID->{}", rid);
        } else {
            rid = qrExcelData.getInRid();
        }
        // Inspection status is looked up once per SAP code and material, e.g. key "1234567_M1";
        // any non-zero count is stored as 1, so the cached status is 0 or 1.
        Map<String, Integer> inspectMap = inspectThreadLocal.get();
        String materialNo = qrExcelData.getMaterialNo();
        String sapCode = qrExcelData.getSapCode();
        String inspectKey = sapCode + "_" + materialNo;
        Integer inspectCount = inspectMap.get(inspectKey);
        if (inspectCount == null) {
            inspectCount = deliveryPackingDao.getInspectStatus(materialNo, sapCode);
            if (inspectCount != 0) {
                inspectCount = 1;
            }
            inspectMap.put(inspectKey, inspectCount);
        }
        in.setInspectStatus(inspectCount);
        in.setId(id);
        in.setRid(rid);
        in.setCompanyId(company.getId());
        in.setCompanySrmCode(company.getCompanyCode());
        in.setCompanySapCode(qrExcelData.getSapCode());
        in.setProductDate(qrExcelData.getpDate());
        in.setProductBatch(qrExcelData.getProductBatch());
        in.setSupplierMaterialCode(qrcodePrint.getSupplierMaterialCode());
        in.setSupplierMaterialVersion(qrcodePrint.getSupplierMaterialVersion());
        in.setMaterialNo(qrcodePrint.getMaterial());
        in.setMaterialDesc(qrcodePrint.getMaterialDesc());
        in.setMaterialVersion(qrcodePrint.getMaterialVersion());
        // Same invalid-date rule as createQRPrint, stored here as yyyyMMdd text rather than a
        // Date.
        BigDecimal expired = supplierMaterial.getSaveExpired();
        if (expired.scale() != 0 && expired.stripTrailingZeros().scale() > 0) {
            //如果expired有小数
            BigDecimal expiredInt = expired.setScale(0, RoundingMode.DOWN);
            Date date = DateUtils.addMonths(qrExcelData.getpDate(), expired.intValue());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);
            Date df = calendar.getTime();
            BigDecimal fractionalPart = expired.subtract(expiredInt);
            BigDecimal bd30 = new BigDecimal("30");
            fractionalPart = fractionalPart.multiply(bd30);
            Date finalDf = DateUtils.addDays(df, fractionalPart.intValue());
            logger.info("物料[{}]失效时间[{}]", qrExcelData.getMaterialNo(), finalDf);
            in.setInvalidDate(sdf.format(finalDf));
        } else {
            Date date = DateUtils.addMonths(qrExcelData.getpDate(), expired.intValue());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);
            Date df = calendar.getTime();
            logger.info("物料[{}]失效时间[{}]", qrExcelData.getMaterialNo(), df);
            in.setInvalidDate(sdf.format(df));
        }
        in.setOrigin(qrExcelData.getOrigin());
        in.setBrand(qrExcelData.getBrand());
        in.setDeliveryQuantity(0L);
        if (out != null) {
            in.setVolume(BigDecimal.ZERO);
            in.setLength(BigDecimal.ZERO);
            in.setWidth(BigDecimal.ZERO);
            in.setHeight(BigDecimal.ZERO);
            in.setGrossWeight(BigDecimal.ZERO);
        } else {
            BigDecimal length = qrExcelData.getLength();
            BigDecimal height = qrExcelData.getHeight();
            BigDecimal width = qrExcelData.getWidth();
            BigDecimal grossWeight = qrExcelData.getGrossWeight();
            in.setLength(length);
            in.setWidth(width);
            in.setHeight(height);
            in.setVolume(length.multiply(width).multiply(height));
            in.setGrossWeight(grossWeight);
        }

        // Net weight per inner box as in createQRPrint; the outer box's own net weight is the sum
        // pushOutBox built.
        BigDecimal total = qrExcelData.getTotal();
        if (total == null) {
            total = BigDecimal.ZERO;
        }
        BigDecimal weight = qrExcelData.getSingleWeight();
        if (weight == null) {
            weight = BigDecimal.ZERO;
        }
        weight = weight.multiply(total).divide(new BigDecimal(1000)).
                setScale(3, BigDecimal.ROUND_HALF_UP);
        in.setNetWeight(weight);
        in.setQrid(qrcodePrint.getId());
        // Without an outer box: type 2 and no link. With one: type 0, the outer box's temporary
        // box number, and pid pointing at the outer box id.
        if (out == null) {
            in.setType(2L);
        } else {
            in.setTempBoxNo(out.getTempBoxNo());
            in.setPid(out.getId());
            in.setType(0L);
        }
        String userId = SpringSecurityUtils.getLoginUserId();
        Date now = new Date();
        in.setCreateUser(userId);
        in.setCreateTime(now);
        in.setUpdateUser(userId);
        in.setUpdateTime(now);
        // totalQuantity keeps the row's own quantity.
        in.setTotalQuantity(qrExcelData.getTotal());
        return in;
    }


    /**
     * 生成临时内外箱关联码
     *
     * @param sapCode
     * @param srmCode
     * @return
     */
    private String generateTempBox(String sapCode, String srmCode) {
        // Produces a temporary link number: the 7-character SAP code + yyMMdd + a 5-digit serial
        // from getBoxSerialNumber for the prefix, e.g. "1234567" + yyMMdd + "00007", 18
        // characters. The leading "A" only forms the serial prefix and is removed from the result.
        String value = DateFormatUtils.format(new Date(), "yyyyMMdd").substring(2);
        String prefix = 'A' + sapCode + value;
        // "A" plus a 7-character SAP code plus 6 date digits is 14 characters; any other SAP code
        // length throws here.
        if (prefix.length() != 14) {
            logger.error("生成流水号失败,生成前缀[{}]不等于14位", prefix);
            throw new CommonException("生成流水号失败,生成前缀[" + prefix + "]不等于14位");
        }
        long tempBoxIndex = qrcodePrintService.getBoxSerialNumber(prefix);
        String suffixBox = StringUtils.leftPad(String.valueOf(tempBoxIndex), 5, "0");
        String tempBox = prefix.replaceFirst("A", "") + suffixBox;
        return tempBox;
    }

    /**
     * 生成RID rid = A(内箱)/C(外箱) + sap + yyMMdd + 5位流水号
     * type:0内箱 1外箱
     *
     * @return
     */
    private String generateRid(String sapCode, String srmCode, Integer type) {
        // Builds a 19-character RID: "A" for an inner box (type 0) or "C" for an outer box, then
        // the 7-character SAP code, yyMMdd and the company's serial suffix padded to 5 digits.
        // Example: suffix 42 gives "A1234567" + yyMMdd + "00042" (or "C…" for an outer box), and
        // 43 is written back to the company's RidCode row.
        String value = DateFormatUtils.format(new Date(), "yyyyMMdd").substring(2);
        String prefix = 'A' + sapCode + value;
        if (prefix.length() != 14) {
            logger.error("生成流水号失败,生成前缀[{}]不等于14位", prefix);
            throw new CommonException("生成流水号失败,生成前缀[" + prefix + "]不等于14位");
        }
        long suffixIndex = qrcodePrintService.getRidSerialNumberSuffix(srmCode);
        String suffix = StringUtils.leftPad(String.valueOf(suffixIndex), 5, "0");
        // leftPad never truncates, so a suffix of 100000 or more stays 6 characters and is
        // rejected here.
        if (suffix.length() > 5) {
            logger.info("操作失败，当前生成流水号[{}]超过5位,今日流水号已用完", suffix);
            throw new CommonException("操作失败，当前生成流水号[" + suffix + "]超过5位,今日流水号已用完");
        }
        String rid;
        if (type == 0) {
            rid = prefix + suffix;
        } else {
            rid = prefix.replaceFirst("A", "C") + suffix;
        }
        //更新数据库序列信息
        RidCodeExample example = new RidCodeExample();
        // The next index is written back on every call; inputData re-reads the suffix after all
        // generation before comparing it with the largest serial seen in supplied RIDs.
        RidCodeExample.Criteria criteria = example.createCriteria();
        criteria.andCompanySrmCodeEqualTo(srmCode);
        RidCode ridCode = new RidCode();
        ridCode.setSuffixindex(suffixIndex + 1);
        ridCode.setUpdateTime(new Date());
        ridCodeMapper.updateByExampleSelective(ridCode, example);
        return rid;
    }

    /**
     * 累加外箱的totalQuantity和净重
     *
     * @param qrExcelData
     */
    private void pushOutBox(QRExcelData qrExcelData) {
        // Runs during validation for rows that belong to an outer box. Rows sharing an outer RID,
        // or lacking one but sharing a flag, are summed into one not-yet-complete outer box
        // (finish 0) holding total quantity and net weight, which createOutBox completes later.
        // Example: rows of 100 at 2 g and 200 at 1.5 g give total 300 and net weight 0.200 + 0.300
        // = 0.500 kg.
        Map<String, TAdayoDeliveryPackingVo> outBoxMap = outBoxThreadLocal.get();
        String outRid = qrExcelData.getOutRid();
        String flag = qrExcelData.getFlag();
        String key;
        // An outer RID takes precedence as key; the flag only groups rows that have no outer RID.
        if (!StringUtils.isEmpty(outRid)) {
            key = outRid;
        } else {
            key = flag;
        }
        TAdayoDeliveryPackingVo outBox = outBoxMap.get(key);
        if (outBox == null) {
            outBox = new TAdayoDeliveryPackingVo();
            // When keyed by the flag the RID stays empty, and createOutBox generates one.
            if (!StringUtils.isEmpty(outRid)) {
                outBox.setRid(outRid);
            }
            outBox.setFinish(0);
            BigDecimal total = qrExcelData.getTotal();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            outBox.setTotalQuantity(total);
            BigDecimal weight = qrExcelData.getSingleWeight();
            if (weight == null) {
                weight = BigDecimal.ZERO;
            }
            weight = weight.multiply(total).divide(new BigDecimal(1000)).
                    setScale(3, BigDecimal.ROUND_HALF_UP);
            outBox.setNetWeight(weight);
            outBoxMap.put(key, outBox);
        } else {
            BigDecimal total = qrExcelData.getTotal();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            BigDecimal weight = qrExcelData.getSingleWeight();
            if (weight == null) {
                weight = BigDecimal.ZERO;
            }
            weight = weight.multiply(total).divide(new BigDecimal(1000)).
                    setScale(3, BigDecimal.ROUND_HALF_UP);
            BigDecimal netWeight = outBox.getNetWeight();
            if (netWeight == null) {
                netWeight = BigDecimal.ZERO;
            }
            outBox.setNetWeight(netWeight.add(weight));
            outBox.setTotalQuantity(outBox.getTotalQuantity().add(total));
            outBoxMap.put(key, outBox);
        }
    }

    /**
     * 校验数据
     *
     * @param qrExcelData
     * @param importType
     */
    private Boolean vaildData(QRExcelData qrExcelData, String importType) {
        // Validates and normalizes one row, appending each problem through putErrorMsg and
        // returning true when at least one was recorded. It also trims fields, fills the
        // supplier-material and material caches, sets saveExpired and ranks on the cached
        // SupplierMaterial, fills singleWeight and dimensions, parses the production date,
        // replaces the origin by its simplified Chinese name and adds the row to the outer-box
        // sums. importType "1" prefixes messages with the RID or material number; "0" uses generic
        // text.
        String sapCode = "";
        boolean inOutBox = false;
        // sapCode stays "" when the code is missing or not allowed, so later RID and material
        // checks run against "" and report their own mismatches as well.
        if (!StringUtils.isEmpty(qrExcelData.getSapCode())) {
            if (!sapCodeThreadLocal.get().contains(qrExcelData.getSapCode())) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getInRid() + "SAP编码不存在;", importType);
                } else {
                    putErrorMsg(qrExcelData, "SAP编码不存在", importType);
                }

            } else {
                sapCode = qrExcelData.getSapCode().trim();
                qrExcelData.setSapCode(sapCode);
            }
        } else {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "SAP编码不存在;", importType);
            } else {
                putErrorMsg(qrExcelData, "SAP编码不能为空", importType);
            }

        }
        String inRid = qrExcelData.getInRid();
        if (!StringUtils.isEmpty(inRid)) {
            inRid = inRid.trim();
            qrExcelData.setInRid(inRid);
        }
        String outRid = qrExcelData.getOutRid();
        if (!StringUtils.isEmpty(outRid)) {
            outRid = outRid.trim();
            qrExcelData.setOutRid(outRid);
        }
        String flag = qrExcelData.getFlag();
        if (!StringUtils.isEmpty(flag)) {
            flag = flag.trim();
            qrExcelData.setFlag(flag);
        }
        // inOutBox marks rows that belong to an outer box: both RIDs, inner RID plus flag, or flag
        // alone. An outer RID without an inner RID is an error, yet its format is still checked.
        if (!StringUtils.isEmpty(inRid) && !StringUtils.isEmpty(outRid)) {
            String inMsg = vaildRid(inRid, 0, sapCode, importType);
            String outMsg = vaildRid(outRid, 1, sapCode, importType);
            inOutBox = true;
            if (!StringUtils.isEmpty(inMsg)) {
                putErrorMsg(qrExcelData, "内箱： " + inMsg, importType);
            }
            if (!StringUtils.isEmpty(outMsg)) {
                putErrorMsg(qrExcelData, "外箱： " + outMsg, importType);
            }
        }
        if (StringUtils.isEmpty(inRid) && !StringUtils.isEmpty(outRid)) {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "内箱RID不能为空，无法判断混箱关系;", importType);
            } else {
                putErrorMsg(qrExcelData, "内箱RID不能为空，无法判断混箱关系", importType);
            }
            String outMsg = vaildRid(outRid, 1, sapCode, importType);
            if (!StringUtils.isEmpty(outMsg)) {
                putErrorMsg(qrExcelData, "外箱： " + outMsg, importType);
            }

        }
        if (!StringUtils.isEmpty(inRid) && StringUtils.isEmpty(outRid)) {
            String inMsg = vaildRid(inRid, 0, sapCode, importType);
            if (!StringUtils.isEmpty(inMsg)) {
                putErrorMsg(qrExcelData, "内箱： " + inMsg, importType);
            }
            if (!StringUtils.isEmpty(flag)) {
                inOutBox = true;
            }

        }
        // A row with neither RID nor flag cannot be placed in any box.
        if (StringUtils.isEmpty(inRid) && StringUtils.isEmpty(outRid)) {
            if (StringUtils.isEmpty(flag)) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getInRid() + "内外箱RID和共箱标识不能同时为空，无法判断混箱关系;", importType);
                } else {
                    putErrorMsg(qrExcelData, "内外箱RID和共箱标识不能同时为空，无法判断混箱关系", importType);
                }
            } else {
                inOutBox = true;
            }
        }
        Map<String, SupplierMaterial> materialMap = supMaterialThreadLocal.get();
        Map<String, Material> baseMaterial = baseMaterialThreadLocal.get();
        if (StringUtils.isEmpty(qrExcelData.getMaterialNo())) {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "客户物料号不能为空;", importType);
            } else {
                putErrorMsg(qrExcelData, "客户物料号不能为空", importType);
            }
        } else {
            //去空格
            String materialNo = qrExcelData.getMaterialNo().trim();
            // Supplier material is cached under sapCode + materialNo with no separator; on a miss
            // the first matching database row is taken and cached.
            qrExcelData.setMaterialNo(materialNo);
            //物料号校验是否存在
            SupplierMaterial supplierMaterial = materialMap.get(sapCode + materialNo);
            if (supplierMaterial == null) {
                SupplierMaterialExample example = new SupplierMaterialExample();
                example.createCriteria().andMaterialCodeEqualTo(materialNo).andCompanySapCodeEqualTo(sapCode);
                List<SupplierMaterial> supplierMaterialList = supplierMaterialMapper.selectByExample(example);
                if (!CollectionUtils.isEmpty(supplierMaterialList)) {
                    supplierMaterial = supplierMaterialList.get(0);
                    materialMap.put(sapCode + materialNo, supplierMaterial);
                }
            }
            if (supplierMaterial == null) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "根据物料号和SAP编码未找到物料信息对照表数据;", importType);
                } else {
                    putErrorMsg(qrExcelData, "根据物料号和SAP编码未找到物料信息对照表数据", importType);
                }
            } else {
                //查询物料的SAP有效期
                String materialCode = supplierMaterial.getMaterialCode();
                logger.info("[混装导入]原始料号->{}", materialCode);
                // The material code is padded by materialMapper before the SAP QGP lookup, and the
                // first QGP item is used.
                String padMaterialCode = materialMapper.padMaterialCode(materialCode);
                logger.info("[混装导入]填充料号->{}", padMaterialCode);
                List<QGPItem> qgpItems = supplierMaterialMapper.selectQGPByMatnrUnLimit(padMaterialCode);
                BigDecimal expired = null;
                if (CollectionUtils.isEmpty(qgpItems)) {
                    if ("1".equals(importType)) {
                        putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "未找到SAP相关的物料信息;", importType);
                    } else {
                        putErrorMsg(qrExcelData, "未找到SAP相关的物料信息", importType);
                    }
                } else {
                    // Its agp value is the shelf life that createQRPrint and createInBox add as
                    // months; it must be numeric and greater than zero.
                    QGPItem qgpItem = qgpItems.get(0);
                    String agp = qgpItem.getAgp();
                    if (!StringUtils.isEmpty(agp)) {
                        if (CommonUtils.isNumeric(agp)) {
                            expired = new BigDecimal(agp);
                            if (expired.compareTo(BigDecimal.ZERO) <= 0) {
                                if ("1".equals(importType)) {
                                    putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + ",SAP存储有效期不能小于等于0;", importType);
                                } else {
                                    putErrorMsg(qrExcelData, "SAP存储有效期不能小于等于0", importType);
                                }
                            }
                        } else {
                            if ("1".equals(importType)) {
                                putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + ",SAP存储有效期非数字;", importType);
                            } else {
                                putErrorMsg(qrExcelData, "SAP存储有效期非数字", importType);
                            }
                        }
                    } else {
                        if ("1".equals(importType)) {
                            putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + ",SAP存储有效期为空;", importType);
                        } else {
                            putErrorMsg(qrExcelData, "SAP存储有效期为空", importType);
                        }
                    }
                    // saveExpired is overwritten on the cached object for every row, and is null
                    // when agp was missing or not numeric; such rows carry an error, which keeps
                    // inputData from running for the whole import.
                    supplierMaterial.setSaveExpired(expired);
                    // With SAP as source, ESD and MSD ranks are replaced by the QGP values through
                    // MaterialConfig.handleNull; otherwise the QGP values only fill ranks that are
                    // empty.
                    if (daoConfig.getMaterialIsSAPSource()) {
                        supplierMaterial.setEsdRank(MaterialConfig.handleNull(qgpItem.getEsdlv()));
                        supplierMaterial.setMsdRank(MaterialConfig.handleNull(qgpItem.getMsdlv()));
                    } else {
                        if (StringUtils.isEmpty(supplierMaterial.getEsdRank())) {
                            supplierMaterial.setEsdRank(qgpItem.getEsdlv());
                        }
                        if (StringUtils.isEmpty(supplierMaterial.getMsdRank())) {
                            supplierMaterial.setMsdRank(qgpItem.getMsdlv());
                        }
                    }
                }
            }
            //验证物料主数据
            Material material = baseMaterial.get(materialNo);
            // Material master is cached by material number alone; its weight text is the reference
            // single weight in grams.
            String weight = null;
            if (material == null) {
                MaterialExample materialExample = new MaterialExample();
                materialExample.createCriteria().andMaterialCodeEqualTo(materialNo).andIsEnableEqualTo(1);
                List<Material> materials = materialMapper.selectByExample(materialExample);
                if (!CollectionUtils.isEmpty(materials)) {
                    material = materials.get(0);
                    weight = material.getWeight();
                    baseMaterial.put(materialNo, material);
                } else {
                    if ("1".equals(importType)) {
                        putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "料号未找到物料主数据;", importType);
                    } else {
                        putErrorMsg(qrExcelData, "根据料号未找到物料主数据", importType);
                    }
                }

            } else {
                weight = material.getWeight();
            }
            // A missing single weight is taken from the master when numeric; a given one must
            // equal it numerically, and compareTo ignores scale, so 2.50 matches 2.5.
            if (qrExcelData.getSingleWeight() == null) {
                if (!StringUtils.isEmpty(weight) && CommonUtils.isNumeric(weight)) {
                    qrExcelData.setSingleWeight(new BigDecimal(weight));
                }
            } else {
                BigDecimal singleWeight = qrExcelData.getSingleWeight();

                if (StringUtils.isEmpty(weight)) {
                    if ("1".equals(importType)) {
                        putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "物料主数据单重为空,无法匹配单重;", importType);
                    } else {
                        putErrorMsg(qrExcelData, "物料主数据单重为空，无法匹配单重", importType);
                    }
                } else {
                    if (CommonUtils.isNumeric(weight)) {
                        if (singleWeight.compareTo(new BigDecimal(weight)) != 0) {
                            if ("1".equals(importType)) {
                                putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "单重和物料主数据不匹配,主数据单重:" + weight + ";", importType);
                            } else {
                                putErrorMsg(qrExcelData, "单重和物料主数据不匹配,主数据单重->" + weight, importType);
                            }

                        }
                    } else {
                        if ("1".equals(importType)) {
                            putErrorMsg(qrExcelData, qrExcelData.getMaterialNo() + "物料主数据单重不是数字，无法匹配单重;", importType);
                        } else {
                            putErrorMsg(qrExcelData, "物料主数据单重不是数字，无法匹配单重", importType);
                        }

                    }
                }

            }
        }
        // Outer-box sums are built here, after singleWeight may have been filled from the master,
        // and also for rows with other errors, which never reach inputData.
        if (inOutBox) {
            pushOutBox(qrExcelData);
        }
        if (qrExcelData.getTotal() == null) {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "数量不能为空;", importType);
            } else {
                putErrorMsg(qrExcelData, "数量不能为空", importType);
            }
        } else {
            // compareTo returns -1 only when total is above zero, so 0 and negative quantities
            // fail.
            if (BigDecimal.ZERO.compareTo(qrExcelData.getTotal()) != -1) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getInRid() + "数量不能为0或者负数;", importType);
                } else {
                    putErrorMsg(qrExcelData, "数量不能为0或者负数", importType);
                }
            }
        }
        if (StringUtils.isEmpty(qrExcelData.getOrigin())) {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "产地不能为空;", importType);
            } else {
                putErrorMsg(qrExcelData, "Excel列产地不能为空", importType);
            }

        } else {
            // Lower-casing matches the lower-cased keys of COUNTRY; the code found there then
            // leads through codeOriginMapping to the simplified Chinese name that replaces the
            // origin.
            String origin = qrExcelData.getOrigin().trim();
            origin = origin.toLowerCase();
            qrExcelData.setOrigin(origin);
            String code = COUNTRY.get(origin);
            if (code == null) {
                String msg = null;
                if ("1".equals(importType)) {
                    msg = String.format(qrExcelData.getInRid() + "产地未获取到字典表%s中的产地编码", INVOICE_COUNTRY_CODE);
                } else {
                    msg = String.format("根据Excel列产地未获取到字典表%s中的产地编码", INVOICE_COUNTRY_CODE);
                }
                putErrorMsg(qrExcelData, msg, importType);
            } else {
                // A code present in the dictionary but absent from the origin table is reported
                // separately.
                TAdayoOrigin adayoOrigin = codeOriginMapping.get(code);
                if (adayoOrigin == null) {
                    String msg = null;
                    if ("1".equals(importType)) {
                        msg = String.format(qrExcelData.getInRid() + "根据产地编码%s未找到简繁英对照表数据", code);
                    } else {
                        msg = String.format("根据产地编码%s未找到简繁英对照表数据", code);
                    }
                    putErrorMsg(qrExcelData, msg, importType);
                } else {
                    qrExcelData.setOrigin(adayoOrigin.getsChinese());
                }
            }

        }

        if (StringUtils.isEmpty(qrExcelData.getBrand())) {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "品牌不能为空;", importType);
            } else {
                putErrorMsg(qrExcelData, "品牌不能为空", importType);
            }

        } else {
            String brand = qrExcelData.getBrand().trim();
            qrExcelData.setBrand(brand);
        }

        if (StringUtils.isEmpty(qrExcelData.getProductBatch())) {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "批次号不能为空;", importType);
            } else {
                putErrorMsg(qrExcelData, "批次号不能为空", importType);
            }

        } else {
            String batch = qrExcelData.getProductBatch().trim();
            qrExcelData.setProductBatch(batch);
            // getBytes() uses the platform default charset, so the 50-byte limit admits fewer
            // multi-byte characters than ASCII ones.
            if (batch.getBytes().length > 50) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getInRid() + "批次号不能超过50个字节;", importType);
                } else {
                    putErrorMsg(qrExcelData, "批次号不能超过50个字节", importType);
                }

            }
        }
        if (!StringUtils.isEmpty(qrExcelData.getProductDate())) {
            try {
                // Parsed with the shared yyyy-MM-dd format; pDate feeds the invalid-date
                // calculation and the records, while the raw text stays in the QR print merge key.
                Date date = simpleDateFormat.parse(qrExcelData.getProductDate());
                qrExcelData.setpDate(date);
            } catch (ParseException e) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getInRid() + "日期转换错误，应为yyyy-MM-dd，格式错误;", importType);
                } else {
                    putErrorMsg(qrExcelData, "日期转换错误，应为yyyy-MM-dd，格式错误->" + e.getMessage(), importType);
                }

            }
        } else {
            if ("1".equals(importType)) {
                putErrorMsg(qrExcelData, qrExcelData.getInRid() + "生产日期不能为空;", importType);
            } else {
                putErrorMsg(qrExcelData, "生产日期不能为空", importType);
            }

        }
        if (!StringUtils.isEmpty(qrExcelData.getVolume())) {
            // The volume text is "length*width*height", e.g. "40*30*20" gives 40, 30 and 20; each
            // part must be numeric and not below zero, and zero is allowed.
            String[] volumes = qrExcelData.getVolume().split("\\*");
            if (volumes.length != 3) {
                if ("1".equals(importType)) {
                    putErrorMsg(qrExcelData, qrExcelData.getInRid() + "使用*分割错误,长度应为3，实际长度;", importType);
                } else {
                    putErrorMsg(qrExcelData, "使用*分割错误,长度应为3，实际长度" + volumes.length, importType);
                }
            } else {
                String len = volumes[0].trim();
                if (!CommonUtils.isNumeric(len)) {
                    if ("1".equals(importType)) {
                        putErrorMsg(qrExcelData, qrExcelData.getInRid() + "体积中的长度包含非数字字符;", importType);
                    } else {
                        putErrorMsg(qrExcelData, "体积中的长度包含非数字字符", importType);

                    }
                } else {
                    BigDecimal length = new BigDecimal(len);
                    if (BigDecimal.ZERO.compareTo(length) == 1) {
                        if ("1".equals(importType)) {
                            putErrorMsg(qrExcelData, qrExcelData.getInRid() + "体积中的长度不能小于0;", importType);
                        } else {
                            putErrorMsg(qrExcelData, "体积中的长度不能小于0", importType);
                        }
                    } else {
                        qrExcelData.setLength(length);
                    }
                }
                String wid = volumes[1].trim();
                if (!CommonUtils.isNumeric(wid)) {
                    if ("1".equals(importType)) {
                        putErrorMsg(qrExcelData, qrExcelData.getInRid() + "体积中的宽度包含非数字字符;", importType);
                    } else {
                        putErrorMsg(qrExcelData, "体积中的宽度包含非数字字符", importType);
                    }
                } else {
                    BigDecimal width = new BigDecimal(wid);
                    if (BigDecimal.ZERO.compareTo(width) == 1) {
                        if ("1".equals(importType)) {
                            putErrorMsg(qrExcelData, qrExcelData.getInRid() + "体积中的宽度不能小于0;", importType);
                        } else {
                            putErrorMsg(qrExcelData, "体积中的宽度不能小于0", importType);

                        }
                    } else {
                        qrExcelData.setWidth(width);
                    }
                }
                String hei = volumes[2].trim();
                if (!CommonUtils.isNumeric(hei)) {
                    if ("1".equals(importType)) {
                        putErrorMsg(qrExcelData, qrExcelData.getInRid() + "体积中的高度包含非数字字符;", importType);

                    } else {
                        putErrorMsg(qrExcelData, "体积中的高度包含非数字字符", importType);
                    }
                } else {
                    BigDecimal height = new BigDecimal(hei);
                    if (BigDecimal.ZERO.compareTo(height) == 1) {
                        if ("1".equals(importType)) {
                            putErrorMsg(qrExcelData, qrExcelData.getInRid() + "体积中的高度不能小于0;", importType);
                        } else {
                            putErrorMsg(qrExcelData, "体积中的高度不能小于0", importType);
                        }
                    } else {
                        qrExcelData.setHeight(height);
                    }
                }
            }
        } else {
            // Without a volume all three dimensions are zero, so the volume products computed
            // later are zero.
            qrExcelData.setLength(BigDecimal.ZERO);
            qrExcelData.setWidth(BigDecimal.ZERO);
            qrExcelData.setHeight(BigDecimal.ZERO);
        }
        // A missing gross weight is stored as zero.
        if (qrExcelData.getGrossWeight() == null) {
            qrExcelData.setGrossWeight(BigDecimal.ZERO);
        }
        // errorMessage is only ever created by putErrorMsg, so a non-null builder means at least
        // one error.
        if (qrExcelData.getErrorMessage() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Enabled SAP relations for the company code; an empty result throws, so callers can use
     * get(0).
     */
    private List<CompanySapRelation> getCompanySapRelation(Company company) {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode()).andIsEnableEqualTo(1);
        List<CompanySapRelation> sapRelations = companySapRelationMapper.selectByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(sapRelations)) {
            throw new CommonException("SAP编码为空");
        }
        return sapRelations;
    }


    /**
     * Maps each lower-cased country value of the dictionary group to its origin code. A missing
     * group, no items, or an item with a null value throws; two items with the same lower-cased
     * value leave the last one in the map.
     */
    private Map<String, String> getCountry() {
        DicGroupExample groupExample = new DicGroupExample();
        groupExample.createCriteria().andCodeEqualTo(INVOICE_COUNTRY_CODE);
        List<DicGroup> dicGroups = dicGroupMapper.selectByExample(groupExample);
        if (CollectionUtils.isEmpty(dicGroups)) {
            String msg = String.format("[DicGroup]未获取到%s字典数据", INVOICE_COUNTRY_CODE);
            throw new CommonException(msg);
        }
        DicGroup dicGroup = dicGroups.get(0);
        DicGroupItemExample groupItemExample = new DicGroupItemExample();
        groupItemExample.createCriteria().andGroupIdEqualTo(dicGroup.getId());
        List<DicGroupItem> dicGroupItemList = dicGroupItemMapper.selectByExample(groupItemExample);
        if (CollectionUtils.isEmpty(dicGroupItemList)) {
            String msg = String.format("[DicGroupItem]未获取到%s字典数据", INVOICE_COUNTRY_CODE);
            throw new CommonException(msg);
        }
        Map<String, String> map = new HashMap<>();
        for (DicGroupItem item : dicGroupItemList) {
            String origin = item.getValue();
            String originCode = item.getCode();
            if (origin == null) {
                String msg = String.format("%s字典产地编码%s的产地为空", INVOICE_COUNTRY_CODE, originCode);
                throw new CommonException(msg);
            }
            origin = origin.toLowerCase();
            map.put(origin, originCode);
        }

        return map;

    }

    /**
     * Loads the whole origin table keyed by code; an empty table throws, and a repeated code keeps
     * the last row.
     */
    private Map<String, TAdayoOrigin> getCodeOriginMapping() {
        TAdayoOriginExample example = new TAdayoOriginExample();
        List<TAdayoOrigin> adayoOriginList = adayoOriginDao.selectByExample(example);
        if (CollectionUtils.isEmpty(adayoOriginList)) {
            throw new CommonException("简繁英产地对照表t_adayo_origin为空");
        }
        Map<String, TAdayoOrigin> map = new HashMap<>();
        for (TAdayoOrigin item : adayoOriginList) {
            map.put(item.getCode(), item);
        }
        return map;
    }

    /**
     * Appends to the row's builder, creating it on the first error. Sheet mode ("0") adds spaces
     * and a newline so each message sits on its own line in the report cell; API mode adds
     * nothing, relying on separators inside the messages.
     */
    private void putErrorMsg(QRExcelData qrExcelData, String error, String importType) {
        StringBuilder msg = qrExcelData.getErrorMessage();
        if (msg == null) {
            msg = new StringBuilder();
        }
        msg.append(error);
        if (!"1".equals(importType)) {
            msg.append("         ");
            msg.append("\n");
        }
        qrExcelData.setErrorMessage(msg);
    }

    /**
     * Accepts exactly one uploaded file: an empty map throws with code "file_isNull", more than
     * one throws, and the loop then yields the single entry. endsWith is case-sensitive, so a name
     * ending in ".XLS" is rejected.
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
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
            file = fileMap.get(keyIterator.next());
        }
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    /**
     * 创建Excel的列
     *
     * @return
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        // Returns a new list on each call, so importExcel can append its error column without
        // affecting the template or later imports. Each entry pairs a column title with the
        // QRExcelData property it fills, and the list order is the sheet's column order.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("序号", "seq"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP账号", "sapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("内包装RID号", "inRid"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料号", "materialNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "total"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "origin"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("批次号", "productBatch"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("生产日期（格式2022-01-31)", "productDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱RID号", "outRid"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱体积（长*宽*高:CM）", "volume"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单重（g）", "singleWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外箱毛重(kg)", "grossWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("混箱无外箱RID共箱标记", "flag"));
        return titleAndModelKeys;
    }

}
