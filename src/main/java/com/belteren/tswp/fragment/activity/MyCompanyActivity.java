/*
 * Loads the signed-in user's company record from a web service, shows it in editable fields and
 * image slots, and saves the edited record back. The user can replace the avatar and three
 * certificate images by camera or gallery and can pick a province, city and county. getCompanyInfo
 * and save each call the service on a worker thread and report through handler, which stops the
 * progress dialog and, after a load, fills the form with setData. select_pic records which image
 * slot was tapped and has to be set before a picker opens, because onActivityResult reads it to
 * decide which bitmap field and view receive the image. dataInfo is shared: the load thread
 * assigns it, and the address picker, checkData and save write into it.
 */
package com.belteren.tswp.fragment.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.entity.JsonCompany;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.Compression64;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.FileUtil;
import com.belteren.tswp.utils.ImageUtil;
import com.belteren.tswp.utils.picker.AddressPickTask;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The nine-photo delegate callbacks below tell their slots apart by the id of the layout that
 * raised the event, not by position.
 */
public class MyCompanyActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {
    private ImageView image_BU_BusinesslicenseData;
    private ImageView image_BU_Certificate1;
    private ImageView image_BU_Certificate3;
    private RoundImageView iv_zfhy;
    private EditText ed_BU_SocialCreditCode;
    private EditText ed_company_name;
    private EditText ed_BU_LegalPerson;
    private EditText ed_BU_LegalPersonCardNo;
    private EditText ed_BU_LinkMan;
    private EditText ed_BU_LinkTel;
    private EditText ed_certificate1code;
    private EditText ed_certificate3code;
    private TextView tvTitle;
    private TextView tv_title_btn;
    private RelativeLayout rl_tx;
    private TextView tv_address;
    /**
     * A non-null bitmap here means a new image was picked for that slot in this session. save
     * encodes each non-null one to Base64 and puts it into dataInfo.
     */
    private Bitmap chosed_bit;
    private Bitmap yyzz_bit;
    private Bitmap Certificate1_bit;
    private Bitmap Certificate3_bit;
    /**
     * Holds one of the PIC_ codes below. A tap sets it and the later result reads it, so the most
     * recent tap decides which slot a returning photo fills.
     */
    private int select_pic;
    private CustomProgressDialog mDialog;
    private CompanyEntity dataInfo;
    private String filePath;
    private ImageButton ibBack;
    private SharedPreferences sp;
    /**
     * The PIC_ codes also act as map keys in selectedSendPhotos once turned into strings, e.g.
     * PIC_YYZZ 1001 becomes the key "1001".
     */
    private static final int PIC_USER_TX = 1000;
    private static final int PIC_YYZZ = 1001;
    private static final int PIC_BU_Certificate1 = 1002;
    private static final int PIC_BU_Certificate2 = 1003;
    private static final int PIC_BU_Certificate3 = 1004;

    /**
     * Paths returned by BGAPhotoPickerActivity, which pressPhotos hands to Luban for compression.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Compressed file Uris keyed by slot code as a string. pressPhotos puts entries and
     * onClickDeleteNinePhotoItem removes them.
     */
    HashMap<String,Uri> selectedSendPhotos=new HashMap<>();
    /**
     * RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER share the value 1, but one is an activity request code
     * and the other a permission request code, so they arrive through different callbacks and do
     * not clash.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;


    private static final int PRC_PHOTO_PICKER = 1;
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    /**
     * Request codes for the camera capture and the gallery pick that ShowChoisePhoto starts and
     * onActivityResult handles.
     */
    private final int TAKE_PHOTO_REQUEST = 100;
    private final int TAKE_PHOTO_XC = 101;
    /**
     * Absolute path of the file from createImgFile that the camera writes into; onActivityResult
     * decodes the captured image from this path.
     */
    private String photoPath;
    /**
     * FileProvider Uris handed to the camera, one per slot. photoUri is also overwritten by a
     * gallery result.
     */
    Uri photoUri=null;
    Uri photoUri_BU_BusinesslicenseData=null;
    Uri photoUri_image_BU_Certificate1=null;
    Uri photoUri_image_BU_Certificate3=null;

    @Override
    protected void setListener() {

    }

