package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

/**
 * 搜索框ViewBinding
 * Search ViewBinding
 */
public final class SearchBinding implements ViewBinding {

    /**
     * 根布局（FrameLayout）
     * Root layout (FrameLayout)
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Unlike the other bindings here, the root of this layout is a FrameLayout. All view fields
     * are final and set only by the constructor.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView resultList;

    /**
     * 搜索视图控件
     * Search view widget
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView emptyView;

    /**
     * Stores the views as passed, with no lookup or null check.
     */
    public SearchBinding(
            @NonNull FrameLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView iconView,
            @NonNull RecyclerView resultList,
            @NonNull SearchView searchView,
            @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.resultList = resultList;
        this.searchView = searchView;
        this.emptyView = emptyView;
    }

    /**
     * Returns FrameLayout, and bind casts the root to FrameLayout. A layout rooted in any other
     * class fails with ClassCastException.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定布局，绑定各个视图组件
     * Bind layout, bind each view component
     * @param rootView 根视图|Root view
     * @return SearchBinding 绑定对象|Binding object
     */
    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.contentLayout;
        // id is reassigned before every lookup, so the exception below names the first view not
        // found.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = DrawableResources.iconImage;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = DrawableResources.resultList;
                RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (resultList != null) {
                    id = DrawableResources.searchView;
                    // This is the androidx.appcompat SearchView, which is a different class from
                    // android.widget.SearchView. The layout must use the appcompat class for the
                    // cast to succeed.
                    SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
                    if (searchView != null) {
                        id = DrawableResources.captionText;
                        // emptyView is bound from the captionText id, which other layouts also
                        // use.
                        TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (emptyView != null) {
                            // 所有组件绑定成功，创建绑定对象
                            // All components bound successfully, create binding object
                            return new SearchBinding((FrameLayout) rootView, contentLayout, iconView, resultList,
                                    searchView, emptyView);
                        }
                    }
                }
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // Reached when any lookup returns null. Only that first missing id is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return SearchBinding 绑定对象|Binding object
     */
    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // 调用重载方法，parent=null, attachToParent=false
        // Call overloaded method with parent=null, attachToParent=false
        return inflate(inflater, null, false);
    }

    /**
     * 通过LayoutInflater填充布局，指定父容器和是否附加
     * Inflate layout through LayoutInflater, specify parent container and whether to attach
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @param parent 父容器|Parent container
     * @param attachToParent 是否将布局附加到父容器|Whether to attach layout to parent container
     * @return SearchBinding 绑定对象|Binding object
     */
    @NonNull
    public static SearchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.search, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Passing parent with attach
            // false lets it supply layout params.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
