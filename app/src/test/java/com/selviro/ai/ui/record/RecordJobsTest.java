package com.selviro.ai.ui.record;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalravik.houshuxia.R;
import com.selviro.ai.ui.CardRecordActivity;
import com.selviro.ai.ui.CardRecordListActivity;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import dialog.ItemPickerDialogFragment;
import dialog.MessageDialogFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 32 and 33, as far as they run: the recording lists open their recording screens, and a
 * recording with nothing recorded is refused on save.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() {
        cloud.CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the buttons' debounce interval
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void cardRecordListOpensRecorderWhichRefusesEmptySave() {
        CardRecordListActivity list = Robolectric.buildActivity(CardRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardRecordListActivity.class)).setup().get();
        idle(300);
        list.binding.addButton.performClick();
        Intent rec = shadowOf(list).getNextStartedActivity();
        assertEquals(CardRecordActivity.class.getName(), rec.getComponent().getClassName());
        CardRecordActivity screen = Robolectric.buildActivity(CardRecordActivity.class, rec).setup().get();
        idle(600);
        screen.binding.saveButton.performClick();
        idle(100);
        assertEquals(screen.getString(R.string.record_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.nameDialog.isAdded());
        screen.binding.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recordListOpensRealTimeRecordingInChosenLanguage() {
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class)).setup().get();
        idle(300);
        list.binding.newRecordButton.performClick();
        idle(200);
        ItemPickerDialogFragment picker = list.languageSelectDialog;
        assertTrue("language picker not shown", picker.isAdded());
        picker.getDialog().findViewById(R.id.btnConfirm).performClick();
        idle(200);
        Intent rec = shadowOf(list).getNextStartedActivity();
        assertNotNull("recording not opened", rec);
        assertEquals(RecordActivity.class.getName(), rec.getComponent().getClassName());
        assertFalse(rec.getStringExtra("lang").isEmpty());

        RecordActivity screen = Robolectric.buildActivity(RecordActivity.class, rec).setup().get();
        idle(600);
        screen.binding.btnSave.performClick();
        idle(200);
        String shown = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment) shown = ((MessageDialogFragment) f).message;
        }
        assertEquals(screen.getString(R.string.record_empty), shown);
    }

}
