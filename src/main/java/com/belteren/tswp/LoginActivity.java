/*
 * Drives the app's login screen: password login, a phone-code request, and QQ and WeChat sign-in,
 * plus a rotating background and an optional update check with signature-verified APK install.
 * Each network call runs on its own thread, and the outcome comes back as a Message code to
 * `handler`. `handler` runs on the main thread, where it shows toasts, stops the progress dialog,
 * and opens MyHomeActivity on code 6. QQ sign-in is a chain of callbacks: qqLogin →
 * loginListener.doComplete → initOpenidAndToken → updateUserInfo → login_sf. State passes between
 * threads through fields such as username, password, Phone, userEntity, content and url, and
 * through the "userInfo" SharedPreferences file.
 */
package com.belteren.tswp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.belteren.net.HttpServerUtil;
import com.belteren.net.WebSConnect_simple;
import com.belteren.server.qq.Util;
import com.belteren.tswp.adapter.AdvertisAdapter;
import com.belteren.tswp.entity.JsonUser;
import com.belteren.tswp.entity.UserEntity;
import com.belteren.tswp.utils.AdvDialog;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.CustomVideoView;
import com.belteren.tswp.utils.HttpSendDataServer;
import com.belteren.tswp.utils.SystemUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener {
	/**
	 * Relative API path that checkUpdate sends, along with the installed versionName, to
	 * HttpSendDataServer.getOne.
	 */
	private String path = "api/update/version/1";
	private ImageButton imbtn_qq_login, imbtn_wx_login;
	private TextView tv_get_yzm, tv_login_type;
	private TextView tv_account_apply, tv_change_rl;
	private TextView tv_login_face, ForgetPwd;
	private TextView yzm_login;
	private EditText et_username, et_password, et_yzm;
	private Button btn_login, btn_login_face;
	/**
	 * The click handler fills these from the form, and the login worker thread reads them
	 * afterwards.
	 */
	private String username = "";
	private String password = "";
	private String yzm = "";
	private Intent intent;
	private UserEntity userEntity;
	private String content;
	private String url;
	private ProgressDialog prDialog;
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private RelativeLayout rl_psd, rl_sf_login;
	private LinearLayout ll_yzm;
	private ViewPager viewpager;
	private List<ImageView> loginViewList;
	private AdvertisAdapter advertisAdapter;
	/**
	 * For what 0, obj must be a JSONObject, and its "nickname" is toasted only when that key is
	 * present. For what 1, obj is cast to a Bitmap.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				if (response.has("nickname")) {
					try {
						showToast(response.getString("nickname"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
			}
		}
	};
	private CustomVideoView videoview;
	AdvDialog advDialog = null;
	private EditText mEtAppid = null;
	private UserInfo mInfo;
	private Message msg;
	private CustomProgressDialog mDialog;
	/**
	 * 1 means the password form is showing and 2 means the code form; tv_login_type switches
	 * between them.
	 */
	private int login_type = 1;
	/**
	 * Validation sets this from the username field before starting its worker, which reads it from
	 * the background thread.
	 */
	private String Phone = "";// 验证码登录手机号
	private final int MESSAGE_GETYZM_FAIL = -11;// 获取验证码失败
	private IWXAPI api;
	private CheckBox checkbox;
	private long mExitTime;
	/**
	 * The QQ button sets "0" and the WeChat button sets "1"; login_sf sends the value as the
	 * three_login_type form field.
	 */
	private String three_login_type = "";// 第三方登录 0qq 1微信
	/**
	 * One background ImageView is made per id for the ViewPager slideshow, so three pages.
	 */
	private final int[] imageIds = new int[] { R.drawable.login_bg_ts,
			R.drawable.login_bg_chuan, R.drawable.login_bg_fj };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; calling it afterwards throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_login);
		init();

	}

	/**
	 * Runs on a worker thread and posts code 8 only when the server version number is greater than
	 * the installed versionCode. content and url are stored in fields before posting so that
	 * showUpdateDialog can read them on the main thread. For example, server "12 " trims to 12,
	 * which beats an installed 11. A non-numeric version, a missing "content" or "url" key, or a
	 * network error throws, is logged, and shows no dialog.
	 */
	private void checkUpdate() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String updateInfoJSon = HttpSendDataServer.getOne(LoginActivity.this, path,getVersion());
					Thread.sleep(2000);
					if (updateInfoJSon != null) {
						JSONObject json;
						json = new JSONObject(updateInfoJSon);
						content = json.getString("content");
						url = json.getString("url");
						if (json.getString("version") != null&& !"".equals(json.getString("version"))) {
							if (Integer.parseInt(json.getString("version"). trim()) > getVersionCode()) {
								Message updateMsg = Message.obtain();
								updateMsg.what = 8;
								handler.sendMessage(updateMsg);
							} 
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	private String getVersion() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns 0 if the lookup fails, in which case any positive server version counts as newer.
	 */
	private int getVersionCode() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	// 更新弹出框
	private void showUpdateDialog() {
		// The dialog cannot be cancelled, so the user has to pick a button. The positive button
		// only dismisses; the negative button starts the download.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新提示");
		builder.setCancelable(false);
		builder.setMessage(content);

		builder.setPositiveButton("下次更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Downloads only when external storage is mounted, always to the same file name in
				// the storage root, so each download replaces the last one.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					FinalHttp fh = new FinalHttp();
					fh.download(url,
							Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/whllcz.apk",
							new AjaxCallBack<File>() {
								@Override
								public void onFailure(Throwable t, int strMsg,
													  String errorMsg) {
									t.printStackTrace();
									Toast.makeText(getApplicationContext(),
											"下载失败", Toast.LENGTH_LONG).show();
									super.onFailure(t, strMsg, errorMsg);
								}

								@Override
								public void onLoading(long count, long current) {
									super.onLoading(count, current);
									// Turns bytes into a 0–100 percentage to match setMax(100);
									// for example, current 512 of count 2048 gives 25. The null
									// checks cover progress events that arrive before onStart has
									// created prDialog.
									if (current < count) {
										// 读取进度
										int progress = (int) ((double) current
												/ (double) count * 100);
										if (prDialog != null) {
											prDialog.setProgress(progress);
										}
									} else if (current == count) {
										if (prDialog != null) {
											prDialog.cancel();
										}
									}
								}

								// Creates the horizontal progress dialog that onLoading later
								// updates and cancels.
								@Override
								public void onStart() {
									// 创建进度对话框
									prDialog = new ProgressDialog(
											LoginActivity.this);
									// 设置style属性
									prDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									// 设置标题
									prDialog.setTitle("正在下载");
									// 设置最大进度
									prDialog.setMax(100);
									// 设置初始进度
									prDialog.setProgress(0);
									// 设置可取消
									prDialog.setCancelable(true);

									prDialog.show();
								};

								@Override
								public void onSuccess(File t) {
									super.onSuccess(t);
									// 安装apk
									installAPK(t);
								}

								// The installer opens only after the file passes the signature
								// check. A file that fails is deleted and reported as a failed
								// download.
								private void installAPK(File t) {
									if (!isSignedAsThisApp(t)) {
										t.delete();
										Toast.makeText(getApplicationContext(),
												"下载失败", Toast.LENGTH_LONG).show();
										return;
									}
									intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(
											Uri.fromFile(t),
											"application/vnd.android.package-archive");// 根据文件类型跳转相应地activity

									startActivity(intent);

								}
							});
				} else {
					Toast.makeText(getApplicationContext(), "未找到内存卡", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.show();
	}

	/**
	 * Returns true only if the archive parses, declares this app's package name, carries at least
	 * one signature, and its signature array equals the installed one element by element and in
	 * order. Any exception, such as a missing file, yields false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return archive != null && getPackageName().equals(archive.packageName)
					&& archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shows a plain dialog with the text "current/count", for example "300/1200", and replaces
	 * whatever prDialog referred to before.
	 */
	private void downloadShow(long count, long current) {
		prDialog = new ProgressDialog(this);
		prDialog.setTitle("正在下载");
		String show = current + "/" + count;
		prDialog.setMessage(show);
		prDialog.setCancelable(true);
		prDialog.show();
	}

	/**
	 * The preferences file is opened first so the handler's later reads of "imuseid" have a
	 * source. showBgView is called only after viewpager is bound, because it sets the adapter on
	 * it.
	 */
	private void init() {
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		viewpager = (ViewPager) findViewById(R.id.vp_login);
		showBgView();
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		ForgetPwd = (TextView) findViewById(R.id.ForgetPwd);
		ForgetPwd.setOnClickListener(this);
		tv_account_apply = (TextView) findViewById(R.id.tv_account_apply);
		tv_account_apply.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		tv_change_rl = (TextView) findViewById(R.id.tv_change_rl);
		tv_change_rl.setOnClickListener(this);
		tv_get_yzm = (TextView) findViewById(R.id.tv_get_yzm);
		tv_get_yzm.setOnClickListener(this);
		tv_login_type = (TextView) findViewById(R.id.tv_login_type);
		tv_login_type.setOnClickListener(this);
		ll_yzm = (LinearLayout) findViewById(R.id.ll_yzm);
		rl_psd = (RelativeLayout) findViewById(R.id.rl_psd);
		rl_sf_login = (RelativeLayout) findViewById(R.id.rl_sf_login);
		imbtn_qq_login = (ImageButton) findViewById(R.id.imbtn_qq_login);
		imbtn_qq_login.setOnClickListener(this);
		imbtn_wx_login = (ImageButton) findViewById(R.id.imbtn_wx_login);
		imbtn_wx_login.setOnClickListener(this);
		tv_login_face = (TextView) findViewById(R.id.tv_login_face);
		tv_login_face.setOnClickListener(this);
		yzm_login = (TextView) findViewById(R.id.yzm_login);
		yzm_login.setOnClickListener(this);

		JPushInterface.setAlias(LoginActivity.this, 1, "1234567890");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending 5000 messages stops the slideshow loop, which otherwise reschedules
		// itself every 3 seconds and would keep touching viewpager after the activity is
		// destroyed.
		handler.removeMessages(5000);
	}

	/**
	 * Builds one ImageView per drawable id, attaches the adapter, and schedules the first slide
	 * change 3 seconds later.
	 */
	public void showBgView() {
		loginViewList = new ArrayList();
		for (int i = 0; i < imageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(imageIds[i]);
			loginViewList.add(imageView);
		}
		advertisAdapter = new AdvertisAdapter(loginViewList, this);
		viewpager.setAdapter(advertisAdapter);
		handler.sendEmptyMessageDelayed(5000, 3000);
	}

	/**
	 * Plays a raw video resource through an android.resource URI with the volume at 0. On
	 * completion it restarts the view and mutes again, so the clip loops silently.
	 */
	public void playVieo() {
		videoview = (CustomVideoView) findViewById(R.id.videoview);
		videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.logo_vedio));
		videoview.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				mp.setVolume(0, 0);

			}
		});
		videoview.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoview.start();
				mp.setVolume(0, 0);
				mp.setOnInfoListener(new OnInfoListener()

				{
					@Override
					public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
						return false;
					}
				});

			}
		});

	}

	/**
	 * Main-thread receiver for every worker result. 5000 advances the slide and reschedules
	 * itself; 6 means login succeeded; 4 toasts the text carried in obj; 8 opens the update
	 * dialog; 0, 1, 2, 3 and 1020 show fixed messages. The cases other than 5 and 8 stop mDialog
	 * if it exists. Any other code, such as -11, 101 or -101, reaches default and does nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 5000:
					int currentItem = viewpager.getCurrentItem();
					viewpager.setCurrentItem(++currentItem);
					handler.sendEmptyMessageDelayed(5000, 3000);
					break;
				case 6:
					// Registers the IM account under the "imuseid" saved by login(). The screen
					// then switches and finishes without waiting for this callback, which only
					// toasts the description it returns.
					JMessageClient.register(sp.getString("imuseid", ""),"123456", new BasicCallback() {
						@Override
						public void gotResult(int responseCode, String registerDesc) {
							showToast(registerDesc);
						}
					});

					intent2Activity(MyHomeActivity.class);
					finish();
					if (mDialog != null) {
						mDialog.stop();
					}
					break;
				case 5:
					showToast("验证码已发送");
					break;
				case 4:
					if (mDialog != null) {
						mDialog.stop();
					}
					showToast(String.valueOf(msg.obj));
					break;
				case 1:
					showToast("人员未关联车辆");
					if (mDialog != null) {
						mDialog.stop();
					}
					break;
				case 8:
					showUpdateDialog();
					break;
				case 0:
					showToast("登录失败");
					if (mDialog != null) {
						mDialog.stop();
					}
					break;
				case 2:
					showToast("用户名或密码不正确");
					if (mDialog != null) {
						mDialog.stop();
					}
					break;
				case 3:
					showToast("无此用户");
					if (mDialog != null) {
						mDialog.stop();
					}
					break;
				case 1020:
					if (mDialog != null) {
						mDialog.stop();
					}
					showToast("该账号已绑定其他设备");
					break;
				default:
					break;
			}
			;
		};
	};

	/**
	 * Passes the activity result to the QQ SDK so that it can deliver the authorization outcome to
	 * loginListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
	}

	/**
	 * 获取QQ用户信息
	 */
	private void onClickUserInfo() {
		if (ready(this)) {
			mInfo.getUserInfo(loginListener);
			Util.showProgressDialog(this, null, null);
		}
	}

	/**
	 * Runs only with a valid QQ session and fetches the profile using the current token. On
	 * completion it fills userEntity with the nickname, the open id from the token, and
	 * "figureurl". Exceptions are swallowed, so login_sf still runs even when the entity is only
	 * partly filled.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					final JSONObject jsonObject = (JSONObject) response;
					try {
						userEntity = new UserEntity();
						userEntity.setNickname(jsonObject.getString("nickname"));
						userEntity.setOpen_id(mTencent.getQQToken().getOpenId());
						userEntity.setHy_tx_url(jsonObject.getString("figureurl"));
					} catch (Exception e1) {
					}
					login_sf();
				}

				@Override
				public void onCancel() {

				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * 判断是否已登录并获得 OpenId
	 */
	public static boolean ready(Context context) {
		if (mTencent == null) {
			return false;
		}
		boolean ready = mTencent.isSessionValid()
				&& mTencent.getQQToken().getOpenId() != null;
		if (!ready)
			Toast.makeText(context, "login and get openId first, please!",
					Toast.LENGTH_SHORT).show();
		return ready;
	}

	/**
	 * The password button checks only that the username is non-empty before calling login(), which
	 * sends username and password.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				username = et_username.getText().toString();
				password = et_password.getText().toString();
				yzm = et_yzm.getText().toString();
				if (username.isEmpty()) {
					showToast("账户或密码不能为空");
				} else {
					login();
				}
				break;
			case R.id.tv_login_type:
				// Switching to code mode hides the password row, the third-party row and the
				// forgot-password link. The label always names the mode the next tap will switch
				// to.
				if (login_type == 1) {
					ll_yzm.setVisibility(View.VISIBLE);
					rl_psd.setVisibility(View.GONE);
					rl_sf_login.setVisibility(View.GONE);
					ForgetPwd.setVisibility(View.GONE);
					tv_login_type.setText("密码登录");
					login_type = 2;
				} else {
					ll_yzm.setVisibility(View.GONE);
					rl_psd.setVisibility(View.VISIBLE);
					ForgetPwd.setVisibility(View.VISIBLE);
					rl_sf_login.setVisibility(View.VISIBLE);
					tv_login_type.setText("验证码登录");
					login_type = 1;
				}
				break;

			case R.id.tv_account_apply:
				intent2Activity(RegisterChoseRoleActivity.class);
				break;
			case R.id.tv_get_yzm:// 获取验证码

				Validation();

				break;
			case R.id.ForgetPwd:
				// Reuses RegisterNewActivity, with op_type telling it which flow to run.
				Intent intent = new Intent(LoginActivity.this,RegisterNewActivity.class);
				intent.putExtra("op_type","reset_psd");
				startActivity(intent);

				break;
			case R.id.tv_change_rl:
				intent2Activity(RegisteredActivity.class);
				// Finishing here means Back from RegisteredActivity does not return to this
				// screen.
				finish();
				break;
			case R.id.yzm_login:
				Intent intent2 = new Intent(LoginActivity.this,RegisterNewActivity.class);
				intent2.putExtra("op_type","yzm_login");
				startActivity(intent2);

				break;
			case R.id.imbtn_qq_login:
				three_login_type = "0";
				qqLogin();
				break;
			case R.id.imbtn_wx_login:
				three_login_type = "1";
				wxLogin();
				break;
			default:
				break;
		}
	}

	/**
	 * The progress dialog starts on the main thread before the worker runs, and exactly one
	 * message is posted at the end of every path. An empty reply or "ERROR1" becomes code 4 with a
	 * network message. Status "200" stores fields from the first data entry and posts 6. Any other
	 * status posts 4 with the server's msg, or a default text when msg is null.
	 */
	public void login() {

		mDialog = new CustomProgressDialog(LoginActivity.this);
		mDialog.start("登陆中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					String loginInfoJson = "";
					// LinkedHashMap keeps username before password in the order they were
					// inserted.
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("username", username);
					params.put("password", password);
					loginInfoJson = WebSConnect_simple.sendData(params, "login_UserName");
					if (!"".equals(loginInfoJson)
							&& !"ERROR1".equals(loginInfoJson)) {
						JsonUser jsonLoginInfo = JSON
								.parseObject(loginInfoJson, JsonUser.class);
						if ("200".equals(jsonLoginInfo.getStatuscode())) {

							sp = getSharedPreferences("userInfo",
									Context.MODE_PRIVATE);
							edit = sp.edit();
							edit.putString("uid", jsonLoginInfo.getData()
									.get(0).getUid());
							edit.putString("role", jsonLoginInfo.getData()
									.get(0).getRole());
							// commit() writes synchronously, so "imuseid" ("jmuser" plus the uid,
							// for example "jmuser42") is saved before code 6 makes the handler
							// read it. An empty data list throws here and ends up as code 4.
							edit.putString("imuseid", "jmuser" + jsonLoginInfo.getData()
									.get(0).getUid());
							edit.putString("username", jsonLoginInfo.getData().get(0).getUsername());
							edit.commit();
							msg.obj = "登陆成功";
							msg.what = 6;

						} else {
							msg.obj = jsonLoginInfo.getMsg() == null ? "登陆失败"
									: jsonLoginInfo.getMsg();
							msg.what = 4;
						}
					} else {
						msg.obj = "网络异常或未知异常";
						msg.what = 4;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "登录异常";
					msg.what = 4;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Sends the QQ profile in userEntity together with three_login_type. A reply containing
	 * "error" with result "error002" becomes code 2, and any other error becomes code 4. A reply
	 * with no "error" key has its fields saved and posts 6. An empty reply, "ERROR1", a missing
	 * key or a null userEntity becomes code 0.
	 */
	public void login_sf() {
		mDialog = new CustomProgressDialog(LoginActivity.this);
		mDialog.start("登陆中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					String loginInfoJson = "";
					HashMap<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("user_name", userEntity.getNickname());
					paramMap.put("open_id", userEntity.getOpen_id());
					paramMap.put("hy_tx_url", userEntity.getHy_tx_url());
					paramMap.put("three_login_type", three_login_type);
					loginInfoJson = HttpServerUtil.sendDataPostFrom(
							ApkConstant.SERVER_URL_LOGIN_SF,
							paramMap);
					if (!"".equals(loginInfoJson)
							&& !"ERROR1".equals(loginInfoJson)) {
						JSONObject reasultObject = new JSONObject(
								loginInfoJson);
						if (reasultObject.has("error")) {
							if (reasultObject.getString("result").equals(
									"error002")) {
								msg.what = 2;

							} else {
								msg.what = 4;
							}
						} else {
							sp = getSharedPreferences("userInfo",
									Context.MODE_PRIVATE);
							edit = sp.edit();
							edit.putString("userID",reasultObject.getString("id"));
							edit.putString("hy_id",reasultObject.getString("hy_id"));
							edit.putString("hy_tx_url",reasultObject.getString("hy_tx_url"));
							edit.putString("hy_phone_no",reasultObject.getString("hy_phone_no"));
							edit.putString("is_vip",reasultObject.getString("is_vip"));// 是否会员
							edit.putString("rz_status",reasultObject.getString("rz_status"));// 实名认证
							edit.putString("is_tms",reasultObject.getString("is_tms"));
							edit.commit();
							msg.what = 6;
						}
					} else {
						msg.what = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * An empty or badly formatted number gets a toast and no request. Otherwise the worker posts 5
	 * only when the reply's result is "ok". A 60-second countdown starts at the same moment
	 * whatever the request's outcome, ticking once a second and keeping tv_get_yzm unclickable, so
	 * 59000 ms left shows "59s".
	 */
	private void Validation() {
		Phone = et_username.getText().toString();
		if (!Phone.isEmpty()) {
			if (!isMobileNO(Phone)) {
				showToast("手机号格式不正确");
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						try {
							String jsonStr = "";
							LinkedList<String> params = new LinkedList<String>();
							params.add(Phone);
							jsonStr = HttpServerUtil.sendRestData(ApkConstant.SERVER_URL_GETYZM, params);

							JSONObject reasultObject = new JSONObject(jsonStr);
							if (reasultObject.getString("result").equals("ok")) {
								msg.what = 5;
							} else {
								msg.what = MESSAGE_GETYZM_FAIL;
							}

						} catch (Exception e) {
							e.printStackTrace();
							msg.what = MESSAGE_GETYZM_FAIL;
						}
						handler.sendMessage(msg);
					}
				}).start();
				CountDownTimer count = new CountDownTimer(1000 * 60, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						tv_get_yzm.setClickable(false);
						tv_get_yzm.setText(millisUntilFinished / 1000 + "s");

					}

					@Override
					public void onFinish() {
						tv_get_yzm.setText("重新发送");
						tv_get_yzm.setClickable(true);
					}
				};
				count.start();
			}
		} else {
			showToast("手机号不能为空");
		}
		;
	}

	private boolean isMobileNO(String mobiles) {
		// 可选前缀 0/86/17951，号段 13x、14[57]、15x、17[678]、18x
		String telRegex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
		// Pattern.matches compiles the regex on every call and must match the whole string, not a
		// substring.
		return Pattern.matches(telRegex, mobiles);
	}

	/**
	 * Reports the saved userID and the device IP. A null or empty reply, or one containing
	 * "error", becomes -101. Because "error" is checked first, a reply containing both "error" and
	 * "ok" also becomes -101; only an "ok" reply without "error" becomes 101.
	 */
	private void visiterTj() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String result_msg = HttpSendDataServer.AddVisiterTj(LoginActivity.this,
							sp.getString("userID", ""),
							SystemUtil.getIPAddress(LoginActivity.this));
					if (result_msg == null || result_msg.contains("error")|| "".equals(result_msg)) {
						msg.what = -101;
					} else {
						if (result_msg.contains("ok")) {
							msg.what = 101;
						} else {
							msg.what = -101;
						}
					}

				} catch (Exception e) {
					msg.what = -101;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Creates the QQ SDK on first use. Without a valid session it starts an interactive login.
	 * With a valid session it either logs out and logs in again (server-side mode), or logs out
	 * and goes straight to updateUserInfo. isServerSideLogin is false after every branch.
	 */
	private void qqLogin() {
		if (mTencent == null) mTencent = Tencent.createInstance(getAppid(), getApplicationContext());
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener, true);
			isServerSideLogin = false;
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
		} else {
			if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
						+ SystemClock.elapsedRealtime());
				return;
			}
			mTencent.logout(this);
			updateUserInfo();
		}
	}

	/**
	 * A null or empty JSON reply shows a failure dialog; only non-empty replies reach doComplete.
	 * Errors and cancels toast the detail and dismiss the shared progress dialog, and a cancel
	 * also clears the server-side flag.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (jsonResponse != null && jsonResponse.length() == 0) {
				Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
				return;
			}
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
			onClickUserInfo();
		}

		@Override
		public void onError(UiError e) {
			Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(LoginActivity.this, "onCancel: ");
			Util.dismissDialog();
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}
		}

	}

	/**
	 * Static, so the flag is shared by every instance of this activity within the process.
	 */
	private static boolean isServerSideLogin = false;
	public static String mAppid = "YOUR_QQ_APP_ID";

	/**
	 * Restores the built-in id whenever mAppid has been set to null or empty.
	 */
	public static String getAppid() {
		if (TextUtils.isEmpty(mAppid)) {
			mAppid = "YOUR_QQ_APP_ID";
		}
		return mAppid;
	}

	/**
	 * Static, so one SDK instance and its session outlive this activity; ready and
	 * initOpenidAndToken read it directly.
	 */
	public static Tencent mTencent = null;

	/**
	 * Applies the token and openId only when all three values are non-empty. A missing key, or a
	 * null mTencent, throws inside the try and is swallowed, leaving the session unchanged.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The same listener serves the SDK login and onActivityResult. On success it stores the token
	 * first, because updateUserInfo needs a valid session before it will fetch the profile.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"+ SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			updateUserInfo();
		}
	};

	/**
	 * Registers the app id with WeChat and sends a SendAuth request asking for the snsapi_userinfo
	 * scope, with a fixed state string.
	 */
	public void wxLogin() {

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls exit() and is then still passed to super, so the default Back handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Calls the removeALLActivity inherited from BaseActivity straight away; the two dialog
	 * listeners built here are not attached to any dialog in this method.
	 */
	private void exit() {
		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				removeALLActivity();
			}
		};

		DialogInterface.OnClickListener buttonListener2 = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		removeALLActivity();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}
}
