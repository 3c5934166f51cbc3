/*
 * Shows a screen built only from the title bar layout. createBinding inflates it, and the data,
 * listener and view hooks are left empty.
 */
package com.dalravik.houshuxia.ui;

import app.binding.TitleBarBinding;

import com.dalravik.houshuxia.ui.base.BaseActivity;

public class ContactsKefuActivity extends BaseActivity<TitleBarBinding> {
    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initView() {

    }

    @Override
    public TitleBarBinding createBinding() {
        return TitleBarBinding.inflate(getLayoutInflater());
    }
}
