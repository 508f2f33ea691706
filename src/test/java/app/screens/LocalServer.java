/*
 * Serves fixed text bodies over HTTP on the loopback address, so tests can point the app's
 * download preferences at it. The path of each request is looked up in the given map at request
 * time, so entries put into that map after construction are served too.
 */
package app.screens;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A server on 127.0.0.1 that answers the given paths with the given bodies and others with 404. */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;

    public LocalServer(Map<String, String> bodies) throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the headers with no body; it covers the 404 and a 200 with an
            // empty body alike.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
