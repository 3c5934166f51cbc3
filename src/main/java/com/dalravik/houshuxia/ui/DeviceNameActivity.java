/*
 * Lets the user view and submit a device name. initData attaches an observer that writes each
 * result from the name view model into the search input. Tapping the title bar's right button
 * sends the field's current text to query, and the Boolean result picks a success or failure
 * dialog. Both dialogs reuse one ConfirmDialog.
 */
package com.dalravik.houshuxia.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.TitleSearchBinding;

import app.ui.dialog.ConfirmDialog;

import app.viewmodel.DeviceNameViewModel;

public class DeviceNameActivity extends BaseActivity<TitleSearchBinding> {

    private DeviceNameViewModel viewModel;
    /**
     * Shared by both result dialogs; while it is showing, a new request is ignored rather than
     * queued, so a quick second submit shows nothing new.
     */
    private final ConfirmDialog dialog3 = new ConfirmDialog();

    private void submitName(View view) {
        CharSequence text = binding.searchInput.getText();
        String name = text.toString();
        viewModel.query(name, result -> handleResult((Boolean) result));
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        // The observer is registered before stop() is called, so the name field shows whatever
        // result the view model emits from then on.
        viewModel.getResultLiveData().observe(this, result -> showName(result));
        viewModel.stop();
    }

    @Override
    public void bindListeners() {
        binding.titleBar.setRightClickListener(view -> submitName(view));
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.b));
    }

    @Override
    public TitleSearchBinding createBinding() {
        return TitleSearchBinding.inflate(getLayoutInflater());
    }

    private void showName(String name) {
        binding.searchInput.setText(name);
    }

    private void handleResult(Boolean result) {
        if (result) {
            showSuccessDialog();
        } else {
            showFailureDialog();
        }
    }

    private void showFailureDialog() {
        if (dialog3.isShowing()) return;
        dialog3.setTitle(getString(R.string.r0));
        dialog3.setMessage(getString(R.string.o0));
        dialog3.setShowCancel(false);
        dialog3.show(getSupportFragmentManager(), tag);
    }

    private void showSuccessDialog() {
        if (dialog3.isShowing()) return;
        dialog3.setTitle(getString(R.string.q0));
        dialog3.setMessage(getString(R.string.p0));
        dialog3.setShowCancel(false);
        dialog3.show(getSupportFragmentManager(), tag);
    }

}
