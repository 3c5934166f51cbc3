package com.dalravik.houshuxia.acefastOld.callback;

/**
 * Passed with the device to say which group of its fields was just updated.
 */
public enum AceFastDataType {
    DETAIL_STATE,
    GESTURE,//手势
    SOUND_STATE,//声音音效
    BATTERY,//电量
    GAME_MODE_STATE,//游戏模式
    TOUCH_FEEDBACK_STATE,//触感反馈
    DEVICE_FIND_STATE,//找设备
    OUTDOOR_ENHANCE_STATE,//户外增强
    DEVICE_VERSION,//版本号
    POD_LIGHT_STATE,//呼吸灯
}
