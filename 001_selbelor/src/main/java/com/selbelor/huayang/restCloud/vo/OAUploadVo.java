/*
 * Carries the inputs of one file-upload request: a request id, a syncer id, a base URL and a map
 * of file ids to file names.
 */
package com.selbelor.huayang.restCloud.vo;

import java.util.Map;

public class OAUploadVo {
    private String requestId;
    /**
     * SyncerId and baseUrl start with built-in defaults, so a caller sets them only to override
     * those defaults.
     */
    private String SyncerId = "22170";
    private String baseUrl = "https://srm.portal.example/hyapi/fileData/front/download/";
    private Map<String, String> fileIdAndFileName;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSyncerId() {
        return SyncerId;
    }

    public void setSyncerId(String syncerId) {
        SyncerId = syncerId;
    }

    public Map<String, String> getFileIdAndFileName() {
        return fileIdAndFileName;
    }

    /**
     * The map is stored and returned as the same reference, so later changes made by the caller
     * show through.
     */
    public void setFileIdAndFileName(Map<String, String> fileIdAndFileName) {
        this.fileIdAndFileName = fileIdAndFileName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
