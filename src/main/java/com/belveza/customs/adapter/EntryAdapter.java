/*
 * Shows ConcernEntry records in the item_data_total layout that the statistics list also uses,
 * with mType as the title and the entry id as the result. The constructor copies the entries into
 * the base list and sets the context that getExView uses to get the inflater. Recycled rows reuse
 * the ViewHolder stored in their tag.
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

import java.util.List;

public class EntryAdapter extends AdapterBase<ConcernEntry> {

    /**
     * mList must not be null, since addAll is called on it directly.
     */
    public EntryAdapter(List<ConcernEntry> mList, Context context) {
        getList().addAll(mList);
        setContext(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_data_total, parent, false);
            holder = new ViewHolder();
            holder.textTitle = (TextView) convertView.findViewById(R.id.item_data_total_title);
            holder.textResult = (TextView) convertView.findViewById(R.id.item_data_total_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textTitle.setText(getList().get(position).getmType());
        // The entry id is shown with the suffix 条 appended, so an id of 7 reads "7条".
        holder.textResult.setText(getList().get(position).getEntryid() + "条");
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
