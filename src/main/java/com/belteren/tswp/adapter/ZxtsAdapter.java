/*
 * Lists ZxtsEntity records as rows showing title, name, note and status, each with a delete text
 * view. The two-argument constructor keeps the delete view shown; the three-argument one hides it
 * when is_del is false. Each delete view carries its row position as its tag and routes clicks to
 * onClick. onClick passes the view to the listener set through setOnInnerItemOnClickListener,
 * which can read the tag to learn the row. Rows are recycled through a Holder in the view tag, and
 * onDataChange redraws after the owner edits the list.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.ZxtsEntity;

import java.util.List;

public class ZxtsAdapter extends BaseAdapter implements View.OnClickListener {
    // 填充数据的list
    private List<ZxtsEntity> dataList;
    // 上下文
    private Context context;
    private InnerItemOnclickListener mListener;

    /**
     * Defaults to true, so rows built with the two-argument constructor show the delete view.
     */
    private boolean is_del=true;
    public ZxtsAdapter(Context context, List<ZxtsEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public ZxtsAdapter(Context context, List<ZxtsEntity> dataList,boolean is_del) {
        this.context = context;
        this.dataList = dataList;
        this.is_del=is_del;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.zxts_item, null);
            holder.tv_oc_title = (TextView) convertView
                    .findViewById(R.id.tv_oc_title);
            holder.tv_oc_buname  = (TextView) convertView
                    .findViewById(R.id.tv_oc_buname);
            holder.tv_oc_note = (TextView) convertView
                    .findViewById(R.id.tv_oc_note);
            holder.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            holder.tv_del = (TextView) convertView
                    .findViewById(R.id.tv_del);
            // Visibility is set only when a row is first inflated. This still holds for recycled
            // rows because is_del is fixed at construction and never changes afterwards.
            if(!is_del){
                holder.tv_del.setVisibility(View.GONE);
            }else{
                holder.tv_del.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Null fields are shown as empty text, and every field is rewritten on each bind so
        // recycled rows do not keep stale values.
        holder.tv_oc_title.setText(dataList.get(position).getOc_title()==null?"":dataList.get(position).getOc_title());
        holder.tv_oc_buname.setText(dataList.get(position).getOc_buname()==null?"":dataList.get(position).getOc_buname());
        holder.tv_oc_note.setText(dataList.get(position).getOc_note()==null?"":dataList.get(position).getOc_note());
        holder.tv_status.setText(dataList.get(position).getJobstatus()==null?"":dataList.get(position).getJobstatus());

        // The position tag is refreshed on every bind because a recycled row may have shown
        // another item. For example, a row first bound at 0 and later reused for position 5
        // reports 5 when clicked.
        holder.tv_del.setTag(position);
        holder.tv_del.setOnClickListener(this);
        return convertView;
    }

    public class Holder {
        private TextView tv_oc_title;
        private TextView tv_oc_buname;
        private TextView tv_oc_note;
        private TextView tv_status;
        private TextView tv_del;
    }


    public void onDataChange() {
        this.notifyDataSetChanged();
    }

    /**
     * Requires a registered listener; with none set, clicking a delete view fails with a
     * NullPointerException.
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
