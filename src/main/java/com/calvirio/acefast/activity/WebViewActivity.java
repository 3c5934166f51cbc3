/*
 * Shows the web page whose URL arrives in the KEY_URL intent extra inside a WebView, with
 * JavaScript, DOM storage and database enabled and an app marker prepended to the user agent. Page
 * titles fill the header and a progress bar tracks loading until it reaches 100. URLs with the
 * custom scheme checked here are not loaded directly; their backurl query parameter is sent to an
 * external app activity instead. JavaScript is switched on in onStart and off in onStop, and the
 * WebView's own onResume and onPause are called through reflection.
 */
package com.calvirio.acefast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityWebviewBindingImpl;
import com.calvirio.acefast.utils.Logs;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;

public class WebViewActivity extends BaseActivity {
    public static String KEY_URL = "KEY_URL";

    private String url;
    ActivityWebviewBindingImpl databind;

    @Override
    protected void init(Bundle savedInstanceState) {
        databind= DataBindingUtil.setContentView(this, R.layout.activity_webview);
        // Supplies the ClickProxy to the layout binding under variable id 1, so the bound back
        // action reaches onBackClick.
        databind.setVariable(1,new ClickProxy());
        url=getIntent().getStringExtra(KEY_URL);
        Logs.loge("WebViewActivity","url="+url);
        databind.webview.addJavascriptInterface(this,"acefast");

        databind.webview.getSettings().setJavaScriptEnabled(true);
        databind.webview.getSettings().setDomStorageEnabled(true);
        databind.webview.getSettings().setDatabaseEnabled(true);
        databind.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        String ua=databind.webview.getSettings().getUserAgentString();
        // For example, a default agent "Mozilla/5.0 ..." becomes "ACEFAST-ANDROID ;Mozilla/5.0
        // ...".
        databind.webview.getSettings().setUserAgentString("ACEFAST-ANDROID ;"+ua);
        Logs.loge("WebViewActivity","getUserAgentString="+databind.webview.getSettings().getUserAgentString());
        databind.webview.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Delegates to the default, which returns null, so every request is loaded by the
                // WebView normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
                Logs.loge("shouldOverrideUrlLoading","mUrl="+mUrl);
                try {
                    // A malformed string throws URISyntaxException, and a relative URL has a null
                    // scheme, so the equals call throws; both reach the outer catch and return
                    // false.
                    URI uri = new URI(mUrl);
                    if (uri.getScheme().equals("taobao")){
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // A missing backurl parameter or an absent target activity throws here
                            // and falls to the catch below.
                            intent.setData(Uri.parse(Uri.parse(mUrl).getQueryParameter("backurl")));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                            activity.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                            // The fallback opens a new instance of this screen with the original
                            // URL, whose init runs the same scheme check before loading.
                            Intent intent=new Intent(activity, WebViewActivity.class);
                            intent.putExtra(KEY_URL, mUrl);
                            activity.startActivity(intent);
                        }
                        // True in both the success and fallback paths, so this WebView never tries
                        // to load the custom scheme itself.
                        return true;

                    }else {
                        Logs.loge("shouldOverrideUrlLoading", "getAuthority=" + uri.getAuthority() + " getHost=" + uri.getHost() + " getPath=" + uri.getPath() + " getQuery=" + uri.getQuery() + " getScheme=" + uri.getScheme() + " getPort=" + uri.getPort());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return false;

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // A null or empty title leaves the previous header text in place.
                if (!TextUtils.isEmpty(title)) {
                    databind.tvTitle.setText(title);
                }

            }
        });


        databind.webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress == 100){
                    databind.progressBar.setVisibility(View.GONE);
                }else{
                    // Only an INVISIBLE bar is shown again; once it has been set GONE at 100,
                    // later progress values such as 10 update it but leave it hidden.
                    if(View.INVISIBLE == databind.progressBar.getVisibility()){
                        databind.progressBar.setVisibility(View.VISIBLE);
                    }
                    databind.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        // A taobao link is handed to the taobao app; its backurl is loaded here
        Uri uri=Uri.parse(url);
        // A URL with no scheme skips this branch and is loaded as given.
        if (uri.getScheme()!=null&&uri.getScheme().equals("taobao")){
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The field is overwritten before the launch, so even if the launch fails the
                // WebView loads the backurl rather than the custom-scheme URL.
                url=Uri.parse(url).getQueryParameter("backurl");
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                activity.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();

            }
        }
        databind.webview.loadUrl(url);

    }

     /**
      * Target for the layout's click binding; onBackClick simply closes this screen.
      */
     public class ClickProxy {
        public void onBackClick(){
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with onStop, which turns JavaScript off; turning it on again here lets page
        // scripts run once the screen is visible.
        databind.webview.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Failures of the reflective call are only printed; the activity carries on.
            databind.webview.getClass().getMethod("onResume").invoke(databind.webview, (Object[])null);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException |
                 NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            databind.webview.getClass().getMethod("onPause").invoke(databind.webview, (Object[])null);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException |
                 NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        databind.webview.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    /**
     * The Bluetooth callbacks are left empty, so this screen ignores adapter, data and connection
     * events.
     */
    @Override
    public void onRxBleClientStateChanged(boolean isBlueEnable) {

    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] data) {

    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState
            state) {

    }
}
