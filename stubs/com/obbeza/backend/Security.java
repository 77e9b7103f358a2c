package com.obbeza.backend;

import com.szeltec.app.ykt.util.AesUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the logged-in member's security settings. SMS codes to the
 * member's own mobile; the login password changed with a code or the old one; the payment password
 * set with a checked code or reset with the old one (3DES, as the app sends them, kept in the
 * Wallet); no-password payment turned on with its limit or off (the Wallet's limit, zero when off);
 * and the move to a new mobile once the old mobile's code and the payment password are confirmed.
 */
class Security {

    /**
     * Code types: changing the login password ("4"), leaving the old mobile ("7") and taking the
     * new one ("8") as the app names them, and setting the payment password.
     */
    static final String LOGIN_PWD = "4";
    static final String OLD_MOBILE = "7";
    static final String NEW_MOBILE = "8";
    static final String PAY_PWD = "paypwd";

    private final Backend backend;
    /**
     * Payment-password codes checked on their own, by verifykey, with the member they were sent
     * to; setting the password spends one.
     */
    private final Map<String, String> checkedKeys = new HashMap<>();
    /**
     * Members who have confirmed their old mobile and payment password and may take a new mobile.
     */
    private final Set<String> leavingMobile = new HashSet<>();

    Security(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("verifycode/getloginpwdverifycode", p -> backend.accounts.sendCode(member(p).mobile, LOGIN_PWD));
        handlers.put("verifycode/getpaypwdverifycode", p -> backend.accounts.sendCode(member(p).mobile, PAY_PWD));
        handlers.put("verifycode/getloginverifycodev2",
                p -> backend.accounts.sendCode(member(p).mobile, p.get("verifycodetype")));
        handlers.put("verifycode/checkloginverify", p -> {
            backend.accounts.checkCode(p.get("verifykey"), member(p).mobile, p.get("verifycode"), p.get("verifycodetype"));
            return new HashMap<>();
        });
        handlers.put("verifycode/verify", p -> {
            Accounts.Member member = member(p);
            backend.accounts.useCode(p.get("verifykey"), member.mobile, p.get("verifycode"), PAY_PWD);
            checkedKeys.put(p.get("verifykey"), member.memberid);
            return new HashMap<>();
        });
        handlers.put("member/changeloginpwd", this::changeLoginPassword);
        handlers.put("member/changepaypwd", this::changePayPassword);
        handlers.put("member/easypayinfo", p -> {
            Map<String, Object> data = new HashMap<>();
            String quota = backend.wallet.noPwdLimit(member(p).memberid).stripTrailingZeros().toPlainString();
            data.put("isopened", "0".equals(quota) ? 0 : 1);
            data.put("quota", quota);
            return data;
        });
        handlers.put("member/seteasypay", this::setNoPwd);
        handlers.put("member/memberchangemobilecheck", this::checkOldMobile);
        handlers.put("member/memberchangemobile", this::changeMobile);
    }

    synchronized void reset() {
        checkedKeys.clear();
        leavingMobile.clear();
    }

    private Accounts.Member member(Map<String, String> p) throws Backend.Failure {
        return backend.accounts.loggedIn(p);
    }

    /**
     * resetmethod "1": with the code sent for it; "2": with the old password.
     */
    private Object changeLoginPassword(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        if ("2".equals(p.get("resetmethod"))) {
            if (member.password == null || !member.password.equals(p.get("oldpassword"))) {
                throw new Backend.Failure("111", "原密码错误");
            }
        } else {
            backend.accounts.useCode(p.get("verifykey"), member.mobile, p.get("verifycode"), LOGIN_PWD);
        }
        member.password = p.get("newpassword");
        return new HashMap<>();
    }

    /**
     * resetmethod "1": with a code checked before; "2": with the old password. The new one is six
     * digits.
     */
    private Object changePayPassword(Map<String, String> p) throws Backend.Failure {
        String memberid = member(p).memberid;
        String password = AesUtils.ees3DecodeECB(p.get("newpassword"));
        if (!password.matches("\\d{6}")) {
            throw new Backend.Failure("113", "支付密码须为6位数字");
        }
        if ("2".equals(p.get("resetmethod"))) {
            if (!backend.wallet.isPayPassword(memberid, p.get("oldpassword"))) {
                throw new Backend.Failure("112", "原支付密码错误");
            }
        } else if (!memberid.equals(checkedKeys.remove(p.get("verifykey")))) {
            throw new Backend.Failure("103", "验证码错误");
        }
        backend.wallet.setPayPassword(memberid, password);
        return new HashMap<>();
    }

    /**
     * isopened "1" turns no-password payment on up to the quota, anything else turns it off.
     */
    private Object setNoPwd(Map<String, String> p) throws Backend.Failure {
        String memberid = member(p).memberid;
        boolean on = "1".equals(p.get("isopened"));
        String quota = on ? p.get("quota") : "0";
        if (on && (quota == null || !quota.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(quota).signum() == 0)) {
            throw new Backend.Failure("114", "免密额度无效");
        }
        backend.wallet.setNoPwdLimit(memberid, quota);
        return new HashMap<>();
    }

    /**
     * The member confirms the old mobile by its code ("7") and the payment password. A member
     * who is authenticated confirms the ID number and the payment password instead.
     */
    private Object checkOldMobile(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        boolean authenticated = "1".equals(p.get("isauthentication"));
        if (authenticated && !backend.accounts.verified(member.memberid)) {
            throw new Backend.Failure("116", "您尚未实名认证");
        }
        if (authenticated ? !p.get("idcode").equalsIgnoreCase(member.idcode) : !member.mobile.equals(p.get("oldmobile"))) {
            throw new Backend.Failure(authenticated ? "118" : "117", authenticated ? "证件号码不正确" : "原手机号不正确");
        }
        if (!backend.wallet.isPayPassword(member.memberid, p.get("paypwd"))) {
            throw new Backend.Failure("202", "支付密码错误，请重新输入");
        }
        if (!authenticated) {
            backend.accounts.useCode(p.get("verifykey"), member.mobile, p.get("verifycode"), OLD_MOBILE);
        }
        leavingMobile.add(member.memberid);
        return new HashMap<>();
    }

    /**
     * Moves a member who has confirmed the old mobile to the new one, by the code sent to it
     * ("8").
     */
    private Object changeMobile(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        if (!leavingMobile.contains(member.memberid)) {
            throw new Backend.Failure("115", "请先验证原手机号");
        }
        backend.accounts.useCode(p.get("verifykey"), p.get("newmobile"), p.get("verifycode"), NEW_MOBILE);
        backend.accounts.changeMobile(member, p.get("newmobile"));
        leavingMobile.remove(member.memberid);
        return new HashMap<>();
    }
}
