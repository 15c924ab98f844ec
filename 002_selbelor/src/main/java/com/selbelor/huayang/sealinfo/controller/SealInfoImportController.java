/*
 * Exposes two HTTP endpoints under sealInfoImport that each take a begin and end date string,
 * widen them to whole days and pass them to the import service. One endpoint imports the main seal
 * records and the other the reference records; both answer with a plain success result once the
 * service call returns.
 */
package com.selbelor.huayang.sealinfo.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.sealinfo.service.SealInfoImportService;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 关封信息票引入接口
 * 
 */
@Controller
@RequestMapping("sealInfoImport")
public class SealInfoImportController {
	
	private static Logger log = LoggerFactory.getLogger(SealInfoImportController.class);
	
	@Autowired
	private SealInfoImportService sealInfoImportService;
	
	@RequestMapping(value="/manual")
	@ResponseBody
	public ResponseResult<String> sealInfoImport(String beginModifyDate, String endModifyDate) throws ParseException{
		
		// Appending the day's start and end times makes the range cover both end days in full, so
		// a begin day D becomes "D 00:00:00" and an end day E becomes "E 23:59:59".
		beginModifyDate = beginModifyDate + " 00:00:00";
		endModifyDate = endModifyDate + " 23:59:59";
		log.info("beginModifyDate = {}", beginModifyDate);
		log.info("endModifyDate = {}", endModifyDate);
		
		sealInfoImportService.importSealInfoByModifyDate(beginModifyDate, endModifyDate);
		return ResponseResult.success();
	}
	
	@RequestMapping(value="/ref")
	@ResponseBody
	public ResponseResult<String> sealInfoRefImport(String beginModifyDate, String endModifyDate) throws ParseException{
		
		beginModifyDate = beginModifyDate + " 00:00:00";
		endModifyDate = endModifyDate + " 23:59:59";
		log.info("beginModifyDate = {}", beginModifyDate);
		log.info("endModifyDate = {}", endModifyDate);
		
		// Service exceptions are not caught here, so a failed import never reaches the success
		// result below.
		sealInfoImportService.importSealInfoRefByModifyDate(beginModifyDate, endModifyDate);
		return ResponseResult.success();
	}
}
