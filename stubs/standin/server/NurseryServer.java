/*
 * Stand-in for the nursery's server: the v1 API (base URL .../api/v1/) and the v2 "app" API (base URL
 * .../api/app/) that app.apiclient.ApiClient reaches through app.api.ChildcareService, 27 endpoints.
 * A small HTTP server (JDK HttpServer + Gson) on a free loopback port that keeps its data in memory,
 * seeded from nursery-seed.json beside this file (on the class path). JSON names are snake_case;
 * date-times use DATETIME_FORMAT, the pattern of the app's server_datetime_format string. Errors
 * answer 4xx with {"detail": ...}. Billing answers unpaid: a card charge reports paid only after
 * test code calls setChargeSucceeds(true). Also under the base URL: the children's document pages
 * (document/N, HTML) and the translation API of GoogleTranslateService, refused as for an invalid key.
 * Run: NurseryServer.main prints both base URLs; tests call start(), baseUrl(), baseUrlV2(), translateUrl(), stop().
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class NurseryServer {
    /** The pattern of the app's server_datetime_format string resource. */
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] FUNCTIONS = {"qr", "nursery_message", "attendance_message", "attendance_record", "contact_book", "billing_list"};
    private static final Pattern MESSAGE = Pattern.compile("nursery/delivery-message/(\\d+)(?:/attachment/(\\d+))?");
    private static final Pattern DELETE_NOTICE = Pattern.compile("attendance/message/delete/(-?\\d+)");
    private static final Pattern DOCUMENT = Pattern.compile("document/(\\d+)");
    private static final Set<String> POSTS = Set.of("device/regist", "child/signin", "child/signout", "attendance/message/regist",
        "contact/submit", "contact/read", "contact/delete", "invoice/customer/create", "invoice/charge/exec", "language/translate/v2");
    private static NurseryServer instance;
    private static volatile boolean chargeSucceeds;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private JsonObject version, seed;
    private final Map<Long, JsonObject> children = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<Long, JsonObject> messages = new TreeMap<>();
    private final Map<Long, byte[]> files = new HashMap<>(), images = new HashMap<>();
    private final TreeMap<Long, JsonObject> notices = new TreeMap<>();
    private final Map<String, JsonObject> contacts = new HashMap<>(), bills = new TreeMap<>(), customers = new HashMap<>();

    // ---- life cycle ----

    /** Starts the server (fresh seed data) unless it runs; answers the v1 base URL. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new NurseryServer();
            } catch (Exception e) {
                throw new IllegalStateException("nursery server stand-in did not start", e);
            }
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (instance != null) instance.http.stop(0);
        instance = null;
        chargeSucceeds = false;
    }

    public static synchronized String baseUrl() {
        return root() + "/api/v1/";
    }

    public static synchronized String baseUrlV2() {
        return root() + "/api/app/";
    }

    /** The translation API's address (GoogleTranslateService, system property translate.url). */
    public static synchronized String translateUrl() {
        return baseUrl() + "language/translate/v2";
    }

    /** For tests only: lets a card charge succeed (default: every charge is declined, bills stay unpaid). */
    public static void setChargeSucceeds(boolean succeeds) {
        chargeSucceeds = succeeds;
    }

    /** For tests only: makes app/version ask for a forced update (default: the seed's answer, no). */
    public static synchronized void setForceUpdate(boolean force) {
        start();
        synchronized (instance) {
            instance.version.addProperty("force_update", force);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("v1 " + baseUrl());
        System.out.println("v2 " + baseUrlV2());
        Thread.currentThread().join();
    }

    private static String root() {
        if (instance == null) throw new IllegalStateException("nursery server stand-in not started");
        return "http://127.0.0.1:" + instance.http.getAddress().getPort();
    }

    private NurseryServer() throws Exception {
        try (InputStream in = NurseryServer.class.getResourceAsStream("nursery-seed.json")) {
            if (in == null) throw new IllegalStateException("nursery-seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void load() throws Exception {
        version = seed.getAsJsonObject("version").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("children")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            children.put(c.get("child_id").getAsLong(), c);
            if (c.has("token")) tokens.put(c.get("token").getAsString(), c.get("child_id").getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("images")) {
            JsonObject i = e.getAsJsonObject();
            images.put(i.get("id").getAsLong(), png(i.get("w").getAsInt(), i.get("h").getAsInt(), i.get("color").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("sent_at", ymd(day(m.get("day").getAsInt()), "yyyy-MM-dd") + " " + m.get("time").getAsString());
            JsonObject read = new JsonObject();
            for (JsonElement r : m.getAsJsonArray("read")) read.addProperty(r.getAsString(), m.get("sent_at").getAsString());
            m.add("read", read);
            if (!m.has("attachments")) m.add("attachments", new JsonArray());
            for (JsonElement a : m.getAsJsonArray("attachments")) {
                JsonObject f = a.getAsJsonObject();
                files.put(f.get("file_id").getAsLong(), f.has("image") ? images.get(f.get("image").getAsLong()) : pdf(f.get("pdf").getAsString()));
            }
            messages.put(m.get("id").getAsLong(), m);
        }
        for (JsonElement e : seed.getAsJsonArray("attendance_messages")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("attendance_date_from", ymd(day(n.get("from_day").getAsInt()), DATETIME_FORMAT));
            n.addProperty("attendance_date_to", ymd(day(n.get("to_day").getAsInt()), DATETIME_FORMAT));
            notices.put(n.get("id").getAsLong(), n);
        }
        for (JsonElement e : seed.getAsJsonArray("contacts")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"custom_values", "item_values"}) if (!c.has(k)) c.add(k, new JsonObject());
            contacts.put(c.get("child_id").getAsLong() + ":" + ymd(day(c.get("day").getAsInt()), "yyyyMMdd"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("billing")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            Calendar cal = day(0);
            cal.add(Calendar.MONTH, b.get("month").getAsInt());
            int yearMonth = Integer.parseInt(ymd(cal, "yyyyMM"));
            JsonObject child = children.get(b.get("child_id").getAsLong());
            b.addProperty("year_month", yearMonth);
            b.add("nursery_id", child.get("nursery_id"));
            b.addProperty("payment_status", false);
            int total = 0;
            for (String k : new String[]{"childcare", "option", "additional"}) {
                int sum = 0;
                if (!b.has(k + "_items")) b.add(k + "_items", new JsonArray());
                for (JsonElement i : b.getAsJsonArray(k + "_items")) sum += Integer.parseInt(i.getAsJsonObject().get("amount").getAsString());
                b.addProperty(k + "_total_fee", sum);
                total += sum;
            }
            boolean exemption = b.has("exemption") && b.get("exemption").getAsBoolean();
            b.addProperty("exemption", exemption);
            b.addProperty("exemption_amount", exemption ? b.get("exemption_days").getAsInt() * 450 : 0);
            // Only legal representation (法定代理受領, method 2) is deducted; reimbursement (償還払い) is refunded later.
            b.addProperty("total_fee", total - (b.has("exemption_method") && b.get("exemption_method").getAsInt() == 2 ? b.get("exemption_amount").getAsInt() : 0));
            bills.put(child.get("child_id").getAsLong() + ":" + yearMonth, b);
        }
    }

    // ---- HTTP ----

    private static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, String detail) {
            this(status, detail(detail));
        }

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    private static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private void handle(HttpExchange ex) {
        int status = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getRawPath();
            Matcher base = Pattern.compile("^/api/(?:v1|app)/(.*?)/?$").matcher(path);
            if (!base.matches()) throw new ApiError(404, "not found: " + path);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            JsonObject body = null;
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json")) body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            else q.putAll(params(new String(raw, StandardCharsets.UTF_8)));
            synchronized (this) {
                out = route(ex.getRequestMethod(), URLDecoder.decode(base.group(1), StandardCharsets.UTF_8), q, body);
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body;
        } catch (Exception e) {
            status = 400;
            out = detail("不正なリクエストです: " + e);
        }
        try {
            byte[] data = out == null ? new byte[0] : out instanceof Bytes ? ((Bytes) out).data : gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            if (out != null) ex.getResponseHeaders().set("Content-Type", out instanceof Bytes ? ((Bytes) out).type : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) try (OutputStream o = ex.getResponseBody()) {
                o.write(data);
            }
        } catch (java.io.IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private Object route(String method, String p, Map<String, String> q, JsonObject body) throws Exception {
        if (POSTS.contains(p) || DELETE_NOTICE.matcher(p).matches() ? !method.equals("POST") : !method.equals("GET")) {
            throw new ApiError(405, method + " は使えません: " + p);
        }
        Matcher m;
        switch (p) {
            case "device/regist": return registerDevice(q);
            case "device/instanceid/update": return updateInstanceId(q);
            case "app/version": return version.deepCopy();
            case "child/signin": return signIn(q);
            case "child/signout": return signOut(q);
            case "child": return childList(q);
            case "function": return functions(q);
            case "unread": return unread(q);
            case "nursery/delivery-message/class": return sorted(seed.getAsJsonArray("message_categories"));
            case "nursery/delivery-message": return messageList(q);
            case "attendance/message/class": return sorted(seed.getAsJsonArray("attendance_categories"));
            case "attendance/message": return noticeList(q);
            case "attendance/message/regist": return registerNotice(q);
            case "attendance/record": return attendanceRecord(q);
            case "contact/get": return contactDay(q);
            case "contact/submit": return submitContact(body);
            case "contact/read": return readContact(q);
            case "contact/delete": return deleteDraft(q);
            case "contact/image": return contactImage(q);
            case "contact/customimage": return customImage(q);
            case "billing/list": return billingList(q);
            case "billing/detail": return billingDetail(q);
            case "invoice/customer/create": return createCustomer(q);
            case "invoice/charge/exec": return charge(q);
            case "language/translate/v2": return translate();
            default:
        }
        if ((m = MESSAGE.matcher(p)).matches()) return message(q, Long.parseLong(m.group(1)), m.group(2));
        if ((m = DELETE_NOTICE.matcher(p)).matches()) return deleteNotice(q, Long.parseLong(m.group(1)));
        if ((m = DOCUMENT.matcher(p)).matches()) return document(Long.parseLong(m.group(1)));
        throw new ApiError(404, "not found: " + p);
    }

    private static JsonObject detail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", text);
        return o;
    }

    private static String req(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, name + " がありません");
        return v.trim();
    }

    private static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private static JsonObject sorted(JsonArray list) {
        List<JsonElement> l = new ArrayList<>(list.asList());
        l.sort((a, b) -> Integer.compare(a.getAsJsonObject().get("sort_no").getAsInt(), b.getAsJsonObject().get("sort_no").getAsInt()));
        JsonArray a = new JsonArray();
        l.forEach(e -> a.add(e.deepCopy()));
        return items(a);
    }

    // ---- children and tokens ----

    /** The children named by child_id and token, comma-joined parallel lists ("" = none); each pair must be signed in. */
    private List<Long> kids(Map<String, String> q) {
        String ids = q.getOrDefault("child_id", ""), toks = q.getOrDefault("token", "");
        List<Long> out = new ArrayList<>();
        if (ids.trim().isEmpty() && toks.trim().isEmpty()) return out;
        String[] i = ids.split(","), t = toks.split(",");
        if (i.length != t.length) throw new ApiError(400, "child_id と token の数が合いません");
        for (int n = 0; n < i.length; n++) {
            long id;
            try {
                id = Long.parseLong(i[n].trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "child_id が正しくありません");
            }
            Long owner = tokens.get(t[n].trim());
            if (owner == null || owner != id) throw new ApiError(401, "認証に失敗しました。お子様を登録し直してください");
            if (!out.contains(id)) out.add(id);
        }
        return out;
    }

    private long kid(Map<String, String> q) {
        List<Long> k = kids(q);
        if (k.size() != 1) throw new ApiError(400, "child_id と token を 1 人分指定してください");
        return k.get(0);
    }

    private JsonObject registerDevice(Map<String, String> q) {
        String token = "dv-" + UUID.randomUUID().toString().replace("-", "");
        devices.put(token, q.getOrDefault("instance_id", ""));
        JsonObject o = new JsonObject();
        o.addProperty("device_token", token);
        return o;
    }

    private JsonObject updateInstanceId(Map<String, String> q) {
        String device = req(q, "device_token"), id = req(q, "new_instance_id");
        if (!devices.containsKey(device)) throw new ApiError(404, "端末が登録されていません");
        kids(q);
        devices.put(device, id);
        JsonObject o = new JsonObject();
        o.addProperty("device_token", device);
        o.addProperty("instance_id", id);
        return o;
    }

    private JsonObject signIn(Map<String, String> q) throws Exception {
        String code = req(q, "access_code"), password = req(q, "password");
        for (JsonObject c : children.values()) {
            if (c.get("access_code").getAsString().equals(code) && c.get("password").getAsString().equals(password)) {
                long id = c.get("child_id").getAsLong();
                String token = "tk-" + UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, id);
                JsonObject o = new JsonObject();
                o.addProperty("child_id", id);
                o.addProperty("token", token);
                o.add("child_name", c.get("child_name"));
                o.add("nursery_name", c.get("nursery_name"));
                o.addProperty("qr_image", Base64.getEncoder().encodeToString(qr("nursery:" + c.get("nursery_id") + ":child:" + id)));
                return o;
            }
        }
        throw new ApiError(401, "アクセスコードまたはパスワードが正しくありません");
    }

    private JsonObject signOut(Map<String, String> q) {
        String token = req(q, "token");
        if (tokens.remove(token) == null) throw new ApiError(401, "認証に失敗しました。お子様を登録し直してください");
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    private JsonObject childList(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (long id : kids(q)) {
            JsonObject c = children.get(id), o = new JsonObject();
            for (String k : new String[]{"child_id", "child_name", "nursery_name"}) o.add(k, c.get(k));
            for (String k : new String[]{"url1", "url2"}) o.addProperty(k, root() + "/api/v1/" + c.get(k).getAsString());
            a.add(o);
        }
        return items(a);
    }

    private JsonObject functions(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (long id : kids(q)) {
            JsonObject levels = children.get(id).getAsJsonObject("functions"), o = new JsonObject();
            JsonArray f = new JsonArray();
            for (String name : FUNCTIONS) {
                JsonObject fn = new JsonObject();
                fn.addProperty("function_name", name);
                fn.addProperty("level", levels.has(name) ? levels.get(name).getAsInt() : 1);
                f.add(fn);
            }
            o.addProperty("child_id", id);
            o.add("functions", f);
            a.add(o);
        }
        return items(a);
    }

    private JsonObject unread(Map<String, String> q) {
        List<Long> k = kids(q);
        int msg = 0, att = 0, con, bill = 0;
        for (JsonObject m : messages.values()) {
            for (JsonElement c : m.getAsJsonArray("children")) {
                if (k.contains(c.getAsLong()) && !m.getAsJsonObject("read").has(c.getAsString())) {
                    msg++;
                    break;
                }
            }
        }
        for (JsonObject n : notices.values()) if (sharesChild(n, k) && has(n, "response_comment") && !has(n, "response_seen")) att++;
        con = notRead(k).size();
        for (JsonObject b : bills.values()) if (k.contains(b.get("child_id").getAsLong()) && b.get("payable").getAsBoolean() && !b.get("payment_status").getAsBoolean() && b.get("total_fee").getAsInt() > 0) bill++;
        JsonArray f = new JsonArray();
        String[] names = {"nursery_message", "attendance_message", "contact_book", "billing_list"};
        int[] counts = {msg, att, con, bill};
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("function_name", names[i]);
            o.addProperty("count", counts[i]);
            f.add(o);
        }
        JsonObject item = new JsonObject(), o = new JsonObject();
        item.add("functions", f);
        o.add("item", item);
        return o;
    }

    private static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    private static boolean sharesChild(JsonObject o, List<Long> kids) {
        for (JsonElement c : o.getAsJsonArray("children")) if (kids.contains(c.getAsLong())) return true;
        return false;
    }

    // ---- paging: offset is the id of the last item received (items below it follow), limit the page size ----

    private static <T> List<T> page(Map<Long, T> byId, Map<String, String> q, java.util.function.Predicate<T> keep) {
        long before = num(q.get("offset"), 0);
        long limit = num(q.get("limit"), 20);
        List<T> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>(byId.keySet());
        for (int i = ids.size() - 1; i >= 0 && out.size() < limit; i--) {
            if (before > 0 && ids.get(i) >= before) continue;
            if (keep.test(byId.get(ids.get(i)))) out.add(byId.get(ids.get(i)));
        }
        return out;
    }

    private static long num(String s, long dflt) {
        if (s == null || s.trim().isEmpty()) return dflt;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "数値ではありません: " + s);
        }
    }

    // ---- nursery messages ----

    private JsonObject messageJson(JsonObject m, List<Long> kids, boolean detail) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "class_id", "subject", "sent_at"}) o.add(k, m.get(k));
        o.addProperty("has_attachment", m.getAsJsonArray("attachments").size() > 0);
        JsonArray childs = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("children")) {
            if (!kids.contains(c.getAsLong())) continue;
            JsonObject ch = new JsonObject();
            JsonElement readAt = m.getAsJsonObject("read").get(c.getAsString());
            ch.add("child_id", c);
            ch.add("child_name", children.get(c.getAsLong()).get("child_name"));
            ch.addProperty("read", readAt != null);
            if (readAt != null) ch.add("read_at", readAt);
            childs.add(ch);
        }
        o.add("childs", childs);
        if (detail) {
            o.add("content", m.get("content"));
            JsonArray files = new JsonArray();
            for (JsonElement a : m.getAsJsonArray("attachments")) {
                JsonObject f = new JsonObject();
                f.add("file_id", a.getAsJsonObject().get("file_id"));
                f.add("name", a.getAsJsonObject().get("name"));
                f.addProperty("size", this.files.get(a.getAsJsonObject().get("file_id").getAsLong()).length);
                files.add(f);
            }
            o.add("attachment_files", files);
        }
        return o;
    }

    private JsonObject messageList(Map<String, String> q) {
        List<Long> k = kids(q);
        long category = num(q.get("class_id"), 0);
        JsonArray a = new JsonArray();
        for (JsonObject m : page(messages, q, m -> sharesChild(m, k) && (category == 0 || m.get("class_id").getAsLong() == category))) a.add(messageJson(m, k, false));
        return items(a);
    }

    private Object message(Map<String, String> q, long id, String fileId) {
        List<Long> k = kids(q);
        JsonObject m = messages.get(id);
        if (m == null || !sharesChild(m, k)) throw new ApiError(404, "お知らせが見つかりません");
        if (fileId != null) {
            for (JsonElement a : m.getAsJsonArray("attachments")) {
                JsonObject f = a.getAsJsonObject();
                if (f.get("file_id").getAsString().equals(fileId)) return new Bytes(f.has("image") ? "image/png" : "application/pdf", files.get(Long.parseLong(fileId)));
            }
            throw new ApiError(404, "添付ファイルが見つかりません");
        }
        String now = ymd(Calendar.getInstance(), DATETIME_FORMAT);
        for (long c : k) if (messageHas(m, c) && !m.getAsJsonObject("read").has(String.valueOf(c))) m.getAsJsonObject("read").addProperty(String.valueOf(c), now);
        return messageJson(m, k, true);
    }

    private static boolean messageHas(JsonObject m, long child) {
        for (JsonElement c : m.getAsJsonArray("children")) if (c.getAsLong() == child) return true;
        return false;
    }

    // ---- attendance notices and the monthly record ----

    private JsonObject noticeList(Map<String, String> q) {
        List<Long> k = kids(q);
        JsonArray a = new JsonArray();
        for (JsonObject n : page(notices, q, n -> sharesChild(n, k))) {
            if (has(n, "response_comment")) n.addProperty("response_seen", true);
            for (JsonElement c : n.getAsJsonArray("children")) {
                if (!k.contains(c.getAsLong())) continue;
                JsonObject o = new JsonObject();
                o.add("id", n.get("id"));
                o.add("child_id", c);
                for (String f : new String[]{"class_id", "reason_id", "free_comment", "attendance_date_from", "attendance_date_to", "response_comment", "response_status"}) {
                    if (has(n, f)) o.add(f, n.get(f));
                }
                a.add(o);
            }
        }
        return items(a);
    }

    private Object registerNotice(Map<String, String> q) {
        List<Long> k = kids(q);
        if (k.isEmpty()) throw new ApiError(400, "child_id がありません");
        long classId = num(req(q, "class_id"), 0);
        JsonObject category = null;
        for (JsonElement c : seed.getAsJsonArray("attendance_categories")) if (c.getAsJsonObject().get("id").getAsLong() == classId) category = c.getAsJsonObject();
        if (category == null) throw new ApiError(400, "区分が正しくありません");
        String reason = q.getOrDefault("reason_id", "").trim();
        if (!reason.isEmpty()) {
            boolean known = false;
            for (JsonElement r : category.getAsJsonArray("reasons")) known |= r.getAsJsonObject().get("reason_id").getAsString().equals(reason);
            if (!known) throw new ApiError(400, "理由が正しくありません");
        }
        Date from = parseDate(req(q, "attendance_date_from")), to = parseDate(req(q, "attendance_date_to"));
        if (from.after(to)) throw new ApiError(400, "日付の範囲が正しくありません");
        JsonObject n = new JsonObject();
        long id = notices.isEmpty() ? 1 : notices.lastKey() + 1;
        n.addProperty("id", id);
        JsonArray kidsJson = new JsonArray();
        k.forEach(kidsJson::add);
        n.add("children", kidsJson);
        n.addProperty("class_id", classId);
        if (!reason.isEmpty()) n.addProperty("reason_id", Long.parseLong(reason));
        n.addProperty("free_comment", q.getOrDefault("free_comment", ""));
        n.addProperty("attendance_date_from", new SimpleDateFormat(DATETIME_FORMAT).format(from));
        n.addProperty("attendance_date_to", new SimpleDateFormat(DATETIME_FORMAT).format(to));
        n.addProperty("response_status", "未対応");
        notices.put(id, n);
        return null;
    }

    private static Date parseDate(String s) {
        for (String f : new String[]{DATETIME_FORMAT, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMddHHmm", "yyyyMMdd"}) {
            SimpleDateFormat fmt = new SimpleDateFormat(f);
            fmt.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = fmt.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        throw new ApiError(400, "日付が正しくありません: " + s);
    }

    private Object deleteNotice(Map<String, String> q, long id) {
        Long child = tokens.get(req(q, "token"));
        if (child == null) throw new ApiError(401, "認証に失敗しました。お子様を登録し直してください");
        JsonObject n = notices.get(id);
        if (n == null || !sharesChild(n, List.of(child))) throw new ApiError(404, "連絡が見つかりません");
        JsonArray rest = new JsonArray();
        for (JsonElement c : n.getAsJsonArray("children")) if (c.getAsLong() != child) rest.add(c);
        n.add("children", rest);
        if (rest.size() == 0) notices.remove(id);
        return null;
    }

    private JsonObject attendanceRecord(Map<String, String> q) throws Exception {
        String ym = req(q, "year_month");
        long child = kid(q);
        if (!ym.matches("\\d{6}")) throw new ApiError(400, "year_month が正しくありません");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(ym.substring(0, 4)), Integer.parseInt(ym.substring(4)) - 1, 1);
        Map<Integer, JsonObject> seeded = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("attendance_records")) {
            JsonObject r = e.getAsJsonObject();
            Calendar m = day(0);
            m.add(Calendar.MONTH, r.get("month").getAsInt());
            if (r.get("child_id").getAsLong() == child && ymd(m, "yyyyMM").equals(ym)) seeded.put(r.get("day").getAsInt(), r);
        }
        JsonArray records = new JsonArray();
        String[] week = {"日", "月", "火", "水", "木", "金", "土"};
        for (int d = 1, last = cal.getActualMaximum(Calendar.DAY_OF_MONTH); d <= last; d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            JsonObject r = seeded.getOrDefault(d, new JsonObject()), o = new JsonObject();
            o.addProperty("day", d + "日");
            o.addProperty("day_of_week", week[dow - 1]);
            for (String k : new String[]{"attendance_time", "leave_time", "absence"}) if (r.has(k)) o.add(k, r.get(k));
            o.add("temporary_leave", r.has("temporary_leave") ? r.get("temporary_leave").deepCopy() : new JsonArray());
            o.addProperty("color", r.has("absence") ? "FFE4E1" : dow == Calendar.SUNDAY ? "FFF0F0" : dow == Calendar.SATURDAY ? "F0F4FF" : "FFFFFF");
            records.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        return o;
    }

    // ---- contact book ----

    private JsonObject contact(long child, String date, boolean create) {
        JsonObject c = contacts.get(child + ":" + date);
        if (c == null && create) {
            c = new JsonObject();
            c.addProperty("child_id", child);
            c.addProperty("send_status", 0);
            c.add("custom_values", new JsonObject());
            c.add("item_values", new JsonObject());
            contacts.put(child + ":" + date, c);
        }
        return c;
    }

    private static String contactDate(Map<String, String> q, String name) {
        String d = req(q, name);
        if (!d.matches("\\d{8}")) throw new ApiError(400, name + " が正しくありません");
        return d;
    }

    private List<JsonObject> notRead(List<Long> kids) {
        List<JsonObject> out = new ArrayList<>();
        new TreeMap<>(contacts).forEach((key, c) -> {
            if (kids.contains(c.get("child_id").getAsLong()) && c.has("nursery_read") && !c.get("nursery_read").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.add("child_id", c.get("child_id"));
                o.addProperty("target_date", key.substring(key.indexOf(':') + 1));
                out.add(o);
            }
        });
        return out;
    }

    private JsonObject contactDay(Map<String, String> q) {
        List<Long> k = kids(q);
        String date = contactDate(q, "date");
        JsonArray a = new JsonArray();
        for (long id : k) {
            JsonObject c = contact(id, date, false), o = new JsonObject();
            JsonArray enabled = children.get(id).getAsJsonArray("enable_items");
            o.addProperty("child_id", id);
            o.addProperty("target_date", date);
            o.add("enable_items", enabled.deepCopy());
            o.add("item_values", c == null ? new JsonObject() : c.get("item_values").deepCopy());
            JsonArray custom = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("custom_items")) {
                JsonObject item = t.getAsJsonObject().deepCopy();
                String cat = item.get("category_id").getAsString();
                if (!enabled.contains(new JsonPrimitive("custom" + (item.get("category_id").getAsLong() - 20)))) continue;
                JsonElement value = c == null ? null : c.getAsJsonObject("custom_values").get(cat);
                if (value != null) item.add("text_value", value);
                item.addProperty("has_image", (item.has("image") || item.has("pdf")) && value != null);
                item.remove("image");
                item.remove("pdf");
                custom.add(item);
            }
            o.add("custom_items", custom);
            o.add("image_ids", c != null && c.has("image_ids") ? c.get("image_ids").deepCopy() : new JsonArray());
            o.addProperty("send_status", c == null ? 0 : c.get("send_status").getAsInt());
            a.add(o);
        }
        JsonObject o = items(a);
        JsonArray unread = new JsonArray();
        notRead(k).forEach(unread::add);
        o.add("not_read_contacts", unread);
        return o;
    }

    private Object readContact(Map<String, String> q) {
        long child = kid(q);
        JsonObject c = contact(child, contactDate(q, "date"), false);
        if (c == null || !c.has("nursery_read")) throw new ApiError(404, "この日の連絡帳はありません");
        c.addProperty("nursery_read", true);
        return null;
    }

    private static final String[] PARENT_LISTS = {"food_parent", "pool", "pickup"};

    /** Drops the parent's entries of a day (its draft or its submission), keeping the nursery's. */
    private void clearParent(JsonObject c) {
        JsonObject values = c.getAsJsonObject("item_values");
        for (String k : new ArrayList<>(values.keySet())) {
            JsonArray keep = new JsonArray();
            if (!List.of(PARENT_LISTS).contains(k)) {
                for (JsonElement e : values.getAsJsonArray(k)) if (!e.getAsJsonObject().has("send_type") || e.getAsJsonObject().get("send_type").getAsInt() != 2) keep.add(e);
            }
            if (keep.size() == 0) values.remove(k);
            else values.add(k, keep);
        }
        for (JsonElement t : seed.getAsJsonArray("custom_items")) {
            if (t.getAsJsonObject().get("is_parent").getAsBoolean()) c.getAsJsonObject("custom_values").remove(t.getAsJsonObject().get("category_id").getAsString());
        }
        c.addProperty("send_status", 0);
    }

    private Object deleteDraft(Map<String, String> q) {
        long child = kid(q);
        JsonObject c = contact(child, contactDate(q, "date"), false);
        if (c == null || c.get("send_status").getAsInt() != 1) throw new ApiError(404, "下書きがありません");
        clearParent(c);
        return null;
    }

    private Object submitContact(JsonObject b) {
        if (b == null) throw new ApiError(400, "JSON の本文がありません");
        Map<String, String> q = new HashMap<>();
        for (String k : new String[]{"child_id", "token", "date"}) if (has(b, k)) q.put(k, b.get(k).getAsString());
        long child = kid(q);
        String date = contactDate(q, "date");
        int status = has(b, "status_type") ? b.get("status_type").getAsInt() : 0;
        if (status != 1 && status != 2) throw new ApiError(400, "status_type が正しくありません");
        JsonObject c = contact(child, date, true);
        if (c.get("send_status").getAsInt() == 2) throw new ApiError(400, "この日の連絡帳は送信済みです");
        clearParent(c);
        JsonObject v = c.getAsJsonObject("item_values");
        for (int t = 1; t <= 2; t++) {
            String when = t == 1 ? "day" : "night";
            if (has(b, "temperature_" + when + "_value") || has(b, "temperature_" + when + "_time")) {
                add(v, "temperature", "send_type", 2, "parent_target_date_type", t, "target_time", str(b, "temperature_" + when + "_time"), "temperature_value", str(b, "temperature_" + when + "_value"));
            }
            if (has(b, "mood_" + when + "_value")) add(v, "mood", "send_type", 2, "target_time", t, "mood_value", b.get("mood_" + when + "_value"));
            if (has(b, "food_" + when + "_value")) add(v, "food_parent", "target_time", t, "eat_status", str(b, "food_" + when + "_value"), "eat_detail", str(b, "food_" + when + "_detail"));
            if (has(b, "defecation_" + when + "_value")) add(v, "defecation", "send_type", 2, "target_time_parent", t, "defecation_value", b.get("defecation_" + when + "_value"), "defecation_count", b.get("defecation_" + when + "_count"));
        }
        if (has(b, "sleep_start_time") || has(b, "sleep_end_time")) add(v, "sleep", "send_type", 2, "start_time", str(b, "sleep_start_time"), "end_time", str(b, "sleep_end_time"));
        if (has(b, "child_status")) add(v, "child_status", "send_type", 2, "text_value", str(b, "child_status"));
        if (has(b, "pool_value")) add(v, "pool", "pool_join", b.get("pool_value"));
        if (has(b, "pickup_person") || has(b, "pickup_time") || has(b, "pickup_note")) add(v, "pickup", "pickup_person_type", b.get("pickup_person"), "target_time", str(b, "pickup_time"), "notes", str(b, "pickup_note"));
        if (b.has("custom") && b.get("custom").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("custom")) {
                JsonObject cu = e.getAsJsonObject();
                if (has(cu, "text_value")) c.getAsJsonObject("custom_values").add(cu.get("type_id").getAsString(), cu.get("text_value"));
            }
        }
        c.addProperty("send_status", status);
        return null;
    }

    private static String str(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    private static void add(JsonObject values, String list, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object x = kv[i + 1];
            if (x instanceof JsonElement) o.add((String) kv[i], (JsonElement) x);
            else if (x instanceof Number) o.addProperty((String) kv[i], (Number) x);
            else if (x != null) o.addProperty((String) kv[i], x.toString());
        }
        if (!values.has(list)) values.add(list, new JsonArray());
        values.getAsJsonArray(list).add(o);
    }

    private Bytes contactImage(Map<String, String> q) {
        long image = num(req(q, "image_id"), 0), child = kid(q);
        for (JsonObject c : contacts.values()) {
            if (c.get("child_id").getAsLong() == child && c.has("image_ids") && c.getAsJsonArray("image_ids").contains(new JsonPrimitive(image))) {
                return new Bytes("image/png", images.get(image));
            }
        }
        throw new ApiError(404, "画像が見つかりません");
    }

    private Bytes customImage(Map<String, String> q) {
        long order = num(req(q, "display_order_id"), 0), category = num(req(q, "category_id"), 0);
        String date = contactDate(q, "target_date");
        long child = kid(q);
        JsonObject c = contact(child, date, false);
        for (JsonElement t : seed.getAsJsonArray("custom_items")) {
            JsonObject item = t.getAsJsonObject();
            if (c != null && (item.has("image") || item.has("pdf")) && item.get("category_id").getAsLong() == category && item.get("display_order_id").getAsLong() == order
                    && c.getAsJsonObject("custom_values").has(String.valueOf(category))) {
                return item.has("pdf") ? new Bytes("application/pdf", pdf(item.get("pdf").getAsString())) : new Bytes("image/png", images.get(item.get("image").getAsLong()));
            }
        }
        throw new ApiError(404, "画像が見つかりません");
    }

    // ---- billing and card payment ----

    private JsonObject billingList(Map<String, String> q) {
        long child = kid(q);
        JsonArray a = new JsonArray();
        for (JsonObject b : bills.values()) {
            if (b.get("child_id").getAsLong() != child) continue;
            JsonObject o = new JsonObject();
            o.add("year_month", b.get("year_month"));
            o.add("amount", b.get("total_fee"));
            for (String k : new String[]{"payment_status", "payable", "payment_method", "bank_payment_succeeded", "carried_over"}) if (b.has(k)) o.add(k, b.get(k));
            a.add(o);
        }
        return items(a);
    }

    private JsonObject bill(long child, String yearMonth) {
        JsonObject b = bills.get(child + ":" + yearMonth);
        if (b == null) throw new ApiError(404, "この月の請求はありません");
        return b;
    }

    private JsonObject billingDetail(Map<String, String> q) {
        String ym = req(q, "year_month");
        JsonObject b = bill(kid(q), ym).deepCopy();
        b.remove("month");
        b.remove("child_id");
        b.remove("year_month");
        b.add("pub_key", seed.get("pub_key"));
        return b;
    }

    private JsonObject createCustomer(Map<String, String> q) {
        long child = kid(q);
        String card = req(q, "card_token"), id = q.getOrDefault("customer_id", "").trim();
        if (id.isEmpty() || !customers.containsKey(id)) id = "cus_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject c = new JsonObject();
        c.addProperty("card_token", card);
        c.add("nursery_id", children.get(child).get("nursery_id"));
        customers.put(id, c);
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", id);
        return o;
    }

    private JsonObject charge(Map<String, String> q) {
        long child = kid(q);
        JsonObject b = bill(child, req(q, "year_month"));
        if (b.get("payment_status").getAsBoolean()) throw new ApiError(400, "この請求はお支払い済みです");
        if (!b.get("payable").getAsBoolean()) throw new ApiError(400, "この請求はカードでお支払いできません");
        if (num(req(q, "amount"), -1) != b.get("total_fee").getAsLong()) throw new ApiError(400, "金額が請求と一致しません");
        JsonObject customer = customers.get(q.getOrDefault("customer_id", ""));
        JsonObject o = new JsonObject();
        if (customer == null || !customer.get("nursery_id").equals(b.get("nursery_id"))) {
            o.addProperty("code", "invalid_card");
            o.addProperty("message", "カードが無効です。カード情報を登録し直してください。");
        } else if (!chargeSucceeds) {
            o.addProperty("code", "card_declined");
            o.addProperty("message", "カード決済を完了できませんでした。");
        } else {
            b.addProperty("payment_status", true);
            b.addProperty("payable", false);
            b.addProperty("payment_method", "card");
            b.addProperty("payment_date", Integer.parseInt(ymd(Calendar.getInstance(), "yyyyMMdd")));
            o.addProperty("code", "succeeded");
            o.addProperty("message", "お支払いが完了しました。");
        }
        return o;
    }

    /** A small HTML page of one of the seed's documents (the children's url1 and url2). */
    private Bytes document(long id) {
        for (JsonElement e : seed.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            String title = d.get("title").getAsString();
            if (d.get("id").getAsLong() == id) return new Bytes("text/html; charset=utf-8", ("<!DOCTYPE html><html lang=\"ja\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + d.get("text").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        throw new ApiError(404, "資料が見つかりません");
    }

    // ---- translation (GoogleTranslateService) ----

    /** Cloud Translation v2: the stand-in holds no API key, so it refuses each as the service refuses an invalid key. */
    private Object translate() {
        // Neither the query nor the body is read, so every request gets this same refusal, even
        // one with a valid key, whereas Cloud Translation v2 answers a request with a valid key
        // with its translations.
        JsonObject error = new JsonObject(), o = new JsonObject();
        error.addProperty("code", 400);
        error.addProperty("message", "API key not valid. Please pass a valid API key.");
        error.addProperty("status", "INVALID_ARGUMENT");
        o.add("error", error);
        throw new ApiError(400, o);
    }

    // ---- dates and generated files ----

    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    private static String ymd(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(c.getTime());
    }

    private static byte[] encode(BufferedImage img) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A plain picture: one filled circle on a solid ground. */
    private static byte[] png(int w, int h, String hex) throws java.io.IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return encode(img);
    }

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return encode(img);
    }

    /** A one-page PDF 1.4 with one line of (ASCII) text. */
    private static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 760 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
