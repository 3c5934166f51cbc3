/*
 * Declares the data-binding type for layout item_device. It holds twelve view references, five
 * icons, two rows and five text views, all set once through the constructor. The static inflate
 * methods ask ViewDataBinding.inflateInternal to inflate that layout and create its binding, then
 * cast the result to this type. Because the class is abstract, a subclass builds the actual
 * instance and passes the mapped views up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.dalravik.houshuxia.R;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    public final ImageView prevIcon;
    public final ImageView nextIcon;
    public final ImageView playIcon;
    public final ImageView shuffleIcon;
    public final ImageView repeatIcon;
    public final LinearLayout controlsRow;
    public final LinearLayout progressRow;
    public final TextView titleText;
    public final TextView artistText;
    public final TextView timeText;
    public final TextView durationText;
    public final TextView statusText;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the rest are
     * the child views, stored as they arrive.
     */
    public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView prevIcon, ImageView nextIcon, ImageView playIcon, ImageView shuffleIcon, ImageView repeatIcon, LinearLayout controlsRow, LinearLayout progressRow, TextView titleText, TextView artistText, TextView timeText, TextView durationText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.playIcon = playIcon;
        this.shuffleIcon = shuffleIcon;
        this.repeatIcon = repeatIcon;
        this.controlsRow = controlsRow;
        this.progressRow = progressRow;
        this.titleText = titleText;
        this.artistText = artistText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as inflateWithComponent, with the default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component is passed through to inflateInternal unchanged, and attachToRoot decides whether
     * the view is added to root. The cast needs the binding created for item_device to be a
     * PlayerControlsBinding.
     */
    public static PlayerControlsBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (PlayerControlsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device, root, attachToRoot, component);
    }
}
