package com.obbeza.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: paying merchants by scanning the QR code at their counter, and
 * moving money into one of the member's fleet sub-cards at a gas station. A counter code carries an
 * amount (paid once) or none (the member enters one). A payment is made from one of the member's
 * cards, from its cash and rebate as chosen, less a coupon and a voucher of the member's when
 * chosen, and always with the payment password. At a gas station the member may instead move an
 * amount into a fleet sub-card: the transfer waits as a prepay until it is paid from one of the
 * member's cards. Every payment is kept as a trade in the Wallet.
 */
public class ScanPay {

    /**
     * The openappid of a transfer's prepay, which the app shows as spending at the station.
     */
    static final String TRANSFER = "-3";

    private final Backend backend;
    private final Map<String, CounterCode> codes = new HashMap<>();
    private final Map<String, Transfer> transfers = new HashMap<>();
    private int nextCode;
    private int nextTransfer;

    private static class CounterCode {
        String code;
        Home.Merchant merchant;
        /**
         * Null: the member enters the amount.
         */
        BigDecimal amount;
        boolean paid;
    }

    /**
     * A transfer into one of the member's fleet sub-cards, waiting to be paid.
     */
    private static class Transfer {
        String prepayid;
        String memberid;
        Fleet.SubCard into;
        BigDecimal amount;
        Home.Merchant station;
    }

    /**
     * What an amount comes to with the member's choices.
     */
    private static class Bill {
        BigDecimal amount;
        /**
         * The cards to choose from, and the one paying.
         */
        List<Wallet.Card> cards;
        Wallet.Card card;
        boolean useCash;
        boolean useRebate;
        List<Coupons.Ticket> coupons = new ArrayList<>();
        List<Coupons.Ticket> vouchers = new ArrayList<>();
        Coupons.Ticket coupon;
        Coupons.Ticket voucher;
        BigDecimal voucherPaid = BigDecimal.ZERO.setScale(2);
        BigDecimal due;
    }

    ScanPay(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("qrcode/recognize", this::recognize);
        handlers.put("cnpc/scanretailerqrcode", this::stationPage);
        handlers.put("cnpc/getcnpcretailerconsumepage", this::retailerPage);
        handlers.put("pay/checkcode", p -> checkCode(p, false));
        handlers.put("pay/confirmamount", p -> checkCode(p, true));
        handlers.put("pay/changepaymentmethod", p -> checkCode(p, true));
        handlers.put("pay/pay", this::pay);
        handlers.put("cnpc/transfersubmit", this::transferSubmit);
        handlers.put("pay/checkownerappprepay", p -> transferPage(p, transfer(p)));
        handlers.put("pay/changeownerapppaymentmethod", p -> transferPage(p, transfer(p)));
        handlers.put("pay/ownerapppay", this::transferPay);
    }

    synchronized void reset() {
        codes.clear();
        transfers.clear();
        nextCode = 1;
        nextTransfer = 1;
    }

    /**
     * A merchant's QR code for its counter, as the merchant's terminal shows it: for paying the
     * amount once, or for any amount the member enters when amount is null.
     */
    public synchronized String counterCode(String merchant, String amount) {
        CounterCode code = new CounterCode();
        code.code = String.format("60%010d", nextCode++);
        code.merchant = backend.home.merchant(merchant);
        if (code.merchant == null) {
            throw new IllegalArgumentException("no merchant " + merchant);
        }
        code.amount = amount == null ? null : new BigDecimal(amount).setScale(2);
        codes.put(code.code, code);
        return code.code;
    }

