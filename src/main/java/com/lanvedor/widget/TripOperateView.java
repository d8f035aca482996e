/*
 * A row of four trip actions: notification, share, change folder and delete. The constructor
 * inflates the layout and binds it, and each tap is forwarded to the OperateListener passed in.
 * setNotificationVisible shows or hides the notification action.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyItemObj;

/**
 * 行程操作视图
 *
 */
public class TripOperateView extends RelativeLayout {
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.tv_share_trip)
    TextView tvShareTrip;
    @BindView(R.id.tv_change_folder)
    TextView tvChangeFolder;
    @BindView(R.id.tv_delete_trip)
    TextView tvDeleteTrip;

    private LayoutInflater inflater;
    private JourneyItemObj journey;
    private OperateListener listener;

    public interface OperateListener {
        void onNotificationClicked();
        void onShareClicked();
        void onChangeFolderClicked();
        void onDeleteClicked();
    }

    /**
     * listener is required, because onViewClicked calls it without a null check.
     */
    public TripOperateView(Context context, JourneyItemObj journey, OperateListener listener) {
        super(context);
        this.journey = journey;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        inflateLayout();
    }

    private void inflateLayout() {
        inflater.inflate(R.layout.trip_item_operate_layout, this);
        ButterKnife.bind(this);
    }

    public void setNotificationVisible(boolean visible) {
        tvNotification.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * One handler serves all four ids. The view id picks the callback, and any id not listed falls
     * through to default and does nothing.
     */
    @OnClick({R.id.tv_share_trip, R.id.tv_notification, R.id.tv_change_folder, R.id.tv_delete_trip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_trip:
                listener.onShareClicked();
                break;
            case R.id.tv_notification:
                listener.onNotificationClicked();
                break;
            case R.id.tv_change_folder:
                listener.onChangeFolderClicked();
                break;
            case R.id.tv_delete_trip:
                listener.onDeleteClicked();
                break;
            default:
                break;
        }
    }
}
