/*
 * Resolves the current project from the srm.project.id setting, which each call reads again;
 * getProject loads that row through ProjectMapper, and getCompanyId returns null when no row
 * matches.
 */
package com.selbelor.base.core.utils.project;

import com.selbelor.base.core.dao.project.ProjectMapper;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.utils.SpringContextHolder;

/**
 * 当前项目：本程序服务的项目由设置 srm.project.id 指定，项目数据在 T_PROJECT
 */
public class ProjectUtils {

    public static String getProjectId() {
        return SpringContextHolder.getProperty("srm.project.id");
    }

    public static Project getProject() {
        return SpringContextHolder.getOneBean(ProjectMapper.class).selectByPrimaryKey(getProjectId());
    }

    /**
     * 项目所属（采购方）公司的 id
     */
    public static String getCompanyId() {
        Project project = getProject();
        return project == null ? null : project.getCompanyId();
    }
}
