/*
 * Stand-in server (not part of the app): the back-end endpoints of the account manager side
 * (account_manager/, and DischargeCases and AppointmentHistory when an account manager opens
 * them): default values, dashboard counters, the active / open-issue / pending / on-hold /
 * non-admit / discharged case lists, map pins and the report of a visit. The account manager
 * covers the regions whose ACCOUNT_MANAGER_ID is its UserID. Like the regional director it works
 * on the clinician tables (regions, providers, patients, cases, appointments): the rows of
 * data/account-manager.json are added to them, and its TaskComments to the regional director's,
 * when an account manager endpoint is first used; the task popup, case details, notes and
 * messages are the regional director's and clinician's endpoints. Each endpoint works on that
 * data and answers in the JSON shape of the app's response model (its @SerializedNames).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.Shared.BY_CASE;
import static standin.Shared.any;
import static standin.Shared.blank;
import static standin.Shared.day;
import static standin.Shared.has;
import static standin.Shared.inList;
import static standin.Shared.list;
import static standin.Shared.midnight;
import static standin.Shared.monday;
import static standin.Shared.moveToClinician;
import static standin.Shared.nowIso;
import static standin.Shared.openTasks;
import static standin.Shared.page;
import static standin.Shared.providersAndRegions;
import static standin.Shared.regionalDirectorReady;
import static standin.Shared.resolve;
import static standin.Shared.str;
import static standin.Shared.tasksOf;
import static standin.Shared.yes;

final class AccountManagerEndpoints {
    static final String AREA = "account-manager", CL = "clinician", RD = "regional-director";
    static final String PENDING = "Pending", HOLD = "On Hold", ACTIVE = "Active", NON_ADMIT = "Non-Admit", DISCHARGED = "Discharged";

    private final StandInServer s;

    private AccountManagerEndpoints(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        new AccountManagerEndpoints(s).routes();
    }

    private void on(String path, StandInServer.Endpoint e) {
        s.guarded(path, e);
    }

    private void routes() {
        on("AccountManager/GetDefaultValuesAM", this::defaults);
        on("AccountManager/DashboardStatsAM", this::dashboard);
        on("AccountManager/GetActiveAssignmentsAM", r -> page(r, rows(cases(r, ACTIVE))));
        on("AccountManager/GetOpenIssuesAM", r -> page(r, rows(openIssues(r))));
        on("AccountManager/GetPendingAssignmentsAM", r -> page(r, rows(cases(r, PENDING))));
        on("AccountManager/GetOnHoldAssignmentsAM", r -> page(r, rows(cases(r, HOLD))));
        on("AccountManager/GetNonAddmissionAM", r -> page(r, rows(cases(r, NON_ADMIT))));
        on("AccountManager/GetDischargedAssignmentsAM", r -> rows(discharged(r)));
        on("AccountManager/GetPinsAndDataAM", this::pins);
        on("AccountManager/SendReport", this::sendReport);
    }

    // ------------------------------------------------------------------ data

    /**
     * Once per load: resolves the "@day" dates, adds this area's regions, providers, patients,
     * cases and appointments to the clinician tables and its task comments to the regional
     * director's. The regional director's own shared rows are added first, as
     * RegionalDirectorEndpoints does on its first use, so the task counts here and its task lists
     * see the same cases whichever side is used first.
     */
    private void ready() {
        JsonObject mine = s.store.area(AREA);
        if (mine.has("_ready")) return;
        regionalDirectorReady(s.store);
        resolve(mine, monday());
        moveToClinician(s.store, mine, "Regions", "Providers", "Patients", "Cases", "Appointments");
        if (mine.has("TaskComments")) {
            s.store.table(RD, "TaskComments").addAll(mine.getAsJsonArray("TaskComments"));
            mine.remove("TaskComments");
        }
        mine.addProperty("_ready", true);
    }

    private JsonArray clinicianTable(String table) {
        ready();
        return s.store.table(CL, table);
    }

    private JsonArray mine(String table) {
        ready();
        return s.store.table(AREA, table);
    }

    // ------------------------------------------------------------------ people, places, cases

    /** The account manager the request speaks for: its UserID parameter, else its token's user. */
    private JsonObject actingUser(Req r) {
        JsonObject u = s.user(r.param("UserID"));
        return u != null ? u : s.currentUser(r);
    }

    private List<JsonObject> regionsOf(JsonObject user) {
        String id = str(user, "UserID");
        return list(clinicianTable("Regions"), g -> !id.isEmpty() && id.equals(str(g, "ACCOUNT_MANAGER_ID")));
    }

    /** The region ids a request covers: its RegionID, else ("0" or none) every region of the account manager. */
    private Set<String> regionIds(Req r) {
        Set<String> out = new LinkedHashSet<>();
        String want = r.param("RegionID");
        for (JsonObject g : regionsOf(actingUser(r)))
            if (any(want) || want.trim().equals(str(g, "REFERRAL_REGION_ID"))) out.add(str(g, "REFERRAL_REGION_ID"));
        return out;
    }

    private JsonObject provider(String id) {
        return any(id) ? null : Json.find(clinicianTable("Providers"), "ProviderID", id.trim());
    }

    private JsonObject patient(String account) {
        return blank(account) ? null : Json.find(clinicianTable("Patients"), "PatientAccount", account.trim());
    }

    /** A case's region: its treating provider's, else that of the patient's region code. */
    private String regionOf(JsonObject c) {
        JsonObject pr = provider(str(c, "ProviderID"));
        if (pr != null) return str(pr, "RegionID");
        JsonObject p = patient(str(c, "PatientAccount"));
        return str(p == null ? null : Json.find(clinicianTable("Regions"), "REFERRAL_REGION_CODE", str(p, "Region")), "REFERRAL_REGION_ID");
    }

    private boolean matches(JsonObject c, String search) {
        return Shared.matches(c, patient(str(c, "PatientAccount")), search);
    }

    /**
     * The cases of the account manager's regions the request's filters keep, by case id. A
     * ProviderID that is the account manager's own (DischargeCases sends the signed-in user's)
     * filters nothing.
     */
    private List<JsonObject> select(Req r, Predicate<JsonObject> keep) {
        Set<String> regions = regionIds(r);
        String caseId = r.param("CaseID"), location = r.param("LocationID");
        String providerId = str(actingUser(r), "ProviderID").equals(r.param("ProviderID")) ? "" : r.param("ProviderID");
        List<JsonObject> out = list(clinicianTable("Cases"), c -> keep.test(c) && regions.contains(regionOf(c))
                && (blank(caseId) || caseId.trim().equals(str(c, "CaseID")))
                && (any(providerId) || providerId.trim().equals(str(c, "ProviderID")))
                && (any(location) || location.trim().equals(str(patient(str(c, "PatientAccount")), "LocID")))
                && inList(r.param("ORSID"), str(c, "ORSID")) && inList(r.param("DisciplineID"), str(c, "DisciplineID"))
                && inList(r.param("POS_ID"), str(patient(str(c, "PatientAccount")), "LocID"))
                && matches(c, r.param("SearchPatient")));
        out.sort(BY_CASE);
        return out;
    }

    private List<JsonObject> cases(Req r, String status) {
        return select(r, c -> status.equalsIgnoreCase(str(c, "Status")));
    }

    /** Cases with an open task, not discharged or non-admitted. */
    private List<JsonObject> openIssues(Req r) {
        return select(r, c -> !openTasks(c).isEmpty() && !DISCHARGED.equalsIgnoreCase(str(c, "Status")) && !NON_ADMIT.equalsIgnoreCase(str(c, "Status")));
    }

    /** Discharged cases whose discharge date falls in FromDate … ToDate. */
    private List<JsonObject> discharged(Req r) {
        LocalDate from = day(r.param("FromDate")), to = day(r.param("ToDate"));
        return select(r, c -> {
            LocalDate d = day(str(c, "DischargeDate"));
            return DISCHARGED.equalsIgnoreCase(str(c, "Status")) && d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
        });
    }

    /** PendingAssignment of a case. */
    private JsonObject row(JsonObject c) {
        JsonObject p = patient(str(c, "PatientAccount")), pr = provider(str(c, "ProviderID"));
        JsonObject disc = Json.find(clinicianTable("Disciplines"), "DISCIPLINE_ID", str(c, "DisciplineID"));
        String status = str(c, "Status");
        JsonObject o = Json.obj("Case_id", str(c, "CaseID"), "AppointmentCaseID", str(c, "CaseID"), "Case_no", str(c, "CaseNo"),
                "patient_account", str(c, "PatientAccount"), "PatientFirstName", str(p, "FirstName"), "PatientLastName", str(p, "LastName"),
                "MRN", str(p, "MRN"), "Treating_provider_id", pr == null ? "0" : str(pr, "ProviderID"),
                "ProviderFirstName", str(pr, "FirstName"), "ProviderLastName", str(pr, "LastName"),
                "Discipline_id", str(c, "DisciplineID"), "Discipline", str(disc, "NAME"),
                "Status", status, "CaseStatus", status, "CaseStatusName", status,
                "START_CARE_DATE", str(c, "StartCareDate"), "ADMISSION_DATE", blank(str(c, "AdmissionDate")) ? str(c, "ReferredOn") : str(c, "AdmissionDate"),
                "DISCHARGE_DATE", midnight(str(c, "DischargeDate")), "HOLD_DATE", str(c, "HoldDate"),
                "HOLD_FOLLOW_UP_DATE", str(c, "HoldFollowUpDate"), "HOLD_TILL_DATE", str(c, "HoldFollowUpDate"),
                "HOLD_DURATION", HOLD.equals(status) && day(str(c, "HoldDate")) != null ? ChronoUnit.DAYS.between(day(str(c, "HoldDate")), LocalDate.now()) + " days" : "",
                "Comments", HOLD.equals(status) ? str(c, "HoldReason") : str(c, "Comments"), "NonAdmissionResons", str(c, "NonAdmitReason"),
                "ORSID", str(c, "ORSID"), "ORSFirstName", str(c, "ORSFirstName"), "ORSLastName", str(c, "ORSLastName"),
                "LocCode", str(p, "LocCode"), "LocName", str(p, "LocName"), "Address", str(p, "Address"), "City", str(p, "City"),
                "State", str(p, "State"), "Zip", str(p, "Zip"), "region", str(p, "Region"), "POS_ID", str(p, "LocID"),
                "FinancialClassCode", str(c, "FinancialClassCode"), "TREATING_REGION_ID", regionOf(c));
        List<JsonObject> open = openTasks(c);
        o.add("OpenIssuesDetail", Json.arr(open));
        o.addProperty("TotalIssues", String.valueOf(open.size()));
        // the welcome / hold call task, else the latest task, tells the hold list its state
        JsonObject t = null;
        for (JsonObject e : tasksOf(c))
            if (t == null || !str(t, "TaskSubType").toLowerCase(Locale.US).contains("welcome")) t = e;
        o.addProperty("TaskID", str(t, "TASK_ID"));
        o.addProperty("TaskType", str(t, "TaskType"));
        o.addProperty("TaskSubType", str(t, "TaskSubType"));
        o.addProperty("TASK_TYPE_NAME", str(t, "TaskType"));
        o.addProperty("IsCompletedTask", t == null ? "" : yes(t, "IS_COMPLETED") ? "true" : "false");
        JsonArray alerts = new JsonArray();
        for (JsonObject a : list(s.store.table(RD, "PatientAlerts"), x -> str(x, "PatientAccount").equals(str(c, "PatientAccount"))
                && (day(str(x, "EFFECTIVE_TILL")) == null || !day(str(x, "EFFECTIVE_TILL")).isBefore(LocalDate.now())))) {
            JsonObject x = a.deepCopy();
            x.remove("PatientAccount");
            alerts.add(x);
        }
        o.addProperty("IS_ALERT", alerts.size() > 0 ? "1" : "0");
        o.add("PatientAlert", alerts);
        o.addProperty("PIN_COLOR", open.isEmpty() ? PENDING.equals(status) ? "A" : HOLD.equals(status) ? "B" : "D" : "C");
        o.addProperty("TotalEvalAppt", String.valueOf(list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID"))
                && "5441".equals(str(a, "VisitTypeID")) && !"3".equals(str(a, "StatusID"))).size()));
        return o;
    }

    private JsonArray rows(List<JsonObject> cases) {
        JsonArray out = new JsonArray();
        for (JsonObject c : cases) out.add(row(c));
        return out;
    }

    // ------------------------------------------------------------------ defaults and dashboard

    /** ProviderNRegion: the account manager's call group (the first send-to group it is in), regions, their providers, the disciplines. */
    private Object defaults(Req r) {
        JsonObject u = actingUser(r);
        List<JsonObject> groups = list(s.store.table(RD, "SendToGroups"), x -> has(x, "Members", str(u, "UserID")));
        JsonObject group = groups.isEmpty() ? null : groups.get(0);
        JsonObject out = Json.obj("CallGroupID", str(group, "GROUP_ID"), "CallGroupName", str(group, "GROUP_NAME"));
        out.add("ProvidersAndRegions", providersAndRegions(s.store, regionsOf(u)));
        return out;
    }

    /** The counters of the dashboard's cards (Description, Total). */
    private Object dashboard(Req r) {
        JsonObject u = actingUser(r);
        String userId = str(u, "UserID"), userName = str(u, "UserName");
        LocalDate today = LocalDate.now();
        long discharged = select(r, c -> DISCHARGED.equalsIgnoreCase(str(c, "Status")) && day(str(c, "DischargeDate")) != null
                && !day(str(c, "DischargeDate")).isBefore(today.minusMonths(3))).size();
        int openTask = 0, sentTask = 0;
        for (JsonObject c : list(clinicianTable("Cases"), x -> true))
            for (JsonObject t : openTasks(c)) {
                if (sentTo(t, userId)) openTask++;
                if (str(t, "CREATED_BY").equalsIgnoreCase(userName)) sentTask++;
            }
        long direct = list(s.store.table(RD, "Messages"), m -> blank(str(m, "GroupID")) && str(m, "SENT_TO").equals(userId)
                && !has(m, "ReadBy", userId) && !has(m, "DeletedBy", userId)).size();
        long group = 0;
        for (JsonObject g : list(s.store.table(RD, "MessageGroups"), g -> !yes(g, "Deleted") && inGroup(g, userId)))
            group += list(s.store.table(RD, "Messages"), m -> str(m, "GroupID").equals(str(g, "GROUP_MESSAGE_ID")) && !has(m, "ReadBy", userId)).size();
        JsonArray out = new JsonArray();
        out.add(Json.obj("Description", "Active Assignments", "Total", String.valueOf(cases(r, ACTIVE).size())));
        out.add(Json.obj("Description", "Open Issues", "Total", String.valueOf(openIssues(r).size())));
        out.add(Json.obj("Description", "Pending Assignments", "Total", String.valueOf(cases(r, PENDING).size())));
        out.add(Json.obj("Description", "On Hold Assignments", "Total", String.valueOf(cases(r, HOLD).size())));
        out.add(Json.obj("Description", "Discharged", "Total", String.valueOf(discharged)));
        out.add(Json.obj("Description", "Non-Admission", "Total", String.valueOf(cases(r, NON_ADMIT).size())));
        out.add(Json.obj("Description", "Open Task", "Total", String.valueOf(openTask)));
        out.add(Json.obj("Description", "Open Sent Task", "Total", String.valueOf(sentTask)));
        out.add(Json.obj("Description", "Unread Messages", "Total", String.valueOf(direct)));
        out.add(Json.obj("Description", "Unread Group Messages", "Total", String.valueOf(group)));
        return out;
    }

    /** A task sent to the user, or to a send-to group the user is a member of. */
    private boolean sentTo(JsonObject t, String userId) {
        if (yes(t, "IS_SEND_TO_USER")) return str(t, "SEND_TO_ID").equals(userId);
        JsonObject g = Json.find(s.store.table(RD, "SendToGroups"), "GROUP_ID", str(t, "SEND_TO_ID"));
        return g != null && has(g, "Members", userId);
    }

    private static boolean inGroup(JsonObject g, String userId) {
        JsonElement ps = Json.get(g, "Participants");
        if (ps != null && ps.isJsonArray())
            for (JsonElement e : ps.getAsJsonArray()) if (str(e.getAsJsonObject(), "PARTICIPANT_ID").equals(userId)) return true;
        return false;
    }

    // ------------------------------------------------------------------ map

    /** The status a map pin's case shows, as the map's case dialog counts it. */
    private static String pinStatus(JsonObject c, boolean open) {
        if (open) return "Open Issues";
        switch (str(c, "Status")) {
            case PENDING:
                return "Pending Assignments";
            case HOLD:
                return "On Hold";
            case NON_ADMIT:
                return "Non-Admission";
            default:
                return str(c, "Status");
        }
    }

    /**
     * PinsMapClinician: the cases of a FilterStatus ("Active", "open issues", "pending
     * assignments", "on hold", "non-admission"; empty: every case not discharged) of the region,
     * provider and discipline, grouped by place (a facility, else the patient's home).
     */
    private Object pins(Req r) {
        String status = blank(r.param("FilterStatus")) ? "" : r.param("FilterStatus").trim();
        boolean open = "open issues".equalsIgnoreCase(status);
        List<JsonObject> cases = open ? openIssues(r) : select(r, c -> status.isEmpty() ? !DISCHARGED.equalsIgnoreCase(str(c, "Status"))
                : pinStatus(c, false).equalsIgnoreCase(status));
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (JsonObject c : cases) {
            JsonObject p = patient(str(c, "PatientAccount"));
            if (p == null) continue;
            boolean facility = !blank(str(p, "FacilityCode"));
            JsonObject place = places.computeIfAbsent(facility ? str(p, "FacilityCode") : "HOM" + str(p, "PatientAccount"),
                    k -> Json.obj("NAME", facility ? str(p, "FacilityName") : str(p, "LastName") + ", " + str(p, "FirstName"),
                            "FacilityCode", facility ? str(p, "FacilityCode") : "HOM", "FacilityName", facility ? str(p, "FacilityName") : "Private Home",
                            "Latitude", str(p, "Latitude"), "Longitude", str(p, "Longitude"), "Cases", new JsonArray()));
            List<JsonObject> appts = list(clinicianTable("Appointments"), a -> str(a, "CaseID").equals(str(c, "CaseID")) && !"3".equals(str(a, "StatusID")));
            String next = "";
            for (JsonObject a : appts)
                if (!"2".equals(str(a, "StatusID")) && day(str(a, "Date")) != null && !day(str(a, "Date")).isBefore(LocalDate.now())
                        && (next.isEmpty() || day(str(a, "Date")).isBefore(day(next)))) next = str(a, "Date");
            JsonObject row = row(c);
            place.getAsJsonArray("Cases").add(Json.obj("Patient_account", str(c, "PatientAccount"), "PatientFirstName", str(p, "FirstName"),
                    "PatientLastName", str(p, "LastName"), "Case_id", str(c, "CaseID"), "Case_no", str(c, "CaseNo"),
                    "Discipline_id", str(c, "DisciplineID"), "Status", pinStatus(c, open), "Latitude", str(p, "Latitude"),
                    "Longitude", str(p, "Longitude"), "Address", str(p, "Address") + ", " + str(p, "City"),
                    "FOX_PROVIDER_CODE", str(provider(str(c, "ProviderID")), "ProviderCode"), "ADMISSION_DATE", str(row, "ADMISSION_DATE"),
                    "DOS", "", "APPOINTMENT_DATE", next,
                    "TotalCompletedAppointments", String.valueOf(appts.stream().filter(a -> "2".equals(str(a, "StatusID"))).count()),
                    "Amount", "", "PIN_COLOR", str(row, "PIN_COLOR")));
        }
        JsonArray out = new JsonArray();
        places.values().forEach(out::add);
        return out;
    }

    // ------------------------------------------------------------------ reports

    /** Sends a visit's report (its notes) by fax or email to the case's referral source; kept in SentReports. */
    private Object sendReport(Req r) {
        JsonObject b = r.jsonObject();
        String email = str(b, "Email").trim(), fax = str(b, "Fax").replaceAll("\\D", "");
        JsonObject c = Json.find(clinicianTable("Cases"), "CaseID", str(b, "CaseID").trim());
        JsonObject a = Json.find(clinicianTable("Appointments"), "AppointmentID", str(b, "AppointmentID").trim());
        if (c == null || a == null || !str(a, "CaseID").equals(str(c, "CaseID"))) return "Appointment not found.";
        if (email.isEmpty() && fax.isEmpty()) return "Please enter Email Address or Fax Number";
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Please enter a valid Email Address";
        if (!fax.isEmpty() && fax.length() != 10) return "Please enter a valid Fax Number";
        JsonArray sent = mine("SentReports");
        sent.add(Json.obj("ID", String.valueOf(s.store.nextId(AREA, "SentReports", "ID")), "CaseID", str(c, "CaseID"),
                "AppointmentID", str(a, "AppointmentID"), "Email", email, "Fax", fax, "Subject", str(b, "Subject"), "FaxNotes", str(b, "FaxNotes"),
                "SendToID", str(b, "SendToID"), "UserName", str(b, "UserName"), "Notes", str(a, "Notes"),
                "SentOn", nowIso()));
        return "success";
    }
}
