// Stand-in for the app's server (server.example:20315, POST /service/<route>) and for its Aliyun
// OSS picture storage (<bucket>.oss-cn-shanghai.aliyuncs.com), neither of which can be reached here.
// One loopback HTTP server; the app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort).
// State lives in files under the data folder: users.json, checks.json, notices.json (read only)
// and <bucket>/<key> for stored objects.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves loopback HTTP requests of two kinds, chosen by the Host header with any port removed.
 * Requests for server.example go to service, which merges query and form-body fields and runs one
 * of five routes, replying with JSON {"value": ...}, where "0" marks a refused request. Any other
 * host is taken as an OSS bucket: its name is the text before the first dot, and the path is the
 * object key under dataDir/<bucket>. Each route reads a whole JSON array file, changes it and
 * writes it back, all under the object's lock so those steps never interleave. If a handler
 * throws, a plain 500 reply is tried, and the exchange is closed in every case.
 */
public class AppServer {

    private static final String APP_HOST = "server.example";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;

    private AppServer(HttpServer http, ExecutorService pool, File dataDir) {
        this.http = http;
        this.pool = pool;
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), keeping its state in dataDir. */
    public static AppServer start(int port, File dataDir) throws IOException {
        if (!dataDir.isDirectory() && !dataDir.mkdirs()) {
            throw new IOException("cannot create " + dataDir);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppServer");
            t.setDaemon(true);
            return t;
        });
        AppServer server = new AppServer(http, pool, dataDir.getAbsoluteFile());
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args: port (0 = any free port), data folder. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 20315;
        File dir = new File(args.length > 1 ? args[1] : "data");
        AppServer server = start(port, dir);
        System.out.println("AppServer on 127.0.0.1:" + server.getPort() + ", data in " + server.dataDir);
    }

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String line;
        try {
            if (host.equals(APP_HOST)) {
                line = service(ex, path);
            } else {
                line = oss(ex, method, host, path);
            }
        } catch (Exception | Error e) {
            line = "error " + e;
            try {
                send(ex, 500, "text/plain; charset=utf-8", "internal error".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
        System.out.println(method + " " + path + " -> " + line);
    }

    // ---------------------------------------------------------------- app server: /service/<route>

    private static final List<String> ROUTES =
            Arrays.asList("register", "login", "queryNotice", "checkOnWork", "updateUser");

    private String service(HttpExchange ex, String path) throws IOException {
        String route = path.startsWith("/service/") ? path.substring("/service/".length()) : "";
        if (!ROUTES.contains(route)) {
            send(ex, 404, "text/plain; charset=utf-8", "no such route".getBytes(StandardCharsets.UTF_8));
            return "route " + route + ": 404";
        }
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(readBody(ex), StandardCharsets.UTF_8)));
        String value;
        synchronized (this) {
            if (route.equals("register")) {
                value = register(p);
            } else if (route.equals("login")) {
                value = login(p);
            } else if (route.equals("queryNotice")) {
                value = queryNotice(p);
            } else if (route.equals("checkOnWork")) {
                value = checkOnWork(p);
            } else {
                value = updateUser(p);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("value", value);
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        return "route " + route + ": value " + (value.length() > 60 ? value.substring(0, 60) + "..." : value);
    }

    private String register(Map<String, String> p) throws IOException {
        String code = p.get("usercode");
        String password = p.get("password");
        JSONArray users = readArray("users.json");
        if (empty(code) || empty(password) || findUser(users, code) != null) {
            return "0";
        }
        long id = 0;
        for (int i = 0; i < users.size(); i++) {
            id = Math.max(id, users.getJSONObject(i).getLongValue("user_id"));
        }
        id++;
        JSONObject user = new JSONObject();
        user.put("user_id", id);
        user.put("user_code", code);
        user.put("user_name", empty(p.get("username")) ? code : p.get("username"));
        user.put("password", password);
        users.add(user);
        writeArray("users.json", users);
        return String.valueOf(id);
    }

    private String login(Map<String, String> p) throws IOException {
        JSONArray users = readArray("users.json");
        JSONObject user = findUser(users, p.get("usercode"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            return "0";
        }
        user.put("login_id", p.get("loginId") == null ? "" : p.get("loginId"));
        writeArray("users.json", users);
        JSONObject answer = new JSONObject();
        answer.put("user_code", user.getString("user_code"));
        answer.put("user_id", user.getString("user_id"));
        answer.put("user_name", user.getString("user_name"));
        return answer.toJSONString();
    }

    private String updateUser(Map<String, String> p) throws IOException {
        JSONArray users = readArray("users.json");
        JSONObject user = findUser(users, p.get("usercode"));
        if (user == null || empty(p.get("username")) || !user.getString("password").equals(p.get("password"))) {
            return "0";
        }
        user.put("user_name", p.get("username"));
        writeArray("users.json", users);
        return user.getString("user_id");
    }

    /** Notices dated from startDate to endDate (both included), newest first. */
    private String queryNotice(Map<String, String> p) throws IOException {
        Date start = parseDate(p.get("startDate"));
        Date end = parseDate(p.get("endDate"));
        if (start == null || end == null) {
            return "0";
        }
        List<JSONObject> found = new ArrayList<>();
        JSONArray notices = readArray("notices.json");
        for (int i = 0; i < notices.size(); i++) {
            JSONObject n = notices.getJSONObject(i);
            Date d = parseDate(n.getString("notice_date"));
            if (d != null && !d.before(start) && !d.after(end)) {
                JSONObject out = new JSONObject();
                out.put("notice_title", n.getString("notice_title"));
                out.put("notice_date", n.getString("notice_date"));
                out.put("notice_pic", n.getString("notice_pic"));
                found.add(out);
            }
        }
        found.sort((a, b) -> b.getString("notice_date").compareTo(a.getString("notice_date")));
        return JSON.toJSONString(found);
    }

    private String checkOnWork(Map<String, String> p) throws IOException {
        if (empty(p.get("userId"))) {
            return "0";
        }
        JSONArray checks = readArray("checks.json");
        JSONObject check = new JSONObject();
        check.put("check_id", checks.size() + 1);
        check.put("user_id", p.get("userId"));
        check.put("check_pic", p.get("checkPic"));
        check.put("check_content", p.get("checkContent"));
        check.put("check_gps_content", p.get("checkGpsContent"));
        check.put("check_date", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
        checks.add(check);
        writeArray("checks.json", checks);
        return String.valueOf(checks.size());
    }

    private static JSONObject findUser(JSONArray users, String code) {
        for (int i = 0; code != null && i < users.size(); i++) {
            if (code.equals(users.getJSONObject(i).getString("user_code"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- OSS: <bucket>.<endpoint>/<key>

    private String oss(HttpExchange ex, String method, String host, String path) throws IOException {
        String bucket = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
        String key = path.startsWith("/") ? path.substring(1) : path;
        String where = bucket + "/" + key;
        File file = new File(new File(dataDir, bucket), key);
        // Every method other than PUT is handled as a read, so a DELETE here returns the stored
        // bytes and removes nothing, unlike OSS, where DELETE removes the object.
        if (method.equals("PUT")) {
            byte[] body = readBody(ex);
            synchronized (this) {
                File dir = file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                Files.write(file.toPath(), body);
            }
            ex.sendResponseHeaders(200, -1); // -1: no body, Content-Length: 0
            return where + ": stored " + body.length + " bytes";
        }
        byte[] body;
        synchronized (this) {
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        if (body == null) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", host);
            return where + ": 404 NoSuchKey";
        }
        send(ex, 200, "application/octet-stream", body);
        return where + ": sent " + body.length + " bytes";
    }

    private static void ossError(HttpExchange ex, int status, String code, String message, String host)
            throws IOException {
        String id = requestId();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code
                + "</Code>\n  <Message>" + message + "</Message>\n  <RequestId>" + id
                + "</RequestId>\n  <HostId>" + host + "</HostId>\n</Error>\n";
        ex.getResponseHeaders().set("x-oss-request-id", id);
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    // ---------------------------------------------------------------- helpers

    /** Always sends a Content-Length (an empty body is sent with -1, never chunked). */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!name.isEmpty()) {
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }

    private JSONArray readArray(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            return new JSONArray();
        }
        JSONArray array = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return array == null ? new JSONArray() : array;
    }

    private void writeArray(String name, JSONArray array) throws IOException {
        Files.write(new File(dataDir, name).toPath(), JSON.toJSONString(array).getBytes(StandardCharsets.UTF_8));
    }

    private static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
