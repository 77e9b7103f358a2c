package com.obbeza.backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in: members, the SMS codes sent to them, registration, login by
 * password or code, logout, and resetting a forgotten password. Passwords are kept and compared
 * in the 3DES form the app sends.
 */
public class Accounts {

    /**
     * How long an SMS code stays valid.
     */
    static final long CODE_VALID_MILLIS = 5 * 60 * 1000;

    /**
     * Code types: login by code, registration ("2") and forgotten password ("6") as the app names
     * them.
     */
    static final String LOGIN = "login";
    static final String REGISTER = "2";

    private final Backend backend;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /**
     * Every login token issued, with the device (appid) it was issued to.
     */
    private final Map<String, String> tokenDevices = new HashMap<>();
    private final Random random = new Random();
    private int nextMemberId;

    static class Member {
        String memberid;
        String membertoken;
        String mobile;
        String nickname;
        String password;
        String realname;
        /**
         * The ID number of the member's real-name check; verified once the operator has checked
         * the member's name and ID.
         */
        String idcode;
        boolean verified;
        String platenumber;
        String recommendermobile;
        boolean quickRegistered;
    }

    private static class Code {
        String mobile;
        String type;
        String code;
        long sentAt;
    }

    Accounts(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("verifycode/getloginverifycode", p -> sendCode(p.get("mobile"), LOGIN));
        handlers.put("verifycode/getregverifycode", p -> {
            if (members.containsKey(p.get("mobile"))) {
                throw new Backend.Failure("105", "该手机号已注册");
            }
            return sendCode(p.get("mobile"), REGISTER);
        });
        handlers.put("verifycode/getunloginverifycode", p -> {
            if (Security.NEW_MOBILE.equals(p.get("verifycodetype"))) {
                if (members.containsKey(p.get("mobile"))) {
                    throw new Backend.Failure("105", "该手机号已注册");
                }
            } else if (!REGISTER.equals(p.get("verifycodetype"))) {
                member(p.get("mobile"));
            }
            return sendCode(p.get("mobile"), p.get("verifycodetype"));
        });
        handlers.put("verifycode/checkunloginverify", p -> {
            checkCode(p, p.get("verifycodetype"));
            return new HashMap<>();
        });
        handlers.put("member/register", this::registerMember);
        handlers.put("member/login", this::login);
        // Logging out ends the member's login; a request with its token is then answered "402".
        handlers.put("member/logout", p -> {
            loggedIn(p).membertoken = null;
            return new HashMap<>();
        });
        handlers.put("member/resetloginpassword", p -> {
            checkCode(p, "6");
            Member member = member(p.get("mobile"));
            member.password = p.get("newpassword");
            member.membertoken = null;
            codes.remove(p.get("verifykey"));
            return new HashMap<>();
        });
    }

    synchronized void reset() {
        members.clear();
        codes.clear();
        tokenDevices.clear();
        nextMemberId = 100001;
    }

    /**
     * The last SMS code sent to a mobile, as its owner reads it, or null.
     */
    public synchronized String smsCode(String mobile) {
        Code last = null;
        for (Code code : codes.values()) {
            if (code.mobile.equals(mobile) && (last == null || code.sentAt >= last.sentAt)) {
                last = code;
            }
        }
        return last == null ? null : last.code;
    }

    /**
     * Records a member's real name and ID number as checked, as the operator does.
     */
    public synchronized void verifyRealName(String memberid, String realname, String idcode) {
        for (Member member : members.values()) {
            if (member.memberid.equals(memberid)) {
                member.realname = realname;
                member.idcode = idcode;
                member.verified = true;
            }
        }
    }

    /**
     * Whether the member's real name and ID number have been checked.
     */
    synchronized boolean verified(String memberid) {
        for (Member member : members.values()) {
            if (member.memberid.equals(memberid)) {
                return member.verified;
            }
        }
        return false;
    }

    /**
     * Lets the codes sent so far run out, as time would.
     */
    public synchronized void expireCodes() {
        for (Code code : codes.values()) {
            code.sentAt -= CODE_VALID_MILLIS + 1;
        }
    }

    Member member(String mobile) throws Backend.Failure {
        Member member = members.get(mobile);
        if (member == null) {
            throw new Backend.Failure("106", "该手机号未注册");
        }
        return member;
    }

    /**
     * The device a request comes from: its appid, or the device its login token was issued to.
     */
    synchronized String deviceOf(Map<String, String> p) {
        return p.containsKey("appid") ? p.get("appid") : tokenDevices.get(p.get("membertoken"));
    }

