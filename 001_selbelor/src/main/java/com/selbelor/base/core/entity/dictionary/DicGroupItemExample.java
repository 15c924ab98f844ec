/*
 * Query filter for dictionary entries: each Criteria method appends one equality condition on
 * GROUP_ID, CODE or NAME to the current criteria group and returns the same Criteria, so calls
 * chain.
 */
package com.selbelor.base.core.entity.dictionary;

import com.selbelor.base.core.entity.BaseExample;

public class DicGroupItemExample extends BaseExample<DicGroupItemExample.Criteria> {

	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {

		public Criteria andGroupIdEqualTo(String value) {
			addCriterion("GROUP_ID =", value, "groupId");
			return this;
		}

		public Criteria andCodeEqualTo(String value) {
			addCriterion("CODE =", value, "code");
			return this;
		}

		public Criteria andNameEqualTo(String value) {
			addCriterion("NAME =", value, "name");
			return this;
		}
	}
}
