/*
 * Manages harmful-substance report bills as a Spring service: body rows identified by bill number,
 * the report detail rows that share that bill number, and link rows that tie a body id to a model
 * head. Listing and export methods turn a query wrapper into Example criteria, fetch rows and
 * stream them to the HTTP response either as a zip of test-report files or as an .xls sheet.
 * Create, copy, import, status, edit, activate and delete methods check input against stored
 * bodies, material records and SAP-to-company relations before writing. dealDetail is the shared
 * write step: it stamps the numeric status, appends a timestamped entry to the JSON history in the
 * detail column, then inserts or updates the body by bill number. New bill numbers come from the
 * sequence service, and the send and reject transitions also call the reminder service before any
 * row is written.
 */
package com.selbelor.huayang.harmfulReport.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.dao.FileDataMapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.harmfulReport.Enum.BillStatusEnum;
import com.selbelor.huayang.harmfulReport.Enum.ReportStatusEnum;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportBodyMapper;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportDetailMapper;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportRelMapper;
import com.selbelor.huayang.harmfulReport.dto.BodyAndHeadIdDto;
import com.selbelor.huayang.harmfulReport.dto.BodyCopyDto;
import com.selbelor.huayang.harmfulReport.dto.BodyStatusDto;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBodyExample;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetailExample;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportRel;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportRelExample;
import com.selbelor.huayang.harmfulReport.schedule.RemindService;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportBodyService;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulSequenceService;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportBodyVo;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportDetailVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Singleton service whose only shared state is the injected mappers and services plus the two
 * static date formatters, so apart from those each method works on its arguments, the logged-in
 * user and, for supplier paths, the current company.
 */
@Service
public class TAdayoHarmfulReportBodyServiceImpl implements TAdayoHarmfulReportBodyService {

    @Resource
    private TAdayoHarmfulReportDetailMapper harmfulReportDetailMapper;
    /**
     * Body table access; bodies are found by id, by bill number, or by material code paired with
     * either the SAP code or the SRM code, and those pairs are the uniqueness keys the create
     * paths enforce.
     */
    @Resource
    private TAdayoHarmfulReportBodyMapper harmfulReportBodyMapper;
    /**
     * Link rows pairing a head id with a body id; the body id is kept in the detailId column, so
     * every detailId filter in this class is matched against body ids.
     */
    @Resource
    private TAdayoHarmfulReportRelMapper harmfulReportRelMapper;
    /**
     * Hands out a fresh bill number on each getSequence call; every newly created body and every
     * copied body takes exactly one.
     */
    @Resource
    private TAdayoHarmfulSequenceService harmfulSequenceService;
    /**
     * Resolves an SAP supplier code to a company id, or a company code to its SAP codes; where
     * several enabled rows match, the create paths use only the first one returned.
     */
    @Resource
    private CompanySapRelationMapper sapRelationMapper;
    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private CompanyMapper companyMapper;
    /**
     * Turns the file ids stored as JSON in a detail's testReportFile column into stored file
     * records so the zip export can read their content.
     */
    @Resource
    private FileDataMapper fileDataMapper;
    /**
     * Notified on send and on reject; both calls happen inside the transaction and before the
     * status write, so an exception thrown there leaves every selected bill unchanged.
     */
    @Resource
    private RemindService remindService;

    protected static Logger logger = LoggerFactory.getLogger(TAdayoHarmfulReportBodyServiceImpl.class);

