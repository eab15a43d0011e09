package com.belteren.tswp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StubServer;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once on a free loopback port and points the app at it. */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer server() throws java.io.IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port. The server is started once per JVM and
            // shared by all tests.
            server = StubServer.start(0);
        }
        // Robolectric restores the system properties after each test, so they are set every time.
        String host = "http://127.0.0.1:" + server.port();
        System.setProperty("tswp.soap_url", host + "/Service.asmx");
        System.setProperty("tswp.base_path", host + "/bipt");
        return server;
    }

    /** Idles the main looper until the condition holds (the background thread's reply has been handled). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 15 seconds. The looper is idled before each check, so replies posted from
        // background threads are handled first.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // A short pause so background threads can make progress between checks.
            Thread.sleep(20);
        }
    }

    /** The app's own SOAP client calls method with the key/value pairs; the reply as the client returns it. */
    public static String soap(String method, String... keyValues) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The arguments alternate key, value. An odd count throws, and a repeated key keeps its
        // last value. LinkedHashMap keeps the given order.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return WebSConnect_simple.sendData(params, method);
    }

    /** The SOAP reply read as JSON. */
    public static JSONObject soapJson(String method, String... keyValues) {
        return JSON.parseObject(soap(method, keyValues));
    }

    /** The rows ("data") of the SOAP reply. */
    public static JSONArray soapRows(String method, String... keyValues) {
        return soapJson(method, keyValues).getJSONArray("data");
    }

    /** The first row whose key holds value, or null. */
    public static JSONObject rowWhere(List<?> rows, String key, String value) {
        for (Object row : rows) {
            // value.equals is used so rows lacking the key are skipped. A null value throws.
            if (value.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** As a password login leaves it (LoginActivity): uid, role, IM id and user name in prefs "userInfo", the IM user registered. */
    public static void saveLogin(String uid, String role, String username) {
        // commit writes synchronously, so the prefs are in place before the screen under test
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", uid)
                .putString("role", role).putString("imuseid", "jmuser" + uid).putString("username", username).commit();
        // Every IM user in the tests is "jmuser" plus the uid, with the same password.
        JMessageClient.register("jmuser" + uid, "123456", null);
    }

    /**
     * As a login leaves it (saveLogin) and the IM user logged in as MyHomeActivity does; MyHomeActivity names the IM
     * user nickname (null leaves it unnamed).
     */
    public static void login(String uid, String role, String username, String nickname) throws Exception {
        saveLogin(uid, role, username);
        // Stays -1 until the callback runs. A failing login never reaches 0, so waitFor ends only
        // by timing out.
        final int[] code = {-1};
        JMessageClient.login("jmuser" + uid, "123456", new BasicCallback() {
            public void gotResult(int responseCode, String responseMessage) {
                // The nickname update is issued inside the callback, before the code is set, so it
                // has started by the time login returns.
                if (nickname != null) {
                    UserInfo me = JMessageClient.getMyInfo();
                    me.setNickname(nickname);
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, me, null);
                }
                code[0] = responseCode;
            }
        });
        waitFor(() -> code[0] == 0);
    }

    /** Get_ResumeInfo by the owner's uid, as MyCvInfoActivity loads the resume it hands on as datainfo. */
    public static HR_Person resumeOf(String uid) {
        // Takes the first resume. A uid without one throws here.
        return JSON.parseObject(soap("Get_ResumeInfo", "uid", uid), JsonHRPerson.class).getData().get(0);
    }

    /** Some dialog (loading dialog, picker) is still showing. */
    public static boolean dialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the alert dialog with this title to show, and returns it. */
    public static AlertDialog awaitDialog(String title) throws Exception {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a missing title into "null", so it never matches a real
                // title. If several dialogs match, the last one shown wins.
                if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of textId in the list's row at position (0: the row itself is the text). */
    public static String rowText(ListView list, int position, int textId) {
        // A fresh row is built from the adapter, so the list needs no layout pass.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) (textId == 0 ? view : view.findViewById(textId))).getText().toString();
    }

    /** The intent the activity started last, checked to be for screen. */
    public static Intent started(Activity from, Class<?> screen) {
        // Takes the intent off the queue, so calling this twice checks two different starts. If
        // nothing was started, this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a picker row and picks the item at index in the list dialog it opens. */
    public static void pick(Activity a, int rowId, int index) {
        a.findViewById(rowId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item is selected first; the positive button then confirms it.
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the button click on through its handler
    }
}
