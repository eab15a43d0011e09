/*
 * Binds a list of chat conversations to rows that show the title, the latest message text and its
 * day, the other user's avatar and an unread badge. The caller's list is kept by reference, so the
 * caller changes that list and then calls onDataChange to redraw. getView inflates a row once,
 * keeps its views in a Holder stored as the view's tag, and rebinds that holder each time the row
 * is reused. The avatar loads asynchronously and is applied only if the row still shows the same
 * user.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.fastjson.JSON;
import com.belteren.im.MessageInfo;
import com.belteren.tswp.R;
import com.belteren.tswp.utils.DateUtil;
import com.belteren.util.ui.RoundImageView;

import java.util.List;

public class ConverstationAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private List<Conversation> dataList;
	/**
	 * Holds the row bound most recently and is overwritten on each getView call, which is why the
	 * avatar callback captures its own copy.
	 */
	private  Holder holder;
    /**
     * Must be set through setOnInnerItemOnClickListener before onClick runs, since onClick calls
     * it without a check.
     */
    private InnerItemOnclickListener mListener;//声明自定义的接口
	public ConverstationAdapter(Context context, List<Conversation> applyEntityList) {
		super();
		this.context = context;
		this.dataList = applyEntityList;
	}
	 public   class Holder{	 
		 private  TextView tv_user_name,tv_last_convertation,tv_converstation_time,tv_unread_count;	 
		 private   RoundImageView user_avatar;
	 }
	public int getCount() {
		return dataList.size();
	}
	public void onDataChange(){
		notifyDataSetChanged();
	}
	public Object getItem(int position) {
		return dataList.get(position);
	}
	public long getItemId(int position) {
		// Ids are list positions, so an id changes when items are inserted or removed before it.
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			holder =new  Holder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.convertation_item,null);		
			holder.tv_user_name=(TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_last_convertation=(TextView) convertView.findViewById(R.id.tv_last_convertation);
			holder.user_avatar=(RoundImageView)
					convertView.findViewById(R.id.user_avatar);
			holder.tv_converstation_time=(TextView) convertView.findViewById(R.id.tv_converstation_time);
			holder.tv_unread_count=(TextView) convertView.findViewById(R.id.tv_unread_count);
			convertView.setTag(holder);
		}else{
			holder =(Holder) convertView.getTag();
		}
        // The target info is cast to UserInfo before the try block, so a conversation whose target
        // is not a UserInfo throws out of getView.
        final   UserInfo userInfo = (UserInfo)dataList.get(position).getTargetInfo();
		// Binding inside the try is best effort: an exception stops the remaining fields of this
		// row from being set, but the view is still returned.
		try{
			holder.tv_user_name.setText(dataList.get(position).getTitle()==null?"":dataList.get(position).getTitle());
			if(dataList.get(position).getLatestMessage()!=null){
				// The latest message's content is serialized to JSON and parsed by fastjson into
				// MessageInfo, and only its text field is shown.
				MessageInfo msgInfo=JSON.parseObject(dataList.get(position).getLatestMessage().getContent().toJson(),MessageInfo.class);
				if(null !=msgInfo){
					holder.tv_last_convertation.setText(msgInfo.getText());
				}
				holder.tv_converstation_time.setText(DateUtil.ms2DateOnlyDay(dataList.get(position).getLatestMessage().getCreateTime()));
			}
			// the avatar may arrive after other rows were bound, so keep this row's holder; the row
			// shows the default until it comes, and only if the row still shows this user
			final Holder rowHolder = holder;
			rowHolder.user_avatar.setTag(userInfo);
			rowHolder.user_avatar.setImageResource(R.drawable.imag_mv);
			userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
				@Override
				public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
					// Compares by identity with the tag set above; a null bitmap, or a row that
					// has since been rebound to another user, keeps the image it shows.
					if (avatarBitmap != null && rowHolder.user_avatar.getTag() == userInfo) {
						rowHolder.user_avatar.setImageBitmap(avatarBitmap);
					}
				}
			});
			// The badge is hidden for zero or less; 1 to 98 show the number, and 99 or more show
			// "99+", so 5 gives "5" and both 99 and 150 give "99+".
			if(dataList.get(position).getUnReadMsgCnt()>0) {
				holder.tv_unread_count.setVisibility(View.VISIBLE);
				String msgCont="";
				if(dataList.get(position).getUnReadMsgCnt()<99)
					msgCont=""+dataList.get(position).getUnReadMsgCnt();
				else
					msgCont="99+";
				holder.tv_unread_count.setText(msgCont);
			}else{
				holder.tv_unread_count.setVisibility(View.GONE);
			}
		}catch(Exception e){

		}

		return convertView;
	}
	public interface InnerItemOnclickListener {
		void  itemClick(View v);
	}

	@Override
	public void onClick(View v) {
		// Passes any click routed to the adapter on to the registered listener unchanged.
		mListener.itemClick(v);
	}
	public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
		this.mListener=listener;
	}
}
