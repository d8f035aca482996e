/*
 * A two-label switch holding state 1 or 2. A tap on either label flips the state, restyles both
 * labels and reports the new state to the listener. setPayIncomeState sets the state directly with
 * the same styling and also notifies the listener.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class PayIncomeSwitchView extends LinearLayout implements View.OnClickListener {
	private TextView payView;
	private TextView incomeView;
	private int state = 1;
	private OnStateChangeListener listener;

	public PayIncomeSwitchView(Context context) {
		super(context);
		initView();
	}

	public PayIncomeSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PayIncomeSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.pay_income_switch_view, this);
		payView = (TextView) findViewById(R.id.tv_pay);
		incomeView = (TextView) findViewById(R.id.tv_income);
		payView.setOnClickListener(this);
		incomeView.setOnClickListener(this);
	}

	public int getPayIncomeState() {
		return state;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is not checked, so a tap on either label flips the state.
		if (state == 1) {
			payView.setTextColor(Color.parseColor("#308be8"));
			payView.setBackgroundColor(Color.parseColor("#ffffff"));
			incomeView.setBackgroundResource(R.drawable.pay_income_shape);
			incomeView.setTextColor(Color.parseColor("#ffffff"));
			// In state 2 the income label gets the shape background and white text; in state 1 the
			// pay label does.
			state = 2;
		} else if (state == 2) {
			payView.setTextColor(Color.parseColor("#ffffff"));
			payView.setBackgroundResource(R.drawable.pay_income_shape);
			incomeView.setTextColor(Color.parseColor("#308be8"));
			incomeView.setBackgroundColor(Color.parseColor("#ffffff"));
			state = 1;
		}
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Styling is applied only for 1 or 2, but any value is stored; with another value, later taps
	 * match neither branch and leave the state as it is. The listener fires even when the state
	 * did not change.
	 */
	public void setPayIncomeState(int state) {
		if (state == 2) {
			payView.setTextColor(Color.parseColor("#308be8"));
			payView.setBackgroundColor(Color.parseColor("#ffffff"));
			incomeView.setBackgroundResource(R.drawable.pay_income_shape);
			incomeView.setTextColor(Color.parseColor("#ffffff"));
		} else if (state == 1) {
			payView.setTextColor(Color.parseColor("#ffffff"));
			payView.setBackgroundResource(R.drawable.pay_income_shape);
			incomeView.setTextColor(Color.parseColor("#308be8"));
			incomeView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		this.state = state;
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}
	
	public interface OnStateChangeListener {
		void onStateChanged(int state);
	}
}
