/*
 * Turns a list of ConcernEntry records into rows of the item_native_directory layout, each with a
 * title and the entry id. The constructor copies the entries into the base list and stores the
 * context, and getExView later reads both. getExView inflates a row only when no recycled view is
 * given; otherwise it reuses the ViewHolder kept in the view's tag. Which field the title comes
 * from depends on the marker that the entry's ctype contains.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.ConcernEntry;
import com.belveza.customs.util.StringUtil;

import java.util.List;

public class ConcertAdapter extends AdapterBase<ConcernEntry> {

    public ConcertAdapter(List<ConcernEntry> mList, Context context) {
        getList().addAll(mList);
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
            holder.textTitle = (TextView) convertView.findViewById(R.id.item_native_directory_codeTS);
            holder.textResult = (TextView) convertView.findViewById(R.id.item_native_directory_article);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title text depends on the entry's category
        if (getList().get(position).getCtype().indexOf("品目注释") > -1) {
            holder.textTitle.setText(StringUtil.getCaCh(StringUtil.replaceBlank(getList().get(position).getmType())));
        } else if (getList().get(position).getCtype().indexOf("HS税目结构") > -1) {
            holder.textTitle.setText(StringUtil.getCaCh(StringUtil.replaceBlank(getList().get(position).getmType())));
        } else if (getList().get(position).getCtype().indexOf("归类预裁定进度") > -1) {
            holder.textTitle.setText(StringUtil.replaceBlank(getList().get(position).getMdescription()).replace("~~~~", ""));
        } else if (getList().get(position).getCtype().indexOf("归类预裁定决定书") > -1) {
            holder.textTitle.setText(StringUtil.replaceBlank(getList().get(position).getMdescription()).replace("~~~~", ""));
        } else {
            holder.textTitle.setText(getList().get(position).getmType());
        }
        // The result column shows the entry id passed through StringUtil.cutBigString with the
        // argument 16.
        holder.textResult.setText(StringUtil.cutBigString(getList().get(position).getEntryid(), 16));
        return convertView;
    }

    private class ViewHolder {
        public TextView textTitle;
        public TextView textResult;
    }

    @Override
    protected void onReachBottom() {
    }


}
