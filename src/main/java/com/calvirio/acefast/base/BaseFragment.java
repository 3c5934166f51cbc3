/*
 * Base fragment that inflates its layout through data binding only once and keeps the root view
 * for later view re-creations. The binding goes to getDataBind, and initView runs only on that
 * first inflation. lazyFetchData runs on the first onResume after the view exists. onDestroyView
 * resets the flags, so data is fetched again after the view is re-created, even though initView is
 * not called again.
 */
package com.calvirio.acefast.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.calvirio.acefast.utils.Logs;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mRootView;
    protected boolean isViewPrepared = false; // 标志位，标志已经初始化完成
    protected boolean isFirstTimeLoad = true; // 是否第一次加载
    protected boolean isVisibleToUser = false;// 是否对用户可见

    protected Activity activity;
    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (mRootView == null) {
            mInflater = inflater;
            // attachToParent is false because the fragment manager attaches the returned root
            // itself.
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            getDataBind(viewDataBinding);
            mRootView = viewDataBinding.getRoot();
            initView(mRootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，如果不删除会报异常。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logs.loge("BaseFragment", "onViewCreated " + this.getClass().getSimpleName());
        // The view counts as prepared only once onViewCreated has run; initLoadData waits on this.
        isViewPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.loge("BaseFragment", "onResume " + this.getClass().getSimpleName());
        // Visibility here follows the resume/pause cycle only; nothing in this class reads the
        // flag.
        isVisibleToUser = true;
        initLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logs.loge("BaseFragment", "onPause " + this.getClass().getSimpleName());
        isVisibleToUser = false;
    }

    private void initLoadData() {
        Logs.loge("BaseFragment", "initLoadData isFirstTimeLoad=" + isFirstTimeLoad +
                " isViewPrepared=" + isViewPrepared + " class=" + this.getClass().getSimpleName());
        // Both conditions must hold. On the first resume after the view is created, the flags are
        // true and true, so data loads. A second resume sees isFirstTimeLoad false and skips.
        if (!isFirstTimeLoad || !isViewPrepared) {
            return;
        }
        lazyFetchData();
        // The flag is cleared only after lazyFetchData returns, so a throw leaves the load pending
        // for the next resume.
        isFirstTimeLoad = false;
    }

    @Override
    public void onDestroyView() {
        Logs.loge("BaseFragment", "onDestroyView " + this.getClass().getSimpleName());
        super.onDestroyView();
        // Resetting both flags makes the next view creation followed by onResume call
        // lazyFetchData again.
        isFirstTimeLoad = true;
        isViewPrepared = false;
    }

    protected abstract void getDataBind(ViewDataBinding viewDataBinding);

    /**
     * 返回资源文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView(View rootView);

    protected abstract void lazyFetchData();

    /**
     * Empty default, so subclasses only override the clicks they handle.
     */
    @Override
    public void onClick(View v) {
    }

}
