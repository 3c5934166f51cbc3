/*
 * Shows one saved interpretation record and lets the user delete it. The record id comes from the
 * launching intent; the view model loads that entity and pushes its transcript items through
 * LiveData into the list adapter. Deleting asks for confirmation first, then removes the record by
 * the stored id and closes the screen.
 */
package com.selviro.ai.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.SimulInterpListAdapter;

import app.ui.binding.SimulInterpShowBinding;

import dialog.MessageDialogFragment;

import app.ids.StyleIds;

import app.viewmodel2.SimulInterpShowViewModel;

import com.selviro.ai.ui.base.BaseActivity;

import java.util.List;

public class SimulInterpShowActivity extends BaseActivity<SimulInterpShowBinding> {

    public SimulInterpShowViewModel viewModel;
    public SimulInterpListAdapter adapter;
    public long itemId;

    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();

    @Override
    public void initData() {
        // -1 is the fallback when the intent carries no "id" extra; in that case nothing is loaded
        // and no observer is attached.
        long id = getIntent().getLongExtra("id", -1L);
        if (id == -1L) return;
        itemId = id;
        viewModel = new ViewModelProvider(this).get(SimulInterpShowViewModel.class);
        // The observer is attached before loadEntity, so the loaded items reach the adapter.
        viewModel.getItems().observe(this, v -> applyResults((List) v));
        viewModel.loadEntity(itemId);
    }

    @Override
    public void initListener() {
        binding.ivSimulDetailBack.setOnClickListener(this::onCloseClick);
        binding.ivSimulDetailDel.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public void initView() {
        adapter = new SimulInterpListAdapter();
        binding.rvShowList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvShowList.setAdapter(adapter);
    }

    @Override
    public SimulInterpShowBinding createBinding() {
        return SimulInterpShowBinding.inflate(getLayoutInflater());
    }

    private void applyResults(List items) {
        adapter.submitList(items);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // confirmDialog is a single reused instance; this guard keeps a second tap from showing it
        // twice.
        if (confirmDialog.isShowing()) return;
        confirmDialog.setTitle(getString(StyleIds.tipTitle));
        confirmDialog.setMessage(getString(StyleIds.deleteMessage));
        confirmDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                // Deletion is requested and the screen closes at once; the list screen reloads its
                // records when it resumes.
                viewModel.deleteEntity(itemId);
                finish();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }
}
