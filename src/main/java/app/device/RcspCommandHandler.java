/*
 * Receives custom data from the JL device and parses it by message type. The constructor registers
 * a DeviceManager listener and starts a CommandManager whose incoming custom data is forwarded to
 * DeviceManager.notifyReceiveData. The listener's onReceiveData feeds parseCommand. release undoes
 * both registrations.
 */
package app.device;

import devicestate.LevelReport;
import devicestate.StateReport;
import devicestate.VolumeCommands;

import app.connection.ConnectedDevice;

import model.CommandPacket;

import com.dalravik.houshuxia.data.DeviceInfo;
import com.google.gson.Gson;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.bluetooth.CommandManager;
import app.bluetooth.DeviceManager;

import app.util.HexUtils;

import app.util.AppContext;

import app.util.Logger;

import java.util.List;

public class RcspCommandHandler implements DeviceModel {
    public final RCSPController rcspController;
    public final CommandManager commandManager;

    public RcspCommandHandler() {
        rcspController = RCSPController.getInstance();
        Logger.debug("构造函数 = " + this);
        // The listener field is already set at this point, because Java runs instance field
        // initializers before the constructor body, wherever they appear in the class.
        DeviceManager.getInstance().addListener(listener);
        (commandManager = new CommandManager(AppContext.getContext())).init();
        // Custom commands the JL device sends go out to the device layer as raw data.
        commandManager.setListener((device, data) -> DeviceManager.getInstance().notifyReceiveData(data));
    }

    /**
     * Unregisters from DeviceManager, then releases the CommandManager and clears its listener,
     * ending both routes set up in the constructor.
     */
    @Override
    public void release() {
        DeviceManager.getInstance().removeListener(listener);
        commandManager.release();
        commandManager.setListener(null);
    }

    public final DeviceManager.DeviceManagerListener listener = new DeviceManager.DeviceManagerListener() {
        @Override
        public void onDeviceStatus(DeviceInfo deviceInfo, int status) {
        }

        @Override
        public void onDeviceList(List<DeviceInfo> list) {

        }

        @Override
        public void onReceiveData(byte[] data) {
            parseCommand(data);
        }

        @Override
        public void onCommandReceived(CommandPacket commandPacket, DeviceInfo deviceInfo) {
        }

        @Override
        public void onConnectionChanged(ConnectedDevice connectedDevice, int status) {
        }
    };

    public final void parseCommand(byte[] data) {
        Logger.debug("SB = " + this);
        if (data == null || data.length < 1) {
            return; // Invalid data
        }
        // The first byte, read unsigned (0xFF gives 255), selects the report type. Ids other than
        // 1, 2 and 4 are ignored after logging.
        int msgId = data[0] & 0xFF;
        Logger.debug("HEX = " + HexUtils.toHexString(data));

        switch (msgId) {
            case 1:
                LevelReport levelReport = LevelReport.parse(data);
                handleTypeOneResponse(levelReport);
                break;
            case 2:
                VolumeCommands volumeCommands = VolumeCommands.parse(data);
                handleTimingOffResponse(volumeCommands);
                break;
            case 4:
                StateReport stateReport = StateReport.parse(data);
                handleTypeFourResponse(stateReport);
                break;
        }
        byte firstByte = data[0];
    }

    public final void handleTypeOneResponse(LevelReport levelReport) {
    }

    /**
     * Logs the parsed volume report as JSON, followed by this object's identity.
     */
    public final void handleTimingOffResponse(VolumeCommands commands) {
        // 将对象转成字符串
        Logger.debug("timingOff = " + new Gson().toJson(commands) + this);

        Logger.debug("timingOffCallback = " + null);
    }

    public final void handleTypeFourResponse(StateReport stateReport) {
    }
}
