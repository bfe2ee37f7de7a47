// Stand-in for the app's own server (its API under /api/, its files and pages), which can't be had.
// Plain Java on the JDK's HttpServer, bound to 127.0.0.1; all state is in memory (see Store).
package com.gartenex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Usage: {@code StubServer server = new StubServer(0).start();} then point the app at
 * {@link #baseUrl()}, seed state through {@link #store()}, and {@link #stop()} at the end.
 * POST /api/&lt;area&gt;/&lt;operation&gt; runs an operation; GET serves the files under the store's folder.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 7089;

    /** Each area adds its operations here. */
    private static final List<OperationSet> AREAS = Arrays.asList(
            new AppOperations(),
            new AccountOperations(),
            new FeedOperations(),
            new DetailsOperations(),
            new UserOperations(),
            new ShareOperations(),
            new ReleaseOperations(),
            new MessageOperations());

    private final Map<String, Operation> operations = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Binds 127.0.0.1:port (0 picks a free port); call {@link #start()} to serve. */
    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(Files.createTempDirectory("gartenex-stub-server"), baseUrl());
        for (OperationSet area : AREAS) {
            area.register(operations, store);
        }
        http.createContext("/api/", this::handleApi);
        http.createContext("/", this::handleFile);
        http.setExecutor(executor);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    /** Stops serving and deletes the store's folder. */
    public void stop() throws IOException {
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(store.fileRoot())) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toArray(Path[]::new)) {
                Files.delete(file);
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:7089"; the app's ApiConstant.primaryHost. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        String reply;
        try {
            Operation operation = operations.get(name);
            if (operation == null) {
                throw new ApiException("40400", "unknown operation " + name);
            }
            ApiCall call = Protocol.readCall(exchange, store);
            reply = Protocol.success(operation.handle(call));
        } catch (ApiException e) {
            reply = Protocol.failure(e.id, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Protocol.failure("50000", "server error: " + e);
        }
        System.out.println("stub-server: " + name + " -> " + (reply.length() > 300 ? reply.substring(0, 300) + "..." : reply));
        send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        Path file = store.fileRoot().resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(store.fileRoot()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    private static String contentType(String fileName) {
        if (fileName.endsWith(".htm") || fileName.endsWith(".html")) return "text/html; charset=UTF-8";
        if (fileName.endsWith(".png")) return "image/png";
        if (fileName.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (fileName.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs standalone: {@code StubServer [port]} (default 7089). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port).start();
        System.out.println("stub-server: serving " + server.baseUrl() + " files in " + server.store().fileRoot());
    }
}
