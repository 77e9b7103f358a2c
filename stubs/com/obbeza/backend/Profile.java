package com.obbeza.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: each member's profile beyond the login — nickname and avatar,
 * the completed info, driver's and vehicle licences, and the real-name authentication, which
 * waits for the operator's review — and the photos members upload, served back under img/upload/.
 * A photo sent for recognition is kept and named; no text recognition service can be had, so the
 * stand-in reads nothing from it and the fields come back empty for the member to fill in.
 */
public class Profile {

    static final String UPLOAD_PATH = "/appapi/img/upload/";

    /**
     * The regions the stand-in knows, by their division codes (the app's area files use the same):
     * provinces end in 0000, cities in 00, and each code begins with its parent's.
     */
    /**
     * Authentication states as the app reads them: none, submitted, passed, rejected.
     */
    private static final String AUTH_NONE = "0";
    private static final String AUTH_SUBMITTED = "1";
    private static final String AUTH_PASSED = "2";
    private static final String AUTH_REJECTED = "3";

    /**
     * Licence types: vehicle licence 1, driver's licence 2, with the fields each keeps.
     */
    private static final String VEHICLE = "1";
    private static final String DRIVER = "2";
    private static final String[] VEHICLE_FIELDS = {"plateno", "vehicletype", "owner", "address", "model",
            "vin", "engineno", "registerdate", "issuedate", "usecharacter", "licenseimage"};
    private static final String[] DRIVER_FIELDS = {"realname", "gender", "birth", "drivingtype", "licensenumber",
            "validperiodstart", "validperiodend", "licenseimage"};

    private final Backend backend;
    private final Map<String, Person> people = new HashMap<>();
    /**
     * Uploaded photos by file name.
     */
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextId;

    private static class Upload {
        String memberid;
        byte[] bytes;
    }

    /**
     * One member's profile, by memberid.
     */
    private static class Person {
        String avatar;
        final List<Map<String, String>> licenses = new ArrayList<>();
        Map<String, String> authentication;
        String authStatus = AUTH_NONE;
        String rejectReason;
    }

    Profile(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("member/changenickname", p -> {
            Accounts.Member member = backend.accounts.loggedIn(p);
            member.nickname = required(p, "nickname", "昵称不能为空");
            return new HashMap<>();
        });
        handlers.put("member/changeavatar", p -> {
            String memberid = backend.accounts.loggedIn(p).memberid;
            person(memberid).avatar = upload(memberid, p.get("photo"));
            return new HashMap<>();
        });
        handlers.put("member/completememberinfo", this::completeInfo);
        handlers.put("alisdk/licenserecognize", this::recognize);
        handlers.put("member/getmemberlicenselist", this::licenseList);
        handlers.put("member/submitmemberdrivinglicense", p -> saveLicense(p, DRIVER, false));
        handlers.put("member/savememberdrivinglicense", p -> saveLicense(p, DRIVER, true));
        handlers.put("member/submitmembervehiclelicense", p -> saveLicense(p, VEHICLE, false));
        handlers.put("member/savemembervehiclelicense", p -> saveLicense(p, VEHICLE, true));
        handlers.put("member/submitauthentication", this::submitAuthentication);
        handlers.put("member/authenticationinfo", this::authenticationInfo);
    }

    /**
     * Runs, like every handler, under the Backend's lock.
     */
    void reset() {
        people.clear();
        uploads.clear();
        nextId = 1;
    }

    /**
     * The operator's review of a member's submitted authentication: passed when no reason is
     * given, else rejected for the reason.
     */
    public void review(String memberid, String rejectReason) {
        synchronized (backend) {
            Person person = person(memberid);
            if (!AUTH_SUBMITTED.equals(person.authStatus)) {
                throw new IllegalStateException("nothing to review");
            }
            person.authStatus = rejectReason == null ? AUTH_PASSED : AUTH_REJECTED;
            person.rejectReason = rejectReason;
            if (rejectReason == null) {
                backend.accounts.verifyRealName(memberid, person.authentication.get("name"), person.authentication.get("idcode"));
            }
        }
    }

    private String areaName(String code) {
        String name = backend.addresses.areaName(code);
        return name == null ? "" : name;
    }

    /**
     * The member's avatar address, "" while the member has none.
     */
    String avatarUrl(String memberid) {
        return imageUrl(person(memberid).avatar);
    }

    /**
     * The member's authentication status; passed too when the operator checked the member's real
     * name directly.
     */
    String authStatus(String memberid) {
        return backend.accounts.verified(memberid) ? AUTH_PASSED : person(memberid).authStatus;
    }

    /**
     * "1" once the member's authentication passed, else "0".
     */
    String authenticated(String memberid) {
        return AUTH_PASSED.equals(authStatus(memberid)) ? "1" : "0";
    }

