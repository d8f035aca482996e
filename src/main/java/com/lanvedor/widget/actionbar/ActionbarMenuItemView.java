/*
 * Custom action bar item that shows either an image or a title, plus an optional side icon beside
 * the title, a numeric badge and a dot badge. Every constructor except the layout one inflates a
 * fixed layout and caches the child views. setMenuItemInfo then copies an ActionbarItemInfo onto
 * those views, choosing whether the image or the text is visible and placing the side icon by its
 * position. Taps go to the stored ItemClickCallback. A long press on an image-only item that has a
 * title shows the title in a toast near the item.
 */
package com.lanvedor.widget.actionbar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.R;
import com.lanvedor.widget.actionbar.ActionbarItemInfo.ItemPosition;
import com.qualerel.utils.ui.DensityUtils;

public class ActionbarMenuItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The image and the title text are toggled together by setImageVisible, so after it runs
     * exactly one of them is visible.
     */
    private ImageView menuItemImageButton;
    private TextView menuItemTextView;

    /**
     * Badge views, whose visibility is driven by setRedCount and setRedDot.
     */
    private TextView redCountView;
    private View redDotView;

    private Context context;

    private ItemClickCallback itemClickCallback;


    private ImageView menuItemTextViewIcon;




    /**
     * Kept for the long-press toast. It is set by setTitle, or by setMenuItemInfo when the title
     * is non-empty.
     */
    private String title;


    /**
     * Unlike the other constructors, this one skips initViews, so the child-view fields stay null
     * and the click and long-click listeners are not registered.
     */
    public ActionbarMenuItemView(Context context, int layout) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layout, this);
    }

    public ActionbarMenuItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ActionbarMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ActionbarMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the fixed layout into this view and caches its children. The view registers itself
     * for clicks and long clicks, so a tap anywhere on it reaches onClick and onLongClick.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.actionbar_menu_item_layout, this);
        menuItemImageButton = (ImageView) findViewById(R.id.iv_actionbar_menu_item);
        menuItemTextView = (TextView) findViewById(R.id.tv_actionbar_menu_item);

        menuItemTextViewIcon = (ImageView) findViewById(R.id.img_menu_tv_icon);

        setOnClickListener(this);
        setOnLongClickListener(this);

        redCountView = (TextView) findViewById(R.id.iv_actionbar_red_count);
        redDotView = findViewById(R.id.iv_actionbar_red_dot);

    }

    /**
     * Switches between image-only and text-only display. isTextVisible, the long-press hint and
     * the background and side-icon choices in setMenuItemInfo all depend on the result.
     */
    private void setImageVisible(final boolean isVisible) {
        if(isVisible){
            menuItemImageButton.setVisibility(View.VISIBLE);
            menuItemTextView.setVisibility(View.GONE);
        }else{
            menuItemImageButton.setVisibility(View.GONE);
            menuItemTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places the title and side icon with RelativeLayout rules keyed on each other's ids. Each
     * case replaces the params of both views.
     */
    private void setItemDrawableLayoutParams(ItemPosition type) {

        // The text is pinned left and centred vertically. The icon goes right of it with a 4dp
        // left gap and is also centred.
        if (type == ActionbarItemInfo.ItemPosition.RIGHT_CENTER_VERTICAL) {

            RelativeLayout.LayoutParams menu = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            menu.addRule(RelativeLayout.CENTER_VERTICAL);
            menu.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuItemTextView.setLayoutParams(menu);

            RelativeLayout.LayoutParams ver = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ver.addRule(RelativeLayout.CENTER_VERTICAL);
            ver.addRule(RelativeLayout.RIGHT_OF, R.id.tv_actionbar_menu_item);

            ver.setMargins(DensityUtils.dpToPx(context, 4f), 0, 0, 0);
            menuItemTextViewIcon.setLayoutParams(ver);

        } else if (type == ActionbarItemInfo.ItemPosition.TOP_RIGHT) {
            RelativeLayout.LayoutParams menu = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            menu.addRule(RelativeLayout.CENTER_VERTICAL);
            menu.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuItemTextView.setLayoutParams(menu);

            RelativeLayout.LayoutParams ver = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ver.addRule(RelativeLayout.ABOVE, R.id.tv_actionbar_menu_item);
            ver.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_actionbar_menu_item);
            ver.setMargins(0, 0, 0, -DensityUtils.dpToPx(context, 4f));
            menuItemTextViewIcon.setLayoutParams(ver);
        } else if (type == ActionbarItemInfo.ItemPosition.LEFT_CENTER_VERTICAL) {

            RelativeLayout.LayoutParams menu = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            menu.addRule(RelativeLayout.CENTER_VERTICAL);
            menu.addRule(RelativeLayout.RIGHT_OF, R.id.img_menu_tv_icon);
            menu.setMargins(DensityUtils.dpToPx(context, 0f), 0, 0, 0);
            menuItemTextView.setLayoutParams(menu);

            RelativeLayout.LayoutParams ver = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ver.addRule(RelativeLayout.CENTER_VERTICAL);
            menuItemTextViewIcon.setLayoutParams(ver);
        } else {
            RelativeLayout.LayoutParams menu = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            menu.addRule(RelativeLayout.CENTER_VERTICAL);
            menu.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuItemTextView.setLayoutParams(menu);

            RelativeLayout.LayoutParams ver = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ver.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_actionbar_menu_item);
            ver.addRule(RelativeLayout.RIGHT_OF, R.id.tv_actionbar_menu_item);

            ver.setMargins(DensityUtils.dpToPx(context, 4f), 0, 0, 0);
            menuItemTextViewIcon.setLayoutParams(ver);
        }

    }

    public void setIconVisible(final boolean isVisible) {
        if (isVisible) {
            menuItemTextViewIcon.setVisibility(View.VISIBLE);
        } else {
            menuItemTextViewIcon.setVisibility(View.GONE);
        }
    }

    /**
     * True unless the text is GONE, so INVISIBLE still counts as visible.
     */
    public boolean isTextVisible() {
        return !(menuItemTextView.getVisibility() == View.GONE);
    }

    public ImageView getMenuItemImageButton() {
        return menuItemImageButton;
    }

    public TextView getMenuItemTextView() {
        return menuItemTextView;
    }

    public ImageView getMenuItemTextViewIcon() {
        return menuItemTextViewIcon;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onClick(View v) {
        // With a null callback, or after the view is made non-clickable, the tap is ignored.
        if (isClickable() && itemClickCallback != null) {
            itemClickCallback.onItemClicked();
        }

    }

    public interface ItemClickCallback {
        public void onItemClicked();
    }

    @Override
    public boolean onLongClick(View v) {
        // Only image-only items with a title show the hint. Returning false leaves the long press
        // unconsumed when the text is already visible or there is nothing to show.
        if (isTextVisible() || TextUtils.isEmpty(title)) {
            return false;
        }
        int[] screenPos = new int[2];
        Rect displayFrame = new Rect();
        getLocationOnScreen(screenPos);
        getWindowVisibleDisplayFrame(displayFrame);
        final Context context = getContext();
        final int width = getWidth();
        final int height = getHeight();
        // The vertical centre of the item on screen, compared below with the visible frame's
        // height to choose a top or bottom toast.
        final int midy = screenPos[1] + height / 2;
        // 屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        Toast cheatSheet = Toast.makeText(context, title, Toast.LENGTH_SHORT);
        // Example: an item at x=900 that is 100px wide on a 1080px screen gives a right offset of
        // 1080-900-100 = 80. The toast's right edge then lines up with the item's right edge, one
        // item height below the top.
        if (midy < displayFrame.height()) {
            // Show along the top; follow action buttons

            cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT,
                    screenWidth - screenPos[0] - width, height);

        } else {
            // Show along the bottom center
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);

        }
        cheatSheet.show();
        return true;
    }

    /**
     * A zero resource clears the drawable and switches to text-only display. Any other value shows
     * the image and hides the text.
     */
    public void setIcon(final int iconRes) {
        menuItemImageButton.setImageDrawable(iconRes != 0 ? context.getResources().getDrawable(iconRes) : null);
        // if the iconRes is zero,then, set the icon invisible
        setImageVisible(iconRes != 0);
    }


    /**
     * Sets only the side icon's drawable and leaves its visibility as it is, so
     * setIconVisible(true) is needed to show it.
     */
    public void setMenuItemDrawable(int iconRes) {
        menuItemTextViewIcon.setImageDrawable(getResources().getDrawable(iconRes));
    }

    /**
     * A null info does nothing. An empty title keeps the previous title and text.
     */
    public void setMenuItemInfo(final ActionbarItemInfo itemInfo) {
        if (itemInfo != null) {
            /* check whether this item has the title */
            if (!TextUtils.isEmpty(itemInfo.getTitle())) {
                title = itemInfo.getTitle();
                menuItemTextView.setText(itemInfo.getTitle());
            }

            // Left-position items always show text, with the side icon before it. customIcon is
            // applied after iconRes, so it wins when both are set. With neither set, the side icon
            // keeps its current visibility.
            if (itemInfo.getPosition() == ItemPosition.LEFT_CENTER_VERTICAL) {
                setImageVisible(false);
                if( itemInfo.getLayoutParams() != null){

                    menuItemTextViewIcon.setLayoutParams(itemInfo.getLayoutParams());
                }else{
                    setItemDrawableLayoutParams(itemInfo.getPosition());
                }
                if (itemInfo.getIconRes() != 0) {
                    menuItemTextViewIcon.setImageDrawable(context.getResources().getDrawable(itemInfo.getIconRes()));
                    setIconVisible(true);
                }

                if (itemInfo.customIcon != null) {
                    menuItemTextViewIcon.setImageDrawable(itemInfo.customIcon);
                    setIconVisible(true);
                }

                setRedCount(itemInfo.getRedCount());
                setRedDot(itemInfo.isRedDot());
                // Always overwritten, so an info without a listener clears a callback set earlier.
                this.itemClickCallback = itemInfo.getItemClickListener();
            } else {
                // Other positions: a non-zero iconRes shows the image, otherwise the text. A
                // customIcon overrides the image and forces image display even when iconRes is
                // zero.
                if( itemInfo.getIconRes() != 0){
                    setIcon(itemInfo.getIconRes());
                    setImageVisible(true);
                }else {
                    setImageVisible(false);
                }
                if(itemInfo.customIcon != null){
                    menuItemImageButton.setImageDrawable(itemInfo.customIcon);
                    setImageVisible(true);
                }
                // The background and side icon depend on text visibility, so they are decided
                // after the image/text choice above. An image-only item gets no background change
                // and its side icon is hidden.
                if(itemInfo.getBackgroundRes() != 0 && isTextVisible()){
                    setBackgroundDrawable(getResources().getDrawable(itemInfo.getBackgroundRes()));
                }
                if (itemInfo.getMenuIconRes() != 0 && isTextVisible()) {

                    menuItemTextViewIcon.setImageDrawable(getResources().getDrawable(itemInfo.getMenuIconRes()));

                    if( itemInfo.getLayoutParams() != null){
                        menuItemTextViewIcon.setLayoutParams(itemInfo.getLayoutParams());
                    }else{
                        setItemDrawableLayoutParams(itemInfo.getPosition());
                    }

                    setIconVisible(true);

                } else {
                    setIconVisible(false);
                }

                setRedCount(itemInfo.getRedCount());
                setRedDot(itemInfo.isRedDot());
                this.itemClickCallback = itemInfo.getItemClickListener();
            }
        }
    }

    /**
     * Replaces any callback set through setMenuItemInfo; the last call wins.
     */
    public void setOnMenuItemClickListener(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Zero hides the badge. Any other value, negatives included, is shown as text; for example, 5
     * shows "5".
     */
    public void setRedCount(int count) {
        redCountView.setText(String.valueOf(count));
        redCountView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public void setRedDot(boolean isRedDot) {
        redDotView.setVisibility(isRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike setMenuItemInfo, an empty or null title is stored and shown as given, which turns off
     * the long-press hint.
     */
    public void setTitle(String title) {
        this.title = title;
        menuItemTextView.setText(title);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTitleColor(int colorRes) {
        menuItemTextView.setTextColor(getResources().getColor(colorRes));
    }


}
