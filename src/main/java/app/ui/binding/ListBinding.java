package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

/**
 * 列表ViewBinding
 * List ViewBinding
 */
public final class ListBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * All view fields are final and set only by the constructor, from views bind found under the
     * list root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView countView;

    /**
     * Stores the views as passed, with no null check. The argument order must match the call in
     * bind.
     */
    public ListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView iconView,
            @NonNull LinearLayout footerLayout,
            @NonNull RecyclerView itemList,
            @NonNull TextView countView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
        this.countView = countView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定布局，绑定各个视图组件
     * Bind layout, bind each view component
     * @param rootView 根视图|Root view
     * @return ListBinding 绑定对象|Binding object
     */
    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.contentLayout;
        // id is updated before every lookup. After a null it still holds that id, and later views
        // are not looked up.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = DrawableResources.iconImage;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = DrawableResources.footerLayout;
                // footerLayout must be a LinearLayout in the layout, or this cast throws
                // ClassCastException.
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    id = DrawableResources.itemList;
                    // The itemList id is also bound as recyclerList in EmptyStateBinding.
                    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                        id = DrawableResources.captionText;
                        // countView is bound from the shared captionText id.
                        TextView countView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (countView != null) {
                            // 所有组件绑定成功，创建绑定对象
                            // All components bound successfully, create binding object
                            return new ListBinding((ConstraintLayout) rootView, contentLayout, iconView, footerLayout,
                                    itemList, countView);
                        }
                    }
                }
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // If several views are absent, only the first in lookup order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return ListBinding 绑定对象|Binding object
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return ListBinding 绑定对象|Binding object
     */
    @NonNull
    public static ListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.list, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind,
            // so it remains in parent if bind throws.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
