/*
 * Collects an account application form and an optional photo, then submits them as JSON to a web
 * service from a background thread. onCreate wires the views and fires a Get_CityInfo request. The
 * address picker fills tv_address and select_address_codes. The photo path runs showType, then the
 * camera or gallery, then onActivityResult, then Luban compression, which sets photo_tx. btn_save
 * runs checkData, which validates, copies the fields into the shared hySqInfo and calls save.
 * Every background result returns through the single handler by msg.what code. Each operation
 * replaces mDialog, so the handler stops whichever dialog was created last.
 */
package com.belteren.tswp.fragment.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.HySqInfo;
import com.belteren.tswp.entity.JsonBaseData;
import com.belteren.tswp.utils.Compression64;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.ImageUtil;
import com.belteren.tswp.utils.picker.AddressPickTask;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registers itself as the click listener for the back, address, save and photo views; the two
 * radio buttons get their own listeners in initView.
 */
public class HySqActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences sp;
    private TextView tvTitle;

    private TextView tv_address;

    private ImageButton ibBack;
    private Button btn_save;

    private TextView tv_pz;
    private ImageView image_pj_pic;

    private EditText ed_BUC_Name;//单位名称
    private RadioGroup rg_syxt;
    private RadioButton rb_frzz;
    private RadioButton rb_zrr;
    private EditText ed_BUC_CreditCode;//统一社会信用代码
    private EditText ed_BUC_CardNo;//证件号码
    private EditText ed_address_detail;//详细地址
    private EditText ed_BUC_OPName;//联系人
    private EditText ed_BUC_Tel;//联系电话
    private EditText ed_BUC_SaleArea;//销售区域
    private EditText ed_BUC_Note;//备注
    private EditText ed_BUC_Url;//网址

    private RelativeLayout rl_refresh;


    private CustomProgressDialog mDialog;
    private Message msg;
    /**
     * SUCCESS and FAIL are posted from the Luban callbacks in CompressImage; handleMessage stops
     * the dialog for both.
     */
    private static final int MESSAGE_YS_IMAGE_BEGIN=9;
    private static final int MESSAGE_YS_IMAGE_SUCCESS=10;
    private static final int MESSAGE_YS_IMAGE_FAIL=-10;

    /** 图片  */
    private Bitmap photo_tx;
    /**
     * Request codes handed through showType to the camera or gallery intent and matched again in
     * onActivityResult: PZ for camera shots, XC for gallery picks.
     */
    public final int RESCODE_TX_PZ = 1110;
    public final int RESCODE_TX_XC = 1113;
    /**
     * Source image path given to CompressImage; it is set in onActivityResult for both sources.
     */
    private String filePath_tx;

    /**
     * Starts at the same value that rb_frzz writes, is switched by the radio click listeners and
     * is copied into hySqInfo by checkData.
     */
    private String BUC_BusinessStatus="法人组织";//经营方式
    /**
     * One instance reused across every save attempt: checkData fills the form fields, save adds
     * the image on the worker thread, and fastjson serializes the whole object.
     */
    private HySqInfo hySqInfo =new HySqInfo();

    /**
     * Path relative to the external storage root, used both as the camera output folder and as the
     * Luban target folder.
     */
    private String localTempImgDir = "rmpm/pictures";
    /**
     * Set by cameraPhoto and read back in onActivityResult to rebuild the path the camera wrote
     * to.
     */
    private String localTempImageFileName ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_hy_sq);

        initView();
        // The address request starts as soon as the form is built and shows a progress dialog
        // until the handler receives code 4 or 6.
        queryAddressList();
    }

    public void initView(){
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("账号申请");

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);

        ibBack = (ImageButton)findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        btn_save=(Button)findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        tv_pz=(TextView)findViewById(R.id.tv_pz);
        tv_pz.setOnClickListener(this);
        image_pj_pic=(ImageView) findViewById(R.id.image_pj_pic) ;

        ed_BUC_Name =(EditText)findViewById(R.id.ed_BUC_Name);
        ed_BUC_CreditCode =(EditText)findViewById(R.id.ed_BUC_CreditCode);
        ed_BUC_CardNo =(EditText)findViewById(R.id.ed_BUC_CardNo);
        ed_BUC_Url =(EditText)findViewById(R.id.ed_BUC_Url);
        ed_BUC_OPName =(EditText)findViewById(R.id.ed_BUC_OPName);
        ed_BUC_Tel =(EditText)findViewById(R.id.ed_BUC_Tel);
        ed_address_detail =(EditText)findViewById(R.id.ed_address_detail);
        ed_BUC_SaleArea =(EditText)findViewById(R.id.ed_BUC_SaleArea);
        ed_BUC_Note =(EditText)findViewById(R.id.ed_BUC_Note);
        rb_frzz=(RadioButton)findViewById(R.id.rb_frzz);
        // These click handlers, not a group change listener, keep BUC_BusinessStatus in step with
        // the checked button.
        rb_frzz.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                rb_frzz.setChecked(true);
                BUC_BusinessStatus="法人组织";
            }
        });
        rb_zrr=(RadioButton)findViewById(R.id.rb_zrr);
        rb_zrr.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                rb_zrr.setChecked(true);
                BUC_BusinessStatus="自然人";
            }
        });
    }

    /**
     * Checks the name, then the credit code, then the card number, and toasts only the first empty
     * one before returning without saving. With name "A" and an empty credit code, only the
     * credit-code toast shows and save is not called. All other fields are optional and are copied
     * as typed.
     */
    public void checkData(){

        if(ed_BUC_Name.getText().toString().isEmpty()){
            Toast.makeText(HySqActivity.this,"名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(ed_BUC_CreditCode.getText().toString().isEmpty()){
            Toast.makeText(HySqActivity.this,"信用代码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(ed_BUC_CardNo.getText().toString().isEmpty()){
            Toast.makeText(HySqActivity.this,"身份证不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            hySqInfo.setBUC_Name(ed_BUC_Name.getText().toString());
            hySqInfo.setBUC_BusinessStatus(BUC_BusinessStatus);
            hySqInfo.setBUC_CreditCode(ed_BUC_CreditCode.getText().toString());
            hySqInfo.setBUC_CardNo(ed_BUC_CardNo.getText().toString());
            // Joins the picked region text and the detail text with no separator; if no region was
            // picked, whatever tv_address currently shows is used.
            hySqInfo.setBUC_Address(tv_address.getText().toString()+ed_address_detail.getText().toString());
            // The string stays empty until a pick, so province, city, county and street keep their
            // earlier values. After a pick it always has four underscore-separated parts, so
            // indexes 0 to 3 exist: "a_b_c_0" gives province a, city b, county c and street "0".
            if(!"".equals(select_address_codes)){
                hySqInfo.setBUC_Province(select_address_codes.split("_")[0]);
                hySqInfo.setBUC_City(select_address_codes.split("_")[1]);
                hySqInfo.setBUC_County(select_address_codes.split("_")[2]);
                hySqInfo.setBUC_Street(select_address_codes.split("_")[3]);
            }
            hySqInfo.setBUC_OPName(ed_BUC_OPName.getText().toString());
            hySqInfo.setBUC_Tel(ed_BUC_Tel.getText().toString());
            hySqInfo.setBUC_Url(ed_BUC_Url.getText().toString());
            hySqInfo.setBUC_SaleArea(ed_BUC_SaleArea.getText().toString());
            hySqInfo.setBUC_Note(ed_BUC_Note.getText().toString());
            save();
        }

    }

    String select_address_codes="";
    /**
     * The picker task calls back on a pick, and that callback updates both the visible text and
     * the code string that checkData splits.
     */
    public void choseAddress(){
        AddressPickTask task = new AddressPickTask(HySqActivity.this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                Toast.makeText(HySqActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                tv_address.setText(province.getAreaName()+city.getAreaName()+county.getAreaName());
                // 选择器里没有街道，街道一段记为 0
                select_address_codes=province.getAreaId()+"_"+city.getAreaId()+"_"+county.getAreaId()+"_0";
            }
        });
        task.execute("山东省","泰安市","泰山区");
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing; the radio buttons are handled by their own listeners.
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tv_address:
                choseAddress();
                break;
            case R.id.btn_save:
                checkData();
                break;
            case R.id.tv_pz:
                showType(RESCODE_TX_PZ, RESCODE_TX_XC);
                break;
        }

    }

    /**
     * Sends level=1 and fcode=0 to Get_CityInfo on a new thread; success posts code 6 and an
     * exception posts code 4, and the handler only stops the dialog for either.
     */
    public void queryAddressList() {
        /** 过程调用 */
        mDialog = new CustomProgressDialog(HySqActivity.this);
        mDialog.start("加载中...");
        Thread thread_xqzl = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each request takes its own message, so two running at once cannot overwrite it.
                Message msg = Message.obtain();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("level", "1");
                    params.put("fcode", "0");

                    // The reply is discarded; only whether the call threw decides the message
                    // code.
                    WebSConnect_simple.sendData(params, "Get_CityInfo");
                    msg.what = 6;

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "操作失败";
                    msg.what = 4;
                }
                // Sent whether or not the call threw; both cases close the progress dialog.
                handler.sendMessage(msg);
            }
        });
        thread_xqzl.start();

    }

    /**
     * Runs the submit on a worker thread and reports through the handler. Code 1001 means
     * statuscode "200". Code 1002 carries the server msg, a network text for an empty reply, or a
     * failure text for any exception.
     */
    public void save() {
        /** 过程调用 */
        mDialog = new CustomProgressDialog(HySqActivity.this);
        mDialog.start("加载中...");
        Thread thread_xqzl = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {

                    String result="";

                    // With no photo, BUC_Img keeps whatever an earlier attempt set, because
                    // hySqInfo is reused.
                    if(photo_tx!=null){
                        hySqInfo.setBUC_Img(ImageUtil.bitmapToBase64(photo_tx));
                    }

                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

                    params.put("info", JSON.toJSONString(hySqInfo));

                    result = WebSConnect_simple.sendData(params, "Submit_BaseUnitRegist");

                    // A non-empty reply is parsed; one that is not JSON (such as "[ERROR1]...")
                    // throws and ends as "操作失败" below.
                    if (!"".equals(result) || "ERROR1".equals(result)) {
                        JsonBaseData reply = JSON.parseObject(result, JsonBaseData.class);
                        // The status is compared as a string, so a missing statuscode falls to
                        // 1002 with the server msg.
                        if ("200".equals(reply.getStatuscode())) {
                            msg.what = 1001;
                        } else {
                            msg.obj = reply.getMsg();
                            msg.what = 1002;
                        }
                    } else {
                        msg.obj = "网络异常或未知异常";
                        msg.what = 1002;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "操作失败";
                    msg.what = 1002;
                }
                handler.sendMessage(msg);
            }
        });
        thread_xqzl.start();

    }

    /**
     * Chooses by label rather than by index, so any item other than the camera label opens the
     * gallery; both request codes pass through unchanged so that onActivityResult can tell the
     * sources apart.
     */
    private void showType(final int takeRequestCode, final int pickRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DefaultDialog);
        final String[] devices = new String[]{"拍照", "相册"};
        builder.setItems(devices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (devices[which].equals("拍照")) {
                    cameraPhoto(takeRequestCode);
                } else {
                    cameraXc(pickRequestCode);
                }
            }
        });
        builder.show();
    }

    /**
     * 调用系统相册-选择图片
     */
    private void cameraXc(int requestCode) {
        // 调用系统相册-选择图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调用系统拍照
     */
    private void cameraPhoto(int requestCode) {
        // 如果有SD卡才能进行存储图片
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // A camera shot is started only when external storage is mounted, because the output file
        // lives there; otherwise a toast is shown and nothing starts.
        if (sdcardExist) {
            try {
                File fileDir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // hh is the 12-hour field, so a shot at 13:05:09 is named ..._010509.jpg, the same
                // name as one taken at 01:05:09.
                localTempImageFileName = DateFormat.format("yyyyMMdd_hhmmss", calendar) + ".jpg";
                File tempFile = new File(fileDir, localTempImageFileName);
                // The authority is the package name plus ".fileprovider", which has to match a
                // FileProvider declared for the app; the content Uri lets the camera app write
                // into the private path.
                Uri uri = FileProvider.getUriForFile(HySqActivity.this, getApplicationContext().getPackageName() + ".fileprovider", tempFile);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(HySqActivity.this, "没有找到储存目录", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(HySqActivity.this, "没有储存卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接收拍照或相册选取后返回的图片并压缩
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the current photo unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESCODE_TX_PZ) {
            /**拍照*/
            filePath_tx=Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" +
                    localTempImageFileName;
            CompressImage(HySqActivity.this, filePath_tx, Environment.getExternalStorageDirectory() + "/" + localTempImgDir);

        } else if (requestCode == RESCODE_TX_XC) {
            /**相册选取*/
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The path from Compression64.getRealFilePath goes into the same compression
                    // step as camera shots.
                    filePath_tx = Compression64.getRealFilePath(HySqActivity.this, uri);
                    CompressImage(HySqActivity.this, filePath_tx, Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
                }
            }
        }
    }

    /**
     * luban压缩图片
     */
    public void CompressImage(Context context, String filePath, String targetDir) {

        // Luban skips compressing files under 100 KB, writes its output to targetDir, and the
        // filter leaves empty paths and .gif files (any case) out of compression. The callbacks
        // open a new dialog, then either decode the result into photo_tx or toast the error, and
        // both post to the handler.
        Luban.with(context)
                .load(filePath)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(targetDir)                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        mDialog = new CustomProgressDialog(HySqActivity.this);
                        mDialog.start("处理中");

                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Uri originalUri = Uri.fromFile(file);
                        try {
                            // If decoding throws, photo_tx keeps its previous value, yet SUCCESS
                            // is still posted, so the view shows that older bitmap or none.
                            photo_tx = MediaStore.Images.Media.getBitmap(
                                    getContentResolver(), originalUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(MESSAGE_YS_IMAGE_SUCCESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(HySqActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        // The failure case stops the dialog opened in onStart.
                        handler.sendEmptyMessage(MESSAGE_YS_IMAGE_FAIL);
                    }
                }).launch();    //启动压缩
    }


    /**
     * Created on the main thread, so handleMessage runs there, and the toasts, view updates and
     * finish happen on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 4 and 6 come from queryAddressList, 1001 and 1002 from save, and 10 and -10
            // from compression; each case stops mDialog when it is set.
            switch (msg.what) {
                case 4:
                    if (mDialog != null)
                        mDialog.stop();
                    break;
                case 6:
                    if (mDialog != null)
                        mDialog.stop();
                    break;
                case 1002:
                    if (mDialog != null)
                        mDialog.stop();
                    // String.valueOf turns a null server msg into the text "null".
                    Toast.makeText(HySqActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 1001:
                    if (mDialog != null)
                        mDialog.stop();
                    Toast.makeText(HySqActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // A successful submit closes the form and returns to the previous screen.
                    finish();
                    break;
                case MESSAGE_YS_IMAGE_SUCCESS:
                    if (mDialog != null)
                        mDialog.stop();
                    // Clears the placeholder background so only the picked image shows, then falls
                    // through into the failure case, whose second stop does nothing.
                    image_pj_pic.setBackground(null);
                    image_pj_pic.setImageBitmap(photo_tx);
                case MESSAGE_YS_IMAGE_FAIL:
                    if (mDialog != null)
                        mDialog.stop();
                    break;
            }
        }
    };
}
