/*
 * Wraps the system AudioManager to read and step the music stream volume. When no AudioManager is
 * available, the current level falls back to -1 and the maximum falls back to 15. adjustVolume
 * checks both of these values before every step.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频音量控制器
 *
 */
public class AudioVolumeController {
    public final Context context;
    public final AudioManager audioManager;
    public boolean isMute=false;
    
    public AudioVolumeController(Context ctx) {
        this.context = ctx;
        // The service is looked up on the application context rather than on ctx itself. The
        // context field still keeps ctx as passed.
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
    
    /**
     * 修改系统音量
     *
     * @param direction 调节的方向，正数表示增加音量，负数表示减少音量
     * @param flags 调节音量时需要传入的标志，主要用于需要时显示音量调节UI等行为
     */
    public void adjustVolume(int direction, int flags) {
        if (audioManager == null) {
            return;
        }
        // 音量已达最大值时改为显示音量UI
        int adjustFlags = getVolume() == getMaxVolume() ? AudioManager.FLAG_SHOW_UI : flags;
        // At maximum volume the caller's flags are replaced, whatever the direction. For example,
        // with max 15 and current 15, a call with direction -1 and flags 0 still shows the volume
        // UI. Below the maximum, the flags pass through unchanged.
        this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, adjustFlags);
    }
    

    /**
     * 获取当前的音乐音量。
     * 此方法用于获取当前设备的音乐流音量，它是通过调用AudioManager的某个方法来实现的。
     * 注意，如果AudioManager未初始化或无效，该方法将返回一个错误代码。
     *
     * @return int 当前的音乐音量。如果AudioManager无效，则返回-1。
     */
    public int getVolume() {
        if (this.audioManager != null) {
            // 当AudioManager有效时，调用其getStreamVolume方法获取音乐流音量。
            return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            // 如果AudioManager无效，返回-1表示错误。
            return -1;
        }
    }
    
    /**
     * 获取音乐音量的最大值。
     * 此方法用于获取当前设备音乐音量可以调节的最大值。如果音频管理器不可用，它将返回一个默认值。
     *
     * @return int 当前设备音乐音量的最大值，如果音频管理器不可用，则返回默认值15。
     */
    public int getMaxVolume() {
        // 检查音频管理器是否可用
        if (this.audioManager != null) {
            // 返回音乐音量流的最大值
            return this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // 默认音量最大值为15
        return 15;
    }
    
    
}
