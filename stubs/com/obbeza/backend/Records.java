package com.obbeza.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the member's trade records and bills, read from the trades Wallet
 * keeps (payments, recharges, moves into another card), newest first. It keeps no state.
 */
public class Records {

    private static final String[] TYPES = {"1", "消费", "2", "充值", "3", "转账"};

    private final Backend backend;

    Records(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("gettraderecord", this::tradeRecords);
        handlers.put("gettradedetails", this::tradeDetails);
        handlers.put("member/getmemberchargecardbill", this::bill);
    }

    /**
     * The member's trades, newest first.
     */
    private List<Wallet.Trade> trades(Map<String, String> p) throws Backend.Failure {
        List<Wallet.Trade> trades = backend.wallet.tradesOf(backend.accounts.loggedIn(p).memberid);
        Collections.reverse(trades);
        return trades;
    }

    /**
     * A page (pageindex from 0, pagesize) of the member's trades of the type, of one card when
     * cardid names one.
     */
    private Object tradeRecords(Map<String, String> p) throws Backend.Failure {
        String cardid = p.get("cardid");
        boolean anyCard = cardid == null || cardid.isEmpty() || "null".equals(cardid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wallet.Trade trade : trades(p)) {
            if (trade.type.equals(p.get("tradetype")) && (anyCard || trade.card.cardid.equals(cardid))) {
                list.add(record(trade));
            }
        }
        int size = Math.max(Backend.number(p.get("pagesize"), 10), 0);
        int start = Math.max(Backend.number(p.get("pageindex"), 0), 0) * size;
        return list.subList(Math.min(start, list.size()), Math.min(start + size, list.size()));
    }

    private static Map<String, Object> record(Wallet.Trade trade) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("tradeId", trade.caseid);
        record.put("tradeDateTime", trade.time);
        record.put("tradeMoney", trade.amount.toPlainString());
        record.put("tradeStation", trade.merchant == null ? "" : trade.merchant);
        record.put("tradeStatus", "交易成功");
        return record;
    }

    /**
     * One of the member's trades with what the card's cash and rebate gave; "201" for any other.
     */
    Object tradeDetails(Map<String, String> p) throws Backend.Failure {
        for (Wallet.Trade trade : trades(p)) {
            if (trade.caseid.equals(p.get("tradeid"))) {
                Map<String, Object> record = record(trade);
                record.put("totalAmount", trade.amount.toPlainString());
                record.put("cashAmount", trade.cash.toPlainString());
                record.put("rebateAmount", trade.rebate.toPlainString());
                record.put("rewardAmount", "0.00");
                record.put("caseNo", trade.caseid);
                record.put("cardNo", trade.card.cardno);
                return record;
            }
        }
        throw new Backend.Failure("201", "交易记录不存在");
    }

    /**
     * A page (startindex, take) of the member's bill: the trades of the types asked for (billtypes,
     * "0" or none for all) in the month (datefiltertype 1, filtermonth yyyy-MM) or between the days
     * (2, filterstartdate to filterenddate, yyyy-MM-dd, both included), of the cards asked for
     * (cardids) or else of the cards held (isgetunbindcard 0) or no longer held (1); billdatas is
     * left out when the page is empty. The title sums what was spent and recharged, carddatas are
     * the cards traded with or held, and billtypedatas the types when isgetsettings is 1.
     */
    private Object bill(Map<String, String> p) throws Backend.Failure {
        List<Wallet.Trade> trades = trades(p);
        List<Wallet.Card> held = backend.wallet.cards(backend.accounts.loggedIn(p).memberid);
        List<Wallet.Card> cards = new ArrayList<>(held);
        for (Wallet.Trade trade : trades) {
            if (!cards.contains(trade.card)) {
                cards.add(trade.card);
            }
        }
        List<String> types = Arrays.asList(value(p, "billtypes").split(","));
        List<String> cardids = Arrays.asList(value(p, "cardids").split(","));
        boolean anyCard = true;
        for (Wallet.Card card : cards) {
            anyCard &= !cardids.contains(card.cardid);
        }
        boolean unbound = "1".equals(p.get("isgetunbindcard"));
        boolean byMonth = !"2".equals(p.get("datefiltertype"));
        String from = byMonth ? value(p, "filtermonth") : value(p, "filterstartdate");
        String to = byMonth ? from : value(p, "filterenddate");
        BigDecimal spent = BigDecimal.ZERO.setScale(2);
        BigDecimal recharged = BigDecimal.ZERO.setScale(2);
        List<Map<String, String>> bills = new ArrayList<>();
        for (Wallet.Trade trade : trades) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(trade.time * 1000));
            String date = byMonth ? day.substring(0, 7) : day;
            if ((types.contains("0") || types.contains(trade.type) || value(p, "billtypes").isEmpty())
                    && (anyCard ? held.contains(trade.card) != unbound : cardids.contains(trade.card.cardid))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                boolean recharge = "2".equals(trade.type);
                if (recharge) {
                    recharged = recharged.add(trade.amount);
                } else {
                    spent = spent.add(trade.amount);
                }
                Map<String, String> bill = new LinkedHashMap<>();
                bill.put("title", trade.merchant == null ? name(trade.type) : trade.merchant);
                bill.put("amount", (recharge ? "+" : "-") + trade.amount.toPlainString());
                bill.put("billdatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(trade.time * 1000)));
                bill.put("billtype", trade.type);
                bill.put("detailurl", "trade/tradeIndex");
                bills.add(bill);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "支出 ¥" + spent + "　充值 ¥" + recharged);
        List<Map<String, String>> page = Backend.page(bills, p);
        if (!page.isEmpty()) {
            data.put("billdatas", page);
        }
        List<Map<String, String>> carddatas = new ArrayList<>();
        for (Wallet.Card card : cards) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("cardid", card.cardid);
            item.put("cardno", card.cardno);
            item.put("cardtype", "礼品卡");
            item.put("isunbind", held.contains(card) ? "0" : "1");
            carddatas.add(item);
        }
        data.put("carddatas", carddatas);
        if ("1".equals(p.get("isgetsettings"))) {
            List<Map<String, Object>> billtypedatas = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i += 2) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("typeid", Integer.parseInt(TYPES[i]));
                type.put("typename", TYPES[i + 1]);
                billtypedatas.add(type);
            }
            data.put("billtypedatas", billtypedatas);
        }
        return data;
    }

    private static String value(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static String name(String type) {
        for (int i = 0; i < TYPES.length; i += 2) {
            if (TYPES[i].equals(type)) {
                return TYPES[i + 1];
            }
        }
        return "";
    }
}
