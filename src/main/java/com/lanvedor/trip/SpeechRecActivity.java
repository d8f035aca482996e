/*
 * Lets the user hold a button to dictate a trip item, turns the speech into editable text and
 * saves it with its time range and the recorded audio. Pressing the button starts the recognizer
 * and a 60-second timer, while releasing it, hitting the timer limit or the recognizer's final
 * result ends the take; onRecordingFinished then checks duration and text and shows the content
 * panel. Saving calls saveOrUpload first; when no uploaded audio URL exists, uploadVoiceAndSave
 * posts the local wav and then calls addTripItem or updateTripItem. Shared fields such as
 * recordDuration, recordUrl, contentEdited and the two calendars link recording, playback, time
 * picking and the request bodies.
 */
package com.lanvedor.trip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.AddTripItemReqBody;
import com.lanvedor.entity.reqbody.CommonUpLoadReqBody;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.entity.resbody.AddTripItemResBody;
import com.lanvedor.entity.resbody.CommonUpLoadResBody;
import com.lanvedor.entity.resbody.UpdateTripItemResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.push.TCNotificationBar;
import com.lanvedor.util.AudioPlayer;
import com.lanvedor.util.JsonWordParser;
import com.lanvedor.util.ResourceEncoder;
import com.lanvedor.util.StoragePathUtils;
import com.lanvedor.util.ToastHelper;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.DateTimePickerPopup;
import com.lanvedor.widget.waveLineView.WaveLineView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.CommonDialogFactory;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SpeechRecActivity extends ActionBarActivity {

  /**
   * Injected by the bind call in onCreate, so these views are usable only after that call.
   */
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.all_day_switch)
  Switch allDaySwitch;
  @BindView(R.id.tv_start_time)
  TextView tvStartTime;
  @BindView(R.id.tv_end_time)
  TextView tvEndTime;
  @BindView(R.id.tv_voice_play)
  TextView tvVoicePlay;
  @BindView(R.id.tv_voice_time)
  TextView tvVoiceTime;
  @BindView(R.id.et_voice_content)
  EditText etVoiceContent;
  @BindView(R.id.ll_popupbg)
  LinearLayout llPopBg;
  @BindView(R.id.ll_recording)
  LinearLayout llRecording;
  @BindView(R.id.voice_wave)
  WaveLineView voiceWave;
  @BindView(R.id.tv_start)
  TextView tvStart;

  private Unbinder unbinder;

  private SpeechRecognizer speechRecognizer;

  /**
   * Accumulates partial recognition results for one take until the recognizer reports its last
   * result.
   */
  private String recognizedText = "";

  private ProgressDialog loadingDialog;

  /**
   * Start and end of the item; initViews seeds them, fillFromJourneyItem may overwrite them, the
   * picker edits them and both request builders read them.
   */
  private Calendar startCalendar = Calendar.getInstance();
  private Calendar endCalendar = Calendar.getInstance();
  private DateTimePickerPopup timePicker;

  private boolean allDayChecked = false;
  /**
   * Set once the user picks a time; while false, toggling all-day re-derives both times from the
   * next slot.
   */
  private boolean timeEdited = false;
  /**
   * Drives the save prompt on navigation; set by text edits, time picks and successful recordings.
   */
  private boolean contentEdited = false;

  private String tripFolderName;
  private String folderSerialNo;
  private boolean isUpdate;
  private String source, sourceId;
  /**
   * URL of audio already on the server, taken from a loaded item; a fresh recognition result
   * clears it so the new local wav gets uploaded.
   */
  private String recordUrl;
  /**
   * URL placed in the request's file list, either reused from recordUrl or returned by the upload
   * call.
   */
  private String uploadedUrl;
  private JourneyItemObj journeyItem;
  private Toast toast;
  private Menu optionsMenu;
  private CountDownTimer voicePlayTimer;

  /**
   * Caps one take at 60 s with 1 s ticks; for example at millisUntilFinished 9,800 the toast shows
   * "9", so a countdown appears during the last ten seconds.
   */
  private CountDownTimer recordTimer = new CountDownTimer(60000, 1000) {
    public void onTick(long millisUntilFinished) {
      long second = millisUntilFinished / 1000;
      if (second <= 10) {
        ((TextView) toast.getView()).setText(String.valueOf(second));
        toast.show();
      }
    }

    public void onFinish() {
      // Reaching the limit stops listening, and the recognizer's final result then runs
      // onRecordingFinished.
      if (speechRecognizer != null) {
        speechRecognizer.stopListening();
      }
    }
  };

  private AudioPlayer voicePlayer = new AudioPlayer();
  /**
   * Set by checkRecordPermission after a real recording probe succeeds; the record button does
   * nothing else while it is false.
   */
  private boolean hasRecordPermission = false;
  /**
   * lengthWarned and canShowLengthWarning together keep the 200-character toast from repeating
   * while text stays at the limit.
   */
  private boolean lengthWarned = false;
  private boolean canShowLengthWarning = true;
  private ToastHelper permissionToast = new ToastHelper();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.speech_rec_activity);
    unbinder = ButterKnife.bind(this);

    // Order matters: extras must be read before the views and menu use journeyItem, and the
    // all-day listener is attached last so the setChecked in fillFromJourneyItem neither resets
    // times nor logs an event.
    readIntentExtras();
    initViews();
    initLoadingDialog();
    fillFromJourneyItem();
    setupAllDaySwitch();
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    tripFolderName = intent.getStringExtra("tripFolderName");
    folderSerialNo = intent.getStringExtra("folderSerialNo");
    isUpdate = intent.getBooleanExtra("isUpdate", false);
    source = intent.getStringExtra("source");
    sourceId = intent.getStringExtra("sourceId");
    journeyItem = (JourneyItemObj) intent.getSerializableExtra("journeyItemObj");
  }

  private void initViews() {
    setTitle("行程事项");
    setBackEnabled();
    setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    allDaySwitch.setChecked(false);
    // Seeds a default range; fillFromJourneyItem replaces it when an existing item was passed.
    resetEndTimeFromStart();

    initRecognizer();
    initToast();

    tvStart.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Consumes the touch and just shows a hint, so no recording starts without the probe
        // result.
        if (!hasRecordPermission) {
          permissionToast.setText(mActivity, "您可以在设置中手动开启录音权限").show();
          return true;
        }
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Hides the complete action while recording; onRecordingFinished shows it again once a
            // usable take exists.
            if (optionsMenu != null && optionsMenu.getItem(0) != null) {
              optionsMenu.getItem(0).setVisible(false);
            }
            voiceWave.setBackgroundColor(Color.TRANSPARENT);
            // Starts the 60-second limit before listening, and recognizerEnd cancels it when the
            // take ends.
            recordTimer.start();
            setTvStartDrawable(false);
            // Slides the content panel out so the wave view is visible during recording.
            animateContent(false);
            if (speechRecognizer != null && speechRecognizer.startListening(recognizerListener) != ErrorCode.SUCCESS) {
              ToastUtils.show("语音模块初始化失败~~", mActivity);
            }
            voiceWave.startAnim();
            break;
          // Releasing the finger stops listening; the result callback, not this branch, finishes
          // the take.
          case MotionEvent.ACTION_UP:
            if (speechRecognizer != null) {
              speechRecognizer.stopListening();
            }
            break;
        }
        // Returning true consumes every event so the down and up of one press reach this listener.
        return true;
      }
    });
    setupContentWatcher();
    refreshTimeLabels();
  }

  private void initLoadingDialog() {
    loadingDialog = new ProgressDialog(mActivity);
    loadingDialog.setMessage("数据提交中...");
    loadingDialog.setCancelable(false);
    // The back key both navigates back and closes the dialog; returning true consumes all other
    // keys so the non-cancelable dialog cannot be dismissed otherwise.
    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          onBackPressed();
          dialog.dismiss();
        }
        return true;
      }
    });
  }

  /**
   * Shows an existing item for editing: text, all-day flag, times, stored audio URL and its
   * duration.
   */
  private void fillFromJourneyItem() {
    if (journeyItem != null) {
      llContent.setVisibility(View.VISIBLE);
      etVoiceContent.setText(journeyItem.desc);
      // Places the cursor at the end clamped to 200, since the watcher cuts longer text; a
      // 250-character description puts it at 200 and an empty one at 0.
      etVoiceContent.setSelection(TextUtils.isEmpty(journeyItem.desc) ? 0 : journeyItem.desc.length() > 200 ? 200 : journeyItem.desc.length());//游标移到末尾
      allDayChecked = "1".equals(journeyItem.fullDayFlag);
      allDaySwitch.setChecked(allDayChecked);
      try {
        // On a parse failure the default calendars from initViews stay in place.
        startCalendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(journeyItem.startTime).getTime());
        endCalendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(journeyItem.endTime).getTime());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      refreshTimeLabels();
      if (CollectionUtils.size(journeyItem.files) > 0) {
        recordUrl = journeyItem.files.get(0).fileUrl;
      }
      tvVoiceTime.setText(journeyItem.voiceSecond + "''");
      // Converts stored seconds to milliseconds, so "12" gives 12000 for playback and the request
      // bodies.
      recordDuration = StringParser.parseIntValue(journeyItem.voiceSecond) * 1000;
      setTvStartDrawable(true);
      if (optionsMenu != null && optionsMenu.getItem(0) != null) {
        optionsMenu.getItem(0).setVisible(true);
      }
    }
    // Needed because the watcher is attached in initViews before this runs, so the setText above
    // has already set contentEdited.
    contentEdited = false;//填充已有内容不算作修改
  }

  private void setupContentWatcher() {
    TripUtils.addEmojiFilter(mActivity,etVoiceContent);
    etVoiceContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {  //编辑框字数超过200时截断，并toast提示
        if (!TextUtils.isEmpty(s)) {
          if (s.length() > 200) {
            if (canShowLengthWarning) {
              TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc", "超出字数提示");
              ToastUtils.show("最多只能输入200个字哦", mActivity);
              canShowLengthWarning = false;
              lengthWarned = true;
            }
            CharSequence sequence = s.subSequence(0, 200);
            etVoiceContent.setText(sequence);
            etVoiceContent.setSelection(sequence.length());
          } else {
            if (s.length() == 200) {
              // Reaching exactly 200 by typing, without a prior cut, still leaves the warning
              // enabled.
              canShowLengthWarning = !lengthWarned;
            } else {
              canShowLengthWarning = true;
              lengthWarned = false;
            }
          }
          // Any non-empty change, including the truncation and programmatic setText calls, marks
          // the content edited.
          contentEdited = true;
        }
      }
    });
  }

  private RecognizerListener recognizerListener = new RecognizerListener() {
    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
      // Scales the reported volume by five to set the wave's amplitude.
      voiceWave.setVolume(i * 5);//调节音频波的幅度
    }

    @Override
    public void onBeginOfSpeech() {
      // Starts the duration clock when speech begins, not when the button is pressed;
      // recognizerEnd measures from here.
      recordDuration = 0;
      recordStartTime = System.currentTimeMillis();
    }

    @Override
    public void onEndOfSpeech() {
      voiceWave.setVolume(0);//防止再次按下时音频波从上一次幅度处开始运动，手指滑走时使音频波停止运动
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
      // Each partial result's words are appended; the boolean marks the last one.
      recognizedText += JsonWordParser.extractWords(recognizerResult.getResultString());
      if (b) {
        if (speechRecognizer != null) {
          speechRecognizer.stopListening();
        }
        if (TextUtils.isEmpty(recognizedText)) {
          etVoiceContent.setText("");
        } else {
          String showText = recognizedText;
          // Recognized text longer than 200 characters is cut to match the editor limit.
          if (recognizedText.length() > 200) {
            showText = recognizedText.substring(0, 200);
          }
          etVoiceContent.setText(showText);
          etVoiceContent.setSelection(showText.length());//游标移到末尾
          contentEdited = true;
          // Clearing the stored URL makes saveOrUpload upload the newly recorded local wav instead
          // of reusing old audio.
          recordUrl = null;
          recognizedText = "";
        }
        onRecordingFinished();
      }
    }

    @Override
    public void onError(SpeechError speechError) {
      // Drops partial text; onRecordingFinished then reports a too-short or empty take.
      recognizedText = "";
      if (speechRecognizer != null) {
        speechRecognizer.stopListening();
      }
      etVoiceContent.setText("");
      onRecordingFinished();
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
  };

  /**
   * Builds the countdown toast used by recordTimer, sized to an 80 dp square and centered.
   */
  private void initToast() {
    //录音超过50s后，提示剩余录音秒数
    TextView textView = (TextView) View.inflate(getBaseContext(), R.layout.toast_view, null);
    ToastHelper toastHelper = new ToastHelper(getBaseContext(), textView, Toast.LENGTH_SHORT);
    toast = toastHelper.getToast();
    ViewGroup.LayoutParams windowParams = toastHelper.getToastWindowParams();
    if (windowParams != null) {
      float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, getResources().getDisplayMetrics());
      int w = (int) width;
      windowParams.width = w;
      windowParams.height = w;
      textView.setLayoutParams(windowParams);
    }
    toast.setGravity(Gravity.CENTER, 0, 0);
  }

  //语音初始化
  private void initRecognizer() {
    // On failure the field stays null, and the touch handler and callbacks check for null before
    // using it.
    speechRecognizer = SpeechRecognizer.createRecognizer(this, null);
    if (speechRecognizer == null) {
      ToastUtils.show("初始化语音失败", mActivity);
    } else {
      //设置参数
      speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
      speechRecognizer.setParameter(SpeechConstant.DOMAIN, "iat");
      speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
      speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin ");
      speechRecognizer.setParameter("asr_ptt", "1");
      speechRecognizer.setParameter("vad_enable", "1");
      // Both speech-start and speech-end silence timeouts are 5000 ms.
      speechRecognizer.setParameter("vad_bos", "5000");
      speechRecognizer.setParameter("vad_eos", "5000");//语音后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，自动停止录音
      speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
      // Recorded audio is written to the same storage path that playback, canSaveVoice and the
      // upload read.
      speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));
    }
  }


  /**
   * Ends a take: stops the timer and wave, then sorts it into too short, no text, or usable.
   */
  private void onRecordingFinished() {
    recognizerEnd();
    voiceWave.stopAnim();
    // Integer division means anything under 1000 ms counts as too short, for example 800 / 1000 =
    // 0.
    if (recordDuration / 1000 < 1) {
      ToastUtils.show("录制时间过短", mActivity);
      tvStart.setText(getString(R.string.str_touch_to_speek));
      return;
    } else if (etVoiceContent.getText() == null || TextUtils.isEmpty(etVoiceContent.getText().toString().trim())) {
      ToastUtils.show("未检测到语音内容，请重新说话", mActivity);
      tvStart.setText(getString(R.string.str_touch_to_speek));
    } else {
      TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc",
          "语音", new String[]{journeyItem == null ? "新建" : "重录", (int) recordDuration / 1000 + ""});
      tvVoiceTime.setText(recordDuration / 1000 + "''");
      tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sound3, 0, 0, 0);
      llContent.setVisibility(View.VISIBLE);
      setTvStartDrawable(true);
      animateContent(true);
      contentEdited = true;
      if (optionsMenu != null && optionsMenu.getItem(0) != null) {
        optionsMenu.getItem(0).setVisible(true);
      }
    }
  }

  /**
   * Both animator sets are built on each call but only one starts; both move the panel 200 px and
   * fade it over 300 ms.
   */
  private void animateContent(boolean appear) {
    ObjectAnimator translationAnimShow = ObjectAnimator.ofFloat(llContent, "translationY", 200, 0).setDuration(300);
    ObjectAnimator alphaAnimShow = ObjectAnimator.ofFloat(llContent, "alpha", 0.2f, 1f).setDuration(300);
    AnimatorSet animShow = new AnimatorSet();
    animShow.setDuration(300);
    animShow.playTogether(translationAnimShow, alphaAnimShow);

    ObjectAnimator translationAnimHide = ObjectAnimator.ofFloat(llContent, "translationY", 0, 200).setDuration(300);
    ObjectAnimator alphaAnimHide = ObjectAnimator.ofFloat(llContent, "alpha", 1f, 0.f).setDuration(300);
    AnimatorSet animHide = new AnimatorSet();
    animHide.setDuration(300);
    animHide.playTogether(translationAnimHide, alphaAnimHide);
    animHide.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The hide animation leaves the panel GONE, so the show path sets it VISIBLE before
        // animating.
        llContent.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    if (appear) {
      animShow.start();
    } else {
      animHide.start();
    }
  }

  @OnClick({R.id.tv_voice_play, R.id.rl_start_time, R.id.rl_end_time})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_start_time:
        TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc", "开始时间");
        showTimePicker(true);
        break;
      case R.id.rl_end_time:
        TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc", "结束时间");
        showTimePicker(false);
        break;
      case R.id.tv_voice_play:
        // A second tap stops playback; CountDownTimer.cancel does not run onFinish, so it is
        // called directly to end the icon animation.
        if (voicePlayer.isPlaying()) {
          voicePlayer.release();
          if (voicePlayTimer != null) {
            voicePlayTimer.cancel();
            voicePlayTimer.onFinish();
          }
        } else {
          try {
            tvVoiceTime.setText("");
            // Shows a loading animation until the player is prepared, and playerPreparedListener
            // restores the label.
            tvVoiceTime.setBackgroundResource(R.drawable.business_travel_voice_loading);
            Drawable d = tvVoiceTime.getBackground();
            if (d != null && d instanceof AnimationDrawable) {
              ((AnimationDrawable) d).start();//启动动画
            }
            // When editing with server audio still in place, the remote URL plays; otherwise the
            // local wav from the last take.
            if (isUpdate && recordUrl != null) {
              voicePlayer.playUri(mActivity, Uri.parse(recordUrl),
                  playerPreparedListener, playerErrorListener);
            } else {
              voicePlayer.playPath(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"),
                  playerPreparedListener, playerErrorListener);
            }
          } catch (IOException e) {
            // A failure to open the audio swaps the label background for the unloaded icon.
            tvVoiceTime.setBackgroundResource(R.drawable.icon_unload);
          }
        }
        break;
    }
  }

  private void showTimePicker(final boolean isStart) {
    Calendar currentDate = Calendar.getInstance();
    // The end picker opens at the start time when end is earlier, so it never starts before the
    // range.
    Calendar pickerDate = isStart ? startCalendar : (endCalendar.before(startCalendar)) ? startCalendar : endCalendar;
    timePicker = new DateTimePickerPopup(mActivity, isStart,
        llPopBg, pickerDate,
        TripUtils.buildPickerDate(startCalendar, isStart, true),
        TripUtils.buildPickerDate(startCalendar, isStart, false));
    timePicker.setOnDateSelectedListener(new DateTimePickerPopup.OnDateSelectedListener() {
      @Override
      public void onDateSelected(String date, long millis, boolean isStart) {
        if (isStart) {
          startCalendar.setTimeInMillis(millis);
          tvStartTime.setText(date);
          // Choosing a start after the current end pushes the end forward: to the same moment when
          // all-day, otherwise one hour later, capped at TripUtils.getMaxTimeMillis(); for example
          // start 14:00 with end 13:30 gives end 15:00.
          if (endCalendar.before(startCalendar)) {
            if (allDayChecked) {
              endCalendar.setTimeInMillis(millis);
              tvEndTime.setText(date);
            } else {
              long endMillis = millis + 60 * 60 * 1000;
              if (endMillis > TripUtils.getMaxTimeMillis()) {
                endMillis = TripUtils.getMaxTimeMillis();
              }
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  EE  HH:mm", Locale.getDefault());
              endCalendar.setTimeInMillis(endMillis);
              tvEndTime.setText(sdf.format(new Date(endMillis)));
            }
          }
        } else {
          // An end pick is stored as chosen, without comparison against the start.
          endCalendar.setTimeInMillis(millis);
          tvEndTime.setText(date);
        }
        timeEdited = true;
        contentEdited = true;
      }
    });
    // All-day mode limits the picker to dates.
    timePicker.setDateOnly(allDayChecked);
    timePicker.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Replaces startCalendar with the next slot and sets the end one hour later unless all-day; a
   * lenient Calendar rolls hour 23 plus one into 00:00 of the next day.
   */
  private void resetEndTimeFromStart() {
    startCalendar = TripUtils.getNextSlot(allDayChecked);
    endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
    if (!allDayChecked) {
      endCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 1);
    }
  }

  private void setupAllDaySwitch() {
    allDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc",
            "全天", new String[]{checked ? "开启" : "关闭"});
        allDayChecked = checked;
        // Defaults are recomputed for the new mode until the user has picked a time, after which
        // the chosen times are kept and only relabelled.
        if (!timeEdited) {
          resetEndTimeFromStart();
        }
        refreshTimeLabels();
      }
    });
  }

  /**
   * Labels drop the clock time in all-day mode and show it otherwise.
   */
  private void refreshTimeLabels() {
    SimpleDateFormat sdf = new SimpleDateFormat(allDayChecked ? "yyyy.MM.dd  EE" : "yyyy.MM.dd  EE  HH:mm",
        Locale.getDefault());
    tvStartTime.setText(sdf.format(new Date(startCalendar.getTimeInMillis())));
    tvEndTime.setText(sdf.format(new Date(endCalendar.getTimeInMillis())));
  }

  @Override
  protected void onNavigationClick() {
    TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc", "返回");
    // Prompts for a loaded item with any edit, or for a new item with edits that canSaveVoice
    // accepts; otherwise it just leaves.
    if ((journeyItem != null && contentEdited) || (journeyItem == null && contentEdited && canSaveVoice())) {
      CommonDialogFactory.create(mActivity, "修改后的信息需要保存吗？", "不保存", "保存",
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc",
                  "保存提示", new String[]{"不保存"});
              onBackPressed();
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc",
                  "保存提示", new String[]{"保存"});
              // saveOrUpload sends directly when audio is already uploaded and returns true only
              // when the local wav must be uploaded first.
              if (saveOrUpload()) {
                uploadVoiceAndSave();
              }
            }
          }).setContentGravity(Gravity.CENTER).show();
    } else {
      onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_complete, menu);
    optionsMenu = menu;
    if (optionsMenu != null && optionsMenu.getItem(0) != null) {
      // The complete action starts visible just when editing a loaded item; a successful take
      // reveals it for new ones.
      optionsMenu.getItem(0).setVisible(journeyItem != null);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.complete:
        TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc",
            "完成");
        if (saveOrUpload()) {
          uploadVoiceAndSave();
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Requires non-blank text plus either a loaded item or a local wav on disk.
   */
  private boolean canSaveVoice() {
    File voice = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));
    boolean isTextValid = etVoiceContent.getText() != null && !TextUtils.isEmpty(etVoiceContent.getText().toString().trim());
    return (journeyItem != null || voice.exists()) && isTextValid;
  }

  /**
   * Returns true to ask the caller to run uploadVoiceAndSave; when a URL exists it shows the
   * dialog and sends the add or update itself.
   */
  private boolean saveOrUpload() {
    boolean uploadVoice = false;
    if (!canSaveVoice()) {
      ToastUtils.show("无识别的语音内容，建议您重新录制", mActivity);
    } else {
      if (recordUrl == null) {
        uploadVoice = true;
      } else {
        uploadedUrl = recordUrl;
        loadingDialog.show();
        // Update needs the update flag, a loaded item and a non-empty journey serial number;
        // otherwise a new item is added.
        if (isUpdate && journeyItem != null && !TextUtils.isEmpty(journeyItem.journeySerialNo)) {
          updateTripItem();
        } else {
          addTripItem();
        }
      }
    }
    return uploadVoice;
  }

  private void uploadVoiceAndSave() {
    loadingDialog.show();
    final File voice = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));
    CommonUpLoadReqBody commonUpLoadReqBody = new CommonUpLoadReqBody();
    // The wav is sent as a Base64 string with its file name, and the returned URL becomes
    // uploadedUrl.
    commonUpLoadReqBody.base64Code = ResourceEncoder.encodeFileBase64(voice);
    commonUpLoadReqBody.fileName = voice.getName();
    sendRequest(RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_UPLOAD_FILE),
        commonUpLoadReqBody, CommonUpLoadResBody.class), new ResponseCallback() {
      @Override
      public void onSuccess(JsonResponse response, RequestInfo ri) {
        if (response != null && response.getPreParseResponseBody() != null) {
          CommonUpLoadResBody resBody = (CommonUpLoadResBody) response.getPreParseResponseBody();
          uploadedUrl = resBody.fileUrl;
          if (isUpdate && journeyItem != null && !TextUtils.isEmpty(journeyItem.journeySerialNo)) {
            updateTripItem();
          } else {
            addTripItem();
          }
          // The local wav is deleted only after the add or update request succeeds.
        }
      }

      @Override
      public void onBizError(JsonResponse error, RequestInfo ri) {
        // On an upload error the dialog is closed and the user stays on the screen to retry.
        loadingDialog.dismiss();
      }
    });
  }

  private void addTripItem() {
    final AddTripItemReqBody reqBody = new AddTripItemReqBody();
    reqBody.memberId = AccountPrefs.getInstance(this).getMemberId();
    // A folder serial number takes precedence; the folder name is sent just when no serial number
    // was passed.
    if (!TextUtils.isEmpty(folderSerialNo)) {
      reqBody.folderSerialNo = folderSerialNo;
    } else {
      reqBody.folderName = tripFolderName;
    }
    reqBody.startTime = TripUtils.formatTime(startCalendar.getTimeInMillis(),
        allDayChecked, true);
    reqBody.endTime = TripUtils.formatTime(endCalendar.getTimeInMillis(),
        allDayChecked, false);
    reqBody.journeyType = "1";
    reqBody.journeySubType = "1";
    reqBody.fullDayFlag = allDayChecked ? "1" : "0";
    if (!TextUtils.isEmpty(source)) {
      reqBody.source = source;
    } else {
      // A missing source is sent as "0".
      reqBody.source = "0";
    }
    if (!TextUtils.isEmpty(sourceId)) {
      reqBody.sourceId = sourceId;
    }
    if (etVoiceContent.getText() != null) {
      reqBody.voiceDesc = etVoiceContent.getText().toString().trim();
    }
    // Seconds come from the last measured recordDuration, or from the loaded item's stored value
    // if no new take was made.
    reqBody.voiceSecond = recordDuration / 1000 + "";
    ArrayList<FileItemObj> files = new ArrayList<>();
    FileItemObj item = new FileItemObj();
    item.fileUrl = uploadedUrl;
    files.add(item);
    reqBody.files = files;
    GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.ADD_TRIP_ITEM);
    sendRequest(RequestFactory.create(gatewayRequest, reqBody, AddTripItemResBody.class), new ResponseCallback() {
      @Override
      public void onSuccess(JsonResponse response, RequestInfo ri) {
        loadingDialog.dismiss();
        AddTripItemResBody resBody = (AddTripItemResBody) response.getPreParseResponseBody();
        // A reminder, result and finish happen only when the response lists at least one journey
        // item; otherwise the dialog closes and the screen stays.
        if (resBody != null && CollectionUtils.size(resBody.journeyItems) != 0) {
          AddTripItemResBody.JourneyItem journeyItem = resBody.journeyItems.get(0);
          TripUtils.scheduleTripReminder(getBaseContext(), startCalendar,
              allDayChecked, reqBody.startTime, reqBody.desc, journeyItem.journeySerialNo.hashCode());
          Intent data = new Intent();
          data.putExtra("journeySerialNo", journeyItem.journeySerialNo);
          // The result tells the caller whether the item's end time has already passed.
          data.putExtra("journeyState", TripUtils.isPast(reqBody.endTime));
          new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav")).delete();
          setResult(RESULT_OK, data);
          finish();
        }
      }

      @Override
      public void onBizError(JsonResponse error, RequestInfo ri) {
        ToastUtils.show(error.getRspDesc(), mActivity);
        loadingDialog.dismiss();
      }
    });
  }

  private void updateTripItem() {
    final UpdateTripItemReqBody reqBody = new UpdateTripItemReqBody();
    reqBody.memberId = AccountPrefs.getInstance(this).getMemberId();
    reqBody.folderSerialNo = folderSerialNo;
    reqBody.folderName = tripFolderName;
    reqBody.journeySerialNo = journeyItem.journeySerialNo;
    reqBody.startTime = TripUtils.formatTime(startCalendar.getTimeInMillis(), allDayChecked, true);
    reqBody.endTime = TripUtils.formatTime(endCalendar.getTimeInMillis(), allDayChecked, false);
    reqBody.fullDayFlag = allDayChecked ? "1" : "0";
    if (etVoiceContent.getText() != null) {
      reqBody.voiceDesc = etVoiceContent.getText().toString().trim();
    }
    ArrayList<FileItemObj> files = new ArrayList<>();
    FileItemObj item = new FileItemObj();
    item.fileUrl = uploadedUrl;
    // Unlike the add request, the voice length goes on the file item here.
    item.voiceSecond = recordDuration / 1000 + "";
    files.add(item);
    reqBody.files = files;
    GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.UPDATE_TRIP_ITEM);
    sendRequest(RequestFactory.create(gatewayRequest, reqBody, UpdateTripItemResBody.class), new ResponseCallback() {
      @Override
      public void onSuccess(JsonResponse response, RequestInfo ri) {
        loadingDialog.dismiss();
        // The old reminder is cancelled under the same hash id before a new one is scheduled for
        // the edited start time.
        TCNotificationBar.cancelAlarmNotification(SpeechRecActivity.this, reqBody.journeySerialNo.hashCode());
        TripUtils.scheduleTripReminder(getBaseContext(), startCalendar,
            allDayChecked, reqBody.startTime, reqBody.desc, reqBody.journeySerialNo.hashCode());
        Intent data = new Intent();
        data.putExtra("journeySerialNo", reqBody.journeySerialNo);
        data.putExtra("journeyState", TripUtils.isPast(reqBody.endTime));
        new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav")).delete();
        setResult(RESULT_OK, data);
        finish();
      }

      @Override
      public void onBizError(JsonResponse error, RequestInfo ri) {
        ToastUtils.show(error.getRspDesc(), mActivity);
        loadingDialog.dismiss();
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The permission request runs on every start, so access granted in settings is picked up on
    // return.
    SpeechRecPermissions.requestAudioPermission(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    voiceWave.onResume();
    TrackAgent.getInstance(mActivity).trackPage("chl_yyxc");
  }

  @Override
  protected void onPause() {
    super.onPause();
    voiceWave.onPause();
  }

  @Override
  protected void onDestroy() {
    if (voicePlayTimer != null) {
      voicePlayTimer.cancel();
    }
    voiceWave.release();
    unbinder.unbind();
    super.onDestroy();
  }

  //权限管理
  void checkRecordPermission() {
    // A granted permission is not trusted by itself; isHasPermission probes a real recording.
    if (!isHasPermission()) {
      onRecordPermissionDenied();
    } else {
      hasRecordPermission = true;
      // Shows the wave view on its normal background once recording is confirmed possible.
      voiceWave.setBackgroundColor(getResources().getColor(R.color.business_travel_bg));
      voiceWave.setVisibility(View.VISIBLE);
    }
  }

  void runPermissionCallback(PermissionRequest request) {
    // Continues the permission request after the rationale step instead of showing an explanation.
    request.proceed();
  }

  void onRecordPermissionDenied() {
    hasRecordPermission = false;
    ToastUtils.show("录音权限未开启，不能录音", getBaseContext());
  }

  void showPermissionSettingsHint() {
    ToastUtils.show("您可以在设置中手动开启录音权限", getBaseContext());
  }

  // Results of SpeechRecPermissions, handed to the handlers above.
  void onAudioGranted() { checkRecordPermission(); }

  void showAudioRationale(d.a.b_2 request) { runPermissionCallback(request); }

  void onAudioDenied() { onRecordPermissionDenied(); }

  void onAudioNeverAskAgain() { showPermissionSettingsHint(); }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the result on so the permission helper can call one of the handlers above.
    SpeechRecPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // A touch down outside the focused field hides the keyboard and clears focus, then the event
    // is dispatched normally.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (TripUtils.clearFocusIfOutside(v, ev)) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
          manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        v.clearFocus();
      }
      return super.dispatchTouchEvent(ev);
    } else {
      // Other actions go to the window first, then to onTouchEvent if nothing consumed them.
      if (getWindow().superDispatchTouchEvent(ev)) {
        return true;
      } else {
        return onTouchEvent(ev);
      }
    }
  }

  //读录音权限
  // 音频获取源
  private int audioSource = MediaRecorder.AudioSource.MIC;
  // 设置音频采样率
  private int sampleRateInHz = 44100;
  // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
  private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
  // 音频数据格式:PCM 16位每个样本
  private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
  // 缓冲区字节大小
  private int bufferSizeInBytes = 0;

  /**
   * 判断程序是否有录音的权限
   */
  public boolean isHasPermission() {
    // Probes access by opening a 44.1 kHz stereo 16-bit recorder with the minimum buffer and
    // checking it really reaches the recording state.
    bufferSizeInBytes = 0;
    bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
        channelConfig, audioFormat);
    AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
        channelConfig, audioFormat, bufferSizeInBytes);
    // 开始录音
    try {
      audioRecord.startRecording();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {//RECORDSTATE_RECORDING判断是否在录音
      // The recorder is released on both paths so the microphone is free for the speech
      // recognizer.
      audioRecord.release();
      return false;
    }
    // 停止录音
    audioRecord.stop();
    audioRecord.release();
    return true;
  }


  /**
   * Duration runs from the recognizer's speech start to now, or is 0 if speech never began; a take
   * that started 2500 ms earlier gives 2500.
   */
  public void recognizerEnd() {
    long currentTimeMillis = System.currentTimeMillis();
    recordDuration = (recordStartTime != 0) ? currentTimeMillis - recordStartTime : 0;
    //count the interval between start and end of recording
    recordTimer.cancel();//stop the timer
  }

  /**
   * Milliseconds; shared by the too-short check, labels, playback animation length and both
   * request bodies.
   */
  long recordDuration = 0;
  long recordStartTime = 0;

  private MediaPlayer.OnPreparedListener playerPreparedListener = new MediaPlayer.OnPreparedListener() {

    public void onPrepared(MediaPlayer mp) {
      tvVoiceTime.setText(recordDuration / 1000 + "''");
      tvVoiceTime.setBackgroundResource(R.drawable.bg_white);
      // Playback starts once prepared, and the icon animation runs for the stored duration.
      mp.start();
      voicePlayTimer = TripUtils.startIconAnimation(
          mActivity, recordDuration, tvVoicePlay);
    }
  };

  private MediaPlayer.OnErrorListener playerErrorListener = new MediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      tvVoiceTime.setBackgroundResource(R.drawable.icon_unload);
      return true;//消化掉了，onCompletion不会调用
    }
  };

  /**
   * True shows the re-record icon and label, false the plain record icon with no text.
   */
  public void setTvStartDrawable(boolean recordAgain) {
    Drawable recordDrawable = ContextCompat.getDrawable(getBaseContext(), recordAgain ? R.drawable.icon_re_record : R.drawable.icon_record);
    recordDrawable.setBounds(0, 0, recordDrawable.getMinimumWidth(), recordDrawable.getMinimumHeight());
    tvStart.setCompoundDrawables(null, null, null, recordDrawable);
    tvStart.setText(recordAgain ? getString(R.string.str_re_record) : "");
  }
}
