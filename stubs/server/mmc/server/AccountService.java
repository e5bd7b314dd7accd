/*
 * Local replacement of the account server (api.user.example/v3; sign-in is not rebuilt). It keeps
 * accounts, SMS codes, picture captchas, tokens and profiles in memory and checks what the real
 * server would: a token it issued, the code it sent to that phone, the password, whether the
 * account exists. Each SMS code it sends, and each captcha's text, is written to its log (LOG and
 * standard output), where a user or a test reads it. A phone that asks for a code while its last
 * one is still unused must pass a picture captcha first. Errors answer 400 or 401 with the message
 * as plain text.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Every exchange goes through the synchronized handle, so the plain HashMaps below are only read
 * or changed by one request at a time. All accounts, codes and tokens live only in this object's
 * memory.
 */
public final class AccountService implements HttpHandler {

    /**
     * Each path carries the "/v3" prefix that handle strips before choosing a case. "/v3/avatar"
     * reads a multipart body, "/v3/sms/captch" answers PNG bytes and the others answer JSON.
     */
    static final String[] PATHS = {"/v3/tokenx", "/v3/account/state", "/v3/sms/send", "/v3/sms/uuid",
            "/v3/sms/captch", "/v3/login", "/v3/login/wechat", "/v3/login/qq", "/v3/logout", "/v3/profile",
            "/v3/token/refresh", "/v3/phone/bind", "/v3/phone/modify", "/v3/passwd", "/v3/forgot", "/v3/avatar"};

    /** Lines such as "SMS to 13800000000: 123456" and "captcha 1b2c…: K7PD" */
    public static final List<String> LOG = new ArrayList<String>();

    /**
     * An account made from a phone is indexed in byPhone. One made by a WeChat or QQ login is
     * indexed only in byOpenId until a phone is bound. The starting values (timezone 13, gender 2,
     * marriage 3) are what profile reports until updateProfile sets others.
     */
    static final class Account {
        final String userId = UUID.randomUUID().toString();
        String phone = "";
        String password;
        String nickname = "";
        String avatar = "";
        long birthday;
        int timezone = 13;
        int gender = 2;
        int job;
        int marriage = 3;
    }

    /**
     * Draws the SMS digits and the captcha letters.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Keyed by phone number, for password login, sign-up, account state, forgot and the phone
     * binding checks.
     */
    private final Map<String, Account> byPhone = new HashMap<String, Account>();
    /**
     * Keyed "platform:openId", for example "qq:123", so the same open id on two platforms gives
     * two accounts.
     */
    private final Map<String, Account> byOpenId = new HashMap<String, Account>();
    /**
     * Access token to account; any token issued and not yet logged out or refreshed away is
     * accepted by account().
     */
    private final Map<String, Account> byToken = new HashMap<String, Account>();
    /** refresh token -> access token */
    private final Map<String, String> refreshTokens = new HashMap<String, String>();
    /**
     * Tokens from /tokenx are never removed, so each one passes checkTokenx any number of times.
     */
    private final Set<String> tokenx = new HashSet<String>();
    /** phone -> the unused code sent to it */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /** captcha uuid -> its text */
    private final Map<String, String> captchas = new HashMap<String, String>();

