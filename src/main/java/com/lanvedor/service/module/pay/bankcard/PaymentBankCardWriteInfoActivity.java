/*
 * Collects card holder details (name, ID type and number, phone, and for some card types CVV2 and
 * expiry) and submits them either as a card-binding request or as a card payment, chosen by the
 * mode extra. The static launchers build the intent; onCreate inflates the views, reads the extras
 * and then requests the list of ID types. Text changes in the five inputs and the agreement
 * checkbox all funnel into updateNextButton, and a click on the enabled button goes to payByCard
 * or bindCard, which validate again and call the gateway. When the server asks for verification,
 * the verify screen is opened with the last four card digits, and EventBus events either finish
 * this screen or recolor the CVV2 field.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.PhoneInputBase;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.module.pay.PayBaseActivity;
import com.lanvedor.service.module.pay.model.PayConfig;
import com.lanvedor.service.module.pay.model.PayErrorInfo;
import com.lanvedor.service.module.pay.model.PayStatus;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.entity.BankCardIdInfo;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardBindReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardPayReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.BankCardBindResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardGetIdListResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardGetOtherInfoResBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardPayResBody;
import com.lanvedor.service.module.pay.util.CardExpiryPicker;
import com.lanvedor.service.module.pay.util.DeviceInfoUtil;
import com.lanvedor.service.module.pay.util.PaymentTrackUtil;
import com.lanvedor.service.module.pay.util.PromptDialog;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.idcard.IdCardParser;
import com.qualerel.utils.validate.PhoneValidator;
import com.qualerel.widget.dialog.ConfirmDialog;
import com.qualerel.widget.edittext.AutoClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 银行卡信息填写界面（绑卡、支付）
 *
 */
