/*
 * Plain holder that bundles a list of TAdayoPackScheme rows, a string-keyed config map, a list of
 * Director users and four name or code strings into one object. Every accessor only reads or
 * writes its field, with no copying, trimming or validation, so callers share the lists and map
 * they pass in.
 */
package com.selbelor.huayang.packScheme.vo;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;

import java.util.List;
import java.util.Map;

public class SignDataVo {
    private List<TAdayoPackScheme> adayoPackSchemeList;
    /**
     * Values are typed Object, so each reader must cast an entry to the type it expects, and a
     * wrong cast fails only at run time.
     */
    private Map<String,Object> configDataMapping;
    private List<Director> userList;
    /**
     * fieldName and fieldDateName are kept exactly as given; nothing here checks them against real
     * fields or against each other.
     */
    private String fieldName;
    private String fieldDateName;
    private String departmentName;
    private String departmentCode;

    public Map<String, Object> getConfigDataMapping() {
        return configDataMapping;
    }

    public void setConfigDataMapping(Map<String, Object> configDataMapping) {
        this.configDataMapping = configDataMapping;
    }

    public List<TAdayoPackScheme> getAdayoPackSchemeList() {
        return adayoPackSchemeList;
    }

    public void setAdayoPackSchemeList(List<TAdayoPackScheme> adayoPackSchemeList) {
        this.adayoPackSchemeList = adayoPackSchemeList;
    }

    public List<Director> getUserList() {
        return userList;
    }

    public void setUserList(List<Director> userList) {
        this.userList = userList;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getFieldDateName() {
        return fieldDateName;
    }

    public void setFieldDateName(String fieldDateName) {
        this.fieldDateName = fieldDateName;
    }
}
