package com.selbelor.base.core.utils.query;

import java.io.Serializable;
import java.util.List;

/**
 * The query a client sends in a request body:
 * {"queryParams":[{"property":"interfaceName","condition":"like","value":"SAP"}],
 *  "orderBy":"requestTime","orderType":"desc"}.
 */
public class QueryParamWapper implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null, in which case CriteriaUtils adds no conditions.
	 */
	private List<QueryParam> queryParams;

	/** Property to sort by; none keeps the example's own order. */
	private String orderBy;

	/** "asc" (the default) or "desc". */
	private String orderType;

	public List<QueryParam> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(List<QueryParam> queryParams) {
		this.queryParams = queryParams;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/** The value of the first parameter on the property, or null when there is none. */
	public String getParamValue(String property) {
		if (queryParams == null) {
			return null;
		}
		for (QueryParam param : queryParams) {
			// The property must not be null, since property.equals throws on it. Only the first
			// match counts, even if its value is blank.
			if (property.equals(param.getProperty())) {
				return param.getValue();
			}
		}
		return null;
	}
}
