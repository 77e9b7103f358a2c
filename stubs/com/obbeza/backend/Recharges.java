package com.obbeza.backend;

import com.sun.net.httpserver.HttpExchange;
import com.szeltec.app.ykt.util.AesUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: buying and recharging cards through a payment service. The
 * operator offers amounts (each with its price, its reward and the platforms it may be paid on:
 * 10 WeChat, 20 Alipay, 50 CMB pay); an order names the amount chosen and the platform. Its pay
 * info is the payment service's order as a form (out_trade_no, total_amount, notify_url); the
 * service posts its notice of payment to notify_url (PATH_NOTIFY), and a paid order adds the amount
 * and its reward to the member's card. The CMB pay page (PATH_CMB) takes the order's form and
 * answers with its page, where the card holder has not paid yet.
 */
public class Recharges {

    static final String PATH_NOTIFY = "/paynotify/";
    static final String PATH_CMB = "/cmbpay/";
    static final String PLATFORM_CMB = "50";
    /**
     * The merchant's id and key at the payment service, handed to the app in 3DES.
     */
    static final String MCH_ID = "obbeza-mch-0001";
    static final String MCH_KEY = "obbeza-mch-key-0001";

    private final Backend backend;
    private final List<Platform> platforms = new ArrayList<>();
    private final List<Offer> offers = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> cmbPosts = new ArrayList<>();
    private int nextOrderId;

    private static class Platform {
        String code;
        String name;
        String rate;
        boolean isDefault;
    }

    private static class Offer {
        BigDecimal amount;
        BigDecimal pay;
        BigDecimal reward;
        List<String> platforms;
    }

    private static class Order {
        String orderno;
        String memberid;
        String platform;
        Offer offer;
        BigDecimal total;
        boolean paid;
    }

    Recharges(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("thirdpartypay/getrechargepage", this::rechargePage);
        handlers.put("thirdpartypay/recharge", this::recharge);
    }

    synchronized void reset() {
        platforms.clear();
        offers.clear();
        orders.clear();
        cmbPosts.clear();
        nextOrderId = 1;
        platform("10", "微信支付", "1", true);
        platform("20", "支付宝", "1", false);
        platform(PLATFORM_CMB, "一网通", "0.98", false);
        offer("50", "50", "0", "10", "20", PLATFORM_CMB);
        offer("100", "100", "5", "10", "20", PLATFORM_CMB);
        offer("500", "500", "30", "10");
    }

    private void platform(String code, String name, String rate, boolean isDefault) {
        Platform platform = new Platform();
        platform.code = code;
        platform.name = name;
        platform.rate = rate;
        platform.isDefault = isDefault;
        platforms.add(platform);
    }

    private void offer(String amount, String pay, String reward, String... on) {
        Offer offer = new Offer();
        offer.amount = new BigDecimal(amount).setScale(2);
        offer.pay = new BigDecimal(pay).setScale(2);
        offer.reward = new BigDecimal(reward).setScale(2);
        offer.platforms = Arrays.asList(on);
        offers.add(offer);
    }

    /**
     * Withdraws the offer of an amount, as the operator does.
     */
    public synchronized void withdraw(String amount) {
        offers.removeIf(offer -> offer.amount.compareTo(new BigDecimal(amount)) == 0);
    }

