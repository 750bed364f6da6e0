/*
 * Represents one line of a tariff commentary search result and parses a paged JSON reply into a
 * list of them. parseBySimple builds rows from the "CLS00004" array, then reads the total row
 * count from the first element of "CLS000041" into the caller's PageInfo. searchType is set only
 * through the six-argument constructor or its setter, and the parser leaves it null.
 */
package com.belveza.customs.entity;

import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TariffCommentaryItemEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String tariffNo;// 税则号列
	private String tariffName;// 商品名称
	private String chapterNo;// 章节号
	private String commentaryView;// 注释显示
	private String commentarySearch;// 注释查询
	private String searchType;
	public String getTariffNo() {
		return tariffNo;
	}

	public void setTariffNo(String tariffNo) {
		this.tariffNo = tariffNo;
	}

	public String getTariffName() {
		return tariffName;
	}

	public void setTariffName(String tariffName) {
		this.tariffName = tariffName;
	}

	public String getChapterNo() {
		return chapterNo;
	}

	public void setChapterNo(String chapterNo) {
		this.chapterNo = chapterNo;
	}

	public String getCommentaryView() {
		return commentaryView;
	}

	public void setCommentaryView(String commentaryView) {
		this.commentaryView = commentaryView;
	}

	public String getCommentarySearch() {
		return commentarySearch;
	}

	public void setCommentarySearch(String commentarySearch) {
		this.commentarySearch = commentarySearch;
	}

	public TariffCommentaryItemEntity() {
	}

	public TariffCommentaryItemEntity(String tariffNo, String tariffName, String chapterNo, String commentaryView,
			String commentarySearch, String searchType) {
		this.tariffNo = tariffNo;
		this.tariffName = tariffName;
		this.chapterNo = chapterNo;
		this.commentaryView = commentaryView;
		this.commentarySearch = commentarySearch;
		this.searchType = searchType;
	}

	/**
	 * Returns null when "CLS00004" is absent, and pageInfo is then left untouched. JSONExceptions
	 * are printed and swallowed, so a failure on element 2 returns elements 0 and 1 without
	 * setting a total.
	 */
	public static List<TariffCommentaryItemEntity> parseBySimple(String json, PageInfo pageInfo) {
		List<TariffCommentaryItemEntity> datas = null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("CLS00004")) {
				datas = new LinkedList<TariffCommentaryItemEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("CLS00004");
				JSONObject entityJSON;
				for (int i = 0; i < datasJSON.length(); i++) {
					entityJSON = datasJSON.getJSONObject(i);
					TariffCommentaryItemEntity commentaryItemEntity = new TariffCommentaryItemEntity();
					// getString throws for a missing key, so each of the five keys must exist in
					// every element.
					commentaryItemEntity.setTariffNo(StringUtil.getNotNull(entityJSON.getString("TARIFF_NO")));
					commentaryItemEntity.setTariffName(StringUtil.getNotNull(entityJSON.getString("TARIFF_NAME")));
					commentaryItemEntity.setChapterNo(StringUtil.getNotNull(entityJSON.getString("CHAPTER_NO")));
					commentaryItemEntity
							.setCommentaryView(StringUtil.getNotNull(entityJSON.getString("COMMENTARY_VIEW")));
					commentaryItemEntity
							.setCommentarySearch(StringUtil.getNotNull(entityJSON.getString("COMMENTARY_SEARCH")));
					datas.add(commentaryItemEntity);
				}
				// This is read only after all rows are built, so a missing "CLS000041" still
				// returns the full list but leaves the total unset. The count comes from the
				// "rows" key through getInt, so {"rows":120} sets the total to 120. pageInfo must
				// be non-null here.
				JSONArray itemsJSON = dataJSON.getJSONArray("CLS000041");
				int rows = itemsJSON.getJSONObject(0).getInt("rows");
				pageInfo.setTotalResult(rows);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}
