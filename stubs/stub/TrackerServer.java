/*
 * Stand-in for the tracking server at tracker.example, an ad and attribution service that
 * can't be had here. It is an HTTPS server on 127.0.0.1:443 (stubs/hosts points the name
 * here) that records and prints each request's method, path with query, and body, and
 * answers 200. Its key is the one the build makes under target/, read from the trust store
 * settings that the tests' JVM is given. A test class runs it as a @ClassRule.
 */
package stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.rules.ExternalResource;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TrackerServer extends ExternalResource {

    private HttpsServer server;
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Override
    protected void before() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // sets up the JDK's TLS classes before Robolectric puts Conscrypt first among the providers
        ssl.createSSLEngine();

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body;
            System.out.println("tracker stand-in: " + request);
            requests.add(request);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The next request recorded, or null when none arrives within the given milliseconds. */
    public String next(long millis) throws InterruptedException {
        return requests.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void after() {
        server.stop(0);
    }
}
