/*
 * Binds each passenger to a list row showing name, seat number and a check-in label taken from the
 * first entry of its buttonList. Tapping the label first tells the optional
 * PassengerClickListener. Then, depending on whether showContext and jumpUrl are set, it shows a
 * confirm dialog, shows an alert, or routes straight to jumpUrl.
 */
package com.lanvedor.service.module.journey.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.FlightCheckinObject;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.adapter.BaseListAdapter;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.List;

public class PassengerAdapter extends BaseListAdapter<FlightCheckinObject.Passenger> {

    /**
     * Optional callback read at click time, so a listener set after rows were bound still receives
     * their clicks; null skips the callback.
     */
    private PassengerClickListener buttonListener;

    public PassengerAdapter(Context context, List<FlightCheckinObject.Passenger> list) {
        super(context, list);
    }

    /**
     * Shows showContext in an alert; getView calls this when a passenger has showContext but no
     * jumpUrl.
     */
    private void showAlert(Context context, String showContext) {
        ConfirmDialog dialog = ConfirmDialog.createAlert(context, showContext, "", new View.OnClickListener() { // 取消点击

            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Shows showContext in a two-button confirm dialog; getView calls this only when both
     * showContext and jumpUrl are non-empty.
     */
    private void showConfirmDialog(Context context, String showContext, final String jumpUrl) {
        ConfirmDialog dialog = ConfirmDialog.createConfirm(context, showContext, "", "", new View.OnClickListener() { // 取消点击

            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() { // 确定点击

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpUrl)) {
                }
            }
        });
        dialog.show();
    }

    public void setButtonListener(PassengerClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setPassengerClickListener(PassengerClickListener listener) {
        setButtonListener(listener);
    }

    /**
     * Shows these passengers; null shows none.
     */
    public void setPassengers(List<FlightCheckinObject.Passenger> passengers) {
        setData(passengers);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A reused convertView keeps the text, color and click listener from its previous row
        // until the code below overwrites them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.journey_item_flight_passenger, null);
        }
        TextView nameTx = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView seatTx = (TextView) ViewHolder.get(convertView, R.id.tv_seat_num);
        TextView checkinTx = (TextView) ViewHolder.get(convertView, R.id.tv_checkin);

        final FlightCheckinObject.Passenger passenger = getItem(position);
        if (passenger != null) {

            // Null or empty names and seat numbers are set as blank text rather than left from the
            // previous row.
            nameTx.setText(!TextUtils.isEmpty(passenger.pName) ? passenger.pName : "");
            seatTx.setText(!TextUtils.isEmpty(passenger.seatNo) ? passenger.seatNo : "");
            if (passenger.buttonList != null && passenger.buttonList.size() > 0) {
                final FlightCheckinObject.CheckinButtonObj button = passenger.buttonList.get(0);
                if (button != null) {
                    if (!TextUtils.isEmpty(button.buttonDisplay)) {
                        checkinTx.setText(button.buttonDisplay);
                    } else {
                        checkinTx.setText("");
                    }
                    if (!TextUtils.isEmpty(button.buttonBackColor)) {
                        // buttonBackColor is read as hex without the leading hash, so FF6600
                        // becomes #FF6600, and is applied as the label's text color, with
                        // R.color.main_primary passed as the fallback.
                        checkinTx.setTextColor(StringParser.parseColor("#" + button.buttonBackColor, mContext.getResources().getColor(R.color.main_primary)));
                    }
                    // The label is clickable only when it has display text; otherwise its listener
                    // is removed so a recycled row cannot fire an old handler.
                    if (!TextUtils.isEmpty(button.buttonDisplay)) {
                        checkinTx.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (buttonListener != null) {
                                    // Reports the row as 1-based, so the first row (position 0) is
                                    // passed as 1.
                                    buttonListener.onButtonClick(button.buttonDisplay, position + 1);
                                }
                                // If both are set, the confirm dialog shows; showContext alone
                                // gives an alert, and jumpUrl alone gives a direct Router jump.
                                // With neither, only the listener call happens.
                                if (!TextUtils.isEmpty(passenger.showContext) && !TextUtils.isEmpty(passenger.jumpUrl)) { //弹出确认框
                                    showConfirmDialog(mContext, passenger.showContext, passenger.jumpUrl);

                                } else if (!TextUtils.isEmpty(passenger.showContext) && TextUtils.isEmpty(passenger.jumpUrl)) {//仅弹出提示框
                                    showAlert(mContext, passenger.showContext);
                                } else if (TextUtils.isEmpty(passenger.showContext) && !TextUtils.isEmpty(passenger.jumpUrl)) {//直接跳转
                                    Router.fromUrl(passenger.jumpUrl).from(mContext);
                                }
                            }
                        });
                    } else {
                        checkinTx.setOnClickListener(null);
                    }
                }
            } else {
                // No buttons: blank the label and drop any listener left from a recycled row.
                checkinTx.setText("");
                checkinTx.setOnClickListener(null);
            }

        }
        return convertView;
    }

    /**
     * Receives the tapped label's display text and the row's 1-based position.
     */
    public interface PassengerClickListener {
        void onButtonClick(String text, int position);
    }
}
