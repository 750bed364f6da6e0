/*
 * Carries the search parameters for a process query, storing only the values given to the
 * constructor or the setters.
 */
package com.belveza.customs.entity;

public class ProcessQuery extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String GModel;
	private String GName;
	private String SourceNo;
	private String COMMODITY_ID;
	private String searchType;

	/**
	 * searchType comes before COMMODITY_ID in the argument list, unlike the field order, so
	 * callers passing strings by position must follow this list.
	 */
	public ProcessQuery(String GModel, String GName, String SourceNo, String searchType,
			String COMMODITY_ID) {
		this.GModel = GModel;
		this.GName = GName;
		this.SourceNo = SourceNo;
		this.COMMODITY_ID = COMMODITY_ID;
		this.searchType = searchType;
	}

	public String getGModel() {
		return GModel;
	}

	public void setGModel(String gModel) {
		GModel = gModel;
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

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getCOMMODITY_ID() {
		return COMMODITY_ID;
	}

	public void setCOMMODITY_ID(String cOMMODITY_ID) {
		COMMODITY_ID = cOMMODITY_ID;
	}

}
