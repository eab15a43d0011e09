/*
 * Runs MyHomeActivity under Robolectric after Backend.saveLogin has stored a user, and walks its
 * bottom tabs and the fragments they show. The helpers find the visible fragment after idling the
 * main looper, read a list's data rows between its header and footer rows, tap the HomeFragment
 * strip at a computed x, and pick entries from the search dropdown menus. loaded waits until no
 * loading dialog is showing, which is how most steps know a reply has been applied. Accounts saved
 * with 223 get the job lists and MyInfoFragment, those with 224 the resume lists and
 * MyCompanyInfoFragment. Failure tests add method names to the server's unreachable set and remove
 * them again in finally.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.fragment.ConverstationListFragment;
import com.belteren.tswp.fragment.HomeFragment;
import com.belteren.tswp.fragment.MyCompanyInfoFragment;
import com.belteren.tswp.fragment.MyInfoFragment;
import com.belteren.tswp.fragment.SearchFrament;
import com.belteren.tswp.fragment.SearchJLFragment;
import com.belteren.tswp.fragment.activity.BlackWhiteListActivity;
import com.belteren.tswp.fragment.activity.ChoseCountryActivity;
import com.belteren.tswp.fragment.activity.CompanyDetailActivity;
import com.belteren.tswp.fragment.activity.FriendListActivity;
import com.belteren.tswp.fragment.activity.GWDetailActivity;
import com.belteren.tswp.fragment.activity.GwDyGlActivity;
import com.belteren.tswp.fragment.activity.JgYpJlActivity;
import com.belteren.tswp.fragment.activity.JlDyGlActivity;
import com.belteren.tswp.fragment.activity.MyCompanyActivity;
import com.belteren.tswp.fragment.activity.MyCvDetailActivity;
import com.belteren.tswp.fragment.activity.MyCvInfoActivity;
import com.belteren.tswp.fragment.activity.MyGwListActivity;
import com.belteren.tswp.fragment.activity.MySettingActivity;
import com.belteren.tswp.fragment.activity.MyTsListActivity;
import com.belteren.tswp.fragment.activity.MyYpJlActivity;
import com.belteren.tswp.fragment.activity.NoticeDetailActivity;
import com.belteren.tswp.fragment.activity.RckGlActivity;
import com.belteren.tswp.fragment.activity.SearchGwActivity;
import com.belteren.tswp.fragment.activity.ZxtsGlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import static com.belteren.tswp.Backend.dialogShowing;
import static com.belteren.tswp.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8-J14, J29, J30 and the list of J33: MyHomeActivity with its tabs and fragments, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Used for the package manager in the version test and as the context of the app's intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.server();
    }

    /** As LoginActivity starts it (no extras), with the first load done. */
    private FragmentActivity home() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        // Waits for the first load's dialogs to close before returning, so callers read lists that
        // are already filled.
        loaded();
        return home;
    }

    /** Every loading dialog shown so far is closed (the replies have been handled). */
    private static void loaded() throws Exception {
        // Relies on Backend.dialogShowing and returns as soon as it reports that no dialog is
        // open.
        Backend.waitFor(() -> !dialogShowing());
    }

    private static <T extends Fragment> T fragment(FragmentActivity home, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle(); // the tab's fragment transaction
        // The isHidden check skips fragments of the type that are attached but hidden, so the one
        // returned is the one on screen.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        // Fails the test when the expected fragment for the tab is absent or hidden.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** The text of textId in each data row (LoadListView adds a header and a footer row); none when hidden. */
    private static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A hidden list, or one with no adapter yet, yields an empty result. The conversation test
        // relies on this to count zero chats.
        if (list.getVisibility() == View.VISIBLE && a != null) {
            // Starts at 1 and stops before the last row, which leaves out the header and the
            // footer. An adapter count of 2 therefore gives no rows.
            for (int i = 1; i < a.getCount() - 1; i++) {
                // Each row view is built fresh by the adapter from null, so the rows need not be
                // laid out on screen.
                out.add(((TextView) a.getView(i, null, list).findViewById(textId)).getText().toString());
            }
        }
        return out;
    }

    /** Taps the tab of HomeFragment's strip (推荐 关注 机构 社区 政策 公告). */
    private static void tab(Fragment home, int index) throws Exception {
        View strip = view(home, R.id.nts_top);
        // The strip has six equal tabs. For index 2 on a 600-pixel strip, x = 600 × 2.5 / 6 = 250,
        // the middle of the third tab.
        float x = strip.getWidth() * (index + 0.5f) / 6;
        // Only an ACTION_UP at that x and a y of 5 is sent; the strip must treat it as a tap.
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        loaded();
    }

    /** HomeFragment's list once tab index of its strip is tapped. */
    private static ListView homeTabList(FragmentActivity home, int index) throws Exception {
        HomeFragment f = fragment(home, HomeFragment.class);
        tab(f, index);
        return (ListView) view(f, R.id.ls_data);
    }

    /** Opens menu `menu` of the search fragment's DropDownMenu and picks the row showing `label`. */
    private static void pick(Fragment search, int menu, String label) throws Exception {
        ViewGroup dropDown = (ViewGroup) view(search, R.id.dropDownMenu);
        ((ViewGroup) dropDown.getChildAt(0)).getChildAt(menu).performClick();
        // Child 1 of child 1 holds one ListView per menu, in menu order.
        ListView popup = (ListView) ((ViewGroup) ((ViewGroup) dropDown.getChildAt(1)).getChildAt(1)).getChildAt(menu);
        for (int i = 0; i < popup.getCount(); i++) {
            // Labels are compared with equals against the adapter's items, so they must match the
            // item strings exactly.
            if (label.equals(popup.getItemAtPosition(i))) {
                popup.performItemClick(null, i, i);
                loaded();
                return;
            }
        }
        // Fails when the opened menu offers no row with that label.
        throw new AssertionError("no " + label);
    }

    /** Taps the data row showing text. */
    private static void tap(ListView list, List<String> rows, String text) {
        // Fails with the text as the message when it is absent. Otherwise indexOf -1 plus 1 would
        // click the header at position 0.
        assertTrue(text, rows.contains(text));
        // Adding 1 skips the header row, so the first data row is position 1.
        list.performItemClick(null, rows.indexOf(text) + 1, 0);
    }

    private static String viewText(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** Taps the 搜索 tab and waits for the search fragment of the role to load its list. */
    private static <T extends Fragment> T searchTab(FragmentActivity home, Class<T> type) throws Exception {
        // ll_income is the bottom 搜索 tab. The role decides which search fragment it shows.
        home.findViewById(R.id.ll_income).performClick();
        T f = fragment(home, type);
        // Waits until the fragment's view contains its list, then for the list's loading dialog to
        // close.
        Backend.waitFor(() -> view(f, R.id.ls_data) != null);
        loaded();
        return f;
    }

    /** Types the keyword into the search fragment's box and taps 搜索. */
    private static void search(Fragment f, String keyword) throws Exception {
        ((EditText) view(f, R.id.ed_search_content)).setText(keyword);
        // tv_search starts the search. loaded then waits for the reply to fill the list.
        view(f, R.id.tv_search).performClick();
        loaded();
    }

    /** Opens 我的: it shows the user's name and masked mobile, and each {view id, screen} link starts its screen. */
    private void myPageShowsTheUserAndOpensEachScreen(Class<? extends Fragment> type, String name, String mobile,
            Object[][] links) throws Exception {
        FragmentActivity home = home();
        // ll_account is the bottom 我的 tab.
        home.findViewById(R.id.ll_account).performClick();
        Fragment f = fragment(home, type);
        // The name arrives with the asynchronous user lookup, so the test waits on it before
        // reading the mobile.
        Backend.waitFor(() -> name.equals(viewText(f, R.id.user_name)));
        assertEquals(mobile, viewText(f, R.id.tv_user_mobile));
        for (Object[] link : links) {
            // Each link is a pair of view id and activity class. After each click, Backend.started
            // is given the class of the screen that should have been launched.
            view(f, (Integer) link[0]).performClick();
            started(home, (Class<?>) link[1]);
        }
    }

    @Test
    public void homeShowsTheTabsOfTheRoleTheUnreadBadgeAndAsksOnlyForANewerVersion() throws Exception {
        // Has jmuser9801 send a message to jmuser1 before home starts, so user 1 has an unread
        // chat for the badge to count.
        JMessageClient.register("jmuser9801", "123456", null);
        JMessageClient.login("jmuser9801", "123456", null);
        JMessageClient.register("jmuser1", "123456", null);
        JMessageClient.sendMessage(Conversation.createSingleConversation("jmuser1", "").createSendTextMessage("在吗"));
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        // Home signs in to the IM as jmuser1 and sets the nickname to the mobile. The wait covers
        // that asynchronous login.
        Backend.waitFor(() -> "13800000001".equals(JMessageClient.getMyInfo().getNickname()));
        assertEquals("jmuser1", JMessageClient.getMyInfo().getUserName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_allunread_nums).getVisibility());
        // For a seeker, the four bottom tabs show home, search, chats and my page in turn.
        fragment(home, HomeFragment.class);
        home.findViewById(R.id.ll_income).performClick();
        loaded();
        fragment(home, SearchFrament.class);
        home.findViewById(R.id.ll_pj).performClick();
        loaded();
        fragment(home, ConverstationListFragment.class);
        home.findViewById(R.id.ll_account).performClick();
        fragment(home, MyInfoFragment.class);
        // the seeded version is the app's own: no dialog, no install screen
        Thread.sleep(1500);
        // The sleep above gives the version check time to reply; draining the looper then applies
        // that reply before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // an app older than the server's version: the install permission screen, then the dialog
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
        // A new home reads the lowered versionCode of 0, so the server's version counts as newer.
        FragmentActivity older = home();
        // peek leaves the intent queued, so the next line can still take it.
        Backend.waitFor(() -> shadowOf(older).peekNextStartedActivity() != null);
        Intent settings = shadowOf(older).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Returning a result from the install-permission screen is what lets the update dialog
        // appear.
        shadowOf(older).receiveResult(settings, Activity.RESULT_OK, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前版本", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void recommendedListsFilterByKeywordAndCountryAndOpenTheRow() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        HomeFragment f = fragment(home, HomeFragment.class);
        ListView list = (ListView) view(f, R.id.ls_data);
        List<String> rows = rows(list, R.id.tv_gw_name);
        assertTrue(rows.containsAll(Arrays.asList("新加坡中餐厨师", "日本焊工")));
        assertFalse(rows.contains("德国货车司机")); // not on the shelf

        ((EditText) view(f, R.id.ed_search_content)).setText("焊工");
        // rl_news runs the typed keyword against the home list.
        view(f, R.id.rl_news).performClick();
        loaded();
        assertEquals(Arrays.asList("日本焊工"), rows(list, R.id.tv_gw_name));

        view(f, R.id.tv_country).performClick();
        // The picker is opened with the current label, 全球 while no country is chosen.
        Intent choose = started(home, ChoseCountryActivity.class);
        assertEquals("全球", choose.getCharSequenceExtra("country").toString());
        // The result carries the country's name and its id list. The label and the list follow
        // them.
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("country", "新加坡").putExtra("chosedCountryIDs", "SG"));
        loaded();
        assertEquals("新加坡", viewText(f, R.id.tv_country));
        rows = rows(list, R.id.tv_gw_name);
        assertEquals(Arrays.asList("新加坡中餐厨师"), rows);
        tap(list, rows, "新加坡中餐厨师");
        assertEquals("p2", started(home, GWDetailActivity.class).getStringExtra("uuid"));
        // confirmed with nothing chosen: the whole world again
        view(f, R.id.tv_country).performClick();
        // An empty name and an empty id list reset both the label and the list.
        shadowOf(home).receiveResult(started(home, ChoseCountryActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("country", "").putExtra("chosedCountryIDs", ""));
        loaded();
        assertEquals("全球", viewText(f, R.id.tv_country));
        assertTrue(rows(list, R.id.tv_gw_name).containsAll(Arrays.asList("新加坡中餐厨师", "日本焊工")));

        // an agency is recommended the open resumes
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        // A fresh home is built for the agency login. Its rows carry tv_HP_Name instead of a job
        // name.
        home = home();
        list = (ListView) view(fragment(home, HomeFragment.class), R.id.ls_data);
        rows = rows(list, R.id.tv_HP_Name);
        assertTrue(rows.containsAll(Arrays.asList("张伟", "李娜")));
        assertFalse(rows.contains("王刚")); // hidden
        tap(list, rows, "李娜");
        assertEquals("r101", started(home, MyCvDetailActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void followedListsHoldWhatTheSubscriptionsMatch() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        // Tab 1 of the strip is 关注.
        ListView list = homeTabList(home, 1);
        List<String> rows = rows(list, R.id.tv_gw_name);
        assertTrue(rows.containsAll(Arrays.asList("新加坡中餐厨师", "日本焊工")));
        tap(list, rows, "日本焊工");
        assertEquals("p1", started(home, GWDetailActivity.class).getStringExtra("uuid"));

        // the agency's resume subscription (焊工, 日本, 8000-12000) matches 张伟, not 李娜
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        home = home();
        list = homeTabList(home, 1);
        rows = rows(list, R.id.tv_HP_Name);
        assertFalse(rows.contains("李娜"));
        tap(list, rows, "张伟");
        assertEquals("r1", started(home, MyCvDetailActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void institutionsListOpensTheInstitution() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        // Tab 2 is 机构, and exactly the two seeded companies are expected in it.
        ListView list = homeTabList(home, 2);
        List<String> rows = rows(list, R.id.tv_BU_Name);
        assertEquals(2, rows.size());
        tap(list, rows, "济南远航国际经济技术合作有限公司");
        // The detail screen receives the whole CompanyEntity as a serializable extra, not just an
        // id.
        CompanyEntity company = (CompanyEntity) started(home, CompanyDetailActivity.class).getSerializableExtra("datainfo");
        assertEquals("济南远航国际经济技术合作有限公司", company.getBU_Name());
        assertEquals("泉城路 20 号", company.getBU_Address());
    }

    @Test
    public void policiesAndAnnouncementsListOpenTheArticle() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        HomeFragment f = fragment(home, HomeFragment.class);
        ListView list = (ListView) view(f, R.id.ls_data);
        // Tab 4 is 政策 and tab 5 is 公告, and each lists its titles in the order asserted.
        tab(f, 4);
        assertEquals(Arrays.asList("关于做好对外劳务合作服务工作的通知", "外派劳务人员权益保障办法"), rows(list, R.id.tv_st_title));
        // Position 1 is the first data row after the header, the first policy, uuid zc1.
        list.performItemClick(null, 1, 1);
        Intent article = started(home, NoticeDetailActivity.class);
        assertEquals("zc1", article.getStringExtra("uuid"));
        assertEquals("0", article.getStringExtra("new_type"));

        tab(f, 5);
        assertEquals(Arrays.asList("系统维护公告", "十二月海外就业政策宣讲会"), rows(list, R.id.tv_st_title));
        // Position 2 is the second announcement, uuid gg1.
        list.performItemClick(null, 2, 2);
        article = started(home, NoticeDetailActivity.class);
        assertEquals("gg1", article.getStringExtra("uuid"));
        assertEquals("1", article.getStringExtra("new_type"));
    }

    @Test
    public void jobSearchAppliesKeywordCountryProjectOrderAndWorkType() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        SearchFrament f = searchTab(home, SearchFrament.class);
        ListView list = (ListView) view(f, R.id.ls_data);
        List<String> rows = rows(list, R.id.tv_gw_name);
        // In the default order, the welding job comes before the chef job.
        assertTrue(rows.indexOf("日本焊工") >= 0 && rows.indexOf("日本焊工") < rows.indexOf("新加坡中餐厨师"));

        search(f, "厨师");
        assertEquals(Arrays.asList("新加坡中餐厨师"), rows(list, R.id.tv_gw_name));

        // Menu 0 is country, 2 is the yes/no menu, 3 is order and 1 is work type. Each is set back
        // to 不限 before the next, so only one menu filter applies at a time.
        pick(f, 0, "日本");
        assertEquals(Arrays.asList("日本焊工"), rows(list, R.id.tv_gw_name));
        pick(f, 0, "不限");
        pick(f, 2, "是");
        assertEquals(Arrays.asList("新加坡中餐厨师"), rows(list, R.id.tv_gw_name));
        pick(f, 2, "不限");
        pick(f, 3, "发布时间");
        rows = rows(list, R.id.tv_gw_name);
        assertTrue(rows.indexOf("新加坡中餐厨师") >= 0 && rows.indexOf("新加坡中餐厨师") < rows.indexOf("日本焊工"));

        // 选择工种 starts SearchGwActivity with the current ids, empty here. The returned ids and
        // names become the work-type filter.
        pick(f, 1, "选择工种");
        Intent gw = started(home, SearchGwActivity.class);
        assertEquals("", gw.getStringExtra("chosed_gw_ids"));
        shadowOf(home).receiveResult(gw, Activity.RESULT_OK,
                new Intent().putExtra("chosed_gw_ids", "3").putExtra("chosed_gw_names", "焊工"));
        loaded();
        rows = rows(list, R.id.tv_gw_name);
        assertEquals(Arrays.asList("日本焊工"), rows);
        tap(list, rows, "日本焊工");
        assertEquals("p1", started(home, GWDetailActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void resumeSearchAppliesTheMenusAndTheTypedKeyword() throws Exception {
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        FragmentActivity home = home();
        SearchJLFragment f = searchTab(home, SearchJLFragment.class);
        ListView list = (ListView) view(f, R.id.ls_data);
        List<String> rows = rows(list, R.id.tv_HP_Name);
        // Checks the default order of the two open resumes before menu 2 switches to 发布时间, which
        // reverses them.
        assertTrue(rows.indexOf("张伟") >= 0 && rows.indexOf("张伟") < rows.indexOf("李娜"));

        pick(f, 2, "发布时间");
        rows = rows(list, R.id.tv_HP_Name);
        assertTrue(rows.indexOf("李娜") >= 0 && rows.indexOf("李娜") < rows.indexOf("张伟"));
        // Menu 1 option 无 keeps only one of the two open resumes.
        pick(f, 1, "无");
        rows = rows(list, R.id.tv_HP_Name);
        assertTrue(rows.contains("李娜") && !rows.contains("张伟"));
        pick(f, 1, "不限");
        pick(f, 0, "日本");
        rows = rows(list, R.id.tv_HP_Name);
        assertTrue(rows.contains("张伟") && !rows.contains("李娜"));
        pick(f, 0, "不限");

        // The typed keyword alone narrows the resumes to one, which is then opened as r101.
        search(f, "厨师");
        rows = rows(list, R.id.tv_HP_Name);
        assertEquals(Arrays.asList("李娜"), rows);
        tap(list, rows, "李娜");
        assertEquals("r101", started(home, MyCvDetailActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void seekersMyPageShowsTheUserAndOpensEachScreen() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        // The seeker's mobile is shown masked as 138****0001, and two different links both open
        // MyCvInfoActivity.
        myPageShowsTheUserAndOpensEachScreen(MyInfoFragment.class, "13800000001", "138****0001", new Object[][]{
                {R.id.ib_setting, MySettingActivity.class}, {R.id.ll_my_info, MyCvInfoActivity.class},
                {R.id.rl_ypjl, MyYpJlActivity.class}, {R.id.rl_wddy, GwDyGlActivity.class},
                {R.id.rl_bw, BlackWhiteListActivity.class}, {R.id.rl_zxts, ZxtsGlActivity.class},
                {R.id.rl_wdjl, MyCvInfoActivity.class}});
    }

    @Test
    public void agencysMyPageShowsTheUserAndOpensEachScreen() throws Exception {
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        // The agency's page shows the saved name. Both ll_my_info and rl_myinfo open
        // MyCompanyActivity.
        myPageShowsTheUserAndOpensEachScreen(MyCompanyInfoFragment.class, "山东海外劳务合作有限公司", "138****0002", new Object[][]{
                {R.id.ib_setting, MySettingActivity.class}, {R.id.ll_my_info, MyCompanyActivity.class},
                {R.id.rl_rck, RckGlActivity.class}, {R.id.rl_ypjl, MyGwListActivity.class},
                {R.id.rl_wddy, JlDyGlActivity.class}, {R.id.rl_myinfo, MyCompanyActivity.class},
                {R.id.rl_jlyp, JgYpJlActivity.class}, {R.id.rl_ckts, MyTsListActivity.class}});
    }

    @Test
    public void conversationListShowsAnArrivingChatWithItsBadgeAndOpensItAndTheFriendList() throws Exception {
        // User 9833 starts with no chats, so the list is empty and the badge is hidden.
        Backend.saveLogin("9833", "223", "用户9833");
        JMessageClient.register("jmuser9834", "123456", null);
        FragmentActivity home = home();
        home.findViewById(R.id.ll_pj).performClick();
        loaded();
        ConverstationListFragment f = fragment(home, ConverstationListFragment.class);
        ListView list = (ListView) view(f, R.id.ls_data);
        assertEquals(0, rows(list, R.id.tv_last_convertation).size());
        assertEquals(View.GONE, home.findViewById(R.id.tv_allunread_nums).getVisibility());

        // a message arrives while the list is open
        JMessageClient.login("jmuser9834", "123456", null);
        // Sending as jmuser9834 and then signing back in as jmuser9833 delivers the message to the
        // list that is open.
        JMessageClient.sendMessage(Conversation.createSingleConversation("jmuser9833", "").createSendTextMessage("你好"));
        JMessageClient.login("jmuser9833", "123456", null);
        // The wait covers the message's asynchronous arrival before the row and the badge are
        // checked.
        Backend.waitFor(() -> rows(list, R.id.tv_last_convertation).size() == 1);
        assertEquals(Arrays.asList("你好"), rows(list, R.id.tv_last_convertation));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_allunread_nums).getVisibility());
        list.performItemClick(null, 1, 1);
        // The chat screen is opened with the sender's IM user name as targetId.
        assertEquals("jmuser9834", started(home, SingleConverstationActivity.class).getStringExtra("targetId"));
        view(f, R.id.ll_friendList).performClick();
        started(home, FriendListActivity.class);
    }

    @Test
    public void listsAndMyPagesShowTheServersRefusal() throws Exception {
        // an account the server does not know (any more)
        Backend.saveLogin("9890", "223", "用户9890");
        // The server refuses each request from an unknown user with a toast: 请先登录 for the lists,
        // 用户不存在 for my page's user lookup.
        FragmentActivity home = home();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_income).performClick();
        loaded();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_account).performClick();
        Backend.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        Backend.saveLogin("9891", "224", "用户9891");
        home = home();
        // For the agency account, loading the 关注 tab is refused in the same way.
        tab(fragment(home, HomeFragment.class), 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_account).performClick();
        Backend.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resumeSearchListsWithoutItsPickListsAndIgnoresARefusalAfterHomeCloses() throws Exception {
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        ActivityController<MyHomeActivity> c = Robolectric.buildActivity(MyHomeActivity.class).setup();
        loaded();
        // Added only after home has loaded, so only the search fragment's pick lists fail. The
        // list itself still loads.
        Backend.server().unreachable.add("Get_SysDictionaryAll");
        try {
            SearchJLFragment f = searchTab(c.get(), SearchJLFragment.class);
            assertEquals("网络异常请重试", ShadowToast.getTextOfLatestToast());
            assertTrue(rows((ListView) view(f, R.id.ls_data), R.id.tv_HP_Name).contains("李娜"));
            // This refusal is requested with the next search and is answered only after the
            // activity is destroyed below.
            Backend.server().unreachable.add("Get_ResumeAllList");
            view(f, R.id.tv_search).performClick();
            c.pause().stop().destroy();   // the refusal arrives after the fragment has left
            // Keeps polling for one second so that the late refusal is delivered after destroy.
            // The test passes as long as nothing throws.
            long end = System.currentTimeMillis() + 1000;
            Backend.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // Always undone, so later steps and tests reach these calls normally.
            Backend.server().unreachable.remove("Get_SysDictionaryAll");
            Backend.server().unreachable.remove("Get_ResumeAllList");
        }
    }

    @Test
    public void repliesAndMessagesArrivingAfterHomeIsClosedAreDropped() throws Exception {
        for (String[] user : new String[][]{{"9894", "223"}, {"9895", "224"}}) {
            // unknown to the server, so each reply is a refusal shown as a toast
            Backend.saveLogin(user[0], user[1], "用户" + user[0]);
            ActivityController<MyHomeActivity> controller = Robolectric.buildActivity(MyHomeActivity.class).setup();
            loaded();
            controller.get().findViewById(R.id.ll_pj).performClick();
            loaded();
            controller.get().findViewById(R.id.ll_account).performClick(); // my page will ask for the user
            // Destroyed before the chat list or my page reply has been applied.
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(MyHomeActivity.class).setup();
            loaded();
            view(fragment(controller.get(), HomeFragment.class), R.id.rl_news).performClick(); // the recommend list reloads
            controller.pause().stop().destroy();
            // Gives the outstanding replies time to arrive, then applies them on the main looper
            // with both screens already destroyed.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();

            JMessageClient.register("jmuser9896", "123456", null);
            JMessageClient.login("jmuser9896", "123456", null);
            // A message arrives for the stored user only after both homes have been destroyed.
            JMessageClient.sendMessage(Conversation.createSingleConversation("jmuser" + user[0], "").createSendTextMessage("你好"));
            JMessageClient.login("jmuser" + user[0], "123456", null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("JMessage").isEmpty()); // the closed chat list heard nothing
            ShadowDialog.reset(); // the closed screen's loading dialogs
        }
    }

    @Test
    public void jobSearchListsWithoutItsPickLists() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        // Added after home has loaded, so only the search tab's dictionary request fails.
        Backend.server().unreachable.add("Get_SysDictionaryAll");
        try {
            SearchFrament f = searchTab(home, SearchFrament.class);
            assertEquals("网络异常请重试", ShadowToast.getTextOfLatestToast());
            assertTrue(rows((ListView) view(f, R.id.ls_data), R.id.tv_gw_name).contains("日本焊工"));
        } finally {
            Backend.server().unreachable.remove("Get_SysDictionaryAll");
        }
    }

    @Test
    public void myPagesShowANetworkFailure() throws Exception {
        // Set before any home starts, so the user lookup fails on the my page of both roles.
        Backend.server().unreachable.add("get_UserInfo");
        try {
            for (String[] user : new String[][]{{"1", "223", "13800000001"}, {"2", "224", "山东海外劳务合作有限公司"}}) {
                Backend.saveLogin(user[0], user[1], user[2]);
                home().findViewById(R.id.ll_account).performClick();
                Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()));
                // Reset so that the second user's wait cannot match the first user's toast.
                ShadowToast.reset();
            }
        } finally {
            Backend.server().unreachable.remove("get_UserInfo");
        }
    }

    @Test
    public void aCountryChosenWhileAnotherTabIsShownLeavesThatTabsList() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        FragmentActivity home = home();
        view(fragment(home, HomeFragment.class), R.id.tv_country).performClick();
        Intent choose = started(home, ChoseCountryActivity.class);
        ListView list = homeTabList(home, 2); // the picker answers once 机构 is showing
        // The result carries no id list. The 机构 list must still keep its rows and open a company.
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("country", "新加坡"));
        loaded();
        tap(list, rows(list, R.id.tv_BU_Name), "济南远航国际经济技术合作有限公司");
        started(home, CompanyDetailActivity.class);
    }
}
