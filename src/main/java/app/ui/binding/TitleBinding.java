package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.DrawableResources;
import app.ids.LayoutResources;

/**
 * 标题ViewBinding
 * Title ViewBinding
 */
public final class TitleBinding implements ViewBinding {

    /**
     * 根布局（ConstraintLayout）
     * Root layout (ConstraintLayout)
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child view this binding requires.
     */
    @NonNull
    public final TextView titleView;

    /**
     * Stores both views as passed, with no null check.
     */
    public TitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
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
     * @return TitleBinding 绑定对象|Binding object
     */
    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        // 查找必需的子视图
        // Look up the required child view
        int id = DrawableResources.mainText;
        // mainText is searched only below rootView. The same id is bound as an EditText in
        // InputBinding.
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
        // The root cast below throws ClassCastException unless the root is a ConstraintLayout.
        if (titleView != null) {
            // 所有组件绑定成功，创建绑定对象
            // All components bound successfully, create binding object
            return new TitleBinding((ConstraintLayout) rootView, titleView);
        }
        // 找不到必需的视图组件，抛出异常
        // Required view component not found, throw exception
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when mainText is absent under the root.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater填充布局并返回绑定对象
     * Inflate layout through LayoutInflater and return binding object
     * @param inflater LayoutInflater对象|LayoutInflater object
     * @param parent 父容器|Parent container
     * @param attachToParent 是否将布局附加到父容器|Whether to attach layout to parent container
     * @return TitleBinding 绑定对象|Binding object
     */
    @NonNull
    public static TitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局文件
        // Inflate layout file
        View root = inflater.inflate(LayoutResources.title, parent, false);
        // 如果需要附加到父容器
        // If need to attach to parent container
        if (attachToParent) {
            // parent must be non-null here. This class has no single-argument inflate.
            parent.addView(root);
        }
        // 绑定填充后的视图
        // Bind inflated view
        return bind(root);
    }
}
