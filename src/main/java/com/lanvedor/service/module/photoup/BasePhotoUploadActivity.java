/*
 * Base screen for picking and uploading photos: a three-column grid shows the photos held in a
 * SelectedPhotos object, and subclasses supply the grid adapter and react to changes through
 * photoControllerChanged. Photos enter from the picker route, the camera, or the photo viewer, and
 * each comes back through onActivityResult, which swaps or extends the controller and then calls
 * photoControllerChanged. initPhotoController must run before the grid listeners or upload checks
 * are used, since they all read the controller. Dialog helpers confirm removals, warn about
 * estimated data use and report upload results.
 */
package com.lanvedor.service.module.photoup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.config.route.ImageRoute;
import com.lanvedor.service.module.photoup.photopick.PhotoViewerBucketActivity;
import com.lanvedor.service.module.photoup.photopick.controller.SelectedPhotos;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.NetworkUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.io.File;

public abstract class BasePhotoUploadActivity extends ActionBarActivity {
	public static final int IMAGE_DETAIL_CODE = 101;
	public static final int IMAGE_REQUEST_CODE = 102;
	public static final int CAMERA_PHOTO = 103;
	public static final int MAX_IMAGE_NUM = 10;
	/**
	 * Threshold in KB above which the estimated upload size triggers a confirmation dialog.
	 */
	public static final int FLOW_ALERT = 1000;
	public DisplayMetrics dm;
	private GridView gridView;
	private BaseAdapter adapter;
	/**
	 * Target file for a pending camera capture; set in takePhoto and cleared once the camera
	 * result is handled.
	 */
	private File cameraFile;
	/** gridview中每个条目的宽度 **/
	private int gridItemWidth;
	/** 已选图片管理 **/
	private SelectedPhotos photoController;

