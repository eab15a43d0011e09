// Stand-in for the app's server (the real one is not reachable): the resume forms --
// Save_MyResumeJBXX (basic info of one's own resume), Get_InternalResumeInfo and Save_InternalResume
// (the full resume form, new or by uuid). They work on the "resumes" rows described at the top of
// ResumeApi.java and answer with ResumeApi.view (the row plus its *Name fields).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

class ResumeFormApi {

    /** 图片数据字段 -> 存放图片地址的字段（Base64，"+" 写作 "%2B"） */
    private static final String[][] IMAGES = {{"HP_ImageData", "HP_ImageUrl"}, {"HP_CardPicData", "HP_CardPic"},
            {"HP_CardPic2Data", "HP_CardPic2"}, {"HP_BYZPicData", "HP_BYZPic"}};

    private final Data d;
    private final JSONArray rows;

    ResumeFormApi(Data d) {
        this.d = d;
        this.rows = d.list("resumes");
    }

    void addTo(StubServer s) {
        s.soap("Save_MyResumeJBXX", p -> save(p.get("info"), false));
        s.soap("Get_InternalResumeInfo", this::info);
        s.soap("Save_InternalResume", p -> save(p.get("info"), true));
    }

    /** 按 uuid 取一份简历 */
    private Object info(Map<String, String> p) {
        JSONObject row = Data.find(rows, "uuid", p.get("uuid"));
        if (row == null) {
            return Data.fail("500", "简历不存在");
        }
        return Data.ok("", Collections.singletonList(ResumeApi.view(d, row)));
    }

    /**
     * info 为 HR_Person 的 JSON。按 uuid（没有时按 uid）找到发送者自己的简历，改写发来的字段，
     * 图片数据存成文件、地址写进对应字段。内部简历（mayCreate）没有 uuid 时新建一份。
     */
    private Object save(String text, boolean mayCreate) {
        JSONObject info = JSON.parseObject(text);
        String uuid = Data.get(info, "uuid");
        String uid = Data.get(info, "uid");
        if (Data.empty(uid)) {
            return Data.fail("500", "请先登录");
        }
        JSONObject row;
        if (mayCreate && Data.empty(uuid)) {
            if (Data.empty(Data.get(info, "HP_Name"))) {
                return Data.fail("500", "姓名不能为空");
            }
            row = new JSONObject(true);
            row.put("uuid", UUID.randomUUID().toString());
            row.put("HP_ID", Data.nextId(rows, "HP_ID"));
            row.put("uid", uid);
            row.put("spid", uid);
            row.put("ShowStatus", "1");
            rows.add(row);
        } else {
            row = Data.empty(uuid) ? Data.find(rows, "uid", uid) : Data.find(rows, "uuid", uuid);
            if (row == null) {
                return Data.fail("500", "简历不存在");
            }
            if (!uid.equals(Data.get(row, "uid"))) {
                return Data.fail("500", "只能修改自己的简历");
            }
        }
        ResumeApi.update(row, info);
        for (String[] f : IMAGES) {
            String url = d.saveImage("resume", Data.get(info, f[0]));
            if (url != null) {
                row.put(f[1], url);
            }
        }
        return Data.ok("保存成功", Collections.singletonList(ResumeApi.view(d, row)));
    }
}
