/*
 * Create, read, update, delete and paging of file records through FileDataMapper, with no caching.
 */
package com.selbelor.base.file.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.file.dao.FileDataMapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;
import com.selbelor.base.file.service.FileDataService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("fileDataService")
public class FileDataServiceImpl implements FileDataService {

    @Resource
    protected FileDataMapper fileDataMapper;

    @Override
    public void addObj(FileData t) {
        fileDataMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        fileDataMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(FileData t) {
        // A null, empty or whitespace id throws NullPointerException, so no update is sent without
        // a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        fileDataMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public FileData queryObjById(String id) {
        return fileDataMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<FileData> queryAllObjByExample(FileDataExample example) {
        return fileDataMapper.selectByExample(example);
    }

    @Override
    public PageView<FileData> queryObjByPage(FileDataExample example) {
        // The example must hold a PageView. Running the ByPage statement lets PageInterceptor set
        // its row count and limit the rows to that page, and the rows are then stored in the same
        // object.
        PageView<FileData> pageView = example.getPageView();
        pageView.setQueryResult(fileDataMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(FileDataExample example) {
        // An example with no criteria is refused, so this cannot delete every file record.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        fileDataMapper.deleteByExample(example);
    }
}
