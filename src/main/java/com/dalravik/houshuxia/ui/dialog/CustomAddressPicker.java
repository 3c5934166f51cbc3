package com.dalravik.houshuxia.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.dalravik.houshuxia.R;
import com.github.gzuliyujiang.dialog.BottomDialog;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

import java.util.List;

import listener.AddressLoadCallback;
import listener.AddressSelectListener;

import entity.City;
import entity.County;
import entity.Province;

import loader.AddressWheelAdapter;
import loader.JsonAddressLoader;

import config.AddressConfig;

/**
 * @Description: Address Picker
 */
public class CustomAddressPicker extends BottomDialog implements AddressLoadCallback, View.OnClickListener {
    /**
     * Assigned in i() from the dialog layout, and used by h() and onClick.
     */
    public LinkageWheelLayout wheelLayout;
    public AddressSelectListener listener;

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public CustomAddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    public View e() {
        return View.inflate(a, R.layout.dialog_address_picker, null);
    }

    @Override
    public void h() {
        super.h();
        wheelLayout.q();
        // Provinces, cities and counties are read from the pca-code.json file.
        JsonAddressLoader loader = new JsonAddressLoader(getContext(), "pca-code.json");
        // Every level reads its id from "code" and its name from "name". Only provinces and cities
        // have a children key, so counties are the leaf level.
        AddressConfig addressConfig = new AddressConfig.Builder()
                .setProvinceIdKey("code")
                .setProvinceNameKey("name")
                .setProvinceChildrenKey("children")
                .setCityIdKey("code")
                .setCityNameKey("name")
                .setCityChildrenKey("children")
                .setCountyIdKey("code")
                .setCountyNameKey("name")
                .build();
        // The loader reports back through onAddressLoaded on this picker.
        loader.load(this, addressConfig);
    }

    @Override
    public void i() {
        super.i();
        b.findViewById(R.id.address_cancel).setOnClickListener(this);
        b.findViewById(R.id.address_confirm).setOnClickListener(this);
        wheelLayout = (LinkageWheelLayout) b.findViewById(R.id.address_wheel);
        wheelLayout.setCurtainRadius(50f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.address_cancel) {
            dismiss();
        } else if (id == R.id.address_confirm) {
            // Without a listener, confirm just closes the dialog.
            if (listener != null) {
                // These casts assume the three wheels hold Province, City and County items in that
                // order.
                Province province = (Province) wheelLayout.getFirstWheelView().getCurrentItem();
                City city = (City) wheelLayout.getSecondWheelView().getCurrentItem();
                County county = (County) wheelLayout.getThirdWheelView().getCurrentItem();
                listener.onAddressSelected(province, city, county);
            }
            dismiss();
        }

    }

    @Override
    public void onAddressLoaded(List data) {
        wheelLayout.n();
        // The loaded data replaces the wheel contents once loading finishes.
        wheelLayout.setData(new AddressWheelAdapter(data, 0));
    }
}
