/*
 * Hooks MyBatis's four-argument Executor.query so that a statement named ...ByPage runs as one
 * counting query and one limited query. intercept finds the PageView through findPageView, writes
 * the total from count into it, then rebuilds the bound SQL with two extra placeholders filled
 * from additional parameters. copy carries the dynamic SQL values into both rebuilt statements.
 * The page's rows go back to the mapper caller, which stores them in the same PageView.
 */
package com.selbelor.base.core;

import com.selbelor.base.core.entity.BaseExample;
import com.selbelor.base.core.entity.PageView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.stereotype.Component;

/**
 * Pages every statement whose id ends in "ByPage": it counts the rows of the statement into the
 * PageView found on the parameter (an example's page view, or a PageView parameter) and runs the
 * statement limited to that page (MariaDB LIMIT). Without a PageView the statement runs whole.
 */
@Component
@Intercepts(@Signature(type = Executor.class, method = "query",
		args = { MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class }))
public class PageInterceptor implements Interceptor {

	// Names of the two extra bound values; the ParameterMappings added below find their values
	// under these names among the additional parameters.
	private static final String OFFSET = "_pageOffset";
	private static final String SIZE = "_pageSize";

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		Object[] args = invocation.getArgs();
		MappedStatement ms = (MappedStatement) args[0];
		Object parameter = args[1];
		// Statements not ending in ByPage, and ByPage statements whose parameter carries no
		// PageView, run unchanged.
		PageView<?> pageView = ms.getId().endsWith("ByPage") ? findPageView(parameter) : null;
		if (pageView == null) {
			return invocation.proceed();
		}
		Executor executor = (Executor) invocation.getTarget();
		BoundSql boundSql = ms.getBoundSql(parameter);
		// The total is counted from the unlimited SQL before the page is fetched.
		pageView.setRowCount(count(executor, ms, parameter, boundSql));

		// The list is copied so the two new mappings can be appended after the original ones;
		// their order matches the LIMIT ?, ? placeholders at the end of the SQL.
		List<ParameterMapping> mappings = new ArrayList<>(boundSql.getParameterMappings());
		mappings.add(new ParameterMapping.Builder(ms.getConfiguration(), OFFSET, Long.class).build());
		mappings.add(new ParameterMapping.Builder(ms.getConfiguration(), SIZE, Integer.class).build());
		BoundSql pageSql = copy(ms, boundSql, boundSql.getSql() + " LIMIT ?, ?", mappings, parameter);
		// The offset is computed in long, so a large page number cannot overflow int; for pageNo 3
		// and pageSize 10 it is (3 - 1) * 10 = 20, giving LIMIT 20, 10.
		pageSql.setAdditionalParameter(OFFSET, (long) (pageView.getPageNo() - 1) * pageView.getPageSize());
		pageSql.setAdditionalParameter(SIZE, pageView.getPageSize());

		RowBounds rowBounds = (RowBounds) args[2];
		ResultHandler<?> resultHandler = (ResultHandler<?>) args[3];
		// The cache key is built from the paged SQL and its values, so different pages of one
		// statement do not share a MyBatis local cache entry.
		CacheKey cacheKey = executor.createCacheKey(ms, parameter, rowBounds, pageSql);
		return executor.query(ms, parameter, rowBounds, resultHandler, cacheKey, pageSql);
	}

	private int count(Executor executor, MappedStatement ms, Object parameter, BoundSql boundSql) throws SQLException {
		// Wraps the original SQL as a derived table and reuses its parameter mappings, so the
		// count sees the same WHERE values as the page query.
		BoundSql countSql = copy(ms, boundSql, "SELECT COUNT(1) FROM (" + boundSql.getSql() + ") T_PAGE_COUNT",
				boundSql.getParameterMappings(), parameter);
		// the connection belongs to the transaction: only the statement is closed here
		Connection connection = executor.getTransaction().getConnection();
		try (PreparedStatement ps = connection.prepareStatement(countSql.getSql())) {
			new DefaultParameterHandler(ms, parameter, countSql).setParameters(ps);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		}
	}

	/** A BoundSql with other SQL that keeps the values of the dynamic SQL (foreach items). */
	private BoundSql copy(MappedStatement ms, BoundSql boundSql, String sql, List<ParameterMapping> mappings,
			Object parameter) {
		BoundSql copy = new BoundSql(ms.getConfiguration(), sql, mappings, parameter);
		// The original's additional parameters are copied before intercept adds the offset and
		// size, so those two never reach the count statement.
		boundSql.getAdditionalParameters().forEach(copy::setAdditionalParameter);
		return copy;
	}

	private PageView<?> findPageView(Object parameter) {
		if (parameter instanceof Map) {
			// With several mapper arguments the parameter is a map; the first value in the map's
			// iteration order that is a PageView, or an example holding one, is used.
			for (Object value : ((Map<?, ?>) parameter).values()) {
				PageView<?> pageView = pageViewOf(value);
				if (pageView != null) {
					return pageView;
				}
			}
			return null;
		}
		return pageViewOf(parameter);
	}

	private PageView<?> pageViewOf(Object value) {
		if (value instanceof PageView) {
			return (PageView<?>) value;
		}
		if (value instanceof BaseExample) {
			return ((BaseExample<?>) value).getPageView();
		}
		return null;
	}
}
