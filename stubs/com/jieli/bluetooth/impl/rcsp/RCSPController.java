// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the controller, answering as ONE simulated earphone pair would.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.constant.ErrorCode;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.BluetoothUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The simulated pair: it answers to whatever device the app connects to (scans find it under the
 * address from the system property "jieli.sim.address", default 10:E2:3A:00:5A:01); battery levels that drop one percent per minute connected, three noise
 * modes, the ADV settings (work mode etc.) as set, custom commands [id, value] kept per id
 * (value 0xFF queries), H7 frames (battery, ANC, child lock, game mode, sound), find/ring state, name. All answers are posted on the main looper.
 */
public class RCSPController {
    public static final int CONNECTION_DISCONNECT = 0;
    public static final int CONNECTION_OK = 1;
    public static final int CONNECTION_FAILED = 2;
    public static final int CONNECTION_CONNECTING = 3;

    private static volatile RCSPController instance;

    private final Context context;
    private final BluetoothOption option;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BTRcspEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final JL_BluetoothManager bluetoothManager;

    // --- simulated device state ---
    final String simAddress;
    private String deviceName = "JL Earphones";
    private BluetoothDevice connected;
    private BluetoothDevice usingDevice;
    private boolean connecting;
    private boolean scanning;
    private long connectedAt;
    private int voiceMode = VoiceMode.VOICE_MODE_CLOSE;
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final Map<Integer, Integer> customState = new HashMap<>();
    private boolean advBroadcast = true;
    private boolean searching;
    private boolean playing;
    private final String versionName = "1.0.0.3";

    private RCSPController(Context context, BluetoothOption option) {
        this.context = context == null ? null : context.getApplicationContext();
        this.option = option == null ? BluetoothOption.createDefaultOption() : option;
        this.simAddress = System.getProperty("jieli.sim.address", "10:E2:3A:00:5A:01");
        this.bluetoothManager = new JL_BluetoothManager(this);
        settings.put(5, new byte[]{1});
    }

