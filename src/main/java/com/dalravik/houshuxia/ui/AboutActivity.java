/*
 * Shows the about screen. initData fills the version name and version code labels from format
 * strings, using a fixed name and number written in the code rather than values read from the
 * package.
 */
package com.dalravik.houshuxia.ui;

import databinding.AboutBinding;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity<AboutBinding> {
    @Override
    public void initData() {
        binding.versionNameView.setText(getString(R.string.about_version_name, "2.0.16"));
        binding.versionCodeView.setText(getString(R.string.about_version_code, String.valueOf(201016)));
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initView() {

    }

    @Override
    public AboutBinding createBinding() {
        return AboutBinding.inflate(getLayoutInflater());
    }


}
