/*
 * Robolectric tests for the my-resume screen and its sub-screens, the read-only resume an agency
 * sees, and the country and post pickers. A test registers or logs in through the Backend server,
 * opens a screen, taps a row, takes the intent that row started via Backend.started, and builds
 * the sub-screen from that same intent. After saving, it hands a result back to the parent and
 * waits for the parent to reload, then checks both the screen and the stored record from resumeOf.
 * The started field carries the last sub-screen intent from open to the test so the result can be
 * matched to it. Picker tests read each picker's result intent directly after a confirm or back
 * tap.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.fragment.activity.ChoseCountryActivity;
import com.belteren.tswp.fragment.activity.JbtjDetailActivity;
import com.belteren.tswp.fragment.activity.MyCvDetailActivity;
import com.belteren.tswp.fragment.activity.MyCvInfoActivity;
import com.belteren.tswp.fragment.activity.PersonBaseInfoActivity;
import com.belteren.tswp.fragment.activity.QzyxDetailActivity;
import com.belteren.tswp.fragment.activity.SearchGwActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.belteren.tswp.Backend.dialogShowing;
import static com.belteren.tswp.Backend.pick;
import static com.belteren.tswp.Backend.resumeOf;
import static com.belteren.tswp.Backend.rowText;
import static com.belteren.tswp.Backend.soap;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 (my resume and its edit screens), J22 (an agency views a candidate's resume) and the country / post pickers. */
@RunWith(RobolectricTestRunner.class)
public class ResumeScreensTest {

    /**
     * Application context, used only to build explicit intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Runs before every test so each one has the Backend server running.
        Backend.server();
    }

    /** A seeker registered with reg_User (as RegisterInfoActivity sends it) and logged in; returns the uid. */
    private static String newSeeker(String mobile) {
        // Mirrors the registration payload; expectpost "3" and expectcountry "JP" are expected to
        // show as 焊工 and 日本 on the resume screen.
        JSONObject info = new JSONObject();
        info.put("mobile", mobile);
        info.put("password", "abc123");
        info.put("sex", "1");
        info.put("birthyear", "1990");
        info.put("outyear", "1");
        info.put("expectpost", "3");
        info.put("expectcountry", "JP");
        String uid = JSON.parseObject(soap("reg_User", "info", info.toJSONString())).getJSONArray("data").getJSONObject(0).getString("uid");
        // Records the login with role "223"; the uid is returned for reading the record back.
        Backend.saveLogin(uid, "223", mobile);
        return uid;
    }

