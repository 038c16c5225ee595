// Stand-in for the app's back-end services, sign-in service and device cloud: a small HTTP server on this machine.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's back-end services (consumer, consumption, content, media, location,
 * notification, update), the sign-in service (token grants by password, refresh token and SMS
 * code), the device cloud (UAM credentials, device commands) and the log upload (credentials at
 * "/logs/auth", CloudWatch Logs calls at "/logs") on this machine.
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
 * the folder in {@code backend.files} when it is set; else the utility package is zipped from the
 * market data in stubs/backend/market, each file with the file of its name in the market variant the
 * setting {@code backend.market} names (stubs/backend/market/<variant>/utility_package, e.g. "usb") merged
 * over it.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final java.time.format.DateTimeFormatter HTTP_DATE =
            java.time.format.DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss z", java.util.Locale.US);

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
    /** verification token -> {phone, code}; phone -> the last code "sent by SMS". */
    private final Map<String, String[]> verifications = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** single sign-on login token -> user. */
    private final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    /** "user legal code" -> accepted (true) or declined (false); user -> consumer setting -> value: each user's own. */
    private final Map<String, Boolean> answeredTerms = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Boolean>> settings = new ConcurrentHashMap<>();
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
        verifications.clear();
        answeredTerms.clear();
        settings.clear();
        smsCodes.clear();
        loginTokens.clear();
        products.clear();
        inbox.clear();
        requests.clear();
    }

    /** Stores a document that GET of the path answers with, e.g. "/update/ApplicationLatestVersion". */
    public void put(String path, String json) {
        documents.put(path, JsonParser.parseString(json));
    }

    /** The last sign-in code sent to the phone number by SMS. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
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
            phoneVerification(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/media/v2/SignMediaUrlList")) {
            signMedia(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
        } else if (path.matches("/consumer/v[23]/ConsumerProductsAsync") || path.equals("/consumer/ConsumerProducts") && method.equals("POST")) {
            registerProducts(exchange, body.isEmpty() ? productFrom(query) : JsonParser.parseString(body));
        } else if (path.equals("/consumer/ConsumerProductsAsync") || path.equals("/consumer/ConsumerProducts")) {
            if (method.equals("DELETE")) {
                String codentify = query.getOrDefault("codentifyid", query.get("CodentifyID"));
                products.values().removeIf(p -> same(query.get("ProductID"), p, "ProductID") || same(codentify, p, "CodentifyID")
                        || same(query.get("DeviceSerialNumber"), p, "SerialNumber"));
                reply(exchange, 200, new JsonObject());
            } else {
                reply(exchange, 200, gson.toJsonTree(new ArrayList<>(products.values())));
            }
        } else if (path.equals("/consumer/ConsumerProductsName") && method.equals("POST")) {
            renameProduct(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/consumer/ConsumerProductsStatus")) {
            reply(exchange, 200, gson.toJsonTree(new ArrayList<>(products.values())));
        } else if (path.equals("/location/SearchLocation")) {
            searchLocation(exchange, query, body);
        } else if (path.equals("/consumer/CreateLoginToken")) {
            createLoginToken(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/consumer/v5/UamToken")) {
            uamToken(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.startsWith("/consumer/") && path.contains("TermAndConditions")) {
            terms(exchange, method, path, body);
        } else if (path.equals("/consumer/ConsumerAggregatedSettings")) {
            aggregatedSettings(exchange, method, body);
        } else if (path.equals("/consumer/ExternalLink")) {
            externalLink(exchange, path, query.get("linkCode"));
        } else if (path.startsWith("/content/") && method.equals("POST")) {
            content(exchange, path, body);
        } else if (path.startsWith("/icc/AutoDelivery/") && method.equals("POST")) {
            autoDelivery(exchange, path.substring("/icc/AutoDelivery/".length()));
        } else if (path.startsWith("/notification/inbox/")) {
            inbox(exchange, method, path.substring("/notification/inbox/".length()), query, body);
        } else if (path.equals("/logs/auth")) {
            logsCredentials(exchange);
        } else if (path.startsWith("/logs")) {
            JsonObject ack = new JsonObject();
            ack.addProperty("nextSequenceToken", UUID.randomUUID().toString());
            reply(exchange, 200, ack);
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

    /**
     * The address the consumer service holds for a link code (stored with put, else the market's
     * consumer/ExternalLink.json: code to address), as {Key, Value}; an unknown code is 404.
     */
    private void externalLink(HttpExchange exchange, String path, String code) throws IOException {
        JsonElement links = documents.containsKey(path) ? documents.get(path) : marketDocument(path);
        JsonElement url = links == null || code == null ? null : links.getAsJsonObject().get(code);
        if (url == null) {
            reply(exchange, 404, error("not_found", "This link is not available."));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Key", code);
        answer.add("Value", url);
        reply(exchange, 200, answer);
    }

    /** What a fresh account reads before the app has written anything. */
    private JsonElement defaultDocument(String path) {
        switch (path) {
            case "/update/ApplicationLatestVersion":
                JsonObject version = new JsonObject();
                version.add("Version", JsonNull.INSTANCE);
                version.add("CriticalVersion", JsonNull.INSTANCE);
                return version;
            default:
                return null;
        }
    }

    /**
     * The terms catalogue the consumer service holds: groups of legal texts, as stored with put, else the market's
     * in the request's language (header "l": Grouped_<language>.json) where it has one, else its Grouped.json.
     */
    private JsonArray termGroups(HttpExchange exchange) {
        JsonElement stored = documents.get("/consumer/ConsumerTermAndConditions/Grouped");
        if (stored == null) {
            stored = marketDocument("/consumer/ConsumerTermAndConditions/Grouped", exchange);
        }
        return stored == null ? new JsonArray() : stored.getAsJsonArray();
    }

    /**
     * POST accepts and DELETE declines the legal texts sent ({Code, VersionNumber}) for the signed-in
     * user; GET answers the catalogue, or for "Accepted..." only the texts that user accepted, grouped
     * or as one list.
     */
    private void terms(HttpExchange exchange, String method, String path, String body) throws IOException {
        String user = user(exchange);
        if (!method.equals("GET")) {
            for (JsonElement legal : JsonParser.parseString(body).getAsJsonArray()) {
                answeredTerms.put(user + " " + text(legal.getAsJsonObject(), "Code"), method.equals("POST"));
                answerSettings(exchange, text(legal.getAsJsonObject(), "Code"), method.equals("POST"));
            }
            reply(exchange, 200, new JsonObject());
            return;
        }
        boolean acceptedOnly = path.startsWith("/consumer/Accepted");
        JsonArray groups = new JsonArray();
        JsonArray flat = new JsonArray();
        for (JsonElement element : termGroups(exchange)) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            JsonArray legals = new JsonArray();
            for (JsonElement legal : group.getAsJsonArray("Legals")) {
                if (!acceptedOnly || Boolean.TRUE.equals(answeredTerms.get(user + " " + text(legal.getAsJsonObject(), "Code")))) {
                    legals.add(legal);
                    flat.add(legal);
                }
            }
            group.add("Legals", legals);
            if (legals.size() > 0 || !acceptedOnly) {
                groups.add(group);
            }
        }
        reply(exchange, 200, path.endsWith("/Grouped") ? groups : flat);
    }

    /** The signed-in user the request's access token was issued to, else null. */
    private String user(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? accessTokens.get(authorization.substring(7)) : null;
    }

    /** The signed-in user's consumer settings, setting -> value. */
    private Map<String, Boolean> settings(HttpExchange exchange) {
        return settings.computeIfAbsent(String.valueOf(user(exchange)), user -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The user's consumer settings a legal text names in the catalogue ("Settings": "A,B") take the answer given to it. */
    private void answerSettings(HttpExchange exchange, String code, boolean accepted) {
        for (JsonElement group : termGroups(exchange)) {
            for (JsonElement legal : group.getAsJsonObject().getAsJsonArray("Legals")) {
                String named = text(legal.getAsJsonObject(), "Settings");
                if (named != null && code != null && code.equalsIgnoreCase(text(legal.getAsJsonObject(), "Code"))) {
                    for (String setting : named.split(",")) {
                        settings(exchange).put(setting.trim(), accepted);
                    }
                }
            }
        }
    }

    /**
     * POST stores the settings sent ({ConsumerAggregatedSettings: [{Key, Value}]}) for the signed-in user;
     * both answer every setting stored for that user and the user's terms state: all mandatory texts
     * accepted, all others answered.
     */
    private void aggregatedSettings(HttpExchange exchange, String method, String body) throws IOException {
        Map<String, Boolean> settings = settings(exchange);
        if (method.equals("POST")) {
            for (JsonElement setting : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ConsumerAggregatedSettings")) {
                settings.put(text(setting.getAsJsonObject(), "Key"), Boolean.parseBoolean(text(setting.getAsJsonObject(), "Value")));
            }
        }
        JsonArray list = new JsonArray();
        synchronized (settings) {
            settings.forEach((key, value) -> {
                JsonObject setting = new JsonObject();
                setting.addProperty("Key", key);
                setting.addProperty("Value", value);
                setting.addProperty("IsEditable", true);
                list.add(setting);
            });
        }
        boolean mandatory = true;
        boolean reviewed = true;
        for (JsonElement group : termGroups(exchange)) {
            boolean isMandatory = group.getAsJsonObject().has("IsMandatory") && group.getAsJsonObject().get("IsMandatory").getAsBoolean();
            for (JsonElement legal : group.getAsJsonObject().getAsJsonArray("Legals")) {
                JsonObject item = legal.getAsJsonObject();
                if (item.has("IsInformational") && item.get("IsInformational").getAsBoolean()) {
                    continue;
                }
                Boolean answer = answeredTerms.get(user(exchange) + " " + text(item, "Code"));
                if (isMandatory) {
                    mandatory &= Boolean.TRUE.equals(answer);
                } else {
                    reviewed &= answer != null;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Settings", list);
        answer.addProperty("MandatoryTermsApproved", mandatory);
        answer.addProperty("NonMandatoryTermsReviewed", reviewed);
        reply(exchange, 200, answer);
    }

    /**
     * Content is authored on the server (put), else it is the market's (market/<path>.json, in the
     * request's language where the market has it): a POST asks for what is held at its path; a list
     * answers only the items named in the request by EntityId and EntityType.
     */
    private void content(HttpExchange exchange, String path, String body) throws IOException {
        JsonElement stored = documents.containsKey(path) ? documents.get(path) : marketDocument(path, exchange);
        if (stored == null) {
            reply(exchange, 404, error("not_found", "No content at " + path));
            return;
        }
        if (!stored.isJsonArray()) {
            reply(exchange, 200, stored);
            return;
        }
        JsonArray items = new JsonArray();
        JsonElement asked = parseBody(body);
        for (JsonElement item : stored.getAsJsonArray()) {
            for (JsonElement id : asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                if (same(text(id.getAsJsonObject(), "EntityId"), item.getAsJsonObject(), "EntityId")
                        && same(text(id.getAsJsonObject(), "EntityType"), item.getAsJsonObject(), "EntityType")) {
                    items.add(item);
                }
            }
        }
        reply(exchange, 200, items);
    }

    /**
     * Changes to the stored auto delivery ("/icc/AutoDelivery"): DeliverAsap moves the next order
     * to the earliest date, SkipDelivery moves it on by the longest interval (maxDays); its delivery
     * window (startDate to endDate) moves with it.
     */
    private void autoDelivery(HttpExchange exchange, String action) throws IOException {
        JsonElement stored = documents.get("/icc/AutoDelivery");
        if (stored == null) {
            reply(exchange, 404, error("not_found", "No auto delivery"));
            return;
        }
        JsonObject order = stored.getAsJsonObject().getAsJsonObject("ixnoTor");
        String before = text(order, "nextOrderDate");
        if (action.equals("DeliverAsap")) {
            order.add("nextOrderDate", order.get("asapDate"));
        } else if (action.equals("SkipDelivery")) {
            java.time.LocalDateTime next = java.time.LocalDateTime.parse(text(order, "nextOrderDate"))
                    .plusDays(order.get("maxDays").getAsInt());
            order.addProperty("nextOrderDate", java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(next));
        }
        java.time.Duration moved = java.time.Duration.between(java.time.LocalDateTime.parse(before),
                java.time.LocalDateTime.parse(text(order, "nextOrderDate")));
        for (String date : new String[] {"startDate", "endDate"}) {
            if (order.has(date)) {
                order.addProperty(date, java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(
                        java.time.LocalDateTime.parse(text(order, date)).plus(moved)));
            }
        }
        reply(exchange, 200, stored);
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
            // SMS sign-in: the code sent to the phone as user name, the verification token as password.
            String[] verification = verifications.get(password);
            if (verification != null) {
                if (!verification[1].equals(user)) {
                    reply(exchange, 400, oauthError("invalid_grant", "The code is incorrect."));
                    return;
                }
                verifications.remove(password);
                reply(exchange, 200, issueToken(verification[0]));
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

    /** Sends a sign-in code to the phone and answers the token that signs in with it. */
    private void phoneVerification(HttpExchange exchange, JsonObject request) throws IOException {
        String phone = text(request, "phoneNumber");
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        String token = UUID.randomUUID().toString();
        verifications.put(token, new String[] {phone, code});
        smsCodes.put(phone, code);
        JsonObject answer = new JsonObject();
        answer.addProperty("Token", token);
        reply(exchange, 200, answer);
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
        if (folder == null && name.endsWith("utility_package_NBW.zip") && market() != null) {
            // Like a content server, answers 304 when the package has not changed since the copy the app holds.
            long changed = 0;
            try (java.util.stream.Stream<Path> files = Files.list(market().resolve("utility_package"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    changed = Math.max(changed, Files.getLastModifiedTime(file).toMillis() / 1000 * 1000);
                    if (patch(file) != null) {
                        changed = Math.max(changed, Files.getLastModifiedTime(patch(file)).toMillis() / 1000 * 1000);
                    }
                }
            }
            String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
            if (since != null && java.time.ZonedDateTime.parse(since, HTTP_DATE).toInstant().toEpochMilli() >= changed) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
            byte[] bytes = utilityPackage();
            exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(java.time.Instant.ofEpochMilli(changed).atZone(java.time.ZoneId.of("GMT"))));
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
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

    /** The market data beside this server (stubs/backend/market), looked for from the working folder up. */
    private static Path market() {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path market = dir.resolve("stubs/backend/market");
            if (Files.isDirectory(market)) {
                return market;
            }
        }
        return null;
    }

    /**
     * The market's document for a path in the request's language (header "l": <path>_<language>.json)
     * where it has one, else its own.
     */
    private static JsonElement marketDocument(String path, HttpExchange exchange) {
        JsonElement translated = marketDocument(path + "_" + exchange.getRequestHeaders().getFirst("l"));
        return translated != null ? translated : marketDocument(path);
    }

    /** The market's document for a path (market/<path>.json), or null when the market holds none. */
    private static JsonElement marketDocument(String path) {
        Path file = market() == null ? null : market().resolve(path.substring(1) + ".json").normalize();
        try {
            return file == null || !file.startsWith(market()) || !Files.isRegularFile(file) ? null
                    : JsonParser.parseString(Files.readString(file));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * The file of a utility package file's name in the market variant the setting {@code backend.market} names
     * (market/<variant>/utility_package), or null when the setting is unset or the variant has none.
     */
    private static Path patch(Path file) {
        String variant = System.getProperty("backend.market");
        Path patch = variant == null ? null : market().resolve(variant).resolve("utility_package").resolve(file.getFileName());
        return patch != null && Files.isRegularFile(patch) ? patch : null;
    }

    /** A JSON merge patch (RFC 7386) applied to a copy of target: objects merge, null removes, other values replace. */
    private static JsonElement merged(JsonElement target, JsonElement patch) {
        if (!patch.isJsonObject() || !target.isJsonObject()) {
            return patch;
        }
        JsonObject result = target.getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> entry : patch.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonNull()) {
                result.remove(entry.getKey());
            } else {
                result.add(entry.getKey(), result.has(entry.getKey()) ? merged(result.get(entry.getKey()), entry.getValue()) : entry.getValue());
            }
        }
        return result;
    }

    /**
     * The market's utility package: the files of market/utility_package zipped under "utility_package/", each
     * with the variant's file of its name (a JSON merge patch) merged over it when a variant is set.
     */
    private static byte[] utilityPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes);
             java.util.stream.Stream<Path> files = Files.list(market().resolve("utility_package"))) {
            zip.putNextEntry(new ZipEntry("utility_package/"));
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                zip.putNextEntry(new ZipEntry("utility_package/" + file.getFileName()));
                zip.write(patch(file) == null ? Files.readAllBytes(file) : merged(JsonParser.parseString(Files.readString(file)),
                        JsonParser.parseString(Files.readString(patch(file)))).toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Registration: each product sent is stored as REGISTERED under its serial number, with a
     * product id. A product sent by its codentify is the device the device cloud knows by it
     * (put at "/uam/devices/<codentify>" as {serialNumber, codentify, model}): it takes that
     * device's serial number, and its model names it unless the app did.
     */
    private void registerProducts(HttpExchange exchange, JsonElement body) throws IOException {
        JsonArray sent = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            sent.add(body);
        }
        JsonArray registered = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            JsonElement device = text(product, "CodentifyID") == null ? null : documents.get("/uam/devices/" + text(product, "CodentifyID"));
            if (device != null && device.isJsonObject()) {
                product.addProperty("SerialNumber", text(device.getAsJsonObject(), "serialNumber"));
                if (text(product, "ProductName") == null) {
                    product.addProperty("ProductName", text(device.getAsJsonObject(), "model"));
                }
            }
            product.addProperty("Status", "REGISTERED");
            if (!product.has("ProductID")) {
                product.addProperty("ProductID", UUID.randomUUID().toString());
            }
            product.addProperty("RegistrationTime", java.time.LocalDateTime.now().withNano(0).toString());
            String key = text(product, "SerialNumber") != null ? text(product, "SerialNumber") : text(product, "CodentifyID");
            products.put(key != null ? key : UUID.randomUUID().toString(), product);
            registered.add(product);
        }
        reply(exchange, 200, registered);
    }

    /** Stores the name sent (ProductName) for the user's product of that serial number or codentify: the product list gives it as its Name. */
    private void renameProduct(HttpExchange exchange, JsonObject sent) throws IOException {
        JsonObject renamed = null;
        synchronized (products) {
            for (JsonObject product : products.values()) {
                if (same(text(sent, "DeviceSerialNumber"), product, "SerialNumber") || same(text(sent, "CodentifyID"), product, "CodentifyID")) {
                    product.addProperty("Name", text(sent, "ProductName"));
                    renamed = product;
                }
            }
        }
        if (renamed == null) {
            reply(exchange, 404, error("not_found", "No product " + text(sent, "DeviceSerialNumber")));
        } else {
            reply(exchange, 200, renamed);
        }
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

    /**
     * The market's stores (market/stores.json) within {@code distance} metres of {@code latitude},
     * {@code longitude}, of the {@code country} when one is given and with every attribute of the
     * body's LocationAttribute set; nearest first, at most {@code top}, each with its Distance.
     */
    private void searchLocation(HttpExchange exchange, Map<String, String> query, String body) throws IOException {
        double latitude = Double.parseDouble(query.get("latitude"));
        double longitude = Double.parseDouble(query.get("longitude"));
        double radius = Double.parseDouble(query.getOrDefault("distance", "0"));
        String country = query.get("country");
        JsonElement sent = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        JsonObject wanted = sent.isJsonObject() && sent.getAsJsonObject().has("LocationAttribute")
                ? sent.getAsJsonObject().getAsJsonObject("LocationAttribute") : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        Path stores = market() == null ? null : market().resolve("stores.json");
        JsonArray all = stores == null || !Files.isRegularFile(stores) ? new JsonArray()
                : JsonParser.parseString(Files.readString(stores)).getAsJsonArray();
        for (JsonElement element : all) {
            JsonObject store = element.getAsJsonObject().deepCopy();
            double distance = metres(latitude, longitude, store.get("Latitude").getAsDouble(), store.get("Longitude").getAsDouble());
            boolean hasAll = true;
            for (String attribute : wanted.keySet()) {
                boolean has = false;
                for (JsonElement a : store.getAsJsonArray("LocationAttributes")) {
                    has |= attribute.equalsIgnoreCase(text(a.getAsJsonObject(), "Key")) && "true".equalsIgnoreCase(text(a.getAsJsonObject(), "Value"));
                }
                hasAll &= has;
            }
            if (distance <= radius && hasAll && (country == null || country.isEmpty() || country.equalsIgnoreCase(text(store, "Country")))) {
                store.addProperty("Distance", distance);
                found.add(store);
            }
        }
        found.sort((a, b) -> Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble()));
        int top = Integer.parseInt(query.getOrDefault("top", String.valueOf(found.size())));
        reply(exchange, 200, gson.toJsonTree(found.subList(0, Math.min(top, found.size()))));
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Single sign-on: a one-time login token for the signed-in user (by access token, else the
     * Login sent), valid for an hour, added to the link named by AutologinLinkName.
     */
    private void createLoginToken(HttpExchange exchange, JsonObject request) throws IOException {
        String user = user(exchange);
        if (user == null) {
            user = text(request, "Login");
        }
        String link = text(request, "AutologinLinkName");
        if (user == null || link == null) {
            reply(exchange, 400, error("bad_request", "A signed-in user and AutologinLinkName are required."));
            return;
        }
        String token = UUID.randomUUID().toString();
        loginTokens.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("CampaignUrlPersonal", link + (link.contains("?") ? "&" : "?") + "token=" + token);
        answer.addProperty("ExpiryDate", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .format(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusSeconds(TOKEN_LIFETIME_SECONDS)));
        reply(exchange, 200, answer);
    }

    /** The user a login token made by CreateLoginToken was made for. */
    public String loginTokenUser(String token) {
        return loginTokens.get(token);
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

    /** Log upload credentials for an hour, and the log group and stream to write to. */
    private void logsCredentials(HttpExchange exchange) throws IOException {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("accessKeyId", UUID.randomUUID().toString());
        credentials.addProperty("secretAccessKey", UUID.randomUUID().toString());
        credentials.addProperty("sessionToken", UUID.randomUUID().toString());
        credentials.addProperty("expiration", System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        JsonObject logInfo = new JsonObject();
        logInfo.addProperty("logGroupName", "android-logs");
        logInfo.addProperty("logStreamName", "android");
        credentials.add("logInfo", logInfo);
        reply(exchange, 200, credentials);
    }

    /**
     * Device cloud. "assets" lists an asset for each product registered with a codentify (its id
     * taken from the serial number, its device section the settings stored for it); a device
     * socket request gets the relay's address, a registered product's asset its MQTT connect data
     * (the broker of the "mqtt.endpoint" setting). A device command (POST, or GET of a setting, under
     * ".../device/actions/") is acknowledged with a request id, and its outcome goes to the device
     * sockets keyed by that id, as the device would report it: a setting written is stored in the
     * asset's device section and read back from it, a firmware update reports its progress and
     * its end, the activation or deactivation the app acknowledges ("acknowledge-operation") is
     * recorded at "/uam/activation/<codentify>"; the firmware check reads the catalogue stored at
     * "/uam/firmware". A device's inference results are answered from what is stored at
     * "/uam/inference/<serial>", the activation status of a registered product's codentify from
     * "/uam/activation/<codentify>".
     */
    private void deviceCloud(HttpExchange exchange, String method, String path, String body) throws IOException {
        if (path.equals("/uam/assets")) {
            JsonArray assets = new JsonArray();
            synchronized (products) {
                for (JsonObject product : products.values()) {
                    String serial = text(product, "SerialNumber");
                    if (serial != null && text(product, "CodentifyID") != null) {
                        JsonObject asset = new JsonObject();
                        asset.addProperty("assetId", assetId(serial));
                        JsonObject details = new JsonObject();
                        details.addProperty("name", serial);
                        details.addProperty("label", text(product, "ProductName"));
                        asset.add("details", details);
                        asset.add("device", deviceSection(assetId(serial)));
                        assets.add(asset);
                    }
                }
            }
            reply(exchange, 200, assets);
            return;
        }
        if (path.equals("/uam/asset/device/activation-status")) {
            // The cloud's activation record of a registered product ("/uam/activation/<codentify>",
            // kept when the app acknowledges the device's activation); none: not activated yet.
            String codentify = parseForm(exchange.getRequestURI().getRawQuery()).get("codentify-code");
            boolean registered;
            synchronized (products) {
                registered = products.values().stream().anyMatch(p -> same(codentify, p, "CodentifyID"));
            }
            JsonElement activation = documents.get("/uam/activation/" + codentify);
            reply(exchange, registered ? 200 : 404, !registered ? error("not_found", "No product " + codentify)
                    : activation == null ? new JsonObject() : activation);
            return;
        }
        if (path.endsWith("/device/connectivity/connect")) {
            // A linked device's MQTT connect data: the broker the "mqtt.endpoint" setting names (this
            // machine's broker) and the device's topics under its serial number.
            String serial = text(deviceSection(path.substring("/uam/asset/".length(), path.indexOf("/device/"))), "serialNumber");
            String endpoint = System.getProperty("mqtt.endpoint");
            if (serial == null || endpoint == null) {
                reply(exchange, 404, error("not_found", path));
                return;
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            token.addProperty("type", "Bearer");
            JsonObject connect = new JsonObject();
            connect.add("authToken", token);
            connect.addProperty("endpoint", endpoint);
            connect.addProperty("serialNumber", serial);
            connect.addProperty("topicPublish", "devices/" + serial + "/data");
            connect.addProperty("topicSubscribe", "devices/" + serial + "/commands");
            reply(exchange, 200, connect);
            return;
        }
        if (path.endsWith("/device/socket")) {
            JsonObject socket = new JsonObject();
            socket.addProperty("url", relay.url(path.substring("/uam/".length())));
            reply(exchange, 200, socket);
            return;
        }
        int actions = path.indexOf("/device/actions/");
        if (actions < 0 && !method.equals("GET")) {
            // What the app sends outside device commands is stored, as elsewhere.
            documentStore(exchange, method, path, body);
            return;
        }
        if (actions < 0) {
            // Inference results are the cloud's own, stored with put("/uam/inference/<serial>", ...).
            int inference = path.indexOf("/device/inference/");
            JsonElement stored = documents.get(inference < 0 ? path
                    : "/uam/inference/" + path.substring(inference + "/device/inference/".length()));
            if (stored == null && inference >= 0) {
                stored = JsonParser.parseString("{\"data\":{\"items\":[]}}");
            }
            reply(exchange, stored == null ? 404 : 200, stored == null ? error("not_found", path) : stored);
            return;
        }
        String asset = path.substring("/uam/asset/".length(), actions);
        String name = path.substring(actions + "/device/actions/".length());
        String requestId = UUID.randomUUID().toString();
        JsonObject ack = new JsonObject();
        ack.addProperty("status", "ACCEPTED");
        ack.addProperty("requestId", requestId);
        reply(exchange, 200, ack);
        JsonObject device = deviceSection(asset);
        List<JsonObject> outcome = new ArrayList<>();
        if (name.equals("updateFirmware")) {
            JsonObject update = parseBody(body.isEmpty() ? "{}" : body).getAsJsonObject();
            if (update.has("firmwareVersion")) {
                device.add("firmwareVersion", update.get("firmwareVersion"));
            }
            // The device first reports which update of how many it installs, then its progress.
            JsonObject started = deviceMessage(requestId, "FIRMWARE_UPDATE_STARTED", "PENDING", "Update 1 of 1", null);
            started.addProperty("type", "FIRMWARE_UPDATE_STARTED");
            outcome.add(started);
            for (int percent = 50; percent <= 100; percent += 50) {
                JsonObject progress = deviceMessage(requestId, "PROGRESS", "PENDING", String.valueOf(percent), null);
                progress.addProperty("type", "PROGRESS");
                outcome.add(progress);
            }
            outcome.add(deviceMessage(requestId, "FIRMWARE_UPDATE", "SUCCESS", null, gson.toJson(update)));
        } else if (name.equals("acknowledge-operation")) {
            // The device applies the operation the app acknowledges, its activation or (once
            // activated) its deactivation; the cloud keeps the record.
            String activation = "/uam/activation/" + device.getAsJsonObject("codentify").get("codentify").getAsString();
            JsonElement before = documents.get(activation);
            boolean activated = before != null && "ACTIVATED".equals(text(before.getAsJsonObject(), "yapActivationStatus"));
            JsonObject record = new JsonObject();
            record.addProperty("yapActivationStatus", activated ? "DEACTIVATED" : "ACTIVATED");
            documents.put(activation, record);
            outcome.add(deviceMessage(requestId, "DEFAULT", "SUCCESS", null, null));
        } else if (method.equals("GET")) {
            // The firmware on offer is the cloud's catalogue, stored with put("/uam/firmware", ...).
            JsonElement value = name.equals("firmwareUpdate") ? documents.get("/uam/firmware") : device.get(name);
            outcome.add(value == null ? deviceFailure(requestId, name + " was never reported by the device")
                    : deviceMessage(requestId, "DEFAULT", "SUCCESS", null, gson.toJson(value)));
        } else {
            if (!body.isEmpty()) {
                device.add(name, parseBody(body));
            }
            outcome.add(deviceMessage(requestId, "DEFAULT", "SUCCESS", null, body.isEmpty() ? null : body));
        }
        documents.put("/uam/asset/" + asset + "/device", device);
        // The device answers after the acknowledgement, as it does over the air.
        Thread answer = new Thread(() -> {
            for (JsonObject message : outcome) {
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    return;
                }
                // Progress and the update's start go in binary frames, which the session hands on
                // whatever their type.
                if (message.get("type").getAsString().equals("PROGRESS")
                        || message.get("type").getAsString().equals("FIRMWARE_UPDATE_STARTED")) {
                    relay.relayBinary(gson.toJson(message));
                } else {
                    relay.relay(gson.toJson(message));
                }
            }
        }, "device-answer");
        answer.setDaemon(true);
        answer.start();
    }

    private static String assetId(String serial) {
        return UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The device section of an asset (a copy): the serial number and codentify of the product it
     * was registered as, and the settings stored for it.
     */
    private JsonObject deviceSection(String asset) {
        JsonElement stored = documents.get("/uam/asset/" + asset + "/device");
        JsonObject device = stored == null ? new JsonObject() : stored.getAsJsonObject().deepCopy();
        synchronized (products) {
            for (JsonObject product : products.values()) {
                String serial = text(product, "SerialNumber");
                if (serial != null && assetId(serial).equals(asset)) {
                    device.addProperty("serialNumber", serial);
                    JsonObject codentify = new JsonObject();
                    codentify.addProperty("codentify", text(product, "CodentifyID"));
                    device.add("codentify", codentify);
                }
            }
        }
        return device;
    }

    private static JsonObject deviceMessage(String key, String kind, String status, String value, String result) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "ASYNC_REQUEST");
        message.addProperty("kind", kind);
        message.addProperty("status", status);
        message.addProperty("key", key);
        message.addProperty("statusCode", 0);
        message.addProperty("value", value);
        message.addProperty("result", result);
        return message;
    }

    private static JsonObject deviceFailure(String key, String reason) {
        JsonObject message = deviceMessage(key, "DEFAULT", "FAILED", null, null);
        message.addProperty("statusCode", 1);
        JsonObject failure = new JsonObject();
        failure.addProperty("code", "NOT_REPORTED");
        failure.addProperty("message", reason);
        message.add("failure", failure);
        return message;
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
            // Actions on messages are acknowledged with a plain string.
            reply(exchange, 200, new JsonPrimitive("OK"));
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
                reply(exchange, 200, new JsonPrimitive("OK"));
                return;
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

    private static boolean same(String value, JsonObject object, String key) {
        return value != null && value.equals(text(object, key));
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
