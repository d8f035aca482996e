/*
 * Runs the QR scan screen around a ScanController that is created in onCreate, started against the
 * viewfinder and preview surface in onResume, stopped in onPause and released in onDestroy. Codes
 * come either from the live preview or from a gallery image picked through ACTION_GET_CONTENT and
 * decoded as a downscaled bitmap. Each successful decode is first saved to the scan history. If
 * the launching intent asked for a result, the text is returned to the caller; otherwise plain
 * text opens the result page and links open after a confirm dialog. A toolbar button toggles the
 * torch and rebuilds the menu to redraw itself.
 */
package com.lanvedor.service.module.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.qrcode.history.ScannerHistoryStore;
import com.lanvedor.service.module.qrcode.history.entity.HistoryObject;
import com.lanvedor.service.module.qrcode.url.QRCodeLinkChecker;
import com.lanvedor.widget.actionbar.ActionbarButton;
import com.lanvedor.widget.actionbar.ActionbarMenuHelper;
import com.google.zxing.Result;
import com.qualerel.qrcode.ScanCallback;
import com.qualerel.qrcode.ScanController;
import com.qualerel.qrcode.view.ViewfinderView;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.image.BitmapUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一扫描Activity
 */
public final class CaptureActivity extends ActionBarActivity implements ScanCallback {

    /**
     * Links the gallery pick started by the photo button to its reply in onActivityResult.
     */
    public static final int REQ_CODE_PHOTO = 100;
    private ViewfinderView viewfinderView;
    private SurfaceView previewView;
    private ScanController captureHandler;

    private String pageTitle;
    /**
     * Torch state lives here because each call to onCreateOptionsMenu builds a fresh button from
     * it.
     */
    private boolean flashOn;

    /**
     * True only when the "needResult" extra is exactly the string "true"; a successful decode then
     * ends this screen with the text instead of acting on it.
     */
    private boolean needResult;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies that carry no intent end here, before the request code is looked at.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQ_CODE_PHOTO:
                Uri uri = data.getData();
                decodeScanImage(uri);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is passed both as host and as ScanCallback, so decode and camera outcomes
        // come back to the callback methods below; setup runs before the layout is inflated in
        // initViews.
        captureHandler = new ScanController(this, this);
        captureHandler.setupActivity();

