/*
 * Robolectric tests that drive the subscription, complaint and black and white list screens
 * through their views, then check both what the screens show and the rows the backend returns
 * through soapRows. Each test logs in with Backend.saveLogin as the seeker (uid "1") or the agency
 * (uid "2"), opens a list screen, and walks to its form with the private helpers. The helpers
 * click views, feed picker results back in place of running the picker screens, and wait for
 * progress dialogs and toasts. The latest toast and the latest alert dialog are shared static
 * state, so helpers reset them before relying on them. A form's result must be handed back to its
 * list before the list's rows are read again.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belteren.tswp.fragment.activity.AddGwDyActivity;
import com.belteren.tswp.fragment.activity.AddJlDyActivity;
import com.belteren.tswp.fragment.activity.AddZxtsActivity;
import com.belteren.tswp.fragment.activity.BlackWhiteListActivity;
import com.belteren.tswp.fragment.activity.ChoseCountryActivity;
import com.belteren.tswp.fragment.activity.GwDyGlActivity;
import com.belteren.tswp.fragment.activity.JlDyGlActivity;
import com.belteren.tswp.fragment.activity.MyTsListActivity;
import com.belteren.tswp.fragment.activity.SearchGwActivity;
import com.belteren.tswp.fragment.activity.ZxtsGlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.belteren.tswp.Backend.dialogShowing;
import static com.belteren.tswp.Backend.rowWhere;
import static com.belteren.tswp.Backend.soapRows;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24-J28: subscriptions, complaints and the black and white list, against the stand-in (seeded uid "1" seeker, "2" agency). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionComplaintTest {

    /**
     * Application context, used to build intents for forms started directly with op_type and uuid
     * extras rather than from a list row.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test; the tests that simulate network failures reach the same
     * Backend.server() object to change its unreachable set.
     */
    @Before
    public void server() throws Exception {
        Backend.server();
    }

    /** As MyInfoFragment / MyCompanyInfoFragment start them: no extras. */
    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        // setup() takes the activity through create, start and resume, so its loads start here;
        // waiting until no dialog shows lets callers read rows that have already arrived.
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        Backend.waitFor(() -> !dialogShowing());
        return a;
    }

    /** The screen the activity started for a result, started with that intent, once its loads are done. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Building from the intent the caller actually started carries over every extra it put in,
        // which is how a form opened from a row gets the EDIT and uuid it needs.
        T a = Robolectric.buildActivity(screen, Backend.started(from, screen)).setup().get();
        Backend.waitFor(() -> !dialogShowing());
        return a;
    }

    /**
     * performClick calls the view's listener directly without touch events, and throws if the id
     * is not in the activity's layout.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The reset comes first so a toast left from an earlier step cannot pass as this action's
     * answer; after the text matches, it waits for any progress dialog to close so the next step
     * does not race it.
     */
    private static void toast(Runnable action, String expected) throws Exception {
        ShadowToast.reset();
        action.run();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> !dialogShowing());
    }

    /** Taps the form's 保存 and expects the toast. */
    private static void save(Activity form, String expected) throws Exception {
        toast(() -> click(form, R.id.tv_title_btn), expected);
    }

    /** Taps the list screen's 新增 and opens the form it starts. */
    private static <T extends Activity> T addForm(Activity list, Class<T> form) throws Exception {
        click(list, R.id.tv_title_btn);
        return next(list, form);
    }

    /** Picks item index in the picker dialog just opened. */
    private static void pick(int index) throws Exception {
        // The picker needs both steps: clickOnItem only marks the item, and the positive button
        // applies it. In the job test, pick(2) on the salary picker ends with "8000-12000元" shown
        // and WS_Salary "3" saved.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(index);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !dialogShowing());
    }

    private static ListView list(Activity a) {
        // Every list screen here keeps its rows in the ls_data view, so one cast serves all of
        // them.
        return (ListView) a.findViewById(R.id.ls_data);
    }

    /** The rows' texts of one view (the list's adapter without its header and footer). */
    private static List<String> rows(Activity a, int textId) {
        // Returns an empty list instead of failing when the list has no adapter yet or is not
        // visible, so an empty screen reads as zero rows.
        List<String> out = new ArrayList<>();
        ListView ls = list(a);
        if (ls.getAdapter() != null && ls.getVisibility() == View.VISIBLE) {
            // Unwrapping the header adapter makes index 0 the first data row, matching the indexes
            // the tests pass to openRow and deleteRow.
            ListAdapter ad = ((HeaderViewListAdapter) ls.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < ad.getCount(); i++) {
                // A null convertView makes the adapter build a fresh row on each call, so the
                // texts come from the data, not from recycled views.
                out.add(((TextView) ad.getView(i, null, ls).findViewById(textId)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Taps the row (LoadListView: header at position 0) and opens the form it starts. The form loads the record and
     * its pick lists in parallel under one progress dialog, so it waits until the record's loadedId view shows text.
     */
    private static <T extends Activity> T openRow(Activity list, int index, Class<T> form, int loadedId) throws Exception {
        // The list position is shifted by one for the header: data row 0 is clicked at position 1.
        list(list).performItemClick(null, index + 1, 0);
        T a = next(list, form);
        // An empty progress dialog check is not enough here, so it also waits for the record's own
        // field to show text.
        Backend.waitFor(() -> !text(a, loadedId).isEmpty());
        return a;
    }

    /** Taps the row's 删除 and confirms. */
    private static void deleteRow(Activity a, int index) throws Exception {
        // The delete button is taken from a freshly built row of the wrapped adapter, so index
        // counts data rows without the header.
        ListView ls = list(a);
        ((HeaderViewListAdapter) ls.getAdapter()).getWrappedAdapter().getView(index, null, ls).findViewById(R.id.tv_del).performClick();
        // The delete tap opens a confirmation dialog; its positive button sends the delete, which
        // must answer with "操作成功".
        toast(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(), "操作成功");
    }

    /** Back from a form: the list gets its RESULT_OK for request 1000 and reloads. */
    private static void back(Activity form, Activity list) throws Exception {
        // Robolectric does not pass a finished activity's result to its caller, so the form's own
        // intent, result code and data are handed to the list by hand; the list then reloads, and
        // the wait lets that finish.
        click(form, R.id.ibBack);
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Backend.waitFor(() -> !dialogShowing());
    }

    /** Saves the form ("保存成功") and goes back to the list, which reloads. */
    private static void saveAndGoBack(Activity form, Activity list) throws Exception {
        save(form, "保存成功");
        back(form, list);
    }

    /** The screen's answer to a result from the picker screen it started. */
    private static void result(Activity from, Class<?> screen, Intent data) {
        // Answers the request the form made when its row was clicked, as if the picker screen had
        // returned RESULT_OK with these extras.
        shadowOf(from).receiveResult(Backend.started(from, screen), Activity.RESULT_OK, data);
    }

    /**
     * Seeker round trip on a job subscription: adding it makes one more row, editing keeps its
     * uuid, and deleting brings the count back.
     */
    @Test
    public void seekerAddsEditsAndDeletesAJobSubscription() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        GwDyGlActivity gl = open(GwDyGlActivity.class);
        assertTrue(rows(gl, R.id.tv_WS_Name).contains("日本焊工"));
        // The count before adding is the baseline for the add, edit and delete checks below.
        int before = rows(gl, R.id.tv_WS_Name).size();

        AddGwDyActivity add = addForm(gl, AddGwDyActivity.class);
        type(add, R.id.ed_WS_Name, "德国木工");
        type(add, R.id.ed_WS_KeyWords, "木工");
        click(add, R.id.ll_WS_Country);
        // The country screen is not run; its answer is given as the "country" and
        // "chosedCountryIDs" extras the form reads back.
        result(add, ChoseCountryActivity.class, new Intent().putExtra("country", "德国").putExtra("chosedCountryIDs", "DE"));
        click(add, R.id.ll_WS_Post);
        result(add, SearchGwActivity.class, new Intent().putExtra("chosed_gw_ids", "4").putExtra("chosed_gw_names", "木工"));
        click(add, R.id.ll_WS_Salary);
        pick(2);
        click(add, R.id.ll_wpjg);
        // The agency is picked from a dialog; item 1 is saved as WS_BUID "2", checked below.
        pick(1);
        assertEquals("8000-12000元", text(add, R.id.tv_WS_Salary));
        assertEquals("济南远航国际经济技术合作有限公司", text(add, R.id.tv_wpjg));
        saveAndGoBack(add, gl);
        assertEquals(before + 1, rows(gl, R.id.tv_WS_Name).size());
        assertTrue(rows(gl, R.id.tv_WS_CountryName).contains("德国"));
        // The backend row is looked up by title, and its stored codes, not the shown names, are
        // checked.
        JSONObject saved = rowWhere(soapRows("Get_PositionSubScriberList", "uid", "1"), "WS_Name", "德国木工");
        assertEquals("DE", saved.getString("WS_Country"));
        assertEquals("4", saved.getString("WS_Post"));
        assertEquals("3", saved.getString("WS_Salary"));
        assertEquals("2", saved.getString("WS_BUID"));

        // open it again (EDIT + uuid), rename: the same record changes
        int row = rows(gl, R.id.tv_WS_Name).indexOf("德国木工");
        AddGwDyActivity edit = openRow(gl, row, AddGwDyActivity.class, R.id.ed_WS_Name);
        assertEquals("德国木工", text(edit, R.id.ed_WS_Name));
        assertEquals("木工", text(edit, R.id.tv_WS_Post));
        assertEquals("济南远航国际经济技术合作有限公司", text(edit, R.id.tv_wpjg));
        type(edit, R.id.ed_WS_Name, "德国木工（长期）");
        saveAndGoBack(edit, gl);
        assertEquals(before + 1, rows(gl, R.id.tv_WS_Name).size());
        // The same uuid before and after the rename shows the save updated the record instead of
        // adding a new one.
        assertEquals(saved.getString("uuid"), rowWhere(soapRows("Get_PositionSubScriberList", "uid", "1"), "WS_Name", "德国木工（长期）").getString("uuid"));

        row = rows(gl, R.id.tv_WS_Name).indexOf("德国木工（长期）");
        deleteRow(gl, row);
        assertEquals(before, rows(gl, R.id.tv_WS_Name).size());
        // rowWhere gives null when no row matches, which proves the record is gone on the server
        // and not just hidden.
        assertEquals(null, rowWhere(soapRows("Get_PositionSubScriberList", "uid", "1"), "WS_Name", "德国木工（长期）"));
    }

    /**
     * Agency round trip on a resume subscription; here the country comes from a dialog picker, not
     * from a country screen.
     */
    @Test
    public void agencyAddsAndEditsAResumeSubscription() throws Exception {
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        JlDyGlActivity gl = open(JlDyGlActivity.class);
        assertTrue(rows(gl, R.id.tv_WS_Name).contains("焊工简历"));
        int before = rows(gl, R.id.tv_WS_Name).size();

        AddJlDyActivity add = addForm(gl, AddJlDyActivity.class);
        type(add, R.id.ed_WS_Name, "厨师简历");
        type(add, R.id.ed_WS_KeyWords, "厨师");
        type(add, R.id.ed_WS_Email, "hr@example.com");
        click(add, R.id.ll_WS_Country);
        // Item 1 of the country picker is saved as code "SG" with the name "新加坡".
        pick(1);
        click(add, R.id.ll_WS_Post);
        result(add, SearchGwActivity.class, new Intent().putExtra("chosed_gw_ids", "8").putExtra("chosed_gw_names", "厨师"));
        click(add, R.id.ll_WS_WorkNature);
        pick(0);
        saveAndGoBack(add, gl);
        assertEquals(before + 1, rows(gl, R.id.tv_WS_Name).size());
        JSONObject saved = rowWhere(soapRows("Get_ResumeSubScriberList", "uid", "2"), "WS_Name", "厨师简历");
        assertEquals("SG", saved.getString("WS_Country"));
        assertEquals("新加坡", saved.getString("WS_CountryName"));
        assertEquals("8", saved.getString("WS_Post"));
        assertEquals("hr@example.com", saved.getString("WS_Email"));

        // The form is waited on through its country field, which is filled from the loaded record.
        AddJlDyActivity edit = openRow(gl, rows(gl, R.id.tv_WS_Name).indexOf("厨师简历"), AddJlDyActivity.class, R.id.tv_WS_Country);
        assertEquals("新加坡", text(edit, R.id.tv_WS_Country));
        type(edit, R.id.ed_WS_KeyWords, "厨师 面点");
        saveAndGoBack(edit, gl);
        assertEquals(before + 1, rows(gl, R.id.tv_WS_Name).size());
        JSONObject edited = rowWhere(soapRows("Get_ResumeSubScriberList", "uid", "2"), "WS_Name", "厨师简历");
        // The edit keeps the uuid and changes only the keywords.
        assertEquals(saved.getString("uuid"), edited.getString("uuid"));
        assertEquals("厨师 面点", edited.getString("WS_KeyWords"));
        // the seeker's list does not show the agency's rows
        assertEquals(null, rowWhere(soapRows("Get_PositionSubScriberList", "uid", "1"), "WS_Name", "厨师简历"));
    }

    /**
     * The save checks run in a fixed order: title, then country, then post; each toast names the
     * first field still missing, and nothing is saved.
     */
    @Test
    public void subscriptionFormsRefuseMissingFieldsABadEmailAndAnUnknownRecord() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        GwDyGlActivity gl = open(GwDyGlActivity.class);
        AddGwDyActivity add = addForm(gl, AddGwDyActivity.class);
        save(add, "标题不能为空");
        type(add, R.id.ed_WS_Name, "新加坡司机");
        save(add, "请选择国家");
        click(add, R.id.ll_WS_Country);
        result(add, ChoseCountryActivity.class, new Intent().putExtra("country", "新加坡").putExtra("chosedCountryIDs", "SG"));
        save(add, "请选择工种");

        // a record deleted meanwhile: the server refuses it
        AddGwDyActivity gone = Robolectric.buildActivity(AddGwDyActivity.class,
                new Intent(context, AddGwDyActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", "999")).setup().get();
        // uuid "999" has no record. The wait compares the exact text, so the earlier "请选择工种" toast
        // cannot satisfy it even without a reset.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("订阅不存在"));
        Backend.waitFor(() -> !dialogShowing());
        // The refused record leaves the form's fields empty.
        assertEquals("", text(gone, R.id.ed_WS_Name));

        // The login switches mid-test so the resume form's own checks can be reached: keywords
        // must be filled and the email must have a valid format.
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        JlDyGlActivity jl = open(JlDyGlActivity.class);
        AddJlDyActivity jlAdd = addForm(jl, AddJlDyActivity.class);
        type(jlAdd, R.id.ed_WS_Name, "司机简历");
        save(jlAdd, "关键词不能为空");
        type(jlAdd, R.id.ed_WS_KeyWords, "司机");
        type(jlAdd, R.id.ed_WS_Email, "hr.example.com");
        save(jlAdd, "输入正确格式邮箱");
        // Both refused saves leave no row on the server.
        assertEquals(null, rowWhere(soapRows("Get_ResumeSubScriberList", "uid", "2"), "WS_Name", "司机简历"));
    }

    /**
     * Seeker files a complaint, opens an accepted one with its reply, and deletes the new one.
     */
    @Test
    public void seekerFilesOpensAndDeletesAComplaint() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        ZxtsGlActivity gl = open(ZxtsGlActivity.class);
        assertTrue(rows(gl, R.id.tv_oc_title).contains("收取高额中介费"));
        int before = rows(gl, R.id.tv_oc_title).size();

        AddZxtsActivity add = addForm(gl, AddZxtsActivity.class);
        type(add, R.id.ed_oc_title, "扣押护照");
        type(add, R.id.ed_oc_tel, "13800000001");
        type(add, R.id.ed_oc_note, "出国前被要求交出护照");
        click(add, R.id.ll_oc_buid);
        pick(0);
        // Picker item 0 is stored as oc_buid "c1", checked below.
        assertEquals("青岛海岳对外劳务合作有限公司", text(add, R.id.tv_oc_buid));
        saveAndGoBack(add, gl);
        assertEquals(before + 1, rows(gl, R.id.tv_oc_title).size());
        int row = rows(gl, R.id.tv_oc_title).indexOf("扣押护照");
        assertEquals("青岛海岳对外劳务合作有限公司", rows(gl, R.id.tv_oc_buname).get(row));
        JSONObject saved = rowWhere(soapRows("Get_OnlineComplaintList", "uid", "1"), "oc_title", "扣押护照");
        assertEquals("c1", saved.getString("oc_buid"));
        // A newly filed complaint starts in the "待受理" status.
        assertEquals("待受理", saved.getString("jobstatus"));

        // the accepted one shows the reply and its date
        AddZxtsActivity open = openRow(gl, rows(gl, R.id.tv_oc_title).indexOf("收取高额中介费"), AddZxtsActivity.class, R.id.ed_oc_title);
        // The accepted complaint fills the form from its record, and the reply section ll_hf is
        // shown.
        assertEquals("收取高额中介费", text(open, R.id.ed_oc_title));
        assertEquals("青岛海岳对外劳务合作有限公司", text(open, R.id.tv_oc_buid));
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_hf).getVisibility());
        assertEquals("已核实，责令退还多收费用", text(open, R.id.tv_oc_reply));
        assertEquals("2026-11-20", text(open, R.id.tv_replydate));
        // Going back lets the list reload before the new complaint's row is looked up and deleted.
        back(open, gl);

        deleteRow(gl, rows(gl, R.id.tv_oc_title).indexOf("扣押护照"));
        assertEquals(before, rows(gl, R.id.tv_oc_title).size());
        assertEquals(null, rowWhere(soapRows("Get_OnlineComplaintList", "uid", "1"), "oc_title", "扣押护照"));
    }

    @Test
    public void agencySeesTheComplaintsAgainstItsInstitution() throws Exception {
        // The agency's list shows complaints filed against its institution and leaves out the
        // others.
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        MyTsListActivity ts = open(MyTsListActivity.class);
        List<String> titles = rows(ts, R.id.tv_oc_title);
        assertTrue(titles.contains("收取高额中介费"));
        assertFalse(titles.contains("未按约定安排出国")); // filed against another institution

        // The form is opened from the agency's list and waited on through the complaint text.
        AddZxtsActivity open = openRow(ts, titles.indexOf("收取高额中介费"), AddZxtsActivity.class, R.id.ed_oc_note);
        assertEquals("报名时收取服务费两万元，未开收据", text(open, R.id.ed_oc_note));
        assertEquals("已核实，责令退还多收费用", text(open, R.id.tv_oc_reply));
    }

    @Test
    public void complaintFormRefusesMissingFieldsAndAnUnknownComplaint() throws Exception {
        // The complaint save checks the title first, then the institution.
        Backend.saveLogin("1", "223", "13800000001");
        ZxtsGlActivity gl = open(ZxtsGlActivity.class);
        AddZxtsActivity add = addForm(gl, AddZxtsActivity.class);
        save(add, "标题不能为空");
        type(add, R.id.ed_oc_title, "虚假招聘");
        save(add, "请填写投诉机构");

        // Reset so the wait below can only be met by this form's own answer to the unknown uuid
        // "999".
        ShadowToast.reset();
        Robolectric.buildActivity(AddZxtsActivity.class,
                new Intent(context, AddZxtsActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", "999")).setup();
        Backend.waitFor(() -> "投诉不存在".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> !dialogShowing());
    }

    @Test
    public void blackAndWhiteListTabs() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        BlackWhiteListActivity bw = open(BlackWhiteListActivity.class);
        assertEquals("济南远航国际经济技术合作有限公司", rows(bw, R.id.tv_BW_BUName).get(0));
        assertEquals("多次违规收费", rows(bw, R.id.tv_BW_BZ).get(0));

        View tabs = bw.findViewById(R.id.nts_top);
        // A synthetic ACTION_UP at three quarters of the strip's width selects the tab lying
        // there; the wait holds until rows of the other table arrive.
        long t = SystemClock.uptimeMillis();
        tabs.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, tabs.getWidth() * 0.75f, 10, 0));
        Backend.waitFor(() -> rows(bw, R.id.tv_BW_BUName).contains("青岛海岳对外劳务合作有限公司"));
        // After the switch, the list holds that single row and shows its date.
        assertEquals(1, rows(bw, R.id.tv_BW_BUName).size());
        assertEquals("2026-09-01", rows(bw, R.id.tv_BW_Date).get(0));
        Backend.waitFor(() -> !dialogShowing());
    }

    @Test
    public void resumeSubscriptionFormTellsANetworkFailureAndIgnoresTapsWithoutItsRecord() throws Exception {
        // The dictionary and record loads are both made unreachable, so the form starts with
        // neither its pick lists nor its record.
        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        Backend.server().unreachable.add("Get_SysDictionaryAll");
        Backend.server().unreachable.add("Get_SubScriberInfo");
        try {
            ShadowToast.reset();
            AddJlDyActivity edit = Robolectric.buildActivity(AddJlDyActivity.class, new Intent(context, AddJlDyActivity.class)
                    .putExtra("op_type", "EDIT").putExtra("uuid", "1")).setup().get();
            // The failure is reported once as a toast, and the wait also needs the progress dialog
            // to have closed.
            Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
            // With no record loaded, tapping the post row starts no screen.
            click(edit, R.id.ll_WS_Post);
            assertEquals(null, shadowOf(edit).getNextStartedActivity());
        } finally {
            // The unreachable set outlives this test, so the finally block removes both entries
            // even when an assertion fails.
            Backend.server().unreachable.remove("Get_SysDictionaryAll");
            Backend.server().unreachable.remove("Get_SubScriberInfo");
        }
    }

    @Test
    public void formsWhoseRecordDidNotLoadLeaveTheirRowsAndPickersAlone() throws Exception {
        // Seeker-side forms whose record failed to load: tapping their pickers starts nothing,
        // except where the pick list itself did arrive.
        Backend.saveLogin("1", "223", "13800000001");
        // a subscription deleted meanwhile: the post row, the agency picker and the country screen have no record to fill
        AddGwDyActivity gone = Robolectric.buildActivity(AddGwDyActivity.class,
                new Intent(context, AddGwDyActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", "999")).setup().get();
        // The form gets the same "订阅不存在" answer as in the validation test before its rows are
        // tapped.
        Backend.waitFor(() -> "订阅不存在".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
        click(gone, R.id.ll_WS_Post);
        click(gone, R.id.ll_wpjg);
        click(gone, R.id.ll_WS_Country);
        assertNull(shadowOf(gone).getNextStartedActivity());
        // No picker dialog is left open after the three taps either.
        assertFalse(dialogShowing());

        // a complaint whose load meets a network failure
        Backend.server().unreachable.add("Get_OnlineComplaintInfo");
        try {
            // Only the complaint record fails here; the agency list still loads on its own.
            ShadowToast.reset();
            AddZxtsActivity zx = Robolectric.buildActivity(AddZxtsActivity.class,
                    new Intent(context, AddZxtsActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", "2")).setup().get();
            Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
            // The dialog reset means that only a dialog opened by the tap below can end the wait.
            ShadowAlertDialog.reset();
            Backend.waitFor(() -> {
                // The agency row is tapped again on each check until its picker appears, since the
                // agency list may still be loading.
                click(zx, R.id.ll_oc_buid); // once the agencies have come
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            });
            // Picking still works on a form whose record did not load.
            pick(0);
        } finally {
            // Removed in finally so later tests reach Get_OnlineComplaintInfo again.
            Backend.server().unreachable.remove("Get_OnlineComplaintInfo");
        }
    }

    @Test
    public void seekerEditsAndSavesHerComplaintWhichTheAgencyOnlyReads() throws Exception {
        Backend.saveLogin("1", "223", "13800000001");
        ZxtsGlActivity gl = open(ZxtsGlActivity.class);
        AddZxtsActivity edit = openRow(gl, rows(gl, R.id.tv_oc_title).indexOf("未按约定安排出国"), AddZxtsActivity.class, R.id.ed_oc_note);
        // Complaint "2" belongs to the seeker, so its form shows the save button.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_title_btn).getVisibility());
        type(edit, R.id.ed_oc_note, "合同约定三个月内出国，至今未安排，已催问两次");
        saveAndGoBack(edit, gl);
        // The saved note is checked on the server row with uuid "2", not through the list.
        assertEquals("合同约定三个月内出国，至今未安排，已催问两次",
                rowWhere(soapRows("Get_OnlineComplaintList", "uid", "1"), "uuid", "2").getString("oc_note"));

        Backend.saveLogin("2", "224", "山东海外劳务合作有限公司");
        MyTsListActivity ts = open(MyTsListActivity.class);
        AddZxtsActivity read = openRow(ts, rows(ts, R.id.tv_oc_title).indexOf("收取高额中介费"), AddZxtsActivity.class, R.id.ed_oc_note);
        // The agency opens a complaint from its own list read-only: the save button is GONE.
        assertEquals(View.GONE, read.findViewById(R.id.tv_title_btn).getVisibility());
    }
}
