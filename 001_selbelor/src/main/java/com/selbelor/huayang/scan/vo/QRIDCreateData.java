package com.selbelor.huayang.scan.vo;

import java.util.List;

/**
 * Box codes a supplier system sends (importQRid): its USB-key token and the rows.
 */
public class QRIDCreateData {

    private String token;

    /**
     * Stored as given, with no copy and no check here, so a null or empty list reaches the import
     * unchanged.
     */
    private List<QRExcelData> data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<QRExcelData> getData() {
        return data;
    }

    public void setData(List<QRExcelData> data) {
        this.data = data;
    }
}
