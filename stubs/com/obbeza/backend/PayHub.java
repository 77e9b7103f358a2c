package com.obbeza.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the backend stand-in: the SignalR hub "PayHub" (client protocol 1.3, long polling) at
 * baseUrl() + "signalr". A member's payment code screen joins the group named by its pay code on
 * the member side ("m"); the backend pushes the payment notices to that side, and what the app sends
 * to the merchant side is kept for the merchant's terminal, which the test plays.
 * Requests: negotiate, connect, poll, reconnect (GET), send, abort (POST); an unknown connection
 * token or a malformed request is answered 400.
 */
public class PayHub {

    static final String PATH = "/appapi/signalr/";
    static final String HUB = "PayHub";
    static final String PROTOCOL = "1.3";
    static final String TRANSPORT = "LongPolling";
    /**
     * The member side of a group, as the app names it in JoinGroup.
     */
    static final String MEMBER_SIDE = "m";
    /**
     * How long a poll is held open waiting for a message before it is answered empty.
     */
    static final long POLL_HOLD_MILLIS = 3000;

    private final Gson gson = new Gson();
    private final Map<String, Connection> connections = new HashMap<>();
    /**
     * The member side of each group: group name to the connections joined to it.
     */
    private final Map<String, Set<Connection>> groups = new HashMap<>();
    /**
     * What the merchant side of each group has received, in order.
     */
    private final Map<String, List<String>> merchantMessages = new HashMap<>();

    /**
     * One client connection: the hub messages queued for it (a message id is the count of
     * messages queued before it) and the groups it has joined.
     */
    private static class Connection {
        final String token;
        final List<Object> messages = new ArrayList<>();
        final Set<String> groups = new LinkedHashSet<>();

        Connection(String token) {
            this.token = token;
        }
    }

    /**
     * A request the hub turns down: 400.
     */
    private static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    synchronized void reset() {
        connections.clear();
        groups.clear();
        merchantMessages.clear();
        notifyAll();
    }

    /**
     * Whether a member's screen has joined the group of the pay code.
     */
    public synchronized boolean joined(String group) {
        Set<Connection> members = groups.get(group);
        return members != null && !members.isEmpty();
    }

