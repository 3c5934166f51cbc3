/*
 * Builds a row model for a device list by copying identity, naming, product and connection fields
 * from a DeviceInfo. It then asks the live connection managers whether the device is linked right
 * now. isConnected is copied as given, while isInnerConnected is computed once at construction
 * from the manager that matches the product type. Neither flag is refreshed later unless a setter
 * is called. Battery levels start at 0 and change only through their setters. A second constructor
 * builds a bare entry from product id, name and image resource with no connection lookup.
 */
package com.dalravik.houshuxia.data;

import model.ConnectType2;
import model.DeviceProduct;

import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.bluetooth.BleManager;
import app.bluetooth.DeviceManager;

import com.polidea.rxandroidble2.RxBleConnection;

import app.util.BluetoothUtils;

public class DeviceListItem {

    private String deviceName;
    private String productName;
    /**
     * mac is the address queried on the classic, fallback and acefastType paths of the connection
     * check, while bleMac is used only when the product connects over BLE.
     */
    private String mac;
    private String btMac;
    private String bleMac;
    private String bleName;
    private boolean isConnected;
    /**
     * Set by the live query in setInnerConnected(DeviceInfo), separate from isConnected, which is
     * copied from DeviceInfo.
     */
    private boolean isInnerConnected;
    private int productImageResId;
    private int acefastType = -1; //-1: not an Acefast product
    private int brandId;
    private int productId;
    private int batteryLeft;
    private int batteryRight;
    private int batteryCase;

    public DeviceListItem() {
    }

    /**
     * Picks the connection check in two steps. A getAceFastType() other than -1 goes to the
     * RxAndroidBle client, keyed by mac. Otherwise the DeviceProduct found by brand and product id
     * chooses the check: BleManager by bleMac for BLE, DeviceManager by mac for BT, and
     * RCSPController for anything else. For example, type -1 with a product id that matches no
     * DeviceProduct ends in the RCSPController branch.
     */
    private void setInnerConnected(DeviceInfo info){
            if (info.getAceFastType() == -1) {
                DeviceProduct product = DeviceProduct.getProduct(info.getBrandId(), info.getProductId());
                if(product !=null && product.getConnectType() == ConnectType2.BLE ){
                    setInnerConnected(BleManager.getInstance().isConnected(info.getBleMac()));
                }else if(product !=null && product.getConnectType() == ConnectType2.BT) {
                    setInnerConnected(DeviceManager.getInstance().isConnected(info.getMac()));
                }else{
                    setInnerConnected(RCSPController.getInstance().isDeviceConnected(BluetoothUtils.getRemoteDevice(info.getMac())));
                }
            } else {
                // Counts as connected only when the state is exactly CONNECTED, so CONNECTING and
                // DISCONNECTING both give false.
                RxBleConnection.RxBleConnectionState rxBleConnectionState = AceFastCMDManager.getRxBleClient().getBleDevice(info.getMac()).getConnectionState();
                setInnerConnected(rxBleConnectionState == RxBleConnection.RxBleConnectionState.CONNECTED);
            }

    }

    /**
     * Leaves the addresses null, acefastType at -1 and both connection flags false.
     */
    public DeviceListItem(int productId,String deviceName,int productImageResId){
        this.productId = productId;
        this.deviceName = deviceName;
        this.productImageResId = productImageResId;
    }



    /**
     * Copies each field from deviceInfo, then runs the live connection query. Building an item
     * therefore calls into the connection managers, and deviceInfo must be non-null.
     */
    public DeviceListItem(DeviceInfo deviceInfo) {
        setMac(deviceInfo.getMac());
        setBtMac(deviceInfo.getBtMac());
        setBleMac(deviceInfo.getBleMac());
        setDeviceName(deviceInfo.getDeviceName());
        setBleName(deviceInfo.getBleName());
        setProductName(deviceInfo.getProductName());
        setConnected(deviceInfo.isConnected());
        setBrandId(deviceInfo.getBrandId());
        setProductId(deviceInfo.getProductId());
        setProductImageResId(deviceInfo.getImageResId());
        setAcefastType(deviceInfo.getAceFastType());
        setInnerConnected(deviceInfo);

    }

    /**
     * Shares its name with the private DeviceInfo overload. Java picks by argument type, so a
     * boolean argument sets the flag directly with no lookup.
     */
    public void setInnerConnected(boolean innerConnected) {
        isInnerConnected = innerConnected;
    }

    public int getAcefastType() {
        return acefastType;
    }

    public int getBatteryCase() {
        return batteryCase;
    }

    public int getBatteryLeft() {
        return batteryLeft;
    }

    public int getBatteryRight() {
        return batteryRight;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getBleName() {
        return bleName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductImageResId() {
        return productImageResId;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isInnerConnected() {
        return isInnerConnected;
    }

    public void setAcefastType(int acefastType) {
        this.acefastType = acefastType;
    }

    public void setBatteryCase(int batteryCase) {
        this.batteryCase = batteryCase;
    }

    public void setBatteryLeft(int batteryLeft) {
        this.batteryLeft = batteryLeft;
    }

    public void setBatteryRight(int batteryRight) {
        this.batteryRight = batteryRight;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductImageResId(int productImageResId) {
        this.productImageResId = productImageResId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
