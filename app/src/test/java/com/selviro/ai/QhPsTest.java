/*
 * Drives QhPsActivity with a shadowed MediaPlayer through play, pause and reset. The clip is
 * chosen by "qh_ps_type" and must set the title and the raw resource. The shadow created with the
 * player is captured at creation so its state can be read after each click. The scheduler clock is
 * advanced between steps so the progress bar and remaining-time text update.
 */
package com.selviro.ai;

import android.content.Intent;
import android.media.MediaPlayer;

import com.selviro.ai.ui.QhPsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ids.StyleIds;

import static org.junit.Assert.*;

/** Job 38: the clip player plays the bundled clip chosen by "qh_ps_type", pauses and resets. */
@RunWith(RobolectricTestRunner.class)
public class QhPsTest extends AiTestSupport {
    @Test
    public void playsPausesAndResetsTheChosenClip() {
        // Every source reports a 90 000 ms duration and no preparation delay, so the shadow player
        // can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        // A one-element array lets the lambda store the shadow of the player the activity creates;
        // a plain local could not be assigned there.
        final ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        Intent intent = new Intent(app(), QhPsActivity.class).putExtra("qh_ps_type", 1);
        ActivityController<QhPsActivity> c = Robolectric.buildActivity(QhPsActivity.class, intent).setup();
        QhPsActivity a = c.get();
        assertEquals(a.getString(StyleIds.qh_ps_title_1), a.binding.tvTitle.getText().toString());
        // Type 1 must pick the qh_ps_audio_1 raw resource.
        assertEquals("not the second bundled clip", com.dalravik.houshuxia.R.raw.qh_ps_audio_1, created[0].getSourceResId());

        idle(600);
        a.binding.tvPlay.performClick();
        assertEquals(a.getString(StyleIds.pause), a.binding.tvPlay.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, created[0].getState());
        // Thirty simulated seconds move the player's position forward, so the periodic UI update
        // must have set some progress and a remaining time.
        idle(30_000);
        assertTrue("progress not shown", a.binding.progressBar.getProgress() > 0);
        String remaining = a.binding.tvRemaining.getText().toString();
        assertFalse(remaining.isEmpty());

        a.binding.tvPlay.performClick();
        assertEquals(a.getString(StyleIds.play), a.binding.tvPlay.getText().toString());
        assertEquals(ShadowMediaPlayer.State.PAUSED, created[0].getState());
        idle(2_000);
        // Two more seconds while paused leave the remaining time unchanged, which shows that
        // updates stop with playback.
        assertEquals(remaining, a.binding.tvRemaining.getText().toString());

        idle(600);
        a.binding.tvReset.performClick();
        idle(1_100);
        // After reset and one more simulated second, the progress bar is back at zero.
        assertEquals(0, a.binding.progressBar.getProgress());
        c.pause().stop().destroy();
    }
}
