/*
 * Lists videos from ContentViewModel in a vertical RecyclerView and opens a tapped one in an
 * external player. initData observes the list LiveData before it asks for a load, so the result
 * reaches the adapter. The adapter is created in initView, and bindListeners dereferences it, so
 * initView must run before bindListeners.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravik.houshuxia.data.response.VideoData;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.RecyclerTitleBinding2;
import app.viewmodel.ContentViewModel;

import java.util.List;

import app.adapter.VideoListAdapter;

public class VideoListActivity extends BaseActivity<RecyclerTitleBinding2> {

    public VideoListAdapter adapter;
    public ContentViewModel viewModel;

    private void updateList(List<VideoData> list) {
        adapter.setData(list);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        // Observing with this activity as owner stops updates once it is destroyed; each new list
        // replaces the adapter's data.
        viewModel.getVideoList().observe(this, videos -> updateList(videos));
        viewModel.loadVideos();
    }

    @Override
    public void bindListeners() {
        adapter.setOnItemClickListener(data -> onVideoClick(data));
    }

    @Override
    public void initView() {
        adapter = new VideoListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerTitleBinding2 createBinding() {
        return RecyclerTitleBinding2.inflate(getLayoutInflater());
    }

    public final void playVideo(String path) {
        // Sends a VIEW intent typed video/mp4 so the system picks an installed app to play the
        // file path as a URI.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(path), "video/mp4");
        startActivity(intent);
    }

    public final void onVideoClick(VideoData data) {
        playVideo(data.getFilePath());
    }
}
