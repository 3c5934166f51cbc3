/*
 * Builds the home screen from four lists held in an activity-scoped ContentViewModel: banners,
 * videos, products and questions. initData attaches one observer per list, and onResume asks the
 * view model to reload all four each time the screen returns. Each emission redraws its own
 * section: the banner carousel, the first video's cover image, the first four products and the
 * first six questions. Taps open a list activity, open a web page for the tapped item, or hand the
 * first video's file path to an external player.
 */
package app.device.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.BannerData;
import com.dalravik.houshuxia.data.response.ProductInfo;
import com.dalravik.houshuxia.data.response.QuestionData;
import com.dalravik.houshuxia.data.response.VideoData;
import com.dalravik.houshuxia.ui.FaqListActivity;
import com.dalravik.houshuxia.ui.ProductInfoListActivity;
import com.dalravik.houshuxia.ui.VideoListActivity;
import com.bumptech.glide.Glide;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.HomeBannerBinding;

import java.util.List;

import app.adapter.BannerAdapter;
import app.adapter.ProductAdapter;
import app.adapter.QuestionAdapter;

import app.viewmodel.ContentViewModel;

import app.base.BaseFragment;

import util.ActivityNavigator;
import app.util.DensityUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.web.IntentUtils;

public class HomeFragment extends BaseFragment<HomeBannerBinding> {

    public ProductAdapter productAdapter;
    /**
     * Holds question items: showVideoList submits QuestionData to it, and its clicks go to
     * onQuestionClick.
     */
    public QuestionAdapter videoAdapter;


    public ContentViewModel homeViewModel;


    @Override
    public void onResume() {
        super.onResume();
        // The reload runs on every resume, so coming back from a child page refreshes all sections
        // through the observers set in initData.
        homeViewModel.loadBanners();
        homeViewModel.loadVideos();
        homeViewModel.loadProducts();
        homeViewModel.loadQuestions();
    }

    @Override
    public void initData() {
        // Scoped to the host activity, so the lists outlive a recreated fragment and are shared
        // with any other fragment of that activity that asks for the same class.
        homeViewModel = new ViewModelProvider(getActivity()).get(ContentViewModel.class);
        homeViewModel.getBannerList().observe(this, list -> showBanners(list));

        // The video list drives only the cover image. The question list drives the recycler behind
        // videoAdapter.
        homeViewModel.getVideoList().observe(this, list -> loadCoverImage(list));
        homeViewModel.getQuestionList().observe(this, list -> showVideoList(list));
        homeViewModel.getProductList().observe(this, list -> showProducts(list));
    }

    @Override
    public void initListeners() {
        // 点击图片播放
        binding.bannerImage.setOnClickListener(this::onVideoPlayClick);
        // 点击进入视频列表
        binding.sectionThree.setOnClickListener(this::onVideoListClick);
        // 点击商品跳转
        productAdapter.setListener(this::onProductClick);
        // 点击商品列表
        binding.sectionTwo.setOnClickListener(this::onProductListClick);
        // 点击问题
        videoAdapter.setListener(this::onQuestionClick);
        // 点击问题页面
        binding.sectionOne.setOnClickListener(this::onFaqClick);
    }


    @Override
    public void initViews() {
        // 商品列表
        binding.recyclerViewSecond.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        productAdapter = new ProductAdapter();
        binding.recyclerViewSecond.setAdapter(productAdapter);
        // 问题列表
        binding.recyclerViewFirst.setLayoutManager(new LinearLayoutManager(requireActivity()));
        videoAdapter = new QuestionAdapter();
        binding.recyclerViewFirst.setAdapter(videoAdapter);

    }

