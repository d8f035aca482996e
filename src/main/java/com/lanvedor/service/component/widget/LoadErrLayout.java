/*
 * A relative layout that inflates two error panels: a no-result panel with main text, tip, retry
 * button and condition area, and a no-network panel with main text, tip and refresh button. The
 * show methods switch one panel visible and the other gone, and separate methods set the
 * visibility of the whole layout, so a caller may have to do both. Many public methods only
 * forward to a few core ones: showNetworkError, showErrorByCode, showNoResult, showErrorState and
 * resetViews. Both buttons report to one ErrorClickListener, whose default methods chain so a
 * listener can override any of several names. Views are looked up once in initViews; in edit mode
 * nothing is inflated and the fields stay null.
 */
package com.lanvedor.service.component.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;

/**
 * 加载失败 自定义UI
 */
public class LoadErrLayout extends RelativeLayout implements View.OnClickListener {

	private TextView noResultText;
	private TextView noWifiText;
	private TextView noResultTipText;
	private TextView noWifiTipText;
	private Button retryButton;
	private Button refreshNetButton;
	private View noResultView;
	private View noWifiView;
	private ErrorClickListener errorClickListener;

	private View noResultMarginView;
	private View noWifiMarginView;

    private LinearLayout noResultConditionLayout;


    public LoadErrLayout(Context context) {
        super(context);
        initViews();
    }

    public LoadErrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadErrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

	private void initViews() {
		// In the layout editor preview the method returns before inflating, so every view field
		// stays null.
		if (isInEditMode()) {
			return;
		}

		setGravity(Gravity.CENTER_HORIZONTAL);

		// Inflated without a parent and added at the end with addView, which gives it the
		// RelativeLayout default wrap_content params.
		View loadErrView = inflate(getContext(), R.layout.layout_err, null);
		// These null checks let a layout without one of the included panels inflate, but most show
		// methods later use the panel fields without checking for null.
		if (loadErrView != null) {
			noResultView = loadErrView.findViewById(R.id.include_noresult);
			noWifiView = loadErrView.findViewById(R.id.include_nowifi);
		}
		if (noResultView != null) {
			noResultText = (TextView) noResultView.findViewById(R.id.load_tv_noresult);
			noResultMarginView = noResultView.findViewById(R.id.margin_top_view);

			noResultTipText = (TextView) noResultView.findViewById(R.id.load_tv_tips);
			retryButton = (Button) noResultView.findViewById(R.id.load_btn_retry);

            noResultConditionLayout = (LinearLayout) noResultView.findViewById(R.id.ll_noresult_conditions);
		}
		if (noWifiView != null) {
			noWifiText = (TextView) noWifiView.findViewById(R.id.load_tv_nowifi);
			noWifiMarginView = noWifiView.findViewById(R.id.nowifi_margin_top_view);

			noWifiTipText = (TextView) noWifiView.findViewById(R.id.load_tv_nowifi_tips);
			refreshNetButton = (Button) noWifiView.findViewById(R.id.load_btn_refresh_net);
		}

		if (refreshNetButton != null) {
			refreshNetButton.setOnClickListener(this);
		}

		if (retryButton != null) {
			retryButton.setOnClickListener(this);
		}

		addView(loadErrView);
	}


	/**
	 * 展示默认暂无满足条件方案时的提示语
	 */
	public void showDefaultNoResult() {
		// Hides the main text and restyles the tip as bold, title-sized hint text. It changes
		// neither the tip's visibility nor the visibility of the whole layout.
		noResultText.setVisibility(GONE);
		noResultView.setVisibility(VISIBLE);
		noWifiView.setVisibility(GONE);
		noResultTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
		noResultTipText.getPaint().setFakeBoldText(true);
		noResultTipText.setTextColor(getResources().getColor(R.color.main_hint));
	}

