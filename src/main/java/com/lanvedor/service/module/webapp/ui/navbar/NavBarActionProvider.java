package com.lanvedor.service.module.webapp.ui.navbar;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.entity.navbar.params.NavBarTagObject;

import java.util.ArrayList;

/**
 * Action bar view holding the buttons a page puts on the right of the nav bar.
 */
public class NavBarActionProvider extends ActionProvider {

    private final ArrayList<NavBarTagObject> tags = new ArrayList<>();
    private LinearLayout tagLayout;
    private NavBarTagListener tagListener;

    public NavBarActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        tagLayout = new LinearLayout(getContext());
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagLayout.setGravity(Gravity.CENTER_VERTICAL);
        showTags();
        return tagLayout;
    }

    public void setTagListener(NavBarTagListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Adds the button, in place of one with the same tagname.
     */
    public void addTag(NavBarTagObject tag) {
        if (tag == null) {
            return;
        }
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(tags.get(i).tagname, tag.tagname)) {
                tags.remove(i);
            }
        }
        tags.add(tag);
        showTags();
    }

    public void clearTags() {
        tags.clear();
        showTags();
    }

    private void showTags() {
        if (tagLayout == null) {
            return;
        }
        tagLayout.removeAllViews();
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.webapp_navbar_tag_padding);
        for (final NavBarTagObject tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tagText(tag));
            tagView.setTextColor(getContext().getResources().getColor(R.color.main_white));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tagView.setPadding(padding, 0, padding, 0);
            tagView.setGravity(Gravity.CENTER);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagListener != null) {
                        tagListener.onTagClick(tag);
                    }
                }
            });
            tagLayout.addView(tagView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private String tagText(NavBarTagObject tag) {
        if (NavBarTagObject.wvShare.equals(tag.tagType) && TextUtils.isEmpty(tag.value)) {
            return getContext().getString(R.string.webapp_navbar_share);
        }
        for (String text : new String[]{tag.value, tag.subTitle, tag.hint, tag.tagname}) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }

    public interface NavBarTagListener {
        void onTagClick(NavBarTagObject tag);
    }
}
