package com.obbeza.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in: the H5 pages under h5/ (the base info's H5 URL) that the app opens
 * in its web screen, as small HTML pages. Their scripts ask the app for what they need through the
 * JS interface the web screen adds as "myobject" (the member's id and token, the app's version, a
 * trade's case id, a scanned card's information) and hand back to it (gotoLogin when no member is logged in); the app calls
 * back into a page's own functions (jumptozhuanzhang). The version notes page lists the latest
 * release's notes.
 */
public class Pages {

    static final String PATH = "/appapi/h5/";

    private final Backend backend;

    Pages(Backend backend) {
        this.backend = backend;
    }

    void serve(HttpExchange exchange) throws IOException {
        String page = page(exchange.getRequestURI().getPath().substring(PATH.length()));
        Backend.respond(exchange, "text/html; charset=utf-8", page == null ? null : page.getBytes(StandardCharsets.UTF_8));
    }

    private String page(String path) {
        switch (path) {
            case "app/agreement":
                return html("用户协议", "注册即表示您同意本平台的服务条款。", "");
            case "app/cnpcagreement":
                return html("加油卡服务协议", "绑定加油卡即表示您同意加油卡的使用条款。", "");
            case "app/version":
                return html("版本说明", "<p id='current'></p><p>" + backend.releases.version() + "："
                        + backend.releases.notes().replace("|", "<br>") + "</p>",
                        "document.getElementById('current').innerText = '当前版本 ' + myobject.version();");
            case "share/app":
                return html("加油卡", "加油、充值、转账，一卡搞定。", "");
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

    private static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head>"
                + "<body><div id='content'>" + body + "</div><script>" + script + "</script></body></html>";
    }
}
