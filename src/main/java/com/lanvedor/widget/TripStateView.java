/*
 * A three-tab filter for trip status. A tap on a tab records the new TripState, clears every tab's
 * highlight, highlights the tapped tab in blue and reports the state to the listener. setTripState
 * applies the same highlight from code without notifying anyone. The listener must be set before
 * the first tap.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvedor.R;

/**
 * 行程状态视图
 *
 */
public class TripStateView extends RelativeLayout {
    @BindView(R.id.ll_trip_prepare)
    LinearLayout llTripPrepare;
    @BindView(R.id.ll_trip_complete)
    LinearLayout llTripComplete;
    @BindView(R.id.ll_trip_cancel)
    LinearLayout llTripCancel;

    @BindView(R.id.iv_trip_prepare)
    ImageView ivTripPrepare;
    @BindView(R.id.iv_trip_complete)
    ImageView ivTripComplete;
    @BindView(R.id.iv_trip_cancel)
    ImageView ivTripCancel;

    @BindView(R.id.tv_trip_prepare)
    TextView tvTripPrepare;
    @BindView(R.id.tv_trip_complete)
    TextView tvTripComplete;
    @BindView(R.id.tv_trip_cancel)
    TextView tvTripCancel;

    /**
     * Holds the last state chosen by a tap; setTripState does not update it.
     */
    private TripState state;
    private StateChangeListener listener;

    public interface StateChangeListener {
        void onStateChanged(TripState tripState);
    }

    /**
     * 行程状态类型：
     * PREPARE-待办行程,COMPLETE-已完成,CANCEL-已取消
     */
    public enum TripState {
        /**
         * The label strings are the texts returned by getLabel. ALL has no tab of its own in this
         * view.
         */
        PREPARE("待办行程"),
        COMPLETE("已完成"),
        CANCEL("已取消"),
        ALL("全部");

        String label;

        TripState(String  label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    protected TripStateView() {
        super(null);
    }

    /**
     * Unselects all three icons and greys all three labels, so only one tab is highlighted once
     * the caller marks its own.
     */
    private void resetSelection() {
        ivTripPrepare.setSelected(false);
        ivTripComplete.setSelected(false);
        ivTripCancel.setSelected(false);
        tvTripPrepare.setTextColor(getResources().getColor(R.color.main_hint));
        tvTripComplete.setTextColor(getResources().getColor(R.color.main_hint));
        tvTripCancel.setTextColor(getResources().getColor(R.color.main_hint));
    }

    @OnClick({R.id.ll_trip_prepare, R.id.ll_trip_complete, R.id.ll_trip_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_trip_prepare:
                state = TripState.PREPARE;
                resetSelection();
                ivTripPrepare.setSelected(true);
                tvTripPrepare.setTextColor(getResources().getColor(R.color.text_blue));
                // listener is called without a null check, so setOnTripStateChangeListener must
                // run before the first tap.
                listener.onStateChanged(state);
                break;
            case R.id.ll_trip_complete:
                state = TripState.COMPLETE;
                resetSelection();
                ivTripComplete.setSelected(true);
                tvTripComplete.setTextColor(getResources().getColor(R.color.text_blue));
                listener.onStateChanged(state);
                break;
            case R.id.ll_trip_cancel:
                state = TripState.CANCEL;
                resetSelection();
                ivTripCancel.setSelected(true);
                tvTripCancel.setTextColor(getResources().getColor(R.color.text_blue));
                listener.onStateChanged(state);
                break;
            default:
                break;
        }
    }

    public void setOnTripStateChangeListener(StateChangeListener stateChangeListener) {
        listener = stateChangeListener;
    }

    /**
     * state must be non-null, since equals is called on it. Any state other than PREPARE or
     * COMPLETE, ALL included, highlights the cancel tab. The listener is not notified, and the
     * state field keeps its old value.
     */
    public void setTripState(TripState state) {
        resetSelection();
        if (state.equals(TripState.PREPARE)) {
            ivTripPrepare.setSelected(true);
            tvTripPrepare.setTextColor(getResources().getColor(R.color.text_blue));
        } else if (state.equals(TripState.COMPLETE)) {
            ivTripComplete.setSelected(true);
            tvTripComplete.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            ivTripCancel.setSelected(true);
            tvTripCancel.setTextColor(getResources().getColor(R.color.text_blue));
        }
    }
}
