/*
 * Contract for the include date calendar. It covers paging date rows, add-or-update under an
 * Integer flag, delete, Excel import, the import template and export. It also offers two date
 * lookups: a holiday map with String keys and values, and a date derived from a base date and an
 * int day count.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeDate;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludeDateService {
    Date getDateByPreDay(Date date, int preDay);

    Map<String, String> getHoliday();

    PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramWapper);

    String addOrUpdateData(List<TAdayoIncludeDate> dateList, Integer flag);

    String deleteData(List<TAdayoIncludeDate> dateList);

    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletResponse response);

    void exportExcel(QueryParamWapper queryParamWapper, HttpServletResponse response);
}
