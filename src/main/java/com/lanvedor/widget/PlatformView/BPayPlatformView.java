/*
 * Payment header view that shows a countdown title, a total price and a mode-specific detail block
 * for plane/train, hotel or mail. The constructor inflates the base layout and reads the mode from
 * the XML attribute. bindViews, run by setModel or initView(), points a ViewStub at the mode's
 * layout, inflates it and looks up that mode's child views; until then those fields are null.
 * setHotelInfo, setPlaneTrainInfo and setMailInfo each throw unless model matches their mode, and
 * they fill views with text spans from appendStyledText. The hotel and plane/train setters also
 * start a CountDownTimer: its ticks rewrite the title, and its finish calls the stored listener.
 */
package com.lanvedor.widget.PlatformView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.R;

public class BPayPlatformView extends LinearLayout {

    private TextView titleTimeView;
    private TextView totalMoneyView;
    private TextView trainTimeView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView centerImage;


    private TextView hotelNameView;
    private TextView checkInTimeView;
    private TextView departureTimeView;
    private TextView hotelTimeView;
    private TextView roomView;

    /**
     * Mode codes compared with model. A value from the layout attribute that matches none of them
     * is turned into PLANE_TRAIN_MODE by bindViews.
     */
    private static final int MAIL_MODE = 3;
    private static final int HOTEL_MODE = 2;
    private static final int PLANE_TRAIN_MODE = 1;

    private TextView key1View;
    private TextView key2View;
    private TextView value1View;
    private TextView value2View;

    private LinearLayout detailLayout;

    /**
     * Read by bindViews to choose the stub layout, and checked by every set*Info method before it
     * touches any views.
     */
    private int model = PLANE_TRAIN_MODE;

    /**
     * Data for one end of a plane or train trip. setThreePartText renders it as three lines, with
     * secondary in the largest size. The constructor always overwrites the "" default of tertiary,
     * so a null passed in stays null, and string concatenation then shows it as "null".
     */
    public static class TrainSegmentInfo {
        private String primary;
        private String secondary;
        private String tertiary = "";

        public TrainSegmentInfo(String primary, String secondary, String tertiary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
        }

        public String getPrimary() {
            return primary;
        }

        public String getSecondary() {
            return secondary;
        }

        public String getTertiary() {
            return tertiary;
        }
    }

    public BPayPlatformView(Context context) {
        this(context, null);
    }

