/*
 * Lists log files from the Logger directory, newest first, and shares a tapped file as plain text.
 * Names containing "remote" are left out of the list. The clear button deletes every file the list
 * currently shows, then calls initData again to reload the list from disk.
 */
package com.selviro.ai.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import binding.LogFileBinding;

import app.util.DebouncedClickListener;
import app.util.FileUtil;
import app.util.Logger;
import app.util.ShareUtils;
import util.ThemeUtils;

import adapter.FileListAdapter;

import com.selviro.ai.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志文件页面
 */
public final class LogFileActivity extends BaseActivity<LogFileBinding> {

    /** 日志适配器 */
    public FileListAdapter logAdapter;

    @Override
    public LogFileBinding createBinding() {
        return LogFileBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());

        // 设置适配器
        logAdapter = new FileListAdapter();
        // A tap shares the file by its absolute path as "text/plain". Both success and error are
        // ignored.
        logAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(File file) {
                ShareUtils.share(LogFileActivity.this, file.getAbsolutePath(), "text/plain", "", new ShareUtils.ShareCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String s) {

                    }
                });
            }
        });

        // 设置布局管理器
        binding.fileList.setLayoutManager(new LinearLayoutManager(this));

        // 设置适配器
        binding.fileList.setAdapter(logAdapter);
    }

    @Override
    public void initData() {
        // The directory label is set on each load, including the reload after clearing.
        List<File> logFiles = Logger.getLogFiles();
        binding.dirText.setText("Dir："+Logger.getLogDir());

        // A null result from Logger.getLogFiles is treated as an empty list, so the loop and sort
        // below still run.
        if (logFiles==null){
            logFiles = new ArrayList<>();
        }
        List<File> list = new ArrayList<>();
        for (File logFile : logFiles) {
            // Files whose names contain "remote" are excluded, and so they are also never deleted
            // by the clear button.
            if (!logFile.getName().contains("remote"))
                list.add(logFile);
        }

        // 排序(新-->旧)
        list.sort((so1, so2) -> Long.compare(so2.lastModified(), so1.lastModified()));

        // 刷新列表
        logAdapter.submitList(list);
    }

    @Override
    public void initListener() {
        // 设置关闭按钮点击监听器
        binding.closeButton.setOnClickListener(this::onCloseClick);

        // 设置清空按钮点击监听器
        binding.clearButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Deletes only the files the list shows, so filtered-out files stay on disk.
                for (File file : logAdapter.getCurrentList()) {
                    FileUtil.deleteFile(file.getPath());
                }
                // Rereads the directory, so the list shows whatever files remain after the
                // deletions.
                initData();
            }
        });
    }

    /** 点击关闭按钮 */
    private void onCloseClick(View v) {
        finish();
    }
}
