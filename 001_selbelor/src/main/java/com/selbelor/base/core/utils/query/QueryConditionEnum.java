package com.selbelor.base.core.utils.query;

/**
 * The conditions a client can put in a query parameter. A condition is given by its short name
 * ("eq") or its full name ("EqualTo", the suffix of the generated criteria method), either case.
 */
public enum QueryConditionEnum {
	/**
	 * Keep names distinct across constants, ignoring case. of() returns the first match in this
	 * order.
	 */
	EQUAL_TO("eq", "EqualTo", "="),
	NOT_EQUAL_TO("ne", "NotEqualTo", "<>"),
	GREATER_THAN("gt", "GreaterThan", ">"),
	GREATER_THAN_OR_EQUAL_TO("ge", "GreaterThanOrEqualTo", ">="),
	LESS_THAN("lt", "LessThan", "<"),
	LESS_THAN_OR_EQUAL_TO("le", "LessThanOrEqualTo", "<="),
	LIKE("like", "Like", "like"),
	NOT_LIKE("notLike", "NotLike", "not like"),
	IN("in", "In", "in"),
	NOT_IN("notIn", "NotIn", "not in"),
	BETWEEN("between", "Between", "between"),
	NOT_BETWEEN("notBetween", "NotBetween", "not between"),
	IS_NULL("isNull", "IsNull", "is null"),
	IS_NOT_NULL("isNotNull", "IsNotNull", "is not null");

	private final String name;
	private final String fullName;
	private final String operator;

	QueryConditionEnum(String name, String fullName, String operator) {
		this.name = name;
		this.fullName = fullName;
		this.operator = operator;
	}

	/**
	 * The suffix of the generated criteria method, as in andCodeEqualTo.
	 */
	public String getFullName() {
		return fullName;
	}

	/** The SQL operator that follows the column. */
	public String getOperator() {
		return operator;
	}

	/** The condition named by its short or full name, or null when there is none. */
	public static QueryConditionEnum of(String condition) {
		// A null or unknown name matches nothing, since equalsIgnoreCase(null) is false. "EQ" and
		// "equalto" both give EQUAL_TO.
		for (QueryConditionEnum item : values()) {
			if (item.name.equalsIgnoreCase(condition) || item.fullName.equalsIgnoreCase(condition)) {
				return item;
			}
		}
		return null;
	}
}
