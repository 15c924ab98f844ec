/*
 * Declares one operation that takes a start and end date as strings and returns an int.
 */
package com.selbelor.huayang.backorder.service;

public interface BackOrderImportService {

    public int initDataFromSap(String startDate,String endDate);
}
