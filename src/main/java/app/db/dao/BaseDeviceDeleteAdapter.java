package app.db.dao;

import androidx.room.h_2;
import androidx.room.u_2;

import c3.k_2;

import com.bluetrum.devicemanager.db.BaseDevice;

public final class BaseDeviceDeleteAdapter extends h_2 {
    public BaseDeviceDeleteAdapter(u_2 database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `base_device` WHERE `address` = ?";
    }

    @Override
    public final void bind(k_2 statement, Object entity) {
        BaseDevice baseDevice = (BaseDevice) entity;
        if (baseDevice.getAddress() == null) {
            statement.A0(1);
        } else {
            statement.y(1, baseDevice.getAddress());
        }
    }
}
