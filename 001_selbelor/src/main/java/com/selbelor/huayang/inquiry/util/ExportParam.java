/*
 * Carries the value map and template choice for an Excel template export. Builder gathers
 * supOrder, templateConf, supCompany, purUser and an "other" map. build() stores these under fixed
 * keys for the template to read and wraps the map with the template enum in an ExportParam, which
 * OrderExportExcelUtils consumes.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.huayang.inquiry.constant.ExcelTemplatePathEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>导出excel参数</p>
 */
public class ExportParam {

    private Map<String,Object> valMap;
    private ExcelTemplatePathEnum pathEnum;

    public ExportParam() {
    }

    /**
     * The map is stored by reference as given.
     */
    public ExportParam(Map<String, Object> valMap, ExcelTemplatePathEnum pathEnum) {
        this.valMap = valMap;
        this.pathEnum = pathEnum;
    }

    public static Builder create(ExcelTemplatePathEnum pathEnum){
        return new Builder(pathEnum);
    }

    public Map<String, Object> getValMap() {
        return valMap;
    }

    public ExcelTemplatePathEnum getPathEnum() {
        return pathEnum;
    }

    /**
    * <p>构建类</p>
    */
    public static class Builder{

        private InquirySupOrder supOrder;
        private TemplateConf templateConf;
        private Company supCompany;
        private User purUser;
        private Map<String,Object> other;
        private ExcelTemplatePathEnum pathEnum;
        /**
         * The builder owns this map, so every build call writes into and hands out this same map
         * instance.
         */
        private Map<String,Object> valMap = new HashMap<>(16);

        public Builder(ExcelTemplatePathEnum pathEnum) {
            this.pathEnum = pathEnum;
        }

        public ExportParam build(){
            // This check fails early with a message; without it, the switch below would throw on a
            // null enum.
            Assert.isNotNull(pathEnum,"excel模块文件地址必须设置");

            // 所有模块通用
            valMap.put("supOrder",supOrder);
            valMap.put("templateConf",templateConf);
            valMap.put("supCompany",supCompany);
            valMap.put("purUser",purUser);
            valMap.put("other",other);

            switch (pathEnum) {
                //预留接口（每个模块有特殊数据、直接在case里拿）
                default:
                    break;
            }
            return new ExportParam(valMap,pathEnum);
        }

        public Builder setSupOrder(InquirySupOrder supOrder) {
            this.supOrder = supOrder;
            return this;
        }

        public Builder setTemplateConf(TemplateConf templateConf) {
            this.templateConf = templateConf;
            return this;
        }

        public Builder setSupCompany(Company supCompany) {
            this.supCompany = supCompany;
            return this;
        }

        public Builder setPurUser(User purUser) {
            this.purUser = purUser;
            return this;
        }

        public Builder setOther(Map<String, Object> other) {
            this.other = other;
            return this;
        }

        /**
         * Replaces the template chosen in create; the only null check happens in build.
         */
        public Builder setPathEnum(ExcelTemplatePathEnum pathEnum) {
            this.pathEnum = pathEnum;
            return this;
        }
    }
}
