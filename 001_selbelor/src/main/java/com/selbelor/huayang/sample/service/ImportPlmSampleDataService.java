/*
 * Declares importing sample data from a file path, with failures thrown as checked exceptions.
 */
package com.selbelor.huayang.sample.service;

public interface ImportPlmSampleDataService {
    void importPlmSampleData(String filePath) throws Exception;
}
