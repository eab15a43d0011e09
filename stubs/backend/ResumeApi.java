// Stand-in for the app's server (the real one is not reachable): resumes (HR_Person rows) --
// Get_ResumeInfo, Save_MyResumeJBTJ, Save_MyResumeQZYX, Update_MyResumeShowStatus, and the resume
// that reg_User starts for a new job seeker.
//
// 行格式（data.json 顶层键 "resumes"，ResumeFormApi、列表接口等也读写这些行）：一行一份简历，
// 键名与 HR_Person 的字段名相同（"HP_Name"、"HP_Sex" …，首字母大写），只存代码，不存 *Name：
//   uuid        简历编号（唯一的字符串）            HP_ID   数字编号（字符串）
//   uid         所属求职者的 uid（users 的 uid；种子里的 "101"、"102" 是不在 users 里的求职者）
//   spid        聊天对象编号（= uid；IM 用户名为 "jmuser"+spid）
//   ShowStatus  "1" 公开，"0" 隐藏（Update_MyResumeShowStatus 写入；简历列表不列出 "0"）
//   HP_Age      出生年份，如 "1990"
//   字典代码：HP_Sex(sex) HP_XL(HRXL) HP_Nation(Nation) HP_MarriageStatus(hyqk) HP_CrimeHistory(YW)
//     HP_Passport(HZ) HP_DenyVisa(SF) HP_languages(YY) HP_Goabroad(YW) HP_Intention(Intention)
//     HP_ExpectSalary(SalaryArea) HP_OutYear(OutYear)；HP_ExpectCountry：逗号分隔的 country 代码
//   HP_ExpectPost：逗号分隔的 workTypes 的 bw_id
//   HP_JG_Province/City/County、HP_JZD_Province/City：cities 的 sds_code
//   其余字段（HP_Mobilephone、HP_Description、HP_ImageUrl …）原样存放。
// ResumeApi.view(d, row) 给出发给 app 的副本：补上各 *Name、isShow（= ShowStatus）与 Age（周岁）。
// ResumeApi.update(row, info) 按 app 发来的 info（键名不分大小写）改写该行。
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

class ResumeApi {

    /** 字段 -> 字典的 sd_code */
    private static final String[][] DICT = {{"HP_Sex", "sex"}, {"HP_XL", "HRXL"}, {"HP_Nation", "Nation"},
            {"HP_MarriageStatus", "hyqk"}, {"HP_CrimeHistory", "YW"}, {"HP_Passport", "HZ"}, {"HP_DenyVisa", "SF"},
            {"HP_languages", "YY"}, {"HP_Goabroad", "YW"}, {"HP_Intention", "Intention"},
            {"HP_ExpectSalary", "SalaryArea"}, {"HP_OutYear", "OutYear"}, {"HP_ExpectCountry", "country"}};
    /** 存放城市代码的字段 */
    private static final String[] CITY = {"HP_JG_Province", "HP_JG_City", "HP_JG_County", "HP_JZD_Province", "HP_JZD_City"};
    /** app 不能改写的字段 */
    private static final String[] KEPT = {"uuid", "uid", "HP_ID", "spid", "ShowStatus", "isShow", "Age"};

    private final Data d;
    private final JSONArray rows;

    ResumeApi(Data d) {
        this.d = d;
        this.rows = d.list("resumes");
    }

    void addTo(StubServer s) {
        s.soap("Get_ResumeInfo", this::info);
        s.soap("Save_MyResumeJBTJ", p -> save(p.get("info")));
        s.soap("Save_MyResumeQZYX", p -> save(p.get("info")));
        s.soap("Update_MyResumeShowStatus", this::showStatus);
    }

    /** 按 uuid 取；没给 uuid 时取 uid 名下的简历 */
    private Object info(Map<String, String> p) {
        JSONObject row = Data.empty(p.get("uuid")) ? Data.find(rows, "uid", p.get("uid")) : Data.find(rows, "uuid", p.get("uuid"));
        if (row == null) {
            return Data.fail("500", "简历不存在");
        }
        return Data.ok("", Collections.singletonList(view(d, row)));
    }

