/*
 * Small asynchronous HTTP client built on HttpURLConnection. send and download hand their work to
 * a shared thread pool; the worker runs the request through the static execute (or open for
 * downloads), then success or failure posts the callback to the main thread through
 * MainThreadRunner. Success means a 2xx status; other statuses and any exception become an
 * HttpException delivered to onFailure.
 */
package com.welvaren.xutils;

import com.welvaren.sdk.util.common.MainThreadRunner;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpCache;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTP over HttpURLConnection: the work runs on a worker thread, the callbacks on the main thread. */
public class HttpUtils {
    public static HttpCache sHttpCache = new HttpCache();
    /**
     * Cached pool: idle threads are reused and new ones are created as needed, so concurrent
     * requests never queue behind each other.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    /** Cache expiry; there is no cache, so nothing to set. */
    public HttpUtils configCurrentHttpCacheExpiry(long millis) {
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // params must be non-null; its query string becomes the URL query for GET or
                    // the form body for POST.
                    ResponseInfo<String> res = execute(method, url, params.getQueryString());
                    // Integer division picks the status class: 200 and 204 give 2 and succeed,
                    // while 304 or 404 go to onFailure with the body as message.
                    if (res.statusCode / 100 == 2) {
                        // The body is always a String, so callers must use
                        // RequestCallBack<String>, or onSuccess meets a ClassCastException.
                        @SuppressWarnings("unchecked")
                        ResponseInfo<T> ok = (ResponseInfo<T>) res;
                        success(callBack, ok);
                    } else {
                        failure(callBack, new HttpException(res.statusCode, res.result), res.result);
                    }
                } catch (Exception e) {
                    // Network errors, a blank URL or an unknown charset land here, with the
                    // exception's message.
                    failure(callBack, new HttpException(e), e.getMessage());
                }
            }
        });
    }

    /** Saves the body at exactly {@code target} (autoResume/autoRename are not honoured). */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    int code = conn.getResponseCode();
                    // A non-2xx download reports the server's reason phrase and writes nothing to
                    // disk.
                    if (code / 100 != 2) {
                        String msg = conn.getResponseMessage();
                        failure(callBack, new HttpException(code, msg), msg);
                        return;
                    }
                    File file = new File(target);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    // The body goes to target.tmp first; the old target is deleted only after the
                    // copy finishes, so a failed transfer leaves it in place.
                    File tmp = new File(target + ".tmp");
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                        out.close();
                    }
                    file.delete();
                    // A failed rename becomes an IOException and so reaches onFailure.
                    if (!tmp.renameTo(file)) throw new IOException("cannot write " + target);
                    success(callBack, new ResponseInfo<File>(file, code));
                } catch (Exception e) {
                    failure(callBack, new HttpException(e), e.getMessage());
                }
            }
        });
    }

    /** Runs a request on the calling thread (a POST carries the parameters as a form body); the answer carries the status and the body, whatever the status. */
    public static ResponseInfo<String> execute(HttpRequest.HttpMethod method, String url, String query) throws IOException {
        boolean post = method == HttpRequest.HttpMethod.POST;
        if (!post && query.length() > 0) url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        HttpURLConnection conn = open(url);
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(query.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        int code = conn.getResponseCode();
        // Statuses of 400 and above are read from the error stream, which may be null, leaving the
        // body empty.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = "";
        if (in != null) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                copy(in, buf);
            } finally {
                in.close();
            }
            // The Content-Type charset decodes the body, UTF-8 when none is given.
            body = buf.toString(charset(conn.getContentType()));
        }
        return new ResponseInfo<String>(body, code);
    }

    private static HttpURLConnection open(String url) throws IOException {
        if (url == null || url.trim().length() == 0) throw new IOException("no url");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Redirects are followed, though HttpURLConnection does not follow them between http and
        // https.
        conn.setInstanceFollowRedirects(true);
        conn.setUseCaches(false);
        return conn;
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            int i = contentType.toLowerCase().indexOf("charset=");
            // Takes the text after charset= up to a semicolon, trimmed and unquoted: text/html;
            // charset="GBK"; x=1 gives GBK.
            if (i >= 0) return contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
        }
        return "UTF-8";
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        // Stops when read returns -1 at end of stream; neither stream is closed here.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }

    private static <T> void success(final RequestCallBack<T> callBack, final ResponseInfo<T> res) {
        // A null context makes MainThreadRunner post to a main-looper Handler, so callbacks always
        // run on the main thread after the worker returns.
        MainThreadRunner.runOnMain(null, new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(res);
            }
        });
    }

    private static void failure(final RequestCallBack<?> callBack, final HttpException e, final String msg) {
        MainThreadRunner.runOnMain(null, new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, msg);
            }
        });
    }
}
