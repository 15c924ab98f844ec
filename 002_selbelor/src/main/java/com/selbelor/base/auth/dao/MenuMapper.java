/*
 * MyBatis mapper for menus. It gives per-row access by id, plus counting, selecting, paged
 * selecting and deleting of rows that match MenuExample criteria.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;

import java.util.List;

public interface MenuMapper {

    long countByExample(MenuExample example);

    int deleteByExample(MenuExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Menu record);

    List<Menu> selectByExample(MenuExample example);

    List<Menu> selectByExampleByPage(MenuExample example);

    Menu selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Menu record);
}
