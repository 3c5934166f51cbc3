/*
 * Sends named usage events through EventReporter, one method per feature action, and sets up
 * UMConfigure when a channel is present. Each report method returns at once unless enabled is
 * true. It then picks an event name, using the _microsoft form when AppSettings.isMicrosoft() is
 * true, and sends a one-entry map holding either count 1 or a caller-supplied duration. setEnabled
 * and setChannel need to run before attachContext, because attachContext stores the context that
 * reports use and initializes the SDK only if both are already set.
 */
package app.core;

import android.content.Context;

import app.analytics.EventReporter;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

/**
 * 统计上报工具
 *
 */
public class StatisticsReporter{
    /**
     * Passed to every EventReporter.report call. It is null until attachContext runs.
     */
    public Context context;
    /**
     * Used as the same argument to both UMConfigure calls. A null or empty channel skips SDK setup
     * entirely.
     */
    public String channel;
    /**
     * Checked first by every report method and by initUmeng. It is false by default, so nothing is
     * sent until setEnabled(true) is called.
     */
    public boolean enabled;
    
    /**
     * The holder is initialized on the first getInstance call, so the JVM creates the shared
     * instance exactly once.
     */
    public static abstract class InstanceHolder {
        public static final StatisticsReporter instance = new StatisticsReporter();
    }
    
    public static StatisticsReporter getInstance() {
        return InstanceHolder.instance;
    }
    
