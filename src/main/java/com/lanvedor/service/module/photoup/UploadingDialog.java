package com.lanvedor.service.module.photoup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 上传图片 dialog
 */
public class UploadingDialog {

	Dialog dialog;
	Button stopButton;
	TextView progressText;

	public UploadingDialog(Activity act) {
		dialog = new Dialog(act, R.style.flightHintDialogStyle);
		View dialogView = act.getLayoutInflater().inflate(
				R.layout.uploading_image_dialog_view, null);
		progressText = (TextView) dialogView.findViewById(R.id.uploading_progress_tv);
		stopButton = (Button) dialogView.findViewById(R.id.uploading_stop_btn);
		dialog.setContentView(dialogView);
		// With setCancelable(false), the back key cannot close the dialog, so it closes only
		// through dismiss or the dialog's own code.
		dialog.setCancelable(false);
	}

	public void show() {
		dialog.show();
	}

	public void setStopListener(View.OnClickListener listener) {
		stopButton.setOnClickListener(listener);
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}

	/**
	 * Cancels only while showing, so calling dismiss repeatedly or before show does nothing.
	 */
	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

}
