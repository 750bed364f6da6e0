/*
 * Holds one goods record and turns a JSON reply into a list of such records. parseBySimple reads
 * each object of the "CLS00006" array and maps its upper-case keys onto the fields through
 * StringUtil.getNotNull. It then copies the "rows" count from the first object of "CLS000061" into
 * the caller's PageInfo. The parser uses the empty constructor and setters and leaves searchType
 * unset. The nine-argument constructor fills every field except ID.
 */
package com.belveza.customs.entity;

import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorGoodsEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled only by parseBySimple from the "ID" key; the nine-argument constructor leaves it
	 * null.
	 */
	private String ID;
	private String codeTS;// String Y 商品编码
	private String gName;// String Y 品名
	private String gModel;// String Y 型号
	private String keyWord;// String Y 关键字
	private String gDesc;// String Y 描述
	private String tradeName;// String Y 商标名称
	private String corpType;// String Y 归属
	private String ieFlag;// String Y 进出口标记
	/**
	 * Not read from the reply, so it is null on parsed records unless set later through the
	 * constructor or setter.
	 */
	private String searchType;
	

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCodeTS() {
		return codeTS;
	}

	public void setCodeTS(String codeTS) {
		this.codeTS = codeTS;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getgModel() {
		return gModel;
	}

	public void setgModel(String gModel) {
		this.gModel = gModel;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getgDesc() {
		return gDesc;
	}

	public void setgDesc(String gDesc) {
		this.gDesc = gDesc;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getCorpType() {
		return corpType;
	}

	public void setCorpType(String corpType) {
		this.corpType = corpType;
	}

	public String getIeFlag() {
		return ieFlag;
	}

	public void setIeFlag(String ieFlag) {
		this.ieFlag = ieFlag;
	}

	/**
	 * The argument order is codeTS, gName, gModel, keyWord, gDesc, tradeName, corpType, ieFlag,
	 * searchType; since all are Strings, swapped arguments still compile.
	 */
	public MajorGoodsEntity(String codeTS, String gName, String gModel,
			String keyWord, String gDesc, String tradeName, String corpType,
			String ieFlag, String searchType) {
		super();
		this.codeTS = codeTS;
		this.gName = gName;
		this.gModel = gModel;
		this.keyWord = keyWord;
		this.gDesc = gDesc;
		this.tradeName = tradeName;
		this.corpType = corpType;
		this.ieFlag = ieFlag;
		this.searchType = searchType;
	}

	public MajorGoodsEntity() {
		super();
	}

	// 只有主要信息
	public static List<MajorGoodsEntity> parseBySimple(String json,
			PageInfo pageInfo) {
		// Stays null when the key "CLS00006" is absent or the text is not valid JSON. Callers must
		// tell null apart from an empty list, which means the key was present but held no rows.
		List<MajorGoodsEntity> datas = null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("CLS00006")) {
				datas = new LinkedList<MajorGoodsEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("CLS00006");
				for (int i = 0; i < datasJSON.length(); i++) {
					JSONObject entityJSON = datasJSON.getJSONObject(i);

					MajorGoodsEntity majorGoodsEntity = new MajorGoodsEntity();
					// getString throws JSONException on a missing key, and the catch only prints
					// it. The list built up to the failing row is then returned and the total is
					// left unset.
					majorGoodsEntity.setID(StringUtil.getNotNull(entityJSON.getString("ID")));
					majorGoodsEntity.setCodeTS(StringUtil.getNotNull(entityJSON.getString("CODE_TS")));
					majorGoodsEntity.setCorpType(StringUtil.getNotNull(entityJSON.getString("CORP_TYPE")));
					majorGoodsEntity.setgDesc(StringUtil.getNotNull(entityJSON.getString("G_DESC")));
					majorGoodsEntity.setgModel(StringUtil.getNotNull(entityJSON.getString("G_MODEL")));
					majorGoodsEntity.setgName(StringUtil.getNotNull(entityJSON.getString("G_NAME")));
					majorGoodsEntity.setIeFlag(StringUtil.getNotNull(entityJSON.getString("IE_FLAG")));
					majorGoodsEntity.setKeyWord(StringUtil.getNotNull(entityJSON.getString("KEY_WORD")));
					majorGoodsEntity.setTradeName(StringUtil.getNotNull(entityJSON.getString("TRADE_NAME")));

					datas.add(majorGoodsEntity);
				}
				// Read only after every row is parsed. For example, {"CLS00006":[one
				// row],"CLS000061":[{"rows":120}]} gives a one-element list and sets the total to
				// 120. pageInfo must be non-null here, because a NullPointerException is not
				// caught.
				int rows = dataJSON.getJSONArray("CLS000061").getJSONObject(0)
						.getInt("rows");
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
