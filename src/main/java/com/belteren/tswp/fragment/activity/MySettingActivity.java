/*
 * Shows the account settings screen: it loads the signed-in user's profile from the server on a
 * background thread, then fills in the account name, avatar and verification status. It also lets
 * the user change the avatar, clear the local cache, dial support, reset the password, read the
 * user agreement or sign out. Network calls run on plain threads and report only integer result
 * codes to the Handler, which closes the progress dialog and touches views on the thread that
 * created it. An avatar change goes from the photo chooser through onActivityResult, a sampled
 * decode, JPEG quality compression and a Base64 upload, and then reloads the profile so the new
 * avatar URL is shown.
 */
package com.belteren.tswp.fragment.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.HttpServerUtil;
import com.belteren.tswp.LoginActivity;
import com.belteren.tswp.R;
import com.belteren.tswp.RegisterNewActivity;
import com.belteren.tswp.entity.UserEntity;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.Compression64;
import com.belteren.tswp.utils.FileUtil;
import com.belteren.tswp.utils.ImageUtil;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener, so every clickable view registered in onCreate is dispatched
 * through the single onClick switch on view id.
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btBack;// 返回按钮

    private Button btn_sys_out;// 退出系统按钮

    private RelativeLayout rl_clean_setting;// 清除缓存

    private TextView tv_clean_sl;// 清除缓存数量

    private TextView tv_setting_lxkf;// 联系客服

    private TextView tv_modify_psd;// 修改密码按钮

    private RelativeLayout rl_notice_setting;// 通知设置

    private RelativeLayout rl_about_us;// 关于我们

    private RelativeLayout rl_protocol;// 用户协议

    private TextView tv_version_name;// 版本号

    private TextView tv_user_name;// 用户帐号

    private TextView tv_reg_face_status;// 人脸注册状态

    private TextView tv_driver_rz_status;// 司机认证状态

    private TextView tv_hy_rz_status;// 货源认证状态

    private TextView tv_my_sj;// 我的绑定司机

    private TextView tv_setting_car;// 车辆设置

    private ImageView sj_touxiang;// 货主头像

    /**
     * Shared store for login state; the user id is read as "uid", falling back to "userID" and
     * then to "-1", so requests always carry some id.
     */
    private SharedPreferences sp;// 登陆保存

    private SharedPreferences.Editor edit;

    private RelativeLayout rl_hy;

    /**
     * Written by the getUserInfo worker thread and read by setData after the Handler receives
     * MSG_GET_DATA_SUCCESS, so it must be assigned before that message is sent.
     */
    private UserEntity userInfo;// 用户信息

    /**
     * Shared by getUserInfo and logout; each call replaces the reference, and Handler cases
     * dismiss whichever dialog is current.
     */
    private ProgressDialog pd;// 等待框
    // 消息处理
    public MyHandler myHandler = new MyHandler();

    private List<UserEntity> dataList;

    private int push_nums;// 消息数量

    private int push_type;// 消息类型

    /**
     * Set in onActivityResult before updateHyPhoto starts; the upload thread reads it, so it must
     * be assigned first or an empty photo is sent.
     */
    private Bitmap chosed_bit;// 选择后的位图

    private String filePath;

    /**
     * Request codes whose results only trigger a profile reload in onActivityResult.
     */
    public static final int RECODE_HYRZ = 108;

    public static final int RECODE_FACE = 118;

    public static final int MSG_GET_DATA_SUCCESS = 2;// 消息处理-获取信息成功

    public static final int MSG_GET_DATA_FAIL = -2;// 消息处理-获取信息失败

    /**
     * Avatar upload results; both cases reload the profile, so the shown avatar always reflects
     * the server state afterwards.
     */
    private final static int MESSAGE_SAVE_SUCCESS = 3;// 消息处理-修改头像成功

    private final static int MESSAGE_SAVE_FAIL = -3;// 消息处理-修改头像失败
    public static final int MSG_LOGOUT_SUCCESS = 4;// 消息处理-注销成功

    public static final int MSG_LOGOUT_FAIL = -4;// 消息处理-注销失败

    /**
     * Sent when the server reply contains "ERROR1"; this is the only case that shows a network
     * error toast.
     */
    private final static int MESSAGE_NET_ERROR = -1;// 消息处理-获取信息异常
    private final static int MESSAGE_SYS_ERROR = 0;// 消息处理-系统异常

    /**
     * Filled by createImgFile before the camera starts and read back on TAKE_PHOTO_REQUEST,
     * because a capture with EXTRA_OUTPUT is read from that file path, not from the result intent.
     */
    private String photoPath = ""; // 拍照保存的照片路径

    private String menus = "";

    /**
     * Request codes that tell onActivityResult whether the image came from the camera (100) or the
     * gallery (101).
     */
    private final int TAKE_PHOTO_REQUEST = 100;

    private final int TAKE_PHOTO_XC = 101;

    Uri photoUri = null;

    private String localTempImgDir = "rlpm/pictures";

    private String localTempImageFileName = "";// 本地照相缓存文件名

    /**
     * Set by the Handler after an avatar upload: true on success, false on failure.
     */
    private boolean is_update_tx = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_setting);
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);

        // 退出系统按钮
        btn_sys_out = (Button) findViewById(R.id.btn_sys_out);
        btn_sys_out.setOnClickListener(this);

        // 清除缓存
        rl_clean_setting = (RelativeLayout) findViewById(R.id.rl_clean_setting);
        rl_clean_setting.setOnClickListener(this);
        tv_clean_sl = (TextView) findViewById(R.id.tv_clean_sl);
        // Shows the current size of the cache directory; the same call refreshes it after
        // clearing.
        tv_clean_sl.setText(FileUtil.getAutoFileOrFilesSize(ApkConstant.MyDri));
        tv_clean_sl.setOnClickListener(this);

        // 联系客服
        tv_setting_lxkf = (TextView) findViewById(R.id.tv_setting_lxkf);
        tv_setting_lxkf.setOnClickListener(this);
        // 修改密码
        tv_modify_psd = (TextView) findViewById(R.id.tv_modify_psd);
        tv_modify_psd.setOnClickListener(this);

        // 通用类-返回键
        btBack = (ImageButton) findViewById(R.id.btBack);
        btBack.setOnClickListener(this);

        // 用户账号
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // 版本号
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        tv_version_name.setText(getVersion());

        // 货主头像
        sj_touxiang = (ImageView) findViewById(R.id.sj_touxiang);
        sj_touxiang.setOnClickListener(this);

        // 货源认证
        rl_hy = (RelativeLayout) findViewById(R.id.rl_hy);
        rl_hy.setOnClickListener(this);
        tv_hy_rz_status = (TextView) findViewById(R.id.tv_hy_rz_status);

        // 用户协议
        rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        rl_protocol.setOnClickListener(this);

        // 用户信息：帐号、头像、认证状态
        getUserInfo( );
    }

    /**
     * 退出系统
     */
    public void exitSystem( ) {
        // Blanks uid and role instead of removing them; because the keys still exist, later reads
        // of "uid" return "" and never reach the "userID" or "-1" fallbacks.
        edit = sp.edit();
        edit.putString("uid", "");
        edit.putString("role", "");
        // commit writes synchronously, so the cleared login is stored before the login screen
        // starts and this screen finishes.
        edit.commit();
        intent2Activity(LoginActivity.class);
        finish();
    }

    /**
     * 获取用户详细信息
     */
    public void getUserInfo( ) {
        // The dialog is cancelable, so the user can dismiss it; the worker thread keeps running
        // and still posts its result.
        pd = ProgressDialog.show(this, "", "加载中。。。");
        pd.setCancelable(true);
        new Thread(new Runnable( ) {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    List<String> list = new LinkedList<String>( );
                    list.add(sp.getString("uid", sp.getString("userID", "-1")));
                    String returnMsg = HttpServerUtil.sendRestData(ApkConstant.SERVER_URL_USERINFO, list);
                    Log.i("返回值", returnMsg);
                    // Checked first because contains is case-sensitive: a reply containing only
                    // "ERROR1" would not match the lowercase "error" test below and would be
                    // parsed as JSON. For example, "ERROR1" gives a network error, "[]" or any
                    // text containing "error" gives a fetch failure, and anything else is parsed
                    // into UserEntity.
                    if (returnMsg.contains("ERROR1")) {
                        myHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
                    } else {
                        if (returnMsg.contains("error") || "[]".equals(returnMsg)) {
                            myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                        } else {
                            // Assigns the shared field from this background thread; setData reads
                            // it later on the Handler's thread.
                            userInfo = JSON.parseObject(returnMsg, UserEntity.class);
                            if (userInfo != null) {
                                myHandler.sendEmptyMessage(MSG_GET_DATA_SUCCESS);
                            } else {
                                myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace( );
                    // Any exception, including a JSON parse failure or a null reply, is reported
                    // as a plain fetch failure with no toast; the Handler only closes the dialog.
                    myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                }
            }

        }).start( );
    }

    /**
     * 修改头像
     */
    public void updateHyPhoto( ) {
        // Shows no progress dialog; the Handler's save cases call getUserInfo, which opens one
        // while the profile reloads.
        new Thread(new Runnable( ) {

            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>( );
                    map.put("hy_id", sp.getString("uid", sp.getString("userID", "-1")));
                    // With no chosen bitmap an empty string is sent; otherwise the bitmap goes
                    // through quality compression before Base64 encoding.
                    map.put("hy_photo", chosed_bit == null ? ""
                            : ImageUtil.bitmapToBase64(MySettingActivity.compressImage(chosed_bit)));
                    String returnMsg = HttpServerUtil.sendDataPostFrom(ApkConstant.SERVER_URL_UPDATE_TOUXIANG, map);
                    if (returnMsg.contains("ERROR1")) {
                        myHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
                    } else {
                        // Success needs all three: no "error", a non-empty reply, and "ok"
                        // somewhere in it; for example "ok" succeeds while "" or "not ok, error"
                        // fails.
                        if (!returnMsg.contains("error") && !"".equals(returnMsg)) {
                            if (returnMsg.contains("ok")) {
                                myHandler.sendEmptyMessage(MESSAGE_SAVE_SUCCESS);
                            } else {
                                myHandler.sendEmptyMessage(MESSAGE_SAVE_FAIL);
                            }
                        } else {
                            myHandler.sendEmptyMessage(MESSAGE_SAVE_FAIL);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace( );
                    // Exceptions here map to the system-error code, which only dismisses the
                    // dialog and shows no save message.
                    myHandler.sendEmptyMessage(MESSAGE_SYS_ERROR);
                }
            }
        }).start( );

    }

    /**
     * 注销登录
     */
    public void logout( ) {
        pd = ProgressDialog.show(this, "", "操作中。。。");
        pd.setCancelable(true);
        new Thread(new Runnable( ) {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    List<String> list = new LinkedList<String>( );
                    // The logout request carries the user id and the stored device id, in that
                    // order, with "" when no device id is stored.
                    list.add(sp.getString("uid", sp.getString("userID", "-1")));
                    list.add(sp.getString("device_id", ""));
                    String returnMsg = HttpServerUtil.sendRestData(ApkConstant.SERVER_URL_LOGOUT, list);
                    Log.i("返回值", returnMsg);
                    if (returnMsg.contains("ERROR1")) {
                        myHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
                    } else {
                        if (returnMsg.contains("error") || "[]".equals(returnMsg)) {
                            myHandler.sendEmptyMessage(MSG_LOGOUT_FAIL);
                        } else {
                            // A reply is a success only if it contains "ok" after passing the
                            // "ERROR1", "error" and "[]" checks; the success case then runs
                            // exitSystem to clear the local login.
                            if (returnMsg.contains("ok")) {
                                myHandler.sendEmptyMessage(MSG_LOGOUT_SUCCESS);
                            } else {
                                myHandler.sendEmptyMessage(MSG_LOGOUT_FAIL);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace( );
                    myHandler.sendEmptyMessage(MSG_LOGOUT_FAIL);
                }
            }

        }).start( );
    }

    /*
     * 点击事件设置
     */
    @Override
    public void onClick(View v) {
        switch (v.getId( )) {
            case R.id.btn_sys_out:// 退出系统
                exitSystem( );
                break;
            case R.id.sj_touxiang:// 修改头像
                ShowChoisePhoto( );
                break;
            case R.id.btBack:
                finish( );
                break;
            case R.id.rl_clean_setting:
            // Both the row and its size label open the same confirmation, so either tap clears the
            // cache.
            case R.id.tv_clean_sl:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("清除当前数据？");
                builder1.setCancelable(true);

                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Deletes the cache directory and then re-measures it, so the label shows
                        // whatever size remains after deletion.
                        FileUtil.deleteDir(ApkConstant.MyDri);
                        tv_clean_sl.setText(FileUtil.getAutoFileOrFilesSize(ApkConstant.MyDri));
                    }
                });

                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alert11 = builder1.create( );
                alert11.show( );
                break;
            case R.id.tv_setting_lxkf:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否联系客服？");
                builder.setCancelable(true);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "123"));
                        startActivity(dialIntent);
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alert1 = builder.create( );
                alert1.show( );
                break;
            case R.id.tv_modify_psd:
                Intent intent = new Intent(this, RegisterNewActivity.class);
                // Reuses the registration screen; the "reset_psd" extra tells it to run as a
                // password reset.
                intent.putExtra("op_type", "reset_psd");
                startActivity(intent);
                break;
            case R.id.rl_protocol:// 用户协议
                intent2Activity(MyProtocol.class);
                break;
            default:
                break;
        }
    }

    /**
     * 调用拍照和相册涉及到的方法
     */
    private void ShowChoisePhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DefaultDialog);
        final String[] devices = {"拍照", "相册"};
        builder.setItems(devices, new DialogInterface.OnClickListener( ) {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is made by comparing the tapped label text, so renaming an entry in
                // devices changes which branch runs.
                if (devices[which].equals("拍照")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // createImgFile also stores the file's path in photoPath, which
                    // onActivityResult reads when the camera returns.
                    File photo = createImgFile( );
                    // The authority is the package name plus ".fileprovider"; it must match a
                    // FileProvider declared by the app or getUriForFile throws.
                    photoUri = FileProvider.getUriForFile(MySettingActivity.this,
                            getApplicationContext( ).getPackageName( ) + ".fileprovider", photo);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, TAKE_PHOTO_REQUEST);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // Limits the picker to JPEG images from external media; the result arrives as
                    // a content URI under TAKE_PHOTO_XC.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                    startActivityForResult(intent, TAKE_PHOTO_XC);
                }
            }
        });
        builder.show( );
    }

    /*
     * 处理拍照、相册及认证页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, but the superclass still
        // receives them below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST:
                    try {
                        // Reads the captured file from photoPath; any decode or upload-start
                        // failure is only logged, so the avatar stays unchanged.
                        chosed_bit = Compression64.getimage(photoPath);
                        updateHyPhoto( );
                    } catch (Exception e) {
                        e.printStackTrace( );
                    }

                    break;
                case TAKE_PHOTO_XC:
                    try {
                        // The gallery returns a content URI, which is turned into a file path
                        // because the decoder takes a path.
                        photoUri = data.getData( );
                        if (photoUri != null) {
                            filePath = getRealFilePath(MySettingActivity.this, photoUri);
                            chosed_bit = Compression64.getimage(filePath);
                            updateHyPhoto( );
                        }
                    } catch (Exception e) {
                        e.printStackTrace( );
                    }
                    break;
                case RECODE_HYRZ:
                    // Returning from either verification screen reloads the profile so the status
                    // labels update.
                    getUserInfo( );
                    break;
                case RECODE_FACE:
                    getUserInfo( );
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 照相
     */
    private void cameraPhoto(int requestCode) {
        // Captures only when external storage is mounted; otherwise it shows a toast and starts
        // nothing.
        if (Environment.getExternalStorageState( ).equals(Environment.MEDIA_MOUNTED)) {
            try {
                File fileDir = new File(Environment.getExternalStorageDirectory( ) + "/Wdpt/pictures/");
                if (!fileDir.exists( ))
                    fileDir.mkdirs( );
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is a timestamp plus ".jpg" and is kept in localTempImageFileName;
                // two captures within the same second produce the same name.
                localTempImageFileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
                // Passes a plain file URI to the camera app and saves the photo under the
                // Wdpt/pictures folder on external storage.
                Uri uri = Uri.fromFile(new File(fileDir, localTempImageFileName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                showToast("没有找到储存目录");
                return;
            }
        } else {
            showToast("没有储存卡");
        }
    }

    /**
     * 把Uri转换成path
     * 
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath( final Context context, final Uri uri ) {
        if (null == uri) return null;
        final String scheme = uri.getScheme( );
        String data = null;
        // A URI with no scheme or a file scheme is treated as a direct path; for other schemes, or
        // a content query with no row, the result stays null.
        if (scheme == null) data = uri.getPath( );
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath( );
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for the media DATA column, which holds the file's path on disk.
            Cursor cursor = context.getContentResolver( ).query(uri, new String[] {ImageColumns.DATA}, null, null,
                    null);
            if (null != cursor) {
                if (cursor.moveToFirst( )) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no such column, so the path
                    // is read only when the column exists.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found, so the cursor is released on every path
                // that opens one.
                cursor.close( );
            }
        }
        return data;
    }

    /**
     * 生成文件路径
     * 
     * @return
     */
    private File createImgFile() {
        // Uses a 24-hour timestamp, so the name has the form img_yyyyMMdd_HHmmss.jpg.
        String imageFileName = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date( )) + ".jpg";
        File storageDir;
        if (Environment.getExternalStorageState( ).equals(Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStorageDirectory( );
        } else {
            // Falls back to the app's own pictures directory when shared external storage is not
            // mounted.
            storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        File image = new File(storageDir, imageFileName);
        try {
            // Any existing file of the same name is replaced with an empty one, which the camera
            // app then writes into.
            if (image.exists( ))
                image.delete( );
            image.createNewFile( );
        } catch (IOException e) {
            e.printStackTrace( );
        }

        // Set even when createNewFile failed, so the caller still gets a path that may not hold a
        // file.
        photoPath = image.getAbsolutePath( );
        return image;
    }

    /** 按尺寸采样读取本地图片后再压缩 */
    private Bitmap getimage( String srcPath ) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options( );
        // The first decode reads only the size into outWidth and outHeight, without allocating
        // pixels.
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Sample size comes from the longer side against 480 wide or 800 high. For example,
        // 1920x1080 gives 1920/480 = 4 and decodes near 480x270, and 1080x1920 gives 1920/800 = 2
        // (truncated) and decodes near 540x960. A square image matches neither branch and stays at
        // 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards against a zero or negative factor, such as when the bounds decode failed and the
        // dimensions are not positive.
        if (be <= 0) be = 1;
        // BitmapFactory may round this down to a power of two, so a factor of 3 can behave like 2.
        newOpts.inSampleSize = be;// 设置采样率

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);

    }

    public static Bitmap compressScale( Bitmap image ) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream( );
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer kilobytes: re-encoding at quality 80 happens only when the quality-100 JPEG is
        // above 1024 KB.
        if (baos.toByteArray( ).length / 1024 > 1024) {
            baos.reset( );
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray( ));
        BitmapFactory.Options newOpts = new BitmapFactory.Options( );
        newOpts.inJustDecodeBounds = true;
        // Bounds-only decode of the in-memory JPEG; the stream is recreated below because this
        // pass has already consumed it.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 512f;
        float ww = 512f;
        int be = 1;
        // Same sampling rule as getimage with a 512-pixel limit; for example, 2048x1536 gives
        // 2048/512 = 4 and decodes near 512x384.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;

        isBm = new ByteArrayInputStream(baos.toByteArray( ));
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    private static Bitmap compressImage( Bitmap image ) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream( );
        // The loop re-encodes at 90, then 80, and so on, stepping down by 10 until the JPEG is at
        // most 100 KB by integer division. For example, 350 KB at 100, 180 KB at 90 and 95 KB at
        // 80 stops after the third encode.
        int options = 90;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray( ).length / 1024 > 100) {
            // reset clears the stream so each pass measures only the latest encoding.
            baos.reset( );
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray( ));
        // Decoding back to a bitmap keeps the pixel size; only the quality loss from the chosen
        // JPEG level carries over.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Maps the worker threads' result codes to UI work; it is created when the activity object is
     * built, so its messages run on that thread rather than on the workers.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_DATA_SUCCESS:
                    if (pd != null) {
                        pd.dismiss( );
                    }
                    // Dialog first, then views, so the spinner is gone before the labels change.
                    setData( );
                    break;
                case MSG_GET_DATA_FAIL:
                    if (pd != null) {
                        pd.dismiss( );
                    }
                    break;
                case MESSAGE_NET_ERROR:
                    if (pd != null) {
                        pd.dismiss( );
                    }
                    Toast.makeText(MySettingActivity.this, "网络异常请重试", Toast.LENGTH_SHORT).show( );
                    break;
                case MSG_LOGOUT_SUCCESS:
                    if (pd != null) {
                        pd.dismiss( );
                    }
                    showToast("操作成功");
                    // Logout success leads to the same local sign-out as the exit button: cleared
                    // preferences, the login screen, and finishing this screen.
                    exitSystem( );
                    break;
                case MESSAGE_SAVE_SUCCESS:
                    showToast("修改成功");
                    is_update_tx = true;
                    // No dismiss is needed here because the upload shows no dialog; getUserInfo
                    // opens a fresh one while it refetches the avatar URL.
                    getUserInfo( );
                    break;
                case MESSAGE_SAVE_FAIL:
                    showToast("修改失败");
                    is_update_tx = false;
                    getUserInfo( );
                    break;
                case MESSAGE_SYS_ERROR:
                    if (pd != null) {
                        pd.dismiss( );
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setData() {
        if (userInfo != null) {
            tv_user_name.setText(userInfo.getHy_account());
            // The avatar loads only for a non-empty URL; Picasso shows the no_photo drawable until
            // the image arrives.
            if (userInfo.getHy_tx_url() != null && !"".equals(userInfo.getHy_tx_url())) {
                Picasso.with(this).load(userInfo.getHy_tx_url( )).placeholder(R.drawable.no_photo).into(sj_touxiang);
            }

            // 注册状态
            if (tv_reg_face_status != null) {
                // Face registration shows green "registered" only for "1"; any other value,
                // including null, shows red "not registered".
                if ("1".equals(userInfo.getIs_face_reg( ))) {
                    tv_reg_face_status.setText("已注册");
                    tv_reg_face_status.setTextColor(this.getResources( ).getColor(R.color.green));
                } else {
                    tv_reg_face_status.setText("未注册");
                    tv_reg_face_status.setTextColor(this.getResources( ).getColor(R.color.red));
                }
            }
            // 司机认证
            if (tv_driver_rz_status != null) {
                // "2" means verified (green) and "1" means under review; other values leave the
                // label's text as it was.
                if ("2".equals(userInfo.getDriver_rz_status( ))) {
                    tv_driver_rz_status.setText("已认证");
                    tv_driver_rz_status.setTextColor(this.getResources( ).getColor(R.color.green));
                } else if ("1".equals(userInfo.getDriver_rz_status( ))) {
                    tv_driver_rz_status.setText("审核中");
                }
            }

            // 货源认证
            if ("2".equals(userInfo.getHy_rz_status( ))) {
                tv_hy_rz_status.setText("已认证");
                tv_hy_rz_status.setTextColor(this.getResources( ).getColor(R.color.green));
            } else if ("1".equals(userInfo.getHy_rz_status( ))) {
                tv_hy_rz_status.setText("审核中");
            }
            // Saves the source-verification status to preferences each time the profile loads
            // successfully.
            edit = sp.edit();
            edit.putString("rz_status", userInfo.getHy_rz_status( ));
            edit.commit();
        }
    }

    /**
     * 获取版本号
     * 
     * @return
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager( );
            PackageInfo info = manager.getPackageInfo(this.getPackageName( ), 0);
            // Returns the manifest version name, or "" if the package info cannot be read.
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace( );
            return "";
        }
    }

}
