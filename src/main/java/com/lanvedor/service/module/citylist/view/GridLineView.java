/*
 * Fills a row of up to three city cells from a GridItem, styles each cell by what its raw entry
 * says, and sends taps to the item's callback. setObject walks the three TextViews bound by
 * bindViews in order. It uses setLocateCellText for location-related cells and setColoredText for
 * tagged names, and hides cells past the end of the list. setCellNum decides how those unused
 * cells are hidden, so it should be set before setObject.
 */
package com.lanvedor.service.module.citylist.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 多行列表条目样式(一行有多个条目)
 */

public class GridLineView extends LinearLayout implements CityCell {
    /**
     * These are the three cells in the order setObject fills them. The layout must declare them as
     * CheckedTextView, because setObject casts them to set the check state.
     */
    private TextView gridItemA;
    private TextView gridItemB;
    private TextView gridItemC;
    /**
     * Cells per row. A value of 2 collapses unused cells; any other value, including the default
     * 0, only hides them and keeps their space.
     */
    private int cellNum;

    public GridLineView(Context context) {
        this(context, null);
    }

    public GridLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts a locate icon before gridText. The leading "." is a one-character placeholder that the
     * ImageSpan over index 0 to 1 draws as the drawable. For example, "Beijing" becomes ".
     * Beijing" with the dot replaced by the icon.
     */
    private void setLocateCellText(String gridText, int resId, TextView gridView, boolean needStick) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        // 给需要设置图片的占为符留位置.
        sb.append(". ");
        sb.append(gridText);
        sb.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, sb.length(), 0);

        // 设置图片
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        // Drawable bounds start empty, so they are set to the intrinsic size before the ImageSpan
        // uses the drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (needStick) {
            ForegroundColorSpan blueColor = new ForegroundColorSpan(getResources().getColor(R.color.main_hint));
            // The appended text is 6 characters, a space followed by "GPS定位". Starting at length -
            // 5 skips the space, so only the 5-character label gets the hint color and the 12dp
            // size.
            sb.append(" GPS定位");
            sb.setSpan(blueColor, sb.length() - 5, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(12, true), sb.length() - 5, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        gridView.setText(sb);
    }

    /**
     * Splits the name at its first space. The part before the space gets main_primary, the part
     * after gets main_hint at 12dp, and the space itself is unstyled. For "A B", indexOf is 1, so
     * 0 to 1 is primary and 2 to 3 is hint; with no space the whole text is primary.
     */
    private void setColoredText(String cityName, TextView textView) {
        SpannableStringBuilder sb = new SpannableStringBuilder(cityName);
        int colorBlue = getResources().getColor(R.color.main_primary);
        int colorSky = getResources().getColor(R.color.main_hint);
        int indexOf = cityName.indexOf(" ");
        if (indexOf == -1) {
            ForegroundColorSpan blueColor = new ForegroundColorSpan(colorBlue);
            sb.setSpan(blueColor, 0, cityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan blueColor = new ForegroundColorSpan(colorBlue);
            ForegroundColorSpan skyColor = new ForegroundColorSpan(colorSky);
            sb.setSpan(blueColor, 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(skyColor, indexOf + 1, cityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(12, true), indexOf + 1, cityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sb);
    }

    @Override
    public void bindViews() {
        gridItemA = (TextView) findViewById(R.id.tv_grid_view_item_a);
        gridItemB = (TextView) findViewById(R.id.tv_grid_view_item_b);
        gridItemC = (TextView) findViewById(R.id.tv_grid_view_item_c);
    }

    public void setCellNum(int cellNum) {
        this.cellNum = cellNum;
    }

    @Override
    public void setObject(ListItem item) {
        final GridItem gridItem = (GridItem) item;
        // Cells are addressed by index so that cities.get(i) lines up with the i-th cell.
        List<TextView> viewList = new ArrayList<>();
        viewList.add(gridItemA);
        viewList.add(gridItemB);
        viewList.add(gridItemC);
        try {
            int citySize = gridItem.cities.size();
            int viewCount = viewList.size();
            for (int i = 0; i < viewCount; i++) {
                // An index inside the list shows cities.get(i); any other index is an unused cell
                // handled by the else branch.
                if (i <= citySize - 1) {
                    // 条目以"~"分隔，第二段为"1"时不响应点击
                    final String city = gridItem.cities.get(i).split("~")[0];
                    // For example, "Beijing~1" shows Beijing with no listener, while "Beijing~0"
                    // or plain "Beijing" stay tappable.
                    boolean clickable = !(gridItem.cities.get(i).split("~").length >= 2
                            && TextUtils.equals("1", gridItem.cities.get(i).split("~")[1]));
                    // An entry with exactly two parts is tagged. If its name matches the city of
                    // LocationClient's last place, it gets the locate icon plus the GPS label;
                    // otherwise it gets the two-color style.
                    if (gridItem.cities.get(i).split("~").length == 2) {
                        if (TextUtils.equals(city, LocationClient.getLastPlace().getCityName())) {
                            setLocateCellText(city, R.drawable.icon_locate, viewList.get(i), true);
                        } else {
                            setColoredText(city, viewList.get(i));
                        }
                    } else {
                        // An untagged entry equal to one of the two locating status strings gets
                        // the icon without the GPS label; any other entry is shown as plain text.
                        if (TextUtils.equals("定位失败，请点击重试", city) || TextUtils.equals("正在定位", city)) {
                            setLocateCellText(city, R.drawable.icon_locate, viewList.get(i), false);
                        } else {
                            viewList.get(i).setText(city);
                        }
                    }
                    // The tap reports the parsed name, without its "~" part, together with the
                    // item's title.
                    if (clickable) {
                        viewList.get(i).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (gridItem.callback != null) {
                                    gridItem.callback.onClicked(city, gridItem.title);
                                }
                            }
                        });
                    }
                    // The cell is made visible again because an earlier setObject call on this
                    // view may have hidden it for a shorter list.
                    viewList.get(i).setVisibility(View.VISIBLE);
                    // The cell is checked only when its name equals the item's title. Every other
                    // cell is explicitly unchecked.
                    if (!TextUtils.isEmpty(city) && city.equals(gridItem.title)) {
                        ((CheckedTextView) viewList.get(i)).setChecked(true);
                    } else {
                        ((CheckedTextView) viewList.get(i)).setChecked(false);
                    }

                } else {
                    // Example: with two cities and cellNum 3, the third cell becomes INVISIBLE and
                    // keeps its space in the row. With cellNum 2 it is GONE instead.
                    viewList.get(i).setVisibility(cellNum == 2 ? View.GONE : View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a failed cast, ends the loop and leaves the later cells as they
            // were.
            e.printStackTrace();
        }
    }
}