    /**
     * The no-title feature is requested before setContentView, since Android needs window features
     * set before content is added. Views are bound before the load starts so setData has targets
     * when the handler calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_company);
        initView();
        getCompanyInfo();

    }

    public void initView(){
        // The "userInfo" preferences provide the uid that getCompanyInfo sends.
        sp=this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        image_BU_BusinesslicenseData=(ImageView) findViewById(R.id.image_BU_BusinesslicenseData);
        image_BU_BusinesslicenseData.setOnClickListener(this);
        image_BU_Certificate1=(ImageView) findViewById(R.id.image_BU_Certificate1);
        image_BU_Certificate1.setOnClickListener(this);
        image_BU_Certificate3=(ImageView) findViewById(R.id.image_BU_Certificate3);
        image_BU_Certificate3.setOnClickListener(this);
        iv_zfhy=(RoundImageView) findViewById(R.id.iv_zfhy);
        ed_company_name=(EditText) findViewById(R.id.ed_company_name);
        ed_BU_SocialCreditCode=(EditText) findViewById(R.id.ed_BU_SocialCreditCode);
        ed_BU_LegalPerson=(EditText) findViewById(R.id.ed_BU_LegalPerson);
        ed_BU_LegalPersonCardNo=(EditText) findViewById(R.id.ed_BU_LegalPersonCardNo);
        ed_BU_LinkMan=(EditText) findViewById(R.id.ed_BU_LinkMan);
        ed_BU_LinkTel=(EditText) findViewById(R.id.ed_BU_LinkTel);
        ed_certificate1code=(EditText) findViewById(R.id.ed_certificate1code);
        ed_certificate3code=(EditText) findViewById(R.id.ed_certificate3code);
        tvTitle=(TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("公司信息");
        tv_title_btn=(TextView) findViewById(R.id.tv_title_btn);
        // The title button is made visible and acts as the save button through onClick and
        // checkData.
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setOnClickListener(this);
        rl_tx=(RelativeLayout) findViewById(R.id.rl_tx);
        rl_tx.setOnClickListener(this);
        tv_address=(TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        ibBack=findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    /**
     * Copies dataInfo into the form. Null text values become empty strings. An image slot is
     * loaded with Picasso only when its URL is present; otherwise the layout's own image stays.
     */
    public void setData(){
        if (dataInfo!=null){
            ed_company_name.setText(dataInfo.getBU_Name()==null?"":dataInfo.getBU_Name());
            ed_BU_SocialCreditCode.setText(dataInfo.getBU_SocialCreditCode()==null?"":dataInfo.getBU_SocialCreditCode());
            ed_BU_LegalPerson.setText(dataInfo.getBU_LegalPerson()==null?"":dataInfo.getBU_LegalPerson());
            ed_BU_LegalPersonCardNo.setText(dataInfo.getBU_LegalPersonCardNo()==null?"":dataInfo.getBU_LegalPersonCardNo());
            ed_BU_LinkMan.setText(dataInfo.getBU_LinkMan()==null?"":dataInfo.getBU_LinkMan());
            ed_BU_LinkTel.setText(dataInfo.getBU_LinkTel()==null?"":dataInfo.getBU_LinkTel());
            if (dataInfo.getBU_ImageUrl()!=null){
                Picasso.with(this).load(dataInfo.getBU_ImageUrl()).placeholder(R.drawable.imag_mv).into(iv_zfhy);

            }

            // The certificate slots skip both null and empty URLs, keeping the add-plus image in
            // place.
            if (dataInfo.getBU_Businesslicense()!=null&&!dataInfo.getBU_Businesslicense().equals("")){

                Picasso.with(this).load(dataInfo.getBU_Businesslicense()).placeholder(R.drawable.icon_add_plus).into(image_BU_BusinesslicenseData);


            }
            if (dataInfo.getBU_Certificate1()!=null&&!dataInfo.getBU_Certificate1().equals("")){
                Picasso.with(this).load(dataInfo.getBU_Certificate1()).placeholder(R.drawable.icon_add_plus).into(image_BU_Certificate1);

            }


            if (dataInfo.getBU_Certificate3()!=null&&!dataInfo.getBU_Certificate3().equals("")){
                Picasso.with(this).load(dataInfo.getBU_Certificate3()).placeholder(R.drawable.icon_add_plus).into(image_BU_Certificate3);

            }
            ed_certificate1code.setText(dataInfo.getBU_Certificate1Code()==null?"":dataInfo.getBU_Certificate1Code());
            ed_certificate3code.setText(dataInfo.getBU_Certificate3Code()==null?"":dataInfo.getBU_Certificate3Code());
            // Joins the three area names with no separator, e.g. 山东省 + 泰安市 + 泰山区 gives 山东省泰安市泰山区.
            tv_address.setText(dataInfo.getBU_ProvinceName()+dataInfo.getBU_CityName()+dataInfo.getBU_CountyName());

        }
    }

