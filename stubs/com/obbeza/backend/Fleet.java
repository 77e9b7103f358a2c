package com.obbeza.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: fleet sub-cards. The card kinds are offered by province (one of
 * them nationwide, which needs the member's real name checked), each as a fuel card ("1") and/or
 * a store card ("0"). A member applies for some kinds, to be sent to an address or fetched at a
 * pick-up point; the application is under review until the operator approves it, which issues
 * one sub-card per kind. A sub-card is recharged from the member's cards; the member's first
 * sub-card is the fuel account ("oil card") the app shows: it pays for fuel with the payment
 * password, and its balance moves to the member's other sub-cards ("balance consumption"). A
 * recharge and a balance consumption are prepays that the member pays on the app's cashier in its
 * consumption mode (openappid "-3"); the cashier hands other prepays on to the handler registered
 * before this part. Money moved in at a gas station (ScanPay) raises a sub-card's balance too. The
 * operator may freeze a sub-card; the member then sends its unfreeze request, with a receipt's
 * photo, for review. While the operator has the fleet service down, fleet requests answer "860".
 */
public class Fleet {

    static final String CONSUME_APP = "-3";
    /**
     * The SMS code type of an application without a checked real name.
     */
    static final String APPLY_CODE = "8";
    /**
     * The SMS code type of binding a fleet card the operator issued.
     */
    static final String BIND_CODE = "9";
    static final String TRANSFER_AMOUNTS = "100,200,500";
    /**
     * What a member pays from the oil card for each yuan moved to another sub-card.
     */
    static final BigDecimal CARD_RATE = new BigDecimal("1.00");
    static final String PREPAY_PREFIX = "F";

    private final Backend backend;
    private final List<Kind> kinds = new ArrayList<>();
    private final Map<String, Detail> details = new HashMap<>();
    private final List<PickUp> pickUps = new ArrayList<>();
    private final Map<String, Holder> holders = new HashMap<>();
    private final Map<String, Prepay> prepays = new HashMap<>();
    /**
     * Fleet cards the operator issued and no member has bound, by card number, and the key of the
     * SMS code sent for binding each.
     */
    private final Map<String, SubCard> unbound = new HashMap<>();
    private final Map<String, String> bindKeys = new HashMap<>();
    private boolean suspended;
    private int nextId;

    /**
     * A card kind: a province's card, or the nationwide one (cardtype "1").
     */
    private static class Kind {
        String province;
        String cardname;
        String cardtype;
        final List<Detail> details = new ArrayList<>();
    }

    /**
     * A kind as a fuel card (type "1") or a store card (type "0").
     */
    private static class Detail {
        String id;
        String type;
        Kind kind;

        String label() {
            return "1".equals(type) ? "加油卡" : "超市卡";
        }

        String name() {
            return kind.cardname + "-" + label();
        }
    }

    private static class PickUp {
        String agentid;
        String agentname;
        String address;
        String phone;
    }

    /**
     * One member's sub-cards, recharges and open application.
     */
    private static class Holder {
        final List<SubCard> cards = new ArrayList<>();
        final List<Recharge> recharges = new ArrayList<>();
        Application application;

        SubCard oil() {
            return cards.isEmpty() ? null : cards.get(0);
        }
    }

    static class SubCard {
        String cardid;
        String cardno;
        Detail detail;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        boolean frozen;
        /**
         * The receipt of the unfreeze request under review, or null.
         */
        String receiptUrl;
        final List<Transfer> transfers = new ArrayList<>();
    }

    /**
     * Money moved from the oil card to this sub-card, paid once its prepay is paid.
     */
    private static class Transfer {
        String id;
        SubCard from;
        BigDecimal amount;
        String time;
        boolean paid;
    }

    private static class Recharge {
        String no;
        SubCard card;
        BigDecimal amount;
        String time;
    }

    private static class Application {
        List<Detail> details;
        String date;
        String realname;
        String idcode;
        String platenumber;
        int deliverymethod;
        String contactname;
        String contactmobile;
        String address;
        PickUp pickUp;
    }

    /**
     * What the member pays on the cashier: a recharge of the target from the member's cards, or,
     * with a transfer, the transfer's price from the oil card.
     */
    private static class Prepay {
        String id;
        String memberid;
        SubCard target;
        BigDecimal amount;
        Transfer transfer;
    }

    Fleet(Backend backend) {
        this.backend = backend;
        kind("全国", "全国通用卡", "1", "101", "1", "102", "0");
        kind("广东省", "广东省内卡", "0", "201", "1", "202", "0");
        kind("湖南省", "湖南省内卡", "0", "301", "1");
        pickUp("1", "福田网点", "深圳市福田区深南大道1001号", "0755-83000011");
        pickUp("2", "天河网点", "广州市天河区天河路208号", "020-38000012");
    }

    private void kind(String province, String cardname, String cardtype, String... idsAndTypes) {
        Kind kind = new Kind();
        kind.province = province;
        kind.cardname = cardname;
        kind.cardtype = cardtype;
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            Detail detail = new Detail();
            detail.id = idsAndTypes[i];
            detail.type = idsAndTypes[i + 1];
            detail.kind = kind;
            kind.details.add(detail);
            details.put(detail.id, detail);
        }
        kinds.add(kind);
    }

    private void pickUp(String agentid, String agentname, String address, String phone) {
        PickUp pickUp = new PickUp();
        pickUp.agentid = agentid;
        pickUp.agentname = agentname;
        pickUp.address = address;
        pickUp.phone = phone;
        pickUps.add(pickUp);
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("member/getmembersettings", this::settings);
        handlers.put("cnpc/getcnpcbasecards", this::kindList);
        handlers.put("cnpc/getchoosecnpccard", p -> {
            Accounts.Member member = member(p);
            chosen(member, holder(member.memberid), p.get("cids"), "4057");
            return new HashMap<>();
        });
        handlers.put("cnpc/getcustomerpickup", p -> {
            member(p);
            List<Map<String, String>> list = new ArrayList<>();
            for (PickUp pickUp : Backend.page(pickUps, p)) {
                list.add(item(pickUp));
            }
            Map<String, Object> data = new HashMap<>();
            data.put("pickupdatas", list);
            return data;
        });
        handlers.put("cnpc/requestsubmit", this::submit);
        handlers.put("cnpc/bindcnpccard", this::bind);
        handlers.put("cnpc/getbasecardlist", this::cardList);
        handlers.put("cnpc/getbasecarddetail", this::cardDetail);
        handlers.put("cnpc/applyunfreeze", this::applyUnfreeze);
        handlers.put("cnpc/cnpccardunfreezerequest", this::unfreezeRequest);
        handlers.put("applycard/getgasgardinfo", p -> {
            SubCard oil = oil(member(p));
            Map<String, String> data = new HashMap<>();
            data.put("gascardno", oil.cardno);
            data.put("balance", oil.balance.toPlainString());
            return data;
        });
        handlers.put("applycard/gascardrecharge", this::recharge);
        handlers.put("applycard/getgascardrechargelist", this::recharges);
        handlers.put("applycard/gascardconsume", this::consume);
        handlers.put("cnpc/gettransferpagedata", this::transferPage);
        // A transfer at a gas station (it names the station) is the scan-to-pay part's.
        Backend.Handler otherTransfer = handlers.get("cnpc/transfersubmit");
        handlers.put("cnpc/transfersubmit", p -> p.containsKey("scanretailerid") ? passOn(otherTransfer, p) : transfer(p));
        Backend.Handler otherCheck = handlers.get("pay/checkownerappprepay");
        Backend.Handler otherPay = handlers.get("pay/ownerapppay");
        handlers.put("pay/checkownerappprepay", p -> ours(p) ? checkPrepay(p) : passOn(otherCheck, p));
        handlers.put("pay/ownerapppay", p -> ours(p) ? pay(p) : passOn(otherPay, p));
    }

    synchronized void reset() {
        holders.clear();
        prepays.clear();
        unbound.clear();
        bindKeys.clear();
        suspended = false;
        nextId = 1;
    }

    /**
     * Approves the member's application as the operator does: one sub-card per kind applied for.
     */
    public synchronized void approve(String memberid) {
        Holder holder = holder(memberid);
        if (holder.application == null) {
            throw new IllegalStateException("no application under review");
        }
        for (Detail detail : holder.application.details) {
            issue(holder, detail);
        }
        holder.application = null;
    }

    /**
     * Issues the member a sub-card of a kind (by its card id, e.g. "201"), as the operator does;
     * returns the card number.
     */
    public synchronized String issueCard(String memberid, String kindCardId) {
        return issue(holder(memberid), details.get(kindCardId)).cardno;
    }

    /**
     * Issues a fleet card of a kind (by its card id) to the holder of the mobile, as the operator
     * does, and sends the holder the SMS code that binds it; returns the card number.
     */
    public synchronized String issueForBinding(String mobile, String kindCardId) throws Backend.Failure {
        SubCard card = issue(new Holder(), details.get(kindCardId));
        bindKeys.put(card.cardno, backend.accounts.sendCode(mobile, BIND_CODE).get("verifykey"));
        unbound.put(card.cardno, card);
        return card.cardno;
    }

    /**
     * A sub-card's balance, or null when no member holds that card number.
     */
    public synchronized String balance(String cardno) {
        SubCard card = held(cardno);
        return card == null ? null : card.balance.toPlainString();
    }

    /**
     * Freezes a member's sub-card, as the operator does.
     */
    public synchronized void freeze(String cardno) {
        held(cardno).frozen = true;
    }

    private SubCard held(String cardno) {
        for (Holder holder : holders.values()) {
            for (SubCard card : holder.cards) {
                if (card.cardno.equals(cardno)) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * The member's sub-card of the id (or number); "110" for none.
     */
    synchronized SubCard subCard(String memberid, String cardid) throws Backend.Failure {
        return card(holder(memberid), cardid);
    }

    /**
     * Raises a sub-card's balance by money paid into it at a gas station.
     */
    synchronized void credit(SubCard card, BigDecimal amount) {
        card.balance = card.balance.add(amount);
    }

    /**
     * Takes the fleet service down (or brings it back), as the operator does.
     */
    public synchronized void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    private SubCard issue(Holder holder, Detail detail) {
        SubCard card = new SubCard();
        card.cardid = String.valueOf(nextId++);
        card.cardno = String.format("9030%012d", nextId++);
        card.detail = detail;
        holder.cards.add(card);
        return card;
    }

    private Holder holder(String memberid) {
        return holders.computeIfAbsent(memberid, id -> new Holder());
    }

    /**
     * The member a fleet request is made for; "860" while the service is down.
     */
    private Accounts.Member member(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        if (suspended) {
            throw new Backend.Failure("860", "车队子卡服务维护中，请稍后再试");
        }
        return member;
    }

    private SubCard oil(Accounts.Member member) throws Backend.Failure {
        SubCard oil = holder(member.memberid).oil();
        if (oil == null) {
            throw new Backend.Failure("4060", "您还没有车队子卡");
        }
        return oil;
    }

    private SubCard card(Holder holder, String cardid) throws Backend.Failure {
        for (SubCard card : holder.cards) {
            if (card.cardid.equals(cardid) || card.cardno.equals(cardid)) {
                return card;
            }
        }
        throw new Backend.Failure("110", "卡片不存在");
    }

    /**
     * The member's settings for the fleet pages: the address forms start from, the real-name
     * check, the sub-card status (0 none, 1 applied, 2 holds cards, 4 holds cards and applied
     * again), the cards, the open application and the plate number.
     */
    private synchronized Object settings(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        Holder holder = holder(member.memberid);
        Map<String, Object> data = new LinkedHashMap<>();
        Addresses.Address address = backend.addresses.shown(member.memberid);
        data.put("addressstatus", address == null ? 0 : address.isdefault ? 1 : 2);
        if (address != null) {
            Map<String, String> info = new LinkedHashMap<>();
            info.put("addressid", address.id);
            info.put("name", address.contact);
            info.put("phone", address.contactmobile);
            info.put("address", address.full());
            data.put("addressinfo", info);
        }
        data.put("authstatus", member.verified ? 2 : 0);
        if (member.verified) {
            Map<String, String> info = new LinkedHashMap<>();
            info.put("realname", member.realname);
            info.put("idcode", member.idcode);
            data.put("authinfo", info);
        }
        boolean applied = holder.application != null;
        data.put("cnpcstatus", holder.cards.isEmpty() ? (applied ? 1 : 0) : (applied ? 4 : 2));
        List<Map<String, String>> cards = new ArrayList<>();
        for (SubCard card : holder.cards) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("cardid", card.cardid);
            item.put("cardno", card.cardno);
            cards.add(item);
        }
        data.put("cnpccards", cards);
        if (applied) {
            data.put("cnpcrequestinfo", requestInfo(holder.application));
        }
        data.put("platenumber", member.platenumber == null ? "" : member.platenumber);
        return data;
    }

    private static Map<String, Object> requestInfo(Application application) {
        List<String> names = new ArrayList<>();
        for (Detail detail : application.details) {
            names.add(detail.name());
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", 1);
        info.put("reqcards", String.join("、", names));
        info.put("date", application.date);
        info.put("realname", application.realname);
        info.put("idcode", application.idcode);
        info.put("platenumber", application.platenumber);
        info.put("deliverymethod", application.deliverymethod);
        info.put("contactname", application.contactname);
        info.put("contactmobile", application.contactmobile);
        info.put("address", application.address);
        if (application.pickUp != null) {
            info.put("customername", application.pickUp.agentname);
            info.put("customerphone", application.pickUp.phone);
            info.put("customeraddress", application.pickUp.address);
        }
        return info;
    }

    /**
     * The kinds by province; isown "1" for what the member holds or has applied for.
     */
    private synchronized Object kindList(Map<String, String> p) throws Backend.Failure {
        Holder holder = holder(member(p).memberid);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Kind kind : kinds) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Detail detail : kind.details) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("cnpccardtype", detail.type);
                item.put("cardid", detail.id);
                item.put("isown", held(holder, detail) ? "1" : "0");
                list.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("province", kind.province);
            item.put("cardname", kind.cardname);
            item.put("cardtype", kind.cardtype);
            item.put("detail", list);
            cards.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cards", cards);
        data.put("tips", "省内卡只能在本省加油站使用；申领全国通用卡需先通过实名认证。");
        return data;
    }

    private static boolean held(Holder holder, Detail detail) {
        for (SubCard card : holder.cards) {
            if (card.detail == detail) {
                return true;
            }
        }
        return holder.application != null && holder.application.details.contains(detail);
    }

    /**
     * The kinds chosen (cids, comma separated): "4059" while an application is under review,
     * "4058" for an unknown kind or one the member holds, realNameCode for the nationwide kind
     * without a checked real name.
     */
    private List<Detail> chosen(Accounts.Member member, Holder holder, String cids, String realNameCode) throws Backend.Failure {
        if (holder.application != null) {
            throw new Backend.Failure("4059", "您的申领正在审核中，请耐心等待");
        }
        List<Detail> chosen = new ArrayList<>();
        for (String id : (cids == null ? "" : cids).split(",")) {
            Detail detail = details.get(id.trim());
            if (detail == null || held(holder, detail) || chosen.contains(detail)) {
                throw new Backend.Failure("4058", "请选择您可以申领的车队子卡");
            }
            chosen.add(detail);
        }
        for (Detail detail : chosen) {
            if ("1".equals(detail.kind.cardtype) && !member.verified) {
                throw new Backend.Failure(realNameCode, "申领全国通用卡需要先通过实名认证");
            }
        }
        return chosen;
    }

    /**
     * An application: with a checked real name (isauthentication "1") or with the name typed and
     * an SMS code; sent to a saved address (addressId), to a new one (kept among the member's
     * addresses with issavememberaddress "1"), or to be fetched at a pick-up point
     * (deliverymethod "0", customerid).
     */
    private synchronized Object submit(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        Holder holder = holder(member.memberid);
        boolean realName = "1".equals(p.get("isauthentication"));
        if (realName && !member.verified) {
            throw new Backend.Failure("4031", "申领车队子卡需要实名认证");
        }
        List<Detail> chosen = chosen(member, holder, p.get("cids"), "4031");
        Application application = new Application();
        application.details = chosen;
        application.date = now();
        if (realName) {
            application.realname = member.realname;
            application.idcode = member.idcode;
        } else {
            backend.accounts.checkCode(p, APPLY_CODE);
            application.realname = text(p, "realname", "4032", "请输入您的真实姓名");
            application.idcode = "";
        }
        application.platenumber = text(p, "platenumber", "4033", "请输入车牌号");
        if ("0".equals(p.get("deliverymethod"))) {
            application.deliverymethod = 0;
            application.contactmobile = p.get("mobile");
            for (PickUp pickUp : pickUps) {
                if (pickUp.agentid.equals(p.get("customerid"))) {
                    application.pickUp = pickUp;
                }
            }
            if (application.pickUp == null) {
                throw new Backend.Failure("4034", "请选择自提点");
            }
        } else {
            application.deliverymethod = 1;
            Addresses.Address address;
            if (p.get("addressId") != null && !p.get("addressId").isEmpty()) {
                address = backend.addresses.find(member.memberid, p.get("addressId"));
            } else {
                Map<String, String> fields = new HashMap<>(p);
                fields.put("contact", p.get("name"));
                fields.remove("isdefault");
                address = new Addresses.Address();
                if ("1".equals(p.get("issavememberaddress"))) {
                    backend.addresses.save(member.memberid, address, fields);
                } else {
                    backend.addresses.fill(address, fields);
                }
            }
            application.contactname = address.contact;
            application.contactmobile = address.contactmobile;
            application.address = address.full();
        }
        member.platenumber = application.platenumber;
        holder.application = application;
        return new HashMap<>();
    }

    /**
     * Binds a fleet card the operator issued (cardno) with the SMS code sent for it to the
     * member's mobile and the plate number; the card is then among the member's sub-cards.
     */
    private synchronized Object bind(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        SubCard card = unbound.get(p.get("cardno"));
        if (card == null) {
            throw new Backend.Failure("4056", "卡号不存在，请核对后重新输入");
        }
        String platenumber = text(p, "platenumber", "4033", "请输入车牌号");
        backend.accounts.useCode(bindKeys.get(card.cardno), member.mobile, p.get("verifycode"), BIND_CODE);
        member.platenumber = platenumber;
        unbound.remove(card.cardno);
        holder(member.memberid).cards.add(card);
        return new HashMap<>();
    }

    private static String text(Map<String, String> p, String name, String code, String message) throws Backend.Failure {
        String value = p.get(name) == null ? "" : p.get(name).trim();
        if (value.isEmpty()) {
            throw new Backend.Failure(code, message);
        }
        return value;
    }

    private synchronized Object cardList(Map<String, String> p) throws Backend.Failure {
        Map<String, Object> data = new HashMap<>();
        data.put("basecards", cards(member(p).memberid));
        return data;
    }

    /**
     * The member's sub-cards as the card list and a gas station's pay page show them, each with
     * its status (statuskey 1: frozen).
     */
    synchronized List<Map<String, Object>> cards(String memberid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubCard card : holder(memberid).cards) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cardid", card.cardid);
            item.put("cardno", card.cardno);
            item.put("cardtype", card.detail.label());
            item.put("categoryname", card.detail.kind.cardname);
            item.put("status", card.frozen ? "冻结" : "正常");
            item.put("statuskey", card.frozen ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /**
     * A frozen sub-card's unfreeze: whether a request is under review (status 1) with its receipt,
     * else what to send.
     */
    private synchronized Object applyUnfreeze(Map<String, String> p) throws Backend.Failure {
        SubCard card = frozen(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isalreadysubmit", card.receiptUrl == null ? 0 : 1);
        data.put("tips", "请上传卡片冻结后最近一笔消费的小票照片，审核通过后卡片解冻");
        if (card.receiptUrl != null) {
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("status", 1);
            apply.put("receiptimgurl", card.receiptUrl);
            data.put("applyinfo", apply);
        }
        return data;
    }

    /**
     * Puts a frozen sub-card's unfreeze request, with the receipt's photo (Base64), under review.
     */
    private synchronized Object unfreezeRequest(Map<String, String> p) throws Backend.Failure {
        SubCard card = frozen(p);
        if (card.receiptUrl != null) {
            throw new Backend.Failure("312", "解冻申请审核中，请勿重复提交");
        }
        if (!GiftCards.isBase64(p.get("receiptimg"))) {
            throw new Backend.Failure("313", "请上传小票照片");
        }
        card.receiptUrl = backend.baseUrl() + "img/receipt/" + nextId++ + ".jpg";
        return new HashMap<>();
    }

    private SubCard frozen(Map<String, String> p) throws Backend.Failure {
        SubCard card = card(holder(member(p).memberid), p.get("cnpccardid"));
        if (!card.frozen) {
            throw new Backend.Failure("311", "卡片未冻结");
        }
        return card;
    }

    /**
     * A sub-card and the money moved to it, newest first.
     */
    private synchronized Object cardDetail(Map<String, String> p) throws Backend.Failure {
        SubCard card = card(holder(member(p).memberid), p.get("cardid"));
        Map<String, String> info = new LinkedHashMap<>();
        info.put("cardno", card.cardno);
        info.put("cardtype", card.detail.label());
        info.put("categoryname", card.detail.kind.cardname);
        List<Map<String, String>> transfers = new ArrayList<>();
        for (Transfer transfer : card.transfers) {
            transfers.add(0, item(transfer));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardinfo", info);
        data.put("transfers", transfers);
        data.put("detailurl", backend.baseUrl() + "h5/gascard/transferdetail?id=");
        return data;
    }

    /**
     * The money moved to any of the member's sub-cards, newest first, each with the card it went
     * to (tocardno), for the transfer records page.
     */
    synchronized List<Map<String, String>> transfers(String memberid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (SubCard card : holder(memberid).cards) {
            for (Transfer transfer : card.transfers) {
                Map<String, String> item = item(transfer);
                item.put("tocardno", card.cardno);
                list.add(item);
            }
        }
        list.sort((a, b) -> Integer.parseInt(b.get("id")) - Integer.parseInt(a.get("id")));
        return list;
    }

    private static Map<String, String> item(Transfer transfer) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", transfer.id);
        item.put("cardno", transfer.from.cardno);
        item.put("transferamount", transfer.amount.toPlainString());
        item.put("transferdatetime", transfer.time);
        item.put("status", transfer.paid ? "转入成功" : "待支付");
        item.put("orderstatus", transfer.paid ? "TRANSFERSUCCESS" : "CONFIRM");
        item.put("consumptiontype", "余额消费");
        return item;
    }

    /**
     * A recharge of one of the member's sub-cards (gascardno), to be paid on the cashier.
     */
    private synchronized Object recharge(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        return prepay(member, card(holder(member.memberid), p.get("gascardno")), money(p.get("rechargeamount")), null);
    }

    private synchronized Object recharges(Map<String, String> p) throws Backend.Failure {
        List<Recharge> newest = new ArrayList<>(holder(member(p).memberid).recharges);
        Collections.reverse(newest);
        List<Map<String, String>> list = new ArrayList<>();
        for (Recharge recharge : Backend.page(newest, p)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("rechargeno", recharge.no);
            item.put("gascardno", recharge.card.cardno);
            item.put("rechargeamount", recharge.amount.toPlainString());
            item.put("rechargeplatform", "余额支付");
            item.put("platformconfirmedtime", recharge.time);
            list.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("gascardrecharge", list);
        return data;
    }

    /**
     * Pays for fuel from the oil card, with the member's payment password.
     */
    private synchronized Object consume(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        backend.wallet.checkPayPassword(member.memberid, p.get("password"));
        SubCard oil = oil(member);
        BigDecimal amount = money(p.get("amount"));
        if (oil.balance.compareTo(amount) < 0) {
            throw new Backend.Failure("203", "余额不足");
        }
        oil.balance = oil.balance.subtract(amount);
        return new HashMap<>();
    }

    /**
     * The balance consumption page: the oil card's balance (petrolcash), the amounts offered and
     * the member's other sub-cards with their rates.
     */
    private synchronized Object transferPage(Map<String, String> p) throws Backend.Failure {
        Holder holder = holder(member(p).memberid);
        List<Map<String, String>> cards = new ArrayList<>();
        for (SubCard card : holder.cards) {
            if (card != holder.oil()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("cardno", card.cardno);
                item.put("cardid", card.cardid);
                item.put("cardrate", CARD_RATE.toPlainString());
                item.put("isdefault", cards.isEmpty() ? "1" : "0");
                item.put("cardtype", card.detail.name());
                cards.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("confirmtips", "【温馨提示】请选择和自己需求接近的消费金额，数额过大有资金损失的风险！");
        data.put("transferamount", TRANSFER_AMOUNTS);
        data.put("petrolcash", holder.oil() == null ? "0.00" : holder.oil().balance.toPlainString());
        data.put("tips", "余额消费：用第一张车队子卡的余额为其他车队子卡充值。");
        data.put("cards", cards);
        return data;
    }

    /**
     * Moves a face amount from the oil card to another of the member's sub-cards once its price
     * (amount times the card rate) is paid on the cashier; the transfer waits until then.
     */
    private synchronized Object transfer(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        Holder holder = holder(member.memberid);
        SubCard target = card(holder, p.get("cardid"));
        if (target == holder.oil()) {
            throw new Backend.Failure("110", "卡片不存在");
        }
        Transfer transfer = new Transfer();
        transfer.id = String.valueOf(nextId++);
        transfer.from = holder.oil();
        transfer.amount = money(p.get("transferamount"));
        transfer.time = now();
        target.transfers.add(transfer);
        return prepay(member, target, transfer.amount.multiply(CARD_RATE).setScale(2, RoundingMode.HALF_UP), transfer);
    }

    private Map<String, String> prepay(Accounts.Member member, SubCard target, BigDecimal amount, Transfer transfer) {
        Prepay prepay = new Prepay();
        prepay.id = PREPAY_PREFIX + nextId++;
        prepay.memberid = member.memberid;
        prepay.target = target;
        prepay.amount = amount;
        prepay.transfer = transfer;
        prepays.put(prepay.id, prepay);
        Map<String, String> data = new HashMap<>();
        data.put("openappid", CONSUME_APP);
        data.put("prepayid", prepay.id);
        data.put("userid", member.memberid);
        return data;
    }

    private static boolean ours(Map<String, String> p) {
        return p.get("prepayid") != null && p.get("prepayid").startsWith(PREPAY_PREFIX);
    }

    private static Object passOn(Backend.Handler other, Map<String, String> p) throws Backend.Failure {
        if (other == null) {
            throw new Backend.Failure("201", "订单不存在或已支付");
        }
        return other.handle(p);
    }

    private Prepay prepay(Accounts.Member member, Map<String, String> p) throws Backend.Failure {
        Prepay prepay = prepays.get(p.get("prepayid"));
        if (prepay == null || !prepay.memberid.equals(member.memberid)) {
            throw new Backend.Failure("201", "订单不存在或已支付");
        }
        return prepay;
    }

    /**
     * The cashier's page for a fleet prepay: the amount and the cards it can be paid from (the
     * member's cards for a recharge, the oil card for a transfer), the first one holding enough
     * chosen; the payment password is needed.
     */
    private synchronized Object checkPrepay(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        Prepay prepay = prepay(member, p);
        List<Map<String, String>> cards = new ArrayList<>();
        if (prepay.transfer == null) {
            cards.addAll(backend.wallet.cardItems(member.memberid));
        } else {
            Map<String, String> oil = new LinkedHashMap<>();
            oil.put("cardid", prepay.transfer.from.cardid);
            oil.put("cardno", prepay.transfer.from.cardno);
            oil.put("cardtype", prepay.transfer.from.detail.name());
            oil.put("balance", prepay.transfer.from.balance.toPlainString());
            cards.add(oil);
        }
        String using = "";
        for (Map<String, String> card : cards) {
            if (using.isEmpty() && new BigDecimal(card.get("balance")).compareTo(prepay.amount) >= 0) {
                using = card.get("cardid");
            }
        }
        for (Map<String, String> card : cards) {
            card.put("using", card.get("cardid").equals(using) ? "1" : "0");
        }
        Map<String, String> paid = new LinkedHashMap<>();
        paid.put("iscombine", "0");
        paid.put("retailername", prepay.transfer == null ? "车队子卡充值" : "车队子卡余额消费");
        paid.put("casesubject", prepay.target.cardno);
        paid.put("amount", prepay.amount.toPlainString());
        paid.put("payamount", prepay.amount.toPlainString());
        paid.put("needpassword", "1");
        paid.put("cardids", using);
        paid.put("couponids", "0");
        paid.put("voucherids", "0");
        paid.put("isusecash", "0");
        paid.put("isusebalance", "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paidinfo", paid);
        data.put("cards", cards);
        return data;
    }

    /**
     * Pays a fleet prepay from the card chosen (cardids) with the member's payment password: a
     * recharge raises its sub-card and is kept among the member's recharges; a transfer moves its
     * amount from the oil card.
     */
    private synchronized Object pay(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = member(p);
        Prepay prepay = prepay(member, p);
        backend.wallet.checkPayPassword(member.memberid, p.get("password"));
        String tradeid;
        String detail;
        if (prepay.transfer == null) {
            tradeid = backend.wallet.pay(member.memberid, p.get("cardids"), prepay.amount);
            Recharge recharge = new Recharge();
            recharge.no = "R" + tradeid;
            recharge.card = prepay.target;
            recharge.amount = prepay.amount;
            recharge.time = now();
            holder(member.memberid).recharges.add(recharge);
            prepay.target.balance = prepay.target.balance.add(prepay.amount);
            detail = "rechargedetail?no=" + recharge.no;
        } else {
            Transfer transfer = prepay.transfer;
            if (!transfer.from.cardid.equals(p.get("cardids"))) {
                throw new Backend.Failure("110", "卡片不存在");
            }
            if (transfer.from.balance.compareTo(prepay.amount) < 0) {
                throw new Backend.Failure("203", "余额不足");
            }
            transfer.from.balance = transfer.from.balance.subtract(prepay.amount);
            prepay.target.balance = prepay.target.balance.add(transfer.amount);
            transfer.paid = true;
            tradeid = "T" + transfer.id;
            detail = "transferdetail?id=" + transfer.id;
        }
        prepays.remove(prepay.id);
        Map<String, String> response = new LinkedHashMap<>();
        response.put("tradeid", tradeid);
        response.put("tradeno", tradeid);
        response.put("openappid", CONSUME_APP);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pay_response", response);
        data.put("detailurl", backend.baseUrl() + "h5/gascard/" + detail);
        return data;
    }

    private static Map<String, String> item(PickUp pickUp) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("agentid", pickUp.agentid);
        item.put("agentname", pickUp.agentname);
        item.put("address", pickUp.address);
        item.put("phone", pickUp.phone);
        return item;
    }

    /**
     * A positive amount of yuan with at most two decimals; "112" otherwise.
     */
    static BigDecimal money(String value) throws Backend.Failure {
        try {
            BigDecimal amount = new BigDecimal(value).setScale(2);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            // Answered below.
        }
        throw new Backend.Failure("112", "金额无效");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
