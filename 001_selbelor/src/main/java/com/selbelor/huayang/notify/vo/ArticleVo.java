/*
 * Adds an Integer isSelect flag, with Lombok accessors, to the CMS Article entity.
 */
package com.selbelor.huayang.notify.vo;

import com.selbelor.base.cms.article.entity.Article;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArticleVo  extends Article {

    private Integer isSelect;
}
