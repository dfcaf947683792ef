/*
 * Stand-in server (not part of the app): the back-end endpoints of the clinician side: the
 * Clinician/ paths, the GPS feedback and the RegionalDirector/ paths only the clinician screens
 * call (clinician setup, profile, appointment history). Seed data: data/clinician.json, whose
 * dates are written as "<Field>@day": n, n days after the Monday of the current week, and are
 * resolved to MM/dd/yyyy when the data is first used after a (re)load. Each endpoint works on
 * that data and answers in the JSON shape of the app's response model (its @SerializedNames).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static standin.Shared.blank;
import static standin.Shared.clinicianReady;
import static standin.Shared.day;
import static standin.Shared.fmt;
import static standin.Shared.list;
import static standin.Shared.midnight;
import static standin.Shared.monday;
import static standin.Shared.str;

/**
 * Serves the clinician scheduling endpoints over in-memory JSON tables. routes() binds each path
 * to a handler through the server's guarded registration. Handlers read request parameters or a
 * JSON body, look rows up through rows(), which first runs clinicianReady, and answer with a
 * status text or a JSON object or array. Provider scope comes from ids(), which takes ProviderID
 * and SecProviderID, or the signed-in user's ids when neither is given. Appointment writes are
 * checked with invalid() and, depending on the endpoint, overlaps() and ptoOn(). addAppointment()
 * then stores a row with the next id, a reformatted date and PENDING status. Edits change the
 * shared row objects in place.
 */
final class ClinicianEndpoints {
    static final String AREA = "clinician";
    static final String PTO_OVERLAP = "Appointment Date is overlapping with PTO Date";
    static final String PENDING = "1", COMPLETED = "2", CANCELLED = "3", RESCHEDULED = "4", VOID = "5";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    private final StandInServer s;

    private ClinicianEndpoints(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        new ClinicianEndpoints(s).routes();
    }

    private void on(String path, StandInServer.Endpoint e) {
        s.guarded(path, e);
    }

    private void routes() {
        // dashboard and lookups
        on("Clinician/GetClinicianDashboardAndTypes", this::dashboardAndTypes);
        on("Clinician/ClinicianDashboardStats", r -> stats(r));
        on("Clinician/GetAppointmentStatus", r -> appStatuses());
        on("Clinician/GetCancellationReasons", r -> Json.arr(rows("CancellationReasons")));
        on("Clinician/GetClinicians", this::clinicians);
        // scheduler lists
        on("Clinician/GetAllCasesGridViewExceptNew", this::gridView);
        on("Clinician/GetAppointmentsGridView", r -> scheduleRows(appts(r, true, false, true)));
        on("Clinician/GetNewCasesGridView", this::newCases);
        on("Clinician/GetActiveAssignmentsClinician", this::activeCases);
        on("Clinician/GetDischargedAssignmentsClinician", this::dischargedCases);
        on("Clinician/FoxGetActivePatients", this::activePatients);
        on("Clinician/GetCaseCalanderView", this::perDay);
        // appointments
        on("Clinician/GetOverLapAppointment", r -> overlapRows(overlaps(r.param("ProviderID"), r.param("PatientAccount"),
                r.param("Date"), r.param("TimeFrom"), r.param("TimeTo"), null)));
        on("Clinician/GetOverLapBlockAppointment", r -> overlapRows(overlaps(r.param("ProviderID"), null,
                r.param("Date"), r.param("TimeFrom"), r.param("TimeTo"), null)));
        on("Clinician/SetAppointment", this::setAppointment);
        on("Clinician/SetRescheduleAppointment", this::reschedule);
        on("Clinician/SetCancelAppointment", this::cancel);
        on("Clinician/DeleteAppointment", this::delete);
        on("Clinician/UndoCompleteAppointment", this::undoComplete);
        on("Clinician/SetActiveCaseComplete", r -> complete(r.jsonObject()));
        on("Clinician/CompleteAndRecurringAppointment", this::completeAndRecurring);
        on("Clinician/CheckPTOAndApptOverlap", this::checkRecurring);
        on("Clinician/CheckPTOAndApptOverlap_v1", this::checkRecurring);
        on("Clinician/SetRecurringAppointment", r -> recurring(r, false));
        on("Clinician/SetRecurringAppointment_v1", r -> recurring(r, true));
        on("Clinician/SetBlockAppointment", this::setBlock);
        on("Clinician/RescheduleBlockAppointment", this::rescheduleBlock);
        on("Clinician/DeleteBlockedAppointment", this::deleteBlock);
        on("Clinician/ScheduleSLCBlock", this::slcBlock);
        on("Clinician/RecurringScheduleSLCBlock", this::slcBlockRecurring);
        on("Clinician/ScheduleNextWeekAppointment", this::nextWeek);
        on("Clinician/ReassignAppointment", this::reassign);
        on("Clinician/GetAppointmentDetail", this::details);
        on("Clinician/GetPreviousNotes", this::previousNotes);
        on("Clinician/GetAppointmentCoordinates", this::coordinates);
        on("Clinician/GetTotalDischargeAppointments", this::dischargeAppointments);
        on("Clinician/GetPatientDemographics", this::signers);
        on("Feedback/InsertFeedbackforGPS", this::gpsFeedback);
        // patients and maps
        on("Clinician/GetContactDetailsOfPatient", this::contacts);
        on("Clinician/GetPatientNumbers", this::patientNumbers);
        on("Clinician/GetPinsAndDataClinician", this::pinsOfWeek);
        on("Clinician/GetPinsAndDataClinicianActiveCases", r -> pins(casesOf(ids(r), "Active"), null));
        on("Clinician/GetPinsAndDataOfCasesClinician", this::pinsOfCases);
        // shared schedules
        on("Clinician/GetprovidersWhoSharedTheirScheduler", this::sharedWithMe);
        on("Clinician/GetProvidersToWhomSchedulerIsShared", this::sharedByMe);
        on("Clinician/ShareScheduler", this::share);
        // mileage and weekly stats
        on("Clinician/GetMileageData_v1", this::mileage);
        on("Clinician/WeeklyStats", this::weeklyStats);
        // PTO
        on("Clinician/GetPTODetail", this::ptoDetails);
        on("Clinician/SetPTORequest", this::setPto);
        on("Clinician/EditPTORequest", this::editPto);
        on("Clinician/DeletePTORequest", this::deletePto);
        on("Clinician/GetTotalAppointments", r -> StandInServer.Reply.text(200, String.valueOf(appts(r, false, false, false).size())));
        on("Clinician/GetTotalAppointments_v1", this::appointmentsToMiss);
        on("Clinician/GetOtherCliniciansPTO", this::othersPtoPerDay);
        on("Clinician/GetDisciplineWisePTOClinician", this::othersPtoOnDay);
        on("Clinician/GetRDNo", this::rdNumber);
        // void appointments
        on("Clinician/GetVoidAppointments", this::voidMine);
        on("Clinician/GetAvailableVoidAppointments", this::voidAvailable);
        on("Clinician/UpdateVoidAppointment", this::updateVoid);
        // clinician setup and profile (RD / AM screens of the clinician package)
        on("RegionalDirector/GetCliniciansList", this::cliniciansList);
        on("RegionalDirector/GetPinsAndDataClinicianList", this::cliniciansMap);
        on("RegionalDirector/GetVisitQouta", r -> Json.arr(rows("VisitQuotas")));
        on("RegionalDirector/UpdateClinicianProfile", this::updateProfile);
        on("RegionalDirector/GetAppointmentHistory_v1", this::history);
    }

    // ------------------------------------------------------------------ data

    /** A live table of the clinician data, its "@day" dates resolved once per load. */
    private JsonArray rows(String table) {
        clinicianReady(s.store);
        return s.store.table(AREA, table);
    }

