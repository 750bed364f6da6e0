/*
 * Holds one record of thirty-one text fields, each named exactly like its JSON key, and parses a
 * reply into a list of such records. parseBySimple reads each object of the "ds" array into a new
 * entity through StringUtil.getNotNull. In a separate check, it parses the "Total" string from the
 * first "ds1" object and stores it in the caller's PageInfo. The two keys are handled
 * independently, so a reply can set the total without producing any list. A JSONException anywhere
 * yields null rather than a partial list.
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
 * Declares no constructor, so only the implicit no-argument one exists; every field starts null
 * and is filled through the setters.
 */
public class PrejudicialEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Each field keeps the exact spelling of the key it is read from, and its accessors follow
	 * that spelling, as in getCOMMODITY_ID.
	 */
	private String COMMODITY_ID;
	private String CATEGORY_NO;
	private String G_NAME; // 品名
	private String G_MODEL; // 型号
	private String G_NAME_EN; // 英文品名
	private String G_NAME_OTHER; // 其他英文品名
	private String CODE_TS; // 商品编号
	private String G_DESCRIPTION; // 描述
	private String COLLECTION_TIME; // 时间
	private String REMARK; // 备注
	private String MANUFACTURER; // 生产厂商
	private String G_TRADEMARK; // 商标
	private String STRUCTURAL_FORMULA; // 结构式
	private String CAS_REGISTER; // CAS登录号
	private String CORRELATIVE_STANDARD_CODE; // 相关标准代码
	private String G_COMPONENT; // 成分
	private String G_PRICE; // 价格
	private String PRODUCTION_COUNTRY; // 原产国家
	private String DATA_SOURCE; // 数据来源
	private String SOURCE_NO;
	private String CUSTOMS_NO;
	private String C_SORT;
	private String TIME_STAMP; // 时间戳
	private String SOURCE_GUID; // guid
	private String STATUS; // 状态
	private String SORT_ID; // 排列ID
	/**
	 * This field and the four after it are read from every row like the others, so a reply that
	 * lacks any of them makes the whole parse return null.
	 */
	private String AGENT_CODE;// 代理编号
	private String AGENT_NAME;// 代理名称
	private String STATUS_CH;// 状态
	private String LAST_DEAL_TIME;// 最新处理更新时间
	private String APPLY_SERIALNO;// 请求单号
	
	public String getCOMMODITY_ID() {
		return COMMODITY_ID;
	}
	public void setCOMMODITY_ID(String cOMMODITY_ID) {
		COMMODITY_ID = cOMMODITY_ID;
	}
	public String getCATEGORY_NO() {
		return CATEGORY_NO;
	}
	public void setCATEGORY_NO(String cATEGORY_NO) {
		CATEGORY_NO = cATEGORY_NO;
	}
	public String getG_NAME() {
		return G_NAME;
	}
	public void setG_NAME(String g_NAME) {
		G_NAME = g_NAME;
	}
	public String getG_MODEL() {
		return G_MODEL;
	}
	public void setG_MODEL(String g_MODEL) {
		G_MODEL = g_MODEL;
	}
	public String getG_NAME_EN() {
		return G_NAME_EN;
	}
	public void setG_NAME_EN(String g_NAME_EN) {
		G_NAME_EN = g_NAME_EN;
	}
	public String getG_NAME_OTHER() {
		return G_NAME_OTHER;
	}
	public void setG_NAME_OTHER(String g_NAME_OTHER) {
		G_NAME_OTHER = g_NAME_OTHER;
	}
	public String getCODE_TS() {
		return CODE_TS;
	}
	public void setCODE_TS(String cODE_TS) {
		CODE_TS = cODE_TS;
	}
	public String getG_DESCRIPTION() {
		return G_DESCRIPTION;
	}
	public void setG_DESCRIPTION(String g_DESCRIPTION) {
		G_DESCRIPTION = g_DESCRIPTION;
	}
	public String getCOLLECTION_TIME() {
		return COLLECTION_TIME;
	}
	public void setCOLLECTION_TIME(String cOLLECTION_TIME) {
		COLLECTION_TIME = cOLLECTION_TIME;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public String getMANUFACTURER() {
		return MANUFACTURER;
	}
	public void setMANUFACTURER(String mANUFACTURER) {
		MANUFACTURER = mANUFACTURER;
	}
	public String getG_TRADEMARK() {
		return G_TRADEMARK;
	}
	public void setG_TRADEMARK(String g_TRADEMARK) {
		G_TRADEMARK = g_TRADEMARK;
	}
	public String getSTRUCTURAL_FORMULA() {
		return STRUCTURAL_FORMULA;
	}
	public void setSTRUCTURAL_FORMULA(String sTRUCTURAL_FORMULA) {
		STRUCTURAL_FORMULA = sTRUCTURAL_FORMULA;
	}
	public String getCAS_REGISTER() {
		return CAS_REGISTER;
	}
	public void setCAS_REGISTER(String cAS_REGISTER) {
		CAS_REGISTER = cAS_REGISTER;
	}
	public String getCORRELATIVE_STANDARD_CODE() {
		return CORRELATIVE_STANDARD_CODE;
	}
	public void setCORRELATIVE_STANDARD_CODE(String cORRELATIVE_STANDARD_CODE) {
		CORRELATIVE_STANDARD_CODE = cORRELATIVE_STANDARD_CODE;
	}
	public String getG_COMPONENT() {
		return G_COMPONENT;
	}
	public void setG_COMPONENT(String g_COMPONENT) {
		G_COMPONENT = g_COMPONENT;
	}
	public String getG_PRICE() {
		return G_PRICE;
	}
	public void setG_PRICE(String g_PRICE) {
		G_PRICE = g_PRICE;
	}
	public String getPRODUCTION_COUNTRY() {
		return PRODUCTION_COUNTRY;
	}
	public void setPRODUCTION_COUNTRY(String pRODUCTION_COUNTRY) {
		PRODUCTION_COUNTRY = pRODUCTION_COUNTRY;
	}
	public String getDATA_SOURCE() {
		return DATA_SOURCE;
	}
	public void setDATA_SOURCE(String dATA_SOURCE) {
		DATA_SOURCE = dATA_SOURCE;
	}
	public String getSOURCE_NO() {
		return SOURCE_NO;
	}
	public void setSOURCE_NO(String sOURCE_NO) {
		SOURCE_NO = sOURCE_NO;
	}
	public String getCUSTOMS_NO() {
		return CUSTOMS_NO;
	}
	public void setCUSTOMS_NO(String cUSTOMS_NO) {
		CUSTOMS_NO = cUSTOMS_NO;
	}
	public String getC_SORT() {
		return C_SORT;
	}
	public void setC_SORT(String c_SORT) {
		C_SORT = c_SORT;
	}
	public String getTIME_STAMP() {
		return TIME_STAMP;
	}
	public void setTIME_STAMP(String tIME_STAMP) {
		TIME_STAMP = tIME_STAMP;
	}
	public String getSOURCE_GUID() {
		return SOURCE_GUID;
	}
	public void setSOURCE_GUID(String sOURCE_GUID) {
		SOURCE_GUID = sOURCE_GUID;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getSORT_ID() {
		return SORT_ID;
	}
	public void setSORT_ID(String sORT_ID) {
		SORT_ID = sORT_ID;
	}
	
	
	public String getAGENT_CODE() {
		return AGENT_CODE;
	}
	public void setAGENT_CODE(String aGENT_CODE) {
		AGENT_CODE = aGENT_CODE;
	}
	public String getAGENT_NAME() {
		return AGENT_NAME;
	}
	public void setAGENT_NAME(String aGENT_NAME) {
		AGENT_NAME = aGENT_NAME;
	}
	public String getSTATUS_CH() {
		return STATUS_CH;
	}
	public void setSTATUS_CH(String sTATUS_CH) {
		STATUS_CH = sTATUS_CH;
	}
	public String getLAST_DEAL_TIME() {
		return LAST_DEAL_TIME;
	}
	public void setLAST_DEAL_TIME(String lAST_DEAL_TIME) {
		LAST_DEAL_TIME = lAST_DEAL_TIME;
	}
	
	

	public String getAPPLY_SERIALNO() {
		return APPLY_SERIALNO;
	}
	public void setAPPLY_SERIALNO(String aPPLY_SERIALNO) {
		APPLY_SERIALNO = aPPLY_SERIALNO;
	}


	/**
	 * Returns null when "ds" is absent, when the text is not valid JSON, or when any JSONException
	 * is thrown. Returns an empty list when "ds" is an empty array. pageInfo is written only if
	 * "ds1" is present and is otherwise left untouched.
	 */
	public static List<PrejudicialEntity> parseBySimple(String json, PageInfo pageInfo) {
		List<PrejudicialEntity> list = null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("ds")) {
				// A failure part way drops the list, so the caller gets null.
				list = new LinkedList<PrejudicialEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("ds");
				for(int i = 0; i<datasJSON.length(); i++){
					// All 31 keys must exist in every row. A missing one throws JSONException,
					// which jumps past the "ds1" block, and the caller gets null.
					JSONObject entityJSON = datasJSON.getJSONObject(i);
					PrejudicialEntity entity = new PrejudicialEntity();
					
					entity.setCOMMODITY_ID(StringUtil.getNotNull(entityJSON.getString("COMMODITY_ID")));
					entity.setCATEGORY_NO(StringUtil.getNotNull(entityJSON.getString("CATEGORY_NO")));
					entity.setG_NAME(StringUtil.getNotNull(entityJSON.getString("G_NAME")));
					entity.setG_MODEL(StringUtil.getNotNull(entityJSON.getString("G_MODEL")));
					entity.setG_NAME_EN(StringUtil.getNotNull(entityJSON.getString("G_NAME_EN")));
					entity.setG_NAME_OTHER(StringUtil.getNotNull(entityJSON.getString("G_NAME_OTHER")));
					entity.setCODE_TS(StringUtil.getNotNull(entityJSON.getString("CODE_TS")));
					entity.setG_DESCRIPTION(StringUtil.getNotNull(entityJSON.getString("G_DESCRIPTION")));
					entity.setCOLLECTION_TIME(StringUtil.getNotNull(entityJSON.getString("COLLECTION_TIME")));
					entity.setREMARK(StringUtil.getNotNull(entityJSON.getString("REMARK")));
					entity.setMANUFACTURER(StringUtil.getNotNull(entityJSON.getString("MANUFACTURER")));
					entity.setG_TRADEMARK(StringUtil.getNotNull(entityJSON.getString("G_TRADEMARK")));
					entity.setSTRUCTURAL_FORMULA(StringUtil.getNotNull(entityJSON.getString("STRUCTURAL_FORMULA")));
					entity.setCAS_REGISTER(StringUtil.getNotNull(entityJSON.getString("CAS_REGISTER")));
					entity.setCORRELATIVE_STANDARD_CODE(StringUtil.getNotNull(entityJSON.getString("CORRELATIVE_STANDARD_CODE")));
					entity.setG_COMPONENT(StringUtil.getNotNull(entityJSON.getString("G_COMPONENT")));
					entity.setG_PRICE(StringUtil.getNotNull(entityJSON.getString("G_PRICE")));
					entity.setPRODUCTION_COUNTRY(StringUtil.getNotNull(entityJSON.getString("PRODUCTION_COUNTRY")));
					entity.setDATA_SOURCE(StringUtil.getNotNull(entityJSON.getString("DATA_SOURCE")));
					entity.setSOURCE_NO(StringUtil.getNotNull(entityJSON.getString("SOURCE_NO")));
					entity.setCUSTOMS_NO(StringUtil.getNotNull(entityJSON.getString("CUSTOMS_NO")));
					entity.setC_SORT(StringUtil.getNotNull(entityJSON.getString("C_SORT")));
					entity.setTIME_STAMP(StringUtil.getNotNull(entityJSON.getString("TIME_STAMP")));
					entity.setSOURCE_GUID(StringUtil.getNotNull(entityJSON.getString("SOURCE_GUID")));
					entity.setSTATUS(StringUtil.getNotNull(entityJSON.getString("STATUS")));
					entity.setSORT_ID(StringUtil.getNotNull(entityJSON.getString("SORT_ID")));
					entity.setAPPLY_SERIALNO(StringUtil.getNotNull(entityJSON.getString("APPLY_SERIALNO")));
					entity.setAGENT_CODE(StringUtil.getNotNull(entityJSON.getString("AGENT_CODE")));
					entity.setAGENT_NAME(StringUtil.getNotNull(entityJSON.getString("AGENT_NAME")));
					entity.setSTATUS_CH(StringUtil.getNotNull(entityJSON.getString("STATUS_CH")));
					entity.setLAST_DEAL_TIME(StringUtil.getNotNull(entityJSON.getString("LAST_DEAL_TIME")));
					list.add(entity);
				}
			}
			// Checked outside the "ds" block, so it runs even when "ds" is absent.
			// {"ds1":[{"Total":"0"}]} returns null yet sets the total to 0, while {"ds":[two
			// rows],"ds1":[{"Total":"57"}]} returns two entities and a total of 57.
			if(dataJSON.has("ds1")){
				// Total arrives as a string and is converted with Integer.parseInt. A value that
				// is not a decimal integer throws NumberFormatException, which the JSONException
				// catch does not handle, so the exception reaches the caller and no list is
				// returned. An empty "ds1" array makes getJSONObject(0) throw JSONException
				// instead.
				int rows = Integer.parseInt(StringUtil.getNotNull(dataJSON.getJSONArray("ds1").getJSONObject(0).getString("Total")));
				// pageInfo must be non-null whenever "ds1" is present, because a
				// NullPointerException here is not caught.
				pageInfo.setTotalResult(rows);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Also discards rows that were all read successfully when the later "ds1" read fails,
			// for example on an empty "ds1" array.
			list = null;
		}
		return list;
	}

	
}
