/*
 * Stand-in server (not part of the app): plays the app's back end (the host that
 * ServicesLinks.SERVICE_REFERENCE names) under /api/ and the public NPI registry (the host of
 * RAPIClient.getNPI, ServicesLinks.NPI_LINK) under /npi/, on 127.0.0.1 only. Started in-process
 * by the start and the tests. Each area registers its routes in its own *Endpoints file; the data
 * is in-memory, seeded from data/<area>.json (see Store). Every request is recorded so a test can
 * assert what the app sent.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One endpoint: returns what is sent back (a Reply, or anything Gson writes as JSON). */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    /** A user's OpenTask, OpenSentTask and RegionTask lists (the regional director's endpoints serve the task screens). */
    java.util.function.Function<JsonObject, JsonObject> taskLists;
    private final List<Req> recorded = Collections.synchronizedList(new ArrayList<>());
    /** access token -> UserName of the user who logged in with it ("" until then) */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        CommonEndpoints.register(this);
        ReferralEndpoints.register(this);
        ClinicianEndpoints.register(this);
        RegionalDirectorEndpoints.register(this);
        AccountManagerEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // one thread: requests are handled one at a time, so endpoints need no locking
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data under stubs/server/data. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new Store(Store.defaultDir()));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for ServicesLinks.SERVICE_REFERENCE. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The value for ServicesLinks.NPI_LINK. */
    public String npiUrl() {
        return "http://127.0.0.1:" + port() + "/npi/";
    }

    /**
     * Registers an endpoint under the path the app uses, e.g. "User/LoginUser_v1" (relative to
     * SERVICE_REFERENCE) or "npi/api" (the registry). A request matches when its path ends with
     * it, ignoring case.
     */
    public void route(String path, Endpoint endpoint) {
        if (routes.put(path.toLowerCase(Locale.US), endpoint) != null)
            throw new IllegalStateException("route registered twice: " + path);
    }

    /**
     * Registers an endpoint that needs an access token this stand-in issued; a request without
     * one gets the back end's 401.
     */
    public void guarded(String path, Endpoint endpoint) {
        route(path, req -> tokenIssued(req) ? endpoint.handle(req)
                : Reply.status(401, Json.obj("Message", "Authorization has been denied for this request.")));
    }

    /** Seed data back, recorded requests and issued tokens dropped. */
    public void reset() throws IOException {
        synchronized (this) {
            store.reset();
        }
        recorded.clear();
        tokens.clear();
    }

    /** Every request received since the last reset, oldest first. */
    public List<Req> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** Requests received for one route (as registered, any case). */
    public List<Req> requests(String route) {
        List<Req> out = new ArrayList<>();
        for (Req r : requests())
            if (route.equalsIgnoreCase(r.route)) out.add(r);
        return out;
    }

    /** The latest request for a route, or null. */
    public Req last(String route) {
        List<Req> list = requests(route);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    // --- tokens and users, for every area ---

    String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, "");
        return token;
    }

    boolean tokenIssued(Req req) {
        String t = req.bearer();
        return t != null && tokens.containsKey(t);
    }

    void bindToken(Req req, String userName) {
        tokens.put(req.bearer(), userName);
    }

    /** The user who logged in with the request's access token, or null. */
    public JsonObject currentUser(Req req) {
        String t = req.bearer();
        String name = t == null ? null : tokens.get(t);
        return name == null || name.isEmpty() ? null : user(name);
    }

    /** A user of any area's "Users" table by UserName, Email or UserID, ignoring case; or null. */
    public JsonObject user(String nameEmailOrId) {
        if (nameEmailOrId == null) return null;
        for (JsonObject u : store.all("Users"))
            for (String key : new String[]{"UserName", "Email", "UserID"})
                if (nameEmailOrId.trim().equalsIgnoreCase(Json.str(u, key))) return u;
        return null;
    }

    // --- HTTP ---

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = Req.read(ex);
            String path = req.path.toLowerCase(Locale.US);
            Endpoint endpoint = null;
            for (Map.Entry<String, Endpoint> e : routes.entrySet()) {
                if (path.endsWith("/" + e.getKey()) && (req.route == null || e.getKey().length() > req.route.length())) {
                    req.route = e.getKey();
                    endpoint = e.getValue();
                }
            }
            recorded.add(req);
            if (endpoint == null) {
                System.err.println("stand-in: no route for " + req.method + " " + req.path);
                reply = Reply.status(404, Json.obj("Status", "No such endpoint: " + req.path));
            } else {
                Object out;
                synchronized (this) {
                    out = endpoint.handle(req);
                }
                reply = out instanceof Reply ? (Reply) out : Reply.json(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, Json.obj("Status", "Stand-in error: " + e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** What an endpoint sends back when it is not a plain 200 with JSON. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final String body;

        private Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object body) {
            return status(200, body);
        }

        public static Reply status(int status, Object body) {
            String text = body instanceof JsonElement ? Json.GSON.toJson((JsonElement) body) : Json.GSON.toJson(body);
            return new Reply(status, "application/json; charset=utf-8", text);
        }

        public static Reply text(int status, String body) {
            return new Reply(status, "text/plain; charset=utf-8", body);
        }
    }
}
