// Stand-in for the app's server (the real one is not reachable): shared data -- dictionary,
// cities, work types, tags, app version and the /bipt lookups, all read from data.json.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class SharedApi {

    private final Data d;

    SharedApi(Data d) {
        this.d = d;
    }

    void addTo(StubServer s) {
        s.soap("Get_SysDictionaryAll", p -> Data.ok("", d.list("dictionary")));
        s.soap("Get_CityInfoAll", p -> Data.ok("", filter(d.list("cities"), "level", p.get("level"), null, null)));
        s.soap("Get_CityInfo", p -> Data.ok("", filter(d.list("cities"), "level", p.get("level"), "fcode", p.get("fcode"))));
        s.soap("Get_WorkTypeAll", p -> Data.ok("", d.list("workTypes")));
        s.soap("Get_TagAll", p -> Data.ok("", d.list("tags")));
        s.soap("Get_Version", p -> Data.ok("", filter(d.list("versions"), "type", p.get("type"), null, null)));
        s.rest("api/update/version/{app}/{current}", this::restVersion);
        s.rest("api/querySelectData/{type}", this::querySelectData);
        s.rest("api/xxfb/checkAdvert/{adv_id}/{type}", this::checkAdvert);
    }

    /** 取 key1 等于 v1（且 key2 等于 v2）的行；值为空的条件不参与筛选 */
    private static JSONArray filter(JSONArray rows, String key1, String v1, String key2, String v2) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if ((Data.empty(v1) || v1.equals(Data.get(row, key1)))
                    && (Data.empty(v2) || v2.equals(Data.get(row, key2)))) {
                out.add(row);
            }
        }
        return out;
    }

    /** 旧接口的版本检查：Android 版本行的 version、content、url */
    private Object restVersion(Map<String, String> p) {
        JSONObject row = Data.find(d.list("versions"), "type", "android");
        return row == null ? "{\"error\":\"nodata\"}" : row;
    }

    /** 某一类下拉数据：字典里 sd_code 等于 type 的行，给出 id 与 name */
    private Object querySelectData(Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (Object o : filter(d.list("dictionary"), "sd_code", p.get("type"), null, null)) {
            JSONObject row = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("id", Data.get(row, "sds_code"));
            item.put("name", Data.get(row, "sds_name"));
            out.add(item);
        }
        return out;
    }

    /** 广告检查：没有广告为 nodata，客户端已有最新一条为 ok，否则给出最新一条 */
    private Object checkAdvert(Map<String, String> p) {
        JSONArray adverts = d.list("adverts");
        if (adverts.isEmpty()) {
            return "{\"result\":\"nodata\"}";
        }
        JSONObject last = adverts.getJSONObject(adverts.size() - 1);
        if (Data.get(last, "id").equals(p.get("adv_id"))) {
            return "{\"result\":\"ok\"}";
        }
        return last;
    }
}