    public static synchronized void init(Context context, BluetoothOption option) {
        if (instance == null) instance = new RCSPController(context, option);
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static RCSPController getInstance() {
        if (instance == null) {
            synchronized (RCSPController.class) {
                if (instance == null) instance = new RCSPController(null, null);
            }
        }
        return instance;
    }

    public Context getContext() { return context; }

    public BluetoothOption getBluetoothOption() { return option; }

    public JL_BluetoothManager getBluetoothManager() { return bluetoothManager; }

    public void addBTRcspEventCallback(BTRcspEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeBTRcspEventCallback(BTRcspEventCallback callback) {
        callbacks.remove(callback);
    }

    interface Event { void fire(BTRcspEventCallback cb); }

    void post(Event e) {
        handler.post(() -> { for (BTRcspEventCallback cb : callbacks) e.fire(cb); });
    }

    // --- scan / connection ---
    BluetoothDevice simDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(simAddress);
    }

    public boolean startBleScan(int timeout) {
        if (scanning) return true;
        scanning = true;
        post(cb -> cb.onDiscoveryStatus(true, true));
        // This stub does no radio scan: it reports one device, always under simAddress with device
        // type 2 and RSSI -55, 300 ms after the scan starts, and only when a default adapter
        // exists.
        final BluetoothDevice dev = simDevice();
        if (dev != null) {
            BleScanMessage msg = new BleScanMessage(simAddress, 2, -55); // 2: TWS earphones (5 would be a watch)
            handler.postDelayed(() -> {
                if (!scanning) return;
                for (BTRcspEventCallback cb : callbacks) {
                    cb.onDiscovery(dev, msg);
                }
            }, 300);
        }
        handler.postDelayed(this::stopScan, timeout > 0 ? timeout : 8000);
        return true;
    }

    public void stopScan() {
        if (!scanning) return;
        scanning = false;
        post(cb -> cb.onDiscoveryStatus(true, false));
    }

    public boolean isScanning() { return scanning; }

    public boolean isConnecting() { return connecting; }

    public void connectDevice(final BluetoothDevice device) {
        if (device == null) return;
        if (isDeviceConnected(device)) {
            post(cb -> cb.onConnection(device, CONNECTION_OK));
            return;
        }
        connecting = true;
        post(cb -> cb.onConnection(device, CONNECTION_CONNECTING));
        bluetoothManager.dispatchConnectState(device, CONNECTION_CONNECTING);
        // This stub makes no Bluetooth link: after 500 ms any device whose address is valid counts
        // as connected, whereas the SDK connects to the actual device.
        handler.postDelayed(() -> {
            connecting = false;
            if (!BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
                for (BTRcspEventCallback cb : callbacks) cb.onConnection(device, CONNECTION_FAILED);
                bluetoothManager.dispatchConnectState(device, CONNECTION_FAILED);
                return;
            }
            // Whatever device the app asks for is answered by the one simulated pair.
            if (connected != null && !BluetoothUtil.deviceEquals(connected, device)) disconnectDevice(connected);
            connected = device;
            usingDevice = device;
            connectedAt = System.currentTimeMillis();
            for (BTRcspEventCallback cb : callbacks) cb.onConnection(device, CONNECTION_OK);
            bluetoothManager.dispatchConnectState(device, CONNECTION_OK);
            bluetoothManager.dispatchRcspInit(device, 0);
            broadcastBattery();
        }, 500);
    }

    public void disconnectDevice(final BluetoothDevice device) {
        if (device == null || !isDeviceConnected(device)) return;
        connected = null;
        if (BluetoothUtil.deviceEquals(usingDevice, device)) usingDevice = null;
        searching = false;
        post(cb -> cb.onConnection(device, CONNECTION_DISCONNECT));
        bluetoothManager.dispatchConnectState(device, CONNECTION_DISCONNECT);
    }

    public boolean isDeviceConnected(BluetoothDevice device) {
        return device != null && connected != null && BluetoothUtil.deviceEquals(connected, device);
    }

    public BluetoothDevice getUsingDevice() { return usingDevice; }

    public void switchUsingDevice(BluetoothDevice device) {
        if (isDeviceConnected(device)) {
            usingDevice = device;
            bluetoothManager.dispatchSwitch(device);
        }
    }

    public void destroy() {
        scanning = false;
        if (connected != null) disconnectDevice(connected);
        callbacks.clear();
        handler.removeCallbacksAndMessages(null);
        synchronized (RCSPController.class) {
            instance = null;
        }
    }

    // --- device info ---
    int[] battery() {
        // These levels come from the time since connecting, not from the earphones: left starts at
        // 90 and right at 86, both stop at 5, and the case stays at 70, so after 30 minutes left
        // is 60 and right is 56.
        long minutes = connectedAt == 0 ? 0 : (System.currentTimeMillis() - connectedAt) / 60000L;
        int left = (int) Math.max(5, 90 - minutes);
        int right = (int) Math.max(5, 86 - minutes);
        return new int[]{left, right, 70};
    }

    private void broadcastBattery() {
        final BluetoothDevice dev = connected;
        if (dev == null) return;
        int[] b = battery();
        final DevBroadcastMsg msg = new DevBroadcastMsg(b[0], b[1], b[2], false, false, false);
        post(cb -> cb.onDeviceBroadcast(dev, msg));
    }

    public TargetInfoResponse getDeviceInfo() {
        return getDeviceInfo(usingDevice);
    }

    public TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        if (!isDeviceConnected(device)) return null;
        // In this stub the firmware version is always versionName and code 1003, not what the
        // connected device reports.
        return new TargetInfoResponse(versionName, 1003, playing ? 1 : 0, deviceName);
    }

    public ADVInfoResponse getADVInfo(BluetoothDevice device) {
        if (!isDeviceConnected(device)) return null;
        int[] b = battery();
        byte[] work = settings.get(5);
        return new ADVInfoResponse(b[0], b[1], b[2], work == null || work.length == 0 ? 0 : work[0] & 0xFF, deviceName)
                .setKeySettingsList(keySettings());
    }

