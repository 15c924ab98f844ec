/*
 * Blanks ID card values in the results of methods annotated with IdCardHide. The around advice
 * runs the target method first. Unless the logged-in user name is admin or user01, it walks the
 * ResponseResult payload and sets each idCard entry or field to null in place. It then returns the
 * same object, and returns of any other type pass through untouched.
 */
package com.selbelor.huayang.access.aspect;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ReflectUtil;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class IdCardHandlerAspect {

    @Around("@annotation(com.selbelor.huayang.access.aspect.IdCardHide)")
    public Object handleAccessIdCardByQuery (ProceedingJoinPoint joinPoint) throws Throwable {
        Object proceed = joinPoint.proceed();
        if (ListUtil.toList("admin", "user01").contains(SpringSecurityUtils.getLoginUserName())) {
            return proceed;
        }
        if (!(proceed instanceof ResponseResult)) {
            return proceed;
        }
        ResponseResult responseResult = (ResponseResult) proceed;
        Object data = responseResult.getData();
        // A PageView is cleared row by row through its queryResult list and a plain List element
        // by element. Anything else, including null data, is treated as one object.
        if (data instanceof PageView) {
            PageView pageView = (PageView) data;
            List queryResult = pageView.getQueryResult();
            for (Object o : queryResult) {
                setObjIdCardValue(o);
            }
        } else if (data instanceof List) {
            List resultList = (List) data;
            for (Object o : resultList) {
                setObjIdCardValue(o);
            }
        } else {
            setObjIdCardValue(data);
        }
        return proceed;
    }

    private void setObjIdCardValue(Object data){
        // Maps keep the idCard key but map it to null; replacing the value of an existing key
        // leaves the key set being iterated unchanged. Other objects are changed by reflection
        // only when ReflectUtil finds an idCard field on their class.
        if (data instanceof Map){
            Map result = (Map) data;
            Set set = result.keySet();
            for (Object o : set) {
                if ("idCard".equals(o)) {
                    result.put("idCard", null);
                }
            }
        }else {
            if (data != null && ReflectUtil.hasField(data.getClass(), "idCard")) {
                ReflectUtil.setFieldValue(data, "idCard", null);
            }
        }
    }

}
