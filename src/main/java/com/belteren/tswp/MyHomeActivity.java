/*
 * Hosts the app's main screen: a four-tab bottom bar whose taps swap fragments in one container,
 * plus a JMessage chat login and a version check that run at startup. onCreate calls initView,
 * which wires the tabs, logs in to JMessage and starts checkUpdate, and then shows tab 0.
 * checkUpdate queries the server on a worker thread, stores the newest version record in
 * updateAppEntity and posts message 8 to handler. On Android O and later, handler first makes sure
 * the app may install packages. showUpdateDialog then downloads the APK with FinalHttp, tracks
 * progress in prDialog, and installs the file only after isSameSignature accepts it.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.entity.JsonUpdateApp;
import com.belteren.tswp.entity.UpdateAppEntity;
import com.belteren.tswp.fragment.ConverstationListFragment;
import com.belteren.tswp.fragment.HomeFragment;
import com.belteren.tswp.fragment.MyCompanyInfoFragment;
import com.belteren.tswp.fragment.MyInfoFragment;
import com.belteren.tswp.fragment.SearchFrament;
import com.belteren.tswp.fragment.SearchJLFragment;
import com.belteren.tswp.utils.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MyHomeActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Tab fragments are created lazily on first selection and then kept, so each tab's state
     * survives switching; hideFragment relies on these fields to hide every one already added.
     */
    private Fragment homeFragment, converstationFrament, accountFragment, myCompanyInfoFragment, searchFrament,
            searchJLFragment;
    private LinearLayout ll_home, ll_income, ll_pj, ll_account;
    private ImageView iv_home, iv_income, iv_pj, iv_account;
    private TextView tv_home, tv_income, tv_pj, tv_account, tv_allunread_nums;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to reopen
     * the update dialog.
     */
    public final static int REQUEST_CODE_APP_INSTALL = 1110;
    /**
     * Written by the checkUpdate worker thread and read by showUpdateDialog and its download
     * callbacks; it is assigned before message 8 is posted.
     */
    private UpdateAppEntity updateAppEntity;
    /**
     * Progress dialog for the APK download; it is created in the download's onStart and also
     * replaced by downloadShow, so the callbacks null-check it.
     */
    private ProgressDialog prDialog;
    /**
     * Reused by installAPK to carry the install request.
     */
    private Intent intent;
    /**
     * The "userInfo" preferences, opened in initView; they supply the chat user id, the user name
     * and the role used to choose tab fragments.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        // initView opens sp before anything reads it; tab 0 is shown without consulting the stored
        // role.
        initView();
        initFragment(0);
    }

    public void initView() {
        sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        ll_home = findViewById(R.id.ll_home);
        ll_home.setOnClickListener(this);
        ll_income = findViewById(R.id.ll_income);
        ll_income.setOnClickListener(this);
        ll_pj = findViewById(R.id.ll_pj);
        ll_pj.setOnClickListener(this);
        ll_account = findViewById(R.id.ll_account);
        ll_account.setOnClickListener(this);
        tv_home = findViewById(R.id.tv_home);
        tv_income = findViewById(R.id.tv_income);
        tv_pj = findViewById(R.id.tv_pj);
        tv_account = findViewById(R.id.tv_account);

        iv_home = findViewById(R.id.iv_home);
        iv_income = findViewById(R.id.iv_income);
        iv_pj = findViewById(R.id.iv_pj);
        iv_account = findViewById(R.id.iv_account);

        tv_allunread_nums = findViewById(R.id.tv_allunread_nums);
        // Both calls start asynchronous work, so the tab bar is usable before the login or the
        // version check finishes.
        jgImLogin();
        checkUpdate();
    }

    /**
     * Logs in to JMessage with the stored "imuseid" (empty if never saved) and, after a successful
     * login, fills in a missing avatar and nickname before refreshing the unread badge.
     */
    public void jgImLogin() {
        //Login
        JMessageClient.login(sp.getString("imuseid", ""), "123456", new cn.jpush.im.api.BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Only a zero response code counts as a successful login; on any other code
                // nothing is updated and the badge keeps its layout state.
                if (responseCode == 0) {

                    //极光修改用户信息
                    final UserInfo myInfo = JMessageClient.getMyInfo();
                    // A null or empty avatar is filled by converting the bundled imag_mv drawable
                    // to a file through FileUtil and uploading it; the cast requires that drawable
                    // to be a bitmap, and the upload result is ignored.
                    if (myInfo.getAvatar() == null || myInfo.getAvatar().equals("")) {
                        File imageRes = null;
                        Drawable drawable = getResources().getDrawable(R.drawable.imag_mv);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        imageRes = FileUtil.getFileByBitmap(bitmap);
                        JMessageClient.updateUserAvatar(imageRes, new cn.jpush.im.api.BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                    }
                    // An empty nickname is replaced with the stored "username" (empty if never
                    // saved) and pushed with updateMyInfo, again ignoring the result.
                    if (myInfo.getNickname() == null || myInfo.getNickname().equals("")) {

                        myInfo.setNickname(MyHomeActivity.this.sp.getString("username", ""));
                        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new cn.jpush.im.api.BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                    }
                    // Runs right after the update requests are sent, not after they finish,
                    // because their callbacks are empty.
                    MyHomeActivity.this.setUnReadNums();
                }
            }
        });
    }

    /**
     * The badge works only as a flag: any unread count above zero makes it visible and zero hides
     * it; the number itself is never written to the view.
     */
    public void setUnReadNums() {
        int unreadnums = JMessageClient.getAllUnReadMsgCount();
        if (unreadnums > 0) {
            tv_allunread_nums.setVisibility(View.VISIBLE);
        } else {
            tv_allunread_nums.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the content area to tab i (0 to 3) in one transaction. Every existing tab fragment
     * is hidden first, then the chosen one is added on first use or shown; an index outside 0..3
     * just hides everything.
     */
    private void initFragment(int i) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_content, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 1:
                // Tabs 1 and 3 depend on the stored role. The value "223" selects SearchFrament
                // and MyInfoFragment, and any other value, including a missing one, selects
                // SearchJLFragment and MyCompanyInfoFragment.
                if (sp.getString("role", "").equals("223")) {
                    if (searchFrament == null) {
                        searchFrament = new SearchFrament();
                        ft.add(R.id.fl_content, searchFrament);
                    } else {
                        ft.show(searchFrament);
                    }

                } else {
                    if (searchJLFragment == null) {
                        searchJLFragment = new SearchJLFragment();
                        ft.add(R.id.fl_content, searchJLFragment);
                    } else {
                        ft.show(searchJLFragment);
                    }
                }
                break;

            case 2:
                if (converstationFrament == null) {
                    converstationFrament = new ConverstationListFragment();
                    ft.add(R.id.fl_content, converstationFrament);
                } else {
                    ft.show(converstationFrament);
                }
                break;
            case 3:
                if (sp.getString("role", "").equals("223")) {
                    if (accountFragment == null) {
                        accountFragment = new MyInfoFragment();
                        ft.add(R.id.fl_content, accountFragment);
                    } else {
                        ft.show(accountFragment);
                    }
                } else {
                    if (myCompanyInfoFragment == null) {
                        myCompanyInfoFragment = new MyCompanyInfoFragment();
                        ft.add(R.id.fl_content, myCompanyInfoFragment);
                    } else {
                        ft.show(myCompanyInfoFragment);
                    }
                }
                break;
        }
        // The hides and the show are committed together, so there is no frame where two tabs are
        // visible at once.
        ft.commit();
    }

    /**
     * Hides all six possible fragments, skipping ones never created, so only the fragment shown
     * afterwards stays visible, whichever role variant was used before.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (searchFrament != null) {
            ft.hide(searchFrament);
        }
        if (converstationFrament != null) {
            ft.hide(converstationFrament);
        }
        if (accountFragment != null) {
            ft.hide(accountFragment);
        }
        if (myCompanyInfoFragment != null) {
            ft.hide(myCompanyInfoFragment);
        }
        if (searchJLFragment != null) {
            ft.hide(searchJLFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click colors its own label menu_blue and sets its selected icon, resets the
        // other three to mqhs and their normal icons, and then shows fragment index 0 to 3.
        switch (v.getId()) {
            case R.id.ll_home:
                tv_home.setTextColor(getResources().getColor(R.color.menu_blue));
                iv_home.setImageDrawable(getResources().getDrawable(R.drawable.menu_home_select));
                tv_income.setTextColor(getResources().getColor(R.color.mqhs));
                iv_income.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_serach));
                tv_pj.setTextColor(getResources().getColor(R.color.mqhs));
                iv_pj.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_message));
                tv_account.setTextColor(getResources().getColor(R.color.mqhs));
                iv_account.setImageDrawable(getResources().getDrawable(R.drawable.menu_account));
                initFragment(0);
                break;
            case R.id.ll_income:
                tv_home.setTextColor(getResources().getColor(R.color.mqhs));
                iv_home.setImageDrawable(getResources().getDrawable(R.drawable.menu_home));
                tv_income.setTextColor(getResources().getColor(R.color.menu_blue));
                iv_income.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_serach_selected));
                tv_pj.setTextColor(getResources().getColor(R.color.mqhs));
                iv_pj.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_message));
                tv_account.setTextColor(getResources().getColor(R.color.mqhs));
                iv_account.setImageDrawable(getResources().getDrawable(R.drawable.menu_account));
                initFragment(1);
                break;
            case R.id.ll_pj:
                tv_home.setTextColor(getResources().getColor(R.color.mqhs));
                iv_home.setImageDrawable(getResources().getDrawable(R.drawable.menu_home));
                tv_income.setTextColor(getResources().getColor(R.color.mqhs));
                iv_income.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_serach));
                tv_pj.setTextColor(getResources().getColor(R.color.menu_blue));
                iv_pj.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_message_selected));
                tv_account.setTextColor(getResources().getColor(R.color.mqhs));
                iv_account.setImageDrawable(getResources().getDrawable(R.drawable.menu_account));
                initFragment(2);
                break;
            case R.id.ll_account:
                tv_home.setTextColor(getResources().getColor(R.color.mqhs));
                iv_home.setImageDrawable(getResources().getDrawable(R.drawable.menu_home));
                tv_income.setTextColor(getResources().getColor(R.color.mqhs));
                iv_income.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_serach));
                tv_pj.setTextColor(getResources().getColor(R.color.mqhs));
                iv_pj.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_message));
                tv_account.setTextColor(getResources().getColor(R.color.menu_blue));
                iv_account.setImageDrawable(getResources().getDrawable(R.drawable.menu_account_select));
                initFragment(3);
                break;
        }
    }


    /**
     * 检测更新
     */
    private void checkUpdate() {
        // The network call runs on a worker thread; results reach the UI only through handler,
        // because the dialog must be built on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = Message.obtain();
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    // Asks the Get_Version service of WebSConnect_simple for the android entry.
                    params.put("type", "android");
                    String strResult = WebSConnect_simple.sendData(params, "Get_Version");
                    Thread.sleep(1000);
                    JsonUpdateApp json = JSON.parseObject(strResult, JsonUpdateApp.class);

                    if (json.getStatuscode().equals("200")) {
                        // Only the first data entry is used. Its version string is trimmed, parsed
                        // as an integer and compared with the installed versionCode: server "12 "
                        // becomes 12, which beats versionCode 11 and posts message 8, while 11 or
                        // less posts nothing.
                        if (json.getData() != null && json.getData().size() > 0) {
                            updateAppEntity = json.getData().get(0);
                            int newViesion = Integer.parseInt(json.getData().get(0).getVersion().trim());
                            if (newViesion > getVersionCode()) {
                                // 有新版本，比较并执行更新
                                msg.what = 8;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a null response, a missing status code or an unparsable
                    // version, is printed and the check ends without posting a message.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取版本名称
     */
    private String getVersion() {
        // Returns the installed versionName, or an empty string if the package lookup fails.
        try {
            return getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取版本号
     */
    private int getVersionCode() {
        // Returns the installed versionCode, or 0 on failure, which makes any positive server
        // version look newer.
        try {
            return getPackageManager().getPackageInfo(getPackageName(),
                    0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 显示更新的对话框
     */
    private void showUpdateDialog() {
        // Builds the dialog around the server's release notes; it is made non-cancelable both here
        // and on the created dialog, so the user must pick one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新提示");
        builder.setCancelable(false);
        builder.setMessage(updateAppEntity.getContent());
        // This button only dismisses; the update is offered again the next time checkUpdate runs.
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
                // Downloading needs mounted external storage; otherwise a toast is shown and
                // nothing is downloaded.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    FinalHttp finalthttp = new FinalHttp();

                    // The APK is always saved to the same fixed path in the root of external
                    // storage.
                    finalthttp.download(updateAppEntity.getUrl(),
                            Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/whllcz.apk",
                            new AjaxCallBack<File>() {
                                @Override
                                public void onFailure(Throwable t, int errorNo,
                                                      String strMsg) {
                                    // Prints the error and tells the user the download failed
                                    // before passing the failure on to the base callback.
                                    t.printStackTrace();
                                    Toast.makeText(getApplicationContext(),
                                            "下载失败",
                                            Toast.LENGTH_LONG).show();
                                    super.onFailure(t, errorNo, strMsg);
                                }

                                @Override
                                public void onLoading(long count, long current) {
                                    super.onLoading(count, current);
                                    // Converts bytes to a 0-100 percentage for the dialog, whose
                                    // max is 100: 512 of 2048 bytes gives 25. Using doubles avoids
                                    // integer division truncating to 0, and once current equals
                                    // count the dialog is cancelled instead.
                                    if (current < count) {
                                        double d1 = current * 1.0;
                                        double d2 = count * 1.0;
                                        int jindu = (int) (d1 / d2 * 100);
                                        if (prDialog != null) {
                                            prDialog.setProgress(jindu);
                                        }

                                    } else if (current == count) {
                                        if (prDialog != null) {
                                            prDialog.cancel();
                                        }
                                    }
                                }

                                @Override
                                public void onStart() {
                                    // A fresh horizontal progress dialog is created at the start
                                    // of each download, replacing any earlier one held in
                                    // prDialog.
                                    prDialog = new ProgressDialog(MyHomeActivity.this);
                                    prDialog
                                            .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    prDialog.setTitle("正在下载");
                                    prDialog.setMax(100);
                                    prDialog.setProgress(0);
                                    prDialog.setCancelable(true);
                                    prDialog.show();
                                }

                                @Override
                                public void onSuccess(File t) {

                                    super.onSuccess(t);
                                    // Installs only when the file exists and isSameSignature
                                    // accepts it; otherwise any downloaded file is deleted and the
                                    // user sees the failure toast.
                                    if (t != null && isSameSignature(MyHomeActivity.this, t)) {
                                        installAPK(t);
                                    } else {
                                        if (t != null) {
                                            t.delete();
                                        }
                                        Toast.makeText(getApplicationContext(),
                                                "下载失败",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }

                                /**
                                 * 下载完成后自动尝试安装apk
                                 */
                                private void installAPK(File file) {

                                    // Hands the APK to the system installer through an ACTION_VIEW
                                    // intent with the package-archive MIME type.
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    // 判断是否是AndroidN以及更高的版本
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri contentUri = FileProvider
                                                .getUriForFile(
                                                        MyHomeActivity.this,
                                                        "com.belteren.tswp.fileprovider",
                                                        file);
                                        intent.setDataAndType(contentUri,
                                                "application/vnd.android.package-archive");

                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file),
                                                "application/vnd.android.package-archive");
                                        // setFlags replaces rather than adds flags, so each branch
                                        // carries only the single flag it sets.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }

                                    startActivity(intent);
                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(),
                            "未找到内存卡", Toast.LENGTH_SHORT).show();

                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Accepts the downloaded APK only if it is the same package as this app and is signed with the
     * same certificates; any exception counts as a mismatch.
     */
    static boolean isSameSignature(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // Rejects an archive that cannot be parsed, that names another package, or that has no
            // signatures.
            if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element, so both the
            // count and the order must match.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a null context; otherwise it asks whether this app may request package
     * installs, an API that exists only from Android O.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 请求安装未知应用来源的权限
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        // Opens the system screen where the user can let this app install unknown apps. The
        // context must be an Activity, because the result returns through startActivityForResult
        // with REQUEST_CODE_APP_INSTALL.
        if (context == null) {
            return;
        }
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }


    /**
     * Created on the main thread together with the activity, so handleMessage runs there; message
     * 8 from checkUpdate is the only code it handles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    // On O and later the dialog is shown at once only if install permission is
                    // already granted; otherwise the settings screen opens, and onActivityResult
                    // shows the dialog after the user returns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean hasInstallPermission = isHasInstallPermissionWithO(MyHomeActivity.this);
                        if (!hasInstallPermission) {
                            startInstallPermissionSettingActivity(MyHomeActivity.this);
                        } else {
                            //有权限，开始安装应用程序
                            showUpdateDialog();
                        }
                    } else {
                        showUpdateDialog();
                    }
                    // 有新版本，比较并执行更新
                    break;
            }
        }
    };


    /**
     * Shows a default-style progress dialog with the raw byte counts as its text, such as
     * 512/2048, and stores it in prDialog.
     */
    private void downloadShow(long count, long current) {
        prDialog = new ProgressDialog(MyHomeActivity.this);
        prDialog.setTitle("正在下载");
        prDialog.setMessage(current + "/" + count);
        prDialog.setCancelable(true);
        prDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for REQUEST_CODE_APP_INSTALL reopens the dialog; a cancelled
        // settings screen leaves the update unoffered until the next check.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_APP_INSTALL) {
            showUpdateDialog();
        }
    }
}
