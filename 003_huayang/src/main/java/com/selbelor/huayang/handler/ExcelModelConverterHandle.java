package com.selbelor.huayang.handler;

/**
 * @desc 此处为将中文标题与实体类的key对应关系，命名以下因需而定。 实体类中的key需要与此处的key一样。
 * 回调处理器
 */
public interface ExcelModelConverterHandle {
    /**
     * Runs before export to fill the title-to-key mapping that ExportExcel hands to the writer.
     */
    void Handle();
}
