// Stand-in for the product's cloud services: the host app's cloud (app.network.ContentApi content
// feed, FAQ, videos, products and feedback list; app.network.UserApi account; api.ApiService product
// info, OTA JSON and file download), program 2's version service
// (com.calvirio.acefast.http.ApiHelper) and the files both link to (images, videos, firmware,
// uploads). Content, firmware and version data come from cloud/data.json.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static cloud.CloudStandIn.envelope;
import static cloud.CloudStandIn.json;
import static cloud.CloudStandIn.ok;

final class HostRoutes {
    private static final Map<String, Object[]> uploads = new LinkedHashMap<>();
    private static int nextUpload = 1;

    private HostRoutes() {
    }

    static MockResponse route(CloudStandIn.Req r) {
        String p = r.path;
        try {
            if (!p.startsWith("/files/") && (p.endsWith(".html") || p.endsWith("/web/serviceAgree"))) // the host's pages
                return file(p.substring(p.lastIndexOf('/') + 1) + (p.endsWith(".html") ? "" : ".html"));
            if (p.startsWith("/app/")) return host(r, p.substring("/app/".length()));
            if (p.equals("/get_common_ota_version")) return version("common");
            if (p.equals("/get_air_ota_version")) return version("air");
            if (p.startsWith("/files/")) return file(p.substring("/files/".length()));
            return null;
        } catch (Accounts.Refused e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    private static JsonObject data() {
        return CloudStandIn.data;
    }

    /** Copy of o with every "image"/"url"/"filePath"/"fileUrl" path made absolute on this server. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(x));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new com.google.gson.JsonPrimitive(CloudStandIn.abs(e.getAsString()));
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), absolute(en.getValue()));
            }
            return out;
        }
        return e;
    }

    // ---- app.network.ContentApi / UserApi, api.ApiService ----

    private static MockResponse host(CloudStandIn.Req r, String route) {
        Accounts a = CloudStandIn.HOST;
        switch (route) {
            case "content/banner":
                return ok(absolute(data().getAsJsonArray("banners")));
            case "content/product":
                return ok(absolute(data().getAsJsonArray("products")));
            case "content/question":
                return ok(page(data().getAsJsonArray("questions"), r.p("page"), r.p("size")));
            case "content/video":
                return ok(page(data().getAsJsonArray("videos"), r.p("page"), r.p("size")));
            case "product/info": {
                for (JsonElement e : data().getAsJsonArray("products")) {
                    if (e.getAsJsonObject().get("pid").getAsString().equals(r.p("pid"))) return ok(absolute(e));
                }
                return envelope(1004, "no product with pid " + r.p("pid"), null);
            }
            case "ota/ota.json": {
                JsonObject o = new JsonObject();
                o.add("list", absolute(data().getAsJsonArray("otaList")));
                return json(o);
            }
            case "feedback/list": {
                Accounts.User u = a.user(r.header("token"));
                synchronized (a) {
                    return ok(Accounts.list(u.feedback));
                }
            }
            case "feedback/submit": {
                Accounts.User u = a.user(r.header("token"));
                String content = r.p("content").trim();
                if (content.isEmpty()) return envelope(Accounts.BAD_PARAMS, "content is empty", null);
                if (!AiRoutes.passesReview(content)) return envelope(Accounts.CONTENT_REJECTED, "content rejected by review", null);
                JsonObject f = new JsonObject();
                f.addProperty("id", a.nextId());
                // region is the product id the feedback is about; its brand id comes from the brand
                // table (0 when the product id is not registered there).
                String bid = "0";
                for (Map.Entry<String, JsonElement> b : data().getAsJsonObject("brands").entrySet()) {
                    for (JsonElement pid : b.getValue().getAsJsonArray()) if (pid.getAsString().equals(r.p("region"))) bid = b.getKey();
                }
                f.addProperty("bid", bid);
                f.addProperty("pid", String.valueOf(parse(r.p("region"), 0)));
                f.addProperty("type", String.valueOf(parse(r.p("type"), 0)));
                f.addProperty("content", content);
                f.addProperty("contact", r.p("contact"));
                f.addProperty("addDate", String.valueOf(System.currentTimeMillis() / 1000));
                JsonArray images = new JsonArray();
                for (String pic : r.p("images").split(";")) if (!pic.trim().isEmpty()) images.add(pic.trim());
                f.add("imageList", images);
                synchronized (a) {
                    u.feedback.add(f);
                }
                return ok(null);
            }
            case "user/sendCode":
                a.sendCode(r.p("account"), r.p("scene"));
                return ok(null);
            case "user/register":
                a.useCode(r.p("account"), r.p("code"), "1");
                a.register(r.p("account"), r.p("areaCode"), r.p("password"));
                return ok(null);
            case "user/login": {
                String token = a.login(r.p("account"), r.p("password"));
                JsonObject d = new JsonObject();
                d.addProperty("token", token);
                d.add("userInfo", Accounts.info(a.user(token)));
                return ok(d);
            }
            case "user/resetPassword":
                if (!r.p("password").equals(r.p("passwordAgain"))) return envelope(Accounts.PASSWORD_ERROR, "passwords differ", null);
                a.useCode(r.p("account"), r.p("code"), "2");
                a.resetPassword(r.p("account"), r.p("password"));
                return ok(null);
            case "user/info": {
                Accounts.User me = a.user(r.header("token"));
                Accounts.User u = r.p("uid").isEmpty() ? me : a.byUid(r.p("uid"));
                if (u == null) return envelope(Accounts.USER_ERROR, "no such user", null);
                JsonObject d = new JsonObject();
                d.add("userInfo", Accounts.info(u));
                return ok(d);
            }
            case "user/editPassword": {
                Accounts.User u = a.user(r.header("token"));
                if (!r.p("oldPassword").equals(u.password)) return envelope(Accounts.OLD_PASSWORD_ERROR, "old password wrong", null);
                if (r.p("newPassword").isEmpty()) return envelope(Accounts.BAD_PARAMS, "new password empty", null);
                u.password = r.p("newPassword");
                return ok(null);
            }
            case "user/edit": {
                Accounts.User u = a.user(r.header("token"));
                if (r.form.containsKey("nickName")) {
                    if (r.p("nickName").trim().isEmpty() || !AiRoutes.passesReview(r.p("nickName"))) {
                        return envelope(Accounts.CONTENT_REJECTED, "nickname rejected", null);
                    }
                    u.nickName = r.p("nickName").trim();
                }
                if (r.form.containsKey("iconUrl")) u.iconUrl = r.p("iconUrl");
                if (r.form.containsKey("birth")) u.birth = r.p("birth");
                if (r.form.containsKey("location")) u.location = r.p("location");
                if (r.form.containsKey("sex")) u.sex = r.p("sex");
                return ok(null);
            }
            case "user/editPhone": {
                Accounts.User u = a.user(r.header("token"));
                a.useCode(r.p("phone"), r.p("code"), "3");
                a.rename(u, r.p("phone"), r.p("areaCode"));
                return ok(null);
            }
            case "upload/image": {
                a.user(r.header("token"));
                String url = storeUpload(r);
                if (url == null) return envelope(Accounts.BAD_PARAMS, "no file", null);
                JsonObject d = new JsonObject();
                d.addProperty("path", url);
                return ok(d);
            }
            case "user/logout":
                a.logout(r.header("token"));
                return ok(null);
            case "user/delete":
                a.delete(a.user(r.header("token")));
                return ok(null);
            default:
                return null;
        }
    }

    /** {allData, pageInfo{pageIndex, pageSize, pageCount}}; page from 1. */
    private static JsonObject page(JsonArray all, String pageText, String sizeText) {
        int page = parse(pageText, 1), size = parse(sizeText, 10);
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) slice.add(absolute(all.get(i)));
        JsonObject info = new JsonObject();
        info.addProperty("pageIndex", String.valueOf(page));
        info.addProperty("pageSize", String.valueOf(size));
        info.addProperty("pageCount", (all.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add("allData", slice);
        o.add("pageInfo", info);
        return o;
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---- program 2: com.calvirio.acefast.http.ApiHelper ----

    /** {"code":1,"msg":"success","data":{"version","remark","url","appVersion"}} */
    private static MockResponse version(String product) {
        JsonObject v = data().getAsJsonObject("appVersions").getAsJsonObject(product);
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "success");
        o.add("data", absolute(v));
        return json(o);
    }

    // ---- files ----

    /** Stores the first file part of a multipart upload; returns its URL on this server. */
    static String storeUpload(CloudStandIn.Req r) {
        Object[] part = r.filePart();
        if (part == null || ((byte[]) part[2]).length == 0) return null;
        String name = String.valueOf(part[0]).replaceAll("[^A-Za-z0-9._-]", "_");
        synchronized (uploads) {
            String id = "upload/" + (nextUpload++) + "-" + name;
            // Uploads live only in this in-memory map for the life of the process, so unlike the
            // real cloud they are gone after a restart.
            uploads.put(id, part);
            return CloudStandIn.abs("/files/" + id);
        }
    }

    /** Uploaded files, else content computed from the name (see Media). */
    private static MockResponse file(String name) {
        Object[] up;
        synchronized (uploads) {
            up = uploads.get(name);
        }
        byte[] bytes;
        String type;
        if (up != null) {
            bytes = (byte[]) up[2];
            type = (String) up[1];
        } else if (name.startsWith("upload/")) {
            return new MockResponse().setResponseCode(404);
        } else if (name.endsWith(".png")) {
            bytes = com.iflytek.sparkchain.core.SparkChainSim.png(name, 128, 128);
            type = "image/png";
        } else if (name.endsWith(".bin") || name.endsWith(".ufw") || name.endsWith(".zip")) {
            bytes = Media.firmware(name, firmwareSize(name));
            type = "application/octet-stream";
        } else if (name.endsWith(".html")) {
            // Pages and other .html names get only a heading with the file name, not the page
            // content the real host serves.
            bytes = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = Media.firmware(name, 4096);
            type = "application/octet-stream";
        }
        Buffer b = new Buffer().write(bytes);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", type).setBody(b);
    }

    private static int firmwareSize(String name) {
        JsonObject sizes = data().getAsJsonObject("firmwareSizes");
        String base = name.substring(name.lastIndexOf('/') + 1);
        return sizes != null && sizes.has(base) ? sizes.get(base).getAsInt() : 65536;
    }
}
