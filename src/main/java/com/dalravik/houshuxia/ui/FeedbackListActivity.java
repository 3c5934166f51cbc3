/*
 * Shows the user's earlier feedback in a vertical list. The view model loads the entries, and each
 * list it publishes to its LiveData replaces the adapter's data.
 */
package com.dalravik.houshuxia.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FeedbackAdapter;
import app.binding.RecyclerPageBinding;
import app.viewmodel.FeedbackViewModel;

import com.dalravik.houshuxia.ui.base.BaseActivity;

import java.util.List;

public class FeedbackListActivity extends BaseActivity<RecyclerPageBinding> {
    public FeedbackViewModel viewModel;
    public FeedbackAdapter adapter;


    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        // The observer is registered before the load request, so this screen receives the list the
        // load publishes.
        viewModel.getFeedbackLive().observe(this, this::updateList);
        viewModel.loadFeedback();
    }

    @Override
    public void initView() {
        adapter = new FeedbackAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerPageBinding createBinding() {
        return RecyclerPageBinding.inflate(getLayoutInflater());
    }

    private void updateList(List data) {
        // The whole list is handed to the adapter on each update. Nothing is appended.
        adapter.setData(data);
    }
}
