/*
 * Stand-in for the maker's app check service, served under /appcheck/: GET check with the app's
 * id, platform and version code in the query and the device locale in Accept-Language. The answer
 * is worked out from the request: the country is the locale's region (a numeric UN region such as
 * 419 goes to "region" instead), a version code below the oldest supported one must update, and
 * one above the released version is a build under store review.
 */
package standin.appcheck;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AppCheckEndpoint implements HttpHandler {

    /** The oldest version code the service still supports. */
    static final int OLDEST_SUPPORTED_VERSION = 100000;

    /** The version code of the release in the store; a newer build is one under review. */
    static final int RELEASED_VERSION = 103000;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/appcheck/check")) {
            status = 404;
            answer.addProperty("error", "no such path: " + path);
        } else if (!query.containsKey("app_id") || !"ANDROID".equals(query.get("platform"))) {
            status = 400;
            answer.addProperty("error", "app_id and platform=ANDROID are required");
        } else {
            int version;
            try {
                version = Integer.parseInt(query.getOrDefault("version", ""));
            } catch (NumberFormatException e) {
                version = -1;
            }
            if (version < 0) {
                status = 400;
                answer.addProperty("error", "version must be a version code");
            } else {
                String languages = exchange.getRequestHeaders().getFirst("Accept-Language");
                Locale locale = Locale.forLanguageTag(languages == null ? "" : languages.split(",")[0].trim());
                String area = locale.getCountry();
                boolean numericRegion = !area.isEmpty() && Character.isDigit(area.charAt(0));
                JsonObject data = new JsonObject();
                data.addProperty("country", area.isEmpty() || numericRegion ? null : area);
                data.addProperty("region", numericRegion ? area : null);
                data.add("country_latitude", null);
                data.add("country_longitude", null);
                data.addProperty("is_user_reviewer", version > RELEASED_VERSION);
                data.addProperty("is_force_update_required", version < OLDEST_SUPPORTED_VERSION);
                answer.add("data", data);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
