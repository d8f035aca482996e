/*
 * Renders the checkout's payment options and carries out the payment the user picks. setArguments
 * reads a PaymentReq, parses its card limit and starts loading: requestPayList fetches the pay
 * channels; when the response sets isShowll "0" and a member id exists, queryBindCards fetches the
 * bound cards next. applyDefaultSelection then adds card rows before channel rows so that a
 * preselected card blocks the default channel. Card rows and channel rows share one container and
 * a single selection kept through clearSelection. pay() checks there is a selection, optionally
 * hands off a price check, and otherwise calls startPaymentDelayed, which routes to the Alipay,
 * WeChat, jfcard or bound-card flow.
 */
package com.lanvedor.service.module.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.bankcard.PaymentCommonCreditCardVerifyActivity;
import com.lanvedor.service.module.pay.entity.BankCard;
import com.lanvedor.service.module.pay.entity.PaymentInfo;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardBindListReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardUnBindReqBody;
import com.lanvedor.service.module.pay.entity.reqbody.GetPayListReq;
import com.lanvedor.service.module.pay.entity.reqbody.PaymentReq;
import com.lanvedor.service.module.pay.entity.resbody.BankCardBindListResBody;
import com.lanvedor.service.module.pay.entity.resbody.GetPayListResponse;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.util.DeviceInfoUtil;
import com.lanvedor.service.module.pay.util.PaySpHelper;
import com.lanvedor.service.module.pay.util.PaymentTrackUtil;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ScreenUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.edittext.DivisionEditText;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment list view that must be created with a BasePaymentActivity, which it calls back for money
 * display, button placement, requests and payment state.
 */
public class PaymentPlatformLayout extends RelativeLayout{
    public static final String TAG = PaymentPlatformLayout.class.getSimpleName();

	private BasePaymentActivity activity;
	private PaymentReq paymentReq;
	private GetPayListResponse payListResponse;
	/**
	 * Last bound-card response; stays null when the card query fails or is skipped, so no card
	 * rows are added.
	 */
	private BankCardBindListResBody bindCardList;
	/**
	 * At most one of selectedPayWay and selectedCard is non-null after any selection, because
	 * every select path calls clearSelection first.
	 */
	public PayWayItemView selectedPayWay;
	private BankCardItemView selectedCard;
	
	private LinearLayout contentLayout;
	private LinearLayout payWayContainer;
	private LinearLayout morePayWayButton;
    private LinearLayout tipContainer;
    private TextView tipText;
	private LoadErrLayout loadErrLayout;
	private RelativeLayout loadingBar;
	private RelativeLayout payButton;
	private View archerView;

	private InputMethodManager inputMethodManager;
	
	/**
	 * Value of "cardLimit" from payInfo JSON; "1" or "2" disables bound cards whose cardTypeInfo
	 * has that same value, and empty disables none.
	 */
	private String cardLimit;
	/**
	 * Set once the pay button has moved to the activity; it stops updateButtonVisibility from
	 * deciding again.
	 */
	private boolean buttonShown = false;

