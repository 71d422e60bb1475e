/*
 * Stand-in for the app's backend (its data): the in-memory state of the stand-in server. Users and
 * session tokens, SMS/e-mail codes, moments, comments, likes, chat messages, visits, reports, orders,
 * notices, uploaded files, plus the server's own catalogue (products, gifts). Every list the server
 * answers is built from what earlier requests put here. Callers hold the lock (synchronized on this).
 */
package standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    public static final String SERVICE_ID = "10000";
    static final long DAY = 86_400_000L;

    /** One account. Public so that tests can read (and set up) balances and roles. */
    public static final class User {
        public String id, phone = "", regionCode = "", email = "", pwd = "", name = "", birth = "", avatar = "";
        public String job = "", school = "", hobby = "", lng = "", country = "", lang = "en", pushToken = "";
        public int gender, role, gold, tickCount, transCount, matchGender = 2;
        public long vipExpire, imUntil, visitsSeen;
        public final Map<String, String> third = new HashMap<>();
        public final Set<String> friends = new HashSet<>(), applicants = new HashSet<>();
        public final Map<String, Long> blacklist = new LinkedHashMap<>(), history = new LinkedHashMap<>();

        public int vip() { return vipExpire > System.currentTimeMillis() ? 1 : 0; }

        public int age() {
            try {
                return Period.between(LocalDate.parse(birth), LocalDate.now()).getYears();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    static final class Code { String purpose, code; }
    static final class Moment { String id, userId, content, urls, playUrl, label, trans = ""; long time; final Map<String, Long> likes = new LinkedHashMap<>(); }
    static final class Comment { String id, momentId, userId, rootId, toId, toName, content, trans = ""; long time; }
    static final class Msg { String msgId, magicId, from, to, content, trans = "", type; long time; boolean delivered, read; }
    static final class Visit { String visitor, user; long time; }
    static final class Order { String no, userId, productId, forUser, txId; boolean credited; }
    static final class Notice { String userId, title, content; long time; boolean read; }
    static final class Product { String productId, kind; int amount, save, packTick, packTrans; double total; }
    final class Gift {
        String id, type, coverUrl, fileUrl; int price;
        String cover() { return base + "gift/" + coverUrl; }
        String file() { return base + "gift/" + fileUrl; }
    }
    static final class GiftSent { String from, to; int cost; long time; }

    private long seq = 100, nextUser = 10001;
    /** The server's own address ("http://127.0.0.1:port/"), set when it starts. */
    String base = "";
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<Moment> moments = new ArrayList<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<String> logs = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<GiftSent> giftsSent = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final List<Product> products = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();

    State() {
        // The server's own account (config.serviceId) and its catalogue.
        User service = new User();
        service.id = SERVICE_ID;
        service.name = "Customer Service";
        users.put(SERVICE_ID, service);
        product("tick_30", "tick", 30, 4.99, 0, 0, 0);
        product("tick_100", "tick", 100, 14.99, 10, 0, 0);
        product("gold_100", "gold", 100, 0.99, 0, 0, 0);
        product("gold_600", "gold", 600, 4.99, 15, 0, 0);
        product("trans_100", "trans", 100, 1.99, 0, 0, 0);
        product("trans_600", "trans", 600, 9.99, 15, 0, 0);
        product("vip_1m", "vip", 1, 9.99, 0, 30, 300);
        product("vip_3m", "vip", 3, 24.99, 17, 90, 900);
        gift("free_heart", "0", 0);
        gift("rose", "1", 10);
        gift("ring", "1", 100);
    }

    private void product(String id, String kind, int amount, double total, int save, int tick, int trans) {
        Product p = new Product();
        p.productId = id; p.kind = kind; p.amount = amount; p.total = total; p.save = save; p.packTick = tick; p.packTrans = trans;
        products.add(p);
    }

    private void gift(String name, String type, int price) {
        Gift g = new Gift();
        g.id = String.valueOf(gifts.size() + 1); g.type = type; g.price = price;
        g.coverUrl = name + ".png"; g.fileUrl = name + ".svga";
        gifts.add(g);
    }

    boolean giftFile(String name) {
        for (Gift g : gifts) if (g.fileUrl.equals(name)) return true;
        return false;
    }

    String nextId() { return String.valueOf(++seq); }

    User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User byThird(String type, String thirdId) {
        for (User u : users.values()) if (!thirdId.isEmpty() && thirdId.equals(u.third.get(type))) return u;
        return null;
    }

    boolean blocked(String a, String b) {
        User ua = users.get(a), ub = users.get(b);
        return ua != null && ua.blacklist.containsKey(b) || ub != null && ub.blacklist.containsKey(a);
    }

    Product product(String productId) {
        for (Product p : products) if (p.productId.equals(productId)) return p;
        return null;
    }

    Gift gift(String id) {
        for (Gift g : gifts) if (g.id.equals(id)) return g;
        return null;
    }

    Moment moment(String id) {
        for (Moment m : moments) if (m.id.equals(id)) return m;
        return null;
    }

    int unread(String userId) {
        int n = 0;
        for (Notice x : notices) if (x.userId.equals(userId) && !x.read) n++;
        return n;
    }

    Notice notice(String userId, String title, String content) {
        Notice n = new Notice();
        n.userId = userId; n.title = title; n.content = content; n.time = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    /** One reply: the envelope's code, msg and data. */
    record R(int code, String msg, Object data) { }

    static R ok(String msg, Object data) { return new R(0, msg, data); }

    static R err(int code, String msg) { return new R(code, msg, null); }

    // ---- views: the reply beans' JSON, keys as in the beans' catalog ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, String page, String size, int defSize) {
        int p = Math.max(1, num(page, 1)), s = Math.max(1, num(size, defSize));
        int from = Math.min(all.size(), (p - 1) * s);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Short profile used by lists (world, friends, history, visitors, likes, moments, socket). */
    Map<String, Object> card(User u) {
        return map("id", u.id, "name", u.name, "age", u.age(), "gender", u.gender, "avatar", u.avatar,
                "country", u.country, "vip", u.vip(), "role", u.role);
    }

    Map<String, Object> profile(User u, String token) {
        return map("profile", map("id", u.id, "token", token, "name", u.name, "age", u.age(), "birth", u.birth,
                "avatar", u.avatar, "gender", u.gender, "isBindTrain", u.role == 1 ? "1" : "0",
                "tickCount", u.tickCount, "transCount", u.transCount, "role", u.role),
                "config", map("serviceId", SERVICE_ID));
    }

    Map<String, Object> momentView(Moment m, String viewer) {
        int count = 0;
        for (Comment c : comments.values()) if (c.momentId.equals(m.id)) count++;
        User a = users.get(m.userId);
        return map("id", m.id, "momentId", m.id, "content", m.content, "trans", m.trans,
                "momentPrasie", m.likes.containsKey(viewer) ? "1" : "0", "likeCount", m.likes.size(),
                "commentCount", count, "createTime", m.time, "urls", m.urls, "playUrl", m.playUrl,
                "label", m.label, "profile", card(a));
    }

    Map<String, Object> commentView(Comment c) {
        User a = users.get(c.userId);
        Moment m = moment(c.momentId);
        int replies = 0;
        for (Comment r : comments.values()) if (c.id.equals(r.rootId)) replies++;
        return map("id", c.id, "userId", c.userId, "userName", a.name, "avatar", a.avatar, "content", c.content,
                "createTime", String.valueOf(c.time), "trans", c.trans, "toId", c.toId, "toName", c.toName,
                "momentId", c.momentId, "momentContent", m == null ? "" : m.content,
                "momentUrls", m == null ? "" : m.urls, "replayCount", replies, "replayList", new ArrayList<>());
    }

    Map<String, Object> msgView(Msg m) {
        return map("msgId", m.msgId, "magicId", m.magicId, "from", m.from, "to", m.to, "content", m.content,
                "trans", m.trans, "time", String.valueOf(m.time), "type", m.type, "read", m.read ? 1 : 0);
    }

    Map<String, Object> balances(User u) {
        return map("tickCount", u.tickCount, "transCount", u.transCount, "goldCount", u.gold,
                "vipExpireTime", String.valueOf(u.vipExpire));
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms)); }
}
