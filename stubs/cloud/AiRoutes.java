// Stand-in for the product's cloud services: translation (api.AzureTranslateApi), LLM chat
// (api.ChatGptAzureApi, api.IflyAiChatService), drawing (api.IflyAiDrawService) and summaries /
// mind maps (api.SummaryService). Every answer is computed from the request: translations are the
// text tagged with the target language, chat answers restate and count the last question, images
// take the colour the prompt names, summaries are built from the submitted paragraphs.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.sparkchain.core.SparkChainSim;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

import static cloud.CloudStandIn.json;

final class AiRoutes {
    private static final Map<String, JsonObject> drawTasks = new LinkedHashMap<>();
    private static final Map<String, JsonObject> summaryTasks = new LinkedHashMap<>();

    private AiRoutes() {
    }

    static MockResponse route(CloudStandIn.Req r) {
        switch (r.path) {
            case "/translate":
                return translate(r);
            case "/openai/deployments/gpt-4o-mini/chat/completions":
                return json(completion(r.json()));
            case "/v1/private/s56f331b2":
                return iflyChat(r);
            case "/v1/private/sd8921f64/create":
                return drawCreate(r);
            case "/v1/private/sd8921f64/query":
                return drawQuery(r);
            case "/analyze/template_summary/async":
                return summaryCreate(r, false);
            case "/analyze/mind_map/async":
                return summaryCreate(r, true);
            case "/analyze/result/query":
                return summaryQuery(r.p("taskId"));
            default:
                return null;
        }
    }

    // ---- computed answers, shared with the WebSocket protocols ----

    /** Text review: passes unless it contains a word of data.json "blockedWords". */
    static boolean passesReview(String text) {
        String t = text == null ? "" : text.toLowerCase(java.util.Locale.ROOT);
        JsonArray blocked = CloudStandIn.data != null ? CloudStandIn.data.getAsJsonArray("blockedWords") : null;
        if (blocked != null) {
            for (JsonElement w : blocked) if (t.contains(w.getAsString().toLowerCase(java.util.Locale.ROOT))) return false;
        }
        return true;
    }

    /** The stand-in LLM answer to a conversation's last user message. */
    static String answer(String lastUser, int turns) {
        String q = lastUser == null ? "" : lastUser.trim();
        int words = q.isEmpty() ? 0 : q.split("\\s+").length;
        int chars = q.codePointCount(0, q.length());
        return "You said: \"" + q + "\" (" + words + " words, " + chars + " characters, turn " + turns + ").";
    }

    static int tokens(String s) {
        return s == null || s.trim().isEmpty() ? 0 : s.trim().split("\\s+").length + s.length() / 8;
    }

    // ---- api.AzureTranslateApi ----

