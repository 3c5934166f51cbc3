/*
 * Declares the data-binding base for a scanned-device row: view fields for the product image, the
 * MAC text and the product name, plus a DeviceListItem variable. Rows are created through inflate,
 * which delegates to ViewDataBinding.inflateInternal with the row layout.
 * DeviceListItemBindingImpl implements setItem and fills the three views when the item changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.DeviceListItem;

public abstract class DeviceListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView mac;

    @NonNull
    public final TextView productName;

    /**
     * The field is public. Assigning it directly skips the dirty flag and rebind request that
     * setItem in DeviceListItemBindingImpl performs.
     */
    public DeviceListItem mItem;

    public DeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView productImage, TextView mac, TextView productName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productImage = productImage;
        this.mac = mac;
        this.productName = productName;
    }

    public abstract void setItem(@Nullable DeviceListItem item);

    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // This overload passes the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result of inflateInternal is cast to this type, so the layout must map to a subclass of
     * it. component is passed through as given and may be null.
     */
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (DeviceListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_scanned, root, attachToRoot, component);
    }
}
