// Stand-in for the school's web API (the real server can't be had here): a small working replacement
// on the JDK's HttpServer/HttpsServer, seeded from school.json, answering every endpoint the app calls.
package schoolstub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolApiServer implements HttpHandler {

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter LENIENT_D = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter LENIENT_DT = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");
    static final String JSON = "application/json; charset=utf-8";
    static final String GALLERY = "http://school-portal.example/portal/uploads/gallery/";
    private static SchoolApiServer running;
    private static SSLContext ssl;

    /** One SMS the server "sent" (an OTP). */
    public record Sms(String mobile, String code, String text) {
    }

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final Map<String, String> attendance = new TreeMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> plainRequests = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("School API stand-in listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Starts both listeners with fresh data, stopping the server this class started before. */
    public static synchronized SchoolApiServer start() {
        if (running != null) running.stop();
        SchoolApiServer s = null;
        try {
            s = new SchoolApiServer();
            s.listen();
            return running = s;
        } catch (Exception e) {
            if (s != null) s.stop();
            throw new IllegalStateException("school stub server failed to start", e);
        }
    }

    public void stop() {
        synchronized (SchoolApiServer.class) {
            if (http != null) http.stop(0);
            if (https != null) https.stop(0);
            if (pool != null) pool.shutdownNow();
            http = https = null;
            if (running == this) running = null;
        }
    }

    public synchronized List<Sms> smsOutbox() {
        return new ArrayList<>(outbox);
    }

    public synchronized String lastOtp(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).mobile().equals(mobile)) return outbox.get(i).code();
        return null;
    }

    /** "userId|yyyy-MM-dd" -> "P" or "A". */
    public synchronized Map<String, String> attendance() {
        return new TreeMap<>(attendance);
    }

    /** A copy of a table: users, books, messages, notifications, gallery, receipts, devices, tokens, gps, ... */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> l = new ArrayList<>();
        rows(name).forEach(o -> l.add(o.deepCopy()));
        return l;
    }

    /** Every API call received, as "endpoint {params}". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The endpoints of the API calls received over plain http, not https. */
    public synchronized List<String> plainRequests() {
        return new ArrayList<>(plainRequests);
    }

    private SchoolApiServer() throws IOException {
        InputStream in = SchoolApiServer.class.getResourceAsStream("/school.json");
        try (Reader r = new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/data/school.json"), UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (String t : new String[]{"receipts", "devices", "tokens", "gps"}) db.add(t, new JsonArray());
        // Seed dates are stored as day offsets and turned into real dates once, at startup,
        // against today's clock. For example, days_ago 2 with time 09:30:00 becomes the date two
        // days back at 09:30:00, so the data never ages between runs but does shift if the server
        // stays up past midnight.
        for (String t : new String[]{"messages", "notifications"})
            for (JsonObject o : rows(t)) o.addProperty("date_added", day(-n(o, "days_ago")) + " " + s(o, "time"));
        for (JsonObject f : rows("fees"))
            for (JsonElement p : f.getAsJsonArray("payments")) p.getAsJsonObject().addProperty("date", day(-n(p, "days_ago")));
        for (JsonObject b : rows("books")) if (b.has("days_ahead")) b.addProperty("return_date", day(n(b, "days_ahead")) + " 17:00:00");
        for (JsonObject a : rows("assignments")) with(a, "date_added", day(-n(a, "days_ago")), "last_date", day(n(a, "days_ahead")));
        LocalDate today = LocalDate.now();
        JsonObject absent = db.getAsJsonObject("absent_days");
        // Attendance is made up, not loaded: every student gets P or A for each day from the first
        // of last month through today, with Sundays left out. A day is A only when its
        // day-of-month number is listed under that student in absent_days, so the same number
        // marks both months.
        for (LocalDate d = today.minusMonths(1).withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1))
            for (JsonObject u : rows("users", "users_type_id", "1")) {
                String uid = s(u, "user_id");
                boolean a = absent.has(uid) && has(absent.getAsJsonArray(uid), String.valueOf(d.getDayOfMonth()));
                if (d.getDayOfWeek() != DayOfWeek.SUNDAY) attendance.put(uid + "|" + d, a ? "A" : "P");
            }
        // Bus positions are also made up: each bus's route points are laid out two minutes apart,
        // ending at the current minute, once for yesterday and once for today. For example, a
        // three-point route gives fixes at now minus 4 minutes, now minus 2 minutes and now, on
        // both days.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonObject bus : rows("buses")) {
            JsonArray route = bus.getAsJsonArray("route");
            for (int back = 1; back >= 0; back--)
                for (int i = 0; i < route.size(); i++) {
                    JsonArray pt = route.get(i).getAsJsonArray();
                    LocalDateTime t = now.minusDays(back).minusMinutes(2L * (route.size() - 1 - i));
                    db.getAsJsonArray("gps").add(o("device", s(bus, "gps_device_local_id"), "time", DT.format(t), "lat", pt.get(0), "lng", pt.get(1)));
                }
        }
    }

    private void listen() throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-stub");
            t.setDaemon(true);
            return t;
        });
        if (ssl == null) {
            char[] pw = "stubpass".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this);
            s.setExecutor(pool);
            s.start();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), q = ex.getRequestURI().getRawQuery();
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> up = new LinkedHashMap<>();
            if (q != null) form(q, p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), b = new String(body, UTF_8).trim();
            if (ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, p, up);
            else if (b.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else form(b, p);
            if (path.equals("/store/apps/details")) {
                store(ex, p);
                return;
            }
            int i = path.indexOf("ws_api_v2/"), j = path.indexOf("/api/");
            String[] seg = (i >= 0 ? path.substring(i + 10) : j >= 0 ? path.substring(j + 5) : "").split("/");
            Object out;
            synchronized (this) {
                out = api(seg, p, up);
                if (out != null) {
                    requests.add(seg[0] + " " + p);
                    if (!(ex instanceof HttpsExchange)) plainRequests.add(seg[0]);
                }
            }
            if (out != null) send(ex, 200, JSON, gson.toJson(out).getBytes(UTF_8));
            else file(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON, gson.toJson(fail("Server error: " + e)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String[] seg, Map<String, String> p, Map<String, byte[]> up) {
        String uid = p.getOrDefault("user_id", ""), sid = p.getOrDefault("section_id", "");
        JsonObject u = row("users", "user_id", uid), sc = db.getAsJsonObject("school"), t = teacher(p.getOrDefault("teacher_id", ""));
        JsonArray a = new JsonArray();
        switch (seg[0]) {
            case "splash_screen":
                return o("statusCode", "success", "college_logo", sc.get("college_logo"), "college_photo", sc.get("college_photo"));
            case "payment_gateway_status":
                return o("merchant_key", sc.get("merchant_key"), "SALT", sc.get("SALT"), "payuenabled", sc.get("payuenabled"), "gpsenabled", sc.get("gpsenabled"));
            case "contact_info":
                return with(pick(sc, "school_name address email website phone1 phone2"), "statusCode", "success");
            case "verify_mob_number":
                return verify(p);
            case "student_data": {
                String key = p.getOrDefault("mobile", "").trim();
                for (JsonObject st : rows("users", "users_type_id", "1"))
                    if (key.equalsIgnoreCase(s(st, "students_number")) || key.equals(s(st, "id")) || key.equals(s(st, "user_id")))
                        return login(List.of(st), key, "Student found");
                return with(fail("Student not found"), "data", o("auth_token", "", "user_details", o("student", a, "staff", a, "admin", a)));
            }
            case "notifications":
                for (JsonObject x : sorted(rows("notifications", "user_id", uid))) a.add(pick(x, "id message notification_for date_added is_read"));
                return o("statusCode", "success", "statusMsg", a.size() + " found", "data", o("recent_notifications", a));
            case "recent_notification_read_update":
                for (JsonObject x : rows("notifications", "id", p.getOrDefault("id", "")))
                    if (s(x, "user_id").equals(uid)) {
                        x.addProperty("is_read", "1");
                        return ok("Notification marked as read");
                    }
                return fail("Notification not found");
            case "get_student_messages":
                return messageList(m -> has(m.getAsJsonArray("to"), uid));
            case "get_staff_sent_messages":
                return messageList(m -> s(m, "session_user_id").equals(p.getOrDefault("session_user_id", "")));
            case "user_attendance":
                return seg.length > 3 ? userAttendance(seg[2], seg[3]) : o("records", false);
            case "student_profile":
                return u == null ? fail("Invalid user") : exams(uid);
            case "my_library_books":
                for (JsonObject b : rows("books", "issued_to", uid)) a.add(pick(b, "id title author return_date"));
                return a.size() == 0 ? fail("No books found") : okList(a);
            case "library_books_data":
                for (JsonObject b : rows("books", "status", "available")) a.add(pick(b, "id title author publisher_name_addr"));
                return a.size() == 0 ? fail("No books found") : okList(a);
            case "reserve_book": {
                JsonObject b = row("books", "id", p.getOrDefault("id", ""));
                if (u == null || b == null) return fail(u == null ? "Invalid user" : "Book not found");
                if (!s(b, "status").equals("available"))
                    return fail(s(b, "reserved_by").equals(uid) ? "You have already reserved this book" : "Book is not available");
                with(b, "status", "reserved", "reserved_by", uid, "reserved_on", now());
                return ok("Book reserved successfully");
            }
            case "media_gallery":
                return gallery(u);
            case "view_assignments":
                for (JsonObject x : rows("assignments", "section_id", u == null ? "-" : s(u, "section_id")))
                    a.add(with(pick(x, "subject date_added last_date"), "doc_full_link", "http://portal.example/campus/uploads/assignments/" + s(x, "file")));
                return o("statusCode", "success", "data", a);
            case "view_timetable_pdf": {
                JsonObject v = row("users", "user_id", seg.length > 1 ? seg[1] : "");
                String cat = seg.length > 2 ? seg[2] : "";
                for (JsonObject x : rows("timetables"))
                    if (v != null && (cat.isEmpty() || cat.equals(s(x, "category")))
                            && (s(x, "section_id").equals("0") || !s(v, "users_type_id").equals("1") || s(x, "section_id").equals(s(v, "section_id"))))
                        a.add(pick(x, "category doc_link"));
                return a;
            }
            case "get_classteacher_class":
            case "get_teacher_classes":
                // an admin takes attendance for every section
                boolean allSections = seg[0].equals("get_classteacher_class") && s(row("users", "id", p.getOrDefault("teacher_id", "")), "users_type_id").equals("9");
                if (t == null && !allSections) return fail("Teacher not found");
                for (JsonObject sec : rows("sections")) {
                    boolean teaches = false;
                    for (JsonObject sub : rows("subjects", "section_id", s(sec, "id"))) teaches |= s(sub, "teacher_id").equals(s(t, "id"));
                    if (allSections || s(sec, "class_teacher_id").equals(s(t, "id")) || seg[0].equals("get_teacher_classes") && teaches)
                        a.add(o("semister_id", s(sec, "semister_id"), "section_id", s(sec, "id"), "class_name", semName(sec), "section", s(sec, "name")));
                }
                return okList(a);
            case "get_teacher_sujects_list": {
                if (t == null) return fail("Teacher not found");
                for (JsonObject sub : rows("subjects", "teacher_id", s(t, "id")))
                    if (sid.isEmpty() || sid.equals(s(sub, "section_id"))) a.add(pick(sub, "name"));
                return okList(a);
            }
            case "get_students_list": {
                String ad = p.getOrDefault("attendance_date", "");
                LocalDate d = ad.isEmpty() ? LocalDate.now() : date(ad);
                if (row("sections", "id", sid) == null || d == null) return fail("Section or date not valid");
                List<JsonObject> st = rows("users", "section_id", sid);
                st.sort(Comparator.comparingInt(x -> n(x, "roll_number")));
                for (JsonObject x : st)
                    a.add(with(pick(x, "user_id name students_number roll_number"), "photo", "u" + s(x, "user_id") + ".png",
                            "attendance_status", attendance.getOrDefault(s(x, "user_id") + "|" + d, "")));
                return okList(a);
            }
            case "send_msg": {
                String cat = p.getOrDefault("message_category_id", "1");
                if (cat.equals("4")) return attendanceSubmit(p);
                Set<String> to = new LinkedHashSet<>();
                for (JsonObject sec : rows("sections"))
                    if (s(sec, "id").equals(sid) || sid.isEmpty() && s(sec, "semister_id").equals(p.get("semister_id")))
                        for (JsonObject st : rows("users", "section_id", s(sec, "id"))) to.add(s(st, "user_id"));
                return post(p.get("session_user_id"), cat, p.get("message"), p.get("subject"), to, null);
            }
            case "get_templates_categories_data":
                for (JsonObject c : rows("message_categories"))
                    a.add(pick(c, "id name"));
                return o("statusCode", "success", "message_categories", a);
            case "send_msg_toSelectedUsers":
                return post(p.get("session_user_id"), p.getOrDefault("message_category_id", "1"), p.get("message"), "", users(p.get("userIds")), null);
            case "del_staff_sent_messages": {
                String batch = p.getOrDefault("batch_id", ""), id = p.getOrDefault("message_id", "");
                int n = dropMessages(m -> batch.isEmpty() ? s(m, "id").equals(id) : s(m, "batch_id").equals(batch));
                return n == 0 ? fail("Message not found") : ok("Message deleted");
            }
            case "get_students_staff_groups": {
                JsonObject r = o("statusCode", "success");
                String[][] lists = {{"colleges", "id name"}, {"courses", "id name college_id"}, {"branches", "id name college_id course_id"},
                        {"semisters", "id name college_id course_id branch_id"}, {"sections", "id name college_id course_id branch_id semister_id"}, {"messaging_groups", "id name"}};
                for (String[] l : lists) {
                    JsonArray g = new JsonArray();
                    for (JsonObject x : rows(l[0])) g.add(with(pick(x, l[1]), "section", s(x, "name")));
                    r.add(l[0], g);
                }
                return r;
            }
            case "send_msg_by_admin":
                return post(p.get("session_user_id"), p.getOrDefault("message_category_id", "1"), p.get("message"), "", adminTargets(p), null);
            case "get_school":
                return o("schools", db.get("colleges"));
            case "get_syllubus":
                return o("syllubus", filter("courses", p, "college_id"));
            case "get_branches":
                return o("branches", filter("branches", p, "college_id", "course_id"));
            case "get_semisters":
                return o("semisters", filter("semisters", p, "college_id", "course_id", "branch_id"));
            case "gallery_category":
                for (JsonObject c : rows("gallery_categories"))
                    a.add(o("id", n(c, "id"), "name", s(c, "name")));
                return a;
            case "savefiles":
                return saveFile(p, up);
            case "get_buses":
                for (JsonObject bus : rows("buses"))
                    if (u != null && (!s(u, "users_type_id").equals("1") || s(u, "is_transport").equals("1") && s(u, "bus_id").equals(s(bus, "id"))))
                        a.add(o("id", n(bus, "id"), "name", s(bus, "name"), "gps_device_local_id", s(bus, "gps_device_local_id")));
                return a;
            case "get_gps_values":
            case "device_history": {
                LocalDate d = date(p.getOrDefault("gps_date", ""));
                LocalDateTime from = time(p.get("from")), to = time(p.get("to"));
                if (d == null) d = LocalDate.now();
                return track(p.getOrDefault(seg[0].equals("device_history") ? "device_id" : "device_ids", ""),
                        from != null ? from : d.atStartOfDay(), to != null ? to : d.atTime(23, 59, 59));
            }
            case "notifications_response":
                db.getAsJsonArray("receipts").add(o("received_at", now(), "data", gson.toJsonTree(p)));
                return ok("Receipt recorded");
            case "get_student_fees_totals":
                return fees(u, sid);
            default:
                return null;
        }
    }

    private JsonObject verify(Map<String, String> p) {
        String m = p.getOrDefault("mobile", "").trim(), code = p.getOrDefault("verify_code", "").trim();
        if (m.isEmpty()) return fail("Please enter your mobile number");
        List<JsonObject> acc = new ArrayList<>();
        for (JsonObject x : rows("users")) if (m.equals(s(x, "mobile")) || m.equals(s(x, "father_mobile"))) acc.add(x);
        if (acc.isEmpty()) return fail("Mobile number not found");
        if (!p.containsKey("verify_code")) {
            // No SMS leaves this server. The OTP is a random four-digit code from 1000 to 9999,
            // held per mobile in otps and recorded in outbox and on standard output. A second
            // request replaces the earlier code, so lastOtp and the check below both see only the
            // newest one.
            code = String.valueOf(1000 + random.nextInt(9000));
            otps.put(m, code);
            outbox.add(new Sms(m, code, "Your school app login OTP is " + code));
            System.out.println("[school stub] SMS to " + m + ": Your school app login OTP is " + code);
            String type = "1";
            // When one mobile belongs to several users, the reported type follows the order of
            // "291", where a lower index wins. For example, a number shared by a type 2 user and a
            // type 1 user reports 2.
            for (JsonObject x : acc) if ("291".indexOf(s(x, "users_type_id")) < "291".indexOf(type)) type = s(x, "users_type_id");
            return o("statusCode", "success", "statusMsg", "OTP sent to " + m, "users_type_id", type);
        }
        if (code.isEmpty()) return fail("Please enter the OTP");
        if (!code.equals(otps.get(m))) return fail("Invalid OTP");
        db.getAsJsonArray("devices").add(o("mobile", m, "device_token", p.getOrDefault("device_token", ""),
                "mobile_device_type", p.getOrDefault("mobile_device_type", ""), "date_added", now()));
        return login(acc, m, "Login successful");
    }

    private JsonObject login(List<JsonObject> acc, String who, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonArray("tokens").add(o("auth_token", token, "login", who, "date_added", now()));
        JsonObject d = o("student", new JsonArray(), "staff", new JsonArray(), "admin", new JsonArray());
        for (JsonObject x : acc) {
            String t = s(x, "users_type_id");
            JsonObject sec = row("sections", "id", s(x, "section_id"));
            JsonObject m = pick(x, "id user_id name code email mobile address users_type_id is_transport section_id students_number roll_number sex dob father_mobile blood_group");
            for (String k : new String[]{"college_id", "course_id", "branch_id"}) m.addProperty(k, sec != null ? s(sec, k) : "1");
            d.getAsJsonArray(t.equals("1") ? "student" : t.equals("9") ? "admin" : "staff").add(with(m,
                    "users_type", t.equals("1") ? "Student" : t.equals("9") ? "Admin" : "Teacher",
                    "photo_url", "http://portal.example/school/uploads/photos/u" + s(x, "user_id") + ".png",
                    "sem_name", sec == null ? "" : semName(sec), "sec_name", sec == null ? "" : s(sec, "name"), "auth_token", token));
        }
        return o("statusCode", "success", "statusMsg", msg, "data", o("auth_token", token, "user_details", d));
    }

    private JsonObject messageList(Predicate<JsonObject> which) {
        JsonArray a = new JsonArray();
        for (JsonObject m : sorted(rows("messages"))) {
            if (!which.test(m)) continue;
            JsonObject r = with(pick(m, "id batch_id message subject date_added type"), "batch_id_count", String.valueOf(m.getAsJsonArray("to").size()),
                    "name", catName(s(m, "message_category_id")), "session_user_name", s(row("users", "user_id", s(m, "session_user_id")), "name"),
                    "sent_date", s(m, "date_added"), "is_youtube_url", s(m, "is_youtube_url").equals("true"));
            for (String k : new String[]{"album_name", "cover_img_url", "video_url"}) if (m.has(k)) r.addProperty(k, s(m, k));
            a.add(r);
        }
        return okList(a);
    }

    private JsonObject post(String sender, String cat, String text, String subject, Collection<String> to, JsonObject extra) {
        if (sender == null || row("users", "user_id", sender) == null) return fail("Invalid sender");
        if (text == null || text.trim().isEmpty()) return fail("Please enter a message");
        if (to.isEmpty()) return fail("No recipients found");
        JsonArray ids = new JsonArray();
        to.forEach(ids::add);
        JsonObject m = o("id", next("messages", "id"), "batch_id", next("messages", "batch_id"), "message_category_id", cat,
                "session_user_id", sender, "message", text, "subject", subject == null ? "" : subject, "date_added", now(), "to", ids);
        if (extra != null) extra.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        db.getAsJsonArray("messages").add(m);
        for (String r : to)
            db.getAsJsonArray("notifications").add(o("id", next("notifications", "id"), "user_id", r, "message", text,
                    "notification_for", catName(cat), "date_added", s(m, "date_added"), "is_read", "0", "message_id", s(m, "id")));
        return ok("Message sent to " + to.size() + " user(s)");
    }

    private JsonObject attendanceSubmit(Map<String, String> p) {
        LocalDate d = date(p.getOrDefault("attendance_date", ""));
        String sender = p.getOrDefault("session_user_id", "");
        if (d == null) return fail("Invalid attendance date");
        if (row("users", "user_id", sender) == null) return fail("Invalid sender");
        List<String> absent = users(p.get("userIdsAbsent")), present = users(p.get("userIdsPresent"));
        if (absent.isEmpty() && present.isEmpty()) return fail("No students given");
        for (String x : present) attendance.put(x + "|" + d, "P");
        for (String x : absent) attendance.put(x + "|" + d, "A");
        dropMessages(m -> s(m, "att_date").equals(d.toString()) && s(m, "session_user_id").equals(sender));
        if (!absent.isEmpty()) post(sender, "4", "Dear Parent, your ward was absent on " + d + ".", "", absent, o("att_date", d.toString()));
        return ok("Attendance saved for " + d + ": " + present.size() + " present, " + absent.size() + " absent");
    }

    private Object userAttendance(String uid, String month) {
        YearMonth ym;
        try {
            String[] mm = month.split("-");
            ym = YearMonth.of(Integer.parseInt(mm[1]), Integer.parseInt(mm[0]));
        } catch (Exception e) {
            return o("records", false, "statusMsg", "Invalid month");
        }
        JsonArray pr = new JsonArray(), ab = new JsonArray(), ho = new JsonArray();
        for (LocalDate d = ym.atDay(1); YearMonth.from(d).equals(ym); d = d.plusDays(1)) {
            String st = attendance.get(uid + "|" + d);
            if (st != null || d.getDayOfWeek() == DayOfWeek.SUNDAY) ("P".equals(st) ? pr : "A".equals(st) ? ab : ho).add(d.toString());
        }
        if (pr.size() + ab.size() == 0) return o("records", false, "statusMsg", "No records");
        return o("records", true, "totalPresent", "" + pr.size(), "totalAbsent", "" + ab.size(),
                "attendance", o("P", pr, "A", ab, "H", ho, "holidays_count", "" + ho.size()));
    }

    private JsonObject exams(String uid) {
        JsonArray list = new JsonArray();
        JsonObject settings = new JsonObject(), data = new JsonObject();
        for (JsonObject e : rows("exams")) {
            String id = s(e, "id");
            JsonArray a = new JsonArray();
            for (JsonObject m : rows("marks", "user_id", uid)) {
                if (!s(m, "exam_id").equals(id)) continue;
                int tot = m.has("marks") ? n(m, "marks") : n(m, "exam1") + n(m, "exam2");
                String g = tot >= 90 ? "A+" : tot >= 75 ? "A" : tot >= 60 ? "B" : tot >= 45 ? "C" : tot >= 35 ? "D" : "E";
                a.add(o("subj_name", s(m, "subject"), "sub_marks", "" + tot, "exam1", s(m, "exam1"), "exam2", s(m, "exam2"), "grade", o("name", g)));
            }
            // an exam set for the student's section but not yet marked is listed without exam_data
            if (a.size() == 0 && !(e.has("section_id") && s(e, "section_id").equals(s(row("users", "user_id", uid), "section_id")))) continue;
            list.add(o("id", id, "name", s(e, "name")));
            settings.add(id, pick(e, "is_mutiple grade"));
            if (a.size() > 0) data.add(id, a);
        }
        return o("statusCode", "success", "statusMsg", list.size() + " exams", "data",
                o("exam_details", o("exam_list", list, "settings", settings, "exam_data", data)));
    }

    private JsonObject gallery(JsonObject u) {
        JsonObject sec = u == null ? null : row("sections", "id", s(u, "section_id")), imgs = new JsonObject(), vids = new JsonObject();
        JsonArray albums = new JsonArray();
        for (JsonObject c : rows("gallery_categories")) {
            String cid = s(c, "id");
            JsonArray im = new JsonArray(), vi = new JsonArray();
            for (JsonObject g : rows("gallery", "category_id", cid)) {
                boolean seen = true;
                for (String k : new String[]{"semister_id", "branch_id", "course_id", "college_id"})
                    seen &= sec == null || s(g, k).matches("0?") || s(g, k).equals(s(sec, k));
                String ct = s(g, "ctype"), url = ct.equals("3") ? s(g, "youtube_url") : GALLERY + s(g, "file");
                if (seen && ct.equals("2")) im.add(o("id", s(g, "id"), "org_img", url, "name", s(g, "file")));
                else if (seen) vi.add(o("id", s(g, "id"), "video_url", url, "is_youtube_url", ct.equals("3")));
            }
            if (im.size() + vi.size() == 0) continue;
            albums.add(o("id", cid, "name", s(c, "name"), "cover_img_url", GALLERY + s(c, "cover")));
            if (im.size() > 0) imgs.add(cid, im);
            if (vi.size() > 0) vids.add(cid, vi);
        }
        return o("statusCode", "success", "data", albums.size() == 0 ? "" : o("albums", albums, "album_images", imgs, "album_videos", vids));
    }

    private JsonObject saveFile(Map<String, String> p, Map<String, byte[]> up) {
        if (row("gallery_categories", "id", p.getOrDefault("category_id", "")) == null) return fail("Choose a gallery category");
        String yt = p.getOrDefault("youtube_url", "").trim(), id = "" + next("gallery", "id"), url = yt;
        JsonObject g = o("id", Integer.parseInt(id), "category_id", p.get("category_id"), "ctype", yt.isEmpty() ? p.getOrDefault("ctype", "2") : "3",
                "semister_id", p.getOrDefault("usemister_id", "0"), "branch_id", p.getOrDefault("ubranch_id", "0"),
                "course_id", p.getOrDefault("ucourse_id", "0"), "college_id", p.getOrDefault("ucollege_id", "0"), "uploaded", true, "date_added", now());
        if (!yt.isEmpty()) g.addProperty("youtube_url", yt);
        else if (!up.isEmpty()) {
            Map.Entry<String, byte[]> f = up.entrySet().iterator().next();
            String name = id + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, f.getValue());
            with(g, "file", name, "size", f.getValue().length);
            url = GALLERY + name;
        } else return fail("No file or YouTube link given");
        db.getAsJsonArray("gallery").add(g);
        return o("statusCode", "success", "statusMsg", "File uploaded successfully", "id", id, "url", url);
    }

    private JsonObject track(String devices, LocalDateTime from, LocalDateTime to) {
        JsonObject dm = new JsonObject();
        for (String dev : devices.split("-")) {
            if (row("buses", "gps_device_local_id", dev) == null) continue;
            JsonArray pts = new JsonArray();
            for (JsonObject g : rows("gps", "device", dev)) {
                LocalDateTime t = LocalDateTime.parse(s(g, "time"), DT);
                if (!t.isBefore(from) && !t.isAfter(to)) pts.add(o("lat", g.get("lat"), "lng", g.get("lng")));
            }
            dm.add(dev, pts);
        }
        return dm.size() == 0 ? o("statusMsg", "No buses found") : o("device_marker", dm);
    }

    private JsonObject fees(JsonObject u, String sectionId) {
        if (u == null) return fail("Invalid user");
        JsonArray a = new JsonArray();
        boolean admin = s(u, "users_type_id").equals("9");
        for (JsonObject f : rows("fees")) {
            JsonObject st = row("users", "user_id", s(f, "user_id"));
            if (admin ? !sectionId.matches("0?") && !sectionId.equals(s(st, "section_id")) : !s(f, "user_id").equals(s(u, "user_id"))) continue;
            int fee = n(f, "fee_amount"), disc = n(f, "discount"), fine = n(f, "fine"), rec = 0, today = 0;
            for (JsonElement pay : f.getAsJsonArray("payments")) {
                rec += n(pay, "amount");
                if (s(pay, "date").equals(day(0))) today += n(pay, "amount");
            }
            int due = fee + fine - disc - rec;
            a.add(admin ? o("name", s(st, "name"), "fee_amount", "" + fee, "total_paid_amount", "" + today, "total_received_amount", "" + rec,
                    "total_due_amount", "" + due, "total_discount_amount", "" + disc)
                    : o("total_received_amount", rec, "total_discount_amount", disc, "total_mapped_amount", fee, "total_fine_amount", fine, "total_due_amount", due));
        }
        return a.size() == 0 ? fail("No fee details found") : okList(a);
    }

    private Set<String> adminTargets(Map<String, String> p) {
        Set<String> to = new LinkedHashSet<>();
        if (p.containsKey("messaging_groups_id")) {
            JsonObject g = row("messaging_groups", "id", p.get("messaging_groups_id"));
            if (g != null) for (JsonElement e : g.getAsJsonArray("members")) to.add(e.getAsString());
        } else if (p.containsKey("users_type_id")) {
            for (JsonObject x : rows("users")) if (Arrays.asList(p.get("users_type_id").split(",")).contains(s(x, "users_type_id"))) to.add(s(x, "user_id"));
        } else if (p.containsKey("college_id") || p.containsKey("section_id"))
            for (JsonObject st : rows("users", "users_type_id", "1")) {
                JsonObject sec = row("sections", "id", s(st, "section_id"));
                boolean in = sec != null;
                for (String k : new String[]{"college_id", "course_id", "branch_id", "semister_id", "section_id"})
                    in &= p.getOrDefault(k, "").matches("0?") || p.get(k).equals(s(sec, k.equals("section_id") ? "id" : k));
                if (in) to.add(s(st, "user_id"));
            }
        return to;
    }

    private JsonObject teacher(String tid) {
        JsonObject t = row("users", "id", tid);
        if (!s(t, "users_type_id").equals("2")) t = row("users", "user_id", tid);
        return s(t, "users_type_id").equals("2") ? t : null;
    }

    private String catName(String id) {
        JsonObject c = row("message_categories", "id", id);
        return c == null ? "General Message" : s(c, "name");
    }

    private String semName(JsonObject sec) {
        return s(row("semisters", "id", s(sec, "semister_id")), "name");
    }

    private JsonArray filter(String t, Map<String, String> p, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject x : rows(t)) {
            boolean in = true;
            for (String k : keys) in &= p.getOrDefault(k, "").matches("0?") || p.get(k).equals(s(x, k));
            if (in) a.add(x);
        }
        return a;
    }

    private List<String> users(String csv) {
        List<String> l = new ArrayList<>();
        for (String id : csv == null ? new String[0] : csv.split(","))
            if (row("users", "user_id", id.trim()) != null && !l.contains(id.trim())) l.add(id.trim());
        return l;
    }

    /** Stand-in for the app store's details page: the version it lists, beside a "Current Version" label. */
    private void store(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject app;
        synchronized (this) {
            requests.add("store " + p);
            app = row("store", "id", p.getOrDefault("id", ""));
        }
        String html = app == null ? "<html><body>Not found</body></html>" : "<html><body><div><span>Current Version</span><span>"
                + s(app, "version") + "</span></div></body></html>";
        send(ex, app == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private void file(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        byte[] b;
        synchronized (this) {
            b = files.get(name);
        }
        if (b == null && ext.isEmpty()) {
            send(ex, 404, JSON, gson.toJson(fail("Not found: " + path)).getBytes(UTF_8));
            return;
        }
        boolean image = ext.matches("png|jpe?g|gif|bmp|webp");
        String type = image ? "image/" + (b == null ? "png" : ext.equals("jpg") ? "jpeg" : ext) : ext.matches("mp4|3gp|mov") ? "video/mp4" : ext.matches("html?") ? "text/html; charset=utf-8" : "application/octet-stream";
        // A missing image still answers 200 with a 64 by 64 single-colour PNG, whose colour comes
        // from the name's hash, so every photo or gallery link the app builds resolves. Any other
        // missing name with an extension gets a one-line text body.
        if (b == null) b = image ? png(name) : ("Stand-in file " + name).getBytes(UTF_8);
        send(ex, 200, type, b);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[64 * 64];
        Arrays.fill(px, name.hashCode() & 0xffffff);
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static void form(String b, Map<String, String> p) {
        for (String kv : b.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> up) {
        String boundary = "--" + ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("(?<!file)name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            byte[] bytes = (val.endsWith("\r\n") ? val.substring(0, val.length() - 2) : val).getBytes(ISO_8859_1);
            Matcher n = name.matcher(head), f = file.matcher(head);
            if (!n.find()) continue;
            if (f.find()) up.put(f.group(1), bytes);
            p.put(n.group(1), f.find(0) ? f.group(1) : new String(bytes, UTF_8));
        }
    }

    private JsonObject with(JsonObject j, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return j;
    }

    private JsonObject o(Object... kv) {
        return with(new JsonObject(), kv);
    }

    private JsonObject ok(String msg) {
        return o("statusCode", "success", "statusMsg", msg);
    }

    private JsonObject okList(JsonArray a) {
        return o("statusCode", "success", "statusMsg", a.size() + " found", "data", a);
    }

    private JsonObject fail(String msg) {
        return o("statusCode", "failure", "statusMsg", msg);
    }

    private static JsonObject pick(JsonObject src, String keys) {
        JsonObject r = new JsonObject();
        for (String k : keys.split(" ")) r.addProperty(k, s(src, k));
        return r;
    }

    static String s(JsonElement e, String k) {
        JsonElement v = e == null ? null : e.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int n(JsonElement e, String k) {
        String v = s(e, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private List<JsonObject> rows(String t) {
        List<JsonObject> l = new ArrayList<>();
        if (db.has(t)) db.getAsJsonArray(t).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private List<JsonObject> rows(String t, String k, String v) {
        List<JsonObject> l = rows(t);
        l.removeIf(x -> !s(x, k).equals(v));
        return l;
    }

    private JsonObject row(String t, String k, String v) {
        List<JsonObject> l = rows(t, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    private int dropMessages(Predicate<JsonObject> p) {
        JsonArray a = db.getAsJsonArray("messages"), no = db.getAsJsonArray("notifications");
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--)
            if (p.test(a.get(i).getAsJsonObject())) {
                String id = s(a.remove(i), "id");
                for (int j = no.size() - 1; j >= 0; j--) if (s(no.get(j), "message_id").equals(id)) no.remove(j);
                n++;
            }
        return n;
    }

    private int next(String t, String k) {
        int max = ids.getOrDefault(t + k, 0);
        for (JsonObject x : rows(t)) max = Math.max(max, n(x, k));
        ids.put(t + k, max + 1);
        return max + 1;
    }

    private static List<JsonObject> sorted(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "date_added")).thenComparingInt(x -> n(x, "id")).reversed());
        return l;
    }

    static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.trim().split(" ")[0], LENIENT_D);
        } catch (Exception e) {
            return null;
        }
    }

    static LocalDateTime time(String v) {
        try {
            return LocalDateTime.parse(v.trim(), LENIENT_DT);
        } catch (Exception e) {
            return null;
        }
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String now() {
        return LocalDateTime.now().format(DT);
    }
}
