/*
 * Drives an eight-band equalizer dialog for a Bluetooth device, keeping one two-character code per
 * band in the state fields and sending all eight in a single command string. setContentView must
 * be called with a layout holding the eight vertical seek bars and the close and complete
 * controls. It restores the bars from the device's saved sixteen-character code, falls back to
 * flat values when that code is empty or cannot be parsed, and writes the resulting command at
 * once. After that, each bar's listener rewrites only its own band's code when a touch ends and
 * resends the full command.
 */
package com.calvirio.acefast.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.utils.Logs;

public class MyT10EqDialog extends Dialog {

    private static final String TAG = "MyEqCustomDialog";

    /**
     * The device whose saved code seeds the bars and to which every command is written; it is read
     * without a null check, so it must be non-null.
     */
    private MyBluetoothDevice myBluetoothDevice;

    public MyT10EqDialog(Activity activity, MyBluetoothDevice myBluetoothDevice) {
        super(activity, R.style.FullScreenDialogStyle);
        this.myBluetoothDevice = myBluetoothDevice;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ((ImageView) view.findViewById(R.id.iv_eq_dialog_close)).setOnClickListener(view1 -> dismiss());
        ((TextView) view.findViewById(R.id.tv_eq_dialog_complete)).setOnClickListener(view12 -> dismiss());

        VerticalRangeSeekBar vsb_eq1 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq1);
        // Each listener gets the 1-based band number that selects which state field it overwrites.
        vsb_eq1.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(1));
        VerticalRangeSeekBar vsb_eq2 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq2);
        vsb_eq2.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(2));
        VerticalRangeSeekBar vsb_eq3 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq3);
        vsb_eq3.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(3));
        VerticalRangeSeekBar vsb_eq4 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq4);
        vsb_eq4.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(4));
        VerticalRangeSeekBar vsb_eq5 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq5);
        vsb_eq5.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(5));
        VerticalRangeSeekBar vsb_eq6 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq6);
        vsb_eq6.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(6));
        VerticalRangeSeekBar vsb_eq7 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq7);
        vsb_eq7.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(7));
        VerticalRangeSeekBar vsb_eq8 = (VerticalRangeSeekBar) view.findViewById(R.id.vsb_eq8);
        vsb_eq8.setOnRangeChangedListener(new MyOnRangeChangeListenerImpl(8));
        Logs.loge(TAG,"myBluetoothDevice.getSound()=" +myBluetoothDevice.getSound()+" myBluetoothDevice.getSelfMadeSound()="+myBluetoothDevice.getSelfMadeSound());

        // An empty or null saved code keeps every state at "10" and every bar at zero.
        if (!TextUtils.isEmpty(myBluetoothDevice.getSelfMadeSound())) {
            Logs.loge("setContentView","myBluetoothDevice.getSelfMadeSound()="+myBluetoothDevice.getSelfMadeSound());
            try {
                // States are copied verbatim as character pairs from the saved code, while the
                // bars get a decoded value; the two must agree because later commands are built
                // from the states.
                state1 = myBluetoothDevice.getSelfMadeSound().substring(0, 2);
                state2 = myBluetoothDevice.getSelfMadeSound().substring(2, 4);
                state3 = myBluetoothDevice.getSelfMadeSound().substring(4, 6);
                state4 = myBluetoothDevice.getSelfMadeSound().substring(6, 8);
                state5 = myBluetoothDevice.getSelfMadeSound().substring(8, 10);
                state6 = myBluetoothDevice.getSelfMadeSound().substring(10, 12);
                state7 = myBluetoothDevice.getSelfMadeSound().substring(12, 14);
                state8 = myBluetoothDevice.getSelfMadeSound().substring(14, 16);
                int progress1;
                int progress2;
                int progress3;
                int progress4;
                int progress5;
                int progress6;
                int progress7;
                int progress8;
                // Each pair decodes as follows: a first character of "1" makes the second digit
                // positive and any other first character makes it negative, so "13" gives 3 and
                // "05" gives -5; only one digit is read, so each magnitude is 0 to 9.
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(0)).equals("1")){
                    progress1 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(1)));
                }else{
                    progress1 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(1)));
                }
                vsb_eq1.setProgress((float) progress1);

                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(2)).equals("1")){
                    progress2 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(3)));
                }else{
                    progress2 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(3)));
                }
                vsb_eq2.setProgress((float) progress2);
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(4)).equals("1")){
                    progress3 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(5)));
                }else{
                    progress3 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(5)));
                }
                vsb_eq3.setProgress((float) progress3);
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(6)).equals("1")){
                    progress4 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(7)));
                }else{
                    progress4 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(7)));
                }
                vsb_eq4.setProgress((float) progress4);
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(8)).equals("1")){
                    progress5 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(9)));
                }else{
                    progress5 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(9)));
                }
                vsb_eq5.setProgress((float) progress5);
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(10)).equals("1")){
                    progress6 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(11)));
                }else{
                    progress6 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(11)));
                }
                vsb_eq6.setProgress((float) progress6);
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(12)).equals("1")){
                    progress7 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(13)));
                }else{
                    progress7 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(13)));
                }
                vsb_eq7.setProgress((float) progress7);
                if(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(14)).equals("1")){
                    progress8 = Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(15)));
                }else{
                    progress8 = -Integer.parseInt(String.valueOf(myBluetoothDevice.getSelfMadeSound().charAt(15)));
                }
                vsb_eq8.setProgress((float) progress8);
                Logs.loge(TAG,"progress1="+progress1+" state1-"+state1+"\n"+"progress2="+progress2+" state2-"+state2+"\n"+"progress3="+progress3+" state3-"+state3+"\n"
                        +"progress4="+progress4+" state4-"+state4+"\n"+"progress5="+progress5+" state5-"+state5+"\n"
                        +"progress6="+progress6+" state6-"+state6+"\n"+"progress7="+progress7+" state7-"+state7+"\n"+"progress8="+progress8+" state8-"+state8+"\n");
            } catch (Exception e) {
                Logs.loge(TAG,"error =" + e.getMessage());
                state1 = "10";
                state2 = "10";
                state3 = "10";
                state4 = "10";
                state5 = "10";
                state6 = "10";
                state7 = "10";
                state8 = "10";
                vsb_eq1.setProgress(0);
                vsb_eq2.setProgress(0);
                vsb_eq3.setProgress(0);
                vsb_eq4.setProgress(0);
                vsb_eq5.setProgress(0);
                vsb_eq6.setProgress(0);
                vsb_eq7.setProgress(0);
                vsb_eq8.setProgress(0);
            }
        } else {
            vsb_eq1.setProgress(0);
            vsb_eq2.setProgress(0);
            vsb_eq3.setProgress(0);
            vsb_eq4.setProgress(0);
            vsb_eq5.setProgress(0);
            vsb_eq6.setProgress(0);
            vsb_eq7.setProgress(0);
            vsb_eq8.setProgress(0);
        }
        // Each call to setContentView writes this command, even when no saved code exists, so the
        // device receives the current bands as soon as the content is set.
        String cmd = "FC0502029204" + state1 + state2 + state3 + state4 + state5 + state6 + state7 + state8 ;
        Logs.loge("setContentView","cmd="+cmd);
        BaseApplication.getInstance().writeBleCommand(cmd, myBluetoothDevice);
    }

    /**
     * These initializers run before the constructor body, so setContentView starts from "10" for
     * every band unless the saved code overrides it; the eight codes are concatenated in band
     * order after the fixed prefix.
     */
    private String state1 = "10";
    private String state2 = "10";
    private String state3 = "10";
    private String state4 = "10";
    private String state5 = "10";
    private String state6 = "10";
    private String state7 = "10";
    private String state8 = "10";

    /**
     * One instance is created per bar, and only touch release acts, so dragging sends no commands
     * until the finger lifts.
     */
    private class MyOnRangeChangeListenerImpl implements OnRangeChangedListener {

        private int index;

        public MyOnRangeChangeListenerImpl(int index) {
            this.index = index;
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // An index outside 1 to 8 changes no state but still resends the current command.
            if(index == 1){
                // The left thumb's progress is taken as the band value.
                state1 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 2){
                state2 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 3){
                state3 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 4){
                state4 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 5){
                state5 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 6){
                state6 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 7){
                state7 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }else if(index == 8){
                state8 = turnRangeToStr(view.getLeftSeekBar().getProgress());
            }
            // This uses the same prefix and order as setContentView, and the full eight-band
            // string is resent even though only one band changed.
            String cmd = "FC0502029204" + state1 + state2 + state3 + state4 + state5 + state6 + state7 + state8 ;
            Logs.loge("onStartTrackingTouch","index="+index+" cmd="+cmd+" isLeft="+isLeft);
            BaseApplication.getInstance().writeBleCommand(cmd, myBluetoothDevice);

        }
        // Encodes a band value as a sign flag ("1" = non-negative, "0" = negative) followed by its magnitude
        private String turnRangeToStr(float fValue){
            // The int cast truncates toward zero, so 3.9 becomes "13", -2.7 becomes "02", and -0.5
            // becomes "00", which the restore path later reads as 0.
            Logs.loge("turnRangeToStr","fValue="+fValue);
            // Zero takes the "1" branch and gives "10", the same code as the defaults.
            if(fValue >= 0){
                return "1"+(int)fValue;
            }else{
                return "0"+(-(int)fValue);
            }
        }
    }

}
