/*
 * Operations on the items of a 4M report: paging items filtered by SAP code, updating one item,
 * changing the status of several items for a user, adding items to a report by company name,
 * deleting or exporting items by id, and building reminder MimeMessages. FourMSendMailJob calls
 * the mail builders with item ids; there, a null from getCreateMail or an empty list from
 * getMailSQE means nothing to send.
 */
package com.selbelor.huayang.fourM.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fourM.entity.TBaseFourMItem;

import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletResponse;

public interface FourMItemService {

    PageView<TBaseFourMItem> selectFourMItemPage(int page, int pageSize, String sapCode, QueryParamWapper queryParam);

    int updateFourMItemById(TBaseFourMItem record, String status, String adjustmentflag);

    String changeStatus(List<TBaseFourMItem> list, String status, String userId);

    String addFourMItem(String fourMId, List<String> companyNames);

    String deleteFourMItem(List<String> ids);

    void exportExcel(HttpServletResponse response, String ids,String status);

    /** 构建创建提醒邮件 */
    MimeMessage getCreateMail(String id);

    /** 构建完成提醒邮件 */
    MimeMessage getMailOver(String id);

    /** 构建发给SQE的提醒邮件 */
    List<MimeMessage> getMailSQE(String id);
}
