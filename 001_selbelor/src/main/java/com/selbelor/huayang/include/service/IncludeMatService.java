/*
 * Contract for include material rows. It covers paging, add-or-update, delete, allow, Excel
 * import, the import template and export, and a BigDecimal unit price for one material code.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludeMatService {
    String allowData(List<TAdayoIncludeMat> matList);

    PageView selectByPage(int pageNum, int pageSize, QueryParamWapper queryParam);

    String addOrUpdateData(List<TAdayoIncludeMat> dateList);

    /**
     * The parameter is named idList but holds TAdayoIncludeMat objects, not ids.
     */
    String deleteData(List<TAdayoIncludeMat> idList);

    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletResponse response);

    void exportExcel(QueryParamWapper queryParamWapper, HttpServletResponse response);

    BigDecimal getUnitPrice(String materialCode);
}
