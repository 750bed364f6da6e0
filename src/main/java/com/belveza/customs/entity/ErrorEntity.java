/*
 * Keeps the latest service error message in one static slot shared by all callers. parseBySimple
 * fills it, getErrorEntity reads it and reset empties it.
 */
package com.belveza.customs.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务返回的错误信息，列表界面取出后显示
 */
public class ErrorEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private static ErrorEntity errorEntity;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static ErrorEntity getErrorEntity() {
		return errorEntity;
	}

	public static void reset() {
		errorEntity = null;
	}

	/**
	 * 解析错误信息：{"msg":"..."}
	 */
	public static void parseBySimple(String json) {
		try {
			JSONObject dataJSON = new JSONObject(json);
			// The slot keeps its old value when there is no msg key or the JSON is invalid. For
			// example, {"msg":"x"} followed by {} still leaves "x" unless reset() ran in between.
			if (dataJSON.has("msg")) {
				ErrorEntity entity = new ErrorEntity();
				entity.setMsg(dataJSON.getString("msg"));
				errorEntity = entity;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
