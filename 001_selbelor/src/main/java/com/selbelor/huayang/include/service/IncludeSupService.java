/*
 * Declares paged querying, batch allow, delete and save over TAdayoIncludeSup lists, plus Excel
 * import, template download and export; the batch and import calls return a String outcome.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeSup;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludeSupService {
    String allowData(List<TAdayoIncludeSup> dataList);

    PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramsQuery);

    String deleteData(List<TAdayoIncludeSup> dataList);

    String addOrUpdateData(List<TAdayoIncludeSup> dataList);

    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletResponse response);

    /**
     * Export takes the same QueryParamWapper as selectByPage and writes its result to the response
     * instead of returning data.
     */
    void exportExcel(QueryParamWapper paramsQuery, HttpServletResponse response);
}