	/**
	 * GridView中每个item的点击事件
	 */
	protected OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
			// 点击图片，打开图片浏览
			PhotoViewerBucketActivity.runActivityForResult(mActivity, photoController, positon, false, IMAGE_DETAIL_CODE);
		}
	};
	/**
	 * Returning true consumes the long press, and the add-button cell is excluded so it cannot be
	 * removed.
	 */
	protected OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
				long id) {

			if (position != photoController.getAddButtonPosition()) {
				removeImage(position);
			}
			return true;
		}
	};

	/**
	 * The estimate multiplies the photo count by the compressed size of one sample photo. For
	 * example, 5 photos with a 300 KB sample give 1500 KB, which is above 1000, so the user must
	 * confirm; at 150 KB each the total is 750 KB and upload proceeds directly.
	 */
	private void confirmDataUsage(String path, final UploadConfirmCallback callback) {
		final int uploadKb = photoController.getPhotoCount() * ImageUtils.getImageSizeKb(path);
		if (uploadKb > FLOW_ALERT) {
			ConfirmDialog.build(this, "本次上传大概将消耗" + uploadKb + "KB流量，是否继续", "否", "是",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							callback.cancel();
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							callback.proceed();
						}
					}).show();
		} else {
			callback.proceed();
		}
	}

	/**
	 * Logs instead of notifying when called before initBaseView has created the adapter.
	 */
	public void adapterViewNotify() {
		if (adapter == null) {
			LogUtils.log(getClass().getSimpleName(),
					getClass().getSimpleName()
							+ "basephotouploadactivity.java中mdapter == null");
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加拍照图片到已选图片列表
	 */
	public void addPhoto2SelectedList() {
		if (cameraFile != null) {
			photoController.addPhoto(cameraFile.getPath());
			photoControllerChanged();
			// A media-scan broadcast makes the new camera file visible to the device's gallery.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(cameraFile);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);
		}
	}

	/**
	 * Only network type codes 1, 2 and 3 lead to the data-usage check; any other code proceeds at
	 * once. The sample path is read before prepareUpload is called on the controller.
	 */
	public void checkMobileFlow(final UploadConfirmCallback callback) {
		/** 检查手机联网流量 **/
		int net = NetworkUtils.getNetworkTypeCode(mActivity);
		if (net == 1 || net == 2 || net == 3) {
			String path = photoController.getSamplePath();
			photoController.prepareUpload();
			confirmDataUsage(path, callback);
		} else {
			callback.proceed();
		}
	}

	public abstract BaseAdapter createAdapter();

	/**
	 * The current selection is passed to the picker as JSON under "photos"; the picker's answer
	 * returns as a serializable "photos" extra in onActivityResult.
	 */
	public void getGalleryPicture(int requestCode) {
		Bundle bundle = new Bundle();
		String value = com.qualerel.lib.core.encode.json.JsonHelper.getInstance()
				.toJson(photoController);
		bundle.putString("photos", value);
		Router
			.from(ImageRoute.PHOTO_PICKER)
			.bundle(bundle)
			.requestCode(requestCode)
			.route(mActivity);
	}

	public int getGridItemWidth() {
		return gridItemWidth;
	}

	public OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public SelectedPhotos getPhotoController() {
		return photoController;
	}

	public abstract void photoControllerChanged();

	/**
	 * 从相册获取图片
	 */
	public void getPicture() {
		getGalleryPicture(IMAGE_REQUEST_CODE);
	}

	public File getTakePhotoFile() {
		return cameraFile;
	}

	public void initBaseView() {
		setContentView(R.layout.my_image_home);
		gridView = (GridView) findViewById(R.id.gv);
		gridView.setOnItemLongClickListener(longClickListener);
		gridView.setOnItemClickListener(getOnItemClickListener());
		adapter = createAdapter();
		if (adapter == null) {
			LogUtils.log(getClass().getSimpleName(),
					getClass().getSimpleName()
							+ " --> basephotouploadactivity.java 中图片gridview的baseadapter == null");
		}
		gridView.setAdapter(adapter);
	}

	public void initPhotoController() {
		initPhotoController(MAX_IMAGE_NUM);
	}

	public void initPhotoController(int maxNum) {
		photoController = new SelectedPhotos(maxNum);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer result replaces the controller without a result-code check, so edits made
		// there always apply.
		if (requestCode == IMAGE_DETAIL_CODE) {
			// 来自图片详情
			updataPhotoController((SelectedPhotos) data.getSerializableExtra("photos"));
			photoControllerChanged();

		} else if (requestCode == IMAGE_REQUEST_CODE) {
			// 来自图片选择
			if (resultCode == 11 && data != null) {
				updataPhotoController((SelectedPhotos) data.getSerializableExtra("photos"));
				photoControllerChanged();
			}
		} else if (requestCode == CAMERA_PHOTO) {
			// 来自拍照
			if (cameraFile != null) {
				if (resultCode == RESULT_OK) {
					addPhoto2SelectedList();
				} else {
					cameraFile.delete();
				}
				cameraFile = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Three columns share the screen width minus 10 dp of spacing; for a 1080 px wide screen
		// at density 3 this gives (1080 - 30) / 3 = 350 px.
		gridItemWidth = (int) ((dm.widthPixels - 5 * 2 * dm.density) / 3);
	}

    /**
     * 提交成功
     */
    public void openAllSuccessDialog(final ConfirmCallback callback) {
        ConfirmDialog.build(this, "图片上传完成", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
            }
        }).show();
    }

	/**
	 * 提交未全部成功弹出框
	 */
	public void openNotAllSuccessDialog(final ConfirmCallback callback) {
		// Only the second button runs the callback; the first has no listener.
		ConfirmDialog.build(this, "未全部上传成功", "取消", "退出",
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onConfirm();
					}
				}).show();
	}

	/**
	 * The photo is removed only after the user confirms, then subclasses refresh via
	 * photoControllerChanged.
	 */
	public void removeImage(final int position) {
		ConfirmDialog.build(this, "去掉所选图片？", "取消", "是",
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						photoController.removePhoto(position);
						photoControllerChanged();
					}
				}).show();
	}

	/**
	 * 拍照上传
	 */
	public void takePhoto(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraFile = ImageUtils.createPhotoFile();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Only swaps the reference; callers must call photoControllerChanged to refresh the grid.
	 */
	public void updataPhotoController(SelectedPhotos photoController2) {
		photoController = photoController2;
	}

	public interface UploadConfirmCallback {

		void proceed();

		void cancel();
	}

    public interface ConfirmCallback {

        void onConfirm();
    }
}
