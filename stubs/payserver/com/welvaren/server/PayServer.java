/*
 * Stand-in for the pay SDK's server: pay types from a data file, a balance per player (0 until a
 * test's own call sets one), numbered orders, and the pay page, which shows an order as not paid,
 * except a game-coin order that a sufficient balance pays. Serves loopback only.
 * Run: java stubs/payserver/com/welvaren/server/PayServer.java PORT stubs/payserver/paytypes.json
 */
package com.welvaren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayServer {
    private final HttpServer server;
    private final String payTypes;
    private final Map<String, Float> balances = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private int lastOrder;

    public PayServer(int port, Path payTypesFile) throws IOException {
        payTypes = new String(Files.readAllBytes(payTypesFile), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/pay/type", ex -> send(ex, 200, "application/json", payTypes));
        server.createContext("/service/user/money", ex -> send(ex, 200, "text/plain",
                String.valueOf(balance(query(ex).get("user_id")).intValue())));
        server.createContext("/service/pay/order", ex -> send(ex, 200, "application/json", json(createOrder(query(ex)))));
        server.createContext("/service/pay/page", this::page);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: the player's game-coin balance. */
    public void setBalance(String userId, int money) {
        balances.put(userId, (float) money);
    }

    private Float balance(String userId) {
        return balances.getOrDefault(userId == null ? "" : userId, 0F);
    }

    private synchronized Map<String, String> createOrder(Map<String, String> params) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("order_id", String.valueOf(++lastOrder));
        for (String key : new String[] {"app_id", "user_id", "pay_money", "pay_type", "sub_type", "callback_info"}) {
            order.put(key, params.getOrDefault(key, ""));
        }
        order.put("status", "not paid");
        orders.put(order.get("order_id"), order);
        return order;
    }

    private void page(HttpExchange ex) throws IOException {
        Map<String, String> params = query(ex);
        Map<String, String> order = params.containsKey("order_id") ? orders.get(params.get("order_id")) : createOrder(params);
        if (order == null) {
            send(ex, 404, "text/plain", "no such order");
            return;
        }
        synchronized (this) {
            float money;
            try {
                money = Float.parseFloat(order.get("pay_money"));
            } catch (NumberFormatException e) {
                money = Float.NaN;
            }
            float balance = balance(order.get("user_id"));
            if ("0".equals(order.get("pay_type")) && "not paid".equals(order.get("status")) && money > 0 && balance >= money) {
                balances.put(order.get("user_id"), balance - money);
                order.put("status", "paid");
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Order ").append(order.get("order_id")).append("</h1>");
        for (Map.Entry<String, String> entry : order.entrySet()) {
            html.append("<p>").append(entry.getKey()).append(": ").append(escape(entry.getValue())).append("</p>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("<a href=\"welvaren://close\">Close</a></body></html>").toString());
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String json(Map<String, String> values) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PayServer server = new PayServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/payserver/paytypes.json"));
        System.out.println("pay server on http://localhost:" + server.port());
    }
}
