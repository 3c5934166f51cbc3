package app.db.dao;

import androidx.room.i_2;
import androidx.room.u_2;

import c3.k_2;

import com.bluetrum.devicemanager.db.BaseDevice;

public final class BaseDeviceInsertAdapter extends i_2 {
    public BaseDeviceInsertAdapter(u_2 database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `base_device` (`address`,`name`,`random`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(k_2 statement, Object entity) {
        BaseDevice baseDevice = (BaseDevice) entity;
        if (baseDevice.getAddress() == null) {
            statement.A0(1);
        } else {
            statement.y(1, baseDevice.getAddress());
        }
        if (baseDevice.getName() == null) {
            statement.A0(2);
        } else {
            statement.y(2, baseDevice.getName());
        }
        if (baseDevice.getRandom() == null) {
            statement.A0(3);
        } else {
            statement.b0(3, baseDevice.getRandom());
        }
    }
}
