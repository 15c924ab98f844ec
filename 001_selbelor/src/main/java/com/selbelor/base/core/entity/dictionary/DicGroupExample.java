/*
 * Query example for dictionary groups whose only typed condition is code equality; adding a null
 * code throws a RuntimeException.
 */
package com.selbelor.base.core.entity.dictionary;

import com.selbelor.base.core.entity.BaseExample;

public class DicGroupExample extends BaseExample<DicGroupExample.Criteria> {

	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {

		public Criteria andCodeEqualTo(String value) {
			addCriterion("CODE =", value, "code");
			return this;
		}
	}
}