    /** Only "true" (any case): unlike the other areas' yes, "1" is not. */
    private static boolean yes(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    /** Minutes after midnight of "hh:mm a" (or 24-hour "HH:mm"); -1 when it is no time. */
    static int minutes(String v) {
        if (blank(v)) return -1;
        String t = v.trim().toUpperCase(Locale.US);
        try {
            boolean pm = t.endsWith("PM"), am = t.endsWith("AM");
            String[] p = t.replace("AM", "").replace("PM", "").trim().split(":");
            int h = Integer.parseInt(p[0].trim()), m = Integer.parseInt(p[1].trim());
            if (pm && h < 12) h += 12;
            if (am && h == 12) h = 0;
            return h < 24 && m < 60 ? h * 60 + m : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String time(int minutes) {
        int h = minutes / 60 % 24, m = minutes % 60;
        return String.format(Locale.US, "%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "AM" : "PM");
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private JsonObject row(String table, String key, String value) {
        return blank(value) ? null : Json.find(rows(table), key, value.trim());
    }

    private JsonObject provider(String id) {
        if (blank(id)) return null;
        for (JsonElement e : rows("Providers")) {
            JsonObject p = e.getAsJsonObject();
            if (id.trim().equals(str(p, "ProviderID")) || id.trim().equals(str(p, "SecProviderID"))) return p;
        }
        return null;
    }

    private JsonObject caseOf(JsonObject appt) {
        return row("Cases", "CaseID", str(appt, "CaseID"));
    }

    private JsonObject patient(String account) {
        return row("Patients", "PatientAccount", account);
    }

    private JsonObject visitType(String id) {
        return row("VisitTypes", "visit_type_id", id);
    }

    private String visitTypeId(String name) {
        for (JsonElement e : rows("VisitTypes"))
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "VisitType"))) return str(e.getAsJsonObject(), "visit_type_id");
        return "";
    }

    private String statusName(String id) {
        JsonObject st = row("AppointmentStatuses", "APPOINTMENT_STATUS_ID", id);
        return st == null ? "" : str(st, "AppointmentStatus");
    }

    /** The provider ids a request speaks for: ProviderID and SecProviderID ("0" and empty ignored). */
    private Set<String> ids(Req r) {
        Set<String> out = new LinkedHashSet<>();
        for (String k : new String[]{"ProviderID", "SecProviderID"}) {
            String v = r.param(k);
            if (!blank(v) && !"0".equals(v.trim())) out.add(v.trim());
        }
        if (out.isEmpty()) {
            JsonObject u = s.currentUser(r);
            if (u != null) for (String k : new String[]{"ProviderID", "SecProviderID"}) if (!blank(str(u, k))) out.add(str(u, k));
        }
        return out;
    }

    /** Both ids of the provider record that id belongs to. */
    private Set<String> idsOf(String id) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject p = provider(id);
        if (p != null) {
            out.add(str(p, "ProviderID"));
            if (!blank(str(p, "SecProviderID"))) out.add(str(p, "SecProviderID"));
        } else if (!blank(id)) out.add(id.trim());
        return out;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return list(rows(table), test);
    }

    private static boolean live(JsonObject a) {
        String st = str(a, "StatusID");
        return !CANCELLED.equals(st) && !VOID.equals(st);
    }

    private static boolean inRange(JsonObject a, LocalDate from, LocalDate to) {
        LocalDate d = day(str(a, "Date"));
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    private static final Comparator<JsonObject> BY_TIME = Comparator
            .comparing((JsonObject a) -> day(str(a, "Date")), Comparator.nullsLast(Comparator.naturalOrder()))
            .thenComparingInt(a -> minutes(str(a, "TimeFrom")));

    /** The appointments of the request's providers in FromDate..ToDate. */
    private List<JsonObject> appts(Req r, boolean cancelled, boolean blocked, boolean voided) {
        Set<String> ids = ids(r);
        LocalDate from = day(r.param("FromDate")), to = day(r.param("ToDate"));
        List<JsonObject> out = where("Appointments", a -> ids.contains(str(a, "ProviderID")) && inRange(a, from, to)
                && (cancelled || !CANCELLED.equals(str(a, "StatusID"))) && (voided || !VOID.equals(str(a, "StatusID")))
                && (blocked || !yes(a, "IsBlocked")));
        out.sort(BY_TIME);
        return out;
    }

    private List<JsonObject> casesOf(Set<String> ids, String status) {
        return where("Cases", c -> ids.contains(str(c, "ProviderID")) && (status == null || status.equalsIgnoreCase(str(c, "Status"))));
    }

    private List<JsonObject> ptosOf(Set<String> ids) {
        return where("PTO", p -> ids.contains(str(p, "ProviderID")) && !yes(p, "IsDenied"));
    }

    /** The first PTO (approved or waiting, not denied) of the provider covering the date, or null. */
    private JsonObject ptoOn(String providerId, LocalDate d) {
        if (d == null) return null;
        for (JsonObject p : ptosOf(idsOf(providerId)))
            if (!d.isBefore(day(str(p, "FromDate"))) && !d.isAfter(day(str(p, "ToDate")))) return p;
        return null;
    }

    /**
     * Live appointments on the date whose times overlap from..to: the provider's own (blocked
     * slots included) and, when an account is given, that patient's with any provider. Blocked
     * slots come first.
     */
    private List<JsonObject> overlaps(String providerId, String account, String date, String from, String to, String exceptId) {
        LocalDate d = day(date);
        int f = minutes(from), t = minutes(to);
        Set<String> ids = idsOf(providerId);
        List<JsonObject> out = where("Appointments", a -> live(a) && d != null && d.equals(day(str(a, "Date")))
                && !str(a, "AppointmentID").equals(exceptId)
                && (ids.contains(str(a, "ProviderID")) || (!blank(account) && account.trim().equals(str(a, "PatientAccount"))))
                && minutes(str(a, "TimeFrom")) < t && f < minutes(str(a, "TimeTo")));
        out.sort(Comparator.comparing((JsonObject a) -> !yes(a, "IsBlocked")).thenComparing(BY_TIME));
        return out;
    }

    /** Stores a new appointment and returns it. */
    private JsonObject addAppointment(String caseId, String account, String providerId, String date, String from, String to,
                                      String visitTypeId, String userName) {
        JsonObject a = new JsonObject();
        a.addProperty("AppointmentID", String.valueOf(s.store.nextId(AREA, "Appointments", "AppointmentID")));
        JsonObject c = row("Cases", "CaseID", caseId);
        a.addProperty("CaseID", c == null ? "" : str(c, "CaseID"));
        a.addProperty("PatientAccount", c == null ? (account == null ? "" : account) : str(c, "PatientAccount"));
        a.addProperty("ProviderID", providerId == null ? "" : providerId.trim());
        a.addProperty("Date", fmt(day(date)));
        a.addProperty("TimeFrom", time(minutes(from)));
        a.addProperty("TimeTo", time(minutes(to)));
        a.addProperty("VisitTypeID", visitTypeId == null ? "" : visitTypeId);
        a.addProperty("StatusID", PENDING);
        a.addProperty("CreatedBy", userName == null ? "" : userName);
        a.addProperty("CreatedOn", now());
        rows("Appointments").add(a);
        return a;
    }

    /** Why an appointment cannot be stored as asked, or null. */
    private String invalid(String caseId, String date, String from, String to, boolean needCase) {
        if (needCase && row("Cases", "CaseID", caseId) == null) return "Case not found.";
        if (day(date) == null) return "Please select a valid Appointment Date.";
        int f = minutes(from), t = minutes(to);
        if (f < 0 || t < 0) return "Please select valid time.";
        if (t <= f) return "Time To must be after Time From.";
        return null;
    }

    // ------------------------------------------------------------------ shapes

    private String patientName(JsonObject p, boolean lastFirst) {
        if (p == null) return "";
        return lastFirst ? str(p, "LastName") + ", " + str(p, "FirstName") : str(p, "FirstName") + " " + str(p, "LastName");
    }

    /** ScheduleResponse of an appointment. */
    private JsonObject scheduleRow(JsonObject a) {
        JsonObject c = caseOf(a), p = patient(str(a, "PatientAccount")), pr = provider(str(a, "ProviderID"));
        JsonObject vt = visitType(str(a, "VisitTypeID"));
        JsonObject o = new JsonObject();
        o.addProperty("APPOINTMENT_ID", str(a, "AppointmentID"));
        o.addProperty("APPOINTMENT_STATUS_ID", str(a, "StatusID"));
        o.addProperty("APPOINTMENT_DATE", str(a, "Date"));
        o.addProperty("TIME_FROM", str(a, "TimeFrom"));
        o.addProperty("TIME_TO", str(a, "TimeTo"));
        o.addProperty("ANTICIPATEDUNIT", blank(str(a, "AnticipatedUnit")) ? (vt == null ? "" : str(vt, "Units")) : str(a, "AnticipatedUnit"));
        o.addProperty("VISIT_TYPE_ID", str(a, "VisitTypeID"));
        o.addProperty("VisitType", vt == null ? "" : str(vt, "VisitType"));
        o.addProperty("AppointmentStatus", statusName(str(a, "StatusID")));
        o.addProperty("ReasonForCancel", str(a, "ReasonForCancel"));
        o.addProperty("IsBlocked", yes(a, "IsBlocked") ? "True" : "False");
        o.addProperty("ReasonForBlocked", str(a, "ReasonForBlocked"));
        caseFields(o, c, p);
        o.addProperty("PATIENT_ACCOUNT", str(a, "PatientAccount"));
        if (c != null) {
            List<JsonObject> all = where("Appointments", x -> str(x, "CaseID").equals(str(c, "CaseID")) && live(x));
            LocalDate d = day(str(a, "Date"));
            LocalDate wk = d == null ? null : d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            int done = 0, sinceNote = 0;
            all.sort(BY_TIME);
            for (JsonObject x : all)
                if (COMPLETED.equals(str(x, "StatusID"))) {
                    done++;
                    sinceNote = str(x, "VisitTypeID").equals(visitTypeId("Progress Note")) ? 0 : sinceNote + 1;
                }
            o.addProperty("AllAppointments", String.valueOf(all.size()));
            o.addProperty("TotalVisit", String.valueOf(done));
            o.addProperty("TotalVisitSinceProgressNote", String.valueOf(sinceNote));
            o.addProperty("ThisWeekAppointment", String.valueOf(wk == null ? 0 : all.stream().filter(x -> inRange(x, wk, wk.plusDays(6))).count()));
        } else {
            for (String k : new String[]{"AllAppointments", "TotalVisit", "TotalVisitSinceProgressNote", "ThisWeekAppointment"})
                o.addProperty(k, "0");
        }
        o.addProperty("ProviderID", str(a, "ProviderID"));
        o.addProperty("ProviderFirstName", pr == null ? "" : str(pr, "FirstName"));
        o.addProperty("ProviderLastName", pr == null ? "" : str(pr, "LastName"));
        o.addProperty("ProviderName", pr == null ? "" : str(pr, "LastName") + ", " + str(pr, "FirstName"));
        return o;
    }

    /** The case, patient and place of service fields shared by the schedule and case rows. */
    private void caseFields(JsonObject o, JsonObject c, JsonObject p) {
        JsonObject disc = c == null ? null : row("Disciplines", "DISCIPLINE_ID", str(c, "DisciplineID"));
        o.addProperty("CASE_ID", c == null ? "" : str(c, "CaseID"));
        o.addProperty("Case_no", c == null ? "" : str(c, "CaseNo"));
        o.addProperty("Status", c == null ? "" : str(c, "Status"));
        o.addProperty("Discipline_id", c == null ? "" : str(c, "DisciplineID"));
        o.addProperty("Discipline", disc == null ? "" : str(disc, "NAME"));
        o.addProperty("DisciplineCode", disc == null ? "" : str(disc, "CODE"));
        o.addProperty("VISIT_FREQUENCY", c == null ? "" : str(c, "VisitFrequency"));
        o.addProperty("VISIT_CRITERIA", c == null ? "" : str(c, "VisitCriteria"));
        o.addProperty("DURATION_DAYS", c == null ? "" : str(c, "DurationDays"));
        o.addProperty("PatientFirstName", p == null ? "" : str(p, "FirstName"));
        o.addProperty("PatientLastName", p == null ? "" : str(p, "LastName"));
        for (String[] k : new String[][]{{"LocCode", "LocCode"}, {"LocName", "LocName"}, {"Address", "Address"}, {"City", "City"},
                {"State", "State"}, {"Zip", "Zip"}, {"region", "Region"}, {"Latitude", "Latitude"}, {"Longitude", "Longitude"}})
            o.addProperty(k[0], p == null ? "" : str(p, k[1]));
    }

    private JsonArray scheduleRows(List<JsonObject> appts) {
        JsonArray out = new JsonArray();
        for (JsonObject a : appts) out.add(scheduleRow(a));
        return out;
    }

    /** PendingAssignment of a case. */
    private JsonObject caseRow(JsonObject c) {
        JsonObject p = patient(str(c, "PatientAccount")), pr = provider(str(c, "ProviderID"));
        JsonObject disc = row("Disciplines", "DISCIPLINE_ID", str(c, "DisciplineID"));
        JsonObject o = new JsonObject();
        o.addProperty("Case_id", str(c, "CaseID"));
        o.addProperty("AppointmentCaseID", str(c, "CaseID"));
        o.addProperty("Case_no", str(c, "CaseNo"));
        o.addProperty("patient_account", str(c, "PatientAccount"));
        o.addProperty("PatientFirstName", p == null ? "" : str(p, "FirstName"));
        o.addProperty("PatientLastName", p == null ? "" : str(p, "LastName"));
        o.addProperty("MRN", p == null ? "" : str(p, "MRN"));
        o.addProperty("Treating_provider_id", str(c, "ProviderID"));
        o.addProperty("ProviderFirstName", pr == null ? "" : str(pr, "FirstName"));
        o.addProperty("ProviderLastName", pr == null ? "" : str(pr, "LastName"));
        o.addProperty("Discipline_id", str(c, "DisciplineID"));
        o.addProperty("Discipline", disc == null ? "" : str(disc, "NAME"));
        o.addProperty("Status", str(c, "Status"));
        o.addProperty("CaseStatus", str(c, "Status"));
        o.addProperty("CaseStatusName", str(c, "Status"));
        o.addProperty("START_CARE_DATE", str(c, "StartCareDate"));
        o.addProperty("ADMISSION_DATE", str(c, "AdmissionDate"));
        o.addProperty("DISCHARGE_DATE", midnight(str(c, "DischargeDate")));
        for (String k : new String[]{"ORSID", "ORSFirstName", "ORSLastName"}) o.addProperty(k, str(c, k));
        for (String k : new String[]{"LocCode", "LocName", "Address", "City", "State", "Zip"}) o.addProperty(k, p == null ? "" : str(p, k));
        o.addProperty("region", p == null ? "" : str(p, "Region"));
        o.addProperty("POS_ID", p == null ? "" : str(p, "LocID"));
        o.addProperty("FinancialClassCode", str(c, "FinancialClassCode"));
        o.addProperty("TREATING_REGION_ID", pr == null ? "" : str(pr, "RegionID"));
        JsonArray issues = new JsonArray();
        JsonElement own = Json.get(c, "OpenIssues");
        if (own != null && own.isJsonArray())
            for (JsonElement i : own.getAsJsonArray()) if (!yes(i.getAsJsonObject(), "IS_COMPLETED")) issues.add(i.deepCopy());
        o.add("OpenIssuesDetail", issues);
        o.addProperty("TotalIssues", String.valueOf(issues.size()));
        o.addProperty("IS_ALERT", "false");
        o.add("PatientAlert", new JsonArray());
        o.addProperty("TotalEvalAppt", String.valueOf(where("Appointments", a -> str(a, "CaseID").equals(str(c, "CaseID"))
                && live(a) && str(a, "VisitTypeID").equals(visitTypeId("Evaluation"))).size()));
        return o;
    }

    /** OverLapAppointmentResponse (and the same-named overlap rows of the other replies). */
    private JsonObject overlapRow(JsonObject a) {
        JsonObject c = caseOf(a), p = patient(str(a, "PatientAccount")), pr = provider(str(a, "ProviderID"));
        JsonObject vt = visitType(str(a, "VisitTypeID"));
        JsonObject o = new JsonObject();
        o.addProperty("APPOINTMENT_ID", str(a, "AppointmentID"));
        o.addProperty("CASE_ID", str(a, "CaseID"));
        o.addProperty("CASE_NO", c == null ? "" : str(c, "CaseNo"));
        o.addProperty("APPOINTMENT_DATE", str(a, "Date"));
        o.addProperty("time_from", str(a, "TimeFrom"));
        o.addProperty("time_to", str(a, "TimeTo"));
        o.addProperty("PatientFirstName", p == null ? "" : str(p, "FirstName"));
        o.addProperty("PatientLastName", p == null ? "" : str(p, "LastName"));
        o.addProperty("ProviderFirstName", pr == null ? "" : str(pr, "FirstName"));
        o.addProperty("ProviderLastName", pr == null ? "" : str(pr, "LastName"));
        o.addProperty("VISIT_TYPE", vt == null ? "" : str(vt, "VisitType"));
        o.addProperty("ISBLOCKED", yes(a, "IsBlocked") ? "True" : "False");
        for (String k : new String[]{"LocCode", "LocName", "Address", "City", "State", "Zip", "Latitude", "Longitude"})
            o.addProperty(k, p == null ? "" : str(p, k));
        o.addProperty("region", p == null ? "" : str(p, "Region"));
        return o;
    }

    private JsonArray overlapRows(List<JsonObject> appts) {
        JsonArray out = new JsonArray();
        for (JsonObject a : appts) out.add(overlapRow(a));
        return out;
    }

    private static JsonObject returnStatus(String status) {
        return Json.obj("ReturnStatus", status);
    }

    // ------------------------------------------------------------------ dashboard

    private Object dashboardAndTypes(Req r) {
        JsonObject out = new JsonObject();
        out.add("DashboardStats", stats(r));
        JsonArray types = new JsonArray();
        for (JsonElement e : rows("VisitTypes"))
            types.add(Json.obj("visit_type_id", str(e.getAsJsonObject(), "visit_type_id"), "VisitType", str(e.getAsJsonObject(), "VisitType")));
        out.add("VisitTypes", types);
        out.add("AppStatus", appStatuses());
        Set<String> regionIds = new LinkedHashSet<>();
        for (String id : ids(r)) {
            JsonObject p = provider(id);
            if (p != null && !blank(str(p, "RegionID"))) regionIds.add(str(p, "RegionID"));
        }
        JsonArray regions = new JsonArray(), providers = new JsonArray();
        for (String id : regionIds) {
            JsonObject reg = row("Regions", "REFERRAL_REGION_ID", id);
            if (reg != null) regions.add(reg.deepCopy());
        }
        for (JsonElement e : rows("Providers")) {
            JsonObject p = e.getAsJsonObject();
            if (!regionIds.contains(str(p, "RegionID"))) continue;
            JsonObject reg = row("Regions", "REFERRAL_REGION_ID", str(p, "RegionID"));
            providers.add(Json.obj("source_id", str(p, "ProviderID"), "first_name", str(p, "FirstName"), "last_name", str(p, "LastName"),
                    "referral_region", reg == null ? "" : str(reg, "REFERRAL_REGION_NAME"), "REFERRAL_REGION_ID", str(p, "RegionID"),
                    "DISCIPLINE_ID", str(p, "DisciplineID"), "STATUS", str(p, "Status"),
                    "TotalPatientAssign", String.valueOf(casesOf(idsOf(str(p, "ProviderID")), "Active").size())));
        }
        out.add("ClinicianRegion", regions);
        out.add("Clinician", providers);
        return out;
    }

    private JsonArray appStatuses() {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("AppointmentStatuses")) {
            JsonObject st = e.getAsJsonObject();
            if (yes(st, "Listed"))
                out.add(Json.obj("APPOINTMENT_STATUS_ID", str(st, "APPOINTMENT_STATUS_ID"), "AppointmentStatus", str(st, "AppointmentStatus")));
        }
        return out;
    }

    /** The dashboard counters ({Description, Total}) for the providers' week FromDate..ToDate. */
    private JsonArray stats(Req r) {
        Set<String> ids = ids(r);
        List<JsonObject> week = appts(r, false, false, false);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("VisitTypes")) {
            String id = str(e.getAsJsonObject(), "visit_type_id");
            long n = week.stream().filter(a -> id.equals(str(a, "VisitTypeID"))).count();
            out.add(Json.obj("Description", str(e.getAsJsonObject(), "VisitType"), "Total", String.valueOf(n)));
        }
        long issues = 0;
        for (JsonObject c : casesOf(ids, "Active")) issues += caseRow(c).getAsJsonArray("OpenIssuesDetail").size();
        out.add(Json.obj("Description", "Active", "Total", String.valueOf(casesOf(ids, "Active").size())));
        out.add(Json.obj("Description", "Open Issues", "Total", String.valueOf(issues)));
        out.add(Json.obj("Description", "Discharged", "Total", String.valueOf(casesOf(ids, "Discharged").size())));
        out.add(Json.obj("Description", "Available Void Appointments", "Total", String.valueOf(availableVoid(ids, null, null).size())));
        out.add(Json.obj("Description", "Void PTO Approved", "Total", String.valueOf(myVoid(ids).size())));
        String user = r.param("UserID");
        long unread = s.store.all("Notifications").stream().filter(n -> str(n, "SendToUserID").equals(user) && !yes(n, "IS_READ")).count();
        out.add(Json.obj("Description", "Notifications", "Total", String.valueOf(unread)));
        JsonObject tasks = s.taskLists.apply(s.currentUser(r));
        out.add(Json.obj("Description", "Open Task", "Total", String.valueOf(tasks.getAsJsonArray("OpenTask").size())));
        out.add(Json.obj("Description", "OPEN SENT TASK", "Total", String.valueOf(tasks.getAsJsonArray("OpenSentTask").size())));
        return out;
    }

