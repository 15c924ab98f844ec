/*
 * Carries one login-notification detail export request: Excel column titles with their model keys,
 * the query filters, and the notification id.
 */
package com.selbelor.huayang.notify.vo;

import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginNotifyDetailExportExcelVo {

    private List<TitleAndModelKey> modelKeyList;

    private QueryParamWapper wapper;

    private String loginNotifyId;
}
