package com.qualerel.widget.dialog.list;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualerel.widget.dialog.BaseDialog;

/**
 * Bottom sheet with an optional title view over a list. A tap on a row goes to the adapter, and
 * the sheet closes when the adapter returns true.
 */
public class ListDialog extends BaseDialog {

    private final FrameLayout titleContainer;
    private final LinearLayout contentLayout;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private ListDialog(Context context, final ListDialogAdapter<?> adapter) {
        super(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        titleContainer = new FrameLayout(context);
        contentLayout.addView(titleContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.onItemClick(position, view)) {
                    dismiss();
                }
            }
        });
        contentLayout.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(contentLayout);
    }

    /**
     * Puts the view above the list, replacing any earlier title.
     */
    public void setTitleView(View titleView) {
        titleContainer.removeAllViews();
        titleContainer.addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Height of the whole sheet in pixels.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            window.setAttributes(lp);
        }
        super.show();
    }

    public static class Builder {
        private final Context context;
        private ListDialogAdapter<?> adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(ListDialogAdapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public ListDialog create() {
            return new ListDialog(context, adapter);
        }

        public ListDialog build() {
            return create();
        }
    }
}
