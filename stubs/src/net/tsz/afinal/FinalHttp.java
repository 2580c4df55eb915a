/*
 * Stand-in for afinal's FinalHttp (not served by any registry): downloads a URL into a file on a
 * worker thread, resuming a partial file with a Range request, and reports progress (count > 0)
 * and the File on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings({"rawtypes", "unchecked"})
    public HttpHandler<File> download(final String url, AjaxParams params, final String target, final boolean isResume,
                                      final AjaxCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    file.getParentFile().mkdirs();
                    long have = isResume && file.exists() ? file.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (have > 0) {
                        conn.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        have = 0;
                    }
                    final long count = have + conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file, have > 0);
                    byte[] buffer = new byte[16384];
                    long current = have;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        // Progress is posted after every buffer. afinal reports it only when
                        // progress is enabled on the callback, and at the rate set there.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(count, done);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, 0, e.getMessage());
                        }
                    });
                }
            }
        }).start();
        // The returned handle is not tied to the worker thread, so unlike afinal's it cannot stop
        // the download.
        return new HttpHandler<>();
    }
}
