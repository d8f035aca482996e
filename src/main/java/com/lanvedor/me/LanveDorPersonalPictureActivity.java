/*
 * Shows the user's current avatar as the only page of a photo pager and lets them replace it or
 * save it to the device album. The camera and album options only ask PictureActivityPermissions
 * for access; the package-private callbacks near the end then open the camera (request 3) or the
 * photo picker (request 1). Either source is sent to AvatarCropActivity (request 2). The cropped
 * file is Base64-encoded and uploaded, and on success the profile is updated, a local broadcast is
 * sent and the activity finishes with RESULT_OK. cameraFile is shared by openCamera,
 * onSaveInstanceState and the camera result, so the capture path is kept if the activity is
 * recreated.
 */
package com.lanvedor.me;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.TypedValue;

import com.lanvedor.R;
import com.lanvedor.entity.reqbody.UpLoadHeaderReqBody;
import com.lanvedor.entity.resbody.CommonUpLoadResBody;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.photopick.AbstractPhotoShowActivity;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.service.module.photopick.actions.PhotoPickPopup;
import com.lanvedor.service.module.photopick.actions.PhotoSheetClickHandler;
import com.lanvedor.service.module.photopick.actions.ViewActionCallback;
import com.lanvedor.service.module.photopick.crop.AvatarCropActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.util.ResourceEncoder;
import com.lanvedor.util.TripUtils;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.imageloader.BitmapLoadCallback;
import com.qualerel.image.ImageLoader;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.squareup.picasso.Picasso;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.photo.util.PhotoUtils;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.generator.FileNameGenerator;
import com.qualerel.utils.ui.ToastUtils;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import d.a.b_2;

/**
 * The pager item type is String: each item is an image URI that getPhotoUrl returns unchanged for
 * loading.
 */
public class LanveDorPersonalPictureActivity extends AbstractPhotoShowActivity<String> {

    /**
     * Read from the "sex" intent extra and handed back through getSex; it stays null when the
     * extra is absent.
     */
    private String sex;
    private ProfileStore profileStore;

    private PhotoSheetClickHandler handler;
    private Profile profile;

    /**
     * Set only after a successful upload; onBackPressed checks it to decide whether to send the
     * header-image broadcast.
     */
    private boolean avatarUpdated;
    /**
     * Target file of the current camera capture, restored from saved state so the camera result
     * can still find it after recreation.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            sex = getIntent().getStringExtra("sex");
        }
        profileStore = new ProfileStore();
        profile = (Profile) profileStore.load();

        // The current avatar URI is serialized as a JSON List<String> to match getDataType, and it
        // goes into the intent ahead of super.onCreate.
        ArrayList<String> avatarPahts = new ArrayList<>();
        avatarPahts.add(TripUtils.getAvatarUri());
        getIntent().putExtra("photos", JsonHelper.getInstance().toJson(avatarPahts, new TypeToken<List<String>>() {

        }.getType()));
        super.onCreate(savedInstanceState);

        // The Uri saved in onSaveInstanceState is turned back into a File through its path.
        if (savedInstanceState != null) {
            Uri takePhotoOutput = savedInstanceState.getParcelable("takePhotoOutput");
            // the output is only saved once a photo has been requested
            if (takePhotoOutput != null) {
                cameraFile = new File(takePhotoOutput.getPath());
            }
        }

        getIndexText().setText("个人头像");
        getIndexText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title));
    }

    @Override
    protected ViewActionCallback<String> getPhotoOperator() {
        // Created lazily on first request and then reused, so every caller shares the same handler
        // and the same actions.
        if (handler==null) {
            handler = new PhotoSheetClickHandler(actions);
        }
        return handler;
    }

    @Override
    protected int getPhotoOperateResId() {
        return R.drawable.icon_navi_home_whitemore;
    }

    @Override
    public String getPhotoUrl(String originalPhoto) {
        return originalPhoto;
    }

    @Override
    public String getSex() {
        return sex;
    }
    @Override
    protected Type getDataType() {
        return new TypeToken<List<String>>() {
        }.getType();
    }

    /**
     * Request codes used by onActivityResult: 1 is the photo picker, 2 is the avatar crop and 3 is
     * the camera.
     */
    public static final int REQUEST_CODE_PHOTO_PICKED = 1;

    /**
     * Sent to the picker as its "selectedPhotos" extra.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Every option returns true so the sheet closes. Camera and album only start a permission
     * request here; the actual screen is opened later by the granted callbacks.
     */
    private PhotoPickPopup.PhotoPickPopupActions actions = new PhotoPickPopup.PhotoPickPopupActions() {
        @Override
        public boolean shouldDismissOnCamera() {
            PictureActivityPermissions.requestCameraAndStorage(LanveDorPersonalPictureActivity.this);
            return true;
        }

        @Override
        public boolean shouldDismissOnAlbum() {
            PictureActivityPermissions.requestStorage(LanveDorPersonalPictureActivity.this);
            return true;
        }

        @Override
        public boolean shouldDismissOnCancel() {
            return true;
        }

        @Override
        public boolean shouldDismissOnSave() {
            saveImageToAlbum();
            return true;
        }
    };

