/*
 * Carries tariff query conditions: a tariff code, a goods name and a search type, all fixed at
 * construction; only the search type has a getter.
 */
package com.belveza.customs.entity;

/**
 * 税率查询条件
 */
public class TariffQueryEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String codeTS;// 税则号
	private String gName;// 商品名称
	private String searchType;

	public TariffQueryEntity(String codeTS, String gName, String searchType) {
		this.codeTS = codeTS;
		this.gName = gName;
		this.searchType = searchType;
	}

	public String getSearchType() {
		return searchType;
	}
}
