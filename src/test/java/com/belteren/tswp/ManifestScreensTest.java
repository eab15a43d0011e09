/*
 * Starts activities that no code in the app launches, going through their manifest entries under
 * Robolectric. Each test drives one screen with clicks, typed text and faked activity results,
 * then checks toasts, started intents, returned results and the rows the StubServer keeps. Replies
 * from the network arrive asynchronously, so most checks wait through Backend.waitFor rather than
 * reading at once. Tests that change shared state (a versions row, PayTask's answer, the install
 * permission) put it back in a finally block, so later tests still see the seeded values.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.amap.api.maps2d.MapView;
import com.belteren.net.HttpServerUtil;
import com.belteren.tswp.entity.MenuEntiry;
import com.belteren.tswp.fragment.activity.AdvertActivity;
import com.belteren.tswp.fragment.activity.DateSelecterActivity;
import com.belteren.tswp.fragment.activity.HySqActivity;
import com.belteren.tswp.fragment.activity.JbtjBaseActivity;
import com.belteren.tswp.fragment.activity.MapTestActivity;
import com.belteren.tswp.fragment.activity.MySettingActivity;
import com.belteren.tswp.fragment.activity.MyInfoCenterActivity;
import com.belteren.tswp.fragment.activity.QzyxBaseActivity;
import com.belteren.tswp.pay.weixin.PayWXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.StubServer;

import static com.belteren.tswp.Backend.rowWhere;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 (SelectSfLoginActivity), J34-J40: the screens nothing in the code starts, started by their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class ManifestScreensTest {

    /**
     * The Robolectric application; the "userInfo" shared preferences written through it hold the
     * signed-in user's uid, role and codes that the tests set before a screen starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by startServer; its rows(...) lists are edited in place by some tests, so any row a test
     * changes must be restored.
     */
    private StubServer server;

    /**
     * Runs before each test, so server is set before any start(...) makes a screen call the
     * network.
     */
    @Before
    public void startServer() throws Exception {
        server = Backend.server();
    }

    /** Started by its manifest entry: the entry must exist (getActivityInfo throws otherwise). */
    private <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        // The returned info is discarded; the call is kept only for its exception, which fails the
        // test before any activity is built.
        context.getPackageManager().getActivityInfo(new ComponentName(context, screen), 0);
        // setClass changes and returns the caller's intent, so the intent passed in ends up naming
        // screen; setup() takes the activity through create, start, post-create, resume and
        // visible.
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    private static String toast() {
        // Text of the most recent toast, or null if none has been shown since Robolectric last
        // reset it; ShadowToast.reset() inside a test clears it too.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void weChatSignInIsRefusedWithoutTheApp() throws Exception {
        // Nothing in this test installs WeChat, so the refusal toast is already there right after
        // the click and is read without waiting.
        Activity screen = start(SelectSfLoginActivity.class, new Intent());
        screen.findViewById(R.id.tv_wx_login).performClick();
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void oldHomeShowsTheSendersPendingCountChecksForUpdatesAndOpensSettings() throws Exception {
        // uid 1 with role 223 is the signed-in user; sp_code decides whose pending items are
        // counted and sp_name is what tv_hy_name must show.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", "1").putString("role", "223")
                .putString("sp_code", "sp001").putString("sp_name", "张经理").commit();
        // The test relies on the first versions row being the one the update check compares with;
        // its version is saved so the finally block can put it back.
        JSONObject version = server.rows("versions").get(0);
        String was = version.getString("version");
        version.put("version", "2"); // a newer version on the server
        MyHomePageActivity screen;
        try {
            screen = start(MyHomePageActivity.class, new Intent());
            GridView menus = (GridView) screen.findViewById(R.id.gv_f_menus);
            // sp001 has three items under 费用报销, two not yet approved
            Backend.waitFor(() -> "2".equals(((MenuEntiry) menus.getAdapter().getItem(3)).getDel_nums()));
            // The name comes from the saved sp_name, not from the server.
            assertEquals("张经理", text(screen, R.id.tv_hy_name));
            // the forced update first asks for the right to install packages
            Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            // The install permission is off here (the last test turns it on only for its own run),
            // so the update asks for it first with the unknown-sources settings action.
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        } finally {
            // Restored even when an assertion fails, because a newer version left on the server
            // would bring up the update prompt in other tests.
            version.put("version", was);
        }
        // Done after the version is restored; only the started class name is compared, not any
        // extras.
        screen.findViewById(R.id.ll_menu_setting).performClick();
        assertEquals(MySettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // without an operator code the server refuses: the loading dialog closes, no badge
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().remove("sp_code").commit();
        // A second home screen built after sp_code was removed.
        MyHomePageActivity other = start(MyHomePageActivity.class, new Intent());
        // The latest dialog is the loading dialog; once it has closed, the refused reply has been
        // handled.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Item 3 is the 费用报销 menu entry; an empty count string means no badge is drawn.
        assertEquals("", ((MenuEntiry) ((GridView) other.findViewById(R.id.gv_f_menus)).getAdapter().getItem(3)).getDel_nums());
    }

    @Test
    public void organisationApplicationIsKeptWithItsAddressPhoneAndPhoto() throws Exception {
        HySqActivity screen = start(HySqActivity.class, new Intent());
        // Waiting here keeps the address click below from running before the city list has
        // arrived.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // Get_CityInfo answered, loading closed

        screen.findViewById(R.id.tv_address).performClick();
        // The picker is an AlertDialog that may appear after a posted step, hence the wait.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Accepting without changing any wheel keeps the default choice, which the test expects to
        // be 山东省泰安市泰山区.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper, so tv_address is written before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("山东省泰安市泰山区", text(screen, R.id.tv_address));

        // A small real JPEG in the cache dir, so the screen's decode and compress step has a
        // readable picture behind a file Uri.
        File picked = new File(context.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(R.id.tv_pz).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
        // receiveResult is given this same intent so Robolectric can match it to the screen's
        // request code for the pick.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // compressed and shown

        // the server refuses a blank name (the screen only checks for an empty one)
        type(screen, R.id.ed_BUC_Name, "  ");
        // Credit code and card number are filled so only the blank name is left for the server to
        // reject.
        type(screen, R.id.ed_BUC_CreditCode, "91370900MA3C000001");
        type(screen, R.id.ed_BUC_CardNo, "370902198001010011");
        screen.findViewById(R.id.btn_save).performClick();
        // The refusal comes from the server's reply, so the toast is waited for rather than read
        // at once.
        Backend.waitFor(() -> "单位名称不能为空".equals(toast()));
        // A refused save leaves the screen open for correction.
        assertFalse(screen.isFinishing());

        type(screen, R.id.ed_BUC_Name, "泰安远洋劳务服务有限公司");
        type(screen, R.id.ed_address_detail, "东岳大街 1 号");
        type(screen, R.id.ed_BUC_OPName, "赵敏");
        type(screen, R.id.ed_BUC_Tel, "13800000555");
        type(screen, R.id.ed_BUC_Url, "www.tayy.example");
        // This radio button is stored as the business status 自然人.
        screen.findViewById(R.id.rb_zrr).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        // Success finishes the screen; waiting on isFinishing makes sure the reply was handled
        // before the toast is read.
        Backend.waitFor(screen::isFinishing);
        assertEquals("保存成功", toast());

        // rowWhere looks up the kept application in the unitApplications table by its name.
        JSONObject kept = rowWhere(server.rows("unitApplications"), "bUC_Name", "泰安远洋劳务服务有限公司");
        assertEquals("赵敏", kept.getString("bUC_OPName"));
        assertEquals("13800000555", kept.getString("bUC_Tel"));
        assertEquals("www.tayy.example", kept.getString("bUC_Url"));
        assertEquals("自然人", kept.getString("bUC_BusinessStatus"));
        // The stored address is the picked region text followed directly by the typed detail:
        // 山东省泰安市泰山区 + 东岳大街 1 号.
        assertEquals("山东省泰安市泰山区东岳大街 1 号", kept.getString("bUC_Address"));
        // Province, city and county codes are kept in separate fields; they are joined with "/"
        // only to compare all three in one assertion.
        assertEquals("370000/370900/370902", kept.getString("bUC_Province") + "/" + kept.getString("bUC_City") + "/" + kept.getString("bUC_County"));
        // bUC_Img holds a URL; a non-empty GET reply shows that the uploaded photo can be fetched
        // back.
        assertTrue(HttpServerUtil.sendDataByGET(kept.getString("bUC_Img")).length() > 0);
        // A new application is kept with status 待审核.
        assertEquals("待审核", kept.getString("status"));
    }

    @Test
    public void organisationApplicationNeedsNameCreditCodeAndCardNumber() throws Exception {
        HySqActivity screen = start(HySqActivity.class, new Intent());
        screen.findViewById(R.id.btn_save).performClick();
        // These checks run on the screen before any request, in the order name, credit code, ID
        // card, so each toast is read straight after its click.
        assertEquals("名称不能为空", toast());
        type(screen, R.id.ed_BUC_Name, "某单位");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("信用代码不能为空", toast());
        type(screen, R.id.ed_BUC_CreditCode, "91370900MA3C000002");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("身份证不能为空", toast());
    }

    /** Under native graphics, as the README's start command runs, a file that is no picture fails to compress. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void organisationPhotoThatCannotBeReadClosesItsDialog() throws Exception {
        HySqActivity screen = start(HySqActivity.class, new Intent());
        // Waits for the city list so its loading dialog is not mistaken for the photo's.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        File picked = new File(context.getCacheDir(), "broken.jpg");
        // 200 KiB of zero bytes, which no image decoder accepts.
        Files.write(picked.toPath(), new byte[200 * 1024]);
        screen.findViewById(R.id.tv_pz).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
        // The pick intent is taken and answered in one step, pointing at the unreadable file.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Only the 图片无法解码 fragment is matched, so other text in the same toast does not matter.
        Backend.waitFor(() -> toast() != null && toast().contains("图片无法解码"));
        // Lets a dismiss posted after the toast run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paymentsGetTheirOrdersButWeChatIsMissingAndAlipayAnswersUnpaid() throws Exception {
        Activity screen = start(PayWXActivity.class, new Intent());
        screen.findViewById(R.id.check_pay_btn).performClick();
        // With no WeChat app present, the check toasts the text "false".
        assertEquals("false", toast());

        screen.findViewById(R.id.appay_btn).performClick();
        // The order is still created on the server even though WeChat cannot be opened; it is
        // found by its trade number.
        Backend.waitFor(() -> rowWhere(server.rows("payOrders"), "out_trade_no", "XC1-2-wxpay") != null);
        assertEquals("3.00", rowWhere(server.rows("payOrders"), "out_trade_no", "XC1-2-wxpay").getString("total_amount"));

        screen.findViewById(R.id.btn_alipay).performClick();
        // PayTask answers with the status last set through setResultStatusForTests; the finally
        // below puts back 4000, the answer this first click gets, which the screen reports as
        // 支付失败.
        Backend.waitFor(() -> "支付失败".equals(toast()));
        JSONObject order = rowWhere(server.rows("payOrders"), "out_trade_no", "XC1-2-alipay");
        assertEquals("未支付", order.getString("status"));
        // A failed payment starts no further screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // 9000 makes the same button report 支付成功; it is reset in finally so other tests keep the
        // failing answer.
        PayTask.setResultStatusForTests("9000");
        try {
            screen.findViewById(R.id.btn_alipay).performClick();
            Backend.waitFor(() -> "支付成功".equals(toast()));
        } finally {
            PayTask.setResultStatusForTests("4000");
        }
    }

    @Test
    public void advertPageIsOpenedFromTheUrlExtra() throws Exception {
        // hy_account is what the screen shows as its title.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("hy_account", "13800000001").commit();
        // The advert page served by the test's server, on the port it picked.
        String url = "http://127.0.0.1:" + server.port() + "/bipt/api/advert/page/1";
        Activity screen = start(AdvertActivity.class, new Intent().putExtra("url", url));
        WebView web = (WebView) screen.findViewById(R.id.advert_webview);
        // Robolectric records the last loadUrl call, so this proves the url extra was loaded
        // exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not fetch pages, so the page body is checked with a direct
        // GET.
        assertTrue(HttpServerUtil.sendDataByGET(url).contains("海外就业服务月"));
        assertEquals("13800000001", text(screen, R.id.tv_title));

        // Returning true means the WebView must not load a google.com address; the client also
        // shows the refusal toast.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.google.com/"));
        assertEquals("国内不能访问google,拦截该url", toast());
    }

    @Test
    public void dateRangeIsReturnedOrEmptyOrMinusOneOnClose() throws Exception {
        // Days 3 and 9 exist in every month, so the chosen range is valid whatever the current day
        // is.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 3);
        // Calendar cells are found by a yyyy-MM-dd tag, so the days are formatted the same way
        // (for example yyyy-MM-03 and yyyy-MM-09).
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String start = f.format(day.getTime());
        day.set(Calendar.DAY_OF_MONTH, 9);
        String end = f.format(day.getTime());

        Activity screen = start(DateSelecterActivity.class, new Intent());
        View calendar = screen.findViewById(R.id.calendarList);
        // The first tap sets the start of the range and the second its end.
        calendar.findViewWithTag(start).performClick();
        calendar.findViewWithTag(end).performClick();
        screen.findViewById(R.id.btn_comfrim).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Both extras are joined with "/" to compare them in one assertion.
        assertEquals(start + "/" + end, shadowOf(screen).getResultIntent().getStringExtra("startDate") + "/"
                + shadowOf(screen).getResultIntent().getStringExtra("endDate"));

        screen = start(DateSelecterActivity.class, new Intent());
        // Confirming with no day chosen returns empty strings rather than leaving the extras out.
        screen.findViewById(R.id.btn_comfrim).performClick();
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("startDate"));
        screen = start(DateSelecterActivity.class, new Intent());
        // Closing returns "-1" in the extras and finishes the screen.
        screen.findViewById(R.id.ib_close).performClick();
        assertEquals("-1", shadowOf(screen).getResultIntent().getStringExtra("endDate"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapScreenShowsItsMap() throws Exception {
        Activity screen = start(MapTestActivity.class, new Intent());
        // A non-null map shows the MapView was created and initialised with the activity.
        assertNotNull(((MapView) screen.findViewById(R.id.map)).getMap());
    }

    @Test
    public void placeholderScreensOpen() throws Exception {
        // A raw Class array, so each entry is only checked when start(...) looks up its manifest
        // entry.
        for (Class<? extends Activity> screen : new Class[]{MyInfoCenterActivity.class, JbtjBaseActivity.class, QzyxBaseActivity.class}) {
            Activity opened = start(screen, new Intent());
            assertFalse(opened.isFinishing());
            // The content root exists once setContentView has run.
            assertNotNull(opened.findViewById(android.R.id.content));
        }
    }

    @Test
    public void oldHomeUpdateClosesAFailedDownloadAndInstallsNoFileNotSignedAsTheApp() throws Exception {
        // No sp_code here; only the update flow is under test.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", "1").putString("role", "223").commit();
        // With installs allowed the update goes straight to downloading instead of to the
        // permission screen.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        // Reports external storage as mounted for the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject version = server.rows("versions").get(0);
        version.put("version", "2");
        try { // a download that fails, then a file that is no package signed as this app
            for (String url : new String[] {"", "http://127.0.0.1:" + server.port() + "/bipt/api/update/version/android/1"}) {
                // The first pass has an empty url so the download fails; the second serves a file
                // that is not a package signed as this app, which ends with the same toast.
                version.put("url", url);
                MyHomePageActivity screen = start(MyHomePageActivity.class, new Intent());
                // awaitDialog finds the prompt by its title.
                Backend.awaitDialog("更新提示").getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 更新
                Backend.waitFor(() -> "下载失败".equals(toast()));
                assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the download's progress dialog
                // No install intent is started for either failure.
                assertNull(shadowOf(screen).getNextStartedActivity());
                // Cleared so the second pass waits for its own 下载失败 instead of matching the first
                // one's.
                ShadowToast.reset();
            }
        } finally {
            // Fixed values are put back rather than saved ones.
            version.put("version", "1");
            version.put("url", "");
            shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false); // kept across tests
        }
    }
}
