/*
 * Maintains access-area rows, which are matched for upserts by their loggr value. Paged search and
 * full Excel export share getExample to turn a QueryParamWapper into criteria. Screen edits and
 * Excel import both end in addOrUpdateData, which drops unchanged edits, validates and normalises
 * loggr through vaildData, then inserts or updates each row by loggr. Deletion works by id, the
 * template download writes a workbook with no records from the caller's column list, and
 * getDicList lists the two enums as label/value pairs.
 */
package com.selbelor.huayang.access.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.access.dao.TAdayoAccessAreaMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessArea;
import com.selbelor.huayang.access.entity.TAdayoAccessAreaExample;
import com.selbelor.huayang.access.enums.AccessAreaLimitType;
import com.selbelor.huayang.access.enums.AccessAreaModelType;
import com.selbelor.huayang.access.service.AccessAreaService;
import com.selbelor.huayang.include.vo.ExportExcelVo;
import com.selbelor.huayang.utils.CommonUtils;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class AccessAreaServiceImpl implements AccessAreaService {

    /**
     * Mapper for the access-area table; every query, insert, update and delete in this class goes
     * through it.
     */
    @Resource
    private TAdayoAccessAreaMapper adayoAccessAreaMapper;

    private static Logger logger = LoggerFactory.getLogger(AccessAreaServiceImpl.class);


    /**
     * createCriteria is called before CriteriaUtils.addExample, so the example already holds a
     * criteria when the wrapper's conditions are applied.
     */
    private TAdayoAccessAreaExample getExample(QueryParamWapper wapper) {
        TAdayoAccessAreaExample example = new TAdayoAccessAreaExample();
        example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        return example;
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // The PageView carries paging into the example for selectByExampleByPage and then receives
        // the rows, so the same object is returned.
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoAccessAreaExample example = getExample(wapper);
        example.setPageView(pageView);
        List<TAdayoAccessArea> list = adayoAccessAreaMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    public String deleteData(List<TAdayoAccessArea> accessAreaList) {
        // An empty or null list is rejected, but a list whose entries all lack ids reports success
        // without touching the table.
        if (CollectionUtils.isEmpty(accessAreaList)) {
            throw new CommonException("数据不能为空");
        }
        // Entries with null or empty ids are dropped; e.g. ids "a", "" and "b" delete only rows a
        // and b in one deleteByExample.
        List<String> ids = accessAreaList.stream().filter(item -> !StringUtils.isEmpty(item.getId())).map(item -> item.getId()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ids)) {
            return "操作成功";
        }
        TAdayoAccessAreaExample example = new TAdayoAccessAreaExample();
        example.createCriteria().andIdIn(ids);
        adayoAccessAreaMapper.deleteByExample(example);
        return "操作成功";
    }

    /**
     * Checks that every row has a non-blank loggr and rewrites it trimmed and upper-cased in
     * place; addOrUpdateData relies on this because it matches stored rows by loggr.
     */
    private void vaildData(List<TAdayoAccessArea> accessAreaList) {
        if (CollectionUtils.isEmpty(accessAreaList)) {
            throw new CommonException("数据不能为空，无法校验");
        }
        // Row numbers in messages start at 1 and checking stops at the first bad row; e.g. a blank
        // loggr in the third entry fails with index 3.
        int index = 1;
        for (TAdayoAccessArea accessArea : accessAreaList) {
            // Null is checked first because trim would fail on it; a value of only spaces passes
            // here and fails the blank check after trimming.
            if (accessArea.getLoggr() == null) {
                throw new CommonException(getErrorMsg(index, "仓管组不能为空"));
            }
            String loggr = accessArea.getLoggr();
            loggr = loggr.trim().toUpperCase();
            accessArea.setLoggr(loggr);
            if (StringUtils.isEmpty(loggr)) {
                throw new CommonException(getErrorMsg(index, "仓管组不能为空"));
            }
            index++;
        }
    }

    private String getErrorMsg(Integer index, String errorMsg) {
        String msg = String.format("第%s行,%s", index, errorMsg);
        return msg;
    }

    @Override
    public String addOrUpdateData(List<TAdayoAccessArea> accessAreaList, Boolean isImport) {
        //更新时比对是否有数据更改
        if (!isImport) {
            // For edits only, a row whose id finds a stored row is compared with it by serialising
            // both to JSON, and identical JSON drops the row as unchanged; rows without an id or
            // with an unknown id are kept.
            if (CollectionUtils.isNotEmpty(accessAreaList)) {
                accessAreaList = accessAreaList.stream().filter(adayoAccessArea -> {
                    if (StringUtils.isNotEmpty(adayoAccessArea.getId())) {
                        TAdayoAccessArea accessArea = adayoAccessAreaMapper.selectByPrimaryKey(adayoAccessArea.getId());
                        if (accessArea != null) {
                            String oracleJson = JSONObject.toJSONString(accessArea);
                            String nativeJson = JSONObject.toJSONString(adayoAccessArea);
                            if (oracleJson.equals(nativeJson)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }).collect(Collectors.toList());
            }
            // If nothing was sent or every row was unchanged, the edit fails instead of reporting
            // success; imports skip both the filter and this check.
            if (CollectionUtils.isEmpty(accessAreaList)) {
                throw new CommonException("无数据更新,无法保存修改");
            }
        }
        // Validation runs after the filter, so only rows still to be written are checked and
        // normalised, and one timestamp is shared by the whole batch.
        vaildData(accessAreaList);
        Date now = new Date();
        SpringSecurityUtils.getLoginUser();
        for (TAdayoAccessArea adayoAccessArea : accessAreaList) {
            TAdayoAccessAreaExample example = new TAdayoAccessAreaExample();
            example.createCriteria().andLoggrEqualTo(adayoAccessArea.getLoggr());
            // Rows are matched by normalised loggr; e.g. an incoming " ab" becomes "AB" and
            // updates the stored AB row whatever id it carries. Duplicates in one batch are not
            // rejected: the first is inserted, the second then finds it and updates it.
            Long count = adayoAccessAreaMapper.countByExample(example);
            // With no row for this loggr, a known id updates its own row; otherwise the incoming id
            // is cleared, so an id sent from the client is never used for an insert.
            if (count == 0) {
                TAdayoAccessArea stored = StringUtils.isEmpty(adayoAccessArea.getId()) ? null : adayoAccessAreaMapper.selectByPrimaryKey(adayoAccessArea.getId());
                if (stored != null) {
                    adayoAccessArea.setUpdateDate(now);
                    TAdayoAccessAreaExample idExample = new TAdayoAccessAreaExample();
                    idExample.createCriteria().andIdIn(Collections.singletonList(adayoAccessArea.getId()));
                    adayoAccessAreaMapper.updateByExampleSelective(adayoAccessArea, idExample);
                } else {
                    adayoAccessArea.setId(null);
                    adayoAccessArea.setCreateDate(now);
                    adayoAccessAreaMapper.insertSelective(adayoAccessArea);
                }
            } else {
                adayoAccessArea.setUpdateDate(now);
                // Updates every stored row with this loggr, writing only the incoming object's
                // non-null fields.
                adayoAccessAreaMapper.updateByExampleSelective(adayoAccessArea, example);
            }
        }

        return "操作成功";
    }

    @Override
    public String importExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // CommonUtils.vaildFile picks the uploaded file from the multipart map; the column mapping
        // is the modelKeyList array from the request body, converted to TitleAndModelKey objects.
        MultipartFile file = CommonUtils.vaildFile(fileMap);
        JSONObject jsonObject = CommonUtils.getRequestBodyStr(request);
        JSONArray jsonArray = jsonObject.getJSONArray("modelKeyList");
        List<TitleAndModelKey> titleAndModelKeys = jsonArray.toJavaList(TitleAndModelKey.class);
        try {
            List<TAdayoAccessArea> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, TAdayoAccessArea.class);
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("导入数据不能为空");
            }
            // Imports pass true, so rows skip the unchanged-row filter and go straight to
            // validation and the loggr upsert.
            addOrUpdateData(list, true);
            return "操作成功";
        } catch (Exception e) {
            logger.error("excel导入失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    @Override
    public void getImportExcelTemplate(HttpServletRequest request, HttpServletResponse response) {
        JSONObject jsonObject = CommonUtils.getRequestBodyStr(request);
        JSONArray jsonArray = jsonObject.getJSONArray("modelKeyList");
        List<TitleAndModelKey> titleAndModelKeys = jsonArray.toJavaList(TitleAndModelKey.class);
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        try {
            // The response is reset before headers are set so nothing written earlier precedes the
            // file; the filename is URL-encoded as UTF-8 so the non-ASCII name fits in
            // Content-Disposition.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            outputStream = response.getOutputStream();
            // An empty data list is passed, so the template carries the caller's columns and no
            // records.
            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList<>(), "导入模板", null, 0);
            // The workbook is written before the stream is flushed, then both are closed; failures
            // here are only printed, not rethrown.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exportExcel(ExportExcelVo exportExcelVo, HttpServletResponse httpResponse) {
        List<TitleAndModelKey> modelKeyList = exportExcelVo.getModelKeyList();
        QueryParamWapper wapper = exportExcelVo.getWapper();
        TAdayoAccessAreaExample example = getExample(wapper);
        // Unlike selectByPage, export reads every row matching the wrapper's conditions, with no
        // PageView set on the example.
        List<TAdayoAccessArea> list = adayoAccessAreaMapper.selectByExample(example);
        try {
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导出.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, modelKeyList, list, "导出", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            // Export failures are logged with their cause but rethrown with a fixed message,
            // unlike importExcel, which passes the original message on.
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    @Override
    public Map<String, Object> getDicList() {
        // Returns two lists keyed by the enum class names, each holding one label/value object per
        // enum constant in declaration order.
        Map<String, Object> result = new HashMap<>();
        List<JSONObject> alt = new ArrayList<>();
        for (AccessAreaLimitType accessAreaLimitType : AccessAreaLimitType.values()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("label", accessAreaLimitType.getLabel());
            jsonObject.put("value", accessAreaLimitType.getValue());
            alt.add(jsonObject);
        }
        List<JSONObject> amt = new ArrayList<>();
        for (AccessAreaModelType accessAreaModelType : AccessAreaModelType.values()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("label", accessAreaModelType.getLabel());
            jsonObject.put("value", accessAreaModelType.getValue());
            amt.add(jsonObject);
        }
        result.put("AccessAreaLimitType", alt);
        result.put("AccessAreaModelType", amt);
        return result;
    }
}
