/*
 * Shows a payment deadline countdown in the inflated layout's time text and notifies a listener
 * when it reaches zero. setTime starts a CountDownTimer that calls set once per second with the
 * whole seconds left. set splits that value into hours, minutes and seconds, formats them, and
 * writes the sentence with the time part colored and bold.
 */
package com.lanvedor.service.module.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.string.style.StyledTextBuilder;

import java.util.Locale;

public class PayCountDownView extends LinearLayout {
    private TextView timeView;
    private CountDownTimer countDownTimer;
    private OnTimeOverListener listener;

    public PayCountDownView(Context context) {
        this(context, null);
    }

    public PayCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pay_count_down_view, this);
        bindViews();
    }

    /**
     * Each field is padded to two digits and the hour is dropped when zero: (1, 2, 5) gives
     * "01:02:05", while (0, 2, 5) gives "02:05".
     */
    private String formatTime(int hour, int minute, int second) {
        String h = String.format(Locale.getDefault(), "%02d", hour);
        String m = String.format(Locale.getDefault(), "%02d", minute);
        String s = String.format(Locale.getDefault(), "%02d", second);
        if (hour > 0) {
            return h + ":" + m + ":" + s;
        } else {
            return m + ":" + s;
        }
    }

    private void bindViews() {
        timeView = (TextView) findViewById(R.id.time);
    }

    /**
     * t is in seconds; for example 3725 gives hour 1, minute (3725 % 3600) / 60 = 2 and second 5.
     */
    private void set(int t) {
        int hour = t / 3600;
        int minute = (t % 3600) / 60;
        int second = t % 60;
        String time = formatTime(hour, minute, second);
        String text = "剩余支付时间 " + time + " 超时将取消订单";
        SpannableStringBuilder sb = new StyledTextBuilder(text, time).setColor(getResources().getColor(R.color.main_yellow)).setStyle(Typeface.BOLD).getBuilder();
        timeView.setText(sb);
    }

    public void setListener(OnTimeOverListener listener) {
        this.listener = listener;
    }

    public void setTime(long t) {
        // t is in seconds and is converted to milliseconds, with a tick every 1000 ms; onTick
        // truncates, so 2999 ms left shows as 2 seconds.
        countDownTimer = new CountDownTimer(t * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                set((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                set(0);
                // onFinish first shows zero, then notifies the listener only if one has been set.
                if (listener != null) {
                    listener.onTimeOver();
                }
            }
        };
        countDownTimer.start();
    }

    public interface OnTimeOverListener {
        void onTimeOver();
    }
}
