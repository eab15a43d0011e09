// Stand-in for the app's server (the real one is not reachable): its data, kept in memory and
// seeded from stubs/backend/data.json (or the file named by the system property stub.data).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Data {

    /** 数据文件里的各个列表（dictionary、workTypes、tags、cities、versions、adverts、users …） */
    final JSONObject root;
    /** 上传的文件，按 /bipt/ 之后的路径存放，例如 uploads/tx/1.jpg */
    final Map<String, byte[]> files = new HashMap<>();
    /** 本服务的地址，例如 http://127.0.0.1:8036 */
    String baseUrl;

    Data() throws IOException {
        String path = System.getProperty("stub.data", "stubs/backend/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        root = JSON.parseObject(text, Feature.OrderedField);
    }

    /** 存下 Base64 图片（SOAP 里 "+" 写作 "%2B"），返回可下载的地址；没有数据时为 null */
    String saveImage(String folder, String base64) {
        if (empty(base64)) {
            return null;
        }
        String path = "uploads/" + folder + "/" + (files.size() + 1) + ".jpg";
        files.put(path, java.util.Base64.getMimeDecoder().decode(base64.replace("%2B", "+")));
        return baseUrl + "/bipt/" + path;
    }

    JSONArray list(String name) {
        JSONArray rows = root.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            root.put(name, rows);
        }
        return rows;
    }

    /** 按键名读取，不分大小写（fastjson 序列化实体时把首字母改成小写） */
    static String get(JSONObject row, String key) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue() == null ? null : e.getValue().toString();
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** 第一条 key 的值等于 value 的记录，没有则为 null */
    static JSONObject find(JSONArray rows, String key, String value) {
        if (empty(value)) {
            return null;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(get(rows.getJSONObject(i), key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** uid 是已注册的用户 */
    boolean isUser(String uid) {
        return find(list("users"), "uid", uid) != null;
    }

    /** 删除 uuid 的那一条，只在它属于 uid 时；删掉了为 true */
    static boolean removeOwn(JSONArray rows, String uuid, String uid) {
        JSONObject row = find(rows, "uuid", uuid);
        if (row == null || empty(uid) || !uid.equals(get(row, "uid"))) {
            return false;
        }
        return rows.remove(row);
    }

    /** 新编号：现有最大值加一 */
    static String nextId(JSONArray rows, String key) {
        int max = 0;
        for (int i = 0; i < rows.size(); i++) {
            max = Math.max(max, Integer.parseInt(get(rows.getJSONObject(i), key)));
        }
        return String.valueOf(max + 1);
    }

    /** SOAP 方法的应答：{"statuscode":"200","msg":"...","data":[...]} */
    static JSONObject reply(String code, String msg, List<?> data) {
        JSONObject o = new JSONObject(true);
        o.put("statuscode", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(String msg, List<?> data) {
        return reply("200", msg, data);
    }

    static JSONObject fail(String code, String msg) {
        return reply(code, msg, new JSONArray());
    }
}
