/*
 * Stand-in for the maker's analytics endpoint, served under /analytics/: takes each event the
 * app's EventBox (and its Web2App relay) posts as JSON, keeps it in memory in arrival order, and
 * answers with the event's name and how many events of that name it now holds.
 */
package standin.analytics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsEndpoint implements HttpHandler {

    /** Every event received, as sent, with the path it came to under "path". */
    public static final List<JsonObject> received = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonObject answer = new JsonObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer.addProperty("error", "POST an event");
        } else {
            try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject event = JsonParser.parseReader(reader).getAsJsonObject();
                event.addProperty("path", exchange.getRequestURI().getPath());
                received.add(event);
                String name = event.has("name") ? event.get("name").getAsString() : "";
                long sameName = received.stream()
                        .filter(e -> e.has("name") && e.get("name").getAsString().equals(name)).count();
                status = 200;
                answer.addProperty("name", name);
                answer.addProperty("count", sameName);
            } catch (RuntimeException e) {
                status = 400;
                answer.addProperty("error", "not a JSON object: " + e.getMessage());
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
