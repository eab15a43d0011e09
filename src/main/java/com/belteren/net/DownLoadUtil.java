/*
 * Downloads a URL into a directory through one shared OkHttpClient and reports progress and the
 * outcome to a listener. getInstance creates the single instance lazily under a lock. The okhttp
 * callback either reports failure or streams the body to a file, sending percentages along the way
 * and the file name at the end, all on okhttp's callback thread.
 */
package com.belteren.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（okhttp 异步），回调在下载线程上执行
 */
public class DownLoadUtil {

    private static DownLoadUtil downLoadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownLoadUtil getInstance() {
        if (downLoadUtil == null) {
            downLoadUtil = new DownLoadUtil();
        }
        return downLoadUtil;
    }

    /**
     * 下载 url 到 saveDir 目录，文件名取 url 最后一段；成功时回调该文件名
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A status outside 2xx closes the response and reports failure without touching
                // the disk.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // The name is whatever follows the last slash, e.g. a/b/c.apk gives c.apk; with no
                // slash, lastIndexOf gives -1, so the whole URL is used.
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                File dir = new File(saveDir);
                dir.mkdirs();
                // Try-with-resources closes the file, the stream and the body, even when reading
                // throws.
                try (ResponseBody body = response.body();
                     InputStream is = body.byteStream();
                     FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is sent only when the length is known; e.g. 1024 of 4096 bytes
                        // gives 1024*100/4096 = 25, while an unknown length of -1 sends none.
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    listener.onDownloadSuccess(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface OnDownloadListener {
        /** 下载成功，参数为保存的文件名 */
        void onDownloadSuccess(String fileName);

        /** 下载失败 */
        void onDownloadFailed();

        /** 下载进度 0-100 */
        void onDownloading(int progress);
    }
}
