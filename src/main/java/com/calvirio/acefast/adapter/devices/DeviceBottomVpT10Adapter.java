/*
 * Builds the two control pages for the T10 box light: page 0 is a switch between two breathe
 * modes, and page 1 is a row of colour swatches. Each tap writes a fixed hex command to the device
 * through the application's BLE writer. The current device snapshot decides which switch state and
 * which swatch look selected. setDevice replaces that snapshot, and because getItemPosition
 * returns POSITION_NONE, the pager then rebuilds every page. The page count follows the size of
 * the box data list, but its contents are never read.
 */
package com.calvirio.acefast.adapter.devices;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.ColorBean;
import com.calvirio.acefast.bean.MyBluetoothDevice;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DeviceBottomVpT10Adapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> mBoxDataList;
    /**
     * Not final so setDevice can swap it. The click lambdas read this field when they fire, not
     * when they are created, so they always use the latest device.
     */
    private MyBluetoothDevice device;

    public DeviceBottomVpT10Adapter(Activity activity, List<String> mBoxDataList, MyBluetoothDevice device) {
        this.activity = activity;
        this.mBoxDataList = mBoxDataList;
        this.device = device;
    }

    public void setDevice(MyBluetoothDevice device) {
        this.device = device;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mBoxDataList == null ? 0 : mBoxDataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        if (position == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_bottom_light_vp_switch, null);
            ImageView iv_switch = view.findViewById(R.id.iv_bottom_light_switch);
            TextView tv_left = view.findViewById(R.id.tv_bottom_light_left);
            TextView tv_right = view.findViewById(R.id.tv_bottom_light_right);
            tv_left.setText(activity.getResources().getString(R.string.light_breathe_short));
            tv_right.setText(activity.getResources().getString(R.string.light_breathe_long));
            // Selected means the device reports box light "2". getBoxLight() must return non-null
            // here or instantiateItem throws.
            iv_switch.setSelected(device.getBoxLight().equals("2"));
            iv_switch.setOnClickListener(v -> {
                // The state is flipped first, then the command for the new state is sent, so the
                // icon and the command always agree.
                iv_switch.setSelected(!iv_switch.isSelected());
                if (iv_switch.isSelected()) {
                    BaseApplication.getInstance().writeBleCommand("FC0401050201", device);
                } else {
                    BaseApplication.getInstance().writeBleCommand("FC0401050101", device);
                }
            });
            // Tapping a label forces its state and resends the command, even when that state is
            // already shown.
            tv_left.setOnClickListener(v -> {
                iv_switch.setSelected(true);
                BaseApplication.getInstance().writeBleCommand("FC0401050201", device);
            });
            tv_right.setOnClickListener(v -> {
                iv_switch.setSelected(false);
                BaseApplication.getInstance().writeBleCommand("FC0401050101", device);
            });
        } else if (position == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_bottom_light_vp_color, null);

            setColorList(view);
        }

        // The inflated view is both what the pager shows and the key object that isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void setColorList(View view) {
        LinearLayout ll_info = view.findViewById(R.id.ll_bottom_color);
        String[] colorList = activity.getResources().getStringArray(R.array.color_list);
        {
            // Clearing first keeps a rebuilt page from showing the swatches twice.
            ll_info.removeAllViews();
            // Indices run from 1, so entry k of the array gets index k+1. For example, the third
            // colour gets index 3.
            for (int i = 1; i <= colorList.length; i++) {
                ColorBean colorBean = new ColorBean(colorList[i - 1], i);
                View item_rv_color = LayoutInflater.from(activity).inflate(R.layout.item_bottom_light_rv_color, null);
                // A weight of 1 on every swatch splits the row width evenly among them.
                item_rv_color.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                CircleImageView civ_color = item_rv_color.findViewById(R.id.civ_bottom_color);
                // Color.parseColor throws IllegalArgumentException if a color_list entry is not a
                // parseable colour string.
                civ_color.setImageDrawable(new ColorDrawable(Color.parseColor(colorBean.getColor())));
                CircleImageView civ_color_bigger = item_rv_color.findViewById(R.id.civ_bottom_color_bigger);
                civ_color_bigger.setImageDrawable(new ColorDrawable(Color.parseColor(colorBean.getColor())));
                // The index is turned into hex before comparing with the reported box colour,
                // ignoring case. Index 3 gives "3" and index 10 gives "a", which also matches "A".
                if (device.getBoxColor().equalsIgnoreCase(Integer.toHexString(colorBean.getIndex()))) {
                    civ_color.setVisibility(View.GONE);
                    civ_color_bigger.setVisibility(View.VISIBLE);
                } else {
                    civ_color.setVisibility(View.VISIBLE);
                    civ_color_bigger.setVisibility(View.GONE);
                }
                item_rv_color.setOnClickListener(v -> {
                    // Tapping the colour already in use sends nothing. The click also changes no
                    // visibility, so the enlarged circle moves only when the page is rebuilt, for
                    // example through setDevice.
                    if (!device.getBoxColor().equalsIgnoreCase(Integer.toHexString(colorBean.getIndex()))) {
                        // The hex index is appended to the prefix. Index 3 sends "FC0401050003".
                        BaseApplication.getInstance().writeBleCommand("FC040105000" + Integer.toHexString(colorBean.getIndex()), device);
                    }
                });
                ll_info.addView(item_rv_color);
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so both pages
        // are rebuilt from the new device state.
        return POSITION_NONE;
    }

}
