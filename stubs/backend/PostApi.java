// Stand-in for the app's server (the real one is not reachable): job posts (岗位) of the agencies, the
// seekers' applications (应聘) and favourites (收藏), and the attachments (附件) of posts, overseas
// projects and notices, kept under "posts", "applications", "favourites" and "attachments" in data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

/**
 * 岗位行（posts）的键名与 app 的 GwEntity 经 fastjson 读写时一致（首字母小写）：uuid、wP_ID（编号）、
 * uid（发布机构的用户）、spid（发起会话用，= uid）、wP_BUID / wP_BUName（机构 companies 的 bU_ID / bU_Name）、
 * 各代码字段及其名称（wP_Sex/wP_SexName …，名称在保存时按代码从字典、标签、工种查出）、wP_Age（"a-b"）、
 * wP_Description、wPStatus（正操作 / 待审核 / 上架 / 下架；键名必须是 wPStatus）、wP_Date（创建）、
 * wP_SJDate（上架）、wP_isHW（"True" 为海外项目岗位，另有 wP_WPID、wP_PBName、pB_BDate、pB_EDate、pB_Address）。
 * 应聘（applications）：wA_ID、uid（求职者）、pid（岗位 uuid）、wA_HPID（简历 HP_ID）、wA_SPName（简历姓名）、
 * wA_OPDate、wA_Status。收藏（favourites）：uid、uuid（岗位）。
 * 附件（attachments）：keytype（WP 岗位、WPP 海外项目、ZC 政策、GG 公告 …）、keyid（岗位 uuid、项目 wP_WPID、
 * 公告 uuid …）、sus、fileName、path（在 /bipt/ 下提供的路径），以及文件内容 text（文字）或 base64（图片）。
 */
class PostApi {

    /** 保存时从 app 发来的 info 里取的字段（键名不分大小写） */
    private static final String[] FIELDS = {"WP_Name", "WP_PeopleNum", "WP_LinkMan", "WP_LinkTel", "WP_Sex",
            "WP_Age", "WP_XL", "WP_WorkExperience", "WP_Salary", "WP_Country", "WP_WorkNature", "WP_PassType",
            "WP_VisaType", "WP_Tag", "WP_Post", "WP_Description"};
    /** 代码字段 -> 字典里的 sd_code */
    private static final String[][] DICT = {{"WP_Sex", "sexYQ"}, {"WP_XL", "HRXL"}, {"WP_WorkExperience", "GZJY"},
            {"WP_Salary", "SalaryArea"}, {"WP_Country", "country"}, {"WP_WorkNature", "GZXZ"},
            {"WP_PassType", "ZZLX"}, {"WP_VisaType", "QZLX"}};

    static final String DRAFT = "正操作";
    static final String REVIEW = "待审核";
    static final String ON = "上架";
    static final String OFF = "下架";

    private final Data d;
    private final JSONArray posts;
    private final JSONArray applications;
    private final JSONArray favourites;
    private final JSONArray attachments;