    public String getDeviceName() { return deviceName; }

    // --- key settings (attribute 2): triples [key, action, function]; a new triple replaces the same key+action ---
    private List<ADVInfoResponse.KeySettings> keySettings() {
        List<ADVInfoResponse.KeySettings> list = new ArrayList<>();
        byte[] raw = settings.get(2);
        if (raw == null) return list;
        for (int i = 0; i + 2 < raw.length; i += 3) {
            list.add(new ADVInfoResponse.KeySettings(raw[i] & 0xFF, raw[i + 1] & 0xFF, raw[i + 2] & 0xFF));
        }
        return list;
    }

    private void mergeKeySettings(byte[] data) {
        byte[] raw = settings.get(2);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (raw != null) {
            for (int i = 0; i + 2 < raw.length; i += 3) {
                boolean replaced = false;
                for (int j = 0; j + 2 < data.length; j += 3) {
                    if (data[j] == raw[i] && data[j + 1] == raw[i + 1]) replaced = true;
                }
                if (!replaced) out.write(raw, i, 3);
            }
        }
        for (int j = 0; j + 2 < data.length; j += 3) out.write(data, j, 3);
        settings.put(2, out.toByteArray());
    }

    // --- actions ---
    private <T> boolean requireConnected(BluetoothDevice device, OnRcspActionCallback<T> cb) {
        if (isDeviceConnected(device)) return true;
        if (cb != null) {
            final BaseError err = new BaseError(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED, ErrorCode.code2Msg(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED));
            handler.post(() -> cb.onError(device, err));
        }
        return false;
    }

    private <T> void success(BluetoothDevice device, OnRcspActionCallback<T> cb, T value) {
        if (cb != null) handler.post(() -> cb.onSuccess(device, value));
    }

    public void controlAdvBroadcast(BluetoothDevice device, boolean enable, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        advBroadcast = enable;
        if (enable) broadcastBattery();
        success(device, cb, Boolean.TRUE);
    }

    public void configDeviceName(BluetoothDevice device, String name, OnRcspActionCallback<Integer> cb) {
        if (!requireConnected(device, cb)) return;
        if (name == null || name.trim().isEmpty() || name.getBytes(StandardCharsets.UTF_8).length > 20) {
            if (cb != null) handler.post(() -> cb.onError(device, new BaseError(ErrorCode.SUB_ERR_PARAMETER, "name must be 1..20 bytes")));
            return;
        }
        deviceName = name;
        settings.put(1, name.getBytes(StandardCharsets.UTF_8));
        success(device, cb, 0);
    }

    private static List<VoiceMode> allVoiceModes() {
        List<VoiceMode> list = new ArrayList<>();
        list.add(new VoiceMode(VoiceMode.VOICE_MODE_CLOSE));
        list.add(new VoiceMode(VoiceMode.VOICE_MODE_DENOISE));
        list.add(new VoiceMode(VoiceMode.VOICE_MODE_TRANSPARENT));
        return list;
    }

    public void getAllVoiceModes(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        final List<VoiceMode> list = allVoiceModes();
        post(c -> c.onVoiceModeList(device, list));
        success(device, cb, Boolean.TRUE);
    }

    public void getCurrentVoiceMode(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        final VoiceMode mode = new VoiceMode(voiceMode);
        post(c -> c.onCurrentVoiceMode(device, mode));
        success(device, cb, Boolean.TRUE);
    }

    public void setCurrentVoiceMode(BluetoothDevice device, VoiceMode mode, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        if (mode == null || !allVoiceModes().contains(mode)) {
            if (cb != null) handler.post(() -> cb.onError(device, new BaseError(ErrorCode.SUB_ERR_PARAMETER, "unsupported voice mode")));
            return;
        }
        voiceMode = mode.getMode();
        success(device, cb, Boolean.TRUE);
        final VoiceMode now = new VoiceMode(voiceMode);
        post(c -> c.onCurrentVoiceMode(device, now));
    }

