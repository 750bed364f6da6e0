/*
 * Lists TariffCommentaryItemEntity records in item_tariff_commentary rows, deriving two of the
 * three columns from the same tariff number. The constructor copies the entries into the base list
 * and sets the context. getExView inflates a row and stores its ViewHolder in the tag only when
 * convertView is null; otherwise it reads the holder back.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

/**
 * Title: TariffCommentaryAdapter.java
 *  
 * @description: 品目注释Adapter<br>
 */

public class TariffCommentaryAdapter extends AdapterBase<TariffCommentaryItemEntity> {
	
	public TariffCommentaryAdapter(List<TariffCommentaryItemEntity> mlist, Context context) {
		getList().addAll(mlist);
		setContext(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {				
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			convertView = inflater.inflate(R.layout.item_tariff_commentary, parent, false);
			holder = new ViewHolder();
			holder.tariffCaCh = (TextView) convertView.findViewById(R.id.item_tariff_commentary_cach);
			holder.tariffNo = (TextView) convertView.findViewById(R.id.item_tariff_commentary_tariffNo);
			holder.tariffName = (TextView) convertView
					.findViewById(R.id.item_tariff_commentary_tariffName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The tariff number is cleaned with StringUtil.replaceBlank before display. The same
		// cleaned value feeds StringUtil.getCaCh for the cach column, so both columns come from
		// one source value.
		holder.tariffNo.setText(StringUtil.replaceBlank(getList().get(position).getTariffNo()));
		holder.tariffCaCh.setText(StringUtil.getCaCh(StringUtil.replaceBlank(getList().get(position).getTariffNo())));
		// The name is passed through StringUtil.cutBigString with 18 before display.
		holder.tariffName.setText(StringUtil.cutBigString(getList().get(position).getTariffName(), 18));
		return convertView;
	}

	private class ViewHolder {
		public TextView tariffCaCh;
		public TextView tariffNo;
		public TextView tariffName;
	}

	@Override
	protected void onReachBottom() {
	}
}
