// Stand-in for the app's server (the real one is not reachable): the agencies ("companies" in data.json)
// -- an agency's own profile, read and saved (MyCompanyActivity) -- and the resumes open to agencies
// (Get_ResumeAllList: HomeFragment, SearchJLFragment, RckGlActivity), over the "resumes" rows of ResumeApi.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CompanyApi {

    /** bU_XxxData：图片的 Base64，存成文件后地址写进对应字段（bU_ImageData -> bU_ImageUrl，其余去掉 Data） */
    private static final Pattern IMAGE_DATA = Pattern.compile("(?i)bu_(\\w+)data");
    /** 地址名称由城市表算出，不按 app 发来的保存 */
    private static final String[] ADDRESS = {"Province", "City", "County", "Street"};

    private final Data d;
    private final JSONArray companies;

    CompanyApi(Data d) {
        this.d = d;
        this.companies = d.list("companies");
    }

    void addTo(StubServer s) {
        s.soap("get_MyCompanyInfo", this::getMyCompanyInfo);
        s.soap("Save_CompanyInfo", this::saveCompanyInfo);
        s.soap("Get_ResumeAllList", this::resumeAllList);
    }

    /** 应答里的机构：数据行的各字段，加上省市区县的名称 bU_ProvinceName 等（取自城市表） */
    static JSONObject view(Data d, JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        for (String part : ADDRESS) {
            JSONObject city = Data.find(d.list("cities"), "sds_code", Data.get(row, "bU_" + part));
            if (city != null) {
                put(o, "bU_" + part + "Name", Data.get(city, "sds_name"));
            }
        }
        return o;
    }

    /** 写入字段：已有的键不分大小写沿用原键名（app 发来 bu_city 即 bU_City） */
    private static void put(JSONObject row, String key, Object value) {
        for (String k : row.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                row.put(k, value);
                return;
            }
        }
        row.put(key, value);
    }

    /** 本登录用户（uid）的机构 */
    private Object getMyCompanyInfo(Map<String, String> p) {
        JSONObject row = Data.find(companies, "uid", p.get("uid"));
        if (row == null) {
            return Data.fail("500", "未找到机构信息");
        }
        return Data.ok("", Collections.singletonList(view(d, row)));
    }

    /** 保存机构信息：info 是整个 CompanyEntity，不带 uid，按其中的 bU_ID（或 uuid）找机构；发来的字段逐个写入 */
    private Object saveCompanyInfo(Map<String, String> p) {
        JSONObject info = Data.empty(p.get("info")) ? null : JSON.parseObject(p.get("info"), Feature.OrderedField);
        if (info == null) {
            return Data.fail("500", "参数错误");
        }
        JSONObject row = Data.find(companies, "bU_ID", Data.get(info, "bU_ID"));
        if (row == null) {
            row = Data.find(companies, "uuid", Data.get(info, "uuid"));
        }
        if (row == null) {
            return Data.fail("500", "机构不存在");
        }
        // 按发来的顺序写入，同名（不分大小写）的键后写的为准
        for (Map.Entry<String, Object> e : info.entrySet()) {
            String key = e.getKey();
            String value = e.getValue() == null ? null : e.getValue().toString();
            Matcher m = IMAGE_DATA.matcher(key);
            if (m.matches()) {
                String url = d.saveImage("company", value);
                if (url != null) {
                    put(row, "bU_" + (m.group(1).equalsIgnoreCase("Image") ? "ImageUrl" : m.group(1)), url);
                }
            } else if (!key.equalsIgnoreCase("bU_ID") && !key.equalsIgnoreCase("uuid") && !key.equalsIgnoreCase("uid")
                    && !isAddressName(key)) {
                put(row, key, value);
            }
        }
        return Data.ok("保存成功", Collections.singletonList(view(d, row)));
    }

    private static boolean isAddressName(String key) {
        for (String part : ADDRESS) {
            if (key.equalsIgnoreCase("bU_" + part + "Name")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对机构公开的简历（ShowStatus 不为 "0"）。条件为空的不参与筛选：key 为姓名、期望工种、期望国家或自我介绍里的字，
     * post / country 为期望工种 / 国家（逗号分隔）里的一个代码，outyear / salary 为出国年限 / 期望薪资的代码；
     * orderfield "薪酬" 按期望薪资从高到低，"发布时间" 按编号从新到旧（简历没有日期字段）。
     */
    private Object resumeAllList(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : d.list("resumes")) {
            JSONObject row = (JSONObject) o;
            if ("0".equals(Data.get(row, "ShowStatus"))) {
                continue;
            }
            JSONObject v = ResumeApi.view(d, row);
            String key = p.get("key");
            if (!Data.empty(key) && !(contains(v, "HP_Name", key) || contains(v, "HP_ExpectPostName", key)
                    || contains(v, "HP_ExpectCountryName", key) || contains(v, "HP_Description", key))) {
                continue;
            }
            if (oneOf(row, "HP_ExpectPost", p.get("post")) && oneOf(row, "HP_ExpectCountry", p.get("country"))
                    && oneOf(row, "HP_OutYear", p.get("outyear")) && oneOf(row, "HP_ExpectSalary", p.get("salary"))) {
                out.add(v);
            }
        }
        if ("薪酬".equals(p.get("orderfield"))) {
            out.sort((a, b) -> number(b, "HP_ExpectSalary") - number(a, "HP_ExpectSalary"));
        } else if ("发布时间".equals(p.get("orderfield"))) {
            out.sort((a, b) -> number(b, "HP_ID") - number(a, "HP_ID"));
        }
        return Data.ok("", out);
    }

    private static boolean contains(JSONObject row, String field, String text) {
        String value = Data.get(row, field);
        return value != null && value.contains(text);
    }

    /** 条件为空，或 code 是该字段（逗号分隔）里的一个代码 */
    private static boolean oneOf(JSONObject row, String field, String code) {
        String value = Data.get(row, field);
        return Data.empty(code) || (value != null && java.util.Arrays.asList(value.split(",")).contains(code));
    }

    private static int number(JSONObject row, String field) {
        String value = Data.get(row, field);
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }
}
