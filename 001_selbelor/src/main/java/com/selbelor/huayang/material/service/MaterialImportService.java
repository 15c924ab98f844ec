/*
 * Declares a single import method that takes two codes and returns an int.
 */
package com.selbelor.huayang.material.service;

public interface MaterialImportService {
	int initMaterialDataBySoapFace(String KUNNR, String MATNR);
}
