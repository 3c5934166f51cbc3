/*
 * Draws each saved headset as a RecyclerView row showing its connection state and battery. For
 * each row, convert binds the item through data binding, picks an icon by device type, then works
 * out a connection state: H7 devices ask the RCSPController, and other types ask the RxBleClient
 * device for the item's MAC. That state decides which of the connect button, connecting block,
 * connected mark and battery panel are shown. isCheckMode is shared by every row and toggles its
 * checkbox; setCheckMode and setAllCheck change that flag or the items' checked flags and redraw
 * the whole list.
 */
package com.calvirio.acefast.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ItemBondedDeviceListBinding;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.Utils;

import java.util.List;

//绑定设备列表的适配器
public class BondedDeviceAdapter extends BaseQuickAdapter<MyBluetoothDevice, BaseViewHolder> {

    /**
     * Tag for the state line logged on every bind.
     */
    private final String TAG="BondedDeviceAdapter";

    Context context;
    /**
     * When true, every row shows its checkbox; change it through setCheckMode so the rows are
     * redrawn.
     */
    boolean isCheckMode=false;
    public BondedDeviceAdapter(Context context, List<MyBluetoothDevice> data){
        // Rows inflate from item_bonded_device_list, and the given list becomes the adapter's data
        // that setAllCheck later walks through getData().
        super(R.layout.item_bonded_device_list,data);
        this.context=context;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType){
        // Attaches a data binding to each new row so convert can fetch it with getBinding; a row
        // without one is left untouched by convert.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBluetoothDevice item) {
        //先根据item与状态，给界面赋值，再根据状态 更改显示
        if (item==null) return;
        ItemBondedDeviceListBinding binding= DataBindingUtil.getBinding(holder.itemView);
        if(binding!=null){
            binding.setItem(item);
            // Applies the item's bound values now, before the holder calls below change views in
            // the same row.
            binding.executePendingBindings();  //只有当需要立即更新Binding时才调用
            // setGone uses GONE, so outside check mode the checkbox takes no space; its selected
            // flag follows the item's checked flag.
            holder.setGone(R.id.iv_device_check,!isCheckMode);
            holder.getView(R.id.iv_device_check).setSelected(item.getChecked());
            // Only these four types set an icon; any other type keeps whatever icon the view
            // already has.
            if(item.getType().equals(AppConfig.ACEFAST_TYPE.T10)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_bonded_list_t10);
            }else if(item.getType().equals(AppConfig.ACEFAST_TYPE.NEO)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_bonded_list_neo);
            }else if(item.getType().equals(AppConfig.ACEFAST_TYPE.H7)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_bonded_list_h7);
            }else if(item.getType().equals(AppConfig.ACEFAST_TYPE.AIR)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_bonded_list_air);
            }

            RxBleConnection.RxBleConnectionState state;
            if(item.getType().equals(AppConfig.ACEFAST_TYPE.H7)){//H7设备拿自己的状态
                RCSPController controller=RCSPController.getInstance();
                // An H7 counts as connected when the controller reports this MAC's BluetoothDevice
                // connected, otherwise as connecting whenever the controller is connecting at all,
                // since isConnecting takes no device, and otherwise as disconnected.
                if(controller.isDeviceConnected(BaseApplication.getRxBleClient().getBleDevice(item.getMac()).getBluetoothDevice())){
                    state=RxBleConnection.RxBleConnectionState.CONNECTED;
                }else if(controller.isConnecting()){
                    state=RxBleConnection.RxBleConnectionState.CONNECTING;
                }else{
                    state=RxBleConnection.RxBleConnectionState.DISCONNECTED;
                }
            }else {
                 // Other types use the RxAndroidBle state directly; any value besides CONNECTED or
                 // CONNECTING, such as DISCONNECTING, falls to the last branch and shows the
                 // connect button.
                 state = BaseApplication.getRxBleClient().getBleDevice(item.getMac()).getConnectionState();
            }

            Logs.loge(TAG,"item-"+item.getName()+" state="+state);
            if(state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)){//已连接状态，就不用显示左右耳机连接中，连接电量的显示加载控制
                // Each branch sets every toggled view because rows are recycled and would
                // otherwise keep the previous device's layout; setVisible(false) makes the button
                // INVISIBLE, so it still holds its space.
                holder.setVisible(R.id.tv_device_connect, false);
                holder.setGone(R.id.rl_device_connecting, true);
                holder.setGone(R.id.iv_device_connected, false);
                holder.setGone(R.id.ll_device_battery, false);
                if(item.getType().equals(AppConfig.ACEFAST_TYPE.H7)){//H7设置充电盒电量
                    holder.setGone(R.id.ll_device_battery_tws, true);
                    holder.setGone(R.id.ll_device_battery_h7, false);
                    int boxBattery=0;
                    try {
                        boxBattery=Integer.parseInt(item.getBoxBattery());
                        // The box value is a level, not a percent: level 4 becomes (4+1)*10 = 50.
                        // A missing or non-numeric value makes parseInt throw, so boxBattery stays
                        // 0 and the row shows 0.
                        boxBattery=(boxBattery+1)*10;//把H7的电量档位转成百分比
                    }catch (Exception e){}
                    holder.setText(R.id.tv_device_h7_battery, String.format(context.getString(R.string.percent), boxBattery));
                    Utils.setBatteryPercent((ImageView)holder.getView(R.id.iv_device_h7_battery), boxBattery);
                }else{//TWS设备显示左右耳机电量
                    holder.setGone(R.id.ll_device_battery_tws, false);
                    holder.setGone(R.id.ll_device_battery_h7, true);
                    // Left and right pods are handled separately, each with its own state for
                    // visibility and then its own battery level for the text and battery icon.
                    Utils.setBatteryVisibility(null,(ImageView)holder.getView(R.id.iv_device_left),
                            (ImageView)holder.getView(R.id.iv_device_left_battery), (TextView) holder.getView(R.id.tv_device_left_battery), item.getLeftPodState());
                    Utils.setBatteryVisibility(null,(ImageView)holder.getView(R.id.iv_device_right),
                            (ImageView)holder.getView(R.id.iv_device_right_battery), (TextView) holder.getView(R.id.tv_device_right_battery), item.getRightPodState());
                    Utils.setBatteryTextView((TextView) holder.getView(R.id.tv_device_left_battery),
                            (ImageView) holder.getView(R.id.iv_device_left_battery), item.getLeftPodBattery());
                    Utils.setBatteryTextView((TextView) holder.getView(R.id.tv_device_right_battery),
                            (ImageView) holder.getView(R.id.iv_device_right_battery), item.getRightPodBattery());
                }
            }else if(state.equals(RxBleConnection.RxBleConnectionState.CONNECTING)){//连接中状态，只显示连接中
                // While connecting, only the connecting block shows: the button is invisible, and
                // the connected mark and battery panel are gone.
                holder.setVisible(R.id.tv_device_connect, false);
                holder.setGone(R.id.rl_device_connecting, false);
                holder.setGone(R.id.iv_device_connected, true);
                holder.setGone(R.id.ll_device_battery, true);
            }else {//未连接，只需要连接按钮
                holder.setVisible(R.id.tv_device_connect, true);
                holder.setGone(R.id.iv_device_connected, true);
                holder.setGone(R.id.rl_device_connecting, true);
                holder.setGone(R.id.ll_device_battery, true);
                // Sets the button's label and background again for this row, since the connected
                // and connecting branches leave them unchanged.
                holder.setText(R.id.tv_device_connect,context.getString(R.string.connect));
                holder.setBackgroundResource(R.id.tv_device_connect,R.drawable.bg_device_connect);
            }
        }
    }


    /**
     * Redraws every row because convert reads this flag when it binds, and it is not stored per
     * item.
     */
    public void setCheckMode(boolean isCheckMode) {
        this.isCheckMode = isCheckMode;
        notifyDataSetChanged();
    }

    /**
     * Sets every item's checked flag to the argument, so true selects all and false clears all,
     * then redraws the list.
     */
    public void setAllCheck(boolean isCheckMode) {
        List<MyBluetoothDevice> list=getData();
        for(int i=0;i<list.size();i++){
            list.get(i).setChecked(isCheckMode);
        }
        notifyDataSetChanged();
    }
}
