/*
 * Contract for producing a menu's tip text, with each generator chosen by menu code and ordered by
 * priority.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Menu;

/**
 * 菜单提示：匹配菜单编码的菜单得到 generate 生成的提示
 */
public interface IMenuTipGenerator {

    /**
     * 优先级：同一菜单有多个提示时，优先级低的后执行
     */
    int getPriority();

    boolean isMatchMenuCode(String menuCode);

    String generate(Menu menu);
}
