/*
 * Maps a confirmation status between the integer codes 0 and 1 and two fixed text labels, in both
 * directions, for spreadsheet export and import.
 */
package com.selbelor.huayang.loading.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

public class ConfirmStatusConverter implements StrToObjConverter<Integer>, ObjToStrConverter<Integer> {

	@Override
	public String convert(Integer value, Object obj, int rownum) {
		// Unboxing a null value throws NullPointerException, and any code other than 0 or 1 yields
		// null.
		switch (value) {
		case 0:
			return "未确认";
		case 1:
			return "已确认";
		}
		return null;
	}

	@Override
	public Integer convert(String value, List<Cell> rowCells, Sheet sheet) throws Exception {
		// A null value throws NullPointerException here.
		switch (value) {
		case "未确认":
			return 0;
		case "已确认":
			return 1;
		default:
			// unknown text is treated as unconfirmed
			return 0;
		}
	}

}
