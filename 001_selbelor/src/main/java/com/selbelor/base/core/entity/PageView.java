package com.selbelor.base.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a query: the page asked for (pageNo from 1, a lower number means page 1), its size,
 * the total row count and the rows of the page. A statement whose id ends in "ByPage" fills the
 * row count and reads the page window from here.
 */
public class PageView<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageNo = 1;
	private int pageSize = 10;
	private int rowCount;
	private List<T> queryResult;

	public PageView() {
	}

	public PageView(int pageNo, int pageSize) {
		setPageNo(pageNo);
		// Page size is not checked; a size of zero gives an empty window.
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		// Clamped so that page 0 or a negative number reads page 1.
		this.pageNo = Math.max(pageNo, 1);
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public List<T> getQueryResult() {
		return queryResult;
	}

	/** Returns this page view: callers write {@code return pageView.setQueryResult(list);}. */
	public PageView<T> setQueryResult(List<T> queryResult) {
		this.queryResult = queryResult;
		return this;
	}

	/** Index of the first row of this page (from 0), at most the row count. */
	public int getStartRowNo() {
		// Widened to long so a large page number times the size cannot overflow before capping.
		// With 25 rows and size 10, page 3 starts at 20; page 4 caps at 25, an empty page.
		return (int) Math.min((long) (pageNo - 1) * pageSize, rowCount);
	}

	/** Index after the last row of this page, at most the row count. */
	public int getEndRowNo() {
		// Both windows read rowCount, so before it is filled they are 0. Start 20 plus size 10,
		// capped at 25 rows, gives 25: a five-row last page.
		return (int) Math.min((long) getStartRowNo() + pageSize, rowCount);
	}
}
