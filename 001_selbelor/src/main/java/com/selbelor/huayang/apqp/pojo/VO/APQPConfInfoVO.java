/*
 * Groups one APQPProcessConfDO with a list of APQPConfDO entries into a single object. Both are
 * stored by reference through the setters, and the list is neither copied nor checked for null.
 */
package com.selbelor.huayang.apqp.pojo.VO;

import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDO;

import java.util.List;

/**
 * 提示、判断配置详情
 */
public class APQPConfInfoVO {
    /**
     * 流程
     */
    private APQPProcessConfDO process;

    /**
     * 文件
     */
    private List<APQPConfDO> fileConfs;

    public APQPProcessConfDO getProcess() {
        return process;
    }

    public void setProcess(APQPProcessConfDO process) {
        this.process = process;
    }

    public List<APQPConfDO> getFileConfs() {
        return fileConfs;
    }

    public void setFileConfs(List<APQPConfDO> fileConfs) {
        this.fileConfs = fileConfs;
    }
}
