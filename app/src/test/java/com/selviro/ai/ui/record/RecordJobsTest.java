/*
 * Exercises the call, card and live recording flows from their list or record screens through to
 * the summaries. The call test puts AudioManager into MODE_IN_CALL, records after a language pair
 * is confirmed, and ends the call by returning to MODE_NORMAL, which brings up the naming dialog.
 * It then lists, opens and summarises the record with the second template. The card test checks
 * the empty-save refusal, pause and resume, and that a single record row results. It then
 * transcribes the file, summarises it and builds a mind map. The two RecordListActivity tests
 * check that the tapped language survives a stop and restart, and walk live recognition through
 * pause, naming, saving and the mind map. The speaking flag is set true only while speech is
 * needed and reset afterwards.
 */
package com.selviro.ai.ui.record;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.selviro.ai.database.entity.RecordInfoEntity;
import com.selviro.ai.ui.CallRecordActivity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.CardRecordActivity;
import com.selviro.ai.ui.CardRecordListActivity;
import com.selviro.ai.ui.CardRecordSummaryActivity;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import adapter.RecordPartAdapter;
import app.core.RecordRepository;
import app.voice.LanguageItem;
import dialog.MessageDialogFragment;
import dialog.TextInputDialog;

import static org.junit.Assert.*;

