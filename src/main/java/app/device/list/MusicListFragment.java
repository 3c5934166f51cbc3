/*
 * Shows the songs exposed by MusicPlayViewModel in a three-column grid and opens MusicPlayActivity
 * for a tapped song. onCreate subscribes to the view model's song-list LiveData and asks it to
 * load songs. Each emitted list goes to the adapter that initViews builds, and setListeners wires
 * the adapter's click callback to start the player with the song as an Intent extra.
 */
package app.device.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.MusicAdapter;
import app.base.BaseFragment;
import app.binding.MusicListBinding;

import com.dalravik.houshuxia.data.response.MusicData;
import com.dalravik.houshuxia.ui.MusicPlayActivity;
import com.dalravik.houshuxia.viewmodel.MusicPlayViewModel;

import java.util.List;

public class MusicListFragment extends BaseFragment<MusicListBinding> {

    /**
     * Starts null and is assigned only in initViews. submitMusicList and setListeners both call
     * it, so both need initViews to have run first.
     */
    public MusicAdapter adapter=null;
    public MusicPlayViewModel viewModel;

    @Override
    public void onCreate() {
        // ViewModelProvider(this) scopes the view model to this fragment, so its song list is kept
        // across configuration changes but is not shared with sibling fragments.
        viewModel = new ViewModelProvider(this).get(MusicPlayViewModel.class);
        // With the fragment as lifecycle owner, LiveData delivers lists only while the fragment is
        // at least started.
        viewModel.getSongListLiveData().observe(this, this::submitMusicList);
        viewModel.loadSongs(requireContext(),false);
    }

    private void submitMusicList(List musics) {
        adapter.setData(musics);
    }

    @Override
    public MusicListBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return MusicListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MusicAdapter();
        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public void setListeners() {
        adapter.setMusicClickListener(new MusicAdapter.MusicClickListener() {
            @Override
            public void onItemClick(MusicData music) {
                Intent intent = new Intent(getContext(), MusicPlayActivity.class);
                // The receiving activity has to read the song back under this same "musicData"
                // key.
                intent.putExtra("musicData", music);
                startActivity(intent);
            }
        });
    }



}
