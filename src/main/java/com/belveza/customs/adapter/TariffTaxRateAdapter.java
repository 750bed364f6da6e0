/*
 * Lists TariffEntity records as item_tax_rate rows showing the code, the goods name and the value
 * of getMfnRate. The constructor copies the entries into the base list and sets the context.
 * getExView inflates only when convertView is null, storing a ViewHolder in the tag, and otherwise
 * reuses that holder, rewriting all three texts each time.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.TariffEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

/**
 * Title: TariffTaxRateAdapter.java
 *  
 * @description: 商品税率Adapter<br>
 */

public class TariffTaxRateAdapter extends AdapterBase<TariffEntity> {
	
	public TariffTaxRateAdapter(List<TariffEntity> mlist, Context context) {
		getList().addAll(mlist);
		setContext(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_tax_rate, parent, false);
			holder = new ViewHolder();
			holder.codeTS = (TextView) convertView.findViewById(R.id.item_tax_rate_codeTS);
			holder.gName = (TextView) convertView.findViewById(R.id.item_tax_rate_chname);
			// The rate is shown in the view with the id item_tax_rate_commRate, although the
			// holder field is named mfnRate.
			holder.mfnRate = (TextView) convertView.findViewById(R.id.item_tax_rate_commRate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.codeTS.setText(getList().get(position).getCodeTS());
		// The goods name is passed through StringUtil.cutBigString with 12, a smaller argument
		// than the 16 or 18 used by the other lists.
		holder.gName.setText(StringUtil.cutBigString(getList().get(position).getgName(), 12));
		holder.mfnRate.setText(getList().get(position).getMfnRate());
		return convertView;
	}

	private class ViewHolder {
		public TextView codeTS;
		public TextView gName;
		public TextView mfnRate;
	}

	@Override
	protected void onReachBottom() {
	}
}
