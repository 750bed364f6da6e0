/*
 * Builds one tariff commentary from a JSON array reply. parseBySimple takes the first element and
 * copies the class, chapter and item annotations when their keys are present. It then turns the
 * nested "shuimujiegou" value into an HTML table kept in smjgAnnotation. tariffNo and tariffName
 * have accessors, but the parser never sets them.
 */
package com.belveza.customs.entity;

import com.belveza.customs.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TariffCommentaryEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String tariffNo;
	private String tariffName;
	private String classAnnotation;
	private String chapterAnnotation;
	private String itemAnnotation;
	private String smjgAnnotation;

	public String getTariffNo() {
		return tariffNo;
	}

	public void setTariffNo(String tariffNo) {
		this.tariffNo = tariffNo;
	}

	public String getTariffName() {
		return tariffName;
	}

	public void setTariffName(String tariffName) {
		this.tariffName = tariffName;
	}

	public String getClassAnnotation() {
		return classAnnotation;
	}

	public void setClassAnnotation(String classAnnotation) {
		this.classAnnotation = classAnnotation;
	}

	public String getChapterAnnotation() {
		return chapterAnnotation;
	}

	public void setChapterAnnotation(String chapterAnnotation) {
		this.chapterAnnotation = chapterAnnotation;
	}

	public String getItemAnnotation() {
		return itemAnnotation;
	}

	public void setItemAnnotation(String itemAnnotation) {
		this.itemAnnotation = itemAnnotation;
	}

	/**
	 * Always returns a non-null entity. An unparsable reply, or an empty array where
	 * getJSONObject(0) throws, is printed and leaves every field null. Only element 0 is read, and
	 * any further elements are ignored.
	 */
	public static TariffCommentaryEntity parseBySimple(String json) {
		TariffCommentaryEntity entity = new TariffCommentaryEntity();
		JSONObject dataJSON;
		try {
			JSONArray datasJSON = new JSONArray(json);
			dataJSON = datasJSON.getJSONObject(0);
			if (dataJSON.has("classAnnotation")) {
				entity.setClassAnnotation(dataJSON.getString("classAnnotation"));
			}
			if (dataJSON.has("chapterAnnotation")) {
				entity.setChapterAnnotation(dataJSON.getString("chapterAnnotation"));
			}
			if (dataJSON.has("itemAnnotation")) {
				entity.setItemAnnotation(dataJSON.getString("itemAnnotation"));
			}
			if (dataJSON.has("shuimujiegou")) {
				try {
					String smjgHTML = "<table style='width:100%;' border='1' bordercolor='#cccccc' cellpadding='1' cellspacing='0'><tr><td style='text-align:center;vertical-align:middle;'>税则号列</td><td style='text-align:center;vertical-align:middle;'>商品名称</td></tr>";
					// The value is a JSON object held as a string, so it is parsed a second time.
					// The inner try keeps the annotations already set if this parse fails.
					dataJSON = new JSONObject(dataJSON.getString("shuimujiegou"));
					String table = "";
					JSONObject entityJSON;
					if (dataJSON.has("CLS00003")) {
						table = "CLS00003";
						JSONArray itemsJSON = dataJSON.getJSONArray(table);
						// Each item becomes one row of CODE_TS and G_NAME under the two header
						// cells, so two items give the header row plus two rows.
						for (int j = 0; j < itemsJSON.length(); j++) {
							entityJSON = itemsJSON.getJSONObject(j);
							smjgHTML += "<tr><td>" + StringUtil.getNotNull(entityJSON.getString("CODE_TS"))
									+ "</td><td>" + StringUtil.getNotNull(entityJSON.getString("G_NAME")) + "</td></tr>";
						}
						smjgHTML += "</table>";
						// This is set only after the loop closes the table. A failure on any item,
						// or a missing "CLS00003" key, leaves smjgAnnotation null.
						entity.setSmjgAnnotation(smjgHTML);
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	public String getSmjgAnnotation() {
		return smjgAnnotation;
	}

	public void setSmjgAnnotation(String smjgAnnotation) {
		this.smjgAnnotation = smjgAnnotation;
	}
}
