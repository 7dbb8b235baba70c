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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
        String managerId, address, city, state, zip, cellPhone, titleId;
        /** May sign in on behalf of another user (admin sign-in). */
        boolean admin;
        /** An employee who has left; still synced (MstEmployee.status 0). */
        boolean active = true;
        /** Granted AppPermissions keys (e.g. "developmentPlanPermission"); the others are false. */
        List<String> permissions = new ArrayList<>();
        /** Notification types switched off on the employee/notification page. */
        List<String> mutedNotifications = new ArrayList<>();
    }

    /** Top level of seed.json: named arrays; fields it does not know are ignored. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        /** Employees without a sign-in (team members); same fields as users, no userId/password/PIN. */
        List<User> employees = new ArrayList<>();
        List<Region> regions = new ArrayList<>();
        List<Location> locations = new ArrayList<>();
        List<Organization> organizations = new ArrayList<>();
        List<AppStatus> appStatuses = new ArrayList<>();
        List<AppContent> appContents = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Form> forms = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<HelpLink> helpLinks = new ArrayList<>();
        List<KnowledgeContent> knowledgeContents = new ArrayList<>();
        List<Quiz> quizzes = new ArrayList<>();
        List<HistoryEntry> assessmentHistory = new ArrayList<>();
        /** Training: the pathway catalog and who is given which pathway (see "training pathways" below). */
        List<TrainingPathway> pathways = new ArrayList<>();
        List<PathwayAssignment> pathwayAssignments = new ArrayList<>();
    }

    // Master data: tenant rows carry their access id; app statuses and app content are shared.
    static final class Region { String id, accessId, name; }
    static final class Location { String id, accessId, locationAbbr, locationName, regionId; }
    static final class Organization {
        String id, accessId, orgName, contactPerson, workPhone, email, smartAudit, dateFormat;
        boolean active = true, basicAudit, allowGallery, twelveHourFormat, showAssessmentHelpUpfront, showChecklistHelpUpfront;
        int videoSize = 4096, dueDateIncrementCount = 7;
    }
    /** statusTypeId 1 = action plan, 2 = action step. */
    static final class AppStatus { int id, appId = 7, statusTypeId, sequence; String name, color; }
    /** Bottom-tab titles (ids 1-5, in contentKeyId order) and labels read by id. */
    static final class AppContent {
        int id, appContentId;
        String contentKeyId, contentValue, contentValueSmall, detail, pageTitle, pageTitleSmall;
    }
    static final class Category { String id, accessId, name, help; int appAccess = 1; }
    static final class Answer { String id, accessId, name, value; }
    /** questionType is the QuestionType name, questionTypeId its code; answers are MstQueAnsDetail rows. */
    static final class Question {
        String id, accessId, name, help, questionType, unit;
        int questionTypeId, minRange, maxRange;
        List<QuestionAnswer> answers = new ArrayList<>();
    }
    static final class QuestionAnswer { String id, answerId; int sequence; }
    /** A form template: its categories (MstFormCatDetail), questions (MstFormDetail), linked questions and rules. */
    static final class Form {
        String id, accessId, name, desc, version, help;
        int status = 1, reportType, fillableType, appAccess = 1;
        List<FormCategory> categories = new ArrayList<>();
        List<FormQuestion> questions = new ArrayList<>();
        List<LinkedQuestion> linkedQuestions = new ArrayList<>();
        List<Rule> rules = new ArrayList<>();
    }
    static final class FormCategory { String id, categoryId, totalPoint; int sequence; boolean allowNA, allowComments; }
    static final class FormQuestion {
        String id, questionId, categoryId, subCategoryId, answerIdForImage, answerIdForAP;
        int sequence;
        boolean required, showDiagnostic, showCamera, showComments, showHelp, showQuestion = true, generateActionPlan,
                answerImageRequired, allowNA;
    }
    /** A child question, shown under parentQuestionId (when parentAnswerId is chosen, for linked types). */
    static final class LinkedQuestion {
        String id, parentQuestionId, parentAnswerId, questionId, totalPoint, answerIdForImage;
        int sequence;
        boolean required, showDiagnostic, showCamera, showComments, showHelp, showQuestion = true, answerImageRequired, allowNA;
    }
    /** Derived answers: the matching rule with the lowest priority gives the parent's answer. */
    static final class Rule { String id, parentQuestionId, answerId, answer; int priority; }
    static final class News {
        int id, appId = 7;
        String accessId, title, summary, body, publishedOn;
        boolean critical;
        /** Employee ids that have read it (seeded; the app's reads add to it). */
        List<String> readBy = new ArrayList<>();
    }
    static final class HelpLink { String id, title, body; }
    static final class KnowledgeContent { int id; String accessId, title, body, videoUrl; }
    static final class Quiz { int id; String accessId, title; List<QuizQuestion> questions = new ArrayList<>(); }
    static final class QuizQuestion { String text; List<String> options = new ArrayList<>(); }
    /** One stage change of an assessment, shown on people/assessmentHistory. */
    static final class HistoryEntry { String assessmentId, accessId, stage, empId, on, note; }

    /** One row of the sync change log: its row number, its tenant (null = every tenant) and the SyncData JSON. */
    record SyncRow(int rowNum, String accessId, Map<String, String> data) {}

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
        static Reply html(String page) {
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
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

    static Route route(String method, String path, boolean auth, Handler handler) {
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

    private final List<User> employees;
    private final Seed master;
    /** Sync change log, in row-number order; api/people/v2/sync pages through it by lastRowNum. */
    private final List<SyncRow> syncLog = new ArrayList<>();
    /** Most rows one sync call returns; the LastSyncRecNumber row tells the app where to go on. */
    static final int SYNC_PAGE_SIZE = 500;

    private HttpServer server;
    private ExecutorService executor;
    private PlanRoutes planRoutes;
    private EvaluationRoutes evaluationRoutes;

    private StubServer(Seed seed) {
        this.users = seed.users == null ? new ArrayList<>() : new ArrayList<>(seed.users);
        this.employees = seed.employees == null ? new ArrayList<>() : new ArrayList<>(seed.employees);
        this.master = seed;
        buildSyncLog();
        this.routes = new ArrayList<>(List.of(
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
                route("POST", "api/support/email", false, this::supportEmail),
                route("GET", "api/people/v2/sync", true, this::sync),
                route("GET", "api/people/formSync", true, this::formSync),
                route("GET", "api/people/appPermissions", true, this::appPermissions),
                route("GET", "api/employee/pin", true, this::employeeByPin),
                route("GET", "api/communication/notificationCounts", true, this::notificationCounts),
                route("DELETE", "api/communication/readNotifications", true, this::readNotification),
                // Web pages ({web} is this server); the app sends the same Authorization header.
                route("GET", "news", true, this::newsPage),
                route("GET", "news/content/{id}", true, this::newsContentPage),
                route("GET", "knowledge/helplink/{id}", true, this::helpPage),
                route("GET", "admin/users", true, this::usersPage),
                route("GET", "employee/notification", true, this::notificationSettingsPage),
                route("GET", "people/assessmentHistory", true, this::assessmentHistoryPage),
                route("GET", "Knowledge/ContentView", true, this::knowledgeContentPage),
                route("GET", "Knowledge/Step", true, this::knowledgeStepPage),
                route("GET", "Quiz/QuizTaker", true, this::quizPage),
                // Training pathways (J34, J35).
                route("GET", "api/pathway/trainingCount", true, this::trainingCount),
                route("GET", "api/pathway/myTrainings", true, this::myTrainings),
                route("GET", "api/pathway/teamTrainings", true, this::teamTrainings),
                route("POST", "api/pathway/updateStep", true, this::updateStep),
                route("GET", "api/pathway/employeePathways", true, this::employeePathways),
                route("GET", "api/pathway/learners", true, this::pathwayLearners)
        ));
        initTraining(seed);
        // endpoint groups kept in files of their own, each given this server
        routes.addAll((evaluationRoutes = new EvaluationRoutes(this)).routes());
        routes.addAll((planRoutes = new PlanRoutes(this)).routes());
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
            String id = String.valueOf(nextId++);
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
        logEmployee(e, "Update");
        return Reply.empty();
    }

    /** POST api/support/email {body:{url,method,httpStatus,body,response,error}} → kept in supportMails(). */
    private Reply supportEmail(Call c) {
        JsonObject j = c.json();
        if (!j.has("body") || !j.get("body").isJsonObject()) throw HttpError.bad("body is required.");
        supportMails.add(j.getAsJsonObject("body"));
        return Reply.empty();
    }

    // ---------------------------------------------------------------- handlers: master data sync

    /** The AppPermissions JSON keys (people model.AppPermissions). */
    static final List<String> PERMISSION_KEYS = List.of("selfAssessmentPermission", "adHocPermission",
            "teamAssessmentPermission", "evaluationPermission", "reviewPermission", "developmentPlanPermission",
            "developmentStepPermission", "reportsPermission", "manageUserPermission", "geoFencePermission", "ioTPermission",
            "addAdhocDevelopmentPlanPermission", "trainingPermission", "trainingLearnerPermission",
            "trainingObserverPermission");

    /**
     * GET api/people/v2/sync?empId&lastRowNum → {syncData:[…]}: the change rows after lastRowNum that belong to
     * the caller's tenant (at most SYNC_PAGE_SIZE), then a LastSyncRecNumber row ("Sync", col1 = the last row
     * number read) that the app stores and sends back as lastRowNum next time. lastRowNum 0 gives everything.
     */
    private Reply sync(Call c) {
        ownEmployee(c);
        int last = intParam(c, "lastRowNum", 0);
        List<Map<String, String>> rows = new ArrayList<>();
        int reached = last;
        for (SyncRow r : syncLog) {
            if (r.rowNum() <= last) continue;
            boolean mine = r.accessId() == null || r.accessId().equals(c.user.accessId);
            if (mine && rows.size() == SYNC_PAGE_SIZE) break;
            if (mine) rows.add(r.data());
            reached = r.rowNum();
        }
        rows.add(syncData("LastSyncRecNumber", "Sync", String.valueOf(reached)));
        return Reply.ok(Map.of("syncData", rows));
    }

    /** GET api/people/formSync?formId&empId → {syncData:[…]}: the template of one of the tenant's forms, as Insert rows. */
    private Reply formSync(Call c) {
        ownEmployee(c);
        String formId = c.query.get("formId");
        for (Form f : list(master.forms)) {
            if (f.id.equals(formId) && f.accessId.equals(c.user.accessId)) return Reply.ok(Map.of("syncData", formRows(f)));
        }
        throw HttpError.notFound("No such form.");
    }

    /** GET api/people/appPermissions?empId → the signed-in employee's AppPermissions (every key; false unless granted). */
    private Reply appPermissions(Call c) {
        User u = ownEmployee(c);
        Map<String, Object> r = new LinkedHashMap<>();
        for (String key : PERMISSION_KEYS) r.put(key, u.permissions != null && u.permissions.contains(key));
        return Reply.ok(r);
    }

    /** The change log at start: organisations, app statuses, app content and employees, each as an Insert row. */
    private void buildSyncLog() {
        for (Organization o : list(master.organizations)) {
            logSync(o.accessId, syncData("MstOrganization", "Insert", o.id, o.accessId, o.orgName, o.contactPerson,
                    o.workPhone, o.email, flag(o.active), flag(o.basicAudit), o.smartAudit, String.valueOf(o.allowGallery),
                    o.dateFormat, String.valueOf(o.twelveHourFormat), String.valueOf(o.videoSize),
                    String.valueOf(o.dueDateIncrementCount), String.valueOf(o.showAssessmentHelpUpfront),
                    String.valueOf(o.showChecklistHelpUpfront)));
        }
        for (AppStatus a : list(master.appStatuses)) {
            logSync(null, syncData("MstAppStatus", "Insert", String.valueOf(a.id), String.valueOf(a.appId), a.name,
                    a.color, String.valueOf(a.statusTypeId), String.valueOf(a.sequence)));
        }
        for (AppContent a : list(master.appContents)) {
            logSync(null, syncData("MstAppContentDetail", "Insert", String.valueOf(a.id), String.valueOf(a.appContentId),
                    a.contentKeyId, a.contentValue, a.contentValueSmall, a.detail, a.pageTitle, a.pageTitleSmall));
        }
        for (User u : users) logEmployee(u, "Insert");
        for (User u : employees) logEmployee(u, "Insert");
    }

    /** Appends an MstEmployee row (Insert or Update) to the change log. */
    private void logEmployee(User e, String action) {
        logSync(e.accessId, syncData("MstEmployee", action, e.empId, e.firstName, e.lastName, e.managerId, e.address,
                e.city, e.state, e.zip, e.cellPhone, e.title, e.email, flag(e.active), e.homeLocationId, e.titleId));
    }

    private void logSync(String accessId, Map<String, String> row) {
        syncLog.add(new SyncRow(syncLog.size() + 1, accessId, row));
    }

    /** A form template in the column order SyncDataParser reads, one row per table entry. */
    private List<Map<String, String>> formRows(Form f) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(syncData("MstForm", "Insert", f.id, f.name, f.desc, f.version, String.valueOf(f.status), f.accessId,
                f.help, String.valueOf(f.reportType), String.valueOf(f.fillableType), String.valueOf(f.appAccess)));
        for (FormCategory fc : list(f.categories)) {
            for (Category cat : list(master.categories)) {
                if (cat.id.equals(fc.categoryId)) {
                    rows.add(syncData("MstCategory", "Insert", cat.id, cat.name, cat.help, cat.accessId,
                            String.valueOf(cat.appAccess)));
                }
            }
            rows.add(syncData("MstFormCatDetail", "Insert", fc.id, f.id, fc.categoryId, String.valueOf(fc.sequence),
                    fc.totalPoint, flag(fc.allowNA), flag(fc.allowComments)));
        }
        Set<String> questionIds = new LinkedHashSet<>();
        for (FormQuestion q : list(f.questions)) questionIds.add(q.questionId);
        for (LinkedQuestion q : list(f.linkedQuestions)) questionIds.add(q.questionId);
        Set<String> answersSent = new HashSet<>();
        for (Question q : list(master.questions)) {
            if (!questionIds.contains(q.id)) continue;
            rows.add(syncData("MstQuestion", "Insert", q.id, q.name, q.help, q.questionType,
                    String.valueOf(q.questionTypeId), String.valueOf(q.minRange), String.valueOf(q.maxRange), q.unit));
            for (QuestionAnswer qa : list(q.answers)) {
                for (Answer a : list(master.answers)) {
                    if (a.id.equals(qa.answerId) && answersSent.add(a.id)) {
                        rows.add(syncData("MstAnswer", "Insert", a.id, a.name, a.value, a.accessId));
                    }
                }
                rows.add(syncData("MstQueAnsDetail", "Insert", qa.id, qa.answerId, String.valueOf(qa.sequence), q.id));
            }
        }
        for (FormQuestion q : list(f.questions)) {
            rows.add(syncData("MstFormDetail", "Insert", q.id, f.id, q.questionId, q.categoryId, q.subCategoryId,
                    String.valueOf(q.sequence), flag(q.required), flag(q.showDiagnostic), flag(q.showCamera),
                    flag(q.showComments), flag(q.showHelp), flag(q.showQuestion), flag(q.generateActionPlan),
                    flag(q.answerImageRequired), q.answerIdForImage, q.answerIdForAP, flag(q.allowNA)));
        }
        for (LinkedQuestion q : list(f.linkedQuestions)) {
            rows.add(syncData("MstLinkedQuestion", "Insert", q.id, q.parentQuestionId, q.parentAnswerId, q.questionId,
                    f.id, String.valueOf(q.sequence), flag(q.required), flag(q.showDiagnostic), flag(q.showCamera),
                    flag(q.showComments), flag(q.showHelp), q.totalPoint, flag(q.showQuestion), q.answerIdForImage,
                    flag(q.answerImageRequired), flag(q.allowNA)));
        }
        for (Rule r : list(f.rules)) {
            rows.add(syncData("MstLinkedQuestionRule", "Insert", r.id, r.parentQuestionId, r.answerId, f.id,
                    String.valueOf(r.priority), r.answer));
        }
        return rows;
    }

    /** One SyncData JSON object: {tableName, action, col1 … colN}. */
    private static Map<String, String> syncData(String table, String action, String... cols) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("tableName", table);
        row.put("action", action);
        for (int i = 0; i < cols.length; i++) row.put("col" + (i + 1), cols[i]);
        return row;
    }

    private static String flag(boolean b) { return b ? "1" : "0"; }

    // ---------------------------------------------------------------- handlers: PIN and news

    /** GET api/employee/pin?pin= → the employee of the token's tenant whose PIN this is; 400 when none has it. */
    private Reply employeeByPin(Call c) {
        String pin = c.query.get("pin");
        if (pin == null || pin.isBlank()) throw HttpError.bad("pin is required.");
        for (User u : users) {
            if (!u.accessId.equals(c.user.accessId) || !pin.equals(u.pin)) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", u.empId);
            r.put("firstName", u.firstName);
            r.put("lastName", u.lastName);
            r.put("address", u.address);
            r.put("city", u.city);
            r.put("state", u.state);
            r.put("zip", u.zip);
            r.put("cellPhone", u.cellPhone);
            r.put("email", u.email);
            r.put("homeLocationId", u.homeLocationId);
            r.put("title", u.title);
            r.put("managerId", u.managerId);
            r.put("status", u.active);
            return Reply.ok(r);
        }
        throw HttpError.of(400, "invalid_pin", "The PIN is incorrect.");
    }

    /** GET api/communication/notificationCounts?empId&appId → {totalUnRead, totalCritical} of the app's news. */
    private Reply notificationCounts(Call c) {
        User u = ownEmployee(c);
        int appId = intParam(c, "appId", null);
        int unread = 0, critical = 0;
        for (News n : newsOf(u.accessId)) {
            if (n.appId != appId || isRead(n, u)) continue;
            unread++;
            if (n.critical) critical++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalUnRead", unread);
        r.put("totalCritical", critical);
        return Reply.ok(r);
    }

    /** DELETE api/communication/readNotifications?empId&communicationid → marks the news item read. */
    private Reply readNotification(Call c) {
        User u = ownEmployee(c);
        News n = findNews(u.accessId, intParam(c, "communicationid", null));
        if (n == null) throw HttpError.notFound("No such news item.");
        markRead(n, u);
        return Reply.ok(Map.of("message", "Marked as read."));
    }

    private List<News> newsOf(String accessId) {
        List<News> out = new ArrayList<>();
        for (News n : list(master.news)) if (n.accessId.equals(accessId)) out.add(n);
        return out;
    }

    private News findNews(String accessId, int id) {
        for (News n : newsOf(accessId)) if (n.id == id) return n;
        return null;
    }

    private static boolean isRead(News n, User u) { return n.readBy != null && n.readBy.contains(u.empId); }

    private static void markRead(News n, User u) {
        if (n.readBy == null) n.readBy = new ArrayList<>();
        if (!n.readBy.contains(u.empId)) n.readBy.add(u.empId);
    }

    // ---------------------------------------------------------------- handlers: web pages

    /** Notification types on employee/notification, key → label. */
    static final Map<String, String> NOTIFICATION_TYPES = new LinkedHashMap<>();
    static {
        NOTIFICATION_TYPES.put("news", "News");
        NOTIFICATION_TYPES.put("assessments", "Assessments and evaluations");
        NOTIFICATION_TYPES.put("devPlans", "Development plans");
        NOTIFICATION_TYPES.put("training", "Training");
    }

    /** GET news → the tenant's news, newest first, unread in bold, with links to their content. */
    private Reply newsPage(Call c) {
        List<News> list = newsOf(c.user.accessId);
        list.sort((a, b) -> String.valueOf(b.publishedOn).compareTo(String.valueOf(a.publishedOn)));
        StringBuilder b = new StringBuilder();
        if (list.isEmpty()) b.append("<p>No news.</p>");
        else b.append("<ul>");
        for (News n : list) {
            b.append("<li class=\"").append(isRead(n, c.user) ? "read" : "unread").append("\"><a href=\"")
                    .append(c.base()).append("news/content/").append(n.id).append("\">").append(esc(n.title)).append("</a>");
            if (n.critical) b.append(" <span class=\"critical\">Critical</span>");
            b.append("<br><small>").append(esc(n.publishedOn)).append(" – ").append(esc(n.summary)).append("</small></li>");
        }
        if (!list.isEmpty()) b.append("</ul>");
        return Reply.html(page("News", b.toString()));
    }

    /** GET news/content/{id} → one news item; reading it marks it read, except critical items ("Got it" does that). */
    private Reply newsContentPage(Call c) {
        News n;
        try {
            n = findNews(c.user.accessId, Integer.parseInt(c.param(0)));
        } catch (NumberFormatException e) {
            n = null;
        }
        if (n == null) throw HttpError.notFound("No such news item.");
        if (!n.critical) markRead(n, c.user);
        String body = (n.critical ? "<p class=\"critical\">Critical news: please read to the end.</p>" : "")
                + "<p><small>" + esc(n.publishedOn) + "</small></p>" + paragraphs(n.body)
                + "<p><a href=\"" + c.base() + "news\">All news</a></p>";
        return Reply.html(page(n.title, body));
    }

    /** GET knowledge/helplink/{id} → the help article of a tab. */
    private Reply helpPage(Call c) {
        for (HelpLink h : list(master.helpLinks)) {
            if (h.id.equals(c.param(0))) return Reply.html(page(h.title, paragraphs(h.body)));
        }
        throw HttpError.notFound("No help for this page.");
    }

    /** GET admin/users → the tenant's employees; needs the manage-users permission. */
    private Reply usersPage(Call c) {
        if (c.user.permissions == null || !c.user.permissions.contains("manageUserPermission")) {
            throw HttpError.of(403, "forbidden", "Managing users is not permitted for this user.");
        }
        StringBuilder b = new StringBuilder("<table><tr><th>Name</th><th>Title</th><th>Location</th><th>Manager</th>"
                + "<th>E-mail</th><th>Status</th></tr>");
        for (User e : employeesOf(c.user.accessId)) {
            User manager = e.managerId == null ? null : findEmployee(e.accessId, e.managerId);
            b.append("<tr><td>").append(esc(e.firstName + " " + e.lastName)).append("</td><td>").append(esc(e.title))
                    .append("</td><td>").append(esc(locationAbbr(e.homeLocationId))).append("</td><td>")
                    .append(manager == null ? "" : esc(manager.firstName + " " + manager.lastName)).append("</td><td>")
                    .append(esc(e.email)).append("</td><td>").append(e.active ? "Active" : "Inactive").append("</td></tr>");
        }
        return Reply.html(page("Users", b.append("</table>").toString()));
    }

    /** GET employee/notification[?set=type&on=true|false] → the employee's notification settings; links switch them. */
    private Reply notificationSettingsPage(Call c) {
        User u = c.user;
        if (u.mutedNotifications == null) u.mutedNotifications = new ArrayList<>();
        String set = c.query.get("set");
        if (set != null) {
            if (!NOTIFICATION_TYPES.containsKey(set)) throw HttpError.bad("Unknown notification type: " + set);
            u.mutedNotifications.remove(set);
            if (!Boolean.parseBoolean(c.query.get("on"))) u.mutedNotifications.add(set);
        }
        StringBuilder b = new StringBuilder("<table>");
        for (Map.Entry<String, String> t : NOTIFICATION_TYPES.entrySet()) {
            boolean on = !u.mutedNotifications.contains(t.getKey());
            b.append("<tr><td>").append(esc(t.getValue())).append("</td><td>").append(on ? "On" : "Off")
                    .append("</td><td><a href=\"").append(c.base()).append("employee/notification?set=").append(t.getKey())
                    .append("&amp;on=").append(!on).append("\">").append(on ? "Turn off" : "Turn on").append("</a></td></tr>");
        }
        return Reply.html(page("Notification settings", b.append("</table>").toString()));
    }

    /** GET people/assessmentHistory?assessmentId&empId → the assessment's stage changes. */
    private Reply assessmentHistoryPage(Call c) {
        String assessmentId = c.query.get("assessmentId");
        if (assessmentId == null || assessmentId.isBlank()) throw HttpError.bad("assessmentId is required.");
        StringBuilder b = new StringBuilder();
        for (HistoryEntry h : list(master.assessmentHistory)) {
            if (!assessmentId.equals(h.assessmentId) || !c.user.accessId.equals(h.accessId)) continue;
            User by = h.empId == null ? null : findEmployee(h.accessId, h.empId);
            b.append("<tr><td>").append(esc(h.on)).append("</td><td>").append(esc(h.stage)).append("</td><td>")
                    .append(by == null ? "" : esc(by.firstName + " " + by.lastName)).append("</td><td>")
                    .append(esc(h.note)).append("</td></tr>");
        }
        String body = b.length() == 0 ? "<p>No stage changes recorded yet.</p>"
                : "<table><tr><th>Date</th><th>Stage</th><th>By</th><th>Note</th></tr>" + b + "</table>";
        return Reply.html(page("Assessment history", body));
    }

    /** GET Knowledge/ContentView?contentId → a training content item; "Done" closes the page in the app. */
    private Reply knowledgeContentPage(Call c) {
        KnowledgeContent k = findContent(c, intParam(c, "contentId", null));
        return Reply.html(page(k.title, contentBody(k)));
    }

    /** GET Knowledge/Step?stepId&contentId → the content item of a pathway step. */
    private Reply knowledgeStepPage(Call c) {
        int stepId = intParam(c, "stepId", null);
        KnowledgeContent k = findContent(c, intParam(c, "contentId", null));
        return Reply.html(page(k.title, "<p><small>Step " + stepId + "</small></p>" + contentBody(k)));
    }

    /** GET Quiz/QuizTaker?quizId → the quiz; answering and submitting call the app's "ok" bridge. */
    private Reply quizPage(Call c) {
        int quizId = intParam(c, "quizId", null);
        Quiz quiz = null;
        for (Quiz q : list(master.quizzes)) if (q.id == quizId && c.user.accessId.equals(q.accessId)) quiz = q;
        if (quiz == null) throw HttpError.notFound("No such quiz.");
        StringBuilder b = new StringBuilder(BRIDGE_SCRIPT).append("<form onchange=\"bridge('startAnswering')\">");
        for (int i = 0; i < list(quiz.questions).size(); i++) {
            QuizQuestion q = quiz.questions.get(i);
            b.append("<p>").append(i + 1).append(". ").append(esc(q.text)).append("</p>");
            for (String option : list(q.options)) {
                b.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(esc(option))
                        .append("\"> ").append(esc(option)).append("</label><br>");
            }
        }
        b.append("</form><p><button onclick=\"bridge('submitEvent')\">Submit</button> "
                + "<button onclick=\"bridge('cancelEvent')\">Cancel</button></p>");
        return Reply.html(page(quiz.title, b.toString()));
    }

    /** Calls a method of the app's JavaScript bridge "ok" when the page runs inside the app. */
    static final String BRIDGE_SCRIPT = "<script>function bridge(m){if(window.ok&&window.ok[m]){window.ok[m]();}}</script>";

    private KnowledgeContent findContent(Call c, int contentId) {
        for (KnowledgeContent k : list(master.knowledgeContents)) {
            if (k.id == contentId && c.user.accessId.equals(k.accessId)) return k;
        }
        throw HttpError.notFound("No such content.");
    }

    private static String contentBody(KnowledgeContent k) {
        String video = k.videoUrl == null ? "" : "<p><a href=\"" + esc(k.videoUrl) + "\">Watch the video</a></p>";
        return BRIDGE_SCRIPT + paragraphs(k.body) + video + "<p><button onclick=\"bridge('closeEvent')\">Done</button></p>";
    }

    private String locationAbbr(String locationId) {
        for (Location l : list(master.locations)) if (l.id.equals(locationId)) return l.locationAbbr;
        return "";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;margin:16px}.unread{font-weight:bold}"
                + ".critical{color:#c62828;font-weight:bold}td,th{padding:4px 8px;text-align:left}</style></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The text as HTML paragraphs, one per line. */
    private static String paragraphs(String text) {
        StringBuilder b = new StringBuilder();
        for (String line : String.valueOf(text == null ? "" : text).split("\n")) {
            if (!line.isBlank()) b.append("<p>").append(esc(line)).append("</p>");
        }
        return b.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- request checks

    /** The empId query parameter must be the signed-in employee's (400 when missing, 403 otherwise). */
    private static User ownEmployee(Call c) {
        String empId = c.query.get("empId");
        if (empId == null || empId.isBlank()) throw HttpError.bad("empId is required.");
        if (!empId.equals(c.user.empId)) throw HttpError.of(403, "forbidden", "empId is not the signed-in employee.");
        return c.user;
    }

    /** An integer query parameter: 400 when it is not a number, or when it is missing and has no default. */
    private static int intParam(Call c, String name, Integer whenMissing) {
        String v = c.query.get(name);
        if (v == null || v.isBlank()) {
            if (whenMissing == null) throw HttpError.bad(name + " is required.");
            return whenMissing;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad(name + " must be a whole number.");
        }
    }

    private static <T> List<T> list(List<T> l) { return l == null ? List.of() : l; }

    // ================================================================ training pathways (J34, J35)
    // Seed "pathways": each tenant's catalog, steps done in the order of their level. Seed
    // "pathwayAssignments": one pathway given to one learner (an employee), whose observers see it
    // under team trainings. A step is available once every step before it is completed; learner
    // steps are worked on by the learner, observer steps by the observer who picked them up.

    static final int STEP_NOT_STARTED = 1, STEP_IN_PROGRESS = 2, STEP_COMPLETED = 3;
    static final int STEP_TYPE_LEARNER = 1, STEP_TYPE_OBSERVER = 2;
    static final int PATHWAY_CURRENT = 1, PATHWAY_COMPLETED = 2;
    /** StepActionType: START 1, CONTINUE 2, REVIEW 3, LOCKED 4, DISCARD 5, PICKUP 6, REASSIGN 7. */
    static final int ACTION_START = 1, ACTION_CONTINUE = 2, ACTION_REVIEW = 3, ACTION_LOCKED = 4,
            ACTION_DISCARD = 5, ACTION_PICKUP = 6, ACTION_REASSIGN = 7;
    private static final DateTimeFormatter TRAINING_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A pathway of a tenant's catalog. */
    static final class TrainingPathway {
        int id;
        String accessId, name, description;
        List<TrainingSkill> skills = new ArrayList<>();
        List<TrainingStep> steps = new ArrayList<>();
    }

    static final class TrainingSkill {
        int id;
        String name, color;
    }

    /** stepTypeId 1 learner, 2 observer; contentTypeId 1 video, 2 quiz, 3 checklist (contentId = form id), 6 knowledge content. */
    static final class TrainingStep {
        int stepId, level, stepTypeId, contentTypeId, contentId, dueDays;
        String title, description;
    }

    /** One pathway assigned to one learner; seeded dates are days before today. */
    static final class PathwayAssignment {
        int id, pathwayId, scheduledDaysAgo;
        String employeeId, locationId, locationAbbr;
        List<String> observerEmpIds = new ArrayList<>();
        /** Seeded: only the steps that are not "not started"; after start: every step, in order. */
        List<StepProgress> steps = new ArrayList<>();
        String scheduleDate, updatedDate;
    }

    /** One step of an assignment. id (assignment id * 100 + position) is what UpdateStepRequest.stepId names. */
    static final class StepProgress {
        int id, stepId, status = STEP_NOT_STARTED, progress;
        /** Observer steps: who picked the step up (null: nobody yet). */
        String observerEmpId, resultValue;
        Integer startedDaysAgo, completedDaysAgo;
        String startedDate, completedDate;
    }

    private final List<TrainingPathway> trainingPathways = new ArrayList<>();
    private final List<PathwayAssignment> pathwayAssignments = new ArrayList<>();

    private void initTraining(Seed seed) {
        if (seed.pathways != null) trainingPathways.addAll(seed.pathways);
        if (seed.pathwayAssignments == null) return;
        for (PathwayAssignment a : seed.pathwayAssignments) {
            TrainingPathway p = trainingPathway(a.pathwayId);
            if (p == null) throw new IllegalArgumentException("seed: pathway assignment " + a.id + " names no pathway");
            a.scheduleDate = trainingDaysAgo(a.scheduledDaysAgo);
            a.updatedDate = a.scheduleDate;
            Map<Integer, StepProgress> seeded = new HashMap<>();
            if (a.steps != null) for (StepProgress s : a.steps) seeded.put(s.stepId, s);
            List<StepProgress> all = new ArrayList<>();
            for (TrainingStep step : p.steps) {
                StepProgress s = seeded.containsKey(step.stepId) ? seeded.get(step.stepId) : new StepProgress();
                s.stepId = step.stepId;
                s.id = a.id * 100 + all.size() + 1;
                if (s.startedDaysAgo != null) s.startedDate = trainingDaysAgo(s.startedDaysAgo);
                if (s.completedDaysAgo != null) s.completedDate = trainingDaysAgo(s.completedDaysAgo);
                if (s.status == STEP_COMPLETED) {
                    s.progress = 100;
                    if (s.completedDate == null) s.completedDate = a.scheduleDate;
                }
                if (s.status != STEP_NOT_STARTED && s.startedDate == null) s.startedDate = a.scheduleDate;
                for (String d : new String[]{s.startedDate, s.completedDate}) {
                    if (d != null && d.compareTo(a.updatedDate) > 0) a.updatedDate = d;
                }
                all.add(s);
            }
            a.steps = all;
            if (a.observerEmpIds == null) a.observerEmpIds = new ArrayList<>();
            pathwayAssignments.add(a);
        }
    }

    /** GET api/pathway/trainingCount?empId → {myTrainingCount, teamTrainingCount}: current pathways. */
    private Reply trainingCount(Call c) {
        User me = trainingCaller(c);
        int my = 0, team = 0;
        for (PathwayAssignment a : pathwayAssignments) {
            if (pathwayStatus(a) != PATHWAY_CURRENT) continue;
            if (isLearner(me, a)) my++;
            if (isObserver(me, a)) team++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("myTrainingCount", my);
        r.put("teamTrainingCount", team);
        return Reply.ok(r);
    }

    /** GET api/pathway/myTrainings (PathwayListRequest.getQueryMap) → PathwayListResponse of the caller's own pathways. */
    private Reply myTrainings(Call c) {
        return pathwayList(c, false);
    }

    /** GET api/pathway/teamTrainings (same query) → PathwayListResponse of the pathways the caller observes. */
    private Reply teamTrainings(Call c) {
        return pathwayList(c, true);
    }

    /**
     * Query: pageNo, pageSize, status (1 current, 2 completed), searchBy, locationIds, empIds
     * (learners), pathwayIds (comma lists), assignStartDate/assignEndDate and
     * completeStartDate/completeEndDate (yyyy-MM-dd, MM/dd/yyyy or "MMM dd, yyyy"). The tab counts
     * apply every filter but the status.
     */
    private Reply pathwayList(Call c, boolean team) {
        User me = trainingCaller(c);
        Map<String, String> q = c.query;
        int pageNo = queryInt(q, "pageNo", 1);
        int pageSize = queryInt(q, "pageSize", 20);
        int status = queryInt(q, "status", PATHWAY_CURRENT);
        if (pageNo < 1 || pageSize < 1) throw HttpError.bad("pageNo and pageSize must be positive.");
        if (status != PATHWAY_CURRENT && status != PATHWAY_COMPLETED) throw HttpError.bad("status must be 1 or 2.");
        Set<String> locationIds = ids(q.get("locationIds"));
        Set<String> learnerIds = ids(q.get("empIds"));
        Set<String> pathwayIds = ids(q.get("pathwayIds"));
        LocalDate assignFrom = date(q.get("assignStartDate"), "assignStartDate", QUERY_DATES), assignTo = date(q.get("assignEndDate"), "assignEndDate", QUERY_DATES);
        LocalDate completeFrom = date(q.get("completeStartDate"), "completeStartDate", QUERY_DATES), completeTo = date(q.get("completeEndDate"), "completeEndDate", QUERY_DATES);
        String search = q.get("searchBy") == null || q.get("searchBy").isBlank() ? null
                : q.get("searchBy").trim().toLowerCase(Locale.ROOT);

        List<PathwayAssignment> matching = new ArrayList<>();
        int currentCount = 0, completedCount = 0;
        for (PathwayAssignment a : pathwayAssignments) {
            if (team ? !isObserver(me, a) : !isLearner(me, a)) continue;
            TrainingPathway p = trainingPathway(a.pathwayId);
            if (!locationIds.isEmpty() && !locationIds.contains(a.locationId)) continue;
            if (!learnerIds.isEmpty() && !learnerIds.contains(a.employeeId)) continue;
            if (!pathwayIds.isEmpty() && !pathwayIds.contains(String.valueOf(p.id))) continue;
            if ((assignFrom != null || assignTo != null) && !trainingInRange(a.scheduleDate, assignFrom, assignTo)) continue;
            if ((completeFrom != null || completeTo != null) && !trainingInRange(pathwayCompletedDate(a), completeFrom, completeTo)) continue;
            if (search != null && !pathwayMatches(a, p, search)) continue;
            int s = pathwayStatus(a);
            if (s == PATHWAY_CURRENT) currentCount++;
            else completedCount++;
            if (s == status) matching.add(a);
        }
        // Newest assignment first.
        matching.sort((x, y) -> x.scheduleDate.equals(y.scheduleDate) ? Integer.compare(y.id, x.id)
                : y.scheduleDate.compareTo(x.scheduleDate));
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, matching.size());
        int to = Math.min(from + pageSize, matching.size());
        List<Map<String, Object>> data = new ArrayList<>();
        for (PathwayAssignment a : matching.subList(from, to)) data.add(pathwayJson(a, me, team));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hasMoreData", to < matching.size());
        r.put("currentCount", currentCount);
        r.put("completedCount", completedCount);
        r.put("data", data);
        return Reply.ok(r);
    }

    /**
     * POST api/pathway/updateStep {employeeId, stepId, actionTypeId} → the step as the caller now
     * sees it. START, DISCARD, PICKUP and REASSIGN, each only while the step offers it to the caller
     * (409 otherwise): learner steps to their learner, observer steps to the pathway's observers.
     */
    private Reply updateStep(Call c) {
        User me = c.user;
        JsonObject j = c.json();
        String employeeId = str(j, "employeeId");
        if (employeeId != null && !employeeId.equals(me.empId)) {
            throw HttpError.of(403, "forbidden", "employeeId is not the signed-in employee.");
        }
        int stepId, actionTypeId;
        try {
            stepId = j.get("stepId").getAsInt();
            actionTypeId = j.get("actionTypeId").getAsInt();
        } catch (RuntimeException e) {
            throw HttpError.bad("stepId and actionTypeId are required numbers.");
        }
        if (actionTypeId != ACTION_START && actionTypeId != ACTION_DISCARD && actionTypeId != ACTION_PICKUP
                && actionTypeId != ACTION_REASSIGN) {
            throw HttpError.bad("actionTypeId must be START (1), DISCARD (5), PICKUP (6) or REASSIGN (7).");
        }
        PathwayAssignment a = null;
        StepProgress s = null;
        for (PathwayAssignment candidate : pathwayAssignments) {
            if (!trainingPathway(candidate.pathwayId).accessId.equals(me.accessId)) continue;
            for (StepProgress sp : candidate.steps) {
                if (sp.id == stepId) {
                    a = candidate;
                    s = sp;
                }
            }
        }
        if (s == null || !(isLearner(me, a) || isObserver(me, a))) throw HttpError.notFound("No such step.");
        TrainingStep def = trainingStep(a, s);
        boolean observerStep = def.stepTypeId == STEP_TYPE_OBSERVER;
        if (observerStep ? !isObserver(me, a) : !isLearner(me, a)) {
            throw HttpError.of(403, "forbidden", observerStep ? "Only an observer of this pathway may act on this step."
                    : "Only the learner may act on this step.");
        }
        boolean offered = false;
        for (Map<String, Object> action : stepActions(a, def, s, me, observerStep)) {
            if ((int) action.get("actionId") == actionTypeId) offered = true;
        }
        if (!offered) throw HttpError.of(409, "conflict", "This action is not open for the step now.");

        String now = LocalDateTime.now().withNano(0).format(TRAINING_DATE_TIME);
        switch (actionTypeId) {
            case ACTION_START:
                s.status = STEP_IN_PROGRESS;
                s.startedDate = now;
                break;
            case ACTION_PICKUP:
                s.observerEmpId = me.empId;
                break;
            case ACTION_DISCARD:
            case ACTION_REASSIGN:
                // Discard drops the progress (an observer also gives the step back); reassign takes
                // an observer step over from another observer and starts it anew.
                if (observerStep) s.observerEmpId = actionTypeId == ACTION_REASSIGN ? me.empId : null;
                s.status = STEP_NOT_STARTED;
                s.progress = 0;
                s.startedDate = null;
                s.resultValue = null;
                break;
            default:
                break;
        }
        a.updatedDate = now;
        return Reply.ok(stepJson(a, s, me, observerStep));
    }

    /** GET api/pathway/employeePathways?empId → [{id, name}]: the pathways of the caller's own and team trainings. */
    private Reply employeePathways(Call c) {
        User me = trainingCaller(c);
        Map<Integer, TrainingPathway> found = new LinkedHashMap<>();
        for (PathwayAssignment a : pathwayAssignments) {
            if (isLearner(me, a) || isObserver(me, a)) found.putIfAbsent(a.pathwayId, trainingPathway(a.pathwayId));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (TrainingPathway p : found.values()) out.add(filterItem(String.valueOf(p.id), p.name));
        out.sort(Comparator.comparing(m -> String.valueOf(m.get("name"))));
        return Reply.ok(out);
    }

    /** GET api/pathway/learners?empId → [{id, name}]: the learners of the pathways the caller observes. */
    private Reply pathwayLearners(Call c) {
        User me = trainingCaller(c);
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (PathwayAssignment a : pathwayAssignments) {
            if (isObserver(me, a)) found.putIfAbsent(a.employeeId, filterItem(a.employeeId, employeeName(me.accessId, a.employeeId)));
        }
        List<Map<String, Object>> out = new ArrayList<>(found.values());
        out.sort(Comparator.comparing(m -> String.valueOf(m.get("name"))));
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- training: JSON and rules

    private Map<String, Object> pathwayJson(PathwayAssignment a, User me, boolean team) {
        TrainingPathway p = trainingPathway(a.pathwayId);
        int status = pathwayStatus(a);
        List<Map<String, Object>> steps = new ArrayList<>();
        Map<String, Object> currentStep = null;
        boolean available = false;
        int progress = 0;
        String startedDate = null;
        for (StepProgress s : a.steps) {
            Map<String, Object> step = stepJson(a, s, me, team);
            steps.add(step);
            progress += s.progress;
            if (s.startedDate != null && (startedDate == null || s.startedDate.compareTo(startedDate) < 0)) startedDate = s.startedDate;
            if (currentStep == null && s.status != STEP_COMPLETED) {
                TrainingStep def = trainingStep(a, s);
                currentStep = new LinkedHashMap<>();
                currentStep.put("status", s.status);
                currentStep.put("stepTitle", def.title);
                currentStep.put("statusTitle", stepStatusName(s.status));
                currentStep.put("overdue", step.get("overdue"));
                currentStep.put("overDueStep", overdueJson());
                currentStep.put("stepTypeColor", stepTypeColor(def.stepTypeId));
                currentStep.put("stepTypeId", def.stepTypeId);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> actions = (List<Map<String, Object>>) step.get("actions");
                available = (int) actions.get(0).get("actionId") != ACTION_LOCKED;
            }
        }
        List<Map<String, Object>> skills = new ArrayList<>();
        for (TrainingSkill k : p.skills) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", k.id);
            m.put("name", k.name);
            m.put("color", k.color);
            skills.add(m);
        }
        Map<String, Object> pathwayStatus = new LinkedHashMap<>();
        pathwayStatus.put("id", status);
        pathwayStatus.put("name", status == PATHWAY_COMPLETED ? "Completed" : "Current");
        pathwayStatus.put("color", status == PATHWAY_COMPLETED ? "#388E3C" : "#1976D2");

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", a.id);
        r.put("pathwayScheduleId", a.id);
        r.put("pathwayId", p.id);
        r.put("locationId", trainingNumber(a.locationId));
        r.put("employeeId", trainingNumber(a.employeeId));
        r.put("status", status);
        r.put("name", p.name);
        r.put("description", p.description);
        r.put("locationAbbr", a.locationAbbr);
        r.put("scheduleDate", a.scheduleDate);
        r.put("updatedDate", a.updatedDate);
        r.put("startedDate", startedDate);
        r.put("completedDate", pathwayCompletedDate(a));
        r.put("employeeName", employeeName(p.accessId, a.employeeId));
        r.put("progress", a.steps.isEmpty() ? 0 : Math.round(progress / (float) a.steps.size()));
        r.put("currentStep", currentStep);
        r.put("steps", steps);
        r.put("pathwayStatus", pathwayStatus);
        r.put("skillSteps", skills);
        r.put("available", available);
        return r;
    }

    private Map<String, Object> stepJson(PathwayAssignment a, StepProgress s, User me, boolean team) {
        TrainingPathway p = trainingPathway(a.pathwayId);
        TrainingStep def = trainingStep(a, s);
        String dueDate = LocalDate.parse(a.scheduleDate.substring(0, 10)).plusDays(def.dueDays).atTime(18, 0).format(TRAINING_DATE_TIME);
        boolean overdue = s.status != STEP_COMPLETED && LocalDateTime.parse(dueDate, TRAINING_DATE_TIME).isBefore(LocalDateTime.now());
        String doer = def.stepTypeId == STEP_TYPE_OBSERVER ? s.observerEmpId : a.employeeId;

        Map<String, Object> stepStatus = new LinkedHashMap<>();
        stepStatus.put("id", s.status);
        stepStatus.put("name", stepStatusName(s.status));
        stepStatus.put("color", overdue ? "#D32F2F" : s.status == STEP_COMPLETED ? "#388E3C" : s.status == STEP_IN_PROGRESS ? "#F57C00" : "#616161");

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", s.id);
        r.put("trnPathwayScheduleId", a.id);
        r.put("stepId", s.stepId);
        r.put("status", s.status);
        r.put("stepStatus", stepStatus);
        r.put("progress", s.progress);
        r.put("startedDate", s.startedDate);
        r.put("dueDate", dueDate);
        r.put("completedDate", s.status == STEP_COMPLETED ? s.completedDate : null);
        r.put("observerEmpId", s.observerEmpId == null ? 0 : trainingNumber(s.observerEmpId));
        r.put("stepTypeId", def.stepTypeId);
        r.put("stepTypeName", def.stepTypeId == STEP_TYPE_OBSERVER ? "Observer" : "Learner");
        r.put("contentTypeId", def.contentTypeId);
        r.put("contentTypeName", contentTypeName(def.contentTypeId));
        r.put("contentTypeColor", contentTypeColor(def.contentTypeId));
        r.put("level", def.level);
        r.put("parentStepId", 0);
        r.put("contentId", def.contentId);
        r.put("trContentId", s.id);
        r.put("stepResult", s.status == STEP_COMPLETED ? 1 : 0);
        r.put("resultValue", s.resultValue);
        r.put("title", def.title);
        r.put("description", def.description);
        r.put("employeeName", doer == null ? null : employeeName(p.accessId, doer));
        r.put("stepIcon", null);
        r.put("overdue", overdue);
        r.put("available", s.status == STEP_COMPLETED || !stepLocked(a, s));
        r.put("actions", stepActions(a, def, s, me, team));
        r.put("stepTypeColor", stepTypeColor(def.stepTypeId));
        return r;
    }

    /**
     * What the caller may do with a step in the given list (priority 1 is the primary button, the
     * others are in the more menu). Every step gets at least one action.
     */
    private List<Map<String, Object>> stepActions(PathwayAssignment a, TrainingStep def, StepProgress s, User me, boolean team) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean observerStep = def.stepTypeId == STEP_TYPE_OBSERVER;
        if (s.status == STEP_COMPLETED) {
            out.add(stepAction(ACTION_REVIEW, 1));
        } else if (stepLocked(a, s) || observerStep != team) {
            // Not yet open, or the other side's step (the learner's in the team list, the observer's in my list).
            out.add(stepAction(ACTION_LOCKED, 1));
        } else if (observerStep && s.observerEmpId == null) {
            out.add(stepAction(ACTION_PICKUP, 1));
        } else if (observerStep && !s.observerEmpId.equals(me.empId)) {
            out.add(stepAction(ACTION_REASSIGN, 1));
        } else if (s.status == STEP_IN_PROGRESS) {
            out.add(stepAction(ACTION_CONTINUE, 1));
            out.add(stepAction(ACTION_DISCARD, 2));
        } else {
            out.add(stepAction(ACTION_START, 1));
            if (observerStep) out.add(stepAction(ACTION_DISCARD, 2));
        }
        return out;
    }

    private static Map<String, Object> stepAction(int actionId, int priority) {
        String[] titles = {"", "Start", "Continue", "Review", "Locked", "Discard", "Pick up", "Reassign to me"};
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("actionId", actionId);
        r.put("actionTitle", titles[actionId]);
        r.put("priority", priority);
        r.put("primary", priority == 1);
        return r;
    }

    private static Map<String, Object> overdueJson() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", 1);
        r.put("name", "Overdue");
        r.put("color", "#D32F2F");
        return r;
    }

    private static Map<String, Object> filterItem(String id, String name) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("name", name);
        return r;
    }

    private static String stepStatusName(int status) {
        return status == STEP_COMPLETED ? "Completed" : status == STEP_IN_PROGRESS ? "In progress" : "Not started";
    }

    private static String stepTypeColor(int stepTypeId) {
        return stepTypeId == STEP_TYPE_OBSERVER ? "#7B1FA2" : "#1976D2";
    }

    private static String contentTypeName(int contentTypeId) {
        switch (contentTypeId) {
            case 1: return "Video";
            case 2: return "Quiz";
            case 3: return "Checklist";
            case 6: return "Knowledge content";
            default: return "Content";
        }
    }

    private static String contentTypeColor(int contentTypeId) {
        switch (contentTypeId) {
            case 1: return "#E53935";
            case 2: return "#FB8C00";
            case 3: return "#43A047";
            case 6: return "#1E88E5";
            default: return "#757575";
        }
    }

    /** Completed once every step is. */
    private static int pathwayStatus(PathwayAssignment a) {
        for (StepProgress s : a.steps) if (s.status != STEP_COMPLETED) return PATHWAY_CURRENT;
        return PATHWAY_COMPLETED;
    }

    /** The date its last step was completed, or null while it is current. */
    private static String pathwayCompletedDate(PathwayAssignment a) {
        if (pathwayStatus(a) != PATHWAY_COMPLETED) return null;
        String last = null;
        for (StepProgress s : a.steps) if (last == null || (s.completedDate != null && s.completedDate.compareTo(last) > 0)) last = s.completedDate;
        return last;
    }

    private static boolean stepLocked(PathwayAssignment a, StepProgress s) {
        for (StepProgress before : a.steps) {
            if (before == s) return false;
            if (before.status != STEP_COMPLETED) return true;
        }
        return false;
    }

    private boolean pathwayMatches(PathwayAssignment a, TrainingPathway p, String search) {
        String learner = employeeName(p.accessId, a.employeeId);
        return (p.name != null && p.name.toLowerCase(Locale.ROOT).contains(search))
                || (p.description != null && p.description.toLowerCase(Locale.ROOT).contains(search))
                || (learner != null && learner.toLowerCase(Locale.ROOT).contains(search));
    }

    private boolean isLearner(User me, PathwayAssignment a) {
        return trainingPathway(a.pathwayId).accessId.equals(me.accessId) && a.employeeId.equals(me.empId);
    }

    private boolean isObserver(User me, PathwayAssignment a) {
        return trainingPathway(a.pathwayId).accessId.equals(me.accessId) && a.observerEmpIds.contains(me.empId);
    }

    /** The token's employee; an empId in the query must be the same one. */
    private static User trainingCaller(Call c) {
        String empId = c.query.get("empId");
        if (empId != null && !empId.isEmpty() && !empId.equals(c.user.empId)) {
            throw HttpError.of(403, "forbidden", "empId is not the signed-in employee.");
        }
        return c.user;
    }

    private TrainingPathway trainingPathway(int id) {
        for (TrainingPathway p : trainingPathways) if (p.id == id) return p;
        return null;
    }

    private TrainingStep trainingStep(PathwayAssignment a, StepProgress s) {
        for (TrainingStep step : trainingPathway(a.pathwayId).steps) if (step.stepId == s.stepId) return step;
        throw new IllegalStateException("No step " + s.stepId + " in pathway " + a.pathwayId);
    }

    private String employeeName(String accessId, String empId) {
        User e = findEmployee(accessId, empId);
        return e == null ? null : (e.firstName + " " + e.lastName).trim();
    }

    private static String trainingDaysAgo(int days) {
        return LocalDate.now().minusDays(days).atTime(9, 0).format(TRAINING_DATE_TIME);
    }

    private static Object trainingNumber(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A whole-number query field; the fallback when it is missing, empty or "null". */
    static int queryInt(Map<String, String> q, String key, int fallback) {
        String v = q.get(key);
        if (v == null || v.isBlank() || v.equals("null")) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad(key + " must be a whole number.");
        }
    }

    /** Comma-separated ids; empty when missing. */
    static Set<String> ids(String commaList) {
        Set<String> out = new HashSet<>();
        if (commaList == null) return out;
        for (String id : commaList.split(",")) if (!id.isBlank()) out.add(id.trim());
        return out;
    }

    /** The date forms the app's list filters send. */
    static final List<DateTimeFormatter> QUERY_DATES = List.of(DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US), DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US));

    /** A date in the first of these forms that reads it; null when missing or blank. */
    static LocalDate date(String text, String name, List<DateTimeFormatter> forms) {
        if (text == null || text.isBlank()) return null;
        for (DateTimeFormatter f : forms) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        throw HttpError.bad(name + " is not a date: " + text);
    }

    private static boolean trainingInRange(String dateTime, LocalDate from, LocalDate to) {
        if (dateTime == null) return false;
        LocalDate d = LocalDate.parse(dateTime.substring(0, 10));
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /**
     * Completes a step, as a submitted checklist or finished web content does; the pathway is
     * completed with its last step. False if there is no such step in the tenant.
     */
    public synchronized boolean completeTrainingStep(String accessId, int stepId, String resultValue) {
        for (PathwayAssignment a : pathwayAssignments) {
            if (!trainingPathway(a.pathwayId).accessId.equals(accessId)) continue;
            for (StepProgress s : a.steps) {
                if (s.id != stepId) continue;
                String now = LocalDateTime.now().withNano(0).format(TRAINING_DATE_TIME);
                if (s.startedDate == null) s.startedDate = now;
                s.status = STEP_COMPLETED;
                s.progress = 100;
                s.completedDate = now;
                s.resultValue = resultValue;
                a.updatedDate = now;
                return true;
            }
        }
        return false;
    }

    /**
     * For the content pages (Knowledge/ContentView, Quiz/QuizTaker give only the content id): the id
     * of the employee's step in progress that shows this content (content type 1 video, 2 quiz,
     * 6 knowledge content), to pass to completeTrainingStep; 0 if there is none.
     */
    public synchronized int startedTrainingStepId(String accessId, String empId, int contentTypeId, int contentId) {
        for (PathwayAssignment a : pathwayAssignments) {
            if (!trainingPathway(a.pathwayId).accessId.equals(accessId)) continue;
            for (StepProgress s : a.steps) {
                TrainingStep def = trainingStep(a, s);
                String doer = def.stepTypeId == STEP_TYPE_OBSERVER ? s.observerEmpId : a.employeeId;
                if (s.status == STEP_IN_PROGRESS && empId.equals(doer) && def.contentTypeId == contentTypeId
                        && def.contentId == contentId) {
                    return s.id;
                }
            }
        }
        return 0;
    }

    /** For tests: a step's status (1 not started, 2 in progress, 3 completed) and who observes it. */
    public synchronized Map<String, Object> trainingStepState(int stepId) {
        for (PathwayAssignment a : pathwayAssignments) {
            for (StepProgress s : a.steps) {
                if (s.id != stepId) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("status", s.status);
                r.put("progress", s.progress);
                r.put("observerEmpId", s.observerEmpId);
                r.put("pathwayStatus", pathwayStatus(a));
                return r;
            }
        }
        return null;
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

    /** Employee ids that have read news item newsId (empty when there is no such item). */
    public synchronized List<String> newsReadBy(int newsId) {
        for (News n : list(master.news)) if (n.id == newsId && n.readBy != null) return List.copyOf(n.readBy);
        return List.of();
    }

    /** E-mail addresses a password-reset link was "sent" to, in order. */
    public synchronized List<String> passwordResetLinksSent() { return List.copyOf(resetLinksSent); }

    public synchronized Image image(String imageId) { return images.get(imageId); }

    /** A development plan as held here (see PlanRoutes.planState), or null. */
    public synchronized Map<String, Object> planState(int id) { return planRoutes.planState(id); }

    /** The id of the newest development plan with this title, or -1. */
    public synchronized int planId(String actionItem) { return planRoutes.planId(actionItem); }

    /** The form draft an employee saved for an assessment and data type (FormSaveBody JSON), or null. */
    public synchronized String formDraft(String accessId, String empId, String assessmentId, int dataTypeId) {
        return evaluationRoutes.draft(accessId, empId, assessmentId, dataTypeId);
    }

    /** The form last submitted for an assessment or training step, as the app sent it, or null. */
    public synchronized JsonObject submittedForm(String accessId, String assessmentId) {
        return evaluationRoutes.submittedForm(accessId, assessmentId);
    }

    /** For tests, as an administrator would on the server: the user's granted AppPermissions keys from now on. */
    public synchronized void setPermissions(String accessId, String userId, String... keys) {
        findUser(accessId, userId).permissions = new ArrayList<>(List.of(keys));
    }

    /** For tests, as a password change elsewhere would: the user's password from now on. */
    public synchronized void setPassword(String accessId, String userId, String password) {
        findUser(accessId, userId).password = password;
    }

    /** True while the access token is issued, not revoked and not expired. */
    public synchronized boolean isTokenValid(String accessToken) {
        Session s = sessions.get(accessToken);
        return s != null && s.expiresAtMillis() >= System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- lookups and helpers

    /** The seeded master data (locations, regions, forms, history), for the endpoint groups in their own files. */
    Seed master() { return master; }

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

    /** Employees are the seeded users and the seeded employees without a sign-in. */
    User findEmployee(String accessId, String empId) {
        for (User u : employeesOf(accessId)) {
            if (u.empId.equals(empId)) return u;
        }
        return null;
    }

    /** Every employee of a tenant: its users first, then its other employees. */
    List<User> employeesOf(String accessId) {
        List<User> out = new ArrayList<>();
        for (User u : users) if (u.accessId.equals(accessId)) out.add(u);
        for (User u : employees) if (u.accessId.equals(accessId)) out.add(u);
        return out;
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
