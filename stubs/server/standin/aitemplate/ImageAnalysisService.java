/*
 * Stand-in for the platform API's image-analysis ("wizard") service under /llm-process/: signed
 * upload URLs, uploads, the process call and state polling. The colour-analysis-plus answer is
 * computed from the uploaded face: the average skin colour (Kovac's RGB skin rule) gives the
 * undertone, depth and season, the darkest band at the top gives the hair and the contrast, and the
 * palettes are hues turned around the skin's hue at the season's saturation and brightness. The
 * suiting-colours answer (the colour analysis) is two palettes of the same face: the season's
 * strong colours and their pastels.
 */
package standin.aitemplate;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class ImageAnalysisService implements HttpHandler {
    private static final String PREFIX = "/llm-process/";

    private static final class Job {
        final int imageCount;
        final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
        volatile Map<String, Object> answer;
        volatile String subState;

        Job(int imageCount) {
            this.imageCount = imageCount;
        }
    }

    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String method = exchange.getRequestMethod();
            if (path.equals("signed-url") && method.equals("POST")) signedUrl(exchange);
            else if (path.startsWith("upload/") && method.equals("PUT")) upload(exchange, path.substring(7));
            else if (path.equals("process") && method.equals("POST")) process(exchange);
            else if (path.equals("state") && method.equals("GET")) state(exchange);
            else json(exchange, 404, error("no such endpoint"));
        } catch (RuntimeException e) {
            json(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void signedUrl(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        if (!body.has("app_id") || body.get("app_id").isJsonNull() || !body.has("wizard")) {
            json(exchange, 400, error("app_id and wizard are required"));
            return;
        }
        int count = Integer.parseInt(body.getAsJsonObject("wizard").get("input_image_count").getAsString());
        String id = UUID.randomUUID().toString();
        jobs.put(id, new Job(count));
        String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + PREFIX;
        List<Map<String, String>> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            images.add(Map.of("signed_url", base + "upload/" + id + "/" + i, "asset_url", id + "/" + i));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("correlation_id", id);
        data.put("content", Map.of("images", images));
        json(exchange, 200, Map.of("data", data));
    }

    private void upload(HttpExchange exchange, String asset) throws IOException {
        Job job = jobs.get(asset.substring(0, Math.max(0, asset.indexOf('/'))));
        if (job == null) {
            json(exchange, 404, error("no such upload"));
            return;
        }
        job.uploads.put(asset, exchange.getRequestBody().readAllBytes());
        send(exchange, 200, "text/plain", new byte[0]);
    }

    /** Accepts the job once every listed asset is uploaded and works out its answer. */
    private void process(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        Job job = jobs.get(body.has("correlation_id") ? body.get("correlation_id").getAsString() : "");
        JsonArray assets = body.has("assets") && body.get("assets").isJsonArray() ? body.getAsJsonArray("assets") : new JsonArray();
        if (job == null || assets.size() != job.imageCount) {
            json(exchange, 400, error("unknown job or wrong asset count"));
            return;
        }
        String type = body.has("analysis_type") ? body.get("analysis_type").getAsString() : "";
        if (!type.equals("color_analysis_plus") && !type.equals("suiting_colors")) {
            json(exchange, 400, error("analysis type not served: " + type));
            return;
        }
        byte[] bytes = job.uploads.get(assets.get(0).getAsString());
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            json(exchange, 400, error("asset not uploaded or not an image"));
            return;
        }
        Map<String, Object> answer = type.equals("suiting_colors") ? suitingColors(image) : colorAnalysisPlus(image);
        if (answer == null) job.subState = "NO_FACE_FOUND";
        else job.answer = answer;
        json(exchange, 200, Map.of("data", Map.of("correlation_id", body.get("correlation_id").getAsString())));
    }

    private void state(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        String id = "";
        if (raw != null) for (String pair : raw.split("&")) if (pair.startsWith("correlation_id=")) id = pair.substring(15);
        Job job = jobs.get(id);
        if (job == null) {
            json(exchange, 404, error("no such job"));
            return;
        }
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("correlation_id", id);
        process.put("operation_type", "wizard");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("process", process);
        if (job.answer != null) {
            process.put("state", "COMPLETED");
            data.put("context", Map.of("llm_response", job.answer));
        } else if (job.subState != null) {
            process.put("state", "ERROR");
            process.put("sub_state", job.subState);
        } else {
            process.put("state", "PROCESSING");
        }
        json(exchange, 200, Map.of("data", data));
    }

    /** The colour analysis of one face photo, or null when it shows too little skin. */
    static Map<String, Object> colorAnalysisPlus(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        long sr = 0, sg = 0, sb = 0;
        int skin = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
                if (r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b) {
                    sr += r;
                    sg += g;
                    sb += b;
                    skin++;
                }
            }
        }
        if (skin < w * h / 50) return null;
        int r = (int) (sr / skin), g = (int) (sg / skin), b = (int) (sb / skin);
        float[] hsv = java.awt.Color.RGBtoHSB(r, g, b, null);
        double skinLum = (0.299 * r + 0.587 * g + 0.114 * b) / 255.0;
        double hairLum = 1.0;
        int hairRgb = 0;
        for (int y = 0; y < Math.max(1, h / 5); y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y) & 0xFFFFFF;
                double lum = (0.299 * ((p >> 16) & 255) + 0.587 * ((p >> 8) & 255) + 0.114 * (p & 255)) / 255.0;
                if (lum < hairLum) {
                    hairLum = lum;
                    hairRgb = p;
                }
            }
        }
        double warmth = (r - b) / (double) Math.max(1, r + g + b);
        String undertone = warmth > 0.2 ? "Warm" : warmth < 0.13 ? "Cool" : "Neutral";
        String depth = skinLum > 0.68 ? "Light" : skinLum > 0.45 ? "Medium" : "Deep";
        double contrastValue = Math.abs(skinLum - hairLum);
        String contrast = contrastValue > 0.45 ? "High" : contrastValue > 0.25 ? "Medium" : "Low";
        boolean warm = undertone.equals("Warm") || (undertone.equals("Neutral") && warmth >= 0.165);
        boolean light = !depth.equals("Deep") && contrastValue <= 0.45;
        String season = warm ? (light ? "warm_spring" : "warm_autumn") : (light ? "cool_summer" : "deep_winter");
        float sat = warm ? (light ? 0.65f : 0.55f) : (light ? 0.35f : 0.8f);
        float val = light ? 0.9f : 0.6f;

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("season", season);
        answer.put("skin", depth + " (" + hex(r, g, b) + ")");
        answer.put("undertone", undertone);
        answer.put("contrast", contrast);
        answer.put("avoid_description", (warm ? "Icy, cool" : "Orange, golden") + " shades work against your "
                + undertone.toLowerCase() + " undertone and make the skin look " + (warm ? "grey." : "sallow."));
        answer.put("suiting_colors", palette(hsv[0], sat, val, 8, 45f));
        answer.put("avoid_colors", palette(hsv[0] + 0.5f, warm ? 0.25f : 0.9f, warm ? 0.95f : 0.85f, 4, 30f));
        answer.put("jewelry_colors", List.of(
                colour(warm ? "Gold" : "Silver", warm ? "#D4AF37" : "#C0C0C0"),
                colour(warm ? "Rose gold" : "Platinum", warm ? "#B76E79" : "#E5E4E2")));
        answer.put("eyeshadow_colors", palette(hsv[0] + 0.08f, sat * 0.8f, val * 0.8f, 4, 20f));
        answer.put("lip_colors", palette(warm ? 0.02f : 0.94f, Math.min(1f, sat + 0.2f), val * 0.85f, 4, 8f));
        float[] hair = java.awt.Color.RGBtoHSB((hairRgb >> 16) & 255, (hairRgb >> 8) & 255, hairRgb & 255, null);
        answer.put("hair_colors", palette(warm ? 0.07f : hair[0], warm ? 0.6f : 0.3f, (float) Math.min(0.8, hairLum + 0.25), 3, 12f));
        answer.put("makeup_artist", "Choose " + (warm ? "peach and coral" : "rose and berry") + " tones; keep contrast "
                + contrast.toLowerCase() + " with " + (light ? "soft" : "defined") + " liner.");
        return answer;
    }

    /** The colour analysis: the season's first four suiting colours and the same blended halfway to white. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> suitingColors(BufferedImage image) {
        Map<String, Object> plus = colorAnalysisPlus(image);
        if (plus == null) return null;
        String[] words = ((String) plus.get("season")).split("_");
        String season = Character.toUpperCase(words[0].charAt(0)) + words[0].substring(1) + " "
                + Character.toUpperCase(words[1].charAt(0)) + words[1].substring(1);
        List<Map<String, String>> vivid = new ArrayList<>(), pastel = new ArrayList<>();
        for (Map<String, String> colour : ((List<Map<String, String>>) plus.get("suiting_colors")).subList(0, 4)) {
            int rgb = Integer.parseInt(colour.get("hex_code").substring(1), 16);
            vivid.add(Map.of("name", colour.get("color"), "hex_code", colour.get("hex_code")));
            int r = (((rgb >> 16) & 255) + 255) / 2, g = (((rgb >> 8) & 255) + 255) / 2, b = ((rgb & 255) + 255) / 2;
            pastel.add(Map.of("name", "Soft " + colour.get("color").toLowerCase(), "hex_code", hex(r, g, b)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("color_palette", List.of(Map.of("name", season, "colors", vivid), Map.of("name", season + " pastels", "colors", pastel)));
        answer.put("description", "These palettes follow your " + ((String) plus.get("undertone")).toLowerCase()
                + " undertone and " + ((String) plus.get("contrast")).toLowerCase() + " contrast.");
        return answer;
    }

    /** count colours whose hues step by stepDegrees from hue, with their names and hex codes. */
    private static List<Map<String, String>> palette(float hue, float sat, float val, int count, float stepDegrees) {
        List<Map<String, String>> colours = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float h = (float) ((hue + i * stepDegrees / 360.0) % 1.0);
            if (h < 0) h += 1f;
            float v = Math.max(0.15f, Math.min(1f, val - (i % 2) * 0.1f));
            int rgb = java.awt.Color.HSBtoRGB(h, Math.max(0f, Math.min(1f, sat)), v) & 0xFFFFFF;
            colours.add(colour(name(h, v), hex((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255)));
        }
        return colours;
    }

    private static String name(float hue, float val) {
        String[] names = {"Red", "Orange", "Yellow", "Lime", "Green", "Teal", "Cyan", "Blue", "Indigo", "Purple", "Magenta", "Pink"};
        return (val < 0.5f ? "Deep " : val > 0.85f ? "Light " : "") + names[Math.round(hue * 12) % 12];
    }

    private static Map<String, String> colour(String name, String hex) {
        Map<String, String> colour = new LinkedHashMap<>();
        colour.put("color", name);
        colour.put("hex_code", hex);
        return colour;
    }

    private static String hex(int r, int g, int b) {
        return String.format("#%02X%02X%02X", r, g, b);
    }

    private static Map<String, Object> error(String message) {
        return Map.of("error", Map.of("message", message));
    }

    private JsonObject readJson(HttpExchange exchange) {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
