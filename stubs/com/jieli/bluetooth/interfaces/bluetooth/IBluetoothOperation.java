// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the low-level Bluetooth operation handle.
package com.jieli.bluetooth.interfaces.bluetooth;

public interface IBluetoothOperation {
}