    private static void clickItem(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter with no recycled
        // view; the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The intent the resume screen last started a sub-screen with. */
    private Intent started;

    /** Taps a row of the resume screen and starts the screen it asks for with that intent. */
    private <T extends Activity> T open(Activity from, int rowId, Class<T> cls, String opType) throws Exception {
        // Backend.started returns the intent started for cls. It is stored in started so the test
        // can later hand a result back against it.
        from.findViewById(rowId).performClick();
        Intent intent = started = Backend.started(from, cls);
        assertEquals(opType, intent.getStringExtra("op_type"));
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // Waits only for the loading dialog; callers wait for specific text themselves.
        Backend.waitFor(() -> !dialogShowing());
        return screen;
    }

    private static String toastAfter(Runnable action) throws Exception {
        // Reset first, so a null latest toast means none has appeared yet. An action that never
        // toasts keeps the wait unsatisfied.
        ShadowToast.reset();
        action.run();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !dialogShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void seekerEditsConditionsAndIntentionAndHidesOwnResume() throws Exception {
        String uid = newSeeker("13960000001");
        // MyInfoFragment starts it with no extras
        MyCvInfoActivity cv = Robolectric.buildActivity(MyCvInfoActivity.class).setup().get();
        Backend.waitFor(() -> "13960000001".equals(text(cv, R.id.tv_mobile)) && !dialogShowing());
        assertEquals("我的简历", text(cv, R.id.tvTitle));
        assertEquals("男", text(cv, R.id.tv_sex));
        // Expected age is the current year minus 1990, the registered birth year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), text(cv, R.id.tv_age));
        assertEquals("焊工", text(cv, R.id.tv_HP_ExpectPost));
        assertEquals("日本", text(cv, R.id.tv_HP_ExpectCountryName));
        // On one's own resume the send-message button is hidden.
        assertEquals(View.GONE, cv.findViewById(R.id.btn_send_message).getVisibility());

        // basic conditions
        JbtjDetailActivity jbtj = open(cv, R.id.ll_jbtj, JbtjDetailActivity.class, "EDIT");
        pick(jbtj, R.id.ll_HP_Passport, 1);     // 有护照
        pick(jbtj, R.id.ll_HP_languages, 2);    // 日语
        type(jbtj, R.id.ed_HP_Description, "会电焊");
        assertEquals("保存成功", toastAfter(() -> jbtj.findViewById(R.id.tv_save).performClick()));
        jbtj.findViewById(R.id.iv_back).performClick();
        // The sub-screen closes, then RESULT_OK is delivered to the resume screen, which reloads
        // and shows the passport and language choices.
        shadowOf(cv).receiveResult(started, Activity.RESULT_OK, new Intent());
        Backend.waitFor(() -> "有护照".equals(text(cv, R.id.tv_HP_PassportName)) && !dialogShowing());
        assertEquals("日语", text(cv, R.id.tv_HP_languagesName));
        assertEquals("会电焊", text(cv, R.id.tv_HP_Description));

        // job intention, with the post and country pickers answering
        QzyxDetailActivity qzyx = open(cv, R.id.ll_qzyx, QzyxDetailActivity.class, "EDIT");
        pick(qzyx, R.id.ll_HP_Intention, 1);    // 工程承包
        pick(qzyx, R.id.ll_HP_ExpectSalary, 3); // 12000元以上
        qzyx.findViewById(R.id.ll_gw).performClick();
        Intent gw = shadowOf(qzyx).getNextStartedActivity();
        // The post picker receives the current choice, id "3" named 焊工; the result adds id 8,
        // giving "3,8".
        assertEquals("3", gw.getStringExtra("chosed_gw_ids"));
        assertEquals("焊工", gw.getStringExtra("chosed_gw_names"));
        shadowOf(qzyx).receiveResult(gw, Activity.RESULT_OK,
                new Intent().putExtra("chosed_gw_ids", "3,8").putExtra("chosed_gw_names", "焊工,厨师"));
        qzyx.findViewById(R.id.ll_gj).performClick();
        Intent gj = shadowOf(qzyx).getNextStartedActivity();
        assertEquals("日本", gj.getStringExtra("country"));
        shadowOf(qzyx).receiveResult(gj, Activity.RESULT_OK,
                new Intent().putExtra("country", "日本,新加坡").putExtra("chosedCountryIDs", "JP,SG"));
        assertEquals("保存成功", toastAfter(() -> qzyx.findViewById(R.id.tv_save).performClick()));
        qzyx.findViewById(R.id.iv_back).performClick();
        // A cancelled result with no data still makes the screen reload, as the wait for the new
        // post list shows.
        shadowOf(cv).receiveResult(started, Activity.RESULT_CANCELED, null);
        Backend.waitFor(() -> "焊工,厨师".equals(text(cv, R.id.tv_HP_ExpectPost)) && !dialogShowing());
        assertEquals("工程承包", text(cv, R.id.tv_HP_IntentionName));
        assertEquals("日本,新加坡", text(cv, R.id.tv_HP_ExpectCountryName));
        // Salary is not on this screen, so it is checked on the stored record.
        assertEquals("12000元以上", resumeOf(uid).getHP_ExpectSalaryName());

        // basic info opens for editing too
        cv.findViewById(R.id.ll_base_info).performClick();
        Intent base = Backend.started(cv, PersonBaseInfoActivity.class);
        assertEquals("EDIT", base.getStringExtra("op_type"));
        // The base-info intent carries the loaded resume itself as datainfo, with this seeker's
        // uid.
        assertEquals(uid, ((HR_Person) base.getSerializableExtra("datainfo")).getUid());

        // the switch hides this seeker's own resume
        assertEquals("简历已隐藏", toastAfter(() -> cv.findViewById(R.id.sb_jl).performClick()));
        assertEquals("0", resumeOf(uid).getIsShow());

        // 我的简历 opened again: the switch shows it hidden, and loading sends nothing back
        ShadowToast.reset();
        MyCvInfoActivity again = Robolectric.buildActivity(MyCvInfoActivity.class).setup().get();
        Backend.waitFor(() -> "13960000001".equals(text(again, R.id.tv_mobile)) && !dialogShowing());
        // A checked switch means hidden. Setting it while loading must not send a change, so no
        // toast appears.
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_jl)).isChecked());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void agencyViewsCandidateResumeReadOnlyAndChats() throws Exception {
        // Logs in agency uid "2" with role "224".
        Backend.login("2", "224", "山东海外劳务合作有限公司", null);
        // HomeFragment / SearchJLFragment start it with the resume's uuid
        MyCvDetailActivity cv = Robolectric.buildActivity(MyCvDetailActivity.class,
                new Intent(context, MyCvDetailActivity.class).putExtra("uuid", "r101")).setup().get();
        Backend.waitFor(() -> "李娜".equals(text(cv, R.id.tv_username)) && !dialogShowing());
        assertEquals("女", text(cv, R.id.tv_sex));
        assertEquals("大专", text(cv, R.id.tv_xl));
        assertEquals("山东省济南市", text(cv, R.id.tv_now_address));
        assertEquals("厨师", text(cv, R.id.tv_HP_ExpectPost));
        assertEquals("技能研修", text(cv, R.id.tv_HP_IntentionName));
        assertEquals("新加坡", text(cv, R.id.tv_HP_ExpectCountryName));
        assertEquals("英语", text(cv, R.id.tv_HP_languagesName));

        // Opened from the agency's view, sub-screens come in DETAIL mode with save hidden.
        JbtjDetailActivity jbtj = open(cv, R.id.ll_jbtj, JbtjDetailActivity.class, "DETAIL");
        assertEquals(View.GONE, jbtj.findViewById(R.id.tv_save).getVisibility());
        assertEquals("有护照", text(jbtj, R.id.tv_HP_Passport));
        QzyxDetailActivity qzyx = open(cv, R.id.ll_qzyx, QzyxDetailActivity.class, "DETAIL");
        assertEquals(View.GONE, qzyx.findViewById(R.id.tv_save).getVisibility());
        assertEquals("5000-8000元", text(qzyx, R.id.tv_HP_ExpectSalary));

        cv.findViewById(R.id.btn_send_message).performClick();
        // The chat opens with the candidate's IM user id as targetId.
        assertEquals("jmuser101", Backend.started(cv, SingleConverstationActivity.class).getStringExtra("targetId"));

        // the switch sends the agency's own uid: it has no resume
        assertEquals("您还没有简历", toastAfter(() -> cv.findViewById(R.id.sb_jl).performClick()));

        // a seeker registered without a birth year: no age is shown
        String uid = JSON.parseObject(soap("reg_User", "info", "{\"mobile\":\"13960000003\",\"birthyear\":\"\"}"))
                .getJSONArray("data").getJSONObject(0).getString("uid");
        // Registered with an empty birth year, so the age field must stay empty rather than show a
        // computed number.
        MyCvDetailActivity noAge = Robolectric.buildActivity(MyCvDetailActivity.class,
                new Intent(context, MyCvDetailActivity.class).putExtra("uuid", resumeOf(uid).getUuid())).setup().get();
        Backend.waitFor(() -> "13960000003".equals(text(noAge, R.id.tv_mobile)) && !dialogShowing());
        assertEquals("", text(noAge, R.id.tv_age));
    }

