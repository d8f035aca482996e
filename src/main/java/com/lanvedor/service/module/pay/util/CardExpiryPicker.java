package com.lanvedor.service.module.pay.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.widget.helper.FullScreenWindow;
import com.qualerel.widget.wheelcascade.WheelView;
import com.qualerel.widget.wheelcascade.adapter.ListWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet with a year wheel and a month wheel. OK reports the chosen values through
 * OnDateSelectedListener.
 */
public class CardExpiryPicker implements View.OnClickListener {
    private Activity activity;
    private FullScreenWindow fullScreenWindow;
    private TextView cancelView, okView;
    private WheelView yearWheel, monthWheel;
    private OnDateSelectedListener dateListener;
    private List<Integer> years = new ArrayList<Integer>();
    private List<Integer> months = new ArrayList<Integer>();

    public CardExpiryPicker(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView(){

        View contentView = LayoutInflater.from(activity).inflate(R.layout.payment_indate_picker, null);

        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        okView = (TextView) contentView.findViewById(R.id.ok);

        yearWheel = (WheelView) contentView.findViewById(R.id.year_view);
        monthWheel = (WheelView) contentView.findViewById(R.id.month_view);

        // Header and content clicks match neither button in onClick, so they are consumed without
        // closing the window.
        contentView.findViewById(R.id.layout_header).setOnClickListener(this);
        contentView.findViewById(R.id.layout_content).setOnClickListener(this);

        // Both wheels show 7 rows.
        int visibleCount = 7;
        yearWheel.setVisibleItems(visibleCount);
        monthWheel.setVisibleItems(visibleCount);

        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // The lists must be filled before the adapters are built, because the adapters and onClick
        // use these same lists.
        fillLists();

        yearWheel.setViewAdapter(new YearAdapter(activity, years));
        monthWheel.setViewAdapter(new MonthAdapter(activity, months));

        fullScreenWindow = new FullScreenWindow(activity);
        fullScreenWindow.setAnimationEnabled(true);
        fullScreenWindow.setContentView(contentView);
        fullScreenWindow.loadShowAnimation(R.anim.push_bottom_in);
        fullScreenWindow.loadHideAnimation(R.anim.push_bottom_out);
    }

    private void fillLists() {

        // Years run from the current year Y through Y+19, 20 entries in all.
        int year = DateProvider.getInstance().getCalendar().get(Calendar.YEAR);
        for (int i = 0; i < 20; i++) {
            years.add(year + i);
        }

        // Months 1 to 12, so wheel position i holds month i+1.
        for (int i = 1; i < 13; i++) {
            months.add(i);
        }
    }


    /**
     * 显示
     * */
    public void show(){
        fullScreenWindow.show();
    }


    /**
     * 设置日期监听
     * */
    public void setDateListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            fullScreenWindow.hide();
        } else if (v == okView) {
            // The window is hidden before the listener runs. Cancel only hides and never calls the
            // listener.
            fullScreenWindow.hide();
            // Wheel positions index straight into years and months because the adapters were built
            // from those lists.
            int yearIndex = yearWheel.getCurrentItem();
            int monthIndex = monthWheel.getCurrentItem();

            // 回调选中的年月
            if (dateListener != null) {
                dateListener.onDateSelected(years.get(yearIndex), months.get(monthIndex));
            }
        }
    }


    // 日期选择回调
    public interface OnDateSelectedListener {
        void onDateSelected(Integer year, Integer month);
    }


    private class YearAdapter extends ListWheelAdapter<Integer> {

        public YearAdapter(Context context, List<Integer> list) {
            super(context, list);
        }

        @Override
        public String textOf(Integer item) {
            return String.valueOf(item);
        }
    }

    private class MonthAdapter extends ListWheelAdapter<Integer> {
        public MonthAdapter(Context context, List<Integer> list) {
            super(context, list);
        }

        @Override
        public String textOf(Integer item) {
            return item + "月";
        }
    }
}
