/*
 * Shows the member's bound bank cards in a RecyclerView and keeps the list in step with the bind
 * and detail screens. loadCards fetches JIN_FU_BIND_LIST and replaces the cards field, which the
 * adapter reads directly. Tapping a card records selectedPosition and opens the detail screen for
 * a result; RESULT_OK under REQUEST_CODE_DELETE removes that row without a reload. Adding a card
 * routes to the bind screen, and its RESULT_OK, like onNewIntent, triggers a fresh load. errView
 * carries the loading, error and empty states while listContainer is hidden.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.config.route.PayRoute;
import com.lanvedor.service.module.pay.api.PayServiceType;
import com.lanvedor.service.module.pay.entity.BankCard;
import com.lanvedor.service.module.pay.entity.reqbody.BankCardBindListReqBody;
import com.lanvedor.service.module.pay.entity.resbody.BankCardBindListResBody;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.ui.DensityUtils;

import java.util.ArrayList;

public class PaymentBankCardListActivity extends ActionBarActivity {

	/**
	 * Shared with the adapter, which reads it on every count and bind. loadCards swaps in the
	 * server's list object, so it can become null, and getItemCount guards for that.
	 */
	private ArrayList<BankCard> cards = new ArrayList<>();
	private RecyclerView listView;
	private CardListAdapter adapter = new CardListAdapter();
	private LoadErrLayout errView;
	private RelativeLayout addCardView;
	private LinearLayout listContainer;
	/**
	 * Adapter position of the last tapped card, kept while the detail screen is open so
	 * onActivityResult knows which row to remove; -1 until a card is tapped.
	 */
	private int selectedPosition = -1;

	public static final int REQUEST_CODE_DELETE = 101;  //删除银行卡
	public static final int REQUEST_CODE_BIND = 102;     //增加银行卡

	private String emptyText;
	private String emptyHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWindowBackground(getResources().getDrawable(R.color.bg_main));
		setActionBarBackground(getResources().getDrawable(R.color.main_white));
		setNavigationIcon(R.drawable.arrow_common_back_rest);
		setContentView(R.layout.payment_bank_card_list);

		initViews();

		loadCards();
		setTitle("");

	}

	@Override
	protected void onNavigationClick() {
		onBackPressed();
	}

	private void initViews() {
		// Both the business-error path and the delete path reuse these texts when there is no card
		// to show.
		emptyText="没有常用银行卡";
		emptyHint="添加之后下单支付更便捷";

		addCardView = (RelativeLayout) findViewById(R.id.add_card);
		addCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened with REQUEST_CODE_BIND so a successful bind returns to onActivityResult,
				// which then reloads the list.
				Router.from(PayRoute.BIND_CARD).requestCode(REQUEST_CODE_BIND).route(mActivity);
			}
		});

		listContainer = (LinearLayout) findViewById(R.id.list_view_content);
		listView = (RecyclerView) findViewById(R.id.list_view);
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.addItemDecoration(new DividerDecoration());
		listView.setAdapter(adapter);
		setNestedScrollableView(listView, false);

		errView = (LoadErrLayout) findViewById(R.id.err_view);
		errView.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

			@Override
			public void onNoResultClick() {

			}

			@Override
			public void onErrorClick() {
				errView.showLoading();
				loadCards();
			}
		});
	}

	private void loadCards() {

		// The list is hidden first so only the loading state shows, and it is shown again only
		// when a non-empty list arrives.
		listContainer.setVisibility(View.GONE);
		errView.showLoading();

		BankCardBindListReqBody reqBody = new BankCardBindListReqBody();
		reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();

		NetRequest request = RequestFactory.create(new GatewayRequest(PayServiceType.JIN_FU_BIND_LIST), reqBody, BankCardBindListResBody.class);

		sendRequest(request, new ResponseListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo info) {

				BankCardBindListResBody bankCardBindListResBody = (BankCardBindListResBody) response.getPreParseResponseBody();
				if (bankCardBindListResBody != null) {
					// The field is replaced rather than filled, so notifyDataSetChanged makes the
					// adapter read the new list object.
					cards = bankCardBindListResBody.list;
					if (cards != null && cards.size() > 0) {
						listContainer.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo info) {
				// A business error is presented as the empty state, with the no-result icon and
				// hint, rather than as a retry screen.
				errView.showBizError(response.getHeader(), emptyText);
				errView.setNoResultTips(emptyHint);
				errView.setNoResultIcon(R.drawable.icon_no_result_changyongka);
				errView.showNoResult();

			}

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo info) {
				errView.showError(errorInfo, null);

			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_DELETE) {
			if (resultCode == RESULT_OK) {
				// Removes the row the detail screen was opened for, found through
				// selectedPosition. When the last card goes, the same empty state as a business
				// error is shown and the list is hidden.
				cards.remove(selectedPosition);
				adapter.notifyItemRemoved(selectedPosition);
				if (cards.size() < 1) {
					errView.showBizError((ErrorInfo) null, emptyText);
					errView.setNoResultTips(emptyHint);
					errView.setNoResultIcon(R.drawable.icon_no_result_changyongka);
					errView.showNoResult();
					listContainer.setVisibility(View.GONE);
				}

			}
		} else if (requestCode == REQUEST_CODE_BIND) {
			if (resultCode == RESULT_OK) {
				loadCards();
			}
		}
	}

	class CardListAdapter extends RecyclerView.Adapter {

		@Override
		public int getItemCount() {

			// Zero rows while cards is null, as when the response carries no list.
			return cards == null ? 0 : cards.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((CardViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		public CardViewHolder createHolder( ViewGroup parent, int viewType) {
			final CardViewHolder holder = new CardViewHolder(LayoutInflater.from(mActivity)
					.inflate(R.layout.payment_bank_card_list_item, parent, false));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time rather than captured at bind time,
					// because positions shift after removals.
					final int position = holder.getAdapterPosition();
					selectedPosition = position;
					final BankCard data = cards.get(position);
					Intent intent = new Intent(mActivity, PaymentBankCardDetailActivity.class);
					intent.putExtra("bankCard", data);
					startActivityForResult(intent, REQUEST_CODE_DELETE);
				}
			});

			return holder;
		}

		public void bindHolder(CardViewHolder holder, int position) {
			BankCard data = cards.get(position);
			ImageLoader.getInstance().displayImage(data.icon, holder.bankIcon, -1);
			holder.bankName.setText(data.bankName);

			int cardRes = 0;
			// Card type "2" gets the credit-card icon and "1" the debit-card icon; any other value
			// sets resource 0, leaving no type icon.
			if ("2".equals(data.cardTypeInfo)) {
				cardRes = R.drawable.icon_pay_xinyong;
			} else if ("1".equals(data.cardTypeInfo)) {
				cardRes = R.drawable.icon_pay_chuxuka;
			}
			holder.cardTypeIcon.setImageResource(cardRes);

			// Only the last four characters of cardNo are shown, e.g. a cardNo of 12345678 shows
			// 5678.
			holder.cardNumber.setText("" + data.cardNo.substring(data.cardNo.length()-4));
		}

		class CardViewHolder extends RecyclerView.ViewHolder {

			ImageView bankIcon;
			TextView bankName;
			ImageView cardTypeIcon;
			TextView cardNumber;

			public CardViewHolder(View view) {
				super(view);
				bankIcon = (ImageView) view.findViewById(R.id.bank_icon);
				bankName = (TextView) view.findViewById(R.id.bank_name);
				cardTypeIcon = (ImageView) view.findViewById(R.id.card_type);
				cardNumber = (TextView) view.findViewById(R.id.card_number);
			}

		}

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent delivered to this running screen reloads the list from the server.
		loadCards();
	}

	class DividerDecoration extends RecyclerView.ItemDecoration {

		private Paint linePaint = new Paint();
		private Paint backgroundPaint = new Paint();

		public DividerDecoration() {
			linePaint.setColor(getResources().getColor(R.color.main_line));
			backgroundPaint.setColor(getResources().getColor(R.color.main_white));
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// Inner dividers start 70dp from the left and the gap before them is filled white; the
			// last row's divider runs from 0.
			final int left = DensityUtils.dpToPx(mActivity, 70);
			final int right = parent.getWidth() - parent.getPaddingRight();

			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Each divider is 1px tall, placed just below the child's bottom margin, and fills
				// the 1px that getItemOffsets reserves.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + 1;
				if (i == childCount - 1) {
					c.drawRect(0, top, right, bottom, linePaint);
				} else {
					c.drawRect(left, top, right, bottom, linePaint);
					c.drawRect(0, top, left, bottom, backgroundPaint);
				}

			}
		}

		@Override
		public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
			// Reserves 1px below every item for the divider drawn in onDraw.
			outRect.set(0, 0, 0, 1);
		}

	}
}
