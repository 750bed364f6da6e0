/*
 * Shows NativeDirectoryEntity records as two-column item_native_directory rows of code and article
 * text. The constructor copies the entries into the base list and sets the context. getExView
 * inflates a row only when convertView is null, storing a ViewHolder in its tag, and otherwise
 * reuses that holder.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

public class TariffNativeDirectoryAdapter extends AdapterBase<NativeDirectoryEntity> {
	
	public TariffNativeDirectoryAdapter(List<NativeDirectoryEntity> mlist, Context context) {
		getList().addAll(mlist);
		setContext(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_native_directory, parent, false);
			holder = new ViewHolder();
			holder.codeTSTV = (TextView) convertView.findViewById(R.id.item_native_directory_codeTS);
			holder.articleTV = (TextView) convertView.findViewById(R.id.item_native_directory_article);
   			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.codeTSTV.setText(getList().get(position).getCodeTS());
		// The article goes through StringUtil.cutBigString2 with 18, while the code is shown as
		// returned.
		holder.articleTV.setText(StringUtil.cutBigString2(getList().get(position).getArticle(),18));

		return convertView;
	}

	/**
	 * Holds the two TextViews found once per inflated row, so reused rows skip the lookups.
	 */
	private class ViewHolder {
		public TextView codeTSTV;
		public TextView articleTV;
	}

	@Override
	protected void onReachBottom() {
	}
		
}
