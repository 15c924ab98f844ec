/*
 * Contract for maintaining include e-mail rows. It covers paging, add-or-update with a Boolean
 * status, delete, Excel import, the import template and export, and lookups of TAdayoIncludeEmail
 * rows.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.Enum.IncludeEmailEnum;
import com.selbelor.huayang.include.entity.TAdayoIncludeEmail;
import com.selbelor.huayang.include.vo.ExportExcelVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludeEmailService {
    PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramWapper);

    String deleteData(List<TAdayoIncludeEmail> emailList);

    String addOrUpdateData(List<TAdayoIncludeEmail> emailList, Boolean status);

    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletResponse response);

    void exportExcel(ExportExcelVo exportExcelVo, HttpServletResponse response);

    /**
     * The two lookups differ only in the code list they accept, SAP codes or SRM codes. Both also
     * filter by a list of IncludeEmailEnum types and return TAdayoIncludeEmail rows.
     */
    List<TAdayoIncludeEmail> getBySapCodeListAndTypeList(List<String> sapCodeList, List<IncludeEmailEnum> typeList);

    List<TAdayoIncludeEmail> getBySrmCodeListAndTypeList(List<String> srmCodeList, List<IncludeEmailEnum> typeList);
}
