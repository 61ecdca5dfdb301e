// Stand-in for the game box app's HTTP server (no registry serves it): answers every NetWork request from stubs/data/server-data.json.
package com.melvitia.gamebox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the data on 127.0.0.1 at a free port; every reply is computed from the live data and the
 * request's query and form parameters. Paged lists hold 5 entries. Picture paths in the data are
 * relative ("img/g1.png") and made absolute in replies; any img/ path serves pic.png.
 */
public class GameBoxServer {
    private static final String[] GAME = {"id", "gamename", "typeword", "pic1"};
    private static final String[] REC = {"id", "gamename", "gametype", "gamesize", "downloadnum", "pic1"};
    private static final Set<String> PICS = Set.of("pic1", "slide_pic", "pic", "img");
    private static final Comparator<JsonObject> HOT = Comparator.comparingLong((JsonObject g) -> g.get("downloadnum").getAsLong()).reversed();
    private static final Comparator<JsonObject> NEW = Comparator.comparing((JsonObject g) -> s(g, "date")).reversed();

    private final HttpServer http;
    private final JsonObject data;

    private GameBoxServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts a server on a fresh copy of /server-data.json from the classpath. */
    public static GameBoxServer start() {
        try (InputStreamReader r = new InputStreamReader(GameBoxServer.class.getResourceAsStream("/server-data.json"), UTF_8)) {
            GameBoxServer s = new GameBoxServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), new JsonParser().parse(r).getAsJsonObject());
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live data; changes show in later replies. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), p);
        params(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        if (path.startsWith("img/")) {
            try (InputStream in = GameBoxServer.class.getResourceAsStream("/pic.png")) {
                send(ex, 200, "image/png", in.readAllBytes());
            }
            return;
        }
        JsonObject page = path.startsWith("news/") ? find("news", path.substring(5)) : path.startsWith("post/") ? find("posts", path.substring(5)) : null;
        if (page != null) {
            String t = s(page, path.startsWith("news/") ? "post_title" : "content");
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1></body></html>").getBytes(UTF_8));
            return;
        }
        JsonElement r = reply(path, p);
        if (r == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
    }

    private JsonElement reply(String path, Map<String, String> p) {
        String e = p.getOrDefault("edition", ""), uid = p.getOrDefault("uid", ""), type = p.getOrDefault("gameTypeId", "");
        int pg = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonObject o = new JsonObject(), post = find("posts", p.get("pid"));
        switch (path) {
            case "slide":
                return arr(filter(all("slides"), s -> e.equals(s(s, "edition"))), "slide_pic", "gid");
            case "recommend/day":
                return arr(sorted(games(e), HOT).stream().limit(1).collect(Collectors.toList()), REC);
            case "recommend":
                return arr(filter(games(e), g -> g.has("recommend")), REC);
            case "recommend/week":
                return arr(sorted(games(e), NEW).stream().limit(5).collect(Collectors.toList()), REC);
            case "game/new":
                return page(map(sorted(games(e), NEW), g -> pick(g, GAME)), pg, "now_page", "total_page");
            case "game/hot":
                return page(map(sorted(games(e), HOT), g -> {
                    JsonObject h = pick(g, "gamename", "typeword", "pic1");
                    h.addProperty("gid", s(g, "id"));
                    if (!g.has("adv")) h.addProperty("id", s(g, "id"));
                    return h;
                }), pg, "now_page", "total_page");
            case "greet":
                if (data.getAsJsonObject("coupons").has(e)) o.add("coupons", arr(all(data.getAsJsonObject("coupons").getAsJsonArray(e)), "name", "money"));
                return o;
            case "game/types":
                o.add("c", arr(all("types"), "id", "name"));
                return o;
            case "game/all":
                return page(map(filter(games(e), g -> type.isEmpty() || type.equals(s(g, "typeid"))), g -> pick(g, GAME)), pg, "now_page", "total_page");
            case "game/search":
                String name = p.getOrDefault("name", "").toLowerCase();
                return arr(filter(all("games"), g -> s(g, "gamename").toLowerCase().contains(name)), GAME);
            case "game/rank":
                return page(map(sorted(filter(games(e), g -> type.isEmpty() || type.equals(s(g, "typeid"))),
                        "new".equals(p.get("type")) ? NEW : HOT), g -> pick(g, GAME)), pg, "now_page", "total_page");
            case "game/news":
                o.add("lists", arr(map(filter(all("news"), n -> s(n, "gid").equals(p.get("gid"))), n -> {
                    JsonObject l = pick(n, "post_title");
                    l.addProperty("openurl", url() + "news/" + s(n, "id"));
                    return l;
                })));
                return o;
            case "bbs/list":
                String topic = p.getOrDefault("topicId", "0");
                boolean all = topic.isEmpty() || topic.equals("0");
                if (!all && find("topics", topic) == null) return ab(null, "话题不存在");
                List<JsonObject> posts = sorted(filter(all("posts"), q -> all || topic.equals(s(q, "topicid"))), NEW);
                if ("2".equals(p.get("type"))) posts.sort(Comparator.comparingInt((JsonObject q) -> q.getAsJsonArray("likes").size()).reversed());
                o = ab(null, "获取成功");
                o.add("c", page(map(posts, q -> {
                    JsonObject l = pick(q, "id", "content");
                    l.addProperty("full_name", s(find("users", s(q, "uid")), "username"));
                    l.addProperty("is_good", q.getAsJsonArray("likes").contains(new JsonPrimitive(uid)) ? "1" : "0");
                    l.addProperty("good", String.valueOf(q.getAsJsonArray("likes").size()));
                    return l;
                }), pg, "nowpage", "totalpage"));
                return o;
            case "bbs/topics":
                o.add("c", arr(all("topics"), "id", "title", "pic"));
                return o;
            case "bbs/like":
                if (post == null) return ab("0", "帖子不存在");
                JsonArray likes = post.getAsJsonArray("likes");
                boolean liked = likes.contains(new JsonPrimitive(uid));
                if ("1".equals(p.get("action"))) {
                    if (liked) return ab("0", "已经点过赞了");
                    likes.add(uid);
                    return ab("1", "点赞成功");
                }
                if (!liked) return ab("0", "还没有点赞");
                likes.remove(new JsonPrimitive(uid));
                return ab("1", "已取消点赞");
            case "bbs/report":
                if (!data.has("reports")) data.add("reports", new JsonArray());
                o.addProperty("pid", p.get("pid"));
                o.addProperty("uid", uid);
                data.getAsJsonArray("reports").add(o);
                return ab("1", "举报成功");
            case "bbs/delete":
                if (post == null || !uid.equals(s(post, "uid"))) return ab("0", "只能删除自己的帖子");
                data.getAsJsonArray("posts").remove(post);
                return ab("1", "删除成功");
            case "bbs/share":
                if (post == null) return o;
                JsonObject t = find("topics", s(post, "topicid")), c = new JsonObject();
                c.addProperty("title", t != null ? s(t, "title") : s(find("users", s(post, "uid")), "username") + "的帖子");
                c.addProperty("description", s(post, "content"));
                c.addProperty("url", url() + "post/" + s(post, "id"));
                c.addProperty("pic", url() + (t != null ? s(t, "pic") : s(data, "logo")));
                o.add("c", c);
                return o;
            case "bbs/send":
                if (find("users", uid) == null) return ab("0", "请先登录");
                o.addProperty("id", String.valueOf(all("posts").stream().mapToInt(q -> Integer.parseInt(s(q, "id"))).max().orElse(0) + 1));
                o.addProperty("uid", uid);
                o.addProperty("content", p.get("content"));
                if (!p.getOrDefault("topicid", "").isEmpty()) o.addProperty("topicid", p.get("topicid"));
                o.add("likes", new JsonArray());
                o.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                data.getAsJsonArray("posts").add(o);
                return ab("1", "发布成功");
            case "invite":
                long n = all("users").stream().filter(u -> p.getOrDefault("id", "").equals(s(u, "inviter"))).count();
                c = new JsonObject();
                c.addProperty("number", String.valueOf(n));
                c.addProperty("money", String.valueOf(n * data.get("invite_coins").getAsLong()));
                c.addProperty("bigword", s(data, "invite_bigword"));
                o.add("c", c);
                return o;
            case "invite/message":
                o.addProperty("a", data.has("invite") ? 1 : 0);
                if (data.has("invite")) o.add("c", pick(data.getAsJsonObject("invite"), "title", "excerpt", "img"));
                return o;
            case "login":
                JsonObject u = all("users").stream().filter(x -> s(x, "username").equals(p.get("username"))).findFirst().orElse(null);
                if (u == null) return ab("0", "用户不存在");
                o = ab("1", "登录成功");
                o.add("c", pick(u, "id", "username"));
                return o;
            default:
                return null;
        }
    }

    private static void params(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static JsonObject ab(String a, String b) {
        JsonObject o = new JsonObject();
        if (a != null) o.addProperty("a", a);
        o.addProperty("b", b);
        return o;
    }

    private List<JsonObject> all(String key) {
        return all(data.getAsJsonArray(key));
    }

    private static List<JsonObject> all(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(x -> l.add(x.getAsJsonObject()));
        return l;
    }

    private JsonObject find(String key, String id) {
        return id == null ? null : all(key).stream().filter(x -> id.equals(s(x, "id"))).findFirst().orElse(null);
    }

    private List<JsonObject> games(String edition) {
        return filter(all("games"), g -> edition.equals(s(g, "edition")));
    }

    private static List<JsonObject> filter(List<JsonObject> l, java.util.function.Predicate<JsonObject> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> c) {
        l.sort(c);
        return l;
    }

    private static List<JsonObject> map(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    /** Copies the present keys of o, turning picture paths into absolute URLs. */
    private JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) r.add(k, PICS.contains(k) ? new JsonPrimitive(url() + s(o, k)) : o.get(k));
        }
        return r;
    }

    private JsonArray arr(List<JsonObject> l, String... keys) {
        JsonArray a = new JsonArray();
        l.forEach(x -> a.add(keys.length == 0 ? x : pick(x, keys)));
        return a;
    }

    /** One page of 5: {lists, now, total} with total = ceil(n / 5); a page past the end is empty. */
    private JsonObject page(List<JsonObject> l, int page, String now, String total) {
        JsonObject o = new JsonObject();
        o.add("lists", arr(l.subList(Math.min(l.size(), (page - 1) * 5), Math.min(l.size(), page * 5))));
        o.addProperty(now, page);
        o.addProperty(total, (l.size() + 4) / 5);
        return o;
    }
}
