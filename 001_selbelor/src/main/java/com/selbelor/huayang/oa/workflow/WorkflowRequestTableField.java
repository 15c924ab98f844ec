package com.selbelor.huayang.oa.workflow;

/**
 * One field of a record of an OA workflow request: name, value, type (http:file names for files)
 * and whether it is shown, editable and mandatory.
 */
public class WorkflowRequestTableField {

    private String fieldName;

    private String fieldValue;

    private String fieldType;

    private boolean view;

    private boolean edit;

    private boolean mand;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isMand() {
        return mand;
    }

    public void setMand(boolean mand) {
        this.mand = mand;
    }
}
