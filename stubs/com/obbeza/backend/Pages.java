package com.obbeza.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the H5 pages under h5/ (the base info's H5 URL) that the app opens
 * in its web screen, as small HTML pages. Their scripts ask the app for what they need through the
 * JS interface the web screen adds as "myobject" (the member's id and token, the app's version, a
 * trade's case id, a scanned card's information) and hand back to it (gotoLogin when no member is
 * logged in); the app calls back into a page's own functions (jumptozhuanzhang). The version notes
 * page lists the latest release's notes. A page showing the member's data (the message centre, the recharge records, the
 * fleet transfer records, a mall payment's success page) gets it from data/ with the member's id
 * and token, answered in the ResultData envelope from the parts' state; the trade share page shows
 * the trade its caseid names to whoever opens the shared link.
 */
public class Pages {

    static final String PATH = "/appapi/h5/";
    /**
     * Where the pages' scripts get the member's data: data/name?memberid=…&membertoken=….
     */
    static final String DATA = "data/";

    private final Backend backend;
    private final Gson gson = new Gson();

    Pages(Backend backend) {
        this.backend = backend;
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = Backend.parseForm(query == null ? "" : query);
        if (path.startsWith(DATA)) {
            Backend.Handler handler = data(path.substring(DATA.length()));
            Backend.respond(exchange, "application/json; charset=utf-8", handler == null ? null
                    : gson.toJson(backend.answer(handler, params)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = page(path, params);
        Backend.respond(exchange, "text/html; charset=utf-8", page == null ? null : page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * What data/name answers the member whose id and token are sent: the message types with their
     * unread counts, the recharge orders, the fleet transfers, or the trade of a tradeid; null for
     * any other name.
     */
    private Backend.Handler data(String name) {
        switch (name) {
            case "messages":
                return p -> backend.messages.unreadByType(backend.accounts.loggedIn(p).memberid);
            case "recharges":
                return p -> backend.recharges.orders(backend.accounts.loggedIn(p).memberid);
            case "transfers":
                return p -> backend.fleet.transfers(backend.accounts.loggedIn(p).memberid);
            case "trade":
                return backend.records::tradeDetails;
            default:
                return null;
        }
    }

    private String page(String path, Map<String, String> params) {
        switch (path) {
            case "app/agreement":
                return html("用户协议", "注册即表示您同意本平台的服务条款。", "");
            case "app/cnpcagreement":
                return html("加油卡服务协议", "绑定加油卡即表示您同意加油卡的使用条款。", "");
            case "app/version":
                return html("版本说明", "<p id='current'></p><p>" + backend.releases.version() + "："
                        + backend.releases.notes().replace("|", "<br>") + "</p>",
                        "document.getElementById('current').innerText = '当前版本 ' + myobject.version();");
            case "app/paycodedetail":
                return html("使用说明", "付款时向收银员出示付款码，由码上所示的卡片付款；超过免密额度时需输入支付密码。"
                        + "付款码每次打开时重新生成。", "");
            case "message/msgindex":
                return html("消息中心", "", member("messages", "",
                        "function (types) { show(types.map(function (t) { return t.tname + ' 未读 ' + t.unread; })); }"));
            case "trade/recharge":
                return html("购卡记录", "", member("recharges", "", "function (orders) { show(orders.map(function (o) {"
                        + " return o.orderno + ' ' + o.pname + ' ' + o.amount + '元 赠' + o.reward + '元 付' + o.total + '元 '"
                        + " + (o.paid ? '已支付' : '未支付'); })); }"));
            case "gascard/transferrecords":
                return html("转入记录", "", member("transfers", "", "function (transfers) { show(transfers.map(function (t) {"
                        + " return t.transferdatetime + ' ' + t.cardno + ' 转入 ' + t.tocardno + ' ' + t.transferamount + '元 '"
                        + " + t.status; })); }"));
            case "tire/online/index":
                return html("轮胎在线", "暂无在售轮胎", "if (!JSON.parse(myobject.getuserinfo()).membertoken) { myobject.gotoLogin(); }");
            case "tire/online/paysuccess":
                return html("支付成功", "", member("trade", " + '&tradeid=' + encodeURIComponent(myobject.paysuccessInfoKey())",
                        "function (t) { show(['交易号 ' + t.caseNo, t.tradeStation, '¥' + t.tradeMoney, '卡号 ' + t.cardNo]); }"));
            case "share/app":
                return html("加油卡", "加油、充值、转账，一卡搞定。", "");
            case "share/case":
                return shared(backend.wallet.findTrade(params.get("caseid")));
            case "trade/tradeIndex":
                return html("交易记录", "", "var user = JSON.parse(myobject.getuserinfo());"
                        + "if (!user.membertoken) { myobject.gotoLogin(); }"
                        + "else { document.getElementById('content').innerText = '会员 ' + user.memberid + ' 的交易'; }");
            case "trade/cardaccount":
                // The web screen's "转账记录" button calls jumptozhuanzhang().
                return html("卡卡转账", "", "var user = JSON.parse(myobject.getuserinfo());"
                        + "function jumptozhuanzhang() { document.getElementById('content').innerText = '会员 ' + user.memberid + ' 的转账记录'; }");
            case "trade/cardmsg":
                // The balance check hands the scanned card's information to the page.
                return html("卡账户信息", "", "var card = JSON.parse(myobject.getCardmsg());"
                        + "document.getElementById('content').innerText = '卡号 ' + card.cardno + ' 余额 ' + card.balance;");
            case "trade/transactionsuccess":
                return html("支付成功", "", "document.getElementById('content').innerText = '交易号 ' + myobject.paysuccessInfoKey();");
            default:
                return null;
        }
    }

    /**
     * The script of a page showing the member's data: it gets data/name with the member's id and
     * token the app gives (and the extra parameters, a script expression) and hands the answer's
     * data to the function given, which lists lines on the page with show(lines); with no member
     * logged in, or a login no longer valid, it asks the app to log in again.
     */
    private static String member(String name, String extra, String shown) {
        return "var user = JSON.parse(myobject.getuserinfo());"
                + "function show(lines) { document.getElementById('content').innerText = lines.length ? lines.join('\\n') : '暂无记录'; }"
                + "if (!user.membertoken) { myobject.gotoLogin(); } else {"
                + " var request = new XMLHttpRequest();"
                + " request.open('GET', '" + PATH + DATA + name + "?memberid=' + encodeURIComponent(user.memberid)"
                + " + '&membertoken=' + encodeURIComponent(user.membertoken)" + extra + ");"
                + " request.onload = function () { var answer = JSON.parse(request.responseText);"
                + " if (answer.result_code == '100') { (" + shown + ")(answer.data); }"
                + " else if (['402', '406', '9998'].indexOf(answer.result_code) >= 0) { myobject.gotoLogin(); }"
                + " else { show([answer.message]); } };"
                + " request.send(); }";
    }

    /**
     * The page of a shared trade, as whoever opens the link sees it: where, how much and when; null
     * when no trade has the caseid.
     */
    private static String shared(Wallet.Trade trade) {
        if (trade == null) {
            return null;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(trade.time * 1000));
        return html("交易分享", (trade.merchant == null ? "" : trade.merchant + " ") + "¥" + trade.amount.toPlainString()
                + " " + time, "");
    }

    private static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head>"
                + "<body><div id='content'>" + body + "</div><script>" + script + "</script></body></html>";
    }
}
