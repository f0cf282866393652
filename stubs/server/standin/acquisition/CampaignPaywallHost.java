/*
 * Stand-in for the CDN that holds each ad campaign's paywall, under /cdn/app-paywalls/: GET
 * /cdn/app-paywalls/<id>.json answers that paywall's JSON, worked out from the id the request names.
 * A campaign's paywall id lists its store products joined by '-' (for example
 * "summer-weekly999-yearly3999trial"): each part that reads as a subscription product id
 * (weekly, monthly or yearly, a price, an optional "trial") is one of its products, with the order
 * it has in the id as its priority; the cover image is one from this server's image host, coloured
 * from the id. An id that names no product is a paywall that is not there (404).
 */
package standin.acquisition;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class CampaignPaywallHost implements HttpHandler {

    private static final String PREFIX = "/cdn/app-paywalls/";
    private static final Pattern PRODUCT = Pattern.compile("(weekly|monthly|yearly)\\d+(trial)?");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = null;
        if (exchange.getRequestMethod().equals("GET") && path.startsWith(PREFIX) && path.endsWith(".json")) {
            String id = path.substring(PREFIX.length(), path.length() - ".json".length());
            JsonArray products = new JsonArray();
            for (String part : id.split("-")) {
                if (PRODUCT.matcher(part).matches()) {
                    JsonObject product = new JsonObject();
                    product.addProperty("id", part);
                    product.addProperty("priority", products.size() + 1);
                    products.add(product);
                }
            }
            if (products.size() > 0) {
                answer = new JsonObject();
                answer.addProperty("paywallID", id);
                answer.addProperty("imageURL", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/files/hpt/" + id + ".png?w=360&h=640&color="
                        + String.format("%06x", id.hashCode() & 0xffffff));
                answer.add("products", products);
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
