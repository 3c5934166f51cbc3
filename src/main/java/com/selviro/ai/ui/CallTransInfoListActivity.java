/*
 * Shows saved call-translation records from CallTransInfoListViewModel in a RecyclerView and
 * reloads them on every onResume, so returning from a summary or a deletion refreshes the list. A
 * tap opens CallTransSummaryActivity with the record id as a long "id" extra. A long press asks
 * for confirmation, then deletes through the view model, whose LiveData update re-renders the
 * list. When the list is empty, the footer takes the list's place.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.CallTransInfoAdapter;

import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.ListBinding;

import dialog.ItemPickerDialogFragment;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;
import dialog.TextInputDialog;

import app.ids.StyleIds;

import java.util.List;

import app.viewmodel2.CallTransInfoListViewModel;

public class CallTransInfoListActivity extends BaseActivity<ListBinding> {

    /**
     * Set in initData. onResume calls loadList on it, so initData must have run before the first
     * resume.
     */
    public CallTransInfoListViewModel viewModel;
    public final MessageDialogFragment loadingDialog = new MessageDialogFragment();
    public final ProgressDialogFragment countryListDialog = new ProgressDialogFragment();
    public final TextInputDialog permissionDialog = new TextInputDialog();
    public CallTransInfoAdapter adapter;
    public final ItemPickerDialogFragment listDialog = new ItemPickerDialogFragment();

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(CallTransInfoListViewModel.class);

        // Every LiveData emission goes to updateList, including the ones that follow a deletion.
        viewModel.getCallRecords().observe(this, items -> updateList(items));
    }

    @Override
    public void initListener() {
        binding.iconView.setOnClickListener(this::onBackClick);

        // adapter is created in initView, so this needs initView to have run first or the call
        // fails on null.
        adapter.setOnItemClickListener(new CallTransInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(CallTransInfoListItem item) {
                confirmDelete(item);
            }

            @Override
            public void onItemClick(CallTransInfoListItem item) {
                openSummary(item.getId());
            }
        });
    }

    @Override
    public void initView() {
        adapter = new CallTransInfoAdapter();

        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells RecyclerView that content changes don't change its own size.
        binding.itemList.setHasFixedSize(true);
        binding.itemList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up records added or removed while another screen was in
        // front.
        viewModel.loadList();
    }

    @Override
    public ListBinding createBinding() {
        return ListBinding.inflate(getLayoutInflater());
    }

    private void updateList(List<CallTransInfoListItem> items) {
        // An empty list hides the RecyclerView and shows the footer. INVISIBLE keeps each view's
        // layout space, so swapping them doesn't shift the layout.
        if (items.isEmpty()) {
            binding.itemList.setVisibility(View.INVISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.itemList.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.INVISIBLE);
        }
        // submitList runs for empty lists too, so old rows are cleared when the last record is
        // gone.
        adapter.submitList(items);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void openSummary(long id) {
        Intent intent = new Intent(this, CallTransSummaryActivity.class);
        // The id is stored as a long extra under "id", so the summary screen must read it as a
        // long.
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public final void confirmDelete(CallTransInfoListItem item) {
        // Only one confirmation is shown at a time. A long press while the dialog is open is
        // ignored.
        if (loadingDialog.isAdded()) return;

        loadingDialog.setTitle(getString(StyleIds.dialog_title));
        loadingDialog.setShowButtons(true);
        loadingDialog.setMessage(getString(StyleIds.delete_confirm));
        loadingDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                // Deletes the record captured when the dialog was opened. The list updates through
                // the observed LiveData, not here.
                viewModel.deleteRecord(item.getId());
            }

            @Override
            public void onNegativeClick() {
                // User clicked cancel, do nothing
            }
        });

        loadingDialog.show(getSupportFragmentManager(), tag);
    }
}
