/*
 * Base of the generated query examples. It holds criteria groups that render ORed together, with
 * the criterions inside each group ANDed, plus an order-by text, a distinct flag and a page view.
 * Subclasses supply createCriteriaInternal and add typed condition methods that call addCriterion.
 * Each Criterion records which shape of value it carries, so a no-value, single, between or list
 * condition can be told apart when the query is rendered.
 */
package com.selbelor.base.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * What every generated example has: the ORed criteria groups, order by, distinct and the page view
 * that a "ByPage" statement reads. The where-clause fragments that render it are in
 * mapper/core/CommonMapper.xml.
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria> {

	protected String orderByClause;

	protected boolean distinct;

	protected List<C> oredCriteria;

	/**
	 * Created with every example at page 1, size 10, so a paged statement finds a page view unless
	 * a caller sets null.
	 */
	protected PageView pageView = new PageView();

	public BaseExample() {
		oredCriteria = new ArrayList<C>();
	}

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}

	public String getOrderByClause() {
		return orderByClause;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public List<C> getOredCriteria() {
		return oredCriteria;
	}

	public PageView getPageView() {
		return pageView;
	}

	public void setPageView(PageView pageView) {
		this.pageView = pageView;
	}

	public void or(C criteria) {
		oredCriteria.add(criteria);
	}

	public C or() {
		C criteria = createCriteriaInternal();
		oredCriteria.add(criteria);
		return criteria;
	}

	/**
	 * Only the first group created joins the OR list. While groups exist, a later call returns a
	 * detached group whose conditions do not affect the query unless it is passed to or(C). For
	 * example, after two createCriteria calls, the second group's conditions are not used.
	 */
	public C createCriteria() {
		C criteria = createCriteriaInternal();
		if (oredCriteria.size() == 0) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	protected abstract C createCriteriaInternal();

	/**
	 * Resets criteria, order and distinct but keeps the page view, so paging settings survive when
	 * the example is reused.
	 */
	public void clear() {
		oredCriteria.clear();
		orderByClause = null;
		distinct = false;
	}

	public abstract static class GeneratedCriteria {
		protected List<Criterion> criteria;

		protected GeneratedCriteria() {
			super();
			criteria = new ArrayList<Criterion>();
		}

		public boolean isValid() {
			return criteria.size() > 0;
		}

		public List<Criterion> getAllCriteria() {
			return criteria;
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		public void addCriterion(String condition) {
			if (condition == null) {
				throw new RuntimeException("Value for condition cannot be null");
			}
			criteria.add(new Criterion(condition));
		}

		/**
		 * A null is rejected with the property in the message, e.g. "Value for companyId cannot be
		 * null". A test for null goes through the one-argument form as a no-value condition such
		 * as "X is null".
		 */
		public void addCriterion(String condition, Object value, String property) {
			if (value == null) {
				throw new RuntimeException("Value for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value));
		}

		public void addCriterion(String condition, Object value1, Object value2, String property) {
			if (value1 == null || value2 == null) {
				throw new RuntimeException("Between values for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value1, value2));
		}
	}

	public static class Criterion {
		private String condition;

		private Object value;

		private Object secondValue;

		private boolean noValue;

		private boolean singleValue;

		private boolean betweenValue;

		private boolean listValue;

		private String typeHandler;

		public String getCondition() {
			return condition;
		}

		public Object getValue() {
			return value;
		}

		public Object getSecondValue() {
			return secondValue;
		}

		public boolean isNoValue() {
			return noValue;
		}

		public boolean isSingleValue() {
			return singleValue;
		}

		public boolean isBetweenValue() {
			return betweenValue;
		}

		public boolean isListValue() {
			return listValue;
		}

		public String getTypeHandler() {
			return typeHandler;
		}

		protected Criterion(String condition) {
			super();
			this.condition = condition;
			this.typeHandler = null;
			this.noValue = true;
		}

		/**
		 * A List value marks a list condition, rendered for example as IN. Any other object marks
		 * a single value.
		 */
		protected Criterion(String condition, Object value, String typeHandler) {
			super();
			this.condition = condition;
			this.value = value;
			this.typeHandler = typeHandler;
			if (value instanceof List<?>) {
				this.listValue = true;
			} else {
				this.singleValue = true;
			}
		}

		protected Criterion(String condition, Object value) {
			this(condition, value, null);
		}

		/**
		 * Two values mark a between condition; addCriterion checks that both are non-null before
		 * it gets here.
		 */
		protected Criterion(String condition, Object value, Object secondValue, String typeHandler) {
			super();
			this.condition = condition;
			this.value = value;
			this.secondValue = secondValue;
			this.typeHandler = typeHandler;
			this.betweenValue = true;
		}

		protected Criterion(String condition, Object value, Object secondValue) {
			this(condition, value, secondValue, null);
		}
	}
}
