package com.obbeza.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: the coupons and vouchers the operator gives members. A coupon
 * takes its money off a payment of at least its minimum; a voucher pays up to its money of what is
 * left. Either is spent by the payment it is used in.
 */
public class Coupons {

    private final List<Coupon> coupons = new ArrayList<>();
    private int nextId;

    /**
     * A coupon or a voucher, with the names the app reads (coupnname, money, minmoney).
     */
    static class Coupon {
        String id;
        String memberid;
        boolean voucher;
        String coupnname;
        BigDecimal money;
        BigDecimal minmoney;
        boolean used;
    }

    synchronized void reset() {
        coupons.clear();
        nextId = 1;
    }

    /**
     * Gives a member a coupon taking money off a payment of at least minmoney, as the operator
     * does; its id.
     */
    public synchronized String giveCoupon(String memberid, String name, String money, String minmoney) {
        return give(memberid, false, name, money, minmoney);
    }

    /**
     * Gives a member a voucher paying up to money, as the operator does; its id.
     */
    public synchronized String giveVoucher(String memberid, String name, String money) {
        return give(memberid, true, name, money, "0");
    }

    private String give(String memberid, boolean voucher, String name, String money, String minmoney) {
        Coupon coupon = new Coupon();
        coupon.id = String.valueOf(nextId++);
        coupon.memberid = memberid;
        coupon.voucher = voucher;
        coupon.coupnname = name;
        coupon.money = new BigDecimal(money).setScale(2);
        coupon.minmoney = new BigDecimal(minmoney).setScale(2);
        coupons.add(coupon);
        return coupon.id;
    }

    /**
     * The member's unspent coupons, or vouchers, in the order given.
     */
    synchronized List<Coupon> unspent(String memberid, boolean vouchers) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.memberid.equals(memberid) && coupon.voucher == vouchers && !coupon.used) {
                list.add(coupon);
            }
        }
        return list;
    }
}
