/*
 * Callback for cancelling an update download, fired from the progress dialog's back key.
 */
package com.lanvedor.service.module.update;

public abstract interface DownloadCancelListener
{
	public abstract void onCancel();
}
