// Stand-in for the app's backend HTTP server: takes POST /timeprint uploads on 127.0.0.1 (on the JDK's HttpServer).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

public final class BackendServer implements Closeable {
    /** One accepted upload. */
    public static final class Upload {
        public final String filename;
        public final byte[] photo;
        public final String uniqueCode;
        public final String latitude;
        public final String longitude;
        public final String metadata;

        Upload(String filename, byte[] photo, Map<String, String> fields) {
            this.filename = filename;
            this.photo = photo;
            this.uniqueCode = fields.get("unique_code");
            this.latitude = fields.get("latitude");
            this.longitude = fields.get("longitude");
            this.metadata = fields.get("metadata");
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final String[] TEXT_PARTS = {"unique_code", "latitude", "longitude", "metadata"};
    private static final String[] METADATA_KEYS = {"address", "unique_code", "lat_lng", "device_time", "home_photo"};

    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    /** Starts on an ephemeral port and points the `backend.url` property at it. */
    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            Buffer body = new Buffer().readFrom(exchange.getRequestBody());
            String[] answer = handle(exchange, body);
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("backend.url", url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Every request that reached the server, accepted or not. */
    public int requestCount() {
        return requests.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Gives the status code and the JSON body. */
    private String[] handle(HttpExchange request, Buffer body) {
        if (!"POST".equals(request.getRequestMethod()) || !"/timeprint".equals(request.getRequestURI().getPath())) {
            return answer(404, "{\"success\":false,\"message\":\"Not found\"}");
        }
        String filename = null;
        byte[] photo = null;
        Map<String, String> fields = new HashMap<>();
        try {
            MediaType type = MediaType.parse(String.valueOf(request.getRequestHeaders().getFirst("Content-Type")));
            String boundary = type == null ? null : type.parameter("boundary");
            if (boundary == null) {
                return missing("multipart body");
            }
            try (MultipartReader reader = new MultipartReader(body, boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    Matcher name = NAME.matcher(disposition);
                    if (!name.find()) {
                        continue;
                    }
                    if ("photo".equals(name.group(1))) {
                        Matcher file = FILENAME.matcher(disposition);
                        filename = file.find() ? file.group(1) : null;
                        String contentType = part.headers().get("Content-Type");
                        photo = "image/jpeg".equals(contentType) ? part.body().readByteArray() : null;
                    } else {
                        fields.put(name.group(1), part.body().readUtf8());
                    }
                }
            }
        } catch (IOException e) {
            return missing("multipart body");
        }
        if (filename == null || filename.isEmpty() || photo == null || photo.length < 2
                || (photo[0] & 0xFF) != 0xFF || (photo[1] & 0xFF) != 0xD8) {
            return missing("photo");
        }
        for (String key : TEXT_PARTS) {
            if (fields.get(key) == null || fields.get(key).isEmpty()) {
                return missing(key);
            }
        }
        try {
            JsonObject metadata = JsonParser.parseString(fields.get("metadata")).getAsJsonObject();
            for (String key : METADATA_KEYS) {
                if (!metadata.has(key)) {
                    return missing("metadata." + key);
                }
            }
        } catch (RuntimeException e) {
            return missing("metadata");
        }
        uploads.add(new Upload(filename, photo, fields));
        return answer(200, "{\"success\":true,\"message\":\"Saved\"}");
    }

    private static String[] missing(String part) {
        return answer(400, "{\"success\":false,\"message\":\"Missing or bad " + part + "\"}");
    }

    private static String[] answer(int code, String json) {
        return new String[] {String.valueOf(code), json};
    }
}
