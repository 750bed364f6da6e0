/*
 * Base for list adapters that keep their rows in a LinkedList owned by the adapter. Subclasses
 * fill it through getList() and build rows in getExView. getView first calls onReachBottom
 * whenever the last row is bound.
 */
package com.belveza.customs.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 所有列表Adapter的基类，数据保存在getList()中
 */
public abstract class AdapterBase<T> extends BaseAdapter {

	private final List<T> mList = new LinkedList<T>();
	private Context mContext;

	public List<T> getList() {
		return mList;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 绘制到最后一行时通知子类
		if (position == mList.size() - 1) {
			onReachBottom();
		}
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);

	protected abstract void onReachBottom();
}
