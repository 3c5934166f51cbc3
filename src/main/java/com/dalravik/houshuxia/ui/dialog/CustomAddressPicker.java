/*
 * A bottom-sheet picker with three linked wheels for province, city and county. initView wires the
 * cancel and confirm buttons and finds the wheel. initData shows a loading state and starts
 * loading "pca-code.json" from assets, and onAddressReceived fills the wheel when loading
 * completes. Confirm reads the selected item of each wheel, passes all three to the listener and
 * dismisses.
 */
package com.dalravik.houshuxia.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.dalravik.houshuxia.R;
import com.github.gzuliyujiang.dialog.BottomDialog;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

import java.util.List;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressLoadListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import com.github.gzuliyujiang.wheelpicker.impl.AddressProvider;
import com.github.gzuliyujiang.wheelpicker.impl.AssetAddressLoader;

import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;

/**
 * @Description: Address Picker
 */
public class CustomAddressPicker extends BottomDialog implements OnAddressLoadListener, View.OnClickListener {
    /**
     * Assigned in initView() from the dialog layout, and used by initData() and onClick.
     */
    public LinkageWheelLayout wheelLayout;
    /**
     * Optional: when it is null, confirm only dismisses.
     */
    public OnAddressPickedListener listener;

    public void setListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public CustomAddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        return View.inflate(activity, R.layout.dialog_address_picker, null);
    }

    @Override
    public void initData() {
        super.initData();
        wheelLayout.showLoading();
        AssetAddressLoader loader = new AssetAddressLoader(getContext(), "pca-code.json");
        // Each level reads its "code" and "name" fields, and only province and city name a
        // "children" field. The parsed tree therefore stops at the county level.
        AddressJsonParser addressConfig = new AddressJsonParser.Builder()
                .provinceCodeField("code")
                .provinceNameField("name")
                .provinceChildField("children")
                .cityCodeField("code")
                .cityNameField("name")
                .cityChildField("children")
                .countyCodeField("code")
                .countyNameField("name")
                .build();
        // The loader reports back through onAddressReceived on this picker.
        loader.loadJson(this, addressConfig);
    }

    @Override
    public void initView() {
        super.initView();
        contentView.findViewById(R.id.address_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.address_confirm).setOnClickListener(this);
        wheelLayout = (LinkageWheelLayout) contentView.findViewById(R.id.address_wheel);
        // Rounds the corners of the highlight curtain behind the selected row by 50.
        wheelLayout.setCurtainRadius(50f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.address_cancel) {
            dismiss();
        } else if (id == R.id.address_confirm) {
            if (listener != null) {
                // The casts expect the province, city and county entities that AddressProvider put
                // on each wheel.
                ProvinceEntity province = (ProvinceEntity) wheelLayout.getFirstWheelView().getCurrentItem();
                CityEntity city = (CityEntity) wheelLayout.getSecondWheelView().getCurrentItem();
                CountyEntity county = (CountyEntity) wheelLayout.getThirdWheelView().getCurrentItem();
                listener.onAddressPicked(province, city, county);
            }
            // Confirm dismisses even when no listener is set.
            dismiss();
        }

    }

    @Override
    public void onAddressReceived(List<ProvinceEntity> data) {
        // The loading state from initData is cleared before the parsed province list reaches the
        // wheel.
        wheelLayout.hideLoading();
        wheelLayout.setData(new AddressProvider(data, 0));
    }
}
