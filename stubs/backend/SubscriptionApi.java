// Stand-in for the app's server (the real one is not reachable): subscriptions -- a job seeker's
// job subscriptions (岗位订阅) and an agency's resume subscriptions (简历订阅), kept under
// "subscriptions" in data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 订阅记录只存代码：type（position 岗位订阅 / resume 简历订阅）、uuid、uid、WS_Name、WS_KeyWords、WS_Email、
 * WS_Post（工种 bw_id，逗号分隔）、WS_Country（国家 sds_code，逗号分隔）、WS_Salary（SalaryArea）、
 * WS_WorkNature（GZXZ）、WS_BUID（外派机构 BU_ID）、WS_Status。各名称在应答时按代码查出。
 */
class SubscriptionApi {

    static final String POSITION = "position";
    static final String RESUME = "resume";
    /** 从 app 发来的 info 里保存的字段（键名不分大小写） */
    private static final String[] FIELDS = {"WS_Name", "WS_KeyWords", "WS_Email", "WS_Post", "WS_Country",
            "WS_Salary", "WS_WorkNature", "WS_BUID", "WS_Status"};

    private final Data d;
    private final JSONArray rows;

    SubscriptionApi(Data d) {
        this.d = d;
        this.rows = d.list("subscriptions");
    }

    void addTo(StubServer s) {
        s.soap("Get_PositionSubScriberList", p -> list(p.get("uid"), POSITION));
        s.soap("Get_ResumeSubScriberList", p -> list(p.get("uid"), RESUME));
        s.soap("Get_SubScriberInfo", this::info);
        s.soap("Save_PositionSubScriber", p -> save(p.get("info"), POSITION));
        s.soap("Save_ResumeSubScriber", p -> save(p.get("info"), RESUME));
        s.soap("Delete_SubScriber", this::delete);
    }

    /** 发送者自己的某类订阅 */
    private Object list(String uid, String type) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (type.equals(Data.get(row, "type")) && !Data.empty(uid) && uid.equals(Data.get(row, "uid"))) {
                out.add(view(row));
            }
        }
        return Data.ok("", out);
    }

    private Object info(Map<String, String> p) {
        JSONObject row = Data.find(rows, "uuid", p.get("uuid"));
        if (row == null) {
            return Data.fail("500", "订阅不存在");
        }
        JSONArray out = new JSONArray();
        out.add(view(row));
        return Data.ok("", out);
    }

    /** uuid 为 "0" 或没有时新增，否则修改发送者自己的那一条 */
    private Object save(String infoText, String type) {
        JSONObject info = Data.empty(infoText) ? new JSONObject() : JSON.parseObject(infoText);
        String uid = Data.get(info, "uid");
        if (!d.isUser(uid)) {
            return Data.fail("500", "请先登录");
        }
        if (Data.empty(Data.get(info, "WS_Name"))) {
            return Data.fail("500", "标题不能为空");
        }
        String uuid = Data.get(info, "uuid");
        JSONObject row;
        if (Data.empty(uuid) || "0".equals(uuid)) {
            row = new JSONObject(true);
            row.put("uuid", Data.nextId(rows, "uuid"));
            row.put("uid", uid);
            row.put("type", type);
            rows.add(row);
        } else {
            row = Data.find(rows, "uuid", uuid);
            if (row == null || !uid.equals(Data.get(row, "uid")) || !type.equals(Data.get(row, "type"))) {
                return Data.fail("500", "订阅不存在");
            }
        }
        for (String key : FIELDS) {
            String value = Data.get(info, key);
            if (value != null) {
                row.put(key, value);
            }
        }
        JSONArray out = new JSONArray();
        out.add(view(row));
        return Data.ok("保存成功", out);
    }

    /** 只删除发送者自己的订阅 */
    private Object delete(Map<String, String> p) {
        if (!Data.removeOwn(rows, p.get("uuid"), p.get("uid"))) {
            return Data.fail("500", "订阅不存在");
        }
        return Data.ok("删除成功", new JSONArray());
    }

    /** 应答里的订阅：代码及其名称（DyEntity 的字段） */
    private JSONObject view(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.put("uuid", Data.get(row, "uuid"));
        o.put("uid", Data.get(row, "uid"));
        for (String key : FIELDS) {
            o.put(key, Data.get(row, key));
        }
        o.put("WS_PostName", names(d.list("workTypes"), "bw_id", "bw_name", null, Data.get(row, "WS_Post")));
        o.put("WS_CountryName", names(d.list("dictionary"), "sds_code", "sds_name", "country", Data.get(row, "WS_Country")));
        o.put("WS_SalaryName", names(d.list("dictionary"), "sds_code", "sds_name", "SalaryArea", Data.get(row, "WS_Salary")));
        o.put("WS_WorkNatureName", names(d.list("dictionary"), "sds_code", "sds_name", "GZXZ", Data.get(row, "WS_WorkNature")));
        JSONObject company = Data.find(d.list("companies"), "BU_ID", Data.get(row, "WS_BUID"));
        o.put("WS_BUName", company == null ? null : Data.get(company, "BU_Name"));
        return o;
    }

    /** 逗号分隔的代码 -> 逗号分隔的名称；sdCode 不为空时只查字典里该类的行 */
    static String names(JSONArray table, String codeKey, String nameKey, String sdCode, String codes) {
        if (Data.empty(codes)) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (String code : codes.split(",")) {
            for (int i = 0; i < table.size(); i++) {
                JSONObject r = table.getJSONObject(i);
                if (code.equals(Data.get(r, codeKey)) && (sdCode == null || sdCode.equals(Data.get(r, "sd_code")))) {
                    out.append(out.length() > 0 ? "," : "").append(Data.get(r, nameKey));
                    break;
                }
            }
        }
        return out.toString();
    }
}
