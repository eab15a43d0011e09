// Stand-in for the app's server (the real one is not reachable): accounts -- SMS codes,
// registration, login, password and user info (SOAP), and the older /bipt member calls (REST).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {

    static final String ROLE_LWRY = "223"; // 劳务人员（求职者）
    static final String ROLE_ZJJG = "224"; // 中介机构

    private final Data d;
    private final JSONArray users;
    /** 手机号 -> 最近一次发出的短信验证码 */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    AccountApi(Data d) {
        this.d = d;
        this.users = d.list("users");
    }

    void addTo(StubServer s) {
        s.soap("getDxYzm", this::getDxYzm);
        s.soap("checkDxYzm", this::checkDxYzm);
        s.soap("reg_useDxYzm", this::regUseDxYzm);
        s.soap("login_useDxYzm", this::loginUseDxYzm);
        s.soap("reg_User", p -> register(JSON.parseObject(p.get("info"), Feature.OrderedField), ROLE_LWRY, "mobile"));
        s.soap("reg_Company", p -> register(JSON.parseObject(p.get("info"), Feature.OrderedField), ROLE_ZJJG, "companyname"));
        s.soap("login_UserName", this::loginUserName);
        s.soap("Save_SPPassWord", this::savePassword);
        s.soap("get_UserInfo", this::getUserInfo);
        s.rest("api/hy/getYzm/{mobile}", this::restGetYzm);
        s.rest("api/hy/register", this::restRegister);
        s.rest("api/hy/threeLogin", this::threeLogin);
        s.rest("api/hy/getHyDetail/{userID}", this::getHyDetail);
        s.rest("api/user/updatetx", this::updateTx);
        s.rest("api/user/logout/{userID}/{device_id}", this::logout);
    }

    /** 发送验证码：随机四位，打印到日志并保存 */
    private void sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 验证码 " + code);
    }

    private boolean codeOk(String mobile, String code) {
        return !Data.empty(code) && code.equals(codes.get(mobile == null ? "" : mobile));
    }

    private JSONObject byMobile(String mobile) {
        return Data.find(users, "mobile", mobile);
    }

    /** 应答里的用户：uid、role、username、mobile、imghead */
    private static JSONObject view(JSONObject user) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"uid", "role", "username", "mobile", "imghead"}) {
            o.put(key, Data.get(user, key));
        }
        return o;
    }

    private Object getDxYzm(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (Data.empty(mobile)) {
            return Data.fail("500", "手机号不能为空");
        }
        sendCode(mobile);
        return Data.ok("验证码已发送", new JSONArray());
    }

    private Object checkDxYzm(Map<String, String> p) {
        if (!codeOk(p.get("mobile"), p.get("vericode"))) {
            return Data.fail("500", "验证码错误");
        }
        return Data.ok("验证成功", new JSONArray());
    }

    private Object regUseDxYzm(Map<String, String> p) {
        if (!codeOk(p.get("mobile"), p.get("vericode"))) {
            return Data.fail("500", "验证码错误");
        }
        if (byMobile(p.get("mobile")) != null) {
            return Data.fail("300", "该手机号已注册");
        }
        return Data.ok("验证成功", new JSONArray());
    }

    private Object loginUseDxYzm(Map<String, String> p) {
        if (!codeOk(p.get("mobile"), p.get("vericode"))) {
            return Data.fail("500", "验证码错误");
        }
        JSONObject user = byMobile(p.get("mobile"));
        if (user == null) {
            return Data.fail("300", "无此用户，请先注册");
        }
        if (!Data.empty(p.get("openid"))) {
            user.put("openid", p.get("openid"));
        }
        return Data.ok("登录成功", Collections.singletonList(view(user)));
    }

    /** reg_User / reg_Company：info 是实体的 JSON，用户名取 nameKey 字段 */
    private Object register(JSONObject info, String role, String nameKey) {
        String mobile = Data.get(info, "mobile");
        if (Data.empty(mobile)) {
            return Data.fail("500", "手机号不能为空");
        }
        if (byMobile(mobile) != null) {
            return Data.fail("300", "该手机号已注册");
        }
        info.put("uid", Data.nextId(users, "uid"));
        info.put("role", role);
        info.put("username", Data.get(info, nameKey));
        users.add(info);
        if (ROLE_LWRY.equals(role)) {
            ResumeApi.start(d, info); // 求职者注册时建一份简历
        }
        return Data.ok("注册成功", Collections.singletonList(view(info)));
    }

    private Object loginUserName(Map<String, String> p) {
        JSONObject user = Data.find(users, "username", p.get("username"));
        if (user == null) {
            user = byMobile(p.get("username"));
        }
        String password = user == null ? null : Data.get(user, "password");
        if (Data.empty(password) || !password.equals(p.get("password"))) {
            return Data.fail("500", "用户名或密码错误");
        }
        return Data.ok("登陆成功", Collections.singletonList(view(user)));
    }

    private Object savePassword(Map<String, String> p) {
        JSONObject user = byMobile(p.get("mobile"));
        if (user == null) {
            return Data.fail("300", "无此用户");
        }
        user.put("password", p.get("newpassword"));
        return Data.ok("密码设置成功", new JSONArray());
    }

    private Object getUserInfo(Map<String, String> p) {
        JSONObject user = Data.find(users, "uid", p.get("uid"));
        if (user == null) {
            return Data.fail("500", "用户不存在");
        }
        return Data.ok("", Collections.singletonList(view(user)));
    }

    // ---- REST /bipt/api/... ：应答是普通 JSON 对象，成功为 {"result":"ok"}，失败带 "error" ----

    private static JSONObject result(String value) {
        JSONObject o = new JSONObject(true);
        o.put("result", value);
        return o;
    }

    private static JSONObject error(String value) {
        JSONObject o = new JSONObject(true);
        o.put("error", value);
        o.put("result", value);
        return o;
    }

    private static String str(JSONObject user, String key) {
        String v = Data.get(user, key);
        return v == null ? "" : v;
    }

    private Object restGetYzm(Map<String, String> p) {
        if (Data.empty(p.get("mobile"))) {
            return error("error001");
        }
        sendCode(p.get("mobile"));
        return result("ok");
    }

    /** hy_account（手机号）、hy_password、yzm：error001 已注册，error003 验证码错误 */
    private Object restRegister(Map<String, String> p) {
        String mobile = p.get("hy_account");
        if (!codeOk(mobile, p.get("yzm"))) {
            return result("error003");
        }
        if (byMobile(mobile) != null) {
            return result("error001");
        }
        JSONObject user = new JSONObject(true);
        user.put("uid", Data.nextId(users, "uid"));
        user.put("role", ROLE_LWRY);
        user.put("username", mobile);
        user.put("mobile", mobile);
        user.put("password", p.get("hy_password"));
        users.add(user);
        return result("ok");
    }

    /** 第三方登录：按 open_id 找用户，没有则新建 */
    private Object threeLogin(Map<String, String> p) {
        String openid = p.get("open_id");
        if (Data.empty(openid)) {
            return error("error002");
        }
        JSONObject user = Data.find(users, "openid", openid);
        if (user == null) {
            user = new JSONObject(true);
            user.put("uid", Data.nextId(users, "uid"));
            user.put("role", ROLE_LWRY);
            user.put("username", p.get("user_name"));
            user.put("openid", openid);
            user.put("imghead", p.get("hy_tx_url"));
            users.add(user);
        }
        JSONObject o = new JSONObject(true);
        o.put("id", str(user, "uid"));
        o.put("hy_id", str(user, "uid"));
        o.put("hy_tx_url", str(user, "imghead"));
        o.put("hy_phone_no", str(user, "mobile"));
        o.put("is_vip", "0");
        o.put("rz_status", "0");
        o.put("is_tms", "0");
        return o;
    }

    private Object getHyDetail(Map<String, String> p) {
        JSONObject user = Data.find(users, "uid", p.get("userID"));
        if (user == null) {
            return error("error001");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", str(user, "uid"));
        o.put("hy_account", Data.empty(str(user, "mobile")) ? str(user, "username") : str(user, "mobile"));
        o.put("hy_tx_url", str(user, "imghead"));
        o.put("is_face_reg", "0");
        o.put("driver_rz_status", "0");
        o.put("hy_rz_status", "0");
        return o;
    }

    /** 上传头像：hy_photo 是 Base64 的 JPEG，存为 uploads/tx/{uid}.jpg */
    private Object updateTx(Map<String, String> p) {
        JSONObject user = Data.find(users, "uid", p.get("hy_id"));
        if (user == null) {
            return error("error001");
        }
        if (Data.empty(p.get("hy_photo"))) {
            return error("error002");
        }
        String path = "uploads/tx/" + str(user, "uid") + ".jpg";
        d.files.put(path, Base64.getMimeDecoder().decode(p.get("hy_photo")));
        user.put("imghead", d.baseUrl + "/bipt/" + path);
        return result("ok");
    }

    private Object logout(Map<String, String> p) {
        if (Data.find(users, "uid", p.get("userID")) == null) {
            return error("error001");
        }
        return result("ok");
    }
}
