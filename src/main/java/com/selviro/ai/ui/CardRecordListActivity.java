/*
 * Lists the saved recordings. The view model's record list feeds the adapter or the empty view,
 * and its deleting flag swaps a loading view for the content. Records are reloaded on every
 * resume, so returning from the recording or summary screen shows current data. Item clicks open
 * the summary, delete clicks go through a confirmation dialog to deleteRecord, and the add button
 * opens the recording screen. The adapter is created in initView and used by initListener and
 * onRecordsLoaded, so those need initView to have run first.
 */
package com.selviro.ai.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.RecordListAdapter;

import com.selviro.ai.data.CardRecordListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.CardRecordListBinding;

import dialog.MessageDialogFragment;

import java.util.List;

import res.R;

import app.util.DebouncedClickListener;
import app.util.Navigator;

import app.viewmodel2.RecordListViewModel;

public class CardRecordListActivity extends BaseActivity<CardRecordListBinding> {

    private static final String TAG = "CardRecordListActivity";
    /**
     * A single dialog instance is reused for every delete confirmation.
     */
    public final MessageDialogFragment deleteDialog = new MessageDialogFragment();

    public RecordListViewModel viewModel;

    /** Record list adapter. */
    public RecordListAdapter adapter;

    // ── BaseActivity ───────────────────────────────────────────────────────
    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(RecordListViewModel.class);
        viewModel.getRecordList().observe(this, this::onRecordsLoaded);
        viewModel.getDeleting()  .observe(this, this::updateLoadingState);
    }

    private void onRecordsLoaded(List<CardRecordListItem> items) {
        // For a null or empty list the adapter is not updated, so it keeps its previous items but
        // they are hidden behind the empty view.
        if (items == null || items.isEmpty()) {
            binding.recyclerView.setVisibility(View.INVISIBLE);
            binding.emptyView   .setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView   .setVisibility(View.INVISIBLE);
            adapter.submitList(items);
        }
    }

    private void updateLoadingState(Boolean deleting) {
        // GONE rather than INVISIBLE is used here, so the content takes no layout space while the
        // loading view shows.
        if (deleting) {
            binding.loadingView .setVisibility(View.VISIBLE);
            binding.contentView .setVisibility(View.GONE);
        } else {
            binding.contentView .setVisibility(View.VISIBLE);
            binding.loadingView .setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        binding.backButton.setOnClickListener(this::onBackClick);
        adapter.setListener(new RecordListAdapter.OnRecordActionListener() {
            @Override public void onItemClick(CardRecordListItem item) {
                // The summary screen is opened for the clicked record's id without finishing this
                // list.
                CardRecordSummaryActivity.start(CardRecordListActivity.this, item.getId());
            }
            @Override public void onDeleteClick(CardRecordListItem item) {
                // The delete click only starts the confirmation, and nothing is removed until the
                // positive button is pressed.
                confirmDelete(item.getId());
            }
        });
        binding.addButton.setOnClickListener(new DebouncedClickListener() {
            @Override public void onDebouncedClick() {
                Navigator.navigate(CardRecordListActivity.this, CardRecordActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        adapter = new RecordListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This tells the RecyclerView that its size does not depend on the adapter's contents.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public CardRecordListBinding createBinding() {
        return CardRecordListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // This also runs on the first resume, so the initial load happens here rather than in
            // initData.
            viewModel.loadRecords();
        }
    }

    // ── Click handlers ─────────────────────────────────────────────────────
    private void onBackClick(View v) {
        finish();
    }

    // ── Delete ─────────────────────────────────────────────────────────────
    public final void confirmDelete(long recordId) {
        // Only one delete dialog at a time.
        if (deleteDialog.isAdded()) return;
        deleteDialog.setTitle   (getString(R.string.dialog_title));
        deleteDialog.setMessage (getString(R.string.delete_record_confirm));
        deleteDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override public void onPositiveClick() {
                // The record id captured for this call is passed to the view model when the user
                // confirms.
                viewModel.deleteRecord(recordId);
            }
            @Override public void onNegativeClick() {}
        });
        deleteDialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDestroy() {
        // Nothing extra happens on teardown. Observers are tied to this activity's lifecycle.
        super.onDestroy();
    }
}
