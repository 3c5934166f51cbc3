/*
 * Shows the FAQ list. Questions are loaded through ContentViewModel and passed to a vertical
 * RecyclerView adapter. Tapping an item opens its detail through IntentUtils with the question and
 * its page.
 */
package com.dalravik.houshuxia.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.QuestionAdapter;

import com.dalravik.houshuxia.data.response.QuestionData;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.ShadowListBinding;

import java.util.List;

import app.web.IntentUtils;

import app.viewmodel.ContentViewModel;

public class FaqListActivity extends BaseActivity<ShadowListBinding> {
    public ContentViewModel faqViewModel;
    public QuestionAdapter faqAdapter;

    @Override
    public void initData() {
        faqViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        faqViewModel.getQuestionList().observe(this, this::submitQuestions);
        faqViewModel.loadQuestions();
    }

    @Override
    public void initView() {
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, and bindListeners sets its listener. initView must
        // therefore run before bindListeners, or faqAdapter is still null.
        faqAdapter = new QuestionAdapter();
        binding.listView.setAdapter(faqAdapter);
    }

    @Override
    public void bindListeners() {
        faqAdapter.setListener(this::openDetail);
    }

    @Override
    public ShadowListBinding createBinding() {
        return ShadowListBinding.inflate(getLayoutInflater());
    }

    /**
     * Passes the item's question and its page value to the detail opener.
     */
    public final void openDetail(QuestionData item) {
        IntentUtils.openDetail(this, item.getQuestion(), item.getQuestionPage());
    }

    /**
     * Called by the LiveData observer; each emission replaces the adapter's list.
     */
    public final void submitQuestions(List<QuestionData> items) {
        faqAdapter.submitList(items);
    }
}
