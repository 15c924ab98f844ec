/*
 * Article service that hands each call to ArticleMapper, adding two guards: an update needs a
 * non-blank id, and a delete by example needs at least one criteria group. The paged query reuses
 * the PageView carried by the example, fills its result from the paged select and returns that
 * same object.
 */
package com.selbelor.base.cms.article.service.impl;

import com.selbelor.base.cms.article.dao.ArticleMapper;
import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("articleService")
public class ArticleServiceImpl implements ArticleService {

    @Resource
    protected ArticleMapper articleMapper;

    @Override
    public void addObj(Article t) {
        articleMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        articleMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(Article t) {
        // A blank id such as "  " throws before any SQL runs, so the keyed update is never issued
        // without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        articleMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public Article queryObjById(String id) {
        return articleMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Article> queryAllObjByExample(ArticleExample example) {
        return articleMapper.selectByExample(example);
    }

    @Override
    public PageView<Article> queryObjByPage(ArticleExample example) {
        // The example must carry a PageView, or this line throws NullPointerException; the
        // caller's PageView is changed in place and returned.
        PageView<Article> pageView = example.getPageView();
        pageView.setQueryResult(articleMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(ArticleExample example) {
        // An empty oredCriteria list is refused here, before the mapper is reached.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        articleMapper.deleteByExample(example);
    }
}
