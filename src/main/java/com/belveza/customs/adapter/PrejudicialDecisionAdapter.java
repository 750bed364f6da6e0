/*
 * Displays PrejudicialEntity records in the item_major_goods row layout, using its three TextViews
 * for code, goods name and source number instead of code, name and model. The constructor fills
 * the base list and sets the context. getExView inflates only when convertView is null and
 * otherwise reuses the ViewHolder from the tag.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.PrejudicialEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

/**
 * Title: PrejudicialDecisionAdapter.java
 *  
 * @description: 预裁定决定书Adapter<br>
 */

public class PrejudicialDecisionAdapter extends AdapterBase<PrejudicialEntity>{
	
	public PrejudicialDecisionAdapter(List<PrejudicialEntity> mlist, Context context) {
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
			  // The third column of the shared layout, named model by its id, carries the source
			  // number here.
			  holder.model = (TextView) convertView.findViewById(R.id.item_major_goods_model);
			  convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.codeTSTV.setText(getList().get(position).getCODE_TS());
		// The goods name uses StringUtil.cutBigString2 with 18, unlike the cutBigString used by
		// the goods-list adapter.
		holder.articleTV.setText(StringUtil.cutBigString2(getList().get(position).getG_NAME(), 18));
		holder.model.setText(getList().get(position).getSOURCE_NO());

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
