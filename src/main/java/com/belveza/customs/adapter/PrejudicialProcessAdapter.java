/*
 * Displays ProcessEntity records in the item_major_goods row layout: agent code in the code
 * column, goods name in the name column and application serial number in the model column. The
 * constructor fills the base list and sets the context. getExView inflates only when convertView
 * is null and otherwise reuses the ViewHolder from the tag.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.ProcessEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

/**
 * Title: PrejudicialProcessAdapter.java
 *  
 * @description: 预裁定进度Adapter<br>
 */

public class PrejudicialProcessAdapter extends AdapterBase<ProcessEntity>{
	
	public PrejudicialProcessAdapter(List<ProcessEntity> mlist, Context context) {
		getList().addAll(mlist);
		setContext(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			  LayoutInflater inflater = (LayoutInflater) getContext()  
			            .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			  convertView = inflater.inflate(R.layout.item_major_goods, parent, false);
			  holder = new ViewHolder();
			  holder.codeTSTV = (TextView) convertView.findViewById(R.id.item_major_goods_codeTS);
			  holder.articleTV = (TextView) convertView.findViewById(R.id.item_major_goods_chname);
			  holder.model = (TextView) convertView.findViewById(R.id.item_major_goods_model);
			  convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each bind rewrites all three TextViews, so a recycled row never keeps text from the
		// entry it showed before.
		holder.codeTSTV.setText(getList().get(position).getAGENT_CODE());
		// The goods name goes through StringUtil.cutBigString2 with 18, while the other two values
		// are shown unchanged.
		holder.articleTV.setText(StringUtil.cutBigString2(getList().get(position).getG_NAME(), 18));
		holder.model.setText(getList().get(position).getAPPLY_SERIALNO());

		return convertView;
	}

	private class ViewHolder {
		public TextView codeTSTV;
		public TextView articleTV;
		public TextView model;
	}

	@Override
	protected void onReachBottom() {
	}
}
