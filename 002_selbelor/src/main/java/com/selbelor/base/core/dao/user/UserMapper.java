/*
 * MyBatis mapper for users; UserServiceImpl sends all of its user reads and writes through it.
 */
package com.selbelor.base.core.dao.user;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;

import java.util.List;

public interface UserMapper {

    long countByExample(UserExample example);

    int deleteByExample(UserExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(User record);

    List<User> selectByExample(UserExample example);

    /**
     * Paged by PageInterceptor because the name ends in ByPage.
     */
    List<User> selectByExampleByPage(UserExample example);

    User selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(User record);
}
