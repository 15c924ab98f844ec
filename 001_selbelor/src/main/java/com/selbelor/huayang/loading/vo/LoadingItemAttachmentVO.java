package com.selbelor.huayang.loading.vo;

import com.selbelor.base.file.entity.FileData;

import java.util.List;

/**
 * One entry of a delivery order's supplier attachments (supAttachment, JSON): its files.
 */
public class LoadingItemAttachmentVO {

    /**
     * The files of this entry. A JSON entry without this key leaves it null.
     */
    private List<FileData> attachment;

    public List<FileData> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<FileData> attachment) {
        this.attachment = attachment;
    }
}
