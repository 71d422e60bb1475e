/*
 * Stand-in for the app's backend (its HTTP API): one MockWebServer Dispatcher with a routing switch
 * over the POST paths api.ApiService uses (url-encoded forms, envelope {code, msg, data}, HTTP 200),
 * the two multipart uploads and the uploaded files served back. Every answer is computed from State.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import standin.State.Comment;
import standin.State.Gift;
import standin.State.Moment;
import standin.State.Msg;
import standin.State.Notice;
import standin.State.Order;
import standin.State.Product;
import standin.State.R;
import standin.State.User;
import standin.State.Visit;

import static standin.State.err;
import static standin.State.map;
import static standin.State.num;
import static standin.State.ok;
import static standin.State.page;

final class ApiDispatcher extends Dispatcher {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // The SMS request's "data": what CodeInputActivity hands to ToastUtil.encrypt(key, json, iv).
    static final String SMS_KEY = "AES_KEY_16_CHARS", SMS_IV = "0123456789ABCDEF", SMS_SALT = "#SIGN_SALT_PLACEHOLDER";

    private final State st;
    private final SocketHub hub;
    private final Random random = new Random();
    // The request being answered (requests are answered one at a time, under the State lock).
    private Map<String, String> f;
    private User me;
    private RecordedRequest rq;

    ApiDispatcher(State st, SocketHub hub) {
        this.st = st;
        this.hub = hub;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return hub.upgrade(path, request.getHeader("X-Auth-Token"));
        }
        synchronized (st) {
            if (path.startsWith("files/") && st.files.containsKey(path.substring(6))) {
                return new MockResponse().setHeader("Content-Type", st.fileTypes.get(path.substring(6)))
                        .setBody(new Buffer().write(st.files.get(path.substring(6))));
            }
            if (path.startsWith("gift/") && st.giftFile(path.substring(5))) { // the catalogue's gift animations: placeholder bytes
                return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(path.substring(5));
            }
            if (!"POST".equals(request.getMethod())) return new MockResponse().setResponseCode(404);
            rq = request;
            me = st.users.get(st.tokens.getOrDefault(String.valueOf(request.getHeader("X-Auth-Token")), ""));
            R r;
            try {
                r = path.startsWith("upload/") ? upload(path) : route(path, form(request));
            } catch (Exception e) {
                e.printStackTrace();
                r = err(-2, "Something went wrong on the server: " + e.getMessage());
            }
            Map<String, Object> body = map("code", r.code(), "msg", r.msg());
            if (r.data() != null) body.put("data", r.data());
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
        }
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> f = new HashMap<>();
        String body = request.getBody().readUtf8();
        if (body.isEmpty() || String.valueOf(request.getHeader("Content-Type")).contains("multipart")) return f;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return f;
    }

    private String s(String key) { return f.getOrDefault(key, ""); }

    private R route(String path, Map<String, String> form) throws Exception {
        f = form;
        switch (path) { // no session needed
            case "api/user/loginPwd": {
                User u = st.byPhone(s("phone"));
                if (u == null) return err(-1, "This phone number is not registered");
                return u.pwd.equals(s("pwd")) ? login(u, "Welcome back, " + u.name) : err(1002, "The password is wrong");
            }
            case "api/user/loginEmail": {
                User u = st.byEmail(s("email"));
                if (u == null) return err(-1, "This e-mail is not registered");
                return u.pwd.equals(s("pwd")) ? login(u, "Welcome back, " + u.name) : err(1002, "The password is wrong");
            }
            case "api/user/thirdLogin": {
                User u = st.byThird(s("type"), s("thirdId"));
                return u == null ? err(1004, "This account is not registered yet, please sign up") : login(u, "Welcome back, " + u.name);
            }
            case "api/user/register":
                if (s("thirdId").isEmpty() && !s("email").isEmpty()) return resetByEmail();
                if (st.byThird(s("type"), s("thirdId")) != null) return err(1102, "This account is already registered");
                if (s("thirdId").isEmpty()) return err(1103, "The sign-in account is missing");
                return signUp(u -> {
                    u.third.put(s("type"), s("thirdId"));
                    if (u.avatar.isEmpty()) u.avatar = s("thirdUrl");
                });
            case "api/user/registerByEmail":
                if (s("email").isEmpty()) return err(1103, "Please enter your e-mail");
                if (st.byEmail(s("email")) != null) return err(1102, "This e-mail is already registered");
                return signUp(u -> u.email = s("email"));
            case "api/user/registerByPhone":
                if (st.byPhone(s("phone")) != null) return err(1102, "This phone number is already registered");
                if (!codeOk(s("phone"), "register", s("smsCode"))) return err(1104, "The verification code is wrong");
                return signUp(u -> {
                    u.phone = s("phone");
                    u.regionCode = s("regionCode");
                });
            case "api/sms/sendRegister": return sendSms("register");
            case "api/sms/sendOld": return sendSms("old");
            case "api/sms/sendNew": return sendSms("new");
            case "api/sms/sendReset": return sendSms("reset");
            case "api/sms/verifyRegister": return verifySms("register");
            case "api/sms/verifyOld": return verifySms("old");
            case "api/sms/verifyNew": return verifySms("new");
            case "api/sms/verifyReset": return verifySms("reset");
            case "api/user/resetPassword": {
                User u = st.byPhone(s("phone"));
                if (u == null) return err(-1, "This phone number is not registered");
                if (!codeOk(s("phone"), "reset", s("smsCode"))) return err(1104, "The verification code is wrong");
                u.pwd = s("newPwd");
                return ok("Your password has been reset, please log in", null);
            }
            case "api/email/sendCode":
                if (!s("email").contains("@")) return err(1103, "Please enter a valid e-mail");
                newCode(s("email"), "email");
                return ok("A verification code has been sent to " + s("email"), null);
            case "api/email/verifyCode":
                return codeOk(s("email"), "email", s("code")) ? ok("The code is correct", null) : err(1104, "The verification code is wrong");
            case "api/user/checkPhone":
                return st.byPhone(s("phone")) != null ? ok("This phone number is registered", null) : err(-1, "This phone number is not registered");
            case "api/user/checkEmail":
                return st.byEmail(s("email")) != null ? ok("This e-mail is registered", null) : err(-1, "This e-mail is not registered");
            case "api/log":
                st.logs.add((me == null ? "-" : me.id) + " " + s("data"));
                return ok("Thanks, the log was received", null);
        }
        if (me == null) return err(1020, "Your session has expired, please log in again");
        switch (path) {
            // ---- account ----
            case "api/user/updatePassword":
                if (s("val").isEmpty()) return err(1103, "Please enter a password");
                me.pwd = s("val");
                return ok("Your password has been changed", null);
            case "api/user/bindThird": {
                User other = st.byThird(s("type"), s("thirdId"));
                if (other != null && other != me) return err(1102, "This account is already linked to another user");
                if (s("thirdId").isEmpty()) return err(1103, "The sign-in account is missing");
                me.third.put(s("type"), s("thirdId"));
                return ok("The account has been linked", null);
            }
            case "api/user/bindStatus":
                return ok("Linked accounts", map("fbId", me.third.containsKey("fb") || me.third.containsKey("facebook"),
                        "googleId", me.third.containsKey("google")));
            case "api/user/delete":
                deleteUser(me);
                return ok("Your account has been deleted", null);
            case "api/user/logout":
                st.tokens.remove(String.valueOf(rq.getHeader("X-Auth-Token")));
                return ok("Signed out", null);
            case "api/user/pushToken":
                me.pushToken = s("val");
                return ok("Push token saved", null);
            case "api/im/authorize":
                me.imUntil = System.currentTimeMillis() + State.DAY;
                return ok("Chat and video calls are open to you for the next 24 hours", null);
            // ---- profile ----
            case "api/user/info": {
                User u = st.users.get(s("id").isEmpty() ? me.id : s("id"));
                if (u == null) return err(1006, "This user does not exist");
                if (u != me) visit(u);
                int praise = 0;
                for (Moment m : st.moments) if (m.userId.equals(u.id)) praise += m.likes.size();
                Map<String, Object> info = st.card(u);
                info.putAll(map("regionCode", num(u.regionCode, 0), "lng", u.lng, "onlineStatus", hub.status(u.id),
                        "superPraiseCount", praise, "job", u.job, "school", u.school, "hobby", u.hobby, "birth", u.birth,
                        "isBindTrain", u.role == 1 ? "1" : "0", "transCode", u.lang));
                return ok("User profile", info);
            }
            case "api/friend/relation":
                return me.friends.contains(s("otherId")) ? ok("You are friends", null) : err(1, "You are not friends yet");
            case "api/user/updateBirth": me.birth = s("val"); return ok("Your birthday has been saved", null);
            case "api/user/updateName":
                // EditInfoActivity sends the uploaded avatar's URL here under "avatar"; the nickname comes as "val".
                if (f.containsKey("avatar")) me.avatar = s("avatar");
                else me.name = s("val");
                return ok("Your profile has been saved", null);
            case "api/user/updateAvatar": me.avatar = s("val"); return ok("Your avatar has been saved", null);
            case "api/user/updateJob": me.job = s("val"); return ok("Your occupation has been saved", null);
            case "api/user/updateSchool": me.school = s("val"); return ok("Your school has been saved", null);
            case "api/user/updateHobby": me.hobby = s("val"); return ok("Your hobbies have been saved", null);
            case "api/user/updateLanguage": me.lng = s("val"); return ok("Your languages have been saved", null);
            case "api/match/setFilter": me.matchGender = num(s("gender"), 2); return ok("Match filter saved", null);
            case "api/visitor/info": {
                int total = 0, fresh = 0;
                for (Visit v : st.visits) {
                    if (!v.user.equals(me.id)) continue;
                    total++;
                    if (v.time > me.visitsSeen) fresh++;
                }
                return ok("Visitors", map("addVisitCount", fresh, "visitCount", total));
            }
            case "api/visitor/list":
            case "api/visitor/visitMe": {
                boolean mine = path.endsWith("list");
                List<Object> out = new ArrayList<>();
                for (Visit v : st.visits) {
                    User a = st.users.get(v.visitor), b = st.users.get(v.user);
                    if (a == null || b == null || !(mine ? a : b).id.equals(me.id)) continue;
                    out.add(0, map("visiterId", a.id, "visiter", st.card(a), "userId", b.id, "user", st.card(b), "createTime", v.time));
                }
                if (!mine) me.visitsSeen = System.currentTimeMillis();
                return ok("Visitors", page(out, s("page"), s("size"), 20));
            }
            // ---- friends, blacklist, reports ----
            case "api/friend/list": {
                List<Object> out = new ArrayList<>();
                for (String id : me.friends) if (st.users.containsKey(id)) out.add(st.card(st.users.get(id)));
                return ok("Friends", page(out, s("index"), s("size"), 20));
            }
            case "api/friend/apply":
                if (!s("otherId").isEmpty() && s("friendId").isEmpty()) return block(s("otherId"));
                return apply(s("friendId"));
            case "api/friend/agree": {
                User u = st.users.get(s("friendId"));
                if (u == null) return err(1006, "This user does not exist");
                if (me.friends.contains(u.id)) return ok("You are already friends", null);
                if (!me.applicants.contains(u.id)) return err(1601, "There is no friend request from this user");
                return befriend(u);
            }
            case "api/friend/delete": {
                User u = st.users.get(s("friendId"));
                me.friends.remove(s("friendId"));
                if (u != null) u.friends.remove(me.id);
                return ok("The friend has been removed", null);
            }
            case "api/black/add":
                return block(s("otherId"));
            case "api/black/remove":
                return me.blacklist.remove(s("otherId")) != null ? ok("Removed from your blacklist", null) : err(1, "This user is not on your blacklist");
            case "api/black/list": {
                List<Object> out = new ArrayList<>();
                for (String id : me.blacklist.keySet()) {
                    User u = st.users.get(id);
                    if (u != null) out.add(0, map("otherId", u.id, "name", u.name, "avatar", u.avatar));
                }
                return ok("Blacklist", page(out, s("page"), s("size"), 20));
            }
            case "api/report":
                if (!s("otherId").isEmpty() && s("friendId").isEmpty()) return block(s("otherId"));
                if (!st.users.containsKey(s("friendId"))) return err(1006, "This user does not exist");
                st.reports.add(Map.of("from", me.id, "friendId", s("friendId"), "type", s("type"), "content", s("content")));
                notice(me, "Report received", "Thank you. We received your report and will look into it.");
                return ok("Thank you, your report has been sent", null);
            case "api/anchor/remark":
                if (!st.users.containsKey(s("anchorId"))) return err(1006, "This user does not exist");
                st.reports.add(Map.of("from", me.id, "anchorId", s("anchorId"), "result", s("result"), "lable", s("lable"), "remark", s("remark")));
                return ok("Thank you for your rating", null);
            // ---- moments ----
            case "api/moment/list": {
                List<Object> out = new ArrayList<>();
                for (int i = st.moments.size() - 1; i >= 0; i--) {
                    Moment m = st.moments.get(i);
                    boolean take;
                    if (!s("friendId").isEmpty()) take = m.userId.equals(s("friendId"));
                    else if (!s("label").isEmpty()) take = s("label").equals("all") || s("label").equals(m.label);
                    else take = m.likes.containsKey(me.id) || commented(m.id);
                    if (take && !st.blocked(me.id, m.userId)) out.add(st.momentView(m, me.id));
                }
                return ok("Moments", page(out, s("page"), s("size"), 10));
            }
            case "api/moment/detail": {
                if (s("id").isEmpty() && !s("momentId").isEmpty()) return deleteMoment(s("momentId"));
                Moment m = st.moment(s("id"));
                if (m == null) return err(1501, "This moment has been deleted");
                return ok("Moment", map("moment", st.momentView(m, me.id), "momentPrasie", m.likes.containsKey(me.id) ? "1" : "0"));
            }
            case "api/moment/publish": {
                if (s("content").isEmpty() && s("urls").isEmpty() && s("playUrl").isEmpty()) return err(1103, "The moment is empty");
                Moment m = new Moment();
                m.id = st.nextId(); m.userId = me.id; m.content = s("content"); m.urls = s("urls"); m.playUrl = s("playUrl");
                m.label = s("label").isEmpty() ? "all" : s("label"); m.time = System.currentTimeMillis();
                st.moments.add(m);
                return ok("Your moment has been posted", null);
            }
            case "api/moment/delete":
                return deleteMoment(s("momentId"));
            case "api/moment/like":
            case "api/moment/unlike": {
                Moment m = st.moment(s("momentId"));
                if (m == null) return err(1501, "This moment has been deleted");
                if (path.endsWith("unlike")) m.likes.remove(me.id);
                else m.likes.putIfAbsent(me.id, System.currentTimeMillis());
                return ok(path.endsWith("unlike") ? "Like removed" : "Liked", null);
            }
            case "api/moment/videoSign":
                return ok("Upload signature", "vod-" + me.id + "-" + st.nextId());
            case "api/moment/likeUsers": {
                Moment m = st.moment(s("momentId"));
                if (m == null) return err(1501, "This moment has been deleted");
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Long> e : m.likes.entrySet()) if (st.users.containsKey(e.getKey())) out.add(0, like(m, e));
                return ok("Likes", page(out, s("page"), s("size"), 10));
            }
            case "api/moment/comments":
            case "api/comment/replies": {
                boolean top = path.startsWith("api/moment");
                List<Object> out = new ArrayList<>();
                for (Comment c : st.comments.values()) {
                    if (top ? c.momentId.equals(s("momentId")) && c.rootId.isEmpty() : c.rootId.equals(s("commentId"))) {
                        if (!st.blocked(me.id, c.userId)) out.add(st.commentView(c));
                    }
                }
                if (top) java.util.Collections.reverse(out);
                return ok("Comments", page(out, s("page"), s("size"), 10));
            }
            case "api/comment/add": {
                Moment m = st.moment(s("momentId"));
                if (m == null) return err(1501, "This moment has been deleted");
                if (s("content").trim().isEmpty()) return err(1103, "Please write a comment");
                Comment c = new Comment(), parent = st.comments.get(s("parentId"));
                c.id = st.nextId(); c.momentId = m.id; c.userId = me.id; c.content = s("content"); c.time = System.currentTimeMillis();
                c.rootId = parent == null ? "" : parent.rootId.isEmpty() ? parent.id : parent.rootId;
                c.toId = parent == null ? "" : parent.userId;
                c.toName = parent == null ? "" : st.users.get(parent.userId).name;
                st.comments.put(c.id, c);
                return ok("Your comment has been posted", null);
            }
            case "api/comment/delete": {
                Comment c = st.comments.get(s("id"));
                if (c == null) return err(1501, "This comment has been deleted");
                if (!c.userId.equals(me.id)) return err(1502, "You can only delete your own comments");
                st.comments.values().removeIf(x -> x == c || x.rootId.equals(c.id));
                return ok("The comment has been deleted", null);
            }
            case "api/interact/comments": {
                List<Object> out = new ArrayList<>();
                for (Comment c : st.comments.values()) {
                    Moment m = st.moment(c.momentId);
                    if (m != null && m.userId.equals(me.id) && !c.userId.equals(me.id)) out.add(0, st.commentView(c));
                }
                return ok("Comments on your moments", page(out, s("page"), s("size"), 10));
            }
            case "api/interact/likes": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Moment m : st.moments) {
                    if (!m.userId.equals(me.id)) continue;
                    for (Map.Entry<String, Long> e : m.likes.entrySet()) {
                        if (!e.getKey().equals(me.id) && st.users.containsKey(e.getKey())) out.add(like(m, e));
                    }
                }
                out.sort(Comparator.comparing((Map<String, Object> x) -> Long.parseLong((String) x.get("createTime"))).reversed());
                return ok("Likes on your moments", page(out, s("page"), s("size"), 20));
            }
            case "api/translate":
                return translate();
            // ---- lists ----
            case "api/world/list": {
                int g = num(s("gender"), 0);
                List<Object> out = new ArrayList<>();
                List<User> all = new ArrayList<>(st.users.values());
                all.sort(Comparator.comparing((User u) -> hub.status(u.id) == 0).thenComparing(u -> -Long.parseLong(u.id)));
                for (User u : all) {
                    if (u == me || u.id.equals(State.SERVICE_ID) || st.blocked(me.id, u.id) || g != 0 && u.gender != g) continue;
                    Map<String, Object> card = st.card(u);
                    card.put("net", hub.status(u.id));
                    out.add(card);
                }
                return ok("People", page(out, s("page"), s("size"), 10));
            }
            case "api/rank/list": {
                long since = System.currentTimeMillis() - State.DAY * switch (s("dateScope")) { case "1" -> 7; case "2" -> 30; default -> 1; };
                Map<String, Integer> score = new LinkedHashMap<>();
                for (State.GiftSent g : st.giftsSent) if (g.time >= since && g.cost > 0 && st.users.containsKey(g.to)) score.merge(g.to, g.cost, Integer::sum);
                List<Object> out = new ArrayList<>();
                score.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
                    User u = st.users.get(e.getKey());
                    out.add(map("anchorId", u.id, "avatar", u.avatar, "nickName", u.name, "scoreSum", e.getValue()));
                });
                return ok("Ranking", page(out, s("page"), s("size"), 20));
            }
            case "api/history/list": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Long> e : me.history.entrySet()) {
                    User u = st.users.get(e.getKey());
                    if (u == null) continue;
                    Map<String, Object> card = st.card(u);
                    card.put("createTime", State.time(e.getValue()));
                    out.add(0, card);
                }
                return ok("History", page(out, s("index"), s("size"), 20));
            }
            case "api/history/delete":
                return me.history.remove(s("friendId")) != null ? ok("The record has been deleted", null) : err(1, "There is no such record");
            case "api/notice/list": {
                List<Object> out = new ArrayList<>();
                for (Notice n : st.notices) {
                    if (!n.userId.equals(me.id)) continue;
                    out.add(0, map("timestamp", String.valueOf(n.time), "title", n.title, "content", n.content));
                    n.read = true;
                }
                return ok("Notices", page(out, s("page"), s("size"), 20));
            }
            // ---- chat ----
            case "api/chat/links":
                return links(!"0".equals(s("reply").isEmpty() ? s("replay") : s("reply")));
            case "api/chat/history": {
                List<Object> out = new ArrayList<>();
                long first = s("firstId").isEmpty() ? Long.MAX_VALUE : Long.parseLong(s("firstId"));
                for (int i = st.messages.size() - 1; i >= 0 && out.size() < 20; i--) {
                    Msg m = st.messages.get(i);
                    if (Long.parseLong(m.msgId) < first && pair(m, s("friendId"))) out.add(0, st.msgView(m));
                }
                return ok("Messages", out);
            }
            case "api/chat/recall": {
                for (Msg m : st.messages) {
                    if (m.from.equals(me.id) && (m.magicId.equals(s("magicId")) || m.msgId.equals(s("msgId")))) {
                        st.messages.remove(m);
                        hub.push(m.to, "1", "remove", st.msgView(m));
                        return ok("The message has been withdrawn", null);
                    }
                }
                return err(1701, "This message cannot be withdrawn");
            }
            // ---- calls and matching (the socket hub runs them) ----
            case "api/call/invite": return hub.invite(me, st.users.get(s("friendId")));
            case "api/call/agree": return hub.answer(me, s("friendId"), true);
            case "api/call/refuse": return hub.answer(me, s("friendId"), false);
            case "api/call/cancel": return hub.cancel(me);
            case "api/call/end": return hub.endCall(me);
            case "api/match/start": me.matchGender = num(s("gender"), me.matchGender); return hub.matchStart(me);
            case "api/match/leave": return hub.matchLeave(me);
            case "api/match/in": return hub.matchIn(me);
            case "api/match/end": return hub.matchEnd(me);
            // ---- gifts ----
            case "api/gift/list": {
                List<Object> out = new ArrayList<>();
                for (Gift g : st.gifts) out.add(map("id", g.id, "fileUrl", g.file(), "price", (double) g.price, "coverUrl", g.cover(), "type", g.type));
                return ok("Gifts", out);
            }
            case "api/gift/send":
                return sendGift();
            case "api/gift/ask": {
                User u = st.users.get(s("friendId"));
                Gift g = st.gift(s("giftId"));
                if (u == null || g == null) return err(1006, "This user or gift does not exist");
                Map<String, Object> data = map("id", me.id, "giftId", g.id, "price", (double) g.price, "coverUrl", g.cover(), "fileUrl", g.file(), "type", g.type);
                String res = hub.callRes(me.id, u.id);
                if (res != null) hub.push(u.id, res, "line-will-gift", data);
                else hub.chat(me.id, u.id, "gift_will", GSON.toJson(map("giftId", g.id, "coverUrl", g.cover(), "fileUrl", g.file(), "type", g.type, "price", (double) g.price)));
                return ok("Your gift request has been sent", null);
            }
            // ---- products, orders ----
            case "api/product/list":
            case "api/product/vip": {
                Map<String, Object> out = new LinkedHashMap<>();
                for (String kind : path.endsWith("vip") ? new String[]{"vip"} : new String[]{"tick", "gold", "trans"}) {
                    List<Object> items = new ArrayList<>();
                    for (Product p : st.products) if (p.kind.equals(kind)) items.add(map("productId", p.productId, "amount", p.amount, "total", p.total, "save", p.save));
                    out.put(kind, items);
                }
                return ok("Products", out);
            }
            case "api/order/create": {
                if (st.product(s("productId")) == null) return err(1401, "This product is not on sale");
                if (!s("friendId").isEmpty() && !st.users.containsKey(s("friendId"))) return err(1006, "This user does not exist");
                Order o = new Order();
                o.no = "NO" + System.currentTimeMillis() + st.nextId(); o.userId = me.id; o.productId = s("productId");
                o.forUser = s("friendId").isEmpty() ? me.id : s("friendId");
                st.orders.put(o.no, o);
                return ok("Order created", map("no", o.no));
            }
            case "api/order/verify":
                return verify();
        }
        return err(404, "Unknown request: " + path);
    }

    // ---- accounts ----

    private R login(User u, String msg) {
        String[] own = String.valueOf(rq.getHeader("X-Own-Set")).split("\\$", -1);
        if (own.length > 2) {
            if (!own[1].isEmpty()) u.lang = own[1];
            if (!own[2].isEmpty()) u.country = own[2].toUpperCase();
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, u.id);
        return ok(msg, st.profile(u, t));
    }

    private R signUp(java.util.function.Consumer<User> fill) {
        User u = st.newUser();
        u.name = s("name").isEmpty() ? "User " + u.id : s("name");
        u.birth = s("birth");
        u.gender = num(s("gender"), 0);
        u.avatar = s("avatar");
        u.pwd = s("pwd");
        fill.accept(u);
        return login(u, "Welcome, " + u.name + ", your account is ready");
    }

    private R resetByEmail() {
        User u = st.byEmail(s("email"));
        if (u == null) return err(-1, "This e-mail is not registered");
        if (!codeOk(s("email"), "email", s("code"))) return err(1104, "The verification code is wrong");
        u.pwd = s("pwd");
        return ok("Your password has been reset, please log in", null);
    }

    /**
     * No text message or e-mail goes out here. The six-digit code is only stored in State.codes,
     * keyed by the lower-cased phone or address, until codeOk matches it.
     */
    private void newCode(String to, String purpose) {
        State.Code c = new State.Code();
        c.purpose = purpose;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        st.codes.put(to.toLowerCase(), c);
    }

    private boolean codeOk(String to, String purpose, String code) {
        State.Code c = st.codes.get(to.toLowerCase());
        return c != null && c.purpose.equals(purpose) && c.code.equals(code);
    }

    private R sendSms(String purpose) throws Exception {
        JsonObject d;
        try {
            d = JsonParser.parseString(decrypt(s("data"))).getAsJsonObject();
        } catch (Exception e) {
            return err(1101, "The request could not be read");
        }
        String phone = d.has("phone") ? d.get("phone").getAsString() : "", region = d.has("regionCode") ? d.get("regionCode").getAsString() : "";
        String sign = d.has("MD5String") ? d.get("MD5String").getAsString() : "";
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((phone + "#" + region + SMS_SALT).getBytes(StandardCharsets.UTF_8))) md5.append(String.format("%02x", b));
        if (phone.isEmpty() || !md5.toString().equals(sign)) return err(1101, "The request signature is wrong");
        boolean known = st.byPhone(phone) != null;
        if (known && (purpose.equals("register") || purpose.equals("new"))) return err(1102, "This phone number is already registered");
        if (!known && (purpose.equals("reset") || purpose.equals("old"))) return err(-1, "This phone number is not registered");
        newCode(phone, purpose);
        return ok("A verification code has been sent to +" + region + " " + phone, null);
    }

    /**
     * Reads the SMS request's "data". Assumed (the app's ToastUtil.encrypt is written elsewhere):
     * AES/CBC/PKCS5Padding, key and IV the UTF-8 bytes of the two 16-character strings the call site
     * passes, cipher text in Base64 (line breaks allowed) or in hex.
     */
    static String decrypt(String data) throws Exception {
        String t = data.trim();
        byte[] in;
        if (t.matches("([0-9a-fA-F]{2})+")) {
            in = new byte[t.length() / 2];
            for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(t.substring(2 * i, 2 * i + 2), 16);
        } else {
            in = Base64.getMimeDecoder().decode(t);
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SMS_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(SMS_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(in), StandardCharsets.UTF_8);
    }

    private R verifySms(String purpose) {
        if (!codeOk(s("phone"), purpose, s("smsCode"))) return err(1104, "The verification code is wrong");
        if (purpose.equals("new") && me != null) {
            me.phone = s("phone");
            me.regionCode = s("regionCode");
            return ok("Your phone number has been changed", null);
        }
        return ok("The code is correct", null);
    }

    private void deleteUser(User u) {
        hub.kick(u.id);
        st.users.remove(u.id);
        st.tokens.values().removeIf(u.id::equals);
        for (User o : st.users.values()) {
            o.friends.remove(u.id);
            o.applicants.remove(u.id);
            o.blacklist.remove(u.id);
            o.history.remove(u.id);
        }
        st.moments.removeIf(m -> m.userId.equals(u.id));
        for (Moment m : st.moments) m.likes.remove(u.id);
        st.comments.values().removeIf(c -> c.userId.equals(u.id) || st.moment(c.momentId) == null);
    }

    // ---- profile, social ----

    private void visit(User u) {
        st.visits.removeIf(v -> v.visitor.equals(me.id) && v.user.equals(u.id));
        Visit v = new Visit();
        v.visitor = me.id; v.user = u.id; v.time = System.currentTimeMillis();
        st.visits.add(v);
    }

    private R apply(String friendId) {
        User u = st.users.get(friendId);
        if (u == null || u == me) return err(1006, "This user does not exist");
        if (me.friends.contains(u.id)) return ok("You are already friends", null);
        if (st.blocked(me.id, u.id)) return err(1602, "You cannot add this user");
        if (me.applicants.contains(u.id)) return befriend(u);
        u.applicants.add(me.id);
        hub.chat(me.id, u.id, "apply", me.name + " wants to be your friend");
        hub.push(u.id, "2", "friend-apply", map("id", me.id));
        return ok("Your friend request has been sent", null);
    }

    private R befriend(User u) {
        me.applicants.remove(u.id);
        u.applicants.remove(me.id);
        me.friends.add(u.id);
        u.friends.add(me.id);
        hub.chat(me.id, u.id, "agree", me.name + " and " + u.name + " are now friends");
        hub.push(u.id, "2", "friend-agree", map("id", me.id));
        return ok("You are now friends", null);
    }

    private R block(String otherId) {
        User u = st.users.get(otherId);
        if (u == null || u == me) return err(1006, "This user does not exist");
        me.blacklist.put(u.id, System.currentTimeMillis());
        hub.kickPair(me.id, u.id);
        return ok(u.name + " has been added to your blacklist", null);
    }

    private void notice(User u, String title, String content) {
        st.notice(u.id, title, content);
        hub.push(u.id, "0", "notice", map("count", st.unread(u.id)));
    }

    // ---- moments ----

    private boolean commented(String momentId) {
        for (Comment c : st.comments.values()) if (c.momentId.equals(momentId) && c.userId.equals(me.id)) return true;
        return false;
    }

    private R deleteMoment(String id) {
        Moment m = st.moment(id);
        if (m == null) return err(1501, "This moment has been deleted");
        if (!m.userId.equals(me.id)) return err(1502, "You can only delete your own moments");
        st.moments.remove(m);
        st.comments.values().removeIf(c -> c.momentId.equals(id));
        return ok("Your moment has been deleted", null);
    }

    private Map<String, Object> like(Moment m, Map.Entry<String, Long> e) {
        User u = st.users.get(e.getKey());
        return map("id", m.id + u.id, "userId", u.id, "userName", u.name, "avatar", u.avatar, "createTime", String.valueOf(e.getValue()),
                "momentId", m.id, "momentContent", m.content, "momentUrls", m.urls);
    }

    /**
     * No real translation happens here. The result is the content with the target code in
     * brackets, so transCode "en" and content "hola" give "[en] hola", and it still uses up one of
     * the user's transCount.
     */
    private R translate() {
        if (me.transCount <= 0) return err(1221, "You have no translations left, please buy more");
        me.transCount--;
        String trans = "[" + s("transCode") + "] " + s("content");
        String id = s("businessId");
        switch (s("businessType")) {
            case "2": for (Msg m : st.messages) if (m.msgId.equals(id) || m.magicId.equals(id)) m.trans = trans; break;
            case "3": { Moment m = st.moment(id); if (m != null) m.trans = trans; break; }
            default: { Comment c = st.comments.get(id); if (c != null) c.trans = trans; }
        }
        return ok("Translated", trans);
    }

    // ---- chat ----

    private boolean pair(Msg m, String other) {
        return m.from.equals(me.id) && m.to.equals(other) || m.to.equals(me.id) && m.from.equals(other);
    }

    private R links(boolean all) {
        Map<String, Msg> last = new LinkedHashMap<>();
        Map<String, Boolean> answered = new HashMap<>(), started = new HashMap<>();
        for (Msg m : st.messages) {
            if (!m.from.equals(me.id) && !m.to.equals(me.id)) continue;
            String peer = m.from.equals(me.id) ? m.to : m.from;
            started.putIfAbsent(peer, m.from.equals(me.id));
            if (!m.from.equals(me.id)) answered.put(peer, true);
            last.remove(peer);
            last.put(peer, m);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Msg> e : last.entrySet()) {
            User u = st.users.get(e.getKey());
            if (u == null || !all && (!started.get(u.id) || answered.containsKey(u.id))) continue;
            Msg m = e.getValue();
            out.add(0, map("id", u.id, "name", u.name, "age", u.age(), "avatar", u.avatar, "gender", u.gender, "lastContent", m.content,
                    "lastTime", m.time, "lastType", m.type, "regionCode", String.valueOf(num(u.regionCode, 0))));
        }
        return ok("Conversations", all ? out : page(out, s("page"), s("size"), 20));
    }

    // ---- money ----

    private R sendGift() {
        User u = st.users.get(s("otherId"));
        Gift g = st.gift(s("giftId"));
        if (u == null || g == null) return err(1006, "This user or gift does not exist");
        int count = Math.max(1, num(s("count"), 1)), cost = "0".equals(g.type) ? 0 : g.price * count;
        if (me.gold < cost) return err(1222, "You do not have enough gold, please recharge");
        me.gold -= cost;
        State.GiftSent sent = new State.GiftSent();
        sent.from = me.id; sent.to = u.id; sent.cost = cost; sent.time = System.currentTimeMillis();
        st.giftsSent.add(sent);
        if (s("giftType").isEmpty()) {
            hub.chat(me.id, u.id, "gift_im", GSON.toJson(map("giftId", g.id, "coverUrl", g.cover(), "fileUrl", g.file(), "type", g.type,
                    "giftCount", count, "price", (double) g.price)));
        } else {
            String res = hub.callRes(me.id, u.id);
            hub.push(u.id, res == null ? "2" : res, "line-get-gift", map("id", me.id, "giftId", g.id, "type", g.type, "fileUrl", g.file(),
                    "coverUrl", g.cover(), "count", count, "keepHit", Math.max(1, num(s("keepHit"), 1)), "price", (double) g.price));
        }
        return ok("Your gift has been sent", map("result", map("gold", me.gold)));
    }

    private R verify() {
        Order o = st.orders.get(s("orderNo"));
        // A receipt without an order number (a purchase found unconsumed at start, Y9) goes to this user's open order for its product.
        for (Order x : st.orders.values()) {
            if (o == null && s("orderNo").isEmpty() && !x.credited && x.userId.equals(me.id) && x.productId.equals(s("productId"))) o = x;
        }
        if (o == null || !o.userId.equals(me.id) || !s("productId").isEmpty() && !s("productId").equals(o.productId)) {
            return err(1402, "This purchase does not match any of your orders");
        }
        // Only the presence of txId and receipt is checked. Nothing here examines what the receipt
        // contains.
        if (s("txId").isEmpty() || s("receipt").isEmpty()) return err(1404, "This purchase was not paid");
        for (Order x : st.orders.values()) {
            if (x != o && x.credited && !s("txId").isEmpty() && s("txId").equals(x.txId)) return err(1403, "This purchase has already been used");
        }
        if (!o.credited) {
            o.credited = true;
            o.txId = s("txId");
            Product p = st.product(o.productId);
            User to = st.users.getOrDefault(o.forUser, me);
            switch (p.kind) {
                case "tick": to.tickCount += p.amount; break;
                case "gold": to.gold += p.amount; break;
                case "trans": to.transCount += p.amount; break;
                default:
                    to.vipExpire = Math.max(System.currentTimeMillis(), to.vipExpire) + 30 * State.DAY * p.amount;
                    to.tickCount += p.packTick;
                    to.transCount += p.packTrans;
                    hub.push(to.id, "0", "pop", map("type", "vip-pack", "tickCount", p.packTick, "transCount", p.packTrans));
                    if (to != me) hub.chat(me.id, to.id, "vip_get", p.amount + (p.amount == 1 ? " month" : " months"));
            }
            notice(me, "Purchase complete", "Your purchase of " + p.productId + " has been credited.");
            hub.heart(to.id);
        }
        return ok("Your purchase has been credited", st.balances(me));
    }

    // ---- uploads ----

    private R upload(String path) throws Exception {
        if (!path.equals("upload/avatar") && !path.equals("upload/talk")) return err(404, "Unknown request: " + path);
        String type = String.valueOf(rq.getHeader("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return err(3001, "The upload failed: no file was sent");
        try (MultipartReader reader = new MultipartReader(rq.getBody(), type.substring(b + 9).replace("\"", ""))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disp = String.valueOf(part.headers().get("Content-Disposition"));
                if (!disp.contains("name=\"file\"")) continue;
                int dot = disp.lastIndexOf('.');
                String ext = dot > 0 && disp.indexOf('"', dot) > 0 ? disp.substring(dot, disp.indexOf('"', dot)) : "";
                byte[] bytes = part.body().readByteArray();
                if (bytes.length == 0) break;
                String name = path.substring(7) + "-" + st.nextId() + ext;
                st.files.put(name, bytes);
                st.fileTypes.put(name, String.valueOf(part.headers().get("Content-Type")).replace("null", "application/octet-stream"));
                return ok(st.base + "files/" + name, null);
            }
        }
        return err(3001, "The upload failed: no file was sent");
    }
}