    /** Thrown to answer an error */
    static final class Refusal extends Exception {
        /**
         * The HTTP status answered: 400, 401 or 404 in this class.
         */
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        // "/v3/login/qq" becomes "/login/qq", which is what the switch and loginThirdParty expect.
        String path = exchange.getRequestURI().getPath().substring("/v3".length());
        // Only a POST to /profile changes the account; any other method there just reads it.
        boolean post = "POST".equals(exchange.getRequestMethod());
        try {
            // The avatar upload parses its own multipart body, so it is handled before the generic
            // parameter parsing.
            if (path.equals("/avatar")) {
                avatar(exchange);
                return;
            }
            Map<String, String> p = LocalServer.params(exchange);
            // The captcha answers image bytes instead of a JSON reply, so it returns before the
            // JSON path.
            if (path.equals("/sms/captch")) {
                LocalServer.send(exchange, 200, captchaImage(p.get("uuid")));
                return;
            }
            JSONObject reply = new JSONObject();
            switch (path) {
                case "/tokenx":
                    String token = UUID.randomUUID().toString();
                    tokenx.add(token);
                    reply.put("token", token);
                    break;
                case "/account/state":
                    // A tokenx token is required. "state" is true only for a phone in byPhone, so
                    // a third-party account with no bound phone reads false.
                    checkTokenx(p.get("token"));
                    reply.put("state", byPhone.containsKey(p.get("account")));
                    break;
                case "/sms/send":
                    reply = sendSms(p);
                    break;
                case "/sms/uuid":
                    String uuid = UUID.randomUUID().toString();
                    // Four characters from an alphabet without I, L, O, 0 and 1. The text goes to
                    // the log, where a user or a test reads it.
                    captchas.put(uuid, randomText("ABCDEFGHJKMNPQRSTUVWXYZ23456789", 4));
                    log("captcha " + uuid + ": " + captchas.get(uuid));
                    reply.put("uuid", uuid);
                    break;
                case "/login":
                    reply = login(p);
                    break;
                case "/login/wechat":
                case "/login/qq":
                    reply = loginThirdParty(path.substring("/login/".length()), p);
                    break;
                case "/logout":
                    // This removes one refresh-token entry that points at this access token, so
                    // that pair can no longer refresh. It then drops the access token itself. An
                    // unknown or missing token changes nothing, and status 1 is still answered.
                    refreshTokens.values().remove(p.get("access_token"));
                    byToken.remove(p.get("access_token"));
                    reply.put("status", 1);
                    break;
                case "/profile":
                    // An unknown access_token is refused with 401 before any field is updated.
                    Account account = account(p);
                    if (post) {
                        updateProfile(account, p);
                    }
                    reply = profile(account);
                    break;
                case "/token/refresh":
                    // The refresh token is removed on the first attempt, even when the access
                    // token does not match. A wrong pair therefore uses it up.
                    String access = refreshTokens.remove(p.get("refresh_token"));
                    if (access == null || !access.equals(p.get("access_token"))) {
                        throw new Refusal(401, "登录已失效，请重新登录");
                    }
                    // The old access token stops working and a new pair is issued for the same
                    // account. A pair whose access token was logged out finds no refresh entry and
                    // gets 401 above.
                    reply = issueToken(byToken.remove(access));
                    break;
                case "/phone/bind":
                    reply = bindPhone(account(p), p);
                    break;
                case "/phone/modify":
                    reply = modifyPhone(account(p), p);
                    break;
                case "/passwd":
                    Account user = account(p);
                    // password 是当前密码，confirm_password 是新密码
                    if (user.password == null || !user.password.equals(p.get("password"))) {
                        throw new Refusal(400, "原密码错误");
                    }
                    user.password = p.get("confirm_password");
                    reply.put("status", 1);
                    break;
                case "/forgot":
                    // The order is tokenx, then an existing account, then the SMS code, then the
                    // new password. A refusal at any step leaves the password unchanged.
                    checkTokenx(p.get("token"));
                    Account forgot = byPhone.get(p.get("account"));
                    if (forgot == null) {
                        throw new Refusal(400, "该账号未注册");
                    }
                    useCode(p.get("account"), p.get("code"));
                    forgot.password = p.get("password");
                    reply.put("status", 1);
                    break;
                default:
                    throw new Refusal(404, "not found");
            }
            LocalServer.sendJson(exchange, 200, reply.toString());
        } catch (Refusal refusal) {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            LocalServer.send(exchange, refusal.code, refusal.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LocalServer.send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * LOG is public and static, so adding to it takes LOG's own lock rather than relying on
     * handle's lock on this handler.
     */
    private void log(String line) {
        synchronized (LOG) {
            LOG.add(line);
        }
        System.out.println("[account server] " + line);
    }

    /**
     * Each character is drawn on its own from the alphabet. For example, length 6 over the digits
     * can give "042917"; leading zeros stay because the result is text.
     */
    private String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    private void checkTokenx(String token) throws Refusal {
        if (token == null || !tokenx.contains(token)) {
            throw new Refusal(400, "请求已过期，请重试");
        }
    }

    /**
     * The token comes from the request parameters or, for the avatar upload, from the multipart
     * fields.
     */
    private Account account(Map<String, String> p) throws Refusal {
        Account account = byToken.get(p.get("access_token"));
        if (account == null) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        return account;
    }

    /** The code sent to the phone matches: it is used up. */
    private void useCode(String phone, String code) throws Refusal {
        // Only the latest code per phone is kept, and it is removed only on a match. A wrong code
        // leaves it in place for another try.
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /**
     * The first request for a phone needs no captcha. While that phone's code is still unused, the
     * request must carry the uuid and text of a captcha from /sms/uuid. The captcha is removed
     * when checked, even on a mismatch, so each captcha gets one try. A missing uuid looks up
     * "null", which is never a captcha key. A failed captcha answers 200 with status false rather
     * than a Refusal.
     */
    private JSONObject sendSms(Map<String, String> p) throws Exception {
        checkTokenx(p.get("token"));
        String phone = p.get("phone");
        if (phone == null || phone.isEmpty()) {
            throw new Refusal(400, "请输入手机号");
        }
        JSONObject reply = new JSONObject().put("task_id", UUID.randomUUID().toString()).put("phone", phone);
        if (smsCodes.containsKey(phone)) {
            String text = captchas.remove(String.valueOf(p.get("uuid")));
            if (text == null || !text.equalsIgnoreCase(p.get("code"))) {
                return reply.put("status", false).put("msg", "请输入图形验证码");
            }
        }
        // Replaces any earlier unused code for this phone. For example, a second send with a
        // correct captcha makes the first code useless.
        String code = randomText("0123456789", 6);
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": " + code);
        return reply.put("status", true).put("msg", "");
    }

    /**
     * The captcha is only read here, not removed, so its image can be fetched again until sendSms
     * checks it. The result is a 100×40 PNG with the text drawn in dark gray.
     */
    private byte[] captchaImage(String uuid) throws Exception {
        String text = captchas.get(uuid);
        if (text == null) {
            throw new Refusal(404, "not found");
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(text, 18, 29);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * The mode is chosen by the parameters. With "account" present it is a password login.
     * Otherwise, with "password" present, it is a sign-up that needs the SMS code. Otherwise it is
     * a code login that creates the account for a new phone. For example, {phone, code} for an
     * unknown phone creates an account with a null password, so profile reports password_status 0.
     */
    private JSONObject login(Map<String, String> p) throws Exception {
        String phone = p.get("phone");
        String password = p.get("password");
        Account account;
        if (p.containsKey("account")) {
            account = byPhone.get(p.get("account"));
            if (account == null) {
                throw new Refusal(400, "该账号未注册");
            }
            if (account.password == null || !account.password.equals(password)) {
                throw new Refusal(400, "密码错误");
            }
        } else if (password != null) {
            // 注册
            if (byPhone.containsKey(phone)) {
                throw new Refusal(400, "该手机号已注册");
            }
            useCode(phone, p.get("code"));
            account = newAccount(phone);
            account.password = password;
        } else {
            // 验证码登录，新手机号自动注册
            useCode(phone, p.get("code"));
            account = byPhone.containsKey(phone) ? byPhone.get(phone) : newAccount(phone);
        }
        return issueToken(account);
    }

    /**
     * Callers either check that the phone is free or use the existing account first, so this put
     * does not replace another account.
     */
    private Account newAccount(String phone) {
        Account account = new Account();
        account.phone = phone;
        byPhone.put(phone, account);
        return account;
    }

    /**
     * platform is "wechat" or "qq", taken from the path. The token is only checked for being
     * non-empty. A first login sets gender 1 for "1" and 0 for anything else. Later logins return
     * the same account and ignore any nickname, avatar or gender sent.
     */
    private JSONObject loginThirdParty(String platform, Map<String, String> p) throws Exception {
        String openId = p.get("open_id");
        String token = p.get("token");
        if (openId == null || openId.isEmpty() || token == null || token.isEmpty()) {
            throw new Refusal(400, "授权失败");
        }
        Account account = byOpenId.get(platform + ":" + openId);
        if (account == null) {
            account = new Account();
            account.nickname = p.containsKey("nickname") ? p.get("nickname") : "";
            account.avatar = p.containsKey("avatar") ? p.get("avatar") : "";
            account.gender = "1".equals(p.get("gender")) ? 1 : 0;
            byOpenId.put(platform + ":" + openId, account);
        }
        return issueToken(account);
    }

    /**
     * Older tokens of the account are not removed, so several access tokens can be valid at once.
     * expire_in says 604800 seconds (7 days), but nothing here stores or checks an expiry.
     */
    private JSONObject issueToken(Account account) throws Exception {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        byToken.put(access, account);
        refreshTokens.put(refresh, access);
        return new JSONObject().put("access_token", access).put("expire_in", 7 * 24 * 3600).put("refresh_token", refresh);
    }

    /**
     * Only the keys present are changed; the numeric fields must parse, or the exception ends the
     * update partway through.
     */
    private void updateProfile(Account account, Map<String, String> p) {
        if (p.containsKey("avatar")) {
            account.avatar = p.get("avatar");
        }
        if (p.containsKey("nickname")) {
            account.nickname = p.get("nickname");
        }
        if (p.containsKey("birthday")) {
            account.birthday = Long.parseLong(p.get("birthday"));
        }
        if (p.containsKey("birth_timezone")) {
            account.timezone = Integer.parseInt(p.get("birth_timezone"));
        }
        if (p.containsKey("gender")) {
            account.gender = Integer.parseInt(p.get("gender"));
        }
        if (p.containsKey("job")) {
            account.job = Integer.parseInt(p.get("job"));
        }
        if (p.containsKey("marriage")) {
            account.marriage = Integer.parseInt(p.get("marriage"));
        }
    }

    /**
     * password_status is 1 once a password is set, 0 for accounts made by code login or by a
     * third-party login.
     */
    private JSONObject profile(Account account) throws Exception {
        return new JSONObject().put("user_id", account.userId).put("phone", account.phone)
                .put("nickname", account.nickname).put("avatar", account.avatar)
                .put("birthday", account.birthday).put("birth_timezone", account.timezone)
                .put("gender", account.gender).put("job", account.job).put("marriage", account.marriage)
                .put("password_status", account.password == null ? 0 : 1);
    }

    /**
     * Binding is only for an account without a phone; the new phone must be free and the code must
     * be the one sent to it.
     */
    private JSONObject bindPhone(Account account, Map<String, String> p) throws Exception {
        String phone = p.get("phone");
        if (!account.phone.isEmpty()) {
            throw new Refusal(400, "已绑定手机号");
        }
        if (byPhone.containsKey(phone)) {
            throw new Refusal(400, "该手机号已被绑定");
        }
        useCode(phone, p.get("code"));
        account.phone = phone;
        byPhone.put(phone, account);
        return new JSONObject().put("phone", phone);
    }

    /**
     * "phone" must equal the current number and "bind_phone" is the new one, whose SMS code is
     * required. All checks run before the indexes change, so a refusal leaves them as they were.
     * The old number's entry is then removed, so that number can be registered again.
     */
    private JSONObject modifyPhone(Account account, Map<String, String> p) throws Exception {
        String phone = p.get("bind_phone");
        if (account.phone.isEmpty() || !account.phone.equals(p.get("phone"))) {
            throw new Refusal(400, "原手机号不对");
        }
        if (byPhone.containsKey(phone)) {
            throw new Refusal(400, "该手机号已被绑定");
        }
        useCode(phone, p.get("code"));
        byPhone.remove(account.phone);
        account.phone = phone;
        byPhone.put(phone, account);
        return new JSONObject().put("phone", phone);
    }

    /**
     * POST /avatar, multipart/form-data: access_token and the picture in the part "avatar". The
     * picture is kept under LocalServer.FILES_DIR and becomes the account's avatar.
     */
    private void avatar(HttpExchange exchange) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // Everything after "boundary=" in the Content-Type header is taken as the boundary; with
        // no header the boundary is empty and the split is on "--" alone.
        String boundary = type == null ? "" : type.substring(type.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<String, String>();
        // Headers end at the first blank line, and the name comes from name="…" in the headers.
        // The value is the rest of the part, minus the CRLF before the next delimiter. For
        // example, a part holding the headers with name="access_token", a blank line and "abc\r\n"
        // gives access_token → "abc".
        for (String part : body.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            // Skips the preamble and the closing "--" piece. Also skips a part whose only name="
            // lies inside its body.
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4);
            fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        Account account = account(fields);
        String picture = fields.get("avatar");
        if (picture == null || picture.isEmpty()) {
            throw new Refusal(400, "没有图片");
        }
        // A random name with a ".jpg" suffix whatever the upload's real type, so no two uploads
        // share a file.
        String name = "avatar-" + UUID.randomUUID() + ".jpg";
        LocalServer.FILES_DIR.mkdirs();
        // Turning the text back into ISO-8859-1 bytes restores the uploaded bytes exactly.
        Files.write(new File(LocalServer.FILES_DIR, name).toPath(), picture.getBytes(StandardCharsets.ISO_8859_1));
        // The account keeps this URL as its avatar, and the reply echoes it.
        account.avatar = "https://api.user.example/files/" + name;
        LocalServer.sendJson(exchange, 200, new JSONObject().put("avatar", account.avatar).toString());
    }
}
