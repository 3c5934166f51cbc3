/*
 * Fragment that hosts a ViewPager of child fragments under a tab indicator. On the first load
 * after the view is ready, it builds the adapter from the subclass's titles and fragment map and
 * attaches it to the pager. It then creates a CommonNavigator with the same titles, connects it to
 * the indicator, and forwards every pager scroll and selection event to the indicator. Subclasses
 * supply content by overriding getTitle and getFragmentsMap; both return null here.
 */
package com.calvirio.acefast.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvirio.acefast.R;
import com.calvirio.acefast.adapter.MyFragmentInnerAdapter;
import com.calvirio.acefast.adapter.MyViewPagerNavigatorAdapter;
import com.calvirio.acefast.databinding.FragmentBaseViewpageBindingImpl;
import com.calvirio.acefast.utils.Logs;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BaseViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    FragmentBaseViewpageBindingImpl dataBind;
    /**
     * 指示器
     */
    protected CommonNavigator commonNavigator;
    /**
     * Fragment数组
     */
    public HashMap<Integer, Fragment> fragmentsMap = new HashMap<Integer, Fragment>();

    /**
     * Fragment适配器
     */
    public MyFragmentInnerAdapter myFragmentInnerAdapter;
    /**
     * 标题
     */
    protected String[] title;


    @Override
    protected void lazyFetchData() {
        Logs.loge("BaseViewPagerFragment", "lazyFetchData");
        // 添加Fragment并绑定viewpager和顶部标题
        myFragmentInnerAdapter = new MyFragmentInnerAdapter(getChildFragmentManager(), getTitle(), getFragmentsMap());
        dataBind.fragmentViewpager.setAdapter(myFragmentInnerAdapter);

        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MyViewPagerNavigatorAdapter(activity, getTitle(), dataBind.fragmentViewpager));
        dataBind.viewpagerIndicator.setNavigator(commonNavigator);
        // One page on each side of the current one stays alive.
        dataBind.fragmentViewpager.setOffscreenPageLimit(1);
        // The pager notifies this fragment, which forwards each event to the indicator through the
        // three methods below.
        dataBind.fragmentViewpager.addOnPageChangeListener(this);
    }

    protected HashMap<Integer, Fragment> getFragmentsMap() {
        return null;
    }

    protected String[] getTitle() {
        return null;
    }

    @Override
    protected void getDataBind(ViewDataBinding viewDataBinding) {
        // The cast requires the layout to generate this binding class. A subclass that changes
        // getLayoutId must keep a compatible layout or also override this method.
        dataBind = (FragmentBaseViewpageBindingImpl) viewDataBinding;
    }

    protected int getLayoutId() {
        return R.layout.fragment_base_viewpage;
    }

    protected void initView(View rootView) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Forwarding the scroll offsets lets the indicator follow the swipe as it happens, not
        // only when it ends.
        dataBind.viewpagerIndicator.onPageScrolled(i, v, i1);

    }

    @Override
    public void onPageSelected(int i) {
        dataBind.viewpagerIndicator.onPageSelected(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        dataBind.viewpagerIndicator.onPageScrollStateChanged(i);

    }
}
