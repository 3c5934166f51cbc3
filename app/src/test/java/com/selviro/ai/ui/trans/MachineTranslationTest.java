/*
 * Tests the text-translation screen: typing, translating, copying to the clipboard, playing the
 * result aloud, swapping languages, refusing empty input, and the top-up offer when the quota is
 * spent. Each test opens the screen through screen(), which stores the controller so that after()
 * can destroy it. after() also puts AuthManager back to auth type 0 and aiPlatform 1. The quota
 * test changes both of these singleton values, and without the reset they would carry into the
 * next test.
 */
package com.selviro.ai.ui.trans;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.WebMsUsagePayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AuthManager;
import app.core.LoginManager;
import app.core.TtsManager;
import app.ids.DrawableResources;
import app.ids.StringIds;

import static org.junit.Assert.*;

/** Job 26, text translation: type, translate (behind licence and quota), copy and play. */
@RunWith(RobolectricTestRunner.class)
public class MachineTranslationTest extends TransTestSupport {
    private ActivityController<MachineTranslationActivity> c;

    @After
    public void after() {
        if (c != null) c.pause().stop().destroy();
        AuthManager.getInstance().setAuthType(0);
        AuthManager.getInstance().aiPlatform = 1;
    }

    /**
     * The text is set after setup, so the field holds exactly this input when the test taps a
     * button.
     */
    private MachineTranslationActivity screen(String input) throws InterruptedException {
        c = open(MachineTranslationActivity.class, null);
        MachineTranslationActivity a = c.get();
        a.binding.etInput.setText(input);
        return a;
    }

    @Test
    public void translateCopyAndPlay() throws Exception {
        assertTileRefused(h -> h.binding.itemMachineTranslation, MachineTranslationActivity.class);
        initSpeechSdk();
        // Chinese input; the assertion below checks only that the output differs from it, not what
        // it says.
        MachineTranslationActivity a = screen("你好，今天天气很好");
        a.binding.btnTranslate.performClick();
        assertTrue("no translation", waitFor(() -> a.binding.tvOutput.getText().length() > 0));
        String out = a.binding.tvOutput.getText().toString();
        assertNotEquals("你好，今天天气很好", out);

        a.binding.ivCopy.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the translation on screen.
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        // An AtomicBoolean, because the TTS start callback can run off the test thread while
        // waitFor polls it.
        AtomicBoolean played = new AtomicBoolean();
        TtsManager.getInstance().addListener(new TtsManager.TtsListener() {
            @Override
            public void onPlayStart(String id) {
                played.set(true);
            }

            @Override
            public void onPlayEnd(String id) {
            }
        });
        a.binding.ivPlay.performClick();
        assertTrue("translation not spoken", waitFor(played::get));
    }

    /** Swapping exchanges the languages and moves the output into the input. */
    @Test
    public void swapExchangesLanguagesAndTexts() throws Exception {
        MachineTranslationActivity a = screen("hello");
        a.binding.tvOutput.setText("你好");
        // Read before the swap, so each language can be checked as having moved to the other side.
        String src = a.srcLang, out = a.outLang;
        a.binding.ivSwap.performClick();
        assertEquals(out, a.srcLang);
        assertEquals(src, a.outLang);
        assertEquals("你好", a.binding.etInput.getText().toString());
        assertEquals("hello", a.binding.tvOutput.getText().toString());
    }

    @Test
    public void emptyInputIsRefused() throws Exception {
        MachineTranslationActivity a = screen("  ");
        a.binding.etInput.setText("");
        a.binding.btnTranslate.performClick();
        // A second passes so that the empty-input toast is posted before it is read.
        idle(1000);
        assertEquals(a.getString(StringIds.input_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", a.binding.tvOutput.getText().toString());
    }

    /** Pay-per-use device with its quota used up: no translation, the top-up page is offered. */
    @Test
    public void exhaustedQuotaOffersTopUp() throws Exception {
        AuthManager.getInstance().setAuthType(3);
        AuthManager.getInstance().aiPlatform = 2;
        AuthManager.getInstance().setDeviceId("AA:BB:CC:44:55:77");
        LoginManager.getInstance().setToken("token-1");
        MachineTranslationActivity a = screen("你好");
        a.binding.btnTranslate.performClick();
        // The quota dialog is awaited instead of the output, since the output must stay empty.
        assertTrue("quota dialog not shown", waitFor(() -> a.confirmDialog.isAdded()));
        assertEquals("", a.binding.tvOutput.getText().toString());
        // Confirming must launch the pay page; the started intent is then read and checked for
        // WebMsUsagePayActivity.
        clickIn(a.confirmDialog, DrawableResources.counterText);
        Intent pay = nextStarted(a);
        assertNotNull(pay);
        assertEquals(WebMsUsagePayActivity.class.getName(), pay.getComponent().getClassName());
    }
}
