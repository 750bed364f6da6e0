/*
 * Carries the search fields for a query as strings: goods name, goods code, source number,
 * trademark, commodity ID and a search type.
 */
package com.belveza.customs.entity;

public class PrejudicialQuery extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String GName; // 品名
	private String CodeTS; // 商品编号
	private String SourceNo;
	private String G_TRADEMARK;// 商标
	private String searchType;

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getCodeTS() {
		return CodeTS;
	}

	public void setCodeTS(String codeTS) {
		CodeTS = codeTS;
	}

	public String getGName() {
		return GName;
	}

	public void setGName(String gName) {
		GName = gName;
	}

	public String getSourceNo() {
		return SourceNo;
	}

	public void setSourceNo(String sourceNo) {
		SourceNo = sourceNo;
	}

	public String getG_TRADEMARK() {
		return G_TRADEMARK;
	}

	public void setG_TRADEMARK(String g_TRADEMARK) {
		G_TRADEMARK = g_TRADEMARK;
	}

	public String getCOMMODITY_ID() {
		return COMMODITY_ID;
	}

	public void setCOMMODITY_ID(String cOMMODITY_ID) {
		COMMODITY_ID = cOMMODITY_ID;
	}

	/**
	 * An ordinary field set by the constructor like the others, even though it is declared after
	 * the accessors.
	 */
	private String COMMODITY_ID;

	
	/**
	 * The only constructor, so there is no no-argument form and callers must pass all six values.
	 * The argument order is codeTS, gName, sourceNo, trademark, searchType, commodityId, which
	 * differs from the field order; because all are Strings, a swap still compiles.
	 */
	public PrejudicialQuery(String codeTS, String gName, String sOURCE_NO,
			String g_TRADEMARK, String searchType, String commodityId) {
		super();
		GName = gName;
		CodeTS = codeTS;
		SourceNo = sOURCE_NO;
		G_TRADEMARK = g_TRADEMARK;
		this.searchType = searchType;
		COMMODITY_ID = commodityId;
	}

}
