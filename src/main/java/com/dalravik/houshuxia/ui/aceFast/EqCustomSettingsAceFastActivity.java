/*
 * Custom equalizer screen that keeps eight band gains as two-character codes and writes them to a
 * Bluetooth device as a hex command string. Setup registers connection and data callbacks, sends a
 * fixed query to the device, then fills the header seek bars and the equalizer view from the
 * device's saved string and sends it. Seek bar edits are sent when a drag ends, while equalizer
 * view edits are debounced for 500 ms through a main-thread handler. The eight state fields are
 * the shared state that every path reads when it builds a command, and a disconnect closes the
 * screen.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import app.binding.EqualizerBinding;

import app.bluetooth.DeviceManager;

import app.ui.dialog.ConfirmDialog;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.dalravik.houshuxia.widget.EqAdjusterView;
import com.google.gson.Gson;

import java.util.List;

import app.util.Logger;

/**
 * Acts as both the data listener and the connection listener, and removes both registrations in
 * onDestroy.
 */
public class EqCustomSettingsAceFastActivity extends BaseActivity<EqualizerBinding> implements OnAceFastDataCallback, OnAceFastConnectStateCallback {

    /**
     * Each band code is a sign digit ('1' for zero or positive, '0' for negative) followed by the
     * magnitude, so "10" encodes a gain of 0; these defaults stay until a saved string or a user
     * edit replaces them.
     */
    public String state1 = "10";  // 默认值
    public String state2 = "10";
    public String state3 = "10";
    public String state4 = "10";
    public String state5 = "10";
    public String state6 = "10";
    public String state7 = "10";
    public String state8 = "10";

    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();
    /**
     * Replaced on every data callback, so later commands go to the device object that reported
     * last.
     */
    public MyBluetoothDevice currentDevice = null;
    
    // 标记是否已处理过音效状态
    public boolean soundStateReceived = false;
    /**
     * Main-looper handler used only for the 500 ms debounce; pendingRunnable holds the one send
     * still queued on it, or null once that send has run.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public Runnable pendingRunnable;

    public DeviceProduct product = null;

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.status_bar));
        // The title bar's right button opens the reset confirmation.
        binding.titleBar.setRightClickListener(this::onRightClick);

        // The product is used here only for logging and to decide whether to register for
        // connection state; a null product skips that registration.
        product = DeviceManager.getInstance().getCurrentProduct();
        Logger.e("product = " + new Gson().toJson(product));

        if (product == null) {
            return;
        }
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);
    }

    public final void onRightClick(View v) {
        showResetDialog();
    }

    private void showResetDialog() {
        // Confirming resets only the equalizer view; no command is written from this dialog
        // itself.
        showConfirmDialog(getResources().getString(R.string.reset_confirm_format, getResources().getString(R.string.custom_eq)),
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        binding.equalizer.reset();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public EqualizerBinding createBinding() {
        return EqualizerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // 首先注册数据回调
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(this);
        
        // The device is looked up by the current address in the command manager's map;
        // loadSelfMadeSound dereferences it, so the lookup must yield a device before that call.
        String mac = DeviceManager.getInstance().getCurrentDeviceAddress();
        currentDevice = cmdManager.getCurrentDeviceMap().get(mac);
        Logger.e("currentDevice = " + new Gson().toJson(currentDevice));
        
        // 发送命令获取当前音效状态
        String command = "FC0502" + "01" + "92" + "6a";
        cmdManager.writeBleCommand(command, currentDevice);

        // Shows the settings already stored on the device object and sends them straight away
        // (send = true), before any reply to the query.
        loadSelfMadeSound(true);
    }

    @Override
    public void onGetAceFastDataInfo(AceFastDataType type, MyBluetoothDevice device) {
        // Callbacks that arrive while the screen is closing are dropped so that no view is touched
        // after destroy.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The device is replaced before the UI work is posted, so the reload in handleDataType
        // parses the newest device object.
        currentDevice = device;

        // Posting to the UI thread lets this callback come from any thread while seek bars and the
        // equalizer view are updated only on the main thread.
        runOnUiThread(() -> {
            handleDataType(type);
        });
    }

    /**
     * 处理不同类型的数据
     */
    public final void handleDataType(AceFastDataType type) {

        switch (type) {
            case SOUND_STATE:
                // Only the first SOUND_STATE refreshes the controls, with send = false so the
                // values the device just reported are not written back to it; later reports and
                // all other data types do nothing.
                if (!soundStateReceived) {
                    soundStateReceived = true;
                    loadSelfMadeSound(false);
                }
                break;
        }
    }

