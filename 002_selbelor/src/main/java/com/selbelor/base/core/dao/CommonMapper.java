package com.selbelor.base.core.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Runs SQL that the code passes as text. Each row is a map whose keys match the column labels
 * without regard to case. Its XML also holds the where-clause fragments that every mapper includes.
 */
public interface CommonMapper {

	/**
	 * MyBatis fails when the SQL returns more than one row. No row gives null.
	 */
	Map<String, Object> selectOne(@Param("sql") String sql);

	List<Map<String, Object>> selectList(@Param("sql") String sql);
}
