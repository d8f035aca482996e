/*
 * Countdown that locks a resend TextView. Construction disables it, and each one-second tick shows
 * the whole seconds left in a gray hint style. onFinish enables it again with the resend text, an
 * orange background, white text and the tag "enable".
 */
package com.lanvedor.service.module.account.input;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanvedor.R;

public class ResendCountDownTimer extends CountDownTimer {

    private TextView textView;

    public ResendCountDownTimer(int total, TextView btn) {
        // Seconds become milliseconds with a one-second tick, so 60 gives 60000 ms; the int
        // product overflows for more than 2147483 seconds.
        this(total * 1000, 1000);
        textView = btn;
        textView.setEnabled(false);
    }

    private ResendCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public String getString(int id) {
        return textView.getResources().getString(id);
    }

    public int getColor(int id) {
        //noinspection deprecation
        return textView.getResources().getColor(id);
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTag("enable");
        textView.setText(getString(R.string.verify_code_resend));
        textView.setBackgroundResource(R.drawable.text_logout_orange_shape);
        textView.setTextColor(getColor(R.color.main_white));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59400 ms left is shown as 59.
        textView.setText(millisUntilFinished / 1000 + getString(R.string.verify_code_second_left));
        textView.setTextColor(getColor(R.color.hotel_policy_detail_gray_text));
        textView.setBackgroundResource(R.drawable.text_round_corner_hint_shape);
    }

}
