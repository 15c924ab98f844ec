/*
 * Holds the keys used to choose message senders: sender id, business type code, message level and
 * company code, all set through plain accessors.
 */
package com.selbelor.huayang.msg;

import com.selbelor.base.msg.MessageLevelEnum;

public class MessageSendConfig {
    // 发送者
    private String senderId;
    // 业务类型
    private String businessTypeCode;
    private MessageLevelEnum msgLevel;

    /**
     * When the sender id yields no mail account, the mail command uses this code to look up the
     * company and its default mailbox.
     */
    private String companyCode;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public MessageLevelEnum getMsgLevel() {
        return msgLevel;
    }

    public void setMsgLevel(MessageLevelEnum msgLevel) {
        this.msgLevel = msgLevel;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
