/*
 * Declares the login-notification operations: marking articles selected or unselected, listing
 * notifications, recording a company confirmation, exporting detail rows to Excel, and paging
 * details or articles.
 */
package com.selbelor.huayang.notify.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.notify.vo.ArticleVo;
import com.selbelor.huayang.notify.vo.LoginNotifyDetailExportExcelVo;
import com.selbelor.huayang.notify.vo.TAdayoLoginNotifyVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface LoginNotifyService {

    String checkOne(List<ArticleVo> list);

    String unCheckOne(List<ArticleVo> list);

    List<TAdayoLoginNotifyVo> getLoginNotifyList();

    String companyConfirm(TAdayoLoginNotifyVo vo);

    /**
     * Returns nothing, so the export goes through the servlet response; the VO supplies the
     * columns, the filters and the notification id.
     */
    void exportExcel(LoginNotifyDetailExportExcelVo vo, HttpServletResponse response);

    PageView selectDetailByPage(int pageNo, int pageSize, String loginNotifyId, QueryParamWapper wapper);

    PageView findArticleByPage(int pageNo, int pageSize, QueryParamWapper wapper);
}
