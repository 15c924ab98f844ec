/*
 * One configuration row for a business type: an enabled flag plus one Integer flag for each of
 * three channels (system, mail and WeChat). The flags are Integers, so null is possible alongside
 * any stored value.
 */
package com.selbelor.base.msg.common.entity;

/**
 * Which channels (system message, mail, WeChat) carry the messages of one business type.
 */
public class MsgConfig {

    private String id;

    private String businessType;

    /**
     * MsgConfigExample.andIsEnableEqualTo filters rows on this flag.
     */
    private Integer isEnable;

    private Integer sysMsg;

    private Integer mailMsg;

    private Integer weixinMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(Integer sysMsg) {
        this.sysMsg = sysMsg;
    }

    public Integer getMailMsg() {
        return mailMsg;
    }

    public void setMailMsg(Integer mailMsg) {
        this.mailMsg = mailMsg;
    }

    public Integer getWeixinMsg() {
        return weixinMsg;
    }

    public void setWeixinMsg(Integer weixinMsg) {
        this.weixinMsg = weixinMsg;
    }
}
