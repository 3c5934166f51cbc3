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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

/**
 * 顶部导航栏ViewBinding
 * Header ViewBinding
 */
public final class HeaderBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Set only by the constructor. bind finds each of these under the header root.
     */
    @NonNull
    public final ImageView leftIconView;

    @NonNull
    public final ImageView rightIconView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView labelView;

    public HeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView leftIconView,
            @NonNull ImageView rightIconView,
            @NonNull LinearLayout actionLayout,
            @NonNull TextView labelView) {
        this.rootView = rootView;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.actionLayout = actionLayout;
        this.labelView = labelView;
    }

    /**
     * Returns the same view that bind received as rootView, typed as ConstraintLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定布局，绑定各个视图组件
     * Bind layout, bind each view component
     * @param rootView 根视图|Root view
     * @return HeaderBinding 绑定对象|Binding object
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.leftIcon;
        // id is updated before each lookup, so the exception below names the first view that was
        // not found. Later views are then never looked up.
        ImageView leftIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (leftIconView != null) {
            id = DrawableResources.rightIcon;
            ImageView rightIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIconView != null) {
                id = DrawableResources.actionBar;
                LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (actionLayout != null) {
                    // PlayerBinding binds headerLabel as timeView, and leftIcon and rightIcon as
                    // its play and close buttons. Changing the type of these ids in one layout
                    // affects both bindings.
                    id = DrawableResources.headerLabel;
                    TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelView != null) {
                        // 所有组件绑定成功，创建绑定对象
                        // All components bound successfully, create binding object
                        return new HeaderBinding((ConstraintLayout) rootView, leftIconView, rightIconView, actionLayout, labelView);
                    }
                }
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // Reached when any lookup returns null. The message carries the full resource name of that
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @param parent 父容器|Parent container
     * @param attachToParent 是否将布局附加到父容器|Whether to attach layout to parent container
     * @return HeaderBinding 绑定对象|Binding object
     */
    @NonNull
    public static HeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.header, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null here. This class has no single-argument inflate, so callers
            // always pass parent and attachToParent explicitly.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
