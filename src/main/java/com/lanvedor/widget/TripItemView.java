/*
 * Renders one itinerary entry as a list row. The constructor inflates a fixed base layout.
 * setCurrentTripState decides whether the row is drawn active or greyed. bind then picks one
 * ViewStub by view type and fills it from a JourneyItemObj. SMS-imported flight and train rows
 * show a feedback bar whose buttons, plus a ten-second auto-close, write the item's feedbackFlag
 * back through updateTripItem and then call the adapter to refresh this position. Order rows show
 * flight, train or hotel details with at most one action link; any other type becomes a task row
 * with times, text, a playable voice clip and photo thumbnails.
 */
package com.lanvedor.widget;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.adapter.TripAdapter;
import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.me.LanveDorFeedbackActivity;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.photopick.PhotoPickViewerActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.AudioPlayer;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.StringParser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance is tied to one adapter position and should be bound once. bind inflates ViewStubs,
 * and an inflated ViewStub removes itself from the view tree, so a second lookup of the same stub
 * finds nothing.
 */
public class TripItemView extends LinearLayout {
    /**
     * Fixed at construction and passed to adapter.refreshItem after a feedback update succeeds.
     */
    public final int position;
    private BaseActivity activity;
    private LayoutInflater inflater;
    public final TripAdapter adapter;
    /**
     * One player per row; the voice tap handler checks isPlaying on it to choose between stopping
     * and starting playback.
     */
    private AudioPlayer voicePlayer = new AudioPlayer();
    /**
     * Null until setOnFinishClickListener is called; until then, checkbox taps are ignored.
     */
    private OnFinishClickListener clickListener;
    /**
     * Read by the flight checks in bind and by click handlers for tracking labels.
     * setCurrentTripState therefore has to run before bind, because a null value would throw at
     * tripState.equals or getLabel.
     */
    private TripStateView.TripState tripState;
    /**
     * Filled by the task branch of bind from type "2" files and handed whole to the photo viewer.
     * It is cleared at the start of each task bind.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * True until setCurrentTripState sets it. bind reads it for colours, alpha and which extras to
     * show, so changing state after bind does not restyle views already set.
     */
    private boolean active = true;
    /**
     * Drives the speaker icon animation for the clip that is playing. It is replaced on each
     * prepare and cancelled before a new play or on stop.
     */
    private CountDownTimer countDownTimer;

    /**
     * Views from the base layout shared by every view type; each branch of bind shows, hides or
     * refills them.
     */
    private final ImageView operateIcon;
    private final TextView titleView;
    private final TextView orderDetailView;
    private final TextView expiredView;
    private final ImageView typeIcon;
    private final ImageView idCardIcon;


    /**
     * Inflating with this as root attaches the base layout as children, which is why the lookups
     * right after it find their views. Views inside the ViewStubs do not exist yet and are looked
     * up later in bind.
     */
    public TripItemView(BaseActivity context, TripAdapter adapter, int position) {
        super(context);
        this.activity = context;
        this.adapter = adapter;
        this.position = position;
        inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.trip_new_item_layout, this);