    /**
     * Opens a province, city and county picker. A pick that includes a county shows the joined
     * names and writes the three area ids into dataInfo. A pick without a county only shows a
     * toast with the province and city names.
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(MyCompanyActivity.this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (county == null) {
                    showToast(province.getAreaName()+city.getAreaName());
                } else {
                        tv_address.setText(province.getAreaName()+city.getAreaName()+county.getAreaName());
                        // Creates the entity when the load returned no record, so the picked ids
                        // are kept until checkData fills in the rest.
                        if (dataInfo==null){
                            dataInfo=new CompanyEntity();
                        }
                        dataInfo.setBU_Province(province.getAreaId());
                        dataInfo.setBu_city(city.getAreaId());
                        dataInfo.setBU_County(county.getAreaId());

                }
            }
        });
        task.execute("山东省","泰安市","泰山区");
    }

    /**
     * Each image tap first records its slot in select_pic and then opens the camera or gallery
     * chooser. This order matters because both the chooser and onActivityResult read select_pic.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ibBack:
                finish();
                break;

            case R.id.rl_tx:
                select_pic=PIC_USER_TX;
                ShowChoisePhoto();
                break;
            case R.id.image_BU_BusinesslicenseData:
                select_pic=PIC_YYZZ;

                ShowChoisePhoto();
                break;
            case R.id.image_BU_Certificate1:
                select_pic=PIC_BU_Certificate1;
                ShowChoisePhoto();

                break;
            case R.id.image_BU_Certificate3:
                select_pic=PIC_BU_Certificate3;
                ShowChoisePhoto();
                break;

            case R.id.tv_address:
                onAddressPicker();
                break;

            // The title button copies the form into dataInfo and starts the save.
            case R.id.tv_title_btn:
                checkData();
                break;

            default:
                break;
        }

    }

    /**
     * Copies every text field into dataInfo, creating it if the load left it null, then calls
     * save. Empty fields are stored as empty strings. Area ids set by the address picker stay in
     * the entity.
     */
    public void checkData(){
        if (dataInfo==null){
            dataInfo=new CompanyEntity();
        }
        dataInfo.setBU_Name(ed_company_name.getText().toString());
        dataInfo.setBU_SocialCreditCode(ed_BU_SocialCreditCode.getText().toString());
        dataInfo.setBU_LegalPerson(ed_BU_LegalPerson.getText().toString());
        dataInfo.setBU_LegalPersonCardNo(ed_BU_LegalPersonCardNo.getText().toString());
        dataInfo.setBU_LinkMan(ed_BU_LinkMan.getText().toString());
        dataInfo.setBU_LinkTel(ed_BU_LinkTel.getText().toString());
        dataInfo.setBU_Certificate1Code(ed_certificate1code.getText().toString());
        dataInfo.setBU_Certificate3Code(ed_certificate3code.getText().toString());

        save();
    }


