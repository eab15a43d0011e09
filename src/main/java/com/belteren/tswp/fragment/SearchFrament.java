/*
 * Runs a job-search screen: a four-tab drop-down filter bar sits over a pull-to-refresh list of
 * positions fetched from a web service. Creating the view starts two background requests, one for
 * the system dictionary and one for the position list, and each reports back to the main-thread
 * handler with a message code. The filter menus read shared fields (select_*, is_hw, the menu
 * string arrays), and every getGwDataList call reads those same fields to build its request
 * parameters and choose its endpoint. The menus are built only after the dictionary request has
 * answered. The job-type tab goes through SearchGwActivity and returns through onActivityResult,
 * and tapping a row opens GWDetailActivity with the row's uuid.
 */
package com.belteren.tswp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.GirdDropDownAdapter;
import com.belteren.tswp.adapter.GwAdapter;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.fragment.activity.GWDetailActivity;
import com.belteren.tswp.fragment.activity.SearchGwActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchFrament extends Fragment implements AdapterView.OnItemClickListener ,
        LoadListView.ILoadListener, LoadListView.IReflashListener {
 private View myview,listview;
    private EditText ed_search_content;
    private TextView tv_search;
    DropDownMenu mDropDownMenu;
    private List<View> popupViews = new ArrayList<>();
    GirdDropDownAdapter sortAdapter,countysAdapter,hwAdapter,postAdapter;

    /**
     * Tab titles in menu order: work country, job type, overseas project, sort. Index 0, 2 and 3
     * are also put back on a tab when its "不限" (any) row is picked.
     */
    private String headers[] = {"工作国家","工种","海外工程","排序"};
    /**
     * Both arrays start empty and are filled by the handler before getMenus wraps them in
     * adapters, so the adapters show whatever the arrays hold at that moment.
     */
    private String countys[] = {};
    private String posts[] = {};
    private String sorts[] = {"不限","发布时间"};
    private String choses[] = {"不限","是","否"};

    private String chosed_gw_ids="",chosed_gw_names="";//选中的职位
    /**
     * These values are sent as the list request parameters. An empty string means no filter on
     * that field.
     */
    private String select_key = "",select_post ="",select_country = "",
            select_salary = "", select_orderfield = "";

    private ScrollView sv_contet;
    private LoadListView ls_data;
    /**
     * This flag does not filter the results; it picks which endpoint getGwDataList calls.
     */
    private boolean is_hw = false;

    /**
     * countyDataList maps a displayed country name back to its code when a country row is clicked.
     */
    private List<SysDataEntity> baseDataList,countyDataList,cgyxDataList;
    private List<GwEntity> dataList;
    private GwAdapter gwAdapter;
    /**
     * Each getGwDataList call replaces this dialog, and the handler stops only the one stored
     * last.
     */
    private CustomProgressDialog mDialog;
    private SharedPreferences sp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.search_fragment, container, false);
        mDropDownMenu = (DropDownMenu) myview.findViewById(R.id.dropDownMenu);
        ed_search_content = (EditText)myview.findViewById(R.id.ed_search_content);
        tv_search = (TextView)myview.findViewById(R.id.tv_search);
        // initSearch clears every string filter first, and the keyword is set after it so it is
        // not wiped. is_hw is not reset, so the overseas choice still picks the endpoint.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSearch();
                select_key = ed_search_content.getText().toString();
                getGwDataList();
            }
        });
        // This inflated list becomes the content area that getMenus passes to setDropDownMenu.
        listview = LayoutInflater.from(getActivity()).inflate(R.layout.gw_list, null,false);
        ls_data = (LoadListView)listview.findViewById(R.id.ls_data);
        sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Both requests start in parallel and finish in either order. The list can be shown before
        // the filter menus exist.
        getBaseData();
        getGwDataList();

        return myview;
    }

    public void initSearch(){
        select_key = "";
        select_post = "";
        select_country = "";
        select_salary = "";
        select_orderfield = "";
        chosed_gw_ids = "";
        chosed_gw_names = "";
    }

    /**
     * Appends the four popup lists to popupViews in the same order as headers. Country, overseas
     * and sort clicks close the menu and reload at once. A job-type click other than "不限" hands
     * off to SearchGwActivity instead.
     */
    public void getMenus(){
        ListView lv_gj = new ListView(getActivity());
        countysAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(countys));
        lv_gj.setDividerHeight(0);
        lv_gj.setAdapter(countysAdapter);
        popupViews.add(lv_gj);
        //条目点击
        lv_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countysAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : countys[position]);
                mDropDownMenu.closeMenu();
                if("不限".equals(countys[position])) {
                    select_country = "";
                }else {//判断如果不等于的话
                    // Finds the first dictionary row whose name matches the clicked text. If no
                    // row matches, select_country keeps its previous value rather than being
                    // cleared.
                    for (SysDataEntity entity :countyDataList){
                          if(entity.getSds_name().equals(countys[position])){
                              select_country = entity.getSds_code();
                              break;
                          }
                    }
                }
                getGwDataList();
            }
        });


        ListView lv_gz = new ListView(getActivity());
        postAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(posts));
        lv_gz.setDividerHeight(0);
        lv_gz.setAdapter(postAdapter);
        popupViews.add(lv_gz);
        //条目点击
        lv_gz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postAdapter.setCheckItem(position);
                if("不限".equals(posts[position])){
                    select_post = "";
                    chosed_gw_ids = "";
                    chosed_gw_names = "";
                    mDropDownMenu.setTabText("工种");
                    mDropDownMenu.closeMenu();
                    getGwDataList();
                }else {
                    Intent intent = new Intent(getActivity(), SearchGwActivity.class);
                    intent.putExtra("chosed_gw_ids",chosed_gw_ids);
                    intent.putExtra("chosed_gw_names",chosed_gw_names);
                    // Request code 2001 must match the case in onActivityResult, or the chosen job
                    // types are never applied.
                    startActivityForResult(intent, 2001);
                }

            }
        });

