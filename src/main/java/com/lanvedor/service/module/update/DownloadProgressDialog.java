/*
 * Shows update download progress in a centered dialog with a transparent background, a progress
 * bar and a percentage label, and reports the back key to a cancel listener. The views are bound
 * in onCreate, so updateProgress needs the dialog to have been shown first.
 */
package com.lanvedor.service.module.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.R;

public class DownloadProgressDialog extends Dialog
{
	private ProgressBar progressBar;
	private TextView tv_download_percent;
	private DownloadCancelListener cancelListener;
	
	public DownloadProgressDialog(Context context)
	{
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	private void bindViews()
	{
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		tv_download_percent = (TextView)findViewById(R.id.tv_download_percent);
	}
	
	public void showCentered()
	{
		 WindowManager.LayoutParams lp = getWindow().getAttributes();
		 lp.gravity = Gravity.CENTER;
		 getWindow().setAttributes(lp);
		 getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		 show();
	}
	
	public void updateProgress(int progress)
	{
		// Takes a 0 to 100 percentage; for example, 25 is shown as 已下载25%.
		progressBar.setProgress(progress);
		tv_download_percent.setText("已下载" + progress + "%");
	}
	
	public void setCancelListener(DownloadCancelListener listener)
	{
		this.cancelListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_progress_layout);
		bindViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 监听返回键，以便取消下载
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && cancelListener != null)
		{
			// Runs only on back key-down with a listener set; the event still goes to super
			// afterwards, so default back handling follows.
			cancelListener.onCancel();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
