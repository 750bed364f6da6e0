/*
 * Lists title/content pairs for a detail page and picks a big or a small row layout by content
 * length. The threshold of 30 characters appears in three places that must agree: the inflate
 * choice in getExView, the text choice in getExView, and getItemViewType. Together with
 * getViewTypeCount returning 2, that agreement keeps rows of one layout from being recycled for
 * the other.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.util.StringUtil;

import java.util.List;

/**
 * Title: DetailsAdapter.java
 *
 * @description: 详情页面Adapter<br>
 */

public class DetailsAdapter extends AdapterBase<DetailsItemEntity> {

    public DetailsAdapter(List<DetailsItemEntity> mList, Context context) {
        getList().addAll(mList);
        setContext(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Long content gets the larger item layout
            if (getList().get(position).getContent().length() >= 30) {
                convertView = inflater.inflate(R.layout.item_details_big, parent, false);
                holder = new ViewHolder();
                holder.textTitle = (TextView) convertView.findViewById(R.id.item_details_big_title);
                holder.textContent = (TextView) convertView.findViewById(R.id.item_details_big_content);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.item_details_small, parent, false);
                holder = new ViewHolder();
                holder.textTitle = (TextView) convertView.findViewById(R.id.item_details_small_title);
                holder.textContent = (TextView) convertView.findViewById(R.id.item_details_small_content);
                convertView.setTag(holder);
            }
        } else {
            // A reused row keeps the ViewHolder, and so the layout, it was first inflated with;
            // getItemViewType only hands it on to an entry of the same length class.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textTitle.setText(getList().get(position).getTitle());
        // Content of 30 or more characters is passed through StringUtil.cutBigString with 28. For
        // example, a 45-character text goes into the big layout in that form, while a 12-character
        // text is shown whole in the small one.
        if (getList().get(position).getContent().length() >= 30) {
            holder.textContent.setText(StringUtil.cutBigString(getList().get(position).getContent(), 28));
        } else {
            holder.textContent.setText(getList().get(position).getContent());
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the big layout and type 0 the small one. getContent must not return null,
        // since length() is called on it.
        return getList().get(position).getContent().length() >= 30 ? 1 : 0;
    }

    private class ViewHolder {
        public TextView textTitle;
        public TextView textContent;
    }

    @Override
    protected void onReachBottom() {
    }


}
