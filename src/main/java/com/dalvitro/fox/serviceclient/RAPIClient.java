/*
 * Builds Retrofit instances for two hosts and declares, in one Retrofit interface, the HTTP calls
 * the app can make to them. getClient and getNPI each get a new OkHttp builder from
 * getUnsafeOkHttpClient, which sets up token renewal, BASIC logging and five-minute timeouts. They
 * build it, add a Gson converter, differ only in base URL, and record the result in the static
 * retrofit field. An ApiInterface implementation comes from Retrofit.create on one of those
 * instances. Each interface method returns an unexecuted Call whose annotations fix the verb,
 * relative path, query parameters, headers and JSON body. Most methods take the authorization
 * value and the practice code as explicit header arguments, so callers must supply them on every
 * request.
 */
package com.dalvitro.fox.serviceclient;

import com.google.gson.JsonArray;
import com.dalvitro.fox.account_manager.model.GetTotalMessagesRequest;
import com.dalvitro.fox.account_manager.model.SendReportRequest;
import com.dalvitro.fox.clinician.model.request.BlockSlotSetAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.CancalAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleteRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleterecursiveRequest;
import com.dalvitro.fox.clinician.model.request.DeleteBlockedAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.DeletePTORequest;
import com.dalvitro.fox.clinician.model.request.EditPTORequest;
import com.dalvitro.fox.clinician.model.request.PatientFeedbackGPSRequest;
import com.dalvitro.fox.clinician.model.request.ReassignAppointment;
import com.dalvitro.fox.clinician.model.request.RescheduleBlockAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SLCBlock;
import com.dalvitro.fox.clinician.model.request.SLCBlockRecurringRequest;
import com.dalvitro.fox.clinician.model.request.ScheduleNextWeekAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SetPTORequest;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.ShareSchedulerRequest;
import com.dalvitro.fox.clinician.model.request.UpdateClinicianProfileRequest;
import com.dalvitro.fox.clinician.model.request.UpdateVoidAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.clinician.model.response.AppointmentStatusResponse;
import com.dalvitro.fox.clinician.model.response.BlockSlotSetAppointmentResponce;
import com.dalvitro.fox.clinician.model.response.CLWeeklyStatsResponse;
import com.dalvitro.fox.clinician.model.response.ClinicanListMapResponse;
import com.dalvitro.fox.clinician.model.response.ClinicianSetupResponse;
import com.dalvitro.fox.clinician.model.response.ContactDetialPatientResp;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.GetAppointmentHistoryResponse;
import com.dalvitro.fox.clinician.model.response.GetCancellationReasons;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.GetOtherCliniciansPTO_RDResponce;
import com.dalvitro.fox.clinician.model.response.GetPTODetailsResponse;
import com.dalvitro.fox.clinician.model.response.GetPatientNumberResponse;
import com.dalvitro.fox.clinician.model.response.GetProvidersToWhomSchedulerSharedResponse;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.clinician.model.response.GetPtoListResponse;
import com.dalvitro.fox.clinician.model.response.GetRDNoResponse;
import com.dalvitro.fox.clinician.model.response.GetTotalAppointment_v1_Responce;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.PatientDemographicResponse;
import com.dalvitro.fox.clinician.model.response.PinsMapClinician;
import com.dalvitro.fox.clinician.model.response.ProgressNoteResponse;
import com.dalvitro.fox.clinician.model.response.PtoDetials;
import com.dalvitro.fox.clinician.model.response.RescheduleBlockAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ResponseNewResurring;
import com.dalvitro.fox.clinician.model.response.ScheduleNextWeekAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleSLCResponse;
import com.dalvitro.fox.clinician.model.response.SelectedDatesResponse;
import com.dalvitro.fox.clinician.model.response.VisitTypeResponse;
import com.dalvitro.fox.clinician.model.response.VoidAppointmentResponse;
import com.dalvitro.fox.com.guestLogin.common.ResetPassword;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.AccessToken;
import com.dalvitro.fox.com.guestLogin.model.GeneratePinCode;
import com.dalvitro.fox.com.guestLogin.model.GetReferralOrder;
import com.dalvitro.fox.com.guestLogin.model.RegeneratePinCode;
import com.dalvitro.fox.com.guestLogin.model.SenderInfoDropDowns;
import com.dalvitro.fox.com.guestLogin.model.VerifyPin;
import com.dalvitro.fox.com.guestLogin.model.request.AddOrderReferal;
import com.dalvitro.fox.com.guestLogin.model.request.EnterPinCodeRequest;
import com.dalvitro.fox.com.guestLogin.model.request.PatientSearchForSA;
import com.dalvitro.fox.com.guestLogin.model.request.Registration;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeleteInsurance;
import com.dalvitro.fox.com.guestLogin.model.request.ReqGPINCode;
import com.dalvitro.fox.com.guestLogin.model.request.ReqGuestUploadImage;
import com.dalvitro.fox.com.guestLogin.model.request.ReqNewPatient;
import com.dalvitro.fox.com.guestLogin.model.request.ReqPatientSearch;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSubmitOrderByDocument;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSubmitSendOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqUserLogin;
import com.dalvitro.fox.com.guestLogin.model.request.RequestForgetPassword;
import com.dalvitro.fox.com.guestLogin.model.request.SignRFORequest;
import com.dalvitro.fox.com.guestLogin.model.request.UpdateNotificationRequest;
import com.dalvitro.fox.com.guestLogin.model.response.AddOrderReferSource;
import com.dalvitro.fox.com.guestLogin.model.response.EglibilityReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetDataForReferralResponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetFinancialClassResponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetNotificationResponce;
import com.dalvitro.fox.com.guestLogin.model.response.GetReferralForSigning;
import com.dalvitro.fox.com.guestLogin.model.response.GuestUploadImage;
import com.dalvitro.fox.com.guestLogin.model.response.NewOrderDropDown;
import com.dalvitro.fox.com.guestLogin.model.response.NewPatient;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.com.guestLogin.model.response.RFOImageResponce;
import com.dalvitro.fox.com.guestLogin.model.response.RefferalList;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.com.guestLogin.model.response.RegisterDropdowns;
import com.dalvitro.fox.com.guestLogin.model.response.RegistrationStatus;
import com.dalvitro.fox.com.guestLogin.model.response.RemainingRFOResponse;
import com.dalvitro.fox.com.guestLogin.model.response.ResponceForgetPassword;
import com.dalvitro.fox.com.guestLogin.model.response.SearchDoctorResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchHHH;
import com.dalvitro.fox.com.guestLogin.model.response.SearchICD;
import com.dalvitro.fox.com.guestLogin.model.response.SearchInsurance;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.com.guestLogin.model.response.SearchTreatmentLoactions;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipCityState;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipWithRegion;
import com.dalvitro.fox.com.guestLogin.model.response.SigninOrder;
import com.dalvitro.fox.com.guestLogin.model.response.SubmitOrderByDocument;
import com.dalvitro.fox.com.guestLogin.model.response.UpdateNotificationResponce;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.com.guestLogin.model.response.WhatsNew;
import com.dalvitro.fox.regional_director.model.request.AddGroupRequest;
import com.dalvitro.fox.regional_director.model.request.AddNoteCommentRequest;
import com.dalvitro.fox.regional_director.model.request.AddNoteRequest;
import com.dalvitro.fox.regional_director.model.request.CMessage;
import com.dalvitro.fox.regional_director.model.request.CreateTaskNoteRequest;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.DeleteMessage;
import com.dalvitro.fox.regional_director.model.request.DeleteNote;
import com.dalvitro.fox.regional_director.model.request.LastKnowProviderRequest;
import com.dalvitro.fox.regional_director.model.request.MessageRList;
import com.dalvitro.fox.regional_director.model.request.MuteUnmuteNotificationsRequest;
import com.dalvitro.fox.regional_director.model.request.PatientFeedbackRequest;
import com.dalvitro.fox.regional_director.model.request.PendingAssignHold;
import com.dalvitro.fox.regional_director.model.request.ReadMessage;
import com.dalvitro.fox.regional_director.model.request.UpdateGroupRequest;
import com.dalvitro.fox.regional_director.model.request.UpdatePTORequest;
import com.dalvitro.fox.regional_director.model.request.UpdateTaskRequest;
import com.dalvitro.fox.regional_director.model.request.UpdateVoidAppointments;
import com.dalvitro.fox.regional_director.model.response.AddGroupResponse;
import com.dalvitro.fox.regional_director.model.response.AddNoteResponse;
import com.dalvitro.fox.regional_director.model.response.AppointmentHistoryResponse_v1;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.CaseDetailResponse;
import com.dalvitro.fox.regional_director.model.response.CaseHistoryResponse;
import com.dalvitro.fox.regional_director.model.response.ContactList;
import com.dalvitro.fox.regional_director.model.response.CreateTaskNoteResponse;
import com.dalvitro.fox.regional_director.model.response.DRMessage;
import com.dalvitro.fox.regional_director.model.response.GeneralNoteResponse;
import com.dalvitro.fox.regional_director.model.response.GetGroupInfoResponse;
import com.dalvitro.fox.regional_director.model.response.GetOtherCliniciansPTO_RD_responce;
import com.dalvitro.fox.regional_director.model.response.GetTaskDataResponse;
import com.dalvitro.fox.regional_director.model.response.GetTaskSubtypesResponse;
import com.dalvitro.fox.regional_director.model.response.GetVisitQoutaResponse;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.regional_director.model.response.LastKnowProviderResponse;
import com.dalvitro.fox.regional_director.model.response.MapPinsData;
import com.dalvitro.fox.regional_director.model.response.MarkCaseNoteReponse;
import com.dalvitro.fox.regional_director.model.response.MessageList;
import com.dalvitro.fox.regional_director.model.response.OpenTaskResponce;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.regional_director.model.response.PatientFeedbackResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.RDWeeklyStatsResponse;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.regional_director.model.response.SuggestionProviderResponse;
import com.dalvitro.fox.regional_director.model.response.TaskResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Static-only holder: its two factories produce configured Retrofit objects, and the nested
 * ApiInterface describes the endpoints those objects can implement.
 */
