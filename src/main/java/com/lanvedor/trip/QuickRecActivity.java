package com.lanvedor.trip;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.photopick.PhotoPickerPopup;
import com.lanvedor.util.ActivityTransitionUtils;
import com.lanvedor.util.AudioPlayer;
import com.lanvedor.util.CalendarEventLoader;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.JsonWordParser;
import com.lanvedor.util.ResourceEncoder;
import com.lanvedor.util.StoragePathUtils;
import com.lanvedor.util.ToastHelper;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.util.nlp.time.TimeExpressionParser;
import com.lanvedor.util.nlp.time.TimeParseResult;
import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemMapObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.reqbody.CommonUpLoadReqBody;
import com.lanvedor.entity.reqbody.QueryItemDetailReqBody;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.entity.resbody.CommonUpLoadResBody;
import com.lanvedor.entity.resbody.QueryItemDetailResBody;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.photopick.PhotoPickViewerActivity;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.widget.DateTimePickerPopup;
import com.lanvedor.widget.waveLineView.WaveLineView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Editor activity whose permission prompts go through QuickRecPermissions; that helper reports
 * back through the onAudio*, onStorage* and onCamera* methods near the end, which send each result
 * to the matching handler.
 */
public class QuickRecActivity extends ActionBarActivity {

    @BindView(com.lanvedor.R.id.iv_close)
    ImageView ivClose;
    @BindView(com.lanvedor.R.id.map_view)
    MapView mapView;
    @BindView(com.lanvedor.R.id.rl_location_info)
    RelativeLayout rlLocationInfo;
    @BindView(com.lanvedor.R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(com.lanvedor.R.id.tv_location_detail)
    TextView tvLocationDetail;
    @BindView(com.lanvedor.R.id.et_trip_content)
    EditText etTripContent;
    @BindView(com.lanvedor.R.id.tv_text_length)
    TextView tvTextLength;
    @BindView(com.lanvedor.R.id.ll_images)
    LinearLayout llImages;
    @BindView(com.lanvedor.R.id.ll_pop_bg)
    LinearLayout llPopBg;
    @BindView(com.lanvedor.R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(com.lanvedor.R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(com.lanvedor.R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(com.lanvedor.R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(com.lanvedor.R.id.all_day_switch)
    Switch allDaySwitch;
    @BindView(com.lanvedor.R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(com.lanvedor.R.id.iv_voice_del)
    ImageView delvoiceIv;
    @BindView(com.lanvedor.R.id.tv_voice_play)
    TextView tvVoicePlay;
    @BindView(com.lanvedor.R.id.ll_speech_content)
    RelativeLayout llSpeechContent;
    @BindView(com.lanvedor.R.id.et_speech_content)
    EditText etVoiceContent;
    @BindView(com.lanvedor.R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(com.lanvedor.R.id.tv_add_image)
    TextView tvAddImage;
    @BindView(com.lanvedor.R.id.tv_remind)
    TextView tvRemind;
    @BindView(com.lanvedor.R.id.rl_get_location)
    RelativeLayout rlGetLocation;
    @BindView(com.lanvedor.R.id.tv_talk)
    TextView tvTalk;
    @BindView(com.lanvedor.R.id.ll_talk)
    LinearLayout llTalk;
    @BindView(com.lanvedor.R.id.iv_talk)
    ImageView ivTalk;
    @BindView(com.lanvedor.R.id.voice_wave)
    WaveLineView voiceWave;
    @BindView(com.lanvedor.R.id.voice_toast_tv)
    TextView voiceToastTv;
    @BindView(com.lanvedor.R.id.toast_content)
    RelativeLayout voiceToastContent;

    private Unbinder unbinder;

    private ProgressDialog progressDialog;
    /**
     * Start and end of the item; they are filled by initTimes, fillFromItem, parseTime or the
     * picker, and addTripItem and updateTripItem format them for the request.
     */
    private Calendar startCalendar = Calendar.getInstance();
    /**
     * Chosen remind moment; null when no remind is set, and clearRemind resets it to null along
     * with the text fields below.
     */
    private Calendar remindCalendar;
    private Calendar endCalendar = Calendar.getInstance();


    /**
     * Holds http URLs of images already on the server and local file paths of new ones, in display
     * order; at most three are shown.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Rebuilt on every submit from imagePaths and the voice note, then sent as the files list of
     * the add or update request.
     */
    private ArrayList<FileItemObj> fileItems = new ArrayList<>();
    /**
     * Server URL of the existing recording, used for playback in edit mode; new recognized text
     * sets it to null, so playback falls back to the local file.
     */
    private String voiceFileUrl;
    /**
     * The voice entry (fileType "1") of the loaded item; a new recording or a delete sets it to
     * null so the old file is not reused.
     */
    private FileItemObj voiceFileItem = null;
    private String uploadedVoiceUrl;

    private boolean allDay = false;


    /**
     * Chooses the update request over the add request; it also becomes true after loadItemDetail
     * succeeds.
     */
    private boolean isUpdate;
    /**
     * When true the remind picker opens right away, and a confirmed remind submits the item and
     * closes the screen.
     */
    private boolean setRemind;
    private JourneyItemObj journeyItem;

    private String tripFolderName;
    private String folderSerialNo;
    private String source;
    private String sourceId;

    /**
     * Once the user or the parser has set a time, toggling all-day no longer regenerates the times
     * through initTimes.
     */
    private boolean timeEdited = false;
    /**
     * Drives the save prompt in onNavigationClick; fillFromItem resets it because its own setText
     * calls fire the text watcher.
     */
    private boolean contentDirty = false;


    /**
     * notifyTime uses the pattern yyyy-MM-dd HH:mm:ss and is empty when no remind is set;
     * notifyTimeDesc holds the label shown in tvRemind.
     */
    private String notifyTime, notifyTimeDesc;

    /**
     * Task id returned by CalendarEventLoader.updateEvent; it is cancelled before a new update
     * starts and again in onDestroy.
     */
    private int updateRequestId;

    /**
     * Maps an image path to its base64 text; compressImages fills it on a worker thread,
     * uploadImage reads it, and deleting an image removes its entry.
     */
    private LinkedHashMap<String, String> imageBase64Map = new LinkedHashMap<>();

    private String queryDate;
    /**
     * A value of 0 means the caller passed no time, because getLongExtra defaults to 0; initTimes
     * and updateRemindTime test for that.
     */
    private Long startTimeMillis, endTimeMillis;
    private String scheduleId;

    /**
     * Voice text and length in seconds handed in by the caller; onVoiceRecordEnd clears both so a
     * new recording takes their place.
     */
    private String voiceDescExtra;
    private String voiceSecondExtra;
    private CountDownTimer voicePlayTimer;
    /**
     * textOverflowShown and textLimitToastAllowed make the 200-character toast appear once per
     * overflow instead of on every keystroke.
     */
    private boolean textOverflowShown = false;
    private boolean textLimitToastAllowed = true;

    private Toast toast;

    /**
     * Becomes true only after onAudioPermissionGranted has actually started a recording; until
     * then the talk button shows a settings hint.
     */
    private boolean hasAudioPermission = false;

    @Override
    protected String getTrackName() {
        return "chl_rw";
    }

    private ToastHelper permissionDialog = new ToastHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvedor.R.layout.quick_rec_activity);
        unbinder = ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        initProgressDialog();
        initPhotoPopup();
        fillFromItem();
        computeRemindOptions();
        initTimeParser();
        initAllDaySwitch();
        // A scheduleId means the item is fetched from the server and the screen is filled a second
        // time when it arrives.
        if (!TextUtils.isEmpty(scheduleId)) {
            loadItemDetail();
        }
        // Opened only to set a remind: the picker opens at once and the result handler for request
        // 1003 does the rest.
        if (setRemind) {
            openRemindPicker();
        }
    }

    /**
     * Every extra is optional; missing strings stay null and the two times become 0, which
     * initTimes reads as "no time given".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        tripFolderName = intent.getStringExtra("tripFolderName");
        folderSerialNo = intent.getStringExtra("folderSerialNo");
        source = intent.getStringExtra("source");
        sourceId = intent.getStringExtra("sourceId");
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        setRemind = intent.getBooleanExtra("setRemind", false);
        journeyItem = (JourneyItemObj) intent.getSerializableExtra("journeyItemObj");
        scheduleId = intent.getStringExtra("scheduleId");
        queryDate = intent.getStringExtra("queryDate");
        voiceDescExtra = intent.getStringExtra("voiceDesc");
        voiceSecondExtra = intent.getStringExtra("voiceSecond");
        startTimeMillis = intent.getLongExtra("startTime", 0);
        endTimeMillis = intent.getLongExtra("endTime", 0);
    }

    private void initViews() {
        setTitle("任务");
        setBackEnabled();
        setNavigationIcon(com.lanvedor.R.drawable.arrow_common_backwhite_rest);

        initSpeechRecognizer();
        initToast();
        //按住说话
        llTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!TripUtils.isNetworkAvailable(mActivity)) {
                    showNetworkError();
                } else if(!hasAudioPermission) {
                    permissionDialog.setText(mActivity, "您可以在设置中手动开启录音权限").show();
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing down clears the cancel flag, starts the 60-second
                            // countdown, switches the button to its recording state (1) and starts
                            // the recognizer, whose callbacks land in recognizerListener.
                            cancelRecording = false;
                            voiceWave.setBackgroundColor(Color.TRANSPARENT);
                            voiceTimer.start();
                            setTvStartDrawable(1);
                            if (speechRecognizer != null) {
                                int ret = speechRecognizer.startListening(recognizerListener);
                                if (ret != ErrorCode.SUCCESS) {
                                    ToastUtils.show("语音模块初始化失败~~", mActivity);
                                }
                            }

                            voiceToastContent.setVisibility(View.VISIBLE);
                            voiceWave.startAnim();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // getY is measured from the view's top edge, so a value below -10
                            // means the finger slid more than 10 px above the button; the
                            // recognizer is stopped and its final callback sees cancelRecording
                            // and discards the result.
                            if (event.getY() < -10) {
                                cancelRecording = true;// 触摸屏幕上移,取消录制
                                if (speechRecognizer != null) {
                                    speechRecognizer.stopListening();
                                }
                            }
                            break;
                        // Releasing the finger stops the recognizer; the text is applied later,
                        // when recognizerListener gets its last result or an error.
                        case MotionEvent.ACTION_UP:
                            if (speechRecognizer != null) {
                                speechRecognizer.stopListening();
                            }
                            voiceWave.stopAnim();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            cancelRecording = true;// 触摸被取消,取消录制
                            if (speechRecognizer != null) {
                                speechRecognizer.stopListening();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        etTripContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200) {
                    if (textLimitToastAllowed) {
                        TrackHelper.trackBusinessEvent(mActivity, "chl_twxc", "超出字数提示");
                        ToastUtils.show("最多可添加200字", mActivity);
                        textLimitToastAllowed = false;
                        textOverflowShown = true;
                    }
                    CharSequence sequence = s.subSequence(0, 200);
                    etTripContent.setText(sequence);
                    etTripContent.setSelection(sequence.length());
                    tvTextLength.setText("200/200");

                } else if (s.length() == 200) {
                    textLimitToastAllowed = textOverflowShown ? false : true;
                    tvTextLength.setText("200/200");
                } else {
                    tvTextLength.setText(s.length() + "/200");
                    textLimitToastAllowed = true;
                    textOverflowShown = false;
                }
                // Any change, including programmatic setText, marks the content dirty;
                // fillFromItem clears the flag again after it has filled the fields.
                contentDirty = true;
            }
        });
        etTripContent.setOnFocusChangeListener(focusListener);
        etVoiceContent.setOnFocusChangeListener(focusListener);
        TripUtils.addEmojiFilter(mActivity, etTripContent);
        // The switch starts checked, but the change listener is not installed yet, so
        // setAllDaySwitch is called directly to build the default times and remind.
        allDaySwitch.setChecked(true);
        setAllDaySwitch(true);
        // The map is a static preview with no controls or scrolling; a tap on it is forwarded to
        // the location row, which reopens the location search.
        UiSettings mapSettings = mapView.getMap().getUiSettings();
        mapSettings.setZoomControlsEnabled(false);
        mapSettings.setMyLocationButtonEnabled(false);
        mapSettings.setScaleControlsEnabled(false);
        mapSettings.setScrollGesturesEnabled(false);
        mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                rlLocationInfo.performClick();
            }
        });
        // Watches layout changes to detect the keyboard closing; the listener is removed in
        // onDestroy.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Builds one reusable toast, 80 dp square and centred, whose text view the countdown in
     * voiceTimer overwrites with the remaining seconds.
     */
    private void initToast() {
        TextView textView = (TextView) View.inflate(getBaseContext(),
                R.layout.toast_view, null);
        ToastHelper toastHelper = new ToastHelper(getBaseContext(), textView, Toast.LENGTH_SHORT);
        toast = toastHelper.getToast();
        ViewGroup.LayoutParams params = toastHelper.getToastWindowParams();
        if (params != null) {
            params.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            textView.setLayoutParams(params);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Sets up cloud dictation in Mandarin with voice activity detection limits of 5000 ms and asks
     * the recognizer to save its audio as wav in business_trip_temp.wav, which onVoiceRecordEnd
     * later copies to the kept file. A failed creation leaves speechRecognizer null, and every use
     * checks for that.
     */
    private void initSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createRecognizer(this, null);
        if (speechRecognizer == null) {
            ToastUtils.show("初始化语音失败",mActivity);
        } else {
            speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            speechRecognizer.setParameter(SpeechConstant.DOMAIN, "iat");
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin ");
            speechRecognizer.setParameter("asr_ptt", "1");
            speechRecognizer.setParameter(SpeechConstant.VAD_ENABLE, "1");
            speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "5000");
            speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "5000");
            speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip_temp.wav"));
        }

    }

    private SpeechRecognizer speechRecognizer;

    /**
     * Receives the recognizer's callbacks: volume drives the wave view, speech begin and end time
     * the recording, and results or errors finish the recording.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            voiceWave.setVolume(i);
        }

        @Override
        public void onBeginOfSpeech() {//用户开始讲话
            // The duration is measured from the moment speech is detected, not from the button
            // press; recognizerEnd turns voiceStartMs into voiceDurationMs.
            voiceDurationMs = 0;
            voiceStartMs = System.currentTimeMillis();
        }

        @Override
        public void onEndOfSpeech() {//用户讲话结束
            voiceWave.setVolume(0);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            if (cancelRecording) {//取消录制时处理
                recognizedText = "";
                recognizerEnd();
                voiceWave.stopAnim();
                voiceToastContent.setVisibility(View.GONE);
                setTvStartDrawable(2);

                ToastUtils.show("已经取消录制", mActivity);
                File file = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip_temp.wav"));
                if (file.exists()) {
                    file.delete();
                }
            } else {
                // Partial pieces are appended until the final piece arrives; only then is the text
                // shown and the recording finished.
                recognizedText = recognizedText + JsonWordParser.extractWords(recognizerResult.getResultString());
                if (b) {
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                    // An empty final result clears the voice text but still calls
                    // onVoiceRecordEnd, which can keep the audio if it lasted at least one second.
                    if (TextUtils.isEmpty(recognizedText)) {
                        etVoiceContent.setText("");
                    } else {
                        String str = recognizedText;
                        // The voice text obeys the same 200-character limit as the main text.
                        if (recognizedText.length() > 200) {
                            str = recognizedText.substring(0, 200);
                        }
                        etVoiceContent.setText(str);
                        etVoiceContent.setSelection(str.length());
                        contentDirty = true;
                        // A new recording replaces the server copy, so playback switches to the
                        // local file through the null voiceFileUrl check in onViewClicked.
                        voiceFileUrl = null;
                        recognizedText = "";
                    }
                    // Runs time parsing on the new text as if the field had lost focus, so a
                    // spoken time can set the start and end.
                    focusListener.onFocusChange(etVoiceContent, false);
                    onVoiceRecordEnd();
                }
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onError(SpeechError speechError) {
            recognizedText = "";
            if (cancelRecording) {//取消录制时处理
                recognizerEnd();
                voiceWave.stopAnim();
                voiceToastContent.setVisibility(View.GONE);
                setTvStartDrawable(2);

                ToastUtils.show("已经取消录制", mActivity);
                File file = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip_temp.wav"));
                if (file.exists()) {
                    file.delete();
                }
            } else {
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                }
                etVoiceContent.setText("");
                onVoiceRecordEnd();
            }
        }
    };

    /**
     * Buffer for partial recognition results; it is cleared after a non-empty final result, after
     * an error and on cancel.
     */
    private String recognizedText = "";// 识别到的文字

    private Boolean hasVoice = false;

    /**
     * Limits a recording to 60 seconds, ticking once a second. In the last ten seconds each tick
     * shows the whole seconds left in the toast, so 7400 ms left shows "7". When time runs out the
     * recognizer is stopped, which finishes the recording through recognizerListener.
     */
    private CountDownTimer voiceTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            if (l / 1000 <= 10) {
                ((TextView) toast.getView()).setText(String.valueOf(l / 1000));
                toast.show();
            }
        }

        @Override
        public void onFinish() {
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
            }
        }
    };

    private AudioPlayer mediaPlayer = new AudioPlayer();

    /**
     * Stays null when its asset cannot be opened, which turns off every time parse in
     * focusListener.
     */
    private TimeExpressionParser timeParser;

    /**
     * When a text field loses focus, the main text is parsed for a time first; the voice text is
     * tried only when the main text yields none. Parsing also waits for the application's
     * initialized flag.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (timeParser != null) {
                    if (LanveDorApplication.initialized) {
                        if (!parseTime(TextUtils.isEmpty(etTripContent.getText()) ? "" : etTripContent.getText().toString())) {
                            parseTime(TextUtils.isEmpty(etVoiceContent.getText()) ? "" : etVoiceContent.getText().toString());
                        }
                    }
                }
            }
        }
    };

    private Boolean cancelRecording = false;

    /**
     * Keeps at most one network dialog open; its button sets the flag back to false.
     */
    private Boolean networkErrorShown = false;

    /**
     * Treats the keyboard as closed when the root height minus the navigation bar, the status bar
     * and the visible frame is 0 or less. For example, root 1920, navigation 0, status 72 and
     * visible 1848 give 0, so focus moves to the all-day switch and the text fields lose focus,
     * which triggers time parsing. With an 800 px keyboard open the visible frame is 1048, the
     * difference is 800, and nothing happens.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int bottomStatusHeight = 0;
            int resourceId = QuickRecActivity.this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                bottomStatusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            int statuse_size = 0;//状态栏高度
            int res_kes = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (res_kes > 0) {
                statuse_size = getResources().getDimensionPixelSize(res_kes);
            }
            //获取当前界面可视部分
            Rect r = new Rect();
            QuickRecActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //计算之前获取差值
            int heightDiffer = rootLayout.getRootView().getHeight() - bottomStatusHeight - r.height() - statuse_size;
            //键盘收起时把焦点移出输入框
            if (heightDiffer <= 0) {
                allDaySwitch.requestFocus();
            }

        }
    };

    /**
     * Remind candidates built by computeRemindOptions from startCalendar: six timed entries and
     * three all-day entries. updateRemindTime and updateRemindText read them by position, in step
     * with RemindActivity.NOT_ALL_DAY_ITEMS and ALL_DAY_ITEMS.
     */
    private ArrayList<Calendar> normalRemindTimes = new ArrayList<>();
    private ArrayList<Calendar> allDayRemindTimes = new ArrayList<>();

    /**
     * Regenerates the times and candidates only while no time has been set by hand or by parsing.
     * Every toggle drops the current remind and then tries to apply the default remind.
     */
    public void setAllDaySwitch(Boolean checked) {
        allDay = checked;
        if (!timeEdited) {
            initTimes();
            computeRemindOptions();
        }

        refreshTimeText();
        contentDirty = true;
        clearRemind();
        updateRemindTime();

    }

    /**
     * 更新提醒时间
     */
    private void updateRemindTime() {
        // Picks a default remind only when the caller supplied a date or start time. The loop
        // walks the labels and candidates by the same index and stops at the default label: index
        // 2 for timed items, which is normalRemindTimes.get(2), 15 minutes before start, or index
        // 1 for all-day items, 20:00 the day before. That candidate is used only if it is still in
        // the future. A timed start at 10:00 tomorrow gives 9:45 tomorrow; if the default time has
        // already passed, the remind stays cleared.
        if(startTimeMillis != 0 || !TextUtils.isEmpty(queryDate)) {
            String[] itemList;
            String defaultText = RemindActivity.NOT_ALL_DAY_ITEMS[2];
            String allDayDefault = RemindActivity.ALL_DAY_ITEMS[1];
            if (allDay) {
                itemList = RemindActivity.ALL_DAY_ITEMS;
            } else {
                itemList = RemindActivity.NOT_ALL_DAY_ITEMS;
            }
            List<Calendar> times = allDay ? allDayRemindTimes : normalRemindTimes;
            int size = itemList.length;
            for (int i = 0; i < size; i++) {
                Calendar calendar = times.get(i);
                if (calendar.after(Calendar.getInstance())) {
                    if (TextUtils.equals(itemList[i], defaultText)|| TextUtils.equals(itemList[i], allDayDefault)) {
                        tvRemind.setText(itemList[i]);
                        remindCalendar = calendar;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        notifyTime = dateFormat.format(remindCalendar.getTime());
                        notifyTimeDesc = itemList[i];
                        break;
                    }
                }
            }
        }
    }

    private PhotoPickerPopup photoPickPopup;


    private void showNetworkError() {
        if (!networkErrorShown) {
            //对话框 网络连接失败，请先检查您的网络设置
            new AlertDialog.Builder(this)
                    .setMessage("网络连接失败，请先检查您的网络设置")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkErrorShown = false;
                        }
                    })
                    .show();
            networkErrorShown = true;
        }
    }


    /**
     * One dialog serves every long step; loading and image processing change its message and set
     * it back to the submit text afterwards. It ignores outside taps, but Back closes it and also
     * runs onBackPressed.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("数据提交中...");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
     * Copies the passed item into the views and state. If a time fails to parse, that calendar
     * keeps its earlier value. Files with fileType "2" become image paths and a file with fileType
     * "1" becomes the voice entry; with several voice entries the last one wins. Remind text and
     * location are restored, and contentDirty is cleared at the end because the setText calls
     * above mark it dirty.
     */
    private void fillFromItem() {
        if (journeyItem != null) {
            etTripContent.setText(journeyItem.desc);
            // setText above runs the watcher, which cuts a longer text to 200 characters, so the
            // cursor position is clamped to 200 to stay inside the text.
            etTripContent.setSelection((TextUtils.isEmpty(journeyItem.desc) ? 0 :
                    (journeyItem.desc.length() <= 200 ? journeyItem.desc.length() : 200)));
            allDay = "1".equals(journeyItem.fullDayFlag);
            try {
                startCalendar.setTimeInMillis(DateTools.DATE_TIME_FORMAT.parse(journeyItem.startTime).getTime());
                startTimeMillis = startCalendar.getTimeInMillis();
                endCalendar.setTimeInMillis(DateTools.DATE_TIME_FORMAT.parse(journeyItem.endTime).getTime());
                endTimeMillis = endCalendar.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();

            }

            refreshTimeText();
            allDaySwitch.setChecked(allDay);
            // Only an item that has files clears and rebuilds imagePaths; without files the
            // current list is left as it is.
            if (CollectionUtils.size(journeyItem.files) > 0) {
                imagePaths.clear();
                for (FileItemObj files : journeyItem.files) {
                    if (files.fileType.equals("2")) {
                        imagePaths.add(files.fileUrl);
                    } else if (files.fileType.equals("1")) {
                        voiceFileItem = files;
                    }
                }
                refreshImageViews();
                fillVoiceFromItem();
            }

            notifyTime = journeyItem.notifyTime;
            notifyTimeDesc = journeyItem.notifyTimeDesc;
            // A missing time or label, or the none marker "无", shows no remind; otherwise the
            // stored time string is parsed back into remindCalendar, and a parse failure leaves it
            // at the current moment.
            if (TextUtils.isEmpty(notifyTime) || TextUtils.equals("无", notifyTime) || TextUtils.isEmpty(notifyTimeDesc)) {
                tvRemind.setText("无");
            } else {
                tvRemind.setText(notifyTimeDesc);
                try {
                    remindCalendar = Calendar.getInstance();
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = format.parse(this.notifyTime);
                    remindCalendar.setTime(date);

                } catch (Exception e) {

                }
            }

            // A saved place name rebuilds a Tip holding the name and, when the item has
            // coordinates, the point, so the map preview and a later submit can use them;
            // coordinates that fail to parse become 0.
            if (!TextUtils.isEmpty(journeyItem.mapName)) {
                locationTip = new Tip();
                locationTip.setName(journeyItem.mapName);
                rlLocationInfo.setVisibility(View.VISIBLE);
                rlGetLocation.setVisibility(View.GONE);
                tvLocationTitle.setText(journeyItem.mapName);
                tvLocationDetail.setText(journeyItem.mapAddress);
                tvLocationDetail.setVisibility(TextUtils.isEmpty(journeyItem.mapAddress) ? View.GONE : View.VISIBLE);
                if (journeyItem.journeyItemMap != null && !TextUtils.isEmpty(journeyItem.journeyItemMap.latitude)
                        && !TextUtils.isEmpty(journeyItem.journeyItemMap.longitude)) {
                    mapView.setVisibility(View.VISIBLE);
                    LatLonPoint latLonPoint = new LatLonPoint(StringParser.parseDouble(journeyItem.journeyItemMap.latitude, 0), StringParser.parseDouble(journeyItem.journeyItemMap.longitude, 0));
                    locationTip.setPostion(latLonPoint);
                    showLocation(latLonPoint);
                } else {
                    mapView.setVisibility(View.GONE);
                }
            } else {
                rlLocationInfo.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                rlGetLocation.setVisibility(View.VISIBLE);
            }

        }

        contentDirty = false;
        // Voice text and length from the intent are applied after the item, so they take the place
        // of the item's voice text and duration label.
        if (!TextUtils.isEmpty(voiceDescExtra) && !TextUtils.isEmpty(voiceSecondExtra)) {
            fillVoiceContent(voiceDescExtra, voiceSecondExtra);
        }
    }

    /**
     * Fetches the item by scheduleId. On success the screen switches to update mode, fills itself
     * again from the fresh item and rebuilds the remind candidates from the new start time. Both
     * outcomes restore the submit message of the shared dialog.
     */
    private void loadItemDetail() {
        progressDialog.setMessage("加载中");
        progressDialog.show();
        QueryItemDetailReqBody body = new QueryItemDetailReqBody();
        body.journeySerialNo = scheduleId;
        body.memberId = AccountPrefs.getInstance(this).getMemberId();
        sendRequest(
                RequestFactory.create(new GatewayRequest(JourneyApi.QUERY_ITEM_DETAIl), body, QueryItemDetailResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onBizError(JsonResponse errorResponse, RequestInfo requestInfo) {
                        showMessage(errorResponse.getRspDesc());
                        progressDialog.dismiss();
                        progressDialog.setMessage("数据提交中...");
                    }

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo cachedResponse) {
                        progressDialog.dismiss();
                        progressDialog.setMessage("数据提交中...");
                        if (response == null || response.getPreParseResponseBody() == null) {
                            return;
                        }
                        QueryItemDetailResBody res = (QueryItemDetailResBody) response.getPreParseResponseBody();
                        isUpdate = true;
                        journeyItem = res.journeyItemResult;
                        fillFromItem();
                        computeRemindOptions();
                    }

                }
        );
    }

    /**
     * Starts the submit chain. Images already on the server are turned into file items at once;
     * local images are queued by their position, and uploading starts at position 0. With no
     * images the chain goes straight to the voice step.
     */
    private void submitAll() {
        boolean canSubmit = checkContent(true);
        if (canSubmit) {
            progressDialog.show();
            fileItems.clear();
            if (CollectionUtils.size(imagePaths) > 0) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    String path = imagePaths.get(i);
                    if (path != null && path.startsWith("http")) {
                        fileItems.add(createFileItem(path));
                    } else {
                        pendingImageIndexes.put(i, path);
                    }
                }
                uploadImage(0);
            } else {
                uploadVoiceThenSave();
            }

        }
    }

    /**
     * Local images waiting for upload, keyed by their position in imagePaths; uploadImage removes
     * each entry as it goes.
     */
    private LinkedHashMap<Integer, String> pendingImageIndexes = new LinkedHashMap<>();

    private void uploadImage(final int currentIndex) {
        final String path = pendingImageIndexes.remove(currentIndex); // 顺序删除
        if (TextUtils.isEmpty(path)) {
            // 跳过空文件，跳转到下个
            if (pendingImageIndexes.size() > 0) {
                uploadImage(currentIndex + 1);
            } else {
                uploadVoiceThenSave();
            }
        } else {
            File imageFile = new File(path);
            CommonUpLoadReqBody body = new CommonUpLoadReqBody();
            body.base64Code = imageBase64Map.get(path);
            body.fileName = imageFile.getName();
            sendRequest(
                    RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_UPLOAD_IMAGE), body, CommonUpLoadResBody.class),
                    new ResponseCallback() {
                        @Override
                        public void onBizError(JsonResponse errorResponse, RequestInfo requestInfo) {
                            showMessage("图片上传失败");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(JsonResponse response, RequestInfo cachedResponse) {
                            if (response == null || response.getPreParseResponseBody() == null) {
                                return;
                            }
                            CommonUpLoadResBody res = (CommonUpLoadResBody) response.getPreParseResponseBody();
                            fileItems.add(createFileItem(res.fileUrl));
                            // Every image is done once fileItems holds one entry per path in
                            // imagePaths; only then does the chain move to the voice upload.
                            if (fileItems.size() == imagePaths.size()) {
                                uploadVoiceThenSave();
                            } else {// 继续下一个
                                if (pendingImageIndexes.size() > 0)
                                    uploadImage(currentIndex + 1);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Handles three cases. With no voice note it saves at once. If the voice entry already points
     * to a server URL, it is reused with the current voice text. Otherwise the kept local wav is
     * base64-encoded and uploaded, and a new voice file item is built from the returned URL.
     */
    private void uploadVoiceThenSave() {
        if (!hasVoiceContent()) {
            progressDialog.dismiss();
            saveOrUpdate();
        } else if (voiceFileItem != null && voiceFileItem.fileUrl.startsWith("http")) {
            voiceFileItem.voiceDesc = etVoiceContent.getText().toString();
            fileItems.add(voiceFileItem);
            saveOrUpdate();
        } else {
            progressDialog.show();
            CommonUpLoadReqBody body = new CommonUpLoadReqBody();
            File voiceFile = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));

            body.base64Code = ResourceEncoder.encodeFileBase64(voiceFile);
            body.fileName = voiceFile.getName();
            sendRequest(
                    RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_UPLOAD_FILE), body, CommonUpLoadResBody.class),
                    new ResponseCallback() {
                        @Override
                        public void onBizError(JsonResponse errorResponse, RequestInfo requestInfo) {
                            showMessage("语音文件上传失败");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(JsonResponse response, RequestInfo cachedResponse) {
                            if (response == null || response.getPreParseResponseBody() == null) {
                                return;
                            }
                            CommonUpLoadResBody res = (CommonUpLoadResBody) response.getPreParseResponseBody();
                            uploadedVoiceUrl = res.fileUrl;

                            FileItemObj voiceFile = new FileItemObj();
                            voiceFile.fileUrl = res.fileUrl;
                            voiceFile.voiceDesc = etVoiceContent.getText().toString();
                            // The length from the intent wins; otherwise the measured duration is
                            // turned into whole seconds, so 7400 ms becomes "7".
                            if (TextUtils.isEmpty(voiceSecondExtra)) {
                                voiceFile.voiceSecond = String.valueOf(voiceDurationMs / 1000);
                            } else {
                                voiceFile.voiceSecond = voiceSecondExtra;
                            }
                            voiceFile.fileType = "1";
                            fileItems.add(voiceFile);
                            hasVoice = true;
                            // The local recording is removed only once the item is saved, so a
                            // failed save can upload it again.
                            saveOrUpdate();

                        }
                    }
            );
        }
    }

    /**
     * Editing an item whose source is "1" first updates the device calendar event whose id is
     * sourceId (1 if it does not parse), after cancelling any update still pending. A return of -1
     * stops the chain with a message; any other value goes on to the server request.
     */
    private void saveOrUpdate() {
        if (isUpdate && TextUtils.equals(source, "1")) {
            CalendarEventLoader calendarEventLoader = CalendarEventLoader.getInstance();
            calendarEventLoader.cancelTask(updateRequestId);
            updateRequestId = calendarEventLoader.updateEvent(mActivity,
                    StringParser.parseLong(sourceId, 1L),
                    buildCalendarValues(),
                    new CalendarEventLoader.UpdateCallback() {
                        @Override
                        public void onUpdateComplete(int ret) {
                            if (ret == -1) {
                                showMessage("修改失败");
                                progressDialog.dismiss();
                            } else {
                                saveOrUpdateItem();
                            }
                        }
                    });
        } else {
            saveOrUpdateItem();
        }
    }

    /**
     * Update needs an item with a serial number; in every other case a new item is added.
     */
    private void saveOrUpdateItem() {
        if (isUpdate && journeyItem != null && !TextUtils.isEmpty(journeyItem.journeySerialNo)) {
            updateTripItem();
        } else {
            addTripItem();
        }
    }

    /**
     * Builds the add request from the current state. Times are formatted by TripUtils with the
     * all-day flag, fullDayFlag is "1" or "0", and source falls back to "0". Location fields are
     * sent only when a Tip is set, and coordinates only when it has a point. On success the first
     * returned serial number and the voice flag go back to the caller, and the kept recording is
     * deleted.
     */
    private void addTripItem() {
        progressDialog.show();
        final AddTripItemNewReqBody body = new AddTripItemNewReqBody();
        body.memberId = AccountPrefs.getInstance(this).getMemberId();
        body.deviceId = DeviceUtils.getDeviceId(this);
        body.startTime = TripUtils.formatTime(startCalendar.getTimeInMillis(), allDay, true);
        body.endTime = TripUtils.formatTime(endCalendar.getTimeInMillis(), allDay, false);
        body.notifyTime = notifyTime;
        body.notifyTimeDesc = notifyTimeDesc;
        body.journeyType = "1";
        body.journeySubType = "2";

        body.fullDayFlag = allDay ? "1" : "0";
        if (!TextUtils.isEmpty(source)) {
            body.source = source;
        } else {
            body.source = "0";
        }
        if (!TextUtils.isEmpty(sourceId)) {
            body.sourceId = sourceId;
        }

        if (tvTextLength.getText() != null) {
            body.desc = etTripContent.getText().toString().trim();
        }
        body.files = fileItems;

        if (locationTip != null) {
            body.mapName = locationTip.getName();
            body.mapAddress = locationTip.getAddress();

            if (locationTip.getPoint() != null) {
                JourneyItemMapObj map = new JourneyItemMapObj();
                map.latitude = locationTip.getPoint().getLatitude() + "";
                map.longitude = locationTip.getPoint().getLongitude() + "";
                body.journeyItemMap = map;
            }
        }

        sendRequest(
                RequestFactory.create(new GatewayRequest(JourneyApi.ADD_TRIP_ITEM), body, AddTripItemNewResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onBizError(JsonResponse errorResponse, RequestInfo requestInfo) {
                        showMessage(errorResponse.getRspDesc());
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo cachedResponse) {
                        progressDialog.dismiss();
                        if (response == null || response.getPreParseResponseBody() == null) {
                            return;
                        }
                        AddTripItemNewResBody res = (AddTripItemNewResBody) response.getPreParseResponseBody();
                        // An answer without any item ends here; the dialog is already dismissed
                        // and the screen stays open.
                        if (res == null || CollectionUtils.size(res.journeyItems) == 0) return;
                        AddTripItemNewResBody.JourneyItem addedItem = res.journeyItems.get(0);
                        Intent intent = new Intent();
                        intent.putExtra("journeySerialNo", addedItem.journeySerialNo);
                        intent.putExtra("hasVoice", hasVoiceContent());
                        new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav")).delete();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
        );
    }

    /**
     * Builds the update request with the folder fields and the item's existing finishFlag;
     * journeyItem is non-null here because saveOrUpdateItem checked it. The reply body is not
     * read: the serial number sent is the one returned to the caller.
     */
    private void updateTripItem() {
        progressDialog.show();
        final UpdateTripItemReqBody body = new UpdateTripItemReqBody();
        body.memberId = AccountPrefs.getInstance(this).getMemberId();
        body.folderSerialNo = folderSerialNo;
        body.folderName = tripFolderName;
        body.journeySerialNo = journeyItem != null ? journeyItem.journeySerialNo : null;
        body.startTime = TripUtils.formatTime(startCalendar.getTimeInMillis(), allDay, true);
        body.endTime = TripUtils.formatTime(endCalendar.getTimeInMillis(), allDay, false);
        body.notifyTime = notifyTime;
        body.notifyTimeDesc = notifyTimeDesc;
        body.fullDayFlag = allDay ? "1" : "0";

        if (etTripContent.getText() != null) {
            body.desc = etTripContent.getText().toString().trim();
        } else {
            body.desc = "";
        }

        body.files = fileItems;
        body.finishFlag = journeyItem.finishFlag;

        if (locationTip != null) {
            body.mapName = locationTip.getName();
            body.mapAddress = locationTip.getAddress();
            if (locationTip.getPoint() != null) {
                JourneyItemMapObj map = new JourneyItemMapObj();
                map.latitude = locationTip.getPoint().getLatitude() + "";
                map.longitude = locationTip.getPoint().getLongitude() + "";
                body.journeyItemMap = map;
            }
        }

        sendRequest(

                RequestFactory.create(new GatewayRequest(JourneyApi.UPDATE_TRIP_ITEM), body),
                new ResponseCallback() {

                    @Override
                    public void onBizError(JsonResponse errorResponse, RequestInfo requestInfo) {
                        showMessage(errorResponse.getRspDesc());
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo cachedResponse) {

                        progressDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("journeySerialNo", body.journeySerialNo);
                        intent.putExtra("hasVoice", hasVoiceContent());
                        new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav")).delete();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
        );
    }

    /**
     * Values for the device calendar event. An all-day event gets its end moved one day after
     * endCalendar, on a copy, so the item's own end is not changed.
     */
    private ContentValues buildCalendarValues() {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, etTripContent.getText().toString().trim());
        values.put(CalendarContract.Events.ALL_DAY, allDay ? "1" : "0");
        values.put(CalendarContract.Events.DTSTART, startCalendar.getTimeInMillis());
        Calendar endCalendarOld = Calendar.getInstance();
        endCalendarOld.setTime(endCalendar.getTime());
        if (allDay) {
            endCalendarOld.add(Calendar.DATE, 1);
        }
        values.put(CalendarContract.Events.DTEND, endCalendarOld.getTimeInMillis());
        return values;
    }

    /**
     * Finishes a recording. Under one second it only warns, so the previously kept wav stays in
     * place. Otherwise the duration label is shown, the intent voice extras and the old voice
     * entry are dropped so this recording replaces them, the button switches to re-record (0), and
     * the temporary wav is copied to the kept file that upload and playback read.
     */
    private void onVoiceRecordEnd() {
        recognizerEnd();
        voiceWave.stopAnim();
        voiceToastContent.setVisibility(View.GONE);
        if (voiceDurationMs / 1000 < 1) {
            ToastUtils.show("时间太短", mActivity);
            tvTalk.setText(getString(R.string.str_touch_to_speek));
        } else {
            if (etVoiceContent.getText() == null || TextUtils.isEmpty(etVoiceContent.getText().toString().trim())) {
                tvTalk.setText(getString(R.string.str_touch_to_speek));
            }
            TrackHelper.trackBusinessEvent(mActivity, "chl_yyxc", "语音",
                    journeyItem == null ? "新建" : "重录", "" + (int) voiceDurationMs / 1000);
            tvVoiceTime.setText(voiceDurationMs / 1000 + "''");
            voiceSecondExtra = "";
            voiceDescExtra = "";
            voiceFileItem = null;
            tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(com.lanvedor.R.drawable.icon_sound3, 0, 0, 0);
            llSpeechContent.setVisibility(View.VISIBLE);
            setTvStartDrawable(0);
            contentDirty = true;
            // 识别结束后把临时录音保存为正式录音文件
            TripUtils.copyFile(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip_temp.wav"),
                    StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));
        }
    }

    /**
     * Voice counts as present when it came with the item or the extras or was uploaded (hasVoice),
     * or when a local recording file exists.
     */
    private boolean hasVoiceContent() {
        File storageFile = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));
        return hasVoice || storageFile.exists();
    }

    /**
     * Encodes every path in imagePaths into imageBase64Map on a background thread while the dialog
     * blocks input; the dialog is dismissed on the UI thread when encoding ends.
     */
    private void compressImages() {
        progressDialog.setMessage("图片处理中...");
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String imagePath : imagePaths) {
                    String data = ResourceEncoder.encodeImageBase64(imagePath);
                    imageBase64Map.put(imagePath, data);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        progressDialog.setMessage("数据提交中...");
                    }
                });

            }
        }).start();
    }

    /**
     * Both popup choices start a permission request; the results come back through onCameraGranted
     * or onStorageGranted and then open the camera or the photo picker.
     */
    private void initPhotoPopup() {
        photoPickPopup = new PhotoPickerPopup(mActivity, llPopBg);
        photoPickPopup.setTakePhotoListener(new PhotoPickerPopup.TakePhotoListener() {
            @Override
            public void onTakePhoto() {
                QuickRecPermissions.requestCameraPermission(QuickRecActivity.this);
                photoPickPopup.dismiss();

            }
        });

        photoPickPopup.setPickPhotoListener(new PhotoPickerPopup.PickPhotoListener() {
            @Override
            public void onPickPhoto() {
                QuickRecPermissions.requestStoragePermission(QuickRecActivity.this);
                photoPickPopup.dismiss();
            }
        });
    }

    /**
     * Despite its name, nextDay is midnight yesterday, and today is midnight of the start date. A
     * timed item may get a remind only if its start is not in the past; an all-day item only if
     * its date is today or later. For example, at 14:00 a timed item starting 13:00 today is
     * refused, while an all-day item for today is allowed. The picker receives both candidate
     * lists and answers as request 1003.
     */
    private void openRemindPicker() {
        Calendar nextDay = Calendar.getInstance();
        CalendarUtils.startOfDay(nextDay);
        nextDay.add(Calendar.DAY_OF_YEAR, -1);
        Calendar today = (Calendar) startCalendar.clone();
        CalendarUtils.startOfDay(today);
        if ((allDay || !startCalendar.before(Calendar.getInstance())) && (!allDay || nextDay.before(today))) {
            Intent intent = new Intent(mActivity, RemindActivity.class);
            intent.putExtra("start_time", startCalendar);
            intent.putExtra("all_day", allDay);
            intent.putExtra("remind_time", tvRemind.getText().toString());
            intent.putExtra("all_day_item", allDayRemindTimes);
            intent.putExtra("not_all_day_item", normalRemindTimes);
            startActivityForResult(intent, 1003);
        } else {
            ConfirmDialog.create(mActivity, "行程已开始，不支持设置提醒", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        }
    }

    /**
     * Resets the remind to none: the label, the calendar and both notify fields, so the next
     * request sends an empty remind.
     */
    private void clearRemind() {
        tvRemind.setText("无");
        remindCalendar = null;
        notifyTime = "";
        notifyTimeDesc = "";
    }

    private void addMarker(AMap aMap, LatLonPoint point) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(point.getLatitude(), point.getLongitude()));
        markerOption.icon(BitmapDescriptorFactory.defaultMarker(210));
        markerOption.draggable(false);
        markerOption.visible(true);
        aMap.addMarker(markerOption).showInfoWindow();
    }

    /**
     * Centres the map on the point at zoom 18 with tilt 0 and bearing 30, then marks it with a
     * fixed-hue marker whose info window is shown.
     */
    private void showLocation(LatLonPoint latLonPoint) {
        mapView.setVisibility(View.VISIBLE);
        AMap aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 18, 0, 30)));
        addMarker(aMap, latLonPoint);
    }

    /**
     * Marks voice as present and keeps the server URL so playback in edit mode can stream it; the
     * text is cut to 200 characters and parsed for a time, and the button switches to re-record
     * (0).
     */
    private void fillVoiceFromItem() {
        if (voiceFileItem != null) {
            hasVoice = true;
            voiceFileUrl = voiceFileItem.fileUrl;
            if (TextUtils.isEmpty(voiceFileItem.voiceDesc)) {
                etVoiceContent.setText("");
            } else {
                String str = voiceFileItem.voiceDesc;
                if (voiceFileItem.voiceDesc.length() > 200) {
                    str = voiceFileItem.voiceDesc.substring(0, 200);
                }
                etVoiceContent.setText(str);
                etVoiceContent.setSelection(str.length());
            }

            focusListener.onFocusChange(etVoiceContent, false);

            if (!TextUtils.isEmpty(voiceFileItem.voiceSecond)) {
                tvVoiceTime.setText(voiceFileItem.voiceSecond + "''");
            }
            tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(com.lanvedor.R.drawable.icon_sound3, 0, 0, 0);
            llSpeechContent.setVisibility(View.VISIBLE);
            setTvStartDrawable(0);
        }

    }

    /**
     * Same display steps as fillVoiceFromItem for voice that came through the intent; there is no
     * server URL, so playback reads the local file.
     */
    private void fillVoiceContent(String voiceDesc, String voiceSecond) {
        hasVoice = true;
        if (TextUtils.isEmpty(voiceDesc)) {
            etVoiceContent.setText("");
        } else {
            String str = voiceDesc;
            if (voiceDesc.length() > 200) {
                str = voiceDesc.substring(0, 200);
            }
            etVoiceContent.setText(str);
            etVoiceContent.setSelection(str.length());
        }

        focusListener.onFocusChange(etVoiceContent, false);

        if (!TextUtils.isEmpty(voiceSecond)) {
            tvVoiceTime.setText(voiceSecond + "''");
        }
        tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(com.lanvedor.R.drawable.icon_sound3, 0, 0, 0);
        llSpeechContent.setVisibility(View.VISIBLE);
        setTvStartDrawable(0);

    }

    /**
     * A null path with index -1 builds the add tile that opens the photo popup. Any other call
     * builds a thumbnail that loads from a URL or a local file. Its delete button removes the path
     * at the captured index and rebuilds all tiles, so later tiles get fresh indexes. Tapping the
     * thumbnail opens a preview at that position.
     */
    private View createImageView(String path, final int index) {
        View view;
        if (TextUtils.isEmpty(path) && index == -1) {
            // 添加图片按钮
            ImageView addImageView = new ImageView(mActivity);
            view = addImageView;
            addImageView.setImageResource(R.drawable.bg_add_image);
            addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoPickPopup == null) {
                        initPhotoPopup();
                    }
                    photoPickPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });
        } else {
            view = View.inflate(mActivity, R.layout.trip_image_item_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            ImageView deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            if (path.startsWith("http")) {
                ImageLoader.getInstance().load(path).placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default).into(imageView);
            } else {
                ImageLoader.getInstance().load(new File(path)).placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default).into(imageView);
            }
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "删除图片");
                    String removedPath = imagePaths.remove(index);
                    imageBase64Map.remove(removedPath);
                    refreshImageViews();
                    contentDirty = true;
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PhotoPickViewerActivity.class);
                    intent.putExtra("previewPhotos", imagePaths);
                    intent.putExtra("onlyPreview", "1");
                    intent.putExtra("position", String.valueOf(index));
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Shows at most three thumbnails at 70 dp; the first two get a 17 dp right margin. The add
     * tile appears only while fewer than three views are present: two images give two thumbnails
     * and the add tile, three images give no add tile.
     */
    private void refreshImageViews() {
        llImages.removeAllViews();
        int height = DensityUtils.dp2px(mActivity, 70.0F);
        int width = DensityUtils.dp2px(mActivity, 70.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.rightMargin = DensityUtils.dp2px(mActivity, 17.0F);
        if (imagePaths.size() > 0) {
            int count = imagePaths.size() <= 3 ? imagePaths.size() : 3;
            for (int i = 0; i < count; i++) {
                llImages.addView(createImageView(imagePaths.get(i), i), i < 2 ? params : new LinearLayout.LayoutParams(width, height));
            }
        }
        if (llImages.getChildCount() < 3) {
            llImages.addView(createImageView(null, -1));
        }
    }

    /**
     * The end picker opens at the start time when the end lies before the start. Both picker
     * bounds are built from startCalendar. A new start rebuilds the remind candidates, moves the
     * chosen remind to the matching new time and pushes a too-early end forward: to the same day
     * for all-day items, or to one hour after the start, capped at TripUtils.getMaxTimeMillis. For
     * example, picking 15:30 with an end of 14:00 gives 16:30.
     */
    private void showDateTimePicker(boolean forStart) {
        Calendar calendar = forStart ? startCalendar :
                (endCalendar.before(startCalendar) ? startCalendar : endCalendar);
        DateTimePickerPopup.DateTimeParts calendarFormat = null;
        DateTimePickerPopup.DateTimeParts calendarFormat1 = null;
        calendarFormat1 = TripUtils.buildPickerDate(startCalendar, forStart, true);
        calendarFormat = TripUtils.buildPickerDate(startCalendar, forStart, false);

        DateTimePickerPopup dateTimePickerPopup =
                new DateTimePickerPopup(mActivity, forStart, llPopBg, calendar, calendarFormat1, calendarFormat);
        dateTimePickerPopup.setOnDateSelectedListener(new DateTimePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String formattedString, long timeInMillis, boolean forStart) {
                if (forStart) {
                    startCalendar.setTimeInMillis(timeInMillis);
                    tvStartTime.setText(formattedString);
                    computeRemindOptions();// 更新可提醒时间
                    updateRemindText(); // 更新当前提醒时间
                    if (endCalendar.before(startCalendar)) {
                        if (allDay) {
                            endCalendar.setTimeInMillis(timeInMillis);
                            tvEndTime.setText(formattedString);
                        } else {
                            long endCalTime =
                                    timeInMillis + 60 * 60 * 1000;
                            if (endCalTime > TripUtils.getMaxTimeMillis()) {
                                endCalTime = TripUtils.getMaxTimeMillis();
                            }
                            endCalendar.setTimeInMillis(endCalTime);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd"
                                    + "  EE" + "  HH:mm", Locale.getDefault());
                            tvEndTime
                                    .setText(dateFormat.format(new Date(endCalTime)));
                        }
                    }
                    // After a new start, the remind is cleared when the start is already past
                    // (compared by day for all-day items) or when the remind moment itself is in
                    // the past.
                    Calendar now = Calendar.getInstance();
                    boolean remindExpired =
                            (!allDay && startCalendar.before(now))
                                    || (allDay
                                    && DateTools.toDayNumber(startCalendar.getTime()) < DateTools
                                    .toDayNumber(now.getTime()));
                    boolean remindBeyondEnd =
                            remindCalendar != null && ((!allDay && remindCalendar.before(now))
                                    || (allDay && DateTools.toDayNumber(remindCalendar
                                    .getTime()) < DateTools.toDayNumber(now.getTime()))
                                    || remindCalendar.before(now));
                    if (remindExpired) {
                        ToastUtils.show("提醒时间不在有效范围内，已为您自动取消",
                                mActivity);
                        clearRemind();
                    } else if (remindBeyondEnd) {
                        ToastUtils.show("提醒时间不在有效范围内，已为您自动取消",
                                mActivity);
                        clearRemind();
                    }
                } else {
                    // A picked end is stored as given; only a new start moves the end.
                    endCalendar.setTimeInMillis(timeInMillis);
                    tvEndTime.setText(formattedString);
                }
                timeEdited = true;
                contentDirty = true;
            }
        });
        dateTimePickerPopup.setDateOnly(allDay);
        dateTimePickerPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * One parsed time sets start and end to it and, for a timed result, adds an hour: 15:00 gives
     * 15:00 to 16:00. Two times set a range only when the second is not earlier than the first; a
     * reversed pair changes nothing and returns false. Setting the switch fires its listener when
     * the state changes, and because timeEdited is already true that call keeps the parsed times
     * and only resets the remind.
     */
    private boolean parseTime(String content) {
        boolean hasTime = false;
        if (!TextUtils.isEmpty(content)) {
            timeParser.parse(content);
            TimeParseResult[] results = timeParser.getResults();
            if (results.length == 1) {
                startCalendar.setTime(results[0].date);
                endCalendar.setTime(results[0].date);
                allDay = results[0].isAllDay;//是否全天
                if (!allDay) {
                    endCalendar.add(Calendar.HOUR_OF_DAY, 1);// 一小时后
                }
                timeEdited = true;
                refreshTimeText();
                allDaySwitch.setChecked(allDay);
                hasTime = true;
            } else if (results.length > 1) {
                if (results[1].date.getTime() >= results[0].date.getTime()) {
                    startCalendar.setTime(results[0].date);
                    endCalendar.setTime(results[1].date);
                    allDay = results[0].isAllDay;//是否全天
                    timeEdited = true;
                    refreshTimeText();
                    allDaySwitch.setChecked(allDay);
                    hasTime = true;
                } else {
                    hasTime = false;
                }
            }
        }
        // The remind candidates follow the new start, as they do after a pick in the time picker.
        if (hasTime) computeRemindOptions();
        return hasTime;
    }

    private void showMessage(String msg) {
        ToastUtils.show(msg, mActivity);
    }

    /**
     * Content counts as missing only when the text is empty, there are no images and
     * hasVoiceContent is false; the text is not trimmed, so spaces alone count as content.
     */
    private boolean checkContent(boolean showMsg) {
        if ((etTripContent.getText() == null || TextUtils.isEmpty(etTripContent.getText().toString().toString()))
                && CollectionUtils.size(imagePaths) <= 0 && !hasVoiceContent()) {
            if (showMsg) {
                showMessage("您尚未添加任何内容");
            }
            return false;
        }
        return true;
    }

    /**
     * A URL that belongs to the loaded item keeps its serial number and type, so the server sees
     * the same file; any other URL becomes a new image entry of type "2".
     */
    private FileItemObj createFileItem(String imageUrl) {
        FileItemObj fileItemObj = new FileItemObj();
        if (journeyItem != null && CollectionUtils.size(journeyItem.files) > 0) {
            for (FileItemObj temp : journeyItem.files) {
                if (temp.fileUrl.equals(imageUrl)) {
                    fileItemObj.fileUrl = temp.fileUrl;
                    fileItemObj.fileSerialNo = temp.fileSerialNo;
                    fileItemObj.fileType = temp.fileType;
                    return fileItemObj;
                }
            }
        }
        fileItemObj.fileUrl = imageUrl;
        fileItemObj.fileType = "2";// 图片
        return fileItemObj;
    }

    /**
     * Forwards the permission result to QuickRecPermissions, which calls one of the onAudio*,
     * onStorage* or onCamera* methods below.
     */
    @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            QuickRecPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
        }

        /**
         * Opens the camera with a new file as its output and remembers the file in
         * cameraPhotoFile; onActivityResult case 1001 adds it to the images or deletes it.
         */
        void launchCamera() {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraPhotoFile = getCameraPhotoFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile));
            startActivityForResult(captureIntent, 1001);
        }

        private File cameraPhotoFile;

        void showCameraRationale(d.a.b_2 request) {
            request.a();
        }

        void showStorageAndCameraDenied() {
            ToastUtils.show("读取SD卡和照相机权限未开启",
                    getBaseContext());
        }

        void showAudioRationale(d.a.b_2 request) {
            request.a();
        }

        void showStorageAndCameraSettingsHint() {
            ToastUtils.show("您可以在设置中手动开启读取SD卡和照相机权限",
                    getBaseContext());
        }

        void showStorageRationale(d.a.b_2 request) {
            request.a();
        }

        /**
         * Creates the public Pictures folder when needed and returns a new jpg path named with the
         * current time in milliseconds, so each shot gets its own name.
         */
        public static File getCameraPhotoFile() {
            File photoDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            return new File(photoDir,
                    "lanveDor" + DateProvider.getInstance().getTimeMillis() + ".jpg");
        }

        /**
         * The system grant is checked once more by starting a real recording; only when that works
         * does the talk button become usable and the wave view become visible.
         */
        void onAudioPermissionGranted() {
            if(!isHasPermission()){
                showAudioDenied();
            }else {
                hasAudioPermission = true;
                voiceWave.setBackgroundColor(getResources().getColor(R.color.main_white));
                voiceWave.setVisibility(View.VISIBLE);
            }
        }

        void showAudioSettingsHint() {
            ToastUtils.show("您可以在设置中手动开启录音权限",
                    getBaseContext());
        }

        void showAudioDenied() {
            hasAudioPermission = false;
            ToastUtils.show("您可以在设置中手动开启录音权限",
                    getBaseContext());
        }

        /**
         * The picker gets the current selection and the limit of three; its answer comes back as
         * request 1002 and replaces the list.
         */
        void openPhotoPicker() {
            Intent pickIntent = new Intent(mActivity, PhotoPickerActivity.class);
            pickIntent.putExtra("maxNum", Integer.toString(MAX_SELECTION_COUNT));
            pickIntent.putExtra("selectedPhotos", imagePaths);
            startActivityForResult(pickIntent, 1002);
        }

        void showStorageDenied() {
            ToastUtils.show("读取SD卡权限未开启，不能获取图片",
                    getBaseContext());
        }

        void showStorageSettingsHint() {
            ToastUtils.show("您可以在设置中手动开启读取SD卡权限",
                    getBaseContext());
        }

        // Results of QuickRecPermissions, handed to the handlers above.
        void onAudioGranted() { onAudioPermissionGranted(); }

        void onAudioDenied() { showAudioDenied(); }

        void onAudioNeverAskAgain() { showAudioSettingsHint(); }

        void onStorageGranted() { openPhotoPicker(); }

        void onStorageDenied() { showStorageDenied(); }

        void onStorageNeverAskAgain() { showStorageSettingsHint(); }

        void onCameraGranted() { launchCamera(); }

        void onCameraDenied() { showStorageAndCameraDenied(); }

        void onCameraNeverAskAgain() { showStorageAndCameraSettingsHint(); }

        /**
         * On a press, if TripUtils.clearFocusIfOutside reports that the focused field lost focus,
         * the keyboard is hidden before normal dispatch. Other events go to the window first and
         * then to onTouchEvent.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (TripUtils.clearFocusIfOutside(v, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(event);
            }
            return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }


        /**
         * Handles four request codes: 1001 camera, 1002 photo picker, 1003 remind picker and 1004
         * location search.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1001:
                    if (cameraPhotoFile != null) {
                        if (resultCode == RESULT_OK) {
                            // A new photo is added once; if the list then holds more than three,
                            // only the first three are kept, so a fourth photo is dropped. A
                            // cancelled capture deletes the empty output file, and cameraPhotoFile
                            // is then reset.
                            if (!imagePaths.contains(cameraPhotoFile.getAbsolutePath())) {
                                imagePaths.add(cameraPhotoFile.getAbsolutePath());
                                if (imagePaths.size() > MAX_SELECTION_COUNT) {
                                    imagePaths = new ArrayList<>(imagePaths.subList(0, MAX_SELECTION_COUNT));
                                }
                            }
                            refreshImageViews();
                            compressImages();
                            contentDirty = true;
                        } else {
                            cameraPhotoFile.delete();
                        }
                        cameraPhotoFile = null;
                    }
                    break;
                case 1002:
                    if (data != null) {
                        // An empty selection leaves the current images in place; the views and
                        // base64 data are rebuilt either way.
                        ArrayList<String> result = (ArrayList<String>) data.getSerializableExtra("selectedPhotos");
                        if (CollectionUtils.size(result) > 0) {
                            imagePaths.clear();
                            imagePaths.addAll(result);
                        }
                        refreshImageViews();
                        compressImages();
                        contentDirty = true;
                    }
                    break;
                case 1004:
                    if (data != null) {
                        // A null Tip shows the pick-location row again. Otherwise district and
                        // address are joined for the detail line, and the map preview appears only
                        // when the Tip has a point.
                        locationTip = data.getParcelableExtra("locationResult");
                        if (locationTip == null) {
                            rlGetLocation.setVisibility(View.VISIBLE);
                            rlLocationInfo.setVisibility(View.GONE);
                            mapView.setVisibility(View.GONE);
                        } else {
                            rlGetLocation.setVisibility(View.GONE);
                            rlLocationInfo.setVisibility(View.VISIBLE);
                            tvLocationTitle.setText(locationTip.getName());
                            String address = "";
                            if (!TextUtils.isEmpty(locationTip.getDistrict())) {
                                address = address + locationTip.getDistrict();
                            }
                            if (!TextUtils.isEmpty(locationTip.getAddress())) {
                                address = address + locationTip.getAddress();
                            }
                            tvLocationDetail.setText(address);
                            tvLocationDetail.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
                            LatLonPoint latLonPoint = locationTip.getPoint();
                            if (latLonPoint != null) {
                                showLocation(latLonPoint);
                            } else {
                                mapView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 1003:
                    // Stores the picked remind; an empty label or the none marker clears the
                    // description. When the screen was opened only to set a remind, it submits
                    // when there is content and otherwise closes with RESULT_OK.
                    if (resultCode == RESULT_OK) {
                        String text = data.getStringExtra("remind_time");
                        Calendar remindCalendar = (Calendar) data.getSerializableExtra("remind_time_value");
                        this.remindCalendar = remindCalendar;
                        notifyTime = data.getStringExtra("notify_time");
                        if (TextUtils.isEmpty(text) || TextUtils.equals("无", text)) {
                            tvRemind.setText("无");
                            notifyTimeDesc = "";
                        } else {
                            tvRemind.setText(text);
                            notifyTimeDesc = text;
                        }
                        // Opened only to set a remind: the item is submitted, and the screen closes
                        // once the save succeeds.
                        if (setRemind) {
                            if (checkContent(true)) {
                                submitAll();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    } else if (resultCode == 10) {
                        Intent intent = new Intent(mActivity, RemindActivity.class);
                        intent.putExtra("setRemind", setRemind);
                        intent.putExtra("start_time", startCalendar);
                        intent.putExtra("all_day", allDay);
                        intent.putExtra("remind_time", tvRemind.getText().toString());
                        intent.putExtra("all_day_item", allDayRemindTimes);
                        intent.putExtra("not_all_day_item", normalRemindTimes);
                        startActivityForResult(intent, 1003);
                    } else {
                        if (setRemind) {
                            finish();
                            return;
                        }
                    }
                    break;
            }
        }

        @Override
        protected void onNavigationClick() {
            TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "返回");
            // Asks about saving when a loaded item has changed, or when a new item has changed and
            // has content; otherwise it simply goes back.
            if ((journeyItem != null && contentDirty) || (journeyItem == null && contentDirty && checkContent(false))) {
                ConfirmDialog dialog = ConfirmDialog.create(mActivity, "修改后的信息需要保存吗？",
                        "不保存", "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "保存提示", "不保存");
                        onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "保存提示", "保存");
                        submitAll();
                    }
                });

                dialog.setContentGravity(Gravity.CENTER).show();
            } else {
                onBackPressed();
            }
        }

        /**
         * Stops any recording and hides its indicator, and releases a player that is still
         * playing, so nothing keeps running while the screen is hidden.
         */
        @Override
        protected void onPause() {
            super.onPause();
            if (voiceWave != null) {
                voiceWave.onPause();
                voiceToastContent.setVisibility(View.GONE);
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                }
            }
            if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.release();
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (voiceWave != null) {
                voiceWave.onResume();
            }
            TrackAgent.getInstance(mActivity).trackPage("chl_rw");
        }

        /**
         * Cancels a pending calendar update and removes the layout listener before the views are
         * released and unbound.
         */
        @Override
        protected void onDestroy() {
            CalendarEventLoader calendarEventLoader = CalendarEventLoader.getInstance();
            calendarEventLoader.cancelTask(updateRequestId);
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            if (voiceWave != null) {
                voiceWave.release();
            }
            if (mediaPlayer!= null && mediaPlayer.isPlaying()) {
                mediaPlayer.release();
            }
            unbinder.unbind();
            super.onDestroy();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(com.lanvedor.R.menu.menu_complete, menu);
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case com.lanvedor.R.id.complete:
                    TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "完成");
                    submitAll();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Requests the audio permission on every start; the answer reaches onAudioGranted, which
         * probes the microphone.
         */
        @Override
        protected void onStart() {
            super.onStart();
            QuickRecPermissions.requestAudioPermission(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        @OnClick({com.lanvedor.R.id.iv_close,
            com.lanvedor.R.id.rl_get_location,
            com.lanvedor.R.id.rl_location_info,
            com.lanvedor.R.id.rl_start_time,
            com.lanvedor.R.id.rl_end_time,
            com.lanvedor.R.id.tv_add_image,
            com.lanvedor.R.id.rl_remind,
            com.lanvedor.R.id.iv_voice_del,
            com.lanvedor.R.id.tv_voice_play,
            com.lanvedor.R.id.map_view})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // Hides the location card and map and shows the pick-location row again.
                case com.lanvedor.R.id.iv_close://关闭地图
                    rlGetLocation.setVisibility(View.VISIBLE);
                    rlLocationInfo.setVisibility(View.GONE);
                    mapView.setVisibility(View.GONE);
                    TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "位置", "清空");

                    break;
                case com.lanvedor.R.id.map_view:
                    //显示地图,重新编辑
                    if (locationTip != null) {
                        Intent intent = new Intent(mActivity,
                                LocationSearchActivity.class);
                        intent.putExtra("location", locationTip);
                        startActivityForResult(intent,
                                1004);
                        TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "位置", "地图");
                    }
                    break;
                case com.lanvedor.R.id.tv_add_image:
                    TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "添加图片");
                    if (photoPickPopup == null) {
                        initPhotoPopup();
                    }
                    photoPickPopup.showAtLocation(
                            mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    break;
                case com.lanvedor.R.id.rl_start_time:
                    TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "开始时间");

                    showDateTimePicker(true);
                    break;
                case com.lanvedor.R.id.rl_end_time:
                    TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "结束时间");
                    showDateTimePicker(false);
                    break;
                // With the ringer muted it only asks for more volume. While playing, a tap stops
                // playback and ends the icon animation at once by cancelling the timer and calling
                // its onFinish. Otherwise edit mode with a server URL streams that URL, and every
                // other case plays the kept local wav; a failure shows the unavailable icon.
                case com.lanvedor.R.id.tv_voice_play:
                    if(TripUtils.isRingerModeMuted(mActivity)){
                        ToastUtils.show("请调大音量后播放",mActivity);
                    }else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.release();
                            if (voicePlayTimer != null) {
                                voicePlayTimer.cancel();
                                voicePlayTimer.onFinish();
                            }
                        } else {
                            try {
                                Drawable drawable = tvVoiceTime.getBackground();
                                if (drawable != null && drawable instanceof AnimationDrawable) {
                                    ((AnimationDrawable) drawable).start();
                                }
                                //编辑模式,优先使用服务端返回的路径
                                if (isUpdate && voiceFileUrl != null) {
                                    mediaPlayer.playUri(mActivity, Uri.parse(voiceFileUrl), preparedListener, playErrorListener);
                                } else {
                                    mediaPlayer.playPath(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"), preparedListener, playErrorListener);
                                }
                            } catch (IOException e) {
                                tvVoiceTime.setText("");
                                tvVoiceTime.setBackgroundResource(com.lanvedor.R.drawable.icon_unload);
                            }
                        }
                    }
                    break;
                case com.lanvedor.R.id.iv_voice_del:
                    TrackHelper.trackBusinessEvent(mActivity, "chl_rw", "删除语音");
                    // Setting cancelRecording makes any recognizer callback still in flight
                    // discard its result; both wav files are deleted and the voice flags cleared,
                    // so hasVoiceContent becomes false and the next submit carries no voice.
                    cancelRecording = true;
                    File storageFile = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip_temp.wav"));
                    if (storageFile.exists()) {
                        storageFile.delete();
                    }
                    File storageFile2 = new File(StoragePathUtils.getStoragePath(getBaseContext(), "/business_trip.wav"));
                    if (storageFile2.exists()) {
                        storageFile2.delete();
                    }

                    llSpeechContent.setVisibility(View.GONE);
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                    setTvStartDrawable(2);
                    Iterator<FileItemObj> iterator = fileItems.iterator();
                    voiceFileItem = null;
                    hasVoice = false;
                    break;
                case com.lanvedor.R.id.rl_get_location://获取位置
                    startActivityForResult(new Intent(mActivity, LocationSearchActivity.class), 1004);
                    ActivityTransitionUtils.applyFadeOutExit(mActivity, R.anim.ani_bottom_in);
                    TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "位置", "选择");
                    break;
                case com.lanvedor.R.id.rl_location_info://显示位置信息或者地图页面
                    if (locationTip != null) {
                        Intent intent = new Intent(mActivity,
                                LocationSearchActivity.class);
                        intent.putExtra("location", locationTip);
                        startActivityForResult(intent,
                                1004);
                        TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "位置", "查看");
                    }
                    break;
                case com.lanvedor.R.id.rl_remind://弹出提醒选择
                    openRemindPicker();
                    break;
                default:
                    break;
            }
        }

        /**
         * Duration is now minus voiceStartMs, or 0 when speech never began, capped at 60000 ms: a
         * recording ending 72000 ms after speech began counts as 60000. The countdown is cancelled
         * so no more toasts appear.
         */
        public void recognizerEnd() {
            long delta = System.currentTimeMillis() - voiceStartMs;
            if (voiceStartMs != 0) {
                voiceDurationMs = delta;
            } else {
                voiceDurationMs = 0;
            }
            if (voiceDurationMs > 60000) {
                voiceDurationMs = 60000;
            }
            voiceTimer.cancel();
        }

    /**
     * Button states: 0 after a recording (re-record), 1 while recording, 2 idle.
     */
    public void setTvStartDrawable(int state) {
        switch (state) {
            case 0:
                Drawable drawableTop0 = ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_rerecord);
                drawableTop0.setBounds(0, 0, drawableTop0.getMinimumWidth(), drawableTop0.getMinimumHeight());
                ivTalk.setImageDrawable(drawableTop0);
                tvTalk.setText(getString(R.string.str_re_record));
                break;
            case 1:
                Drawable drawableTop = ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_talk);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                ivTalk.setImageDrawable(drawableTop);
                tvTalk.setText(getString(R.string.str_touch_complete));
                break;
            case 2:
                Drawable drawableTop2 = ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_talk);
                drawableTop2.setBounds(0, 0, drawableTop2.getMinimumWidth(), drawableTop2.getMinimumHeight());
                ivTalk.setImageDrawable(drawableTop2);
                tvTalk.setText(getString(R.string.str_touch_to_speek));
                break;
        }
    }

    private Tip locationTip;
    private static final int MAX_SELECTION_COUNT = 3;
    /**
     * Filled by recognizerEnd and read for the too-short check, the duration label and the
     * voiceSecond sent with an uploaded recording.
     */
    long voiceDurationMs = 0;//语音时长
    long voiceStartMs = 0;//语音开始时间

    /**
     * A queryDate sets the start to midnight of that date, a start time sets it exactly, and with
     * neither TripUtils.getNextSlot picks one. Without an end time the end copies the start and,
     * for timed items, gets its hour raised by one; the lenient Calendar rolls 23:30 over to 00:30
     * the next day.
     */
    private void initTimes() {
        //两个时间都为0，则需要生成时间，否则使用原来的时间
        if (!TextUtils.isEmpty(queryDate) || startTimeMillis != 0) {
            if (!TextUtils.isEmpty(queryDate)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = formatter.parse(queryDate);
                    startCalendar.setTime(date);
                } catch (Exception e) {
                    // An unreadable queryDate falls back to the next slot, as if no date had been
                    // given.
                    startCalendar = TripUtils.getNextSlot(allDay);
                }
            } else if (startTimeMillis != 0) {
                startCalendar.setTimeInMillis(startTimeMillis);
            }
            if (endTimeMillis == 0) {
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                if (!allDay) {
                    endCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 1);
                }
            } else {
                endCalendar.setTimeInMillis(endTimeMillis);
            }
        } else {

            startCalendar = TripUtils.getNextSlot(allDay);
            if (endTimeMillis == 0) {
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                if (!allDay) {
                    endCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 1);
                }
            } else {
                endCalendar.setTimeInMillis(endTimeMillis);
            }
        }
    }

    /**
     * All-day items show only date and weekday; timed items also show HH:mm. The same format is
     * used for both labels.
     */
    private void refreshTimeText() {
        String endDatePattern = allDay ? "yyyy.MM.dd" + "  EE" : "yyyy.MM.dd" + "  EE" + "  HH:mm";
        SimpleDateFormat endSdf = new SimpleDateFormat(endDatePattern, Locale.getDefault());
        tvStartTime.setText(endSdf.format(new Date(startCalendar.getTimeInMillis())));
        tvEndTime.setText(endSdf.format(new Date(endCalendar.getTimeInMillis())));
    }

    /**
     * Every candidate is derived from a clone of startCalendar (the local named now is really the
     * start). A timed start at 10:00 gives 10:00, 9:55, 9:45, 9:30, 9:00 and 8:00. The all-day
     * list holds 9:00 on the start day, 20:00 the day before and 20:00 two days before. Each entry
     * is a separate clone, so changing one does not affect another.
     */
    private void computeRemindOptions() {
        normalRemindTimes.clear();
        allDayRemindTimes.clear();
        Calendar now = (Calendar) startCalendar.clone();
        Calendar calendar = (Calendar) now.clone();
        //行程开始
        normalRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        //当天早上九点
        allDayRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.MINUTE, -5);
        //之前5分钟
        normalRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.MINUTE, -15);
        //之前15分钟
        normalRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.MINUTE, -30);
        //之前30分钟
        normalRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        //之前1小时
        normalRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.HOUR_OF_DAY, -2);
        //之前2小时
        normalRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        //一天前晚上八点
        allDayRemindTimes.add(calendar);
        calendar = (Calendar) now.clone();
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        //两天前晚上8点
        allDayRemindTimes.add(calendar);
    }

    private PreparedListener preparedListener = new PreparedListener();

    /**
     * Chooses the playback length: the loaded item's voiceSecond first, then the intent extra,
     * then the measured duration. Playback starts and the speaker icon animates for that many
     * milliseconds.
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(final MediaPlayer player) {
            if (voiceFileItem != null && !TextUtils.isEmpty(voiceFileItem.voiceSecond)) {
                tvVoiceTime.setText(voiceFileItem.voiceSecond);
                player.start();
                long delta = Integer.valueOf(voiceFileItem.voiceSecond) * 1000;
                voicePlayTimer = TripUtils.startIconAnimation(mActivity, delta, tvVoicePlay);
            } else if (!TextUtils.isEmpty(voiceDescExtra) && !TextUtils.isEmpty(voiceSecondExtra)) {
                tvVoiceTime.setText(voiceSecondExtra);
                player.start();
                long delta = Integer.valueOf(voiceSecondExtra) * 1000;
                voicePlayTimer = TripUtils.startIconAnimation(mActivity, delta, tvVoicePlay);
            } else {
                tvVoiceTime.setText(voiceDurationMs / 1000 + "''");
                player.start();
                voicePlayTimer = TripUtils.startIconAnimation(mActivity, voiceDurationMs, tvVoicePlay);
            }
        }
    }

    private PlayErrorListener playErrorListener = new PlayErrorListener();

    /**
     * Shows the unavailable icon and returns true, telling MediaPlayer the error has been handled.
     */
    private class PlayErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            tvVoiceTime.setText("");
            tvVoiceTime.setBackgroundResource(com.lanvedor.R.drawable.icon_unload);
            return true;
        }
    }

    /**
     * After the start moves, the remind keeps its label and takes that label's new candidate time
     * by index; a label found in neither list leaves the remind as it was.
     */
    private void updateRemindText() {
        if (!TextUtils.isEmpty(notifyTimeDesc)) {
            int indexNormal = Arrays.asList(RemindActivity.NOT_ALL_DAY_ITEMS).indexOf(notifyTimeDesc);
            int indexAllDay;
            if (indexNormal != -1) {
                remindCalendar = normalRemindTimes.get(indexNormal);
                notifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(remindCalendar.getTime());
            } else if ((indexAllDay = Arrays.asList(RemindActivity.ALL_DAY_ITEMS).indexOf(notifyTimeDesc)) != -1) {
                remindCalendar = allDayRemindTimes.get(indexAllDay);
                notifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(remindCalendar.getTime());
            }
        }
    }

    /**
     * Every toggle by the user, or by setChecked once this listener is installed, is tracked and
     * applied through setAllDaySwitch.
     */
    private void initAllDaySwitch() {
        allDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackHelper.trackBusinessEvent(mActivity, "chl_twxc", "全天", isChecked ? "开启" : "关闭");
                setAllDaySwitch(isChecked);
            }
        });
    }

    /**
     * Loads the parser model from the asset TimeExp.m and makes it prefer future dates for
     * ambiguous times; a read failure leaves the parser null, which turns off parsing.
     */
    private void initTimeParser() {
        try {
            timeParser = new TimeExpressionParser(getAssets().open("TimeExp.m"));
            timeParser.setPreferFuture(true);
        } catch (IOException e) {
            timeParser = null;
        }
    }
    /**
     * Probes the microphone by starting a short recording at 44100 Hz, stereo, 16-bit PCM with the
     * minimum buffer size. If the recording never starts, the method returns false; otherwise the
     * recording is stopped and released and it returns true.
     */
    public boolean isHasPermission() {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate,
                channelConfig, audioFormat, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int sampleRate = 44100;
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize = 0;
}
