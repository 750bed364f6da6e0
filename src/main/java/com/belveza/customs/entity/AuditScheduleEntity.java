/*
 * Holds one lab-test record as strings, fills it from JSON in two shapes, and turns it into label
 * and value rows for a details view. parseBySimple expects a wrapper whose status is "0" with the
 * record under Labssisvlaue, while parseBySimple2 reads the record object directly. Both parsers
 * read the same five keys that toDetailsList shows; ZSYHSH, CNAME, DECLAREDDUTYID, ORIGIN and
 * TRADETYPE are set only through their setters.
 */
package com.belveza.customs.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditScheduleEntity extends BaseEntity {
	private static final long serialVersionUID = -7443579027796502368L;
	private String ZSYHSH;
	/**
	 * 化验单号
	 */
	private String APPLICATIONID;
	/**
	 * 报关单号
	 */
	private String ENTRYID;
	private String CNAME;
	/**
	 * 货物名称
	 */
	private String APPNAME;
	private String DECLAREDDUTYID;
	private String ORIGIN;
	/**
	 * 贸易方式
	 */
	private String TRADETYPE;
	/**
	 * 	更新时间
	 */
	private String UPDATETIME;
	/**
	 * 化验状态
	 */
	private String APPSTATUS;
	/**
	 * 更新时间
	 */
	public String getUPDATETIME() {
		return UPDATETIME;
	}
	public void setUPDATETIME(String uPDATETIME) {
		this.UPDATETIME = uPDATETIME;
	}
	/**
	 * 贸易方式
	 */
	public String getTRADETYPE() {
		return TRADETYPE;
	}
	public void setTRADETYPE(String tRADETYPE) {
		this.TRADETYPE = tRADETYPE;
	}
	public String getZSYHSH()
	{
		return ZSYHSH;
	}
	public void setZSYHSH(String zSYHSH) {
		this.ZSYHSH = zSYHSH;
	}
	/**
	 * 化验单号
	 */
	public String getAPPLICATIONID()
	{
		return APPLICATIONID;
	}
	public void setAPPLICATIONID(String aPPLICATIONID) {
		this.APPLICATIONID = aPPLICATIONID;
	}
	/**
	 * 报关单号
	 */
	public String getENTRYID() {
		return ENTRYID;
	}
	public void setENTRYID(String eNTRYID) {
		this.ENTRYID = eNTRYID;
	}
	public String getCNAME() {
		return CNAME;
	}
	public void setCNAME(String cNAME) {
		this.CNAME = cNAME;
	}
	/**
	 * 货物名称
	 */
	public String getAPPNAME() {
		return APPNAME;
	}
	public void setAPPNAME(String aPPNAME) {
		this.APPNAME = aPPNAME;
	}
	public String getDECLAREDDUTYID() {
		return DECLAREDDUTYID;
	}
	public void setDECLAREDDUTYID(String dECLAREDDUTYID) {
		this.DECLAREDDUTYID = dECLAREDDUTYID;
	}
	public String getORIGIN() {
		return ORIGIN;
	}
	public void setORIGIN(String oRIGIN) {
		this.ORIGIN = oRIGIN;
	}
	/**
	 * 化验状态
	 */
	public String getAPPSTATUS() {
		return APPSTATUS;
	}
	public void setAPPSTATUS(String aPPSTATUS) {
		this.APPSTATUS = aPPSTATUS;
	}
	/**
	 * 解析单条的JSON
	 * 
	 * @param json
	 * @return
	 */
	public static AuditScheduleEntity parseBySimple(String json) {
		// Returns null for malformed JSON, a missing or non-"0" status, or a missing Labssisvlaue
		// key; a missing field key leaves that field null.
		AuditScheduleEntity data = null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			String flag=null;
			if (dataJSON.has("status")){
				flag = dataJSON.getString("status");
			}
			// Comparing from the literal side also covers a null flag when status is absent.
			if ("0".equals(flag)){//JSON正常的情况下
				if (dataJSON.has("Labssisvlaue")){//包含查询数据的标识
					data = new AuditScheduleEntity();
					// The entity already exists when this runs, so if Labssisvlaue is not an
					// object the catch returns that entity with every field null rather than
					// returning null.
					JSONObject auditJSON=dataJSON.getJSONObject("Labssisvlaue");
					if (auditJSON.has("ENTRYID")){
						data.setENTRYID(auditJSON.getString("ENTRYID"));
					}
					if (auditJSON.has("APPLICATIONID")){
						data.setAPPLICATIONID(auditJSON.getString("APPLICATIONID"));
					}
					if (auditJSON.has("APPNAME")){
						data.setAPPNAME(auditJSON.getString("APPNAME"));
					}
					if (auditJSON.has("APPSTATUS")){
						data.setAPPSTATUS(auditJSON.getString("APPSTATUS"));
					}
					if (auditJSON.has("UPDATETIME")){
						data.setUPDATETIME(auditJSON.getString("UPDATETIME"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 转成多条的list
	 * @param entity
	 * @return
	 */
	public static List<DetailsItemEntity> toDetailsList(AuditScheduleEntity entity){
		// Null fields become empty strings, so the result always has five rows in this fixed
		// order.
		List<DetailsItemEntity> detailsList = new ArrayList<DetailsItemEntity>();
		detailsList.add(new DetailsItemEntity("化验单号",entity.getAPPLICATIONID()==null?"":entity.getAPPLICATIONID()));
		detailsList.add(new DetailsItemEntity("报关单号",entity.getENTRYID()==null?"":entity.getENTRYID()));
		detailsList.add(new DetailsItemEntity("货物名称",entity.getAPPNAME()==null?"":entity.getAPPNAME()));
		detailsList.add(new DetailsItemEntity("化验状态",entity.getAPPSTATUS()==null?"":entity.getAPPSTATUS()));
		detailsList.add(new DetailsItemEntity("更新时间",entity.getUPDATETIME()==null?"":entity.getUPDATETIME()));
		return detailsList;

	}
	/**
	 * 解析单条的JSON
	 * 
	 * @param json
	 * @return
	 */
	public static AuditScheduleEntity parseBySimple2(String json) {
		AuditScheduleEntity data = null;
		try {
			// Expects the bare record with no status wrapper. Malformed JSON returns null.
			data = new AuditScheduleEntity();
			// Any well-formed JSON object yields a non-null entity, even one with none of the five
			// keys.
			JSONObject auditJSON = new JSONObject(json);
			if (auditJSON.has("ENTRYID")) {
				data.setENTRYID(auditJSON.getString("ENTRYID"));
			}
			if (auditJSON.has("APPLICATIONID")) {
				data.setAPPLICATIONID(auditJSON.getString("APPLICATIONID"));
			}
			if (auditJSON.has("APPNAME")) {
				data.setAPPNAME(auditJSON.getString("APPNAME"));
			}
			if (auditJSON.has("APPSTATUS")) {
				data.setAPPSTATUS(auditJSON.getString("APPSTATUS"));
			}
			if (auditJSON.has("UPDATETIME")) {
				data.setUPDATETIME(auditJSON.getString("UPDATETIME"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards the partly filled entity, which differs from parseBySimple, where a failure
			// after the entity is created still returns it.
			data = null;
		}

		return data;
	}
}
