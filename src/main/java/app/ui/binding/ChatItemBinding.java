package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

/**
 * 聊天消息项ViewBinding
 * Chat Item ViewBinding
 */
public final class ChatItemBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * All view fields are final and set only by the constructor. bind fills them with views it
     * found under the root of the chat item layout.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final View actionView;

    /**
     * Stores the views exactly as passed, with no lookup or null check. Only bind guarantees that
     * each one was actually found under rootView.
     */
    public ChatItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView bodyView,
            @NonNull TextView footerView,
            @NonNull View dividerView,
            @NonNull View actionView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.dividerView = dividerView;
        this.actionView = actionView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods
     * without a cast.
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
     * @return ChatItemBinding 绑定对象|Binding object
     */
    @NonNull
    public static ChatItemBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.itemImage;
        // id is reassigned before every lookup. When the nested checks fall through, it still
        // holds the id of the first view that was not found. findChildViewById searches the
        // children of rootView, not rootView itself. Each cast throws ClassCastException if the
        // found view has another type.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = DrawableResources.contentContainer;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = DrawableResources.labelText;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = DrawableResources.mainText;
                    // The mainText id is also bound as an EditText in InputBinding and as a
                    // TextView in TitleBinding. The id is shared across layouts, so each layout
                    // must declare the type its binding casts to.
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        id = DrawableResources.messageText;
                        TextView bodyView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (bodyView != null) {
                            id = DrawableResources.counterText;
                            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (footerView != null) {
                                id = DrawableResources.dividerLine;
                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                if (dividerView != null) {
                                    id = DrawableResources.actionArea;
                                    View actionView = ViewBindings.findChildViewById(rootView, id);
                                    // The root cast throws ClassCastException unless the inflated
                                    // root is a ConstraintLayout.
                                    if (actionView != null) {
                                        // 所有组件绑定成功，创建绑定对象
                                        // All components bound successfully, create binding object
                                        return new ChatItemBinding((ConstraintLayout) rootView, imageView, contentLayout, titleView,
                                                subtitleView, bodyView, footerView, dividerView, actionView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is named, because later lookups never ran. The name has the
        // package:id/entry form, for example ending in id/itemImage when the image is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return ChatItemBinding 绑定对象|Binding object
     */
    @NonNull
    public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return ChatItemBinding 绑定对象|Binding object
     */
    @NonNull
    public static ChatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View rootView = inflater.inflate(LayoutResources.chatItem, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The inflater is called with
            // attach false, so parent only supplies layout params. The view is added before bind
            // runs, so it stays in parent even if bind then throws.
            parent.addView(rootView);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(rootView);
    }
}