    /**
     * The member a request is made for, by its memberid and membertoken: "9998" when nobody is
     * logged in under that id, "402" when the member's login was revoked (a password reset), "406"
     * when the member has logged in again since, on another device.
     */
    Member loggedIn(Map<String, String> p) throws Backend.Failure {
        for (Member member : members.values()) {
            if (member.memberid.equals(p.get("memberid"))) {
                if (member.membertoken == null) {
                    throw new Backend.Failure("402", "登录已失效");
                }
                if (!member.membertoken.equals(p.get("membertoken"))) {
                    throw new Backend.Failure("406", "您已在其他设备登录");
                }
                return member;
            }
        }
        throw new Backend.Failure("9998", "登录超时");
    }

    Map<String, String> sendCode(String mobile, String type) throws Backend.Failure {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Backend.Failure("107", "手机号码格式不正确");
        }
        Code code = new Code();
        code.mobile = mobile;
        code.type = type;
        code.code = String.format("%06d", random.nextInt(1000000));
        code.sentAt = System.currentTimeMillis();
        String key = UUID.randomUUID().toString();
        codes.put(key, code);
        Map<String, String> data = new HashMap<>();
        data.put("verifykey", key);
        return data;
    }

    void checkCode(Map<String, String> p, String type) throws Backend.Failure {
        checkCode(p.get("verifykey"), p.get("mobile"), p.get("verifycode"), type);
    }

    /**
     * Checks a code, sent by its key to the mobile for the type, "103" when it is not the one sent
     * and "104" when it has run out.
     */
    void checkCode(String key, String mobile, String typed, String type) throws Backend.Failure {
        Code code = codes.get(key);
        if (code == null || !code.mobile.equals(mobile) || !code.type.equals(type) || !code.code.equals(typed)) {
            throw new Backend.Failure("103", "验证码错误");
        }
        if (System.currentTimeMillis() - code.sentAt > CODE_VALID_MILLIS) {
            throw new Backend.Failure("104", "验证码已过期，请重新获取");
        }
    }

    /**
     * Checks a code as checkCode does and spends it.
     */
    void useCode(String key, String mobile, String typed, String type) throws Backend.Failure {
        checkCode(key, mobile, typed, type);
        codes.remove(key);
    }

    /**
     * Moves a member to a new mobile, which must be free; the login ends, to be made again with
     * the new mobile.
     */
    void changeMobile(Member member, String mobile) throws Backend.Failure {
        if (members.containsKey(mobile)) {
            throw new Backend.Failure("105", "该手机号已注册");
        }
        members.remove(member.mobile);
        member.mobile = mobile;
        member.membertoken = null;
        members.put(mobile, member);
    }

    private Object registerMember(Map<String, String> p) throws Backend.Failure {
        checkCode(p, REGISTER);
        if (members.containsKey(p.get("mobile"))) {
            throw new Backend.Failure("105", "该手机号已注册");
        }
        if (!p.get("password").equals(p.get("confirmpassword"))) {
            throw new Backend.Failure("108", "两次输入的密码不一样");
        }
        Member member = newMember(p.get("mobile"));
        member.password = p.get("password");
        member.realname = p.get("realname");
        member.platenumber = p.get("platenumber");
        member.recommendermobile = p.get("recommendermobile");
        codes.remove(p.get("verifykey"));
        return loginInfo(member, p.get("appid"));
    }

    private Object login(Map<String, String> p) throws Backend.Failure {
        Member member = members.get(p.get("mobile"));
        if ("0".equals(p.get("loginmethod"))) {
            checkCode(p, LOGIN);
            codes.remove(p.get("verifykey"));
            if (member == null) {
                member = newMember(p.get("mobile"));
                member.quickRegistered = true;
            }
        } else {
            if (member == null) {
                throw new Backend.Failure("106", "该手机号未注册");
            }
            if (member.password == null || !member.password.equals(p.get("password"))) {
                throw new Backend.Failure("109", "密码错误");
            }
        }
        return loginInfo(member, p.get("appid"));
    }

    private Member newMember(String mobile) {
        Member member = new Member();
        member.memberid = String.valueOf(nextMemberId++);
        member.mobile = mobile;
        member.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        members.put(mobile, member);
        return member;
    }

    /**
     * A new login of the member on the device: a new token, which ends the earlier one.
     */
    private Map<String, String> loginInfo(Member member, String appid) {
        member.membertoken = UUID.randomUUID().toString();
        tokenDevices.put(member.membertoken, appid);
        Map<String, String> info = new HashMap<>();
        info.put("memberid", member.memberid);
        info.put("membertoken", member.membertoken);
        info.put("nickname", member.nickname);
        info.put("avatarurl", backend.profile.avatarUrl(member.memberid));
        info.put("devicesignkey", backend.issueDeviceKey(appid));
        info.put("isquickregister", member.quickRegistered ? "1" : "0");
        info.put("memberhaspassword", member.password == null ? "0" : "1");
        info.put("isauthentication", backend.profile.authenticated(member.memberid));
        info.put("issetpaypwd", backend.wallet.hasPayPassword(member.memberid) ? "1" : "0");
        return info;
    }
}
