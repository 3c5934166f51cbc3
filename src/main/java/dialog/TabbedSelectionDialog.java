/*
 * Lets the user pick one item in each of two lists shown as swipeable tabs, and reports both picks
 * on confirm. setItems clones the caller's items and marks the one whose id matches as selected,
 * falling back to the first item. onCreateDialog builds a two-page pager, one adapter per page. A
 * click stores the item and resubmits the list with updated selection flags. onStart docks the
 * window at the bottom and fills in a missing selection with the first item, and onConfirm
 * dismisses and passes both selections to the listener.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapter.IconOptionAdapter;

import app.ids.StyleIds;
import app.ui.binding.TabbedDialogBinding;
import app.voice.LanguageItem;

import base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabbedSelectionDialog extends BaseDialogFragment {

    public interface SelectionListener {

        void onSelected(LanguageItem firstItem, LanguageItem secondItem);
    }

    public IconOptionAdapter firstAdapter;
    public IconOptionAdapter secondAdapter;

    /**
     * Raw lists holding LanguageItem elements, which are cast wherever they are read.
     */
    public List firstItems = new ArrayList<>();
    public List secondItems = new ArrayList<>();

    /**
     * Set by setItems, by item clicks or by the fallback in onStart; onConfirm reports them only
     * when both are non-null.
     */
    public LanguageItem firstSelected;
    public LanguageItem secondSelected;

    public SelectionListener selectionListener;

    private void populateLayout(AlertDialog.Builder builder) {

        TabbedDialogBinding binding = TabbedDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());

        binding.confirmButton.setOnClickListener(this::onConfirm);
        binding.cancelButton.setOnClickListener(this::onCancel);

        // New adapters are made on each creation of the dialog; a null or empty list leaves an
        // adapter with nothing submitted.
        firstAdapter = new IconOptionAdapter();
        if(this.firstItems != null && !this.firstItems.isEmpty()) {
            firstAdapter.submitList(this.firstItems);
        }
        firstAdapter.setOptionClickListener(this::onFirstItemSelected);

        secondAdapter = new IconOptionAdapter();
        if(this.secondItems != null && !this.secondItems.isEmpty()) {
            secondAdapter.submitList(this.secondItems);
        }
        secondAdapter.setOptionClickListener(this::onSecondItemSelected);

        // Two pages, each a list backed by one of the adapters.
        binding.pager.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView recyclerView = new RecyclerView(parent.getContext());
                // ViewPager2 requires each page to fill its parent, hence MATCH_PARENT in both
                // directions.
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));

                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // list.
                return new RecyclerView.ViewHolder(recyclerView) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {

                RecyclerView recyclerView = (RecyclerView) holder.itemView;

                if(pos == 0) {
                    recyclerView.setAdapter(firstAdapter);
                } else {
                    recyclerView.setAdapter(secondAdapter);
                }
            }

            @Override public int getItemCount() {
                return 2;
            }
        });

        // attach() needs the pager's adapter already set; from then on configureTab labels each
        // tab and the tabs and pages stay in sync.
        new TabLayoutMediator(binding.tabLayout, binding.pager, TabbedSelectionDialog::configureTab).attach();
    }

    private void onConfirm(View view) {
        // dismiss() runs before the checks, so it happens even when nothing is reported. The
        // listener only fires when both selections are non-null.
        dismiss();

        if(this.selectionListener == null) {
            return;
        }

        if(this.firstSelected == null || this.secondSelected == null) {
            return;
        }

        this.selectionListener.onSelected(this.firstSelected, this.secondSelected);
    }

    private void onCancel(View view) {
        dismiss();
    }

    /**
     * Position 0 gets the first title and every other position the second, matching the pager's
     * two pages.
     */
    public static void configureTab(TabLayout.Tab tab, int position) {

        if(position == 0) {
            tab.setText(StyleIds.firstTabTitle);
        } else {
            tab.setText(StyleIds.secondTabTitle);
        }
    }

    /**
     * The new list is a shallow copy, so setSelected also changes the items held in secondItems.
     * For example, with A, B, C and B selected, choosing C clears B and marks C. selection must be
     * non-null because its id is read for each item.
     */
    public final void updateSecondSelection(LanguageItem selection) {
        if(this.secondItems == null || this.secondItems.isEmpty()) {
            return;
        }

        List newList = new ArrayList<>(this.secondItems);

        Iterator iterator = newList.iterator();
        while(iterator.hasNext()) {
            LanguageItem item = (LanguageItem)iterator.next();
            item.setSelected(item.getId().equals(selection.getId()));
        }


        this.secondAdapter.submitList(newList);
    }

    /**
     * Same steps as updateSecondSelection, applied to the first list and its adapter.
     */
    public final void updateFirstSelection(LanguageItem selection) {

        if(this.firstItems == null || this.firstItems.isEmpty()) {
            return;
        }

        List newList = new ArrayList<>(this.firstItems);

        Iterator iterator = newList.iterator();
        while(iterator.hasNext()) {
            LanguageItem item = (LanguageItem)iterator.next();
            item.setSelected(item.getId().equals(selection.getId()));
        }


        this.firstAdapter.submitList(newList);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();

        if(window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams params = window.getAttributes();

        // Docks the window at the bottom across the full width, with the height following the
        // content.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        // Fall back to the first entry of each list when nothing has been selected yet.
        if(this.firstItems != null && ! this.firstItems.isEmpty() && this.firstSelected == null) {
            this.firstSelected = (LanguageItem)this.firstItems.get(0);
        }

        if(this.secondItems != null && ! this.secondItems.isEmpty() && this.secondSelected == null) {
            this.secondSelected = (LanguageItem)this.secondItems.get(0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        populateLayout(builder);
        AlertDialog dialog = builder.create();
        // Unlike the confirm path, a touch outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    /**
     * Bound as the adapter's click callback; it stores the item, then redraws the list with only
     * that item marked.
     */
    public final void onFirstItemSelected(LanguageItem item) {
        this.firstSelected = item;
        updateFirstSelection(item);
    }

    public final void onSecondItemSelected(LanguageItem item) {
        this.secondSelected = item;
        updateSecondSelection(item);
    }

    /**
     * Only a non-null, non-empty list replaces the stored list and selection; otherwise the
     * earlier state stays. Each item is cloned, and the clone is marked by comparing its id with
     * the wanted id. With ids a, b, c and "b" wanted, b's clone becomes firstSelected; with "z",
     * nothing matches and the clone of a is marked. If two items share the id, both are marked and
     * the later one is kept.
     */
    public void setItems(List firstItems, List secondItems, String firstSelectedId, String secondSelectedId) {
        if(firstItems != null && ! firstItems.isEmpty()) {
            this.firstItems = new ArrayList<>();
            this.firstSelected = null;
            for(LanguageItem item : (List<LanguageItem>)firstItems) {
                LanguageItem clone = item.clone();
                clone.setSelected(clone.getId().equals(firstSelectedId));
                if(clone.isSelected()) {
                    this.firstSelected = clone;
                }
                this.firstItems.add(clone);
            }

            // firstSelected is cleared before the loop, so this fallback runs whenever no id
            // matched.
            if(this.firstSelected == null) {
                LanguageItem first = (LanguageItem)this.firstItems.get(0);
                first.setSelected(true);
                this.firstSelected = first;
            }
        }

        // Same steps for the second list, using secondSelectedId.
        if(secondItems != null && ! secondItems.isEmpty()) {
            this.secondItems = new ArrayList<>();
            this.secondSelected = null;
            for(LanguageItem item : (List<LanguageItem>)secondItems) {
                LanguageItem clone = item.clone();
                clone.setSelected(clone.getId().equals(secondSelectedId));
                if(clone.isSelected()) {
                    this.secondSelected = clone;
                }
                this.secondItems.add(clone);
            }

            if(this.secondSelected == null) {
                LanguageItem first = (LanguageItem)this.secondItems.get(0);
                first.setSelected(true);
                this.secondSelected = first;
            }
        }
    }

    /**
     * Called only from onConfirm, and only when both selections are non-null.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