    /**
     * Serves an uploaded photo.
     */
    void serve(HttpExchange exchange) throws IOException {
        Upload upload;
        synchronized (backend) {
            upload = uploads.get(exchange.getRequestURI().getPath().substring(UPLOAD_PATH.length()));
        }
        if (upload == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, upload.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(upload.bytes);
        }
    }

    private Person person(String memberid) {
        return people.computeIfAbsent(memberid, id -> new Person());
    }

    private String imageUrl(String filename) {
        return filename == null ? "" : backend.baseUrl() + UPLOAD_PATH.substring("/appapi/".length()) + filename;
    }

    /**
     * Keeps a Base64 JPEG or PNG photo of the member; its file name.
     */
    private String upload(String memberid, String base64) throws Backend.Failure {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            throw new Backend.Failure("301", "图片格式不正确，请重新选择");
        }
        Upload upload = new Upload();
        upload.memberid = memberid;
        upload.bytes = bytes;
        String filename = (nextId++) + (jpeg ? ".jpg" : ".png");
        uploads.put(filename, upload);
        return filename;
    }

    /**
     * A photo the member uploaded, by file name.
     */
    private String ownUpload(String memberid, String filename, String message) throws Backend.Failure {
        Upload upload = filename == null ? null : uploads.get(filename);
        if (upload == null || !upload.memberid.equals(memberid)) {
            throw new Backend.Failure("302", message);
        }
        return filename;
    }

    private static String required(Map<String, String> p, String name, String message) throws Backend.Failure {
        String value = p.get(name) == null ? "" : p.get(name).trim();
        if (value.isEmpty()) {
            throw new Backend.Failure("303", message);
        }
        return value;
    }

    /**
     * The real name, a recommender (a registered member other than the member) and the plate
     * number given after a quick login.
     */
    private Object completeInfo(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        String realname = required(p, "realname", "请输入姓名");
        String recommender = p.get("recommendermobile");
        if (recommender != null && !recommender.isEmpty()) {
            Accounts.Member other;
            try {
                other = backend.accounts.member(recommender);
            } catch (Backend.Failure unknown) {
                throw new Backend.Failure("304", "推荐人手机号未注册");
            }
            if (other == member) {
                throw new Backend.Failure("304", "推荐人不能是自己");
            }
            member.recommendermobile = recommender;
        }
        member.realname = realname;
        if (p.get("platenumber") != null && !p.get("platenumber").isEmpty()) {
            member.platenumber = p.get("platenumber");
        }
        return new HashMap<>();
    }

    /**
     * A known region: a province when no parent is given, else a region directly under the parent.
     */
    private boolean isRegion(String code, String parent) {
        if (code == null || backend.addresses.areaName(code) == null) {
            return false;
        }
        if (parent == null) {
            return code.endsWith("0000");
        }
        String prefix = parent.endsWith("0000") ? parent.substring(0, 2) : parent.substring(0, 4);
        return !code.equals(parent) && code.startsWith(prefix) && (parent.endsWith("0000") == code.endsWith("00"));
    }

    /**
     * Keeps the photo of an ID card side or a licence; what the app parses as the recognised
     * document: the photo's file name and, for a licence, its type.
     */
    private Object recognize(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        String type = p.get("typename");
        Map<String, String> data = new LinkedHashMap<>();
        if ("驾照".equals(type)) {
            data.put("licensetype", DRIVER);
        } else if ("行驶证".equals(type)) {
            data.put("licensetype", VEHICLE);
        } else if (!"二代身份证正面".equals(type) && !"二代身份证背面".equals(type)) {
            throw new Backend.Failure("306", "不支持的证件类型");
        }
        data.put("filename", upload(memberid, p.get("pic")));
        return data;
    }

    /**
     * The member's driver's and vehicle licences, each list left out when empty.
     */
    private Object licenseList(Map<String, String> p) throws Backend.Failure {
        Person person = person(backend.accounts.loggedIn(p).memberid);
        List<Map<String, String>> drivers = new ArrayList<>();
        List<Map<String, String>> vehicles = new ArrayList<>();
        for (Map<String, String> license : person.licenses) {
            Map<String, String> item = new LinkedHashMap<>(license);
            item.put("filename", license.get("licenseimage"));
            item.put("imagefile", imageUrl(license.get("licenseimage")));
            (DRIVER.equals(license.get("licensetype")) ? drivers : vehicles).add(item);
        }
        Map<String, Object> data = new HashMap<>();
        if (!drivers.isEmpty()) {
            data.put("memberdrivinglicenses", drivers);
        }
        if (!vehicles.isEmpty()) {
            data.put("membervehiclelicenses", vehicles);
        }
        return data;
    }

    /**
     * Adds a licence, or saves one of the member's own by licenseid: every field filled, the photo
     * one the member uploaded, and its dates in order (born before today and valid from before
     * valid to; registered before issued).
     */
    private Object saveLicense(Map<String, String> p, String type, boolean existing) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Person person = person(memberid);
        Map<String, String> license = null;
        for (Map<String, String> each : person.licenses) {
            if (existing && each.get("licenseid").equals(p.get("licenseid")) && type.equals(each.get("licensetype"))) {
                license = each;
            }
        }
        if (existing && license == null) {
            throw new Backend.Failure("307", "证件不存在");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : DRIVER.equals(type) ? DRIVER_FIELDS : VEHICLE_FIELDS) {
            fields.put(name, required(p, name, "请填写完整的证件信息"));
        }
        ownUpload(memberid, fields.get("licenseimage"), "请先上传证件照片");
        if (DRIVER.equals(type)) {
            if (!before(fields.get("birth"), new SimpleDateFormat("yyyy-M-d").format(new Date()))) {
                throw new Backend.Failure("308", "出生日期不能晚于今天");
            }
            if (!before(fields.get("validperiodstart"), fields.get("validperiodend"))) {
                throw new Backend.Failure("308", "有效期结束日期须晚于起始日期");
            }
        } else if (!before(fields.get("registerdate"), fields.get("issuedate"))) {
            throw new Backend.Failure("308", "发证日期不能早于注册日期");
        }
        if (license == null) {
            license = new LinkedHashMap<>();
            license.put("licenseid", String.valueOf(nextId++));
            license.put("licensetype", type);
            person.licenses.add(license);
        }
        license.putAll(fields);
        return new HashMap<>();
    }

    /**
     * Whether the first date (y-M-d, as the app writes them) is not after the second.
     */
    private static boolean before(String first, String second) throws Backend.Failure {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setLenient(false);
        try {
            return !format.parse(first).after(format.parse(second));
        } catch (ParseException e) {
            throw new Backend.Failure("308", "日期格式不正确");
        }
    }

    /**
     * Takes the member's real name, ID number, home region and both ID card photos for review;
     * not while a submission waits or after one passed.
     */
    private Object submitAuthentication(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Person person = person(memberid);
        if (AUTH_SUBMITTED.equals(person.authStatus) || AUTH_PASSED.equals(person.authStatus)) {
            throw new Backend.Failure("309", AUTH_PASSED.equals(person.authStatus) ? "您已通过实名认证" : "实名认证审核中，请勿重复提交");
        }
        String name = required(p, "name", "请输入真实姓名");
        String idcode = p.get("idcode") == null ? "" : p.get("idcode").trim().toUpperCase();
        if (!isIdNumber(idcode)) {
            throw new Backend.Failure("310", "身份证号码格式不正确");
        }
        if (!isRegion(p.get("province"), null) || !isRegion(p.get("city"), p.get("province"))) {
            throw new Backend.Failure("303", "请选择所在地区");
        }
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("name", name);
        auth.put("idcode", idcode);
        auth.put("province", p.get("province"));
        auth.put("city", p.get("city"));
        auth.put("area", p.get("area") == null ? "" : p.get("area"));
        auth.put("address", p.get("address") == null ? "" : p.get("address"));
        auth.put("face", ownUpload(memberid, p.get("face"), "请上传身份证信息面照片"));
        auth.put("side", ownUpload(memberid, p.get("side"), "请上传身份证国徽面照片"));
        person.authentication = auth;
        person.authStatus = AUTH_SUBMITTED;
        person.rejectReason = null;
        return new HashMap<>();
    }

    /**
     * A resident ID number: 15 digits, or 18 with a valid birth date and check character.
     */
    static boolean isIdNumber(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /**
     * The member's authentication: its state, and once submitted the name, ID number, gender (by
     * the ID number), home region by name and the photos.
     */
    private Object authenticationInfo(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Person person = person(memberid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authenticationstatus", authStatus(memberid));
        data.put("isauthentication", authenticated(memberid));
        Map<String, String> auth = person.authentication;
        if (auth != null) {
            String id = auth.get("idcode");
            data.put("name", auth.get("name"));
            data.put("idcode", id);
            data.put("gender", (id.charAt(id.length() == 18 ? 16 : 14) - '0') % 2 == 1 ? "男" : "女");
            Map<String, String> hometown = new LinkedHashMap<>();
            hometown.put("province", areaName(auth.get("province")));
            hometown.put("city", areaName(auth.get("city")));
            hometown.put("area", areaName(auth.get("area")));
            data.put("hometown", hometown);
            data.put("address", auth.get("address"));
            Map<String, String> photo = new LinkedHashMap<>();
            photo.put("face", imageUrl(auth.get("face")));
            photo.put("side", imageUrl(auth.get("side")));
            data.put("photo", photo);
            data.put("rejectreason", person.rejectReason == null ? "" : person.rejectReason);
        }
        return data;
    }
}
