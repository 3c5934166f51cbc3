/*
 * Shows a bottom-anchored dialog with eight seek bars that edit an eight-band equalizer on a
 * Bluetooth device. As the dialog is built, loadSettingsFromDevice reads the device's stored
 * setting, splits it into two-character band codes, moves the bars to match and sends the full
 * command once. After that, each finished drag on any bar re-reads all eight bars and sends a new
 * command. The band code fields are state shared between that load step and the seek bar listener,
 * and the device is kept across recreation through the saved state bundle.
 */
package app.device.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;

import app.binding.ItemHeaderBinding;

import app.util.StringUtils;

import app.util.Logger;

// EQ调音对话框
public class SoundEqDialog extends DialogFragment {

    /**
     * Text put into binding.title when non-empty; when empty, the layout's own title text stays.
     */
    public String message = "";
    /**
     * Decides whether binding.icon, the view that confirms, is shown; it is read only while the
     * dialog view is built, so changing it later has no effect on an open dialog.
     */
    public boolean showConfirmButton = true;
    public ConfirmListener confirmListener;

    /**
     * Created anew in setupDialogView for each dialog; the seek bar listener reads the bars
     * through it.
     */
    public ItemHeaderBinding binding;

    public MyBluetoothDevice device;

    /**
     * Each band code is two characters: the first is '1' for a level of zero or above and '0' for
     * a negative one, and the second is the level's magnitude as a digit. So "10" means flat, "15"
     * means +5 and "03" means -3; the eight codes are sent in band order after the fixed command
     * prefix.
     */
    public String band1Code = "10";
    public String band2Code = "10";
    public String band3Code = "10";
    public String band4Code = "10";
    public String band5Code = "10";
    public String band6Code = "10";
    public String band7Code = "10";
    public String band8Code = "10";
    /** True while its dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Must be called before the dialog is created, because loadSettingsFromDevice dereferences the
     * device directly while the view is built.
     */
    public void setDevice(MyBluetoothDevice device){
        this.device = device;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onDestroyView() {
        // After the view is gone, the listener, button and cancel settings go back to their
        // defaults, so a later show of this same instance starts fresh and no longer holds the old
        // listener.
        super.onDestroyView();
        confirmListener = null;
        showConfirmButton = true;
        setCancelable(true);
    }


    public void setShowConfirmButton(boolean value) {
        this.showConfirmButton = value;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The device goes into the bundle as a Serializable; onCreateDialog reads it back under
        // the same key.
        outState.putSerializable("device", device);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog restored after a rotation gets back the device that setDevice gave it.
        if (savedInstanceState != null) {
            device = (MyBluetoothDevice) savedInstanceState.getSerializable("device");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        setupDialogView(builder);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // and the area behind is dimmed to 40 percent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    private void setupDialogView(AlertDialog.Builder builder) {
        binding = ItemHeaderBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());
        if(!StringUtils.isEmpty(message)) {
            binding.title.setText(message);
        }

        // 根据showConfirmButton控制确认按钮显示
        if (showConfirmButton) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }

        // binding.title only dismisses, while binding.icon dismisses and then notifies
        // confirmListener; neither sends a command, since every change is already sent when a drag
        // ends.
        binding.title.setOnClickListener(this::onCancelClicked);
        binding.icon.setOnClickListener(this::onConfirmClicked);

        // Runs last, once the bars exist, so the stored setting is applied to them and sent as the
        // dialog is built.
        loadSettingsFromDevice(binding);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;

        // Window layout is applied here on each start, so the dialog sits at the bottom at full
        // screen width, with its height fitting the content.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM; // 底部弹出
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Shared by all eight bars; only the end of a touch drag acts, so the setProgress calls in
     * loadSettingsFromDevice never send a command through it.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar s, int p, boolean f) {}
        @Override public void onStartTrackingTouch(SeekBar s) {}
        @Override public void onStopTrackingTouch(SeekBar s) {


            // 更新所有8个频段的code
            band1Code = toCode(binding.header.seekBar1.getProgress());
            band2Code = toCode(binding.header.seekBar2.getProgress());
            band3Code = toCode(binding.header.seekBar3.getProgress());
            band4Code = toCode(binding.header.seekBar4.getProgress());
            band5Code = toCode(binding.header.seekBar5.getProgress());
            band6Code = toCode(binding.header.seekBar6.getProgress());
            band7Code = toCode(binding.header.seekBar7.getProgress());
            band8Code = toCode(binding.header.seekBar8.getProgress());

            // 拼接 cmd
            String cmd = "FC0502029204" + band1Code + band2Code + band3Code + band4Code + band5Code + band6Code+band7Code+band8Code;


            // 发送蓝牙指令
            AceFastCMDManager.getInstance().writeBleCommand(cmd,device);
        }