        typeIcon = (ImageView) findViewById(R.id.iv_item_type);
        idCardIcon = (ImageView) findViewById(R.id.iv_id_card);
        titleView = (TextView) findViewById(R.id.tv_item_title);
        expiredView = (TextView) findViewById(R.id.tv_trip_expired);
        orderDetailView = (TextView) findViewById(R.id.tv_order_detail);
        operateIcon = (ImageView) findViewById(R.id.iv_operate);
    }

    /**
     * Counts how many calendar days after the start day the item ends, for the "+N days" badge. It
     * measures from midnight after the start day to the end time and rounds up to whole days. An
     * end on the start day gives 0, and an end anywhere in the next day gives 1.
     */
    private int calculateDayOffset(JourneyItemObj item) {
        int offset = 1;
        double dayOffset;
        long timeDValue;
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times use the yyyy-MM-dd HH:mm:ss form. If either fails to parse, neither calendar
        // is set and both stay at the current time. The gap to the following midnight is then
        // negative, so the result is 0.
        try {
            Date beginDate = simpleDateFormat.parse(item.startTime);
            Date endDate = simpleDateFormat.parse(item.endTime);
            startTime.setTime(beginDate);
            endTime.setTime(endDate);
        } catch (ParseException e) {
        }
        // Midnight after the start day: the start date with hour, minute and second zeroed, plus
        // one day.
        Calendar startTomorrow = Calendar.getInstance();
        startTomorrow.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
        startTomorrow.set(Calendar.MONTH, startTime.get(Calendar.MONTH));
        startTomorrow.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH));
        startTomorrow.set(Calendar.HOUR_OF_DAY, 0);
        startTomorrow.set(Calendar.MINUTE, 0);
        startTomorrow.set(Calendar.SECOND, 0);
        startTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Zero or negative when the end falls on the start day, which takes the else branch and
        // gives 0.
        timeDValue = endTime.getTimeInMillis() - startTomorrow.getTimeInMillis();
        if (timeDValue > 0) {
            // An end within the first full day after that midnight counts as one day. A gap of
            // exactly 24 hours takes the else branch, where ceil(1.0) still gives 1.
            if (timeDValue < 86400000) {
                offset = 1;
            } else {
                // Example: start at 22:00 and end at 08:00 two days later. The gap from the
                // following midnight is 32 hours, so ceil(32/24) gives 2.
                dayOffset = Math.ceil(timeDValue / ((float) 86400000));
                offset = (int) dayOffset;
            }
        } else {
            offset = 0;
        }
        return offset;
    }

    /**
     * Adds one 55dp square thumbnail per entry of photoUrls, in list order, with a 10dp gap before
     * each thumbnail except the first. It does not clear root; bind empties the container first.
     */
    private void addPhotoViews(LinearLayout root, final JourneyItemObj item) {
        int photoSize = DensityUtils.dp2px(getContext(), 55.0f);
        for (int i = 0; i < photoUrls.size(); i++) {
            LinearLayout.LayoutParams photoViewParams = new LinearLayout.LayoutParams(photoSize, photoSize);
            if (i == 0) {
                photoViewParams.leftMargin = 0;
            } else {
                photoViewParams.leftMargin = DensityUtils.dp2px(getContext(), 10.0f);
            }
            ImageView photoView = new ImageView(getContext());
            // Inactive rows draw thumbnails at quarter opacity, the same as the voice bubble.
            photoView.setAlpha(active ? 1.0f : 0.25f);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same default drawable shows while loading and when a load fails.
            ImageLoader.getInstance().load(photoUrls.get(i)).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(photoView);
            // Copied into a final local so each listener opens the viewer at its own thumbnail.
            final int photoIndex = i;
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PhotoPickViewerActivity.class);
                    // The viewer receives the whole list plus the tapped index as a string, so it
                    // can page through every photo of the item; onlyPreview is passed as the
                    // string "1".
                    intent.putExtra("previewPhotos", photoUrls);
                    intent.putExtra("onlyPreview", "1");
                    intent.putExtra("position", String.valueOf(photoIndex));
                    getContext().startActivity(intent);
                    // getLabel here reads tripState at tap time, so setCurrentTripState must have
                    // been called on this view.
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(item), "预览图片"});
                }
            });
            root.addView(photoView, photoViewParams);
        }
    }

    /**
     * Adds a bubble sized by clip length into root, followed by a duration label. Tapping the
     * bubble toggles playback of file.fileUrl through the voicePlayer and countDownTimer fields.
     */
    private void addVoiceView(final LinearLayout root, final JourneyItemObj item, final FileItemObj file) {
        // Width comes from TripUtils.computeMaxWidth for the clip's seconds; height is fixed at
        // 25dp, with 3dp of margin before the label.
        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams(TripUtils.computeMaxWidth(activity, file.voiceSecond), DensityUtils.dp2px(getContext(), 25.0f));
        voiceParams.rightMargin = DensityUtils.dp2px(getContext(), 3.0f);
        final TextView voiceDurationView = new TextView(getContext());
        voiceDurationView.setTextAppearance(getContext(), active?R.style.tv_hint_secondary:R.style.tv_hint_disable_style);
        // Two single quotes follow the seconds as the unit, so "12" reads as 12''. The same text
        // is restored once the clip is prepared.
        voiceDurationView.setText(file.voiceSecond + "''");
        final TextView voiceView = new TextView(getContext());
        voiceView.setPadding(DensityUtils.dp2px(getContext(), 10.0f), 0, 0, 0);
        voiceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sound3, 0, 0, 0);
        voiceView.setBackgroundResource(R.drawable.bg_rec_voice2);
        voiceView.setAlpha(active ? 1.0f : 0.25f);
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When TripUtils.isRingerModeMuted returns true, the tap only shows a toast asking
                // for more volume and nothing plays.
                if (TripUtils.isRingerModeMuted(activity)) {
                    ToastUtils.show("请调大音量后播放", activity);
                    return;
                }
                // A tap while playing stops playback: the player is released and the animation
                // timer is cancelled.
                if (voicePlayer.isPlaying()) {
                    voicePlayer.release();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        // CountDownTimer.cancel does not invoke onFinish, so it is called directly
                        // to run the animation's end step at once.
                        countDownTimer.onFinish();
                    }
                } else {
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(item), "播放语音"});
                    try {
                        // The earlier animation timer is cancelled first, so it stops driving the
                        // icon before a new clip starts.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // While the clip prepares, the label's text is cleared and its background
                        // becomes a loading drawable. That drawable is started only if it is an
                        // AnimationDrawable.
                        voiceDurationView.setText("");
                        voiceDurationView.setBackgroundResource(R.drawable.business_travel_voice_loading);
                        final Drawable backgroundDrawable = voiceDurationView.getBackground();
                        if (backgroundDrawable != null && backgroundDrawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) backgroundDrawable;
                            animationDrawable.start();
                        }
                        // playUri is given both listeners; the audio starts in the prepare
                        // callback, not in this call.
                        voicePlayer.playUri(getContext(), Uri.parse(file.fileUrl), new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                voiceDurationView.setText(file.voiceSecond + "''");
                                voiceDurationView.setBackgroundResource(R.drawable.bg_white);
                                mediaPlayer.start();
                                // The animation length follows the declared seconds, not the
                                // media's real duration. For example, "12" gives 12000 ms; a
                                // voiceSecond that does not parse gives 0.
                                long duration = StringParser.parseLong(file.voiceSecond, 0L) * 1000L;
                                countDownTimer = TripUtils.startIconAnimation(getContext(), duration, voiceView);
                            }
                        }, new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call a completion listener.
                                voiceDurationView.setBackgroundResource(R.drawable.icon_unload);
                                return true;
                            }
                        });
                    } catch (IOException e) {
                        // A failure to set up playback shows the same unloaded icon as a player
                        // error.
                        voiceDurationView.setBackgroundResource(R.drawable.icon_unload);
                    }
                }
            }
        });
        // The bubble is added before the label, so the label sits after it in the row.
        root.addView(voiceView, voiceParams);
        root.addView(voiceDurationView);
    }

    /**
     * Sends the whole item back, stamped with the member id from AccountPrefs. It replaces
     * notifyTime and, when doFinish is true, flips finishFlag; the callback is handled through
     * activity.sendRequest.
     */
    private void updateTripItem(JourneyItemObj item, String notifyTime, boolean doFinish, ResponseCallback callback) {
        UpdateTripItemReqBody requestBody = new UpdateTripItemReqBody();
        requestBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
        requestBody.journeySerialNo = item.journeySerialNo;
        requestBody.startTime = item.startTime;
        requestBody.endTime = item.endTime;
        requestBody.fullDayFlag = item.fullDayFlag;
        requestBody.desc = item.desc;
        requestBody.notifyTime = notifyTime;
        // With doFinish, "0" becomes "1" and any other value, null included, becomes "0". Without
        // it, the flag is sent unchanged; each call in bind passes false.
        requestBody.finishFlag = doFinish ? ("0".equals(item.finishFlag) ? "1" : "0") : item.finishFlag;
        requestBody.files = item.files;
        // The feedback handlers set item.feedbackFlag before calling, so the new flag goes out in
        // this request.
        requestBody.feedbackFlag = item.feedbackFlag;
        NetRequest request = RequestFactory.create(new GatewayRequest(JourneyApi.UPDATE_TRIP_ITEM), requestBody);
        activity.sendRequest(request, callback);
    }


    /**
     * Tells whether the current time from DateProvider falls inside a window around the item's
     * times, with the window chosen by timeType. An unparseable start or end returns false.
     */
    private boolean isWithinTimeWindow(JourneyItemObj item, int timeType) {
        boolean result = true;
        Calendar now = DateProvider.getInstance().getCalendar();
        Calendar endTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            endTime.setTime(sdf.parse(item.endTime));
            startTime.setTime(sdf.parse(item.startTime));
        } catch (ParseException e) {
            return false;
        }
        // Type 0 runs from 5 hours before start to 2 hours after start. For example, a 10:00 start
        // gives 05:00 to 12:00; both ends are inclusive because only before and after fail the
        // check.
        if (timeType == 0) {
            Calendar begin = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            begin.setTime(startTime.getTime());
            begin.add(Calendar.HOUR_OF_DAY, -5);
            end.setTime(startTime.getTime());
            end.add(Calendar.HOUR_OF_DAY, 2);
            if (now.before(begin) || now.after(end)) {
                result = false;
            }
        } else if (timeType == 1) {
            endTime.add(Calendar.DAY_OF_MONTH, 1);
            if (now.after(endTime)) {
                result = false;
            }
        } else if (timeType == 2) {
            Calendar begin = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            begin.setTime(startTime.getTime());
            begin.add(Calendar.HOUR_OF_DAY, -5);
            end.setTime(endTime.getTime());
            end.add(Calendar.HOUR_OF_DAY, 5);
            if (now.before(begin) || now.after(end)) {
                result = false;
            }
        } else {
            // Any other timeType gives false.
            result = false;
        }
        return result;
    }

    /**
     * Fills the row from item by branching on viewType: SMS flight, SMS train, order
     * flight/train/hotel, and anything else as a task. Each branch inflates its own ViewStub, so
     * this must run once per instance.
     */
    public void bind(TripInfoItemView.ViewType viewType, final JourneyItemObj item) {
        titleView.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
        // Dates as month/day and times as hour:minute, formatted once and used by every branch.
        // The SMS flight branch may append a suffix to startTime.
        String startDay = TripUtils.formatDate(item.startTime, "MM月dd日");
        String endDay = TripUtils.formatDate(item.endTime, "MM月dd日");
        String startTime = TripUtils.formatDate(item.startTime, "HH:mm");
        String endTime = TripUtils.formatDate(item.endTime, "HH:mm");
        // The checkbox picture mirrors whether finishFlag is "1". A tap only reports the item to
        // the listener; the view itself changes no flag or picture.
        operateIcon.setImageResource("1".equals(item.finishFlag) ? R.drawable.checkbox_selected_grey : R.drawable.checkbox_rest_grey);
        operateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onFinishClick(item);
                }
            }
        });
        // SMS-imported flight: departure and arrival time, place and a day badge, coloured by
        // active.
        if (viewType.equals(TripInfoItemView.ViewType.SMS_IMPORT_AIRPLANE)) {
            ((ViewStub) findViewById(R.id.sms_import_airplane)).inflate();
            TextView startTimeView = (TextView) findViewById(R.id.tv_start_time);
            startTimeView.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView startPortView = (TextView) findViewById(R.id.tv_start_port);
            startPortView.setTextColor(getResources().getColor(active ? R.color.main_secondary : R.color.main_disable));
            ImageView transportTypeView = (ImageView) findViewById(R.id.iv_traffic_type);
            TextView endTimeView = (TextView) findViewById(R.id.tv_end_time);
            endTimeView.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView endPortView = (TextView) findViewById(R.id.tv_end_port);
            endPortView.setTextColor(getResources().getColor(active ? R.color.main_secondary : R.color.main_disable));
            TextView addDay = (TextView) findViewById(R.id.tv_add_day);
            addDay.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            final TextView feedbackView = (TextView) findViewById(R.id.tv_feedback);
            final ImageView closeView = (ImageView) findViewById(R.id.iv_close);
            final View dividerView = findViewById(R.id.view);
            final View bottomView = findViewById(R.id.ll_bottom);
            // The feedback bar and divider show only while feedbackFlag is "0". The handlers below
            // set "1" for closed and "2" for feedback given, and either hides them.
            bottomView.setVisibility("0".equals(item.feedbackFlag) ? View.VISIBLE : View.GONE);
            dividerView.setVisibility("0".equals(item.feedbackFlag) ? View.VISIBLE : View.GONE);
            // With no end time or end place, the route shrinks to the departure side and the start
            // time gets a takeoff suffix.
            if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(item.endDesc)) {
                transportTypeView.setVisibility(View.GONE);
                endTimeView.setVisibility(View.GONE);
                endPortView.setVisibility(View.GONE);
                addDay.setVisibility(View.GONE);
                startTime += "起飞";
            }
            typeIcon.setImageResource(active?R.drawable.icon_flight_trip:R.drawable.icon_flight_trip_disable);
            String airWays = TextUtils.isEmpty(item.airways) ? "" : item.airways;
            String trafficNo = TextUtils.isEmpty(item.trafficNo) ? "" : item.trafficNo;
            // Airline and number run together with no separator; missing parts become empty
            // strings.
            titleView.setText(String.format("%s%s", airWays, trafficNo));
            transportTypeView.setImageResource(active ? R.drawable.icon_flight_blue : R.drawable.icon_flight_grey);
            startTimeView.setText(startTime);
            startPortView.setText(item.startDesc);
            endTimeView.setText(endTime);
            endPortView.setText(item.endDesc);
            // The badge shows +N days from calculateDayOffset and is hidden at 0.
            int offset = calculateDayOffset(item);
            if (offset <= 0) {
                addDay.setVisibility(View.GONE);
            } else {
                addDay.setVisibility(View.VISIBLE);
                addDay.setText(String.format("+%d天", offset));
            }
            // Expired means the current time is past endTime; an unparseable end counts as not
            // expired. Only active rows show the mark, and INVISIBLE keeps its space in the
            // layout.
            Date expiredDate = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                expiredDate = sdf.parse(item.endTime);
            } catch (ParseException e) {
            }
            boolean isExpired = expiredDate != null && DateProvider.getInstance().getNow().after(expiredDate);
            expiredView.setVisibility(active && isExpired ? View.VISIBLE : View.INVISIBLE);

            feedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set locally first, so the request carries "2" and the delayed
                    // auto-close sees it is no longer "0".
                    item.feedbackFlag = "2";
                    updateTripItem(item, item.notifyTime, false, new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            dividerView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            // The bar is hidden only on success, after which the adapter is told
                            // to refresh this position.
                            adapter.refreshItem(position);
                        }
                    });
                    // The feedback screen opens at once, without waiting for the update to return.
                    activity.startActivity(new Intent(activity, LanveDorFeedbackActivity.class));
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{"待办", "机票", "反馈"});
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing records "1" the same way, without opening any screen.
                    item.feedbackFlag = "1";
                    updateTripItem(item, item.notifyTime, false, new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            dividerView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            adapter.refreshItem(position);
                        }
                    });
                }
            });
            // After 10 seconds, if the flag is still "0", the close button is clicked in code. An
            // untouched bar is thus dismissed and sent as "1".
            closeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(item.feedbackFlag)) {
                        closeView.performClick();
                    }
                }
            }, 10000);
        } else if (viewType.equals(TripInfoItemView.ViewType.SMS_IMPORT_TRAIN)) {
            ((ViewStub) findViewById(R.id.sms_import_train)).inflate();
            // SMS-imported train: the title joins the train number and ticket gate, each with its
            // own suffix and empty when missing.
            TextView startTimeView = (TextView) findViewById(R.id.tv_main);
            TextView trainType = (TextView) findViewById(R.id.tv_seat_type);
            TextView seatNum = (TextView) findViewById(R.id.tv_seat_num);
            startTimeView.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            trainType.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            seatNum.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            // The main line shows the departure station, then the time with a departure suffix.
            startTimeView.setText(String.format("%s %s出发", item.startDesc, startTime));
            // Seat class and seat number come from the first passenger only; with no train data or
            // no passengers, they are empty.
            trainType.setText(item.simpleResultTrain != null && item.simpleResultTrain.trainPassengerInfos.size()>0?item.simpleResultTrain.trainPassengerInfos.get(0).seatClass:"");
            seatNum.setText(item.simpleResultTrain != null && item.simpleResultTrain.trainPassengerInfos.size()>0?item.simpleResultTrain.trainPassengerInfos.get(0).seatNo:"");
            String trainNo = TextUtils.isEmpty(item.trafficNo) ? "" : item.trafficNo + "列车";
            String ticketGate = item.simpleResultTrain != null && !TextUtils.isEmpty(item.simpleResultTrain.ticketGate) ? item.simpleResultTrain.ticketGate + "检票口" : "";
            titleView.setText(String.format("%s  %s", trainNo, ticketGate));
            typeIcon.setImageResource(active?R.drawable.icon_train_trip:R.drawable.icon_train_trip_disable);
            final TextView feedbackView = (TextView) findViewById(R.id.tv_feedback);
            final ImageView closeView = (ImageView) findViewById(R.id.iv_close);
            final View dividerView = findViewById(R.id.view);
            final View bottomView = findViewById(R.id.ll_bottom);
            // The feedback bar follows the same rules as the SMS flight branch, with a train
            // tracking label.
            bottomView.setVisibility("0".equals(item.feedbackFlag) ? View.VISIBLE : View.GONE);
            dividerView.setVisibility("0".equals(item.feedbackFlag) ? View.VISIBLE : View.GONE);
            feedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.feedbackFlag = "2";
                    updateTripItem(item, item.notifyTime, false, new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            dividerView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            adapter.refreshItem(position);
                        }
                    });
                    activity.startActivity(new Intent(activity, LanveDorFeedbackActivity.class));
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{"待办", "火车票", "反馈"});

                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.feedbackFlag = "1";
                    updateTripItem(item, item.notifyTime, false, new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            dividerView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            adapter.refreshItem(position);
                        }
                    });
                }
            });
            // Same 10-second auto-close as the SMS flight branch.
            closeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(item.feedbackFlag)) {
                        closeView.performClick();
                    }
                }
            }, 10000);
            // The expired mark uses the same rule as the other branches, applied after the bar
            // setup.
            Date expiredDate = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                expiredDate = sdf.parse(item.endTime);
            } catch (ParseException e) {
            }
            boolean isExpired = expiredDate != null && DateProvider.getInstance().getNow().after(expiredDate);
            expiredView.setVisibility(active && isExpired ? View.VISIBLE : View.INVISIBLE);
        } else if (viewType.equals(TripInfoItemView.ViewType.FLIGHT) || viewType.equals(TripInfoItemView.ViewType.TRAIN) || viewType.equals(TripInfoItemView.ViewType.HOTEL)) {
            // Order rows have no finish checkbox.
            operateIcon.setVisibility(View.GONE);
            ((ViewStub) findViewById(R.id.trip_order)).inflate();//订单型
            RelativeLayout rl_traffic_info = (RelativeLayout) findViewById(R.id.rl_traffic_info);
            TextView start_time = (TextView) findViewById(R.id.tv_start_time);
            start_time.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView start_port = (TextView) findViewById(R.id.tv_start_port);
            start_port.setTextColor(getResources().getColor(active ? R.color.main_secondary : R.color.main_disable));
            ImageView transportTypeView = (ImageView) findViewById(R.id.iv_traffic_type);
            TextView end_time = (TextView) findViewById(R.id.tv_end_time);
            end_time.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView end_port = (TextView) findViewById(R.id.tv_end_port);
            end_port.setTextColor(getResources().getColor(active ? R.color.main_secondary : R.color.main_disable));
            TextView addDay = (TextView) findViewById(R.id.tv_add_day);
            addDay.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView startPlan = (TextView) findViewById(R.id.tv_start_plan_time);
            TextView endPlan = (TextView) findViewById(R.id.tv_end_plan_time);
            RelativeLayout otherInfo = (RelativeLayout) findViewById(R.id.rl_trip_info);
            LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_trip_container);
            LinearLayout llHotelInfo = (LinearLayout) findViewById(R.id.ll_hotel_info);
            TextView hotelInfo = (TextView) findViewById(R.id.tv_hotel_info);
            LinearLayout llHotelAddress = (LinearLayout) findViewById(R.id.ll_hotel_address_info);
            TextView hotelAddress = (TextView) findViewById(R.id.tv_hotel_address);
            ImageView ivLocation = (ImageView) findViewById(R.id.iv_location);
            hotelInfo.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView timeIn = (TextView) findViewById(R.id.tv_time_in);
            timeIn.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView timeOut = (TextView) findViewById(R.id.tv_time_out);
            timeOut.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            RelativeLayout rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
            TextView tv_jump_type = (TextView) findViewById(R.id.tv_jump_type);

            // The id-card icon and extra info box start hidden; the train and flight checks below
            // may turn them back on.
            idCardIcon.setVisibility(View.GONE);
            otherInfo.setVisibility(View.GONE);

            if (viewType.equals(TripInfoItemView.ViewType.FLIGHT) || viewType.equals(TripInfoItemView.ViewType.TRAIN)) {
                String airWays = TextUtils.isEmpty(item.airways) ? "" : item.airways;
                String trafficNo = TextUtils.isEmpty(item.trafficNo) ? "" : item.trafficNo;
                // The ticket gate joins the title only for active rows that have train data.
                String ticketGate = active && item.simpleResultTrain != null && !TextUtils.isEmpty(item.simpleResultTrain.ticketGate) ? item.simpleResultTrain.ticketGate : "";
                titleView.setText(String.format("%s%s  %s", airWays, trafficNo, ticketGate));
                typeIcon.setImageResource(viewType.equals(TripInfoItemView.ViewType.FLIGHT)?(active?R.drawable.icon_flight_trip:R.drawable.icon_flight_trip_disable):(active?R.drawable.icon_train_trip:R.drawable.icon_train_trip_disable));
                transportTypeView.setImageResource(viewType.equals(TripInfoItemView.ViewType.FLIGHT) ? (active ? R.drawable.icon_flight_blue : R.drawable.icon_flight_grey) : (active ? R.drawable.icon_train_green : R.drawable.icon_train_grey));
                rl_traffic_info.setVisibility(View.VISIBLE);
                // Planned-time labels appear only for active flights.
                if (viewType.equals(TripInfoItemView.ViewType.FLIGHT) && active) {
                    startPlan.setVisibility(View.VISIBLE);
                    endPlan.setVisibility(View.VISIBLE);
                } else {
                    startPlan.setVisibility(View.GONE);
                    endPlan.setVisibility(View.GONE);
                }
                llHotelInfo.setVisibility(View.GONE);
                start_time.setText(startTime);
                start_port.setText(item.startDesc);
                end_time.setText(endTime);
                end_port.setText(item.endDesc);
                int offset = calculateDayOffset(item);
                if (offset <= 0) {
                    addDay.setVisibility(View.GONE);
                } else {
                    addDay.setVisibility(View.VISIBLE);
                    addDay.setText(String.format("+%d天", offset));
                }
                // Passenger cards are built only for active trains with train data. They replace
                // whatever the container held before.
                if (viewType.equals(TripInfoItemView.ViewType.TRAIN) && item.simpleResultTrain != null && active) {
                    List<JourneyItemObj.TrainPassengerInfo> passengerInfos = item.simpleResultTrain.trainPassengerInfos;
                    if (CollectionUtils.size(passengerInfos) > 0) {
                        llContainer.removeAllViews();
                        LinearLayout.LayoutParams entityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        entityParams.topMargin=   DensityUtils.dp2px(activity, 10.0f);
                        boolean hasWxCard = false;
                        for (JourneyItemObj.TrainPassengerInfo passengerInfo : passengerInfos) {
                            // An entranceType of "1" on any passenger shows the id-card icon.
                            if ("1".equals(passengerInfo.entranceType)) {
                                hasWxCard = true;
                            }
                            TripTrainPassengerView tripTrainPassengerView = new TripTrainPassengerView(activity, passengerInfo);
                            llContainer.addView(tripTrainPassengerView, entityParams);
                        }
                        idCardIcon.setVisibility(active && hasWxCard ? View.VISIBLE : View.GONE);
                        // The train extra info box shows from 5 hours before to 2 hours after
                        // departure (window 0).
                        if (isWithinTimeWindow(item, 0)) {
                            otherInfo.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (viewType.equals(TripInfoItemView.ViewType.FLIGHT)) {
                    if (item.simpleResultFlight != null) {
                        // Flight extras need at least one of baggage carousel, boarding gate or
                        // check-in counter, a non-cancelled state, and the current time within 5
                        // hours of the trip (window 2). They replace the container's children with
                        // a single flight info view.
                        if ((!TextUtils.isEmpty(item.simpleResultFlight.baggageCarousel) || !TextUtils.isEmpty(item.simpleResultFlight.boardingGate) || !TextUtils.isEmpty(item.simpleResultFlight.checkInCounter)) && !tripState.equals(TripStateView.TripState.CANCEL) && isWithinTimeWindow(item, 2)) {

                            otherInfo.setVisibility(View.VISIBLE);
                            llContainer.removeAllViews();
                            llContainer.addView(new TripFlightInfoView(activity, item.simpleResultFlight));
                        }
                    }
                }
            } else {
                // Hotel rows swap the route for check-in and check-out dates, with the item's desc
                // as the hotel line.
                titleView.setText("酒店");
                typeIcon.setImageResource(active?R.drawable.icon_hotel_trip:R.drawable.icon_hotel_trip_disable);
                llHotelInfo.setVisibility(View.VISIBLE);
                rl_traffic_info.setVisibility(View.GONE);
                hotelInfo.setText(item.desc);
                if (active) {
                    // The address and map pin show only for active rows with a non-empty hotel
                    // address; the pin passes the item to TripUtils.openHotelMap.
                    if (item.simpleResultHotel != null && !TextUtils.isEmpty(item.simpleResultHotel.hotelAddress)) {
                        llHotelAddress.setVisibility(View.VISIBLE);
                        hotelAddress.setText(item.simpleResultHotel.hotelAddress);
                        ivLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TripUtils.openHotelMap(activity, item);
                            }
                        });
                    } else {
                        llHotelAddress.setVisibility(View.GONE);
                    }
                } else {
                    llHotelAddress.setVisibility(View.GONE);
                }
                timeIn.setText(startDay + "入住");
                timeOut.setText(endDay + "离店");
            }
            // At most one action link shows. A pay URL wins, hides the expired mark and ends bind.
            if (!TextUtils.isEmpty(item.journeyOrderPayURL)) {
                rl_pay.setVisibility(View.VISIBLE);
                expiredView.setVisibility(View.GONE);
                tv_jump_type.setTextAppearance(activity, R.style.tv_list_orange);
                tv_jump_type.setText("立即支付");
                rl_pay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isDirectBack=1 is joined onto the pay URL with an ampersand before
                        // routing.
                        Router.fromUrl(String.format("%s&isDirectBack=1", item.journeyOrderPayURL)).open(getContext());
                        TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(item), "支付"});

                    }
                });
                return;
            }
            // Otherwise a flight status link shows for non-cancelled items that have a status URL,
            // until one day past the end time (window 1).
            if (item.simpleResultFlight != null && !TextUtils.isEmpty(item.simpleResultFlight.flightDynamicUrl) && !tripState.equals(TripStateView.TripState.CANCEL) && isWithinTimeWindow(item, 1)) {
                rl_pay.setVisibility(View.VISIBLE);
                expiredView.setVisibility(View.GONE);
                tv_jump_type.setTextAppearance(activity, R.style.tv_list_detail_blue);
                tv_jump_type.setText("航班动态");
                rl_pay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.fromUrl(item.simpleResultFlight.flightDynamicUrl).open(activity);
                        TrackHelper.trackBusinessEvent(activity, "chl_xcy", "航班动态", new String[]{});
                    }
                });
                return;
            }
            // With no link, the bar is hidden and the expired mark stays invisible, so order rows
            // never show it.
            rl_pay.setVisibility(View.GONE);
            expiredView.setVisibility(View.INVISIBLE);
        } else {
            // Any type not matched above is drawn as a task with the finish checkbox.
            operateIcon.setVisibility(View.VISIBLE);
            orderDetailView.setVisibility(View.GONE);
            titleView.setText("任务");
            typeIcon.setImageResource(active?R.drawable.icon_task_trip:R.drawable.icon_task_disable);
            Date expiredDate = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                expiredDate = sdf.parse(item.endTime);
            } catch (ParseException e) {
            }
            boolean isExpired = expiredDate != null && DateProvider.getInstance().getNow().after(expiredDate);
            expiredView.setVisibility(active && isExpired ? View.VISIBLE : View.INVISIBLE);
            ((ViewStub) findViewById(R.id.trip_task)).inflate();//任务型
            RelativeLayout rl_trip_time = (RelativeLayout) findViewById(R.id.rl_trip_time);
            TextView addDay = (TextView) findViewById(R.id.tv_add_day);
            addDay.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView start_time = (TextView) findViewById(R.id.tv_start_time);
            start_time.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView end_time = (TextView) findViewById(R.id.tv_end_time);
            end_time.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView content = (TextView) findViewById(R.id.tv_trip_content);
            content.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            LinearLayout ll_voice_content = (LinearLayout) findViewById(R.id.ll_voice_content);
            TextView tv_voice_desc = (TextView) findViewById(R.id.tv_voice_desc);
            tv_voice_desc.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            LinearLayout ll_image_content = (LinearLayout) findViewById(R.id.ll_image_content);
            LinearLayout ll_all_day = (LinearLayout) findViewById(R.id.ll_all_day);
            TextView tv_all_day_start = (TextView) findViewById(R.id.tv_all_day_start);
            tv_all_day_start.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            TextView tv_all_day_end = (TextView) findViewById(R.id.tv_all_day_end);
            tv_all_day_end.setTextColor(getResources().getColor(active ? R.color.main_primary : R.color.main_disable));
            // fullDayFlag "0" means a timed task with start and end times plus the +N badge. Any
            // other value, null included, shows the all-day labels instead.
            if ("0".equals(item.fullDayFlag)) {
                ll_all_day.setVisibility(View.GONE);
                rl_trip_time.setVisibility(View.VISIBLE);
                start_time.setText(startTime);
                end_time.setText(endTime);
                int offset = calculateDayOffset(item);
                if (offset <= 0) {
                    addDay.setVisibility(View.GONE);
                } else {
                    addDay.setVisibility(View.VISIBLE);
                    addDay.setText(String.format("+%d天", offset));
                }
            } else {
                rl_trip_time.setVisibility(View.GONE);
                ll_all_day.setVisibility(View.VISIBLE);

                // All-day on a single date shows one label; a span shows start and end labels. The
                // comparison uses the formatted month/day strings.
                if (TextUtils.equals(startDay, endDay)) {
                    tv_all_day_start.setText(startDay + "全天");
                    tv_all_day_end.setText("");
                } else {
                    tv_all_day_start.setText(startDay + "开始");
                    tv_all_day_end.setText(endDay + "结束");
                }

            }
            content.setVisibility(TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
            content.setText(item.desc);
            // The voice, voice description and photo areas are reset before the file loop, so only
            // this item's files show.
            ll_voice_content.setVisibility(View.GONE);
            tv_voice_desc.setVisibility(View.GONE);
            ll_image_content.setVisibility(View.GONE);
            ll_image_content.removeAllViews();
            photoUrls.clear();
            if (CollectionUtils.size(item.files) > 0) {
                for (FileItemObj file : item.files) {
                    // Type "1" is voice. Each voice file clears the voice container before adding,
                    // so with several voice files only the last stays. A non-empty desc is shown,
                    // and a later file without one leaves the earlier text in place.
                    if ("1".equals(file.fileType)) {
                        ll_voice_content.setVisibility(View.VISIBLE);
                        ll_voice_content.removeAllViews();
                        addVoiceView(ll_voice_content, item, file);
                        if (!TextUtils.isEmpty(file.voiceDesc)) {
                            tv_voice_desc.setVisibility(View.VISIBLE);
                            tv_voice_desc.setText(file.voiceDesc);
                        }
                    } else if ("2".equals(file.fileType)) {
                        // Type "2" files are photos, collected in order; other types are skipped.
                        photoUrls.add(file.fileUrl);
                    }
                }
            }
            // Thumbnails are built after the loop so the viewer receives the complete list.
            if (photoUrls.size() > 0) {
                ll_image_content.setVisibility(View.VISIBLE);
                addPhotoViews(ll_image_content, item);
            }
        }
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Must be called before bind. active is true only for PREPARE; every other state greys the row
     * and hides the extras that require active.
     */
    public void setCurrentTripState(TripStateView.TripState tripState) {
        this.tripState = tripState;
        active = tripState.equals(TripStateView.TripState.PREPARE);
    }

    /**
     * Implemented by the owner of the row and called with the bound item when the checkbox is
     * tapped.
     */
    public interface OnFinishClickListener {
        void onFinishClick(JourneyItemObj item);
    }
}
