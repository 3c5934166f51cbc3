/*
 * Shows a bottom sheet with a three-column grid of primary voices from VoiceCatalog and lets the
 * user pick one and confirm. setupGrid, run from onViewCreated, clears every item's selection flag
 * and preselects the first item, so selectedItem is set whenever the list is non-empty. Taps move
 * the selection through selectItem. The confirm button reports selectedItem through
 * SelectionListener, while cancelling the sheet reports onCancelled unless confirmed is already
 * true.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ids.StringIds;
import app.ids.StyleIds;

import app.ui.binding.SelectionDialogBinding;

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import adapter.SelectableLabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerSheet extends BottomSheetDialogFragment {

    public SelectionDialogBinding binding;
    public SelectionListener listener;
    public SelectableLabelAdapter adapter;
    public List<LanguageItem> items;
    public LanguageItem selectedItem;
    /**
     * Set once a confirm has been reported, so a later cancel does not also report onCancelled.
     */
    public boolean confirmed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built, so the sheet is created
        // with it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StringIds.resourceId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SelectionDialogBinding.inflate(inflater, container, false);
        binding.titleView.setText(StringIds.sheetTitle);
        return binding.getRoot();
    }

    // Releases the view binding
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupGrid();
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null && !confirmed) {
            listener.onCancelled();
        }
    }

    public final void setupGrid() {
        items = VoiceCatalog.getPrimaryVoices();
        if (items != null && !items.isEmpty()) {
            for (LanguageItem item : items) {
                item.setSelected(false);
            }
            // With items [A, B, C], A ends up selected and becomes selectedItem. An empty list
            // leaves selectedItem null.
            items.get(0).setSelected(true);
            selectedItem = items.get(0);
        }

        adapter = new SelectableLabelAdapter();
        binding.gridList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.gridList.setAdapter(adapter);
        // The adapter gets a new list holding the same item objects, so later setSelected calls on
        // items change what the grid shows after notifyDataSetChanged.
        adapter.submitList(new ArrayList<>(items));

        adapter.setListener(item -> selectItem(item));
    }

    public final void selectItem(LanguageItem item) {
        selectedItem = item;
        for (LanguageItem current : items) {
            // Selection is matched by code, so exactly the items sharing the tapped item's code
            // are marked.
            current.setSelected(current.getCode().equals(item.getCode()));
        }
        adapter.notifyDataSetChanged(); // Update the grid to reflect the selected item
    }

    private void onConfirmClicked(View view) {
        if (listener != null && selectedItem != null) {
            confirmed = true;
            listener.onConfirmed(selectedItem);
        }
        // dismiss() is reached even when nothing was reported, which happens when there is no
        // listener or no selection.
        dismiss();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onConfirmed(LanguageItem selectedItem);

        void onCancelled();
    }
}
