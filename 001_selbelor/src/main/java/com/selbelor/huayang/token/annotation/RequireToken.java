/*
 * Method-level marker that is kept at runtime, so reflection can read it; required defaults to
 * true.
 */
package com.selbelor.huayang.token.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireToken {
    boolean required() default true;
}
