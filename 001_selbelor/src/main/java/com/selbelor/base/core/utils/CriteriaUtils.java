package com.selbelor.base.core.utils;

import com.selbelor.base.core.entity.BaseExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.query.QueryConditionEnum;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Adds a client's query conditions to an example. A property names the column in upper snake case
 * (createTime -> CREATE_TIME); a parameter with an empty value is no condition (except isNull and
 * isNotNull, which take none).
 */
public class CriteriaUtils {

	/**
	 * Only this shape reaches the SQL text, for conditions and for orderBy alike.
	 */
	private static final Pattern PROPERTY = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

	private CriteriaUtils() {
	}

	/**
	 * Adds the wrapper's conditions to every ORed criteria group of the example (creating the first
	 * group if there is none) and, when the wrapper names a sort property, replaces its order.
	 */
	public static void addExample(BaseExample<?> example, QueryParamWapper wapper) {
		// A null wrapper leaves the example, its order included, unchanged.
		if (wapper == null) {
			return;
		}
		// With no group, the loop below would add nothing.
		if (example.getOredCriteria().isEmpty()) {
			example.createCriteria();
		}
		// Groups are ORed, so (a) OR (b) becomes (a AND w) OR (b AND w).
		for (BaseExample.GeneratedCriteria criteria : example.getOredCriteria()) {
			addCriterion(criteria, wapper);
		}
		if (StringUtils.isNotBlank(wapper.getOrderBy())) {
			// A blank type means ascending. "desc" gives e.g. "CREATE_TIME DESC", which replaces
			// any earlier order.
			String orderType = StringUtils.defaultIfBlank(wapper.getOrderType(), "asc");
			if (!"asc".equalsIgnoreCase(orderType) && !"desc".equalsIgnoreCase(orderType)) {
				throw new CommonException("不支持的排序方式: " + orderType);
			}
			example.setOrderByClause(toColumn(wapper.getOrderBy()) + " " + orderType.toUpperCase());
		}
	}

	public static void addCriterion(BaseExample.GeneratedCriteria criteria, QueryParamWapper wapper) {
		if (wapper != null) {
			addCriterion(criteria, wapper.getQueryParams());
		}
	}

	public static void addCriterion(BaseExample.GeneratedCriteria criteria, List<QueryParam> queryParams) {
		if (queryParams == null) {
			return;
		}
		for (QueryParam param : queryParams) {
			addCriterion(criteria, param);
		}
	}

	private static void addCriterion(BaseExample.GeneratedCriteria criteria, QueryParam param) {
		// An unknown condition fails the call, but conditions from earlier parameters stay added
		// to the criteria.
		QueryConditionEnum condition = QueryConditionEnum.of(param.getCondition());
		if (condition == null) {
			throw new CommonException("不支持的查询条件: " + param.getCondition());
		}
		// The property is checked before the value, so a bad property fails even when its value is
		// blank.
		String column = toColumn(param.getProperty());
		String sql = column + " " + condition.getOperator();
		String value = param.getValue();
		switch (condition) {
		case IS_NULL:
		case IS_NOT_NULL:
			criteria.addCriterion(sql);
			return;
		default:
			break;
		}
		// A blank value is skipped silently rather than compared with null or "".
		if (StringUtils.isBlank(value)) {
			return;
		}
		switch (condition) {
		case LIKE:
		case NOT_LIKE:
			criteria.addCriterion(sql, "%" + value + "%", param.getProperty());
			break;
		case IN:
		case NOT_IN:
			criteria.addCriterion(sql, split(value), param.getProperty());
			break;
		case BETWEEN:
		case NOT_BETWEEN:
			List<String> values = split(value);
			// "1,5" gives between 1 and 5. "1", "1,2,3" and "5," all fail.
			if (values.size() != 2) {
				throw new CommonException("查询条件 " + param.getProperty() + " 需要两个值: " + value);
			}
			criteria.addCriterion(sql, values.get(0), values.get(1), param.getProperty());
			break;
		default:
			criteria.addCriterion(sql, value, param.getProperty());
		}
	}

	/** createTime -> CREATE_TIME; a property that is not a plain name is refused. */
	private static String toColumn(String property) {
		if (property == null || !PROPERTY.matcher(property).matches()) {
			throw new CommonException("不支持的查询属性: " + property);
		}
		// createTime gives create_Time, then CREATE_TIME. A name already in snake case is only
		// uppercased.
		return property.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
	}

	private static List<String> split(String value) {
		List<String> values = new ArrayList<String>();
		// String.split drops trailing empty items, so "a,b," gives [a, b]. Inner ones stay: "a,,b"
		// gives [a, "", b].
		for (String item : value.split(",")) {
			values.add(item.trim());
		}
		return values;
	}
}