    @Test
    public void unknownResumeAndSavingAnotherOnesResumeAreRefused() throws Exception {
        newSeeker("13960000002");
        ShadowToast.reset();
        MyCvDetailActivity nope = Robolectric.buildActivity(MyCvDetailActivity.class,
                new Intent(context, MyCvDetailActivity.class).putExtra("uuid", "nope")).setup().get();
        // An unknown uuid gives the 简历不存在 toast.
        Backend.waitFor(() -> "简历不存在".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
        // With no resume loaded there is no IM target, so tapping send starts nothing.
        nope.findViewById(R.id.btn_send_message).performClick();   // no resume: no chat opens
        assertNull(shadowOf(nope).getNextStartedActivity());

        HR_Person other = JSON.parseObject(soap("Get_ResumeInfo", "uuid", "r101"), JsonHRPerson.class).getData().get(0);
        JbtjDetailActivity jbtj = Robolectric.buildActivity(JbtjDetailActivity.class, new Intent(context, JbtjDetailActivity.class)
                .putExtra("op_type", "EDIT").putExtra("datainfo", other)).setup().get();
        Backend.waitFor(() -> !dialogShowing());
        // Saving another seeker's resume from the conditions screen is refused with the same rule
        // as the basic-info form.
        assertEquals("只能修改自己的简历", toastAfter(() -> jbtj.findViewById(R.id.tv_save).performClick()));
    }

    @Test
    public void pickersReturnTheirChoices() throws Exception {
        // country picker, as QzyxDetailActivity / HomeFragment start it with the current label
        ChoseCountryActivity country = Robolectric.buildActivity(ChoseCountryActivity.class,
                new Intent(context, ChoseCountryActivity.class).putExtra("country", "日本")).setup().get();
        // The adapter is set only after the country list loads, hence the wait.
        ListView countries = (ListView) country.findViewById(R.id.lv_data);
        Backend.waitFor(() -> countries.getAdapter() != null);
        // 日本 is preselected from the extra; choices are joined in the order they were made, giving
        // "日本,俄罗斯" and "JP,RU".
        clickItem(countries, 2);                 // 俄罗斯
        country.findViewById(R.id.tv_title_btn).performClick();
        Intent result = shadowOf(country).getResultIntent();
        assertEquals("日本,俄罗斯", result.getStringExtra("country"));
        assertEquals("JP,RU", result.getStringExtra("chosedCountryIDs"));

        ChoseCountryActivity back = Robolectric.buildActivity(ChoseCountryActivity.class,
                new Intent(context, ChoseCountryActivity.class).putExtra("country", "")).setup().get();
        back.findViewById(R.id.ibBack).performClick();
        // Leaving by back without confirming returns country "-1".
        assertEquals("-1", shadowOf(back).getResultIntent().getStringExtra("country"));

        // post picker, single choice: drill down in the drawer, then keyword search
        SearchGwActivity gw = Robolectric.buildActivity(SearchGwActivity.class, new Intent(context, SearchGwActivity.class)
                .putExtra("select_type", "single").putExtra("chosed_gw_ids", "").putExtra("chosed_gw_names", "")).setup().get();
        // The top-level post list is ready once it has an adapter and no dialog is open.
        Backend.waitFor(() -> ((ListView) gw.findViewById(R.id.lv_gw_1)).getAdapter() != null && !dialogShowing());
        // Clicking a top-level item fills the lower levels, so lv_gw_3 holds leaf posts
        // afterwards.
        clickItem((ListView) gw.findViewById(R.id.lv_gw_1), 0);   // 建筑施工 -> 建筑工种
        ListView leaves = (ListView) gw.findViewById(R.id.lv_gw_3);
        // In single mode the first leaf, 木工 with id "4", is taken, and a second choice is refused
        // with the limit toast.
        clickItem(leaves, 1);                                      // 木工
        assertEquals("超出允许最大数量", toastAfter(() -> clickItem(leaves, 2)));
        gw.findViewById(R.id.tv_comfrim).performClick();
        assertEquals("4", shadowOf(gw).getResultIntent().getStringExtra("chosed_gw_ids"));
        assertEquals("木工", shadowOf(gw).getResultIntent().getStringExtra("chosed_gw_names"));

        // Without select_type several posts may be chosen, and the preselected "3"/焊工 is kept.
        SearchGwActivity search = Robolectric.buildActivity(SearchGwActivity.class, new Intent(context, SearchGwActivity.class)
                .putExtra("chosed_gw_ids", "3").putExtra("chosed_gw_names", "焊工")).setup().get();
        Backend.waitFor(() -> ((ListView) search.findViewById(R.id.lv_gw_1)).getAdapter() != null && !dialogShowing());
        // Typing a keyword fills lv_search with rows showing the full path of each matching post.
        type(search, R.id.ed_search_content, "厨");
        ListView found = (ListView) search.findViewById(R.id.lv_search);
        assertEquals("服务行业 | 餐饮 | 厨师", rowText(found, 0, R.id.tv_gw_name));
        clickItem(found, 0);
        search.findViewById(R.id.tv_comfrim).performClick();
        // The found post is appended after the preselected one, giving ids "3,8" and names
        // "焊工,厨师".
        assertEquals("3,8", shadowOf(search).getResultIntent().getStringExtra("chosed_gw_ids"));
        assertEquals("焊工,厨师", shadowOf(search).getResultIntent().getStringExtra("chosed_gw_names"));
    }
}
