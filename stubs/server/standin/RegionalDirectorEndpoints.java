/*
 * Stand-in server (not part of the app): the back-end endpoints of the regional director side
 * (regional_director/): dashboard, pending / on-hold / active / open-issue lists, hold and
 * non-admit, assignment, map pins, case details, general notes, tasks, messages and groups, PTO
 * review, void appointments, weekly stats, feedback. The RD works on the clinician data
 * (data/clinician.json: regions, providers, patients, cases, appointments, PTO); the rows of
 * Patients, Cases and Appointments in data/regional-director.json are added to those tables when
 * an RD endpoint is first used, so a case the RD assigns shows in the clinician's lists. Tasks are
 * the "OpenIssues" of a case. Each endpoint works on that data and answers in the JSON shape of
 * the app's response model (its @SerializedNames).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.Shared.BY_CASE;
import static standin.Shared.activeCount;
import static standin.Shared.any;
import static standin.Shared.blank;
import static standin.Shared.day;
import static standin.Shared.fmt;
import static standin.Shared.has;
import static standin.Shared.inList;
import static standin.Shared.list;
import static standin.Shared.midnight;
import static standin.Shared.nowIso;
import static standin.Shared.openTasks;
import static standin.Shared.page;
import static standin.Shared.providersAndRegions;
import static standin.Shared.regionalDirectorReady;
import static standin.Shared.str;
import static standin.Shared.tasksOf;
import static standin.Shared.truthy;
import static standin.Shared.yes;

final class RegionalDirectorEndpoints {
    static final String AREA = "regional-director", CL = "clinician";
    static final String PENDING = "Pending", HOLD = "On Hold", ACTIVE = "Active", NON_ADMIT = "Non-Admit";
    static final String PTO_OVERLAP = "Appointment Date is overlapping with PTO Date";
    static final String WELCOME_OPEN = "There is a pending welcome call task against this case. Please complete that task to mark this case active";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.US);

    private final StandInServer s;

    private RegionalDirectorEndpoints(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        new RegionalDirectorEndpoints(s).routes();
    }

    private void on(String path, StandInServer.Endpoint e) {
        s.guarded(path, e);
    }

    private void routes() {
        s.taskLists = u -> taskLists(u, null);
        // dashboard and defaults
        on("RegionalDirector/DashboardStats", this::dashboard);
        on("RegionalDirector/GetDefaultValues", this::defaults);
        on("Clinician/GetVisitTypes", r -> visitTypes());
        on("RegionalDirector/WeeklyStats", this::weeklyStats);
        // case lists
        on("RegionalDirector/GetPendingAssignments", r -> page(r, rows(cases(r, PENDING))));
        on("RegionalDirector/GetOnHoldAssignments", r -> page(r, rows(cases(r, HOLD))));
        on("RegionalDirector/GetActiveAssignments", r -> page(r, rows(cases(r, ACTIVE))));
        on("RegionalDirector/GetOpenIssuesV2", r -> page(r, rows(openIssues(r))));
        on("RegionalDirector/GetOpenIssues", r -> rows(openIssues(r)));
        on("Clinician/GetOpenIssuesClinician", this::openIssuesOfClinician);
        on("RegionalDirector/GetOpenIssuesDetail", r -> openTasksOf(caseById(r.param("CaseID"))));
        on("RegionalDirector/GetPatientAlerts", r -> alerts(r.param("PatientAccount")));
        // hold, assignment, email / fax / print
        on("RegionalDirector/PutPendAssigOnHold", this::hold);
        on("RegionalDirector/AssignProvider", r -> assign(r, PENDING));
        on("RegionalDirector/AssignProviderToOnHold", r -> assign(r, HOLD));
        on("RegionalDirector/ReAssignProvider", this::reassign);
        on("RegionalDirector/GetSuggestedProviders", this::suggested);
        on("RegionalDirector/LastKnownProvider", this::lastKnown);
        on("RegionalDirector/GetPinsAndData", this::pins);
        on("RegionalDirector/GetPinsAndDataOfCase", this::pinsOfCase);
        on("RegionalDirector/SendEmailCases", this::emailFax);
        on("RegionalDirector/GetHtmlString", r -> casesHtml(r.json()));
        // case details
        on("RegionalDirector/GetCaseDetail", this::caseDetail);
        on("RegionalDirector/GetRelatedCasesOfPatient", this::caseHistory);
        on("RegionalDirector/GetPatientAllCases", this::patientCases);
        // general notes
        on("RegionalDirector/GetAllGeneralNotes", this::notes);
        on("RegionalDirector/GetGeneralNote", this::noteThread);
        on("RegionalDirector/AddGeneralNote", this::addNote);
        on("RegionalDirector/AddGeneralNoteComment", this::addNoteComment);
        on("RegionalDirector/DeleteGeneralNote", this::deleteNote);
        on("RegionalDirector/MarkCaseAgainstPatientNote", this::markCase);
        on("RegionalDirector/CreateTaskForPatientNote", this::noteTask);
        // tasks
        on("RegionalDirector/GetTaskType", r -> taskTypes());
        on("RegionalDirector/GetTaskSubtypes", r -> Json.arr(directorTable("TaskSubtypes")));
        on("RegionalDirector/GetTaskSendTo", r -> sendTo(r.param("search"), null));
        on("RegionalDirector/GetTaskSendTo_v1", r -> sendTo(null, r.param("TaskTypeName")));
        on("RegionalDirector/GetOpenAndOpenSentTask", this::tasks);
        on("RegionalDirector/GetTaskAndRightsData", this::taskRights);
        on("RegionalDirector/GetCommentHistory", r -> comments(r.param("TaskID")));
        on("RegionalDirector/UpdateTask", this::updateTask);
        on("RegionalDirector/UpdateTaskComments", this::updateTask);
        // messages and groups
        on("Messages/GetContactList", this::contacts);
        on("Messages/GetConversation", this::conversations);
        on("Messages/GetConversationDatailed", this::conversation);
        on("Messages/SendMessage", this::send);
        on("Messages/MarkMessageRead", this::markRead);
        on("Messages/MarkMessageReadGroup", this::markRead);
        on("Messages/DeleteChat", this::deleteChat);
        on("Messages/GetTotalUnreadAll", this::totalUnread);
        on("Messages/GetConversationGroup", this::groups);
        on("Messages/GetConversationDatailedGroup", this::groupPage);
        on("Messages/GetConversationDatailedGroupLatest", this::groupLatest);
        on("Messages/AddGroup", this::addGroup);
        on("Messages/UpdateGroup", this::updateGroup);
        on("Messages/GroupUsers", this::groupUsers);
        on("Messages/DeleteGroup", this::deleteGroup);
        on("Messages/RemoveUsersFromGroup", this::leaveGroup);
        on("Messages/MuteUnMuteNotification", this::mute);
        // PTO
        on("RegionalDirector/GetPTORequests", r -> ptoRows(r, p -> !yes(p, "IsApproved") && !yes(p, "IsDenied")));
        on("RegionalDirector/GetApprovedAndDeniedPTO", r -> ptoRows(r, p -> yes(p, "IsApproved") || yes(p, "IsDenied")));
        on("RegionalDirector/UpdatePTO", this::updatePto);
        on("RegionalDirector/GetOtherCliniciansPTO_RD", this::regionPtoPerDay);
        on("RegionalDirector/GetOtherCliniciansPTO_RD_V1", this::ptoReview);
        on("RegionalDirector/GetDisciplineWisePTO_RD", this::ptoOnDay);
        // void appointments and reassign requests
        on("RegionalDirector/GetVoidPTOApproved", r -> voidRows(r, this::inApprovedPto));
        on("RegionalDirector/GetReassignRequests", r -> voidRows(r, a -> yes(a, "IsSendForApproval")));
        on("RegionalDirector/UpdateVoidAppt", this::updateVoid);
        // feedback
        on("Feedback/GetFeedbackType", r -> Json.arr(directorTable("FeedbackTypes")));
        on("Feedback/InsertFeedback", this::feedback);
    }

    // ------------------------------------------------------------------ data

    private JsonArray directorTable(String table) {
        regionalDirectorReady(s.store);
        return s.store.table(AREA, table);
    }

    private JsonArray clinicianTable(String table) {
        regionalDirectorReady(s.store);
        return s.store.table(CL, table);
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** A stored date (and time) as ISO date-time. */
    private static String iso(String date, String time) {
        LocalDate d = day(date);
        return d == null ? "" : d + "T" + (blank(time) ? "00:00:00" : time);
    }

    private String nextId(String table, String key) {
        return String.valueOf(s.store.nextId(AREA, table, key));
    }

    private static int weeks(String text) {
        String digits = text == null ? "" : text.replaceAll("^\\D*(\\d+).*$", "$1");
        return digits.matches("\\d+") ? Integer.parseInt(digits) : 0;
    }

    // ------------------------------------------------------------------ people and places

    /** An internal user (staff: clinician, RD, account manager) by UserID, UserName or Email. */
    private JsonObject staff(String idOrName) {
        if (blank(idOrName)) return null;
        for (JsonObject u : s.store.all("Users"))
            if ("Internal".equalsIgnoreCase(str(u, "USER_TYPE")))
                for (String k : new String[]{"UserID", "UserName", "Email"})
                    if (idOrName.trim().equalsIgnoreCase(str(u, k))) return u;
        return null;
    }

    /** The signed-in user the request speaks for: its UserID (or UserName) parameter, else its token. */
    private JsonObject actingUser(Req r) {
        for (String k : new String[]{"UserID", "UserId", "UserName"}) {
            JsonObject u = staff(r.param(k));
            if (u != null) return u;
        }
        return s.currentUser(r);
    }

    private static String fullName(JsonObject u) {
        return u == null ? "" : str(u, "LastName") + ", " + str(u, "FirstName");
    }

    private JsonObject provider(String id) {
        if (any(id)) return null;
        for (JsonObject p : list(clinicianTable("Providers"), x -> true))
            if (id.trim().equals(str(p, "ProviderID")) || id.trim().equals(str(p, "SecProviderID"))) return p;
        return null;
    }

    /** The staff user of a provider, or null. */
    private JsonObject userOfProvider(String providerId) {
        if (any(providerId)) return null;
        for (JsonObject u : s.store.all("Users"))
            if ("Internal".equalsIgnoreCase(str(u, "USER_TYPE")) && providerId.equals(str(u, "ProviderID"))) return u;
        return null;
    }

    private JsonObject patient(String account) {
        return blank(account) ? null : Json.find(clinicianTable("Patients"), "PatientAccount", account.trim());
    }

    private JsonObject caseById(String id) {
        return blank(id) ? null : Json.find(clinicianTable("Cases"), "CaseID", id.trim());
    }

    private JsonObject region(String id) {
        return blank(id) ? null : Json.find(clinicianTable("Regions"), "REFERRAL_REGION_ID", id.trim());
    }

    private JsonObject discipline(String id) {
        return blank(id) ? null : Json.find(clinicianTable("Disciplines"), "DISCIPLINE_ID", id.trim());
    }

    /** The regions the user directs. */
    private List<JsonObject> regionsOf(JsonObject user) {
        String pid = str(user, "ProviderID");
        return list(clinicianTable("Regions"), g -> !pid.isEmpty() && pid.equals(str(g, "REGIONAL_DIRECTOR_ID")));
    }

    /** The region ids a request covers: its region filter, else every region the user directs. */
    private Set<String> regionIds(Req r, String param) {
        Set<String> out = new LinkedHashSet<>();
        String want = r.param(param);
        for (JsonObject g : regionsOf(actingUser(r)))
            if (any(want) || want.trim().equals(str(g, "REFERRAL_REGION_ID"))) out.add(str(g, "REFERRAL_REGION_ID"));
        return out;
    }

    /** A case's region: its treating provider's, else the patient's. */
    private String regionOf(JsonObject c) {
        JsonObject pr = provider(str(c, "ProviderID"));
        if (pr != null) return str(pr, "RegionID");
        JsonObject p = patient(str(c, "PatientAccount"));
        JsonObject g = p == null ? null : Json.find(clinicianTable("Regions"), "REFERRAL_REGION_CODE", str(p, "Region"));
        return str(g, "REFERRAL_REGION_ID");
    }

    /** Providers of the regions, active only when asked. */
    private List<JsonObject> providersIn(Set<String> regions, boolean activeOnly) {
        return list(clinicianTable("Providers"), p -> regions.contains(str(p, "RegionID")) && (!activeOnly || "Active".equalsIgnoreCase(str(p, "Status"))));
    }

    private JsonObject quotaOf(JsonObject provider) {
        return provider == null ? null : Json.find(clinicianTable("VisitQuotas"), "VISIT_QOUTA_WEEK_ID", str(provider, "VisitQuotaWeekID"));
    }

    private int quota(JsonObject provider) {
        JsonObject q = quotaOf(provider);
        return q == null ? 0 : weeks(str(q, "VISIT_QOUTA_WEEK"));
    }

    // ------------------------------------------------------------------ cases and tasks

    private JsonArray openTasksOf(JsonObject c) {
        return c == null ? new JsonArray() : Json.arr(openTasks(c));
    }

    /** A task and its case, by TASK_ID. */
    private JsonObject[] task(String id) {
        if (blank(id)) return null;
        for (JsonObject c : list(clinicianTable("Cases"), x -> true))
            for (JsonObject t : tasksOf(c)) if (id.trim().equals(str(t, "TASK_ID"))) return new JsonObject[]{t, c};
        return null;
    }

    private String nextTaskId() {
        long max = 0;
        for (JsonObject c : list(clinicianTable("Cases"), x -> true))
            for (JsonObject t : tasksOf(c)) if (str(t, "TASK_ID").matches("\\d+")) max = Math.max(max, Long.parseLong(str(t, "TASK_ID")));
        return String.valueOf(max + 1);
    }

    /** Where a task goes: a group (its id) or a user (its UserID), with the name shown. */
    private String[] target(String id, boolean user) {
        if (blank(id)) return null;
        if (user) {
            JsonObject u = staff(id);
            return u == null ? null : new String[]{str(u, "UserID"), fullName(u)};
        }
        JsonObject g = Json.find(directorTable("SendToGroups"), "GROUP_ID", id.trim());
        return g == null ? null : new String[]{str(g, "GROUP_ID"), str(g, "GROUP_NAME")};
    }

    /** Adds a task to the case; its TASK_ID. */
    private JsonObject addTask(JsonObject c, String typeId, String subTypeId, String priority, String due, String comments,
                               String[] to, boolean toUser, String createdBy) {
        JsonObject type = Json.find(directorTable("TaskTypes"), "TASK_TYPE_ID", typeId);
        JsonObject sub = Json.find(directorTable("TaskSubtypes"), "SubTypeID", subTypeId);
        LocalDate d = day(due);
        JsonObject t = Json.obj("TASK_ID", nextTaskId(), "Comments", comments, "IS_COMPLETED", "false", "IS_SEND_TO_USER", toUser ? "true" : "false",
                "PRIORITY", blank(priority) ? "Normal" : priority, "DUE_DATE_TIME", fmt(d == null ? LocalDate.now() : d),
                "SENDTO", to == null ? "" : to[1], "SEND_TO_ID", to == null ? "" : to[0], "TASK_TYPE_ID", str(type, "TASK_TYPE_ID"),
                "TASK_SUB_TYPE_ID", str(sub, "SubTypeID"), "CREATED_BY", createdBy, "CREATED_DATE", fmt(LocalDate.now()),
                "TaskType", str(type, "TASK_TYPE"), "TaskSubType", str(sub, "SubTypeName"));
        if (!c.has("OpenIssues")) c.add("OpenIssues", new JsonArray());
        c.getAsJsonArray("OpenIssues").add(t);
        return t;
    }

    private JsonObject welcomeTask(JsonObject c) {
        JsonObject last = null;
        for (JsonObject t : tasksOf(c)) if (str(t, "TaskSubType").toLowerCase(Locale.US).contains("welcome")) last = t;
        return last;
    }

    /** PendingAssignment of a case. */
    private JsonObject caseRow(JsonObject c) {
        JsonObject p = patient(str(c, "PatientAccount")), pr = provider(str(c, "ProviderID"));
        JsonObject disc = discipline(str(c, "DisciplineID"));
        JsonObject o = new JsonObject();
        o.addProperty("Case_id", str(c, "CaseID"));
        o.addProperty("AppointmentCaseID", str(c, "CaseID"));
        o.addProperty("Case_no", str(c, "CaseNo"));
        o.addProperty("patient_account", str(c, "PatientAccount"));
        o.addProperty("PatientFirstName", str(p, "FirstName"));
        o.addProperty("PatientLastName", str(p, "LastName"));
        o.addProperty("MRN", str(p, "MRN"));
        o.addProperty("Treating_provider_id", pr == null ? "0" : str(pr, "ProviderID"));
        o.addProperty("ProviderFirstName", str(pr, "FirstName"));
        o.addProperty("ProviderLastName", str(pr, "LastName"));
        o.addProperty("Discipline_id", str(c, "DisciplineID"));
        o.addProperty("Discipline", str(disc, "NAME"));
        o.addProperty("Status", str(c, "Status"));
        o.addProperty("CaseStatus", str(c, "Status"));
        o.addProperty("CaseStatusName", str(c, "Status"));
        o.addProperty("START_CARE_DATE", str(c, "StartCareDate"));
        o.addProperty("ADMISSION_DATE", blank(str(c, "AdmissionDate")) ? str(c, "ReferredOn") : str(c, "AdmissionDate"));
        o.addProperty("DISCHARGE_DATE", str(c, "DischargeDate"));
        o.addProperty("HOLD_DATE", str(c, "HoldDate"));
        o.addProperty("HOLD_FOLLOW_UP_DATE", str(c, "HoldFollowUpDate"));
        o.addProperty("HOLD_TILL_DATE", str(c, "HoldFollowUpDate"));
        o.addProperty("HOLD_DURATION", HOLD.equals(str(c, "Status")) && day(str(c, "HoldDate")) != null
                ? ChronoUnit.DAYS.between(day(str(c, "HoldDate")), LocalDate.now()) + " days" : "");
        o.addProperty("Comments", HOLD.equals(str(c, "Status")) ? str(c, "HoldReason") : str(c, "Comments"));
        o.addProperty("NonAdmissionResons", str(c, "NonAdmitReason"));
        for (String k : new String[]{"ORSID", "ORSFirstName", "ORSLastName"}) o.addProperty(k, str(c, k));
        for (String k : new String[]{"LocCode", "LocName", "Address", "City", "State", "Zip"}) o.addProperty(k, str(p, k));
        o.addProperty("region", str(p, "Region"));
        o.addProperty("POS_ID", str(p, "LocID"));
        o.addProperty("FinancialClassCode", str(c, "FinancialClassCode"));
        o.addProperty("TREATING_REGION_ID", regionOf(c));
        List<JsonObject> open = openTasks(c);
        o.add("OpenIssuesDetail", Json.arr(open));
        o.addProperty("TotalIssues", String.valueOf(open.size()));
        JsonObject t = welcomeTask(c);
        if (t == null && !tasksOf(c).isEmpty()) t = tasksOf(c).get(tasksOf(c).size() - 1);
        o.addProperty("TaskID", str(t, "TASK_ID"));
        o.addProperty("TaskType", str(t, "TaskType"));
        o.addProperty("TaskSubType", str(t, "TaskSubType"));
        o.addProperty("TASK_TYPE_NAME", str(t, "TaskType"));
        o.addProperty("IsCompletedTask", t == null ? "" : yes(t, "IS_COMPLETED") ? "true" : "false");
        JsonArray alerts = alerts(str(c, "PatientAccount"));
        o.addProperty("IS_ALERT", alerts.size() > 0 ? "1" : "0");
        o.add("PatientAlert", new JsonArray());
        o.addProperty("PIN_COLOR", open.isEmpty() ? PENDING.equals(str(c, "Status")) ? "A" : HOLD.equals(str(c, "Status")) ? "B" : "D" : "C");
        o.addProperty("TotalEvalAppt", String.valueOf(list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID"))
                && "5441".equals(str(a, "VisitTypeID")) && !"3".equals(str(a, "StatusID"))).size()));
        return o;
    }

    /** The map's pin colour letter of a case: r with an open task, b on hold, y pending, g otherwise. */
    private static String pinColor(JsonObject c) {
        if (!openTasks(c).isEmpty()) return "r";
        switch (str(c, "Status")) {
            case PENDING:
                return "y";
            case HOLD:
                return "b";
            default:
                return "g";
        }
    }

    private boolean matches(JsonObject c, String search) {
        return Shared.matches(c, patient(str(c, "PatientAccount")), search);
    }

    /** The RD's cases of a status, by the list filters of the request. */
    private List<JsonObject> cases(Req r, String status) {
        Set<String> regions = regionIds(r, "RegionID");
        String caseId = r.param("CaseID"), providerId = r.param("ProviderID"), search = r.param("SearchPatient");
        List<JsonObject> out = list(clinicianTable("Cases"), c -> status.equalsIgnoreCase(str(c, "Status")) && regions.contains(regionOf(c))
                && (blank(caseId) || caseId.trim().equals(str(c, "CaseID")))
                && (any(providerId) || providerId.trim().equals(str(c, "ProviderID")))
                && inList(r.param("ORSID"), str(c, "ORSID")) && inList(r.param("DisciplineID"), str(c, "DisciplineID"))
                && inList(r.param("POS_ID"), str(patient(str(c, "PatientAccount")), "LocID"))
                && (!truthy(r.param("NO_EVAL_SCHEDULED")) || list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID"))).isEmpty())
                && matches(c, search));
        out.sort(BY_CASE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : out) rows.add(caseRow(c));
        return rows;
    }

    /** Cases of the RD's regions with an open task (not discharged or non-admitted). */
    private List<JsonObject> openIssues(Req r) {
        Set<String> regions = regionIds(r, "RegionID");
        String caseId = r.param("CaseID"), providerId = r.param("ProviderID"), location = r.param("LocationID");
        List<JsonObject> out = list(clinicianTable("Cases"), c -> !openTasks(c).isEmpty() && regions.contains(regionOf(c))
                && !"Discharged".equalsIgnoreCase(str(c, "Status")) && !NON_ADMIT.equalsIgnoreCase(str(c, "Status"))
                && (blank(caseId) || caseId.trim().equals(str(c, "CaseID"))) && (any(providerId) || providerId.trim().equals(str(c, "ProviderID")))
                && (any(location) || location.trim().equals(str(patient(str(c, "PatientAccount")), "LocID"))) && matches(c, r.param("SearchPatient")));
        out.sort(BY_CASE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : out) {
            rows.add(caseRow(c));
        }
        return rows;
    }

    private Object openIssuesOfClinician(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (String k : new String[]{"ProviderID", "SecProviderID"}) if (!any(r.param(k))) ids.add(r.param(k).trim());
        List<JsonObject> out = list(clinicianTable("Cases"), c -> ids.contains(str(c, "ProviderID")) && !openTasks(c).isEmpty() && matches(c, r.param("SearchPatient")));
        out.sort(BY_CASE);
        JsonArray rows = new JsonArray();
        for (JsonObject c : out) rows.add(caseRow(c));
        return rows;
    }

    private JsonArray alerts(String account) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list(directorTable("PatientAlerts"), x -> !blank(account) && account.trim().equals(str(x, "PatientAccount"))
                && (day(str(x, "EFFECTIVE_TILL")) == null || !day(str(x, "EFFECTIVE_TILL")).isBefore(LocalDate.now())))) {
            JsonObject o = a.deepCopy();
            o.remove("PatientAccount");
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ dashboard

    private Object dashboard(Req r) {
        JsonObject u = actingUser(r);
        String userId = str(u, "UserID");
        JsonArray out = new JsonArray();
        out.add(Json.obj("Description", "Pending Assignments", "Total", String.valueOf(cases(r, PENDING).size())));
        out.add(Json.obj("Description", "On Hold Assignments", "Total", String.valueOf(cases(r, HOLD).size())));
        out.add(Json.obj("Description", "Active Assignments", "Total", String.valueOf(cases(r, ACTIVE).size())));
        out.add(Json.obj("Description", "Open Issues", "Total", String.valueOf(openIssues(r).size())));
        JsonObject t = taskLists(u, null);
        out.add(Json.obj("Description", "Open Task", "Total", String.valueOf(t.getAsJsonArray("OpenTask").size())));
        out.add(Json.obj("Description", "Open Sent Task", "Total", String.valueOf(t.getAsJsonArray("OpenSentTask").size())));
        out.add(Json.obj("Description", "Region Task", "Total", String.valueOf(t.getAsJsonArray("RegionTask").size())));
        out.add(Json.obj("Description", "Unread Messages", "Total", String.valueOf(unread(userId, false))));
        out.add(Json.obj("Description", "Unread Group Messages", "Total", String.valueOf(unread(userId, true))));
        long notes = s.store.all("Notifications").stream().filter(n -> str(n, "SendToUserID").equals(userId) && !yes(n, "IS_READ")).count();
        out.add(Json.obj("Description", "Notifications", "Total", String.valueOf(notes)));
        Set<String> regions = regionIds(r, "");
        out.add(Json.obj("Description", "PTO Requests", "Total", String.valueOf(ptos(regions, p -> !yes(p, "IsApproved") && !yes(p, "IsDenied")).size())));
        out.add(Json.obj("Description", "Reassign Requests", "Total", String.valueOf(voidCases(regions, "", a -> yes(a, "IsSendForApproval")).size())));
        long unsigned = list(s.store.table("referral", "Orders"), o -> !blank(str(u, "Email")) && str(u, "Email").equalsIgnoreCase(str(o, "SignerEmail"))
                && !"Draft".equalsIgnoreCase(str(o, "Status")) && blank(str(o, "Signed"))).size();
        out.add(Json.obj("Description", "REMAINING_UNSIGNED_ORDERS", "Total", String.valueOf(unsigned)));
        return out;
    }

    /** ProviderNRegion: the RD's call group, regions, their providers and the disciplines. */
    private Object defaults(Req r) {
        JsonObject u = actingUser(r);
        JsonObject group = null;
        for (JsonObject g : list(directorTable("SendToGroups"), x -> true))
            if (!blank(str(u, "ProviderID")) && str(u, "ProviderID").equals(str(g, "DefaultForProvider"))) group = g;
        JsonObject out = Json.obj("CallGroupID", str(group, "GROUP_ID"), "CallGroupName", str(group, "GROUP_NAME"));
        out.add("ProvidersAndRegions", providersAndRegions(s.store, regionsOf(u)));
        return out;
    }

    private Object visitTypes() {
        JsonArray out = new JsonArray();
        for (JsonObject v : list(clinicianTable("VisitTypes"), x -> true)) out.add(Json.obj("visit_type_id", str(v, "visit_type_id"), "VisitType", str(v, "VisitType")));
        return out;
    }

    /** The visits of the region's (or one provider's) clinicians in the week, with their units and quota. */
    private Object weeklyStats(Req r) {
        Set<String> regions = regionIds(r, "RegionID");
        String providerId = r.param("ProviderID");
        List<JsonObject> providers = providersIn(regions, true);
        providers.removeIf(p -> !any(providerId) && !providerId.trim().equals(str(p, "ProviderID")));
        Set<String> ids = new LinkedHashSet<>();
        int quota = 0;
        for (JsonObject p : providers) {
            ids.add(str(p, "ProviderID"));
            quota += quota(p);
        }
        LocalDate from = day(r.param("FromDate")), to = day(r.param("ToDate"));
        List<JsonObject> appts = list(clinicianTable("Appointments"), a -> ids.contains(str(a, "ProviderID")) && !yes(a, "IsBlocked") && !"5".equals(str(a, "StatusID"))
                && inRange(day(str(a, "Date")), from, to));
        long scheduled = 0, completed = 0, cancelled = 0, units = 0;
        for (JsonObject a : appts) {
            String st = str(a, "StatusID");
            if ("3".equals(st)) cancelled++;
            else {
                scheduled++;
                JsonObject vt = Json.find(clinicianTable("VisitTypes"), "visit_type_id", str(a, "VisitTypeID"));
                units += weeks(str(vt, "Units"));
            }
            if ("2".equals(st)) completed++;
        }
        JsonArray out = new JsonArray();
        out.add(Json.obj("Description", "Scheduled Visits", "Total", String.valueOf(scheduled)));
        out.add(Json.obj("Description", "Completed Visits", "Total", String.valueOf(completed)));
        out.add(Json.obj("Description", "Cancelled Visits", "Total", String.valueOf(cancelled)));
        out.add(Json.obj("Description", "Anticipated Units", "Total", String.valueOf(units)));
        out.add(Json.obj("Description", "Clinician Quota", "Total", String.valueOf(quota)));
        return out;
    }

    private static boolean inRange(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ------------------------------------------------------------------ hold and assignment

    /** Puts a case on hold, extends its hold, or marks it non-admitted; with IsGenerateCall a welcome call task. */
    private Object hold(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject c = caseById(str(b, "CaseID"));
        if (c == null) return "Case not found.";
        String reason = str(b, "Comments").trim();
        boolean nonAdmit = yes(b, "is_non_admit"), extend = yes(b, "IsExtendHold");
        if (reason.isEmpty()) return nonAdmit ? "Please enter Reason for Non-Admit" : "Please enter Reason for Hold";
        String by = str(b, "UserName");
        JsonObject sub = Json.find(directorTable("TaskSubtypes"), "SubTypeID", str(b, "TaskSubTypeID"));
        int weeks = weeks(str(b, "HoldWeeks"));
        if (weeks == 0 && str(sub, "SubTypeName").toLowerCase(Locale.US).contains("week")) weeks = weeks(str(sub, "SubTypeName"));
        if (nonAdmit) {
            c.addProperty("Status", NON_ADMIT);
            c.addProperty("NonAdmitReason", reason);
            c.addProperty("NonAdmitDate", fmt(LocalDate.now()));
            c.addProperty("NonAdmitBy", by);
        } else if (extend) {
            if (!HOLD.equals(str(c, "Status"))) return "The case is not on hold.";
            LocalDate base = day(str(c, "HoldFollowUpDate"));
            if (base == null || base.isBefore(LocalDate.now())) base = LocalDate.now();
            c.addProperty("HoldFollowUpDate", fmt(base.plusWeeks(Math.max(weeks, 1))));
            c.addProperty("HoldReason", reason);
        } else {
            if (!PENDING.equals(str(c, "Status")) && !ACTIVE.equals(str(c, "Status"))) return "The case is in " + str(c, "Status") + " status.";
            c.addProperty("Status", HOLD);
            c.addProperty("HoldDate", fmt(LocalDate.now()));
            c.addProperty("HoldFollowUpDate", weeks > 0 ? fmt(LocalDate.now().plusWeeks(weeks)) : "");
            c.addProperty("HoldReason", reason);
            c.addProperty("HoldBy", by);
        }
        if (yes(b, "IsGenerateCall")) {
            boolean toUser = truthy(str(b, "IsSendToUser"));
            String[] to = target(str(b, "TaskToID"), toUser);
            if (to == null) return "Please select 'Send To' for task";
            JsonObject welcome = Json.find(directorTable("TaskSubtypes"), "SubTypeName", "Welcome Call");
            addTask(c, "11", str(welcome, "SubTypeID"), str(b, "Priority"), str(b, "DueDate"), reason, to, toUser, by);
        }
        return "SUCCESS";
    }

    /** Assigns a pending (or on-hold) case to a provider, making it active. */
    private Object assign(Req r, String from) {
        JsonObject b = r.jsonObject();
        JsonObject c = caseById(str(b, "CaseID"));
        JsonObject pr = provider(str(b, "ProviderID"));
        if (c == null) return "Case not found.";
        if (pr == null) return "Please select a clinician.";
        if (!from.equals(str(c, "Status"))) return "The case is in " + str(c, "Status") + " status.";
        JsonObject welcome = welcomeTask(c);
        if (HOLD.equals(from) && welcome != null && !yes(welcome, "IS_COMPLETED")) return WELCOME_OPEN;
        c.addProperty("ProviderID", str(pr, "ProviderID"));
        c.addProperty("Status", ACTIVE);
        c.addProperty("AdmissionDate", fmt(LocalDate.now()));
        c.addProperty("AssignedBy", str(b, "UserName"));
        if (!blank(str(b, "Comments"))) c.addProperty("Comments", str(b, "Comments"));
        JsonObject user = userOfProvider(str(pr, "ProviderID"));
        if (yes(b, "IsGenerateCall") && user != null)
            addTask(c, "11", str(Json.find(directorTable("TaskSubtypes"), "SubTypeName", "Welcome Call"), "SubTypeID"), str(b, "Priority"), "",
                    blank(str(b, "Comments")) ? "Welcome call" : str(b, "Comments"), new String[]{str(user, "UserID"), fullName(user)}, true, str(b, "UserName"));
        notifyAssigned(c, user, r);
        return "success";
    }

    private void notifyAssigned(JsonObject c, JsonObject user, Req r) {
        if (user == null) return;
        JsonObject p = patient(str(c, "PatientAccount"));
        JsonArray n = directorTable("Notifications");
        n.add(Json.obj("NotificationID", nextId("Notifications", "NotificationID"), "SendToUserID", str(user, "UserID"), "SendByUserID", str(s.currentUser(r), "UserID"),
                "NotificationText", "Case " + str(c, "CaseNo") + " (" + str(p, "LastName") + ", " + str(p, "FirstName") + ") has been assigned to you",
                "NotificationType", "New Assignment", "PatientAccount", str(c, "PatientAccount"), "CaseID", str(c, "CaseID"),
                "CaseStatus", str(c, "Status"), "TaskID", "", "SendOn", nowIso(), "IS_READ", "false"));
    }

    /** Gives an active case to another provider (its coming visits too), or adds one to its treating team. */
    private Object reassign(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject c = caseById(str(b, "CaseID"));
        JsonObject pr = provider(str(b, "ProviderID"));
        if (c == null) return "Case not found.";
        if (pr == null) return "Please select a clinician.";
        if (str(pr, "ProviderID").equals(str(c, "ProviderID"))) return "Cannot reassign to same clinician";
        if (truthy(r.param("isTreatmentTeamMember"))) {
            if (!c.has("TreatmentTeam")) c.add("TreatmentTeam", new JsonArray());
            JsonArray team = c.getAsJsonArray("TreatmentTeam");
            if (!team.contains(new JsonPrimitive(str(pr, "ProviderID")))) team.add(str(pr, "ProviderID"));
            return "success";
        }
        String old = str(c, "ProviderID");
        c.addProperty("ProviderID", str(pr, "ProviderID"));
        if (!blank(str(b, "Comments"))) c.addProperty("Comments", str(b, "Comments"));
        for (JsonObject a : list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID")) && old.equals(str(a, "ProviderID"))
                && ("1".equals(str(a, "StatusID")) || "4".equals(str(a, "StatusID"))) && !day(str(a, "Date")).isBefore(LocalDate.now())))
            a.addProperty("ProviderID", str(pr, "ProviderID"));
        notifyAssigned(c, userOfProvider(str(pr, "ProviderID")), r);
        return "success";
    }

    /**
     * Active providers of the case's region and discipline, nearest first, after an "All
     * Providers" row of the region (the screens show the suggestions from index 1).
     */
    private Object suggested(Req r) {
        JsonObject c = caseById(r.param("caseID"));
        JsonArray out = new JsonArray();
        if (c == null) return out;
        JsonObject p = patient(str(c, "PatientAccount"));
        Set<String> regions = new LinkedHashSet<>();
        regions.add(regionOf(c));
        List<JsonObject> list = providersIn(regions, true);
        list.removeIf(x -> !str(x, "DisciplineID").equals(str(c, "DisciplineID")));
        list.sort(Comparator.comparingDouble(x -> km(p, x)));
        JsonObject all = Json.obj("ProviderID", "0", "FirstName", "All Providers", "LastName", "", "TotalScore", "", "ProviderLong", "",
                "REFERRAL_REGION_ID", regionOf(c), "ProviderLat", "", "IDEAL_ACTIVE_CASES", "", "CLR", "");
        all.addProperty("TotalPatientAssign", 0);
        out.add(all);
        for (JsonObject x : list) {
            JsonObject o = Json.obj("ProviderID", str(x, "ProviderID"), "FirstName", str(x, "FirstName"), "LastName", str(x, "LastName"),
                    "TotalScore", String.valueOf(Math.max(0, 100 - Math.round(km(p, x) * 10))), "ProviderLong", str(x, "Longitude"),
                    "REFERRAL_REGION_ID", str(x, "RegionID"), "ProviderLat", str(x, "Latitude"), "IDEAL_ACTIVE_CASES", str(x, "IdealActiveCases"), "CLR", str(x, "CLR"));
            o.addProperty("TotalPatientAssign", activeCount(s.store, x));
            out.add(o);
        }
        return out;
    }

    private static double km(JsonObject a, JsonObject b) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(str(a, "Latitude"))), la2 = Math.toRadians(Double.parseDouble(str(b, "Latitude")));
            double dLo = Math.toRadians(Double.parseDouble(str(b, "Longitude")) - Double.parseDouble(str(a, "Longitude")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return 12742 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE / 2;
        }
    }

    /** The provider of the patient's latest ended (discharged) case of the discipline. */
    private Object lastKnown(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject last = null;
        for (JsonObject c : list(clinicianTable("Cases"), c -> str(c, "PatientAccount").equals(str(b, "PatientAccount"))
                && str(c, "DisciplineID").equals(str(b, "DisciplineID")) && "Discharged".equalsIgnoreCase(str(c, "Status")) && provider(str(c, "ProviderID")) != null))
            if (last == null || BY_CASE.compare(c, last) > 0) last = c;
        JsonArray out = new JsonArray();
        if (last == null) return out;
        JsonObject pr = provider(str(last, "ProviderID"));
        out.add(Json.obj("END_CARE_DATE", str(last, "DischargeDate"), "TREATING_PROVIDER_ID", str(pr, "ProviderID"),
                "Discipline", str(discipline(str(last, "DisciplineID")), "NAME"), "last_name", str(pr, "LastName"), "first_name", str(pr, "FirstName")));
        return out;
    }

    // ------------------------------------------------------------------ map pins

    private String mapStatus(JsonObject c, boolean open) {
        if (open) return "Open Issues";
        switch (str(c, "Status")) {
            case PENDING:
                return "Pending Assignments";
            case HOLD:
                return "On Hold";
            default:
                return str(c, "Status");
        }
    }

    /** MapPinsData: the cases grouped by the place (facility, else the patient's home). */
    private JsonArray pinsOf(List<JsonObject> cases, boolean open) {
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (JsonObject c : cases) {
            JsonObject p = patient(str(c, "PatientAccount"));
            if (p == null) continue;
            boolean facility = !blank(str(p, "FacilityCode"));
            String key = facility ? str(p, "FacilityCode") : "HOM" + str(p, "PatientAccount");
            JsonObject place = places.computeIfAbsent(key, x -> Json.obj("NAME", facility ? str(p, "FacilityName") : str(p, "LastName") + ", " + str(p, "FirstName"),
                    "FacilityCode", facility ? str(p, "FacilityCode") : "HOM", "FacilityName", facility ? str(p, "FacilityName") : "Private Home", "Latitude", str(p, "Latitude"),
                    "Longitude", str(p, "Longitude"), "PATIENT_ADDRESS_HISTORY_ID", str(p, "PatientAccount"), "POS_ID", str(p, "LocID"), "Cases", new JsonArray()));
            long done = list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID")) && "2".equals(str(a, "StatusID"))).size();
            place.getAsJsonArray("Cases").add(Json.obj("Case_id", str(c, "CaseID"), "Case_no", str(c, "CaseNo"), "Status", mapStatus(c, open),
                    "patient_account", str(c, "PatientAccount"), "PatientLastName", str(p, "LastName"), "PatientFirstName", str(p, "FirstName"),
                    "FOX_PROVIDER_CODE", str(provider(str(c, "ProviderID")), "ProviderCode"), "PIN_COLOR", pinColor(c),
                    "ADMISSION_DATE", blank(str(c, "AdmissionDate")) ? str(c, "ReferredOn") : str(c, "AdmissionDate"), "DOS", "",
                    "TotalCompletedAppointments", String.valueOf(done), "Amount", ""));
        }
        return rows(new ArrayList<>(places.values()));
    }

    /**
     * The region's cases by status ("" all, Active, On Hold, Pending Assignments, open issues),
     * provider and discipline; with IsRequiredPendingAndOnHoldAssignments the pending and on-hold
     * cases come whatever the provider; at most PageSize cases.
     */
    private Object pins(Req r) {
        Set<String> regions = regionIds(r, "RegionID");
        String status = r.param("FilterStatus"), providerId = r.param("ProviderID"), disc = r.param("DisciplineID");
        boolean open = "open issues".equalsIgnoreCase(status);
        boolean unassigned = truthy(r.param("IsRequiredPendingAndOnHoldAssignments"));
        List<JsonObject> out = list(clinicianTable("Cases"), c -> {
            String st = str(c, "Status");
            if (!regions.contains(regionOf(c)) || !any(disc) && !disc.trim().equals(str(c, "DisciplineID"))) return false;
            boolean waiting = PENDING.equals(st) || HOLD.equals(st);
            if (unassigned && waiting) return true;
            if (!any(providerId) && !providerId.trim().equals(str(c, "ProviderID"))) return false;
            if (open) return !openTasks(c).isEmpty() && !"Discharged".equals(st) && !NON_ADMIT.equals(st);
            if (blank(status)) return waiting || ACTIVE.equals(st);
            return mapStatus(c, false).equalsIgnoreCase(status.trim());
        });
        out.sort(BY_CASE);
        String size = r.param("PageSize");
        if (size != null && size.trim().matches("\\d+") && out.size() > Integer.parseInt(size.trim())) out = out.subList(0, Integer.parseInt(size.trim()));
        return pinsOf(out, open);
    }

    private Object pinsOfCase(Req r) {
        JsonObject c = caseById(r.param("CaseID"));
        List<JsonObject> one = new ArrayList<>();
        if (c != null) one.add(c);
        return pinsOf(one, false);
    }

    // ------------------------------------------------------------------ email, fax, print

    private Object emailFax(Req r) {
        String email = r.param("email"), fax = r.param("fax");
        if (blank(email) && blank(fax)) return "Please enter Email Address or Fax Number";
        if (!blank(email) && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Please enter a valid Email Address";
        if (!blank(fax) && fax.replaceAll("\\D", "").length() != 10) return "Please enter a valid Fax Number";
        JsonArray sent = directorTable("SentCaseLists");
        sent.add(Json.obj("ID", nextId("SentCaseLists", "ID"), "Email", blank(email) ? "" : email.trim(), "Fax", blank(fax) ? "" : fax.trim(),
                "Subject", blank(r.param("subject")) ? "" : r.param("subject"), "UserName", r.param("username"), "FaxSender", r.param("FaxSender"),
                "SentOn", nowIso(), "Html", casesHtml(r.json())));
        return "Success";
    }

    /** The posted case rows as an HTML table (the print and the sent list). */
    private static String casesHtml(JsonElement body) {
        StringBuilder h = new StringBuilder("<html><body><h3>Active Cases List</h3><table border=\"1\"><tr>");
        String[][] cols = {{"LastName", "Last Name"}, {"FirstName", "First Name"}, {"CaseNo", "Case No"}, {"MRN", "MRN"}, {"Discipline", "Discipline"},
                {"City", "City"}, {"POS", "POS"}, {"TreatingProvider", "Treating Provider"}, {"TreatingRegion", "Treating Region"}};
        for (String[] c : cols) h.append("<th>").append(c[1]).append("</th>");
        h.append("</tr>");
        if (body != null && body.isJsonArray())
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                h.append("<tr>");
                for (String[] c : cols) h.append("<td>").append(esc(str(e.getAsJsonObject(), c[0]))).append("</td>");
                h.append("</tr>");
            }
        return h.append("</table></body></html>").toString();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ case details

    private Object caseDetail(Req r) {
        JsonObject c = caseById(r.param("CaseID"));
        JsonArray out = new JsonArray();
        if (c == null) return out;
        JsonObject p = patient(str(c, "PatientAccount")), pr = provider(str(c, "ProviderID"));
        JsonObject g = region(regionOf(c));
        JsonObject o = new JsonObject();
        String[][] pairs = {{"CASE_ID", str(c, "CaseID")}, {"CASE_NO", str(c, "CaseNo")}, {"PATIENT_ACCOUNT", str(c, "PatientAccount")},
                {"CaseStatus", str(c, "Status")}, {"CaseStatusName", str(c, "Status")},
                {"ADMISSION_DATE", blank(str(c, "AdmissionDate")) ? str(c, "ReferredOn") : str(c, "AdmissionDate")},
                {"END_CARE_DATE", str(c, "DischargeDate")}, {"Discipline", str(discipline(str(c, "DisciplineID")), "NAME")},
                {"VISIT_PER_WEEK", str(c, "VisitFrequency")}, {"TOTAL_VISITS", String.valueOf(list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID")) && "2".equals(str(a, "StatusID"))).size())},
                {"CaseType", str(c, "CaseType")}, {"START_CARE_DATE", str(c, "StartCareDate")}, {"NO_OF_WEEK", String.valueOf(weeks(str(c, "DurationDays")) / 7)},
                {"CertifyingRSFirstName", str(c, "ORSFirstName")}, {"CertifyingRSLastName", str(c, "ORSLastName")}, {"CertifyingRSFax", str(c, "ORSFax")},
                {"CertifyingRSPhone", ""}, {"CertifyingRSCell", ""}, {"RFOEffectiveDate", str(c, "ReferredOn")}, {"RFOEndDate", ""},
                {"PatientFirstName", str(p, "FirstName")}, {"PatientLastName", str(p, "LastName")},
                {"PatientAddress", str(p, "Address") + ", " + str(p, "City") + ", " + str(p, "State") + " " + str(p, "Zip")},
                {"PatientCity", str(p, "City")}, {"PatientState", str(p, "State")}, {"PatientZip", str(p, "Zip")},
                {"PatientHomePhone", str(p, "HomePhone")}, {"PatientCellPhone", str(p, "CellPhone")}, {"HomePhone", str(p, "HomePhone")},
                {"CellPhone", str(p, "CellPhone")}, {"cell_phone", str(p, "CellPhone")}, {"Business_Phone", str(p, "BusinessPhone")},
                {"Gender", str(p, "Gender")}, {"Date_Of_Birth", str(p, "DateOfBirth")}, {"PatientNumber", str(p, "PrimaryPhone")}, {"patientEmail", str(p, "Email")},
                {"ProviderFirstName", str(pr, "FirstName")}, {"ProviderLastName", str(pr, "LastName")}, {"ProviderAddress", str(pr, "Address")},
                {"ProviderCity", str(pr, "City")}, {"ProviderState", str(pr, "State")}, {"ProviderZip", str(pr, "Zip")}, {"ProviderPhone", str(pr, "Phone")},
                {"ProviderReferralRegion", str(g, "REFERRAL_REGION_NAME")}, {"PosName", str(p, "LocName")}, {"PosCode", str(p, "LocCode")},
                {"PosAddress", str(p, "Address")}, {"PosCity", str(p, "City")}, {"PosState", str(p, "State")}, {"PosZip", str(p, "Zip")},
                {"PosRegion", str(g, "REFERRAL_REGION_NAME")}, {"PRACTICE_CODE", "1011163"}};
        for (String[] kv : pairs) o.addProperty(kv[0], kv[1]);
        JsonArray notes = new JsonArray();
        for (JsonObject n : list(directorTable("GeneralNotes"), n -> str(n, "CaseID").equals(str(c, "CaseID"))))
            notes.add(Json.obj("notes", str(n, "Description"), "NoteType", "General Note"));
        if (!blank(str(c, "HoldReason"))) notes.add(Json.obj("notes", str(c, "HoldReason"), "NoteType", "Hold Reason"));
        o.add("CaseNotes", notes);
        JsonArray contacts = new JsonArray();
        JsonElement pc = Json.get(p, "Contacts");
        if (pc != null && pc.isJsonArray())
            for (JsonElement e : pc.getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                contacts.add(Json.obj("ContactType", str(x, "ContactType"), "First_Name", str(x, "FirstName"), "Last_Name", str(x, "LastName"),
                        "Home_phone", str(x, "HomePhone"), "Work_Phone", str(x, "WorkPhone"), "Cell_Phone", str(x, "CellPhone"), "Address", "",
                        "Flag_Preferred_Contact", yes(x, "Flag_Preferred_Contact") ? "true" : "false", "Flag_Financially_Responsible_Party", "false"));
            }
        o.add("PatientContactDetail", contacts);
        o.add("PatientPrimaryInsuranceDetail", new JsonArray());
        out.add(o);
        return out;
    }

    /** CaseHistoryResponse: the patient's cases (of the discipline, when given). */
    private Object caseHistory(Req r) {
        String account = r.param("PatientAccount"), disc = r.param("DisciplineID");
        List<JsonObject> list = list(clinicianTable("Cases"), c -> str(c, "PatientAccount").equals(account) && (any(disc) || disc.trim().equals(str(c, "DisciplineID"))));
        list.sort(BY_CASE.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject row = caseRow(c), p = patient(account);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"TaskType", "Case_id", "patient_account", "PatientFirstName", "PatientLastName", "ProviderFirstName", "ProviderLastName",
                    "Treating_provider_id", "Case_no", "Status", "CaseStatusName", "CaseStatus", "START_CARE_DATE", "ADMISSION_DATE", "HOLD_DATE",
                    "HOLD_TILL_DATE", "DISCHARGE_DATE", "Discipline", "Discipline_id", "region", "LocCode", "LocName", "Address", "City", "State", "Zip", "IsCompletedTask"})
                o.add(k, row.get(k));
            o.addProperty("END_CARE_DATE", str(c, "DischargeDate"));
            o.addProperty("Latitude", str(p, "Latitude"));
            o.addProperty("Longitude", str(p, "Longitude"));
            out.add(o);
        }
        return out;
    }

    /** SearchSendTo rows of the patient's cases. */
    private Object patientCases(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(clinicianTable("Cases"), c -> str(c, "PatientAccount").equals(r.param("patientAccount"))))
            out.add(Json.obj("CaseID", str(c, "CaseID"), "CaseNo", str(c, "CaseNo"), "CaseDiscipline", str(discipline(str(c, "DisciplineID")), "NAME"),
                    "CaseType", str(c, "CaseType"), "CasePOS", str(patient(str(c, "PatientAccount")), "LocName"), "CaseStatus", str(c, "Status")));
        return out;
    }

    // ------------------------------------------------------------------ general notes

    private JsonObject noteRow(JsonObject n) {
        JsonObject c = caseById(str(n, "CaseID")), u = staff(str(n, "CreatedBy")), p = patient(str(n, "PatientAccount"));
        String parent = str(n, "ParentGeneralNoteID");
        JsonObject g = c == null ? null : region(regionOf(c));
        JsonObject[] t = task(str(n, "TaskID"));
        return Json.obj("GeneralNoteID", str(n, "GeneralNoteID"), "ParentGeneralNoteID", parent, "Description", str(n, "Description"),
                "CaseID", str(n, "CaseID"), "CaseNo", str(c, "CaseNo"), "CaseStatus", str(c, "Status"), "Discipline", str(discipline(str(c, "DisciplineID")), "NAME"),
                "POS", str(patient(str(c, "PatientAccount")), "LocName"), "Region", str(g, "REFERRAL_REGION_NAME"), "RegionCode", str(g, "REFERRAL_REGION_CODE"),
                "CreatedBy", str(n, "CreatedBy"), "CreatedByName", u == null ? str(n, "CreatedBy") : fullName(u), "CreatedByRole", str(u, "Role"),
                "CreatedDate", iso(str(n, "CreatedDate"), str(n, "Time")), "ModifiedBy", str(n, "CreatedBy"), "ModifiedDate", iso(str(n, "CreatedDate"), str(n, "Time")),
                "PracticeCode", "1011163", "PatientFirstName", str(p, "FirstName"), "PatientLastName", str(p, "LastName"),
                "HistoryCount", String.valueOf(list(directorTable("GeneralNotes"), x -> parent.equals(str(x, "ParentGeneralNoteID")) && x != n).size()),
                "TaskID", str(n, "TaskID"), "IS_COMPLETED", t == null ? "" : yes(t[0], "IS_COMPLETED") ? "true" : "false");
    }

    private static final Comparator<JsonObject> BY_NOTE = Comparator.comparingLong(n -> Long.parseLong(str(n, "GeneralNoteID")));

    /** The patient's notes (the first of each thread), newest first. */
    private Object notes(Req r) {
        List<JsonObject> list = list(directorTable("GeneralNotes"), n -> str(n, "PatientAccount").equals(r.param("patientAccount"))
                && str(n, "GeneralNoteID").equals(str(n, "ParentGeneralNoteID")));
        list.sort(BY_NOTE.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : list) out.add(noteRow(n));
        return out;
    }

    /** A note and its comments, oldest first. */
    private Object noteThread(Req r) {
        List<JsonObject> list = list(directorTable("GeneralNotes"), n -> str(n, "ParentGeneralNoteID").equals(r.param("noteID")));
        list.sort(BY_NOTE);
        JsonArray out = new JsonArray();
        for (JsonObject n : list) out.add(noteRow(n));
        return out;
    }

    private JsonObject newNote(String account, String caseId, String text, String by, String parent) {
        JsonArray notes = directorTable("GeneralNotes");
        String id = nextId("GeneralNotes", "GeneralNoteID");
        JsonObject n = Json.obj("GeneralNoteID", id, "ParentGeneralNoteID", parent == null ? id : parent, "PatientAccount", account,
                "CaseID", caseId == null ? "" : caseId, "Description", text, "CreatedBy", by, "CreatedDate", fmt(LocalDate.now()),
                "Time", LocalDateTime.now().format(TIME), "TaskID", "");
        notes.add(n);
        return n;
    }

    private Object addNote(Req r) {
        JsonObject b = r.jsonObject();
        if (blank(str(b, "Description"))) return StandInServer.Reply.status(400, Json.obj("Message", "Please enter Comments"));
        if (patient(str(b, "PatientAccount")) == null) return StandInServer.Reply.status(400, Json.obj("Message", "Patient not found"));
        JsonObject n = newNote(str(b, "PatientAccount"), "", str(b, "Description").trim(), str(b, "UserName"), null);
        JsonObject row = noteRow(n);
        return Json.obj("Description", str(row, "Description"), "GeneralNoteID", str(row, "GeneralNoteID"), "CreatedDate", str(row, "CreatedDate"),
                "CreatedBy", str(row, "CreatedBy"), "CreatedByName", str(row, "CreatedByName"), "CreatedByRole", str(row, "CreatedByRole"));
    }

    private Object addNoteComment(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject parent = Json.find(directorTable("GeneralNotes"), "GeneralNoteID", str(b, "ParentGeneralNoteID"));
        if (parent == null) return StandInServer.Reply.status(400, Json.obj("Message", "Note not found"));
        if (blank(str(b, "Description"))) return StandInServer.Reply.status(400, Json.obj("Message", "Please enter Comments"));
        String caseId = blank(str(b, "CaseID")) ? str(parent, "CaseID") : str(b, "CaseID");
        return noteRow(newNote(str(parent, "PatientAccount"), caseId, str(b, "Description").trim(), str(b, "UserName"), str(parent, "GeneralNoteID")));
    }

    /** Deletes a note with its comments; only its author may. */
    private Object deleteNote(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject n = Json.find(directorTable("GeneralNotes"), "GeneralNoteID", str(b, "ParentGeneralNoteID"));
        if (n == null) return "Note not found.";
        if (!str(n, "CreatedBy").equalsIgnoreCase(str(b, "UserName"))) return "Only the author can delete this note.";
        String id = str(n, "GeneralNoteID");
        for (JsonObject x : list(directorTable("GeneralNotes"), x -> id.equals(str(x, "ParentGeneralNoteID")))) directorTable("GeneralNotes").remove(x);
        return "SUCCESS";
    }

    /** Marks the note's thread (and its task) against a case of the patient. */
    private Object markCase(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject n = Json.find(directorTable("GeneralNotes"), "GeneralNoteID", str(b, "GeneralNoteID"));
        JsonObject c = caseById(str(b, "CaseID"));
        if (n == null || c == null || !str(c, "PatientAccount").equals(str(n, "PatientAccount")))
            return StandInServer.Reply.status(400, Json.obj("Message", "Case not found for this note"));
        String parent = str(n, "ParentGeneralNoteID");
        for (JsonObject x : list(directorTable("GeneralNotes"), x -> parent.equals(str(x, "ParentGeneralNoteID")))) x.addProperty("CaseID", str(c, "CaseID"));
        JsonObject row = noteRow(Json.find(directorTable("GeneralNotes"), "GeneralNoteID", parent));
        JsonObject out = new JsonObject();
        String[][] keys = {{"createdBy", "CreatedBy"}, {"pOS", "POS"}, {"parentGeneralNoteID", "ParentGeneralNoteID"}, {"createdByRole", "CreatedByRole"},
                {"generalNoteID", "GeneralNoteID"}, {"regionCode", "RegionCode"}, {"practiceCode", "PracticeCode"}, {"createdDate", "CreatedDate"},
                {"patientFirstName", "PatientFirstName"}, {"patientLastName", "PatientLastName"}, {"historyCount", "HistoryCount"}, {"region", "Region"},
                {"modifiedBy", "ModifiedBy"}, {"caseID", "CaseID"}, {"caseStatus", "CaseStatus"}, {"modifiedDate", "ModifiedDate"}, {"discipline", "Discipline"},
                {"description", "Description"}, {"caseNo", "CaseNo"}, {"taskID", "TaskID"}};
        for (String[] k : keys) out.add(k[1], row.get(k[1]));
        return out;
    }

    /** Creates the one task of a note, on its case. */
    private Object noteTask(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject n = Json.find(directorTable("GeneralNotes"), "GeneralNoteID", str(b, "GeneralNoteID"));
        if (n == null) return Json.obj("Status", "Note not found", "TaskID", "");
        JsonObject parent = Json.find(directorTable("GeneralNotes"), "GeneralNoteID", str(n, "ParentGeneralNoteID"));
        if (!blank(str(parent, "TaskID"))) return Json.obj("Status", "A task has already been created for this note", "TaskID", str(parent, "TaskID"));
        JsonObject c = caseById(blank(str(b, "CaseID")) ? str(parent, "CaseID") : str(b, "CaseID"));
        if (c == null) return Json.obj("Status", "Please mark the note against a case", "TaskID", "");
        boolean toUser = truthy(str(b, "IsSendToUser"));
        String[] to = target(str(b, "SendToID"), toUser);
        if (to == null) return Json.obj("Status", "Please select Send To", "TaskID", "");
        JsonObject t = addTask(c, str(b, "TaskTypeID"), "", str(b, "Priority"), str(b, "DueDate"),
                blank(str(b, "Comments")) ? str(parent, "Description") : str(b, "Comments"), to, toUser, str(b, "UserName"));
        if (!blank(str(b, "FileBase64"))) t.addProperty("Attachment", str(b, "FileBase64"));
        parent.addProperty("TaskID", str(t, "TASK_ID"));
        return Json.obj("Status", "success", "TaskID", str(t, "TASK_ID"));
    }

    // ------------------------------------------------------------------ tasks

    private JsonArray taskTypes() {
        JsonArray out = new JsonArray();
        for (JsonObject t : list(directorTable("TaskTypes"), x -> true)) out.add(Json.obj("TASK_TYPE_ID", str(t, "TASK_TYPE_ID"), "TASK_TYPE", str(t, "TASK_TYPE")));
        return out;
    }

    /** Send To choices: groups (by name or task type) and staff users (by name). */
    private JsonArray sendTo(String search, String taskType) {
        String q = blank(search) ? "" : search.trim().toLowerCase(Locale.US);
        JsonArray out = new JsonArray();
        for (JsonObject g : list(directorTable("SendToGroups"), x -> true)) {
            boolean typeOk = blank(taskType) || Json.get(g, "TaskTypes").toString().toLowerCase(Locale.US).contains("\"" + taskType.trim().toLowerCase(Locale.US) + "\"");
            if (typeOk && str(g, "GROUP_NAME").toLowerCase(Locale.US).contains(q))
                out.add(Json.obj("GROUP_ID", str(g, "GROUP_ID"), "GROUP_NAME", str(g, "GROUP_NAME"), "IsSendToUser", "false", "IS_SEND_TO_USER", "false"));
        }
        for (JsonObject u : s.store.all("Users"))
            if ("Internal".equalsIgnoreCase(str(u, "USER_TYPE")) && fullName(u).toLowerCase(Locale.US).contains(q))
                out.add(Json.obj("GROUP_ID", str(u, "UserID"), "GROUP_NAME", fullName(u), "IsSendToUser", "true", "IS_SEND_TO_USER", "true"));
        return out;
    }

    private boolean sentTo(JsonObject t, JsonObject u) {
        String id = str(t, "SEND_TO_ID");
        if (yes(t, "IS_SEND_TO_USER")) return id.equals(str(u, "UserID"));
        JsonObject g = Json.find(directorTable("SendToGroups"), "GROUP_ID", id);
        return g != null && Json.get(g, "Members").getAsJsonArray().contains(new JsonPrimitive(str(u, "UserID")));
    }

    private JsonObject taskRow(JsonObject t, JsonObject c) {
        JsonObject row = caseRow(c);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Case_id", "LocCode", "Discipline_id", "Case_no", "Address", "City", "State", "Zip", "Discipline", "LocName",
                "Treating_provider_id", "patient_account", "region", "PatientLastName", "PatientFirstName", "ORSID"})
            o.add(k, row.get(k));
        o.addProperty("ORS_FIRST_NAME", str(c, "ORSFirstName"));
        o.addProperty("ORS_LAST_NAME", str(c, "ORSLastName"));
        o.addProperty("ORS_FAX", str(c, "ORSFax"));
        o.addProperty("SENDTO", str(t, "SENDTO"));
        o.addProperty("created_by", str(t, "CREATED_BY"));
        o.addProperty("TASK_SUB_TYPES_NAME", str(t, "TaskSubType"));
        o.addProperty("DUE_DATE_TIME", str(t, "DUE_DATE_TIME"));
        o.addProperty("TaskType", str(t, "TaskType"));
        o.addProperty("TaskTypeName", str(t, "TaskType"));
        o.addProperty("COMMENTS", str(t, "Comments"));
        o.addProperty("TASK_ID", str(t, "TASK_ID"));
        o.addProperty("TASK_TYPE_ID", str(t, "TASK_TYPE_ID"));
        o.addProperty("IS_COMPLETED", yes(t, "IS_COMPLETED") ? "true" : "false");
        o.addProperty("IS_SEND_TO_USER", yes(t, "IS_SEND_TO_USER") ? "true" : "false");
        o.addProperty("PRIORITY", str(t, "PRIORITY"));
        o.addProperty("SEND_TO_ID", str(t, "SEND_TO_ID"));
        return o;
    }

    /** TaskResponse: open tasks sent to the user (or a group of theirs), sent by the user, and the rest of their regions'. */
    private JsonObject taskLists(JsonObject u, String taskId) {
        Set<String> regions = new LinkedHashSet<>();
        for (JsonObject g : regionsOf(u)) regions.add(str(g, "REFERRAL_REGION_ID"));
        JsonArray open = new JsonArray(), sent = new JsonArray(), region = new JsonArray();
        for (JsonObject c : list(clinicianTable("Cases"), x -> true))
            for (JsonObject t : openTasks(c)) {
                if (!any(taskId) && !taskId.trim().equals(str(t, "TASK_ID"))) continue;
                boolean mine = sentTo(t, u), byMe = str(t, "CREATED_BY").equalsIgnoreCase(str(u, "UserName"));
                if (mine) open.add(taskRow(t, c));
                if (byMe) sent.add(taskRow(t, c));
                if (!mine && !byMe && regions.contains(regionOf(c))) region.add(taskRow(t, c));
            }
        return Json.obj("OpenTask", open, "OpenSentTask", sent, "RegionTask", region);
    }

    private Object tasks(Req r) {
        JsonObject u = actingUser(r);
        JsonObject all = taskLists(u, r.param("TaskID"));
        JsonObject out = new JsonObject();
        for (String[] k : new String[][]{{"NeedOpenTask", "OpenTask"}, {"NeedOpenSentTask", "OpenSentTask"}, {"NeedRegionTask", "RegionTask"}}) {
            out.add(k[1], truthy(r.param(k[0])) ? page(r, all.getAsJsonArray(k[1])) : new JsonArray());
        }
        return out;
    }

    private JsonArray comments(String taskId) {
        List<JsonObject> list = list(directorTable("TaskComments"), x -> !blank(taskId) && taskId.trim().equals(str(x, "TaskID")));
        list.sort(Comparator.comparingLong(x -> Long.parseLong(str(x, "NOTES_ID"))));
        JsonArray out = new JsonArray();
        for (JsonObject x : list) {
            JsonObject u = staff(str(x, "CreatedBy"));
            out.add(Json.obj("NOTES_ID", str(x, "NOTES_ID"), "NOTES", str(x, "NOTES") + (u == null ? "" : " - " + fullName(u)),
                    "CreatedDate", iso(str(x, "CreatedDate"), str(x, "Time")), "Conversation_ID", str(x, "TaskID"), "Status", ""));
        }
        return out;
    }

    /** GetTaskDataResponse: the task types, the task's comments and whether the user may comment (its sender or receiver). */
    private Object taskRights(Req r) {
        JsonObject u = actingUser(r);
        JsonObject[] t = task(r.param("TaskID"));
        JsonArray types = new JsonArray();
        for (JsonObject x : list(directorTable("TaskTypes"), x -> true)) types.add(Json.obj("TASK_TYPE_ID", str(x, "TASK_TYPE_ID"), "TASK_TYPE", str(x, "TASK_TYPE")));
        boolean may = t != null && !yes(t[0], "IS_COMPLETED") && (sentTo(t[0], u) || str(t[0], "CREATED_BY").equalsIgnoreCase(str(u, "UserName"))
                || regionsOf(u).stream().anyMatch(g -> str(g, "REFERRAL_REGION_ID").equals(regionOf(t[1]))));
        JsonArray history = new JsonArray();
        for (JsonElement e : comments(r.param("TaskID"))) {
            JsonObject x = e.getAsJsonObject();
            history.add(Json.obj("NOTES_ID", str(x, "NOTES_ID"), "CreatedDate", str(x, "CreatedDate"), "NOTES", str(x, "NOTES")));
        }
        return Json.obj("TaskType", types, "CommentHistory", history, "IsAddComments", may ? "true" : "false");
    }

    /** Changes a task (type, subtype, priority, due date, Send To), adds the comment and completes it when asked. */
    private Object updateTask(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject[] tc = task(str(b, "TaskID"));
        if (tc == null) return "Task not found.";
        JsonObject t = tc[0];
        if (yes(t, "IS_COMPLETED")) return "The task is already completed.";
        if (!blank(str(b, "SendToID"))) {
            boolean toUser = truthy(str(b, "IsSendToUser"));
            String[] to = target(str(b, "SendToID"), toUser);
            if (to == null) return "Please select Send To";
            t.addProperty("SEND_TO_ID", to[0]);
            t.addProperty("SENDTO", to[1]);
            t.addProperty("IS_SEND_TO_USER", toUser ? "true" : "false");
        }
        JsonObject type = Json.find(directorTable("TaskTypes"), "TASK_TYPE_ID", str(b, "TaskTypeID"));
        if (type != null) {
            t.addProperty("TASK_TYPE_ID", str(type, "TASK_TYPE_ID"));
            t.addProperty("TaskType", str(type, "TASK_TYPE"));
        }
        JsonObject sub = Json.find(directorTable("TaskSubtypes"), "SubTypeID", str(b, "TaskSubTypeID"));
        if (sub != null) {
            t.addProperty("TASK_SUB_TYPE_ID", str(sub, "SubTypeID"));
            t.addProperty("TaskSubType", str(sub, "SubTypeName"));
        }
        if (!blank(str(b, "Priority"))) t.addProperty("PRIORITY", str(b, "Priority"));
        if (day(str(b, "DueDate")) != null) t.addProperty("DUE_DATE_TIME", fmt(day(str(b, "DueDate"))));
        if (!blank(str(b, "Comments"))) {
            JsonArray cm = directorTable("TaskComments");
            cm.add(Json.obj("NOTES_ID", nextId("TaskComments", "NOTES_ID"), "TaskID", str(t, "TASK_ID"), "NOTES", str(b, "Comments").trim(),
                    "CreatedBy", str(b, "UserName"), "CreatedDate", fmt(LocalDate.now()), "Time", LocalDateTime.now().format(TIME)));
        }
        if (yes(b, "IsComplete")) {
            t.addProperty("IS_COMPLETED", "true");
            t.addProperty("COMPLETED_BY", str(b, "UserName"));
            t.addProperty("COMPLETED_DATE", fmt(LocalDate.now()));
        }
        return "success";
    }

    // ------------------------------------------------------------------ messages

    private JsonObject contactRow(JsonObject u) {
        JsonObject pr = provider(str(u, "ProviderID"));
        JsonObject g = pr == null ? null : region(str(pr, "RegionID"));
        return Json.obj("USERNAME", fullName(u), "ROLE_NAME", str(u, "Role"), "EMAIL", str(u, "Email"), "IS_ACTIVE", "true",
                "USER_NAME", str(u, "UserName"), "USER_ID", str(u, "UserID"), "DELETED", "false",
                "REFERRAL_REGION_NAME", str(g, "REFERRAL_REGION_NAME"), "GENDER", str(pr, "Gender"));
    }

    /** The staff the user can write to. */
    private Object contacts(Req r) {
        JsonObject me = actingUser(r);
        JsonArray out = new JsonArray();
        for (JsonObject u : s.store.all("Users"))
            if ("Internal".equalsIgnoreCase(str(u, "USER_TYPE")) && !str(u, "UserID").equals(str(me, "UserID"))) out.add(contactRow(u));
        return out;
    }

    private static String stamp(JsonObject m) {
        return iso(str(m, "CREATED_DATE"), str(m, "Time"));
    }

    private static final Comparator<JsonObject> BY_STAMP = Comparator.comparing(RegionalDirectorEndpoints::stamp)
            .thenComparingLong(m -> Long.parseLong(str(m, "MESSAGE_ID")));

    private static void put(JsonObject o, String arrayKey, String value) {
        if (!o.has(arrayKey) || !o.get(arrayKey).isJsonArray()) o.add(arrayKey, new JsonArray());
        if (!has(o, arrayKey, value)) o.getAsJsonArray(arrayKey).add(value);
    }

    /** The direct messages of a conversation the user has not deleted, oldest first. */
    private List<JsonObject> thread(String conversation, String userId) {
        List<JsonObject> l = list(directorTable("Messages"), m -> blank(str(m, "GroupID")) && str(m, "CONVERSATION_ID").equals(conversation) && !has(m, "DeletedBy", userId));
        l.sort(BY_STAMP);
        return l;
    }

    private long unread(String userId, boolean groups) {
        if (groups) {
            long n = 0;
            for (JsonObject g : myGroups(userId)) n += groupUnread(g, userId);
            return n;
        }
        return list(directorTable("Messages"), m -> blank(str(m, "GroupID")) && str(m, "SENT_TO").equals(userId) && !has(m, "ReadBy", userId) && !has(m, "DeletedBy", userId)).size();
    }

    /** MessageList: each conversation of the user, by its latest message, newest first. */
    private Object conversations(Req r) {
        String me = str(r.jsonObject(), "ProviderID");
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject m : list(directorTable("Messages"), m -> blank(str(m, "GroupID")) && (str(m, "SENT_FROM").equals(me) || str(m, "SENT_TO").equals(me)) && !has(m, "DeletedBy", me)))
            latest.merge(str(m, "CONVERSATION_ID"), m, (a, b) -> BY_STAMP.compare(a, b) >= 0 ? a : b);
        List<JsonObject> list = new ArrayList<>(latest.values());
        list.sort(BY_STAMP.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : list) {
            JsonObject from = staff(str(m, "SENT_FROM")), to = staff(str(m, "SENT_TO"));
            String other = str(m, "SENT_FROM").equals(me) ? str(m, "SENT_TO") : str(m, "SENT_FROM");
            boolean gone = list(directorTable("Messages"), x -> str(x, "CONVERSATION_ID").equals(str(m, "CONVERSATION_ID")) && has(x, "DeletedBy", other)).size() > 0;
            JsonObject otherUser = staff(other), pr = otherUser == null ? null : provider(str(otherUser, "ProviderID"));
            long unread = thread(str(m, "CONVERSATION_ID"), me).stream().filter(x -> str(x, "SENT_TO").equals(me) && !has(x, "ReadBy", me)).count();
            out.add(Json.obj("CREATED_DATE", stamp(m), "SENT_TO_USER_NAME", str(to, "UserName"), "GROUP_NAME", "", "SENT_TO_FULL_NAME", fullName(to),
                    "DELETED_From_User", false, "SENT_TO", str(m, "SENT_TO"), "ROLE_From_NAME", str(from, "Role"), "MESSAGE_TEXT", str(m, "MESSAGE_TEXT"),
                    "SENT_FROM", str(m, "SENT_FROM"), "IS_ACTIVE_TO_User", to != null, "SENDBY", fullName(from), "TOTAL_UNREAD", String.valueOf(unread),
                    "Role_To_Name", str(to, "Role"), "CONVERSATION_ID", str(m, "CONVERSATION_ID"),
                    "USER_REGION", pr == null ? "" : str(region(str(pr, "RegionID")), "REFERRAL_REGION_CODE"),
                    "DELETED_TO_User", gone, "IS_ACTIVE_From_User", from != null));
        }
        return out;
    }

    private JsonObject messageRow(JsonObject m, JsonObject group, int total) {
        JsonObject from = staff(str(m, "SENT_FROM")), to = staff(str(m, "SENT_TO")), admin = group == null ? null : staff(str(group, "GROUP_ADMIN"));
        return Json.obj("SENDBY", fullName(from), "GROUP_MESSAGE_ID", str(group, "GROUP_MESSAGE_ID"), "GROUP_ADMIN_FIRST_NAME", str(admin, "FirstName"),
                "GROUP_CREATED_DATE", group == null ? "" : iso(str(group, "CREATED_DATE"), ""), "ROLE_NAME", str(from, "Role"),
                "GROUP_ADMIN_LAST_NAME", str(admin, "LastName"), "CREATED_DATE", stamp(m), "SENT_TO_USER_NAME", str(to, "UserName"),
                "IS_ACTIVITY_MESSAGE", yes(m, "IsActivity") ? "true" : "false", "GROUP_NAME", str(group, "GROUP_NAME"), "SENT_TO_FULL_NAME", fullName(to),
                "TotalCount", String.valueOf(total), "IS_GROUP", group != null, "SENT_FROM", str(m, "SENT_FROM"), "MESSAGE_ID", str(m, "MESSAGE_ID"),
                "SENT_TO", str(m, "SENT_TO"), "MESSAGE_TEXT", str(m, "MESSAGE_TEXT"), "Attachments", str(m, "Attachments"), "GROUP_ADMIN_ID", str(group, "GROUP_ADMIN"));
    }

    private Object conversation(Req r) {
        JsonObject b = r.jsonObject();
        List<JsonObject> l = thread(str(b, "CONVERSATION_ID"), str(b, "Sender_Provider_ID"));
        JsonArray out = new JsonArray();
        for (JsonObject m : l) out.add(messageRow(m, null, l.size()));
        return out;
    }

    private JsonObject newMessage(String conversation, String groupId, String from, String to, String text, String attachment, boolean activity) {
        JsonArray msgs = directorTable("Messages");
        JsonObject m = Json.obj("MESSAGE_ID", nextId("Messages", "MESSAGE_ID"), "CONVERSATION_ID", conversation, "GroupID", groupId, "SENT_FROM", from,
                "SENT_TO", to, "MESSAGE_TEXT", text, "Attachments", attachment, "CREATED_DATE", fmt(LocalDate.now()),
                "Time", LocalDateTime.now().format(TIME), "ReadBy", new JsonArray(), "DeletedBy", new JsonArray(), "IsActivity", activity);
        put(m, "ReadBy", from);
        msgs.add(m);
        return m;
    }

    /** Sends a direct message (to the receiver of the conversation, or a new one) or a group message. */
    private Object send(Req r) {
        JsonObject b = r.jsonObject();
        String from = str(b, "SENT_BY_PROVIDER_ID"), text = str(b, "TEXT_MESSAGE"), photo = str(b, "Attachments");
        JsonArray out = new JsonArray();
        if (staff(from) == null) return fail(out, "Sender not found");
        if (blank(text) && blank(photo)) return fail(out, "Please enter Message.");
        JsonObject m;
        if (truthy(str(b, "IS_GROUP"))) {
            JsonObject g = group(str(b, "GroupID"));
            if (g == null || participant(g, from) == null) return fail(out, "You are not a member of this group");
            m = newMessage(str(g, "GROUP_MESSAGE_ID"), str(g, "GROUP_MESSAGE_ID"), from, "", text, photo, false);
        } else {
            String to = str(b, "SEND_TO_PROVIDER_ID").replace(";", "").trim();
            if (staff(to) == null || to.equals(from)) return fail(out, "Receiver not found");
            String conv = str(b, "CONVERSATION_ID");
            if (blank(conv) || "null".equals(conv)) {
                conv = null;
                for (JsonObject x : list(directorTable("Messages"), x -> blank(str(x, "GroupID"))))
                    if ((str(x, "SENT_FROM").equals(from) && str(x, "SENT_TO").equals(to)) || (str(x, "SENT_FROM").equals(to) && str(x, "SENT_TO").equals(from)))
                        conv = str(x, "CONVERSATION_ID");
                if (conv == null) conv = String.valueOf(Math.max(600, Long.parseLong(nextId("Messages", "CONVERSATION_ID"))));
            }
            m = newMessage(conv, "", from, to, text, photo, false);
        }
        out.add(Json.obj("NOTES_ID", str(m, "MESSAGE_ID"), "Conversation_ID", str(m, "CONVERSATION_ID"), "Status", "Success", "NOTES", text, "CreatedDate", stamp(m)));
        return out;
    }

    private static JsonArray fail(JsonArray out, String why) {
        out.add(Json.obj("NOTES_ID", "", "Conversation_ID", "", "Status", why, "NOTES", "", "CreatedDate", ""));
        return out;
    }

    /** Marks the conversation's (or group's) messages read by the user. */
    private Object markRead(Req r) {
        JsonObject b = r.jsonObject();
        String me = str(b, "Sender_Provider_ID"), group = str(b, "GroupID"), conv = str(b, "CONVERSATION_ID");
        int n = 0;
        for (JsonObject m : list(directorTable("Messages"), m -> blank(group) ? blank(str(m, "GroupID")) && str(m, "CONVERSATION_ID").equals(conv) && str(m, "SENT_TO").equals(me)
                : str(m, "GroupID").equals(group)))
            if (!has(m, "ReadBy", me)) {
                put(m, "ReadBy", me);
                n++;
            }
        return Json.obj("Status", "Success", "MarkedRead", n);
    }

    /** Deletes the conversation for the user. */
    private Object deleteChat(Req r) {
        JsonObject b = r.jsonObject();
        String me = str(b, "Sender_Provider_ID"), conv = str(b, "CONVERSATION_ID");
        List<JsonObject> l = thread(conv, me);
        JsonArray out = new JsonArray();
        if (l.isEmpty()) {
            out.add(Json.obj("STATUS", "Conversation not found", "TOTAL_UNREAD", String.valueOf(unread(me, false))));
            return out;
        }
        for (JsonObject m : l) put(m, "DeletedBy", me);
        out.add(Json.obj("STATUS", "SUCCESS", "TOTAL_UNREAD", String.valueOf(unread(me, false))));
        return out;
    }

    private Object totalUnread(Req r) {
        String me = str(r.jsonObject(), "ProviderID");
        JsonArray out = new JsonArray();
        out.add(Json.obj("Description", "TOTAL_UNREAD", "Total", String.valueOf(unread(me, false))));
        out.add(Json.obj("Description", "TOTAL_UNREAD_GROUP", "Total", String.valueOf(unread(me, true))));
        return out;
    }

    // ------------------------------------------------------------------ groups

    private JsonObject group(String id) {
        JsonObject g = blank(id) ? null : Json.find(directorTable("MessageGroups"), "GROUP_MESSAGE_ID", id.trim());
        return g == null || yes(g, "Deleted") ? null : g;
    }

    private static JsonObject participant(JsonObject g, String userId) {
        for (JsonElement e : g.getAsJsonArray("Participants"))
            if (str(e.getAsJsonObject(), "PARTICIPANT_ID").equals(userId)) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> myGroups(String userId) {
        return list(directorTable("MessageGroups"), g -> !yes(g, "Deleted") && participant(g, userId) != null);
    }

    private List<JsonObject> groupMessages(JsonObject g) {
        List<JsonObject> l = list(directorTable("Messages"), m -> str(m, "GroupID").equals(str(g, "GROUP_MESSAGE_ID")));
        l.sort(BY_STAMP);
        return l;
    }

    private long groupUnread(JsonObject g, String userId) {
        return groupMessages(g).stream().filter(m -> !has(m, "ReadBy", userId)).count();
    }

    /** GroupMessageList: the user's groups by their latest message, newest first. */
    private Object groups(Req r) {
        String me = str(r.jsonObject(), "ProviderID");
        List<JsonObject> gs = myGroups(me);
        gs.sort(Comparator.comparing((JsonObject g) -> {
            List<JsonObject> l = groupMessages(g);
            return l.isEmpty() ? iso(str(g, "CREATED_DATE"), "") : stamp(l.get(l.size() - 1));
        }).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject g : gs) {
            List<JsonObject> l = groupMessages(g);
            JsonObject last = l.isEmpty() ? null : l.get(l.size() - 1);
            JsonObject admin = staff(str(g, "GROUP_ADMIN")), from = last == null ? null : staff(str(last, "SENT_FROM"));
            out.add(Json.obj("CREATED_DATE", last == null ? iso(str(g, "CREATED_DATE"), "") : stamp(last), "SENT_TO_USER_NAME", "",
                    "GROUP_ADMIN_FIRST_NAME", str(admin, "FirstName"), "GROUP_ADMIN_LAST_NAME", str(admin, "LastName"), "GROUP_NAME", str(g, "GROUP_NAME"),
                    "IS_MUTE_NOTIFICATIONS", yes(participant(g, me), "IS_MUTE"), "SENT_TO_FULL_NAME", "", "SENT_TO", "", "ROLE_From_NAME", str(from, "Role"),
                    "GROUP_CREATED_DATE", iso(str(g, "CREATED_DATE"), ""), "MESSAGE_TEXT", last == null ? "" : str(last, "MESSAGE_TEXT"),
                    "SENT_FROM", last == null ? "" : str(last, "SENT_FROM"), "SENDBY", fullName(from), "TOTAL_UNREAD", String.valueOf(groupUnread(g, me)),
                    "IS_GROUP", true, "Role_To_Name", "", "CONVERSATION_ID", str(g, "GROUP_MESSAGE_ID"), "GROUP_ADMIN_ID", str(g, "GROUP_ADMIN"),
                    "GROUP_MESSAGE_ID", str(g, "GROUP_MESSAGE_ID")));
        }
        return out;
    }

    /** A page of the group's messages; with IsReverseOrder page 1 is the newest, each page oldest first. */
    private Object groupPage(Req r) {
        JsonObject g = group(str(r.jsonObject(), "GroupID"));
        JsonArray out = new JsonArray();
        if (g == null) return out;
        List<JsonObject> l = groupMessages(g);
        int n = Math.max(1, weeks(r.param("PageNum"))), size = Math.max(1, weeks(r.param("PageSize")));
        int total = l.size();
        List<JsonObject> pageRows;
        if (truthy(r.param("IsReverseOrder"))) {
            int to = Math.max(0, total - (n - 1) * size), from = Math.max(0, to - size);
            pageRows = l.subList(from, to);
        } else {
            int from = Math.min(total, (n - 1) * size);
            pageRows = l.subList(from, Math.min(total, from + size));
        }
        for (JsonObject m : pageRows) out.add(messageRow(m, g, total));
        return out;
    }

    /** The group's messages after MESSAGE_ID. */
    private Object groupLatest(Req r) {
        JsonObject g = group(str(r.jsonObject(), "GroupID"));
        JsonArray out = new JsonArray();
        if (g == null) return out;
        List<JsonObject> l = groupMessages(g);
        boolean after = blank(r.param("MESSAGE_ID"));
        for (JsonObject m : l) {
            if (after) out.add(messageRow(m, g, l.size()));
            if (str(m, "MESSAGE_ID").equals(r.param("MESSAGE_ID"))) after = true;
        }
        return out;
    }

    private Object addGroup(Req r) {
        JsonObject b = r.jsonObject();
        String admin = str(b, "GROUP_ADMIN"), name = str(b, "GROUP_NAME").trim();
        if (staff(admin) == null) return Json.obj("Status", "Admin not found", "GroupID", "");
        if (name.isEmpty()) return Json.obj("Status", "Please enter Group Name", "GroupID", "");
        JsonArray people = new JsonArray();
        people.add(Json.obj("PARTICIPANT_ID", admin, "IS_MUTE", false, "IS_ADMIN", true));
        JsonElement ps = Json.get(b, "Participants");
        if (ps != null && ps.isJsonArray())
            for (JsonElement e : ps.getAsJsonArray()) {
                String id = str(e.getAsJsonObject(), "ParticipantID");
                if (staff(id) != null && !id.equals(admin) && !people.toString().contains("\"" + id + "\""))
                    people.add(Json.obj("PARTICIPANT_ID", id, "IS_MUTE", false, "IS_ADMIN", false));
            }
        if (people.size() < 2) return Json.obj("Status", "Please add at least one participant", "GroupID", "");
        JsonArray groups = directorTable("MessageGroups");
        String id = nextId("MessageGroups", "GROUP_MESSAGE_ID");
        JsonObject g = Json.obj("GROUP_MESSAGE_ID", id, "GROUP_NAME", name, "GROUP_ADMIN", admin, "CREATED_DATE", fmt(LocalDate.now()), "Deleted", false);
        g.add("Participants", people);
        groups.add(g);
        newMessage(id, id, admin, "", fullName(staff(admin)) + " created the group \"" + name + "\"", "", true);
        return Json.obj("Status", "Success", "GroupID", id);
    }

    /** Renames the group and adds / removes members; only its admin may. */
    private Object updateGroup(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject g = group(str(b, "GROUP_MESSAGE_ID"));
        JsonArray out = new JsonArray();
        if (g == null) return one(out, "Group not found");
        String admin = str(b, "GROUP_ADMIN");
        if (!admin.equals(str(g, "GROUP_ADMIN"))) return one(out, "Only the group admin can modify the group");
        String name = str(b, "GroupName").trim();
        if (name.isEmpty()) return one(out, "Please enter Group Name");
        String who = fullName(staff(admin));
        if (!name.equals(str(g, "GROUP_NAME"))) {
            g.addProperty("GROUP_NAME", name);
            newMessage(str(g, "GROUP_MESSAGE_ID"), str(g, "GROUP_MESSAGE_ID"), admin, "", who + " renamed the group to \"" + name + "\"", "", true);
        }
        JsonArray people = g.getAsJsonArray("Participants");
        JsonElement rem = Json.get(b, "RemoveUsers"), ins = Json.get(b, "InsertUsers");
        if (rem != null && rem.isJsonArray())
            for (JsonElement e : rem.getAsJsonArray()) {
                JsonObject p = participant(g, str(e.getAsJsonObject(), "ParticipantID"));
                if (p != null && !yes(p, "IS_ADMIN")) {
                    people.remove(p);
                    newMessage(str(g, "GROUP_MESSAGE_ID"), str(g, "GROUP_MESSAGE_ID"), admin, "", who + " removed " + fullName(staff(str(p, "PARTICIPANT_ID"))), "", true);
                }
            }
        if (ins != null && ins.isJsonArray())
            for (JsonElement e : ins.getAsJsonArray()) {
                String id = str(e.getAsJsonObject(), "ParticipantID");
                if (staff(id) != null && participant(g, id) == null) {
                    people.add(Json.obj("PARTICIPANT_ID", id, "IS_MUTE", false, "IS_ADMIN", false));
                    newMessage(str(g, "GROUP_MESSAGE_ID"), str(g, "GROUP_MESSAGE_ID"), admin, "", who + " added " + fullName(staff(id)), "", true);
                }
            }
        if (people.size() < 2) return one(out, "Please add at least one participant");
        return one(out, "success");
    }

    private static JsonArray one(JsonArray out, String status) {
        out.add(status);
        return out;
    }

    /** GetGroupInfoResponse: the group's members. */
    private Object groupUsers(Req r) {
        JsonObject g = group(str(r.jsonObject(), "GROUP_MESSAGE_ID"));
        JsonArray out = new JsonArray();
        if (g == null) return out;
        for (JsonElement e : g.getAsJsonArray("Participants")) {
            JsonObject p = e.getAsJsonObject(), u = staff(str(p, "PARTICIPANT_ID"));
            out.add(Json.obj("DELETED", "false", "GROUP_MESSAGE_PARTICIPANT_ID", str(g, "GROUP_MESSAGE_ID") + "-" + str(p, "PARTICIPANT_ID"),
                    "GENDER", str(provider(str(u, "ProviderID")), "Gender"), "FIRST_NAME", str(u, "FirstName"), "PRACTICE_CODE", str(u, "PracticeCode"),
                    "IS_ACTIVE", "true", "PARTICIPANT_ID", str(p, "PARTICIPANT_ID"), "MIDDLE_NAME", "", "USER_NAME", str(u, "UserName"),
                    "IS_MUTE_NOTIFICATIONS", yes(p, "IS_MUTE") ? "true" : "false", "ROLE_NAME", str(u, "Role"), "GROUP_MESSAGE_ID", str(g, "GROUP_MESSAGE_ID"),
                    "LAST_NAME", str(u, "LastName")));
        }
        return out;
    }

    private Object deleteGroup(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject g = group(str(b, "GROUP_MESSAGE_ID"));
        JsonArray out = new JsonArray();
        if (g == null) return one(out, "Group not found");
        String by = str(b, "USER_NAME");
        if (!str(g, "GROUP_ADMIN").equals(by) && !str(g, "GROUP_ADMIN").equals(str(staff(by), "UserID"))) return one(out, "Only the group admin can delete the group");
        g.addProperty("Deleted", true);
        return one(out, "SUCCESS");
    }

    /** Members leaving the group (the admin cannot leave, only delete it). */
    private Object leaveGroup(Req r) {
        JsonElement body = r.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return "No participant given";
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            JsonObject g = group(str(x, "GroupID"));
            if (g == null) return "Group not found";
            JsonObject p = participant(g, str(x, "ParticipantID"));
            if (p == null) return "Not a member of this group";
            if (yes(p, "IS_ADMIN")) return "The group admin cannot leave the group";
            g.getAsJsonArray("Participants").remove(p);
            newMessage(str(g, "GROUP_MESSAGE_ID"), str(g, "GROUP_MESSAGE_ID"), str(p, "PARTICIPANT_ID"), "",
                    fullName(staff(str(p, "PARTICIPANT_ID"))) + " left the group", "", true);
        }
        return "SUCCESS";
    }

    private Object mute(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject g = group(str(b, "GROUP_MESSAGE_ID"));
        JsonArray out = new JsonArray();
        JsonObject p = g == null ? null : participant(g, str(b, "PARTICIPANT_ID"));
        if (p == null) return one(out, "Not a member of this group");
        p.addProperty("IS_MUTE", truthy(str(b, "IsMute")));
        return one(out, "SUCCESS");
    }

    // ------------------------------------------------------------------ PTO

    private List<JsonObject> ptos(Set<String> regions, Predicate<JsonObject> keep) {
        return list(clinicianTable("PTO"), p -> regions.contains(str(provider(str(p, "ProviderID")), "RegionID")) && keep.test(p));
    }

    private boolean overlaps(JsonObject a, JsonObject b) {
        return !day(str(a, "FromDate")).isAfter(day(str(b, "ToDate"))) && !day(str(a, "ToDate")).isBefore(day(str(b, "FromDate")));
    }

    /** PTORequestResponse rows of the RD's regions: their due appointments and the region's PTO overlapping them. */
    private Object ptoRows(Req r, Predicate<JsonObject> keep) {
        Set<String> regions = regionIds(r, "");
        List<JsonObject> list = ptos(regions, keep);
        list.sort(Comparator.comparing((JsonObject p) -> day(str(p, "FromDate"))));
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            JsonObject pr = provider(str(p, "ProviderID")), disc = discipline(str(pr, "DisciplineID"));
            long due = list(clinicianTable("Appointments"), a -> str(a, "ProviderID").equals(str(p, "ProviderID")) && !yes(a, "IsBlocked")
                    && ("1".equals(str(a, "StatusID")) || "4".equals(str(a, "StatusID"))) && inRange(day(str(a, "Date")), day(str(p, "FromDate")), day(str(p, "ToDate")))).size();
            JsonArray overlap = new JsonArray();
            for (JsonObject o : ptos(regions, x -> x != p && !yes(x, "IsDenied") && overlaps(x, p))) {
                JsonObject op = provider(str(o, "ProviderID"));
                overlap.add(Json.obj("PTO_START_DATE", midnight(str(o, "FromDate")), "ProviderLastName", str(op, "LastName"), "ProviderFirstName", str(op, "FirstName"),
                        "PTO_END_DATE", midnight(str(o, "ToDate")), "Discipline", str(discipline(str(op, "DisciplineID")), "NAME")));
            }
            JsonObject o = Json.obj("ProviderID", str(p, "ProviderID"), "PTO_START_DATE", midnight(str(p, "FromDate")), "PTO_REASON", str(p, "Notes"),
                    "PTO_ID", str(p, "PTO_ID"), "ProviderLastName", str(pr, "LastName"), "DueAppointment", String.valueOf(due),
                    "ProviderFirstName", str(pr, "FirstName"), "PTO_END_DATE", midnight(str(p, "ToDate")), "Discipline", str(disc, "NAME"),
                    "DISCIPLINE_ID", str(pr, "DisciplineID"), "ANTICIPATED_UNITS", str(p, "AnticipatedUnits"), "DISCIPLINE_CODE", str(disc, "CODE"),
                    "IS_APPROVED", yes(p, "IsApproved") ? "true" : "false", "IsDenied", yes(p, "IsDenied") ? "true" : "false", "PREVIOUS_PTOID", str(p, "PreviousPTOID"));
            o.add("PTOOverLap", overlap);
            out.add(o);
        }
        return out;
    }

    /** Approves or denies a PTO request with the RD's notes. */
    private Object updatePto(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject p = Json.find(clinicianTable("PTO"), "PTO_ID", str(b, "PToID"));
        if (p == null) return "PTO request not found.";
        boolean approve = yes(b, "IsApprove"), deny = yes(b, "IsDeny");
        if (approve == deny) return "Please approve or deny the request.";
        if (blank(str(b, "Notes"))) return "Please enter notes.";
        p.addProperty("IsApproved", approve);
        p.addProperty("IsDenied", deny);
        p.addProperty("RDComments", str(b, "Notes").trim());
        p.addProperty("ReviewedBy", str(b, "UserName"));
        return "SUCCESS";
    }

    /** Providers of the regions (and discipline) on PTO (not denied) each day. */
    private Map<LocalDate, Set<String>> ptoPerDay(Set<String> regions, String disc, LocalDate from, LocalDate to) {
        Map<LocalDate, Set<String>> days = new java.util.TreeMap<>();
        for (JsonObject p : ptos(regions, x -> !yes(x, "IsDenied") && (any(disc) || disc.trim().equals(str(provider(str(x, "ProviderID")), "DisciplineID")))))
            for (LocalDate d = day(str(p, "FromDate")); !d.isAfter(day(str(p, "ToDate"))); d = d.plusDays(1))
                if (inRange(d, from, to)) days.computeIfAbsent(d, x -> new LinkedHashSet<>()).add(str(p, "ProviderID"));
        return days;
    }

    private Object regionPtoPerDay(Req r) {
        JsonArray out = new JsonArray();
        ptoPerDay(regionIds(r, "regionID"), r.param("DisciplineID"), day(r.param("FromDate")), day(r.param("ToDate")))
                .forEach((d, who) -> out.add(Json.obj("appointment_date", fmt(d), "countOfClinicians", String.valueOf(who.size()))));
        return out;
    }

    /**
     * The review of one request: the region's PTO per day in FromDate..ToDate, the region's weekly
     * quota (its active clinicians' quotas, of the discipline when given), the share of it the
     * approved PTO of the quota week takes, and what it would be with this request approved.
     */
    private Object ptoReview(Req r) {
        JsonObject p = Json.find(clinicianTable("PTO"), "PTO_ID", r.param("PTO_ID"));
        JsonObject pr = provider(p == null ? r.param("ProviderID") : str(p, "ProviderID"));
        Set<String> regions = new LinkedHashSet<>();
        if (pr != null) regions.add(str(pr, "RegionID"));
        String disc = r.param("DisciplineID");
        JsonArray days = new JsonArray();
        ptoPerDay(regions, disc, day(r.param("FromDate")), day(r.param("ToDate")))
                .forEach((d, who) -> days.add(Json.obj("appointment_date", fmt(d), "countOfClinicians", String.valueOf(who.size()))));
        int quota = 0;
        for (JsonObject x : providersIn(regions, true)) if (any(disc) || disc.trim().equals(str(x, "DisciplineID"))) quota += quota(x);
        LocalDate qFrom = day(r.param("QoutaFrom")), qTo = day(r.param("QoutaTo"));
        long approved = 0;
        for (JsonObject x : ptos(regions, x -> yes(x, "IsApproved")))
            if (qFrom == null || qTo == null || !day(str(x, "FromDate")).isAfter(qTo) && !day(str(x, "ToDate")).isBefore(qFrom)) approved += weeks(str(x, "AnticipatedUnits"));
        long mine = p == null || yes(p, "IsApproved") ? 0 : weeks(str(p, "AnticipatedUnits"));
        JsonObject out = Json.obj("RegionCode", str(region(str(pr, "RegionID")), "REFERRAL_REGION_CODE"), "RegionQouta", String.valueOf(quota),
                "PTO_FROM", str(p, "FromDate"), "PTO_TO", str(p, "ToDate"), "ClinicianAnticipatedUnits", str(p, "AnticipatedUnits"),
                "ClinicianVistQoutaPerweek", String.valueOf(quota(pr)), "PercentApprovedOfRegionQouta", percent(approved, quota),
                "ExpectedPercentIncreaseIfApproved", percent(approved + mine, quota));
        out.add("PTOLst", days);
        return out;
    }

    private static String percent(long part, int whole) {
        return whole <= 0 ? "0" : String.format(Locale.US, "%.1f", part * 100.0 / whole);
    }

    /** PtoDetials, one a discipline: who of the region (and discipline) is on PTO that day, names joined by "*". */
    private Object ptoOnDay(Req r) {
        LocalDate d = day(r.param("PTODate"));
        Map<String, List<JsonObject>> byDiscipline = new LinkedHashMap<>();
        Set<String> who = ptoPerDay(regionIds(r, "regionID"), r.param("discipline_id"), d, d).getOrDefault(d, new LinkedHashSet<>());
        for (String id : who) {
            JsonObject pr = provider(id);
            byDiscipline.computeIfAbsent(str(pr, "DisciplineID"), x -> new ArrayList<>()).add(pr);
        }
        JsonArray out = new JsonArray();
        byDiscipline.forEach((disc, list) -> {
            List<String> names = new ArrayList<>();
            for (JsonObject pr : list) names.add(fullName(pr));
            out.add(Json.obj("PROVIDER_NAME", String.join("*", names),
                    "DISCIPLINE_NAME", str(discipline(disc), "NAME"), "TOTAL_DISCIPLINE_WISE_PTO", String.valueOf(list.size())));
        });
        return out;
    }

    // ------------------------------------------------------------------ void appointments

    private boolean inApprovedPto(JsonObject a) {
        LocalDate d = day(str(a, "Date"));
        for (JsonObject p : list(clinicianTable("PTO"), p -> str(p, "ProviderID").equals(str(a, "ProviderID")) && yes(p, "IsApproved")))
            if (inRange(d, day(str(p, "FromDate")), day(str(p, "ToDate")))) return true;
        return false;
    }

    private JsonObject approvedPtoOf(JsonObject a) {
        LocalDate d = day(str(a, "Date"));
        for (JsonObject p : list(clinicianTable("PTO"), p -> str(p, "ProviderID").equals(str(a, "ProviderID")) && yes(p, "IsApproved")))
            if (inRange(d, day(str(p, "FromDate")), day(str(p, "ToDate")))) return p;
        return null;
    }

    /** The open appointments of the regions' cases that pass the test, by case. */
    private Map<JsonObject, List<JsonObject>> voidCases(Set<String> regions, String providerId, Predicate<JsonObject> keep) {
        Map<JsonObject, List<JsonObject>> out = new LinkedHashMap<>();
        List<JsonObject> appts = list(clinicianTable("Appointments"), a -> !yes(a, "IsBlocked") && ("1".equals(str(a, "StatusID")) || "4".equals(str(a, "StatusID")))
                && (any(providerId) || providerId.trim().equals(str(a, "ProviderID"))) && keep.test(a));
        appts.sort(Comparator.comparing((JsonObject a) -> day(str(a, "Date"))));
        for (JsonObject a : appts) {
            JsonObject c = caseById(str(a, "CaseID"));
            if (c != null && regions.contains(str(provider(str(a, "ProviderID")), "RegionID"))) out.computeIfAbsent(c, x -> new ArrayList<>()).add(a);
        }
        return out;
    }

    /** PTOVoidApprovedResponse rows: a case with its appointments to give to another clinician. */
    private Object voidRows(Req r, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        voidCases(regionIds(r, ""), r.param("ProviderID"), keep).forEach((c, appts) -> {
            JsonObject first = appts.get(0), p = patient(str(c, "PatientAccount")), cur = provider(str(first, "ProviderID"));
            JsonObject pending = provider(str(first, "RequestedProviderID")), pto = approvedPtoOf(first), disc = discipline(str(c, "DisciplineID"));
            JsonArray items = new JsonArray();
            for (JsonObject a : appts) {
                JsonObject vt = Json.find(clinicianTable("VisitTypes"), "visit_type_id", str(a, "VisitTypeID"));
                items.add(Json.obj("AppointmentID", str(a, "AppointmentID"), "APPOINTMENT_DATE", str(a, "Date"), "TIME_FROM", str(a, "TimeFrom"),
                        "TIME_TO", str(a, "TimeTo"), "VisitType", str(vt, "VisitType")));
            }
            JsonObject o = Json.obj("Address", str(p, "Address"), "CurrentProviderID", str(cur, "ProviderID"), "Latitude", str(p, "Latitude"),
                    "CurrentProviderFirstName", str(cur, "FirstName"), "patient_account", str(c, "PatientAccount"), "TREATING_REGION_ID", regionOf(c),
                    "PatientLastName", str(p, "LastName"), "LocCode", str(p, "LocCode"),
                    "IsClinicianAssignHisOwnAppt", str(staff(str(first, "RequestedBy")), "ProviderID").equals(str(cur, "ProviderID")) ? "true" : "false",
                    "PTO_START_DATE", pto == null ? "" : midnight(str(pto, "FromDate")), "CurrentProviderLastName", str(cur, "LastName"),
                    "CASE_NO", str(c, "CaseNo"), "DISCIPLINE_ID", str(c, "DisciplineID"), "DisciplineCode", str(disc, "CODE"),
                    "PendingProviderLastName", str(pending, "LastName"), "case_id", str(c, "CaseID"), "LocName", str(p, "LocName"),
                    "Longitude", str(p, "Longitude"), "PatientFirstName", str(p, "FirstName"), "City", str(p, "City"), "region", str(p, "Region"),
                    "Zip", str(p, "Zip"), "State", str(p, "State"), "Discipline", str(disc, "NAME"), "PendingProviderID", str(pending, "ProviderID"),
                    "PendingProviderFirstName", str(pending, "FirstName"), "PTO_END_DATE", pto == null ? "" : midnight(str(pto, "ToDate")));
            o.add("VoidApptInternalList", items);
            out.add(o);
        });
        return out;
    }

    /**
     * Approves the appointments to AssignToProviderID (or the clinician who asked for them), or
     * denies the request. With IsCheckPtoOverlap a PTO of the new provider on a date stops it.
     */
    private Object updateVoid(Req r) {
        JsonObject b = r.jsonObject();
        JsonElement ids = Json.get(b, "AppointmentIDs");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return "No appointment selected.";
        boolean approve = yes(b, "IsApprove");
        List<JsonObject> appts = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject a = Json.find(clinicianTable("Appointments"), "AppointmentID", e.getAsString());
            if (a == null) return "Appointment not found.";
            appts.add(a);
        }
        if (approve) {
            for (JsonObject a : appts) {
                String to = blank(str(b, "AssignToProviderID")) ? str(a, "RequestedProviderID") : str(b, "AssignToProviderID");
                if (provider(to) == null) return "Please select a clinician.";
                if (truthy(r.param("IsCheckPtoOverlap")) && !list(clinicianTable("PTO"), p -> str(p, "ProviderID").equals(to) && !yes(p, "IsDenied")
                        && inRange(day(str(a, "Date")), day(str(p, "FromDate")), day(str(p, "ToDate")))).isEmpty())
                    return PTO_OVERLAP + ".";
            }
        }
        for (JsonObject a : appts) {
            if (approve) {
                String to = blank(str(b, "AssignToProviderID")) ? str(a, "RequestedProviderID") : str(b, "AssignToProviderID");
                a.addProperty("ReassignedFrom", str(a, "ProviderID"));
                a.addProperty("ProviderID", str(provider(to), "ProviderID"));
            }
            a.addProperty("IsSendForApproval", false);
            a.addProperty("RequestedProviderID", "");
            a.addProperty("ReviewedBy", str(b, "UserName"));
        }
        return "success";
    }

    // ------------------------------------------------------------------ feedback

    private Object feedback(Req r) {
        JsonObject b = r.jsonObject();
        if (Json.find(directorTable("FeedbackTypes"), "FeedbackTypeId", str(b, "FeedbackTypeId")) == null) return "Please select Feedback Type";
        if (weeks(str(b, "FeedbackRate")) <= 0) return "Please rate the app";
        if (blank(str(b, "FeedbackComment"))) return "Please enter Comments";
        JsonArray f = directorTable("Feedback");
        f.add(Json.obj("FeedbackID", nextId("Feedback", "FeedbackID"), "FeedbackTypeId", str(b, "FeedbackTypeId"), "FeedbackComment", str(b, "FeedbackComment").trim(),
                "FeedbackRate", str(b, "FeedbackRate"), "HasAttachment", !blank(str(b, "FeedbackAttachmentBase64")), "UserName", str(b, "UserName"),
                "UserId", str(b, "UserId"), "DeviceInfo", r.header("DeviceInfo"), "SentOn", nowIso()));
        return "success";
    }
}
