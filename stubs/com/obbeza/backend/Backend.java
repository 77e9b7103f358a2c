package com.obbeza.backend;

import com.google.gson.Gson;
import com.obbeza.base_common.utils.MD5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.szeltec.app.ykt.util.AesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: the app's one backend can't be had, so this small HTTP server on 127.0.0.1
 * (an ephemeral port) answers the app's requests. Requests are url-encoded bodies signed with MD5
 * over the sorted, lower-cased parameters and "&secretkey=" + the device's key (the public key
 * before a device is registered); answers are the ResultData envelope {result_code, message, data}
 * with result_code "100" for success. Every answer is computed from the request and the state kept
 * in memory.
 */
public class Backend {

    /**
     * The public signing key, shared with the app's SignKeyUtil.
     */
    public static final String PUBLIC_SIGN_KEY = "obbeza-app-public-sign-key";

    private static Backend instance;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    final Accounts accounts = new Accounts(this);
    final Home home = new Home(this);
    final Wallet wallet = new Wallet(this);
    final Security security = new Security(this);
    final Coupons coupons = new Coupons(this);
    final ScanPay scanPay = new ScanPay(this);
    final Records records = new Records(this);
    final GiftCards giftCards = new GiftCards(this);
    final Addresses addresses = new Addresses(this);
    final Fleet fleet = new Fleet(this);
    final Profile profile = new Profile(this);
    final Messages messages = new Messages(this);
    final PayHub payHub = new PayHub();
    final Recharges recharges = new Recharges(this);
    final Releases releases = new Releases(this);
    final Pages pages = new Pages(this);
    private final String baseUrl;

