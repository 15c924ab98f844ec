/*
 * Works out yesterday's full-day window as two "yyyy-MM-dd HH:mm:ss" strings and passes it to the
 * seal import service, once to import seal records and once to import seal usage relations. The
 * two public methods share no state besides the injected service. Each one reads the clock afresh,
 * so they can run in either order and still get the same day unless a call crosses midnight.
 */
package com.selbelor.huayang.sealinfo.timer;

import com.selbelor.huayang.sealinfo.service.SealInfoImportService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SealInfoImportSchedule {
	private static Logger log = LoggerFactory.getLogger(SealInfoImportSchedule.class);
	
	@Autowired
	private SealInfoImportService sealInfoImportService;
	
	/**
	 * 定时任务：同步前一天的电子印章数据
	 */
	public void importSealInfoAtPm2() {
		String[] currentDate = currentDate();
		sealInfoImportService.importSealInfoByModifyDate(currentDate[0], currentDate[1]);
	}
	
	/**
	 * 定时任务：同步前一天的印章使用对应关系数据
	 */
	public void importSealInfoRefAtPm210() {
		String[] currentDate = currentDate();
		sealInfoImportService.importSealInfoRefByModifyDate(currentDate[0], currentDate[1]);
	}
	
	/**
	 * 获取前一天的日期，并获取开始时间和结束时间
	 * 格式：YYYY-MM-DD hh:mm:ss
	 * @return 前一天开始时间和结束时间组成的String数组
	 */
	private String[] currentDate() {
		Date date = new Date();
		
		//获取前一天的时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar handles the rollover, so on the first day of a month this gives the last day of
		// the previous month, and on the first day of a year it gives the last day of the previous
		// year.
		calendar.add(Calendar.DATE, -1);
		date = calendar.getTime();
		
		//获取前一天的日期字符串
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The formatter uses the JVM's default time zone, so "yesterday" means the day before in
		// the server's zone.
		String currentDate = sdf.format(date);
		
		//获取前一天开始时间
		String beginModifyDate = currentDate + " 00:00:00";
		
		//获取前一天结束时间
		String endModifyDate = currentDate + " 23:59:59";
		
		log.info("beginModifyDate = {}", beginModifyDate);
		log.info("endModifyDate = {}", endModifyDate);
		
		return new String[] {beginModifyDate, endModifyDate};
	}
}
