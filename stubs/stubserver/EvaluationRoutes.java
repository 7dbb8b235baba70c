package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.User;

/** Part of the server stand-in: the evaluation endpoints (scheduled lists, card actions, drafts, form submission, reports, review sign-off), working on the server's state. */
final class EvaluationRoutes {
    private final StubServer mServer;

    EvaluationRoutes(StubServer server) {
        mServer = server;
        loadSchedules();
    }

    List<StubServer.Route> routes() {
        List<StubServer.Route> routes = new ArrayList<>(scheduleRoutes());
        routes.addAll(formRoutes());
        return routes;
    }

    // ================================================================ t5a: scheduled lists, counts, card
    // actions, assignees, reviewers and the filter look-ups (J20–J23, J27). Seed: seed-evaluations.json.

    List<StubServer.Route> scheduleRoutes() {
        return List.of(
                StubServer.route("GET", "api/people/scheduleCount", true, this::scheduleCount),
                StubServer.route("GET", "api/people/myAssessmentForms", true, c -> scheduleList(c, SUB_SELF)),
                StubServer.route("GET", "api/people/teamAssessmentForms", true, c -> scheduleList(c, SUB_TEAM_ASMT)),
                StubServer.route("GET", "api/people/myEvaluationForms", true, c -> scheduleList(c, SUB_MY_EVAL)),
                StubServer.route("GET", "api/people/TeamEvaluationForms", true, c -> scheduleList(c, SUB_TEAM_EVAL)),
                StubServer.route("GET", "api/people/myReviewForms", true, c -> scheduleList(c, SUB_MY_REVIEW)),
                StubServer.route("GET", "api/people/TeamReviewForms", true, c -> scheduleList(c, SUB_TEAM_REVIEW)),
                StubServer.route("GET", "api/people/assignee/{id}", true, this::assignees),
                StubServer.route("GET", "api/people/assessmentReviewer/{id}", true, this::reviewers),
                StubServer.route("POST", "api/people/assignPickup", true, c -> changeStage(c, true)),
                StubServer.route("POST", "api/people/updateStage", true, c -> changeStage(c, false)),
                StubServer.route("GET", "api/people/assessmentForms", true, this::assessmentForms),
                StubServer.route("GET", "api/people/assessmentStages", true, this::assessmentStages),
                StubServer.route("GET", "api/employee/locationsAndRegions", true, this::locationsAndRegions),
                StubServer.route("GET", "api/employee/employeeList", true, this::employeeList));
    }

    /** CardStageConstant ids. */
    static final int ST_ASSIGN = 0, ST_READY_ASMT = 1, ST_ASMT_PROGRESS = 2, ST_ASMT_EDITING = 3, ST_READY_EVAL = 4,
            ST_EVAL_PROGRESS = 5, ST_EVAL_EDITING = 6, ST_READY_REVIEW = 7, ST_READY_FINAL_EVAL = 8,
            ST_READY_ACCEPTANCE = 9, ST_COMPLETED = 10;
    static final String[] STAGE_TITLES = {"Unassigned", "Ready for assessment", "Assessment in progress",
            "Assessment in editing", "Ready for evaluation", "Evaluation in progress", "Evaluation in editing",
            "Ready for review", "Ready for final evaluation", "Ready for acceptance", "Completed"};
    static final String[] STAGE_COLORS = {"#757575", "#1976D2", "#EF6C00", "#F57C00", "#0277BD", "#E65100",
            "#BF360C", "#6A1B9A", "#4527A0", "#00838F", "#2E7D32"};
    /** CardActionConstant ids. */
    static final int A_ASSIGN = 1, A_SELF_ASSIGN = 2, A_DISCARD = 3, A_EDIT = 4, A_START = 5, A_SIGN_OFF = 6,
            A_ASMT_REPORT = 7, A_EVAL_REPORT = 8, A_EDIT_FINAL_EVAL = 9, A_CONTINUE = 10, A_EDIT_CONTINUE = 11;
    static final String[] ACTION_TITLES = {"", "Assign", "Self assign", "Discard", "Edit", "Start", "Sign off",
            "Assessment report", "Evaluation report", "Edit final evaluation", "Continue", "Continue editing"};
    /** EvalMenuList.SubMenu ids of the six lists (ad hoc, 2, has none). */
    static final int SUB_SELF = 1, SUB_TEAM_ASMT = 3, SUB_MY_EVAL = 4, SUB_TEAM_EVAL = 5, SUB_MY_REVIEW = 6,
            SUB_TEAM_REVIEW = 7;
    static final int[] SUBS = {SUB_SELF, SUB_TEAM_ASMT, SUB_MY_EVAL, SUB_TEAM_EVAL, SUB_MY_REVIEW, SUB_TEAM_REVIEW};
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Top level of seed-evaluations.json. */
    static final class EvalSeed {
        List<Schedule> schedules = new ArrayList<>();
    }

    /**
     * One scheduled assessment: an employee's way through one form. kind "self": the employee assesses
     * themself (stages 1-3), then the evaluator evaluates (4-6); "team": an assessor (null until assigned,
     * stage 0) assesses the employee, then the evaluation; "direct": the evaluation alone (stage 0 until an
     * evaluator is assigned). Then the reviewers in order (7), the evaluator's final sign-off (8) and the
     * employee's acceptance (9) to completed (10). Dates are seeded as days from today.
     */
    static final class Schedule {
        String id, accessId, formId, locationId, employeeId, assessorId, evaluatorId, frequency, kind = "self";
        String assessmentReportId, evaluationReportId;
        int assessmentStageId, stageId, startDay, endDay;
        Integer submittedDay, lastDay;
        /** A recurring schedule: this many instances, everyDays apart, ids counting up; all but the latest completed. */
        int repeat, everyDays = 7;
        List<String> reviewerIds = new ArrayList<>();
        List<ScheduleReview> reviews = new ArrayList<>();
        String startDate, endDate, submittedOn, lastOn;
    }

    /** A submitted review: the reviewer, the review stage (1 = first reviewer) and the comment. */
    static final class ScheduleReview {
        String empId, comment, submittedOn;
        int stageLevel;
        Integer submittedDay;
    }

    private final List<Schedule> mSchedules = new ArrayList<>();

    private void loadSchedules() {
        InputStream in = EvaluationRoutes.class.getResourceAsStream("/stubserver/seed-evaluations.json");
        if (in == null) throw new IllegalStateException("/stubserver/seed-evaluations.json is not on the class path");
        EvalSeed seed;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, EvalSeed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalDate today = LocalDate.now();
        for (Schedule s : seed.schedules) {
            for (int k = 0; k < Math.max(1, s.repeat); k++) {
                Schedule one = StubServer.GSON.fromJson(StubServer.GSON.toJson(s), Schedule.class);
                int shift = k * s.everyDays;
                one.id = String.valueOf(Integer.parseInt(s.id) + k);
                one.assessmentStageId = s.assessmentStageId + k;
                if (k > 0) {
                    one.stageId = ST_COMPLETED;
                    one.submittedDay = s.endDay - 1;
                    one.lastDay = s.endDay;
                }
                one.startDate = today.plusDays(s.startDay - shift).toString();
                one.endDate = today.plusDays(s.endDay - shift).toString();
                if (one.submittedDay != null) one.submittedOn = dateTime(today.plusDays(one.submittedDay - shift));
                one.lastOn = dateTime(today.plusDays((one.lastDay != null ? one.lastDay : s.startDay) - shift));
                // an assessment in editing was submitted before: it has the report being edited
                boolean assessed = !"direct".equals(one.kind) && one.stageId >= ST_ASMT_EDITING;
                if (assessed && one.assessmentReportId == null) one.assessmentReportId = one.id + "1";
                if (one.stageId >= ST_READY_REVIEW && one.evaluationReportId == null) one.evaluationReportId = one.id + "2";
                for (ScheduleReview r : one.reviews) {
                    if (r.submittedDay != null) r.submittedOn = dateTime(today.plusDays(r.submittedDay - shift));
                }
                mSchedules.add(one);
            }
        }
        if (mServer.master().assessmentHistory == null) mServer.master().assessmentHistory = new ArrayList<>();
    }

