package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 空状态页面ViewBinding
 * Empty State ViewBinding
 */
public final class EmptyStateBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * All view fields are final and set only by the constructor, from views bind found under the
     * root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * 列表视图
     * List view
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView messageView;

    /**
     * Stores the views as passed, with no lookup or null check.
     */
    public EmptyStateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerList,
            @NonNull TextView messageView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerList = recyclerList;
        this.messageView = messageView;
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
     * @return EmptyStateBinding 绑定对象|Binding object
     */
    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.contentContainer;
        // contentContainer is the same id ChatItemBinding and InputBinding bind. id is reassigned
        // before each lookup, so the exception names the first missing one.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = DrawableResources.itemList;
            // itemList is shared with ListBinding. Both bindings cast it to RecyclerView.
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerList != null) {
                id = DrawableResources.messageText;
                TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageView != null) {
                    // 所有组件绑定成功，创建绑定对象
                    // All components bound successfully, create binding object
                    return new EmptyStateBinding((ConstraintLayout)rootView, contentLayout, recyclerList, messageView);
                }
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // Reached when any of the three lookups returns null. Later lookups are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return EmptyStateBinding 绑定对象|Binding object
     */
    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return EmptyStateBinding 绑定对象|Binding object
     */
    @NonNull
    public static EmptyStateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.emptyState, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Passing parent with attach
            // false lets it supply layout params without adding the view twice.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
