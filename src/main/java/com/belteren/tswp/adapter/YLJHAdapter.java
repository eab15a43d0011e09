/*
 * Shows a list of YLJHEntity records as single text rows, each reading the job code followed by
 * the date in 【】 brackets. Rows are recycled through a Holder stored in the view's tag.
 * onDataChange redraws after the owner edits the list it passed in.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.YLJHEntity;

import java.util.List;

public class YLJHAdapter extends BaseAdapter {
    // 填充数据的list
    private List<YLJHEntity> dataList;
    // 上下文
    private Context context;

    public YLJHAdapter(Context context, List<YLJHEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dj_item, null);
            holder.tv_dj_desc = (TextView) convertView
                    .findViewById(R.id.tv_dj_desc);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The leading empty string forces string concatenation. For job code J1 and date D the row
        // reads "J1 【D】". A null field appears as the word null.
        holder.tv_dj_desc.setText(""+dataList.get(position).getJobCode()+" 【"+ dataList.get(position).getCG_Date()+"】");
        return convertView;
    }

    public class Holder {
        private TextView tv_dj_desc;

    }


    public void onDataChange() {
        this.notifyDataSetChanged();
    }

}
