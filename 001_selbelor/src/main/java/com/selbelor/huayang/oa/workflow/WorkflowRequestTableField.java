package com.selbelor.huayang.oa.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One field of a workflow request table as the OA workflow service takes it: its name, type (for a
 * file "http:" and the file name), value and whether it is shown, editable and mandatory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowRequestTableField {
    /**
     * Each field becomes a child element of the same name. The three booleans are primitives, so
     * they are always sent, false unless set.
     */
    private String fieldName;
    private String fieldType;
    /**
     * A null value is left out of the XML rather than sent empty.
     */
    private String fieldValue;
    private boolean view;
    private boolean edit;
    private boolean mand;

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setMand(boolean mand) {
        this.mand = mand;
    }
}
