/*
 * Binds the same TariffCommentaryItemEntity data as the commentary list, but into
 * item_hstariff_commentary rows with their own view ids. The constructor copies the entries into
 * the base list and sets the context. getExView inflates and tags a ViewHolder only when
 * convertView is null and otherwise reuses the tagged holder.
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
 * Title: TariffHSCommentaryAdapter.java
 *  
 * @description: HS品目结构Adapter<br>
 */

public class TariffHSCommentaryAdapter extends AdapterBase<TariffCommentaryItemEntity> {
	
	public TariffHSCommentaryAdapter(List<TariffCommentaryItemEntity> mlist, Context context) {
		getList().addAll(mlist);
		setContext(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {				
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			convertView = inflater.inflate(R.layout.item_hstariff_commentary, parent, false);
			holder = new ViewHolder();
			holder.tariffNo = (TextView) convertView.findViewById(R.id.item_hstariff_commentary_tariffNo);
			holder.tariffCaCh = (TextView) convertView.findViewById(R.id.item_hstariff_commentary_cach);
			holder.tariffName = (TextView) convertView.findViewById(R.id.item_hstariff_commentary_tariffName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tariffNo.setText(StringUtil.replaceBlank(getList().get(position).getTariffNo()));
		// The cach column is computed by StringUtil.getCaCh from the blank-cleaned tariff number,
		// the same value shown in the number column, so replaceBlank runs twice per row.
		holder.tariffCaCh.setText(StringUtil.getCaCh(StringUtil.replaceBlank(getList().get(position).getTariffNo())));
		// The name is passed through StringUtil.cutBigString with 18 before display.
		holder.tariffName.setText(StringUtil.cutBigString(getList().get(position).getTariffName(), 18));
		
		return convertView;
	}

	private class ViewHolder {
		public TextView tariffNo;
		public TextView tariffCaCh;
		public TextView tariffName;
	}

	@Override
	protected void onReachBottom() {
	}
}
