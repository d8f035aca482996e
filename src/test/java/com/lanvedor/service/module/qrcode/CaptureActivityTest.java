package com.lanvedor.service.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.qualerel.qrcode.decode.DecodeThread;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

public class CaptureActivityTest extends AppTestBase {

    private int imageNo;

    @Test
    public void textFromAGalleryImageOpensTheResultPageAndIsKept() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        pickImage(capture, qrPng("会议室 3F 张经理"));
        Intent result = nextStarted(capture);
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        QRCodeResultActivity page = Robolectric.buildActivity(QRCodeResultActivity.class, result).setup().get();
        assertEquals("会议室 3F 张经理", ((TextView) page.findViewById(R.id.tv_qrcode_result)).getText().toString());
    }

    @Test
    public void keptScanShowsInHistoryAndOpensItsResult() throws Exception {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        pickImage(scan, qrPng("B2 停车位 117"));
        nextStarted(scan);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.ll_qrcode_history).performClick();
        Intent open = shadowOf(capture).getNextStartedActivity();
        ScannerHistoryActivity history = Robolectric.buildActivity(ScannerHistoryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) history.findViewById(R.id.list_scanner_history);
        View row = list.getChildAt(0);
        TextView info = (TextView) row.findViewById(R.id.txt_scanner_history_info);
        assertEquals("B2 停车位 117", info.getText().toString());
        assertTrue(info.isShown());
        assertEquals(View.VISIBLE, history.findViewById(R.id.menu_item_right).getVisibility());

        list.performItemClick(row, 0, 0);
        Intent result = shadowOf(history).getNextStartedActivity();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("B2 停车位 117", result.getStringExtra("qr_result"));
    }

    @Test
    public void linkIsOpenedThroughTheRouterAfterConfirming() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        pickImage(capture, qrPng("tcbiz://web/hy?id=4003&route=index.html"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tcw__tv_message)).getText().toString()
                .contains("tcbiz://web/hy?id=4003&route=index.html"));
        confirm.findViewById(R.id.tcw__btn_right).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void imageWithoutACodeIsRefused() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        BufferedImage blank = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        pickImage(capture, png(blank));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未扫描到二维码信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tcw__tv_message)).getText().toString());
        assertFalse(capture.isFinishing());
    }

    @Test
    public void closingTheScannerEndsItsDecodeThreads() throws Exception {
        Set<Thread> before = decodeThreads();
        ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class).setup();
        Set<Thread> started = decodeThreads();
        started.removeAll(before);
        assertFalse(started.isEmpty());
        scan.pause().stop().destroy();
        for (Thread thread : started) {
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    private static Set<Thread> decodeThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DecodeThread) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** The gallery answers the scanner's pick with a content Uri of the image. */
    private void pickImage(CaptureActivity capture, byte[] image) {
        capture.findViewById(R.id.ll_qrcode_photo).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + (++imageNo));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static byte[] qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