    /**
     * Registered devices: appid to its issued signing key.
     */
    private final Map<String, String> deviceKeys = new HashMap<>();
    /**
     * Every request answered, in order: path, parameters and result code.
     */
    public final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());

    interface Handler {
        Object handle(Map<String, String> params) throws Failure;
    }

    /**
     * An answer other than success: result code and message.
     */
    static class Failure extends Exception {
        final String code;
        final Object data;

        Failure(String code, String message) {
            this(code, message, null);
        }

        Failure(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /**
     * Starts the stand-in once per process and clears its state; later calls only clear it.
     */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            instance = new Backend();
        }
        instance.reset();
        return instance;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/appapi/";
        server.createContext("/appapi/", this::serve);
        server.createContext(PayHub.PATH, payHub::serve);
        server.createContext(Recharges.PATH_NOTIFY, recharges::serveNotify);
        server.createContext(Recharges.PATH_CMB, recharges::serveCmb);
        server.createContext(Releases.PATH, releases::serve);
        server.createContext(Pages.PATH, pages::serve);
        server.createContext(Profile.UPLOAD_PATH, profile::serve);
        // A held poll of the PayHub must not hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        handlers.put("app/getbaseinfo", this::baseInfo);
        handlers.put("app/registerappdevice", this::registerDevice);
        accounts.register(handlers);
        home.register(handlers);
        wallet.register(handlers);
        recharges.register(handlers);
        security.register(handlers);
        scanPay.register(handlers);
        releases.register(handlers);
        giftCards.register(handlers);
        addresses.register(handlers);
        fleet.register(handlers);
        profile.register(handlers);
        messages.register(handlers);
        coupons.register(handlers);
        records.register(handlers);
    }

    /**
     * The base URL the app's Retrofit clients are pointed at (ApiCommon.BASE_URL).
     */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * The signing key issued to a device, or null.
     */
    public synchronized String deviceKey(String appid) {
        return deviceKeys.get(appid);
    }

    public synchronized void reset() {
        deviceKeys.clear();
        requests.clear();
        accounts.reset();
        home.reset();
        wallet.reset();
        security.reset();
        coupons.reset();
        scanPay.reset();
        giftCards.reset();
        addresses.reset();
        fleet.reset();
        profile.reset();
        messages.reset();
        payHub.reset();
        recharges.reset();
        releases.reset();
    }

    /**
     * The members, their SMS codes and logins.
     */
    public Accounts accounts() {
        return accounts;
    }

    /**
     * The members' cards and messages.
     */
    public Wallet wallet() {
        return wallet;
    }

    /**
     * The recharge offers and orders, and the forms posted to the CMB pay page.
     */
    public Recharges recharges() {
        return recharges;
    }

    /**
     * The members' messages, the notices pushed and the feedback received.
     */
    public Messages messages() {
        return messages;
    }

    /**
     * The members' coupons, vouchers and physical coupons.
     */
    public Coupons coupons() {
        return coupons;
    }

    /**
     * The merchants' counter codes, paid by scanning.
     */
    public ScanPay scanPay() {
        return scanPay;
    }

    /**
     * The app's latest release.
     */
    public Releases releases() {
        return releases;
    }

    /**
     * The gift cards the operator has issued, bound or not.
     */
    public GiftCards giftCards() {
        return giftCards;
    }

    /**
     * The members' fleet sub-cards, their applications and the fleet cards' money.
     */
    public Fleet fleet() {
        return fleet;
    }

    /**
     * The members' avatars, addresses, licences and authentication.
     */
    public Profile profile() {
        return profile;
    }

    /**
     * The SignalR hub of payment notices, and what the merchants' side has received.
     */
    public PayHub payHub() {
        return payHub;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/appapi/".length());
        Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
        Handler handler = handlers.get(path);
        if (handler == null) {
            respond(exchange, null, null);
            return;
        }
        Map<String, Object> answer = answer(p -> {
            checkSign(p);
            return handler.handle(p);
        }, params);
        requests.add(new String[]{path, gson.toJson(params), (String) answer.get("result_code")});
        respond(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The ResultData envelope of what the handler answers the parameters, or of its failure.
     */
    synchronized Map<String, Object> answer(Handler handler, Map<String, String> params) {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Object data = handler.handle(params);
            answer.put("result_code", "100");
            answer.put("message", "成功");
            answer.put("data", data);
        } catch (Failure failure) {
            answer.put("result_code", failure.code);
            answer.put("message", failure.getMessage());
            answer.put("data", failure.data);
        }
        return answer;
    }

    /**
     * Answers the bytes with their content type, or 404 when there are none.
     */
    static void respond(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A logged-in request (with a memberid) is signed with its device's key; any other request
     * with its device's key or, before the device has one or after the app dropped it, the public
     * key.
     */
    private void checkSign(Map<String, String> params) throws Failure {
        String key = deviceKeys.get(accounts.deviceOf(params));
        Map<String, String> signed = new HashMap<>(params);
        String sign = signed.remove("sign");
        List<String> names = new ArrayList<>(signed.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name.toLowerCase()).append('=').append(encode(signed.get(name))).append('&');
        }
        sb.append("secretkey=");
        boolean deviceSigned = key != null && MD5Utils.md5(sb + key).equals(sign);
        boolean publicSigned = !params.containsKey("memberid") && MD5Utils.md5(sb + PUBLIC_SIGN_KEY).equals(sign);
        if (!deviceSigned && !publicSigned) {
            throw new Failure("101", "签名错误");
        }
    }

    private Object baseInfo(Map<String, String> params) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("appversion", releases.version());
        info.put("servicetel", "400-800-0000");
        info.put("h5url", baseUrl + "h5/");
        info.put("picrooturl", baseUrl + "img/");
        info.put("signalrurl", baseUrl + "signalr");
        info.put("userlicense", baseUrl + "h5/app/agreement");
        info.put("cnpcuserlicense", baseUrl + "h5/app/cnpcagreement");
        info.put("appversiondes", baseUrl + "h5/app/version");
        info.put("appshareurl", baseUrl + "h5/share/app");
        info.put("appshareicon", baseUrl + "h5/share/logo.png");
        info.put("appsharetitle", "加油卡");
        info.put("appsharecontent", "加油、充值、转账，一卡搞定");
        return info;
    }

    /**
     * Issues the device's signing key (3DES, as the app decodes it). "120" tells a device without
     * a push registration id that it is registered for its appid only.
     */
    private Object registerDevice(Map<String, String> params) throws Failure {
        String appid = params.get("appid");
        if (appid == null || appid.isEmpty()) {
            throw new Failure("102", "设备标识不能为空");
        }
        Map<String, String> data = new HashMap<>();
        data.put("devicesignkey", issueDeviceKey(appid));
        if (params.get("jpushregid") == null || params.get("jpushregid").isEmpty()) {
            throw new Failure("120", "设备已注册，未绑定推送", data);
        }
        return data;
    }

    /**
     * The device's signing key, issued on first use, in the 3DES form the app decodes.
     */
    String issueDeviceKey(String appid) {
        String key = deviceKeys.get(appid);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            deviceKeys.put(appid, key);
        }
        return AesUtils.des3EncodeECB(key);
    }

    /**
     * The request's page (startindex, take) of the items, in their order.
     */
    static <T> List<T> page(List<T> items, Map<String, String> p) {
        int start = Math.max(number(p.get("startindex"), 0), 0);
        int take = Math.max(number(p.get("take"), 10), 0);
        return items.subList(Math.min(start, items.size()), Math.min(start + take, items.size()));
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                params.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                        URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
