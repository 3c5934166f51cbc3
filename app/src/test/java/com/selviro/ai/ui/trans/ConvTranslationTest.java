/*
 * Exercises the conversation-translation screen: each side speaks a turn, the turn is recognised
 * and translated, and the finished turn is read aloud. The rows must come back when the screen is
 * reopened. The language pair is stored under PrefsHelper keys before the screen opens. The kept
 * history lives in the conv_trans_cache preference, which the clearing test fills directly with
 * Gson-serialised rows. A further test checks that a same-language or unsupported pair leaves the
 * screen idle with a toast.
 */
package com.selviro.ai.ui.trans;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.ui.ConvTranslationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.TtsManager;
import app.ids.DrawableResources;
import app.ids.StyleIds;
import app.util.JsonUtil;
import app.util.PrefsHelper;

import static org.junit.Assert.*;

/** Job 27, conversation translation: one side speaks, the turn is translated and kept for next time. */
@RunWith(RobolectricTestRunner.class)
public class ConvTranslationTest extends TransTestSupport {
    /**
     * A row is listed as source=translation only when both parts are non-empty, so rows still
     * missing a translation are left out; comparing these lists is how history is checked.
     */
    private static List<String> texts(ConvTranslationActivity a) {
        List<String> out = new ArrayList<>();
        for (ChatListItem i : a.chatAdapter.getCurrentList()) {
            if (!i.getSrc().isEmpty() && !i.getTrans().isEmpty()) out.add(i.getSrc() + "=" + i.getTrans());
        }
        return out;
    }

    @Test
    public void turnIsTranslatedAndCachedHistoryComesBack() throws Exception {
        assertTileRefused(h -> h.binding.itemConvTranslation, ConvTranslationActivity.class);
        initSpeechSdk();
        PrefsHelper.getInstance().putString("ct_lang_in", "cn");
        PrefsHelper.getInstance().putString("ct_lang_out", "en");
        // Copy-on-write, so playback callbacks can add to it while the test thread reads it.
        List<String> spoken = new CopyOnWriteArrayList<>();
        TtsManager.TtsListener tts = new TtsManager.TtsListener() {
            @Override
            public void onPlayStart(String tag) {
            }

            @Override
            public void onPlayEnd(String tag) {
                // Each finished playback records its tag; the turn's own playback is recognised by
                // the tag ConvTransViewModel.
                spoken.add(tag);
            }
        };
        TtsManager.getInstance().addListener(tts);
        ActivityController<ConvTranslationActivity> c = open(ConvTranslationActivity.class, null);
        ConvTranslationActivity a = c.get();
        // Tapping side A's button must connect the recogniser; a second tap on the same button
        // ends the turn.
        a.binding.ivSpeakA.performClick();
        assertTrue("not listening", waitFor(() -> a.viewModel.isConnected()));
        say(3000);
        assertTrue("nothing translated", waitFor(() -> !texts(a).isEmpty(), 30000));
        // Waits past the buttons' debounce interval before the second tap, otherwise that tap
        // could be ignored.
        idle(600);
        a.binding.ivSpeakA.performClick();
        assertTrue(waitFor(() -> !a.viewModel.isConnected()));
        // The turn ends: its translation is spoken without a tap.
        assertTrue("translation not spoken", waitFor(() -> spoken.contains("ConvTransViewModel")));
        // Side B speaks English: it is recognised as English words.
        int turns = texts(a).size();
        a.binding.ivSpeakB.performClick();
        assertTrue("B not listening", waitFor(() -> a.viewModel.isConnected()));
        say(3000);
        assertTrue("B not translated", waitFor(() -> texts(a).size() > turns, 30000));
        // The first row after the count taken before B spoke is B's turn.
        String b = texts(a).get(turns);
        // B's source must be Latin letters, spaces and dots before the equals sign: "Hello.=你好"
        // matches, while a row with a Chinese source would not.
        assertTrue(b, b.matches("[A-Za-z .]+=.+"));
        idle(600);
        a.binding.ivSpeakB.performClick();
        assertTrue(waitFor(() -> !a.viewModel.isConnected()));
        // Removed so that later tests on the shared TtsManager singleton do not add to this list.
        TtsManager.getInstance().removeListener(tts);
        // Snapshot taken before destroying; the reopened screen must show the same rows in the
        // same order.
        List<String> said = texts(a);
        c.pause().stop().destroy();

        ActivityController<ConvTranslationActivity> again = open(ConvTranslationActivity.class, null);
        assertTrue("history not restored", waitFor(() -> texts(again.get()).equals(said)));
        again.pause().stop().destroy();
    }

    /** The same language on both sides, or a pair the engine lacks (Tibetan with Chinese), is refused before listening. */
    @Test
    public void samePairOrUnsupportedPairIsRefused() throws Exception {
        // Each pair is tried on a fresh screen and matched with the toast text at the same index
        // in tips.
        String[][] pairs = {{"en", "en"}, {"cn_tibetan", "cn"}};
        int[] tips = {StyleIds.sameLanguage, StyleIds.unsupportedLanguage};
        for (int i = 0; i < pairs.length; i++) {
            PrefsHelper.getInstance().putString("ct_lang_in", pairs[i][0]);
            PrefsHelper.getInstance().putString("ct_lang_out", pairs[i][1]);
            ActivityController<ConvTranslationActivity> c = open(ConvTranslationActivity.class, null);
            ConvTranslationActivity a = c.get();
            a.binding.ivSpeakA.performClick();
            // A second of idling lets the refusal toast be posted before it is read.
            idle(1000);
            assertEquals(a.getString(tips[i]), ShadowToast.getTextOfLatestToast());
            // No role and no connection show that the refusal came before listening began.
            assertNull(a.role);
            assertFalse(a.viewModel.isConnected());
            c.pause().stop().destroy();
        }
    }

    /** Clearing asks first, then empties the list and the kept history, so reopening shows nothing. */
    @Test
    public void clearEmptiesListAndHistory() throws Exception {
        List<ChatListItem> kept = Collections.singletonList(new ChatListItem("s1", "你好", "cn", "Hello", "en", Role.A, 1L));
        // Written in the JSON list form that the screen reads back, so the screen opens showing
        // the single row 你好=Hello.
        PrefsHelper.getInstance().putString("conv_trans_cache", JsonUtil.toJsonType(kept, new TypeToken<List<ChatListItem>>() {
        }.getType()));
        ActivityController<ConvTranslationActivity> c = open(ConvTranslationActivity.class, null);
        ConvTranslationActivity a = c.get();
        assertEquals(Collections.singletonList("你好=Hello"), texts(a));
        a.binding.ivClear.performClick();
        idle(100);
        assertEquals(1, texts(a).size()); // nothing cleared before the user confirms
        // Confirming must empty both the visible list and, as the reopen below checks, the stored
        // history.
        clickIn(a.confirmDialog, DrawableResources.counterText);
        assertTrue(waitFor(() -> texts(a).isEmpty()));
        c.pause().stop().destroy();
        ActivityController<ConvTranslationActivity> again = open(ConvTranslationActivity.class, null);
        // Checked with no waitFor: the history must already be empty when the new screen comes up.
        assertTrue(texts(again.get()).isEmpty());
        again.pause().stop().destroy();
    }
}
