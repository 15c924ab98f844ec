package com.selbelor.huayang.pojo;

import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

/**
 * Export request: the column titles and the model keys they show.
 */
public class ExportExcel {

	/**
	 * The list is held as passed, not copied, so later changes by the caller show here. It is null
	 * until set.
	 */
	private List<TitleAndModelKey> titleAndModelKeys;

	public List<TitleAndModelKey> getTitleAndModelKeys() {
		return titleAndModelKeys;
	}

	public void setTitleAndModelKeys(List<TitleAndModelKey> titleAndModelKeys) {
		this.titleAndModelKeys = titleAndModelKeys;
	}
}
