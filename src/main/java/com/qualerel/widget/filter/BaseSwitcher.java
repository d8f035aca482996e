/*
 * Shows a horizontal row of tab views, taken from its inflated children, together with a
 * full-width popup whose height is the screen height minus the status bar. Subclasses supply the
 * tab count, the tab lookup and one content view per position. createViews collects those content
 * views into adapterViews. The popup's RelativeLayout container holds the content, and its first
 * child is slid along y by a shared ObjectAnimator. The state field moves through 0 to 4 as the
 * popup opens and closes, and each change is reported to the status listener. A tab click reports
 * the index stored in that tab's tag.
 */
package com.qualerel.widget.filter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qualerel.utils.ui.ScreenUtils;

public abstract class BaseSwitcher extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the popup content. Switch animations always move its child at index 0.
     */
    private RelativeLayout container;
    /**
     * Created and given the end listener by a show run. Hide runs reuse it, so a hide needs an
     * earlier show.
     */
    private ObjectAnimator animator;

    protected Context context;
    PopupWindow popupWindow;
    /**
     * This is the popup height and also the y at which content sits fully below the visible area.
     */
    int contentHeight;
    private int screenWidth;

    View currentView; // 当前View
    // 0: 初始化状态
    // 1：切换中，要显示
    // 2：切换完成，已经显示
    // 3：切换中，要隐藏
    // 4：切换完成，已经隐藏
    int state = 0;
    private View[] childViews;
    private View[] adapterViews;
    /**
     * Read once from getCount in onFinishInflate. It sizes both the tab array and the content
     * array.
     */
    private int count;

    public BaseSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPopup(context);
    }

    /**
     * 初始化
     */
    private void initPopup(Context context) {
        this.context = context;

        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        // For example, heightPixels 1920 with a 72 px status bar gives contentHeight 1848.
        contentHeight = metrics.heightPixels - ScreenUtils.getStatusBarHeight(context); // 再减去顶部状态栏的高度

        setOrientation(HORIZONTAL);

        // popup常规设置
        container = new RelativeLayout(this.context);
        // Taps on the container background, outside the content, go to onTouchOutside.
        container.setOnClickListener(clickListener);
        popupWindow = new PopupWindow(container, screenWidth, contentHeight);
        // Every dismissal, including one from an outside touch, ends in state 4.
        popupWindow.setOnDismissListener(dismissListener);
        // popupWindow 是否获取焦点等设置
        configurePopup(popupWindow);
    }

    /**
     * @param show true: 打开pop，false: 隐藏pop
     */
    private void animateSwitch(boolean show) {

        // The container must already hold content, because its first child is read here.
        currentView = container.getChildAt(0);

        state = show ? 1 : 3;
        notifyStatusChanged();

        // Taken from the layout params, not from a measured size. The resting y for a shown view
        // is contentHeight minus this value.
        int height = currentView.getLayoutParams().height;

        if (show) {
            // 先置于底部
            animator = ObjectAnimator.ofFloat(currentView, "y", contentHeight, contentHeight);
            animator.end();
            animator.addListener(animatorListener);
        }

        // On a show run this is contentHeight. On a hide run it is the last y the animator
        // reached.
        float startY = (float) animator.getAnimatedValue();

        // Example: contentHeight 1848 and height 600 make a show slide from 1848 to 1248 over 300
        // ms. A hide slides back to 1848 over 200 ms.
        animator.setFloatValues(startY, show ? contentHeight - height : contentHeight);
        animator.setDuration(show ? 300 : 200);
        animator.start();
    }

    private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            state = 4;
            notifyStatusChanged();
        }
    };

    final void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChanged(state);
        }
    }

    final void clearContainer() {
        container.removeAllViews();
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onTouchOutside(v);
        }
    };

    /**
     * 创建view
     */
    public abstract View obtainView(int position);

    /**
     * 隐藏
     */
    public void hide() {
        // Runs only while the popup is showing, not already hiding, and past the initial state.
        if (popupWindow.isShowing() && state != 3 && state != 0) {
            animateSwitch(false);
        }
    }

    /**
     * 是否可以点击空白隐藏
     */
    protected void onTouchOutside(View view) {

    }

    private final EmptyAnimatorListener animatorListener = new EmptyAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The target is the view that was current when this run started.
            View view = (View) ((ObjectAnimator) animation).getTarget();
            // This fires at the end of both show and hide runs. A hide run dismisses the popup;
            // a show run reports state 2 only when the target's layout height is nonzero.
            if (state == 3) {
                popupWindow.dismiss();
            } else if (view.getLayoutParams().height != 0) {
                state = 2;
                notifyStatusChanged();
            }
        }
    };

    /**
     * pop设置，比如设置touchable 等属性
     */
    protected void configurePopup(PopupWindow popupWindow) {
        // An outside touch dismisses the popup directly, which skips the hide animation and state
        // 3.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false); // false: 不处理setOnTouchListener的touch事件
    }

    public abstract View findChildView(int index);

    /**
     * Uses the count read at inflation. If called before onFinishInflate, count is 0 and the array
     * is empty.
     */
    public void createViews() {
        adapterViews = new View[count];
        for (int i = 0; i < count; i++) {
            adapterViews[i] = obtainView(i);
        }
    }

    public abstract int getCount();

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag holds the Integer index set at inflation, and parsing its text recovers that
            // index.
            itemClickListener.onItemClick(v, Integer.parseInt(v.getTag().toString()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        count = getCount();

        childViews = new View[count];
        for (int i = 0; i < count; i++) {
            childViews[i] = findChildView(i);
            // Example: the third child gets tag 2, so clicking it reports index 2.
            childViews[i].setTag(i);
            childViews[i].setOnClickListener(this);
        }
    }

    /**
     * 空的动画监听
     */
    private class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private OnItemClickListener itemClickListener;

    /**
     * item 点击后执行
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnStatusChangedListener statusListener;

    /**
     * 状态改变时回调
     */
    public interface OnStatusChangedListener {
        /**
         * The values are the 0 to 4 codes documented on the state field.
         */
        void onStatusChanged(int state);
    }

    public void setOnStatusChangedListener(OnStatusChangedListener statusListener) {
        this.statusListener = statusListener;
    }

}
