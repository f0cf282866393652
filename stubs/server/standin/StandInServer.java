/*
 * Stand-in for the maker's servers (AI back end, subscription server, app check, analytics endpoint,
 * campaign paywall CDN): one small HTTP server on this machine, one handler a path prefix. Each
 * handler computes its answer from what the request sends. The app reaches it through its address
 * settings, which default to http://127.0.0.1:8765 and follow the system property "app.server"; this
 * server listens on that port. Tests and the start command call StandInServer.start().
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {
    private static HttpServer server;

    private StandInServer() {}

    /** Path prefix to handler; each part adds its own handlers here. */
    static Map<String, HttpHandler> routes() {
        Map<String, HttpHandler> routes = new LinkedHashMap<>();
        routes.put("/paybox/", new standin.paybox.PayBoxHandler());
        routes.put("/analytics/", new standin.analytics.AnalyticsEndpoint());
        routes.put("/appcheck/", new standin.appcheck.AppCheckEndpoint());
        routes.put("/ai/", new standin.ai.AiBackend());
        routes.put("/ai/avatar/", new standin.avatar.AvatarBackend(routes.get("/ai/")));
        routes.put("/ai/signed-url", routes.get("/ai/avatar/"));
        routes.put("/ai/state", routes.get("/ai/avatar/"));
        routes.put("/ai/apply-filter", routes.get("/ai/avatar/"));
        routes.put("/llm-process/", new standin.aitemplate.ImageAnalysisService());
        routes.put("/files/", new standin.files.FileHost());
        routes.put("/files/hpt/", new standin.homepage.TemplateImageHost());
        routes.put("/cdn/app-paywalls/", new standin.acquisition.CampaignPaywallHost());
        return routes;
    }

    /**
     * Starts the server once per JVM on the port of the "app.server" address; later calls do nothing.
     * Robolectric loads this class once per sandbox, so the JVM-wide flag is a system property.
     */
    public static synchronized void start() throws IOException {
        if (server != null || System.getProperty("standin.started") != null) return;
        URI address = URI.create(System.getProperty("app.server", "http://127.0.0.1:8765"));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        routes().forEach(server::createContext);
        // One thread per request, so a slow handler never holds up another area's requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.setProperty("standin.started", "true");
    }
}
