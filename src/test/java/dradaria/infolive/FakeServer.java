package dradaria.infolive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dradaria.infolive.utils.PreferenceUtil;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A local HTTP and HTTPS server that the app reaches through the JVM proxy settings: it answers each
 * endpoint (the last path segment) as the test tells it and keeps every request it got. HTTPS
 * requests come as a CONNECT tunnel and meet the stand-in's certificate, the JVM's trust store.
 */
public class FakeServer implements AutoCloseable {

    public static final String DEVICE_ID = "a1b2c3d4e5";

    /** The endpoint, then the query and body as they arrived (form bodies decoded), then the scheme. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket proxy;
    private final String closedPort = System.getProperty("http.proxyPort");

    public FakeServer() throws IOException, java.security.GeneralSecurityException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream file = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(file, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        proxy = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accepter = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> forward(client)).start();
                } catch (IOException closed) {
                    // the server was closed
                }
            }
        });
        accepter.setDaemon(true);
        accepter.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
        }
    }

    /** A CONNECT request gets a tunnel to the HTTPS server; any other goes on to the HTTP server. */
    private void forward(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            boolean tunnel = line.startsWith("CONNECT ");
            while (tunnel && !readLine(in).isEmpty()) {
                // the tunnel request's headers
            }
            int port = (tunnel ? tlsServer : server).getAddress().getPort();
            try (Socket target = new Socket("127.0.0.1", port)) {
                OutputStream out = tunnel ? client.getOutputStream() : target.getOutputStream();
                out.write((tunnel ? "HTTP/1.1 200 Connection established\r\n\r\n" : line + "\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                Thread upstream = new Thread(() -> {
                    try {
                        in.transferTo(target.getOutputStream());
                    } catch (IOException closed) {
                        // either side closed the connection
                    }
                });
                upstream.start();
                target.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException closed) {
            // either side closed the connection
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            line.append((char) c);
        }
        return line.toString().trim();
    }

    public FakeServer answer(String endpoint, String body) {
        return answer(endpoint, 200, body);
    }

    public FakeServer answer(String endpoint, int status, String body) {
        answers.put(endpoint, body);
        statuses.put(endpoint, status);
        return this;
    }

    /** The body of the last request to that endpoint, or null. */
    public String last(String endpoint) {
        String found = null;
        for (String[] request : requests) {
            if (request[0].equals(endpoint)) {
                found = request[2];
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            // Volley ends every field with '&'
            body = URLDecoder.decode(body.replaceAll("&$", ""), StandardCharsets.UTF_8);
        }
        requests.add(new String[]{endpoint, exchange.getRequestURI().getQuery(), body,
                exchange instanceof HttpsExchange ? "https" : "http"});
        byte[] answer = answers.getOrDefault(endpoint, "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(statuses.getOrDefault(endpoint, 404), answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        System.setProperty("http.proxyPort", closedPort);
        System.setProperty("https.proxyPort", closedPort);
    }

    /**
     * The application with a device id, and the app's preferences starting empty: PreferenceUtil
     * keeps the first context's file for the whole JVM, so it is made anew for each test.
     */
    public static Context freshApp() throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Field preferences = PreferenceUtil.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        return app;
    }

    /** The text of the latest Note shown, or null. */
    public static String lastNote() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.note_text)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
