// Stand-in for the app's server (the real one is not reachable): the lists of the home and search
// tabs -- recommended, subscribed and searched posts, subscribed resumes, institutions, policies and
// announcements -- computed from the rows the other parts keep in data.json ("posts", "resumes",
// "subscriptions", "companies", "policies", "announcements") and from what the app sent.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ListApi {

    private final Data d;

    ListApi(Data d) {
        this.d = d;
    }

    void addTo(StubServer s) {
        s.soap("Get_PositionListByTJ", this::recommended);
        s.soap("Get_PositionListByDY", this::subscribedPosts);
        s.soap("Get_ResumeListByDY", this::subscribedResumes);
        s.soap("Get_PositionAllList", p -> search(p, false));
        s.soap("Get_ProjectPositionAllList", p -> search(p, true));
        s.soap("Get_CompanyAllList", this::companies);
        s.soap("Get_PolicyList", p -> notices(p, "policies"));
        s.soap("Get_AnnouncementList", p -> notices(p, "announcements"));
    }

    /** 发送者须是已注册的用户 */
    private boolean known(Map<String, String> p) {
        return d.isUser(p.get("uid"));
    }

    private static JSONObject refused() {
        return Data.fail("500", "请先登录");
    }

    /** 逗号分隔的 codes 里有 value 里的某一个（value 也可以逗号分隔）；codes 为空不限 */
    private static boolean anyOf(String codes, String value) {
        if (Data.empty(codes)) {
            return true;
        }
        if (Data.empty(value)) {
            return false;
        }
        List<String> wanted = Arrays.asList(codes.split(","));
        for (String v : value.split(",")) {
            if (wanted.contains(v.trim())) {
                return true;
            }
        }
        return false;
    }

    /** key（逗号分隔的几个词，如选中的几个国家名）里有一个出现在某个字段里；key 为空不限 */
    private static boolean keyIn(String key, JSONObject row, String... fields) {
        if (Data.empty(key)) {
            return true;
        }
        for (String word : key.split(",")) {
            for (String f : fields) {
                String v = Data.get(row, f);
                if (!word.trim().isEmpty() && v != null && v.contains(word.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 对求职者列出的岗位：只有上架的 */
    private List<JSONObject> onShelf() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : d.list("posts")) {
            if (PostApi.ON.equals(Data.get((JSONObject) o, "WPStatus"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** 按发布时间（上架日期）新的在前 */
    private static void newestFirst(List<JSONObject> rows, String dateKey) {
        rows.sort((a, b) -> String.valueOf(Data.get(b, dateKey)).compareTo(String.valueOf(Data.get(a, dateKey))));
    }

    /** 推荐岗位：上架的岗位，新的在前；key 对岗位名、工种名、国家名 */
    private Object recommended(Map<String, String> p) {
        if (!known(p)) {
            return refused();
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : onShelf()) {
            if (keyIn(p.get("key"), post, "WP_Name", "WP_PostName", "WP_CountryName")) {
                out.add(post);
            }
        }
        newestFirst(out, "WP_SJDate");
        return Data.ok("", out);
    }

    /** 岗位搜索：key、post（工种 bw_id，逗号分隔）、country（国家代码）、salary、orderfield（"发布时间"）；海外工程只取 WP_isHW 为 True 的 */
    private Object search(Map<String, String> p, boolean project) {
        if (!known(p)) {
            return refused();
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : onShelf()) {
            if ((!project || "True".equalsIgnoreCase(Data.get(post, "WP_isHW")))
                    && keyIn(p.get("key"), post, "WP_Name", "WP_PostName", "WP_CountryName", "WP_BUName")
                    && anyOf(p.get("post"), Data.get(post, "WP_Post"))
                    && anyOf(p.get("country"), Data.get(post, "WP_Country"))
                    && anyOf(p.get("salary"), Data.get(post, "WP_Salary"))) {
                out.add(post);
            }
        }
        if ("发布时间".equals(p.get("orderfield"))) {
            newestFirst(out, "WP_SJDate");
        }
        return Data.ok("", out);
    }

    /** 发送者某一类（position / resume）的订阅 */
    private List<JSONObject> subscriptions(String uid, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : d.list("subscriptions")) {
            JSONObject row = (JSONObject) o;
            if (type.equals(Data.get(row, "type")) && uid.equals(Data.get(row, "uid"))) {
                out.add(row);
            }
        }
        return out;
    }

    /** 关注的岗位：上架岗位中合乎求职者某条岗位订阅的（订阅里填了的条件都要合乎） */
    private Object subscribedPosts(Map<String, String> p) {
        if (!known(p)) {
            return refused();
        }
        List<JSONObject> subs = subscriptions(p.get("uid"), SubscriptionApi.POSITION);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : onShelf()) {
            for (JSONObject s : subs) {
                if (keyIn(Data.get(s, "WS_KeyWords"), post, "WP_Name", "WP_PostName", "WP_Description")
                        && anyOf(Data.get(s, "WS_Post"), Data.get(post, "WP_Post"))
                        && anyOf(Data.get(s, "WS_Country"), Data.get(post, "WP_Country"))
                        && anyOf(Data.get(s, "WS_Salary"), Data.get(post, "WP_Salary"))
                        && anyOf(Data.get(s, "WS_WorkNature"), Data.get(post, "WP_WorkNature"))
                        && anyOf(Data.get(s, "WS_BUID"), Data.get(post, "WP_BUID"))) {
                    out.add(post);
                    break;
                }
            }
        }
        newestFirst(out, "WP_SJDate");
        return Data.ok("", out);
    }

    /** 关注的简历：未隐藏的简历中合乎机构某条简历订阅的（关键字对姓名、意向工种、自我介绍） */
    private Object subscribedResumes(Map<String, String> p) {
        if (!known(p)) {
            return refused();
        }
        List<JSONObject> subs = subscriptions(p.get("uid"), SubscriptionApi.RESUME);
        JSONArray out = new JSONArray();
        for (Object o : d.list("resumes")) {
            JSONObject resume = ResumeApi.view(d, (JSONObject) o);
            if ("0".equals(Data.get(resume, "ShowStatus"))) {
                continue;
            }
            for (JSONObject s : subs) {
                if (keyIn(Data.get(s, "WS_KeyWords"), resume, "HP_Name", "HP_ExpectPostName", "HP_Description")
                        && anyOf(Data.get(s, "WS_Post"), Data.get(resume, "HP_ExpectPost"))
                        && anyOf(Data.get(s, "WS_Country"), Data.get(resume, "HP_ExpectCountry"))
                        && anyOf(Data.get(s, "WS_Salary"), Data.get(resume, "HP_ExpectSalary"))) {
                    out.add(resume);
                    break;
                }
            }
        }
        return Data.ok("", out);
    }

    /** 外派机构：key 对机构名，province 对所在省 */
    private Object companies(Map<String, String> p) {
        if (!known(p)) {
            return refused();
        }
        JSONArray out = new JSONArray();
        for (Object o : d.list("companies")) {
            JSONObject row = (JSONObject) o;
            if (keyIn(p.get("key"), row, "BU_Name") && anyOf(p.get("province"), Data.get(row, "BU_Province"))) {
                out.add(CompanyApi.view(d, row));
            }
        }
        return Data.ok("", out);
    }

    /** 政策 / 公告：新的在前 */
    private Object notices(Map<String, String> p, String name) {
        if (!known(p)) {
            return refused();
        }
        List<JSONObject> out = new ArrayList<>();
        for (Object o : d.list(name)) {
            out.add((JSONObject) o);
        }
        newestFirst(out, "opdate");
        return Data.ok("", out);
    }
}
