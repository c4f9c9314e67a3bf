/*
 * Robolectric tests for HttpUtils against a local JDK HttpServer, which is started on a free port
 * before each test and stopped after it. The server echoes the raw query string, answers 500 for
 * paths ending in broken, and sends a fixed body for paths ending in img. Each request reports to
 * an Answer callback; await polls it while draining the main looper, so work posted there runs,
 * and then asserts that the result arrived on the main thread.
 */
package com.welvaren.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String base;

    /** What a callback received, and on which thread. */
    static class Answer<T> extends RequestCallBack<T> {
        ResponseInfo<T> ok;
        HttpException error;
        /**
         * Set by whichever of onSuccess or onFailure fires, so await can check where the callback
         * ran.
         */
        boolean onMain;
        boolean done;

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            ok = responseInfo;
            finish();
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            error = e;
            finish();
        }

        private void finish() {
            // Comparing loopers tells whether this callback ran on the main thread, which await
            // asserts.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Answer<T> await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds, before giving up; each round idles
            // the main looper, because Robolectric runs posted main-thread work only when that
            // looper is advanced.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer", done);
            assertTrue(onMain);
            return this;
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which base reads back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                String path = ex.getRequestURI().getPath();
                int code = path.endsWith("broken") ? 500 : 200;
                // Any path not ending in img gets q= followed by the raw query, so the test can
                // compare the exact encoded parameters the client sent.
                byte[] body = (path.endsWith("img") ? "PNG" : "q=" + ex.getRequestURI().getRawQuery()).getBytes("UTF-8");
                ex.sendResponseHeaders(code, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Login requests: GET with the parameters in order; answers and failures come back on the main thread. */
    @Test
    public void sendDeliversAnswersAndFailuresOnTheMainThread() throws Exception {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_name", "ann lee");
        // Expected result below: the space in the name is sent as +, the null value becomes an
        // empty autoStr=, and the parameters keep the order they were added in.
        params.addQueryStringParameter("autoStr", null);
        Answer<String> ok = new Answer<String>();
        new HttpUtils().configCurrentHttpCacheExpiry(100L).send(HttpRequest.HttpMethod.GET, base + "service/user/auto_login", params, ok);
        assertEquals("q=user_name=ann+lee&autoStr=", ok.await().ok.result);

        Answer<String> broken = new Answer<String>();
        new HttpUtils().send(HttpRequest.HttpMethod.GET, base + "broken", new RequestParams(), broken);
        // A 500 reply reaches onFailure with the status as the exception code.
        assertEquals(500, broken.await().error.getExceptionCode());

        Answer<String> refused = new Answer<String>();
        // Stopping the server first makes the connection fail, which is reported with code 0 and
        // no onSuccess.
        server.stop(0);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, base + "gone", new RequestParams(), refused);
        assertEquals(0, refused.await().error.getExceptionCode());
        assertNull(refused.ok);
    }

    /** VK share: the image lands at exactly the target path; a missing image URL ends in onFailure. */
    @Test
    public void downloadWritesTheTargetOrFails() throws Exception {
        // The folders cache/7 do not exist under the temporary root yet, and the result must still
        // be a file at exactly this path.
        File target = new File(tmp.getRoot(), "cache/7/share");
        Answer<File> ok = new Answer<File>();
        new HttpUtils().download(base + "img", target.getPath(), true, true, ok);
        assertEquals(target.getPath(), ok.await().ok.result.getPath());
        assertEquals("PNG", new String(Files.readAllBytes(target.toPath()), "UTF-8"));

        Answer<File> none = new Answer<File>();
        // A null URL must end in onFailure on the main thread; a throw from download itself would
        // fail the test instead.
        new HttpUtils().download(null, target.getPath(), true, true, none);
        assertSame(null, none.await().ok);
        assertTrue(none.error != null);
    }
}
