/*
 * Serves every endpoint from the lists and maps below under the instance lock, and only after
 * routeOutsideHostsHere does a second loopback socket forward the app's proxied calls for the
 * upload and OAuth hosts into the same HTTP handler.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * STAND-IN (tests and the start example only): the app's server (Constant.url), which can't be had,
 * run on 127.0.0.1 with its state in memory: users, the login codes it issued (the SMS it would send),
 * folders and templates, uploaded files, firmware entries for public/getNewUpdate, public material
 * categories with their pictures and the feedbacks that Feedback/addFeedback took. It answers
 * {"code":1,"msg":..,"data":..} (code 0 and a message when it refuses).
 *
 * The same port also takes what the app sends to outside hosts, once {@link #routeOutsideHostsHere()}
 * has pointed this JVM's proxy settings at it: the Qiniu SDK's zone query and form uploads, and the
 * WeChat OAuth calls (code -> access token, profile). For https it ends the TLS itself with a
 * certificate made at start and named as the JVM's trust store in the same settings.
 * Uploaded files are served back under {@link #fileUrl()}.
 */
public class CloudServer {
    public static class User {
        public long id;
        public String phone = "";
        public String wechatId;
        public String wechatName;
        public String nickname;
    }

    /** A feedback as Feedback/addFeedback took it; the pictures are keys of uploaded files. */
    public static class Feedback {
        public long userId;
        public String content;
        public String email;
        public String phone;
        public final List<String> pictures = new ArrayList<>();
    }

    private static class Folder {
        long id;
        long userId;
        long parentId;
        String name;
        long addTime;
    }

    private static class Template {
        long id;
        long userId;
        long cId;
        String name;
        String imgUrl;
        String temUrl;
        long addTime;
        long updateTime;
    }

    private static class Firmware {
        String model;
        String type;
        String version;
        String url;
    }

    private static class WechatUser {
        String unionid;
        String openid;
        String nickname;
    }

    private static final int FREE_TEMPLATES = 100;
    private static final String BUCKET = "printer";
    private static final String PASSWORD = "stand-in";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ServerSocket proxy;
    private File dir;
    private File trustStore;
    private SSLContext tls;
    private long nextId = 1;
    private long clock;

    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final List<Folder> folders = new ArrayList<>();
    private final List<Template> templates = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final List<Firmware> firmwares = new ArrayList<>();
    private final Map<Long, String> materialTypes = new LinkedHashMap<>();
    private final Map<Long, List<String>> materials = new LinkedHashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<WechatUser> wechatUsers = new ArrayList<>();
    private final Map<String, WechatUser> wechatCodes = new LinkedHashMap<>();
    private final Map<String, WechatUser> wechatTokens = new LinkedHashMap<>();
    private final Map<String, Integer> calls = new LinkedHashMap<>();
    private final Map<String, CountDownLatch> holds = new LinkedHashMap<>();

    public static CloudServer start() throws IOException {
        CloudServer server = new CloudServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    /** Base address for Constant.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/portal/";
    }

    /** Base address of the uploaded files (the CDN, Constant.qinuUrl). */
    public String fileUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
    }

