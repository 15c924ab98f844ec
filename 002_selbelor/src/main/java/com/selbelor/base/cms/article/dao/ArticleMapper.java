/*
 * Declares the article data access that ArticleServiceImpl calls: delete by example or key,
 * insert, select by key, by example or by page, and update by key.
 */
package com.selbelor.base.cms.article.dao;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;

import java.util.List;

public interface ArticleMapper {
    int deleteByExample(ArticleExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Article record);

    List<Article> selectByExample(ArticleExample example);

    List<Article> selectByExampleByPage(ArticleExample example);

    Article selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Article record);
}
