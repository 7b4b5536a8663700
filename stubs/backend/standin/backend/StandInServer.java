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
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the app and the lock SDK reach over HTTP: a plain JDK HTTP server on
 * 127.0.0.1 (ephemeral port, or a given one) with a route table. Each service group adds its routes
 * (LockSdkService for /open/sdk/elock/*, ParkingBackend for the parking backend and the lock cloud);
 * a route whose path ends in '/' answers every path below it. Query, form and multipart/form-data
 * fields are decoded (the files of a multipart body kept apart); every call is recorded as received.
 */
public class StandInServer {
    static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");

    /** One HTTP call: query and form fields decoded, in the order sent; files by field name. */
    public static final class Call {
        public final String method, path, body;
        public final Map<String, String> params;
        public final Map<String, Part> files = new LinkedHashMap<String, Part>();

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

    /** One file of a multipart/form-data body. */
    public static final class Part {
        public final String fileName, type;
        public final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(UTF8));
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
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
        return start(0);
    }

    /** Listens on the given port of 127.0.0.1 (0: any free one). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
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
            final byte[] raw = read(ex.getRequestBody());
            final String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            final Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            final boolean multipart = type.startsWith("multipart/form-data");
            final String body = multipart ? "" : new String(raw, UTF8);
            if (!multipart) params.putAll(parse(body));
            final Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), body, params);
            if (multipart) parts(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
            calls.add(call);
            Route route = routes.get(call.path);
            for (String p = call.path; route == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                route = routes.get(p + "/");
            }
            reply = route == null ? Reply.text(404, "no route") : route.answer(call);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        final byte[] out = reply.body;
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

    /** Splits a multipart/form-data body at its boundary: text fields to params, files to files. */
    static void parts(byte[] raw, String boundary, Call call) {
        final String all = new String(raw, ISO);   // one char per byte, so indexes are byte offsets
        final String dash = "--" + boundary;
        for (int at = all.indexOf(dash); at >= 0; ) {
            final int head = at + dash.length() + 2, end = all.indexOf("\r\n\r\n", head);
            final int next = all.indexOf("\r\n" + dash, head);
            if (end < 0 || next < 0) break;
            final String headers = all.substring(head, end);
            final String name = attr(headers, "name"), file = attr(headers, "filename");
            final byte[] data = Arrays.copyOfRange(raw, end + 4, next);
            if (file == null) {
                call.params.put(name, new String(data, UTF8));
            } else {
                final int ct = headers.toLowerCase().indexOf("content-type:");
                call.files.put(name, new Part(new String(file.getBytes(ISO), UTF8),
                        ct < 0 ? "application/octet-stream" : headers.substring(ct + 13).split("\r\n")[0].trim(), data));
            }
            at = next + 2;
        }
    }

    private static String attr(String headers, String key) {
        final Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
