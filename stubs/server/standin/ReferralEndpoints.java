/*
 * Stand-in server (not part of the app): the back-end endpoints of the referral (guest login)
 * side: com/guestLogin and fragments/, and the NPI registry search (route "npi/api").
 * Seed data: data/referral.json (store.area("referral"), store.table("referral", "...")).
 * Each endpoint works on that data and answers in the JSON shape of the app's response model.
 *
 * Tables: Guests (guest senders, their PIN), Orders (referrals of logged-in senders and guests;
 * Status Draft until its pages are counted, then Pending or Completed), Patients (with their
 * Addresses, Insurances and Contacts), Payers, FinancialClasses, ICDs, OrderingSources,
 * Facilities (Type HHH, SNF, ACO, ALF, Hospital, Treatment Location), Zips, Regions, Countries,
 * the drop-down lists, WhatsNew, PasswordResets, Notifications (read from every area) and
 * NpiRegistry.
 */
package standin;

import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class ReferralEndpoints {
    static final String AREA = "referral";
    static final String NOT_REGISTERED = "Not a valid email address of a registered external or internal user.";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ReferralEndpoints() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        // no Authorization header is sent for these two
        s.route("User/WhatsNew", req -> whatsNew(st, req));
        s.route("npi/api", req -> npiRegistry(st, req));

        // guest senders
        s.guarded("GuestLogin/senderInfoDropdowns", req -> dropdowns(st));
        s.guarded("GuestLogin/GeneratePinCode_v2", req -> generatePin(st, req));
        s.guarded("GuestLogin/VerifyPinCode", req -> verifyPin(st, req));
        s.guarded("GuestLogin/ReGenerate_PinCode", req -> regeneratePin(st, req));
        s.guarded("GuestLogin/GetRefferal_List", req -> guestReferrals(st, req));
        s.guarded("GuestLogin/SubmitReferral", req -> guestSubmit(st, req));
        s.guarded("GuestLogin/UploadImageV1", req -> uploadPage(st, req));
        s.guarded("GuestLogin/UpdatePageCount", req -> pageCount(st, req));
        s.guarded("GuestLogin/DeleteReferral", req -> deleteDraft(st, req));

        // account: register, passwords
        s.guarded("User/RegisterDropdowns", req -> registerDropdowns(st));
        s.guarded("User/Registration_v1", req -> registration(s, req));
        s.guarded("User/ForgotPassword", req -> forgotPassword(s, req));
        s.guarded("User/ResetPassword", req -> resetPassword(s, req));
        s.guarded("User/ChangePassword", req -> changePassword(s, req));

        // orders
        s.guarded("User/NewOrderDropdowns", req -> dropdowns(st));
        s.guarded("User/GetDocumentTypes", req -> Json.arr(referralTable(st, "DocumentTypes")));
        s.guarded("User/GetRefferal_List", req -> userReferrals(s, req));
        s.guarded("User/GetDataForResendReferral", req -> resendData(s, req));
        s.guarded("User/RFOImage", req -> images(st, req));
        s.guarded("User/ResendReferral", req -> resend(s, req));
        s.guarded("User/SubmitOrderByDocument", req -> submitByDocument(s, req));
        s.guarded("User/UploadImageV1", req -> uploadPage(st, req));
        s.guarded("User/SignInOrder", req -> Json.obj("HTMLResponse", esc(previewHtml(req.jsonObject()))));
        s.guarded("User/SubmitSendOrder", req -> submitOrder(s, req));
        s.guarded("User/GetRemainingUnsignedOrders", req -> unsigned(st, req));
        s.guarded("User/GetHTMLOfReferralRequest", req -> referralHtml(s, req));
        s.guarded("User/SignRFO", req -> signRfo(s, req));

        // patients
        s.guarded("User/Patientsearch_v2", req -> searchPatients(st, req));
        s.guarded("User/PatientsearchForSA", req -> searchPatientsSA(st, req));
        s.guarded("User/CreatNewPatient_V2", req -> savePatient(s, req, true));
        s.guarded("User/UpdatePatient_V2", req -> savePatient(s, req, false));
        s.guarded("User/GET_PatientAddressInsuranceInfo_V1", req -> patientInfo(st, req));
        s.guarded("User/CheckPatientInsuranceEligibility_V1", req -> eligibility(st, req));
        s.guarded("User/DeleteAddress_V1", req -> removeFrom(st, req.param("PatientAccount"), "Addresses", "POSID", req.param("POSID")));
        s.guarded("User/DeleteInsurance", req -> deleteInsurance(st, req));
        s.guarded("User/DeletePatientContact", req -> removeFrom(st, req.param("PatientAccount"), "Contacts", "PatientContactID", req.param("ContactID")) ? "Success" : "Contact not found");
        s.guarded("User/GetContactDropdowns", req -> Json.obj("ContactTypes", referralTable(st, "ContactTypes"), "Flags", referralTable(st, "ContactFlags"), "CountryData", referralTable(st, "Countries")));
        s.guarded("User/GetCountry", req -> filter(referralTable(st, "Countries"), req.param("SearchString"), "Name", "Code"));
        s.guarded("User/GetFinancialClass", req -> financialClasses(st, req));
        s.guarded("User/InsuranceSearch_v1", req -> insuranceSearch(st, req));

        // look-ups
        s.guarded("User/ICDSearch", req -> Json.obj("ICDcode", filter(referralTable(st, "ICDs"), req.param("Code"), "Diagnosis_Code", "Diagnosis_Desc")));
        s.guarded("User/OrderRefsearch", req -> Json.obj("OrderRefs", filter(referralTable(st, "OrderingSources"), req.param("searchString"), "LAST_NAME", "FIRST_NAME", "NAME", "NPI")));
        s.guarded("User/AddOrderReferSource", req -> addOrderSource(st, req));
        s.guarded("User/GetZipCityState", req -> zipCityState(st, req));
        s.guarded("User/SearchZipWithRegion", req -> zipsWithRegion(st, req));
        s.guarded("User/SearchRegion", req -> regions(st, req));
        // an internal user (clinician setup's facility) searches the clinician data's places of service
        s.guarded("User/SearchPOS", req -> "Internal".equals(Json.str(s.currentUser(req), "USER_TYPE")) ? clinicianPlaces(st, req) : placesOfService(st, req));
        s.guarded("User/SearchHHH", req -> Json.obj("HHHs", agencies(st, req, "HHH")));
        s.guarded("User/SearchSNF", req -> Json.obj("SNFs", agencies(st, req, "SNF")));
        s.guarded("User/SearchACO", req -> Json.obj("ACOs", agencies(st, req, "ACO")));
        s.guarded("User/TreatmentLocation", req -> treatmentLocations(st, req));

        // notifications of every role (Notifications tables of all areas)
        s.guarded("Feedback/Get_Notifications", req -> notifications(st, req));
        s.guarded("Feedback/Update_Notifications", req -> updateNotification(st, req));
    }

    // --- small helpers ---

    private static JsonArray referralTable(Store st, String table) {
        return st.table(AREA, table);
    }

    private static String nextId(Store st, String table, String key) {
        return String.valueOf(st.nextId(AREA, table, key));
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }

    private static String digits(String s) {
        return trimmed(s).replaceAll("\\D", "");
    }

    private static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.US).contains(needle.toLowerCase(Locale.US));
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = Json.get(o, key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = Json.get(o, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A date written M/d/yyyy, yyyy-MM-dd or with a time, as yyyy-MM-dd; null when unreadable. */
    private static String day(String value) {
        LocalDate d = Shared.day(value);
        return d == null ? null : d.toString();
    }

    private static String esc(String s) {
        return trimmed(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Rows where any of the keys contains the search text (all rows for an empty search). */
    private static JsonArray filter(JsonArray rows, String search, String... keys) {
        JsonArray out = new JsonArray();
        String q = trimmed(search);
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            boolean hit = q.isEmpty();
            for (String k : keys) hit |= contains(Json.str(r, k), q);
            if (hit) out.add(r.deepCopy());
        }
        return out;
    }

    /**
     * Copies of a table's rows holding the searchString under any of the keys and, when the
     * request sends filterParam, filterKey equal to it (any case).
     */
    private static JsonArray search(Store st, Req req, String table, String filterParam, String filterKey, String... keys) {
        String want = trimmed(req.param(filterParam));
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(referralTable(st, table), req.param("searchString"), keys))
            if (want.isEmpty() || want.equalsIgnoreCase(Json.str(e.getAsJsonObject(), filterKey))) out.add(e);
        return out;
    }

    private static String name(Store st, String table, String idKey, String id, String nameKey) {
        JsonObject r = Json.find(referralTable(st, table), idKey, id);
        return r == null ? "" : trimmed(Json.str(r, nameKey));
    }

    // --- drop-downs, what's new, NPI registry ---

    /** NewOrderDropDown and SenderInfoDropDowns: the same lists. */
    private static JsonObject dropdowns(Store st) {
        return Json.obj("sendertypes", referralTable(st, "SenderTypes"), "documentTypes", referralTable(st, "DocumentTypes"),
                "disciplines", referralTable(st, "Disciplines"), "refferalRule", referralTable(st, "ReferralRule"),
                "SpecialityPrograms", referralTable(st, "SpecialityPrograms"), "EmailRules", referralTable(st, "EmailRules"));
    }

    private static JsonObject registerDropdowns(Store st) {
        JsonArray types = referralTable(st, "SenderTypes");
        return Json.obj("sendertypes", types, "PracticeNames", referralTable(st, "PracticeNames"), "SPECIALITIES", referralTable(st, "Specialities"),
                "FoxInternalUser", Json.where(types, "Group", "FoxInternalUser"),
                "OrderingReferralSource", Json.where(types, "Group", "OrderingReferralSource"),
                "ReferralSource", Json.where(types, "Group", "ReferralSource"));
    }

    private static JsonObject whatsNew(Store st, Req req) {
        JsonObject v = Json.find(referralTable(st, "WhatsNew"), "Version", req.param("version"));
        return Json.obj("updates", v == null ? new JsonArray() : arr(v, "Updates"), "bug", v == null ? new JsonArray() : arr(v, "Bugs"));
    }

    /** The public registry's search by number (its other criteria by first and last name). */
    private static Object npiRegistry(Store st, Req req) {
        String number = trimmed(req.param("number")), first = trimmed(req.param("first_name")), last = trimmed(req.param("last_name"));
        if (number.isEmpty() && first.isEmpty() && last.isEmpty())
            return Json.obj("Errors", new Object[]{Json.obj("description", "No valid search criteria provided", "field", "number")});
        JsonArray results = new JsonArray();
        for (JsonElement e : referralTable(st, "NpiRegistry")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject basic = obj(r, "basic");
            if ((number.isEmpty() || number.equals(Json.str(r, "number")))
                    && (first.isEmpty() || first.equalsIgnoreCase(Json.str(basic, "first_name")))
                    && (last.isEmpty() || last.equalsIgnoreCase(Json.str(basic, "last_name"))))
                results.add(r.deepCopy());
        }
        return Json.obj("result_count", results.size(), "results", results);
    }

    // --- guests ---

    private static JsonObject guestReply(JsonObject g, String status, String message) {
        return Json.obj("Status", status, "message", message, "guestID", Json.str(g, "GuestID"),
                "FirstName", Json.str(g, "FirstName"), "LastName", Json.str(g, "LastName"),
                "SenderType", Json.str(g, "SenderType"), "sender_typeID", Json.str(g, "SenderTypeID"),
                "NPI", Json.str(g, "NPI"), "SenderEmail", Json.str(g, "SenderEmail"));
    }

    /**
     * Both PIN endpoints call this and then reply that a code was sent to the phone. In this stub
     * no text message goes out: the four-digit code is only stored in the guest row's PinCode
     * field, where VerifyPinCode compares it and then removes it.
     */
    private static String newPin(JsonObject g) {
        String pin = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        g.addProperty("PinCode", pin);
        return pin;
    }

    /** Referrals the guest sent within the rule's days. */
    private static int recentReferrals(Store st, String guestId, int days) {
        String since = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - days * 86400000L));
        int n = 0;
        for (JsonObject o : Json.where(referralTable(st, "Orders"), "GuestID", guestId))
            if (!"Draft".equalsIgnoreCase(Json.str(o, "Status")) && trimmed(Json.str(o, "SentOn")).compareTo(since) >= 0) n++;
        return n;
    }

    private static JsonObject generatePin(Store st, Req req) {
        JsonObject b = req.jsonObject();
        String phone = digits(Json.str(b, "Phone")), email = trimmed(Json.str(b, "Email"));
        if (phone.length() < 10) return Json.obj("Status", "Invalid phone number");
        JsonArray guests = referralTable(st, "Guests");
        JsonObject g = Json.find(guests, "Phone", phone);
        if (g == null) {
            g = Json.obj("GuestID", nextId(st, "Guests", "GuestID"), "Phone", phone, "Email", email, "FirstName", "",
                    "LastName", "", "SenderType", "", "SenderTypeID", "", "SenderEmail", email, "NPI", "");
            guests.add(g);
        } else if (!email.isEmpty()) {
            g.addProperty("Email", email);
        }
        JsonObject rule = referralTable(st, "ReferralRule").get(0).getAsJsonObject();
        if (recentReferrals(st, Json.str(g, "GuestID"), Integer.parseInt(Json.str(rule, "DaysCount"))) >= Integer.parseInt(Json.str(rule, "OrderCount")))
            return guestReply(g, "FAIL", "Maximum number of guest referrals reached");
        newPin(g);
        return guestReply(g, "SUCCESS", "A PIN code has been sent to " + phone);
    }

    private static JsonObject verifyPin(Store st, Req req) {
        JsonObject b = req.jsonObject();
        JsonObject g = Json.find(referralTable(st, "Guests"), "GuestID", Json.str(b, "guestID"));
        String pin = trimmed(Json.str(b, "pinCode"));
        if (g == null || pin.isEmpty() || !pin.equals(Json.str(g, "PinCode")))
            return Json.obj("Status", "Fail", "message", "Invalid PIN");
        g.remove("PinCode");
        return guestReply(g, "Success", "PIN verified");
    }

    private static JsonObject regeneratePin(Store st, Req req) {
        JsonObject g = Json.find(referralTable(st, "Guests"), "GuestID", req.param("guestID"));
        if (g == null) return Json.obj("Status", "Guest not found");
        newPin(g);
        return guestReply(g, "SUCCESS", "A PIN code has been sent to " + Json.str(g, "Phone"));
    }

    /** GetReferralOrder / RefferalList row. */
    private static JsonObject listRow(Store st, JsonObject o) {
        String docType = Json.str(o, "DocumentTypeId");
        return Json.obj("OrderId", Json.str(o, "WorkID"), "DisciplineId", Json.str(o, "DisciplineId"),
                "IsUrgent", String.valueOf(Shared.truthy(Json.str(o, "IS_EMERGENCY_ORDER"))),
                "FirstName", Json.str(o, "FirstName"), "LastName", Json.str(o, "LastName"), "SentOn", Json.str(o, "SentOn"),
                "DocumentTypeId", docType, "DocDescription", name(st, "DocumentTypes", "DocumentTypeId", docType, "DocumentTypeName"),
                "status", Json.str(o, "Status"), "RFO_Type", Json.str(o, "RFO_Type"));
    }

    /** The sent (not draft) orders whose key equals value, newest first. */
    private static List<JsonObject> sentOrders(Store st, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Json.where(referralTable(st, "Orders"), key, value))
            if (!"Draft".equalsIgnoreCase(Json.str(o, "Status"))) out.add(o);
        out.sort((x, y) -> trimmed(Json.str(y, "SentOn")).compareTo(trimmed(Json.str(x, "SentOn"))));
        return out;
    }

    private static JsonObject guestReferrals(Store st, Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : sentOrders(st, "GuestID", req.param("GuestID"))) rows.add(listRow(st, o));
        return Json.obj("status", rows.size() == 0 ? "no record" : "Success", "ResponseWorkQueues", rows);
    }

    /** A guest's referral, kept as a draft until its pages are uploaded and counted. */
    private static JsonObject guestSubmit(Store st, Req req) {
        JsonObject g = Json.find(referralTable(st, "Guests"), "GuestID", req.param("guestID"));
        if (g == null) return Json.obj("Status", "Guest not found");
        for (JsonObject o : Json.where(referralTable(st, "Orders"), "GuestID", Json.str(g, "GuestID")))
            if ("Draft".equalsIgnoreCase(Json.str(o, "Status")))
                return Json.obj("Status", "FAIL", "message", "A referral is already pending", "WorkId", null);
        g.addProperty("FirstName", trimmed(req.param("SenderFirstName")));
        g.addProperty("LastName", trimmed(req.param("SenderLastName")));
        g.addProperty("SenderEmail", trimmed(req.param("SenderEmail")));
        g.addProperty("SenderType", trimmed(req.param("SenderType")));
        g.addProperty("SenderTypeID", trimmed(req.param("SenderTypeId")));
        g.addProperty("NPI", trimmed(req.param("NPI")));
        String workId = nextId(st, "Orders", "WorkID");
        JsonObject o = Json.obj("WorkID", workId, "GuestID", Json.str(g, "GuestID"), "UserName", "",
                "FirstName", trimmed(req.param("FirstName")), "LastName", trimmed(req.param("LastName")), "DOB", trimmed(req.param("DOB")),
                "DisciplineId", trimmed(req.param("DisciplineId")), "DocumentTypeId", trimmed(req.param("DocumentTypeId")),
                "ProviderFirstName", trimmed(req.param("ProviderFirstName")), "ProviderLastName", trimmed(req.param("ProviderLastName")),
                "NPI", trimmed(req.param("NPI")), "SenderName", trimmed(req.param("SenderName")), "SenderEmail", trimmed(req.param("SenderEmail")),
                "SenderTypeId", trimmed(req.param("SenderTypeId")), "IS_EMERGENCY_ORDER", "false", "RFO_Type", "Upload_Document",
                "Status", "Draft", "SentOn", Shared.nowIso(), "Pages", new JsonArray());
        referralTable(st, "Orders").add(o);
        return Json.obj("Status", "SUCCESS", "WorkId", workId, "message", "Referral saved");
    }

    /** One page image of an order, kept as a data URL (what RFOImage hands back). */
    private static JsonObject uploadPage(Store st, Req req) {
        JsonObject b = req.jsonObject();
        JsonObject o = Json.find(referralTable(st, "Orders"), "WorkID", Json.str(b, "workId"));
        String page = trimmed(Json.str(b, "pageCounter")), base64 = trimmed(Json.str(b, "base64"));
        if (o == null || !page.matches("\\d+") || base64.isEmpty()) return Json.obj("Status", "false");
        JsonArray pages = arr(o, "Pages");
        for (Iterator<JsonElement> it = pages.iterator(); it.hasNext(); )
            if (page.equals(Json.str(it.next().getAsJsonObject(), "Page"))) it.remove();
        pages.add(Json.obj("Page", page, "Image", "data:image/jpeg;base64," + base64.replaceAll("\\s", "")));
        return Json.obj("Status", "true");
    }

    /** The upload is finished: the draft is sent with its page count. */
    private static Object pageCount(Store st, Req req) {
        JsonObject o = Json.find(referralTable(st, "Orders"), "WorkID", req.param("workID"));
        if (o == null) return StandInServer.Reply.status(404, "Referral not found");
        o.addProperty("PageCount", trimmed(req.param("PageCount")));
        if ("Draft".equalsIgnoreCase(Json.str(o, "Status"))) {
            o.addProperty("Status", "Pending");
            o.addProperty("SentOn", Shared.nowIso());
        }
        return "Success";
    }

    /** Only a draft (a referral whose upload was abandoned) can be deleted. */
    private static boolean deleteDraft(Store st, Req req) {
        JsonObject o = Json.find(referralTable(st, "Orders"), "WorkID", req.param("workId"));
        return o != null && "Draft".equalsIgnoreCase(Json.str(o, "Status")) && referralTable(st, "Orders").remove(o);
    }

    // --- account ---

    private static String decrypt(String encrypted) {
        try {
            return new EDEAS().decrypt(trimmed(encrypted));
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject registration(StandInServer s, Req req) {
        JsonObject b = req.jsonObject();
        String email = trimmed(Json.str(b, "EmailAddress")), password = decrypt(Json.str(b, "Password"));
        if (email.isEmpty() || password == null || password.isEmpty())
            return Json.obj("Status", "Fail", "message", "Email address and password are required.");
        if (s.user(email) != null)
            return Json.obj("Status", "Fail", "message", "An account with this email address already exists.");
        JsonObject type = Json.find(referralTable(s.store, "SenderTypes"), "SenderTypeId", Json.str(b, "SenderTypeID"));
        JsonObject u = Json.obj("UserID", String.valueOf(s.store.nextId(AREA, "Users", "UserID")), "UserName", email, "Email", email,
                "Password", password, "Pending", "true", "FirstName", trimmed(Json.str(b, "FirstName")), "LastName", trimmed(Json.str(b, "LastName")),
                "Role", "Ordering Referral Source", "AlternateRole", "", "USER_TYPE", trimmed(Json.str(b, "Usertype")),
                "SenderTypeID", type == null ? "" : Json.str(type, "SenderTypeId"), "SenderType", type == null ? "" : Json.str(type, "SenderTypeName"),
                "NPI", trimmed(Json.str(b, "NPI")), "PhoneNo", trimmed(Json.str(b, "Mobile")), "FAX", trimmed(Json.str(b, "FAX")),
                "WorkPhone", trimmed(Json.str(b, "WorkPhone")), "Address", trimmed(Json.str(b, "Address")), "City", trimmed(Json.str(b, "City")),
                "State", trimmed(Json.str(b, "State")), "Zip", trimmed(Json.str(b, "Zip")), "PracticeName", trimmed(Json.str(b, "PracticeName")),
                "Signature", trimmed(Json.str(b, "Signature")), "EnforcePassword", "0", "PracticeCode", "1011163");
        referralTable(s.store, "Users").add(u);
        return Json.obj("Status", "Success", "message", "Registration request submitted");
    }

    /** The answer is the text the app shows; a reset key is kept for the emailed link. */
    private static String forgotPassword(StandInServer s, Req req) {
        String email = trimmed(req.param("EmailAddress"));
        JsonObject u = s.user(email);
        if (u == null || !email.equalsIgnoreCase(Json.str(u, "Email")))
            return "No account is registered with this email address.";
        JsonArray resets = referralTable(s.store, "PasswordResets");
        // No email leaves this stub. The random key is only added to PasswordResets, and
        // ResetPassword later looks for it by email and key.
        resets.add(Json.obj("Email", Json.str(u, "Email"), "SecurityKey", UUID.randomUUID().toString()));
        return "Password reset email has been sent to " + email + ".";
    }

    private static JsonObject resetPassword(StandInServer s, Req req) {
        JsonObject b = req.jsonObject();
        String email = trimmed(Json.str(b, "Email")), key = trimmed(Json.str(b, "SecurityKey")), password = decrypt(Json.str(b, "Password"));
        JsonObject reset = null;
        for (JsonObject r : Json.where(referralTable(s.store, "PasswordResets"), "Email", email))
            if (key.equals(Json.str(r, "SecurityKey"))) reset = r;
        JsonObject u = s.user(email);
        if (reset == null || u == null || password == null || password.isEmpty())
            return Json.obj("Status", "Fail", "message", "The reset link is invalid or has expired.");
        referralTable(s.store, "PasswordResets").remove(reset);
        u.addProperty("Password", password);
        u.addProperty("EnforcePassword", "0");
        JsonObject out = u.deepCopy();
        out.remove("Password");
        out.addProperty("Status", "Success");
        out.addProperty("message", "Password has been reset");
        return out;
    }

    private static JsonObject changePassword(StandInServer s, Req req) {
        JsonObject b = req.jsonObject();
        JsonObject u = s.user(Json.str(b, "UserName"));
        String password = decrypt(Json.str(b, "Password"));
        if (u == null || password == null || password.isEmpty()) return Json.obj("Status", "Fail");
        u.addProperty("Password", password);
        u.addProperty("EnforcePassword", "0");
        return Json.obj("Status", "Success", "SenderID", Json.str(u, "SenderID"));
    }

    // --- orders ---

    private static Object userReferrals(StandInServer s, Req req) {
        List<JsonObject> orders = sentOrders(s.store, "UserName", req.param("userName"));
        String num = trimmed(req.param("PageNum")), size = trimmed(req.param("PageSize"));
        int from = 0, to = orders.size();
        if (num.matches("\\d+") && size.matches("\\d+")) {
            from = Math.min(to, (Math.max(1, Integer.parseInt(num)) - 1) * Integer.parseInt(size));
            to = Math.min(to, from + Integer.parseInt(size));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : orders.subList(from, to)) rows.add(listRow(s.store, o));
        return Json.obj("status", "Success", "ResponseWorkQueues", rows);
    }

    /** The user's order (by the UserID or the token's user), or null. */
    private static JsonObject ownOrder(StandInServer s, Req req, String workId, String userId) {
        JsonObject o = Json.find(referralTable(s.store, "Orders"), "WorkID", workId);
        JsonObject u = userId == null ? s.currentUser(req) : s.user(userId);
        return o == null || u == null || !trimmed(Json.str(u, "UserName")).equalsIgnoreCase(Json.str(o, "UserName")) ? null : o;
    }

    private static JsonObject source(Store st, String sourceId) {
        JsonObject src = Json.find(referralTable(st, "OrderingSources"), "SOURCE_ID", sourceId);
        return src == null ? null : src.deepCopy();
    }

    /** GetDataForReferralResponse: everything the order form needs to send the order again. */
    private static Object resendData(StandInServer s, Req req) {
        Store st = s.store;
        JsonObject o = ownOrder(s, req, req.param("WorkID"), req.param("UserID"));
        if (o == null) return StandInServer.Reply.status(404, Json.obj("Message", "Referral not found"));
        JsonObject p = Json.find(referralTable(st, "Patients"), "PatientAccount", Json.str(o, "PatientAccount"));
        JsonObject referral = o.deepCopy();
        for (String k : new String[]{"Pages", "Diag", "Sent", "Resends"}) referral.remove(k);
        // flags as the back end answers them ("true"/"false"), texts the form reads never null
        for (String k : new String[]{"IS_EMERGENCY_ORDER", "IS_POST_ACUTE", "IS_EVALUATE_TREAT", "IsVerbalOrder"})
            referral.addProperty(k, String.valueOf(Shared.truthy(Json.str(o, k))));
        for (String k : new String[]{"HEALTH_NAME", "HEALTH_NUMBER", "REASON_FOR_THE_URGENCY", "RecievedBy", "DateTime"})
            referral.addProperty(k, trimmed(Json.str(o, k)));
        referral.addProperty("SenderTypeName", name(st, "SenderTypes", "SenderTypeId", Json.str(o, "SenderTypeId"), "SenderTypeName"));
        referral.addProperty("DocumentTypeName", name(st, "DocumentTypes", "DocumentTypeId", Json.str(o, "DocumentTypeId"), "DocumentTypeName"));
        referral.addProperty("DisciplineName", name(st, "Disciplines", "DisciplineId", Json.str(o, "DisciplineId"), "DisciplineName"));
        JsonObject loc = Json.find(referralTable(st, "Facilities"), "LOC_ID", Json.str(o, "Treatment_LocID"));
        JsonObject treatment = loc == null ? null : Json.obj("LOC_ID", Json.str(loc, "LOC_ID"), "LocCode", Json.str(loc, "Code"),
                "LocName", Json.str(loc, "Name"), "Address", Json.str(loc, "Address"), "City", Json.str(loc, "City"),
                "State", Json.str(loc, "State"), "ZIP", Json.str(loc, "Zip"), "FacilityName", Json.str(loc, "Name"));
        JsonObject out = Json.obj("Patient", p == null ? null : patientRow(p), "PatientAddressInsuranceInfo", p == null ? null : addressInsuranceInfo(st, p),
                "ORS", source(st, Json.str(o, "SenderID")), "OnBehalfOf", source(st, Json.str(o, "OnBehalfOfID")),
                "Diag", arr(o, "Diag"), "WorkReferral", referral, "TreatmentLoc", treatment,
                "SpecialityPrograms", Json.str(o, "SpecialityPrograms"), "SpecialityID", Json.str(o, "SpecialityPrograms"));
        return out;
    }

    private static JsonArray images(Store st, Req req) {
        JsonArray out = new JsonArray();
        JsonObject o = Json.find(referralTable(st, "Orders"), "WorkID", req.param("workId"));
        if (o == null) return out;
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement e : arr(o, "Pages")) pages.add(e.getAsJsonObject());
        pages.sort((x, y) -> Integer.compare(Integer.parseInt(Json.str(x, "Page")), Integer.parseInt(Json.str(y, "Page"))));
        for (JsonObject p : pages) out.add(Json.obj("FILE_PATH1", Json.str(p, "Image")));
        return out;
    }

    /** Is the email a registered user's or a registered ordering source's? */
    private static boolean registered(StandInServer s, String email) {
        return s.user(email) != null || !Json.where(referralTable(s.store, "OrderingSources"), "UserEmail", email).isEmpty();
    }

    private static String resend(StandInServer s, Req req) {
        JsonObject o = Json.find(referralTable(s.store, "Orders"), "WorkID", req.param("WorkID"));
        if (o == null) return "Referral not found";
        String email = trimmed(req.param("Email")), fax = digits(req.param("FaxNum"));
        if (email.isEmpty() && fax.isEmpty()) return "Email address or fax number is required";
        if (!email.isEmpty() && !registered(s, email)) return NOT_REGISTERED;
        // Nothing is emailed or faxed here. The request is only appended to the order's Resends
        // list, even though the reply is "Success".
        arr(o, "Resends").add(Json.obj("Email", email, "FaxNum", fax, "Subject", trimmed(req.param("Subject")),
                "FaxSender", trimmed(req.param("FaxSender")), "By", trimmed(req.param("Username")), "On", Shared.nowIso()));
        return "Success";
    }

    private static String patientName(Store st, String account, String key) {
        JsonObject p = Json.find(referralTable(st, "Patients"), "PatientAccount", account);
        return p == null ? "" : trimmed(Json.str(p, key));
    }

    /** A draft order whose documents the user uploads next (UploadGuestDocument from the order list). */
    private static JsonObject submitByDocument(StandInServer s, Req req) {
        JsonObject u = s.currentUser(req), b = req.jsonObject();
        if (u == null) return Json.obj("Status", "Please log in again");
        String workId = nextId(s.store, "Orders", "WorkID"), account = trimmed(Json.str(b, "PatientAccount"));
        referralTable(s.store, "Orders").add(Json.obj("WorkID", workId, "UserName", Json.str(u, "UserName"), "GuestID", "",
                "PatientAccount", account, "FirstName", patientName(s.store, account, "First_Name"),
                "LastName", patientName(s.store, account, "Last_Name"), "DisciplineId", trimmed(Json.str(b, "DisciplineId")),
                "DocumentTypeId", trimmed(Json.str(b, "DocumentTypeId")), "IS_EMERGENCY_ORDER", trimmed(Json.str(b, "IS_EMERGENCY_ORDER")),
                "REASON_FOR_THE_URGENCY", trimmed(Json.str(b, "REASON_FOR_THE_URGENCY")), "AdditionalNotes", trimmed(Json.str(b, "AdditionalNotes")),
                "SenderID", trimmed(Json.str(b, "SENDER_ID")), "SenderName", trimmed(Json.str(b, "SenderName")),
                "SenderEmail", trimmed(Json.str(b, "SenderEmail")), "SenderTypeId", trimmed(Json.str(b, "SenderTypeId")),
                "RFO_Type", "Upload_Document", "Status", "Draft", "SentOn", Shared.nowIso(), "Pages", new JsonArray()));
        return Json.obj("Status", "Success", "WorkId", workId, "message", "Order saved");
    }

    /** The filled referral form as the signed order reads (SignInOrder preview, SignRFO view). */
    private static String previewHtml(JsonObject f) {
        StringBuilder h = new StringBuilder("<html><body><h3>Referral Order</h3><table>");
        String[][] rows = {{"Patient", Json.str(f, "PatientLastName") + ", " + Json.str(f, "PatientFirstName")},
                {"DOB", Json.str(f, "DOB")}, {"Gender", Json.str(f, "Gender")}, {"MRN", Json.str(f, "MRN")},
                {"Primary Insurance", Json.str(f, "PrimaryInsurance")}, {"Discipline", Json.str(f, "Disipline")},
                {"Document Type", Json.str(f, "DocumentType")}, {"Treatment Location", Json.str(f, "TreatmentLocation")},
                {"Ordering Source", Json.str(f, "Sourcename")}, {"NPI", Json.str(f, "ORSNpi")},
                {"Reason for Visit", Json.str(f, "ReasonForVisit")}, {"Signed By", Json.str(f, "SignedBy")}};
        for (String[] r : rows) h.append("<tr><td>").append(r[0]).append("</td><td>").append(esc(r[1])).append("</td></tr>");
        for (String list : new String[]{"DiagnosisInformation", "ProcedureInformation", "Notes"})
            for (JsonElement e : arr(f.deepCopy(), list))
                h.append("<tr><td>").append(list.replace("Information", "")).append("</td><td>").append(esc(e.isJsonNull() ? "" : e.getAsString())).append("</td></tr>");
        if (f.has("ApplySignature") && f.get("ApplySignature").getAsBoolean() && !trimmed(Json.str(f, "Signature_Base64Image")).isEmpty())
            h.append("</table><img src=\"data:image/jpeg;base64,").append(Json.str(f, "Signature_Base64Image")).append("\"/>");
        else h.append("</table>");
        return h.append("</body></html>").toString();
    }

    /**
     * The order form sent: the order is stored (its NewOrder fields as sent) and goes to the
     * email or fax given. Without the sender's signature it waits for the registered ordering
     * source to sign it.
     */
    private static JsonObject submitOrder(StandInServer s, Req req) {
        Store st = s.store;
        JsonObject u = s.currentUser(req), b = req.jsonObject();
        if (u == null) return Json.obj("Status", "Please log in again");
        JsonObject n = obj(b, "NewOrder").deepCopy(), f = obj(b, "SubmitOrder");
        String workId = nextId(st, "Orders", "WorkID");
        JsonArray diag = new JsonArray();
        for (JsonElement e : arr(obj(n, "Diag_Dict"), "Diagnosis")) {
            JsonObject d = e.getAsJsonObject();
            String code = Json.str(d, "CODE") != null ? Json.str(d, "CODE") : Json.str(d, "Diagnosis_Code");
            String desc = Json.str(d, "CODE_DESCRIPTION") != null ? Json.str(d, "CODE_DESCRIPTION") : Json.str(d, "Diagnosis_Desc");
            diag.add(Json.obj("Diagnosis_Code", code, "Diagnosis_Desc", desc));
        }
        n.remove("Diag_Dict");
        n.addProperty("WorkID", workId);
        n.addProperty("UserName", Json.str(u, "UserName"));
        n.addProperty("GuestID", "");
        n.addProperty("FirstName", trimmed(Json.str(f, "PatientFirstName")));
        n.addProperty("LastName", trimmed(Json.str(f, "PatientLastName")));
        n.addProperty("RFO_Type", "Fill_Form");
        n.addProperty("Status", "Pending");
        n.addProperty("SentOn", Shared.nowIso());
        n.add("Diag", diag);
        JsonArray pages = new JsonArray();
        for (JsonElement e : arr(b.deepCopy(), "Base64Images"))
            pages.add(Json.obj("Page", String.valueOf(pages.size() + 1), "Image", "data:image/jpeg;base64," + e.getAsString().replaceAll("\\s", "")));
        n.add("Pages", pages);
        boolean signed = f.has("ApplySignature") && f.get("ApplySignature").getAsBoolean();
        JsonObject ors = Json.find(referralTable(st, "OrderingSources"), "SOURCE_ID", Json.str(n, "SenderID"));
        n.addProperty("Signed", signed ? "Signed" : "");
        n.addProperty("SignerEmail", signed ? trimmed(Json.str(u, "Email"))
                : ors != null && Shared.truthy(Json.str(ors, "IS_ORS_REGISTERED")) ? trimmed(Json.str(ors, "UserEmail")) : "");
        n.addProperty("HTML", previewHtml(f));
        String email = trimmed(Json.str(f, "EmailAddress")), fax = digits(Json.str(f, "FaxNumber"));
        // "Email sent" is only a status text in this stub. The address is stored in the order's
        // Sent object and no mail goes out.
        String emailStatus = email.isEmpty() ? "" : registered(s, email) ? "Email sent" : NOT_REGISTERED;
        n.add("Sent", Json.obj("Email", email, "EmailStatus", emailStatus, "FaxNumber", fax, "Subject", trimmed(Json.str(f, "Subject"))));
        referralTable(st, "Orders").add(n);
        return Json.obj("Status", "Success", "WorkId", workId, "EmailStatus", emailStatus, "message", "Referral submitted");
    }

    private static JsonArray unsigned(Store st, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject o : sentOrders(st, "SignerEmail", req.param("UserEmail")))
            if (trimmed(Json.str(o, "Signed")).isEmpty())
                out.add(Json.obj("FIRST_NAME", Json.str(o, "FirstName"), "LAST_NAME", Json.str(o, "LastName"),
                        "SENT_ON", Json.str(o, "SentOn"), "USER_EMAIL", Json.str(o, "SenderEmail"), "WORK_ID", Json.str(o, "WorkID")));
        return out;
    }

    /** The order's form, entity-encoded as the back end sends it, and whether the signer has a stored signature. */
    private static Object referralHtml(StandInServer s, Req req) {
        JsonObject o = Json.find(referralTable(s.store, "Orders"), "WorkID", req.param("Work_ID"));
        if (o == null) return StandInServer.Reply.status(404, Json.obj("Message", "Referral not found"));
        JsonObject u = s.user(req.param("Email"));
        String html = trimmed(Json.str(o, "HTML"));
        if (html.isEmpty())
            html = previewHtml(Json.obj("PatientFirstName", Json.str(o, "FirstName"), "PatientLastName", Json.str(o, "LastName"),
                    "Disipline", name(s.store, "Disciplines", "DisciplineId", Json.str(o, "DisciplineId"), "DisciplineName"),
                    "ReasonForVisit", Json.str(o, "REASON_FOR_VISIT")));
        return Json.obj("HTML", esc(html), "IsSignatureExists", u != null && !trimmed(Json.str(u, "Signature")).isEmpty());
    }

    private static String signRfo(StandInServer s, Req req) {
        JsonObject b = req.jsonObject();
        JsonObject o = Json.find(referralTable(s.store, "Orders"), "WorkID", Json.str(b, "workId"));
        if (o == null) return "Referral not found";
        if (!trimmed(Json.str(o, "Signed")).isEmpty()) return "Referral is already signed";
        JsonObject signer = s.user(Json.str(b, "email"));
        if (signer == null || !trimmed(Json.str(signer, "Email")).equalsIgnoreCase(Json.str(o, "SignerEmail")))
            return "You are not the signer of this referral";
        boolean declined = "true".equalsIgnoreCase(req.param("IsDeclined")), existing = "true".equalsIgnoreCase(req.param("UseExistingSignature"));
        String signature = existing ? trimmed(Json.str(signer, "Signature")) : trimmed(Json.str(b, "base64Signature"));
        if (!declined && signature.isEmpty()) return "Signature is required";
        if (!declined && !existing) signer.addProperty("Signature", signature);
        o.addProperty("Signed", declined ? "Declined" : "Signed");
        o.addProperty("SignComments", trimmed(Json.str(b, "Comments")));
        o.addProperty("SignedOn", Shared.nowIso());
        return "success";
    }

    // --- patients ---

    private static final String[] PATIENT_LISTS = {"Addresses", "Insurances", "Contacts", "PatientLocality"};

    /** PatientSearch.Patient / GetDataForReferralResponse.Patient: the row without its lists. */
    private static JsonObject patientRow(JsonObject p) {
        JsonObject r = p.deepCopy();
        for (String k : PATIENT_LISTS) r.remove(k);
        return r;
    }

    private static JsonObject searchPatients(Store st, Req req) {
        JsonObject b = req.jsonObject();
        String[] words = trimmed(Json.str(b, "FullName")).split("[\\s,]+");
        String dob = day(Json.str(b, "DOB")), gender = trimmed(Json.str(b, "Gender")), mrn = trimmed(Json.str(b, "MRN")), ssn = digits(Json.str(b, "SSN"));
        JsonArray out = new JsonArray();
        for (JsonElement e : referralTable(st, "Patients")) {
            JsonObject p = e.getAsJsonObject();
            boolean hit = true;
            for (String w : words)
                hit &= contains(Json.str(p, "First_Name") + " " + Json.str(p, "Last_Name"), w);
            hit &= dob == null || dob.equals(day(Json.str(p, "Date_Of_Birth")));
            hit &= gender.isEmpty() || gender.equalsIgnoreCase(Json.str(p, "Gender"));
            hit &= mrn.isEmpty() || mrn.equalsIgnoreCase(Json.str(p, "MRN"));
            hit &= ssn.isEmpty() || ssn.equals(digits(Json.str(p, "SSN")));
            if (hit) out.add(patientRow(p));
        }
        return Json.obj("Patients", out);
    }

    /** The same person registered under a Strategic Account (Is_SA 1) or not (Is_SA 0). */
    private static JsonObject searchPatientsSA(Store st, Req req) {
        JsonObject b = req.jsonObject();
        boolean sa = "1".equals(Json.str(b, "Is_SA"));
        JsonArray out = new JsonArray();
        for (JsonElement e : referralTable(st, "Patients")) {
            JsonObject p = e.getAsJsonObject();
            if (trimmed(Json.str(b, "FIRST_NAME")).equalsIgnoreCase(Json.str(p, "First_Name"))
                    && trimmed(Json.str(b, "LAST_NAME")).equalsIgnoreCase(Json.str(p, "Last_Name"))
                    && String.valueOf(day(Json.str(b, "DOB"))).equals(day(Json.str(p, "Date_Of_Birth")))
                    && contains(Json.str(p, "FinancialClassName"), "SA") == sa)
                out.add(patientRow(p));
        }
        return Json.obj("Patients", out);
    }

    /** Next id of a key inside the patients' lists. */
    private static String nextListId(Store st, String list, String key) {
        long max = 0;
        for (JsonElement p : referralTable(st, "Patients"))
            for (JsonElement e : arr(p.getAsJsonObject(), list)) {
                String v = trimmed(Json.str(e.getAsJsonObject(), key));
                if (v.matches("\\d+")) max = Math.max(max, Long.parseLong(v));
            }
        return String.valueOf(max + 1);
    }

    /** Adds the rows sent to the patient's list, replacing those with the same id. */
    private static void merge(Store st, JsonObject p, String list, JsonArray sent, String... idKeys) {
        JsonArray rows = arr(p, list);
        for (JsonElement e : sent) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            String id = trimmed(Json.str(r, idKeys[0]));
            JsonObject old = id.isEmpty() ? null : Json.find(rows, idKeys[0], id);
            if (old != null) rows.remove(old);
            for (String k : idKeys)
                if (trimmed(Json.str(r, k)).isEmpty()) r.addProperty(k, nextListId(st, list, k));
            rows.add(r);
        }
    }

    private static JsonObject savePatient(StandInServer s, Req req, boolean create) {
        Store st = s.store;
        JsonObject b = req.jsonObject(), info = obj(b, "Patient_Information");
        if (trimmed(Json.str(info, "First_Name")).isEmpty() || trimmed(Json.str(info, "Last_Name")).isEmpty())
            return Json.obj("Status", "First and last name are required");
        JsonObject p;
        if (create) {
            p = Json.obj("PatientAccount", nextId(st, "Patients", "PatientAccount"));
            JsonObject u = s.currentUser(req);
            p.addProperty("CreatedBy", u == null ? "" : Json.str(u, "UserName"));
            referralTable(st, "Patients").add(p);
        } else {
            p = Json.find(referralTable(st, "Patients"), "PatientAccount", Json.str(info, "PatientAccount"));
            if (p == null) return Json.obj("Status", "Client not found");
        }
        for (java.util.Map.Entry<String, JsonElement> e : info.entrySet())
            if (!e.getKey().equalsIgnoreCase("PatientAccount") && !e.getKey().equalsIgnoreCase("CreatedBy") && !e.getValue().isJsonNull())
                p.add(e.getKey(), e.getValue());
        String fcName = name(st, "FinancialClasses", "FINANCIAL_CLASS_ID", Json.str(info, "FinancialClassID"), "NAME");
        if (!fcName.isEmpty()) p.addProperty("FinancialClassName", fcName);
        if (Json.str(p, "FinancialClassName") == null) p.addProperty("FinancialClassName", "");
        merge(st, p, "Addresses", arr(b.deepCopy(), "Patient_Address"), "PATIENT_ADDRESS_HISTORY_ID", "POSID");
        merge(st, p, "Insurances", arr(b.deepCopy(), "Patient_Insurance"), "Patient_Insurance_ID");
        merge(st, p, "Contacts", arr(b.deepCopy(), "PatientContactInfo"), "PatientContactID");
        for (JsonElement c : arr(p, "Contacts")) c.getAsJsonObject().addProperty("Patient_Account", Json.str(p, "PatientAccount"));
        JsonArray addresses = arr(p, "Addresses");
        if (addresses.size() > 0) {
            JsonObject zip = Json.find(referralTable(st, "Zips"), "ZIP_CODE", trimmed(Json.str(addresses.get(0).getAsJsonObject(), "ZIP")).replace("-", "").replaceAll("^(\\d{5}).*", "$1"));
            if (zip != null) p.addProperty("PatientLocality", Json.str(zip, "Locality"));
        }
        return Json.obj("Status", "Success", "PatientAccount", Json.str(p, "PatientAccount"));
    }

    /** PatientInsuranceInfo: the patient's lists and the ordering source of its latest order. */
    private static JsonObject addressInsuranceInfo(Store st, JsonObject p) {
        JsonArray auto = new JsonArray();
        List<JsonObject> orders = sentOrders(st, "PatientAccount", Json.str(p, "PatientAccount"));
        JsonObject ors = orders.isEmpty() ? null : Json.find(referralTable(st, "OrderingSources"), "SOURCE_ID", Json.str(orders.get(0), "SenderID"));
        if (ors != null)
            auto.add(Json.obj("SENDER_ID", Json.str(ors, "SOURCE_ID"), "FIRST_NAME", Json.str(ors, "FIRST_NAME"),
                    "LAST_NAME", Json.str(ors, "LAST_NAME"), "ADDRESS", Json.str(ors, "Address"), "PHONE", Json.str(ors, "Phone"),
                    "FAX", Json.str(ors, "FAX"), "REFERRAL_REGION", Json.str(ors, "REFERRAL_REGION"), "CODE", Json.str(ors, "CODE"),
                    "NPI", Json.str(ors, "NPI"), "IS_ORS_REGISTERED", Json.str(ors, "IS_ORS_REGISTERED"),
                    "PATIENT_ACCOUNT", Json.str(p, "PatientAccount"), "WORK_ID", Json.str(orders.get(0), "WorkID"),
                    "NOTES", Json.str(ors, "Notes"), "UserEmail", Json.str(ors, "UserEmail"),
                    "TreatmentLocation", Json.str(orders.get(0), "TreatmentLocation")));
        return Json.obj("PatientAddresses", arr(p, "Addresses"), "PatientInsurances", arr(p, "Insurances"),
                "AutoPopulate", auto, "PatientLocality", trimmed(Json.str(p, "PatientLocality")), "PatientConacts", arr(p, "Contacts"));
    }

    private static Object patientInfo(Store st, Req req) {
        JsonObject p = Json.find(referralTable(st, "Patients"), "PatientAccount", req.param("patientAccount"));
        return p == null ? StandInServer.Reply.status(404, Json.obj("Message", "Client not found")) : addressInsuranceInfo(st, p);
    }

    /** Coverage of the insurance asked for (else the primary one) on today's date. */
    private static JsonObject eligibility(Store st, Req req) {
        JsonObject p = Json.find(referralTable(st, "Patients"), "PatientAccount", req.param("patientAccount"));
        if (p == null) return Json.obj("Message", "Client not found", "HTML", "");
        JsonArray insurances = arr(p, "Insurances");
        String wanted = trimmed(req.param("PatientInsuranceID"));
        JsonObject ins = wanted.isEmpty() ? null : Json.find(insurances, "Patient_Insurance_ID", wanted);
        if (ins == null) {
            List<JsonObject> primary = Json.where(insurances, "Insurance_Type", "Primary");
            ins = !primary.isEmpty() ? primary.get(0) : insurances.size() > 0 ? insurances.get(0).getAsJsonObject() : null;
        }
        if (ins == null) return Json.obj("Message", "No insurance found for this client.", "HTML", "");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String from = day(Json.str(ins, "Effective_From")), to = day(Json.str(ins, "Effective_To"));
        boolean active = (from == null || from.compareTo(today) <= 0) && (to == null || to.compareTo(today) >= 0);
        StringBuilder h = new StringBuilder("<html><body><h3>Eligibility</h3><table>");
        String[][] rows = {{"Client", Json.str(p, "Last_Name") + ", " + Json.str(p, "First_Name")}, {"DOB", Json.str(p, "Date_Of_Birth")},
                {"Payer", Json.str(ins, "Insurance_Name")}, {"Policy Number", Json.str(ins, "Policy_Number")},
                {"Effective", trimmed(Json.str(ins, "Effective_From")) + " - " + trimmed(Json.str(ins, "Effective_To"))},
                {"Coverage", active ? "Active" : "Inactive"}};
        for (String[] r : rows) h.append("<tr><td>").append(r[0]).append("</td><td>").append(esc(r[1])).append("</td></tr>");
        return Json.obj("Message", active ? "Active coverage" : "Inactive coverage", "HTML", h.append("</table></body></html>").toString());
    }

    /** Removes the row of a patient's list whose key equals value. */
    private static boolean removeFrom(Store st, String account, String list, String key, String value) {
        JsonObject p = Json.find(referralTable(st, "Patients"), "PatientAccount", account);
        JsonObject row = p == null ? null : Json.find(arr(p, list), key, value);
        return row != null && arr(p, list).remove(row);
    }

    private static String deleteInsurance(Store st, Req req) {
        JsonObject b = req.jsonObject();
        boolean any = false;
        for (JsonElement e : arr(b.deepCopy(), "Patient_Insurance_List"))
            any |= removeFrom(st, Json.str(b, "Patient_Account"), "Insurances", "Patient_Insurance_ID", e.getAsString());
        return any ? "Success" : "Insurance not found";
    }

    /** All classes, or (IsRequiredAll false) those of insurances only, without Private Pay and Strategic Account. */
    private static JsonArray financialClasses(Store st, Req req) {
        JsonArray out = new JsonArray();
        boolean all = "true".equalsIgnoreCase(req.param("IsRequiredAll"));
        for (JsonElement e : referralTable(st, "FinancialClasses"))
            if (all || !Shared.truthy(Json.str(e.getAsJsonObject(), "PatientOnly"))) out.add(e.deepCopy());
        return out;
    }

    private static JsonObject insuranceSearch(Store st, Req req) {
        return Json.obj("Insurences", search(st, req, "Payers", "FinancialClassID", "FINANCIAL_CLASS_ID", "InsPayerDescription", "InsurenceID"));
    }

    // --- look-ups ---

    private static JsonObject addOrderSource(Store st, Req req) {
        JsonObject b = req.jsonObject();
        if (trimmed(Json.str(b, "LastName")).isEmpty()) return Json.obj("Status", "Last name is required");
        String id = nextId(st, "OrderingSources", "SOURCE_ID");
        referralTable(st, "OrderingSources").add(Json.obj("SOURCE_ID", id, "CODE", "ORS" + id,
                "NAME", trimmed(Json.str(b, "LastName")) + ", " + trimmed(Json.str(b, "FirstName")), "FIRST_NAME", trimmed(Json.str(b, "FirstName")),
                "LAST_NAME", trimmed(Json.str(b, "LastName")), "NPI", trimmed(Json.str(b, "NPI")), "Phone", digits(Json.str(b, "Phone")),
                "FAX", digits(Json.str(b, "FAX")), "Address", trimmed(Json.str(b, "Address")), "City", trimmed(Json.str(b, "City")),
                "State", trimmed(Json.str(b, "State")), "ZIP", trimmed(Json.str(b, "ZIP")), "UserEmail", "", "Email", "",
                "IS_ORS_REGISTERED", "false", "REFERRAL_REGION", "", "ROLE_NAME", "", "Notes", "", "AddedBy", trimmed(Json.str(b, "UserName"))));
        return Json.obj("Status", "Success", "SenderID", id);
    }

    private static List<JsonObject> zips(Store st, String search) {
        String q = digits(search);
        List<JsonObject> out = new ArrayList<>();
        if (q.isEmpty()) return out;
        for (JsonElement e : referralTable(st, "Zips"))
            if (trimmed(Json.str(e.getAsJsonObject(), "ZIP_CODE")).startsWith(q.length() > 5 ? q.substring(0, 5) : q)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject zipCityState(Store st, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject z : zips(st, req.param("searchString")))
            out.add(Json.obj("CityName", Json.str(z, "TOWN_CITY"), "StateCode", Json.str(z, "STATE"), "TimeZone", Json.str(z, "TimeZone")));
        return Json.obj("zips", out);
    }

    private static JsonArray zipsWithRegion(Store st, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject z : zips(st, req.param("searchString"))) {
            JsonObject r = z.deepCopy();
            r.remove("TimeZone");
            out.add(r);
        }
        return out;
    }

    private static JsonArray regions(Store st, Req req) {
        return search(st, req, "Regions", "State", "State", "REGION", "REGION_CODE");
    }

    private static List<JsonObject> facilities(Store st, Req req, String... types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : search(st, req, "Facilities", "State", "State", "Name", "Code", "City")) {
            JsonObject f = e.getAsJsonObject();
            boolean typed = false;
            for (String type : types) typed |= type.equalsIgnoreCase(Json.str(f, "Type"));
            if (typed) out.add(f);
        }
        return out;
    }

    /** Places a client can live or be treated in: facilities other than agencies and ACOs. */
    private static JsonArray placesOfService(Store st, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject f : facilities(st, req, "SNF", "ALF", "Hospital", "Treatment Location")) {
            f.remove("Type");
            out.add(f);
        }
        return out;
    }

    /** The facilities the clinician data's patients are seen at, one a LOC_ID, in the SearchPOS shape. */
    private static JsonArray clinicianPlaces(Store st, Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.table(Shared.CL, "Patients")) {
            JsonObject p = e.getAsJsonObject();
            if (!trimmed(Json.str(p, "FacilityName")).isEmpty() && Json.find(out, "LOC_ID", Json.str(p, "LocID")) == null)
                out.add(Json.obj("LOC_ID", Json.str(p, "LocID"), "Code", Json.str(p, "FacilityCode"), "Name", Json.str(p, "FacilityName"),
                        "Address", Json.str(p, "Address"), "City", Json.str(p, "City"), "State", Json.str(p, "State"), "Zip", Json.str(p, "Zip"),
                        "REGION", Json.str(p, "Region")));
        }
        return filter(out, req.param("searchString"), "Name", "Code", "City");
    }

    private static JsonArray agencies(Store st, Req req, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject f : facilities(st, req, type))
            out.add(Json.obj("IdentifierTypeID", Json.str(f, "LOC_ID"), "Name", Json.str(f, "Name"), "CODE", Json.str(f, "Code")));
        return out;
    }

    private static JsonObject treatmentLocations(Store st, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject f : facilities(st, req, "Treatment Location"))
            out.add(Json.obj("LOC_ID", Json.str(f, "LOC_ID"), "CODE", Json.str(f, "Code"), "NAME", Json.str(f, "Name"),
                    "Address", Json.str(f, "Address"), "City", Json.str(f, "City"), "STATE", Json.str(f, "State"),
                    "Zip", Json.str(f, "Zip"), "Country", "USA"));
        return Json.obj("TreatmentLoactions", out);
    }

    // --- notifications ---

    /** The user's notifications, SendOn as the app reads it ("MM/dd/yyyy hh:mm:ss a"). */
    private static JsonArray notifications(Store st, Req req) throws ParseException {
        boolean unread = "true".equalsIgnoreCase(req.param("UnRead"));
        JsonArray out = new JsonArray();
        for (JsonObject n : st.all("Notifications"))
            if (trimmed(req.param("UserID")).equals(Json.str(n, "SendToUserID")) && (!unread || !Shared.truthy(Json.str(n, "IS_READ")))) {
                JsonObject r = n.deepCopy();
                r.addProperty("SendOn", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(Json.str(n, "SendOn"))));
                out.add(r);
            }
        return out;
    }

    /** Deletes or marks read one of the user's notifications; answers what is left. */
    private static JsonObject updateNotification(Store st, Req req) {
        JsonObject b = req.jsonObject();
        String user = trimmed(Json.str(b, "UserID"));
        for (String area : Store.AREAS) {
            JsonArray rows = st.table(area, "Notifications");
            JsonObject n = Json.find(rows, "NotificationID", Json.str(b, "NotificationID"));
            if (n == null || !user.equals(Json.str(n, "SendToUserID"))) continue;
            if ("true".equalsIgnoreCase(Json.str(b, "Delete"))) rows.remove(n);
            else n.add("IS_READ", new JsonPrimitive("true"));
            JsonArray left = new JsonArray();
            for (JsonObject r : st.all("Notifications"))
                if (user.equals(Json.str(r, "SendToUserID"))) left.add(r.deepCopy());
            return Json.obj("status", "Success", "notifications", left);
        }
        return Json.obj("status", "Notification not found", "notifications", new JsonArray());
    }
}