    private Object clinicians(Req r) {
        JsonObject me = provider(r.param("ProviderID"));
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("Providers")) {
            JsonObject p = e.getAsJsonObject();
            if (p == me || !"Active".equalsIgnoreCase(str(p, "Status"))) continue;
            if (me != null && !str(me, "RegionID").equals(str(p, "RegionID"))) continue;
            out.add(Json.obj("ProviderID", str(p, "ProviderID"), "first_name", str(p, "FirstName"), "last_name", str(p, "LastName")));
        }
        return out;
    }

    // ------------------------------------------------------------------ scheduler lists

    private Object gridView(Req r) {
        boolean cancelled = "true".equalsIgnoreCase(r.param("IsRequiredCancelled"));
        boolean blocked = "true".equalsIgnoreCase(r.param("IsRequiredBlocked"));
        String type = r.param("VisitTypeID"), account = r.param("PatientAccount");
        boolean all = !"false".equalsIgnoreCase(r.param("IsRequiredAll"));
        List<JsonObject> list = appts(r, cancelled, blocked, true);
        list.removeIf(a -> (!all && !blank(type) && !type.equals(str(a, "VisitTypeID")))
                || (!blank(account) && !account.equals(str(a, "PatientAccount"))));
        return scheduleRows(list);
    }

    /** Active cases of the providers that have no appointment yet, as schedule rows. */
    private Object newCases(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : casesOf(ids(r), "Active")) {
            if (!where("Appointments", a -> str(a, "CaseID").equals(str(c, "CaseID")) && live(a)).isEmpty()) continue;
            JsonObject blankAppt = Json.obj("CaseID", str(c, "CaseID"), "PatientAccount", str(c, "PatientAccount"), "ProviderID", str(c, "ProviderID"));
            out.add(scheduleRow(blankAppt));
        }
        return out;
    }

    private Object activeCases(Req r) {
        String caseId = r.param("CaseID"), search = r.param("SearchPatient");
        JsonArray out = new JsonArray();
        for (JsonObject c : casesOf(ids(r), "Active")) {
            if (!blank(caseId) && !caseId.equals(str(c, "CaseID"))) continue;
            if (!blank(search) && !matches(c, search) && !search.trim().equals(str(c, "ORSID"))) continue;
            out.add(caseRow(c));
        }
        return out;
    }

    private boolean matches(JsonObject c, String search) {
        JsonObject p = patient(str(c, "PatientAccount"));
        String q = search.trim().toLowerCase(Locale.US);
        return p != null && (patientName(p, false).toLowerCase(Locale.US).contains(q) || patientName(p, true).toLowerCase(Locale.US).contains(q)
                || str(p, "PatientAccount").contains(q));
    }

    private Object dischargedCases(Req r) {
        LocalDate from = day(r.param("FromDate")), to = day(r.param("ToDate"));
        String caseId = r.param("CaseID"), search = r.param("SearchPatient");
        JsonArray out = new JsonArray();
        for (JsonObject c : casesOf(ids(r), "Discharged")) {
            LocalDate d = day(str(c, "DischargeDate"));
            if ((from != null && (d == null || d.isBefore(from))) || (to != null && (d == null || d.isAfter(to)))) continue;
            if (!blank(caseId) && !caseId.equals(str(c, "CaseID"))) continue;
            if (!blank(search) && !matches(c, search)) continue;
            for (String[] f : new String[][]{{"DisciplineID", "DisciplineID"}, {"ORSID", "ORSID"}})
                if (!blank(r.param(f[0])) && !r.param(f[0]).equals(str(c, f[1]))) c = null;
            if (c == null) continue;
            JsonObject p = patient(str(c, "PatientAccount"));
            if (!blank(r.param("POSID")) && (p == null || !r.param("POSID").equals(str(p, "LocID")))) continue;
            out.add(caseRow(c));
        }
        return out;
    }

    private Object activePatients(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : casesOf(ids(r), "Active")) {
            JsonObject row = caseRow(c);
            JsonObject o = new JsonObject();
            for (String[] k : new String[][]{{"Case_id", "Case_id"}, {"Case_no", "Case_no"}, {"PatientFirstName", "PatientFirstName"},
                    {"PatientLastName", "PatientLastName"}, {"Discipline", "Discipline"}, {"region", "region"},
                    {"Treating_provider_id", "Treating_provider_id"}, {"patient_account", "patient_account"}, {"Discipline_id", "Discipline_id"},
                    {"ProviderFirstName", "ProviderFirstName"}, {"ProviderLastName", "ProviderLastName"}, {"Status", "Status"},
                    {"START_CARE_DATE", "START_CARE_DATE"}, {"LocName", "LocName"}})
                o.add(k[0], row.get(k[1]));
            out.add(o);
        }
        return out;
    }

    /** Appointments per day ({appointment_date, Total}) of the providers in the range. */
    private Object perDay(Req r) {
        Map<LocalDate, Integer> days = new TreeMap<>();
        for (JsonObject a : appts(r, false, false, false)) days.merge(day(str(a, "Date")), 1, Integer::sum);
        JsonArray out = new JsonArray();
        days.forEach((d, n) -> out.add(Json.obj("appointment_date", fmt(d), "Total", String.valueOf(n))));
        return out;
    }

    // ------------------------------------------------------------------ appointments

    private Object setAppointment(Req r) {
        JsonObject b = r.jsonObject();
        String why = invalid(str(b, "CaseID"), str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), true);
        if (why != null) return why;
        JsonObject c = row("Cases", "CaseID", str(b, "CaseID"));
        if (!"Active".equalsIgnoreCase(str(c, "Status")))
            return "The case is in " + str(c, "Status") + " status. Cannot schedule an appointment.";
        String providerId = blank(str(b, "ProviderID")) ? str(c, "ProviderID") : str(b, "ProviderID");
        if ("true".equalsIgnoreCase(r.param("IsCheckPtoOverlap")) && ptoOn(providerId, day(str(b, "AppointmentDate"))) != null)
            return PTO_OVERLAP + ".";
        addAppointment(str(b, "CaseID"), str(b, "PatientAccount"), providerId, str(b, "AppointmentDate"), str(b, "TimeFrom"),
                str(b, "TimeTo"), str(b, "VisitTypeID"), str(b, "UserName"));
        return "Success";
    }

    private Object reschedule(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject a = row("Appointments", "AppointmentID", str(b, "AppointmentID"));
        if (a == null) return "Appointment not found.";
        String why = invalid(null, str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), false);
        if (why != null) return why;
        if ("true".equalsIgnoreCase(r.param("IsCheckPtoOverlap")) && ptoOn(str(a, "ProviderID"), day(str(b, "AppointmentDate"))) != null)
            return PTO_OVERLAP + ".";
        a.addProperty("Date", fmt(day(str(b, "AppointmentDate"))));
        a.addProperty("TimeFrom", time(minutes(str(b, "TimeFrom"))));
        a.addProperty("TimeTo", time(minutes(str(b, "TimeTo"))));
        if (!blank(str(b, "VisitTypeID")) && visitType(str(b, "VisitTypeID")) != null) a.addProperty("VisitTypeID", str(b, "VisitTypeID"));
        a.addProperty("StatusID", RESCHEDULED);
        a.addProperty("ReasonForCancel", "");
        a.addProperty("ModifiedBy", str(b, "UserName"));
        a.addProperty("ModifiedOn", now());
        return "Success";
    }

    /**
     * Cancels the appointment with its reason; with IsCancelUpcoming also the case's later
     * appointments of FromDate..ToDate; with IsDeleteAll deletes it and all the case's later ones.
     */
    private Object cancel(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject a = row("Appointments", "AppointmentID", str(b, "AppointmentID"));
        if (a == null) return "Appointment not found.";
        LocalDate d = day(str(a, "Date"));
        boolean deleteAll = yes(b, "IsDeleteAll");
        JsonObject reason = row("CancellationReasons", "CANCELLATION_REASON_ID", str(b, "Reason"));
        if (!deleteAll && reason == null) return "Please select Cancellation Reason.";
        List<JsonObject> targets = new ArrayList<>();
        targets.add(a);
        if (deleteAll || yes(b, "IsCancelUpcoming")) {
            LocalDate to = deleteAll ? null : day(str(b, "ToDate"));
            for (JsonObject x : where("Appointments", x -> !blank(str(a, "CaseID")) && str(x, "CaseID").equals(str(a, "CaseID")) && x != a
                    && (PENDING.equals(str(x, "StatusID")) || RESCHEDULED.equals(str(x, "StatusID")))))
                if (inRange(x, d, to) && !(d.equals(day(str(x, "Date"))) && minutes(str(x, "TimeFrom")) < minutes(str(a, "TimeFrom"))))
                    targets.add(x);
        }
        for (JsonObject x : targets) {
            if (deleteAll) {
                rows("Appointments").remove(x);
            } else {
                x.addProperty("StatusID", CANCELLED);
                x.addProperty("CancelReasonID", str(reason, "CANCELLATION_REASON_ID"));
                x.addProperty("ReasonForCancel", str(reason, "CANCELLATION_DESCRIPTION"));
                x.addProperty("CancelNotes", str(b, "Notes"));
                x.addProperty("ModifiedBy", str(b, "UserName"));
                x.addProperty("ModifiedOn", now());
            }
        }
        return "Success";
    }

    private Object delete(Req r) {
        JsonObject a = row("Appointments", "AppointmentID", r.param("AppointmentID"));
        if (a == null) return "Appointment not found.";
        rows("Appointments").remove(a);
        return "Appointment deleted successfully";
    }

    private Object undoComplete(Req r) {
        JsonObject a = row("Appointments", "AppointmentID", r.param("appointment_id"));
        if (a == null || !COMPLETED.equals(str(a, "StatusID"))) return "Only a completed appointment can be marked pending.";
        LocalDate d = day(str(a, "Date")), mon = monday();
        if (d == null || d.isBefore(mon) || d.isAfter(mon.plusDays(6))) return "Only a visit of the current week can be marked pending.";
        a.addProperty("StatusID", PENDING);
        for (String k : new String[]{"SignedBy", "ReasonForSign", "Signature", "Accuracy", "CompletedOn", "Notes"}) a.remove(k);
        return "SUCCESS";
    }

    /** Marks the appointment complete with its signature, GPS and notes; the visit plan goes on the case. */
    private Object complete(JsonObject b) {
        JsonObject a = row("Appointments", "AppointmentID", str(b, "AppointmentID"));
        if (a == null) return "Appointment not found.";
        if (blank(str(b, "VisitTypeID")) || visitType(str(b, "VisitTypeID")) == null) return "Please select Visit Type.";
        LocalDate d = day(str(a, "Date"));
        if (d != null && d.isAfter(LocalDate.now())) return "A future appointment cannot be completed.";
        a.addProperty("StatusID", COMPLETED);
        a.addProperty("VisitTypeID", str(b, "VisitTypeID"));
        for (String[] k : new String[][]{{"SignedBy", "SignedBy"}, {"ReasonForSign", "ReasonForSign"}, {"Signature", "SignatureBase64"},
                {"GpsLatitude", "Latitude"}, {"GpsLongitude", "Longitude"}, {"Accuracy", "Accuracy"}, {"Notes", "Notes"},
                {"AnticipatedUnit", "AnticipatedUnit"}, {"TimeZone", "TimeZone"}})
            a.addProperty(k[0], str(b, k[1]));
        JsonElement ids = Json.get(b, "ProgressNoteAppointmentIDs");
        a.add("ProgressNoteAppointmentIDs", ids == null || !ids.isJsonArray() ? new JsonArray() : ids.deepCopy());
        a.addProperty("CompletedBy", str(b, "UserName"));
        a.addProperty("CompletedOn", now());
        JsonObject c = caseOf(a);
        if (c != null)
            for (String[] k : new String[][]{{"VisitFrequency", "VisitFrequency"}, {"VisitCriteria", "VisitCriteria"}, {"DurationDays", "DurationDays"}})
                if (!blank(str(b, k[1]))) c.addProperty(k[0], str(b, k[1]));
        return "Success";
    }

    private Object completeAndRecurring(Req r) {
        JsonObject b = r.jsonObject();
        JsonElement list = Json.get(b, "RecurringAppt");
        List<JsonObject> items = new ArrayList<>();
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) items.add(e.getAsJsonObject());
        for (JsonObject i : items) {
            String why = invalid(str(i, "CaseID"), str(i, "AppointmentDate"), str(i, "TimeFrom"), str(i, "TimeTo"), true);
            if (why != null) return why;
            for (JsonObject x : overlaps(str(i, "ProviderID"), str(i, "PatientAccount"), str(i, "AppointmentDate"), str(i, "TimeFrom"), str(i, "TimeTo"), null))
                if (str(x, "CaseID").equals(str(i, "CaseID")))
                    return "An appointment for this has already been scheduled on " + str(x, "Date") + " from " + str(x, "TimeFrom") + " to " + str(x, "TimeTo") + ".";
        }
        JsonElement done = Json.get(b, "SetActiveCaseComplete");
        Object result = complete(done != null && done.isJsonObject() ? done.getAsJsonObject() : new JsonObject());
        if (!"Success".equals(result)) return result;
        for (JsonObject i : items)
            addAppointment(str(i, "CaseID"), str(i, "PatientAccount"), str(i, "ProviderID"), str(i, "AppointmentDate"), str(i, "TimeFrom"),
                    str(i, "TimeTo"), str(i, "VisitTypeID"), str(i, "UserName"));
        return "Success";
    }

    private static List<JsonObject> items(Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement body = r.json();
        if (body.isJsonArray()) for (JsonElement e : body.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Overlaps of each wanted date and, when none, a PTO on any of them, in the SetRecursiveAppointmentRequest shape. */
    private JsonObject recurringCheck(List<JsonObject> items, boolean overlapsToo, boolean ptoToo) {
        JsonArray found = new JsonArray();
        String status = "";
        for (JsonObject i : items) {
            if (overlapsToo)
                for (JsonObject x : overlaps(str(i, "ProviderID"), str(i, "PatientAccount"), str(i, "AppointmentDate"), str(i, "TimeFrom"), str(i, "TimeTo"), null))
                    found.add(overlapRow(x));
            if (ptoToo && status.isEmpty() && ptoOn(str(i, "ProviderID"), day(str(i, "AppointmentDate"))) != null) status = PTO_OVERLAP + ".";
        }
        JsonObject out = new JsonObject();
        out.add("Status", returnStatus(status));
        out.add("OverLapAppointment", found);
        return out;
    }

    /** A clean check answers a Status without ReturnStatus, which the app reads as nothing in the way. */
    private Object checkRecurring(Req r) {
        JsonObject out = recurringCheck(items(r), true, true);
        if (blank(str(out.getAsJsonObject("Status"), "ReturnStatus"))) out.add("Status", new JsonObject());
        return out;
    }

    /**
     * Stores a series of appointments; with the check flags, overlaps or a PTO stop it first. An
     * item sent with only the appointment it repeats takes that one's case, patient and provider.
     */
    private Object recurring(Req r, boolean v1) {
        List<JsonObject> items = items(r);
        for (JsonObject i : items) {
            JsonObject from = row("Appointments", "AppointmentID", str(i, "AppointmentID"));
            for (String k : new String[]{"CaseID", "PatientAccount", "ProviderID"})
                if (from != null && blank(str(i, k))) i.addProperty(k, str(from, k));
        }
        JsonObject out = recurringCheck(items, "true".equalsIgnoreCase(r.param("IsCheckOverlap")), "true".equalsIgnoreCase(r.param("IsCheckPtoOverLap")));
        if (out.getAsJsonArray("OverLapAppointment").size() > 0 || !str(out.getAsJsonObject("Status"), "ReturnStatus").isEmpty()) return out;
        for (JsonObject i : items) {
            String why = invalid(str(i, "CaseID"), str(i, "AppointmentDate"), str(i, "TimeFrom"), str(i, "TimeTo"), true);
            if (why != null) {
                out.add("Status", returnStatus(why));
                return out;
            }
        }
        for (JsonObject i : items)
            addAppointment(str(i, "CaseID"), str(i, "PatientAccount"), str(i, "ProviderID"), str(i, "AppointmentDate"), str(i, "TimeFrom"),
                    str(i, "TimeTo"), str(i, "VisitTypeID"), str(i, "UserName"));
        out.add("Status", returnStatus("Success"));
        return out;
    }

    /** A block reply: ReturnStatus SUCCESS, or no status and the appointments in the way. */
    private JsonObject blockReply(List<JsonObject> inTheWay) {
        JsonObject out = new JsonObject();
        out.add("Status", inTheWay.isEmpty() ? returnStatus("SUCCESS") : null);
        out.add("OverLapAppointment", overlapRows(inTheWay));
        return out;
    }

    private Object setBlock(Req r) {
        JsonObject b = r.jsonObject();
        if (invalid(null, str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), false) != null)
            return Json.obj("Status", null, "OverLapAppointment", new JsonArray());
        List<JsonObject> inTheWay = overlaps(str(b, "ProviderID"), null, str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), null);
        if (inTheWay.isEmpty()) {
            JsonObject a = addAppointment(null, "", str(b, "ProviderID"), str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), "", str(b, "UserName"));
            a.addProperty("IsBlocked", true);
            a.addProperty("ReasonForBlocked", str(b, "ReasonForBlock"));
        }
        return blockReply(inTheWay);
    }

    private Object rescheduleBlock(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject a = row("Appointments", "AppointmentID", str(b, "AppointmentID"));
        if (a == null || !yes(a, "IsBlocked") || invalid(null, str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), false) != null)
            return Json.obj("Status", returnStatus("Blocked slot not found or times invalid."), "OverLapAppointment", new JsonArray());
        List<JsonObject> inTheWay = overlaps(str(a, "ProviderID"), null, str(b, "AppointmentDate"), str(b, "TimeFrom"), str(b, "TimeTo"), str(a, "AppointmentID"));
        if (inTheWay.isEmpty()) {
            a.addProperty("Date", fmt(day(str(b, "AppointmentDate"))));
            a.addProperty("TimeFrom", time(minutes(str(b, "TimeFrom"))));
            a.addProperty("TimeTo", time(minutes(str(b, "TimeTo"))));
            if (!blank(str(b, "ReasonForBlock"))) a.addProperty("ReasonForBlocked", str(b, "ReasonForBlock"));
        }
        return blockReply(inTheWay);
    }

    private Object deleteBlock(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject a = row("Appointments", "AppointmentID", str(b, "AppointmentId"));
        if (a == null || !yes(a, "IsBlocked")) return "Blocked slot not found.";
        rows("Appointments").remove(a);
        return "SUCCESS";
    }

    /**
     * One SLC block: one appointment a patient on each date, inside the block's times; a PTO or a
     * blocked slot of the provider stops it, a patient already seen at that time is reported.
     */
    private JsonObject slc(List<JsonObject> items, String providerId, String blockFrom, String blockTo, boolean checkPto, String fixedDate) {
        JsonObject out = new JsonObject();
        JsonArray ptos = new JsonArray(), blocks = new JsonArray(), made = new JsonArray();
        for (JsonObject i : items) {
            String date = fixedDate != null ? fixedDate : str(i, "AppointmentDate");
            JsonObject pto = checkPto ? ptoOn(providerId, day(date)) : null;
            if (pto != null && ptos.size() == 0)
                ptos.add(Json.obj("ProviderID", providerId, "PTOStartDate", str(pto, "FromDate"), "PTOEndDate", str(pto, "ToDate"),
                        "Status", yes(pto, "IsApproved") ? "Approved" : "Pending"));
            for (JsonObject x : overlaps(providerId, null, date, blockFrom, blockTo, null))
                if (yes(x, "IsBlocked"))
                    blocks.add(Json.obj("time_from", str(x, "TimeFrom"), "time_to", str(x, "TimeTo"), "APPOINTMENT_DATE", str(x, "Date"),
                            "ProviderFirstName", str(provider(providerId), "FirstName"), "ProviderLastName", str(provider(providerId), "LastName")));
        }
        out.add("OverlapPTOList", ptos);
        out.add("BlockSlotForSLCBlock", blocks);
        if (ptos.size() > 0 || blocks.size() > 0) {
            out.addProperty("status", ptos.size() > 0 ? "Appointment date is overlapping with PTO Date" : "SLC Block is overlapping with a blocked slot.");
            out.add("SLCApptList", made);
            return out;
        }
        for (JsonObject i : items) {
            String date = fixedDate != null ? fixedDate : str(i, "AppointmentDate");
            String from = blank(str(i, "StartTime")) ? blockFrom : str(i, "StartTime"), to = blank(str(i, "EndTime")) ? blockTo : str(i, "EndTime");
            JsonObject p = patient(str(i, "PatientAccount"));
            String why = invalid(str(i, "CaseID"), date, from, to, true);
            if (why == null && (minutes(from) < minutes(blockFrom) || minutes(to) > minutes(blockTo))) why = "Time is outside the SLC block.";
            if (why == null && !overlaps(null, str(i, "PatientAccount"), date, from, to, null).isEmpty()) why = "Patient already has an appointment at this time.";
            if (why == null)
                addAppointment(str(i, "CaseID"), str(i, "PatientAccount"), providerId, date, from, to, str(i, "VisitTypeID"), str(i, "userName"));
            made.add(Json.obj("PatientName", patientName(p, true), "AppointmentDate", fmt(day(date)), "TimeFrom", time(minutes(from)),
                    "Status", why == null ? "Success" : why));
        }
        out.addProperty("status", "Success");
        out.add("SLCApptList", made);
        return out;
    }

    private Object slcBlock(Req r) {
        String why = invalid(null, r.param("SLCBlockDate"), r.param("SLCBlockStartTime"), r.param("SLCBlockEndTime"), false);
        if (why != null) return Json.obj("status", why, "SLCApptList", new JsonArray());
        return slc(items(r), r.param("ProviderID"), r.param("SLCBlockStartTime"), r.param("SLCBlockEndTime"),
                "true".equalsIgnoreCase(r.param("IsCheckPtoOverlap")), r.param("SLCBlockDate"));
    }

    private Object slcBlockRecurring(Req r) {
        JsonObject b = r.jsonObject();
        List<JsonObject> items = new ArrayList<>();
        JsonElement list = Json.get(b, "slcBlockRecurringList");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) items.add(e.getAsJsonObject());
        String providerId = items.isEmpty() ? "" : str(items.get(0), "ProviderID");
        return slc(items, providerId, str(b, "SLCBlockStartTime"), str(b, "SLCBlockEndTime"),
                "true".equalsIgnoreCase(r.param("IsCheckPtoOverlap")), null);
    }

    /** Replicates the listed appointments (blocked slots too) on the dates given, each with its outcome. */
    private Object nextWeek(Req r) {
        boolean checkPto = !"false".equalsIgnoreCase(r.param("IsCheckPtoOverlap"));
        JsonArray list = new JsonArray();
        for (JsonObject i : items(r)) {
            boolean block = blank(str(i, "CaseID"));
            JsonObject p = patient(str(i, "PatientAccount"));
            String why = invalid(str(i, "CaseID"), str(i, "AppointmentDate"), str(i, "TimeFrom"), str(i, "TimeTo"), !block);
            if (why == null && checkPto && ptoOn(str(i, "ProviderID"), day(str(i, "AppointmentDate"))) != null) why = PTO_OVERLAP;
            if (why == null && !overlaps(str(i, "ProviderID"), block ? null : str(i, "PatientAccount"), str(i, "AppointmentDate"),
                    str(i, "TimeFrom"), str(i, "TimeTo"), null).isEmpty()) why = "Overlapping with another appointment";
            if (why == null) {
                JsonObject a = addAppointment(str(i, "CaseID"), str(i, "PatientAccount"), str(i, "ProviderID"), str(i, "AppointmentDate"),
                        str(i, "TimeFrom"), str(i, "TimeTo"), str(i, "VisitTypeID"), str(i, "UserName"));
                if (block) {
                    a.addProperty("IsBlocked", true);
                    a.addProperty("ReasonForBlocked", str(i, "ReasonForBlock"));
                }
            }
            list.add(Json.obj("TimeFrom", str(i, "TimeFrom"), "TimeTo", str(i, "TimeTo"),
                    "PatientName", block ? "Blocked Slot" : patientName(p, true), "Status", why == null ? "Success" : why));
        }
        return Json.obj("NextWeekSchedulerList", list);
    }

    private Object reassign(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject a = row("Appointments", "AppointmentID", str(b, "appointment_id"));
        JsonObject to = provider(str(b, "assign_to_provider_id"));
        if (a == null) return "Appointment not found.";
        if (to == null && !blank(str(b, "assign_to_provider_id"))) return "Please select a clinician.";
        if (blank(str(b, "reason_for_reassign"))) return "Please enter reason.";
        // without a clinician the request goes to the regional director (his reassign requests), who picks one
        if (to == null) a.addProperty("IsSendForApproval", true);
        else a.addProperty("ProviderID", str(to, "ProviderID"));
        a.addProperty("ReasonForReassign", str(b, "reason_for_reassign"));
        a.addProperty("ReassignedFrom", str(b, "provider_id"));
        a.addProperty("ModifiedBy", str(b, "user_name"));
        return "Success";
    }

    private Object details(Req r) {
        JsonObject a = row("Appointments", "AppointmentID", r.param("AppointmentID"));
        JsonArray out = new JsonArray();
        if (a == null) return out;
        JsonObject row = scheduleRow(a);
        JsonObject o = new JsonObject();
        o.addProperty("AppointmentSatus", str(row, "AppointmentStatus"));
        o.addProperty("APPOINTMENT_DATE", str(a, "Date"));
        o.addProperty("TIME_FROM", str(a, "TimeFrom"));
        o.addProperty("TIME_TO", str(a, "TimeTo"));
        o.addProperty("VisitType", str(row, "VisitType"));
        o.addProperty("Reason", COMPLETED.equals(str(a, "StatusID")) ? str(a, "ReasonForSign") : str(a, "ReasonForCancel"));
        o.addProperty("Notes", str(a, "Notes"));
        o.addProperty("PatientFirstName", str(row, "PatientFirstName"));
        o.addProperty("PatientLastName", str(row, "PatientLastName"));
        o.addProperty("DisciplineCode", str(row, "DisciplineCode"));
        o.addProperty("LATITUDE", str(a, "GpsLatitude"));
        o.addProperty("LONGITUDE", str(a, "GpsLongitude"));
        o.addProperty("DURATION_DAYS", str(row, "DURATION_DAYS"));
        o.addProperty("VISIT_CRITERIA", str(row, "VISIT_CRITERIA"));
        o.addProperty("VISIT_FREQUENCY", str(row, "VISIT_FREQUENCY"));
        o.addProperty("MODIFIED_DATE", blank(str(a, "CompletedOn")) ? str(a, "ModifiedOn") : str(a, "CompletedOn"));
        o.addProperty("SIGNED_BY", str(a, "SignedBy"));
        o.addProperty("REASON_FOR_SIGNING", str(a, "ReasonForSign"));
        o.addProperty("SIGNATURE_PATH", blank(str(a, "Signature")) ? "" : "signature/" + str(a, "AppointmentID") + ".png");
        o.addProperty("ImageBase64", str(a, "Signature"));
        JsonArray notes = new JsonArray();
        JsonElement ids = Json.get(a, "ProgressNoteAppointmentIDs");
        if (ids != null && ids.isJsonArray())
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject x = row("Appointments", "AppointmentID", id.getAsString());
                if (x != null) {
                    JsonObject vt = visitType(str(x, "VisitTypeID"));
                    notes.add(Json.obj("APPOINTMENT_DATE", str(x, "Date"), "TIME_FROM", str(x, "TimeFrom"), "TIME_TO", str(x, "TimeTo"),
                            "VisitType", vt == null ? "" : str(vt, "VisitType"), "Notes", str(x, "Notes")));
                }
            }
        o.add("ProgressNotes", notes);
        out.add(o);
        return out;
    }

    /** The notes of the case's completed visits since its last completed progress note. */
    private Object previousNotes(Req r) {
        String caseId = r.param("CaseID");
        List<JsonObject> done = where("Appointments", a -> str(a, "CaseID").equals(caseId) && COMPLETED.equals(str(a, "StatusID")));
        done.sort(BY_TIME);
        String note = visitTypeId("Progress Note");
        int start = 0;
        for (int i = 0; i < done.size(); i++) if (note.equals(str(done.get(i), "VisitTypeID"))) start = i + 1;
        JsonArray out = new JsonArray();
        for (JsonObject a : done.subList(start, done.size())) {
            JsonObject row = scheduleRow(a);
            out.add(Json.obj("appointment_id", str(a, "AppointmentID"), "appointment_date", str(a, "Date"), "notes", str(a, "Notes"),
                    "VisitType", str(row, "VisitType"), "VISIT_CRITERIA", str(row, "VISIT_CRITERIA"),
                    "VISIT_FREQUENCY", str(row, "VISIT_FREQUENCY"), "DURATION_DAYS", str(row, "DURATION_DAYS")));
        }
        return out;
    }

    private Object coordinates(Req r) {
        JsonObject a = row("Appointments", "AppointmentID", r.param("AppointmentID"));
        JsonObject p = a == null ? null : patient(str(a, "PatientAccount"));
        return Json.obj("Latitude", p == null ? "" : str(p, "Latitude"), "Longitude", p == null ? "" : str(p, "Longitude"));
    }

    /** The number of the case's appointments still open from FromDate on (what a discharge leaves). */
    private Object dischargeAppointments(Req r) {
        LocalDate from = day(r.param("FromDate"));
        String caseId = r.param("CaseID");
        long n = where("Appointments", a -> str(a, "CaseID").equals(caseId) && inRange(a, from, null)
                && (PENDING.equals(str(a, "StatusID")) || RESCHEDULED.equals(str(a, "StatusID")))).size();
        return StandInServer.Reply.text(200, String.valueOf(n));
    }

    /** Who may sign for the patient: the patient, the contacts, and "Other". */
    private Object signers(Req r) {
        JsonObject p = patient(r.param("PatientAccount"));
        JsonArray out = new JsonArray();
        if (p != null) {
            out.add(Json.obj("FirstName", str(p, "FirstName"), "LastName", str(p, "LastName"), "Type", "Patient"));
            JsonElement cs = Json.get(p, "Contacts");
            if (cs != null && cs.isJsonArray())
                for (JsonElement e : cs.getAsJsonArray())
                    out.add(Json.obj("FirstName", str(e.getAsJsonObject(), "FirstName"), "LastName", str(e.getAsJsonObject(), "LastName"),
                            "Type", str(e.getAsJsonObject(), "ContactType")));
        }
        out.add(Json.obj("FirstName", "", "LastName", "", "Type", "Other"));
        return out;
    }

    private Object gpsFeedback(Req r) {
        JsonObject b = r.jsonObject();
        if (blank(str(b, "UserCooridnates"))) return "Location not received.";
        JsonObject row = b.deepCopy();
        row.remove("FeedbackAttachmentBase64");
        row.addProperty("FeedbackID", String.valueOf(s.store.nextId(AREA, "GPSFeedback", "FeedbackID")));
        row.addProperty("DeviceInfo", r.header("DeviceInfo") == null ? "" : r.header("DeviceInfo"));
        row.addProperty("CreatedOn", now());
        rows("GPSFeedback").add(row);
        return "Success";
    }

    // ------------------------------------------------------------------ patients and maps

    private Object contacts(Req r) {
        JsonObject p = patient(r.param("PatientAccount"));
        JsonArray primary = new JsonArray(), others = new JsonArray();
        if (p != null) {
            primary.add(Json.obj("First_Name", str(p, "FirstName"), "Last_Name", str(p, "LastName"), "PRIMARY_PHONE", str(p, "PrimaryPhone"),
                    "Home_Phone", str(p, "HomePhone"), "cell_phone", str(p, "CellPhone"), "Business_Phone", str(p, "BusinessPhone"),
                    "ALTERNATE_PHONE", str(p, "AlternatePhone")));
            JsonElement cs = Json.get(p, "Contacts");
            if (cs != null && cs.isJsonArray())
                for (JsonElement e : cs.getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject o = Json.obj("First_Name", str(c, "FirstName"), "Last_Name", str(c, "LastName"), "ContactType", str(c, "ContactType"),
                            "Cell_Phone", str(c, "CellPhone"), "Work_Phone", str(c, "WorkPhone"), "Home_phone", str(c, "HomePhone"));
                    for (String f : new String[]{"Flag_Preferred_Contact", "Flag_Emergency_Contact", "Flag_Power_Of_Attorney", "Flag_Power_Of_Attorney_Financial",
                            "Flag_Power_Of_Attorney_Medical", "Flag_Financially_Responsible_Party", "Flag_Lives_In_Household_SLC", "Flag_Service_Location"})
                        o.addProperty(f, yes(c, f) ? "true" : "false");
                    others.add(o);
                }
        }
        return Json.obj("PatientPrimaryContact", primary, "ListOfPatientContacts", others);
    }

    private Object patientNumbers(Req r) {
        JsonObject p = patient(r.param("PatientAccount"));
        JsonArray out = new JsonArray();
        if (p != null)
            out.add(Json.obj("First_Name", str(p, "FirstName"), "Last_Name", str(p, "LastName"), "PRIMARY_PHONE", str(p, "PrimaryPhone"),
                    "ALTERNATE_PHONE", str(p, "AlternatePhone"), "cell_phone", str(p, "CellPhone"), "Business_Phone", str(p, "BusinessPhone"),
                    "Home_Phone", str(p, "HomePhone")));
        return out;
    }

    /**
     * Pins (PinsMapClinician): the cases grouped by their place of service, each case with its
     * appointment (or null for the case alone); a patient seen at home is at place "HOM".
     * PIN_COLOR, the letter the map reads: r cancelled visit or open issue, y pending, o
     * rescheduled, g completed, b a case with nothing to flag.
     */
    private JsonArray pins(List<JsonObject> cases, Map<JsonObject, JsonObject> apptOfCase) {
        Map<String, JsonObject> places = new LinkedHashMap<>();
        List<JsonObject> keys = new ArrayList<>(apptOfCase == null ? cases : apptOfCase.keySet());
        for (JsonObject k : keys) {
            JsonObject a = apptOfCase == null ? null : k;
            JsonObject c = a == null ? k : caseOf(a);
            if (c == null) continue;
            JsonObject p = patient(str(c, "PatientAccount"));
            if (p == null) continue;
            String code = blank(str(p, "FacilityCode")) ? "HOM" : str(p, "FacilityCode");
            String key = blank(str(p, "FacilityCode")) ? "HOM" + str(p, "PatientAccount") : code;
            JsonObject place = places.computeIfAbsent(key, x -> Json.obj("NAME", blank(str(p, "FacilityName")) ? patientName(p, true) : str(p, "FacilityName"),
                    "FacilityCode", code, "FacilityName", str(p, "FacilityName"), "Latitude", str(p, "Latitude"), "Longitude", str(p, "Longitude"),
                    "Cases", new JsonArray()));
            JsonObject row = caseRow(c);
            JsonObject vt = a == null ? null : visitType(str(a, "VisitTypeID"));
            String st = a == null ? "" : str(a, "StatusID");
            String color = a == null ? (row.getAsJsonArray("OpenIssuesDetail").size() > 0 ? "r" : "b")
                    : CANCELLED.equals(st) ? "r" : COMPLETED.equals(st) ? "g" : RESCHEDULED.equals(st) ? "o" : "y";
            long done = where("Appointments", x -> str(x, "CaseID").equals(str(c, "CaseID")) && COMPLETED.equals(str(x, "StatusID"))).size();
            place.getAsJsonArray("Cases").add(Json.obj("Patient_account", str(c, "PatientAccount"), "PatientFirstName", str(p, "FirstName"),
                    "PatientLastName", str(p, "LastName"), "Case_id", str(c, "CaseID"), "Case_no", str(c, "CaseNo"), "Discipline_id", str(c, "DisciplineID"),
                    "VISIT_TYPE_ID", a == null ? "" : str(a, "VisitTypeID"), "VisitType", vt == null ? "" : str(vt, "VisitType"),
                    "Status", a == null ? str(c, "Status") : statusName(str(a, "StatusID")), "Latitude", str(p, "Latitude"), "Longitude", str(p, "Longitude"),
                    "Address", str(p, "Address") + ", " + str(p, "City") + ", " + str(p, "State") + " " + str(p, "Zip"),
                    "FOX_PROVIDER_CODE", str(c, "ProviderID"), "ADMISSION_DATE", str(c, "AdmissionDate"), "DOS", a == null ? "" : str(a, "Date"),
                    "APPOINTMENT_DATE", a == null ? "" : str(a, "Date") + " " + str(a, "TimeFrom"), "TotalCompletedAppointments", String.valueOf(done),
                    "Amount", "", "PIN_COLOR", color));
        }
        JsonArray out = new JsonArray();
        places.values().forEach(out::add);
        return out;
    }

    private Object pinsOfWeek(Req r) {
        String type = r.param("VisitTypeID");
        boolean all = !"false".equalsIgnoreCase(r.param("IsRequiredAll"));
        Map<JsonObject, JsonObject> appts = new LinkedHashMap<>();
        for (JsonObject a : appts(r, true, false, false))
            if (all || blank(type) || type.equals(str(a, "VisitTypeID"))) appts.put(a, a);
        return pins(null, appts);
    }

    private Object pinsOfCases(Req r) {
        String filter = r.param("Filter");
        List<JsonObject> cases = casesOf(ids(r), "Active");
        if ("open issues".equalsIgnoreCase(filter)) cases.removeIf(c -> caseRow(c).getAsJsonArray("OpenIssuesDetail").size() == 0);
        return pins(cases, null);
    }

    // ------------------------------------------------------------------ shared schedules

    private Object sharedWithMe(Req r) {
        Set<String> me = ids(r);
        JsonArray out = new JsonArray();
        for (JsonObject sh : where("SharedSchedules", x -> me.contains(str(x, "shared_with_provider_id")))) {
            JsonObject p = provider(str(sh, "shared_by_provider_id"));
            if (p != null)
                out.add(Json.obj("first_name", str(p, "FirstName"), "last_name", str(p, "LastName"), "shared_by_provider_id", str(p, "ProviderID")));
        }
        return out;
    }

    private Object sharedByMe(Req r) {
        Set<String> me = ids(r);
        JsonArray out = new JsonArray();
        for (JsonObject sh : where("SharedSchedules", x -> me.contains(str(x, "shared_by_provider_id"))))
            out.add(Json.obj("shared_with_provider_id", str(sh, "shared_with_provider_id")));
        return out;
    }

    /** Replaces the list of providers the given provider shares the schedule with. */
    private Object share(Req r) {
        String by = r.param("providerID");
        if (provider(by) == null) return "Provider not found.";
        for (JsonObject sh : where("SharedSchedules", x -> by.equals(str(x, "shared_by_provider_id")))) rows("SharedSchedules").remove(sh);
        for (JsonObject i : items(r))
            if (provider(str(i, "shared_with_provider_id")) != null)
                rows("SharedSchedules").add(Json.obj("shared_by_provider_id", by, "shared_with_provider_id", str(i, "shared_with_provider_id")));
        return "Success";
    }

    // ------------------------------------------------------------------ mileage and weekly stats

    static double miles(String lat1, String lng1, String lat2, String lng2) {
        double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
        double dLat = a2 - a1, dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * The visits of the range (MileageData) and, for each two visits in a row on one day at
     * different places, the distance and the drive time at 25 mph (Milage, keyed "id-id").
     */
    private Object mileage(Req r) {
        List<JsonObject> visits = appts(r, false, false, false);
        JsonArray data = new JsonArray();
        JsonObject legs = new JsonObject();
        for (int i = 0; i < visits.size(); i++) {
            JsonObject a = visits.get(i), p = patient(str(a, "PatientAccount")), row = scheduleRow(a);
            JsonObject o = new JsonObject();
            o.addProperty("CASE_ID", str(a, "CaseID"));
            o.addProperty("APPOINTMENT_ID", str(a, "AppointmentID"));
            o.addProperty("APPOINTMENT_DATE", str(a, "Date") + " 12:00:00 AM");
            o.addProperty("TIME_FROM", str(a, "TimeFrom"));
            o.addProperty("TIME_TO", str(a, "TimeTo"));
            for (String k : new String[]{"region", "LocCode", "LocName", "Address", "City", "State", "Zip", "Longitude", "Latitude",
                    "AppointmentStatus", "VisitType", "PatientFirstName", "PatientLastName"})
                o.add(k, row.get(k));
            o.addProperty("LOC_ID", p == null ? "" : str(p, "LocID"));
            o.addProperty("POS_ID", p == null ? "" : str(p, "LocID"));
            o.addProperty("PATIENT_ADDRESS_HISTORY_ID", p == null ? "" : str(p, "PatientAccount"));
            o.addProperty("FacilityName", p == null ? "" : str(p, "FacilityName"));
            o.addProperty("FacilityCode", p == null ? "" : str(p, "FacilityCode"));
            data.add(o);
            if (i + 1 < visits.size()) {
                JsonObject b = visits.get(i + 1), q = patient(str(b, "PatientAccount"));
                if (p != null && q != null && str(a, "Date").equals(str(b, "Date")) && !blank(str(p, "Latitude")) && !blank(str(q, "Latitude"))) {
                    double d = miles(str(p, "Latitude"), str(p, "Longitude"), str(q, "Latitude"), str(q, "Longitude"));
                    if (d > 0)
                        legs.add(str(a, "AppointmentID") + "-" + str(b, "AppointmentID"), Json.obj("Distance", String.format(Locale.US, "%.2f", d),
                                "Time", Math.max(1, Math.round(d / 25 * 60)) + " mins"));
                }
            }
        }
        return Json.obj("Milage", legs, "MileageData", data);
    }

    private Object weeklyStats(Req r) {
        List<JsonObject> all = appts(r, true, false, false);
        long scheduled = all.stream().filter(a -> !CANCELLED.equals(str(a, "StatusID"))).count();
        long completed = all.stream().filter(a -> COMPLETED.equals(str(a, "StatusID"))).count();
        long cancelled = all.stream().filter(a -> CANCELLED.equals(str(a, "StatusID"))).count();
        long units = 0;
        for (JsonObject a : all)
            if (!CANCELLED.equals(str(a, "StatusID"))) {
                String u = str(scheduleRow(a), "ANTICIPATEDUNIT");
                if (u.matches("\\d+")) units += Long.parseLong(u);
            }
        JsonArray out = new JsonArray();
        out.add(Json.obj("Description", "Scheduled Visits", "Total", String.valueOf(scheduled)));
        out.add(Json.obj("Description", "Completed Visits", "Total", String.valueOf(completed)));
        out.add(Json.obj("Description", "Cancelled Visits", "Total", String.valueOf(cancelled)));
        out.add(Json.obj("Description", "Anticipated Units", "Total", String.valueOf(units)));
        return out;
    }

    // ------------------------------------------------------------------ PTO

    private JsonObject quotaOf(JsonObject provider) {
        return provider == null ? null : row("VisitQuotas", "VISIT_QOUTA_WEEK_ID", str(provider, "VisitQuotaWeekID"));
    }

    /** The provider's PTO requests, the latest first. */
    private Object ptoDetails(Req r) {
        Set<String> me = ids(r);
        List<JsonObject> list = where("PTO", p -> me.contains(str(p, "ProviderID")));
        list.sort(Comparator.comparingLong((JsonObject p) -> Long.parseLong(str(p, "PTO_ID"))).reversed());
        JsonObject quota = quotaOf(provider(r.param("ProviderID")));
        JsonArray out = new JsonArray();
        for (JsonObject p : list)
            out.add(Json.obj("PTO_ID", str(p, "PTO_ID"), "PTO_START_DATE", midnight(str(p, "FromDate")), "PTO_END_DATE", midnight(str(p, "ToDate")),
                    "IS_APPROVED", yes(p, "IsApproved") ? "true" : "false", "IsDenied", yes(p, "IsDenied") ? "true" : "false",
                    "RDComments", str(p, "RDComments"), "Notes", str(p, "Notes"), "ANTICIPATED_UNITS", str(p, "AnticipatedUnits"),
                    "VISIT_QOUTA_PER_WEEK", quota == null ? "" : str(quota, "VISIT_QOUTA_WEEK")));
        return out;
    }

    /** Why a PTO from..to cannot be stored (dates, or another PTO of the provider overlapping), or null. */
    private String ptoInvalid(String providerId, LocalDate from, LocalDate to, String exceptId) {
        if (provider(providerId) == null) return "Provider not found.";
        if (from == null || to == null) return "Please select PTO dates.";
        if (to.isBefore(from)) return "End Date must not be before Start Date.";
        for (JsonObject p : ptosOf(idsOf(providerId)))
            if (!str(p, "PTO_ID").equals(exceptId) && !from.isAfter(day(str(p, "ToDate"))) && !to.isBefore(day(str(p, "FromDate"))))
                return "A PTO request from " + str(p, "FromDate") + " to " + str(p, "ToDate") + " already exists.";
        return null;
    }

    private Object setPto(Req r) {
        JsonObject b = r.jsonObject();
        LocalDate from = day(str(b, "FromDate")), to = day(str(b, "ToDate"));
        String why = ptoInvalid(str(b, "ProviderID"), from, to, null);
        if (why != null) return why;
        rows("PTO").add(Json.obj("PTO_ID", String.valueOf(s.store.nextId(AREA, "PTO", "PTO_ID")), "ProviderID", str(b, "ProviderID"),
                "FromDate", fmt(from), "ToDate", fmt(to), "IsApproved", false, "IsDenied", false, "Notes", str(b, "Notes"),
                "RDComments", "", "AnticipatedUnits", str(b, "ANTICIPATED_UNITS"), "RequestedBy", str(b, "UserName"), "RequestedOn", now()));
        return "Success";
    }

    private Object editPto(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject p = row("PTO", "PTO_ID", str(b, "PTO_ID"));
        if (p == null) return "PTO request not found.";
        LocalDate from = day(str(b, "NewFromDate")), to = day(str(b, "NewToDate"));
        String why = ptoInvalid(str(p, "ProviderID"), from, to, str(p, "PTO_ID"));
        if (why != null) return why;
        p.addProperty("FromDate", fmt(from));
        p.addProperty("ToDate", fmt(to));
        p.addProperty("Notes", str(b, "Notes"));
        if (!blank(str(b, "AnticipatedUnits"))) p.addProperty("AnticipatedUnits", str(b, "AnticipatedUnits"));
        // an edited request goes back to the RD for approval
        p.addProperty("IsApproved", false);
        p.addProperty("IsDenied", false);
        return "Success";
    }

    private Object deletePto(Req r) {
        JsonObject p = row("PTO", "PTO_ID", str(r.jsonObject(), "PTO_ID"));
        if (p == null) return "PTO request not found.";
        rows("PTO").remove(p);
        return "Success";
    }

    /** The weekly visit quota and the live appointments of the range a PTO would miss. */
    private Object appointmentsToMiss(Req r) {
        JsonObject quota = quotaOf(provider(r.param("ProviderID")));
        return Json.obj("VisitQoutaWeek", quota == null ? "" : str(quota, "VISIT_QOUTA_WEEK"),
                "TotalAppointmentsToMiss", String.valueOf(appts(r, false, false, false).size()));
    }

    /** The other clinicians of the region on PTO (not denied), by provider. */
    private List<JsonObject> colleaguesPto(Req r) {
        Set<String> me = ids(r);
        JsonObject mine = provider(r.param("ProviderID"));
        return where("PTO", p -> !me.contains(str(p, "ProviderID")) && !yes(p, "IsDenied")
                && (mine == null || str(mine, "RegionID").equals(str(provider(str(p, "ProviderID")), "RegionID"))));
    }

    private Object othersPtoPerDay(Req r) {
        LocalDate from = day(r.param("FromDate")), to = day(r.param("ToDate"));
        Map<LocalDate, Set<String>> days = new TreeMap<>();
        for (JsonObject p : colleaguesPto(r))
            for (LocalDate d = day(str(p, "FromDate")); !d.isAfter(day(str(p, "ToDate"))); d = d.plusDays(1))
                if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to)))
                    days.computeIfAbsent(d, x -> new LinkedHashSet<>()).add(str(p, "ProviderID"));
        JsonArray out = new JsonArray();
        days.forEach((d, who) -> out.add(Json.obj("appointment_date", fmt(d), "Total", String.valueOf(who.size()))));
        return out;
    }

    private Object othersPtoOnDay(Req r) {
        LocalDate d = day(r.param("PTODate"));
        Map<String, List<JsonObject>> byDiscipline = new LinkedHashMap<>();
        for (JsonObject p : colleaguesPto(r))
            if (d != null && !d.isBefore(day(str(p, "FromDate"))) && !d.isAfter(day(str(p, "ToDate")))) {
                JsonObject pr = provider(str(p, "ProviderID"));
                byDiscipline.computeIfAbsent(str(pr, "DisciplineID"), x -> new ArrayList<>()).add(pr);
            }
        JsonArray out = new JsonArray();
        byDiscipline.forEach((disc, who) -> {
            JsonObject dr = row("Disciplines", "DISCIPLINE_ID", disc);
            for (JsonObject pr : who)
                out.add(Json.obj("PROVIDER_NAME", str(pr, "LastName") + ", " + str(pr, "FirstName"), "DISCIPLINE_NAME", dr == null ? "" : str(dr, "NAME"),
                        "TOTAL_DISCIPLINE_WISE_PTO", String.valueOf(who.size())));
        });
        return out;
    }

    /** The regional director of the clinician's region, from the users of every area. */
    private Object rdNumber(Req r) {
        JsonObject p = provider(r.param("ProviderID"));
        JsonObject reg = p == null ? null : row("Regions", "REFERRAL_REGION_ID", str(p, "RegionID"));
        JsonArray out = new JsonArray();
        JsonObject rd = reg == null ? null : provider(str(reg, "REGIONAL_DIRECTOR_ID"));
        if (rd != null)
            out.add(Json.obj("first_name", str(rd, "FirstName"), "last_name", str(rd, "LastName"), "Phone_no", str(rd, "Phone"),
                    "work_phone", str(rd, "WorkPhone"), "Mobile_phone", str(rd, "MobilePhone")));
        return out;
    }

    // ------------------------------------------------------------------ void appointments

    private JsonObject voidRow(JsonObject a) {
        JsonObject row = scheduleRow(a);
        JsonObject o = Json.obj("appointment_id", str(a, "AppointmentID"), "appointment_date", str(a, "Date"), "time_from", str(a, "TimeFrom"),
                "time_to", str(a, "TimeTo"), "IsSendForApproval", yes(a, "IsSendForApproval") ? "true" : "false");
        for (String k : new String[]{"Zip", "region", "LocName", "LocCode", "PatientLastName", "PatientFirstName", "Address", "City", "State", "Latitude", "Longitude"})
            o.add(k, row.get(k));
        return o;
    }

    private boolean inApprovedPto(JsonObject a) {
        JsonObject p = ptoOn(str(a, "ProviderID"), day(str(a, "Date")));
        return p != null && yes(p, "IsApproved");
    }

    /** My open appointments that fall inside my approved PTO. */
    private List<JsonObject> myVoid(Set<String> ids) {
        List<JsonObject> out = where("Appointments", a -> ids.contains(str(a, "ProviderID")) && !yes(a, "IsBlocked")
                && (PENDING.equals(str(a, "StatusID")) || RESCHEDULED.equals(str(a, "StatusID"))) && inApprovedPto(a));
        out.sort(BY_TIME);
        return out;
    }

    /** Colleagues' (same region and discipline) open appointments inside their approved PTO. */
    private List<JsonObject> availableVoid(Set<String> ids, LocalDate from, LocalDate to) {
        JsonObject me = ids.isEmpty() ? null : provider(ids.iterator().next());
        List<JsonObject> out = where("Appointments", a -> {
            JsonObject owner = provider(str(a, "ProviderID"));
            return me != null && owner != null && owner != me && str(owner, "RegionID").equals(str(me, "RegionID"))
                    && str(owner, "DisciplineID").equals(str(me, "DisciplineID")) && !yes(a, "IsBlocked")
                    && (PENDING.equals(str(a, "StatusID")) || RESCHEDULED.equals(str(a, "StatusID")))
                    && !ids.contains(str(a, "RequestedProviderID")) && inRange(a, from, to) && inApprovedPto(a);
        });
        out.sort(BY_TIME);
        return out;
    }

    private Object voidMine(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : myVoid(ids(r))) out.add(voidRow(a));
        return out;
    }

    private Object voidAvailable(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : availableVoid(ids(r), day(r.param("FromDate")), day(r.param("ToDate")))) out.add(voidRow(a));
        return out;
    }

    /**
     * Each item: IsDeleted cancels the appointment with the reason; IsAssignToAnother asks the RD to
     * give it to ProviderID (sent for approval). With IsCheckPTOOverlap a PTO of that provider on
     * the date stops the whole request.
     */
    private Object updateVoid(Req r) {
        List<JsonObject> items = items(r);
        List<JsonObject> appts = new ArrayList<>();
        for (JsonObject i : items) {
            JsonObject a = row("Appointments", "AppointmentID", str(i, "AppointmentID"));
            if (a == null) return "Appointment not found.";
            if (yes(i, "IsDeleted") && row("CancellationReasons", "CANCELLATION_REASON_ID", str(i, "reason")) == null)
                return "Please select Cancellation Reason.";
            if (yes(i, "IsAssignToAnother") && provider(str(i, "ProviderID")) == null) return "Please select a clinician.";
            if (yes(i, "IsAssignToAnother") && "true".equalsIgnoreCase(r.param("IsCheckPTOOverlap"))
                    && ptoOn(str(i, "ProviderID"), day(str(a, "Date"))) != null) return PTO_OVERLAP + ".";
            appts.add(a);
        }
        for (int k = 0; k < items.size(); k++) {
            JsonObject i = items.get(k), a = appts.get(k);
            if (yes(i, "IsDeleted")) {
                JsonObject reason = row("CancellationReasons", "CANCELLATION_REASON_ID", str(i, "reason"));
                a.addProperty("StatusID", CANCELLED);
                a.addProperty("CancelReasonID", str(reason, "CANCELLATION_REASON_ID"));
                a.addProperty("ReasonForCancel", str(reason, "CANCELLATION_DESCRIPTION"));
                a.addProperty("CancelNotes", str(i, "Notes"));
            } else if (yes(i, "IsAssignToAnother")) {
                a.addProperty("IsSendForApproval", true);
                a.addProperty("RequestedProviderID", str(i, "ProviderID"));
                a.addProperty("RequestNotes", str(i, "Notes"));
                a.addProperty("RequestedBy", str(i, "UserName"));
            }
        }
        return "Success";
    }

    // ------------------------------------------------------------------ clinician setup, profile, history

    /** ClinicianSetupResponse of a provider. */
    private JsonObject setupRow(JsonObject p) {
        JsonObject quota = quotaOf(p), disc = row("Disciplines", "DISCIPLINE_ID", str(p, "DisciplineID"));
        JsonObject o = new JsonObject();
        o.addProperty("FOX_PROVIDER_ID", str(p, "ProviderID"));
        o.addProperty("CODE", str(p, "ProviderCode"));
        o.addProperty("Name", str(p, "FacilityName"));
        o.addProperty("FirstName", str(p, "FirstName"));
        o.addProperty("LastName", str(p, "LastName"));
        o.addProperty("DiciplineCode", disc == null ? "" : str(disc, "CODE"));
        o.addProperty("DiciplineName", disc == null ? "" : str(disc, "NAME"));
        o.addProperty("GENDER", str(p, "Gender"));
        o.addProperty("CLR", str(p, "CLR"));
        o.addProperty("ACTIVE_CASES", str(p, "IdealActiveCases"));
        o.addProperty("VISIT_QOUTA_WEEK_ID", str(p, "VisitQuotaWeekID"));
        o.addProperty("VISIT_QOUTA_WEEK", quota == null ? "" : str(quota, "VISIT_QOUTA_WEEK"));
        o.addProperty("Profile_Picture", str(p, "ProfilePicture"));
        o.addProperty("Logo_Profile_Picture", str(p, "ProfilePicture"));
        o.addProperty("IS_Facility", yes(p, "IsFacility"));
        o.addProperty("IS_POINT_ON_MAP", yes(p, "IsPointOnMap"));
        o.addProperty("LOC_ID", str(p, "LocID"));
        o.addProperty("LocalAddress", str(p, "Address"));
        o.addProperty("CITY", str(p, "City"));
        o.addProperty("STATE", str(p, "State"));
        o.addProperty("Latitude", str(p, "Latitude"));
        o.addProperty("Longitude", str(p, "Longitude"));
        o.addProperty("PRIMARY_POS_DISTANCE", str(p, "PrimaryPosDistance"));
        o.addProperty("PTO_HRS", str(p, "PtoHrs"));
        o.addProperty("INDIVIDUAL_NPI", str(p, "NPI"));
        return o;
    }

    /** The clinicians of a region (RegionId), or of every region the user directs. */
    private List<JsonObject> regionClinicians(Req r) {
        String region = r.param("RegionId");
        Set<String> regions = new LinkedHashSet<>();
        if (!blank(region) && !"0".equals(region)) regions.add(region);
        else {
            JsonObject u = s.user(r.param("UserId"));
            String pid = u == null ? null : str(u, "ProviderID");
            for (JsonElement e : rows("Regions"))
                if (u == null || str(e.getAsJsonObject(), "REGIONAL_DIRECTOR_ID").equals(pid) || "Account Manager".equalsIgnoreCase(str(u, "Role")))
                    regions.add(str(e.getAsJsonObject(), "REFERRAL_REGION_ID"));
        }
        JsonObject u = s.user(r.param("UserId"));
        String self = u == null ? "" : str(u, "ProviderID");
        return where("Providers", p -> regions.contains(str(p, "RegionID")) && !str(p, "ProviderID").equals(self));
    }

    private Object cliniciansList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : regionClinicians(r)) out.add(setupRow(p));
        return out;
    }

    /** Facilities with the clinicians based there, and the clinicians pinned on the map by a point. */
    private Object cliniciansMap(Req r) {
        Map<String, JsonObject> facilities = new LinkedHashMap<>();
        JsonArray points = new JsonArray();
        for (JsonObject p : regionClinicians(r)) {
            JsonObject disc = row("Disciplines", "DISCIPLINE_ID", str(p, "DisciplineID"));
            JsonObject c = Json.obj("CODE", str(p, "ProviderCode"), "NAME", str(p, "LastName") + ", " + str(p, "FirstName"),
                    "FirstName", str(p, "FirstName"), "LastName", str(p, "LastName"), "DiciplineCode", disc == null ? "" : str(disc, "CODE"),
                    "DiciplineName", disc == null ? "" : str(disc, "NAME"), "GENDER", str(p, "Gender"), "Address", str(p, "Address"),
                    "City", str(p, "City"), "State", str(p, "State"), "Zip", str(p, "Zip"), "Latitude", str(p, "Latitude"),
                    "Longitude", str(p, "Longitude"), "REGION", str(p, "RegionID"), "Profile_Picture", str(p, "ProfilePicture"),
                    "IS_Facility", yes(p, "IsFacility") ? "true" : "false", "IS_POINT_ON_MAP", yes(p, "IsPointOnMap") ? "true" : "false",
                    "PoMLatitude", str(p, "Latitude"), "PoMLongitude", str(p, "Longitude"));
            if (yes(p, "IsFacility") && !blank(str(p, "LocID"))) {
                JsonObject f = facilities.computeIfAbsent(str(p, "LocID"), id -> Json.obj("CODE", id, "NAME", str(p, "FacilityName"),
                        "Address", str(p, "Address"), "City", str(p, "City"), "State", str(p, "State"), "Zip", str(p, "Zip"),
                        "Latitude", str(p, "Latitude"), "Longitude", str(p, "Longitude"), "REGION", str(p, "RegionID"), "ClinicianData", new JsonArray()));
                f.getAsJsonArray("ClinicianData").add(c);
            } else {
                JsonObject pt = c.deepCopy();
                pt.add("ClinicianData", Json.arr(List.of(c)));
                points.add(pt);
            }
        }
        JsonArray fac = new JsonArray();
        facilities.values().forEach(fac::add);
        return Json.obj("FacilityMapsData", fac, "PointOnMapsData", points);
    }

    private Object updateProfile(Req r) {
        JsonObject b = r.jsonObject();
        JsonObject p = provider(str(b, "ProviderId"));
        if (p == null) return "Provider not found.";
        if (!blank(str(b, "VISIT_QOUTA_WEEK_ID")) && row("VisitQuotas", "VISIT_QOUTA_WEEK_ID", str(b, "VISIT_QOUTA_WEEK_ID")) == null)
            return "Please select a valid visit quota.";
        for (String[] k : new String[][]{{"CLR", "CLR"}, {"PrimaryPosDistance", "PRIMARY_POS_DISTANCE"}, {"IdealActiveCases", "ACTIVE_CASES"},
                {"PtoHrs", "PTO_HRS"}, {"VisitQuotaWeekID", "VISIT_QOUTA_WEEK_ID"}, {"Latitude", "Latitude"}, {"Longitude", "Longitude"},
                {"LocID", "TREATMENT_LOC_ID"}})
            if (!blank(str(b, k[1]))) p.addProperty(k[0], str(b, k[1]));
        if (!blank(str(b, "TREATMENT_LOC_ID"))) p.addProperty("FacilityName", str(row("Patients", "LocID", str(b, "TREATMENT_LOC_ID")), "FacilityName"));
        p.addProperty("IsFacility", yes(b, "IS_Facility"));
        p.addProperty("IsPointOnMap", yes(b, "IS_POINT_ON_MAP"));
        if ("true".equalsIgnoreCase(r.param("IsUpdateProfilePicture"))) p.addProperty("ProfilePicture", str(b, "Profile_Picture"));
        p.addProperty("ModifiedBy", str(b, "UserName"));
        return "Success";
    }

    /** The patient's appointments, of one case or all, with the providers seen in them. */
    private Object history(Req r) {
        String account = r.param("PatientAccount"), caseId = r.param("caseID"), discipline = r.param("Discipline_id");
        String provider = r.param("ProviderCode");
        boolean allCases = "true".equalsIgnoreCase(r.param("AllCases")), allDisciplines = "true".equalsIgnoreCase(r.param("AllDisciplineCase"));
        List<JsonObject> list = where("Appointments", a -> {
            JsonObject c = caseOf(a);
            return c != null && str(a, "PatientAccount").equals(account)
                    && (allCases || blank(caseId) || str(a, "CaseID").equals(caseId))
                    && (allDisciplines || blank(discipline) || str(c, "DisciplineID").equals(discipline));
        });
        list.sort(BY_TIME.reversed());
        JsonArray appts = new JsonArray(), providers = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject a : list) {
            JsonObject pr = provider(str(a, "ProviderID"));
            if (pr != null && seen.add(str(pr, "ProviderID")))
                providers.add(Json.obj("PROVIDER_ID", Long.parseLong(str(pr, "ProviderID")), "First_NAME", str(pr, "FirstName"), "LAST_NAME", str(pr, "LastName")));
        }
        list.removeIf(a -> !blank(provider) && !"0".equals(provider) && !idsOf(provider).contains(str(a, "ProviderID")));
        for (JsonObject a : list) {
            JsonObject row = scheduleRow(a), c = caseOf(a);
            JsonObject o = new JsonObject();
            for (String[] k : new String[][]{{"APPOINTMENT_ID", "APPOINTMENT_ID"}, {"CASE_ID", "CASE_ID"}, {"PATIENT_ACCOUNT", "PATIENT_ACCOUNT"},
                    {"APPOINTMENT_DATE", "APPOINTMENT_DATE"}, {"VISIT_TYPE_ID", "VISIT_TYPE_ID"}, {"TIME_FROM", "TIME_FROM"}, {"TIME_TO", "TIME_TO"},
                    {"APPOINTMENT_STATUS_ID", "APPOINTMENT_STATUS_ID"}, {"AppointmentStatus", "AppointmentStatus"}, {"VisitType", "VisitType"},
                    {"PROVIDER_ID", "ProviderID"}, {"CASE_NO", "Case_no"}, {"Case_no", "Case_no"}, {"PatientFirstName", "PatientFirstName"},
                    {"PatientLastName", "PatientLastName"}, {"region", "region"}, {"LocCode", "LocCode"}, {"LocName", "LocName"}, {"Address", "Address"},
                    {"City", "City"}, {"State", "State"}, {"Zip", "Zip"}, {"Longitude", "Longitude"}, {"Latitude", "Latitude"}, {"TotalVisit", "TotalVisit"},
                    {"ThisWeekAppointment", "ThisWeekAppointment"}, {"AllAppointments", "AllAppointments"}, {"Discipline_id", "Discipline_id"},
                    {"Discipline", "Discipline"}, {"DisciplineCode", "DisciplineCode"}, {"Status", "Status"}, {"VISIT_FREQUENCY", "VISIT_FREQUENCY"},
                    {"VISIT_CRITERIA", "VISIT_CRITERIA"}, {"DURATION_DAYS", "DURATION_DAYS"}, {"TotalVisitSinceProgressNote", "TotalVisitSinceProgressNote"},
                    {"IsBlocked", "IsBlocked"}, {"ReasonForBlocked", "ReasonForBlocked"}})
                o.add(k[0], row.get(k[1]));
            o.addProperty("PROVIDER_NAME", str(row, "ProviderName"));
            for (String k : new String[]{"ORSID", "ORSFirstName", "ORSLastName", "ORSFax", "ORSEmail"}) o.addProperty(k, str(c, k));
            JsonObject sent = null;
            // reports sent with AccountManager/SendReport (the account manager side's SentReports)
            for (JsonObject rep : s.store.all("SentReports")) if (str(a, "AppointmentID").equals(str(rep, "AppointmentID"))) sent = rep;
            o.addProperty("IsSend", sent == null ? "false" : "true");
            o.addProperty("SendDate", sent == null ? "" : fmt(day(str(sent, "SentOn"))));
            o.addProperty("SendToFirstName", sent == null ? "" : str(c, "ORSFirstName"));
            o.addProperty("SendToLastName", sent == null ? "" : str(c, "ORSLastName"));
            appts.add(o);
        }
        return Json.obj("Appointments", appts, "ProviderList", providers);
    }
}