    /**
     * A member's orders, oldest first, each as "orderno|platform|amount|reward|total|paid or
     * unpaid".
     */
    public synchronized List<String> records(String memberid) {
        List<String> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.memberid.equals(memberid)) {
                list.add(order.orderno + "|" + order.platform + "|" + order.offer.amount + "|" + order.offer.reward
                        + "|" + order.total + "|" + (order.paid ? "paid" : "unpaid"));
            }
        }
        return list;
    }

    /**
     * A member's orders, newest first, for the recharge records page: number, platform, amount,
     * reward, the total to pay and whether it is paid.
     */
    synchronized List<Map<String, Object>> orders(String memberid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.memberid.equals(memberid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderno", order.orderno);
                for (Platform platform : platforms) {
                    if (platform.code.equals(order.platform)) {
                        item.put("pname", platform.name);
                    }
                }
                item.put("amount", order.offer.amount.toPlainString());
                item.put("reward", order.offer.reward.toPlainString());
                item.put("total", order.total.toPlainString());
                item.put("paid", order.paid);
                list.add(0, item);
            }
        }
        return list;
    }

    /**
     * The forms posted to the CMB pay page, oldest first.
     */
    public synchronized List<Map<String, String>> cmbPosts() {
        return new ArrayList<>(cmbPosts);
    }

    /**
     * The recharge page: the card a recharge goes to, the platforms and the amounts offered, each
     * with a flag per platform.
     */
    private synchronized Object rechargePage(Map<String, String> p) throws Backend.Failure {
        String card = backend.wallet.rechargeCard(backend.accounts.loggedIn(p).memberid);
        List<Map<String, Object>> platformList = new ArrayList<>();
        for (Platform platform : platforms) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("platform", platform.code);
            item.put("pname", platform.name);
            item.put("icon", "pay/" + platform.code + ".png");
            item.put("prate", platform.rate);
            item.put("isdef", platform.isDefault ? 1 : 0);
            platformList.add(item);
        }
        List<Map<String, Object>> amounts = new ArrayList<>();
        for (Offer offer : offers) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("amount", offer.amount.toPlainString());
            item.put("pay", offer.pay.toPlainString());
            item.put("reward", offer.reward.toPlainString());
            item.put("wxusable", offer.platforms.contains("10") ? 1 : 0);
            item.put("aliusable", offer.platforms.contains("20") ? 1 : 0);
            item.put("ywtusable", offer.platforms.contains(PLATFORM_CMB) ? 1 : 0);
            amounts.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mcard", card == null ? "" : card);
        data.put("platforms", platformList);
        data.put("ramounts", amounts);
        return data;
    }

    /**
     * An order for an amount offered on the platform, found by its price and reward; the payment
     * service's order costs the price at the platform's rate.
     */
    private synchronized Object recharge(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Platform platform = null;
        for (Platform each : platforms) {
            if (each.code.equals(p.get("platform"))) {
                platform = each;
            }
        }
        if (platform == null) {
            throw new Backend.Failure("110", "请选择支付方式");
        }
        Offer offer = null;
        for (Offer each : offers) {
            if (each.platforms.contains(platform.code) && same(each.pay, p.get("payamount"))
                    && same(each.reward, p.get("rewardamount"))) {
                offer = each;
            }
        }
        if (offer == null) {
            throw new Backend.Failure("111", "请选择充值金额");
        }
        Order order = new Order();
        order.orderno = String.format("R%08d", nextOrderId++);
        order.memberid = memberid;
        order.platform = platform.code;
        order.offer = offer;
        order.total = offer.pay.multiply(new BigDecimal(platform.rate)).setScale(2, RoundingMode.HALF_UP);
        orders.put(order.orderno, order);
        String root = backend.baseUrl().replace("/appapi/", "");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("pinfo", "out_trade_no=" + order.orderno + "&total_amount=" + order.total
                + "&notify_url=" + root + PATH_NOTIFY);
        data.put("mchid", AesUtils.des3EncodeECB(MCH_ID));
        data.put("mchkey", AesUtils.des3EncodeECB(MCH_KEY));
        data.put("thpayurl", platform.code.equals(PLATFORM_CMB) ? root + PATH_CMB : "");
        return data;
    }

    private static boolean same(BigDecimal value, String text) {
        try {
            return text != null && value.compareTo(new BigDecimal(text)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The unpaid order the form names at its total, or null.
     */
    private Order unpaid(Map<String, String> form) {
        Order order = orders.get(form.get("out_trade_no"));
        return order != null && !order.paid && same(order.total, form.get("total_amount")) ? order : null;
    }

    /**
     * The payment service's notice that an order is paid: the amount and its reward go to the
     * member's card, once.
     */
    void serveNotify(HttpExchange exchange) throws IOException {
        Map<String, String> form = Backend.parseForm(Backend.readAll(exchange.getRequestBody()));
        boolean done;
        synchronized (this) {
            Order order = unpaid(form);
            done = order != null;
            if (done) {
                order.paid = true;
                backend.wallet.recharge(order.memberid, order.offer.amount, order.offer.reward);
            }
        }
        answer(exchange, done ? 200 : 400, done ? "success" : "fail");
    }

    /**
     * The CMB pay page: keeps the form posted and shows the order to be paid, or answers
     * respcode/respmsg when the form names no unpaid order.
     */
    void serveCmb(HttpExchange exchange) throws IOException {
        Map<String, String> form = Backend.parseForm(Backend.readAll(exchange.getRequestBody()));
        Order order;
        synchronized (this) {
            cmbPosts.add(form);
            order = unpaid(form);
        }
        answer(exchange, 200, order == null ? "respcode=01&respmsg=订单无效或已支付"
                : "<html><body><h3>一网通支付</h3><p>订单号：" + order.orderno + "</p><p>金额：" + order.total
                + "元</p></body></html>");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