    /**
     * What the app has sent to the merchant side of the group, in order.
     */
    public synchronized List<String> merchantReceived(String group) {
        List<String> messages = merchantMessages.get(group);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /**
     * Ends the connections joined to the group, as a restarted hub would: their token is no longer
     * known, so their next request fails. Returns how many were ended.
     */
    public synchronized int drop(String group) {
        Set<Connection> members = groups.get(group);
        List<Connection> dropped = members == null ? new ArrayList<>() : new ArrayList<>(members);
        for (Connection connection : dropped) {
            remove(connection);
        }
        notifyAll();
        return dropped.size();
    }

    /**
     * Calls SendToMember on every connection of the group's member side.
     */
    synchronized void sendToMember(String group, String text) {
        Set<Connection> members = groups.get(group);
        if (members == null) {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("H", HUB);
        message.put("M", "SendToMember");
        message.put("A", new String[]{text});
        for (Connection connection : members) {
            connection.messages.add(message);
        }
        notifyAll();
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String method = exchange.getRequestMethod();
        int status = 200;
        Object answer;
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (path.equals("negotiate") && method.equals("GET")) {
                answer = negotiate(query);
            } else if (path.equals("connect") && method.equals("GET")) {
                Map<String, Object> started = receive(connection(query), query, false);
                started.put("S", 1);
                answer = started;
            } else if (path.equals("poll") && method.equals("GET")) {
                answer = receive(connection(query), query, true);
            } else if (path.equals("reconnect") && method.equals("GET")) {
                Connection connection = connection(query);
                rejoin(connection, query.get("groupsToken"));
                answer = receive(connection, query, false);
            } else if (path.equals("send") && method.equals("POST")) {
                Connection connection = connection(query);
                answer = invoke(connection, parse(Backend.readAll(exchange.getRequestBody())).get("data"));
            } else if (path.equals("abort") && method.equals("POST")) {
                abort(connection(query));
                answer = null;
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (BadRequest e) {
            status = 400;
            answer = e.getMessage();
        }
        byte[] bytes = (answer == null ? "" : answer instanceof String ? (String) answer : gson.toJson(answer))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", status == 200 && answer != null
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Issues a connection token for a client of PayHub.
     */
    private synchronized Object negotiate(Map<String, String> query) throws BadRequest {
        checkProtocol(query);
        String id = UUID.randomUUID().toString();
        // Opaque like a real token, with characters a client must encode.
        String token = Base64.getEncoder().encodeToString((id + ":").getBytes(StandardCharsets.UTF_8));
        connections.put(token, new Connection(token));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Url", PATH.substring(0, PATH.length() - 1));
        answer.put("ConnectionToken", token);
        answer.put("ConnectionId", id);
        answer.put("TryWebSockets", false);
        answer.put("ProtocolVersion", PROTOCOL);
        return answer;
    }

    /**
     * The connection a request after negotiate names.
     */
    private synchronized Connection connection(Map<String, String> query) throws BadRequest {
        checkProtocol(query);
        if (!TRANSPORT.equals(query.get("transport"))) {
            throw new BadRequest("Unsupported transport");
        }
        Connection connection = connections.get(query.get("connectionToken"));
        if (connection == null) {
            throw new BadRequest("Unrecognized connection token");
        }
        return connection;
    }

    private static void checkProtocol(Map<String, String> query) throws BadRequest {
        if (!PROTOCOL.equals(query.get("clientProtocol"))) {
            throw new BadRequest("Unsupported client protocol");
        }
        try {
            JsonArray hubs = JsonParser.parseString(String.valueOf(query.get("connectionData"))).getAsJsonArray();
            if (hubs.size() != 1 || !HUB.equalsIgnoreCase(hubs.get(0).getAsJsonObject().get("name").getAsString())) {
                throw new BadRequest("Unknown hub");
            }
        } catch (RuntimeException e) {
            throw new BadRequest("Invalid connectionData");
        }
    }

    /**
     * The messages queued after messageId; a poll waits up to POLL_HOLD_MILLIS for one. A
     * connection ended meanwhile is answered 400.
     */
    private synchronized Map<String, Object> receive(Connection connection, Map<String, String> query, boolean hold)
            throws BadRequest {
        int from;
        try {
            from = query.containsKey("messageId") ? Integer.parseInt(query.get("messageId")) : 0;
        } catch (NumberFormatException e) {
            throw new BadRequest("Invalid messageId");
        }
        if (from < 0 || from > connection.messages.size()) {
            throw new BadRequest("Invalid messageId");
        }
        long end = System.currentTimeMillis() + POLL_HOLD_MILLIS;
        while (hold && connections.get(connection.token) == connection && connection.messages.size() == from) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (connections.get(connection.token) != connection) {
            throw new BadRequest("Connection ended");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("C", String.valueOf(connection.messages.size()));
        if (!connection.groups.isEmpty()) {
            answer.put("G", gson.toJson(connection.groups));
        }
        answer.put("M", new ArrayList<>(connection.messages.subList(from, connection.messages.size())));
        return answer;
    }

    /**
     * Puts a reconnecting connection back in the groups its groups token names.
     */
    private synchronized void rejoin(Connection connection, String groupsToken) throws BadRequest {
        if (groupsToken == null) {
            return;
        }
        try {
            for (JsonElement group : JsonParser.parseString(groupsToken).getAsJsonArray()) {
                join(connection, group.getAsString());
            }
        } catch (RuntimeException e) {
            throw new BadRequest("Invalid groupsToken");
        }
    }

    /**
     * Runs a hub method: {"H":"PayHub","M":method,"A":[args],"I":id}, answered {"I":id} or, when
     * it fails, {"I":id,"E":message}.
     */
    private synchronized Object invoke(Connection connection, String data) throws BadRequest {
        String id;
        String method;
        List<String> args = new ArrayList<>();
        try {
            JsonObject call = JsonParser.parseString(data).getAsJsonObject();
            id = call.get("I").getAsString();
            if (!HUB.equalsIgnoreCase(call.get("H").getAsString())) {
                throw new BadRequest("Unknown hub");
            }
            method = call.get("M").getAsString();
            for (JsonElement arg : call.get("A").getAsJsonArray()) {
                args.add(arg.getAsString());
            }
        } catch (RuntimeException e) {
            throw new BadRequest("Invalid hub call");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("I", id);
        String error = null;
        if (args.size() != 2) {
            error = "'" + method + "' takes 2 arguments";
        } else if (method.equalsIgnoreCase("JoinGroup") || method.equalsIgnoreCase("LeaveGroup")) {
            if (!MEMBER_SIDE.equals(args.get(1))) {
                error = "Unknown side '" + args.get(1) + "'";
            } else if (method.equalsIgnoreCase("JoinGroup")) {
                join(connection, args.get(0));
            } else {
                leave(connection, args.get(0));
            }
        } else if (method.equalsIgnoreCase("SendToMerchant")) {
            merchantMessages.computeIfAbsent(args.get(0), group -> new ArrayList<>()).add(args.get(1));
        } else {
            error = "'" + method + "' method could not be resolved";
        }
        if (error != null) {
            answer.put("E", error);
        }
        return answer;
    }

    private synchronized void abort(Connection connection) {
        remove(connection);
        notifyAll();
    }

    private void join(Connection connection, String group) {
        groups.computeIfAbsent(group, name -> new LinkedHashSet<>()).add(connection);
        connection.groups.add(group);
    }

    private void leave(Connection connection, String group) {
        Set<Connection> members = groups.get(group);
        if (members != null) {
            members.remove(connection);
        }
        connection.groups.remove(group);
    }

    private void remove(Connection connection) {
        connections.remove(connection.token);
        for (Iterator<String> it = connection.groups.iterator(); it.hasNext(); ) {
            Set<Connection> members = groups.get(it.next());
            if (members != null) {
                members.remove(connection);
            }
            it.remove();
        }
    }

    private static Map<String, String> parse(String encoded) throws BadRequest {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        try {
            for (String pair : encoded.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                            URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new BadRequest("Invalid encoding");
        }
        return values;
    }
}
