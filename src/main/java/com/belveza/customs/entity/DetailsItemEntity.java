/*
 * Holds one title and content pair for a row of a details screen; both are set in the constructor
 * and have no setters.
 */
package com.belveza.customs.entity;

/**
 * 详情页面的一行：标题和内容
 */
public class DetailsItemEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;

	public DetailsItemEntity(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
