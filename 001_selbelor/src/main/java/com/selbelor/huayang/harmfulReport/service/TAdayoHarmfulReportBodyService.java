/*
 * Declares the operations on harmful-report body rows: paged and report-data queries, the Excel
 * template, import and export, zip downloads, test-report file copying, add, pick, status update,
 * update, delete, per-detail handling and activation. Many of them take an int type next to a
 * query wrapper or DTO. The download and template methods are void and take the
 * HttpServletResponse, so any file they produce reaches the caller through that response.
 */
package com.selbelor.huayang.harmfulReport.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.harmfulReport.dto.BodyAndHeadIdDto;
import com.selbelor.huayang.harmfulReport.dto.BodyCopyDto;
import com.selbelor.huayang.harmfulReport.dto.BodyStatusDto;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportBodyVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * @title: TAdayoHarmfulReportBodyService
 * @description:有害报表明细表 Service
 *
 */
public interface TAdayoHarmfulReportBodyService {

    PageView selectByPage(int pageNo, int pageSize, int type, QueryParamWapper queryParamWapper);

    void getImportExcelTemplate(HttpServletResponse response);

    String importExcel(MultipartHttpServletRequest req);

    /**
     * Exports by type and query filter, while downloadSelectZip and downloadSelectExcel below
     * choose rows by an explicit list of body ids instead.
     */
    void downloadZip(int type, QueryParamWapper queryParamWapper, HttpServletResponse response);

    void downloadExcel(int type, QueryParamWapper queryParamWapper, HttpServletResponse response);

    void downloadSelectZip(List<String> bodyIdList, HttpServletResponse response);

    void downloadSelectExcel(List<String> bodyIdList, HttpServletResponse response);

    String copyTestReportFile(BodyCopyDto bodyCopyDto);

    PageView getReportData(int type, int pageSize, String bodyId, QueryParamWapper queryParamWapper);

    String addData(int type, BodyAndHeadIdDto bodyAndHeadIdDto);

    String pickData(BodyAndHeadIdDto bodyAndHeadIdDto);

    /**
     * Unlike the other writes, it also receives a process instance id along with the status DTO.
     */
    String updateStatus(int type, String processInstanceId, BodyStatusDto bodyStatusDto);

    String updateData(List<TAdayoHarmfulReportBody> bodyList);

    String deleteData(int type, BodyAndHeadIdDto bodyAndHeadIdDto);

    void dealDetail(int type, String headId, String bodyId, TAdayoHarmfulReportBody body);

    /**
     * 对单号激活
     * @param bodyList
     * @return
     */
    String activateBill(List<TAdayoHarmfulReportBodyVo> bodyList);

}
