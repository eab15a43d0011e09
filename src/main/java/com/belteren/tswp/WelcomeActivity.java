/*
 * Startup screen that checks runtime permissions, then shows a looping loading animation and
 * either asks the user to accept an agreement dialog or moves straight on. Acceptance is kept as
 * "is_agree" = "yes" in the private "userInfo" preferences. Once it is accepted, Mainjump waits on
 * a worker thread and opens the home screen when a "uid" is stored, otherwise the login screen.
 * The remaining helpers check for and download an advert image and build a first-run image pager.
 * They share the preferences handle sp and the folder saveAdvDir with the main flow, and both of
 * those are set only in init, so these helpers must run after init.
 */
package com.belteren.tswp;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belteren.net.DownLoadUtil;
import com.belteren.tswp.adapter.MyViewPagerAdapter;
import com.belteren.tswp.entity.AdvDownLoadInfo;
import com.belteren.tswp.utils.AuthService;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.HttpSendDataServer;
import com.belteren.util.ui.ProrocolDialog;
import com.belteren.util.ui.ViewPagerCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Assigned in init; every method that reads or writes preferences uses this handle, so none of
	 * them may run before init.
	 */
	SharedPreferences sp;
	private SharedPreferences.Editor edit;
	/**
	 * Built as a field initializer, so it binds to the looper of the thread creating the activity
	 * (the main thread), and messages sent from worker threads are handled there.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int msgId = msg.what;
			switch (msgId) {
			}
		}
	}

	MyHandler myHandler = new MyHandler();
	private LinearLayout llpg;
	private ViewPagerCompat viewpager;
	private List<ImageView> images;
	private List<View> views;
	protected int lastPosition;
	/**
	 * Codes that getCheckNewAdverts sends to myHandler to report how the advert check ended.
	 */
	private static final int MESSAGE_NET_ERROR = -1;
	private static final int MESSAGE_SYS_ERROR = -2;
	private static final int MESSAGE_NOT_NEW = 1;
	private static final int MESSAGE_IS_NEW = 2;
	/**
	 * Filled by getCheckNewAdverts when the server returns advert JSON; downLoadFile reads its
	 * file name and id, so it must be set before downLoadFile runs.
	 */
	private AdvDownLoadInfo advDownLoadInfo = null;
	/**
	 * Empty until init sets it to the app's internal files directory plus "/advs".
	 */
	private String saveAdvDir = "";

	private ImageView image_line;

	private RelativeLayout l_welcome;
	private RelativeLayout rl_frist_show;
	private ImageButton ib_start;
	/**
	 * Pages of the first-run pager in display order; onPageSelected treats index 2 as the last
	 * page, which matches these three entries.
	 */
	private final int[] imageIds = new int[] { R.drawable.image_frist_2,
			R.drawable.image_frist_1, R.drawable.image_frist_3 };

	private boolean isRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this line comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_welcome);

		// Runs after setContentView because init, reached from here or from
		// onRequestPermissionsResult, looks up views in this layout.
		getPermission();

	}

	public void init() {
		l_welcome = (RelativeLayout) findViewById(R.id.l_welcome);
		viewpager = (ViewPagerCompat) findViewById(R.id.viewpager);
		llpg = (LinearLayout) findViewById(R.id.llpg);
		image_line = (ImageView) findViewById(R.id.image_line);
		AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(
				R.drawable.welcom_loading_line);
		image_line.setBackgroundDrawable(anim);
		// An AnimationDrawable does not play its frames until start is called.
		anim.start();
		rl_frist_show = (RelativeLayout) findViewById(R.id.rl_frist_show);
		saveAdvDir = this.getFilesDir().getPath() + "/advs";
		sp=getSharedPreferences("userInfo",MODE_PRIVATE);
		// A missing key yields "", so a first launch falls through to the agreement dialog.
		if ("yes".equals(sp.getString("is_agree", ""))) {
			Mainjump();
		} else {
			final ProrocolDialog prorocolDialog = new ProrocolDialog(this);
			prorocolDialog
					.setClicklistener(new ProrocolDialog.ClickListenerInterface() {

						@Override
						public void doConfirm() {
							// commit writes synchronously before navigation starts, so the next
							// launch skips the dialog.
							edit = sp.edit();
							edit.putString("is_agree", "yes");
							edit.commit();
							prorocolDialog.dismiss();
							Mainjump();
						}

						@Override
						public void doCancel() {
							prorocolDialog.dismiss();
							// Declining closes the screen without opening any other screen.
							finish();
						}
					});
			prorocolDialog.show();
		}
		// The first-run pager container is hidden on both branches.
		rl_frist_show.setVisibility(View.GONE);
	}

	/**
	 * The 2500 ms sleep keeps the splash visible. A non-empty "uid" means a stored login and leads
	 * to MyHomeActivity, otherwise LoginActivity opens. Any exception, including an interrupt, is
	 * only printed, and in that case the activity stays open.
	 */
	private void Mainjump() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2500);
					if(!"".equals(sp.getString("uid",""))){
						intent2Activity(MyHomeActivity.class);
					}else {
						intent2Activity(LoginActivity.class);
					}
					overridePendingTransition(R.anim.enteralpha, R.anim.outalpha);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Stores the string returned by AuthService.getAuth under "account_token" off the main thread,
	 * then closes this screen without opening another.
	 */
	public void getAccess_Token() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					edit = sp.edit();
					edit.putString("account_token", AuthService.getAuth());
					edit.commit();
					overridePendingTransition(R.anim.enteralpha, R.anim.outalpha);
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Download URL is BASE_PATH + "/uploads/advs/" + the advert file name, and the file is saved
	 * under saveAdvDir.
	 */
	public void downLoadFile() {
		DownLoadUtil.getInstance().download(
				ApkConstant.BASE_PATH + "/uploads/advs/"
						+ advDownLoadInfo.getAdvert_file_name(), saveAdvDir,
				new DownLoadUtil.OnDownloadListener() {
					@Override
					public void onDownloadSuccess(String msg) {
						// msg from the downloader becomes the new "adv_name", so the name read
						// here belongs to the previously saved advert.
						String old_adv_name = sp.getString(
								"adv_name", "");
						if (old_adv_name != null && !"".equals(old_adv_name)) {
							// 删除旧广告文件
							try {
								// A failed delete is ignored, and the new id and name are recorded
								// either way.
								File file = new File(saveAdvDir + old_adv_name);
								file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						edit = sp.edit();
						// 更新广告图片文件标识
						edit.putString("adv_id",
								advDownLoadInfo.getId());
						// 更新广告图片文件名称
						edit.putString("adv_name", msg);
						edit.commit();
					}

					@Override
					public void onDownloadFailed() {
						showToast("下载失败");
					}

					@Override
					public void onDownloading(int progress) {
					}
				});
	}

	/**
	 * Posts the stored "adv_id" (or "-1" when none is stored) and "0" to the check endpoint. The
	 * reply is classified by substring tests in order: "ERROR1" gives a network error; "error", an
	 * empty reply or "nodata" gives a system error; "ok" gives MESSAGE_IS_NEW. Any other reply is
	 * parsed as AdvDownLoadInfo and gives MESSAGE_NOT_NEW.
	 */
	public void getCheckNewAdverts() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					LinkedList<String> praram_List = new LinkedList<String>();
					praram_List.add(sp.getString(
							"adv_id", "-1"));

					praram_List.add("0");

					String result = HttpSendDataServer.sendRestData(
							ApkConstant.SERVER_URL_CHECK_ADV, praram_List);
					Log.i("返回数据", result);
					// contains is case-sensitive, so "ERROR1" does not match the lowercase "error"
					// test below; a reply holding "ok" anywhere stops before the JSON parse.
					if (result.contains("ERROR1")) {
						myHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
					} else if (result.contains("error") || "".equals(result)
							|| result.contains("nodata")) {
						myHandler.sendEmptyMessage(MESSAGE_SYS_ERROR);
					} else if (result.contains("ok")) {
						myHandler.sendEmptyMessage(MESSAGE_IS_NEW);
					} else {
						advDownLoadInfo = JSON.parseObject(result,
								AdvDownLoadInfo.class);
						myHandler.sendEmptyMessage(MESSAGE_NOT_NEW);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse failures and any other exception are reported as a system error.
					myHandler.sendEmptyMessage(MESSAGE_SYS_ERROR);
				}
			}
		}).start();
	}

	/**
	 * Permissions requested together in one dialog at startup.
	 */
	String[] permissions = new String[] {
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	List<String> mPermissionList = new ArrayList<>();
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
	private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;

	/**
	 * Below API 23, permissions are granted at install, so init runs at once. Otherwise every
	 * permission not yet granted is collected. If none are missing, init runs; if some are, init
	 * is deferred to onRequestPermissionsResult.
	 */
	public void getPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (int i = 0; i < permissions.length; i++) {
				int r = ContextCompat.checkSelfPermission(this, permissions[i]);
				if (r != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {// 未授予的权限为空，表示都授予了
				init();
			} else {// 请求权限方法
				// This local array shadows the field of the same name and holds only the missing
				// permissions.
				String[] permissions = mPermissionList
						.toArray(new String[mPermissionList.size()]);// 将List转为数组
				ActivityCompat.requestPermissions(this, permissions,
						MY_PERMISSIONS_REQUEST_CALL_CAMERA);
			}
		} else {
			init();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// init runs after the switch whatever the outcome, so startup continues even when
		// permissions are denied.
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_CALL_PHONE:
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showToast("权限已申请");
			} else {
				// 权限被拒绝
				showToast("权限已拒绝");

			}
			break;
		case MY_PERMISSIONS_REQUEST_CALL_CAMERA:

			for (int i = 0; i < grantResults.length; i++) {
				// The rationale check is true only for a denial where "don't ask again" was not
				// chosen, so permanent denials show no toast.
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					// 判断是否勾选禁止后不再询问
					boolean showRequestPermission = ActivityCompat
							.shouldShowRequestPermissionRationale(this,
									permissions[i]);
					if (showRequestPermission) {
						showToast("权限未申请");
					}
				}
			}

			break;

		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		init();
	}

	/**
	 * 第一次打开时，ViewPager显示
	 */
	private void fristShowPage() {
		images = new ArrayList<ImageView>();
		views = new ArrayList<View>();
		for (int i = 0; i < imageIds.length; i++) {

			ImageView iv = new ImageView(this);

			iv.setBackgroundResource(imageIds[i]);
			views.add(iv);

			// 创建点
			ImageView p = new ImageView(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Spacing in pixels between indicator dots.
			params.rightMargin = 30;
			p.setLayoutParams(params);

			p.setBackgroundResource(R.drawable.point_bg);
			if (i == 0) {
				p.setEnabled(true);
			} else {
				p.setEnabled(false);
			}
			llpg.addView(p);
		}
		viewpager.setOffscreenPageLimit(1);
		viewpager.setAdapter(new MyViewPagerAdapter(views, this));

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int page) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int currentPage) {
				// Reaching the last page shows the start button. Clamping to 2 keeps the index
				// within the three dots; for example, selecting page 2 enables dot 2 and disables
				// dots 0 and 1.
				if (currentPage >= 2) {
					ib_start.setVisibility(View.VISIBLE);
					currentPage = 2;
				} else {
					ib_start.setVisibility(View.GONE);
				}
				for (int i = 0; i < llpg.getChildCount(); i++) {
					if (currentPage == i) {
						llpg.getChildAt(i).setEnabled(true);
					} else {
						llpg.getChildAt(i).setEnabled(false);
					}
				}
			}
		});
	}
}