        // Turns a bar level into its two-character code: 5 gives "15", 0 gives "10", and -3 gives
        // "03" because (int)-3.0 is -3 and its negation is 3. The level is cast to int, so any
        // fraction is dropped.
        public final String toCode(float v) {
            Logger.e("fValue="+v);
            if (v >= 0) return "1" + (int)v; // 正数
            else return "0" + (-(int)v);     // 负数取绝对值
        }
    };

    private void onCancelClicked(View v) {
        this.dismiss(); // DialogFragment 关闭自身
    }

    private void onConfirmClicked(View v){
        // Dismisses before notifying; the null check covers a dialog shown without a listener.
        this.dismiss(); // 关闭窗口
        if (confirmListener == null) return;
        confirmListener.onConfirm();
    }

    /**
     * Derives each bar's level from the stored setting in two-character steps: "15" gives +5, and
     * any first character other than '1' gives the negative of the second digit, so "03" gives -3.
     * The codes themselves are copied unchanged from the setting rather than rebuilt from the
     * levels, and characters past the sixteenth are ignored.
     */
    public final void loadSettingsFromDevice(ItemHeaderBinding binding){
        if (!TextUtils.isEmpty(device.getSelfMadeSound())){
            Logger.e("myBluetoothDevice.getSelfMadeSound()="+device.getSelfMadeSound());
            try {
               // A setting shorter than sixteen characters makes substring throw, and a non-digit
               // in an odd position makes parseInt throw; either case lands in the catch, which
               // resets every band to flat.
               band1Code = device.getSelfMadeSound().substring(0,2);
                band2Code =device.getSelfMadeSound().substring(2,4);
                band3Code = device.getSelfMadeSound().substring(4,6);
                band4Code =device.getSelfMadeSound().substring(6,8);
                band5Code = device.getSelfMadeSound().substring(8,10);
                band6Code =device.getSelfMadeSound().substring(10,12);
                band7Code = device.getSelfMadeSound().substring(12,14);
                band8Code =device.getSelfMadeSound().substring(14,16);

                int progress1;
                if (String.valueOf(device.getSelfMadeSound().charAt(0)).equals("1")){
                    progress1 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(1)));
                }else {
                    progress1 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(1)));
                }
                binding.header.seekBar1.setProgress(progress1);

                int progress2;
                if (String.valueOf(device.getSelfMadeSound().charAt(2)).equals("1")){
                    progress2 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(3)));
                }else {
                    progress2 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(3)));
                }
                binding.header.seekBar2.setProgress(progress2);

                int progress3;
                if (String.valueOf(device.getSelfMadeSound().charAt(4)).equals("1")){
                    progress3 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(5)));
                }else {
                   progress3 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(5)));
                }
                binding.header.seekBar3.setProgress(progress3);

                int progress4;
                if (String.valueOf(device.getSelfMadeSound().charAt(6)).equals("1")){
                    progress4=  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(7)));
                }else {
                    progress4 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(7)));
                }
                binding.header.seekBar4.setProgress(progress4);

                int progress5;
                if (String.valueOf(device.getSelfMadeSound().charAt(8)).equals("1")){
                    progress5 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(9)));
                }else {
                    progress5 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(9)));
                }
                binding.header.seekBar5.setProgress(progress5);

                int progress6;
                if (String.valueOf(device.getSelfMadeSound().charAt(10)).equals("1")){
                    progress6 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(11)));
                }else {
                    progress6 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(11)));
                }
                binding.header.seekBar6.setProgress(progress6);

                int progress7;
                if (String.valueOf(device.getSelfMadeSound().charAt(12)).equals("1")){
                    progress7 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(13)));
                }else {
                    progress7 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(13)));
                }
                binding.header.seekBar7.setProgress(progress7);

                int progress8;
                if (String.valueOf(device.getSelfMadeSound().charAt(14)).equals("1")){
                    progress8 =  Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(15)));
                }else {
                    progress8 = - Integer.parseInt(String.valueOf(device.getSelfMadeSound().charAt(15)));
                }
                binding.header.seekBar8.setProgress(progress8);

                Logger.e("progress1="+progress1+
                        " state1-"+band1Code+"\n"+
                        "progress2="+progress2+
                        " state2-"+band2Code+"\n"+
                        "progress3="+progress3+
                        " state3-"+band3Code+"\n"+
                        "progress4="+progress4+
                        " state4-"+band4Code+"\n"+
                        "progress5="+progress5+
                        " state5-"+band5Code+"\n"+
                        "progress6="+progress6+
                        " state6-"+band6Code+"\n"+
                        "progress7="+progress7+
                        " state7-"+band7Code+"\n"+
                        "progress8="+progress8+
                        " state8-"+band8Code+"\n"
                );


            }catch (Exception e){
                Logger.e("error ="+e.getMessage());
                // Overwrites any codes and bar levels set before the failure, so the command sent
                // below is all flat rather than a mix of old and new values.
                band1Code = "10";
                band2Code ="10";
                band3Code = "10";
                band4Code ="10";
                band5Code = "10";
                band6Code ="10";
                band7Code = "10";
                band8Code ="10";
                binding.header.seekBar1.setProgress(0);
                binding.header.seekBar2.setProgress(0);
                binding.header.seekBar3.setProgress(0);
                binding.header.seekBar4.setProgress(0);
                binding.header.seekBar5.setProgress(0);
                binding.header.seekBar6.setProgress(0);
                binding.header.seekBar7.setProgress(0);
                binding.header.seekBar8.setProgress(0);
            }
        }else {
            // With no stored value the codes and the bars are set flat.
            band1Code = "10";
            band2Code = "10";
            band3Code = "10";
            band4Code = "10";
            band5Code = "10";
            band6Code = "10";
            band7Code = "10";
            band8Code = "10";
            binding.header.seekBar1.setProgress(0);
            binding.header.seekBar2.setProgress(0);
            binding.header.seekBar3.setProgress(0);
            binding.header.seekBar4.setProgress(0);
            binding.header.seekBar5.setProgress(0);
            binding.header.seekBar6.setProgress(0);
            binding.header.seekBar7.setProgress(0);
            binding.header.seekBar8.setProgress(0);

        }

        // 拼接 cmd
        String cmd = "FC0502029204" + band1Code + band2Code + band3Code + band4Code + band5Code + band6Code+band7Code+band8Code;
        // The command is sent once per build, whether it carries the stored setting or the flat
        // one, so the device matches the bars shown.
        Logger.e("cmd="+cmd);
        // 发送蓝牙指令
        AceFastCMDManager.getInstance().writeBleCommand(cmd,device);

        // Listeners are attached only after the bars are positioned.
        binding.header.seekBar1.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar2.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar3.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar4.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar5.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar6.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar7.setOnSeekBarChangeListener(seekBarListener);
        binding.header.seekBar8.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Called by onConfirmClicked after the dialog is dismissed; it carries no values, because the
     * band codes were already sent to the device.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
