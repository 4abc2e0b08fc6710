/*
 * Each request is read whole, then routed and answered while holding this server's lock, so unlike
 * the real services it handles one request at a time and the queues, objects and logs need no
 * other guard; a request with an X-Amz-Target header goes to Cognito, a path under /app/ to the
 * back end, a form-encoded POST to SQS, and anything else to S3.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the servers the app talks to: its back end (POST /app/login, GET /app/terminals.json,
 * GET /app/dvir/available_inspections, GET /app/log/{id}) and AWS (SQS SendMessage, S3 object PUT/GET,
 * Cognito Identity GetId / GetCredentialsForIdentity), all on one plain-HTTP port bound to 127.0.0.1.
 * Its data come from seed.json (system property caltafen.standin.seed, else stubs/standin/seed.json
 * under the working directory, else the class-path resource standin/seed.json). It keeps what the app
 * sends: SQS messages per queue, S3 objects, and the day logs built from batch_status_event messages.
 * Request signatures are not checked.
 */
public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> queues = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<Integer, Map<String, JsonObject>> logs = new HashMap<>();   // driver id -> remote_id -> log

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + s.url());
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, loadSeed());
    }

    private BackendServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement d : seed.getAsJsonArray("drivers")) {
            Map<String, JsonObject> held = new LinkedHashMap<>();
            JsonObject driver = d.getAsJsonObject();
            if (driver.has("logs")) {
                for (JsonElement l : driver.getAsJsonArray("logs")) {
                    held.put(l.getAsJsonObject().get("remote_id").getAsString(), l.getAsJsonObject());
                }
            }
            logs.put(driver.get("id").getAsInt(), held);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    /** For example http://127.0.0.1:8080: the value of both caltafen.api.url and caltafen.aws.endpoint. */
    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Message bodies ({"data":…,"job":…}) received on a queue: "eld", "eld-debug" or "eld-pdf". */
    public synchronized List<JsonObject> messages(String queue) {
        List<JsonObject> list = queues.get(queue);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** S3 object by path without the leading '/', e.g. "eld-storage/signatures/1_a_2.jpg"; null when absent. */
    public synchronized byte[] object(String key) { return objects.get(key); }

    public synchronized void putObject(String key, byte[] data) {
        objects.put(key, data);
        objectTypes.put(key, "image/jpeg");
    }

    /** The day log held under this remote id (DayLog JSON shape), or null. */
    public synchronized JsonObject log(String remoteId) {
        for (Map<String, JsonObject> held : logs.values()) {
            if (held.containsKey(remoteId)) return held.get(remoteId);
        }
        return null;
    }

    /** Stores or replaces a driver's log (DayLog JSON shape), e.g. a log edited on the server. */
    public synchronized void putLog(int driverId, JsonObject log) {
        logs.get(driverId).put(log.get("remote_id").getAsString(), log);
    }

    static JsonObject loadSeed() throws IOException {
        Path path = Paths.get(System.getProperty("caltafen.standin.seed", "stubs/standin/seed.json"));
        InputStream in = Files.exists(path) ? Files.newInputStream(path)
                : BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("seed.json not found: " + path.toAbsolutePath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        final int code; final String type; final byte[] body; final Map<String, String> headers = new HashMap<>();
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        Reply(int code, String type, String body) { this(code, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                reply = route(ex, body);
            }
        } catch (Exception e) {
            // Any failure, on an AWS route too, becomes a 500 with a JSON message body, where SQS
            // and S3 answer errors in XML with an error code.
            reply = json(500, message(String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
        }
        ex.close();
    }

    private Reply route(HttpExchange ex, byte[] body) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (target != null) return cognito(target, parse(body));
        if (path.startsWith("/app/")) return api(method, path, body);
        if ("POST".equals(method) && contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            return sqs(path, form(body));
        }
        return s3(ex, method, path, body);
    }

    // ---------------------------------------------------------------- back end

    private Reply api(String method, String path, byte[] body) throws Exception {
        if ("POST".equals(method) && path.equals("/app/login")) return login(form(body));
        if ("GET".equals(method) && path.equals("/app/terminals.json")) {
            JsonObject o = new JsonObject();
            o.add("items", seed.getAsJsonArray("terminals"));
            return json(200, o);
        }
        if ("GET".equals(method) && path.equals("/app/dvir/available_inspections")) {
            JsonObject o = new JsonObject();
            o.add("vehicle_inspections", seed.getAsJsonArray("vehicle_inspections"));
            o.add("trailer_inspections", seed.getAsJsonArray("trailer_inspections"));
            return json(200, o);
        }
        if ("GET".equals(method) && path.startsWith("/app/log/")) {
            JsonObject log = log(path.substring("/app/log/".length()));
            return log == null ? json(404, message("Log not found.")) : json(200, log);
        }
        return json(404, message("Not found."));
    }

    private Reply login(Map<String, String> form) {
        for (JsonElement d : seed.getAsJsonArray("drivers")) {
            JsonObject driver = d.getAsJsonObject();
            if (driver.get("email").getAsString().equalsIgnoreCase(String.valueOf(form.get("email")))
                    && driver.get("password").getAsString().equals(form.get("password"))) {
                JsonObject o = driver.deepCopy();
                o.remove("password");
                o.remove("home_terminal_id");
                o.remove("vehicle_id");
                o.add("company", seed.get("company"));
                o.add("home_terminal", terminal(driver.get("home_terminal_id").getAsInt(), null));
                o.add("vehicle", vehicle(driver.get("vehicle_id")));
                JsonArray held = new JsonArray();
                for (JsonObject l : logs.get(driver.get("id").getAsInt()).values()) held.add(l);
                o.add("logs", held);
                o.add("y2000_vehicles", seed.getAsJsonArray("y2000_vehicles"));
                if (!o.has("debug_enabled")) o.add("debug_enabled", JsonNull.INSTANCE);
                return json(200, o);
            }
        }
        return json(401, message("Wrong email or password."));
    }

    private JsonElement terminal(int id, JsonElement fallback) {
        for (JsonElement t : seed.getAsJsonArray("terminals")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) return t;
        }
        return fallback == null ? JsonNull.INSTANCE : fallback;
    }

    private JsonElement vehicle(JsonElement id) {
        if (id == null || id.isJsonNull()) return JsonNull.INSTANCE;
        for (JsonElement v : seed.getAsJsonArray("vehicles")) {
            if (v.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return v;
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- SQS

    private Reply sqs(String path, Map<String, String> form) throws Exception {
        // Only SendMessage is answered, where real SQS also serves ReceiveMessage, DeleteMessage
        // and its other queue actions.
        if (!"SendMessage".equals(form.get("Action")) || form.get("MessageBody") == null) {
            return new Reply(400, "text/xml", "<ErrorResponse><Error><Type>Sender</Type><Code>InvalidAction</Code>"
                    + "<Message>Only SendMessage is served.</Message></Error><RequestId>x</RequestId></ErrorResponse>");
        }
        String text = form.get("MessageBody");
        // The body must parse as a JSON object or the request ends in a 500, while SQS accepts any
        // text as a message body.
        JsonObject message = parse(text.getBytes(StandardCharsets.UTF_8));
        String queue = path.substring(path.lastIndexOf('/') + 1);
        // A queue comes into being with its first message, named by the last path segment; SQS
        // instead rejects a send to a queue that does not exist.
        if (!queues.containsKey(queue)) queues.put(queue, new ArrayList<JsonObject>());
        queues.get(queue).add(message);
        if (message.has("job") && "batch_status_event".equals(message.get("job").getAsString())) {
            batch(message.getAsJsonObject("data"));
        } else if (message.has("job") && "update-log-meta".equals(message.get("job").getAsString())) {
            form(message.getAsJsonObject("data"));
        }
        return new Reply(200, "text/xml", "<SendMessageResponse xmlns=\"http://queue.amazonaws.com/doc/2012-11-05/\">"
                + "<SendMessageResult><MD5OfMessageBody>" + md5Hex(text.getBytes(StandardCharsets.UTF_8))
                + "</MD5OfMessageBody><MessageId>" + UUID.randomUUID() + "</MessageId></SendMessageResult>"
                + "<ResponseMetadata><RequestId>x</RequestId></ResponseMetadata></SendMessageResponse>");
    }

    /** Keeps a log's form as the app last sent it. */
    private void form(JsonObject data) {
        JsonObject form = data.deepCopy();
        String id = form.remove("remote_log_id").getAsString();
        for (Map<String, JsonObject> driverLogs : logs.values()) {
            if (driverLogs.containsKey(id)) driverLogs.get(id).add("form", form);
        }
    }

    /** Creates or replaces the driver's log by remote_log_id with the sent duty events. */
    private void batch(JsonObject data) {
        JsonElement driverId = data.get("driver_id");
        if (!driverId.getAsJsonPrimitive().isNumber() || !logs.containsKey(driverId.getAsInt())) return;
        JsonObject driver = null;
        for (JsonElement d : seed.getAsJsonArray("drivers")) {
            if (d.getAsJsonObject().get("id").getAsInt() == driverId.getAsInt()) driver = d.getAsJsonObject();
        }
        String id = data.get("remote_log_id").getAsString();
        JsonObject log = logs.get(driverId.getAsInt()).get(id);
        if (log == null) {
            log = new JsonObject();
            log.addProperty("remote_id", id);
            log.add("vehicle_id", JsonNull.INSTANCE);
            log.add("license_number", driver.get("license_number"));
            log.add("jurisdiction", driver.get("jurisdiction"));
            log.add("form", JsonNull.INSTANCE);
            log.add("signature", JsonNull.INSTANCE);
            log.add("dvirs", new JsonArray());
        }
        log.add("home_terminal", terminal(data.get("terminal_id").getAsInt(),
                terminal(driver.get("home_terminal_id").getAsInt(), null)));
        log.add("version_timestamp", data.get("version_timestamp"));
        JsonElement hos = data.get("hos_rule");
        log.add("hours_of_service_rule", hos == null || hos.isJsonNull() ? driver.get("hos_rule") : hos);
        JsonArray events = new JsonArray();
        int sequence = 0;
        for (JsonElement el : data.getAsJsonArray("events")) {
            JsonObject in = el.getAsJsonObject();
            JsonObject e = new JsonObject();
            for (String k : new String[]{"remote_id", "odometer", "notes", "location", "lat", "lon", "distance",
                    "event_type", "event_code", "movement_mode", "device_id", "app_version"}) {
                if (in.has(k)) e.add(k, in.get(k));
            }
            e.addProperty("remote_log_id", id);
            e.add("timestamp_from_utc", in.get("timestamp_from"));
            JsonElement to = in.get("timestamp_to");
            e.addProperty("timestamp_to_utc", to == null || to.isJsonNull() ? 0 : to.getAsLong());
            e.add("version_timestamp", data.get("version_timestamp"));
            e.add("timezone_offset", data.get("timezone_offset"));
            e.add("timezone_id", data.get("timezone_id"));
            e.add("terminal_id", data.get("terminal_id"));
            e.addProperty("event_sequence_id_number", ++sequence);
            e.addProperty("event_record_status", 1);
            e.addProperty("event_record_origin", 2);
            int code = in.get("event_code").getAsInt();
            if (in.get("event_type").getAsInt() <= 1 && code >= 1 && code <= 4) {
                e.addProperty("status", new String[]{"OFF", "SB", "D", "ON"}[code - 1]);
            }
            JsonElement vehicleId = in.get("vehicle_id");
            if (vehicleId != null && vehicleId.isJsonPrimitive() && vehicleId.getAsJsonPrimitive().isNumber()) {
                e.add("vehicle_id", vehicleId);
                if (log.get("vehicle_id").isJsonNull() && vehicleId.getAsInt() > 0) log.add("vehicle_id", vehicleId);
            }
            events.add(e);
        }
        log.add("events", events);
        logs.get(driverId.getAsInt()).put(id, log);
    }

    // ---------------------------------------------------------------- Cognito Identity

    private Reply cognito(String target, JsonObject request) {
        JsonObject o = new JsonObject();
        if (target.endsWith(".GetId")) {
            o.addProperty("IdentityId", "us-east-1:" + UUID.randomUUID());
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            // Fixed credentials are handed out for any IdentityId, even one GetId never returned,
            // where Cognito rejects an identity it does not know.
            JsonObject c = new JsonObject();
            c.addProperty("AccessKeyId", "ASIASTANDIN0000000000");
            c.addProperty("SecretKey", "standin-secret");
            c.addProperty("SessionToken", "standin-session");
            c.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            o.add("IdentityId", request.get("IdentityId"));
            o.add("Credentials", c);
        } else {
            o.addProperty("__type", "UnknownOperationException");
            o.addProperty("message", "Not served: " + target);
            return new Reply(400, "application/x-amz-json-1.1", o.toString());
        }
        return new Reply(200, "application/x-amz-json-1.1", o.toString());
    }

    // ---------------------------------------------------------------- S3 (path style)

    private Reply s3(HttpExchange ex, String method, String path, byte[] body) throws Exception {
        // The bucket is just the first segment of the key, so any bucket name works, where S3
        // answers NoSuchBucket for a bucket that does not exist.
        String key = path.substring(1);
        if ("PUT".equals(method)) {
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            byte[] data = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
            objects.put(key, data);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            Reply r = new Reply(200, "application/xml", new byte[0]);
            r.headers.put("ETag", "\"" + md5Hex(data) + "\"");
            return r;
        }
        // The whole object is always sent; a Range header is ignored, where S3 would send only the
        // requested bytes.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] data = objects.get(key);
            if (data == null) {
                return new Reply(404, "application/xml", "<Error><Code>NoSuchKey</Code><Message>The specified key does "
                        + "not exist.</Message><Key>" + key + "</Key><RequestId>x</RequestId></Error>");
            }
            Reply r = new Reply(200, objectTypes.get(key), data);
            r.headers.put("ETag", "\"" + md5Hex(data) + "\"");
            return r;
        }
        // Only PUT, GET and HEAD are served, so DELETE, listing and the other S3 operations get a
        // 405 here.
        return new Reply(405, "application/xml", "<Error><Code>MethodNotAllowed</Code><Message>" + method
                + "</Message><RequestId>x</RequestId></Error>");
    }

    /** Decodes an aws-chunked body: "<hex size>;chunk-signature=…\r\n<bytes>\r\n" …, ending with size 0. */
    static byte[] unchunk(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int eol = i;
            while (eol + 1 < b.length && !(b[eol] == '\r' && b[eol + 1] == '\n')) eol++;
            int size = Integer.parseInt(new String(b, i, eol - i, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(b, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private static Reply json(int code, JsonElement o) {
        return new Reply(code, "application/json; charset=utf-8", o.toString());
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject parse(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
