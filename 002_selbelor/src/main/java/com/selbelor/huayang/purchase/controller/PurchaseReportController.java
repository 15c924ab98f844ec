/*
 * Returns database rows as lists of column-to-value maps through CommonMapper.selectList, with
 * each endpoint handing it a SQL string built in Java. yunBBInterface assembles a fixed
 * order-summary query over a date range, while executeSql passes along SQL text taken from the
 * request body.
 */
package com.selbelor.huayang.purchase.controller;

import com.selbelor.base.core.dao.CommonMapper;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.purchase.vo.PurchaseReportVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("purchaseReport")
public class PurchaseReportController {

	@Resource
	private CommonMapper commonMapper;

	/**
	 * Yields one row per purchase order whose creation day falls between startDate and endDate
	 * inclusive. Both dates must be yyyy-mm-dd text, because TO_DATE parses them with that mask.
	 */
	@RequestMapping("front/yunBBInterface")
	@ResponseBody
	public List<Map<String, Object>> yunBBInterface(@RequestParam(required = true) String startDate, @RequestParam(required = true) String endDate,String startIntervalDate, String endIntervalDate) {
		// Double any single quotes so the dates stay inside their SQL string literals
		String safeStartDate = StringUtils.replace(startDate, "'", "''");
		String safeEndDate = StringUtils.replace(endDate, "'", "''");
		// Subquery M counts item rows per ORDER_NO and is inner-joined to the orders, so record
		// holds the item count and orders without items are left out. For example, three item rows
		// give record 3. CREATE_TIME is cut to a day with TO_CHAR then TO_DATE, so an order
		// created late on the end day still passes BETWEEN. NVL fills currency with CNY when it is
		// null. The quoted aliases keep the map keys in camel case.
		String sql = "   SELECT                                                       " +
				"	'50000000' AS \"elsno\",                                 " +
				"	N.ORDER_NO AS \"purchaseOrderNumber\",                   " +
				"	'ekpo' AS \"type\",                                      " +
				"	N.TOTAL_QUANTITY AS \"total\",                           " +
				"	M .recordk AS \"record\",                                " +
				"	N.PRICE_TAX_TOTAL AS \"amount\",                         " +
				"	TO_CHAR (N.CREATE_TIME, 'yyyymmdd') AS \"orderDate\",    " +
				"	TO_CHAR (N.CREATE_TIME, 'yyyymmdd') AS \"getDate\",      " +
				"	'EA' AS \"unit\",                                        " +
				"	'Example Corp' AS \"companyName\",                   " +
				"	'http://203.0.113.10:8080/' AS \"url\",                " +
				"	NVL (N.currency, 'CNY') AS \"currency\"                  " +
				"FROM                                                         " +
				"	T_BASE_PUR_ORDER N,                                      " +
				"	(                                                        " +
				"		SELECT                                               " +
				"			COUNT (ORDER_NO) AS recordk,                     " +
				"			ORDER_NO                                         " +
				"		FROM                                                 " +
				"			T_BASE_PUR_ORDER_ITEM                            " +
				"		GROUP BY                                             " +
				"			ORDER_NO                                         " +
				"	) M                                                      " +
				"WHERE                                                        " +
				"	N.ORDER_NO = M .ORDER_NO                                 " +
				"AND TO_DATE (                                                " +
				"	TO_CHAR (N.CREATE_TIME, 'yyyy-mm-dd'),                   " +
				"	'yyyy-mm-dd'                                             " +
				") BETWEEN TO_DATE (                                          " +
				"	'"+safeStartDate+"',                                         " +
				"	'yyyy-mm-dd'                                             " +
				")                                                            " +
				"AND TO_DATE (                                                " +
				"	'"+safeEndDate+"',                                           " +
				"	'yyyy-mm-dd'                                             " +
				")                                                         ";
		// The rows go back unwrapped, unlike executeSql, which wraps them in a ResponseResult.
		return commonMapper.selectList(sql);
	}

	@RequestMapping("front/executeSql")
	@ResponseBody
	public ResponseResult<List<Map<String, Object>>> executeSql(@RequestBody PurchaseReportVO vo) {
		// A missing body or an empty SQL string ends the request with a CommonException before any
		// query runs.
		if (vo == null) {
			throw new CommonException("传递的数据为空!");
		}
		if (StringUtils.isEmpty(vo.getSql())) {
			throw new CommonException("传递的SQL语句不能为空!");
		}
		// The SQL text is handed to selectList as received, and the rows are wrapped in a success
		// result.
		return ResponseResult.success(commonMapper.selectList(vo.getSql()));
	}

}
