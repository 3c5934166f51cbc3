/*
 * Plays one track handed in through the "musicData" intent extra: initView reads it and shows its
 * name, and initData loads its image, wires up the view model and switches playback to its id. The
 * play/pause button keeps no state of its own. Its selected flag is set from the view model's
 * playing LiveData, and the click handler reads that flag to choose between stop and play. Picking
 * a track from the list dialog replaces musicData and plays it. A sleep timer chosen in the time
 * picker goes to the view model and is mirrored by a local CountDownTimer, which is rebuilt
 * whenever the view model reports the remaining time.
 */
package com.dalravik.houshuxia.ui;

import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.MusicData;
import com.dalravik.houshuxia.data.response.MusicListDataAndCate;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.dalravik.houshuxia.viewmodel.MusicPlayViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;

import app.binding.RelativeLayoutBinding;
import app.ui.dialog.MusicListDialog;
import app.ui.dialog.TimePickerDialog;

import java.util.List;

import app.util.Logger;

public class MusicPlayActivity extends BaseActivity<RelativeLayoutBinding> {


    /**
     * Both dialogs are created once and reused. Each show method returns early while its dialog is
     * already added, so repeated taps never stack a second copy.
     */
    public final MusicListDialog dataPicker = new MusicListDialog();
    public CountDownTimer countDownTimer = null;
    public MusicData musicData;
    public MusicPlayViewModel viewModel;
    public final TimePickerDialog timerPicker = new TimePickerDialog();

    private static void logList(List list) {
        Gson gson = new Gson();
        String data = gson.toJson(list);
        Logger.e("list = " + data);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSelectClick(View v) {
        showDataPicker();
    }

    private void onPlayPauseClick(View v) {
        // The selected flag mirrors the view model's playing value, which the observer in initData
        // sets. A selected button therefore means playback is running, and a tap stops it.
        if (binding.imageTwo.isSelected()) {
            viewModel.stop();
        } else {
            viewModel.play(musicData);
        }
    }

    private void onTimerClick(View v) {
        showTimerPicker();
    }

    private void showTimerPicker() {
        if (timerPicker.isAdded())
            return;
        timerPicker.setListener(new TimePickerDialog.TimeSelectListener() {
            @Override

            public void onTimeSelected(int hour, int minute, int second) {
                // hours and minutes converted to seconds; the seconds value is not used
                int seconds = (hour * 60 + minute) * 60;
                // For example, 1 hour 30 minutes gives (60 + 30) * 60 = 5400 seconds, which is
                // sent to the view model and shown locally as 01:30:00.
                viewModel.startStopTimer(seconds);
                startCountdown(seconds);
                // startCountdown only builds the timer, so it has to be started here.
                countDownTimer.start();
            }

            @Override
            public void onCancel() {
                viewModel.cancelStopTimer();
            }


        });
        timerPicker.setTitle(getString(R.string.A2));
        timerPicker.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void initData() {
        // Reads musicData, so initView must already have filled it from the intent.
        Glide.with(this)
                .load(musicData.imageResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imageFive);
        viewModel = new ViewModelProvider(this).get(MusicPlayViewModel.class);

        viewModel.getSongListLiveData().observe(this, list -> logList(list));
        viewModel.loadSongs(this, true);
        viewModel.getPlayingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Logger.e("aBoolean = " + aBoolean);
                binding.imageTwo.setSelected(aBoolean);
            }
        });
        viewModel.switchSong(musicData.getId());

        // Each value from the remaining-time LiveData cancels, rebuilds and restarts the local
        // countdown, so the label follows the view model's figure.
        viewModel.getRemainingTimeLiveData().observe(this, seconds -> onTimerValue(seconds));
    }

    @Override
    public void bindListeners() {
        binding.imageOne.setOnClickListener(v -> onBackClick(v));
        binding.imageThree.setOnClickListener(v -> onSelectClick(v));
        binding.imageTwo.setOnClickListener(v -> onPlayPauseClick(v));
        binding.imageFour.setOnClickListener(v -> onTimerClick(v));
    }

    @Override
    public void initView() {
        musicData = (MusicData) getIntent().getSerializableExtra("musicData");
        binding.textSix.setText(musicData.getName());
        Gson gson = new Gson();
        Logger.e("musicData = " + gson.toJson(musicData));
    }

    @Override
    public RelativeLayoutBinding createBinding() {
        return RelativeLayoutBinding.inflateDefault(getLayoutInflater());
    }

    /**
     * Cancels any running countdown, then builds a new one of textView seconds that ticks once a
     * second; the caller must call start. Each tick shows the whole seconds left, e.g. 5399500 ms
     * becomes 5399, shown as "01:29:59", and finishing clears the label. The null check keeps a
     * late tick from touching views that are gone.
     */
    public final void startCountdown(int textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(textView * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (binding == null)
                    return;
                int seconds1 = (int) (millisUntilFinished / 1000);
                binding.textTwo.setText(formatTime(seconds1));
            }

            @Override
            public void onFinish() {
                binding.textTwo.setText("");
            }
        };
    }


    public final void onTimerValue(Long seconds) {
        try {
            // Math.toIntExact throws ArithmeticException for a value outside the int range. That
            // case is only logged, and no new countdown starts.
            int val = Math.toIntExact(seconds);
            startCountdown(val);
            countDownTimer.start();
        } catch (ArithmeticException e) {
            Logger.e("ArithmeticException:" + e.getMessage());
        }
    }

    public final void applyMusicData(MusicData data) {
        // The picked track becomes the screen's track, so play/pause and the title follow it.
        musicData = data;
        binding.textSix.setText(data.getName());
        Glide.with(this).load(data.imageResId).into(binding.imageFive);
        viewModel.setCurrentWhiteNoise(data);
        viewModel.playCurrent();
    }

    public final void showDataPicker() {
        if (dataPicker.isAdded())
            return;
        dataPicker.setListener(data -> applyMusicData(data));
        // The bundled tracks are offered as one category.
        MusicListDataAndCate category = new MusicListDataAndCate();
        category.setCateName(getString(R.string.white_noise));
        // The list is the LiveData's current value, so the picker shows whatever loadSongs has
        // delivered by the time it opens.
        category.setMusicList(viewModel.getSongListLiveData().getValue());
        dataPicker.categories = java.util.Collections.singletonList(category);
        dataPicker.show(getSupportFragmentManager(), tag);
    }

    /**
     * Splits total seconds into parts, e.g. 3725 gives 1 hour, (3725 - 3600) / 60 = 2 minutes and
     * 3725 % 60 = 5 seconds, so "01:02:05". Zero returns an empty string so the label goes blank.
     * Hours are not capped, so 100 hours prints three digits.
     */
    public String formatTime(int timer) {
        int hours = timer / 3600;
        int minutes = (timer - (hours * 3600)) / 60;
        int seconds = timer % 60;

        if (timer == 0)
            return "";

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
