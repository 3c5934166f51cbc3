// Stand-in for the product's cloud services: the WebSocket protocols of the speech and chat models
// in app/ai, message for message as the clients parse them:
//   /v2/ist           speech recognition / real-time transcription (AsrModelImpl, RtasrModelImpl3,
//                     FreeTalkModelImpl, AiChatCallModelImpl): audio frames in, results
//                     {code, sid, data{status, result{sn, ls, sub_end, ws[{cw[{w, rl, language}]}]}}}
//   /v2/tts           speech synthesis (TtsModelImpl2): text in, PCM frames {code, data{audio, status}}
//   /v1/openapi/chat  voice chat (SparkChatModel): audio in; event Bos/Eos, iat, nlp and tts payloads
// The recogniser finds utterances by level (voice activity) and transcribes each as a description of
// the audio it heard (language, length, level); synthesis answers with a tone whose length follows the
// text; the chat answer is computed from the transcript as AiRoutes.answer does.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.sparkchain.core.SparkChainSim;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

final class SpeechSockets {
    private static final int FRAME = 1280;          // 40 ms of 16 kHz 16-bit mono
    private static final double SPEECH_RMS = 300;   // level above which a frame counts as speech
    private static final int END_SILENCE = 15;      // 600 ms of silence ends an utterance
    private static final int PARTIAL_EVERY = 25;    // a partial result per second of audio

    private SpeechSockets() {
    }