    /**
     * image recognition
     * 图像识别功能被调用一次
     */
    public void reportImageRecognitionUse() {
        // Returning before anything else means disabled reporting does no settings lookup and
        // allocates no map.
        if (!enabled) {
            return;
        }
        
        // The settings flag is read on every call, so switching it changes the event name used by
        // later reports without re-attaching. For example, with isMicrosoft() true this sends
        // image_recognition_use_microsoft.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "image_recognition_use_microsoft" : "image_recognition_use";
        
        Map<String, Object> map = new HashMap<>();
        // Each call is a separate event with count 1, so calling this twice sends two events
        // rather than one event with count 2.
        map.put("count", 1);
        
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * recording summary duration
     * 录音摘要功能的时长
     */
    public void reportRecordingSummaryDuration(long duration) {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "recording_summary_duration_microsoft" : "recording_summary_duration";
        
        Map<String, Object> map = new HashMap<>();
        // The duration is boxed to a Long and sent unchanged. There is no unit conversion or range
        // check, so zero or negative values go out as given.
        map.put("duration", duration);
        
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * recording summary enter
     * 进入录音摘要功能界面一次
     */
    public void reportRecordingSummaryEnter() {
        if (!enabled) {
            return;
        }
        
        // Entering a screen and using the feature are distinct event names, so the two are counted
        // under separate keys.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "recording_summary_enter_microsoft" : "recording_summary_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * recording summary use local
     * 录音摘要功能选择本地识别模式被调用一次
     */
    public void reportRecordingSummaryUseLocal() {
        if (!enabled) {
            return;
        }
        
        // Local and realtime modes get separate event names instead of a mode field in the map.
        // Each mode is therefore counted under its own name.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "recording_summary_use_local_microsoft" : "recording_summary_use_local";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * recording summary use realtime
     * 录音摘要功能选择实时识别模式被调用一次
     */
    public void reportRecordingSummaryUseRealtime() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "recording_summary_use_realtime_microsoft" : "recording_summary_use_realtime";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * simultaneous translation duration
     * 同声传译功能的时长
     */
    public void reportSimultaneousTranslationDuration(long duration) {
        if (!enabled) {
            return;
        }
        
        // Uses the same duration payload shape as reportRecordingSummaryDuration, under
        // simultaneous_translation_duration or its _microsoft form.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "simultaneous_translation_duration_microsoft" : "simultaneous_translation_duration";
        Map<String, Object> map = new HashMap<>();
        map.put("duration", duration);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * simultaneous translation enter
     * 进入同声传译功能界面一次
     */
    public void reportSimultaneousTranslationEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "simultaneous_translation_enter_microsoft" : "simultaneous_translation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * simultaneous translation use
     * 同声传译功能被调用一次
     */
    public void reportSimultaneousTranslationUse() {
        if (!enabled) {
            return;
        }
        
        // Shares the enabled check and the name switch with every other method, so
        // setEnabled(false) silences this event along with all the rest.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "simultaneous_translation_use_microsoft" : "simultaneous_translation_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * text translation enter
     * 进入文字翻译功能界面一次
     */
    public void reportTextTranslationEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "text_translation_enter_microsoft" : "text_translation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * text translation use
     * 文字翻译功能被调用一次
     */
    public void reportTextTranslationUse() {
        if (!enabled) {
            return;
        }
        
        // With isMicrosoft() false this sends text_translation_use with {count=1}; with it true,
        // only the name changes, to text_translation_use_microsoft.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "text_translation_use_microsoft" : "text_translation_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * voice translation duration
     * 语音翻译功能的时长
     */
    public void reportVoiceTranslationDuration(long duration) {
        if (!enabled) {
            return;
        }
        
        // The caller's duration value is the whole payload. No count entry is added to duration
        // events.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "voice_translation_duration_microsoft" : "voice_translation_duration";
        Map<String, Object> map = new HashMap<>();
        map.put("duration", duration);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * voice translation enter
     * 进入语音翻译功能界面一次
     */
    public void reportVoiceTranslationEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "voice_translation_enter_microsoft" : "voice_translation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * voice translation use
     * 语音翻译功能被调用一次
     */
    public void reportVoiceTranslationUse() {
        if (!enabled) {
            return;
        }
        
        // The map is built fresh per call and handed to EventReporter, so no state is shared
        // between reports.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "voice_translation_use_microsoft" : "voice_translation_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    /**
     * Only stored here. It takes effect when attachContext next runs initUmeng, so setting it
     * after attachContext does not initialize the SDK.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    /**
     * Turning this off stops later reports at once, but it does not undo an SDK initialization
     * that already happened.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * The context is stored before initUmeng runs, so reports still receive it even when enabled
     * or channel stops SDK setup.
     */
    public void attachContext(Context context) {
        this.context = context;
        this.initUmeng(context);
    }
    
    public void initUmeng(Context context) {
        if (!enabled) {
            return;
        }
        
        if (StringUtils.isNullOrEmpty(channel)) {
            return;
        }
        // preInit runs before init with the same context and strings. init additionally takes the
        // device-type value and empty push secret shown.
        UMConfigure.preInit(context, channel, "Umeng");
        UMConfigure.init(context, channel, "Umeng", 1, "");
    }
    
    /**
     * nowDuration is sent as given. For example, 42000 becomes {duration=42000} under
     * ai_chat_call_duration, or under its _microsoft form when the setting is on.
     */
    public void reportAiChatCallDuration(long nowDuration) {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "ai_chat_call_duration_microsoft" : "ai_chat_call_duration";
        Map<String, Object> map = new HashMap<>();
        map.put("duration", nowDuration);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportAiChatEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "ai_chat_enter_microsoft" : "ai_chat_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportAiChatUse() {
        if (!enabled) {
            return;
        }
        
        // Sent independently of reportAiChatEnter; this class keeps no record of whether an enter
        // event came first.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "ai_chat_use_microsoft" : "ai_chat_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportAiPaintingEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "ai_painting_enter_microsoft" : "ai_painting_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportAiPaintingUse() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "ai_painting_use_microsoft" : "ai_painting_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportAiTranslationEnter() {
        if (!enabled) {
            return;
        }
        
        // Follows the same count-of-one pattern; with isMicrosoft() true the name becomes
        // ai_translation_enter_microsoft.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "ai_translation_enter_microsoft" : "ai_translation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
        
    }
    
    public void reportCallTranslationDuration(long nowDuration) {
        if (!enabled) {
            return;
        }
        
        // Same duration shape as the other duration reports, keyed as call_translation_duration.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "call_translation_duration_microsoft" : "call_translation_duration";
        Map<String, Object> map = new HashMap<>();
        map.put("duration", nowDuration);
        EventReporter.report(context, recognitionMode, map);
        
    }
    
    public void reportCallTranslationEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "call_translation_enter_microsoft" : "call_translation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
        
    }
    
    public void reportCallTranslationUse() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "call_translation_use_microsoft" : "call_translation_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
        
        
    }
    
    public void reportChatTranslationDuration(long nowDuration) {
        if (!enabled) {
            return;
        }
        
        // The duration goes under the key "duration", never "count", matching every other duration
        // report in this class.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "chat_translation_duration_microsoft" : "chat_translation_duration";
        Map<String, Object> map = new HashMap<>();
        map.put("duration", nowDuration);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportChatTranslationEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "chat_translation_enter_microsoft" : "chat_translation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportChatTranslationUse() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "chat_translation_use_microsoft" : "chat_translation_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportDeepseekEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "deepseek_enter_microsoft" : "deepseek_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportDeepseekUse() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "deepseek_use_microsoft" : "deepseek_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportDeviceActivationEnter() {
        if (!enabled) {
            return;
        }
        
        // The four device activation events (enter, payment enter, payment click, payment success)
        // are each sent by their own call. Nothing here enforces their order or links them
        // together.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "device_activation_enter_microsoft" : "device_activation_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportDeviceActivationPaymentClick() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "device_activation_payment_click_microsoft" : "device_activation_payment_click";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportDeviceActivationPaymentEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "device_activation_payment_enter_microsoft" : "device_activation_payment_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportDeviceActivationPaymentSuccess() {
        if (!enabled) {
            return;
        }
        
        // A success event is sent only when a caller invokes this method; no other report here
        // triggers it.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "device_activation_payment_success_microsoft" : "device_activation_payment_success";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportFreeChatDuration(long nowDuration) {
        if (!enabled) {
            return;
        }
        
        // As with the other duration reports, nowDuration is sent as is without validation.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "free_chat_duration_microsoft" : "free_chat_duration";
        Map<String, Object> map = new HashMap<>();
        map.put("duration", nowDuration);
        EventReporter.report(context, recognitionMode, map);
        
    }
    
    public void reportFreeChatEnter() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "free_chat_enter_microsoft" : "free_chat_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportFreeChatUse() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "free_chat_use_microsoft" : "free_chat_use";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportImageRecognitionFailure() {
        if (!enabled) {
            return;
        }
        
        // Failure and success are separate calls. No state links them to
        // reportImageRecognitionUse, so callers decide which outcome to send.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "image_recognition_failure_microsoft" : "image_recognition_failure";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    public void reportImageRecognitionSuccess() {
        if (!enabled) {
            return;
        }
        
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "image_recognition_success_microsoft" : "image_recognition_success";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
    
    
    public void reportImageRecognitionEnter() {
        if (!enabled) {
            return;
        }

        // Sends image_recognition_enter, or image_recognition_enter_microsoft when isMicrosoft()
        // is true, with count 1 and the stored context.
        String recognitionMode = AppSettings.getInstance().isMicrosoft() ? "image_recognition_enter_microsoft" : "image_recognition_enter";
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        EventReporter.report(context, recognitionMode, map);
    }
}
