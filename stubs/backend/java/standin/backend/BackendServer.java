// Stand-in for the app's back-end services, sign-in service and device cloud: a small HTTP server on this machine.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's back-end services (consumer, consumption, content, media, location,
 * notification, update), the sign-in service (token grants by password, refresh token and SMS
 * code) and the device cloud (UAM credentials, device commands) on this machine.
 *
 * <p>Paths are "/service/relative-path" as the meta configuration names the services, e.g.
 * "/consumer/ConsumerProfile". What the app sends with POST/PUT/MERGE is stored under its path
 * and GET answers from it; DELETE removes it. A few endpoints have their own rules (below).
 * Every request is recorded for inspection. Device sockets go to a small WebSocket relay
 * (DeviceSocketRelay) on a free port.
 *
 * <p>Start: {@code BackendServer.start()} in a test, or
 * {@code java -cp <classes:gson> standin.backend.BackendServer [port]}. The port comes from the
 * argument, the system property {@code backend.port}, the environment variable
 * {@code BACKEND_PORT}, else 8765. Signed media URLs point at {@code /files/<name>}, served from
 * the folder in {@code backend.files} when it is set.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    /** One request as the server saw it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Recorded(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private static BackendServer running;

    private final HttpServer server;
    private final DeviceSocketRelay relay;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonElement> documents = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** access token -> user, refresh token -> user. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> products = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, JsonObject> inbox = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        relay = new DeviceSocketRelay();
    }

    public static int configuredPort() {
        String value = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        return value == null || value.isEmpty() ? DEFAULT_PORT : Integer.parseInt(value.trim());
    }

    /** Starts the shared instance once; later calls return it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = start(configuredPort());
        }
        return running;
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("Back-end stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        try {
            relay.close();
        } catch (IOException ignored) {
        }
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Forgets everything stored, issued and recorded. */
    public void reset() {
        documents.clear();
        passwords.clear();
        accessTokens.clear();
        refreshTokens.clear();
        products.clear();
        inbox.clear();
        requests.clear();
    }

    /** Stores a document that GET of the path answers with, e.g. "/update/ApplicationLatestVersion". */
    public void put(String path, String json) {
        documents.put(path, JsonParser.parseString(json));
    }

    public JsonElement get(String path) {
        return documents.get(path);
    }

    /** Adds a message to the notification inbox, as the notification service would. */
    public void addInboxMessage(String entityId, String title, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("entityId", entityId);
        message.addProperty("title", title);
        message.addProperty("headline", title);
        message.addProperty("entityName", title);
        message.addProperty("text", text);
        message.addProperty("body", text);
        message.addProperty("timestamp", System.currentTimeMillis());
        message.addProperty("readState", "UNREAD");
        inbox.put(entityId, message);
    }

    /** Sends a device event (JSON) to every device socket the app has open. */
    public void relayDeviceEvent(String json) {
        relay.relay(json);
    }

    /** What the app sent over its device sockets. */
    public List<String> deviceSocketMessages() {
        return new ArrayList<>(relay.received);
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            String body = read(exchange.getRequestBody());
            requests.add(new Recorded(method, path, query, headers, body));

            String authorization = headers.get("authorization");
            if (authorization != null && authorization.startsWith("Bearer ")
                    && !accessTokens.containsKey(authorization.substring(7))) {
                reply(exchange, 401, error("unauthorized", "The access token is not valid."));
                return;
            }
            route(exchange, method, path, query, body);
        } catch (RuntimeException e) {
            reply(exchange, 400, error("bad_request", String.valueOf(e.getMessage())));
        }
    }

    private void route(HttpExchange exchange, String method, String path, Map<String, String> query, String body)
            throws IOException {
        if (path.equals("/authentication/token")) {
            grantToken(exchange, parseForm(body));
        } else if (path.equals("/authentication/ConsumerPhoneVerification")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            reply(exchange, 200, issueToken(request.toString().replaceAll("\\D", "")));
        } else if (path.equals("/media/v2/SignMediaUrlList")) {
            signMedia(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
        } else if (path.matches("/consumer/v[23]/ConsumerProductsAsync") || path.equals("/consumer/ConsumerProducts") && method.equals("POST")) {
            registerProducts(exchange, body.isEmpty() ? productFrom(query) : JsonParser.parseString(body));
        } else if (path.equals("/consumer/ConsumerProductsAsync") || path.equals("/consumer/ConsumerProducts")) {
            if (method.equals("DELETE")) {
                String serial = query.getOrDefault("DeviceSerialNumber", query.getOrDefault("CodentifyID", ""));
                products.values().removeIf(p -> serial.equals(text(p, "SerialNumber")) || serial.equals(text(p, "CodentifyID")));
                reply(exchange, 200, new JsonObject());
            } else {
                reply(exchange, 200, gson.toJsonTree(new ArrayList<>(products.values())));
            }
        } else if (path.equals("/consumer/ConsumerProductsStatus")) {
            reply(exchange, 200, gson.toJsonTree(new ArrayList<>(products.values())));
        } else if (path.equals("/consumer/v5/UamToken")) {
            uamToken(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.startsWith("/notification/inbox/")) {
            inbox(exchange, method, path.substring("/notification/inbox/".length()), query, body);
        } else if (path.startsWith("/uam/")) {
            deviceCloud(exchange, method, path, body);
        } else {
            documentStore(exchange, method, path, body);
        }
    }

    private void documentStore(HttpExchange exchange, String method, String path, String body) throws IOException {
        switch (method) {
            case "GET":
                JsonElement stored = documents.get(path);
                if (stored == null) {
                    stored = defaultDocument(path);
                }
                if (stored == null) {
                    reply(exchange, 404, error("not_found", "Nothing stored at " + path));
                } else {
                    reply(exchange, 200, stored);
                }
                break;
            case "DELETE":
                documents.remove(path);
                reply(exchange, 200, new JsonObject());
                break;
            default:
                JsonElement document = body.isEmpty() ? new JsonObject() : parseBody(body);
                documents.put(path, document);
                reply(exchange, 200, document);
        }
    }

    /** What a fresh account reads before the app has written anything. */
    private JsonElement defaultDocument(String path) {
        switch (path) {
            case "/update/ApplicationLatestVersion":
                JsonObject version = new JsonObject();
                version.add("Version", JsonNull.INSTANCE);
                version.add("CriticalVersion", JsonNull.INSTANCE);
                return version;
            case "/consumer/ConsumerTermAndConditions":
            case "/consumer/AcceptedConsumerTermAndConditions":
            case "/consumer/ConsumerTermAndConditions/Grouped":
            case "/consumer/AcceptedConsumerTermAndConditions/Grouped":
                return new JsonArray();
            default:
                return null;
        }
    }

    private void grantToken(HttpExchange exchange, Map<String, String> form) throws IOException {
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("password")) {
            String user = form.get("username");
            String password = form.get("password");
            if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                reply(exchange, 400, oauthError("invalid_request", "username and password are required"));
                return;
            }
            // The first sign-in of a user name creates the account (sign-up is a web page).
            String known = passwords.putIfAbsent(user, password);
            if (known != null && !known.equals(password)) {
                reply(exchange, 400, oauthError("invalid_grant", "The user name or password is incorrect."));
                return;
            }
            reply(exchange, 200, issueToken(user));
        } else if (grant.equals("refresh_token")) {
            String user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            if (user == null) {
                reply(exchange, 400, oauthError("invalid_grant", "The refresh token is not valid."));
                return;
            }
            reply(exchange, 200, issueToken(user));
        } else {
            reply(exchange, 400, oauthError("unsupported_grant_type", grant));
        }
    }

    private JsonObject issueToken(String user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        token.addProperty("isAnonymous", false);
        JsonObject profile = new JsonObject();
        profile.addProperty("email", user);
        token.add("profile", profile);
        return token;
    }

    private void signMedia(HttpExchange exchange, JsonObject request) throws IOException {
        JsonArray signed = new JsonArray();
        String expires = java.time.Instant.now().plusSeconds(TOKEN_LIFETIME_SECONDS).toString();
        for (JsonElement name : request.getAsJsonArray("mediaName")) {
            JsonObject url = new JsonObject();
            url.addProperty("MediaId", name.getAsString());
            url.addProperty("Url", baseUrl() + "files/" + name.getAsString() + "?expires=" + expires);
            url.addProperty("ExpirationDate", expires);
            signed.add(url);
        }
        reply(exchange, 200, signed);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        String folder = System.getProperty("backend.files");
        Path file = folder == null ? null : Paths.get(folder).resolve(name).normalize();
        if (file == null || !file.startsWith(Paths.get(folder).normalize()) || !Files.isRegularFile(file)) {
            reply(exchange, 404, error("not_found", name));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Registration: each product sent is stored as REGISTERED under its serial number. */
    private void registerProducts(HttpExchange exchange, JsonElement body) throws IOException {
        JsonArray sent = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            sent.add(body);
        }
        JsonArray registered = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            product.addProperty("Status", "REGISTERED");
            product.addProperty("RegistrationTime", java.time.LocalDateTime.now().withNano(0).toString());
            String key = text(product, "SerialNumber") != null ? text(product, "SerialNumber") : text(product, "CodentifyID");
            products.put(key != null ? key : UUID.randomUUID().toString(), product);
            registered.add(product);
        }
        reply(exchange, 200, registered);
    }

    /** A product named by the query: {@code CodentifyID} and/or {@code DeviceSerialNumber}. */
    private static JsonObject productFrom(Map<String, String> query) {
        JsonObject product = new JsonObject();
        if (query.containsKey("DeviceSerialNumber")) {
            product.addProperty("SerialNumber", query.get("DeviceSerialNumber"));
        }
        if (query.containsKey("CodentifyID")) {
            product.addProperty("CodentifyID", query.get("CodentifyID"));
        }
        return product;
    }

    /** Device cloud credentials: a signed-looking token that expires in an hour, and the cloud's URL. */
    private void uamToken(HttpExchange exchange, JsonObject request) throws IOException {
        long exp = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String jwt = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8)) + ".";
        JsonObject credentials = new JsonObject();
        credentials.addProperty("AuthToken", jwt);
        credentials.addProperty("UamApiKey", UUID.randomUUID().toString());
        credentials.addProperty("IdentityKey", UUID.randomUUID().toString());
        credentials.addProperty("UamUrl", baseUrl() + "uam/");
        JsonArray assets = new JsonArray();
        for (JsonElement asset : request.getAsJsonArray("assets")) {
            JsonObject entry = new JsonObject();
            JsonElement id = asset.getAsJsonObject().get("id");
            entry.addProperty("AssetId", id == null ? UUID.randomUUID().toString() : id.getAsString());
            assets.add(entry);
        }
        credentials.add("Assets", assets);
        reply(exchange, 200, credentials);
    }

    /**
     * Device cloud: a device socket request gets the relay's address; commands are stored under
     * their path and acknowledged; GET reads them back.
     */
    private void deviceCloud(HttpExchange exchange, String method, String path, String body) throws IOException {
        if (path.endsWith("/device/socket")) {
            JsonObject socket = new JsonObject();
            socket.addProperty("url", relay.url(path.substring("/uam/".length())));
            reply(exchange, 200, socket);
        } else if (method.equals("GET")) {
            JsonElement stored = documents.get(path);
            reply(exchange, 200, stored == null ? new JsonObject() : stored);
            return;
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("status", "ACCEPTED");
        ack.addProperty("requestId", UUID.randomUUID().toString());
        documents.put(path, body.isEmpty() ? ack : parseBody(body));
        reply(exchange, 200, ack);
    }

    private void inbox(HttpExchange exchange, String method, String path, Map<String, String> query, String body)
            throws IOException {
        if (path.equals("messages") && method.equals("DELETE")) {
            JsonElement sent = body.isEmpty() ? new JsonObject() : parseBody(body);
            if (sent.isJsonObject() && sent.getAsJsonObject().has("messageIds")) {
                for (JsonElement id : sent.getAsJsonObject().getAsJsonArray("messageIds")) {
                    inbox.remove(id.getAsString());
                }
            }
            reply(exchange, 200, new JsonObject());
        } else if (path.equals("messages/unread")) {
            JsonObject status = new JsonObject();
            status.addProperty("unreadExists", messages("UNREAD").size() > 0);
            reply(exchange, 200, status);
        } else if (path.equals("messages") || path.equals("messages/read")) {
            List<JsonObject> list = messages(path.equals("messages/read") ? "READ" : query.getOrDefault("filterStatus", "ALL"));
            list.sort((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong()));
            if (!"true".equals(query.get("asc"))) {
                Collections.reverse(list);
            }
            int start = query.containsKey("pageStartKey") ? Integer.parseInt(query.get("pageStartKey")) : 0;
            int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
            int end = Math.min(list.size(), start + limit);
            JsonObject page = new JsonObject();
            page.add("notifications", gson.toJsonTree(list.subList(Math.min(start, end), end)));
            page.addProperty("nextPageStartKey", end < list.size() ? String.valueOf(end) : "");
            reply(exchange, 200, page);
        } else if (path.startsWith("message/")) {
            String[] parts = path.split("/");
            JsonObject message = inbox.get(parts[1]);
            if (message == null) {
                reply(exchange, 404, error("not_found", parts[1]));
                return;
            }
            if (parts.length > 2 && parts[2].equals("status")) {
                message.addProperty("readState", "READ");
            }
            reply(exchange, 200, message);
        } else {
            reply(exchange, 404, error("not_found", path));
        }
    }

    private List<JsonObject> messages(String filter) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (inbox) {
            for (JsonObject message : inbox.values()) {
                if (filter.equals("ALL") || filter.equals(message.get("readState").getAsString())) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonElement parseBody(String body) {
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            JsonObject form = new JsonObject();
            parseForm(body).forEach(form::addProperty);
            return form;
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonObject error(String code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        JsonObject value = new JsonObject();
        value.addProperty("value", message);
        inner.add("message", value);
        JsonObject error = new JsonObject();
        error.add("error", inner);
        return error;
    }

    private static JsonObject oauthError(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("error_description", description);
        return error;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private void reply(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
