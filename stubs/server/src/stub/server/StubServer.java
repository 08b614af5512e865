// Stand-in for the app's server: the HTTP server (JDK com.sun.net.httpserver + Gson), its routing, and the
// in-process API that tests use.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server, served from the data file stubs/server/data.json. Every JSON answer is
 * {"retcode":"0000","retmsg":...,"data":...}; failures carry another retcode ("_2001" login required, "_2003"
 * verify failed, "_2005" permission denied, "1001" invalid parameter, others with a message). Each part's
 * endpoints are in their own class (AppRoutes, MatchRoutes, DataRoutes, NominateRoutes, UserRoutes, ChatRoutes).
 *
 * Alone: {@code java -cp <test-classes>:<gson jar> stub.server.StubServer [port]} (default 18080).
 * In tests: {@code StubServer s = StubServer.start(18080); ... s.stop();}
 */
public class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** A route: answers data for the envelope, a {@link Req.Raw}, or throws {@link Req.Fail}. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    public StubServer(Store store) {
        this.store = store;
        AppRoutes.register(this);
        MatchRoutes.register(this);
        DataRoutes.register(this);
        NominateRoutes.register(this);
        UserRoutes.register(this);
        ChatRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
    }

    /** Loads data.json and serves it on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer(new Store(dataFile()));
        s.listen(port);
        return s;
    }

    /**
     * The data file: system property stub.server.data, else stubs/server/data.json found from the working
     * directory or from where these classes are, upwards.
     */
    public static Path dataFile() throws IOException {
        String prop = System.getProperty("stub.server.data");
        if (prop != null) return Paths.get(prop);
        Path[] starts = {Paths.get("").toAbsolutePath(), null};
        try {
            starts[1] = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException | RuntimeException e) {
            // only the working directory then
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path f = p.resolve("stubs/server/data.json");
                if (Files.isRegularFile(f)) return f;
            }
        }
        throw new IOException("stubs/server/data.json not found (set -Dstub.server.data=<file>)");
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.start();
        this.port = http.getAddress().getPort();
        System.out.println("[stub-server] serving " + baseUrl() + " from " + dataFile());
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    // ---- routing ----

    /** A route for GET (and HEAD). */
    public void get(String path, Route r) {
        routes.put("GET " + path, r);
    }

    public void post(String path, Route r) {
        routes.put("POST " + path, r);
    }

    /** A route for every path under prefix (any method). */
    public void prefix(String prefix, Route r) {
        prefixes.put(prefix, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String path = uri.getPath().replaceAll("^/+", "");
        Object answer;
        Req req = null;
        String code;
        try {
            req = new Req(method, path, uri.getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody(), store);
            store.tick();
            Route route = routes.get(method + " " + path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if (path.startsWith(e.getKey())) route = e.getValue();
                }
            }
            if (route == null) {
                boolean other = routes.containsKey((method.equals("GET") ? "POST " : "GET ") + path);
                throw new Req.Fail(other ? "1001" : "404", other ? "请求方式错误" : "没有这个接口：" + path);
            }
            Object data;
            synchronized (store) {
                data = route.handle(req);
            }
            if (data instanceof Req.Raw) {
                answer = data;
                code = "raw";
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("retcode", "0000");
                env.put("retmsg", req.message);
                env.put("data", data);
                env.putAll(req.extra);
                answer = env;
                code = "0000";
            }
        } catch (Req.Fail f) {
            answer = Req.o("retcode", f.code, "retmsg", f.getMessage());
            code = f.code;
        } catch (Exception e) {
            e.printStackTrace();
            answer = Req.o("retcode", "9999", "retmsg", "服务器错误：" + e);
            code = "9999";
        }
        System.out.println("[stub-server] " + method + " /" + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                + " -> " + code);
        int status = 200;
        byte[] body;
        String type;
        if (answer instanceof Req.Raw) {
            Req.Raw raw = (Req.Raw) answer;
            status = raw.status;
            body = raw.body;
            type = raw.type;
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
            if ("404".equals(code)) status = 404;
        }
        if (req != null) {
            for (Map.Entry<String, String> c : req.setCookies.entrySet()) {
                ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    // ---- in-process API for tests ----

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The SMS code last sent to a phone (null if none). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The code on the captcha image last issued. */
    public String captchaCode() {
        synchronized (store) {
            return store.lastCaptchaSession == null ? null : store.captchas.get(store.lastCaptchaSession);
        }
    }

    /** The code on the captcha image of a session (the value of the captcha cookie). */
    public String captchaCode(String session) {
        synchronized (store) {
            return store.captchas.get(session);
        }
    }

    /** Issues a one-key login token for a phone, as POST onekey/token does. */
    public String oneKeyToken(String phone) {
        return UserRoutes.issueOneKeyToken(store, phone);
    }

    /**
     * A goal now in a match (its score in the data changes), published as a goal message: home tells the
     * scoring side; type 1 goal, 8 penalty, 17 own goal. Answers the message.
     */
    public Map<String, Object> publishGoal(String matchId, boolean home, int type) {
        return store.goal(matchId, home, type);
    }

    public Map<String, Object> publishGoal(String matchId, boolean home) {
        return publishGoal(matchId, home, 1);
    }

    /** The newest app version the server announces (default 1.1.0). */
    public void setAppVersion(String version, boolean force) {
        synchronized (store) {
            store.data.appVersion.version = version;
            store.data.appVersion.isforce = force;
        }
    }

    public void setAppVersion(String version) {
        setAppVersion(version, false);
    }

    /** Stops (false) or restarts the live matches' clock. */
    public void setClockRunning(boolean running) {
        store.setClockRunning(running);
    }

    /** A user's balance now. */
    public String balance(String userId) {
        synchronized (store) {
            return store.users.get(userId).balance;
        }
    }

    public void setBalance(String userId, String balance) {
        synchronized (store) {
            store.users.get(userId).balance = new java.math.BigDecimal(balance).setScale(2).toPlainString();
        }
    }
}
