/*
 * MyBatis mapper interface for Annex rows, addressed by primary key or by an AnnexExample's
 * criteria, with a paged select alongside the plain one.
 */
package com.selbelor.base.quality.annex.dao;

import com.selbelor.base.quality.annex.entity.Annex;
import com.selbelor.base.quality.annex.entity.AnnexExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnnexMapper {
    int countByExample(AnnexExample example);

    int deleteByExample(AnnexExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Annex record);

    List<Annex> selectByExample(AnnexExample example);

    List<Annex> selectByExampleByPage(AnnexExample example);

    Annex selectByPrimaryKey(String id);

    /**
     * The two arguments are named record and example so the mapped statement can tell them apart.
     */
    int updateByExampleSelective(@Param("record") Annex record, @Param("example") AnnexExample example);

    int updateByPrimaryKeySelective(Annex record);
}
