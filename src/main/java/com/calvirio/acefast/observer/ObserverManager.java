/*
 * Single hub for BLE events: observers register here, and each notify call first updates the
 * application's current-device state, then forwards the event to every registered observer in
 * registration order. Notification bytes are turned into a string by ByteUtils and handed to an
 * anonymous AcefastDeviceTypeImpl. Its overridden handlers below match the string by length and
 * fixed-position prefixes, slice fields out at fixed character offsets and write them onto the
 * MyBluetoothDevice. Most matched branches then store that device in the current-device map by MAC
 * and in history. Parsing runs before observers are told, so observers already see the updated
 * device.
 */
package com.calvirio.acefast.observer;

import android.os.Handler;
import android.text.TextUtils;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.impl.AcefastDeviceTypeImpl;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者的桥梁类，以贯彻被观察者。
 */
public class ObserverManager implements BleObservable {
    private static final String TAG = "ObserverManager";

    /**
     * Plain ArrayList with no synchronisation or duplicate check; an observer added twice is
     * called twice for each event.
     */
    private final List<BleObserver> bleObservers = new ArrayList<>();

    /**
     * Parser for notification strings; each handler gets the device and the whole message, which
     * the caller has already checked is non-empty, so the handlers never see null.
     */
    private final AcefastDeviceTypeImpl<String> acefastDeviceType = new AcefastDeviceTypeImpl<String>() {

        // Branches first on total length (36, 14, 20, 12 or 28) and then on a prefix; testing
        // length first keeps every substring below inside the string. Each matched branch except
        // the 28-character one saves the device to the current-device map and history; unmatched
        // strings change nothing.
        @Override
        protected void actionT10(MyBluetoothDevice device, String t) {
            Logs.loge(TAG, "actionT10=" + t);
            // Full status frame: after the six-character header come a four-character version,
            // two-character left and right pod states, three two-character batteries (left, right,
            // box) and a low-latency flag where only 01 means on. The rest are single characters;
            // those at index 22 and 24 are never read.
            if (t.length() == 36 && t.substring(0, 6).equalsIgnoreCase("FC0202")) {
                Logs.loge(TAG, "respond.substring(6, 10)=" + t.substring(6, 10));
                device.setVersion(t.substring(6, 10));

                Logs.loge(TAG, "respond.substring(10, 14)=" + t.substring(10, 14));
                device.setLeftPodState(t.substring(10, 12));
                device.setRightPodState(t.substring(12, 14));

                Logs.loge(TAG, "respond.substring(14, 20)=" + t.substring(14, 20));
                device.setLeftPodBattery(t.substring(14, 16));
                device.setRightPodBattery(t.substring(16, 18));
                device.setBoxBattery(t.substring(18, 20));

                Logs.loge(TAG, "respond.substring(20, 22)=" + t.substring(20, 22));
                device.setLowLatencyMode(t.substring(20, 22).equalsIgnoreCase("01"));

                Logs.loge(TAG, "respond.substring(23, 24)=" + t.substring(23, 24));
                device.setSound(t.substring(23, 24));

                Logs.loge(TAG, "respond.substring(25, 28)=" + t.substring(25, 28));
                device.setPodLight(t.substring(25, 26));
                device.setBoxLight(t.substring(26, 27));
                device.setBoxColor(t.substring(27, 28));

                Logs.loge(TAG, "respond.substring(28, 36)=" + t.substring(28, 36));
                // Gestures alternate left and right for single, double, triple and long press, one
                // character each at 28 to 35; the shorter gesture reply and actionNeo use the same
                // order.
                device.setGestureSingleLeft(t.substring(28, 29));
                device.setGestureSingleRight(t.substring(29, 30));
                device.setGestureDoubleLeft(t.substring(30, 31));
                device.setGestureDoubleRight(t.substring(31, 32));
                device.setGestureTripleLeft(t.substring(32, 33));
                device.setGestureTripleRight(t.substring(33, 34));
                device.setGestureLongPressLeft(t.substring(34, 35));
                device.setGestureLongPressRight(t.substring(35, 36));

                // The same device object goes into the map under its MAC, replacing any earlier
                // entry, and into history.
                BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                BaseApplication.getInstance().addHistoryDevice(device);
            } else if (t.length() == 14) {
                if(t.substring(0, 10).equalsIgnoreCase("FC06025303")){
                    device.setVersion(t.substring(10, 14));
                    Logs.loge(TAG, "version respond.substring(10, 14)=" + t.substring(10, 14));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }else if(t.substring(0, 6).equalsIgnoreCase("FC0801")){
                    Logs.loge(TAG, "gesture respond.substring(6, 14)=" + t.substring(6, 14));
                    device.setGestureSingleLeft(t.substring(6, 7));
                    device.setGestureSingleRight(t.substring(7, 8));
                    device.setGestureDoubleLeft(t.substring(8, 9));
                    device.setGestureDoubleRight(t.substring(9, 10));
                    device.setGestureTripleLeft(t.substring(10, 11));
                    device.setGestureTripleRight(t.substring(11, 12));
                    device.setGestureLongPressLeft(t.substring(12, 13));
                    device.setGestureLongPressRight(t.substring(13, 14));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }
            } else if (t.length() == 20) {
                if(t.substring(0, 10).equalsIgnoreCase("FC06025302")){
                    Logs.loge(TAG, "battery respond.substring(10, 20)=" + t.substring(10, 20));
                    device.setLeftPodState(t.substring(10, 12));
                    device.setRightPodState(t.substring(12, 14));
                    device.setLeftPodBattery(t.substring(14, 16));
                    device.setRightPodBattery(t.substring(16, 18));
                    device.setBoxBattery(t.substring(18, 20));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }
            } else if (t.length() == 12) {
                if(t.substring(0, 10).equalsIgnoreCase("FC06030121")){
                    device.setLowLatencyMode(t.substring(10, 12).equalsIgnoreCase("01"));
                    Logs.loge(TAG, "lowlatency respond.substring(10, 12)=" + t.substring(10, 12));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }else if(t.substring(0, 10).equalsIgnoreCase("FC06040292")){
                    // Only index 11 is kept as the sound value; index 10 is not read.
                    device.setSound(t.substring(11, 12));
                    Logs.loge(TAG, "sound respond.substring(11, 12)=" + t.substring(11, 12));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }else if(t.substring(0, 8).equalsIgnoreCase("FC030106")){
                    Logs.loge(TAG, "light respond.substring(9, 12)=" + t.substring(9, 12));
                    device.setPodLight(t.substring(9, 10));
                    device.setBoxLight(t.substring(10, 11));
                    device.setBoxColor(t.substring(11, 12));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }else if(t.substring(0, 8).equalsIgnoreCase("FC030105")){
                    Logs.loge(TAG, "set podlight respond.substring(9, 10)=" + t.substring(9, 10));
                    device.setPodLight(t.substring(9, 10));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }else if(t.substring(0, 8).equalsIgnoreCase("FC030104")){
                    Logs.loge(TAG, "set boxlight respond.substring(9, 12)=" + t.substring(9, 12));
                    if(t.substring(9, 10).equalsIgnoreCase("2")||t.substring(9, 10).equalsIgnoreCase("1")){
                        device.setBoxLight(t.substring(9, 10));
                    }
                    device.setBoxColor(t.substring(11, 12));
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }
            }else if(t.length() == 28){
                if(t.substring(0, 10).equalsIgnoreCase("FC06040292")){
                    Logs.loge(TAG, "set soundType="+t.substring(11, 12)+" self="+t.substring(12, 28));
                    device.setSound(t.substring(11, 12));
                    device.setSelfMadeSound(t.substring(12, 28));
                }
            }
        }

        // Handles 70-, 72- and 66-character frames, chosen by a code at index 36 (index 32 for
        // 66). The 70-character frame sets leftIsMain and which pods are connected; the
        // 72-character battery frame depends on both, so the values it produces depend on a
        // connection frame having been parsed first.
        @Override
        protected void actionNeo(MyBluetoothDevice device, String t) {
            Logs.loge(TAG, "actionNeo=" + t);
            if (t.length() == 70) {
                if (t.substring(36, 40).equalsIgnoreCase("0800")) {
                    // Posts two follow-up commands to run 200 ms and 400 ms later, in that order,
                    // after the parsing below has finished. new Handler() binds to the calling
                    // thread's Looper, so this must run on a thread that has one or the
                    // constructor throws.
                    new Handler().postDelayed(() -> BaseApplication.getInstance().writeBleCommand("D0D2C5C2001C0003040000C92323060000001800000000000600404029ADE3D9", device), 200);
                    new Handler().postDelayed(() -> BaseApplication.getInstance().writeBleCommand("D0D2C5C2001C0003040000C92323060000001C00000000008F004040E2F45940", device), 400);

                    String is_master = t.substring(52, 54);
                    String is_left = t.substring(54, 56);
                    String is_connect = t.substring(56, 58);
                    Logs.loge(TAG, "is_master=" + is_master + " is_left=" + is_left + " is_connect=" + is_connect);

                    // Left is main exactly when is_left and is_master are equal: 01/01 and 00/00
                    // give true, 01/00 and 00/01 give false. Any value other than 00 or 01 leaves
                    // the previous setting.
                    if (is_left.equalsIgnoreCase("01")) {
                        if (is_master.equalsIgnoreCase("01")) {
                            device.setLeftIsMain(true);
                        } else if (is_master.equalsIgnoreCase("00")) {
                            device.setLeftIsMain(false);
                        }
                    } else if (is_left.equalsIgnoreCase("00")) {
                        if (is_master.equalsIgnoreCase("01")) {
                            device.setLeftIsMain(false);
                        } else if (is_master.equalsIgnoreCase("00")) {
                            device.setLeftIsMain(true);
                        }
                    }

                    // is_connect 01 marks both pods 03; 00 marks only the side named by is_left as
                    // 03 and the other 00. Other values leave both states as they were.
                    if (is_connect.equalsIgnoreCase("01")) {//两个都连接
                        device.setLeftPodState("03");
                        device.setRightPodState("03");
                    } else if (is_connect.equalsIgnoreCase("00")) {//两个只连一个
                        if (is_left.equalsIgnoreCase("01")) {//连的左边
                            device.setLeftPodState("03");
                            device.setRightPodState("00");
                        } else if (is_left.equalsIgnoreCase("00")) {//连的右边
                            device.setLeftPodState("00");
                            device.setRightPodState("03");
                        }
                    }
                }
            } else if (t.length() == 72) {
                // Battery and state for the primary bud, then the secondary, at 52 to 59, mapped
                // to left and right by getLeftIsMain. A pod whose state is empty or 00 stays 00,
                // so it is never shown as charging. Example: leftIsMain true, previous left state
                // 03, master_state 01 gives left state 02. Because 01 and 02 are not 00, later
                // battery frames keep updating that pod.
                if (t.substring(36, 44).equalsIgnoreCase("18000200")) {
                    String master_battery = t.substring(52, 54);
                    String master_state = t.substring(54, 56);
                    String sub_battery = t.substring(56, 58);
                    String sub_state = t.substring(58, 60);
                    Logs.loge(TAG, "master_battery=" + master_battery + " master_state=" + master_state + " sub_battery=" + sub_battery + " sub_state=" + sub_state);

                    if (device.getLeftIsMain()) {
                        device.setLeftPodBattery(master_battery);
                        device.setRightPodBattery(sub_battery);
                        if (TextUtils.isEmpty(device.getLeftPodState()) || device.getLeftPodState().equalsIgnoreCase("00")) {
                            device.setLeftPodState("00");
                        } else {
                            if (master_state.equalsIgnoreCase("01")) {//主在充电
                                device.setLeftPodState("02");
                            } else if (master_state.equalsIgnoreCase("00")) {//主不在充电
                                device.setLeftPodState("01");
                            }
                        }

                        if (TextUtils.isEmpty(device.getRightPodState()) || device.getRightPodState().equalsIgnoreCase("00")) {
                            device.setRightPodState("00");
                        } else {
                            if (sub_state.equalsIgnoreCase("01")) {//副在充电
                                device.setRightPodState("02");
                            } else if (sub_state.equalsIgnoreCase("00")) {//副不在充电
                                device.setRightPodState("01");
                            }
                        }
                    } else {
                        device.setLeftPodBattery(sub_battery);
                        device.setRightPodBattery(master_battery);
                        if (TextUtils.isEmpty(device.getLeftPodState()) || device.getLeftPodState().equalsIgnoreCase("00")) {
                            device.setLeftPodState("00");
                        } else {
                            if (sub_state.equalsIgnoreCase("01")) {//副在充电
                                device.setLeftPodState("02");
                            } else if (sub_state.equalsIgnoreCase("00")) {//副不在充电
                                device.setLeftPodState("01");
                            }
                        }

                        if (TextUtils.isEmpty(device.getRightPodState()) || device.getRightPodState().equalsIgnoreCase("00")) {
                            device.setRightPodState("00");
                        } else {
                            if (master_state.equalsIgnoreCase("01")) {//主在充电
                                device.setRightPodState("02");
                            } else if (master_state.equalsIgnoreCase("00")) {//主不在充电
                                device.setRightPodState("01");
                            }
                        }
                    }
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }else if (t.substring(36, 40).equalsIgnoreCase("1D00")||t.substring(36, 40).equalsIgnoreCase("1C00")) {
                    if(t.substring(52, 60).equalsIgnoreCase("00000000")){
                        device.setGestureSingleLeft("5");
                        device.setGestureSingleRight("4");
                        device.setGestureDoubleLeft("1");
                        device.setGestureDoubleRight("1");
                        device.setGestureTripleLeft("2");
                        device.setGestureTripleRight("3");
                        device.setGestureLongPressLeft("6");
                        device.setGestureLongPressRight("7");
                    }else{
                        device.setGestureSingleLeft(t.substring(52, 53));
                        device.setGestureSingleRight(t.substring(53, 54));
                        device.setGestureDoubleLeft(t.substring(54, 55));
                        device.setGestureDoubleRight(t.substring(55, 56));
                        device.setGestureTripleLeft(t.substring(56, 57));
                        device.setGestureTripleRight(t.substring(57, 58));
                        device.setGestureLongPressLeft(t.substring(58, 59));
                        device.setGestureLongPressRight(t.substring(59, 60));
                    }
                    BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
                    BaseApplication.getInstance().addHistoryDevice(device);
                }
            }else if(t.length() == 66){
                // Sound is set only when the code at 32 to 35 and the value at 52 to 53 form one
                // of three pairs. The device is saved even when none match.
                Logs.loge(TAG, "sound respond.substring(32, 36)=" + t.substring(32, 36)+" respond.substring(52, 54)="+t.substring(52, 54));
                if(t.substring(32, 36).equalsIgnoreCase("02D2")&&t.substring(52, 54).equalsIgnoreCase("00")){
                    device.setSound("00");
                }else if(t.substring(32, 36).equalsIgnoreCase("05A5")&&t.substring(52, 54).equalsIgnoreCase("01")){
                    device.setSound("01");
                }else if(t.substring(32, 36).equalsIgnoreCase("0C3C")&&t.substring(52, 54).equalsIgnoreCase("02")){
                    device.setSound("02");
                }
                BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                BaseApplication.getInstance().addHistoryDevice(device);
            }
        }

        // A 14-character string with this 12-character prefix carries the box battery in its last
        // two characters and returns early without saving. Every other string is matched exactly
        // by the switch. The device is then saved even when no case matched.
        @Override
        protected void actionH7(MyBluetoothDevice device, String t) {
            Logs.loge(TAG,"actionH7---"+t);
            if(t.length() == 14){
                if(t.startsWith("5357030C0100")){
                    Logs.loge(TAG,"actionH7---"+t.substring(12, 14));
                    device.setBoxBattery(t.substring(12, 14));
                    return;
                }
            }
            switch (t){
                case "5357030A010002":
                    device.setSound("2");
                    break;
                case "5357030A010001":
                    device.setSound("1");
                    break;
                case "5357030A010000":
                    device.setSound("0");
                    break;
                case "53570306010001":
                    device.setGameModeOpen(true);
                    break;
                case "53570306010000":
                    device.setGameModeOpen(false);
                    break;
                case "5357030102000600":
                    device.setAncType("2");
                    break;
                case "5357030102000300":
                    device.setAncType("1");
                    break;
                case "5357030102000000":
                    device.setAncType("0");
                    break;
                case "53570304010001":
                    device.setChildModeOpen(true);
                    break;
                case "53570304010000":
                    device.setChildModeOpen(false);
                    break;
                default:
                    break;
            }
            BaseApplication.getInstance().getCurrentDeviceMap().put(device.getMac(),device);
            BaseApplication.getInstance().addHistoryDevice(device);
        }

        // Air devices share the T10 parser, so every frame format and offset above applies
        // unchanged.
        @Override
        protected void actionAir(MyBluetoothDevice device, String t) {
            actionT10(device, t);
        }
    };

