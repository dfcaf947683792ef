/*
 * Stand-in server (not part of the app): what the clinician, regional director and account
 * manager endpoints share: field text, the app's dates, the seeds' "@day" dates, the moving of the
 * regional director's rows into the clinician tables, and the case lists of the regional director
 * and the account manager. The helpers that read the clinician tables expect the calling area to
 * have made its data ready (its first table access does).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Shared {
    static final String CL = "clinician", RD = "regional-director";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    private Shared() {
    }

    // ------------------------------------------------------------------ fields

    /** The member under key as text; "" when absent, null, or o is null. */
    static String str(JsonObject o, String key) {
        String v = o == null ? null : Json.str(o, key);
        return v == null ? "" : v;
    }

    static boolean truthy(String v) {
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** The member is "true" (any case) or "1". */
    static boolean yes(JsonObject o, String key) {
        return truthy(str(o, key));
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** No filter: empty, "0" or null. */
    static boolean any(String v) {
        return blank(v) || "0".equals(v.trim());
    }

    static List<JsonObject> list(JsonArray rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) if (e.isJsonObject() && keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static boolean has(JsonObject o, String arrayKey, String value) {
        JsonElement a = Json.get(o, arrayKey);
        return a != null && a.isJsonArray() && a.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    // ------------------------------------------------------------------ dates

    /** A date the app sends (MM/dd/yyyy, maybe followed by a time, or yyyy-MM-dd); null if none. */
    static LocalDate day(String v) {
        if (blank(v)) return null;
        String d = v.trim().split("[ T]")[0];
        try {
            if (d.contains("-")) return LocalDate.parse(d);
            String[] p = d.split("/");
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** MM/dd/yyyy, or "" for no date. */
    static String fmt(LocalDate d) {
        return d == null ? "" : d.format(DATE);
    }

    /** MM/dd/yyyy as the date-time the PTO screens parse ("MM/dd/yyyy hh:mm:ss a"). */
    static String midnight(String date) {
        return blank(date) ? "" : date + " 12:00:00 AM";
    }

    static String nowIso() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US));
    }

    static LocalDate monday() {
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    // ------------------------------------------------------------------ seed data

    /** Once per load (marked "_resolved"): the clinician data's "@day" dates resolved. */
    static void clinicianReady(Store st) {
        JsonObject cl = st.area(CL);
        if (cl.has("_resolved")) return;
        resolve(cl, monday());
        cl.addProperty("_resolved", true);
    }

    /**
     * Once per load (marked "_ready"): the clinician data ready, the regional director's "@day"
     * dates resolved and its Patients, Cases and Appointments added to the clinician tables.
     */
    static void regionalDirectorReady(Store st) {
        JsonObject rd = st.area(RD);
        if (rd.has("_ready")) return;
        clinicianReady(st);
        resolve(rd, monday());
        moveToClinician(st, rd, "Patients", "Cases", "Appointments");
        rd.addProperty("_ready", true);
    }

    /** Every "<Field>@day": n of the area's tables becomes "<Field>": the date n days after monday. */
    static void resolve(JsonObject area, LocalDate monday) {
        for (Map.Entry<String, JsonElement> t : area.entrySet()) if (t.getValue().isJsonArray()) resolveIn(t.getValue(), monday);
    }

    private static void resolveIn(JsonElement e, LocalDate monday) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveIn(x, monday);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.endsWith("@day")) {
                    o.addProperty(key.substring(0, key.length() - 4), monday.plusDays(o.get(key).getAsLong()).format(DATE));
                    o.remove(key);
                } else resolveIn(o.get(key), monday);
            }
        }
    }

    /** The rows of the area's tables added to the clinician tables of the same names, and the tables dropped from the area. */
    static void moveToClinician(Store st, JsonObject from, String... tables) {
        for (String table : tables) {
            if (!from.has(table)) continue;
            st.table(CL, table).addAll(from.getAsJsonArray(table));
            from.remove(table);
        }
    }

    // ------------------------------------------------------------------ case lists (regional director, account manager)

    /** A case's tasks ("OpenIssues"), completed or not. */
    static List<JsonObject> tasksOf(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement t = Json.get(c, "OpenIssues");
        if (t != null && t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> openTasks(JsonObject c) {
        List<JsonObject> out = tasksOf(c);
        out.removeIf(t -> yes(t, "IS_COMPLETED"));
        return out;
    }

    /** A comma-separated list filter: empty keeps every value. */
    static boolean inList(String filter, String value) {
        if (blank(filter)) return true;
        for (String f : filter.split(",")) if (f.trim().equals(value)) return true;
        return false;
    }

    /** The case of patient p matches the search: the patient's names or MRN, or the case number. */
    static boolean matches(JsonObject c, JsonObject p, String search) {
        if (blank(search)) return true;
        String q = search.trim().toLowerCase(Locale.US);
        for (String v : new String[]{str(p, "FirstName"), str(p, "LastName"), str(p, "LastName") + ", " + str(p, "FirstName"), str(p, "MRN"), str(c, "CaseNo")})
            if (v.toLowerCase(Locale.US).contains(q)) return true;
        return false;
    }

    static final Comparator<JsonObject> BY_CASE = Comparator.comparingLong(c -> {
        String v = str(c, "CaseID");
        return v.matches("\\d+") ? Long.parseLong(v) : Long.MAX_VALUE;
    });

    /** One page (PageNum from 1, PageSize rows) of a list; all rows when either is not a number. */
    static JsonArray page(Req r, JsonArray all) {
        String n = r.param("PageNum"), size = r.param("PageSize");
        if (blank(n) || blank(size) || !n.trim().matches("\\d+") || !size.trim().matches("\\d+")) return all;
        int from = Math.max(0, (Integer.parseInt(n.trim()) - 1) * Integer.parseInt(size.trim()));
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + Integer.parseInt(size.trim())); i++) out.add(all.get(i));
        return out;
    }

    /** The active cases the provider treats. */
    static int activeCount(Store st, JsonObject p) {
        return list(st.table(CL, "Cases"), c -> "Active".equalsIgnoreCase(str(c, "Status")) && str(p, "ProviderID").equals(str(c, "ProviderID"))).size();
    }

    /** ProviderNRegion's ProvidersAndRegions: the regions, their providers and every discipline. */
    static JsonObject providersAndRegions(Store st, List<JsonObject> regionsOf) {
        Set<String> ids = new LinkedHashSet<>();
        JsonArray regions = new JsonArray(), providers = new JsonArray(), disciplines = new JsonArray();
        for (JsonObject g : regionsOf) {
            ids.add(str(g, "REFERRAL_REGION_ID"));
            regions.add(Json.obj("REFERRAL_REGION_ID", str(g, "REFERRAL_REGION_ID"), "REFERRAL_REGION_NAME", str(g, "REFERRAL_REGION_NAME"),
                    "REFERRAL_REGION_CODE", str(g, "REFERRAL_REGION_CODE"), "STATE_CODE", str(g, "STATE_CODE"), "REGIONAL_DIRECTOR_ID", str(g, "REGIONAL_DIRECTOR_ID")));
        }
        for (JsonObject p : list(st.table(CL, "Providers"), x -> ids.contains(str(x, "RegionID")))) {
            JsonObject g = Json.find(st.table(CL, "Regions"), "REFERRAL_REGION_ID", str(p, "RegionID"));
            providers.add(Json.obj("source_id", str(p, "ProviderID"), "first_name", str(p, "FirstName"), "last_name", str(p, "LastName"),
                    "referral_region", str(g, "REFERRAL_REGION_NAME"), "REFERRAL_REGION_ID", str(p, "RegionID"), "ProviderLat", str(p, "Latitude"),
                    "ProviderLong", str(p, "Longitude"), "DISCIPLINE_ID", str(p, "DisciplineID"), "STATUS", str(p, "Status"),
                    "TotalPatientAssign", String.valueOf(activeCount(st, p)), "IDEAL_ACTIVE_CASES", str(p, "IdealActiveCases"), "CLR", str(p, "CLR")));
        }
        for (JsonObject d : list(st.table(CL, "Disciplines"), x -> true))
            disciplines.add(Json.obj("DISCIPLINE_ID", str(d, "DISCIPLINE_ID"), "NAME", str(d, "NAME"), "DESCRIPTION", str(d, "DESCRIPTION")));
        return Json.obj("ReferralRegion", regions, "ProvidersList", providers, "DisciplineList", disciplines);
    }
}
