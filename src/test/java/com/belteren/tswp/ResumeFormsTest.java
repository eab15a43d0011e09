/*
 * Robolectric tests that drive the resume forms against the Backend test server and then check
 * what the server kept. Each test registers an account with a SOAP call, records the login, builds
 * the activity, fills it with type, pick and the photo dialog, taps the title-bar button, and then
 * checks the toast and the record read back with resumeOf. Loading and saving are awaited by
 * polling view text, toasts and dialogShowing through Backend.waitFor. The last test marks
 * Get_SysDictionaryAll unreachable on the shared server and removes that mark in a finally block,
 * so later tests still get their pick lists.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.fragment.activity.AddJlActivity;
import com.belteren.tswp.fragment.activity.JbtjDetailActivity;
import com.belteren.tswp.fragment.activity.MyCvInfoActivity;
import com.belteren.tswp.fragment.activity.PersonBaseInfoActivity;
import com.belteren.tswp.fragment.activity.QzyxDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

import cn.jpush.im.android.api.JMessageClient;

import static com.belteren.tswp.Backend.dialogShowing;
import static com.belteren.tswp.Backend.pick;
import static com.belteren.tswp.Backend.resumeOf;
import static com.belteren.tswp.Backend.soap;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 (basic info of one's own resume) and J21 (the full resume form) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeFormsTest {

    /**
     * Application context, used only to build explicit intents for the activities under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Runs before every test; the network-failure test calls Backend.server() again to reach
        // the set of methods the server treats as unreachable.
        Backend.server();
    }

    /** Registers (reg_User for a seeker, reg_Company for an agency) and leaves prefs and IM as a login does; returns the uid. */
    private String login(String method, String mobile, String role) throws Exception {
        // One payload carries both seeker fields and the agency's companyname, so the same JSON
        // serves reg_User and reg_Company.
        JSONObject info = new JSONObject();
        info.put("mobile", mobile);
        info.put("password", "pw1234");
        // Sex "1" is asserted as 男 and birthyear 1990 as the age on the first form, so these
        // values and those assertions must change together.
        info.put("sex", "1");
        info.put("birthyear", "1990");
        // Deriving the agency name from the mobile keeps it distinct per test, e.g.
        // "机构13950000002".
        info.put("companyname", "机构" + mobile);
        // The uid is taken from the first element of the response's data array; a reply without
        // data makes this chain throw and fails the test here.
        String uid = JSON.parseObject(soap(method, "info", info.toJSONString())).getJSONArray("data").getJSONObject(0).getString("uid");
        // The role string is passed through as given: the tests use "223" for seekers and "224"
        // for agencies.
        Backend.login(uid, role, mobile, mobile);
        return uid;
    }

    /** Taps the photo area and takes a photo (拍照, the camera writes through the FileProvider uri) or returns one from 相册. */
    private static void choosePhoto(Activity a, int areaId, boolean camera) throws Exception {
        // The rl_tx area is not itself an ImageView, so its picture is read from iv_zfhy; any
        // other area id must be the ImageView. The drawable is kept to detect when it is replaced.
        ImageView view = (ImageView) a.findViewById(areaId == R.id.rl_tx ? R.id.iv_zfhy : areaId);
        Drawable before = view.getDrawable();
        a.findViewById(areaId).performClick();
        // Dialog item 0 is the camera and item 1 the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
        Intent started = shadowOf(a).getNextStartedActivity();
        // For the gallery case the image is written to the cache dir and returned as a file uri in
        // the result data.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Intent result = new Intent().setData(Uri.fromFile(image));
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.belteren.tswp.fileprovider", output.getAuthority());
            // For the camera the app chooses the file: a first path segment of "external" maps to
            // external storage, anything else to the app's Pictures dir, and the last segment is
            // the file name. The result carries no data, so the app must read the file it named.
            image = new File("external".equals(output.getPathSegments().get(0)) ? Environment.getExternalStorageDirectory()
                    : a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            result = null;
        } else {
            assertEquals(Intent.ACTION_PICK, started.getAction());
        }
        // Writes a 64x64 RGB JPEG (all black) through ImageIO on the JVM that runs the test, so
        // there is a real file to upload.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", image);
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
        // Compares drawables by reference: the wait ends only once the form has set a new drawable
        // and its progress dialog has closed.
        Backend.waitFor(() -> view.getDrawable() != before && !dialogShowing());
    }

    /** Types the name, the mobile, and the emergency contact with the contact's mobile. */
    private static void typePerson(Activity a, String name, String mobile, String contact, String contactMobile) {
        type(a, R.id.ed_username, name);
        type(a, R.id.ed_moble, mobile);
        type(a, R.id.ed_jjlxr, contact);
        type(a, R.id.ed_jjlxr_moble, contactMobile);
    }

    /**
     * Current year minus birth year, so expectations follow the clock; a birth year of 1995 in
     * year Y gives Y−1995. A non-numeric year throws NumberFormatException.
     */
    private static String age(String birthYear) {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthYear));
    }

    /** Taps 基本信息 on the my-resume screen and opens the screen it starts, with that intent. */
    private static PersonBaseInfoActivity openBaseInfo(MyCvInfoActivity cv) {
        // Builds the screen from the intent the resume screen really sent, so op_type and datainfo
        // are the app's own extras.
        cv.findViewById(R.id.ll_base_info).performClick();
        Intent intent = shadowOf(cv).getNextStartedActivity();
        assertEquals("EDIT", intent.getStringExtra("op_type"));
        return Robolectric.buildActivity(PersonBaseInfoActivity.class, intent).setup().get();
    }

    @Test
    public void seekerEditsBasicInfoAndSeesItSaved() throws Exception {
        // Registers and logs in a seeker (role "223"); the uid is later used to read the saved
        // resume.
        String uid = login("reg_User", "13950000001", "223");
        // MyInfoFragment starts 我的简历 with no extras; it hands its resume on as datainfo
        MyCvInfoActivity cv = Robolectric.buildActivity(MyCvInfoActivity.class).setup().get();
        // The resume screen has loaded once the registered mobile is shown.
        Backend.waitFor(() -> "13950000001".equals(text(cv, R.id.tv_mobile)) && !dialogShowing());
        PersonBaseInfoActivity a = openBaseInfo(cv);
        Backend.waitFor(() -> !dialogShowing());
        assertEquals("13950000001", text(a, R.id.ed_moble));
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals(age("1990"), text(a, R.id.tv_age));

        typePerson(a, "赵六", "13950000009", "赵父", "13950000008");
        type(a, R.id.ed_HP_JZD_Address, "历下区 2 号");
        // pick takes a list position; the trailing comments name the label each position selects.
        pick(a, R.id.ll_sex, 1);          // 女
        pick(a, R.id.ll_age, 4);          // 1995
        pick(a, R.id.ll_xl, 2);           // 大专
        pick(a, R.id.ll_height, 2);       // 122
        choosePhoto(a, R.id.rl_tx, false);
        // The title-bar button saves; success is known only from the 保存成功 toast.
        a.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        HR_Person saved = resumeOf(uid);
        assertEquals("赵六", saved.getHP_Name());
        assertEquals("13950000009", saved.getHP_Mobilephone());
        assertEquals("女", saved.getHP_SexName());
        assertEquals("1995", saved.getHP_Age());
        assertEquals("大专", saved.getHP_XLName());
        assertEquals("122", saved.getHP_Height());
        assertEquals("历下区 2 号", saved.getHP_JZD_Address());
        // read() returns -1 on an empty stream, so a result of 0 or more proves the uploaded image
        // URL serves content.
        assertTrue(new URL(saved.getHP_ImageUrl()).openStream().read() >= 0);
        // Saving the name also sets the IM user's nickname.
        assertEquals("赵六", JMessageClient.getMyInfo().getNickname());

        // back: 我的简历 reloads, and opens the form again with the saved resume
        a.findViewById(R.id.ibBack).performClick();
        // Going back does not by itself deliver a result to the parent here, so RESULT_OK is
        // handed to the resume screen against a's intent, which is the intent it started.
        shadowOf(cv).receiveResult(a.getIntent(), Activity.RESULT_OK, new Intent());
        Backend.waitFor(() -> "13950000009".equals(text(cv, R.id.tv_mobile)) && !dialogShowing());
        // The form opened again shows the saved values, proving the resume screen reloaded rather
        // than reusing its first copy.
        PersonBaseInfoActivity again = openBaseInfo(cv);
        assertEquals("赵六", text(again, R.id.ed_username));
        assertEquals("13950000009", text(again, R.id.ed_moble));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals(age("1995"), text(again, R.id.tv_age));
        assertEquals("大专", text(again, R.id.tv_xl));
    }

    @Test
    public void fullResumeFormIsSavedThenLoadedForEditing() throws Exception {
        // An agency (role "224") fills in a full resume; the saved record is then found by the
        // agency's uid.
        String uid = login("reg_Company", "13950000002", "224");
        // Built with no extras, the form opens empty for adding.
        AddJlActivity a = Robolectric.buildActivity(AddJlActivity.class).setup().get();
        Backend.waitFor(() -> !dialogShowing());
        typePerson(a, "孙七", "13950000021", "孙母", "13950000022");
        type(a, R.id.ed_HP_Description, "会开叉车");
        pick(a, R.id.ll_sex, 0);              // 男
        pick(a, R.id.ll_HP_Intention, 1);     // 工程承包
        // The country picked here is stored as the code RU, as checked below.
        pick(a, R.id.ll_gj, 2);               // 俄罗斯
        pick(a, R.id.ll_HP_languages, 4);     // 俄语
        pick(a, R.id.ll_weight, 20);          // 60
        // Uses the camera path, unlike the first test's gallery path.
        choosePhoto(a, R.id.rl_tx, true);
        a.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        HR_Person saved = resumeOf(uid);
        assertEquals("孙七", saved.getHP_Name());
        assertEquals("13950000021", saved.getHP_Mobilephone());
        assertEquals("工程承包", saved.getHP_IntentionName());
        assertEquals("RU", saved.getHP_ExpectCountry());
        assertEquals("60", saved.getHP_Weight());
        assertTrue(new URL(saved.getHP_ImageUrl()).openStream().read() >= 0);

        // EDIT with a uuid makes the form load that resume from the server.
        Intent edit = new Intent(context, AddJlActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", saved.getUuid());
        AddJlActivity b = Robolectric.buildActivity(AddJlActivity.class, edit).setup().get();
        Backend.waitFor(() -> "孙七".equals(text(b, R.id.ed_username)) && !dialogShowing());
        assertEquals("13950000021", text(b, R.id.ed_moble));
        assertEquals("男", text(b, R.id.tv_sex));
        assertEquals("俄罗斯", text(b, R.id.tv_gj));
        assertEquals("俄语", text(b, R.id.tv_HP_languages));
        assertEquals("会开叉车", text(b, R.id.ed_HP_Description));
        type(b, R.id.ed_HP_Description, "会开叉车和吊车");
        b.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
        HR_Person edited = resumeOf(uid);
        // An unchanged uuid shows the edit updated the record instead of creating another.
        assertEquals(saved.getUuid(), edited.getUuid());
        assertEquals("会开叉车和吊车", edited.getHP_Description());

        // DETAIL mode loads the same resume read-only, with the save button gone.
        Intent detail = new Intent(context, AddJlActivity.class).putExtra("op_type", "DETAIL").putExtra("uuid", saved.getUuid());
        AddJlActivity c = Robolectric.buildActivity(AddJlActivity.class, detail).setup().get();
        Backend.waitFor(() -> "会开叉车和吊车".equals(text(c, R.id.ed_HP_Description)) && !dialogShowing());
        assertEquals(View.GONE, c.findViewById(R.id.tv_title_btn).getVisibility());
    }

    @Test
    public void emptyFieldsAndRefusalsAreToldAndNothingIsSaved() throws Exception {
        login("reg_User", "13950000003", "223");
        // the resume of another seeker (seeded r101) cannot be saved as one's own
        HR_Person other = JSON.parseObject(soap("Get_ResumeInfo", "uuid", "r101"), JsonHRPerson.class).getData().get(0);
        // The other seeker's resume is handed in as datainfo directly, as the resume screen would.
        PersonBaseInfoActivity a = Robolectric.buildActivity(PersonBaseInfoActivity.class,
                new Intent(context, PersonBaseInfoActivity.class).putExtra("op_type", "EDIT").putExtra("datainfo", other)).setup().get();
        Backend.waitFor(() -> !dialogShowing());
        // Checks run in order: empty username, then mobile format, then the server's ownership
        // rule. The first two toast at once, so no wait is needed.
        type(a, R.id.ed_username, "");
        a.findViewById(R.id.tv_title_btn).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_username, "冒名");
        type(a, R.id.ed_moble, "123");
        a.findViewById(R.id.tv_title_btn).performClick();
        assertEquals("填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_moble, "13950000031");
        type(a, R.id.ed_jjlxr, "某人");
        type(a, R.id.ed_jjlxr_moble, "13950000032");
        type(a, R.id.ed_HP_JZD_Address, "某地");
        a.findViewById(R.id.tv_title_btn).performClick();
        // The server refuses the save, and the following read of r101 shows its name unchanged.
        Backend.waitFor(() -> "只能修改自己的简历".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
        assertEquals("李娜", JSON.parseObject(soap("Get_ResumeInfo", "uuid", "r101"), JsonHRPerson.class).getData().get(0).getHP_Name());

        // The full form also requires the emergency contact, which is checked after name and
        // mobile.
        AddJlActivity b = Robolectric.buildActivity(AddJlActivity.class).setup().get();
        Backend.waitFor(() -> !dialogShowing());
        b.findViewById(R.id.tv_title_btn).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(b, R.id.ed_username, "周八");
        type(b, R.id.ed_moble, "13950000033");
        b.findViewById(R.id.tv_title_btn).performClick();
        assertEquals("填写紧急联系人", ShadowToast.getTextOfLatestToast());

        // An unknown uuid yields the 简历不存在 toast and leaves every field empty.
        AddJlActivity unknown = Robolectric.buildActivity(AddJlActivity.class,
                new Intent(context, AddJlActivity.class).putExtra("op_type", "EDIT").putExtra("uuid", "no-such-resume")).setup().get();
        Backend.waitFor(() -> "简历不存在".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
        assertEquals("", text(unknown, R.id.ed_username));
        // no record to write to: the post row and the pickers do nothing
        unknown.findViewById(R.id.ll_gw).performClick();
        unknown.findViewById(R.id.ll_sex).performClick();
        assertFalse(dialogShowing());
    }

    @Test
    public void formsTellANetworkFailureOfTheirPickLists() throws Exception {
        login("reg_User", "13950000004", "223");
        // Every one of the four forms loads its pick lists on start, so each must show the network
        // toast.
        Backend.server().unreachable.add("Get_SysDictionaryAll");
        try {
            for (Class<? extends Activity> form : Arrays.asList(AddJlActivity.class, PersonBaseInfoActivity.class,
                    JbtjDetailActivity.class, QzyxDetailActivity.class)) {
                // Cleared per form so the toast matched comes from this form, not the previous
                // one.
                ShadowToast.reset();
                Robolectric.buildActivity(form).setup();
                Backend.waitFor(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
            }
        } finally {
            // Restored even if an assertion fails, so the shared server stays reachable for other
            // tests.
            Backend.server().unreachable.remove("Get_SysDictionaryAll");
        }
    }
}
