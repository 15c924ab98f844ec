package com.selbelor.base.utils.excel;

import jxl.write.WritableCellFormat;

/**
 * One spreadsheet column: its title, the property of the row object it holds, whether an import
 * requires it, the converters of both directions, the text exported for an empty value and the
 * format of its data cells.
 */
public class TitleAndModelKey {

    private String title;

    /**
     * The property path is read on export and written on import; dots step into nested maps or
     * beans, as in "a.b.c".
     */
    private String modelKey;

    /**
     * Used only by import; export ignores it.
     */
    private boolean required;

    private ObjToStrConverter<?> toStrConverter;

    /**
     * When set, it replaces the built-in type conversion on import.
     */
    private StrToObjConverter<?> toObjConverter;

    /**
     * Exported when the cell text is null or empty, but not when it is whitespace; import ignores
     * it.
     */
    private String defaultValue;

    /**
     * When null, data cells get the default thin-bordered format.
     */
    private WritableCellFormat contentFormat;

    public TitleAndModelKey() {
    }

    public TitleAndModelKey(String title, String modelKey) {
        this.title = title;
        this.modelKey = modelKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModelKey() {
        return modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public ObjToStrConverter<?> getToStrConverter() {
        return toStrConverter;
    }

    public void setToStrConverter(ObjToStrConverter<?> toStrConverter) {
        this.toStrConverter = toStrConverter;
    }

    public StrToObjConverter<?> getToObjConverter() {
        return toObjConverter;
    }

    public void setToObjConverter(StrToObjConverter<?> toObjConverter) {
        this.toObjConverter = toObjConverter;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public WritableCellFormat getContentFormat() {
        return contentFormat;
    }

    public void setContentFormat(WritableCellFormat contentFormat) {
        this.contentFormat = contentFormat;
    }
}
