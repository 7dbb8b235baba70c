/*
 * StubServer: a small working stand-in for the app's backend, used by the tests and to run the app
 * on this machine. It is not the real server: it keeps its own state in memory, seeded from
 * /stubserver/seed.json on the class path, issues tokens only for valid credentials, checks them on
 * every later call (401 otherwise) and lets writes change the state that later reads show.
 *
 * Adding an endpoint: write one handler method (Call -> Reply) and add one line to the route table
 * in the constructor. Paths are relative to baseUrl(); leading and doubled slashes are normalised.
 * Only the JDK's com.sun.net.httpserver and Gson are used.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final long TOKEN_LIFETIME_SECONDS = 2592000L;
    static final String TOKEN_TYPE = "Bearer";

    // ---------------------------------------------------------------- data (seeded, then mutable)

    /** One user account, which is also an employee of its tenant (access id). */
    static final class User {
        String userId, password, accessId, pin, empId, firstName, lastName, email, title, homeLocationId, imageUrl;
        /** May sign in on behalf of another user (admin sign-in). */
        boolean admin;
    }

    /** Top level of seed.json: named arrays; fields it does not know are ignored. */
    static final class Seed {
        List<User> users = new ArrayList<>();
    }

    public record Registration(String id, String accessId, String empId, String deviceId, String deviceName,
                               String deviceToken, String platform, String appVersion) {}

    public record Image(String id, String accessId, String name, String fileName, String contentType, byte[] bytes) {}

    record Session(User user, User signedInBy, long expiresAtMillis) {}

    // ---------------------------------------------------------------- request / reply plumbing

    /** What a handler sees: the request, its path parameters and (for authorised routes) the user. */
    final class Call {
        final HttpExchange exchange;
        final List<String> pathParams;
        final Map<String, String> query;
        final byte[] body;
        User user;
        String token;

        Call(HttpExchange exchange, List<String> pathParams, byte[] body) {
            this.exchange = exchange;
            this.pathParams = pathParams;
            String target = exchange.getRequestURI().toString();
            this.query = parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null);
            this.body = body;
        }

        String param(int i) { return pathParams.get(i); }

        String bodyText() { return new String(body, StandardCharsets.UTF_8); }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            try {
                JsonElement e = gson.fromJson(bodyText(), JsonElement.class);
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (JsonParseException ignored) {
                // fall through
            }
            throw HttpError.bad("The request body is not a JSON object.");
        }

        Map<String, String> form() { return parseForm(bodyText()); }

        String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        /** This server's base URL as the client reached it (e.g. 10.0.2.2 from an emulator). */
        String base() {
            String host = header("Host");
            return host == null || host.isBlank() ? baseUrl() : "http://" + host + "/";
        }
    }

    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
        static Reply ok(Object value) { return json(200, value); }
        static Reply empty() { return new Reply(200, null, new byte[0]); }
    }

    /** Thrown by handlers to answer with an error status and an Error JSON body. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Map<String, String> body;

        HttpError(int status, Map<String, String> body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }

        /** The usual Error JSON: error, error_description and message (the app reads either). */
        static HttpError of(int status, String error, String description) {
            Map<String, String> b = new LinkedHashMap<>();
            b.put("error", error);
            b.put("error_description", description);
            b.put("message", description);
            return new HttpError(status, b);
        }
        static HttpError bad(String description) { return of(400, "invalid_request", description); }
        static HttpError notFound(String description) { return of(404, "not_found", description); }
    }

    interface Handler { Reply handle(Call call) throws IOException; }

    record Route(String method, Pattern pattern, boolean auth, Handler handler) {}

    private static Route route(String method, String path, boolean auth, Handler handler) {
        String regex = Pattern.quote(path).replaceAll("\\{[a-zA-Z]+}", "\\\\E([^/]+)\\\\Q");
        return new Route(method, Pattern.compile(regex), auth, handler);
    }

    // ---------------------------------------------------------------- state

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Gson gson = GSON;
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes;

    private final List<User> users;
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<String, Image> images = new LinkedHashMap<>();
    private final List<String> resetLinksSent = new ArrayList<>();
    private final List<JsonObject> supportMails = new ArrayList<>();
    private int nextId = 1;

    private HttpServer server;
    private ExecutorService executor;

    private StubServer(Seed seed) {
        this.users = seed.users == null ? new ArrayList<>() : new ArrayList<>(seed.users);
        this.routes = List.of(
                route("POST", "core/connect/token", false, this::token),
                route("GET", "api/organization/appservices", true, this::appServices),
                route("GET", "api/employee/info", true, this::employeeInfo),
                route("POST", "api/device/register", true, this::registerDevice),
                route("POST", "api/account/forgotpassword", false, this::forgotPassword),
                route("POST", "api/account/forgotpin", false, this::forgotPin),
                route("POST", "api/account/logout", true, this::logout),
                route("POST", "api/employee/images", true, this::employeeImages),
                route("POST", "api/images", true, this::uploadImages),
                route("GET", "api/images/file/{id}", false, this::imageFile),
                route("POST", "api/employee/{empId}/image", true, this::setEmployeeImage),
                route("POST", "api/employee/email", true, this::updateEmail),
                // No token check: the app reports failed calls here, 401s included, with the token it has.
                route("POST", "api/support/email", false, this::supportEmail)
        );
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts on 127.0.0.1:port (0 = a free port) with the data of /stubserver/seed.json. */
    public static StubServer start(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IOException("/stubserver/seed.json is not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return start(port, reader);
        }
    }

    /** Starts with the given seed JSON instead of the bundled one (same format as seed.json). */
    public static StubServer start(int port, String seedJson) throws IOException {
        return start(port, new StringReader(seedJson));
    }

    private static StubServer start(int port, Reader seedReader) throws IOException {
        Seed seed = GSON.fromJson(seedReader, Seed.class);
        StubServer stub = new StubServer(seed == null ? new Seed() : seed);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::dispatch);
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = normalise(rawPath(ex));
            reply = route(ex, path, body);
        } catch (HttpError e) {
            reply = Reply.json(e.status, e.body);
        } catch (RuntimeException e) {
            reply = Reply.json(500, HttpError.of(500, "server_error", String.valueOf(e)).body);
        }
        try (ex) {
            if (reply.contentType() != null) ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body());
                }
            }
        }
    }

    private Reply route(HttpExchange ex, String path, byte[] body) throws IOException {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method().equalsIgnoreCase(ex.getRequestMethod())) continue;
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) params.add(decode(m.group(i)));
            Call call = new Call(ex, params, body);
            synchronized (this) {
                if (r.auth()) authorise(call);
                return r.handler().handle(call);
            }
        }
        if (pathKnown) throw HttpError.of(405, "method_not_allowed", "Method not allowed: " + ex.getRequestMethod());
        throw HttpError.notFound("No such endpoint: " + path);
    }

    /**
     * The request target as sent, without the query. Not URI.getRawPath(): a target such as
     * "//api/x" would be read as authority "api" and path "/x".
     */
    private static String rawPath(HttpExchange ex) {
        String t = ex.getRequestURI().toString();
        int q = t.indexOf('?');
        if (q >= 0) t = t.substring(0, q);
        Matcher absolute = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*").matcher(t);
        return absolute.find() ? t.substring(absolute.end()) : t;
    }

    /** "//api//x/" and "/api/x" both become "api/x". */
    static String normalise(String rawPath) {
        String p = rawPath == null ? "" : rawPath.replaceAll("/{2,}", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Accepts exactly "Bearer <token>" (token type, one space, access token) for a live token. */
    private void authorise(Call call) {
        String header = call.header("Authorization");
        String prefix = TOKEN_TYPE + " ";
        if (header == null || !header.startsWith(prefix)) {
            throw HttpError.of(401, "unauthorized", "Authorization is missing or not of the form \"Bearer <token>\".");
        }
        String token = header.substring(prefix.length());
        Session s = sessions.get(token);
        if (s != null && s.expiresAtMillis() < System.currentTimeMillis()) {
            sessions.remove(token);
            s = null;
        }
        if (s == null) throw HttpError.of(401, "unauthorized", "The access token is invalid or has expired.");
        call.user = s.user();
        call.token = token;
    }

    // ---------------------------------------------------------------- handlers: sign-in and account

    /** POST core/connect/token (form): password grant; acr_values "tenant:A" or "tenant:A,B,u" (admin for u in B). */
    private Reply token(Call c) {
        Map<String, String> f = c.form();
        if (!"password".equals(f.get("grant_type"))) {
            Map<String, String> b = new LinkedHashMap<>();
            b.put("error", "unsupported_grant_type");
            b.put("error_description", "Only grant_type=password is supported.");
            throw new HttpError(400, b);
        }
        String acr = f.getOrDefault("acr_values", "");
        String[] parts = acr.startsWith("tenant:") ? acr.substring("tenant:".length()).split(",", -1) : new String[0];
        User signer = parts.length == 1 || parts.length == 3
                ? findUser(parts[0], f.get("username"), f.get("password")) : null;
        if (signer == null) throw invalidGrant("The user id, password or access id is incorrect.");
        User user = signer;
        if (parts.length == 3) {
            if (!signer.admin) throw invalidGrant("This user may not sign in on behalf of another user.");
            user = findUser(parts[1], parts[2]);
            if (user == null) throw invalidGrant("The intended user id or access id is incorrect.");
        }
        String token = newToken();
        sessions.put(token, new Session(user, signer, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("access_token", token);
        r.put("token_type", TOKEN_TYPE);
        r.put("expires_in", TOKEN_LIFETIME_SECONDS);
        return Reply.ok(r);
    }

    private static HttpError invalidGrant(String description) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("error", "invalid_grant");
        b.put("error_description", description);
        return new HttpError(400, b);
    }

    /** GET api/organization/appservices → the URL the app should use for its API calls (this server). */
    private Reply appServices(Call c) {
        return Reply.ok(Map.of("serviceUrl", c.base()));
    }

    /** GET api/employee/info?appVersion= → the token's user. */
    private Reply employeeInfo(Call c) {
        User u = c.user;
        String deviceName = "";
        for (Registration r : registrations) {
            if (r.accessId().equals(u.accessId) && r.empId().equals(u.empId)) deviceName = r.deviceName();
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("empId", u.empId);
        r.put("accessId", u.accessId);
        r.put("userName", u.userId);
        r.put("firstName", u.firstName);
        r.put("lastName", u.lastName);
        r.put("homeLocationId", u.homeLocationId);
        r.put("deviceName", deviceName);
        return Reply.ok(r);
    }

    /** POST api/device/register → stores (or replaces, per user and device) the registration. */
    private Reply registerDevice(Call c) {
        JsonObject j = c.json();
        String deviceId = str(j, "deviceId");
        if (deviceId == null || deviceId.isBlank()) throw HttpError.bad("deviceId is required.");
        User u = c.user;
        String id = null;
        for (int i = 0; i < registrations.size(); i++) {
            Registration r = registrations.get(i);
            if (r.accessId().equals(u.accessId) && r.empId().equals(u.empId) && r.deviceId().equals(deviceId)) {
                id = r.id();
                registrations.remove(i);
                break;
            }
        }
        if (id == null) id = "reg-" + nextId++;
        registrations.add(new Registration(id, u.accessId, u.empId, deviceId, str(j, "deviceName"),
                str(j, "deviceToken"), str(j, "platform"), str(j, "appVersion")));
        return Reply.ok(Map.of("id", id));
    }

    /** POST api/account/forgotpassword (no auth) → records a reset link for a known e-mail. */
    private Reply forgotPassword(Call c) {
        String email = str(c.json(), "email");
        for (User u : users) {
            if (email != null && u.email != null && u.email.equalsIgnoreCase(email.trim())) {
                resetLinksSent.add(u.email);
                return Reply.empty();
            }
        }
        throw HttpError.notFound("No account uses this e-mail address.");
    }

    /** POST /api/account/forgotpin (no auth) → a new PIN (isGeneratedByUser) or the existing one. */
    private Reply forgotPin(Call c) {
        JsonObject j = c.json();
        String userId = str(j, "userId");
        String password = str(j, "password");
        User found = null;
        for (User u : users) {
            if (u.userId.equalsIgnoreCase(String.valueOf(userId)) && u.password.equals(password)) {
                found = u;
                break;
            }
        }
        if (found == null) throw HttpError.of(400, "invalid_grant", "The user id or password is incorrect.");
        boolean generate = j.has("isGeneratedByUser") && !j.get("isGeneratedByUser").isJsonNull()
                && j.get("isGeneratedByUser").getAsBoolean();
        if (generate || found.pin == null) {
            String pin;
            do {
                pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            } while (pin.equals(found.pin));
            found.pin = pin;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("empId", found.empId);
        r.put("pin", found.pin);
        return Reply.ok(r);
    }

    /** POST api/account/logout → revokes the token used for the call. */
    private Reply logout(Call c) {
        sessions.remove(c.token);
        return Reply.empty();
    }

    // ---------------------------------------------------------------- handlers: profile and images

    /** POST api/employee/images (form empIds=1,2) → [{empId, imageUrl}] for those of the caller's tenant. */
    private Reply employeeImages(Call c) {
        String ids = c.form().getOrDefault("empIds", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            User e = findEmployee(c.user.accessId, id.trim());
            if (e != null) out.add(empImage(e));
        }
        return Reply.ok(out);
    }

    /** POST api/images?accessId= (multipart) → stores each part → [{name, imageId}]. */
    private Reply uploadImages(Call c) {
        String type = c.header("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !m.find()) throw HttpError.bad("Expected multipart/form-data with a boundary.");
        List<Map<String, Object>> out = new ArrayList<>();
        String accessId = c.query.getOrDefault("accessId", c.user.accessId);
        for (Part p : parseMultipart(c.body, m.group(1))) {
            String id = "img-" + nextId++;
            images.put(id, new Image(id, accessId, p.name(), p.fileName(), p.contentType(), p.bytes()));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("name", p.name());
            r.put("imageId", id);
            out.add(r);
        }
        if (out.isEmpty()) throw HttpError.bad("The multipart body has no parts.");
        return Reply.ok(out);
    }

    /** GET api/images/file/{id} (no auth) → the stored bytes. */
    private Reply imageFile(Call c) {
        Image img = images.get(c.param(0));
        if (img == null) throw HttpError.notFound("No such image.");
        String type = img.contentType() == null ? "application/octet-stream" : img.contentType();
        return new Reply(200, type, img.bytes());
    }

    /** POST api/employee/{empId}/image {imageId, contentType} → sets the employee's photo. */
    private Reply setEmployeeImage(Call c) {
        User e = findEmployee(c.user.accessId, c.param(0));
        if (e == null) throw HttpError.notFound("No such employee.");
        String imageId = str(c.json(), "imageId");
        if (imageId == null || !images.containsKey(imageId)) throw HttpError.notFound("No such image.");
        e.imageUrl = c.base() + "api/images/file/" + imageId;
        return Reply.ok(empImage(e));
    }

    /** POST api/employee/email (form empId, emailId) → updates the e-mail. */
    private Reply updateEmail(Call c) {
        Map<String, String> f = c.form();
        User e = findEmployee(c.user.accessId, f.get("empId"));
        if (e == null) throw HttpError.notFound("No such employee.");
        String email = f.get("emailId");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw HttpError.bad("The e-mail address is not valid.");
        }
        e.email = email.trim();
        return Reply.empty();
    }

    /** POST api/support/email {body:{url,method,httpStatus,body,response,error}} → kept in supportMails(). */
    private Reply supportEmail(Call c) {
        JsonObject j = c.json();
        if (!j.has("body") || !j.get("body").isJsonObject()) throw HttpError.bad("body is required.");
        supportMails.add(j.getAsJsonObject("body"));
        return Reply.empty();
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The PIN stored for a user, or null if there is no such user. */
    public synchronized String pinOf(String accessId, String userId) {
        User u = findUser(accessId, userId);
        return u == null ? null : u.pin;
    }

    public synchronized String emailOf(String accessId, String empId) {
        User e = findEmployee(accessId, empId);
        return e == null ? null : e.email;
    }

    public synchronized String imageUrlOf(String accessId, String empId) {
        User e = findEmployee(accessId, empId);
        return e == null ? null : e.imageUrl;
    }

    public synchronized List<Registration> registrations() { return List.copyOf(registrations); }

    public synchronized List<JsonObject> supportMails() { return List.copyOf(supportMails); }

    /** E-mail addresses a password-reset link was "sent" to, in order. */
    public synchronized List<String> passwordResetLinksSent() { return List.copyOf(resetLinksSent); }

    public synchronized Image image(String imageId) { return images.get(imageId); }

    /** True while the access token is issued, not revoked and not expired. */
    public synchronized boolean isTokenValid(String accessToken) {
        Session s = sessions.get(accessToken);
        return s != null && s.expiresAtMillis() >= System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User findUser(String accessId, String userId) {
        for (User u : users) {
            if (u.accessId.equals(accessId) && u.userId.equalsIgnoreCase(String.valueOf(userId))) return u;
        }
        return null;
    }

    private User findUser(String accessId, String userId, String password) {
        User u = findUser(accessId, userId);
        return u != null && u.password.equals(password) ? u : null;
    }

    /** Employees are the seeded users for now; later seed arrays can extend this lookup. */
    private User findEmployee(String accessId, String empId) {
        for (User u : users) {
            if (u.accessId.equals(accessId) && u.empId.equals(empId)) return u;
        }
        return null;
    }

    private static Map<String, Object> empImage(User e) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("empId", e.empId);
        r.put("imageUrl", e.imageUrl);
        return r;
    }

    private String newToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" (form bodies and query strings). */
    static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    record Part(String name, String fileName, String contentType, byte[] bytes) {}

    /** Splits a multipart/form-data body into its parts (headers: Content-Disposition, Content-Type). */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] data = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break; // closing delimiter
            int headersAt = indexOf(data, "\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int contentAt = indexOf(data, headerEnd, start);
            int next = indexOf(data, delimiter, start);
            if (headersAt < 0 || contentAt < 0 || next < 0 || contentAt > next) {
                throw HttpError.bad("The multipart body is malformed.");
            }
            String headers = new String(data, headersAt + 2, Math.max(0, contentAt - headersAt - 2), StandardCharsets.UTF_8);
            String name = null, fileName = null, contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] bytes = java.util.Arrays.copyOfRange(data, contentAt + headerEnd.length, next);
            parts.add(new Part(name, fileName, contentType, bytes));
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String line, String param) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + param + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(line);
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(a.length + b.length);
        out.writeBytes(a);
        out.writeBytes(b);
        return out.toByteArray();
    }
}
