/*
 * Stand-in for the maker's AI back end (signed URLs, uploads, job state, cancel, apply filter, the
 * filter catalogue and super resolution), served under /ai/. Every answer is computed from what
 * was uploaded: faces are found from skin-coloured pixels, a filter recolours the named face's hair or tints the image,
 * super resolution upscales it twice. Jobs and images live in memory. The GraphQL subscription
 * (/ai/graphql) is not served, so clients learn a job's state by polling /ai/state.
 */
package standin.ai;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Routes each /ai/ request by path and method, keeping jobs (keyed by the random correlation id
 * that signed-url returns) and produced PNGs in two in-memory maps. A client posts signed-url,
 * PUTs its image to the returned upload URL, then polls state, which decodes the upload and either
 * stores a 2x upscale or lists runs of skin-coloured columns as faces. apply-filter recolours the
 * band above and beside the named face or tints the whole image, stores the result and sets it on
 * the job, so the next poll reports FILTER_APPLIED. A RuntimeException becomes a 500, and every
 * exchange is closed in finally.
 */
public final class AiBackend implements HttpHandler {

    /** The filters this back end can apply: id, category, RGB colour (-1: a tone filter), pro. */
    static final Object[][] FILTERS = {
            {"hair_red", "hair", 0xB0302A, false}, {"hair_blonde", "hair", 0xE6C673, false},
            {"hair_black", "hair", 0x1C1A1A, true}, {"hair_blue", "hair", 0x2F5FD0, true},
            {"tone_gray", "tone", -1, false}, {"tone_warm", "tone", -1, false}, {"tone_cool", "tone", -1, true},
    };

    static final class Job {
        final String operationType;
        volatile byte[] upload;
        volatile boolean cancelled;
        volatile Map<String, Object> applied;   // the context of the last filter applied, once done

