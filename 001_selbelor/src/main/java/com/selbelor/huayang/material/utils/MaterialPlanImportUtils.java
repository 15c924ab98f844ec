/*
 * Reads quantities from the first sheet of an Excel workbook through jxl. Row 0 holds titles, and
 * every header cell after the item-type column is a yyyyMMdd date. Each data row whose item-type
 * cell matches a chosen label becomes one record per date column, carrying the row's material and
 * supplier codes, that date and the parsed quantity. importSupplyNumFromExcel keeps
 * NUM_TYPE_SUPPLY_NUM rows and fills supplyNum, while importPlanNumFromExcel keeps
 * NUM_TYPE_PLAN_NUM rows and fills planNum. Both validate with vaildExcel, resolve columns with
 * getTitleAndIndex, and throw CommonException at the first bad date or number, returning no
 * partial list.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanSupplier;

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

public class MaterialPlanImportUtils {
	
	/**
	 * Shared by every call; SimpleDateFormat is not thread-safe, so each parse synchronizes on
	 * this instance.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
	
	private static final String HEADER_NUM_TYPE = "项目类别";
	
	private static final String NUM_TYPE_PLAN_NUM = "交货排期";
	
	private static final String NUM_TYPE_SUPPLY_NUM = "供应商回复";

	public static List<MaterialPlanSupplier> importSupplyNumFromExcel(InputStream in) {
		Workbook workbook = null;
		try {
			// Any read failure becomes a CommonException with a fixed message.
			workbook = Workbook.getWorkbook(in);
		} catch (Exception e) {
			throw new CommonException("读取excel文件失败!");
		}
		Sheet sheet = vaildExcel(workbook);
		Cell[] headderRow = sheet.getRow(0);
		int rowCount = sheet.getRows();
		
		// vaildExcel has already rejected a header without the item-type title, so this index is
		// non-negative.
		int numTypeIndex = ExcelUtils.getTitleIndexInRow(headderRow, HEADER_NUM_TYPE);
		Map<String, Integer> titleAndIndex = getTitleAndIndex(headderRow);
		
		List<MaterialPlanSupplier> planList = new ArrayList<MaterialPlanSupplier>();

		// Row 0 is the header; a sheet with only a header returns an empty list.
		for (int startRow = 1; startRow < rowCount; startRow++) {
			Cell[] row = sheet.getRow(startRow);
			
			// Rows too short to reach the item-type column, blank types and other labels are
			// skipped.
			String numType = row.length > numTypeIndex ? row[numTypeIndex].getContents() : null;
			if(StringUtils.isBlank(numType) || !NUM_TYPE_SUPPLY_NUM.equals(numType.trim())){
				continue;
			}
			
			// The row must reach the material and supplier code columns, or indexing it fails.
			MaterialPlanSupplier plan = transform(row, titleAndIndex);
			
			//遍历行中的所有数量
			for (Integer dateIndex = numTypeIndex+1; dateIndex < row.length; dateIndex++) {
				MaterialPlanSupplier mps = new MaterialPlanSupplier();
				mps.setMaterialCode(plan.getMaterialCode());
				mps.setSupCompanyCode(plan.getSupCompanyCode());
				
				//set计划日期
				String planDate = headderRow[dateIndex].getContents();
				Date date = null;
				try{
					synchronized (DATE_FORMAT) { date = DATE_FORMAT.parse(planDate); }
				}catch(Exception e){
					throw new CommonException("物料号为:"+mps.getMaterialCode()+",上传日期为:"+planDate+",格式错误");
				}
				mps.setPlanDate(date);
				
				//set供应商回复数量
				String num = row[dateIndex].getContents(); 
				// Whitespace is stripped everywhere, so " 1 200 " parses as 1200, and an empty
				// cell records zero instead of being skipped.
				num = num.trim().replaceAll("\\s+", "");
				if(StringUtils.isEmpty(num)){
					num = "0";
				}
				try{
					mps.setSupplyNum(new BigDecimal(num)); 
				}catch(Exception e){
					throw new CommonException("物料号为:"+mps.getMaterialCode()+",日期为:"+planDate+",上传供应商回复数量格式错误");
				}
				
				if(mps!=null){
					planList.add(mps);
				}
			}
		}
		
		return planList;
	}
	
	public static List<MaterialPlan> importPlanNumFromExcel(InputStream in) {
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
		
		int numTypeIndex = ExcelUtils.getTitleIndexInRow(headderRow, HEADER_NUM_TYPE);
		Map<String, Integer> titleAndIndex = getTitleAndIndex(headderRow);

		List<MaterialPlan> planList = new ArrayList<MaterialPlan>();
		
		// Same walk as importSupplyNumFromExcel, but only NUM_TYPE_PLAN_NUM rows are kept and each
		// quantity fills planNum.
		for (int startRow = 1; startRow < rowCount; startRow++) {
			Cell[] row = sheet.getRow(startRow);
			String numType = row.length > numTypeIndex ? row[numTypeIndex].getContents() : null;
			if(StringUtils.isBlank(numType) || !NUM_TYPE_PLAN_NUM.equals(numType.trim())){
				continue;
			}
			MaterialPlan plan = transform(row, titleAndIndex);
			
			//遍历行中的所有数量
			for(Integer dateIndex = numTypeIndex+1; dateIndex < row.length; dateIndex++){
				MaterialPlan mp = new MaterialPlan();
				mp.setMaterialCode(plan.getMaterialCode());
				mp.setSupCompanyCode(plan.getSupCompanyCode());
				
				//set计划日期
				String planDate = headderRow[dateIndex].getContents();
				Date date = null;
				try {
					synchronized (DATE_FORMAT) { date = DATE_FORMAT.parse(planDate); }
				} catch (Exception e) {
					throw new CommonException("物料号为:"+mp.getMaterialCode()+",上传日期为:"+planDate+",格式错误");
				}
				mp.setPlanDate(date);
				
				//set排期数量
				String num = row[dateIndex].getContents(); 
				num = num.trim().replaceAll("\\s+", "");
				if(StringUtils.isEmpty(num)){
					num = "0";
				}
				try {
					mp.setPlanNum(new BigDecimal(num)); 
				} catch (Exception e) {
					throw new CommonException("物料号为:"+mp.getMaterialCode()+",日期为:"+planDate+",上传排期数量格式错误");
				}
				
				if(mp!=null){
					planList.add(mp);
				}
			}
		}
		
		return planList;
	}
	
	/**
	 * Throws CommonException for a missing workbook, a missing first sheet, an empty header row or
	 * a header without the item-type title.
	 */
	private static Sheet vaildExcel(Workbook workbook){
		if (workbook == null) {
			throw new CommonException("无法识别该excel文件");
		}
		Sheet sheet = workbook.getSheet(0);
		if (sheet == null) {
			throw new CommonException("找不到sheet");
		}
		
		int headerRowIndex = 0;
		Cell[] headderRow = sheet.getRow(headerRowIndex);
		if(headderRow==null || headderRow.length==0){
			throw new CommonException("找不到标题行");
		}
		
		int numTypeIndex = ExcelUtils.getTitleIndexInRow(headderRow, HEADER_NUM_TYPE);
		if(numTypeIndex<0){
			throw new CommonException("找不到项目类别");
		}
		
		int startRow = 1;
		int rowCount = sheet.getRows();
		
		if (rowCount < startRow) {
			throw new CommonException("找不到数据行");
		}
		
		return sheet;
	}

	/**
	 * Sets the codes by field name through reflection, so these names must match the entity's
	 * fields.
	 */
	private static MaterialPlanSupplier transform(Cell[] row,Map<String, Integer> titleAndIndex){
		MaterialPlanSupplier plan = new MaterialPlanSupplier();
		ReflectUtils.setValue(plan, "materialCode", row[titleAndIndex.get("物料编码")].getContents());
		ReflectUtils.setValue(plan, "supCompanyCode", row[titleAndIndex.get("供应商编码")].getContents());
		
		return plan;
	}
	
	private static Map<String, Integer> getTitleAndIndex(Cell[] headerRow){
		// Maps the material-code, supplier-code and item-type titles to header column indexes;
		// each index is boxed from an int, so Hashtable never meets a null value.
		Map<String, Integer> titleAndIndex = new Hashtable<String, Integer>();
		titleAndIndex.put("物料编码", 
				ExcelUtils.getTitleIndexInRow(headerRow, "物料编码"));
		titleAndIndex.put("供应商编码", 
				ExcelUtils.getTitleIndexInRow(headerRow, "供应商编码"));
		titleAndIndex.put(HEADER_NUM_TYPE, 
				ExcelUtils.getTitleIndexInRow(headerRow, HEADER_NUM_TYPE));
		
		return titleAndIndex;
	}
}
