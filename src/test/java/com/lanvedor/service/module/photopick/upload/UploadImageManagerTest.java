package com.lanvedor.service.module.photopick.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.CommonUpLoadReqBody;
import com.lanvedor.entity.resbody.CommonUpLoadResBody;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.greenrobot.event.EventBus;

/** The manager listens from app start (AppInitializer.init); pages queue UploadTasks on the event bus. */
public class UploadImageManagerTest extends AppTestBase {

    private static final String KEY = "trip-photos";

    @Test
    public void queuedUploadsShowProgressAndAFailedOneIsRetriedFromTheProgressView() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UploadImageProgressView progress = new UploadImageProgressView(page, null);
        TextView text = new TextView(page);
        text.setId(R.id.tv_progress);
        progress.addView(text);
        progress.onFinishInflate();
        page.setContentView(progress);
        progress.setUploadKey(KEY);
        assertEquals(View.GONE, progress.getVisibility());

        CommonUpLoadReqBody first = body("aGVsbG8=");
        CommonUpLoadReqBody second = body("");
        queue(first, 2);
        queue(second, 2);
        waitFor(() -> "1张上传失败，点击重新上传".equals(text.getText().toString()));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(progress.getUploadEventState());
        assertEquals(1, UploadImageManager.getInstance().getFailedRequests(KEY).size());

        second.base64Code = "d29ybGQ=";
        text.performClick();
        waitFor(() -> "上传成功！".equals(text.getText().toString()));
        assertTrue(progress.getUploadEventState());
        assertTrue(UploadImageManager.getInstance().getFailedRequests(KEY).isEmpty());
    }

    private static CommonUpLoadReqBody body(String base64) {
        CommonUpLoadReqBody body = new CommonUpLoadReqBody();
        body.fileName = "photo.png";
        body.base64Code = base64;
        return body;
    }

    private static void queue(CommonUpLoadReqBody body, int total) {
        UploadTask task = new UploadTask();
        task.uploadKey = KEY;
        task.totalCount = total;
        task.request = RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_UPLOAD_IMAGE), body, CommonUpLoadResBody.class);
        EventBus.getDefault().post(task);
    }
}