        // The intent must be read before initViews, which falls back to the default title only
        // when the "pageTitle" extra was missing or empty.
        readIntent(getIntent());
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.qrcode_main);
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "扫一扫";

        }
        setTitle(pageTitle);
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);

        viewfinderView = (ViewfinderView) findViewById(R.id.vfv_qrcode);
        previewView = (SurfaceView) findViewById(R.id.sv_qrcode_preview);

        findViewById(R.id.ll_qrcode_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any app that can return an openable image; the chosen uri comes back in
                // onActivityResult under REQ_CODE_PHOTO.
                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoIntent.addCategory(Intent.CATEGORY_OPENABLE);
                photoIntent.setType("image/*");

                startActivityForResult(photoIntent, REQ_CODE_PHOTO);
            }
        });

        findViewById(R.id.ll_qrcode_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CaptureActivity.this, ScannerHistoryActivity.class);

                startActivity(intent);
            }
        });
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            pageTitle = intent.getStringExtra("pageTitle");
            needResult = "true".equals(intent.getStringExtra("needResult"));
        }
    }

    /**
     * 解析从图库中打开的图片
     */
    private void decodeScanImage(Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so a subsampling factor can be chosen
            // before any pixels are loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);

            // BitmapUtils picks the factor from the measured bounds and a 256 by 256 target; the
            // uri is opened again because the bounds pass already read the first stream.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 256, 256);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
        } catch (Exception e) {
        }

        // An exception in either pass, or data BitmapFactory cannot decode, leaves bitmap null and
        // shows the unsupported-file dialog; otherwise the bitmap is handed to the controller to
        // search for a code.
        if (bitmap == null) {
            ConfirmDialog.create(this, "不支持扫描该类型的文件", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else {
            captureHandler.decodeBitmap(bitmap);
        }
    }

    private void updateFlashMenuItem(ActionbarButton button, boolean flashOn) {
        if (button != null) {
            // Only the button's fields change; the caller must bind it or call
            // invalidateOptionsMenu for the new icon and text to appear.
            button.iconRes = flashOn ? R.drawable.icon_navi_scan : R.drawable.icon_navi_scanoff;
            button.text = flashOn ? "关闭闪光灯" : "打开闪光灯";
        }
    }

    private void saveScanRecord(String qrResult) {
        HistoryObject.ScannerInfo info = new HistoryObject.ScannerInfo();
        info.info = qrResult;

        // Only the calendar day is kept, formatted as year-month-day in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        info.date = sdf.format(new Date());

        // The application context is passed, the same way ScannerHistoryActivity obtains its
        // store, so the entry lands in the store that list reads.
        ScannerHistoryStore store = ScannerHistoryStore.getInstance(getApplicationContext());
        store.add(info);
    }

    private void returnScanResult(String qrResult) {
        Intent resultIntent = new Intent();
        // The caller reads the decoded text from the "resultStr" extra of the RESULT_OK reply.
        resultIntent.putExtra("resultStr", qrResult);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void handleScanResult(final String qrResult) {
        // Text that QRCodeLinkChecker does not treat as a link goes straight to the result page,
        // and the scanner closes.
        if (!QRCodeLinkChecker.isLink(qrResult)) {
            Intent intent = new Intent(this, QRCodeResultActivity.class);
            intent.putExtra("qr_result", qrResult);
            startActivity(intent);

            finish();
        } else {
            String msg = "是否打开此链接\n" + qrResult;
            // Cancel restarts the preview immediately so scanning continues; confirm hands the
            // text to the Router as a URL from this activity and closes the scanner.
            ConfirmDialog.create(this, new SpannableStringBuilder(msg), "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    captureHandler.restartPreviewAfterDelay(0L);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.fromUrl(qrResult).from(mActivity);

                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onDecodeSuccess(Result result, Bitmap barcode, float scaleFactor) {
        // The history entry is written before branching, so both returned and routed results
        // appear in the history list.
        String qrResult = result.getText();
        saveScanRecord(qrResult);
        if (needResult) { // 返回结果
            returnScanResult(qrResult);
        } else { // 跳转
            handleScanResult(qrResult);
        }
    }

    @Override
    public void onDecodeBitmapFail() {// 显示未扫描到二维码信息提示
        ConfirmDialog.create(CaptureActivity.this, "未扫描到二维码信息", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog restarts the preview with no delay so the user can try
                // again.
                captureHandler.restartPreviewAfterDelay(0L);
            }
        }).show();
    }

    @Override
    public void onInitCameraFail() {// 显示无法获取摄像头数据提示
        ConfirmDialog.create(this, "无法获取摄像头数据，请检查是否已经打开摄像头权限。", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    public void onDecodeCameraFail() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final ActionbarButton actionbarButton = new ActionbarButton();
        updateFlashMenuItem(actionbarButton, flashOn);
        actionbarButton.setClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                flashOn = !flashOn;
                // Flag, torch and button are updated in that order so they agree;
                // invalidateOptionsMenu then reruns onCreateOptionsMenu, which binds a new button
                // built from flashOn.
                captureHandler.getCameraManager().setTorch(flashOn);

                updateFlashMenuItem(actionbarButton, flashOn);
                invalidateOptionsMenu();
                return false;
            }
        });

        new ActionbarMenuHelper(this, menu).bindItem(actionbarButton);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees the key first; only keys it does not claim reach the default
        // handling.
        return captureHandler.isCaptureKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNavigationClick() {
        super.onNavigationClick();

        finish();
    }


    @Override
    protected void onPause() {
        // Capture is stopped before the superclass pause and started only after the superclass
        // resume, so it runs just between those two callbacks.
        captureHandler.stopCapture(previewView);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        captureHandler.startCapture(viewfinderView, previewView);
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the superclass teardown, after onPause has already
        // stopped capture.
        captureHandler.release();
        super.onDestroy();
    }
}
