package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

/**
 * 输入框ViewBinding
 * Input ViewBinding
 */
public final class InputBinding implements ViewBinding {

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

    @NonNull
    public final TextView labelView;

    /**
     * 输入框
     * Input field
     */
    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView helperView;

    @NonNull
    public final TextView counterView;

    /**
     * Stores the views as passed, with no lookup or null check.
     */
    public InputBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView labelView,
            @NonNull EditText inputField,
            @NonNull TextView helperView,
            @NonNull TextView counterView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.labelView = labelView;
        this.inputField = inputField;
        this.helperView = helperView;
        this.counterView = counterView;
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
     * @return InputBinding 绑定对象|Binding object
     */
    @NonNull
    public static InputBinding bind(@NonNull View rootView) {
        // 依次查找每个必需的子视图
        // Look up each required child view in turn
        int id = DrawableResources.contentContainer;
        // id is updated before each lookup, so after a null the exception below reports that id.
        // Views after the missing one are not looked up.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = DrawableResources.labelText;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView != null) {
                id = DrawableResources.mainText;
                // mainText is cast to EditText here, while ChatItemBinding and TitleBinding cast
                // the same id to TextView. Each layout must declare the matching class at this id.
                EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (inputField != null) {
                    id = DrawableResources.messageText;
                    TextView helperView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (helperView != null) {
                        id = DrawableResources.counterText;
                        TextView counterView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (counterView != null) {
                            // 所有组件绑定成功，创建绑定对象
                            // All components bound successfully, create binding object
                            return new InputBinding((ConstraintLayout) rootView, contentLayout, labelView, inputField,
                                    helperView, counterView);
                        }
                    }
                }
            }
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first missing id, for example ending in id/messageText when only
        // the helper text is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @return InputBinding 绑定对象|Binding object
     */
    @NonNull
    public static InputBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return InputBinding 绑定对象|Binding object
     */
    @NonNull
    public static InputBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.input, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Passing parent to the inflater
            // with attach false gives the root its layout params without adding it twice.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
