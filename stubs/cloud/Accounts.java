// Stand-in for the product's cloud services: the in-memory store of one account service (users,
// verification codes, session tokens, feedback, devices, orders and usage), with the checks the
// real service makes. One instance serves the AI module's account API, another the host app's.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Accounts {
    // Error codes the apps know (com.dalravik.houshuxia.data.response.ResponseCode and callers).
    static final int USERNAME_HAS_EXISTED = 2002;
    static final int USER_ERROR = 2003;
    static final int CODE_TYPE_ERROR = 2004;
    static final int USER_ID_FORMAT_ERROR = 2005;
    static final int CODE_EXPIRED = 2008;
    static final int CODE_ERROR = 2009;
    static final int CODE_TOO_FREQUENT = 2014;
    static final int PASSWORD_ERROR = 2025;
    static final int USER_ID_HAS_EXISTED = 2034;
    static final int OLD_PASSWORD_ERROR = 2038;
    static final int TOKEN_INVALID = 1001;
    static final int CONTENT_REJECTED = 1002;
    static final int BAD_PARAMS = 1003;

    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long CODE_RESEND_MS = 60 * 1000L;
    static final long TOKEN_TTL_MS = 30L * 24 * 3600 * 1000L;

    static final class User {
        String uid;
        String uuid;
        /** The account's phone and e-mail, each a login name of its own ("" while none is set). */
        String phone = "";
        String email = "";
        String areaCode = "";
        String password;
        String nickName;
        String iconUrl = "";
        String sex = "";
        String location = "";
        String birth = "";
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
    }

    static final class Code {
        String code;
        String scene;
        long sentAt;
    }

    /** Thrown by the checks; the route turns it into the error envelope. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String name;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byName = new LinkedHashMap<>();
    private final Map<String, User> byUid = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<String, Object[]> tokens = new LinkedHashMap<>();
    /** mac -> {orderId..} paid orders; mac -> used amount. */
    final Map<String, List<JsonObject>> orders = new LinkedHashMap<>();
    final Map<String, Long> usage = new LinkedHashMap<>();
    /** Feedback sent without a login, by the product id it came from. */
    final Map<String, List<JsonObject>> deviceFeedback = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextId = 1;

    Accounts(String name) {
        this.name = name;
    }

    synchronized String lastCode(String target) {
        Code c = codes.get(key(target));
        return c != null ? c.code : null;
    }

    private static String key(String target) {
        return target == null ? "" : target.trim().replace("+", "").toLowerCase(Locale.ROOT);
    }

    synchronized boolean exists(String userName) {
        return byName.containsKey(key(userName));
    }

    synchronized User byUid(String uid) {
        return byUid.get(uid);
    }

    /**
     * "Sends" a code to target for scene (1 register, 2 password, 3 change account): stored, and
     * readable by tests through CloudStandIn.lastCode.
     */
    synchronized void sendCode(String target, String scene) {
        if (target == null || target.trim().isEmpty()) throw new Refused(USER_ID_FORMAT_ERROR, "account is empty");
        boolean known = exists(target);
        if ("1".equals(scene) && known) throw new Refused(USERNAME_HAS_EXISTED, "account already registered");
        if ("2".equals(scene) && !known) throw new Refused(USER_ERROR, "account not registered");
        if ("3".equals(scene) && known) throw new Refused(USER_ID_HAS_EXISTED, "account already in use");
        Code old = codes.get(key(target));
        long now = System.currentTimeMillis();
        if (old != null && now - old.sentAt < CODE_RESEND_MS) {
            throw new Refused(CODE_TOO_FREQUENT, "code sent less than 60 s ago");
        }
        Code c = new Code();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.scene = scene;
        c.sentAt = now;
        codes.put(key(target), c);
    }

    /** Checks and uses up the code sent to target; scene null accepts any scene. */
    synchronized void useCode(String target, String code, String scene) {
        Code c = codes.get(key(target));
        if (c == null || code == null || !c.code.equals(code.trim())) throw new Refused(CODE_ERROR, "wrong verification code");
        if (System.currentTimeMillis() - c.sentAt > CODE_TTL_MS) {
            codes.remove(key(target));
            throw new Refused(CODE_EXPIRED, "verification code expired");
        }
        if (scene != null && c.scene != null && !scene.equals(c.scene)) throw new Refused(CODE_TYPE_ERROR, "code was sent for another purpose");
        codes.remove(key(target));
    }

    synchronized User register(String userName, String areaCode, String password) {
        if (userName == null || userName.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new Refused(USER_ID_FORMAT_ERROR, "account or password empty");
        }
        if (exists(userName)) throw new Refused(USERNAME_HAS_EXISTED, "account already registered");
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.uuid = UUID.nameUUIDFromBytes((name + ":" + u.uid).getBytes()).toString();
        String name = userName.trim();
        if (name.contains("@")) u.email = name;
        else u.phone = name;
        u.areaCode = areaCode == null ? "" : areaCode.replace("+", "");
        u.password = password;
        String local = name.contains("@") ? name.substring(0, name.indexOf('@')) : name;
        u.nickName = "user" + (local.length() > 4 ? local.substring(local.length() - 4) : local);
        byName.put(key(userName), u);
        byUid.put(u.uid, u);
        return u;
    }

    synchronized String login(String userName, String password) {
        User u = byName.get(key(userName));
        if (u == null) throw new Refused(USER_ERROR, "account not registered");
        if (password == null || !password.equals(u.password)) throw new Refused(PASSWORD_ERROR, "wrong password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{u.uid, System.currentTimeMillis()});
        return token;
    }

    /** The user of a live token, else Refused(TOKEN_INVALID). */
    synchronized User user(String token) {
        Object[] t = token == null ? null : tokens.get(token.trim());
        if (t == null) throw new Refused(TOKEN_INVALID, "not logged in or token unknown");
        if (System.currentTimeMillis() - (Long) t[1] > TOKEN_TTL_MS) {
            tokens.remove(token.trim());
            throw new Refused(TOKEN_INVALID, "token expired");
        }
        User u = byUid.get((String) t[0]);
        if (u == null) {
            tokens.remove(token.trim());
            throw new Refused(TOKEN_INVALID, "account deleted");
        }
        return u;
    }

    synchronized void logout(String token) {
        user(token);
        tokens.remove(token.trim());
    }

    synchronized void delete(User u) {
        byName.values().removeIf(x -> x == u);
        byUid.remove(u.uid);
        tokens.values().removeIf(t -> u.uid.equals(t[0]));
    }

    synchronized void resetPassword(String userName, String password) {
        User u = byName.get(key(userName));
        if (u == null) throw new Refused(USER_ERROR, "account not registered");
        u.password = password;
    }

    synchronized void rename(User u, String newName, String areaCode) {
        if (newName == null || newName.trim().isEmpty()) throw new Refused(USER_ID_FORMAT_ERROR, "account is empty");
        User other = byName.get(key(newName));
        if (other != null && other != u) throw new Refused(USER_ID_HAS_EXISTED, "account already in use");
        // An e-mail replaces the e-mail, a phone number the phone: the other login name stays.
        boolean email = newName.contains("@");
        byName.remove(key(email ? u.email : u.phone));
        if (email) {
            u.email = newName.trim();
        } else {
            u.phone = newName.trim();
            if (areaCode != null) u.areaCode = areaCode.replace("+", "");
        }
        byName.put(key(newName), u);
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static JsonObject info(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("uuid", u.uuid);
        o.addProperty("openId", "");
        o.addProperty("userName", u.phone.isEmpty() ? u.email : u.phone);
        o.addProperty("email", u.email);
        o.addProperty("nickName", u.nickName);
        o.addProperty("iconUrl", u.iconUrl);
        o.addProperty("sex", u.sex);
        o.addProperty("location", u.location);
        o.addProperty("birth", u.birth);
        return o;
    }

    static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }
}
