/*
 * Stand-in for the GIS agriculture web service that the app names by fixed addresses, which cannot
 * be reached here. JDK only; run it with `java stubs/server/GisServer.java 8080` from the project's
 * root and point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 and the
 * same https.proxyHost and https.proxyPort, trusting gis.p12 (password gisstub), the stand-in's own
 * certificate for the upload host: plain requests then arrive in proxy form, HTTPS ones through a
 * CONNECT tunnel, and each endpoint is found by the last path segment, whatever host the app named. Lookups, users and visit points come from gis-data.txt beside this file (or
 * the file given as the second argument); registrations, records and tracks are kept in memory.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GisServer {

    private static final Pattern JSON_FIELD =
            Pattern.compile("\"([^\"]+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\]\\s]+))");
    private static final Pattern JSON_OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final String[] AGRO_FIELDS = {"DeviceId", "Village_Name", "Taluka_Name", "District_Name",
            "Lat", "Long", "Crop_Season", "Crop_Name", "Crop_G_Stage", "Date_Sowing", "Land_area",
            "Plants_Field", "Soil_Type", "Source_Water", "Harvesting_Date", "Disease_Info", "Herbicides",
            "Farmer_Details", "ImageBinaryString", "ImageName", "Accuracy", "Other_Info"};
    private static final int SPLIT_RECORD_FIELDS = 28;

    /** Rows of the data file by their kind: district, taluka, village, season, crop, point. */
    private final Map<String, List<String[]>> rows = new HashMap<>();
    /** By lower-case name: {name, device id, "yes" when approved}. */
    private final Map<String, String[]> users = new ConcurrentHashMap<>();
    private final List<String> records = new ArrayList<>();
    private final List<String> tracks = new ArrayList<>();

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/server/gis-data.txt";
        GisServer gis = new GisServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", gis::handle);
        server.start();
        char[] password = "gisstub".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream file = new FileInputStream(Paths.get(data).resolveSibling("gis.p12").toFile())) {
            keys.load(file, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        tlsServer.createContext("/", gis::handle);
        tlsServer.start();
        try (ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("GIS stand-in listening on 127.0.0.1:" + port + " with " + data);
            while (true) {
                Socket client = proxy.accept();
                new Thread(() -> forward(client, server.getAddress().getPort(),
                        tlsServer.getAddress().getPort())).start();
            }
        }
    }

    /** A CONNECT request gets a tunnel to the HTTPS server; any other goes on to the HTTP server. */
    private static void forward(Socket client, int plainPort, int tlsPort) {
        try (client) {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            boolean tunnel = line.startsWith("CONNECT ");
            while (tunnel && !readLine(in).isEmpty()) {
                // the tunnel request's headers
            }
            try (Socket target = new Socket("127.0.0.1", tunnel ? tlsPort : plainPort)) {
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

    GisServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\\|", -1);
            String[] row = java.util.Arrays.copyOfRange(cells, 1, cells.length);
            if (cells[0].equals("user")) {
                users.put(row[0].toLowerCase(), row);
            } else {
                rows.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(row);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = type.startsWith("application/json") ? jsonObject(body) : form(body);
        String answer;
        synchronized (this) {
            answer = answer(endpoint, query, fields, body);
        }
        System.out.println(exchange.getRequestMethod() + " " + endpoint + " -> " + (answer == null ? 404 : answer));
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endpoint, Map<String, String> query, Map<String, String> fields, String body) {
        switch (endpoint) {
            case "GetDistrict":
                return list("district", new String[]{"DistrictId", "DistrictName"}, -1, null, -1, null);
            case "GetTaluka":
                return list("taluka", new String[]{"TalukaId", "TalukaName", "DistrictId"},
                        2, query.get("DistrictId"), -1, null);
            case "GetVillage":
                return list("village", new String[]{"VillageId", "VillageName", "TalukaId", "DistrictId"},
                        3, query.get("DistrictId"), 2, query.get("TalukaId"));
            case "GetCropSeason":
                return list("season", new String[]{"CropSeasonId", "CropSeasonName"}, -1, null, -1, null);
            case "GetCropName":
                return list("crop", new String[]{"CropNameId", "CropName", "CropSeasonId"},
                        2, query.get("CropSeasonId"), -1, null);
            case "GISInsertUserDetails_v1":
                return output(login(fields.getOrDefault("UserName", ""), fields.getOrDefault("DeviceId", "")));
            case "InsertAgroData":
                for (String name : AGRO_FIELDS) {
                    if (!fields.containsKey(name)) {
                        return output(0);
                    }
                }
                records.add(fields.toString());
                return output(1);
            case "InsertAgroDataSplitVersion1":
                String record = fields.get("APIData");
                if (record == null || record.split("&&", -1).length != SPLIT_RECORD_FIELDS) {
                    return output(0);
                }
                records.add(record);
                return output(1);
            case "GISTrackDetails_v1":
                Matcher logs = JSON_OBJECT.matcher(body);
                int taken = 0;
                while (logs.find()) {
                    tracks.add(logs.group());
                    taken++;
                }
                return output(taken);
            case "GISUserAssignTrack_v1":
                String day = fields.getOrDefault("DeviceDate", "");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                StringJoiner points = new StringJoiner(",", "[", "]");
                for (String[] point : rows.getOrDefault("point", List.of())) {
                    if (point[0].equals(fields.get("DeviceId")) && point[1].equals(day)) {
                        points.add(object(new String[]{"PointName", "Latitude", "Longitude"},
                                new String[]{point[2], point[3], point[4]}));
                    }
                }
                return points.toString();
            default:
                return null;
        }
    }

    /**
     * 5: blank or invalid name; 1: a new name, registered and awaiting approval; 3: the name is
     * held by another device; 4: registered, not approved; 2: approved, on its own device.
     */
    private int login(String userName, String deviceId) {
        String name = userName.trim();
        if (!name.matches("[\\p{L}\\p{N} .]+") || deviceId.isBlank()) {
            return 5;
        }
        String[] user = users.get(name.toLowerCase());
        if (user == null) {
            users.put(name.toLowerCase(), new String[]{name, deviceId, "no"});
            return 1;
        }
        if (!user[1].equals(deviceId)) {
            return 3;
        }
        return user[2].equals("yes") ? 2 : 4;
    }

    /** The rows of a kind as JSON objects, keeping those whose columns match the given ids (0: all). */
    private String list(String kind, String[] keys, int column1, String id1, int column2, String id2) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] row : rows.getOrDefault(kind, List.of())) {
            if (matches(row, column1, id1) && matches(row, column2, id2)) {
                list.add(object(keys, row));
            }
        }
        return list.toString();
    }

    private static boolean matches(String[] row, int column, String id) {
        return column < 0 || id == null || id.equals("0") || row[column].equals(id);
    }

    private static String object(String[] keys, String[] values) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keys.length; i++) {
            String value = values[i];
            object.add("\"" + keys[i] + "\":" + (keys[i].endsWith("Id") ? value
                    : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""));
        }
        return object.toString();
    }

    private static String output(int value) {
        return "[{\"OUTPUT\":\"" + value + "\"}]";
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                if (!parts[0].isEmpty()) {
                    fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                            parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return fields;
    }

    /** The fields of a flat JSON object, its strings unescaped. */
    private static Map<String, String> jsonObject(String text) {
        Map<String, String> fields = new HashMap<>();
        Matcher field = JSON_FIELD.matcher(text);
        while (field.find()) {
            String value = field.group(2) != null
                    ? field.group(2).replaceAll("\\\\(.)", "$1") : field.group(3);
            fields.put(field.group(1), value);
        }
        return fields;
    }
}
