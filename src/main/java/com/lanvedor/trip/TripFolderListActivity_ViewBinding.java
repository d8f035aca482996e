/*
 * Links TripFolderListActivity's rvFolderList field to the RecyclerView with id rv_folder_list in
 * the given view, and clears it again on unbind. unbind works only once: it nulls the target, so a
 * second call throws IllegalStateException.
 */
package com.lanvedor.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class TripFolderListActivity_ViewBinding implements Unbinder {
  private TripFolderListActivity target;

  public TripFolderListActivity_ViewBinding(TripFolderListActivity target, View source) {
    this.target = target;

    target.rvFolderList = Utils.findRequiredViewAsType(source, R.id.rv_folder_list, "field 'rvFolderList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TripFolderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFolderList = null;
  }
}