public class RAPIClient {

    /**
     * Holds the Retrofit instance from whichever of getClient or getNPI ran last. Both factories
     * overwrite it, so after a getNPI call it refers to the NPI host, not the main service host.
     * There is no synchronization around the writes.
     */
    private static Retrofit retrofit;

    /**
     * Builds a new Retrofit bound to the main service base URL on every call and never reuses the
     * stored field. Each call therefore also creates a separate OkHttpClient, with its own
     * connection pool and dispatcher, from the builder returned by getUnsafeOkHttpClient.
     */
    public static Retrofit getClient() {

        // Retrofit resolves each relative interface path, such as User/LoginUser_v1, against this
        // base URL, appending it after the base's last slash. build() throws
        // IllegalArgumentException if the base URL does not end in a slash. The Gson converter
        // serializes @Body objects to JSON and parses JSON responses into the declared return
        // types, except ResponseBody, which Retrofit returns raw.
        Retrofit client = new Retrofit.Builder()
                .baseUrl(ServicesLinks.SERVICE_REFERENCE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getUnsafeOkHttpClient().build())
                .build();

        // Replaces whatever an earlier getClient or getNPI call stored, before the same instance
        // is handed back to the caller.
        retrofit = client;
        return client;
    }

    /**
     * Same construction as getClient but resolved against the NPI link instead of the service
     * reference. Because only the base differs, the same ApiInterface method produces a different
     * absolute URL depending on which factory built the Retrofit it came from. For example,
     * searchDoctor's path api? is appended to this base when created from this instance.
     */
    public static Retrofit getNPI() {

        Retrofit client = new Retrofit.Builder()
                .baseUrl(ServicesLinks.NPI_LINK)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getUnsafeOkHttpClient().build())
                .build();