    public void getID3MusicInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        final ID3MusicInfo info = new ID3MusicInfo(playing, "");
        success(device, cb, Boolean.TRUE);
        post(c -> c.onID3MusicInfo(device, info));
    }

    /** mask: bit n asks for ADV attribute n (5 = work mode). */
    public void getDeviceSettingsInfo(BluetoothDevice device, int mask, OnRcspActionCallback<ADVInfoResponse> cb) {
        if (!requireConnected(device, cb)) return;
        success(device, cb, getADVInfo(device));
    }

    public void modifyDeviceSettingsInfo(BluetoothDevice device, int type, byte[] data, OnRcspActionCallback<Integer> cb) {
        if (!requireConnected(device, cb)) return;
        if (data == null || data.length == 0) {
            if (cb != null) handler.post(() -> cb.onError(device, new BaseError(ErrorCode.SUB_ERR_PARAMETER, "empty setting")));
            return;
        }
        if (type == 2) {
            mergeKeySettings(data);
        } else {
            settings.put(type, data.clone());
        }
        if (type == 1) deviceName = new String(data, StandardCharsets.UTF_8);
        success(device, cb, 0);
    }

    /** Starts ringing: op 1 = ring; way 0 both, 1 left, 2 right; timeout in seconds. */
    public void searchDev(BluetoothDevice device, int op, int timeout, int way, int player, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        // This stub plays no sound. Only the searching flag changes, and a positive timeout clears
        // it after that many seconds, so 10 schedules the reset 10000 ms later.
        searching = op != 0;
        success(device, cb, Boolean.TRUE);
        if (searching && timeout > 0) handler.postDelayed(() -> searching = false, timeout * 1000L);
    }

    // --- equalizer: 10 bands, gains -12..12 dB; the state is reported through onEqChange ---
    private static final int[] EQ_FREQS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    private EqInfo eqInfo = new EqInfo(0, new byte[EQ_FREQS.length], EQ_FREQS.clone());

    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        final EqInfo now = eqInfo.copy();
        success(device, cb, Boolean.TRUE);
        post(c -> c.onEqChange(device, now));
    }

    public void configEqInfo(BluetoothDevice device, EqInfo info, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        if (info == null || info.getValue() == null || info.getValue().length == 0) {
            if (cb != null) handler.post(() -> cb.onError(device, new BaseError(ErrorCode.SUB_ERR_PARAMETER, "empty eq")));
            return;
        }
        byte[] gains = new byte[EQ_FREQS.length];
        byte[] in = info.getValue();
        for (int i = 0; i < gains.length && i < in.length; i++) {
            gains[i] = (byte) Math.max(-12, Math.min(12, in[i]));
        }
        eqInfo = new EqInfo(info.getMode(), gains, EQ_FREQS.clone());
        final EqInfo now = eqInfo.copy();
        success(device, cb, Boolean.TRUE);
        post(c -> c.onEqChange(device, now));
    }

    public void stopSearchDevice(BluetoothDevice device, OnRcspActionCallback<Boolean> cb) {
        if (!requireConnected(device, cb)) return;
        searching = false;
        success(device, cb, Boolean.TRUE);
    }

    public boolean isSearching() { return searching; }

    // --- custom commands: [id, value] (0xFF asks for the stored value) and [0xFF, 0xF6, op, value] frames ---
    public void sendRcspCommand(final BluetoothDevice device, final CommandBase command, final RcspCommandCallback callback) {
        if (!isDeviceConnected(device)) {
            if (callback != null) handler.post(() -> callback.onErrCode(device,
                    new BaseError(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED, ErrorCode.code2Msg(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED))));
            return;
        }
        byte[] data = command.getParam() instanceof CustomParam ? ((CustomParam) command.getParam()).getData() : new byte[0];
        // This stub does not send the command to the device; answerCustom builds the reply from
        // state kept in memory. A null reply sets status 1 and leaves the response unset.
        byte[] answer = answerCustom(data);
        command.setStatus(answer == null ? 1 : 0);
        if (answer != null) command.setResponse(new CustomParam(answer));
        if (callback != null) handler.post(() -> callback.onCommandResponse(device, command));
        if (answer != null && command instanceof CustomCmd) {
            final CustomCmd push = new CustomCmd(new CustomParam(answer));
            post(cb -> cb.onDeviceCommand(device, push));
        }
    }

    /** Set op -> the query op that reads the same value, for the [0xFF, 0xF6, op, value] frames. */
    private static final int[][] FRAME_SET_TO_QUERY = {{0xF1, 0xF0}, {0xF4, 0xF3}, {0xF9, 0xF5}};

    private synchronized byte[] answerCustom(byte[] data) {
        if (data == null || data.length == 0) return null;
        if (data.length >= 7 && (data[0] & 0xFF) == 0x53 && (data[1] & 0xFF) == 0x57) return answerH7(data);
        if (data.length >= 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xF6) {
            // Framed settings: a set op stores its value, a query op (or a query-only frame) reads it.
            int op = data[2] & 0xFF;
            for (int[] pair : FRAME_SET_TO_QUERY) {
                if (op == pair[0] && data.length >= 4) {
                    customState.put(0x10000 | pair[1], data[3] & 0xFF);
                    return new byte[]{data[0], data[1], data[2], data[3]};
                }
            }
            Integer v = customState.get(0x10000 | op);
            return new byte[]{data[0], data[1], data[2], (byte) (v == null ? 0 : v)};
        }
        // Two-byte protocol [id, value]: 0xFF (or no value) queries the stored value.
        int id = data[0] & 0xFF;
        if (data.length == 1 || (data[1] & 0xFF) == 0xFF) {
            Integer v = customState.get(id);
            byte[] out = data.length == 1 ? new byte[2] : data.clone();
            out[0] = data[0];
            out[1] = (byte) (v == null ? 0 : v);
            return out;
        }
        customState.put(id, data[1] & 0xFF);
        return data.clone();
    }

    // --- H7 frames 53 57 03 op len 00 value..: a set op is kept as the pair's state, op FA asks for the op in its last byte ---
    private final Map<Integer, byte[]> h7State = new HashMap<>();

    private byte[] answerH7(byte[] data) {
        int op = data[3] & 0xFF;
        if (op != 0xFA) {
            h7State.put(op, data.clone());
            return data.clone();
        }
        int asked = data[data.length - 1] & 0xFF;
        // 0C: the case level in tenths less one (70 % -> 06); 01: ANC, value in byte 6; 04/06/0A: child lock, game mode, sound
        if (asked == 0x0C) return new byte[]{0x53, 0x57, 3, 0x0C, 1, 0, (byte) (battery()[2] / 10 - 1)};
        byte[] kept = h7State.get(asked);
        if (kept != null) return kept.clone();
        return asked == 0x01 ? new byte[]{0x53, 0x57, 3, 1, 2, 0, 0, 0} : new byte[]{0x53, 0x57, 3, (byte) asked, 1, 0, 0};
    }

    // --- files sent with FileOpImpl.createBigFile ---
    private final Map<String, byte[]> files = new HashMap<>();

    /** Keeps a received file; a taken name gets "(1)" .. "(maxRename)" before its extension, as the SDK does. */
    public synchronized String receiveFile(String name, int maxRename, byte[] data) throws java.io.IOException {
        String stored = name;
        int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
        for (int i = 1; files.containsKey(stored); i++) {
            if (i > maxRename) throw new java.io.IOException("File exists: " + name);
            stored = name.substring(0, dot) + "(" + i + ")" + name.substring(dot);
        }
        files.put(stored, data);
        return stored;
    }

    public synchronized byte[] getDeviceFile(String name) { return files.get(name); }

    /** The app's answer to a command the device sent; the simulated device just records it. */
    public void sendRcspResponse(BluetoothDevice device, CommandBase response) {
        if (response != null) {
            final CommandBase r = response;
            // This stub does not send the response to the device; it only posts it back to the
            // registered callbacks as onDeviceResponse.
            post(cb -> cb.onDeviceResponse(device, r));
        }
    }
}