    @Override
    public HomeBannerBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return HomeBannerBinding.inflate(inflater, container, false);
    }


    /**
     * 播放视频
     */
    private void onVideoPlayClick(View view) {
        playFirstVideo();
    }

    public final void playFirstVideo() {
        // Reads whatever value the LiveData holds now rather than waiting for a load. Before the
        // first load delivers, it is null and the tap does nothing.
        List<VideoData> videoDataList = homeViewModel.getVideoList().getValue();
        if (videoDataList != null && !videoDataList.isEmpty()) {
            VideoData videoData = videoDataList.get(0);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(videoData.getFilePath());
            // The parsed file path is paired with the video/mp4 type so the system offers video
            // players for it.
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);
        }
    }


    /**
     * 点击视频标题
     */
    private void onVideoListClick(View view) {
        ActivityNavigator.start(requireActivity(), VideoListActivity.class);
    }

    /**
     * 点击商品
     */
    public final void onProductClick(ProductInfo info) {
        IntentUtils.openWebPage(requireActivity(), info.getName(), info.getInstructionsPage());
    }

    /**
     * 点击商品列表
     */
    private void onProductListClick(View view) {
        ActivityNavigator.start(requireActivity(), ProductInfoListActivity.class);
    }

    /** 问题列表点击 */
    public final void onQuestionClick(QuestionData info) {
        IntentUtils.openWebPage(requireActivity(), info.getQuestion(), info.getQuestionPage());
    }

    /** 点击问题列表 */
    private void onFaqClick(View view) {
        ActivityNavigator.start(requireActivity(), FaqListActivity.class);
    }


    /**
     * 轮播图点击
     */
    public final void onBannerClick(BannerData bannerData, int position) {
        // position is not used; only the banner's own URL is opened.
        IntentUtils.openUrl(requireActivity(), bannerData.getUrl());
    }


    /**
     * 轮播图
     */
    public final void showBanners(List<BannerData> list) {
        // A null or empty result leaves any banner already shown in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        // A new adapter is built on each emission, since every onResume reload may deliver a new
        // list.
        BannerAdapter adapter = new BannerAdapter(list);
        Context context = requireContext();

        binding.banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(context))
                .setIndicatorNormalColor(context.getColor(R.color.b))
                .setIndicatorSelectedColor(context.getColor(R.color.a))
                .setIndicatorWidth(DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 8f))
                .setIndicatorHeight(DensityUtils.dpToPx(context, 6f))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DensityUtils.dpToPx(context, 12f)))
                .setBannerRound2(DensityUtils.dpToPx(context, 12f))
                .setOnBannerListener((data, position) -> onBannerClick((BannerData) data, position));


        binding.banner.isAutoLoop(true);
        // An offscreen limit of 5 keeps up to five pages on each side of the current one attached,
        // so nearby slides are ready as the loop advances.
        binding.banner.getViewPager2().setOffscreenPageLimit(5);
    }


    /**
     * 商品
     */
    public final void showProducts(List<ProductInfo> list) {
        // subList gives a view of at most the first four items: 10 items give indices 0 to 3, and
        // 2 items give both.
        List<ProductInfo> data = list.subList(0, Math.min(list.size(), 4));
        // 展示前4个
        productAdapter.submitList(data);
    }


    /**
     * 问题，展示前6个
     */
    private void showVideoList(List<QuestionData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Capped the same way as products but at six. Null or empty is ignored, leaving the
        // previously shown questions.
        List<QuestionData> data = list.subList(0, Math.min(list.size(), 6));
        videoAdapter.submitList(data);
    }


    /**
     * 视频封面
     */
    public final void loadCoverImage(List<VideoData> videoDataList) {
        // With no videos the cover is hidden, so the play tap that reads the first video cannot be
        // reached from it.
        if(videoDataList == null || videoDataList.isEmpty()){
            binding.bannerImage.setVisibility(View.GONE);
            return;
        }
        binding.bannerImage.setVisibility(View.VISIBLE);

        VideoData videoData = videoDataList.get(0);

        // Glide is bound to this fragment, so the load follows its lifecycle. The corners are
        // rounded by the 12f value passed through DensityUtils.dpToPx.
        Glide.with(this)
                .load(videoData.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(requireActivity(), 12f))))
                .into(binding.bannerImage);
    }



}
