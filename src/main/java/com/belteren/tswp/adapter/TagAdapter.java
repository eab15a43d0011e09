/*
 * Shows a list of TagEntity items as single text rows. Checked items are drawn in the sys_blue
 * color and the rest in black. Rows are recycled through a Holder kept in each view's tag. The
 * owner changes the checked flags in the list it passed in, then calls onDataChange to redraw. Any
 * click delivered to onClick is handed on to the listener set through
 * setOnInnerItemOnClickListener.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.TagEntity;

import java.util.List;

public class TagAdapter extends BaseAdapter implements View.OnClickListener {
    // 填充数据的list
    private List<TagEntity> dataList;
    // 上下文
    private Context context;
    private InnerItemOnclickListener mListener;

    public TagAdapter(Context context, List<TagEntity> dataList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.gw_item, null);
            holder.tv_gw_name = (TextView) convertView
                    .findViewById(R.id.tv_gw_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_gw_name.setText(dataList.get(position).getBT_Name());

        // Both branches set a color because a recycled row may still carry the color of the item
        // it showed before. Without the else branch, an unchecked item could appear blue.
        if (dataList.get(position).isIs_checked()) {
            holder.tv_gw_name.setTextColor(context.getResources().getColor(R.color.sys_blue));
        } else {
            holder.tv_gw_name.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    public class Holder {
        private TextView tv_gw_name;

    }


    public void onDataChange() {
        this.notifyDataSetChanged();
    }

    /**
     * mListener is called without a null check, so a listener must be registered before any click
     * is routed here.
     */
    @Override
    public void onClick(View v) {
        mListener.itemClick(v);
    }


    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

}
