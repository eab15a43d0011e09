/*
 * Tests the app's start-up and account screens end to end under Robolectric, against a backend
 * server obtained in setUp before each test. Each test builds an activity, types into its fields,
 * clicks its views and then follows the activity it starts. The helpers awaitStarted and follow
 * wait through Backend.waitFor where a reply arrives after the click, then turn the started intent
 * into the next screen. Results are checked through the toast or dialog shown, the userInfo
 * preferences the app writes, and direct server calls made with soapJson and HttpServerUtil. Tests
 * share those preferences and the server's data, so they clear or set preferences first and undo
 * server changes in finally blocks.
 */
package com.belteren.tswp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belteren.net.HttpServerUtil;
import com.belteren.tswp.fragment.activity.MyProtocol;
import com.belteren.tswp.fragment.activity.MySettingActivity;
import com.belteren.tswp.fragment.activity.RegisterInfoActivity;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.util.ui.BdPhoneDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import backend.StubServer;

import cn.jpush.im.android.api.JMessageClient;

import static com.belteren.tswp.Backend.soapJson;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J7 and J32: launch, login, registration, password reset, third-party sign-in, settings. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * The application context; the userInfo preferences opened from it are the ones the screens
     * write, which is how tests seed and check login state.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    /**
     * Set in setUp before each test; tests read the codes it issued and add names to its
     * unreachable set.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
    }

    /** The screen the activity started (waits for the background thread's reply), checked to be screen. */
    private static Intent awaitStarted(Activity activity, Class<?> screen) throws Exception {
        // Only peeks, so the intent stays queued for Backend.started to take and check against
        // screen.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Backend.started(activity, screen);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // Builds the expected class with the intent the previous screen started, so extras such as
        // op_type, role or phone_num reach it as they would in the app.
        return Robolectric.buildActivity(expected, awaitStarted(from, expected)).setup().get();
    }

    private static void toast(String text) throws Exception {
        // Waits rather than asserts because the toast follows a server reply; it passes only when
        // the latest toast matches exactly, and an earlier toast does not count.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the button: the screen's own check answers with the toast at once. */
    private static void tapAndExpectToast(Activity a, int buttonId, String toast) {
        a.findViewById(buttonId).performClick();
        // No wait here: the check runs inside the click handler, so its toast must already be the
        // latest one.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The prefs as a login of the seeded seeker 1 leaves them. */
    private void assertPrefsHoldSeeker1() {
        // Each key is read with an empty default, so a key that was never written fails the
        // comparison instead of yielding null.
        assertEquals("1", prefs.getString("uid", ""));
        assertEquals("223", prefs.getString("role", ""));
        assertEquals("jmuser1", prefs.getString("imuseid", ""));
        assertEquals("13800000001", prefs.getString("username", ""));
    }

    /** RegisterNewActivity (as its caller started it) -> code sent -> RegisterYzmActivity with the code (or a wrong one) typed. */
    private Activity enterCode(Activity registerNew, String phone, boolean right) throws Exception {
        type(registerNew, R.id.ed_phone_num, phone);
        registerNew.findViewById(R.id.tv_next).performClick();
        Activity yzm = follow(registerNew, RegisterYzmActivity.class);
        assertEquals(phone, text(yzm, R.id.tv_phone_num));
        // Read only after follow has seen the code screen start, which happens after tv_next's
        // request.
        String code = server.lastCode(phone);
        // The wrong code is built to differ from the real one: 0000, or 1111 when the real code
        // happens to be 0000.
        type(yzm, R.id.pe_yzm, right ? code : code.equals("0000") ? "1111" : "0000");
        return yzm;
    }

    private Activity login() {
        // No intent is given, so the screen opens with whatever login state the preferences hold
        // at that moment.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void launchAsksPermissionsShowsTheAgreementOnceThenLoginOrHome() throws Exception {
        // Cleared so that an agreement flag or uid left by another test cannot skip the dialog.
        prefs.edit().clear().commit();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Must be taken off the queue before awaitStarted below, which would otherwise find this
        // intent first.
        shadowOf(welcome).getNextStartedActivity(); // the system's permission screen
        int[] granted = new int[asked.requestedPermissions.length];
        // All zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.btn_confirm_cancel).performClick();
        // The accept button stores the flag that the later launches in this test read.
        assertEquals("yes", prefs.getString("is_agree", ""));
        awaitStarted(welcome, LoginActivity.class);
        // The screen finishes itself after starting login, possibly later than the start, so this
        // is polled.
        Backend.waitFor(welcome::isFinishing);

        // agreed and logged in: no dialog, straight home
        prefs.edit().putString("uid", "1").putString("role", "223").commit();
        // is_agree is still yes from the first part, because only uid and role were added, so home
        // is expected without a dialog.
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        awaitStarted(again, MyHomeActivity.class);

        // not agreed: cancelling the agreement closes the app
        prefs.edit().clear().commit();
        Activity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The preferences were just cleared, so this new screen shows the agreement again;
        // btn_xc_cancel is its refusing button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_xc_cancel).performClick();
        assertTrue(refused.isFinishing());
        // null shows that the refusal finished the screen without starting any other.
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensHome() throws Exception {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        awaitStarted(login, MyHomeActivity.class);
        assertPrefsHoldSeeker1();
        assertTrue(login.isFinishing());
        controller.destroy(); // the background pager stops turning with the finished screen
        assertFalse(login.handler.hasMessages(5000));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyAccount() throws Exception {
        Activity login = login();
        // The empty form is refused on the screen itself, before any request is made.
        tapAndExpectToast(login, R.id.btn_login, "账户或密码不能为空");
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // This message comes back from the server, so it is awaited rather than asserted at once.
        toast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeLoginStoresTheUserWithItsImIdAndOpensHome() throws Exception {
        prefs.edit().clear().commit();
        Activity login = login();
        login.findViewById(R.id.yzm_login).performClick();
        // yzm_login opens RegisterNewActivity in code-login mode; the right code for this phone
        // then logs in as user 1.
        Activity yzm = enterCode(follow(login, RegisterNewActivity.class), "13800000001", true);
        awaitStarted(yzm, MyHomeActivity.class);
        assertPrefsHoldSeeker1();

        // a newly registered user, another's IM session left on the device: home logs in to IM as the new user
        String uid = soapJson("reg_User", "info", "{\"mobile\":\"13900000031\",\"password\":\"abc1234\"}")
                .getJSONArray("data").getJSONObject(0).getString("uid");
        // Sets up the other user's session, under uid 9031, before the newly registered user logs
        // in by code.
        Backend.login("9031", "223", "13900000099", null);
        Activity again = login();
        again.findViewById(R.id.yzm_login).performClick();
        Intent home = awaitStarted(enterCode(follow(again, RegisterNewActivity.class), "13900000031", true), MyHomeActivity.class);
        // Home must really be created, because the IM login checked below happens there.
        Robolectric.buildActivity(MyHomeActivity.class, home).setup();
        String imUser = prefs.getString("imuseid", "");
        // The IM name is jmuser followed by the uid the server assigned; a uid of 12 would give
        // jmuser12.
        assertEquals("jmuser" + uid, imUser);
        // The IM login finishes asynchronously, so the SDK's current user is polled until it
        // matches.
        Backend.waitFor(() -> imUser.equals(JMessageClient.getMyInfo().getUserName()));
    }

    @Test
    public void codeScreensRefuseABadPhoneAWrongCodeAndATakenPhone() throws Exception {
        // The op_type extra puts the screen in code-login mode without going through
        // LoginActivity.
        Activity registerNew = Robolectric.buildActivity(RegisterNewActivity.class,
                new Intent(context, RegisterNewActivity.class).putExtra("op_type", "yzm_login")).setup().get();
        type(registerNew, R.id.ed_phone_num, "12345");
        // Five digits fail the phone-format check on the screen itself, so no code is requested.
        tapAndExpectToast(registerNew, R.id.tv_next, "请输入正确的手机号");

        // false makes enterCode type a deliberately wrong code.
        Activity yzm = enterCode(registerNew, "13800000001", false);
        toast("验证码错误");
        assertNull(shadowOf(yzm).getNextStartedActivity());

        // registration with a phone that already has an account
        Activity taken = Robolectric.buildActivity(RegisterNewActivity.class,
                new Intent(context, RegisterNewActivity.class).putExtra("role", "223")).setup().get();
        // The role extra puts the screen in registration mode, and the right code is typed, so the
        // refusal can only come from the phone's existing account.
        Activity takenYzm = enterCode(taken, "13800000002", true);
        toast("该手机号已注册");
        assertNull(shadowOf(takenYzm).getNextStartedActivity());
    }

    /** LoginActivity -> role -> phone -> code -> RegisterInfoActivity (as RegisterYzmActivity starts it). */
    private Activity registerInfo(String roleCheckBox, String phone) throws Exception {
        Activity login = login();
        // tv_account_apply starts role selection, the first step of registration.
        login.findViewById(R.id.tv_account_apply).performClick();
        Activity role = follow(login, RegisterChoseRoleActivity.class);
        // Pressing next before ticking a role is refused locally.
        tapAndExpectToast(role, R.id.tv_next, "选择角色");
        // Only 223 selects cb_lwry; any other value selects cb_zjjg.
        role.findViewById("223".equals(roleCheckBox) ? R.id.cb_lwry : R.id.cb_zjjg).performClick();
        role.findViewById(R.id.tv_next).performClick();
        Activity info = follow(enterCode(follow(role, RegisterNewActivity.class), phone, true), RegisterInfoActivity.class);
        // RegisterInfoActivity shows a loading dialog while its pick lists load; the wait ends
        // once the latest dialog is hidden.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // dictionary loaded
        return info;
    }

    @Test
    public void registerAsSeekerWithPostsAndCountriesThenAsAgency() throws Exception {
        Activity info = registerInfo("223", "13900000041");
        info.findViewById(R.id.ll_sex).performClick();
        // Picks item 0 of the sex chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("男", text(info, R.id.tv_sex));
        info.findViewById(R.id.ll_gw).performClick();
        // The post picker is answered by feeding a result to the intent the screen started,
        // without building the picker screen; the country picker below works the same way.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("chosed_gw_ids", "3").putExtra("chosed_gw_names", "焊工"));
        info.findViewById(R.id.ll_gj).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("country", "日本").putExtra("chosedCountryIDs", "JP"));
        assertEquals("焊工", text(info, R.id.tv_gw));
        assertEquals("日本", text(info, R.id.tv_gj));
        type(info, R.id.ed_psd, "abc1234");
        info.findViewById(R.id.tv_save).performClick();
        awaitStarted(info, LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account is checked by logging in with it directly at the server, bypassing the
        // screens.
        JSONObject seeker = soapJson("login_UserName", "username", "13900000041", "password", "abc1234");
        assertEquals("200", seeker.getString("statuscode"));
        assertEquals("223", seeker.getJSONArray("data").getJSONObject(0).getString("role"));

        // Any role other than 223 makes registerInfo tick the agency box, so different fields are
        // filled.
        Activity agency = registerInfo("224", "13900000042");
        type(agency, R.id.ed_jgpsd, "abc1234");
        type(agency, R.id.ed_company_name, "青岛远洋劳务有限公司");
        type(agency, R.id.ed_socialcreditcode, "91370200MA3C000001");
        type(agency, R.id.ed_certificate1code, "LW-0042");
        agency.findViewById(R.id.tv_save).performClick();
        awaitStarted(agency, LoginActivity.class);
        assertEquals("注册成功，等待审核", ShadowToast.getTextOfLatestToast());
        // The agency logs in by its company name, not by its phone number.
        JSONObject company = soapJson("login_UserName", "username", "青岛远洋劳务有限公司", "password", "abc1234");
        assertEquals("224", company.getJSONArray("data").getJSONObject(0).getString("role"));
    }

    @Test
    public void registerInfoChecksThePasswordAndTheCompanyFields() throws Exception {
        Intent intent = new Intent(context, RegisterInfoActivity.class).putExtra("role", "224").putExtra("phone_num", "13900000043");
        // Makes only the dictionary request fail; finally removes it again so the second screen
        // below, and later tests, get the real lists.
        server.unreachable.add("Get_SysDictionaryAll");
        try { // the pick lists fail to load: the loading dialog closes and says so
            Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup();
            toast("网络异常请重试");
            assertFalse(Backend.dialogShowing());
        } finally {
            server.unreachable.remove("Get_SysDictionaryAll");
        }
        Activity agency = Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
        tapAndExpectToast(agency, R.id.tv_save, "请填写密码");
        // Each value fixes only the previous complaint, so the next check's toast appears: letters
        // only, then five characters, then a valid seven-character password.
        type(agency, R.id.ed_jgpsd, "abcdefgh");
        tapAndExpectToast(agency, R.id.tv_save, "密码必须包含数字和字母");
        type(agency, R.id.ed_jgpsd, "abc12");
        tapAndExpectToast(agency, R.id.tv_save, "密码长度不小于7位");
        type(agency, R.id.ed_jgpsd, "abc1234");
        tapAndExpectToast(agency, R.id.tv_save, "请填写公司名称");
        type(agency, R.id.ed_company_name, "某公司");
        // A credit code is given but both certificate fields stay empty, which is what the last
        // check refuses.
        type(agency, R.id.ed_socialcreditcode, "9137");
        tapAndExpectToast(agency, R.id.tv_save, "对外劳务合作经营资格证书编号或对外承包工程资格证书编号至少填写一个");
        assertNull(shadowOf(agency).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        // Creates the account whose password is then reset.
        soapJson("reg_User", "info", "{\"mobile\":\"13900000051\",\"password\":\"abc1234\"}");
        // A stale uid is planted so the test can show that the reset clears it.
        prefs.edit().putString("uid", "3").commit();
        Activity login = login();
        login.findViewById(R.id.ForgetPwd).performClick();
        Activity yzm = enterCode(follow(login, RegisterNewActivity.class), "13900000051", true);
        Activity newPwd = follow(yzm, NewPwdActivity.class);
        type(newPwd, R.id.etPwd, "xyz7890");
        type(newPwd, R.id.etPwdRe, "xyz7890");
        newPwd.findViewById(R.id.btNext).performClick();
        awaitStarted(newPwd, LoginActivity.class);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // A null default that comes back as an empty string shows the key was overwritten with an
        // empty value, not removed.
        assertEquals("", prefs.getString("uid", null));
        assertEquals("200", soapJson("login_UserName", "username", "13900000051", "password", "xyz7890").getString("statuscode"));
        // 500 for the old password shows it was replaced, not merely joined by a second one.
        assertEquals("500", soapJson("login_UserName", "username", "13900000051", "password", "abc1234").getString("statuscode"));
    }

    @Test
    public void newPasswordChecksBothEntries() {
        // Opened directly with a phone extra; every case below fails on the screen, so no server
        // call is needed.
        Activity newPwd = Robolectric.buildActivity(NewPwdActivity.class,
                new Intent(context, NewPwdActivity.class).putExtra("phone_num", "13800000002")).setup().get();
        tapAndExpectToast(newPwd, R.id.btNext, "密码不能为空");
        type(newPwd, R.id.etPwd, "xyz7890");
        tapAndExpectToast(newPwd, R.id.btNext, "确认密码不能为空");
        // Differs from the first entry only in the last digit.
        type(newPwd, R.id.etPwdRe, "xyz7891");
        tapAndExpectToast(newPwd, R.id.btNext, "两次输入密码不一致");
    }

    @Test
    public void restRegistrationSendsACodeAndCreatesTheAccount() throws Exception {
        Activity login = login();
        // tv_change_rl opens the other registration screen and finishes the login screen.
        login.findViewById(R.id.tv_change_rl).performClick();
        Activity reg = follow(login, RegisteredActivity.class);
        assertTrue(login.isFinishing());
        type(reg, R.id.et_username, "13900000061");
        reg.findViewById(R.id.tv_get_yzm).performClick();
        // The code is read only after this toast, by which time the server has issued it.
        toast("发送验证码成功");
        type(reg, R.id.et_password, "pass61");
        type(reg, R.id.et_yzm, server.lastCode("13900000061"));
        reg.findViewById(R.id.btRegister).performClick();
        // Success appears in a custom dialog rather than a toast, so the wait is for that dialog's
        // message view.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("账户注册成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals("200", soapJson("login_UserName", "username", "13900000061", "password", "pass61").getString("statuscode"));

        // the same phone again, then a wrong code, then nothing typed
        reg.findViewById(R.id.btRegister).performClick();
        // The fields still hold the phone that was just registered, so the server refuses the
        // phone.
        toast("手机号已注册");
        // The new phone keeps the code that was issued for 13900000061, so this time the code is
        // refused.
        type(reg, R.id.et_username, "13900000062");
        reg.findViewById(R.id.btRegister).performClick();
        toast("验证码错误");
        // An empty phone is refused on the screen before anything is sent.
        type(reg, R.id.et_username, "");
        tapAndExpectToast(reg, R.id.btRegister, "手机号不能为空");
    }

    @Test
    public void qqAndWeChatAreRefusedAndAPhoneBindsTheOpenid() throws Exception {
        Activity login = login();
        login.findViewById(R.id.imbtn_qq_login).performClick();
        // The first button's sign-in fails and its error callback shows up as a toast.
        toast("onError: 未安装QQ客户端");
        login.findViewById(R.id.imbtn_wx_login).performClick();
        // The second button starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // the phone binding the sign-in callback opens with its openid
        prefs.edit().clear().commit();
        // Built directly with an openid, as the sign-in callback would build it, so binding can be
        // tested without the SDK.
        BdPhoneDialog bind = new BdPhoneDialog(login, "wx-openid-71");
        bind.show();
        ((EditText) bind.findViewById(R.id.et_phone_no)).setText("13900000079");
        bind.findViewById(R.id.tv_get_yzm).performClick();
        // The dialog answers with AlertDialogs; the null check covers the time before any has been
        // shown.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "验证码已发送".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) bind.findViewById(R.id.et_yzm)).setText(server.lastCode("13900000079"));
        bind.findViewById(R.id.btn_comfrim).performClick();
        // An unregistered phone can receive a code but cannot be bound.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "无此用户，请先注册".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        ((EditText) bind.findViewById(R.id.et_phone_no)).setText("13800000001");
        // An AlertDialog already exists from the step above, so this wait needs no null check.
        bind.findViewById(R.id.tv_get_yzm).performClick();
        Backend.waitFor(() -> "验证码已发送".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) bind.findViewById(R.id.et_yzm)).setText(server.lastCode("13800000001"));
        bind.findViewById(R.id.btn_comfrim).performClick();
        // Binding logs in as user 1, and home is started from the login activity that owns the
        // dialog.
        awaitStarted(login, MyHomeActivity.class);
        assertTrue(!bind.isShowing());
        assertEquals("1", prefs.getString("uid", ""));
        assertEquals("jmuser1", prefs.getString("imuseid", ""));
        // the server knows the openid now: a sign-in with it finds member 1
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        // Sends the same form a third-party sign-in posts; id 1 in the reply shows the server now
        // ties this openid to member 1.
        form.put("open_id", "wx-openid-71");
        form.put("user_name", "微信用户");
        form.put("hy_tx_url", "");
        form.put("three_login_type", "1");
        assertEquals("1", JSON.parseObject(HttpServerUtil.sendDataPostFrom(ApkConstant.SERVER_URL_LOGIN_SF, form)).getString("id"));
    }

    @Test
    public void settingsLogOutChangePasswordAgreementAndAvatar() throws Exception {
        // Logged in as user 1 so the screen's header request has a uid to send.
        prefs.edit().putString("uid", "1").putString("role", "223").commit();
        Activity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // on open the header shows the account from getHyDetail
        TextView account = (TextView) settings.findViewById(R.id.tv_user_name);
        Backend.waitFor(() -> "13800000001".equals(account.getText().toString()));
        settings.findViewById(R.id.rl_clean_setting).performClick(); // the whole 清除缓存 row asks
        assertEquals("清除当前数据？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Dismissed without confirming, so no data is cleared.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        settings.findViewById(R.id.tv_modify_psd).performClick();
        // Only the intent is checked, without opening the screen: changing the password reuses
        // RegisterNewActivity with op_type reset_psd.
        assertEquals("reset_psd", Backend.started(settings, RegisterNewActivity.class).getStringExtra("op_type"));
        settings.findViewById(R.id.rl_protocol).performClick();
        Activity protocol = follow(settings, MyProtocol.class);
        assertTrue(text(protocol, R.id.tv_prorocl_content).startsWith("用户协议"));

        // the avatar from the gallery: uploaded, and the server keeps its address
        File picture = new File(context.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x40 JPEG, so the upload carries an image that can be decoded.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        settings.findViewById(R.id.sj_touxiang).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1); // 相册
        // The gallery is answered by feeding back a file URI instead of opening a picker.
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast("修改成功");
        // A one-element list holding member id 1 for the user-info request.
        LinkedList<String> id = new LinkedList<>(Collections.singletonList("1"));
        // The stored address ends in the member id as the file name: member 1 gives
        // uploads/tx/1.jpg.
        assertTrue(JSON.parseObject(HttpServerUtil.sendRestData(ApkConstant.SERVER_URL_USERINFO, id))
                .getString("hy_tx_url").endsWith("/bipt/uploads/tx/1.jpg"));

        settings.findViewById(R.id.btn_sys_out).performClick();
        // Logging out overwrites uid and role with empty strings rather than removing them, which
        // the null defaults reveal.
        assertEquals("", prefs.getString("uid", null));
        assertEquals("", prefs.getString("role", null));
        Backend.started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void homeUpdateLaterStaysOnHome() throws Exception {
        // Seeds a login so home opens as it would for user 1.
        Backend.saveLogin("1", "223", "13800000001");
        // Makes the package manager report that installs may be requested, so the update prompt
        // can appear.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        // The server's first version row; it is changed in place, which is why finally puts the
        // version back to 1.
        JSONObject version = server.rows("versions").get(0);
        version.put("version", "2"); // a newer version on the server
        try {
            Activity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
            Backend.awaitDialog("更新提示").getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 下次更新
            shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
            // Choosing later leaves home open and starts no other screen.
            assertFalse(home.isFinishing());
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            version.put("version", "1");
            shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false); // kept across tests
        }
    }
}
