package mmc.server;

import android.content.Context;

import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.manager.LoginSession;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/** Test helper: accounts made directly on the account server stand-in, and the codes it logs. */
public final class Accounts {

    private static final Random RANDOM = new Random();

    /** A mainland phone number no test has used. */
    public static String newPhone() {
        // nextInt gives 0..99999999, and %08d pads it to eight digits. For example, 42 becomes
        // "13900000042", always 11 digits.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The last SMS code the server logged for the phone, or null. */
    public static String codeFor(String phone) {
        return lastLogged("SMS to " + phone + ": ");
    }

    /** The text of the last picture captcha the server logged. */
    public static String lastCaptcha() {
        // The greedy ".*: " removes everything up to the last ": " in the entry. For example, "x:
        // y: ABCD" leaves "ABCD".
        return lastLogged("captcha ").replaceAll(".*: ", "");
    }

    /**
     * Scans from the newest entry backwards, so a later code for the same prefix wins over an
     * earlier one. The scan holds LOG's lock while it reads the list.
     */
    private static String lastLogged(String prefix) {
        synchronized (AccountService.LOG) {
            for (int i = AccountService.LOG.size() - 1; i >= 0; i--) {
                if (AccountService.LOG.get(i).startsWith(prefix)) {
                    return AccountService.LOG.get(i).substring(prefix.length());
                }
            }
        }
        return null;
    }

    /** Registers the phone with the password (code sent and used) and returns the token JSON. */
    public static String register(String phone, String password) throws Exception {
        // Order matters. The sms/send call needs the token, and codeFor can only find the code
        // after send has logged it. Form values are not URL-encoded, so the password must not
        // contain '&', '=', '+' or '%'.
        String token = new JSONObject(call("GET", "/v3/tokenx", "")).optString("token");
        call("POST", "/v3/sms/send", "token=" + token + "&phone=" + phone);
        return call("POST", "/v3/login", "phone=" + phone + "&code=" + codeFor(phone) + "&password=" + password);
    }

    /** Signs the session in with the token JSON of a login, as the app does at start. */
    public static LoginSession signIn(Context context, String tokenJson) throws Exception {
        // The login time is added first, so the JSON that is parsed and saved below is the stamped
        // one.
        tokenJson = LoginResponseParser.addLoginTime(tokenJson);
        String access = LoginResponseParser.parseTokenModel(tokenJson).getAccessToken();
        String user = call("GET", "/v3/profile?access_token=" + access, "");
        LoginSession session = LoginSession.getInstance();
        session.saveToken(context, tokenJson, LoginResponseParser.parseTokenModel(tokenJson));
        session.saveUserInfo(context, user, LoginResponseParser.parseUserInfo(user));
        return session;
    }

    /** Calls the server; answers the body, or "HTTP code: body" on an error. */
    public static String call(String method, String path, String form) throws IOException {
        // The result of LocalServer.start() is used as the base URL that the path is appended to.
        HttpURLConnection conn = (HttpURLConnection) new URL(LocalServer.start() + path).openConnection();
        conn.setRequestMethod(method);
        if (method.equals("POST")) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int code = conn.getResponseCode();
        // HttpURLConnection throws from getInputStream for 4xx/5xx responses, so the error body is
        // read from getErrorStream.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // Errors come back as text rather than exceptions, so tests can assert on them, e.g. "HTTP
        // 400: …".
        return code < 400 ? body : "HTTP " + code + ": " + body;
    }
}
