/*
 * Shows one notice or policy item picked by the "uuid" extra, then lists its attachments. getData
 * chooses the detail query from the "new_type" extra. Each query runs on a worker thread and posts
 * a Message to handler. A reply with what 6 fills the views and starts the attachment query. A
 * reply with what 1016 shows the attachment list, while 4 and 1017 show a toast. Tapping an
 * attachment opens ReaderActivity with its file name and path; dataList and fjList are written on
 * worker threads and read on the main thread only after the message arrives.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.FjAdapter;
import com.belteren.tswp.entity.FjEntity;
import com.belteren.tswp.entity.JsonFj;
import com.belteren.tswp.entity.JsonNotice;
import com.belteren.tswp.entity.NoticeEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 新闻信息时间详情
 * 
 */
public class NoticeDetailActivity extends BaseActivity {

	private ImageButton ibBack;
	
	/**
	 * Title, operator name, date and body views, all filled by setData from dataInfo.
	 */
	private TextView tv_IG_title, tv_IG_PName, tv_IG_Date, tv_IG_UEContent;

	private ImageView  iv_IG_image;

	private ListView lv_fj;

	private FjAdapter fjAdapter;

	/**
	 * Set in handler case 6 to the first element of dataList, just before setData runs.
	 */
	private NoticeEntity dataInfo;

	private List<NoticeEntity> dataList;

	private List<FjEntity> fjList;

	/**
	 * One Message shared by queryDataInfo and queryGgDataInfo; each run obtains a new one into
	 * this field and sends it.
	 */
	private Message msg;

	private CustomProgressDialog mDialog;

	/**
	 * keytype is chosen in handler case 6: "ZC" when new_type is "0", "GG" when it is "1";
	 * queryFjList sends it.
	 */
	private String new_type = "", keytype = "";

