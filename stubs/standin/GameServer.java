// Stand-in for the game server (accounts, game config, pay config, share links, latest app version): HTTP on 127.0.0.1, in-memory accounts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Replies use the envelope the SDK reads: {"code":0,"content":user} or {"code":n,"content":"message"}.
 * Third-party tokens are taken as they come (there is no provider to ask): one token names one identity.
 */
public class GameServer {
    private static HttpServer server;
    private static int nextSuid;
    private static final Map<String, Account> NAMES = new HashMap<String, Account>();
    private static final Map<String, Account> AUTOS = new HashMap<String, Account>();
    private static final Map<String, Account> TOKENS = new HashMap<String, Account>();
    private static final Map<String, Account> THIRDS = new HashMap<String, Account>();
    private static final Map<String, Account> GUESTS = new HashMap<String, Account>();
    private static final Map<String, Integer> MAILS = new HashMap<String, Integer>();

    static class Account {
        String suid, name, pwd = "", type = "", boundBy = "", auto, token;
        final Set<String> games = new HashSet<String>();
    }

    /** Port from the system property "standin.port", default 18080 (the manifest's com.welvaren.api.base_url). */
    public static void start() {
        start(Integer.getInteger("standin.port", 18080));
    }

    /** Starts with no accounts; does nothing when already running. */
    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        nextSuid = 100001;
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                reply(ex);
            }
        });
        server.start();
    }

    /** Stops outside the lock: a request being answered holds it, and stop waits for that request. */
    public static void stop() {
        HttpServer running;
        synchronized (GameServer.class) {
            running = server;
            server = null;
        }
        if (running == null) return;
        running.stop(0);
        synchronized (GameServer.class) {
            for (Map<String, ?> m : new Map[]{NAMES, AUTOS, TOKENS, THIRDS, GUESTS, MAILS}) m.clear();
        }
    }

    private static void reply(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Scanner form = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            if (form.hasNext()) q.putAll(query(form.next())); // a POST's form body
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("share/")) {
                // Every share image is the same 16x16 PNG filled with one colour, whatever the
                // rest of the path says.
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x3366cc);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                body = png.toByteArray();
                type = "image/png";
            } else if (path.startsWith("apk/")) {
                // The update package is a short text string, not an Android package archive, even
                // though it is sent with the APK content type.
                body = "stand-in update package".getBytes("UTF-8");
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("mail")) {
                body = mailPage(q.get("domain")).getBytes("UTF-8");
                type = "text/html; charset=utf-8";
            } else {
                Object answer;
                synchronized (GameServer.class) {
                    answer = answer(path, q, base);
                }
                body = answer.toString().getBytes("UTF-8");
            }
            System.out.println("[game server stand-in] /" + path + " -> " + (type.startsWith("application/json") ? new String(body, "UTF-8") : type));
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private static Object answer(String path, Map<String, String> q, String base) throws Exception {
        if (path.equals("user/entry/register")) {
            String name = val(q, "user_name"), pwd = val(q, "user_pwd");
            if (name.length() == 0 || pwd.length() == 0) return error(1006, "帳號或密碼不能為空");
            if (NAMES.containsKey(name.toLowerCase())) return error(1004, "帳號已存在");
            Account acc;
            if (q.containsKey("tmp_user_name")) {
                acc = NAMES.get(val(q, "tmp_user_name").toLowerCase());
                if (acc == null || !"TMP".equals(acc.type)) return error(1005, "遊客帳號不存在");
                NAMES.remove(acc.name.toLowerCase());
                acc.type = "";
                acc.boundBy = "account";
                acc.name = name;
                NAMES.put(name.toLowerCase(), acc);
            } else {
                acc = create(name, "");
            }
            acc.pwd = pwd;
            return user(acc, q);
        }
        if (path.equals("user/entry/login")) {
            Account acc = NAMES.get(val(q, "user_name").toLowerCase());
            if (acc == null || "TMP".equals(acc.type)) return error(1003, "帳號不存在");
            if (!acc.pwd.equals(val(q, "user_pwd"))) return error(1002, "密碼錯誤");
            if ("1".equals(q.get("need_bind"))) {
                Account guest = NAMES.get(val(q, "game_user").toLowerCase());
                if (guest == null || !"TMP".equals(guest.type) || !guest.suid.equals(q.get("game_bind_suid"))) {
                    return error(1005, "遊客帳號不存在");
                }
                merge(guest, acc, "account");
            }
            return user(acc, q);
        }
        if (path.equals("user/entry/guest")) {
            String did = val(q, "did");
            Account acc = GUESTS.get(did);
            if (acc != null && !"TMP".equals(acc.type)) {
                int code = "facebook".equals(acc.boundBy) ? 2003 : "google".equals(acc.boundBy) ? 2004 : 2002;
                return error(code, "此遊客帳號已綁定");
            }
            if (acc == null) {
                acc = create(null, "TMP");
                GUESTS.put(did, acc);
            }
            return user(acc, q);
        }
        if (path.equals("service/user/auto_login")) {
            Account acc = AUTOS.get(val(q, "autoStr"));
            return acc == null ? error(1001, "自動登入已失效，請重新登入") : user(acc, q);
        }
        if (path.equals("service/user/token_login")) {
            Account acc = TOKENS.get(val(q, "oauth_token"));
            return acc == null ? error(1008, "登入已失效，請重新登入") : user(acc, q);
        }
        String[] third = {"user/fb/login_with_token", "fb_access_token", "facebook",
                "user/google/login_with_token", "id_token", "google",
                "user/vk/login_with_token", "vk_access_token", "vk",
                "user/apple/login_with_token", "identityToken", "apple"};
        for (int i = 0; i < third.length; i += 3) {
            if (path.equals(third[i])) return thirdLogin(third[i + 2], val(q, third[i + 1]), q);
        }
        if (path.equals("user/ucenter/do_remove_bind")) {
            Account acc = TOKENS.get(val(q, "oauth_token"));
            if (acc == null) return error(1008, "登入已失效，請重新登入");
            THIRDS.values().removeAll(java.util.Collections.singleton(acc));
            acc.boundBy = "";
            return new JSONObject().put("code", 0).put("content", "");
        }
        if (path.equals("user/password/get_back_by_mail_result")) {
            String mail = val(q, "email").toLowerCase();
            Account acc = NAMES.get(mail);
            if (acc == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return new JSONObject().put("code", 1).put("result", "信箱未註冊，");
            }
            // No mail is sent. Only a count of requests per address is kept, and mailPage lists
            // that count.
            MAILS.put(mail, MAILS.containsKey(mail) ? MAILS.get(mail) + 1 : 1);
            return new JSONObject().put("code", 0).put("result", "");
        }
        if (path.equals("service/game/config")) {
            JSONObject config = new JSONObject().put("config_version", "1")
                    .put("config_global", new JSONObject().put("mail", base + "mail?domain=${query_word}").toString())
                    .put("config_mailinfo", "{}");
            return new JSONObject().put("code", 0).put("content", config);
        }
        // The latest app version: system properties standin.latestVersion (default 0, so nothing is newer) and standin.forceUpdate.
        if (path.equals("update/latest")) {
            JSONObject latest = new JSONObject().put("versionCode", Integer.getInteger("standin.latestVersion", 0))
                    .put("force", Boolean.getBoolean("standin.forceUpdate")).put("apkUrl", base + "apk/zero.apk");
            return new JSONObject().put("code", 0).put("content", latest);
        }
        if (path.equals("pay/config")) {
            return new JSONObject().put("code", 0).put("content", new JSONObject().put("areas", payAreas(val(q, "region"))));
        }
        if (path.equals("share.php")) {
            String uid = val(q, "uid"), role = val(q, "roleId");
            if (role.length() == 0 || find(uid) == null) return new JSONObject().put("code", 0).put("msg", "unknown uid or roleId");
            JSONObject data = new JSONObject().put("fullurl", base + "s/" + uid + "_" + role)
                    .put("title", val(q, "roleName")).put("desc", "Lv." + val(q, "roleLevel") + " " + val(q, "serverName"));
            return new JSONObject().put("code", 1).put("data", data);
        }
        return error(404, "unknown path /" + path);
    }

    /** A token names one identity of a provider: first use creates its account, or with bind_tmp_user=yes binds the guest. */
    private static JSONObject thirdLogin(String provider, String token, Map<String, String> q) throws Exception {
        if (token.length() == 0) return error(1010, "第三方登入失敗");
        String key = provider + ":" + token;
        Account acc = THIRDS.get(key);
        String name = Integer.toHexString(key.hashCode()) + "@" + provider;
        if ("yes".equals(q.get("bind_tmp_user"))) {
            Account guest = TOKENS.get(val(q, "oauth_token"));
            if (guest == null || !"TMP".equals(guest.type)) return error(1005, "遊客帳號不存在");
            if (acc != null) return error(1009, "該帳號已綁定其他遊戲帳號");
            NAMES.remove(guest.name.toLowerCase());
            guest.name = name;
            guest.type = "";
            guest.boundBy = provider;
            NAMES.put(name.toLowerCase(), guest);
            acc = guest;
        } else if (acc == null) {
            acc = create(name, "");
            acc.boundBy = provider;
        }
        THIRDS.put(key, acc);
        return user(acc, q);
    }

    /** The guest's game and devices now belong to {@code acc}; the guest account itself ends. */
    private static void merge(Account guest, Account acc, String by) {
        NAMES.remove(guest.name.toLowerCase());
        AUTOS.remove(guest.auto);
        TOKENS.remove(guest.token);
        acc.games.addAll(guest.games);
        for (Map.Entry<String, Account> e : GUESTS.entrySet()) if (e.getValue() == guest) e.setValue(acc);
        acc.boundBy = by;
    }

    private static Account create(String name, String type) {
        Account acc = new Account();
        acc.suid = String.valueOf(nextSuid++);
        acc.name = name == null ? "g" + acc.suid + "@tmp" : name;
        acc.type = type;
        acc.auto = UUID.randomUUID().toString().replace("-", "");
        acc.token = UUID.randomUUID().toString().replace("-", "");
        NAMES.put(acc.name.toLowerCase(), acc);
        AUTOS.put(acc.auto, acc);
        TOKENS.put(acc.token, acc);
        return acc;
    }

    private static Account find(String suid) {
        for (Account a : NAMES.values()) if (a.suid.equals(suid)) return a;
        return null;
    }

    /** The user JSON with the field names of the SDK's UserAccount; isNewGameUser is "1" on the first login to this game. */
    private static JSONObject user(Account acc, Map<String, String> q) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        boolean newGame = acc.games.add(val(q, "client_id"));
        JSONObject u = new JSONObject().put("suid", acc.suid).put("userName", acc.name).put("timestamp", ts)
                .put("suidSignStr", md5(acc.suid + ts)).put("signStr", md5(acc.suid + acc.name + ts))
                .put("targetServerId", val(q, "server_id")).put("isNewGameUser", newGame ? "1" : "0")
                .put("isNewTempUser", newGame && "TMP".equals(acc.type) ? "1" : "0").put("accountType", acc.type)
                .put("oauthToken", acc.token).put("autoStr", acc.auto).put("bindStatus", acc.boundBy.length() > 0 ? "bound" : "");
        return new JSONObject().put("code", 0).put("content", u);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("content", message);
    }

    /** "hw1-hk" pays in one area (Hong Kong); other regions choose Taiwan or overseas. Limits are in yuan, 0 = none. */
    private static JSONArray payAreas(String region) throws Exception {
        JSONArray mycard = new JSONArray()
                .put(channel(21, "MyCard會員", "mycard_member", "MYCARD", "MYCARD_BILLING", 50, 0, 1))
                .put(channel(22, "MyCard點數卡", "mycard_point", "MYCARD", "MYCARD_KOUDIAN", 0, 0, 2));
        JSONArray hk = new JSONArray()
                .put(channel(1, "Google Play", "google", "STANDARD", "", 0, 0, 1))
                .put(channel(2, "信用卡", "card", "STANDARD", "PLATMONEY", 10, 3000, 2));
        if ("hw1-hk".equals(region)) return new JSONArray().put(area("香港", hk));
        JSONArray tw = new JSONArray()
                .put(channel(4, "超商代碼", "store_code", "STANDARD", "PLATMONEY", 0, 6000, 1))
                .put(channel(1, "Google Play", "google", "STANDARD", "", 0, 0, 2))
                .put(channel(3, "MyCard", "mycard", "MYCARD", "MYCARD_INGAME", 0, 0, 3).put("children", mycard));
        JSONArray other = new JSONArray()
                .put(channel(1, "Google Play", "google", "STANDARD", "", 0, 0, 1))
                .put(channel(5, "PayPal", "paypal", "STANDARD", "PLATMONEY", 30, 0, 2));
        return new JSONArray().put(area("台灣", tw)).put(area("海外", other));
    }

    private static JSONObject area(String name, JSONArray channels) throws Exception {
        return new JSONObject().put("name", name).put("channels", channels);
    }

    private static JSONObject channel(int id, String name, String code, String payType, String platform,
                                      int min, int max, int sort) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("code", code).put("payType", payType)
                .put("platform", platform).put("minAmount", String.valueOf(min)).put("maxAmount", String.valueOf(max))
                .put("sortOrder", sort);
    }

    /** The mail website: the password mails this server sent to addresses of {@code domain}. */
    private static synchronized String mailPage(String domain) {
        StringBuilder sb = new StringBuilder("<html><body><h3>" + domain + "</h3>");
        for (Map.Entry<String, Integer> e : MAILS.entrySet()) {
            if (e.getKey().endsWith("@" + domain)) sb.append("<p>").append(e.getKey()).append(": ").append(e.getValue()).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String val(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
