/*
 * Rewrites dictionary code fields of an object into their display names, in place. code2Value
 * walks the fields declared on the instance's runtime class and hands each one to
 * setFieldActualValue. That method acts only on fields whose ApiModelProperty has dataType
 * "dic_group" and non-empty notes, which name the dictionary group. It takes the code from the
 * field, or from the backup map when the field is null, resolves it through the
 * DicGroupItemService bean, and writes the item name over the field.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

/**
 * 字典转把字典回传的代码转换成对应的名称
 *
 */
public class DicGroupConvertorUtils {

    /**
     * 字典接口返回参数字段类型
     */
    private static final String DATA_TYPE = "dic_group";

    /**
     * Only fields declared on the runtime class itself are visited, so superclass fields stay
     * untouched. backupCodeValue may be null.
     */
    public static void code2Value(Object instance, Map<String,String> backupCodeValue) throws IllegalArgumentException, IllegalAccessException{
        //入参为空则直接返回
        if(instance == null){
            return;
        }
        Class<?> clazz = instance.getClass();

        for(Field field : clazz.getDeclaredFields()){
            //确保可以访问私有属性值
            boolean accessible =  field.isAccessible();
            field.setAccessible(true);
            //设置字段中代码对应的值
            setFieldActualValue(field, instance,backupCodeValue);
            //确保设置完字段后恢复原accessible属性
            field.setAccessible(accessible);
        }
    }

    /**
     * A matched field must accept a String, because the resolved name is written with field.set;
     * otherwise field.set throws IllegalArgumentException.
     */
    private static void setFieldActualValue(Field field, Object instance, Map<String,String> backupCodeValue) throws IllegalArgumentException, IllegalAccessException{
        //获取字段上ApiModelProperty注解信息
        Optional<ApiModelProperty> annotationOpt = Optional.ofNullable(field.getAnnotation(ApiModelProperty.class));
        //注解为空则直接返回、注解dataType值不等于字典类型、注解notes值为字典具体类型也不允许为空
        annotationOpt = annotationOpt.filter(annotation -> DATA_TYPE.equals(annotation.dataType()))
                .filter(annotation -> StringUtils.isNotEmpty(annotation.notes()));
        //获取字典服务实现类bean
        Optional<DicGroupItemService> dicGroupItemServiceOpt = Optional.ofNullable(SpringContextHolder.getOneBean(DicGroupItemService.class));
        //获取当前字段的值
        Optional<String> codeValueOpt = Optional.ofNullable(field.get(instance)).map(String::valueOf);
        //当前字段的值为空、尝试从备份字典code值变量中获取code值
        if(!codeValueOpt.isPresent()){
            // The backup map is keyed by field name: a null field "status" with backup
            // {"status":"01"} is resolved using code "01".
            codeValueOpt = Optional.ofNullable(getCodeFromBackupItemCodeMap(field, backupCodeValue));
        }

        //其中一个为空则直接返回
        if(!annotationOpt.isPresent() || !codeValueOpt.isPresent()){
            return;
        }
        String groupCode = annotationOpt.get().notes();
        String groupItemCode = codeValueOpt.get();

        if(StringUtils.isBlank(groupCode) || StringUtils.isBlank(groupItemCode)){
            return;
        }
        //调用字典根据code查询实际value值
        Optional<DicGroupItem> dicItemOpt = dicGroupItemServiceOpt.map(itemService -> itemService.queryItems(groupCode, groupItemCode));
        //赋值
        if(dicItemOpt.isPresent()){
            field.set(instance, dicItemOpt.get().getName());
        }
    }

    private static String getCodeFromBackupItemCodeMap(Field field,Map<String,String> backupItemCode){
        return backupItemCode == null?null:backupItemCode.get(field.getName());
    }
}
