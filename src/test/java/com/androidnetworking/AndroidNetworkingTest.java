package com.androidnetworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.OkHttpClient;

/** The AndroidNetworking stand-in against a local server that echoes what it was sent. */
@RunWith(RobolectricTestRunner.class)
public class AndroidNetworkingTest {

    static class Echo {
        String method, path, query, auth, body;
    }

    static class Req {
        String id = "7";
        String name = "Ann Lee";
        String missing = null;
    }

    private HttpServer server;
    private String base;
    private Object result;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            String json = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"path\":\"" + path
                    + "\",\"query\":\"" + URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8")
                    + "\",\"auth\":\"" + exchange.getRequestHeaders().getFirst("Authorization")
                    + "\",\"body\":\"" + URLDecoder.decode(body, "UTF-8") + "\"}";
            if (path.endsWith("/list")) json = "[" + json + "]";
            int status = path.startsWith("/missing") ? 404 : 200;
            byte[] out = (status == 200 ? json : "no such thing").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private <T> ParsedRequestListener<T> listener() {
        return new ParsedRequestListener<T>() {
            @Override public void onResponse(T response) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result = response;
            }
            @Override public void onError(ANError anError) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result = anError;
            }
        };
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void getSendsPathQueryAndHeaderAndParsesTheAnswer() throws Exception {
        AndroidNetworking.get(base + "/items/{id}?x=1").addPathParameter(new Req()).addQueryParameter(new Req())
                .addHeaders("Authorization", "bearer t").addHeaders("PracticeCode", null)
                .setPriority(Priority.LOW).setOkHttpClient(new OkHttpClient()).build()
                .getAsObject(Echo.class, this.<Echo>listener());
        Echo echo = (Echo) await();
        assertEquals("GET", echo.method);
        assertEquals("/items/7", echo.path);
        assertEquals("x=1&id=7&name=Ann Lee", echo.query);
        assertEquals("bearer t", echo.auth);
    }

    @Test
    public void postSendsBodyParametersAsAFormAndParsesAList() throws Exception {
        AndroidNetworking.initialize(null);
        AndroidNetworking.post(base + "/echo/list").addBodyParameter(new Req()).addBodyParameter("guestID", "g1")
                .setPriority(Priority.MEDIUM).build()
                .getAsObjectList(Echo.class, this.<List<Echo>>listener());
        @SuppressWarnings("unchecked") List<Echo> list = (List<Echo>) await();
        assertEquals("POST", list.get(0).method);
        assertEquals("id=7&name=Ann Lee&guestID=g1", list.get(0).body);
    }

    @Test
    public void anErrorStatusReachesOnError() throws Exception {
        AndroidNetworking.get(base + "/missing").build().getAsObject(Echo.class, this.<Echo>listener());
        Object error = await();
        assertTrue(error instanceof ANError);
        assertEquals("HTTP 404: no such thing", ((ANError) error).getMessage());
    }
}
