/*
 * Shows Bluetooth devices by name in a RecyclerView and turns row taps into a stream of the tapped
 * device. setData replaces the list and redraws it. Each bound row forwards its click events into
 * one shared subject, which callers read through getClicks.
 */
package com.sysalin.battleroyale.View.LinkWeapon;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class WeaponAdapter extends RecyclerView.Adapter<WeaponAdapter.DeviceViewHolder>{

    /**
     * A PublishSubject only passes on clicks made after a caller subscribes, so earlier taps are
     * not replayed.
     */
    private final PublishSubject<BluetoothDevice> clicks = PublishSubject.create();
    private List<BluetoothDevice> devices;


    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        holder.nameTextView.setText(device.getName());
        // Each tap emits the device from the list at the position this row was bound to.
        RxView.clicks(holder.itemView)
                .subscribe(click -> clicks.onNext(devices.get(position)));
    }

    @Override
    public int getItemCount() {
        // Before setData is first called the list is null, so the adapter reports zero rows.
        return devices == null ? 0 : devices.size();
    }

    public void setData(List<BluetoothDevice> data) {
        // Stores the given list as is, then notifyDataSetChanged redraws every row.
        devices = data;
        notifyDataSetChanged();
    }

    public Observable<BluetoothDevice> getClicks() {
        return clicks;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_text_view)
        TextView nameTextView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
