/*
 * MyBatis mapper for buttons. It gives per-row access by id, plus select, paged select and delete
 * by ButtonExample criteria.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.ButtonExample;

import java.util.List;

public interface ButtonMapper {

    int deleteByExample(ButtonExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Button record);

    List<Button> selectByExample(ButtonExample example);

    List<Button> selectByExampleByPage(ButtonExample example);

    Button selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Button record);
}