    static MockResponse route(CloudStandIn.Req r) {
        if (!"websocket".equalsIgnoreCase(r.header("Upgrade"))) return null;
        switch (r.path) {
            case "/v2/ist":
                return new MockResponse().withWebSocketUpgrade(new Ist());
            case "/v2/tts":
                return new MockResponse().withWebSocketUpgrade(new Tts());
            case "/v1/openapi/chat":
                return new MockResponse().withWebSocketUpgrade(new SparkOs());
            default:
                return null;
        }
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static String b64(String s) {
        return b64(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] unb64(JsonElement e) {
        if (e == null || e.isJsonNull()) return new byte[0];
        try {
            return Base64.getMimeDecoder().decode(e.getAsString());
        } catch (RuntimeException ex) {
            return new byte[0];
        }
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    private static String newSid(String kind) {
        return kind + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** What the recogniser "heard": language, length and level of the utterance. */
    static String transcript(String language, int bytes, double rms) {
        double seconds = bytes / (2.0 * Media.RATE);
        String lang = language == null || language.isEmpty() ? "auto" : language;
        if (rms < SPEECH_RMS) {
            return String.format(Locale.ROOT, "[%s] (silence, %.1f s)", lang, seconds);
        }
        double db = 20 * Math.log10(rms / 32767.0);
        return String.format(Locale.ROOT, "[%s] speech %.1f s at %.0f dBFS", lang, seconds, db);
    }

    /**
     * Voice activity over 40 ms frames: an utterance starts with the first loud frame, reports a
     * partial every second and ends after 600 ms of silence or at the end of the audio.
     */
    private abstract static class Vad extends WebSocketListener {
        final ByteArrayOutputStream utterance = new ByteArrayOutputStream();
        private byte[] carry = new byte[0];
        int speechFrames;
        int silenceRun;
        int framesSinceReport;
        double energy;
        int utterances;

        abstract void onStart(WebSocket ws);

        abstract void onPartial(WebSocket ws, int bytes, double rms);

        abstract void onEnd(WebSocket ws, int bytes, double rms);

        void feed(WebSocket ws, byte[] audio) {
            byte[] all = new byte[carry.length + audio.length];
            System.arraycopy(carry, 0, all, 0, carry.length);
            System.arraycopy(audio, 0, all, carry.length, audio.length);
            int off = 0;
            while (off + FRAME <= all.length) {
                byte[] f = new byte[FRAME];
                System.arraycopy(all, off, f, 0, FRAME);
                frame(ws, f);
                off += FRAME;
            }
            carry = new byte[all.length - off];
            System.arraycopy(all, off, carry, 0, carry.length);
        }

        private void frame(WebSocket ws, byte[] f) {
            double rms = SparkChainSim.rms(f, 0, f.length);
            utterance.write(f, 0, f.length);
            energy += rms * rms;
            framesSinceReport++;
            if (rms >= SPEECH_RMS) {
                if (speechFrames == 0) onStart(ws);
                speechFrames++;
                silenceRun = 0;
            } else if (speechFrames > 0) {
                silenceRun++;
            }
            if (speechFrames > 0 && silenceRun >= END_SILENCE) {
                end(ws);
            } else if (speechFrames > 0 && framesSinceReport >= PARTIAL_EVERY) {
                framesSinceReport = 0;
                onPartial(ws, utterance.size(), level());
            }
        }

        double level() {
            int frames = Math.max(1, utterance.size() / FRAME);
            return Math.sqrt(energy / frames);
        }

        /** End of the audio: whatever is left (speech or not) becomes the last utterance. */
        void flush(WebSocket ws) {
            if (carry.length > 0) {
                utterance.write(carry, 0, carry.length);
                carry = new byte[0];
            }
            if (utterance.size() > 0) end(ws);
        }

        private void end(WebSocket ws) {
            int bytes = utterance.size();
            double rms = level();
            utterances++;
            onEnd(ws, bytes, rms);
            utterance.reset();
            speechFrames = 0;
            silenceRun = 0;
            framesSinceReport = 0;
            energy = 0;
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }
    }

    // ---- /v2/ist ----

    static final class Ist extends Vad {
        private final String sid = newSid("ist");
        private String[] languages = {"zh-CN"};
        private boolean speakers;
        private int sn;
        private boolean closed;

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (closed) return;
            JsonObject f = parse(text);
            if (f.has("business")) {
                JsonObject b = f.getAsJsonObject("business");
                if (b.has("language_name") && !b.get("language_name").getAsString().isEmpty()) {
                    languages = b.get("language_name").getAsString().split(",");
                }
                speakers = b.has("spkdia");
            }
            if (!f.has("data") || !f.get("data").isJsonObject()) {
                error(ws, 10160, "frame without data");
                return;
            }
            JsonObject d = f.getAsJsonObject("data");
            if (!started && !f.has("business")) {
                error(ws, 10160, "first frame must carry common and business");
                return;
            }
            started = true;
            feed(ws, unb64(d.get("audio")));
            if (d.has("status") && d.get("status").getAsInt() == 2) {
                flush(ws);
                JsonObject result = new JsonObject();
                result.addProperty("sn", ++sn);
                result.addProperty("ls", true);
                result.addProperty("sub_end", true);
                result.add("ws", new JsonArray());
                send(ws, 2, result);
                closed = true;
                ws.close(1000, "finished");
            }
        }

        private boolean started;

        private void error(WebSocket ws, int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            o.addProperty("sid", sid);
            ws.send(o.toString());
        }

        private void send(WebSocket ws, int status, JsonObject result) {
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            data.add("result", result);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("message", "success");
            o.addProperty("sid", sid);
            o.add("data", data);
            ws.send(o.toString());
        }

        private void result(WebSocket ws, int bytes, double rms, boolean end) {
            String lang = languages[0].trim();
            JsonObject cw = new JsonObject();
            cw.addProperty("w", transcript(lang, bytes, rms));
            cw.addProperty("wp", "n");
            // With speaker separation (spkdia) the utterances alternate between speakers 1 and 2.
            int index = end ? utterances - 1 : utterances;
            // Speaker labels here depend only on whether the utterance count is odd or even, never
            // on the voice, unlike real speaker separation, which tells speakers apart by how they
            // sound.
            cw.addProperty("rl", speakers ? String.valueOf(index % 2 + 1) : "0");
            cw.addProperty("language", lang);
            JsonArray cws = new JsonArray();
            cws.add(cw);
            JsonObject w = new JsonObject();
            w.addProperty("bg", 0);
            w.add("cw", cws);
            JsonArray wsArr = new JsonArray();
            wsArr.add(w);
            JsonObject result = new JsonObject();
            result.addProperty("sn", ++sn);
            result.addProperty("ls", false);
            result.addProperty("pgs", "rpl");
            result.addProperty("sub_end", end);
            result.add("ws", wsArr);
            send(ws, 1, result);
        }

        @Override
        void onStart(WebSocket ws) {
        }

        @Override
        void onPartial(WebSocket ws, int bytes, double rms) {
            result(ws, bytes, rms, false);
        }

        @Override
        void onEnd(WebSocket ws, int bytes, double rms) {
            result(ws, bytes, rms, true);
        }
    }

    // ---- /v2/tts ----

    static final class Tts extends WebSocketListener {
        private final String sid = newSid("tts");

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject f = parse(text);
            JsonObject b = f.has("business") ? f.getAsJsonObject("business") : new JsonObject();
            JsonObject d = f.has("data") && f.get("data").isJsonObject() ? f.getAsJsonObject("data") : new JsonObject();
            String words = new String(unb64(d.get("text")), StandardCharsets.UTF_8);
            if (words.trim().isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 10109);
                o.addProperty("message", "text is empty");
                o.addProperty("sid", sid);
                ws.send(o.toString());
                ws.close(1000, "error");
                return;
            }
            byte[] pcm = SparkChainSim.tone(words, Media.RATE, num(b, "speed", 50));
            int chunk = 8000;
            int chars = words.codePointCount(0, words.length());
            for (int off = 0; off < pcm.length; off += chunk) {
                int n = Math.min(chunk, pcm.length - off);
                byte[] part = new byte[n];
                System.arraycopy(pcm, off, part, 0, n);
                boolean last = off + n >= pcm.length;
                JsonObject data = new JsonObject();
                data.addProperty("audio", b64(part));
                data.addProperty("status", last ? 2 : 1);
                data.addProperty("ced", String.valueOf((long) chars * (off + n) / pcm.length));
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.addProperty("message", "success");
                o.addProperty("sid", sid);
                o.add("data", data);
                ws.send(o.toString());
            }
            ws.close(1000, "finished");
        }

        private static int num(JsonObject o, String k, int dflt) {
            try {
                return o.has(k) ? o.get(k).getAsInt() : dflt;
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }
    }

    // ---- /v1/openapi/chat ----

    static final class SparkOs extends Vad {
        private final String sid = newSid("cbm");
        private int turns;
        private int speed = 50;

        @Override
        public void onOpen(WebSocket ws, Response response) {
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject f = parse(text);
            try {
                JsonObject tts = f.getAsJsonObject("parameter").getAsJsonObject("tts");
                speed = tts.get("speed").getAsInt();
            } catch (RuntimeException ignored) {
            }
            JsonObject audio = null;
            try {
                audio = f.getAsJsonObject("payload").getAsJsonObject("audio");
            } catch (RuntimeException ignored) {
            }
            int status = 1;
            try {
                status = f.getAsJsonObject("header").get("status").getAsInt();
            } catch (RuntimeException ignored) {
            }
            if (audio != null) feed(ws, unb64(audio.get("audio")));
            if (status == 2) flush(ws);
        }

        private void send(WebSocket ws, String key, JsonObject body) {
            JsonObject header = new JsonObject();
            header.addProperty("code", 0);
            header.addProperty("message", "success");
            header.addProperty("sid", sid);
            header.addProperty("status", 1);
            JsonObject payload = new JsonObject();
            payload.add(key, body);
            JsonObject o = new JsonObject();
            o.add("header", header);
            o.add("payload", payload);
            ws.send(okio.ByteString.encodeUtf8(o.toString())); // SparkChatModel reads binary frames only
        }

        private void event(WebSocket ws, String key) {
            JsonObject e = new JsonObject();
            e.addProperty("key", key);
            JsonObject body = new JsonObject();
            body.addProperty("text", b64(e.toString()));
            body.addProperty("status", 2);
            send(ws, "event", body);
        }

        @Override
        void onStart(WebSocket ws) {
            event(ws, "Bos");
        }

        @Override
        void onPartial(WebSocket ws, int bytes, double rms) {
        }

        @Override
        void onEnd(WebSocket ws, int bytes, double rms) {
            if (rms < SPEECH_RMS) onStart(ws);
            event(ws, "Eos");
            String heard = transcript("zh-CN", bytes, rms);
            JsonObject cw = new JsonObject();
            cw.addProperty("w", heard);
            JsonArray cws = new JsonArray();
            cws.add(cw);
            JsonObject w = new JsonObject();
            w.add("cw", cws);
            JsonArray wsArr = new JsonArray();
            wsArr.add(w);
            JsonObject iatText = new JsonObject();
            JsonObject t = new JsonObject();
            t.add("ws", wsArr);
            t.addProperty("sn", utterances);
            t.addProperty("ls", true);
            iatText.add("text", t);
            JsonObject iat = new JsonObject();
            iat.addProperty("text", b64(iatText.toString()));
            iat.addProperty("status", 2);
            send(ws, "iat", iat);

            String answer = AiRoutes.answer(heard, ++turns);
            String[] pieces = answer.split("(?<=[,.;:!?])");
            for (int i = 0; i < pieces.length; i++) {
                JsonObject nlp = new JsonObject();
                nlp.addProperty("text", b64(pieces[i]));
                nlp.addProperty("status", i == 0 ? 0 : i == pieces.length - 1 ? 2 : 1);
                send(ws, "nlp", nlp);
            }
            byte[] pcm = SparkChainSim.tone(answer, Media.RATE, speed);
            int chunk = 8000;
            for (int off = 0; off < pcm.length; off += chunk) {
                int n = Math.min(chunk, pcm.length - off);
                byte[] part = new byte[n];
                System.arraycopy(pcm, off, part, 0, n);
                JsonObject tts = new JsonObject();
                tts.addProperty("audio", b64(part));
                tts.addProperty("status", off + n >= pcm.length ? 2 : 1);
                tts.addProperty("encoding", "raw");
                tts.addProperty("sample_rate", Media.RATE);
                send(ws, "tts", tts);
            }
        }
    }
}
