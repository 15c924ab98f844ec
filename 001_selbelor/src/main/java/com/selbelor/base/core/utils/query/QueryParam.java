package com.selbelor.base.core.utils.query;

import java.io.Serializable;

/**
 * One query condition from a client: the entity property, the condition (see
 * {@link QueryConditionEnum}) and the value as text ("a,b" for in/notIn and between).
 */
public class QueryParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String property;

	/**
	 * A short or full condition name in any case, as QueryConditionEnum.of accepts.
	 */
	private String condition;

	public String value;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The full name of the condition ("eq" gives "EqualTo"), or null for an unknown condition. */
	public String getFullCondition() {
		// Null for a null or unknown condition, where CriteriaUtils would fail instead.
		QueryConditionEnum item = QueryConditionEnum.of(condition);
		return item == null ? null : item.getFullName();
	}
}
