/*
 * Gives typed access to the twelve child views of the settings layout under a ConstraintLayout
 * root. They are an inner ConstraintLayout, two shape-styled panels, an image, a linear container,
 * five text labels and two input fields. inflate builds the layout from LayoutResources.settings,
 * attaches it to a parent when asked, and passes the root to bind. bind resolves each id in a
 * fixed order through twelve nested null checks and constructs the binding only when every view is
 * present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.hjq.shape.layout.ShapeConstraintLayout;

/**
 * 设置页面ViewBinding
 * Settings ViewBinding
 */
public final class SettingsBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by the first lookup in bind, under the contentLayout id, so its absence is the
     * earliest error bind can report.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A ShapeConstraintLayout from the shape library, looked up under firstPanel; the layout must
     * declare that view class there or the cast in bind fails.
     */
    @NonNull
    public final ShapeConstraintLayout firstPanel;

    @NonNull
    public final ShapeConstraintLayout secondPanel;

    /**
     * Bound from the iconImage id, the same id the list, search and recorder bindings use for
     * their icon image.
     */
    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView summaryView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView valueView;

    /**
     * Bound from the captionText id, which ListBinding, SearchBinding and RecorderBinding also
     * read.
     */
    @NonNull
    public final TextView captionView;

    /**
     * 第一个输入框
     * First input field
     */
    @NonNull
    public final EditText firstInput;

    /**
     * 第二个输入框
     * Second input field
     */
    @NonNull
    public final EditText secondInput;

    /**
     * Parameters follow field order, and the single call in bind passes thirteen views
     * positionally. Two of them are EditText and two ShapeConstraintLayout, so swapping same-typed
     * parameters would compile yet wire the wrong views.
     */
    public SettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ShapeConstraintLayout firstPanel,
            @NonNull ShapeConstraintLayout secondPanel,
            @NonNull ImageView avatarView,
            @NonNull LinearLayout listContainer,
            @NonNull TextView titleView,
            @NonNull TextView summaryView,
            @NonNull TextView hintView,
            @NonNull TextView valueView,
            @NonNull TextView captionView,
            @NonNull EditText firstInput,
            @NonNull EditText secondInput) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.avatarView = avatarView;
        this.listContainer = listContainer;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.hintView = hintView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout, so it is the same instance inflate
        // created.
        return rootView;
    }

    /**
     * 绑定布局，绑定各个视图组件
     * Bind layout, bind each view component
     * @param rootView 根视图|Root view
     * @return SettingsBinding 绑定对象|Binding object
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.contentLayout;
        // Lookup order decides which missing id is reported. id is reassigned before every
        // findChildViewById, and each later lookup runs only inside the previous null check, so
        // the chain halts at the first absent view.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = DrawableResources.firstPanel;
            // A view of another class at this id throws ClassCastException here instead of the
            // missing-view error.
            ShapeConstraintLayout firstPanel = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstPanel != null) {
                id = DrawableResources.secondPanel;
                ShapeConstraintLayout secondPanel = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (secondPanel != null) {
                    id = DrawableResources.iconImage;
                    ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (avatarView != null) {
                        id = DrawableResources.listContainer;
                        LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (listContainer != null) {
                            id = DrawableResources.titleText;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = DrawableResources.summaryText;
                                TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (summaryView != null) {
                                    id = DrawableResources.hintText;
                                    TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    // hintView, valueView and captionView are all cast to
                                    // TextView, so each of their ids must sit on a TextView in the
                                    // layout.
                                    if (hintView != null) {
                                        id = DrawableResources.valueText;
                                        TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (valueView != null) {
                                            id = DrawableResources.captionText;
                                            TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (captionView != null) {
                                                id = DrawableResources.firstInput;
                                                // Cast to EditText, so a plain TextView declared at
                                                // firstInput throws ClassCastException even though
                                                // it is found.
                                                EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                if (firstInput != null) {
                                                    id = DrawableResources.secondInput;
                                                    EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                    // The twelfth and last lookup; passing this check is
                                                    // the only way to reach the constructor call.
                                                    if (secondInput != null) {
                                                        // 所有组件绑定成功，创建绑定对象
                                                        // All components bound successfully, create binding object
                                                        return new SettingsBinding((ConstraintLayout) rootView, contentLayout, firstPanel, secondPanel,
                                                                avatarView, listContainer, titleView, summaryView, hintView, valueView,
                                                                captionView, firstInput, secondInput);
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
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if everything through captionText resolves but firstInput is absent, id equals
        // firstInput and the message ends with that resource's full name. getResourceName throws
        // Resources.NotFoundException if id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return SettingsBinding 绑定对象|Binding object
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return SettingsBinding 绑定对象|Binding object
     */
    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.settings, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // The inflater got attachToParent=false and used parent only for layout params, so
            // this addView attaches the root once. attachToParent true with a null parent makes
            // addView throw NullPointerException.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
