/*
 * Stand-in for the app's backend (its chat socket): the WebSocket at /<userId> (MockWebServer's
 * upgrade), relaying chat messages (kept for "stock" until acked), read marks, translations, pops and
 * notices; the 1-to-1 call signalling (line-*) with call minutes counted down while a call lasts; and
 * random matching of waiting users (match-*, call-token, call-video, call-bye).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import standin.State.Moment;
import standin.State.Msg;
import standin.State.R;
import standin.State.User;

import static standin.ApiDispatcher.GSON;
import static standin.State.err;
import static standin.State.map;
import static standin.State.ok;

public final class SocketHub {
    static final long ACK_MS = 5_000, RING_MS = 30_000, ACCEPT_MS = 30_000;
    /** Length of a charged call minute and the wait before the no-live-peer fallback; tests may shorten them. */
    public static long MINUTE_MS = 60_000, MATCH_MS = 60_000;

    static final class Call { String id, caller, callee, channel; boolean acked, active, poor; long start; }
    static final class Match { String a, b, url; boolean aIn, bIn, active; }

    private final State st;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in timer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, WebSocket> sockets = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Match> matches = new HashMap<>();
    private final Map<String, Long> pool = new LinkedHashMap<>();

    SocketHub(State st) {
        this.st = st;
    }

    void shutdown() {
        timer.shutdownNow();
    }

    MockResponse upgrade(String userId, String token) {
        synchronized (st) {
            if (!userId.equals(st.tokens.get(String.valueOf(token)))) return new MockResponse().setResponseCode(401);
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (st) {
                    sockets.put(userId, ws);
                    User u = st.users.get(userId);
                    if (u != null && u.imUntil > System.currentTimeMillis()) push(userId, "0", "pop", map("type", "grant-im", "time", String.valueOf(u.imUntil)));
                    if (st.unread(userId) > 0) push(userId, "0", "notice", map("count", st.unread(userId)));
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (st) {
                    try {
                        frame(userId, JsonParser.parseString(text).getAsJsonObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                onClosed(ws, code, reason);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                synchronized (st) {
                    if (sockets.get(userId) == ws) {
                        sockets.remove(userId);
                        leave(userId);
                    }
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                onClosed(ws, 1006, String.valueOf(t));
            }
        });
    }

    boolean push(String to, String res, String cmd, Object data) {
        WebSocket ws = sockets.get(to);
        return ws != null && ws.send(GSON.toJson(map("res", res, "cmd", cmd, "data", data)));
    }

    private void later(long ms, Runnable r) {
        timer.schedule(() -> {
            synchronized (st) {
                try {
                    r.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    /** 0 offline, 1 online, 2 busy (in a call or a match call). */
    int status(String userId) {
        if (!sockets.containsKey(userId)) return 0;
        Call c = calls.get(userId);
        Match m = matches.get(userId);
        return c != null && c.active || m != null && m.active ? 2 : 1;
    }

    // ---- frames from the app ----

    private void frame(String uid, JsonObject o) {
        JsonObject d = o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : new JsonObject();
        User me = st.users.get(uid);
        if (me == null) return;
        switch (str(o, "cmd")) {
            case "heart":
                heart(uid);
                break;
            case "stock": {
                List<Object> list = new ArrayList<>();
                Msg last = null;
                for (Msg m : st.messages) {
                    if (m.to.equals(uid) && !m.delivered) {
                        m.delivered = true;
                        list.add(st.msgView(m));
                        last = m;
                    }
                }
                push(uid, "1", "stock", map("list", list, "time", last == null ? "" : String.valueOf(last.time),
                        "content", last == null ? "" : last.content, "type", last == null ? "" : last.type));
                break;
            }
            case "plain": {
                User to = st.users.get(str(d, "to"));
                if (to == null || str(d, "content").isEmpty()) return;
                Msg m = chat(uid, to.id, str(d, "type").isEmpty() ? "txt" : str(d, "type"), str(d, "content"), str(d, "magicId"));
                String code = str(d, "transCode");
                if (code.isEmpty() || !m.type.equals("txt")) return;
                if (me.transCount > 0) {
                    me.transCount--;
                    m.trans = "[" + code + "] " + m.content;
                    Map<String, Object> t = map("msgId", m.msgId, "magicId", m.magicId, "trans", m.trans);
                    push(uid, "1", "trans", t);
                    if (!st.blocked(uid, to.id)) push(to.id, "1", "trans", t);
                } else {
                    push(uid, "0", "pop", map("type", me.vip() == 1 ? "trans-poor" : "vip-poor"));
                }
                break;
            }
            case "ack":
                for (Msg m : st.messages) if (m.msgId.equals(str(d, "msgId")) && m.to.equals(uid)) m.delivered = true;
                break;
            case "read": {
                JsonArray list = d.has("list") && d.get("list").isJsonArray() ? d.getAsJsonArray("list") : new JsonArray();
                for (JsonElement e : list) {
                    for (Msg m : st.messages) if (m.to.equals(uid) && m.msgId.equals(str(e.getAsJsonObject(), "msgId"))) m.read = true;
                }
                push(str(d, "friendId"), "1", "read", map("list", list));
                push(uid, "1", "read-ack", map("list", list));
                break;
            }
            case "read-all": {
                for (Msg m : st.messages) if (m.to.equals(uid) && m.from.equals(str(d, "from"))) m.read = true;
                JsonObject out = d.deepCopy();
                out.addProperty("to", uid);
                push(str(d, "from"), "1", "read-all", out);
                push(uid, "1", "read-all-ack", map("msgId", str(d, "msgId")));
                break;
            }
            case "line-invite-ack": {
                Call c = calls.get(uid);
                if (c != null && c.callee.equals(uid)) c.acked = true;
                break;
            }
            case "match-in":
                matchIn(me);
                break;
            case "call-end":
                matchEnd(me);
                break;
            default: // read-ack, read-all-ack, trans-ack, remove-ack, line-token-ack: nothing to do
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    void heart(String uid) {
        User u = st.users.get(uid);
        if (u != null) push(uid, "0", "heart", map("tickCount", u.tickCount, "transCount", u.transCount, "gold", u.gold,
                "vip", u.vip(), "expireTime", u.vipExpire));
    }

    /** Stores a chat message, sends it to the receiver (unless blocked) and echoes it to the sender. */
    Msg chat(String from, String to, String type, String content) {
        return chat(from, to, type, content, "");
    }

    private Msg chat(String from, String to, String type, String content, String magicId) {
        Msg m = new Msg();
        m.msgId = st.nextId(); m.from = from; m.to = to; m.type = type; m.content = content; m.time = System.currentTimeMillis();
        m.magicId = magicId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : magicId;
        st.messages.add(m);
        if (st.blocked(from, to)) m.delivered = true;
        else push(to, "1", "plain", st.msgView(m));
        push(from, "1", "plain", st.msgView(m));
        return m;
    }

    // ---- 1-to-1 calls ----

    String callRes(String a, String b) {
        Call c = calls.get(a);
        if (c != null && c.active && (c.caller.equals(b) || c.callee.equals(b))) return "3";
        Match m = matches.get(a);
        return m != null && m.active && (m.a.equals(b) || m.b.equals(b)) ? "2" : null;
    }

    R invite(User me, User callee) {
        if (callee == null || callee == me) return err(1006, "This user does not exist");
        if (st.blocked(me.id, callee.id)) return err(1304, "You cannot call this user");
        if (me.tickCount <= 0) return err(1302, "You have no call minutes left, please recharge");
        if (calls.containsKey(me.id)) return err(1301, "You are already in a call");
        if (!sockets.containsKey(callee.id)) return err(1303, callee.name + " is offline now");
        Call c = new Call();
        c.id = st.nextId(); c.caller = me.id; c.callee = callee.id;
        if (calls.containsKey(callee.id) || status(callee.id) == 2) {
            chat(c.caller, c.callee, "line-busy", "Busy");
            return err(1301, callee.name + " is busy, please try again later");
        }
        calls.put(me.id, c);
        calls.put(callee.id, c);
        // the matching screen (in the pool or matched) takes a video-invite, without an ack
        c.acked = pool.containsKey(callee.id) || matches.containsKey(callee.id);
        push(callee.id, "3", c.acked ? "video-invite" : "line-invite", st.card(me));
        later(ACK_MS, () -> {
            if (calls.get(c.caller) == c && !c.acked) { // the callee's app is on another call screen
                push(c.caller, "3", "line-busy", map("id", c.callee));
                chat(c.caller, c.callee, "line-busy", "Busy");
                drop(c);
            }
        });
        later(RING_MS, () -> {
            if (calls.get(c.caller) == c && !c.active) {
                push(c.caller, "3", "line-timeout", map("id", c.callee));
                push(c.callee, "3", "line-timeout", map("id", c.caller));
                drop(c);
            }
        });
        return ok("Calling " + callee.name, null);
    }

    R answer(User me, String callerId, boolean agree) {
        Call c = calls.get(me.id);
        if (c == null || c.active || !c.callee.equals(me.id) || !c.caller.equals(callerId)) return err(1305, "This call has ended");
        if (!agree) {
            push(c.caller, "3", "line-refuse", map("id", me.id));
            chat(c.caller, c.callee, "line-refuse", "Declined");
            drop(c);
            return ok("Call declined", null);
        }
        c.active = true;
        c.acked = true;
        c.start = System.currentTimeMillis();
        c.channel = "call" + c.id;
        push(c.caller, "3", "line-token", token(me, c.caller, c.channel));
        push(c.callee, "3", "line-token", token(st.users.get(c.caller), c.callee, c.channel));
        charge(c);
        return ok("Call connected", null);
    }

    private Map<String, Object> token(User other, String self, String channel) {
        Map<String, Object> data = st.card(other);
        data.put("channel", channel);
        data.put("token", "rtc-" + channel + "-" + self);
        return data;
    }

    /** One call minute from the caller per started minute; line-poor once the minutes are gone. */
    private void charge(Call c) {
        if (calls.get(c.caller) != c) return;
        User u = st.users.get(c.caller);
        if (u.tickCount > 0) u.tickCount--;
        if (u.tickCount == 0 && !c.poor) {
            c.poor = true;
            push(c.caller, "3", "line-poor", map("id", c.callee, "tickCount", 0));
        }
        later(MINUTE_MS, () -> charge(c));
    }

    R cancel(User me) {
        Call c = calls.get(me.id);
        if (c == null || c.active || !c.caller.equals(me.id)) return err(1305, "This call has ended");
        push(c.callee, "3", "line-cancel", map("id", me.id));
        chat(c.caller, c.callee, "line-cancel", "Cancelled");
        drop(c);
        return ok("Call cancelled", null);
    }

    R endCall(User me) {
        Call c = calls.get(me.id);
        if (c == null) return ok("The call has ended", null);
        if (!c.active) return c.caller.equals(me.id) ? cancel(me) : answer(me, c.caller, false);
        String other = c.caller.equals(me.id) ? c.callee : c.caller;
        push(other, "3", "line-bye", map("id", me.id));
        long s = (System.currentTimeMillis() - c.start) / 1000;
        chat(c.caller, c.callee, "line-tick", String.format("Call duration %02d:%02d", s / 60, s % 60));
        history(c.caller, c.callee);
        drop(c);
        return ok("The call has ended", null);
    }

    private void drop(Call c) {
        calls.remove(c.caller, c);
        calls.remove(c.callee, c);
    }

    private void history(String a, String b) {
        User ua = st.users.get(a), ub = st.users.get(b);
        long now = System.currentTimeMillis();
        if (ua != null && ub != null) {
            ua.history.remove(b);
            ua.history.put(b, now);
            ub.history.remove(a);
            ub.history.put(a, now);
        }
    }

    // ---- random matching ----

    private static boolean fits(User a, User b) {
        return a.matchGender == 2 || a.matchGender == 0 && b.gender == 1 || a.matchGender == 1 && b.gender == 2;
    }

    R matchStart(User me) {
        if (calls.containsKey(me.id)) return err(1301, "You are already in a call");
        Match old = matches.get(me.id);
        if (old != null) endMatch(old, me.id, "match-out");
        for (String id : pool.keySet()) {
            User u = st.users.get(id);
            if (u != null && u != me && fits(me, u) && fits(u, me) && !st.blocked(me.id, id)) {
                pair(me, u, null);
                return ok("Someone is here for you", null);
            }
        }
        long stamp = System.nanoTime();
        pool.put(me.id, stamp);
        later(MATCH_MS, () -> {
            if (!Long.valueOf(stamp).equals(pool.get(me.id))) return;
            pool.remove(me.id);
            for (int i = st.moments.size() - 1; i >= 0; i--) { // nobody live: someone's recorded video
                Moment m = st.moments.get(i);
                User u = st.users.get(m.userId);
                if (!m.playUrl.isEmpty() && u != me && fits(me, u) && !st.blocked(me.id, u.id) && status(u.id) != 2) {
                    pair(me, u, m.playUrl);
                    return;
                }
            }
            push(me.id, "2", "match-timeout", map("id", me.id));
        });
        return ok("Looking for someone for you", null);
    }

    private void pair(User a, User b, String url) {
        pool.remove(a.id);
        pool.remove(b.id);
        Match m = new Match();
        m.a = a.id; m.b = b.id; m.url = url;
        matches.put(a.id, m);
        push(a.id, "2", "match-ok", st.card(b));
        if (url == null) {
            matches.put(b.id, m);
            push(b.id, "2", "match-ok", st.card(a));
        }
        later(ACCEPT_MS, () -> {
            if (matches.get(a.id) != m && matches.get(b.id) != m || m.active) return;
            for (String id : url == null ? new String[]{m.a, m.b} : new String[]{m.a}) {
                boolean in = id.equals(m.a) ? m.aIn : m.bIn;
                push(id, "2", in ? "in-timeout" : "wait-timeout", map("id", id.equals(m.a) ? m.b : m.a));
                matches.remove(id, m);
            }
        });
    }

    R matchIn(User me) {
        Match m = matches.get(me.id);
        if (m == null) return err(1305, "The match has ended");
        if (me.id.equals(m.a)) m.aIn = true;
        else m.bIn = true;
        if (m.url != null) {
            m.active = true;
            push(m.a, "2", "call-video", map("id", m.b, "url", m.url));
        } else if (m.aIn && m.bIn && !m.active) {
            m.active = true;
            String channel = "match" + st.nextId();
            push(m.a, "2", "call-token", map("id", m.b, "channel", channel, "token", "rtc-" + channel + "-" + m.a));
            push(m.b, "2", "call-token", map("id", m.a, "channel", channel, "token", "rtc-" + channel + "-" + m.b));
        }
        return ok("Connecting you", null);
    }

    R matchLeave(User me) {
        pool.remove(me.id);
        Match m = matches.get(me.id);
        if (m != null) endMatch(m, me.id, m.active ? "call-bye" : "match-out");
        return ok("You left matching", null);
    }

    R matchEnd(User me) {
        Match m = matches.get(me.id);
        if (m != null) endMatch(m, me.id, "call-bye");
        return ok("The call has ended", null);
    }

    private void endMatch(Match m, String by, String cmd) {
        String other = m.a.equals(by) ? m.b : m.a;
        if (m.url == null) push(other, "2", cmd, map("id", by));
        matches.remove(m.a, m);
        matches.remove(m.b, m);
        if (m.active) history(m.a, m.b);
    }

    // ---- ends forced by the server ----

    /** A user blocked another: a call or match call between them is closed on both sides. */
    void kickPair(String a, String b) {
        Call c = calls.get(a);
        if (c != null && (c.caller.equals(b) || c.callee.equals(b))) {
            push(a, "3", "line-kick", map("id", b));
            push(b, "3", "line-kick", map("id", b));
            drop(c);
        }
        Match m = matches.get(a);
        if (m != null && (m.a.equals(b) || m.b.equals(b))) {
            push(a, "2", "line-kick", map("id", b));
            push(b, "2", "line-kick", map("id", b));
            matches.remove(m.a, m);
            matches.remove(m.b, m);
        }
    }

    /** The account is gone: its calls and matches end and its socket is closed. */
    void kick(String userId) {
        leave(userId);
        WebSocket ws = sockets.remove(userId);
        if (ws != null) ws.close(1000, "account deleted");
    }

    /** The user's socket went away: leave the pool, end a match call (call-timeout) and a 1-to-1 call. */
    private void leave(String userId) {
        pool.remove(userId);
        Match m = matches.get(userId);
        if (m != null) endMatch(m, userId, m.active ? "call-timeout" : "match-out");
        User u = st.users.get(userId);
        if (u != null && calls.containsKey(userId)) endCall(u);
    }
}