public class PaymentBankCardWriteInfoActivity extends PayBaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys shared by the static launchers and parseIntent; the remaining extras
	 * ("payment_req", "can_cash_back", "request_delay") are written and read as literals.
	 */
	private static final String EXTRA_MODE = "mode";
	private static final String EXTRA_BANK_NAME = "bank_name";
	private static final String EXTRA_CARD_TYPE = "card_type";
	private static final String EXTRA_CARD_NO = "card_no";


	/**
	 * onClick compares mode only with MODE_PAY, so any other value, null included, submits through
	 * bindCard.
	 */
	private static final String MODE_ADD = "addCard";
	private static final String MODE_PAY = "pay";

	/**
	 * The default is overwritten in parseIntent; runAddCardMode sets no mode extra, so in that
	 * launch this becomes null and still falls through to bindCard.
	 */
	private String mode = MODE_ADD;

	private TextView cardInfoText;

	private LinearLayout creditInfoContent;

	private EditText cvv2Input;

	private TextView indateView;

	private AutoClearEditText personNameInput;

	private TextView idCardTypeView;

	private AutoClearEditText idCardNumberInput;

	private AutoClearEditText phoneNumberInput;

	private PhoneInputBase phoneInputHelper;

	private LinearLayout dealLayout;

	private Button nextButton;

	private CheckBox agreeCheckBox;

	/**
	 * Order data from the pay-mode launch; payByCard copies its fields into the request and
	 * forwards it to the verify screen. It stays null when started through runAddCardMode.
	 */
	private PaymentReq paymentReq;

	/**
	 * Encrypted with DeviceInfoUtil.encrypt only when placed into a request body; its last four
	 * characters are passed to the verify screen.
	 */
	private String cardNo; // 银行卡号(未加密)

	private String bankName; // 银行名称

	/**
	 * Compared with "2" for showing the credit section and gating the button on CVV2 and expiry,
	 * and with "3" in the submit-time checks of bindCard and payByCard.
	 */
	private String cardType; // 卡类型，2为信用卡

	private CardExpiryPicker expiryPicker;

	/**
	 * "0" turns on the IdCardParser check, the 15-character minimum in updateNextButton and the
	 * 18-character input cap; any other value only requires a non-empty number.
	 */
	private String idType = "0";

	/**
	 * Not read here; passed through unchanged to the verify screen in pay mode.
	 */
	private String canCashBack;
	
	/**
	 * Also passed through unchanged to the verify screen in pay mode.
	 */
	private String requestDelay;

	/**
	 * Null until an ID-list response arrives; onIdTypeClick uses null versus non-null to decide
	 * between loading the list and offering the choice dialog.
	 */
	private ArrayList<BankCardIdInfo> idTypeList;

	/** 到期日 */
	private String expiredDate;

	/**
	 * Leaving with any non-empty field first asks for confirmation; only an empty form goes
	 * straight back.
	 */
	@Override
	public void onBackPressed() {
		if (hasUnsavedInput()) {
			showCancelDialog();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * The toolbar back arrow goes through the same unsaved-input check as the hardware back key.
	 */
	@Override
	protected void onNavigationClick() {
		onBackPressed();
	}

	/**
	 * Must run before parseIntent, which writes into cardInfoText and creditInfoContent. Every
	 * input gets an InputTextWatcher so that any edit re-evaluates the button, which starts
	 * disabled.
	 */
	private void initViews() {
		cardInfoText = (TextView) findViewById(R.id.card_info);

		creditInfoContent = (LinearLayout) findViewById(R.id.credit_info_content);

		cvv2Input = (EditText) findViewById(R.id.cvv2);
		cvv2Input.addTextChangedListener(new InputTextWatcher(cvv2Input));
		findViewById(R.id.cvv2_btn).setOnClickListener(this);

		indateView = (TextView) findViewById(R.id.indate);
		indateView.setOnClickListener(this);
		// The expiry is a TextView filled by the picker, so this watcher fires when the picker
		// calls setText rather than on typing.
		indateView.addTextChangedListener(new InputTextWatcher(indateView));
		findViewById(R.id.indate_btn).setOnClickListener(this);

		personNameInput = (AutoClearEditText) findViewById(R.id.person_name);
		personNameInput.setIcon(R.drawable.icon_btn_payment_write_rest);
		personNameInput.addTextChangedListener(new InputTextWatcher(personNameInput));

		idCardTypeView = (TextView) findViewById(R.id.id_card_type);
		idCardTypeView.setOnClickListener(this);

		idCardNumberInput = (AutoClearEditText) findViewById(R.id.id_card_number);
		idCardNumberInput.setIcon(R.drawable.icon_btn_payment_write_rest);
		idCardNumberInput.addTextChangedListener(new InputTextWatcher(idCardNumberInput));

		phoneNumberInput = (AutoClearEditText) findViewById(R.id.phone_number);
		phoneNumberInput.setIcon(R.drawable.icon_btn_payment_write_rest);
		phoneNumberInput.addTextChangedListener(new InputTextWatcher(phoneNumberInput));

		// Every read of the phone number in this class goes through this helper's getPhoneNumber,
		// not the field's raw text.
		phoneInputHelper = new PhoneInputBase(phoneNumberInput);

		dealLayout = (LinearLayout) findViewById(R.id.deal);
		dealLayout.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		nextButton.setEnabled(false);

		agreeCheckBox = (CheckBox) findViewById(R.id.agree);
		// Ticking or unticking the agreement re-evaluates the button, because the checkbox is the
		// last condition in updateNextButton.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateNextButton();
			}
		});
	}

	/**
	 * Card type "2" keeps the credit section (CVV2 and expiry) visible; any other value hides it.
	 * The header shows the bank name, two spaces, then the type description.
	 */
	private void parseIntent(Intent intent) {
		cardNo = intent.getStringExtra(EXTRA_CARD_NO);
		bankName = intent.getStringExtra(EXTRA_BANK_NAME);
		cardType = intent.getStringExtra(EXTRA_CARD_TYPE);
		canCashBack = intent.getStringExtra("can_cash_back");
		requestDelay = intent.getStringExtra("request_delay");

		String cardTypeDesc = "";
		if ("2".equals(cardType)) {
			cardTypeDesc = "";
		} else {
			creditInfoContent.setVisibility(View.GONE);
		}
		cardInfoText.setText(bankName + "  " + cardTypeDesc);

		paymentReq = (PaymentReq) intent.getSerializableExtra("payment_req");

		// getStringExtra returns null when the extra is absent, as in runAddCardMode.
		mode = intent.getStringExtra(EXTRA_MODE);
	}

	/**
	 * A non-negative length installs a single LengthFilter; a negative one installs an empty
	 * filter array, removing any cap. setFilters replaces the whole array, so earlier filters on
	 * the field are dropped either way.
	 */
	private void setInputLength(EditText editText, int length) {
		if (length >= 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		} else {
			editText.setFilters(new InputFilter[] {});
		}
	}

	/**
	 * Checks CVV2 before expiry and stops at the first empty one with a toast. The indate passed
	 * in is expiredDate, which stays null until the picker is used; TextUtils.isEmpty treats null
	 * as empty.
	 */
	private boolean checkBankCardInput(String cvv2, String indate) {
		if (TextUtils.isEmpty(cvv2)) {
			ToastUtils.showToast("", mActivity);
			return false;
		}
		if (TextUtils.isEmpty(indate)) {
			ToastUtils.showToast("请选择信用卡有效期", mActivity);
			return false;
		}
		return true;
	}

	/**
	 * Checks run in a fixed order (name, ID number, ID format for type "0" only, phone present,
	 * phone format), and the first failure returns false. Missing values get a toast, while format
	 * failures get a modal dialog.
	 */
	private boolean checkBindInput(String name, String idNumber, String phoneNumber) {
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast("姓名不能为空", this);
			return false;
		}
		if (TextUtils.isEmpty(idNumber)) {
			ToastUtils.showToast("证件号码不能为空", mActivity);
			return false;
		}
		if ("0".equals(idType) && !new IdCardParser().isValid(idNumber)) {
			DeviceInfoUtil.showDialog(mActivity, "",
					R.string.payment_dialog_ok_str);
			return false;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast("手机号码不能为空", this);
			return false;
		}
		if (!PhoneValidator.isValid(phoneNumber)) {
			DeviceInfoUtil.showDialog(mActivity, "手机号码填写不正确", R.string.payment_dialog_ok_str);
			return false;
		}
		return true;
	}

	/**
	 * Requests extra info with an empty body and, on success, routes to the returned bindUrl
	 * through Router. Errors, business errors and cancellation leave the screen unchanged.
	 */
	private void openDealPage() {
		EmptyObject reqBody = new EmptyObject();
		sendRequestBindDialog(RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_GET_OTHER_INFO), reqBody, BankCardGetOtherInfoResBody.class), new ResponseListener() {
			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				BankCardGetOtherInfoResBody resBody = (BankCardGetOtherInfoResBody) jsonResponse.getPreParseResponseBody();
				if (resBody != null) {
					Router.parse(resBody.bindUrl).route(mActivity);
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
			}
		});
	}

	/**
	 * With the list already loaded, the dialog is offered only when there is more than one type.
	 * Without it, the tap only loads the list through loadIdTypesForBind, and the user picks on a
	 * later tap.
	 */
	private void onIdTypeClick() {
		if (idTypeList != null) {
			if (idTypeList.size() > 1) {
				showIdTypeDialog();
			}
		} else {
			loadIdTypesForBind();
		}
	}

	/**
	 * Labels are built in list order, so the index `which` maps straight back to the same
	 * BankCardIdInfo entry.
	 */
	private void showIdTypeDialog() {
		final String[] items = new String[idTypeList.size()];
		for (int i = 0; i < idTypeList.size(); i++) {
			items[i] = idTypeList.get(i).name;
		}
		new AlertDialog.Builder(this).setTitle("").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				idType = idTypeList.get(which).idType;
				idCardTypeView.setText(idTypeList.get(which).name);

				// Type "0" caps the number at 18 characters; switching to any other type lifts the
				// cap.
				if ("0".equals(idType)) {
					setInputLength(idCardNumberInput, 18);
				} else {
					setInputLength(idCardNumberInput, -1);
				}
			}
		}).show();
	}

	/** 加载证件类型，多种类型时弹出选择框 */
	private void loadIdTypesForPay() {
		// Called from onCreate in both modes. With exactly one type, that type is fixed and the
		// arrow icon is cleared; otherwise the choice dialog opens at once.
		EmptyObject reqBody = new EmptyObject();
		sendRequest(RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_GET_ID_LIST), reqBody, BankCardGetIdListResBody.class), new ResponseListener() {

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				BankCardGetIdListResBody resBody = (BankCardGetIdListResBody) jsonResponse.getPreParseResponseBody();
				if (resBody != null) {
					// Keeping the list here lets later taps on the type view skip the network and
					// go to the dialog path in onIdTypeClick.
					idTypeList = resBody.idTypeList;
					if (idTypeList != null) {
						if (idTypeList.size() == 1) {
							BankCardIdInfo idInfo = idTypeList.get(0);
							idCardTypeView.setText(idInfo.name);
							idType = idInfo.idType;
							idCardTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						} else {
							showIdTypeDialog();

						}
					}
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
			}
		});
	}

	/** 加载证件类型，多种类型时允许点击选择 */
	private void loadIdTypesForBind() {
		// Unlike the pay-time loader, this one never opens the dialog itself. With several types
		// it shows a right arrow and keeps the view clickable, so the next tap reaches
		// showIdTypeDialog.
		EmptyObject reqBody = new EmptyObject();
		sendRequestBindDialog(RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_GET_ID_LIST), reqBody, BankCardGetIdListResBody.class), new ResponseListener() {

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				BankCardGetIdListResBody resBody = (BankCardGetIdListResBody) jsonResponse.getPreParseResponseBody();
				if (resBody != null) {
					idTypeList = resBody.idTypeList;
					if (idTypeList != null) {
						if (idTypeList.size() == 1) {
							BankCardIdInfo idInfo = idTypeList.get(0);
							idCardTypeView.setText(idInfo.name);
							idType = idInfo.idType;
						} else {
							idCardTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_list_common_right, 0);
							idCardTypeView.setOnClickListener(PaymentBankCardWriteInfoActivity.this);
						}
					}
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
			}
		});
	}

	/**
	 * Values are read at submit time. The expiry sent is expiredDate (MMYY) from the picker, not
	 * the "MM/YY" display text.
	 */
	private void bindCard() {
		final String cvv2 = cvv2Input.getText().toString().trim();
		final String indate = expiredDate;
		final String name = personNameInput.getText().toString().trim();
		final String idNumber = idCardNumberInput.getText().toString().trim();
		final String mobile = phoneInputHelper.getPhoneNumber().trim();

		// CVV2 and expiry are enforced here only when cardType is "3".
		if ("3".equals(cardType)) {
			if (!checkBankCardInput(cvv2, indate)) {
				return;
			}
		}

		if (!checkBindInput(name, idNumber, mobile)) {
			return;
		}

		// The card number goes out encrypted and the member ID comes from AccountPrefs; the other
		// fields are sent as entered.
		BankCardBindReqBody reqBody = new BankCardBindReqBody();

		// 证件号码
		reqBody.cardHolderId = idNumber;
		// 姓名
		reqBody.cardHolderName = name;
		// 卡号
		reqBody.cardNo = DeviceInfoUtil.encrypt(cardNo);
		// 卡类型
		reqBody.cardTypeInfo = cardType;
		// CVV2
		reqBody.cvv2 = cvv2;
		// 到期日
		reqBody.expiredDate = indate;
		// 证件类型
		reqBody.idTypeInfo = idType;
		// 会员ID
		reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
		// 手机号码
		reqBody.mobile = mobile;

		// A transport error and a business error both end in a dialog with the server's
		// description, and the form stays filled for another attempt.
		sendRequestBindDialog(RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_BIND), reqBody, BankCardBindResBody.class), new ResponseListener() {

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				DeviceInfoUtil.showDialog(mActivity, errorInfo.getDesc(),
						R.string.payment_dialog_ok_str);
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				BankCardBindResBody resBody = (BankCardBindResBody) jsonResponse.getPreParseResponseBody();
				if (resBody != null) {
					// actionType "1" or "2" opens the verify screen in add-card mode with the
					// serialId, the entered phone and the last four digits; "3" shows an
					// already-bound dialog; any other value does nothing.
					if ("1".equals(resBody.actionType) || "2".equals(resBody.actionType)) {
						// Takes the last four characters of the plain number, e.g.
						// "1234567890123456" gives "3456".
						String lastNum = cardNo.substring(cardNo.length() - 4, cardNo.length());
						PaymentBankCardVerifyActivity.runAddCardMode(mActivity, resBody.serialId, mobile, lastNum);
					} else if ("3".equals(resBody.actionType)) {
						DeviceInfoUtil.showDialog(mActivity, "该银行卡已绑定过", R.string.payment_dialog_ok_str);
					}
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
						DeviceInfoUtil.showDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
			}
		});
	}

	/**
	 * Validates exactly like bindCard, then merges the form with the order fields from paymentReq,
	 * so it relies on the pay-mode launch having supplied paymentReq.
	 */
	private void payByCard() {

		final String cvv2 = cvv2Input.getText().toString().trim();
		final String indate = expiredDate;
		final String name = personNameInput.getText().toString().trim();
		final String idNumber = idCardNumberInput.getText().toString().trim();
		final String mobile = phoneInputHelper.getPhoneNumber().trim();

		if ("3".equals(cardType)) {
			if (!checkBankCardInput(cvv2, indate)) {
				return;
			}
		}

		if (!checkBindInput(name, idNumber, mobile)) {
			return;
		}

		// Two phone numbers are sent: mobile comes from the order, and custormMobile is what the
		// user typed on this screen.
		BankCardPayReqBody reqBody = new BankCardPayReqBody();

		// 批量订单ID
		reqBody.batchOrderId = paymentReq.batchOrderId;
		// 证件号码
		reqBody.cardHolderId = idNumber;
		// 姓名
		reqBody.cardHolderName = name;
		// 卡号
		reqBody.cardNo = DeviceInfoUtil.encrypt(cardNo);
		// 卡类型
		reqBody.cardTypeInfo = cardType;
		// CVV2
		reqBody.cvv2 = cvv2;
		// 到期日
		reqBody.expiredDate = indate;
		// 证件类型
		reqBody.idTypeInfo = idType;
		// 订单描述
		reqBody.goodsDesc = paymentReq.goodsDesc;
		// 订单名称
		reqBody.goodsName = paymentReq.goodsName;
		// 会员ID
		reqBody.memberId = paymentReq.memberId;
		// 手机号码
		reqBody.mobile = paymentReq.mobile;
		// 用户填写的手机号码
		reqBody.custormMobile = mobile;
		// 订单ID
		reqBody.orderId = paymentReq.orderId;
		// 订单流水号
		reqBody.orderSerialId = paymentReq.orderSerialId;
		// 支付项目信息
		reqBody.payInfo = paymentReq.payInfo;
		// 项目标识
		reqBody.projectTag = paymentReq.projectTag;
		// 交易金额
		reqBody.totalAmount = paymentReq.totalAmount;
		// 分单订单号列表
		reqBody.orderIdList = paymentReq.orderIdList;
		// 分单支付流水号列表
		reqBody.serialIdList = paymentReq.serialIdList;
		// 设备信息
		reqBody.deviceInfo = DeviceInfoUtil.buildDeviceInfo(this);

		// Branches on payStatus: "3" posts a PayErrorInfo with code 0, which this activity's own
		// onEvent handles by finishing; "1" or "2" opens the verify screen in pay mode; "4"
		// branches further on responseCode; any other value shows the result and is tracked.
		sendRequestBindDialog(RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_CARD_PAY), reqBody, BankCardPayResBody.class), new ResponseListener() {

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				DeviceInfoUtil.showDialog(mActivity, errorInfo.getDesc(),
						R.string.payment_dialog_ok_str);
			}

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				BankCardPayResBody resBody = (BankCardPayResBody) jsonResponse.getPreParseResponseBody();
				if (resBody != null) {
					if ("3".equals(resBody.payStatus)) {
						EventBus.getDefault().post(new PayErrorInfo(0, "jfcard"));
					} else if ("1".equals(resBody.payStatus) || "2".equals(resBody.payStatus)) {
						String lastNum = cardNo.substring(cardNo.length() - 4, cardNo.length());
						PaymentBankCardVerifyActivity.runPayMode(mActivity, resBody.serialId, mobile, paymentReq, lastNum,canCashBack,requestDelay);
					} else if ("4".equals(resBody.payStatus)) {
						// Response code "1158" only shows the server text in a dialog.
						if (TextUtils.equals("1158", resBody.responseCode)) {
							ConfirmDialog.create(mActivity,
									resBody.result,
									mActivity.getResources().getString(R.string.payment_dialog_ok_str)).show();
							
						} else if (TextUtils.equals("1159", resBody.responseCode)) {
							ConfirmDialog.create(mActivity,
									resBody.result,
									mActivity.getResources().getString(
											R.string.payment_dialog_ok_str),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											EventBus.getDefault().post(new PayStatus());
										}
									}).show();
						} else {
							// A null or empty result is normalized to an empty message before the
							// dialog is shown.
							String responseCode = TextUtils.isEmpty(resBody.result)?"":resBody.result;
							DeviceInfoUtil.showDialog(mActivity, responseCode, R.string.payment_dialog_ok_str);
						}
					} else {
						String responseCode = TextUtils.isEmpty(resBody.result)?"":resBody.result;
						DeviceInfoUtil.showDialog(mActivity, responseCode, R.string.payment_dialog_ok_str);
						// Only this fall-through branch and onBizError record the pay result
						// through PaymentTrackUtil.
						PaymentTrackUtil.trackPayResult(mActivity, "jfcard", paymentReq, resBody.payStatus, resBody.result);
					}
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				// Business errors are tracked with the gateway's response code and description,
				// then shown to the user.
				PaymentTrackUtil.trackPayResult(mActivity, "jfcard", paymentReq, jsonResponse.getRspCode(), jsonResponse.getRspDesc());
				DeviceInfoUtil.showDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
			}
		});
	}

	/**
	 * The picker and its listener are created on the first tap and reused afterwards, so the
	 * listener is attached only once.
	 */
	private void showExpiryPicker() {
		if (expiryPicker == null) {
			expiryPicker = new CardExpiryPicker(mActivity);
			expiryPicker.setDateListener(new CardExpiryPicker.OnDateSelectedListener() {

				@Override
				public void onDateSelected(Integer year, Integer month) {
					String monthString = "";
					if (month < 10) {
						monthString = "0" + month;
					} else {
						monthString = String.valueOf(month);
					}
					// Example: year 2027, month 3 gives monthString "03" and year2 "27", so
					// expiredDate becomes "0327" and the view shows "03/27".
					String year2 = String.valueOf(year % 100);
					expiredDate = monthString + year2;
					// Setting this text fires the indate watcher, which re-evaluates the button.
					indateView.setText(monthString + "/" + year2);
				}
			});
		}
		expiryPicker.show();
	}

	/**
	 * Only afterTextChanged does work; it re-evaluates the whole form, whichever field changed.
	 */
	class InputTextWatcher implements TextWatcher {
		private TextView view;

		public InputTextWatcher(TextView view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateNextButton();
		}
	}

	/**
	 * Every condition must hold for the button to be enabled. For card type "2", CVV2 and the
	 * displayed expiry must be non-empty; the name must be non-empty; for ID type "0" the number
	 * needs at least 15 characters (15 or 18 pass), otherwise just one; the phone must be exactly
	 * 11 characters; and the agreement must be ticked.
	 */
	private void updateNextButton() {
		boolean enabled = true;
		String cvv2 = cvv2Input.getText().toString().trim();
		String indate = indateView.getText().toString();
		String name = personNameInput.getText().toString().trim();
		String idNumber = idCardNumberInput.getText().toString().trim();
		String mobile = phoneInputHelper.getPhoneNumber().trim();

		if ("2".equals(cardType)) {
			if (TextUtils.isEmpty(cvv2) || TextUtils.isEmpty(indate)) {
				enabled = false;
			}
		}

		if (TextUtils.isEmpty(name)) {
			enabled = false;
		}

		if ("0".equals(idType)) {
			if (idNumber.length() < 15) {
				enabled = false;
			}
		} else {
			if (TextUtils.isEmpty(idNumber)) {
				enabled = false;
			}
		}

		// Example: a 10-digit number leaves the button disabled, and the 11th digit enables it if
		// everything else holds.
		if (mobile.length() != 11) {
			enabled = false;
		}

		enabled = enabled && agreeCheckBox.isChecked();

		nextButton.setEnabled(enabled);

		// Once CVV2 has text, it goes back to the primary color, undoing the orange set by
		// onEvent(PayStatus).
		if (cvv2.length() > 0) {
			cvv2Input.setTextColor(getResources().getColor(R.color.main_primary));
		}
	}

	/**
	 * True when any of the five fields holds non-blank text; the expiry counts through its
	 * displayed text.
	 */
	private boolean hasUnsavedInput() {
		String cvv2 = cvv2Input.getText().toString().trim();
		String indate = indateView.getText().toString();
		String name = personNameInput.getText().toString().trim();
		String idNumber = idCardNumberInput.getText().toString().trim();
		String mobile = phoneInputHelper.getPhoneNumber().trim();

		if (!TextUtils.isEmpty(cvv2) || !TextUtils.isEmpty(indate) || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(idNumber) || !TextUtils.isEmpty(mobile)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The order matters: the layout must be set before initViews finds the views, and views must
	 * exist before parseIntent fills them. The ID-type request goes out in both modes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarBackground(getResources().getDrawable(R.color.main_white));
		setNavigationIcon(R.drawable.arrow_common_back_rest);

		setContentView(R.layout.payment_bank_card_write_info);

		initViews();

		parseIntent(getIntent());

		setTitle("");

		loadIdTypesForPay();

		// Registration lets the onEvent methods below receive events by parameter type; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any PayConfig event closes this screen.
	 */
	public void onEvent(PayConfig event) {
		finish();
	}

	/**
	 * Marks the CVV2 field orange; updateNextButton restores the primary color once CVV2 holds
	 * text.
	 */
	public void onEvent(PayStatus event) {
		cvv2Input.setTextColor(getResources().getColor(R.color.main_orange));
	}

	/**
	 * Only error code 0 finishes the screen; other codes leave it open.
	 */
	public void onEvent(PayErrorInfo event) {
		if (event.errorCode == 0) {
			finish();
		}
	}

	/**
	 * Dispatches by view ID. The next button reaches here only when updateNextButton has enabled
	 * it, and the submit methods then validate again.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.indate) {
			showExpiryPicker();
		} else if (viewId == R.id.id_card_type) {
			onIdTypeClick();
		} else if (viewId == R.id.deal) {
			openDealPage();
		} else if (viewId == R.id.next) {
			// Only the exact MODE_PAY value pays; everything else binds.
			if (MODE_PAY.equals(mode)) {
				payByCard();
			} else {
				bindCard();
			}
		}
		else if (viewId == R.id.cvv2_btn) {
			// Shows an explanatory dialog for the CVV2 field.
			new PromptDialog(mActivity, R.string.payment_cvv2_prompt_title, R.drawable.img_card_vv2_common_finance_rest, R.string.payment_cvv2_prompt_desc).show();
		}
		else if (viewId == R.id.indate_btn) {
			new PromptDialog(mActivity, R.string.payment_indate_prompt_title, R.drawable.img_card_common_finance_rest, R.string.payment_indate_prompt_desc).show();
		}
	}

	/**
	 * The listener passed to the dialog finishes the activity; the other choice keeps the screen
	 * and its input.
	 */
	public void showCancelDialog() {

		String content = "";
		if (("").equals(mode)) {
			content = "是否放弃使用该银行卡支付？";
		} else {
			content = "是否放弃添加该银行卡？";
		}
		ConfirmDialog.create(mActivity,
				content, "", "", null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).show();
	}

	/**
	 * Sets no mode or payment_req extra, so parseIntent leaves mode and paymentReq null, and
	 * submitting runs bindCard.
	 */
	public static void runAddCardMode(Activity activity, String bankName, String cardNo, String cardType) {
		Intent intent = new Intent(activity, PaymentBankCardWriteInfoActivity.class);
		intent.putExtra(EXTRA_BANK_NAME, bankName);
		intent.putExtra(EXTRA_CARD_NO, cardNo);
		intent.putExtra(EXTRA_CARD_TYPE, cardType);
		activity.startActivity(intent);
	}
	
	/**
	 * The only launcher that sets MODE_PAY and supplies paymentReq plus the two values passed
	 * through to the verify screen.
	 */
	public static void runPayMode(Activity activity, String bankName, String cardNo, String cardType, PaymentReq paymentReq,String canCashBack,String requestDelay) {
		Intent intent = new Intent(activity, PaymentBankCardWriteInfoActivity.class);
		intent.putExtra(EXTRA_BANK_NAME, bankName);
		intent.putExtra(EXTRA_CARD_NO, cardNo);
		intent.putExtra(EXTRA_CARD_TYPE, cardType);
		intent.putExtra(EXTRA_MODE, MODE_PAY);
		intent.putExtra("payment_req", paymentReq);
		intent.putExtra("can_cash_back", canCashBack);
		intent.putExtra("request_delay", requestDelay);
		activity.startActivity(intent);
	}

}
