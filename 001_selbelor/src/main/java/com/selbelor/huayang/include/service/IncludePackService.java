/*
 * Contract for include pack rows. It covers paging, add-or-update, delete, allow, Excel import,
 * the import template and export. It also recalculates amounts from query parameters and returns a
 * BigDecimal average price per material code.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludePackService {
    PageView selectByPage(int pageNum, int pageSize, QueryParamWapper queryParam);

    String reCalculateAmount(QueryParamWapper paramWapper);

    BigDecimal getAveragePrice(String materialCode);

    String addOrUpdateData(List<TAdayoIncludePack> packList);

    String deleteData(List<TAdayoIncludePack> packList);

    String importExcel(MultipartHttpServletRequest request);

    String allowData(List<TAdayoIncludePack> packList);

    /**
     * Export takes an ApprovalExportExcelVo, the same type IncludeApprovalService.exportExcel
     * uses, rather than query parameters like the other exports here.
     */
    void exportExcel(ApprovalExportExcelVo approvalExportExcelVo, HttpServletResponse response);

    void getImportExcelTemplate(HttpServletResponse response);
}