        Job(String operationType) {
            this.operationType = operationType;
        }
    }

    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/ai/".length());
            String method = exchange.getRequestMethod();
            if (path.equals("signed-url") && method.equals("POST")) signedUrl(exchange);
            else if (path.startsWith("upload/") && method.equals("PUT")) upload(exchange, path.substring(7));
            else if (path.equals("state/cancel") && method.equals("PATCH")) cancel(exchange);
            else if (path.equals("state") && method.equals("GET")) state(exchange);
            else if (path.equals("apply-filter") && method.equals("POST")) applyFilter(exchange);
            else if (path.startsWith("filters/") && method.equals("GET")) catalogue(exchange);
            else if (path.startsWith("image/") && images.containsKey(path.substring(6))) send(exchange, 200, "image/png", images.get(path.substring(6)));
            else if (path.startsWith("icon/") && method.equals("GET")) icon(exchange, path.substring(5));
            else json(exchange, 404, error("NOT_FOUND", "no such endpoint"));
        } catch (RuntimeException e) {
            json(exchange, 500, error("INTERNAL", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void signedUrl(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        if (!body.has("app_id") || body.get("app_id").getAsString().isEmpty()) {
            json(exchange, 401, error("INVALID_APP_ID", "app_id is missing"));
            return;
        }
        String id = UUID.randomUUID().toString();
        jobs.put(id, new Job(body.get("operation_type").getAsString()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("correlation_id", id);
        data.put("upload_url", base(exchange) + "/ai/upload/" + id);
        json(exchange, 200, Map.of("data", data));
    }

    private void upload(HttpExchange exchange, String id) throws IOException {
        Job job = jobs.get(id);
        if (job == null) {
            json(exchange, 404, error("NOT_FOUND", "no such upload"));
            return;
        }
        job.upload = exchange.getRequestBody().readAllBytes();
        send(exchange, 200, "text/plain", new byte[0]);
    }

    private void cancel(HttpExchange exchange) throws IOException {
        Job job = jobs.get(query(exchange).getOrDefault("correlation_id", ""));
        if (job == null) {
            json(exchange, 404, error("NOT_FOUND", "no such job"));
            return;
        }
        job.cancelled = true;
        exchange.sendResponseHeaders(204, -1);
    }

    /** The job's state, worked out from what was uploaded so far. */
    private void state(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String id = query.getOrDefault("correlation_id", "");
        Job job = jobs.get(id);
        if (job == null) {
            json(exchange, 404, error("NOT_FOUND", "no such job"));
            return;
        }
        Map<String, Object> context = new LinkedHashMap<>();
        List<String> signedUrls = new ArrayList<>();
        String state = "PROCESSING";
        String subState = "WAITING_FOR_UPLOAD";
        String operation = query.getOrDefault("operation_type", job.operationType);
        String imageId = query.get("image_id");
        if (job.cancelled) {
            state = "ERROR";
            subState = "CANCELLED";
        } else if (operation.equals("super-res") && imageId != null) {
            // a generated image, upscaled when its apply-filter request came in
            if (images.containsKey(imageId)) {
                state = "COMPLETED";
                subState = "PROCESS_COMPLETED";
                signedUrls.add(base(exchange) + "/ai/image/" + imageId);
            }
        } else if (operation.equals("apply-filter")) {
            if (job.applied != null) {
                state = "COMPLETED";
                subState = "FILTER_APPLIED";
                context.putAll(job.applied);
            } else {
                subState = "APPLYING";
            }
        } else if (job.upload != null) {
            BufferedImage image = decode(job.upload);
            if (image == null) {
                state = "ERROR";
                subState = "UNREADABLE_IMAGE";
            } else if (operation.equals("super-res")) {
                String resultId = id + "-x2";
                images.computeIfAbsent(resultId, key -> encode(upscale(image)));
                state = "COMPLETED";
                subState = "PROCESS_COMPLETED";
                signedUrls.add(base(exchange) + "/ai/image/" + resultId);
            } else {
                List<double[]> faces = findFaces(image);
                if (faces.isEmpty()) {
                    state = "COMPLETED";
                    subState = "NO_FACE_FOUND";
                } else {
                    state = "COMPLETED";
                    subState = "FILTERS_READY";
                    images.putIfAbsent(id + "-0", job.upload);
                    List<Object> details = new ArrayList<>();
                    for (double[] face : faces) {
                        Map<String, Object> box = new LinkedHashMap<>();
                        box.put("left", face[0]);
                        box.put("top", face[1]);
                        box.put("width", face[2]);
                        box.put("height", face[3]);
                        Map<String, Object> detail = new LinkedHashMap<>();
                        detail.put("face_id", "face-" + details.size());
                        detail.put("bounding_box", box);
                        detail.put("gender", "female");
                        details.add(detail);
                    }
                    context.put("filters_url", base(exchange) + "/ai/filters/" + id + ".json");
                    context.put("image_id", id + "-0");
                    context.put("face_details", details);
                }
            }
        }
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("correlation_id", id);
        process.put("state", state);
        process.put("sub_state", subState);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("process", process);
        data.put("context", context);
        data.put("signed_urls", signedUrls);
        json(exchange, 200, Map.of("data", data));
    }

    /**
     * Applies a filter to a face of an analysed image (the result is told by the job's state), or,
     * for super-res, upscales the generated image at image_path and answers its new id.
     */
    private void applyFilter(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String operation = body.has("operation_type") ? body.get("operation_type").getAsString() : "";
        if (operation.equals("super-res")) {
            String path = body.get("image_path").getAsString();
            byte[] source = images.get(path.substring(path.lastIndexOf('/') + 1));
            BufferedImage image = source == null ? null : decode(source);
            if (image == null) {
                json(exchange, 400, error("BAD_IMAGE", "image_path names no image of this server"));
                return;
            }
            String resultId = UUID.randomUUID() + "-x2";
            images.put(resultId, encode(upscale(image)));
            json(exchange, 200, Map.of("data", Map.of("image_id", resultId, "message", "ok")));
            return;
        }
        Job job = jobs.get(body.get("correlation_id").getAsString());
        String filterId = body.get("filter_id").getAsString();
        Object[] filter = null;
        for (Object[] f : FILTERS) if (f[0].equals(filterId)) filter = f;
        byte[] source = job == null ? null : images.get(body.get("image_id").getAsString());
        if (job == null || filter == null || source == null) {
            json(exchange, 400, error("BAD_REQUEST", "unknown job, filter or image"));
            return;
        }
        BufferedImage image = decode(source);
        // the face the request names ("face-<n>", as the state listed them)
        List<double[]> faces = findFaces(image);
        String faceId = body.get("face_id").getAsString();
        int index = faceId.startsWith("face-") ? Integer.parseInt(faceId.substring(5)) : 0;
        BufferedImage result = apply(image, filter, index < faces.size() ? faces.get(index) : null);
        String resultId = UUID.randomUUID().toString();
        images.put(resultId, encode(result));
        Map<String, Object> context = new LinkedHashMap<>();
        context.put("image_id", resultId);
        context.put("image_url", base(exchange) + "/ai/image/" + resultId);
        context.put("warnings", List.of());
        job.applied = context;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("face_id", body.get("face_id").getAsString());
        data.put("filter_id", filterId);
        data.put("image_id", resultId);
        data.put("message", "applying");
        json(exchange, 200, Map.of("data", data));
    }

    /** The catalogue: one category per filter group, each filter with one variant (itself) and its icons. */
    private void catalogue(HttpExchange exchange) throws IOException {
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (Object[] f : FILTERS) {
            String id = (String) f[0];
            String category = (String) f[1];
            Map<String, Object> c = categories.computeIfAbsent(category, key -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("category_id", key);
                m.put("name", key);
                m.put("title", Map.of("en", Character.toUpperCase(key.charAt(0)) + key.substring(1)));
                m.put("gender", List.of("male", "female"));
                m.put("male_icon", base(exchange) + "/ai/icon/" + key + ".png");
                m.put("female_icon", base(exchange) + "/ai/icon/" + key + ".png");
                m.put("filters", new ArrayList<>());
                return m;
            });
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("id", id);
            filter.put("translations", Map.of("en", id.substring(id.indexOf('_') + 1)));
            filter.put("type", ((Boolean) f[3]) ? "pro" : "free");
            filter.put("gender", List.of("male", "female"));
            filter.put("male_icon", base(exchange) + "/ai/icon/" + id + ".png");
            filter.put("female_icon", base(exchange) + "/ai/icon/" + id + ".png");
            filter.put("variants", List.of(id));
            filter.put("selected_index", 0);
            ((List<Object>) c.get("filters")).add(filter);
        }
        json(exchange, 200, new ArrayList<>(categories.values()));
    }

    /** A filter's icon: a square of its colour (grey for tone filters and categories). */
    private void icon(HttpExchange exchange, String name) throws IOException {
        int rgb = 0x808080;
        for (Object[] f : FILTERS) if ((f[0] + ".png").equals(name) && (Integer) f[2] >= 0) rgb = (Integer) f[2];
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        send(exchange, 200, "image/png", encode(image));
    }

    /**
     * The faces: one box, as fractions of the image, around each run of image columns that hold
     * skin-coloured pixels (Kovac's RGB rule), left to right; a run with fewer than 1% of the
     * image's pixels is no face.
     */
    static List<double[]> findFaces(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        List<double[]> faces = new ArrayList<>();
        int minX = w, minY = h, maxX = -1, maxY = -1, count = 0;
        for (int x = 0; x <= w; x++) {
            int column = 0;
            for (int y = 0; x < w && y < h; y++) {
                int p = image.getRGB(x, y);
                int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
                if (r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b) {
                    column++;
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
            if (column > 0) {
                count += column;
                minX = Math.min(minX, x);
                maxX = x;
            } else if (maxX >= 0) {
                if (count >= w * h / 100) {
                    faces.add(new double[]{(double) minX / w, (double) minY / h, (double) (maxX - minX + 1) / w, (double) (maxY - minY + 1) / h});
                }
                minX = w;
                minY = h;
                maxX = -1;
                maxY = -1;
                count = 0;
            }
        }
        return faces;
    }

    /**
     * Hair filters recolour the band above and beside the face, keeping each pixel's brightness;
     * tone filters change the whole image.
     */
    static BufferedImage apply(BufferedImage image, Object[] filter, double[] face) {
        int w = image.getWidth(), h = image.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int colour = (Integer) filter[2];
        String id = (String) filter[0];
        int x0 = 0, x1 = w, y1 = h;
        if (colour >= 0 && face != null) {
            x0 = (int) ((face[0] - face[2] * 0.3) * w);
            x1 = (int) ((face[0] + face[2] * 1.3) * w);
            y1 = (int) ((face[1] + face[3] * 0.25) * h);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                double lum = (0.299 * r + 0.587 * g + 0.114 * b) / 255.0;
                if (colour >= 0) {
                    if (x >= x0 && x < x1 && y < y1) {
                        double k = 0.35 + lum;
                        r = clamp(((colour >> 16) & 255) * k);
                        g = clamp(((colour >> 8) & 255) * k);
                        b = clamp((colour & 255) * k);
                    }
                } else if (id.equals("tone_gray")) {
                    r = g = b = clamp(lum * 255);
                } else if (id.equals("tone_warm")) {
                    r = clamp(r * 1.15 + 10);
                    b = clamp(b * 0.85);
                } else {
                    r = clamp(r * 0.85);
                    b = clamp(b * 1.15 + 10);
                }
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    static BufferedImage upscale(BufferedImage image) {
        BufferedImage out = new BufferedImage(image.getWidth() * 2, image.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] encode(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> error(String type, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("type", type);
        error.put("message", message);
        return Map.of("error", error);
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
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
