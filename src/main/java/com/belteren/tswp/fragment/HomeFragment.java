/*
 * Runs the home screen of a listing app: a tab strip picks which list to load, and a single
 * LoadListView shows it. Each tab or search action calls getHomeData, which sends a request on a
 * fresh background thread. That thread stores the parsed result in a shared list field and posts a
 * success or failure code to the Handler. The Handler runs on the looper of the thread that
 * created the fragment, stops the progress dialog and either rebuilds the list adapter or shows a
 * toast. Which list and tab titles appear depends on whether the stored role equals "223";
 * select_title and select_key carry the tab and search state between calls.
 */
package com.belteren.tswp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.CompanyAdapter;
import com.belteren.tswp.adapter.GwAdapter;
import com.belteren.tswp.adapter.GwListAdapter;
import com.belteren.tswp.adapter.JlAdapter;
import com.belteren.tswp.adapter.NoticeAdapter;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonCompany;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.entity.JsonNotice;
import com.belteren.tswp.entity.NoticeEntity;
import com.belteren.tswp.entity.PersonCard;
import com.belteren.tswp.fragment.activity.ChoseCountryActivity;
import com.belteren.tswp.fragment.activity.CompanyDetailActivity;
import com.belteren.tswp.fragment.activity.GWDetailActivity;
import com.belteren.tswp.fragment.activity.MyCvDetailActivity;
import com.belteren.tswp.fragment.activity.NoticeDetailActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;
import com.belteren.util.NavigationTabStrip;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registers itself as the list's item-click, load-more and pull-refresh listener, so one instance
 * handles every tab's rows through the shared ls_data view.
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {
    private NavigationTabStrip nts_top;
    /**
     * The current tab title, compared as text in getHomeData and onItemClick. It starts as "推荐",
     * so both route to the recommend branch until a tab's end-selection callback replaces it.
     */
    private String select_title = "推荐";
    /**
     * The search term sent only by the two recommend requests. It is filled from the search box or
     * the country picker, and the Handler clears it after any recommend result, so a term applies
     * to one fetch only.
     */
    private String select_key = "";
    private List<GwEntity> dataList;//存放岗位数据
    private List<GwEntity> tjDataList;//存放推荐岗位数据
    private List<HR_Person> jlList;//存放简历数据
    private List<HR_Person> tjJlDataList;//存放招聘简历数据
    private List<CompanyEntity> companyList;//存放机构数据
    private List<NoticeEntity> noticeList;//存放公告/政策数据
    /**
     * Adapters are rebuilt over the current field list on each successful load instead of being
     * updated in place.
     */
    private GwAdapter gwAdapter;
    private JlAdapter jlAdapter;
    private NoticeAdapter noticeAdapter;
    private CompanyAdapter companyAdapter;
    private JlAdapter tjJlAdapter;

    /**
     * Despite its name, this view triggers a search with the typed text.
     */
    private RelativeLayout rl_news;
    private View myview;
    /**
     * Replaced by every fetch method; the Handler stops whichever dialog was created last.
     */
    private CustomProgressDialog mDialog;
    private TextView tv_country;

    /**
     * The "userInfo" preferences hold the "uid" sent with every request and the "role" that
     * chooses between job lists and resume lists.
     */
    private SharedPreferences sp;
    /**
     * All six tabs share this one list view; each show method swaps in its own adapter, and it is
     * hidden when a result is empty.
     */
    private LoadListView ls_data;

    private EditText ed_search_content;
    private LinearLayout ll_search;
    private ImageView iv_search;

    /**
     * Used only by showPbList, which hides ls_data and shows this two-column staggered grid of
     * fixed cards instead.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private GwListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept, and onHiddenChanged checks it to skip reloads before the view
        // exists.
        myview = inflater.inflate(R.layout.fragment_home, container, false);

        // The preferences must be read before the role checks below, because they decide the tab
        // titles and the first request.
        sp = getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
        ls_data = (LoadListView) myview.findViewById(R.id.ls_data);
        ll_search = (LinearLayout) myview.findViewById(R.id.ll_search);//搜索
        ed_search_content = (EditText) myview.findViewById(R.id.ed_search_content);//搜索
        mRecyclerView = (RecyclerView) myview.findViewById(R.id.recyclerview);
        rl_news = (RelativeLayout) myview.findViewById(R.id.rl_news);
        rl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from the search box at click time, so the typed text is only
                // sent when this view is clicked, not as the user types.
                select_key = "";
                select_key = ed_search_content.getText().toString();
                getHomeData();
            }
        });
        iv_search = (ImageView) myview.findViewById(R.id.iv_search);

        tv_country = (TextView) myview.findViewById(R.id.tv_country);
        // Opens the country picker with the current label. The result comes back to
        // onActivityResult under request code 1001, which updates the label and select_key.
        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChoseCountryActivity.class);
                intent.putExtra("country", tv_country.getText());
                startActivityForResult(intent, 1001);
            }
        });
        nts_top = (NavigationTabStrip) myview.findViewById(R.id.nts_top);
        nts_top.setTabIndex(0, true);
        // The tab titles depend on role: the "223" role gets R.array.titles and any other role
        // gets R.array.jg_titles. The titles must match the strings tested in getHomeData, or no
        // branch runs.
        if (sp.getString("role", "").equals("223")) {
            nts_top.setTitles(getResources().getStringArray(R.array.titles));
        } else {
            nts_top.setTitles(getResources().getStringArray(R.array.jg_titles));
        }

        // Only the end callback is used, so the reload starts once the tab change finishes. The
        // start callback is left empty.
        nts_top.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // The tab's title text becomes select_title, so renaming an entry in the string
                // arrays changes which branch runs.
                select_title = title;
                getHomeData();
            }
        });

        //控制岗位和简历的界面
        if (sp.getString("role", "").equals("223")) {
            // The first load always fetches the recommend list for the role, matching the initial
            // select_title of "推荐".
            getTJDataList();
        } else {
            getTjJLDataList();
        }

        return myview;
    }

    /**
     * Builds six fixed cards from parallel arrays of names and image URLs. The loop is bounded by
     * urls.length, so names needs at least as many entries.
     */
    private List<PersonCard> buildData() {
        String[] names = new String[]{"日本直招",
                "日本招工", "韩国招工", "韩国招工", "新加坡招工", "新加坡招工"};
        String[] urls = new String[]{
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573190582951&di=41b064c97c9ef50b9c285a6a4178f4d5&imgtype=0&src=http%3A%2F%2Fwww.juimg.com%2Ftuku%2Fyulantu%2F140207%2F330802-14020H35F7100.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573190582950&di=38a65e80e259c52f7c6c6a4e26b37ec0&imgtype=0&src=http%3A%2F%2Fsc.jb51.net%2Fuploads%2Fallimg%2F150427%2F14-15042G119195Y.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573190720972&di=a6373a340f2fea931a28df16202ac9ca&imgtype=jpg&src=http%3A%2F%2Fimg1.imgtn.bdimg.com%2Fit%2Fu%3D3280073526%2C2418240892%26fm%3D214%26gp%3D0.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573190720696&di=bbe0236d44d864ea967c1da61a2f050a&imgtype=0&src=http%3A%2F%2Fimgs.focus.cn%2Fupload%2Fhome%2F6483%2Fa_64824323.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573190773623&di=edd13c5b7a8f583ca2d34eb90565a61b&imgtype=0&src=http%3A%2F%2Fpic.baike.soso.com%2Fp%2F20140224%2F20140224120449-1365986125.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573190773622&di=b279152237786c531bd3767c9d304f29&imgtype=0&src=http%3A%2F%2Fdimg02.c-ctrip.com%2Fimages%2Ftg%2F806%2F728%2F029%2F94758ea9649242b486d3ce23987cd20a_R_1600_10000.jpg"
        };
        List<PersonCard> data = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            PersonCard dataInfo = new PersonCard();
            dataInfo.avatarUrl = urls[i];
            dataInfo.name = names[i];
            // Alternates card heights for the staggered grid: i=0 gives 0*100+400=400, i=1 gives
            // 1*100+400=500, and so on.
            dataInfo.imgHeight = (i % 2) * 100 + 400;
            data.add(dataInfo);
        }
        return data;
    }

    /**
     * Switches the screen from the list to the grid. The layout manager and adapter are created
     * again on every call.
     */
    public void showPbList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        ls_data.setVisibility(View.GONE);

        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mAdapter = new GwListAdapter(getActivity(), this.buildData());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reloads the current tab whenever the fragment becomes visible again, for example when a host
     * toggles it with hide and show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {//fragment 显示隐藏时刷新
        super.onHiddenChanged(hidden);
        // This callback can run before onCreateView. Without the check, getHomeData would touch
        // views that do not exist yet.
        if (myview == null) {
            return;
        }
        if (!hidden) {//false 为显示,true为隐藏
            getHomeData();
        }
    }

    /**
     * Dispatches on the tab title and role. The search bar shows only on "推荐". That tab and "关注"
     * load job data for the "223" role and resume data otherwise. "机构", "政策" and "公告" load the
     * same data for both roles. An unknown title does nothing.
     */
    public void getHomeData() {
        if ("推荐".equals(select_title)) {
            ll_search.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.GONE);
        }
        if ("推荐".equals(select_title)) {
            if (sp.getString("role", "").equals("223")) {
                getTJDataList();
            } else {
                getTjJLDataList();
            }
        } else if ("关注".equals(select_title)) {
            if (sp.getString("role", "").equals("223")) {
                getGwDataList();
            } else {
                getJLDataList();
            }
        } else if ("机构".equals(select_title)) {
            getJgDataList();
        } else if ("社区".equals(select_title)) {
            // The community tab only hides the list. No request is made, so the old adapter stays
            // attached but is not visible.
            ls_data.setVisibility(View.GONE);//社区暂时没内容
        } else if ("政策".equals(select_title)) {
            getZcDataList();
        } else if ("公告".equals(select_title)) {
            getGgDataList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 1001 matches the request started by the country label's click listener.
        if (requestCode == 1001) {
            // A cancelled picker may return no Intent, so data can be null here. Null, the value
            // "-1", or "" (confirmed with nothing chosen) resets to the global label with an empty key.
            String country = data == null ? null : data.getStringExtra("country");
            if (country != null && !"-1".equals(country) && !"".equals(country)) {
                tv_country.setText(country);
                select_key = country == null ? "" : country;
            } else {
                tv_country.setText("全球");
                select_key = "";
            }
            // Reloads the recommend list for the role with the new key, only while 推荐 is showing:
            // another tab keeps its own list, and the key waits for the next recommend fetch.
            if (!"推荐".equals(select_title)) return;
            if (sp.getString("role", "").equals("223")) {
                getTJDataList();
            } else {
                getTjJLDataList();
            }

        }
    }

    /**
     * Fetches recommended positions with the uid and the current select_key. The result goes to
     * tjDataList, and the Handler is signalled with 3012 on success or -3012 on failure.
     */
    private void getTJDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        // The network call runs off the main thread. The thread writes tjDataList before posting,
        // so the Handler reads the new list when it handles 3012.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));
                    map.put("key", select_key);
                    String data = WebSConnect_simple.sendData(map, "Get_PositionListByTJ");
                    // A response containing "ERROR1" is treated as a network failure and is not
                    // parsed.
                    if (data.contains("ERROR1")) {
                        msg.what = -3012;
                        msg.obj = "网络异常请重试";
                    } else {
                        // Parses into JsonGw. Only a statuscode of exactly "200" counts as
                        // success; any other code takes the failure path with the server's
                        // message.
                        JsonGw obj = JSON.parseObject(data, JsonGw.class);
                        if ("200".equals(obj.getStatuscode())) {
                            tjDataList = obj.getData();
                            msg.what = 3012;
                        } else {
                            msg.what = -3012;
                        }
                        // The server message is attached on both outcomes, but only failure codes
                        // show it as a toast.
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -3012;
                    msg.obj = "异常请重试";
                }
                // Exactly one message is posted on every path, so every fetch reaches the Handler
                // that stops its dialog.
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Loads followed positions into dataList, signalling 6 on success and 0 on failure. Unlike the
     * recommend fetch, no search key is sent.
     */
    private void getGwDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));//此处只传uid，其它不用
                    String data = WebSConnect_simple.sendData(map, "Get_PositionListByDY");
                    if (data.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonGw obj = JSON.parseObject(data, JsonGw.class);
                        if ("200".equals(obj.getStatuscode())) {
                            dataList = obj.getData();
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 0;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Fetches the recommended resume list into tjJlDataList with codes 3015 and -3015. It is the
     * non-"223" counterpart of getTJDataList.
     */
    private void getTjJLDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));
                    map.put("key", select_key);
                    // Every filter except key is sent as an empty string, so only the search term
                    // narrows this request.
                    map.put("post", "");
                    map.put("country", "");
                    map.put("outyear", "");
                    map.put("salary", "");
                    map.put("orderfield", "");
                    String data = WebSConnect_simple.sendData(map, "Get_ResumeAllList");
                    if (data.contains("ERROR1")) {
                        msg.what = -3015;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonHRPerson obj = JSON.parseObject(data, JsonHRPerson.class);
                        if ("200".equals(obj.getStatuscode())) {
                            tjJlDataList = obj.getData();
                            msg.what = 3015;
                        } else {
                            msg.what = -3015;
                        }
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -3015;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Fetches all organisations into companyList, signalling 2012 on success and 2013 on failure.
     */
    private void getJgDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));
                    // The key here is always empty; select_key does not apply to the organisation
                    // tab.
                    map.put("key", "");
                    map.put("province", "");
                    map.put("orderfield", "");
                    String data = WebSConnect_simple.sendData(map, "Get_CompanyAllList");
                    if (data.contains("ERROR1")) {
                        msg.what = 2013;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonCompany obj = JSON.parseObject(data, JsonCompany.class);
                        if ("200".equals(obj.getStatuscode())) {
                            companyList = obj.getData();
                            msg.what = 2012;
                        } else {
                            msg.what = 2013;
                        }
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 2013;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Fetches followed resumes into jlList with codes 3014 and -3014. This is what the "关注" tab
     * shows for roles other than "223".
     */
    private void getJLDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));//此处只传uid，其它不用
                    String data = WebSConnect_simple.sendData(map, "Get_ResumeListByDY");
                    if (data.contains("ERROR1")) {
                        msg.what = -3014;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonHRPerson obj = JSON.parseObject(data, JsonHRPerson.class);
                        if ("200".equals(obj.getStatuscode())) {
                            jlList = obj.getData();
                            msg.what = 3014;
                        } else {
                            msg.what = -3014;
                        }
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -3014;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Loads policies into noticeList. It shares noticeList and the codes 3013 and -3013 with
     * getGgDataList, so both tabs are shown through showNoticeList.
     */
    private void getZcDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));//此处只传uid，其它不用
                    String data = WebSConnect_simple.sendData(map, "Get_PolicyList");
                    if (data.contains("ERROR1")) {
                        msg.what = -3013;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonNotice obj = JSON.parseObject(data, JsonNotice.class);
                        if ("200".equals(obj.getStatuscode())) {
                            noticeList = obj.getData();
                            msg.what = 3013;
                        } else {
                            msg.what = -3013;
                        }
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -3013;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Loads announcements. Because it writes the same noticeList as the policy fetch, whichever
     * response arrives last decides what showNoticeList draws.
     */
    private void getGgDataList() {
        mDialog = new CustomProgressDialog(getActivity());
        mDialog.start("加载中");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));//此处只传uid，其它不用
                    String data = WebSConnect_simple.sendData(map, "Get_AnnouncementList");
                    if (data.contains("ERROR1")) {
                        msg.what = -3013;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonNotice obj = JSON.parseObject(data, JsonNotice.class);
                        if ("200".equals(obj.getStatuscode())) {
                            noticeList = obj.getData();
                            msg.what = 3013;
                        } else {
                            msg.what = -3013;
                        }
                        msg.obj = obj.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -3013;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Shows recommended positions when the list has at least one entry and hides the list when it
     * is null or empty. The other show methods follow the same pattern with their own field and
     * adapter.
     */
    public void showTjList() {
        if (tjDataList != null && tjDataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            // The fragment is registered again as both load and refresh listener each time an
            // adapter is attached.
            ls_data.setInterface(this, this);
            gwAdapter = new GwAdapter(getActivity(), tjDataList);
            ls_data.setAdapter(gwAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Shows followed positions from dataList using the same GwAdapter type as the recommend list.
     */
    public void showGwList() {
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            gwAdapter = new GwAdapter(getActivity(), dataList);
            ls_data.setAdapter(gwAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Shows followed resumes from jlList through its own JlAdapter instance.
     */
    public void showJLList() {
        if (jlList != null && jlList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            jlAdapter = new JlAdapter(getActivity(), jlList);
            ls_data.setAdapter(jlAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Shows organisations from companyList.
     */
    public void showJgList() {
        if (companyList != null && companyList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            companyAdapter = new CompanyAdapter(getActivity(), companyList);
            ls_data.setAdapter(companyAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Serves both the policy and the announcement tab, because both fill noticeList.
     */
    public void showNoticeList() {
        if (noticeList != null && noticeList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            noticeAdapter = new NoticeAdapter(getActivity(), noticeList);
            ls_data.setAdapter(noticeAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a separate JlAdapter field from showJLList, so the recommend and follow resume adapters
     * are kept apart.
     */
    public void showTjJlList() {
        if (tjJlDataList != null && tjJlDataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            tjJlAdapter = new JlAdapter(getActivity(), tjJlDataList);
            ls_data.setAdapter(tjJlAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a detail screen for the clicked row. The same tab and role branches as getHomeData
     * pick which list is indexed, so the list shown must still match select_title.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("推荐".equals(select_title)) {
            if (sp.getString("role", "").equals("223")) {
                Intent intent = new Intent(getActivity(), GWDetailActivity.class);
                // The row position is shifted by one: the row at position 1 opens element 0 of the
                // list.
                intent.putExtra("uuid", tjDataList.get(position - 1).getUuid());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), MyCvDetailActivity.class);
                intent.putExtra("uuid", tjJlDataList.get(position - 1).getUuid());
                startActivity(intent);
            }

        } else if ("关注".equals(select_title)) {
            if (sp.getString("role", "").equals("223")) {
                Intent intent = new Intent(getActivity(), GWDetailActivity.class);
                intent.putExtra("uuid", dataList.get(position - 1).getUuid());
                startActivity(intent);
            } else {// 机构的关注简历：打开该简历
                Intent intent = new Intent(getActivity(), MyCvDetailActivity.class);
                intent.putExtra("uuid", jlList.get(position - 1).getUuid());
                startActivity(intent);
            }

        } else if ("机构".equals(select_title)) {
            Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
            // The organisation detail screen gets the whole entity as an extra, while the other
            // tabs pass only its uuid.
            intent.putExtra("datainfo", companyList.get(position - 1));
            startActivity(intent);
        } else if ("社区".equals(select_title)) {

        } else if ("政策".equals(select_title)) {
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("uuid", noticeList.get(position - 1).getUuid());
            // Policy and announcement details use the same activity; "0" marks a policy and "1" an
            // announcement.
            intent.putExtra("new_type", "0");
            startActivity(intent);
        } else if ("公告".equals(select_title)) {
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("uuid", noticeList.get(position - 1).getUuid());
            intent.putExtra("new_type", "1");
            startActivity(intent);
        }
    }

    /**
     * Receives the codes posted by the fetch threads. Each pair stops the dialog and then either
     * shows a toast or rebuilds the list for its tab.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment is no longer attached, the message is dropped before any toast or
            // view work, including the refresh-complete call at the end.
            if (getActivity() == null) return;
            switch (msg.what) {
                case -3012:
                    if (mDialog != null)
                        mDialog.stop();
                    // Both outcomes of a recommend fetch clear the key, so a later tab switch or
                    // reload is not filtered by an old search.
                    select_key = "";
                    Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 3012://推荐岗位
                    if (mDialog != null)
                        mDialog.stop();
                    select_key = "";
                    showTjList();
                    break;
                case -3015:
                    if (mDialog != null)
                        mDialog.stop();
                    select_key = "";
                    Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 3015://推荐简历
                    if (mDialog != null)
                        mDialog.stop();
                    select_key = "";
                    showTjJlList();
                    break;
                case 0:
                    if (mDialog != null)
                        mDialog.stop();
                    Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 6://关注岗位
                    if (mDialog != null)
                        mDialog.stop();
                    showGwList();
                    break;
                case 2013:
                    if (mDialog != null)
                        mDialog.stop();
                    Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 2012:
                    if (mDialog != null)
                        mDialog.stop();
                    showJgList();
                    break;
                case -3014:
                    if (mDialog != null)
                        mDialog.stop();
                    Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 3014://关注简历
                    if (mDialog != null)
                        mDialog.stop();
                    showJLList();
                    break;
                case -3013:
                    if (mDialog != null)
                        mDialog.stop();
                    Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 3013:
                    if (mDialog != null)
                        mDialog.stop();
                    showNoticeList();
                    break;
                default:
                    break;
            }
            // Runs after every message, including unknown codes, to end any pull-refresh that is
            // in progress.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }
        }
    };

    /**
     * Load-more fetches nothing; it only tells the list that loading has finished, so the list
     * never grows past the first page.
     */
    @Override
    public void onLoad() {
        ls_data.loadComplete();
    }

    /**
     * A pull-refresh is ended at once without a new request; data is reloaded only through tabs,
     * searches, the country picker or being shown again.
     */
    @Override
    public void onReflash() {
        ls_data.reflashComplete();
    }

}
