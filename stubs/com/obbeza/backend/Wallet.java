package com.obbeza.backend;

import com.szeltec.app.ykt.util.AesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in: each member's cards and the property they add up to, and the
 * member's settings; the messages sent to the member are kept by Messages. A new member has
 * no cards; the operator issues cards and sends messages. Paying by payment code:
 * a code is issued per card on each request, a merchant charges it, and the member is told over
 * the PayHub; a charge above the member's no-password limit (zero until the member turns
 * no-password payment on) waits as a prepay for the payment password. Every payment and recharge
 * is kept as a trade.
 */
public class Wallet {

    /**
     * How near (metres) a merchant must be for the member to pay there by location.
     */
    static final double PAY_BY_LOCATION_METRES = 500;

    private final Backend backend;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, PayCode> payCodes = new HashMap<>();
    private final Map<String, Prepay> prepays = new HashMap<>();
    private final List<Trade> trades = new ArrayList<>();
    private final Random random = new Random();
    private int nextCardId;
    private int nextPrepayId;
    private int nextCaseId;

    /**
     * One member's holdings, by memberid.
     */
    private static class Account {
        final List<Card> cards = new ArrayList<>();
        /**
         * The payment password in the 3DES form the app sends; none until one is set, so every
         * member is asked to set one.
         */
        String payPassword;
        BigDecimal noPwdLimit = BigDecimal.ZERO.setScale(2);
        /**
         * The payment code last issued to the member.
         */
        String payCode;
    }

    static class Card {
        String cardid;
        String cardno;
        BigDecimal cash;
        BigDecimal rebate;
    }

    /**
     * A payment code and the member's card it pays from.
     */
    private static class PayCode {
        String code;
        String memberid;
        Card card;
    }

    /**
     * A charge waiting for the member's payment password.
     */
    private static class Prepay {
        String prepayid;
        PayCode payCode;
        BigDecimal amount;
        String merchant;
    }

    /**
     * A payment from a card (type "1"; "3" when moved into a fleet sub-card) or a recharge
     * of one ("2"), with the merchant paid (or null), what the card's cash and rebate gave and
     * when (seconds).
     */
    static class Trade {
        String caseid;
        String memberid;
        Card card;
        BigDecimal amount;
        String type;
        String merchant;
        BigDecimal cash;
        BigDecimal rebate;
        long time;
    }

