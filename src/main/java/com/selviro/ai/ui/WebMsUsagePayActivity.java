/*
 * Hosts a web page in a WebView from launch extras (title, URL and background flags). On top of
 * ordinary history navigation it adds one rule: while the loaded address starts with a fixed
 * user-page prefix, back closes the activity instead of going back. onProgressChanged keeps the
 * isUserPage flag current, and both the toolbar button and the hardware back key read it. Non-http
 * links go to the system, microphone requests are granted, and long-pressing an http(s) image
 * downloads it after a storage-permission prompt where the platform level needs one. On destroy
 * the WebView is torn down and the shared CallbackRegistry is cleared.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ids.IdResources;
import app.ids.StyleIds;

import app.ui.binding.WebBinding;

import com.selviro.ai.ui.base.BaseActivity;

import app.core.CallbackRegistry;

import app.util.ImageSaver;
import app.util.Logger;
import app.util.StringUtils;
import util.ThemeUtils;
import util.ToastUtils;

import dialog.BannerDialogFragment;
import dialog.MessageDialogFragment;

import androidx.appcompat.content.res.AppCompatResources;

import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.List;

public class WebMsUsagePayActivity extends BaseActivity<WebBinding> {

    private boolean isDayAndNight;
    private boolean isTransparentMode;
    /**
     * Fixed title from the extras; while it is null or empty, page titles fill the title view.
     */
    private String title;
    /**
     * Starts true, so back closes the activity before any page reports progress. It is recomputed
     * on each progress event that has a URL, so it reflects the address the WebView reports at
     * each loading step.
     */
    private boolean isUserPage = true;

    /**
     * Reused dialog instances; the show helpers skip showing while a dialog is already added.
     */
    private final MessageDialogFragment mConfirmDialog = new MessageDialogFragment();
    private final BannerDialogFragment mLoadingDialog = new BannerDialogFragment();

    @Override
    public void initView() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // A request that includes microphone capture gets audio only, and its other
                // resources are left ungranted. Requests without audio go to the default handler.
                String[] resources = request.getResources();
                for (String resource : resources) {
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                        request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                        return;
                    }
                }
                super.onPermissionRequest(request);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                String url = view.getUrl();
                // Progress events that arrive before a URL is known leave isUserPage unchanged.
                if (StringUtils.isNullOrEmpty(url)) return;
                Logger.debug(tag, "onProgressChanged: " + newProgress + " " + url);
                // This is a plain prefix match. For example, the user index address with a query
                // appended still counts as the user page, while any other route on the same site
                // lets back navigate history.
                isUserPage = url.startsWith("https://billing.vendor.example/pay/#/pages/user/index");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is shown only when no extra title was passed and the title does
                // not contain the fixed host string.
                if (!title.contains("assistant.vendor.example") && StringUtils.isNullOrEmpty(WebMsUsagePayActivity.this.title)) {
                    binding.titleView.setText(title);
                }
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Schemes containing "http" load in the WebView. Any other scheme is sent to the
                // system as an ACTION_VIEW intent, and the method returns true even if launching
                // it fails.
                if (scheme != null && scheme.contains("http")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        WebSettings webSettings = binding.webView.getSettings();
        // Caching is off, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true); // 启用JS交互
        webSettings.setDomStorageEnabled(true); // 开启DOM存储
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false); // 禁止文件URL访问跨域资源
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 禁止文件URL通用访问
        webSettings.setUseWideViewPort(true); // 支持viewport元标签
        webSettings.setTextZoom(100);   // 禁止WebView字体大小随系统字体大小自动调整
        webSettings.setMediaPlaybackRequiresUserGesture(false); // 允许自动播放音频和视频
        // Mixed content is always allowed, so http resources can load inside an https page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许HTTP

        binding.webView.setOnKeyListener(this::handleKeyDown);
        binding.webView.setOnLongClickListener(this::handleLongClick);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        isDayAndNight = intent.getBooleanExtra("is_day_and_night", false);
        isTransparentMode = intent.getBooleanExtra("is_transparent_mode", false);

        // A non-empty extra title is set now and blocks later page titles.
        if (!StringUtils.isNullOrEmpty(title)) {
            binding.titleView.setText(title);
        }

        String url = intent.getStringExtra("url");
        // With no URL the method returns before the background is set or anything is loaded.
        if (StringUtils.isNullOrEmpty(url)) return;
        Logger.debug(tag, "URL = " + url);

        // Transparent mode wins. Otherwise the WebView is black only when day-and-night is set and
        // the device is in dark mode; in every other case it is white.
        if (isTransparentMode) {
            binding.rootLayout.setBackground(AppCompatResources.getDrawable(this, IdResources.transparentBackground));
            binding.webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            binding.rootLayout.setBackground(null);
            if (isDayAndNight) {
                boolean isDarkMode = ThemeUtils.isDarkMode(this);
                binding.webView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
            } else {
                binding.webView.setBackgroundColor(Color.WHITE);
            }
        }

        binding.webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        // Back goes through history only when off the user page. For example, from a page opened
        // from the user page, one tap returns to the user page, and the next tap closes the
        // activity even though history remains.
        if (binding.webView.canGoBack() && !isUserPage) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Uses the same user-page rule as the toolbar button. Only ACTION_DOWN is consumed; returning
     * false passes the key on so the activity can close.
     */
    private boolean handleKeyDown(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack() && !isUserPage) {
                binding.webView.goBack();
                return true; // 拦截事件
            }
        }
        return false;
    }

    /**
     * Handles only image hits whose address starts with "http". It returns true once it has either
     * started the download or shown the permission prompt, and false otherwise, which leaves the
     * default long-press behaviour in place.
     */
    private boolean handleLongClick(View view) {
        WebView.HitTestResult hitTestResult = binding.webView.getHitTestResult();
        // 判断是否是图片类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            // 获取图片的URL
            String imageUrl = hitTestResult.getExtra();
            if (StringUtils.isNullOrEmpty(imageUrl) || !imageUrl.startsWith("http")) {
                return false;
            }

            Logger.info(tag, "url " + imageUrl);

            // On API levels above 30 the storage check is skipped and the download starts
            // directly.
            if (PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                downloadFile(imageUrl);
                return true;
            }
            showConfirmDialog(getString(StyleIds.storagePermissionTip), new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositiveClick() {
                    // This loading dialog covers the system permission request; onPermissionResult
                    // dismisses it for every outcome.
                    showLoadingDialog(getString(StyleIds.storagePermissionTip));
                    PermissionX.init(WebMsUsagePayActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((all, granted, denied) -> onPermissionResult(imageUrl, all, granted, denied));
                }

                @Override
                public void onNegativeClick() {
                }
            });
            return true; // 表示处理了长按事件
        }
        return false;
    }

    private void onPermissionResult(String imageUrl, boolean all, List<String> granted, List<String> denied) {
        dismissLoadingDialog();
        // The download starts only if all requested permissions were granted; a denial is dropped
        // without feedback.
        if (all) {
            downloadFile(imageUrl);
        }
    }

    private void downloadFile(String imageUrl) {
        // ImageSaver reports completion to onDownloadFinished with a success flag and a File.
        ImageSaver.downloadImage(this, imageUrl, this::onDownloadFinished);
    }

    private void onDownloadFinished(boolean isSuccess, File downloadedFile) {
        // 下载完成回调
        Logger.info(tag, "onDownloadFinished isSuccess " + isSuccess);
        // Only success produces a toast; a failure is just logged.
        if (isSuccess) {
            ToastUtils.showShortToast(this, getString(StyleIds.downloadFinishedTip));
        }
    }

    @Override
    public void onDestroy() {
        // The page is blanked, history cleared and the view detached from its parent, and only
        // then is destroy called.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        binding.webView.clearHistory();
        ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
        binding.webView.destroy();

        // Clears the shared CallbackRegistry singleton after the WebView is gone and before the
        // base class teardown runs.
        CallbackRegistry.getInstance().clear();

        super.onDestroy();
    }

    @Override
    public WebBinding createBinding() {
        return WebBinding.inflate(getLayoutInflater());
    }

    /**
     * Skipped while the dialog is already added; otherwise it gets buttons, the confirm title, the
     * message and the listener.
     */
    private void showConfirmDialog(String msg, MessageDialogFragment.ButtonListener listener) {
        if (mConfirmDialog.isAdded()) {
            return;
        }
        mConfirmDialog.setIconResId(0);
        mConfirmDialog.setShowButtons(true);
        mConfirmDialog.setTitle(getString(StyleIds.confirmDialogTitle));
        mConfirmDialog.setMessage(msg);
        mConfirmDialog.setListener(listener);
        mConfirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Ignored if already shown; the primary text is the loading title and the secondary text is
     * the given message.
     */
    private void showLoadingDialog(String msg) {
        if (mLoadingDialog.isAdded()) {
            return;
        }
        mLoadingDialog.setPrimaryText(getString(StyleIds.loadingTitle));
        mLoadingDialog.setSecondaryText(msg);
        mLoadingDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * A no-op when the dialog is not added, so every permission result can call it.
     */
    private void dismissLoadingDialog() {
        if (!mLoadingDialog.isAdded()) {
            return;
        }
        mLoadingDialog.dismiss();
    }

}
