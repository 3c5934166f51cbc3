/*
 * Checks that startAIHome with auth type 2 leads from the AI home to the pay screen, and that the
 * pay screen names the bonded, connected headset. Bluetooth and a logged-in account are both set
 * up before the home opens; the test then only waits for the home to start the pay screen on its
 * own.
 */
package com.selviro.ai;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.AuthPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.core.LoginManager;
import app.viewmodel2.UserViewModel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The AI home's gate sends a device without a licence (auth type 2) to the pay screen of the linked headset. */
@RunWith(RobolectricTestRunner.class)
public class AiPayRouteTest extends AiTestSupport {
    private static final String MAC = "AA:BB:CC:43:43:01";

    @Test
    public void gatePayRouteOpensPayScreenForTheLinkedHeadset() {
        grantPermissions();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headset = adapter.getRemoteDevice(MAC);
        shadowOf(headset).setName("Test Buds");
        shadowOf(headset).setConnected(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        UserViewModel vm = new UserViewModel();
        // Requests a code, registers with the last code sent to this address, then logs in. Each
        // call is awaited before the next, and the login state is asserted before the home opens.
        await(cb -> vm.requestCode("+86", "pay.route@example.com", "1", "en", cb));
        await(cb -> vm.registerUser("+86", "pay.route@example.com", cloud.CloudStandIn.lastCode("pay.route@example.com"), "Secret123", cb));
        await(cb -> vm.login("1", "+86", "pay.route@example.com", "Secret123", cb));
        assertTrue(LoginManager.getInstance().isLoggedIn());

        FeatureAi.getInstance().setAuthType(2).setDeviceId(MAC).startAIHome();
        AIHomeRecordCardActivity home = open(nextStartedByApp());
        // The started intent is only looked at inside the wait, through peekStarted. follow then
        // opens it below and must find the pay screen still open.
        assertTrue("pay screen not opened", waitFor(() -> {
            Intent i = peekStarted(home);
            return i != null && AuthPayActivity.class.getName().equals(i.getComponent().getClassName());
        }));
        AuthPayActivity pay = (AuthPayActivity) follow(home);
        assertFalse("pay screen closed", pay.isFinishing());
        assertTrue(pay.binding.tvDeviceInfo.getText().toString().contains("Test Buds"));
    }
}
