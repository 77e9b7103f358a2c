package com.obbeza.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: each member's cards and the property they add up to, the
 * messages sent to the member and which are unread, and the member's settings. A new member has
 * no cards and no messages; the operator issues cards and sends messages.
 */
public class Wallet {

    /**
     * How near (metres) a merchant must be for the member to pay there by location.
     */
    static final double PAY_BY_LOCATION_METRES = 500;

    private final Backend backend;
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextCardId;

    /**
     * One member's holdings, by memberid.
     */
    private static class Account {
        final List<Card> cards = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        /**
         * The payment password; none until the member sets one (member/changepaypwd, not served
         * yet), so every member is asked to set one.
         */
        String payPassword;
    }

    private static class Card {
        String cardid;
        String cardno;
        BigDecimal cash;
        BigDecimal rebate;
    }

    private static class Message {
        String title;
        boolean read;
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
        handlers.put("member/getmembersettings", this::memberSettings);
        handlers.put("cnpc/getallowconsumemethod", this::allowConsumeMethod);
    }

    synchronized void reset() {
        accounts.clear();
        nextCardId = 1;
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
     * Sends a member a message, unread until the member reads it.
     */
    public synchronized void addMessage(String memberid, String title) {
        Message message = new Message();
        message.title = title;
        account(memberid).messages.add(message);
    }

    private Account account(String memberid) {
        Account account = accounts.get(memberid);
        if (account == null) {
            account = new Account();
            accounts.put(memberid, account);
        }
        return account;
    }

    synchronized int unread(String memberid) {
        int count = 0;
        for (Message message : account(memberid).messages) {
            if (!message.read) {
                count++;
            }
        }
        return count;
    }

    synchronized boolean hasPayPassword(String memberid) {
        return account(memberid).payPassword != null;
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
        List<Map<String, String>> list = new ArrayList<>();
        for (Card card : account(backend.accounts.loggedIn(p).memberid).cards) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("cardid", card.cardid);
            item.put("cardno", card.cardno);
            item.put("cardtype", "礼品卡");
            item.put("status", "正常");
            item.put("balance", card.cash.add(card.rebate).toPlainString());
            item.put("cashbalance", card.cash.toPlainString());
            item.put("rebatebalance", card.rebate.toPlainString());
            list.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("cards", list);
        return data;
    }

    /**
     * The mine page: the member's name, mobile and flags, with the property from the cards. The
     * stand-in authenticates nobody and issues no coupons yet.
     */
    private synchronized Object memberInfo(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ass", property(member.memberid));
        data.put("coupontotal", "0");
        data.put("authenticationstatus", "0");
        data.put("isauthentication", "0");
        data.put("avatarurl", "");
        data.put("mobile", member.mobile);
        // The nickname the login gave the member.
        data.put("nickname", member.nickname);
        data.put("issetpaypwd", hasPayPassword(member.memberid) ? "1" : "0");
        return data;
    }

    /**
     * The member's settings for the fuel-card pages: nothing applied for ("cnpcstatus" 0), not
     * authenticated, no address, and the plate number given at registration.
     */
    private synchronized Object memberSettings(Map<String, String> p) throws Backend.Failure {
        Accounts.Member member = backend.accounts.loggedIn(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("addressstatus", 0);
        data.put("authstatus", 0);
        data.put("cnpcstatus", 0);
        data.put("cnpccards", new ArrayList<>());
        data.put("platenumber", member.platenumber == null ? "" : member.platenumber);
        return data;
    }

    /**
     * How the member may pay where the request is made: by scanning a code with any card, by
     * location when also a merchant is near, with that merchant and the member's cards.
     */
    private synchronized Object allowConsumeMethod(Map<String, String> p) throws Backend.Failure {
        List<Card> cards = account(backend.accounts.loggedIn(p).memberid).cards;
        double[] here = Home.location(p);
        Home.Merchant merchant = here == null ? null : backend.home.nearest(here[0], here[1], PAY_BY_LOCATION_METRES);
        Map<String, Object> page = new LinkedHashMap<>();
        List<Map<String, String>> basecards = new ArrayList<>();
        for (Card card : cards) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("cardid", card.cardid);
            item.put("cardno", card.cardno);
            item.put("cardtype", "礼品卡");
            item.put("categoryname", "储值卡");
            item.put("statuskey", "0");
            basecards.add(item);
        }
        page.put("basecards", basecards);
        if (merchant != null) {
            Map<String, String> retailer = new LinkedHashMap<>();
            retailer.put("retailerid", merchant.id);
            retailer.put("retailername", merchant.name);
            page.put("retailerinfo", retailer);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allowscancodeconsume", cards.isEmpty() ? "0" : "1");
        data.put("allowpositionconsume", !cards.isEmpty() && merchant != null ? "1" : "0");
        data.put("retailerconsumepage", page);
        return data;
    }
}
