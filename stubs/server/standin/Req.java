/*
 * Stand-in server (not part of the app): one request the app sent, as recorded by StandInServer
 * and handed to an endpoint. Lookups of query, form, JSON and header names ignore case.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

public final class Req {
    public final String method;
    public final String path;
    /** The route it matched (lower case), or null when none did. */
    public String route;
    public final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final String body;

    private Req(String method, String path, String body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    static Req read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), buf.toString("UTF-8"));
        parse(ex.getRequestURI().getRawQuery(), r.query);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(r.body, r.form);
        return r;
    }

    private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** The access token of an "Authorization: bearer <token>" header (any case), or null. */
    public String bearer() {
        String a = header("Authorization");
        if (a == null || !a.regionMatches(true, 0, "bearer ", 0, 7)) return null;
        return a.substring(7).trim();
    }

    /** The body parsed as JSON (JsonNull when empty or not JSON). */
    public JsonElement json() {
        try {
            return body.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body);
        } catch (JsonParseException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** The body as a JSON object, or an empty one when it is not an object. */
    public JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A named value from the query, else a form field, else a top-level JSON body field; or null. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        return Json.str(jsonObject(), name);
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
    }
}
