/*
 * Shows one position's details, fetched by the uuid passed in the launching intent. From this
 * screen the user can toggle a collect flag, send a resume, open a chat with the poster and open
 * the position's attachments. Every network call runs on a new worker thread and posts a coded
 * Message to the shared handler, which updates the views on the main thread. Loading is chained:
 * onCreate fetches the details, then setData fills the views and picks the attachment query keys.
 * queryFjList then fetches the attachments, and the handler splits them into an image grid and a
 * document list. A successful collect toggle reloads this whole chain.
 */
package com.belteren.tswp.fragment.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.jpush.im.android.api.model.Conversation;

import com.alibaba.fastjson.JSON;
import com.belteren.im.SingleConverstationActivity;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.FjAdapter;
import com.belteren.tswp.adapter.PhotoAdapter;
import com.belteren.tswp.entity.FjEntity;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonFj;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.ScrollGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GWDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int RC_PHOTO_PREVIEW = 2;
    private ImageButton ib_back, ib_scgw;
    private ListView lv_fj;
    /**
     * op_isCollect mirrors the server's collect flag as "1" or "0" and is flipped locally before
     * scGw sends it. keytype, sus and puid are only set in setData and are read by queryFjList's
     * worker thread, so they stay empty until details have loaded.
     */
    private String uuid = "", op_isCollect = "", keytype = "", sus = "", puid = "";
    private ScrollGridView gv_photos;
    private LinearLayout ll_send_jl, ll_pb, ll_images;
    private RelativeLayout rl_fqhh;
    private SharedPreferences sp;
    private TextView tv_send_jl, tv_gw_name, tv_sex, tv_age, tv_xl, tv_WP_CountryName, tv_WP_SalaryName, tv_WP_TagName, tv_WP_Description;
    private TextView tv_WP_PBName, tv_be_date, tv_PB_Address;
    /**
     * Filled by whichever worker last succeeded, including sendJl and scGw; the details handler
     * only uses its first element.
     */
    private List<GwEntity> dataList;
    private GwEntity dataInfo;//岗位详情
    /**
     * fjList holds the raw attachment rows. The handler splits them into fjimageList (image URLs
     * for the grid) and fjdocList (other files for the list), rebuilding both on each reply.
     */
    private List<FjEntity> fjList;
    private List<String> fjimageList;
    private List<FjEntity> fjdocList;
    private BGANinePhotoLayout mCurrentClickNpl;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private PhotoAdapter photoAdapter;
    private FjAdapter fjAdapter;
    /**
     * Each request replaces this with a new dialog, so the handler stops the one started most
     * recently.
     */
    private CustomProgressDialog mDialog;
    /**
     * The handler is created on the main thread, so all results from the worker threads below are
     * applied to views here. Each request uses its own success/failure codes: 2007/2008 for
     * details (404 on a network failure), 3017/-3017 for collect, 6/0 for resume, and 1016/1017 for attachments.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 岗位列表
                 */
                case 2007:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // An empty or missing list is reported as no data even though the server
                    // answered 200. setData is then skipped, so the attachment query never starts.
                    if (dataList != null && dataList.size() > 0) {
                        dataInfo = dataList.get(0);
                        setData();
                    } else {
                        showToast("无相关数据");
                    }
                    break;
                case 404:
                case 2008:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 3017:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    // Reloading details after a collect change re-reads the server's flag through
                    // setData. That also resets op_isCollect and the icon, and reruns the
                    // attachment query.
                    getGwDataInfo();
                    break;
                case -3017:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 0:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 1016:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // Fresh lists are built on each reply so a repeated reply does not append to
                    // the previous split.
                    fjdocList = new ArrayList<>();
                    fjimageList = new ArrayList<>();
                    if (fjList != null && fjList.size() > 0) {
                        for (FjEntity fjbean : fjList) {
                            //判断文件类型
                            if(fjbean.getFileName()==null || fjbean.getFileName().equals("")){
                                continue;
                            }
                            if (fjbean.getFileName().lastIndexOf('.') != -1) {
                                // The extension is everything after the last dot and is compared
                                // case-sensitively. So "scan.v2.jpg" gives "jpg" and its full path
                                // goes to the image grid, while "scan.JPG" gives "JPG" and is
                                // listed as a document.
                                String extension = fjbean.getFileName().substring(fjbean.getFileName().lastIndexOf('.') + 1, fjbean.getFileName().length());
                                if ("png".equals(extension) || "jpg".equals(extension) || "jpeg".equals(extension)) {
                                    fjimageList.add(fjbean.getFullpath());
                                } else {
                                    fjdocList.add(fjbean);
                                }
                            }
                        }
                        // Adapters are only replaced when a category has entries, so an empty
                        // category leaves whatever the view already showed.
                        if (fjdocList != null && fjdocList.size() > 0) {
                            showFjList();
                        }
                        if (fjimageList != null && fjimageList.size() > 0) {
                            showPhotos();
                        }
                    }
                    break;
                case 1017:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 6:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gwdetail);
        initView();
        // getData has to run before getGwDataInfo because the worker thread reads uuid when it
        // builds the request.
        getData();
        getGwDataInfo();
    }

    public void initView() {
        // The stored uid identifies the user in every request; when it is absent an empty string
        // is sent.
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        gv_photos = (ScrollGridView) findViewById(R.id.gv_photos);
        tv_send_jl = (TextView) findViewById(R.id.tv_send_jl);
        tv_gw_name = (TextView) findViewById(R.id.tv_gw_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_xl = (TextView) findViewById(R.id.tv_xl);
        tv_WP_CountryName = (TextView) findViewById(R.id.tv_WP_CountryName);
        tv_WP_SalaryName = (TextView) findViewById(R.id.tv_WP_SalaryName);
        tv_WP_TagName = (TextView) findViewById(R.id.tv_WP_TagName);
        tv_WP_Description = (TextView) findViewById(R.id.tv_WP_Description);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        ll_send_jl = (LinearLayout) findViewById(R.id.ll_send_jl);
        ll_send_jl.setOnClickListener(this);
        rl_fqhh = (RelativeLayout) findViewById(R.id.rl_fqhh);
        rl_fqhh.setOnClickListener(this);
        ib_scgw = (ImageButton) findViewById(R.id.ib_scgw);
        ib_scgw.setOnClickListener(this);
        tv_WP_PBName = (TextView) findViewById(R.id.tv_WP_PBName);
        tv_be_date = (TextView) findViewById(R.id.tv_be_date);
        tv_PB_Address = (TextView) findViewById(R.id.tv_PB_Address);
        ll_pb = (LinearLayout) findViewById(R.id.ll_pb);
        lv_fj = (ListView) findViewById(R.id.lv_fj);
        lv_fj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's position indexes fjdocList, which backs lv_fj's adapter. That
                // file's name and full path are handed to ReaderActivity as extras.
                if (fjList != null && fjList.size() > 0) {
                    /**
                     * 跳转到阅读文件页面
                     */
                    Intent intent = new Intent(GWDetailActivity.this, ReaderActivity.class);
                    intent.putExtra("doc_title", fjdocList.get(position).getFileName());
                    intent.putExtra("doc_url", fjdocList.get(position).getFullpath());
                    startActivity(intent);
                }
            }
        });
        ll_images = (LinearLayout) findViewById(R.id.ll_images);
    }

    public void getData() {
        // If the launcher passed no uuid this is null, and it then goes into the request maps as
        // null.
        uuid = getIntent().getStringExtra("uuid");
    }

    protected void setListener() {

        // Configures the sortable photo layout as read-only with at most two items: no editing, no
        // plus button and no drag sorting.
        mPhotosSnpl.setMaxItemCount(2);
        mPhotosSnpl.setEditable(false);
        mPhotosSnpl.setPlusEnable(false);
        mPhotosSnpl.setSortable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_scgw:
                // Flips the flag locally before scGw so the request carries the desired new state;
                // for example "1" sends op "0". While the flag is still empty, before details
                // load, a tap does nothing.
                if ("1".equals(op_isCollect)) {
                    op_isCollect = "0";
                    scGw();
                } else if ("0".equals(op_isCollect)) {
                    op_isCollect = "1";
                    scGw();
                }
                break;
            case R.id.rl_fqhh:
                // No chat can start until details have loaded, because the conversation target is
                // built by prefixing "jmuser" to the poster's spid.
                if (dataInfo == null) {
                    return;
                }
                /**
                 * 跳转至IM单聊页面
                 */
                Conversation singleConversation = Conversation.createSingleConversation("jmuser"+dataInfo.getSpid(), "YOUR_JPUSH_APP_KEY");
                // The chat screen receives the conversation's target id and app key as extras.
                Intent intent = new Intent(this, SingleConverstationActivity.class);
                intent.putExtra("targetId", singleConversation.getTargetId());
                intent.putExtra("targetAppKey", singleConversation.getTargetAppKey());
                startActivity(intent);
                break;
            case R.id.ib_back:
                finish();
                break;
            // Asks for confirmation first. Only the positive button starts sendJl, whose result
            // arrives as code 6 or 0.
            case R.id.ll_send_jl:
                // 投递简历
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否投递简历？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendJl();
                    }
                }).setNegativeButton("否", null).show();
                break;
        }
    }

    public void setData() {
        if (dataInfo != null) {
            // Missing text fields fall back to an empty string, or to 未知 for sex, age, education
            // and country.
            tv_gw_name.setText(dataInfo.getWP_Name() == null ? "" : dataInfo.getWP_Name());
            tv_sex.setText(dataInfo.getWP_SexName() == null ? "未知" : dataInfo.getWP_SexName());
            tv_age.setText(dataInfo.getWP_Age() == null ? "未知" : dataInfo.getWP_Age());
            tv_xl.setText(dataInfo.getWP_XLName() == null ? "未知" : dataInfo.getWP_XLName());
            tv_WP_CountryName.setText(dataInfo.getWP_CountryName() == null ? "未知" : dataInfo.getWP_CountryName());
            tv_WP_SalaryName.setText(dataInfo.getWP_SalaryName() == null ? "" : dataInfo.getWP_SalaryName());
            tv_WP_TagName.setText(dataInfo.getWP_TagName() == null ? "" : dataInfo.getWP_TagName());
            // The description is unescaped twice: the first pass turns escaped markup such as
            // "&lt;p&gt;" into literal tags, and the second renders those tags as styled text. A
            // null description becomes an empty string first.
            tv_WP_Description.setText(Html.fromHtml(Html.fromHtml(dataInfo.getWP_Description() == null ? "" : dataInfo.getWP_Description()).toString()));
            op_isCollect = dataInfo.getIsCollect();
            // The icon shows the collected state only for exactly "1"; any other value shows the
            // plain icon.
            if (dataInfo.getIsCollect().equals("1")) {
                ib_scgw.setImageDrawable(getResources().getDrawable(R.drawable.icon_sc_select));
            } else {
                ib_scgw.setImageDrawable(getResources().getDrawable(R.drawable.icon_sc));
            }

            // Only the exact string "True" shows the extra section and selects the WPP keys with
            // WP_WPID as the attachment id. Any other value uses the WP keys with the page's own
            // uuid.
            if ("True".equals(dataInfo.getWP_isHW())) {
                ll_pb.setVisibility(View.VISIBLE);
                tv_WP_PBName.setText(dataInfo.getWP_PBName() == null ? "" : dataInfo.getWP_PBName());
                // A missing date becomes a dash placeholder, so a null begin and an end of X reads
                // "—— — X".
                tv_be_date.setText((dataInfo.getPB_BDate() == null ? "——" : dataInfo.getPB_BDate()) + " — " + (dataInfo.getPB_EDate() == null ? "——" : dataInfo.getPB_EDate()));
                tv_PB_Address.setText(dataInfo.getPB_Address() == null ? "" : dataInfo.getPB_Address());
                keytype = "WPP";
                sus = "35";
                puid = dataInfo.getWP_WPID();
            } else {
                keytype = "WP";
                sus = "36";
                puid = uuid;
                ll_pb.setVisibility(View.GONE);
            }
            // Started last so that the keytype, sus and puid just chosen are what its worker
            // thread reads.
            queryFjList();
        }
    }

    /**
     * 展示岗位附件图片
     */
    private void showPhotos() {
        if (fjimageList != null) {
            photoAdapter = new PhotoAdapter(GWDetailActivity.this, fjimageList);
            gv_photos.setAdapter(photoAdapter);
        }
    }

    /**
     * 展示岗位附件列表
     */
    public void showFjList() {
        if (fjdocList != null && fjdocList.size() > 0) {
            fjAdapter = new FjAdapter(GWDetailActivity.this, fjdocList);
            lv_fj.setAdapter(fjAdapter);
        }
    }

    private void addViewItem(FjEntity fjEntity) {
        // Inflates one image row, loads the full path through Picasso with a placeholder shown
        // while loading, and appends the row to ll_images. A null path skips loading, but the row
        // is still added.
        View view = View.inflate(this, R.layout.fj_image_item, null);
        ImageView iv_fj = (ImageView) view.findViewById(R.id.iv_fj);
        if (fjEntity.getFullpath() != null) {
            Picasso.with(this).load(fjEntity.getFullpath()).placeholder(R.drawable.no_photo).into(iv_fj);
        }
        ll_images.addView(view);
    }

    private void getGwDataInfo() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // LinkedHashMap keeps insertion order, so parameters reach sendData in the
                    // order they are put.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("uuid", uuid);
                    params.put("uid", sp.getString("uid", ""));
                    String result = WebSConnect_simple.sendData(params, "Get_PositionInfo");
                    // A response containing "ERROR1" is treated as a transport failure. No JSON
                    // parsing is attempted, and case 404 shows the network text.
                    if (result.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 404;
                    } else {
                        // A status other than "200" becomes 2008. Its toast shows the server's
                        // msg, which is set for both outcomes.
                        JsonGw jsonGw = JSON.parseObject(result, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            dataList = jsonGw.getData();
                            msg.what = 2007;
                        } else {
                            msg.what = 2008;
                        }
                        msg.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    // Any network or parse exception is reported through the same failure code
                    // with a generic text.
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 2008;
                }
                // dataList is stored before sending, so the handler sees it when it processes 2007
                // on the main thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void sendJl() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("uid", sp.getString("uid", ""));
                    params.put("pid", uuid);
                    String result = WebSConnect_simple.sendData(params, "Send_MyResume");
                    if (result.contains("ERROR1")) {
                        msg.what = 0;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(result, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            // The reply is parsed as JsonGw, and its data replaces dataList here
                            // as well.
                            dataList = jsonGw.getData();
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        msg.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void scGw() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("uid", sp.getString("uid", ""));
                    params.put("uuid", uuid);
                    // op carries the flag already flipped in onClick, that is, the state the user
                    // wants.
                    params.put("op", op_isCollect);
                    String result = WebSConnect_simple.sendData(params, "Update_PositionCollect");
                    if (result.contains("ERROR1")) {
                        msg.what = -3017;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(result, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            dataList = jsonGw.getData();
                            msg.what = 3017;
                        } else {
                            msg.what = -3017;
                        }
                        msg.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = -3017;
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
                // This request takes a pooled Message instead of constructing one; either way
                // sendMessage hands it to the handler.
                Message msg = Message.obtain();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("keytype", keytype);
                    params.put("sus", sus);
                    params.put("uuid", puid);
                    String result = WebSConnect_simple.sendData(params, "Get_UploadFileInfoList");
                    // Only an empty response takes this branch. Any other text is parsed as JSON,
                    // and if parsing throws, the catch reports 1017.
                    if ("".equals(result) && !"ERROR1".equals(result)) {
                        msg.obj = "网络异常或未知异常";
                        msg.what = 1017;
                    } else {
                        JsonFj jsonFj = JSON.parseObject(result, JsonFj.class);
                        if ("200".equals(jsonFj.getStatuscode())) {
                            fjList = jsonFj.getData();
                            msg.what = 1016;
                        } else {
                            // Falls back to 查询失败 when the server gives no message.
                            msg.obj = jsonFj.getMsg() == null ? "查询失败" : jsonFj.getMsg();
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
