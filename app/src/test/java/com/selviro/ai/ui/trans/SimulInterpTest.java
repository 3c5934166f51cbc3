/*
 * Walks one simultaneous-interpretation session through recording, saving, the history list, the
 * detail screen and deletion. Each later screen is built from the intent the earlier one started.
 * The sentence count and the duration of at least 1000 ms from the live session are checked again
 * on the detail screen.
 */
package com.selviro.ai.ui.trans;

import android.content.Intent;

import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.SimulInterpListActivity;
import com.selviro.ai.ui.SimulInterpShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ids.DrawableResources;

import static org.junit.Assert.*;

/** Job 29, simultaneous interpretation: interpret, save, find it in the history, view and delete it. */
@RunWith(RobolectricTestRunner.class)
public class SimulInterpTest extends TransTestSupport {
    /**
     * True once a result row has non-empty source text and a translation that is both non-null and
     * non-empty.
     */
    private static boolean interpreted(SimulInterpActivity a) {
        for (SimulInterpListItem i : a.resultAdapter.getCurrentList()) {
            if (!i.getSrc().isEmpty() && i.getTran() != null && !i.getTran().isEmpty()) return true;
        }
        return false;
    }

    @Test
    public void interpretSaveListShowDelete() throws Exception {
        assertTileRefused(h -> h.binding.itemSimulInterp, SimulInterpActivity.class);
        initSpeechSdk();
        ActivityController<SimulInterpActivity> c = open(SimulInterpActivity.class, null);
        SimulInterpActivity a = c.get();
        a.binding.ivSimulListen.performClick();
        assertTrue("not listening", waitFor(() -> a.viewModel.isConnected()));
        // The duration LiveData value is cast to Long and must reach at least 1000 ms before the
        // tone plays, so the saved record carries a time that the detail screen can show.
        assertTrue("no time counted", waitFor(() -> a.viewModel.getDuration().getValue() != null
                && (Long) a.viewModel.getDuration().getValue() >= 1000));
        say(3000);
        assertTrue("nothing interpreted", waitFor(() -> interpreted(a), 30000));
        // Sentence count kept to compare with the rows the detail screen shows.
        int sentences = a.resultAdapter.getCurrentList().size();
        // Saving must clear the live list, which is what the next assertion waits for.
        a.binding.llShare.performClick(); // end: stop and save
        assertTrue("list not cleared after saving", waitFor(() -> a.resultAdapter.getCurrentList().isEmpty()));

        a.binding.ivSimulSwitch.performClick();
        Intent toList = nextStarted(a);
        assertEquals(SimulInterpListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<SimulInterpListActivity> lc = Robolectric.buildActivity(SimulInterpListActivity.class, toList).setup();
        SimulInterpListActivity list = lc.get();
        assertTrue("record not listed", waitFor(() -> list.adapter.getItemCount() == 1));

        // Laid out so that the first record's row exists as a child view to click.
        list.binding.rvTranslateRecord.measure(0, 0);
        list.binding.rvTranslateRecord.layout(0, 0, 1080, 1920);
        list.binding.rvTranslateRecord.getChildAt(0).performClick();
        Intent toShow = nextStarted(list);
        ActivityController<SimulInterpShowActivity> sc = Robolectric.buildActivity(SimulInterpShowActivity.class, toShow).setup();
        SimulInterpShowActivity show = sc.get();
        // The detail screen must show exactly as many rows as the live session had.
        assertTrue("record not shown", waitFor(() -> show.adapter.getItemCount() == sentences));
        assertTrue("shown without its time", show.adapter.getCurrentList().get(0).getDuration() >= 1000);

        show.binding.ivSimulDetailDel.performClick();
        idle(100);
        clickIn(show.confirmDialog, DrawableResources.counterText);
        // Confirming the delete must finish the detail screen.
        assertTrue(show.isFinishing());
        // The list is paused and resumed again, as when returning from the detail screen; after
        // that the record must be gone.
        lc.pause().resume();
        assertTrue("record not deleted", waitFor(() -> list.adapter.getItemCount() == 0));
        sc.pause().stop().destroy();
        lc.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
