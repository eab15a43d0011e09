// Stand-in for the app's server (the real one is not reachable): policies and announcements
// ("policies" / "announcements" in data.json, NoticeEntity rows) -- one article by uuid (NoticeDetailActivity).
// Their attachments are "attachments" rows (keytype ZC / GG), answered by Get_UploadFileInfoList.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

class NoticeApi {

    private final Data d;

    NoticeApi(Data d) {
        this.d = d;
        // 种子数据里的配图（iG_ImgData，Base64）存成文件，地址放进 iG_ImgUrl
        for (String name : new String[]{"policies", "announcements"}) {
            for (Object o : d.list(name)) {
                JSONObject row = (JSONObject) o;
                String data = (String) row.remove("iG_ImgData");
                if (data != null) {
                    row.put("iG_ImgUrl", d.saveImage("notice", data));
                }
            }
        }
    }

    void addTo(StubServer s) {
        s.soap("Get_PolicyInfo", p -> byUuid("policies", p));
        s.soap("Get_AnnouncementInfo", p -> byUuid("announcements", p));
    }

    /** uuid 对应的一条；没有时为空列表（app 提示“无相关数据”） */
    private Object byUuid(String name, Map<String, String> p) {
        JSONObject row = Data.find(d.list(name), "uuid", p.get("uuid"));
        return Data.ok("", row == null ? new JSONArray() : Collections.singletonList(row));
    }
}
