/*
 * Static helpers that each send one blocking HTTP request with OkHttp and return the response body
 * as text. Each call builds its own request and client, runs it synchronously, and reads the body
 * only when the status is successful. The helpers share no state. A non-success status returns an
 * empty string, an IOException returns "ERROR1", and any other exception returns an empty string,
 * so callers must check for all three.
 */
package com.belteren.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpServerUtil {

    public static String sendRestData(String host,
                                      List<String> list) {

        String result = "";
        StringBuilder sb = new StringBuilder(host);
        sb.append('/');
        for (String s : list) {
            sb.append(s).append("/");
        }
        sb.deleteCharAt(sb.length() - 1);
        String url = sb.toString();
        try {
            Request request = new Request.Builder().url(url).build();
            // A fresh client with OkHttp's default timeouts is created for each call.
            Response response = new OkHttpClient().newCall(request).execute();

            //判断是否响应成功
            if (response.isSuccessful()) {

                // string() reads and consumes the body, so it can be read only once per response.
                result = response.body().string();
            }
        } catch (IOException e) {

            e.printStackTrace();
            // "ERROR1" marks connection or read failures. An invalid URL makes Request.Builder
            // throw IllegalArgumentException, which the next catch handles, leaving the result
            // empty.
            result = "ERROR1";
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }


    public static String sendDataPostFrom(String url,
                                          HashMap<String, String> parms) {
        String result = "";
        try {
            //超时设置
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).
                    readTimeout(40, TimeUnit.SECONDS).build();
            //请求参数设置
            FormBody.Builder builder = new FormBody.Builder();
            // HashMap iteration order is unspecified, so the order of the form fields is not
            // fixed. A null map throws inside the try and yields an empty string.
            for (String key : parms.keySet())
                builder.add(key, parms.get(key));
            FormBody mFormBody = builder.build();

            Request request = new Request.Builder().url(url).post(mFormBody).build();
            Response response = client.newCall(request).execute();

            //判断是否响应成功
            if (response.isSuccessful()) {

                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "ERROR1";
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    public static String sendDataByGET(String url) {
        String result = "";

        try {
            Request request = new Request.Builder().url(url).build();
            Response response = new OkHttpClient().newCall(request).execute();

            //判断是否响应成功
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {

            e.printStackTrace();
            result = "ERROR1";
        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }



    /**
     * Same form-encoded POST, timeouts and result rules as sendDataPostFrom.
     */
    public static String sendDataPost(String url,
                                      HashMap<String, String> parms) {
        String result = "";
        try {
            //超时设置
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).
                    readTimeout(40, TimeUnit.SECONDS).build();
            //请求参数设置
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : parms.keySet())
                builder.add(key, parms.get(key));
            FormBody mFormBody = builder.build();

            Request request = new Request.Builder().url(url).post(mFormBody).build();
            Response response = client.newCall(request).execute();

            //判断是否响应成功
            if (response.isSuccessful()) {

                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "ERROR1";
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }


}
