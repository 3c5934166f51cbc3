/*
 * Shows the content view model's products in a two-column grid. initView creates the adapter that
 * both the click listener in bindListeners and the list observer in initData rely on. Tapping a
 * product passes its name and instructions page to IntentUtils.openWebPage.
 */
package com.dalravik.houshuxia.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ProductAdapter;
import app.binding.RecyclerTitleBinding;
import app.viewmodel.ContentViewModel;
import app.web.IntentUtils;

import com.dalravik.houshuxia.ui.base.BaseActivity;

import java.util.List;

public class ProductInfoListActivity extends BaseActivity<RecyclerTitleBinding> {


    public ContentViewModel viewModel;
    public ProductAdapter adapter;

    private void submitProducts(List list) {
        adapter.submitList(list);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        // Each list the LiveData emits replaces the adapter's contents as a whole.
        viewModel.getProductList().observe(this, list -> submitProducts(list));
        viewModel.loadProducts();
    }

    @Override
    public void bindListeners() {
        adapter.setListener(info -> IntentUtils.openWebPage(this, info.getName(), info.getInstructionsPage()));
    }

    @Override
    public void initView() {
        adapter = new ProductAdapter();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerTitleBinding createBinding() {
        return RecyclerTitleBinding.inflateDefault(getLayoutInflater());
    }
}
