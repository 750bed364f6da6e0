/*
 * Holds one published classification record as strings and builds a page of such records from a
 * JSON response. parseBySimple reads the records from the CLS00002 array and the total row count
 * from the first element of CLS000021. It writes that total into the caller's PageInfo so the
 * caller can page through results. searchType is not read from JSON and is not printed by
 * toString.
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
 * 商品归类-归类公示实体
 */
public class ClassifyPublicationEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * 数据来源类型
	 * */
	private String dataSourceType;
	/**
	 *决定书编号 
	 * */
	private String sourceNo;
	/**
	 *商品名称 
	 * */
	private String gName;
	/**
	 *商品型号和规格 
	 * */
	private String gModel;
	/**
	 *商品英文名 
	 * */
	private String gNameEn;
	/**
	 *商品别名
	 * */
	private String gNameOther;
	/**
	 *税号 
	 * */
	private String codeTS;
	/**
	 *申报要素描述 
	 * */
	private String gDescription;
	/**
	 *是否调整
	 * */
	private String classifyAdjust;
	/**
	 * Filled only through the full constructor or its setter; the parser leaves it null.
	 */
	private String searchType;

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}



	/**
	 *数据来源类型
	 * */
	public String getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	/**
	 *决定书编号 
	 * */
	public String getSourceNo() {
		return sourceNo;
	}

	public void setSourceNo(String sourceNo) {
		this.sourceNo = sourceNo;
	}

	/**
	 *商品名称 
	 * */
	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	/**
	 *商品型号和规格 
	 * */
	public String getgModel() {
		return gModel;
	}

	public void setgModel(String gModel) {
		this.gModel = gModel;
	}

	/**
	 *商品英文名 
	 * */
	public String getgNameEn() {
		return gNameEn;
	}

	public void setgNameEn(String gNameEn) {
		this.gNameEn = gNameEn;
	}

	/**
	 *商品别名
	 * */
	public String getgNameOther() {
		return gNameOther;
	}

	public void setgNameOther(String gNameOther) {
		this.gNameOther = gNameOther;
	}

	/**
	 *税号 
	 * */
	public String getCodeTS() {
		return codeTS;
	}

	public void setCodeTS(String codeTS) {
		this.codeTS = codeTS;
	}

	/**
	 *申报要素描述 
	 * */
	public String getgDescription() {
		return gDescription;
	}

	public void setgDescription(String gDescription) {
		this.gDescription = gDescription;
	}


	/**
	 *是否调整
	 * */
	public String getClassifyAdjust() {
		return classifyAdjust;
	}

	public void setClassifyAdjust(String classifyAdjust) {
		this.classifyAdjust = classifyAdjust;
	}



	/**
	 * Arguments are stored in declaration order, with searchType last.
	 */
	public ClassifyPublicationEntity(String dataSourceType, String sourceNo, String gName, String gModel, String gNameEn,
			String gNameOther, String codeTS, String gDescription, String classifyAdjust,String searchType) {
		super();
		this.dataSourceType = dataSourceType;
		this.sourceNo = sourceNo;
		this.gName = gName;
		this.gModel = gModel;
		this.gNameEn = gNameEn;
		this.gNameOther = gNameOther;
		this.codeTS = codeTS;
		this.gDescription = gDescription;
		this.classifyAdjust = classifyAdjust;
		this.searchType=searchType;
	}

	public ClassifyPublicationEntity() {
		super();
	}

	/**
	 * 多条的JSON转成实体的集合
	 *
	 * @param json
	 * @return
	 */

	public static List<ClassifyPublicationEntity> parseBySimple(String json, PageInfo pageInfo) {
		// Returns null for malformed JSON or when CLS00002 is absent; once the list is created,
		// the catch returns it as it stands.
		List<ClassifyPublicationEntity> datas =null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("CLS00002")) {
				datas = new LinkedList<ClassifyPublicationEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("CLS00002");
				for (int i = 0; i < datasJSON.length(); i++) {
					// getString throws when a record lacks any of these nine keys, which ends the
					// parse; the list then holds only the records before that one, and the total
					// is not set.
					JSONObject entityJSON = datasJSON.getJSONObject(i);
					ClassifyPublicationEntity classifyPublicationEntity = new ClassifyPublicationEntity();
					classifyPublicationEntity.setClassifyAdjust(StringUtil.getNotNull(entityJSON.getString("CLASSIFY_ADJUST")));
					classifyPublicationEntity.setCodeTS(StringUtil.getNotNull(entityJSON.getString("CODE_TS")));
					classifyPublicationEntity.setDataSourceType(StringUtil.getNotNull(entityJSON.getString("DATA_SOURCE_TYPE")));
					classifyPublicationEntity.setgDescription(StringUtil.getNotNull(entityJSON.getString("G_DESCRIPTION")));
					classifyPublicationEntity.setgModel(StringUtil.getNotNull(entityJSON.getString("G_MODEL")));
					classifyPublicationEntity.setgName(StringUtil.getNotNull(entityJSON.getString("G_NAME")));
					classifyPublicationEntity.setgNameEn(StringUtil.getNotNull(entityJSON.getString("G_NAME_EN")));
					classifyPublicationEntity.setgNameOther(StringUtil.getNotNull(entityJSON.getString("G_NAME_OTHER")));
					classifyPublicationEntity.setSourceNo(StringUtil.getNotNull(entityJSON.getString("SOURCE_NO")));
					datas.add(classifyPublicationEntity);
				}
				// This is read after all records are added, so a missing or empty CLS000021 still
				// returns the full list but leaves the PageInfo total unchanged.
				JSONArray ds3 = dataJSON.getJSONArray("CLS000021");
				JSONObject ds3total = ds3.getJSONObject(0);
				int rows = ds3total.getInt("rows");//总记录数
				// A null pageInfo throws NullPointerException, which the JSONException catch does
				// not handle, so it reaches the caller.
				pageInfo.setTotalResult(rows);
				return datas;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

	@Override
	public String toString() {
		// Lists nine fields; searchType is left out.
		return "ClassifyPublicationEntity [dataSourceType=" + dataSourceType + ", sourceNo=" + sourceNo + ", gName="
				+ gName + ", gModel=" + gModel + ", gNameEn=" + gNameEn + ", gNameOther=" + gNameOther + ", codeTS="
				+ codeTS + ", gDescription=" + gDescription + ", classifyAdjust=" + classifyAdjust + "]";
	}

}