        // Also overwrites the shared field, so the field keeps pointing at this NPI instance until
        // getClient runs again.
        retrofit = client;
        return client;
    }

    /**
     * Returns an unbuilt builder so a caller could add more settings before build(); getClient and
     * getNPI build it immediately. Both interceptors are application interceptors and run in the
     * order added. The token interceptor therefore sees each request first, and the logger sees
     * the request exactly as the token interceptor passes it down the chain.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        // A new builder per call means nothing is shared with clients made by earlier calls: no
        // connection pool, dispatcher or cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // BASIC level logs the request line with its full URL, the response status line and body
        // sizes, but no headers or bodies. Authorization and PracticeCode headers are not written
        // by this logger. Values sent as @Query parameters, such as an email address or a practice
        // code passed as a query, are part of the URL and do appear in the log.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Must be set before the interceptor is added to the chain only in the sense that it
        // applies from the next request; the level can be read at request time, so setting it here
        // fixes BASIC for every client built from this builder.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Added first, so it wraps everything after it in the application chain, including the
        // logger. Each time this interceptor calls proceed, the logger beneath it writes one
        // request and one response entry. A renewed-and-repeated request would therefore show up
        // as separate log entries.
        builder.addInterceptor(new TokenRenewInterceptor());
        // Read and write timeouts limit idle time between bytes, not the whole transfer. A slow
        // but steady upload or download is not cut off by them, but five minutes of silence on the
        // socket fails the call with a timeout exception.
        builder.readTimeout(5, TimeUnit.MINUTES);
        builder.writeTimeout(5, TimeUnit.MINUTES);
        // Limits connection setup for each connection attempt to five minutes before OkHttp gives
        // up on that route.
        builder.connectTimeout(5, TimeUnit.MINUTES);
        // As an application interceptor it is invoked once per proceed from the token interceptor.
        // It does not see redirects or follow-up requests that OkHttp performs internally; only
        // network interceptors would log those.
        builder.addInterceptor(interceptor);

        return builder;
    }

    public interface ApiInterface {

        /**
         * Posts the login request as a JSON body with only an Authorization header. Unlike most
         * methods here, no PracticeCode header is declared. The JSON reply is parsed into
         * UserLogin.
         */
        @POST("User/LoginUser_v1")
        Call<UserLogin> userLogin(@Body ReqUserLogin body, @Header("Authorization") String Auth);

        /**
         * Registration also carries only the Authorization header. The outcome is parsed into
         * RegistrationStatus rather than a raw string.
         */
        @POST("User/Registration_v1")
        Call<RegistrationStatus> RegisterUser(@Body Registration body, @Header("Authorization") String Auth);

        /**
         * A GET carrying the email as a query parameter, so the address is URL-encoded into the
         * request line and appears in the BASIC log. The Object return type lets Gson accept any
         * JSON shape: objects come back as maps, arrays as lists, numbers as doubles, plus strings
         * and booleans. Callers must inspect the runtime type.
         */
        @GET("User/ForgotPassword")
        Call<Object> ForgetResetPaswordEmail(@Query("EmailAddress") String email, @Header("Authorization") String auth, @Header("PracticeCode") String practicecode);

        /**
         * Posts the reset request body with only an Authorization header and parses the reply into
         * ResponceForgetPassword.
         */
        @POST("User/ResetPassword")
        Call<ResponceForgetPassword> ResetPassword(@Body RequestForgetPassword body, @Header("Authorization") String auth);

        @GET
        Call<ResponseBody> Download(@Url String url);

        /**
         * Takes no query arguments; the server picks the dropdown data from the two headers alone.
         */
        @GET("User/RegisterDropdowns")
        Call<RegisterDropdowns> UserRegisterDropdowns(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Returns a JSON array parsed into a list of RegionResponse, the same element type
         * getSearchRegion uses.
         */
        @GET("User/GetCountry")
        Call<List<RegionResponse>> CountrySearch(@Query("SearchString") String search, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Both values go as strings, so a page count of 3 is sent as PageCount=3 and any numeric
         * parsing happens on the server. A null for either string drops that parameter from the
         * URL entirely.
         */
        @GET("GuestLogin/UpdatePageCount")
        Call<String> GuestLoginUpdatePageCount(@Query("workID") String workId, @Query("PageCount") String pageCount, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);


        /**
         * Because UnRead and IsClinician are primitive booleans, both always appear. Asking for
         * unread items for a clinician produces UserID=…&UnRead=true&IsClinician=true, in
         * parameter order.
         */
        @GET("Feedback/Get_Notifications")
        Call<List<GetNotificationResponce>> Get_Notification(@Query("UserID") String userID, @Query("UnRead") boolean getNotificationUnRead, @Query("IsClinician") boolean isclinician, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Posts an UpdateNotificationRequest body. The result is a parsed
         * UpdateNotificationResponce, not a bare string.
         */
        @POST("Feedback/Update_Notifications")
        Call<UpdateNotificationResponce> Update_Notifications(@Body UpdateNotificationRequest body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Sends neither Authorization nor PracticeCode, only the version query, so it works
         * without a logged-in session value.
         */
        @GET("User/WhatsNew")
        Call<WhatsNew> GetwhatsNew(@Query("version") String searchString);

        /**
         * A single free-text searchString query; an empty string is still sent as searchString=
         * while null removes it.
         */
        @GET("User/OrderRefsearch")
        Call<SearchOrderRef> SearchOrderRef(@Query("searchString") String searchString, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/GetZipCityState")
        Call<SearchZipCityState> getZipState(@Query("searchString") String searchString, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Sends the search criteria as a JSON body rather than query parameters, so they do not
         * appear in the logged URL.
         */
        @POST("User/Patientsearch_v2")
        Call<PatientSearch> SearchPatient(@Body ReqPatientSearch body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Same response type as SearchPatient, but takes a different body class and path. Callers
         * can handle both results with the same parsing code.
         */
        @POST("User/PatientsearchForSA")
        Call<PatientSearch> SearchPatientforSA(@Body PatientSearchForSA body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);


        @GET("User/SearchPOS")
        Call<List<SearchPlaceOfService>> getPlaceOfService(@Query("searchString") String searchString, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The State query is filled from a parameter named IsState. The SearchHHH result type is
         * shared with getSearchACO and getSearchSNF, so those three paths are parsed into one
         * shape.
         */
        @GET("User/SearchHHH")
        Call<SearchHHH> getSearchHHH(@Query("searchString") String searchString, @Query("State") String IsState, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/SearchACO")
        Call<SearchHHH> getSearchACO(@Query("searchString") String searchString, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Same two-query pattern as getSearchHHH, with searchString first and State second, but
         * parsed into SearchTreatmentLoactions.
         */
        @GET("User/TreatmentLocation")
        Call<SearchTreatmentLoactions> getSearchTreatmentLocation(@Query("searchString") String searchString, @Query("State") String IsState, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/SearchSNF")
        Call<SearchHHH> getSearchSNF(@Query("searchString") String searchString, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);


        /**
         * Same searchString and State pair, returning a list of RegionResponse like CountrySearch.
         */
        @GET("User/SearchRegion")
        Call<List<RegionResponse>> getSearchRegion(@Query("searchString") String searchString, @Query("State") String IsState, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/SearchZipWithRegion")
        Call<List<SearchZipWithRegion>> getSearchZipRegion(@Query("searchString") String searchString, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Four query values go out in the order searchString, FinancialClassID,
         * PatientAddressState, FinancialClassCode. A null for any of them removes that key from
         * the URL, while an empty string still sends the key with no value.
         */
        @GET("User/InsuranceSearch_v1")
        Call<SearchInsurance> getInsurance(@Query("searchString") String searchString, @Query("FinancialClassID") String FinancialClassID, @Query("PatientAddressState") String PatientAddressState, @Query("FinancialClassCode") String FinancialClassCode, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);


        /**
         * Shares the ReqNewPatient body and NewPatient response with updatePatient; only the path
         * differs, so both paths receive the same JSON shape.
         */
        @POST("User/CreatNewPatient_V2")
        Call<NewPatient> createPatient(@Body ReqNewPatient body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The user id is sent as a query string; the NewOrderDropDown reply also defines the
         * DocumentType element used by GetDocumentTypes.
         */
        @GET("User/NewOrderDropdowns")
        Call<NewOrderDropDown> DropDown(@Query("UserID") String userid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/GetDataForResendReferral")
        Call<GetDataForReferralResponse> GetDataForResendReferral(@Query("WorkID") String workid, @Query("UserID") String userid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Parses a JSON array directly into NewOrderDropDown.DocumentType elements, the nested
         * type inside NewOrderDropDown, without the surrounding dropdown object.
         */
        @GET("User/GetDocumentTypes")
        Call<List<NewOrderDropDown.DocumentType>> GetDocumentTypes(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/GET_PatientAddressInsuranceInfo_V1")
        Call<PatientInsuranceInfo> CheckInsurance(@Query("patientAccount") String patientAccount, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * patientAccount is a boxed Long, so null omits it and a value such as 1234567 becomes
         * patientAccount=1234567. IsEnhancedView is a primitive boolean and is therefore always
         * sent.
         */
        @GET("User/CheckPatientInsuranceEligibility_V1")
        Call<EglibilityReaponse> CheckPatientEglibility(@Query("patientAccount") Long patientAccount, @Query("userID") String userID, @Query("IsEnhancedView") boolean IsEnhancedView, @Query("PatientInsuranceID") String PatientInsuranceID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/RFOImage")
        Call<List<RFOImageResponce>> RFOImage(@Query("workId") String workid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Maps the same path as GetRefferalList but without the PageNum and PageSize queries. The
         * two methods differ by letter case only, and Java treats them as separate methods.
         */
        @GET("User/GetRefferal_List")
        Call<RefferalList> getRefferalList(@Query("userName") String userName, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Uses the GuestLogin controller and a GuestID query, and parses into GetReferralOrder
         * rather than the RefferalList returned by the User variant.
         */
        @GET("GuestLogin/GetRefferal_List")
        Call<GetReferralOrder> GuestLoginGetRefferal_List(@Query("GuestID") String guestid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Paged form of the referral list. For example, pageNum 2 with pageSize 20 produces
         * userName=…&PageNum=2&PageSize=20, with each value passed as a string.
         */
        @GET("User/GetRefferal_List")
        Call<RefferalList> GetRefferalList(@Query("userName") String userName, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("User/ICDSearch")
        Call<SearchICD> getSearchICD(@Query("Code") String Code, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Only the Authorization header is declared; the PIN request body alone identifies the
         * practice context for this call.
         */
        @POST("GuestLogin/GeneratePinCode_v2")
        Call<GeneratePinCode> sendVerificationPin(@Body ReqGPINCode body, @Header("Authorization") String Auth);

        /**
         * Verifies an entered PIN from an EnterPinCodeRequest body and parses the answer into
         * VerifyPin.
         */
        @POST("GuestLogin/VerifyPinCode")
        Call<VerifyPin> GuestLoginVerifyPinCode(@Body EnterPinCodeRequest body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("GuestLogin/senderInfoDropdowns")
        Call<SenderInfoDropDowns> GuestLoginsenderInfoDropdowns(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * A GET keyed only by guestID, so requesting a new PIN needs no body.
         */
        @GET("GuestLogin/ReGenerate_PinCode")
        Call<RegeneratePinCode> GuestLoginReGenerate_PinCode(@Query("guestID") String guestid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Deletion is requested with GET, using two query keys. The Object return type accepts
         * whatever JSON the server replies with.
         */
        @GET("User/DeleteAddress_V1")
        Call<Object> deleteAddress(@Query("PatientAccount") String patientAccount, @Query("POSID") String posId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Posts a ReqDeleteInsurance body and expects the reply to parse as a JSON string.
         */
        @POST("User/DeleteInsurance")
        Call<String> deleteInsurance(@Body ReqDeleteInsurance body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Posts ReqSigninOrder and parses into SigninOrder; the PracticeCode header is required
         * here, unlike the upload calls below.
         */
        @POST("User/SignInOrder")
        Call<SigninOrder> SignInOrder(@Body ReqSigninOrder body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Returns the same SubmitOrderByDocument type as submitOrderByDocument but uses a
         * ReqSubmitSendOrder body and both headers.
         */
        @POST("User/SubmitSendOrder")
        Call<SubmitOrderByDocument> SubmitOrderDocument(@Body ReqSubmitSendOrder body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("User/UpdatePatient_V2")
        Call<NewPatient> updatePatient(@Body ReqNewPatient body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Shares body and response types with updateGuestDocument but targets the User controller.
         * Like that method, it declares only Authorization. The whole image payload is serialized
         * into the JSON body in memory.
         */
        @POST("User/UploadImageV1")
        Call<GuestUploadImage> updateDocument(@Body ReqGuestUploadImage body, @Header("Authorization") String Auth);

        /**
         * Declares only the Authorization header, unlike SubmitOrderDocument, which also sends
         * PracticeCode.
         */
        @POST("User/SubmitOrderByDocument")
        Call<SubmitOrderByDocument> submitOrderByDocument(@Body ReqSubmitOrderByDocument body, @Header("Authorization") String Auth);

        @POST("GuestLogin/UploadImageV1")
        Call<GuestUploadImage> updateGuestDocument(@Body ReqGuestUploadImage body, @Header("Authorization") String Auth);

        /**
         * Returns a link parsed as a JSON string, while GetFileByte, on a neighbouring path,
         * returns the file content itself.
         */
        @GET("RegionalDirector/GetFileLink")
        Call<String> GetFile(@Query("WorkID") String workid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * ResponseBody bypasses Gson, so the caller receives the raw bytes. As with Download, the
         * content is fully buffered in memory before the Call completes.
         */
        @GET("RegionalDirector/GetFile")
        Call<ResponseBody> GetFileByte(@Query("WorkID") String workid, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Unlike nearly every other method, the practice code goes as a query parameter here, not
         * a header, so it appears in the URL and the BASIC log. Email, fax number, subject and
         * sender are all URL-encoded into the query.
         */
        @GET("User/ResendReferral")
        Call<String> resenfReferralsendByEmailFax(@Query("WorkID") String search, @Query("Email") String emailSubmit, @Query("FaxNum") String faxNumber, @Query("Subject") String subject, @Query("Username") String userName, @Query("FaxSender") String faxSender, @Header("Authorization") String Auth, @Query("PracticeCode") String practicecode);

        @GET("GuestLogin/DeleteReferral")
        Call<Object> GuestLoginDeleteReferral(@Query("workId") String workId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * A POST with only query parameters. Retrofit sends an empty request body because the verb
         * requires one.
         */
        @POST("User/GetHTMLOfReferralRequest")
        Call<GetReferralForSigning> GetHTMLOfReferralRequest(@Query("Work_ID") String workId, @Query("Email") String Email, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The unsigned-order list is selected by a UserEmail query filled from a parameter named
         * userName.
         */
        @GET("User/GetRemainingUnsignedOrders")
        Call<List<RemainingRFOResponse>> GetRFOForSignatureList(@Query("UserEmail") String userName, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * UseExistingSignature and IsDeclined are boxed Booleans, so passing null removes either
         * flag from the URL instead of sending false.
         */
        @POST("User/SignRFO")
        Call<String> SignRFO(@Body SignRFORequest body, @Query("UseExistingSignature") Boolean UseExistingSignature, @Query("IsDeclined") Boolean IsDeclined, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * SecProviderID may be null, in which case only ProviderID is sent.
         */
        @GET("Clinician/GetVoidAppointments")
        Call<List<VoidAppointmentResponse>> GetVoidAppointments(@Query("ProviderID") String providerID, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);


        /**
         * FromDate and ToDate are plain strings; whatever format the caller formats them in is
         * sent unchanged apart from URL encoding.
         */
        @GET("Clinician/GetAvailableVoidAppointments")
        Call<List<VoidAppointmentResponse>> GetAvaiableVoidAppointment(@Query("ProviderID") String providerID, @Query("FromDate") String fromDate, @Query("ToDate") String toDate, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);


        /**
         * The DeviceInfo header is an extra argument. OkHttp rejects header values containing
         * control or non-ASCII characters with an IllegalArgumentException, so device text must be
         * plain ASCII.
         */
        @POST("Feedback/InsertFeedback")
        Call<String> InsertFeedback(@Body PatientFeedbackRequest body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode, @Header("DeviceInfo") String deviceInfo);

        /**
         * Parses the feedback type list that PatientFeedbackRequest bodies for InsertFeedback are
         * built against.
         */
        @GET("Feedback/GetFeedbackType")
        Call<List<PatientFeedbackResponse>> GetFeedBackType(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Parses into PendingAssignment.PatientAlert, a type nested in the same PendingAssignment
         * class returned by the assignment lists.
         */
        @GET("RegionalDirector/GetPatientAlerts")
        Call<List<PendingAssignment.PatientAlert>> GetPatientAlerts(@Query("PatientAccount") String patientAccount, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The dashboard figures come back as a list of PendingAssignment, the same element type
         * used by many list endpoints.
         */
        @GET("RegionalDirector/DashboardStats")
        Call<List<PendingAssignment>> dashboard(@Query("UserID") String userId, @Query("UserName") String userName, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Paged list: PageNum and PageSize are strings, and SearchPatient narrows the results.
         * Leaving CaseID null omits it from the URL.
         */
        @GET("RegionalDirector/GetPendingAssignments")
        Call<List<PendingAssignment>> pendingAssignmentList(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Query("SearchPatient") String searchPatient, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetOpenIssues")
        Call<List<PendingAssignment>> OpenIssues(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Adds LocationID, RegionID and paging to OpenIssues. OpenIssuesV2Am sends the identical
         * parameter list to the AccountManager controller.
         */
        @GET("RegionalDirector/GetOpenIssuesV2")
        Call<List<PendingAssignment>> OpenIssuesV2(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Query("LocationID") String LocationID, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Query("SearchPatient") String searchPatient, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Same eight queries as OpenIssuesV2 in the same order, so callers can switch between the
         * two by role without rebuilding arguments.
         */
        @GET("AccountManager/GetOpenIssuesAM")
        Call<List<PendingAssignment>> OpenIssuesV2Am(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Query("LocationID") String LocationID, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Query("SearchPatient") String searchPatient, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Same parameters as OpenIssuesV2Am except that SearchPatient is absent.
         */
        @GET("AccountManager/GetNonAddmissionAM")
        Call<List<PendingAssignment>> GetNonAdmint(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Query("LocationID") String LocationID, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Parses into PendingAssignment.OpenIssuesDetail for a single CaseID.
         */
        @GET("RegionalDirector/GetOpenIssuesDetail")
        Call<List<PendingAssignment.OpenIssuesDetail>> GetOpenIssuesDetail(@Query("CaseID") String CaseID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The practice code is sent twice: once as a PracticeCode query from practicecodeQuery,
         * and once as a header. Twelve queries precede the headers; any null among them is dropped
         * without shifting the others.
         */
        @GET("RegionalDirector/GetActiveAssignments")
        Call<List<PendingAssignment>> ActiveAssignments(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Query("SearchPatient") String searchPatient, @Query("PracticeCode") String practicecodeQuery, @Query("ORSID") String ORSID, @Query("POS_ID") String POS_ID, @Query("DisciplineID") String disciplineID, @Query("NO_EVAL_SCHEDULED") String NO_EVAL_SCHEDULED, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Filters discharged cases by date range, discipline, POS, ORS, patient search and
         * secondary provider. Each nullable string filter drops out of the URL independently.
         */
        @GET("Clinician/GetDischargedAssignmentsClinician")
        Call<List<PendingAssignment>> GetDischargeCases(@Query("ProviderID") String ProviderID, @Query("CaseID") String caseId, @Query("FromDate") String fromDate, @Query("ToDate") String toDate, @Query("DisciplineID") String disciplineID, @Query("POSID") String POSID, @Query("ORSID") String ORSID, @Query("SearchPatient") String SearchPatient, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("AccountManager/GetDischargedAssignmentsAM")
        Call<List<PendingAssignment>> GetDischargeCasesAM(@Query("CaseID") String caseId, @Query("UserID") String userID, @Query("ProviderID") String ProviderID, @Query("RegionID") String RegionID, @Query("FromDate") String fromDate, @Query("ToDate") String toDate, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * AccountManager counterpart of ActiveAssignments. It has no PracticeCode query and no
         * NO_EVAL_SCHEDULED flag.
         */
        @GET("AccountManager/GetActiveAssignmentsAM")
        Call<List<PendingAssignment>> GetActiveCases(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Query("SearchPatient") String searchPatient, @Query("ORSID") String ORSID, @Query("POS_ID") String POS_ID, @Query("DisciplineID") String disciplineID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetCaseDetail")
        Call<List<CaseDetailResponse>> CaseDetail(@Query("CaseID") String caseId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Despite its Java name, this method requests the patient demographics path and returns
         * PatientDemographicResponse items.
         */
        @GET("Clinician/GetPatientDemographics")
        Call<List<PatientDemographicResponse>> GetAssignBy(@Query("PatientAccount") String PatientAccount, @Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("RegionalDirector/GetAppointmentHistory")
        Call<List<GetAppointmentHistoryResponse>> GetAppointmentHistory(@Query("ProviderCode") String ProviderCode, @Query("caseID") String caseID, @Query("PatientAccount") String PatientAccount, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * AllDisciplineCase and AllCases are primitives, so both are always sent as true or false
         * alongside the provider, account, discipline and case filters.
         */
        @GET("RegionalDirector/GetAppointmentHistory_v1")
        Call<AppointmentHistoryResponse_v1> GetAppointmentHistory_v1(@Query("ProviderCode") String ProviderCode, @Query("PatientAccount") String PatientAccount, @Query("Discipline_id") String disciplineId, @Query("caseID") String caseID, @Query("AllDisciplineCase") boolean AllDisciplineCase, @Query("AllCases") boolean AllCases, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetAppointmentStatus")
        Call<List<AppointmentStatusResponse>> GetAppointmentStatus(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The path ends in a question mark. The PatientAccount query is appended after it to form
         * the final URL.
         */
        @GET("Clinician/GetContactDetailsOfPatient?")
        Call<ContactDetialPatientResp> GetPatientContactDetial(@Query("PatientAccount") String PatientAccount, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * A deletion issued as GET, with ContactID, PatientAccount and UserName in the query,
         * returning a JSON string.
         */
        @GET("User/DeletePatientContact")
        Call<String> DeletePatientContact(@Query("ContactID") String ContactID, @Query("PatientAccount") String PatientAccount, @Query("UserName") String UserName, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * RegionalDirector on-hold list, with the same seven queries as GetOnHoldAssignmentsAM on
         * the AccountManager controller.
         */
        @GET("RegionalDirector/GetOnHoldAssignments")
        Call<List<PendingAssignment>> asignonHold(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String ProviderID, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pagesize, @Query("SearchPatient") String searchPatient, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("AccountManager/GetOnHoldAssignmentsAM")
        Call<List<PendingAssignment>> GetOnHoldAssignmentsAM(@Query("CaseID") String caseId, @Query("UserID") String userId, @Query("ProviderID") String providerId, @Query("RegionID") String regionId, @Query("PageNum") String pageNum, @Query("PageSize") String pagesize, @Query("SearchPatient") String searchPatient, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * AssignProvider and PutAsignHold post the same PendingAssignHold body shape; the path
         * alone decides which action the server takes.
         */
        @POST("RegionalDirector/AssignProviderToOnHold")
        Call<String> AssignProviderOnHold(@Body PendingAssignHold body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("RegionalDirector/AssignProvider")
        Call<String> AssignProvider(@Body PendingAssignHold body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("RegionalDirector/PutPendAssigOnHold")
        Call<String> PutAsignHold(@Body PendingAssignHold body, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The JsonArray body is written out by Gson as-is. Email, fax, subject, username and
         * sender ride in the query string next to it.
         */
        @POST("RegionalDirector/SendEmailCases")
        Call<String> emailFaxAirPrint(@Body JsonArray emailFaxAirPrint, @Query("email") String email, @Query("fax") String fax, @Query("subject") String subject, @Query("username") String username, @Query("FaxSender") String faxSender, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The two Boolean flags are primitives and always sent. PageSize is a string, for example
         * 50, sent as PageSize=50.
         */
        @GET("RegionalDirector/GetPinsAndData")
        Call<List<MapPinsData>> getPinsAndData(@Query("UserID") String UserID, @Query("RegionID") String RegionID, @Query("ProviderID") String ProviderID, @Query("FilterStatus") String FilterStatus, @Query("IsRequiredPendingAssignments") boolean IsRequiredPendingAssignments, @Query("DisciplineID") String DisciplineID, @Query("IsRequiredPendingAndOnHoldAssignments") boolean IsRequiredPendingAndOnHoldAssignments, @Query("PageSize") String PageSize, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * SecProviderID is optional; null sends only ProviderID.
         */
        @GET("Clinician/FoxGetActivePatients")
        Call<List<GetActivePatients>> GetActivePatients(@Query("ProviderID") String ProviderID, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetPatientAllCases")
        Call<List<SearchSendTo>> GetAllCases(@Query("patientAccount") String patientAccount, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Returns a list of TaskResponse, while GetOpenAndSendTask returns a single TaskResponse
         * object for the combined request.
         */
        @GET("RegionalDirector/GetOpenTask")
        Call<List<TaskResponse>> OpenTask(@Query("UserName") String userName, @Query("TaskID") String TaskID, @Query("UserID") String userID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Both dashboard calls take the same five queries. The AndTypes variant parses into a
         * single combined response object instead of a list.
         */
        @GET("Clinician/ClinicianDashboardStats")
        Call<List<PendingAssignment>> GetClinicianDashboard(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("UserID") String UserID, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("Clinician/GetClinicianDashboardAndTypes")
        Call<GetClinicianDashboardAndTypesResponse> GetClinicianDashboardAndTypes(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("UserID") String UserID, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetOpenSentTask")
        Call<List<TaskResponse>> OpenSendTask(@Query("UserName") String userName, @Query("TaskID") String TaskID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Three primitive booleans choose which task groups are wanted and are always sent. Paging
         * uses string values such as PageNum=1&PageSize=10.
         */
        @GET("RegionalDirector/GetOpenAndOpenSentTask")
        Call<TaskResponse> GetOpenAndSendTask(@Query("UserName") String userName, @Query("TaskID") String TaskID, @Query("NeedOpenTask") boolean NeedOpenTask, @Query("NeedOpenSentTask") boolean NeedOpenSentTask, @Query("UserID") String userID, @Query("NeedRegionTask") boolean NeedRegionTask, @Query("PageNum") String pageno, @Query("PageSize") String pagesize, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The case id goes under the key CASE_ID, upper-case with an underscore, unlike the CaseID
         * key used elsewhere.
         */
        @GET("RegionalDirector/GetTaskAndRightsData")
        Call<GetTaskDataResponse> GetTaskAndRightsData(@Query("UserID") String userID, @Query("TaskID") String taskID, @Query("CASE_ID") String caseId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Object return type: any JSON reply is accepted and handed back untyped.
         */
        @POST("Messages/MarkMessageRead")
        Call<Object> markMsgRead(@Body ReadMessage markasread, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("RegionalDirector/DeleteGeneralNote")
        Call<Object> deleteNote(@Body DeleteNote note, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Posts AddNoteRequest; the response carries AddNoteResponse, while AddNoteComment reuses
         * GeneralNoteResponse.
         */
        @POST("RegionalDirector/AddGeneralNote")
        Call<AddNoteResponse> ADD_NOTE(@Body AddNoteRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The query key is noteID, although the Java parameter is named CASE_ID.
         */
        @GET("RegionalDirector/GetGeneralNote")
        Call<List<GeneralNoteResponse>> GeneralNote(@Query("noteID") String CASE_ID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The task types are parsed into DMessage, the same class getMessageDetail posts as its
         * request body.
         */
        @GET("RegionalDirector/GetTaskType")
        Call<List<DMessage>> GetTaskType(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Shares the CreateTaskNoteRequest body with CreateTaskNote but returns
         * MarkCaseNoteReponse.
         */
        @POST("RegionalDirector/MarkCaseAgainstPatientNote")
        Call<MarkCaseNoteReponse> Markcase(@Body CreateTaskNoteRequest createTaskNoteRequest, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetTaskSubtypes")
        Call<List<GetTaskSubtypesResponse>> GetTaskSubtypes(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetTaskSendTo")
        Call<List<SearchSendTo>> SearchSendTo(@Query("search") String search, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Looks up send-to targets by TaskTypeName rather than by the free-text search used by
         * SearchSendTo.
         */
        @GET("RegionalDirector/GetTaskSendTo_v1")
        Call<List<SearchSendTo>> SearchSendToVI(@Query("TaskTypeName") String TaskTypeName, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("RegionalDirector/CreateTaskForPatientNote")
        Call<CreateTaskNoteResponse> CreateTaskNote(@Body CreateTaskNoteRequest createTaskNoteRequest, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetAllGeneralNotes")
        Call<List<GeneralNoteResponse>> GeneralNotes(@Query("patientAccount") String patientNote, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("Clinician/GetPreviousNotes")
        Call<List<ProgressNoteResponse>> GetProgressNotes(@Query("PatientAccount") String patient, @Query("CaseID") String caseId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The discipline, patient account and case are sent as three query keys; any one left null
         * is omitted.
         */
        @GET("RegionalDirector/GetRelatedCasesOfPatient")
        Call<List<CaseHistoryResponse>> CaseHistory(@Query("DisciplineID") String disciplinId, @Query("PatientAccount") String PatientAccount, @Query("CaseID") String CaseId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The conversation filter travels in a MessageRList body. GetConversationGroup and
         * GetGroup post the same body type to different paths.
         */
        @POST("Messages/GetConversation")
        Call<List<MessageList>> getMessages(@Body MessageRList messageRList, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Messages/GetConversationDatailed")
        Call<List<DRMessage>> getMessageDetail(@Body DMessage drMessage, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Paged group conversation. IsReverseOrder is a boxed Boolean, so null omits it, and
         * PageNum and PageSize are strings.
         */
        @POST("Messages/GetConversationDatailedGroup")
        Call<List<DRMessage>> GetConversationDatailedGroup(@Body DMessage drMessage, @Query("PageNum") String PageNum, @Query("PageSize") String PageSize, @Query("IsReverseOrder") Boolean reversescroll, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Posts a request-side DeleteMessage body together with a MESSAGE_ID query to fetch newer
         * group messages.
         */
        @POST("Messages/GetConversationDatailedGroupLatest")
        Call<List<DRMessage>> GetConversationDatailedGroupLatest(@Body DeleteMessage request, @Query("MESSAGE_ID") String messageId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Messages/GetConversationGroup")
        Call<List<GroupMessageList>> GetConversationGroup(@Body MessageRList messageRList, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The response element is written fully qualified because the simple name DeleteMessage is
         * already taken by the imported request class of the same name.
         */
        @POST("Messages/DeleteChat")
        Call<List<com.dalvitro.fox.regional_director.model.response.DeleteMessage>> deleteMessage(@Body DeleteMessage deleteMessage, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * SendMessage returns a list of CRMessage, the same element type as GetComemntHistory.
         */
        @POST("Messages/SendMessage")
        Call<List<CRMessage>> SendMessage(@Body CMessage msg, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Messages/AddGroup")
        Call<AddGroupResponse> AddGroup(@Body AddGroupRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * UpdateGroup, DeleteGroup and MuteUnmuteNotification each parse the reply as a JSON array
         * of strings.
         */
        @POST("Messages/UpdateGroup")
        Call<List<String>> UpdateGroup(@Body UpdateGroupRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Messages/DeleteGroup")
        Call<List<String>> DeleteGroup(@Body DeleteMessage request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Messages/GroupUsers")
        Call<List<GetGroupInfoResponse>> GetGroup(@Body MessageRList request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Messages/MuteUnMuteNotification")
        Call<List<String>> MuteUnmuteNotification(@Body MuteUnmuteNotificationsRequest muteUnmuteNotificationsRequest, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The list is serialized as a JSON array of DeleteMessage objects, one per user to remove,
         * and the reply as a single JSON string.
         */
        @POST("Messages/RemoveUsersFromGroup")
        Call<String> RemoveUsersFromGroup(@Body List<DeleteMessage> deleteMessage, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Resolves a user id to a provider id returned as a JSON string.
         */
        @GET("Clinician/GetProviderID")
        Call<String> GetProvider(@Query("UserID") String userId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetPinsAndDataOfCase")
        Call<List<MapPinsData>> GetPinsAndDataOfCase(@Query("CaseID") String caseID, @Query("UserID") String UserID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Returns one ClinicanListMapResponse object, not a list, filtered by UserID and RegionID.
         */
        @GET("RegionalDirector/GetPinsAndDataClinicianList")
        Call<ClinicanListMapResponse> GetPinsAndDataClinicianList(@Query("UserID") String UserID, @Query("RegionID") String regionId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetSuggestedProviders")
        Call<List<SuggestionProviderResponse>> GetSuggestedProvider(@Query("caseID") String CaseId, @Query("UserID") String UserID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * UpdateTask and UpdateTaskComments post the same UpdateTaskRequest body to different
         * paths.
         */
        @POST("RegionalDirector/UpdateTask")
        Call<String> UpdateTask(@Body UpdateTaskRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("RegionalDirector/UpdateTaskComments")
        Call<String> UpdateTaskComments(@Body UpdateTaskRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The case id is sent under CASE_ID and the task under TaskID; the comment history comes
         * back as CRMessage items.
         */
        @GET("RegionalDirector/GetCommentHistory")
        Call<List<CRMessage>> GetComemntHistory(@Query("CASE_ID") String caseID, @Query("TaskID") String TaskID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("RegionalDirector/LastKnownProvider")
        Call<List<LastKnowProviderResponse>> LastKnowProvider(@Body LastKnowProviderRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * isTreatmentTeamMember is a primitive and is always sent alongside the PendingAssignHold
         * body.
         */
        @POST("RegionalDirector/ReAssignProvider")
        Call<String> ReAssignProvider(@Body PendingAssignHold request, @Query("isTreatmentTeamMember") boolean isTreatmentTeamMember, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Messages/MarkMessageReadGroup")
        Call<Object> MarkMessageReadGroup(@Body ReadMessage readMessage, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * GetDefaultValues, GetDefaultValuesAM and GetProviderRegions all take only UserID and
         * parse into ProviderNRegion.
         */
        @GET("RegionalDirector/GetDefaultValues")
        Call<ProviderNRegion> GetDefaultValues(@Query("UserID") String UserID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("AccountManager/GetDefaultValuesAM")
        Call<ProviderNRegion> GetDefaultValuesAM(@Query("UserID") String UserID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("RegionalDirector/GetProvidersAndRegions")
        Call<ProviderNRegion> GetProviderRegions(@Query("UserID") String UserID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The body is a JSON array of RecursiveList entries. The reply parses into the outer
         * SetRecursiveAppointmentRequest type, the same wrapper SetRecursiveAppointments and the
         * _v1 check return.
         */
        @POST("Clinician/CheckPTOAndApptOverlap")
        Call<SetRecursiveAppointmentRequest> CheckPTOAndApptOverlap(@Body ArrayList<SetRecursiveAppointmentRequest.RecursiveList> body, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/CompleteAndRecurringAppointment")
        Call<String> CompleteAndRecurringAppointment(@Body CaseAcitveToCompleterecursiveRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * A POST whose reply is parsed as a list of PendingAssignment, the shared list element
         * type.
         */
        @POST("Messages/GetTotalUnreadAll")
        Call<List<PendingAssignment>> TotalMessages(@Body GetTotalMessagesRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The IsRequiredAll query is declared after the headers. Parameter order among annotations
         * does not matter, and it is still appended to the URL.
         */
        @GET("User/GetFinancialClass")
        Call<List<GetFinancialClassResponse>> getFinancialClass(@Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode, @Query("IsRequiredAll") boolean IsRequiredAll);

        /**
         * Filter and SecProviderID are optional strings; ProviderID identifies the clinician whose
         * case pins are returned.
         */
        @GET("Clinician/GetPinsAndDataOfCasesClinician")
        Call<List<PinsMapClinician>> GetPinsAndDataOfCasesClinician(@Query("ProviderID") String ProviderID, @Query("Filter") String Filter, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * IsRequiredAll is always sent; VisitTypeID narrows the pins to one visit type when given.
         */
        @GET("Clinician/GetPinsAndDataClinician")
        Call<List<PinsMapClinician>> GetPinsDataClinician(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("VisitTypeID") String VisitTypeID, @Query("IsRequiredAll") boolean IsRequiredAll, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetPinsAndDataClinicianActiveCases")
        Call<List<PinsMapClinician>> GetPinsDataClinicianActive(@Query("ProviderID") String ProviderID, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * AccountManager variant that filters by region, provider, status and discipline, but
         * parses into the clinician pin type PinsMapClinician.
         */
        @GET("AccountManager/GetPinsAndDataAM")
        Call<List<PinsMapClinician>> GetPinsDataClinicianActiveAM(@Query("UserID") String UserID, @Query("RegionID") String RegionID, @Query("ProviderID") String ProviderID, @Query("FilterStatus") String FilterStatus, @Query("DisciplineID") String DisciplineID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("User/GetContactDropdowns")
        Call<GetContactDropdownsReaponse> GetContactDropdowns(@Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetPatientNumbers")
        Call<List<GetPatientNumberResponse>> GetPatientNumber(@Query("PatientAccount") String PatientAccount, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Like InsertFeedback, this call takes a DeviceInfo header that must hold a header-safe
         * ASCII value.
         */
        @POST("Feedback/InsertFeedbackforGPS")
        Call<String> InsertFeedbackGPS(@Body PatientFeedbackGPSRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode, @Header("DeviceInfo") String deviceInfo);

        /**
         * Sends no headers at all. The Java parameter named Authorization fills the version query,
         * not a header, and number and limit follow as queries. Relative to the NPI base, the
         * trailing question mark is followed by these appended parameters.
         */
        @GET("api?")
        Call<SearchDoctorResponse.NPPES> searchDoctor(@Query("version") String Authorization, @Query("number") String account, @Query("limit") String limit);

        /**
         * All times and the date are strings sent unchanged. The block variant uses the same
         * queries without PatientAccount.
         */
        @GET("Clinician/GetOverLapAppointment")
        Call<List<OverLapAppointmentResponse>> GetOverLapAppoint(@Query("PatientAccount") String PatientAccount, @Query("TimeFrom") String TimeFrom, @Query("TimeTo") String TimeTo, @Query("Date") String Date, @Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetOverLapBlockAppointment")
        Call<List<OverLapAppointmentResponse>> GetOverLapBlockAppointment(@Query("TimeFrom") String TimeFrom, @Query("TimeTo") String TimeTo, @Query("Date") String Date, @Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Returns a parsed BlockSlotSetAppointmentResponce, while DeleteBlockedAppointment replies
         * with a string.
         */
        @POST("Clinician/SetBlockAppointment")
        Call<BlockSlotSetAppointmentResponce> SetBlockAppointment(@Body BlockSlotSetAppointmentRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/DeleteBlockedAppointment")
        Call<String> DeleteBlockedAppointment(@Body DeleteBlockedAppointmentRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * IsCheckPtoOverlap is always sent. RescheduleAppt posts the same body type and flag to
         * the reschedule path.
         */
        @POST("Clinician/SetAppointment")
        Call<String> SetAppointment(@Body SetAppointmentRequest request, @Query("IsCheckPtoOverlap") boolean IsCheckPtoOverlap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/SetRescheduleAppointment")
        Call<String> RescheduleAppt(@Body SetAppointmentRequest request, @Query("IsCheckPtoOverlap") boolean IsCheckPtoOverlap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/RecurringScheduleSLCBlock")
        Call<ScheduleSLCResponse> RecurringScheduleSLCBlock(@Body SLCBlockRecurringRequest request, @Query("IsCheckPtoOverlap") boolean IsCheckPtoOverlap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The list body holds the SLC entries, while the block date, start, end and provider ride
         * as query strings next to the always-sent overlap flag.
         */
        @POST("Clinician/ScheduleSLCBlock")
        Call<ScheduleSLCResponse> ScheduleSLCBlock(@Body List<SLCBlock> request, @Query("SLCBlockDate") String SLCBlockDate, @Query("SLCBlockStartTime") String SLCBlockStartTime, @Query("SLCBlockEndTime") String SLCBlockEndTime, @Query("ProviderID") String ProviderID, @Query("IsCheckPtoOverlap") boolean IsCheckPtoOverlap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Here the overlap flag is a boxed Boolean, so null omits it, unlike the primitive flag on
         * SetAppointment.
         */
        @POST("Clinician/ScheduleNextWeekAppointment")
        Call<ScheduleNextWeekAppointmentResponse> ScheduleNextWeekAppointment(@Body List<ScheduleNextWeekAppointmentRequest> request, @Query("IsCheckPtoOverlap") Boolean IsCheckPtoOverlap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The IsRequiredCancelled query is declared after the headers and is still placed in the
         * URL. Three primitive flags are always present.
         */
        @GET("Clinician/GetAllCasesGridViewExceptNew")
        Call<List<ScheduleResponse>> GetAllCasesGridView(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("PatientAccount") String PatientAccount, @Query("VisitTypeID") String VisitTypeID, @Query("IsRequiredAll") boolean IsRequiredAll, @Query("IsRequiredBlocked") boolean IsRequiredBlocked, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode, @Query("IsRequiredCancelled") boolean IsRequiredCancelled);

        /**
         * The same filter set as GetAllCasesGridView minus the blocked, cancelled and secondary
         * provider options.
         */
        @GET("Clinician/GetNewCasesGridView")
        Call<List<ScheduleResponse>> GetNewCases(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("PatientAccount") String PatientAccount, @Query("VisitTypeID") String VisitTypeID, @Query("IsRequiredAll") boolean IsRequiredAll, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetCaseCalanderView")
        Call<List<SelectedDatesResponse>> GetSelectedDate(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);


        /**
         * GetPTOAppointments and GetOtherClincianPTO take identical provider, date range and
         * secondary provider queries but parse different element types.
         */
        @GET("Clinician/GetAppointmentsGridView")
        Call<List<ScheduleResponse>> GetPTOAppointments(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetOtherCliniciansPTO")
        Call<List<SelectedDatesResponse>> GetOtherClincianPTO(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);


        /**
         * Returns the raw ResponseBody, which the caller must parse itself. GetTotalAppointment_v1
         * sends the same queries but parses into a typed object.
         */
        @GET("Clinician/GetTotalAppointments")
        Call<ResponseBody> GetTotalAppointment(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetTotalAppointments_v1")
        Call<GetTotalAppointment_v1_Responce> GetTotalAppointment_v1(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Also untyped: the discharge totals are returned as raw bytes through ResponseBody.
         */
        @GET("Clinician/GetTotalDischargeAppointments")
        Call<ResponseBody> GetDischargeAppoint(@Query("PatientAccount") String PatientAccount, @Query("ProviderID") String ProviderID, @Query("CaseID") String CaseID, @Query("FromDate") String FromDate, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);


        @POST("Clinician/SetPTORequest")
        Call<String> SetPTORequest(@Body SetPTORequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Declares ArrayList as the result; Gson builds an ArrayList to match.
         */
        @GET("Clinician/GetCancellationReasons")
        Call<ArrayList<GetCancellationReasons>> GetCancellationReasons(@Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/SetCancelAppointment")
        Call<String> CancelAppointment(@Body CancalAppointmentRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Both overlap flags are primitives and always sent. The body is a JSON array of
         * RecursiveList entries.
         */
        @POST("Clinician/SetRecurringAppointment")
        Call<SetRecursiveAppointmentRequest> SetRecursiveAppointments(@Body ArrayList<SetRecursiveAppointmentRequest.RecursiveList> body, @Query("IsCheckOverlap") boolean IsCheckOverlap, @Query("IsCheckPtoOverLap") boolean IsCheckPtoOverLap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetVisitTypes")
        Call<List<VisitTypeResponse>> GetVisitType(@Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The AppointmentID query is filled from a parameter named ProviderID, both here and in
         * GetAppointmentCoordinates.
         */
        @GET("Clinician/GetAppointmentDetail")
        Call<List<AppointmentDetailResponse>> GetAppointmentDetails(@Query("AppointmentID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetAppointmentCoordinates")
        Call<GetAppointmentCoordinates> GetAppointmentCoordinates(@Query("AppointmentID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Undoing a completion is issued as a GET with the id under the lower-case key
         * appointment_id.
         */
        @GET("Clinician/UndoCompleteAppointment")
        Call<String> UndoCompleteAppointment(@Query("appointment_id") String appointmentId, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The ProviderID query is filled from a parameter named Date.
         */
        @GET("Clinician/GetDisciplineWisePTOClinician")
        Call<List<PtoDetials>> getDisciplineWisePTOClinician(@Query("PTODate") String PTODate, @Query("ProviderID") String Date, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);


        @GET("Clinician/GetClinicians")
        Call<List<GetClinciansResponse>> GetClininans(@Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/RescheduleBlockAppointment")
        Call<RescheduleBlockAppointmentResponse> RescheduleBlockAppointment(@Body RescheduleBlockAppointmentRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Sends a prebuilt JsonArray to SetRecurringAppointment_v1 and parses into
         * ResponseNewResurring, despite the Java name.
         */
        @POST("Clinician/SetRecurringAppointment_v1")
        Call<ResponseNewResurring> CompleteAndRecurringAppointment_v1(@Body JsonArray request, @Query("IsCheckOverlap") boolean IsCheckOverlap, @Query("IsCheckPtoOverLap") boolean IsCheckPtoOverLap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Same body and result types as CheckPTOAndApptOverlap, aimed at the _v1 path.
         */
        @POST("Clinician/CheckPTOAndApptOverlap_v1")
        Call<SetRecursiveAppointmentRequest> CheckPTOAndApptOverlap_v1(@Body ArrayList<SetRecursiveAppointmentRequest.RecursiveList> body, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/SetActiveCaseComplete")
        Call<String> SetActiveToComplete(@Body CaseAcitveToCompleteRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("AccountManager/SendReport")
        Call<String> SendReport(@Body SendReportRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Takes the same parameters as GetOpenAndSendTask but hits the path RegionalDirector/f and
         * parses into OpenTaskResponce.
         */
        @GET("RegionalDirector/f")
        Call<OpenTaskResponce> GetOpenAndSendTaskTest(@Query("UserName") String userName, @Query("TaskID") String TaskID, @Query("NeedOpenTask") boolean NeedOpenTask, @Query("NeedOpenSentTask") boolean NeedOpenSentTask, @Query("UserID") String userID, @Query("NeedRegionTask") boolean NeedRegionTask, @Query("PageNum") String pageno, @Query("PageSize") String pagesize, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Shares its path with GetOpenIssuesClinicianV2; this form sends only ProviderID.
         */
        @GET("Clinician/GetOpenIssuesClinician")
        Call<List<PendingAssignment>> GetOpenIssuesClinician(@Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Same path as the method above, adding SearchPatient and SecProviderID as queries.
         */
        @GET("Clinician/GetOpenIssuesClinician")
        Call<List<PendingAssignment>> GetOpenIssuesClinicianV2(@Query("ProviderID") String ProviderID, @Query("SearchPatient") String SearchPatient, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("Clinician/GetActiveAssignmentsClinician")
        Call<List<PendingAssignment>> GetClincianActiveCases(@Query("ProviderID") String ProviderID, @Query("CaseID") String caseId, @Query("SearchPatient") String searchPatient, @Query("SecProviderID") String SecProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("Clinician/WeeklyStats")
        Call<List<CLWeeklyStatsResponse>> getCLWeeklyStats(@Query("ProviderID") String ProviderID, @Query("FromDate") String fromDate, @Query("ToDate") String toDate, @Query("UserID") String UserID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The regionID key is lower-case at its start here, while the provider-style keys
         * elsewhere use capitals.
         */
        @GET("RegionalDirector/GetOtherCliniciansPTO_RD")
        Call<List<GetOtherCliniciansPTO_RD_responce>> GetOtherCliniciansPTO_RD(@Query("UserId") String UserId, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("regionID") String regionID, @Query("DisciplineID") String DisciplineID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The _V1 form adds quota range, ProviderID and PTO_ID queries and returns one object
         * instead of a list.
         */
        @GET("RegionalDirector/GetOtherCliniciansPTO_RD_V1")
        Call<GetOtherCliniciansPTO_RDResponce> GetOtherCliniciansPTO_RD_V1(@Query("UserId") String UserId, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("QoutaFrom") String QoutaFrom, @Query("QoutaTo") String QoutaTo, @Query("ProviderID") String ProviderID, @Query("PTO_ID") String PTO_ID, @Query("DisciplineID") String DisciplineID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Clinician/ReassignAppointment")
        Call<String> ReassignAppointment(@Body ReassignAppointment request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("AccountManager/GetPendingAssignmentsAM")
        Call<List<PendingAssignment>> GetPendingAssignmentsAM(@Query("CaseID") String CaseId, @Query("UserID") String UserId, @Query("RegionID") String RegionID, @Query("PageNum") String pageNum, @Query("PageSize") String pageSize, @Query("SearchPatient") String searchPatient, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Posts a JSON array of ShareSchedulerRequest items, with providerID, lower-case p, as a
         * query.
         */
        @POST("Clinician/ShareScheduler")
        Call<String> ShareScheduler(@Body List<ShareSchedulerRequest> request, @Query("providerID") String providerID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetProvidersToWhomSchedulerIsShared")
        Call<List<GetProvidersToWhomSchedulerSharedResponse>> GetProvidersToWhomSchedulerIsShared(@Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("Clinician/GetprovidersWhoSharedTheirScheduler")
        Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> GetprovidersWhoSharedTheirScheduler(@Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * IsUpdateProfilePicture is always sent, telling the server whether the body's picture
         * fields apply.
         */
        @POST("RegionalDirector/UpdateClinicianProfile")
        Call<String> UpdateProfile(@Body UpdateClinicianProfileRequest request, @Query("IsUpdateProfilePicture") boolean IsUpdateProfilePicture, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("RegionalDirector/GetCliniciansList")
        Call<List<ClinicianSetupResponse>> GetCliniciansList(@Query("UserId") String userId, @Query("RegionId") String regionID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("RegionalDirector/UpdatePTO")
        Call<String> UpdatePTO(@Body UpdatePTORequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Two primitive flags are always sent. Calling_Module is a nullable string that drops out
         * when null.
         */
        @POST("RegionalDirector/UpdateVoidAppt")
        Call<String> UpdateVoidAppt(@Body UpdateVoidAppointments updateVoidAppointment, @Query("IsCheckPtoOverlap") boolean IsCheckPtoOverlap, @Query("is_directly_voided_from_scheduler") boolean is_directly_voided_from_scheduler, @Query("Calling_Module") String Calling_Module, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetVisitQouta")
        Call<List<GetVisitQoutaResponse>> GetVisitQouta(@Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Shares its path with GetPTODetails but parses into GetPtoListResponse; the same JSON is
         * read through two different classes.
         */
        @GET("Clinician/GetPTODetail")
        Call<List<GetPtoListResponse>> GetPtoList(@Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * A POST carrying the appointment id only as a query. Retrofit supplies an empty body.
         */
        @POST("Clinician/DeleteAppointment")
        Call<String> DeleteAppointment(@Query("AppointmentID") String AppointmentID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("Clinician/GetRDNo")
        Call<List<GetRDNoResponse>> GetRDNo(@Query("ProviderID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The ProviderID query is filled from a parameter named Date.
         */
        @GET("Clinician/GetPTODetail")
        Call<List<GetPTODetailsResponse>> GetPTODetails(@Query("ProviderID") String Date, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @POST("Clinician/DeletePTORequest")
        Call<String> DeletePTORequest(@Body DeletePTORequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @POST("Clinician/EditPTORequest")
        Call<String> EditPTORequest(@Body EditPTORequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Sends UserID, filled from a parameter named ProviderID, to the AccountManager dashboard.
         */
        @GET("AccountManager/DashboardStatsAM")
        Call<List<PendingAssignment>> Accountdashboard(@Query("UserID") String ProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("Messages/GetContactList")
        Call<List<ContactList>> getContactList(@Query("UserID") String userId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * The Object return type leaves mileage data as untyped Gson maps and lists, with numbers
         * as doubles.
         */
        @GET("Clinician/GetMileageData_v1")
        Call<Object> getMilageData(@Query("ProviderID") String ProviderID, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("SecProviderID") String secProviderID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Six query filters are sent in order; a null RegionID or ProviderID is simply omitted.
         */
        @GET("RegionalDirector/WeeklyStats")
        Call<List<RDWeeklyStatsResponse>> getRDWeeklyStats(@Query("UserID") String UserID, @Query("UserName") String UserName, @Query("FromDate") String FromDate, @Query("ToDate") String ToDate, @Query("ProviderID") String ProviderID, @Query("RegionID") String RegionID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("RegionalDirector/GetDisciplineWisePTO_RD")
        Call<List<PtoDetials>> getDisciplineWisePTO_RD(@Query("PTODate") String PTODate, @Query("UserID") String UserID, @Query("discipline_id") String discipline_id, @Query("regionID") String regionID, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The query key is spelled IsCheckPTOOverlap here, unlike IsCheckPtoOverlap on
         * SetAppointment. The exact annotation string is what goes on the wire.
         */
        @POST("Clinician/UpdateVoidAppointment")
        Call<String> UpdateVoidAppointment(@Body List<UpdateVoidAppointmentRequest.UpdateVoidAppointment> request, @Query("IsCheckPTOOverlap") boolean IsCheckPTOOverlap, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Pending and decided PTO lists use the same PTORequestResponse element and differ only by
         * path.
         */
        @GET("RegionalDirector/GetPTORequests")
        Call<List<PTORequestResponse>> GetPTORequest(@Query("UserID") String UserId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        @GET("RegionalDirector/GetApprovedAndDeniedPTO")
        Call<List<PTORequestResponse>> GetApprovedAndDeniedPTO(@Query("UserID") String UserId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * GetPTOApproved and GetReassignRequest both parse into PTOVoidApprovedResponse.
         */
        @GET("RegionalDirector/GetVoidPTOApproved")
        Call<List<PTOVoidApprovedResponse>> GetPTOApproved(@Query("UserID") String UserId, @Query("ProviderID") String Providerid, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        @GET("RegionalDirector/GetReassignRequests")
        Call<List<PTOVoidApprovedResponse>> GetReassignRequest(@Query("UserID") String UserId, @Header("Authorization") String Auth, @Header("PracticeCode") String practicecode);

        /**
         * Adding a comment returns the updated note as GeneralNoteResponse.
         */
        @POST("RegionalDirector/AddGeneralNoteComment")
        Call<GeneralNoteResponse> AddNoteComment(@Body AddNoteCommentRequest request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Posts AddOrderReferal and parses the created source into AddOrderReferSource.
         */
        @POST("User/AddOrderReferSource")
        Call<AddOrderReferSource> AddOrderSource(@Body AddOrderReferal request, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * The only credential travels in the header named in the annotation, not Authorization.
         * The reply parses into AccessToken.
         */
        @GET("Fox/GetAccessToken")
        Call<AccessToken> getToken(@Header("Foxuser") String Auth);

        /**
         * Posts a JsonArray and expects the HTML back as a JSON string.
         */
        @POST("RegionalDirector/GetHtmlString")
        Call<String> getHtmlString(@Body JsonArray body, @Header("Authorization") String Auth, @Header("PracticeCode") String PracticeCode);

        /**
         * Reuses the login request body ReqUserLogin and parses the answer into ResetPassword.
         */
        @POST("User/ChangePassword")
        Call<ResetPassword> resetPassword(@Body ReqUserLogin body, @Header("Authorization") String Auth);

    }


}