    private static MockResponse translate(CloudStandIn.Req r) {
        JsonElement body = r.json();
        JsonArray out = new JsonArray();
        // A body that is not a JSON array gives an empty list here, where the Azure translation
        // service rejects such a request with an error.
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                String text = e.isJsonObject() && e.getAsJsonObject().has("Text") ? e.getAsJsonObject().get("Text").getAsString() : "";
                JsonArray translations = new JsonArray();
                for (String to : r.p("to").split(",")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("text", SparkChainSim.translate(text, r.p("from"), to.trim()));
                    t.addProperty("to", to.trim());
                    translations.add(t);
                }
                JsonObject item = new JsonObject();
                item.add("translations", translations);
                out.add(item);
            }
        }
        return json(out);
    }

    // ---- api.ChatGptAzureApi and the OpenAI body inside api.IflyAiChatService ----

    static JsonObject completion(JsonElement body) {
        // The reply is worked out from the request rather than produced by a model: answer()
        // restates the last user message. A body with no "messages" array still gets an answer,
        // for turn 0 with empty text, where the OpenAI chat API rejects such a request.
        String last = "";
        int turns = 0, prompt = 0;
        if (body.isJsonObject() && body.getAsJsonObject().has("messages")) {
            for (JsonElement m : body.getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                String content = msg.has("content") && !msg.get("content").isJsonNull() ? contentText(msg.get("content")) : "";
                // Token counts here come from tokens(), which estimates each string as its
                // whitespace-separated words plus one per 8 characters. The OpenAI usage fields
                // count tokens with the model's tokenizer instead, so these figures differ from a
                // real response.
                prompt += tokens(content);
                if (msg.has("role") && "user".equals(msg.get("role").getAsString())) {
                    last = content;
                    turns++;
                }
            }
        }
        String text = answer(last, turns);
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", text);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject usage = new JsonObject();
        usage.addProperty("prompt_tokens", prompt);
        usage.addProperty("completion_tokens", tokens(text));
        usage.addProperty("total_tokens", prompt + tokens(text));
        JsonObject o = new JsonObject();
        o.addProperty("id", "chatcmpl-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        o.addProperty("object", "chat.completion");
        o.add("choices", choices);
        o.add("usage", usage);
        return o;
    }

    private static String contentText(JsonElement c) {
        if (c.isJsonPrimitive()) return c.getAsString();
        StringBuilder sb = new StringBuilder();
        if (c.isJsonArray()) {
            for (JsonElement part : c.getAsJsonArray()) {
                if (part.isJsonObject() && part.getAsJsonObject().has("text")) sb.append(part.getAsJsonObject().get("text").getAsString());
            }
        }
        return sb.toString();
    }

    // ---- iFlytek-style envelopes: {header{code,message,sid,task_id,task_status}, payload{output{text}}} ----

    private static JsonObject header(int code, String message, String taskId, String status) {
        JsonObject h = new JsonObject();
        h.addProperty("code", code);
        h.addProperty("message", message);
        h.addProperty("sid", "sid" + Long.toHexString(System.nanoTime()));
        if (taskId != null) h.addProperty("task_id", taskId);
        if (status != null) h.addProperty("task_status", status);
        return h;
    }

    private static JsonObject output(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("text", text);
        JsonObject payload = new JsonObject();
        payload.add("output", out);
        return payload;
    }

    private static String inputText(CloudStandIn.Req r) {
        JsonElement body = r.json();
        try {
            String b64 = body.getAsJsonObject().getAsJsonObject("payload").getAsJsonObject("input").get("text").getAsString();
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse iflyChat(CloudStandIn.Req r) {
        String input = inputText(r);
        JsonObject o = new JsonObject();
        if (input == null) {
            o.add("header", header(10160, "payload.input.text missing or not Base64", null, null));
            return json(o);
        }
        JsonElement openAi;
        try {
            openAi = JsonParser.parseString(input);
        } catch (RuntimeException e) {
            o.add("header", header(10161, "input is not an OpenAI chat body", null, null));
            return json(o);
        }
        o.add("header", header(0, "success", null, null));
        o.add("payload", output(b64(completion(openAi).toString())));
        return json(o);
    }

    // ---- api.IflyAiDrawService: create a task, then query until task_status 4 ----

    private static MockResponse drawCreate(CloudStandIn.Req r) {
        String prompt = inputText(r);
        JsonObject o = new JsonObject();
        if (prompt == null || prompt.trim().isEmpty()) {
            o.add("header", header(10160, "empty prompt", null, null));
            return json(o);
        }
        if (!passesReview(prompt)) {
            o.add("header", header(10013, "prompt rejected by content review", null, null));
            return json(o);
        }
        String id = "draw" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject task = new JsonObject();
        task.addProperty("prompt", prompt);
        task.addProperty("queries", 0);
        synchronized (drawTasks) {
            drawTasks.put(id, task);
        }
        o.add("header", header(0, "success", id, "1"));
        return json(o);
    }

    private static MockResponse drawQuery(CloudStandIn.Req r) {
        String id = "";
        try {
            id = r.json().getAsJsonObject().getAsJsonObject("header").get("task_id").getAsString();
        } catch (RuntimeException ignored) {
        }
        JsonObject task;
        synchronized (drawTasks) {
            task = drawTasks.get(id);
        }
        JsonObject o = new JsonObject();
        if (task == null) {
            o.add("header", header(10404, "unknown task " + id, id, "-1"));
            return json(o);
        }
        int queries = task.get("queries").getAsInt() + 1;
        task.addProperty("queries", queries);
        if (queries < 2) {
            // The first query finds the task still running, as a real drawing does.
            o.add("header", header(0, "success", id, "2"));
            return json(o);
        }
        JsonArray images = new JsonArray();
        images.add(Base64.getEncoder().encodeToString(SparkChainSim.png(task.get("prompt").getAsString(), 256, 256)));
        JsonObject result = new JsonObject();
        result.add("images", images);
        o.add("header", header(0, "success", id, "4"));
        o.add("payload", output(b64(result.toString())));
        return json(o);
    }

    // ---- api.SummaryService ----

    private static MockResponse summaryCreate(CloudStandIn.Req r, boolean mindMap) {
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        StringBuilder all = new StringBuilder();
        java.util.List<String> paragraphs = new java.util.ArrayList<>();
        if (body.has("contents") && body.get("contents").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("contents")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("ws") && !e.getAsJsonObject().get("ws").isJsonNull()) {
                    String ws = e.getAsJsonObject().get("ws").getAsString().trim();
                    if (!ws.isEmpty()) {
                        paragraphs.add(ws);
                        all.append(ws).append(' ');
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        if (paragraphs.isEmpty()) {
            o.addProperty("code", 20003);
            o.addProperty("desc", "text is empty");
            return json(o);
        }
        String lang = body.has("lang") && !body.get("lang").isJsonNull() ? body.get("lang").getAsString() : "cn";
        String id = (mindMap ? "map" : "sum") + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject task = new JsonObject();
        task.addProperty("mindMap", mindMap);
        // A summary names the template it was written in (the request's summaryType).
        String template = body.has("summaryType") && !body.get("summaryType").isJsonNull()
                ? ", template " + body.get("summaryType").getAsString() : "";
        task.addProperty("text", mindMap ? mindMapOf(paragraphs, lang) : summaryOf(paragraphs, lang + template));
        task.addProperty("queries", 0);
        synchronized (summaryTasks) {
            summaryTasks.put(id, task);
        }
        o.addProperty("code", 0);
        o.addProperty("desc", "success");
        o.addProperty("data", id);
        return json(o);
    }

    private static String firstSentence(String p, int max) {
        String s = p.split("(?<=[.!?。！？])")[0].trim();
        return s.codePointCount(0, s.length()) > max ? s.substring(0, s.offsetByCodePoints(0, max)) + "…" : s;
    }

    private static String summaryOf(java.util.List<String> paragraphs, String lang) {
        int chars = 0;
        for (String p : paragraphs) chars += p.codePointCount(0, p.length());
        StringBuilder sb = new StringBuilder();
        sb.append("Summary [").append(lang).append("] of ").append(paragraphs.size()).append(" paragraph(s), ")
                .append(chars).append(" characters:\n");
        for (int i = 0; i < paragraphs.size(); i++) {
            sb.append(i + 1).append(". ").append(firstSentence(paragraphs.get(i), 60)).append('\n');
        }
        return sb.toString().trim();
    }

    private static String mindMapOf(java.util.List<String> paragraphs, String lang) {
        StringBuilder sb = new StringBuilder("```markdown\n# ").append(firstSentence(paragraphs.get(0), 24)).append('\n');
        for (int i = 0; i < paragraphs.size(); i++) {
            sb.append("## ").append(i + 1).append(". ").append(firstSentence(paragraphs.get(i), 24)).append('\n');
            String[] words = paragraphs.get(i).split("[\\s,，;；]+");
            for (int w = 0; w < Math.min(3, words.length); w++) {
                if (!words[w].isEmpty()) sb.append("- ").append(words[w]).append('\n');
            }
        }
        return sb.append("```").toString();
    }

    /** First query: running (empty result); then done. Unknown task ids fail with code 9. */
    private static MockResponse summaryQuery(String taskId) {
        JsonObject task;
        synchronized (summaryTasks) {
            task = summaryTasks.get(taskId);
        }
        JsonObject info = new JsonObject();
        info.addProperty("taskId", taskId);
        JsonObject result = new JsonObject();
        JsonObject o = new JsonObject();
        if (task == null) {
            info.addProperty("status", -1);
            o.addProperty("code", 9);
            o.addProperty("desc", "unknown task");
        } else {
            int queries = task.get("queries").getAsInt() + 1;
            task.addProperty("queries", queries);
            boolean done = queries >= 2;
            info.addProperty("status", done ? 2 : 1);
            String key = task.get("mindMap").getAsBoolean() ? "mindMap" : "templateSummary";
            result.addProperty(key, done ? task.get("text").getAsString() : "");
            o.addProperty("code", 0);
            o.addProperty("desc", "success");
        }
        JsonObject d = new JsonObject();
        d.add("taskInfo", info);
        d.add("taskResult", result);
        o.addProperty("data", d.toString());
        return json(o);
    }
}
