package com.obbeza.backend;

import com.szeltec.app.ykt.util.AesUtils;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in: the gift cards the operator has issued. A card not yet bound waits
 * here with its balance, its password (none until it is activated) and, for a card bound by code,
 * the code printed on its back; binding moves its balance to the member's cards in the Wallet and
 * unbinding brings it back. Each card's password, loss report and freezing are kept here by card
 * number.
 */
public class GiftCards {

    static final String NORMAL = "正常";
    static final String LOST = "挂失";
    static final String FROZEN = "冻结";

    private final Backend backend;
    /**
     * Cards issued and not bound, by the id card/checkbindmethod answers.
     */
    private final Map<Integer, GiftCard> unbound = new HashMap<>();
    /**
     * Every card's state, by card number; a card the Wallet holds gets one on first use.
     */
    private final Map<String, GiftCard> cards = new HashMap<>();
    private final Random random = new Random();
    private int nextId;

    private static class GiftCard {
        int id;
        String cardno;
        String balance;
        /**
         * In the 3DES form the app sends; null until the card is activated.
         */
        String password;
        /**
         * The code printed on the back; null for a card bound with a photo of it.
         */
        String code;
        /**
         * The key the card's QR code carries, by which its balance is checked.
         */
        String key;
        String status = NORMAL;

        /**
         * 1 and 2: bound with a photo of the card, 3 and 4: with the code on its back; 1 and 3
         * with the password it has, 2 and 4 setting its first one.
         */
        int bindMethod() {
            return (code == null ? 1 : 3) + (password == null ? 1 : 0);
        }
    }

    GiftCards(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("card/checkbindmethod", this::checkBindMethod);
        handlers.put("card/bindcard", this::bindCard);
        handlers.put("card/detail", this::detail);
        handlers.put("card/unbind", this::unbind);
        handlers.put("card/lossreporting", this::lossReporting);
        handlers.put("card/changepassword", this::changePassword);
        handlers.put("card/cardinfo", this::cardInfo);
    }

    synchronized void reset() {
        unbound.clear();
        cards.clear();
        nextId = 1;
    }

    /**
     * Issues a physical gift card, not yet bound, as the operator does: with its password when it
     * is activated (null when not), bound by the code on its back or by a photo of it. Returns
     * that code, or null for a card bound by photo.
     */
    public synchronized String issue(String cardNo, String balance, String password, boolean byCode) {
        GiftCard card = new GiftCard();
        card.id = nextId++;
        card.cardno = cardNo;
        card.balance = balance;
        card.password = password == null ? null : AesUtils.des3EncodeECB(password);
        card.code = byCode ? String.format("%06d", random.nextInt(1000000)) : null;
        card.key = Long.toHexString(random.nextLong());
        unbound.put(card.id, card);
        cards.put(cardNo, card);
        return card.code;
    }

    /**
     * What an issued card's QR code carries: its key.
     */
    public synchronized String qrCode(String cardNo) {
        return cards.get(cardNo).key;
    }

    /**
     * Freezes a card, as the operator does.
     */
    public synchronized void freeze(String cardNo) {
        card(cardNo).status = FROZEN;
    }

    /**
     * A card's status as the card list shows it.
     */
    synchronized String status(String cardNo) {
        GiftCard card = cards.get(cardNo);
        return card == null ? NORMAL : card.status;
    }

    private GiftCard card(String cardNo) {
        GiftCard card = cards.get(cardNo);
        if (card == null) {
            card = new GiftCard();
            card.cardno = cardNo;
            cards.put(cardNo, card);
        }
        return card;
    }

    /**
     * The member's card asked for by "cardid" (or the parameter named), with its state.
     */
    private GiftCard membersCard(Map<String, String> p, String param) throws Backend.Failure {
        Map<String, String> item = backend.wallet.cardItem(backend.accounts.loggedIn(p).memberid, p.get(param));
        if (item == null) {
            throw new Backend.Failure("110", "卡片不存在");
        }
        return card(item.get("cardno"));
    }

    private static void mustBeNormal(GiftCard card) throws Backend.Failure {
        if (!NORMAL.equals(card.status)) {
            throw new Backend.Failure("301", "卡片已" + card.status);
        }
    }

