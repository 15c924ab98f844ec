/*
 * Contract for include parameters. It covers paging, add-or-update, delete, Excel import, the
 * import template and export, and a lookup that maps one parameter string to a String value.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeParameter;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludeParameterService {
    PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramWapper);

    String addOrUpdateData(List<TAdayoIncludeParameter> parameterList);

    String deleteData(List<TAdayoIncludeParameter> parameterList);

    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletResponse response);

    void exportExcel(QueryParamWapper queryParamWapper, HttpServletResponse response);

    String getIncludeParameter(String param);
}
