/*
 * A Serializable bean holding a project name, a description and a count. The count is a primitive
 * int, so an unset instance reports 0 rather than null, unlike the two String fields.
 */
package com.selbelor.huayang.apqp.pojo.VO;

import java.io.Serializable;

public class APQPProjectVO implements Serializable {

    private String projectName;
    private int num;
    private String projectDesc;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

}
