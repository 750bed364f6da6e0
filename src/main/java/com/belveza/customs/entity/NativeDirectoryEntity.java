/*
 * Holds one entry with an article, its search text, its full text, a goods code and an article
 * code, and parses a JSON reply into a list of them. parseBySimple walks the "CLS00005" array,
 * trims each value and passes it through StringUtil.getNotNull. It then stores the "rows" count
 * from the first "CLS000051" object in the caller's PageInfo. searchType is filled only by the
 * three-argument constructor or its setter, never by the parser.
 */
package com.belveza.customs.entity;

import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 本源类
 * </pre>
 */
public class NativeDirectoryEntity extends BaseEntity{
	
	private static final long serialVersionUID = -7589977927410999091L;
	private String article;// String Y 条目
	private String contextSearch;// String Y 本源检索内容
	private String pertContext;// String Y 本源具体内容
	private String codeTS;// 商品编码
	private String codeArticle;// 条目号；HSxxxxxxZhNN:章缩略语；H:商品名称；N:注释
	private String searchType;

	
	public String getCodeTS() {
		return codeTS;
	}

	public void setCodeTS(String codeTS) {
		this.codeTS = codeTS;
	}

	public String getCodeArticle() {
		return codeArticle;
	}

	public void setCodeArticle(String codeArticle) {
		this.codeArticle = codeArticle;
	}

	public String getPertContext() {
		return pertContext;
	}

	public void setPertContext(String pertContext) {
		this.pertContext = pertContext;
	}

	public String getContextSearch() {
		return contextSearch;
	}

	public void setContextSearch(String contextSearch) {
		this.contextSearch = contextSearch;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	/**
	 * Fills only codeTS, codeArticle and searchType; article, contextSearch and pertContext stay
	 * null.
	 */
	public NativeDirectoryEntity(String codeTS, String codeArticle, String searchType) {
		super();
		this.codeTS = codeTS;
		this.codeArticle = codeArticle;
		this.searchType = searchType;
	}

	public NativeDirectoryEntity() {
		super();
	}
	
	
//只有主要信息
	public static List<NativeDirectoryEntity> parseBySimple(String json, PageInfo pageInfo){
		// Null when the key "CLS00005" is absent or the text is not valid JSON; an empty list when
		// the array has no rows.
		List<NativeDirectoryEntity> datas = null;
        try {
        	JSONObject dataJSON = new JSONObject(json);
            if (dataJSON.has("CLS00005")) {
            	datas = new LinkedList<NativeDirectoryEntity>();
                JSONArray datasJSON = dataJSON.getJSONArray("CLS00005");
                for (int i = 0; i < datasJSON.length(); i++) {
                    JSONObject entityJSON = datasJSON.getJSONObject(i);
					
					NativeDirectoryEntity nativeDirectoryEntity = new NativeDirectoryEntity();
					// Each getString throws JSONException on a missing key, and the catch only
					// prints it. The list then holds the rows before the failing one, and the
					// total is not set.
					nativeDirectoryEntity.setArticle(StringUtil.getNotNull(entityJSON.getString("ARTICLE").trim()));
					nativeDirectoryEntity.setCodeArticle(StringUtil.getNotNull(entityJSON.getString("CODE_ARTICLE").trim()));
					nativeDirectoryEntity.setCodeTS(StringUtil.getNotNull(entityJSON.getString("CODE_TS").trim()));
					// The reply keys are spelled "CONTECT_SEARCH" and "PERT_CONTENT" and do not
					// follow the field names, so they must be matched exactly as written.
					nativeDirectoryEntity.setContextSearch(StringUtil.getNotNull(entityJSON.getString("CONTECT_SEARCH").trim()));
					nativeDirectoryEntity.setPertContext(StringUtil.getNotNull(entityJSON.getString("PERT_CONTENT").trim()));
					
					datas.add(nativeDirectoryEntity);
                }
    			// Runs after the loop, so a reply that has rows but no "CLS000051" throws here and
    			// returns the full list with the total unset. With {"CLS000051":[{"rows":8}]}
    			// alongside the rows, the total becomes 8.
    			int rows = dataJSON.getJSONArray("CLS000051").getJSONObject(0).getInt("rows");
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