    /**
     * Inserts a MediaStore row whose DATA column points at a new file in the album directory,
     * writes the bitmap through the resolver's output stream, then updates SIZE from that file's
     * length. Any exception, including a null uri or stream, ends in a failure toast on the UI
     * thread.
     */
    private void saveBitmapToAlbum(Bitmap bitmap) {
        try {
            File directory = getAlbumDirectory();
            if (directory == null) {
                ToastUtils.showToast("保存失败", mActivity);
                return;
            }
            // 采用当前时间戳毫秒为文件名
            long currentTimeMillis = System.currentTimeMillis();
            // DATE_TAKEN is in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds;
            // integer division truncates, so 123456 ms becomes 123 s.
            long currentTimeSeconds = currentTimeMillis / 1000;
            File imageFile = new File(directory, currentTimeMillis + ".jpg");
            ContentValues values = new ContentValues();
            ContentResolver resolver = mActivity.getContentResolver();
            values.put(Images.Media.DATA, imageFile.getAbsolutePath());
            values.put(Images.Media.TITLE, "TC_" + currentTimeMillis);
            values.put(Images.Media.DISPLAY_NAME, "TC_" + currentTimeMillis);
            values.put(Images.Media.DATE_TAKEN, currentTimeMillis);
            values.put(Images.Media.DATE_ADDED, currentTimeSeconds);
            values.put(Images.Media.DATE_MODIFIED, currentTimeSeconds);
            values.put(Images.Media.MIME_TYPE, "image/jpg");
            Uri uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = resolver.openOutputStream(uri);
            bitmap.compress(CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // Clearing the values first makes the update below change only the SIZE column.
            values.clear();
            long size = new File(imageFile.getAbsolutePath()).length();
            values.put(Images.Media.SIZE, size);
            resolver.update(uri, values, null, null);

            // Called from the image loader callback, so toasts are posted to the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showToast("已保存到相册", mActivity);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showToast("保存失败", mActivity);
                }
            });
        }
    }

    /**
     * The crop activity receives the source path and the destination path as plain strings. The
     * destination comes back as "saveUri" in the request-2 result.
     */
    private void startAvatarCrop(File photoFile) {
        Intent cropIntent = new Intent(mActivity, AvatarCropActivity.class);
        cropIntent.putExtra("fromUri", photoFile.getAbsolutePath());
        // Each crop writes to a new file named by FileNameGenerator under the cache's avatar directory,
        // so earlier crops are not overwritten.
        cropIntent.putExtra("saveUri", CacheBuilder.with(mActivity).storage().cacheDirectory().getPath() + File.separator + "avatar"
                + File.separator + FileNameGenerator.getInstance().nextId() + ".avatar");
        startActivityForResult(cropIntent, 2);
    }

    /**
     * Replaces pager item 0 and refreshes the pager. An empty or null URI leaves the current
     * display unchanged.
     */
    private void setAvatarDisplay(String netUri) {
        if (!TextUtils.isEmpty(netUri)) {
            getPagerAdapter().getItems().set(0, netUri);
            getPagerAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The picker receives the limit as the string "1", so at most one photo comes back.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(mActivity, PhotoPickerActivity.class);
        intent.putExtra("maxNum", Integer.toString(1));
        intent.putExtra("selectedPhotos", selectedPhotos);
        startActivityForResult(intent, REQUEST_CODE_PHOTO_PICKED);
    }

    /**
     * Creates the public Pictures directory if it is missing before returning a file path inside
     * it; the file itself is created later by the camera app.
     */
    public static File getCameraPhotoFile() {
        File dicpic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!(dicpic.exists()))
            dicpic.mkdirs();

        // The FileNameGenerator id gives every capture a distinct file in the public Pictures directory.
        return new File(dicpic, "lanveDor" + FileNameGenerator.getInstance().nextId() + ".jpg");
    }

    /**
     * Resets cameraFile on every launch, so a later result always refers to the newest capture.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = getCameraPhotoFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Uri imageUri = Uri.fromFile(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 3);
    }

    /**
     * Loads the bitmap of pager item 0 asynchronously and saves it in the success callback; it
     * does nothing if the pager adapter is not yet available.
     */
    private void saveImageToAlbum() {
        if (getPagerAdapter() != null) {
            ImageLoader.getInstance().loadBitmap(getPhotoUrl(getPagerAdapter().getItem(0)),
                    new BitmapLoadCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            saveBitmapToAlbum(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            ToastUtils.showToast("保存图片失败", mActivity);
                        }
                    });
        }
    }

    /**
     * Returns null when external storage is not mounted, and saveBitmapToAlbum treats that as a
     * save failure.
     */
    private File getAlbumDirectory() {
        File directory = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        return directory;
    }

    /**
     * Depends on cameraFile being set by openCamera or restored in onCreate. The processed capture
     * is then sent for cropping.
     */
    private void handleCameraResult() {
        PhotoUtils.processCapturedPhoto(this, cameraFile);
        startAvatarCrop(new File(cameraFile.getPath()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code starts the next step. Camera and picker results lead to a crop, and the crop
        // result leads to the upload.
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    handleCameraResult();
                }
                break;
            // Only the resultCode of the camera is checked. Here a non-null data with a non-empty
            // list is enough, and only the first picked path is used.
            case REQUEST_CODE_PHOTO_PICKED:
                if (data != null) {
                    List<String> pickesPhoto = data.getStringArrayListExtra("selectedPhotos");
                    if (!CollectionUtils.isEmpty(pickesPhoto)) {
                        startAvatarCrop(new File(pickesPhoto.get(0)));
                    }
                }
                break;
            case 2:
                // A cancelled crop that returns no data skips the upload entirely.
                if (data != null) {
                    String savePath = data.getStringExtra("saveUri");
                    UpLoadHeaderReqBody reqBody = new UpLoadHeaderReqBody();
                    reqBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();
                    reqBody.fileName = "avatar.png";
                    // The whole cropped file is Base64-encoded into the request body in memory
                    // before sending.
                    reqBody.base64Code = ResourceEncoder.encodeImageBase64(savePath);
                    sendRequest(RequestFactory.createRequest(new GatewayRequest(JourneyApi.COMMON_UPLOAD_HEAD_IMAGE), reqBody, CommonUpLoadResBody.class), new ResponseCallback() {

                        @Override
                        public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                            super.onBizError(response, requestInfo);
                            TripUtils.showToast(mActivity, response.getRspDesc());
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                            super.onError(errorInfo, requestInfo);
                            TripUtils.showToast(mActivity, errorInfo.getDesc());
                        }

                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            TripUtils.showToast(mActivity, "头像上传成功");
                            // If the parsed body is null, the user sees the success toast but the
                            // profile and display are left unchanged.
                            CommonUpLoadResBody body = (CommonUpLoadResBody) jsonResponse.getPreParseResponseBody();
                            if (body != null) {
                                String avatarUri = Uri.fromFile(new File(savePath)).toString();
                                avatarUpdated = true;
                                setAvatarDisplay(avatarUri);
                                profile.avatarFileUri = avatarUri;
                                profile.avatarNetUri = body.fileUrl;

                                // The profile is stored before the broadcast, so listeners reading
                                // the store see the new avatar.
                                profileStore.write(profile);
                                TripUtils.sendLocalBroadcast(mActivity, "business_travel_update_header_image");

                                setResult(Activity.RESULT_OK);
                                finish();

                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when a capture has been started; onCreate reads the same key back.
        if (cameraFile != null) {
            outState.putParcelable("takePhotoOutput", Uri.fromFile(cameraFile));
        }
    }

    /**
     * The broadcast goes out only if an upload succeeded during this visit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.sendToPage(mActivity, "chl_grzl", "返回");

        if (avatarUpdated) {
            TripUtils.sendLocalBroadcast(mActivity, "business_travel_update_header_image");

        }
    }

    /**
     * Runs once camera and storage access are granted.
     */
    void onCameraPermissionGranted() {
        openCamera();
    }

    void onShowRationale(final b_2 request) {
        request.a();
    }

    /**
     * Runs once storage access is granted and opens the single-photo picker.
     */
    void onStoragePermissionGranted() {
        openPhotoPicker();
    }

    /**
     * The denial callbacks only show a toast and leave the current avatar as it is.
     */
    void onStorageAndCameraDenied() {
        ToastUtils.showToast("读取SD卡和照相机权限未开启", getBaseContext());
    }

    void onStorageAndCameraDeniedGoToSettings() {
        ToastUtils.showToast("您可以在设置中手动开启读取SD卡和照相机权限", getBaseContext());
    }

    void onStorageDenied() {
        ToastUtils.showToast("读取SD卡权限未开启，不能获取图片", getBaseContext());
    }

    void onStorageDeniedGoToSettings() {
        ToastUtils.showToast("您可以在设置中手动开启读取SD卡权限", getBaseContext());
    }

    /**
     * Grant results are passed on to PictureActivityPermissions together with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PictureActivityPermissions.handlePictureResult(this, requestCode, grantResults);
    }
}
