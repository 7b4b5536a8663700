package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the servers the app and the lock SDK reach over HTTP: a plain JDK HTTP server on
 * 127.0.0.1 (ephemeral port) with a route table. Each service group adds its routes (LockSdkService
 * for /open/sdk/elock/*); every call is recorded as received.
 */
public class StandInServer {

    /** One HTTP call: query and form fields decoded, in the order sent. */
    public static final class Call {
        public final String method, path, body;
        public final Map<String, String> params;

        Call(String method, String path, String body, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.params = params;
        }

        public String param(String name) {
            final String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public static final class Reply {
        final int status;
        final String type, body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json;charset=UTF-8", json);
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain;charset=UTF-8", text);
        }
    }

    public interface Route {
        Reply answer(Call call) throws Exception;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private HttpServer http;

    public StandInServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public List<Call> calls(String path) {
        final List<Call> out = new ArrayList<Call>();
        synchronized (calls) {
            for (Call c : calls) if (c.path.equals(path)) out.add(c);
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            final String body = read(ex.getRequestBody());
            final Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(body));
            final Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), body, params);
            calls.add(call);
            final Route route = routes.get(call.path);
            reply = route == null ? Reply.text(404, "no route") : route.answer(call);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        final byte[] out = reply.body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        final Map<String, String> m = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) return m;
        for (String pair : form.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static String read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