    /**
     * What a scanned or typed code is: a counter code to pay, at a gas station with the choice of
     * paying or moving money into a card there (jumpchoose 1); "301" for any other text.
     */
    private synchronized Object recognize(Map<String, String> p) throws Backend.Failure {
        backend.accounts.loggedIn(p);
        CounterCode code = code(p.get("qrcode"));
        boolean station = Home.GAS_STATION.equals(code.merchant.category);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "paycode");
        data.put("paycode", code.code);
        data.put("jumpchoose", station ? 1 : 0);
        data.put("tips", station ? "请选择付款方式" : "");
        return data;
    }

    /**
     * The counter code, unpaid; "301" for an unknown one, "302" for one paid.
     */
    private CounterCode code(String text) throws Backend.Failure {
        CounterCode code = codes.get(text);
        if (code == null) {
            throw new Backend.Failure("301", "无法识别该二维码");
        }
        if (code.paid) {
            throw new Backend.Failure("302", "该二维码已付款");
        }
        return code;
    }

    /**
     * The page of moving money into a card at the gas station of the code: the member's fleet
     * sub-cards and the station; "303" for a code not of a gas station.
     */
    private synchronized Object stationPage(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        CounterCode code = code(p.get("qrcode"));
        if (!Home.GAS_STATION.equals(code.merchant.category)) {
            throw new Backend.Failure("303", "该二维码不是油站二维码");
        }
        return Wallet.consumePage(backend.fleet.cards(memberid), code.merchant);
    }

    /**
     * The page of paying at a gas station chosen from the list (retailerid) instead of scanning
     * its code; "303" for a merchant not a gas station.
     */
    private synchronized Object retailerPage(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Home.Merchant station = backend.home.merchant(p.get("retailerid"));
        if (station == null || !Home.GAS_STATION.equals(station.category)) {
            throw new Backend.Failure("303", "该商户不是油站");
        }
        return Wallet.consumePage(backend.fleet.cards(memberid), station);
    }

    /**
     * The payment of a counter code: without an amount on the code and none sent (the code just
     * checked), only the merchant; else the bill of the code's amount, or of the amount sent, with
     * the choices sent.
     */
    private synchronized Object checkCode(Map<String, String> p, boolean amountSent) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        CounterCode code = code(p.get("paycode"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paycode", code.code);
        data.put("retailername", code.merchant.name);
        data.put("retailerimage", backend.baseUrl() + "img/merchant/" + code.merchant.id + ".png");
        if (code.amount == null && !amountSent) {
            data.put("amount", "");
            return data;
        }
        Bill bill = bill(memberid, code.amount != null ? code.amount : money(p.get("amount")), p, "isuserebate",
                "voucherids", false);
        data.put("amount", bill.amount.toPlainString());
        data.put("paymenthod", method(bill, code.merchant.name, code.merchant.category, "-1"));
        data.put("paycards", cardList(bill));
        data.put("coupons", couponList(bill, bill.coupons, bill.coupon));
        data.put("vouchers", couponList(bill, bill.vouchers, bill.voucher));
        return data;
    }

    /**
     * Pays a counter code once the payment password is right ("202"); a code with an amount is
     * then spent. casedetail names the trade's caseid.
     */
    private synchronized Object pay(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        CounterCode code = code(p.get("paycode"));
        backend.wallet.checkPayPassword(memberid, p.get("password"));
        Bill bill = bill(memberid, code.amount != null ? code.amount : money(p.get("amount")), p, "isuserebate",
                "vouchers", false);
        code.paid = code.amount != null;
        Map<String, String> data = new HashMap<>();
        data.put("casedetail", "caseid=" + pay(memberid, bill, false, code.merchant.name));
        return data;
    }

    /**
     * A transfer of the amount into one of the member's fleet sub-cards ("110" for another), at the
     * gas station sent when one is: a prepay to be paid from one of the member's cards.
     */
    private synchronized Object transferSubmit(Map<String, String> p) throws Backend.Failure {
        Transfer transfer = new Transfer();
        transfer.memberid = backend.accounts.loggedIn(p).memberid;
        transfer.into = backend.fleet.subCard(transfer.memberid, p.get("cardid"));
        transfer.amount = money(p.get("transferamount"));
        String station = p.get("scanretailerid");
        if (station != null) {
            transfer.station = backend.home.merchant(station);
            if (transfer.station == null || !Home.GAS_STATION.equals(transfer.station.category)) {
                throw new Backend.Failure("303", "油站不存在");
            }
        }
        transfer.prepayid = String.valueOf(nextTransfer++);
        transfers.put(transfer.prepayid, transfer);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("prepayid", transfer.prepayid);
        data.put("openappid", TRANSFER);
        data.put("userid", transfer.memberid);
        return data;
    }

    /**
     * The member's transfer waiting to be paid; "201" for any other prepay.
     */
    private Transfer transfer(Map<String, String> p) throws Backend.Failure {
        Transfer transfer = transfers.get(p.get("prepayid"));
        if (transfer == null || !TRANSFER.equals(p.get("openappid"))
                || !transfer.memberid.equals(backend.accounts.loggedIn(p).memberid)) {
            throw new Backend.Failure("201", "订单不存在或已支付");
        }
        return transfer;
    }

    /**
     * The bill of a transfer with the choices sent: paid from one of the member's cards, without
     * coupons.
     */
    private synchronized Object transferPage(Map<String, String> p, Transfer transfer) throws Backend.Failure {
        Bill bill = bill(transfer.memberid, transfer.amount, p, "isusebalance", "voucherids", true);
        Map<String, Object> data = new LinkedHashMap<>();
        String station = transfer.station == null ? "" : transfer.station.name;
        data.put("paidinfo", method(bill, station, "转入" + transfer.into.cardno, "0"));
        data.put("cards", cardList(bill));
        data.put("coupons", new ArrayList<>());
        data.put("vouchers", new ArrayList<>());
        return data;
    }

    /**
     * Pays a transfer once the payment password is right ("202"): the paying card's money moves
     * into the sub-card named. detailurl is the trade's page.
     */
    private synchronized Object transferPay(Map<String, String> p) throws Backend.Failure {
        Transfer transfer = transfer(p);
        backend.wallet.checkPayPassword(transfer.memberid, p.get("password"));
        Bill bill = bill(transfer.memberid, transfer.amount, p, "isusebalance", "voucherids", true);
        String caseid = pay(transfer.memberid, bill, true, transfer.station == null ? null : transfer.station.name);
        backend.fleet.credit(transfer.into, transfer.amount);
        transfers.remove(transfer.prepayid);
        Map<String, String> response = new LinkedHashMap<>();
        response.put("rpaycode", transfer.prepayid);
        response.put("openappid", TRANSFER);
        response.put("tradeid", caseid);
        response.put("tradeno", caseid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pay_response", response);
        data.put("detailurl", backend.baseUrl() + "h5/trade/transactionsuccess?caseid=" + caseid);
        return data;
    }

    /**
     * The bill of an amount for the member with the choices sent, the names of the rebate flag and
     * of the voucher ids as the endpoint sends them: cash and rebate (both unless "0"), a coupon
     * and a voucher (none: absent, "-1" or "0"; a transfer takes none), and the card (none sent:
     * the first that covers what is due). Refused: a card not the member's ("110") or not covering
     * what is due ("203"), a coupon or voucher not the member's or, for a coupon, above the
     * amount's minimum ("204").
     */
    private Bill bill(String memberid, BigDecimal amount, Map<String, String> p, String rebateFlag, String voucherIds,
                      boolean transfer) throws Backend.Failure {
        Bill bill = new Bill();
        bill.amount = amount;
        bill.useCash = !"0".equals(p.get("isusecash"));
        bill.useRebate = !"0".equals(p.get(rebateFlag));
        bill.due = amount;
        if (!transfer) {
            bill.coupons = backend.coupons.unspent(memberid, false);
            bill.vouchers = backend.coupons.unspent(memberid, true);
            bill.coupon = chosen(bill.coupons, p.get("couponids"), "优惠券不可用");
            if (bill.coupon != null && amount.compareTo(bill.coupon.minMoney) < 0) {
                throw new Backend.Failure("204", "优惠券不可用");
            }
            bill.due = bill.coupon == null ? amount : amount.subtract(bill.coupon.money).max(BigDecimal.ZERO);
            bill.voucher = chosen(bill.vouchers, p.get(voucherIds), "代金券不可用");
            if (bill.voucher != null) {
                bill.voucherPaid = bill.voucher.money.min(bill.due);
                bill.due = bill.due.subtract(bill.voucherPaid);
            }
        }
        bill.cards = new ArrayList<>(backend.wallet.cards(memberid));
        String cardid = p.get("cardids");
        for (Wallet.Card card : bill.cards) {
            if (cardid == null || cardid.isEmpty() ? bill.card == null && covers(bill, card) : card.cardid.equals(cardid)) {
                bill.card = card;
            }
        }
        if (bill.card == null && cardid != null && !cardid.isEmpty()) {
            throw new Backend.Failure("110", "卡片不存在");
        }
        if (bill.card == null || !covers(bill, bill.card)) {
            throw new Backend.Failure("203", "余额不足");
        }
        return bill;
    }

    private static boolean covers(Bill bill, Wallet.Card card) {
        return Wallet.available(card, bill.useCash, bill.useRebate).compareTo(bill.due) >= 0;
    }

    private static Coupons.Ticket chosen(List<Coupons.Ticket> unspent, String id, String refused) throws Backend.Failure {
        if (id == null || id.isEmpty() || "-1".equals(id) || "0".equals(id)) {
            return null;
        }
        for (Coupons.Ticket coupon : unspent) {
            if (coupon.id.equals(id)) {
                return coupon;
            }
        }
        throw new Backend.Failure("204", refused);
    }

    /**
     * Pays the bill from its card (a transfer into a fleet sub-card when transfer) and spends its
     * coupon and voucher; the trade's caseid.
     */
    private String pay(String memberid, Bill bill, boolean transfer, String merchant) {
        for (Coupons.Ticket coupon : new Coupons.Ticket[]{bill.coupon, bill.voucher}) {
            if (coupon != null) {
                coupon.used = true;
            }
        }
        return backend.wallet.pay(memberid, bill.card, bill.due, bill.useCash, bill.useRebate, transfer, merchant);
    }

    /**
     * The payment method as the app reads it; none is the coupon and voucher id the page takes for
     * none chosen.
     */
    private static Map<String, String> method(Bill bill, String retailername, String subject, String none) {
        Map<String, String> method = new LinkedHashMap<>();
        method.put("iscombine", "0");
        method.put("retailername", retailername);
        method.put("amount", bill.amount.toPlainString());
        method.put("casesubject", subject);
        method.put("casefee", "0.00");
        method.put("needpassword", "1");
        method.put("cardids", bill.card.cardid);
        method.put("payamount", bill.due.toPlainString());
        method.put("couponids", bill.coupon == null ? none : bill.coupon.id);
        method.put("voucherids", bill.voucher == null ? none : bill.voucher.id);
        method.put("voucherpaid", bill.voucherPaid.toPlainString());
        method.put("isusecash", bill.useCash ? "1" : "0");
        method.put("isusebalance", bill.useRebate ? "1" : "0");
        return method;
    }

    /**
     * The cards to choose from: usable when covering what is due, the paying one in use.
     */
    private List<Map<String, String>> cardList(Bill bill) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Wallet.Card card : bill.cards) {
            Map<String, String> item = backend.wallet.cardItem(card);
            item.put("useable", covers(bill, card) ? "1" : "0");
            item.put("using", card == bill.card ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /**
     * Coupons or vouchers to choose from: usable when the amount reaches their minimum, the chosen
     * one in use.
     */
    private static List<Map<String, String>> couponList(Bill bill, List<Coupons.Ticket> coupons, Coupons.Ticket chosen) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Coupons.Ticket coupon : coupons) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", coupon.id);
            item.put("name", coupon.name);
            item.put("amount", coupon.money.toPlainString());
            item.put("useable", bill.amount.compareTo(coupon.minMoney) >= 0 ? "1" : "0");
            item.put("using", coupon == chosen ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /**
     * An amount of money sent, with at most two decimals and above zero; "102" otherwise.
     */
    private static BigDecimal money(String text) throws Backend.Failure {
        try {
            BigDecimal money = new BigDecimal(text).setScale(2);
            if (money.signum() > 0) {
                return money;
            }
        } catch (NullPointerException | NumberFormatException | ArithmeticException e) {
            // refused below
        }
        throw new Backend.Failure("102", "金额无效");
    }
}
