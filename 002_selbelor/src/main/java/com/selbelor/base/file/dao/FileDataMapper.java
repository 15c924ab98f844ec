/*
 * MyBatis mapper for stored file records, used by FileDataServiceImpl.
 */
package com.selbelor.base.file.dao;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;

import java.util.List;

public interface FileDataMapper {
    int deleteByExample(FileDataExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(FileData record);

    List<FileData> selectByExample(FileDataExample example);

    FileData selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FileData record);

    /**
     * Paged by PageInterceptor, as its name ends in ByPage.
     */
    List<FileData> selectByExampleByPage(FileDataExample example);
}