    /**
     * An issued card, bound or not, found by the key its QR code carries (cardkey): its number,
     * balance and status; "309" for a key of no card.
     */
    private synchronized Object cardInfo(Map<String, String> p) throws Backend.Failure {
        for (GiftCard card : cards.values()) {
            if (card.key != null && card.key.equals(p.get("cardkey"))) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("cardno", card.cardno);
                data.put("balance", unbound.get(card.id) == card ? card.balance : backend.wallet.balance(card.cardno));
                data.put("status", card.status);
                return data;
            }
        }
        throw new Backend.Failure("309", "未查询到该卡信息");
    }

    /**
     * How a card not yet bound is bound, and its id for binding it.
     */
    private synchronized Object checkBindMethod(Map<String, String> p) throws Backend.Failure {
        backend.accounts.loggedIn(p);
        GiftCard card = cards.get(p.get("cardno"));
        if (card == null) {
            throw new Backend.Failure("302", "卡号不存在，请核对后重新输入");
        }
        if (unbound.get(card.id) != card) {
            throw new Backend.Failure("303", "该卡已被绑定");
        }
        mustBeNormal(card);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bindmethod", card.bindMethod());
        data.put("cardid", card.id);
        return data;
    }

    /**
     * Binds a card to the member with what its bind method asks for: the photo or the code on its
     * back, and its password or, not activated yet, its first one.
     */
    private synchronized Object bindCard(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        GiftCard card = unbound.get(parseInt(p.get("cardid")));
        if (card == null) {
            throw new Backend.Failure("110", "卡片不存在");
        }
        if (!String.valueOf(card.bindMethod()).equals(p.get("bindmethod"))) {
            throw new Backend.Failure("304", "绑定方式不符");
        }
        if (card.code == null && !isBase64(p.get("photo"))) {
            throw new Backend.Failure("305", "请上传卡号面照片");
        }
        if (card.code != null && !card.code.equals(p.get("verifycode"))) {
            throw new Backend.Failure("306", "验证码错误");
        }
        String password = p.get("password");
        if (password == null || password.isEmpty()) {
            throw new Backend.Failure("307", "请输入卡片密码");
        }
        if (card.password != null && !card.password.equals(password)) {
            throw new Backend.Failure("308", "卡片密码错误");
        }
        card.password = password;
        unbound.remove(card.id);
        backend.wallet.issueCard(memberid, card.cardno, card.balance);
        Map<String, String> data = new HashMap<>();
        data.put("status", "绑定成功");
        return data;
    }

    /**
     * The card as the list shows it, with what may be done with it: a normal card may change its
     * password and be reported lost, any card may be unbound.
     */
    private synchronized Object detail(Map<String, String> p) throws Backend.Failure {
        GiftCard card = membersCard(p, "cardid");
        Map<String, Object> data = new LinkedHashMap<>(
                backend.wallet.cardItem(backend.accounts.loggedIn(p).memberid, p.get("cardid")));
        int normal = NORMAL.equals(card.status) ? 1 : 0;
        Map<String, Integer> options = new LinkedHashMap<>();
        options.put("allowchangepassword", normal);
        options.put("allowloss", normal);
        options.put("allowunbind", 1);
        options.put("showgasaccount", 0);
        options.put("showpetrolaccount", 0);
        options.put("isremoverealname", 0);
        data.put("options", options);
        return data;
    }

    /**
     * Takes the card from the member; it waits, with its balance, to be bound again.
     */
    private synchronized Object unbind(Map<String, String> p) throws Backend.Failure {
        GiftCard card = membersCard(p, "cardid");
        card.balance = backend.wallet.removeCard(backend.accounts.loggedIn(p).memberid, p.get("cardid"));
        if (card.id == 0) {
            card.id = nextId++;
        }
        unbound.put(card.id, card);
        return new HashMap<>();
    }

    private synchronized Object lossReporting(Map<String, String> p) throws Backend.Failure {
        GiftCard card = membersCard(p, "cardid");
        if (p.get("reason") == null || p.get("reason").trim().isEmpty()) {
            throw new Backend.Failure("309", "挂失原因不能为空");
        }
        mustBeNormal(card);
        card.status = LOST;
        return new HashMap<>();
    }

    /**
     * Changes a normal card's password (both in 3DES form) when the old one is right.
     */
    private synchronized Object changePassword(Map<String, String> p) throws Backend.Failure {
        GiftCard card = membersCard(p, "cardid");
        mustBeNormal(card);
        if (card.password == null || !card.password.equals(p.get("oldpassword"))) {
            throw new Backend.Failure("310", "原密码错误");
        }
        if (p.get("newpassword") == null || p.get("newpassword").isEmpty()) {
            throw new Backend.Failure("307", "请输入卡片密码");
        }
        card.password = p.get("newpassword");
        return new HashMap<>();
    }

    static boolean isBase64(String text) {
        try {
            return text != null && Base64.getDecoder().decode(text).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
