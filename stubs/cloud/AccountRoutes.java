// Stand-in for the product's cloud services: the AI module's account service (api.OriginalSoundApi:
// account, codes, profile, uploads, text review, plans and pay, devices, trials, feedback, settings),
// its key service (api.KeyApi), licence service (api.LicenseApi, always refuses) and usage service
// (api.UsageReportApi). Pay answers unpaid unless a test set CloudStandIn.paidForTests.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

import static cloud.CloudStandIn.envelope;
import static cloud.CloudStandIn.ok;

final class AccountRoutes {
    static final int LICENSE_REFUSED = 4001;
    static final int DEVICE_NOT_ACTIVATED = 4004;
    static final int TRIAL_REFUSED = 3003;
    static final int PLAN_UNKNOWN = 3002;

    /** Salt of this server's key list (AES key of the secret keys it hands out). */
    private static final String SALT = Long.toHexString(new java.security.SecureRandom().nextLong());

    private AccountRoutes() {
    }

    static MockResponse route(CloudStandIn.Req r) {
        String p = r.path;
        try {
            if (p.startsWith("/index.php/home/")) return account(r, p.substring("/index.php/home/".length()));
            if (p.startsWith("/web.php/tranplugV2/")) return licence(r, p.substring("/web.php/tranplugV2/".length()));
            if (p.startsWith("/api/")) return usage(r, p.substring("/api/".length()));
            return null;
        } catch (Accounts.Refused e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    // ---- api.OriginalSoundApi and api.KeyApi ----

    private static MockResponse account(CloudStandIn.Req r, String route) {
        Accounts a = CloudStandIn.AI;
        switch (route) {
            case "account/sendVerify":
                a.sendCode(r.p("userName"), r.p("vcodeType"));
                return ok(null);
            case "account/register": {
                a.useCode(r.p("userName"), r.p("vcode"), "1");
                a.register(r.p("userName"), r.p("areaCode"), r.p("password"));
                return ok(null);
            }
            case "account/login": {
                String token = a.login(r.p("userName"), r.p("password"));
                Accounts.User u = a.user(token);
                JsonObject d = new JsonObject();
                d.addProperty("token", token);
                d.add("userInfo", Accounts.info(u));
                return ok(d);
            }
            case "account/forgetPwd": {
                if (!r.p("password").equals(r.p("surePassword"))) {
                    return envelope(Accounts.PASSWORD_ERROR, "passwords differ", null);
                }
                a.useCode(r.p("userName"), r.p("vcode"), "2");
                a.resetPassword(r.p("userName"), r.p("password"));
                return ok(null);
            }
            case "user/editAccount": {
                Accounts.User u = a.user(r.header("token"));
                a.useCode(r.p("userName"), r.p("vcode"), null);
                a.rename(u, r.p("userName"), r.p("areaCode"));
                return ok(null);
            }
            case "user/getOtherinfo": {
                a.user(r.header("token"));
                Accounts.User other = a.byUid(r.p("uid"));
                if (other == null) return envelope(Accounts.USER_ERROR, "no such user", null);
                JsonObject d = new JsonObject();
                d.add("userInfo", Accounts.info(other));
                return ok(d);
            }
            case "user/editUserinfo": {
                Accounts.User u = a.user(r.header("token"));
                if (r.form.containsKey("nickName")) {
                    String n = r.p("nickName").trim();
                    if (n.isEmpty() || !AiRoutes.passesReview(n)) return envelope(Accounts.CONTENT_REJECTED, "nickname rejected", null);
                    u.nickName = n;
                }
                if (r.form.containsKey("iconUrl")) u.iconUrl = r.p("iconUrl");
                return ok(null);
            }
            case "user/logout":
                a.logout(r.header("token"));
                return ok(null);
            case "user/logoff": {
                Accounts.User u = a.user(r.header("token"));
                a.delete(u);
                return ok(null);
            }
            case "system/picUpload": {
                String url = HostRoutes.storeUpload(r);
                if (url == null) return envelope(Accounts.BAD_PARAMS, "no file", null);
                JsonObject d = new JsonObject();
                d.addProperty("path", url);
                return ok(d);
            }
            case "feedback/fileUpload": {
                String url = HostRoutes.storeUpload(r);
                if (url == null) return envelope(Accounts.BAD_PARAMS, "no file", null);
                JsonObject d = new JsonObject();
                d.addProperty("url", url);
                return ok(d);
            }
            case "test/TextReview": {
                JsonObject d = new JsonObject();
                d.addProperty("through", AiRoutes.passesReview(r.p("text")));
                return ok(d);
            }
            case "feedback/feedback": {
                // Without a login (the host turns the AI account off) it is kept with its device (pid).
                List<JsonObject> kept = r.header("token").trim().isEmpty() ? null : a.user(r.header("token")).feedback;
                String content = r.p("content").trim();
                if (content.isEmpty()) return envelope(Accounts.BAD_PARAMS, "content is empty", null);
                if (!AiRoutes.passesReview(content)) return envelope(Accounts.CONTENT_REJECTED, "content rejected by review", null);
                JsonObject f = new JsonObject();
                f.addProperty("id", a.nextId());
                f.addProperty("bid", "");
                f.addProperty("pid", r.p("pid"));
                f.addProperty("type", r.p("type"));
                f.addProperty("content", content);
                f.addProperty("contact", r.p("contact"));
                f.addProperty("addDate", Accounts.now());
                JsonArray images = new JsonArray();
                for (String id : r.p("image").split(",")) if (!id.trim().isEmpty()) images.add(id.trim());
                for (String doc : r.all("online_docs")) if (!doc.trim().isEmpty()) images.add(doc.trim());
                f.add("imageList", images);
                synchronized (a) {
                    (kept != null ? kept : a.deviceFeedback.computeIfAbsent(r.p("pid"), k -> new ArrayList<>())).add(f);
                }
                return ok(null);
            }
            case "order/getChargeList": {
                return ok(plans(r.p("bid"), r.p("pid")));
            }
            case "order/getChargePayData":
            case "order/getChargePayDataV2":
                return payData(a, r);
            case "system/getDeviceList": {
                Accounts.User u = a.user(r.header("token"));
                JsonArray list = new JsonArray();
                synchronized (a) {
                    for (JsonObject d : u.devices.values()) {
                        if (d.has("endTime")) list.add(d);
                    }
                }
                return ok(list);
            }
            case "trial/userTrialActivationV2": {
                Accounts.User u = a.user(r.header("token"));
                if (r.p("mac").isEmpty() || r.p("deviceName").isEmpty()) return envelope(Accounts.BAD_PARAMS, "device missing", null);
                rememberDevice(a, u, r);
                // A trial rests on the device's licence, and licences are never granted here.
                return envelope(TRIAL_REFUSED, "no trial available for this device", null);
            }
            case "trial/isUserEligibleForTrial":
                return envelope(TRIAL_REFUSED, "not eligible for a trial", null);
            case "system/getSetInfo": {
                JsonObject d = new JsonObject();
                d.addProperty("demoVideoUrl", CloudStandIn.abs(CloudStandIn.data.getAsJsonObject("settings").get("demoVideoUrl").getAsString()));
                return ok(d);
            }
            case "secretKey/getSecretKey":
                return secretKeys(r);
            default:
                return null;
        }
    }

    /** The plans of data.json offered for a product (all plans when the plan names no pids). */
    private static JsonArray plans(String bid, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : CloudStandIn.data.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            if (plan.has("pids") && !pid.isEmpty() && !plan.getAsJsonArray("pids").contains(new com.google.gson.JsonPrimitive(pid))) continue;
            plan.remove("pids");
            plan.remove("days");
            plan.remove("quota");
            out.add(plan);
        }
        return out;
    }

    private static JsonObject plan(String chargeId) {
        for (JsonElement e : CloudStandIn.data.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("chargeId").getAsString().equals(chargeId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject rememberDevice(Accounts a, Accounts.User u, CloudStandIn.Req r) {
        String mac = r.p("mac").toUpperCase(Locale.ROOT);
        synchronized (a) {
            JsonObject d = u.devices.get(mac);
            if (d == null) {
                d = new JsonObject();
                u.devices.put(mac, d);
            }
            d.addProperty("deviceName", r.p("deviceName"));
            d.addProperty("mac", mac);
            d.addProperty("bid", r.p("bid"));
            d.addProperty("pid", r.p("pid"));
            return d;
        }
    }

    /** An order: stored; unpaid unless a test set paidForTests, when it authorises the device. */
    private static MockResponse payData(Accounts a, CloudStandIn.Req r) {
        Accounts.User u = a.user(r.header("token"));
        JsonObject plan = plan(r.p("chargeId"));
        if (plan == null) return envelope(PLAN_UNKNOWN, "unknown plan", null);
        if (r.p("mac").isEmpty()) return envelope(Accounts.BAD_PARAMS, "device missing", null);
        JsonObject device = rememberDevice(a, u, r);
        String orderId = "SO" + System.currentTimeMillis() + a.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("chargeId", r.p("chargeId"));
        order.addProperty("payType", r.p("payType"));
        order.addProperty("paid", CloudStandIn.paidForTests);
        String mac = device.get("mac").getAsString();
        synchronized (a) {
            a.orders.computeIfAbsent(mac, k -> new ArrayList<>()).add(order);
            if (CloudStandIn.paidForTests) {
                long days = Math.max(1, plan.get("days").getAsLong());
                long end = System.currentTimeMillis() / 1000 + days * 86400L;
                device.addProperty("timeType", plan.get("timeType").getAsString());
                device.addProperty("endTime", String.valueOf(end));
                order.addProperty("quota", plan.get("quota").getAsLong());
                order.addProperty("expireTime", end);
            }
        }
        long ts = System.currentTimeMillis() / 1000;
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", "wx-standin");
        pay.addProperty("partnerId", "standin-merchant");
        pay.addProperty("prepayId", "wx" + orderId);
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("nonceStr", nonce);
        pay.addProperty("timeStamp", String.valueOf(ts));
        // The sign covers only appid, noncestr, prepayid and timestamp and is keyed with this
        // server's salt. A WeChat Pay app order's sign also covers partnerid and package and is
        // made with the merchant key, so WeChat Pay would not accept this one.
        pay.addProperty("sign", hmac("appid=wx-standin&noncestr=" + nonce + "&prepayid=wx" + orderId + "&timestamp=" + ts, SALT));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", orderId);
        d.add("payData", pay);
        return ok(d);
    }

    /**
     * The key list: for each secret id of data.json, this server's own credential for that
     * stand-in service, AES/ECB/PKCS5 encrypted with MD5(salt) and Base64 (app.util.CryptoUtils).
     */
    private static MockResponse secretKeys(CloudStandIn.Req r) {
        if (r.p("app_id").isEmpty() || r.p("access_token").isEmpty() || r.p("timestamp").isEmpty()) {
            return envelope(Accounts.BAD_PARAMS, "app_id, timestamp and access_token are required", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : CloudStandIn.data.getAsJsonArray("secretIds")) {
            String id = e.getAsString();
            if (!r.p("secret_id").isEmpty() && !r.p("secret_id").equals(id)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("secretId", id);
            item.addProperty("secretKey", aes("standin-" + hmac(id, SALT).substring(0, 16), SALT));
            list.add(item);
        }
        JsonObject config = new JsonObject();
        config.addProperty("salt", SALT);
        JsonObject d = new JsonObject();
        d.add("appConfig", config);
        d.add("secretKeyList", list);
        return ok(d);
    }

    // ---- api.LicenseApi: every licence check is refused ----

    private static MockResponse licence(CloudStandIn.Req r, String route) {
        switch (route) {
            case "bindLicense":
            case "switchLicense":
                return envelope(LICENSE_REFUSED, r.p("license").isEmpty() ? "license missing" : "license not valid for this device", null);
            case "checkMacActivation":
                return envelope(DEVICE_NOT_ACTIVATED, "device " + r.p("mac") + " has no activated license", null);
            default:
                return null;
        }
    }

    // ---- api.UsageReportApi ----

    private static MockResponse usage(CloudStandIn.Req r, String route) {
        Accounts a = CloudStandIn.AI;
        switch (route) {
            case "device/getDeviceUsage": {
                String mac = r.p("mac").toUpperCase(Locale.ROOT);
                if (mac.isEmpty()) return envelope(Accounts.BAD_PARAMS, "mac is required", null);
                long quota = 0, expire = 0;
                synchronized (a) {
                    for (JsonObject o : a.orders.getOrDefault(mac, new ArrayList<JsonObject>())) {
                        if (o.get("paid").getAsBoolean() && o.has("quota")) {
                            quota += o.get("quota").getAsLong();
                            expire = Math.max(expire, o.get("expireTime").getAsLong());
                        }
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("quota", quota);
                d.addProperty("usedAmount", a.usage.getOrDefault(mac, 0L));
                // Without a paid plan the (empty) quota expired right away.
                d.addProperty("expireTime", quota > 0 ? expire : 1L);
                return ok(d);
            }
            case "user/isUserRegistered": {
                String account = r.p("mobile").isEmpty() ? r.p("account") : r.p("mobile");
                return ok(new com.google.gson.JsonPrimitive(!account.isEmpty() && a.exists(account)));
            }
            case "report/usageReporting_V1": {
                JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
                String mac = body.has("mac") && !body.get("mac").isJsonNull() ? body.get("mac").getAsString().toUpperCase(Locale.ROOT) : "";
                long used = body.has("usedAmount") ? body.get("usedAmount").getAsLong() : -1;
                if (mac.isEmpty() || used < 0) return envelope(Accounts.BAD_PARAMS, "mac and usedAmount are required", null);
                synchronized (a) {
                    a.usage.put(mac, a.usage.getOrDefault(mac, 0L) + used);
                }
                return ok(null);
            }
            case "user/grantTrialQuota":
                // Trial quota is granted against a valid licence; licences are never valid here.
                return envelope(LICENSE_REFUSED, "license not valid, no trial quota", null);
            default:
                return null;
        }
    }

    // ---- crypto helpers ----

    static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) sb.append(String.format(Locale.ROOT, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String aes(String text, String key) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