    Wallet(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("card/cardlist", this::cardList);
        handlers.put("member/baseinfo", this::memberInfo);
        handlers.put("member/getunreadmessagetotal", p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("msgunreadtotal", unread(backend.accounts.loggedIn(p).memberid));
            return data;
        });
        handlers.put("member/getpaypwdstatus", p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("issetpaypwd", hasPayPassword(backend.accounts.loggedIn(p).memberid) ? 1 : 0);
            return data;
        });
        handlers.put("cnpc/getallowconsumemethod", this::allowConsumeMethod);
        handlers.put("pay/getmemberpaycode", this::memberPaycode);
        handlers.put("pay/confirmprepay", this::confirmPrepay);
    }

    synchronized void reset() {
        accounts.clear();
        payCodes.clear();
        prepays.clear();
        trades.clear();
        nextCardId = 1;
        nextPrepayId = 1;
        nextCaseId = 1;
    }

    /**
     * Issues a card with its cash balance to a member, as the operator does.
     */
    public synchronized void issueCard(String memberid, String cardNo, String balance) {
        Card card = new Card();
        card.cardid = String.valueOf(nextCardId++);
        card.cardno = cardNo;
        card.cash = new BigDecimal(balance).setScale(2);
        card.rebate = BigDecimal.ZERO.setScale(2);
        account(memberid).cards.add(card);
    }

    /**
     * Sends a member a message, unread until the member reads it, as the operator does; it is
     * kept and pushed by Messages.
     */
    public void addMessage(String memberid, String title) {
        backend.messages.add(memberid, title);
    }

    /**
     * Sets a member's payment password, as the operator does.
     */
    public synchronized void setPayPassword(String memberid, String password) {
        account(memberid).payPassword = AesUtils.des3EncodeECB(password);
    }

    /**
     * Sets what a member may pay by code without the payment password, as the operator does; zero
     * turns no-password payment off.
     */
    public synchronized void setNoPwdLimit(String memberid, String limit) {
        account(memberid).noPwdLimit = new BigDecimal(limit).setScale(2);
    }

    /**
     * The payment code last issued to a member, or null.
     */
    public synchronized String payCode(String memberid) {
        return account(memberid).payCode;
    }

    /**
     * A card's balance (cash and rebate), or null when the member has no such card.
     */
    public synchronized String balance(String memberid, String cardNo) {
        for (Card card : account(memberid).cards) {
            if (card.cardno.equals(cardNo)) {
                return card.cash.add(card.rebate).toPlainString();
            }
        }
        return null;
    }

    /**
     * The balance of a card any member holds, or null when no member holds it.
     */
    synchronized String balance(String cardNo) {
        for (String memberid : accounts.keySet()) {
            String balance = balance(memberid, cardNo);
            if (balance != null) {
                return balance;
            }
        }
        return null;
    }

    /**
     * A member's trades, oldest first, each as "caseid|cardno|amount".
     */
    public synchronized List<String> trades(String memberid) {
        List<String> list = new ArrayList<>();
        for (Trade trade : trades) {
            if (trade.memberid.equals(memberid)) {
                list.add(trade.caseid + "|" + trade.card.cardno + "|" + trade.amount.toPlainString());
            }
        }
        return list;
    }

    /**
     * The merchant's terminal charges a payment code. With too little on the card the member is
     * told "notEnoughMoney|paycode"; up to the member's no-password limit the card pays at once,
     * "success|paycode|caseid"; above it a prepay waits for the payment password,
     * "needPwd|paycode|prepayid". The notice is pushed to the code's group over the PayHub and
     * returned.
     */
    public String charge(String paycode, String amount) {
        return charge(paycode, amount, null);
    }

    /**
     * As charge(paycode, amount), by the terminal of the merchant named.
     */
    public synchronized String charge(String paycode, String amount, String merchant) {
        PayCode code = payCodes.get(paycode);
        if (code == null) {
            throw new IllegalArgumentException("付款码无效或已使用");
        }
        BigDecimal sum = new BigDecimal(amount).setScale(2);
        if (sum.signum() <= 0) {
            throw new IllegalArgumentException("金额无效");
        }
        String notice;
        if (code.card.cash.add(code.card.rebate).compareTo(sum) < 0) {
            notice = "notEnoughMoney|" + paycode;
        } else if (sum.compareTo(account(code.memberid).noPwdLimit) <= 0) {
            notice = "success|" + paycode + "|" + trade(code, sum, merchant);
        } else {
            Prepay prepay = new Prepay();
            prepay.prepayid = String.valueOf(nextPrepayId++);
            prepay.payCode = code;
            prepay.amount = sum;
            prepay.merchant = merchant;
            prepays.put(prepay.prepayid, prepay);
            notice = "needPwd|" + paycode + "|" + prepay.prepayid;
        }
        backend.payHub.sendToMember(paycode, notice);
        return notice;
    }

    /**
     * Pays from the code's card and spends the code. Returns the trade's caseid.
     */
    private String trade(PayCode code, BigDecimal amount, String merchant) {
        payCodes.remove(code.code);
        return pay(code.memberid, code.card, amount, true, true, false, merchant);
    }

    /**
     * Pays an amount from a member's card, from cash first when useCash and then from rebate when
     * useRebate (the caller has checked that these cover it), and keeps the trade, a transfer when
     * the money moves into a fleet sub-card, with the merchant paid. Returns the trade's caseid.
     */
    synchronized String pay(String memberid, Card card, BigDecimal amount, boolean useCash, boolean useRebate,
                            boolean transfer, String merchant) {
        BigDecimal fromCash = useCash ? amount.min(card.cash) : BigDecimal.ZERO;
        card.cash = card.cash.subtract(fromCash);
        card.rebate = card.rebate.subtract(amount.subtract(fromCash));
        Trade trade = keep(memberid, card, amount, transfer ? "3" : "1");
        trade.merchant = merchant;
        trade.cash = fromCash;
        trade.rebate = amount.subtract(fromCash);
        return trade.caseid;
    }

    private Trade keep(String memberid, Card card, BigDecimal amount, String type) {
        Trade trade = new Trade();
        trade.caseid = String.valueOf(nextCaseId++);
        trade.memberid = memberid;
        trade.card = card;
        trade.amount = amount;
        trade.type = type;
        trade.time = System.currentTimeMillis() / 1000;
        trades.add(trade);
        return trade;
    }

    /**
     * A member's trades, oldest first.
     */
    synchronized List<Trade> tradesOf(String memberid) {
        List<Trade> list = new ArrayList<>();
        for (Trade trade : trades) {
            if (trade.memberid.equals(memberid)) {
                list.add(trade);
            }
        }
        return list;
    }

    /**
     * The trade of a caseid, or null.
     */
    synchronized Trade findTrade(String caseid) {
        for (Trade trade : trades) {
            if (trade.caseid.equals(caseid)) {
                return trade;
            }
        }
        return null;
    }

    /**
     * The card a recharge goes to: the member's first card, or null when the member has none.
     */
    synchronized String rechargeCard(String memberid) {
        List<Card> cards = account(memberid).cards;
        return cards.isEmpty() ? null : cards.get(0).cardno;
    }

    /**
     * A paid recharge: the amount goes to the cash and the reward to the rebate of the member's
     * first card; a member without a card buys one with it.
     */
    synchronized void recharge(String memberid, BigDecimal amount, BigDecimal reward) {
        List<Card> cards = account(memberid).cards;
        if (cards.isEmpty()) {
            issueCard(memberid, String.format("89%014d", nextCardId), "0");
        }
        Card card = cards.get(0);
        card.cash = card.cash.add(amount);
        card.rebate = card.rebate.add(reward);
        Trade trade = keep(memberid, card, amount, "2");
        trade.cash = amount;
        trade.rebate = reward;
    }

    /**
     * What a card can pay: its cash when useCash, plus its rebate when useRebate.
     */
    static BigDecimal available(Card card, boolean useCash, boolean useRebate) {
        return (useCash ? card.cash : BigDecimal.ZERO).add(useRebate ? card.rebate : BigDecimal.ZERO);
    }

    /**
     * The member's cards, in the order issued.
     */
    synchronized List<Card> cards(String memberid) {
        return account(memberid).cards;
    }

    /**
     * Pays an amount from one of the member's cards: "110" when the member has no such card, "203"
     * when it holds too little. Returns the trade's caseid.
     */
    synchronized String pay(String memberid, String cardid, BigDecimal amount) throws Backend.Failure {
        for (Card card : account(memberid).cards) {
            if (card.cardid.equals(cardid)) {
                if (card.cash.add(card.rebate).compareTo(amount) < 0) {
                    throw new Backend.Failure("203", "余额不足");
                }
                return pay(memberid, card, amount, true, true, false, null);
            }
        }
        throw new Backend.Failure("110", "卡片不存在");
    }

    /**
     * Refuses ("202") a payment password (3DES, as the app sends it) that is not the member's, or
     * any when the member has none.
     */
    synchronized void checkPayPassword(String memberid, String password) throws Backend.Failure {
        String set = account(memberid).payPassword;
        if (set == null || !set.equals(password)) {
            throw new Backend.Failure("202", "支付密码错误，请重新输入");
        }
    }

    private Account account(String memberid) {
        Account account = accounts.get(memberid);
        if (account == null) {
            account = new Account();
            accounts.put(memberid, account);
        }
        return account;
    }

    int unread(String memberid) {
        return backend.messages.unread(memberid);
    }

    synchronized boolean hasPayPassword(String memberid) {
        return account(memberid).payPassword != null;
    }

    /**
     * Whether the password (3DES, as the app sends it) is the member's payment password.
     */
    synchronized boolean isPayPassword(String memberid, String password) {
        return hasPayPassword(memberid) && account(memberid).payPassword.equals(password);
    }

    synchronized BigDecimal noPwdLimit(String memberid) {
        return account(memberid).noPwdLimit;
    }

    /**
     * The member's property: the cards' cash and rebate balances, their sum and the card count.
     */
    synchronized Map<String, String> property(String memberid) {
        BigDecimal cash = BigDecimal.ZERO.setScale(2);
        BigDecimal rebate = BigDecimal.ZERO.setScale(2);
        List<Card> cards = account(memberid).cards;
        for (Card card : cards) {
            cash = cash.add(card.cash);
            rebate = rebate.add(card.rebate);
        }
        Map<String, String> property = new LinkedHashMap<>();
        property.put("balance", cash.add(rebate).toPlainString());
        property.put("cash", cash.toPlainString());
        property.put("rebate", rebate.toPlainString());
        property.put("ccount", String.valueOf(cards.size()));
        return property;
    }

    private synchronized Object cardList(Map<String, String> p) throws Backend.Failure {
        Map<String, Object> data = new HashMap<>();
        data.put("cards", cardItems(backend.accounts.loggedIn(p).memberid));
        return data;
    }

    synchronized List<Map<String, String>> cardItems(String memberid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Card card : account(memberid).cards) {
            list.add(cardItem(card));
        }
        return list;
    }

    /**
     * A card as the card lists show it.
     */
    Map<String, String> cardItem(Card card) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("cardid", card.cardid);
        item.put("cardno", card.cardno);
        item.put("cardtype", "礼品卡");
        item.put("status", backend.giftCards.status(card.cardno));
        item.put("balance", card.cash.add(card.rebate).toPlainString());
        item.put("cashbalance", card.cash.toPlainString());
        item.put("rebatebalance", card.rebate.toPlainString());
        return item;
    }

    /**
     * A member's card as the card list shows it, or null when the member has no such card.
     */
    synchronized Map<String, String> cardItem(String memberid, String cardid) {
        for (Map<String, String> item : cardItems(memberid)) {
            if (item.get("cardid").equals(cardid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Takes a card (and its payment code) from a member; its balance, cash and rebate.
     */
    synchronized String removeCard(String memberid, String cardid) {
        for (Card card : account(memberid).cards) {
            if (card.cardid.equals(cardid)) {
                account(memberid).cards.remove(card);
                payCodes.values().removeIf(code -> code.card == card);
                return card.cash.add(card.rebate).toPlainString();
            }
        }
        return null;
    }

    /**
     * A new payment code for the card asked for ("0": the first card), which replaces the card's
     * earlier code, with the member's cards to choose from. A member without cards gets no code.
     */
    private synchronized Object memberPaycode(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Account account = account(memberid);
        Card card = null;
        for (Card each : account.cards) {
            if (card == null && ("0".equals(p.get("cardid")) || each.cardid.equals(p.get("cardid")))) {
                card = each;
            }
        }
        if (card == null && !account.cards.isEmpty()) {
            throw new Backend.Failure("110", "卡片不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (card == null) {
            data.put("paycode", "");
            data.put("cardid", "");
        } else {
            final Card paying = card;
            payCodes.values().removeIf(code -> code.card == paying);
            PayCode code = new PayCode();
            do {
                code.code = String.format("28%016d", Math.floorMod(random.nextLong(), 10_000_000_000_000_000L));
            } while (payCodes.containsKey(code.code));
            code.memberid = memberid;
            code.card = card;
            payCodes.put(code.code, code);
            account.payCode = code.code;
            data.put("paycode", code.code);
            data.put("cardid", card.cardid);
        }
        data.put("paycards", cardItems(memberid));
        return data;
    }

    /**
     * Pays a prepay once the member's payment password (3DES, as the app sends it) is right, "202"
     * when it is not; casedetail names the trade's caseid.
     */
    private synchronized Object confirmPrepay(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Prepay prepay = prepays.get(p.get("prepayid"));
        if (prepay == null || !prepay.payCode.memberid.equals(memberid)) {
            throw new Backend.Failure("201", "订单不存在或已支付");
        }
        checkPayPassword(memberid, p.get("password"));
        Card card = prepay.payCode.card;
        if (card.cash.add(card.rebate).compareTo(prepay.amount) < 0) {
            throw new Backend.Failure("203", "余额不足");
        }
        prepays.remove(prepay.prepayid);
        Map<String, String> data = new HashMap<>();
        data.put("casedetail", "caseid=" + trade(prepay.payCode, prepay.amount, prepay.merchant));
        return data;
    }

    /**
     * The mine page: the member's name, avatar, mobile and flags, with the property from the
     * cards and the count of unused coupons.
     */
    private synchronized Object memberInfo(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ass", property(member.memberid));
        data.put("coupontotal", String.valueOf(backend.coupons.unused(member.memberid)));
        data.put("authenticationstatus", backend.profile.authStatus(member.memberid));
        data.put("isauthentication", backend.profile.authenticated(member.memberid));
        data.put("avatarurl", backend.profile.avatarUrl(member.memberid));
        data.put("mobile", member.mobile);
        // The nickname the login gave the member, until the member changes it.
        data.put("nickname", member.nickname);
        data.put("issetpaypwd", hasPayPassword(member.memberid) ? "1" : "0");
        return data;
    }

    /**
     * How the member may pay where the request is made: by scanning a code with any fleet
     * sub-card, by location when also a merchant is near, with that merchant and the sub-cards.
     */
    private Object allowConsumeMethod(Map<String, String> p) throws Backend.Failure {
        List<Map<String, Object>> cards = backend.fleet.cards(backend.accounts.loggedIn(p).memberid);
        double[] here = Home.location(p);
        Home.Merchant merchant = here == null ? null : backend.home.nearest(here[0], here[1], PAY_BY_LOCATION_METRES);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allowscancodeconsume", cards.isEmpty() ? "0" : "1");
        data.put("allowpositionconsume", !cards.isEmpty() && merchant != null ? "1" : "0");
        data.put("retailerconsumepage", consumePage(cards, merchant));
        return data;
    }

    /**
     * The page of paying at a gas station (none: no station found): the member's fleet sub-cards
     * the money moves into, as Fleet lists them, the station and the page's tips.
     */
    static Map<String, Object> consumePage(List<Map<String, Object>> cards, Home.Merchant merchant) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("basecards", cards);
        if (merchant != null) {
            Map<String, String> retailer = new LinkedHashMap<>();
            retailer.put("retailerid", merchant.id);
            retailer.put("retailername", merchant.name);
            page.put("retailerinfo", retailer);
        }
        page.put("tips", "");
        page.put("placeholdertips", "请输入消费金额");
        return page;
    }
}
