/*
 * Shows a web page in a WebView, taking the page title and address from the "title" and "url"
 * intent extras. initView sets up the WebView before initData loads the URL. An empty title keeps
 * the title bar's default text, and an empty URL leaves the page blank.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.WebPageBinding;

import app.util.StringUtils;

public class WebActivity extends BaseActivity<WebPageBinding> {
    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        }

        String url = intent.getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        binding.webView.loadUrl(url);
    }

    @Override
    public void initView() {
        binding.titleBar.setBackgroundColor(getColor(R.color.title_bar_background));

        binding.webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        // JavaScript and DOM storage are turned on so scripted pages that use localStorage work.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);

        binding.webView.getSettings().setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // reach other origins.
        binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public WebPageBinding createBinding() {
        return WebPageBinding.inflate(getLayoutInflater());
    }
}