    PostApi(Data d) {
        this.d = d;
        this.posts = d.list("posts");
        this.applications = d.list("applications");
        this.favourites = d.list("favourites");
        this.attachments = d.list("attachments");
        // 附件的内容放进文件表，由 /bipt/<path> 提供下载
        for (int i = 0; i < attachments.size(); i++) {
            JSONObject row = attachments.getJSONObject(i);
            String base64 = Data.get(row, "base64");
            String text = Data.get(row, "text");
            d.files.put(Data.get(row, "path"), base64 != null ? Base64.getMimeDecoder().decode(base64)
                    : (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        }
    }

    void addTo(StubServer s) {
        s.soap("Get_PositionInfo", this::info);
        s.soap("Save_PositionInfo", this::save);
        s.soap("Get_MyPositionList", this::myList);
        s.soap("PutOnOff_PositionInfo", this::putOnOff);
        s.soap("OP_PositionInfo", this::submit);
        s.soap("Send_MyResume", this::apply);
        s.soap("Update_PositionCollect", this::collect);
        s.soap("Get_UploadFileInfoList", this::files);
        s.soap("Get_MyApplicationRecordList", p -> applicationList(p.get("uid"), true));
        s.soap("Get_CompanyApplicationRecordList", p -> applicationList(p.get("uid"), false));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** 一个岗位的详情：isCollect 为该 uid 是否收藏（"1" / "0"） */
    private Object info(Map<String, String> p) {
        JSONObject post = Data.find(posts, "uuid", p.get("uuid"));
        if (post == null) {
            return Data.fail("500", "岗位不存在");
        }
        JSONObject out = new JSONObject(true);
        out.putAll(post);
        out.put("isCollect", favourite(p.get("uid"), post) != null ? "1" : "0");
        JSONArray data = new JSONArray();
        data.add(out);
        return Data.ok("", data);
    }

    private JSONObject favourite(String uid, JSONObject post) {
        for (int i = 0; i < favourites.size(); i++) {
            JSONObject row = favourites.getJSONObject(i);
            if (!Data.empty(uid) && uid.equals(Data.get(row, "uid")) && Data.get(post, "uuid").equals(Data.get(row, "uuid"))) {
                return row;
            }
        }
        return null;
    }

    /** 发送者（机构用户）自己的岗位；岗位不存在或不是他的为 null */
    private JSONObject own(String uuid, String uid) {
        JSONObject post = Data.find(posts, "uuid", uuid);
        return post != null && !Data.empty(uid) && uid.equals(Data.get(post, "uid")) ? post : null;
    }

    /** 没有 uuid 时为发送者的机构新建一条草稿（正操作），否则修改他自己的那一条 */
    private Object save(Map<String, String> p) {
        JSONObject info = Data.empty(p.get("info")) ? new JSONObject() : JSON.parseObject(p.get("info"));
        String uid = Data.get(info, "uid");
        JSONObject company = Data.find(d.list("companies"), "uid", uid);
        if (company == null) {
            return Data.fail("500", "只有外派机构可以发布岗位");
        }
        String uuid = Data.get(info, "uuid");
        JSONObject post;
        if (Data.empty(uuid)) {
            post = new JSONObject(true);
            String id = Data.nextId(posts, "wP_ID");
            post.put("uuid", "p" + id);
            post.put("wP_ID", id);
            post.put("uid", uid);
            post.put("spid", uid);
            post.put("wP_BUID", Data.get(company, "bU_ID"));
            post.put("wP_BUName", Data.get(company, "bU_Name"));
            post.put("wPStatus", DRAFT);
            post.put("wP_Date", now("yyyy-MM-dd"));
            post.put("wP_isHW", "False");
            posts.add(post);
        } else {
            post = own(uuid, uid);
            if (post == null) {
                return Data.fail("500", "岗位不存在");
            }
        }
        for (String f : FIELDS) {
            String v = Data.get(info, f);
            post.put(key(f), v == null ? "" : v);
        }
        names(post);
        return Data.ok("保存成功", new JSONArray());
    }

    /** "WP_Name" -> "wP_Name"（fastjson 读写实体时的写法） */
    private static String key(String field) {
        return Character.toLowerCase(field.charAt(0)) + field.substring(1);
    }

    /** 按代码填各名称字段：字典、标签（BT_ID）、工种（bw_id），多个代码以逗号分隔 */
    private void names(JSONObject post) {
        for (String[] f : DICT) {
            post.put(key(f[0]) + "Name", lookup(d.list("dictionary"), "sd_code", f[1], "sds_code", "sds_name", Data.get(post, f[0])));
        }
        post.put("wP_TagName", lookup(d.list("tags"), null, null, "BT_ID", "BT_Name", Data.get(post, "WP_Tag")));
        post.put("wP_PostName", lookup(d.list("workTypes"), null, null, "bw_id", "bw_name", Data.get(post, "WP_Post")));
    }

    private static String lookup(JSONArray rows, String typeKey, String type, String codeKey, String nameKey, String codes) {
        StringBuilder out = new StringBuilder();
        if (Data.empty(codes)) {
            return "";
        }
        for (String code : codes.split(",")) {
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if ((typeKey == null || type.equals(Data.get(row, typeKey))) && code.equals(Data.get(row, codeKey))) {
                    out.append(out.length() > 0 ? "," : "").append(Data.get(row, nameKey));
                    break;
                }
            }
        }
        return out.toString();
    }

    /** 发送者自己的岗位，status 不为空时只取该状态的 */
    private Object myList(Map<String, String> p) {
        String uid = p.get("uid");
        String status = p.get("status");
        JSONArray out = new JSONArray();
        for (int i = 0; i < posts.size(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (!Data.empty(uid) && uid.equals(Data.get(post, "uid"))
                    && (Data.empty(status) || status.equals(Data.get(post, "wPStatus")))) {
                out.add(post);
            }
        }
        return Data.ok("", out);
    }

    /** optype "1"：上架 -> 下架；"0"：下架 -> 上架 */
    private Object putOnOff(Map<String, String> p) {
        JSONObject post = own(p.get("uuid"), p.get("uid"));
        if (post == null) {
            return Data.fail("500", "岗位不存在");
        }
        String status = Data.get(post, "wPStatus");
        if ("1".equals(p.get("optype")) && ON.equals(status)) {
            post.put("wPStatus", OFF);
        } else if ("0".equals(p.get("optype")) && OFF.equals(status)) {
            post.put("wPStatus", ON);
            post.put("wP_SJDate", now("yyyy-MM-dd"));
        } else {
            return Data.fail("500", "当前状态为" + status + "，不能操作");
        }
        return Data.ok("操作成功", new JSONArray());
    }

    /** op "Submit"：正操作 -> 待审核；"CancelSubmit"：待审核 -> 正操作 */
    private Object submit(Map<String, String> p) {
        JSONObject post = own(p.get("uuid"), p.get("uid"));
        if (post == null) {
            return Data.fail("500", "岗位不存在");
        }
        String status = Data.get(post, "wPStatus");
        if ("Submit".equals(p.get("op")) && DRAFT.equals(status)) {
            post.put("wPStatus", REVIEW);
        } else if ("CancelSubmit".equals(p.get("op")) && REVIEW.equals(status)) {
            post.put("wPStatus", DRAFT);
        } else {
            return Data.fail("500", "当前状态为" + status + "，不能操作");
        }
        return Data.ok("操作成功", new JSONArray());
    }

    /** 求职者向一个上架的岗位投递自己的简历；同一岗位只能投递一次 */
    private Object apply(Map<String, String> p) {
        String uid = p.get("uid");
        JSONObject post = Data.find(posts, "uuid", p.get("pid"));
        if (post == null || !ON.equals(Data.get(post, "wPStatus"))) {
            return Data.fail("500", "岗位不存在或已下架");
        }
        JSONObject resume = Data.find(d.list("resumes"), "uid", uid);
        if (resume == null) {
            return Data.fail("500", "请先填写简历");
        }
        for (int i = 0; i < applications.size(); i++) {
            JSONObject row = applications.getJSONObject(i);
            if (uid.equals(Data.get(row, "uid")) && Data.get(post, "uuid").equals(Data.get(row, "pid"))) {
                return Data.fail("500", "您已投递过该岗位");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("wA_ID", Data.nextId(applications, "wA_ID"));
        row.put("uid", uid);
        row.put("pid", Data.get(post, "uuid"));
        row.put("wA_HPID", Data.get(resume, "HP_ID"));
        row.put("wA_SPName", Data.get(resume, "HP_Name"));
        row.put("wA_OPDate", now("yyyy-MM-dd HH:mm"));
        row.put("wA_Status", "已投递");
        applications.add(row);
        return Data.ok("投递成功", new JSONArray());
    }

    /** op 为新状态："1" 收藏，"0" 取消收藏 */
    private Object collect(Map<String, String> p) {
        String uid = p.get("uid");
        JSONObject post = Data.find(posts, "uuid", p.get("uuid"));
        if (post == null || !d.isUser(uid)) {
            return Data.fail("500", "岗位不存在");
        }
        JSONObject row = favourite(uid, post);
        if ("1".equals(p.get("op")) && row == null) {
            row = new JSONObject(true);
            row.put("uid", uid);
            row.put("uuid", Data.get(post, "uuid"));
            favourites.add(row);
        } else if ("0".equals(p.get("op")) && row != null) {
            favourites.remove(row);
        } else if (!"1".equals(p.get("op")) && !"0".equals(p.get("op"))) {
            return Data.fail("500", "操作不正确");
        }
        return Data.ok("操作成功", new JSONArray());
    }

    /** 某一对象（keytype + uuid）的附件：文件名与下载地址 */
    private Object files(Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < attachments.size(); i++) {
            JSONObject row = attachments.getJSONObject(i);
            if (Data.get(row, "keytype").equals(p.get("keytype")) && Data.get(row, "keyid").equals(p.get("uuid"))) {
                String name = Data.get(row, "fileName");
                JSONObject f = new JSONObject(true);
                f.put("fileName", name);
                f.put("extension", name.substring(name.lastIndexOf('.') + 1));
                f.put("fullpath", d.baseUrl + "/bipt/" + Data.get(row, "path"));
                out.add(f);
            }
        }
        return Data.ok("", out);
    }

    /** 求职者自己的应聘（mine），或投给该机构用户岗位的应聘：岗位字段加上 wA_* */
    private Object applicationList(String uid, boolean mine) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < applications.size(); i++) {
            JSONObject row = applications.getJSONObject(i);
            JSONObject post = Data.find(posts, "uuid", Data.get(row, "pid"));
            if (post == null || Data.empty(uid) || !uid.equals(Data.get(mine ? row : post, "uid"))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.putAll(post);
            for (String k : row.keySet()) {
                if (k.startsWith("wA_")) {
                    item.put(k, row.get(k));
                }
            }
            out.add(item);
        }
        return Data.ok("", out);
    }
}
