/*
 * Draws each device found by a scan as a RecyclerView row with a single status button. convert
 * binds the item through data binding, sets an icon by device type, then reads a connection state.
 * H7 devices get it from the RCSPController, and other types get it from the RxBleClient device
 * for the item's MAC. That state becomes the button's label and background.
 */
package com.calvirio.acefast.adapter;

import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ItemScannedDeviceListBinding;
import com.calvirio.acefast.utils.Logs;

//扫描设备列表的适配器
public class ScannedDeviceAdapter extends BaseQuickAdapter<MyBluetoothDevice, BaseViewHolder> {

    private final String TAG="ScannedDeviceAdapter";

    Context context;

    public ScannedDeviceAdapter(Context context){
        // No list is passed here, so rows appear only once data is given to the adapter.
        super(R.layout.item_scanned_device_list);
        this.context=context;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType){
        // Attaches a data binding to each new row; convert draws nothing for a row whose binding
        // is null.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBluetoothDevice item) {
        //先根据item与状态，给界面赋值，再根据状态 更改显示
        if (item==null) return;
        ItemScannedDeviceListBinding binding= DataBindingUtil.getBinding(holder.itemView);
        if(binding!=null){
            binding.setItem(item);
            // Applies the bound values now, so the label and background set below take effect
            // after them.
            binding.executePendingBindings();  //只有当需要立即更新Binding时才调用

            // Types other than these four keep whatever icon the view already shows.
            if(item.getType().equals(AppConfig.ACEFAST_TYPE.T10)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_search_list_t10);
            }else if(item.getType().equals(AppConfig.ACEFAST_TYPE.NEO)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_search_list_neo);
            }else if(item.getType().equals(AppConfig.ACEFAST_TYPE.H7)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_search_list_h7);
            }else if(item.getType().equals(AppConfig.ACEFAST_TYPE.AIR)){
                holder.setImageResource(R.id.iv_device_icon,R.drawable.ic_search_list_air);
            }

            RxBleConnection.RxBleConnectionState state;
            if(item.getType().equals(AppConfig.ACEFAST_TYPE.H7)){//H7设备拿自己的状态
                RCSPController controller=RCSPController.getInstance();
                // An H7 counts as connected when the controller reports this MAC's device
                // connected, otherwise as connecting whenever the controller is connecting at all,
                // since isConnecting takes no device.
                if(controller.isDeviceConnected(BaseApplication.getRxBleClient().getBleDevice(item.getMac()).getBluetoothDevice())){
                    state=RxBleConnection.RxBleConnectionState.CONNECTED;
                }else if(controller.isConnecting()){
                    state=RxBleConnection.RxBleConnectionState.CONNECTING;
                }else{
                    state=RxBleConnection.RxBleConnectionState.DISCONNECTED;
                }
            }else {
                 state = BaseApplication.getRxBleClient().getBleDevice(item.getMac()).getConnectionState();
            }

            Logs.loge(TAG,"item-"+item.getName()+" state="+state);
            // Each branch sets both label and background so a recycled row never keeps another
            // device's button; connected and connecting show plain text on a transparent
            // background, and any other state, DISCONNECTING included, shows the connect button.
            if(state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)){
                holder.setText(R.id.tv_device_connect,context.getString(R.string.connected));
                holder.setBackgroundResource(R.id.tv_device_connect, android.R.color.transparent);
            }else if(state.equals(RxBleConnection.RxBleConnectionState.CONNECTING)){
                holder.setText(R.id.tv_device_connect,context.getString(R.string.connecting));
                holder.setBackgroundResource(R.id.tv_device_connect, android.R.color.transparent);
            }else {
                holder.setText(R.id.tv_device_connect,context.getString(R.string.connect));
                holder.setBackgroundResource(R.id.tv_device_connect,R.drawable.bg_device_connect);
            }
        }
    }


}
