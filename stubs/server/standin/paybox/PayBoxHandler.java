/*
 * Stand-in for the maker's subscription server (the PayBox client's verify, status and health
 * calls, for subscriptions and in-app products), under the path prefix /paybox/. It has no store
 * to ask, so it confirms no purchase: a verify echoes the purchase it was sent and answers that
 * the subscription is not active (EXPIRED_FROM_BILLING, a plain sub-status); a status answers
 * the same for the token it was asked about; in-app verify and status answer 404, purchase not
 * found. A request without a purchase token is a 400. Health answers 200.
 */
package standin.paybox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The handler strips the /paybox/ prefix, dispatches on the rest of the path, and closes the
 * exchange after each answer. Verify reads the JSON body, treating an empty body as an empty
 * object, and takes purchaseToken, falling back to invoiceToken. Status reads invoiceToken from
 * the decoded query. Both answers are built from the token and the fields they were sent, with the
 * current time for every date.
 */
public final class PayBoxHandler implements HttpHandler {
    private static final Gson GSON = new Gson();

    /** The status code the server gives a subscription it can't find active. */
    private static final int EXPIRED_FROM_BILLING = -2;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/paybox/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            switch (path) {
                case "v1/health" -> send(exchange, 200, "{\"status\":\"ok\"}");
                case "v1/subscription/verify" -> verify(exchange, body(exchange));
                case "v1/subscription/status" -> status(exchange, query);
                case "v1/inapp/verify", "v1/inapp/status" -> send(exchange, 404, "{\"error\":\"purchase not found\"}");
                default -> send(exchange, 404, "{\"error\":\"no such endpoint\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private void verify(HttpExchange exchange, JsonObject request) throws IOException {
        String token = text(request, "purchaseToken");
        if (token == null) token = text(request, "invoiceToken");
        if (token == null) {
            send(exchange, 400, "{\"error\":\"purchaseToken is required\"}");
            return;
        }
        long now = System.currentTimeMillis();
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", text(request, "userId"));
        answer.addProperty("invoiceToken", token);
        answer.addProperty("productId", text(request, "productId"));
        answer.addProperty("transactionId", text(request, "transactionId"));
        answer.addProperty("originalTransactionId", text(request, "transactionId"));
        answer.addProperty("statusType", "EXPIRED_FROM_BILLING");
        answer.addProperty("subStatusType", "STANDARD");
        answer.addProperty("expireTime", now);
        answer.addProperty("apiCreationTime", now);
        answer.addProperty("apiUpdateTime", now);
        send(exchange, 200, GSON.toJson(answer));
    }

    private void status(HttpExchange exchange, Map<String, String> query) throws IOException {
        String token = query.get("invoiceToken");
        if (token == null || token.isEmpty()) {
            send(exchange, 400, "{\"error\":\"invoiceToken is required\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("invoiceToken", token);
        answer.addProperty("mainStatusCode", EXPIRED_FROM_BILLING);
        answer.add("status", code(EXPIRED_FROM_BILLING, "EXPIRED_FROM_BILLING"));
        answer.add("subStatus", code(0, "STANDARD"));
        answer.addProperty("endDate", System.currentTimeMillis());
        send(exchange, 200, GSON.toJson(answer));
    }

    private static JsonObject code(int code, String name) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("name", name);
        return object;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject object = GSON.fromJson(reader, JsonObject.class);
            return object == null ? new JsonObject() : object;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
