/*
 * Binds classification decision and ruling records to list rows. The constructor copies the given
 * records into the base adapter's list. Each row shows the record's source number as its title and
 * a shortened goods name as its content. Row views are inflated once and then reused through a
 * ViewHolder kept in the view's tag.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

/**
 * Title: ClassifyPublicationAdapter.java
 *  
 * @description: 归类决定、归类裁定Adapter<br>
 */
public class ClassifyPublicationAdapter extends AdapterBase<ClassifyPublicationEntity> {

	/**
	 * Adds all entries of mlist to the base list and keeps the context for inflating rows.
	 */
	public ClassifyPublicationAdapter(List<ClassifyPublicationEntity> mlist, Context context) {
		// Only the entries present now are copied, so later changes to mlist do not reach the
		// adapter.
		getList().addAll(mlist);
		setContext(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse. The layout is inflated and its two
		// TextViews are looked up once and cached in the tag, so reused rows skip the lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_classifydecision, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_classifydecison_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_classifydecison_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// 相关编号与商品名称，与关注列表的两列相同
		holder.title.setText(getList().get(position).getSourceNo());
		// The goods name is passed through StringUtil.cutBigString with 16 before display.
		holder.content.setText(StringUtil.cutBigString(getList().get(position).getgName(), 16));
		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public TextView content;
	}

	/**
	 * Left empty, so binding the last row loads nothing more.
	 */
	@Override
	protected void onReachBottom() {
	}
}
