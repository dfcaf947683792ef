/*
 * Stand-in server (not part of the app): the endpoints every user goes through: the access token
 * (RAPIClient.ApiInterface.getToken, read by MainActivity.getToken and TokenRenewInterceptor into
 * the AccessToken model) and the login (userLogin, read by MainActivity.userLogin into the
 * UserLogin model). Users are the "Users" rows of every area's data file, one per role.
 */
package standin;

import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CommonEndpoints {
    static final String BAD_LOGIN = "Invalid Username or Password.";
    static final String PENDING = "Your registration request is being processed. We will notify you when it is approved.";
    static final long TOKEN_SECONDS = 86399;

    private CommonEndpoints() {
    }

    static void register(StandInServer s) {
        s.route("Fox/GetAccessToken", req -> token(s, req));
        s.guarded("User/LoginUser_v1", req -> login(s, req));
    }

    /** A new bearer token for a caller that names itself in the Foxuser header. */
    private static Object token(StandInServer s, Req req) {
        String client = req.header("Foxuser");
        if (client == null || client.trim().isEmpty())
            return StandInServer.Reply.status(401, Json.obj("Status", "Failure", "Details", "Foxuser header missing"));
        Date issued = new Date();
        Date expires = new Date(issued.getTime() + TOKEN_SECONDS * 1000);
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        JsonObject info = Json.obj("access_token", s.issueToken(), "token_type", "bearer",
                "expires_in", String.valueOf(TOKEN_SECONDS), "userName", "FoxMobile",
                "issued", http.format(issued), "expires", http.format(expires));
        JsonObject out = Json.obj("Status", "Success", "Details", "Token issued");
        out.add("AccessTokenInfo", info);
        return out;
    }

    /**
     * Checks the user name or email and the password (encrypted by the app with EDEAS) against the
     * seed users; answers the user's UserLogin fields with Status "Success", or the failure text
     * the app shows.
     */
    private static Object login(StandInServer s, Req req) {
        JsonObject body = req.jsonObject();
        JsonObject user = s.user(Json.str(body, "UserName"));
        String password;
        try {
            password = new EDEAS().decrypt(String.valueOf(Json.str(body, "Password")));
        } catch (Exception e) {
            password = null;
        }
        if (user == null || password == null || !password.equals(Json.str(user, "Password")))
            return Json.obj("Status", BAD_LOGIN);
        if ("true".equalsIgnoreCase(Json.str(user, "Pending")))
            return Json.obj("Status", PENDING);
        s.bindToken(req, Json.str(user, "UserName"));
        JsonObject out = user.deepCopy();
        out.remove("Password");
        out.remove("Pending");
        out.addProperty("Status", "Success");
        out.addProperty("CurrentDate", new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(new Date()));
        return out;
    }
}
