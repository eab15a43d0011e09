/*
 * Home screen activity that builds the layout, fills a grid of eight menu tiles, sets up a
 * three-page banner ViewPager and the slide menu, then starts a background check for a newer app
 * version. Each time the screen resumes, a worker thread asks the server for the pending-approval
 * count, using the operator code saved in the "userInfo" preferences. Worker threads post their
 * results to MyHandler as message codes, and the handler does the UI work on the main thread.
 * Worker threads fill djList and updateAppEntity before they post, and the handler reads those
 * fields afterwards. Message 8 leads to an update dialog that downloads the APK to external
 * storage, checks it and launches the installer.
 */
package com.belteren.tswp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.adapter.FMenusAdapter;
import com.belteren.tswp.adapter.WarnLPAdapter;
import com.belteren.tswp.entity.DjEntity;
import com.belteren.tswp.entity.JsonDj;
import com.belteren.tswp.entity.JsonUpdateApp;
import com.belteren.tswp.entity.MenuEntiry;
import com.belteren.tswp.entity.UpdateAppEntity;
import com.belteren.tswp.fragment.activity.MySettingActivity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.util.ui.MyTransformation;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MyHomePageActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Preferences named "userInfo", opened in init; the keys read here are "sp_name",
	 * "hy_photo_url" and "sp_code".
	 */
	private SharedPreferences sp;
	private LayoutInflater inflater;

	private MySlideMenu spl;
	private RoundImageView image_org;
	private GridView gv_f_menus;
	private ViewPager viewpager;
	private LinearLayout ll_menu_zxjc, ll_menu_zxqz, ll_menu_zxzl, ll_menu_setting, ll_device_yj, ll_menu_myfoucs;

	/**
	 * Index of the banner page most recently selected. The banner's click listener reads it to
	 * decide which page was tapped.
	 */
	protected int lastPosition = 0;
	private FMenusAdapter fMenusAdapter;
	private List<MenuEntiry> menuList;

	private TextView tv_hy_name, tv_nums, tv_menu_name, tv_title;
	private Button tv_menu_btn;
	private ImageButton img_vip, img_menus, img_set_model;
	private ImageView img_search;
	private Button btn_sy, btn_pm, btn_sxq, btn_sys, btn_query;

	private LinearLayout llpg;
	private WebView advert_webview;
	private ProgressBar progressBar;
	private String advert_url = "";
	private List<View> warngingViewList;
	private List<ImageView> images;
	private CustomProgressDialog mpd;
	/**
	 * Written by the query thread just before it posts message 1025; showDspNums reads only its
	 * first entry.
	 */
	private List<DjEntity> djList;

	private Intent intent;
	private ProgressDialog pd;
	private Message msg;
	/**
	 * Built during field initialisation, which runs on the main thread, so this Handler's messages
	 * are handled on the UI thread.
	 */
	public MyHandler myHandler = new MyHandler();
	/**
	 * Time of the first back press; starting at 0 makes the first press always show the exit hint.
	 */
	private long exitTime = 0;

	/**
	 * Message codes for myHandler; MSG_GET_DEVICE_DATA shares the value 2 with the handler's
	 * dismiss-only case.
	 */
	private static final int MESSAGE_NET_ERROR=- 1; //网络异常
	private static final int MESSAGE_SYS_ERROR = 0;
	private static final int MESSAGE_CHECK_TIMELOCK_SUCCESS = 5;
	private static final int MESSAGE_CHECK_TIMELOCK_FAIT = - 5;
	public static final int MSG_GET_DEVICE_DATA = 2;

	//广告条
	final private int[] imageIds = new int[]{ // ViewPager循环切换的图片
			R.drawable.image_home_o2o, R.drawable.image_home_web,
			R.drawable.image_home_lsfw,};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_home);
		// init must run first: getWarningView and Sploperation use the views it looks up, and a
		// null viewpager or spl would throw.
		init();
		getWarningView();
		Sploperation();
		checkUpdate();
	}

	/**
	 * 初始化组件
	 */
	public void init(){
		// Preferences are opened before anything else because the name label and the avatar below
		// read from them.
		sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		spl = (MySlideMenu) findViewById(R.id.spl);
		inflater = LayoutInflater.from(this);

		tv_hy_name = (TextView) findViewById(R.id.tv_hy_name);
		tv_hy_name.setText(sp.getString("sp_name", ""));
		tv_nums = (TextView) findViewById(R.id.tv_nums);
		tv_menu_name = (TextView) findViewById(R.id.tv_menu_name);
		tv_menu_btn = (Button) findViewById(R.id.tv_menu_btn);
		tv_menu_btn.setOnClickListener(this);

		img_menus = (ImageButton) findViewById(R.id.image_menus);
		img_menus.setOnClickListener(this);

		img_vip = (ImageButton) findViewById(R.id.img_vip);

		btn_sy = (Button) findViewById(R.id.btn_sy);
		btn_sy.setOnClickListener(this);
		btn_pm = (Button) findViewById(R.id.btn_pm);
		btn_pm.setOnClickListener(this);
		btn_sxq = (Button) findViewById(R.id.btn_sxq);
		btn_sxq.setOnClickListener(this);

		//设置用户头像
		image_org = (RoundImageView) findViewById(R.id.image_org);
		image_org.setOnClickListener(this);

		try{
			// The avatar is loaded only when a photo URL is stored, with img_user shown as a
			// placeholder; the catch keeps a Picasso exception from stopping the rest of init.
			if(sp.getString("hy_photo_url", "") != null && !"".equals(sp.getString("hy_photo_url", ""))){
				Picasso.with(this).load(sp.getString("hy_photo_url", "")).placeholder(R.drawable.img_user).into(image_org);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// With three banner pages, an offscreen limit of 3 keeps every page attached while
		// swiping.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setPageTransformer(true, new MyTransformation());
		viewpager.setPageMargin(10);

		ll_menu_zxjc = (LinearLayout) findViewById(R.id.ll_menu_zxjc);
		ll_menu_zxjc.setOnClickListener(this);
		ll_menu_zxzl = (LinearLayout) findViewById(R.id.ll_menu_zxzl);
		ll_menu_zxzl.setOnClickListener(this);

		//设置
		ll_menu_setting = (LinearLayout) findViewById(R.id.ll_menu_setting);
		ll_menu_setting.setOnClickListener(this);
		ll_device_yj = (LinearLayout) findViewById(R.id.ll_device_yj);
		ll_device_yj.setOnClickListener(this);

		gv_f_menus = (GridView) findViewById(R.id.gv_f_menus);
		gv_f_menus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 只有尚未开放的菜单项给出提示
				if(position != 3 && position != 1 && position != 2 && position != 4 && position != 6){
					showToast("开发中,敬请期待");
				}
			}
		});
		// Tiles are added in index order 0 to 7, and that order matters: showDspNums writes the
		// count into index 3 ("移动审批"), and the grid's click filter tests positions. Each count
		// starts as an empty string.
		menuList = new ArrayList<MenuEntiry>();
		for(int i = 0;i < 8;i++){
			switch(i){
			case 0:
				MenuEntiry m0 = new MenuEntiry();
				m0.setBsf_rname("内部办公\nApproval center");
				m0.setDel_nums("");
				menuList.add(m0);
				break;
			case 1:
				MenuEntiry m1 = new MenuEntiry();
				m1.setBsf_rname("报销管理\nApproval center");
				m1.setDel_nums("");
				menuList.add(m1);
				break;
			case 2:
				MenuEntiry m2 = new MenuEntiry();
				m2.setBsf_rname("项目进度\nApproval center");
				m2.setDel_nums("");
				menuList.add(m2);
				break;
			case 3:
				MenuEntiry m3 = new MenuEntiry();
				m3.setBsf_rname("移动审批\nApproval center");
				m3.setDel_nums("");
				menuList.add(m3);
				break;
			case 4:
				MenuEntiry m4 = new MenuEntiry();
				m4.setBsf_rname("项目收款\nApproval center");
				m4.setDel_nums("");
				menuList.add(m4);
				break;
			case 5:
				MenuEntiry m5 = new MenuEntiry();
				m5.setBsf_rname("项目付款\nApproval center");
				m5.setDel_nums("");
				menuList.add(m5);
				break;
			case 6:
				MenuEntiry m6 = new MenuEntiry();
				m6.setBsf_rname("项目雷达\nApproval center");
				m6.setDel_nums("");
				menuList.add(m6);
				break;
			case 7:
				MenuEntiry m7 = new MenuEntiry();
				m7.setBsf_rname("项目地图\nApproval center");
				m7.setDel_nums("");
				menuList.add(m7);
				break;
			default:
				break;
			}
		}
		setMenus();
	}

	public void setMenus(){
		// The adapter is created only for a non-empty list. showDspNums later calls
		// fMenusAdapter.onDataChange, so it depends on this having run.
		if(menuList != null && menuList.size() > 0){
			fMenusAdapter = new FMenusAdapter(this, menuList);
			gv_f_menus.setAdapter(fMenusAdapter);
		}
	}

	private void Sploperation(){
		// The three slide callbacks are empty, so the pane behaves with its default handling.
		spl.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
			public void onPanelSlide(View panel, float slideOffset) {
			}
			public void onPanelOpened(View panel) {
			}
			public void onPanelClosed(View panel) {
			}
		});
	}

	public void onClick(View v){
		// Only the menu button and the settings row act here; the other views that use this
		// listener fall to the empty cases.
		switch(v.getId()){
		case R.id.image_menus:
			spl.openPane();
			break;
		case R.id.ll_menu_setting:
			intent2Activity(MySettingActivity.class);
			break;
		case R.id.ll_device_yj:
			break;
		default:
			break;
		}
	}

	protected void onResume(){
		super.onResume();
		// The count is queried on every resume, including the first one after onCreate, so it
		// refreshes when the user returns from another screen.
		queryDSpList();
	}

	protected void onPause(){
		super.onPause();
	}

	protected void onDestroy(){
		super.onDestroy();
	}

	public class MyHandler extends Handler {

		public MyHandler() {
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The expiry dialog cannot be cancelled; its only button opens LoginActivity and
			// finishes this screen.
			case MESSAGE_CHECK_TIMELOCK_SUCCESS:
				AlertDialog.Builder builder = new AlertDialog.Builder(MyHomePageActivity.this);
				builder.setTitle("警告！");
				builder.setMessage("当前用户已过期，无法使用");
				builder.setCancelable(false);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						intent2Activity(LoginActivity.class);
						finish();
						dialog.dismiss();
					}
				});
				builder.show();
				break;
			case MESSAGE_SYS_ERROR:
				if(pd != null){
					pd.dismiss();
				}
				showToast("查询异常");
				break;
			// Both 1025 and 1026 stop the progress dialog that queryDSpList started; only success
			// updates the count.
			case 1025: //待审批数量查询成功
				if(mpd != null){
					mpd.stop();
				}
				showDspNums();
				break;
			case 1026: //待审批数量查询失败
				if(mpd != null){
					mpd.stop();
				}
				break;
			// On Android O and later, without permission to install unknown apps, this opens the
			// settings page and returns, so the update dialog is shown here only when that
			// permission is already granted.
			case 8:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (!isHasInstallPermissionWithO(MyHomePageActivity.this)) {
						startInstallPermissionSettingActivity(MyHomePageActivity.this);
						return;
					}
					showUpdateDialog();
				} else {
					showUpdateDialog();
				}
				break;
			case 2:
				if(pd != null){
					pd.dismiss();
				}
				break;
			case MESSAGE_NET_ERROR:
				if(pd != null){
					pd.dismiss();
				}
				Toast.makeText(MyHomePageActivity.this, "网络异常请重试",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	//显示待审批数量
	public void showDspNums(){
		// The count comes from isFinish of the first entry: 0 becomes an empty string, and any
		// other value becomes its text. For example, isFinish 5 puts "5" on tile 3, "移动审批".
		if(djList != null && djList.size() > 0){
			menuList.get(3).setDel_nums(String.valueOf((djList.get(0).getIsFinish() == 0) ? "" : (djList.get(0).getIsFinish())));
			// The tile list was changed in place, so the adapter is told to redraw the grid.
			fMenusAdapter.onDataChange(); //更新数量
		}
	}

	/**
	 * One ImageView is created per drawable in imageIds, which gives three banner pages.
	 */
	public void getWarningView(){
		warngingViewList = new ArrayList<View>();

		for(int i = 0;i < imageIds.length;i++){
			ImageView view = new ImageView(this);
			view.setBackgroundResource(imageIds[i]);
			warngingViewList.add(view);
		}

		for(View p : warngingViewList){
			p.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only pages 1 and 2 react to a tap; a tap on page 0 does nothing.
					if(lastPosition == 1){
						showToast("开发中");
					}
					else if(lastPosition == 2){
						showToast("开发中");
					}
				}
			});
		}

		viewpager.setAdapter(new WarnLPAdapter(warngingViewList, this));
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each page sets the header text and the "n/3" counter. For example, selecting
				// page 1 shows "开发中" and "2/3". Any position above 2 jumps back to page 0 and
				// shows "1/3".
				lastPosition = position;
				if(position == 0){
					tv_menu_name.setText("移动审批");
					tv_menu_btn.setText("移动审批");
					tv_nums.setText("1/3");
				}
				else if(position == 1){
					tv_menu_name.setText("开发中");
					tv_menu_btn.setText("开发中+");
					tv_nums.setText("2/3");
				}
				else if(position == 2){
					tv_menu_name.setText("开发中");
					tv_menu_btn.setText("开发中");
					tv_nums.setText("3/3");
				}
				else if(position > 2){
					viewpager.setCurrentItem(0);
					tv_menu_name.setText("移动审批");
					tv_menu_btn.setText("移动审批");
					tv_nums.setText("1/3");
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/***
	 * 开启子线程向服务器查询待审批数量
	 */
	public void queryDSpList(){
		// The progress dialog starts on the main thread before the worker runs; the handler stops
		// it for both result codes.
		mpd = new CustomProgressDialog(this);
		mpd.start("加载中...");
		new Thread(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				try{
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("opcode", sp.getString("sp_code", ""));
					String datas = WebSConnect_simple.sendData(params, "Get_DBCheckNumByOP");
					// An empty reply or the literal "ERROR1" counts as a failed query (1026)
					// without any attempt to parse it.
					if("".equals(datas) || "ERROR1".equals(datas)){
						msg.obj = "网络异常或未知异常";
						msg.what = 1026; // 查询异常
					}
					else{
						JsonDj jsonDj = JSON.parseObject(datas, JsonDj.class);
						// djList is assigned before sendMessage, so the handler sees the new list
						// when it processes 1025.
						if("200".equals(jsonDj.getStatuscode())){
							djList = jsonDj.getData();
							msg.what = 1025; // 查询成功
						}
						else{
							msg.obj = (null == jsonDj.getMsg()) ? "查询失败" : jsonDj.getMsg();
							msg.what = 1026; // 查询异常
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
					msg.obj = "查询失败";
					msg.what = 1026;
				}
				// Every path through run reaches this line, so each query posts exactly one
				// message.
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Shared by the download callbacks and downloadShow; onStart creates it, and onFailure and
	 * onLoading cancel it.
	 */
	private ProgressDialog prDialog;
	@RequiresApi(api = Build.VERSION_CODES.O)
	private boolean isHasInstallPermissionWithO(Context context) {
		if (context == null) {
			return false;
		}
		return context.getPackageManager().canRequestPackageInstalls();
	}

	//跳转到设置 - 允许安装未知来源 - 页面
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startInstallPermissionSettingActivity(Context context) {
		if (context == null) {
			return;
		}
		// The URI names this app's own package, so the settings page opens on this app's
		// install-permission switch. The cast requires the context to be an Activity.
		Uri packageURI = Uri.parse("package:" + getPackageName());
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
	}

	/**
	 * Request code passed with the unknown-sources settings intent.
	 */
	public static final int REQUEST_CODE_APP_INSTALL = 1110;

	public boolean onKeyDown(int keyCode, KeyEvent event){
		// A second back press within 2000 ms of the first one exits. For example, a first press at
		// 10000 ms shows the hint and stores 10000; a press at 11500 (1500 ms later) exits, while
		// a press at 12500 (2500 ms later) shows the hint again. Returning true consumes the key,
		// so the default back behaviour does not finish the activity.
		if((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
			if((System.currentTimeMillis() - exitTime) > 2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}
			else {
				// Activities tracked by BaseActivity are removed before the process is ended.
				removeALLActivity();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
     * 检查更新
     */
	private void checkUpdate(){
		new Thread(new Runnable() {
			public void run() {
				try{
					// Runs off the main thread because sendData performs a network call; the
					// thread waits one second after the reply before parsing it.
					Message msg = Message.obtain();
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("type", "android");
					String datas = WebSConnect_simple.sendData(params, "Get_Version");
					Thread.sleep(1000);
					JsonUpdateApp juae = JSON.parseObject(datas, JsonUpdateApp.class);
					if(juae.getStatuscode().equals("200")){
						if((juae.getData() != null) && (juae.getData().size() > 0)){
							// updateAppEntity is stored whenever data is present, even when it is
							// not newer; showUpdateDialog reads it after message 8.
							updateAppEntity = juae.getData().get(0);
							// The server version must parse as an integer. For example, "12"
							// against an installed versionCode of 11 posts message 8, while "11"
							// posts nothing.
							if(Integer.parseInt(juae.getData().get(0).getVersion().trim()) > getVersionCode()){
								msg.what = 8;
								myHandler.sendMessage(msg);
							}
						}
					}
				}
				catch (Exception e) {
					// Any failure, such as a non-numeric version or a failed parse, is only
					// printed, so the check ends with no prompt.
					e.printStackTrace();
				}
			}
		}).start();
    }
	//获取版本号
	private String getVersion(){
        // Returns the installed versionName, or an empty string if the package lookup fails.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

	//获取版本号(内部识别号)
	private int getVersionCode(){
        // Returns the installed versionCode, or 0 on failure; with 0, any positive server version
        // counts as newer.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
	
	private UpdateAppEntity updateAppEntity;
	private String url, content;
	private String path = "/api/devdata/version";
	
	//显示更新提示
	private void showUpdateDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新提示");
        // When the server's content is empty, a default warning text is shown instead.
        builder.setMessage((updateAppEntity.getContent().equals("")) ? "有新版需要本更新，否则将无法使用" : updateAppEntity.getContent());
        // The dialog offers only this button and cannot be cancelled, so the user's only choice is
        // to start the download.
        builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
                // The download needs mounted external storage; otherwise only a toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The APK is saved as rlpm.apk in the root of external storage.
                    new FinalHttp().download(updateAppEntity.getUrl(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/rlpm.apk",
                            new AjaxCallBack<File>() {
                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    t.printStackTrace();
                                    // The progress dialog is cancelled only if onStart created it
                                    // before the failure.
                                    if (prDialog != null) {
                                        prDialog.cancel();
                                    }
                                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                                    super.onFailure(t, errorNo, strMsg);
                                }

                                //显示下载进度条
                                @Override
                                public void onStart() {
                                    // The horizontal progress runs from 0 to 100 and cannot be
                                    // dismissed by the user while the download is active.
                                    prDialog = new ProgressDialog(MyHomePageActivity.this);
                                    prDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    prDialog.setTitle("正在下载");
                                    prDialog.setCancelable(false);
                                    prDialog.setMax(100);
                                    prDialog.setProgress(0);
                                    prDialog.show();
                                }

                                @Override
                                public void onLoading(long count, long current) {
                                    super.onLoading(count, current);
                                    // Progress is given as a percentage. For example, current
                                    // 2,500,000 of count 10,000,000 gives (0.25 × 100) = 25. When
                                    // current equals count, the dialog is closed.
                                    if (current < count) {
                                        if (prDialog != null) {
                                            prDialog.setProgress((int) (((current * 1.0) / count) * 100));
                                        }
                                    } else if (current == count) {
                                        if (prDialog != null) {
                                            prDialog.cancel();
                                        }
                                    }

                                }

                                @Override
                                public void onSuccess(File t) {
                                    super.onSuccess(t);
                                    // The installer starts only when
                                    // MyHomeActivity.isSameSignature returns true for the file;
                                    // otherwise the file is deleted and a failure toast is shown.
                                    if (MyHomeActivity.isSameSignature(MyHomePageActivity.this, t)) {
                                        installAPK(t);
                                    } else {
                                        t.delete();
                                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                                    }
                                }

                                private void installAPK(File t) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    // From Android N on, the file is shared through a FileProvider
                                    // content URI with read permission granted. Below N, a plain
                                    // file URI is used together with the new-task flag.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                                        Uri apkUri = FileProvider.getUriForFile(MyHomePageActivity.this, "com.belteren.tswp.fileprovider", t);
                                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    startActivity(intent);
                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(), "未找到内存卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
	      AlertDialog dialog = builder.create();
	      // 点击对话框外部，对话框不会消失(只能在代码中控制)
	      dialog.setCancelable(false);
	      dialog.show();
    }
	
	/**
	 * Shows a cancelable dialog whose message is the raw "current/count" byte figures, and stores
	 * it in prDialog.
	 */
	private void downloadShow(long count, long current) {
        prDialog = new ProgressDialog(this);
        prDialog.setTitle("正在下载");
        prDialog.setMessage(current + "/" + count);
        prDialog.setCancelable(true);
        prDialog.show();
    }
}