    public BPayPlatformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BPayPlatformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Only the shared part is inflated here. The mode-specific part sits in a ViewStub that
        // bindViews inflates later, after model is final.
        inflate(context, R.layout.pay_head_view_plane, this);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.BPayPlatformView, 0, 0);
            try {
                // Index 0 is the first attribute of the BPayPlatformView styleable. If the
                // attribute is absent, the mode stays PLANE_TRAIN_MODE. The finally block recycles
                // the TypedArray even if the read throws.
                model = a.getInt(0, PLANE_TRAIN_MODE);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Styles only the text appended by this call, between the builder's old and new length. For
     * example, with "abc" already in the builder, appending "de" spans indexes 3 to 5. size is a
     * dimension resource id; it is converted to pixels and truncated to int, and dip=false makes
     * AbsoluteSizeSpan treat it as pixels.
     */
    private void appendStyledText(SpannableStringBuilder sb, String text, int color, int size){
        int start = sb.length();
        sb.append(text);
        int end = sb.length();
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int dimensionPixelSize = (int) getResources().getDimension(size);
        sb.setSpan(new AbsoluteSizeSpan(dimensionPixelSize, false), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Builds the str_pay_total label followed by "￥" plus the price in a larger size and a
     * different color. For example, "120.00" is shown as the label then "￥120.00".
     */
    private void setTotalPrice(TextView view, String totalPrice){
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendStyledText(sb, getResources().getString(R.string.str_pay_total), ContextCompat.getColor(getContext(), R.color.cashier_count_text_light_color), R.dimen.text_size_title);
        appendStyledText(sb, "￥" + totalPrice, ContextCompat.getColor(getContext(), R.color.cashier_count_pay_number_color), R.dimen.text_size_xxlarge);
        view.setText(sb);
    }

    /**
     * The first argument gets the dark title-size style and the second gets the light list-size
     * style. setHotelInfo passes the data first and a fixed word second, so the data is drawn in
     * the darker style.
     */
    private void setLabelValueText(String label, String value, TextView textView){
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendStyledText(sb, label, ContextCompat.getColor(getContext(), R.color.cashier_count_text_dark_color), R.dimen.text_size_title);
        appendStyledText(sb, value, ContextCompat.getColor(getContext(), R.color.cashier_count_text_light_color), R.dimen.text_size_list);
        textView.setText(sb);
    }

    /**
     * Produces three lines joined by "\n": the middle line in xxlarge size and the outer lines in
     * info size.
     */
    private void setThreePartText(String primary, String secondary, String tertiary, TextView textView){

        SpannableStringBuilder sb = new SpannableStringBuilder();

        appendStyledText(sb, primary, ContextCompat.getColor(getContext(), R.color.cashier_count_text_dark_color), R.dimen.text_size_info);

        appendStyledText(sb, "\n" + secondary, ContextCompat.getColor(getContext(), R.color.cashier_count_text_common_color), R.dimen.text_size_xxlarge);

        appendStyledText(sb, "\n" + tertiary, ContextCompat.getColor(getContext(), R.color.cashier_count_text_common_color), R.dimen.text_size_info);

        textView.setText(sb);

    }

    private void bindViews(){
        // A ViewStub replaces itself in the tree when it is inflated. If it is not found, the
        // method returns after the toast, so every view field for the mode stays null.
        ViewStub viewStub = (ViewStub) this.findViewById(R.id.plane_train);
        if (viewStub == null) {
            Toast.makeText(getContext(), "ViewStub 为 null", Toast.LENGTH_LONG).show();
            return;
        }

        switch (model){
            // Because model is rewritten before falling into the plane/train case, the second
            // switch and setPlaneTrainInfo's check both see PLANE_TRAIN_MODE. For example,
            // setModel(5) loads layout_plane_train.
            default:
                // unknown mode falls back to plane & train
                model = PLANE_TRAIN_MODE;
            case PLANE_TRAIN_MODE:
                viewStub.setLayoutResource(R.layout.layout_plane_train);
                break;
            case HOTEL_MODE:
                viewStub.setLayoutResource(R.layout.layout_hotel);
                break;
            case MAIL_MODE:
                viewStub.setLayoutResource(R.layout.layout_mail);
                break;
        }

        // Must come after setLayoutResource. Otherwise the stub would inflate whatever layout it
        // already had.
        viewStub.inflate();

        // These two ids are looked up for every mode, so each mode layout or the base layout needs
        // them for the title and price to work.
        titleTimeView = ((TextView) findViewById(R.id.tv_title_time));
        totalMoneyView = ((TextView) findViewById(R.id.tv_total_money));

        // Only the current mode's fields are assigned here. The fields of the other modes stay
        // null, which is why the set*Info methods check model first.
        switch (model){
            default:
            case PLANE_TRAIN_MODE:
                trainTimeView = ((TextView) findViewById(R.id.tv_time_train));
                leftTextView = (TextView) findViewById(R.id.tv_left_text);
                rightTextView = (TextView) findViewById(R.id.tv_right_text);
                centerImage = (ImageView) findViewById(R.id.iv_center);
                break;
            case HOTEL_MODE:
                hotelNameView = (TextView) findViewById(R.id.tv_hotel_name);
                checkInTimeView = (TextView) findViewById(R.id.tv_check_in_time);
                departureTimeView = (TextView) findViewById(R.id.tv_departure_time);
                hotelTimeView = (TextView) findViewById(R.id.tv_hotel_time);
                roomView = (TextView) findViewById(R.id.tv_room);
                break;
            case MAIL_MODE:
                key1View = (TextView) findViewById(R.id.tv_key1);
                key2View = (TextView) findViewById(R.id.tv_key2);
                value1View = (TextView) findViewById(R.id.tv_value1);
                value2View = (TextView) findViewById(R.id.tv_value2);
                detailLayout = (LinearLayout) findViewById(R.id.layout2);
                break;
        }
    }

    /**
     * Binds the views of the current model when setModel has not done it yet.
     */
    public void initView(){
        // totalMoneyView acts as the "already bound" marker, because a successful bindViews
        // assigns it for every mode.
        if (totalMoneyView == null) {
            bindViews();
        }
    }

    /**
     * Splits a count of seconds and passes the minutes within the hour and the leftover seconds,
     * in that order, to the str_pay_title format; hours are not shown. For example, 3725 gives
     * remainder 125, then secondTime 2 and seconds 5.
     */
    private void updateTitleTime(int seconds){
        int minute = seconds / 3600;
        int remainder = seconds % 3600;
        int secondTime = remainder / 60;
        seconds %= 60;
        // Guards calls made before the views are bound, such as a tick that arrives when no title
        // view was found.
        if (titleTimeView != null) {

            String text = String.format(getResources().getString(R.string.str_pay_title), secondTime, seconds);
            titleTimeView.setText(text);
        }
    }

    public void hideTitle(){
        // Needs bound views; before bindViews has run, titleTimeView is null.
        titleTimeView.setVisibility(View.GONE);
    }

    public void setMailInfo(PayDetailInfo detailInfo, OnCountdownFinishListener listener){

        // Mail mode needs the mail views from bindViews; any other mode would leave key1View and
        // the other mail fields null.
        if (model != MAIL_MODE){
            throw new RuntimeException("Error Model");
        }

        if (detailInfo != null) {
            key1View.setText(detailInfo.key1);
            value1View.setText(detailInfo.value1);

            // The second row is hidden only when both key2 and value2 are empty. If key2 is set
            // but value2 is empty, the else branch still runs.
            if (TextUtils.isEmpty(detailInfo.key2) && TextUtils.isEmpty(detailInfo.value2)) {
                detailLayout.setVisibility(GONE);
            } else {
                key2View.setText(detailInfo.key2);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // Splits value2 at its first space: the part before it gets the primary color in
                // title size, and the rest, including the space, gets the hint color. For example,
                // "12 items" becomes "12" and " items". value2 must contain a space, because
                // indexOf returns -1 otherwise and substring throws.
                appendStyledText(sb, detailInfo.value2.substring(0, detailInfo.value2.indexOf(" ")), ContextCompat.getColor(getContext(), R.color.main_primary)
                        , R.dimen.text_size_title);
                appendStyledText(sb, detailInfo.value2.substring(detailInfo.value2.indexOf(" ")), ContextCompat.getColor(getContext(), R.color.main_hint)
                        , R.dimen.text_size_list);
                value2View.setText(sb);
            }

            // The price row shows the time field of the detail info, prefixed with "￥" by
            // setTotalPrice.
            setTotalPrice(totalMoneyView, detailInfo.time);
        }

        // Mail mode starts no timer. A listener is only stored, and without one the countdown
        // title is hidden.
        if (listener != null){
            setListener(listener);
        } else {
            hideTitle();
        }

    }

    /**
     * Same as setMailInfo: the detail block of the mail model.
     */
    public void setPayDetailInfo(PayDetailInfo detailInfo, OnCountdownFinishListener listener){
        setMailInfo(detailInfo, listener);
    }

    public void setHotelInfo(String title, String totalPrice, String checkInTime, String departureTime,
                             String time, String room, long remainSecond, OnCountdownFinishListener listener){
        if (model != HOTEL_MODE){
            throw new RuntimeException("布局不对，应该为旅馆模式");
        }

        hotelNameView.setText(title);
        // Each call passes the data first and the unit word second, so for example checkInTime is
        // styled as the label and "入住" as the value.
        setLabelValueText(checkInTime, "入住", checkInTimeView);
        setLabelValueText(departureTime, "离店", departureTimeView);
        setLabelValueText(time, "晚", hotelTimeView);
        setLabelValueText(room, "间", roomView);
        setTotalPrice(totalMoneyView, totalPrice);
        // When remainSecond is 0 or less, CountDownTimer.start finishes at once, so the listener
        // is set first.
        setListener(listener);
        setTime(remainSecond);
    }

    public void setPlaneTrainInfo(boolean isPlane, String shift, String totalPrice, TrainSegmentInfo left, TrainSegmentInfo right, long remainSecond, OnCountdownFinishListener listener){
        if (model != PLANE_TRAIN_MODE){
            throw new RuntimeException("布局不对，应该为飞机&火车模式");
        }

        trainTimeView.setText(shift);
        // The plane icon is set first and is replaced by the train icon below when isPlane is
        // false.
        centerImage.setBackgroundResource(R.drawable.plane_pay);
        setThreePartText(left.getPrimary(), left.getSecondary(), left.getTertiary(), leftTextView);
        setThreePartText(right.getPrimary(), right.getSecondary(), right.getTertiary(), rightTextView);

        float titleSize = getResources().getDimension(R.dimen.text_size_title);
        float infoSize = getResources().getDimension(R.dimen.text_size_xxxxlarge);
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast requires the
        // image's parent to be a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) centerImage.getLayoutParams();
        // The cast applies to the difference before the integer math. For example, 40px info size
        // and 16px title size give 24 * 2 / 3 = 16px of top margin.
        layoutParams.setMargins(0, (int)(infoSize - titleSize) * 2 / 3, 0, 0);
        centerImage.setLayoutParams(layoutParams);

        if (!isPlane){
            centerImage.setBackgroundResource(R.drawable.icon_pay_train);
            // Train shifts get the "次" suffix added to the text already set above.
            trainTimeView.setText(shift + "次");
        }
        setTotalPrice(totalMoneyView, totalPrice);
        // As in setHotelInfo, the listener is stored before the timer starts.
        setListener(listener);
        setTime(remainSecond);
    }

    /**
     * Read only when the timer finishes, so replacing it before then changes which listener is
     * notified.
     */
    OnCountdownFinishListener finishListener;

    public void setListener(OnCountdownFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Binds right away, so a later initView() call does nothing.
     */
    public void setModel(int model) {
        this.model = model;
        bindViews();
    }

    /**
     * Holds at most one countdown; setTime cancels the previous timer before creating a new one.
     */
    CountDownTimer timer;

    public void setTime(long remainSecond) {
        if (timer != null) {
            timer.cancel();
        }
        // The seconds are turned into milliseconds as a long, with one tick per second. Each tick
        // divides by 1000 and truncates, so 59,980 ms remaining shows as 59 seconds.
        timer = new CountDownTimer(remainSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTitleTime((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Forces the title to zero before notifying, since the last tick may have shown a
                // nonzero value.
                updateTitleTime(0);
                if (finishListener != null) {
                    finishListener.onCountdownFinished();
                }
            }
        };
        timer.start();
    }

    public interface OnCountdownFinishListener {
        public void onCountdownFinished();
    }

}