    @Override
    public void bindListeners() {
        // All eight seek bars share one listener, which re-reads every bar on release rather than
        // only the one that moved.
        binding.header.seekBar1.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar2.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar3.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar4.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar5.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar6.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar7.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar8.setOnSeekBarChangeListener(seekBarListener);

        binding.equalizer.setOnEqChangeListener(new EqAdjusterView.OnEqChangeListener() {
            @Override
            public void onBandChanged(int index, float value) {
                // Re-encodes all eight bands from the view's full value list, so the list must
                // hold at least eight entries; the index and value of the changed band are not
                // used directly.
                List<Float> values = binding.equalizer.getCurrentValues();
                state1 = encodeProgress(values.get(0));
                state2 = encodeProgress(values.get(1));
                state3 = encodeProgress(values.get(2));
                state4 = encodeProgress(values.get(3));
                state5 = encodeProgress(values.get(4));
                state6 = encodeProgress(values.get(5));
                state7 = encodeProgress(values.get(6));
                state8 = encodeProgress(values.get(7));

                // Debounce: each change cancels the send still queued and queues a new one, so
                // three changes 100 ms apart give a single command 500 ms after the last one.
                if (pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
                pendingRunnable = () -> sendCommand();
                mainHandler.postDelayed(pendingRunnable, 500); // 500ms 防抖
            }

            @Override
            public void onReset() {
                // Reset writes "10" (gain 0) to every band and sends at once without the debounce;
                // a send already queued by onBandChanged is not cancelled here and will run later
                // with these reset values.
                state1 = "10";
                state2 = "10";
                state3 = "10";
                state4 = "10";
                state5 = "10";
                state6 = "10";
                state7 = "10";
                state8 = "10";

                // The command is "FC0502029204" followed by the eight band codes in order; with
                // every gain at zero that is "FC0502029204" plus "10" eight times, 28 characters.
                String command = "FC0502" + "02" + "92" + "04" + state1 + state2 + state3 + state4 + state5 + state6 + state7 + state8;
                AceFastCMDManager.getInstance().writeBleCommand(command, currentDevice);
            }

            // Reads the state fields when it runs, not when it was queued, so it sends the latest
            // values; clearing pendingRunnable afterwards tells the next change there is nothing
            // to cancel.
            private void sendCommand() {
                String command = "FC0502" + "02" + "92" + "04" + state1 + state2 + state3 + state4 + state5 + state6 + state7 + state8;
                AceFastCMDManager.getInstance().writeBleCommand(command, currentDevice);
                pendingRunnable = null;
            }
        });
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Only the end of a drag is acted on; progress changes during a drag and the setProgress
        // calls made in loadSelfMadeSound send nothing.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // getProgress returns an int that is widened to float for encodeProgress, so a bar at
            // 4 becomes "14" and a bar at 0 becomes "10".
            state1 = encodeProgress(binding.header.seekBar1.getProgress());
            state2 = encodeProgress(binding.header.seekBar2.getProgress());
            state3 = encodeProgress(binding.header.seekBar3.getProgress());
            state4 = encodeProgress(binding.header.seekBar4.getProgress());
            state5 = encodeProgress(binding.header.seekBar5.getProgress());
            state6 = encodeProgress(binding.header.seekBar6.getProgress());
            state7 = encodeProgress(binding.header.seekBar7.getProgress());
            state8 = encodeProgress(binding.header.seekBar8.getProgress());

            Logger.e("state1 = " + state1);
            Logger.e("state2 = " + state2);
            Logger.e("state3 = " + state3);

            // Sent immediately on release with no debounce and without updating the equalizer
            // view, so the two controls can show different values until the next load.
            String command = "FC0502" + "02" + "92" + "04" + state1 + state2 + state3 + state4 + state5 + state6 + state7 + state8;
            AceFastCMDManager.getInstance().writeBleCommand(command, currentDevice);
        }
    };

