package com.dalravik.houshuxia.ui.host;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.MusicData;
import com.dalravik.houshuxia.ui.HomeActivity;
import com.dalravik.houshuxia.ui.MusicPlayActivity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.lzx.starrysky.StarrySky;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.adapter.MusicAdapter;

import static org.junit.Assert.*;

/** Job 13: music tab -> a bundled track plays on the phone, the track picker switches it, the stop timer pauses it. */
@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseJobTest extends HostTestSupport {

    @Test
    public void tabTrackPlays_pickerSwitchesTrack_timerStopsPlayback() throws Exception {
        // As the startup provider of the manifest does on a phone.
        try {
            // The app runs in its default process (Robolectric may report another name after an earlier test).
            WorkManager.initialize(app(), new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build());
        } catch (IllegalStateException alreadyInitialised) {
        }
        HomeActivity home = open(HomeActivity.class);
        tap(home.findViewById(R.id.i3));
        RecyclerView grid = home.messageTabFragment.binding.recyclerView;
        assertTrue(waitFor(() -> count(grid) == 9));
        MusicAdapter adapter = (MusicAdapter) grid.getAdapter();
        for (int i = 0; i < 9; i++) {
            int tile = i;
            // Glide loads the tile's art from the app's own resource package.
            assertTrue("art of tile " + i, waitFor(() -> ((ImageView) item(grid, tile).findViewById(R.id.y0)).getDrawable() != null));
        }
        for (int i = 0; i < 9; i++) {
            // The phone decodes each bundled track (30 s of sound, ready after 50 ms).
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(adapter.getCurrentList().get(i).getFilePath()),
                    new ShadowMediaPlayer.MediaInfo(30000, 50));
        }
        MusicData rain = adapter.getCurrentList().get(8);
        tap(item(grid, 8));
        Intent started = nextStarted(home);
        assertEquals(MusicPlayActivity.class.getName(), started.getComponent().getClassName());
        MusicPlayActivity player = open(started);
        assertEquals(rain.getName(), player.binding.textSix.getText().toString());

        tap(player.binding.imageTwo);
        assertTrue("playing", waitFor(() -> player.binding.imageTwo.isSelected()));
        assertEquals(rain.getId(), StarrySky.with().getNowPlayingSongId());

        // Track picker: the bundled tracks, the first one replaces the current track.
        tap(player.binding.imageThree);
        Dialog picker = latestDialog();
        RecyclerView tracks = picker.findViewById(R.id.recyclerView);
        assertEquals(9, count(tracks));
        MusicData ocean = ((MusicAdapter) tracks.getAdapter()).getCurrentList().get(0);
        tap(item(tracks, 0));
        assertTrue(waitFor(() -> ocean.getId().equals(StarrySky.with().getNowPlayingSongId()) && StarrySky.with().isPlaying()));
        assertEquals(ocean.getName(), player.binding.textSix.getText().toString());

        // Stop timer: 0 h 1 min.
        tap(player.binding.imageFour);
        Dialog timer = latestDialog();
        ((TimeWheelLayout) timer.findViewById(R.id.p4)).setDefaultValue(TimeEntity.target(0, 1, 0));
        tap(timer.findViewById(R.id.y6));
        assertTrue(waitFor(() -> player.binding.textTwo.getText().toString().startsWith("00:00:5")
                || player.binding.textTwo.getText().toString().equals("00:01:00")));
        // One minute later (WorkManager keeps the phone's wall clock) the worker pauses playback.
        boolean stopped = waitFor(() -> !StarrySky.with().isPlaying() && !player.binding.imageTwo.isSelected(), 90000);
        assertTrue("stopped by the timer: " + WorkManager.getInstance(app()).getWorkInfosForUniqueWork("MusicPlayViewModel").get()
                + " playing " + StarrySky.with().isPlaying() + " shown " + player.binding.imageTwo.isSelected(), stopped);
        assertEquals("", player.binding.textTwo.getText().toString());
        assertEquals(androidx.work.WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance(app()).getWorkInfosForUniqueWork("MusicPlayViewModel").get().get(0).getState());
    }
}
