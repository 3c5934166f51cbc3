/*
 * Queues an APK download with the system DownloadManager, using the URL and title from a
 * "download" bundle, then stops itself at once. onStartCommand opens the "downloadApk" preferences
 * before it calls downloadApk, which stores the file name there. It then stores the download id
 * that downloadApk returns.
 */
package com.calvirio.acefast.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;

public class DownApkServer extends Service {
    /**
     * The constructor sets this to the service itself, since a Service is a Context.
     */
    Context context;
    SharedPreferences mSp;
    static final String TAG = "DownApkServer";

    public DownApkServer() {
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getBundleExtra("download");
        if (bundle != null) {
            //下载apk的逻辑代码
            String downloadUrl = bundle.getString("downloadUrl");
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(downloadUrl)) {
                // This must be assigned before downloadApk runs, because downloadApk writes the
                // apk name through mSp.
                mSp = context.getSharedPreferences("downloadApk", MODE_PRIVATE);
                long downloadId = downloadApk(downloadUrl, title);
                //保存下载id
                mSp.edit().putLong("downloadId", downloadId).apply();
            }
        }
        // Stopping right away is fine because the system DownloadManager does the transfer, not
        // this service.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载apk
     */
    private long downloadApk(String url, String title) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //apk名称
        String apkName = title + ".apk";
        // For a title of "app", this points at Download/app.apk under the app's external files
        // directory, and any existing entry there is removed before the new request is queued.
        File downloadFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/" + apkName);
        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }
        //下载到 /Android/data/你的应用的包名/files/Download 目录下
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        //保存apk名称
        mSp.edit().putString("apkName", apkName).apply();
        //通知栏显示下载进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置为可见和可管理
        request.setVisibleInDownloadsUi(true);
        request.setTitle(apkName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns the id that onStartCommand saves as "downloadId".
        return downloadManager.enqueue(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
