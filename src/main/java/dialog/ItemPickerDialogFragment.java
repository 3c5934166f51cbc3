/*
 * Shows a list of LanguageItem options in a dialog anchored to the bottom of the screen, and
 * reports the confirmed one to an ItemSelectListener. setItems preselects the first item and
 * stores the list, but setupViews hands items to the adapter only once, when the dialog is built;
 * a list set later reaches the adapter only through a later selectItem. Tapping a row records
 * selectedItem and resubmits the list with only that row flagged. Confirm dismisses the dialog and
 * then passes selectedItem to the listener; Cancel only dismisses it.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.IconOptionAdapter;

import app.ui.binding.ItemPickerDialogBinding;
import app.voice.LanguageItem;

import base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerDialogFragment extends BaseDialogFragment {

    /**
     * Without a listener, row taps are ignored and Confirm only closes the dialog.
     */
    public ItemSelectListener listener;
    /**
     * Raw list; setItems and selectItem cast every element to LanguageItem, so any other element
     * type fails with ClassCastException.
     */
    public List items;
    public IconOptionAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Pending choice: setItems sets it to the first item, and each handled row tap replaces it.
     */
    public LanguageItem selectedItem;


    public ItemPickerDialogFragment() {
        items = new ArrayList<>();
    }

    private void setupViews(AlertDialog.Builder builder) {

        ItemPickerDialogBinding binding = ItemPickerDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());
        binding.btnConfirm.setOnClickListener(v -> onConfirmClicked(v));
        binding.btnCancel.setOnClickListener(v -> onCancelClicked(v));
        layoutManager = new LinearLayoutManager(requireContext());
        adapter = new IconOptionAdapter();
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // An empty or null list leaves the adapter with no rows until selectItem submits one.
        if (items != null && !items.isEmpty()) {
            adapter.submitList(items);
        }
        adapter.setOptionClickListener(item -> onItemSelected(item));
    }

    private void onItemSelected(LanguageItem item) {
        // Taps are dropped, and selectedItem keeps the first item, when no listener is set.
        if (listener == null) {
            return;
        }
        selectedItem = item;
        selectItem(item);
    }

    private void onConfirmClicked(View v) {
        // Dismissal comes before the checks, so Confirm always closes the dialog even when nothing
        // is reported.
        dismiss();
        if (listener == null) {
            return;
        }
        if (selectedItem == null) {
            return;
        }
        listener.onItemChosen(selectedItem);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final WindowManager.LayoutParams params = window.getAttributes();
        // Bottom-anchored, full screen width, and only as tall as the content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setupViews(builder);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Dims the activity behind the dialog to 40 percent.
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    public void setItems(List list) {
        // A null or empty list keeps the previous items. The caller's items are modified in place:
        // all are cleared and the first is marked selected and becomes the pending choice.
        if (list != null && !list.isEmpty()) {
            for (Object obj : list) {
                LanguageItem item = (LanguageItem) obj;
                item.setSelected(false);
            }
            LanguageItem it = (LanguageItem) list.get(0);
            it.setSelected(true);
            this.items = list;
            selectedItem = it;
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rows match on getId().equals, so an item whose id is null fails here. Example: ids a, b, c
     * and a tap on b give b selected and a and c cleared. The new ArrayList holds the same item
     * objects, so the flags also change on items. adapter exists only after setupViews, so this
     * needs the dialog to have been built.
     */
    public final void selectItem(LanguageItem item) {

        if (items != null && !items.isEmpty()) {
            List<LanguageItem> newList = new ArrayList<>(items);
            for (LanguageItem i : newList) {
                if (i.getId().equals(item.getId())) {
                    i.setSelected(true);
                } else {
                    i.setSelected(false);
                }
            }
            adapter.submitList(newList);
        }
    }

    public interface ItemSelectListener {
        void onItemChosen(LanguageItem item);
    }
}
