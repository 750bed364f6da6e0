/*
 * Tracks paging state with ten rows per page and pages numbered from 1.
 */
package com.belveza.customs.util;

/**
 * 分页信息：页码从1开始，每页10条
 */
public class PageInfo {
	private int showCount = 10;
	private int currentPage = 1;
	private int totalResult;

	public int getShowCount() {
		return showCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
	}

	public int getTotalPage() {
		// Ceiling division: 25 results give (25+9)/10 = 3 pages, 20 give 2, and 0 give 0.
		return (totalResult + showCount - 1) / showCount;
	}
}
