// Stand-in for the app's server (the real one is not reachable): the older office calls --
// pending-approval count, an organisation's account application (SOAP), the pay-bill calls for
// WeChat Pay / Alipay and the advert pages a web screen opens (REST).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfficeApi {

    private final Data d;

    OfficeApi(Data d) {
        this.d = d;
    }

    void addTo(StubServer s) {
        s.soap("Get_DBCheckNumByOP", this::dbCheckNum);
        s.soap("Submit_BaseUnitRegist", this::submitUnitRegist);
        s.rest("api/order/getXcBillForWxpay/{xc_id}/{hy_id}/{amount}", p -> bill(p, "wxpay"));
        s.rest("api/order/getXcBillForAlpay/{xc_id}/{hy_id}/{amount}", p -> bill(p, "alipay"));
        s.rest("api/advert/page/{id}", this::advertPage);
    }

    /**
     * 待审批数量：发送人（opcode）名下的单据按菜单（bsf_rcode）汇总，countNum 为单据数，
     * isFinish 为其中尚未审批完（IsFinsh 为 0）的条数，客户端把 data[0].isFinish 显示为角标
     */
    private Object dbCheckNum(Map<String, String> p) {
        String opcode = p.get("opcode");
        if (Data.empty(opcode)) {
            return Data.fail("300", "缺少操作员编号");
        }
        Map<String, JSONObject> byMenu = new LinkedHashMap<>();
        for (Object o : d.list("dbChecks")) {
            JSONObject item = (JSONObject) o;
            if (!opcode.equals(Data.get(item, "opcode"))) {
                continue;
            }
            String menu = Data.get(item, "bsf_rcode");
            JSONObject row = byMenu.get(menu);
            if (row == null) {
                row = new JSONObject(true);
                row.put("bsf_rcode", menu);
                row.put("bsf_rname", Data.get(item, "bsf_rname"));
                row.put("countNum", 0);
                row.put("isFinish", 0);
                byMenu.put(menu, row);
            }
            row.put("countNum", row.getIntValue("countNum") + 1);
            if ("0".equals(Data.get(item, "IsFinsh"))) {
                row.put("isFinish", row.getIntValue("isFinish") + 1);
            }
        }
        return Data.ok("", new ArrayList<>(byMenu.values()));
    }

    /** 单位账号申请：info 为 HySqInfo 的 JSON（bUC_Name …），照片 bUC_Img 为 Base64，存成文件后记下地址 */
    private Object submitUnitRegist(Map<String, String> p) {
        JSONObject info = Data.empty(p.get("info")) ? new JSONObject() : JSON.parseObject(p.get("info"), Feature.OrderedField);
        String name = Data.get(info, "BUC_Name");
        if (name == null || name.trim().isEmpty()) {
            return Data.fail("300", "单位名称不能为空");
        }
        JSONArray apps = d.list("unitApplications");
        JSONObject row = new JSONObject(true);
        row.put("id", Data.nextId(apps, "id"));
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("BUC_Img")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.put("bUC_Img", d.saveImage("sq", Data.get(info, "BUC_Img")));
        row.put("bUC_Date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.put("status", "待审核");
        apps.add(row);
        List<JSONObject> back = new ArrayList<>();
        back.add(row);
        return Data.ok("申请已提交，请等待审核", back);
    }

    /**
     * 行程账单的支付参数：路径段为行程号、会员号与金额（元）。同一行程同一方式再取时给出同一笔订单。
     * 微信出错时带 retcode，支付宝出错时带 error（客户端据此判断）
     */
    private Object bill(Map<String, String> p, String channel) throws Exception {
        String xcId = p.get("xc_id"), hyId = p.get("hy_id"), amount = p.get("amount");
        BigDecimal yuan = null;
        try {
            yuan = new BigDecimal(amount == null ? "" : amount);
        } catch (NumberFormatException e) {
            // 金额不是数字，下面拒绝
        }
        String problem = Data.empty(xcId) || Data.empty(hyId) ? "缺少行程号或会员号"
                : yuan == null || yuan.signum() <= 0 ? "金额不正确" : null;
        if (problem != null) {
            JSONObject err = new JSONObject(true);
            if ("wxpay".equals(channel)) {
                err.put("retcode", "-1");
                err.put("retmsg", problem);
            } else {
                err.put("error", problem);
            }
            return err;
        }
        JSONArray orders = d.list("payOrders");
        String tradeNo = "XC" + xcId + "-" + hyId + "-" + channel;
        JSONObject order = Data.find(orders, "out_trade_no", tradeNo);
        if (order == null) {
            order = new JSONObject(true);
            order.put("out_trade_no", tradeNo);
            order.put("xc_id", xcId);
            order.put("hy_id", hyId);
            order.put("channel", channel);
            order.put("total_amount", yuan.setScale(2).toPlainString());
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("status", "未支付");
            orders.add(order);
        }
        if ("wxpay".equals(channel)) {
            JSONObject req = new JSONObject(true);
            req.put("appid", "YOUR_WX_APP_ID");
            req.put("partnerid", "stand-in");
            // The prepay id is made here from an MD5 of the trade number, and the appid and
            // partnerid above are fixed placeholder values; WeChat Pay issues a real prepay id
            // only through its unified-order call, so it does not know this one.
            req.put("prepayid", "wx" + md5(tradeNo).substring(0, 24));
            req.put("noncestr", md5(tradeNo + order.getString("timestamp")).substring(0, 16));
            req.put("timestamp", order.getString("timestamp"));
            req.put("package", "Sign=WXPay");
            // The sign is an MD5 of this object's JSON text. WeChat's APP-pay signature is
            // computed differently: over the key=value pairs sorted by key, joined with &, with
            // the merchant key appended.
            req.put("sign", md5(req.toJSONString()).toUpperCase());
            return req;
        }
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", tradeNo);
        biz.put("total_amount", order.getString("total_amount"));
        biz.put("subject", "行程" + xcId + "车费");
        JSONObject reply = new JSONObject(true);
        // The order string has no sign or sign_type parameter, unlike a real Alipay app-pay order
        // string, which must be signed with the merchant's private key before the Alipay SDK
        // accepts it.
        reply.put("orderInfo", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                + order.getString("timestamp") + "&biz_content=" + biz.toJSONString());
        return reply;
    }

    /** 广告页面：advertPages 里的一页，拼成网页；没有这一页时给出提示页 */
    private Object advertPage(Map<String, String> p) {
        JSONObject page = Data.find(d.list("advertPages"), "id", p.get("id"));
        if (page == null) {
            return "<html><head><meta charset=\"utf-8\"><title>页面不存在</title></head><body><p>页面不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + Data.get(page, "title") + "</title></head><body><h3>"
                + Data.get(page, "title") + "</h3><p>" + Data.get(page, "content") + "</p></body></html>";
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
