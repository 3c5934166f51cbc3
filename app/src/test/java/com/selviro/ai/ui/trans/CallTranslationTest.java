/*
 * Drives the call-translation screen end to end under Robolectric, then checks deletion in its
 * record list. The main test checks the licence refusal on the home tile and initialises the
 * speech SDK. It then starts translation before any call and switches the audio mode into a call.
 * It picks the floating-window service out of the started-service queue and plays a tone into the
 * microphone. Once both adapters show a translated row, it stops, names, saves and lists the
 * record. The deletion test saves a record straight through the repository.
 */
package com.selviro.ai.ui.trans;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTranslationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import app.core.RecordRepository;
import app.ids.DrawableResources;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 30, live call translation: during a call, translate, mirror in the floating window, save, list. */
@RunWith(RobolectricTestRunner.class)
public class CallTranslationTest extends TransTestSupport {
    /**
     * Kept from before() so that after() can restore the mode that the main test changes.
     */
    private AudioManager am;

    @Before
    public void before() {
        am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void after() {
        // Runs even when an assertion fails partway, so the audio mode never stays at MODE_IN_CALL
        // for the next test.
        am.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Titles of the adapter's current rows, in adapter order; the deletion test uses a title's
     * index here as the index of the child view to long-press.
     */
    private static List<String> titles(CallTransInfoListActivity list) {
        List<String> out = new ArrayList<>();
        for (CallTransInfoListItem i : list.adapter.getCurrentList()) out.add(i.getTitle());
        return out;
    }

    @Test
    public void callIsTranslatedMirroredSavedAndListed() throws Exception {
        // The refused licence leaves call translation unsupported: its tile stays hidden.
        assertTileRefused(h -> h.binding.itemCallTranslation, CallTranslationActivity.class);
        initSpeechSdk();
        ActivityController<CallTranslationActivity> c = open(CallTranslationActivity.class, null);
        CallTranslationActivity a = c.get();
        // Started before the call: the hint asks to dial; once the call is up translation starts.
        a.binding.btnStart.performClick();
        // Before the mode changes, the start click must add the dial-hint fragment.
        assertTrue("no dial hint", waitFor(() -> a.dialHintDialog != null && a.dialHintDialog.isAdded()));
        // Switching the shadowed audio mode to a call is what must start translation with no
        // further click; the visible stop button is the sign that it is running.
        am.setMode(AudioManager.MODE_IN_CALL);
        assertTrue("not running", waitFor(() -> a.binding.btnStop.getVisibility() == View.VISIBLE));

        // Overlay drawing is allowed before the click, so the floating-window button can start its
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        a.binding.ivFloatWindow.performClick();
        Intent floatWindow;
        // Drains the started-service queue until the floating-window service turns up, skipping
        // any other service started earlier; if the queue runs dry first, floatWindow ends null
        // and the assertion below fails.
        do {
            floatWindow = shadowOf(app()).getNextStartedService();
        } while (floatWindow != null && !CallTransFloatWindowService.class.getName().equals(floatWindow.getComponent().getClassName()));
        assertNotNull("floating window not started", floatWindow);
        // Built from the very intent the screen sent, and only created, not started; the assertion
        // after the tone relies on its adapter being fed in this state.
        ServiceController<CallTransFloatWindowService> fw = Robolectric.buildService(CallTransFloatWindowService.class, floatWindow).create();

        // Three seconds of tone; the wait below allows 30000 ms, not the default, for recognition
        // and translation to reach the list.
        say(3000);
        assertTrue("nothing translated", waitFor(() -> translated(a.chatAdapter.getCurrentList()), 30000));
        assertTrue("floating window not fed", waitFor(() -> translated(fw.get().adapter.getCurrentList())));

        // Stopping must ask for a title; the record is saved under the text typed into the prompt
        // once the confirming view is clicked.
        a.binding.btnStop.performClick();
        assertTrue("no save prompt", waitFor(() -> a.promptDialog.isAdded()));
        ((EditText) a.promptDialog.getDialog().findViewById(DrawableResources.mainText)).setText("Call with Bob");
        clickIn(a.promptDialog, DrawableResources.counterText);
        // An empty view model after confirming is taken as the sign that the session was saved and
        // cleared.
        assertTrue("not saved", waitFor(() -> a.viewModel.isEmpty()));
        // Destroyed once the session has ended, so the service does not outlive the test.
        fw.destroy();

        a.binding.ivInfoList.performClick();
        // The list screen is built from the intent this click produced, so whatever the screen put
        // into it is kept.
        Intent toList = nextStarted(a);
        assertEquals(CallTransInfoListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<CallTransInfoListActivity> lc = Robolectric.buildActivity(CallTransInfoListActivity.class, toList).setup();
        // Exactly one row is expected: the record that was just saved under the typed title.
        assertTrue("record not listed", waitFor(() -> lc.get().adapter.getItemCount() == 1
                && "Call with Bob".equals(lc.get().adapter.getCurrentList().get(0).getTitle())));
        lc.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** A saved call record is deleted from the list only after the user confirms. */
    @Test
    public void recordIsDeletedAfterConfirmation() throws Exception {
        // Saved directly through the repository with its add time set to now; the empty callback
        // ignores the id passed back.
        CallTransInfoEntity e = new CallTransInfoEntity();
        e.setTitle("Old call");
        e.setAddTime(System.currentTimeMillis());
        RecordRepository.getInstance().saveCallTransInfo(e, id -> { });
        ActivityController<CallTransInfoListActivity> lc = open(CallTransInfoListActivity.class, null);
        CallTransInfoListActivity list = lc.get();
        // (the record of another test of this class may be listed too: the repository outlives the app)
        assertTrue(waitFor(() -> titles(list).contains("Old call")));
        // Counted before deleting, so the checks below hold whether or not another test's record
        // is listed too.
        int before = list.adapter.getItemCount();
        // Measuring and laying out at 1080 by 1920 gives the list child views to long-press; the
        // child at the title's index is taken as that title's row, which holds while every row
        // fits on screen.
        list.binding.itemList.measure(0, 0);
        list.binding.itemList.layout(0, 0, 1080, 1920);
        assertTrue(list.binding.itemList.getChildAt(titles(list).indexOf("Old call")).performLongClick());
        idle(100);
        // The long press must open a confirmation held in loadingDialog; clicking its counterText
        // view confirms the delete.
        clickIn(list.loadingDialog, DrawableResources.counterText);
        assertTrue("record not deleted", waitFor(() -> !titles(list).contains("Old call")));
        assertEquals(before - 1, list.adapter.getItemCount());
        // an empty list shows the footer instead
        assertEquals(before == 1 ? View.VISIBLE : View.INVISIBLE, list.binding.footerLayout.getVisibility());
        lc.pause().stop().destroy();
    }
}
