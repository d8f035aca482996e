package com.lanvedor.service.module.webapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.service.module.photoup.BasePhotoUploadActivity;
import com.lanvedor.service.module.photoup.ImageUtils;
import com.lanvedor.service.module.photoup.UploadingDialog;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.core.entity.webservice.WebappParameter;
import com.lanvedor.service.module.webapp.entity.http.reqbody.ImageUploadReqBody;
import com.lanvedor.service.module.webapp.entity.http.resbody.ImageUploadResponse;
import com.lanvedor.service.module.webapp.entity.http.resbody.UploadImage;
import com.lanvedor.service.module.webapp.entity.http.resbody.UploadImageInfo;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.image.BitmapUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks photos for a web page (upload_photo). Upload type "2" gives back the local paths
 * ("selectPicList"); the other types upload the photos (WebappParameter.IMAGE_UPLOAD) and give
 * back their urls ("successImgUrl").
 */
public class WeishequPhotoUploadActivity extends BasePhotoUploadActivity {

    private static final String EXTRA_MAX_COUNT = "maxCount";
    private static final String EXTRA_PROJECT_TAG = "projectTag";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_UPLOAD_TYPE = "uploadType";
    private static final String EXTRA_UP_TO_SERVER = "upToServer";
    private static final String EXTRA_MEMBER_ID = "memberId";

    private String projectTag;
    private String uploadType;
    private String upToServer;
    private String memberId;
    private UploadingDialog uploadingDialog;
    private String uploadKey;

    /**
     * @param title    screen title, null for the default
     * @param memberId member the photos are uploaded for, null for the one signed in
     */
    public static void runActivityForResult(Activity activity, int maxCount, String projectTag, int requestCode,
                                            String title, String uploadType, String upToServer, String memberId) {
        Intent intent = new Intent(activity, WeishequPhotoUploadActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_PROJECT_TAG, projectTag);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_UPLOAD_TYPE, uploadType);
        intent.putExtra(EXTRA_UP_TO_SERVER, upToServer);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        projectTag = intent.getStringExtra(EXTRA_PROJECT_TAG);
        uploadType = intent.getStringExtra(EXTRA_UPLOAD_TYPE);
        upToServer = intent.getStringExtra(EXTRA_UP_TO_SERVER);
        memberId = intent.getStringExtra(EXTRA_MEMBER_ID);
        if (TextUtils.isEmpty(memberId)) {
            memberId = AccountPrefs.getInstance(this).getMemberId();
        }
        initPhotoController(Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, MAX_IMAGE_NUM)));
        initBaseView();
        String title = intent.getStringExtra(EXTRA_TITLE);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.webapp_photo_upload_title) : title);
    }

    /**
     * The add cell opens the gallery; a photo opens the viewer.
     */
    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == getPhotoController().getAddButtonPosition()) {
                    getPicture();
                } else {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        };
    }

    /**
     * The photo picker (ImageRoute.PHOTO_PICKER) answers RESULT_OK with the paths it ticked; they
     * join the grid up to the page's count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            for (String path : data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS)) {
                if (!getPhotoController().isFull()) {
                    getPhotoController().addPhoto(path);
                }
            }
            photoControllerChanged();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        return new PhotoAdapter();
    }

    @Override
    public void photoControllerChanged() {
        adapterViewNotify();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, R.id.webapp_photo_upload_done, 0, R.string.webapp_photo_upload_done);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.webapp_photo_upload_done) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        final ArrayList<String> paths = new ArrayList<>(getPhotoController().getSelectedPaths());
        if (paths.isEmpty()) {
            ToastUtils.showShort(getString(R.string.webapp_photo_upload_empty), this);
            return;
        }
        if ("2".equals(uploadType)) {
            Intent data = new Intent();
            data.putStringArrayListExtra("selectPicList", paths);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        checkMobileFlow(new UploadConfirmCallback() {
            @Override
            public void proceed() {
                upload(new ArrayList<>(getPhotoController().getSelectedPaths()));
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void upload(final ArrayList<String> paths) {
        ImageUploadReqBody body = new ImageUploadReqBody();
        body.upToServer = upToServer;
        body.uploadType = uploadType;
        body.projectTag = projectTag;
        body.memberId = memberId;
        for (String path : paths) {
            UploadImageInfo info = new UploadImageInfo();
            info.imgStream = ImageUtils.compressToBase64(path);
            info.imgName = new File(path).getName();
            info.imgExt = "jpg";
            body.picUploadList.add(info);
        }
        uploadingDialog = new UploadingDialog(this);
        uploadingDialog.setProgressText(getString(R.string.webapp_photo_uploading, paths.size()));
        uploadingDialog.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRequest(uploadKey);
                uploadingDialog.dismiss();
            }
        });
        uploadingDialog.show();
        uploadKey = sendRequest(RequestFactory.create(new GatewayRequest(WebappParameter.IMAGE_UPLOAD), body,
                ImageUploadResponse.class), new ResponseListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                uploadingDialog.dismiss();
                ImageUploadResponse resBody = response.getResponseBody(ImageUploadResponse.class);
                final ArrayList<String> urls = new ArrayList<>();
                if (resBody != null && resBody.uploadImageList != null) {
                    for (UploadImage image : resBody.uploadImageList) {
                        if (image != null && !TextUtils.isEmpty(image.imgUrl)) {
                            urls.add(image.imgUrl);
                        }
                    }
                }
                ConfirmCallback done = new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent data = new Intent();
                        data.putStringArrayListExtra("successImgUrl", urls);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                };
                if (urls.size() == paths.size()) {
                    openAllSuccessDialog(done);
                } else {
                    openNotAllSuccessDialog(done);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                uploadFailed(response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                uploadFailed(null);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                uploadingDialog.dismiss();
            }
        });
    }

    private void uploadFailed(String message) {
        uploadingDialog.dismiss();
        ToastUtils.showShort(TextUtils.isEmpty(message) ? getString(R.string.webapp_photo_upload_failed) : message, this);
    }

    /**
     * The photos, then the add cell while there is room.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = getPhotoController().getPhotoCount();
            return getPhotoController().getAddButtonPosition() >= 0 ? count + 1 : count;
        }

        @Override
        public Object getItem(int position) {
            return position < getPhotoController().getPhotoCount() ? getPhotoController().getAllPaths().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getGridItemWidth(), getGridItemWidth());
            String path = (String) getItem(position);
            if (path == null) {
                TextView addView = new TextView(WeishequPhotoUploadActivity.this);
                addView.setLayoutParams(params);
                addView.setGravity(Gravity.CENTER);
                addView.setText(R.string.webapp_photo_upload_add);
                addView.setBackgroundResource(R.color.webapp_photo_add_bg);
                return addView;
            }
            ImageView imageView = new ImageView(WeishequPhotoUploadActivity.this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = BitmapUtils.decodeBitmap(path, BitmapUtils.readDegree(path), getGridItemWidth(), getGridItemWidth());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            return imageView;
        }
    }
}
