/*
 * Renders MajorGoodsEntity records as item_major_goods rows with three columns: code, goods name
 * and model. The constructor copies the entries into the base list. getExView inflates a row and
 * caches its three TextViews in a ViewHolder tag only when no recycled view is passed in;
 * otherwise it reads the holder back from the tag.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.MajorGoodsEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

public class MajorGoodsAdapter extends AdapterBase<MajorGoodsEntity>{
	
	public MajorGoodsAdapter(List<MajorGoodsEntity> mlist, Context context) {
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
			  holder.codeTS = (TextView) convertView.findViewById(R.id.item_major_goods_codeTS);
			  holder.chName = (TextView) convertView.findViewById(R.id.item_major_goods_chname);
			  holder.model = (TextView) convertView.findViewById(R.id.item_major_goods_model);
			  convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.codeTS.setText(getList().get(position).getCodeTS());
		// Name and model both go through StringUtil.cutBigString with 16, while the code is shown
		// as returned.
		holder.chName.setText(StringUtil.cutBigString(getList().get(position).getgName(), 16));
		holder.model.setText(StringUtil.cutBigString(getList().get(position).getgModel(), 16));
		return convertView;
	}

	/**
	 * There is one holder per inflated row. Its fields are set once and their texts are rewritten
	 * on every bind.
	 */
	private class ViewHolder {
		public TextView codeTS;
		public TextView chName;
		public TextView model;
	}

	@Override
	protected void onReachBottom() {
	}
		
}