    /**
     * Shared by all threads for history and log timestamps; SimpleDateFormat keeps mutable
     * calendar state, and format(Date) delegates to this three-argument overload, so synchronizing
     * it serializes every format call made on this instance.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    };
    /**
     * Compact year-month-day stamp with no separators, used for zip entry names and for the date
     * columns of the Excel export; it is synchronized for the same reason as the timestamp
     * formatter above.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd") {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    };

    /**
     * Picks the query by dataType: 0 lists bodies, 1 lists bodies through the head-joined query, 2
     * lists bodies limited to the current supplier, and 3 or 4 switch to detail rows and return
     * early; any other value returns the page with a null result. Paging numbers travel inside the
     * PageView attached to the example and the same object carries the result back.
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, int dataType, QueryParamWapper wapper) {
        TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
        PageView pageView = new PageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        bodyExample.setPageView(pageView);
        TAdayoHarmfulReportBodyExample.Criteria bodyExampleCriteria = bodyExample.createCriteria();
        // Sorts by report status first and newest creation date second; the TB alias has to match
        // the table alias used by the mapper SQL for both body queries.
        bodyExample.setOrderByClause("TB.REPORT_STATUS,TB.CREATE_DATE desc");
        CriteriaUtils.addExample(bodyExample, wapper);
        List<TAdayoHarmfulReportBodyVo> list = null;
        // 主页
        if (dataType == 0) {
            list = harmfulReportBodyMapper.selectByExampleByPage(bodyExample);
        }
        // 机型中心
        if (dataType == 1) {
            list = harmfulReportBodyMapper.selectRefHeadByExampleByPage(bodyExample);
        }
        // 供应商中心
        if (dataType == 2) {
            Company company = CompanyUtils.currentCompany();
            // Added after the wrapper criteria have been applied, and limits the rows to those
            // whose SRM code equals the logged-in company's code.
            bodyExampleCriteria.andCompanySrmCodeEqualTo(company.getCompanyCode());
            list = harmfulReportBodyMapper.selectByExampleByPage(bodyExample);
        }
        // 供应商发送
        // 有害物质报告
        if (dataType == 3 || dataType == 4) {
            // The detail branch reuses the same PageView, so paging input and result share one
            // object while the body example built above is never queried; the order clause uses
            // the TD alias of the detail query.
            TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
            detailExample.setPageView(pageView);
            detailExample.setOrderByClause("TD.REPORT_STATUS,TD.CREATE_DATE desc");
            CriteriaUtils.addExample(detailExample, wapper);
            List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExampleByPage(detailExample);
            pageView.setQueryResult(detailList);
            return pageView;
        }
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * Builds a zip from the report files of the given detail rows and streams it as the response
     * body. Every check that can throw runs while the file list is being collected, before any
     * header or byte is written, so a failing row leaves the response untouched.
     */
    private void exportZip(List<TAdayoHarmfulReportDetail> dataList,HttpServletResponse httpResponse){
        if(CollectionUtils.isEmpty(dataList)){
            throw new CommonException("报告数据为空，无法导出");
        }
        // 判断是否重复
        Map<String, String> fileNameMap = new HashMap<>();
        // fileNameMap serves as a set of names already taken: only the first row per test-report
        // code and test date pair contributes a file, so rows repeating that pair never produce a
        // duplicate zip entry.
        List<FileData> fileDataList = new ArrayList<>();
        for (TAdayoHarmfulReportDetail detail : dataList) {
            String testFile = detail.getTestReportFile();
            // Rows without a file are skipped before the code and date checks, so a missing code
            // or date only aborts the export when the row actually carries a file.
            if(StringUtils.isEmpty(testFile)){
                continue;
            }
            String testCode = detail.getTestReportCode();
            if(StringUtils.isEmpty(testCode)){
                String msg = String.format("报告号->%s中测试报告编码为空，请补充后再执行", detail.getBillNo());
                throw new CommonException(msg);
            }
            Date testDate = detail.getTestDate();
            if(testDate == null){
                String msg = String.format("报告号->%s中测试日期为空，请补充后再执行", detail.getBillNo());
                throw new CommonException(msg);
            }
            // Entry base name is the test code, a hyphen and the eight-digit day of the test date;
            // a row with code ABC tested on some day becomes ABC- followed by that day's yyyyMMdd
            // digits.
            String fileName = testCode + "-" + dateFormat.format(testDate);
            String value = fileNameMap.get(fileName);
            if(value == null) {
                // testReportFile holds a JSON array of objects; only the first element's id is
                // used, so any further files on the same row are left out, and an empty array or
                // an unknown id skips the row without claiming its name.
                JSONArray jsonArray = JSONArray.parseArray(testFile);
                if(jsonArray.size() == 0){
                    continue;
                }
                FileData fileData = fileDataMapper.selectByPrimaryKey(jsonArray.getJSONObject(0).getString("id"));
                if(fileData == null){
                    continue;
                }
                String fileSuffix = fileData.getFileSuffix();
                // The name is set only on the in-memory record, with the stored suffix appended;
                // no update call follows, so the file table keeps its own name.
                fileData.setFileName(fileName + "." + fileSuffix);
                fileDataList.add(fileData);
                fileNameMap.put(fileName, fileName);
            }
        }
        // Declared outside the try so the finally block can close it; closing the zip stream also
        // closes the servlet output stream it wraps.
        ZipOutputStream zipOutputStream = null;
        try{
            // 设置zip包的返回格式，及压缩文件的文件名
            httpResponse.setContentType("application/octet-stream");
            // 设置压缩文件名称
            httpResponse.setHeader("Content-Disposition","attachment;fileName=" + URLEncoder.encode("附件.zip","UTF-8"));
            zipOutputStream = new ZipOutputStream(httpResponse.getOutputStream());
            for(FileData fileData : fileDataList) {
                // The storage backend is chosen by the record's saveType; records whose content
                // the backend reports as absent are skipped rather than failing the whole
                // download.
                IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
                if(!fileManager.isExist(fileData)) {
                    continue;
                }
                InputStream inputStream = fileManager.read(fileData);
                byte[] data;
                // Each file is read fully into memory before its entry is written, and the input
                // stream is closed in the finally block even when reading fails.
                try {
                    data = IOUtils.toByteArray(inputStream);
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
                String fileName = fileData.getFileName();
                if(StringUtils.isEmpty(fileName)){
                    fileName = fileData.getFileRename();
                }
                // Each entry is opened, written and closed before the next one, as ZipOutputStream
                // requires; names are unique because of the map check above.
                ZipEntry zipEntry = new ZipEntry(fileName);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.write(data);
                zipOutputStream.closeEntry();
            }
            zipOutputStream.flush();
        } catch (IOException e){
            // An IOException while writing is printed and swallowed, so the client can receive a
            // partial archive and the caller sees no exception.
            e.printStackTrace();
        }finally {
            try{
                //关闭输出流
                zipOutputStream.close();
            }catch (IOException e){
                logger.error("zip流关闭失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the detail rows as a single-sheet .xls using the download column set; any failure is
     * logged and rethrown as a CommonException, so callers always see a uniform error.
     */
    private void exportExcel(List<TAdayoHarmfulReportDetail> dataList,HttpServletResponse httpResponse){
        List<TitleAndModelKey> titleAndModelKeys = createDownLoadExcelHeaderColumn();

        try{
            //重置响应对象
            httpResponse.reset();
            // The Chinese file name is URL-encoded in UTF-8 so the header value stays within plain
            // ASCII characters.
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("有害物质报告.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            //声明输出流
            OutputStream outputStream = httpResponse.getOutputStream();
            //调用工具类，导出Excel

            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, dataList, "有害物质报告", null, 0);

            // The workbook must be written before it is closed; the output stream is flushed in
            // between and closed only after the workbook.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            //关闭输出流
            outputStream.close();
        }catch (Exception e){
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * dataType 1 reads details through the head-and-body joined query, and every other value uses
     * the plain detail query; the wrapper criteria apply to both.
     */
    @Override
    public void downloadZip(int dataType, QueryParamWapper wapper,HttpServletResponse httpResponse){
        TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        CriteriaUtils.addExample(example, wapper);
        List<TAdayoHarmfulReportDetail> dataList ;
        if(dataType == 1) {
            dataList = harmfulReportDetailMapper.selectRefHeadIdAndBodyByExample(example);
        } else {
            dataList = harmfulReportDetailMapper.selectRefDetailByExample(example);
        }
        exportZip(dataList, httpResponse);
    }

    @Override
    public void downloadExcel(int dataType, QueryParamWapper wapper,HttpServletResponse httpResponse){
        TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        CriteriaUtils.addExample(example, wapper);
        List<TAdayoHarmfulReportDetail> dataList ;
        if(dataType == 1) {
            dataList = harmfulReportDetailMapper.selectRefHeadIdAndBodyByExample(example);
        } else {
            dataList = harmfulReportDetailMapper.selectRefDetailByExample(example);
        }
        exportExcel(dataList,httpResponse);
    }

    @Override
    public void downloadSelectZip(List<String> billNoList,HttpServletResponse httpResponse){
        TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        example.createCriteria().andBillNoIn(billNoList);
        List<TAdayoHarmfulReportDetail> dataList = harmfulReportDetailMapper.selectRefDetailByExample(example);
        exportZip(dataList,httpResponse);
    }

    @Override
    public void downloadSelectExcel(List<String> billNoList,HttpServletResponse httpResponse){
        TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        example.createCriteria().andBillNoIn(billNoList);
        List<TAdayoHarmfulReportDetail> dataList = harmfulReportDetailMapper.selectRefDetailByExample(example);
        exportExcel(dataList,httpResponse);
    }

    /**
     * Copies every body of a source material for the current supplier, together with each body's
     * detail rows, onto a target material under fresh bill numbers. It runs in one transaction, so
     * any thrown check or failed insert undoes every copy made so far.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String copyTestReportFile(BodyCopyDto detailCopyDto) {
        // The target is trimmed, but the source code from the DTO is compared as stored, so the
        // equality check below only catches an exact match after trimming the target.
        String targetMaterialCode = StringUtils.trim(detailCopyDto.getMaterialCode());
        TAdayoHarmfulReportBody temp = detailCopyDto.getDetail();
        String sourceMaterialCode = temp.getMaterialCode();
        if(sourceMaterialCode == null){
            throw new CommonException("参考料号不存在,无法复制");
        }
        if(sourceMaterialCode.equals(targetMaterialCode)){
            throw new CommonException("无法同报告复制相同料号");
        }
        // 若已存在料号，则提示无法创建
        Company company = CompanyUtils.currentCompany();
        // Both the existence check and the source lookup are scoped to the logged-in company's SRM
        // code, so only this supplier's bodies are counted or copied.
        String srmCode = company.getCompanyCode();
        TAdayoHarmfulReportBodyExample example = new TAdayoHarmfulReportBodyExample();
        example.clear();
        example.createCriteria()
                .andMaterialCodeEqualTo(targetMaterialCode)
                .andCompanySrmCodeEqualTo(srmCode);
        // Any existing body with the target material under this supplier blocks the copy, whatever
        // its status.
        int count = harmfulReportBodyMapper.selectCountByExample(example);
        if(count != 0){
            throw new CommonException("目标料号已存在，无法复制，请删除后操作");
        }
        example.clear();
        example.createCriteria()
                .andMaterialCodeEqualTo(sourceMaterialCode)
                .andCompanySrmCodeEqualTo(srmCode);
        List<TAdayoHarmfulReportBody> detailList = harmfulReportBodyMapper.selectByExample(example);

        if(CollectionUtils.isEmpty(detailList)){
            throw new CommonException("料号->" + sourceMaterialCode +"为空，无法复制");
        }
        // Every source body must be CONFIRMED; a single body in any other status aborts the copy
        // before anything is inserted.
        List<TAdayoHarmfulReportBody> unConfirmed = detailList.stream().filter(item -> !BillStatusEnum.CONFIRMED.getCode().equals(item.getBillStatus())).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(unConfirmed)) {
            throw new CommonException("料号->" + sourceMaterialCode + "未完成单据，无法复制");
        }
        targetMaterialCode = targetMaterialCode.trim();
        MaterialExample materialExample = new MaterialExample();
        // Name and specification come from the first enabled material record with the target code;
        // if none exists both are null and the copies are inserted without them.
        materialExample.createCriteria().andIsEnableEqualTo(1).andMaterialCodeEqualTo(targetMaterialCode);

        List<Material> materialList = materialMapper.selectByExample(materialExample);
        String materialName = null;
        String materialDes = null;
        if(!CollectionUtils.isEmpty(materialList)){
            Material material = materialList.get(0);
            materialName = material.getMaterialName();
            materialDes = material.getMaterialSpecification();
        }

        // Each copy is reset to AWAIT_SUP_COMMIT with a new create date, and its history is
        // replaced, not appended, by one entry naming the bill number it was copied from.
        for(TAdayoHarmfulReportBody detail : detailList){
            detail.setBillStatus(BillStatusEnum.AWAIT_SUP_COMMIT.getCode());
            detail.setCreateDate(new Date());
            StringBuilder stringBuilder = new StringBuilder();
            User user = SpringSecurityUtils.getLoginUser();
            stringBuilder.append(simpleDateFormat.format(new Date()))
                    .append(" ")
                    .append(user.getNickName())
                    .append("根据单据号:")
                    .append(detail.getBillNo())
                    .append("执行同报告复制");
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(stringBuilder.toString());
            detail.setDetail(jsonArray.toJSONString());
            // The new bill number is drawn before the details are copied so the detail rows and
            // the body copy share it and stay joined.
            String newBillNo = harmfulSequenceService.getSequence();
            // 复制报告
            String oldBillNo = detail.getBillNo();
            TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
            detailExample.createCriteria().andBillNoEqualTo(oldBillNo);
            // Each detail row of the old bill is re-inserted under the new bill number; its id is
            // cleared so insertSelective omits the column and the copy does not reuse the source
            // key.
            List<TAdayoHarmfulReportDetailVo> reportDetailList = harmfulReportDetailMapper.selectByExample(detailExample);
            for(TAdayoHarmfulReportDetailVo detailVo : reportDetailList){
                detailVo.setId(null);
                detailVo.setBillNo(newBillNo);
                harmfulReportDetailMapper.insertSelective(detailVo);
            }

            // Other fields of the source body, such as company, SAP code and report status, are
            // carried over unchanged; only id, material fields, bill number, status, create date
            // and history differ.
            detail.setId(null);
            detail.setMaterialCode(targetMaterialCode);
            detail.setMaterialName(materialName);
            detail.setMaterialDes(materialDes);
            detail.setBillNo(newBillNo);
            harmfulReportBodyMapper.insertSelective(detail);
        }
        return "操作成功";
    }

    public static void main(String[] args) {
        String no = "2022051000601";
        System.out.println(no.substring(0, no.length() - 2));
        Integer seq = Integer.valueOf(no.substring(no.length() - 2));

        System.out.println(seq);
        seq += 1;
        System.out.println(StringUtils.leftPad(String.valueOf(seq), 2, "0"));
    }

    /**
     * Pages through bodies that are not yet linked to the given head, which is the list offered
     * for linking; the wrapper criteria are added after the exclusion.
     */
    @Override
    public PageView getReportData(int pageNo, int pageSize, String headId, QueryParamWapper wapper) {
        TAdayoHarmfulReportBodyExample example = new TAdayoHarmfulReportBodyExample();
        PageView pageView = new PageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        example.setPageView(pageView);

        TAdayoHarmfulReportRelExample relExample = new TAdayoHarmfulReportRelExample();
        relExample.createCriteria().andHeadIdEqualTo(headId);
        List<TAdayoHarmfulReportRel> reportRelList = harmfulReportRelMapper.selectByExample(relExample);
        // The rel table's detailId holds body ids, so this list is compared against body ids
        // below.
        List<String> detailIds = reportRelList.stream().map(item -> item.getDetailId()).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(detailIds)) {
            // The NOT IN condition is added only when at least one link exists, which keeps an
            // empty list out of the SQL; with no links every body matching the wrapper is
            // returned.
            TAdayoHarmfulReportBodyExample.Criteria criteria1 = example.createCriteria();
            criteria1.andIdNotIn(detailIds);
        }
        CriteriaUtils.addExample(example, wapper);
        List<TAdayoHarmfulReportBodyVo> list = harmfulReportBodyMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * Inserts one head-to-body link stamped with the user and current time; it does not check for
     * an existing link, so callers do that first.
     */
    private void addRelation(String headId, String bodyId, User user){
        TAdayoHarmfulReportRel temp = new TAdayoHarmfulReportRel();
        temp.setHeadId(headId);
        temp.setDetailId(bodyId);
        temp.setCreateDate(new Date());
        temp.setCreateUserId(user.getId());
        temp.setCreateUser(user.getNickName());
        harmfulReportRelMapper.insertSelective(temp);
    }

    /**
     * dataType 0 and 1 are the central screens keyed by SAP code, 2 is the supplier screen keyed
     * by the supplier's own company, and any other value writes nothing but still reports success.
     * The transaction rolls back every row inserted for earlier entries when a later one throws.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addData(int dataType, BodyAndHeadIdDto data) {
        User user = SpringSecurityUtils.getLoginUser();
        List<TAdayoHarmfulReportBody> reportBodyList = data.getList();
        if(CollectionUtils.isEmpty(reportBodyList)){
            throw new CommonException("数据不存在，无法新增");
        }
        // 有害物质中心
        if(dataType == 0 || dataType == 1) {
            // Entries are validated and written one by one, so the first entry missing its SAP or
            // material code aborts the whole batch.
            for (TAdayoHarmfulReportBody reportBody : reportBodyList) {
                if(StringUtils.isEmpty(reportBody.getCompanySapCode())) {
                    throw new CommonException("SAP编码不能为空");
                }
                if(StringUtils.isEmpty(reportBody.getMaterialCode())) {
                    throw new CommonException("物料编码不能为空");
                }
                TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
                // The first uniqueness key is material code plus SAP code; for dataType 0 any
                // match is an error, while dataType 1 reuses the match.
                bodyExample.createCriteria().andMaterialCodeEqualTo(reportBody.getMaterialCode()).andCompanySapCodeEqualTo(reportBody.getCompanySapCode());
                List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
                if (dataType == 0){
                    if(CollectionUtils.isEmpty(bodyList)){
                        // 不考虑null值
                        String materialCode = reportBody.getMaterialCode();
                        // The trimmed code is used only for the material lookup; the body itself
                        // keeps the code exactly as entered.
                        materialCode = materialCode.trim();
                        MaterialExample materialExample = new MaterialExample();
                        materialExample.createCriteria().andIsEnableEqualTo(1).andMaterialCodeEqualTo(materialCode);

                        List<Material> materialList = materialMapper.selectByExample(materialExample);
                        if(!CollectionUtils.isEmpty(materialList)){
                            Material material = materialList.get(0);
                            reportBody.setMaterialName(material.getMaterialName());
                            reportBody.setMaterialDes(material.getMaterialSpecification());
                        }
                        // 设置厂商
                        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                        // The first enabled relation for the SAP code decides the company; if none
                        // exists the SRM code, company name and company id stay empty and the body
                        // is still created.
                        sapRelationExample.createCriteria().andIsEnableEqualTo(1).andSapSupplierCodeEqualTo(reportBody.getCompanySapCode());
                        List<CompanySapRelation> sapRelationList = sapRelationMapper.selectByExample(sapRelationExample);
                        if(!CollectionUtils.isEmpty(sapRelationList)){
                            // 一个sap编码可能推送多个公司
                            CompanySapRelation sapRelation = sapRelationList.get(0);
                            Company company = companyMapper.selectByPrimaryKey(sapRelation.getCompanyId());
                            bodyExample.clear();
                            bodyExample.createCriteria().andMaterialCodeEqualTo(reportBody.getMaterialCode())
                                    .andCompanySrmCodeEqualTo(company.getCompanyCode());
                            // A second key, material code plus SRM code, is checked because the
                            // same company can be reached through another SAP code, which the
                            // first lookup would not see.
                            Long count = harmfulReportBodyMapper.countByExample(bodyExample);
                            if(count != 0) {
                                // 物料号和SRM编码存在时不能新建
                                String msg = String.format("物料编码->%s,SRM编码->%s已存在", reportBody.getMaterialCode(), company.getCompanyCode());
                                throw new CommonException(msg);
                            }
                            reportBody.setCompanyName(company.getCompanyName());
                            reportBody.setCompanySrmCode(company.getCompanyCode());
                            reportBody.setCompanyId(company.getId());
                        }
                        // The bill number must be assigned before dealDetail, which finds no row
                        // with it and therefore inserts; dealDetail also stores its status
                        // argument, 0 here, as the bill status and writes a creation history
                        // entry.
                        reportBody.setCreateUser(user.getNickName());
                        reportBody.setCreateUserId(user.getId());
                        reportBody.setBillNo(harmfulSequenceService.getSequence());
                        reportBody.setBillStatus(BillStatusEnum.UN_SEND.getCode());
                        reportBody.setReportStatus(ReportStatusEnum.INVALID.getCode());
                        dealDetail(0,"","",reportBody);
                    } else {
                        throw new CommonException(String.format("料号->%s,sap编码->%s已存在", reportBody.getMaterialCode(), reportBody.getCompanySapCode()));
                    }
                } else {
                    // dataType 1 creates the body exactly as dataType 0 does when it is new, then
                    // links it to the head; an existing body is linked instead of rejected.
                    if(CollectionUtils.isEmpty(bodyList)){
                        // 物料号不重复
                        String materialCode = reportBody.getMaterialCode();
                        materialCode = materialCode.trim();
                        MaterialExample materialExample = new MaterialExample();
                        materialExample.createCriteria().andIsEnableEqualTo(1).andMaterialCodeEqualTo(materialCode);

                        List<Material> materialList = materialMapper.selectByExample(materialExample);
                        if(!CollectionUtils.isEmpty(materialList)){
                            Material material = materialList.get(0);
                            reportBody.setMaterialName(material.getMaterialName());
                            reportBody.setMaterialDes(material.getMaterialSpecification());
                        }
                        // 设置厂商
                        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                        sapRelationExample.createCriteria().andIsEnableEqualTo(1).andSapSupplierCodeEqualTo(reportBody.getCompanySapCode());
                        List<CompanySapRelation> sapRelationList = sapRelationMapper.selectByExample(sapRelationExample);
                        if(!CollectionUtils.isEmpty(sapRelationList)){
                            // 一个sap编码可能推送多个公司
                            CompanySapRelation sapRelation = sapRelationList.get(0);
                            Company company = companyMapper.selectByPrimaryKey(sapRelation.getCompanyId());
                            bodyExample.clear();
                            bodyExample.createCriteria().andMaterialCodeEqualTo(reportBody.getMaterialCode())
                                    .andCompanySrmCodeEqualTo(company.getCompanyCode());
                            Long count = harmfulReportBodyMapper.countByExample(bodyExample);
                            if(count != 0) {
                                // 物料号和SRM编码存在时不能新建
                                String msg = String.format("物料编码->%s,SRM编码->%s已存在", reportBody.getMaterialCode(), company.getCompanyCode());
                                throw new CommonException(msg);
                            }
                            reportBody.setCompanyName(company.getCompanyName());
                            reportBody.setCompanySrmCode(company.getCompanyCode());
                            reportBody.setCompanyId(company.getId());
                        }
                        reportBody.setCreateUser(user.getNickName());
                        reportBody.setCreateUserId(user.getId());
                        reportBody.setBillNo(harmfulSequenceService.getSequence());
                        reportBody.setBillStatus(BillStatusEnum.UN_SEND.getCode());
                        reportBody.setReportStatus(ReportStatusEnum.INVALID.getCode());
                        dealDetail(0,"","",reportBody);
                        bodyExample.clear();
                        // The new body is read back by bill number because the insert happens
                        // inside dealDetail, and its stored id is what the link row needs.
                        bodyExample.createCriteria().andBillNoEqualTo(reportBody.getBillNo());
                        List<TAdayoHarmfulReportBody> tempList = harmfulReportBodyMapper.selectByExample(bodyExample);
                        if(CollectionUtils.isEmpty(tempList)) {
                            throw new CommonException("无单据，无法关联机型");
                        }
                        TAdayoHarmfulReportBody body = tempList.get(0);
                        addRelation(data.getHeadId(), body.getId(), user);
                    } else {
                        // 有数据
                        TAdayoHarmfulReportBody body = bodyList.get(0);
                        // 判断报告明细是否关联机型
                        TAdayoHarmfulReportRelExample relExample = new TAdayoHarmfulReportRelExample();
                        // An existing body already linked to this head is an error; otherwise a
                        // new link is added for it.
                        relExample.createCriteria().andHeadIdEqualTo(data.getHeadId()).andDetailIdEqualTo(body.getId());
                        int count = harmfulReportRelMapper.selectCountByExample(relExample);
                        if (count == 0) {
                            // 新增关系
                            addRelation(data.getHeadId(), body.getId(), user);
                        } else {
                            throw new CommonException(String.format("料号->%s,sap编码->%s已关联", reportBody.getMaterialCode(), reportBody.getCompanySapCode()));
                        }
                    }
                }
            }
        }
        // Supplier path: the company is always the logged-in one, and there is no SAP code on
        // input, so uniqueness is checked on SRM code plus material code.
        if(dataType == 2){
            // 供应商新增
            for(TAdayoHarmfulReportBody reportBody : reportBodyList){
                if(StringUtils.isEmpty(reportBody.getMaterialCode())) {
                    throw new CommonException("物料编码不能为空");
                }
                Company company = CompanyUtils.currentCompany();
                TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
                bodyExample.createCriteria().andCompanySrmCodeEqualTo(company.getCompanyCode()).andMaterialCodeEqualTo(reportBody.getMaterialCode());
                List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
                // 若存在，则提示无法创建
                if(!CollectionUtils.isEmpty(bodyList)){
                    // The message quotes the existing bill number so the supplier can locate it
                    // instead of creating a duplicate.
                    TAdayoHarmfulReportBody body = bodyList.get(0);
                    throw new CommonException(String.format("料号->%s已存在单据->%s,请勿重复创建",body.getMaterialCode(),body.getBillNo()));
                }
                reportBody.setCompanyName(company.getCompanyName());
                reportBody.setCompanySrmCode(company.getCompanyCode());
                // 不考虑null值
                String materialCode = reportBody.getMaterialCode();
                materialCode = materialCode.trim();
                MaterialExample materialExample = new MaterialExample();
                materialExample.createCriteria().andIsEnableEqualTo(1).andMaterialCodeEqualTo(materialCode);

                List<Material> materialList = materialMapper.selectByExample(materialExample);
                if(!CollectionUtils.isEmpty(materialList)){
                    Material material = materialList.get(0);
                    reportBody.setMaterialName(material.getMaterialName());
                    reportBody.setMaterialDes(material.getMaterialSpecification());
                }
                // 获取1开头的sap编码,保存
                CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                // Uses the first enabled SAP code of this company that starts with the digit 1 (a
                // LIKE prefix match); if none exists the SAP code stays as sent.
                sapRelationExample.createCriteria().andIsEnableEqualTo(1).andCompanyCodeEqualTo(company.getCompanyCode()).andSapSupplierCodeLike("1%");
                List<CompanySapRelation> sapRelationList = sapRelationMapper.selectByExample(sapRelationExample);
                if(!CollectionUtils.isEmpty(sapRelationList)){
                    reportBody.setCompanySapCode(sapRelationList.get(0).getSapSupplierCode());
                }
                reportBody.setCompanyId(company.getId());
                reportBody.setCreateUser(user.getNickName());
                reportBody.setCreateUserId(user.getId());
                reportBody.setBillNo(harmfulSequenceService.getSequence());
                // Supplier-created bills start in AWAIT_SUP_COMMIT and are inserted directly
                // rather than through dealDetail, so the status and history set here are stored as
                // written.
                reportBody.setBillStatus(BillStatusEnum.AWAIT_SUP_COMMIT.getCode());
                reportBody.setReportStatus(ReportStatusEnum.INVALID.getCode());
                // 冗余处理 发送时间和创建时间
                Date now = new Date();
                // Send date and create date get the same instant, so later send-date-based
                // reminders treat supplier-created bills as sent when created.
                reportBody.setSendDate(now);
                reportBody.setCreateDate(now);

                StringBuilder detail = new StringBuilder();
                detail.append(simpleDateFormat.format(now)).append(" ").append(user.getNickName()).append("创建单据(供应商创建)");
                JSONArray jsonArray = new JSONArray();
                jsonArray.add(detail);
                reportBody.setDetail(jsonArray.toJSONString());

                harmfulReportBodyMapper.insertSelective(reportBody);
            }
        }
        return "操作成功";
    }

    @Override
    public String pickData(BodyAndHeadIdDto data) {
        User user = SpringSecurityUtils.getLoginUser();
        List<TAdayoHarmfulReportBody> bodyList = data.getList();
        String headId = data.getHeadId();
        for(TAdayoHarmfulReportBody body : bodyList){
            TAdayoHarmfulReportRel temp = new TAdayoHarmfulReportRel();
            temp.setHeadId(headId);
            temp.setDetailId(body.getId());
            temp.setCreateDate(new Date());
            temp.setCreateUserId(user.getId());
            temp.setCreateUser(user.getNickName());
            harmfulReportRelMapper.insertSelective(temp);
        }
        return "操作成功";
    }

    /**
     * billStatus is the target status in the same numbering dealDetail uses: 1 send, 2 submit, 3
     * reject, 4 approve, 5 void. Checks run on the stored copies of the bodies, not the client's
     * objects, so status and codes come from the database; other values skip all checks and go
     * straight to dealDetail.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateStatus(int billStatus, String fileName, BodyStatusDto data) {
        List<TAdayoHarmfulReportBody> list = loadStoredBodies(data.getList());
        String rejectReason = data.getRejectReason();
        // Ids that are missing or unknown are dropped by loadStoredBodies, so this also fires when
        // none of the sent ids exist.
        if(CollectionUtils.isEmpty(list)){
            throw new CommonException("数据不能为空");
        }
        // 冗余储存 方便邮件发送
        Date now = new Date();
        switch (billStatus){
            // 发送
            case 1:
                // Send requires every bill to be UN_SEND and to have an SRM code; the send date is
                // set on the loaded objects so dealDetail writes it together with the status.
                List<TAdayoHarmfulReportBody> temps = list.stream().filter(item -> !BillStatusEnum.UN_SEND.getCode().equals(item.getBillStatus())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(temps)){
                    throw new CommonException("单据包含非法状态，无法执行发送操作");
                }
                temps = list.stream().filter(item -> item.getCompanySrmCode()==null).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(temps)){
                    throw new CommonException("SRM编码为空，无法执行发送操作");
                }
                // 冗余设置发送时间
                list.stream().forEach(item -> item.setSendDate(now));
                remindService.sendCompanyAwaitSupRemind(list);
            break;
            // 提交
            case 2:
                // Submit accepts bills awaiting supplier submission or rejected ones, and then
                // requires complete detail rows (vaildData) and no detail row in INVALID report
                // status (vaildReport).
                temps = list.stream().filter(item -> !Arrays.asList(new Long[]{BillStatusEnum.AWAIT_SUP_COMMIT.getCode(),BillStatusEnum.REJECT.getCode()}).contains(item.getBillStatus())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(temps)){
                    throw new CommonException("单据包含非法状态，无法执行提交操作");
                }
                // 检查明细报告是否有效
                vaildData(list);
                vaildReport(list);
            break;
            // 驳回
            case 3:
                // Reject requires every bill to await purchaser approval and a non-blank reason,
                // which dealDetail puts into the history entry.
                temps = list.stream().filter(item -> !BillStatusEnum.AWAIT_PUR_COMMIT.getCode().equals(item.getBillStatus())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(temps)){
                    throw new CommonException("单据包含非法状态，无法执行驳回操作");
                }
                if (StringUtils.isBlank(rejectReason)) {
                    throw new CommonException("驳回原因不能为空");
                }
                remindService.sendRejectSupRemind(list);

            break;
            // 批准
            case 4:
                // Approve checks the same source status and detail completeness as submit, but not
                // report validity, and stamps the finish date for dealDetail to write.
                temps = list.stream().filter(item -> !BillStatusEnum.AWAIT_PUR_COMMIT.getCode().equals(item.getBillStatus())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(temps)){
                    throw new CommonException("单据包含非法状态，无法执行批准操作");
                }
                vaildData(list);
                // 冗余设置完成时间
                list.stream().forEach(item -> item.setFinishDate(now));
            break;
            // 作废
            case 5:
                // Void checks no status, only that none of the selected bodies is linked to any
                // head; one link blocks the whole batch.
                List<String> detailIds = list.stream().map(item -> item.getId()).collect(Collectors.toList());
                TAdayoHarmfulReportRelExample relExample = new TAdayoHarmfulReportRelExample();
                relExample.createCriteria().andDetailIdIn(detailIds);
                Integer count = harmfulReportRelMapper.selectCountByExample(relExample);
                if(count != 0){
                    throw new CommonException("所选单据已关联机型，无法执行作废操作");
                }
            break;
            default:break;
        }
        // The log lines compare the requested status with enum codes; each loaded body then goes
        // through dealDetail, which writes back all of its non-null fields, including the send or
        // finish date set above, matched by bill number.
        for(TAdayoHarmfulReportBody body : list){
            if(billStatus == BillStatusEnum.AWAIT_SUP_COMMIT.getCode().intValue()){
                logger.info("单据号->{},发送时间->{}", body.getBillNo(), body.getSendDate());
            }
            if(billStatus == BillStatusEnum.CONFIRMED.getCode().intValue()){
                logger.info("单据号->{},完成时间->{}", body.getBillNo(), body.getFinishDate());
            }
            dealDetail(billStatus, rejectReason, fileName,body);
        }
        return "操作成功";
   }

    /**
     * Saves edits to material code, name and specification only; bodies that are missing,
     * CONFIRMED or INVALID, or whose three fields are unchanged, are skipped silently, and each
     * changed body gets a history entry.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateData(List<TAdayoHarmfulReportBody> list) {
        User user = SpringSecurityUtils.getLoginUser();
        // 执行update
        Date now = new Date();
        for(TAdayoHarmfulReportBody reportBody : list) {
            TAdayoHarmfulReportBody harmfulReportBody = harmfulReportBodyMapper.selectByPrimaryKey(reportBody.getId());
            if(harmfulReportBody == null) {
                continue;
            }
            Long billStatus = harmfulReportBody.getBillStatus();
            if(BillStatusEnum.CONFIRMED.getCode().equals(billStatus) || BillStatusEnum.INVALID.getCode().equals(billStatus)){
                continue;
            }

            // Null and empty are treated as equal; a stored null specification and an incoming
            // empty one count as unchanged, so no update or history entry is written.
            String newMaterialCode = reportBody.getMaterialCode() == null ? "":reportBody.getMaterialCode();
            String newMaterialDes = reportBody.getMaterialDes() == null ? "":reportBody.getMaterialDes();
            String newMaterialName = reportBody.getMaterialName() == null ? "":reportBody.getMaterialName();
            String oldMaterialCode = harmfulReportBody.getMaterialCode() == null ? "":harmfulReportBody.getMaterialCode();
            String oldMaterialDes = harmfulReportBody.getMaterialDes() == null ? "":harmfulReportBody.getMaterialDes();
            String oldMaterialName = harmfulReportBody.getMaterialName() == null ? "":harmfulReportBody.getMaterialName();
            if(newMaterialCode.equals(oldMaterialCode) && newMaterialDes.equals(oldMaterialDes) && newMaterialName.equals(oldMaterialName)){
                continue;
            }
            // 需要写明细
            String detail = harmfulReportBody.getDetail();
            // The existing history is parsed and extended, so earlier entries are kept and the
            // edit entry is appended last.
            JSONArray jsonArray;
            if(detail == null){
                jsonArray = new JSONArray();
            } else {
                jsonArray = JSONArray.parseArray(detail);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(simpleDateFormat.format(now)).append(" ")
                    .append(user.getNickName()).append("修改单据信息");
            jsonArray.add(stringBuilder.toString());

            // A fresh object carrying only id, the three material fields and the history limits
            // the selective update to those columns, leaving status and dates untouched.
            TAdayoHarmfulReportBody update = new TAdayoHarmfulReportBody();

            update.setId(reportBody.getId());
            update.setMaterialCode(reportBody.getMaterialCode());
            update.setMaterialDes(reportBody.getMaterialDes());
            update.setMaterialName(reportBody.getMaterialName());
            update.setDetail(jsonArray.toJSONString());

            try {
                harmfulReportBodyMapper.updateByPrimaryKeySelective(update);
            }catch (Exception e){
                logger.error("[有害物质报告]更新异常->{}", e.getMessage());
                // A unique-key violation, seen as the cause of the mapper exception, is reported
                // in terms of material and SAP code; any other failure is rethrown with its own
                // message and rolls the batch back.
                if(e.getCause() instanceof SQLIntegrityConstraintViolationException){
                    String msg = String.format("物料编码->%s，SAP编码->%s已存在，无法操作", reportBody.getMaterialCode(), reportBody.getCompanySapCode());
                    throw new CommonException(msg);
                }
                throw new CommonException(e.getMessage());
            }
        }

        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(int dataType, BodyAndHeadIdDto data) {
        // dataType 0 and 2 delete bodies, 1 only unlinks them from a head, and any other value
        // does nothing and reports success.
        if(dataType == 0 || dataType == 2){
            List<TAdayoHarmfulReportBody> list = data.getList();
            // 检查是否被机型关联，若关联则无法删除
            if(CollectionUtils.isEmpty(list)){
                throw new CommonException("数据不能为空");
            }
            // Only stored bodies count from here on; if none of the ids exist the call succeeds
            // without deleting anything.
            list = loadStoredBodies(list);
            if(CollectionUtils.isEmpty(list)){
                return "操作成功";
            }
            List<String> bodyIds = list.stream().map(item -> item.getId()).collect(Collectors.toList());
            TAdayoHarmfulReportRelExample relExample = new TAdayoHarmfulReportRelExample();
            relExample.createCriteria().andDetailIdIn(bodyIds);
            // A link from any head to any selected body blocks the whole deletion.
            Integer count = harmfulReportRelMapper.selectCountByExample(relExample);
            if(count != 0){
                throw new CommonException("所选单据已关联机型，无法执行删除操作操作");
            }
            // 有害物质中心
            if(dataType == 0) {
                // 检查是否为作废状态，若非作废状态无法删除
                List<TAdayoHarmfulReportBody> tempList = list.stream().filter(item -> !BillStatusEnum.INVALID.getCode().equals(item.getBillStatus())).collect(Collectors.toList());
                // The central screen may delete only INVALID bills.
                if(!CollectionUtils.isEmpty(tempList)){
                    throw new CommonException("包含非作废单据，无法执行删除操作");
                }
            }
            // 供应商中心
            if(dataType == 2){
                // The supplier screen may delete only bills still awaiting supplier submission.
                List<TAdayoHarmfulReportBody> tempList = list.stream().filter(item -> !BillStatusEnum.AWAIT_SUP_COMMIT.getCode().equals(item.getBillStatus())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(tempList)){
                    throw new CommonException("包含非待供方提交单据，无法执行删除操作");
                }
            }
            // 删除明细单据
            List<String> ids = list.stream().map(item -> item.getId()).collect(Collectors.toList());
            // Only body rows are deleted here; detail rows sharing the bill numbers are not
            // touched by this method.
            TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
            bodyExample.createCriteria().andIdIn(ids);
            harmfulReportBodyMapper.deleteByExample(bodyExample);
        } else if(dataType == 1){
            // Removes only the links between this head and the listed bodies; the bodies and their
            // links to other heads remain.
            List<TAdayoHarmfulReportBody> list = data.getList();
            String headId = data.getHeadId();
            List<String> bodyIds = list.stream().map(item -> item.getId()).collect(Collectors.toList());
            TAdayoHarmfulReportRelExample example = new TAdayoHarmfulReportRelExample();
            example.createCriteria().andHeadIdEqualTo(headId).andDetailIdIn(bodyIds);
            harmfulReportRelMapper.deleteByExample(example);
        }
        return "操作成功";
    }

    // 根据id读取数据库中的单据
    private List<TAdayoHarmfulReportBody> loadStoredBodies(List<TAdayoHarmfulReportBody> list){
        // Returns stored rows in input order, skipping null entries, entries without an id and
        // unknown ids; a duplicated id in the input yields the row twice.
        List<TAdayoHarmfulReportBody> stored = new ArrayList<>();
        if(CollectionUtils.isEmpty(list)){
            return stored;
        }
        for(TAdayoHarmfulReportBody item : list){
            if(item == null || StringUtils.isEmpty(item.getId())){
                continue;
            }
            TAdayoHarmfulReportBody body = harmfulReportBodyMapper.selectByPrimaryKey(item.getId());
            if(body != null){
                stored.add(body);
            }
        }
        return stored;
    }

    // 检查报告状态是否有效
    private void vaildReport(List<TAdayoHarmfulReportBody> reportBodyList){
        if(CollectionUtils.isEmpty(reportBodyList)){
            return;
        }
        // Any detail row of these bills whose report status is INVALID blocks submission; the
        // message lists the bill number once per such row, so a bill can appear more than once.
        List<String> billNOList = reportBodyList.stream().map(item -> item.getBillNo()).collect(Collectors.toList());
        TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
        detailExample.createCriteria().andBillNoIn(billNOList).andReportStatusEqualTo(ReportStatusEnum.INVALID.getCode());
        List<TAdayoHarmfulReportDetailVo> detailList = harmfulReportDetailMapper.selectByExample(detailExample);
        List<String> vaildBillNoList = detailList.stream().map(item -> item.getBillNo()).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(vaildBillNoList)){
            String msg = String.format("单据号%s存在过期报告，无法提交", JSONArray.toJSONString(vaildBillNoList));
            throw new CommonException(msg);
        }

    }

    // 检查有关数据是否为空
    private void vaildData(List<TAdayoHarmfulReportBody> reportBodyList){
        if(CollectionUtils.isEmpty(reportBodyList)){
            return;
        }
        // Every bill needs at least one detail row, and every detail row needs all the checked
        // fields; the first gap throws with the field name, which stops the rest of the batch.
        for(TAdayoHarmfulReportBody body : reportBodyList){
            TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
            detailExample.createCriteria().andBillNoEqualTo(body.getBillNo());
            List<TAdayoHarmfulReportDetailVo> detailList = harmfulReportDetailMapper.selectByExample(detailExample);
            if(CollectionUtils.isEmpty(detailList)){
                throw new CommonException(String.format("单据号->%s,不存在报告", body.getBillNo()));
            }
            for(TAdayoHarmfulReportDetailVo item : detailList){
                // 材料名称/牌号(颜色) 测试报告编码 测试报告原件 测试日期 测试机构 净重 Cd(镉) Pb(铅) Hg(汞) Cr6+(VI)(六价) PBBs(多溴联苯) PBDE(多溴二苯醚)
                if(StringUtils.isBlank(item.getRawMaterial())){
                    throw new CommonException("材料名称/牌号(颜色) 不能为空");
                }
                if(StringUtils.isBlank(item.getTestReportCode())){
                    throw new CommonException("测试报告编码 不能为空");
                }
                if(StringUtils.isBlank(item.getTestReportFile())){
                    throw new CommonException("[1]测试报告原件 不能为空");
                }
                // A value such as an empty JSON array passes the blank check above but is rejected
                // here because it lists no file.
                JSONArray jsonArray = JSONArray.parseArray(item.getTestReportFile());
                if(jsonArray.size() == 0){
                    throw new CommonException("[2]测试报告原件 不能为空");
                }
                if(item.getTestDate() == null){
                    throw new CommonException("测试日期 不能为空");
                }
                if(StringUtils.isBlank(item.getTestHouse())){
                    throw new CommonException("测试机构 不能为空");
                }
                if(item.getNetWeight() == null){
                    throw new CommonException("净重 不能为空");
                }
                if(StringUtils.isBlank(item.getCb())){
                    throw new CommonException("Cd(镉) 不能为空");
                }
                if(StringUtils.isBlank(item.getPb())){
                    throw new CommonException("Pb(铅) 不能为空");
                }
                if(StringUtils.isBlank(item.getHg())){
                    throw new CommonException("Hg(汞) 不能为空");
                }
                if(StringUtils.isBlank(item.getCr6Plus())){
                    throw new CommonException("Cr6+(VI)(六价) 不能为空");
                }
                if(StringUtils.isBlank(item.getPbbs())){
                    throw new CommonException("PBBs(多溴联苯) 不能为空");
                }
                if(StringUtils.isBlank(item.getPbde())){
                    throw new CommonException("PBDE(多溴二苯醚) 不能为空");
                }
                if(StringUtils.isBlank(item.getDbp())){
                    throw new CommonException("DBP(邻苯二甲酸二正丁酯)");
                }
                if(StringUtils.isBlank(item.getBbp())){
                    throw new CommonException("BBP(邻苯二甲酸丁共酯)");
                }
                if(StringUtils.isBlank(item.getDehp())){
                    throw new CommonException("DEHP(邻苯二甲酸二酯)");
                }
                if(StringUtils.isBlank(item.getDibp())){
                    throw new CommonException("DIBP(邻苯二甲酸二异丁酯)");
                }
            }
        }
    }

    /**
     * Records one status step on a body: builds a timestamped history text for status 0 to 5,
     * stores the status, then inserts the body if its bill number is new or updates by bill number
     * otherwise. Callers must set the bill number first, since it alone decides insert versus
     * update.
     */
    @Override
    public void dealDetail(int status, String rejectReason, String fileName, TAdayoHarmfulReportBody reportBody) {
        if (reportBody == null) {
            logger.info("[有害物质报告] 无数据，无法处理明细");
            return;
        }
        User user = SpringSecurityUtils.getLoginUser();
        // 状态处理
        StringBuilder detail = new StringBuilder();
        // Any other status adds an empty text to the history; a value above 5 also leaves the bill
        // status as it is.
        switch (status){
            // 创建
            case 0:
                detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("创建单据");
                break;
            // 发送
            case 1:
                detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("发送单据");
                break;
                // 提交
            case 2:
                detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("提交单据");
                break;
            // 驳回
            case 3:
                detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("驳回单据 驳回原因: ").append(rejectReason);
                break;
            // 确认
            case 4:
                detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("确认单据");
                break;
            // 作废
            case 5:
                detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("作废单据");
                break;
            default:
                break;
        }
        // The status number itself becomes the stored bill status, so the switch cases and
        // BillStatusEnum codes have to use the same numbers.
        if(status <=5) {
            reportBody.setBillStatus(Long.valueOf(status));
        }

        TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
        bodyExample.createCriteria().andBillNoEqualTo(reportBody.getBillNo());
        // Matching by bill number means the later update applies to every row that carries this
        // number.
        List<TAdayoHarmfulReportBody> list = harmfulReportBodyMapper.selectByExample(bodyExample);
        if(CollectionUtils.isEmpty(list)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(detail);
            reportBody.setDetail(jsonArray.toJSONString());
            harmfulReportBodyMapper.insertSelective(reportBody);
        } else {
            // History is rebuilt from the stored row, so any detail value already on reportBody is
            // replaced by the stored history plus the new entry.
            String oldDetail = list.get(0).getDetail();
            if(StringUtils.isEmpty(oldDetail)) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.add(detail);
                reportBody.setDetail(jsonArray.toJSONString());
            } else {
                JSONArray jsonArray = JSONArray.parseArray(oldDetail);
                jsonArray.add(detail);
                reportBody.setDetail(jsonArray.toJSONString());
            }
            // Selective update writes every non-null field of reportBody, not only status and
            // history, onto the rows with this bill number.
            harmfulReportBodyMapper.updateByExampleSelective(reportBody, bodyExample);
        }

    }

    /**
     * Re-opens CONFIRMED bills that have at least one detail report expiring within 30 days or
     * already expired, moving them to AWAIT_SUP_COMMIT with an activation history entry. The first
     * bill failing either check throws, and bills handled before it have already been updated.
     */
    @Override
    public String activateBill(List<TAdayoHarmfulReportBodyVo> harmfulReportBodyVoList) {
        User user = SpringSecurityUtils.getLoginUser();
        for(TAdayoHarmfulReportBodyVo vo : harmfulReportBodyVoList){
            // A null entry, a missing id or an unknown id all produce the same not-confirmed
            // error.
            TAdayoHarmfulReportBody item = vo == null || StringUtils.isEmpty(vo.getId()) ? null : harmfulReportBodyMapper.selectByPrimaryKey(vo.getId());
            if(item == null || !BillStatusEnum.CONFIRMED.getCode().equals(item.getBillStatus())) {
                throw new CommonException("非已确认状态无法激活单据");
            }
            Date now = new Date();
            Date after30 = DateUtils.addDays(now, 30);
            TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
            // Two OR-ed criteria groups: valid date between now and now plus 30 days, or valid
            // date before now, each repeating the bill number because or() starts a separate
            // group. A report valid for 10 more days qualifies; one valid for 40 more does not.
            example.createCriteria().andReportValidDateGreaterThanOrEqualTo(now).andReportValidDateLessThanOrEqualTo(after30).andBillNoEqualTo(item.getBillNo());
            example.or().andReportValidDateLessThan(now).andBillNoEqualTo(item.getBillNo());
            Integer count = harmfulReportDetailMapper.selectCountByExample(example);
            if(count == 0) {
                throw new CommonException("不存在30天内过期的报告或已过期报告，无法激活");
            }
            // 更新状态
            TAdayoHarmfulReportBody body = new TAdayoHarmfulReportBody();
            // Existing history is parsed and extended so previous entries are preserved.
            String detailStr = item.getDetail();
            JSONArray detail;
            if (StringUtils.isEmpty(detailStr)) {
                detail = new JSONArray();
            } else {
                detail = JSONArray.parseArray(detailStr);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append("激活单据");
            detail.add(stringBuilder.toString());
            body.setDetail(detail.toJSONString());
            // The new object holds only id, status and history, so the selective update leaves
            // every other column untouched.
            body.setBillStatus(BillStatusEnum.AWAIT_SUP_COMMIT.getCode());
            body.setId(item.getId());
            harmfulReportBodyMapper.updateByPrimaryKeySelective(body);
        }
        return "操作成功";
    }

    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        // The template has only the two import columns and no data rows, sharing its definition
        // with importExcel so headers and parser always agree.
        List<TitleAndModelKey> titleAndModelKeys = createImportExcelHeaderColumn();
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        // Failures are printed and not rethrown, so the caller gets no error and the client may
        // receive an incomplete file.
        try{
            //重置响应对象
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            //声明输出流
            outputStream = response.getOutputStream();
            //调用工具类，导出Excel

            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList(), "BOM导入模板", null, 0);

            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            //关闭输出流
            outputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        List<TitleAndModelKey> titleAndModelKeys = createImportExcelHeaderColumn();
        try {
            List<TAdayoHarmfulReportBody> list = ExcelUtils.importExcelDataToMap(file.getInputStream(),
                    0, 1, 0, titleAndModelKeys,
                    TAdayoHarmfulReportBody.class);
            // The head id is checked only after the sheet has been parsed.
            String headId = request.getParameter("headId");
            if(StringUtils.isEmpty(headId)) {
                throw new CommonException("未找到机型对应机型，无法导入");
            }
            User user = SpringSecurityUtils.getLoginUser();
            for(TAdayoHarmfulReportBody reportBody : list){
                if(StringUtils.isEmpty(reportBody.getCompanySapCode())) {
                    throw new CommonException("SAP编码不能为空");
                }
                if(StringUtils.isEmpty(reportBody.getMaterialCode())) {
                    throw new CommonException("物料编码不能为空");
                }
                TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
                // Same first key as addData, material code plus SAP code; unlike addData, rows
                // matching existing bodies are linked rather than rejected.
                bodyExample.createCriteria().andCompanySapCodeEqualTo(reportBody.getCompanySapCode()).andMaterialCodeEqualTo(reportBody.getMaterialCode());
                List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
                // 导入物料->新增 关联
                if(CollectionUtils.isEmpty(bodyList)) {
                    // 不考虑null值
                    String materialCode = reportBody.getMaterialCode();
                    materialCode = materialCode.trim();
                    MaterialExample materialExample = new MaterialExample();
                    materialExample.createCriteria().andIsEnableEqualTo(1).andMaterialCodeEqualTo(materialCode);

                    List<Material> materialList = materialMapper.selectByExample(materialExample);
                    if (!CollectionUtils.isEmpty(materialList)) {
                        Material material = materialList.get(0);
                        reportBody.setMaterialName(material.getMaterialName());
                        reportBody.setMaterialDes(material.getMaterialSpecification());
                    }
                    CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                    sapRelationExample.createCriteria().andIsEnableEqualTo(1).andSapSupplierCodeEqualTo(reportBody.getCompanySapCode());
                    List<CompanySapRelation> sapRelationList = sapRelationMapper.selectByExample(sapRelationExample);
                    if (!CollectionUtils.isEmpty(sapRelationList)) {
                        // 一个sap编码可能推送多个公司
                        CompanySapRelation sapRelation = sapRelationList.get(0);
                        Company company = companyMapper.selectByPrimaryKey(sapRelation.getCompanyId());

                        bodyExample.clear();
                        bodyExample.createCriteria().andMaterialCodeEqualTo(reportBody.getMaterialCode())
                                .andCompanySrmCodeEqualTo(company.getCompanyCode());
                        // As in addData, an existing body with the same material under the
                        // resolved company's SRM code stops the whole import.
                        Long count = harmfulReportBodyMapper.countByExample(bodyExample);
                        if(count != 0) {
                            // 物料号和SRM编码存在时不能新建
                            String msg = String.format("物料编码->%s,SRM编码->%s已存在", reportBody.getMaterialCode(), company.getCompanyCode());
                            throw new CommonException(msg);
                        }
                        reportBody.setCompanyName(company.getCompanyName());
                        reportBody.setCompanySrmCode(company.getCompanyCode());
                        reportBody.setCompanyId(company.getId());
                    }
                    reportBody.setCreateUser(user.getNickName());
                    reportBody.setCreateUserId(user.getId());
                    // dealDetail inserts the new body because its bill number is new, and it
                    // stores 0 as the bill status.
                    reportBody.setBillNo(harmfulSequenceService.getSequence());
                    reportBody.setBillStatus(BillStatusEnum.UN_SEND.getCode());
                    reportBody.setReportStatus(ReportStatusEnum.INVALID.getCode());
                    dealDetail(0,"","",reportBody);
                    // 关联
                    bodyExample.clear();
                    bodyExample.createCriteria().andBillNoEqualTo(reportBody.getBillNo());
                    // Reads back the inserted body by bill number to obtain the id the link row
                    // needs.
                    List<TAdayoHarmfulReportBody> tempBodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
                    if(CollectionUtils.isEmpty(tempBodyList)) {
                        throw new CommonException("无单据，无法关联机型");
                    }
                    TAdayoHarmfulReportBody tempBody = tempBodyList.get(0);
                    TAdayoHarmfulReportRel temp = new TAdayoHarmfulReportRel();
                    temp.setHeadId(headId);
                    temp.setDetailId(tempBody.getId());
                    temp.setCreateDate(new Date());
                    temp.setCreateUserId(user.getId());
                    temp.setCreateUser(user.getNickName());
                    harmfulReportRelMapper.insertSelective(temp);
                    // 导入物料->存在 sap 与 物料号 都相同
                } else{
                    // Every existing body with this SAP and material pair is linked to the head
                    // unless that link is already there, so importing the same file twice adds no
                    // duplicate links.
                    for(TAdayoHarmfulReportBody item : bodyList){
                        // 判断关联是否已经存在
                        TAdayoHarmfulReportRelExample relExample = new TAdayoHarmfulReportRelExample();
                        relExample.createCriteria().andHeadIdEqualTo(headId).andDetailIdEqualTo(item.getId());
                        Integer count = harmfulReportRelMapper.selectCountByExample(relExample);
                        if(count == 0) {
                            TAdayoHarmfulReportRel temp = new TAdayoHarmfulReportRel();
                            temp.setHeadId(headId);
                            temp.setDetailId(item.getId());
                            temp.setCreateDate(new Date());
                            temp.setCreateUserId(user.getId());
                            temp.setCreateUser(user.getNickName());
                            harmfulReportRelMapper.insertSelective(temp);
                        }
                    }
                }
            }
            return "操作成功";
        }catch (Exception e){
            logger.error("操作失败",e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * Accepts exactly one uploaded file whose original name ends in the lowercase .xls suffix, so
     * .XLS or .xlsx names are rejected.
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap){
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        // With the size checks above the map holds exactly one entry, so this loop simply takes
        // that single file.
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    /**
     * Column order and model keys for both the import template and the import parser; changing
     * this list changes both together.
     */
    private List<TitleAndModelKey> createImportExcelHeaderColumn(){
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));

        return titleAndModelKeys;
    }

    /**
     * Column list for the Excel export, with converters turning history JSON, dates and status
     * codes into display text; columns appear in the order they are added.
     */
    private List<TitleAndModelKey> createDownLoadExcelHeaderColumn(){
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        // Joins the history array with a slash after every entry, so a two-entry history a and b
        // becomes a/b/, and a null value becomes an empty cell.
        ObjToStrConverter<String> detailConverter = (value, other, index)->{
            String s = (String)value;
            if(s==null){
                return "";
            }
            JSONArray jsonArray = JSONArray.parseArray(s);
            List<String> strings = jsonArray.toJavaList(String.class);
            StringBuffer stringBuffer = new StringBuffer();
            for(String str:strings){
                stringBuffer.append(str).append("/");
            }

            return stringBuffer.toString();
        };

        // Shows dates with the shared compact formatter, eight digits with no separators, and a
        // null date as an empty cell.
        ObjToStrConverter<Date> dateConverter = (value, other, index)->{
            Date date = (Date)value;
            if(date == null){
                return "";
            }
            return dateFormat.format(date);
        };

        // Status codes are shown through the enum's mapping table, and a null code becomes an
        // empty cell; the report-status converter below works the same way.
        ObjToStrConverter<Long> billStatusConverter = (value, other, index)->{
            Long status = (Long)value;
            if(status == null){
                return "";
            }

            return BillStatusEnum.MAPPING.get(status);
        };

        ObjToStrConverter<Long> reportStatusConverter = (value, other, index)->{
            Long status = (Long) value;
            if(status == null){
                return "";
            }
            return ReportStatusEnum.MAPPING.get(status);
        };

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据号", "billNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据状态", "billStatus", billStatusConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报告状态", "reportStatus", reportStatusConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "companySrmCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料规格", "materialDes"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("材料名称/牌号（颜色）", "rawMaterial"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原材料供应商", "rawMaterialSupplier"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("厂商/品牌（生产地）", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("表面处理方式", "surfaceTreatment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("测试报告编码", "testReportCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("测试日期", "testDate", dateConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("测试机构", "testHouse"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("净重（克）", "netWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报告截止有效期", "reportValidDate",dateConverter));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("Cd(镉)", "cb"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("Pb(铅)", "pb"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("Hg(汞)", "hg"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("Cr6+(VI)(六价)", "cr6Plus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PBBs(多溴联苯)", "pbbs"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PBDE(多溴二苯醚)", "pbde"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("DBP(邻苯二甲酸二正丁酯)", "dbp") );
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("BBP(邻苯二甲酸丁共酯)", "bbp"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("DEHP(邻苯二甲酸二酯)", "dehp"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("DIBP(邻苯二甲酸二异丁酯)", "dibp"));
        // The history column comes last, holding the slash-joined entries built by
        // detailConverter.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("明细", "detail", detailConverter));

        return titleAndModelKeys;
    }

}