    private static String dateTime(LocalDate day) {
        return day.atTime(9, 0).format(DATE_TIME);
    }

    // ---------------------------------------------------------------- t5a: handlers

    /** GET api/people/scheduleCount?empId&startDate → per list, the open (not completed) items scheduled by startDate. */
    private StubServer.Reply scheduleCount(StubServer.Call c) {
        StubServer.User me = caller(c);
        LocalDate by = date(c.query, "startDate");
        String[] keys = {"selfAssessmentCount", "teamAssessmentCount", "selfEvaluationCount", "teamEvaluationCount",
                "selfReviewCount", "teamReviewCount"};
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < SUBS.length; i++) {
            int n = 0;
            for (Schedule s : mSchedules) {
                boolean started = by == null || !LocalDate.parse(s.startDate).isAfter(by);
                if (inList(s, SUBS[i], me) && s.stageId != ST_COMPLETED && started) n++;
            }
            r.put(keys[i], n);
        }
        return StubServer.Reply.ok(r);
    }

    /**
     * GET one of the six lists with GetFormRequest's query: pageNo, pageSize, empId, startDate/endDate (the
     * submitted date), searchBy (form, location or person), formIds, locationIds, employeeIds (the assessed
     * employee) and stageIds → {assessments, hasMoreData, totalCount}: open ones by due date, then completed ones.
     */
    private StubServer.Reply scheduleList(StubServer.Call c, int sub) {
        StubServer.User me = caller(c);
        int pageNo = StubServer.queryInt(c.query, "pageNo", 1), pageSize = StubServer.queryInt(c.query, "pageSize", 30);
        if (pageNo < 1 || pageSize < 1) throw StubServer.HttpError.bad("pageNo and pageSize must be 1 or more.");
        LocalDate from = date(c.query, "startDate"), to = date(c.query, "endDate");
        String search = c.query.getOrDefault("searchBy", "").trim().toLowerCase(Locale.ROOT);
        Set<String> forms = ids(c.query, "formIds"), locations = ids(c.query, "locationIds");
        Set<String> employees = ids(c.query, "employeeIds"), stages = ids(c.query, "stageIds");
        List<Schedule> found = new ArrayList<>();
        for (Schedule s : mSchedules) {
            if (!inList(s, sub, me)) continue;
            if (!forms.isEmpty() && !forms.contains(s.formId)) continue;
            if (!locations.isEmpty() && !locations.contains(s.locationId)) continue;
            if (!employees.isEmpty() && !employees.contains(s.employeeId)) continue;
            if (!stages.isEmpty() && !stages.contains(String.valueOf(s.stageId))) continue;
            if (from != null || to != null) {
                if (s.submittedOn == null) continue;
                LocalDate d = LocalDate.parse(s.submittedOn.substring(0, 10));
                if ((from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
            }
            if (!search.isEmpty() && !matches(s, search)) continue;
            found.add(s);
        }
        // open ones first, soonest due first; then the completed ones, latest first
        found.sort(Comparator.comparing((Schedule s) -> s.stageId == ST_COMPLETED)
                .thenComparing(s -> s.stageId == ST_COMPLETED ? "" : s.endDate)
                .thenComparing(s -> s.endDate, Comparator.reverseOrder())
                .thenComparing(s -> Integer.parseInt(s.id)));
        List<Map<String, Object>> page = new ArrayList<>();
        int first = (pageNo - 1) * pageSize;
        for (int i = first; i < Math.min(found.size(), first + pageSize); i++) page.add(card(found.get(i), sub, me));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("assessments", page);
        r.put("hasMoreData", first + pageSize < found.size());
        r.put("totalCount", found.size());
        return StubServer.Reply.ok(r);
    }

    /**
     * GET api/people/assignee/{asmtId}?assessmentTypeId&empId[&search] → [EmployeeList.Employee]: who may take
     * over the phase: the tenant's active users, not the assessed employee, with the permission of the type
     * (1 team assessment, 2 evaluation, 3 review). Only a manager of the employee may ask.
     */
    private StubServer.Reply assignees(StubServer.Call c) {
        StubServer.User me = caller(c);
        Schedule s = schedule(me.accessId, c.param(0));
        if (s == null) throw StubServer.HttpError.notFound("No such assessment.");
        if (!isAbove(me, s)) throw StubServer.HttpError.of(403, "forbidden", "Only a manager of the employee may assign.");
        int type = StubServer.queryInt(c.query, "assessmentTypeId", phaseType(s));
        String search = c.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubServer.User u : candidates(s, type)) {
            if (search.isEmpty() || name(u).toLowerCase(Locale.ROOT).contains(search)) out.add(employeeJson(u, true, true));
        }
        return StubServer.Reply.ok(out);
    }

    /** GET api/people/assessmentReviewer/{asmtId} → [Reviewer]: the reviews submitted so far, first stage first. */
    private StubServer.Reply reviewers(StubServer.Call c) {
        Schedule s = schedule(c.user.accessId, c.param(0));
        if (s == null || !seesAny(s, c.user)) {
            throw StubServer.HttpError.notFound("No such assessment.");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (ScheduleReview r : s.reviews) {
            StubServer.User e = mServer.findEmployee(s.accessId, r.empId);
            Map<String, Object> emp = new LinkedHashMap<>();
            emp.put("id", Integer.parseInt(r.empId));
            emp.put("empImageId", 0);
            emp.put("name", e == null ? null : name(e));
            emp.put("title", e == null ? null : e.title);
            emp.put("imageUrl", e == null ? null : e.imageUrl);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.assessmentStageId * 10 + r.stageLevel);
            m.put("reviewEmployee", emp);
            m.put("stageLevel", r.stageLevel);
            m.put("submittedOn", r.submittedOn);
            m.put("startDate", s.startDate);
            m.put("endDate", s.endDate);
            m.put("comment", r.comment);
            out.add(m);
        }
        return StubServer.Reply.ok(out);
    }

    /**
     * POST api/people/assignPickup (assign 1, self-assign 2) or api/people/updateStage (discard 3, edit 4,
     * start 5, edit final evaluation 9), body StartOrContinueAsmtRequest. The action must be one the caller's
     * card offers at the current stage (409 otherwise); the change is recorded in the assessment history.
     */
    private StubServer.Reply changeStage(StubServer.Call c, boolean assignment) {
        JsonObject j = c.json();
        StubServer.User me = c.user;
        String login = text(j, "logInEmployeeId");
        if (login != null && !login.equals(me.empId)) {
            throw StubServer.HttpError.of(403, "forbidden", "logInEmployeeId is not the signed-in employee.");
        }
        Schedule s = scheduleByStageId(me.accessId, text(j, "assessmentStageId"));
        if (s == null) throw StubServer.HttpError.notFound("No such assessment stage.");
        int action = j.has("actionTypeId") && !j.get("actionTypeId").isJsonNull() ? j.get("actionTypeId").getAsInt() : 0;
        boolean assignAction = action == A_ASSIGN || action == A_SELF_ASSIGN;
        boolean stageAction = action == A_DISCARD || action == A_EDIT || action == A_START || action == A_EDIT_FINAL_EVAL;
        if (assignment ? !assignAction : !stageAction) {
            throw StubServer.HttpError.bad("actionTypeId " + action + " is not handled by this endpoint.");
        }
        if (!allowed(s, me).contains(action)) {
            throw StubServer.HttpError.of(409, "conflict", "This assessment is " + STAGE_TITLES[s.stageId].toLowerCase(Locale.ROOT)
                    + " now; reload the list.");
        }
        switch (action) {
            case A_ASSIGN:
            case A_SELF_ASSIGN: {
                String to = action == A_SELF_ASSIGN ? me.empId : text(j, "newEmployeeId");
                if (to == null || action == A_SELF_ASSIGN && !me.empId.equals(text(j, "newEmployeeId"))) {
                    throw StubServer.HttpError.bad("newEmployeeId must be the employee to assign.");
                }
                int type = phaseType(s);
                StubServer.User assignee = null;
                for (StubServer.User u : candidates(s, type)) if (u.empId.equals(to)) assignee = u;
                if (assignee == null) throw StubServer.HttpError.bad("This employee may not be assigned.");
                if (type == 1) {
                    s.assessorId = to;
                    s.stageId = ST_READY_ASMT;
                } else {
                    s.evaluatorId = to;
                    s.stageId = ST_READY_EVAL;
                }
                break;
            }
            case A_START:
                s.stageId = s.stageId == ST_READY_ASMT ? ST_ASMT_PROGRESS : ST_EVAL_PROGRESS;
                break;
            case A_EDIT:
                s.stageId = s.stageId == ST_READY_EVAL ? ST_ASMT_EDITING : ST_EVAL_EDITING;
                break;
            case A_EDIT_FINAL_EVAL:
                s.stageId = ST_EVAL_EDITING;
                break;
            default: // discard: back to where the draft started from
                if (s.stageId == ST_ASMT_PROGRESS) s.stageId = ST_READY_ASMT;
                else if (s.stageId == ST_ASMT_EDITING || s.stageId == ST_EVAL_PROGRESS) s.stageId = ST_READY_EVAL;
                else s.stageId = s.reviews.size() < s.reviewerIds.size() ? ST_READY_REVIEW : ST_READY_FINAL_EVAL;
        }
        record(s, me, ACTION_TITLES[action]);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("message", ACTION_TITLES[action] + ": done.");
        r.put("stage", stageJson(s));
        return StubServer.Reply.ok(r);
    }

    /** GET api/people/assessmentForms?empId → [{id, name}]: the tenant's active forms. */
    private StubServer.Reply assessmentForms(StubServer.Call c) {
        StubServer.User me = caller(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubServer.Form f : orEmpty(mServer.master().forms)) {
            if (!me.accessId.equals(f.accessId) || f.status != 1) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("name", f.name);
            out.add(m);
        }
        return StubServer.Reply.ok(out);
    }

    /** GET api/people/assessmentStages?empId → [{id, name}]: the stages in order. */
    private StubServer.Reply assessmentStages(StubServer.Call c) {
        caller(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < STAGE_TITLES.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(i));
            m.put("name", STAGE_TITLES[i]);
            out.add(m);
        }
        return StubServer.Reply.ok(out);
    }

    /**
     * GET api/employee/locationsAndRegions?empId[&search] → [Location]: the tenant's locations with their region
     * (null when none); a search keeps those whose abbreviation or name holds it.
     */
    private StubServer.Reply locationsAndRegions(StubServer.Call c) {
        StubServer.User me = caller(c);
        String search = c.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubServer.Location l : orEmpty(mServer.master().locations)) {
            if (!me.accessId.equals(l.accessId)) continue;
            if (!search.isEmpty() && !(l.locationAbbr + " " + l.locationName).toLowerCase(Locale.ROOT).contains(search)) continue;
            String region = null;
            for (StubServer.Region g : orEmpty(mServer.master().regions)) if (g.id.equals(l.regionId)) region = g.name;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("locationAbbr", l.locationAbbr);
            m.put("locationName", l.locationName);
            m.put("regionId", l.regionId);
            m.put("regionName", region);
            out.add(m);
        }
        return StubServer.Reply.ok(out);
    }

    /**
     * GET api/employee/employeeList?empId → {employees, hasMore}, one page (pageNo, pageSize 30; allowPagination
     * false gives all). The filter screen sends status (1 active only, otherwise all), userType and isExcludeAsset
     * (every seeded employee is a person, so these two filter nothing) and search (name). The plan pickers send
     * permissionTypeId (every employee may be responsible), heirarchyLevel (only the caller's reports, this many
     * levels down), locationIds (home location), includeSelf, getTitle and profilePics. Each employee carries the
     * fields of both models.Employee and EmployeeList.Employee.
     */
    private StubServer.Reply employeeList(StubServer.Call c) {
        StubServer.User me = caller(c);
        Map<String, String> q = c.query;
        int pageNo = StubServer.queryInt(q, "pageNo", 1), pageSize = StubServer.queryInt(q, "pageSize", 30), status = StubServer.queryInt(q, "status", 1);
        int levels = StubServer.queryInt(q, "heirarchyLevel", 0);
        StubServer.queryInt(q, "permissionTypeId", 0);
        if (pageNo < 1 || pageSize < 1) throw StubServer.HttpError.bad("pageNo and pageSize must be 1 or more.");
        boolean paged = !"false".equalsIgnoreCase(q.get("allowPagination"));
        boolean self = !"false".equalsIgnoreCase(q.get("includeSelf"));
        boolean title = !"false".equalsIgnoreCase(q.get("getTitle")), pics = !"false".equalsIgnoreCase(q.get("profilePics"));
        Set<String> locations = ids(q, "locationIds");
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<StubServer.User> found = new ArrayList<>();
        for (StubServer.User e : mServer.employeesOf(me.accessId)) {
            if (status == 1 && !e.active) continue;
            if (!self && e.empId.equals(me.empId)) continue;
            if (levels > 0 && !e.empId.equals(me.empId) && !reportsTo(e, me, levels)) continue;
            if (!locations.isEmpty() && !locations.contains(e.homeLocationId)) continue;
            if (!search.isEmpty() && !name(e).toLowerCase(Locale.ROOT).contains(search)) continue;
            found.add(e);
        }
        found.sort(Comparator.comparing(this::name));
        int first = paged ? (pageNo - 1) * pageSize : 0, end = paged ? Math.min(found.size(), first + pageSize) : found.size();
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = first; i < end; i++) page.add(employeeJson(found.get(i), title, pics));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("employees", page);
        r.put("hasMore", end < found.size());
        return StubServer.Reply.ok(r);
    }

    // ---------------------------------------------------------------- t5a: hooks for the form and review endpoints

    /** The tenant's scheduled assessment with this id, or null. */
    Schedule schedule(String accessId, String id) {
        for (Schedule s : mSchedules) if (s.accessId.equals(accessId) && s.id.equals(id)) return s;
        return null;
    }

    /** The tenant's scheduled assessment with this assessmentStageId (what the cards send), or null. */
    Schedule scheduleByStageId(String accessId, String assessmentStageId) {
        for (Schedule s : mSchedules) {
            if (s.accessId.equals(accessId) && String.valueOf(s.assessmentStageId).equals(assessmentStageId)) return s;
        }
        return null;
    }

    /**
     * A form was submitted for the assessment: the assessment (stage 2 or 3) goes to the evaluator (4); the
     * evaluation (5 or 6) to the reviewers (7), or without reviewers to the final sign-off (8).
     */
    void advanceAfterSubmission(Schedule s, StubServer.User by, String reportId) {
        s.submittedOn = LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DATE_TIME);
        if (s.stageId == ST_ASMT_PROGRESS || s.stageId == ST_ASMT_EDITING) {
            s.assessmentReportId = reportId;
            s.stageId = ST_READY_EVAL;
        } else {
            s.evaluationReportId = reportId;
            s.stageId = s.reviews.size() < s.reviewerIds.size() ? ST_READY_REVIEW : ST_READY_FINAL_EVAL;
        }
        record(s, by, "Submitted");
    }

    /**
     * A sign-off: the reviewer whose turn it is (7: the next reviewer, or 8 after the last), the evaluator (8 → 9)
     * or the employee (9 → 10). False when it is not this employee's turn.
     */
    boolean advanceAfterSignOff(Schedule s, StubServer.User by, String comment) {
        if (s.stageId == ST_READY_REVIEW && s.reviews.size() < s.reviewerIds.size()
                && s.reviewerIds.get(s.reviews.size()).equals(by.empId)) {
            ScheduleReview r = new ScheduleReview();
            r.empId = by.empId;
            r.comment = comment;
            r.stageLevel = s.reviews.size() + 1;
            r.submittedOn = LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DATE_TIME);
            s.reviews.add(r);
            if (s.reviews.size() == s.reviewerIds.size()) s.stageId = ST_READY_FINAL_EVAL;
        } else if (s.stageId == ST_READY_FINAL_EVAL && by.empId.equals(s.evaluatorId)) {
            s.stageId = ST_READY_ACCEPTANCE;
        } else if (s.stageId == ST_READY_ACCEPTANCE && by.empId.equals(s.employeeId)) {
            s.stageId = ST_COMPLETED;
        } else {
            return false;
        }
        record(s, by, comment == null || comment.isBlank() ? "Signed off" : "Signed off: " + comment);
        return true;
    }

    // ---------------------------------------------------------------- t5a: rules

    /** Who sees the assessment in which list. */
    private boolean inList(Schedule s, int sub, StubServer.User me) {
        if (!s.accessId.equals(me.accessId)) return false;
        boolean evaluating = "direct".equals(s.kind) || s.stageId >= ST_READY_EVAL;
        boolean reviewed = s.stageId >= ST_READY_REVIEW && !s.reviewerIds.isEmpty();
        int turn = s.reviewerIds.indexOf(me.empId);
        switch (sub) {
            case SUB_SELF:
                return me.empId.equals(s.employeeId) && ("self".equals(s.kind) || s.stageId >= ST_READY_ACCEPTANCE);
            case SUB_TEAM_ASMT:
                return "team".equals(s.kind) && !me.empId.equals(s.employeeId) && (me.empId.equals(s.assessorId) || isAbove(me, s));
            case SUB_MY_EVAL:
                return evaluating && me.empId.equals(s.evaluatorId);
            case SUB_TEAM_EVAL:
                return evaluating && !me.empId.equals(s.evaluatorId) && !me.empId.equals(s.employeeId) && isAbove(me, s);
            case SUB_MY_REVIEW:
                return reviewed && turn >= 0 && (s.stageId > ST_READY_REVIEW || turn <= s.reviews.size());
            case SUB_TEAM_REVIEW:
                return reviewed && turn < 0 && isAbove(me, s);
            default:
                return false;
        }
    }

    /** The card's actions in a list, primary first (CardActionConstant ids). */
    private List<Integer> actions(Schedule s, int sub, StubServer.User me) {
        List<Integer> a = new ArrayList<>();
        boolean manager = isAbove(me, s), direct = "direct".equals(s.kind);
        int st = s.stageId;
        if (sub == SUB_SELF || sub == SUB_TEAM_ASMT) {
            String actor = "self".equals(s.kind) ? s.employeeId : s.assessorId;
            boolean mine = me.empId.equals(actor);
            if (st == ST_ASSIGN && manager) a.addAll(List.of(A_ASSIGN, A_SELF_ASSIGN));
            else if (st == ST_READY_ASMT && mine) a.add(A_START);
            else if (st == ST_READY_ASMT && manager && "team".equals(s.kind)) a.add(A_ASSIGN);
            else if (st == ST_ASMT_PROGRESS && mine) a.addAll(List.of(A_CONTINUE, A_DISCARD));
            else if (st == ST_ASMT_EDITING && mine) a.addAll(List.of(A_EDIT_CONTINUE, A_DISCARD));
            else if (st == ST_READY_EVAL && mine) a.addAll(List.of(A_EDIT, A_ASMT_REPORT));
            else if (st == ST_READY_ACCEPTANCE && me.empId.equals(s.employeeId)) a.add(A_SIGN_OFF);
            if (st >= ST_READY_EVAL && !direct && !a.contains(A_ASMT_REPORT)) a.add(A_ASMT_REPORT);
            if (st >= ST_READY_ACCEPTANCE) a.add(A_EVAL_REPORT);
        } else if (sub == SUB_MY_EVAL || sub == SUB_TEAM_EVAL) {
            boolean mine = me.empId.equals(s.evaluatorId);
            if ((st == ST_ASSIGN || st == ST_READY_EVAL && s.evaluatorId == null) && manager) {
                a.addAll(List.of(A_ASSIGN, A_SELF_ASSIGN));
            } else if (st == ST_READY_EVAL && mine) a.add(A_START);
            else if (st == ST_READY_EVAL && manager) a.add(A_ASSIGN);
            else if (st == ST_EVAL_PROGRESS && mine) a.addAll(List.of(A_CONTINUE, A_DISCARD));
            else if (st == ST_EVAL_EDITING && mine) a.addAll(List.of(A_EDIT_CONTINUE, A_DISCARD));
            else if (st == ST_READY_REVIEW && mine && s.reviews.isEmpty()) a.add(A_EDIT);
            else if (st == ST_READY_FINAL_EVAL && mine) a.addAll(List.of(A_SIGN_OFF, A_EDIT_FINAL_EVAL));
            if (st >= ST_READY_REVIEW) a.add(A_EVAL_REPORT);
            if (st >= ST_READY_EVAL && !direct) a.add(A_ASMT_REPORT);
        } else {
            boolean turn = st == ST_READY_REVIEW && s.reviews.size() < s.reviewerIds.size()
                    && s.reviewerIds.get(s.reviews.size()).equals(me.empId);
            if (turn) a.add(A_SIGN_OFF);
            a.add(A_EVAL_REPORT);
        }
        return a;
    }

    /** Every action the caller's cards offer for this assessment. */
    private Set<Integer> allowed(Schedule s, StubServer.User me) {
        Set<Integer> out = new HashSet<>();
        for (int sub : SUBS) if (inList(s, sub, me)) out.addAll(actions(s, sub, me));
        return out;
    }

    private boolean seesAny(Schedule s, StubServer.User me) {
        for (int sub : SUBS) if (inList(s, sub, me)) return true;
        return false;
    }

    /** 1 while the assessment is to be done, 2 in the evaluation and after. */
    private static int phaseType(Schedule s) {
        return "direct".equals(s.kind) || s.stageId >= ST_READY_EVAL ? 2 : 1;
    }

    /** Users (they have a sign-in) of the tenant who may take over a phase (type 1, 2, or 3 review): active, not the employee, permitted. */
    private List<StubServer.User> candidates(Schedule s, int type) {
        String permission = type == 1 ? "teamAssessmentPermission" : type == 3 ? "reviewPermission" : "evaluationPermission";
        List<StubServer.User> out = new ArrayList<>();
        for (StubServer.User u : mServer.employeesOf(s.accessId)) {
            if (u.userId != null && u.active && !u.empId.equals(s.employeeId) && u.permissions != null
                    && u.permissions.contains(permission)) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparing(this::name));
        return out;
    }

    /** True if me is a manager of the assessed employee, directly or further up. */
    private boolean isAbove(StubServer.User me, Schedule s) {
        StubServer.User e = mServer.findEmployee(s.accessId, s.employeeId);
        return e != null && reportsTo(e, me, 20);
    }

    /** True if e reports to boss within this many levels. */
    private boolean reportsTo(StubServer.User e, StubServer.User boss, int levels) {
        StubServer.User at = e;
        for (int i = 0; i < levels && at != null && at.managerId != null; i++) {
            if (at.managerId.equals(boss.empId)) return true;
            at = mServer.findEmployee(e.accessId, at.managerId);
        }
        return false;
    }

    private boolean matches(Schedule s, String search) {
        List<String> texts = new ArrayList<>();
        texts.add(formName(s));
        StubServer.Location l = location(s);
        if (l != null) texts.addAll(Arrays.asList(l.locationAbbr, l.locationName));
        for (String id : Arrays.asList(s.employeeId, s.assessorId, s.evaluatorId)) {
            StubServer.User e = id == null ? null : mServer.findEmployee(s.accessId, id);
            if (e != null) texts.add(name(e));
        }
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(search)) return true;
        return false;
    }

    /** Appends the change to the assessment history (people/assessmentHistory); its time is the card's activity date. */
    private void record(Schedule s, StubServer.User by, String note) {
        s.lastOn = LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DATE_TIME);
        StubServer.HistoryEntry h = new StubServer.HistoryEntry();
        h.assessmentId = s.id;
        h.accessId = s.accessId;
        h.stage = STAGE_TITLES[s.stageId];
        h.empId = by.empId;
        h.on = s.lastOn;
        h.note = note;
        mServer.master().assessmentHistory.add(h);
    }

    // ---------------------------------------------------------------- t5a: JSON

    /** One card (the app's asmt_list Assessment) as the list sub shows it to me. */
    private Map<String, Object> card(Schedule s, int sub, StubServer.User me) {
        StubServer.Location l = location(s);
        boolean asmtList = sub == SUB_SELF || sub == SUB_TEAM_ASMT;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("formId", s.formId);
        m.put("formName", formName(s));
        m.put("locationId", s.locationId);
        m.put("locationAbbr", l == null ? null : l.locationAbbr);
        m.put("selfAssessment", "self".equals(s.kind));
        m.put("startDate", s.startDate);
        m.put("endDate", s.endDate);
        m.put("frequency", s.frequency);
        m.put("assessmentTypeId", asmtList ? 1 : sub == SUB_MY_EVAL || sub == SUB_TEAM_EVAL ? 2 : 3);
        m.put("assessmentStageId", String.valueOf(s.assessmentStageId));
        m.put("submittedOn", s.submittedOn);
        m.put("assessmentReportId", s.assessmentReportId);
        m.put("evaluationReportId", s.evaluationReportId);
        m.put("showReviewers", !s.reviews.isEmpty());
        m.put("stage", stageJson(s));
        List<Map<String, Object>> actions = new ArrayList<>();
        for (int id : actions(s, sub, me)) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("actionId", id);
            a.put("actionTitle", ACTION_TITLES[id]);
            a.put("priority", actions.size() + 1);
            actions.add(a);
        }
        m.put("actions", actions);
        m.put("assessmentEmployee", person(s, s.employeeId));
        m.put("evaluationEmployee", person(s, asmtList && !"self".equals(s.kind) ? s.assessorId : s.evaluatorId));
        m.put("activity", activity(s));
        return m;
    }

    /**
     * The card's top line, as CardStageConstant words it: the stage id of the kind of the latest step (0 assigned
     * to, 2 submitted by, 5 evaluated by, 7 sent for review by, 8 sent for evaluation sign-off by, 9 sent for
     * acceptance by, 10 completed) and who took it; null while unassigned.
     */
    private Map<String, Object> activity(Schedule s) {
        boolean direct = "direct".equals(s.kind), reviewed = !s.reviews.isEmpty();
        String asmtActor = "self".equals(s.kind) ? s.employeeId : s.assessorId;
        int kind;
        String who;
        switch (s.stageId) {
            case ST_ASSIGN: return null;
            case ST_READY_ASMT: case ST_ASMT_PROGRESS: kind = ST_ASSIGN; who = asmtActor; break;
            case ST_ASMT_EDITING: kind = ST_ASMT_PROGRESS; who = asmtActor; break;
            case ST_READY_EVAL: case ST_EVAL_PROGRESS:
                kind = direct ? ST_ASSIGN : ST_ASMT_PROGRESS;
                who = direct ? s.evaluatorId : asmtActor;
                break;
            case ST_EVAL_EDITING: kind = ST_EVAL_PROGRESS; who = s.evaluatorId; break;
            case ST_READY_REVIEW: kind = ST_READY_REVIEW; who = s.evaluatorId; break;
            case ST_READY_FINAL_EVAL:
                kind = reviewed ? ST_READY_FINAL_EVAL : ST_EVAL_PROGRESS;
                who = reviewed ? s.reviews.get(s.reviews.size() - 1).empId : s.evaluatorId;
                break;
            case ST_READY_ACCEPTANCE: kind = ST_READY_ACCEPTANCE; who = s.evaluatorId; break;
            default: kind = ST_COMPLETED; who = s.employeeId;
        }
        StubServer.User by = who == null ? null : mServer.findEmployee(s.accessId, who);
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("empId", who);
        activity.put("empName", by == null ? null : name(by));
        activity.put("stageId", kind);
        activity.put("activityDate", s.lastOn);
        return activity;
    }

    private static Map<String, Object> stageJson(Schedule s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stageId", s.stageId);
        m.put("title", STAGE_TITLES[s.stageId]);
        m.put("color", STAGE_COLORS[s.stageId]);
        return m;
    }

    private Map<String, Object> person(Schedule s, String empId) {
        StubServer.User e = empId == null ? null : mServer.findEmployee(s.accessId, empId);
        if (e == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(e.empId));
        m.put("name", name(e));
        m.put("title", e.title);
        m.put("imageUrl", e.imageUrl);
        return m;
    }

    /** An employee with the fields of both the filter's Employee and the pickers' EmployeeList.Employee. */
    private Map<String, Object> employeeJson(StubServer.User e, boolean title, boolean pics) {
        StubServer.Location home = null;
        for (StubServer.Location l : orEmpty(mServer.master().locations)) if (l.id.equals(e.homeLocationId)) home = l;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.empId);
        m.put("empId", e.empId);
        m.put("firstName", e.firstName);
        m.put("lastName", e.lastName);
        m.put("fullName", name(e));
        m.put("empName", name(e));
        m.put("managerId", e.managerId);
        m.put("email", e.email);
        if (title) {
            m.put("title", e.title);
            if (e.titleId != null && e.titleId.matches("\\d+")) m.put("titleId", Integer.parseInt(e.titleId));
        }
        if (pics) m.put("imageUrl", e.imageUrl);
        m.put("homeLocationId", e.homeLocationId);
        m.put("homeLocationAbbr", home == null ? null : home.locationAbbr);
        return m;
    }

    // ---------------------------------------------------------------- t5a: small helpers

    /** The signed-in employee; the empId query parameter must be theirs. */
    private static StubServer.User caller(StubServer.Call c) {
        String empId = c.query.get("empId");
        if (empId == null || empId.isBlank()) throw StubServer.HttpError.bad("empId is required.");
        if (!empId.equals(c.user.empId)) throw StubServer.HttpError.of(403, "forbidden", "empId is not the signed-in employee.");
        return c.user;
    }

    private String name(StubServer.User e) {
        return (e.firstName + " " + e.lastName).trim();
    }

    private String formName(Schedule s) {
        for (StubServer.Form f : orEmpty(mServer.master().forms)) if (f.id.equals(s.formId)) return f.name;
        return null;
    }

    private StubServer.Location location(Schedule s) {
        for (StubServer.Location l : orEmpty(mServer.master().locations)) if (l.id.equals(s.locationId)) return l;
        return null;
    }

    private static <T> List<T> orEmpty(List<T> l) {
        return l == null ? List.of() : l;
    }

    /** Comma-separated ids; empty when missing ("null" too, as the pickers send for no location). */
    private static Set<String> ids(Map<String, String> q, String key) {
        String v = q.get(key);
        return StubServer.ids("null".equals(v) ? null : v);
    }

    private static LocalDate date(Map<String, String> q, String key) {
        return StubServer.date(q.get(key), key, StubServer.QUERY_DATES);
    }

    // ================================================================ end of t5a's block

    // ================================================================ t5b: drafts, form submission, reports and
    // review sign-off (J24–J26). Drafts are kept per tenant, employee, assessment and data type; a submission
    // keeps the form JSON as sent. A report is a one-page PDF made from a submission's answers, served without
    // auth at the URL reporturl hands out.

    /** A submitted form: FormSubmissionRequest's JSON, under its own id (the report id of the assessment). */
    record Submission(String id, String accessId, String empId, String scheduleFormId, int assessmentTypeId,
                      JsonObject form) {}

    /** ReportType (7 assessment, 8 evaluation, 100 checklist) → the assessment type of the form it shows. */
    private static final Map<Integer, Integer> REPORT_FORM_TYPES = Map.of(7, 1, 8, 2, 100, 4);
    static final int FORM_TYPE_CHECKLIST = 4;
    /** The stages a form can be submitted in: assessment or evaluation in progress or in editing. */
    private static final List<Integer> FORM_STAGES = List.of(ST_ASMT_PROGRESS, ST_ASMT_EDITING, ST_EVAL_PROGRESS, ST_EVAL_EDITING);

    private final Map<String, String> mDrafts = new HashMap<>();
    private final Map<String, Submission> mSubmissions = new LinkedHashMap<>();
    private final Map<String, byte[]> mReports = new HashMap<>();
    private int mNextSubmissionId = 8001;

    List<StubServer.Route> formRoutes() {
        return List.of(
                StubServer.route("POST", "api/device/tempData", true, this::saveDraft),
                StubServer.route("GET", "api/device/tempData", true, this::draft),
                StubServer.route("GET", "api/images", true, this::imageUrls),
                StubServer.route("GET", "api/people/details/{id}", true, this::submissionDetails),
                StubServer.route("POST", "api/people/form", true, this::submitForm),
                StubServer.route("GET", "api/people/reporturl", true, this::reportUrl),
                // No token: the app downloads the report with a plain GET.
                StubServer.route("GET", "api/people/report/{file}", false, this::reportFile),
                StubServer.route("POST", "api/people/submitReview", true, this::submitReview));
    }

    /** POST api/device/tempData {appId, id, dataTypeId, empId, data: "<FormSaveBody JSON>"} → keeps the draft. */
    private Reply saveDraft(Call c) {
        JsonObject j = c.json();
        String id = text(j, "id"), dataTypeId = text(j, "dataTypeId"), data = text(j, "data");
        if (id == null || dataTypeId == null) throw HttpError.bad("id and dataTypeId are required.");
        ownEmpId(c, text(j, "empId"));
        try {
            if (data == null || !JsonParser.parseString(data).isJsonObject()) throw new JsonParseException("no object");
        } catch (JsonParseException e) {
            throw HttpError.bad("data must be the form as a JSON object string.");
        }
        mDrafts.put(draftKey(c.user, id, dataTypeId), data);
        return Reply.ok(Map.of("id", id));
    }

    /** GET api/device/tempData?id&dataTypeId&empId → the draft's FormSaveBody JSON as saved; null when there is none. */
    private Reply draft(Call c) {
        ownEmpId(c, c.query.get("empId"));
        String data = mDrafts.get(draftKey(c.user, c.query.get("id"), c.query.get("dataTypeId")));
        return data == null ? Reply.ok(null)
                : new Reply(200, "application/json; charset=utf-8", data.getBytes(StandardCharsets.UTF_8));
    }

    private static String draftKey(User u, String id, String dataTypeId) {
        return u.accessId + "|" + u.empId + "|" + id + "|" + dataTypeId;
    }

    /** GET api/images?ids=1,2 → [{id, url}] of the tenant's uploads; unknown ids are left out. */
    private Reply imageUrls(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : c.query.getOrDefault("ids", "").split(",")) {
            StubServer.Image img = mServer.image(id.trim());
            if (img == null || !c.user.accessId.equals(img.accessId())) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", img.id());
            r.put("url", c.base() + "api/images/file/" + img.id());
            out.add(r);
        }
        return Reply.ok(out);
    }

    /**
     * POST /api/people/form (FormSubmissionRequest JSON) → {id, name}. A trnFormId edits that submission;
     * otherwise a new one is made. The assessment then moves on to its next stage; a checklist (type 4)
     * completes its training step (scheduleFormId is the step's id) with the count of questions answered.
     */
    private Reply submitForm(Call c) {
        JsonObject form = c.json();
        String formId = text(form, "formId"), scheduleFormId = text(form, "scheduleFormId");
        int type = number(text(form, "assessmentTypeId"), "assessmentTypeId");
        StubServer.Form template = form(c.user.accessId, formId);
        if (template == null) throw HttpError.notFound("No such form.");
        if (scheduleFormId == null) throw HttpError.bad("scheduleFormId is required.");
        if (!form.has("trnFormDetails") || !form.get("trnFormDetails").isJsonArray()) {
            throw HttpError.bad("trnFormDetails is required.");
        }
        String auditedUser = text(form, "auditedUserID");
        if (auditedUser != null) ownEmpId(c, auditedUser);
        String id = text(form, "trnFormId");
        if (id != null && submission(c.user.accessId, id) == null) throw HttpError.notFound("No such submission.");
        Schedule schedule = null;
        if (type == FORM_TYPE_CHECKLIST) {
            if (!mServer.completeTrainingStep(c.user.accessId, number(scheduleFormId, "scheduleFormId"), answeredOf(form))) {
                throw HttpError.notFound("No such training step.");
            }
        } else {
            schedule = schedule(c.user.accessId, scheduleFormId);
            if (schedule == null) throw HttpError.notFound("No such assessment.");
            if (!FORM_STAGES.contains(schedule.stageId)) {
                throw HttpError.of(409, "conflict", "The assessment is not open for a form now.");
            }
        }
        if (id == null) id = String.valueOf(mNextSubmissionId++);
        mSubmissions.put(id, new Submission(id, c.user.accessId, c.user.empId, scheduleFormId, type, form));
        if (schedule != null) advanceAfterSubmission(schedule, c.user, id);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("name", template.name + " has been submitted.");
        return Reply.ok(r);
    }

    /** A checklist's result: its questions answered (or marked N/A) of all, e.g. "6/7". */
    private static String answeredOf(JsonObject form) {
        int answered = 0, total = 0;
        for (JsonElement e : array(form, "trnFormDetails")) {
            JsonObject q = e.getAsJsonObject();
            total++;
            boolean na = q.has("isNA") && q.get("isNA").getAsBoolean();
            if (na || !array(q, "answers").isEmpty() || !array(q, "attachments").isEmpty()) answered++;
        }
        return answered + "/" + total;
    }

    /**
     * A stored submission of the tenant, or for a report id the seeded assessments carry, one made from
     * the form's template (each question given its best answer) and kept from then on; null otherwise.
     */
    private Submission submission(String accessId, String id) {
        Submission s = mSubmissions.get(id);
        if (s != null) return s.accessId().equals(accessId) ? s : null;
        for (Schedule schedule : mSchedules) {
            if (!schedule.accessId.equals(accessId)) continue;
            int type = id.equals(schedule.assessmentReportId) ? 1 : id.equals(schedule.evaluationReportId) ? 2 : 0;
            if (type == 0) continue;
            String by = type == 2 ? schedule.evaluatorId : "self".equals(schedule.kind) ? schedule.employeeId : schedule.assessorId;
            StubServer.Form template = form(accessId, schedule.formId);
            JsonObject f = new JsonObject();
            f.addProperty("scheduleFormId", schedule.id);
            f.addProperty("formId", schedule.formId);
            f.addProperty("locationId", schedule.locationId);
            f.addProperty("auditName", template.name);
            f.addProperty("assessmentTypeId", String.valueOf(type));
            f.addProperty("auditStartTime", schedule.startDate + "T09:00:00");
            f.addProperty("auditEndTime", schedule.submittedOn);
            f.addProperty("lastAccessTime", schedule.submittedOn);
            f.addProperty("auditedUserID", by);
            f.add("categoryDetails", new JsonArray());
            f.add("trnFormDetails", seededAnswers(template));
            f.add("trnPlans", new JsonArray());
            s = new Submission(id, accessId, by, schedule.id, type, f);
            mSubmissions.put(id, s);
            return s;
        }
        return null;
    }

    /** Every question of the template answered as FormSubmissionRequest sends it: the answer of the highest value. */
    private JsonArray seededAnswers(StubServer.Form template) {
        JsonArray out = new JsonArray();
        for (StubServer.FormQuestion fq : template.questions) {
            JsonObject q = seededAnswer(template, fq.questionId, fq.categoryId);
            q.addProperty("questionId", fq.questionId);
            JsonArray linked = new JsonArray();
            String chosen = q.getAsJsonArray("answers").isEmpty() ? null
                    : text(q.getAsJsonArray("answers").get(0).getAsJsonObject(), "answerId");
            for (StubServer.LinkedQuestion lq : template.linkedQuestions) {
                if (!lq.parentQuestionId.equals(fq.questionId) || lq.parentAnswerId != null && !lq.parentAnswerId.equals(chosen)) continue;
                JsonObject child = seededAnswer(template, lq.questionId, fq.categoryId);
                child.addProperty("linkedQuestionId", lq.questionId);
                linked.add(child);
            }
            q.add("linkedQuestions", linked);
            out.add(q);
        }
        return out;
    }

    private JsonObject seededAnswer(StubServer.Form template, String questionId, String categoryId) {
        StubServer.Question question = null;
        for (StubServer.Question mq : mServer.master().questions) if (mq.id.equals(questionId)) question = mq;
        JsonObject q = new JsonObject();
        q.addProperty("categoryID", categoryId);
        q.addProperty("questionTypeId", question.questionTypeId);
        q.addProperty("comments", "");
        q.addProperty("isNA", false);
        JsonArray answers = new JsonArray();
        StubServer.Answer best = null;
        for (StubServer.QuestionAnswer qa : question.answers) {
            for (StubServer.Answer a : mServer.master().answers) {
                if (a.id.equals(qa.answerId) && (best == null || number(a.value, "value") > number(best.value, "value"))) best = a;
            }
        }
        String answerId = best == null ? null : best.id, answer = best == null ? null : best.name;
        // A derived question: the rule of the best children's answers (the highest priority).
        StubServer.Rule derived = null;
        for (StubServer.Rule r : template.rules) {
            if (r.parentQuestionId.equals(questionId) && (derived == null || r.priority > derived.priority)) derived = r;
        }
        if (derived != null) {
            answerId = derived.answerId;
            answer = derived.answer;
        }
        if (answer == null && question.maxRange > question.minRange) answer = String.valueOf(question.maxRange);
        if (answer == null && question.questionType.startsWith("TXT")) answer = "Met every goal of the period.";
        if (answer != null) {
            JsonObject a = new JsonObject();
            a.addProperty("answerId", answerId);
            a.addProperty("answer", answer);
            answers.add(a);
        }
        q.add("answers", answers);
        return q;
    }

    /** GET api/people/details/{id} → GetAsmtDetailResponse of a submission of the caller's tenant. */
    private Reply submissionDetails(Call c) {
        Submission s = submission(c.user.accessId, c.param(0));
        if (s == null) throw HttpError.notFound("No such submission.");
        JsonObject f = s.form();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("trnAuditId", s.id());
        for (String key : List.of("auditName", "formId", "locationId", "auditStartTime", "auditEndTime", "lastAccessTime")) {
            r.put(key, text(f, key));
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonElement e : array(f, "categoryDetails")) {
            JsonObject cat = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", text(cat, "categoryId"));
            m.put("comment", text(cat, "comment"));
            categories.add(m);
        }
        r.put("categoryDetails", categories);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (JsonElement e : array(f, "trnFormDetails")) questions.add(detail(c, e.getAsJsonObject()));
        r.put("formDetails", questions);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (JsonElement e : array(f, "trnPlans")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : List.of("id", "actionItem", "desc", "catID", "locationId", "dueDate", "resUserID")) {
                m.put(key, text(p, key));
            }
            String status = text(p, "status");
            m.put("status", status != null && status.matches("\\d+") ? Integer.parseInt(status) : 0);
            m.put("attachments", attachments(c, array(p, "attachmentIds")));
            plans.add(m);
        }
        r.put("trnPlans", plans);
        return Reply.ok(r);
    }

    /** One answered question of a submission as FormDetails (linked questions nested). */
    private Map<String, Object> detail(Call c, JsonObject q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("questionId", text(q, "questionId"));
        m.put("linkedQuestionId", text(q, "linkedQuestionId"));
        m.put("comments", text(q, "comments"));
        m.put("isNA", q.has("isNA") && q.get("isNA").getAsBoolean());
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonElement e : array(q, "answers")) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("answerId", text(e.getAsJsonObject(), "answerId"));
            a.put("answer", text(e.getAsJsonObject(), "answer"));
            answers.add(a);
        }
        m.put("answers", answers);
        m.put("trnFormImage", attachments(c, array(q, "attachments")));
        List<Map<String, Object>> linked = new ArrayList<>();
        for (JsonElement e : array(q, "linkedQuestions")) linked.add(detail(c, e.getAsJsonObject()));
        m.put("formLinkedQuestion", linked);
        m.put("trnPlan", null);
        return m;
    }

    private List<Map<String, Object>> attachments(Call c, JsonArray ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : ids) {
            StubServer.Image img = e.isJsonNull() ? null : mServer.image(e.getAsString());
            if (img == null) continue;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", Integer.parseInt(img.id()));
            a.put("url", c.base() + "api/images/file/" + img.id());
            a.put("contentType", img.contentType());
            out.add(a);
        }
        return out;
    }

    /**
     * GET /api/people/reporturl?assessmentId&empId&reportTypeId → {reportUrl}: a PDF made now from the latest
     * submission of that assessment and report type (404 while there is none).
     */
    private Reply reportUrl(Call c) {
        ownEmpId(c, c.query.get("empId"));
        Integer type = REPORT_FORM_TYPES.get(number(c.query.get("reportTypeId"), "reportTypeId"));
        if (type == null) throw HttpError.bad("reportTypeId must be 7, 8 or 100.");
        Submission found = null;
        for (Submission s : mSubmissions.values()) {
            if (s.accessId().equals(c.user.accessId) && s.assessmentTypeId() == type
                    && s.scheduleFormId().equals(c.query.get("assessmentId"))) {
                found = s;
            }
        }
        Schedule schedule = found == null ? schedule(c.user.accessId, c.query.get("assessmentId")) : null;
        if (schedule != null) {
            String reportId = type == 1 ? schedule.assessmentReportId : type == 2 ? schedule.evaluationReportId : null;
            found = reportId == null ? null : submission(c.user.accessId, reportId);
        }
        if (found == null) throw HttpError.notFound("There is no report for this assessment yet.");
        String file = "report-" + found.id() + "-" + (mReports.size() + 1) + ".pdf";
        mReports.put(file, reportPdf(reportLines(found)));
        return Reply.ok(Map.of("reportUrl", c.base() + "api/people/report/" + file));
    }

    /** GET api/people/report/{file} (no auth) → the PDF. */
    private Reply reportFile(Call c) {
        byte[] pdf = mReports.get(c.param(0));
        if (pdf == null) throw HttpError.notFound("No such report.");
        return new Reply(200, "application/pdf", pdf);
    }

    /**
     * POST /api/people/submitReview {asmtStageId, assessmentTypeId, empId, signatureId, comment}: the signature
     * must be an upload of the tenant and the comment not empty; the stage signed off then moves on (409 when it
     * is not the caller's turn).
     */
    private Reply submitReview(Call c) {
        JsonObject j = c.json();
        ownEmpId(c, text(j, "empId"));
        int stageId = number(text(j, "asmtStageId"), "asmtStageId");
        number(text(j, "assessmentTypeId"), "assessmentTypeId");
        String comment = text(j, "comment"), signatureId = text(j, "signatureId");
        if (comment == null || comment.isEmpty()) throw HttpError.bad("comment is required.");
        StubServer.Image signature = signatureId == null ? null : mServer.image(signatureId);
        if (signature == null || !signature.accessId().equals(c.user.accessId)) {
            throw HttpError.bad("signatureId must name an uploaded signature.");
        }
        Schedule schedule = scheduleByStageId(c.user.accessId, String.valueOf(stageId));
        if (schedule == null) throw HttpError.notFound("No such assessment stage.");
        if (!advanceAfterSignOff(schedule, c.user, comment)) {
            throw HttpError.of(409, "conflict", "It is not this employee's turn to sign off.");
        }
        return Reply.ok(Map.of("asmtStageId", stageId));
    }

    /** The report's text: the form, then each category's questions with their answers and comments. */
    private List<String> reportLines(Submission s) {
        JsonObject f = s.form();
        StubServer.Form template = form(s.accessId(), text(f, "formId"));
        List<String> lines = new ArrayList<>();
        lines.add(template.name);
        User emp = mServer.findEmployee(s.accessId(), s.empId());
        lines.add("Submitted by " + (emp == null ? s.empId() : emp.firstName + " " + emp.lastName)
                + " on " + text(f, "auditEndTime"));
        Map<String, String> catComments = new HashMap<>();
        for (JsonElement e : array(f, "categoryDetails")) {
            catComments.put(text(e.getAsJsonObject(), "categoryId"), text(e.getAsJsonObject(), "comment"));
        }
        String category = null;
        for (JsonElement e : array(f, "trnFormDetails")) {
            JsonObject q = e.getAsJsonObject();
            String catId = text(q, "categoryID");
            if (catId != null && !catId.equals(category)) {
                category = catId;
                lines.add("");
                lines.add(categoryName(catId));
                if (catComments.get(catId) != null) lines.add("  Comment: " + catComments.get(catId));
            }
            answerLines(template, q, "  ", lines);
        }
        return lines;
    }

    private void answerLines(StubServer.Form template, JsonObject q, String indent, List<String> lines) {
        String id = text(q, "questionId") != null ? text(q, "questionId") : text(q, "linkedQuestionId");
        for (StubServer.LinkedQuestion lq : template.linkedQuestions) if (lq.id.equals(id)) id = lq.questionId;
        String answer;
        if (q.has("isNA") && q.get("isNA").getAsBoolean()) {
            answer = "N/A";
        } else {
            List<String> given = new ArrayList<>();
            for (JsonElement a : array(q, "answers")) {
                String text = text(a.getAsJsonObject(), "answer");
                if (text != null && !text.isEmpty()) given.add(text);
            }
            if (!array(q, "attachments").isEmpty()) given.add("(signed)");
            answer = given.isEmpty() ? "-" : String.join(", ", given);
        }
        lines.add(indent + questionName(id) + ": " + answer);
        String comment = text(q, "comments");
        if (comment != null && !comment.isEmpty()) lines.add(indent + "  Comment: " + comment);
        for (JsonElement e : array(q, "linkedQuestions")) answerLines(template, e.getAsJsonObject(), indent + "  ", lines);
    }

    private String questionName(String id) {
        for (StubServer.Question q : mServer.master().questions) if (q.id.equals(id)) return q.name;
        return "Question " + id;
    }

    private String categoryName(String id) {
        for (StubServer.Category cat : mServer.master().categories) if (cat.id.equals(id)) return cat.name;
        return "Category " + id;
    }

    private StubServer.Form form(String accessId, String formId) {
        for (StubServer.Form f : mServer.master().forms) if (f.id.equals(formId) && f.accessId.equals(accessId)) return f;
        return null;
    }

    /**
     * A one-page PDF (Letter, Helvetica) with the lines as text, the first as a heading; lines are cut to fit
     * the width and the page. Characters outside Latin-1 become '?'.
     */
    static byte[] reportPdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n/F1 16 Tf\n50 750 Td\n18 TL\n");
        int max = 50;
        for (int i = 0; i < lines.size() && i < max; i++) {
            String line = i == max - 1 && lines.size() > max ? "(more answers are not shown)" : lines.get(i);
            if (line.length() > 95) line = line.substring(0, 92) + "...";
            text.append('(').append(pdfString(line)).append(") Tj T*\n");
            if (i == 0) text.append("/F1 10 Tf\n13 TL\n");
        }
        text.append("ET\n");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length + " >>\nstream\n" + new String(content, StandardCharsets.ISO_8859_1) + "endstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfString(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\').append(ch);
            else b.append(ch < 32 || ch > 255 ? '?' : ch);
        }
        return b.toString();
    }

    /** The empId the app sends must be the signed-in employee's (400 when missing, 403 otherwise). */
    private static void ownEmpId(Call c, String empId) {
        if (empId == null || empId.isBlank()) throw HttpError.bad("empId is required.");
        if (!empId.equals(c.user.empId)) throw HttpError.of(403, "forbidden", "empId is not the signed-in employee.");
    }

    private static String text(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray array(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int number(String value, String name) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw HttpError.bad(name + " must be a whole number.");
        }
    }

    /** For tests: the draft of an assessment an employee saved (FormSaveBody JSON), or null. */
    synchronized String draft(String accessId, String empId, String assessmentId, int dataTypeId) {
        return mDrafts.get(accessId + "|" + empId + "|" + assessmentId + "|" + dataTypeId);
    }

    /** For tests: the latest submission of an assessment (or training step) as sent, or null. */
    synchronized JsonObject submittedForm(String accessId, String scheduleFormId) {
        JsonObject found = null;
        for (Submission s : mSubmissions.values()) {
            if (s.accessId().equals(accessId) && s.scheduleFormId().equals(scheduleFormId)) found = s.form();
        }
        return found;
    }

    // ================================================================ end of t5b's block
}
