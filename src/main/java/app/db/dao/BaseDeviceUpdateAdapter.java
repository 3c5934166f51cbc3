package app.db.dao;

import androidx.room.h_2;
import androidx.room.u_2;

import c3.k_2;

import com.bluetrum.devicemanager.db.BaseDevice;

public final class BaseDeviceUpdateAdapter extends h_2 {
    public BaseDeviceUpdateAdapter(u_2 database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `base_device` SET `address` = ?,`name` = ?,`random` = ? WHERE `address` = ?";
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
        if (baseDevice.getAddress() == null) {
            statement.A0(4);
        } else {
            statement.y(4, baseDevice.getAddress());
        }
    }
}