    /**
     * Always returns the same instance, which the holder class creates the first time it is
     * initialised, on the first call.
     */
    public static ObserverManager getInstance() {
        return ObserverManagerHolder.sObserverManager;
    }

    private static class ObserverManagerHolder {
        private static final ObserverManager sObserverManager = new ObserverManager();
    }

    @Override
    public void addObserver(BleObserver bleObserver) {
        bleObservers.add(bleObserver);
    }

    /**
     * List.remove(Object) removes only the first equal entry, so an observer added twice needs two
     * calls; one that was never added is ignored.
     */
    @Override
    public void deleteObserver(BleObserver bleObserver) {
        if (bleObservers.indexOf(bleObserver) >= 0) {
            bleObservers.remove(bleObserver);
        }
    }

    /**
     * Index loop over the live list: an observer added during a callback is reached in the same
     * pass, and a removal shifts the rest down by one.
     */
    @Override
    public void notifyRxBleClientStateChanged(boolean isReady) {
        for (int i = 0; i < bleObservers.size(); i++) {
            bleObservers.get(i).onRxBleClientStateChanged(isReady);
        }
    }

    @Override
    public void notifyBleConnectStateChanged(RxBleConnection.RxBleConnectionState isConnected, MyBluetoothDevice device) {
        // Both arguments must be non-null because the log line dereferences them.
        Logs.loge(TAG, "notifyBleConnectStateChanged isConnected=" + isConnected.name() + " name=" + device.getName());
        // The application's current-device set is updated before observers run. Every state other
        // than CONNECTED, including connecting and disconnecting, removes the device.
        if (isConnected.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            BaseApplication.getInstance().addCurrentDevice(device);
        } else {
            BaseApplication.getInstance().removeCurrentDevice(device);
        }
        for (int i = 0; i < bleObservers.size(); i++) {
            bleObservers.get(i).onBleConnectStateChanged(device, isConnected);
        }
    }

    @Override
    public void notifyBleCharacteristicChanged(MyBluetoothDevice device, byte[] onNotificationReceived) {
        // An empty result drops the notification without parsing or notifying anyone.
        String msg = ByteUtils.byteToString(onNotificationReceived);
        if (!TextUtils.isEmpty(msg)) {
            Logs.loge(TAG, "notifyBleCharacteristicChanged currentMap=" + (BaseApplication.getInstance().getCurrentDeviceMap() == null ? "null" : BaseApplication.getInstance().getCurrentDeviceMap().size()));
            // Notifications are handled only while the current-device map exists and already holds
            // at least one device. The device is then re-added so it is present even when the map
            // held only others.
            if (BaseApplication.getInstance().getCurrentDeviceMap() != null&&!BaseApplication.getInstance().getCurrentDeviceMap().isEmpty()) {
                BaseApplication.getInstance().addCurrentDevice(device);
                // Parsing runs before observers are called; observers get the original bytes, not
                // the parsed string.
                acefastDeviceType.actionByDevice(device, msg);
                for (int i = 0; i < bleObservers.size(); i++) {
                    bleObservers.get(i).onCharacteristicChanged(device, onNotificationReceived);
                }
            }
        }
    }
}
