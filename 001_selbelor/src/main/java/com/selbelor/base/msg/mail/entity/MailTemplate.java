/*
 * A template row matched by business type. MailUtil.createMail renders both the title and the
 * content with Beetl, binding the caller's data under a name, and sends the content as HTML. A
 * missing template makes createMail return null.
 */
package com.selbelor.base.msg.mail.entity;

/**
 * The mail of one business type: title and HTML content, Beetl templates.
 */
public class MailTemplate {

    private String id;

    /**
     * MailTemplateService.queryMailTemplateByBusinessType looks templates up by this value.
     */
    private String businessType;

    private String templateTitle;

    private String templateContent;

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

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
