/*
 * Shows the limits of one bound bank card and lets the user unbind it. The card arrives as the
 * serializable "bankCard" extra from the list screen. After the user confirms the dialog, it sends
 * JIN_FU_UN_BIND with the stored member id and the card's bind code. On success it sets RESULT_OK
 * and finishes so the list screen can drop the card locally; business and transport errors only
 * show a toast and keep the screen open.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.pay.PayBaseActivity;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.entity.BankCard;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardUnBindReqBody;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

public class PaymentBankCardDetailActivity extends PayBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(getResources().getDrawable(R.color.main_white));
		setNavigationIcon(R.drawable.arrow_common_back_rest);
		setContentView(R.layout.payment_bank_card_detail);

		// The caller must put a BankCard under this key, since its fields are read right away;
		// final so the delete listener can capture it.
		final BankCard bankCard  = (BankCard) getIntent().getSerializableExtra("bankCard");

		TextView money1 = (TextView) findViewById(R.id.money1);
		TextView money2 = (TextView) findViewById(R.id.money2);
		TextView money3 = (TextView) findViewById(R.id.money3);

		// Each limit shows "--" when empty, otherwise the RMB label followed by the amount, e.g. a
		// txnLimitAmt of 5000 shows the label then 5000.
		money1.setText(TextUtils.isEmpty(bankCard.txnLimitAmt) ? "--" : getResources().getString(R.string.label_rmb) +bankCard.txnLimitAmt);
		money2.setText(TextUtils.isEmpty(bankCard.dailyLimitAmt) ? "--" : getResources().getString(R.string.label_rmb) + bankCard.dailyLimitAmt);
		money3.setText(TextUtils.isEmpty(bankCard.monthLimitAmt) ? "--" : getResources().getString(R.string.label_rmb) + bankCard.monthLimitAmt);

		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog(bankCard);
			}
		});

		setTitle("");

	}

	@Override
	protected void onNavigationClick() {
		onBackPressed();
	}

	private void showDeleteDialog(final BankCard bankCard) {

		// Only the confirm button is given a listener, so unbindCard runs only after the user
		// confirms.
		ConfirmDialog.create(mActivity, "",
				"", "", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						unbindCard(bankCard);
					}
				}).show();

	}


	//解除绑定
	private void unbindCard(final BankCard bankCard) {

		final BankCardUnBindReqBody reqBody = new BankCardUnBindReqBody();
		reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
		reqBody.bindCradCode = bankCard.bindCradCode;

		NetRequest request = RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_UN_BIND), reqBody);

		sendRequestBindDialog(request, new ResponseListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo info) {
				// PaymentBankCardListActivity checks for RESULT_OK under REQUEST_CODE_DELETE and
				// then removes the selected row without reloading the list.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo info) {
				ToastUtils.showToast(response.getRspDesc(), mActivity);
			}

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo info) {
				ToastUtils.showToast(errorInfo.getDesc(), mActivity);

			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {

			}
		});
	}
}
