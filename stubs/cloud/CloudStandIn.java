// Stand-in for the product's cloud services (account, licence, usage, speech, translation, LLM chat,
// drawing, summaries, the host app's content and account API, firmware and version data): one
// in-process server on a free loopback port, built on okhttp3 MockWebServer. Start it with
// CloudStandIn.start(); it sets the system property "acefast.server" to its URL, which
// api.ServerConfig (program 1) and com.calvirio.acefast.http.ApiHelper (program 2) read where the
// base URLs are built. Only 127.0.0.1 is ever used.
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class CloudStandIn {
    /** System property the app reads (api.ServerConfig.PROPERTY, program 2's ApiHelper). */
    public static final String PROPERTY = "acefast.server";

    /**
     * Pay answers unpaid. Only test code may set this to true: orders placed afterwards count as
     * paid (the device is then authorised and gets the plan's usage quota). Licence checks refuse
     * whatever this says.
     */
    public static volatile boolean paidForTests = false;

    static final Gson GSON = new Gson();

    private static Object server;
    private static String baseUrl;
    private static int lastPort;
    static JsonObject data;
    static final Accounts AI = new Accounts("ai");
    static final Accounts HOST = new Accounts("host");

    private CloudStandIn() {
    }

    /**
     * Starts the server on 127.0.0.1 (the port used before when it is free, so clients built
     * earlier keep working, else a free one), sets "acefast.server" and returns the base URL.
     * Calling it again while it runs returns the same URL.
     */
    public static synchronized String start() {
        if (server != null) {
            System.setProperty(PROPERTY, baseUrl);
            return baseUrl;
        }
        try {
            data = loadData();
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            Object s;
            try {
                s = startServer(loopback, lastPort);
            } catch (IOException busy) {
                s = startServer(loopback, 0);
            }
            server = s;
            lastPort = (Integer) call(s, "getPort", new Class<?>[0]);
            baseUrl = "http://127.0.0.1:" + lastPort;
            System.setProperty(PROPERTY, baseUrl);
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in could not start: " + e.getMessage(), e);
        }
    }

    /**
     * MockWebServer extends JUnit's ExternalResource, which only the test class path holds, so the
     * main sources drive it by reflection: new MockWebServer(), setDispatcher, start(address, port).
     */
    private static Object startServer(InetAddress address, int port) throws IOException {
        try {
            Object s = Class.forName("okhttp3.mockwebserver.MockWebServer").getConstructor().newInstance();
            call(s, "setDispatcher", new Class<?>[]{Dispatcher.class}, new Router());
            call(s, "start", new Class<?>[]{InetAddress.class, int.class}, address, port);
            return s;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MockWebServer not on the class path", e);
        }
    }

    private static Object call(Object target, String method, Class<?>[] types, Object... args) throws IOException {
        try {
            return target.getClass().getMethod(method, types).invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof IOException) throw (IOException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server and clears the property. Stored accounts stay for a later start. */
    public static synchronized void stop() {
        if (server != null) {
            try {
                call(server, "shutdown", new Class<?>[0]);
            } catch (IOException ignored) {
            }
            server = null;
        }
        if (baseUrl != null && baseUrl.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** Base URL while running, else null. */
    public static synchronized String url() {
        return server != null ? baseUrl : null;
    }

    /**
     * The last verification code "sent" to target (an e-mail address or phone number as the app
     * sent it) by either account service, or null. For tests, which cannot read mail or SMS.
     */
    public static String lastCode(String target) {
        String code = AI.lastCode(target);
        return code != null ? code : HOST.lastCode(target);
    }

    /** Absolute URL on this server for a path such as "/files/x.png". */
    static String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String b = baseUrl != null ? baseUrl : "http://127.0.0.1";
        return b + (path.startsWith("/") ? path : "/" + path);
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = CloudStandIn.class.getResourceAsStream("/cloud/data.json");
        if (in == null) {
            throw new IOException("/cloud/data.json not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- one request, as the routes see it ----

    static final class Req {
        final RecordedRequest raw;
        final String method;
        final String path;
        final HttpUrl url;
        final byte[] body;
        final Map<String, List<String>> form = new LinkedHashMap<>();

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.method = raw.getMethod();
            HttpUrl u = raw.getRequestUrl();
            this.url = u;
            String p = u != null ? u.encodedPath() : raw.getPath();
            int q = p.indexOf('?');
            this.path = q >= 0 ? p.substring(0, q) : p;
            Buffer b = raw.getBody();
            this.body = b != null ? b.clone().readByteArray() : new byte[0];
            String type = raw.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String text) {
            HttpUrl parsed = HttpUrl.parse("http://127.0.0.1/?" + text);
            if (parsed == null) return;
            for (String name : parsed.queryParameterNames()) {
                form.put(name, new ArrayList<>(parsed.queryParameterValues(name)));
            }
        }

        /** A form field, else a query parameter; "" when absent. */
        String p(String name) {
            List<String> v = form.get(name);
            if (v != null && !v.isEmpty() && v.get(0) != null) return v.get(0);
            String q = url != null ? url.queryParameter(name) : null;
            return q != null ? q : "";
        }

        List<String> all(String name) {
            List<String> v = form.get(name);
            return v != null ? v : new ArrayList<String>();
        }

        String header(String name) {
            String h = raw.getHeader(name);
            return h != null ? h : "";
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(text());
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** First file part of a multipart body: {filename, contentType, bytes}, or null. */
        Object[] filePart() {
            String type = raw.getHeader("Content-Type");
            if (type == null || !type.contains("boundary=")) return null;
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, sep, 0);
            while (start >= 0) {
                int headStart = start + sep.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                if (headEnd < 0) return null;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                int next = indexOf(body, sep, headEnd + 4);
                if (next < 0) return null;
                int end = next - 2;
                String filename = between(head, "filename=\"", "\"");
                if (filename != null) {
                    String ct = between(head + "\r\n", "Content-Type: ", "\r\n");
                    byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, content, 0, content.length);
                    return new Object[]{filename, ct != null ? ct.trim() : "application/octet-stream", content};
                }
                start = next;
            }
            return null;
        }

        private static String between(String s, String a, String b) {
            int i = s.indexOf(a);
            if (i < 0) return null;
            int j = s.indexOf(b, i + a.length());
            return j < 0 ? null : s.substring(i + a.length(), j);
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    // ---- answers ----

    static MockResponse json(Object body) {
        String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(text);
    }

    /** The account services' envelope: errorCode 0 is success. */
    static MockResponse envelope(int errorCode, String message, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("message", message);
        o.add("data", payload == null ? null : payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return json(o);
    }

    static MockResponse ok(Object payload) {
        return envelope(0, "success", payload);
    }

    static MockResponse notFound(Req r) {
        return new MockResponse().setResponseCode(404)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"errorCode\":404,\"message\":\"no route " + r.method + " " + r.path + "\"}");
    }

    private static final class Router extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            Req r = new Req(request);
            try {
                MockResponse answer = SpeechSockets.route(r);
                if (answer == null) answer = AccountRoutes.route(r);
                if (answer == null) answer = HostRoutes.route(r);
                if (answer == null) answer = AiRoutes.route(r);
                return answer != null ? answer : notFound(r);
            } catch (RuntimeException e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
    }
}
