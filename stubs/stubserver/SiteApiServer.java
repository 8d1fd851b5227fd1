// Stand-in for the site API server (the app's KZApi host), for runs and tests on this machine. It
// answers the GET endpoints of ApplicationService and ShareService from stubs/sites.properties, per
// site id; an unknown site or path gets 404. The app reaches it through the JVM's http.proxyHost and
// http.proxyPort. Alone: java stubs/stubserver/SiteApiServer.java [port]
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteApiServer implements HttpHandler {
    private static final Pattern SITE_PATH = Pattern.compile("/app/([^/]+)/(check-site-version|share-config)");
    private static final Pattern USER_PATH = Pattern.compile("/mobile-v2/users/([^/]+)");

    /** Keys: SITE_ID.check-site-version, SITE_ID.share-config, user.USER_ID; values: JSON. */
    public final Properties sites = new Properties();
    /** The headers of the last request, as they arrived. */
    public volatile Headers lastHeaders;
    private final HttpServer server;

    public SiteApiServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            sites.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getPath();
        Matcher site = SITE_PATH.matcher(path);
        Matcher user = USER_PATH.matcher(path);
        String body = null;
        if (site.matches()) {
            body = sites.getProperty(site.group(1) + "." + site.group(2));
        } else if (user.matches()) {
            body = sites.getProperty("user." + user.group(1));
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new SiteApiServer(port, "stubs/sites.properties");
        System.out.println("site API stand-in on 127.0.0.1:" + port);
    }
}