    /** Save_MyResumeJBTJ / Save_MyResumeQZYX：info 为 HR_Person 的 JSON，按 uuid（没有时按 uid）找到简历，改写发来的字段 */
    private Object save(String text) {
        JSONObject info = JSON.parseObject(text);
        String uuid = Data.get(info, "uuid");
        String uid = Data.get(info, "uid");
        JSONObject row = Data.empty(uuid) ? Data.find(rows, "uid", uid) : Data.find(rows, "uuid", uuid);
        if (row == null) {
            return Data.fail("500", "简历不存在");
        }
        if (!Data.empty(uid) && !uid.equals(Data.get(row, "uid"))) {
            return Data.fail("500", "只能修改自己的简历");
        }
        update(row, info);
        return Data.ok("保存成功", Collections.singletonList(view(d, row)));
    }

    /** 发送者 uid 名下简历的公开状态：ShowStatus 1 公开，0 隐藏 */
    private Object showStatus(Map<String, String> p) {
        JSONObject row = Data.find(rows, "uid", p.get("uid"));
        if (row == null) {
            return Data.fail("500", "您还没有简历");
        }
        String status = p.get("ShowStatus");
        if (!"0".equals(status) && !"1".equals(status)) {
            return Data.fail("500", "状态不正确");
        }
        row.put("ShowStatus", status);
        return Data.ok("1".equals(status) ? "简历已公开" : "简历已隐藏", new JSONArray());
    }

    /** reg_User 注册求职者时，按发来的性别、出生年份、出国年限、意向工种与国家建一份简历 */
    static void start(Data d, JSONObject user) {
        JSONArray rows = d.list("resumes");
        JSONObject row = new JSONObject(true);
        row.put("uuid", UUID.randomUUID().toString());
        row.put("HP_ID", Data.nextId(rows, "HP_ID"));
        row.put("uid", Data.get(user, "uid"));
        row.put("spid", Data.get(user, "uid"));
        row.put("ShowStatus", "1");
        row.put("HP_Mobilephone", Data.get(user, "mobile"));
        row.put("HP_Sex", Data.get(user, "sex"));
        row.put("HP_Age", Data.get(user, "birthyear"));
        row.put("HP_OutYear", Data.get(user, "outyear"));
        row.put("HP_ExpectPost", Data.get(user, "expectpost"));
        row.put("HP_ExpectCountry", Data.get(user, "expectcountry"));
        rows.add(row);
    }

    /** 把 info 里的字段写进简历行：键名不分大小写（"hP_Passport" 写到 "HP_Passport"），*Name 与编号类字段不收 */
    static void update(JSONObject row, JSONObject info) {
        for (Map.Entry<String, Object> e : info.entrySet()) {
            String key = e.getKey();
            if (key.regionMatches(true, 0, "HP_", 0, 3)) {
                key = "HP_" + key.substring(3);
            }
            if (key.endsWith("Name") && !key.equals("HP_Name") || key.endsWith("Data") || e.getValue() == null) {
                continue;
            }
            boolean kept = false;
            for (String k : KEPT) {
                kept |= k.equalsIgnoreCase(key);
            }
            if (!kept) {
                for (String k : row.keySet().toArray(new String[0])) {
                    if (k.equalsIgnoreCase(key) && !k.equals(key)) {
                        row.remove(k);
                    }
                }
                row.put(key, e.getValue().toString());
            }
        }
    }

    /** 发给 app 的简历：行的副本，加上按代码查出的名称 */
    static JSONObject view(Data d, JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        for (String[] f : DICT) {
            o.put(f[0] + "Name", names(d.list("dictionary"), "sd_code", f[1], "sds_code", "sds_name", Data.get(row, f[0])));
        }
        for (String f : CITY) {
            o.put(f + "Name", names(d.list("cities"), null, null, "sds_code", "sds_name", Data.get(row, f)));
        }
        o.put("HP_ExpectPostName", names(d.list("workTypes"), null, null, "bw_id", "bw_name", Data.get(row, "HP_ExpectPost")));
        o.put("isShow", Data.get(row, "ShowStatus"));
        String year = Data.get(row, "HP_Age");
        if (year != null && year.matches("\\d{4}")) {
            o.put("Age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
        }
        return o;
    }

    /** 逗号分隔的代码 -> 逗号分隔的名称（只查 group 列等于 groupValue 的行）；没有代码时为 null */
    private static String names(JSONArray list, String group, String groupValue, String codeKey, String nameKey, String codes) {
        if (Data.empty(codes)) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (String code : codes.split(",")) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject r = list.getJSONObject(i);
                if ((group == null || groupValue.equals(Data.get(r, group))) && code.equals(Data.get(r, codeKey))) {
                    out.append(out.length() > 0 ? "," : "").append(Data.get(r, nameKey));
                    break;
                }
            }
        }
        return out.toString();
    }
}
