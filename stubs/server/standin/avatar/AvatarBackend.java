/*
 * Stand-in for the maker's AI avatar back end: the signed-URL, upload, state and cancel calls of the
 * five avatar operations (cosplay, ai-mix, ai-mix-video, flux-lora, face-swap-image), served beside
 * the shared AI back end (/ai/), which answers every other operation. A job asks for one upload slot
 * per selfie its people bring (input_image_count), or, for a cosplay model, a fixed training set;
 * once every slot and the completion file are in, its state is done and its results are computed
 * from the uploaded selfies: styled copies (a tint and a posterised tone per prompt or collection),
 * and for ai-mix-video a Motion-JPEG video of them. Super resolution (apply-filter, super-res) of one of
 * those results answers it at twice its size. Jobs and images live in memory.
 */
package standin.avatar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Each request is routed by path and method; any request this class does not take is passed to the
 * wrapped handler, with the body it has already read put back first. A signed-URL call creates a
 * job and stores it under a random correlation id. Uploads fill the job's selfie slots by index,
 * and the upload named completed sets its flag. The first state call that finds the job fully
 * uploaded builds its results under the job's lock and keeps them. The PNG and AVI files it writes
 * into the media map are served from the media path, and any runtime error becomes a 500 JSON
 * error.
 */
public final class AvatarBackend implements HttpHandler {

    /** The request body's key for each operation's own part. */
    private static final Map<String, String> BODY_KEYS = Map.of(
            "cosplay", "cosplay", "ai-mix", "ai_mix", "ai-mix-video", "ai_mix_video",
            "flux-lora", "flux_lora", "face-swap-image", "face_swap_image");

    /** How many selfies a cosplay model is trained on. */
    static final int COSPLAY_TRAINING_SET = 10;

    static final class Job {
        final String operation;
        final JsonObject body;
        final byte[][] selfies;
        volatile boolean completed;
        volatile boolean cancelled;
        volatile Map<String, Object> results;

        Job(String operation, JsonObject body, int slots) {
            this.operation = operation;
            this.body = body;
            this.selfies = new byte[slots][];
        }

        boolean uploaded() {
            for (byte[] selfie : selfies) if (selfie == null) return false;
            return completed;
        }
    }

