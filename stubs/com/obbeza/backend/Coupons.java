package com.obbeza.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in: the coupons, vouchers and physical coupons the operator gives each
 * member. A coupon takes its money off a payment from a minimum amount, a voucher off any payment;
 * a physical coupon is exchanged for goods at a merchant, who scans its QR code. Each is unused
 * from the day it is given until it is used, and expired after its end date.
 */
public class Coupons {

    static final String UNUSED = "未使用";
    static final String USED = "已使用";
    static final String EXPIRED = "已过期";
    /**
     * The kinds, numbered as the coupon detail request's coupontype.
     */
    static final String VOUCHER = "1";
    static final String COUPON = "2";
    static final String PHYSICAL = "3";

    private final Backend backend;
    private final List<Ticket> tickets = new ArrayList<>();
    private final Random random = new Random();
    private int nextId;

    /**
     * A coupon, voucher or physical coupon of one member; money and the minimum amount are those
     * of coupons and vouchers, the QR code that of physical coupons.
     */
    static class Ticket {
        String id;
        String memberid;
        String kind;
        String name;
        String notes;
        BigDecimal money = BigDecimal.ZERO.setScale(2);
        BigDecimal minMoney = BigDecimal.ZERO.setScale(2);
        LocalDate begin;
        LocalDate end;
        String qrcode;
        boolean used;

        String status() {
            return used ? USED : LocalDate.now().isAfter(end) ? EXPIRED : UNUSED;
        }
    }

    Coupons(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("coupon/getcouponlist", p -> list(p, COUPON, "coupons"));
        handlers.put("coupon/getvoucherlist", p -> list(p, VOUCHER, "vouchers"));
        handlers.put("coupon/getphysicalcouponlist", p -> list(p, PHYSICAL, "physicalcoupons"));
        handlers.put("coupon/getcouponusedetail", this::detail);
        handlers.put("coupon/getcouponpackmainpage", p -> {
            String memberid = backend.accounts.loggedIn(p).memberid;
            Map<String, String> data = new LinkedHashMap<>();
            data.put("couponcount", String.valueOf(unused(memberid, COUPON)));
            data.put("physicalcouponcount", String.valueOf(unused(memberid, PHYSICAL)));
            data.put("vouchercount", String.valueOf(unused(memberid, VOUCHER)));
            return data;
        });
    }

    synchronized void reset() {
        tickets.clear();
        nextId = 1;
    }

    /**
     * Gives a member a coupon worth the money on payments from the minimum amount, valid until the
     * end date (yyyy-MM-dd), as the operator does.
     */
    public synchronized void giveCoupon(String memberid, String name, String money, String minMoney, String endDate) {
        Ticket ticket = give(memberid, COUPON, name, endDate);
        ticket.money = new BigDecimal(money).setScale(2);
        ticket.minMoney = new BigDecimal(minMoney).setScale(2);
        ticket.notes = "消费满" + ticket.minMoney.toPlainString() + "元可用";
    }

    /**
     * Gives a member a voucher worth the money, valid until the end date, as the operator does.
     */
    public synchronized void giveVoucher(String memberid, String name, String money, String endDate) {
        Ticket ticket = give(memberid, VOUCHER, name, endDate);
        ticket.money = new BigDecimal(money).setScale(2);
        ticket.notes = "可抵扣" + ticket.money.toPlainString() + "元";
    }

    /**
     * Gives a member a physical coupon for the goods the notes name, valid until the end date, as
     * the operator does; it gets a QR code of its own.
     */
    public synchronized void givePhysicalCoupon(String memberid, String name, String notes, String endDate) {
        Ticket ticket = give(memberid, PHYSICAL, name, endDate);
        ticket.notes = notes;
        ticket.qrcode = String.format("%012d", Math.floorMod(random.nextLong(), 1_000_000_000_000L));
    }

    /**
     * A merchant scans a physical coupon's QR code and hands over its goods: the coupon is used.
     */
    public synchronized void exchange(String qrcode) {
        for (Ticket ticket : tickets) {
            if (qrcode.equals(ticket.qrcode)) {
                if (!UNUSED.equals(ticket.status())) {
                    throw new IllegalArgumentException("券" + ticket.status());
                }
                ticket.used = true;
                return;
            }
        }
        throw new IllegalArgumentException("券码无效");
    }

