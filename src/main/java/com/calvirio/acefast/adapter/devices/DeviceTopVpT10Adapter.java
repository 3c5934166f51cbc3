/*
 * Two-page pager adapter for T10 that uses the shared item_top_vp layout. Page 0 shows the earbuds
 * image and page 1 shows the charging box image.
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

public class DeviceTopVpT10Adapter extends PagerAdapter {

    private final Activity activity;

    public DeviceTopVpT10Adapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // This count must match the branches in instantiateItem; a position without a branch keeps
        // the layout's default image.
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_top_vp, null);
        ImageView iv_top = view.findViewById(R.id.iv_top);
        if (position == 0) {
            iv_top.setImageResource(R.drawable.ic_earpod_detail_t10);
        } else if (position == 1) {
            iv_top.setImageResource(R.drawable.ic_earbox_detail_t10);
        }
        // The view has to be attached here, because the pager only displays views that
        // instantiateItem added to the container.
        container.addView(view);
        return view;
    }

}
