// Stand-in for the app's news server: every endpoint of api/ApiServiceNew and the absolute ones, answered in the
// BaseEntity wrapper {code, message, data} (code 0 = success) from seed.json, with its state kept in memory.
package com.dralenix.android.xinmeng.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {
    private static final String SEED = "stubs/com/dralenix/android/xinmeng/stub/seed.json";
    private static final long SMS_VALID_MS = 10 * 60 * 1000;
    private static NewsServer running;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, JsonObject> news = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();      // "postCode-phone" -> user
    private final Map<String, String> tokens = new HashMap<>();         // apptoken -> user key
    private final Map<String, String> tmpTokens = new HashMap<>();      // tmpToken -> user key
    private final Map<String, String[]> sms = new HashMap<>();          // user key -> {code, time}
    private final Map<String, JsonObject> topics = new HashMap<>();     // newsId -> topic
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private long nextId = 1000;
    private HttpServer http;
    private ExecutorService pool;

    /** Starts a fresh server (seed state) on port (0 = any free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        NewsServer s = new NewsServer(loadSeed());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        running = s;
        return url();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    public static synchronized String url() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    /** The live seed data (style, appVersions, …); changes show in later answers. */
    public static JsonObject data() {
        return running.seed;
    }

    /** The last SMS code sent to phone (what a user would read on the phone), or null. */
    public static String smsCode(String phone) {
        synchronized (running) {
            for (Map.Entry<String, String[]> e : running.sms.entrySet()) {
                if (e.getKey().endsWith("-" + phone)) return e.getValue()[0];
            }
            return null;
        }
    }

    public static List<JsonObject> feedback() {
        synchronized (running) {
            return new ArrayList<>(running.feedback);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("news.style", args[1]);
        System.out.println("News server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
        Runtime.getRuntime().addShutdownHook(new Thread(NewsServer::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    private static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("news.seed");
        InputStream in = path == null ? NewsServer.class.getResourceAsStream("seed.json") : null;
        if (in == null) in = new FileInputStream(path != null ? path : SEED);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private NewsServer(JsonObject seed) {
        this.seed = seed;
        String style = System.getProperty("news.style");
        if (style != null) seed.getAsJsonObject("style").addProperty("style", Integer.parseInt(style));
        for (JsonElement e : seed.getAsJsonArray("news")) news.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(key(e.getAsJsonObject()), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("comments").entrySet()) {
            JsonObject topic = topic(e.getKey(), str(news.get(e.getKey()), "title"));
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                JsonObject o = c.getAsJsonObject();
                addComment(topic, str(o, "content"), str(o, "nickname"), str(o, "img_url"), o.get("create_time").getAsLong());
            }
        }
    }

    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        int status = 200;
        JsonObject wrap = new JsonObject();
        Object out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                out = route(ex, path, query(ex.getRequestURI().getRawQuery()), body);
            }
            wrap.addProperty("code", 0);
            wrap.addProperty("message", "成功");
        } catch (Fail f) {
            out = JsonNull.INSTANCE;
            wrap.addProperty("code", f.code);
            wrap.addProperty("message", f.getMessage());
            if (f.code == 404) status = 404;
        } catch (RuntimeException e) {
            out = JsonNull.INSTANCE;
            wrap.addProperty("code", 1);
            wrap.addProperty("message", "请求格式错误: " + e);
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            type = ((Raw) out).type;
            bytes = ((Raw) out).bytes;
        } else {
            wrap.add("data", (JsonElement) out);
            type = "application/json; charset=utf-8";
            // The seed's pictures are served here at /img/, so their addresses name this server.
            bytes = gson.toJson(wrap).replace("//image.news.example/", self(ex) + "/").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[news-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                + (out instanceof Raw ? type : wrap.get("code") + " " + wrap.get("message").getAsString()));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, byte[] body) throws IOException {
        if (path.startsWith("/img/")) {
            byte[] img = images.get(path.substring(5));
            return new Raw("image/png", img != null ? img : png(path.hashCode()));
        }
        if (path.startsWith("/h5/")) {
            String html = "<html><body><h1>" + path.substring(4) + "</h1><p>新梦资讯 H5 页面</p></body></html>";
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        String token = ex.getRequestHeaders().getFirst("apptoken");
        switch (path) {
            case "/api/v2/app": {
                JsonObject r = new JsonObject();
                r.add("style", seed.get("style"));
                r.add("column", seed.get("columns"));
                return r;
            }
            case "/api/v3/appSetAndShare": {
                JsonObject r = new JsonObject();
                r.add("setting", seed.get("settings"));
                r.add("share", seed.get("shares"));
                return r;
            }
            case "/api/v3/advert":
                return seed.get("adverts");
            case "/api/v2/appVersion":
                return seed.get("appVersions");
            case "/api/v3/appHotSearch":
                return seed.get("hotWords");
            case "/api/v2/about":
            case "/api/v2/userAgreement":
            case "/api/v2/agreement": {
                JsonObject r = new JsonObject();
                r.add("comment", seed.getAsJsonObject("pages").get(path.substring(8)));
                return r;
            }
            case "/api/v2/docPage": {
                String col = need(q, "columnId", "栏目不存在");
                if (!hasColumn(col)) throw new Fail(1, "栏目不存在");
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("news")) {
                    if (e.getAsJsonObject().getAsJsonArray("columnIds").contains(new JsonPrimitive(col))) {
                        all.add(e.getAsJsonObject());
                    }
                }
                int page = num(q, "pageNum", 1);
                JsonObject r = docs(all, page, num(q, "pageSize", 20));
                JsonElement ad = seed.getAsJsonObject("columnAds").get(col);
                JsonElement pics = seed.getAsJsonObject("carousels").get(col);
                r.add("advertisement", page == 1 ? ad : null);
                r.add("columnPics", page == 1 && pics != null ? pics : new JsonArray());
                return r;
            }
            case "/api/v2/docRecommends": {
                JsonObject item = item(need(q, "newsId", "新闻不存在"));
                JsonArray cols = item.getAsJsonArray("columnIds");
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("news")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o == item) continue;
                    for (JsonElement c : o.getAsJsonArray("columnIds")) {
                        if (cols.contains(c)) {
                            all.add(o);
                            break;
                        }
                    }
                }
                JsonObject r = docs(all, num(q, "pageNum", 1), num(q, "pageSize", 10));
                r.add("advertisement", null);
                r.add("columnPics", new JsonArray());
                return r;
            }
            case "/api/v2/docSearch": {
                String word = need(q, "keyword", "请输入搜索关键词").toLowerCase(Locale.ROOT);
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("news")) {
                    String title = str(e.getAsJsonObject(), "title").replaceAll("<[^>]*>", "");
                    if (title.toLowerCase(Locale.ROOT).contains(word)) all.add(e.getAsJsonObject());
                }
                return docs(all, num(q, "pageNum", 1), num(q, "pageSize", 10));
            }
            case "/api/v2/docDetail": {
                JsonObject item = item(need(q, "newsId", "新闻不存在"));
                item.addProperty("readings", item.get("readings").getAsInt() + 1);
                JsonObject doc = listItem(item);
                doc.add("content", item.get("content"));
                doc.add("summary", item.get("summary"));
                doc.addProperty("shareUrl", "https://news.example/h5/news/" + str(item, "id") + ".html");
                JsonObject r = new JsonObject();
                r.add("doc", doc);
                return r;
            }
            case "/api/v3/queryReadings":
                return new JsonPrimitive(item(need(q, "docId", "新闻不存在")).get("readings").getAsString());
            case "/api/v3/queryLikes": {
                JsonElement ids = json(body).get("hmNewsId");
                JsonArray r = new JsonArray();
                for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : single(ids)) {
                    JsonObject item = news.get(id.getAsString());
                    if (item == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("hmNewsId", id);
                    o.add("likesNum", item.get("likes"));
                    r.add(o);
                }
                return r;
            }
            case "/api/v3/updateLikes": {
                JsonObject item = item(str(json(body), "hmNewsId"));
                item.addProperty("likes", item.get("likes").getAsInt() + 1);
                JsonObject o = new JsonObject();
                o.add("hmNewsId", item.get("id"));
                o.add("likesNum", item.get("likes"));
                return o;
            }
            case "/api/v3/topic/load": {
                JsonObject t = topic(need(q, "topic_source_id", "缺少新闻编号"), q.get("topic_title"));
                JsonObject r = t.deepCopy();
                r.addProperty("cmt_sum", comments.get(t.get("topic_id").getAsLong()).size());
                return r;
            }
            case "/api/v3/topic/comments": {
                List<JsonObject> list = comments.get(Long.parseLong(need(q, "topic_id", "话题不存在")));
                if (list == null) throw new Fail(1, "话题不存在");
                List<JsonObject> newest = new ArrayList<>(list);
                Collections.reverse(newest);
                return page(newest, num(q, "page_no", 1), num(q, "page_size", 20));
            }
            case "/api/v3/comment/submit": {
                JsonObject b = json(body);
                JsonObject topic = null;
                for (JsonObject t : topics.values()) {
                    if (t.get("topic_id").getAsString().equals(str(b, "topic_id").trim())) topic = t;
                }
                if (topic == null) throw new Fail(1, "话题不存在");
                String content = str(b, "content").trim();
                if (content.isEmpty()) throw new Fail(1, "评论内容不能为空");
                if (content.length() > 500) throw new Fail(1, "评论内容不能超过500字");
                JsonObject user = token == null ? null : users.get(tokens.get(token));
                JsonObject c = addComment(topic, content, user == null ? "网友" : str(user, "username"),
                        user == null ? "" : str(user, "picture"), System.currentTimeMillis());
                JsonObject r = new JsonObject();
                r.addProperty("id", c.get("id").getAsString());
                return r;
            }
            case "/api/v2/opinion": {
                JsonObject b = json(body);
                if (str(b, "content").trim().isEmpty()) throw new Fail(1, "请输入反馈内容");
                if (str(b, "telephone").trim().isEmpty()) throw new Fail(1, "请输入联系方式");
                JsonObject f = new JsonObject();
                f.addProperty("id", String.valueOf(nextId++));
                f.addProperty("content", str(b, "content"));
                f.addProperty("telephone", str(b, "telephone"));
                f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                feedback.add(f);
                return f;
            }
            case "/api/v2/user/getPhoneCode":
                return seed.get("phoneCodes");
            case "/api/v2/user/getVerifyCode":
                sendSms(form(body));
                return new JsonPrimitive("验证码已发送");
            case "/api/v2/user/getVerify": {
                JsonObject b = json(body);
                sendSms(b);
                JsonObject r = new JsonObject();
                r.addProperty("postCode", postCode(b));
                r.addProperty("phone", str(b, "phone").trim());
                return r;
            }
            case "/api/v2/user/sendReg": {
                JsonObject b = json(body);
                String key = key(b);
                if (users.containsKey(key)) throw new Fail(1, "该手机号已注册");
                checkPassword(str(b, "password"));
                checkSms(key, str(b, "verifyCode"));
                JsonObject u = new JsonObject();
                u.addProperty("id", nextId++);
                u.addProperty("postCode", postCode(b));
                u.addProperty("phone", str(b, "phone").trim());
                u.addProperty("password", str(b, "password"));
                String phone = str(b, "phone").trim();
                u.addProperty("username", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.addProperty("picture", "");
                users.put(key, u);
                return new JsonPrimitive("注册成功");
            }
            case "/api/v2/user/sendLogin": {
                JsonObject b = json(body);
                JsonObject u = users.get(key(b));
                if (u == null || !str(u, "password").equals(str(b, "password"))) throw new Fail(1, "手机号或密码错误");
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, key(b));
                JsonObject r = new JsonObject();
                r.addProperty("token", t);
                r.add("user", userView(u));
                return r;
            }
            case "/api/v2/user/authenticate": {
                JsonObject b = json(body);
                String key = key(b);
                if (!users.containsKey(key)) throw new Fail(1, "该手机号未注册");
                checkSms(key, str(b, "verifyCode"));
                String t = UUID.randomUUID().toString().replace("-", "");
                tmpTokens.put(t, key);
                JsonObject r = new JsonObject();
                r.addProperty("tmpToken", t);
                return r;
            }
            case "/api/v2/user/update": {
                JsonObject b = json(body);
                boolean tmp = token != null && tmpTokens.containsKey(token);
                JsonObject u = tmp ? users.get(tmpTokens.get(token)) : user(token);
                if (u == null) throw new Fail(401, "请先登录");
                if (tmp && (b.has("username") || b.has("picture") || !b.has("password"))) throw new Fail(1, "临时令牌只能修改密码");
                if (!b.has("username") && !b.has("password") && !b.has("picture")) throw new Fail(1, "没有要修改的内容");
                if (b.has("username")) {
                    String name = str(b, "username").trim();
                    if (name.isEmpty() || name.length() > 20) throw new Fail(1, "昵称长度应为1-20个字");
                }
                if (b.has("password")) checkPassword(str(b, "password"));
                if (b.has("username")) u.addProperty("username", str(b, "username").trim());
                if (b.has("password")) u.addProperty("password", str(b, "password"));
                if (b.has("picture")) u.addProperty("picture", str(b, "picture"));
                if (tmp) tmpTokens.remove(token);
                return userView(u);
            }
            case "/api/v2/user/cancel": {
                JsonObject u = user(token);
                if (u == null) throw new Fail(401, "请先登录");
                String key = key(u);
                users.remove(key);
                tokens.values().removeIf(key::equals);
                tmpTokens.values().removeIf(key::equals);
                return new JsonPrimitive("注销成功");
            }
            case "/api/v2/user/upload": {
                JsonObject u = user(token);
                if (u == null) throw new Fail(401, "请先登录");
                byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (file.length == 0) throw new Fail(1, "请选择要上传的图片");
                String name = "avatar_" + str(u, "id") + "_" + (nextId++) + ".png";
                images.put(name, file);
                String url = self(ex) + "/img/" + name;
                u.addProperty("picture", url);
                return new JsonPrimitive(url);
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    // ---- news ----

    private boolean hasColumn(String id) {
        for (JsonElement c : seed.getAsJsonArray("columns")) {
            if (id.equals(str(c.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private JsonObject item(String id) {
        JsonObject item = news.get(id);
        if (item == null) throw new Fail(1, "新闻不存在");
        return item;
    }

    private static JsonObject listItem(JsonObject item) {
        JsonObject o = item.deepCopy();
        for (String k : new String[]{"columnIds", "readings", "likes", "content", "summary"}) o.remove(k);
        return o;
    }

    private static JsonObject docs(List<JsonObject> all, int page, int size) {
        JsonArray docs = new JsonArray();
        for (JsonElement e : page(all, page, size)) docs.add(listItem(e.getAsJsonObject()));
        JsonObject r = new JsonObject();
        r.add("docs", docs);
        return r;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray r = new JsonArray();
        if (page < 1 || size < 1) throw new Fail(1, "分页参数错误");
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) r.add(all.get(i));
        return r;
    }

    private JsonObject topic(String newsId, String title) {
        JsonObject t = topics.get(newsId);
        if (t == null) {
            t = new JsonObject();
            t.addProperty("topic_id", nextId++);
            t.addProperty("topic_source_id", newsId);
            t.addProperty("topic_title", title == null ? "" : title);
            topics.put(newsId, t);
            comments.put(t.get("topic_id").getAsLong(), new ArrayList<>());
        }
        return t;
    }

    /** This server's address as the request reached it. */
    private String self(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
    }

    private JsonObject addComment(JsonObject topic, String content, String nickname, String img, long time) {
        JsonObject passport = new JsonObject();
        passport.addProperty("nickname", nickname);
        passport.addProperty("img_url", img);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("content", content);
        c.addProperty("create_time", time);
        c.add("passport", passport);
        comments.get(topic.get("topic_id").getAsLong()).add(c);
        return c;
    }

    // ---- accounts ----

    private static String postCode(JsonObject o) {
        String p = str(o, "postCode").replace("+", "").trim();
        return p.isEmpty() ? "86" : p;
    }

    private static String key(JsonObject o) {
        String phone = str(o, "phone").trim();
        if (!phone.matches("\\d{4,15}")) throw new Fail(1, "手机号格式不正确");
        return postCode(o) + "-" + phone;
    }

    private JsonObject user(String token) {
        return token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new Fail(1, "密码长度应为6-20位");
    }

    private void sendSms(JsonObject o) {
        String key = key(o);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.put(key, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + str(o, "phone").trim() + ": " + code);
    }

    private void checkSms(String key, String code) {
        String[] sent = sms.get(key);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            throw new Fail(1, "请先获取验证码");
        }
        if (!sent[0].equals(code.trim())) throw new Fail(1, "验证码错误");
        sms.remove(key);
    }

    // ---- plumbing ----

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String need(Map<String, String> q, String k, String msg) {
        String v = q.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(1, msg);
        return v.trim();
    }

    private static int num(Map<String, String> q, String k, int def) {
        String v = q.get(k);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) throw new Fail(1, "请求内容不能为空");
        return e.getAsJsonObject();
    }

    private static JsonObject form(byte[] body) throws IOException {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : query(new String(body, StandardCharsets.UTF_8)).entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The bytes of the first part of a multipart body that carries a file name (else of the first part). */
    private static byte[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return new byte[0];
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        byte[] first = new byte[0];
        for (int start = s.indexOf(boundary); start >= 0; ) {
            int head = s.indexOf("\r\n\r\n", start);
            int next = head < 0 ? -1 : s.indexOf("\r\n" + boundary, head);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(body, head + 4, next);
            if (s.substring(start, head).contains("filename=")) return part;
            if (first.length == 0) first = part;
            start = next + 2;
        }
        return first;
    }

    /** An 8x8 PNG of one colour taken from seed. */
    private static byte[] png(int seed) {
        int w = 8, rgb = seed & 0xFFFFFF | 0x303030;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + 3 * w) + 1 + 3 * x;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[1024];
        int n = d.deflate(z);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", Arrays.copyOf(z, n));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
