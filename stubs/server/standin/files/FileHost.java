/*
 * Stand-in for the maker's file host (the media and result files the file box downloads), served
 * under /files/: GET /files/<name>?size=<bytes> answers a body of that many bytes made from the
 * name, with an ETag that changes with the name and the size. A request without a usable size is
 * a file that is not there (404).
 */
package standin.files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;

public final class FileHost implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        String query = exchange.getRequestURI().getRawQuery();
        long size = -1;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("size=")) {
                    try {
                        size = Long.parseLong(pair.substring("size=".length()));
                    } catch (NumberFormatException e) {
                        size = -1;
                    }
                }
            }
        }
        if (name.isEmpty() || size < 0) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(name.hashCode()) + "-" + size + "\"");
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        try (OutputStream body = exchange.getResponseBody()) {
            byte[] chunk = new byte[4096];
            int seed = name.hashCode();
            for (long written = 0; written < size; ) {
                int count = (int) Math.min(chunk.length, size - written);
                for (int i = 0; i < count; i++) chunk[i] = (byte) (seed + written + i);
                body.write(chunk, 0, count);
                written += count;
            }
        }
    }
}
