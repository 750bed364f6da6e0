/*
 * Turns a JSON response of per-category result counts into a list of label and count pairs. Only
 * seven Sort codes are kept, and each code is replaced by a fixed display label. Elements are
 * taken from the ds array in order, and any other code is skipped.
 */
package com.belveza.customs.entity;

import com.belveza.customs.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataTotalEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String sort;
	private String result_count;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getResult_count() {
		return result_count;
	}

	public void setResult_count(String result_count) {
		this.result_count = result_count;
	}


	public DataTotalEntity(String sort, String result_count) {
		this.sort = sort;
		this.result_count = result_count;
	}

	public DataTotalEntity() {
	}

	/**
	 * 多条的JSON转成实体的集合
	 * 
	 * @param json
	 * @return
	 */

	public static List<DataTotalEntity> parseBySimple(String json) {
		// Returns null for malformed JSON or when ds is absent. Because Exception is caught, a
		// missing Sort or RESULT_COUNT key, or a non-object element, ends the loop and returns
		// only the pairs collected before it.
		List<DataTotalEntity> datas =null;
		try {
			JSONObject dataJSON = new JSONObject(json);
			if (dataJSON.has("ds")) {
				datas = new LinkedList<DataTotalEntity>();
				JSONArray datasJSON = dataJSON.getJSONArray("ds");
				for (int i = 0; i < datasJSON.length(); i++) {
					JSONObject entityJSON = datasJSON.getJSONObject(i);
					DataTotalEntity datatotalentity = new DataTotalEntity();
					String Tsort=entityJSON.getString("Sort");
					String sortname="";
                    // These are separate ifs, not else-ifs, but the codes are distinct, so at most
                    // one assigns a label.
                    if (Tsort.equals("13")){
                        sortname="重点商品：";
                    }if(Tsort.equals("97")){
                        sortname="本国子目：";
                    }if(Tsort.equals("95")){
                        sortname="税目税号：";
                    }if(Tsort.equals("96")){
                        sortname="税则品目注释：";
                    }if(Tsort.equals("1")){
                        sortname="归类决定：";
                    }if(Tsort.equals("3")){
                        sortname="归类裁定：";
                    }if(Tsort.equals("14")){
                        sortname="归类预裁定决定书：";
                    }if(Tsort.equals("3")||Tsort.equals("1")||Tsort.equals("96")||Tsort.equals("95")||Tsort.equals("97")||Tsort.equals("13")||
								Tsort.equals("14")){

						datatotalentity.setSort(sortname);
						datatotalentity.setResult_count(StringUtil.getNotNull(entityJSON.getString("RESULT_COUNT")));
						datas.add(datatotalentity);
					}
				}

                return datas;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}


	@Override
	public String toString() {
		// Prints the label and the count as stored, including the label's trailing colon.
		return "DataTotalEntity [Sort=" + sort + ", RESULT_COUNT=" + result_count + "]";
	}

}
