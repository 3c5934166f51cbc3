/*
 * Shows a list of devices in a modal and reports the one tapped. The caller passes devices and a
 * listener before the dialog is created. setupDeviceList reads devices only at that point, so
 * later setDevices calls do not change a list that is already open. A tap dismisses the dialog and
 * then passes the item to OnDeviceSelectedListener.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravik.houshuxia.data.DeviceListItem;

import app.ui.binding.EmptyStateBinding;

import adapter.DeviceListAdapter;

import java.util.List;

import base.BaseDialogFragment;

public class DeviceListDialog extends BaseDialogFragment {

    public List<DeviceListItem> devices;
    public OnDeviceSelectedListener listener;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

        setupDeviceList(dialogBuilder);

        Dialog dialog = dialogBuilder.create();
        // A touch outside does not close the list, and a device tap is the only path that reports
        // a selection.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    private void setupDeviceList(AlertDialog.Builder dialogBuilder) {
        EmptyStateBinding binding = EmptyStateBinding.inflate(requireActivity().getLayoutInflater());
        dialogBuilder.setView(binding.getRoot());

        DeviceListAdapter adapter = new DeviceListAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(binding.getRoot().getContext());
        binding.recyclerList.setLayoutManager(linearLayoutManager);
        binding.recyclerList.setAdapter(adapter);

        adapter.setListener(device -> onDeviceClicked(device));

        // With no devices set, the adapter is left without items and the list shows empty.
        if (devices != null) {
            adapter.setItems(devices);
        }
    }

    public final void onDeviceClicked(DeviceListItem device) {
        // dismiss() is called before the listener is notified.
        dismiss();
        if (listener != null) {
            listener.onDeviceSelected(device);
        }
    }

    public void setDevices(List<DeviceListItem> devices) {
        this.devices = devices;
    }

    public void setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(DeviceListItem device);
    }

    // Drops the listener and device list when the view goes away
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
        devices = null;
        // setCancelable(true) is restored along with clearing both fields. After a rebuild, the
        // dialog has no devices and no listener until they are set again.
        setCancelable(true);
    }
}
