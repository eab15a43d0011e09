// Stand-in for the app's server (the real one is not reachable): online complaints (在线投诉) kept
// under "complaints", the black and white list (黑白名单) under "blackWhite", and the institution
// pickers over the rows under "companies" in data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 投诉记录：uuid、uid（投诉人）、oc_title、oc_tel、oc_note、oc_buid（被投诉机构的 uuid）、jobstatus（待受理 / 已受理）、
 * oc_reply、replydate、opdate；机构名称 oc_buname 在应答时按 oc_buid 查出。
 * 黑白名单记录：uuid、uid、type（"0" / "1"）、BW_BUID（机构 BU_ID）、BW_Date、BW_Note；BW_BUName 按 BW_BUID 查出。
 */
class ComplaintApi {

    private final Data d;
    private final JSONArray rows;

    ComplaintApi(Data d) {
        this.d = d;
        this.rows = d.list("complaints");
    }

    void addTo(StubServer s) {
        s.soap("Get_CompanyAll", p -> companies(p.get("buname")));
        s.soap("Get_CompanyInfoAll", p -> companies(null));
        s.soap("Get_OnlineComplaintList", p -> complaints(p.get("uid"), false));
        s.soap("Get_OnlineComplaintToList", p -> complaints(p.get("uid"), true));
        s.soap("Get_OnlineComplaintInfo", this::info);
        s.soap("Save_OnlineComplaint", this::save);
        s.soap("Delete_OnlineComplaint", this::delete);
        s.soap("Get_BlackWhiteList", this::blackWhite);
    }

    /** 机构名称含 buname 的机构（CompanyEntity 读 "bU_Name" 才会填到 getBU_Name()） */
    private Object companies(String buname) {
        JSONArray out = new JSONArray();
        for (Object o : d.list("companies")) {
            JSONObject c = (JSONObject) o;
            String name = Data.get(c, "BU_Name");
            if (Data.empty(buname) || (name != null && name.contains(buname))) {
                JSONObject v = new JSONObject(true);
                v.put("BU_ID", Data.get(c, "BU_ID"));
                v.put("uuid", Data.get(c, "uuid"));
                v.put("bU_Name", name);
                out.add(v);
            }
        }
        return Data.ok("", out);
    }

    /** 发送者提交的投诉；against 为真时是针对发送者所属机构的投诉 */
    private Object complaints(String uid, boolean against) {
        JSONArray out = new JSONArray();
        if (!Data.empty(uid)) {
            for (Object o : rows) {
                JSONObject row = (JSONObject) o;
                JSONObject company = Data.find(d.list("companies"), "uuid", Data.get(row, "oc_buid"));
                String owner = against ? (company == null ? null : Data.get(company, "uid")) : Data.get(row, "uid");
                if (uid.equals(owner)) {
                    out.add(view(row));
                }
            }
        }
        return Data.ok("", out);
    }

    private Object info(Map<String, String> p) {
        JSONObject row = Data.find(rows, "uuid", p.get("uuid"));
        if (row == null) {
            return Data.fail("500", "投诉不存在");
        }
        JSONArray out = new JSONArray();
        out.add(view(row));
        return Data.ok("", out);
    }

    /** uuid 为 "0" 或没有时新增（待受理），否则修改发送者自己的那一条 */
    private Object save(Map<String, String> p) {
        JSONObject info = Data.empty(p.get("info")) ? new JSONObject() : JSON.parseObject(p.get("info"));
        String uid = Data.get(info, "uid");
        if (!d.isUser(uid)) {
            return Data.fail("500", "请先登录");
        }
        if (Data.find(d.list("companies"), "uuid", Data.get(info, "oc_buid")) == null) {
            return Data.fail("500", "请选择投诉机构");
        }
        String uuid = Data.get(info, "uuid");
        JSONObject row;
        if (Data.empty(uuid) || "0".equals(uuid)) {
            row = new JSONObject(true);
            row.put("uuid", Data.nextId(rows, "uuid"));
            row.put("uid", uid);
            row.put("jobstatus", "待受理");
            row.put("opdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            rows.add(row);
        } else {
            row = Data.find(rows, "uuid", uuid);
            if (row == null || !uid.equals(Data.get(row, "uid"))) {
                return Data.fail("500", "投诉不存在");
            }
        }
        for (String key : new String[]{"oc_title", "oc_tel", "oc_note", "oc_buid"}) {
            row.put(key, Data.get(info, key));
        }
        JSONArray out = new JSONArray();
        out.add(view(row));
        return Data.ok("提交成功", out);
    }

    /** 只删除发送者自己的投诉 */
    private Object delete(Map<String, String> p) {
        if (!Data.removeOwn(rows, p.get("uuid"), p.get("uid"))) {
            return Data.fail("500", "投诉不存在");
        }
        return Data.ok("删除成功", new JSONArray());
    }

    /** 应答里的投诉（ZxtsEntity 的字段；机构名称用键 oc_buname） */
    private JSONObject view(JSONObject row) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"uuid", "uid", "oc_title", "oc_tel", "oc_note", "oc_buid", "jobstatus", "oc_reply", "replydate", "opdate"}) {
            o.put(key, Data.get(row, key));
        }
        JSONObject company = Data.find(d.list("companies"), "uuid", Data.get(row, "oc_buid"));
        o.put("oc_buname", company == null ? null : Data.get(company, "BU_Name"));
        return o;
    }

    /** 发送者的黑名单（type "0"）或白名单（type "1"） */
    private Object blackWhite(Map<String, String> p) {
        JSONArray out = new JSONArray();
        String uid = p.get("uid");
        for (Object o : d.list("blackWhite")) {
            JSONObject row = (JSONObject) o;
            if (!Data.empty(uid) && uid.equals(Data.get(row, "uid")) && String.valueOf(p.get("type")).equals(Data.get(row, "type"))) {
                JSONObject v = new JSONObject(true);
                for (String key : new String[]{"uuid", "BW_BUID", "BW_Date", "BW_Note"}) {
                    v.put(key, Data.get(row, key));
                }
                JSONObject company = Data.find(d.list("companies"), "BU_ID", Data.get(row, "BW_BUID"));
                v.put("BW_BUName", company == null ? null : Data.get(company, "BU_Name"));
                out.add(v);
            }
        }
        return Data.ok("", out);
    }
}
