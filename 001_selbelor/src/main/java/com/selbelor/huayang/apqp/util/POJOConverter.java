/*
 * Copies same-named properties between beans with hutool's BeanUtil, either element by element
 * into new objects or from one object onto another.
 */
package com.selbelor.huayang.apqp.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 同名属性复制：配置行复制成单据行（APQP、PPAP）。
 */
public class POJOConverter {

    /**
     * 把 source 的每个元素复制成一个新的 targetClass 对象，顺序与个数不变
     * @param ignoreNullValue 为 true 时不复制空值
     */
    public static <S, T> List<T> copyList(List<S> source, Class<T> targetClass, boolean ignoreNullValue) {
        List<T> result = new ArrayList<>();
        // A null source yields an empty, modifiable list rather than null, so callers can iterate
        // the result without a check.
        if (source == null) {
            return result;
        }
        CopyOptions options = CopyOptions.create().setIgnoreNullValue(ignoreNullValue);
        for (S item : source) {
            // Creates a fresh instance by reflection for each element; because every target starts
            // new, ignoreNullValue only changes the result for fields that targetClass initializes
            // to non-null.
            T target = ReflectUtil.newInstance(targetClass);
            BeanUtil.copyProperties(item, target, options);
            result.add(target);
        }
        return result;
    }

    /**
     * 把 source 的属性复制到 target，ignoreProperties 中的属性不复制
     */
    public static void copy(Object source, Object target, String... ignoreProperties) {
        BeanUtil.copyProperties(source, target, ignoreProperties);
    }
}
