/*
 * MyBatis mapper that only loads a project by its primary key.
 */
package com.selbelor.base.core.dao.project;

import com.selbelor.base.core.entity.project.Project;

public interface ProjectMapper {

    Project selectByPrimaryKey(String id);
}
