/*
 * Stand-in for the app's HTTP API server, which can't be had: a small working replacement written for
 * this project. Plain Java (a socket and fastjson) on 127.0.0.1. It answers the paths the
 * app calls under /TApi in the JSON that BaseResult parses ({"succed":..,"m":..,"d":..}), from the seed
 * data in stubs/server/seed/*.json, loaded into memory: writes change what later reads return.
 * Files under /files/ are the uploads and the downloads (update version file, companion apps).
 * Run: java stubserver.StubServer [port]   (port 0 picks a free one)
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String API = "/TApi";
    public static final String FILES = "/files/";

    /** one API path: returns the "d" of a successful answer, or throws Fail for succed false */
    public interface Api {
        Object handle(Req req) throws Exception;
    }

    public static class Fail extends RuntimeException {
        public Fail(String m) {
            super(m);
        }
    }

    /** a parsed request: its params (query, form or multipart), uploaded files and session user */
    public static class Req {
        public final Map<String, String> params = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JSONObject user;
        /** the session the request came with; sid: the one a login opens */
        public String session;
        public String sid;

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int userId() {
            return user.getIntValue("id");
        }
    }

    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static final Map<String, Api> OPEN_ROUTES = new HashMap<>();
    public static final Map<String, JSONObject> SESSIONS = new HashMap<>();
    public static JSONObject db;
    static File filesDir;
    private ServerSocket server;
    private ExecutorService pool;

    /** a path that needs a logged-in session */
    public static void route(String path, Api api) {
        ROUTES.put(path.toLowerCase(), api);
    }

    /** a path open without a session */
    public static void open(String path, Api api) {
        OPEN_ROUTES.put(path.toLowerCase(), api);
    }

    // each area's paths
    static {
        AccountApi.register();
        ServiceApi.register();
        UserApi.register();
        SchoolErrorApi.register();
        MarkApi.register();
        AdminApi.register();
        RedoApi.register();
        PaperApi.register();
    }

    /** loads every seed file anew: all writes are forgotten */
    public static synchronized void reset() throws IOException {
        JSONObject data = new JSONObject(true);
        File[] seeds = new File(System.getProperty("stub.seed", "stubs/server/seed")).listFiles();
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            if (seed.getName().endsWith(".json")) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
            }
        }
        db = data;
        SESSIONS.clear();
        filesDir = Files.createTempDirectory("stub-files").toFile();
        File seedFiles = new File(System.getProperty("stub.seed", "stubs/server/seed"), "files");
        if (seedFiles.isDirectory()) {
            for (File f : seedFiles.listFiles()) {
                Files.copy(f.toPath(), new File(filesDir, f.getName()).toPath());
            }
        }
    }

    public int start(int port) throws IOException {
        reset();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newFixedThreadPool(4);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> {
                        try (Socket s = socket) {
                            serve(new Exchange(s));
                        } catch (IOException e) {
                            // the client went away
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        pool.shutdown();
    }

    /**
     * one HTTP/1.1 request and its answer on a socket (the connection closes after it). Header names
     * go out as written: the app keeps its session only from a header named exactly "Set-Cookie".
     */
    static class Exchange {
        private final Socket socket;
        private final URI uri;
        private final Map<String, String> requestHeaders = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final byte[] body;
        private final Map<String, String> responseHeaders = new java.util.LinkedHashMap<>();

        Exchange(Socket socket) throws IOException {
            this.socket = socket;
            InputStream in = new java.io.BufferedInputStream(socket.getInputStream());
            String[] requestLine = line(in).split(" ");
            uri = URI.create(requestLine[1]);
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                requestHeaders.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            String length = requestHeaders.get("Content-Length");
            body = new byte[length == null ? 0 : Integer.parseInt(length)];
            new java.io.DataInputStream(in).readFully(body);
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
                if (c != '\r') {
                    out.write(c);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        void respond(int code, String type, byte[] bytes) throws IOException {
            StringBuilder head = new StringBuilder("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\n");
            responseHeaders.put("Content-Type", type);
            responseHeaders.put("Content-Length", String.valueOf(bytes.length));
            responseHeaders.put("Connection", "close");
            for (Map.Entry<String, String> h : responseHeaders.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            OutputStream out = socket.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        }
    }

    /** the list of seed data under the key */
    public static JSONArray list(String key) {
        return db.getJSONArray(key);
    }

    /** the row of the seed list with the given field value */
    public static JSONObject find(String key, String field, Object value) {
        for (Object o : list(key)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        throw new Fail("数据不存在");
    }

    /** one page of rows as the app's PageList reads it */
    public static JSONObject page(Req req, java.util.List<?> rows) {
        int size = req.getInt("pageSize", 10);
        int index = req.getInt("pageIndex", 1);
        JSONObject page = new JSONObject(true);
        page.put("pc", (rows.size() + size - 1) / size);
        page.put("list", new JSONArray(new java.util.ArrayList<Object>(
                rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size)))));
        return page;
    }

    private void serve(Exchange ex) throws IOException {
        try {
            String path = ex.uri.getPath();
            if (path.startsWith(FILES)) {
                File f = new File(filesDir, path.substring(FILES.length()));
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            String key = path.startsWith(API) ? path.substring(API.length()).toLowerCase() : path.toLowerCase();
            Api api = OPEN_ROUTES.get(key);
            Req req = parse(ex);
            if (api == null) {
                api = ROUTES.get(key);
                if (api == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                if (req.user == null) {
                    reply(ex, false, "登录已失效，请重新登录", null);
                    return;
                }
            }
            Object d;
            synchronized (StubServer.class) {
                d = api.handle(req);
            }
            if (req.sid != null && key.equals("/account/login")) {
                ex.responseHeaders.put("Set-Cookie", "sid=" + req.sid + "; Path=/");
            }
            reply(ex, true, "", d);
        } catch (Fail f) {
            reply(ex, false, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void reply(Exchange ex, boolean succed, String m, Object d) throws IOException {
        JSONObject body = new JSONObject(true);
        body.put("succed", succed);
        body.put("m", m);
        body.put("d", d);
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(body, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Exchange ex, int code, String type, byte[] body) throws IOException {
        ex.respond(code, type, body);
    }

    private Req parse(Exchange ex) throws IOException {
        Req req = new Req();
        String cookie = ex.requestHeaders.get("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid")) {
                    req.session = kv[1];
                    req.user = SESSIONS.get(kv[1]);
                }
            }
        }
        form(req, ex.uri.getRawQuery());
        byte[] body = ex.body;
        String type = ex.requestHeaders.get("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void form(Req req, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            req.params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.length() - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                req.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(name, fileName);
            } else if (name != null) {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }


    /** saves uploaded bytes under files/ and returns the path the app stores */
    public static String saveFile(String fileName, byte[] bytes) throws IOException {
        String name = UUID.randomUUID().toString().substring(0, 8) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(filesDir, name).toPath(), bytes);
        return FILES.substring(1) + name;
    }

    static String newSession(JSONObject user) {
        String sid = UUID.randomUUID().toString();
        SESSIONS.put(sid, user);
        return sid;
    }

    public static void main(String[] args) throws Exception {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on http://127.0.0.1:" + port + API);
        Thread.currentThread().join();
    }
}
