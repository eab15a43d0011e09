/*
 * Drives the job post screens as a signed-in seeker (uid 1, role 223) or agency (uid 2, role 224)
 * set through Backend.login. Activities are built directly with the intents their launching
 * fragments would give, and a result from one screen is fed to another with receiveResult on the
 * same request intent. Network replies arrive asynchronously, so checks wait through
 * Backend.waitFor until the expected toast or row is there and idle() finds no loading dialog
 * still showing. Changes are checked twice, in the views and again by asking the server through
 * soapRows. Methods a test marks unreachable on the server are removed in finally, so later tests
 * see a working server.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.fragment.activity.GWDetailActivity;
import com.belteren.tswp.fragment.activity.GwFbActivity;
import com.belteren.tswp.fragment.activity.GwYpDetailActivity;
import com.belteren.tswp.fragment.activity.JgYpJlActivity;
import com.belteren.tswp.fragment.activity.MyGwListActivity;
import com.belteren.tswp.fragment.activity.MyYpJlActivity;
import com.belteren.tswp.fragment.activity.ReaderActivity;
import com.belteren.tswp.fragment.activity.SearchGwActivity;
import com.belteren.tswp.fragment.activity.SearchTagActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belteren.tswp.Backend.rowText;
import static com.belteren.tswp.Backend.rowWhere;
import static com.belteren.tswp.Backend.soapRows;
import static com.belteren.tswp.Backend.started;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J19: job detail, an agency's posts, publishing a post, a seeker's and an agency's applications. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    /**
     * The Robolectric application, used to build explicit intents for the screens.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Started before each test, as every screen here loads from the server in its creation.
        Backend.server();
    }

    /** No loading dialog is left open. */
    private static boolean idle() {
        // The shown-dialog list may still hold dialogs already dismissed, so only a
        // CustomProgressDialog that is still showing counts as busy; pickers and alerts are
        // ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomProgressDialog && d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** List position (header included) of the row whose post is named name, or -1. */
    private static int rowOf(ListView list, String name) {
        // Header rows are scanned too but their items are not GwEntity, so the returned index can
        // go straight to getView or performItemClick; waits on a result above 0 therefore also
        // skip the header at 0.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof GwEntity && name.equals(((GwEntity) item).getWP_Name())) {
                return i;
            }
        }
        return -1;
    }

    private static void confirm() {
        // Clicks the positive button of the latest alert, then runs what that click posted to the
        // main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks item index in the latest single-choice picker and confirms. */
    private static void pick(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking with no view still calls the list's item listener, which records the choice
        // before the positive button is pressed.
        picker.getListView().performItemClick(null, index, index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shelf button (btn_sj) of the named post's row, confirms, and waits for the row to show statusAfter. */
    private static void tapShelfButton(ListView rows, String post, String statusAfter) throws Exception {
        // A fresh row view (null convertView) is made for the current position of the post, and
        // its shelf button's listener is clicked.
        rows.getAdapter().getView(rowOf(rows, post), null, rows).findViewById(R.id.btn_sj).performClick();
        confirm();
        // rowOf is asked again on each check because the reload can move the row; waiting on
        // idle() too lets the next tap see the reloaded list.
        Backend.waitFor(() -> statusAfter.equals(rowText(rows, rowOf(rows, post), R.id.tv_status)) && idle());
    }

    /**
     * Collects every ListView under v depth-first in child order; the age picker's lists are
     * reached this way, as the dialog has more than one.
     */
    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void seekerOpensPostReadsAttachmentAppliesOnceFavouritesAndChats() throws Exception {
        // Seeker uid 1, role 223.
        Backend.login("1", "223", "13800000001", null);
        // as HomeFragment / SearchFrament start it
        final Activity detail = Robolectric.buildActivity(GWDetailActivity.class,
                new Intent(context, GWDetailActivity.class).putExtra("uuid", "p1")).setup().get();
        final ListView files = (ListView) detail.findViewById(R.id.lv_fj);
        // The attachment adapter is set only once the detail has loaded, so it marks the end of
        // the load.
        Backend.waitFor(() -> files.getAdapter() != null && idle());
        assertEquals("日本焊工", text(detail, R.id.tv_gw_name));
        assertEquals("8000-12000元", text(detail, R.id.tv_WP_SalaryName));
        assertEquals("包吃住,五险一金", text(detail, R.id.tv_WP_TagName));
        // p1 has one picture, shown in the photo grid.
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.gv_photos)).getAdapter().getCount());

        // the document row opens the document (not the image listed before it)
        files.performItemClick(null, 0, 0);
        // Attachment row 0 is the document and starts the reader with its title and URL as extras.
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals("岗位说明.txt", read.getStringExtra("doc_title"));
        // The reader is built from the started intent to check that it shows and loads what it was
        // given.
        Activity reader = Robolectric.buildActivity(ReaderActivity.class, read).setup().get();
        assertEquals("岗位说明.txt", text(reader, R.id.tvTitle));
        assertEquals(read.getStringExtra("doc_url"), shadowOf((WebView) reader.findViewById(R.id.wv_doc)).getLastLoadedUrl());
        // The document URL points at the uploaded file for p1 on the server.
        assertTrue(read.getStringExtra("doc_url").endsWith("/bipt/uploads/fj/p1-2.txt"));

        // apply, then a second application is refused
        detail.findViewById(R.id.ll_send_jl).performClick();
        // Applying asks for confirmation first.
        confirm();
        Backend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && idle());
        // The status is checked by asking the server for uid 1's applications.
        assertEquals("已投递", rowWhere(soapRows("Get_MyApplicationRecordList", "uid", "1"), "uuid", "p1").getString("wA_Status"));
        detail.findViewById(R.id.ll_send_jl).performClick();
        confirm();
        // The second application is refused by the server with its own toast.
        Backend.waitFor(() -> "您已投递过该岗位".equals(ShadowToast.getTextOfLatestToast()));

        // favourite: the detail reloads with the filled icon
        ShadowToast.reset();
        final ImageButton star = (ImageButton) detail.findViewById(R.id.ib_scgw);
        star.performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && idle()
                && shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_sc_select);
        // The server now reports the post as collected for uid 1.
        assertEquals("1", rowWhere(soapRows("Get_PositionInfo", "uuid", "p1", "uid", "1"), "uuid", "p1").getString("isCollect"));
        star.performClick();
        // A second tap removes the favourite and reloads with the empty icon.
        Backend.waitFor(() -> idle() && shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_sc);
        assertEquals("0", rowWhere(soapRows("Get_PositionInfo", "uuid", "p1", "uid", "1"), "uuid", "p1").getString("isCollect"));

        // chat with the publisher (agency user 2)
        detail.findViewById(R.id.rl_fqhh).performClick();
        // started(...) returns the intent that opened the chat; the expected target for publisher
        // user 2 is jmuser2.
        assertEquals("jmuser2", started(detail, SingleConverstationActivity.class).getStringExtra("targetId"));

        // a post of an overseas project shows the project and the project's attachments
        final Activity hw = Robolectric.buildActivity(GWDetailActivity.class,
                new Intent(context, GWDetailActivity.class).putExtra("uuid", "p2")).setup().get();
        final ListView hwFiles = (ListView) hw.findViewById(R.id.lv_fj);
        Backend.waitFor(() -> hwFiles.getAdapter() != null && idle());
        assertEquals(View.VISIBLE, hw.findViewById(R.id.ll_pb).getVisibility());
        assertEquals("新加坡酒店餐饮项目", text(hw, R.id.tv_WP_PBName));
        // The first attachment row of p2 is the project's file, not one of the post's own.
        assertEquals("项目简介.txt", rowText(hwFiles, 0, R.id.tv_fileName));
    }

    @Test
    public void agencySubmitsAndWithdrawsDraftPutsUpAndTakesDownPost() throws Exception {
        // Agency uid 2, role 224.
        Backend.login("2", "224", "山东海外劳务合作有限公司", null);
        // as MyCompanyInfoFragment's rl_ypjl starts it
        final Activity list = Robolectric.buildActivity(MyGwListActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.ls_data);
        // Row found past the header and no loading dialog means the list is loaded.
        Backend.waitFor(() -> rowOf(rows, "德国货车司机") > 0 && idle());
        assertEquals("正操作", rowText(rows, rowOf(rows, "德国货车司机"), R.id.tv_status));

        // A draft moves from 正操作 to 待审核 when submitted and back when withdrawn.
        tapShelfButton(rows, "德国货车司机", "待审核");
        // The server is asked for p3 itself to confirm the stored status.
        assertEquals("待审核", rowWhere(soapRows("Get_PositionInfo", "uuid", "p3", "uid", "2"), "uuid", "p3").getString("wPStatus"));
        tapShelfButton(rows, "德国货车司机", "正操作");

        // A listed post moves between 上架 and 下架; here the query filters the agency's list by
        // status 上架.
        tapShelfButton(rows, "俄罗斯木工", "上架");
        assertEquals("上架", rowWhere(soapRows("Get_MyPositionList", "uid", "2", "status", "上架"), "uuid", "p4").getString("wPStatus"));
        tapShelfButton(rows, "俄罗斯木工", "下架");
        assertEquals("下架", rowWhere(soapRows("Get_PositionInfo", "uuid", "p4", "uid", "2"), "uuid", "p4").getString("wPStatus"));
    }

    @Test
    public void agencyPublishesAndEditsPost() throws Exception {
        Backend.login("2", "224", "山东海外劳务合作有限公司", null);
        final Activity list = Robolectric.buildActivity(MyGwListActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.ls_data);
        // More than two rows means the list has loaded.
        Backend.waitFor(() -> rows.getCount() > 2 && idle());

        list.findViewById(R.id.tv_title_btn).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // The add screen is built from the very intent the list started, so its extras are the
        // list's own.
        final Activity fb = Robolectric.buildActivity(GwFbActivity.class, add).setup().get();
        Backend.waitFor(PostScreensTest::idle);
        type(fb, R.id.ed_WP_Name, "迪拜电工");
        type(fb, R.id.ed_WP_PeopleNum, "6");
        fb.findViewById(R.id.ll_WP_Salary).performClick();
        // Salary option 1 is stored as 5000-8000元, as the checks after saving show.
        pick(1);
        fb.findViewById(R.id.ll_age).performClick();
        List<ListView> ages = new ArrayList<>();
        lists(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ages);
        // Position 12 in the dialog's second list, with the other list left as it is, gives 18-30.
        ages.get(1).performItemClick(null, 12, 12);
        confirm();
        assertEquals("18-30", text(fb, R.id.tv_age));

        // tags through SearchTagActivity
        fb.findViewById(R.id.ll_WP_Tag).performClick();
        // The tag screen is started for a result; this intent is kept to match the result back to
        // it.
        Intent tagIntent = shadowOf(fb).getNextStartedActivityForResult().intent;
        final Activity tags = Robolectric.buildActivity(SearchTagActivity.class, tagIntent).setup().get();
        final ListView tagList = (ListView) tags.findViewById(R.id.lv_gw_1);
        Backend.waitFor(() -> tagList.getAdapter() != null && idle());
        tagList.performItemClick(null, 0, 0);
        // Two taps select the first two tags, returned joined with a comma.
        tagList.performItemClick(null, 1, 1);
        tags.findViewById(R.id.tv_comfrim).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        // The tag screen's own result code and intent are handed to the add screen.
        shadowOf(fb).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("包吃住,五险一金", text(fb, R.id.tv_WP_Tag));

        // the work type through SearchGwActivity (one only)
        fb.findViewById(R.id.ll_WP_Post).performClick();
        Intent gwIntent = shadowOf(fb).getNextStartedActivityForResult().intent;
        // The work type is a single choice.
        assertEquals("single", gwIntent.getStringExtra("select_type"));
        final Activity gw = Robolectric.buildActivity(SearchGwActivity.class, gwIntent).setup().get();
        final ListView level1 = (ListView) gw.findViewById(R.id.lv_gw_1);
        Backend.waitFor(() -> level1.getAdapter() != null && idle());
        // Tapping a first-level item fills the lower lists; the third-level item 0 is the type
        // returned.
        level1.performItemClick(null, 0, 0);
        ((ListView) gw.findViewById(R.id.lv_gw_3)).performItemClick(null, 0, 0);
        gw.findViewById(R.id.tv_comfrim).performClick();
        // The result code is passed through as the picker set it, not assumed.
        shadowOf(fb).receiveResult(gwIntent, shadowOf(gw).getResultCode(), shadowOf(gw).getResultIntent());
        assertEquals("焊工", text(fb, R.id.tv_WP_Post));

        fb.findViewById(R.id.tv_title_btn).performClick();
        // Waiting for the toast and no loading dialog ensures the save has reached the server
        // before it is queried.
        Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && idle());
        // An empty status filter returns all of the agency's posts.
        JSONObject saved = rowWhere(soapRows("Get_MyPositionList", "uid", "2", "status", ""), "wP_Name", "迪拜电工");
        // A newly saved post is kept as a draft, 正操作.
        assertEquals("正操作", saved.getString("wPStatus"));
        assertEquals("5000-8000元", saved.getString("wP_SalaryName"));
        assertEquals("18-30", saved.getString("wP_Age"));
        assertEquals("包吃住,五险一金", saved.getString("wP_TagName"));
        assertEquals("焊工", saved.getString("wP_PostName"));

        // back: the list reloads with the new post; a tap on it opens it for editing
        fb.findViewById(R.id.ibBack).performClick();
        // Handing back the add screen's result under the intent that started it makes the list
        // load again.
        shadowOf(list).receiveResult(add, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
        Backend.waitFor(() -> rowOf(rows, "迪拜电工") > 0 && idle());
        // The row index comes from rowOf; the id argument is not used by the test.
        rows.performItemClick(null, rowOf(rows, "迪拜电工"), 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Opening a row marks the intent for editing.
        assertEquals("EDIT", edit.getStringExtra("op_type"));
        final Activity fb2 = Robolectric.buildActivity(GwFbActivity.class, edit).setup().get();
        // The edit screen fills its fields from the server, so the name is waited for.
        Backend.waitFor(() -> "迪拜电工".equals(text(fb2, R.id.ed_WP_Name)) && idle());
        assertEquals("5000-8000元", text(fb2, R.id.tv_WP_Salary));
        type(fb2, R.id.ed_WP_Name, "迪拜高级电工");
        // Reset so the wait below sees the second save's toast and not the first one's.
        ShadowToast.reset();
        fb2.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && idle());
        // Looked up by the saved uuid, so a rename of the same post is checked rather than a new
        // post.
        assertEquals("迪拜高级电工", rowWhere(soapRows("Get_MyPositionList", "uid", "2", "status", ""), "uuid",
                saved.getString("uuid")).getString("wP_Name"));
    }

    @Test
    public void seekerSeesApplicationsAndOneOfThem() throws Exception {
        // Seeker uid 1, role 223.
        Backend.login("1", "223", "13800000001", null);
        // as MyInfoFragment's rl_ypjl starts it
        final Activity list = Robolectric.buildActivity(MyYpJlActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.ls_data);
        Backend.waitFor(() -> rowOf(rows, "新加坡中餐厨师") > 0 && idle());
        rows.performItemClick(null, rowOf(rows, "新加坡中餐厨师"), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The detail is built from the intent the list started for the tapped row.
        Activity one = Robolectric.buildActivity(GwYpDetailActivity.class, open).setup().get();
        assertEquals("新加坡中餐厨师", text(one, R.id.tv_WP_Name));
        assertEquals("青岛海岳对外劳务合作有限公司", text(one, R.id.tv_WP_BUName));
        assertEquals("5000-8000元", text(one, R.id.tv_WP_SalaryName));
        // The date and time of the application as the server keeps it.
        assertEquals("2026-11-25 10:30", text(one, R.id.tv_WA_OPDate));
        assertEquals("已投递", text(one, R.id.tv_WA_Status));

        // The server fails calls to methods in its unreachable set; it is cleared in finally so
        // other tests are unaffected.
        Backend.server().unreachable.add("Get_MyApplicationRecordList");
        try {
            // A fresh list whose load now fails with the network error toast.
            Robolectric.buildActivity(MyYpJlActivity.class).setup();
            Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && idle());
        } finally {
            Backend.server().unreachable.remove("Get_MyApplicationRecordList");
        }
    }

    @Test
    public void agencySeesApplicationsToItsPosts() throws Exception {
        // Agency uid 2, role 224.
        Backend.login("2", "224", "山东海外劳务合作有限公司", null);
        // as MyCompanyInfoFragment's rl_jlyp starts it
        final Activity list = Robolectric.buildActivity(JgYpJlActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.ls_data);
        Backend.waitFor(() -> rowOf(rows, "日本焊工") > 0 && idle());
        int r = rowOf(rows, "日本焊工");
        // The agency's row shows the applicant's name and the status of the application.
        assertEquals("李娜", rowText(rows, r, R.id.tv_WA_SPName));
        assertEquals("已查看", rowText(rows, r, R.id.tv_WA_Status));
    }

    @Test
    public void refusalsAndEmptyFields() throws Exception {
        Backend.login("2", "224", "山东海外劳务合作有限公司", null);
        // an unknown post
        Robolectric.buildActivity(GWDetailActivity.class,
                new Intent(context, GWDetailActivity.class).putExtra("uuid", "p999")).setup();
        // An unknown uuid ends with the server's refusal toast.
        Backend.waitFor(() -> "岗位不存在".equals(ShadowToast.getTextOfLatestToast()) && idle());

        // publishing without a name, then without a head count
        Activity fb = Robolectric.buildActivity(GwFbActivity.class,
                new Intent(context, GwFbActivity.class).putExtra("op_type", "ADD")).setup().get();
        Backend.waitFor(PostScreensTest::idle);
        // Counted before the attempts, to show afterwards that nothing was stored.
        int before = soapRows("Get_MyPositionList", "uid", "2", "status", "").size();
        fb.findViewById(R.id.tv_title_btn).performClick();
        // The name check runs on the screen first, so the toast is read at once.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.ed_WP_Name, "迪拜焊工");
        fb.findViewById(R.id.tv_title_btn).performClick();
        // With a name present, the head count is the next required field.
        assertEquals("招聘人数不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, soapRows("Get_MyPositionList", "uid", "2", "status", "").size());
    }

    @Test
    public void networkFailuresStopTheDialogAndTapsWaitForThePost() throws Exception {
        Backend.login("2", "224", "山东海外劳务合作有限公司", null);
        // The post detail, the dictionary, the work types and the tags all fail to load.
        List<String> down = Arrays.asList("Get_PositionInfo", "Get_SysDictionaryAll", "Get_WorkTypeAll", "Get_TagAll");
        Backend.server().unreachable.addAll(down);
        try {
            Activity detail = Robolectric.buildActivity(GWDetailActivity.class,
                    new Intent(context, GWDetailActivity.class).putExtra("uuid", "p1")).setup().get();
            // The detail shows the network toast and closes its loading dialog.
            Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && idle());
            detail.findViewById(R.id.rl_fqhh).performClick();
            // With no post loaded, the chat tap starts nothing.
            assertEquals(null, shadowOf(detail).getNextStartedActivity());
            for (Class<? extends Activity> screen : Arrays.asList(GwFbActivity.class, SearchGwActivity.class, SearchTagActivity.class)) {
                ShadowToast.reset();
                Activity a = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
                // Each screen that loads from one of the failing methods must show the toast and
                // close its loading dialog.
                Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && idle());
                if (a instanceof SearchGwActivity) {
                    // Searching also runs with no work types loaded.
                    type(a, R.id.ed_search_content, "焊"); // the work types never came
                }
            }

            // a post opened for editing whose load failed: the rows and pickers have no record to fill
            Backend.server().unreachable.remove("Get_SysDictionaryAll");
            ShadowToast.reset();
            // With the dictionary back, only the post load fails for this edit screen.
            Activity fb = Robolectric.buildActivity(GwFbActivity.class,
                    new Intent(context, GwFbActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", "p1")).setup().get();
            Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && idle());
            fb.findViewById(R.id.ll_WP_Tag).performClick();
            fb.findViewById(R.id.ll_WP_Post).performClick();
            fb.findViewById(R.id.ll_age).performClick();
            // No picker or other screen opens without a loaded post.
            assertEquals(null, shadowOf(fb).getNextStartedActivity());
            // No dialog is left showing either.
            assertFalse(Backend.dialogShowing());
        } finally {
            // Clears every method this test marked unreachable, even if an assertion failed.
            Backend.server().unreachable.removeAll(down);
        }
    }
}
