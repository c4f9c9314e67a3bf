/*
 * Checks two parts of the SDK under Robolectric. The first test checks that WelvarenSDK.init fills
 * ApiConfig and the WelvarenSDK fields from the test app's manifest. The second test checks that
 * ManifestConfig.request returns the body on a success and throws on an error status. That second
 * test runs a JDK HttpServer on a free local port, and stop() shuts the server down after each
 * test.
 */
package com.welvaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ManifestConfigTest {
    private HttpServer server;

    @After
    public void stop() {
        // Only the request test creates a server, so this field is still null after the manifest
        // test.
        if (server != null) server.stop(0);
    }

    /** The settings every job's requests rest on come from the app manifest (all-digit values included). */
    @Test
    public void initReadsTheManifestSettings() {
        Context app = RuntimeEnvironment.getApplication();
        WelvarenSDK.init(app);
        assertEquals("http://127.0.0.1:18080/", ApiConfig.baseUrl);
        assertEquals("http://127.0.0.1:18080/", ApiConfig.appleBaseUrl);
        assertEquals("6001", WelvarenSDK.mClientId);
        assertEquals("7", WelvarenSDK.mRegion);
        assertEquals("hw1-tw", WelvarenSDK.region);
        assertTrue(ManifestConfig.getBoolean(app, "com.welvaren.vk.enable", false));
    }

    /** The password mail task: the body on 2xx, the status in the exception otherwise (401 = session expired). */
    @Test
    public void requestAnswersTheBodyOrThrowsTheStatus() throws Exception {
        // Port 0 lets the system pick a free port, which the base address then reads back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // Echoing the raw query lets the test see exactly how the parameters were encoded;
                // a path ending in expired is answered with 401 instead.
                boolean expired = ex.getRequestURI().getPath().endsWith("expired");
                byte[] body = (expired ? "expired" : ex.getRequestURI().getRawQuery()).getBytes("UTF-8");
                ex.sendResponseHeaders(expired ? 401 : 200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        WelvarenParameters params = new WelvarenParameters();
        params.add("email", "a b@x.example");
        params.add("is_ajax", "yes");
        Context app = RuntimeEnvironment.getApplication();

        // The echo shows the encoding: the space became + and @ became %40, and the pairs keep the
        // order in which they were added.
        assertEquals("email=a+b%40x.example&is_ajax=yes", ManifestConfig.request(app, base + "mail", "GET", params, null));
        try {
            ManifestConfig.request(app, base + "expired", "GET", params, null);
            fail("no exception");
        } catch (WelvarenException e) {
            assertEquals(401, e.getStatusCode());
        }
    }
}