    /**
     * Maps the layout id to a slot code, leaving select_pic unchanged for any other id, then opens
     * the permission-gated picker.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {//点击选择图片
        //识别当前点击的是哪一个图片
        switch (sortableNinePhotoLayout.getId()) {
            case R.id.image_BU_BusinesslicenseData://营业执照
                select_pic=PIC_YYZZ;
                break;

            case R.id.image_BU_Certificate1:
                select_pic=PIC_BU_Certificate1;
                break;
            case R.id.image_BU_Certificate2:
                select_pic=PIC_BU_Certificate2;
                break;

            case R.id.image_BU_Certificate3:
                select_pic=PIC_BU_Certificate3;
                break;

            default:
                break;
        }
        choicePhotoWrapper();





    }


    /**
     * Camera option: creates a target file, wraps it in a FileProvider Uri and passes it as
     * EXTRA_OUTPUT, so the full image is written to photoPath. The Uri is also kept in the field
     * for the current slot. Gallery option asks for an image from external media.
     */
    private void ShowChoisePhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.DefaultDialog);
        final String[] devices = new String[] {"拍照", "相册"};
        builder.setItems(devices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (devices[which].equals("拍照")){//拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = createImgFile();
                    // When select_pic matches none of these four codes, no EXTRA_OUTPUT is
                    // attached to the camera intent.
                    if (select_pic==PIC_USER_TX){
                        photoUri = FileProvider.getUriForFile(MyCompanyActivity.this,
                                getApplicationContext().getPackageName()+".fileprovider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                    }else if (select_pic==PIC_YYZZ){
                        photoUri_BU_BusinesslicenseData = FileProvider.getUriForFile(MyCompanyActivity.this,
                                getApplicationContext().getPackageName()+".fileprovider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri_BU_BusinesslicenseData);
                    }else if (select_pic==PIC_BU_Certificate1){
                        photoUri_image_BU_Certificate1 = FileProvider.getUriForFile(MyCompanyActivity.this,
                                getApplicationContext().getPackageName()+".fileprovider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri_image_BU_Certificate1);
                    }else if (select_pic==PIC_BU_Certificate3){
                        photoUri_image_BU_Certificate3 = FileProvider.getUriForFile(MyCompanyActivity.this,
                                getApplicationContext().getPackageName()+".fileprovider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri_image_BU_Certificate3);
                    }

                    startActivityForResult(intent,TAKE_PHOTO_REQUEST);
                }else {//相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // Limits the gallery pick to images of type image/jpeg.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                    startActivityForResult(intent, TAKE_PHOTO_XC);
                }
            }
        });

        builder.show();
    }


    /**
     * Names the file from the current time in the pattern img_yyyyMMdd_HHmmss.jpg. Two captures
     * within the same second get the same name, and the older file is deleted and recreated empty.
     */
    private File createImgFile(){
        //创建用来保存照片的文件
        String time=new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filename="img_"+time+".jpg";

        File storageDir=null;

        // Uses shared external storage when it is mounted; otherwise uses the app's own pictures
        // directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

            //公有目录，杀出APP还能看到照片
            storageDir= Environment.getExternalStorageDirectory();
        }else{
            storageDir=getExternalFilesDir(Environment.DIRECTORY_PICTURES);//私有目录，APP里能看到照片
        }

        File file=new File(storageDir,filename);

        try{

            if(file.exists()){
                file.delete();

            }
            file.createNewFile();

        }catch (IOException e){

            // An IOException is only printed. The File is still returned and photoPath is still
            // set.
            e.printStackTrace();
        }

        photoPath=file.getAbsolutePath();
        return file;
    }



    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    /**
     * Removes the compressed entry whose key is the slot code as a string, matching the key
     * pressPhotos writes, e.g. the certificate 1 layout removes "1002".
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        switch (sortableNinePhotoLayout.getId()) {
            case R.id.image_BU_BusinesslicenseData:

                selectedSendPhotos.remove("1001");

                break;
            case R.id.image_BU_Certificate1:
                selectedSendPhotos.remove("1002");

                break;
            case R.id.image_BU_Certificate2:
                selectedSendPhotos.remove("1003");
                break;
            case R.id.image_BU_Certificate3:
                selectedSendPhotos.remove("1004");
                break;

            default:
                break;
        }

    }

    /**
     * Opens a preview of the layout's models with a limit of one image. The result comes back
     * under RC_PHOTO_PREVIEW.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(1) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(),RC_PHOTO_PREVIEW);

    }


    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String [] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // Single-image picker whose camera captures are stored in ApkConstant.MyDri. Its
            // result arrives as RC_CHOOSE_PHOTO.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(new File(ApkConstant.MyDri)) // 拍照后照片的存放目录，如果不传递该参数的话就没有拍照功能
                    .maxChooseCount(1) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    /**
     * Passes the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied and re-runs the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Shows the refusal toast only for the picker's permission request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Cancelled results are ignored. Otherwise the request code picks the branch, and for camera
     * and gallery results select_pic chooses which bitmap field and view receive the decoded
     * image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == RC_CHOOSE_PHOTO) {

                  // Picker paths are compressed next; the Uris are stored by pressPhotos when
                  // compression finishes.
                  selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            pressPhotos();

            } else if (requestCode == RC_PHOTO_PREVIEW) {
                if (select_pic==PIC_YYZZ||select_pic==PIC_BU_Certificate1||select_pic==PIC_BU_Certificate2){

                }else if (select_pic==PIC_BU_Certificate3){

                }


            }else if (requestCode==TAKE_PHOTO_REQUEST){
                try {
                    // The captured image is read from photoPath rather than from data, because a
                    // camera given EXTRA_OUTPUT writes the file there and may return no data.
                    if (select_pic==PIC_USER_TX){
                        chosed_bit= Compression64.getimage(photoPath);
                        iv_zfhy.setImageBitmap(chosed_bit);
                    }else if (select_pic==PIC_YYZZ){
                        yyzz_bit= Compression64.getimage(photoPath);
                        image_BU_BusinesslicenseData.setImageBitmap(yyzz_bit);
                    }else if (select_pic==PIC_BU_Certificate1){
                        Certificate1_bit= Compression64.getimage(photoPath);
                        image_BU_Certificate1.setImageBitmap(Certificate1_bit);
                    }else if (select_pic==PIC_BU_Certificate3){
                        Certificate3_bit= Compression64.getimage(photoPath);
                        image_BU_Certificate3.setImageBitmap(Certificate3_bit);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }}else if (requestCode == TAKE_PHOTO_XC ) {
                try {
                    // The gallery Uri is turned into a file path by ImageUtil before decoding, and
                    // it replaces photoUri.
                    photoUri = data.getData();
                    if (photoUri!=null) {

                        filePath=ImageUtil.getRealFilePath(this,photoUri);
                        if (select_pic==PIC_USER_TX){
                            chosed_bit= Compression64.getimage(filePath);
                            iv_zfhy.setImageBitmap(chosed_bit);
                        }else if (select_pic==PIC_YYZZ){
                            yyzz_bit= Compression64.getimage(filePath);
                            image_BU_BusinesslicenseData.setImageBitmap(yyzz_bit);
                        }else if (select_pic==PIC_BU_Certificate1){
                            Certificate1_bit= Compression64.getimage(filePath);
                            image_BU_Certificate1.setImageBitmap(Certificate1_bit);
                        }else if (select_pic==PIC_BU_Certificate3){
                            Certificate3_bit= Compression64.getimage(filePath);
                            image_BU_Certificate3.setImageBitmap(Certificate3_bit);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }


    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread. Messages sent
     * by worker threads therefore run here on the UI thread. Codes 1001 and 1002 are save
     * outcomes, 2007 and 2008 load outcomes, and each stops the progress dialog.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case 1001://保存公司信息成功
                    if (mDialog!=null){
                        mDialog.stop();
                    }
                    // After a successful save, a newly chosen avatar bitmap is also uploaded as
                    // the IM avatar. The callback result is ignored.
                    if (chosed_bit!=null){
                        JMessageClient.updateUserAvatar(FileUtil.getFileByBitmap(chosed_bit), new BasicCallback() {
                            @Override
                            public void gotResult(int code, String desc) {

                            }
                        });
                    }

                    // Keeps the JMessage nickname equal to the company name. Only a changed name
                    // is sent, and only while an IM user is logged in.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    if (myInfo != null && !TextUtils.equals(myInfo.getNickname(), dataInfo.getBU_Name())){
                        myInfo.setNickname(dataInfo.getBU_Name());
                        JMessageClient.updateMyInfo( UserInfo.Field.nickname, myInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                            }
                        });

                    }

                    // The toast is shown whether or not the IM updates above finish, since their
                    // callbacks are asynchronous and empty.
                    showToast("操作成功");


                    break;
                   case 1002://保存公司信息失败
                    if (mDialog!=null){
                        mDialog.stop();
                    }

                    // msg.obj carries the text the worker set: the server message or a default.
                    showToast(String.valueOf(msg.obj));
                    break;

                case 2007://获取公司信息成功
                    if (mDialog!=null){
                        mDialog.stop();
                    }
                        // setData runs here on the UI thread. The worker assigned dataInfo before
                        // calling sendMessage, so the new record is visible.
                        setData();

                    break;
                case 2008://获取公司信息失败
                    if (mDialog!=null){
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
     * Sends the stored uid, or an empty string when none is stored, to get_MyCompanyInfo on a
     * worker thread. The progress dialog is started first and stopped by the handler.
     */
    private void getCompanyInfo() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                try {
                    LinkedHashMap<String,Object> params=new LinkedHashMap<>();
                    params.put("uid",sp.getString("uid",""));
                    String returnValue= WebSConnect_simple.sendData(params,"get_MyCompanyInfo");
                    // A response containing ERROR1 is reported as 2008 with a fixed network-error
                    // text.
                    if (returnValue.contains("ERROR1")){
                        msg.what=2008;msg.obj="网络异常或未知异常";
                    }else {
                        JsonCompany responseData= JSON.parseObject(returnValue, JsonCompany.class);
                        // A statuscode of "200" gives 2007. The first record becomes dataInfo, and
                        // an empty or null list leaves dataInfo as it was.
                        if ("200".equals(responseData.getStatuscode())){
                            if (responseData.getData()!=null&&responseData.getData().size()>0){
                                dataInfo=responseData.getData().get(0);
                            }
                            msg.what=2007;
                        }else {
                            msg.what=2008;
                        }
                        // The server message is put in obj for both outcomes; on 2008 the handler
                        // shows it.
                        msg.obj=responseData.getMsg();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    msg.obj="异常请重试";
                    msg.what=2008;
                }
                handler.sendMessage(msg);


            }
        }).start();
    }


    /**
     * Encodes each newly chosen bitmap to Base64 in dataInfo, serialises the whole entity as JSON
     * under the key "info", and calls Save_CompanyInfo. It posts 1001 on statuscode 200, or 1002
     * with the server message or a default text.
     */
    public void save() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message.obtain takes a message from the system pool instead of allocating one.
                Message msg=Message.obtain();
                    try {

                        // Slots without a new bitmap leave their data fields untouched in
                        // dataInfo.
                        if (chosed_bit!=null){
                            dataInfo.setBU_ImageData(ImageUtil.bitmapToBase64(chosed_bit));

                        }
                        if (yyzz_bit!=null){
                            dataInfo.setBU_BusinesslicenseData(ImageUtil.bitmapToBase64(yyzz_bit));
                        }
                        if (Certificate1_bit!=null){
                            dataInfo.setBU_Certificate1Data(ImageUtil.bitmapToBase64(Certificate1_bit));
                        }
                        if (Certificate3_bit!=null){
                            dataInfo.setBU_Certificate3Data(ImageUtil.bitmapToBase64(Certificate3_bit));
                        }

                        LinkedHashMap<String,Object> params=new LinkedHashMap<>();
                        params.put("info",JSON.toJSONString(dataInfo));
                        String returnValue= WebSConnect_simple.sendData(params,"Save_CompanyInfo");
                        // This holds exactly when the response is empty. Any other text is parsed
                        // as JSON, and a parse failure lands in the catch as 1002.
                        if ("".equals(returnValue)&&!"ERROR1".equals(returnValue)){
                            msg.obj="网络异常或未知异常";
                            msg.what=1002;
                        }else {
                            JsonCompany responseData=JSON.parseObject(returnValue, JsonCompany.class);
                            if ("200".equals(responseData.getStatuscode())){
                                msg.what=1001;
                            } else {
                                // A null server message falls back to the default save-failure
                                // text.
                                msg.obj=responseData.getMsg()==null?"保存失败":responseData.getMsg();
                                msg.what=1002;
                            }
                        }

                    }catch (Exception e){
                        // Any exception in encoding, the request or parsing is reported as 1002
                        // with a generic failure text.
                        e.printStackTrace();
                        msg.obj="操作失败";
                        msg.what=1002;
                    }
                    handler.sendMessage(msg);


            }
        }).start();
    }

    /**
     * Compresses the picker's paths with Luban into ApkConstant.MyDri. Files under 100 KB, Luban's
     * ignoreBy unit, are left as they are.
     */
    public void pressPhotos() {
        Luban.with(this)
                .load(selectedPhotos)//传入要压缩的图片列表
                .ignoreBy(100)//忽略不压缩图片的大小
                .setTargetDir(ApkConstant.MyDri)//设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are excluded from compression. The check
                        // lowercases the path, so "photo.GIF" is excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        mDialog = new CustomProgressDialog(MyCompanyActivity.this);
                        mDialog.start("加载中...");
                    }
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (mDialog!=null){
                            mDialog.stop();
                        }


                        if (select_pic==PIC_YYZZ){

                        }else  if (select_pic==PIC_BU_Certificate1){

                        }else  if (select_pic==PIC_BU_Certificate2){


                        }

                    // Stores the compressed file under the slot code as a string, replacing any
                    // earlier entry for that slot, e.g. PIC_BU_Certificate1 gives key "1002".
                    selectedSendPhotos.put(select_pic+"",Uri.fromFile(file));



                    }
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(MyCompanyActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

}
