package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.User;

/**
 * Part of the server stand-in: the development-plan endpoints (plan search, details, create/edit, close, delete,
 * comments, categories), working on the server's state. Plans and their comments are seeded from
 * /stubserver/seed-plans.json; their categories, locations and people are the server's.
 *
 * Who sees a plan: an admin every plan of the tenant; anyone else the plans they created, the plans they are
 * responsible for and the plans of the people they manage. "My" plans are those the caller is responsible for.
 * The creator or the responsible person may close an open plan; the creator or an admin may edit or delete it.
 */
final class PlanRoutes {
    static final int AP_OPEN = 6, AP_IN_PROGRESS = 7, AP_CLOSED = 8;
    static final int DEFAULT_PAGE_SIZE = 30;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final List<DateTimeFormatter> DATES = List.of(DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US), DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US),
            DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US));

    /** One plan; dates are UTC "yyyy-MM-dd'T'HH:mm:ss" once loaded (the seed gives days relative to today). */
    static final class Plan {
        int id, statusId = AP_OPEN, totalActionStep, completedActionStep;
        String accessId, assessmentId, formId, actionItem, desc, catId, locationId, resEmpId, createdBy;
        Integer createdDaysAgo, dueInDays, completedDaysAgo;
        String createdDate, dueDate, completedDate, lastModified;
        List<Integer> attachmentIds = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String empId, comment, date;
        Integer daysAgo, mediaId;
    }

    static final class PlanSeed { List<Plan> plans = new ArrayList<>(); }

    private final StubServer mServer;
    private final List<Plan> mPlans = new ArrayList<>();
    private int mNextPlanId = 1000;

    PlanRoutes(StubServer server) {
        mServer = server;
        InputStream in = PlanRoutes.class.getResourceAsStream("/stubserver/seed-plans.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            PlanSeed seed = StubServer.GSON.fromJson(reader, PlanSeed.class);
            LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
            for (Plan p : seed.plans) {
                // a minute apart per id, so plans made the same day keep their seed order
                LocalDateTime created = now.minusDays(value(p.createdDaysAgo)).minusMinutes(p.id % 100);
                p.createdDate = created.format(DATE_TIME);
                p.lastModified = p.createdDate;
                p.dueDate = now.toLocalDate().plusDays(value(p.dueInDays)).atStartOfDay().format(DATE_TIME);
                if (p.completedDaysAgo != null) p.completedDate = now.minusDays(p.completedDaysAgo).format(DATE_TIME);
                if (p.attachmentIds == null) p.attachmentIds = new ArrayList<>();
                if (p.comments == null) p.comments = new ArrayList<>();
                for (Comment c : p.comments) c.date = now.minusDays(value(c.daysAgo)).minusMinutes(30).format(DATE_TIME);
                mPlans.add(p);
                mNextPlanId = Math.max(mNextPlanId, p.id + 1);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed-plans.json", e);
        }
    }

    List<StubServer.Route> routes() {
        return List.of(
                StubServer.route("GET", "api/people/devplansearch", true, this::search),
                StubServer.route("GET", "api/people/{id}/devPlanDetails", true, this::details),
                StubServer.route("POST", "api/people/closeDevPlan", true, this::close),
                StubServer.route("DELETE", "api/people/deleteDevPlan/{id}", true, this::delete),
                StubServer.route("POST", "api/people/devPlan", true, this::save),
                StubServer.route("GET", "api/people/{id}/devPlanComments", true, this::comments),
                StubServer.route("POST", "api/people/devPlanComment", true, this::addComment),
                StubServer.route("GET", "api/category/CategoryByUserLocation", true, this::categories));
    }

    // ---------------------------------------------------------------- handlers

    /**
     * GET api/people/devplansearch?pageNo&pageSize&myInbox&startDate&endDate&searchBy&assessmentId&formIds&
     * locationIds&creatorEmpIds&resEmpIds&status&empId → {allCount, myCount, hasMoreData, inboxList}: newest
     * first; the counts apply every filter but the tab. The date range is on the created date.
     */
    private Reply search(Call c) {
        User me = own(c);
        Map<String, String> q = c.query;
        int pageNo = number(q.get("pageNo"), 1, "pageNo"), pageSize = number(q.get("pageSize"), DEFAULT_PAGE_SIZE, "pageSize");
        if (pageNo < 1 || pageSize < 1) throw HttpError.bad("pageNo and pageSize must be positive.");
        boolean myInbox = Boolean.parseBoolean(q.get("myInbox"));
        LocalDate from = StubServer.date(q.get("startDate"), "startDate", DATES), to = StubServer.date(q.get("endDate"), "endDate", DATES);
        String search = blank(q.get("searchBy")) ? null : q.get("searchBy").trim().toLowerCase(Locale.ROOT);
        String assessmentId = blank(q.get("assessmentId")) ? null : q.get("assessmentId");
        Set<String> forms = StubServer.ids(q.get("formIds")), locations = StubServer.ids(q.get("locationIds")),
                creators = StubServer.ids(q.get("creatorEmpIds")), responsible = StubServer.ids(q.get("resEmpIds")), statuses = StubServer.ids(q.get("status"));
        List<Plan> all = new ArrayList<>(), mine = new ArrayList<>();
        for (Plan p : mPlans) {
            if (!visible(me, p)) continue;
            if (assessmentId != null && !assessmentId.equals(p.assessmentId)) continue;
            if (!forms.isEmpty() && !forms.contains(p.formId)) continue;
            if (!locations.isEmpty() && !locations.contains(p.locationId)) continue;
            if (!creators.isEmpty() && !creators.contains(p.createdBy)) continue;
            if (!responsible.isEmpty() && !responsible.contains(p.resEmpId)) continue;
            if (!statuses.isEmpty() && !statuses.contains(String.valueOf(p.statusId))) continue;
            LocalDate created = LocalDate.parse(p.createdDate.substring(0, 10));
            if ((from != null && created.isBefore(from)) || (to != null && created.isAfter(to))) continue;
            if (search != null && !matches(p, search)) continue;
            all.add(p);
            if (me.empId.equals(p.resEmpId)) mine.add(p);
        }
        List<Plan> tab = myInbox ? mine : all;
        tab.sort((a, b) -> b.createdDate.compareTo(a.createdDate));
        int start = (int) Math.min((long) (pageNo - 1) * pageSize, tab.size()), end = Math.min(start + pageSize, tab.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Plan p : tab.subList(start, end)) page.add(json(c, me, p));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("allCount", all.size());
        r.put("myCount", mine.size());
        r.put("hasMoreData", end < tab.size());
        r.put("inboxList", page);
        return Reply.ok(r);
    }

    /** GET api/people/{id}/devPlanDetails?empId → the plan (a PlanList object). */
    private Reply details(Call c) {
        User me = own(c);
        return Reply.ok(json(c, me, plan(me, c.param(0))));
    }

    /** POST api/people/closeDevPlan {id, empId, comment, mediaId} → closes the plan; the comment (and file) is kept with its comments. */
    private Reply close(Call c) {
        User me = c.user;
        JsonObject j = c.json();
        checkEmpId(me, str(j, "empId"));
        Plan p = plan(me, str(j, "id"));
        if (!mayClose(me, p)) throw HttpError.of(403, "forbidden", "This plan may not be closed by this user.");
        String comment = str(j, "comment");
        if (blank(comment)) throw HttpError.bad("A comment is required to close a plan.");
        Integer media = mediaId(me, str(j, "mediaId"));
        String now = now();
        p.statusId = AP_CLOSED;
        p.completedDate = now;
        p.lastModified = now;
        p.comments.add(comment(me, comment.trim(), media, now));
        return Reply.ok(Map.of("id", p.id, "message", "Plan closed."));
    }

    /** DELETE api/people/deleteDevPlan/{id}?empId → removes the plan. */
    private Reply delete(Call c) {
        User me = own(c);
        Plan p = plan(me, c.param(0));
        if (!mayEdit(me, p)) throw HttpError.of(403, "forbidden", "This plan may not be deleted by this user.");
        mPlans.remove(p);
        return Reply.ok(Map.of("message", "Plan deleted."));
    }

    /**
     * POST api/people/devPlan {id, locationID, empId, actionItem, resUserID, dueDate, desc, catID, attachmentIds}:
     * id 0 adds an ad-hoc plan made by the caller, another id edits that plan → the plan. Every field is required.
     */
    private Reply save(Call c) {
        User me = c.user;
        JsonObject j = c.json();
        checkEmpId(me, str(j, "empId"));
        String idText = str(j, "id");
        boolean add = idText == null || idText.equals("0");
        Plan p = add ? new Plan() : plan(me, idText);
        if (!add && !mayEdit(me, p)) throw HttpError.of(403, "forbidden", "This plan may not be edited by this user.");
        String actionItem = str(j, "actionItem"), desc = str(j, "desc");
        if (blank(actionItem) || blank(desc)) throw HttpError.bad("actionItem and desc are required.");
        String locationId = str(j, "locationID");
        if (location(me.accessId, locationId) == null) throw HttpError.bad("locationID names no location.");
        User res = mServer.findEmployee(me.accessId, str(j, "resUserID"));
        if (res == null || !res.active) throw HttpError.bad("resUserID names no active employee.");
        String catId = str(j, "catID");
        if (category(me.accessId, catId) == null) throw HttpError.bad("catID names no category.");
        String dueText = str(j, "dueDate");
        // "yyyy-MM-dd HH:mm:ss" as the app sends it, or a date alone
        LocalDate due = StubServer.date(dueText == null ? null : dueText.substring(0, Math.min(10, dueText.length())), "dueDate", DATES);
        if (due == null) throw HttpError.bad("dueDate is required.");
        List<Integer> attachments = new ArrayList<>();
        JsonElement ids = j.get("attachmentIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                Integer media = mediaId(me, e.getAsString());
                if (media != null) attachments.add(media);
            }
        }
        String now = now();
        if (add) {
            p.id = mNextPlanId++;
            p.accessId = me.accessId;
            p.createdBy = me.empId;
            p.createdDate = now;
            mPlans.add(p);
        }
        p.actionItem = actionItem.trim();
        p.desc = desc.trim();
        p.locationId = locationId;
        p.resEmpId = res.empId;
        p.catId = catId;
        p.dueDate = due.atStartOfDay().format(DATE_TIME);
        p.attachmentIds = attachments;
        p.lastModified = now;
        return Reply.ok(json(c, me, p));
    }

    /** GET api/people/{id}/devPlanComments?empId → CommentInfo[], oldest first. */
    private Reply comments(Call c) {
        User me = own(c);
        Plan p = plan(me, c.param(0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment k : p.comments) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("comment", k.comment);
            m.put("date", k.date);
            User by = mServer.findEmployee(me.accessId, k.empId);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("name", by == null ? null : name(by));
            e.put("title", by == null ? null : by.title);
            e.put("imageUrl", by == null ? null : by.imageUrl);
            m.put("employee", e);
            m.put("attachments", attachments(c, k.mediaId == null ? List.of() : List.of(k.mediaId)));
            out.add(m);
        }
        return Reply.ok(out);
    }

    /** POST api/people/devPlanComment?empId {id, comment, mediaId, empId} → adds a comment by the caller. */
    private Reply addComment(Call c) {
        User me = own(c);
        JsonObject j = c.json();
        checkEmpId(me, str(j, "empId"));
        Plan p = plan(me, str(j, "id"));
        String comment = str(j, "comment");
        if (blank(comment)) throw HttpError.bad("comment is required.");
        p.comments.add(comment(me, comment.trim(), mediaId(me, str(j, "mediaId")), now()));
        return Reply.ok(Map.of("message", "Comment added."));
    }

    /** GET api/category/CategoryByUserLocation?empId&formTypeId → the tenant's categories [{id, categoryName, help}] by name. */
    private Reply categories(Call c) {
        User me = own(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubServer.Category k : list(mServer.master().categories)) {
            if (!me.accessId.equals(k.accessId) || k.appAccess != 1) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", k.id);
            m.put("categoryName", k.name);
            m.put("help", k.help);
            out.add(m);
        }
        out.sort((a, b) -> String.valueOf(a.get("categoryName")).compareToIgnoreCase(String.valueOf(b.get("categoryName"))));
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- rules

    private boolean visible(User me, Plan p) {
        if (!me.accessId.equals(p.accessId)) return false;
        if (me.admin || me.empId.equals(p.createdBy) || me.empId.equals(p.resEmpId)) return true;
        User res = mServer.findEmployee(p.accessId, p.resEmpId);
        return res != null && me.empId.equals(res.managerId);
    }

    private static boolean mayClose(User me, Plan p) {
        return p.statusId != AP_CLOSED && (me.empId.equals(p.createdBy) || me.empId.equals(p.resEmpId));
    }

    private static boolean mayEdit(User me, Plan p) {
        return p.statusId != AP_CLOSED && (me.admin || me.empId.equals(p.createdBy));
    }

    private boolean matches(Plan p, String search) {
        User res = mServer.findEmployee(p.accessId, p.resEmpId), by = mServer.findEmployee(p.accessId, p.createdBy);
        StubServer.Category cat = category(p.accessId, p.catId);
        StubServer.Location loc = location(p.accessId, p.locationId);
        for (String s : Arrays.asList(p.actionItem, p.desc, cat == null ? null : cat.name, loc == null ? null : loc.locationAbbr,
                res == null ? null : name(res), by == null ? null : name(by))) {
            if (s != null && s.toLowerCase(Locale.ROOT).contains(search)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- JSON

    /** A plan as GetActionPlansResponse.PlanList. */
    private Map<String, Object> json(Call c, User me, Plan p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("auditId", p.assessmentId);
        m.put("actionItem", p.actionItem);
        m.put("desc", p.desc);
        m.put("dueDate", p.dueDate);
        m.put("createdDate", p.createdDate);
        m.put("completedDate", p.completedDate);
        m.put("lastModified", p.lastModified);
        StubServer.Category cat = category(p.accessId, p.catId);
        m.put("catID", cat == null ? 0 : Integer.parseInt(cat.id));
        m.put("categoryName", cat == null ? null : cat.name);
        m.put("progress", p.totalActionStep == 0 ? 0.0 : Math.round(1000.0 * p.completedActionStep / p.totalActionStep) / 10.0);
        m.put("totalActionStep", p.totalActionStep);
        m.put("completedActionStep", p.completedActionStep);
        m.put("noteCount", p.comments.size());
        m.put("allowClose", mayClose(me, p));
        m.put("allowEdit", mayEdit(me, p));
        m.put("allowDelete", mayEdit(me, p));
        m.put("resEmp", employee(p.accessId, p.resEmpId));
        m.put("createdByEmp", employee(p.accessId, p.createdBy));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("id", p.statusId);
        String name = null, color = null;
        for (StubServer.AppStatus s : list(mServer.master().appStatuses)) {
            if (s.statusTypeId == 1 && s.id == p.statusId) {
                name = s.name;
                color = s.color;
            }
        }
        status.put("name", name);
        status.put("color", color);
        m.put("status", status);
        StubServer.Location loc = location(p.accessId, p.locationId);
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("id", p.locationId);
        location.put("locationAbbr", loc == null ? null : loc.locationAbbr);
        m.put("location", location);
        m.put("attachments", attachments(c, p.attachmentIds));
        return m;
    }

    private Map<String, Object> employee(String accessId, String empId) {
        User e = mServer.findEmployee(accessId, empId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", empId);
        m.put("name", e == null ? null : name(e));
        m.put("title", e == null ? null : e.title);
        m.put("imageUrl", e == null ? null : e.imageUrl);
        return m;
    }

    private List<Map<String, Object>> attachments(Call c, List<Integer> mediaIds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer id : mediaIds) {
            StubServer.Image img = mServer.image(String.valueOf(id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("url", c.base() + "api/images/file/" + id);
            m.put("contentType", img == null ? null : img.contentType());
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- look-ups and checks

    /** The plan by id, when the caller may see it (404 otherwise). */
    private Plan plan(User me, String id) {
        for (Plan p : mPlans) {
            if (String.valueOf(p.id).equals(id) && visible(me, p)) return p;
        }
        throw HttpError.notFound("No such plan.");
    }

    private Comment comment(User me, String text, Integer mediaId, String date) {
        Comment k = new Comment();
        k.empId = me.empId;
        k.comment = text;
        k.mediaId = mediaId;
        k.date = date;
        return k;
    }

    /** A media id from the body: none when empty or 0, else an uploaded image of the tenant (400 otherwise). */
    private Integer mediaId(User me, String value) {
        if (blank(value) || value.trim().equals("0")) return null;
        StubServer.Image img = mServer.image(value.trim());
        if (img == null || !me.accessId.equals(img.accessId())) throw HttpError.bad("No uploaded file " + value + ".");
        return Integer.valueOf(value.trim());
    }

    private StubServer.Location location(String accessId, String id) {
        for (StubServer.Location l : list(mServer.master().locations)) {
            if (l.accessId.equals(accessId) && l.id.equals(id)) return l;
        }
        return null;
    }

    private StubServer.Category category(String accessId, String id) {
        for (StubServer.Category k : list(mServer.master().categories)) {
            if (k.accessId.equals(accessId) && k.id.equals(id)) return k;
        }
        return null;
    }

    /** The empId query parameter must be the caller's (400 missing, 403 another). */
    private static User own(Call c) {
        checkEmpId(c.user, c.query.get("empId"));
        return c.user;
    }

    private static void checkEmpId(User me, String empId) {
        if (blank(empId)) throw HttpError.bad("empId is required.");
        if (!empId.equals(me.empId)) throw HttpError.of(403, "forbidden", "empId is not the signed-in employee.");
    }

    private static String name(User e) {
        return e.firstName + " " + e.lastName;
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DATE_TIME);
    }

    private static int number(String text, int whenMissing, String name) {
        if (blank(text)) return whenMissing;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad(name + " must be a whole number.");
        }
    }

    private static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static int value(Integer i) {
        return i == null ? 0 : i;
    }

    private static <T> List<T> list(List<T> l) {
        return l == null ? List.of() : l;
    }

    // ---------------------------------------------------------------- read accessors for tests (StubServer's, under its lock)

    /** The plan as the server holds it: {id, actionItem, desc, statusId, catId, locationId, resEmpId, createdBy, dueDate, attachmentIds, comments}, or null. */
    Map<String, Object> planState(int id) {
        for (Plan p : mPlans) {
            if (p.id != id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("actionItem", p.actionItem);
            m.put("desc", p.desc);
            m.put("statusId", p.statusId);
            m.put("catId", p.catId);
            m.put("locationId", p.locationId);
            m.put("resEmpId", p.resEmpId);
            m.put("createdBy", p.createdBy);
            m.put("dueDate", p.dueDate);
            m.put("attachmentIds", new ArrayList<>(p.attachmentIds));
            List<String> comments = new ArrayList<>();
            for (Comment k : p.comments) comments.add(k.empId + ": " + k.comment + (k.mediaId == null ? "" : " [" + k.mediaId + "]"));
            m.put("comments", comments);
            return m;
        }
        return null;
    }

    /** The id of the newest plan with this title, or -1. */
    int planId(String actionItem) {
        int found = -1;
        for (Plan p : mPlans) if (p.actionItem.equals(actionItem)) found = p.id;
        return found;
    }
}
