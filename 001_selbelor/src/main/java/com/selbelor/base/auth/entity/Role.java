/*
 * Serializable data holder for a role, with its name, code, level, owning project and company,
 * creator and creation time. A level equal to ROLE_LEVEL_SYS marks a system role, as
 * AuthConstant.SYS_MANAGER_ROLE uses, and a null project id marks a role of the base project,
 * which RoleExample.andProjectIdIsNull selects.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色
 */
public class Role implements Serializable {

    /**
     * Explicit serial version, so a compatible change to the class does not alter the computed id
     * and break reading roles serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 系统级别角色：只有管理员才能修改、删除 */
    public static final String ROLE_LEVEL_SYS = "sys";

    /**
     * Role id that SpringSecurityUtils.isManagerLoginUser compares against the system manager's
     * id.
     */
    private String id;

    /** 角色名称 */
    private String roleName;

    /** 角色编码 */
    private String roleCode;

    /** 角色等级，ROLE_LEVEL_SYS 为系统角色 */
    private String roleLevel;

    /** 所属项目，为空时是基础项目的角色 */
    private String projectId;

    private String companyId;

    private String createUserId;

    private Date createTime;

    /** 用户是否已授权该角色（查询时标记，不是表字段） */
    private Boolean authorized;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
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

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }
}
