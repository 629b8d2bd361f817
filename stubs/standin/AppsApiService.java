// Stand-in for the AppsAPIService at services.healthapp.example, which can't be had here: a
// small HTTPS server on this machine that issues and checks tokens and records read receipts.
// The JVM reaches it under the service's own name through a hosts file, a key pair and a trust
// store that the build makes (see pom.xml and README.md).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public class AppsApiService {
    public static final String PATH = "/portal/prod/v3.5/AppsAPIService.svc/";

    /** The tokens issued and not invalidated. */
    public final Set<String> validTokens = ConcurrentHashMap.newKeySet();
    /** The tokens that CheckToken was asked about, in the order they came. */
    public final List<String> checkedTokens = new CopyOnWriteArrayList<>();
    /** The token each read receipt came with ("" for none), in the order they came. */
    public final List<String> readReceipts = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    /**
     * Serves on 127.0.0.1 at the port, with the JVM's default key store
     * (javax.net.ssl.keyStore).
     */
    public AppsApiService(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext(PATH, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A request that carries a token must carry a valid one. RefreshToken issues a token,
     * InvalidateToken drops the request's token, CheckToken tells whether the body's "token" is
     * valid, PushNotificationRead records a receipt.
     */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = new JSONObject(text.isEmpty() ? "{}" : text);
            if (token != null && !validTokens.contains(token)) {
                status = 401;
                answer.put("error", "invalid_token").put("description", "The token is not valid.");
            } else if (endpoint.equals("RefreshToken")) {
                String issued = UUID.randomUUID().toString();
                validTokens.add(issued);
                answer.put("token", issued);
            } else if (endpoint.equals("InvalidateToken")) {
                if (token == null) {
                    status = 400;
                    answer.put("error", "no_token").put("description", "No token to invalidate.");
                } else {
                    validTokens.remove(token);
                    answer.put("result", "invalidated");
                }
            } else if (endpoint.equals("CheckToken")) {
                checkedTokens.add(body.optString("token"));
                answer.put("valid", validTokens.contains(body.optString("token")));
            } else if (endpoint.equals("PushNotificationRead")) {
                readReceipts.add(token == null ? "" : token);
                answer.put("result", "recorded");
            } else {
                status = 404;
                answer.put("error", "unknown_endpoint").put("description", "No endpoint " + endpoint);
            }
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject();
            try {
                answer.put("error", "bad_request").put("description", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
                // JSONObject.put fails only on a null key
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
