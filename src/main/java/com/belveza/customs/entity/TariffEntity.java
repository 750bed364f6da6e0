/*
 * Holds one row of a tariff rate table and converts a paged JSON reply into a list of rows.
 * parseBySimple walks the "CLS00003" array and copies twelve string keys into each entity. It then
 * reads the total row count from the first element of "CLS000031" into the caller's PageInfo. The
 * eleven-argument constructor sets every field except sortId, and toString prints the row under
 * its JSON key names.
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
 * One tariff line from the "CLS00003" array. Field names differ from the JSON keys: makaoRate is
 * read from MACAO_RATE, commentRate from COMM_RATE.
 */
public class TariffEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled only by the parser, from SORT_ID; the constructor leaves it null.
	 */
	private String sortId;//行id
	private String codeTS;// 税则号
	private String gName;// 商品名称
	private String mfnRate;// 最惠国税率(MFN)
	private String aseanRate;// 東盟税率
	private String aptaRate;// 曼谷税率
	private String hkRate;// 香港税率
	private String makaoRate;// 澳门税率
	private String exportRate;// 出口税
	private String remark;// 备注
	private String commentRate;
	/**
	 * Read from TEMPORARY_RATE, but toString does not print it.
	 */
	private String temporaryRate;// 临时税率

	public String getTemporaryRate() {
		return temporaryRate;
	}

	public void setTemporaryRate(String temporaryRate) {
		this.temporaryRate = temporaryRate;
	}

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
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

	public String getMfnRate() {
		return mfnRate;
	}

	public void setMfnRate(String mfnRate) {
		this.mfnRate = mfnRate;
	}

	public String getAseanRate() {
		return aseanRate;
	}

	public void setAseanRate(String aseanRate) {
		this.aseanRate = aseanRate;
	}

	public String getAptaRate() {
		return aptaRate;
	}

	public void setAptaRate(String aptaRate) {
		this.aptaRate = aptaRate;
	}

	public String getHkRate() {
		return hkRate;
	}

	public void setHkRate(String hkRate) {
		this.hkRate = hkRate;
	}

	public String getMakaoRate() {
		return makaoRate;
	}

	public void setMakaoRate(String makaoRate) {
		this.makaoRate = makaoRate;
	}

	public String getExportRate() {
		return exportRate;
	}

	public void setExportRate(String exportRate) {
		this.exportRate = exportRate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCommentRate() {
		return commentRate;
	}

	public void setCommentRate(String commentRate) {
		this.commentRate = commentRate;
	}

	/**
	 * The argument order differs from the field order: aptaRate is the tenth argument, after
	 * commentRate, and temporaryRate is last. Callers passing strings by position must match this
	 * list, not the field declarations.
	 */
	public TariffEntity(String codeTS, String gName, String mfnRate,
			String aseanRate, String hkRate, String makaoRate,
			String exportRate, String remark, String commentRate,
			String aptaRate,String temporaryRate) {
		this.codeTS = codeTS;
		this.gName = gName;
		this.mfnRate = mfnRate;
		this.aseanRate = aseanRate;
		this.aptaRate = aptaRate;
		this.hkRate = hkRate;
		this.makaoRate = makaoRate;
		this.exportRate = exportRate;
		this.remark = remark;
		this.commentRate = commentRate;
		this.temporaryRate = temporaryRate;
	}

	public TariffEntity() {
	}

	/**
	 * Returns null when "CLS00003" is absent, and pageInfo is then left unchanged. Any
	 * JSONException is printed and swallowed. The list already holds the rows parsed before the
	 * failure, so an error in element 4 returns rows 0 to 3 with no total set.
	 */
	public static List<TariffEntity> parseBySimple(String json, PageInfo pageInfo) {
		List<TariffEntity> datas = null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("CLS00003")) {
				datas = new LinkedList<TariffEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("CLS00003");
				JSONObject entityJSON;
				for (int i = 0; i < datasJSON.length(); i++) {
					entityJSON = datasJSON.getJSONObject(i);
					TariffEntity tariffEntity = new TariffEntity();
					// getString throws when a key is missing, so every element must carry all
					// twelve keys. The keys are read in a different order from the field
					// declarations, which does not change the result.
					tariffEntity.setAptaRate(StringUtil.getNotNull(entityJSON
							.getString("APTA_RATE")));
					tariffEntity.setCodeTS(StringUtil.getNotNull(entityJSON
							.getString("CODE_TS")));
					tariffEntity.setExportRate(StringUtil
							.getNotNull(entityJSON.getString("EXPORT_RATE")));
					tariffEntity.setgName(StringUtil.getNotNull(entityJSON
							.getString("G_NAME")));
					tariffEntity.setHkRate(StringUtil.getNotNull(entityJSON
							.getString("HK_RATE")));
					tariffEntity.setMakaoRate(StringUtil
							.getNotNull(entityJSON.getString("MACAO_RATE")));
					tariffEntity.setMfnRate(StringUtil.getNotNull(entityJSON
							.getString("MFN_RATE")));
					tariffEntity.setRemark(StringUtil.getNotNull(entityJSON
							.getString("REMARK")));
					tariffEntity.setAseanRate(StringUtil.getNotNull(entityJSON
							.getString("ASEAN_RATE")));
					tariffEntity
							.setCommentRate(StringUtil.getNotNull(entityJSON
									.getString("COMM_RATE")));
					tariffEntity.setSortId(StringUtil.getNotNull(entityJSON
							.getString("SORT_ID")));
					tariffEntity.setTemporaryRate(StringUtil.getNotNull(entityJSON
							.getString("TEMPORARY_RATE")));
					datas.add(tariffEntity);
				}
				// This is read after the rows, so a reply without "CLS000031" still returns every
				// row but does not set the total. With {"rows":250} the total becomes 250.
				// pageInfo must be non-null here.
				JSONArray itemsJSON = dataJSON.getJSONArray("CLS000031");
				int rows = itemsJSON.getJSONObject(0).getInt("rows");
				pageInfo.setTotalResult(rows);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
	/**
	 * Leaves out sortId and temporaryRate and labels each value with its JSON key, so makaoRate
	 * appears as MACAO_RATE and commentRate as COMM_RATE.
	 */
	@Override
	public String toString() {
		return "TariffEntity [CODE_TS=" + codeTS
				+ ", G_NAME=" + gName + ", MFN_RATE=" + mfnRate
				+ ", ASEAN_RATE=" + aseanRate + ", APTA_RATE=" + aptaRate
				+ ", HK_RATE=" + hkRate + ", MACAO_RATE=" + makaoRate
				+ ", EXPORT_RATE=" + exportRate + ", REMARK=" + remark
				+ ", COMM_RATE=" + commentRate + "]";
	}
}