// add item click event
        ListView lv_hw = new ListView(getActivity());
        hwAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(choses));
        lv_hw.setDividerHeight(0);
        lv_hw.setAdapter(hwAdapter);
        popupViews.add(lv_hw);
        //条目点击
        lv_hw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hwAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : choses[position]);
                mDropDownMenu.closeMenu();
                // Only "是" (yes) sets the flag. Both "不限" and "否" (no) fall back to the general
                // position endpoint.
                if("不限".equals(choses[position])) {
                    is_hw = false;
                }else if("是".equals(choses[position])){
                    is_hw = true;
                }else{
                    is_hw = false;
                }
                getGwDataList();

            }
        });

// add item click event
        ListView lv_px = new ListView(getActivity());
        sortAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(sorts));
        lv_px.setDividerHeight(0);
        lv_px.setAdapter(sortAdapter);
        popupViews.add(lv_px);
        //条目点击
        lv_px.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : sorts[position]);
                mDropDownMenu.closeMenu();
                if("不限".equals(sorts[position])){
                    select_orderfield = "";
                }else{
                    // The displayed label itself, for example "发布时间" (publish time), is what gets
                    // sent as the orderfield parameter.
                    select_orderfield = sorts[position];
                }
                getGwDataList();
            }
        });
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listview);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),GWDetailActivity.class);
        // One is subtracted from position, so a tap at position 1 opens dataList.get(0).
        intent.putExtra("uuid",dataList.get(position-1).getUuid());
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The myview check skips a reload if the fragment is hidden or shown before its view has
        // been inflated.
        if(myview != null && !hidden){
            getGwDataList();
        }
    }
    /**
     * A new GwAdapter is built for each result. An empty or null list hides the ListView rather
     * than showing empty rows.
     */
    public void showList(){
        if(dataList != null && dataList.size()>0){
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this,this);
            gwAdapter = new GwAdapter(getActivity(),dataList);
            ls_data.setAdapter(gwAdapter);
            ls_data.setOnItemClickListener(this);
        }else{
            ls_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoad() {
        if(ls_data != null){
            ls_data.loadComplete();
        }
    }

    @Override
    public void onReflash() {
        getGwDataList();
    }
    /**
     * Every background request ends here. Codes 6 and 0 are list results, 2007 and 2008 are
     * dictionary results, 404 a dictionary network failure.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 6:
                    if(mDialog != null){
                        mDialog.stop();
                    }
                    // The keyword applies to this one request only. Later menu changes or
                    // refreshes send an empty key unless the search button sets it again.
                    select_key = "";
                    showList();
                    break;
                case 2007:
                    countyDataList = new ArrayList<>();
                    cgyxDataList =  new ArrayList<>();
                    for (SysDataEntity entity: baseDataList){
                        if("country".equals(entity.getSd_code())){
                            countyDataList.add(entity);
                        }
                        if("OutYear".equals(entity.getSd_code())){
                            cgyxDataList.add(entity);
                        }
                    }
                    if(countyDataList !=null && countyDataList.size()>0){
                        // With three country rows, for example, the array gets four slots: "不限" at
                        // index 0 and the names at 1 to 3. With no country rows, countys keeps its
                        // earlier contents.
                        countys = new String[countyDataList.size()+1];
                        countys[0] = "不限";
                        int i=0;
                        for (i=0; i<countyDataList.size(); i++){
                            countys[i+1] = countyDataList.get(i).getSds_name();
                        }
                    }
                    // The job-type tab has only two rows. The second, "选择工种" (choose job type),
                    // opens the separate chooser.
                    posts = new String[2];
                    posts[0] = "不限";
                    posts[1] = "选择工种";
                    // The menus are built once the dictionary request has finished, because countys
                    // depends on it.
                    getMenus();
                    break;
                case 404:
                case 2008:
                    Toast.makeText(getActivity(),String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
                    // The menus hold the result list, so they are built without the dictionary's rows too.
                    getMenus();
                    break;
                case 0:
                    if(mDialog != null){
                        mDialog.stop();
                    }
                    select_key = "";
                    Toast.makeText(getActivity(),String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
                    break;
            }
            // This runs for every message code, dictionary replies included, so a pending refresh
            // indicator is always ended.
            if(ls_data != null){
                ls_data.reflashComplete();
            }

        }
    };
    /**
     * Runs on a worker thread and reads the filter fields at the time the thread executes.
     * dataList is replaced on that thread before the message is posted, and the handler then reads
     * it.
     */
    private void getGwDataList(){
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resData="";
                Message mes = new Message();
                try {
                    Map<String,Object> params = new LinkedHashMap<String, Object>();
                    params.put("uid",sp.getString("uid",""));
                    params.put("key",select_key);
                    params.put("post",select_post);
                    params.put("country",select_country);
                    params.put("salary",select_salary);
                    params.put("orderfield",select_orderfield);
                    if(is_hw){
                        resData = WebSConnect_simple.sendData(params, "Get_ProjectPositionAllList");
                    }else{
                        resData = WebSConnect_simple.sendData(params, "Get_PositionAllList");
                    }
                    // A reply containing "ERROR1" is treated as a network failure and never
                    // parsed. Any other reply is parsed as JsonGw.
                    if(resData.contains("ERROR1")){
                        mes.what = 0;
                        mes.obj="网络异常请重试";
                    }else{
                        JsonGw data = JSON.parseObject(resData,JsonGw.class);
                        // Only the string "200" counts as success. Any other status still forwards
                        // the server message with code 0.
                        if("200".equals(data.getStatuscode())){
                            dataList = data.getData();
                            mes.what = 6;
                        }else{
                            mes.what = 0;
                        }
                        mes.obj = data.getMsg();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    mes.what = 0;
                    mes.obj="异常请重试";
                }
                handler.sendMessage(mes);
            }
        }).start();
    }

    /**
     * Sends no parameters and shows no progress dialog. Every outcome posts exactly one message,
     * and each of 2007, 2008 and 404 leads the handler to build the menus.
     */
    private void getBaseData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resData="";
                Message mes = new Message();
                try {
                    Map<String,Object> params = new LinkedHashMap<String, Object>();
                    resData = WebSConnect_simple.sendData(params, "Get_SysDictionaryAll");
                    if(resData.contains("ERROR1")){
                        mes.what = 404;
                        mes.obj = "网络异常请重试";
                    }else{
                        JsonSysData data = JSON.parseObject(resData,JsonSysData.class);
                        if("200".equals(data.getStatuscode())){
                            baseDataList = data.getData();
                            mes.what = 2007;
                        }else{
                            mes.what = 2008;
                        }
                        mes.obj=data.getMsg();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    mes.obj="异常请重试";
                    mes.what = 2008;
                }
                handler.sendMessage(mes);
            }
        }).start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser changes nothing: the menu stays open and no reload happens.
        if (resultCode == getActivity().RESULT_OK) {//resultCode为回传的标记
            switch (requestCode) {
                case 2001:
                    chosed_gw_ids = data.getStringExtra("chosed_gw_ids");
                    chosed_gw_names = data.getStringExtra("chosed_gw_names");
                    // A null or empty id string resets the tab to "工种" (job type). In that case
                    // select_post becomes that same null or empty value.
                    select_post = chosed_gw_ids;
                    if(chosed_gw_ids !=null && !"".equals(chosed_gw_ids)){
                        mDropDownMenu.setTabText(chosed_gw_names);
                    }else{
                        mDropDownMenu.setTabText("工种");
                    }
                    mDropDownMenu.closeMenu();
                    getGwDataList();
                    break;
            }
        }
    }


}
