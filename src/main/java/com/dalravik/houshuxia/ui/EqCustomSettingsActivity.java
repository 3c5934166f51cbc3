/*
 * Edits the user-defined EQ preset, mode 6. The current EQ state is loaded through EqViewModel,
 * and the slider view is filled only when the active mode is 6. Band edits are debounced on the
 * main thread, then saved and applied as mode 6. Reset asks for confirmation before resetting the
 * view. A false value from the connect-status LiveData closes the screen.
 */
package com.dalravik.houshuxia.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.dalravik.houshuxia.widget.EqAdjusterView;

import app.binding.EqAdjusterBinding;

import app.ui.dialog.ConfirmDialog;

import java.util.List;

import app.model.EqDefaults;
import app.model.CommonEqInfo;

import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.EqViewModel;

public class EqCustomSettingsActivity extends BaseActivity<EqAdjusterBinding> {
    /**
     * Bound to the main looper, so the debounced save runs on the UI thread where it reads the
     * adjuster view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DeviceControlViewModel presetViewModel;
    public EqViewModel eqViewModel;
    /**
     * Remembers the last scheduled save so the next band change can cancel it before it runs.
     */
    public Runnable pendingSave;

    @Override
    public void initData() {
        eqViewModel = new ViewModelProvider(this).get(EqViewModel.class);
        eqViewModel.getCommonEqLive().observe(this, this::onEqStateChanged);
        eqViewModel.loadEq();

        presetViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        presetViewModel.getConnectStatusLive().observe(this, this::handleSaveResult);
    }

    /**
     * Only false closes the screen; true is ignored.
     */
    private void handleSaveResult(Boolean saved) {
        if (!saved) {
            finish();
        }
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.b));
    }

    @Override
    public EqAdjusterBinding createBinding() {
        return EqAdjusterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        binding.titleBar.setRightClickListener(this::onResetClicked);
        binding.adjusterView.setOnEqChangeListener(new EqAdjusterView.OnEqChangeListener() {
            @Override
            public void onBandChanged(int index, float value) {
                // Debounce: only save once the values have been stable for 500 ms
                if (pendingSave != null) {
                    // Each change cancels the previous pending save. Changes at 0, 200 and 400 ms
                    // therefore lead to a single save at 900 ms.
                    handler.removeCallbacks(pendingSave);
                }
                pendingSave = () -> saveCurrentValues();
                handler.postDelayed(pendingSave, 500);
            }

            // Copies values only up to the smaller of the view's value count and the band count.
            // If the view reports fewer values, the remaining gains stay 0f.
            public final void saveCurrentValues() {
                List<Float> values = binding.adjusterView.getCurrentValues();
                float[] gains = new float[EqDefaults.bandFrequencies.length];
                for (int i = 0; i < values.size() && i < gains.length; i++) {
                    gains[i] = values.get(i);
                }
                // Saves and applies the same array under mode 6, so the stored and active EQ
                // match.
                eqViewModel.saveEq(6, gains);
                eqViewModel.applyEq(6, gains);
            }

            @Override
            public void onReset() {
                float[] gains = EqDefaults.defaultGains;
                eqViewModel.saveEq(6, gains);
                eqViewModel.applyEq(6, gains);
            }
        });
    }

    private void onResetClicked(View view) {
        showResetConfirm();
    }

    public final void showResetConfirm() {
        // The title is a format string whose argument is another string resource.
        String title = getResources().getString(R.string.w2, getResources().getString(R.string.u));
        showConfirmDialog(title, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                binding.adjusterView.reset();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only a state in mode 6 updates the sliders; the gains of any other mode are ignored.
     */
    public final void onEqStateChanged(CommonEqInfo state) {
        int mode = state.getMode();
        // Preset 6 is the user-defined EQ
        if (mode == 6) {
            applyEqValues(state.getGains());
        }
    }

    /**
     * Expects at least eight gains, mapped to band indexes 0 to 7; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void applyEqValues(float[] gains) {
        binding.adjusterView.setBandValue(0, gains[0]);
        binding.adjusterView.setBandValue(1, gains[1]);
        binding.adjusterView.setBandValue(2, gains[2]);
        binding.adjusterView.setBandValue(3, gains[3]);
        binding.adjusterView.setBandValue(4, gains[4]);
        binding.adjusterView.setBandValue(5, gains[5]);
        binding.adjusterView.setBandValue(6, gains[6]);
        binding.adjusterView.setBandValue(7, gains[7]);
    }
}
