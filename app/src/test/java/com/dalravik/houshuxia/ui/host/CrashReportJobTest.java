/*
 * Starts CrashActivity with a two-level exception and checks the report: the title is the
 * exception's simple name, the stack text includes the cause and colours this app's frames blue,
 * the facts panel lists network, version and camera permission, sharing wraps an ACTION_SEND in a
 * chooser, and close finishes the screen.
 */
package com.dalravik.houshuxia.ui.host;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.CrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 19: a crash report shows the error, app frames marked, device/app/permission facts, and can be shared. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest extends HostTestSupport {

    @Test
    public void reportShowsStackAndFacts_shareSendsIt() {
        // The nested cause checks that "Caused by:" lines are included in the stack text.
        IllegalStateException crash = new IllegalStateException("player released", new NullPointerException("no track"));
        // start2 launches from the application context, so the intent is taken from the app's
        // started list, not from an activity.
        CrashActivity.start2(app(), crash);
        Intent started = nextStartedByApp();
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
        CrashActivity report = open(started);

        assertEquals("IllegalStateException", ((TextView) report.findViewById(R.id.crash_title)).getText().toString());
        CharSequence stack = ((TextView) report.findViewById(R.id.crash_message)).getText();
        assertTrue(stack.toString().contains("player released"));
        assertTrue(stack.toString().contains("Caused by: java.lang.NullPointerException: no track"));
        // This test's own frame is an app frame: blue; framework frames stay grey.
        Spanned spans = (Spanned) stack;
        // Finds the first frame from this test class; as an app frame its first character must
        // carry the blue colour span.
        int at = stack.toString().indexOf("CrashReportJobTest.java:");
        ForegroundColorSpan[] mine = spans.getSpans(at, at + 1, ForegroundColorSpan.class);
        assertEquals(0xFF287BDE, mine[0].getForegroundColor());

        TextView info = report.findViewById(R.id.crash_info);
        // The network line arrives after a delay, so the text is polled; the other facts are read
        // once it shows.
        assertTrue(waitFor(() -> info.getText().toString().contains("当前网络访问")));
        assertTrue(info.getText().toString().contains("应用版本：\t2.0.16"));
        // The test grants no camera permission, so the report must say it is not granted.
        assertTrue(info.getText().toString().contains("相机权限：\t未获得"));

        tap(report.findViewById(R.id.crash_share));
        Intent chooser = nextStarted(report);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT; its text must include the
        // exception message.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("player released"));

        tap(report.findViewById(R.id.crash_close));
        assertTrue(report.isFinishing());
    }
}
