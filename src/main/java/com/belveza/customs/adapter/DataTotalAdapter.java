/*
 * Shows statistics rows, turning each DataTotalEntity into one item_data_total row with its sort
 * label as the title and its result count as the result. The constructor copies the entries into
 * the base list. getExView inflates a row only when it gets no recycled view; otherwise it reuses
 * the ViewHolder kept in the view's tag.
 */
package com.belveza.customs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.base.AdapterBase;
import com.belveza.customs.entity.DataTotalEntity;

import java.util.List;

/**
 * Title: DataTotalAdapter.java
 *
 * @description: 统计查询Adapter<br>
 */

public class DataTotalAdapter extends AdapterBase<DataTotalEntity> {

    public DataTotalAdapter(List<DataTotalEntity> mList, Context context) {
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
        holder.textTitle.setText(getList().get(position).getSort());
        // The count gets the suffix 条 by string concatenation, so a count of 12 is shown as "12条".
        holder.textResult.setText(getList().get(position).getResult_count() + "条");
        return convertView;
    }

    /**
     * Holds the two TextViews looked up once per inflated row, so that reused rows skip
     * findViewById.
     */
    private class ViewHolder {
        public TextView textTitle;
        public TextView textResult;
    }

    @Override
    protected void onReachBottom() {
    }


}
