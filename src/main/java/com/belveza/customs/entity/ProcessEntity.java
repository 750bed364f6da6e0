/*
 * Holds one process record read from a JSON reply and turns a whole reply into a list of such
 * records. parseBySimple reads the "ds" array into entities, one per element, and then reads the
 * total count from the first element of "ds1" into the PageInfo the caller passes in. The caller
 * gets the list as the return value and the total through that PageInfo. All fields are strings
 * copied from JSON keys of the same upper-case name.
 */
package com.belveza.customs.entity;

import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String CJ_GUID;
	private String APPLY_SERIALNO;// 编号
	private String G_NAME;// 申请商品描述
	private String AGENT_CODE;// 代理号
	private String AGENT_NAME;// 代理人
	private String STATUS_EN;// 状态（英文）
	private String STATUS_CH;// 状态（中文）
	private String LAST_DEAL_TIME;// 最后处理时间

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCJ_GUID() {
		return CJ_GUID;
	}

	public void setCJ_GUID(String cJ_GUID) {
		CJ_GUID = cJ_GUID;
	}

	public String getAPPLY_SERIALNO() {
		return APPLY_SERIALNO;
	}

	public void setAPPLY_SERIALNO(String aPPLY_SERIALNO) {
		APPLY_SERIALNO = aPPLY_SERIALNO;
	}

	public String getG_NAME() {
		return G_NAME;
	}

	public void setG_NAME(String g_NAME) {
		G_NAME = g_NAME;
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

	public String getSTATUS_EN() {
		return STATUS_EN;
	}

	public void setSTATUS_EN(String sTATUS_EN) {
		STATUS_EN = sTATUS_EN;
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

	/**
	 * Returns null when the reply has no "ds" key, and an empty list when "ds" is an empty array.
	 * A JSONException is printed and swallowed. Because the list is created before the loop, a
	 * failure on element 3 returns elements 0 to 2 and leaves pageInfo unchanged. pageInfo must be
	 * non-null whenever "ds1" is present.
	 */
	public static List<ProcessEntity> parseBySimple(String json, PageInfo pageInfo) {
		List<ProcessEntity> list = null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("ds")) {
				list = new LinkedList<ProcessEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("ds");
				JSONObject entityJSON;
				for (int i = 0; i < datasJSON.length(); i++) {
					entityJSON = datasJSON.getJSONObject(i);
					ProcessEntity entity = new ProcessEntity();
					// getString throws for a missing key, so each element of "ds" must carry all
					// nine keys.
					entity.setID(StringUtil.getNotNull(entityJSON.getString("ID")));
					entity.setCJ_GUID(StringUtil.getNotNull(entityJSON.getString("CJ_GUID")));
					entity.setAPPLY_SERIALNO(StringUtil.getNotNull(entityJSON.getString("APPLY_SERIALNO")));
					entity.setG_NAME(StringUtil.getNotNull(entityJSON.getString("G_NAME")));
					entity.setAGENT_CODE(StringUtil.getNotNull(entityJSON.getString("AGENT_CODE")));
					entity.setAGENT_NAME(StringUtil.getNotNull(entityJSON.getString("AGENT_NAME")));
					entity.setSTATUS_EN(StringUtil.getNotNull(entityJSON.getString("STATUS_EN")));
					entity.setSTATUS_CH(StringUtil.getNotNull(entityJSON.getString("STATUS_CH")));
					entity.setLAST_DEAL_TIME(StringUtil.getNotNull(entityJSON.getString("LAST_DEAL_TIME")));
					list.add(entity);
				}

			}
			if (dataJSON.has("ds1")) {
				JSONArray itemsJSON = dataJSON.getJSONArray("ds1");
				// Only the first element of "ds1" is read, and Total arrives as a string, so "42"
				// sets the total to 42. A non-numeric Total throws NumberFormatException, which
				// the JSONException catch below does not handle.
				String Total = StringUtil.getNotNull(itemsJSON.getJSONObject(0).getString("Total"));
				int rows = Integer.parseInt(Total);
				pageInfo.setTotalResult(rows);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
