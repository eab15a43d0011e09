/*
 * Lets the user pick work types from a three-level tree, either by drilling through three lists in
 * a side drawer or by typing part of a name into a search box, and returns the picks as
 * comma-joined id and name strings. On create the views are wired, any selection passed in the
 * intent is shown as removable chips, and the full flat work type list is fetched on a background
 * thread; a Handler then builds the top-level list on the main thread. Every pick goes through
 * addViewGw, which keeps chosedList and the chip views in ll_chosed_gw in the same order. The
 * confirm button doubles as a cancel button while the search results are visible.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.GwChosedAdapter;
import com.belteren.tswp.adapter.GwSearchAdapter;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 搜索工位
 */

public class SearchGwActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout drawer_layout;

    private LinearLayout ll_search_list;
    private EditText ed_search_content;

    private TextView tv_comfrim;
    private TextView tv_select_num;
    private LinearLayout ll_chosed_gw;
    private ImageButton ib_back;

    private ListView lv_search;
    private ListView lv_gw_1;
    private ListView lv_gw_2;
    private ListView lv_gw_3;

    private String fid = "0";
    private int gw_level = 1;
    /**
     * Selected entities, index-aligned with the child views of ll_chosed_gw; sortViewItem relies
     * on this to remove by position.
     */
    private List<GwEntity> chosedList = new ArrayList<>();
    private GwChosedAdapter gw1Adapter;
    private GwChosedAdapter gw2Adapter;
    private GwChosedAdapter gw3Adapter;

    private GwSearchAdapter gwSearchAdapter;

    /**
     * Level lists hold the same GwEntity objects as gwAllList, so checked flags set through them
     * persist across taps.
     */
    private List<GwEntity> gw1List;
    private List<GwEntity> gw2List;
    private List<GwEntity> gw3List;

    /**
     * Search results: each carries the matched entry's id and a display name of its ancestors and
     * itself joined by " | ".
     */
    private List<GwEntity> gwSearchAllList;
    /**
     * Full flat list from the server; stays null until a load succeeds, which the search watcher
     * checks before filtering.
     */
    private List<GwEntity> gwAllList;
    private List<GwEntity> gwppList;

    /**
     * Read from the intent: "single" allows one pick in the drawer path, anything else (including
     * null) allows three.
     */
    private String select_type = "";
    /**
     * The selection passed in; the back button returns these unchanged.
     */
    private String frist_chosed_gw_ids = "";
    private String frist_chosed_gw_names = "";

    private CustomProgressDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_gw);

        // initView must run first because getData calls addViewGw, which needs ll_chosed_gw, and
        // sets text on tv_select_num.
        initView();
        getData();
        getGwData();

    }

    public void initView(){
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ll_chosed_gw = (LinearLayout) findViewById(R.id.ll_chosed_gw);

        ll_search_list = (LinearLayout) findViewById(R.id.ll_search_list);

        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GwEntity gwEntity = new GwEntity();
                gwEntity.setBw_id(gwSearchAllList.get(position).getBw_id());
                // Splitting "A | B | C" on the escaped " | " and keeping the last part gives "C",
                // so the chip shows only the matched entry's own name.
                String[] gw_names = gwSearchAllList.get(position).getBw_name().split(" \\| ");
                gwEntity.setBw_name(gw_names[gw_names.length - 1]);
                addViewGw(gwEntity);

                // Setting the text to "" fires onTextChanged with length 0, which does nothing, so
                // the results are cleared here explicitly.
                ll_search_list.setVisibility(View.GONE);
                ed_search_content.setText("");
                tv_comfrim.setText("保存");
                gwSearchAllList.clear();
                gwSearchAdapter.notifyDataSetChanged();
                lv_search.setAdapter(null);
            }
        });

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        tv_comfrim = (TextView) findViewById(R.id.tv_comfrim);
        tv_comfrim.setOnClickListener(this);
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);
        ed_search_content = (EditText) findViewById(R.id.ed_search_content);
        ed_search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, such as focus
                // and cursor placement.
                ll_search_list.setVisibility(View.VISIBLE);
                tv_comfrim.setText("取消");
                return false;
            }
        });
        ed_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text to empty does not rebuild or hide the previous results. Only
                // non-empty input triggers a new search, once the work types have loaded.
                if (s.length() > 0 && gwAllList != null){
                    gwSearchAllList = new ArrayList<>();
                    gwppList = new ArrayList<>();

                    // Case-sensitive substring match; only entries whose code is exactly six
                    // characters long are kept.
                    for (GwEntity gwEntity : gwAllList){
                        if (gwEntity.getBw_name().contains(s.toString())){
                            if (gwEntity.getBw_code().length() == 6){
                                gwppList.add(gwEntity);
                            }
                        }
                    }

                    if (gwppList.size() > 0) {
                        for (GwEntity entity : gwppList){
                            for (GwEntity gwEntity : gwAllList){
                                // For each match, finds its parent by id. A parent whose id is "0"
                                // gives "parent | match"; otherwise the grandparent is looked up
                                // by the parent's fid. Example: match C (fid 5), parent B (id 5,
                                // fid 2), grandparent A (id 2) gives "A | B | C" with C's id.
                                if (entity.getBw_fid().equals(gwEntity.getBw_id())){
                                    if (gwEntity.getBw_id().equals("0")){
                                        GwEntity gwEntity1 = new GwEntity();
                                        gwEntity1.setBw_id(entity.getBw_id());
                                        gwEntity1.setBw_name(gwEntity.getBw_name() + " | " + entity.getBw_name());
                                        gwSearchAllList.add(gwEntity1);
                                    } else {
                                        for (GwEntity en : gwAllList){
                                            if (gwEntity.getBw_fid().equals(en.getBw_id())){
                                                GwEntity gwEntity1 = new GwEntity();
                                                gwEntity1.setBw_id(entity.getBw_id());
                                                gwEntity1.setBw_name(en.getBw_name() + " | " + gwEntity.getBw_name() + " | " + entity.getBw_name());
                                                gwSearchAllList.add(gwEntity1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A new adapter is built on every non-empty keystroke, passing the typed text
                    // along with the results.
                    showSearchGwList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv_gw_1 = (ListView) findViewById(R.id.lv_gw_1);
        lv_gw_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped top-level row as checked.
                for (int i = 0; i < gw1List.size(); i++){
                    if (i == position){
                        gw1List.get(position).setIs_cheked(true);
                    } else {
                        gw1List.get(i).setIs_cheked(false);
                    }
                }
                gw1Adapter.notifyDataSetChanged();

                // Both lower levels are rebuilt from gwAllList on every level-1 tap.
                gw2List = new ArrayList<>();
                gw3List = new ArrayList<>();
                String first_fid = "";
                boolean is_have = false;//是否已选择
                for (GwEntity gwEntity : gwAllList){
                    if (gwEntity.getBw_fid().equals(gw1List.get(position).getBw_id())){
                        gw2List.add(gwEntity);
                    }
                }

                // Keeps a level-2 entry already checked from an earlier visit; otherwise checks
                // the first one. If there are no children, first_fid stays "" and level 3 gets
                // only entries whose parent id is empty.
                if (gw2List != null && gw2List.size() > 0){
                    for (GwEntity gwEntity : gw2List){
                        if (gwEntity.isIs_cheked()){
                            first_fid = gwEntity.getBw_id();
                            is_have = true;
                            break;
                        }
                    }

                    if (!is_have){
                        gw2List.get(0).setIs_cheked(true);
                        first_fid = gw2List.get(0).getBw_id();
                    }
                }

                gw2Adapter = new GwChosedAdapter(SearchGwActivity.this, gw2List);
                lv_gw_2.setAdapter(gw2Adapter);
                //默认选择第一个
                for (GwEntity gwEntity : gwAllList){
                    if (gwEntity.getBw_fid().equals(first_fid)){
                        gw3List.add(gwEntity);
                    }
                }

                gw3Adapter = new GwChosedAdapter(SearchGwActivity.this, gw3List);
                lv_gw_3.setAdapter(gw3Adapter);
                // Levels 2 and 3 are shown in the drawer on the end side.
                drawer_layout.openDrawer(GravityCompat.END);
            }
        });
        lv_gw_2 = (ListView) findViewById(R.id.lv_gw_2);
        lv_gw_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-check behaviour as level 1, then level 3 is rebuilt for the tapped
                // entry; the drawer stays open.
                for (int i = 0; i < gw2List.size(); i++){
                    if (i == position){
                        gw2List.get(position).setIs_cheked(true);
                    } else {
                        gw2List.get(i).setIs_cheked(false);
                    }
                }
                gw2Adapter.notifyDataSetChanged();

                gw3List = new ArrayList<>();
                for (GwEntity gwEntity : gwAllList){
                    if (gwEntity.getBw_fid().equals(gw2List.get(position).getBw_id())){
                        gw3List.add(gwEntity);
                    }
                }

                gw3Adapter = new GwChosedAdapter(SearchGwActivity.this, gw3List);
                lv_gw_3.setAdapter(gw3Adapter);
            }
        });
        lv_gw_3 = (ListView) findViewById(R.id.lv_gw_3);
        lv_gw_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit is checked before adding; addViewGw separately rejects duplicates. The
                // drawer closes whether or not the pick was added.
                if ("single".equals(select_type)){
                    if (chosedList != null && chosedList.size() < 1){
                        addViewGw(gw3List.get(position));
                    }else {
                        showToast("超出允许最大数量");
                    }
                }else {
                    if (chosedList != null && chosedList.size() < 3){
                        addViewGw(gw3List.get(position));
                    }else {
                        showToast("超出允许最大数量");
                    }
                }
                drawer_layout.closeDrawer(GravityCompat.END);
            }
        });
    }

    public void getData(){
        select_type = getIntent().getStringExtra("select_type");
        if ("single".equals(select_type)){
            tv_select_num.setText("(只能选择1个)");
        }else {
            tv_select_num.setText("(最多选择3个)");
        }

        frist_chosed_gw_ids = getIntent().getStringExtra("chosed_gw_ids");
        frist_chosed_gw_names = getIntent().getStringExtra("chosed_gw_names");

        // Names and ids are parallel comma lists: the loop runs over ids and indexes names, so
        // names needs at least as many entries. Example: "1,2" and "A,B" give chips A (id 1) and B
        // (id 2).
        if (frist_chosed_gw_names != null && ! "".equals(frist_chosed_gw_names)){
            String[] names = frist_chosed_gw_names.split(",");
            String[] ids = frist_chosed_gw_ids.split(",");

            for (int i = 0; i < ids.length; i++){
                GwEntity entity = new GwEntity();
                entity.setBw_id(ids[i]);
                entity.setBw_name(names[i]);

                addViewGw(entity);
            }
        }

    }

    /**
     * Called from the handler once gw1List has been built.
     */
    public void showGwList(){
        if (gw1List != null){
            gw1Adapter = new GwChosedAdapter(this, gw1List);
            lv_gw_1.setAdapter(gw1Adapter);
        }
    }

    public void showSearchGwList(String search_key){
        if (gwSearchAllList != null){
            gwSearchAdapter = new GwSearchAdapter(this, gwSearchAllList, search_key);
            lv_search.setAdapter(gwSearchAdapter);
        }
    }

    private void getGwData(){
        // The dialog is stopped in the handler on both the success and the failure paths.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();

                try {

                    // The request for "Get_WorkTypeAll" is sent with no parameters.
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();

                    String json = WebSConnect_simple.sendData(map, "Get_WorkTypeAll");

                    // A response containing "ERROR1" is tagged 404, which the handler treats
                    // like 2008.
                    if (json.contains("ERROR1")) {
                        message.obj = "网络异常请重试";
                        message.what = 404;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(json, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            // Assigned on the worker thread; the main thread reads it only after
                            // the message below is delivered.
                            gwAllList = jsonGw.getData();
                            message.what = 2007;
                        } else {
                            message.what = 2008;
                        }
                        // The server message is shown only on the failure path.
                        message.obj = jsonGw.getMsg();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a failed JSON parse, is reported as 2008 with a
                    // generic message.
                    message.obj = "异常请重试";
                    message.what = 2008;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2007:
                    if (mDialog !=null){
                        mDialog.stop();
                    }

                    // Clears every checked flag from any earlier load; top-level entries are those
                    // whose parent id is "0".
                    gw1List = new ArrayList<>();
                    for (GwEntity gwEntity : gwAllList){
                        gwEntity.setIs_cheked(false);
                        if ("0".equals(gwEntity.getBw_fid())){
                            gw1List.add(gwEntity);
                        }
                    }

                    showGwList();
                    break;
                case 404:
                case 2008:
                    if (mDialog !=null){
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;

            }
        }
    };



    /**
     * Duplicates are detected by id only, so the same id with a different name is still rejected.
     */
    public void addViewGw(GwEntity gwEntity){
        boolean is_add = true;
        for (GwEntity entity : chosedList){
            if (gwEntity.getBw_id().equals(entity.getBw_id())){
                is_add = false;
                break;
            }
        }

        if (is_add) {
            View view = View.inflate(this, R.layout.chosed_gw_item, null);
            TextView tv_gw_name_selected = (TextView) view.findViewById(R.id.tv_gw_name_selected);
            tv_gw_name_selected.setText(gwEntity.getBw_name() == null ? "" : gwEntity.getBw_name());
            // The view and the entity are appended together, preserving index alignment, and then
            // every close button is rebound.
            ll_chosed_gw.addView(view);
            chosedList.add(gwEntity);
            sortViewItem();
        }else {
            showToast("已存在");
        }
    }

    /**
     * Each close button captures its current index, so all of them are rebound after each change.
     * Example: chips A, B, C; closing B removes index 1, then C is rebound from index 2 to 1.
     */
    private void sortViewItem() {
        for (int i = 0; i < ll_chosed_gw.getChildCount(); i++) {
            final int pos = i;
            final View childAt = ll_chosed_gw.getChildAt(i);
            ImageButton ib_close = (ImageButton) childAt.findViewById(R.id.ib_close);
            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_chosed_gw.removeView(childAt);
                    chosedList.remove(pos);
                    sortViewItem();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back discards any changes made here and returns the original incoming strings, still
            // with RESULT_OK.
            case R.id.ib_back:
                Intent intent1 = new Intent();
                intent1.putExtra("chosed_gw_ids", frist_chosed_gw_ids);
                intent1.putExtra("chosed_gw_names", frist_chosed_gw_names);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.tv_comfrim:
                // The button's label is the only record of whether search mode is active.
                if ("取消".equals(tv_comfrim.getText().toString())) {
                    ll_search_list.setVisibility(View.GONE);
                    tv_comfrim.setText("保存");
                    ed_search_content.setText("");
                }else {
                    // Builds "id," for each pick and then drops the trailing comma, so ids 3 and 7
                    // give "3,7". With no picks, both strings stay "".
                    String ids = "";
                    String names = "";
                    if (chosedList != null && chosedList.size() > 0){

                        for (GwEntity gwEntity : chosedList){
                            ids = ids + gwEntity.getBw_id() + ",";
                            names = names + gwEntity.getBw_name() + ",";
                        }

                        ids = ids.substring(0, ids.length() - 1);
                        names = names.substring(0, names.length() - 1);
                    }

                    intent = new Intent();
                    intent.putExtra("chosed_gw_ids", ids);
                    intent.putExtra("chosed_gw_names", names);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
