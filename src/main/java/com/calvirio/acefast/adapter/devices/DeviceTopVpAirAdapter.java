/*
 * Single-page pager adapter that shows one fixed image of the Air earbuds using the shared
 * item_top_vp layout.
 */
package com.calvirio.acefast.adapter.devices;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calvirio.acefast.R;

public class DeviceTopVpAirAdapter extends PagerAdapter {

    private final Activity activity;

    public DeviceTopVpAirAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its own view, so an identity check is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_top_vp, null);
        ImageView iv_top = view.findViewById(R.id.iv_top);
            iv_top.setImageResource(R.drawable.ic_earpod_detail_air);
        // The view has to be attached here; the pager only displays views that instantiateItem
        // added to the container.
        container.addView(view);
        return view;
    }

}
