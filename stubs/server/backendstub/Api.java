/*
 * The app's API endpoints for the backend stand-in (see BackendStub): each one reads or changes
 * the store. Replies are {code, message, ...} with code "200" for success, in the field names the
 * app's models use.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backendstub.BackendStub.*;

final class Api {
    private static final String[] PROFILE = {"id", "status", "course_id", "school_id", "class_id", "video_id",
            "is_test", "leve_code", "required_last", "required_time", "teacher_name", "teacher_id", "name", "mobile",
            "icon_url", "integral", "s_class_name", "petname", "birthday", "s_school_name", "school_name", "address",
            "student_type", "offline_experience_class_json", "offline_experience_class_num",
            "online_experience_class_json", "online_experience_class_num", "bsp_id"};
    private static final String[] RECORD = {"id", "test_id", "test_third_name", "test_second_name",
            "test_level_name", "score", "correct", "error", "subject_time", "status", "idNumber", "revise",
            "answer_count", "create_date", "modify_date"};
    private static final Random RANDOM = new Random();

    private Api() {
    }

    static JsonObject call(String path, Map<String, String> p, String auth, Map<String, byte[]> files, String host)
            throws IOException {
        switch (path) {
            case "auth":
                return auth(p);
            case "register":
                return register(p);
            case "user/getVerificationCode":
                return sendCode(p);
            case "user/resetPassword":
                return resetPassword(p);
        }
        JsonObject me = session(auth);
        if (me == null) {
            return res("402", "登录已过期,请重新登录");
        }
        String[] seg = path.split("/");
        switch (seg.length == 4 ? seg[0] + "/" + seg[1] : path) {
            case "user/loginInfo":
                if (!s(me, "userName").equals(v(p, "userName"))) {
                    return res("402", "登录已过期,请重新登录");
                }
                me.addProperty("device_id", v(p, "device_id"));
                me.addProperty("pushId", v(p, "pushId"));
                return res("200", "成功", "data", pick(me, PROFILE));
            case "student/uploadIcon":
                return uploadIcon(me, p, files, host);
            case "img/getSowingList":
                return list(rows("banners"), "imgUrl", "url");
            case "news/getNewsList":
                return list(newest(rows("news"), "createDate"), "url", "newsTitle", "newsContent", "createDate",
                        "link");
            case "message/getMessageById": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : where("messages", "msg_type", v(p, "msg_type"))) {
                    if (s(m, "receiver_id").equals(v(p, "receiver_id")) || s(m, "receiver_id").equals("all")) {
                        l.add(m);
                    }
                }
                return list(newest(l, "create_date"), "msg_title", "msg_content", "create_date");
            }
            case "message/sendStudentMessageById": {
                if (v(p, "msg_content").trim().isEmpty()) {
                    return res("400", "请输入留言内容");
                }
                JsonObject m = insert("messages", copy(p, "msg_title", "msg_content", "publisher_id", "publisher_name",
                        "receiver_id", "receiver_name", "isdisplay"));
                m.addProperty("msg_type", v(p, "receiver_id").equals("0") ? "1" : "2");
                m.addProperty("create_date", now());
                return res("200", "留言成功");
            }
            case "question/getStudentStatisticsByStudentId": {
                JsonObject r = res("200", "成功");
                r.add("data", grades(seg[2], seg[3], new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
                r.add("dataEx", grades(seg[2], seg[3], ""));
                return r;
            }
            case "mission/getMissionListByStudentId":
                return missions(v(p, "student_id"));
            case "question/getQuestionListByStudentId": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject q : where("questions", "mission_id", v(p, "mission_id"))) {
                    JsonObject o = q.deepCopy();
                    o.addProperty("answer_num", String.valueOf(attempts(q, v(p, "student_id")).size()));
                    l.add(o);
                }
                return ok(l);
            }
            case "question/getQuestionDetailById": {
                JsonObject q = one("questions", "id", seg[2]);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : attempts(q, seg[3])) {
                    JsonObject o = pick(a, "modify_date", "subject_time", "score");
                    o.addProperty("question_name", s(q, "questionTypeName"));
                    o.add("answer_con", json(s(a, "answer_con"), true));
                    l.add(o);
                }
                return ok(l);
            }
            case "question/addScoreRecord": {
                JsonObject q = one("questions", "id", v(p, "question_id"));
                JsonObject m = one("missions", "id", s(q, "mission_id"));
                if (q == null || m == null) {
                    return res("400", "作业不存在");
                }
                if (s(m, "del_flag").equals("1")) {
                    return res("400", "作业已撤回");
                }
                stamp(insert("attempts", copy(p)));
                return res("200", "作业提交成功");
            }
            case "question_wrong/addWrongInfo":
                return addWrongInfo(p);
            case "question_wrong/getWrongInfoByStudentId":
                return wrongBook(p);
            case "question_wrong/updateWrongInfo": {
                JsonObject w = one("wrong", "id", v(p, "id"), "student_id", s(me, "id"));
                if (w == null) {
                    return res("400", "错题不存在");
                }
                w.addProperty("is_change", v(p, "is_change").isEmpty() ? "0" : v(p, "is_change"));
                w.addProperty("modify_date", now());
                return res("200", "订正成功");
            }
            case "video/getVideoType":
                return list(where("videos", "parent", v(p, "name")), "name", "id");
            case "video/getVideoInfo": {
                JsonObject item = one("videos", "id", v(p, "category_id"));
                List<JsonObject> l = new ArrayList<>();
                if (item != null && !s(item, "videoUrl").isEmpty()) {
                    JsonObject o = pick(item, "id", "videoUrl");
                    o.addProperty("categoryId", v(p, "category_id"));
                    l.add(o);
                }
                return ok(l);
            }
            case "video/setOfflineVideoUnlock":
                return unlockOffline(me, p);
            case "video/setOnlineVideoUnlock":
                return unlockOnline(me, p);
            case "view/addView":
            case "preview/addPreview":
            case "mission/addTeacherPrepareClassLog":
            case "user/sendStudentRealityExpendData": {
                String table = path.startsWith("view") ? "views" : path.startsWith("preview") ? "previews"
                        : path.startsWith("mission") ? "class_logs" : "expend";
                stamp(insert(table, copy(p))).addProperty("sender_id", s(me, "id"));
                return res("200", "成功");
            }
            case "question/addTestScoreRecord":
                return saveRecord("records", p);
            case "question/addFxTestScoreRecord":
                return saveRecord("fx_records", p);
            case "question/getTestScoreRecordList":
                return records(p);
            case "question/getTestScoreMaxRecordList":
                return bestRecords(p);
            case "mission/updateTestMission": {
                JsonObject st = testStatus(v(p, "id"), s(me, "id"));
                if (st == null) {
                    st = insert("test_status", new JsonObject());
                    st.addProperty("test_id", v(p, "id"));
                    st.addProperty("student_id", s(me, "id"));
                }
                st.addProperty("student_status", v(p, "student_status"));
                st.addProperty("modify_date", now());
                return res("200", "成功");
            }
            case "user/sendClassHeartbeat":
                return heartbeat(me, p);
            case "user/getStudentRealityExpendList": {
                JsonObject school = one("schools", "id", v(p, "school_id"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject u : where("users", "school_id", v(p, "school_id"))) {
                    JsonObject o = pick(u, "id", "name");
                    o.addProperty("simplename", s(school, "simplename"));
                    o.addProperty("data", s(u, "last_login"));
                    l.add(o);
                }
                return res("200", "成功", "data", arr(l));
            }
            case "teacher/getTeacherList": {
                JsonObject school = one("schools", "id", v(p, "schoolId"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : where("teachers", "school_id", v(p, "schoolId"))) {
                    JsonObject o = pick(t, "id", "name", "school_id");
                    o.addProperty("simplename", s(school, "simplename"));
                    l.add(o);
                }
                return ok(l);
            }
            case "class/getClassByTeacherId": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : where("classes", "teacher_id", v(p, "teacherId"))) {
                    JsonObject o = pick(c, "id", "classNumber", "is_fx", "leveCode");
                    o.addProperty("schoolId", s(c, "school_id"));
                    o.addProperty("studentNum", String.valueOf(where("users", "class_id", s(c, "id")).size()
                            + where("fx_students", "class_id", s(c, "id")).size()));
                    l.add(o);
                }
                return ok(l);
            }
            case "mission/getPrepareClassMissionList":
                return prepared(v(p, "teacher_id"));
            case "mission/addPrepareClassMission": {
                JsonObject m = stamp(insert("prepare_missions", copy(p, "teacher_id", "class_id", "school_id",
                        "class_name", "is_fx", "idNumber", "leve_code", "operater")));
                m.addProperty("del_flag", "0");
                return prepared(v(p, "teacher_id"));
            }
            case "mission/updatePrepareClassMission": {
                JsonObject m = one("prepare_missions", "id", v(p, "id"));
                if (m == null) {
                    return res("400", "班级不存在");
                }
                for (String k : new String[]{"class_name", "class_id", "idNumber", "del_flag", "leve_code"}) {
                    if (p.containsKey(k)) {
                        m.addProperty(k, p.get(k));
                    }
                }
                m.addProperty("modify_date", now());
                return prepared(s(m, "teacher_id"));
            }
            case "mission/getPrepareClassFxStudentMissionList":
                // class_id is the id of the prepared compound class (the tile the teacher tapped)
                return list(where("fx_students", "class_id", s(one("prepare_missions", "id", v(p, "class_id")),
                        "class_id")), "id", "student_id", "time_name", "name");
            case "mission/getPrepareClassFxTimeMissionList":
                return lessonTimes(p);
            case "mission/getPrepareClassFxCourseMissionList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : where("fx_courses", "time_id", v(p, "time_id"))) {
                    JsonObject o = c.deepCopy();
                    o.addProperty("questions_con", s(c, "questions_con"));
                    l.add(o);
                }
                return ok(l);
            }
            case "question/getFxStudentTestScoreRecordGroupList":
                return fxRecords(p);
            default:
                return res("404", "no such endpoint: " + path);
        }
    }

    // ---- accounts ----------------------------------------------------------------------------

    private static JsonObject auth(Map<String, String> p) {
        JsonObject u = one("users", "userName", v(p, "userName"));
        if (u == null || !s(u, "password").equals(v(p, "password"))) {
            return res("400", "账号或密码错误");
        }
        String token = bearer(v(p, "token"));
        long now = System.currentTimeMillis();
        if (!token.isEmpty() && !(token.equals(s(u, "token")) && now - n(s(u, "token_time")) < TOKEN_MS)) {
            return res("402", "登录已过期,请重新登录");
        }
        if (token.isEmpty()) {
            u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        u.addProperty("token_time", now);
        u.addProperty("last_login", now());
        JsonObject d = new JsonObject();
        d.addProperty("token", s(u, "token"));
        d.addProperty("status", s(u, "status"));
        // Days of trial left for a status "0" account, "0" once it has run out; "-1" for others.
        long left = n(s(u, "create_time")) + TRIAL_MS - now;
        d.addProperty("experience", !s(u, "status").equals("0") ? "-1"
                : left <= 0 ? "0" : String.valueOf((left + 86399999) / 86400000));
        return res("200", "登录成功", "data", d);
    }

    private static JsonObject session(String header) {
        String token = bearer(header);
        JsonObject u = token.isEmpty() ? null : one("users", "token", token);
        long now = System.currentTimeMillis();
        if (u == null || now - n(s(u, "token_time")) >= TOKEN_MS) {
            return null;
        }
        u.addProperty("token_time", now);
        return u;
    }

    private static String bearer(String t) {
        t = t == null ? "" : t.trim();
        return t.startsWith("Bearer") ? t.substring(6).trim() : t;
    }

    private static JsonObject sendCode(Map<String, String> p) {
        String phone = v(p, "userName");
        if (!phone.matches("1\\d{10}")) {
            return res("400", "请输入正确的手机号");
        }
        JsonObject c = one("codes", "userName", phone);
        if (c == null) {
            c = insert("codes", copy(p, "userName"));
        }
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("time", System.currentTimeMillis());
        // No text message goes out: the code is only written to the stub's log, though the reply
        // says it was sent. Read the code from that log to register or reset a password.
        log("verification code for " + phone + ": " + s(c, "code"));
        return res("200", "验证码已发送");
    }

    /** An error text, or null when the phone number's last code matches and is under 10 minutes old. */
    private static String badCode(Map<String, String> p) {
        JsonObject c = one("codes", "userName", v(p, "userName"));
        if (c == null || !s(c, "code").equals(v(p, "verificationCode"))
                || System.currentTimeMillis() - n(s(c, "time")) > 600000) {
            return "验证码错误或已过期";
        }
        return v(p, "password").length() < 6 ? "密码至少6位" : null;
    }

    private static JsonObject register(Map<String, String> p) {
        String phone = v(p, "userName");
        String bad = badCode(p);
        if (bad != null) {
            return res("400", bad);
        }
        if (one("users", "userName", phone) != null) {
            return res("400", "该手机号已注册");
        }
        rows("codes").remove(one("codes", "userName", phone));
        List<JsonObject> trial = where("classes", "trial", "1");
        JsonObject cls = trial.isEmpty() ? new JsonObject() : trial.get(0);
        JsonObject school = one("schools", "id", s(cls, "school_id"));
        JsonObject u = insert("users", copy(p, "userName", "password"));
        u.addProperty("status", "0");   // a registered-only (报备) student on the free trial
        u.addProperty("create_time", System.currentTimeMillis());
        String[][] fields = {{"mobile", phone}, {"name", "学员" + phone.substring(7)}, {"petname", ""},
                {"birthday", ""}, {"icon_url", ""}, {"token", ""}, {"last_login", ""}, {"offline_experience_class_json", ""},
                {"integral", "0"}, {"required_last", "0"}, {"required_time", "0"}, {"school_id", s(cls, "school_id")},
                {"class_id", s(cls, "id")}, {"course_id", s(cls, "course_id")}, {"teacher_id", s(cls, "teacher_id")},
                {"teacher_name", s(one("teachers", "id", s(cls, "teacher_id")), "name")},
                {"leve_code", s(cls, "leveCode")},
                {"s_class_name", s(cls, "classNumber")}, {"s_school_name", s(school, "name")},
                {"school_name", s(school, "address")}, {"address", s(school, "area")}};
        for (String[] kv : fields) {
            u.addProperty(kv[0], kv[1]);
        }
        for (String k : new String[]{"video_id", "is_test", "student_type", "offline_experience_class_num"}) {
            u.addProperty(k, 0);
        }
        u.addProperty("bsp_id", n(s(u, "id")));
        // Online trial lessons: only the first lesson of each course is open at first.
        JsonArray cats = new JsonArray();
        for (String course : new String[]{"互动教学视频", "辅导教学视频"}) {
            int is = 0;
            for (JsonObject c : where("videos", "parent", course)) {
                JsonArray lock = new JsonArray();
                for (JsonObject item : where("videos", "parent", s(c, "name"))) {
                    JsonObject lesson = new JsonObject();
                    lesson.addProperty("id", s(item, "id"));
                    lesson.addProperty("is", is);
                    is = 1;
                    lock.add(lesson);
                }
                JsonObject cat = new JsonObject();
                cat.addProperty("name", s(c, "name"));
                cat.add("lock_class", lock);
                cats.add(cat);
            }
        }
        setLockMap(u, cats);
        return res("200", "注册成功");
    }

    private static JsonObject resetPassword(Map<String, String> p) {
        JsonObject u = one("users", "userName", v(p, "userName"));
        String bad = badCode(p);
        if (bad != null || u == null) {
            return res("400", u == null ? "该手机号未注册" : bad);
        }
        rows("codes").remove(one("codes", "userName", v(p, "userName")));
        u.addProperty("password", v(p, "password"));
        u.addProperty("token", "");
        return res("200", "密码修改成功");
    }

    private static JsonObject uploadIcon(JsonObject me, Map<String, String> p, Map<String, byte[]> files, String host)
            throws IOException {
        if (!v(p, "studentId").equals(s(me, "id")) || files.isEmpty()) {
            return res("400", "上传失败");
        }
        String name = "upload/icon/" + s(me, "id") + "_" + System.currentTimeMillis() + ".png";
        File f = new File(DIR, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), files.values().iterator().next());
        me.addProperty("icon_url", "http://" + host + "/" + name);
        JsonObject d = new JsonObject();
        d.addProperty("icon_url", s(me, "icon_url"));
        return res("200", "上传成功", "data", d);
    }

    // ---- practice, homework, grades ----------------------------------------------------------

    private static JsonObject addWrongInfo(Map<String, String> p) {
        stamp(insert("practice", copy(p)));
        String topics = v(p, "subject_con");
        if (topics.isEmpty() || topics.equals("0")) {
            return res("200", "提交成功");
        }
        String[] t = topics.split(","), answers = v(p, "question_record").split(",");
        for (int i = 0; i < t.length; i++) {
            JsonObject w = stamp(insert("wrong", copy(p, "school_id", "student_id", "class_id", "question_type",
                    "knowledge_type", "sub_type", "speed", "symbol", "duration", "mission_id")));
            w.addProperty("subject_con", t[i].trim());
            w.addProperty("question_record", i < answers.length ? answers[i].trim() : "");
            w.addProperty("questionTypeName", s(one("question_types", "id", v(p, "question_type")), "name"));
            w.addProperty("knowledgeTypeName", s(one("knowledge_types", "id", v(p, "knowledge_type")), "name"));
            w.addProperty("is_double", v(p, "is_double").isEmpty() ? "否" : v(p, "is_double"));
            w.addProperty("is_change", "1");
        }
        return res("200", "提交成功");
    }

    private static JsonObject wrongBook(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        int corrected = 0;
        next:
        for (JsonObject w : newest(where("wrong", "student_id", v(p, "student_id")), "create_date")) {
            for (String k : new String[]{"knowledge_type", "question_type", "is_change"}) {
                if (!v(p, k).isEmpty() && !v(p, k).equals(s(w, k))) {
                    continue next;
                }
            }
            corrected += s(w, "is_change").equals("0") ? 1 : 0;
            l.add(pick(w, "id", "subject_con", "question_record", "questionTypeName", "knowledgeTypeName", "sub_type",
                    "is_change", "is_double", "speed", "symbol", "duration"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_num", String.valueOf(l.size()));
        d.addProperty("modify_num", String.valueOf(corrected));
        d.add("detailList", arr(l));
        return res("200", "成功", "data", d);
    }

    private static List<JsonObject> attempts(JsonObject question, String studentId) {
        return where("attempts", "question_id", s(question, "id"), "student_id", studentId);
    }

    /** Homework of the student's class; finished once each question has an attempt, "2" when withdrawn. */
    private static JsonObject missions(String studentId) {
        JsonObject student = one("users", "id", studentId);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : newest(rows("missions"), "modify_date")) {
            if (student == null || !s(m, "class_id").equals(s(student, "class_id"))) {
                continue;
            }
            boolean done = true;
            for (JsonObject q : where("questions", "mission_id", s(m, "id"))) {
                done &= !attempts(q, studentId).isEmpty();
            }
            JsonObject o = pick(m, "id", "modify_date");
            o.addProperty("is_finish", s(m, "del_flag").equals("1") ? "2" : String.valueOf(done));
            l.add(o);
        }
        return ok(l);
    }

    /** Statistics of a day ("" = all time) from the stored practice, homework and wrong-question rows. */
    private static JsonObject grades(String classId, String studentId, String day) {
        List<JsonObject> ex = mine("practice", studentId, day), hw = mine("attempts", studentId, day);
        long right = sum(ex, "correct") + sum(hw, "correct");
        long edited = 0, wrong = 0;
        for (JsonObject w : mine("wrong", studentId, day)) {
            wrong++;
            edited += s(w, "is_change").equals("0") ? 1 : 0;
        }
        long exScore = avg(ex), hwScore = avg(hw);
        int exRank = 1, hwRank = 1, allRank = 1;
        for (JsonObject u : rows("users")) {
            if (!s(u, "id").equals(studentId)) {
                long otherEx = avg(mine("practice", s(u, "id"), day)), otherHw = avg(mine("attempts", s(u, "id"), day));
                boolean mate = s(u, "class_id").equals(classId);
                exRank += mate && otherEx > exScore ? 1 : 0;
                hwRank += mate && otherHw > hwScore ? 1 : 0;
                allRank += otherEx + otherHw > exScore + hwScore ? 1 : 0;
            }
        }
        JsonObject d = new JsonObject();
        String[][] fields = {{"student_id", studentId}, {"class_id", classId},
                {"answer_count", "" + (right + sum(ex, "error") + sum(hw, "error"))}, {"answer_right", "" + right},
                {"answer_wrong", "" + wrong}, {"answer_edit", "" + edited}, {"exercise_score", "" + exScore},
                {"homework_score", "" + hwScore}, {"exercise_count", "" + ex.size()}, {"homework_count", "" + hw.size()},
                {"subject_time", "" + sum(hw, "subject_time")}, {"exercise_num", "" + exRank},
                {"homework_num", "" + hwRank}, {"country_num", "" + allRank}};
        for (String[] kv : fields) {
            d.addProperty(kv[0], kv[1]);
        }
        return d;
    }

    private static List<JsonObject> mine(String table, String studentId, String day) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : where(table, "student_id", studentId)) {
            if (s(r, "create_date").startsWith(day)) {
                l.add(r);
            }
        }
        return l;
    }

    private static long sum(List<JsonObject> rows, String key) {
        long t = 0;
        for (JsonObject r : rows) {
            t += n(s(r, key));
        }
        return t;
    }

    private static long avg(List<JsonObject> rows) {
        return rows.isEmpty() ? 0 : Math.round(sum(rows, "score") / (double) rows.size());
    }

    // ---- videos ------------------------------------------------------------------------------

    private static JsonObject unlockOffline(JsonObject me, Map<String, String> p) {
        String num = v(p, "num"), have = s(me, "offline_experience_class_json");
        List<String> ids = new ArrayList<>(have.isEmpty() ? new ArrayList<>() : Arrays.asList(have.split(":")));
        String code = "400", msg;
        if (!s(me, "bsp_id").equals(v(p, "id")) || !s(me, "student_type").equals("1")) {
            msg = "仅线下体验学员可解锁课程";
        } else if (ids.contains(num)) {
            msg = "该课程已解锁";
        } else if (ids.size() >= n(s(me, "offline_experience_class_num"))) {
            msg = "体验课次数已用完";
        } else {
            ids.add(num);
            me.addProperty("offline_experience_class_json", String.join(":", ids));
            code = "200";
            msg = "解锁成功";
        }
        return res(code, msg, "dataList", arr(Arrays.asList(pick(me, "student_type", "offline_experience_class_json",
                "offline_experience_class_num"))));
    }

    /** Opens the lesson after video num (the next in its course, else the first of the next one). */
    private static JsonObject unlockOnline(JsonObject me, Map<String, String> p) {
        JsonArray cats = json(s(me, "online_experience_class_json"), false).getAsJsonObject()
                .getAsJsonArray("datalist");
        String msg = "课程不存在";
        boolean opened = false;
        for (int i = 0; cats != null && i < cats.size(); i++) {
            JsonArray lock = cats.get(i).getAsJsonObject().getAsJsonArray("lock_class");
            for (int j = 0; j < lock.size(); j++) {
                if (s(lock.get(j).getAsJsonObject(), "id").equals(v(p, "num"))) {
                    JsonArray nextCat = i + 1 < cats.size()
                            ? cats.get(i + 1).getAsJsonObject().getAsJsonArray("lock_class") : new JsonArray();
                    JsonElement next = j + 1 < lock.size() ? lock.get(j + 1) : nextCat.size() > 0 ? nextCat.get(0) : null;
                    opened = next != null && s(next.getAsJsonObject(), "is").equals("1");
                    if (opened) {
                        next.getAsJsonObject().addProperty("is", 0);
                    }
                    msg = opened ? "解锁成功" : "没有可解锁的课程";
                }
            }
        }
        if (!s(me, "bsp_id").equals(v(p, "id"))) {
            msg = "学员不存在";
            opened = false;
        } else if (opened) {
            setLockMap(me, cats);
        }
        return res(opened ? "200" : "400", msg, "dataList", arr(Arrays.asList(pick(me, "student_type",
                "online_experience_class_json", "online_experience_class_num"))));
    }

    private static void setLockMap(JsonObject u, JsonArray cats) {
        int open = 0;
        for (JsonElement c : cats) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lock_class")) {
                open += s(l.getAsJsonObject(), "is").equals("0") ? 1 : 0;
            }
        }
        JsonObject map = new JsonObject();
        map.add("datalist", cats);
        u.addProperty("online_experience_class_json", map.toString());
        u.addProperty("online_experience_class_num", String.valueOf(open));
    }

    // ---- papers and tests --------------------------------------------------------------------

    /** Inserts or updates (by id, else by idNumber) one student's paper result. */
    private static JsonObject saveRecord(String table, Map<String, String> p) {
        JsonObject r = v(p, "id").isEmpty() ? null : one(table, "id", v(p, "id"), "student_id", v(p, "student_id"));
        if (r == null && !v(p, "idNumber").isEmpty()) {
            r = one(table, "idNumber", v(p, "idNumber"), "student_id", v(p, "student_id"));
        }
        if (r == null) {
            r = stamp(insert(table, new JsonObject()));
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("id")) {
                r.addProperty(e.getKey(), e.getValue());
            }
        }
        r.add("answer_con", json(v(p, "answer_con"), false));
        r.addProperty("modify_date", now());
        JsonObject out = res("200", "保存成功");
        out.addProperty("id", s(r, "id"));
        return out;
    }

    private static JsonObject records(Map<String, String> p) {
        String type = p.get("record_type");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : newest(where("records", "student_id", v(p, "student_id")), "modify_date")) {
            String day = s(r, "modify_date").substring(0, 10), test = s(r, "test_id");
            if (!v(p, "beginTime").isEmpty() && day.compareTo(v(p, "beginTime")) < 0
                    || !v(p, "endTime").isEmpty() && day.compareTo(v(p, "endTime")) > 0
                    || type != null && !(type.isEmpty() ? n(test) > 0 : type.equals(test))
                    || p.containsKey("status") && !v(p, "status").equals(s(r, "status"))) {
                continue;
            }
            JsonObject o = pick(r, RECORD);
            JsonElement paper = r.get("answer_con");
            o.add("answer_con", paper);
            o.addProperty("is_test", paper != null && paper.isJsonObject()
                    ? n(s(paper.getAsJsonObject(), "is_test")) : 0);
            o.addProperty("course_name", n(test) > 0 ? s(one("tests", "id", test), "test_third_name") : "");
            l.add(o);
        }
        return ok(l);
    }

    /** The best finished score of each paper of a level (and of a second-level menu when given). */
    private static JsonObject bestRecords(Map<String, String> p) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject r : where("records", "student_id", v(p, "student_id"), "test_level_name",
                v(p, "test_level_name"), "status", "1")) {
            if (p.containsKey("test_second_name") && !v(p, "test_second_name").equals(s(r, "test_second_name"))) {
                continue;
            }
            String key = s(r, "test_second_name") + "/" + s(r, "test_third_name");
            if (!best.containsKey(key) || n(s(r, "score")) > n(s(best.get(key), "score"))) {
                best.put(key, r);
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : best.values()) {
            l.add(pick(r, "test_id", "test_level_name", "test_second_name", "test_third_name", "score"));
        }
        return ok(l);
    }

    private static JsonObject testStatus(String testId, String studentId) {
        return one("test_status", "test_id", testId, "student_id", studentId);
    }

    /** Notes the student as present and answers the class tests not yet handed in (status < 3). */
    private static JsonObject heartbeat(JsonObject me, Map<String, String> p) {
        JsonObject hb = one("heartbeats", "student_id", s(me, "id"));
        hb = hb != null ? hb : insert("heartbeats", new JsonObject());
        for (Map.Entry<String, String> e : p.entrySet()) {
            hb.addProperty(e.getKey(), e.getValue());
        }
        hb.addProperty("student_id", s(me, "id"));
        hb.addProperty("modify_date", now());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : where("tests", "class_id", v(p, "class_id"))) {
            JsonObject st = testStatus(s(t, "id"), s(me, "id"));
            if (!s(t, "del_flag").equals("1") && n(s(st, "student_status")) < 3) {
                JsonObject o = pick(t, "id", "test_url", "test_third_name", "test_level_name", "test_second_name",
                        "teacher_id", "class_id");
                o.addProperty("student_status", s(st, "student_status"));
                l.add(o);
            }
        }
        return res("200", "成功", "data", arr(l));
    }

    // ---- compound (Fx) classroom -------------------------------------------------------------

    private static JsonObject prepared(String teacherId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : where("prepare_missions", "teacher_id", teacherId)) {
            if (!s(m, "del_flag").equals("1")) {
                JsonObject o = pick(m, "class_name", "leve_code", "idNumber", "teacher_id", "school_id", "is_fx");
                for (String k : new String[]{"id", "class_id", "del_flag"}) {
                    o.addProperty(k, n(s(m, k)));
                }
                l.add(o);
            }
        }
        return ok(l);
    }

    /** The lessons of a level for one compound-class student: taught when records exist, prepared when logged. */
    private static JsonObject lessonTimes(Map<String, String> p) {
        String student = s(one("fx_students", "id", v(p, "student_id")), "student_id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : where("fx_times", "level_name", v(p, "time_name"))) {
            long secs = 0;
            for (JsonObject c : where("fx_courses", "time_id", s(t, "id"))) {
                secs += sum(where("fx_records", "course_id", s(c, "id"), "student_id", student), "subject_time");
            }
            JsonObject o = pick(t, "id", "time_name", "level_url");
            o.addProperty("subject_time", String.valueOf(secs));
            o.addProperty("time_stat", where("class_logs", "time_id", s(t, "id"),
                    "teacher_id", v(p, "teacher_id")).isEmpty() ? "0" : "1");
            l.add(o);
        }
        return ok(l);
    }

    private static JsonObject fxRecords(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : where("fx_records", "student_id", v(p, "student_id"))) {
            if (!v(p, "course_id").isEmpty() && !v(p, "course_id").equals(s(r, "course_id"))
                    || s(r, "create_date").compareTo(v(p, "beginTime")) < 0) {
                continue;
            }
            JsonObject msg = json(s(r, "message"), false).getAsJsonObject();
            JsonObject o = pick(r, "id", "idNumber", "test_level_name", "test_second_name", "test_third_name",
                    "message");
            o.add("answer_con", r.get("answer_con"));
            o.addProperty("tache_id", n(s(msg, "tache_id")));
            for (String k : new String[]{"status", "subject_time", "correct", "error"}) {
                o.addProperty(k, n(s(r, k)));
            }
            JsonObject course = one("fx_courses", "id", s(r, "course_id"));
            o.addProperty("course_name", course != null ? s(course, "course_name") : s(msg, "name"));
            l.add(o);
        }
        return ok(l);
    }

    /** POST http://manager.school.example:81/v1/login: signed request, MD5 password; 10008 = OK. */
    static JsonObject managerLogin(Map<String, String> p) {
        JsonObject m = one("managers", "account", v(p, "account"));
        JsonObject out = new JsonObject();
        boolean signed = m != null
                && hex("SHA-1", s(m, "salt") + v(p, "Timestamp") + v(p, "Nonce")).equalsIgnoreCase(v(p, "Authorization"))
                && Math.abs(System.currentTimeMillis() / 1000 - n(v(p, "Timestamp"))) < 600;
        if (m == null || !hex("MD5", s(m, "password")).equalsIgnoreCase(v(p, "password"))) {
            out.addProperty("code", 10001);
            out.addProperty("tip", "账号或密码错误");
        } else if (!signed) {
            out.addProperty("code", 10002);
            out.addProperty("tip", "签名无效");
        } else {
            m.addProperty("device_id", v(p, "deviceId"));
            out.addProperty("code", 10008);
            out.addProperty("tip", "登录成功");
            out.add("data", pick(m, "address", "name"));
        }
        return out;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static String hex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + d.length * 2 + "X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    static JsonObject res(String code, String message, Object... more) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        for (int i = 0; i < more.length; i += 2) {
            o.add((String) more[i], (JsonElement) more[i + 1]);
        }
        return o;
    }

    private static JsonObject list(List<JsonObject> rows, String... keys) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : rows) {
            l.add(pick(r, keys));
        }
        return ok(l);
    }

    private static JsonObject ok(List<JsonObject> dataList) {
        return res("200", "成功", "dataList", arr(dataList));
    }

    static JsonArray arr(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** A copy of the given fields ("" where missing). */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            out.add(k, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return out;
    }

    /** A row of the given parameters ("" where missing), or of all of them. */
    private static JsonObject copy(Map<String, String> p, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.length == 0 ? p.keySet().toArray(new String[0]) : keys) {
            o.addProperty(k, v(p, k));
        }
        return o;
    }

    private static JsonObject stamp(JsonObject row) {
        row.addProperty("create_date", now());
        row.addProperty("modify_date", now());
        return row;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String dateKey) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort((a, b) -> s(b, dateKey).compareTo(s(a, dateKey)));
        return l;
    }

    /** Parsed JSON text; on failure an empty array (array true) or an empty object. */
    private static JsonElement json(String text, boolean array) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (array ? e.isJsonArray() : e.isJsonObject()) {
                return e;
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return array ? new JsonArray() : new JsonObject();
    }
}
