package app.adapter;

import com.bumptech.glide.Glide;
import com.dalravik.houshuxia.data.response.BannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Pages of the home banner carousel: each page shows the banner's picture, loaded with Glide.
 * Taps are handled by the Banner's OnBannerListener.
 */
public class BannerAdapter extends BannerImageAdapter<BannerData> {
    public BannerAdapter(List<BannerData> list) {
        super(list);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
        Glide.with(holder.imageView)
                .load(data.getImage())
                .into(holder.imageView);
    }
}
