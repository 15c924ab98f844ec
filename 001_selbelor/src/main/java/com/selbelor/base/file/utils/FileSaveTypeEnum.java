/*
 * Lists the file storage backends, each paired with a fixed integer code read through getSaveType.
 */
package com.selbelor.base.file.utils;

/**
 * 文件存储类型枚举
 *
 */
public enum FileSaveTypeEnum {

	LOCAL(1), AWS(2), OSS(3), HADOOP(4);

	private int saveType;
 
	FileSaveTypeEnum(int saveType) {
		this.saveType = saveType;
	}
	
	public int getSaveType() {
		return saveType;
	}
}