	/**
	 * 网络加载失败时异常情况处理(无网络，网络连接失败)
	 */
	public void showNetworkError(ErrorInfo errorInfo, String errStr) {
		setVisibility(View.VISIBLE);
		if (errorInfo != null) {
			noResultView.setVisibility(GONE);
			noWifiView.setVisibility(VISIBLE);
			showNoWifiTips();

			// Only code -50 gets the disconnect strings; every other code gets the
			// connection-failure strings. For example, code -2 lands in the else branch here,
			// while showErrorByCode gives -2 its own message.
			if (errorInfo.getCode() == -50) {// 网络已断开，请检查网络诶
				noWifiText.setText(R.string.common_nowifi_disconnect_title);
				// In large refresh mode the icon is left off; otherwise the no-network icon is
				// placed above the text.
				noWifiText.setCompoundDrawables(null, largeRefresh ? null : ToastUtils.getDrawableWithBounds(getContext(), R.drawable.icon_no_network, 0, 0), null, null);
				noWifiTipText.setText(R.string.common_nowifi_disconnect_tips);
            } else {// 网络连接失败
				noWifiText.setText(R.string.common_nowifi_networkerror_title);
				noWifiText.setCompoundDrawables(null,   largeRefresh ? null : ToastUtils.getDrawableWithBounds(getContext(), R.drawable.icon_no_network, 0, 0), null, null);
				noWifiTipText.setText(R.string.common_nowifi_networkerror_tips);
            }
			refreshNetButton.setText(R.string.common_nowifi_button_retry);
        } else {
			noWifiView.setVisibility(GONE);
			noResultView.setVisibility(VISIBLE);
			if (!TextUtils.isEmpty(errStr)) {
				noResultText.setText(errStr);
            } else {
				noResultText.setText(R.string.common_nowifi_networkerror_title);
			}
        }
	}

	/**
	 * header error.
	 *
	 * @param err     ResponseHeader
	 * @param showStr become default,if you dont set it
	 */
	@Deprecated
	public void showHeaderError(ResponseContent.Header err, String showStr) {
        setVisibility(View.VISIBLE);
        // A non-null header only reveals the retry button and never hides it. An empty showStr
        // keeps whatever text was set before.
        if (err != null) {
            retryButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(showStr)) {
            noResultText.setText(showStr);
        }
        noWifiView.setVisibility(GONE);
        noResultView.setVisibility(VISIBLE);
    }

	/**
	 * 暂无满足条件的方案(有服务，但是没有信息，拓展为：暂无XXX)
	 */
    public void showNoResult(String errStr) {

        // An empty errStr keeps the previous text. The whole layout's visibility is not changed,
        // so a hidden layout stays hidden; show(...) is the variant that makes it visible.
        if (!TextUtils.isEmpty(errStr)) {
            noResultText.setText(errStr);
        }
        noResultView.setVisibility(VISIBLE);
        noWifiView.setVisibility(GONE);
    }

	/**
	 * 暂无满足条件的方案(有服务，但是没有信息，拓展为：暂无XXX)
	 *
	 * @param errStr 暂无文案
	 * @param drawableId 显示的画面icon
	 */
	public void showNoResultWithIcon(String errStr, int drawableId){
		showNoResult(errStr);
		setNoResultIcon(drawableId);
	}

    /**
     * 刷新按钮--->大大大按钮
     */
    private boolean largeRefresh = false;
    /**
     * Returns false and changes nothing if either view is missing. The large mode uses fixed
     * dimension-resource sizes and the hint text size. The normal mode uses full width, a 48dp
     * height and the title text size.
     */
    public boolean setRefreshButtonLarge(boolean bLarge) {
		if (refreshNetButton == null || noWifiText == null) {
			return false;
		}
		largeRefresh = bLarge;
		// The existing params object is edited and then passed back through setLayoutParams so the
		// new size is laid out.
		ViewGroup.LayoutParams lp = refreshNetButton.getLayoutParams();
		if (bLarge) {
			lp.width = getResources().getDimensionPixelSize(R.dimen.load_btn_refresh_net_width);
			lp.height = getResources().getDimensionPixelSize(R.dimen.load_btn_refresh_net_height);
			refreshNetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        } else {
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = DensityUtils.dp2px(getContext(), 48.0F);
			refreshNetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
		}
		refreshNetButton.setLayoutParams(lp);
		// Switching back to normal does not bring the icon back here; the next showNetworkError
		// does, because largeRefresh is then false.
		if (bLarge) {
			noWifiText.setCompoundDrawables(null, null, null, null);
        }
		return true;
	}

	/**
	 * 隐藏内容
	 */
	public void hideContent() {
		noResultView.setVisibility(GONE);
		noWifiView.setVisibility(GONE);
	}

