package com.obbeza.backend;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the messages the operator sends each member, by message type,
 * unread until read, each pushed to the member's app as a notification; notices pushed to the app
 * as custom messages; and the feedback members send, with its images. The push stand-in has one
 * device, the app in this process, so every push goes there.
 */
public class Messages {

    /**
     * The message type of the operator's messages, its name and icon.
     */
    static final String SYSTEM = "1";
    static final String SYSTEM_NAME = "系统消息";
    /**
     * Push extras' types, as the app's receiver reads them: a notification opening a web page, a
     * custom message showing a notice with a web page.
     */
    static final int PUSH_PAGE = 1;
    static final int PUSH_NOTICE = 2;

    private final Backend backend;
    private final List<Message> messages = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private int nextMsgId;

    private static class Message {
        String msgid;
        String memberid;
        String tid;
        String title;
        String time;
        boolean read;
    }

    private static class Feedback {
        String memberid;
        String title;
        String type;
        String notes;
        List<byte[]> images = new ArrayList<>();
    }

    Messages(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("member/getmembermsgmain", this::messageTypes);
        handlers.put("member/getmembermessages", this::memberMessages);
        handlers.put("member/setmembermsgtoread", this::setRead);
        handlers.put("member/memberfeedback", this::feedback);
    }

    synchronized void reset() {
        messages.clear();
        feedbacks.clear();
        nextMsgId = 1;
    }

    /**
     * Sends a member a system message, unread until read, and pushes it to the member's app as a
     * notification that opens the message page.
     */
    synchronized void add(String memberid, String title) {
        Message message = new Message();
        message.msgid = String.valueOf(nextMsgId++);
        message.memberid = memberid;
        message.tid = SYSTEM;
        message.title = title;
        message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        messages.add(message);
        JsonObject extras = new JsonObject();
        extras.addProperty("msgid", message.msgid);
        extras.addProperty("type", PUSH_PAGE);
        extras.addProperty("para", backend.baseUrl() + "h5/message/msgindex");
        JPushInterface.deliverNotification(SYSTEM_NAME, title, extras.toString());
    }

    /**
     * Pushes a notice with its web page to the app as it runs, as the operator does.
     */
    public void pushNotice(String title, String text, String url) {
        JsonObject extras = new JsonObject();
        extras.addProperty("type", PUSH_NOTICE);
        extras.addProperty("para", url);
        JPushInterface.deliverMessage(title, text, extras.toString());
    }

    /**
     * The feedback a member sent, oldest first, each as "title|type|notes|" and the byte sizes of
     * its images, comma-joined.
     */
    public synchronized List<String> feedback(String memberid) {
        List<String> list = new ArrayList<>();
        for (Feedback feedback : feedbacks) {
            if (feedback.memberid.equals(memberid)) {
                List<String> sizes = new ArrayList<>();
                for (byte[] image : feedback.images) {
                    sizes.add(String.valueOf(image.length));
                }
                list.add(feedback.title + "|" + feedback.type + "|" + feedback.notes + "|" + String.join(",", sizes));
            }
        }
        return list;
    }

    synchronized int unread(String memberid) {
        int count = 0;
        for (Message message : messages) {
            if (message.memberid.equals(memberid) && !message.read) {
                count++;
            }
        }
        return count;
    }

    /**
     * The message types with how many of the member's messages of each are unread, for the
     * message centre page.
     */
    synchronized List<Map<String, Object>> unreadByType(String memberid) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("tid", SYSTEM);
        type.put("tname", SYSTEM_NAME);
        type.put("unread", unread(memberid));
        return List.of(type);
    }

    /**
     * The member's message types, each with its newest message; a type without messages is left
     * out.
     */
    private synchronized Object messageTypes(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        Message newest = null;
        for (Message message : messages) {
            if (message.memberid.equals(memberid)) {
                newest = message;
            }
        }
        List<Map<String, String>> types = new ArrayList<>();
        if (newest != null) {
            Map<String, String> type = new LinkedHashMap<>();
            type.put("tid", SYSTEM);
            type.put("tname", SYSTEM_NAME);
            type.put("ticon", backend.baseUrl() + "img/msgtype/" + SYSTEM + ".png");
            type.put("msgtitle", newest.title);
            type.put("msgdate", newest.time);
            types.add(type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msgtypes", types);
        return data;
    }

    /**
     * A page (startindex, take) of the member's messages of the type sent, newest first, read or
     * not (msgstatus "0", the one status the app asks for).
     */
    private synchronized Object memberMessages(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        List<Map<String, String>> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.memberid.equals(memberid) && message.tid.equals(p.get("tid"))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("msgid", message.msgid);
                item.put("msgtitle", message.title);
                item.put("msgsummary", message.title);
                item.put("externallink", "");
                item.put("allowdeleted", "1");
                item.put("isread", message.read ? "1" : "0");
                item.put("msgtime", message.time);
                found.add(0, item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("membermsgs", Backend.page(found, p));
        return data;
    }

    /**
     * Marks one of the member's messages read; answers the member's unread total.
     */
    private synchronized Object setRead(Map<String, String> p) throws Backend.Failure {
        String memberid = backend.accounts.loggedIn(p).memberid;
        for (Message message : messages) {
            if (message.memberid.equals(memberid) && message.msgid.equals(p.get("msgid"))) {
                message.read = true;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("msgunreadtotal", unread(memberid));
                return data;
            }
        }
        throw new Backend.Failure("140", "消息不存在");
    }

    /**
     * Keeps a member's feedback: its text must not be empty; the images come as comma-joined
     * Base64 texts.
     */
    private synchronized Object feedback(Map<String, String> p) throws Backend.Failure {
        Feedback feedback = new Feedback();
        feedback.memberid = backend.accounts.loggedIn(p).memberid;
        feedback.title = p.get("title");
        feedback.type = p.get("feedbacktype");
        feedback.notes = p.get("notes") == null ? "" : p.get("notes").trim();
        if (feedback.notes.isEmpty()) {
            throw new Backend.Failure("102", "请输入反馈内容");
        }
        String images = p.get("images") == null ? "" : p.get("images");
        try {
            for (String image : images.isEmpty() ? new String[0] : images.split(",")) {
                feedback.images.add(Base64.getDecoder().decode(image));
            }
        } catch (IllegalArgumentException e) {
            throw new Backend.Failure("102", "图片格式不正确");
        }
        feedbacks.add(feedback);
        return new LinkedHashMap<>();
    }
}
