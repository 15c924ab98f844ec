package com.selbelor.huayang.notify.vo;

import com.selbelor.huayang.notify.entity.TAdayoLoginNotify;

import java.util.Date;

/**
 * A login notice with its article's title, content and creation time.
 */
public class TAdayoLoginNotifyVo extends TAdayoLoginNotify {

    /**
     * The article title is named title here, not tittle as in TAdayoNotify.
     */
    private String title;

    private String content;

    private Date createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