/** Jobs 31, 32 and 33, driven as the user does, from their list screens to the summaries. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest extends RecordTestSupport {

    /**
     * Job 31: during a call, pick the language pair and record; the call ends, the record is named,
     * listed, opened and summarised with the chosen template.
     */
    @Test
    public void callRecordingIsNamedListedAndSummarised() throws Exception {
        // The refused licence leaves call recording unsupported: its tile stays hidden.
        assertTileRefused(h -> h.binding.itemCallRecord, CallRecordActivity.class);
        // Initialised only after the tile check, which needs the licence still refused.
        initSpeechSdk();
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Recording is tied to call state. Setting MODE_NORMAL later ends the call, and that is
        // what brings up the naming dialog.
        am.setMode(AudioManager.MODE_IN_CALL);
        // Built by hand so that the controller can be destroyed explicitly once the list intent is
        // captured.
        ActivityController<CallRecordActivity> recorder = Robolectric.buildActivity(CallRecordActivity.class,
                new Intent(app(), CallRecordActivity.class)).setup();
        CallRecordActivity screen = recorder.get();
        idle(600);
        // Tapping the frame asks for the language pair; the idle gives the dialog time to be
        // added.
        screen.binding.frameContainer.performClick();
        idle(200);
        assertTrue("language pair not asked", screen.languagePickerDialog.isAdded());
        // Confirms the preselected pair.
        screen.languagePickerDialog.getDialog().findViewById(R.id.confirmButton).performClick();
        assertTrue("not recording", waitFor(() -> screen.binding.waveAnimationView.getVisibility() == View.VISIBLE));
        // The speaking flag is true only until the view model holds recognised content, with up to
        // 30 s to get there.
        speaking = true;
        assertTrue("nothing heard", waitFor(() -> !screen.viewModel.isEmpty(), 30000));
        speaking = false;

        am.setMode(AudioManager.MODE_NORMAL); // the call ends
        assertTrue("name not asked", waitFor(screen.permissionDialog::isAdded));
        typeAndConfirm(screen.permissionDialog, "Call with Ann");
        // The save is complete when the pending content is empty and loading is FALSE.
        // Boolean.FALSE.equals also treats a null LiveData value as not finished.
        assertTrue("not saved", waitFor(() -> screen.viewModel.isEmpty()
                && Boolean.FALSE.equals(screen.viewModel.getLoading().getValue())));

        // The stop icon starts the list screen; its intent is captured before the recorder is torn
        // down.
        screen.binding.stopIcon.performClick();
        Intent listIntent = nextStarted(screen);
        recorder.pause().stop().destroy(); // leaving the recorder starts nothing
        // After destroy, the view model no longer reports ready.
        assertFalse(screen.viewModel.isReady());
        assertEquals(CallTransInfoListActivity.class.getName(), listIntent.getComponent().getClassName());
        CallTransInfoListActivity list = open(listIntent);
        // The first row must carry the name typed at the end of the call.
        assertTrue("not listed", waitFor(() -> list.adapter.getItemCount() > 0
                && "Call with Ann".equals(list.adapter.getCurrentList().get(0).getTitle())));
        // A saved duration of zero would fail here.
        assertTrue("saved without its duration", list.adapter.getCurrentList().get(0).getDuration() > 0);
        list.binding.itemList.getChildAt(0).performClick();
        Intent open = nextStarted(list);
        assertEquals(CallTransSummaryActivity.class.getName(), open.getComponent().getClassName());

        CallTransSummaryActivity summary = open(open);
        assertTrue("transcript not shown", waitFor(() -> summary.summaryAdapter.getItemCount() > 0));
        // The player shows because the record keeps its audio.
        assertEquals("no recording to play", View.VISIBLE, summary.binding.playerLayout.getVisibility());
        idle(600);
        summary.binding.summaryTab.performClick();
        assertTrue("no template choice", waitFor(summary.templatePicker::isAdded));
        idle(100);
        // The second template row is chosen, and the summary text must then contain "template
        // 1030".
        summary.templatePicker.binding.templateList.getChildAt(1).performClick(); // the interview template
        summary.templatePicker.binding.confirmButton.performClick();
        // The summary gets up to 40 s.
        assertTrue("not summarised", waitFor(() -> summary.summaryViewModel.hasSummary(), 40000));
        assertTrue(summary.binding.summaryTextView.getText().toString().contains("template 1030"));
    }

    /** Job 32: record a card (pause and resume), name it, transcribe the file, summarise and map it. */
    @Test
    public void cardRecordingIsNamedTranscribedAndSummarised() throws Exception {
        assertTileRefused(h -> h.binding.itemCardRecord, CardRecordListActivity.class);
        initSpeechSdk();
        // Records added from this moment on are the ones counted after the save.
        long begin = System.currentTimeMillis();
        CardRecordListActivity list = open(new Intent(app(), CardRecordListActivity.class));
        list.binding.addButton.performClick();
        Intent rec = nextStarted(list);
        assertEquals(CardRecordActivity.class.getName(), rec.getComponent().getClassName());
        // Built by hand so the recorder can be destroyed after it finishes.
        ActivityController<CardRecordActivity> recorder = Robolectric.buildActivity(CardRecordActivity.class, rec).setup();
        CardRecordActivity screen = recorder.get();
        idle(600);
        // Nothing recorded yet: saving is refused.
        screen.binding.saveButton.performClick();
        // Saving with nothing recorded shows the record_empty toast.
        assertEquals(screen.getString(R.string.record_empty), ShadowToast.getTextOfLatestToast());

        // Speech is on before recording starts.
        speaking = true;
        screen.binding.toggleButton.performClick();
        assertTrue("not recording", waitFor(() -> screen.binding.recordingView.getVisibility() == View.VISIBLE));
        // At least 1500 ms must be counted before pausing.
        assertTrue("no time counted", waitFor(() -> screen.viewModel.getRecordedDuration() >= 1500));
        idle(600);
        screen.binding.toggleButton.performClick();
        // Pausing switches to the idle view.
        assertTrue("not paused", waitFor(() -> screen.binding.idleView.getVisibility() == View.VISIBLE));
        idle(600);
        screen.binding.toggleButton.performClick();
        assertTrue("not resumed", waitFor(() -> screen.binding.recordingView.getVisibility() == View.VISIBLE));
        // After resuming, the total must reach 2500 ms.
        assertTrue(waitFor(() -> screen.viewModel.getRecordedDuration() >= 2500));
        speaking = false;

        screen.binding.saveButton.performClick();
        assertTrue("name not asked", waitFor(screen.nameDialog::isAdded));
        typeAndConfirm(screen.nameDialog, "Standup");
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        assertTrue("summary not opened", waitFor(() -> (next[0] = nextStarted(screen)) != null));
        assertEquals(CardRecordSummaryActivity.class.getName(), next[0].getComponent().getClassName());
        // Saving finishes the recorder.
        assertTrue(screen.isFinishing());
        // Destroying the recorder releases the microphone.
        recorder.pause().stop().destroy(); // the microphone is released
        // The drafts saved while recording and the named save are one record.
        List<?>[] rows = new List<?>[1];
        // Records arrive through a callback, so the slot is filled later and waited on.
        RecordRepository.getInstance().getAllRecords(r -> rows[0] = r);
        assertTrue(waitFor(() -> rows[0] != null));
        // Exactly one row added since begin: the drafts saved while recording and the named save
        // share one record.
        assertEquals(1, rows[0].stream().filter(e -> ((RecordInfoEntity) e).getAddTime() >= begin).count());

        CardRecordSummaryActivity summary = open(next[0]);
        assertTrue("title not shown", waitFor(() -> "Standup".contentEquals(summary.vb.titleText.getText())));
        // The transcribe prompt shows only once the audio path is known.
        assertTrue("no transcribe prompt", waitFor(() -> summary.vb.progressView.getVisibility() == View.VISIBLE
                && summary.viewModel.getAudioPath().getValue() != null));
        summary.vb.progressView.performClick();
        assertTrue(waitFor(summary.shareDialog::isAdded));
        // Confirming the share dialog starts transcription, which gets up to 30 s.
        summary.shareDialog.binding.confirmButton.performClick();
        assertTrue("not transcribed", waitFor(() -> !summary.adapter.getCurrentList().isEmpty(), 30000));
        // The first part's text is reused to check the summary.
        String first = summary.adapter.getCurrentList().get(0).getData();
        assertFalse(first.isEmpty());
        // The height is compared in pixels, as 100 dp times density; at density 2.0 that is at
        // least 200 px.
        assertTrue("transcript gets no room", waitFor(() -> summary.vb.partsList.getChildCount() > 0
                && summary.vb.partsList.getHeight() >= 100 * summary.getResources().getDisplayMetrics().density));

        idle(600);
        summary.vb.summaryTab.performClick();
        assertTrue("no template choice", waitFor(summary.templateDialog::isAdded));
        // Confirms the default template.
        summary.templateDialog.binding.confirmButton.performClick();
        // The summary must include the first transcribed part's text.
        assertTrue("not summarised", waitFor(() -> summary.vb.summaryView.getText().toString().contains(first), 30000));
        idle(600);
        summary.vb.mindMapTab.performClick();
        assertTrue("no mind map", waitFor(summary.viewModel::isMindMapReady, 30000));
    }

    /** Job 33: the language tapped in the picker is the one recorded, also after leaving the app and coming back. */
    @Test
    public void tappedLanguageIsRecordedAfterTheScreenComesBack() {
        // Started without an intent, which the language flow does not need.
        ActivityController<RecordListActivity> c = Robolectric.buildActivity(RecordListActivity.class).setup();
        RecordListActivity list = c.get();
        list.binding.newRecordButton.performClick();
        idle(200);
        RecyclerView rows = list.languageSelectDialog.getDialog().findViewById(R.id.recyclerView);
        // The second language of the picker, whose code must come through.
        LanguageItem second = (LanguageItem) list.languageSelectDialog.items.get(1);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Stopping and restarting the same activity instance, so the tapped row must survive
        // onStop, onRestart and onResume.
        c.pause().stop().restart().start().resume();
        idle(200);
        // Confirmed only after the screen comes back.
        list.languageSelectDialog.getDialog().findViewById(R.id.btnConfirm).performClick();
        // The record intent carries the tapped language's code in the "lang" extra.
        assertEquals(second.getCode(), nextStarted(list).getStringExtra("lang"));
    }

    /** Job 33: pick a language, record with live recognition, pause, name it, open its mind map. */
    @Test
    public void liveRecordingIsTranscribedSavedAndMapped() throws Exception {
        initSpeechSdk();
        RecordListActivity list = open(new Intent(app(), RecordListActivity.class));
        list.binding.newRecordButton.performClick();
        idle(200);
        assertTrue("language picker not shown", list.languageSelectDialog.isAdded());
        // Confirms the default language.
        list.languageSelectDialog.getDialog().findViewById(R.id.btnConfirm).performClick();
        Intent rec = nextStarted(list);
        assertEquals(RecordActivity.class.getName(), rec.getComponent().getClassName());

        RecordActivity screen = open(rec);
        idle(600);
        // The parts adapter of the record screen; recognised sentences appear in it.
        RecordPartAdapter parts = (RecordPartAdapter) screen.binding.rvParts.getAdapter();
        // Nothing recorded yet: saving is refused.
        screen.binding.btnSave.performClick();
        idle(200);
        // An empty save is refused by a message dialog carrying record_empty, which is dismissed
        // before recording starts.
        MessageDialogFragment refusal = shownDialog(screen, MessageDialogFragment.class);
        assertEquals(screen.getString(R.string.record_empty), refusal.message);
        refusal.dismiss();
        speaking = true;
        screen.binding.ivRecord.performClick();
        // At least one recognised part must appear within 30 s.
        assertTrue("nothing recognised", waitFor(() -> !parts.getCurrentList().isEmpty(), 30000));
        // the engine counts time at its one-second ticks: pause once a second was counted
        assertTrue("no time counted", waitFor(() -> !"00:00:00".contentEquals(screen.binding.tvDuration.getText())));
        speaking = false;
        idle(600);
        // The second tap on the record button pauses recording.
        screen.binding.ivRecord.performClick();
        idle(200);
        // While paused, the label shows the resume string.
        assertEquals(screen.getString(R.string.resume), screen.binding.tvRecordLabel.getText().toString());
        screen.binding.btnSave.performClick();
        idle(200);
        // Saving asks for a name through the text input dialog.
        typeAndConfirm(shownDialog(screen, TextInputDialog.class), "Lecture");
        Intent[] next = new Intent[1];
        assertTrue("summary not opened", waitFor(() -> (next[0] = nextStarted(screen)) != null));
        assertEquals(RecordSummaryActivity.class.getName(), next[0].getComponent().getClassName());

        RecordSummaryActivity summary = open(next[0]);
        assertTrue("title not shown", waitFor(() -> "Lecture".contentEquals(summary.binding.tvTitle.getText())));
        RecordInfoEntity[] saved = new RecordInfoEntity[1];
        // The saved row is found by its title among all records.
        RecordRepository.getInstance().getAllRecords(r -> saved[0] = r.stream()
                .filter(e -> "Lecture".equals(e.getTitle())).findFirst().orElse(null));
        assertTrue("not saved", waitFor(() -> saved[0] != null));
        // The saved row must carry a non-zero duration.
        assertTrue("saved without its duration", saved[0].getDuration() > 0);
        // The summary screen reloads the parts from the saved record.
        assertTrue("parts not reloaded", waitFor(() -> !summary.partListAdapter.getCurrentList().isEmpty()));
        assertTrue("transcript gets no room", waitFor(() -> summary.binding.rvParts.getChildCount() > 0
                && summary.binding.rvParts.getHeight() >= 100 * summary.getResources().getDisplayMetrics().density));
        idle(600);
        summary.binding.tvTabMindMap.performClick();
        // The mind map gets up to 30 s.
        assertTrue("no mind map", waitFor(() -> summary.viewModel.isMindMapReady(), 30000));
    }
}
