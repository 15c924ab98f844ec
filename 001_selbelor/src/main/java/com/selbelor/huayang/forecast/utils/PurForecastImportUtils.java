/*
 * Reads the first sheet of a jxl workbook and expands each matching data row into one record per
 * month column. Row 0 is the header: it locates the material code, supplier code and 项目类别 columns,
 * and every column to the right of 项目类别 is headed by a yyyyMM month. Each import method keeps only
 * rows whose type text matches its own constant, then stores the cell number as the supply
 * quantity or the planned quantity. Both methods validate the sheet through vaildExcel and parse
 * month headers with a single shared formatter.
 */
package com.selbelor.huayang.forecast.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastSupplier;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang.StringUtils;

public class PurForecastImportUtils {

	/**
	 * SimpleDateFormat is not thread-safe, so parsing with this shared instance is synchronized on it.
	 */
	private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyyMM");
	private final static String HEADER_NUM_TYPE = "项目类别";
	/**
	 * Type label for rows whose month cells hold planned quantities.
	 */
	private final static String NUM_TYPE_PLAN_NUM = "预测排期";
	/**
	 * Type label for rows whose month cells hold supplier replies.
	 */
	private final static String NUM_TYPE_SUPPLY_NUM = "供应商回复";


	
	/**
	 * 标记处过程中需要的信息字段：物料编码、供应商编码、项目类别 后面的其余字段 的标题按照时间(月份) 展开 （时间和数量）
	 * 
	 * @param in
	 * @return
	 */
	public static List<PurForecastSupplier> importSupplyNumFromExcel(InputStream in) {
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(in);
		} catch (Exception e) {
			throw new CommonException("读取excel文件失败!");
		}
		Sheet sheet = vaildExcel(workbook);
		Cell[] headderRow = sheet.getRow(0);
		int rowCount = sheet.getRows();
		// vaildExcel has already rejected a header without this column, so the index here is not
		// negative.
		int numTypeIndex = ExcelUtils.getTitleIndexInRow(headderRow,HEADER_NUM_TYPE);
		// transform indexes each row with these positions, so every data row must reach both code
		// columns.
		Map<String,Integer> titleAndIndex = getTitleAndIndex(headderRow);
		List<PurForecastSupplier> planList = new ArrayList<PurForecastSupplier>();
		for(int startRow = 1; startRow < rowCount; startRow++){// 第一行为标题行，数据行从startRow开始
			Cell[] row = sheet.getRow(startRow);
			// Rows shorter than the type column index are skipped.
			if(row.length <= numTypeIndex){
				continue;
			}
			String numType = row[numTypeIndex].getContents();
			// Surrounding spaces are ignored, but the label must otherwise match exactly.
			if(StringUtils.isBlank(numType) || !NUM_TYPE_SUPPLY_NUM.equals(numType.trim())){
				continue;
			}
			PurForecastSupplier plan = transform(row,titleAndIndex);
			//一行数据
			Integer dateIndex = (numTypeIndex + 1);
			// Each cell after the type column becomes one record, and the month comes from the
			// header cell in the same column.
			while(dateIndex < row.length){
				//每个月一条
				PurForecastSupplier mps = new PurForecastSupplier();
				mps.setMaterialCode(plan.getMaterialCode());
				mps.setSupCompanyCode(plan.getSupCompanyCode());
				//设置日期
				String planDate = headderRow[dateIndex].getContents();
				Date date = null;
				try {
					// Locking on the shared formatter keeps concurrent imports from corrupting its
					// internal parse state.
					synchronized (DATE_FORMAT) {
						date = DATE_FORMAT.parse(planDate);
					}
				} catch (Exception e) {
					// Any header in the month area that does not parse as yyyyMM aborts the whole
					// import, naming the material.
					throw new CommonException("物料号为:" + mps.getMaterialCode()+",上传日期为:"+planDate+",格式错误");
				}
				mps.setPlanDate(date);
				//供应商回复数量
				String num = row[dateIndex].getContents();
				// Strips all whitespace, including inner spaces, so "1 000" becomes "1000". A
				// blank cell counts as zero, while text like "1,000" fails BigDecimal parsing and
				// aborts the import.
				num = num.trim().replaceAll("\\s+", "");
				if(StringUtils.isEmpty(num)){
					num = "0";
				}
				try {
					mps.setSupplyNum(new BigDecimal(num));
				} catch (Exception e) {
					throw new CommonException("物料号为:" + mps.getMaterialCode()+",日期为:"+planDate+",上传供应商回复数量格式错误");
				}
				if(mps != null){
					planList.add(mps);
				}
				dateIndex++;
			}
		}
		return planList;
	}
	
	
	/**
	 * 标记处过程中需要的信息字段：物料编码、供应商编码、项目类别 后面的其余字段 的标题按照时间(月份) 展开 （时间和数量）
	 * 
	 * @param in
	 * @return
	 */
	public static List<PurForecast> importPlanNumFromExcel(
			InputStream in) {
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(in);
		} catch (Exception e) {
			throw new CommonException("读取excel文件失败!");
		}
		Sheet sheet = vaildExcel(workbook);
		int headerRowIndex = 0;
		Cell[] headderRow = sheet.getRow(headerRowIndex);
		int rowCount = sheet.getRows();
		int numTypeIndex = ExcelUtils.getTitleIndexInRow(headderRow,HEADER_NUM_TYPE);
		Map<String,Integer> titleAndIndex = getTitleAndIndex(headderRow);
		List<PurForecast> planList = new ArrayList<PurForecast>();
		for(int startRow = 1; startRow < rowCount; startRow++){// 第一行为标题行，数据行从startRow开始
			Cell[] row = sheet.getRow(startRow);
			// Same guard as in the supplier import: rows too short to hold the type cell are
			// skipped.
			if(row.length <= numTypeIndex){
				continue;
			}
			String numType = row[numTypeIndex].getContents();
			if(StringUtils.isBlank(numType) || !NUM_TYPE_PLAN_NUM.equals(numType.trim())){
				continue;
			}
			PurForecast plan = transform(row,titleAndIndex);
			//一行数据
			Integer dateIndex = (numTypeIndex + 1);
			// One record per month column, mirroring the supplier import but filling the planned
			// quantity.
			while(dateIndex < row.length){
				//每个月一条
				PurForecast mp = new PurForecast();
				mp.setMaterialCode(plan.getMaterialCode());
				mp.setSupCompanyCode(plan.getSupCompanyCode());
				
				//设置日期
				String planDate = headderRow[dateIndex].getContents();
				Date date = null;
				try {
					synchronized (DATE_FORMAT) {
						date = DATE_FORMAT.parse(planDate);
					}
				} catch (Exception e) {
					throw new CommonException("物料号为:" + mp.getMaterialCode()+",上传日期为:"+planDate+",格式错误");
				}
				mp.setPlanDate(date);
				//排期数量
				String num = row[dateIndex].getContents();
				num = num.trim().replaceAll("\\s+", "");
				if(StringUtils.isEmpty(num)){
					num = "0";
				}
				try {
					mp.setPlanNum(new BigDecimal(num));
				} catch (Exception e) {
					throw new CommonException("物料号为:" + mp.getMaterialCode()+",日期为:"+planDate+",上传排期数量格式错误");
				}
				// Blank cells are still added, with a quantity of zero.
				if(mp != null){
					planList.add(mp);
				}
				dateIndex++;
			}
		}
		return planList;
	}

	
	/**
	 * 校验excel
	 * @param workbook
	 * @return
	 */
	private static Sheet vaildExcel(Workbook workbook){
		if(workbook == null){
			throw new CommonException("无法识别该excel文件");
		}
		Sheet sheet = workbook.getSheet(0);
		if(sheet == null){
			throw new CommonException("找不到sheet");
		}
		int headerRowIndex = 0;
		Cell[] headderRow = sheet.getRow(headerRowIndex);	
		if(headderRow == null || headderRow.length == 0){
			throw new CommonException("找不到标题行");
		}
		int numTypeIndex = ExcelUtils.getTitleIndexInRow(headderRow,HEADER_NUM_TYPE);
		
		// A negative index means the header has no 项目类别 column.
		if(numTypeIndex < 0) {
			throw new CommonException("找不到项目类别");
		}
		int startRow = headerRowIndex + 1;
		int rowCount = sheet.getRows();
		// Only an empty sheet fails here; a sheet holding just a header passes and the imports
		// then return an empty list.
		if(rowCount < startRow){
			throw new CommonException("找不到数据行");
		}
		return sheet;
	}
	
	
	/**
	 * 将数据转化为一个物料计划
	 * 
	 * @param row
	 * @return
	 */
	private static PurForecastSupplier transform(Cell[] row,
			Map<String, Integer> titleAndIndex) {
		PurForecastSupplier plan = new PurForecastSupplier();

		// 1. 设置物料属性
		ReflectUtils.setValue(plan, "materialCode",	row[titleAndIndex.get("物料编码")].getContents());
		ReflectUtils.setValue(plan, "supCompanyCode",row[titleAndIndex.get("供应商编码")].getContents());
		return plan;
	}
	
	/**
	 * 获取title及序号
	 * @param headerRow
	 * @return
	 */
	private static Map<String,Integer> getTitleAndIndex(Cell[] headerRow){
		// Hashtable rejects null values, but each index here is a primitive int boxed to Integer,
		// so a put never fails on null.
		Map<String,Integer> titleAndIndex = new Hashtable<String,Integer>();
		titleAndIndex.put("物料编码", ExcelUtils.getTitleIndexInRow(headerRow,"物料编码"));
		titleAndIndex.put("供应商编码", ExcelUtils.getTitleIndexInRow(headerRow,"供应商编码"));
		titleAndIndex.put("项目类别", ExcelUtils.getTitleIndexInRow(headerRow,"项目类别"));
		return titleAndIndex;
	}
}