    public PaymentPlatformLayout(Context context) {
        super(context);
        
		try{
	        // The layout calls activity methods throughout, so a wrong context fails here with a
	        // clearer message than a later cast would give.
	        activity = (BasePaymentActivity) context;
		}catch(ClassCastException ce){
			throw new ClassCastException(context.toString() + " must extend BasePaymentActivity");
		}
		
		inflate(context, R.layout.fragment_payment_platform, this);

		contentLayout = (LinearLayout)findViewById(R.id.content);
		payWayContainer = (LinearLayout)findViewById(R.id.pay_way);
		morePayWayButton = (LinearLayout)findViewById(R.id.more_pay_way);
		morePayWayButton.setOnClickListener(moreClickListener);
		
		tipContainer = (LinearLayout)findViewById(R.id.tip_container);
		tipText = (TextView)findViewById(R.id.tip_msg);
	
		loadErrLayout = (LoadErrLayout)findViewById(R.id.rl_err);
		loadErrLayout.initDefaultState();
		// Both retry paths reload from the start, which first calls dismiss on this error layout.
		loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void onNoResultRetry() {
				loadPayData();
			}
			@Override
			public void onErrorRetry() {
				loadPayData();
			}
		});
		loadingBar = (RelativeLayout)findViewById(R.id.loading_bar);

		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		payButton = (RelativeLayout)findViewById(R.id.btn_pay_in);
		archerView = findViewById(R.id.archer);
		// Runs once, before the first draw, when the anchor view has a screen position; removing
		// the listener first keeps it from firing on every redraw, and returning false skips that
		// one draw pass.
		archerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				archerView.getViewTreeObserver().removeOnPreDrawListener(this);
				updateButtonVisibility();
				return false;
			}
		});
		payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onPayBtnClicked(v);
            }
        });

        // priceText is declared near setPrice further down; instance fields are ready before this
        // constructor body runs.
        priceText = (TextView)findViewById(R.id.tv_order_price);
    }
    
 

    /**
     * Expects the PaymentReq under "payment_req". Without it nothing loads and the layout stays
     * empty.
     */
    public void setArguments(Bundle args){
    	
    	if(args != null){
    		Serializable arg = args.getSerializable("payment_req");	
    		paymentReq = (PaymentReq)arg;			
    		
    		if(paymentReq != null){
    			// The card limit must be parsed before loading because both the pay-list request
    			// and the bind-list request send it.
    			parseCardLimit(paymentReq.payInfo);
    			loadPayData();
    		}
    	}
    }
    
    
	/**
	 * Adds a row for each channel whose display is "1". The first row whose payMark equals
	 * defaultPayMark is selected only when no card was already chosen. Each matching row clears
	 * the current selection, so with duplicate marks the last match wins.
	 */
	private void addPayWayViews(String defaultPayMark, boolean hasSelection) {
		
		if(payListResponse == null || payListResponse.payTypeList == null){
			return;
		}
		
        for (PaymentInfo paymentInfo : payListResponse.payTypeList) {
			
			if("1".equals(paymentInfo.display)){
	            PayWayItemView payItemView = new PayWayItemView(activity);
	            payItemView.setPaymentInfo(paymentInfo);
	            
	            if (paymentInfo.payMark.equals(defaultPayMark) && !hasSelection) {
	            	clearSelection();
	            	
	            	if(payItemView.canSelect()){
	            		selectedPayWay = payItemView;
		                selectedPayWay.setChecked(true);
	            	}
	            }

	            payWayContainer.addView(payItemView);        	
			}
        }
	}
	
	
	/**
	 * Adds one row for each bound card and returns whether a card ended up selected. Cards are
	 * preselected only when payType is "jfcard": first the card whose bindCradCode equals
	 * lastCardId, if selectable, else the first selectable card. Example: cardLimit "2", card A
	 * credit with id X, card B debit with id Y, lastCardId X. A is disabled, so no last match is
	 * found, the fallback picks B and the method returns true.
	 */
	private boolean addBankCards(BankCardBindListResBody bindCardList,  String payType, String lastCardId){
		boolean hasDefaultSelection = false;
		
		if(bindCardList != null){
			boolean hasLastCardFind = false;
			
			for(BankCard bankCard : bindCardList.list){
				BankCardItemView cardView = new BankCardItemView(activity);
				cardView.setBankCard(bankCard);
				
				//根据cardLimit， 设置银行卡是否可选
				if(!TextUtils.isEmpty(cardLimit)){
					if("2".equals(cardLimit)){
						if("2".equals(bankCard.cardTypeInfo)){
							cardView.setSelectable(false);
						}						
					}else if("1".equals(cardLimit)){
						if("1".equals(bankCard.cardTypeInfo)){
							cardView.setSelectable(false);
						}
					}
				}
				
				String cardId = bankCard.bindCradCode;
				if("jfcard".equals(payType)){
					if(cardId.equals(lastCardId) && cardView.isSelectable()){
						clearSelection();
						selectedCard = cardView;
						selectedCard.setChecked(true);
						hasLastCardFind = true;
					}
				}
				
				payWayContainer.addView(cardView);
			}
			
			// This fallback casts every child to BankCardItemView, which relies on
			// applyDefaultSelection adding cards before any channel rows.
			if(hasLastCardFind == false){
				if(payWayContainer.getChildCount() >0 && "jfcard".equals(payType)){
					for(int i=0; i<payWayContainer.getChildCount(); i++){
						BankCardItemView cardItemView = (BankCardItemView) payWayContainer.getChildAt(i);
						if(cardItemView.isSelectable()){
							clearSelection();
							selectedCard = cardItemView;
							selectedCard.setChecked(true);
							hasDefaultSelection = true;
							break;
						}
					}
				}else{
					hasDefaultSelection = false;
				}
			}else{
				hasDefaultSelection = true;				
			}
		}
		
		return hasDefaultSelection;
	}
	
	
	/**
	 * Malformed JSON leaves cardLimit unchanged (null at first), and optString yields "" for a
	 * missing key; both mean no card limit.
	 */
	private void parseCardLimit(String payInfo){
		if (payInfo == null) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(payInfo);
			cardLimit = jsonObject.optString("cardLimit");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void trackPayWay(String payMark){
	
	}
	
	/**
	 * One selectable channel row. For a jfcard channel it also holds a card-number input that is
	 * shown only while the row is checked.
	 */
	class PayWayItemView extends RelativeLayout {
        private PayWayItemView selfView;
		private PaymentInfo paymentInfo;
		private ImageView bankIcon, discountIcon;
		private TextView bankName, bankDes;
		private CheckBox checkBox;
		private DivisionEditText cardNoInput;
		private LinearLayout cardNoContainer;
		
		private boolean enabled = true;
		
		public PayWayItemView(Context context) {
			super(context);
			
			inflate(context, R.layout.item_payment_platform, this);
                         
            selfView = this;
			bankIcon = (ImageView)findViewById(R.id.bank_icon);
			bankName = (TextView)findViewById(R.id.bank_name);
			bankDes = (TextView)findViewById(R.id.bank_des);
			checkBox = (CheckBox)findViewById(R.id.check);
			cardNoInput = (DivisionEditText)findViewById(R.id.card_no);
			cardNoContainer = (LinearLayout)findViewById(R.id.card_no_container);
			discountIcon = (ImageView)findViewById(R.id.discount);
			
            selfView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	
    				// Tapping the row that is already selected does nothing; otherwise any
    				// previous card or channel is unchecked before this row becomes the selection.
    				if(selectedPayWay != selfView){
    				    trackPayWay(paymentInfo.tag + "_" + paymentReq.projectTag);
    					clearSelection();

    					selectedPayWay = selfView;
    					setChecked(true);
    				}
                }
            });
		}
		
		public PaymentInfo getPaymentInfo() {
			return paymentInfo;
		}

		public PaymentInfo getPayWayInfo() {
			return paymentInfo;
		}



		public void setPaymentInfo(PaymentInfo paymentInfo) {
			this.paymentInfo = paymentInfo;
			
			bankName.setText(paymentInfo.payTypeName);

			int color;
			// Falls back to the theme colour when the server colour is missing or not a format
			// Color.parseColor accepts, for example "#FF8800" works but "orange-ish" throws.
			try{
				color = Color.parseColor(paymentInfo.payTypeNameColor);
			}catch(Exception ex){
				color = getResources().getColor(R.color.main_secondary);
			}
			bankName.setTextColor(color);
			
            if(!TextUtils.isEmpty(paymentInfo.iconUrl)){
                discountIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(paymentInfo.iconUrl, discountIcon, -1);
            }else{
                discountIcon.setVisibility(View.GONE);
            }

			ImageLoader.getInstance().displayImage(paymentInfo.payTypeLogoUrl, bankIcon,-1);		
		}

		/**
		 * Unchecking only hides the jfcard input and keyboard. Checking also tells the activity a
		 * payment is active and sets the shown amount.
		 */
		public void setChecked(boolean checked){
			checkBox.setChecked(checked);		
			
			//金福卡选中时显示输入卡号框
			if("jfcard".equals(paymentInfo.payMark)){
				if(checked){
					cardNoContainer.setVisibility(View.VISIBLE);
					cardNoInput.requestFocus();
					try {
						// Moves the cursor to the end of any number already typed, so re-selecting
						// the jfcard row resumes editing after the last digit.
						Editable text = cardNoInput.getText();
						if (text.length() > 0) {
							Selection.setSelection(text, text.length());
						}
					}catch(Exception e){
						e.printStackTrace();
					}

					if(inputMethodManager != null && inputMethodManager.isActive()){
						inputMethodManager.showSoftInput(cardNoInput, 0);
					}
				}else{
					cardNoContainer.setVisibility(View.GONE);

					if(inputMethodManager != null && inputMethodManager.isActive()){
						inputMethodManager.hideSoftInputFromWindow(cardNoInput.getWindowToken(), 0);
					}
				}
			}

			if (checked) {
				activity.onPaymentActived();
				// Only the jfcard channel uses the coupon amount, and only when it is non-empty;
				// every other channel, or a missing balance, shows totalAmount.
				if ("jfcard".equals(paymentInfo.payMark) && payListResponse.jfCardBalance != null) {
					if (TextUtils.isEmpty(payListResponse.jfCardBalance.couponAmount)) {
						activity.setPayMoney(paymentReq.totalAmount);
					} else {
						activity.setPayMoney(payListResponse.jfCardBalance.couponAmount);
					}
				} else {
					activity.setPayMoney(paymentReq.totalAmount);
				}
			}
		}
		
		public boolean canSelect(){
			return enabled;
		}
		
		/**
		 * Returns the number as DivisionEditText reports it through getResult, which may differ
		 * from the displayed text with its divisions.
		 */
		public String getCardNo(){
			return cardNoInput.getResult();
		}
	}
	
	
    /**
     * Row for one bound card. It reuses the channel row layout, with bank_des showing the last
     * four digits.
     */
    class BankCardItemView extends RelativeLayout {
        private BankCardItemView selfView;
        private ImageView bankIcon, promoIcon;
        private TextView cardNoText, bankName, bankSubName;
        private CheckBox checkBox;
        private BankCard bankCard;
        private boolean selectable = true;
        
        public BankCardItemView(Context context) {
            super(context);
            
            inflate(context, R.layout.item_payment_platform, this);
                         
            selfView = this;
            bankIcon = (ImageView) findViewById(R.id.bank_icon);
            bankName = (TextView) findViewById(R.id.bank_name);
            bankSubName = (TextView) findViewById(R.id.bank_name_sub);
            promoIcon = (ImageView) findViewById(R.id.discount);
            cardNoText = (TextView) findViewById(R.id.bank_des);
            checkBox = (CheckBox) findViewById(R.id.check);
            
            selfView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card disabled by cardLimit shows the server's cardLimitText in a dialog
                    // instead of being selected.
                    if(!selectable){
                    	String msg = payListResponse.cardLimitText;
                    	DeviceInfoUtil.showDialogWithButtonRes(activity, msg, R.string.payment_dialog_ok_str);
                    }else if(selectedCard != selfView){                    
      					clearSelection();

      					selectedCard = selfView;
      					setChecked(true);
                    }
                }
            });                
        }
        
        public BankCard getBankCard() {
            return bankCard;
        }

        public void setBankCard(BankCard card) {
            this.bankCard = card;

            bankName.setText(card.bankName);

            // Values other than "1" or "2" leave the sub name as the layout set it.
            if("1".equals(card.cardTypeInfo)){
                bankSubName.setText("储蓄卡");
            }else if("2".equals(card.cardTypeInfo)){
                bankSubName.setText("信用卡");
            }

            if(!TextUtils.isEmpty(card.cardNo)){
                // Shows only the last four characters, e.g. "6222021234" is shown as "(1234)".
                String shortCardNo = card.cardNo.substring(card.cardNo.length() - 4);
                cardNoText.setText("(" + shortCardNo + ")");
            }

            if(!TextUtils.isEmpty(card.promotionIcon)){
                promoIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(card.promotionIcon, promoIcon, -1);
            }else{
                promoIcon.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(card.icon, bankIcon,-1);
		}

		public void setChecked(boolean checked){
			checkBox.setChecked(checked);		
			
			if(checked){
				activity.onPaymentActived();

				// Unlike channel rows, any bound card shows the coupon amount whenever
				// jfCardBalance exists and couponAmount is non-empty.
				if (payListResponse.jfCardBalance != null) {
					//支付界面显示获取券后金额
					if (TextUtils.isEmpty(payListResponse.jfCardBalance.couponAmount)) {
						activity.setPayMoney(paymentReq.totalAmount);
					} else {
						activity.setPayMoney(payListResponse.jfCardBalance.couponAmount);
					}
				} else {
					activity.setPayMoney(paymentReq.totalAmount);
				}
			}
		}
		
		public void setSelectable(boolean selectable){
			this.selectable = selectable;
			// Disabled cards stay visible at 60% opacity, and their tap shows the limit message.
			this.setAlpha(selectable? 1.0f : 0.6f);
		}
		
		public boolean isSelectable(){
			return selectable;
		}
	}
	
    
	/**
	 * Hides the error view, shows the loading bar and starts the request chain; the bar is hidden
	 * again in the response callbacks.
	 */
	private void loadPayData(){
    	loadErrLayout.dismiss();
    	loadingBar.setVisibility(View.VISIBLE);
    	
    	requestPayList();
    }
    
	
	/**
	 * Sends the order and member data plus cardLimit so the server can tailor the card list. All
	 * three outcomes reveal the content and apply the default selection, so a failed card query
	 * still shows the channels.
	 */
	private void queryBindCards() {
		BankCardBindListReqBody reqBody = new BankCardBindListReqBody();
		reqBody.memberId = paymentReq.memberId;
		reqBody.cardLimit = cardLimit;
		
		reqBody.payInfo = paymentReq.payInfo;
		reqBody.projectTag = paymentReq.projectTag;
		reqBody.orderSerialId = paymentReq.orderSerialId;
		reqBody.orderAmount = paymentReq.totalAmount;
		reqBody.isReturnActionInfo = "1";

		NetRequest netRequest = RequestFactory.create(
				new GatewayRequest(PayServiceType.JIN_FU_BIND_LIST), reqBody,
				BankCardBindListResBody.class);
		
		activity.sendRequest(netRequest, new ResponseListener() {

			@Override
			public void onCanceled(CancelInfo cancelObj) {
			}

			@Override
			public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
				contentLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				applyDefaultSelection();
			}

			@Override
			public void onSuccess(JsonResponse response, RequestInfo reqInfo) {
				bindCardList = (BankCardBindListResBody) response
						.getPreParseResponseBody();
				contentLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				applyDefaultSelection();
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo reqInfo) {
				contentLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				applyDefaultSelection();
			}

		});
	}
	
	
	/**
	 * Builds the channel-list request from paymentReq. lastPayType prefers the request's
	 * priorityPayWay, then the saved "pay_last_pay_way" preference, else null.
	 */
	private void requestPayList(){
    	GetPayListReq payListReq = new GetPayListReq();
		payListReq.memberId = paymentReq.memberId;  
		payListReq.mobile = paymentReq.mobile;
		payListReq.orderId = paymentReq.orderId;
		payListReq.batchOrderId = paymentReq.batchOrderId;
    	payListReq.projectTag = paymentReq.projectTag;
    	payListReq.totalAmount = paymentReq.totalAmount;
    	payListReq.tcbMemberId = paymentReq.tcbMemberId;
    	// An empty payInfo is sent as a single space, not as empty or null.
    	payListReq.payInfo = TextUtils.isEmpty(paymentReq.payInfo) ? " ": paymentReq.payInfo;
    	
    	if(!TextUtils.isEmpty(paymentReq.priorityPayWay)){
    		payListReq.lastPayType = paymentReq.priorityPayWay;
    	}else{
    		payListReq.lastPayType = PaySpHelper.getPaySharedPreferences(activity).getString("pay_last_pay_way", null);
    	}
    	
    	payListReq.cardLimit = cardLimit;
    	
    	NetRequest netRequest = RequestFactory.create(
				new GatewayRequest(PayServiceType.GET_PAY_NOTICE), payListReq, GetPayListResponse.class);
		
		activity.sendRequest(netRequest, new ResponseListener(){

			@Override
			public void onCanceled(CancelInfo cancelObj) {
				
			}

			@Override
			public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
				// Errors only hide the loading bar; the content area is not made visible on this
				// path.
				loadingBar.setVisibility(View.GONE);			
			}

			@Override
			public void onSuccess(JsonResponse response, RequestInfo reqInfo) {
				payListResponse = (GetPayListResponse)response.getPreParseResponseBody();
				
				// A null body leaves the loading bar visible and shows nothing else.
				if(payListResponse != null){
					if("1".equals(payListResponse.isShowNotice)){
						tipContainer.setVisibility(View.VISIBLE);
						tipText.setText(payListResponse.isShowNoticeText);
					}else{
						tipContainer.setVisibility(View.GONE);
					}

					// Cards are fetched only when isShowll is "0" and a member id exists; the card
					// callback then applies the default selection. Otherwise the default is
					// applied at once.
					if("0".equals(payListResponse.isShowll) && !TextUtils.isEmpty(paymentReq.memberId)){ //查询绑定列表						 
						queryBindCards(); 
					}else{
						contentLayout.setVisibility(View.VISIBLE);
					    loadingBar.setVisibility(View.GONE);						
						applyDefaultSelection();
					}
				}			
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo reqInfo) {
				loadingBar.setVisibility(View.GONE);	
			}
			
		});
	}
	
	
    /**
     * True when any channel has a display value other than "1", including a null display; this
     * decides whether the "more" button appears.
     */
    private boolean hasHiddenPayWay(){
    	boolean hasHidden = false;
   	
		if(payListResponse != null && payListResponse.payTypeList != null){
	        for (PaymentInfo paymentInfo : payListResponse.payTypeList) {
				if(!"1".equals(paymentInfo.display)){
					hasHidden =  true;
					break;
				}
	        }
		}
		
		return hasHidden;
    }
    
	
	/**
	 * Needs payListResponse non-null; both callers reach here only after a successful, non-null
	 * pay-list response. A card found from the saved "pay_last_card_id" stops the channel default
	 * from applying.
	 */
	private void applyDefaultSelection(){
		String payType = payListResponse.defaultCheckedPayType;
		String lastCardId = PaySpHelper.getPaySharedPreferences(activity).getString("pay_last_card_id", "");
		
		//先绑定卡列表，后支付渠道列表。再根据上一次选择的银行卡id，选择默认支付方式
		boolean hasDefaultSelection = false;
		if("0".equals(payListResponse.isShowll)){
			hasDefaultSelection = addBankCards(bindCardList, payType, lastCardId);		
		}		
		addPayWayViews(payType, hasDefaultSelection);
		
		if(hasHiddenPayWay()){
			morePayWayButton.setVisibility(View.VISIBLE);
		}else{
			morePayWayButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Appends the hidden channels after everything already shown. None is preselected, even if one
	 * matches the default pay type.
	 */
	private void addHiddenPayWays(){		
		if(payListResponse == null || payListResponse.payTypeList == null){
			return;
		}
		
        for (PaymentInfo paymentInfo : payListResponse.payTypeList) {			
			if(!"1".equals(paymentInfo.display)){
	            PayWayItemView payItemView = new PayWayItemView(activity);
	            payItemView.setPaymentInfo(paymentInfo);
	            
	            payWayContainer.addView(payItemView);        	
			}
        }
	}
	
	
	/**
	 * Unchecking a jfcard channel through setChecked(false) also hides its input and keyboard.
	 */
	private void clearSelection(){
		if(selectedCard != null){
			selectedCard.setChecked(false);
			selectedCard = null;
		}
		
		if(selectedPayWay != null){
			selectedPayWay.setChecked(false);
			selectedPayWay = null;
		}
	}
	

    /**
     * The button hides itself after one tap, so hidden channels are appended only once.
     */
    OnClickListener moreClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			addHiddenPayWays();
			morePayWayButton.setVisibility(View.GONE);
		}
    	
    };

	public interface PriceCheckCallback {
	}

	public interface CheckPriceChangeListener {
		void checkPrice(HashMap<String, String> cardInfo,
				PriceCheckCallback callback);
	}

	/**
	 * An empty card number shows a dialog and stops. Otherwise the helper gets the balance extras
	 * when present, then checks the number against cardLimit and useCvv2.
	 */
	private void payWithJfCard() {
		if (!isCardNoEntered()) {
			DeviceInfoUtil
					.showConfirmDialog(activity, "请输入卡号");
			
		} else {
			BankCardPayHelper helper = new BankCardPayHelper(activity);    				
			if (payListResponse.jfCardBalance != null) {
				helper.setExtraInfo(payListResponse.jfCardBalance.canLifan, 
														payListResponse.jfCardBalance.waitMiSecound);
			}
			helper.checkCanBind(paymentReq, selectedPayWay.getCardNo(), payListResponse.useCvv2, cardLimit);
		}
	}

	/**
	 * Describes the selection to the activity's checkPrice. A bound card gives bank_name,
	 * card_type and pay_mark "jfcard", while a channel gives only its pay_mark. Payment does not
	 * start here, and the callback passed has no methods.
	 */
	private void checkPriceChange() {
		try {
			HashMap<String, String> cardInfo = new HashMap<String, String>();
			String payMark = "";
			if (null != selectedCard) {
				BankCard card = selectedCard.getBankCard();
				cardInfo.put("bank_name", card.bankName);
				cardInfo.put("card_type", card.cardTypeInfo);
				payMark = "jfcard";
			} else if (null != selectedPayWay) {
				payMark = selectedPayWay.getPaymentInfo().payMark;
			}
			cardInfo.put("pay_mark", payMark);

			if (this.activity instanceof CheckPriceChangeListener) {
				CheckPriceChangeListener listener = (CheckPriceChangeListener) this.activity;

				listener.checkPrice(cardInfo, new PriceCheckCallback() {
				});
			}
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement CheckPriceChangeListener");
		}
	}

	/**
	 * Assumes selectedPayWay is set; it is reached only through the jfcard channel branch of
	 * startPaymentDelayed.
	 */
	private boolean isCardNoEntered() {
		return !(TextUtils.isEmpty(selectedPayWay.getCardNo()));
	}

	/**
	 * Decides once where the pay button lives. Example: screen height 1920 px and density 3 give a
	 * threshold of 1920 - 70 * 3 = 1710; an anchor at y 1800 is below it, so the activity shows
	 * its own button and this one hides. Otherwise this button shows and the activity hides its
	 * own, and the next call decides again.
	 */
	public void updateButtonVisibility(){
		if(!buttonShown){
			int location[] = new int[2];
			archerView.getLocationOnScreen(location);
			if (location[1] > ScreenUtils.getScreenHeight(getContext()) - 70.0f * ScreenUtils.getDensity(getContext())) {
				activity.showButton();
				payButton.setVisibility(View.GONE);
				buttonShown = true;
			} else {
				activity.hideButton();
				payButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Asks the server to unbind the card with this bindCradCode. On success, the matching row is
	 * removed; if it was selected, the selection is cleared and the activity is told no payment is
	 * active.
	 */
	public void unbindCard(final String bindCradCode) {

		BankCardUnBindReqBody reqBody = new BankCardUnBindReqBody();
		reqBody.memberId = paymentReq.memberId;
		reqBody.bindCradCode = bindCradCode;

		NetRequest netRequest = RequestFactory.createNoResponse(
				new GatewayRequest(PayServiceType.JIN_FU_UN_BIND), reqBody);
		
		activity.sendRequest(netRequest, new ResponseListener() {

			@Override
			public void onCanceled(CancelInfo cancelObj) {
			}

			@Override
			public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
				ToastUtils.showToast(errInfo.getDesc(), activity);
			}

			@Override
			public void onSuccess(JsonResponse response, RequestInfo reqInfo) {
				BankCardItemView cardItemView = null;
				for(int i=0; i<payWayContainer.getChildCount(); i++){

					View child = payWayContainer.getChildAt(i);
					if(child instanceof BankCardItemView){
						BankCard bankCard = ((BankCardItemView)child).getBankCard();
						if(bindCradCode.equals(bankCard.bindCradCode)){
							cardItemView = (BankCardItemView)child;
							break;
						}
					}
				}
				
				// When no row matches the code, no row is removed and no toast is shown.
				if(cardItemView != null){
					if(selectedCard == cardItemView){
						selectedCard = null;
						activity.onPaymentUnActived();						
					}
					payWayContainer.removeView(cardItemView);
					ToastUtils.showToast("解绑成功", activity);
				}
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo reqInfo) {
				ToastUtils.showToast(response.getRspDesc(), activity);
			}
		});
	}


    private TextView priceText;
    /**
     * Prefixes the price with the label_rmb string, e.g. "99.00" becomes that label followed by
     * "99.00".
     */
    public void setPrice(String price){
        if(priceText != null){
        	priceText.setText(getResources().getString(R.string.label_rmb) + price);
        }
    }


	/**
	 * Changes totalAmount in the shared PaymentReq, which later row selections show and the
	 * payment helpers send.
	 */
	public void setNPrice(String nPrice) {
		paymentReq.totalAmount = nPrice;
	}

	public void enablePay(){
		if(payButton != null){
			payButton.setEnabled(true);
		}
	}

	public void disablePay(){
		if(payButton != null){
			payButton.setEnabled(false);
		}
	}

	/**
	 * Needs a selection. A jfcard channel, or an activity without CheckPriceChangeListener, starts
	 * payment directly; any other selection goes through checkPriceChange instead.
	 */
	public void pay(){
		if(selectedCard != null || selectedPayWay != null){
			if(activity instanceof CheckPriceChangeListener){

				if(selectedPayWay != null && "jfcard".equals(selectedPayWay.getPaymentInfo().payMark)){
					//金福卡无低价验证, 延迟开始支付
					startPaymentDelayed();
				}else{
					checkPriceChange();
				}
			}else{
				//不需要价格校验时直接延迟启动支付
				startPaymentDelayed();
			}
		} else{
			ToastUtils.showToast("请选择支付方式", activity);
		}
	}

	public void startPaymentDelayed() {

		// Runs on the handler's thread after 10 ms. A bound credit card asks for its CVV2 first when
		// the pay list sets useCvv2 "1"; any other bound card is paid at once.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				String payMark = null;

				// A selected card takes priority over a channel. The channel branch tracks the
				// payment, then dispatches by payMark ignoring case; marks other than alisecure,
				// wx and jfcard do nothing.
				if (selectedCard == null && selectedPayWay != null) {
					payMark = selectedPayWay.getPaymentInfo().payMark;
					PaymentTrackUtil.trackPayment(activity, payMark, paymentReq);

					if ("alisecure"
							.equalsIgnoreCase(payMark)) {
						aliPay();
					} else if ("wx"
							.equalsIgnoreCase(payMark)) {
						wxPay();
					} else if ("jfcard"
							.equalsIgnoreCase(payMark)) {
						payWithJfCard();
					}
				} else if (selectedCard != null) {
					BankCard card = selectedCard.getBankCard();
					// cardNo must have at least four characters here, the same slice setBankCard
					// shows.
					String lastFour = card.cardNo.substring(card.cardNo.length() - 4);
					if ("1".equals(payListResponse.useCvv2) && "2".equals(card.cardTypeInfo)) {
						Intent intent = new Intent(activity, PaymentCommonCreditCardVerifyActivity.class);
						intent.putExtras(PaymentCommonCreditCardVerifyActivity.getBundle(paymentReq, lastFour, card.bindCradCode, card.mobile, null, null));
						activity.startActivity(intent);
					} else {
						new BankCardPayHelper(activity).payByBankCard(paymentReq, card.bindCradCode, card.mobile, lastFour, "");
					}
				}
			}
		}, 10);
	}
	
	/**
	 * Created when the layout is constructed, so posted runnables run on that thread's Looper,
	 * normally the main thread.
	 */
	Handler handler = new Handler();

	protected void wxPay(){
		WeixinPayHelper helper = new WeixinPayHelper(activity);
		helper.startWeixinPay(paymentReq);		
	}

	/**
	 * Delegates to AliPayProcessor.pay2 with the shared PaymentReq.
	 */
	protected void aliPay(){
		AliPayProcessor aliPayHelper = new AliPayProcessor(activity);
		aliPayHelper.pay2(paymentReq);
	}

	
	public PaymentReq getPaymentReq(){
		return paymentReq;
	}
}