	/**
	 * Back to the state after inflation: no panel, no tip, no retry button, no icon.
	 */
	public void resetViews() {
		hideContent();
		noResultText.setVisibility(VISIBLE);
		// Leaving the text empty is what lets showErrorState later fill in the server error
		// message.
		noResultText.setText("");
		noResultText.setCompoundDrawables(null, null, null, null);
		noResultTipText.setVisibility(GONE);
		retryButton.setVisibility(GONE);
		noWifiTipText.setVisibility(GONE);
		refreshNetButton.setVisibility(VISIBLE);
	}

	public void reset() {
		resetViews();
	}

	/**
	 * Reset and hidden until an error is shown.
	 */
	public void initDefaultState() {
		resetViews();
		setVisibility(GONE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void hideError() {
		hide();
	}

	public void dismiss() {
		hide();
	}

	/**
	 * While loading the layout keeps its place but shows no panel.
	 */
	public void showLoading() {
		hideContent();
		setVisibility(VISIBLE);
	}

	/**
	 * Hides the layout if it still shows no panel; a shown error stays.
	 */
	public void hideLoading() {
		if (noResultView.getVisibility() != VISIBLE && noWifiView.getVisibility() != VISIBLE) {
			setVisibility(GONE);
		}
	}

	public void setRetryEnabled(boolean enabled) {
		retryButton.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void setErrorEnabled(boolean enabled) {
		setRetryEnabled(enabled);
	}

	/**
	 * The no-network panel for a non-null errorInfo, otherwise the no-result panel with errStr.
	 */
	public void showError(ErrorInfo errorInfo, String errStr) {
		showNetworkError(errorInfo, errStr);
	}

	public void showBizError(ResponseContent.Header err, String showStr) {
		showHeaderError(err, showStr);
	}

	/**
	 * Unlike calling showErrorByCode directly, this first makes the whole layout visible.
	 */
	public void showBizError(ErrorInfo errorInfo, String showStr) {
		setVisibility(View.VISIBLE);
		showErrorByCode(errorInfo, showStr);
	}

	/**
	 * The no-result panel with its retry button; an empty text becomes the server error message.
	 */
	public void showErrorState() {
		setVisibility(View.VISIBLE);
		// The default message is used only when no text is set, so a message set earlier, for
		// example by setNoResultText, stays.
		if (TextUtils.isEmpty(noResultText.getText())) {
			noResultText.setText(R.string.common_server_error_msg);
		}
		noWifiView.setVisibility(GONE);
		noResultView.setVisibility(VISIBLE);
		retryButton.setVisibility(VISIBLE);
	}

	public void applyBizErrorStyle() {
		showErrorState();
	}

	public void showNoResult() {
		showNoResult(null);
	}

	public void showNoResultView() {
		showNoResult(null);
	}

	public void showNoResult(String errStr, int drawableId) {
		showNoResultWithIcon(errStr, drawableId);
	}

	/**
	 * The only no-result entry point that also makes the whole layout visible.
	 */
	public void show(String errStr, int drawableId) {
		setVisibility(VISIBLE);
		showNoResultWithIcon(errStr, drawableId);
	}

	public void setNoResultText(String str) {
		noResultText.setText(str);
	}

	/**
	 * Sets the empty text and icon; what is shown is left as it is.
	 */
	public void setEmptyMessage(String str, int drawableId) {
		noResultText.setText(str);
		setNoResultIcon(drawableId);
	}


	/**
	 * @param showStr   显示文案，如果不写会以errinfo的desc为主
	 */
	@Deprecated
	public void showErrorByCode(ErrorInfo errorInfo, String showStr) {
		// Both panels are hidden first, then the code picks one. Codes -2, -50 and -51 use the
		// no-network panel with fixed messages and ignore showStr. Any other code uses the
		// no-result panel with showStr, or with errorInfo's desc when showStr is empty.
		if (errorInfo != null) {
			noResultView.setVisibility(GONE);
			noWifiView.setVisibility(GONE);
			switch (errorInfo.getCode()) {
				case -2: // 本地没有网络的错误
					noWifiView.setVisibility(VISIBLE);
					noWifiText.setText(getResources().getString(R.string.common_no_network_msg));
					noWifiText.setCompoundDrawables(null, ToastUtils.getDrawableWithBounds(getContext(), R.drawable.icon_no_network, 0, 0), null, null);
					break;
				case -50:
					noWifiView.setVisibility(VISIBLE);
					noWifiText.setText(getResources().getString(R.string.common_network_connect_failed_msg));
					noWifiText.setCompoundDrawables(null, ToastUtils.getDrawableWithBounds(getContext(), R.drawable.icon_no_network, 0, 0), null, null);
					break;
				case -51:
					noWifiView.setVisibility(VISIBLE);
					noWifiText.setText(getResources().getString(R.string.common_server_error_msg));
					noWifiText.setCompoundDrawables(null, ToastUtils.getDrawableWithBounds(getContext(), R.drawable.icon_no_service, 0, 0), null, null);

					// The refresh button stays hidden afterwards, even for a later -2 or -50 here;
					// only resetViews makes it visible again.
					refreshNetButton.setVisibility(GONE); // 错误码为-51的时候，不显示刷新按钮
					break;
				default:
					if (!TextUtils.isEmpty(showStr)) {
						noResultText.setText(showStr);
					} else {
						noResultText.setText(errorInfo.getDesc());
					}
					noWifiView.setVisibility(GONE);
					noResultView.setVisibility(VISIBLE);
					break;
			}
		} else {
			if (!TextUtils.isEmpty(showStr)) {
				noResultText.setText(showStr);
			} else {
				noResultText.setText(getResources().getString(R.string.common_server_error_msg));
			}
			noWifiView.setVisibility(GONE);
			noResultView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 隐藏刷新按钮
	 */
	public void hideRefreshButton() {
		refreshNetButton.setVisibility(GONE);
	}

	/**
	 * 当网络连接失败时，显示提示语
	 */
	public void showNoWifiTips(){
		// Makes the no-network tip visible and sets the main no-network text to title size; the
		// tip text itself is set by setNoWifiTips.
		noWifiTipText.setVisibility(VISIBLE);
		noWifiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
	}

	/**
	 * 隐藏重试按钮
	 */
	public void hideRetryButton() {
		retryButton.setVisibility(GONE);
	}

	/**
	 * 显示重试按钮
	 */
	public void showRetryButton() {
		retryButton.setVisibility(VISIBLE);
	}

	public TextView getLoadNoReslutTipTextView() {
		return noResultTipText;
	}

	public Button getLoad_btn_refresh_net() {
		return refreshNetButton;
	}

	public Button getLoad_btn_retry() {
		return retryButton;
	}

	public TextView getLoad_tv_noresult() {
		return noResultText;
	}

	public TextView getLoad_tv_nowifi() {
		return noWifiText;
	}

	public LinearLayout getNoresultConditionLayout() {
		return noResultConditionLayout;
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id. With no
		// ErrorClickListener set, clicks are ignored.
		int id = v.getId();
		if (id == R.id.load_btn_retry) {
			if (errorClickListener != null) {
				errorClickListener.onRetryClick();
			}
		} else if (id == R.id.load_btn_refresh_net) {
			if (errorClickListener != null) {
				errorClickListener.onRefreshNetClick();
			}
		}
	}


	public void setErrorClickListener(ErrorClickListener errorClickListener) {
		this.errorClickListener = errorClickListener;
	}

	public interface ErrorClickListener {
		/**
		 * 刷新按钮点击监听
		 */
		public default void onRefreshNetClick() {
			onErrorClick();
		}

		/**
		 * 重试按钮点击监听(针对暂无XXX页面)
		 */
		public default void onRetryClick() {
			onNoResultClick();
		}

		// Listeners name the two clicks in several ways and override only the pair they use.
		// Each default hands on to the next name, so a refresh click reaches whichever of
		// onErrorClick, onErrorRetry, onReload, onReloadClick, onSecondaryClick or onRetry is
		// overridden, and a retry click reaches onNoResultClick or onNoResultRetry.
		public default void onErrorClick() {
			onErrorRetry();
		}

		public default void onErrorRetry() {
			onReload();
		}

		public default void onReload() {
			onReloadClick();
		}

		public default void onReloadClick() {
			onSecondaryClick();
		}

		public default void onSecondaryClick() {
			onRetry();
		}

		/**
		 * End of the refresh chain and empty by default, so a listener that overrides none of the
		 * six names does nothing on a refresh click.
		 */
		public default void onRetry() {
		}

		public default void onNoResultClick() {
			onNoResultRetry();
		}

		public default void onNoResultRetry() {
		}
	}

	/**
	 * 设置内部两个错误页面的margin_top_view高度
	 *
	 * @param height 高度
	 */
	public void setInnerMarginTopHeight(int height) {
		if (noResultMarginView != null) {
			// Replacing the params outright drops any margins or weight the margin views had
			// before; only the height is kept meaningful, with width 0.
			noResultMarginView.setLayoutParams(new LinearLayout.LayoutParams(0, height));
		}
		if (noWifiMarginView != null) {
			noWifiMarginView.setLayoutParams(new LinearLayout.LayoutParams(0, height));
		}
	}

	/**
	 * 设置按钮点击监听前显示文字
	 */
	public void setNoResultBtnText(int resId){
		setNoResultBtnText(getResources().getString(resId));
	}

	/**
	 * 设置按钮点击监听前显示文字
	 */
	public void setNoResultBtnText(String str){
		if(!TextUtils.isEmpty(str)){
			retryButton.setText(str);
		}
	}

	/**
	 * 设置主文案图片
	 */
	public void setNoResultIcon(int resId){
		// Any exception, such as one from an invalid resource id, is swallowed, and the main text
		// keeps its previous drawable.
		try{
			noResultText.setCompoundDrawables(null, ToastUtils.getDrawableWithBounds(getContext(), resId, 0, 0), null, null);
		}catch (Exception e){
		}
	}

	/**
	 * 设置提示文案
	 */
	public void setNoResultTips(int resId) {
		// If the string resource cannot be resolved, the main text is hidden, not the tip.
		try {
			setNoResultTips(getResources().getString(resId));
		} catch (Exception e){
			noResultText.setVisibility(GONE);
		}
	}

	/**
	 * Shows the no-result panel with the icon and the tip under it.
	 */
	public void setNoResultTips(String str, int drawableId) {
		noResultView.setVisibility(VISIBLE);
		noWifiView.setVisibility(GONE);
		setNoResultIcon(drawableId);
		setNoResultTips(str);
	}

	/**
	 * 设置提示文案
	 */
	public void setNoResultTips(String str) {
		try {
			// An empty string leaves the tip as it was. A non-empty one shows the tip and enlarges
			// the main text to title size.
			if (!TextUtils.isEmpty(str)) {
				noResultTipText.setVisibility(VISIBLE);
				noResultTipText.setText(str);
				noResultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
			}
		} catch (Exception e){
			noResultText.setVisibility(GONE);
		}
	}

	/**
	 * 设置按钮点击监听前显示文字
	 */
	public void setNoWifiBtnText(int resId){
		setNoWifiBtnText(getResources().getString(resId));
	}

	/**
	 * 设置按钮点击监听前显示文字
	 */
	public void setNoWifiBtnText(String str){
		if(!TextUtils.isEmpty(str)){
			refreshNetButton.setText(str);
		}
	}

	/**
	 * 设置主文案
	 */
	public void setNoWifiContent(String str) {
		if (!TextUtils.isEmpty(str)) {
			// The string is parsed as HTML, so markup such as <b> is rendered. An empty string
			// keeps the old text, but the no-network panel is still switched on.
			noWifiText.setText(Html.fromHtml(str));
		}
		noResultView.setVisibility(GONE);
		noWifiView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置提示文案
	 */
	public void setNoWifiTips(int resId) {
		try {
			setNoWifiTips(getResources().getString(resId));
		} catch (Exception e){
			noWifiText.setVisibility(GONE);
		}
	}

	/**
	 * 设置提示文案
	 */
	public void setNoWifiTips(String str) {
		try {
			// Only the text is set; the tip becomes visible through showNoWifiTips or
			// showNetworkError.
			if (!TextUtils.isEmpty(str)) {
				noWifiTipText.setText(str);
			}
		} catch (Exception e){
			noWifiText.setVisibility(GONE);
		}
	}

	/**
	 * 设置主文案
	 */
	public void setResultContent(String str) {
		// The same as setNoWifiContent, but for the no-result panel: the text is parsed as HTML,
		// and the panel is switched on even when str is empty.
		if (!TextUtils.isEmpty(str)) {
			noResultText.setText(Html.fromHtml(str));
		}
		noResultView.setVisibility(View.VISIBLE);
		noWifiView.setVisibility(GONE);
	}
}
