package com.selbelor.huayang.marketReturn.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.quality.report.entity.Upload8DReport;
import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturnWithBLOBs;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Market returns: created by the sending system, paged on the purchaser's and the supplier's side,
 * moved on by status, their 8D report handed in and approved, exported to Excel.
 */
public interface MarketReturnService {

    /** Stores the one uploaded file and adds it to the 8D report of the market return of the request's id. */
    ResponseResult<FileData> uploadFile(MultipartHttpServletRequest request);

    /** Keeps a new market return; answers its id. */
    String createMarketReturn(TAdayoMarketReturnWithBLOBs marketReturn);

    /**
     * pageSize comes before pageNo here, the reverse of the other selectByPage methods. Both are
     * int, so swapped arguments still compile but fetch the wrong page. Rows are matched by wapper
     * and come back with their large text columns.
     */
    PageView<TAdayoMarketReturnWithBLOBs> selectByPage(int pageSize, int pageNo, QueryParamWapper wapper);

    /** Gives the market return the status type, logging who did it and the reason. */
    String doAction(TAdayoMarketReturnWithBLOBs marketReturn, Short type, String reason);

    /** Keeps the 8D report on its market return and gives that the status type, logging the reason. */
    String finish(Upload8DReport upload8DReport, Short type, String reason);

    /** Writes the market returns (of the current supplier when type is "1") as an Excel file with the columns of colSetting. */
    void exportExcel(HttpServletResponse response, String type, String colSetting);

    /** The address that logs the current user into K3 Cloud. */
    String getK3LoginLink();
}
