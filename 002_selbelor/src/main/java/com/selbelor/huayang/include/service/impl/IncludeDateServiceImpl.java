/*
 * Keeps the holiday list and counts working days with it. The import reads an xls file and saves
 * through addOrUpdateData with flag 1, so each imported day replaces a stored row of that day. The
 * template and the export share writeExcel. getHoliday turns every stored day into a yyyyMMdd key,
 * and getDateByPreDay walks the calendar one day at a time, counting only days missing from that
 * map.
 */
package com.selbelor.huayang.include.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.dao.TAdayoIncludeDateMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeDate;
import com.selbelor.huayang.include.entity.TAdayoIncludeDateExample;
import com.selbelor.huayang.include.service.IncludeDateService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Holidays (节假日): days on which no delivery license is given. Rows are kept through TAdayoIncludeDateMapper; the Excel import and template use the columns of
 * createExcelHeaderColumn (xls, header in row 0).
 */
@Service
public class IncludeDateServiceImpl implements IncludeDateService {

    private static Logger logger = LoggerFactory.getLogger(IncludeDateServiceImpl.class);

    @Resource
    private TAdayoIncludeDateMapper mapper;

    @Override
    public PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramWapper) {
        TAdayoIncludeDateExample example = new TAdayoIncludeDateExample();
        example.createCriteria();
        CriteriaUtils.addExample(example, paramWapper);
        PageView pageView = new PageView(pageNum, pageSize);
        example.setPageView(pageView);
        pageView.setQueryResult(mapper.selectByExampleByPage(example));
        return pageView;
    }

    /** Rows without an id are added, the others updated. */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(List<TAdayoIncludeDate> dataList, Integer flag) {
        // An empty or null list fails before anything is written.
        if (CollectionUtils.isEmpty(dataList)) {
            throw new CommonException("数据不能为空");
        }
        User user = SpringSecurityUtils.getLoginUser();
        // Without a logged-in user the rows are stamped "system".
        String userName = user == null ? "system" : user.getLoginName();
        // One timestamp serves the whole batch, so all rows saved together carry the same update
        // time.
        Date now = new Date();
        // flag 1 (the import): a day already in the list is replaced rather than added twice.
        if (Integer.valueOf(1).equals(flag)) {
            // Only new rows that have a day trigger the delete; rows with an id, and any flag
            // other than 1 including null, replace nothing. All deletes run before any insert, so
            // a day that appears twice in one file is inserted twice.
            for (TAdayoIncludeDate item : dataList) {
                if (item.getId() == null && item.getHolidayDate() != null) {
                    TAdayoIncludeDateExample example = new TAdayoIncludeDateExample();
                    example.createCriteria().andHolidayDateEqualTo(item.getHolidayDate());
                    mapper.deleteByExample(example);
                }
            }
        }
        // Any exception rolls back the whole batch, including the flag-1 deletes, because of
        // rollbackFor = Exception.class.
        for (TAdayoIncludeDate item : dataList) {
            item.setUpdateUser(userName);
            item.setUpdateDate(now);
            // Create fields are set only here, so updated rows keep their original creator and
            // creation time.
            if (item.getId() == null) {
                item.setCreateUser(userName);
                item.setCreateDate(now);
                mapper.insertSelective(item);
            } else {
                // The selective update writes only non-null fields, so blank fields in an edited
                // row leave the stored values as they were.
                mapper.updateByPrimaryKeySelective(item);
            }
        }
        return "保存成功";
    }

    @Override
    public String deleteData(List<TAdayoIncludeDate> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            throw new CommonException("数据不能为空");
        }
        // Ids are collected as given and removed in one delete by id list; this method has no
        // transaction of its own.
        List<String> ids = dataList.stream().map(TAdayoIncludeDate::getId).collect(Collectors.toList());
        TAdayoIncludeDateExample example = new TAdayoIncludeDateExample();
        example.createCriteria().andIdIn(ids);
        mapper.deleteByExample(example);
        return "删除成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(MultipartHttpServletRequest request) {
        // Exactly one uploaded file is accepted; zero files or several are refused.
        if (request.getFileMap().size() != 1) {
            throw new CommonException("只接受单个文件导入");
        }
        MultipartFile file = request.getFileMap().values().iterator().next();
        // The extension check is case-sensitive, so a name ending in .XLS is refused.
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        List<TAdayoIncludeDate> list;
        try {
            list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, createExcelHeaderColumn(), TAdayoIncludeDate.class);
        } catch (Exception e) {
            logger.error("导入excel失败", e);
            throw new CommonException("导入excel失败");
        }
        // Flag 1 makes each imported day replace a stored row of the same day, and the save runs
        // inside this method's transaction.
        return addOrUpdateData(list, 1);
    }

    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        // An empty data list yields a file with only the header row, which serves as the import
        // template.
        writeExcel(response, Collections.emptyList());
    }

    @Override
    public void exportExcel(QueryParamWapper queryParamWapper, HttpServletResponse response) {
        TAdayoIncludeDateExample example = new TAdayoIncludeDateExample();
        example.createCriteria();
        CriteriaUtils.addExample(example, queryParamWapper);
        writeExcel(response, mapper.selectByExample(example));
    }

    /**
     * The day preDay working days after date (before it when preDay is negative), holidays not
     * counted; preDay 0 gives date itself.
     */
    @Override
    public Date getDateByPreDay(Date date, int preDay) {
        // The holiday map is read from the database on every call.
        Map<String, String> holiday = getHoliday();
        // A local formatter is used because SimpleDateFormat is not thread-safe; the keys and the
        // lookups use the same yyyyMMdd pattern in the default time zone.
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int step = preDay < 0 ? -1 : 1;
        int left = Math.abs(preDay);
        // Only days in the holiday map are skipped, and any other day counts, weekends included.
        // With preDay 2 and the next day a holiday, the first step lands on that day and left
        // stays 2, then the next two steps count it down to 0. The start day itself is never
        // checked, and the time of day is kept.
        while (left > 0) {
            calendar.add(Calendar.DATE, step);
            if (holiday.get(yyyyMMdd.format(calendar.getTime())) == null) {
                left--;
            }
        }
        return calendar.getTime();
    }

    /** The holidays, keyed by day as yyyyMMdd, with their remark. */
    @Override
    public Map<String, String> getHoliday() {
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        Map<String, String> holiday = new HashMap<>();
        for (TAdayoIncludeDate item : mapper.selectByExample(new TAdayoIncludeDateExample())) {
            // Rows without a day are skipped, and a later row of the same day overwrites the
            // earlier one.
            if (item.getHolidayDate() != null) {
                // A null remark becomes "" so every holiday maps to a non-null value, which
                // getDateByPreDay relies on when it tests for null.
                holiday.put(yyyyMMdd.format(item.getHolidayDate()), item.getRemark() == null ? "" : item.getRemark());
            }
        }
        return holiday;
    }

    /**
     * Shared by the import, the template and the export, so all three use the same two columns in
     * this order.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("日期", "holidayDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }

    private void writeExcel(HttpServletResponse response, List<?> list) {
        try {
            response.reset();
            response.setHeader("Content-Disposition", "attachment;filename=\"" + URLEncoder.encode("节假日.xls", "UTF-8") + "\";");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            WritableWorkbook workbook = ExcelUtils.exportDataToExcel(outputStream, createExcelHeaderColumn(), list, "节假日", null, 0);
            // The workbook is written and the stream flushed before both are closed; any failure
            // is logged and rethrown as CommonException after reset has already cleared earlier
            // headers.
            workbook.write();
            outputStream.flush();
            workbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }
}
