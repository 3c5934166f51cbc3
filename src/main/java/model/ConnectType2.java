package model;

/**
 * How the app talks to a product: BLE = own GATT protocol (BleManager), JL = JieLi RCSP SDK,
 * BT = Bluetrum devicemanager over SPP, BT_5656C3 = Bluetrum over SPP with the auth exchange first,
 * ACEFAST = the older AceFast types over RxAndroidBle (acefastOld).
 */
public enum ConnectType2 {
    BLE,
    JL,
    BT,
    BT_5656C3,
    ACEFAST
}
