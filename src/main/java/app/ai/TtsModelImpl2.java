/*
 * Converts text to speech over a WebSocket. Each request opens a signed connection and sends one
 * JSON frame holding voice settings and the Base64 text. Frames of Base64 PCM audio are then
 * passed to every registered callback until a frame whose data status is 2 arrives. speak queues
 * requests and plays them one at a time through playNext, with busy marking an active connection.
 * Finishing, a server error code, a socket failure or a setup exception each clears busy, reports
 * the end and pulls the next queued request. synthesize skips the queue; stop and release cancel
 * the current socket and empty the queue.
 */
package app.ai;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.TTSRequest;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.JsonUtil;
import app.util.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class TtsModelImpl2 implements SpeechService {

    /**
     * One client is shared by every TTS connection.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Work from speak and stop runs on this single thread; socket callbacks run on OkHttp's own
     * threads.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Adds and polls happen while holding this object's lock, since LinkedList itself is not
     * thread-safe.
     */
    public final Queue<TTSRequest> requestQueue = new LinkedList<>();
    public WebSocket webSocket;
    /**
     * True from the moment playTts starts a connection until that request ends.
     */
    public volatile boolean busy;
    /**
     * A copy-on-write set ignores duplicate callbacks and lets notifications iterate while another
     * thread adds a listener.
     */
    public final Set<SpeechService.SpeechCallback> listeners = new CopyOnWriteArraySet<>();

    @Override
    public synchronized void speak(TTSRequest request) {
        // Null requests are ignored; the rest are queued on the scheduler thread and then playNext
        // is tried.
        if (request == null) {
            return;
        }

        scheduler.execute(() -> {
            synchronized (TtsModelImpl2.this) {
                requestQueue.add(request);
            }
            playNext();
        });
    }

    @Override
    public void synthesize(TTSRequest request) {
        if (request == null) {
            return;
        }

        // Plays at once on the caller's thread, without checking busy or the queue.
        playTts(request);
    }

    private synchronized void playNext() {
        // While a request is active, new ones stay queued; the active request's end calls playNext
        // again to take them.
        if (busy || requestQueue.isEmpty()) {
            return;
        }
        TTSRequest request = requestQueue.poll();
        if (null != request) {
            playTts(request);
        }
    }

    public final void playTts(final TTSRequest request) {
        // Empty text is skipped without setting busy or notifying listeners, and the next queued
        // request is tried.
        if (TextUtils.isEmpty(request.getText())) {
            playNext();
            return;
        }
        // busy is set before the socket is opened, so a playNext call in between cannot start a
        // second connection.
        busy = true;
        notifyPlayStart(request.getTag());
        try {
            String authUrl = buildAuthUrl(
                    "https://tts-api-sg.xf-yun.com/v2/tts",
                    Key.getIflyApiKeyByRegion(true),
                    Key.getIflyApiSecretByRegion(true)
            );
            Request wsRequest = new Request.Builder().url(api.ServerConfig.url(authUrl)).build();
            webSocket = httpClient.newWebSocket(wsRequest, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Logger.d("TTSModelImplIfApi", "WebSocket onOpen");
                    // The synthesis frame is sent only after the connection is open.
                    sendTtsRequest(webSocket, request);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    handleResponse(text, request.getTag(), webSocket);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Logger.e("TTSModelImplIfApi", "WebSocket failure: " + t.getMessage());
                    // A socket failure ends the request the same way a finished one does, so the
                    // queue keeps moving.
                    busy = false;
                    notifyPlayEnd(request.getTag());
                    playNext();
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    Logger.d("TTSModelImplIfApi", "WebSocket onClosing: " + reason);
                    // A close started by the server is answered with the normal close code 1000.
                    webSocket.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Logger.d("TTSModelImplIfApi", "WebSocket onClosed: " + reason);
                }

            });
        } catch (Exception e) {
            Logger.e("TTSModelImplIfApi", "playTTS error: " + e.getMessage());
            busy = false;
            notifyPlayEnd(request.getTag());
            playNext();
        }
    }

    /**
     * Signs the request. The signed text is three lines: host, an English GMT date, and the GET
     * request line with the URL's path. It is signed with HMAC-SHA256 using the secret, the
     * authorization string built around the signature is Base64-encoded, and authorization, date
     * and host are added as query parameters. Any failure is thrown to playTts.
     */
    public final String buildAuthUrl(String hostUrl, String apiKey, String apiSecret) throws Exception {
        URL url = new URL(hostUrl);

        // Locale.US keeps day and month names in English whatever the device language is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(Calendar.getInstance().getTime());

        String builder = "host: " + url.getHost() + "\n" +
                "date: " + date + "\n" +
                "GET " + url.getPath() + " HTTP/1.1";

        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec spec = new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        mac.init(spec);

        // These are raw digest bytes, not hex; they are Base64-encoded on the next line.
        byte[] hexDigits = mac.doFinal(builder.getBytes(StandardCharsets.UTF_8));
        String sha = Base64.encodeToString(hexDigits, Base64.NO_WRAP);

        String authorization = String.format(
                "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                apiKey, "hmac-sha256", "host date request-line", sha);
        authorization = Base64.encodeToString(authorization.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        HttpUrl httpUrl = HttpUrl.parse(hostUrl);
        // HttpUrl.parse returns null for a URL it cannot parse, which turns into an exception
        // here.
        if (httpUrl == null) {
            throw new Exception("Invalid base URL");
        }

        return httpUrl.newBuilder()
                .addQueryParameter("authorization", authorization)
                .addQueryParameter("date", date)
                .addQueryParameter("host", url.getHost())
                .build()
                .toString();
    }

    public final void sendTtsRequest(WebSocket webSocket, TTSRequest request) {
        Logger.d("TTSModelImplIfApi", "sendTtsRequest request = " + request);
        // Speed mapping: 50 leaves speed out of the request; 70 sends 60; 30 sends 50; any other
        // value, such as 40, sends 53.
        int expected = request.getSpeed();
        int current = 50;
        boolean aboveNormal, belowNormal;
        belowNormal = current != expected;
        aboveNormal = expected == 70;

        int speed = 50;
        if (expected != 30) speed = aboveNormal ? 60 : 53;

        JsonObject request1 = new JsonObject();

        // 应用层参数
        JsonObject common = new JsonObject();
        common.addProperty("app_id", Key.getIflyAppIdByRegion(true));
        request1.add("common", common);

        // 业务参数
        JsonObject business = new JsonObject();
        business.addProperty("aue", "raw");
        business.addProperty("auf", "audio/L16;rate=16000");
        business.addProperty("vcn", request.getSpokenMan());

        if (belowNormal) {
            business.addProperty("speed", speed);
        }

        business.addProperty("pitch", 50);
        business.addProperty("volume", 50);
        business.addProperty("tte", "UTF8");
        request1.add("business", business);

        // 数据
        JsonObject data = new JsonObject();
        // The whole text goes out in this single frame with status 2; no further frames are sent.
        data.addProperty("status", 2);
        data.addProperty(
                "text", Base64.encodeToString(request.getText()
                        .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
        );
        request1.add("data", data);

        webSocket.send(JsonUtil.toJson(request1));
    }

    /**
     * Frames with a non-zero code close the socket and end the request. A frame without data is
     * ignored. Audio is decoded and forwarded, and a data status of 2 closes the socket and ends
     * the request. Parse errors, such as a missing code or status field, are only logged, and busy
     * and the queue are left as they are.
     */
    public final void handleResponse(String message, String tag, WebSocket socket) {
        try {
            JsonObject result = JsonUtil.fromJson(message, JsonObject.class);
            int code = result.get("code").getAsInt();

            if (code != 0) {
                Logger.e("TTSModelImplIfApi", "TTS Error code: " + code
                        + ", message: " + result.get("message").getAsString());
                if (null != socket) {
                    socket.close(1000, "error");
                }
                busy = false;
                notifyPlayEnd(tag);
                playNext();
                return;
            }

            JsonObject data = result.getAsJsonObject("data");
            if (data == null) {
                return;
            }

            if (data.has("audio")) {
                JsonElement audio = data.get("audio");
                // A JSON null audio value is skipped; the status check below still runs.
                if (!audio.isJsonNull()) {
                    byte[] pcmData = Base64.decode(audio.getAsString(), Base64.DEFAULT);
                    notifyAudioData(tag, pcmData);
                }
            }

            if (data.get("status").getAsInt() == 2) {
                if (null != socket) {
                    socket.close(1000, "finished");
                }
                busy = false;
                notifyPlayEnd(tag);
                playNext();
            }
        } catch (Exception e) {
            Logger.e("TTSModelImplIfApi", "handleJsonMsg error: " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        // Does nothing after release has shut the scheduler down. Otherwise the cancel runs on the
        // scheduler thread, after any speak tasks already queued.
        if (null == scheduler || scheduler.isShutdown()) {
            return;
        }
        scheduler.execute(this::cancelCurrent);
    }

    private void cancelCurrent() {
        if (null != webSocket) {
            // cancel drops the connection at once and discards messages that have not been sent.
            webSocket.cancel();
            webSocket = null;
        }
        busy = false;
        requestQueue.clear();
        // The end is reported with the class's own tag string, not the tag of the request that was
        // playing.
        notifyPlayEnd("TTSModelImplIfApi");
    }

    @Override
    public void release() {
        // stop queues cancelCurrent before shutdown; shutdown still runs tasks already queued, so
        // the cancel takes place.
        stop();

        if (null != scheduler) {
            scheduler.shutdown();
        }

        requestQueue.clear();
        listeners.clear();
    }

    @Override
    public void setCallback(SpeechService.SpeechCallback listener) {
        // Listeners are only added here; release is the only place that removes them.
        listeners.add(listener);
    }

    private synchronized void notifyPlayStart(String text) {
        Logger.d("TTSModelImplIfApi", "notifyPlayStart tag = " + text);
        if (listeners.isEmpty()) {
            return;
        }

        for (SpeechService.SpeechCallback listener : listeners) {
            // The start of a request is reported through onPartialResult with the request's tag.
            listener.onPartialResult(text);
        }
    }

    private synchronized void notifyAudioData(String text, byte[] audio) {
        // A null audio buffer is never passed on.
        if (listeners.isEmpty() || (null == audio)) {
            return;
        }

        for (SpeechService.SpeechCallback listener : listeners) {
            listener.onAudioChunk(text, audio);
        }
    }

    private synchronized void notifyPlayEnd(String text) {
        Logger.d("TTSModelImplIfApi", "notifyPlayEnd tag = " + text);
        if (listeners.isEmpty()) {
            return;
        }

        for (SpeechService.SpeechCallback listener : listeners) {
            // The end of a request is reported through onFinalResult.
            listener.onFinalResult(text);
        }
    }
}
