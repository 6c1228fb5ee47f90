/*
 * Stand-in for the school's backend: the answers to the app's REST calls (IUserService and
 * IHomePageService), worked out from the data file. The body of a call is the app's params class
 * as JSON; the answer is {"status":1,"msg":"...","data":...} with data shaped like the app's
 * domain class. Status 0 is a refusal with a message, status 2 an unknown session. Writes change
 * the data kept in memory.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class BackendApi {
    private static final String[] KINDS = {"迟到", "早退", "旷课"};

    private final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();

    private static class Session {
        final JsonObject guardian;
        int current; // the student last asked about

        Session(JsonObject guardian) {
            this.guardian = guardian;
        }
    }

    /** A refused call. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg, null, false, false);
            this.status = status;
        }
    }

    BackendApi(JsonObject data) {
        this.data = data;
    }

    static JsonObject result(int status, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    /** The answer to one call, or null for an unknown path. */
    synchronized JsonObject call(String path, JsonObject p) {
        try {
            return route(path, p);
        } catch (Fail f) {
            JsonObject d = null;
            if (path.equals("recharge/payUrl")) { // the recharge screen reads the message from data
                d = obj("url", "", "showErrMsg", f.getMessage());
            }
            return result(f.status, f.getMessage(), d);
        }
    }

    private JsonObject route(String path, JsonObject p) {
        switch (path) {
            case "user/login": return login(p);
            case "app/update": return update(p);
            case "guardian/detail/qr": return result(1, "成功", brief(byUniseq(p)));
            case "guardian/bind": return register(p);
        }
        if (!WITH_SESSION.contains(path)) return null;
        Session s = sessions.get(str(p, "sessionId"));
        if (s == null) throw new Fail(2, "登录已失效，请重新登录");
        JsonObject g = s.guardian;
        switch (path) {
            case "user/logout":
                sessions.remove(str(p, "sessionId"));
                return done("退出成功");
            case "user/password":
                if (!g.get("password").getAsString().equals(str(p, "oldPassword"))) throw new Fail(0, "原密码错误");
                if (str(p, "newPassword").isEmpty()) throw new Fail(0, "新密码不能为空");
                g.addProperty("password", str(p, "newPassword"));
                return done("密码修改成功");
            case "user/modify": {
                JsonObject info = p.has("info") && p.get("info").isJsonObject() ? p.getAsJsonObject("info") : new JsonObject();
                if (str(info, "name").isEmpty() && str(info, "contactNumber").isEmpty()) throw new Fail(0, "请输入要修改的内容");
                if (!str(info, "name").isEmpty()) g.addProperty("name", str(info, "name"));
                if (!str(info, "contactNumber").isEmpty()) g.addProperty("contactNumber", str(info, "contactNumber"));
                return done("修改成功");
            }
            case "user/feedback":
                if (str(p, "content").isEmpty()) throw new Fail(0, "反馈内容不能为空");
                data.getAsJsonArray("feedback").add(obj("userId", g.get("userId"), "content", str(p, "content"), "createdAt", now()));
                return done("感谢您的反馈");
            case "student/detail/qr": return result(1, "成功", brief(byUniseq(p)));
            case "student/bind": {
                JsonObject st = student(num(p, "entityId"));
                JsonArray bound = g.getAsJsonArray("students");
                if (st == null) throw new Fail(0, "学生不存在");
                if (bound.contains(st.get("entityId"))) throw new Fail(0, "该学生已绑定");
                if (bound.size() >= 3) throw new Fail(0, "最多绑定三个学生");
                bound.add(st.get("entityId"));
                return done("绑定成功");
            }
            case "msg/detail": return detail(s, p);
            case "comment/add": return comment(s, p);
            case "workTask/detail": return homework(s, p);
            case "attendance/detail": return attendanceDay(s, p);
            case "score/detail": return scoreDetail(s, p);
            case "contacts/list": return contacts(s, p);
        }
        JsonObject st = current(s, p); // the calls about one student
        JsonObject school = school(st);
        switch (path) {
            case "latest": return latest(st);
            case "msg/list": return grouped(st, false);
            case "workTask/list": return grouped(st, true);
            case "score/list": return scores(st);
            case "attendance/list": return attendance(st);
            case "attendance/exception": return exceptions(st);
            case "smartCampus/init":
                return result(1, "成功", obj("SchoolRules", school.get("SchoolRules"), "SchoolIndex", school.get("SchoolIndex")));
            case "smartCampus/elecStudentCard": return result(1, "成功", obj("ElecStudentCard", school.get("cardUrl")));
            case "thirdModule/init": return result(1, "成功", data.getAsJsonObject("yucai").deepCopy());
            case "student/position": return result(1, "成功", st.getAsJsonObject("location").deepCopy());
            case "cardInfo/cardDetail": {
                card(st);
                JsonObject c = data.getAsJsonObject("balanceColors");
                boolean low = Double.parseDouble(str(st, "balance")) < Double.parseDouble(str(c, "low"));
                return result(1, "成功", obj("cardNo", st.get("cardNo"), "rmnAmt", st.get("balance"), "grade", st.get("grade"),
                        "stdtName", st.get("name"), "fontColor", c.get(low ? "lowColor" : "color")));
            }
            case "recharge/payUrl":
                card(st);
                return result(1, "成功", obj("url", StandInBackend.FILES + "unionpay.html?cardNo=" + str(st, "cardNo"), "showErrMsg", ""));
            case "rchgInfo/rchgList": return records(st, g, p, "recharges", "rchgInfo", "rchgAmt");
            case "swpInfo/swpList": return records(st, g, p, "swipes", "swpInfo", "swpAmt");
        }
        return null;
    }

    private static final List<String> WITH_SESSION = Arrays.asList("user/logout", "user/password", "user/modify",
            "user/feedback", "student/detail/qr", "student/bind", "msg/detail", "comment/add", "workTask/detail",
            "attendance/detail", "score/detail", "contacts/list", "latest", "msg/list", "workTask/list", "score/list",
            "attendance/list", "attendance/exception", "smartCampus/init", "smartCampus/elecStudentCard", "thirdModule/init",
            "student/position", "cardInfo/cardDetail", "recharge/payUrl", "rchgInfo/rchgList", "swpInfo/swpList");

    // ---- account

    private JsonObject login(JsonObject p) {
        JsonObject g = guardian(str(p, "phone"));
        if (g == null || str(p, "password").isEmpty() || !str(g, "password").equals(str(p, "password"))) {
            throw new Fail(0, "手机号或密码错误");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, new Session(g));
        JsonArray students = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("students")) {
            JsonObject st = student(e.getAsInt());
            students.add(obj("entityId", st.get("entityId"), "name", st.get("name"),
                    "schoolName", school(st).get("name"), "className", st.get("className")));
        }
        return result(1, "登录成功", obj("sessionId", id, "userId", g.get("userId"), "name", g.get("name"),
                "contactNumber", g.get("contactNumber"), "icon", g.get("icon"), "students", students));
    }

    private JsonObject update(JsonObject p) {
        JsonObject u = data.getAsJsonObject("update");
        int update = newer(str(u, "latestVersion"), str(p, "versionName")) ? (u.get("forced").getAsBoolean() ? 2 : 1) : 0;
        return result(1, "成功", obj("update", update, "downloadUrl", StandInBackend.FILES + str(u, "apk"),
                "versionDesc", u.get("versionDesc")));
    }

    private static boolean newer(String latest, String sent) {
        String[] a = latest.split("\\."), b = sent.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? digits(a[i]) : 0, y = i < b.length ? digits(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** A new guardian for the scanned student; the first password is the phone's last six digits. */
    private JsonObject register(JsonObject p) {
        String phone = str(p, "phone"), name = str(p, "name");
        JsonObject st = student(num(p, "studentId"));
        if (phone.isEmpty() || name.isEmpty()) throw new Fail(0, "手机号和姓名不能为空");
        if (st == null) throw new Fail(0, "学生不存在");
        if (guardian(phone) != null) throw new Fail(0, "该手机号已注册");
        int userId = 0;
        for (JsonElement e : data.getAsJsonArray("guardians")) userId = Math.max(userId, e.getAsJsonObject().get("userId").getAsInt());
        JsonArray students = new JsonArray();
        students.add(st.get("entityId"));
        data.getAsJsonArray("guardians").add(obj("userId", userId + 1, "phone", phone,
                "password", phone.substring(Math.max(0, phone.length() - 6)), "name", name, "contactNumber", phone,
                "icon", "", "students", students));
        return done("注册成功，初始密码为手机号后六位");
    }

    private JsonObject byUniseq(JsonObject p) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            if (!str(p, "uniseq").isEmpty() && str(e.getAsJsonObject(), "uniseq").equals(str(p, "uniseq"))) return e.getAsJsonObject();
        }
        throw new Fail(0, "无效的二维码，未找到学生");
    }

    private JsonObject brief(JsonObject st) {
        return obj("studentId", st.get("entityId"), "name", st.get("name"), "schoolName", school(st).get("name"),
                "className", st.get("className"), "studentCode", st.get("studentCode"));
    }

    // ---- messages, homework, scores

    private JsonObject latest(JsonObject st) {
        List<JsonObject> msgs = sorted(st.getAsJsonArray("messages"), "createdAt");
        JsonArray ref = new JsonArray();
        String month = str(data, "today").substring(0, 7);
        int[] count = new int[4];
        int unreadWork = 0, unreadMsg = 0, unreadScore = 0;
        for (JsonObject m : msgs) {
            int type = m.get("msgType").getAsInt();
            if (ref.size() < 10) {
                JsonObject r = item(m);
                r.addProperty("msgType", type);
                r.addProperty("courseId", m.has("courseId") ? m.get("courseId").getAsInt() : 0);
                ref.add(r);
            }
            if (str(m, "createdAt").startsWith(month)) count[type]++;
            if (!m.get("read").getAsBoolean()) {
                if (type == 2) unreadWork = 1;
                else unreadMsg = 1;
            }
        }
        for (JsonElement c : st.getAsJsonArray("scores")) {
            for (JsonElement sc : c.getAsJsonObject().getAsJsonArray("list")) {
                if (!sc.getAsJsonObject().get("read").getAsBoolean()) unreadScore = 1;
            }
        }
        JsonArray slide = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("banners")) slide.add(b.deepCopy());
        return result(1, "成功", obj("monthMsg", obj("notice", count[1], "comment", count[3], "work", count[2]),
                "slide", slide, "msgRef", ref, "msgMark", obj("work", unreadWork, "message", unreadMsg, "score", unreadScore)));
    }

    /** Homework (msgType 2) or notices and comments (1 and 3) in their categories, newest first; six at most. */
    private JsonObject grouped(JsonObject st, boolean homework) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject m : sorted(st.getAsJsonArray("messages"), "createdAt")) {
            int type = m.get("msgType").getAsInt();
            if ((type == 2) != homework) continue;
            JsonObject r = item(m);
            if (homework) r.add("plus", obj("courseId", m.has("courseId") ? m.get("courseId").getAsInt() : 0));
            else r.addProperty("msgType", type);
            String cat = str(m, "category");
            if (!groups.containsKey(cat) && groups.size() == 6) continue;
            if (!groups.containsKey(cat)) groups.put(cat, new JsonArray());
            groups.get(cat).add(r);
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) categories.add(obj("title", e.getKey(), "list", e.getValue()));
        return result(1, categories.size() == 0 ? (homework ? "暂无作业" : "暂无消息") : "成功", obj("categories", categories));
    }

    private static JsonObject item(JsonObject m) {
        return obj("entityId", m.get("entityId"), "title", m.get("title"), "editor", m.get("editor"),
                "tip", m.get("read").getAsBoolean() ? "已读" : "未读", "createdAtStr", m.get("createdAt"));
    }

    private JsonObject detail(Session s, JsonObject p) {
        JsonObject m = find(s, "messages", num(p, "entityId"), "消息不存在");
        m.addProperty("read", true);
        JsonArray comments = new JsonArray();
        for (JsonElement e : m.has("comments") ? m.getAsJsonArray("comments") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            comments.add(obj("editor", c.get("editor"), "content", c.get("content"), "createdAtStr", c.get("createdAt")));
        }
        return result(1, "成功", obj("entityId", m.get("entityId"), "title", m.get("title"), "editor", m.get("editor"),
                "content", m.get("content"), "createdAtStr", m.get("createdAt"), "thumbnails", m.get("pictures").deepCopy(),
                "comments", comments));
    }

    private JsonObject comment(Session s, JsonObject p) {
        if (str(p, "content").isEmpty()) throw new Fail(0, "评论内容不能为空");
        JsonObject point = p.has("point") && p.get("point").isJsonObject() ? p.getAsJsonObject("point") : new JsonObject();
        JsonObject m = find(s, "messages", num(point, "entityId"), "消息不存在");
        if (!m.has("comments")) m.add("comments", new JsonArray());
        m.getAsJsonArray("comments").add(obj("editor", s.guardian.get("name"), "content", str(p, "content"), "createdAt", now()));
        return result(1, "评论成功", null);
    }

    private JsonObject homework(Session s, JsonObject p) {
        JsonObject m = find(s, "messages", num(p, "entityId"), "作业不存在");
        if (m.get("msgType").getAsInt() != 2) throw new Fail(0, "作业不存在");
        m.addProperty("read", true);
        JsonObject plus = null;
        if (m.has("answer")) {
            JsonObject a = m.getAsJsonObject("answer");
            plus = obj("answer", obj("content", a.get("content"), "thumbnails", a.get("pictures").deepCopy()));
        }
        return result(1, "成功", obj("entityId", m.get("entityId"), "title", m.get("title"), "content", m.get("content"),
                "courseName", m.get("courseName"), "editor", m.get("editor"), "createdAtStr", m.get("createdAt"),
                "thumbnails", m.get("pictures").deepCopy(), "plus", plus));
    }

    private JsonObject scores(JsonObject st) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("scores")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject sc : sorted(c.getAsJsonArray("list"), "createdAt")) list.add(score(sc));
            categories.add(obj("entityId", c.get("entityId"), "courseId", c.get("courseId"), "title", c.get("title"), "list", list));
        }
        return result(1, categories.size() == 0 ? "暂无成绩" : "成功", obj("categories", categories));
    }

    /** One course's scores (courseId = the course's entityId from score/list) by kind of test; they count as read. */
    private JsonObject scoreDetail(Session s, JsonObject p) {
        JsonObject course = find(s, "scores", num(p, "courseId"), "成绩不存在");
        Map<String, JsonArray> kinds = new LinkedHashMap<>();
        for (JsonObject sc : sorted(course.getAsJsonArray("list"), "createdAt")) {
            sc.addProperty("read", true);
            if (!kinds.containsKey(str(sc, "kind"))) kinds.put(str(sc, "kind"), new JsonArray());
            kinds.get(str(sc, "kind")).add(score(sc));
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> e : kinds.entrySet()) {
            categories.add(obj("entityId", course.get("entityId"), "courseId", course.get("courseId"), "title", e.getKey(), "list", e.getValue()));
        }
        return result(1, "成功", obj("categories", categories));
    }

    private static JsonObject score(JsonObject sc) {
        return obj("title", sc.get("title"), "score", sc.get("score"), "createdAtStr", sc.get("createdAt"));
    }

    // ---- attendance

    private JsonObject attendance(JsonObject st) {
        int[] total = new int[3];
        JsonArray list = new JsonArray();
        for (JsonObject day : sorted(st.getAsJsonArray("attendance"), "date")) {
            StringBuilder state = new StringBuilder();
            for (JsonElement e : day.getAsJsonArray("punches")) {
                int k = kind(str(e.getAsJsonObject(), "state"));
                if (k < 0) continue;
                total[k]++;
                if (state.indexOf(KINDS[k]) < 0) state.append(state.length() > 0 ? "、" : "").append(KINDS[k]);
            }
            list.add(obj("fst", day.get("week"), "sec", day.get("date"), "thd", state.length() == 0 ? "正常" : state.toString(),
                    "entityId", day.get("entityId")));
        }
        return result(1, "成功", obj("name", st.get("name"), "total", totals(total),
                "thead", obj("fst", "星期", "sec", "日期", "thd", "状态"), "list", list));
    }

    private JsonObject attendanceDay(Session s, JsonObject p) {
        JsonObject day = find(s, "attendance", num(p, "entityId"), "考勤记录不存在");
        int[] total = new int[3];
        JsonArray list = new JsonArray();
        for (JsonElement e : day.getAsJsonArray("punches")) {
            JsonObject punch = e.getAsJsonObject();
            if (kind(str(punch, "state")) >= 0) total[kind(str(punch, "state"))]++;
            list.add(obj("fst", punch.get("time"), "sec", punch.get("dir"), "thd", punch.get("state")));
        }
        return result(1, "成功", obj("name", owner(s, "attendance", day).get("name"), "total", totals(total),
                "thead", obj("fst", "时间", "sec", "出入校", "thd", "状态"), "list", list));
    }

    private JsonObject exceptions(JsonObject st) {
        JsonArray categories = new JsonArray();
        for (int k = 0; k < KINDS.length; k++) {
            JsonArray list = new JsonArray();
            for (JsonObject day : sorted(st.getAsJsonArray("attendance"), "date")) {
                for (JsonElement e : day.getAsJsonArray("punches")) {
                    JsonObject punch = e.getAsJsonObject();
                    if (kind(str(punch, "state")) == k) {
                        list.add(obj("fst", day.get("date"), "sec", punch.get("time"), "thd", punch.get("dir"), "tag", "2"));
                    }
                }
            }
            if (list.size() > 0) {
                categories.add(obj("title", KINDS[k], "thead", obj("fst", "日期", "sec", "时间", "thd", "出入校", "tag", "2"), "list", list));
            }
        }
        return result(1, "成功", obj("name", st.get("name"), "categories", categories));
    }

    private static int kind(String state) {
        for (int k = 0; k < KINDS.length; k++) if (KINDS[k].equals(state)) return k;
        return -1;
    }

    private static JsonObject totals(int[] t) {
        return obj("late", t[0], "earlyLeave", t[1], "notPunch", t[2]);
    }

    // ---- card, contacts

    private static void card(JsonObject st) {
        if (str(st, "cardNo").isEmpty()) throw new Fail(0, "该学生未开通一卡通");
    }

    /** Recharges or swipes of the student, newest first, page pageIndex (from 0) of pageSize. */
    private JsonObject records(JsonObject st, JsonObject g, JsonObject p, String from, String key, String amount) {
        card(st);
        int size = num(p, "pageSize") > 0 ? num(p, "pageSize") : 20, start = Math.max(0, num(p, "pageIndex")) * size;
        List<JsonObject> all = sorted(st.getAsJsonArray(from), "trnsTime");
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            JsonObject r = all.get(i);
            JsonObject o = obj("chnlNo", r.get("chnlNo"), "chnlName", r.get("chnlName"), "trnsTime", r.get("trnsTime"),
                    "trnsNo", r.get("trnsNo"), amount, r.get(amount), "cardNo", st.get("cardNo"), "stdtName", st.get("name"));
            if (key.equals("rchgInfo")) o.add("grdnMblNo", g.get("phone"));
            page.add(o);
        }
        return result(1, "成功", obj(key, page));
    }

    /** The groups are the classes of the guardian's students; groupId 0 gives all of them. */
    private JsonObject contacts(Session s, JsonObject p) {
        int groupId = num(p, "groupId");
        JsonArray group = new JsonArray(), categories = new JsonArray();
        String title = "全部联系人";
        for (JsonElement c : data.getAsJsonArray("contacts")) {
            JsonObject g = c.getAsJsonObject();
            boolean mine = false;
            for (JsonElement id : s.guardian.getAsJsonArray("students")) {
                mine |= student(id.getAsInt()).get("classId").equals(g.get("groupId"));
            }
            if (!mine) continue;
            group.add(obj("groupId", g.get("groupId"), "name", g.get("name")));
            if (groupId != 0 && groupId != g.get("groupId").getAsInt()) continue;
            if (groupId != 0) title = str(g, "name");
            for (JsonElement e : g.getAsJsonArray("categories")) {
                JsonObject cat = e.getAsJsonObject();
                categories.add(obj("name", (groupId == 0 ? str(g, "name") + " " : "") + str(cat, "name"), "list", cat.get("list").deepCopy()));
            }
        }
        if (groupId != 0 && title.equals("全部联系人")) throw new Fail(0, "分组不存在");
        return result(1, "成功", obj("categories", categories, "title", title, "group", group));
    }

    // ---- lookups

    private JsonObject guardian(String phone) {
        for (JsonElement e : data.getAsJsonArray("guardians")) {
            if (!phone.isEmpty() && str(e.getAsJsonObject(), "phone").equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject student(int id) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("entityId").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject school(JsonObject st) {
        for (JsonElement e : data.getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("id").equals(st.get("schoolId"))) return e.getAsJsonObject();
        }
        throw new Fail(0, "学校不存在");
    }

    /** The student named by entityId, or the one asked about last, or the first; it must be bound to the guardian. */
    private JsonObject current(Session s, JsonObject p) {
        JsonArray bound = s.guardian.getAsJsonArray("students");
        int id = num(p, "entityId");
        if (id == 0) id = s.current != 0 ? s.current : bound.size() > 0 ? bound.get(0).getAsInt() : 0;
        if (id == 0) throw new Fail(0, "请先绑定学生");
        if (!bound.contains(new JsonPrimitive(id))) throw new Fail(0, "未绑定该学生");
        s.current = id;
        return student(id);
    }

    /** An entry (by entityId) of one of the lists of the guardian's students. */
    private JsonObject find(Session s, String list, int id, String missing) {
        for (JsonElement sid : s.guardian.getAsJsonArray("students")) {
            for (JsonElement e : student(sid.getAsInt()).getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("entityId").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        throw new Fail(0, missing);
    }

    private JsonObject owner(Session s, String list, JsonObject entry) {
        for (JsonElement sid : s.guardian.getAsJsonArray("students")) {
            if (student(sid.getAsInt()).getAsJsonArray(list).contains(entry)) return student(sid.getAsInt());
        }
        throw new Fail(0, "学生不存在");
    }

    // ---- JSON helpers

    private static List<JsonObject> sorted(JsonArray a, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        l.sort((x, y) -> str(y, key).compareTo(str(x, key)));
        return l;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject o, String k) {
        try {
            return str(o, k).isEmpty() ? 0 : (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject done(String message) {
        return result(1, message, obj("message", message));
    }

    /** An object from key, value pairs (values: JsonElement, String, Number or Boolean). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
