package app.core;

import android.content.Context;

import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import files.VoiceAssistantTaskType;

/**
 * Recognises voice-assistant commands in recognised speech. A command either opens a screen
 * (JUMP_ACTIVITY) or is a common action handled by the home screen by its task code:
 * 1 AI chat, 3 AI drawing, 21 next track, 22 previous track, 23 play, 24 pause,
 * 25 volume up, 26 volume down, 27 dial a number. Text that matches nothing returns null and is
 * sent to the LLM instead.
 */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    private static final class Entry {
        final String[] keywords;
        final int taskCode;
        final Class<?> target;

        Entry(int taskCode, Class<?> target, String... keywords) {
            this.taskCode = taskCode;
            this.target = target;
            this.keywords = keywords;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    private ComponentManager() {
        entries.add(new Entry(27, null, "打电话", "拨打", "拨号", "call "));
        entries.add(new Entry(25, null, "增大音量", "调大音量", "音量调大", "大声一点", "volume up", "turn up"));
        entries.add(new Entry(26, null, "减小音量", "调小音量", "音量调小", "小声一点", "volume down", "turn down"));
        entries.add(new Entry(21, null, "下一首", "下一曲", "next song", "next track"));
        entries.add(new Entry(22, null, "上一首", "上一曲", "previous song", "previous track"));
        entries.add(new Entry(24, null, "暂停音乐", "暂停播放", "pause music", "stop music"));
        entries.add(new Entry(23, null, "播放音乐", "继续播放", "play music"));
        entries.add(new Entry(3, null, "ai绘画", "ai画图", "打开绘画", "ai drawing", "open drawing"));
        entries.add(new Entry(0, SimulInterpActivity.class, "同声传译", "同传", "simultaneous interpretation"));
        entries.add(new Entry(0, ConvTranslationActivity.class, "对话翻译", "conversation translation"));
        entries.add(new Entry(1, null, "ai对话", "ai聊天", "打开对话", "ai chat", "open chat"));
        entries.add(new Entry(0, VoiceTranslationActivity.class, "语音翻译", "voice translation"));
        entries.add(new Entry(0, MachineTranslationActivity.class, "文本翻译", "文字翻译", "text translation"));
        entries.add(new Entry(0, FreeTalkActivity.class, "自由对话", "free talk"));
    }

    public void init(Context context) {
        // The command table is static; nothing to load.
    }

    /** The command contained in the text, or null. */
    public VoiceAssistantTask matchTask(String text) {
        if (text == null) return null;
        String t = text.toLowerCase(Locale.ROOT).replaceAll("[\\p{P}\\p{S}]", "").trim();
        if (t.isEmpty()) return null;
        for (Entry e : entries) {
            for (String k : e.keywords) {
                if (t.contains(k)) {
                    if (e.target != null) {
                        return new VoiceAssistantTask(VoiceAssistantTaskType.JUMP_ACTIVITY, e.target);
                    }
                    return new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, e.taskCode);
                }
            }
        }
        return null;
    }

    public VoiceAssistantTask parseTask(String text) {
        return matchTask(text);
    }
}
