/*
 * Builds the payment page header from its layout: order detail texts, an amount and extension
 * area, a countdown, and an arrow that expands or collapses the details. The constructor inflates
 * the layout, remembers the hosting activity when it is a BasePaymentActivity, and then looks up
 * the child views. Arrow clicks toggle the expanded state and tell that activity. setListener
 * passes a time-over listener through to the embedded countdown.
 */
package com.lanvedor.service.module.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class PayHeadView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout detailModule;
    private LinearLayout travelModule;
    private LinearLayout amountDetailModule;
    private LinearLayout extendModule;
    private LinearLayout amountDetail;
    private LinearLayout extendLayout;
    private PayCountDownView countDownView;
    private TextView detailText;
    private TextView detailSecondText;
    private ImageView expandButton;
    private LinearLayout expandContent;
    private BasePaymentActivity payActivity;
    /**
     * Decides whether expanding also reveals the second detail line; it starts false.
     */
    private boolean detailSecondVisible = false;
    private boolean expandable = true;
    /**
     * Starts false, so the first click on the arrow expands.
     */
    private boolean expanded;

    public PayHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before initViews, since findViewById only finds children already
        // added to this view.
        inflate(context, R.layout.pay_head_view, this);
        // Stays null when the context is not a BasePaymentActivity; onClick then skips the expand
        // and close callbacks.
        if (context instanceof BasePaymentActivity) {
            payActivity = (BasePaymentActivity) context;
        }
        initViews();
    }

    private void initViews() {
        detailModule = (LinearLayout) findViewById(R.id.module_detail);
        travelModule = (LinearLayout) findViewById(R.id.module_travel);
        amountDetailModule = (LinearLayout) findViewById(R.id.module_amount_detail);
        extendModule = (LinearLayout) findViewById(R.id.module_extend);
        countDownView = (PayCountDownView) findViewById(R.id.pay_count_down_view);
        detailText = (TextView) findViewById(R.id.detail);
        detailSecondText = (TextView) findViewById(R.id.detail_2);
        amountDetail = (LinearLayout) findViewById(R.id.amount_detail);
        extendLayout = (LinearLayout) findViewById(R.id.extend);
        expandButton = (ImageView) findViewById(R.id.expand_btn);
        // Registers this view as the arrow's click handler; onClick ignores clicks from any other
        // view.
        expandButton.setOnClickListener(this);
        expandContent = (LinearLayout) findViewById(R.id.expand_content);
    }

    /**
     * Toggles the order details. Collapsing limits the main detail to one line and hides the
     * second detail and the expand content. Expanding lifts the line limit and shows the expand
     * content. Each change is reported to payActivity when the view's context is one.
     */
    @Override
    public void onClick(View v) {
        if (v == expandButton) {
            if (expanded) {
                detailText.setMaxLines(1);
                detailSecondText.setVisibility(GONE);
                expandContent.setVisibility(GONE);
                expanded = false;
                expandButton.setImageResource(R.drawable.icon_details_arrows_down);
                if (payActivity != null) {
                    payActivity.onOrderInfoClose();
                }
            } else {
                detailText.setMaxLines(Integer.MAX_VALUE);
                if (detailSecondVisible) {
                    detailSecondText.setVisibility(VISIBLE);
                }
                expandContent.setVisibility(VISIBLE);
                expanded = true;
                expandButton.setImageResource(R.drawable.icon_details_arrows_up);
                if (payActivity != null) {
                    payActivity.onOrderInfoExpand();
                }
            }
        }
    }

    public void setListener(PayCountDownView.OnTimeOverListener listener) {
        // The listener is held by the countdown, not by this view, so onTimeOver fires from
        // PayCountDownView's onFinish.
        countDownView.setListener(listener);
    }
}
