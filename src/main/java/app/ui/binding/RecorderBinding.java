/*
 * Holds typed references to the ten child views of the recorder layout: icons, a wave animation, a
 * PCM visualizer and three text labels. inflate builds the view tree from
 * LayoutResources.recorder, optionally adds it to a parent, and passes the root to bind. bind
 * looks up each child by id in a fixed order and constructs the binding only when all ten are
 * present. Otherwise it throws a NullPointerException that names the first missing id. The root
 * itself is cast to ConstraintLayout.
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
import com.selviro.ai.ui.customview.PcmVisualizerView;

/**
 * 录音器ViewBinding
 * Recorder ViewBinding
 */
public final class RecorderBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by the first lookup in bind, under the contentLayout id, so if even this is absent the
     * error names contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * 框架容器布局
     * Frame container layout
     */
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Bound from the iconImage id, the id ListBinding and SearchBinding use for their icon and
     * SettingsBinding for its avatar.
     */
    @NonNull
    public final ImageView micIcon;

    @NonNull
    public final ImageView stopIcon;

    /**
     * Bound from the coverImage id, the same id PlayerBinding reads as its cover image.
     */
    @NonNull
    public final ImageView pauseIcon;

    /**
     * A Lottie view found under the waveAnimation id; the cast in bind throws ClassCastException
     * if the layout declares another view class there.
     */
    @NonNull
    public final LottieAnimationView waveAnimationView;

    /**
     * PCM音频可视化视图
     * PCM audio visualizer view
     */
    @NonNull
    public final PcmVisualizerView visualizerView;

    @NonNull
    public final TextView elapsedView;

    @NonNull
    public final TextView statusView;

    /**
     * Bound from the captionText id, which ListBinding, SearchBinding and SettingsBinding also
     * read.
     */
    @NonNull
    public final TextView hintView;

    /**
     * Takes all eleven views in field order. bind passes them positionally, so any reordering of
     * parameters here must be matched in the single call inside bind.
     */
    public RecorderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull ImageView micIcon,
            @NonNull ImageView stopIcon,
            @NonNull ImageView pauseIcon,
            @NonNull LottieAnimationView waveAnimationView,
            @NonNull PcmVisualizerView visualizerView,
            @NonNull TextView elapsedView,
            @NonNull TextView statusView,
            @NonNull TextView hintView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.micIcon = micIcon;
        this.stopIcon = stopIcon;
        this.pauseIcon = pauseIcon;
        this.waveAnimationView = waveAnimationView;
        this.visualizerView = visualizerView;
        this.elapsedView = elapsedView;
        this.statusView = statusView;
        this.hintView = hintView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Typed as ConstraintLayout rather than View, narrowing the ViewBinding contract so
        // callers need no cast.
        return rootView;
    }

    /**
     * 绑定布局，绑定各个视图组件
     * Bind layout, bind each view component
     * @param rootView 根视图|Root view
     * @return RecorderBinding 绑定对象|Binding object
     */
    @NonNull
    public static RecorderBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.contentLayout;
        // Each step writes id before its lookup and nests the next step inside the null check. The
        // first absent view therefore ends the search and leaves id naming it.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = DrawableResources.frameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer != null) {
                id = DrawableResources.iconImage;
                ImageView micIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (micIcon != null) {
                    id = DrawableResources.stopIcon;
                    ImageView stopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (stopIcon != null) {
                        id = DrawableResources.coverImage;
                        ImageView pauseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (pauseIcon != null) {
                            id = DrawableResources.waveAnimation;
                            LottieAnimationView waveAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                            if (waveAnimationView != null) {
                                id = DrawableResources.pcmVisualizer;
                                // A non-null view of another class at this id makes the cast throw
                                // ClassCastException instead of reaching the missing-view error.
                                PcmVisualizerView visualizerView = (PcmVisualizerView) ViewBindings.findChildViewById(rootView, id);
                                if (visualizerView != null) {
                                    id = DrawableResources.elapsedText;
                                    TextView elapsedView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (elapsedView != null) {
                                        id = DrawableResources.statusText;
                                        TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (statusView != null) {
                                            id = DrawableResources.captionText;
                                            TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            // Reached only when all ten lookups returned non-null
                                            // views.
                                            if (hintView != null) {
                                                // 所有组件绑定成功，创建绑定对象
                                                // All components bound successfully, create binding object
                                                return new RecorderBinding((ConstraintLayout) rootView, contentLayout,
                                                        frameContainer, micIcon, stopIcon, pauseIcon, waveAnimationView,
                                                        visualizerView, elapsedView, statusView, hintView);
                                            }
                                        }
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
        // Example: with contentLayout, frameContainer and iconImage found but stopIcon absent, id
        // equals stopIcon, and the exception message appends that resource's full name as resolved
        // by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return RecorderBinding 绑定对象|Binding object
     */
    @NonNull
    public static RecorderBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return RecorderBinding 绑定对象|Binding object
     */
    @NonNull
    public static RecorderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.recorder, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // inflate gave the inflater attachToParent=false, so parent only supplied layout
            // params and this addView is the one attach. With attachToParent true, parent must not
            // be null, since addView would then throw NullPointerException.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
