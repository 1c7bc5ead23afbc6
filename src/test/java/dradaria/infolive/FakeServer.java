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

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A local HTTP server that the app reaches through the JVM proxy setting: it answers each endpoint
 * (the last path segment) as the test tells it and keeps every request it got.
 */
public class FakeServer implements AutoCloseable {

    public static final String DEVICE_ID = "a1b2c3d4e5";

    /** The endpoint, then the query and body as they arrived (form bodies decoded). */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String closedPort = System.getProperty("http.proxyPort");

    public FakeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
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
        requests.add(new String[]{endpoint, exchange.getRequestURI().getQuery(), body});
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
        System.setProperty("http.proxyPort", closedPort);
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
