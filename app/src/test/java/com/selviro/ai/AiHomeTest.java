/*
 * Checks the AI home reached through FeatureAi.startAIHome. It covers which activity the start
 * call opens for auth type 0, forced login and another device type. It also covers the tiles and
 * licence refusal of the opened home, and the Bluetooth device picker. openHome keeps the activity
 * controller so tearDown can pause, stop and destroy the screen. tearDown also turns the user
 * module and forced login back off on the shared FeatureAi instance, so one test's flags do not
 * reach the next.
 */
package com.selviro.ai;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.MachineTranslationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import app.core.AppSettings;
import app.core.AuthManager;
import app.ids.StyleIds;
import app.util.DeviceListManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21: the AI row of a headset panel calls FeatureAi...startAIHome(); the AI home opens, its
 * tiles sit behind the licence check (which the stand-in refuses), and the device picker works.
 */
@RunWith(RobolectricTestRunner.class)
public class AiHomeTest extends AiTestSupport {
    /**
     * The device id handed to the module; the first test checks that AuthManager ends up holding
     * it.
     */
    private static final String MAC = "AA:BB:CC:11:22:33";
    /**
     * Set only by openHome; it stays null in tests that never build the home, and tearDown then
     * skips the teardown.
     */
    private ActivityController<AIHomeRecordCardActivity> controller;

    @Before
    public void setUp() {
        grantPermissions();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Undoes the flags forcedLoginOpensLoginInsteadOfHome sets, so the other tests reach the
        // home instead of the login screen.
        FeatureAi.getInstance().enableUserModule(false).setForceLogin(false);
    }

    /** As the headset panel's AI row does for a device without a 16-char licence (auth type 0). */
    private Intent enterFromHeadsetPanel() {
        // The chained setters configure the shared module before startAIHome. The started intent
        // is read from the application, since no activity launched it.
        FeatureAi.getInstance().setAuthType(0).setDeviceId(MAC).setShowRecordSummary(false).startAIHome();
        return nextStartedByApp();
    }

    /**
     * Fails at once if the start call launched nothing or another screen. It then builds the
     * record-card home from that very intent, so the screen sees the same extras.
     */
    private AIHomeRecordCardActivity openHome() {
        Intent home = enterFromHeadsetPanel();
        assertNotNull("startAIHome opened nothing", home);
        assertEquals(AIHomeRecordCardActivity.class.getName(), home.getComponent().getClassName());
        controller = Robolectric.buildActivity(AIHomeRecordCardActivity.class, home).setup();
        // Lets the home's start-up work run for 300 ms before its views and dialogs are read.
        idle(300);
        return controller.get();
    }

    @Test
    public void aiRowOpensHomeAndTileStaysBehindRefusedLicence() throws Exception {
        AIHomeRecordCardActivity home = openHome();
        assertEquals(MAC, AuthManager.getInstance().getDeviceId());
        // At phone size each shown tile has room, its label and an icon.
        float dp = home.getResources().getDisplayMetrics().density;
        // Hidden tiles are skipped. Each visible one must be a TextView with text, a left compound
        // drawable and a height of at least 40 dp; at density 2 that means 80 px or more.
        for (View tile : new View[]{home.binding.itemCardRecord, home.binding.itemFreeTalk, home.binding.itemMachineTranslation,
                home.binding.itemConvTranslation, home.binding.itemVoiceTranslation, home.binding.itemSimulInterp,
                home.binding.itemAiChat, home.binding.itemCallTranslation, home.binding.itemCallRecord}) {
            if (tile.getVisibility() != View.VISIBLE) continue;
            TextView label = (TextView) tile;
            assertTrue(label.getText() + " h=" + tile.getHeight(), tile.getHeight() >= 40 * dp && label.length() > 0
                    && label.getCompoundDrawables()[0] != null);
        }
        // A device id is set, so the home checks the licence at once: the refusal is shown.
        assertTrue("the licence refusal was not shown on opening", waitFor(() -> home.alertDialog.isShowing()));
        // Closing the refusal shown on opening, and draining what was started meanwhile, leaves
        // only the effects of the tile click below to be checked.
        home.alertDialog.dismiss();
        idle(100);
        nextStarted(home); // drop anything started while opening

        home.binding.itemMachineTranslation.performClick();
        boolean shown = waitFor(() -> home.alertDialog.isShowing());
        assertTrue("the licence refusal was not shown", shown);
        // Auth type 0: the refused licence asks the user to scan the device's code.
        assertEquals(home.getString(StyleIds.authRequiredMessage), home.alertDialog.message);
        // The refusal has to replace the loading dialog, not sit on top of it.
        assertFalse("loading dialog left open", home.progressDialog.isShowing());
        Intent started = nextStarted(home);
        // Passes when nothing was started, or when what was started is not machine translation.
        assertTrue("feature opened without a licence: " + started, started == null
                || !MachineTranslationActivity.class.getName().equals(started.getComponent().getClassName()));
        assertFalse(AuthManager.getInstance().refreshAuthCache());
    }

    @Test
    public void forcedLoginOpensLoginInsteadOfHome() {
        FeatureAi.getInstance().enableUserModule(true).setForceLogin(true);
        Intent next = enterFromHeadsetPanel();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherHomeTypeStillOpensTheRecordCardHome() {
        // The home type is saved and restored in finally, so the shared settings are back to their
        // earlier value even when the assertion fails.
        int before = AppSettings.getInstance().getHomeType();
        FeatureAi.getInstance().setDeviceType(1);
        try {
            Intent next = enterFromHeadsetPanel();
            assertEquals(AIHomeRecordCardActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            FeatureAi.getInstance().setDeviceType(before);
        }
    }

    @Test
    public void devicePickerListsPairedDevicesAndSelects() throws Exception {
        // Two bonded devices are put on an enabled shadow adapter before the home opens, so the
        // picker has them to list.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(adapter.getRemoteDevice("11:22:33:44:55:66"));
        bonded.add(adapter.getRemoteDevice("66:55:44:33:22:11"));
        shadowOf(adapter).setBondedDevices(bonded);

        AIHomeRecordCardActivity home = openHome();
        home.binding.layoutDevice.performClick();
        assertTrue(waitFor(() -> home.deviceListDialog.isShowing()));
        View root = home.deviceListDialog.getDialog().getWindow().getDecorView();
        idle(100);
        // The failure message adds the manager's list size, the adapter count, the list height and
        // its child count. A failing run then shows at which step the rows went missing.
        String text = allText(root);
        RecyclerView list = findRecycler(root);
        text += " list=" + DeviceListManager.getInstance().getDeviceList().size() + " items=" + list.getAdapter().getItemCount()
                + " h=" + list.getHeight() + " children=" + list.getChildCount();
        assertTrue(text, text.contains("11:22:33:44:55:66") && text.contains("66:55:44:33:22:11"));

        // The parent of the text showing the address is taken as the row. It must sit directly in
        // the RecyclerView for its click to be the item click that selects the device and closes
        // the dialog.
        View row = (View) findText(root, "66:55:44:33:22:11").getParent();
        assertTrue(row.getParent() instanceof RecyclerView);
        row.performClick();
        idle(100);
        assertFalse(home.deviceListDialog.isShowing());
        assertEquals("66:55:44:33:22:11", DeviceListManager.getInstance().getCurrentDevice().getMac());
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView it meets. It returns
     * null when the tree holds none; a view that is neither a RecyclerView nor a group ends its
     * branch.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
