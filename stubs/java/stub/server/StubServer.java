/*
 * Stand-in for the school's server that the teacher app talks to (paths under /teauser, /teaclass, /teafuwu,
 * /teaperson, /apiperson, /messagetea on whatever host the app wrote), and for its SMS gateway (codes are printed).
 * Listens on 127.0.0.1 only, reads multipart and urlencoded forms, keeps its state in memory seeded from
 * stubs/seed.json at each start, and computes every answer from that state and the request.
 * It also serves the small files in stubs/files/ at /files/NAME (pictures, the update package).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.fileupload.ParameterParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    // ---- the state, as read from the seed ----
    static class School { String id, city, name; List<String> pics = new ArrayList<>(); }
    static class Clazz { String id, sid, name; }
    /** binds: [cid, role] pairs, the last one is the current class. */
    static class Account { String uid, name, tel, pwd, push = ""; List<List<String>> binds = new ArrayList<>(); }
    /** fam: [relation, tel]; par: [uid, name] (parents on the parents' app); meals: [day, HH:mm, place, amount]. */
    static class Student {
        String id, cid, name, no, jx, ck, pa, qq, at = "07:30", bal = "0.00";
        List<Integer> miss = new ArrayList<>();
        List<List<String>> fam = new ArrayList<>(), par = new ArrayList<>(), meals = new ArrayList<>();
    }
    /** notices, dynamics and home articles; day/at place it relative to today. */
    static class Post { String id, sid, title, type, brief, pic, html, at = "09:00"; int day; transient LocalDateTime t; }
    /** flag: "" pending, "1" approved, "0" refused; from/to are days relative to today. */
    static class Leave { String id, stu, reason, flag = "", at = "08:00"; int day, from, to; transient LocalDateTime t, ok; }
    static class Msg { String id, from, to, title, text, at = "09:00"; int day; transient LocalDateTime t; }
    static class Exam { String id, cid, name; int day; Map<String, Map<String, String>> scores = new LinkedHashMap<>(); }
    static class Seed {
        String version, apk;
        List<String> roles, cities;
        List<School> schools; List<Clazz> classes; List<Account> accounts; List<Student> students;
        List<Post> notices, dynamics, articles; List<Leave> leaves; List<Msg> messages; List<Exam> exams;
    }
    static class Fam { String id, stu, relation, tel; }
    static class Parent { String uid, stu, name; }
    static class Check { String stu; LocalDateTime t; }

    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final Object[] NO_LIST = {};
    private static final Map<String, Object> NO_OBJ = new HashMap<>();

    private final HttpServer http;
    private final File root;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final Map<String, String> sms = new HashMap<>();
    private Seed s;
    private final List<Fam> fams = new ArrayList<>();
    private final List<Parent> parents = new ArrayList<>();
    private final List<Check> checks = new ArrayList<>();
    private final List<String> orders = new ArrayList<>(), feedback = new ArrayList<>();
    private int next = 10000;
    private Map<String, String> req;

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private StubServer(int port) throws IOException {
        File dir = new File("").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/seed.json").isFile()) dir = dir.getParentFile();
        if (dir == null) throw new IOException("stubs/seed.json not found from " + new File("").getAbsolutePath());
        root = dir;
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastSms(String tel) {
        return sms.get(tel);
    }

    private void load() throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(root, "stubs/seed.json").toPath()), StandardCharsets.UTF_8)) {
            s = gson.fromJson(r, Seed.class);
        }
        LocalDate today = LocalDate.now();
        for (List<Post> l : Arrays.asList(s.notices, s.dynamics, s.articles))
            for (Post p : l) p.t = today.plusDays(p.day).atTime(LocalTime.parse(p.at));
        for (Leave l : s.leaves) {
            l.t = today.plusDays(l.day).atTime(LocalTime.parse(l.at));
            if (!l.flag.isEmpty()) l.ok = l.t.plusHours(2);
        }
        for (Msg m : s.messages) m.t = today.plusDays(m.day).atTime(LocalTime.parse(m.at));
        for (Student st : s.students) {
            for (List<String> f : st.fam) addFam(st.id, f.get(0), f.get(1));
            for (List<String> p : st.par) {
                Parent pa = new Parent();
                pa.uid = p.get(0); pa.stu = st.id; pa.name = p.get(1);
                parents.add(pa);
            }
            // check-ins of the last five weeks, a few minutes around the student's usual time, except missed days
            for (int d = 0; d < 35; d++) {
                if (st.miss.contains(d)) continue;
                Check c = new Check();
                c.stu = st.id;
                c.t = today.minusDays(d).atTime(LocalTime.parse(st.at).plusMinutes((d * 7) % 9 - 4));
                checks.add(c);
            }
        }
        checks.sort(Comparator.comparing((Check c) -> c.t).reversed());
    }

    private Fam addFam(String stu, String relation, String tel) {
        Fam f = new Fam();
        f.id = "" + next++; f.stu = stu; f.relation = relation; f.tel = tel;
        fams.add(f);
        return f;
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String[] seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            if (seg.length == 2 && seg[0].equals("files")) {
                File f = new File(root, "stubs/files/" + seg[1]);
                if (seg[1].matches("\\w[\\w.-]*") && f.isFile()) {
                    out = Files.readAllBytes(f.toPath());
                    type = seg[1].endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
                } else {
                    code = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Map<String, String> form = form(ex);
                String key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : "";
                Object ans;
                synchronized (this) {
                    req = form;
                    ans = answer(key);
                }
                if (ans == null) code = 404;
                out = (ans == null ? "{\"status\":1,\"msg\":\"接口不存在\",\"info\":\"\"}" : gson.toJson(ans)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"status\":1,\"msg\":\"服务器错误\",\"info\":\"\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) urlencoded(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = ct == null ? null : new ParameterParser().parse(ct, ';').get("boundary");
        if (ct != null && ct.startsWith("multipart/") && boundary != null) {
            MultipartStream parts = new MultipartStream(in, boundary.getBytes(StandardCharsets.ISO_8859_1), 8192, null);
            parts.setHeaderEncoding("UTF-8");
            for (boolean more = parts.skipPreamble(); more; more = parts.readBoundary()) {
                Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(parts.readHeaders());
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                parts.readBodyData(value);
                if (nm.find()) p.put(nm.group(1), new String(value.toByteArray(), StandardCharsets.UTF_8));
            }
        } else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            urlencoded(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void urlencoded(String q, Map<String, String> p) throws IOException {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---- helpers ----
    private String v(String k) {
        String x = req.get(k);
        return x == null ? "" : x.trim();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> ok(Object info) {
        return m("status", 0, "msg", "成功", "info", info);
    }

    private static Map<String, Object> no(String msg, Object info) {
        return m("status", 1, "msg", msg, "info", info);
    }

    /** Missing values the app compares with "null" go out as that text. */
    private static String nz(String x) {
        return x == null ? "null" : x;
    }

    private static <T> T find(List<T> l, Predicate<T> f) {
        for (T x : l) if (f.test(x)) return x;
        return null;
    }

    private static <T> List<T> all(List<T> l, Predicate<T> f) {
        List<T> r = new ArrayList<>();
        for (T x : l) if (f.test(x)) r.add(x);
        return r;
    }

    private Student stu(String id) { return find(s.students, x -> x.id.equals(id)); }
    private Clazz cls(String id) { return find(s.classes, x -> x.id.equals(id)); }
    private School school(String id) { return find(s.schools, x -> x.id.equals(id)); }
    private Account acc(String uid) { return find(s.accounts, x -> x.uid.equals(uid)); }
    private Account byTel(String tel) { return find(s.accounts, x -> x.tel.equals(tel)); }
    private List<Student> roster(String cid) { return all(s.students, x -> x.cid.equals(cid)); }

    /** A part of the name; "null" or empty matches everyone. */
    private static boolean named(String name, String part) {
        return part.isEmpty() || part.equals("null") || name.contains(part);
    }

    private String person(String uid) {
        Account a = acc(uid);
        if (a != null) return a.name;
        Parent p = find(parents, x -> x.uid.equals(uid));
        Student st = p == null ? null : stu(p.stu);
        return p == null ? "null" : p.name + (st == null ? "" : "（" + st.name + "家长）");
    }

    private String html(String h) {
        return h == null ? "null" : h.replace("{base}", baseUrl());
    }

    private String code(String tel) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        sms.put(tel, c);
        System.out.println("SMS to " + tel + ": " + c);
        return c;
    }

    private boolean codeOk(String tel, String c) {
        return !c.isEmpty() && c.equals(sms.get(tel));
    }

    private Map<String, Object> msgRow(Msg x) {
        return m("id", x.id, "ctime", x.t.format(DT), "title", x.title);
    }

    private Map<String, Object> msgContent(String id, boolean in) {
        Msg x = find(s.messages, q -> q.id.equals(id));
        if (x == null) return no("信件不存在", NO_OBJ);
        return ok(m("id", x.id, "title", x.title, "ctime", x.t.format(DT), "name", person(in ? x.from : x.to), "content", x.text));
    }

    private Map<String, Object> leaveRow(Leave l) {
        Student st = stu(l.stu);
        return m("id", l.id, "name", st == null ? "" : st.name, "ctime", l.t.format(DT), "oktime", l.ok == null ? "" : l.ok.format(DT),
                "sta_time", LocalDate.now().plusDays(l.from).format(D), "sto_time", LocalDate.now().plusDays(l.to).format(D), "flag", l.flag);
    }

    private List<Leave> leavesOf(String cid, boolean pending) {
        List<Leave> r = all(s.leaves, l -> l.flag.isEmpty() == pending && stu(l.stu) != null && stu(l.stu).cid.equals(cid));
        r.sort(Comparator.comparing((Leave l) -> pending ? l.t : l.ok).reversed());
        return r;
    }

    private static LocalDate day(String sj) {
        if (sj.isEmpty() || sj.equals("null")) return LocalDate.now();
        try {
            String[] y = sj.split("-");
            return LocalDate.of(Integer.parseInt(y[0].trim()), Integer.parseInt(y[1].trim()), Integer.parseInt(y[2].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, Object> order(String type, boolean water) {
        if (water ? !type.equals("water") : !Arrays.asList("xuefei", "zhusufei", "shufei", "canka").contains(type))
            return no("缴费类型不正确", "");
        BigDecimal money;
        try {
            money = new BigDecimal(v("money"));
        } catch (NumberFormatException e) {
            return no("请输入正确的金额", "");
        }
        if (money.signum() <= 0 || money.scale() > 2) return no("请输入正确的金额", "");
        try {
            String tn = "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + next++;
            String o = "out_trade_no=" + tn + "&total_amount=" + money.setScale(2) + "&subject=" + URLEncoder.encode(v("title"), "UTF-8")
                    + "&body=" + type + "&stu_id=" + URLEncoder.encode(v("stu_id"), "UTF-8") + "&uid=" + URLEncoder.encode(v("uid"), "UTF-8") + "&status=unpaid";
            orders.add(o);
            return ok(o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- the paths ----
    private Object answer(String key) {
        switch (key) {
            case "teauser/duanxin": {
                String tel = v("tel"), type = v("type");
                if (!tel.matches("1\\d{10}")) return no("请输入正确的手机号", "");
                if (type.equals("zhuce") && byTel(tel) != null) return no("该手机号已注册", "");
                if (type.equals("wimm") && byTel(tel) == null) return no("该手机号未注册", "");
                code(tel);
                return ok("success");
            }
            case "teauser/register": {
                String name = v("name"), tel = v("tel"), pwd = v("pwd");
                if (name.isEmpty() || tel.isEmpty() || pwd.isEmpty()) return no("请填写完整信息", NO_OBJ);
                if (!pwd.equals(v("pwdt"))) return no("两次输入的密码不一致", NO_OBJ);
                if (byTel(tel) != null) return no("该手机号已注册", NO_OBJ);
                if (!codeOk(tel, v("yzm"))) return no("验证码错误", NO_OBJ);
                Account a = new Account();
                a.uid = "" + next++; a.name = name; a.tel = tel; a.pwd = pwd;
                s.accounts.add(a);
                return ok(m("id", a.uid, "name", a.name));
            }
            case "teauser/login": {
                Account a = byTel(v("tel"));
                if (a == null || !a.pwd.equals(v("pwd"))) return no("账号或密码错误", NO_OBJ);
                a.push = v("push_id");
                List<String> b = a.binds.isEmpty() ? null : a.binds.get(a.binds.size() - 1);
                Clazz c = b == null ? null : cls(b.get(0));
                School sc = c == null ? null : school(c.sid);
                return ok(m("uid", a.uid, "name", a.name, "tel", a.tel, "last_sid", c == null ? "" : c.sid, "last_cid", c == null ? "" : c.id,
                        "last_classname", c == null ? "" : c.name, "schoolname", sc == null ? "" : sc.name,
                        "is_bzr", b != null && b.get(1).equals("班主任") ? "y" : "n"));
            }
            case "messagetea/gettoken": {
                String id = v("userId");
                if (id.isEmpty()) return m("code", 1, "userId", "", "token", "");
                // RongCloud's user/getToken API, whose reply has this code/userId/token shape,
                // issues each token itself. This stub instead builds the token from the user id.
                return m("code", 200, "userId", id, "token", "im:" + id);
            }
            case "teauser/forgetpwd": {
                Account a = byTel(v("tel"));
                if (a == null) return no("该手机号未注册", NO_OBJ);
                if (!codeOk(a.tel, v("yzm"))) return no("验证码错误", NO_OBJ);
                if (v("pwd").isEmpty() || !v("pwd").equals(v("pwdt"))) return no("两次输入的密码不一致", NO_OBJ);
                a.pwd = v("pwd");
                return ok(m("id", a.uid, "name", a.name));
            }
            case "teauser/city": {
                List<Object> r = new ArrayList<>();
                for (String c : s.cities) r.add(m("city", c));
                return ok(r);
            }
            case "teauser/getschool": {
                List<Object> r = new ArrayList<>();
                for (School x : all(s.schools, q -> q.city.equals(v("city")))) r.add(m("id", x.id, "name", x.name));
                return r.isEmpty() ? no("该城市暂无学校", NO_LIST) : ok(r);
            }
            case "teauser/getclass": {
                List<Object> r = new ArrayList<>();
                for (Clazz x : all(s.classes, q -> q.sid.equals(v("sid")))) r.add(m("id", x.id, "name", x.name));
                return r.isEmpty() ? no("该学校暂无班级", NO_LIST) : ok(r);
            }
            case "teauser/subject": {
                List<Object> r = new ArrayList<>();
                for (String x : s.roles) r.add(m("name", x));
                return ok(r);
            }
            case "teauser/addclass": {
                Account a = acc(v("uid"));
                Clazz c = cls(v("cid"));
                if (a == null) return no("用户不存在，请重新登录", "");
                if (c == null || !c.sid.equals(v("sid"))) return no("请选择学校和班级", "");
                if (!s.roles.contains(v("role"))) return no("请选择身份", "");
                a.binds.removeIf(b -> b.get(0).equals(c.id));
                a.binds.add(Arrays.asList(c.id, v("role")));
                return ok("success");
            }
            case "teauser/index": {
                School sc = school(v("sid"));
                if (sc == null) return no("请先绑定班级", NO_OBJ);
                List<Object> hdp = new ArrayList<>(), foot = new ArrayList<>();
                for (int i = 0; i < sc.pics.size(); i++)
                    hdp.add(m("hdpid", "" + (i + 1), "hdpsid", sc.id, "hdppicurl", baseUrl() + "/files/" + sc.pics.get(i)));
                for (Post a : all(s.articles, q -> q.sid.equals(sc.id)))
                    foot.add(m("fcid", a.id, "fcpicurl", a.pic == null ? "null" : baseUrl() + "/files/" + a.pic, "fcsid", a.sid,
                            "fctytitle", nz(a.type), "fcwztitle", nz(a.title), "fcwzjianjie", nz(a.brief)));
                Post gg = newest(s.notices, sc.id), dt = newest(s.dynamics, sc.id);
                return ok(m("head", m("schoolname", sc.name, "gglburl", baseUrl() + "/teauser/notice", "dtlburl", baseUrl() + "/teauser/dynamics", "hdp", hdp),
                        "body", m("topggid", gg == null ? "null" : gg.id, "topggtitle", gg == null ? "null" : gg.title,
                                "topdtid", dt == null ? "null" : dt.id, "topdtitle", dt == null ? "null" : dt.title),
                        "foot", foot));
            }
            case "teauser/notice": {
                List<Object> r = new ArrayList<>();
                for (Post p : posts(s.notices, v("sid"))) r.add(m("ggid", p.id, "ggtitle", p.title, "ggctime", p.t.format(DT)));
                return ok(r);
            }
            case "teauser/dynamics": {
                List<Object> r = new ArrayList<>();
                for (Post p : posts(s.dynamics, v("sid"))) r.add(m("dtid", p.id, "dttitle", p.title, "dtctime", p.t.format(DT)));
                return ok(r);
            }
            case "teauser/topnotice": {
                Post p = find(s.notices, q -> q.id.equals(v("topggid")));
                Map<String, Object> r = m("topggtitle", p == null ? "null" : p.title, "topggctime", p == null ? "null" : p.t.format(DT),
                        "topggcontent", p == null ? "null" : html(p.html));
                return p == null ? no("公告不存在", r) : ok(r);
            }
            case "teauser/topnews": {
                Post p = find(s.dynamics, q -> q.id.equals(v("topdtid")));
                Map<String, Object> r = m("topdttitle", p == null ? "null" : p.title, "topgdtctime", p == null ? "null" : p.t.format(DT),
                        "topdtcontent", p == null ? "null" : html(p.html));
                return p == null ? no("动态不存在", r) : ok(r);
            }
            case "teauser/fccontent": {
                Post p = find(s.articles, q -> q.id.equals(v("fcid")));
                Map<String, Object> r = m("title", p == null ? "null" : nz(p.title), "content", p == null ? "null" : html(p.html));
                return p == null ? no("文章不存在", r) : ok(r);
            }
            case "teaclass/stulist": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_LIST);
                List<Object> r = new ArrayList<>();
                for (Student x : roster(v("cid")))
                    if (named(x.name, v("stu_name")))
                        r.add(m("stu_id", x.id, "stu_name", x.name, "stuno2", x.no, "is_jx", x.jx, "is_ck", x.ck, "is_pa", x.pa, "is_qq", x.qq));
                return ok(r);
            }
            case "teaclass/totalstu": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_OBJ);
                List<Student> l = roster(v("cid"));
                int jx = 0, ck = 0, pa = 0, qq = 0;
                for (Student x : l) {
                    jx += "y".equals(x.jx) ? 1 : 0; ck += "y".equals(x.ck) ? 1 : 0;
                    pa += "y".equals(x.pa) ? 1 : 0; qq += "y".equals(x.qq) ? 1 : 0;
                }
                return ok(m("tj", m("total", "" + l.size(), "total_jx", "" + jx, "total_ck", "" + ck, "total_pa", "" + pa, "total_qq", "" + qq)));
            }
            case "teaclass/lxr": {
                Student x = stu(v("stu_id"));
                if (x == null) x = find(s.students, q -> q.no.equals(v("stuno2")));
                if (x == null) return no("学生不存在", m("stu_name", "", "stuno2", "", "lxr", NO_LIST));
                return ok(m("stu_name", x.name, "stuno2", x.no, "lxr", famRows(x.id)));
            }
            case "teafuwu/child": {
                Student x = stu(v("stu_id"));
                return x == null ? no("请先选择学生", NO_LIST) : ok(famRows(x.id));
            }
            case "teaclass/addqqtel": {
                Student x = stu(v("stu_id"));
                if (x == null) return no("请先选择学生", "");
                if (v("Relation").isEmpty() || v("tel").isEmpty()) return no("请填写关系和电话", "");
                if (!v("tel").matches("[\\d-]{5,20}")) return no("请输入正确的电话号码", "");
                addFam(x.id, v("Relation"), v("tel"));
                return ok("success");
            }
            case "teaclass/upqqh": {
                Fam f = find(fams, q -> q.id.equals(v("id")));
                if (f == null) return no("亲情号不存在", "");
                if (v("Relation").isEmpty() || v("tel").isEmpty()) return no("请填写关系和电话", "");
                if (!v("tel").matches("[\\d-]{5,20}")) return no("请输入正确的电话号码", "");
                f.relation = v("Relation");
                f.tel = v("tel");
                return ok("success");
            }
            case "teaclass/delqqh":
                return fams.removeIf(q -> q.id.equals(v("id"))) ? ok("success") : no("亲情号不存在", "");
            case "teaclass/solution":
                return order(v("type"), false);
            case "teaclass/water":
                return order(v("type"), true);
            case "teafuwu/gerlxr": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_LIST);
                List<Object> r = new ArrayList<>();
                for (Student x : roster(v("cid")))
                    if (named(x.name, v("stu_name")))
                        for (Parent p : all(parents, q -> q.stu.equals(x.id))) r.add(m("uid", p.uid, "stuname", x.name));
                return ok(r);
            }
            case "teafuwu/sendmessage": {
                String title = v("title"), text = v("content"), from = v("out_uid");
                if (title.isEmpty() || text.isEmpty()) return no("标题和内容不能为空", "");
                if (acc(from) == null) return no("用户不存在，请重新登录", "");
                List<String> to = new ArrayList<>();
                for (String u : v("in_uid").split(",")) if (!u.trim().isEmpty()) to.add(u.trim());
                if (to.isEmpty()) return no("请选择收件人", "");
                for (String u : to) if (acc(u) == null && find(parents, q -> q.uid.equals(u)) == null) return no("收件人不存在", "");
                for (String u : to) {
                    Msg x = new Msg();
                    x.id = "" + next++; x.from = from; x.to = u; x.title = title; x.text = text; x.t = LocalDateTime.now();
                    s.messages.add(x);
                }
                return ok("success");
            }
            case "teafuwu/inbox":
            case "teafuwu/outbox": {
                boolean in = key.endsWith("inbox");
                List<Msg> l = all(s.messages, q -> (in ? q.to : q.from).equals(v("uid")));
                l.sort(Comparator.comparing((Msg q) -> q.t).reversed());
                List<Object> r = new ArrayList<>();
                for (Msg x : l) r.add(msgRow(x));
                return ok(r);
            }
            case "teafuwu/inboxcont":
                return msgContent(v("id"), true);
            case "teafuwu/outboxcont":
                return msgContent(v("id"), false);
            case "teafuwu/records": {
                Student x = stu(v("stu_id"));
                if (x == null) return no("请先选择学生", NO_LIST);
                List<List<String>> l = new ArrayList<>(x.meals);
                l.sort(Comparator.comparing((List<String> q) -> LocalDate.now().plusDays(Integer.parseInt(q.get(0))).atTime(LocalTime.parse(q.get(1)))).reversed());
                BigDecimal bal = new BigDecimal(x.bal);
                List<Object> r = new ArrayList<>();
                for (List<String> q : l) { // newest first: the balance after each payment, going back in time
                    r.add(m("time", LocalDate.now().plusDays(Integer.parseInt(q.get(0))).format(D) + " " + q.get(1), "didian", q.get(2), "jine", q.get(3), "yue", bal.toString()));
                    bal = bal.add(new BigDecimal(q.get(3)));
                }
                return ok(r);
            }
            case "teafuwu/security": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_LIST);
                LocalDate from = LocalDate.now().minusDays(6);
                List<Object> r = new ArrayList<>();
                for (Check c : checks) {
                    Student x = stu(c.stu);
                    if (x != null && x.cid.equals(v("cid")) && !c.t.toLocalDate().isBefore(from))
                        r.add(m("time", c.t.format(DT), "infos", x.name + "于" + c.t.format(HM) + "刷卡进校，已安全到校"));
                }
                return ok(r);
            }
            case "teafuwu/stulxr": {
                if (cls(v("cid")) == null) return no("请先绑定班级", m("painfo", NO_LIST));
                List<Object> r = new ArrayList<>();
                for (Student x : roster(v("cid")))
                    for (Parent p : all(parents, q -> q.stu.equals(x.id))) r.add(m("name", p.name + "（" + x.name + "家长）"));
                return ok(m("painfo", r));
            }
            case "teaperson/safecardhz": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_OBJ);
                LocalDate d = day(v("shijian"));
                if (d == null) return no("日期格式不正确", NO_OBJ);
                List<Object> r = new ArrayList<>();
                int in = 0;
                for (Student x : roster(v("cid"))) {
                    Check c = find(checks, q -> q.stu.equals(x.id) && q.t.toLocalDate().equals(d));
                    in += c == null ? 0 : 1;
                    r.add(m("name", x.name, "dktime", c == null ? "未打卡" : c.t.format(HM)));
                }
                int n = r.size();
                return ok(m("tongji", m("total", "" + n, "dkrs", "" + in, "wdkrs", "" + (n - in),
                        "daoxiaolv", (n == 0 ? 0 : Math.round(in * 100f / n)) + "%"), "allstu", r));
            }
            case "teaperson/monthsafa": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_LIST);
                List<Object> r = new ArrayList<>();
                for (Student x : roster(v("cid"))) r.add(m("stu_id", x.id, "stu_name", x.name));
                return ok(r);
            }
            case "teaperson/safacont": {
                Student x = stu(v("stu_id"));
                if (x == null) return no("学生不存在", NO_LIST);
                LocalDate from = LocalDate.now().minusDays(v("type").equals("week") ? 6 : 29);
                List<Object> r = new ArrayList<>();
                for (Check c : checks)
                    if (c.stu.equals(x.id) && !c.t.toLocalDate().isBefore(from))
                        r.add(m("stu_name", x.name, "time", c.t.format(DT), "infos", "刷卡进校"));
                return ok(r);
            }
            case "teaperson/qingjiadsh":
            case "teaperson/qingjiaysh": {
                if (cls(v("cid")) == null) return no("请先绑定班级", NO_LIST);
                boolean pending = key.endsWith("dsh");
                List<Object> r = new ArrayList<>();
                for (Leave l : leavesOf(v("cid"), pending))
                    if (pending || named(stu(l.stu).name, v("stu_name"))) r.add(leaveRow(l));
                return ok(r);
            }
            case "teaperson/qingjiaxq": {
                Leave l = find(s.leaves, q -> q.id.equals(v("id")));
                Student x = l == null ? null : stu(l.stu);
                if (x == null) return no("请假记录不存在", NO_OBJ);
                return ok(m("stu_name", x.name, "ctime", l.t.format(DT), "sta_time", LocalDate.now().plusDays(l.from).format(D),
                        "stop_time", LocalDate.now().plusDays(l.to).format(D), "reason", l.reason));
            }
            case "teaperson/qingjiacz": {
                Leave l = find(s.leaves, q -> q.id.equals(v("id")));
                if (l == null) return no("请假记录不存在", "");
                switch (v("type")) {
                    case "shanchu":
                        s.leaves.remove(l);
                        return ok("success");
                    case "tongguo":
                    case "jujue":
                        if (!l.flag.isEmpty()) return no("该请假已处理", "");
                        l.flag = v("type").equals("tongguo") ? "1" : "0";
                        l.ok = LocalDateTime.now();
                        return ok("success");
                    default:
                        return no("操作类型不正确", "");
                }
            }
            case "teaperson/upgrade":
                return ok(m("version", s.version, "bburl", baseUrl() + "/files/" + s.apk));
            case "apiperson/upname": {
                Account a = acc(v("uid"));
                if (a == null) return no("用户不存在，请重新登录", "");
                if (v("newyhm").isEmpty()) return no("用户名不能为空", "");
                a.name = v("newyhm");
                return ok("success");
            }
            case "apiperson/uptel": {
                Account a = acc(v("uid"));
                String tel = v("newtel");
                if (a == null) return no("用户不存在，请重新登录", "");
                if (!tel.matches("1\\d{10}")) return no("请输入正确的手机号", "");
                if (byTel(tel) != null && byTel(tel) != a) return no("该手机号已注册", "");
                if (!codeOk(tel, v("yzm"))) return no("验证码错误", "");
                a.tel = tel;
                return ok("success");
            }
            case "apiperson/updatepwd": {
                Account a = acc(v("uid"));
                if (a == null) return no("用户不存在，请重新登录", "");
                if (!a.pwd.equals(v("oldpwd"))) return no("原密码错误", "");
                if (v("newPwd").isEmpty() || !v("newPwd").equals(v("pwdt"))) return no("两次输入的密码不一致", "");
                a.pwd = v("newPwd");
                return ok("success");
            }
            case "apiperson/loginout":
                return ok("success");
            case "apiperson/suggest": {
                if (v("content").isEmpty()) return no("反馈内容不能为空", "");
                feedback.add(v("uid") + ": " + v("content"));
                return ok("success");
            }
            case "apiperson/scorequery": {
                List<Exam> l = all(s.exams, q -> q.cid.equals(v("cid")));
                l.sort(Comparator.comparingInt((Exam q) -> q.day).reversed());
                List<Object> r = new ArrayList<>();
                for (Exam x : l)
                    r.add(m("cjdid", x.id, "cjdname", x.name, "ctime",
                            "" + LocalDate.now().plusDays(x.day).atTime(17, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                return ok(r);
            }
            case "apiperson/scoreview": {
                Exam x = find(s.exams, q -> q.id.equals(v("cjdid")));
                Map<String, String> sc = x == null ? null : x.scores.get(v("stu_id"));
                if (sc == null) return x == null ? no("成绩单不存在", NO_LIST) : ok(NO_LIST);
                List<Object> r = new ArrayList<>();
                for (Map.Entry<String, String> e : sc.entrySet()) r.add(m("kmname", e.getKey(), "score", e.getValue()));
                return ok(r);
            }
            case "apiperson/stulist": {
                Account a = acc(v("uid"));
                if (a == null) return no("用户不存在，请重新登录", NO_LIST);
                List<Object> r = new ArrayList<>();
                for (List<String> b : a.binds) {
                    Clazz c = cls(b.get(0));
                    Account bzr = find(s.accounts, q -> find(q.binds, x -> x.get(0).equals(c.id) && x.get(1).equals("班主任")) != null);
                    for (Student x : roster(c.id)) {
                        Fam f = find(fams, q -> q.stu.equals(x.id));
                        r.add(m("id", x.id, "name", x.name, "school", school(c.sid).name, "class", c.name,
                                "bzr", bzr == null ? "" : bzr.name, "tel", f == null ? "" : f.tel));
                    }
                }
                return ok(r);
            }
            case "apiperson/delstu":
                return s.students.removeIf(q -> q.id.equals(v("id"))) ? ok("success") : no("学生不存在", "");
            default:
                return null;
        }
    }

    private List<Object> famRows(String stu) {
        List<Object> r = new ArrayList<>();
        for (Fam f : all(fams, q -> q.stu.equals(stu))) r.add(m("id", f.id, "relation", f.relation, "tel", f.tel));
        return r;
    }

    private static List<Post> posts(List<Post> l, String sid) {
        List<Post> r = all(l, q -> q.sid.equals(sid));
        r.sort(Comparator.comparing((Post q) -> q.t).reversed());
        return r;
    }

    private static Post newest(List<Post> l, String sid) {
        List<Post> r = posts(l, sid);
        return r.isEmpty() ? null : r.get(0);
    }
}
