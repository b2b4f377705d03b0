/*
 * Local services: a small working stand-in for the app's backend servers (account and sign-in tasks, the
 * subscription service, catalogue pages, library, playlists, play queue, search, podcasts, stream URLs),
 * which can't be had here. One HTTPS server (and the same routes over plain HTTP) on 127.0.0.1 answers for
 * every host name in hosts.txt; the JVM that runs the app maps those names to it (-Djdk.net.hosts.file) and
 * trusts its certificate (-Djavax.net.ssl.trustStore), both made at build time by build-tools/local-services.sh.
 * Each answer is computed from the request and the data file (data.json); state lives in memory for one run.
 */
package localservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServices {

    /** The address the servers listen on; the hosts file maps the service names to it. */
    public static final String ADDRESS = System.getProperty("localservices.address", "127.0.0.1");
    static final String PASSWORD = "localservices";

    private static LocalServices running;

    public final Data data;
    public final Routes routes = new Routes();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(16);

    private LocalServices(Data data) {
        this.data = data;
        Account.register(routes, data);
        Subscription.register(routes, data);
        Ensemble.register(routes, data);
        Images.register(routes, data);
        Library.register(routes, data);
        Likes.register(routes, data);
        Playlists.register(routes, data);
        Streaming.register(routes, data);
        Lyrics.register(routes, data);
        Recents.register(routes, data);
        CloudQueue.register(routes, data, Queue.register(routes, data));
        Search.register(routes, data);
        EnsembleLookup.register(routes, data);
        Pages.register(routes, data);
        GraphQl.register(routes, data);
        Podcasts.register(routes, data);
        Skyfire.register(routes, data);
        Car.register(routes, data);
        Casting.register(routes, data);
        Push.register(routes, data);
        Profiles.register(routes, data);
        Messages.register(routes, data);
        Voice.register(routes, data);
        Preferences.register(routes, data);
        VideoStories.register(routes, data);
    }

    /** Starts the services once in this JVM (tests call it; a second call hands back the running ones). */
    public static synchronized LocalServices start() throws Exception {
        if (running == null) {
            LocalServices services = new LocalServices(Data.load(file("localservices.data", "stubs/localservices/data.json")));
            services.listen(Integer.getInteger("localservices.port", 443), Integer.getInteger("localservices.httpPort", 80),
                    file("localservices.keystore", "app/target/localservices/keystore.p12"));
            running = services;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer server : running.servers) {
                server.stop(0);
            }
            running.executor.shutdownNow();
            running = null;
        }
    }

    private void listen(int tlsPort, int httpPort, Path keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, tlsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        servers.add(https);
        servers.add(HttpServer.create(new InetSocketAddress(ADDRESS, httpPort), 64));
        for (HttpServer server : servers) {
            server.createContext("/", this::exchange);
            server.setExecutor(executor);
            server.start();
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = Request.read(exchange);
            response = routes.dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.text(500, String.valueOf(e));
        }
        log(request, response);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private static void log(Request request, Response response) {
        if (request != null && Boolean.parseBoolean(System.getProperty("localservices.log", "true"))) {
            System.err.println("localservices: " + response.status + " " + request.method + " " + request.host + request.path
                    + (request.target() == null ? "" : " [" + request.target() + "]"));
        }
    }

    /** A file named by a system property, else the given path from the project's root (this folder or a parent). */
    static Path file(String property, String fromRoot) {
        String named = System.getProperty(property);
        if (named != null) {
            return Paths.get(named);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null && !Files.exists(dir.resolve(fromRoot))) {
            dir = dir.getParent();
        }
        return dir == null ? Paths.get(fromRoot) : dir.resolve(fromRoot);
    }

    /** The start command runs the services in a process of their own until it is killed. */
    public static void main(String[] args) throws Exception {
        start();
        System.err.println("localservices: listening on " + ADDRESS);
        Thread.currentThread().join();
    }
}
