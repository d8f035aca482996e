/*
 * Lets the user create or edit one trip item made of up to 200 characters of text, a start and end
 * time, an all-day flag and up to three images. onCreate reads the intent extras, builds the views
 * and, when an existing item is passed in, fills the form from it; typing later re-derives the
 * times from the text through a time-expression parser. Images come from the camera or a picker
 * once ImageTripPermissions reports a grant, and are base64-encoded on a worker thread into
 * base64Cache. Submitting reuses http images, uploads local ones one at a time, optionally updates
 * a device calendar event, then sends an add or update request and finishes with the item's serial
 * number as the result. The modified and timeChanged flags are shared by the text, switch and
 * picker handlers and decide whether leaving prompts to save and whether toggling all-day resets
 * the times.
 */
package com.lanvedor.trip;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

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
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.photopick.PhotoPickViewerActivity;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.service.module.photopick.PhotoPickerPopup;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.push.TCNotificationBar;
import com.lanvedor.util.CalendarEventLoader;
import com.lanvedor.util.ResourceEncoder;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.util.nlp.time.TimeExpressionParser;
import com.lanvedor.util.nlp.time.TimeParseResult;
import com.lanvedor.widget.DateTimePickerPopup;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.date.DateProvider;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.ConfirmDialog;

import permission.request.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class ImageTripActivity extends ActionBarActivity {

    /**
     * Bound views are filled by ButterKnife.bind in onCreate and released by unbind in onDestroy,
     * so they must not be touched outside that window.
     */
    @BindView(R.id.all_day_switch)
    Switch allDaySwitch;

    @BindView(R.id.et_trip_content)
    EditText etTripContent;

    @BindView(R.id.ll_iamges)
    LinearLayout llIamges;

    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;

    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;

    @BindView(R.id.tv_add_image)
    TextView tvAddImage;

    @BindView(R.id.ll_popupbg)
    LinearLayout llPopBg;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_text_length)
    TextView tvTextLength;

    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it to drop the view
     * references.
     */
    private Unbinder unbinder;

    /**
     * 新建/修改 行程文件夹名称
     */
    private String tripFolderName;
    /**
     * When non-empty, addTripItem sends this serial number and leaves folderName unset;
     * updateTripItem always sends both.
     */
    private String folderSerialNo;
    /**
     * Chooses an update over an add only together with a journeyItem that has a serial number;
     * with source "1" it also triggers the calendar event update in submitInternal.
     */
    private boolean isUpdate;
    /**
     * On an update, the value "1" makes submitInternal treat sourceId as a calendar event id;
     * addTripItem sends "0" when this is empty.
     */
    private String source;
    private String sourceId;
    /**
     * Existing item passed in for editing, null when creating; its files are matched by URL in
     * buildFileItem so unchanged attachments keep their serial numbers.
     */
    private JourneyItemObj journeyItem;

    /**
     * Stays null if the asset fails to open, which disables time detection from the typed text.
     */
    private TimeExpressionParser timeParser;

    private DateTimePickerPopup datePickerPopup;
    private PhotoPickerPopup photoPickPopup;

    /**
     * These two calendars are what the requests and calendar values read; the labels are usually
     * rebuilt from them, but the picker callback writes label text directly.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Holds both remote URLs starting with http and local file paths; the camera path and
     * refreshImageViews keep at most three in use.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Rebuilt on every submit; when its size reaches imagePaths.size() the upload chain hands over
     * to submitInternal.
     */
    private ArrayList<FileItemObj> uploadedFiles = new ArrayList<>();
    private boolean allDay = false;
    /**
     * Set once the user picks a time in the picker; from then on toggling all-day keeps the picked
     * instants instead of jumping to a fresh slot.
     */
    private boolean timeChanged = false;
    /**
     * Set by any text, switch, time or image change; onNavigationClick uses it to decide whether
     * to ask about saving.
     */
    private boolean modified = false;
    private ProgressDialog loadingDialog;

    /**
     * Maps each image path to its base64 text; written by encodeImagesAsync, read by uploadImage,
     * and trimmed when a tile is deleted.
     */
    private LinkedHashMap<String, String> base64Cache = new LinkedHashMap<>();
    /**
     * Maps an index in imagePaths to a local path still waiting for upload; uploadImage removes
     * entries as it walks the indexes.
     */
    private LinkedHashMap<Integer, String> pendingUploads = new LinkedHashMap<>();
    /**
     * Id returned by the last calendar update; cancelled before a new update and in onDestroy.
     */
    private int requestId;

    /**
     * Target file for the camera capture; set in openCamera and cleared once result 1001 is
     * handled.
     */
    private File cameraPhotoFile;
    /**
     * Together with overflowTipEnabled this makes the 200-character toast appear once per
     * overflow, until the text drops below 200 again.
     */
    private boolean textOverflowShown = false;
    private boolean overflowTipEnabled = true;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_trip_activity);

        // Views are bound first because every later step touches them.
        unbinder = ButterKnife.bind(this);
        parseIntentExtras();
        // initViews sets default next-slot times; fillFromJourneyItem then overwrites them with
        // the stored item's times.
        initViews();
        initLoadingDialog();
        initPhotoPicker();
        fillFromJourneyItem();
        // The parser is created after the form is filled, so the setText from the stored item
        // cannot re-parse and replace its stored times.
        initTimeParser();
        // The switch listener is attached last, so the setChecked calls above do not count as a
        // user change or reset the times.
        setupAllDaySwitch();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy () {
        // requestId is still 0 if no calendar update was started.
        CalendarEventLoader.getInstance().cancelTask(requestId);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onNavigationClick () {
        TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                "返回", new String[]{});
        // && binds tighter than ||: an edited item prompts whenever modified, a new item only if
        // modified and it still has text or images. Example: typing into a new item and deleting
        // it all leaves modified true but content empty, so the screen closes without a prompt;
        // false suppresses the empty-content toast.
        if (journeyItem != null && modified || journeyItem == null && modified && checkContentNotEmpty(false)) {
            ConfirmDialog.build(mActivity, "修改后的信息需要保存吗？",  "不保存", "保存",
                    new View.OnClickListener() {
                        @Override
                        public void onClick (View view) {
                            TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                                    "保存提示", new String[]{"不保存"});
                            onBackPressed();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick (View v) {
                            TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                                    "保存提示", new String[]{"保存"});
                            // Saving here runs the full submit, including the empty-content check
                            // and uploads.
                            submit();
                        }
                    }).setGravity(Gravity.CENTER).show();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case R.id.complete:
                TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                        "完成", new String[]{});
                submit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ImageTripPermissions calls back into the on/show handlers at the bottom of the class.
        ImageTripPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume () {
        super.onResume();
        TrackAgent.getInstance(mActivity).trackPageView("chl_twxc");
    }

    @OnClick({R.id.tv_add_image, R.id.rl_start_time, R.id.rl_end_time})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.tv_add_image:
                TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                        "添加图片", new String[]{});
                // The popup is normally created in onCreate; this guard recreates it if it is
                // missing.
                if (photoPickPopup == null) {
                    initPhotoPicker();
                }
                photoPickPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_start_time:
                TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                        "开始时间", new String[]{});
                showTimePicker(true);
                break;
            case R.id.rl_end_time:
                TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                        "结束时间", new String[]{});
                showTimePicker(false);
                break;
        }
    }

    private void parseIntentExtras () {
        Intent intent = getIntent();
        // All extras are optional; missing strings stay null and isUpdate defaults to false.
        tripFolderName = intent.getStringExtra("tripFolderName");
        folderSerialNo = intent.getStringExtra("folderSerialNo");
        source = intent.getStringExtra("source");
        sourceId = intent.getStringExtra("sourceId");
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        journeyItem = (JourneyItemObj) intent.getSerializableExtra("journeyItemObj");
    }

    private void initViews () {
        setTitle("行程事项");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
        etTripContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable s) {
                // Text over 200 is cut to its first 200 characters. The setText call re-enters
                // this method with length 200, which sets overflowTipEnabled to
                // !textOverflowShown, that is false. Example: typing a 201st character shows the
                // toast once, and further typing at the limit stays silent until the text drops
                // below 200 and both flags reset.
                if (s.length() > 200) {
                    if (overflowTipEnabled) {
                        TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                                "超出字数提示", new String[]{});
                        ToastUtils.show("最多只能输入200个字哦", mActivity);
                        overflowTipEnabled = false;
                        textOverflowShown = true;
                    }
                    CharSequence sequence = s.subSequence(0, 200);
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start.
                    etTripContent.setText(sequence);
                    etTripContent.setSelection(sequence.length());
                    tvTextLength.setText("200/200");
                } else if (s.length() == 200) {
                    overflowTipEnabled = !textOverflowShown;
                } else {
                    tvTextLength.setText(s.length() + "/200");
                    overflowTipEnabled = true;
                    textOverflowShown = false;
                }
                // Also set by programmatic setText calls, which is why fillFromJourneyItem resets
                // it afterwards.
                modified = true;
                // Parsing runs only when the parser asset loaded and the trimmed text is not
                // blank.
                if (timeParser != null && etTripContent.getText() != null &&
                        !TextUtils.isEmpty(etTripContent.getText().toString().trim())) {
                    parseTimeFromContent();
                }
            }
        });
        TripUtils.addEmojiFilter(mActivity, etTripContent);
        // New items start with the switch off and the next time slot from TripUtils.
        allDaySwitch.setChecked(allDay);
        resetTimeRange();
        updateTimeLabels();
    }

    private void initLoadingDialog () {
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("数据提交中...");
        loadingDialog.setCancelable(false);
        // Back while the dialog shows leaves the screen and closes the dialog; returning true
        // consumes every key so none reaches the dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    private void initTimeParser () {
        try {
            // A failed asset open leaves timeParser null, and afterTextChanged skips parsing in
            // that case.
            timeParser = new TimeExpressionParser(getAssets().open("TimeExp.m"));
            timeParser.setPreferFuture(true);
        } catch (IOException e) {
            timeParser = null;
        }
    }

    /**
     * One recognised expression sets start and end to the same instant; with two or more, the
     * first two become start and end unless the second is earlier, in which case nothing changes,
     * labels included. Zero results only refreshes the labels. This overwrites times picked
     * earlier and does not set timeChanged.
     */
    private void parseTimeFromContent () {
        timeParser.parse(etTripContent.getText().toString().trim());
        TimeParseResult[] parseResults = timeParser.getResults();
        if (parseResults.length == 1) {
            startCalendar.setTime(parseResults[0].date);
            endCalendar.setTime(parseResults[0].date);
        } else if (parseResults.length > 1) {
            if (parseResults[1].date.getTime() < parseResults[0].date.getTime()) {
                return;
            }
            startCalendar.setTime(parseResults[0].date);
            endCalendar.setTime(parseResults[1].date);
        }
        updateTimeLabels();
    }

    /**
     * 用已有行程填充内容、时间和图片
     */
    private void fillFromJourneyItem () {
        if (journeyItem != null) {
            etTripContent.setText(journeyItem.desc);
            // The text watcher already cut any longer text to 200 characters during setText, so
            // the cursor index is clamped to stay in range.
            etTripContent.setSelection(TextUtils.isEmpty(journeyItem.desc) ? 0 :
                    journeyItem.desc.length() > 200 ? 200 : journeyItem.desc.length());
            // "1" is the same all-day value the add and update requests send.
            allDay = "1".equals(journeyItem.fullDayFlag);
            try {
                // If either string fails to parse, the stack trace is printed and the calendars
                // keep the default next-slot times set by initViews, apart from a start that
                // already parsed.
                startCalendar.setTimeInMillis(DateTools.DATE_TIME_FORMAT.parse(journeyItem.startTime).getTime());
                endCalendar.setTimeInMillis(DateTools.DATE_TIME_FORMAT.parse(journeyItem.endTime).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            updateTimeLabels();
            allDaySwitch.setChecked(allDay);

            // Stored URLs go into imagePaths; those starting with http are reused at submit time
            // instead of being uploaded.
            if (CollectionUtils.size(journeyItem.files) > 0) {
                imagePaths.clear();
                for (FileItemObj file : journeyItem.files) {
                    imagePaths.add(file.fileUrl);
                }
                refreshImageViews();
            }
        }
        // Cleared because the setText above ran the text watcher, which marked the form as
        // modified.
        modified = false;

    }

    /**
     * 初始化开始和结束时间
     */
    private void resetTimeRange () {
        // getNextSlot replaces the start Calendar object; the end copies its instant.
        startCalendar = TripUtils.getNextSlot(allDay);
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        if (!allDay) {
            // Timed items last one hour. Calendar is lenient by default, so a 23:00 start gives
            // hour 24, which rolls to 00:00 on the next day.
            endCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 1);
        }
    }

    private void setupAllDaySwitch () {
        allDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
                // If no time was ever picked, both times are recomputed for the new mode;
                // otherwise the picked instants stay and only the label format changes.
                TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                        "全天", new String[]{isChecked ? "开启" : "关闭"});
                allDay = isChecked;
                if (!timeChanged) {
                    resetTimeRange();
                }
                updateTimeLabels();
                modified = true;
            }
        });
    }

    private void updateTimeLabels () {
        // The all-day pattern drops the HH:mm part, so all-day labels show only the date and
        // weekday.
        SimpleDateFormat sdf = new SimpleDateFormat(allDay ? "yyyy.MM.dd  EE" : "yyyy.MM.dd  EE  HH:mm", Locale.getDefault());
        tvStartTime.setText(sdf.format(new Date(startCalendar.getTimeInMillis())));

        sdf = new SimpleDateFormat(allDay ? "yyyy.MM.dd  EE" : "yyyy.MM.dd  EE  HH:mm", Locale.getDefault());
        tvEndTime.setText(sdf.format(new Date(endCalendar.getTimeInMillis())));
    }

    private void showTimePicker (final boolean isStart) {
        Calendar initTime = Calendar.getInstance();
        // The start picker opens at the start time; the end picker opens at the end time unless
        // the end is before the start, in which case it opens at the start.
        if (isStart) {
            initTime = startCalendar;
        } else if (!endCalendar.before(startCalendar)) {
            initTime = endCalendar;
        } else {
            initTime = startCalendar;
        }
        // Both range arguments are built from startCalendar, one with true and one with false as
        // the last flag.
        datePickerPopup = new DateTimePickerPopup(mActivity, isStart, llPopBg, initTime, TripUtils.buildPickerDate(startCalendar, isStart, true),
                TripUtils.buildPickerDate(startCalendar, isStart, false));
        datePickerPopup.setOnDateSelectedListener(new DateTimePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected (String value, long timestamp, boolean isStart) {
                if (isStart) {
                    startCalendar.setTimeInMillis(timestamp);
                    tvStartTime.setText(value);
                    // A start later than the current end pushes the end: all-day items get the
                    // same instant, timed ones the start plus one hour, capped at
                    // TripUtils.getMaxTimeMillis(). Example: with an end of 09:00, picking 10:00
                    // as start gives an end of 11:00.
                    if (endCalendar.before(startCalendar)) {
                        if (allDay) {
                            endCalendar.setTimeInMillis(timestamp);
                            tvEndTime.setText(value);
                        } else {
                            timestamp += 60 * 60 * 1000;
                            if (timestamp > TripUtils.getMaxTimeMillis()) {
                                timestamp = TripUtils.getMaxTimeMillis();
                            }
                            endCalendar.setTimeInMillis(timestamp);
                            // The end label is formatted here because value describes the start,
                            // not the new end.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  EE  HH:mm", Locale.getDefault());
                            tvEndTime.setText(sdf.format(new Date(timestamp)));
                        }
                    }
                } else {
                    // The chosen end is stored as given, with no check against the start in this
                    // callback.
                    endCalendar.setTimeInMillis(timestamp);
                    tvEndTime.setText(value);
                }
                // Marks the times as user-picked, so later all-day toggles keep them.
                timeChanged = true;
                modified = true;
            }
        });
        // All-day items get a date-only picker.
        datePickerPopup.setDateOnly(allDay);
        datePickerPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initPhotoPicker () {
        photoPickPopup = new PhotoPickerPopup(mActivity, llPopBg);
        // Each choice requests the matching permission and closes the popup; a grant leads to
        // openCamera or openPhotoPicker through the handlers below.
        photoPickPopup.setTakePhotoListener(new PhotoPickerPopup.TakePhotoListener() {
            @Override
            public void onTakePhoto () {
                ImageTripPermissions.requestCameraPermission(ImageTripActivity.this);
                photoPickPopup.dismiss();
            }
        });
        photoPickPopup.setPickPhotoListener(new PhotoPickerPopup.PickPhotoListener() {
            @Override
            public void onPickPhoto () {
                ImageTripPermissions.requestStoragePermission(ImageTripActivity.this);
                photoPickPopup.dismiss();
            }
        });
    }

    /**
     * A null path with position -1 builds the add tile; any other call builds a thumbnail whose
     * delete and preview handlers capture position. The row is rebuilt after each delete, so
     * captured positions stay in step with imagePaths.
     */
    private View createImageView (final String imagePath, final int position) {
        View view;
        if (TextUtils.isEmpty(imagePath) && position == -1) {
            ImageView ivAddImage = new ImageView(mActivity);
            ivAddImage.setImageResource(R.drawable.bg_add_image);
            ivAddImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    if (photoPickPopup == null) {
                        initPhotoPicker();
                    }
                    photoPickPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });
            view = ivAddImage;
        } else {
            view = View.inflate(mActivity, R.layout.trip_image_item_layout, null);

            final ImageView ivImage = view.findViewById(R.id.iv_image);
            ImageView ivDelete = view.findViewById(R.id.iv_delete);
            // Paths starting with http load as URLs, and all other paths load as local files.
            if (imagePath.startsWith("http")) {
                ImageLoader.getInstance().load((imagePath)).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(ivImage);
            } else {
                ImageLoader.getInstance().load(new File(imagePath)).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(ivImage);
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    TrackHelper.trackBusinessEvent(mActivity, "chl_twxc",
                            "删除图片", new String[]{});
                    // Removes by index, then drops the cached base64 for that path and rebuilds
                    // the row so the remaining tiles get new positions.
                    String path = imagePaths.remove(position);
                    base64Cache.remove(path);
                    refreshImageViews();
                    modified = true;
                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    Intent intent = new Intent(mActivity, PhotoPickViewerActivity.class);
                    // The preview receives the whole list and the tapped position as a string,
                    // with onlyPreview set to "1".
                    intent.putExtra("previewPhotos", imagePaths);
                    intent.putExtra("onlyPreview", "1");
                    intent.putExtra("position", String.valueOf(position));
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Encodes every path in imagePaths on a new thread, remote URLs included; the non-cancelable
     * dialog stays up until the worker posts back to the UI thread, which then restores the submit
     * message.
     */
    private void encodeImagesAsync () {
        loadingDialog.setMessage("图片处理中...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run () {
                for (String imagePath : imagePaths) {
                    base64Cache.put(imagePath, ResourceEncoder.encodeImageBase64(imagePath));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        loadingDialog.dismiss();
                        loadingDialog.setMessage("数据提交中...");
                    }
                });
            }
        }).start();
    }

    /**
     * Shows up to three 70dp square tiles, the first two with a 17dp right margin, and adds the
     * add tile when fewer than three children exist. Example: two images give two thumbnails plus
     * the add tile, and three images give no add tile.
     */
    private void refreshImageViews () {
        llIamges.removeAllViews();
        int imageHeight = DensityUtils.dip2px(mActivity, 70);
        int imageWidth = DensityUtils.dip2px(mActivity, 70);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        params1.rightMargin = DensityUtils.dip2px(mActivity, 17);
        if (imagePaths.size() > 0) {
            int length = imagePaths.size() <= 3 ? imagePaths.size() : 3;
            for (int i = 0; i < length; i++) {
                llIamges.addView(createImageView(imagePaths.get(i), i), i < 2 ? params1 : new LinearLayout
                        .LayoutParams(imageWidth, imageHeight));
            }
        }

        if (llIamges.getChildCount() < 3) {
            llIamges.addView(createImageView(null, -1));
        }
    }

    /**
     * Any text, whitespace included since it is not trimmed, or at least one image counts as
     * content; the flag only controls the toast.
     */
    private boolean checkContentNotEmpty (boolean toastDisplaying) {
        if ((etTripContent.getText() != null && !TextUtils.isEmpty(etTripContent.getText().toString()) ||
                CollectionUtils.size(imagePaths) > 0)) {
            return true;
        } else {
            if (toastDisplaying) {
                showToast("您尚未添加任何内容");
            }
        }
        return false;
    }

    /**
     * A URL already attached to the edited item is sent back with its stored fileSerialNo; any
     * other URL gets only fileUrl.
     */
    private FileItemObj buildFileItem (String fileUrl) {
        FileItemObj fileItem = new FileItemObj();
        if (journeyItem != null && CollectionUtils.size(journeyItem.files) > 0) {
            for (FileItemObj item : journeyItem.files) {
                if (item.fileUrl.equals(fileUrl)) {
                    fileItem.fileUrl = item.fileUrl;
                    fileItem.fileSerialNo = item.fileSerialNo;
                    return fileItem;
                }
            }
        }
        fileItem.fileUrl = fileUrl;
        return fileItem;
    }

    /**
     * Remote paths are wrapped at once, and local ones are queued by their index. Example:
     * [http-a, /b, /c] gives uploadedFiles [a] and pendingUploads {1: /b, 2: /c}; uploadImage(0)
     * finds nothing at index 0 and moves to 1. If every path is remote, submitInternal runs inside
     * the loop on the last one, and uploadImage(0) then returns on the empty queue.
     */
    private void submit () {
        if (checkContentNotEmpty(true)) {
            loadingDialog.show();
            if (CollectionUtils.size(imagePaths) > 0) {
                // Cleared so a repeated submit does not count earlier files toward the completion
                // check.
                uploadedFiles.clear();

                FileItemObj fileItem;
                String path;
                for (int i = 0; i < imagePaths.size(); i++) {
                    path = imagePaths.get(i);
                    if (path != null && path.startsWith("http")) {
                        fileItem = buildFileItem(path);
                        uploadedFiles.add(fileItem);
                        if (uploadedFiles.size() == imagePaths.size()) {
                            submitInternal();
                        }
                    } else {
                        pendingUploads.put(i, path);
                    }
                }

                uploadImage(0);
            } else {
                submitInternal();
            }
        }
    }

    /**
     * An update of an item whose source is "1" first updates the calendar event whose id is parsed
     * from sourceId, with 1L passed as the fallback. A callback value of -1 shows a failure toast
     * and stops; any other value continues to the server request.
     */
    private void submitInternal () {
        if (isUpdate && TextUtils.equals(source, "1")) {
            CalendarEventLoader.getInstance().cancelTask(requestId);
            requestId = CalendarEventLoader.getInstance().updateEvent(mActivity,
                    StringParser.parseLong(sourceId, 1L), buildCalendarEventValues(), new CalendarEventLoader.UpdateCallback() {
                        @Override
                        public void onUpdateComplete (int event) {
                            if (event == -1) {
                                showToast("修改失败");
                                loadingDialog.dismiss();
                            } else {
                                dispatchSubmit();
                            }
                        }
                    });
        } else {
            dispatchSubmit();
        }
    }

    private void dispatchSubmit () {
        // An update needs both the flag and an existing item with a serial number; otherwise a new
        // item is added, even when isUpdate is true.
        if (isUpdate && journeyItem != null && !TextUtils.isEmpty(journeyItem.journeySerialNo)) {
            updateTripItem();
        } else {
            addTripItem();
        }
    }

    private void addTripItem () {
        final AddTripItemReqBody requestBody = new AddTripItemReqBody();
        requestBody.memberId = AccountPrefs.getInstance(this).getMemberId();
        // An existing folder is addressed by serial number; without one, the folder name is sent
        // instead.
        if (!TextUtils.isEmpty(folderSerialNo)) {
            requestBody.folderSerialNo = folderSerialNo;
        } else {
            requestBody.folderName = tripFolderName;
        }
        // TripUtils formats the times using the all-day flag, with true for the start and false
        // for the end.
        requestBody.startTime = TripUtils.formatTime(startCalendar.getTimeInMillis(), allDay, true);
        requestBody.endTime = TripUtils.formatTime(endCalendar.getTimeInMillis(), allDay, false);
        requestBody.journeyType = "1";
        requestBody.journeySubType = "0";
        requestBody.fullDayFlag = allDay ? "1" : "0";
        if (!TextUtils.isEmpty(source)) {
            requestBody.source = source;
        } else {
            requestBody.source = "0";
        }
        if (!TextUtils.isEmpty(sourceId)) {
            requestBody.sourceId = sourceId;
        }
        if (tvTextLength.getText() != null) {
            requestBody.desc = etTripContent.getText().toString().trim();
        }
        requestBody.files = uploadedFiles;
        sendRequest(RequestFactory.createRequest(new GatewayRequest(JourneyApi.ADD_TRIP_ITEM), requestBody, AddTripItemResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onBizError (JsonResponse response, RequestInfo requestInfo) {
                        showToast(response.getRspDesc());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess (JsonResponse response, RequestInfo requestInfo) {
                        loadingDialog.dismiss();
                        // An empty body or item list only dismisses the dialog, and the screen
                        // stays open.
                        if (response == null || response.getPreParseResponseBody() == null) {
                            return;
                        }
                        AddTripItemResBody body = (AddTripItemResBody) response.getPreParseResponseBody();
                        if (body == null || CollectionUtils.size(body.journeyItems) == 0) {
                            return;
                        }
                        AddTripItemResBody.JourneyItem journeyItem = body.journeyItems.get(0);
                        // The reminder id is the hash of the serial number, the same key
                        // updateTripItem uses to cancel and reschedule.
                        TripUtils.scheduleTripReminder(getBaseContext(), startCalendar, allDay, requestBody.startTime, requestBody.desc, journeyItem.journeySerialNo.hashCode());
                        Intent intent = new Intent();
                        intent.putExtra("journeySerialNo", journeyItem.journeySerialNo);
                        // The result carries the serial number and whether the end time is already
                        // past.
                        intent.putExtra("journeyState", TripUtils.isPast(requestBody.endTime));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void updateTripItem () {
        final UpdateTripItemReqBody requestBody = new UpdateTripItemReqBody();
        requestBody.memberId = AccountPrefs.getInstance(this).getMemberId();
        requestBody.folderSerialNo = folderSerialNo;
        requestBody.folderName = tripFolderName;
        requestBody.journeySerialNo = journeyItem != null ? journeyItem.journeySerialNo : null;
        requestBody.startTime = TripUtils.formatTime(startCalendar.getTimeInMillis(), allDay, true);
        requestBody.endTime = TripUtils.formatTime(endCalendar.getTimeInMillis(), allDay, false);
        requestBody.fullDayFlag = allDay ? "1" : "0";
        if (etTripContent.getText() != null) {
            requestBody.desc = etTripContent.getText().toString().trim();
        }
        requestBody.files = uploadedFiles;
        sendRequest(RequestFactory.createRequest(new GatewayRequest(JourneyApi.UPDATE_TRIP_ITEM), requestBody),
                new ResponseCallback() {
                    @Override
                    public void onBizError (JsonResponse response, RequestInfo requestInfo) {
                        showToast(response.getRspDesc());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess (JsonResponse response, RequestInfo requestInfo) {
                        loadingDialog.dismiss();
                        // The old reminder under the same hash key is cancelled before a new one
                        // is scheduled from the edited start time.
                        TCNotificationBar.cancelAlarmNotification(ImageTripActivity.this, requestBody.journeySerialNo.hashCode());
                        TripUtils.scheduleTripReminder(getBaseContext(), startCalendar, allDay, requestBody.startTime, requestBody.desc, requestBody.journeySerialNo.hashCode());
                        Intent intent = new Intent();
                        intent.putExtra("journeySerialNo", requestBody.journeySerialNo);
                        intent.putExtra("journeyState", TripUtils.isPast(requestBody.endTime));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void showToast (String content) {
        ToastUtils.show(content, mActivity);
    }

    /**
     * Removes the entry at index; an empty slot skips ahead while entries remain. Each success
     * appends a file and either triggers submitInternal once every path is accounted for or
     * uploads the next index, so only one upload runs at a time. A business error shows a toast
     * and ends the chain, leaving the later entries queued.
     */
    private void uploadImage (final int index) {
        final String imagePath = pendingUploads.remove(index);
        if (TextUtils.isEmpty(imagePath)) {
            if (pendingUploads.size() > 0) {
                uploadImage(index + 1);
            }
            return;
        }
        File file = new File(imagePath);
        CommonUpLoadReqBody requestBody = new CommonUpLoadReqBody();
        // The base64 text comes from the cache filled by encodeImagesAsync, and the file name is
        // the last segment of the local path.
        requestBody.base64Code = base64Cache.get(imagePath);
        requestBody.fileName = file.getName();
        sendRequest(RequestFactory.createRequest(new GatewayRequest(JourneyApi.COMMON_UPLOAD_IMAGE), requestBody, CommonUpLoadResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onBizError (JsonResponse response, RequestInfo requestInfo) {
                        showToast("图片上传失败");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess (JsonResponse response, RequestInfo requestInfo) {
                        // A missing body returns without adding a file or advancing the chain.
                        if (response == null || response.getPreParseResponseBody() == null) {
                            return;
                        }
                        CommonUpLoadResBody body = (CommonUpLoadResBody) response.getPreParseResponseBody();
                        FileItemObj fileItem = buildFileItem(body.fileUrl);
                        uploadedFiles.add(fileItem);
                        if (uploadedFiles.size() == imagePaths.size()) {
                            submitInternal();
                        } else if(pendingUploads.size() > 0){
                            uploadImage(index + 1);
                        }
                    }
                });
    }

    /**
     * Builds calendar columns from the trimmed text, the all-day flag as "1" or "0", and start and
     * end in milliseconds. All-day ends are moved one day later on a copy, so endCalendar itself
     * is unchanged. Example: an all-day end at 00:00 on the 5th becomes a dtend of 00:00 on the
     * 6th.
     */
    private ContentValues buildCalendarEventValues () {
        ContentValues values = new ContentValues();
        values.put("title", etTripContent.getText().toString().trim());
        values.put("allDay", allDay ? "1" : "0");
        values.put("dtstart", startCalendar.getTimeInMillis());
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endCalendar.getTime());
        if (allDay) {
            endCal.add(Calendar.DATE, 1);
        }
        values.put("dtend", endCal.getTimeInMillis());
        return values;
    }

    void openCamera () {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraPhotoFile = getCameraPhotoFile();
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile));
        // Request code 1001 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1001);
    }

    public static File getCameraPhotoFile () {
        // Creates the public Pictures directory if needed and names the file from a fixed prefix,
        // the current time from DateProvider and .jpg.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, "lanveDor" + DateProvider.getInstance().getCurrentTime() + ".jpg");
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // A null file means no capture is pending, so the result is ignored.
                if (cameraPhotoFile != null) {
                    if (resultCode == RESULT_OK ) {
                        // A new capture is appended unless already listed, and the list is cut
                        // back to its first three entries. On cancel, the empty target file is
                        // deleted instead, and the field is cleared either way.
                        if (!imagePaths.contains(cameraPhotoFile.getAbsolutePath())) {
                            imagePaths.add(cameraPhotoFile.getAbsolutePath());
                            if (imagePaths.size() > 3) {
                                imagePaths = new ArrayList<>(imagePaths.subList(0, 3));
                            }
                        }
                        refreshImageViews();
                        encodeImagesAsync();
                        modified = true;
                    } else {
                        cameraPhotoFile.delete();
                    }
                    cameraPhotoFile = null;
                }
                break;
            case 1002:
                    // A non-empty picker selection replaces the whole list; an empty one keeps the
                    // current images, but they are still re-encoded and the form is marked
                    // modified.
                    if (data != null) {
                        ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("selectedPhotos");
                        if (CollectionUtils.size(photos) > 0) {
                            imagePaths.clear();
                            imagePaths.addAll(photos);
                        }
                        refreshImageViews();
                        encodeImagesAsync();
                        modified = true;
                    }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean superResult=true;
        // On a touch down, if TripUtils reports the touch outside the focused view, the keyboard
        // is hidden and focus cleared before normal dispatch. Other actions go straight to the
        // window and fall back to onTouchEvent when no view handles them.
        if(ev.getAction() == (MotionEvent.ACTION_DOWN)){
            View v = getCurrentFocus();
            if (TripUtils.clearFocusIfOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
                v.clearFocus();
            }
            superResult = super.dispatchTouchEvent(ev);
        }else {
            boolean result = getWindow().superDispatchTouchEvent(ev);
            if (!result) {
                superResult=onTouchEvent(ev);
            }
        }
        return superResult;
    }

    /**
     * Rationale requests continue at once, without showing an explanation first.
     */
    void proceedCameraPermission (PermissionCallback callback) {
        callback.proceed();
    }

    void proceedStoragePermission (PermissionCallback callback) {
        callback.proceed();
    }

    void showStorageDeniedToast () {
        ToastUtils.show("读取SD卡和照相机权限未开启", getBaseContext());
    }

    void showStorageNoPermission () {
        ToastUtils.show("读取SD卡权限未开启，不能获取图片", getBaseContext());
    }

    void showCameraSettingsHint () {
        ToastUtils.show("您可以在设置中手动开启读取SD卡和照相机权限", getBaseContext());
    }

    void showStorageSettingsHint () {
        ToastUtils.show("您可以在设置中手动开启读取SD卡权限", getBaseContext());
    }

    // Results of ImageTripPermissions, handed to the handlers above.
    void onStorageGranted () { openPhotoPicker(); }

    void showStorageRationale (d.a.b_2 request) { proceedStoragePermission(request); }

    void onStorageDenied () { showStorageNoPermission(); }

    void onStorageNeverAskAgain () { showStorageSettingsHint(); }

    void onCameraGranted () { openCamera(); }

    void showCameraRationale (d.a.b_2 request) { proceedCameraPermission(request); }

    /**
     * Camera denial shows the toast that mentions both storage and camera permissions.
     */
    void onCameraDenied () { showStorageDeniedToast(); }

    void onCameraNeverAskAgain () { showCameraSettingsHint(); }

    /**
     * Allows at most three photos and passes the current paths under selectedPhotos, the same key
     * read back for request code 1002.
     */
    void openPhotoPicker () {
        Intent intent = new Intent(mActivity, PhotoPickerActivity.class);
        intent.putExtra("maxNum", Integer.toString(3));
        intent.putExtra("selectedPhotos", imagePaths);
        startActivityForResult(intent, 1002);
    }
}
