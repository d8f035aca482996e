/*
 * Renders one trip entry as a row. bindDetail formats the journey's start and end times and picks
 * which views to show for the given ViewType. It then fills the extra-info strip with up to three
 * image thumbnails or a single voice clip player. Tapping a thumbnail opens a photo viewer,
 * tapping the voice icon toggles playback through the row's AudioPlayer and a CountDownTimer that
 * animates the icon, and tapping the pay label routes to the journey's pay URL. Each tap first
 * notifies the optional TrackListener. Call bind or bindDetail after construction, and again
 * whenever the view is reused for another journey.
 */
package com.lanvedor.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.service.module.photopick.PhotoPickViewerActivity;
import com.lanvedor.util.AudioPlayer;
import com.lanvedor.util.TripUtils;
import com.qualerel.image.ImageLoader;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ScreenUtils;
import com.qualerel.utils.string.StringParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 行程内容项
 * 行程类型（ViewType）包括：
 * FLIGHT-机票,TRAIN-火车,HOTEL-酒店,IMAGES-图片,VOICE-语音,
 * MIXED-综合,
 * SMS_IMPORT_AIRPLANE-短信导入机票,SMS_IMPORT_TRAIN-短信导入火车
 */
public class TripInfoItemView extends LinearLayout {

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.rl_line)
    RelativeLayout rlLine;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_departure)
    TextView tvDeparture;
    @BindView(R.id.tv_arrival)
    TextView tvArrival;
    @BindView(R.id.tv_all_day)
    TextView tvAllDay;
    @BindView(R.id.tv_trip_name)
    TextView tvTripName;
    @BindView(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Animates the voice icon during playback. It is set in onPrepared and cancelled when playback
     * is stopped or restarted, so an old animation never overlaps a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * One player per row. Its isPlaying state decides whether a tap on the voice icon stops
     * playback or starts it.
     */
    private AudioPlayer audioPlayer = new AudioPlayer();

    private LayoutInflater inflater;
    private Activity activity;

    public enum ViewType {
        FLIGHT, TRAIN, HOTEL, IMAGES, VOICE, MIXED, SMS_IMPORT_AIRPLANE, SMS_IMPORT_TRAIN
    }

    /**
     * Optional. Every use checks for null, so leaving it unset only skips the tracking callbacks.
     */
    private TrackListener trackListener;

    public interface TrackListener {
        void onPayClicked();

        void onImageClicked();

        void onVoicePlayed();
    }

    public TripInfoItemView(Activity activity) {
        super(activity);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Inflation attaches the layout to this view. It must come before ButterKnife.bind, which
        // looks up the bound ids among these children.
        inflater.inflate(R.layout.trip_info_item_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Shows the departure, arrival and type icon used by flights and trains, and hides the image
     * area. showImageInfo does the exact inverse.
     */
    private void showTransportInfo() {
        tvDeparture.setVisibility(VISIBLE);
        tvArrival.setVisibility(VISIBLE);
        ivType.setVisibility(VISIBLE);
        rlImages.setVisibility(GONE);
    }

    private void showImageInfo() {
        tvDeparture.setVisibility(GONE);
        tvArrival.setVisibility(GONE);
        ivType.setVisibility(GONE);
        rlImages.setVisibility(VISIBLE);
    }

    /**
     * For all-day trips the separate date views are hidden and the all-day label is shown instead;
     * bindDetail then puts the dates into the time views.
     */
    private void setDateVisibility(boolean isFullDay) {
        tvStartDate.setVisibility(isFullDay ? View.GONE : View.VISIBLE);
        tvEndDate.setVisibility(isFullDay ? View.GONE : View.VISIBLE);
        tvAllDay.setVisibility(isFullDay ? View.VISIBLE : View.GONE);
    }

    private void setTripDesc(String desc) {
        tvTripName.setText(desc);
        // The cast requires llOtherInfo to sit inside a RelativeLayout. The 5dp top margin is
        // added only when a description is shown above the strip, so an empty or null desc leaves
        // no gap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llOtherInfo.getLayoutParams();
        if (TextUtils.isEmpty(desc)) {
            tvTripName.setVisibility(GONE);
            layoutParams.topMargin = 0;
        } else {
            tvTripName.setVisibility(VISIBLE);
            layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 5);
        }
        llOtherInfo.setLayoutParams(layoutParams);
    }

    /**
     * 渲染照片
     */
    private void renderImages(ArrayList<FileItemObj> files, boolean isSmallPic) {
        // Clearing first keeps a reused view from stacking thumbnails from an earlier bind. An
        // empty or null list hides the strip entirely.
        llOtherInfo.removeAllViews();
        if (CollectionUtils.size(files) == 0) {
            llOtherInfo.setVisibility(GONE);
            return;
        } else {
            llOtherInfo.setVisibility(VISIBLE);
        }
        // The viewer gets every URL, not only the three shown as thumbnails, so it can reach every
        // photo.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        for (FileItemObj imageObj : files) {
            imageUrls.add(imageObj.fileUrl);
        }

        int thumbnailSize = DensityUtils.dpToPx(getContext(), 55);
        // Small mode shrinks thumbnails to fit three across the width left after 226dp. For
        // example, at 1080px wide and 3x density, (1080 - 678) / 3 = 134px, which is below 55dp =
        // 165px, so 134px is used. A wider screen keeps 55dp, so thumbnails never grow.
        if (isSmallPic) {
            int smallSize = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 226)) / 3;
            if (smallSize < DensityUtils.dpToPx(getContext(), 55)) {
                thumbnailSize = smallSize;
            }
        }

        // At most three thumbnails. Only the first has no left margin, so the 10dp gaps fall
        // between thumbnails.
        for (int i = 0; i < files.size() && i < 3; i++) {
            LayoutParams params = new LayoutParams(thumbnailSize, thumbnailSize);
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = DensityUtils.dpToPx(getContext(), 10);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(files.get(i).fileUrl).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(imageView);
            // Copying the index lets each click open the viewer at the tapped photo. The index is
            // passed as a string, like the onlyPreview flag.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (trackListener != null) {
                        trackListener.onImageClicked();
                    }
                    Intent intent = new Intent(getContext(), PhotoPickViewerActivity.class);
                    intent.putExtra("previewPhotos", imageUrls);
                    intent.putExtra("onlyPreview", "1");
                    intent.putExtra("position", String.valueOf(position));
                    getContext().startActivity(intent);
                }
            });
            llOtherInfo.addView(imageView, params);
        }
    }

    /**
     * 渲染语音
     */
    private void renderVoice(final JourneyItemObj journey) {
        // Only the first file is played. A null journey or an empty file list hides the strip.
        llOtherInfo.removeAllViews();
        if (journey == null || CollectionUtils.size(journey.files) == 0) {
            llOtherInfo.setVisibility(GONE);
            return;
        } else {
            llOtherInfo.setVisibility(VISIBLE);
        }
        final FileItemObj voiceFile = journey.files.get(0);
        LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 135), DensityUtils.dpToPx(getContext(), 25));
        params.rightMargin = DensityUtils.dpToPx(getContext(), 3);
        final TextView textView = new TextView(getContext());
        textView.setTextAppearance(getContext(), R.style.tv_hint_secondary);
        // Duration label; for example, a voiceSecond of "12" shows as 12''.
        textView.setText(journey.voiceSecond + "''");
        final TextView icon = new TextView(getContext());
        icon.setPadding(DensityUtils.dpToPx(getContext(), 2), 0, 0, 0);
        icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sound3, 0, 0, 0);
        icon.setBackgroundResource(R.drawable.bg_record_voice);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while playing stops playback: the player is released and the timer
                // cancelled. onFinish is then called by hand, because CountDownTimer.cancel does
                // not run it, and this resets the icon.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.release();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                } else {
                    if (trackListener != null) {
                        trackListener.onVoicePlayed();
                    }
                    try {
                        // Any earlier animation is cancelled before new playback starts.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // Until the player is prepared, the label shows a loading animation
                        // instead of the duration; onPrepared restores the duration.
                        textView.setText("");
                        textView.setBackgroundResource(R.drawable.business_travel_voice_loading);
                        Drawable background = textView.getBackground();
                        if (background != null && background instanceof AnimationDrawable) {
                            ((AnimationDrawable) background).start();    //开始播放
                        }
                        audioPlayer.playUri(getContext(), Uri.parse(voiceFile.fileUrl), new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                textView.setText(journey.voiceSecond + "''");
                                textView.setBackgroundResource(R.drawable.bg_white);
                                mediaPlayer.start();
                                // Duration in milliseconds for the icon animation; for example,
                                // "12" gives 12000. A voiceSecond that cannot be parsed gives 0.
                                long time = StringParser.parseLong(journey.voiceSecond, 0L) * 1000;
                                countDownTimer = TripUtils.startIconAnimation(getContext(), time, icon);
                            }
                        }, new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call a completion listener. The label keeps the
                                // unload image.
                                textView.setBackgroundResource(R.drawable.icon_unload);
                                return true;
                            }
                        });
                    } catch (IOException e) {
                        // If the URI cannot be loaded, the label shows the same unload image as a
                        // playback error.
                        textView.setBackgroundResource(R.drawable.icon_unload);
                    }
                }
            }
        });
        llOtherInfo.addView(icon, params);
        llOtherInfo.addView(textView);
    }

    /**
     * 填充视图显示
     */
    public void bind(ViewType viewType, JourneyItemObj journey) {
        // Uses full-size thumbnails; call bindDetail to request small ones.
        bindDetail(viewType, journey, false);
    }

    /**
     * 填充视图显示，可指定小图模式
     */
    public void bindDetail(ViewType viewType, final JourneyItemObj journey, boolean isSmallPic) {
        // journey and viewType must be non-null. A fullDayFlag of "1" means all-day: the time
        // views show MM.dd dates instead of HH:mm, and the separate date views are hidden.
        final boolean isFullDay = "1".equals(journey.fullDayFlag);
        String startDate = TripUtils.formatDate(journey.startTime, "MM.dd");
        String endDate = TripUtils.formatDate(journey.endTime, "MM.dd");
        String startTime = TripUtils.formatDate(journey.startTime, "HH:mm");
        String endTime = TripUtils.formatDate(journey.endTime, "HH:mm");
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
        tvStartTime.setText(isFullDay ? startDate : startTime);
        tvEndTime.setText(isFullDay ? endDate : endTime);
        setDateVisibility(isFullDay);
        // The pay handler is set for every type, but the label is visible only for flight, train
        // and hotel, and only when a pay URL exists.
        tvPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trackListener != null) {
                    trackListener.onPayClicked();
                }
                // Appends the flag to the URL as given; for example, "p?id=3" becomes
                // "p?id=3&isDirectBack=1".
                Router.fromUrl(String.format("%s&isDirectBack=1", journey.journeyOrderPayURL)).start(getContext());
            }
        });
        // MIXED and the SMS import types match no branch. For them only the dates and the pay
        // handler are updated, and the other visibilities stay as a previous bind left them.
        if (viewType.equals(ViewType.FLIGHT)) {
            tvPay.setVisibility(TextUtils.isEmpty(journey.journeyOrderPayURL) ? View.GONE : View.VISIBLE);
            showTransportInfo();
            ivType.setImageResource(R.drawable.icon_flight);
            tvDeparture.setText(journey.startDesc);
            tvArrival.setText(journey.endDesc);
        } else if (viewType.equals(ViewType.TRAIN)) {
            tvPay.setVisibility(TextUtils.isEmpty(journey.journeyOrderPayURL) ? View.GONE : View.VISIBLE);
            showTransportInfo();
            ivType.setImageResource(R.drawable.icon_train);
            tvDeparture.setText(journey.startDesc);
            tvArrival.setText(journey.endDesc);
        } else if (viewType.equals(ViewType.HOTEL)) {
            tvPay.setVisibility(TextUtils.isEmpty(journey.journeyOrderPayURL) ? View.GONE : View.VISIBLE);
            // Hotels reuse the image layout but put the type icon back and hide the extra-info
            // strip, showing only the description.
            showImageInfo();
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_hotel);
            llOtherInfo.setVisibility(View.GONE);
            setTripDesc(journey.desc);
        } else if (viewType.equals(ViewType.IMAGES)) {
            tvPay.setVisibility(View.GONE);
            showImageInfo();
            setTripDesc(journey.desc);
            renderImages(journey.files, isSmallPic);
        } else if (viewType.equals(ViewType.VOICE)) {
            tvPay.setVisibility(View.GONE);
            showImageInfo();
            setTripDesc(journey.desc);
            renderVoice(journey);
        }
    }

    public void setTrackListener(TrackListener trackListener) {
        this.trackListener = trackListener;
    }
}
