/*
 * Checks rules behind the recording flows. talk() writes a tone-and-silence PCM file that the
 * import flow transcribes into time-ordered parts of a named record. A call record is saved
 * straight through RecordRepository, renamed from the summary menu, and deleted by a long press in
 * a fresh list screen. While cloud.CloudStandIn is stopped, the summary request shows
 * generate_failed. The last test drives RecordViewModel2 without a screen to show that a pending
 * draft save neither overwrites the named record nor sets recordId.
 */
package com.selviro.ai.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.dalravik.houshuxia.R;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.core.RecordRepository;
import app.viewmodel2.RecordViewModel2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules the recording jobs rest on: imported audio transcription, renaming, failures, deleting. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest extends RecordTestSupport {

    /** 16 kHz 16-bit PCM: a tone for each length in ms, with 1.5 s of silence after each. */
    private static File talk(long... toneMs) throws Exception {
        // Each call overwrites the same cache file.
        File f = new File(app().getCacheDir(), "talk.pcm");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // n counts samples across all segments, so the sine phase runs on across segments; i
            // restarts for each one.
            long n = 0;
            for (long ms : toneMs) {
                // 16 samples per ms at 16 kHz. talk(1200, 900) writes 2700 ms, or 43200 samples
                // with 19200 of tone, then 2400 ms, or 38400 samples with 14400 of tone: 163200
                // bytes in all.
                for (long i = 0; i < (ms + 1500) * 16; i++, n++) {
                    // A 440 Hz sine at amplitude 9000 for the tone part, and zero samples for the
                    // trailing silence.
                    short v = i < ms * 16 ? (short) (9000 * Math.sin(2 * Math.PI * 440 * n / 16000.0)) : 0;
                    // write(int) keeps only the low 8 bits, so the low byte then the high byte
                    // gives little-endian 16-bit samples.
                    out.write(v);
                    out.write(v >> 8);
                }
            }
        }
        return f;
    }

    /**
     * Job 33's import: the chosen audio file is transcribed, its sentences become parts in time
     * order, the text is the parts joined, and the named record opens with them.
     */
    @Test
    public void importedAudioIsTranscribedIntoPartsInOrder() throws Exception {
        initSpeechSdk();
        // Two tones separated by silence are expected to become exactly two parts.
        File audio = talk(1200, 900);
        RecordListActivity list = open(new Intent(app(), RecordListActivity.class));
        list.binding.importButton.performClick();
        idle(200);
        list.languageSelectDialog.getDialog().findViewById(R.id.btnConfirm).performClick();
        Intent pick = nextStarted(list);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the PCM file as the picked audio.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        // The naming dialog appears only after transcription ends, which gets up to 40 s.
        assertTrue("not transcribed", waitFor(list.nameDialog::isAdded, 40000));
        typeAndConfirm(list.nameDialog, "Talk");
        Intent[] open = new Intent[1];
        assertTrue("record not opened", waitFor(() -> (open[0] = nextStarted(list)) != null));

        RecordSummaryActivity summary = open(open[0]);
        assertTrue(waitFor(() -> summary.partListAdapter.getItemCount() == 2));
        List<RecordPartListItem> parts = summary.partListAdapter.getCurrentList();
        // Parts are ordered by time.
        assertTrue("parts out of order", parts.get(0).getTime() < parts.get(1).getTime());
        // The transcript is the parts' text joined with no separator.
        assertEquals(parts.get(0).getData() + parts.get(1).getData(), summary.viewModel.getTranscript());
        assertEquals("Talk", summary.binding.tvTitle.getText().toString());
    }

    /**
     * Job 31's records: renamed from the summary's menu, a summary request the cloud does not
     * answer is reported as failed, and a long press in the list deletes the record.
     */
    @Test
    public void callRecordIsRenamedFailureShownAndDeleted() throws Exception {
        CallTransInfoEntity e = new CallTransInfoEntity();
        e.setTitle("Old name");
        e.setAddTime(System.currentTimeMillis());
        e.setLangOur("en");
        e.setTextData("We agreed on the budget.");
        Long[] id = new Long[1];
        // The record is written directly, and its id arrives through the callback.
        RecordRepository.getInstance().saveCallTransInfo(e, r -> id[0] = r);
        assertTrue(waitFor(() -> id[0] != null));

        CallTransInfoListActivity list = open(new Intent(app(), CallTransInfoListActivity.class));
        assertTrue(waitFor(() -> list.adapter.getItemCount() == 1));
        list.binding.itemList.getChildAt(0).performClick();
        // Opened from the intent the row click started.
        CallTransSummaryActivity summary = Robolectric.buildActivity(CallTransSummaryActivity.class, nextStarted(list)).setup().get();
        assertTrue(waitFor(() -> "Old name".contentEquals(summary.binding.titleText.getText())));

        summary.binding.moreView.performClick();
        // The more button opens a popup menu, which is read back as the latest popup window.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_rename).performClick();
        idle(100);
        typeAndConfirm(summary.inputDialog, "Budget call");

        // Stops the cloud so the summary request gets no answer; the finally block starts it again
        // even if the assertion fails, so later tests have it.
        cloud.CloudStandIn.stop();
        try {
            idle(600);
            summary.binding.summaryTab.performClick();
            assertTrue(waitFor(summary.templatePicker::isAdded));
            summary.templatePicker.binding.confirmButton.performClick();
            String failed = summary.getString(R.string.generate_failed);
            // Both the failure text and the confirm dialog must be shown.
            assertTrue("failure not shown", waitFor(() -> failed.contentEquals(summary.binding.summaryTextView.getText())
                    && summary.confirmDialog.isAdded()));
        } finally {
            cloud.CloudStandIn.start();
        }

        // A new list screen reads the record back, so the new name must have been stored.
        CallTransInfoListActivity again = open(new Intent(app(), CallTransInfoListActivity.class));
        assertTrue("new name not kept", waitFor(() -> again.adapter.getItemCount() == 1
                && "Budget call".equals(again.adapter.getCurrentList().get(0).getTitle())));
        again.binding.itemList.getChildAt(0).performLongClick();
        idle(100);
        // Confirming the long-press dialog through its counterText button deletes the record.
        again.loadingDialog.getDialog().findViewById(R.id.counterText).performClick();
        // With no rows left, the footer layout is shown.
        assertTrue("not deleted", waitFor(() -> again.adapter.getItemCount() == 0
                && again.binding.footerLayout.getVisibility() == View.VISIBLE));
    }

    /**
     * Job 33's save: a draft save that is still waiting when the named save is written neither
     * overwrites the named record nor brings its id back for the next recording.
     */
    @Test
    public void draftSaveWaitingAtTheNamedSaveIsDropped() throws Exception {
        // The view model is used on its own, without a screen.
        RecordViewModel2 vm = new RecordViewModel2();
        // Appending the second part happens while the save for the first is still pending.
        for (String pid : new String[]{"p1", "p2"}) {   // the second sentence waits for the first draft save
            RTASRData d = new RTASRData();
            d.setPid(pid);
            d.setDataState(2);
            d.setTag("A");
            d.setData("Sentence " + pid + ".");
            vm.appendPart(d);
        }
        Object[] id = new Object[1];
        // Writes the named record from a PCM path and an AAC target; the callback receives its id.
        vm.writeRecording(new File(app().getCacheDir(), "none.pcm").getPath(),
                new File(app().getCacheDir(), "named.aac").getPath(), "Named", r -> id[0] = r);
        assertTrue(waitFor(() -> id[0] != null));
        // Gives the pending draft save time to run.
        idle(500);
        // recordId must still be -1, so the next recording starts a new record.
        assertEquals("the finished record's id came back", -1, vm.recordId);
        RecordInfoEntity[] row = new RecordInfoEntity[1];
        RecordRepository.getInstance().getRecord((Long) id[0], r -> row[0] = r);
        assertTrue(waitFor(() -> row[0] != null));
        assertEquals("Named", row[0].getTitle());
        // The named row keeps both sentences, joined with no separator, and its own title.
        assertEquals("Sentence p1.Sentence p2.", row[0].getTextData());
    }
}
