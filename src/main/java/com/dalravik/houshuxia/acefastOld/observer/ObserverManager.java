/*
 * Decodes BLE notifications from earbud devices and keeps the shared device records and registered
 * listeners in step with them. notifyBleCharacteristicChanged turns the raw bytes into a string
 * and passes it to actionByDevice of an anonymous AcefastDeviceTypeImpl. That object's handlers
 * (T10, Neo, Air, H7) cut fields out at fixed character offsets and write them onto the
 * MyBluetoothDevice. Most branches then store the device under its MAC in AceFastCMDManager's
 * current map, add it to history and post a typed change through AceFastDataNotifyHelper. Each
 * BleObserver gets the raw bytes only after decoding, so it sees the updated device. Decoding runs
 * only while the current-device map is non-empty, which in this class happens through a CONNECTED
 * event.
 */
package com.dalravik.houshuxia.acefastOld.observer;

import android.os.Handler;
import android.text.TextUtils;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.impl.AcefastDeviceTypeImpl;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

import com.polidea.rxandroidble2.RxBleConnection;

import app.util.Logger;

/**
 * 观察着管理类
 *
 * @file: ObserverManager
 */
public class ObserverManager implements BleObservable {

    private static final String TAG = "ObserverManager";

    /**
     * Registered listeners, kept in registration order. The list is not synchronized and accepts
     * duplicates, so add, delete and notify calls should come from one thread.
     */
    private final List<BleObserver> bleObservers = new ArrayList<>();
    /**
     * Every handler changes the passed device in place. Most branches then put that same object
     * back into the current map under its MAC and into history, so all holders of the reference
     * see the new values.
     */
    private final AcefastDeviceTypeImpl<String>acefastDeviceType = new AcefastDeviceTypeImpl<String>() {
        @Override
        public void actionT10(MyBluetoothDevice device, String respond) {
            Logger.e("actionT10=" + respond);
            // Full status frame of 36 characters starting with FC0202. Chars 10-13 hold the left
            // and right pod states (two each). Chars 14-19 hold the left, right and box batteries.
            // Chars 20-21 hold the low latency flag, char 23 the sound and chars 25-27 pod light,
            // box light and box colour. Chars 28-35 hold eight one-character gesture codes. Chars
            // 6-9, 22 and 24 are logged or skipped and not stored.
            if (respond.length() == 36 && respond.substring(0, 6).equalsIgnoreCase("FC0202")) {// 状态获取 长度等于36
                Logger.e("respond.substring(6, 10)=" + respond.substring(6, 10));
                Logger.e("respond.substring(10, 14)=" + respond.substring(10, 14));
                device.setLeftPodState(respond.substring(10, 12));
                device.setRightPodState(respond.substring(12, 14));

                Logger.e("respond.substring(14, 20)=" + respond.substring(14, 20));
                device.setLeftPodBattery(respond.substring(14, 16));
                device.setRightPodBattery(respond.substring(16, 18));
                device.setBoxBattery(respond.substring(18, 20));
                Logger.e("respond.substring(20, 22)=" + respond.substring(20, 22));
                // Only the exact pair "01" (any case) gives true. For example "00" or "02" turn
                // low latency off.
                device.setLowLatencyMode(respond.substring(20, 22).equalsIgnoreCase("01"));
                Logger.e("respond.substring(23, 24)=" + respond.substring(23, 24));
                device.setSound(respond.substring(23, 24));
                Logger.e("respond.substring(25, 28)=" + respond.substring(25, 28));
                device.setPodLight(respond.substring(25, 26));
                device.setBoxLight(respond.substring(26, 27));
                device.setBoxColor(respond.substring(27, 28));
                Logger.e("respond.substring(28, 36)=" + respond.substring(28, 36));
                device.setGestureSingleLeft(respond.substring(28, 29));
                device.setGestureSingleRight(respond.substring(29, 30));
                device.setGestureDoubleLeft(respond.substring(30, 31));
                device.setGestureDoubleRight(respond.substring(31, 32));
                device.setGestureTripleLeft(respond.substring(32, 33));
                device.setGestureTripleRight(respond.substring(33, 34));
                device.setGestureLongPressLeft(respond.substring(34, 35));
                device.setGestureLongPressRight(respond.substring(35, 36));
                // The map and history are updated before the notify call, so listeners that read
                // the device back from AceFastCMDManager get the values just parsed.
                AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                AceFastCMDManager.getInstance().addHistoryDevice(device);
                AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.DETAIL_STATE, device);
            } else if (respond.length() == 14) { // 长度14的数据包
                if (respond.substring(0, 10).equalsIgnoreCase("FC06025303")) {
                    device.setVersion(respond.substring(10, 14));
                    Logger.e("version respond.substring(10, 14)=" + respond.substring(10, 14));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.DEVICE_VERSION, device);
                } else if (respond.substring(0, 6).equalsIgnoreCase("FC0801")) {
                    Logger.e("gesture respond.substring(6, 14)=" + respond.substring(6, 14));
                    device.setGestureSingleLeft(respond.substring(6, 7));
                    device.setGestureSingleRight(respond.substring(7, 8));
                    device.setGestureDoubleLeft(respond.substring(8, 9));
                    device.setGestureDoubleRight(respond.substring(9, 10));
                    device.setGestureTripleLeft(respond.substring(10, 11));
                    device.setGestureTripleRight(respond.substring(11, 12));
                    device.setGestureLongPressLeft(respond.substring(12, 13));
                    device.setGestureLongPressRight(respond.substring(13, 14));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.GESTURE, device);
                }
            } else if (respond.length() == 20) { // 电池信息的数据包 长度
                if (respond.substring(0, 10).equalsIgnoreCase("FC06025302")) {
                    Logger.e("battery respond.substring(10, 20)=" + respond.substring(10, 20));
                    device.setLeftPodState(respond.substring(10, 12));
                    device.setRightPodState(respond.substring(12, 14));
                    device.setLeftPodBattery(respond.substring(14, 16));
                    device.setRightPodBattery(respond.substring(16, 18));
                    device.setBoxBattery(respond.substring(18, 20));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.BATTERY, device);
                }
            } else if (respond.length() == 12) {  // 长度12的数据包
                // Low latency reply. It updates the map and history but sends no data-changed
                // notification.
                if (respond.substring(0, 10).equalsIgnoreCase("FC06030121")) {
                    device.setLowLatencyMode(respond.substring(10, 12).equalsIgnoreCase("01"));
                    Logger.e("lowlatency respond.substring(10, 12)=" + respond.substring(10, 12));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                } else if (respond.substring(0, 10).equalsIgnoreCase("FC06040292")) {
                    // Only char 11 is kept as the sound code. Char 10 of this reply is ignored.
                    device.setSound(respond.substring(11, 12));
                    Logger.e("sound respond.substring(11, 12)=" + respond.substring(11, 12));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.SOUND_STATE, device);
                } else if (respond.substring(0, 8).equalsIgnoreCase("FC030106")) {
                    Logger.e("light respond.substring(9, 12)=" + respond.substring(9, 12));
                    device.setPodLight(respond.substring(9, 10));
                    device.setBoxLight(respond.substring(10, 11));
                    device.setBoxColor(respond.substring(11, 12));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                } else if (respond.substring(0, 8).equalsIgnoreCase("FC030105")) {
                    Logger.e("set podlight respond.substring(9, 10)=" + respond.substring(9, 10));
                    device.setPodLight(respond.substring(9, 10));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.POD_LIGHT_STATE, device);
                } else if (respond.substring(0, 8).equalsIgnoreCase("FC030104")) {
                    Logger.e("set boxlight respond.substring(9, 12)=" + respond.substring(9, 12));
                    if (respond.substring(9, 10).equalsIgnoreCase("2")) {
                        device.setBoxLight(respond.substring(9, 10));
                    } else if (respond.substring(9, 10).equalsIgnoreCase("1")) {
                        device.setBoxLight(respond.substring(9, 10));
                    }
                    device.setBoxColor(respond.substring(11, 12));
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                } else if (respond.substring(0, 6).equalsIgnoreCase("FC0B02")) {
                    String result = respond.substring(11, 12);
                    if (result.equals("0")) {
                        Logger.e("set deviceFind side=" + respond.substring(7, 8) + "state=" + respond.substring(9, 10) + "isSuccess=" + respond.substring(11, 12));
                        if (respond.charAt(7) == '0') {//左侧
                            device.setLeftPlay(respond.charAt(9) == '1');
                        } else if (respond.charAt(7) == '1') {//右侧
                            device.setRightPlay(respond.charAt(9) == '1');
                        }
                        AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.DEVICE_FIND_STATE, device);
                    }
                }
            } else if (respond.length() == 28) {  // 根据不同的label 不同的长度
                if (respond.substring(0, 10).equalsIgnoreCase("FC06040292")) {
                    Logger.e("set soundType=" + respond.substring(11, 12) + " self=" + respond.substring(12, 28));
                    device.setSound(respond.substring(11, 12));
                    device.setSelfMadeSound(respond.substring(12, 28));
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.SOUND_STATE, device);
                }
            } else if (respond.length() == 8) {
                if (respond.substring(0, 6).equalsIgnoreCase("FC0D02")) {//游戏模式
                    device.setGameModeOpen(respond.charAt(7) == '1');
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.GAME_MODE_STATE, device);
                } else if (respond.substring(0, 6).equalsIgnoreCase("FC0A02")) {//触摸反馈·
                    device.setTouchFeedbackOpen(respond.charAt(7) == '1');
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.TOUCH_FEEDBACK_STATE, device);
                } else if (respond.substring(0, 6).equalsIgnoreCase("FC0E02")) {//户外增强
                    device.setOutDoorEnhanceOpen(respond.charAt(7) == '1');
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.OUTDOOR_ENHANCE_STATE, device);
                }
            } else if (respond.length() == 10) {
                if (respond.substring(0, 6).equalsIgnoreCase("FC0D02") && respond.charAt(9) == '0') {//游戏模式
                    device.setGameModeOpen(respond.charAt(7) == '1');
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.GAME_MODE_STATE, device);
                } else if (respond.substring(0, 6).equalsIgnoreCase("FC0A02") && respond.charAt(9) == '0') {//触摸反馈·
                    device.setTouchFeedbackOpen(respond.charAt(7) == '1');
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.TOUCH_FEEDBACK_STATE, device);
                } else if (respond.substring(0, 6).equalsIgnoreCase("FC0E02") && respond.charAt(9) == '0') {//户外增强
                    device.setOutDoorEnhanceOpen(respond.charAt(7) == '1');
                    AceFastDataNotifyHelper.getInstance().notifyDataChanged(AceFastDataType.OUTDOOR_ENHANCE_STATE, device);
                }
            }
        }

        @Override
        public void actionNeo(MyBluetoothDevice device, String respond) {
            Logger.e("actionNeo=" + respond);
            // Ear-status frame, marked by "0800" at chars 36-39. It triggers two follow-up writes,
            // then decodes master, side and lid values from chars 52-57.
            if (respond.length() == 70) {//查询双耳状态
                if (respond.substring(36, 40).equalsIgnoreCase("0800")) {
                    // new Handler() binds to the calling thread's Looper, so this path needs a
                    // thread that has one. The two writes go out 200 ms apart and in a fixed
                    // order.
                    new Handler().postDelayed(() -> {
                        AceFastCMDManager.getInstance().writeBleCommand("D0D2C5C2001C0003040000C92323060000001800000000000600404029ADE3D9", device);
                    }, 200L);
                    new Handler().postDelayed(() -> {
                        AceFastCMDManager.getInstance().writeBleCommand("D0D2C5C2001C0003040000C92323060000001C00000000008F004040E2F45940", device);
                    }, 400L);

                    String res_is_master = respond.substring(52, 54);//主耳
                    String res_is_left = respond.substring(54, 56);//当前为左耳
                    String res_is_connect = respond.substring(56, 58);//耳机盒开盖状态//01 开
                    Logger.e("is_master=" + res_is_master + " is_left=" + res_is_left + " is_connect=" + res_is_connect);
                    // Works out whether the left pod is the master from which side is reporting
                    // and whether it is master. Example: is_left "00" (right) with is_master "00"
                    // (slave) means the left is master, so leftIsMain = true. Values other than
                    // "00" or "01" leave leftIsMain as it was.
                    if (res_is_left.equalsIgnoreCase("01")) {//当前为左耳
                        if (res_is_master.equalsIgnoreCase("01")) {//当前为主耳
                            device.setLeftIsMain(true);
                        } else if (res_is_master.equalsIgnoreCase("00")) {//当前为从耳
                            device.setLeftIsMain(false);
                        }
                    } else if (res_is_left.equalsIgnoreCase("00")) {//当前为右耳
                        if (res_is_master.equalsIgnoreCase("01")) {//当前为主耳
                            device.setLeftIsMain(false);
                        } else if (res_is_master.equalsIgnoreCase("00")) {//当前为从耳
                            device.setLeftIsMain(true);
                        }
                    }

                    // "01" sets both pods to "03". With "00" the reporting side gets "03" and the
                    // other side "00". Example: is_connect "00" and is_left "01" give left "03"
                    // and right "00". Any other is_connect value leaves both states alone.
                    if (res_is_connect.equalsIgnoreCase("01")) {//左右耳在盒
                        device.setLeftPodState("03");
                        device.setRightPodState("03");
                    } else if (res_is_connect.equalsIgnoreCase("00")) {
                        if (res_is_left.equalsIgnoreCase("01")) {//左耳在盒，右耳在耳
                            device.setLeftPodState("03");
                            device.setRightPodState("00");
                        } else if (res_is_left.equalsIgnoreCase("00")) {//左耳在耳，右耳在盒
                            device.setLeftPodState("00");
                            device.setRightPodState("03");
                        }
                    }
                }
            } else if (respond.length() == 72) {
                // Battery frame marked by "18000200" at chars 36-43. Master and slave values are
                // mapped to left and right through leftIsMain.
                if (respond.substring(36, 44).equalsIgnoreCase("18000200")) {
                    String res_master_battery = respond.substring(52, 54);//主耳电池
                    String res_master_in_out = respond.substring(54, 56);//主耳在耳或在盒//00表示在盒，01表示在耳朵
                    String res_sub_battery = respond.substring(56, 58);
                    String res_sub_in_out = respond.substring(58, 60);//从耳在耳或在盒//00表示在盒，01表示在耳朵
                    Logger.e("master_battery=" + res_master_battery + " master_state=" + res_master_in_out + " sub_battery=" + res_sub_battery + " sub_state=" + res_sub_in_out);
                    if (device.getLeftIsMain()) {//左耳为主耳
                        device.setLeftPodBattery(res_master_battery);
                        device.setRightPodBattery(res_sub_battery);
                        // An empty or "00" state stays "00". Only a state that was already set to
                        // something else is refined from the in-ear flag: "01" gives "02" and "00"
                        // gives "01". Example: left state "03", left is master, master_in_out "01"
                        // gives left state "02".
                        if (TextUtils.isEmpty(device.getLeftPodState()) || device.getLeftPodState().equalsIgnoreCase("00")) {
                            device.setLeftPodState("00");
                        } else {// 不为空 且不为00表明左耳
                            if (res_master_in_out.equalsIgnoreCase("01")) {//主耳在耳
                                device.setLeftPodState("02");
                            } else if (res_master_in_out.equalsIgnoreCase("00")) {//主耳在盒
                                device.setLeftPodState("01");
                            }
                        }
                        if (TextUtils.isEmpty(device.getRightPodState()) || device.getRightPodState().equalsIgnoreCase("00")) {
                            device.setRightPodState("00");
                        } else {
                            if (res_sub_in_out.equalsIgnoreCase("01")) {//从耳在耳
                                device.setRightPodState("02");
                            } else if (res_sub_in_out.equalsIgnoreCase("00")) {
                                device.setRightPodState("01");
                            }
                        }
                    } else { //右耳为主耳
                        // Mirror of the left-master branch: the slave values go to the left pod
                        // and the master values to the right pod.
                        device.setLeftPodBattery(res_sub_battery);
                        device.setRightPodBattery(res_master_battery);
                        if (TextUtils.isEmpty(device.getLeftPodState()) || device.getLeftPodState().equalsIgnoreCase("00")) {
                            device.setLeftPodState("00");
                        } else {
                            if (res_sub_in_out.equalsIgnoreCase("01")) {
                                device.setLeftPodState("02");
                            } else if (res_sub_in_out.equalsIgnoreCase("00")) {
                                device.setLeftPodState("01");
                            }
                        }
                        if (TextUtils.isEmpty(device.getRightPodState()) || device.getRightPodState().equalsIgnoreCase("00")) {
                            device.setRightPodState("00");
                        } else {
                            if (res_master_in_out.equalsIgnoreCase("01")) {
                                device.setRightPodState("02");
                            } else if (res_master_in_out.equalsIgnoreCase("00")) {
                                device.setRightPodState("01");
                            }
                        }
                    }
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                } else if (respond.substring(36, 40).equalsIgnoreCase("1D00") || respond.substring(36, 40).equalsIgnoreCase("1C00")) {//触摸
                    // When all eight gesture characters are "0", a fixed default set of codes is
                    // stored instead of zeros.
                    if (respond.substring(52, 60).equalsIgnoreCase("00000000")) {
                        device.setGestureSingleLeft("5");
                        device.setGestureSingleRight("4");
                        device.setGestureDoubleLeft("1");
                        device.setGestureDoubleRight("1");
                        device.setGestureTripleLeft("2");
                        device.setGestureTripleRight("3");
                        device.setGestureLongPressLeft("6");
                        device.setGestureLongPressRight("7");
                    } else {
                        device.setGestureSingleLeft(respond.substring(52, 53));
                        device.setGestureSingleRight(respond.substring(53, 54));
                        device.setGestureDoubleLeft(respond.substring(54, 55));
                        device.setGestureDoubleRight(respond.substring(55, 56));
                        device.setGestureTripleLeft(respond.substring(56, 57));
                        device.setGestureTripleRight(respond.substring(57, 58));
                        device.setGestureLongPressLeft(respond.substring(58, 59));
                        device.setGestureLongPressRight(respond.substring(59, 60));
                    }
                    AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                    AceFastCMDManager.getInstance().addHistoryDevice(device);
                }
            } else if (respond.length() == 66) {
                Logger.e("sound respond.substring(32, 36)=" + respond.substring(32, 36) + " respond.substring(52, 54)=" + respond.substring(52, 54));
                if (respond.substring(32, 36).equalsIgnoreCase("02D2") && respond.substring(52, 54).equalsIgnoreCase("00")) {
                    device.setSound("00");
                } else if (respond.substring(32, 36).equalsIgnoreCase("05A5") && respond.substring(52, 54).equalsIgnoreCase("01")) {
                    device.setSound("01");
                } else if (respond.substring(32, 36).equalsIgnoreCase("0C3C") && respond.substring(52, 54).equalsIgnoreCase("02")) {
                    device.setSound("02");
                }
                AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
                AceFastCMDManager.getInstance().addHistoryDevice(device);
            }
        }

        @Override
        public void actionAir(MyBluetoothDevice device, String res) {
            actionT10(device, res);
        }

        @Override
        public void actionH7(MyBluetoothDevice device, String respond) {
            Logger.e("actionH7---" + respond);
            if(respond.length()==14&&respond.startsWith("5357030C0100")){
                Logger.e("actionH7---"+respond.substring(12,14));

                device.setBoxBattery(respond.substring(12,14));
                return;
            }else {
                // Unlike the rest of the class, a switch on a String compares with equals, so
                // these matches are case-sensitive. An unmatched frame changes no field but still
                // reaches the map and history update below.
                switch (respond) {
                    case "5357030102000000"://查询ANC模式-关
                        device.setAncType("0");
                        break;
                    case "5357030102000300"://查询ANC模式-开
                        device.setAncType("1");
                        break;
                    case "5357030102000600"://查询ANC模式-穿透
                        device.setAncType("2");
                        break;
                    case "53570304010000"://查询儿童模式-关
                        device.setChildModeOpen(false);
                        break;
                    case "53570304010001"://查询儿童模式-开
                        device.setChildModeOpen(true);
                        break;
                    case "53570306010000"://查询游戏模式-关
                        device.setGameModeOpen(false);
                        break;
                    case "53570306010001"://查询游戏模式-开
                        device.setGameModeOpen(true);
                        break;
                    case "5357030A010000"://查询音效-动感
                        device.setSound("0");
                        break;
                    case "5357030A010001"://查询音效-流行
                        device.setSound("1");
                        break;
                    case "5357030A010002"://查询音效-传奇
                        device.setSound("2");
                        break;
                }
            }
            AceFastCMDManager.getInstance().getCurrentDeviceMap().put(device.getMac(), device);
            AceFastCMDManager.getInstance().addHistoryDevice(device);
        }
    };


    /**
     * Holder for the lazily created singleton. The JVM creates sObserverManager once, the first
     * time this class is initialised through getInstance.
     */
    public static class ObserverManagerHolder {

        private static final ObserverManager sObserverManager = new ObserverManager();

        private ObserverManagerHolder() {}

        public static ObserverManager getObserverManager() {
            return sObserverManager;
        }
    }

    /**
     * Returns the same process-wide instance on every call. The observer list and the decoder are
     * shared by all callers.
     */
    public static ObserverManager getInstance() {
        return ObserverManagerHolder.getObserverManager();
    }

    @Override
    public void addObserver(BleObserver observer) {
        bleObservers.add(observer);
    }

    @Override
    public void deleteObserver(BleObserver observer) {
        // remove drops only the first entry that is equal to the observer, so a duplicate
        // registration needs one delete per add. Removing an observer that is not registered does
        // nothing.
        if (bleObservers.indexOf(observer) >= 0) {
            bleObservers.remove(observer);
        }
    }

    @Override
    public void notifyBleCharacteristicChanged(MyBluetoothDevice device, byte[] src) {
        String respond = ByteUtils.byteToString(src);
        if(TextUtils.isEmpty(respond)){
            return;
        }
        Logger.e("notifyBleCharacteristicChanged" +
                " currentMap=" +
                (AceFastCMDManager.getInstance().getCurrentDeviceMap() == null ? "null" :
                        AceFastCMDManager.getInstance().getCurrentDeviceMap().size()));
        if (AceFastCMDManager.getInstance().getCurrentDeviceMap() != null &&
                !AceFastCMDManager.getInstance().getCurrentDeviceMap().isEmpty()) {
            // Adds the sending device to the current set before decoding, so handlers that put it
            // back under its MAC act on a tracked device.
            AceFastCMDManager.getInstance().addCurrentDevice(device);

            acefastDeviceType.actionByDevice(device,respond);

            // Observers receive the original byte array, not the string, and are called in
            // registration order after the device has been updated.
            for (int index = 0; index < bleObservers.size(); index++) {
                bleObservers.get(index).onCharacteristicChanged(device, src);
            }
        }
    }

    @Override
    public void notifyBleConnectStateChanged(RxBleConnection.RxBleConnectionState isConnected, MyBluetoothDevice device) {//设备连接状态
        Logger.e("notifyBleConnectStateChanged isConnected=" + isConnected.name() + " name=" + device.getName());
        if (isConnected.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {//连上就加入
            AceFastCMDManager.getInstance().addCurrentDevice(device);
        } else {//连接中或断开
            AceFastCMDManager.getInstance().removeCurrentDevice(device);
        }
        for (int index = 0; index < bleObservers.size(); index++) {
            bleObservers.get(index).onBleConnectStateChanged(device, isConnected);
        }
    }

    @Override
    public void notifyRxBleClientStateChanged(boolean isOpen) {
        for (int index = 0; index < bleObservers.size(); index++) {
            bleObservers.get(index).onRxBleClientStateChanged(isOpen);
        }
    }

}
