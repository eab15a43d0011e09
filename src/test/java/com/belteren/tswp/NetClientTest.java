/*
 * Calls the app's network client as the app does, against the server Backend.server() sets up, and
 * parses the replies with the app's own entity classes. One test registers a mobile through an SMS
 * code, logs in and is refused with a wrong password; one sends a REST request; one checks the
 * text the client returns when the server faults.
 */
package com.belteren.tswp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belteren.net.HttpServerUtil;
import com.belteren.tswp.entity.JsonUser;
import com.belteren.tswp.entity.UserNewEntity;
import com.belteren.tswp.utils.ApkConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

import static com.belteren.tswp.Backend.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J42: the network client calls, as the app makes them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    @Before
    public void startServer() throws Exception {
        // Each test needs the server up before its first call; soap and HttpServerUtil reach it
        // without the returned handle.
        Backend.server();
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        String mobile = "13912345678";
        // Asking for a code makes the server record one for this mobile; lastCode reads it back so
        // the next call can pass the right code.
        soap("getDxYzm", "mobile", mobile);
        String code = Backend.server().lastCode(mobile);
        assertEquals("200", JSON.parseObject(soap("reg_useDxYzm", "mobile", mobile, "vericode", code), JsonUser.class).getStatuscode());
        JSONObject info = new JSONObject();
        info.put("mobile", mobile);
        info.put("password", "pw1234");
        // The account gets its password only at this second step, after the code was accepted.
        assertEquals("200", JSON.parseObject(soap("reg_User", "info", info.toJSONString())).getString("statuscode"));

        JsonUser ok = JSON.parseObject(soap("login_UserName", "username", mobile, "password", "pw1234"), JsonUser.class);
        assertEquals("200", ok.getStatuscode());
        // The first data element is the logged-in user, parsed as a UserNewEntity.
        UserNewEntity user = (UserNewEntity) ok.getData().get(0);
        assertTrue(user.getUid().length() > 0);
        // A user registered by mobile gets the ROLE_LWRY role.
        assertEquals(ApkConstant.ROLE_LWRY, user.getRole());

        JsonUser refused = JSON.parseObject(soap("login_UserName", "username", mobile, "password", "wrong"), JsonUser.class);
        // A refusal has a statuscode other than 200 and a non-empty message.
        assertNotEquals("200", refused.getStatuscode());
        assertTrue(refused.getMsg().length() > 0);
    }

    @Test
    public void restCallIsAnswered() throws Exception {
        LinkedList<String> list = new LinkedList<>();
        list.add("13700000000");
        // The list holds the call's arguments, here a single mobile number.
        String reply = HttpServerUtil.sendRestData(ApkConstant.SERVER_URL_GETYZM, list);
        // The reply is read with org.json, unlike the fastjson parsing above.
        assertEquals("ok", new org.json.JSONObject(reply).getString("result"));
    }

    @Test
    public void serverFaultGivesTheClientsErrorMarker() {
        // The reply text is matched as a substring, so field order does not matter.
        assertTrue(soap("Get_Version", "type", "android").contains("\"statuscode\":\"200\""));
        // For an unknown method the server faults and the client returns text starting with
        // "[ERROR" instead of throwing.
        assertTrue(soap("No_Such_Method").startsWith("[ERROR"));
    }
}
