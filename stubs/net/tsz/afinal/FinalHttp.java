// Stand-in for the afinal library's FinalHttp (net.tsz.afinal, not served here): download() fetches
// a URL into a file with okhttp and reports start, progress, success or failure on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FinalHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing here, while afinal's download returns an HttpHandler that the caller can use
     * to stop the transfer.
     */
    public void download(String url, final String target, final AjaxCallBack<File> callBack) {
        main.post(() -> callBack.onStart());
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) { // null or malformed URL
            fail(callBack, e, 0);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callBack, new IOException("HTTP " + response.code()), response.code());
                        return;
                    }
                    final long count = body.contentLength();
                    final File file = new File(target);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long done = current;
                            main.post(() -> callBack.onLoading(count, done));
                        }
                    }
                    main.post(() -> callBack.onSuccess(file));
                } catch (IOException e) {
                    fail(callBack, e, 0);
                }
            }
        });
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo) {
        main.post(() -> callBack.onFailure(t, errorNo, t.toString()));
    }
}