    /**
     * How many of the member's coupons, vouchers and physical coupons are unused.
     */
    synchronized int unused(String memberid) {
        return unused(memberid, COUPON) + unused(memberid, VOUCHER) + unused(memberid, PHYSICAL);
    }

    /**
     * How many of the member's tickets of one kind are unused.
     */
    synchronized int unused(String memberid, String kind) {
        int count = 0;
        for (Ticket ticket : tickets) {
            if (ticket.memberid.equals(memberid) && ticket.kind.equals(kind) && UNUSED.equals(ticket.status())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The member's unused coupons, or vouchers, in the order given: those a payment may spend.
     */
    synchronized List<Ticket> unspent(String memberid, boolean vouchers) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket ticket : tickets) {
            if (ticket.memberid.equals(memberid) && ticket.kind.equals(vouchers ? VOUCHER : COUPON)
                    && UNUSED.equals(ticket.status())) {
                list.add(ticket);
            }
        }
        return list;
    }

    private Ticket give(String memberid, String kind, String name, String endDate) {
        Ticket ticket = new Ticket();
        ticket.id = String.valueOf(nextId++);
        ticket.memberid = memberid;
        ticket.kind = kind;
        ticket.name = name;
        ticket.begin = LocalDate.now();
        ticket.end = LocalDate.parse(endDate);
        tickets.add(ticket);
        return ticket;
    }

    /**
     * A page (startindex, take) of the member's tickets of one kind, in the order given, of every
     * status (status -1, the one the app asks for), under the list's key.
     */
    private synchronized Object list(Map<String, String> p, String kind, String key) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        List<Map<String, String>> found = new ArrayList<>();
        for (Ticket ticket : tickets) {
            if (ticket.memberid.equals(memberid) && ticket.kind.equals(kind)) {
                found.add(item(ticket));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, Backend.page(found, p));
        return data;
    }

    /**
     * A ticket as its list and its detail show it: the physical coupon's keys or the coupon's and
     * voucher's.
     */
    private Map<String, String> item(Ticket ticket) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", ticket.id);
        item.put(PHYSICAL.equals(ticket.kind) ? "couponname" : "coupnname", ticket.name);
        item.put(PHYSICAL.equals(ticket.kind) ? "notes" : "usenotes", ticket.notes);
        item.put("begindate", ticket.begin.toString());
        item.put("enddate", ticket.end.toString());
        item.put("status", ticket.status());
        if (PHYSICAL.equals(ticket.kind)) {
            item.put("qrcode", ticket.qrcode);
        } else {
            item.put("money", ticket.money.toPlainString());
            item.put("minmoney", ticket.minMoney.toPlainString());
            item.put("moneyicon", "coupon/yuan.png");
        }
        if (VOUCHER.equals(ticket.kind)) {
            // 通用: a voucher for any fuel.
            item.put("vouchertype", "0");
        }
        return item;
    }

    /**
     * One of the member's tickets by kind (coupontype) and id, under the detail's keys. No payment
     * is linked to the ticket it paid with, so the case detail is empty.
     */
    private synchronized Object detail(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        for (Ticket ticket : tickets) {
            if (ticket.memberid.equals(memberid) && ticket.kind.equals(p.get("coupontype"))
                    && ticket.id.equals(p.get("couponid"))) {
                Map<String, String> detail = new LinkedHashMap<>();
                detail.put("coupnname", ticket.name);
                detail.put("usenotes", ticket.notes);
                detail.put("begindate", ticket.begin.toString());
                detail.put("enddate", ticket.end.toString());
                detail.put("status", ticket.status());
                detail.put("money", ticket.money.toPlainString());
                detail.put("minmoney", ticket.minMoney.toPlainString());
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("coupondetail", List.of(detail));
                data.put("casedetail", new ArrayList<>());
                return data;
            }
        }
        throw new Backend.Failure("130", "券不存在");
    }
}
