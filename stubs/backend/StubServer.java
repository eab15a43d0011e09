// Stand-in for the app's server (the real one is not reachable). One small HTTP server that answers
// the app's SOAP 1.2 calls (POST /Service.asmx, as ksoap2 sends them: VER12, dotNet, namespace
// http://service.example/, no SOAPAction header; the method is the Body's first element, its child
// elements are the String parameters) and its REST calls under /bipt/ (GET path segments, or POST
// application/x-www-form-urlencoded). Data lives in memory, seeded from stubs/backend/data.json.
// Domain classes (AccountApi, SharedApi, ...) register their methods with soap() and rest().
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private final HttpServer http;
    private final Data data;
    private final AccountApi account;
    private final Map<String, Api> soapApis = new HashMap<>();
    /** REST：路径前缀（如 api/hy/getYzm） -> 方法，以及其后各路径段的参数名 */
    private final Map<String, Api> restApis = new HashMap<>();
    private final Map<String, String[]> restNames = new HashMap<>();
    /** SOAP 方法名或 REST 路径前缀：服务器对其不作应答即断开，如同网络故障（供进程内的测试设置） */
    public final Set<String> unreachable = ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        data = new Data();
        data.baseUrl = "http://127.0.0.1:" + port();
        account = new AccountApi(data);
        account.addTo(this);
        new SharedApi(data).addTo(this);
        new PostApi(data).addTo(this);
        new ResumeApi(data).addTo(this);
        new ResumeFormApi(data).addTo(this);
        new SubscriptionApi(data).addTo(this);
        new ComplaintApi(data).addTo(this);
        new OfficeApi(data).addTo(this);
        new CompanyApi(data).addTo(this);
        new NoticeApi(data).addTo(this);
        new ListApi(data).addTo(this);
        http.createContext("/Service.asmx", this::handleSoap);
        http.createContext("/bipt/", this::handleRest);
        http.start();
    }

    /** 启动；port 为 0 时取一个空闲的本机端口 */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** 最近一次发到该手机号的短信验证码（供进程内的测试读取） */
    public String lastCode(String mobile) {
        return account.codes.get(mobile);
    }

    /** 服务器上某一列表的记录（供进程内的测试读取，例如 unitApplications、payOrders） */
    public List<com.alibaba.fastjson.JSONObject> rows(String name) {
        return data.list(name).toJavaList(com.alibaba.fastjson.JSONObject.class);
    }

    void soap(String method, Api api) {
        soapApis.put(method, api);
    }

    /** route 形如 "api/hy/getHyDetail/{userID}"：{} 里是其后各路径段的参数名 */
    void rest(String route, Api api) {
        int brace = route.indexOf("/{");
        String prefix = brace < 0 ? route : route.substring(0, brace);
        String names = brace < 0 ? "" : route.substring(brace + 2, route.length() - 1);
        restApis.put(prefix, api);
        restNames.put(prefix, names.isEmpty() ? new String[0] : names.split("\\}/\\{"));
    }

    // ---- SOAP 1.2 ----

    private void handleSoap(HttpExchange ex) throws IOException {
        String method = null;
        Map<String, String> params = new LinkedHashMap<>();
        try {
            XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(ex.getRequestBody(), "UTF-8");
            int depth = 0, body = -1;
            while (r.hasNext()) {
                int e = r.next();
                if (e == XMLStreamConstants.START_ELEMENT) {
                    depth++;
                    if (body < 0) {
                        if ("Body".equals(r.getLocalName())) {
                            body = depth;
                        }
                    } else if (method == null) {
                        method = r.getLocalName();
                    } else {
                        params.put(r.getLocalName(), r.getElementText());
                        depth--;
                    }
                } else if (e == XMLStreamConstants.END_ELEMENT) {
                    depth--;
                    if (method != null && depth <= body) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            soapFault(ex, "soap:Sender", "请求无法解析: " + e.getMessage());
            return;
        }
        System.out.println("SOAP " + method + " " + params.keySet());
        if (unreachable.contains(method)) {
            ex.close();
            return;
        }
        Api api = soapApis.get(method);
        if (api == null) {
            soapFault(ex, "soap:Sender", "未知方法: " + method);
            return;
        }
        String json;
        try {
            json = JSON.toJSONString(api.call(params));
        } catch (Exception e) {
            e.printStackTrace();
            soapFault(ex, "soap:Receiver", "服务器错误: " + e);
            return;
        }
        send(ex, 200, "application/soap+xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"http://service.example/\"><"
                + method + "Result>" + escape(json) + "</" + method + "Result></" + method + "Response>"));
    }

    private static void soapFault(HttpExchange ex, String code, String reason) throws IOException {
        send(ex, 500, "application/soap+xml; charset=utf-8", envelope("<soap:Fault><soap:Code><soap:Value>" + code
                + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"zh\">" + escape(reason)
                + "</soap:Text></soap:Reason></soap:Fault>"));
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- REST /bipt/... ----

    private void handleRest(HttpExchange ex) throws IOException {
        List<String> segs = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().substring("/bipt/".length()).split("/")) {
            if (!s.isEmpty()) {
                segs.add(s);
            }
        }
        String path = String.join("/", segs);
        System.out.println("REST " + ex.getRequestMethod() + " " + path);
        for (String u : unreachable) {
            if (path.startsWith(u)) {
                ex.close();
                return;
            }
        }
        if (data.files.containsKey(path)) {
            send(ex, 200, "image/jpeg", data.files.get(path));
            return;
        }
        for (int n = segs.size(); n > 0; n--) {
            String prefix = String.join("/", segs.subList(0, n));
            Api api = restApis.get(prefix);
            if (api == null) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            String[] names = restNames.get(prefix);
            for (int i = 0; i < names.length && n + i < segs.size(); i++) {
                params.put(names[i], segs.get(n + i));
            }
            if ("POST".equals(ex.getRequestMethod())) {
                for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            Object result;
            try {
                result = api.call(params);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", ("服务器错误: " + e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = result instanceof String ? (String) result : JSON.toJSONString(result);
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", ("无此接口: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8036);
        System.out.println("SOAP: http://127.0.0.1:" + s.port() + "/Service.asmx");
        System.out.println("REST: http://127.0.0.1:" + s.port() + "/bipt");
    }
}
