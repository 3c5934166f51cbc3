// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): receives playback stage changes.
package com.lzx.starrysky;

import com.lzx.starrysky.manager.PlaybackStage;

public interface OnPlayerEventListener {
    void onPlaybackStageChange(PlaybackStage stage);
}
