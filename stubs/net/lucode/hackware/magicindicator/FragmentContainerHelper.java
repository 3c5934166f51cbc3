// Stand-in for MagicIndicator (net.lucode.hackware, not served): drives attached indicators when pages are switched without a ViewPager.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        attachMagicIndicator(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(final int selectedIndex, boolean smooth) {
        // Reselecting the current index notifies indicators again with a zero offset here, while
        // the library returns at once.
        if (mLastSelectedIndex == selectedIndex) {
            for (MagicIndicator m : mMagicIndicators) m.onPageSelected(selectedIndex);
            dispatchScrolled(selectedIndex, 0f);
            return;
        }
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        final int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator m : mMagicIndicators) m.onPageSelected(selectedIndex);
        if (!smooth) {
            dispatchScrolled(selectedIndex, 0f);
            return;
        }
        for (MagicIndicator m : mMagicIndicators) m.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
        mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mScrollAnimator.setDuration(mDuration);
        mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mScrollAnimator.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            int pos = (int) Math.floor(v);
            dispatchScrolled(pos, v - pos);
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchScrolled(selectedIndex, 0f);
                for (MagicIndicator m : mMagicIndicators) m.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        });
        mScrollAnimator.start();
    }

    private void dispatchScrolled(int position, float offset) {
        for (MagicIndicator m : mMagicIndicators) m.onPageScrolled(position, offset, 0);
    }
}