    private final HttpHandler others;
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public AvatarBackend(HttpHandler others) {
        this.others = others;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange);
        try {
            if (path.equals("/ai/signed-url") && method.equals("POST")) {
                byte[] raw = exchange.getRequestBody().readAllBytes();
                JsonObject body = gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
                String operation = body == null || !body.has("operation_type") ? "" : body.get("operation_type").getAsString();
                if (!BODY_KEYS.containsKey(operation)) {
                    exchange.setStreams(new ByteArrayInputStream(raw), null);
                    others.handle(exchange);
                    return;
                }
                signedUrl(exchange, operation, body);
            } else if (path.equals("/ai/apply-filter") && method.equals("POST")) {
                byte[] raw = exchange.getRequestBody().readAllBytes();
                JsonObject body = gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
                String name = text(body, "image_path") == null ? "" : text(body, "image_path").substring(text(body, "image_path").lastIndexOf('/') + 1);
                if (!"super-res".equals(text(body, "operation_type")) || !media.containsKey(name)) {
                    exchange.setStreams(new ByteArrayInputStream(raw), null);
                    others.handle(exchange);
                    return;
                }
                superRes(exchange, name);
            } else if (path.startsWith("/ai/state") && !jobs.containsKey(query.getOrDefault("correlation_id", ""))) {
                others.handle(exchange);
                return;
            } else if (path.equals("/ai/state/cancel") && method.equals("PATCH")) {
                jobs.get(query.get("correlation_id")).cancelled = true;
                exchange.sendResponseHeaders(204, -1);
            } else if (path.equals("/ai/state") && method.equals("GET") && media.containsKey(query.getOrDefault("image_id", ""))) {
                superResState(exchange, query.get("correlation_id"), query.get("image_id"));
            } else if (path.equals("/ai/state") && method.equals("GET")) {
                state(exchange, query.get("correlation_id"));
            } else if (path.startsWith("/ai/avatar/upload/") && method.equals("PUT")) {
                upload(exchange, path.substring("/ai/avatar/upload/".length()).split("/"));
            } else if (path.startsWith("/ai/avatar/media/") && media.containsKey(path.substring("/ai/avatar/media/".length()))) {
                String id = path.substring("/ai/avatar/media/".length());
                send(exchange, 200, id.endsWith(".avi") ? "video/x-msvideo" : "image/png", media.get(id));
            } else {
                json(exchange, 404, error("NOT_FOUND", "no such endpoint"));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, error("INTERNAL", String.valueOf(e)));
        }
        exchange.close();
    }

    private void signedUrl(HttpExchange exchange, String operation, JsonObject body) throws IOException {
        if (text(body, "app_id") == null) {
            json(exchange, 401, error("INVALID_APP_ID", "app_id is missing"));
            return;
        }
        if (text(body, "invoice_token") == null) {
            json(exchange, 401, error("INVALID_INVOICE_TOKEN", "no invoice pays for this job"));
            return;
        }
        JsonObject part = body.has(BODY_KEYS.get(operation)) && body.get(BODY_KEYS.get(operation)).isJsonObject()
                ? body.getAsJsonObject(BODY_KEYS.get(operation)) : new JsonObject();
        List<Integer> perPerson = new ArrayList<>();
        if (operation.equals("cosplay")) {
            if (text(part, "model_id") == null) perPerson.add(COSPLAY_TRAINING_SET);
        } else if (part.has("people") && part.get("people").isJsonArray()) {
            for (JsonElement person : part.getAsJsonArray("people")) {
                JsonObject p = person.getAsJsonObject();
                perPerson.add(p.has("input_image_count") && !p.get("input_image_count").isJsonNull() ? p.get("input_image_count").getAsInt() : 0);
            }
        }
        int slots = perPerson.stream().mapToInt(Integer::intValue).sum();
        String id = UUID.randomUUID().toString();
        Job job = new Job(operation, part, slots);
        String modelId = text(part, "model_id");
        if (modelId != null) {
            Job model = jobs.get(modelId);
            if (model == null || !model.uploaded()) {
                json(exchange, 400, error("UNKNOWN_MODEL", "no trained model " + modelId));
                return;
            }
            job.results = results(id, job, model.selfies, base(exchange));
        }
        jobs.put(id, job);

        String base = base(exchange) + "/ai/avatar/upload/" + id + "/";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("correlation_id", id);
        int slot = 0;
        if (operation.equals("cosplay")) {
            List<Object> urls = new ArrayList<>();
            for (int i = 0; i < slots; i++) urls.add(Map.of("image_number", i + 1, "upload_url", base + i));
            data.put("model_id", modelId != null ? modelId : id);
            data.put("upload_urls", urls);
            data.put("completed_url", base + "completed");
        } else {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("completed_url", base + "completed");
            List<Object> people = new ArrayList<>();
            for (int person = 0; person < perPerson.size(); person++) {
                List<Object> urls = new ArrayList<>();
                for (int i = 0; i < perPerson.get(person); i++, slot++) {
                    urls.add(operation.equals("flux-lora") ? base + slot : Map.of("image_number", i + 1, "upload_url", base + slot));
                }
                people.add(operation.equals("flux-lora") ? Map.of("id", String.valueOf(person), "upload_urls", urls) : urls);
            }
            content.put(operation.equals("flux-lora") ? "people" : "upload_urls", people);
            data.put("content", content);
        }
        json(exchange, 200, Map.of("data", data));
    }

    private void upload(HttpExchange exchange, String[] parts) throws IOException {
        Job job = parts.length == 2 ? jobs.get(parts[0]) : null;
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (job == null) {
            json(exchange, 404, error("NOT_FOUND", "no such upload"));
            return;
        }
        if (parts[1].equals("completed")) {
            job.completed = true;
        } else {
            int slot = Integer.parseInt(parts[1]);
            if (slot < 0 || slot >= job.selfies.length || ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
                json(exchange, 400, error("BAD_IMAGE", "slot " + parts[1] + " takes one image"));
                return;
            }
            job.selfies[slot] = bytes;
        }
        send(exchange, 200, "text/plain", new byte[0]);
    }

    /** Super resolution of one of the jobs' results: the image at twice its width and height, kept beside it. */
    private void superRes(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = decode(media.get(name));
        BufferedImage larger = new BufferedImage(image.getWidth() * 2, image.getHeight() * 2, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = larger.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, larger.getWidth(), larger.getHeight(), null);
        g.dispose();
        String id = (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + "-x2";
        media.put(id, encode(larger));
        json(exchange, 200, Map.of("data", Map.of("image_id", id, "message", "ok")));
    }

    /** The super resolution's state: done, its signed URL the upscaled image. */
    private void superResState(HttpExchange exchange, String id, String imageId) throws IOException {
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("correlation_id", id);
        process.put("state", "COMPLETED");
        process.put("sub_state", "PROCESS_COMPLETED");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("process", process);
        data.put("context", Map.of());
        data.put("signed_urls", List.of(base(exchange) + "/ai/avatar/media/" + imageId));
        json(exchange, 200, Map.of("data", data));
    }

    /** The job's state: done once every selfie and the completion file are in, with its results. */
    private void state(HttpExchange exchange, String id) throws IOException {
        Job job = jobs.get(id);
        String state = "PROCESSING";
        String subState = "WAITING_FOR_UPLOAD";
        Map<String, Object> context = new LinkedHashMap<>();
        if (job.cancelled) {
            state = "ERROR";
            subState = "CANCELLED";
        } else if (job.results != null || job.uploaded()) {
            synchronized (job) {
                if (job.results == null) job.results = results(id, job, job.selfies, base(exchange));
            }
            state = "COMPLETED";
            subState = job.operation.equals("face-swap-image") ? "FACE_SWAP_IMAGE_PROCESS_COMPLETED" : "PROCESS_COMPLETED";
            context.putAll(job.results);
        }
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("correlation_id", id);
        process.put("state", state);
        process.put("sub_state", subState);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("process", process);
        data.put("context", context);
        data.put("signed_urls", List.of());
        json(exchange, 200, Map.of("data", data));
    }

    /** The outputs each operation asks for, made from the selfies, as its state context lists them. */
    private Map<String, Object> results(String id, Job job, byte[][] selfies, String base) {
        List<BufferedImage> faces = new ArrayList<>();
        for (byte[] selfie : selfies) faces.add(decode(selfie));
        List<Object> list = new ArrayList<>();
        switch (job.operation) {
            case "ai-mix-video" -> {
                for (String videoId : strings(job.body, "video_ids")) {
                    List<BufferedImage> frames = new ArrayList<>();
                    for (int i = 0; i < faces.size(); i++) frames.add(style(faces.get(i), videoId, i));
                    String name = id + "-" + videoId + ".avi";
                    media.put(name, avi(frames));
                    list.add(Map.of("video_id", videoId, "dimensions", size(frames.get(0)), "video_url", base + "/ai/avatar/media/" + name));
                }
                return Map.of("result_list", list);
            }
            case "ai-mix" -> {
                for (JsonElement s : array(job.body, "selection")) {
                    String prompt = text(s.getAsJsonObject(), "prompt_id");
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < count(s.getAsJsonObject(), "output_image_count"); i++) {
                        urls.add(image(id + "-" + prompt + "-" + i, style(faces.get(i % faces.size()), prompt, i), base));
                    }
                    list.add(Map.of("prompt", prompt, "mime_type", "image/png", "media_id", id + "-" + prompt, "media_urls", urls, "metadata", List.of()));
                }
                return Map.of("result_list", list);
            }
            default -> {
                // cosplay: one result per prompt of the set; flux and face swap: the collection
                List<String[]> sets = new ArrayList<>();
                if (job.operation.equals("cosplay")) {
                    for (JsonElement s : array(job.body, "image_prompt_set")) {
                        sets.add(new String[]{text(s.getAsJsonObject(), "prompt_id"), String.valueOf(count(s.getAsJsonObject(), "output_image_count"))});
                    }
                } else {
                    String outputs = text(job.body, "output_image_count");
                    sets.add(new String[]{null, outputs != null ? outputs : String.valueOf(faces.size())});
                }
                String collection = text(job.body, "collection_id");
                for (String[] set : sets) {
                    String key = set[0] != null ? set[0] : String.valueOf(collection);
                    List<String> urls = new ArrayList<>();
                    List<Object> images = new ArrayList<>();
                    for (int i = 0; i < Integer.parseInt(set[1]); i++) {
                        BufferedImage out = style(faces.get(i % faces.size()), key, i);
                        String url = image(id + "-" + key + "-" + i, out, base);
                        urls.add(url);
                        images.add(Map.of("dimensions", size(out), "image_url", url));
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("prompt_id", set[0]);
                    item.put("collection_id", collection);
                    item.put("dimensions", images.isEmpty() ? null : ((Map<?, ?>) images.get(0)).get("dimensions"));
                    // one list of the outputs: the app lists each of image_urls and images as images of its own
                    item.put("image_urls", urls);
                    list.add(item);
                }
                return Map.of("result_list", list);
            }
        }
    }

    /** A copy of the selfie tinted by a colour taken from the style's name, its tones posterised. */
    static BufferedImage style(BufferedImage face, String name, int variant) {
        int tint = (String.valueOf(name).hashCode() * 31 + variant) & 0xFFFFFF;
        BufferedImage out = new BufferedImage(face.getWidth(), face.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < face.getHeight(); y++) {
            for (int x = 0; x < face.getWidth(); x++) {
                int p = face.getRGB(x, y);
                int r = mix((p >> 16) & 255, (tint >> 16) & 255), g = mix((p >> 8) & 255, (tint >> 8) & 255), b = mix(p & 255, tint & 255);
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    private static int mix(int channel, int tint) {
        int v = (channel * 2 + tint) / 3;
        return Math.min(255, (v / 64) * 64 + 32);
    }

    private String image(String name, BufferedImage image, String base) {
        media.put(name, encode(image));
        return base + "/ai/avatar/media/" + name;
    }

    /** The frames as a Motion-JPEG AVI video, 400 ms a frame, with its index. */
    static byte[] avi(List<BufferedImage> frames) {
        int width = frames.get(0).getWidth(), height = frames.get(0).getHeight(), largest = 0;
        List<byte[]> jpegs = new ArrayList<>();
        for (BufferedImage frame : frames) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            try {
                ImageIO.write(frame, "jpg", jpeg);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            jpegs.add(jpeg.toByteArray());
            largest = Math.max(largest, jpeg.size());
        }
        int count = frames.size();
        ByteBuffer main = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(400_000).putInt(largest * 3).putInt(0).putInt(0x10).putInt(count).putInt(0).putInt(1)
                .putInt(largest).putInt(width).putInt(height);
        ByteBuffer stream = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN)
                .put(fourCc("vids")).put(fourCc("MJPG")).putInt(0).putInt(0).putInt(0).putInt(2).putInt(5).putInt(0)
                .putInt(count).putInt(largest).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
        ByteBuffer format = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .put(fourCc("MJPG")).putInt(width * height * 3);
        byte[] streamList = list("strl", chunk("strh", stream.array()), chunk("strf", format.array()));
        byte[] header = list("hdrl", chunk("avih", main.array()), streamList);
        ByteArrayOutputStream movie = new ByteArrayOutputStream();
        ByteBuffer index = ByteBuffer.allocate(16 * count).order(ByteOrder.LITTLE_ENDIAN);
        for (byte[] jpeg : jpegs) {
            // each frame's offset counts from the movi list's type
            index.put(fourCc("00dc")).putInt(0x10).putInt(4 + movie.size()).putInt(jpeg.length);
            movie.writeBytes(chunk("00dc", jpeg));
        }
        return riff(header, list("movi", movie.toByteArray()), chunk("idx1", index.array()));
    }

    private static byte[] fourCc(String code) {
        return code.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] chunk(String id, byte[] data) {
        ByteBuffer out = ByteBuffer.allocate(8 + data.length + data.length % 2).order(ByteOrder.LITTLE_ENDIAN);
        return out.put(fourCc(id)).putInt(data.length).put(data).array();
    }

    private static byte[] list(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(fourCc(type));
        for (byte[] part : parts) body.writeBytes(part);
        return chunk("LIST", body.toByteArray());
    }

    private static byte[] riff(byte[]... parts) {
        byte[] body = list("AVI ", parts);
        System.arraycopy(fourCc("RIFF"), 0, body, 0, 4);
        return body;
    }

    private static String size(BufferedImage image) {
        return image.getWidth() + "x" + image.getHeight();
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encode(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static List<String> strings(JsonObject object, String name) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : array(object, name)) values.add(e.getAsString());
        return values;
    }

    private static int count(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsInt() : 1;
    }

    private static String text(JsonObject object, String name) {
        if (object == null || !object.has(name) || object.get(name).isJsonNull()) return null;
        String value = object.get(name).getAsString();
        return value.isEmpty() ? null : value;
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
