// Stand-in for the app's server (the real one is not reachable): one callable method.
package backend;

import java.util.Map;

/** 一个接口方法：参数为 SOAP 子元素，或 REST 路径段与表单字段；返回值按 JSON 发回 */
interface Api {

    Object call(Map<String, String> p) throws Exception;
}
