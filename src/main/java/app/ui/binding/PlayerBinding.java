/*
 * Wraps an inflated player layout so callers reach its seven child views through typed final
 * fields instead of repeated lookups. inflate builds the layout from LayoutResources.player and
 * hands the new root to bind. bind finds each child by id in a fixed order, casts it, and passes
 * everything to the constructor. If a child is absent, the chain stops and a NullPointerException
 * names that id, so bind returns a binding only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 播放器ViewBinding
 * Player ViewBinding
 */
public final class PlayerBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under the mediaContainer id and cast to FrameLayout, so the layout must declare that
     * id on a FrameLayout or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ImageView coverView;

    /**
     * Lottie动画视图
     * Lottie animation view
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Bound from the leftIcon id, the same id HeaderBinding reads as its left icon, so the layout
     * names the play button with that shared id.
     */
    @NonNull
    public final ImageView playButton;

    /**
     * Bound from the rightIcon id, shared in the same way with the right icon in HeaderBinding.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout controlLayout;

    /**
     * Bound from the headerLabel id rather than an id of its own, the same id HeaderBinding uses
     * for its label.
     */
    @NonNull
    public final TextView timeView;

    public PlayerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout mediaContainer,
            @NonNull ImageView coverView,
            @NonNull LottieAnimationView animationView,
            @NonNull ImageView playButton,
            @NonNull ImageView closeButton,
            @NonNull ConstraintLayout controlLayout,
            @NonNull TextView timeView) {
        this.rootView = rootView;
        this.mediaContainer = mediaContainer;
        this.coverView = coverView;
        this.animationView = animationView;
        this.playButton = playButton;
        this.closeButton = closeButton;
        this.controlLayout = controlLayout;
        this.timeView = timeView;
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
     * @return PlayerBinding 绑定对象|Binding object
     */
    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.mediaContainer;
        // findChildViewById returns null when no matching view exists. id is overwritten before
        // each lookup, so on failure it still holds the id that was missing.
        FrameLayout mediaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (mediaContainer != null) {
            id = DrawableResources.coverImage;
            ImageView coverView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverView != null) {
                id = DrawableResources.loadingAnimation;
                LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                if (animationView != null) {
                    id = DrawableResources.leftIcon;
                    ImageView playButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (playButton != null) {
                        id = DrawableResources.rightIcon;
                        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            id = DrawableResources.controlBar;
                            ConstraintLayout controlLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (controlLayout != null) {
                                id = DrawableResources.headerLabel;
                                TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                // Reached only after all seven lookups succeed. The cast of the
                                // root to ConstraintLayout requires the top element of the layout
                                // to be one.
                                if (timeView != null) {
                                    // 所有组件绑定成功，创建绑定对象
                                    // All components bound successfully, create binding object
                                    return new PlayerBinding((ConstraintLayout) rootView, mediaContainer, coverView,
                                            animationView, playButton, closeButton, controlLayout, timeView);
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
        // Example: if mediaContainer and coverImage resolve but loadingAnimation does not, id
        // still equals loadingAnimation and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @param parent 父容器|Parent container
     * @param attachToParent 是否将布局附加到父容器|Whether to attach layout to parent container
     * @return PlayerBinding 绑定对象|Binding object
     */
    @NonNull
    public static PlayerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.player, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // The inflater was given attachToParent=false, so it only used parent for layout
            // params, and this addView attaches the root once. parent must be non-null when
            // attachToParent is true, or addView throws NullPointerException.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
