package com.selbelor.base.cms.article.service;

import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.core.service.BaseService;

/**
 * The articles published to the suppliers.
 */
public interface ArticleService extends BaseService<Article, ArticleExample, String> {
}
