/*
 * The record of a stored file: the owning project, company and user, the name it was uploaded with
 * and the name it is stored under, its suffix, size, display address, save type, encryption flag,
 * expiry and source type. toFile turns the record into a local File. It reads the storage root
 * from the sysConfig Properties bean on each call and appends the relative folder and the stored
 * name.
 */
package com.selbelor.base.file.entity;

import com.selbelor.base.utils.SpringContextHolder;

import java.io.File;
import java.util.Date;
import java.util.Properties;

/**
 * A stored file: where it lies under the storage root (localRelatPath + fileRename), how it was
 * stored (saveType, see FileSaveTypeEnum) and the address it is shown at (fileUrl).
 */
public class FileData {

    private String id;

    private String projectId;

    private String companyId;

    private String userId;

    private String fileName;

    private String fileRename;

    private String fileSuffix;

    /**
     * Integer, so it holds at most 2147483647.
     */
    private Integer fileSize;

    private String fileUrl;

    private String localRelatPath;

    private Integer saveType;

    private String isEncrypt;

    private Date expiryDay;

    private String sourceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileRename() {
        return fileRename;
    }

    public void setFileRename(String fileRename) {
        this.fileRename = fileRename;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalRelatPath() {
        return localRelatPath;
    }

    public void setLocalRelatPath(String localRelatPath) {
        this.localRelatPath = localRelatPath;
    }

    public Integer getSaveType() {
        return saveType;
    }

    public void setSaveType(Integer saveType) {
        this.saveType = saveType;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public Date getExpiryDay() {
        return expiryDay;
    }

    public void setExpiryDay(Date expiryDay) {
        this.expiryDay = expiryDay;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The file on this machine: the storage root (resource.location of the sysConfig bean) joined
     * with the relative folder and the stored name.
     */
    public File toFile() {
        // resource.location must be set, because Properties.getProperty returns null for a missing
        // key and the replaceAll below would then throw NullPointerException.
        Properties sysConfig = SpringContextHolder.getBean("sysConfig");
        // Strips one trailing slash or backslash so that joining with File.separator does not
        // double it, e.g. "/data/files/" becomes "/data/files".
        String root = sysConfig.getProperty("resource.location").replaceAll("(\\\\|\\/)$", "");
        // localRelatPath and fileRename are joined as given, and a null one becomes the text
        // "null" in the path; with root /data/files, folder docs and name a.pdf on a system whose
        // separator is /, the result is /data/files/docs/a.pdf.
        return new File(root + File.separator + localRelatPath + File.separator + fileRename);
    }
}