    /**
     * The int cast drops the fraction, so 3.7 encodes as "13" and -2.4 as "02"; values between -1
     * and 0 such as -0.5 encode as "00", while 0 encodes as "10". The two-character width that
     * loadSelfMadeSound parses holds only for magnitudes 0 to 9, since 12 gives "112".
     */
    public final String encodeProgress(float fValue) {
        Logger.e("fValue=" + fValue);
        // 根据SeekBar的进度值编码为对应的状态字符串
        if (fValue >= 0) {
            // 正值
            return "1" + (int) fValue;
        } else {
            // 负值
            return "0" + (int) (-fValue);
        }
    }

    /**
     * 加载手动设置的音效状态
     */
    public final void loadSelfMadeSound(boolean send) {
        // 先从设备信息加载保存的状态
        if (!TextUtils.isEmpty(currentDevice.getSelfMadeSound())) {
            // Needs currentDevice to be non-null; the saved string holds eight two-character codes
            // in the format encodeProgress produces and is copied unchanged into the state fields.
            Logger.e("currentDevice.getSelfMadeSound()=" + currentDevice.getSelfMadeSound());
            // A string shorter than 16 characters makes substring throw, and a non-digit magnitude
            // makes parseInt throw; either one lands in the catch below, which discards any bands
            // already parsed.
            try {
                // 解析状态字符串
                state1 = currentDevice.getSelfMadeSound().substring(0, 2);
                state2 = currentDevice.getSelfMadeSound().substring(2, 4);
                state3 = currentDevice.getSelfMadeSound().substring(4, 6);
                state4 = currentDevice.getSelfMadeSound().substring(6, 8);
                state5 = currentDevice.getSelfMadeSound().substring(8, 10);
                state6 = currentDevice.getSelfMadeSound().substring(10, 12);
                state7 = currentDevice.getSelfMadeSound().substring(12, 14);
                state8 = currentDevice.getSelfMadeSound().substring(14, 16);

                Logger.e("state1 = " + state1);
                Logger.e("state2 = " + state2);

                int progress1;
                // The first character of each pair picks the sign ('1' positive, anything else
                // negative) and the second is a single-digit magnitude, so for "1305..." band 1
                // gets +3 and band 2 gets -5.
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(0)).equals("1")) {
                    progress1 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(1)));
                } else {
                    progress1 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(1)));
                }
                // The header seek bar and the matching equalizer band get the same value so both
                // controls agree after a load.
                binding.header.seekBar1.setProgress(progress1);
                binding.equalizer.setBandValue(0, progress1);

                // The remaining bands repeat the same decode on pairs 2 to 8; setBandValue takes a
                // zero-based index while the seek bar names start at 1.
                int progress2;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(2)).equals("1")) {
                    progress2 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(3)));
                } else {
                    progress2 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(3)));
                }
                binding.header.seekBar2.setProgress(progress2);
                binding.equalizer.setBandValue(1, progress2);

                int progress3;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(4)).equals("1")) {
                    progress3 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(5)));
                } else {
                    progress3 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(5)));
                }
                binding.header.seekBar3.setProgress(progress3);
                binding.equalizer.setBandValue(2, progress3);

                int progress4;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(6)).equals("1")) {
                    progress4 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(7)));
                } else {
                    progress4 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(7)));
                }
                binding.header.seekBar4.setProgress(progress4);
                binding.equalizer.setBandValue(3, progress4);

                int progress5;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(8)).equals("1")) {
                    progress5 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(9)));
                } else {
                    progress5 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(9)));
                }
                binding.header.seekBar5.setProgress(progress5);
                binding.equalizer.setBandValue(4, progress5);

                int progress6;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(10)).equals("1")) {
                    progress6 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(11)));
                } else {
                    progress6 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(11)));
                }
                binding.header.seekBar6.setProgress(progress6);
                binding.equalizer.setBandValue(5, progress6);

                int progress7;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(12)).equals("1")) {
                    progress7 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(13)));
                } else {
                    progress7 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(13)));
                }
                binding.header.seekBar7.setProgress(progress7);
                binding.equalizer.setBandValue(6, progress7);

                int progress8;
                if (String.valueOf(currentDevice.getSelfMadeSound().charAt(14)).equals("1")) {
                    progress8 = Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(15)));
                } else {
                    progress8 = -Integer.parseInt(String.valueOf(currentDevice.getSelfMadeSound().charAt(15)));
                }
                binding.header.seekBar8.setProgress(progress8);
                binding.equalizer.setBandValue(7, progress8);

                Logger.e("progress1=" + progress1 + " state1-" + state1 + "\n" +
                        "progress2=" + progress2 + " state2-" + state2 + "\n" +
                        "progress3=" + progress3 + " state3-" + state3 + "\n" +
                        "progress4=" + progress4 + " state4-" + state4 + "\n" +
                        "progress5=" + progress5 + " state5-" + state5 + "\n" +
                        "progress6=" + progress6 + " state6-" + state6 + "\n" +
                        "progress7=" + progress7 + " state7-" + state7 + "\n" +
                        "progress8=" + progress8 + " state8-" + state8 + "\n");

            } catch (Exception e) {
                // On any parse failure every band falls back to the "10" code and both controls to
                // 0, so the command built after the if still has eight two-character codes.
                Logger.e("error =" + e.getMessage());
                state1 = "10";
                state2 = "10";
                state3 = "10";
                state4 = "10";
                state5 = "10";
                state6 = "10";
                state7 = "10";
                state8 = "10";
                binding.header.seekBar1.setProgress(0);
                binding.header.seekBar2.setProgress(0);
                binding.header.seekBar3.setProgress(0);
                binding.header.seekBar4.setProgress(0);
                binding.header.seekBar5.setProgress(0);
                binding.header.seekBar6.setProgress(0);
                binding.header.seekBar7.setProgress(0);
                binding.header.seekBar8.setProgress(0);
                for (int i = 0; i < 8; i++) {
                    binding.equalizer.setBandValue(i, 0);
                }
            }
        } else {
            // 设备没有保存的状态，进度归零
            binding.header.seekBar1.setProgress(0);
            // This branch leaves the equalizer view and the state fields as they were; on the
            // first load from initData the fields still hold "10", so all-zero gains are what gets
            // sent.
            binding.header.seekBar2.setProgress(0);
            binding.header.seekBar3.setProgress(0);
            binding.header.seekBar4.setProgress(0);
            binding.header.seekBar5.setProgress(0);
            binding.header.seekBar6.setProgress(0);
            binding.header.seekBar7.setProgress(0);
            binding.header.seekBar8.setProgress(0);
        }

        // 发送命令到设备
        String command = "FC0502" + "02" + "92" + "04" + state1 + state2 + state3 + state4 + state5 + state6 + state7 + state8;
        // The command is always built and logged but written only when send is true, as from
        // initData; the SOUND_STATE reload passes false.
        Logger.e("cmd=" + command);
        if (send) {
            AceFastCMDManager.getInstance().writeBleCommand(command, currentDevice);
        }
    }

    @Override
    public void onConnectSuccess(MyBluetoothDevice defaultCurrentDevice) {

    }

    @Override
    public void onDisConnect(MyBluetoothDevice defaultCurrentDevice) {
        // A disconnect closes the screen, and onDestroy then removes both callbacks.
        finish();
    }

    @Override
    public void onDestroy() {
        // 在Activity销毁时取消注册回调
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(this);
        // The connection callback is removed even when initView skipped registering it because the
        // product was null.
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        super.onDestroy();
    }
}
