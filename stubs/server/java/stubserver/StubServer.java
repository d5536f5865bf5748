package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * The stand-in for the app's backend: a small HTTP server (the JDK's com.sun.net.httpserver) that
 * answers the app's API (the Retrofit services of com.dradatec.androidtwelve.api, paths "api/" plus
 * the method name), the direct urls of base.Constant, the whole-book downloads and the web pages.
 * Every answer is computed from the data set under stubs/server/data (see Store) and the request.
 *
 * Started from the command line with the port of the app's setting "host"
 * (src/main/assets/config.properties) or a port given as the first argument, or in-process with
 * {@link #start(int)} / {@link #start()} and {@link #stop()}. {@link #received()} lists the requests
 * it has answered, for tests.
 */
public final class StubServer {

    /** One request as received: verb, path without the leading "/", query and form parameters. */
    public record Received(String method, String path, Map<String, String> params) {
        public String param(String name) {
            return params.get(name);
        }
    }

    /** A request as the routes see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final Headers headers;
        final String base;

        Req(String method, String path, Map<String, String> params, Headers headers, String base) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.base = base;
        }

        /** The parameter, or "" when absent. */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The user code the app sends with every call (P30); "" before registration. */
        String usercode() {
            return get("P30");
        }

        /** The channel: "nan" (male) or "nv" (female, also when absent). */
        String sex() {
            return "nan".equals(get("P31")) ? "nan" : "nv";
        }
    }

    /** An answer: status, content type, body and extra headers. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Res header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    interface Route {
        Res handle(Req req) throws IOException;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static Res json(Object bean) {
        return text(GSON.toJson(bean), "application/json; charset=utf-8");
    }

    static Res text(String body, String type) {
        return new Res(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static Res html(String body) {
        return text(body, "text/html; charset=utf-8");
    }

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        store = Store.load();
        new BookRoutes(store).register(routes);
        new StoreRoutes(store).register(routes);
        new SocialRoutes(store).register(routes);
        new UserRoutes(store).register(routes);
        new OfflineRoutes(store).register(routes);
        new WebPages(store).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on the port of the app's setting "host" (src/main/assets/config.properties). */
    public static synchronized StubServer start() throws IOException {
        return start(configuredPort(new File("src/main/assets/config.properties")));
    }

    /** Starts the server on the port, or returns the one already running on it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running != null) {
            if (running.port() == port) {
                return running;
            }
            stop();
        }
        running = new StubServer(port);
        return running;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The requests answered so far, oldest first. */
    public List<Received> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** The port of the url in the setting "host" of the properties file. */
    public static int configuredPort(File configProperties) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(configProperties)) {
            properties.load(in);
        }
        String host = properties.getProperty("host");
        if (host == null) {
            throw new IOException("no setting \"host\" in " + configProperties);
        }
        return URI.create(host.trim()).getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : configuredPort(new File("src/main/assets/config.properties"));
        StubServer server = start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = URLDecoder.decode(path, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String method = exchange.getRequestMethod();
            received.add(new Received(method, path, Collections.unmodifiableMap(new LinkedHashMap<>(params))));

            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Req req = new Req(method, path, params, exchange.getRequestHeaders(), base);
            Route route = routes.get(path);
            if (route == null && path.indexOf('/') > 0) {
                route = routes.get(path.substring(0, path.indexOf('/')) + "/*");
            }
            if (route == null && path.endsWith(".do")) {
                route = routes.get("*.do");
            }
            Res res = route != null ? route.handle(req)
                    : new Res(404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            send(exchange, res);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, new Res(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Res res) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            headers.set(h.getKey(), h.getValue());
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        if (!head && res.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(res.body);
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Reader resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            File file = new File("stubs/server/data/stubserver/" + name);
            if (!file.isFile()) {
                throw new IOException("data file not found: stubserver/" + name);
            }
            in = new FileInputStream(file);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
