/*
 * Lists saved interpretation records and opens the tapped one in SimulInterpShowActivity. The
 * adapter is built in initView, wired in initListener, and fed by the view model's item list
 * through an observer set up in initData. Records are reloaded on every resume, so returning from
 * a deletion in the detail screen shows the current list.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.SimulInterpHistoryAdapter;

import app.ui.binding.SimulInterpListBinding;

import app.viewmodel2.HistoryViewModel;

import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.ui.base.BaseActivity;

import java.util.List;

public class SimulInterpListActivity extends BaseActivity<SimulInterpListBinding> {

    public HistoryViewModel viewModel;
    public SimulInterpHistoryAdapter adapter;


    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        viewModel.getItems().observe(this, this::applyItems);
    }

    @Override
    public void initListener() {
        binding.btnBack.setOnClickListener(this::onBackClick);
        // Needs the adapter created in initView; if this ran first, the adapter would still be
        // null.
        adapter.setOnItemClickListener(this::openDetail);
    }

    @Override
    public void initView() {
        adapter = new SimulInterpHistoryAdapter();
        binding.rvTranslateRecord.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTranslateRecord.setAdapter(adapter);
        binding.rvTranslateRecord.setHasFixedSize(true);
    }

    @Override
    public SimulInterpListBinding createBinding() {
        return SimulInterpListBinding.inflate(getLayoutInflater());
    }

    private void applyItems(List<SimulInterpInfoListItem> items) {
        adapter.submitList(items);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void openDetail(SimulInterpInfoListItem item) {
        Intent intent = new Intent(this, SimulInterpShowActivity.class);
        // The record id travels as a long extra under "id", the key the detail screen reads.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume, not once in initData, picks up records saved or deleted on
        // other screens.
        viewModel.load();
    }
}