    public void stop() {
        http.stop(0);
        if (proxy != null) {
            try {
                proxy.close();
            } catch (IOException ignored) {
            }
            for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                    "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
                System.clearProperty(key);
            }
        }
    }

    // ---- what the user / the other side would see -------------------------------------------

    /** The code last sent to this phone by public/main (null if none is pending). */
    public synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** Keeps the answers to an endpoint back until the latch returned is counted down (a slow network). */
    public synchronized CountDownLatch hold(String endpoint) {
        CountDownLatch latch = new CountDownLatch(1);
        holds.put(endpoint, latch);
        return latch;
    }

    /** How many times an endpoint (e.g. "main/newLogin") has been answered. */
    public synchronized int calls(String endpoint) {
        return calls.getOrDefault(endpoint, 0);
    }

    public synchronized User user(long id) {
        for (User user : users) {
            if (user.id == id) return user;
        }
        return null;
    }

    /** The feedbacks that arrived, oldest first. */
    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The user signs in at WeChat: returns the authorization code WeChat hands to the app. */
    public synchronized String wechatSignIn(String unionid, String nickname) {
        WechatUser wechatUser = null;
        for (WechatUser w : wechatUsers) {
            if (w.unionid.equals(unionid)) wechatUser = w;
        }
        if (wechatUser == null) {
            wechatUser = new WechatUser();
            wechatUser.unionid = unionid;
            wechatUser.openid = "o" + Long.toHexString(random.nextLong());
            wechatUser.nickname = nickname;
            wechatUsers.add(wechatUser);
        }
        String code = Long.toHexString(random.nextLong());
        wechatCodes.put(code, wechatUser);
        return code;
    }

    /** A firmware file that public/getNewUpdate offers for this model and type (mcu / wifi). */
    public synchronized void addFirmware(String model, String type, String version, byte[] data) {
        Firmware firmware = new Firmware();
        firmware.model = model;
        firmware.type = type;
        firmware.version = version;
        String key = "firmware/" + model + "_" + type + "_" + version + ".bin";
        files.put(key, data);
        firmware.url = fileUrl() + key;
        firmwares.add(firmware);
    }

    public synchronized long addMaterialType(String name) {
        long id = nextId++;
        materialTypes.put(id, name);
        return id;
    }

    /** A picture of a material category, listed by PublicTemplate/getMaterialList; returns its address. */
    public synchronized String addMaterial(long typeId, String fileName, byte[] data) {
        String key = "material/" + typeId + "/" + fileName;
        files.put(key, data);
        materials.computeIfAbsent(typeId, id -> new ArrayList<>()).add(fileUrl() + key);
        return fileUrl() + key;
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /**
     * Points this JVM's http/https proxy settings at this server and makes its certificate trusted, so
     * the Qiniu SDK's upload host and the WeChat OAuth host come here (a machine setting, not the
     * app's code). stop() clears them.
     */
    public synchronized void routeOutsideHostsHere() throws Exception {
        if (proxy == null) {
            makeCertificate();
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(this::acceptProxy, "cloud-stand-in-proxy");
            accept.setDaemon(true);
            accept.start();
        }
        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---- http ----------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/portal/")) {
                JsonObject params = params(exchange, body);
                String endpoint = path.substring("/portal/".length());
                CountDownLatch held;
                synchronized (this) {
                    held = holds.get(endpoint);
                }
                if (held != null) {
                    try {
                        held.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                reply(exchange, 200, api(endpoint, params));
                synchronized (this) {
                    calls.merge(endpoint, 1, Integer::sum);
                }
            } else if (path.startsWith("/files/")) {
                byte[] data = file(path.substring("/files/".length()));
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, data.length);
                    exchange.getResponseBody().write(data);
                }
            } else if (path.equals("/v2/query")) {
                reply(exchange, 200, zone());
            } else if (path.equals("/") && "POST".equals(exchange.getRequestMethod())) {
                upload(exchange, body);
            } else if (path.equals("/sns/oauth2/access_token")) {
                reply(exchange, 200, wechatToken(query(exchange)));
            } else if (path.equals("/sns/userinfo")) {
                reply(exchange, 200, wechatProfile(query(exchange)));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject api(String endpoint, JsonObject p) {
        switch (endpoint) {
            case "public/main": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(str(p, "phone"), code);
                return ok(null);
            }
            case "main/newLogin": {
                String phone = str(p, "username");
                if (!takeCode(phone, str(p, "verification_code"))) return fail("verification code is wrong");
                User user = null;
                for (User u : users) {
                    if (phone.equals(u.phone)) user = u;
                }
                if (user == null) {
                    user = newUser();
                    user.phone = phone;
                }
                return ok(gson.toJsonTree(userJson(user)));
            }
            case "main/wechatLogin": {
                String wechatId = str(p, "wechat_id");
                if (wechatId.isEmpty()) return fail("wechat_id is missing");
                User user = null;
                for (User u : users) {
                    if (wechatId.equals(u.wechatId)) user = u;
                }
                if (user == null) {
                    user = newUser();
                    user.wechatId = wechatId;
                }
                user.wechatName = str(p, "wechat_name");
                return ok(gson.toJsonTree(userJson(user)));
            }
            case "main/bangdingPhone": {
                User user = user(num(p, "id"));
                if (user == null) return fail("no such user");
                if (!"1".equals(str(p, "type"))) return fail("unknown binding type");
                String phone = str(p, "username");
                if (!takeCode(phone, str(p, "verification_code"))) return fail("verification code is wrong");
                user.phone = phone;
                return ok(gson.toJsonTree(userJson(user)));
            }
            case "public/getQiniuToken": {
                String policy = "{\"scope\":\"" + BUCKET + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                // The middle part of this token is random hex, unlike a Qiniu upload token, where
                // it is an HMAC-SHA1 signature of the encoded policy made with the account's
                // secret key; the deadline written into the policy is never read again here.
                String token = "standin:" + Long.toHexString(random.nextLong()) + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                uploadTokens.add(token);
                return ok(new com.google.gson.JsonPrimitive(token));
            }
            case "Feedback/addFeedback": {
                if (str(p, "content").isEmpty()) return fail("content is missing");
                Feedback feedback = new Feedback();
                feedback.userId = num(p, "user_id");
                feedback.content = str(p, "content");
                feedback.email = str(p, "email");
                feedback.phone = str(p, "phone");
                for (String key : str(p, "img_url").split(",")) {
                    if (!key.isEmpty()) feedback.pictures.add(key);
                }
                feedbacks.add(feedback);
                return ok(null);
            }
            case "public/getNewUpdate":
                return ok(newUpdate(str(p, "model"), str(p, "type"), str(p, "version")));
            case "PublicTemplate/getClassificationList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Long, String> type : materialTypes.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", type.getKey());
                    item.put("name", type.getValue());
                    list.add(item);
                }
                return ok(gson.toJsonTree(list));
            }
            case "PublicTemplate/getMaterialList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String address : materials.getOrDefault(num(p, "c_id"), new ArrayList<>())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("image_address", address);
                    list.add(item);
                }
                return ok(gson.toJsonTree(list));
            }
        }
        if (!endpoint.startsWith("Template/")) return fail("no such endpoint: " + endpoint);
        User user = user(num(p, "user_id"));
        if (user == null) return fail("please log in");
        switch (endpoint) {
            case "Template/free": {
                int count = 0;
                for (Template t : templates) {
                    if (t.userId == user.id) count++;
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                data.addProperty("all", FREE_TEMPLATES);
                return ok(data);
            }
            case "Template/getLastTemplate": {
                List<Template> list = new ArrayList<>();
                for (Template t : templates) {
                    if (t.userId == user.id) list.add(t);
                }
                list.sort(Comparator.comparingLong((Template t) -> t.updateTime).reversed());
                List<Map<String, Object>> data = new ArrayList<>();
                for (Template t : list) data.add(templateJson(t));
                return ok(gson.toJsonTree(data));
            }
            case "Template/addTemplate": {
                Folder folder = folder(user, num(p, "c_id"));
                if (folder == null) return fail("no such folder");
                Template t = new Template();
                t.id = nextId++;
                t.userId = user.id;
                t.cId = folder.id;
                t.name = str(p, "name");
                t.imgUrl = str(p, "img_url");
                t.temUrl = str(p, "tem_url");
                t.addTime = t.updateTime = tick();
                templates.add(t);
                JsonObject data = new JsonObject();
                data.addProperty("id", t.id);
                return ok(data);
            }
            case "Template/editTemplate": {
                Template t = template(user, num(p, "id"));
                if (t == null) return fail("no such template");
                Folder folder = folder(user, num(p, "c_id"));
                if (folder != null) t.cId = folder.id;
                t.name = str(p, "name");
                if (p.has("img_url")) t.imgUrl = str(p, "img_url");
                if (p.has("tem_url")) t.temUrl = str(p, "tem_url");
                t.updateTime = tick();
                return ok(null);
            }
            case "Template/getClassificationList":
                return classificationList(user, num(p, "parent_id"), str(p, "order"), str(p, "sort"));
            case "Template/addClassification": {
                Folder parent = folder(user, num(p, "parent_id"));
                if (parent == null) return fail("no such folder");
                Folder folder = new Folder();
                folder.id = nextId++;
                folder.userId = user.id;
                folder.parentId = parent.id;
                folder.name = str(p, "name");
                folder.addTime = tick();
                folders.add(folder);
                JsonObject data = new JsonObject();
                data.addProperty("id", folder.id);
                return ok(data);
            }
            case "Template/editClassification": {
                Folder folder = folder(user, num(p, "id"));
                if (folder == null || folder.parentId == 0) return fail("no such folder");
                folder.name = str(p, "name");
                return ok(null);
            }
            case "Template/batchDelete":
                for (long id : ids(p)) {
                    Template t = template(user, id);
                    if (t != null) templates.remove(t);
                    Folder f = folder(user, id);
                    if (f != null && f.parentId != 0) deleteFolder(f);
                }
                return ok(null);
            case "Template/batchMove":
            case "Template/batchCopy": {
                Folder target = folder(user, num(p, "c_id"));
                if (target == null) return fail("no such folder");
                for (long id : ids(p)) {
                    Template t = template(user, id);
                    if (t == null) continue;
                    if (endpoint.endsWith("Move")) {
                        t.cId = target.id;
                        t.updateTime = tick();
                    } else {
                        Template copy = new Template();
                        copy.id = nextId++;
                        copy.userId = user.id;
                        copy.cId = target.id;
                        copy.name = t.name;
                        copy.imgUrl = t.imgUrl;
                        copy.temUrl = t.temUrl;
                        copy.addTime = copy.updateTime = tick();
                        templates.add(copy);
                    }
                }
                return ok(null);
            }
        }
        return fail("no such endpoint: " + endpoint);
    }

    private JsonObject classificationList(User user, long parentId, String order, String sort) {
        Folder folder = folder(user, parentId);
        if (folder == null) return fail("no such folder");
        Comparator<Object[]> by;
        if ("name".equals(order)) {
            by = Comparator.comparing(o -> (String) o[0]);
        } else if ("update_time".equals(order)) {
            by = Comparator.comparingLong(o -> (Long) o[2]);
        } else {
            by = Comparator.comparingLong(o -> (Long) o[1]);
        }
        if ("desc".equals(sort)) by = by.reversed();
        List<Object[]> sub = new ArrayList<>();
        for (Folder f : folders) {
            if (f.parentId == folder.id) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", f.id);
                item.put("name", f.name);
                item.put("count", count(f));
                item.put("add_time", date(f.addTime));
                sub.add(new Object[]{f.name, f.addTime, f.addTime, item});
            }
        }
        List<Object[]> files = new ArrayList<>();
        for (Template t : templates) {
            if (t.cId == folder.id) files.add(new Object[]{t.name, t.addTime, t.updateTime, templateJson(t)});
        }
        sub.sort(by);
        files.sort(by);
        List<Object> classification = new ArrayList<>();
        for (Object[] o : sub) classification.add(o[3]);
        List<Object> template = new ArrayList<>();
        for (Object[] o : files) template.add(o[3]);
        StringBuilder level = new StringBuilder();
        for (Folder f = folder; f.parentId != 0; f = folder(user, f.parentId)) level.insert(0, "/" + f.name);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("c_id", folder.id);
        data.put("level", level.length() == 0 ? "/" : level.toString());
        data.put("classification", classification);
        data.put("template", template);
        return ok(gson.toJsonTree(data));
    }

    private JsonObject newUpdate(String model, String type, String version) {
        Firmware newest = null;
        for (Firmware f : firmwares) {
            if (f.model.equals(model) && f.type.equals(type) && compareVersions(f.version, version) > 0
                    && (newest == null || compareVersions(f.version, newest.version) > 0)) {
                newest = f;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", newest == null ? "" : newest.url);
        data.addProperty("version", newest == null ? "" : newest.version);
        return data;
    }

    /** Compares the dotted numbers at the end of two version strings ("MX-06_22_HW2.0_1.1.0" -> 1.1.0). */
    static int compareVersions(String a, String b) {
        String[] x = a.substring(a.lastIndexOf('_') + 1).split("\\.");
        String[] y = b.substring(b.lastIndexOf('_') + 1).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- Qiniu: zone query and form upload --------------------------------------------------------

    private JsonObject zone() {
        String host = "upload.qiniup.com";
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            JsonObject hosts = new JsonObject();
            com.google.gson.JsonArray main = new com.google.gson.JsonArray();
            main.add(host);
            hosts.add("main", main);
            hosts.add("backup", new com.google.gson.JsonArray());
            up.add(kind, hosts);
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("up", up);
        return zone;
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        JsonObject answer = new JsonObject();
        synchronized (this) {
            if (!uploadTokens.contains(token) || !parts.containsKey("file")) {
                answer.addProperty("error", "bad token or no file");
                reply(exchange, 401, answer);
                return;
            }
            // With no key field the file is stored under random hex, unlike Qiniu, which by
            // default stores it under the file's content hash.
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : Long.toHexString(random.nextLong());
            files.put(key, parts.get("file"));
            answer.addProperty("key", key);
            // The hash is the hex of Arrays.hashCode over the bytes, unlike Qiniu, which returns
            // the file's etag, a URL-safe Base64 value built from SHA-1 digests of its blocks, so
            // a client that checks the hash against the file will not match here.
            answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
        }
        reply(exchange, 200, answer);
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- WeChat OAuth ------------------------------------------------------------------------------

    private synchronized JsonObject wechatToken(Map<String, String> q) {
        WechatUser wechatUser = wechatCodes.remove(q.getOrDefault("code", ""));
        JsonObject answer = new JsonObject();
        if (wechatUser == null) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
            return answer;
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        wechatTokens.put(token, wechatUser);
        // The answer carries no refresh_token or scope, unlike WeChat's access_token reply, which
        // includes both.
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 7200);
        answer.addProperty("openid", wechatUser.openid);
        answer.addProperty("unionid", wechatUser.unionid);
        return answer;
    }

    private synchronized JsonObject wechatProfile(Map<String, String> q) {
        WechatUser wechatUser = wechatTokens.get(q.getOrDefault("access_token", ""));
        JsonObject answer = new JsonObject();
        if (wechatUser == null || !wechatUser.openid.equals(q.get("openid"))) {
            answer.addProperty("errcode", 40003);
            answer.addProperty("errmsg", "invalid openid or access_token");
            return answer;
        }
        // Only openid, nickname and unionid come back, unlike WeChat's userinfo reply, which also
        // carries fields such as sex, headimgurl, province, city, country and privilege.
        answer.addProperty("openid", wechatUser.openid);
        answer.addProperty("nickname", wechatUser.nickname);
        answer.addProperty("unionid", wechatUser.unionid);
        return answer;
    }

    // ---- proxy: CONNECT (TLS ended here) and plain absolute-URI requests, both into the http port ----

    private void makeCertificate() throws Exception {
        dir = Files.createTempDirectory("cloud-stand-in").toFile();
        File keyStore = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=cloud stand-in", "-validity", "2",
                "-ext", "SAN=dns:*.qbox.me,dns:*.qiniup.com,dns:*.qiniu.com,dns:api.weixin.qq.com",
                "-keystore", keyStore.getAbsolutePath(), "-storetype", "PKCS12", "-storepass", PASSWORD)
                .redirectErrorStream(true).start();
        readAll(process.getInputStream());
        if (process.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = Files.newOutputStream(trustStore.toPath())) {
            trusted.store(out, PASSWORD.toCharArray());
        }
    }

    private void acceptProxy() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                Thread t = new Thread(() -> tunnel(client), "cloud-stand-in-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            String requestLine = head.toString("ISO-8859-1").split("\r\n")[0];
            Socket inner;
            InputStream from;
            OutputStream to;
            if (requestLine.startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, "127.0.0.1", c.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                from = ssl.getInputStream();
                to = ssl.getOutputStream();
                inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            } else {
                from = in;
                to = c.getOutputStream();
                inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
                inner.getOutputStream().write(head.toByteArray());
            }
            try (Socket i = inner) {
                Thread up = new Thread(() -> {
                    copy(from, outputOf(i));
                    close(i);
                }, "cloud-stand-in-up");
                up.setDaemon(true);
                up.start();
                copy(i.getInputStream(), to);
            }
        } catch (IOException ignored) {
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static OutputStream outputOf(Socket socket) {
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    // ---- helpers -----------------------------------------------------------------------------------

    private User newUser() {
        User user = new User();
        user.id = nextId++;
        users.add(user);
        Folder root = new Folder();
        root.id = nextId++;
        root.userId = user.id;
        root.name = "";
        root.addTime = tick();
        folders.add(root);
        return user;
    }

    private Map<String, Object> userJson(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("phone", user.phone);
        json.put("wechat_name", user.wechatName);
        json.put("nickname", user.nickname);
        return json;
    }

    private Map<String, Object> templateJson(Template t) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", t.id);
        json.put("c_id", t.cId);
        json.put("name", t.name);
        json.put("img_url", absolute(t.imgUrl));
        json.put("tem_url", absolute(t.temUrl));
        json.put("add_time", date(t.addTime));
        json.put("update_time", date(t.updateTime));
        return json;
    }

    /** Stored keys are served as CDN addresses; full addresses stay as they are. */
    private String absolute(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : fileUrl() + key;
    }

    /** parent id 0 = the user's root folder. */
    private Folder folder(User user, long id) {
        for (Folder f : folders) {
            if (f.userId == user.id && (id == 0 ? f.parentId == 0 : f.id == id)) return f;
        }
        return null;
    }

    private Template template(User user, long id) {
        for (Template t : templates) {
            if (t.userId == user.id && t.id == id) return t;
        }
        return null;
    }

    private int count(Folder folder) {
        int count = 0;
        for (Template t : templates) {
            if (t.cId == folder.id) count++;
        }
        for (Folder f : folders) {
            if (f.parentId == folder.id) count++;
        }
        return count;
    }

    private void deleteFolder(Folder folder) {
        templates.removeIf(t -> t.cId == folder.id);
        for (Folder f : new ArrayList<>(folders)) {
            if (f.parentId == folder.id) deleteFolder(f);
        }
        folders.remove(folder);
    }

    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private long tick() {
        return clock = Math.max(clock + 1000, System.currentTimeMillis());
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static List<Long> ids(JsonObject p) {
        List<Long> ids = new ArrayList<>();
        for (String id : str(p, "id").split(",")) {
            if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject p, String key) {
        try {
            return Long.parseLong(str(p, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "ok");
        answer.add("data", data == null ? new com.google.gson.JsonPrimitive("") : data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Query parameters, then a JSON or form body on top. */
    private static JsonObject params(HttpExchange exchange, byte[] body) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : query(exchange).entrySet()) p.addProperty(e.getKey(), e.getValue());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        } else if (!text.isEmpty()) {
            for (Map.Entry<String, String> e : decode(text).entrySet()) p.addProperty(e.getKey(), e.getValue());
        }
        return p;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        return raw == null ? new LinkedHashMap<>() : decode(raw);
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
