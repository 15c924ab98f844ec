/*
 * Reads single settings from the t_adayo_config table, one row per key, and caches each result.
 * Every getter runs the same query shape through CommonMapper.selectOne, reads the VALUE column
 * and converts it. Flags become true only for the exact text "1", one setting is returned as text,
 * one as an Integer and one as a comma-separated list. Because of @Cacheable, the database is read
 * once per cache entry, so a changed row is not seen until that entry is evicted.
 */
package com.selbelor.huayang.daoConf;

import com.selbelor.base.core.dao.CommonMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

@Component
public class DaoConfig {
    @Resource
    private CommonMapper commonMapper;

    /**
     * The cache applies only to calls that come through the Spring proxy. A call from inside this
     * class runs the query directly.
     */
    @Cacheable(value = "divideByInvoiceNo", keyGenerator = "redisKeyGenerator")
    public Boolean getDivideByInvoiceNo() {
        // A missing row gives false. The column is read under the upper-case key VALUE, and if
        // that entry is absent, String.valueOf yields the text "null", which also gives false.
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='divideByInvoiceNo'");
        if (map != null) {
            String value=String.valueOf(map.get("VALUE"));
            // Only the exact string "1" counts as on, so "true", " 1" or "01" all give false.
            if("1".equals(value)){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }
    @Cacheable(value = "lostWorkKpiAdverseEvent", keyGenerator = "redisKeyGenerator")
    public String getLostWorkKpiAdverseEvent() {
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='lostWorkKpiAdverseEvent'");
        if (map != null) {
            // No row returns null, but a row whose VALUE entry is null returns the text "null".
            String value=String.valueOf(map.get("VALUE"));
            return value;
        } else {
            return null;
        }
    }


    @Cacheable(value = "deliveryLicenseHKLatesDate", keyGenerator = "redisKeyGenerator")
    public Integer getDeliveryLicenseHKLatesDate() {
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='deliveryLicenseHKLatesDate'");
        if (map != null) {
            // Text such as "30" becomes 30. Any non-numeric text, including "null" from an absent
            // entry, makes Integer.valueOf throw NumberFormatException, which this method does not
            // catch.
            Integer value=Integer.valueOf(String.valueOf(map.get("VALUE")));
            return value;
        } else {
            return null;
        }
    }

    @Cacheable(value = "getMaterialIsSAPSource", keyGenerator = "redisKeyGenerator")
    public Boolean getMaterialIsSAPSource() {
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='materialIsSAPSource'");
        if (map != null) {
            String value=String.valueOf(map.get("VALUE"));
            if("1".equals(value)){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    @Cacheable(value = "getSkuWmsDown", keyGenerator = "redisKeyGenerator")
    public Boolean getSkuWmsDown() {
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='skuWmsDown'");
        if (map != null) {
            String value=String.valueOf(map.get("VALUE"));
            if("1".equals(value)){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    @Cacheable(value = "getDeliveryVaildItem", keyGenerator = "redisKeyGenerator")
    public Boolean getDeliveryVaildItem() {
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='deliveryVaildItem'");
        if (map != null) {
            String value=String.valueOf(map.get("VALUE"));
            if("1".equals(value)){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    @Cacheable(value = "getMaterialRankNull", keyGenerator = "redisKeyGenerator")
    public List<String> getMaterialRankNull() {
        // The list starts empty, so a missing row or an empty value yields an empty list rather
        // than null.
        List<String> returnList=new ArrayList<>();
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='materialRankNull'");
        if (map != null) {
            String value=String.valueOf(map.get("VALUE"));
            if(StringUtils.isNotEmpty(value)){
                // Splits on bare commas without trimming, so "A, B," gives ["A", " B"]. split
                // drops trailing empty strings but keeps inner ones, so "A,,B" gives three
                // entries.
                String[] arrays=value.split(",");
                for (String s : arrays) {
                    returnList.add(s);
                }
            }
        }
        return returnList;
    }


    @Cacheable(value = "getVaildBIImportTime", keyGenerator = "redisKeyGenerator")
    public Boolean getVaildBIImportTime() {
        Map<String, Object> map = commonMapper.selectOne("select tc.value from t_adayo_config tc where tc.key='vaildBIImportTime'");
        if (map != null) {
            String value=String.valueOf(map.get("VALUE"));
            if("1".equals(value)){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }


}
