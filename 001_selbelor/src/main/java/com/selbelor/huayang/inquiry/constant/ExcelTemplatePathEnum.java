/*
 * Maps each export category to an easypoi Excel template and to a Chinese and an English type
 * label.
 */
package com.selbelor.huayang.inquiry.constant;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

public enum ExcelTemplatePathEnum {
    ELECTRONIC("template/Electronics.xls", "电子", "ELECTRONICS"),
    PLASTIC("template/Plastic.xls", "五金", "PLASTIC"),
    STRUCTURE("template/Structure.xls", "结构", "STRUCTURE");

    private TemplateExportParams templateParam;
    private String tplTypeName;
    private String tplTypeNameEn;

    private ExcelTemplatePathEnum(String path, String typeName, String typeNameEn){
        // The params object is built once per constant when the enum loads, with sheet 0 only.
        // Every caller shares this one instance, so any change made to it carries into later
        // exports.
        this.templateParam = new TemplateExportParams(path, 0);
        this.tplTypeName = typeName;
        this.tplTypeNameEn = typeNameEn;
    }

    public TemplateExportParams getTemplateParam() {
        return this.templateParam;
    }

    public String getTplTypeName() {
        return this.tplTypeName;
    }

    public String getTplTypeNameEn() {
        return this.tplTypeNameEn;
    }
}
