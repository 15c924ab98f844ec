package com.selbelor.huayang.access.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*****************************************************************
 * 标识通过方法调用获取的数据进行过脱敏处理
 * <<身份证踢出脱敏处理>>
 ******************************************************************/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IdCardHide {
}