	private String uuid;
	
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_detail);
		initView();
		// initView runs first because the replies to getData's queries write into the views it
		// looks up.
		getData();
	}

	public void initView() {

		ibBack = (ImageButton) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_IG_title = (TextView) findViewById(R.id.tv_IG_title);
		tv_IG_PName = (TextView) findViewById(R.id.tv_IG_PName);
		tv_IG_Date = (TextView) findViewById(R.id.tv_IG_Date);
		tv_IG_UEContent = (TextView) findViewById(R.id.tv_IG_UEContent);
		iv_IG_image = (ImageView) findViewById(R.id.iv_IG_image);
		lv_fj = (ListView) findViewById(R.id.lv_fj);
		lv_fj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes fjList directly; the list only has an adapter when fjList is
				// non-empty, so a tap always has an entry.
				if (fjList != null && fjList.size() > 0) {
					Intent intent = new Intent(NoticeDetailActivity.this,
							ReaderActivity.class);
					intent.putExtra("doc_title",
							fjList.get(position).getFileName());
					intent.putExtra("doc_url",
							fjList.get(position).getFullpath());
					NoticeDetailActivity.this.startActivity(intent);
				}
			}
		});

	}

	public void getData(){

		// The worker threads read uuid, so it is stored before either query starts.
		uuid = getIntent().getStringExtra("uuid");
		new_type = getIntent().getStringExtra("new_type");
		
		// "0" selects the policy query and "1" the announcement query; any other value starts no
		// query and leaves the screen blank.
		if (new_type.equals("0")) {
			queryDataInfo();
		} else if (new_type.equals("1")) {
			queryGgDataInfo();
		}
	
		
	}
	public void setData() {

		// Each null text field is shown as an empty string instead.
		if (dataInfo != null) {

			tv_IG_title
					.setText(dataInfo.getSt_title() == null ? "" : dataInfo.getSt_title());
			tv_IG_PName
					.setText(dataInfo.getOpname() == null ? "" : dataInfo.getOpname());
			tv_IG_Date
					.setText(dataInfo.getOpdate() == null ? "" : dataInfo.getOpdate());

			// The note is parsed as HTML twice: the first pass turns escaped entities such as
			// &lt;p&gt; back into markup, and the second renders that markup.
			tv_IG_UEContent.setText(Html.fromHtml(Html.fromHtml(
					dataInfo.getSt_note() == null ? "" : dataInfo.getSt_note())
					.toString()));

		
			
			// Picasso decodes the image off the main thread, and the Target sets it as the view's
			// background; a failed load only logs, leaving the view as it was.
			if (dataInfo.getIG_ImgUrl() != null) {

				Picasso.with(this)
				.load(dataInfo.getIG_ImgUrl())
				.placeholder(R.drawable.no_photo)
				.into(new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

						Resources resources = NoticeDetailActivity.this.getResources();
						//API 16之前用setBackgroundDrawable
						iv_IG_image.setBackground(new BitmapDrawable(resources, bitmap));
					}
					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
						Log.e("MainActivity", "-----------onBitmapFailed--------------");
					}
					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
						Log.e("MainActivity", "-----------onPrepareLoad--------------");
					}
				});
				
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
			// Detail query succeeded; dataList holds the result.
			case 6:

				if (mDialog != null) {
					mDialog.stop();
				}
				if (dataList != null && dataList.size() > 0) {

					dataInfo = dataList.get(0);
					setData();
					// The attachment query starts only after the detail is shown, and keytype is
					// set before queryFjList reads it.
					if ("0".equals(new_type)) {
						keytype = "ZC";
						queryFjList();
					} else if ("1".equals(new_type)) {
						keytype = "GG";
						queryFjList();
					}
				} else {
					// A successful reply with no rows shows a "no related data" toast and fetches
					// no attachments.
					showToast("无相关数据");
				}

				break;
			// Attachment query succeeded; fjList has been set by the worker thread.
			case 1016:

				if (mDialog != null) {
					mDialog.stop();
				}
				showFjList();

				break;

			// Detail query failed; msg.obj carries the message text to show.
			case 4:

				if (mDialog != null) {
					mDialog.stop();
				}
				showToast(String.valueOf(msg.obj));
				break;

			// Attachment query failed, with its message text in msg.obj.
			case 1017:
				if (mDialog != null) {
					mDialog.stop();
				}
				showToast(String.valueOf(msg.obj));
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 显示当前的附件列表
	 */
	public void showFjList() {

		// A null or empty list clears the adapter, so no rows stay from an earlier one.
		if (fjList != null && fjList.size() > 0) {

			fjAdapter = new FjAdapter(NoticeDetailActivity.this, fjList);
			lv_fj.setAdapter(fjAdapter);
		} else {
			lv_fj.setAdapter(null);
		}
	}

	/**
	 * 初始化查询信息
	 */
	public void queryDataInfo() {

		// The dialog is stopped in handler on every outcome, since each path below sends exactly
		// one message.
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {

				msg = Message.obtain();

				try {
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("uuid", uuid);

					String result = WebSConnect_simple.sendData(params,
							"Get_PolicyInfo");

					// An empty string or "ERROR1" from sendData counts as a network failure,
					// before any JSON parsing.
					if ("".equals(result) || "ERROR1".equals(result)) {
						msg.obj = "网络异常或未知异常";
						msg.what = 4;
					} else {

						JsonNotice jNoticeEntity = JSON.parseObject(result,
								JsonNotice.class);
						// Only statuscode "200" counts as success; otherwise the server's msg is
						// shown, or a fallback when it is null.
						if ("200".equals(jNoticeEntity
								.getStatuscode())) {
							dataList = jNoticeEntity.getData();
							msg.what = 6;
						} else {
							msg.obj = jNoticeEntity.getMsg() == null ? "查询失败"
									: jNoticeEntity.getMsg();
							msg.what = 4;
						}
					}
				} catch (Exception e) {
					// Any exception, parse errors included, becomes what 4 with a generic text, so
					// the dialog still closes.
					e.printStackTrace();
					msg.obj = "操作失败";
					msg.what = 4;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 初始化查询信息
	 */
	public void queryGgDataInfo() {

		// Same flow as queryDataInfo, but calls the Get_AnnouncementInfo method.
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {

				msg = Message.obtain();

				try {
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("uuid", uuid);

					String result = WebSConnect_simple.sendData(params,
							"Get_AnnouncementInfo");

					if ("".equals(result) || "ERROR1".equals(result)) {
						msg.obj = "网络异常或未知异常";
						msg.what = 4;
					} else {

						JsonNotice jNoticeEntity = JSON.parseObject(result,
								JsonNotice.class);
						if ("200".equals(jNoticeEntity
								.getStatuscode())) {
							dataList = jNoticeEntity.getData();
							msg.what = 6;
						} else {
							msg.obj = jNoticeEntity.getMsg() == null ? "查询失败"
									: jNoticeEntity.getMsg();
							msg.what = 4;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "操作失败";
					msg.what = 4;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	public void queryFjList() {
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A local Message, so this thread does not share the msg field with the detail
				// queries.
				Message msg = Message.obtain();
				try {

					// LinkedHashMap keeps the parameters in insertion order: keytype, sus, uuid.
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("keytype", keytype);
					params.put("sus", "40");
					params.put("uuid", uuid);
					String result = WebSConnect_simple.sendData(params,
							"Get_UploadFileInfoList");

					if ("".equals(result) || "ERROR1".equals(result)) {
						msg.obj = "网络异常或未知异常";
						msg.what = 1017;
					} else {
						JsonFj jsonFj = JSON.parseObject(result, JsonFj.class);

						if ("200".equals(jsonFj
								.getStatuscode())) {
							fjList = jsonFj.getData();
							msg.what = 1016;
						} else {
							msg.obj = jsonFj.getMsg() == null ? "查询失败" : jsonFj
									.getMsg();
							msg.what = 1017;
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
					msg.obj = "查询失败";
					msg.what = 1017;
				}

				handler.sendMessage(msg);
			}
		}).start();
	}
}
