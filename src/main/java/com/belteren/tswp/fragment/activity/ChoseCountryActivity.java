/*
 * Lets the user pick several countries from a server dictionary and hands the picks back to the
 * calling screen. onCreate builds the views and reads the preselected names from the "country"
 * extra. It then starts getBaseData, which fetches the whole dictionary on a worker thread and
 * posts a result code to handler on the main thread. On success, handler keeps only the country
 * entries, and showDataList re-ticks the preselected names before binding the adapter. Taps toggle
 * an entry's flag, and the confirm button joins the flagged names and codes into comma-separated
 * result extras.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.ChoseItemAdapter;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChoseCountryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    TextView tvTitle;
    private ImageButton ibBack;
    private TextView tv_title_btn;
    private List<SysDataEntity> baseDataList;
    List<SysDataEntity> dataList;
    ChoseItemAdapter choseItemAdapter;
    ListView lv_data;
    /**
     * Names and codes are kept as comma-separated strings, with names in chosedCountry and codes
     * in chosedCountryIDs.
     */
    String chosedCountry = "";
    String chosedCountryIDs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chose_country);
        initView();
        getBaseData();
    }

    private void initView() {
        lv_data = (ListView) findViewById(R.id.lv_data);
        lv_data.setOnItemClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("选择国家");

        tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setText("确认");
        tv_title_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChosed();
            }
        });
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("country", "-1");
                it.putExtra("chosedCountryIDs", "-1");
                // Cancel also returns RESULT_OK, so the caller cannot tell cancel from confirm by
                // result code; it must check for the "-1" extras.
                setResult(RESULT_OK, it);
                finish();
            }
        });
        // The names come from the caller's "country" extra and are only used once the fetch
        // succeeds and showDataList runs.
        chosedCountry = getIntent().getStringExtra("country");
    }

    public void showDataList() {
        // Matching is exact per part. For example, "A,B" splits to ["A","B"] and flags the entries
        // named A and B, but "A, B" would not match B because of the space.
        String[] choseCountryName = chosedCountry.split(",");
        if (choseCountryName != null && choseCountryName.length > 0) {
            for (String str : choseCountryName) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getSds_name().equals(str)) {
                        dataList.get(i).setIs_chosed(true);
                    }
                }
            }
        }
        // A fresh adapter is bound over the same dataList, so later flag changes on dataList are
        // what the adapter shows.
        choseItemAdapter = new ChoseItemAdapter(this, dataList);
        lv_data.setAdapter(choseItemAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, which works because the adapter was built from this
        // same list in the same order.
        if (dataList.get(position).isIs_chosed()) {
            dataList.get(position).setIs_chosed(false);
        } else {
            dataList.get(position).setIs_chosed(true);
        }
        // Tells the adapter the flags changed so the list redraws with the new selection.
        choseItemAdapter.onDataChange();
    }

    /**
     * 方法描述：获取所有选中国家
     */
    public void getChosed() {
        // Cleared so the result reflects only entries flagged right now, not the names passed in.
        chosedCountry = "";
        if (null != dataList) {
            for (SysDataEntity entity : dataList) {
                if (entity.isIs_chosed()) {
                    chosedCountry += entity.getSds_name() + ",";
                    chosedCountryIDs += entity.getSds_code() + ",";
                }
            }
            // Drops the trailing comma. For example, codes CN and US build "CN,US," and become
            // "CN,US"; names and codes are appended in pairs, so both are trimmed together.
            if (chosedCountry.length() > 0) {
                chosedCountry = chosedCountry.substring(0, chosedCountry.length() - 1);
                chosedCountryIDs = chosedCountryIDs.substring(0, chosedCountryIDs.length() - 1);
            }
        }
        // If dataList is still null because the fetch has not finished or has failed, the
        // "country" extra is returned as an empty string.
        Intent it = new Intent();
        it.putExtra("country", chosedCountry);
        it.putExtra("chosedCountryIDs", chosedCountryIDs);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * 方法描述：获取基础数据
     */
    private void getBaseData() {
        // The network call runs off the main thread, and its outcome is passed to handler because
        // views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    Map<String, Object> parameters = new LinkedHashMap<String, Object>();
                    String result = WebSConnect_simple.sendData(parameters, "Get_SysDictionaryAll");
                    // A response containing "ERROR1" gets code 404, which handler ignores in its
                    // default branch, so no toast is shown.
                    if (result.contains("ERROR1")) {
                        message.what = 404;

                    } else {
                        JsonSysData obj = JSON.parseObject(result, JsonSysData.class);
                        // A statuscode of "200" stores the list in a field that handler reads
                        // after receiving 2007. Any other status sends 2008 with the server's msg,
                        // which handler shows as a toast.
                        if ("200".equals(obj.getStatuscode())) {
                            baseDataList = obj.getData();
                            message.what = 2007;
                        } else {
                            message.what = 2008;
                        }
                        message.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = "异常请重试";
                    message.what = 2008;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created on the main thread, so its messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2007:
                    dataList = new ArrayList<>();
                    for (SysDataEntity en : baseDataList) {
                        // Only entries whose sd_code is "country" are listed, and each starts
                        // unticked until showDataList applies the preselection.
                        if ("country".equals(en.getSd_code())) {
                            en.setIs_chosed(false);
                            dataList.add(en);
                        }
                    }
                    showDataList();
                    break;
                case 2008:
                    Toast.makeText(ChoseCountryActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
